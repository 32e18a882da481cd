/*
 * Consent dialog for the user agreement and privacy policy that cannot be cancelled. The
 * constructor builds the notice text, colours two fixed character ranges, and makes each range
 * clickable to open MyWebviewActivity with a title and a page address. Agree dismisses and saves
 * the consent flag; the other button dismisses and finishes MainActivity.
 */
package com.lc.linetrip.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.lc.linetrip.BaseApplication;
import com.lc.linetrip.R;
import com.lc.linetrip.activity.MainActivity;
import com.lc.linetrip.activity.MyWebviewActivity;

public class XieYiTipDialog extends MyBaseDialog implements View.OnClickListener {

    public TextView tv_agree;
    public TextView tv_no_use;
    public TextView tv_xieyi;


    public XieYiTipDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_xieyi);
        tv_agree = (TextView) findViewById(R.id.tv_agree);
        tv_agree.setOnClickListener(this);
        tv_no_use = (TextView) findViewById(R.id.tv_no_use);
        tv_no_use.setOnClickListener(this);
        tv_xieyi = (TextView) findViewById(R.id.tv_xieyi);

        String text = "请你务必审慎阅读、充分理解用户协议和隐私政策各条款，包括但不限于：\n" +
                "为了调取相机等服务，我们需要收集你的设备信息、操作日志等个人信息。你可以在设置中查看、变更、删除个人信息并管理你的授权。\n" +
                "你可阅读《用户协议》和《隐私政策》了解详细信息。如你同意，请点击同意开始接受我们的服务。";
        SpannableString spannableString = new SpannableString(text);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#30b68a"));
        // Spans use fixed character offsets into text (99 to 105 and 106 to 112), so any edit to
        // the wording before or inside them must update these numbers too.
        spannableString.setSpan(foregroundColorSpan, 99, 105, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // Opens the agreement page through the constructor's context, captured by this anonymous
        // class.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                context.startActivity(new Intent(context, MyWebviewActivity.class)
                        .putExtra("title", "用户协议")
                        .putExtra("url", "http://app.example//interfaces/web/index?id=14")
                );
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false); //去掉下划线
            }
        }, 99, 105, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(Color.parseColor("#30b68a"));
        spannableString.setSpan(foregroundColorSpan2, 106, 112, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                context.startActivity(new Intent(context, MyWebviewActivity.class)
                        .putExtra("title", "隐私政策")
                        .putExtra("url", "http://app.example//interfaces/web/index?id=15")
                );
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false); //去掉下划线
            }
        }, 106, 112, Spanned.SPAN_INCLUSIVE_INCLUSIVE);


        tv_xieyi.setText(spannableString);
        // LinkMovementMethod passes taps on the text to the ClickableSpans; without it the two
        // coloured ranges would not respond.
        tv_xieyi.setMovementMethod(LinkMovementMethod.getInstance());
        // The back key and outside touches cannot close the dialog, so it stays until one of the
        // two buttons is pressed.
        this.setCancelable(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_agree:
                dismiss();
                // Consent is saved only on agree; refusing saves nothing.
                BaseApplication.BasePreferences.saveXieYi(true);
                break;
            case R.id.tv_no_use:
                dismiss();
                // Refusing asks the application to finish MainActivity.
                BaseApplication.INSTANCE.finishActivity(MainActivity.class);
                break;
        }
    }
}
