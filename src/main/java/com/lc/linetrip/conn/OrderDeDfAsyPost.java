/*
 * Loads the details of a help-pay order from spell_price_good/orderDetail and lays them out as
 * rows of a DfOrderItemDTO. successParser appends rows in display order: the help-pay summary with
 * its payers, the address, then merchant and goods (only when goods exists), a price footer and a
 * totals summary. The payable total is taken directly from total_price rather than computed.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.model.DfOrderItemDTO;
import com.lc.linetrip.model.HomeListmodel;
import com.lc.linetrip.model.JmgoodsModel;
import com.lc.linetrip.model.MsgMod;
import com.lc.linetrip.model.OrDfModel;
import com.lc.linetrip.model.YuyueMod;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("spell_price_good/orderDetail")//定 此接口
public class OrderDeDfAsyPost extends BaseAsyPost<DfOrderItemDTO> {
		public OrderDeDfAsyPost(AsyCallBack<DfOrderItemDTO> callBack) {
			super(callBack);
		}
		////订单id
		public String order_id;

		@Override
		protected DfOrderItemDTO successParser(JSONObject t) {
			DfOrderItemDTO dto = new DfOrderItemDTO();
			JSONObject data = t.optJSONObject("data");
			if(data!=null){
				dto.ordernum = data.optString("order_number");
				OrDfModel model = new OrDfModel();
				model.peoplenum = data.optString("help_pay_people");
				model.dfmoney = data.optString("help_pay_price");
				// Each entry becomes a HomeListmodel with the payer's name, avatar and amount;
				// when the array is missing the payer list stays empty, but the summary row is
				// still added.
				JSONArray help_pay_list = data.optJSONArray("help_pay_list");
				if(help_pay_list!=null){
					for(int t_=0;t_<help_pay_list.length();t_++){
						JSONObject help_pay_ = help_pay_list.optJSONObject(t_);
						HomeListmodel temp = new HomeListmodel();
						temp.title = help_pay_.optString("wx_name");
						temp.picurl = help_pay_.optString("wx_head_portrait");
						temp.price = help_pay_.optString("price");
						model.tuanyList.add(temp);
					}
				}
				dto.itemArrayList.add(model);
				
				JSONObject address = data.optJSONObject("address");
				if(address!=null){
					dto.am.people = address.optString("address_name");
					dto.am.phonenum = address.optString("address_mobile");
					dto.am.addetails = address.optString("address");
				}else{
					dto.am.id = "-1";
				}
				dto.itemArrayList.add(dto.am);
				
				JSONObject goods_goods = data.optJSONObject("goods");
				if(goods_goods!=null){
					MsgMod model2 = new MsgMod();
					model2.title = goods_goods.optString("merchants_name");
					dto.itemArrayList.add(model2);
					
					
					JmgoodsModel jmodel = new JmgoodsModel();
					jmodel.title = goods_goods.optString("goods_title");
					jmodel.picurl = goods_goods.optString("goods_thumb");
					jmodel.desc = goods_goods.optString("goods_size");
					jmodel.price = goods_goods.optString("price");
					jmodel.num = goods_goods.optString("number");
					dto.itemArrayList.add(jmodel);
				}
				
				// goods_price feeds both the footer and the summary title, so both rows show the
				// same goods amount.
				dto.jmOBtmMod.price = data.optString("goods_price");
				dto.jmOBtmMod.message = data.optString("leave_message");
				dto.itemArrayList.add(dto.jmOBtmMod);
				
				YuyueMod yuyuemod = new YuyueMod();
				yuyuemod.title = data.optString("goods_price");
				yuyuemod.time = data.optString("zongfreight");
				dto.itemArrayList.add(yuyuemod);
			
				// toPrice and the summary date share the server's total_price string unchanged.
				dto.toPrice = yuyuemod.date = data.optString("total_price");
			}
			return dto;
		}
	}
