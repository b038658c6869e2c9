/*
 * Covers the user screens under Robolectric with LoanApiServer running: the user page logged out
 * and logged in, the settings page's cache size and clearing, and logout. Logout must end the
 * login on the server or, when the server refuses it, keep the local user. Logins go through the
 * real login screen so UserManage holds the id the server assigned, and each test that logs in
 * uses its own phone number.
 */
package com.dorleno.indon.uangcash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;

import com.dorleno.indon.uangcash.ui.activity.DownloadHistoryActivity;
import com.dorleno.indon.uangcash.ui.activity.LoinActivity;
import com.dorleno.indon.uangcash.ui.activity.SettingActivity;
import com.dorleno.indon.uangcash.ui.activity.UserActivty;
import com.dorleno.indon.uangcash.utils.UserManage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class UserTest {

    @Before
    public void setUp() throws Exception {
        Screens.startServer();
    }

    /** Logs the phone number in through the login screen. */
    private static void login(String phone) throws Exception {
        // Builds the login screen on its own, not reached from the splash, so no permission step
        // comes first.
        Activity login = Robolectric.buildActivity(LoinActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_phone)).setText(phone);
        login.findViewById(R.id.login_btn).performClick();
        // The screen finishes only once the server's answer has been handled, so the looper is
        // pumped until then.
        Screens.await(login::isFinishing);
    }

    private static Class<?> tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Consumes the started intent and returns only its target class, so a later tap on the
        // same activity sees its own intent.
        return shadowOf(shadowOf(activity).getNextStartedActivity()).getIntentClass();
    }

    @Test
    public void loggedOutUserIsSentToLogin() {
        Activity user = Robolectric.buildActivity(UserActivty.class).setup().get();
        // With no user stored, the name row reads Login, and both it and the download history row
        // lead to LoinActivity.
        assertEquals("Login", DetailTest.text(user, R.id.app_user_name));
        assertEquals(LoinActivity.class, tap(user, R.id.app_user_name));
        assertEquals(LoinActivity.class, tap(user, R.id.app_download_history_line));
    }

    @Test
    public void loggedInUserSeesTheServersPhone() throws Exception {
        login("081200000002");
        Activity user = Robolectric.buildActivity(UserActivty.class).setup().get();
        // The phone shows up only after the screen has fetched the user from the server, so the
        // test waits for the text instead of reading it at once.
        Screens.await(() -> DetailTest.text(user, R.id.app_user_name).equals("081200000002"));
        // When logged in, the history row opens DownloadHistoryActivity instead of the login
        // screen.
        assertEquals(DownloadHistoryActivity.class, tap(user, R.id.app_download_history_line));
    }

    @Test
    public void cacheIsShownAndCleared() throws Exception {
        Activity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The first screen only supplies the cache directory. A second screen is built so that it
        // reads the size after the file exists.
        Files.write(new File(setting.getCacheDir(), "page").toPath(), new byte[4096]);
        setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The 4096 bytes written show as 4k, and an empty cache shows as 0k.
        assertEquals("4k", DetailTest.text(setting, R.id.setting_cach));
        // No one logs in during this test, so the logout row is hidden.
        assertEquals(View.GONE, setting.findViewById(R.id.app_cler_login).getVisibility());
        setting.findViewById(R.id.app_cach_clen).performClick();
        assertEquals("0k", DetailTest.text(setting, R.id.setting_cach));
        // Clearing must empty the cache directory itself, not only the label.
        assertEquals(0, setting.getCacheDir().list().length);
    }

    /** Confirms logout on the settings screen, and returns it. */
    private static Activity logout() {
        FragmentActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.app_cler_login).performClick();
        // The confirmation dialog is added through a posted fragment transaction, so the looper
        // must run before findFragmentByTag can see the fragment tagged finsh.
        shadowOf(Looper.getMainLooper()).idle();
        ((DialogFragment) setting.getSupportFragmentManager().findFragmentByTag("finsh")).getView()
                .findViewById(R.id.dialog_confirm).performClick();
        // Returns right after the confirm tap, and the caller waits for or checks the outcome.
        return setting;
    }

    @Test
    public void logoutEndsTheLoginOnTheServer() throws Exception {
        login("081200000003");
        String userId = UserManage.getUserid();
        Activity setting = logout();
        // The screen finishes only after the server has answered the logout.
        Screens.await(setting::isFinishing);
        assertEquals("0", UserManage.getUsertype());
        assertEquals("-1", UserManage.getUserid());
        // The old id is no longer logged in on the server, so user/info answers with no result,
        // which post turns into null.
        assertNull(Screens.post("user/info", "userId=" + userId));
    }

    @Test
    public void refusedLogoutKeepsTheUser() throws Exception {
        // User 999 is stored locally but was never logged in on the server, so user/logout answers
        // with an error code.
        UserManage.setUsertype("1");
        UserManage.setUserid("999");
        Activity setting = logout();
        // A refusal leaves no event to wait for, so the test sleeps half a second for the answer
        // and then runs whatever was posted to the main looper.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(setting.isFinishing());
        assertEquals("1", UserManage.getUsertype());
    }
}
