/*
 * Pairs a hanzi string with its num, which is kept as text rather than as a number. The
 * no-argument constructor leaves both fields null.
 */
package com.selritra.smdq.model;

public class Bihua {
	 String num;
	 String hanzi;
	public Bihua(String num, String hanzi) {
		this.num = num;
		this.hanzi = hanzi;
	}
	
	public Bihua() {}
	  
	  
	public String getNum() {
		return num;
	}
	public void setNum(String num) {
		this.num = num;
	}
	public String getHanzi() {
		return hanzi;
	}
	public void setHanzi(String hanzi) {
		this.hanzi = hanzi;
	}
	 
	 
}
