/*
 * Plain mutable holder for one row's four display strings, which both adapters read through the
 * getters.
 */
package com.aldetra.cattle.home;

public class StockList {
	private String Name;// 名称
	private String Curdot;// 当前点数
	private String Rate;// 涨幅
	private String Curprice;// 涨跌点

	/**
	 * No checks here; the adapters need Curprice non-empty and, in RoundedStockAdapter, numeric.
	 */
	public StockList(String Name, String Curdot, String Rate, String Curprice) {
		super();
		this.Name = Name;
		this.Curdot = Curdot;
		this.Rate = Rate;
		this.Curprice = Curprice;
	}

	@Override
	public String toString() {
		// Concatenates all four fields; a null field appears as "null".
		return "StockList [Name=" + Name + ", Curdot=" + Curdot + ", Rate="
				+ Rate + ", Curprice=" + Curprice + "]";
	}

	public String getName() {
		return Name;
	}

	/**
	 * Setters change the object in place; a list already given to an adapter shows the new value
	 * only once its cells are bound again.
	 */
	public void setName(String name) {
		Name = name;
	}

	public String getCurdot() {
		return Curdot;
	}

	public void setCurdot(String curdot) {
		Curdot = curdot;
	}

	public String getRate() {
		return Rate;
	}

	public void setRate(String rate) {
		Rate = rate;
	}

	public String getCurprice() {
		return Curprice;
	}

	public void setCurprice(String curprice) {
		Curprice = curprice;
	}

}
