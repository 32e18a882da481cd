/*
 * Thin AsyPost base that only fixes a server path; it adds no parser, so reply handling is left to
 * AsyPost or to subclasses.
 */
package com.lc.linetrip.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.AsyPost;
import com.zcx.helper.http.note.HttpServer;

@HttpServer("http://api.example//interfaces/")
public class BaseAsyPost3<T> extends AsyPost<T> {
	
	public BaseAsyPost3(AsyCallBack<T> callback) {
		super(callback);
	}

}
