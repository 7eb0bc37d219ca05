/*
 * Checks UrlParamBuilder's form body: empty with no parameters, pairs joined by ampersands in
 * insertion order, and values UTF-8 percent-encoded with spaces as plus signs. A null value is
 * written as an empty one.
 */
package com.belronix.rainbow.list.social;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UrlParamBuilderTest {

    @Test
    public void buildsAFormBodyInInsertionOrder() throws Exception {
        UrlParamBuilder builder = new UrlParamBuilder();
        assertEquals("", builder.build());

        builder.addParam("lists", "{\"a\":\"x&y=z\"}");
        builder.addParam("email", "me+you@shop.example");
        builder.addParam("format", null);
        builder.addParam("name", "Crème brûlée");
        // The plus sign in the address becomes %2B, so the server cannot read it back as a space.
        assertEquals("lists=%7B%22a%22%3A%22x%26y%3Dz%22%7D&email=me%2Byou%40shop.example&format="
                + "&name=Cr%C3%A8me+br%C3%BBl%C3%A9e", builder.build());
    }
}
