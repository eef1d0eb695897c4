package com.aldetra.cattle;

/****
 * 特权令详情里面的价值
 * @className RatioList
 * @packageName com.aldetra.cattle
 */
public class RatioList {
	/**
	 * Field name kept capitalised, presumably to match the JSON key when parsed by Gson.
	 */
	private String Rule;

	public String getRule() {
		return Rule;
	}

	public void setRule(String rule) {
		Rule = rule;
	}
}
