package com.ly.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ly.sdk.eventlog.StatisticsTools;
import com.ly.sdk.platform.LYPlatform;
import com.ly.server.LYServerStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Pay: the LY server's order reaches the pay plugin (SimpleDefaultPay here, which only shows a
 * toast); failures reach the game as 11.
 */
@RunWith(RobolectricTestRunner.class)
public class PayTest {
    private static final String PAY_PLUGIN_TOAST = "调用[支付接口]接口成功，PayParams中的参数，"
            + "除了extension，其他的请都赋值，最后还需要经过打包工具来打出最终的渠道包。";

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
    public void payTakesTheServersOrderToThePayPlugin() {
        GameWithServer game = GameWithServer.start();
        assertEquals("login 4", game.login("openid-a"));
        PayParams p = gold();
        LYPlatform.getInstance().pay(game.host.current, p);
        game.await(() -> ShadowToast.showedToast(PAY_PLUGIN_TOAST));

        assertEquals(LYServerStandIn.lastOrderID, p.getOrderID());
        assertEquals(LYServerStandIn.BASE_URL + "/pay/vivo/payCallback", p.getPayCallUrl());
        assertSame(p, StatisticsTools.getCachePayParams());
        assertEquals("[login 4]", game.events.toString());
    }

    @Test
    public void refusedOrderAndQrCodeLoginPackageFailWith11() {
        GameWithServer game = GameWithServer.start();
        assertEquals("login 4", game.login("openid-a"));
        LYServerStandIn.orderState = 0;
        LYPlatform.getInstance().pay(game.host.current, gold());
        assertEquals("pay 11", game.next(1));

        LYServerStandIn.qrCodeLogin = true;
        assertEquals("login 4", game.login("openid-a"));
        LYPlatform.getInstance().pay(game.host.current, gold());
        assertEquals("pay 11", game.next(3));
        assertTrue(ShadowToast.showedToast("请到移动端完成支付。"));
        LYServerStandIn.qrCodeLogin = false;
        assertEquals("login 4", game.login("openid-a"));
    }

    @Test
    public void preOrdersBecomeThePaysExtension() {
        GameWithServer game = GameWithServer.start();
        assertEquals("login 4", game.login("openid-a"));
        for (boolean accountOnly : new boolean[] {false, true}) {
            ShadowToast.reset();
            if (accountOnly) {
                LYPlatform.getInstance().startOrderAndPayAccOnly(game.host.current, mpGold(), LYServerStandIn.BASE_URL + "/");
            } else {
                LYPlatform.getInstance().startOrderAndPay(game.host.current, mpGold(), LYServerStandIn.BASE_URL + "/");
            }
            game.await(() -> ShadowToast.showedToast(PAY_PLUGIN_TOAST));
            PayParams paid = StatisticsTools.getCachePayParams();
            assertEquals(LYServerStandIn.lastMpOrderID, paid.getExtension());
            assertEquals(LYServerStandIn.lastOrderID, paid.getOrderID());
        }

        LYServerStandIn.mpCode = 500;
        LYPlatform.getInstance().startOrderAndPay(game.host.current, mpGold(), LYServerStandIn.BASE_URL + "/");
        assertEquals("pay 11", game.next(1));
    }
}
