/*
 * Lets the user pick a departure date from a month grid of priced dates, a head count and a
 * departure city for a route, then starts the booking. onCreate reads the RouteDetailModel extra
 * and requests the route's price list; when it arrives, the grid is built for the month of the
 * first priced date. Tapping a priced cell stores its DatePriceModel, resets the head count and
 * requests the remaining capacity, which caps the plus button. Counts and per-person prices live
 * in fields that both price calculations read, and tjAction passes them to OrderRoute2Activity
 * only after a date, a head count above zero and a departure city are set.
 */
package com.lc.linetrip.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.lc.linetrip.R;
import com.lc.linetrip.adapter.GvDateAdapter;
import com.lc.linetrip.conn.TraPriceListAsyPost;
import com.lc.linetrip.conn.TravellernumAsyPost;
import com.lc.linetrip.model.CityMod;
import com.lc.linetrip.model.DateMod;
import com.lc.linetrip.model.DatePriceModel;
import com.lc.linetrip.model.RouteDetailModel;
import com.lc.linetrip.model.TravellerNumMod;
import com.lc.linetrip.util.DateUtils;
import com.lc.linetrip.util.Utils;
import com.zcx.helper.app.AppCallBack;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 选择出行日期及人数
 */
public class TravelCalendarActivity extends BaseActivity {
	private TextView tvYearm, tvDate, tvPrice, tvAdultPrice, tvChildPrice,
			tvOldmanPrice, tvAdultNum, tvChildNum, tvOldmanNum, tvCity,
			tvXdme, tvLeftme, tvBmnum, tvNum;
	private GridView gvDate;
	/**
	 * Per-category counts for adults, children and the elderly. The minus and plus buttons keep
	 * each between zero and its cap of 99. These counts feed only calculateAction and are passed
	 * on to the order screen.
	 */
	private int aselnum, cselnum, oselnum, aMaxnum = 99, cMaxnum = 99,
			oMaxnum = 99;
	private GvDateAdapter gvDateAdapter;
	private ArrayList<DateMod> dateList;
	public DatePriceModel datePm;
	private RouteDetailModel rDetailMod;
	/**
	 * Upper bound for bmnumInt: 99 until the capacity request answers, then the returned leftnum,
	 * or 0 if that request fails, which blocks adding anyone.
	 */
	private int maxnum = 99;

	/**
	 * Head count the booking is submitted with; it goes back to zero whenever a new date is
	 * tapped.
	 */
	private int bmnumInt;
	private String tpid;
	/**
	 * Price entries from the route's price list; fillDate reads this list, so it must be assigned
	 * before initDate runs.
	 */
	public ArrayList<DatePriceModel> dpList;

	/**
	 * Per-person prices are kept as strings and parsed with Double.parseDouble on every
	 * recalculation, so they must hold numbers; totalPrice is the formatted result sent with the
	 * order.
	 */
	private String adultPrice = "0", childPrice = "0", oldmanPrice = "0",
			totalPrice = "0";// 成人,儿童,老人,总额

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initContenViewAndBack(R.layout.activity_calender, R.string.seldate);

		tvYearm = (TextView) findViewById(R.id.tv_yearm);
		tvDate = (TextView) findViewById(R.id.tv_date);
		tvPrice = (TextView) findViewById(R.id.tv_price);
		tvAdultPrice = (TextView) findViewById(R.id.tv_adultprice);
		tvChildPrice = (TextView) findViewById(R.id.tv_childprice);
		tvOldmanPrice = (TextView) findViewById(R.id.tv_omprice);
		tvAdultNum = (TextView) findViewById(R.id.tv_adultnum);
		tvChildNum = (TextView) findViewById(R.id.tv_childnum);
		tvOldmanNum = (TextView) findViewById(R.id.tv_omnum);
		tvCity = (TextView) findViewById(R.id.tv_city);
		gvDate = (GridView) findViewById(R.id.gv_date);

		tvXdme = (TextView) findViewById(R.id.tv_xdme);
		tvLeftme = (TextView) findViewById(R.id.tv_leftme);
		tvBmnum = (TextView) findViewById(R.id.tv_bmnum);
		tvNum = (TextView) findViewById(R.id.tv_num);

		tvXdme.setText("0人");
		tvLeftme.setText("0人");
		tvBmnum.setText("0人");
		tvNum.setText(bmnumInt + "");

		// Route passed in under the key "id"; its id drives the price-list request and
		// DataCallBack fills its departure fields.
		rDetailMod = (RouteDetailModel) getIntent().getSerializableExtra("id");
		dateList = new ArrayList<DateMod>();
		gvDateAdapter = new GvDateAdapter(this, dateList);
		gvDate.setAdapter(gvDateAdapter);

		gvDate.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				DateMod dMod = dateList.get(position);
				// Leading blank cells have no date, and dates without a price entry have no
				// datePm, so taps on either do nothing.
				if (TextUtils.isEmpty(dMod.date) || dMod.datePm == null)
					return;
				// 早于一天前的日期不可选
				if(System.currentTimeMillis()-86400000L-Utils.str2longTime2(dMod.datePm.dateymd)>0){
					UtilToast.show(R.string.to_dateold);
					return;
				}
				tvDate.setText(dMod.month + "月"
						+ dMod.date + "日");
				adultPrice = dMod.datePm.price1;
				datePm = dMod.datePm;
				// Clears every other selection so only the tapped cell is highlighted after
				// notifyDataSetChanged.
				for (DateMod dateMod : dateList) {
					dateMod.isSelected = false;
				}
				dMod.isSelected = true;
				gvDateAdapter.notifyDataSetChanged();

				// A new date invalidates the previous head count, so it goes back to zero and the
				// total is recomputed from the new adult price, which gives 0.
				bmnumInt = 0;
				tvNum.setText(bmnumInt + "");
				tvBmnum.setText(bmnumInt + "人");
				calculateAction2();
				tpid = datePm.id;

				// Asks for the booked and remaining places on this price entry; the callback
				// updates both labels and maxnum.
				travellernumAsyPost.tourism_price_id = datePm.id;
				travellernumAsyPost.execute(context);

			}
		});

		// Loads the route's price list; the grid stays empty until the success callback calls
		// initDate.
		traPriceListAsyPost.id = rDetailMod.id;
		traPriceListAsyPost.execute(context);

		setAppCallBack(new DataCallBack());
	}

	/**
	 * Receives the departure city chosen in StartfromSearchActivity and writes it into rDetailMod,
	 * where tjAction checks depart_name.
	 */
	public class DataCallBack implements AppCallBack {
		public void onStartfrom(CityMod cMod) {
			tvCity.setText(cMod.cityname);
			rDetailMod.depart_name = cMod.cityname;
			rDetailMod.depart_id = cMod.id;
		}
	}

	private TraPriceListAsyPost traPriceListAsyPost = new TraPriceListAsyPost(
			new AsyCallBack<ArrayList<DatePriceModel>>() {
				@Override
				public void onSuccess(String toast, int what,
						ArrayList<DatePriceModel> dlist) throws Exception {
					// Stored before initDate is called so that fillDate can attach prices to the
					// cells.
					dpList = dlist;
					int year, month, date;
					// Starts from today's year, month and day, so the else branch shows the
					// current month when no prices come back.
					Calendar calendar = Calendar.getInstance();
					year = calendar.get(Calendar.YEAR);
					month = calendar.get(Calendar.MONTH);
					date = calendar.get(Calendar.DATE);
					if(dpList!=null&&!dpList.isEmpty()){
						DatePriceModel firstPm = dpList.get(0);
						try {
							// The grid opens on the month of the first entry. If that date fails
							// to parse, the exception skips the label updates and year and month
							// keep today's values.
							calendar.setTime(DateUtils.getDateFrom(firstPm.dateymd));
							year = calendar.get(Calendar.YEAR);
							month = calendar.get(Calendar.MONTH);
							date = calendar.get(Calendar.DATE);
							tvYearm.setText(year + "年"
									+ (month + 1) + "月");
							tvDate.setText((month + 1) + "月"
									+ date + "日");
							tvPrice.setText("¥ 0");
						} catch (ParseException e) {
							e.printStackTrace();
						}
					}else{
						tvYearm.setText(year + "年"
								+ (month + 1) + "月");
						tvDate.setText((month + 1) + "月"
								+ date + "日");
						tvPrice.setText("¥ 0");
					}
					// Passing 0 as the day leaves every cell unselected.
					initDate(year, month, 0);
				}

				@Override
				public void onFail(String fail, int what) throws Exception {
					UtilToast.show(fail);
				}

			});

	private TravellernumAsyPost travellernumAsyPost = new TravellernumAsyPost(
			new AsyCallBack<TravellerNumMod>() {
				@Override
				public void onSuccess(String toast, int what,
						TravellerNumMod mod) throws Exception {
					tvXdme.setText(mod.totalnum + "人");
					tvLeftme.setText(mod.leftnum + "人");
					maxnum = mod.leftnum;
				}

				@Override
				public void onFail(String fail, int what) throws Exception {
					UtilToast.show(fail);
					tvXdme.setText("0人");
					tvLeftme.setText("0人");
					maxnum = 0;
				}
			});

	/** 初始化日期 **/
	private void initDate(int year, int month, int date) {
		// Rebuilds the grid. Cells before index firstWeekday - 1 stay blank, and the rest are
		// numbered from 1. For example, with firstWeekday 3 and a 30-day month, lastIndex is 32:
		// cells 0 and 1 are blank, cell 2 gets day 2 - 3 + 2 = 1 and cell 31 gets day 30. The
		// month is zero-based as in Calendar and is stored plus one.
		dateList.clear();

		int monthDays = DateUtils.getMonthDays(year, month);
		int firstWeekday = DateUtils.getFirstDayWeek(year, month);
		int firstIndex, lastIndex = firstWeekday - 1 + monthDays;
		for (int i = 0; i < lastIndex; i++) {
			DateMod dateMod = new DateMod();
			if (i >= firstWeekday - 1) {
				firstIndex = i - firstWeekday + 2;
				dateMod.year = year + "";
				dateMod.month = (month + 1) + "";
				dateMod.date = firstIndex + "";
				dateMod.price = "";
				// A positive date marks that day as selected; 0 selects nothing.
				if (date > 0 && date == firstIndex) {
					dateMod.isSelected = true;
				}
				fillDate(dateMod);
			}
			dateList.add(dateMod);
		}
		gvDateAdapter.notifyDataSetChanged();
	}

	/** 填充日期 **/
	private void fillDate(DateMod dMod) {
		// For each cell, this scans the whole price list and attaches the entry whose parsed year,
		// month and day equal the cell's strings. If several entries match, the last one wins, and
		// a cell with no match keeps an empty price and a null datePm.
		if (dpList != null) {
			int year1, month1, date1;
			for (DatePriceModel dto : dpList) {
				Date date;
				try {
					date = DateUtils.getDateFrom(dto.dateymd);
					Calendar calendar = Calendar.getInstance();
					calendar.setTime(date);
					year1 = calendar.get(Calendar.YEAR);
					month1 = calendar.get(Calendar.MONTH);
					date1 = calendar.get(Calendar.DATE);
					if (dMod.year.equals(year1 + "")
							&& dMod.month.equals((month1 + 1) + "")
							&& dMod.date.equals(date1 + "")) {
						dMod.datePm = dto;
						dMod.price = "¥" + dto.price1;
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void onButtonClick(View v) {
		switch (v.getId()) {
		case R.id.ll_top:
			// Month picker with only year and month columns. A pick rebuilds the grid for that
			// month and clears the selected date and all three per-person prices, so submission is
			// refused until a new date is tapped.
			TimePickerView pvTime = new TimePickerView.Builder(context,
					new TimePickerView.OnTimeSelectListener() {
						@Override
						public void onTimeSelect(Date date, View v) {
							Calendar calendar = Calendar.getInstance();
							calendar.setTime(date);
							int year = calendar.get(Calendar.YEAR);
							int month = calendar.get(Calendar.MONTH);
							tvYearm.setText(year + "年"
									+ (month + 1) + "月");
							initDate(year, month, 0);
							datePm = null;
							adultPrice = "0";
							childPrice = "0";
							oldmanPrice = "0";
							tvAdultPrice.setText(Html
									.fromHtml("¥ "
											+ adultPrice
											+ "<font color='#999999'>/人</font>"));
							tvChildPrice.setText(Html
									.fromHtml("¥ "
											+ childPrice
											+ "<font color='#999999'>/人</font>"));
							tvOldmanPrice.setText(Html
									.fromHtml("¥ "
											+ oldmanPrice
											+ "<font color='#999999'>/人</font>"));
						}
					}).setType(new boolean[] { true, true, false, false, false, false })
					.setLabel("年", "月", "", "", "", "").build();
			pvTime.show();
			break;

		case R.id.iv_adultminus:
			// Minus buttons stop at zero; plus buttons stop at their category cap and show a toast
			// instead.
			if (aselnum > 0) {
				aselnum--;
				tvAdultNum.setText(aselnum + "");
				calculateAction();
			}
			break;
		case R.id.iv_adultplus:
			if (aselnum < aMaxnum) {
				aselnum++;
				tvAdultNum.setText(aselnum + "");
				calculateAction();
			} else {
				UtilToast.show(R.string.to_aseltomany);
			}
			break;
		case R.id.iv_childminus:
			if (cselnum > 0) {
				cselnum--;
				tvChildNum.setText(cselnum + "");
				calculateAction();
			}
			break;
		case R.id.iv_childplus:
			if (cselnum < cMaxnum) {
				cselnum++;
				tvChildNum.setText(cselnum + "");
				calculateAction();
			} else {
				UtilToast.show(R.string.to_cseltomany);
			}
			break;
		case R.id.iv_ominus:
			if (oselnum > 0) {
				oselnum--;
				tvOldmanNum.setText(oselnum + "");
				calculateAction();
			}
			break;
		case R.id.iv_omplus:
			if (oselnum < oMaxnum) {
				oselnum++;
				tvOldmanNum.setText(oselnum + "");
				calculateAction();
			} else {
				UtilToast.show(R.string.to_oseltomany);
			}

			break;
		case R.id.iv_minus:
			if (bmnumInt > 0) {
				bmnumInt--;
				tvNum.setText(bmnumInt + "");
				tvBmnum.setText(bmnumInt + "人");
				calculateAction2();
			}
			break;
		case R.id.iv_plus:
			// The head count is capped by maxnum, which comes from the capacity request.
			if (bmnumInt < maxnum) {
				bmnumInt++;
				tvNum.setText(bmnumInt + "");
				tvBmnum.setText(bmnumInt + "人");
				calculateAction2();
			} else {
				UtilToast.show(R.string.to_mefull);
			}
			break;
		case R.id.btn_tj:
			tjAction();
			break;
		case R.id.rl_selcity:
			// Opens the city search with type 1 and the route id; the chosen city comes back
			// through DataCallBack.onStartfrom.
			Intent intent1 = new Intent(context, StartfromSearchActivity.class);
			intent1.putExtra("type", 1);
			intent1.putExtra("id", rDetailMod.id);
			startActivity(intent1);
		}
	}

	/** 计算总价 **/
	private void calculateAction() {
		// Adds price times count for each category: an adult price of "100" with 2 adults plus a
		// child price of "50" with 1 child gives 250 before Utils.doubleToString0 formats it. A
		// non-numeric price string makes parseDouble throw.
		double a = Double.parseDouble(adultPrice);
		double c = Double.parseDouble(childPrice);
		double o = Double.parseDouble(oldmanPrice);
		double total = a * aselnum + c * cselnum + o * oselnum;
		totalPrice = Utils.doubleToString0(total);
		tvPrice.setText("¥ " + totalPrice);
	}

	/** 计算总价2 **/
	private void calculateAction2() {
		// Uses only the adult price and the head count; for example, "100" times 3 gives 300.
		double a = Double.parseDouble(adultPrice);
		double total = a * bmnumInt;
		totalPrice = Utils.doubleToString0(total);
		tvPrice.setText("¥ " + totalPrice);
	}

	// 提交预订
	private void tjAction() {
		// Checks run in the order date, head count, departure city, and the first one that is
		// missing shows its toast and stops. The city check also rejects the literal text "null".
		if (datePm == null) {
			UtilToast.show(R.string.to_cfdate);
			return;
		}
		if (bmnumInt == 0) {
			UtilToast.show(R.string.to_peoplenum);
			return;
		}
		if (TextUtils.isEmpty(rDetailMod.depart_name)||TextUtils.equals(rDetailMod.depart_name, "null")) {
			UtilToast.show(R.string.to_departcity);
			return;
		}
		
		// Sends the category counts, route, price entry, formatted total, head count and price
		// entry id to OrderRoute2Activity.
		Intent intent = new Intent(TravelCalendarActivity.this,
				OrderRoute2Activity.class);
		intent.putExtra("anum", aselnum);
		intent.putExtra("cnum", cselnum);
		intent.putExtra("onum", oselnum);
		intent.putExtra("id", rDetailMod);
		intent.putExtra("date", datePm);
		intent.putExtra("tprice", totalPrice);
		intent.putExtra("num", bmnumInt);
		intent.putExtra("tpid", tpid);
		startActivity(intent);
	}

}
