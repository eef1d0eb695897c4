package com.aldetra.cattle.search.entity;

import java.util.ArrayList;

/**
 * SearchGoods response: the goods found for the keyword.
 */
public class SearchListEntity {
	private ArrayList<Goods> GoodsList;

	/**
	 * Null when the response has no GoodsList; check before iterating.
	 */
	public ArrayList<Goods> getGoodsList() {
		return GoodsList;
	}

	/**
	 * One goods row; the getters are named as SearchActivity calls them.
	 */
	public static class Goods {
		private String goods_name;
		/**
		 * Price and end time are text; parse them before any arithmetic.
		 */
		private String now_price;
		private String end_time;
		private String goods_thumb;
		private String id;

		public String getGoods_name() {
			return goods_name;
		}

		public String getnow_price() {
			return now_price;
		}

		public String getEnd_time() {
			return end_time;
		}

		public String getGoods_thumb() {
			return goods_thumb;
		}

		public String getId() {
			return id;
		}
	}
}
