/*
 * Maps the network firm id carried by ATAdInfo to a readable name used in the video ad callback
 * messages; any id without a case returns "unknow".
 */
package com.zeus.sdk.utils;

public class TopOnAdUtils {
    public static String getNetWorkName(int id) {
        String name;
        switch (id) {
            case 6:
                name = "Mintegral";
                break;
            case 8:
                name = "GDT";
                break;
            case 15:
                name = "TouTiao";
                break;

            case 17:
                name = "Oneway";
                break;

            case 28:
                name = "kuaishou";
                break;

            case 29:
                name = "Sigmob";
                break;

            default:
                name = "unknow";
                break;
        }
        return name;
    }
}
