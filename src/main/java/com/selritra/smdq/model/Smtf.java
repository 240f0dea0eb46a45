package com.selritra.smdq.model;

/**
 * Holds the two texts tf1 and tf2, each empty until it is set.
 */
public class Smtf {
	String tf1="";
	String tf2="";

	public String getTf1() {
		return tf1;
	}
	public void setTf1(String tf1) {
		this.tf1 = tf1;
	}
	public String getTf2() {
		return tf2;
	}
	public void setTf2(String tf2) {
		this.tf2 = tf2;
	}
}
