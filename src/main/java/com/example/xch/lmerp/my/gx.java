/*
 * Holds one record as a plain mutable bean whose private fields are reached only through matching
 * getter and setter pairs, with no constructor, validation, derived values or cross-field checks.
 * Callers fill an instance field by field in any order, and each getter returns exactly the last
 * value its setter stored, or the Java default (0, null or false) for a field never set. Date-like
 * values such as BD, ED, CYMD, StartDate and DueDate stay plain Strings, so any format checking or
 * parsing falls to the code that reads them.
 */
package com.example.xch.lmerp.my;

/**
 * Built only through the implicit no-argument constructor, so a fresh instance has every int at 0,
 * every String null and PRT false until a setter runs.
 */
public class gx {
    /**
     * Independent of ITM1, so setting one never changes the other.
     */
    private int ITM;
    private String CARDNO;
    private int SEQ;
    private String CODE;
    private String DES;
    /**
     * Kept apart from DES, and its accessor pair sits at the end of the class in one-line form.
     */
    private String Des1;
    private String DEF_WC;
    private String WC;
    /**
     * These int fields take any value, including zero and negatives, because their setters check
     * no range.
     */
    private int WKTIMES;
    private int PRI;
    private int MATIMES;
    private String BD;
    private String ED;
    private String SBD;
    private String SED;
    /**
     * None of the quantity fields (PQTY, SQTY, Qty, SCQTY, BATQTY) is computed from another, so a
     * caller that changes one must update any related field itself.
     */
    private int PQTY;
    private int SQTY;
    private String SWC;
    /**
     * Separate from Status, so code reading one will not see values written to the other.
     */
    private int STA;
    private String CUSER;
    private String CYMD;
    private String MUSER;
    private String MYMD;
    private String MODIFY_DATE;
    /**
     * Held as a String, while the similarly named MoDId is an int, so the two cannot be assigned
     * to each other without conversion.
     */
    private String MoId;
    private int SortSeq;
    private String PRD_NO;
    private String PRD_NAME;
    /**
     * The only field starting with a lowercase letter; its accessors, setCInvStd and getCInvStd,
     * capitalise that first letter.
     */
    private String cInvStd;
    private String OS_NO;
    private int OrderSeq;
    private int Qty;
    private int MoDId;
    private int ITM1;
    private String StartDate;
    private String DueDate;
    private String CYMD1;
    /**
     * Defaults to false, and is read through getPRT rather than an is-prefixed getter.
     */
    private boolean PRT;
    private int SCQTY;
    private int Status;
    private int BATQTY;

    /**
     * Stores the argument as given, so setITM(-5) followed by getITM() returns -5.
     */
    public void setITM(int ITM) {
        this.ITM = ITM;
    }

    public int getITM() {
        return ITM;
    }

    /**
     * Stores the String reference unchanged, so null or an empty String is kept and later returned
     * by getCARDNO.
     */
    public void setCARDNO(String CARDNO) {
        this.CARDNO = CARDNO;
    }

    public String getCARDNO() {
        return CARDNO;
    }

    public void setSEQ(int SEQ) {
        this.SEQ = SEQ;
    }

    public int getSEQ() {
        return SEQ;
    }

    public void setCODE(String CODE) {
        this.CODE = CODE;
    }

    public String getCODE() {
        return CODE;
    }

    public void setDES(String DES) {
        this.DES = DES;
    }

    public String getDES() {
        return DES;
    }

    public void setDEF_WC(String DEF_WC) {
        this.DEF_WC = DEF_WC;
    }

    public String getDEF_WC() {
        return DEF_WC;
    }

    public void setWC(String WC) {
        this.WC = WC;
    }

    public String getWC() {
        return WC;
    }

    public void setWKTIMES(int WKTIMES) {
        this.WKTIMES = WKTIMES;
    }

    public int getWKTIMES() {
        return WKTIMES;
    }

    public void setPRI(int PRI) {
        this.PRI = PRI;
    }

    public int getPRI() {
        return PRI;
    }

    public void setMATIMES(int MATIMES) {
        this.MATIMES = MATIMES;
    }

    public int getMATIMES() {
        return MATIMES;
    }

    public void setBD(String BD) {
        this.BD = BD;
    }

    public String getBD() {
        return BD;
    }

    public void setED(String ED) {
        this.ED = ED;
    }

    public String getED() {
        return ED;
    }

    public void setSBD(String SBD) {
        this.SBD = SBD;
    }

    public String getSBD() {
        return SBD;
    }

    public void setSED(String SED) {
        this.SED = SED;
    }

    public String getSED() {
        return SED;
    }

    public void setPQTY(int PQTY) {
        this.PQTY = PQTY;
    }

    public int getPQTY() {
        return PQTY;
    }

    public void setSQTY(int SQTY) {
        this.SQTY = SQTY;
    }

    public int getSQTY() {
        return SQTY;
    }

    public void setSWC(String SWC) {
        this.SWC = SWC;
    }

    public String getSWC() {
        return SWC;
    }

    public void setSTA(int STA) {
        this.STA = STA;
    }

    public int getSTA() {
        return STA;
    }

    public void setCUSER(String CUSER) {
        this.CUSER = CUSER;
    }

    public String getCUSER() {
        return CUSER;
    }

    public void setCYMD(String CYMD) {
        this.CYMD = CYMD;
    }

    public String getCYMD() {
        return CYMD;
    }

    public void setMUSER(String MUSER) {
        this.MUSER = MUSER;
    }

    public String getMUSER() {
        return MUSER;
    }

    public void setMYMD(String MYMD) {
        this.MYMD = MYMD;
    }

    public String getMYMD() {
        return MYMD;
    }

    public void setMODIFY_DATE(String MODIFY_DATE) {
        this.MODIFY_DATE = MODIFY_DATE;
    }

    public String getMODIFY_DATE() {
        return MODIFY_DATE;
    }

    public void setMoId(String MoId) {
        this.MoId = MoId;
    }

    public String getMoId() {
        return MoId;
    }

    public void setSortSeq(int SortSeq) {
        this.SortSeq = SortSeq;
    }

    public int getSortSeq() {
        return SortSeq;
    }

    public void setPRD_NO(String PRD_NO) {
        this.PRD_NO = PRD_NO;
    }

    public String getPRD_NO() {
        return PRD_NO;
    }

    public void setPRD_NAME(String PRD_NAME) {
        this.PRD_NAME = PRD_NAME;
    }

    public String getPRD_NAME() {
        return PRD_NAME;
    }

    /**
     * Assigns to cInvStd, whose name differs from the method's in the case of its first letter.
     */
    public void setCInvStd(String cInvStd) {
        this.cInvStd = cInvStd;
    }

    public String getCInvStd() {
        return cInvStd;
    }


    public void setOS_NO(String OS_NO) {
        this.OS_NO = OS_NO;
    }

    public String getOS_NO() {
        return OS_NO;
    }

    public void setOrderSeq(int OrderSeq) {
        this.OrderSeq = OrderSeq;
    }

    public int getOrderSeq() {
        return OrderSeq;
    }

    public void setQty(int Qty) {
        this.Qty = Qty;
    }

    public int getQty() {
        return Qty;
    }

    public void setMoDId(int MoDId) {
        this.MoDId = MoDId;
    }

    public int getMoDId() {
        return MoDId;
    }

    public void setITM1(int ITM1) {
        this.ITM1 = ITM1;
    }

    public int getITM1() {
        return ITM1;
    }

    public void setStartDate(String StartDate) {
        this.StartDate = StartDate;
    }

    public String getStartDate() {
        return StartDate;
    }

    public void setDueDate(String DueDate) {
        this.DueDate = DueDate;
    }

    public String getDueDate() {
        return DueDate;
    }

    public void setCYMD1(String CYMD1) {
        this.CYMD1 = CYMD1;
    }

    public String getCYMD1() {
        return CYMD1;
    }

    public void setPRT(boolean PRT) {
        this.PRT = PRT;
    }

    /**
     * Returns the stored flag, which stays false until setPRT(true) is called.
     */
    public boolean getPRT() {
        return PRT;
    }

    public void setSCQTY(int SCQTY) {
        this.SCQTY = SCQTY;
    }

    public int getSCQTY() {
        return SCQTY;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public int getStatus() {
        return Status;
    }

    public void setBATQTY(int BATQTY) {
        this.BATQTY = BATQTY;
    }

    public int getBATQTY() {
        return BATQTY;
    }

    /**
     * Follows the same store-and-return pattern as the other accessor pairs, written on one line.
     */
    public void setDes1(String Des1){this.Des1=Des1;}
    public String getDes1(){return Des1;}
}
