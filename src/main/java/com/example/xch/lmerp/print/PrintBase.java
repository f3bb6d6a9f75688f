package com.example.xch.lmerp.print;

/**
 * Base of the print templates: looks up the printer slots of DeviceConnFactoryManager.
 */
public class PrintBase {
    /**
     * The command language of printer slot id, or null when that slot is empty.
     */
    public static PrinterCommand GetCommand(int id) {
        // An id outside 0 to 3 throws.
        DeviceConnFactoryManager m = DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id];
        return m == null ? null : m.getCurrentPrinterCommand();
    }
}
