/*
 * Tests for the Google Play payment flow against the test server. loginAndPay logs in as a guest,
 * starts a purchase and waits for its order request. Results reach the game through the shared
 * pays list. playPays uses reflection on PayGpLogic's BillingClient to deliver a paid purchase to
 * the listener the SDK registered. Server request counts are snapshotted before each action, so
 * confirmations and resends can be counted exactly.
 */
package com.renreno.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.renreno.ying.pay.google.PayGpLogic;
import com.renreno.yingos.YingOS;
import com.renreno.yingpay.PayParam;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PayTest extends SdkTest {
    /**
     * Collects each PayListener code; JUnit builds a new test instance for each test, so the list
     * starts empty every time.
     */
    private final List<Integer> pays = new ArrayList<>();

    private void loginAndPay() {
        startSdk();
        List<String> logins = new ArrayList<>();
        YingOS.getInstance().quickLogin((code, msg) -> logins.add(msg));
        waitFor(() -> !logins.isEmpty());
        PayParam param = new PayParam();
        param.productID = "gem_100";
        param.cpOrderID = "cp20261218";
        param.money = "6.00";
        param.roleID = "r1";
        // Snapshot of orders so that the wait can require exactly one new order from this pay
        // call.
        int orders = SERVER.received("inapp_order").size();
        YingOS.getInstance().pay(param, pays::add);
        waitFor(() -> SERVER.received("inapp_order").size() == orders + 1);
        assertEquals("gem_100", SERVER.received("inapp_order").get(orders).get("product_id").getAsString());
    }

    /**
     * Play answers with a paid purchase: only a test drives the unpaid stand-in so. The stand-in's
     * own cancel of the flow reaches the game first and is cleared.
     */
    private void playPays(String orderId) throws Exception {
        // The first result, a cancel, must arrive and be cleared so that pays then holds only the
        // paid purchase's outcome.
        waitFor(() -> !pays.isEmpty());
        pays.clear();
        Field client = PayGpLogic.class.getDeclaredField("billingClient");
        client.setAccessible(true);
        Field listener = BillingClient.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        Purchase purchase = new Purchase("{\"purchaseToken\":\"token-" + orderId + "\",\"obfuscatedAccountId\":\"gem_100\","
                + "\"obfuscatedProfileId\":\"" + orderId + "\"}", "signature");
        ((PurchasesUpdatedListener) listener.get(client.get(PayGpLogic.getInstance()))).onPurchasesUpdated(
                BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(),
                Collections.singletonList(purchase));
    }

    /**
     * True once any sdk_log request carries the given event_id.
     */
    private static boolean logged(String event) {
        return SERVER.received("sdk_log").stream().anyMatch(b -> event.equals(b.get("event_id").getAsString()));
    }

    @Test
    public void aCanceledPurchaseTellsTheGameItEnded() {
        loginAndPay();
        waitFor(() -> logged("yingos_purchases_cancel"));
        waitFor(() -> !pays.isEmpty());
        // The canceled flow hands the game the billing USER_CANCELED code unchanged.
        assertEquals(List.of(BillingClient.BillingResponseCode.USER_CANCELED), pays);
    }

    @Test
    public void aPaidPurchaseIsConfirmedWithTheServer() throws Exception {
        loginAndPay();
        int confirmations = SERVER.received("inapp_pay").size();
        playPays(SERVER.lastOrderId());
        waitFor(() -> !pays.isEmpty());
        assertEquals(List.of(0), pays);
        assertEquals(SERVER.lastOrderId(), SERVER.received("inapp_pay").get(confirmations).get("order_id").getAsString());
    }

    @Test
    public void aFailedConfirmationIsKeptAndSentAgain() throws Exception {
        loginAndPay();
        playPays("unknown-order");
        waitFor(() -> !pays.isEmpty());
        // A confirmation for an order the server does not know ends with a nonzero code.
        assertFalse(pays.get(0) == 0);
        long sent = SERVER.received("inapp_pay").stream().filter(b -> b.get("order_id").getAsString().equals("unknown-order")).count();

        // onResume sends the kept confirmation again; the wait expects exactly one more request
        // for that order.
        YingOS.getInstance().onResume();
        waitFor(() -> SERVER.received("inapp_pay").stream().filter(b -> b.get("order_id").getAsString().equals("unknown-order")).count() == sent + 1);
    }

    @Test
    public void payParamNeedsItsFieldsAMoneyAndAnOrderId() {
        PayParam param = new PayParam();
        param.cpOrderID = "cp20261218";
        param.userID = "u1";
        param.yingID = "y1";
        param.extension = "ext";
        param.money = "6.00";
        param.productID = "gem_100";
        param.productName = "100 gems";
        // Money with two decimals or one decimal passes, and three decimals ("6.005") fails.
        assertTrue(param.isValid());
        param.money = "6.5";
        assertTrue(param.isValid());
        param.money = "6.005";
        assertFalse(param.isValid());
        // From here money stays "6" for the remaining checks.
        param.money = "6";
        param.cpOrderID = "cp-1";
        assertFalse(param.isValid());
        param.cpOrderID = "cp20261218";
        // An empty product name makes the param invalid.
        param.productName = "";
        assertFalse(param.isValid());
    }
}
