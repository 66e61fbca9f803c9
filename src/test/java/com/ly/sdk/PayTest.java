/*
 * Each test starts a new GameWithServer and logs in through vivo, so event 0 is "login 4". Later
 * answers are read by index with next(n), and n counts every event received so far. The tests
 * check which fields of the server's order reach VivoPayInfo, and that a refused order, a QR-code
 * login and a failing pre-order all end as "pay 11". The last test checks that a missed vivo order
 * is cleared after login.
 */
package com.ly.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ly.sdk.eventlog.StatisticsTools;
import com.ly.sdk.platform.LYPlatform;
import com.ly.server.LYServerStandIn;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Pay: the LY server's order reaches the vivo plugin and the vivo pay (the stand-in answers unpaid,
 * 11, unless a test switches it to paid, 10); failures reach the game as 11.
 */
@RunWith(RobolectricTestRunner.class)
public class PayTest {
    /**
     * Returns a new, fully filled PayParams on each call, so assertSame can tell the first pay's
     * instance apart from later ones.
     */
    private static PayParams gold() {
        PayParams p = new PayParams();
        p.setProductId("gold60");
        p.setProductName("60金币");
        p.setProductDesc("60金币");
        p.setPrice(6);
        p.setBuyNum(1);
        p.setCoinNum(60);
        p.setServerId("1");
        p.setServerName("一区");
        p.setRoleId("r1");
        p.setRoleName("勇者");
        p.setRoleLevel(10);
        p.setExtension("cp-order-1");
        return p;
    }

    /**
     * The pre-order form of the same purchase: money 6 and coin count 60, as in gold().
     */
    private static MPPayParams mpGold() {
        MPPayParams p = new MPPayParams();
        p.setGameUid("bjwz");
        p.setMoney(6);
        p.setPropId("gold60");
        p.setPropName("60金币");
        p.setFeepointId(60);
        p.setCoinNum(60);
        p.setRoleId("r1");
        p.setRoleName("勇者");
        p.setServerId("1");
        p.setServerName("一区");
        return p;
    }

    @Test
    public void payTakesTheServersOrderToVivo() {
        GameWithServer game = GameWithServer.start();
        assertEquals("login 4", game.loginAtVivo());
        PayParams p = gold();
        LYPlatform.getInstance().pay(game.host.current, p);
        // Index 1, because index 0 holds the login answer.
        assertEquals("pay 11", game.next(1));

        VivoPayInfo sent = VivoUnionSDK.lastPayInfo;
        // The SDK writes the server's order id back into the caller's own PayParams, and the same
        // id goes to vivo as cpOrderNo.
        assertEquals(LYServerStandIn.lastOrderID, p.getOrderID());
        assertEquals(LYServerStandIn.lastOrderID, sent.cpOrderNo);
        // The price of 6 reaches vivo as the string "6".
        assertEquals("6", sent.orderAmount);
        assertEquals(LYServerStandIn.BASE_URL + "/pay/vivo/payCallback", sent.notifyUrl);
        assertEquals(game.token.getSdkUserID(), sent.extUid);
        assertSame(p, StatisticsTools.getCachePayParams());

        // The vivo switch is a static, so finally resets it to unpaid for the next test in the
        // same JVM. With it on, the events are login 4, pay 11, pay 10, so the new answer is at
        // index 2.
        VivoUnionSDK.payAnswersPaidForTests = true;
        try {
            LYPlatform.getInstance().pay(game.host.current, gold());
            assertEquals("pay 10", game.next(2));
        } finally {
            VivoUnionSDK.payAnswersPaidForTests = false;
        }
    }

    @Test
    public void refusedOrderAndQrCodeLoginPackageFailWith11() {
        GameWithServer game = GameWithServer.start();
        assertEquals("login 4", game.loginAtVivo());
        // With orderState 0 the server refuses the order, and the game gets 11, the same code as
        // an unpaid order.
        LYServerStandIn.orderState = 0;
        LYPlatform.getInstance().pay(game.host.current, gold());
        assertEquals("pay 11", game.next(1));

        // A QR-code login adds a second "login 4" at index 2, so this pay's answer is at index 3.
        // It comes with the toast asking the player to pay on a mobile device.
        LYServerStandIn.qrCodeLogin = true;
        assertEquals("login 4", game.loginAtVivo());
        LYPlatform.getInstance().pay(game.host.current, gold());
        assertEquals("pay 11", game.next(3));
        assertTrue(ShadowToast.showedToast("请到移动端完成支付。"));
        // The static flag is cleared, and the last login checks that an ordinary login works again
        // afterwards.
        LYServerStandIn.qrCodeLogin = false;
        assertEquals("login 4", game.loginAtVivo());
    }

    @Test
    public void preOrdersBecomeThePaysExtension() {
        GameWithServer game = GameWithServer.start();
        assertEquals("login 4", game.loginAtVivo());
        // Both pre-order entry points run. before is read on each pass because each pass adds one
        // pay event.
        for (boolean accountOnly : new boolean[] {false, true}) {
            int before = game.events.size();
            if (accountOnly) {
                LYPlatform.getInstance().startOrderAndPayAccOnly(game.host.current, mpGold(), LYServerStandIn.BASE_URL + "/");
            } else {
                LYPlatform.getInstance().startOrderAndPay(game.host.current, mpGold(), LYServerStandIn.BASE_URL + "/");
            }
            assertEquals("pay 11", game.next(before));
            PayParams paid = StatisticsTools.getCachePayParams();
            // The pre-order's id becomes the pay's extension. The LY order id is used both as the
            // order id and as vivo's cpOrderNo.
            assertEquals(LYServerStandIn.lastMpOrderID, paid.getExtension());
            assertEquals(LYServerStandIn.lastOrderID, paid.getOrderID());
            assertEquals(LYServerStandIn.lastOrderID, VivoUnionSDK.lastPayInfo.cpOrderNo);
        }

        // With mpCode 500 the pre-order fails. The events are login, pay, pay, so this answer is
        // at index 3.
        LYServerStandIn.mpCode = 500;
        LYPlatform.getInstance().startOrderAndPay(game.host.current, mpGold(), LYServerStandIn.BASE_URL + "/");
        assertEquals("pay 11", game.next(3));
    }

    @Test
    public void missedOrderIsConfirmedWithTheServerAndReportedComplete() {
        GameWithServer game = GameWithServer.start();
        // The missed order is put in vivo's static list, and finally clears it so no later test
        // sees it.
        VivoUnionSDK.missedOrders.add(new OrderResultInfo("vivo-missed-1", "LY-missed-1", "6"));
        try {
            // CHANLE_MENDORDER=1: the vivo login asks vivo for missed orders; each one the server
            // confirms (it checks the signature) is reported complete, and vivo drops it
            assertEquals("login 4", game.loginAtVivo());
            // Passes once the list is empty, that is, once vivo has dropped the order.
            game.await(VivoUnionSDK.missedOrders::isEmpty);
        } finally {
            VivoUnionSDK.missedOrders.clear();
        }
    }
}
