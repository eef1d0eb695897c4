/*
 * Builds a news home screen from one server response: two headline text views plus five sections
 * (a today list and grid, a love list and grid, and a star grid). initUI wires views and adapters
 * over five ArrayLists and starts downjson. When the response arrives, the JSON is parsed with
 * Gson into newsListEntity and each response section is copied into its list as NewsData (title,
 * thumb, id), and each adapter is notified. Pull-to-refresh empties the lists and fetches again.
 * Click handlers read ids back out of newsListEntity, not out of the lists.
 */
package com.aldetra.cattle.news;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.aldetra.cattle.R;
import com.aldetra.cattle.base.BaseMainActivity;
import com.aldetra.cattle.http.HttpRequest;
import com.aldetra.cattle.news.adapter.NewsGridAdapter;
import com.aldetra.cattle.news.adapter.NewsGrid_lovenewsAdapter;
import com.aldetra.cattle.news.adapter.NewsGrid_starAdapter;
import com.aldetra.cattle.news.adapter.NewsListAdapter;
import com.aldetra.cattle.news.adapter.NewsList_lovenewsAdapter;
import com.aldetra.cattle.news.entity.NewsListEntity;
import com.aldetra.cattle.order.BrowserecordActivity;
import com.aldetra.cattle.service.bean.NewsData;
import com.aldetra.cattle.widget.NoScrollGridView;
import com.aldetra.cattle.widget.NoScrollListView;
import com.aldetra.cattle.widget.PullToRefreshView;
import com.aldetra.cattle.widget.ShufflingView;
import com.aldetra.cattle.widget.banner.Advert;

import java.util.ArrayList;

public class NewsActivity extends BaseMainActivity implements PullToRefreshView.OnHeaderRefreshListener, View.OnClickListener {
	private PullToRefreshView mPullToRefreshView;
	private ShufflingView shuffView;
	private ArrayList<Advert> adverts;
	private NewsListAdapter todayListAdapter;
	private NewsGridAdapter todayGridAdapter;
	private NewsGrid_starAdapter starGridAdapter;
	private NewsList_lovenewsAdapter loveListAdapter;
	private NewsGrid_lovenewsAdapter newsgrid_lovenewsAdapter;
	/**
	 * Last parsed response, replaced on every fetch; it stays null until the first response has
	 * been parsed, and the click handlers index into it.
	 */
	private NewsListEntity newsListEntity; 
	/**
	 * Backing lists for the five adapters; they are only appended to in downjson and only emptied
	 * in onHeaderRefresh.
	 */
	ArrayList<NewsData> todaynew_vedio_list=new ArrayList<NewsData>();
	ArrayList<NewsData> todaynew_list=new ArrayList<NewsData>();
	ArrayList<NewsData> lovenews_list=new ArrayList<NewsData>();
	ArrayList<NewsData> lovenews_vedio_list=new ArrayList<NewsData>();
	ArrayList<NewsData> starnews_list=new ArrayList<NewsData>();


	private TextView tv_day_top;
	private TextView tv_love_top;





	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news );
		initUI();
	}
	@Override
	protected void onResume() {
		super.onResume();




	}




	private void initUI() {


		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.home_pull_refresh_view);
		// This activity is the header-refresh listener, so pulling down runs onHeaderRefresh; the
		// footer is hidden because there is no load-more step.
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setFooterGone();




		//get从后台拿到数据
		downjson();





		//跳转搜索框
		findViewById(R.id.home_ll_search).setOnClickListener(this);

		findViewById(R.id.tv_today_more).setOnClickListener(this);
		findViewById(R.id.tv_love_more).setOnClickListener(this);
		findViewById(R.id.tv_star_more).setOnClickListener(this);

		//今日母牛small_img
		NoScrollListView today_list=(NoScrollListView) findViewById(R.id.today_list);
		NoScrollGridView today_grid=(NoScrollGridView) findViewById(R.id.today_grid);
		// The list adapters get the still-empty lists; rows appear only once downjson fills them
		// and notifies.
		todayListAdapter=new NewsListAdapter(this, todaynew_list);
		today_list.setAdapter(todayListAdapter);
		today_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Entry 0 of getTodayNew is shown in tv_day_top, and the list holds entries from 1
				// on, so row p maps to entry p+1 (row 0 is entry 1).
				String id1 = newsListEntity.getTodayNew().get(position+1).getId();
			}
		});


		todayGridAdapter = new NewsGridAdapter(this, todaynew_vedio_list);
		today_grid.setAdapter(todayGridAdapter);
		today_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The grid list is filled from getTodayNew_vedio starting at 0, so the position
				// maps directly with no offset.
				String id1 = newsListEntity.getTodayNew_vedio().get(position).getId();

			}
		});



		//今日母牛big_img
		tv_day_top = (TextView) findViewById(R.id.tv_day_top);
		tv_day_top.setOnClickListener(this);



		//爱读offer small_img
		NoScrollListView love_list=(NoScrollListView) findViewById(R.id.love_list);
		loveListAdapter = new NewsList_lovenewsAdapter(this, lovenews_list);
		love_list.setAdapter(loveListAdapter);
		love_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Same offset as the today list: entry 0 of getLoveNews is the tv_love_top
				// headline, so row p is entry p+1.
				String id1 = newsListEntity.getLoveNews().get(position+1).getId();
			}
		});



		//爱读offer 视频
		NoScrollGridView love_grid=(NoScrollGridView) findViewById(R.id.love_grid);
		newsgrid_lovenewsAdapter = new NewsGrid_lovenewsAdapter(this, lovenews_vedio_list);
		love_grid.setAdapter(newsgrid_lovenewsAdapter);
		love_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String id1 = newsListEntity.getLoveNews_vedio().get(position).getId();
			}
		});



		//爱界小平头大图️
		tv_love_top = (TextView) findViewById(R.id.tv_love_top);
		tv_love_top.setOnClickListener(this);



		//母牛明星
		NoScrollGridView star_grid=(NoScrollGridView) findViewById(R.id.star_grid);
		starGridAdapter = new NewsGrid_starAdapter(this, starnews_list);
		star_grid.setAdapter(starGridAdapter);
		star_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String id1 = newsListEntity.getStarNews().get(position).getId();
			}
		});
	}








	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// The lists must be emptied before downjson runs again, because getData only appends;
		// without this, each refresh would add a second copy of every entry.
		mPullToRefreshView.onRefreshComplete();
		todaynew_vedio_list.clear();
		todaynew_list.clear();
		lovenews_list.clear();
		lovenews_vedio_list.clear();
		starnews_list.clear();
		// Only the two list adapters are notified here; the three grid adapters are next notified
		// when the new data arrives.
		todayListAdapter.notifyDataSetChanged();
		loveListAdapter.notifyDataSetChanged();
		downjson();

	}





	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_day_top:
				// Item 0 is the one whose title was set into tv_day_top. Before the first response
				// arrives newsListEntity is still null, so a tap before then is ignored.
				if (newsListEntity == null) {
					break;
				}
				String id = newsListEntity.getTodayNew().get(0).getId();

				break;
			case R.id.tv_love_top:
				if (newsListEntity == null) {
					break;
				}
				String id1 = newsListEntity.getLoveNews().get(0).getId();

				break;
			case R.id.home_ll_search:
				startActivity(new Intent(this, BrowserecordActivity.class));
				break;

			default:
				break;
		}
	}
	//从后台得到数据
	private void downjson() {
		// A single GET to this endpoint returns all five sections in one JSON body.
		String url = "http://news-service.example/Mobile/index.php?m=M_News&a=NewsList";
		// isShowAnimation(true) asks HttpRequest to show its loading animation while the request
		// runs.
		HttpRequest httpRequest = new HttpRequest.Builder(this, url).isShowAnimation(true).builder();
		httpRequest.addDataListener(new HttpRequest.GetDataListener() {
			@Override
			public void getData(String str) {
				Gson gson = new Gson();
				// The whole body is parsed into one NewsListEntity, which replaces the previous
				// one that the click handlers read.
				newsListEntity = gson.fromJson(str, NewsListEntity.class);
				//加载数据到新界面
				tv_day_top.setText(newsListEntity.getTodayNew().get(0).gettitle());
				for (int i = 1; i < newsListEntity.getTodayNew().size(); i++) {
					String title = newsListEntity.getTodayNew().get(i).gettitle();
					String imagepath = newsListEntity.getTodayNew().get(i).getthumb();
					String id = newsListEntity.getTodayNew().get(i).getId();
					NewsData newsData = new NewsData(title, imagepath,id);
					todaynew_list.add(newsData);
				}
				// Notifying after each section lets the bound views redraw once their backing list
				// is complete.
				todayGridAdapter.notifyDataSetChanged();
				for (int i = 0; i < newsListEntity.getTodayNew_vedio().size(); i++) {
					String title = newsListEntity.getTodayNew_vedio().get(i).gettitle();
					String imagepath = newsListEntity.getTodayNew_vedio().get(i).getthumb();
					String id = newsListEntity.getTodayNew_vedio().get(i).getId();
					NewsData newsData = new NewsData(title, imagepath,id);
					todaynew_vedio_list.add(newsData);
				}
				todayListAdapter.notifyDataSetChanged();
				//爱界小平头大图️加载
				tv_love_top.setText(newsListEntity.getLoveNews().get(0).gettitle());
				for (int i = 1; i < newsListEntity.getLoveNews().size(); i++) {
					String title = newsListEntity.getLoveNews().get(i).gettitle();
					String imagepath = newsListEntity.getLoveNews().get(i).getthumb();
					String id = newsListEntity.getLoveNews().get(i).getId();
					NewsData newsData = new NewsData(title, imagepath,id);
					lovenews_list.add(newsData);
				}
				loveListAdapter.notifyDataSetChanged();
				//爱读offer 视频的加载
				for (int i = 0; i < newsListEntity.getLoveNews_vedio().size(); i++) {
					String title = newsListEntity.getLoveNews_vedio().get(i).gettitle();
					String imagepath = newsListEntity.getLoveNews_vedio().get(i).getthumb();
					String id = newsListEntity.getLoveNews_vedio().get(i).getId();
					NewsData newsData = new NewsData(title, imagepath,id);
					lovenews_vedio_list.add(newsData);
				}
				newsgrid_lovenewsAdapter.notifyDataSetChanged();
				//母牛明星的加载
				for (int i = 0; i < newsListEntity.getStarNews().size(); i++) {
					String title = newsListEntity.getStarNews().get(i).gettitle();
					String imagepath = newsListEntity.getStarNews().get(i).getthumb();
					String id = newsListEntity.getStarNews().get(i).getId();
					NewsData newsData = new NewsData(title, imagepath,id);
					starnews_list.add(newsData);
				}
				starGridAdapter.notifyDataSetChanged();

				System.out.println("newsListEntity=="+newsListEntity);

			}
		});
	}

}
