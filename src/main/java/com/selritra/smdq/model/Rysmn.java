package com.selritra.smdq.model;

/**
 * Holds one mingmi string, which is empty until it is set.
 */
public class Rysmn {
	String mingmi="";

	public String getMingmi() {
		return mingmi;
	}
	public void setMingmi(String mingmi) {
		this.mingmi = mingmi;
	}
}
