/*
 * Plain holder for one text entry of a label layout: date, time, prompt, repeat and data-source
 * settings kept as unparsed strings, plus the printed value and the id of its owning Textlist.
 * Setters store values without checks. Report.Print reads only value and textlist_Id, reaching a
 * Text from a drawing object through its Textlist.
 */
package com.example.xch.lmerp.my;

class Text{

	private String repeat;
	private String dateformat;
	private String year;
	private String keyinput;
	private String hour;
	private String promptindex;
	private String currentdata;
	private String timeformat;
	private String second;
	private String sharefieldname;
	private String minute;
	private String datasource;
	private String addorsub;
	private String promptname;
	private String month;
	private String memory;
	private String interval;
	private String day;
	/**
	 * For text items, Report.Print splits this value into wrapped lines; for code items it becomes
	 * QR or Code 128 data. It must be non-null there, because its length and contents are read.
	 */
	private String value;
	/**
	 * Matched against Textlist.textlist_Id; Report.Print takes the first Text with that id, so
	 * later Texts with the same id are never printed.
	 */
	private int  textlist_Id;
	
	public void setRepeat(String repeat){
		this.repeat=repeat;
	}
	public String getRepeat(){
		return repeat;
	}
	public void setDateformat(String dateformat){
		this.dateformat=dateformat;
	}
	public String getDateformat(){
		return dateformat;
	}
	public void setYear(String year){
		this.year=year;
	}
	public String getYear(){
		return year;
	}
	public void setKeyinput(String keyinput){
		this.keyinput=keyinput;
	}
	public String getKeyinput(){
		return keyinput;
	}
	public void setHour(String hour){
		this.hour=hour;
	}
	public String getHour(){
		return hour;
	}
	public void setPromptindex(String promptindex){
		this.promptindex=promptindex;
	}
	public String getPromptindex(){
		return promptindex;
	}
	public void setCurrentdata(String currentdata){
		this.currentdata=currentdata;
	}
	public String getCurrentdata(){
		return currentdata;
	}
	public void setTimeformat(String timeformat){
		this.timeformat=timeformat;
	}
	public String getTimeformat(){
		return timeformat;
	}
	public void setSecond(String second){
		this.second=second;
	}
	public String getSecond(){
		return second;
	}
	public void setSharefieldname(String sharefieldname){
		this.sharefieldname=sharefieldname;
	}
	public String getSharefieldname(){
		return sharefieldname;
	}
	public void setMinute(String minute){
		this.minute=minute;
	}
	public String getMinute(){
		return minute;
	}
	public void setDatasource(String datasource){
		this.datasource=datasource;
	}
	public String getDatasource(){
		return datasource;
	}
	public void setAddorsub(String addorsub){
		this.addorsub=addorsub;
	}
	public String getAddorsub(){
		return addorsub;
	}
	public void setPromptname(String promptname){
		this.promptname=promptname;
	}
	public String getPromptname(){
		return promptname;
	}
	public void setMonth(String month){
		this.month=month;
	}
	public String getMonth(){
		return month;
	}
	public void setMemory(String memory){
		this.memory=memory;
	}
	public String getMemory(){
		return memory;
	}
	public void setInterval(String interval){
		this.interval=interval;
	}
	public String getInterval(){
		return interval;
	}
	public void setDay(String day){
		this.day=day;
	}
	public String getDay(){
		return day;
	}
	public void setValue(String value){
		this.value=value;
	}
	public String getValue(){
		return value;
	}
	public void setTextlist_Id(int textlist_Id){
		this.textlist_Id=textlist_Id;
	}	
	public int getTextlist_Id(){
		return textlist_Id;
	}
}
