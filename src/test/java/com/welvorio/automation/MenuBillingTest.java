/*
 * Exercises the full-screen menu, the documentation card and ad removal through the billing
 * client. Menu buttons and the documentation card open the in-app browser, whose loaded URL is
 * read from Robolectric's WebView shadow. Billing tests seed owned purchases with
 * BillingClient.setOwnedPurchasesForTest and check the token saved in SharedPrefManager. A saved
 * purchase removes ads only after the activity starts again, which one test checks by destroying
 * and restarting it.
 */
package com.welvorio.automation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.welvorio.automation.utils.Constants;
import com.welvorio.automation.utils.SharedPrefManager;
import com.welvorio.automation.views.BrowserFragment;
import com.welvorio.automation.views.FullScreenMenu;
import com.welvorio.automation.views.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenuBillingTest extends AppTestSupport {

    private View openMenu() {
        Toolbar toolbar = find(R.id.home_toolbar);
        // The menu button has no id to find it by, so every ImageButton child of the toolbar is
        // clicked.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        idle();
        assertTrue(screen() instanceof FullScreenMenu);
        return screen().requireView();
    }

    private String openFromMenu(int buttonId) {
        openMenu().findViewById(buttonId).performClick();
        idle();
        assertTrue(screen() instanceof BrowserFragment);
        // The URL is read before going back; going back returns to home, so the next call starts
        // from there.
        String url = shadowOf((WebView) find(R.id.browser_web_view)).getLastLoadedUrl();
        activity.onBackPressed();
        idle();
        return url;
    }

    private static String ad(View root) {
        // "Ad" means an ad was loaded into the view; an empty text means none was.
        return ((TextView) root.findViewById(R.id.ad_view)).getText().toString();
    }

    @Test
    public void menuButtonsOpenTheirPagesInTheBrowser() {
        start();
        assertEquals("http://homeautomation.example/about-us/", openFromMenu(R.id.about_us));
        assertEquals("http://homeautomation.example/project/home-automation-project-with-arduino-using-hc-05/",
                openFromMenu(R.id.documentation));
        assertEquals("http://homeautomation.example/privacy-policy/", openFromMenu(R.id.privacy_policy));
        // Ending on home shows that back returned from each page.
        assertTrue(screen() instanceof HomeFragment);
    }

    @Test
    public void documentationCardOpensOnceAndIsRemembered() {
        start();
        click(R.id.doc_open_button);
        assertTrue(screen() instanceof BrowserFragment);
        assertEquals("http://homeautomation.example/project/home-automation-project-with-arduino-using-hc-05/",
                shadowOf((WebView) find(R.id.browser_web_view)).getLastLoadedUrl());
        controller.pause().stop().destroy();

        start();
        // Opening the card once is remembered, so it stays gone on the next start.
        assertEquals(View.GONE, find(R.id.doc_card).getVisibility());
    }

    @Test
    public void withoutPurchaseAdsLoadAndBuyEndsUnpaid() {
        start();
        assertEquals("Ad", ad(activity.getWindow().getDecorView()));
        View menu = openMenu();
        assertEquals("Ad", ad(menu));
        menu.findViewById(R.id.buy).performClick();
        idle();
        // Buying with nothing owned leaves the token's state at 0 and the buy button shown.
        assertEquals(0, SharedPrefManager.getInstance(activity).getMyToken().getState());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.buy).getVisibility());
        activity.onBackPressed();
        idle();
        click(R.id.add_room);
        // The add-room screen still shows an ad.
        assertEquals("Ad", ad(activity.getWindow().getDecorView()));
    }

    @Test
    public void anOwnedPurchaseIsSavedAndRemovesAdsOnTheNextStart() {
        // Set before start so the start-up purchase check finds this purchase.
        BillingClient.setOwnedPurchasesForTest(new Purchase("remove_ads", "token-1", 1000L, Purchase.PurchaseState.PURCHASED));
        start();
        waitFor("the purchase saved", () -> SharedPrefManager.getInstance(activity).getMyToken().getState() == 1);
        assertEquals("token-1", SharedPrefManager.getInstance(activity).getMyToken().getPurchaseToken());
        // Ad removal is checked after a restart: the ad card, ad text, buy button and add-room ad
        // view must all be gone.
        controller.pause().stop().destroy();

        start();
        assertEquals(View.GONE, find(R.id.card_ad).getVisibility());
        assertEquals("", ad(activity.getWindow().getDecorView()));
        View menu = openMenu();
        assertEquals(View.GONE, menu.findViewById(R.id.buy).getVisibility());
        assertEquals("", ad(menu));
        activity.onBackPressed();
        idle();
        click(R.id.add_room);
        assertEquals(View.GONE, find(R.id.ad_view).getVisibility());
    }

    @Test
    public void buyWithAPaidPurchaseAcknowledgesIt() {
        start();
        // Waiting for the start-up query's log line means the purchase set next can only be found
        // by the buy flow.
        waitFor("the start's purchase check", () -> ShadowLog.getLogsForTag(Constants.TAG).stream()
                .anyMatch(log -> log.msg.equals("Main Activity - Query Purchases...")));
        Purchase purchase = new Purchase("remove_ads", "token-2", 2000L, Purchase.PurchaseState.PURCHASED);
        BillingClient.setOwnedPurchasesForTest(purchase);
        openMenu().findViewById(R.id.buy).performClick();
        idle();
        // The buy flow must acknowledge the owned purchase and ask for a restart.
        assertTrue(purchase.isAcknowledged());
        assertEquals("Purchased Acknowledged, kindly restart the app", ShadowToast.getTextOfLatestToast());
    }
}
