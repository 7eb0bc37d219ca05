/*
 * Turns a JSON reply with TYPE and MSG into a RainbowServerResponse through
 * Utils.convertJSONToServerResponse. It checks the type predicates, the code taken from a
 * parenthesised number at the start of MSG, and that msg itself is kept unchanged.
 */
package com.belronix.rainbow.list.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belronix.rainbow.list.login.datastruct.RainbowServerResponse;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The standard reply envelope {"TYPE", "MSG"}, and the "(digits)" code a message may start with. */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void aLeadingCodeIsTakenAsTheMessageCodeAndTheMessageKeptWhole() throws Exception {
        // "(016)" at the very start becomes the code compared with MessageCodes.LOGIN_REQUIRED,
        // while msg still begins with it.
        RainbowServerResponse response = envelope("ERROR", "(016) Login required");

        assertTrue(response.isError());
        assertTrue(response.responseCodeIs(MessageCodes.LOGIN_REQUIRED));
        assertEquals("(016) Login required", response.msg);
    }

    @Test
    public void aCodeElsewhereInTheMessageIsNoCode() throws Exception {
        // The same "(016)" after an address gives an empty msgCode rather than null, because only
        // a code at the start counts.
        RainbowServerResponse response = envelope("FAILED", "nobody@mail.example (016) is not a registered user.");

        assertTrue(response.isFailed());
        assertEquals("", response.msgCode);
    }

    private static RainbowServerResponse envelope(String type, String msg) throws Exception {
        return Utils.convertJSONToServerResponse(new JSONObject().put("TYPE", type).put("MSG", msg));
    }
}
