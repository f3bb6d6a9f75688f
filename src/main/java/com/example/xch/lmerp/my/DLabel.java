/*
 * Mutable bean holding an id and three text values; Paper carries an int DLabel_Id field of the
 * same name.
 */
package com.example.xch.lmerp.my;

class DLabel {

	private String source;
	private String previewimage;
	private String version;
	/**
	 * int, so it is 0 until set.
	 */
	private int DLabel_Id;
	public void setDLabel_Id(int DLabel_Id) {
		this.DLabel_Id=DLabel_Id;
	}
	public int getDLabel_Id() {
		return this.DLabel_Id;
	}
	public void setVersion(String version) {
		this.version=version;
	}
	public String getVersion() {
		return this.version;
	}
	public void setPreviewimage(String previewimage) {
		this.previewimage=previewimage;
	}
	public String getPreviewimage() {
		return this.previewimage;
	}
	public void setSource(String source) {
		this.source=source;
	}
	public String getSource() {
		return this.source;
	}

}
