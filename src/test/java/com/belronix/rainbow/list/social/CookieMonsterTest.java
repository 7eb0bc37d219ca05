/*
 * Puts a Cookie object and raw Set-Cookie header strings into CookieMonster's store for the
 * Robolectric application, then rebuilds the request header from what retrieve returns. The store
 * keeps its state across calls within a test, so each expected header reflects every earlier store
 * and any logout in between.
 */
package com.belronix.rainbow.list.social;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.belronix.rainbow.list.login.datastruct.Cookie;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The cookie jar: what Set-Cookie headers leave in it and the Cookie header the client sends from it. */
@RunWith(RobolectricTestRunner.class)
public class CookieMonsterTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void setCookiesAreKeptOncePerNameWithoutQuotesOrAttributesAndSentJoinedBySemicolons() {
        Cookie device = new Cookie();
        device.key = "device_id";
        device.value = "d-1";
        CookieMonster.store(context, device);
        // The quoted value and the attributes of this first rl_session are dropped on storing, and
        // the next store's rl_session=second replaces it, so the header carries a single
        // rl_session entry.
        CookieMonster.store(context, List.of("rl_session=\"first\"; Max-Age=315360000; Path=/"));
        CookieMonster.store(context, List.of("rl_session=second; Path=/", "lang=en"));

        // Entries are joined by semicolons with no spaces.
        assertEquals("device_id=d-1;rl_session=second;lang=en", header());
        // parse puts everything after the first semicolon into misc, with the attributes left as
        // given.
        assertEquals("Max-Age=315360000; Path=/", CookieMonster.parse("rl_session=\"first\"; Max-Age=315360000; Path=/").misc);
    }

    @Test
    public void afterLogoutNoCookieIsSentAndTheNextLoginsIsTheOnlyOne() {
        CookieMonster.store(context, List.of("device_id=d-1", "rl_session=old"));
        // Logout removes every cookie, device_id included, so the built header is the empty
        // string.
        LoginManager.logout(context);
        assertEquals("", header());

        CookieMonster.store(context, List.of("rl_session=new; Path=/"));
        assertEquals("rl_session=new", header());
    }

    @Test
    public void anEmptyValueIsKeptAndAValueWithEqualsSignsIsKeptWhole() {
        // Only the first equals sign splits name from value, so token keeps a=b, and rl_session=
        // is stored with an empty value rather than dropped.
        CookieMonster.store(context, List.of("rl_session=", "token=a=b; Path=/"));
        assertEquals("rl_session=;token=a=b", header());
    }

    private String header() {
        return CookieMonster.buildCookieHeader(CookieMonster.retrieve(context, null));
    }
}
