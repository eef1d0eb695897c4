/*
 * Drives a screen with two tabs: a text tab with a chat panel, a server notice shown as HTML and a
 * paged feed of posts, and a video tab with a list of live videos. Above them sit a live web page
 * and a top video player with play/pause and a seek bar. onCreate builds the views and adapters in
 * initUI before any request is issued, because the request callbacks fill the lists and adapters
 * created there. PageIndex, homelist and pagecount are shared by onResume, the pull-to-refresh
 * handlers and a runnable that reloads page 1 of posts every 60 seconds until onStop or onDestroy
 * removes it. Player state flows from playfunction through onPrepared into timeRefresh, whose
 * poller keeps the elapsed-time label and seek bar in step while isSeekBar is false.
 */
package com.aldetra.cattle.video;

import android.app.ActivityManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.gson.Gson;
import com.aldetra.cattle.NoticeList;
import com.aldetra.cattle.R;
import com.aldetra.cattle.Utility;
import com.aldetra.cattle.WenZiJiePanActivity;
import com.aldetra.cattle.base.BaseMainActivity;
import com.aldetra.cattle.base.MallApp;
import com.aldetra.cattle.config.Config;
import com.aldetra.cattle.easeui.ChatFragment;
import com.aldetra.cattle.easeui.EaseChatFragment;
import com.aldetra.cattle.home.HomeAdapter_Video;
import com.aldetra.cattle.home.HomeList;
import com.aldetra.cattle.http.HttpRequest;
import com.aldetra.cattle.main.MainActivity;
import com.aldetra.cattle.utils.ScreenUtil;
import com.aldetra.cattle.utils.StringUtils;
import com.aldetra.cattle.utils.ToastUtil;
import com.aldetra.cattle.widget.NoScrollwebView;
import com.aldetra.cattle.widget.PullToRefreshView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Acts as its own click, pull-to-refresh, list-item, media-prepared and seek-bar listener, so each
 * of those views reports back to methods on this activity.
 */
public class VideoActivity extends BaseMainActivity implements View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener, AdapterView.OnItemClickListener,
        MediaPlayer.OnPreparedListener, SeekBar.OnSeekBarChangeListener {
    private TextView tv_video_full;// 全屏
    private List<TextView> tabList;
    private VideoAdapter videoAdapter;

    private HomeAdapter_Video homeAdapter;

    private VideoView vd_Full_one;
    private ImageView im_videostart;
    private TextView tx_videocurrent, tx_videoovearll;
    private SeekBar sb_video;

    /**
     * Read from the "video" intent extra; any nonzero value opens the screen on the video tab
     * instead of the text tab.
     */
    private int videoTab;

    private ListView mLV_ZhiBo;

    private RelativeLayout rela_zanwuzhibo;

    private ScrollView video_scrollview;

    private ListView lv_video;

    private NoScrollwebView mView;

    private TextView tv_video_wenzi, tv_video_shipin, tv_video_text, tv_video_video;
    private RelativeLayout rela_wenzi, rela_shipin;
    private PullToRefreshView video_pull_to_refresh;

    /**
     * True while the user drags the seek bar; the poller in timeRefresh skips its label and
     * progress updates then, so it does not overwrite the drag.
     */
    private boolean isSeekBar;

    ArrayList<String> list = new ArrayList<String>();
    /**
     * Status codes indexed by tab: index 0 (text) gives the empty string, index 1 (video) gives
     * "101". Both the tabIndex extra and setVideoListData index into it, so only 0 and 1 are
     * valid.
     */
    private String[] mOrder = new String[]{"", "101"};
    private String status = mOrder[0];

    /**
     * Parsed from the PageCount field of the most recently received post; onFooterRefresh loads
     * another page only while it exceeds the number of posts held.
     */
    private int pagecount;

    private FrameLayout container_jiemi;// 解密

    private EaseChatFragment chatFragment;
    String toChatUsername = "";
    /**
     * Static reference assigned to the current instance each time initChat runs.
     */
    public static VideoActivity activityInstance;

    private ArrayList<HomeList> homelist;
    private ArrayList<VideoList> videoList;
    /**
     * Half the screen width in pixels, set in initData. For example, a 1080-pixel-wide screen
     * gives 540. It is passed to scrollLine when the video tab is chosen by a tap.
     */
    private int scrollUnit;
    private WebView mWebView;

    /**
     * 1-based page number sent with each post request; reset to 1 whenever homelist is cleared and
     * incremented by onFooterRefresh.
     */
    private int PageIndex = 1;
    private int PageSize = 10;

    /**
     * Created with no looper argument while the activity is constructed on the main thread, so the
     * runnable also runs there and may touch views.
     */
    Handler handler = new Handler();
    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            // Reposts itself first so the reload repeats every 60 seconds. It then resets to page
            // 1 and empties the list before refetching, so the fresh first page replaces the feed
            // instead of being appended to it.
            handler.postDelayed(this, 60000);// 延时60秒
            PageIndex = 1;
            homelist.clear();
            homeAdapter.notifyDataSetChanged();
            initDataWenZi();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 竖屏
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT);
        // 隐藏标题
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_video);
        // A missing extra gives 0; the value indexes mOrder, so it must be 0 or 1.
        int tabIndex = this.getIntent().getIntExtra("tabIndex", 0);
        status = mOrder[tabIndex];
        tabList = new ArrayList<>();
        // Must come before initData and the other requests, whose callbacks use videoList,
        // homelist and the adapters created here.
        initUI(tabIndex);
        initData();
        initImg();
        initDataNote();
        initWebNote();
        // Starts the 60-second reload cycle; its first run comes a minute after creation, onResume
        // having already loaded page 1.
        handler.postDelayed(runnable, 60000);
    }

    /**
     * 获取文字解盘温馨提示
     */
    private void initDataNote() {
        LinkedHashMap<String, String> postPairs = new LinkedHashMap<String, String>();
        // SysNo is sent as null for guests and for users whose level is "0", so only higher-level
        // users send their member number.
        if (MallApp.mLoginEntity == null) {
            postPairs.put("SysNo", null);
        } else {
            if (MallApp.mLoginEntity.getUserLevel().equals("0")) {
                postPairs.put("SysNo", null);
            } else {
                postPairs.put("SysNo", MallApp.mLoginEntity.getSysNo());
            }
        }

        HttpRequest request = new HttpRequest.Builder(this,
                Config.getNote()).postPairs(postPairs).builder();
        request.addDataListener(new HttpRequest.GetDataListener() {

            @Override
            public void getData(String resultStr) {
                Log.e("文字解盘温馨提示数据==", resultStr + "");
                Gson gson = new Gson();
                NoticeList notice = gson.fromJson(resultStr, NoticeList.class);
                // Wraps the notice body in a full HTML page via getHtmlString and loads it with
                // about:blank as the base URL and UTF-8 encoding.
                mWebView.loadDataWithBaseURL("about:blank", StringUtils.replaceEscapeCharactar(getHtmlString(notice.getNotice())),
                        "text/html", "utf-8", null);
            }
        });
    }

    private void initWebNote() {
        mWebView = ((WebView) findViewById(R.id.video_webview));
        WebSettings settings = this.mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        // A plain WebViewClient keeps navigation inside this view; single-column layout with wide
        // viewport and overview mode fits the notice to the view's width, and the transparent
        // background lets the layout behind show through.
        this.mWebView.setWebViewClient(new WebViewClient());
        this.mWebView.setBackgroundColor(Color.TRANSPARENT);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setAllowFileAccess(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
    }

    /**
     * 请求微博数据
     */
    private void initDataWenZi() {
        LinkedHashMap<String, String> postPairs = new LinkedHashMap<String, String>();
        // Requests one page of PageSize posts at PageIndex with an empty keyword; SysNo is the
        // logged-in member number, or null for guests.
        postPairs.put("PageSize", String.valueOf(PageSize));
        postPairs.put("PageIndex", String.valueOf(PageIndex));
        if (MallApp.mLoginEntity != null) {
            postPairs.put("SysNo", MallApp.mLoginEntity.getSysNo());
        } else {
            postPairs.put("SysNo", null);
        }
        postPairs.put("KeyWord", "");
        HttpRequest request = new HttpRequest.Builder(this,
                Config.getPostList()).postPairs(postPairs).builder();
        // 监听请求返回
        request.addDataListener(new HttpRequest.GetDataListener() {

            @Override
            public void getData(String resultStr) {
                Log.e("微博数据===", resultStr + "");
                Gson gson = new Gson();
                try {
                    // Each array element is parsed separately and appended, so repeated calls for
                    // later pages accumulate in homelist.
                    JSONArray jsonArray = new JSONArray(resultStr);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        HomeList post = gson.fromJson(jsonArray.get(i).toString(), HomeList.class);
                        // Overwritten by every element, so the last post's PageCount wins. Only
                        // JSONException is caught, so a PageCount that is not an integer throws
                        // NumberFormatException out of the callback.
                        String count = post.getPageCount();
                        pagecount = Integer.parseInt(count);
                        homelist.add(post);
                        homeAdapter.notifyDataSetChanged();
                        // Recomputes the list view's height from its children after each added
                        // post, so the list grows with its contents.
                        Utility.setListViewHeightBasedOnChildren(lv_video);
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        });
    }

    private void initImg() {
        LinkedHashMap<String, String> lsPostPairs = new LinkedHashMap<String, String>();
        HttpRequest lsRequest = new HttpRequest.Builder(this,
                Config.ChangeLive()).postPairs(lsPostPairs).builder();
        lsRequest.addDataListener(new HttpRequest.GetDataListener() {

            @Override
            public void getData(String resultStr) {
                Gson gson = new Gson();
                VideoList zhibolist = gson.fromJson(resultStr, VideoList.class);
                // A live status of "0" hides the live web page and shows the no-live placeholder;
                // any other value does the reverse.
                if (zhibolist.getLiveStatus().equals("0")) {
                    mView.setVisibility(View.GONE);
                    rela_zanwuzhibo.setVisibility(View.VISIBLE);
                } else {
                    mView.setVisibility(View.VISIBLE);
                    rela_zanwuzhibo.setVisibility(View.GONE);

                }
            }
        });
    }


    private void initLiveTitle() {

        LinkedHashMap<String, String> lsPostPairs = new LinkedHashMap<String, String>();

        // Posts an empty parameter map to the live-title endpoint and logs the reply.
        HttpRequest lsRequest = new HttpRequest.Builder(this,
                Config.getLiveTitle()).postPairs(lsPostPairs).builder();
        lsRequest.addDataListener(new HttpRequest.GetDataListener() {

            @Override
            public void getData(String resultStr) {
                Log.e("获取直播首个标题====", resultStr + "");
                Gson gson = new Gson();
                ZhiBoTitleList list = gson.fromJson(resultStr, ZhiBoTitleList.class);

            }
        });

    }

    /**
     * 环信IM的聊天
     */
    private void initChat() {
        activityInstance = this;
        // 可以直接new EaseChatFragment使用
        if (MallApp.mLoginEntity != null && !MallApp.mLoginEntity.equals("")) {
            // Records the logged-in user's Gid so onNewIntent can tell whether the account has
            // changed.
            toChatUsername = MallApp.mLoginEntity.getGid();
        }
        chatFragment = new ChatFragment();
        // 传入参数
        chatFragment.setArguments(getIntent().getExtras());

        // replace() swaps out any chat fragment from an earlier call, so repeated calls from
        // onResume leave one fragment in container_jiemi. Its arguments are this activity's intent
        // extras.
        getSupportFragmentManager().beginTransaction().replace(R.id.container_jiemi, chatFragment).commit();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        if (MallApp.mLoginEntity != null && !MallApp.mLoginEntity.equals("")) {
            String username = MallApp.mLoginEntity.getGid();
            // 判断用户是否切换
            if (toChatUsername.equals(username)) {
                // Same user: the new intent is handled normally.
                super.onNewIntent(intent);
            } else {
                // A different user: the activity finishes and is restarted with the new intent, so
                // the chat is rebuilt for that account. For guests neither branch runs and super
                // is not called.
                finish();
                startActivity(intent);
            }
        }
    }

    /**
     * Walks the running app processes and returns the process name whose pid equals pID, or null
     * when none matches.
     */
    private String getAppName(int pID) {
        String processName = null;
        ActivityManager am = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
        List l = am.getRunningAppProcesses();
        Iterator i = l.iterator();
        this.getPackageManager();
        while (i.hasNext()) {
            ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) (i.next());
            try {
                if (info.pid != pID)
                    continue;
                processName = info.processName;
                return processName;
            } catch (Exception e) {
                // 忽略异常，继续查找
            }
        }
        return processName;
    }

    private void initData() {
        // Computed here rather than in initUI, so it is still 0 while initUI runs.
        scrollUnit = ScreenUtil.getScreenWidth(this) / 2;
        LinkedHashMap<String, String> postPairs = new LinkedHashMap<String, String>();
        HttpRequest request = new HttpRequest.Builder(this,
                Config.getLiveList()).postPairs(postPairs).builder();
        request.addDataListener(new HttpRequest.GetDataListener() {

            @Override
            public void getData(String dataStr) {
                Log.e("直播数据==", dataStr + "");
                Gson gson = new Gson();
                // Cleared before parsing, so each call replaces the live video list rather than
                // appending to it.
                videoList.clear();
                try {
                    JSONArray jsonArray = new JSONArray(dataStr);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        VideoList list = gson.fromJson(jsonArray.get(i).toString(), VideoList.class);
                        videoList.add(list);
                        // Invalidated after every added item so the list redraws as it fills.
                        videoAdapter.notifyDataSetInvalidated();
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        });

    }

    @Override
    protected void onResume() {
        // Runs on every return to the screen: reloads the notice and page 1 of posts, clearing the
        // old posts first.
        initDataNote();
        PageIndex = 1;
        homelist.clear();
        homeAdapter.notifyDataSetChanged();
        initDataWenZi();
        // The post list is hidden for guests and for level "0" users. Chat is set up for any
        // logged-in user.
        if (MallApp.mLoginEntity == null) {
            lv_video.setVisibility(View.GONE);
        } else {
            initChat();
            if (MallApp.mLoginEntity.getUserLevel().equals("0")) {
                lv_video.setVisibility(View.GONE);
            } else {
                lv_video.setVisibility(View.VISIBLE);
            }
        }
        // Returns the scroll view to the top after the reload.
        video_scrollview.smoothScrollTo(0, 0);
        super.onResume();
    }

    private void initUI(int tabIndex) {
        mLV_ZhiBo = (ListView) findViewById(R.id.lv_zhibo);
        videoList = new ArrayList<VideoList>();
        videoAdapter = new VideoAdapter(this, videoList);
        mLV_ZhiBo.setAdapter(videoAdapter);
        mLV_ZhiBo.setOnItemClickListener(this);

        container_jiemi = (FrameLayout) findViewById(R.id.container_jiemi);
        // Must run before the tab setup below, which toggles video_pull_to_refresh created there.
        initWenZiJieMi();


        initWeb();

        rela_zanwuzhibo = (RelativeLayout) findViewById(R.id.rela_zanwuzhibo);
        rela_wenzi = (RelativeLayout) findViewById(R.id.rela_wenzi);
        rela_shipin = (RelativeLayout) findViewById(R.id.rela_shipin);
        rela_wenzi.setOnClickListener(this);
        rela_shipin.setOnClickListener(this);

        tv_video_wenzi = (TextView) findViewById(R.id.tv_video_wenzi);
        tv_video_shipin = (TextView) findViewById(R.id.tv_video_shipin);
        tv_video_full = (TextView) findViewById(R.id.tv_video_full);
        tv_video_full.setOnClickListener(this);
        tv_video_text = (TextView) findViewById(R.id.tv_video_text);
        tv_video_video = (TextView) findViewById(R.id.tv_video_video);
        vd_Full_one = (VideoView) findViewById(R.id.vd_Full_one);
        vd_Full_one.setOnPreparedListener(this);
        initSeekBar();


        tv_video_text.setOnClickListener(this);
        tabList.add(tv_video_text);
        tv_video_video.setOnClickListener(this);
        tabList.add(tv_video_video);


        videoTab = this.getIntent().getIntExtra("video", 0);
        // Preselects the video tab with the same view changes as tapping rela_shipin in onClick.
        // scrollUnit is still 0 at this point, because initData runs after initUI.
        if (videoTab != 0) {
            tv_video_wenzi.setTextColor(0xffffffff);
            tv_video_shipin.setTextColor(0xffe93030);
            rela_wenzi.setBackgroundResource(R.drawable.xuetang_xinshou_red);
            rela_shipin.setBackgroundResource(R.drawable.xuetang_gaoshou);

            setVideoListData(1, scrollUnit);
            container_jiemi.setVisibility(View.GONE);
            mLV_ZhiBo.setVisibility(View.VISIBLE);
            video_pull_to_refresh.setVisibility(View.GONE);
            tv_video_full.setVisibility(View.INVISIBLE);
        }

    }

    private void initWenZiJieMi() {
        video_pull_to_refresh = (PullToRefreshView) findViewById(R.id.video_pull_to_refresh);
        // 设置监听器
        video_pull_to_refresh.setOnHeaderRefreshListener(this);
        video_pull_to_refresh.setOnFooterRefreshListener(this);

        video_scrollview = (ScrollView) findViewById(R.id.video_scrollview);
        lv_video = (ListView) findViewById(R.id.lv_video);
        homelist = new ArrayList<HomeList>();
        homeAdapter = new HomeAdapter_Video(this, homelist);
        lv_video.setAdapter(homeAdapter);

    }

    private void initWeb() {
        mView = (NoScrollwebView) findViewById(R.id.webView1);
        WebSettings settings = this.mView.getSettings();
        settings.setJavaScriptEnabled(true);
        this.mView.setWebViewClient(new WebViewClient());
        this.mView.setInitialScale(80);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setAllowFileAccess(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        // Consumes only move events, so dragging cannot scroll the page while taps and other
        // events still reach it.
        mView.setOnTouchListener(new View.OnTouchListener() { //屏蔽WebView滑动事件
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return event.getAction() == MotionEvent.ACTION_MOVE;
            }
        });
        // Loads the live page at startup; initImg later decides whether it is shown or replaced by
        // the placeholder.
        this.mView.loadUrl("http://live.example/h5live?uid=000000000");
    }

    private void initSeekBar() {
        im_videostart = (ImageView) findViewById(R.id.im_videostart);
        tx_videocurrent = (TextView) findViewById(R.id.tx_videocurrent);
        tx_videoovearll = (TextView) findViewById(R.id.tx_videoovearll);
        sb_video = (SeekBar) findViewById(R.id.sb_video);

        im_videostart.setOnClickListener(this);
        sb_video.setOnSeekBarChangeListener(this);
        // Fills the elapsed-time label from the player's current position, formatted as mm:ss.
        int currentPosition = vd_Full_one.getCurrentPosition();
        String current_progress = timeFormat(currentPosition);
        tx_videocurrent.setText(current_progress);

    }

    @Override
    public void onClick(View v) {
        // The two tab branches are mirror images: the text tab shows the chat container and post
        // list and hides the video list, the video tab does the reverse. The full-screen text
        // button is visible only on the text tab.
        switch (v.getId()) {
            case R.id.img_detail_back:
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                break;

            case R.id.rela_wenzi:
                tv_video_wenzi.setTextColor(0xffe93030);
                tv_video_shipin.setTextColor(0xffffffff);
                rela_wenzi.setBackgroundResource(R.drawable.xuetang_xinshou);
                rela_shipin.setBackgroundResource(R.drawable.xuetang_gaoshou_red);

                tv_video_full.setVisibility(View.VISIBLE);
                setVideoListData(0, 0);
                container_jiemi.setVisibility(View.VISIBLE);
                mLV_ZhiBo.setVisibility(View.GONE);
                video_pull_to_refresh.setVisibility(View.VISIBLE);


                break;
            case R.id.rela_shipin:
                tv_video_wenzi.setTextColor(0xffffffff);
                tv_video_shipin.setTextColor(0xffe93030);
                rela_wenzi.setBackgroundResource(R.drawable.xuetang_xinshou_red);
                rela_shipin.setBackgroundResource(R.drawable.xuetang_gaoshou);

                setVideoListData(1, scrollUnit);
                container_jiemi.setVisibility(View.GONE);
                mLV_ZhiBo.setVisibility(View.VISIBLE);
                video_pull_to_refresh.setVisibility(View.GONE);
                tv_video_full.setVisibility(View.INVISIBLE);

                break;
            case R.id.tv_video_full:
                // Opens WenZiJiePanActivity through the base class helper.
                openActivity(WenZiJiePanActivity.class);

                break;
            case R.id.im_videostart:
                playfunction();
                break;
            default:
                break;
        }

    }

    private void playfunction() {


        // Does nothing until the live video list has loaded, since the path comes from its first
        // entry.
        if (videoList != null && videoList.size() > 0) {
            Log.e("播放顶部视频=========", "");
            //判断播放还是暂停
            if (vd_Full_one.isPlaying()) {
                // Pausing swaps the icon back to play; the timeRefresh poller stops rescheduling
                // itself once the player is no longer playing.
                im_videostart.setImageResource(R.drawable.video_play);
                vd_Full_one.pause();
            } else {
                // not started yet (or stopped): load the top video; after a pause: go on from there
                if (vd_Full_one.getCurrentPosition() == 0) {
                    // Setting the path prepares the player, and onPrepared then fills the total
                    // time and starts the poller.
                    vd_Full_one.setVideoPath(videoList.get(0).getLink());
                    vd_Full_one.requestFocus();
                } else {
                    // After a pause the poller has stopped, so it is restarted here. It is posted
                    // before start() but runs later on the main thread, so it sees the player
                    // playing.
                    timeRefresh(vd_Full_one.getDuration());
                }
                im_videostart.setImageResource(R.drawable.video_pause);
                vd_Full_one.start();
            }
        }
    }

    /**
     * 点击切换视频和文字数据
     *
     * @param index
     */
    private void setVideoListData(int index, int scrollIndex) {
        // index selects both the highlighted tab and the status code, so it must be 0 or 1.
        changeTxtColor(index);
        scrollLine(scrollIndex);
        status = mOrder[index];
    }

    /**
     * 点击改变文字颜色
     *
     * @param index 位置
     */
    public void changeTxtColor(int index) {
        // Highlights the tab at index in little_red and resets every other tab to txt_black. An
        // index outside the list highlights nothing.
        for (int i = 0; i < tabList.size(); i++) {
            if (i == index) {
                tabList.get(index).setTextColor(getResources().getColor(R.color.little_red));
            } else {
                tabList.get(i).setTextColor(getResources().getColor(R.color.txt_black));
            }
        }
    }

    public void scrollLine(float distance) {
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Fires once the path set in playfunction is ready. It sets the total time label and the
        // seek bar range in milliseconds, and starts the poller.
        int duration = vd_Full_one.getDuration();
        timeRefresh(duration);
    }

    /**
     * 拖动滚动条调用
     *
     * @param seekBar
     * @param progress
     * @param fromUser
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags update the label here, because the poller sets the label itself when it
        // calls setProgress.
        if (fromUser) {
            String second = timeFormat(progress);
            tx_videocurrent.setText(second);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        isSeekBar = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Seeks once on release rather than on every drag step; clearing isSeekBar lets the poller
        // resume its updates.
        int progress = seekBar.getProgress();
        vd_Full_one.seekTo(progress);
        isSeekBar = false;
    }

    /**
     * 格式化视频时间
     *
     * @param i
     * @return
     */
    private String timeFormat(int i) {

        // Converts milliseconds to zero-padded mm:ss, dropping partial seconds. For example,
        // 125400 ms gives 125 s, that is 2 min 5 s, shown as "02:05".
        int time = i / 1000;
        int minute = time / 60;
        int second = time % 60;
        StringBuffer buffer = new StringBuffer();

        // Minutes are never folded into hours: 3725000 ms gives 62 min 5 s, shown as "62:05".
        if (minute < 10) {
            buffer.append("0");

        }
        buffer.append(minute).append(":");
        if (second < 10) {
            buffer.append("0");

        }
        buffer.append(second);
        return buffer.toString();
    }

    /**
     * 视频时间初始话
     *
     * @param i
     */
    private void timeRefresh(int i) {
        // i is in milliseconds and becomes the seek bar maximum, so seek bar progress values are
        // playback positions in milliseconds.
        String total_Time = timeFormat(i);
        tx_videoovearll.setText(total_Time);
        sb_video.setMax(i);
        // Posts the poller on the image view's queue; while the player is playing it copies the
        // position to the label and seek bar every 500 ms.
        im_videostart.post(new Runnable() {

            @Override
            public void run() {
                if (vd_Full_one.isPlaying()) {
                    int currentPosition = vd_Full_one.getCurrentPosition();
                    String second = timeFormat(currentPosition);
                    if (!isSeekBar) {
                        tx_videocurrent.setText(second);
                        sb_video.setProgress(currentPosition);
                    }
                    // Reschedules only while playing, so a pause or the end of the video ends the
                    // loop until timeRefresh is called again.
                    im_videostart.postDelayed(this, 500);
                }
            }
        });

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Items with a null or empty link are ignored. Otherwise the top player is stopped and the
        // link is handed to VideoFullActivity under the "Link" extra.
        if (videoList.get(position).getLink() != null && videoList.get(position).getLink().length() > 0) {
            vd_Full_one.stopPlayback();
            Intent intent;
            intent = new Intent(this, VideoFullActivity.class);
            intent.putExtra("Link", videoList.get(position).getLink());
            startActivity(intent);
        }
    }

    /**
     * 上啦刷新
     */
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Loads the next page only while pagecount exceeds the posts held. For example, pagecount
        // 25 with 20 posts loaded moves PageIndex from 2 to 3 and appends the rest. The live video
        // list is reloaded as well.
        if (pagecount > homelist.size()) {
            PageIndex++;
            initData();
            initDataWenZi();
        } else {
            ToastUtil.showToast("没有更多信息");
        }
        // The refresh indicator is closed right after the requests are issued.
        video_pull_to_refresh.onRefreshComplete();
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Starts over from page 1 with an empty feed and also reloads the live video list.
        PageIndex = 1;
        homelist.clear();
        homeAdapter.notifyDataSetChanged();
        initData();
        initDataWenZi();
        video_pull_to_refresh.onHeaderRefreshComplete();
    }


    protected String getHtmlString(String body) {
        // body must not be null, since its length sizes the builder. The style stretches images
        // inside the content div to full width with automatic height, and the viewport meta fixes
        // the page to the device width.
        StringBuilder sb = new StringBuilder(body.length() + 200);
        sb.append("<!DOCTYPE HTML><html><head>")
                .append("<meta charset=\"utf-8\">")
                .append("<meta name=\"viewport\" content=\"width=device-width; initial-scale=1;maximum-scale=1;minimum-scale=1;user-scalable=no\" />")
                .append("<style>")
                .append(".contentImg img{height:auto;width:100%}")
                .append("</style>")
                .append("<title>")
                .append("dfd")
                .append("</title>\n")
                .append("</head><body style=\"padding:1; margin:0\">")
                .append("<div class=\"contentImg\" style=\"padding:.5em; line-height:1.6em;color:#4a4a4a; font-size:14px\">")
                .append(body)
                .append("</div></body></html>");
        return sb.toString();
    }


    @Override
    protected void onStop() {
        // Stops the 60-second reload cycle when the activity leaves the screen.
        handler.removeCallbacks(runnable);
        super.onStop();
    }


    @Override
    protected void onDestroy() {
        // Removes the reload callback again so the handler keeps no pending runnable that refers
        // to this activity after destruction.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }
}
