/*
 * Fetches one page of open groups for a goods_id from Spell_goods/spell_all. It builds a
 * PtgoodsModDTO whose itemArrayList holds one PtqgoodsModel per group. The model's generic fields
 * are reused: title holds the nickname, price the spell_num count, picurl the avatar, and desc a
 * ready-made countdown text.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.model.PtgoodsModDTO;
import com.lc.linetrip.model.PtqgoodsModel;
import com.lc.linetrip.util.Utils;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

//拼团开团列表，全部
@HttpInlet("Spell_goods/spell_all")
public class PtGroupAllAsyPost extends BaseAsyPost<PtgoodsModDTO> {

    public PtGroupAllAsyPost(AsyCallBack<PtgoodsModDTO> callBack) {
        super(callBack);
    }

    public String goods_id, page;

    @Override
    protected PtgoodsModDTO successParser(JSONObject jsonObject) {
        PtgoodsModDTO dto = new PtgoodsModDTO();

        // With no data array, the method returns an empty DTO rather than null.
        JSONArray jsonArray = jsonObject.optJSONArray("data");
        if (null != jsonArray) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject2 = jsonArray.optJSONObject(i);
                PtqgoodsModel model = new PtqgoodsModel();
                model.id = jsonObject2.optString("id");
                model.title = jsonObject2.optString("nickname");
                model.price = jsonObject2.optString("spell_num");
                model.picurl = jsonObject2.optString("avatar");
                // Raw end_time stays in leftime; only desc gets the formatted form.
                model.leftime = jsonObject2.optLong("end_time");
                // end_time is treated as seconds and scaled to milliseconds for the formatter. For
                // example, 3661 becomes 3661000, and the formatted text is wrapped in 剩余…结束.
                model.desc = "剩余" + Utils.ms2HourMinSecsColon(model.leftime * 1000) + "结束";
                dto.itemArrayList.add(model);
            }
        }
        return dto;
    }
}
