/*
 * Shows JmgoodsModel goods as image tiles, loading each picurl into the tile image through
 * ImageUtils.glideLoader. A tap anywhere on the tile root passes the position and goods item to
 * the abstract onGoodsItemClick, which leaves the handling to the subclass.
 */
package com.lc.linetrip.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.lc.linetrip.R;
import com.lc.linetrip.model.JmgoodsModel;
import com.lc.linetrip.util.ImageUtils;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

public abstract class DfqgHorAdapter extends AppRecyclerAdapter{
	public DfqgHorAdapter(Context context){
		super(context);
		addItemHolder(JmgoodsModel.class, CpGoodsVHolder.class);
	}
	abstract public void onGoodsItemClick(int position, JmgoodsModel goods);
	public static class CpGoodsVHolder extends ViewHolder<JmgoodsModel>{
		@BoundView(R.id.iv_top) private ImageView ivtop;
		@BoundView(R.id.rl_itemroot) private View vRoot;
		public CpGoodsVHolder(AppRecyclerAdapter adapter, Context context,
				View root) {
			super(adapter, context, root);
		}
		@Override
		public void load(final int position, final JmgoodsModel jmgoodsModel) {
			ImageUtils.glideLoader(jmgoodsModel.picurl,ivtop);
			// The listener is replaced on every bind, so a recycled tile always reports the
			// position and goods of its current row.
			vRoot.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					((DfqgHorAdapter) adapter).onGoodsItemClick(position,jmgoodsModel);
				}
			});
		}
		@Override
		public int resourceId() {
			return R.layout.item_dfqg_hl;
		}
		
	}
}
