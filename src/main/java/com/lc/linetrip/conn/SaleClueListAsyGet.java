/*
 * Requests one page of sale clues for user_id with a GET. successParser returns a new HomeModelDTO
 * without reading the reply, so the callback gets only an empty model.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.model.HomeModelDTO;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("Client/clientcluelist")
public class SaleClueListAsyGet extends BaseAsyGet<HomeModelDTO>{
    public String user_id;
    public String page;
    public SaleClueListAsyGet(AsyCallBack<HomeModelDTO> back) {
        super(back);
    }

    @Override
    protected HomeModelDTO successParser(JSONObject object) {
        HomeModelDTO homeModelDTO=new HomeModelDTO();
        return homeModelDTO;
    }
}
