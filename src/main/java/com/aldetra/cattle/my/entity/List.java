/*
 * One row of several account lists; each list fills only its own fields and leaves the rest null.
 * Every value is a string except pay_status. The class name hides java.util.List in any file that
 * imports it, so such a file must write out the full name of one of the two.
 */
package com.aldetra.cattle.my.entity;

/**
 * One row of the account lists (orders, bank cards, deposits); which fields are filled depends on the list.
 */
public class List {
	private String order_sn;
	private String status;
	private String goods_name;
	private String price;
	private String promise;
	private String add_time;
	private String goods_thumb;
	/**
	 * The only int field, so it reads as 0, not null, when a row has no pay status.
	 */
	private int pay_status;
	private String shipping_status;
	private String bank_name;
	private String card;
	private String bank_img;
	private String title;
	private String money;
	private String end_time;
	private String thumb;

	public String getOrder_sn() {
		return order_sn;
	}

	public String getStatus() {
		return status;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public String getPrice() {
		return price;
	}

	public String getPromise() {
		return promise;
	}

	public String getAdd_time() {
		return add_time;
	}

	public String getGoods_thumb() {
		return goods_thumb;
	}

	public int getPay_status() {
		return pay_status;
	}

	public String getShipping_status() {
		return shipping_status;
	}

	public String getBank_name() {
		return bank_name;
	}

	public String getCard() {
		return card;
	}

	public String getBank_img() {
		return bank_img;
	}

	public String getTitle() {
		return title;
	}

	public String getMoney() {
		return money;
	}

	public String getEnd_time() {
		return end_time;
	}

	public String getThumb() {
		return thumb;
	}
}
