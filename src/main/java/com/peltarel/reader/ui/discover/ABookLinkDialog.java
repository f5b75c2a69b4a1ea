/*
 * Shows one recommended book passed in the fragment arguments under "applinkBook": its cover,
 * title and short intro, plus a button that opens the book in the reader. OnInitView makes the
 * intro text scrollable. OnInitObjectData fills the views from the argument and wires the read
 * button. The close icon and the read button each log an event before dismissing. Every time the
 * dialog starts, its window is made transparent and set narrower than the screen.
 */
package com.peltarel.reader.ui.discover;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.peltarel.reader.R;
import com.peltarel.reader.base.AFragmentDialog;
import com.peltarel.reader.bean.bookshelf.AReco;
import com.peltarel.reader.component.AppComponent;
import com.peltarel.reader.model.ImageManager;
import com.peltarel.reader.ui.activity.ReadActivity;
import com.peltarel.reader.utils.AEventEnums;
import com.peltarel.reader.utils.AEventUtils;
import com.peltarel.reader.utils.ScreenUtils;

/**
 * 连接书籍
 */
public class ABookLinkDialog extends AFragmentDialog {

    @BindView(R.id.iv_close_dialog)
    ImageView iv_close_dialog;
    @BindView(R.id.tv_des)
    TextView tv_des;
    @BindView(R.id.tv_go_read)
    TextView tv_go_read;
    @BindView(R.id.tv_book_name)
    TextView tv_book_name;
    @BindView(R.id.ivSubCateCover)
    ImageView ivSubCateCover;

    @Override
    protected void setupComponent(AppComponent mAppComponent) {
    }

    @Override
    public void onStart() {
        super.onStart();
        /**设置对话框大小**/
        getDialog().setCancelable(true);//用户可以点击后退键关闭Dialog
        getDialog().setCanceledOnTouchOutside(false);//用户不能通过点击Dialog之外的地方取消Dialog显示
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//设置背景透明
        Window dialogWindow = getDialog().getWindow(); // 得到Dialog的窗口
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        // The width is the screen width less 42 dp. For example, if dpToPx(42) yields 126 px on a
        // 1080 px screen, the dialog is 954 px wide.
        params.width = ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(42);
        dialogWindow.setAttributes(params);
        // Returning false consumes no key, so the back key and all others go to the dialog's
        // default handling.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return false;
            }
        });
    }

    @Override
    public void attachView() {
        setCancelable(false);//点击外部不能取消弹框
        iv_close_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AEventUtils.logEvent(AEventEnums.aLinkDlgClose);
                dismiss();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void OnInitObjectData() {
        // With no arguments, nothing is filled in and no show event is logged. With arguments but
        // no book, the views keep their layout defaults but the show event is still logged.
        if(getArguments()!=null) {
            AReco.RecommendBooks applinkBook = (AReco.RecommendBooks) getArguments().getSerializable("applinkBook");
            if(applinkBook!=null){
                // The default_book_cover drawable is passed as the image shown in place of the
                // cover.
                ImageManager.display(mContext, applinkBook.cover, R.drawable.default_book_cover, ivSubCateCover);
                tv_book_name.setText(applinkBook.title);
                tv_des.setText(applinkBook.shortIntro);
                // The read listener is set only when a book is present, so without one the button
                // does nothing.
                tv_go_read.setOnClickListener(view->{
                    AEventUtils.logEvent(AEventEnums.aLinkDlgOpenBook);
                    ReadActivity.startActivity(activity, applinkBook);
                    dismiss();
                });
            }
            AEventUtils.logEvent(AEventEnums.aLinkDlgShow);
        }
    }

    @Override
    public void OnInitView() {
        // The intro is scrolled back to its first line before scrolling is turned on.
        tv_des.scrollTo(0,0);
        tv_des.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.pop_applink_book;
    }
}
