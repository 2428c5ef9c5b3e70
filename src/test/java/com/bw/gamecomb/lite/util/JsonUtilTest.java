/*
 * Checks JsonUtil in both directions on the login types. fromJson must fill a reply, including its
 * int field and nested map, and toJson must write only the fields that are set, escaping quotes
 * and control characters.
 */
package com.bw.gamecomb.lite.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.bw.gamecomb.lite.model.GameLoginReq;
import com.bw.gamecomb.lite.model.GameLoginResp;

import java.util.Collections;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonUtilTest {

    @Test
    public void fromJsonReadsLoginAnswerWithNestedExtra() {
        // userNumId comes from a JSON number and extra from a nested object, which must arrive as
        // a Map equal to {level: 3}.
        GameLoginResp resp = JsonUtil.fromJson(
                "{\"code\":0,\"msg\":\"ok\",\"userNumId\":42,\"sign\":\"s\",\"extra\":{\"level\":\"3\"}}",
                GameLoginResp.class);
        assertEquals(0, resp.getCode());
        assertEquals("ok", resp.getMsg());
        assertEquals(42, resp.getUserNumId());
        assertEquals("s", resp.getSign());
        assertEquals(Collections.singletonMap("level", "3"), resp.getExtra());
    }

    @Test
    public void toJsonHoldsFieldsSetAndLeavesOutNullOnes() throws Exception {
        GameLoginReq req = new GameLoginReq();
        req.setUserId("alice");
        req.setPassword("say \"hi\"\n\tbye");
        req.setExtra(Collections.singletonMap("level", "3"));
        String text = JsonUtil.toJson(req);
        // The newline and tab in the password must be escaped, so the raw text holds neither, yet
        // parsing restores them.
        assertFalse(text.contains("\n") || text.contains("\t"));
        JSONObject json = new JSONObject(text);
        assertEquals("alice", json.getString("userId"));
        assertEquals("say \"hi\"\n\tbye", json.getString("password"));
        assertEquals("3", json.getJSONObject("extra").getString("level"));
        assertFalse(json.has("gameId"));
        // Exactly three keys: gameId, channelId and imei, never set, are left out rather than
        // written as null.
        assertEquals(3, json.length());
    }
}
