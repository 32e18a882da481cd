/*
 * Collects a departure city and a destination, then opens RouteListActivity with them. The two
 * rows launch picker screens. DataCallBack, registered with setAppCallBack, receives the picked
 * city and destination and stores them in startId, desId and title.
 */
package com.lc.linetrip.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lc.linetrip.R;
import com.lc.linetrip.model.CityMod;
import com.lc.linetrip.model.ClassifyMod;
import com.lc.linetrip.util.Log;
import com.zcx.helper.app.AppCallBack;
import com.zcx.helper.util.UtilToast;

public class SearchActivity extends BaseActivity {

	private TextView tvStart,tvDest;
	private String startId,desId,title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initContenViewAndBack(R.layout.activity_search, R.string.search);


		tvStart = (TextView) findViewById(R.id.tv_startfrom);
		tvDest = (TextView) findViewById(R.id.tv_right2);

		setAppCallBack(new DataCallBack());
	}

	@Override
	public void onButtonClick(View v) {
		switch (v.getId()) {
		case R.id.rl_start:
			startVerifyActivity(StartfromSearchActivity.class);
			break;
		case R.id.rl_desti:
			startVerifyActivity(DestinationActivity.class);
			break;
		case R.id.btn_ok:
			// Only the destination is required. startId stays null if no start city was picked,
			// and it is passed on as it is.
			if (title == null){
				UtilToast.show(R.string.to_destination);
			}else {
				Intent intent = new Intent(this,RouteListActivity.class);
				intent.putExtra("title", title);
				// desId travels as "cid" and startId as "did".
				intent.putExtra("cid", desId);
				intent.putExtra("did", startId);
				startActivity(intent);
			}
			break;

		default:
			break;
		}
	}

	public class DataCallBack implements AppCallBack {
		public void onStartfrom(CityMod item) {
			String cityname = item.cityname;
			tvStart.setText(cityname);
			Log.w(TAG, "cname", cityname);
			// Drops the last "市" and anything after it, so "成都市" becomes "成都"; a name without it
			// is kept whole.
			int l = cityname.lastIndexOf("市");
			if (-1 == l) {
				startId = cityname;
			} else {
				startId = cityname.substring(0, l);
			}
			Log.i(TAG, "startId", startId);
		}
		public void onDestination(ClassifyMod item) {

			title = item.title;
			tvDest.setText(title);
			desId = item.id;
		}

	}

}
