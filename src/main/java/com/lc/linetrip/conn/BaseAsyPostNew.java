/*
 * Form-post base carrying the param secret annotation plus the device id and stored user id, both
 * read once at construction. Unlike BaseAsyEncPost it sets no SecretRSA and overrides no parser.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.BaseApplication;
import com.lc.linetrip.util.Utils;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.AsyPostForm;
import com.zcx.helper.http.note.HttpSecret;
import com.zcx.helper.http.note.HttpServer;

@HttpSecret(key = "param")
@HttpServer("http://api.example//interfaces/")
public class BaseAsyPostNew<T> extends AsyPostForm<T> {
	public String imei_code = Utils.getDeviceId(BaseApplication.INSTANCE);
	public String new_user_id = BaseApplication.BasePreferences.getUserId();

	public BaseAsyPostNew(AsyCallBack<T> callback) {
		super(callback);
	}

}
