package com.aldetra.cattle.detail;

/**
 * A stock's detail: both prices are numeric strings, Content is HTML and KLine an image URL.
 */
public class DetailList {
	private String Name;
	private String Code;
	private String Time;
	private String ImpPrice;
	private String NewPrice;
	private String Content;
	private String KLine;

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
	public String getTime() {
		return Time;
	}
	public void setTime(String time) {
		Time = time;
	}
	public String getImpPrice() {
		return ImpPrice;
	}
	public void setImpPrice(String impPrice) {
		ImpPrice = impPrice;
	}
	public String getNewPrice() {
		return NewPrice;
	}
	public void setNewPrice(String newPrice) {
		NewPrice = newPrice;
	}
	public String getContent() {
		return Content;
	}
	public void setContent(String content) {
		Content = content;
	}
	public String getKLine() {
		return KLine;
	}
	public void setKLine(String kLine) {
		KLine = kLine;
	}
}
