/*
 * Robolectric tests of the product detail screen against a server that Screens starts before each
 * test, with products 1 and 4 and a missing product 99. They check the shown product and its
 * computed amounts, picking values from the option popups, the toast for empty values, the error
 * page with its retry, the scrolling of the guide tab, and the detail button opening the
 * introduction page.
 */
package com.dorleno.indon.uangcash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorleno.indon.uangcash.ui.activity.LoanDetailActivity;
import com.dorleno.indon.uangcash.utils.StringUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DetailTest {

    @Before
    public void setUp() throws Exception {
        Screens.startServer();
    }

    /** The detail screen of a product, once its load has answered. */
    static LoanDetailActivity open(String productId) throws Exception {
        LoanDetailActivity detail = Robolectric.buildActivity(LoanDetailActivity.class,
                new Intent().putExtra("productId", productId)).setup().get();
        // The load has answered once the submit button has its label or a toast has appeared,
        // which covers both success and failure.
        Screens.await(() -> text(detail, R.id.btnSubmit).length() > 0 || ShadowToast.shownToastCount() > 0);
        return detail;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void pick(Activity detail, int id, int index) {
        detail.findViewById(id).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // While the popup is open, the window is dimmed to half alpha. The popup's content is a
        // ScrollView whose only child is the list, so index counts the list's rows.
        assertEquals(0.5f, detail.getWindow().getAttributes().alpha, 0);
        ((ViewGroup) ((ViewGroup) popup.getContentView()).getChildAt(0)).getChildAt(index).performClick();
        // The tap must close the popup and restore full alpha.
        assertFalse(popup.isShowing());
        assertEquals(1f, detail.getWindow().getAttributes().alpha, 0);
    }

    @Test
    public void productShowsWithTheAmountsOfItsMinimums() throws Exception {
        LoanDetailActivity detail = open("1");
        assertEquals("Dana Kilat", text(detail, R.id.proName));
        assertEquals("Jumlah pinjaman: Rp 500.000 - Rp 2.000.000", text(detail, R.id.loanAmountRange));
        assertEquals("Jangka waktu: 7 - 30 hari", text(detail, R.id.loanTimeRange));
        assertEquals("Rp 500.000", text(detail, R.id.loanAmount));
        assertEquals("7 hari", text(detail, R.id.loanTime));
        // fee = 500.000 x 0,1% a day x 7 days
        assertEquals("Rp 500.000", text(detail, R.id.loanRequestAmount));
        // That is 500,000 minus the 3,500 fee.
        assertEquals("Rp 496.500", text(detail, R.id.loanCardAmount));
        assertEquals("Rp 3.500", text(detail, R.id.loanHandleFeeAmount));
        assertEquals("Unduh dan pinjam", text(detail, R.id.btnSubmit));
        assertTrue(Screens.texts(detail.findViewById(R.id.contentDetail)).contains("Usia 21-55 tahun"));
        assertTrue(Screens.texts(detail.findViewById(R.id.contentDetail)).contains("Persetujuan dalam 10 menit"));
    }

    @Test
    public void pickedAmountAndTermAreComputed() throws Exception {
        LoanDetailActivity detail = open("1");
        // Index 2 is the third offered value in each popup.
        pick(detail, R.id.loanAmount, 2);
        pick(detail, R.id.loanTime, 2);
        assertEquals("Rp 2.000.000", text(detail, R.id.loanAmount));
        assertEquals("30 hari", text(detail, R.id.loanTime));
        assertEquals("Rp 2.000.000", text(detail, R.id.loanRequestAmount));
        // 2,000,000 x 0.001 x 30 gives a 60,000 fee, leaving 1,940,000 for the card.
        assertEquals("Rp 1.940.000", text(detail, R.id.loanCardAmount));
        assertEquals("Rp 60.000", text(detail, R.id.loanHandleFeeAmount));
        // With decimals, the half shows as ,50 after the dot-grouped thousands.
        assertEquals("1.940.000,50", StringUtils.formatPrice("1940000.5", true));
    }

    @Test
    public void productWithoutValuesToastsEmpty() throws Exception {
        LoanDetailActivity detail = open("4");
        detail.findViewById(R.id.loanAmount).performClick();
        // Idles the main looper so that pending work from the click, including the toast, has run
        // before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("empty!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedLoadShowsTheErrorWhoseRetryAsksAgain() throws Exception {
        LoanDetailActivity detail = open("99");
        View retry = detail.findViewById(R.id.tv_page_error_retry);
        assertTrue(retry.isShown());
        // The server's message for the missing product is toasted.
        assertEquals("Produk tidak ditemukan", ShadowToast.getTextOfLatestToast());
        detail.findViewById(R.id.btnDetail).performClick();
        detail.findViewById(R.id.btnSubmit).performClick();
        // With no product loaded, neither button starts a screen.
        assertNull(shadowOf(detail).getNextStartedActivity());
        retry.performClick();
        // A second toast shows that the retry sent the request again and got its answer.
        Screens.await(() -> ShadowToast.shownToastCount() == 2);
    }

    @Test
    public void guideTabScrollsToTheGuide() throws Exception {
        LoanDetailActivity detail = open("1");
        // Window focus is given by hand before the tabs are used.
        detail.onWindowFocusChanged(true);
        TabLayout tabs = detail.findViewById(R.id.tabLayout);
        tabs.getTabAt(1).select();
        // Selecting tab 1 scrolls the content down to the guide, and tab 0 scrolls it back to the
        // top.
        assertTrue(detail.findViewById(R.id.nestedScrollView).getScrollY() > 0);
        tabs.getTabAt(0).select();
        assertEquals(0, detail.findViewById(R.id.nestedScrollView).getScrollY());
    }

    @Test
    public void detailButtonShowsTheIntroductionPage() throws Exception {
        LoanDetailActivity detail = open("1");
        detail.findViewById(R.id.btnDetail).performClick();
        Activity page = Screens.next(detail);
        // Only the end of the loaded URL is checked, so the test server's host doesn't matter.
        assertTrue(shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl().endsWith("/intro.html?productId=1"));
    }
}
