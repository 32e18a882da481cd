/*
 * Flattens one page of orders from the "return" object into a single recycler list, and builds a
 * detail model per order alongside it. For each order, itemArrayList gets a JmOrderHeaderMod, then
 * one JmOrderMod per goods, then the JmOrderBottomMod made by getOrderType from the status. The
 * same goods and bottom objects are also added to a JmOrdetailsMod. That detail model is stored in
 * detailMap under the order id. totalPage comes from last_page and is 0 when that key is missing.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.model.JmOederListDTO;
import com.lc.linetrip.model.JmOrderBottomMod;
import com.lc.linetrip.model.JmOrderHeaderMod;
import com.lc.linetrip.model.JmOrderMod;
import com.lc.linetrip.model.JmOrdetailsMod;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("order/jm_order_list")
public class JmOrderListAsyPost extends BaseAsyPost<JmOederListDTO> {

    public String status;
    public String page;
    public String id;
    public JmOrderListAsyPost(AsyCallBack<JmOederListDTO> callBack) {
        super(callBack);
    }


    @Override
    protected JmOederListDTO successParser(JSONObject response) {
        JmOederListDTO mod=new JmOederListDTO();
        JSONObject jsonobj=response.optJSONObject("return");
        if (jsonobj!=null)
        {
            mod.totalPage=jsonobj.optInt("last_page");
            JSONArray jsonarr=jsonobj.optJSONArray("data");
            if (jsonarr!=null)
            {
                for (int i = 0; i < jsonarr.length(); i++) {
                    JSONObject obj=jsonarr.optJSONObject(i);
                    JmOrdetailsMod jmOrdetailsMod=new JmOrdetailsMod();//订单详细对象
                    JmOrderHeaderMod jmOrderHeaderMod=new JmOrderHeaderMod();
                    jmOrderHeaderMod.id=obj.optString("id");
                    jmOrderHeaderMod.mid=obj.optString("merchants_id");
                    jmOrderHeaderMod.ordernum=obj.optString("order_number");
                    jmOrderHeaderMod.shopname=obj.optString("merchants_name");
                    mod.itemArrayList.add(jmOrderHeaderMod);
                    int ostatus=obj.optInt("status");//订单状态
                    // getOrderType creates the bottom object, so it has to run before any of the
                    // fields below are assigned on it.
                    JmOrderBottomMod bottomMod=getOrderType(ostatus);
                    bottomMod.id=obj.optString("id");
                    bottomMod.ordernum=obj.optString("order_number");
                    // getOrderType gives statuses 2 and 3 no desc, so it is built here from
                    // time_remaining; "5" yields 剩余5小时自动关闭.
                    if (ostatus==2 || ostatus==3)
                    {
                        bottomMod.desc="剩余"+obj.optString("time_remaining")+"小时自动关闭";
                    }

                    bottomMod.price=obj.optString("jinmi");
                    bottomMod.message=obj.optString("leave_word");
                    bottomMod.shrName=obj.optString("address_name");
                    bottomMod.shrPhonenum=obj.optString("address_mobiel");
                    bottomMod.datetime=obj.optString("create_time");
                    bottomMod.shopAddress=obj.optString("merchants_site");
                    bottomMod.courier_id=obj.optString("courier_id");
                    bottomMod.awb_number=obj.optString("awb_number");
                    // The receiver address is address_area followed directly by address_content,
                    // with nothing placed between them.
                    bottomMod.shrAddress=obj.optString("address_area")+obj.optString("address_content");

                    // The detail model gets the same string values. Reassigning these fields on
                    // bottomMod later would not change it.
                    jmOrdetailsMod.shrName=bottomMod.shrName;
                    jmOrdetailsMod.shrPhonenum=bottomMod.shrPhonenum;
                    jmOrdetailsMod.shrAddress=bottomMod.shrAddress;




                    JSONArray goodsarr=obj.optJSONArray("order_goods");
                    if (goodsarr!=null)
                    {
                        for (int j = 0; j < goodsarr.length(); j++) {
                            JSONObject goodsobj=goodsarr.optJSONObject(j);
                            JmOrderMod jmOrderMod=new JmOrderMod();
                            jmOrderMod.id=goodsobj.optString("goods_id");
                            jmOrderMod.title=goodsobj.optString("goods_title");
                            jmOrderMod.price=goodsobj.optString("goods_jinmi");
                            // The count is prefixed with "X ", so a goods_num of 2 shows as "X 2".
                            jmOrderMod.goodnum="X "+goodsobj.optString("goods_num");
                            jmOrderMod.imgurl=goodsobj.optString("goods_thumb");
                            // detailIndex holds the order id, which is the same key used for
                            // detailMap below.
                            jmOrderMod.detailIndex=jmOrderHeaderMod.id;




                            mod.itemArrayList.add(jmOrderMod);
                            jmOrdetailsMod.itemArrayList.add(jmOrderMod);
                            jmOrdetailsMod.jmOrderList.add(jmOrderMod);





                            // This is overwritten for each goods, so the bottom row ends with the
                            // last goods' image. An order with no goods leaves picurl unset.
                            bottomMod.picurl=jmOrderMod.imgurl;
                        }
                    }
                    mod.itemArrayList.add(bottomMod);
                    jmOrdetailsMod.itemArrayList.add(bottomMod);
                    mod.detailMap.put(jmOrderHeaderMod.id,jmOrdetailsMod);
                }
            }
        }
        return mod;
    }

    /**
     * Maps the server status to an ordertype and a fixed desc: 1 gives 3; 2 and 3 give 2 with no
     * desc; 4 gives 4; 5 gives 5; 6, 8 and 10 all give 6 with different descs; 7 gives 7; 9 gives
     * 1. Any other status sets only otype and leaves the other fields at their initial values.
     */
    private JmOrderBottomMod getOrderType(int otype)
    {
        JmOrderBottomMod jmOrderBottomMod=new JmOrderBottomMod();
        jmOrderBottomMod.otype=otype;
        switch (otype)
        {
            case 1:
                jmOrderBottomMod.ordertype=3;
                jmOrderBottomMod.desc="买家已付款，等待卖家发货";
                break;
            case 2:
            case 3:
                jmOrderBottomMod.ordertype=2;
                break;
            case 4:
                jmOrderBottomMod.ordertype=4;
                jmOrderBottomMod.desc="待收货";
                break;
            case 5:
                jmOrderBottomMod.ordertype=5;
                jmOrderBottomMod.desc="您已确认收货";
                break;
            case 6:
                jmOrderBottomMod.ordertype=6;
                jmOrderBottomMod.desc="退款/退货处理中";
                break;
            case 7:
                jmOrderBottomMod.ordertype=7;
                jmOrderBottomMod.desc="订单已完成";
                break;
            case 8:
                jmOrderBottomMod.ordertype=6;
                jmOrderBottomMod.desc="退款/退货已完成";
                break;
            case 9:
                jmOrderBottomMod.ordertype=1;
                jmOrderBottomMod.desc="已取消";
                break;
            case 10:
                jmOrderBottomMod.ordertype=6;
                jmOrderBottomMod.desc="退款/退货已拒绝";
                break;

        }
        return jmOrderBottomMod;
    }
}
