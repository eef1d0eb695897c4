/*
 * Stores one record of seven String values (code, id, two prices, name, rate, time) behind paired
 * getters and setters, with no checks or conversions.
 */
package com.aldetra.cattle.my.entity;

public class Clouddata_list {

	private String Code;
	private String Id;
	private String ImpPrice;
	private String Name;
	private String NewPrice;
	private String Rate;


	public String getRate() {
		return Rate;
	}

	public void setRate(String rate) {
		Rate = rate;
	}

	/**
	 * The accessor pair is named getID/setID while the field is Id; both read and write that one
	 * field.
	 */
	public String getID() {
		return Id;
	}

	public void setID(String iD) {
		Id = iD;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getCode() {
		return Code;
	}

	public void setCode(String code) {
		Code = code;
	}

	public String getNewPrice() {
		return NewPrice;
	}

	public void setNewPrice(String newPrice) {
		NewPrice = newPrice;
	}

	public String getImpPrice() {
		return ImpPrice;
	}

	public void setImpPrice(String impPrice) {
		ImpPrice = impPrice;
	}

	public String getTime() {
		return Time;
	}

	public void setTime(String time) {
		Time = time;
	}

	private String Time;
	
}
