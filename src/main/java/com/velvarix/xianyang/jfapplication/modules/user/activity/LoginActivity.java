/*
 * Runs the login screen. Two text watchers enable the login button only while both the name and
 * password fields hold text. A click checks the cached school, the name and the password before a
 * two-step network exchange. The first request posts a signed time stamp and keeps the returned
 * code; only a status "0" reply with a non-empty code leads to the second request, which posts the
 * name, the MD5 of the password, that code and the same time stamp. A successful second reply
 * caches identity, token and profile fields in ACache, inserts a UserInfoTable row, sets the
 * "login" flag and opens HomeActivity.
 */
package com.velvarix.xianyang.jfapplication.modules.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;

import com.velvarix.xianyang.jfapplication.HomeActivity;
import com.velvarix.xianyang.jfapplication.R;
import com.velvarix.xianyang.jfapplication.application.JFApplication;
import com.velvarix.xianyang.jfapplication.base.BaseActivity;
import com.velvarix.xianyang.jfapplication.db.UserInfoTable;
import com.velvarix.xianyang.jfapplication.db.UserInfoTableDao;
import com.velvarix.xianyang.jfapplication.modules.user.bean.LoginRequest;
import com.velvarix.xianyang.jfapplication.modules.user.bean.LoginResult;
import com.velvarix.xianyang.jfapplication.modules.user.bean.SignAndVersionRequest;
import com.velvarix.xianyang.jfapplication.modules.user.bean.SignVersionResult;
import com.velvarix.xianyang.jfapplication.utils.ACache;
import com.velvarix.xianyang.jfapplication.utils.AppUtils;
import com.velvarix.xianyang.jfapplication.utils.FastJsonTools;
import com.velvarix.xianyang.jfapplication.utils.MD5util;
import com.velvarix.xianyang.jfapplication.utils.PatternUtil;
import com.velvarix.xianyang.jfapplication.utils.SharepreferenceUtils;
import com.velvarix.xianyang.jfapplication.utils.StringUtils;
import com.velvarix.xianyang.jfapplication.utils.ToastUtils;
import com.velvarix.xianyang.jfapplication.utils.ToolsUtils;
import com.velvarix.xianyang.jfapplication.widght.SchoolChooseDialog;

import java.util.Random;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.user_edit)
    EditText user_edit;
    @BindView(R.id.pwd_edit)
    EditText pwd_edit;
    @BindView(R.id.forget_pwd)
    TextView forget_pwd;
    @BindView(R.id.pwd_checkbox)
    CheckBox pwd_checkbox;
    @BindView(R.id.login)
    TextView login;
    @BindView(R.id.input_canacle)
    ImageView input_canacle;
    @BindView(R.id.et_choose_school)
    TextView tvChooseSchool;
    @BindView(R.id.back_img)
    ImageView closeImage;

    /**
     * Mirror the current text of the two input fields. Each watcher updates its own value and then
     * tests both, so the button state always reflects the pair.
     */
    private String user = "";
    private String pwd = "";
    /**
     * Set back to false whenever mHandler receives any message.
     */
    private boolean isExit;
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isExit = false;
        }
    };
    /**
     * Copied from the fields when login is clicked and read again inside the first request's
     * success callback. The second request therefore sends the values as they were at click time,
     * not the live field text.
     */
    private String identity;
    private String pwdedit;

    /**
     * Layout resource id handed to BaseActivity for this screen.
     */
    @Override
    protected int getResourcesId() {
        return R.layout.activity_user_login;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        JFApplication.getInstance().addActivity(this);
        addListener();
        login.setEnabled(false);
        // The cache stores the school as a path key. Only the two known keys map to a display
        // label; any other non-empty value leaves the label as the layout set it.
        if (!StringUtils.isEmpty(ACache.get(LoginActivity.this).getAsString("school_type"))) {
            if (ACache.get(LoginActivity.this).getAsString("school_type").equals("/FZXY_APP")) {
                tvChooseSchool.setText("陕西服装工程学院");
            } else if (ACache.get(LoginActivity.this).getAsString("school_type").equals("/HJ_APP")) {
                tvChooseSchool.setText("陕西科技大学镐京学院");
            }
        }
    }

    private void addListener() {
        forget_pwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This local shadows the identity field, so the forgot-password path never changes
                // what a later login sends.
                String identity = user_edit.getText().toString();
                if (StringUtils.isEmpty(identity)) {
                    ToastUtils.shortToast(LoginActivity.this, "请输入身份证号，进行密码找回");
                } else if (!PatternUtil.isValidIdCardNum(identity)) {
                    ToastUtils.shortToast(LoginActivity.this, "请输入正确的身份证号，进行密码找回");
                } else {
                    // Tests the visible label text, not the cached school_type that the login
                    // click checks.
                    String schoolstr = tvChooseSchool.getText().toString();
                    if (StringUtils.isEmpty(schoolstr)) {
                        ToastUtils.shortToast(LoginActivity.this, "请选择学校");
                    } else {
                        // Only the entered number travels in the intent; the school is not passed.
                        Intent intent = new Intent(LoginActivity.this, FindPwdActivity.class);
                        intent.putExtra("identity", identity);
                        startActivity(intent);
                    }
                }
            }
        });
        pwd_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {


                // Checked shows the password as plain text; unchecked masks it again.
                if (!isChecked) {
                    pwd_edit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    pwd_edit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
            }
        });

        user_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.e("1", "" + s);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.e("2", "" + s);
                // INVISIBLE rather than GONE, so the clear icon keeps its space in the layout.
                if (s.length() == 0) {
                    input_canacle.setVisibility(View.INVISIBLE);
                } else {
                    input_canacle.setVisibility(View.VISIBLE);
                }
                // Enables the button and gives it the active background only when user and pwd are
                // both non-empty. For example, user "a" with pwd "" keeps it disabled and grey.
                user = s.toString();
                if (TextUtils.isEmpty(user) || TextUtils.isEmpty(pwd)) {
                    login.setEnabled(false);
                    login.setBackground(ContextCompat.getDrawable(LoginActivity.this, R.drawable.no_btn_bg));
                } else {
                    login.setBackground(ContextCompat.getDrawable(LoginActivity.this, R.drawable.btn_bg_def));
                    login.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        pwd_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Applies the same rule as the name watcher, so an edit in either field
                // re-evaluates the pair.
                pwd = s.toString();
                if (TextUtils.isEmpty(user) || TextUtils.isEmpty(pwd)) {
                    login.setEnabled(false);
                    login.setBackground(ContextCompat.getDrawable(LoginActivity.this, R.drawable.no_btn_bg));
                } else {
                    login.setBackground(ContextCompat.getDrawable(LoginActivity.this, R.drawable.btn_bg_def));
                    login.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        input_canacle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires the name watcher, which hides this icon and disables
                // login.
                user_edit.setText("");
            }
        });

        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored in fields because the callback chain reads them after this method has
                // returned.
                identity = user_edit.getText().toString();
                pwdedit = pwd_edit.getText().toString();
                // The order of the checks decides which single toast appears: school first, then
                // empty name, then empty password, then format.
                if (StringUtils.isEmpty(ACache.get(LoginActivity.this).getAsString("school_type"))) {
                    ToastUtils.shortToast(LoginActivity.this, "请在上方选择学校");
                } else if (StringUtils.isEmpty(identity)) {
                    ToastUtils.shortToast(LoginActivity.this, "请输入登录名");
                } else if (StringUtils.isEmpty(pwdedit)) {
                    ToastUtils.shortToast(LoginActivity.this, "请输入密码");
                } else if (!PatternUtil.isValidEmail(identity) && !PatternUtil.isValidIdCardNum(identity)
                        && !PatternUtil.isValidMobilePhone(identity)) {
                    ToastUtils.shortToast(LoginActivity.this, "请输入正确格式的用户名");
                } else {
                    // Starts the first of the two login requests; the second one starts only from
                    // its success callback.
                    findpassword();
                }

            }
        });

        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * First step of login. The current time in milliseconds is saved under "consolidate" and then
     * read back, so the same value goes into this request and later into gotoLogins.
     */
    private void findpassword() {
        SignAndVersionRequest request = new SignAndVersionRequest();
        request.setAppname("fzxywkxy");
        SharepreferenceUtils.setPrefString(LoginActivity.this, "consolidate", String.valueOf(System.currentTimeMillis()));
        request.setTime(SharepreferenceUtils.getPrefString(LoginActivity.this, "consolidate", ""));
        // The signature is produced by ToolsUtils from the given package name and is sent with the
        // request.
        String sign = ToolsUtils.getSign2(LoginActivity.this, "com.velvarix.xianyang.jfapplication");
        Log.i("login--sign->", sign);
        request.setSign(sign);
        request.setVersion("000");
        // FastJsonTools turns the bean into post parameters. The callback's type argument makes
        // the reply arrive parsed as a SignVersionResult.
        HttpRequest.post("https://api.payment-backend.example/App_solid/findpassword", FastJsonTools.getPostRequestParams(request), new BaseHttpRequestCallback<SignVersionResult>() {
            @Override
            public void onStart() {
                // Every request callback shows the loading dialog in onStart and dismisses it in
                // both onSuccess and onFailure, so each outcome hides it.
                super.onStart();
                showLoadDialog();
                checkNetwork();
            }

            @Override
            protected void onSuccess(SignVersionResult signVersionResult) {
                super.onSuccess(signVersionResult);
                dismissDialog();
                if (signVersionResult != null) {
                    // Here the status is compared as a string, while LoginResult's status is an
                    // int. A "0" reply with empty data only closes the dialog; any other status
                    // shows the server message.
                    if (signVersionResult.getStatus().equals("0")) {
                        String code = signVersionResult.getData();
                        if (!StringUtils.isEmpty(code)) {
                            // Saved so that gotoLogins reads it back from preferences, together
                            // with the time stamp.
                            SharepreferenceUtils.setPrefString(LoginActivity.this, "consolidatecode", code);
                            gotoLogins(identity, pwdedit);
                        }
                    } else {
                        ToastUtils.shortToast(LoginActivity.this, signVersionResult.getMessage());
                    }
                }

            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                // If this step fails, the dialog is closed but no message is shown.
                dismissDialog();
            }
        });
    }


    /**
     * Second step. Reads the time stamp and code saved by findpassword (an empty string if absent)
     * and posts them, with the name and the MD5 hash of the password, to the base URL plus
     * "/userlogins". The parameters shadow the user and pwd fields.
     */
    private void gotoLogins(String user, String pwd) {
        String time = SharepreferenceUtils.getPrefString(LoginActivity.this, "consolidate", "");
        String code = SharepreferenceUtils.getPrefString(LoginActivity.this, "consolidatecode", "");
        HttpRequest.post(AppUtils.getAppBaseUrl(this) + "/userlogins"
                , FastJsonTools.getPostRequestParams(new LoginRequest(user, MD5util.getMd5Value(pwd), code, time, "fzxywkxy"))
                , new BaseHttpRequestCallback<LoginResult>() {

                    @Override
                    public void onStart() {
                        super.onStart();
                        showLoadDialog();
                        checkNetwork();
                    }

                    @Override
                    protected void onSuccess(LoginResult loginResult) {
                        super.onSuccess(loginResult);
                        dismissDialog();
                        if (loginResult == null) {
                            ToastUtils.shortToast(LoginActivity.this, "登录返回空");
                        } else {
                            // Status 0 with data logs the user in, and status 0 without data
                            // reports a wrong name or password. Both -1 and any other status show
                            // the server message, or a default text if it is null.
                            if (loginResult.getStatus() == 0) {

                                if (loginResult != null && loginResult.getData() != null) {
                                    // A missing identity or token only raises a toast; the login
                                    // still completes, and the earlier cached value for that key
                                    // stays in place.
                                    if (!StringUtils.isEmpty(loginResult.getData().getIdentity())) {
                                        ACache.get(LoginActivity.this).put("identity", loginResult.getData().getIdentity());
                                    } else {
                                        ToastUtils.shortToast(LoginActivity.this, "未获取到身份证信息");
                                    }
                                    if (!StringUtils.isEmpty(loginResult.getData().getToken())) {
                                        ACache.get(LoginActivity.this).put("token", loginResult.getData().getToken());
                                    } else {
                                        ToastUtils.shortToast(LoginActivity.this, "未获取到token");
                                    }
                                    // These three values are cached exactly as returned, while the
                                    // avatar is replaced by an empty string when null.
                                    ACache.get(LoginActivity.this).put("mobile", loginResult.getData().getTel());
                                    ACache.get(LoginActivity.this).put("name", loginResult.getData().getStudentname());
                                    ACache.get(LoginActivity.this).put("studentno", loginResult.getData().getStudentno());
                                    ACache.get(LoginActivity.this).put("avatar", loginResult.getData().getStudentpicture() == null ? "" : loginResult.getData().getStudentpicture());

                                    // A new row with a random long id is inserted on every
                                    // successful login, so repeated logins add rows instead of
                                    // updating one.
                                    UserInfoTableDao userinfodao = JFApplication.getDaoSession().getUserInfoTableDao();
                                    if (userinfodao != null) {
                                        UserInfoTable userInfoTable = new UserInfoTable();
                                        Random r = new Random();
                                        long i = r.nextLong();
                                        userInfoTable.setId(i);
                                        userInfoTable.setIdentity(loginResult.getData().getIdentity());
                                        userInfoTable.setToken(loginResult.getData().getToken());
                                        userInfoTable.setName(loginResult.getData().getStudentname());
                                        userInfoTable.setNumber(loginResult.getData().getStudentno());
                                        userinfodao.insert(userInfoTable);
                                    }
                                    // The flag is written after the profile entries and before
                                    // HomeActivity starts. finish then removes this screen, so
                                    // back does not return to login.
                                    ACache.get(LoginActivity.this).put("login", "logined");
                                    Intent intent = new Intent(mContext, HomeActivity.class);
                                    startActivity(intent);
                                    ToastUtils.shortToast(LoginActivity.this, loginResult.getMessage() == null ? "登录成功" : loginResult.getMessage());
                                    finish();
                                } else {
                                    ToastUtils.shortToast(LoginActivity.this, "用户名或密码错误");
                                }
                            } else if (loginResult.getStatus() == -1) {
                                ToastUtils.shortToast(LoginActivity.this, loginResult.getMessage() == null ? "登录失败" : loginResult.getMessage());
                            } else {
                                ToastUtils.shortToast(LoginActivity.this, loginResult.getMessage() == null ? "登录失败" : loginResult.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        super.onFailure(errorCode, msg);
                        dismissDialog();
                        // The failure text is shown only when the library supplies one.
                        if (msg != null) {
                            ToastUtils.shortToast(LoginActivity.this, msg);
                        }
                    }
                });
    }

    /**
     * Single-step login against "/userlogin" that sends only the name and the password hash,
     * without the code and time stamp. The reply is handled like the one in gotoLogins, except
     * that null profile fields are cached as empty strings.
     */
    private void gotoLogin(String user, String pwd) {
        HttpRequest.post(AppUtils.getAppBaseUrl(this) + "/userlogin", FastJsonTools.getPostRequestParams(new LoginRequest(user, MD5util.getMd5Value(pwd)))
                , new BaseHttpRequestCallback<LoginResult>() {

                    @Override
                    public void onStart() {
                        super.onStart();
                        showLoadDialog();
                        checkNetwork();
                    }

                    @Override
                    protected void onSuccess(LoginResult loginResult) {
                        super.onSuccess(loginResult);
                        dismissDialog();
                        if (loginResult.getStatus() == 0) {

                            if (loginResult != null && loginResult.getData() != null) {
                                if (!StringUtils.isEmpty(loginResult.getData().getIdentity())) {
                                    ACache.get(LoginActivity.this).put("identity", loginResult.getData().getIdentity());
                                } else {
                                    ToastUtils.shortToast(LoginActivity.this, "未获取到身份证信息");
                                }
                                if (!StringUtils.isEmpty(loginResult.getData().getToken())) {
                                    ACache.get(LoginActivity.this).put("token", loginResult.getData().getToken());
                                } else {
                                    ToastUtils.shortToast(LoginActivity.this, "未获取到token");
                                }
                                // Every profile value falls back to an empty string before
                                // caching, unlike in gotoLogins.
                                if (loginResult.getData() != null) {
                                    ACache.get(LoginActivity.this).put("mobile", loginResult.getData().getTel() == null ? "" : loginResult.getData().getTel());
                                    ACache.get(LoginActivity.this).put("name", loginResult.getData().getStudentname() == null ? "" : loginResult.getData().getStudentname());
                                    ACache.get(LoginActivity.this).put("studentno", loginResult.getData().getStudentno() == null ? "" : loginResult.getData().getStudentno());
                                    ACache.get(LoginActivity.this).put("avatar", loginResult.getData().getStudentpicture() == null ? "" : loginResult.getData().getStudentpicture());
                                }
                                UserInfoTableDao userinfodao = JFApplication.getDaoSession().getUserInfoTableDao();
                                if (userinfodao != null) {
                                    UserInfoTable userInfoTable = new UserInfoTable();
                                    Random r = new Random();
                                    long i = r.nextLong();
                                    userInfoTable.setId(i);
                                    userInfoTable.setIdentity(loginResult.getData().getIdentity());
                                    userInfoTable.setToken(loginResult.getData().getToken());
                                    userInfoTable.setName(loginResult.getData().getStudentname());
                                    userInfoTable.setNumber(loginResult.getData().getStudentno());
                                    userinfodao.insert(userInfoTable);
                                }
                                ACache.get(LoginActivity.this).put("login", "logined");
                                Intent intent = new Intent(mContext, HomeActivity.class);
                                startActivity(intent);
                                ToastUtils.shortToast(LoginActivity.this, loginResult.getMessage() == null ? "登录成功" : loginResult.getMessage());
                                finish();
                            } else {
                                ToastUtils.shortToast(LoginActivity.this, "用户名或密码错误");
                            }
                        } else if (loginResult.getStatus() == -1) {
                            ToastUtils.shortToast(LoginActivity.this, loginResult.getMessage() == null ? "登录失败" : loginResult.getMessage());
                        } else {
                            ToastUtils.shortToast(LoginActivity.this, loginResult.getMessage() == null ? "登录失败" : loginResult.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        super.onFailure(errorCode, msg);
                        dismissDialog();
                        if (msg != null) {
                            ToastUtils.shortToast(LoginActivity.this, msg);
                        }
                    }
                });
    }

    /**
     * Bound to the school row by the generated view binding. Opens SchoolChooseDialog; its confirm
     * callback reads school_type again and refreshes the label with the same mapping as init.
     */
    @OnClick(R.id.lin_chooseSchool)
    public void onClick() {
        SchoolChooseDialog schoolChooseDialog = new SchoolChooseDialog(this, new SchoolChooseDialog.OnEnsureLisener() {
            @Override
            public void Onensure() {
                if (!StringUtils.isEmpty(ACache.get(LoginActivity.this).getAsString("school_type"))) {
                    if (ACache.get(LoginActivity.this).getAsString("school_type").equals("/FZXY_APP")) {
                        tvChooseSchool.setText("陕西服装工程学院");
                    } else if (ACache.get(LoginActivity.this).getAsString("school_type").equals("/HJ_APP")) {
                        tvChooseSchool.setText("陕西科技大学镐京学院");
                    }
                }
            }
        });
        schoolChooseDialog.showChooseSchool();
    }
}
