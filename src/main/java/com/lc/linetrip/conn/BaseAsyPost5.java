/*
 * AsyPost base for the interfaces path with the same code routing as BaseAsyPost4: 200 goes to
 * successParser, 601 brings up the re-login dialog, and other codes go to failParser.
 * AgeListAsyPost builds on it, and hooks that are not overridden return null.
 */
package com.lc.linetrip.conn;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.lc.linetrip.BaseApplication;
import com.lc.linetrip.R;
import com.lc.linetrip.activity.LoginActivity;
import com.lc.linetrip.dialog.ClearDialog;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.AsyPost;
import com.zcx.helper.http.note.HttpServer;

import org.json.JSONObject;

/**
 * 不加密
 * 
 */
@HttpServer("http://api.example/index.php/interfaces/")
public class BaseAsyPost5<T> extends AsyPost<T> {

	public BaseAsyPost5(AsyCallBack<T> callback) {
		super(callback);
	}

	@Override
	protected T parser(JSONObject jsonParser) {
		// The message is kept before branching so both outcomes can show it; a reply lacking a
		// code reads as 0 and counts as a failure.
		TOAST = jsonParser.optString("message");
		int code = jsonParser.optInt("code");
		if (code == 200) {
			return successParser(jsonParser);
		}else if(code == 601){
			return  ddAction();
		} else {
			return failParser(jsonParser);
		}
	}

	protected T successParser(JSONObject jsonParser) {
		return null;
	}

	protected T failParser(JSONObject jsonParser) {
		return null;
	}

	/**
	 * Queues message 1 and returns null at once, so no UI work runs inside the parser.
	 */
	protected T ddAction(){
		timeHandler.sendEmptyMessage(1);
		return null;
	}

	/**
	 * Requires a Looper on the creating thread. OK closes every activity and starts LoginActivity,
	 * and other message values are ignored.
	 */
	protected Handler timeHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					ClearDialog clearDialog = new ClearDialog(context);
					clearDialog.setTitlename(R.string.dg_ddlogin);
					clearDialog.setOnItemClick(new ClearDialog.OnItemClick() {
						@Override
						public void onOkItemClick(View view) {
							BaseApplication.INSTANCE.finishAllActivity();
							Intent intent = new Intent(context,LoginActivity.class);
							context.startActivity(intent);
						}
					});
					clearDialog.show();
					break;
			}
			return false;
		}
	});
}
