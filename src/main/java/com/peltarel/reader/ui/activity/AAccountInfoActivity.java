/*
 * Edits the signed-in user's profile, reading avatar, nickname, UID and email from the AUsersModel
 * singleton. Tapping the UID row copies the UID to the clipboard. Tapping the avatar opens a
 * single-image picker, and its result is stored in strPhotoPath and previewed. Save shows a
 * loading dialog and validates the nickname. If a photo was picked, it is uploaded to Firebase
 * Storage and its download URL fetched before bookApi.updateProfile is called. Every outcome ends
 * in modifySuccess or modifyError, which close the dialog and show a toast.
 */
package com.peltarel.reader.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.hutool.core.util.StrUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.peltarel.reader.R;
import com.peltarel.reader.base.ABaseActivity;
import com.peltarel.reader.base.AResult;
import com.peltarel.reader.common.BookConstant;
import com.peltarel.reader.component.AppComponent;
import com.peltarel.reader.component.DaggerMainComponent;
import com.peltarel.reader.model.AUsersModel;
import com.peltarel.reader.network.RxRequestAPI;
import com.peltarel.reader.utils.AEventEnums;
import com.peltarel.reader.utils.AEventUtils;
import com.peltarel.reader.utils.GlideEngine;
import com.peltarel.reader.view.ClearEditText;
import com.peltarel.reader.view.dialog.ALoadingDialog;
import com.peltarel.reader.view.easyadapter.glide.GlideCircleTransform;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.List;

import javax.inject.Inject;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class AAccountInfoActivity extends ABaseActivity {
    public static final String TAG = AAccountInfoActivity.class.getName();

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, AAccountInfoActivity.class));
    }

    @BindView(R.id.tv_heande_id_value)
    TextView tv_heande_id_value;

    @BindView(R.id.tv_heander_name_value)
    ClearEditText tv_heander_name_value;

    @BindView(R.id.iv_profile)
    ImageView iv_profile;

    @BindView(R.id.tv_heander_name_mail_value)
    TextView tv_heander_name_mail_value;

    @BindView(R.id.rl_account_id)
    RelativeLayout rl_account_id;

    @BindView(R.id.btnSave)
    Button btnSave;

    /**
     * Stays null until a picture comes back from the picker. While it is null, Save sends only the
     * nickname.
     */
    public String strPhotoPath = null;

    /**
     * Created in OnUIView and shown on Save. Each validation failure, upload failure or API result
     * dismisses it.
     */
    private ALoadingDialog mLoadingDialog;

    @Inject
    RxRequestAPI bookApi;

    /**
     * Collects the updateProfile subscriptions so onDestroy can cancel any that are still running.
     */
    private CompositeSubscription mComposite = new CompositeSubscription();

    @Override
    public void OnAppComponent(AppComponent appComponent) {
        // Fills bookApi from the app component; uploadProfile depends on it.
        DaggerMainComponent.builder().appComponent(appComponent).build().inject(this);
    }

    @Override
    public void OnUIModelData() {

    }

    @Override
    public int OnLayoutId() {
        return R.layout.activity_account_layout;
    }


    @Override
    public void OnToolBar() {
        OnSetupToobar(this.getResources().getString(R.string.user_mine_accountInfo));
    }

    @Override
    public void OnUIView() {
        mLoadingDialog = new ALoadingDialog(this);
        String nickName = AUsersModel.getInstance().getUserName(mContext);
        String avatar = AUsersModel.getInstance().getUserUrl();
        // Crops the avatar to a circle. The placeholder drawable shows while the URL loads.
        RequestOptions options = new RequestOptions().transform(new GlideCircleTransform());
        Glide.with(mContext).load(avatar)
                .placeholder(mContext.getResources().getDrawable(R.drawable.placeholder))
                .apply(options)
                .into(iv_profile);
        tv_heander_name_value.setText(nickName);
        // On the keyboard's Done action it hides the keyboard and the cursor and returns true to
        // consume the event. Any other action returns false, so default handling continues.
        tv_heander_name_value.setOnEditorActionListener((view, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                view.setCursorVisible(false);
                return true;
            }
            return false;
        });
        tv_heande_id_value.setText(AUsersModel.getInstance().getUID());
        tv_heander_name_mail_value.setText(AUsersModel.getInstance().getEmail());
        rl_account_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the UID from the model, not from the TextView, as plain text under the
                // label "Label", then shows a confirmation toast.
                ClipData clipData = ClipData.newPlainText("Label", AUsersModel.getInstance().getUID());
                clipboardManager.setPrimaryClip(clipData);
                Toast.makeText(AAccountInfoActivity.this, AAccountInfoActivity.this.getResources().getString(R.string.user_mine_account_copy_success), Toast.LENGTH_LONG).show();
            }
        });



        iv_profile.setOnClickListener(v -> {
            // Single-image gallery selection with 1:1 cropping and compression. The picked file
            // comes back through onActivityResult under PictureConfig.CHOOSE_REQUEST.
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .selectionMode(PictureConfig.SINGLE)
                    .imageEngine(GlideEngine.createGlideEngine())
                    .isEnableCrop(true)
                    .isCompress(true)
                    .withAspectRatio(1,1)
                    .minimumCompressSize(100)
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        });

        btnSave.setOnClickListener(v -> {
            // The dialog is shown first; modifyAvatar dismisses it again if validation fails.
            modifyLoading();
            modifyAvatar(strPhotoPath,tv_heander_name_value.getText().toString());
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful picker result is handled. A cancelled pick leaves strPhotoPath as it
        // was.
        if (resultCode == RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                // An empty selection list gives null and returns without changing the current
                // photo.
                LocalMedia media = selectList.size() > 0?selectList.get(0):null;
                if(media == null){
                    return;
                }
                AEventUtils.logEvent(AEventEnums.preUpdatePhotoSucc);
                // Prefers the cropped file. Otherwise it falls back to the compressed file.
                if(media.isCut() ){
                    strPhotoPath = media.getCutPath();
                }else{
                    strPhotoPath = media.getCompressPath();
                }
                RequestOptions options = new RequestOptions().transform(new GlideCircleTransform());
                // Only previews the local file. Nothing is uploaded until Save is pressed.
                Glide.with(mContext).load(strPhotoPath)
                        .placeholder(mContext.getResources().getDrawable(R.drawable.placeholder))
                        .apply(options)
                        .into(iv_profile);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only API subscriptions are added to mComposite. The Firebase upload and download-URL
        // listeners are not cancelled here; the dialog is closed so that they find it dismissed.
        mComposite.unsubscribe();
        mLoadingDialog.dismiss();
    }

    private void uploadProfile(String photoPath,String strNickname){
        // Runs the request on the io scheduler and delivers results on the main thread, so the
        // callbacks can touch the dialog and show toasts.
        Subscription subscription = bookApi.updateProfile(photoPath, strNickname)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AResult<Object>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        modifyError();
                        AEventUtils.logEvent(AEventEnums.updateAvatarError,"code","-1");
                    }

                    @Override
                    public void onNext(AResult result) {
                        // A null result is logged as "-100". A non-success code is logged as its
                        // own value. Only BookConstant.CODE_SUCC counts as success.
                        if(result != null){
                            if(result.getCode() == BookConstant.CODE_SUCC){
                                //success
                                modifySuccess();
                                AEventUtils.logEvent(AEventEnums.updateAvatarSucc);
                            }else{
                                //error
                                modifyError();
                                AEventUtils.logEvent(AEventEnums.updateAvatarError,"code",result.getCode() + "");
                            }
                        }else{
                            //error
                            modifyError();
                            AEventUtils.logEvent(AEventEnums.updateAvatarError,"code","-100");
                        }
                    }
                });
        // Registered so onDestroy's unsubscribe stops the callbacks.
        mComposite.add(subscription);
    }

    private void modifyAvatar(String photoPath ,String strNickname){
        // StrUtil.isEmpty treats both null and "" as empty. Either way the dialog is dismissed
        // before the toast, because the caller has already shown it.
        if(StrUtil.isEmpty(strNickname)){
            mLoadingDialog.dismiss();
            Toast.makeText(AAccountInfoActivity.this, getResources().getString(R.string.nickname_no_empty), Toast.LENGTH_LONG).show();
            return;
        }
        // The limit is 50 characters: a 50-character nickname passes, while 51 is rejected.
        if(StrUtil.length(strNickname) > 50){
            mLoadingDialog.dismiss();
            Toast.makeText(AAccountInfoActivity.this, getResources().getString(R.string.nickname_length_error), Toast.LENGTH_LONG).show();
            return;
        }
        // With no picked photo, only the nickname is sent, with a null photo value.
        if(photoPath == null){
            //只修改昵称
            uploadProfile(null,strNickname);
            return;
        }

        final FirebaseStorage storage = FirebaseStorage.getInstance();
        final StorageReference storageRef = storage.getReference();
        // The object name is built from the user's UID, so every upload by the same user targets
        // "/avatar/<uid>.jpg".
        StorageReference fileRef = storageRef.child("/avatar/" + AUsersModel.getInstance().getUID() + ".jpg");
        UploadTask uploadTask = fileRef.putFile(Uri.fromFile(new File(photoPath)));
        // Runs two steps in order: finish the upload, then request the file's download URL. Only
        // that URL string is sent to updateProfile. A failure in either step goes to modifyError.
        uploadTask.addOnCompleteListener(task -> {
            if (!task.isSuccessful()) {
                modifyError();
                return;
            }
            fileRef.getDownloadUrl().addOnCompleteListener(task1 -> {
                if (!task1.isSuccessful()) {
                    modifyError();
                    return;
                }
                Uri result = task1.getResult();
                String downUrl = result.toString();
                uploadProfile(downUrl, strNickname);
            });
        });
    }

    private void modifyLoading(){
        mLoadingDialog.show();
    }

    private void modifySuccess(){
        // Asks the model to reload the profile so the new nickname and avatar take effect there.
        // It then closes the dialog and shows a toast.
        AUsersModel.getInstance().reloadProfile();
        mLoadingDialog.dismiss();
        Toast.makeText(AAccountInfoActivity.this,getResources().getString(R.string.modify_success),Toast.LENGTH_LONG).show();
    }

    private void modifyError(){
        mLoadingDialog.dismiss();
        Toast.makeText(AAccountInfoActivity.this,getResources().getString(R.string.modify_error),Toast.LENGTH_LONG).show();
    }
}
