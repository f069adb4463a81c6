/*
 * Exercises the settings screen reached from the Me tab: logging out, and the screen each row
 * opens. openSettings chains the Me-tab login helper with a click on the settings icon and follows
 * the started intent. The logout test also replays the old token in a direct API call, to show the
 * server no longer serves that session.
 */
package com.velvarix.xianyang.jfapplication.main.me.activity;

import static com.velvarix.xianyang.jfapplication.main.me.fragment.MeFragmentTest.*;
import static org.junit.Assert.*;

import android.content.Intent;

import com.velvarix.xianyang.jfapplication.JobSupport;
import com.velvarix.xianyang.jfapplication.R;
import com.velvarix.xianyang.jfapplication.constant.Constants;
import com.velvarix.xianyang.jfapplication.main.login.activity.LoginActivity;
import com.velvarix.xianyang.jfapplication.main.other.MainActivity;
import com.velvarix.xianyang.jfapplication.net.UserCaller;
import com.velvarix.xianyang.jfapplication.utils.SpHelper;

import org.junit.Test;

public class SettingActivityTest extends JobSupport {

    /**
     * Package-private and static, so other tests in this package can start from an open settings
     * page.
     */
    static SettingActivity openSettings() throws Exception {
        MainActivity main = openMe(1, "2019010101", "123456", "李明");
        click(me(main).findViewById(R.id.iv_setting));
        return (SettingActivity) follow(nextStarted(main));
    }

    @Test
    public void loggingOutEndsTheSessionAndOpensLogin() throws Exception {
        SettingActivity setting = openSettings();
        // Kept so the ended session's token can be tried against the server after logout.
        String token = Constants.INSTANCE.getTOKEN();
        click(setting.findViewById(R.id.tv_login_out));
        assertEquals(LoginActivity.class.getName(), nextStarted(setting).getComponent().getClassName());
        assertEquals("退出登录成功", toastText());
        assertTrue(setting.isFinishing());
        assertEquals("", Constants.INSTANCE.getTOKEN());
        assertEquals("", SpHelper.Companion.getUserTel());
        // Restoring the old token makes the balance call below use the session that logout should
        // have ended. The server is then expected to answer with code 202080.
        Constants.INSTANCE.setTOKEN(token);
        assertEquals(202080, UserCaller.INSTANCE.getApi().selectBalance().blockingFirst().getCode());
        // Cleared again so the next test starts with no token.
        Constants.INSTANCE.setTOKEN("");
    }

    @Test
    public void eachRowOpensItsScreen() throws Exception {
        SettingActivity setting = openSettings();
        // rows and screens are parallel arrays: the i-th row must start the i-th activity.
        int[] rows = {R.id.rl_bin_phone, R.id.rl_pwd, R.id.rl_forget_pay_pwd, R.id.rl_set_pay_pwd, R.id.rl_edit_pay_pwd};
        Class<?>[] screens = {EditPhoneActivity.class, EditPwdActivity.class, AuthenticationActivity.class, BindCardActivity.class,
                SetPayPwdActivity.class};
        Intent last = null;
        for (int i = 0; i < rows.length; i++) {
            click(setting.findViewById(rows[i]));
            last = nextStarted(setting);
            assertEquals(screens[i].getName(), last.getComponent().getClassName());
            if (screens[i] == BindCardActivity.class) // the row says what it opens
                assertEquals(shownText(setting.findViewById(rows[i])).trim(), textOf(follow(last).findViewById(R.id.tvTopbarTitle)));
        }
        // After the loop, last holds the intent from the edit-pay-password row, which opens the
        // pay-password screen in change mode "2".
        assertEquals("2", last.getStringExtra("type"));
    }
}
