package com.braroto.bean;

public class FindListBean {
	private int ID;
	private String Name;

	public FindListBean(int ID, String Name, String SortNo, String Describ, String Icon) {
		this.ID = ID;
		this.Name = Name;
	}

	public int getID() {
		return ID;
	}

	// The list adapters show a bean by its name.
	@Override
	public String toString() {
		return Name;
	}
}
