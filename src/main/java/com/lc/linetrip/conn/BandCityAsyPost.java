/*
 * Sends a user's province and city names as cn_prov and cn_city. A code-200 reply yields only the
 * server message kept in TOAST.
 */
package com.lc.linetrip.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("user_sub/user_prov")
public class BandCityAsyPost extends BaseAsyPost4<String> {

	public String user_id;
	public String cn_prov;
	public String cn_city;

	public BandCityAsyPost(AsyCallBack<String> callback) {
		super(callback);
	}

	@Override
	protected String successParser(JSONObject jsonParser) {
		return TOAST;
	}

}
