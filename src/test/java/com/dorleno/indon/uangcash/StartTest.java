/*
 * Drives SplashActivity under Robolectric, with LoanApiServer running, through a first launch, a
 * refused storage permission, push extras that open a product or a web page, and a login whose
 * user must survive a later launch. Screens.next consumes the latest start first, so in every test
 * the order of next calls walks back through the starts. Two intents taken as detail and then
 * MainActivity mean that MainActivity was started first and the detail opens above it.
 */
package com.dorleno.indon.uangcash;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.EditText;

import com.dorleno.indon.uangcash.ui.activity.LoanDetailActivity;
import com.dorleno.indon.uangcash.ui.activity.LoinActivity;
import com.dorleno.indon.uangcash.ui.activity.ProductDetailActivity;
import com.dorleno.indon.uangcash.ui.activity.SplashActivity;
import com.dorleno.indon.uangcash.utils.UserManage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        Screens.startServer();
    }

    private static Activity launch(Intent intent) {
        // READ_EXTERNAL_STORAGE is granted up front so the splash skips the permission step.
        // storageDeniedStillGoesOn builds the splash without this grant.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    /** The start: a first launch, storage allowed, shows the login screen above MainActivity. */
    @Test
    public void firstLaunchShowsLoginAboveMain() {
        // No intent: a plain launch without push extras.
        Activity splash = launch(null);
        Screens.print(splash);
        // The latest start is consumed first, so getting LoinActivity here means it was started
        // after MainActivity, on top of it.
        Activity login = Screens.next(splash);
        Activity main = Screens.next(splash);
        Screens.print(main);
        Screens.print(login);
        assertEquals(LoinActivity.class, login.getClass());
        assertEquals(MainActivity.class, main.getClass());
    }

    @Test
    public void storageDeniedStillGoesOn() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Without the storage grant, the splash first starts another activity, and that activity
        // makes the permission request.
        Activity permission = Screens.next(splash);
        shadowOf(permission).getNextStartedActivity(); // the system's permission request
        // Delivers a refusal straight to the permission callback, as if the user had declined in
        // the system dialog.
        permission.onRequestPermissionsResult(0, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        // The next start may come later than the callback, so the looper is pumped until the
        // splash has started something.
        Screens.await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(LoinActivity.class, Screens.next(splash).getClass());
    }

    @Test
    public void pushOpensProductOrPage() {
        // The push opens LoanDetailActivity with productId 2. Because its intent is consumed
        // before MainActivity's, the detail was started last and sits above the main screen.
        Activity splash = launch(new Intent().putExtra("pushType", "open_detail").putExtra("openData", "2"));
        Intent detail = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoanDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2", detail.getStringExtra("productId"));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        // A fresh splash is built for the second push. open_h5 hands openData to
        // ProductDetailActivity as its url.
        splash = launch(new Intent().putExtra("pushType", "open_h5").putExtra("openData", "http://localhost/a.html"));
        Intent page = shadowOf(splash).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://localhost/a.html", page.getStringExtra("url"));
    }

    @Test
    public void loginSavesTheServersUserForLaterStarts() throws Exception {
        LoinActivity login = (LoinActivity) Screens.next(launch(null));
        // An empty phone field must give the txt_phone_empty toast and leave the user type at 0.
        login.findViewById(R.id.login_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(login.getString(R.string.txt_phone_empty), ShadowToast.getTextOfLatestToast());
        assertEquals("0", UserManage.getUsertype());

        ((EditText) login.findViewById(R.id.login_phone)).setText("081200000001");
        login.findViewById(R.id.login_btn).performClick();
        // Login waits on an HTTP round trip to LoanApiServer, so the looper is pumped until the
        // login screen finishes.
        Screens.await(login::isFinishing);
        String userId = UserManage.getUserid();
        assertEquals("1", UserManage.getUsertype());
        // The server numbers users by phone, so logging the same phone in again returns the same
        // id. The id the app saved must therefore be the server's.
        assertEquals(userId, Screens.post("user/login", "phone=081200000001"));

        // A later launch with the saved user skips the login screen: MainActivity is the first
        // activity consumed, and the stored type and id are unchanged.
        Activity splash = launch(null);
        assertEquals(MainActivity.class, Screens.next(splash).getClass());
        assertEquals("1", UserManage.getUsertype());
        assertEquals(userId, UserManage.getUserid());
    }
}
