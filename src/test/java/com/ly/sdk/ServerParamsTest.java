/*
 * Asks the LY server for two named parameters with getInitParams and collects the callback's
 * answers in a list. The first answer must map each name to the server's default value. After the
 * server switches to state 5 with a message, the callback gets null and a toast shows the state
 * and the message.
 */
package com.ly.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ly.sdk.platform.LYPlatform;
import com.ly.server.LYServerStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** A game reads its parameters from the LY server. */
@RunWith(RobolectricTestRunner.class)
public class ServerParamsTest {
    @Test
    public void initParamsGiveTheServersValuesOrItsMessage() {
        GameWithServer game = GameWithServer.start();
        // A thread-safe list, so the callback can add to it while await polls its size from the
        // test thread.
        List<Map<String, String>> answers = new CopyOnWriteArrayList<>();
        String[] names = {"serviceQQ", "noticeSwitch"};
        LYPlatform.getInstance().getInitParams(game.host.current, names, answers::add);
        game.await(() -> answers.size() == 1);
        Map<String, String> expected = new HashMap<>();
        expected.put("serviceQQ", "10001");
        expected.put("noticeSwitch", "1");
        assertEquals(expected, answers.get(0));

        // With a non-success state the answer is null. The toast text joins the state and the
        // message with two spaces before "data:".
        LYServerStandIn.initParaState = 5;
        LYServerStandIn.initParaMessage = "游戏参数未配置";
        LYPlatform.getInstance().getInitParams(game.host.current, names, answers::add);
        game.await(() -> answers.size() == 2);
        assertNull(answers.get(1));
        assertTrue(ShadowToast.showedToast("state: 5  data: 游戏参数未配置"));
    }
}
