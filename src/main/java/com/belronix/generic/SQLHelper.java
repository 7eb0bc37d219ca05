/*
 * Builds pieces of SQL text: quoting for string literals and selections made of parameter
 * placeholders.
 */
package com.belronix.generic;

public class SQLHelper {
    public static String encode(String input) {
        // Doubles each single quote, as SQL string literals require, so it's becomes it''s; decode
        // reverses this.
        return input.replaceAll("\'", "\'\'");
    }

    public static String decode(String input) {
        return input.replaceAll("\'\'", "\'");
    }

    /**
     * With count 3 and column id this returns "( id = ? OR id = ? OR id = ?)"; a count of zero or
     * less still yields one placeholder, and the caller must pass as many selection arguments as
     * placeholders.
     */
    public static String buildSelection(int count, String columnName, String delimiter) {
        String selection = "( ";
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                selection += columnName + " = ?";
                if (i < count - 1) {
                    selection += delimiter;
                }
            }
        }
        else {
            selection += columnName + " = ?";
        }
        selection += ")";
        return selection;
    }

    public static String buildSelection(int count, String columnName) {
        return buildSelection(count, columnName, " OR ");
    }
}
