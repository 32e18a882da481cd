/*
 * Posts a new sub-account number for a user; on code 200 the result is only the server message
 * that BaseAsyPost4 already stored in TOAST.
 */
package com.lc.linetrip.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("user_sub/create")
public class AddAccountAsyPost  extends BaseAsyPost4<String> {
	public String number;
	public String user_id;
	public AddAccountAsyPost(AsyCallBack<String> callback) {
		super(callback);
	}
	@Override
	protected String successParser(JSONObject jsonParser) {
		return TOAST;
	}

}
