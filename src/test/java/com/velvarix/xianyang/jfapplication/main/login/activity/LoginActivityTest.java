/*
 * Tests LoginActivity against the fake server: a student login that saves the session, the order
 * of checks for missing school, role, account and password and a wrong password, the visitor link,
 * and the merchant link. JobSupport's login returns the intent the screen starts, so tests assert
 * on its class. Session checks read back SpHelper, Constants and the server's user record.
 */
package com.velvarix.xianyang.jfapplication.main.login.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import com.velvarix.xianyang.jfapplication.JobSupport;
import com.velvarix.xianyang.jfapplication.R;
import com.velvarix.xianyang.jfapplication.constant.Constants;
import com.velvarix.xianyang.jfapplication.entity.UserLoginBean;
import com.velvarix.xianyang.jfapplication.main.other.MainActivity;
import com.velvarix.xianyang.jfapplication.main.other.PublicWebViewActivity;
import com.velvarix.xianyang.jfapplication.utils.SpHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;

public class LoginActivityTest extends JobSupport {

    @Test
    public void studentLogsInWithAccountAndPasswordAndTheSessionIsSaved() {
        assertEquals(MainActivity.class.getName(), login(1, "2019010101", "123456").getComponent().getClassName());
        assertEquals("登录成功", toastText());
        // After this login, HOST equals SFHOST in Constants.
        assertEquals(Constants.INSTANCE.getSFHOST(), Constants.INSTANCE.getHOST());
        // The role is read with 0 as the default, so reading 1 can only come from the saved login.
        assertEquals(1, SpHelper.Companion.getValue(SpHelper.Companion.getUserRoleKey(), 0));
        UserLoginBean saved = (UserLoginBean) SpHelper.Companion.getUserLogin();
        assertEquals("610100200001010011", saved.getIdentity());
        // The in-memory token must equal the one in the saved bean, keeping memory and storage in
        // step.
        assertEquals(saved.getToken(), Constants.INSTANCE.getTOKEN());
        // The push registration id is stored on the server record under regid during login.
        assertEquals(JPushInterface.getRegistrationID(RuntimeEnvironment.getApplication()),
                serverUser("2019010101").get("regid").getAsString());
    }

    @Test
    public void missingChoicesEmptyFieldsAndAWrongPasswordAreRefused() {
        LoginActivity login = start(LoginActivity.class);
        View button = login.findViewById(R.id.btn_login);
        // With no school chosen, the forgot link and the login button give different prompts.
        click(login.findViewById(R.id.tv_forget_password));
        assertEquals("请先选择学校", toastText());
        click(button);
        assertEquals("请选择学校", toastText());
        click(login.findViewById(R.id.tv_select_school));
        chooseInDialog(0);
        // Each later tap fills one more field, so each toast names the first check still failing:
        // role, account, password, and finally the server's wrong-password answer.
        clickAgain(button);
        assertEquals("请选择身份", toastText());
        click(login.findViewById(R.id.tv_select_role));
        chooseInDialog(0);
        clickAgain(button);
        assertEquals("请输入身份证号或者手机号码！！！", toastText());
        type(login, R.id.edit_number, "2019010101");
        clickAgain(button);
        assertEquals("请输入密码!!!", toastText());
        type(login, R.id.edit_pwd, "000000");
        clickAgain(button);
        waitUntil(() -> "密码错误".equals(toastText()));
        assertNull(shadowOf(login).getNextStartedActivity());
        // The refused login leaves the saved token as the empty string.
        assertEquals("", SpHelper.Companion.getToken());
    }

    @Test
    public void visitorLinkAsksForASchoolThenOpensTheMainScreen() {
        LoginActivity login = start(LoginActivity.class);
        // The visitor link opens the school dialog itself with a prompt, and choosing school 0
        // starts MainActivity and finishes the login screen.
        click(login.findViewById(R.id.tv_go_visitor));
        assertEquals("请选择学校", toastText());
        chooseInDialog(0);
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void merchantLinkOpensTheMerchantPageOfTheChosenSchool() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LoginActivity login = start(LoginActivity.class);
        click(login.findViewById(R.id.tv_go_merchants));
        assertEquals("请先选择学校", toastText());
        // School index 1 gives the HJ merchant page and sets HOST to HJHOST.
        chooseInDialog(1);
        Intent page = nextStarted(login);
        assertEquals(PublicWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("key_url").endsWith("HJ_merchant/login.html"));
        // isTTS is read with 0 as the default, so 1 shows the flag was put.
        assertEquals(1, page.getIntExtra("isTTS", 0));
        assertEquals(Constants.INSTANCE.getHJHOST(), Constants.INSTANCE.getHOST());
        // The second tap, with the school already chosen, opens the same page with no dialog.
        clickAgain(login.findViewById(R.id.tv_go_merchants));
        assertTrue(nextStarted(login).getStringExtra("key_url").endsWith("HJ_merchant/login.html"));
    }
}
