package com.selritra.smdq.model;

/**
 * Holds one weight string, which is empty until it is set.
 */
public class Chenggu2 {
	String weight="";

	public String getWeight() {
		return weight;
	}
	public void setWeight(String weight) {
		this.weight = weight;
	}
}
