/*
 * Shows the app's about screen. The name label's layout text gets " V" and the version name
 * appended, and the build number is shown on its own line. The terms and privacy rows each open
 * AWebViewActivity with the row's label as "title" and a URL constant as "url". The toolbar's back
 * arrow calls onBackPressed.
 */
package com.peltarel.reader.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.peltarel.reader.R;
import com.peltarel.reader.common.AppConstant;
import com.peltarel.reader.utils.AStatusBarUtil;

public class AAboutActivity extends AppCompatActivity {

    /**
     * Any Context may be passed, and the activity is launched with a plain explicit Intent and no
     * extra flags.
     */
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, AAboutActivity.class));
    }

    @Override
    protected void onCreate ( Bundle savedInstanceState )
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        // Puts the status bar in light mode over a white colour, so it matches the white screen.
        AStatusBarUtil.setLightMode(this);
        AStatusBarUtil.setColorNoTranslucent(AAboutActivity.this,getResources().getColor(R.color.white));

        //初始化工具标题栏
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Must come before the getSupportActionBar() calls below; until a toolbar is set as the
        // action bar they have nothing to act on.
        setSupportActionBar(toolbar);

        //显示返回
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        TextView tv_app_name = (TextView) findViewById(R.id.tv_app_name);
        TextView tv_app_version = (TextView) findViewById(R.id.tv_app_version);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_black_svg);
        String title = tv_app_name.getText().toString() + " V" + packageName(AAboutActivity.this);
        String build = packageNameCode(AAboutActivity.this);
        tv_app_version.setText(build);
        tv_app_name.setText(title);
        //用户协议
        RelativeLayout rl_terms = this.findViewById(R.id.rl_terms);
        TextView tvTerm = this.findViewById(R.id.tv_term);
        // The label is read when the row is clicked, so the web page title follows the row's
        // current text.
        rl_terms.setOnClickListener(v -> {
            Intent intent = new Intent(AAboutActivity.this,AWebViewActivity.class);
            intent.putExtra("title",tvTerm.getText().toString());
            intent.putExtra("url",AppConstant.appTerms);
            startActivity(intent);
        });

        //隐私协议
        RelativeLayout rl_policy = this.findViewById(R.id.rl_policy);
        TextView tvPrivate = this.findViewById(R.id.tv_private);
        rl_policy.setOnClickListener(v -> {
            Intent intent = new Intent(AAboutActivity.this,AWebViewActivity.class);
            intent.putExtra("title",tvPrivate.getText().toString());
            intent.putExtra("url",AppConstant.appPrivacyPolicy);
            startActivity(intent);
        });

        //设置返回函数
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    /**
     * Assigned in onCreate and used there for both the action bar and the navigation click
     * listener.
     */
    Toolbar toolbar;


    /**
     * @return 当前应用的版本名
     */
    public static String packageName(Context context){
        // Looks up this app's own PackageInfo with flags 0. A NameNotFoundException is only
        // printed, so the method then returns null.
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        String versionName = null;

        try{
            packageInfo = packageManager.getPackageInfo(context.getPackageName(),0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Same lookup as packageName, but it formats the version code instead. For example,
     * versionCode 42 gives "Build No:42", and a failed lookup gives null.
     */
    public static String packageNameCode(Context context){
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        String versionName = null;

        try{
            packageInfo = packageManager.getPackageInfo(context.getPackageName(),0);
            versionName = "Build No:" + packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }
}
