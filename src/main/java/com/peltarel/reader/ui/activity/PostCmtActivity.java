/*
 * Lets the current user rate a book and write a review, then hands both to the injected comment
 * presenter. A caller opens it through startActivity with a book id, and OnUIModelData reads that
 * id back from the intent. OnUIView attaches the presenter, shows the user's name and avatar, and
 * wires the post button and the keyboard send action to sendContent. It also wires a text watcher
 * that keeps the character counter current. The presenter answers through the
 * PostCommentContract.View callbacks, and each callback that reports a result or error hides the
 * loading dialog that sendContent showed.
 */
package com.peltarel.reader.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.peltarel.reader.R;
import com.peltarel.reader.base.ABaseActivity;
import com.peltarel.reader.component.AppComponent;
import com.peltarel.reader.component.DaggerMainComponent;
import com.peltarel.reader.model.AUsersModel;
import com.peltarel.reader.network.contract.PostCommentContract;
import com.peltarel.reader.network.presenter.CommentPresenter;
import com.peltarel.reader.utils.ToastUtils;
import com.peltarel.reader.view.dialog.ALoadingDialog;
import com.peltarel.reader.view.easyadapter.glide.GlideCircleTransform;
import com.jeremyliao.liveeventbus.LiveEventBus;

import javax.inject.Inject;

public class PostCmtActivity extends ABaseActivity implements PostCommentContract.View, TextView.OnEditorActionListener {

    private ALoadingDialog mLoadingDialog;
    public String bookId;

    /**
     * Intent extra key shared by startActivity and OnUIModelData, so both sides must use it for
     * the id to arrive.
     */
    public static String INTENT_BOOK_ID = "bookId";

    /**
     * An empty id starts nothing, and a null id throws on isEmpty, so callers must pass a non-null
     * id.
     */
    public static void startActivity(Context context, String bookId) {
        if (!bookId.isEmpty()) {
            Intent intent = new Intent(context, PostCmtActivity.class);
            intent.putExtra(INTENT_BOOK_ID, bookId);
            context.startActivity(intent);
        }
    }

    /**
     * Set by the Dagger component built in OnAppComponent and null until that injection runs.
     */
    @Inject
    CommentPresenter mPresenter;

    @BindView(R.id.et_feedback)
    EditText et_feedback;

    @BindView(R.id.tv_post_btn)
    TextView tv_post_btn;

    @BindView(R.id.tv_post_count)
    TextView tv_post_count;

    @BindView(R.id.iv_user_name)
    TextView iv_user_name;

    @BindView(R.id.iv_post_back)
    ImageView iv_post_back;

    @BindView(R.id.iv_profile)
    ImageView iv_profile;

    @BindView(R.id.ratingBar)
    RatingBar ratingBar;

    @Override
    protected void OnAppComponent(AppComponent appComponent) {

        // Injection has to happen before OnUIView, which calls mPresenter.attach.
        DaggerMainComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public void OnToolBar() {

    }

    @Override
    public void OnUIModelData() {

        // getStringExtra returns null when the extra is absent, and that null would then be passed
        // to postBookComment.
        bookId = getIntent().getStringExtra(INTENT_BOOK_ID);
    }

    @Override
    public int OnLayoutId() {
        return R.layout.activity_post_cmt;
    }

    @Override
    public void OnUIView() {
        // The presenter is attached here so it can call back into this view once a post is sent.
        mPresenter.attach(this);
        mLoadingDialog = new ALoadingDialog(this);
        String strName = AUsersModel.getInstance().getUserName(mContext);
        String userProfile = AUsersModel.getInstance().getUserUrl();
        // The avatar is cropped to a circle, and the default user drawable is shown until the
        // image loads.
        RequestOptions options = new RequestOptions().transform(new GlideCircleTransform());
        Glide.with(mContext).load(userProfile).placeholder(mContext.getResources().getDrawable(R.drawable.user_default)).apply(options).into(iv_profile);
        iv_user_name.setText(strName);
        et_feedback.addTextChangedListener(mTextWatcher);
        et_feedback.setOnEditorActionListener(this);
        tv_post_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendContent();
            }
        });
        iv_post_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * The counter is refreshed after every edit, so 15 typed characters show "15/200"; nothing
     * here stops input beyond 200.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            tv_post_count.setText(String.valueOf(et_feedback.getText().length()) + "/200");
        }
    };

    @Override
    public void onDataSuccess() {
    }

    /**
     * Every editor action is consumed by returning true, but only the IME send action posts the
     * comment.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            sendContent();
        }
        return true;
    }

    private void sendContent() {
        // A zero rating blocks posting before the text is checked at all.
        if (ratingBar.getRating() <= 0) {
            ToastUtils.showToast(getString(R.string.rating_cannot_empty));
            return;
        }
        int rating = 0;
        // Whitespace-only text counts as empty, but the text that is sent is the untrimmed
        // original.
        if (et_feedback.getText().toString().trim().length() > 0) {
            mLoadingDialog.show();
            // star rating doubled into a whole-number score
            rating = (int) (ratingBar.getRating() * 2);
            // For example, 3.5 stars becomes 7 and 5 stars becomes 10, and the cast drops any
            // fraction left after doubling.
            mPresenter.postBookComment(bookId, rating, et_feedback.getText().toString());
        } else {
            ToastUtils.showToast(getString(R.string.comment_cannot_empty));
        }
    }

    @Override
    public void onPostCommentResult() {
        // An empty payload is posted on the TAG_UPDATE_COMMENT key so that any observer of that
        // key can reload, and then this screen closes.
        mLoadingDialog.dismiss();
        LiveEventBus.get("TAG_UPDATE_COMMENT").post("");
        Toast.makeText(this, getResources().getString(R.string.rating_success), Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onDataFail(int nType) {
        // The failure type is ignored, so every data failure shows the same generic network error.
        mLoadingDialog.dismiss();
        ToastUtils.showToast(getResources().getString(R.string.nb_http_error));
    }

    @Override
    public void onPostError(int nCode, String strMsg) {
        mLoadingDialog.dismiss();
        // The message supplied with the error is shown as it is.
        ToastUtils.showToast(strMsg);
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detach();
        }
        // The dialog is dismissed and dropped so it is not left showing on a destroyed activity.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
        super.onDestroy();
    }
}
