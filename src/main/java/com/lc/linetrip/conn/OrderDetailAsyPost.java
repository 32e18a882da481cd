/*
 * Turns the userorder/info response for one order into an ordered list of display rows in an
 * OrderDetailDTO. The rows are: an optional group-buy section, the address, the merchant, one row
 * per goods, a price footer, a totals summary, a payment row and an order-info row. The parser
 * also copies the order number, time, payable amount and the last goods' title, thumbnail and id
 * onto the DTO. When data is missing, nothing is added.
 */
package com.lc.linetrip.conn;

import com.lc.linetrip.model.AddressMod;
import com.lc.linetrip.model.CaipinDetailsMod;
import com.lc.linetrip.model.ClassifyMod;
import com.lc.linetrip.model.HomeListmodel;
import com.lc.linetrip.model.JmOBtmMod;
import com.lc.linetrip.model.JmgoodsModel;
import com.lc.linetrip.model.MsgMod;
import com.lc.linetrip.model.OrPtModel;
import com.lc.linetrip.model.OrderDetailDTO;
import com.lc.linetrip.model.YuyueMod;
import com.lc.linetrip.util.Utils;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("userorder/info")//定 此接口
public class OrderDetailAsyPost extends BaseAsyPost<OrderDetailDTO> {
		public OrderDetailAsyPost(AsyCallBack<OrderDetailDTO> callBack) {
			super(callBack);
		}
		public String id;
		public String come_from="1";//  string	是	string	来源	务必传1

		@Override
		protected OrderDetailDTO successParser(JSONObject t) {
			OrderDetailDTO dto = new OrderDetailDTO();
			JSONObject data = t.optJSONObject("data");
			if(data!=null){
				int status = data.optInt("status");// integer	是	支付状态
				int state = data.optInt("state");//integer	是	订单状态
				dto.ordernum = data.optString("number_order");
				dto.ordertime = data.optString("create_time");
				
				// The group-buy section exists only when the payment status is 3 or the order
				// state is 2; otherwise orPtModel stays unset and the address becomes the first
				// row.
				if(status==3||state==2){
					dto.orPtModel = new OrPtModel();
					//拼团人数
					dto.orPtModel.peoplenum = data.optString("spell_num");
					// spell_end_time is treated as remaining seconds: 3725 becomes 3725000 ms for
					// formatting. A value of zero, or a missing key (optLong gives 0), shows the
					// ended text instead.
					dto.orPtModel.leftimeL = data.optLong("spell_end_time");
					if(dto.orPtModel.leftimeL>0)
						dto.orPtModel.leftime = Utils.ms2HourMinSecsColon(data.optLong("spell_end_time")*1000);
					else
						dto.orPtModel.leftime = "拼团已结束";
					JSONArray user_info = data.optJSONArray("user_info");
					if(user_info!=null){
						for(int t_=0;t_<user_info.length();t_++){
							JSONObject user_info_ = user_info.optJSONObject(t_);
							ClassifyMod userMod = new ClassifyMod();
							userMod.title = user_info_.optString("nickname");
							userMod.picurl = user_info_.optString("avatar");
							userMod.isSelected = user_info_.optInt("reg_status")==1;
							dto.orPtModel.tuanyList.add(userMod);
						}
					}
					dto.itemArrayList.add(dto.orPtModel);
				}
				
				AddressMod temp = new AddressMod();
				temp.people = data.optString("address_name");
				temp.phonenum = data.optString("address_mobile");
				temp.addetails = data.optString("address");
				dto.itemArrayList.add(temp);
				
				MsgMod model2 = new MsgMod();
				model2.title = data.optString("marchant_title");
				dto.itemArrayList.add(model2);
				
				JSONArray goods = data.optJSONArray("goods");
				if(goods!=null){
					for(int t_=0;t_<goods.length();t_++){
						JSONObject goods_ = goods.optJSONObject(t_);
						JmgoodsModel jmodel = new JmgoodsModel();
						jmodel.title = goods_.optString("goods_title");
						jmodel.picurl = goods_.optString("goods_thumb");
						jmodel.desc = goods_.optString("goods_size");
						jmodel.price = goods_.optString("goods_jinmi");
						jmodel.num = goods_.optString("goods_num");
						jmodel.id = goods_.optString("goods_id");
						dto.itemArrayList.add(jmodel);
						
						// These are overwritten on every pass, so with several goods the DTO keeps
						// the last item's title, thumbnail and id.
						dto.title = jmodel.title;
						dto.thumb = jmodel.picurl;
						dto.goodsId = jmodel.id;
					}
				}
				
				JmOBtmMod modb = new JmOBtmMod();
				modb.price = data.optString("goods_money");
				modb.message = data.optString("content");
				dto.itemArrayList.add(modb);
				
				YuyueMod yuyuemod = new YuyueMod();
				yuyuemod.title = data.optString("goods_money");
				yuyuemod.time = data.optString("zongfreight");
				// optDouble falls back to 0 for missing or non-numeric values, so "50" and "8"
				// give 58, and a missing freight gives 50.
				yuyuemod.date = Utils.doubleToString0(data.optDouble("goods_money", 0) + data.optDouble("zongfreight", 0));
				dto.itemArrayList.add(yuyuemod);
				
				CaipinDetailsMod payMod = new CaipinDetailsMod();
				payMod.title = data.optString("jinmi");
				payMod.price = data.optString("pay_money");
				dto.itemArrayList.add(payMod);
				// The payable amount comes from pay_money, not from the goods-plus-freight sum
				// above.
				dto.toPrice = payMod.price;
			
				HomeListmodel model_2 = new HomeListmodel();
				// HomeListmodel is reused as the order-info row: title carries the order number
				// and jinmi carries the creation time.
				model_2.title = dto.ordernum;
				model_2.jinmi = dto.ordertime;
				dto.itemArrayList.add(model_2);
			}
			return dto;
		}
	}
