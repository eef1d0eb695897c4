/*
 * Describes one goods item with its name, serial, times, thumbnail, prices, deposit, promise text,
 * ids, titles, a live flag and a video URL. Every field is a String, so prices and times arrive
 * unparsed and any caller doing arithmetic or date logic must convert them itself. The class has
 * no behaviour beyond storing values through getters and setters and printing them in toString.
 */
package com.aldetra.cattle.my.entity;

public class GoodsInfo {
private String goods_name;
private String goods_sn;
private String start_time;// 开始竞拍时间
private String goods_thumb;// 每件商品缩略图
private String shop_price;//产品价格
private String promise;//卖家承诺
private String offset_price;//定金
private String content;// (竞拍购)//竞拍直播全局详情变量
/**
 * Kept separately from shop_price; nothing here links, compares or updates the two.
 */
private String now_price;//当前价格
private String user_id;//竞拍购用户ID
//图\定金\价格title
private String public_id;
private String public_title;
private String love_id;
private String love_title;
private String publicfade;// 现场直播(竞拍购和活动价按钮测试)
private String vedio_url;//视频直播直接购买

public String getVedio_url() {
	return vedio_url;
}
public void setVedio_url(String vedio_url) {
	this.vedio_url = vedio_url;
}
public String getGoods_name() {
	return goods_name;
}
public void setGoods_name(String goods_name) {
	this.goods_name = goods_name;
}
public String getGoods_sn() {
	return goods_sn;
}
public void setGoods_sn(String goods_sn) {
	this.goods_sn = goods_sn;
}
public String getStart_time() {
	return start_time;
}
public void setStart_time(String start_time) {
	this.start_time = start_time;
}
public String getGoods_thumb() {
	return goods_thumb;
}
public void setGoods_thumb(String goods_thumb) {
	this.goods_thumb = goods_thumb;
}
public String getShop_price() {
	return shop_price;
}
public void setShop_price(String shop_price) {
	this.shop_price = shop_price;
}
public String getPromise() {
	return promise;
}
public void setPromise(String promise) {
	this.promise = promise;
}
public String getOffset_price() {
	return offset_price;
}
public void setOffset_price(String offset_price) {
	this.offset_price = offset_price;
}
public String getContent() {
	return content;
}
public void setContent(String content) {
	this.content = content;
}
public String getNow_price() {
	return now_price;
}
public void setNow_price(String now_price) {
	this.now_price = now_price;
}
public String getUser_id() {
	return user_id;
}
public void setUser_id(String user_id) {
	this.user_id = user_id;
}
public String getPublicfade() {
	return publicfade;
}
public void setPublicfade(String publicfade) {
	this.publicfade = publicfade;
}
public String getPublic_id() {
	return public_id;
}
public void setPublic_id(String public_id) {
	this.public_id = public_id;
}
public String getPublic_title() {
	return public_title;
}
public void setPublic_title(String public_title) {
	this.public_title = public_title;
}
public String getLove_id() {
	return love_id;
}
public void setLove_id(String love_id) {
	this.love_id = love_id;
}
public String getLove_title() {
	return love_title;
}
public void setLove_title(String love_title) {
	this.love_title = love_title;
}
/**
 * Prints all sixteen fields, though not in declaration order: publicfade and vedio_url come before
 * the public and love pairs. Null fields appear as the text null.
 */
@Override
public String toString() {
	return "GoodsInfo [goods_name=" + goods_name + ", goods_sn=" + goods_sn
			+ ", start_time=" + start_time + ", goods_thumb=" + goods_thumb
			+ ", shop_price=" + shop_price + ", promise=" + promise
			+ ", offset_price=" + offset_price + ", content=" + content
			+ ", now_price=" + now_price + ", user_id=" + user_id
			+ ", publicfade=" + publicfade + ", vedio_url=" + vedio_url
			+ ", public_id=" + public_id + ", public_title=" + public_title
			+ ", love_id=" + love_id + ", love_title=" + love_title + "]";
}

}
