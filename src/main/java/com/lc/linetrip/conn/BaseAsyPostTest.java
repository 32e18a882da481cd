/*
 * GET base for the develop path with the param secret annotation. Its parser keeps the message in
 * TOAST and sends code 200 to successParser and everything else, 601 included, to failParser, both
 * of which return null unless overridden.
 */
package com.lc.linetrip.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.AsyGet;
import com.zcx.helper.http.note.HttpSecret;
import com.zcx.helper.http.note.HttpServer;

import org.json.JSONObject;

@HttpSecret(key = "param")
@HttpServer("http://api.example/index.php/develop/")
public class BaseAsyPostTest<T> extends AsyGet<T> {

	public BaseAsyPostTest(AsyCallBack<T> callback) {
		super(callback);
	}

	@Override
	protected T parser(JSONObject jsonParser) {
		TOAST = jsonParser.optString("message");
		if (200 == jsonParser.optInt("code"))
			return successParser(jsonParser);
		else
			return failParser(jsonParser);
	}

	protected T successParser(JSONObject jsonParser) {
		return null;
	}

	protected T failParser(JSONObject jsonParser) {
		return null;
	}

}
