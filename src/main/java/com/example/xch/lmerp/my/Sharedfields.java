/*
 * Holds a field list string together with the id of the paper it belongs to; it has no logic.
 */
package com.example.xch.lmerp.my;

class Sharedfields {
    private String fieldlist;
    private int  paper_Id; 
    
    public void setFieldlist(String fieldlist){
		this.fieldlist=fieldlist;
	}
	public String getFieldlist(){
		return fieldlist;
	}
	public void setPaper_Id(int paper_Id){
		this.paper_Id=paper_Id;
	}
	public int getPaper_Id(){
		return paper_Id;
	}
}
