package com.syrivan.skitudelibrary;

/**
 * Values that the host app sets for the whole process.
 */
public class Globalvariables {
    private static String resortName = "";

    public static String getResortName() {
        return resortName;
    }

    public static void setResortName(String resortName) {
        Globalvariables.resortName = resortName;
    }
}
