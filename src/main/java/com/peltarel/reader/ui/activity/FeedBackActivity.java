/*
 * Collects free-text feedback and hands it to the injected FeedbackPresenter, with the activity
 * acting as the presenter's view. The send button and the keyboard send action both go through
 * sendContent. sendContent rejects blank text with a toast; otherwise it shows a loading dialog
 * and submits the text. The presenter answers through onDataFail, onDataSuccess or
 * onFeedbackFinish; the first two dismiss the dialog, and success also logs an event and closes
 * the screen. The presenter is attached in OnUIModelData and detached in onDestroy.
 */
package com.peltarel.reader.ui.activity;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.peltarel.reader.R;
import com.peltarel.reader.base.ABaseActivity;
import com.peltarel.reader.component.AppComponent;
import com.peltarel.reader.component.DaggerMainComponent;
import com.peltarel.reader.network.contract.FeedbackContract;
import com.peltarel.reader.network.presenter.FeedbackPresenter;
import com.peltarel.reader.utils.AEventEnums;
import com.peltarel.reader.utils.AEventUtils;
import com.peltarel.reader.utils.ToastUtils;
import com.peltarel.reader.view.dialog.ALoadingDialog;

import javax.inject.Inject;

public class FeedBackActivity extends ABaseActivity implements FeedbackContract.View, TextView.OnEditorActionListener {
    public static final String TAG = FeedBackActivity.class.getName();

    @BindView(R.id.et_feedback)
    EditText et_feedback;
    @BindView(R.id.btnRead)
    Button btnRead;
    @Inject
    FeedbackPresenter mPresenter;

    private ALoadingDialog mLoadingDialog;

    @Override
    protected void OnAppComponent(AppComponent appComponent) {
        // Fills the @Inject field mPresenter from a component built on the app component;
        // mPresenter stays null until this runs.
        DaggerMainComponent.builder().appComponent(appComponent).build().inject(this);
    }

    @Override
    public void OnToolBar() {
        OnSetupToobar(getResources().getString(R.string.nb_feedback));
    }

    @Override
    public int OnLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void OnUIModelData() {
        mPresenter.attach(this);
    }

    @Override
    public void OnUIView() {
        // The dialog is created here because sendContent and the result callbacks call show and
        // dismiss on it without a null check.
        mLoadingDialog = new ALoadingDialog(this);
        et_feedback.setOnEditorActionListener(this);
        btnRead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendContent();
            }
        });
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEND:
                sendContent();
                break;
        }
        // Returns true for every action id, so the editor action is reported as handled even when
        // it is not IME_ACTION_SEND.
        return true;
    }

    private void sendContent() {
        // The length test uses the trimmed text, so input of only spaces counts as empty, but the
        // untrimmed text is what gets sent.
        if (et_feedback.getText().toString().trim().length() > 0) {
            mLoadingDialog.show();
            mPresenter.feedback(et_feedback.getText().toString());
        } else {
            ToastUtils.showToast(getString(R.string.nb_feedback_null));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the case where injection never set the field.
        if (mPresenter != null)
            mPresenter.detach();
    }

    @Override
    public void onDataFail(int nType) {
        mLoadingDialog.dismiss();
        // The dialog is dismissed first; handling for each failure type is shared with other
        // screens through the base activity.
        ABaseActivity.handleViewFail(mContext, nType);
    }

    @Override
    public void onDataSuccess() {
        mLoadingDialog.dismiss();
        AEventUtils.logEvent(AEventEnums.Feedback);
        // Closes the screen after a successful submission; the confirmation toast comes separately
        // from onFeedbackFinish.
        finish();
    }

    @Override
    public void onFeedbackFinish() {
        Toast.makeText(this, getResources().getString(R.string.nb_idea_success),
                Toast.LENGTH_SHORT).show();
    }
}
