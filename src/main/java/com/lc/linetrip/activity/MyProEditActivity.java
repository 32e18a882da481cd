/*
 * Edits one profile field per launch, chosen by the integer extra proType: 1 nickname, 2 sex, 3
 * birthday, 4 ID number with its validity date. onCreate shows only that field's section and sets
 * its title, and onButtonClick handles date picking and the sex choice. The confirm button runs
 * tjAction, which validates the field and either posts it to the server or, for type 4, hands the
 * values back to TravellerEditActivity through its registered callback. On success, a post stores
 * the new value in BaseApplication.BasePreferences, asks open profile screens to refresh through
 * their static listeners, and closes this screen.
 */
package com.lc.linetrip.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lc.linetrip.BaseApplication;
import com.lc.linetrip.R;
import com.lc.linetrip.conn.SetBirthdayAsyPost;
import com.lc.linetrip.conn.SetNicknameAsyPost;
import com.lc.linetrip.conn.SetSexAsyPost;
import com.lc.linetrip.fragment.MyFragment;
import com.lc.linetrip.util.OnDataPickerSelectListener;
import com.lc.linetrip.util.Utils;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilKeyBoard;
import com.zcx.helper.util.UtilMatches;
import com.zcx.helper.util.UtilToast;

public class MyProEditActivity extends BaseActivity {
  @BoundView(R.id.rl_nick) private RelativeLayout rlNick;
  @BoundView(R.id.ll_sex) private LinearLayout rlSex;
  @BoundView(R.id.rl_birthday) private RelativeLayout rlBirthday;
  @BoundView(R.id.rl_idnum) private RelativeLayout rlIdnum;
  @BoundView(R.id.rl_idate) private RelativeLayout rlIdate;
  @BoundView(R.id.iv_manselect) private ImageView ivManselect;
  @BoundView(R.id.iv_femaleselect) private ImageView ivFemaleselect;
  @BoundView(R.id.tv_birthday) private TextView tvBirthday;
  //证件有效期
  @BoundView(R.id.tvidate) private TextView tvIdate;
  @BoundView(R.id.et_idnum) private EditText etIdnum;

  /**
   * Read once in onCreate from the intent, defaulting to 1 when the extra is missing. It is read
   * again by the date picker callback and tjAction, so all three must use the same numbering.
   */
  private int proType;//1-nick 2-sex 3-birthday 4-idcard
  /**
   * Holds "男" or "女"; it is loaded from preferences for type 2 and changed by the two sex rows,
   * and stays null for other types.
   */
  private String sex;

  private SetNicknameAsyPost setNicknameAsyPost = new SetNicknameAsyPost(new AsyCallBack<String>() {
    @Override public void onSuccess(String s, int i, String s1) throws Exception {
      UtilToast.show(s);
      // Reads the nickname back from the request object, which tjAction filled before execute, so
      // the stored name is exactly what was sent.
      BaseApplication.BasePreferences.putUserName(setNicknameAsyPost.nickname);
      if (MyFragment.refreshListener != null) MyFragment.refreshListener.refresh();
      if (MyProfileActivity.refreshListener != null) MyProfileActivity.refreshListener.refresh();
      finish();
    }

    @Override public void onFail(String s, int i) throws Exception {
      UtilToast.show(s);
    }
  });

  private SetSexAsyPost setSexAsyPost = new SetSexAsyPost(new AsyCallBack<String>() {
    @Override public void onSuccess(String s, int i, String s1) throws Exception {
      UtilToast.show(s);
      // Stores the "男"/"女" form held in sex, not the "1"/"2" code sent to the server; unlike the
      // other posts, only the profile screen is refreshed.
      BaseApplication.BasePreferences.putUserSex(sex);
      if (MyProfileActivity.refreshListener != null) MyProfileActivity.refreshListener.refresh();
      finish();
    }

    @Override public void onFail(String s, int i) throws Exception {
      UtilToast.show(s);
    }
  });

  private SetBirthdayAsyPost setBirthdayAsyPost = new SetBirthdayAsyPost(new AsyCallBack<String>() {
    @Override public void onSuccess(String s, int i, String s1) throws Exception {
      UtilToast.show(s);
      BaseApplication.BasePreferences.putUserBirthday(setBirthdayAsyPost.birth);
      if (MyFragment.refreshListener != null) MyFragment.refreshListener.refresh();
      if (MyProfileActivity.refreshListener != null) MyProfileActivity.refreshListener.refresh();
      finish();
    }

    @Override public void onFail(String s, int i) throws Exception {
      UtilToast.show(s);
    }
  });

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    initContenViewAndBack(R.layout.activity_myproedit, R.string.myprofile);

    proType = getIntent().getIntExtra("proType", 1);

    switch (proType) {

      case 1:
        setTitleName(R.string.nickedit);
        rlNick.setVisibility(View.VISIBLE);

        EditText et = (EditText) findViewById(R.id.et_nick);

        // Returning "" discards the inserted text and returning null accepts it as is; the discard
        // branch is taken when the inserted text equals one of the strings "0" through "9".
        InputFilter inputFilter = new InputFilter() {
          @Override
          public CharSequence filter(CharSequence s, int start, int end, Spanned dest, int dstart, int dend) {

            if (s.length() > 0) {
              if (s.equals("0") || s.equals("1") || s.equals("2") || s.equals("3") || s.equals("4") || s.equals("5")
                  || s.equals("6") || s.equals("7") || s.equals("8") || s.equals("9")) {
                return "";
              }
            }
            return null;
          }
        };

        // The length filter comes first and caps the nickname at 16 characters; tjAction
        // separately requires at least 2, so accepted lengths run from 2 to 16.
        et.setFilters(new InputFilter[] { new InputFilter.LengthFilter(16), inputFilter });
        break;

      case 2:
        setTitleName(R.string.sexedit);
        rlSex.setVisibility(View.VISIBLE);
        sex = BaseApplication.BasePreferences.getUserSex();
        setSex();
        break;

      case 3:
        setTitleName(R.string.birthedit);
        rlBirthday.setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_birthday)).setText(BaseApplication.BasePreferences.getUserBirthday());

        break;

      case 4:
        setTitleName(R.string.idcard);
        rlIdnum.setVisibility(View.VISIBLE);
        rlIdate.setVisibility(View.VISIBLE);

        break;
    }
  }

  private void setSex() {
    // Any value other than "男", including "女", takes the else branch, which swaps the drawables
    // the two icons get.
    if (sex.equals("男")) {
      ivManselect.setImageResource(R.mipmap.female_chose);
      ivFemaleselect.setImageResource(R.mipmap.male_chose);
    } else {
      ivManselect.setImageResource(R.mipmap.male_chose);
      ivFemaleselect.setImageResource(R.mipmap.female_chose);
    }
  }

  @Override public void onButtonClick(View v) {
    switch (v.getId()) {
      case R.id.rl_birthday:
      case R.id.rl_idate:
        // Both date rows share one picker, and the keyboard opened from the ID number field is
        // closed before it appears.
        UtilKeyBoard.closeKeybord(etIdnum);

        Utils.showDataPicker2(MyProEditActivity.this, new OnDataPickerSelectListener() {
          @Override public void onDateSelect(String value) {
            // The callback branches on proType rather than on which row was clicked; a date that
            // fails its check shows a toast and leaves the current text unchanged.
            switch (proType) {
              case 3:
                // A birthday later than now is rejected, e.g. a pick one day ahead gives a
                // positive difference of about 86,400,000 ms.
                if (Utils.str2longTime2(value) - System.currentTimeMillis() > 0) {
                  UtilToast.show("你出生在未来吗？");
                  return;
                }
                tvBirthday.setText(value);
                break;
              case 4:
                // A validity date already in the past is rejected; an accepted date replaces the
                // hint text and turns dark, and tjAction later checks that the hint is gone.
                if (Utils.str2longTime2(value) - System.currentTimeMillis() < 0) {
                  UtilToast.show("有效期已过期");
                  return;
                }
                tvIdate.setText(value);
                tvIdate.setTextColor(ContextCompat.getColor(context, R.color.black33));
            }
          }
        });
        break;

      case R.id.rl_female:
        sex = "女";
        setSex();
        break;
      case R.id.rl_man:
        sex = "男";
        setSex();
        break;
      case R.id.btn_ok:
        tjAction();
        break;
    }
  }

  /**
   * Validates the field for proType and submits it; each failed check shows a toast and returns
   * without sending, leaving the screen open.
   */
  private void tjAction() {
    switch (proType) {
      case 1:
        String nick = ((EditText) findViewById(R.id.et_nick)).getText().toString();
        if (TextUtils.isEmpty(nick)) {
          UtilToast.show(R.string.to_notnull);
          return;
        }
        if (nick.length() < 2) {
          UtilToast.show(R.string.to_nickshort);
          return;
        }
        setNicknameAsyPost.id = getUserId_2();
        setNicknameAsyPost.nickname = nick;
        setNicknameAsyPost.execute(context);
        break;

      case 2:
        setSexAsyPost.id = getUserId_2();
        // The server receives "1" for "男" and "2" for any other value.
        setSexAsyPost.sex = sex.equals("男") ? "1" : "2";
        setSexAsyPost.execute(context);
        break;

      case 3:
        String birth = tvBirthday.getText().toString();
        if (TextUtils.isEmpty(birth)) {
          UtilToast.show(R.string.to_birthdaynull);
          return;
        }
        setBirthdayAsyPost.id = getUserId_2();
        setBirthdayAsyPost.birth = birth;
        setBirthdayAsyPost.execute(context);
        break;

      case 4:
        String idnum = etIdnum.getText().toString();
        String idSeDate = tvIdate.getText().toString();
        // Validity text still equal to the hint_cname string means no date was picked, so it
        // counts as empty, like a blank ID number.
        if (TextUtils.isEmpty(idnum) || idSeDate.equals(getString(R.string.hint_cname))) {
          UtilToast.show(R.string.to_notnull);
          return;
        }
        if (!UtilMatches.checkIdentity(idnum)) {
          UtilToast.show(R.string.to_idillegal);
          return;
        }
        try {
          ((TravellerEditActivity.DataCallBack) getAppCallBack(TravellerEditActivity.class)).onData(idnum, idSeDate);
          finish();
        } catch (Exception e) {
          e.printStackTrace();
        }
        break;
    }
  }
}
