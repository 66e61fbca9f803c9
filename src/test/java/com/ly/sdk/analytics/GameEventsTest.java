/*
 * Each test starts the SDK with consent given and init finished, and then uses LYPlatform's event,
 * user-property and public-data calls. It reads what the ThinkingData replacement and the SLS
 * replacement captured, through Telemetry.event, events and log. Some events also update the
 * GameRoleData singleton, so the test checks it as well.
 */
package com.ly.sdk.analytics;

import static com.ly.sdk.analytics.Telemetry.await;
import static com.ly.sdk.analytics.Telemetry.event;
import static com.ly.sdk.analytics.Telemetry.events;
import static com.ly.sdk.analytics.Telemetry.log;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.bellevel.sdk.Host;
import com.ly.sdk.ALLALIO;
import com.ly.sdk.eventlog.GameRoleData;
import com.ly.sdk.eventlog.LYProPertiesType;
import com.ly.sdk.platform.LYPlatform;
import com.ly.server.LYServerStandIn;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

/** What a game reports through LYPlatform's event calls, as the analytics replacements receive it. */
@RunWith(RobolectricTestRunner.class)
public class GameEventsTest {

    @Test
    public void customEventsReachThinkingDataSlsAndTheRoleData() throws Exception {
        Activity game = Telemetry.agreedAndInitialised().current;
        LYPlatform platform = LYPlatform.getInstance();
        HashMap<String, Object> enter = new HashMap<>();
        enter.put("role_id", "r-8812");
        enter.put("role_name", "Aster");
        enter.put("role_level", "30");
        enter.put("server_id", "s-3");
        enter.put("server_name", "Dawn");
        // A single enter_game shows up in three places. ThinkingData gets it as properties with
        // role_id as account_id, SLS gets an ly_entry_game log, and GameRoleData gets all five
        // role fields.
        platform.doCustomizeEvent(game, "enter_game", enter);

        JSONObject entered = event("enter_game");
        assertEquals("Aster", entered.getJSONObject("properties").getString("role_name"));
        assertEquals("r-8812", entered.getString("account_id"));
        // The SLS log can arrive later than the ThinkingData event, so it is awaited before its
        // values are read.
        assertTrue(await(() -> log("ly_entry_game") != null));
        assertEquals("r-8812", log("ly_entry_game").getJSONObject("values").getString("role_id"));
        GameRoleData role = GameRoleData.getRoleDataInstance();
        assertEquals("r-8812 Aster 30 s-3 Dawn", role.getRoleId() + " " + role.getRoleName() + " "
                + role.getRoleLevel() + " " + role.getServerId() + " " + role.getServerName());

        HashMap<String, Object> levelUp = new HashMap<>();
        levelUp.put("role_level", "31");
        // A levelup carrying only role_level changes the stored level from 30 to 31.
        platform.doCustomizeEvent(game, "trigger_levelup", levelUp);
        assertEquals("31", event("trigger_levelup").getJSONObject("properties").getString("role_level"));
        assertEquals("31", role.getRoleLevel());

        // Properties can be passed as a JSON string as well as a map. A check id makes the event
        // type "track_first" and is carried as first_check_id.
        platform.doCustomizeEvent(game, "finish_loading", "{\"role_level\":\"99\",\"step\":2}");
        HashMap<String, Object> first = new HashMap<>();
        first.put("role_level", "98");
        platform.doCustomizeEvent(game, "first_pay", "chk-1", first);
        platform.doCustomizeEvent(game, "first_share", "chk-2", "{\"to\":\"wechat\"}");
        assertEquals(2, event("finish_loading").getJSONObject("properties").getInt("step"));
        assertEquals("track", event("finish_loading").getString("type"));
        assertEquals("track_first chk-1 98", event("first_pay").getString("type") + " "
                + event("first_pay").getString("first_check_id") + " "
                + event("first_pay").getJSONObject("properties").getString("role_level"));
        assertEquals("chk-2 wechat", event("first_share").getString("first_check_id") + " "
                + event("first_share").getJSONObject("properties").getString("to"));
        // finish_loading said 99 and first_pay said 98, yet the stored level is still 31. So
        // neither those events nor first_share change the role data.
        assertEquals("31", role.getRoleLevel());
    }

    @Test
    public void userPropertiesReachThinkingDataByType() throws Exception {
        Activity game = Telemetry.agreedAndInitialised().current;
        HashMap<String, Object> set = new HashMap<>();
        set.put("vip", 3);
        LYPlatform.getInstance().doPropertiesEvent(game, LYProPertiesType.user_set, set);
        HashMap<String, Object> once = new HashMap<>();
        once.put("first_server", "s-3");
        LYPlatform.getInstance().doPropertiesEvent(game, LYProPertiesType.user_setOnce, once);
        HashMap<String, Object> add = new HashMap<>();
        add.put("gems", 60);
        add.put("note", "not a number");
        LYPlatform.getInstance().doPropertiesEvent(game, LYProPertiesType.user_add, add);

        // Scans every captured line and keeps the last properties seen for each of the three
        // types.
        JSONObject userSet = null;
        JSONObject userSetOnce = null;
        JSONObject userAdd = null;
        for (JSONObject line : events()) {
            switch (line.getString("type")) {
                case "user_set": userSet = line.getJSONObject("properties"); break;
                case "user_setOnce": userSetOnce = line.getJSONObject("properties"); break;
                case "user_add": userAdd = line.getJSONObject("properties"); break;
                default: break;
            }
        }
        assertEquals("3", userSet.getString("vip"));
        assertEquals("s-3", userSetOnce.getString("first_server"));
        assertEquals(60, userAdd.getInt("gems"));
        // user_add keeps the numeric gems and drops the non-numeric note.
        assertFalse(userAdd.has("note"));
    }

    @Test
    public void publicDataCarriesTheAccountAfterALogin() throws Exception {
        Host host = Telemetry.agreedAndInitialised();
        // Logs in and waits until the sdk_login event has been captured.
        Telemetry.login(host, () -> event("sdk_login") != null);
        LYPlatform platform = LYPlatform.getInstance();
        HashMap<String, String> data = platform.getPublicData(host.current);
        String openid = host.current.getSharedPreferences("vivo_union_stand_in", Context.MODE_PRIVATE).getString("openId", null);
        assertEquals(String.valueOf(LYServerStandIn.userID(openid)), data.get("account_id"));
        // Channel sort id 1201, the package name, and the same uuid that getUUID returns.
        assertEquals("1201 com.bellevel.sdk " + platform.getUUID(host.current),
                data.get("channel_sort_id") + " " + data.get("package_name") + " " + data.get("uuid"));

        // a channel whose login result names its platform: the SDK keeps it with the token
        ALLALIO.getInstance().onLoginResult("{\"openid\":\"o-9\",\"token\":\"t-9\",\"platformId\":\"pf-3\"}");
        // Awaited because the new login goes through the server's auth first. Afterwards the
        // platformId from the channel's login result appears in public data, and account_id
        // switches to o-9's user id.
        assertTrue(await(() -> "pf-3".equals(platform.getPublicData(host.current).get("platformId"))));
        assertEquals(String.valueOf(LYServerStandIn.userID("o-9")), platform.getPublicData(host.current).get("account_id"));
    }
}
