/*
 * Builds the confirm-order screen for a single flash-sale purchase. successParser appends rows to
 * itemArrayList in display order: address, merchant header, goods line, subtotal bar and a totals
 * row, so list order is layout order. The address row and subtotal bar reuse the DTO's own am and
 * jmOBtmMod objects rather than new ones. toPrice is the goods total plus freight.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.model.JmgoodsModel;
import com.lc.linetrip.model.MsgMod;
import com.lc.linetrip.model.RushOrderItemDTO;
import com.lc.linetrip.model.YuyueMod;
import com.lc.linetrip.util.Utils;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("rushorder/index")
public class RushOrderQrAsyPost extends BaseAsyPost<RushOrderItemDTO>{
    public String user_id;
    public String num;
    public String goods_id;
    public String attr;
    public RushOrderQrAsyPost(AsyCallBack<RushOrderItemDTO> back) {
        super(back);
    }

    @Override
    protected RushOrderItemDTO successParser(JSONObject object) {
        RushOrderItemDTO rushOrderItemDTO=new RushOrderItemDTO();

        JSONObject dataObjs = object.optJSONObject("data");
        if(null != dataObjs){
            JSONObject addressobj=dataObjs.optJSONObject("address");
            if(null != addressobj){
                rushOrderItemDTO.am.id=addressobj.optString("id");
                rushOrderItemDTO.am.people=addressobj.optString("name");
                rushOrderItemDTO.am.phonenum=addressobj.optString("mobile");
                // Address detail is "area" followed directly by "address", with no separator.
                rushOrderItemDTO.am.addetails=addressobj.optString("area")+addressobj.optString("address");
            }else{
                // A missing address is marked with id "-1", and the row is still added, so the
                // list starts with it whenever "data" exists.
                rushOrderItemDTO.am.id="-1";
            }
            rushOrderItemDTO.itemArrayList.add(rushOrderItemDTO.am);
            JSONObject goodsgoodobj=dataObjs.optJSONObject("goods_goods");
            if(null != goodsgoodobj){
                MsgMod msgMod=new MsgMod();
                msgMod.id=goodsgoodobj.optString("merchant_id");
                msgMod.title=goodsgoodobj.optString("merchant_title");
                rushOrderItemDTO.itemArrayList.add(msgMod);
                JSONObject goodsobj=goodsgoodobj.optJSONObject("goods");
                if(null != goodsobj){
                    JmgoodsModel jmgoodsModel=new JmgoodsModel();
                    jmgoodsModel.title=goodsobj.optString("title");
                    jmgoodsModel.picurl=goodsobj.optString("thumb");
                    jmgoodsModel.desc=goodsobj.optString("attr");
                    jmgoodsModel.price=goodsobj.optString("price");
                    jmgoodsModel.num=goodsobj.optString("number");
                    rushOrderItemDTO.itemArrayList.add(jmgoodsModel);
                    // The subtotal bar is added only when a goods object exists, whereas the
                    // totals row below is added for any goods_goods object.
                    rushOrderItemDTO.jmOBtmMod.price=goodsgoodobj.optString("total");
                    rushOrderItemDTO.itemArrayList.add(rushOrderItemDTO.jmOBtmMod);
                }
                YuyueMod yuyueMod=new YuyueMod();
                yuyueMod.title=goodsgoodobj.optString("total");
                yuyueMod.time=goodsgoodobj.optString("freight");
                rushOrderItemDTO.itemArrayList.add(yuyueMod);
                // Both strings must parse as numbers here. For example, total "99.5" and freight
                // "10" give 109.5, which is formatted into both toPrice and the totals row's date
                // field.
                double yunfei=Double.parseDouble(yuyueMod.title)+Double.parseDouble(yuyueMod.time);
                rushOrderItemDTO.toPrice= yuyueMod.date = Utils.doubleToString0(yunfei);
            }
        }
        return rushOrderItemDTO;
    }
}
