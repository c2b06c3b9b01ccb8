/*
 * Plain JUnit tests of TPFSdkInfo with no Android runtime. A null string, non-JSON text or a null
 * map gives an empty bag that writes "{}". getString returns any value as text, nested objects as
 * their JSON, and null when absent; getInt and getLong parse numeric text and give null when it
 * does not parse. getBoolean is true only for "1" or true, and putJson nests an object while
 * remove drops a key from both contains and toJson.
 */
package com.telvonix.sdk.define;

import org.json.JSONObject;
import org.junit.Test;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules of the key/value bag every SDK call and result goes through. */
public class TPFSdkInfoTest {

    @Test
    public void badOrMissingInputGivesAnEmptyBagThatStillWritesJson() {
        // The casts choose which constructor overload receives the null.
        assertEquals("{}", new TPFSdkInfo((String) null).toJson());
        assertEquals("{}", new TPFSdkInfo("not json").toJson());
        assertEquals("{}", new TPFSdkInfo((java.util.Map<String, String>) null).toJson());
        assertEquals("v", new TPFSdkInfo(Collections.singletonMap("k", "v")).getString("k"));
    }

    @Test
    public void readsGiveTextOfAnyValueAndParseNumbers() throws Exception {
        TPFSdkInfo info = new TPFSdkInfo("{\"n\":600,\"s\":\"42\",\"bad\":\"x\",\"b\":\"1\",\"t\":true,\"o\":{\"a\":1}}");
        assertEquals("600", info.getString("n"));
        assertEquals("{\"a\":1}", info.getString("o"));
        assertNull(info.getString("absent"));
        assertEquals(Integer.valueOf(42), info.getInt("s"));
        assertEquals(Long.valueOf(600), info.getLong("n"));
        assertNull(info.getInt("bad"));
        assertNull(info.getInt("absent"));
        assertTrue(info.getBoolean("b") && info.getBoolean("t"));
        // "42" is not a true boolean even though it parses as a number, and an absent key reads as
        // false rather than null.
        assertFalse(info.getBoolean("s") || info.getBoolean("absent"));

        info.putJson("Extra", new JSONObject("{\"OrderId\":\"1\"}"));
        info.remove("bad");
        JSONObject json = new JSONObject(info.toJson());
        assertEquals("1", json.getJSONObject("Extra").getString("OrderId"));
        assertFalse(info.contains("bad") || json.has("bad"));
    }
}
