/*
 * Holds one page of bidding data on top of whatever ReturnInfo carries: page counters and an order
 * id as strings, one GoodsInfo, address data and a goods list. It only stores and returns values,
 * with no checks, and toString prints its seven own fields but none of the inherited ones.
 */
package com.aldetra.cattle.my.entity;

import com.aldetra.cattle.order.entity.ReturnInfo;

import java.util.ArrayList;

public class BiddingEntity extends ReturnInfo {
private String totalpage;
/**
 * This field shares its type's name, as GoodsList does below; the setters assign them without
 * this. only because the parameter differs in case, so a parameter spelled like the field would be
 * assigned to itself and leave the field unchanged.
 */
private GoodsInfo GoodsInfo;
private Addressinfo addressinfo;
private ArrayList<Address_list> address_list;
private String page;   //当前页数
private String order_id;//  产品拍增的id
private ArrayList<GoodsList> GoodsList;

public String getTotalpage() {
	return totalpage;
}

public void setTotalpage(String totalpage) {
	this.totalpage = totalpage;
}

public GoodsInfo getGoodsInfo() {
	return GoodsInfo;
}

public void setGoodsInfo(GoodsInfo goodsInfo) {
	GoodsInfo = goodsInfo;
}

public Addressinfo getAddressinfo() {
	return addressinfo;
}

public void setAddressinfo(Addressinfo addressinfo) {
	this.addressinfo = addressinfo;
}

public ArrayList<Address_list> getAddress_list() {
	return address_list;
}

public void setAddress_list(ArrayList<Address_list> address_list) {
	this.address_list = address_list;
}

public String getPage() {
	return page;
}

public void setPage(String page) {
	this.page = page;
}

public String getOrder_id() {
	return order_id;
}

public void setOrder_id(String order_id) {
	this.order_id = order_id;
}

public ArrayList<GoodsList> getGoodsList() {
	return GoodsList;
}

public void setGoodsList(ArrayList<GoodsList> goodsList) {
	GoodsList = goodsList;
}

@Override
public String toString() {
	return "BiddingEntity [totalpage=" + totalpage + ", GoodsInfo="
			+ GoodsInfo + ", addressinfo=" + addressinfo + ", address_list="
			+ address_list + ", page=" + page + ", order_id=" + order_id
			+ ", GoodsList=" + GoodsList + "]";
}

}
