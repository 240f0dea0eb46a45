/*
 * Holds one record of five values: an int num and the text fields yy, jx, as and content. They can
 * be set all at once through the full constructor or one at a time through setters.
 */
package com.selritra.smdq.model;

public class Bayi {
	int num;
	String yy;
	String jx;
	String as;
	String content;
	public Bayi(int num, String yy, String jx, String as, String content) {
		this.num = num;
		this.yy = yy;
		this.jx = jx;
		this.as = as;
		this.content = content;
	}
	
	/**
	 * This constructor leaves num at 0 and all four strings null.
	 */
	public Bayi(){
		
	}
	public int getNum() {
		return num;
	}
	public void setNum(int num) {
		this.num = num;
	}
	public String getYy() {
		return yy;
	}
	public void setYy(String yy) {
		this.yy = yy;
	}
	public String getJx() {
		return jx;
	}
	public void setJx(String jx) {
		this.jx = jx;
	}
	public String getAs() {
		return as;
	}
	public void setAs(String as) {
		this.as = as;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	
	
    
	
	
}
