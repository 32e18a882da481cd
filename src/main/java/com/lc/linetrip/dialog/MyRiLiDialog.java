/*
 * Builds a bottom-docked check-in/check-out calendar for the current and next month. Each day cell
 * shows a price, a holiday tag or a lunar day. The constructor draws a Sunday-first weekday header
 * and starts CalendarAsync, which fills calendars off the main thread and then, on the main
 * thread, attaches the month adapter and hands over the price maps. Taps on a day cell go through
 * SubRecyclerAdapter's click handler into onDaySelect, where selectcount moves between choosing
 * check-in and check-out and setCalendaSelect marks the range. The OK button checks the range
 * against list_date before passing the formatted dates to AdvanceHouseActivity.setDateListener.
 */
package com.lc.linetrip.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.linetrip.R;
import com.lc.linetrip.activity.AdvanceHouseActivity;
import com.lc.linetrip.bean.CalendarBean;
import com.lc.linetrip.bean.DateBean;
import com.lc.linetrip.util.CalendarListener;
import com.lc.linetrip.util.SpecialDayUtil;
import com.zcx.helper.util.UtilToast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 入住/离店日期选择日历
 */
public class MyRiLiDialog extends BaseDialog implements CalendarListener,View.OnClickListener{

    public RecyclerView recyclerView;
    RecyclerAdapter groupAdatper;

    public Button btn_ok;
    public ImageView img_close;

    /**
     * Filled once by initData on the background thread. RecyclerAdapter shows this same list, so
     * changes to its DateBeans appear on the next notifyDataSetChanged.
     */
    private List<CalendarBean> calendars = new ArrayList<>();

    //要生成从哪个月到哪个月的日历
    private int[] startToEndMonth = {0,1};//0即为当前月，1即为下一个月
    /**
     * Starts with Sunday so that column 0 matches firstDay = DAY_OF_WEEK - 1 in initData; the
     * first and last entries get the weekend colour.
     */
    private String[] weeks = {"日","一","二","三","四","五","六"};

    //线路所有日期的价格
    private HashMap<String, String> priceMap = new HashMap<>();

    //每个日期显示的状态文字
    private HashMap<String, String> priceState= new HashMap<>();

    /**
     * Dates in yyyy-MM-dd form, checked in onClick against the chosen range.
     */
    private List<String> list_date = new ArrayList<>();


    /**
     * Calendar of the last tapped date. The click handler compares each new tap with it to decide
     * whether to restart the selection.
     */
    private Calendar selectCalendar;

    private Handler mHandler = new Handler();

    LinearLayout weekLayout;

    /**
     * The three maps and the list are kept by reference. priceMap and priceState are looked up by
     * each DateBean's format tag, which onClick parses as yyyy-MM-dd.
     */
    public MyRiLiDialog(Context context,HashMap<String, String> priceMap, HashMap<String, String> priceState,List<String> list_date) {
        super(context);
        this.priceMap = priceMap;
        this.priceState=priceState;
        this.list_date=list_date;
        setContentView(R.layout.dialog_my_rili);


        Window mWindow = getWindow();
        mWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams mParams = mWindow.getAttributes();
        mWindow.setAttributes(mParams);
        //宽度全屏
        mParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        mParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        recyclerView = findViewById(R.id.recyclerView);
        weekLayout = (LinearLayout) findViewById(R.id.week_layout);
        img_close = (ImageView) findViewById(R.id.img_close);
        img_close.setOnClickListener(this);

        btn_ok = (Button) findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(this);

        // groupAdatper stays unset until onPostExecute runs, so every method that calls
        // groupAdatper assumes the task has finished.
        MyRiLiDialog.CalendarAsync aysnc = new MyRiLiDialog.CalendarAsync();
        aysnc.execute();

        // The header is cleared first so it holds exactly seven cells. Each cell has zero width
        // and weight 1, so the columns line up with the seven-column grid of every month.
        weekLayout.removeAllViews();
        for (int i = 0; i < weeks.length; i++) {
            TextView mDay = new TextView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            mDay.setLayoutParams(params);
            mDay.setGravity(Gravity.CENTER);
            mDay.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
            mDay.setText(weeks[i]);
            // Index 0 and index 6 are Sunday and Saturday, coloured like weekend dates in the
            // grid.
            if (i == 0 || i == weeks.length - 1) {
                mDay.setTextColor(context.getResources().getColor(R.color.colorE18146));
            } else {
                mDay.setTextColor(context.getResources().getColor(R.color.color333));
            }
            weekLayout.addView(mDay);
        }
    }

    /**
     * 月份列表适配器
     */
    public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private   final int TYPE_CONTENT = 1;
        private List<CalendarBean> results = new ArrayList<>();
        /**
         * updateForState stores a map here, but the day cells read the dialog's own priceState
         * field instead.
         */
        private HashMap<String, String> priceMap = new HashMap<>();
        private HashMap<String, String> priceState= new HashMap<>();
        private CalendarListener calendarListener;

        public RecyclerAdapter(List<CalendarBean> results, CalendarListener calendarListener) {
            this.results = results;
            this.calendarListener = calendarListener;
        }

        /**
         * Swaps the map and redraws every month; initPrice calls it once the adapter exists.
         */
        public void updateForPrice(HashMap<String, String> priceMap) {
            this.priceMap = priceMap;
            notifyDataSetChanged();
        }

        public void updateForState(HashMap<String, String> priceState) {
            this.priceState = priceState;
            notifyDataSetChanged();
        }

        //用于获取当前的条目类型
        @Override
        public int getItemViewType(int position) {
            return TYPE_CONTENT;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.calendar_group_item, parent, false);
            return new CalendarViewHolder(view);

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            initItemView(holder, position, results.get(position));

        }

        @Override
        public int getItemCount() {
            return results != null ? results.size() : 0;
        }

        private void initItemView(RecyclerView.ViewHolder holder, int position, CalendarBean calendarBean) {
            CalendarViewHolder mHolder = (CalendarViewHolder) holder;
            mHolder.mTitle.setText(calendarBean.getShownTitle());

            // Each bind hands this month's date list and this adapter's priceMap to the nested
            // grid adapter, which redraws the whole month.
            mHolder.subAdapter.showResult(calendarBean.getDateBeans(),priceMap);
        }

        /**
         * 月份条目，内含该月的日期网格
         */
        class CalendarViewHolder extends RecyclerView.ViewHolder {
            TextView mTitle;
            RecyclerView recyclerView;
            List<DateBean> subResults = new ArrayList<>();
            SubRecyclerAdapter subAdapter;

            /**
             * Each month holder owns a seven-column grid with its own SubRecyclerAdapter. The grid
             * starts empty and is filled by showResult when the month is bound.
             */
            public CalendarViewHolder(View itemView) {
                super(itemView);
                mTitle = (TextView) itemView.findViewById(R.id.month_title);
                recyclerView = (RecyclerView) itemView.findViewById(R.id.month_recycler);
                // Seven columns match the Sunday-first header, and each month holds 35 or 42
                // cells, so every row is full.
                GridLayoutManager mLayoutManager = new GridLayoutManager(getContext(), 7);
                recyclerView.setLayoutManager(mLayoutManager);
                subAdapter = new SubRecyclerAdapter(subResults, calendarListener);
                recyclerView.setAdapter(subAdapter);
            }
        }
    }

    /**
     * 日期格子适配器
     */
    public class SubRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<DateBean> results = new ArrayList<>();
        private HashMap<String, String> priceMap = new HashMap<>();
        private CalendarListener calendarListener;

        public SubRecyclerAdapter(List<DateBean> results, CalendarListener calendarListener) {
            this.results = results;
            this.calendarListener = calendarListener;
        }

        public void showResult(List<DateBean> results, HashMap<String, String> priceMap) {
            this.results = results;
            this.priceMap = priceMap;
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(getContext()).inflate(R.layout.calendar_child_item, parent, false);
            return new SubCalendarViewHolder(view);

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            initItemView(holder, position, results.get(position));

        }

        @Override
        public int getItemCount() {
            return results != null ? results.size() : 0;
        }

        /**
         * Holders are recycled, so every text, colour, visibility and background is set on each
         * bind, not only when it changes.
         */
        private void initItemView(RecyclerView.ViewHolder holder, int position, DateBean bean) {
            SubCalendarViewHolder mHolder = (SubCalendarViewHolder) holder;
            mHolder.mDay.setText(bean.getShownDay());
            mHolder.mSubDay.setTextColor(getContext().getResources().getColor(R.color.colorE84d4d));
            // A price takes priority over a special-day tag, which takes priority over the lunar
            // day. A missing or empty price counts as no price.
            if (priceMap != null && !TextUtils.isEmpty(priceMap.get(bean.getFomartTag()))) {
                mHolder.mSubDay.setText("￥" + priceMap.get(bean.getFomartTag()));
            } else {
                if (!TextUtils.isEmpty(bean.getSpecialDayTag())) {
                    mHolder.mSubDay.setText(bean.getSpecialDayTag());
                } else {
                    mHolder.mSubDay.setText(bean.getNongliDay());
                }
            }

            // Whether the label shows depends on a price existing in priceMap, while its text
            // comes from priceState for the same key.
            if (priceState != null && !TextUtils.isEmpty(priceMap.get(bean.getFomartTag()))) {
                mHolder.tv_state.setVisibility(View.VISIBLE);
                mHolder.tv_state.setText(priceState.get(bean.getFomartTag()));
            } else {
                    mHolder.tv_state.setVisibility(View.INVISIBLE);
            }
            // Shows the label that onDaySelect writes (入住 or 离店); setstate blanks it.
            mHolder.mGovHolidayHint.setText(bean.getState());
            mHolder.mGovHolidayHint.setTextColor(getContext().getResources().getColor(R.color.white));
            // Dates that cannot be selected are greyed. DAY_OF_WEEK 1 (Sunday) and 7 (Saturday)
            // get the weekend colour, as in the header.
            if (!bean.isCanSelect()) {
                mHolder.mDay.setTextColor(Color.parseColor("#cfcfcf"));
            } else {
                if (bean.getDayOfWeek() == 1 || bean.getDayOfWeek() == 7) {
                    mHolder.mDay.setTextColor(getContext().getResources().getColor(R.color.colorE18146));
                } else {
                    mHolder.mDay.setTextColor(getContext().getResources().getColor(R.color.color333));
                }
            }

            // Reset to transparent first, because a recycled holder may still carry the previous
            // cell's highlight.
            mHolder.itemView.setBackgroundColor(Color.parseColor("#00000000"));
            // The check-in and check-out end cells are checked but not between. Blank padding
            // cells have empty day text, so they never get the green shape.
            if (bean.isCheck() && !mHolder.mDay.getText().toString().equals("")&&!bean.isIsbetween()) {
                mHolder.itemView.setBackgroundResource(R.drawable.shape_green_3dp);
                mHolder.mDay.setTextColor(getContext().getResources().getColor(R.color.white));
            }
            // Cells strictly inside the range are flagged between by setCalendaSelect and get the
            // lighter fill instead.
            if(bean.isIsbetween()&&!mHolder.mDay.getText().toString().equals("")&&bean.isCheck()){
                mHolder.itemView.setBackgroundResource(R.color.color99ebd0);
            }

            mHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (bean.isCanSelect()) {
                        // With no earlier tap, onDaySelect (selectcount 0) makes this date
                        // check-in, and its calendar is stored for the next comparison.
                        if (selectCalendar == null) {//第一次选择
                            calendarListener.onDaySelect(bean);
                            bean.setCheck(true);
                            selectCalendar = bean.getSaverCalendar();
                        }
                        else if (bean.getSaverCalendar().before(selectCalendar)||bean.getSaverCalendar().equals(selectCalendar)) {
                            //点击的日期不晚于已选日期时，重新开始选择
                            setstate();
                            // setCalendarAbleRange clears every check and between flag, so the
                            // setCheck(true) below must come after it. Resetting selectcount to 0
                            // makes onDaySelect treat the tap as a fresh check-in. For example,
                            // with check-in on the 10th, tapping the 8th or the 10th starts over
                            // from that date.
                            setCalendarAbleRange(bean);
                            selectcount=0;
                            calendarListener.onDaySelect(bean);
                            bean.setCheck(true);
                            selectCalendar = bean.getSaverCalendar();
                        } else {
                            // A date later than the stored one becomes check-out when selectcount
                            // is 1. When selectcount is 2 (a range is already complete),
                            // onDaySelect starts a new check-in from it.
                            calendarListener.onDaySelect(bean);
                            bean.setCheck(true);
                            selectCalendar = bean.getSaverCalendar();

                        }

                        // Redraws only this month's grid; the helpers called from onDaySelect
                        // redraw the month list through groupAdatper.
                        notifyDataSetChanged();
                    }
                }
            });

        }

        class SubCalendarViewHolder extends RecyclerView.ViewHolder {
            TextView mDay;
            TextView mSubDay;
            TextView mGovHolidayHint;
            TextView tv_state;

            public SubCalendarViewHolder(View itemView) {
                super(itemView);
                mDay = (TextView) itemView.findViewById(R.id.day);
                mSubDay = (TextView) itemView.findViewById(R.id.subday);
                mGovHolidayHint = (TextView) itemView.findViewById(R.id.gov_holiday_hint);
                tv_state = (TextView) itemView.findViewById(R.id.tv_state);
            }
        }
    }

    /**
     * Current check-in date, set by onDaySelect and read by setCalendaSelect and onClick.
     */
    private DateBean roundModeDepDate;
    /**
     * Current check-out date; it stays null until a second, later date is picked.
     */
    private DateBean roundModeBackDate;
    /**
     * Selection step: 0 means nothing chosen, 1 means check-in chosen and waiting for check-out, 2
     * means both chosen.
     */
    private int selectcount=0;
    @Override
    public void onDaySelect(DateBean bean) {

        // First pick, or a new start: mark check-in, drop any old check-out and scroll to its month.
        if (selectcount==0) {
            bean.setState("入住");
            roundModeDepDate = bean;
            roundModeBackDate = null;
            selectcount=1;
            setCalendarEnableRange(bean);
        } else if (selectcount==1) {

            // The click handler only reaches this branch when the date is later than check-in, so
            // the range always covers at least one night. For example, check-in on the 10th and a
            // tap on the 13th gives three nights.
            roundModeBackDate = bean;
            roundModeBackDate.setState("离店");
            if (roundModeDepDate != null && roundModeBackDate != null) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                    }
                }, 400);
            } else {
                UtilToast.show("请选择一个日期");
            }
            // setCalendaSelect reads roundModeDepDate and is given the new check-out date, so both
            // must already be assigned.
            setCalendaSelect(bean);
            selectcount=2;
            // Cleared here, but right after this call returns the click handler stores this date's
            // calendar again.
            selectCalendar = null;

        }else if(selectcount==2){
            // A tap after a complete range: the date replaces check-in. setstate blanks the old
            // labels before 入住 is written, and setCalendarAbleRange drops the old highlight.
            // selectcount goes back to 1 to wait for check-out.
            roundModeDepDate = bean;
            roundModeBackDate = null;
            selectcount=1;
            setstate();
            roundModeDepDate.setState("入住");
            setCalendarAbleRange(roundModeDepDate);


        }

    }


    /**
     * Recomputes selectability for every cell against the current moment. Cells without a saved
     * calendar, and dates before now, are disabled, except the cell shown as 今天. Today's saved
     * calendar carries the time of day from construction, which is already before now, so only the
     * label check keeps it enabled. It then redraws and scrolls to the picked date's month, whose
     * groupIndex equals its position in calendars.
     */
    private void setCalendarEnableRange(DateBean bean) {
        Calendar calendar = Calendar.getInstance();

        for (CalendarBean calendarBean : calendars
                ) {
            List<DateBean> dateBeans = calendarBean.getDateBeans();
            for (DateBean depDate : dateBeans
                    ) {
                if (depDate.getSaverCalendar() != null) {
                    //如果当天早于今天，设置为不可选
                    if (depDate.getSaverCalendar().before(calendar)) {
                        if ("今天".equals(depDate.getShownDay())) {
                            depDate.setCanSelect(true);
                        } else {
                            depDate.setCanSelect(false);
                        }
                    } else {
                        depDate.setCanSelect(true);
                    }
                } else {
                    //为空的日期，设置为不可选
                    depDate.setCanSelect(false);
                }
            }
        }
        groupAdatper.notifyDataSetChanged();
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        manager.scrollToPositionWithOffset(bean.getGroupIndex(), 0);
    }
    /**
     * Clears the check and between flags on every cell, then recomputes selectability; used when a
     * selection restarts.
     */
    private void setCalendarAbleRange(DateBean bean) {
        for (CalendarBean calendarBean : calendars
                ) {
            List<DateBean> dateBeans = calendarBean.getDateBeans();
            for (DateBean bean2 : dateBeans
                    ) {
                bean2.setCheck(false);
                bean2.setIsbetween(false);
            }
        }
        setCalendarEnableRange(bean);
    }
    /**
     * Blanks the 入住/离店 label on every cell of both months.
     */
    private void setstate() {
        for (CalendarBean calendarBean : calendars
                ) {
            List<DateBean> dateBeans = calendarBean.getDateBeans();
            for (DateBean bean2 : dateBeans
                    ) {
                bean2.setState("");
            }
        }
    }
    //将入住日期到离店日期之间的格子标记为选中
    private void setCalendaSelect(DateBean bean) {
        // Walks every cell of both months in order; count is true while inside the range. Meeting
        // check-in's key turns it on; meeting the check-out key turns it off and resets index.
        // index counts cells since check-in, so index 1 is check-in itself (checked, not between)
        // and index 2 or more is an inner night. For example, with check-in on the 10th and
        // check-out on the 13th: the 10th gets index 1, the 11th index 2 (between), the 12th index
        // 3 (between), and the 13th turns it off. The click handler checks the 13th afterwards.
        boolean count = false;
        int index=0;
        for (CalendarBean calendarBean : calendars
                ) {
            List<DateBean> dateBeans = calendarBean.getDateBeans();
            for (DateBean bean2 : dateBeans
                    ) {
                // Cells are matched on year, month and day joined as text with no separator.
                if(  ((""+bean2.getYear() + bean2.getMonth()) + (bean2.getDay())).equals(""+roundModeDepDate.getYear() + roundModeDepDate.getMonth() +roundModeDepDate.getDay())){
                    count= !count;
                }


                 if(  ((""+bean2.getYear() + bean2.getMonth()) + (bean2.getDay())).equals(""+bean.getYear() + bean.getMonth() +bean.getDay())){
                    if(count==true){
                        count= false;
                    }else{
                        count= true;
                    }
                     index=0;
                }

                if(count==true){
                    index++;;
                }

                Log.e("index",index+"");
                if(count==true){
                    bean2.setCheck(true);
                }


                if(index>1&&count==true){
                    bean2.setIsbetween(true);
                }else{
                    bean2.setIsbetween(false);
                }

            }
        }
        groupAdatper.notifyDataSetChanged();

    }


    private void initData() {
        Calendar date = Calendar.getInstance();
        date.setTime(new Date());

        int start = startToEndMonth[0], length = startToEndMonth[1];
        int groupIndex = 0;
        for (int i = start; i <= length; i++) {
            CalendarBean calendarBean = new CalendarBean();
            //初始化日历：从小到大：表示从当前月到后x月的天数
            Calendar calendar = (Calendar) date.clone();
            calendar.add(Calendar.MONTH, i);
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            //开始设置Item显示时候的标题
            calendarBean.setYear(calendar.get(Calendar.YEAR));
            calendarBean.setMonth(calendar.get(Calendar.MONTH) + 1);
            calendarBean.setShownTitle(calendarBean.getYear() + "-" + calendarBean.getMonth());
            //start:获取当月的日历-------------------------------

            int firstDay = calendar.get(Calendar.DAY_OF_WEEK) - 1;
            // firstDay (Sunday 0 to Saturday 6) is the number of leading blanks. Rolling day 1
            // back by one wraps to the last day of the same month without changing the month, so
            // the DAY_OF_MONTH read next is the month length, for example 30. calendar stays on
            // that last day, and the set(DATE) calls below stay inside the month.
            calendar.roll(Calendar.DATE, -1);
            //计算当月的最大日
            int lastDay = calendar.get(Calendar.DAY_OF_MONTH);
            //这里比较绕，这里算出ArrList<DateBean>
            List<DateBean> dateBeans = new ArrayList<>();
            // Five rows hold 35 cells; if the blanks plus the days go past that, a sixth row is
            // added. For example, a 31-day month starting on Saturday gives 6 + 31 = 37, so 42
            // cells.
            int row = 5;
            if ((lastDay + firstDay) > 35) {
                row = 6;
            }
            for (int j = 0; j < row * 7; j++) {
                DateBean selDate = new DateBean();
                selDate.setGroupIndex(groupIndex);
                selDate.setChildIndex(j);
                Calendar calendar2 = (Calendar) calendar.clone();
                // Leading blanks cannot be selected, have empty day and lunar text, and get no
                // saved calendar.
                if (j < firstDay) {
                    selDate.setCanSelect(false);

                    //这里将数据向前移
                    calendar2.add(Calendar.DATE, j - firstDay);
                    selDate.setShownDay("");
                    //还要设置农历
                    selDate.setNongliDay("");
                    //添加到DateBeans里去
                    dateBeans.add(selDate);
                } else if (j >= firstDay + lastDay) {
                    // Trailing blanks after the last day are built the same way: not selectable,
                    // empty text, no saved calendar.
                    selDate.setCanSelect(false);

                    calendar2.add(Calendar.MONTH, 1);
                    calendar2.set(Calendar.DATE, j - (firstDay + lastDay) + 1);
                    selDate.setShownDay("");
                    //还要设置农历
                    selDate.setNongliDay("");
                    //添加到DateBeans里去
                    dateBeans.add(selDate);
                } else { //当月的日期
                    // Cell j maps to day j - firstDay + 1; for example, with firstDay 3, cell 3 is
                    // the 1st.
                    calendar2.set(Calendar.DATE, j - firstDay + 1);
                    selDate.setShownDay(String.valueOf(calendar2.get(Calendar.DAY_OF_MONTH)));

                    selDate.setYear(calendar2.get(Calendar.YEAR));
                    selDate.setMonth(calendar2.get(Calendar.MONTH) + 1);
                    selDate.setDay(calendar2.get(Calendar.DAY_OF_MONTH));
                    selDate.setDayOfWeek(calendar2.get(Calendar.DAY_OF_WEEK));
                    //添加是否是节假日的数据
                    selDate.setGovHoliday(SpecialDayUtil.getInstance().isGovHoliday(calendar2));
                    selDate.setGovHolidayWork(SpecialDayUtil.getInstance().isGovHolidayWork(calendar2));

                    //添加数据

                    if (calendar2.before(date)) {
                        // calendar2 keeps the construction time of day, so only earlier days
                        // compare as before date. Today's cell equals date exactly and is labelled
                        // 今天.
                        selDate.setCanSelect(false);
                    } else {
                        if (calendar2.equals(date)) {
                            selDate.setShownDay("今天");
                            selDate.setCanSelect(true);
                        } else {
                            selDate.setCanSelect(true);
                        }
                    }

                    // Stored for the click handler's before/equals comparison and for
                    // setCalendarEnableRange.
                    selDate.setSaverCalendar(calendar2);
                    dateBeans.add(selDate);
                }
            }

            calendarBean.setDateBeans(dateBeans);
            calendars.add(calendarBean);
            // groupIndex goes up once per month, so every DateBean knows its month's position for
            // scrolling.
            groupIndex++;

        }



    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_ok:

                String is = "";
                if (null == roundModeDepDate) {
                    UtilToast.show("请选择入住时间");

                } else {
                    if (null == roundModeBackDate) {
                        UtilToast.show("请选择离店时间");

                    } else {

                        try {


                            // Both format tags are parsed as yyyy-MM-dd, the same form used for
                            // list_date entries.
                            Date startTime = new SimpleDateFormat("yyyy-MM-dd").parse(roundModeDepDate.getFomartTag());
                            Date endTime = new SimpleDateFormat("yyyy-MM-dd").parse(roundModeBackDate.getFomartTag());

                            // A listed date blocks the booking when it lies strictly between
                            // check-in and check-out, or equals check-in; a date equal to
                            // check-out is allowed. For example, with check-in on the 10th and
                            // check-out on the 13th, a listed 11th or 10th blocks, while a listed
                            // 13th passes.
                            if (list_date.size() != 0) {
                                for (int i = 0; i < list_date.size(); i++) {
                                    Date curTime = new SimpleDateFormat("yyyy-MM-dd").parse(list_date.get(i));


                                    if (belongCalendar(curTime, startTime, endTime)) {

                                        is = "1";
                                        break;


                                    }
                                    Date is_date = new SimpleDateFormat("yyyy-MM-dd").parse(list_date.get(i));
                                    if(is_date.equals(startTime)){
                                        is = "1";
                                        break;
                                    }
                                }

                            }
                            if(is.equals("1")){
                                UtilToast.show("请选择正确的日期预订");
                            }else {
                                SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");//小写的mm表示的是分钟
                                String startDate = sdf.format(startTime);
                                String endDate = sdf.format(endTime);

                                // The static listener gets the display strings (MM月dd日) and the
                                // raw tags; the dialog is dismissed even when the listener is
                                // null.
                                if (((AdvanceHouseActivity.setDateListener) != null)) {
                                    (AdvanceHouseActivity.setDateListener).setDate(startDate, endDate, roundModeDepDate.getFomartTag(), roundModeBackDate.getFomartTag());

                                }
                                dismiss();
                            }
                        } catch (ParseException e) {
                            // On a parse failure only the stack trace is printed, and the dialog
                            // stays open.
                            e.printStackTrace();
                        }
                    }
                }
                break;
            case R.id.img_close:
                dismiss();
                break;
            default:
                break;
        }

    }

    /**
     * Runs on the main thread from onPostExecute, after initData has filled calendars.
     */
    private void initView() {
       recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        groupAdatper = new RecyclerAdapter(calendars, this);
        recyclerView.setAdapter(groupAdatper);

    }

    /**
     * Needs groupAdatper, so it must run after initView.
     */
    private void initPrice() {
        this.priceMap.putAll(priceMap);
        this.priceState.putAll(priceState);
        groupAdatper.updateForPrice(priceMap);
        groupAdatper.updateForState(priceState);
    }


    /// 判断时间是否在时间段内

    private boolean belongCalendar(Date nowTime, Date beginTime, Date endTime) {
        // Both bounds are strict, so a time equal to begin or end returns false.
        Calendar date = Calendar.getInstance();
        date.setTime(nowTime);

        //设置开始时间
        Calendar begin = Calendar.getInstance();
        begin.setTime(beginTime);

        //设置结束时间
        Calendar end = Calendar.getInstance();
        end.setTime(endTime);

        if (date.after(begin) && date.before(end)) {
            return true;
        } else {
            return false;
        }
    }
    /**
     * doInBackground only builds the month data and touches no views. onPostExecute attaches the
     * adapter and prices whatever the result, so a failed initData leaves whatever calendars
     * already holds.
     */
    class CalendarAsync extends AsyncTask<Void, Integer, Boolean> {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Boolean doInBackground(Void... arg0) {
            try {
                initData();


            } catch (Exception e) {
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            initView();
            initPrice();

        }
    }
}
