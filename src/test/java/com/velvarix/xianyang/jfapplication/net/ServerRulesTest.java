package com.velvarix.xianyang.jfapplication.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.velvarix.xianyang.jfapplication.JobSupport;
import com.velvarix.xianyang.jfapplication.constant.Constants;
import com.velvarix.xianyang.jfapplication.entity.UserLoginBean;
import com.velvarix.xianyang.jfapplication.main.login.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The server stand-in's rules, called through the app's own Retrofit interfaces with jf.server set. */
public class ServerRulesTest extends JobSupport {

    private static UserApi user() {
        return UserCaller.INSTANCE.getApi();
    }

    private static void loginAs(String account, String password) {
        BaseResponse<UserLoginBean> login = user().Login(1, account, password, "", "regid").blockingFirst();
        assertEquals(200, login.getCode());
        Constants.INSTANCE.setTOKEN(login.getData().getToken());
    }

    @Test
    public void sessionCallsNeedTheTokenLoginGave() {
        Constants.INSTANCE.setTOKEN("");
        assertEquals(202080, user().selectBalance().blockingFirst().getCode());
        assertEquals("密码错误", user().Login(1, "2019010101", "000000", "", "r").blockingFirst().getMsg());
        loginAs("2019010101", "123456");
        assertEquals("200.00", user().selectBalance().blockingFirst().getData().getBalance());
        user().loginout().blockingFirst();
        assertEquals(202080, user().selectBalance().blockingFirst().getCode());
    }

    @Test
    public void anExpiredSessionClearsItAndOpensLogin() {
        Constants.INSTANCE.setTOKEN("stale");
        user().selectBalance().compose(BaseResponseRx.INSTANCE.validateToMain()).subscribe(b -> { }, e -> { });
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", Constants.INSTANCE.getTOKEN());
    }

    @Test
    public void aSentCodeLogsInOnceAndAWrongOneIsRefused() {
        assertEquals(200, user().sendLoginCode("13800000001").blockingFirst().getCode());
        String code = SERVER.lastCode("13800000001");
        String wrong = code.equals("000000") ? "111111" : "000000";
        assertNotEquals(200, user().Login(2, "13800000001", "", wrong, "r").blockingFirst().getCode());
        assertEquals(200, user().Login(2, "13800000001", "", code, "r").blockingFirst().getCode());
        assertNotEquals(200, user().Login(2, "13800000001", "", code, "r").blockingFirst().getCode());
    }

    @Test
    public void sweepPayChecksThePayPasswordAndTheBalance() {
        loginAs("2019010101", "123456");
        assertEquals("支付密码错误", user().sweepCodePay("000000", "午饭", "12.50", "M001", "t").blockingFirst().getMsg());
        assertEquals("余额不足", user().sweepCodePay("111111", "午饭", "500", "M001", "t").blockingFirst().getMsg());
        assertEquals(200, user().sweepCodePay("111111", "午饭", "12.50", "M001", "t").blockingFirst().getCode());
        assertEquals("187.50", user().selectBalance().blockingFirst().getData().getBalance());
    }

    @Test
    public void theCartCountFollowsAddsAndTheStock() {
        loginAs("2019010101", "123456");
        MallApi mall = MallCall.INSTANCE.getApi();
        String userid = "610100200001010011";
        int before = mall.getCarNums(userid).blockingFirst().getData();
        assertEquals(200, mall.addShopCar("G1", "3", userid).blockingFirst().getCode());
        assertEquals(before + 3, (int) mall.getCarNums(userid).blockingFirst().getData());
        assertTrue(mall.addShopCar("G3", "99", userid).blockingFirst().getCode() != 200);
    }
}
