/*
 * Keeps the current ProjectAgent as JSON in the cmr_rc preferences file and edits its job, device
 * and venue lists in memory. getProjectAgent returns a freshly parsed copy each time; the add,
 * remove and replace methods change only the object they are given, so the caller must pass it to
 * saveProjectAgent to persist it. Items are matched by flag when the searched item has a non-empty
 * flag and by id otherwise, and each removal stops at the first match.
 */
package com.ixrara.rc.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixrara.rc.activity.App;
import com.ixrara.rc.model.execute.Device;
import com.ixrara.rc.model.execute.Job;
import com.ixrara.rc.model.execute.ProjectAgent;
import com.ixrara.rc.model.home.PersonInfo;
import com.ixrara.rc.model.mine.Venue;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class ProjectAgentCache {
    /**
     * Set together with prefs on the first getInstance call, which also needs App.getContext to be
     * available.
     */
    private static ProjectAgentCache instance;
    private static SharedPreferences prefs;

    private ProjectAgentCache() {

    }

    /**
     * Locking on the class makes the instance and the preferences handle get created exactly once,
     * even when threads race.
     */
    public static ProjectAgentCache getInstance() {
        synchronized (ProjectAgentCache.class) {
            if (instance == null) {
                instance = new ProjectAgentCache();
                // 获取SharedPreferences对象
                prefs = App.getContext()
                        .getSharedPreferences("cmr_rc", Context.MODE_PRIVATE);
            }
        }
        return instance;
    }

    /**
     * Null when nothing is stored; each call parses anew, so edits to one returned object are not
     * seen by another.
     */
    public ProjectAgent getProjectAgent() {
        String json = prefs.getString("projectAgent", "");
        if (StringUtils.isNotEmpty(json)) {
            Gson gson = new Gson();
            return gson.fromJson(json, ProjectAgent.class);
        }
        return null;
    }

    /**
     * commit writes synchronously and returns whether it succeeded; a null agent writes nothing
     * and returns false, leaving the stored value unchanged.
     */
    public boolean saveProjectAgent(ProjectAgent projectAgent) {
        if (projectAgent != null) {
            // 获取SharedPreferenced的编辑器
            SharedPreferences.Editor editor = prefs.edit();
            Gson gson = new Gson();
            editor.putString("projectAgent", gson.toJson(projectAgent));
            return editor.commit();
        }
        return false;
    }

    /**
     * Appends without checking for duplicates, creating the job list if it is absent; a null agent
     * is ignored.
     */
    public void addJob(ProjectAgent projectAgent, Job job) {
        if (projectAgent != null) {
            List<Job> jobList = projectAgent.getJob_list();
            if(jobList==null){
                jobList = new ArrayList<>();
                projectAgent.setJob_list(jobList);
            }
            jobList.add(job);
        }
    }
    /**
     * Removes the first job matching by flag, or by id when job.flag is empty, then appends job,
     * so a replaced job moves to the end of the list; with no match this behaves like addJob.
     */
    public void upsertJob(ProjectAgent projectAgent, Job job) {
        if (projectAgent != null) {
            List<Job> jobList = projectAgent.getJob_list();
            if(jobList==null){
                jobList = new ArrayList<>();
                projectAgent.setJob_list(jobList);
            }else{
                for(Job j : jobList) {
                    if(StringUtils.isNotEmpty(job.flag)) {
                        if (StringUtils.equals(j.flag, job.flag)){
                            // Breaking right after remove leaves the for-each before its iterator
                            // is used again, which would otherwise throw
                            // ConcurrentModificationException.
                            jobList.remove(j);
                            break;
                        }
                    }else {
                        if (StringUtils.equals(j.getId(), job.getId())){
                            jobList.remove(j);
                            break;
                        }
                    }
                }

            }
            jobList.add(job);
        }
    }
    /**
     * Does nothing when the agent or its job list is null or no job matches; only the first match
     * is removed.
     */
    public void removeJob(ProjectAgent projectAgent, Job job) {
        if (projectAgent != null && projectAgent.getJob_list() != null) {
            List<Job> jobList = projectAgent.getJob_list();
            for (Job j : jobList) {
                // Jobs added here carry a flag and no id; jobs from the server carry an id.
                if (StringUtils.isNotEmpty(job.flag) ? StringUtils.equals(j.flag, job.flag)
                        : StringUtils.equals(j.getId(), job.getId())) {
                    jobList.remove(j);
                    break;
                }
            }
        }
    }
    /**
     * Finds the job whose id equals the old person's job id and swaps the person with the same id
     * for newPersonInfo, which lands at the end of that job's user list. Returns quietly when
     * there is no job list, no such job, no user list or no such person.
     */
    public void replaceUser(ProjectAgent projectAgent, PersonInfo oldPersonInfo, PersonInfo newPersonInfo) {
        if (projectAgent != null) {
            List<Job> jobList = projectAgent.getJob_list();
            if(jobList==null){
                return;
            }
            for(Job j : jobList) {
                if (StringUtils.equals(j.getId(), oldPersonInfo.getJobId())){
                    List<PersonInfo> personList = j.getUser_list();
                    if(personList == null) {
                        return;
                    }
                    for(PersonInfo p : personList){
                        if(StringUtils.equals(p.getId(), oldPersonInfo.getId())){
                            personList.remove(p);
                            personList.add(newPersonInfo);
                            break;
                        }
                    }
                    break;
                }
            }

        }
    }
    /**
     * Matches on id alone, never on flag, and returns the list's own object, so changes to it show
     * up in the agent.
     */
    public Job findJob(ProjectAgent projectAgent, String jobId){
        if (projectAgent != null) {
            List<Job> jobList = projectAgent.getJob_list();
            if(jobList==null){
                return null;
            }
            for(Job listJob : jobList) {
                if (StringUtils.equals(listJob.getId(), jobId)){
                    return listJob;
                }
            }
        }
        return null;
    }
    /**
     * Uses the same flag-then-id rule as removeJob and sets the feature on the first match only; a
     * null job, agent or job list does nothing.
     */
    public void setJobFeature(ProjectAgent projectAgent, Job job, String feature){
        if (job != null && projectAgent != null) {
            List<Job> jobList = projectAgent.getJob_list();
            if(jobList==null){
                return;
            }
            for(Job listJob : jobList) {
                if (StringUtils.isNotEmpty(job.flag) ? StringUtils.equals(listJob.flag, job.flag)
                        : StringUtils.equals(listJob.getId(), job.getId())){
                    listJob.setFeature(feature);
                    break;
                }
            }
        }
    }

    /**
     * Adds only when the agent already has device data; a missing DeviceData is not created, so
     * the device is dropped without notice.
     */
    public void addDevice(ProjectAgent projectAgent, Device device) {
        if (projectAgent != null) {
            ProjectAgent.DeviceData deviceData = projectAgent.getDevice_data();
            if(deviceData!=null){
                List<Device> deviceList = deviceData.getDevice_list();
                if(deviceList==null){
                    deviceList = new ArrayList<>();
                    deviceData.setDevice_list(deviceList);
                }
                deviceList.add(device);
            }
        }
    }
    /**
     * Applies the flag-then-id rule to the devices and removes only the first match; missing
     * device data or list does nothing.
     */
    public void removeDevice(ProjectAgent projectAgent, Device device) {
        if (projectAgent != null) {
            ProjectAgent.DeviceData deviceData = projectAgent.getDevice_data();
            if(deviceData!=null){
                List<Device> deviceList = deviceData.getDevice_list();
                if(deviceList==null){
                    return;
                }
                for(Device listDevice : deviceList) {
                    if (StringUtils.isNotEmpty(device.flag)) {
                        if (StringUtils.equals(listDevice.flag, device.flag)) {
                            deviceList.remove(listDevice);
                            break;
                        }
                    }else{
                        if (StringUtils.equals(listDevice.getId(), device.getId())) {
                            deviceList.remove(listDevice);
                            break;
                        }
                    }
                }

            }
        }
    }
    /**
     * Only the first VenueData entry is used; with no venue data the venue is dropped without
     * notice, while a missing venue list inside that entry is created.
     */
    public void addVenue(ProjectAgent projectAgent, Venue venue) {
        if (projectAgent != null) {
            List<ProjectAgent.VenueData> venueData = projectAgent.getVenue_data();
            if(venueData!=null&&venueData.size()>0){
                ProjectAgent.VenueData venueData0 = venueData.get(0);
                if(venueData0!=null){
                    List<Venue> venueList = venueData0.getVenue_list();
                    if(venueList==null){
                        venueList = new ArrayList<>();
                        venueData0.setVenue_list(venueList);
                    }
                    venueList.add(venue);
                }
            }

        }
    }

    /**
     * Searches only the first VenueData entry's list, with the same flag-then-id matching and a
     * single removal.
     */
    public void removeVenue(ProjectAgent projectAgent, Venue venue) {
        if (projectAgent != null) {
            List<ProjectAgent.VenueData> venueData = projectAgent.getVenue_data();
            if(venueData!=null&&venueData.size()>0){
                ProjectAgent.VenueData venueData0 = venueData.get(0);
                if(venueData0!=null){
                    List<Venue> venueList = venueData0.getVenue_list();
                    if(venueList==null){
                        return;
                    }
                    for(Venue listVenue: venueList){
                        if(StringUtils.isNotEmpty(venue.flag)) {
                            if (StringUtils.equals(listVenue.flag, venue.flag)) {
                                venueList.remove(listVenue);
                                break;
                            }
                        }else{
                            if (StringUtils.equals(listVenue.getId(), venue.getId())) {
                                venueList.remove(listVenue);
                                break;
                            }
                        }
                    }

                }
            }

        }
    }

}
