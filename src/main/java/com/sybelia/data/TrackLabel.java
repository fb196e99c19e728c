/*
 * Holds a string label with an integer index and weight, each set independently through its own
 * setter.
 */
package com.sybelia.data;

public class TrackLabel {
	private String label;
	private int index;
	private int weight;
	
	public int getIndex(){
		return index;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setIndex(int index) {
		this.index = index;
	}
	
	
	public String getLabel(){
		return label;
	}
	

	public void setWeight(int weight) {
		this.weight = weight;
	}
}
