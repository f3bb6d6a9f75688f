/*
 * Holds the result of a request: a list of key strings and an error source, message and number.
 * getLong and getDouble parse one entry of the key list by index.
 */
package com.example.xch.lmerp.my;

import java.util.List;

public class ReMsg {

    private List<String> Keys;
    public void setKeys(List<String> keys) {
        Keys = keys;
    }

    public List<String> getKeys() {
        return Keys;
    }

    private String ErrorSource;
    public void setErrorSource(String errorSource) {
        ErrorSource = errorSource;
    }
    public String getErrorSource() { return ErrorSource;    }

    private String ErrorMessage;
    public void setErrorMessage(String errorMessage) {
        ErrorMessage = errorMessage;
    }
    public String getErrorMessage() {
        return ErrorMessage;
    }

    private int ErrorNumber;
    public void setErrorNumber(int errorNumber) {
        ErrorNumber = errorNumber;
    }
    public int getErrorNumber() {
        return ErrorNumber;
    }

    /**
     * Parses through Double and then truncates, so "12.9" gives 12, "NaN" gives 0 and "1e20" is
     * clamped to Long.MAX_VALUE. A bad index, a null list or text that cannot be parsed throws.
     */
    public long getLong(int _Ind){
        Double D=Double.valueOf(Keys.get(_Ind));
        return D.longValue();
    }

    public Double  getDouble(int _Ind){
        return Double.valueOf(Keys.get(_Ind));
    }
}
