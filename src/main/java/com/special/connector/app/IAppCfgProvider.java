/*
 * ARouter provider interface that supplies the company name, the privacy policy and user agreement
 * URLs, and the app's display name for a context.
 */
package com.special.connector.app;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Provides app company, policy and name values.
 */
public interface IAppCfgProvider extends IProvider {

    String getCompanyName(Context context);

    String getPrivacyPolicyUrl(Context context);

    String getUserAgreementUrl(Context context);

    String getAppRealName(Context context);
}
