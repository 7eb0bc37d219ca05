/*
 * Collects name and value pairs and joins them into one form body, URL-encoding each name and
 * value as UTF-8 and keeping the order they were added in.
 */
package com.belronix.rainbow.list.social;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds the application/x-www-form-urlencoded body of a POST request,
 * with the parameters in the order they were added.
 */
public class UrlParamBuilder {
    /**
     * Each entry is a two-element array of name then value, and duplicate names are kept as
     * separate pairs.
     */
    private final List<String[]> params = new ArrayList<String[]>();

    public void addParam(String name, String value) {
        // A null value is stored as "", so it is sent as "name=".
        params.add(new String[] { name, value == null ? "" : value });
    }

    public String build() throws UnsupportedEncodingException {
        StringBuilder body = new StringBuilder();
        for (String[] param : params) {
            // The '&' goes only between pairs: adding ("a", "1") and then ("b", null) builds
            // "a=1&b=". With no pairs, the result is "".
            if (body.length() > 0) {
                body.append('&');
            }
            // URLEncoder turns a space into '+', and '&' and '=' into %26 and %3D, so a value
            // holding them cannot split a pair.
            body.append(URLEncoder.encode(param[0], "UTF-8"))
                .append('=')
                .append(URLEncoder.encode(param[1], "UTF-8"));
        }
        return body.toString();
    }
}
