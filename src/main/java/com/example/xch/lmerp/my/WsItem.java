/*
 * Carries one data row between the app and the service as private fields, each with a getter and a
 * setter, which Gson reads and writes in WS1. SaveMTM sends lists of this type, and QryOrder and
 * QryStock parse their "data" value into it. Each field has @SerializedName, so its JSON key stays
 * as written even if the Java field is renamed. Absent keys leave the strings null and the int and
 * double fields at 0.
 */
package com.example.xch.lmerp.my;

import com.google.gson.annotations.SerializedName;

public class WsItem {
    public void setCode(String value) {
        this.Code = value;
    }
    public String getCode() {
        return this.Code;
    }

    /**
     * Gson matches keys case-sensitively, so the server must send exactly "Code".
     */
    @SerializedName("Code")
    private String Code;
    public void setWH(String value) {
        this.WH = value;
    }
    public String getWH() {
        return this.WH;
    }

    @SerializedName("WH")
    private String WH;
    public void setQTY(int value) {
        this.QTY = value;
    }
    public int getQTY() {
        return this.QTY;
    }

    /**
     * A missing or JSON-null QTY reads as 0, so zero and absent cannot be told apart.
     */
    @SerializedName("QTY")
    private int QTY;
    public void setSTR1(String value) {
        this.STR1 = value;
    }
    public String getSTR1() {
        return this.STR1;
    }

    @SerializedName("STR1")
    private String STR1;
    public void setSTR2(String value) {
        this.STR2 = value;
    }
    public String getSTR2() {
        return this.STR2;
    }

    @SerializedName("STR2")
    private String STR2;
    public void setSTR3(String value) {
        this.STR3 = value;
    }
    public String getSTR3() {
        return this.STR3;
    }

    @SerializedName("STR3")
    private String STR3;
    public void setSTR4(String value) {
        this.STR4 = value;
    }
    public String getSTR4() {
        return this.STR4;
    }

    @SerializedName("STR4")
    private String STR4;
    public void setSTR5(String value) {
        this.STR5 = value;
    }
    public String getSTR5() {
        return this.STR5;
    }

    @SerializedName("STR5")
    private String STR5;
    public void setSTR6(String value) {
        this.STR6 = value;
    }
    public String getSTR6() {
        return this.STR6;
    }

    @SerializedName("STR6")
    private String STR6;
    public void setSTR7(String value) {
        this.STR7 = value;
    }
    public String getSTR7() {
        return this.STR7;
    }

    @SerializedName("STR7")
    private String STR7;
    public void setSTR8(String value) {
        this.STR8 = value;
    }
    public String getSTR8() {
        return this.STR8;
    }

    @SerializedName("STR8")
    private String STR8;
    public void setINT1(int value) {
        this.INT1 = value;
    }
    public int getINT1() {
        return this.INT1;
    }

    @SerializedName("INT1")
    private int INT1;
    public void setINT2(int value) {
        this.INT2 = value;
    }
    public int getINT2() {
        return this.INT2;
    }

    @SerializedName("INT2")
    private int INT2;
    public void setINT3(int value) {
        this.INT3 = value;
    }
    public int getINT3() {
        return this.INT3;
    }

    @SerializedName("INT3")
    private int INT3;
    public void setDB1(double value) {
        this.DB1 = value;
    }
    public double getDB1() {
        return this.DB1;
    }

    /**
     * The double fields likewise default to 0.0, and Gson reads JSON numbers such as 2 or 2.5 into
     * them.
     */
    @SerializedName("DB1")
    private double DB1;
    public void setDB2(double value) {
        this.DB2 = value;
    }
    public double getDB2() {
        return this.DB2;
    }

    @SerializedName("DB2")
    private double DB2;
    public void setDB3(double value) {
        this.DB3 = value;
    }
    public double getDB3() {
        return this.DB3;
    }

    @SerializedName("DB3")
    private double DB3;
    public void setREM(String value) {
        this.REM = value;
    }
    public String getREM() {
        return this.REM;
    }

    @SerializedName("REM")
    private String REM;
    public void setLOC(String value) {
        this.LOC = value;
    }
    public String getLOC() {
        return this.LOC;
    }

    @SerializedName("LOC")
    private String LOC;
    public void setLOT(String value) {
        this.LOT = value;
    }
    public String getLOT() {
        return this.LOT;
    }

    @SerializedName("LOT")
    private String LOT;
    public void setITM(String itm) {
        this.itm = itm;
    }
    public String getITM() {
        return this.itm;
    }

    /**
     * The field name is lower-case, but the JSON key and its accessors use ITM, matching the other
     * upper-case keys.
     */
    @SerializedName("ITM")
    private String itm;
    public void setS1(String value) {
        this.S1 = value;
    }
    public String getS1() {
        return this.S1;
    }

    @SerializedName("S1")
    private String S1;
    public void setS2(String value) {
        this.S2 = value;
    }
    public String getS2() {
        return this.S2;
    }

    @SerializedName("S2")
    private String S2;
    public void setNO(String value) {
        this.NO = value;
    }
    public String getNO() {
        return this.NO;
    }

    /**
     * With the default new Gson() that WS1 uses, string fields that are still null, such as NO,
     * are left out of the JSON sent, while the int and double fields are always written.
     */
    @SerializedName("NO")
    private String NO;
}
