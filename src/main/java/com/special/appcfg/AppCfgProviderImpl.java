/*
 * Supplies app configuration strings to callers of IAppCfgProvider, and is registered with the
 * router under "/app/cfg". Each getter reads a string resource through the Context it is given,
 * and init does nothing.
 */
package com.special.appcfg;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cleanmaster.lite_cn.R;
import com.special.connector.app.IAppCfgProvider;

/**
 * appCfg提供实现类
 */
@Route(path = "/app/cfg")
public class AppCfgProviderImpl implements IAppCfgProvider {

    @Override
    public void init(Context context) {

    }

    //获取公司名称
    @Override
    public String getCompanyName(Context context) {
        return context.getResources().getString(R.string.company_name);
    }

    //获取隐私协议url
    @Override
    public String getPrivacyPolicyUrl(Context context) {
        return context.getResources().getString(R.string.privacy_policy_url);
    }

    //获取用户协议url
    @Override
    public String getUserAgreementUrl(Context context) {
        return context.getResources().getString(R.string.user_agreement_url);
    }

    //获取应用真实名称
    @Override
    public String getAppRealName(Context context) {
        // The app name comes from the home module's resource class, not from this module's R.
        return context.getResources().getString(com.special.home.R.string.app_real_name);
    }
}
