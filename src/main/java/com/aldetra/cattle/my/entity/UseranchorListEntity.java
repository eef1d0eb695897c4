/*
 * Holds one response built from nested Data and Info objects, several lists (banks, live items,
 * love items, public items, List entries) and many scalar values such as ids, prices, counts and
 * status codes, in addition to what ReturnInfo provides. Every scalar except promise_type is a
 * String, so numeric values arrive unparsed and callers must convert them. Getters and setters
 * only store and return; nothing validates or derives a value from another.
 */
package com.aldetra.cattle.my.entity;

import com.aldetra.cattle.order.entity.ReturnInfo;

import java.util.ArrayList;

public class UseranchorListEntity extends ReturnInfo {
	/**
	 * Data has its own url, info and list fields; the ones declared here are independent, so
	 * setting url here leaves data.getUrl() unchanged, and the other way round.
	 */
	private Data data;
	private String url;
	private Info info;
	/**
	 * LoveInfo, LiveList and PublicList share their types' names; their setters assign them
	 * without this. only because the parameter differs in case, so a parameter spelled like the
	 * field would be assigned to itself and leave the field unchanged.
	 */
	private LoveInfo LoveInfo;
	private ArrayList<List> list;
	private ArrayList<bank_list> bank_list;// 银行卡列表
	private ArrayList<LiveList> LiveList;// 用户持有现场直播列表
	private ArrayList<LoveList> love_list;//爱心集合
	//活动轮播
	private ArrayList<PublicList> PublicList;
	private String funds;//金额
	private String last_goods_price;//上一次购买的商品价格
	private String anchor_id;//	关注大V 或者要查看的大V id	数字类型
	private String live_id;//大V的直播列表id	数字类型
	private String goods_id;//	拍片表id	数字类型
	/**
	 * Being an int, this defaults to 0 when never set, whereas every String field here defaults to
	 * null; an entity that never received a value therefore reads as the 0 case.
	 */
	private int promise_type;//0 为定金 1为 卖家承诺
	private String goods_name;//	商品名称
	private String promise;//// 保证金/ //卖家承诺
	private String now_price;
	private String bid_count;// 竞拍次数	数字类型
	private String shop_price;//	产品原价
	private String offset_price;
	private String now_goods_id;
	private String onlinecount;// 在线人数	数字类型
	private String tn;//tn以及支付方式
	private String groupid;//livegroupid
	private String tv_flag;//视频直播 是否开始标识	数字类型
	/**
	 * Stored as raw text; the codes listed above are not checked, so any string, or null, can be
	 * set.
	 */
	private String order_status;//状态1，2，3，4，5，已关注，已成单，保证金支付，重复，绑定银行卡
	
	
	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public Info getInfo() {
		return info;
	}

	public void setInfo(Info info) {
		this.info = info;
	}

	/**
	 * Returns the stored list itself, not a copy, so a caller that adds or removes entries changes
	 * this entity.
	 */
	public ArrayList<List> getList() {
		return list;
	}
	
	public void setList(ArrayList<List> list) {
		this.list = list;
	}
	public String getFunds() {
		return funds;
	}

	public void setFunds(String funds) {
		this.funds = funds;
	}

	public String getAnchor_id() {
		return anchor_id;
	}

	public void setAnchor_id(String anchor_id) {
		this.anchor_id = anchor_id;
	}

	public String getLive_id() {
		return live_id;
	}

	public void setLive_id(String live_id) {
		this.live_id = live_id;
	}

	public String getGoods_id() {
		return goods_id;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

	public int getPromise_type() {
		return promise_type;
	}

	public void setPromise_type(int promise_type) {
		this.promise_type = promise_type;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}

	public String getPromise() {
		return promise;
	}

	public void setPromise(String promise) {
		this.promise = promise;
	}

	public String getNow_price() {
		return now_price;
	}

	public void setNow_price(String now_price) {
		this.now_price = now_price;
	}

	public String getBid_count() {
		return bid_count;
	}

	public void setBid_count(String bid_count) {
		this.bid_count = bid_count;
	}

	public String getShop_price() {
		return shop_price;
	}

	public void setShop_price(String shop_price) {
		this.shop_price = shop_price;
	}

	public String getOffset_price() {
		return offset_price;
	}

	public void setOffset_price(String offset_price) {
		this.offset_price = offset_price;
	}

	public String getNow_goods_id() {
		return now_goods_id;
	}

	public void setNow_goods_id(String now_goods_id) {
		this.now_goods_id = now_goods_id;
	}

	public String getOnlinecount() {
		return onlinecount;
	}

	public void setOnlinecount(String onlinecount) {
		this.onlinecount = onlinecount;
	}

	public String getGroupid() {
		return groupid;
	}

	public void setGroupid(String groupid) {
		this.groupid = groupid;
	}

	public ArrayList<bank_list> getBank_list() {
		return bank_list;
	}

	public void setBank_list(ArrayList<bank_list> bank_list) {
		this.bank_list = bank_list;
	}

	public ArrayList<LiveList> getLiveList() {
		return LiveList;
	}

	public void setLiveList(ArrayList<LiveList> liveList) {
		LiveList = liveList;
	}

	public ArrayList<PublicList> getPublicList() {
		return PublicList;
	}

	public void setPublicList(ArrayList<PublicList> publicList) {
		PublicList = publicList;
	}	
	public LoveInfo getLoveInfo() {
		return LoveInfo;
	}

	public void setLoveInfo(LoveInfo loveInfo) {
		LoveInfo = loveInfo;
	}

	public ArrayList<LoveList> getLove_list() {
		return love_list;
	}

	public void setLove_list(ArrayList<LoveList> love_list) {
		this.love_list = love_list;
	}

	public String getLast_goods_price() {
		return last_goods_price;
	}

	public void setLast_goods_price(String last_goods_price) {
		this.last_goods_price = last_goods_price;
	}

	public String getTv_flag() {
		return tv_flag;
	}

	public void setTv_flag(String tv_flag) {
		this.tv_flag = tv_flag;
	}

	public String getTn() {
		return tn;
	}

	public void setTn(String tn) {
		this.tn = tn;
	}

	public String getOrder_status() {
		return order_status;
	}

	public void setOrder_status(String order_status) {
		this.order_status = order_status;
	}

	/**
	 * Declared after the other accessors, yet toString prints title and thumb first.
	 */
	private String title;//拍片标题
	private String thumb;//拍片图片
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getThumb() {
		return thumb;
	}
	public void setThumb(String thumb) {
		this.thumb = thumb;
	}


	/**
	 * Prints every field directly, then prints them all again through their getters, which return
	 * the same fields, so each value appears twice. It then appends the inherited getFlag() and
	 * getMessage(), the runtime class, hashCode() and ReturnInfo's toString(). data is rendered
	 * through Data.toString, which in turn prints its own list and info, so the output grows with
	 * the nested content; null members print as null.
	 */
	@Override
	public String toString() {
		return "UseranchorListEntity [title=" + title + ", thumb=" + thumb
				+ ", data=" + data + ", url=" + url + ", info=" + info
				+ ", LoveInfo=" + LoveInfo + ", list=" + list + ", bank_list="
				+ bank_list + ", LiveList=" + LiveList + ", love_list="
				+ love_list + ", PublicList=" + PublicList + ", funds=" + funds
				+ ", last_goods_price=" + last_goods_price + ", anchor_id="
				+ anchor_id + ", live_id=" + live_id + ", goods_id=" + goods_id
				+ ", promise_type=" + promise_type + ", goods_name="
				+ goods_name + ", promise=" + promise + ", now_price="
				+ now_price + ", bid_count=" + bid_count + ", shop_price="
				+ shop_price + ", offset_price=" + offset_price
				+ ", now_goods_id=" + now_goods_id + ", onlinecount="
				+ onlinecount + ", tn=" + tn + ", groupid=" + groupid
				+ ", tv_flag=" + tv_flag + ", order_status=" + order_status
				+ ", getData()=" + getData() + ", getUrl()=" + getUrl()
				+ ", getInfo()=" + getInfo() + ", getList()=" + getList()
				+ ", getFunds()=" + getFunds() + ", getAnchor_id()="
				+ getAnchor_id() + ", getLive_id()=" + getLive_id()
				+ ", getGoods_id()=" + getGoods_id() + ", getPromise_type()="
				+ getPromise_type() + ", getGoods_name()=" + getGoods_name()
				+ ", getPromise()=" + getPromise() + ", getNow_price()="
				+ getNow_price() + ", getBid_count()=" + getBid_count()
				+ ", getShop_price()=" + getShop_price()
				+ ", getOffset_price()=" + getOffset_price()
				+ ", getNow_goods_id()=" + getNow_goods_id()
				+ ", getOnlinecount()=" + getOnlinecount() + ", getGroupid()="
				+ getGroupid() + ", getBank_list()=" + getBank_list()
				+ ", getLiveList()=" + getLiveList() + ", getPublicList()="
				+ getPublicList() + ", getLoveInfo()=" + getLoveInfo()
				+ ", getLove_list()=" + getLove_list()
				+ ", getLast_goods_price()=" + getLast_goods_price()
				+ ", getTv_flag()=" + getTv_flag() + ", getTn()=" + getTn()
				+ ", getOrder_status()=" + getOrder_status() + ", getTitle()="
				+ getTitle() + ", getThumb()=" + getThumb() + ", getFlag()="
				+ getFlag() + ", getMessage()=" + getMessage() + ", getClass()="
				+ getClass() + ", hashCode()=" + hashCode() + ", toString()="
				+ super.toString() + "]";
	}


}
