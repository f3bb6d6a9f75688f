package com.example.xch.lmerp.print;

/**
 * Command language of a connected printer: ESC/POS receipts, TSPL labels or CPCL labels.
 */
public enum PrinterCommand {
    /**
     * The names must match the CMDS strings in printSetActivity, which are turned into values with
     * valueOf.
     */
    ESC, TSPL, CPCL
}
