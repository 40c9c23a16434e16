/*
 * Exercises ProjectAgentCache's add, remove, upsert and feature calls for jobs, devices and venues
 * on a ProjectAgent parsed with Gson, as the server would send it. Items from the server carry an
 * id, while items made on the device carry only a flag. For each kind the test adds one of both
 * and removes one by the same object and the other by a fresh copy holding only the id. It then
 * checks that the item left is the very instance added.
 */
package com.ixrara.rc.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.google.gson.Gson;
import com.ixrara.rc.model.execute.Device;
import com.ixrara.rc.model.execute.Job;
import com.ixrara.rc.model.execute.ProjectAgent;
import com.ixrara.rc.model.mine.Venue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProjectAgentCacheTest {

    @Test
    public void itemsAddedToEmptyListsStayAndAreFoundByFlagOrId() {
        ProjectAgentCache cache = ProjectAgentCache.getInstance();
        // as the server sends a sheet with no lists yet
        ProjectAgent agent = new Gson().fromJson("{\"device_data\":{},\"venue_data\":[{}]}", ProjectAgent.class);

        // fromServer is matched by its id, added only by its flag, since a new Job has no id set.
        Job fromServer = new Gson().fromJson("{\"id\":\"1\",\"title\":\"导演\"}", Job.class), added = new Job();
        added.flag = "123456";
        cache.addJob(agent, fromServer);
        cache.addJob(agent, added);
        assertEquals(2, agent.getJob_list().size());
        // The feature must reach the flagged job alone; fromServer in the same list keeps a null
        // feature.
        cache.setJobFeature(agent, added, "7,8");
        assertEquals("7,8", added.getFeature());
        assertNull(fromServer.getFeature());
        cache.removeJob(agent, added);
        // A new Job holding only id 1 removes fromServer, so removal matches by id, not by
        // reference.
        cache.removeJob(agent, new Gson().fromJson("{\"id\":\"1\"}", Job.class));
        assertEquals(0, agent.getJob_list().size());
        ProjectAgent noJobs = new Gson().fromJson("{}", ProjectAgent.class);
        // The JSON has no job list at all, so upsertJob must create one holding the very instance
        // passed in.
        cache.upsertJob(noJobs, added);
        assertSame(added, noJobs.getJob_list().get(0));

        Device device = new Device(), serverDevice = new Gson().fromJson("{\"id\":\"5\"}", Device.class);
        device.flag = "234567";
        cache.addDevice(agent, serverDevice);
        cache.addDevice(agent, device);
        cache.removeDevice(agent, device);
        // Removing the flagged device leaves the server device, as the same instance, at index 0.
        assertSame(serverDevice, agent.getDevice_data().getDevice_list().get(0));
        cache.removeDevice(agent, new Gson().fromJson("{\"id\":\"5\"}", Device.class));
        assertEquals(0, agent.getDevice_data().getDevice_list().size());

        Venue venue = new Venue(), serverVenue = new Gson().fromJson("{\"id\":\"2\"}", Venue.class);
        venue.flag = "345678";
        cache.addVenue(agent, serverVenue);
        cache.addVenue(agent, venue);
        cache.removeVenue(agent, venue);
        // Venues live in the venue list of the first venue_data group; removing the flagged one
        // leaves serverVenue at index 0.
        assertSame(serverVenue, agent.getVenue_data().get(0).getVenue_list().get(0));
        cache.removeVenue(agent, new Gson().fromJson("{\"id\":\"2\"}", Venue.class));
        assertEquals(0, agent.getVenue_data().get(0).getVenue_list().size());
    }
}
