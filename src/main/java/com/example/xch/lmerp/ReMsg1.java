/*
 * Error fields and other values kept in a Hashtable, read back through typed getters. Most getters
 * convert the value's toString text, so a stored number or string works alike. Numeric getters
 * parse through Double, so "3" and "3.0" both give 3, and the fractional part is cut toward zero:
 * "2.9" gives 2.
 */
package com.example.xch.lmerp;

import java.sql.Date;
import java.util.Hashtable;

import okio.ByteString;

/**
 * Raw Hashtable, so keys and values are untyped and a missing key or null value makes every getter
 * below except getDate throw NullPointerException.
 */
public class ReMsg1 extends Hashtable {
    public void setErrorSource(String src){
        super.put("ErrorSource",src);
    }
    public void setErrorMessage(String msg){
        super.put("ErrorMessage",msg);
    }
    public void setErrorNumber(int number){
        super.put("ErrorNumber",number);
    }
    public long getErrorNumber() {
        // setErrorNumber stores an int, so 5 comes back as "5" and then 5L.
        return Double.valueOf(super.get("ErrorNumber").toString()).longValue();
    }
    public String  getErrorSource() {
        return super.get("ErrorSource").toString();
    }
    public String  getErrorMessage() {
        return super.get("ErrorMessage").toString();
    }
    public  String getString(Object key){return super.get(key).toString() ;}
    /**
     * Boolean.valueOf gives true only for "true" in any letter case; any other text gives false.
     */
    public  boolean getBoolean(Object key){return Boolean.valueOf(super.get(key).toString());}
    public  Long getLong(Object key){return Double.valueOf(super.get(key).toString()).longValue();}
    /**
     * Narrowing a double clamps at the int range, so "3000000000" gives 2147483647.
     */
    public  Integer getInt(Object key){return Double.valueOf(super.get(key).toString()).intValue();}
    /**
     * Casts instead of parsing, so a value of another type throws ClassCastException.
     */
    public  Date getDate(Object key){return (Date) super.get(key);}
    public  Double getDouble(Object key){return Double.valueOf(super.get(key).toString());}
    public  float getFloat(Object key){return Double.valueOf(super.get(key).toString()).floatValue() ;}
    /**
     * Needs plain integer text from -128 to 127; "1.0" or "200" throws NumberFormatException.
     */
    public  Byte getByte(Object key){return Byte.valueOf(super.get(key).toString());}
    public ByteString getByteString(Object key){return ByteString.encodeUtf8(super.get(key).toString());}
    public byte[] getBytes(Object key){
        // Encodes with the platform default charset, unlike getByteString, which always uses
        // UTF-8.
        return super.get(key).toString().getBytes();
    }
}
