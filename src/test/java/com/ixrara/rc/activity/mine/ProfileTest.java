/*
 * Tests the profile screen (CustomerActivity), real-name verification (PersonalAuthActivity) and
 * saving against a slow server. Pictures are written as small solid-colour PNG files and handed to
 * a screen by answering the system picker intent it opens. After a save, the URLs the server
 * stored are downloaded and compared byte for byte with those files. saveOnASlowServer holds the
 * lock of the object returned by AppRun.server() on another thread, which keeps the server busy
 * while the screen processes its answer. Permissions are granted before each test, and
 * AppRun.settle runs after each one.
 */
package com.ixrara.rc.activity.mine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.GridLayout;
import android.view.View;
import android.widget.TextView;

import com.ixrara.rc.AppRun;
import com.ixrara.rc.R;
import com.ixrara.rc.activity.App;
import com.ixrara.rc.activity.home.MainActivity;
import com.ixrara.rc.common.util.UserSession;
import com.ixrara.rc.model.home.PersonInfo;
import com.ixrara.rc.model.user.UserService;
import com.ixrara.rc.stub.Host;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    @After
    public void settle() throws Exception {
        AppRun.settle();
    }


    @Before
    public void grantPermissionsOnTheGuide() {
        AppRun.grantPermissions();
    }

    @Test
    public void profileEditUploadsAvatarAndCertificatesThatLoadBack() throws Exception {
        // For this account the ll_customer entry opens CustomerActivity; for a new user, as in
        // formsRefuseMissingFieldsAndPictures, the same entry opens PersonalAuthActivity.
        Activity profile = AppRun.drawer(AppRun.login("13800000004", AppRun.PASSWORD), R.id.ll_customer);
        assertTrue(profile instanceof CustomerActivity);
        TextView nick = profile.findViewById(R.id.customer_name);
        // The nickname is filled by the profile load, so it is awaited before any field is read or
        // typed into.
        Host.await("the profile", () -> nick.getText().length() > 0);
        assertEquals("13800000004", ((TextView) profile.findViewById(R.id.customer_tel)).getText().toString());

        File avatar = picture("avatar", 0xFF2E86DE);
        pick(profile, R.id.customer_img, new Intent().setData(Uri.fromFile(avatar)));
        GridLayout grid = profile.findViewById(R.id.glCertificate);
        // The grid may already hold certificates, so its cell count is taken before the upload.
        int cells = grid.getChildCount();
        Intent two = new Intent();
        // Two pictures are returned as ClipData, as a multi-select picker would return them; the
        // first item is created with an empty label.
        two.setClipData(ClipData.newRawUri("", Uri.fromFile(picture("cert1", 0xFFE67E22))));
        two.getClipData().addItem(new ClipData.Item(Uri.fromFile(picture("cert2", 0xFF27AE60))));
        pick(profile, R.id.customer_certificate, two);
        // The grid is capped at six cells: with 5 cells beforehand, min(7, 6) = 6 is awaited
        // instead of 7.
        Host.await("two certificates uploaded", () -> grid.getChildCount() == Math.min(cells + 2, 6));
        // The avatar counts as uploaded once the screen's certificates map holds, under
        // person_img, a path containing "/article/".
        Host.await("the avatar uploaded", () -> ((CustomerActivity) profile).certificates.get("person_img").contains("/article/"));

        nick.setText("晓雨改");
        ((TextView) profile.findViewById(R.id.customer_cardno)).setText("110101199801010024");
        profile.findViewById(R.id.topbar_right_change_button).performClick();
        Host.await("the profile saved", profile::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        PersonInfo saved = UserSession.getInstance().getCachedPersonInfo();
        assertEquals("晓雨改", saved.getNick_name());
        // Equal bytes show that the server stored the avatar unchanged.
        assertArrayEquals(Files.readAllBytes(avatar.toPath()), download(saved.getPic()));
        Set<String> loaded = new HashSet<>();
        // ISO_8859_1 maps each byte to one char, so the downloaded bytes survive as Strings in a
        // set, and the order of the comma-separated URLs does not matter.
        for (String url : saved.getAward_certificate().split(",")) loaded.add(new String(download(url), ISO_8859_1));
        for (String name : new String[]{"cert1", "cert2"}) {
            // The certificate name is passed as the assertion message, so a failure shows which
            // picture is missing.
            assertTrue(name, loaded.contains(new String(Files.readAllBytes(new File(avatar.getParent(), name + ".png").toPath()), ISO_8859_1)));
        }
    }

    @Test
    public void realNameVerificationSendsBothIdPictures() throws Exception {
        AppRun.newUser("13700021001", AppRun.PASSWORD);
        Activity auth = AppRun.drawer(AppRun.login("13700021001", AppRun.PASSWORD), R.id.person_auth);
        assertTrue(auth instanceof PersonalAuthActivity);
        // The saved profile fills the form when it loads, so typing before that load could be
        // overwritten.
        awaitTheForm((PersonalAuthActivity) auth);
        ((TextView) auth.findViewById(R.id.customer_real_name)).setText("韩梅");
        ((TextView) auth.findViewById(R.id.customer_cardno)).setText("110101199505050026");
        File front = picture("front", 0xFF8E44AD), back = picture("back", 0xFF16A085);
        pick(auth, R.id.iv_photo1, new Intent().setData(Uri.fromFile(front)));
        pick(auth, R.id.iv_photo2, new Intent().setData(Uri.fromFile(back)));
        // pictures is the screen's own collection of uploaded pictures; both must be in it before
        // saving.
        Host.await("both pictures uploaded", () -> ((PersonalAuthActivity) auth).pictures.size() == 2);
        // Saving opens the profile screen, and the toast is already showing when the tap returns.
        Activity profile = AppRun.click(auth, R.id.topbar_right_change_button);
        assertEquals("已提交，系统会在24小时内完成审核", ShadowToast.getTextOfLatestToast());
        assertTrue(profile instanceof CustomerActivity);
        Host.await("the profile", () -> "韩梅".equals(((TextView) profile.findViewById(R.id.customer_real_name)).getText().toString()));

        Map<String, String> me = new HashMap<>();
        me.put("token", App.token);
        // The profile is read straight from the server with the session token, so the check does
        // not rely on any cached copy.
        PersonInfo saved = UserService.getInstance().userRequest(profile).getUser(me).execute().body().data.getPersonInfo();
        assertEquals("1", saved.getIs_review());
        assertArrayEquals(Files.readAllBytes(front.toPath()), download(saved.getSfz_pic1()));
        assertArrayEquals(Files.readAllBytes(back.toPath()), download(saved.getSfz_pic2()));
    }

    @Test
    public void formsRefuseMissingFieldsAndPictures() throws Exception {
        AppRun.newUser("13700021002", AppRun.PASSWORD);
        Activity auth = AppRun.drawer(AppRun.login("13700021002", AppRun.PASSWORD), R.id.ll_customer);
        awaitTheForm((PersonalAuthActivity) auth);
        auth.findViewById(R.id.topbar_right_change_button).performClick();
        // Missing fields are reported one at a time: the real name first, then, once the name and
        // ID number are filled, the front ID photo.
        assertEquals("请填写真实姓名", AppRun.tip());
        ((TextView) auth.findViewById(R.id.customer_real_name)).setText("李雷");
        ((TextView) auth.findViewById(R.id.customer_cardno)).setText("110101199505050018");
        auth.findViewById(R.id.topbar_right_change_button).performClick();
        assertEquals("请上传身份证正面照片", AppRun.tip());
        assertFalse(auth.isFinishing());
    }

    @Test
    public void savingTheProfileOrPositionKeepsTheScreenFreeWhileTheSavedDataLoadsBack() throws Exception {
        MainActivity main = AppRun.login("13800000004", AppRun.PASSWORD);
        CustomerActivity profile = (CustomerActivity) AppRun.drawer(main, R.id.ll_customer);
        TextView nick = profile.findViewById(R.id.customer_name);
        Host.await("the profile", () -> nick.getText().length() > 0);
        ((TextView) profile.findViewById(R.id.customer_cardno)).setText("110101199801010024");
        ((TextView) profile.findViewById(R.id.customer_info)).setText("慢网络下保存");
        // Each predicate tells when the server already holds the change, which is when
        // saveOnASlowServer starts holding the server.
        saveOnASlowServer(profile, profile.findViewById(R.id.topbar_right_change_button), profile.loadingDialog,
                p -> "慢网络下保存".equals(p.getStar_desc()));
        assertEquals("慢网络下保存", UserSession.getInstance().getCachedPersonInfo().getStar_desc());

        PostInfoActivity info = (PostInfoActivity) AppRun.drawer(main, R.id.ll_post);
        ((TextView) info.findViewById(R.id.yy_age)).setText("25");
        // Only the age is changed on the position form, so the age alone shows that the save
        // reached the server.
        saveOnASlowServer(info, info.findViewById(R.id.commit), info.loadingDialog, p -> "25".equals(p.getAge()));
        assertEquals("25", UserSession.getInstance().getCachedPersonInfo().getAge());
    }

    /** The saved profile fills the form when it loads; the user types after that. */
    static void awaitTheForm(PersonalAuthActivity auth) {
        // The form counts as filled once the men radio's left drawable is the screen's
        // agreeDrawable object, compared by identity.
        Host.await("the form filled", () -> auth.menRadio.getCompoundDrawables()[0] == auth.agreeDrawable);
    }

    /**
     * Taps save; once the server has stored the change, keeps it busy (as a slow network would) while the
     * screen takes the answer: the screen must stay free, and close once the saved data has loaded back.
     */
    static void saveOnASlowServer(Activity screen, View save, Dialog waiting, Predicate<PersonInfo> stored) throws Exception {
        // After the tap, the server is polled up to 500 times at 20 ms intervals (about 10 s)
        // until the change is stored; if it never is, the method goes on regardless.
        save.performClick();
        Map<String, String> me = new HashMap<>();
        me.put("token", App.token);
        for (int i = 0; i < 500 && !stored.test(UserService.getInstance().userRequest(screen).getUser(me).execute().body().data.getPersonInfo()); i++) {
            Thread.sleep(20);
        }
        Object server = AppRun.server();
        // held signals that the other thread owns the lock; release frees it, or the thread lets
        // go by itself after 5 seconds.
        CountDownLatch held = new CountDownLatch(1), release = new CountDownLatch(1);
        new Thread(() -> {
            synchronized (server) {
                held.countDown();
                try {
                    release.await(5, TimeUnit.SECONDS);
                } catch (InterruptedException ignored) {
                }
            }
        }).start();
        held.await();
        // The loading dialog must close even while the server stays held, so the UI is not waiting
        // on the held call.
        Host.await("the answer", () -> !waiting.isShowing());
        // The screen may close only after the saved data loads back, which cannot happen while the
        // server is held.
        assertFalse("the screen waited for the server", screen.isFinishing());
        release.countDown();
        // After the release, the load-back completes and the screen closes.
        Host.await("the screen closed", screen::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    /** Taps the view, then answers the system picker that it opened with these pictures. */
    static void pick(Activity activity, int id, Intent result) {
        activity.findViewById(id).performClick();
        // The tap must have started an activity for result, and it must ask for content
        // (ACTION_GET_CONTENT).
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
        // The result is delivered for the same intent with RESULT_OK, as the picker would deliver
        // it.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, result);
    }

    static File picture(String name, int color) throws Exception {
        // Each call fills a 16x16 bitmap with its own colour, so each file's bytes differ and
        // downloads can be matched to their source.
        Bitmap bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect on the bytes written.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    static byte[] download(String url) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = new URL(url).openStream()) {
            byte[] buf = new byte[4096];
            // read returns -1 at the end of the stream; with a non-empty buffer it otherwise
            // returns at least 1, so the > 0 test ends the loop only at the end.
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
