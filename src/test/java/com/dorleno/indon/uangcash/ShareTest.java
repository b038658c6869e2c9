/*
 * Checks the share popups of UserActivty and of a loan detail screen against which sharing apps
 * appear installed. With neither WhatsApp nor Facebook installed, their items are hidden. When one
 * of them is installed through Screens.install, its item starts an intent that carries the
 * PublicManage text and links.
 */
package com.dorleno.indon.uangcash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dorleno.indon.uangcash.net.PublicManage;
import com.dorleno.indon.uangcash.ui.activity.UserActivty;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @Before
    public void setUp() throws Exception {
        Screens.startServer();
    }

    /** Opens the share popup from the button and taps its item. */
    private static View share(Activity activity, int button, int item) {
        // Robolectric records the latest popup window shown, so the popup is reached through the
        // application's shadow rather than through the activity.
        activity.findViewById(button).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(item).performClick();
        return popup;
    }

    @Test
    public void withoutTheAppsOnlySmsShows() {
        Activity user = Robolectric.buildActivity(UserActivty.class).setup().get();
        View popup = share(user, R.id.undangan, R.id.app_message);
        // Neither package is installed in this test, so both items must be GONE.
        assertEquals(View.GONE, popup.findViewById(R.id.app_fackbook).getVisibility());
        assertEquals(View.GONE, popup.findViewById(R.id.app_wgatsapp).getVisibility());
        Intent sms = shadowOf(user).getNextStartedActivity();
        // The intent uses an smsto: URI with no number. Its sms_body extra is descrilbe followed
        // directly by shorturl, with no separator.
        assertEquals("smsto:", sms.getDataString());
        assertEquals(PublicManage.descrilbe + PublicManage.shorturl, sms.getStringExtra("sms_body"));
    }

    @Test
    public void whatsAppGetsTheTextAndShortLink() {
        Screens.install("com.whatsapp");
        Activity user = Robolectric.buildActivity(UserActivty.class).setup().get();
        share(user, R.id.undangan, R.id.app_wgatsapp);
        Intent send = shadowOf(user).getNextStartedActivity();
        // The send intent is bound to the WhatsApp package and carries the same text as the SMS
        // body, as EXTRA_TEXT.
        assertEquals("com.whatsapp", send.getPackage());
        assertEquals(PublicManage.descrilbe + PublicManage.shorturl, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void facebookSharesTheLongLink() throws Exception {
        Screens.install("com.facebook.katana");
        Activity detail = DetailTest.open("1");
        share(detail, R.id.btnshare, R.id.app_fackbook);
        Intent dialog = shadowOf(detail).getNextStartedActivity();
        // Only checks that longurl appears somewhere in the string form of the started intent's
        // extras, since the keys and layout of those extras are not pinned down.
        assertTrue(String.valueOf(dialog.getExtras()).contains(PublicManage.longurl));
    }
}
