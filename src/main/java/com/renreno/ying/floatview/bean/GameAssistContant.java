/*
 * Shared static screen size fields, zero until something assigns them.
 */
package com.renreno.ying.floatview.bean;

public class GameAssistContant {

    public static int screenHeight = 0;
    public static int screenWidth = 0;

}
