/*
 * Names the printer models the SDK distinguishes, as enum constants.
 */
package roco.iot.sdk;

public enum PrinterType {
    TIII, T5, T8, T9, POS76
}
