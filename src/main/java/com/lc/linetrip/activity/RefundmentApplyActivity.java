/*
 * Collects a refund amount and reason for the order named in the launching intent, shows the
 * return address from the same intent, and posts the refund. On success it shows the server
 * message, asks the order list's registered callback to reload, and closes the page.
 */
package com.lc.linetrip.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lc.linetrip.R;
import com.lc.linetrip.conn.OrderRefundAsyPost;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

/**
 * 退款申请页面
 */
public class RefundmentApplyActivity extends BaseActivity
{
	/**
	 * Read from the "oid" extra in onCreate and copied into the request on each submit; it stays
	 * null if the extra is missing.
	 */
	private String orderId;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		initContenViewAndBack(R.layout.activity_refund, R.string.refundment);

		orderId = getIntent().getStringExtra("oid");
		String address = getIntent().getStringExtra("address");

		TextView tvAddress = (TextView) findViewById(R.id.tv_refundaddress);
		// If the "address" extra is missing, string concatenation shows the literal text "null"
		// after the prefix.
		tvAddress.setText("请退货到  " + address);
	}

	@Override

	public void onButtonClick(View v)
	{
		if (v.getId() == R.id.btn_tj)
		{
			EditText refund = (EditText) findViewById(R.id.et_refund);
			EditText refundreason = (EditText) findViewById(R.id.et_refundreason);

			String money = refund.getText().toString();
			String cause = refundreason.getText().toString();

			// Both fields only have to be non-empty; the amount is sent as typed and is not parsed
			// or range-checked here.
			if (!TextUtils.isEmpty(money) && !TextUtils.isEmpty(cause))
			{
				orderRefundAsyPost.order_id = orderId;
				orderRefundAsyPost.money = money;
				orderRefundAsyPost.cause = cause;
				orderRefundAsyPost.execute(context);
			}
			else
				UtilToast.show(R.string.to_notnull);

		}
	}

	/**
	 * A single request object is built with the activity and reused, so its fields are overwritten
	 * before every execute.
	 */
	private OrderRefundAsyPost orderRefundAsyPost = new OrderRefundAsyPost(new AsyCallBack<String>()
	{
		@Override
		public void onSuccess(String toast, int type, String info2) throws Exception
		{
			UtilToast.show(toast);

			try
			{
				// If the lookup or cast throws, the catch only prints the stack trace, so finish()
				// is skipped and the page stays open.
				JinmiOrderActivity.DataCallBack callBack = (JinmiOrderActivity.DataCallBack) getAppCallBack(JinmiOrderActivity.class);
				if (callBack != null)
					callBack.onData();

				finish();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		@Override
		public void onFail(String toast, int type) throws Exception
		{
			UtilToast.show(toast);
		}

	});

}
