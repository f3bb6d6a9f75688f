/*
 * Holds one row as public fields that Gson maps by their own names. CUS_NO is the only private
 * field with accessors, and CUS_NO and SNM carry explicit JSON keys.
 */
package com.example.xch.lmerp.my;

import com.google.gson.annotations.SerializedName;

public class dtSO
{
    public int ITM;
    public String BMCD;
    public String PRD_NO;
    public String CZ;
    public String PRD_NAME;
    public String SPC;
    public String PRD_MARK;
    public int QTY_PS;
    public int QTY_RPT;
    public int QTY;
    public String TRD_ITM;
    public int TMQTY;
    /**
     * W and H are boxed Double, so absent values stay null, unlike the int fields, which default
     * to 0.
     */
    public Double W;
    public Double H;
    public String TM;
    public String OS_NO;
    public String CUS_OS_NO;
    public String UNIT;
    public String NAME;

    public void setCUS_NO(String value) {
        this.CUS_NO = value;
    }

    public String getCUS_NO() {
        return this.CUS_NO;
    }
    @SerializedName("CUS_NO")
    private String CUS_NO;

    @SerializedName("SNM")
    public String SNM;
}
