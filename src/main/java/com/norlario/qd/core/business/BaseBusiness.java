/*
 * Static helpers shared by business code: a connectivity check that signals failure by throwing,
 * and reads of the single-row UserInformation and SettingInfo tables through DBHelper, with one
 * Gson instance kept for reuse.
 */
package com.norlario.qd.core.business;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.adffice.library.dbhelper.DBHelper;
import com.norlario.qd.core.base.app.BaseApplication;
import com.norlario.qd.core.bean.SettingInfo;
import com.norlario.qd.core.bean.UserInformation;
import com.google.gson.Gson;

import java.util.List;

public class BaseBusiness {

    public static Gson gson = new Gson();

    /**
     * Never returns false; with no active network, or one that is not available, it throws with a
     * user-facing message, so callers must catch.
     */
    public static boolean checkInternetConnection() throws Exception {
        ConnectivityManager con = (ConnectivityManager) BaseApplication.getInstance().getSystemService(Activity.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = con.getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isAvailable()) {
            throw new Exception("网络连接有误，请检查您的网络。");
        }
        return true;
    }

    /**
     * Returns the first stored row, or null when the query returns null or an empty list.
     */
    public static UserInformation getUserInfo(){
        List<UserInformation> datas = DBHelper.getInstance().query(UserInformation.class);
        if(datas!=null&&datas.size()>=1){
            return datas.get(0);
        }else{
            return null;
        }
    }

    /**
     * On first use the table is empty, so a default SettingInfo is inserted and returned; later
     * calls find that row at index 0.
     */
    public static SettingInfo getSettingInfo(){
        List<SettingInfo> datas = DBHelper.getInstance().query(SettingInfo.class);
        if(datas!=null&&datas.size()>=1){
            return datas.get(0);
        }else{
            SettingInfo info = new SettingInfo();
            DBHelper.getInstance().insert(info);
            return info;
        }
    }

    public static void updateSettingInfo(SettingInfo settingInfo){
        DBHelper.getInstance().update(settingInfo,null,null);
        Log.e("receive",DBHelper.getInstance().query(SettingInfo.class).toString());
    }


}
