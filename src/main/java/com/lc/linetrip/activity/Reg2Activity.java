/*
 * Second registration step, where a login password and a payment password are each entered twice
 * and then posted with the phone number and "jms" value from the launching intent. Checks run in a
 * fixed order, and the first one that fails shows a single toast. On success the returned user id
 * is saved and used as the push alias. The page, RegActivity and LoginActivity are then closed,
 * and navigation continues through tiaozhuanAction with the index this page received.
 */
package com.lc.linetrip.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.lc.linetrip.BaseApplication;
import com.lc.linetrip.R;
import com.lc.linetrip.conn.RegAsyPost;
import com.lc.linetrip.model.User;
import com.lc.linetrip.util.Utils;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

/**
 * 注册页面2，输入密码
 */
public class Reg2Activity extends TiaoZhuanActivity
{
	/**
	 * Taken from the "index" extra (default 0) and passed unchanged to tiaozhuanAction after a
	 * successful registration.
	 */
	private int index;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_reg2);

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
	}

	@Override
	public void onButtonClick(View v)
	{
		if (v.getId() == R.id.btn_ok)
		{
			regAction();
		}
	}

	private void regAction()
	{
		EditText et_pwd = (EditText) findViewById(R.id.et_pwd);
		EditText et_pwd2 = (EditText) findViewById(R.id.et_pwd2);
		EditText et_zfpwd = (EditText) findViewById(R.id.et_zfpwd);
		EditText et_zfpwd2 = (EditText) findViewById(R.id.et_zfpwd2);

		String pwdstr = et_pwd.getText().toString();
		String pwdstr2 = et_pwd2.getText().toString();
		String zfpwdstr = et_zfpwd.getText().toString();
		String zfpwdstr2 = et_zfpwd2.getText().toString();

		// Checks run in this order: all four fields non-empty, login password at least 8
		// characters, both login entries equal, payment password at least 6 characters, both
		// payment entries equal. For example, "abc12345" twice with a payment password of "12345"
		// passes the first three and stops at the 6-character check.
		if (!TextUtils.isEmpty(pwdstr) && !TextUtils.isEmpty(pwdstr2) && !TextUtils.isEmpty(zfpwdstr) && !TextUtils.isEmpty(zfpwdstr2))
		{
			if (pwdstr.length() < 8)
				UtilToast.show(R.string.to_not8);
			else if (!pwdstr.equals(pwdstr2))
				UtilToast.show(R.string.to_notsame);
			else if (zfpwdstr.length() < 6)
				UtilToast.show(R.string.to_not6);
			else if (!zfpwdstr.equals(zfpwdstr2))
				UtilToast.show(R.string.to_notzfsame);
			else
			{
				Intent intent = getIntent();
				String pnum = intent.getStringExtra("pnum");
				String vcode = intent.getStringExtra("vcode");
				String jms = intent.getStringExtra("jms");

				android.util.Log.w(TAG, "pnum:" + pnum);
				android.util.Log.d(TAG, "vcode:" + vcode);
				android.util.Log.i(TAG, "jms:" + jms);

				// The phone and "jms" extras are sent as read from the intent; a missing extra
				// arrives here as null.
				regAsyPost.phone = pnum;
				regAsyPost.number = jms;
				regAsyPost.pwd = pwdstr;
				regAsyPost.pay_pwd = zfpwdstr;
				regAsyPost.execute(context);
			}
		}
		else
			UtilToast.show(R.string.to_notnull);
	}

	private RegAsyPost regAsyPost = new RegAsyPost(new AsyCallBack<User>()
	{
		@Override
		public void onSuccess(String toast, int type, User t) throws Exception
		{
			UtilToast.show(toast);

			// The user id is stored before any screen closes, so whatever tiaozhuanAction opens
			// can already read it.
			BaseApplication.BasePreferences.putUserId(t.uid);
			Utils.setJPushAlias(context, t.uid);

			// finish() only schedules this page to close, so the calls after it still run: the
			// earlier registration and login screens are closed, then tiaozhuanAction moves on
			// using the saved index.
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

}
