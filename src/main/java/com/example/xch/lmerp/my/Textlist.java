/*
 * Links a text list id to a drawing object id; Report.Print matches drawobj_Id, then uses
 * textlist_Id to find the Text.
 */
package com.example.xch.lmerp.my;

class Textlist {
    private int  textlist_Id; 
   private int  drawobj_Id;
	
	public void setTextlist_Id(int textlist_Id){
		this.textlist_Id=textlist_Id;
	}
	public int getTextlist_Id(){
		return textlist_Id;
	}
	public void setDrawobj_Id(int drawobj_Id){
		this.drawobj_Id=drawobj_Id;
	}
	public int getDrawobj_Id(){
		return drawobj_Id;
	}
}
