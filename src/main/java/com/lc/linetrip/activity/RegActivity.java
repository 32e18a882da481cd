/*
 * Registration page that takes a phone number, an SMS code, a password and an agreement toggle,
 * plus a slide-captcha flow built on the GT3 library. Tapping the code view calls vcodeAction,
 * which asks the server for a code, stores the returned value in code and starts the view's own
 * countdown. regAction2 compares the typed code with that stored value before it posts the
 * registration. The captcha chain runs as button callback, then RequestAPI1 loads the start
 * parameters, then getGeetest shows the dialog, then onDialogResult adds user_id, gtserver, type
 * and mobile, then RequestAPI2 posts the result. Status code 200 starts the 61-second countTime
 * timer. The fields name, code, userid and gtservier are the state these steps share.
 */
package com.lc.linetrip.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.geetest.sdk.GT3ConfigBean;
import com.geetest.sdk.GT3ErrorBean;
import com.geetest.sdk.GT3GeetestUtils;
import com.geetest.sdk.GT3Listener;
import com.lc.linetrip.BaseApplication;
import com.lc.linetrip.R;
import com.lc.linetrip.bean.AuthGetCodeBean;
import com.lc.linetrip.bean.AuthRegBean;
import com.lc.linetrip.conn.PostAuthGetCode;
import com.lc.linetrip.conn.PostAuthReg;
import com.lc.linetrip.conn.ProtocolAsyPost;
import com.lc.linetrip.conn.Reg1AsyPost;
import com.lc.linetrip.conn.RegNewAsyPost2;
import com.lc.linetrip.conn.SmsNewAsyPost;
import com.lc.linetrip.model.User;
import com.lc.linetrip.util.HttpUtils;
import com.lc.linetrip.util.Log;
import com.lc.linetrip.util.Utils;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;
import com.zcx.helper.view.AppGetVerification;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册页面
 */
public class RegActivity extends TiaoZhuanActivity
{
	/**
	 * Phone number last read from etName by vcodeAction or regAction2; it is added as "mobile" to
	 * the captcha result and saved as the user's mobile after registration, and it stays null
	 * until one of those methods runs.
	 */
	private String name;
	private int index;

	private EditText etName;

	/**
	 * The same view is both the code-request button and the countdown display: its own
	 * startCountDown runs after a code request, and countTime rewrites its text and enabled state
	 * after a successful captcha.
	 */
	private AppGetVerification tvGetVcode;

	private String vcode;
	private String dbjms;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_reg);

		etName = (EditText) findViewById(R.id.et_name);
		tvGetVcode = (AppGetVerification) findViewById(R.id.tv_vcode);

		ImageView ivBack = (ImageView) findViewById(R.id.iv_back);
		ivBack.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});

		index = getIntent().getIntExtra("index", 0);

		initGeetest();
	}

	// ----------------------------开始极验-----------------------------------

	private String userid;
	/**
	 * userid and gtservier are filled by onApi1Result and read by onDialogResult, so they are only
	 * meaningful once the first captcha step has returned.
	 */
	private String gtservier;
	private boolean isGeetest = false;
	private GT3GeetestUtils gt3GeetestUtils;
	private GT3ConfigBean gt3ConfigBean;

	/**
	 * captchaURL is fetched with GET in RequestAPI1; validateURL receives the merged dialog result
	 * as a POST body in RequestAPI2.
	 */
	private static final String captchaURL = "http://api.example/index.php/interfaces/gee_test/startCaptchaServlet";
	private static final String validateURL = "http://api.example/index.php/interfaces/gee_test/verifyLoginServletNew";

	/**
	 * 判断极验验证通过，请求API
	 *
	 */
	class RequestAPI1 extends AsyncTask<Void, Void, JSONObject>
	{
		@Override
		protected JSONObject doInBackground(Void... params)
		{
			// Runs off the main thread; if the body is null or not valid JSON, the exception is
			// caught and null is returned to onPostExecute.
			String resultStr = HttpUtils.requestGet(captchaURL);
			JSONObject resultJson = null;
			try
			{
				resultJson = new JSONObject(resultStr);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			return resultJson;
		}

		@Override
		protected void onPostExecute(JSONObject result)
		{
			Log.i(TAG, "RequestAPI1-->onPostExecute: " + result);
			// Runs on the main thread and hands the start parameters, possibly null, to the config
			// before getGeetest continues the captcha with them.
			gt3ConfigBean.setApi1Json(result);
			gt3GeetestUtils.getGeetest();
		}
	}

	/**
	 * 判断二次验证通过，请求二次验证API
	 *
	 */
	class RequestAPI2 extends AsyncTask<String, Void, String>
	{
		@Override
		protected String doInBackground(String... params)
		{
			String resultStr = null;
			// An empty or null body skips the network call, so onPostExecute receives null and
			// shows the failure dialog.
			if (!TextUtils.isEmpty(params[0]))
				resultStr = HttpUtils.requestPost(validateURL, params[0]);
			return resultStr;
		}

		@Override
		protected void onPostExecute(String result)
		{
			Log.i(TAG, "RequestAPI2-->onPostExecute: " + result);
			if (!TextUtils.isEmpty(result))
			{
				try
				{
					JSONObject jResult = new JSONObject(result);
					String jStatus = jResult.optString("status");
					String jMessage = jResult.optString("message");
					int jCode = jResult.optInt("code");
					// A "success" status alone only shows the success dialog; the countdown starts
					// and the code view is disabled only when "code" is 200. optInt returns 0 when
					// the key is missing, so a success without a code leaves the view enabled.
					if ("success".equals(jStatus))
					{
						gt3GeetestUtils.showSuccessDialog();
						if (jCode == 200)
						{
							countTime.start();
							tvGetVcode.setEnabled(false);
						}
					}
					else
						gt3GeetestUtils.showFailedDialog();
					// optString returns "" for a missing "message", and the toast is shown after
					// either dialog.
					UtilToast.show(jMessage);
				}
				catch (Exception e)
				{
					e.printStackTrace();
					gt3GeetestUtils.showFailedDialog();
				}
			}
			else
				gt3GeetestUtils.showFailedDialog();
		}
	}

	/**
	 * 极验监听回调方法
	 *
	 */
	private void initGeetest()
	{

		gt3GeetestUtils = new GT3GeetestUtils(this);
		gt3ConfigBean = new GT3ConfigBean();
		gt3ConfigBean.setPattern(1);
		gt3ConfigBean.setCanceledOnTouchOutside(false);
		gt3ConfigBean.setDebug(false);
		gt3ConfigBean.setLang(null);
		gt3ConfigBean.setTimeout(9000);
		gt3ConfigBean.setWebviewTimeout(6000);
		gt3ConfigBean.setListener(new GT3Listener()
		{

			/**
			 * api1结果回调
			 */
			@Override
			public void onApi1Result(String result)
			{
				Log.e(TAG, "GT3BaseListener-->onApi1Result-->" + result);
				try
				{
					// These two values are kept for the second step, where onDialogResult adds
					// them to the dialog result.
					JSONObject jobj = new JSONObject(result);
					userid = jobj.optString("user_id");
					gtservier = jobj.optString("gtserver");
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}

			/**
			 * 验证码加载完成
			 */
			@Override
			public void onDialogReady(String duration)
			{
				Log.e(TAG, "GT3BaseListener-->onDialogReady-->" + duration);
			}

			/**
			 * 验证结果
			 */
			@Override
			public void onDialogResult(String result)
			{
				Log.e(TAG, "GT3BaseListener-->onDialogResult-->" + result);
				JSONObject params = null;
				try
				{
					// With org.json, putting a null value removes the key. So if onApi1Result
					// never ran, or name is still null because no phone was read yet, "user_id" or
					// "mobile" is simply left out of the posted JSON.
					params = new JSONObject(result);
					params.put("user_id", userid);
					params.put("gtserver", gtservier);
					params.put("type", "1");
					params.put("mobile", name);
					Log.i(TAG, "GT3BaseListener-->onDialogResult2-->" + params.toString());
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
				// params stays null only when the dialog result cannot be parsed, and then the raw
				// result string is posted unchanged.
				if (params == null)
				{
					new RequestAPI2().execute(result);
				}
				else
				{
					new RequestAPI2().execute(params.toString());
				}
			}

			/**
			 * api2结果回调
			 */
			@Override
			public void onApi2Result(String result)
			{
				Log.e(TAG, "GT3BaseListener-->onApi2Result-->" + result);
			}

			/**
			 * 统计信息
			 */
			@Override
			public void onStatistics(String result)
			{
				Log.e(TAG, "GT3BaseListener-->onStatistics-->" + result);
			}

			/**
			 * 验证窗口被关闭时回调
			 */
			@Override
			public void onClosed(int closedType)
			{
				Log.e(TAG, "GT3BaseListener-->onClosed-->" + closedType);
			}

			/**
			 * 验证成功回调
			 */
			@Override
			public void onSuccess(String result)
			{
				Log.e(TAG, "GT3BaseListener-->onSuccess-->" + result);
				isGeetest = true;
			}

			/**
			 * 验证失败回调
			 * @param errorBean 返回错误信息
			 */
			@Override
			public void onFailed(GT3ErrorBean errorBean)
			{
				Log.e(TAG, "GT3BaseListener-->onFailed-->" + errorBean.toString());
				isGeetest = false;
			}

			/**
			 * 点击按钮回调
			 */
			@Override
			public void onButtonClick()
			{
				// A tap on the captcha button is the entry point of the chain, and every tap
				// starts a new RequestAPI1 fetch.
				new RequestAPI1().execute();
			}
		});
		// init runs after all the config setters, so the listener and settings above are in place
		// when the captcha starts.
		gt3GeetestUtils.init(gt3ConfigBean);
	}
	// -----------------------------结束极验----------------------------------

	private boolean isAgreed = true;

	@Override
	public void onButtonClick(View v)
	{
		switch (v.getId())
		{
		case R.id.btn_next:
			regAction2();
			break;
		case R.id.ll_agree:
			// isAgreed starts as true; each tap on the row flips it and swaps the check icon, and
			// regAction2 stops with a toast while it is false.
			isAgreed = !isAgreed;
			((ImageView) findViewById(R.id.iv_agree)).setImageResource(isAgreed ? R.mipmap.ad_chose : R.mipmap.ad_nchose);
			break;
		case R.id.tv_applyregxy:
			// Opens the registration agreement in the in-app web page, with a fixed title and URL.
			Intent applyIntent = new Intent(context, MyWebviewActivity.class);
			applyIntent.putExtra("title", "注册协议");

			String applyTxtUrl = "http://api.example//interfaces//web/index?id=3";
			applyIntent.putExtra("url", applyTxtUrl);
			startActivity(applyIntent);
			break;
		case R.id.tv_vcode:
			vcodeAction();
			break;
		default:
			break;
		}
	}

	// 获取验证码
	private void vcodeAction()
	{
		name = etName.getText().toString();

		Log.i(TAG, "vcodeAction---name", name);

		// An empty or malformed number (as judged by Utils.checkMobile) only shows a toast, and no
		// request is sent; the countdown starts only when the request succeeds.
		if (TextUtils.isEmpty(name))
			UtilToast.show(R.string.to_phonenotnull);
		else if (!Utils.checkMobile(name))
			UtilToast.show(R.string.to_phoneillegal);
		else
		{
			postAuthGetCode.phone = name;
			postAuthGetCode.type = "reg";
			postAuthGetCode.execute();

		}
	}

	// 服务器返回验证码
	private String code = "";

	// 获取验证码
	private PostAuthGetCode postAuthGetCode = new PostAuthGetCode(new AsyCallBack<AuthGetCodeBean>()
	{
		@Override
		public void onSuccess(String toast, int type, AuthGetCodeBean t) throws Exception
		{
			tvGetVcode.startCountDown();
			// The stored code starts as "", so regAction2's comparison fails until a code request
			// succeeds. For example, typing "1234" before requesting a code gives the wrong-code
			// toast.
			code = t.getMessage_code();
		}

		@Override
		public void onEnd(String toast, int type) throws Exception
		{
			// The server message is toasted from onEnd, while the countdown and the stored code
			// are set only in onSuccess.
			UtilToast.show(toast);
		}
	});

	private SmsNewAsyPost smsAsyPost = new SmsNewAsyPost(new AsyCallBack<String>()
	{
		@Override
		public void onSuccess(String toast, int type, String info2) throws Exception
		{
			countTime.start();
			tvGetVcode.setEnabled(false);

			UtilToast.show(toast);
		}

		@Override
		public void onFail(String toast, int type) throws Exception
		{
			UtilToast.show(toast);
		}
	});

	// 注册
	private void regAction()
	{
		name = etName.getText().toString();
		EditText etVcode = (EditText) findViewById(R.id.et_vcode);
		EditText et_jms = (EditText) findViewById(R.id.et_bdjms);

		vcode = etVcode.getText().toString();
		dbjms = et_jms.getText().toString();

		if (TextUtils.isEmpty(name))
			UtilToast.show(R.string.to_phonenotnull);
		else if (!Utils.checkMobile(name))
			UtilToast.show(R.string.to_phoneillegal);
		else if (TextUtils.isEmpty(vcode) || TextUtils.isEmpty(dbjms))
			UtilToast.show(R.string.to_notnull);
		else if (!isAgreed)
			UtilToast.show(R.string.to_agree);
		else
		{
			// 提交，跳转
			reg1AsyPost.phone = name;
			reg1AsyPost.verification_code = vcode;
			reg1AsyPost.number = dbjms;
			reg1AsyPost.execute(context);
		}
	}

	private Reg1AsyPost reg1AsyPost = new Reg1AsyPost(new AsyCallBack<String>()
	{
		@Override
		public void onSuccess(String toast, int type, String info2) throws Exception
		{
			Intent intent2 = new Intent(RegActivity.this, Reg2Activity.class);
			intent2.putExtra("pnum", name);
			intent2.putExtra("vcode", vcode);
			intent2.putExtra("jms", dbjms);
			intent2.putExtra("index", index);
			startActivity(intent2);
		}

		@Override
		public void onFail(String toast, int type) throws Exception
		{
			UtilToast.show(toast);
		}
	});

	private RegNewAsyPost2 regAsyPost = new RegNewAsyPost2(new AsyCallBack<User>()
	{
		@Override
		public void onSuccess(String toast, int type, User t) throws Exception
		{
			UtilToast.show(toast);

			BaseApplication.BasePreferences.putUserId(t.uid);
			Utils.setJPushAlias(context, t.uid);

			finish();
			BaseApplication.INSTANCE.finishActivity(RegActivity.class, LoginActivity.class);

			tiaozhuanAction(index);
		}

		@Override
		public void onFail(String toast, int type) throws Exception
		{
			UtilToast.show(toast);
		}
	});

	// 新注册接口
	private void regAction2()
	{
		name = etName.getText().toString();
		EditText etVcode = (EditText) findViewById(R.id.et_vcode);
		EditText et_pwd = (EditText) findViewById(R.id.et_pwd);
		EditText et_jms = (EditText) findViewById(R.id.et_bdjms);

		vcode = etVcode.getText().toString();
		dbjms = et_jms.getText().toString();
		String pwdstr = et_pwd.getText().toString();

		// Checks stop at the first failure: phone empty, phone invalid, code empty, password
		// empty, password shorter than 8, code not equal to the stored one, agreement off. For
		// example, a valid phone, code "1234" and the 7-character password "abcdefg" stop at the
		// length toast before the code is compared.
		if (TextUtils.isEmpty(name))
			UtilToast.show(R.string.to_phonenotnull);
		else if (!Utils.checkMobile(name))
			UtilToast.show(R.string.to_phoneillegal);
		else if (TextUtils.isEmpty(vcode))
			UtilToast.show("请输入验证码");
		else if (TextUtils.isEmpty(pwdstr))
			UtilToast.show("请输入密码");
		else if (pwdstr.length() < 8)
			UtilToast.show(R.string.to_not8);
		else if (!code.equals(vcode))
			UtilToast.show("验证码不正确");
		else if (!isAgreed)
			UtilToast.show(R.string.to_agree);
		else
		{
			postAuthReg.code = vcode;
			postAuthReg.password = pwdstr;
			postAuthReg.phone = name;
			postAuthReg.execute();

		}
	}

	private PostAuthReg postAuthReg = new PostAuthReg(new AsyCallBack<AuthRegBean>()
	{
		@Override
		public void onSuccess(String toast, int type, AuthRegBean t) throws Exception
		{
			// The user id and the phone read in regAction2 are saved before the screens close, so
			// the next page sees a logged-in user.
			BaseApplication.BasePreferences.putUserId(t.getUser_id());
			BaseApplication.BasePreferences.putUserMobile(name);

			Utils.setJPushAlias(context, t.getUser_id());

			finish();
			// Closes this page and LoginActivity, then continues to the target chosen by the index
			// from the launching intent.
			BaseApplication.INSTANCE.finishActivity(RegActivity.class, LoginActivity.class);

			tiaozhuanAction(index);
		}

		@Override
		public void onEnd(String toast, int type) throws Exception
		{
			UtilToast.show(toast);
		}
	});

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Cancelling stops pending ticks after the page is gone, and the captcha helper is
		// released only if initGeetest created it.
		countTime.cancel();

		if (gt3GeetestUtils != null)
			gt3GeetestUtils.destory();
	}

	// 倒计时
	private CountDownTimer countTime = new CountDownTimer(61 * 1000, 1000)
	{
		public void onTick(long millisUntilFinished)
		{
			// Ticks arriving while the activity is finishing are ignored, so a closing page's view
			// is not touched.
			if (!isFinishing())
				tvGetVcode.setText(millisUntilFinished / 1000 + "s后重新获取");
		}

		public void onFinish()
		{
			if (!isFinishing())
			{
				tvGetVcode.setText("重新获取");
				tvGetVcode.setEnabled(true);
			}
		}
	};

	private ProtocolAsyPost protocolAsyPost = new ProtocolAsyPost(new AsyCallBack<String>()
	{
		@Override
		public void onSuccess(String toast, int type, Object dataObj, String info2) throws Exception
		{
			Intent intent = new Intent(context, MyWebviewActivity.class);
			intent.putExtra("title", "注册协议");
			intent.putExtra("url", info2);
			startActivity(intent);
		}

		@Override
		public void onFail(String toast, int type) throws Exception
		{
			UtilToast.show(toast);
		}
	});

}
