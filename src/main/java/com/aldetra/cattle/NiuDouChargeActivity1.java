/*
 * Newer top-up screen that, on every resume, shows the masked account name and fetches the current
 * points balance and the yuan-to-points rate from the server. As the user types an amount it
 * previews how many points that amount buys. The charge button opens a dialog with two pay
 * options; the Alipay option posts the amount, passes the returned sign to AlipayManager and
 * closes the activity. State is shared through two fields: ratio, set by GetRatio's reply and read
 * by onTextChanged, and niudou, captured on the button press and read by the dialog's listeners.
 */
package com.aldetra.cattle;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.aldetra.cattle.base.BaseActivity;
import com.aldetra.cattle.base.MallApp;
import com.aldetra.cattle.config.Config;
import com.aldetra.cattle.entitf.AlipEntity;
import com.aldetra.cattle.http.HttpRequest;
import com.aldetra.cattle.utils.ToastUtil;
import com.aldetra.cattle.widget.alipay.AlipayManager;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.LinkedHashMap;

/**
 *  牛豆充值  (Charge )
 */
public class NiuDouChargeActivity1 extends BaseActivity implements View.OnClickListener, TextWatcher{

	/** 标题栏返回按钮 */
	private ImageView img_login_back;
    private PayReq req;
    private StringBuffer sb;
    /**
     * Last rate reply parsed by GetRatio; null until the first reply arrives, and replaced on each
     * resume.
     */
    private RatioList ratio;
    
	/** 微信支付的 SDK */
	final IWXAPI msgApi;
	/** 弹出框 */
	private Dialog dialog;
	/** 支付宝*/
	private TextView tv_dialog_alipay;
	/** 微信支付 */
	private TextView tv_dialog_wx;
	/** 展示的手机号 */
	private TextView tv_niudoucharge_number;
	/** 展示账户余额 */
	private TextView tv_niudoucharge_yuer;
	/** 输入的充值金额 */
	private EditText et_niudoucharge_money;
	/** 现实充值金额 */
	private TextView tv_niudoucharge_money;
	/** 现实正确的对应牛豆 */
	private TextView tv_niudoucharge_duiying;
	/** 1元对应的牛豆比例，通过接口获取 */
	private TextView tv_duiyingniudou;
	/** 立即充值按钮 */
	private Button btn_niudoucharge_query;
	/** 输入的充值金额 */
	private String niudou;
	
	/**
	 * msgApi is final, so it has to be assigned in the constructor; createWXAPI receives this
	 * activity as context and a null app id.
	 */
	public NiuDouChargeActivity1(){
		 msgApi = WXAPIFactory.createWXAPI(this, null); 
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_niu_dou_charge_new);
		
		initUI();
	}

	@Override
	protected void onResume() {
		// The name is masked by keeping characters 0–2 and everything from index 7, with four
		// asterisks between, e.g. "13812345678" becomes "138****5678". substring throws if the
		// name has fewer than seven characters.
		tv_niudoucharge_number
		.setText(MallApp.mLoginEntity.getUserName().substring(0,3)
				+ "****"
				+ MallApp.mLoginEntity.getUserName().substring(7,
						MallApp.mLoginEntity.getUserName().length())); // 显示领豆账户
		
		/**
		 * 重新查询当前账户的牛豆余额
		 */
		LinkedHashMap<String, String> postPairs = new LinkedHashMap<String, String>();
		// The balance request posts only Id; its reply is parsed into CurPointsList and overwrites
		// the balance label each time the screen resumes.
		postPairs.put("Id", MallApp.mLoginEntity.getSysNo());
		HttpRequest request = new HttpRequest.Builder(this, Config.CurPoints())
				.postPairs(postPairs).builder();
		request.addDataListener(new HttpRequest.GetDataListener() {
			@Override
			public void getData(String resultStr) {
				Log.e("获取最新牛豆数据==", resultStr + "");

				Gson gson = new Gson();
				CurPointsList curPoints = gson.fromJson(resultStr,
						CurPointsList.class);

				tv_niudoucharge_yuer.setText("账户余额:" + curPoints.getPoints());
			}
		});
		
		// Calling GetRatio on every resume refreshes the rate and the preview, including after
		// coming back from payment.
		GetRatio();
		
		super.onResume();
	}

	/**
	 * 获取牛豆最新比例
	 */
	private void GetRatio() {
		// Sent with an empty body; the rate request takes no parameters.
		LinkedHashMap<String, String> postPairs = new LinkedHashMap<String, String>();
		HttpRequest request = new HttpRequest.Builder(this, Config.getBiLi())
				.postPairs(postPairs).isShowAnimation(false).builder();
		request.addDataListener(new HttpRequest.GetDataListener() {
			@Override
			public void getData(String resultStr) {
				Log.e("获取牛豆最新比例====", resultStr + "");
					
				Gson gson = new Gson();
				ratio = gson.fromJson(resultStr,
						RatioList.class);
				String buy = ratio.getRule(); // 1元可以兑换的牛豆比例【前：后 == 1 ：？】
				// The rule is a numeric string giving points per one yuan; parseDouble throws
				// NumberFormatException on other text. Example: rule "10" shows "1元对应10.0牛豆",
				// because 1.00 * 10.0 is concatenated as "10.0".
				double parseDouble = Double.parseDouble(buy);
				tv_duiyingniudou.setText("1元对应" + 1.00 * parseDouble +"牛豆");
				// Reruns the preview with the current input, so an amount typed before the rate
				// arrived is converted now; onTextChanged ignores the index arguments.
				onTextChanged(et_niudoucharge_money.getText(), 0, 0, 0);
			}
		});
	}

	/**
	 * 初始化UI
	 */
	private void initUI() {
		
		tv_niudoucharge_number = (TextView) findViewById(R.id.tv_niudoucharge_number);
		
		tv_niudoucharge_yuer = (TextView) findViewById(R.id.tv_niudoucharge_yuer);
		
		et_niudoucharge_money = (EditText) findViewById(R.id.et_niudoucharge_money);
		
		tv_niudoucharge_money = (TextView) findViewById(R.id.tv_niudoucharge_money);
		
		tv_niudoucharge_duiying = (TextView) findViewById(R.id.tv_niudoucharge_duiying);
		
		tv_duiyingniudou = (TextView) findViewById(R.id.textView5);
		
		btn_niudoucharge_query = (Button) findViewById(R.id.btn_niudoucharge_query);
		
		btn_niudoucharge_query.setOnClickListener(this);
		
		et_niudoucharge_money.addTextChangedListener(this);
		
		img_login_back = (ImageView) findViewById(R.id.img_login_back);
		img_login_back.setOnClickListener(this);
	}

	
	/**
	 * 按钮点击事件
	 * @param v 按钮
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.img_login_back:
				finishCurrentActivity();
				break;
	
			case R.id.btn_niudoucharge_query:
				niudou = et_niudoucharge_money.getText().toString();
				
				/**
				 * 弹出支付方式对话框
				 */
				if(niudou.equals("")){
					ToastUtil.showToast("请输入充值金额");
				}else{
					showPayDialog();
				}
				
				break;
		}
		
	}

	/**
	 * 弹出充值方式框 
	 */
	private void showPayDialog() {
		// A fresh Dialog and layout are built on every press, and the two option views are looked
		// up again each time.
		dialog = new Dialog(NiuDouChargeActivity1.this, R.style.dialog_untran);
		/** 获取加载的View对象 */
		View inflate = getLayoutInflater().inflate(
				R.layout.dialog_cattle_pay, null);
		tv_dialog_alipay = (TextView) inflate.findViewById(R.id.tv_dialog_alipay);
		tv_dialog_wx = (TextView) inflate.findViewById(R.id.tv_dialog_wx);
		dialog.setContentView(inflate);
		dialog.show();
			
		/**
		 * 点击支付宝支付
		 */
		tv_dialog_alipay.setOnClickListener(new View.OnClickListener() {
				
			@Override
			public void onClick(View v) {
				alipay(niudou);	
			}
		});
			
		/**
		 * 点击微信支付
		 */
		tv_dialog_wx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				wxpay(niudou);
			}
		});
	}

	/**
	 * 微信支付
	 * @param niudou 充值金额
	 */
	protected void wxpay(String niudou) {
		StringBuilder json = new StringBuilder();
	}

	/**
	 * 支付宝支付
	 * 
	 * @param niudou 充值金额
	 */
	private void alipay(String niudou) {
		// Same request and hand-off as NiuDouChargeActivity.alipay: Id and OrderFee are posted,
		// the sign goes to AlipayManager, and the activity finishes without waiting for
		// onPayResult.
		LinkedHashMap<String, String> postPairs = new LinkedHashMap<String, String>();
		postPairs.put("Id", MallApp.mLoginEntity.getSysNo());
		postPairs.put("OrderFee", niudou);
		HttpRequest request = new HttpRequest.Builder(this, Config.getAlipay())
				.postPairs(postPairs).isShowAnimation(false).builder();
		request.addDataListener(new HttpRequest.GetDataListener() {

			@Override
			public void getData(String resultStr) {
				Log.e("最新牛豆充值列表=======", "" + resultStr);
				Gson gson = new Gson();
				AlipEntity alipEntity = gson.fromJson(resultStr,AlipEntity.class);
				String sign = alipEntity.getSign();
				AlipayManager alipayManager = new AlipayManager(
						NiuDouChargeActivity1.this);
				alipayManager.getAlipay(sign);
				alipayManager.setOnPayResultListener(new AlipayManager.OnPayResultListener() {
					@Override
					public void onPayResult(String resultStatus) {
						if ("9000".equals(resultStatus)) {
						} else if ("6001".equals(resultStatus)) {
						}
					}
				});
				NiuDouChargeActivity1.this.finish();
				}
			});
	}

	
	/**
	 * 监听输入框内容
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Reads the field itself rather than s, which is what lets GetRatio call this method with
		// dummy arguments.
		String etniudoucharge_money = et_niudoucharge_money.getText().toString();
		// Empty text and a lone "." both preview 0, so Double.valueOf below is never given either
		// of them.
		if(etniudoucharge_money.equals("")|| etniudoucharge_money.equals(".")){
			tv_niudoucharge_money.setText("0");
			tv_niudoucharge_duiying.setText("0");
		}else if(ratio != null){
			tv_niudoucharge_money.setText(etniudoucharge_money);
			
			// ratio stays null until GetRatio's reply arrives; that reply shows the preview then.
			String buy = ratio.getRule(); // 1元可以兑换的牛豆比例【前：后 == 1 ：？】
			
			// Example: input "5" with rule "10" shows 5 and 50.0 points; input "0.5" shows 5.0.
			double amount = Double.valueOf(etniudoucharge_money);
			double rule = Double.valueOf(buy);
			double beans = amount * rule;
			tv_niudoucharge_duiying.setText(String.valueOf(beans));
		}
		
	}

	@Override
	public void afterTextChanged(Editable s) {
		
	}
}
