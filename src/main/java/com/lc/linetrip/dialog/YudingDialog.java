/*
 * Shows a booking form in a dialog and hands the filled-in data to a caller. Tapping the time
 * field opens a date picker that writes the chosen text back into that field. Tapping OK reads the
 * fields, checks them, packs them into a YuyueMod, passes it to the registered OnItemClick and
 * closes the dialog. Cancel only closes it.
 */
package com.lc.linetrip.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lc.linetrip.R;
import com.lc.linetrip.model.YuyueMod;
import com.lc.linetrip.util.OnDataPickerSelectListener;
import com.lc.linetrip.util.Utils;
import com.zcx.helper.scale.ScaleScreenHelperFactory;
import com.zcx.helper.util.UtilToast;

public class YudingDialog extends BaseDialog implements View.OnClickListener{

	private Context mContext;
	public void setOnItemClick(OnItemClick onItemClick) {
		this.onItemClick = onItemClick;
	}
	private OnItemClick onItemClick;

	public interface OnItemClick {
		public void onOkItemClick(View view, YuyueMod mod);
	}

	public YudingDialog(Context context) {
		super(context);
		this.mContext = context;
		setContentView(R.layout.dialog_yd);
		// Runs after setContentView so the scaling helper sees the inflated layout.
		ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) getWindow().getDecorView());
		findViewById(R.id.tv_ok).setOnClickListener(this);
		findViewById(R.id.tv_cancel).setOnClickListener(this);
		findViewById(R.id.tv_time).setOnClickListener(this);
	}

	public void setTitlename(int res) {
		((TextView) findViewById(R.id.tv_title)).setText(res);
	}

	@Override
	public void onClick(View v) { 
		switch (v.getId()) {
		case R.id.tv_ok:
			// With no listener set, OK does nothing at all: no checks, no toast and no dismiss.
			if (onItemClick != null) {

				TextView tv_day = (TextView) findViewById(R.id.tv_time);
				EditText et_name = (EditText) findViewById(R.id.et_name);
				EditText et_phone = (EditText) findViewById(R.id.et_phone);
				EditText et_num = (EditText) findViewById(R.id.et_num);
				EditText et_beizhu = (EditText) findViewById(R.id.et_note);

				String time = tv_day.getText().toString();
				String name = et_name.getText().toString();
				String phone = et_phone.getText().toString();
				String num = et_num.getText().toString();
				String beizhu = et_beizhu.getText().toString();
				// Time, name, phone and head count are required, while the note may be empty.
				if (TextUtils.isEmpty(time) || TextUtils.isEmpty(name) ||
						TextUtils.isEmpty(phone) || TextUtils.isEmpty(num)) {
					UtilToast.show(R.string.to_notnull);
				} else if (!Utils.checkMobile(phone)) {
					UtilToast.show(R.string.to_phoneillegal);
				} else {
					YuyueMod mod = new YuyueMod();
					mod.time = time;
					// The entered name is stored in the model's title field.
					mod.title = name;
					mod.phone = phone;
					mod.peoplenum = num;
					mod.beizhu = beizhu;
					onItemClick.onOkItemClick(v, mod);
					// Dismisses only after the callback, so on any failed check the dialog stays
					// open with the input kept.
					dismiss();
				}

			}
			break;
		case R.id.tv_cancel:
			dismiss();
			break;
		case R.id.tv_time:
			// The picked string becomes the text of tv_time, which the OK branch later reads as
			// the booking time.
			Utils.showDataPicker3(mContext, new OnDataPickerSelectListener() {
				@Override
				public void onDateSelect(String str) {
					((TextView) findViewById(R.id.tv_time)).setText(str);
				}
			});
			break;
		}
	}
}
