/*
 * First-launch screen where the user picks English or Spanish. onCreate binds the views, sets a
 * white light status bar and hooks up the two language rows, skip and next. It then seeds the
 * language from the device locale and highlights the matching row. Next applies the choice through
 * AUsersModel and I18NUtils, and skip, next and back all end in goHome, which starts MainActivity
 * at most once.
 */
package com.peltarel.reader.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peltarel.reader.R;
import com.peltarel.reader.model.AUsersModel;
import com.peltarel.reader.utils.AStatusBarUtil;
import com.peltarel.reader.utils.I18NUtils;
import com.peltarel.reader.utils.SharedUtil;

import java.util.Locale;

public class AGenderActivity extends AppCompatActivity {

    @BindView(R.id.tv_skip)
    TextView tvSkip;
    @BindView(R.id.rl_es)
    RelativeLayout rl_es;
    @BindView(R.id.rl_en)
    RelativeLayout rl_en;
    @BindView(R.id.btn_next)
    Button btnNext;

    /**
     * Set once goHome has started MainActivity, and again in onDestroy, so later calls do not
     * launch it a second time.
     */
    private boolean flag = false;
    /**
     * 1 means English and 2 means Spanish, the same codes toSetLanguage uses.
     */
    private int mIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gender);

        AStatusBarUtil.setLightMode(this);
        AStatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.white));
        ButterKnife.bind(this);


        tvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goHome();
            }
        });

        // Tapping a row highlights it, unhighlights the other and records the choice. Nothing is
        // applied until next is pressed.
        rl_es.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_en.setBackground(getResources().getDrawable(R.drawable.shape_language_normal));
                rl_es.setBackground(getResources().getDrawable(R.drawable.shape_language_select));
                mIndex = 2;
            }
        });
        rl_en.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_es.setBackground(getResources().getDrawable(R.drawable.shape_language_normal));
                rl_en.setBackground(getResources().getDrawable(R.drawable.shape_language_select));
                mIndex = 1;
            }
        });

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toSetLanguage(mIndex);
                goHome();
            }
        });

        // Runs before the isEn check, so that check is evaluated after the language has been set
        // from the device locale.
        initLang();
        if (AUsersModel.getInstance().isEn()) {
            rl_en.setBackground(getResources().getDrawable(R.drawable.shape_language_select));
            rl_es.setBackground(getResources().getDrawable(R.drawable.shape_language_normal));
            mIndex = 1;
            // Only the English branch applies the language at once. The Spanish branch just
            // highlights its row and leaves the language as initLang set it.
            toSetLanguage(1);
        } else {
            rl_en.setBackground(getResources().getDrawable(R.drawable.shape_language_normal));
            rl_es.setBackground(getResources().getDrawable(R.drawable.shape_language_select));
            mIndex = 2;
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity, yet goHome still starts MainActivity, because
        // flag is false unless skip or next already ran.
        super.onBackPressed();
        goHome();
    }

    /**
     * DEFAULT_NEW_USER is written on every call, but the flag check lets only the first call start
     * MainActivity and finish.
     */
    private synchronized void goHome() {
        SharedUtil.getInstance().putBoolean("DEFAULT_NEW_USER", true);
        if (!flag) {
            flag = true;
            Intent intent = new Intent(AGenderActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        flag = true;
    }

    public void initLang(){
        Locale locale;
        String language;
        // From Android N on, the first entry of the user's locale list is used. Older versions
        // fall back to the single default locale.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = LocaleList.getDefault().get(0);
        }
        else{
            locale = Locale.getDefault();
        }
        language = locale.getLanguage();
        // Any other language, for example fr, is stored as en.
        if (!language.equalsIgnoreCase("en") && !language.equalsIgnoreCase("es")) {
            language = "en";
        }
        AUsersModel.getInstance().setLang(language);
    }

    public void toSetLanguage(int index) {
        //英文
        if (index == 1)
        {
            AUsersModel.getInstance().setLang("en");
        }else{
            AUsersModel.getInstance().setLang("es");
        }
        // When isSameLanguage reports a match, only the language type is stored. Otherwise
        // setLocale is called before it is stored.
        if(!I18NUtils.isSameLanguage(this,index)){
            I18NUtils.setLocale(this, index);
            I18NUtils.putLanguageType(this, index);
        }else {
            I18NUtils.putLanguageType(this, index);
        }

    }
}
