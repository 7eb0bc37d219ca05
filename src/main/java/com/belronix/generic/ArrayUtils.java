package com.belronix.generic;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ArrayUtils {
    public static String[] join(String[] stringA, String[] stringB) {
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
        Set<String> temp = new HashSet<String>(Arrays.asList(input));
        String[] uq = temp.toArray(new String[temp.size()]);
        return uq;
    }

    public static int[] toArray(List<Integer> intList) {
        int size = intList.size();
        int[] result = new int[size];
        for (int i = 0 ; i < size ; i++) {
            result[i] = intList.get(i);
        }
        return result;
    }

    public static String[] toArray(ArrayList<String> initList) {
        String [] result = new String[initList.size()];
        String[] result1 = initList.toArray(result);
        return result1;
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
