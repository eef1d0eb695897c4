/*
 * AsyncTask whose background step passes every execute() string to HTTPUtils.HTTPGet and returns
 * the response string it gets back.
 */
package com.aldetra.cattle.utils;

import android.os.AsyncTask;

/**
 * 通用异步请求service类的父类
 * 
 */
public class AbstractAsyncTask extends AsyncTask<String, Void, String> {

	@Override
	protected String doInBackground(String... params) {
		return HTTPUtils.HTTPGet(params);

	}

}
