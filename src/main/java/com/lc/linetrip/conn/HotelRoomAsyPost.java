/*
 * Fetches the details of one hotel room as an FxPopwMod. The model holds a picture list, six fixed
 * attribute rows and a list of facility groups. Each facility group holds its own list of sub-item
 * titles from the "xiaji" array. When "data" is missing, every list stays as the model created it.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.model.BannerMod;
import com.lc.linetrip.model.ClassifyMod;
import com.lc.linetrip.model.FxPopwMod;
import com.lc.linetrip.model.FxpwMod;
import com.lc.linetrip.model.MsgMod;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("hotel_index/hotel_room_info")
public class HotelRoomAsyPost extends BaseAsyPost<FxPopwMod> {

    public String id;

    public HotelRoomAsyPost(AsyCallBack<FxPopwMod> callBack) {
        super(callBack);
    }
    @Override
    protected FxPopwMod successParser(JSONObject parseObject) {
        FxPopwMod popwMod = new FxPopwMod();
        JSONObject object = parseObject.optJSONObject("data");

        if(object!=null){
            // Each "picarr" element is an object whose "img" key holds the image URL.
            JSONArray pic=object.optJSONArray("picarr");

            if (pic!=null){
                for (int j = 0; j < pic.length(); j++) {
                    JSONObject m=pic.optJSONObject(j);
                    BannerMod mod1=new BannerMod();
                    mod1.imgurl=m.optString("img");
                    popwMod.bannerModArrayList.add(mod1);
                }
            }
            // Six rows are built in a fixed order: bed type, area, floor, broadband, occupancy and
            // window. Each row is added even when the server omits its key, and then its msg is
            // "".
            MsgMod m1=new MsgMod();
            m1.title="床型";
            m1.msg=object.optString("bed_type");
            MsgMod m2=new MsgMod();
            m2.title="面积";
            m2.msg=object.optString("area");
            MsgMod m3=new MsgMod();
            m3.title="楼层";
            m3.msg=object.optString("floor");
            MsgMod m4=new MsgMod();
            m4.title="宽带";
            m4.msg=object.optString("wifi");
            MsgMod m5=new MsgMod();
            m5.title="可住";
            m5.msg=object.optString("can_live");
            MsgMod m6=new MsgMod();
            m6.title="窗户";
            m6.msg=object.optString("window");
            // The add order fixes the display order of the attribute rows: m1 ends up at index 0
            // and m6 at index 5.
            popwMod.msgMods.add(m1);
            popwMod.msgMods.add(m2);
            popwMod.msgMods.add(m3);
            popwMod.msgMods.add(m4);
            popwMod.msgMods.add(m5);
            popwMod.msgMods.add(m6);
            // Each facility keeps its id, title and icon URL, and its sub-items become ClassifyMod
            // children that carry only a title.
            JSONArray array = object.optJSONArray("facilities");
            if(array!=null){
                for (int i = 0; i < array.length(); i++) {
                    JSONObject f=array.optJSONObject(i);
                    FxpwMod fxpwMod=new FxpwMod();
                    fxpwMod.id=f.optString("id");
                    fxpwMod.fxname=f.optString("title");
                    fxpwMod.imgurl=f.optString("picurl");
                    // A facility with no "xiaji" array is still added, with an empty child list.
                    JSONArray ff = f.optJSONArray("xiaji");
                    if(ff!=null){
                        for (int j = 0; j < ff.length(); j++) {
                            JSONObject o=ff.optJSONObject(j);
                            ClassifyMod mod1=new ClassifyMod();
                            mod1.title=o.optString("title");
                            fxpwMod.classifyModArrayList.add(mod1);
                        }
                    }
                    popwMod.arrayList.add(fxpwMod);
                }
            }
        }
        return popwMod;
    }
}
