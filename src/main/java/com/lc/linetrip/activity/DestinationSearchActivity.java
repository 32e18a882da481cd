/*
 * Lets a user search destinations by typed text or by tapping a saved history tag, and on a
 * non-empty server result opens the route list for the matched category ids. History rows live in
 * BaseDB.hisdesTable, keyed by getUserId_2(). initHistory loads them into historyDbEntities and a
 * TagFlowLayout. Each searchAction starts the request, moves the query to a fresh row and trims
 * the table. destSearchAsyPost carries the query in its seek field, which the success callback
 * reads back as the next screen's title.
 */
package com.lc.linetrip.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lc.linetrip.R;
import com.lc.linetrip.conn.DestSearchAsyPost;
import com.lc.linetrip.db.BaseDB;
import com.lc.linetrip.db.HisDestDbEntity;
import com.lc.linetrip.model.ClassifyMod;
import com.lc.linetrip.util.Log;
import com.lc.linetrip.util.Utils;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.scale.ScaleScreenHelperFactory;
import com.zcx.helper.util.UtilKeyBoard;
import com.zcx.helper.util.UtilToast;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DestinationSearchActivity extends BaseActivity {

    private EditText etSearch;
    private Button btnClear;
    private TagFlowLayout tagFlowLayout;

    /**
     * Rows as last read from the table; reloaded after every insert so the duplicate check and the
     * clear button act on current rows.
     */
    private List<HisDestDbEntity> historyDbEntities;

    /**
     * Acts only on a non-empty result list, so an empty success leaves this screen open with
     * nothing new shown.
     */
    private DestSearchAsyPost destSearchAsyPost = new DestSearchAsyPost(new AsyCallBack<ArrayList<ClassifyMod>>() {
        @Override
        public void onSuccess(String toast, int type, ArrayList<ClassifyMod> list) throws Exception {
            if (!list.isEmpty()) {
                // Joins ids with commas: ids 3 and 7 build "3,7," and the trailing comma is then
                // dropped to give "3,7"; the list is non-empty here, so there is always a comma to
                // delete.
                StringBuilder ids = new StringBuilder();
                for (ClassifyMod classifyMod : list) {
                    ids.append(classifyMod.id).append(",");
                }
                ids.deleteCharAt(ids.length() - 1);

                Intent intent = new Intent(DestinationSearchActivity.this, RouteListActivity.class);
                intent.putExtra("title", destSearchAsyPost.seek);
                intent.putExtra("cid", ids.toString());
                startActivity(intent);
                // Finishing removes the search screen, so going back from the route list skips it.
                finish();
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
            // A failed search hides the history tags and the clear button, though the stored rows
            // are untouched.
            tagFlowLayout.setVisibility(View.GONE);
            btnClear.setVisibility(View.GONE);
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_destsearch);

        etSearch = (EditText) findViewById(R.id.et_ss);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action triggers a query; returning false for other
                // actions lets the default handling run.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchAction();
                    return true;
                }
                return false;
            }
        });

        // Must be assigned before initHistory, which hides this button when there is no history.
        btnClear = (Button) findViewById(R.id.btn_clear);

        initHistory();
    }

    private void initHistory() {
        final List<String> tagList = new ArrayList<>();
        final LayoutInflater mInflater = getLayoutInflater();
        tagFlowLayout = (TagFlowLayout) findViewById(R.id.id_flowlayout);
        historyDbEntities = BaseDB.hisdesTable.queryBy(getUserId_2());

        // With no history both views are hidden, but the adapter is still set below with an empty
        // tag list.
        if (!historyDbEntities.isEmpty()) {
            for (HisDestDbEntity hd : historyDbEntities) {
                tagList.add(hd.name);
            }
            // Tags show in the opposite order to the rows returned by queryBy; tag positions index
            // this reversed list, not historyDbEntities.
            Collections.reverse(tagList);
        } else {
            tagFlowLayout.setVisibility(View.GONE);
            btnClear.setVisibility(View.GONE);
        }

        tagFlowLayout.setAdapter(new TagAdapter<String>(tagList) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) mInflater.inflate(R.layout.item_textview, null);
                tv.setText(s);
                // Size 28 and padding 10, 5, 10, 5 go through the scale helper rather than being
                // applied as raw pixels.
                ScaleScreenHelperFactory.getInstance().loadViewSize(tv, 28);
                ScaleScreenHelperFactory.getInstance().loadViewPadding(tv, 10, 5, 10, 5);
                return tv;
            }
        });

        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The box is filled first because searchAction reads its query from etSearch.
                etSearch.setText(tagList.get(position));
                searchAction();
                return true;
            }
        });
    }

    private void searchAction() {
        UtilKeyBoard.closeKeybord(etSearch);

        String seek = etSearch.getText().toString();
        // Blank input does nothing: no request and no history row.
        if (!TextUtils.isEmpty(seek)) {
            destSearchAsyPost.seek = seek;
            // The request starts before history is written, so the row is saved whether or not the
            // search later succeeds.
            destSearchAsyPost.execute(context);

            // Drop an existing entry with the same name so it is re-added as the newest
            if (!historyDbEntities.isEmpty()) {
                // Only the first matching row is deleted, because the loop breaks right away; the
                // stale list is replaced by the reload below.
                for (HisDestDbEntity hd : historyDbEntities) {
                    if (hd.name.equals(seek)) {
                        BaseDB.hisdesTable.delete(hd);
                        break;
                    }
                }
            }

            HisDestDbEntity destDbEntity = new HisDestDbEntity();
            destDbEntity.uid = getUserId_2();
            destDbEntity.name = seek;
            destDbEntity.date = Utils.getCurrentDateTime();
            BaseDB.hisdesTable.insert(destDbEntity);

            // Reloads so the new row is counted; above 10 rows the row at index 0 is deleted, e.g.
            // 11 rows drop to 10. Only one row goes per search.
            historyDbEntities = BaseDB.hisdesTable.queryBy(getUserId_2());
            if (!historyDbEntities.isEmpty() && historyDbEntities.size() > 10) {
                Log.i(TAG, "historyDbEntities.size()", historyDbEntities.size());
                BaseDB.hisdesTable.delete(historyDbEntities.remove(0));
            }
        }
    }

    @Override
    public void onButtonClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ss:
                searchAction();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_clear:
                tagFlowLayout.setVisibility(View.GONE);
                btnClear.setVisibility(View.GONE);
                // Deletes the rows from the last reload; the tag views are hidden, not rebuilt.
                BaseDB.hisdesTable.delete(historyDbEntities);
                break;
            default:
                break;
        }
    }
}
