/*
 * Resolves the /app/cfg route through ARouter under Robolectric and checks the four strings the
 * provider returns for the application: company name, privacy URL, agreement URL and app name.
 * They are joined with | so one assertion compares all four.
 */
package com.special.appcfg;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.special.connector.app.IAppCfgProvider;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

/** The /app/cfg provider. */
@RunWith(RobolectricTestRunner.class)
public class AppCfgProviderTest {
    @After
    public void resetRouter() {
        // ARouter only destroys itself in debug mode, so debug is switched on first; the next test
        // then starts with a fresh router.
        ARouter.openDebug();
        ARouter.getInstance().destroy();
    }

    @Test
    public void routeGivesAppStrings() {
        Application a = RuntimeEnvironment.getApplication();
        IAppCfgProvider p = (IAppCfgProvider) ARouter.getInstance().build("/app/cfg").navigation();
        Assert.assertEquals("Example Software Co.|https://www.example.com/privacy.html|https://www.example.com/agreement.html|Home Helper",
                p.getCompanyName(a) + "|" + p.getPrivacyPolicyUrl(a) + "|" + p.getUserAgreementUrl(a) + "|" + p.getAppRealName(a));
    }
}
