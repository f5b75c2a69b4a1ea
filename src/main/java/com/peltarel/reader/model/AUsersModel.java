/*
 * Reads the signed-in user's profile from FirebaseAuth and keeps account values such as balance,
 * beans, the premium flag, the language and a few switches in SharedUtil preferences. Profile
 * getters return "" when nobody is signed in. Changes to the balance or premium flag, and a
 * successful profile reload, post LiveEventBus events so open screens can refresh.
 */
package com.peltarel.reader.model;

import android.content.Context;

import cn.hutool.core.util.StrUtil;

import com.peltarel.reader.R;
import com.peltarel.reader.utils.SharedUtil;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.jeremyliao.liveeventbus.LiveEventBus;

public class AUsersModel {
    private static volatile AUsersModel sInstance;
    private AUsersModel() {

    }

    public static AUsersModel getInstance() {
        if (sInstance == null) {
            synchronized (AUsersModel.class) {
                if (sInstance == null) {
                    sInstance = new AUsersModel();
                }
            }
        }
        return sInstance;
    }

    public String getUserName(Context cn) {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user == null) {
            return "";
        }
        // Falls back to the site_username string when the signed-in user has no display name.
        return StrUtil.isNotEmpty(user.getDisplayName()) ? user.getDisplayName() : cn.getResources().getString(R.string.site_username);
    }

    public String getUserUrl() {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        return user == null || user.getPhotoUrl()==null  ? "" : user.getPhotoUrl().toString();
    }

    public String getUID() {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        return user == null ? "" : user.getUid();
    }

    public String getEmail() {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        return user == null ? "" : user.getEmail();
    }

    public boolean isLogin() {
        return FirebaseAuth.getInstance().getCurrentUser() != null;
    }

    public int getBalance() {
        return SharedUtil.getInstance().getInt("bid_balance", 0);
    }

    public void setBalance(int nBalance) {
        SharedUtil.getInstance().putInt("bid_balance", nBalance);
        // The payload is empty; receivers only use the event name and then read the value again.
        // setBeans posts nothing, so a change to beans alone raises no event.
        LiveEventBus.get("EVENT_UPDATE_BALANCE").post("");
    }

    public int getBeans() {
        return SharedUtil.getInstance().getInt("bid_beans", 0);
    }

    public void setBeans(int nBeans) {
        SharedUtil.getInstance().putInt("bid_beans", nBeans);
    }

    public String getTextBalance(Context cn) {
        String strBalance = getBalance()+"";
        // Gives the balance, a space, and the user_coins text formatted with the beans count;
        // balance 30 and beans 5 give "30 " followed by that text with 5.
        strBalance += " " + String.format(cn.getResources().getString(R.string.user_coins), getBeans());
        return strBalance;
    }

    public void setPremuim(boolean bPremium) {
        SharedUtil.getInstance().putBoolean("isPremium", bPremium);
        LiveEventBus.get("EVENT_UPDATE_PREMUIM").post("");
    }

    // premuim update
    public static boolean isLastSyncUpdateed = false;

    /**
     * Writes the flag and posts the event only when the value differs from the stored one.
     */
    public void checkUpdateVIP(boolean bPremuim) {
        if(bPremuim!=isPremium()){
            setPremuim(bPremuim);
        }
    }

    public boolean isPremium() {
        return SharedUtil.getInstance().getBoolean("isPremium", false);
    }

    public int getTotalBalance() {
        return getBalance() + getBeans();
    }

    /**
     * True when the combined total is below the price: a balance of 30 plus 20 beans against a
     * price of 60 gives 50 < 60, so true.
     */
    public boolean isInvest(int nOwnerPrice) {
        return getTotalBalance() < nOwnerPrice;
    }

    //paid auto
    public void setUserPaid(boolean bAuto) {
        SharedUtil.getInstance().putBoolean("USER_PAID", bAuto);
    }

    //get auto show subscription
    public boolean getAutoSubscription() {
        return SharedUtil.getInstance().getBoolean("Auto_Subscription", false);
    }

    //set auto show subscription
    public void setAutoSubscription(boolean bAutoShow) {
        SharedUtil.getInstance().putBoolean("Auto_Subscription",bAutoShow);
    }

    public boolean isDPUser() {
        // True only when a non-empty APPLINK_BOOKID string has been stored.
        String  read_appbook= SharedUtil.getInstance().getString("APPLINK_BOOKID", null);
        if (read_appbook == null || read_appbook.length()<=0 ) {
            return false;
        }
        return true;
    }

    //update data
    public void reloadProfile() {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user == null) {
            return;
        }
        // The event is posted only when the reload succeeds.
        user.reload().addOnSuccessListener(task1 -> LiveEventBus.get("EVENT_UPDATE_PROFILE").post(""));
    }

    public void setLang(String strLang) {
        SharedUtil.getInstance().putString("current_lang", strLang);
    }

    public String getLang() {
        return SharedUtil.getInstance().getString("current_lang", "en");
    }

    /**
     * Any language string that contains "en" counts; the stored default is "en", so an unset
     * language counts as English.
     */
    public boolean isEn() {
        String strLang= getLang();
        if (strLang == null) {
            return true;
        } else {
            return strLang.contains("en");
        }
    }
}
