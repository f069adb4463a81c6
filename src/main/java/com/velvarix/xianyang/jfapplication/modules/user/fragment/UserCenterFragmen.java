/*
 * Drives the user center screen: it switches between a logged-in layout and a guest layout, fills
 * the profile from the server, and lets the user change the avatar, verify their password before
 * binding a phone, parent phone or email, and log out. onResume posts identity, token and an MD5
 * sign to "/selectStudentAll", and UpdataView copies the first returned record into the views and
 * into ACache. Avatar images come from the camera (then a crop activity), from SImagePicker, or
 * from a local "com.photo,result" broadcast. Each of these sources ends in addPictoList, then
 * uploadFile to "/image", then requestBindUser to "/modifyUserInfor". A LocalBroadcastManager
 * receiver registered in init and removed in onDestroyView also reacts to school changes and to
 * logout.
 */
package com.velvarix.xianyang.jfapplication.modules.user.fragment;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.imnjh.imagepicker.SImagePicker;
import com.velvarix.xianyang.jfapplication.R;
import com.velvarix.xianyang.jfapplication.application.JFApplication;
import com.velvarix.xianyang.jfapplication.base.BaseFragment;
import com.velvarix.xianyang.jfapplication.base.BaseResultDto;
import com.velvarix.xianyang.jfapplication.base.KeyVauleBean;
import com.velvarix.xianyang.jfapplication.base.RequeseBase;
import com.velvarix.xianyang.jfapplication.db.UserInfoTable;
import com.velvarix.xianyang.jfapplication.db.UserInfoTableDao;
import com.velvarix.xianyang.jfapplication.modules.checkupdate.UpdateChecker;
import com.velvarix.xianyang.jfapplication.modules.user.activity.BindEmailActivity;
import com.velvarix.xianyang.jfapplication.modules.user.activity.BindParentPhoneActivity;
import com.velvarix.xianyang.jfapplication.modules.user.activity.BindPhoneActivity;
import com.velvarix.xianyang.jfapplication.modules.user.activity.LoginActivity;
import com.velvarix.xianyang.jfapplication.modules.user.activity.NotifyPasswordActivity;
import com.velvarix.xianyang.jfapplication.modules.user.activity.PaymentPipelineActivity;
import com.velvarix.xianyang.jfapplication.modules.user.activity.UserInfoActivity;
import com.velvarix.xianyang.jfapplication.modules.user.bean.BIndImageUserDto;
import com.velvarix.xianyang.jfapplication.modules.user.bean.LoginRequest;
import com.velvarix.xianyang.jfapplication.modules.user.bean.LoginResult;
import com.velvarix.xianyang.jfapplication.modules.user.bean.UploadFileResult;
import com.velvarix.xianyang.jfapplication.modules.user.bean.UserInfoDto;
import com.velvarix.xianyang.jfapplication.modules.user.bean.UserInfoResult;
import com.velvarix.xianyang.jfapplication.utils.ACache;
import com.velvarix.xianyang.jfapplication.utils.AppUtils;
import com.velvarix.xianyang.jfapplication.utils.BitmapUtil;
import com.velvarix.xianyang.jfapplication.utils.FastJsonTools;
import com.velvarix.xianyang.jfapplication.utils.FileUtils;
import com.velvarix.xianyang.jfapplication.utils.MD5util;
import com.velvarix.xianyang.jfapplication.utils.SharepreferenceUtils;
import com.velvarix.xianyang.jfapplication.utils.StringUtils;
import com.velvarix.xianyang.jfapplication.utils.ToastUtils;
import com.velvarix.xianyang.jfapplication.widght.CheckLoginDialog;
import com.velvarix.xianyang.jfapplication.widght.PhotoChoosePop;
import com.velvarix.xianyang.jfapplication.widght.SchoolChooseDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

import okhttp3.Headers;

/**
 * 我
 */

public class UserCenterFragmen extends BaseFragment implements View.OnClickListener {
    /**
     * Fields marked BindView are filled by ButterKnife.bind in onCreateView and released by
     * unbinder1 in onDestroyView, so they are only usable while the fragment's view exists.
     */
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_professional)
    TextView tvProfessional;
    @BindView(R.id.textView2)
    TextView textView;
    @BindView(R.id.user_phone)
    TextView userPhone;
    @BindView(R.id.tv_email)
    TextView tvEmail;
    @BindView(R.id.tv_bindParenttel)
    TextView tvBindParenttel; @BindView(R.id.user_home)
    TextView userHome;
    @BindView(R.id.tv_loginout)
    TextView tvLoginout;
    @BindView(R.id.notify_password_rel)
    RelativeLayout notifypassword;
    @BindView(R.id.apple_phone_rel)
    RelativeLayout applephonerel;
    @BindView(R.id.apple_family_id_rel)
    RelativeLayout applefamilyid;
    @BindView(R.id.image_head)
    ImageView imageHead;
    @BindView(R.id.image_tel)
    ImageView imageTel;
    @BindView(R.id.image_tel_home)
    ImageView imageTelHome;
    @BindView(R.id.funds_tel)
    LinearLayout fundsTel;
    @BindView(R.id.image_p_tel)
    ImageView imagePTel;
    @BindView(R.id.funds_p_tel)
    LinearLayout fundsPTel;
    @BindView(R.id.image_yx)
    ImageView imageYx;
    @BindView(R.id.funds_yx)
    LinearLayout fundsYx;
    @BindView(R.id.funds_img)
    LinearLayout fundsImg;
    @BindView(R.id.user_idcard)
    ImageView userIdcard;
    @BindView(R.id.tv_name)
    TextView tvName;

    @BindView(R.id.back_img)
    LinearLayout backImg;
    @BindView(R.id.bind_mailbox_rel)
    RelativeLayout bindmailbox;
    @BindView(R.id.payment_pipeline_rel)
    RelativeLayout paymentpipeline;
    @BindView(R.id.apple_userinfo)
    RelativeLayout appleUserinfo;
    @BindView(R.id.rel_checkupdate)
    RelativeLayout relCheckupdate;
    @BindView(R.id.rel_user_home)
    RelativeLayout relUserHome;
    /**
     * Block shown only when AppUtils.isLogin is true; onResume and updateYKView toggle it together
     * with tvLoginout and lin_select_school.
     */
    @BindView(R.id.lin_logincontent)
    LinearLayout lin_logincontent;
    /**
     * School picker row, the opposite of lin_logincontent: visible only in the guest layout, and
     * clicking it opens SchoolChooseDialog.
     */
    @BindView(R.id.lin_select_school)
        LinearLayout lin_select_school;
        @BindView(R.id.tv_school)
    TextView tv_check_school;
    @BindView(R.id.lin_checkupdate)
    LinearLayout linCheckupdate;
    @BindView(R.id.tv_checkupdate)
    TextView tvCheckupdate;
    @BindView(R.id.iv_check)
    ImageView ivCheck;

    /**
     * Password dialog created anew on each showYZpop call; gotoLogin dismisses it only after a
     * successful "/userlogin" response.
     */
    private CheckLoginDialog checkLoginDialog;
    /**
     * type records which bind screen gotoNext opens after password verification (0 phone, 1 parent
     * phone, 2 email); lbm is the local broadcast manager used to register and unregister
     * receiver.
     */
    private int type; private LocalBroadcastManager lbm;
    /**
     * Request code for the SImagePicker album result, matched in onActivityResult.
     */
    private final int PHOTO_PICKED_WITH_DATA = 1001;
    private BroadcastReceiver receiver;
    /**
     * Request code for the camera result; onActivityResult answers it by sending the shot to the
     * crop activity.
     */
    private final int CAMERA_WITH_DATA = 1002;  //调用照相机返回图片文件
    /**
     * Source image for compression or cropping; set by the camera flow, by the album result and by
     * photoResult.
     */
    private File mCurrentPhotoFile;//照像机程序默认的路径
    /**
     * Request code for the crop result; the cropped image is read from mCacheFile, not from the
     * returned Intent.
     */
    private final int CROP_PHOTO = 102;
    /**
     * Crop output file, created in startPhotoZoom before the crop activity starts and read back
     * under CROP_PHOTO.
     */
    private File mCacheFile;

    /**
     * Camera and crop files both go under CameraCache in external storage; PHOTO_DIR is created
     * lazily before each write.
     */
    private final String CAMERA_PATH = Environment.getExternalStorageDirectory() + "/CameraCache";
    private File PHOTO_DIR = new File(CAMERA_PATH);//相机目录
    /**
     * Computed once when the fragment is constructed, so every camera shot from this instance
     * reuses the same file name in PHOTO_DIR.
     */
    private String FileName = System.currentTimeMillis() + ".jpg";
    /**
     * Shared Intent reused by several click handlers and gotoNext; each use assigns a new Intent
     * before starting it.
     */
    private Intent intent;
    /**
     * Set to the first record of the last "/selectStudentAll" response; UpdataView reads its tel
     * when opening BindPhoneActivity.
     */
    private UserInfoDto InfoDto;
    @Override
    protected int setLayout(LayoutInflater inflater) {
        return R.layout.fragment_user_center;
    }

    @Override
    protected void onFirstUserVisible() {
        addListener();
    }

    @Override
    protected void onUserVisble() {
        String schoolname=SharepreferenceUtils.getPrefString(getActivity(),"acahe_school_name","");
        tv_check_school.setText(schoolname);
    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected void onFirstUserInvisble() {

    }
    @Override
    public void onResume() {
        super.onResume();
        // Guest branch resets the same views as updateYKView, apart from refreshing the school
        // label.
        if (AppUtils.isLogin(getActivity())) {
            lin_logincontent.setVisibility(View.VISIBLE);
            tvLoginout.setVisibility(View.VISIBLE);
            lin_select_school.setVisibility(View.GONE);
        } else {
            lin_logincontent.setVisibility(View.GONE);
            tvLoginout.setVisibility(View.GONE);
            lin_select_school.setVisibility(View.VISIBLE);

            tvProfessional.setText("游客登录");
            tvNickname.setVisibility(View.GONE);
            imageHead.setImageResource(R.drawable.user_title);
        }

        // The sign is computed over the same identity and token pair that goes into the request
        // body, so both must come from the same AppUtils calls.
        ArrayList<KeyVauleBean> keylist = new ArrayList<>();
        keylist.add(new KeyVauleBean("identity", AppUtils.getIdentity(getActivity())));

        keylist.add(new KeyVauleBean("token", AppUtils.getToken(getActivity())));

        RequeseBase baseResultDto = new RequeseBase();
        baseResultDto.setIdentity(AppUtils.getIdentity(getActivity()));
        baseResultDto.setToken(AppUtils.getToken(getActivity()));
        baseResultDto.setSign(MD5util.signedMD5FromParam(keylist));

        // Reads this app's own package info for versionName; NameNotFoundException only logs,
        // leaving tvCheckupdate unchanged.
        PackageInfo packageInfo = null;
        try {
            packageInfo = getContext().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            tvCheckupdate.setText("当前版本"+packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Guests skip the profile request entirely, so UpdataView runs only for logged-in users.
        if (AppUtils.isLogin(getActivity())) {
            HttpRequest.post(AppUtils.getAppBaseUrl(getActivity()) + "/selectStudentAll",
                    FastJsonTools.getPostRequestParams(baseResultDto), new BaseHttpRequestCallback<UserInfoResult>() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            checkNetwork();
                        }

                        @Override protected void onSuccess(UserInfoResult userInfoDto) {
                            super.onSuccess(userInfoDto);
                            // The record is used only when checkSingleLogin returns true and the
                            // data list is non-empty; only the first entry is taken, and any
                            // others are ignored.
                            if (checkSingleLogin(userInfoDto.getStatus(), userInfoDto.getMessage())) {
                                if (null != userInfoDto) {
                                    if (userInfoDto != null && userInfoDto.getData() != null && userInfoDto.getData().size() > 0) {
                                        // InfoDto is assigned before UpdataView so that
                                        // UpdataView's phone check can read it.
                                        InfoDto = userInfoDto.getData().get(0);

                                        UpdataView(userInfoDto.getData().get(0));
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(int errorCode, String msg) {
                            super.onFailure(errorCode, msg);
                        }
                    });
        }
    }
    /**
     * Last record shown by UpdataView; the apple_userinfo click passes it to UserInfoActivity when
     * it is non-null.
     */
    private UserInfoDto userinfo;
    /**
     * Does nothing for a null record. Null text fields become empty strings before display, and
     * several fields are also written to ACache under fixed keys (class null becomes an empty
     * string) for other screens to read.
     */
    private void UpdataView(UserInfoDto userinfodto) {
        if (null != userinfodto) {
            userinfo = userinfodto;
            tvNickname.setVisibility(View.VISIBLE);

            tvNickname.setText(userinfodto.getStudentname() == null ? "" : userinfodto.getStudentname());
            tvProfessional.setText(userinfodto.getProfessional() == null ? "" : userinfodto.getProfessional());
            userPhone.setText(userinfodto.getTel() == null ? "" : userinfodto.getTel());
            tvEmail.setText(userinfodto.getEmail() == null ? "" : userinfodto.getEmail());
            tvBindParenttel.setText(userinfodto.getHometel() == null ? "" : userinfodto.getHometel());
            ACache.get(getActivity()).put("name", userinfodto.getStudentname());
            ACache.get(getActivity()).put("studentno", userinfodto.getStudentno());
            ACache.get(getActivity()).put("mobile", userinfodto.getTel());
            ACache.get(getActivity()).put("avatar", userinfodto.getHeadimg());
            ACache.get(getActivity()).put("grade", userinfodto.getGrade());
            ACache.get(getActivity()).put("professional", userinfodto.getProfessional());
            ACache.get(getActivity()).put("class", userinfodto.getClassX() == null ? "" : userinfodto.getClassX());
            ACache.get(getActivity()).put("department", userinfodto.getProfessional());

            // An empty head image URL falls back to the default user_title drawable instead of
            // starting a Glide load.
            if (!StringUtils.isEmpty(userinfodto.getHeadimg())) {
                Glide.with(getActivity()).asBitmap().load(userinfodto.getHeadimg()).centerCrop()
                        .error(R.drawable.user_title)
                        .placeholder(R.drawable.user_title)
                        .into(new BitmapImageViewTarget(imageHead) {
                            @Override
                            protected void setResource(Bitmap resource) {

                                RoundedBitmapDrawable cicleBitmap =
                                        RoundedBitmapDrawableFactory.create(getActivity().getResources(), resource);
                                cicleBitmap.setCircular(true);
                                imageHead.setImageDrawable(cicleBitmap);
                            }
                        });
            } else {
                imageHead.setImageResource(R.drawable.user_title);
            }
            // A profile with no phone number sends the user straight to BindPhoneActivity; because
            // onResume runs this on every successful fetch, the screen opens again on each resume
            // until a phone is bound.
            if(StringUtils.isEmpty(userinfodto.getTel())){
                Intent intent=new Intent();
                intent.setClass(getActivity(), BindPhoneActivity.class);
                // The tel extra is added only when InfoDto is set; BindPhoneActivity gets no extra
                // otherwise.
                if(InfoDto!=null){
                    intent.putExtra("tel",InfoDto.getTel());
                }
                startActivity(intent);
            }
        }
    }
    @Override
    protected void init(Bundle savedInstanceState) {
        lbm = LocalBroadcastManager.getInstance(getActivity());
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Actions are matched by exact string, so senders must use "com.photo,result",
                // "com.update.school" and "com.loginout" exactly as written.
                if (intent.getAction().equals("com.photo,result")) {
                    photoResult(intent);

                } else if (intent.getAction().equals("com.update.school")) {
                    String schoolname=SharepreferenceUtils.getPrefString(getActivity(),"acahe_school_name","");
                    tv_check_school.setText(schoolname);
                }else if (intent.getAction().equals("com.loginout")) {
                    updateYKView();
                }
            }
        };
        // The filter lists the same three actions that onReceive tests; an action added in one
        // place and not the other is either never delivered or delivered and ignored.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.photo,result");
        intentFilter.addAction("com.update.school");
        intentFilter.addAction("com.loginout");
        lbm.registerReceiver(receiver, intentFilter);
        String schoolname=SharepreferenceUtils.getPrefString(getActivity(),"acahe_school_name","");
        tv_check_school.setText(schoolname);

    }

    /**
     * Handles an externally chosen image: the "url" extra is compressed to a new path from
     * AppUtils.compressedNewPath and then uploaded, just like the album path in onActivityResult.
     */
    private void photoResult(Intent intent) {
        if (intent != null) {
            String url = intent.getStringExtra("url");
            // A missing "url" extra gives a null string here, which new File rejects with a
            // NullPointerException.
            mCurrentPhotoFile = new File(url);
            String newfilePathPhoto = AppUtils.compressedNewPath();
            String compressedPath = BitmapUtil.saveBitmapToFile(mCurrentPhotoFile, newfilePathPhoto);
            addPictoList(compressedPath);
        }
    }

    /**
     * One listener, this fragment, serves every clickable view; onClick tells them apart by view
     * id.
     */
    private void addListener() {
        notifypassword.setOnClickListener(this);
        applephonerel.setOnClickListener(this);
        applefamilyid.setOnClickListener(this);
        bindmailbox.setOnClickListener(this);
        paymentpipeline.setOnClickListener(this);
        tvLoginout.setOnClickListener(this);
        imageHead.setOnClickListener(this);
        relCheckupdate.setOnClickListener(this);
        relUserHome.setOnClickListener(this);
        appleUserinfo.setOnClickListener(this);
        lin_select_school.setOnClickListener(this);
        tvProfessional.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.apple_phone_rel:
                showYZpop(0);
                break;
            case R.id.apple_family_id_rel:
               showYZpop(1);
                break;
            case R.id.bind_mailbox_rel:
                showYZpop(2);
                break;
            case R.id.tv_loginout:
                loginout();
                break;
            case R.id.notify_password_rel:
                intent = new Intent(getActivity(), NotifyPasswordActivity.class);
                startActivity(intent);
                break;
            case R.id.payment_pipeline_rel:
                intent = new Intent(getActivity(), PaymentPipelineActivity.class);
                startActivity(intent);
                break;
            case R.id.image_head:
                showPicChooseView();
                break;
            case R.id.lin_select_school:
                // After the user confirms a school in the dialog, the label is reread from the
                // "acahe_school_name" preference.
                SchoolChooseDialog signUpDialog = new SchoolChooseDialog(getActivity(), new SchoolChooseDialog.OnEnsureLisener() {
                    @Override
                    public void Onensure() {
                        String schoolname=SharepreferenceUtils.getPrefString(getActivity(),"acahe_school_name","");
                        tv_check_school.setText(schoolname);
                    }
                });
                signUpDialog.showChooseSchool();
                break;
            // The reused intent is reassigned here, and the userinfo extra is added only after a
            // profile has been loaded.
            case R.id.apple_userinfo:
                intent = new Intent(getActivity(), UserInfoActivity.class);
                if (null != userinfo) {
                    intent.putExtra("userinfo", userinfo);
                }
                startActivity(intent);
                break;
            case R.id.rel_checkupdate:
                // The true flag is passed to UpdateChecker.checkForDialog for this manual check.
                UpdateChecker.checkForDialog(getActivity(),true);
                break;
            case R.id.tv_professional:
                // Tapping the professional text acts as a login entry only for guests; for
                // logged-in users this case does nothing.
                if(!AppUtils.isLogin(getActivity())){
                    Intent intent=new Intent();
                    intent.setClass(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            default:break;
        }
    }

    /**
     * Stores the bind target in the type field before the dialog opens, because the login callback
     * reaches gotoNext much later and reads type from there.
     */
    private void showYZpop(int type) {
         this.type = type;
            checkLoginDialog = new CheckLoginDialog(getContext(), new CheckLoginDialog.SubmitListener() {
                @Override
                public void onClick(String substr) {
                    // An empty password only shows a toast and leaves the dialog open; otherwise
                    // the stored identity and the typed password are checked through gotoLogin.
                    if (!StringUtils.isEmpty(substr)) {
                        gotoLogin(AppUtils.getIdentity(getActivity()), substr);
                    } else {
                        ToastUtils.shortToast(getActivity(), "请输入登录密码");
                    }
                }
            });
            checkLoginDialog.show();
    }



    /**
     * Posts the identity and the MD5 of the password to "/userlogin". The dialog stays open until
     * status 0 with data arrives, and all other outcomes only toast.
     */
    private void gotoLogin(String user, String pwd) {
        HttpRequest.post(AppUtils.getAppBaseUrl(getActivity()) + "/userlogin",
                FastJsonTools.getPostRequestParams(new LoginRequest(user, MD5util.getMd5Value(pwd))),
                new BaseHttpRequestCallback<LoginResult>() {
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
                       // Status 0 with data is the success path; status -1 and any other status
                       // both toast the server message, or a fallback text when the message is
                       // null.
                       if(loginResult.getStatus()==0){
                           if (null != loginResult&&null!=loginResult.getData()) {
                               // A missing identity or token only toasts, and the flow still
                               // continues to store the row and open the next screen.
                               if (!StringUtils.isEmpty(loginResult.getData().getIdentity())) {
                                   ACache.get(getActivity()).put("identity", loginResult.getData().getIdentity());
                               }else{
                                   ToastUtils.shortToast(getActivity(),"未获取到身份证信息");
                               }
                               if (!StringUtils.isEmpty(loginResult.getData().getToken())) {
                                   ACache.get(getActivity()).put("token", loginResult.getData().getToken());
                               }else{
                                   ToastUtils.shortToast(getActivity(),"未获取到token");
                               }
                               // Saves the login as a new UserInfoTable row with a random long id;
                               // a failed insert throws out of this callback before the dialog is
                               // dismissed.
                               UserInfoTableDao userinfodao= JFApplication.getDaoSession().getUserInfoTableDao();
                               if(null!=userinfodao){
                                   UserInfoTable userInfoTable=new UserInfoTable();
                                   Random random=new Random();
                                   userInfoTable.setId(random.nextLong());
                                   userInfoTable.setIdentity(loginResult.getData().getIdentity());
                                   userInfoTable.setToken(loginResult.getData().getToken());
                                   userInfoTable.setName(loginResult.getData().getStudentname());
                                   userInfoTable.setNumber(loginResult.getData().getStudentno());
                                   userinfodao.insert(userInfoTable);
                               }
                               // The "login" marker in ACache is written before the dialog closes
                               // and before navigation.
                               ACache.get(getActivity()).put("login", "logined");
                               checkLoginDialog.dismiss();
                               gotoNext();
                           } else {
                               ToastUtils.shortToast(getActivity(), "用户名或密码错误");
                           }
                       }else if(loginResult.getStatus()==-1){
                          ToastUtils.shortToast(getActivity(), loginResult.getMessage()==null?"验证失败":loginResult.getMessage());
                       }else{
                           ToastUtils.shortToast(getActivity(), loginResult.getMessage()==null?"验证失败":loginResult.getMessage());
                       }
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        super.onFailure(errorCode, msg);
                        dismissDialog();
                        if(null!=msg){
                            ToastUtils.shortToast(getActivity(), msg);
                        }
                    }
                });
    }
    /**
     * Opens BindPhoneActivity, BindParentPhoneActivity or BindEmailActivity for type 0, 1 or 2;
     * any other value opens nothing.
     */
    private void gotoNext(){
        if(type==0){
            intent = new Intent(getActivity(), BindPhoneActivity.class);
            startActivity(intent);
        }else if(type==1){
            intent = new Intent(getActivity(), BindParentPhoneActivity.class);
            startActivity(intent);
        }else if(type==2){
            intent = new Intent(getActivity(), BindEmailActivity.class);
            startActivity(intent);
        }
    }
    /**
     * Logs out on the server with the same signed identity/token body as the profile request;
     * local state is cleared only after the server answers status 0.
     */
    private void loginout() {
        ArrayList<KeyVauleBean> keylist = new ArrayList<>();
        keylist.add(new KeyVauleBean("identity", AppUtils.getIdentity(getActivity())));
        keylist.add(new KeyVauleBean("token", AppUtils.getToken(getActivity())));
        RequeseBase requestBase = new RequeseBase();
        requestBase.setIdentity(AppUtils.getIdentity(getActivity()));
        requestBase.setToken(AppUtils.getToken(getActivity()));
        requestBase.setSign(MD5util.signedMD5FromParam(keylist));
        // This callback overrides the onSuccess variant that also receives the response headers,
        // unlike the other requests in this class.
        HttpRequest.post(AppUtils.getAppBaseUrl(getActivity()) + "/outlogin",
                FastJsonTools.getPostRequestParams(requestBase), new BaseHttpRequestCallback<BaseResultDto>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        showLoadDialog();
                        checkNetwork();
                    }

                    @Override protected void onSuccess(Headers headers, BaseResultDto baseResultDto) {
                        super.onSuccess(headers, baseResultDto);
                        dismissDialog();
                        if (null != baseResultDto) {
                            // The status test below decides the outcome whatever checkSingleLogin
                            // returns.
                            checkSingleLogin(baseResultDto.getStatus(), baseResultDto.getMessage());
                            if (baseResultDto != null && baseResultDto.getStatus() == 0) {
                                // Order matters: ACache is cleared and every UserInfoTable row is
                                // deleted before the guest view is shown, so the cached identity,
                                // token and login marker are all removed.
                                ACache.get(getActivity()).clear();
                                JFApplication.getDaoSession().getUserInfoTableDao().deleteAll();
                                updateYKView();
                            } else {
                                ToastUtils.shortToast(getActivity(), "退出登录失败");
                            }
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        super.onFailure(errorCode, msg);
                        dismissDialog();
                        ToastUtils.shortToast(getActivity(), "退出登录失败");
                    }
                });
    }
    /**
     * Switches to the guest layout without touching any stored data; it is used after a successful
     * logout and on the "com.loginout" broadcast.
     */
    private void updateYKView(){
        lin_logincontent.setVisibility(View.GONE);
        tvLoginout.setVisibility(View.GONE);
        lin_select_school.setVisibility(View.VISIBLE);

        tvProfessional.setText("游客登录");
        tvNickname.setVisibility(View.GONE);
        imageHead.setImageResource(R.drawable.user_title);
        String schoolname=SharepreferenceUtils.getPrefString(getActivity(),"acahe_school_name","");
        tv_check_school.setText(schoolname);
    }
    /**
     * The photo chooser opens only after camera and both storage permissions are granted; a denied
     * permission only toasts.
     */
    private void showPicChooseView() {
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(getActivity(), new String[]{
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, new PermissionsResultAction() {
            @Override
            public void onGranted() {
                // The popup offers three choices: album, camera or cancel. Each choice dismisses
                // the popup before acting.
                PhotoChoosePop choosePop = new PhotoChoosePop(getActivity(), new PhotoChoosePop.CheckLisener() {
                    @Override
                    public void onClickAlbum() {
                        PhotoChoosePop.dismissPop();
                        String newfilePathPhoto = AppUtils.compressedNewPath();
                        // The cropped result path is prepared before the picker starts, and the
                        // result returns under PHOTO_PICKED_WITH_DATA with its paths in
                        // "EXTRA_RESULT_SELECTION".
                        SImagePicker.from(UserCenterFragmen.this).rowCount(3).pickMode(2).cropFilePath(newfilePathPhoto).forResult(PHOTO_PICKED_WITH_DATA);
                    }

                    @Override
                    public void onClickCamera() {
                        PhotoChoosePop.dismissPop();
                        // The camera is started only when external storage is mounted, because the
                        // shot is written to PHOTO_DIR on it.
                        if (Environment.getExternalStorageState().equals(
                                Environment.MEDIA_MOUNTED)) {
                            if (!PHOTO_DIR.exists()) {
                                PHOTO_DIR.mkdirs();// 创建照片的存储目录
                            }
                            // mCurrentPhotoFile must be set before the camera starts, since
                            // onActivityResult crops whatever file this field points to.
                            mCurrentPhotoFile = new File(PHOTO_DIR, FileName);
                            Intent intentC = new Intent(
                                    "android.media.action.IMAGE_CAPTURE");
                            // On Android 7.0 and later a file URI cannot be handed to another app,
                            // so the path is wrapped by the FileProvider with this authority and
                            // given read permission.
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                                //如果在Android7.0以上,使用FileProvider获取Uri
                                Uri imageUri = FileProvider.getUriForFile(getActivity(), "com.velvarix.xianyang.jfapplication.fileProvider", mCurrentPhotoFile);
                                intentC.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                intentC.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                            } else {
                                intentC.putExtra(MediaStore.EXTRA_OUTPUT,
                                        Uri.fromFile(mCurrentPhotoFile));// 指定调用相机拍照后照片的存储路径
                            }
                            // The camera writes to EXTRA_OUTPUT and its result arrives as
                            // CAMERA_WITH_DATA.
                            startActivityForResult(intentC, CAMERA_WITH_DATA);

                        } else {
                            ToastUtils.shortToast(getActivity(), "没有SD卡");

                        }
                    }

                    @Override
                    public void onCancel() {
                        PhotoChoosePop.dismissPop();
                    }
                });
                // tvName serves as the anchor view passed to showPop.
                choosePop.showPop(tvName);
            }

            @Override
            public void onDenied(String permission) {
                ToastUtils.shortToast(getActivity(),"没有获取图片的权限");
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String url;
        if (resultCode == 0)
            return;
        switch (requestCode) {
            // Reads the crop output from mCacheFile, which startPhotoZoom set just before
            // launching the crop.
            case CROP_PHOTO:
               url  = mCacheFile.getAbsolutePath();
                addPictoList(url);
                break;
            case PHOTO_PICKED_WITH_DATA:
                // Only the first selected path is compressed and uploaded; an empty or missing
                // list does nothing.
                ArrayList<String> pathList = data.getStringArrayListExtra("EXTRA_RESULT_SELECTION");
                if (null != pathList && pathList.size() > 0) {
                    mCurrentPhotoFile = new File(pathList.get(0));
                        String newfilePathPhoto = AppUtils.compressedNewPath();
                        String compressedPath = BitmapUtil.saveBitmapToFile(mCurrentPhotoFile, newfilePathPhoto);
                        addPictoList(compressedPath);
                }
                break;
            case CAMERA_WITH_DATA:
                // If the fragment lost mCurrentPhotoFile (for example after being recreated) or
                // the file is missing, the same PHOTO_DIR/FileName path is rebuilt, which works
                // because FileName stays the same for this instance.
                if (mCurrentPhotoFile == null ||
                        (mCurrentPhotoFile != null && !mCurrentPhotoFile.exists())) {
                    mCurrentPhotoFile = new File(PHOTO_DIR, FileName);
                }
                startPhotoZoom(Uri.fromFile(mCurrentPhotoFile));//裁剪图片
                break;
            default:
                break;
        }
    }

    /**
     * A null or empty path, for example a failed compression, skips the upload.
     */
    private void addPictoList(String url) {
        if (!StringUtils.isEmpty(url)) {
            uploadFile(getActivity(), url);
        }
    }

    /**
     * Sends the captured image to the system crop action and writes the output to a new
     * timestamped file in PHOTO_DIR; the result comes back under CROP_PHOTO.
     */
    public void startPhotoZoom(Uri uri) {

        String fileName = System.currentTimeMillis() + ".jpg";
        if (!PHOTO_DIR.exists())
            PHOTO_DIR.mkdirs();// 创建照片的存储目录

        // mCacheFile is replaced on every call, so only the most recent crop can be read back.
        mCacheFile = new File(PHOTO_DIR, fileName);
        Uri outputUri = Uri.fromFile(new File(mCacheFile.getPath()));
        // Resolves the input URI to a file path so it can be rewrapped for the different API
        // levels below.
        String url=FileUtils.getPath(getActivity(),uri);
        Intent intent = new Intent("com.android.camera.action.CROP");
        // On API 24 and later the input is a FileProvider URI with read permission; on 19 through
        // 23 it is a file URI of the resolved path; below 19 the original URI is passed as is.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            //如果在Android7.0以上,使用FileProvider获取Uri
            Uri imageUri = FileProvider.getUriForFile(getActivity(), "com.velvarix.xianyang.jfapplication.fileProvider", new File(url));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra("noFaceDetection", true);
            intent.setDataAndType(imageUri, "image/*");
        } else if (android.os.Build.VERSION.SDK_INT >= 19 && android.os.Build.VERSION.SDK_INT < 24) {
            intent.setDataAndType(Uri.fromFile(new File(url)), "image/*");
        } else {
            intent.setDataAndType(uri, "image/*");
        }
        // Crop extras request a 19:20 aspect ratio, 600 by 600 output and JPEG format, written to
        // the file URI of mCacheFile.
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 19);
        intent.putExtra("aspectY", 20);
        intent.putExtra("outputX", 600);
        intent.putExtra("outputY", 600);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        intent.putExtra("outputFormat",
                Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, CROP_PHOTO);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    /**
     * Uploads the image as the multipart part "file" to "/image". The loading dialog shown at
     * start is closed here only on failure; on success it stays open for requestBindUser to close.
     */
    public void uploadFile(Context context, final String url) {
        File file = new File(url);
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("file", file);
        HttpRequest.post(AppUtils.getAppBaseUrl(getActivity()) + "/image", params, new BaseHttpRequestCallback<UploadFileResult>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
                checkNetwork();
            }

            @Override protected void onSuccess(UploadFileResult baseResultDto) {
                super.onSuccess(baseResultDto);
                if(null!=baseResultDto){
                            if (checkSingleLogin(baseResultDto.getStatus(), baseResultDto.getMessage())&&baseResultDto!=null) {
                                // Status 0 links the returned server URL to the user and shows the
                                // local file right away as a circular avatar, without waiting for
                                // the bind to finish.
                                if(baseResultDto.getStatus()==0){
                                    requestBindUser(baseResultDto.getHeadimg());
                                    Glide.with(getActivity()).asBitmap().load(url).centerCrop()
                                            .error(R.drawable.user_title)
                                            .placeholder(R.drawable.user_title)
                                            .into(new BitmapImageViewTarget(imageHead) {
                                                @Override
                                                protected void setResource(Bitmap resource) {
                                                    RoundedBitmapDrawable cicleBitmap =
                                                            RoundedBitmapDrawableFactory.create(getActivity().getResources(), resource);
                                                    cicleBitmap.setCircular(true);
                                                    imageHead.setImageDrawable(cicleBitmap);
                                                }
                                            });
                                }else{
                                    dismissDialog();
                                    ToastUtils.shortToast(getActivity(), "上传图片失败，请重试");
                                }
                            } else {
                                dismissDialog();
                            }


                }
                   }

            // Any network failure closes the dialog and asks the user to retry, and the avatar is
            // left unchanged.
            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                dismissDialog();
                ToastUtils.shortToast(getActivity(), "上传图片失败，请重试");
            }
        });

    }

    /**
     * Sends the uploaded image URL with identity and token to "/modifyUserInfor". It does not show
     * the loading dialog itself, but every response or failure closes the one left open by
     * uploadFile.
     */
    private void requestBindUser(String url) {
        BIndImageUserDto bindimage = new BIndImageUserDto();
        bindimage.setIdentity(AppUtils.getIdentity(getActivity()));
        bindimage.setToken(AppUtils.getToken(getActivity()));
        bindimage.setHeadimg(url);

        HttpRequest.post(AppUtils.getAppBaseUrl(getActivity()) + "/modifyUserInfor",
                FastJsonTools.getPostRequestParams(bindimage), new BaseHttpRequestCallback<BaseResultDto>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        checkNetwork();
                    }

                    @Override protected void onSuccess(BaseResultDto baseResultDto) {
                        super.onSuccess(baseResultDto);
                        dismissDialog();
                        if (null != baseResultDto) {
                            if (checkSingleLogin(baseResultDto.getStatus(), baseResultDto.getMessage())&&baseResultDto!=null) {
                                // Only a non-zero status warns the user; the avatar already shown
                                // from the local file is not rolled back.
                                if (baseResultDto.getStatus() != 0) {
                                    ToastUtils.shortToast(getActivity(), "绑定图片失败，请稍后重试");
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        super.onFailure(errorCode, msg);
                        dismissDialog();
                    }
                });
    }
    /**
     * Holds the ButterKnife binding made in onCreateView so onDestroyView can release it.
     */
    Unbinder unbinder1;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the annotated view fields to the root view that BaseFragment inflated.
        unbinder1 = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters the receiver from init before unbinding, so no broadcast can reach views
        // that have already been released.
        lbm.unregisterReceiver(receiver);
        unbinder1.unbind();
    }
}
