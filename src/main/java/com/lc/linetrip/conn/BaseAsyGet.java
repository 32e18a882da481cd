/*
 * GET base whose parser stores the server message in TOAST and sends code 200 to successParser and
 * every other code, 601 included, to failParser. Both hooks return null unless a subclass
 * overrides them.
 */
package com.lc.linetrip.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.AsyGet;
import com.zcx.helper.http.note.HttpServer;

import org.json.JSONObject;

@HttpServer("http://api.example/index.php/interfaces/")
public class BaseAsyGet<T> extends AsyGet<T> {

	public BaseAsyGet(AsyCallBack<T> callback) {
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
