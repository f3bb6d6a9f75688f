/*
 * Named integer key codes for the FN, SCAN, LEFT and RIGHT keys.
 */
package com.uc.pdasdk.utils;

public class KeyCode
{
    public static final int FN = 133;
    public static final int SCAN = 286;
    public static final int LEFT = 131;
    public static final int RIGHT = 132;
}
