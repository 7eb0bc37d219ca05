/*
 * Static conversions between String arrays, int arrays and lists, plus concatenation and
 * de-duplication; each method returns a new array.
 */
package com.belronix.generic;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ArrayUtils {
    public static String[] join(String[] stringA, String[] stringB) {
        // The result holds all of stringA followed by all of stringB; a null array throws
        // NullPointerException.
        String[] result = new String[stringA.length + stringB.length];
        for (int i=0; i<stringA.length; i++) {
            result[i] = stringA[i];
        }
        for (int j=0; j<stringB.length; j++) {
            result[stringA.length+j] = stringB[j];
        }
        return result;
    }

    public static String[] getUnique(String[] input) {
        // The HashSet drops duplicates, so the returned order need not match the input order.
        Set<String> temp = new HashSet<String>(Arrays.asList(input));
        return temp.toArray(new String[temp.size()]);
    }

    public static int[] toArray(List<Integer> intList) {
        int size = intList.size();
        int[] result = new int[size];
        for (int i = 0 ; i < size ; i++) {
            // Auto-unboxing throws NullPointerException for a null element.
            result[i] = intList.get(i);
        }
        return result;
    }

    public static String[] toArray(ArrayList<String> initList) {
        return initList.toArray(new String[initList.size()]);
    }

    public static String[] convert(int[] intArr) {
        int size = intArr.length;
        String[] result = new String[intArr.length];
        for (int i=0; i<size; i++) {
            result[i] = Integer.toString(intArr[i]);
        }
        return result;
    }
}
