package com.example.xch.lmerp.print;

/**
 * Connect type
 */
public class ConnectType {
    /**
     * bluetooth
     */
    public final static String BLUETOOTH = "BLUETOOTH";
    /**
     * wifi
     */
    public final static String WIFI = "WIFI";
    /**
     * Serial Port
     */
    public final static String SERIAL_PORT = "SERIAL_PORT";
    /**
     * USB
     */
    public final static String USB = "USB";
}
