/*
 * Mutable bean describing one drawn item with geometry, font, line, date/time and data-source
 * settings and no behaviour of its own. Most values are kept as Strings, a few as double, and the
 * two ids as int; labelobjects_Id has the same name as the id field in Labelobjects. Private
 * fields go through plain getters and setters, while barcodetype, density, level and the four line
 * fields are public and read or written directly. Setters store what they are given without
 * parsing or checking, so any format rule lies with the code that fills or reads the object.
 */
package com.example.xch.lmerp.my;

/**
 * Package-private, so only classes in this package can create or read it.
 */
class Drawobj {

    private String addorsub;
    private String alignment;
    /**
     * Public with no accessor; code reads and writes it directly.
     */
    public String barcodetype;//条形码类型
    private String blackground;
    private String currentdata;
    private String datasource;
    private String dateformat;
    private String day;
    /**
     * Boxed Double, unlike the other numeric fields, so it is null until assigned and unboxing it
     * unset throws NullPointerException.
     */
    public Double density;
    /**
     * int id, 0 until set.
     */
    private int drawobj_Id;
    private String ellipse;
    private String fontbold;
    private String fontfamily;
    private String fontitalic;
    private String fontletterspacing;
    /**
     * Primitive double, so an unset font size reads as 0.0 rather than null.
     */
    private double fontsize;
    private String fontstrikeout;
    private String fontunderline;
    /**
     * Primitive double like l, t and w, all 0.0 until their setters run.
     */
    private double h;
    private String hormirror;
    private String hour;
    private String interval;
    private String itemtype;
    private double l;
    private int labelobjects_Id;
    /**
     * Public String with no accessor, null until assigned.
     */
    public String level;
    /**
     * The four public line doubles have no accessors and default to 0.0.
     */
    public double linedegree;
    public double linelength;
    private String linespacing;
    public double linestartx;
    public double linestarty;
    /**
     * Private double reached only through getLinewidth and setLinewidth.
     */
    private double linewidth;
    private String lock;
    private String memory;
    private String minute;
    private String month;
    private String repeat;
    private String rotate;
    private String second;
    private String startposition;
    private String stretch;
    private double t;
    private String textlength;
    private String timeformat;
    private double w;
    private String year;
    private String zvalue;

    /**
     * Setters here assign the argument as given; nothing is trimmed, parsed or range-checked, and
     * a null String is stored as null.
     */
    public void setDrawobj_Id(int drawobj_Id) {
        this.drawobj_Id = drawobj_Id;
    }
    public int getDrawobj_Id() {
        return this.drawobj_Id;
    }
    public void setRotate(String rotate) {
        this.rotate = rotate;
    }
    public String getRotate() {
        return this.rotate;
    }
    public void setFontunderline(String fontunderline) {
        this.fontunderline = fontunderline;
    }
    public String getFontunderline() {
        return this.fontunderline;
    }
    public void setRepeat(String repeat) {
        this.repeat = repeat;
    }
    public String getRepeat() {
        return this.repeat;
    }
    public void setStretch(String stretch) {
        this.stretch = stretch;
    }
    public String getStretch() {
        return this.stretch;
    }
    public void setH(double h) {
        this.h = h;
    }
    public double getH() {
        return this.h;
    }
    public double getLinewidth() {
        return this.linewidth;
    }
    public void setLinewidth(double linewidth) {
        this.linewidth = linewidth;
    }
    /**
     * The parameter name differs from the field only in case; the value lands in dateformat.
     */
    public void setDateformat(String DateFormat) {
        this.dateformat = DateFormat;
    }
    public String getDateformat() {
        return this.dateformat;
    }
    public void setZvalue(String zvalue) {
        this.zvalue = zvalue;
    }
    public String getZvalue() {
        return this.zvalue;
    }
    public void setTextlength(String TextLength) {
        this.textlength = TextLength;
    }
    public String getTextlength() {
        return this.textlength;
    }
    public void setYear(String year) {
        this.year = year;
    }
    public String getYear() {
        return this.year;
    }
    public void setFontsize(double fontsize) {
        this.fontsize = fontsize;
    }
    public double getFontsize() {
        return this.fontsize;
    }
    public void setHour(String hour) {
        this.hour = hour;
    }
    public String getHour() {
        return this.hour;
    }
    public void setLinespacing(String linespacing) {
        this.linespacing = linespacing;
    }
    public String getLinespacing() {
        return this.linespacing;
    }
    public void setStartposition(String startposition) {
        this.startposition = startposition;
    }
    public String getStartposition() {
        return this.startposition;
    }
    public void setFontbold(String fontbold) {
        this.fontbold = fontbold;
    }
    public String getFontbold() {
        return this.fontbold;
    }
    public void setFontfamily(String fontfamily) {
        this.fontfamily = fontfamily;
    }
    public String getFontfamily() {
        return this.fontfamily;
    }
    public void setCurrentdata(String currentdata) {
        this.currentdata = currentdata;
    }
    public String getCurrentdata() {
        return this.currentdata;
    }
    public void setBlackground(String blackground) {
        this.blackground = blackground;
    }
    public String getBlackground() {
        return this.blackground;
    }
    public void setTimeformat(String timeformat) {
        this.timeformat = timeformat;
    }
    public String getTimeformat() {
        return this.timeformat;
    }
    public void setSecond(String second) {
        this.second = second;
    }
    public String getSecond() {
        return this.second;
    }
    public void setT(double t) {
        this.t = t;
    }
    public double getT() {
        return this.t;
    }
    public void setL(double l) {
        this.l = l;
    }
    public double getL() {
        return this.l;
    }
    public void setItemtype(String ItemType) {
        this.itemtype = ItemType;
    }
    public String getItemtype() {
        return this.itemtype;
    }
    public void setMinute(String minute) {
        this.minute = minute;
    }
    public String getMinute() {
        return this.minute;
    }
    public void setLock(String lock) {
        this.lock = lock;
    }
    public String getLock() {
        return this.lock;
    }
    public void setDatasource(String datasource) {
        this.datasource = datasource;
    }
    public String getDatasource() {
        return this.datasource;
    }
    public void setW(double w) {
        this.w = w;
    }
    public double getW() {
        return this.w;
    }
    public void setAlignment(String alignment) {
        this.alignment = alignment;
    }
    public String getAlignment() {
        return this.alignment;
    }
    public void setAddorsub(String addorsub) {
        this.addorsub = addorsub;
    }
    public String getAddorsub() {
        return this.addorsub;
    }
    public void setMonth(String month) {
        this.month = month;
    }
    public String getMonth() {
        return this.month;
    }
    public void setFontstrikeout(String fontstrikeout) {
        this.fontstrikeout = fontstrikeout;
    }
    public String getFontstrikeout() {
        return this.fontstrikeout;
    }
    public void setFontitalic(String fontitalic) {
        this.fontitalic = fontitalic;
    }
    public String getFontitalic() {
        return this.fontitalic;
    }
    public void setMemory(String memory) {
        this.memory = memory;
    }
    public String getMemory() {
        return this.memory;
    }
    public void setHormirror(String hormirror) {
        this.hormirror = hormirror;
    }
    public String getHormirror() {
        return this.hormirror;
    }
    public void setInterval(String Interval) {
        this.interval = Interval;
    }
    public String getInterval() {
        return this.interval;
    }
    public void setDay(String day) {
        this.day = day;
    }
    public String getDay() {
        return this.day;
    }
    public void setFontletterspacing(String fontletterspacing) {
        this.fontletterspacing = fontletterspacing;
    }
    public String getFontletterspacing() {
        return this.fontletterspacing;
    }
    public void setEllipse(String ellipse) {
        this.ellipse = ellipse;
    }
    public String getEllipse() {
        return this.ellipse;
    }
    /**
     * Shares its field name with Labelobjects, whose int labelobjects_Id field is declared the
     * same way.
     */
    public void setLabelobjects_Id(int labelobjects_Id) {
        this.labelobjects_Id = labelobjects_Id;
    }
    public int getLabelobjects_Id() {
        return this.labelobjects_Id;
    }
}
