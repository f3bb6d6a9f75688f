/*
 * Mutable bean pairing two int ids, both 0 until set.
 */
package com.example.xch.lmerp.my;

class Labelobjects {

	private int labelobjects_Id;
	private int paper_Id;
	public void setLabelobjects_Id(int Labelobjects_Id) {
		this.labelobjects_Id=Labelobjects_Id;
	}
	public int getLabelobjects_Id() {
		return this.labelobjects_Id;
	}
	public void setPaper_Id(int Paper_Id) {
		this.paper_Id=Paper_Id;
	}
	public int getPaper_Id() {
		return this.paper_Id;
	}


}
