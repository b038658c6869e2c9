/*
 * Builds a MainActivity under Robolectric to get a context and its display density, then checks
 * UIUtils and GlideUtils against values worked out from that density.
 */
package com.dorleno.indon.uangcash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;

import com.dorleno.indon.uangcash.utils.GlideUtils;
import com.dorleno.indon.uangcash.utils.UIUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The public helpers that nothing calls yet still work when called. */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    @Test
    public void helpersWork() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        float density = main.getResources().getDisplayMetrics().density;
        // The 0.5 rounds to the nearest pixel instead of truncating: at density 2.0, 10 dp gives
        // (int)(20 + 0.5) = 20 px.
        assertEquals((int) (10 * density + 0.5f), UIUtils.computeDP(10));
        // px2dip must undo computeDP, so 20 px at density 2.0 comes back as 10.
        assertEquals(10, UIUtils.px2dip(UIUtils.computeDP(10)));
        ListView empty = new ListView(main);
        // A ListView with no adapter has no rows, and the helpers must count it as at the top but
        // not at the bottom.
        assertTrue(UIUtils.isAtTop(empty));
        assertFalse(UIUtils.isAtBottom(empty));
        UIUtils.toastLong("Halo");
        // Runs the work posted to the main looper so the toast is recorded before its text is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Halo", ShadowToast.getTextOfLatestToast());

        ImageView banner = new ImageView(main);
        GlideUtils.bannerGlide(main, "", banner);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(banner.getDrawable());
    }
}
