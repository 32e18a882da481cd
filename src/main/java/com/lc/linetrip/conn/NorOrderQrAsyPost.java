/*
 * Builds the confirmation-screen model for buying one goods item from the neworder/index response.
 * successParser fills a RushOrderItemDTO whose itemArrayList holds rows in display order: address,
 * merchant, goods, price footer and a totals summary. It then works out the payable totals from
 * the goods total, the freight and the coin amount.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.model.JmdxModel;
import com.lc.linetrip.model.JmgoodsModel;
import com.lc.linetrip.model.MsgMod;
import com.lc.linetrip.model.RushOrderItemDTO;
import com.lc.linetrip.model.YuyueMod;
import com.lc.linetrip.util.Log;
import com.lc.linetrip.util.Utils;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("neworder/index")//定 此接口
public class NorOrderQrAsyPost extends BaseAsyPost<RushOrderItemDTO> {
		public NorOrderQrAsyPost(AsyCallBack<RushOrderItemDTO> callBack) {
			super(callBack);
		}
		public String user_id;
		public String type="1";
		public String goods_id;
		public String num;
		public String attr;
		
		@Override
		protected RushOrderItemDTO successParser(JSONObject t) {
			RushOrderItemDTO dto = new RushOrderItemDTO();
			JSONObject data = t.optJSONObject("data");
			if(data!=null){
				JSONObject address = data.optJSONObject("address");
				if(address!=null){
					dto.am.id = address.optString("id");
					dto.am.people = address.optString("name");
					dto.am.phonenum = address.optString("mobile");
					dto.am.addetails = address.optString("area")+address.optString("content");
				}else{
					// A missing address is marked with id "-1", and the row is still added below,
					// so the address is always the first row.
					dto.am.id = "-1";
				}
				dto.itemArrayList.add(dto.am);
				
				JSONObject goods_goods = data.optJSONObject("goods_goods");
				if(goods_goods!=null){
					MsgMod model = new MsgMod();
					model.id = goods_goods.optString("merchant_id");
					model.title = goods_goods.optString("merchant_title");
					dto.itemArrayList.add(model);
					
					JSONObject goods = goods_goods.optJSONObject("goods");
					if(goods!=null){
						JmgoodsModel jmodel = new JmgoodsModel();
						jmodel.title = goods.optString("title");
						jmodel.picurl = goods.optString("thumb");
						jmodel.desc = goods.optString("attr");
						jmodel.price = goods.optString("price");
						jmodel.num = goods.optString("number");
						dto.itemArrayList.add(jmodel);
						
						dto.jmOBtmMod.price = goods_goods.optString("total");
						// The footer is added only when a goods object exists; without it the rows
						// are address, merchant and summary.
						dto.itemArrayList.add(dto.jmOBtmMod);
					}
					// YuyueMod is reused as the summary row: title holds the goods total, time
					// holds the freight, and date later holds their sum.
					YuyueMod yuyuemod = new YuyueMod();
					yuyuemod.title = goods_goods.optString("total");
					yuyuemod.time = goods_goods.optString("freight");
					dto.itemArrayList.add(yuyuemod);
					
					JmdxModel mode2 = new JmdxModel();
					mode2.bfb = goods_goods.optString("jinmi_proportion");
					mode2.totalJm = goods_goods.optString("jinmi");
					try {
						// optString gives "" for a missing key, which makes parseDouble throw; the
						// catch then leaves dto.dxJm, dto.toPrice and dto.dxjeStr unset. Example:
						// total "100" and freight "10" give toPrice 110, and zongjinmi "30" then
						// gives dxPrice 80.
						double toPrice = Double.parseDouble(yuyuemod.title) + Double.parseDouble(yuyuemod.time);
						mode2.bcJm = goods_goods.optString("zongjinmi");
						mode2.bcCash = goods_goods.optString("zongjinmi");
						double dxPrice = toPrice - Double.parseDouble( mode2.bcCash);
						Log.i("NorOrderQrAsyPost", "dxPrice", dxPrice);
						dto.dxJm=mode2.bcJm;
						dto.toPrice = yuyuemod.date = Utils.doubleToString0(toPrice);
						dto.dxjeStr= Utils.doubleToString0(dxPrice);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			return dto;
		}
	}
