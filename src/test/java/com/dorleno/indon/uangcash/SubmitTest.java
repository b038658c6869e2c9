/*
 * Checks what the loan detail screen's submit button does for each kind of product that
 * LoanApiServer serves: open an installed app, open its Play Store page, follow an AppsFlyer link,
 * or download and install an APK. It also checks that a failed download ends in a toast. Every
 * click made through submit must reach the server exactly once, counted in the server's public
 * click maps, before the started intent is checked.
 */
package com.dorleno.indon.uangcash;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.provider.Settings;

import com.dorleno.indon.uangcash.ui.activity.LoanDetailActivity;
import com.dorleno.indon.uangcash.utils.DownloadAsyncTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Map;

import loanapi.LoanApiServer;

@RunWith(RobolectricTestRunner.class)
public class SubmitTest {

    @Before
    public void setUp() throws Exception {
        Screens.startServer();
    }

    /** Submits the product and answers the intent it starts; clicks must reach the server once. */
    private static Intent submit(LoanDetailActivity detail, Map<String, Integer> clicks, String productId) throws Exception {
        // The click maps are static and shared by every test that runs against the server, so the
        // count is compared with its value before this click rather than with zero.
        int before = clicks.getOrDefault(productId, 0);
        detail.findViewById(R.id.btnSubmit).performClick();
        // Waits for both the started intent and the server's count to grow by one. With 0 before,
        // exactly 1 must follow, so a doubled post or a missing click fails the wait.
        Screens.await(() -> shadowOf(detail).peekNextStartedActivity() != null && clicks.getOrDefault(productId, 0) == before + 1);
        return shadowOf(detail).getNextStartedActivity();
    }

    @Test
    public void installedAppOpens() throws Exception {
        // Installs a launcher activity for product 1's package, so the button reads Buka and
        // starts that app.
        ComponentName launcher = Screens.install("com.example.danakilat");
        LoanDetailActivity detail = DetailTest.open("1");
        assertEquals("Buka", DetailTest.text(detail, R.id.btnSubmit));
        // The start is checked at once, with no looper pumping, so it must happen synchronously on
        // the click.
        detail.findViewById(R.id.btnSubmit).performClick();
        assertEquals(launcher, shadowOf(detail).getNextStartedActivity().getComponent());
    }

    @Test
    public void playStoreProductOpensItsStorePage() throws Exception {
        Intent market = submit(DetailTest.open("1"), LoanApiServer.downClicks, "1");
        assertEquals("market://details?id=com.example.danakilat", market.getDataString());
        // The market intent is pinned to the Play Store package.
        assertEquals("com.android.vending", market.getPackage());
    }

    @Test
    public void appsFlyerProductOpensItsLink() throws Exception {
        // Product 2 counts as an AppsFlyer click, not a download click, and is opened with
        // ACTION_VIEW on its link.
        Intent link = submit(DetailTest.open("2"), LoanApiServer.afClicks, "2");
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://app.appsflyer.com/com.example.kreditcepat", link.getDataString());
    }

    @Test
    public void apkProductIsDownloadedAndInstalled() throws Exception {
        LoanDetailActivity detail = DetailTest.open("3");
        // Robolectric reports by default that installs may not be requested, so the first submit
        // leads to the unknown-sources setting instead of a download.
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, submit(detail, LoanApiServer.downClicks, "3").getAction());

        // Once installs are allowed, a second submit, counted as a further click, downloads the
        // APK and starts the installer.
        shadowOf(detail.getPackageManager()).setCanRequestPackageInstalls(true);
        Intent install = submit(detail, LoanApiServer.downClicks, "3");
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK reaches the installer through a FileProvider content URI.
        assertEquals("content://com.text.js.dtpnjn.fileprovider/download/com.example.uangmudah.apk", install.getDataString());
        // The file must hold all 32 * 1024 = 32768 bytes that the server sends for a product's APK
        // link, saved in the app's external Download folder.
        assertEquals(32 * 1024, new File(detail.getExternalFilesDir("Download"), "com.example.uangmudah.apk").length());
    }

    @Test
    public void missingFileToastsKesalahan() throws Exception {
        LoanDetailActivity detail = DetailTest.open("3");
        // The task is run directly with a URL, a target folder and a file name. The server answers
        // 404 for a path that no product links to.
        new DownloadAsyncTask(detail).execute(detail.getString(R.string.api_url) + "apk/none.apk",
                detail.getCacheDir().getPath() + "/", "none.apk");
        Screens.await(() -> "Kesalahan".equals(ShadowToast.getTextOfLatestToast()));
    }
}
