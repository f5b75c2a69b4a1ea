/*
 * Screen tests for coin top-ups, the VIP subscription and the balance history. They drive the
 * app's purchase screens through their views while TestStore decides the billing outcome and the
 * API server records orders and credits. Each test signs in and opens the Mine tab through mine();
 * topUp and payWith then walk the purchase flow. The checks read back the balance and coupon text
 * on the main screen, or whether TestStore still owns a purchase token. post sends fixture
 * requests straight to the server, bypassing the UI.
 */
package com.peltarel.reader;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.TestStore;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.peltarel.reader.model.AUsersModel;
import com.peltarel.reader.ui.activity.AEasyWebActivity;
import com.peltarel.reader.ui.activity.APurchaseActivity;
import com.peltarel.reader.ui.activity.FullSubscribeActivity;
import com.peltarel.reader.ui.activity.MainActivity;
import com.peltarel.reader.ui.activity.RechargeHistoryActivity;
import com.peltarel.reader.utils.SharedUtil;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Coins, VIP and balance history (J41-J44): Play billing is the stand-in, unpaid unless a test pays. */
@Config(qualifiers = "h1200dp")
public class PurchaseTest extends ReaderTest {

    /**
     * TestStore is used only through static calls, so a payment queued or a purchase owned in one
     * test would stay visible to the next test's billing queries unless cleared here.
     */
    @After
    public void clearStore() {
        TestStore.clear();
    }

    /**
     * No payment is queued with payNext, so the Play method ends unpaid. Choosing card instead
     * starts the web page with an order URL.
     */
    @Test
    public void unpaidPurchaseLeavesBalanceAndWebPayOpens() {
        MainActivity main = mine();
        APurchaseActivity buy = topUp(main);
        String shown = screenText(buy.getWindow().getDecorView());
        // Three products with their prices must be listed before anything is bought.
        assertTrue(shown, shown.contains("300 coins") && shown.contains("600 coins") && shown.contains("2000 coins"));
        assertTrue(shown, shown.contains("$2.99") && shown.contains("$4.99") && shown.contains("$19.99"));
        assertFalse(shown, shown.contains("✓"));  // no purchase pending

        payWith(buy, 0);
        // The method dialog closing marks the billing flow's return; the screen must stay open,
        // since finishing is what a credited purchase does in the tests below.
        waitFor("the cancel", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(buy.isFinishing());
        assertEquals("0", balanceShown(main));

        payWith(buy, 1);
        Intent web = shadowOf(buy).getNextStartedActivity();
        assertEquals(AEasyWebActivity.class.getName(), web.getComponent().getClassName());
        // A prefix match: the URL is checked from the base up to the user's uid, and whatever
        // follows the uid is not checked.
        assertTrue(web.getStringExtra("url"), web.getStringExtra("url").startsWith(server.baseUrl()
                + "pay/web?method=card&productId=coins_300_rec&uid=" + AUsersModel.getInstance().getUID()));
        // Launching the web activity with the started intent checks that it opens from that URL
        // without failing.
        launch(AEasyWebActivity.class, web);
    }

    @Test
    public void reportedPurchaseIsCreditedOnce() {
        MainActivity main = mine();
        Purchase bought = TestStore.purchase("coins_300_rec", "token-1", Purchase.PurchaseState.PURCHASED);
        // The same token is paid on both passes: the first pass credits it and the second replays
        // the receipt, so the same totals must hold after each pass.
        for (int i = 0; i < 2; i++) {
            TestStore.payNext(bought);
            APurchaseActivity buy = topUp(main);
            payWith(buy, 0);
            // The purchase screen finishing is the sign that the server answered the report.
            waitFor("the server's answer", buy::isFinishing);
            idle();
            // The token no longer being owned shows the purchase was consumed after crediting.
            assertFalse(TestStore.owned(BillingClient.SkuType.INAPP, "token-1"));
            // 300 coins and 60 + 50 coupons; the replayed receipt (203) adds nothing
            assertEquals("300", balanceShown(main));
            // tv_bean shows the coupon count, next to the coin balance in tv_balance.
            assertEquals("110", ((TextView) main.findViewById(R.id.tv_bean)).getText().toString());
        }
    }

    @Test
    public void unconsumedPurchaseIsCompletedFromTheStartPrompt() {
        // The purchase is owned before the app starts, so the main screen's startup check finds it
        // unconsumed.
        TestStore.own(BillingClient.SkuType.INAPP, TestStore.purchase("coins_500", "token-2", Purchase.PurchaseState.PURCHASED));
        MainActivity main = mine();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(screenText(prompt.getWindow().getDecorView()).contains("Unfinished purchase"));
        // button1 is the dialog's positive button; it opens the purchase screen with the
        // unfinished item.
        prompt.findViewById(android.R.id.button1).performClick();
        idle();
        APurchaseActivity buy = next(main, APurchaseActivity.class);
        RecyclerView rows = buy.findViewById(R.id.rv_buy_show);
        // The child count is tested first, so getChildAt(0) isn't null when its text is read.
        waitFor("the unfinished row", () -> rows.getChildCount() > 0 && screenText(rows.getChildAt(0)).contains("Unfinished"));
        assertTrue(screenText(rows.getChildAt(0)).contains("500 coins"));
        rows.getChildAt(0).findViewById(R.id.pay_content).performClick();
        waitFor("the server's answer", buy::isFinishing);
        idle();
        // Completing the row consumes token-2 and credits its 500 coins, without any payment
        // through payWith.
        assertFalse(TestStore.owned(BillingClient.SkuType.INAPP, "token-2"));
        assertEquals("500", balanceShown(main));
    }

    @Test
    public void vipPlansListedAndUnpaidSubscribeLeavesNoVip() {
        MainActivity main = mine();
        main.findViewById(R.id.rl_mine_vip).performClick();
        FullSubscribeActivity vip = next(main, FullSubscribeActivity.class);
        waitFor("the plans", () -> vip.findViewById(R.id.ll_content).getVisibility() == View.VISIBLE);
        String shown = screenText(vip.getWindow().getDecorView());
        assertTrue(shown, shown.contains("1 Week") && shown.contains("1 Month") && shown.contains("1 Year"));
        assertTrue(shown, shown.contains("$1.99") && shown.contains("$4.99") && shown.contains("$29.99"));

        // Paying starts with an order from the server; as nothing is queued in TestStore, the flow
        // then ends unpaid.
        vip.findViewById(R.id.btn_pay).performClick();
        // the server's order is kept before the billing flow opens; the flow ends unpaid
        waitFor("the order", () -> SharedUtil.getInstance().getLong("IAP_OrderId2") > 0);
        waitFor("the cancel", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(vip.isFinishing());
        // An unpaid subscribe must leave the user without premium status.
        assertFalse(AUsersModel.getInstance().isPremium());
    }

    @Test
    public void historyListsTopUpsOverTwoPagesAndTheChapterPurchase() throws IOException {
        MainActivity main = mine();
        // Fixtures for the history: a check-in, a chapter unlock, then top-up reports built from
        // TestStore purchases.
        post("/gift/daily_check");
        post("/chapter_order?id=10103");
        for (int i = 0; i < 8; i++) {  // 16 more top-up rows: the check-in is on page 2
            post("/android_after_buy_2?dataSignature=&purchaseData=" + URLEncoder.encode(
                    TestStore.purchase("coins_500", "token-h" + i, 1).getOriginalJson(), StandardCharsets.UTF_8));
        }
        main.findViewById(R.id.rl_recharge_history).performClick();
        RechargeHistoryActivity history = next(main, RechargeHistoryActivity.class);
        View root = history.getWindow().getDecorView();
        waitFor("the top-ups", () -> screenText(root).contains("Top up 500 coins"));
        RecyclerView list = first(RecyclerView.class, history.findViewById(R.id.mViewPager));
        // Scrolling to the last row makes the list ask for page 2; 17 rows then means page 2
        // arrived with one more row.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor("page 2", () -> list.getAdapter().getItemCount() == 17);
        // Position 16 is the last of the 17 rows; scrolling to it lays it out, so it is the last
        // child read below.
        list.scrollToPosition(16);
        idle();
        // newest first: the oldest row, the check-in, came last on page 2
        assertTrue(screenText(list.getChildAt(list.getChildCount() - 1)).startsWith("Daily check-in, day 1\n"));
        ((TabLayout) history.findViewById(R.id.mTabLayout)).getTabAt(1).select();
        waitFor("the unlock", () -> screenText(root).contains("The Lantern Keeper's Apprentice · The Keeper's Rules\n"));
        assertTrue(screenText(root).contains("-10 bonus"));
    }

    /** Signed in, main screen on the Mine tab. */
    private MainActivity mine() {
        // Sign-in comes before the launch, so MainActivity starts with a user.
        FirebaseAuth.getInstance().signInAnonymously();
        MainActivity main = launch(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.findViewById(R.id.navigation_profile).performClick();
        idle();
        return main;
    }

    /** Mine's top-up button, products shown. */
    private APurchaseActivity topUp(MainActivity main) {
        // The top-up screen counts as ready once its content layout is visible, that is, after the
        // products have loaded.
        main.findViewById(R.id.iv_recharge_go).performClick();
        APurchaseActivity buy = next(main, APurchaseActivity.class);
        waitFor("the products", () -> buy.findViewById(R.id.ll_content).getVisibility() == View.VISIBLE);
        return buy;
    }

    /** Taps the first product (300 coins) and picks a payment method (0 Play, 1 card on the web). */
    private void payWith(APurchaseActivity buy, int method) {
        // The wait after the tap lets the method dialog show, so getLatestDialog returns it rather
        // than an older one.
        buy.findViewById(R.id.pay_content).performClick();
        idle();
        Dialog methods = ShadowDialog.getLatestDialog();
        ((RecyclerView) methods.findViewById(R.id.rv_list)).getChildAt(method).performClick();
        idle();
    }

    /**
     * Depth-first search: the view itself if it matches, else the first match among its children
     * in order, or null. The loop condition tests instanceof first, so a plain View ends the loop
     * without a cast.
     */
    private static <T extends View> T first(Class<T> type, View view) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = first(type, ((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String balanceShown(MainActivity main) {
        return ((TextView) main.findViewById(R.id.tv_balance)).getText().toString();
    }

    /** The signed-in user's request straight to the server (fixtures). */
    private static void post(String path) throws IOException {
        // substring(1) drops the path's leading slash, because the base URL already ends with one,
        // as the web URL checked above shows.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path.substring(1)).openConnection();
        c.setRequestMethod("POST");
        // The uid header makes the server act for the signed-in user.
        c.setRequestProperty("uid", AUsersModel.getInstance().getUID());
        String answer = new String(c.getInputStream().readAllBytes());
        // The answer is the failure message, so a refused fixture shows the server's reply.
        assertTrue(answer, answer.startsWith("{\"code\":0"));
    }
}
