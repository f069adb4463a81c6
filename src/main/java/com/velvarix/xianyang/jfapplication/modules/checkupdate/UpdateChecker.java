/*
 * Checks the server for a newer build and guides the user through downloading it. checkForDialog
 * records whether the check was started by hand and adds a view-less instance of this fragment;
 * onAttach then starts checkForUpdates if a base URL is set. The installed versionCode is posted,
 * signed, to /appUp, and the first returned entry is compared with it. A higher version leads to
 * showDialog, which asks for storage permissions before showing a forced or optional update
 * dialog. Confirming starts DownloadAppService at once on Wi-Fi, or after an extra confirmation
 * otherwise; the static isFromSettings decides whether an up-to-date result gets a toast and is
 * passed on to the service.
 */
package com.velvarix.xianyang.jfapplication.modules.checkupdate;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import android.widget.Toast;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;

import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;
import com.velvarix.xianyang.jfapplication.base.KeyVauleBean;
import com.velvarix.xianyang.jfapplication.utils.AppUtils;
import com.velvarix.xianyang.jfapplication.utils.FastJsonTools;
import com.velvarix.xianyang.jfapplication.utils.MD5util;
import com.velvarix.xianyang.jfapplication.utils.NetworkUtils;
import com.velvarix.xianyang.jfapplication.utils.StringUtils;
import com.velvarix.xianyang.jfapplication.utils.ToastUtils;
import com.velvarix.xianyang.jfapplication.widght.MsgDialog;
import com.velvarix.xianyang.jfapplication.widght.UpdateAppDialog;
import com.shizhefei.fragment.BaseFragment;

import java.util.ArrayList;

public class UpdateChecker extends BaseFragment {

    /**
     * Static, so checkForDialog can set it before the new instance attaches; all instances see the
     * most recent value.
     */
    private static  boolean isFromSettings;   //是否为手动触发更新
    private FragmentActivity mContext;
    private UpdateAppDialog updateAppDialog;
    private MsgDialog ensuremsgDialog;

    /**
     * commit() only schedules the add, so onAttach and the network check run later; the fragment
     * is added with no container and no tag.
     */
    public static void checkForDialog(FragmentActivity context,boolean isformSettings) {
        FragmentTransaction fragmentTransaction = context.getSupportFragmentManager().beginTransaction();
        UpdateChecker updateChecker = new UpdateChecker();
        isFromSettings=isformSettings;
        fragmentTransaction.add(updateChecker, null).commit();
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a FragmentActivity, otherwise this cast throws.
        mContext = (FragmentActivity) activity;
        // No request is made when the base URL is empty.
        if (!StringUtils.isEmpty(AppUtils.getAppBaseUrl(mContext))) {
            checkForUpdates();   //开始检查更新
        }
    }

    private void checkForUpdates() {
        // Stays 0 if the package lookup fails, and 0 is then sent as the version.
        int code = 0;
        try {
            PackageInfo packageinfo = mContext.getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            code = packageinfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        //加密sign
        ArrayList<KeyVauleBean> keylist = new ArrayList<>();
        keylist.add(new KeyVauleBean("identity",AppUtils.getIdentity(getContext())));
        keylist.add(new KeyVauleBean("token",AppUtils.getToken(getContext())));
        keylist.add(new KeyVauleBean("versionNO",String.valueOf(code)));
        RequestUpdateDto requestUpdateDto=new RequestUpdateDto();
        requestUpdateDto.setIdentity(AppUtils.getIdentity(getContext()));
        requestUpdateDto.setToken(AppUtils.getToken(getActivity()));
        requestUpdateDto.setVersionNo(String.valueOf(code));
        requestUpdateDto.setSign(MD5util.signedMD5FromParam(keylist));
        HttpRequest.post(AppUtils.getAppBaseUrl(mContext) + "/appUp",
                FastJsonTools.getPostRequestParams(requestUpdateDto),
                new BaseHttpRequestCallback<UpdateCheckerResult>(){
                    @Override
                    public void onStart() {
                        super.onStart();
                    }
                    @Override
                    protected void onSuccess(UpdateCheckerResult updateCheckerResult) {
                        super.onSuccess(updateCheckerResult);
                        // A null result, or a status other than 0 or 3, ends the check with
                        // nothing shown.
                        if (updateCheckerResult!=null){
                            if (updateCheckerResult.getStatus()==0){
                                PackageManager pm = mContext.getPackageManager();
                                PackageInfo pi = null;
                                try {
                                    pi = pm.getPackageInfo(mContext.getPackageName(), 0);
                                } catch (PackageManager.NameNotFoundException e) {
                                    e.printStackTrace();
                                }
                                // Only the first data entry is read; its versionNo is parsed as an
                                // integer and compared with the installed versionCode. For
                                // example, "12" against 11 offers the update, while "11" only
                                // shows the up-to-date toast for a manual check.
                                if (Integer.valueOf(updateCheckerResult.getData().get(0).getVersionNo()) > pi.versionCode) {
                                    // Only the exact string "true" marks a forced update; any
                                    // other value gives an optional one.
                                    if(updateCheckerResult.getData().get(0).getForceUp().equals("true")) {    //强制更新
                                        showDialog(updateCheckerResult.getData().get(0).getVersionDesc(),updateCheckerResult.getData().get(0).getVersionUrl(),Float.valueOf(updateCheckerResult.getData().get(0).getVersionNo()), true);
                                    }else {    //选择更新
                                        showDialog(updateCheckerResult.getData().get(0).getVersionDesc(),updateCheckerResult.getData().get(0).getVersionUrl(),Float.valueOf(updateCheckerResult.getData().get(0).getVersionNo()), false);
                                    }
                                } else {
                                    if (isFromSettings){
                                        ToastUtils.shortToast(mContext, "当前已是最新版本");
                                    }
                                }
                            }else if (updateCheckerResult.getStatus()==3){    //不存在新版本
                                if (isFromSettings){
                                    //手动检查更新
                                    ToastUtils.shortToast(mContext, "当前已是最新版本");
                                }
                            }
                        }
                    }
                    // Failures are ignored; no message is shown, even for a manual check.
                    @Override
                    public void onFailure(int errorCode, String msg) {
                        super.onFailure(errorCode, msg);
                    }
                }
        );
    }

    public void showDialog(final String content, final String apkUrl,final float  apkcode, final boolean isFource) {
        // The dialog is built only after both storage permissions are granted; a denial just shows
        // a toast asking the user to allow them.
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(mContext, new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        }, new PermissionsResultAction() {
            @Override
            public void onGranted() {

                // apkcode is the server version as a float; the dialog is built only when it is
                // nonzero.
                if (apkcode!=0){    //获取新版本信息
                    // Forced and optional dialogs share the same confirm handling and differ only
                    // in the UpdateAppDialog type.
                    if (isFource){
                        //forceUpdate  如果强制更新
                        updateAppDialog = new UpdateAppDialog(getContext(), UpdateAppDialog.TYPE_FORCE, content, new UpdateAppDialog.SubmitListener() {
                            @Override
                            public void onClick() {
                                // On Wi-Fi the download starts at once; on any other connection
                                // the user must confirm first.
                                if (NetworkUtils.isWifi(getActivity())){
                                    goToDownload(apkUrl);
                                }else {
                                    showEnsureDialog(apkUrl);
                                }
                                // The update dialog closes after a confirm, even while the
                                // mobile-data confirmation is still open.
                                updateAppDialog.dismiss();
                            }
                        });
                    }else {
                        // can choose whether to update
                        updateAppDialog = new UpdateAppDialog(getContext(), UpdateAppDialog.TYPE_CHOOSE, content, new UpdateAppDialog.SubmitListener() {
                            @Override
                            public void onClick() {
                                if (NetworkUtils.isWifi(getActivity())){
                                    goToDownload(apkUrl);
                                }else {
                                    showEnsureDialog(apkUrl);
                                }
                                updateAppDialog.dismiss();
                            }
                        });
                    }
                }
                // Turns off cancelling, so the back key does not close the dialog.
                updateAppDialog.setCancelable(false);
                updateAppDialog.show();
            }

            @Override
            public void onDenied(String permission) {
                Toast.makeText(mContext, "获取权限失败，请点击后允许获取", Toast.LENGTH_SHORT).show();
            }
        }, true);

    }

    private void showEnsureDialog(final String apkUrl) {
        // Confirming starts the download; cancelling only closes this dialog, so nothing is
        // downloaded.
        ensuremsgDialog = new MsgDialog(getActivity(), "温馨提示", "您现在处于非WiFi条件下，确定要下载吗？", new MsgDialog.SubmitListener() {
            @Override
            public void onClick() {
                goToDownload(apkUrl);
                ensuremsgDialog.dismiss();
            }
        }, new MsgDialog.CanclListener() {
            @Override
            public void onClick() {
                ensuremsgDialog.dismiss();
            }
        });
        ensuremsgDialog.show();
    }

    private void goToDownload(String apkUrl) {
        // The service intent uses the application context and carries the APK URL and the
        // manual-check flag.
        Intent intent = new Intent(getActivity().getApplicationContext(), DownloadAppService.class);
        intent.putExtra("url", apkUrl);
        intent.putExtra("isFromSettings",isFromSettings);
        getActivity().startService(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards permission results so PermissionsManager can call onGranted or onDenied on the
        // pending action.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

}
