/*
 * Screen for adding a bank card (type 1, the default) or editing an existing one (type 2, with the
 * card in the "bank" extra). On create it requests the bank list, and only when that succeeds is
 * the bank-picker popup built. Choosing a bank stores it in bankMod and shows its title. The OK
 * button checks the four fields and sends either the add or the edit request with the stored user
 * id. On success each request toasts the server message, tells the card-list screens to reload,
 * and closes this screen.
 */
package com.lc.linetrip.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lc.linetrip.BaseApplication;
import com.lc.linetrip.R;
import com.lc.linetrip.adapter.MyMListAdapter;
import com.lc.linetrip.conn.BankcardListAsyPost;
import com.lc.linetrip.conn.CardAddAsyPost;
import com.lc.linetrip.conn.CardDelAsyPost;
import com.lc.linetrip.conn.CardEdit2AsyPost;
import com.lc.linetrip.dialog.ClearDialog;
import com.lc.linetrip.model.BankcardModel;
import com.lc.linetrip.model.Msg;
import com.lc.linetrip.util.Utils;
import com.lc.linetrip.widget.ViewTitle;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;

public class AddBankcardActivity extends BaseActivity {
    private EditText etName, etBanknum, etKhname;
    private TextView tvKhbank;
    private PopupWindow popupWindow;
    /**
     * Bank chosen for the card: set from the popup, or in edit mode from the passed card. The add
     * request reads its id.
     */
    private Msg bankMod;
    private ArrayList<Msg> bankList;
    /**
     * 2 means edit; any other value takes the add path in okAction.
     */
    private int type;
    /**
     * Id of the card being edited; only the delete request sends it.
     */
    private String editId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_cardadd,R.string.addcard);
        etName = findViewById(R.id.et_name);
        etBanknum = findViewById(R.id.et_banknum);
        etKhname = findViewById(R.id.et_khname);
        tvKhbank = findViewById(R.id.tv_khbank);
        type=getIntent().getIntExtra("type",1);
        etName.setFilters(getInputFilter(10));
        etKhname.setFilters(getInputFilter(30));
        // Requested in both modes; until it succeeds popupWindow stays null and tapping the bank
        // field does nothing.
        bankcardListAsyPost.execute(context,false);
        if(type==2){
            setTitleName(R.string.editcard);
            TextView tvRight = (TextView) viewTitle.activateView(ViewTitle.TitleType.RTEXT);
            tvRight.setText(R.string.delcard);
            tvRight.setVisibility(View.GONE);
            // Confirming the ClearDialog sends the delete request with editId and the stored user
            // id.
            tvRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClearDialog clearDialog = new ClearDialog(context);
                    clearDialog.setTitlename(R.string.dg_clearcard);
                    clearDialog.setOnItemClick(new ClearDialog.OnItemClick() {
                        @Override
                        public void onOkItemClick(View v) {
                            cardDelAsyPost.id=editId;
                            cardDelAsyPost.user_id=BaseApplication.BasePreferences.getUserId();
                            cardDelAsyPost.execute(context);
                        }
                    });
                    clearDialog.show();
                }
            });
            // Edit mode expects the "bank" extra; if it is absent, b is null and reading b.id
            // throws.
            BankcardModel b=(BankcardModel) getIntent().getSerializableExtra("bank");
            editId=b.id;
            // Rebuilding bankMod from the passed card means an unchanged bank still passes
            // validation and supplies an id.
            bankMod=new Msg();
            bankMod.id=b.bankid;
            bankMod.title=b.bankname;
            etName.setText(b.name);
            etKhname.setText(b.khhname);
            etBanknum.setText(b.banknum);
            tvKhbank.setText(b.bankname);
            // Switching to the filled text colour is only visual; okAction tells filled from
            // unfilled by the text alone.
            tvKhbank.setTextColor(ContextCompat.getColor(context,R.color.black33));
        }
    }

    /**
     * Each card-list screen is refreshed only if its static refreshListener is set, then this
     * screen closes.
     */
    private CardAddAsyPost cardAddAsyPost=new CardAddAsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String msg, int code, String data) throws Exception {
            UtilToast.show(msg);
            if(BankcardManageActivity.refreshListener!=null){
                BankcardManageActivity.refreshListener.refresh();
            }
            if(MyRewardActivity.refreshListener!=null){
                MyRewardActivity.refreshListener.refresh();
            }
            finish();
        }

        @Override
        public void onFail(String msg, int code) throws Exception {
            UtilToast.show(msg);
        }
    });

    /**
     * If the BankcardManageActivity callback lookup or cast throws, the catch also skips finish,
     * so this screen stays open after a successful edit.
     */
    private CardEdit2AsyPost cardEdit2AsyPost=new CardEdit2AsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String msg, int code, String data) throws Exception {
            try {
                UtilToast.show(msg);
                ((BankcardManageActivity.DataCallBack)getAppCallBack(BankcardManageActivity.class)).onData();
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFail(String msg, int code) throws Exception {
            UtilToast.show(msg);
        }
    });

    /**
     * Same flow as edit: notify BankcardManageActivity's callback, then close; a failed lookup
     * leaves the screen open.
     */
    private CardDelAsyPost cardDelAsyPost=new CardDelAsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String msg, int code, String data) throws Exception {
            try {
                UtilToast.show(msg);
                ((BankcardManageActivity.DataCallBack)getAppCallBack(BankcardManageActivity.class)).onData();
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFail(String msg, int code) throws Exception {
            UtilToast.show(msg);
        }
    });

    /**
     * Only success is handled; on failure bankList stays null and no popup is built.
     */
    private BankcardListAsyPost bankcardListAsyPost=new BankcardListAsyPost(new AsyCallBack<ArrayList<Msg>>() {
        @Override
        public void onSuccess(String msg, int code, ArrayList<Msg> d) throws Exception {
            bankList=d;
            initPopwindow();
        }
    });

    /**
     * The adapter and the click handler share bankList, so a tapped row's position indexes
     * straight into it.
     */
    private void initPopwindow() {
        popupWindow = initPopWindow(R.layout.pw_select_bank);
        popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        ListView list = popupWindow.getContentView().findViewById(R.id.lv_main);
        MyMListAdapter adapter = new MyMListAdapter(context, bankList);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popupWindow.dismiss();
                // For example, tapping the third row sets bankMod to bankList.get(2) and shows
                // that bank's title in the field.
                bankMod = bankList.get(position);
                tvKhbank.setText(bankMod.title);
                tvKhbank.setTextColor(ContextCompat.getColor(context,R.color.black33));
            }
        });
    }
    @Override
    public void onButtonClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                okAction();
                break;
            case R.id.tv_khbank:
                Utils.hideSoftInput(this);
                // Null until the bank list has loaded.
                if (popupWindow != null) {
                    showPwFromBottom(popupWindow);
                }
                break;
        }
    }

    private void okAction() {
        String name = etName.getText().toString();
        String banknum = etBanknum.getText().toString();
        String khname = etKhname.getText().toString();
        String khbank = tvKhbank.getText().toString();
        // The bank field is a TextView showing the hint string as its text, so "not chosen" means
        // its text still equals R.string.hint_khbank.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(banknum) || TextUtils.isEmpty(khname) || khbank.equals(getString(R.string.hint_khbank))) {
            UtilToast.show(R.string.to_notnull);
        } else {
            if(type==2){
                // The two requests map fields differently. Edit sends the bank by name (khbank),
                // with the branch name as account_bank and the holder name as account_name. Add
                // sends bankMod.id, the holder name as name and the branch name as account_name.
                cardEdit2AsyPost.user_id=BaseApplication.BasePreferences.getUserId();
                cardEdit2AsyPost.bank_number=banknum;
                cardEdit2AsyPost.account_bank_name=khbank;
                cardEdit2AsyPost.account_bank=khname;
                cardEdit2AsyPost.account_name=name;
                cardEdit2AsyPost.execute(context);
            }else {
                cardAddAsyPost.user_id=BaseApplication.BasePreferences.getUserId();
                // bankMod is non-null here: in add mode the bank text moves off the hint only
                // through a popup selection, and that selection sets bankMod.
                cardAddAsyPost.account_bank_id=bankMod.id;
                cardAddAsyPost.name=name;
                cardAddAsyPost.number=banknum;
                cardAddAsyPost.account_name=khname;
                cardAddAsyPost.execute(context);
            }

        }
    }
}
