/*
 * Mutable bean of page settings: paper_Id, DLabel_Id and the two sizes are int, every other value
 * is a String. DLabel_Id has the same name as the id field in DLabel, and paper_Id the same name
 * as the field in Labelobjects. Accessors only assign and return; none parses, checks or converts
 * a value, so String settings are stored exactly as given.
 */
package com.example.xch.lmerp.my;

/**
 * Package-private, so only classes in this package can use it.
 */
class Paper {

	private String excelpath;
	private String excelurl;
	/**
	 * int here, whereas Drawobj keeps its h as double; mixing them converts int to double.
	 */
	private int h;
	private String background;
	private String databasefile;
	private String horoffset;
	private String datasource;
	private String rotate;
	private String bgcolor;
	private String excelhash;
	private String colcount;
	private String moreselect;
	private String zoomfactor;
	private String veroffset;
	private String excelid;
	/**
	 * int, so an unset id reads as 0.
	 */
	private int paper_Id;
	private String printerdpi;
	private String colspacing;
	private String bgurl;
	private String shapeindex;
	/**
	 * Same name and type as the id field in DLabel.
	 */
	private int DLabel_Id;
	/**
	 * int, 0 until setW runs.
	 */
	private int w;
	/**
	 * Parameter names are capitalised here, but each still assigns the lowercase field shown.
	 */
	public void setPaper_Id(int Paper_Id) {
		this.paper_Id=Paper_Id;
	}
	public int getPaper_Id() {
		return this.paper_Id;
	}
	public void setBackground(String Background) {
		this.background=Background;
	}
	public String getBackground() {
		return this.background;
	}
	public void setRotate(String Rotate) {
		this.rotate=Rotate;
	}
	public String getRotate() {
		return this.rotate;
	}
	public void setExcelhash(String Excelhash) {
		this.excelhash=Excelhash;
	}
	public String getExcelhash() {
		return this.excelhash;
	}
	public void setBgurl(String Bgurl) {
		this.bgurl=Bgurl;
	}
	public String getBgurl() {
		return this.bgurl;
	}
	public void setPrinterdpi(String Printerdpi) {
		this.printerdpi=Printerdpi;
	}
	public String getPrinterdpi() {
		return this.printerdpi;
	}
	public void setH(int H) {
		this.h=H;
	}
	public int getH() {
		return this.h;
	}
	public void setBgcolor(String Bgcolor) {
		this.bgcolor=Bgcolor;
	}
	public String getBgcolor() {
		return this.bgcolor;
	}
	public void setExcelid(String Excelid) {
		this.excelid=Excelid;
	}
	public String getExcelid() {
		return this.excelid;
	}
	public void setHoroffset(String Horoffset) {
		this.horoffset=Horoffset;
	}
	public String getHoroffset() {
		return this.horoffset;
	}
	public void setColspacing(String Colspacing) {
		this.colspacing=Colspacing;
	}
	public String getColspacing() {
		return this.colspacing;
	}
	public void setVeroffset(String Veroffset) {
		this.veroffset=Veroffset;
	}
	public String getVeroffset() {
		return this.veroffset;
	}
	public void setDatasource(String Datasource) {
		this.datasource=Datasource;
	}
	public String getDatasource() {
		return this.datasource;
	}
	public void setW(int w) {
		this.w=w;
	}
	public int getW() {
		return this.w;
	}
	public void setExcelurl(String Excelurl) {
		this.excelurl=Excelurl;
	}
	public String getExcelurl() {
		return this.excelurl;
	}
	public void setShapeindex(String shapeindex) {
		this.shapeindex = shapeindex;
	}
	public String getShapeindex() {
		return this.shapeindex;
	}
	public void setColcount(String Colcount) {
		this.colcount=Colcount;
	}
	public String getColcount() {
		return this.colcount;
	}
	public void setMoreselect(String Moreselect) {
		this.moreselect=Moreselect;
	}
	public String getMoreselect() {
		return this.moreselect;
	}
	public void setExcelpath(String Excelpath) {
		this.excelpath=Excelpath;
	}
	public String getExcelpath() {
		return this.excelpath;
	}
	public void setDatabasefile(String Databasefile) {
		this.databasefile=Databasefile;
	}
	public String getDatabasefile() {
		return this.databasefile;
	}
	public void setZoomfactor(String Zoomfactor) {
		this.zoomfactor=Zoomfactor;
	}
	public String getZoomfactor() {
		return this.zoomfactor;
	}
	public void setDLabel_Id(int DLabel_Id) {
		this.DLabel_Id=DLabel_Id;
	}
	public int getDLabel_Id() {
		return this.DLabel_Id;
	}
}
