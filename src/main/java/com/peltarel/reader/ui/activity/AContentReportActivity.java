/*
 * Screen for reporting a problem with one chapter, or for refreshing that chapter's stored text,
 * both through ReportPresenter. startActivity passes the chapter bean and a book id string as
 * extras, and OnUIModelData reads them back. OnUIView wires the radio group, the post button, the
 * keyboard send action and the update link. Posting sends the chapter id, the chosen reason index
 * and the typed text, and a success closes the screen. Updating fetches the chapter, decrypts it
 * when flagged, saves it under the book id and posts a loading event.
 */
package com.peltarel.reader.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.hutool.core.util.CharsetUtil;
import cn.hutool.crypto.Mode;
import cn.hutool.crypto.Padding;
import cn.hutool.crypto.symmetric.AES;

import com.peltarel.reader.R;
import com.peltarel.reader.base.ABaseActivity;
import com.peltarel.reader.base.AResult;
import com.peltarel.reader.bean.bookDetail.AChaptersBean;
import com.peltarel.reader.bean.chapterDetail.AChapterDetail;
import com.peltarel.reader.component.AppComponent;
import com.peltarel.reader.component.DaggerMainComponent;
import com.peltarel.reader.model.ARepositoryModel;
import com.peltarel.reader.network.contract.ReportContract;
import com.peltarel.reader.network.presenter.ReportPresenter;
import com.peltarel.reader.utils.AEventEnums;
import com.peltarel.reader.utils.AEventUtils;
import com.peltarel.reader.utils.ToastUtils;
import com.peltarel.reader.view.dialog.ALoadingDialog;
import com.jeremyliao.liveeventbus.LiveEventBus;

import javax.inject.Inject;

public class AContentReportActivity extends ABaseActivity implements ReportContract.View, TextView.OnEditorActionListener {

    public static String INTENT_CHAPTER_ID = "chapter_id";
    public static String INTENT_BOOK_ID = "book_id";
    @Inject
    ReportPresenter mPresenter;

    @BindView(R.id.tv_fb_title)
    TextView tv_fb_title;
    @BindView(R.id.tv_fb_update)
    TextView tv_fb_update;
    @BindView(R.id.feedback_option)
    RadioGroup feedback_option;

    @BindView(R.id.btn_post)
    Button btn_post;
    @BindView(R.id.editText)
    EditText editText;
    /**
     * Reason code sent with the report, 1 to 6 from the radio buttons. It starts at 1, so a report
     * sent without a choice still carries reason 1.
     */
    public int mIndex = 1;

    private ALoadingDialog mLoadingDialog;
    /**
     * Built in OnUIView and used only to decrypt chapter content in onShowChapterDetailResult.
     */
    AES aes;
    private String mBookID;
    private AChaptersBean mBean;

    /**
     * The title argument is stored under INTENT_BOOK_ID and read back as mBookID, which is the key
     * the refreshed chapter text is saved under.
     */
    public static void startActivity(Context context, AChaptersBean bean, String title) {
        context.startActivity(new Intent(context, AContentReportActivity.class).putExtra(INTENT_CHAPTER_ID, bean).putExtra(INTENT_BOOK_ID, title));
    }

    @Override
    protected void OnAppComponent(AppComponent appComponent) {
        DaggerMainComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public int OnLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void OnToolBar() {
        OnSetupToobar(getResources().getString(R.string.string_content_report));
    }

    @Override
    public void OnUIModelData() {
        mBean = (AChaptersBean) getIntent().getSerializableExtra(INTENT_CHAPTER_ID);
        // The book id was put in as a String, and getSerializableExtra returns it because String
        // is Serializable.
        mBookID = (String) getIntent().getSerializableExtra(INTENT_BOOK_ID);
    }

    @Override
    public void OnUIView() {
        // Keeps the keyboard hidden when the screen opens, even though it has a text field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        mPresenter.attach(this);

        // AES in CBC mode with PKCS5 padding. The first byte array is the key and the second is
        // the IV, which must be one 16-byte block.
        aes = new AES(Mode.CBC, Padding.PKCS5Padding,
                "YOUR_AES_KEY_16B".getBytes(),
                "2938728474547129".getBytes());
        editText.setOnEditorActionListener(this);
        mLoadingDialog = new ALoadingDialog(this);
        // Relies on mBean already having been read from the intent. A launch without the chapter
        // extra fails here.
        tv_fb_title.setText(mBean.getTitle());
        feedback_option.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any other checked id, including -1 when the group is cleared, leaves mIndex
                // unchanged.
                switch (checkedId) {
                    case R.id.btn_fb_1:
                        mIndex = 1;
                        break;
                    case R.id.btn_fb_2:
                        mIndex = 2;
                        break;
                    case R.id.btn_fb_3:
                        mIndex = 3;
                        break;
                    case R.id.btn_fb_4:
                        mIndex = 4;
                        break;
                    case R.id.btn_fb_5:
                        mIndex = 5;
                        break;
                    case R.id.btn_fb_6:
                        mIndex = 6;
                        break;
                }
            }

        });

        btn_post.setOnClickListener(v -> sendContent());

        tv_fb_update.setOnClickListener(v -> {
            mLoadingDialog.show();
            mPresenter.getChapterDetail(mBean.getStringId());
        });

    }

    /**
     * The dialog is shown before posting and stays up until onFeedbackResult or onDataFail
     * dismisses it. Empty text is still sent.
     */
    private void sendContent() {
        mLoadingDialog.show();
        mPresenter.postFeedbackChapter(mBean.getStringId(), mIndex, editText.getText().toString());
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            //触发发送请求反馈的功能
            sendContent();
        }

        // Returns true for every action, so all editor actions are consumed, not only send.
        return true;
    }

    @Override
    public void onFeedbackResult() {
        mLoadingDialog.dismiss();
        showToast(getResources().getString(R.string.string_content_suggest_success));
        AEventUtils.logEvent(AEventEnums.SendChapterContent);
        finish();
    }

    /**
     * 显示章节详情
     */
    @Override
    public void onShowChapterDetailResult(AResult<AChapterDetail> result) {
        //将章节内容进行存储
        AChapterDetail chapterDetail = result.getData();
        String decryptStr = chapterDetail.getContent();
        if (chapterDetail.isEncrypted()) {
            // Only content flagged as encrypted is decrypted, as UTF-8. Plain content is stored as
            // delivered.
            decryptStr = aes.decryptStr(decryptStr, CharsetUtil.CHARSET_UTF_8);
        }

        // Saved under the book id from the intent and under the chapter id returned in the result,
        // not mBean's id.
        ARepositoryModel.getInstance().saveChapterInfo(mBookID, chapterDetail.getStringId(), decryptStr);

        mLoadingDialog.dismiss();
        showToast(getResources().getString(R.string.string_content_update_success));
        // Posted only after saveChapterInfo returns, with an empty string as the payload.
        LiveEventBus.get("EVENT_LOADING_CHAPTER", String.class).post("");
    }

    @Override
    public void onDataFail(int nType) {
        mLoadingDialog.dismiss();
        handleViewFail(mContext, nType);
        // Type 1001 adds a retry toast on top of what handleViewFail already does.
        if (nType == 1001)
            ToastUtils.showToast(getString(R.string.string_network_error_retry));
    }

    @Override
    public void onDataSuccess() {
        mLoadingDialog.dismiss();
    }

    private void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) mPresenter.detach();
    }
}
