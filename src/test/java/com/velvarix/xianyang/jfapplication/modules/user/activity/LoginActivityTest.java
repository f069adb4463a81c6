/*
 * Holds two tests on LoginActivity. The first checks the local rules that fire before any request
 * is sent. The second picks a school in the dialog and checks the stored base address. It then
 * expects the login to be refused with a toast, with no next screen and no saved login.
 */
package com.velvarix.xianyang.jfapplication.modules.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.velvarix.xianyang.jfapplication.JobSupport;
import com.velvarix.xianyang.jfapplication.R;
import com.velvarix.xianyang.jfapplication.utils.AppUtils;

import org.junit.Test;

/** The older login: its own input checks, then the vendor's licence check, which refuses this build. */
public class LoginActivityTest extends JobSupport {

    @Test
    public void inputIsCheckedBeforeAnyRequest() {
        LoginActivity login = start(LoginActivity.class);
        // The login button stays disabled until both fields hold text.
        assertFalse(login.findViewById(R.id.login).isEnabled());
        type(login, R.id.user_edit, "610100200001010011");
        type(login, R.id.pwd_edit, "123456");
        assertTrue(login.findViewById(R.id.login).isEnabled());
        click(login.findViewById(R.id.login));
        // With credentials entered but no school chosen, the click is refused by a toast.
        assertEquals("请在上方选择学校", toastText());

        // olderSchool() supplies the school, so the next refusal comes from the username's format,
        // here one containing a space.
        olderSchool();
        type(login, R.id.user_edit, "li ming");
        click(login.findViewById(R.id.login));
        assertEquals("请输入正确格式的用户名", toastText());
    }

    @Test
    public void theSchoolIsChosenAndTheLicenceCheckRefusesTheLogin() {
        LoginActivity login = start(LoginActivity.class);
        click(login.findViewById(R.id.lin_chooseSchool));
        android.app.Dialog school = latestDialog();
        // rel_hj picks the school and check_ok confirms it, which sets both the label and the base
        // address.
        click(school.findViewById(R.id.rel_hj));
        click(school.findViewById(R.id.check_ok));
        assertEquals("陕西科技大学镐京学院", textOf(login.findViewById(R.id.et_choose_school)));
        assertEquals("http://203.0.113.10:80/HJ_APP", AppUtils.getAppBaseUrl(login));

        type(login, R.id.user_edit, "610100200001010011");
        type(login, R.id.pwd_edit, "123456");
        click(login.findViewById(R.id.login));
        waitUntil(() -> "应用签名校验未通过，暂不能登录".equals(toastText()));
        // The refusal must not open any screen or mark the app as logged in.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(AppUtils.isLogin(login));
    }
}
