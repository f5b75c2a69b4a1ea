/*
 * Shows a reading-settings dialog pinned to the bottom of an activity and passes each control's
 * change on to a shared PageLoader and to the settings and user singletons. onCreate inflates and
 * binds the views, loads the saved brightness, text size, page mode and background into fields,
 * and pushes them into the widgets. Only then does it attach the listeners, so the initial values
 * do not fire change callbacks. Brightness is applied while dragging and saved when the drag ends.
 * Font size, page mode and background go to the PageLoader, and auto-subscription goes to the user
 * model.
 */
package com.peltarel.reader.ui.reader;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peltarel.reader.R;
import com.peltarel.reader.model.AUsersModel;
import com.peltarel.reader.utils.AEventEnums;
import com.peltarel.reader.utils.AEventUtils;
import com.peltarel.reader.utils.BrightnessUtils;

import java.util.Arrays;

public class ASettingDialog extends Dialog {

    private static final String TAG = ASettingDialog.class.getName();

    @BindView(R.id.ll_top_view)
    LinearLayout ll_top_view;

    @BindView(R.id.cb_auto_sub)
    CheckBox cb_auto_sub;

    @BindView(R.id.iv_brightness_left)
    ImageView iv_brightness_left;

    @BindView(R.id.iv_brightness_right)
    ImageView iv_brightness_right;

    @BindView(R.id.sb_brightness)
    SeekBar mSbBrightness;

    @BindView(R.id.tv_font_minus)
    TextView mTvFontMinus;

    @BindView(R.id.tv_font_plus)
    TextView mTvFontPlus;

    @BindView(R.id.rg_page_mode)
    RadioGroup mRgPageMode;

    @BindView(R.id.rb_cover)
    RadioButton mRbCover;

    @BindView(R.id.rb_slide)
    RadioButton mRbScroll;

    @BindView(R.id.rb_none)
    RadioButton mRbNone;

    @BindView(R.id.rv_bg)
    RecyclerView mRvBg;

    @BindView(R.id.tv_cb_auto)
    TextView tv_cb_auto;

    @BindView(R.id.rl_page_settings)
    RelativeLayout rl_page_settings;

    @BindView(R.id.rl_auto_sub)
    RelativeLayout rl_auto_sub;

    private Activity mActivity;
    private PageStyleAdapterA mPageStyleAdapter;
    private ASettingModel mSettingManager;
    /**
     * Receives every text size, page mode and background change made in this dialog.
     */
    private PageLoader mPageLoader;

    // 初始化参数
    private int mBrightness;
    /**
     * Working font size, changed in steps of 1 by the minus and plus buttons and kept here between
     * clicks.
     */
    private int mTextSize;
    private PageMode mPageMode;
    private PageStyle mPageStyle;


    /**
     * The activity is kept so it can be passed to BrightnessUtils when brightness is read and set.
     */
    public ASettingDialog(Activity activity, PageLoader pageLoader) {
        super(activity, R.style.anouk_ThemeDialog_Setting);
        this.mActivity = activity;
        this.mPageLoader = pageLoader;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.anouk_dialog_read_setting);
        // Binding must follow setContentView so the annotated fields can be found in the inflated
        // layout.
        ButterKnife.bind(this);

        // The order matters. initData fills the fields that initWidget reads. initWidget creates
        // mPageStyleAdapter, which initClick attaches a listener to. Setting widget states before
        // any listener exists keeps, for example, cb_auto_sub.setChecked from saving the
        // subscription or logging an event when the dialog opens.
        setUpWindow();
        initData();
        initWidget();
        initClick();
    }

    /**
     * Swaps every bound view between night and day colours and drawables; before onCreate has
     * bound the views these fields are still null.
     */
    public void toggleNightMode(boolean isNightMode){

        if (isNightMode){
            ll_top_view.setBackgroundColor(getContext().getResources().getColor(R.color.bg_night_color));
            iv_brightness_right.setImageDrawable(getContext().getResources().getDrawable(R.drawable.anouk_ic_brightness_max_night));
            iv_brightness_left.setImageDrawable(getContext().getResources().getDrawable(R.drawable.anouk_ic_brightness_min_night));
            mSbBrightness.setProgressDrawable(getContext().getResources().getDrawable(R.drawable.anouk_seek_bar_night));
            mSbBrightness.setThumb(getContext().getResources().getDrawable(R.drawable.anouk_seek_bar_thumb_night));
            mTvFontMinus.setBackground(getContext().getResources().getDrawable(R.drawable.anouk_bg_checked_night));
            mTvFontMinus.setTextColor(getContext().getResources().getColor(R.color.anouk_text_color_night));
            mTvFontPlus.setBackground(getContext().getResources().getDrawable(R.drawable.anouk_bg_checked_right_night));
            mTvFontPlus.setTextColor(getContext().getResources().getColor(R.color.anouk_text_color_night));
            tv_cb_auto.setTextColor(getContext().getResources().getColor(R.color.anouk_text_color_night));
            mRbCover.setTextColor(getContext().getResources().getColorStateList(R.color.anouk_text_check_color_white));
            mRbScroll.setTextColor(getContext().getResources().getColorStateList(R.color.anouk_text_check_color_white));
            mRbNone.setTextColor(getContext().getResources().getColorStateList(R.color.anouk_text_check_color_white));
            mRgPageMode.setBackground(getContext().getResources().getDrawable(R.drawable.anouk_bg_radiobtn_night_fg));
            rl_page_settings.setBackground(getContext().getResources().getDrawable(R.drawable.anouk_bg_radiobtn_night_fg));
            rl_auto_sub.setBackground(getContext().getResources().getDrawable(R.drawable.anouk_bg_radiobtn_night_fg));
        } else {
            ll_top_view.setBackgroundColor(getContext().getResources().getColor(R.color.anouk_white));
            iv_brightness_right.setImageDrawable(getContext().getResources().getDrawable(R.drawable.anouk_ic_brightness_max));
            iv_brightness_left.setImageDrawable(getContext().getResources().getDrawable(R.drawable.anouk_ic_brightness_min));
            mSbBrightness.setProgressDrawable(getContext().getResources().getDrawable(R.drawable.anouk_seek_bar));
            mSbBrightness.setThumb(getContext().getResources().getDrawable(R.drawable.anouk_seek_bar_thumb));
            mTvFontMinus.setBackground(getContext().getResources().getDrawable(R.drawable.anouk_bg_checked));
            mTvFontMinus.setTextColor(getContext().getResources().getColor(R.color.anouk_text_color));
            mTvFontPlus.setBackground(getContext().getResources().getDrawable(R.drawable.anouk_bg_checked_right));
            mTvFontPlus.setTextColor(getContext().getResources().getColor(R.color.anouk_text_color));
            tv_cb_auto.setTextColor(getContext().getResources().getColor(R.color.anouk_text_color));
            mRbCover.setTextColor(getContext().getResources().getColorStateList(R.color.anouk_text_check_color_black));
            mRbScroll.setTextColor(getContext().getResources().getColorStateList(R.color.anouk_text_check_color_black));
            mRbNone.setTextColor(getContext().getResources().getColorStateList(R.color.anouk_text_check_color_black));
            mRgPageMode.setBackground(getContext().getResources().getDrawable(R.drawable.anouk_bg_radiobtn_fg));
            rl_page_settings.setBackground(getContext().getResources().getDrawable(R.drawable.anouk_bg_radiobtn_fg));
            rl_auto_sub.setBackground(getContext().getResources().getDrawable(R.drawable.anouk_bg_radiobtn_fg));
        }
    }

    /**
     * Stretches the dialog to full width, sizes it to its content and pins it to the bottom edge
     * of the screen.
     */
    private void setUpWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    private void initData() {
        mSettingManager = ASettingModel.getInstance();

        // 获取配置参数
        // 亮度
        mBrightness = mSettingManager.getBrightness();
        // -1 means no brightness was saved, so the screen's current brightness is read and used as
        // the starting value instead.
        if (mBrightness == -1){
            mBrightness = BrightnessUtils.getScreenBrightness(mActivity);
        }
        // 字体
        mTextSize = mSettingManager.getTextSize();
        // 模式
        mPageMode = mSettingManager.getPageMode();
        // 背景
        mPageStyle = mSettingManager.getPageStyle();
    }

    private void initWidget() {
        // 设置当前的亮度
        mSbBrightness.setProgress(mBrightness);
        AUsersModel asub = AUsersModel.getInstance();
        // The checkbox takes its state from the user model rather than from ASettingModel.
        cb_auto_sub.setChecked(asub.getAutoSubscription());
        // 设置选中的PageMode
        initPageMode();
        // 设置背景
        setUpAdapter();
    }

    @Override
    public void show() {
        super.show();
    }

    private void setUpAdapter() {
        // Six background swatches. Their order has to match PageStyle's declaration order, because
        // a tapped position is used directly as a PageStyle ordinal.
        Drawable[] drawables = {
                getDrawable(R.color.anouk_read_bg_default),
        getDrawable(R.color.anouk_read_bg_1),
                getDrawable(R.color.anouk_read_bg_2),
                getDrawable(R.color.anouk_read_bg_3),
                getDrawable(R.color.anouk_read_bg_4),
                getDrawable(R.color.anouk_read_bg_5)};

        // One column per swatch puts all the backgrounds on a single row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(),
                drawables.length);
        mPageStyleAdapter = new PageStyleAdapterA();
        mRvBg.setLayoutManager(gridLayoutManager);
        mRvBg.setAdapter(mPageStyleAdapter);
        mRvBg.setHasFixedSize(true);
        // 设置Item数据
        mPageStyleAdapter.refreshItems(Arrays.asList(drawables));
        // 设置当前的PageStyle
        mPageStyleAdapter.setPageStyleChecked(mPageStyle);
    }

    private void initPageMode() {
        // Only these three modes tick a button; any other PageMode leaves the group unchecked.
        switch (mPageMode) {
            case COVER:
                mRbCover.setChecked(true);
                break;
            case NONE:
                mRbNone.setChecked(true);
                break;
            case SLIDE:
                mRbScroll.setChecked(true);
                break;
        }
    }

    private Drawable getDrawable(int drawRes) {
        // Resolves colour resources as drawables through ContextCompat for the swatch list.
        return ContextCompat.getDrawable(getContext(), drawRes);
    }

    private void initClick() {
        // 屏幕亮度调节监听
        mSbBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int brightness, boolean fromUser) {
                // Applies every progress change to the screen at once, programmatic ones included,
                // but nothing is saved until the drag stops.
                BrightnessUtils.setBrightness(mActivity, brightness);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // 设置界面亮度
                int progress = seekBar.getProgress();
                // Saving only on release writes the final value once instead of on every tick.
                mSettingManager.setBrightness(progress);
            }
        });

        // 字体大小调节
        mTvFontMinus.setOnClickListener(v -> {
            // 选择的字体大小
            mTextSize -= 1;
            // 限制最小字体数
            if (mTextSize < 2) {
                // Going below 2 undoes the step, so 2 is the smallest size: at 2 a click gives 1,
                // reverts to 2 and returns without calling the loader.
                mTextSize += 1;
                return;
            }

            mPageLoader.setTextSize(mTextSize);
        });

        mTvFontPlus.setOnClickListener(v -> {
            // 选择的字体大小
            mTextSize += 1;
            // No upper bound is checked here; each click raises the size by 1 and passes it
            // straight on.
            mPageLoader.setTextSize(mTextSize);
        });

        // 翻页效果选择
        mRgPageMode.setOnCheckedChangeListener((group, checkedId) -> {
            // 切换效果
            PageMode pageMode;
            // Maps the checked button's id to a mode; an id that matches none of the three cases
            // falls back to COVER.
            switch (checkedId) {
                case R.id.read_setting_rb_cover:
                    pageMode = PageMode.COVER;
                    break;
                case R.id.read_setting_rb_scroll:
                    pageMode = PageMode.SLIDE;
                    break;
                case R.id.read_setting_rb_none:
                    pageMode = PageMode.NONE;
                    break;
                default:
                    pageMode = PageMode.COVER;
                    break;
            }
            mPageLoader.setPageMode(pageMode);
        });

        // 背景颜色的点击
        mPageStyleAdapter.setOnItemClickListener((view, pos) -> {
            // pos is the adapter position, e.g. tapping the third swatch (pos 2) selects
            // PageStyle.values()[2].
            PageStyle pageStyle = PageStyle.values()[pos];
            mPageLoader.setPageStyle(pageStyle);
        });

        cb_auto_sub.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // The choice is saved for both states, but the event is logged only when
            // auto-subscription is switched on.
            AUsersModel.getInstance().setAutoSubscription(isChecked);
            if(isChecked) {
                AEventUtils.logEvent(AEventEnums.OpenAutoPayPop);
            }
        });
    }

    /**
     * Returns true in every case, whatever the stored brightness settings hold.
     */
    public boolean isBrightFollowSystem() {
       return true;
    }
}
