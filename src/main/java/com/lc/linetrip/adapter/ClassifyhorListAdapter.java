/*
 * Shows ClassifyMod titles as a list in which, while selection mode is on, at most one item is
 * highlighted. A tap first updates the isSelected flags and redraws the list, then calls the
 * abstract onItemClick, so the subclass already sees the new selection.
 */
package com.lc.linetrip.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lc.linetrip.R;
import com.lc.linetrip.model.ClassifyMod;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

import java.util.ArrayList;

public abstract class ClassifyhorListAdapter extends AppRecyclerAdapter{
	/**
	 * When false, taps skip the selection update and only reach onItemClick; it defaults to true.
	 */
	private boolean isSelector=true;
	public ClassifyhorListAdapter(Context context){
		super(context);
		addItemHolder(ClassifyMod.class, CpVHolder.class);
	}
	public void setIsSelector(boolean isSelector){
		this.isSelector=isSelector;
	}
	public abstract void onItemClick(int position, ClassifyMod mod);

	public static class CpVHolder extends ViewHolder<ClassifyMod> {
		@BoundView(R.id.rl_itemroot) private View vRoot;
		@BoundView(R.id.tv_title) private TextView tvname;
		public CpVHolder(AppRecyclerAdapter adapter, Context context,
				View root) {
			super(adapter, context, root);
		}
		@Override
		public void load(final int position, final ClassifyMod classifyMod) {
			vRoot.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					ClassifyhorListAdapter apdapter=(ClassifyhorListAdapter)adapter;
					// Single selection works like this: with three items and a tap on index 2,
					// items 0 and 1 are cleared and item 2 is set. notifyDataSetChanged then
					// rebinds every row, so each background follows its flag.
					if(apdapter.isSelector){
						ArrayList<ClassifyMod> tlist=adapter.getList();
						for(int i=0;i<tlist.size();i++){
							tlist.get(i).isSelected=false;
						}
						classifyMod.isSelected=true;
						adapter.notifyDataSetChanged();
					}
					apdapter.onItemClick(position, classifyMod);
				}
			});
			tvname.setText(classifyMod.title);
			vRoot.setBackgroundResource(classifyMod.isSelected?R.drawable.layer_white_blue_btm:R.drawable.shape_white);
		}
		@Override
		public int resourceId() {
			return R.layout.item_classify3;
		}
		
	}
	
}
