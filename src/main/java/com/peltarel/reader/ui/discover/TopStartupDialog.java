/*
 * Shows a first-launch consent dialog whose text comes from an asset, with one fixed character
 * range made into a link that opens an in-app web page. onCreate inflates the layout, binds the
 * three views, sizes the window, and then initView wires the buttons. Each button writes the
 * DEFAULT_NEW_USER preference, dismisses the dialog, and then reports the choice to the listener
 * passed to the constructor.
 */
package com.peltarel.reader.ui.discover;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peltarel.reader.R;
import com.peltarel.reader.common.AppConstant;
import com.peltarel.reader.ui.activity.AWebViewActivity;
import com.peltarel.reader.utils.ReaderUtils;
import com.peltarel.reader.utils.SharedUtil;
import com.peltarel.reader.view.AUserClickSpan;

public class TopStartupDialog extends AlertDialog {

    /**
     * Called after the dialog has been dismissed, once per button press.
     */
    public interface IAgreeStateListener {
        void onAgreeFinish();

        void onAgreeCancel();
    }

    @BindView(R.id.btnAgree_cancel)
    TextView btnAgree_cancel;

    @BindView(R.id.btnAgree)
    TextView btnAgree;

    @BindView(R.id.tv_des)
    TextView tv_des;

    /**
     * Set only in the constructor. Both click handlers call it without a null check, so a null
     * listener makes either button throw.
     */
    private IAgreeStateListener mListener = null;

    public TopStartupDialog(Activity context, IAgreeStateListener iAgreeStateListener) {
        super(context, R.style.customer_dialog);
        mListener = iAgreeStateListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.atop_startup_dialog);
        ButterKnife.bind(this);
        // Stretches the dialog to the full screen width, with height fitted to its content and
        // centered, overriding the sizing from the style.
        setUpWindow();

        // The back key is swallowed by the empty onBackPressed and outside touches are ignored, so
        // the dialog closes only through its two buttons or a dismiss from code.
        setCancelable(true);//设置dialog关闭
        setCanceledOnTouchOutside(false);//设置dialog不可能点击窗口外dismiss而使其关闭

        initView();
    }

    /**
     * Does nothing, so the back key cannot close the dialog even though it is cancelable.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void show() {
        super.show();
    }

    private void setUpWindow() {
        Window window = getWindow();
        android.view.WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
    }

    public void initView() {


        // 设置按钮点击事件
        btnAgree.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The flag is stored before dismissing and notifying, so the listener can already
                // read the new value.
                SharedUtil.getInstance().putBoolean("DEFAULT_NEW_USER", true);
                TopStartupDialog.this.dismiss();
                mListener.onAgreeFinish();
            }
        });


        btnAgree_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SharedUtil.getInstance().putBoolean("DEFAULT_NEW_USER", false);

                TopStartupDialog.this.dismiss();

                mListener.onAgreeCancel();
            }
        });

        // The asset text must be at least 106 characters long, because the link span below covers
        // characters 88 to 105 and setSpan throws for a range past the end.
        String strDes = ReaderUtils.getStringFromAsset(AppConstant.PRIVACY_CONFIG);
        tv_des.setText(strDes);
        tv_des.scrollTo(0, 0);
        tv_des.setMovementMethod(ScrollingMovementMethod.getInstance());
        SpannableString spannableString = new SpannableString(strDes);
        // A tap runs the base span's click handling first, then starts the web view activity with
        // a title and an address as extras.
        spannableString.setSpan(new AUserClickSpan(getContext(), getContext().getResources().getColor(R.color.common_theme_color), false) {
            @Override
            public void onClick(@NonNull View widget) {
                super.onClick(widget);
                Intent intent = new Intent(TopStartupDialog.this.getContext(), AWebViewActivity.class);
                intent.putExtra("title", "Privacy Policy");
                intent.putExtra("url", "https://docs.example/privacy-policy");
                TopStartupDialog.this.getContext().startActivity(intent);
            }
        }, 88, 106, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // Replaces the scrolling movement method set above. LinkMovementMethod still scrolls, and
        // it also routes taps to the clickable span, which plain scrolling would not.
        tv_des.setMovementMethod(LinkMovementMethod.getInstance());
        tv_des.setHintTextColor(Color.TRANSPARENT);
        // Replaces the plain text set earlier with the spanned copy of the same string.
        tv_des.setText(spannableString);

        // Runs on every onCreate, so the flag is false until the agree button is pressed. It stays
        // false if the dialog closes some other way.
        SharedUtil.getInstance().putBoolean("DEFAULT_NEW_USER", false);
    }
}
