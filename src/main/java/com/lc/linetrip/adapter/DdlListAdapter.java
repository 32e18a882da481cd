/*
 * Lists DdlfbMod question entries, each showing date, content, answer, answered count, remaining
 * count, payment amount and status as labelled text built by Utils.getHtmlTextview. Two abstract
 * callbacks reach the subclass: onItemClick from the btn_ok button, and onItemLongClick from a
 * long press on the row root. Both listeners capture the position and model from the bind that set
 * them.
 */
package com.lc.linetrip.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lc.linetrip.R;
import com.lc.linetrip.model.DdlfbMod;
import com.lc.linetrip.util.Utils;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

//代答题
public abstract class DdlListAdapter extends AppRecyclerAdapter {

	public DdlListAdapter(Context context) {
		super(context);
		addItemHolder(DdlfbMod.class, CpVHolder.class);
	}

	public static class CpVHolder extends ViewHolder<DdlfbMod> {
		@BoundView(R.id.rl_itemroot)
		private View vRoot;
		@BoundView(R.id.btn_ok)
		private Button btnok;
		@BoundView(R.id.tv_date)
		private TextView tvDate;
		@BoundView(R.id.tv_title)
		private TextView tvTitle;
		@BoundView(R.id.tv_answer)
		private TextView tvAnsewer;
		@BoundView(R.id.tv_ydts)
		private TextView tvYdts;
		@BoundView(R.id.tv_lefts)
		private TextView tvLefts;
		@BoundView(R.id.tv_price)
		private TextView tvPrice;
		@BoundView(R.id.tv_state)
		private TextView tvState;

		public CpVHolder(AppRecyclerAdapter adapter, Context context, View root) {
			super(adapter, context, root);
		}

		@Override
		public void load(final int position, final DdlfbMod ddlfbMod) {
			btnok.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					((DdlListAdapter) adapter).onItemClick(position, ddlfbMod);
				}
			});

			vRoot.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					((DdlListAdapter) adapter).onItemLongClick(position, ddlfbMod);
					// Returning false marks the long press as not consumed, so the framework does
					// not count it as handled.
					return false;
				}
			});
			tvDate.setText(ddlfbMod.date);
			// Each line passes a color, a fixed label and the field value. Only the payment line
			// uses red9a instead of black33.
			tvTitle.setText(Utils.getHtmlTextview(context, R.color.black33, "题目内容 ", ddlfbMod.content, ""));
			tvAnsewer.setText(Utils.getHtmlTextview(context, R.color.black33, "题目答案 ", ddlfbMod.answer, ""));
			tvYdts.setText(Utils.getHtmlTextview(context, R.color.black33, "已答题数 ", ddlfbMod.ydts, ""));
			tvLefts.setText(Utils.getHtmlTextview(context, R.color.black33, "剩余次数 ", ddlfbMod.lefts, ""));
			tvPrice.setText(Utils.getHtmlTextview(context, R.color.red9a, "支付金额：", ddlfbMod.jmnum, ""));
			tvState.setText(Utils.getHtmlTextview(context, R.color.black33, "题目状态：", ddlfbMod.desc, ""));
		}

		@Override
		public int resourceId() {
			return R.layout.item_ddlist;
		}

	}

	public abstract void onItemClick(int position, DdlfbMod mod);

	public abstract void onItemLongClick(int position, DdlfbMod mod);
}
