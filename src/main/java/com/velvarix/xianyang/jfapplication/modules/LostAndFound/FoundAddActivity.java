/*
 * Builds and submits a post about a found item. The user fills in text fields, picks a date and
 * attaches up to three photos from the gallery or camera. The photos are kept in mpiclist, and
 * while it holds fewer than three real photos, a trailing placeholder whose url is "default"
 * serves as the add button. On submit the fields are validated in order, and every real photo is
 * copied into uploadlist and uploaded one at a time, with each success callback removing the
 * finished photo and starting the next, while the returned image paths collect in imgurllist. When
 * the queue empties, or holds no photos to begin with, submitLFdata joins the paths, signs the
 * fields with MD5 and posts them.
 */
package com.velvarix.xianyang.jfapplication.modules.LostAndFound;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.aigestudio.datepicker.cons.DPMode;
import cn.aigestudio.datepicker.views.DatePicker;
import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;
import com.imnjh.imagepicker.SImagePicker;
import com.velvarix.xianyang.jfapplication.R;
import com.velvarix.xianyang.jfapplication.base.BaseActivity;
import com.velvarix.xianyang.jfapplication.base.BaseResultDto;
import com.velvarix.xianyang.jfapplication.base.KeyVauleBean;
import com.velvarix.xianyang.jfapplication.modules.LostAndFound.bean.FoundAddRequest;
import com.velvarix.xianyang.jfapplication.modules.LostAndFound.bean.PictureDto;
import com.velvarix.xianyang.jfapplication.modules.user.bean.UploadFileResult;
import com.velvarix.xianyang.jfapplication.utils.AppUtils;
import com.velvarix.xianyang.jfapplication.utils.BitmapUtil;
import com.velvarix.xianyang.jfapplication.utils.DateUtil;
import com.velvarix.xianyang.jfapplication.utils.FastJsonTools;
import com.velvarix.xianyang.jfapplication.utils.FileUtils;
import com.velvarix.xianyang.jfapplication.utils.GlideUtils;
import com.velvarix.xianyang.jfapplication.utils.MD5util;
import com.velvarix.xianyang.jfapplication.utils.PatternUtil;
import com.velvarix.xianyang.jfapplication.utils.StringUtils;
import com.velvarix.xianyang.jfapplication.utils.ToastUtils;
import com.velvarix.xianyang.jfapplication.utils.ViewUtils;
import com.velvarix.xianyang.jfapplication.widght.NoScrollGridView;
import com.velvarix.xianyang.jfapplication.widght.PhotoChoosePop;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * An activity whose layout comes from getResourcesId. The init, showLoadDialog, dismissDialog,
 * checkNetwork and checkSingleLogin it uses are inherited from BaseActivity.
 */
public class FoundAddActivity extends BaseActivity {


    @BindView(R.id.back_img)
    LinearLayout backImg;
    @BindView(R.id.et_sw_title)
    EditText etSwTitle;
    @BindView(R.id.et_sw_describe)
    EditText etSwDescribe;
    @BindView(R.id.tv_pick_time)
    TextView tvPickTime;
    @BindView(R.id.tv_pick_address)
    EditText tvPickAddress;
    @BindView(R.id.tv_contact)
    EditText tvContact;
    @BindView(R.id.tv_contact_address)
    EditText tvContactAddress;
    @BindView(R.id.tv_contact_number)
    EditText tvContactNumber;
    @BindView(R.id.et_wechat)
    EditText etWechat;
    @BindView(R.id.et_qq)
    EditText etQq;
    @BindView(R.id.ng_pic)
    NoScrollGridView ngPic;
    @BindView(R.id.tv_img_count)
    TextView tvImgCount;
    @BindView(R.id.tv_submit_sw)
    TextView tvSubmitSw;
    @BindView(R.id.tv_textcount)
    TextView tvTextcount;
    @BindView(R.id.textView4)
    TextView textView4;
    @BindView(R.id.textView3)
    TextView textView3;
    @BindView(R.id.apartment_items_tv)
    TextView apartmentItemsTv;


    @Override
    protected int getResourcesId() {
        return R.layout.activity_add;
    }

    /**
     * Holds the image paths returned by each successful upload, in upload order. The list is
     * cleared at every submit and then joined into the request's image field.
     */
    private ArrayList<String> imgurllist;
    private PicAdapter mpicAdapter;
    /**
     * Holds the photos shown in the grid, at most three entries. While there are fewer than three
     * real photos, the last entry is a placeholder with url "default" and uploaded false, which
     * the adapter draws as the add cell.
     */
    private ArrayList<PictureDto> mpiclist;
    /**
     * A working queue of photos still to upload. It is rebuilt from mpiclist on each submit and
     * drained from the front by the upload success callback.
     */
    private ArrayList<PictureDto> uploadlist;
    /**
     * The photo whose upload is in flight, so the success callback knows which entry to remove
     * from uploadlist.
     */
    private PictureDto currentpic;


    /**
     * Request codes that route results in onActivityResult: gallery pick, camera capture and crop.
     */
    private final int PHOTO_PICKED_WITH_DATA = 1001;
    private final int CAMERA_WITH_DATA = 1002;
    private final int CROP_PHOTO = 102;
    /**
     * A folder on external storage that receives both the camera output and the crop output.
     */
    private final String CAMERA_PATH = Environment.getExternalStorageDirectory() + "/CameraCache";
    private File PHOTO_DIR = new File(CAMERA_PATH);
    /**
     * The camera output file name, fixed when the activity is created. It is saved in
     * onSaveInstanceState so that, if the activity is recreated while the camera app is open, the
     * result handler still looks for the file the camera wrote.
     */
    private String FileName = System.currentTimeMillis() + ".jpg";
    private File mCurrentPhotoFile;
    private File mCacheFile;
    /**
     * How many more photos the gallery picker may return. choosePic recomputes it as three minus
     * the real photos; for example, one real photo leaves 2.
     */
    private int maxCount = 3;

    /**
     * Starts mpiclist with only the placeholder, so the grid shows a single add cell and the
     * counter reads 0/3. It also attaches a watcher that mirrors the trimmed description length
     * into tvTextcount.
     */
    @Override
    protected void init(Bundle savedInstanceState) {

        imgurllist = new ArrayList<>();
        mpiclist = new ArrayList<>();

        PictureDto pictureDto = new PictureDto();
        pictureDto.setUrl("default");
        pictureDto.setUploaded(false);
        mpiclist.add(pictureDto);
        mpicAdapter = new PicAdapter();
        ngPic.setAdapter(mpicAdapter);


        tvImgCount.setText("0" + "/3");

        etSwDescribe.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                //编辑框内容发生改变
                String content = etSwDescribe.getText().toString().trim();
                // An empty or all-whitespace description leaves the counter at its previous value.
                // Anything over 200 characters is shown capped; for example, 250 trimmed
                // characters displays 200/200.
                if (!StringUtils.isEmpty(content)) {
                    if (content.length() <= 200) {
                        tvTextcount.setText(content.length() + "/200");
                    } else {
                        tvTextcount.setText("200/200");
                    }
                }

            }
        });
    }

    /**
     * Binds the views. On recreation it restores the camera file name stored by
     * onSaveInstanceState, so the camera result is read from the same file.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        if (savedInstanceState != null) {
            FileName = savedInstanceState.getString("camera_file_name", FileName);
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("camera_file_name", FileName);
    }



    /**
     * Handles taps on back, the date field and submit. Taps that ViewUtils.isDoubleClick reports
     * as repeats are dropped before any branch runs.
     */
    @OnClick({R.id.back_img, R.id.tv_pick_time, R.id.tv_submit_sw})
    public void onClick(View view) {
        if (ViewUtils.isDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.tv_pick_time:
                // Shows an empty dialog, then replaces its window content with a single-date
                // picker opened at the current year and month. The dialog is dismissed once a date
                // is picked.
                final AlertDialog dialog = new AlertDialog.Builder(this).create();
                dialog.show();
                DatePicker picker = new DatePicker(this);
                Date currentdate = new Date();
                String year = DateUtil.dataFormat(currentdate, "yyyy");
                String month = DateUtil.dataFormat(currentdate, "MM");
                picker.setDate(Integer.valueOf(year), Integer.valueOf(month));
                picker.setMode(DPMode.SINGLE);
                picker.setOnDatePickedListener(new DatePicker.OnDatePickedListener() {
                    @Override
                    public void onDatePicked(String date) {
                        // The picked date arrives as a dash-separated string. With three parts it
                        // is rebuilt through Calendar and reformatted, so a value such as 2019-3-5
                        // is shown as 2019-03-05.
                        String[] datestr = date.split("-");
                        String year = "";
                        String month = "";
                        String day = "";
                        if (datestr != null && datestr.length > 0) {
                            if (datestr.length == 3) {
                                year = datestr[0];
                                month = datestr[1];
                                day = datestr[2];
                            }
                            Calendar calendar = Calendar.getInstance();
                            // Calendar months are zero-based
                            calendar.set(Integer.valueOf(year), Integer.valueOf(month) - 1, Integer.valueOf(day));
                            String dateshowstr = DateUtil.dataFormat(calendar.getTime(), "yyyy-MM-dd");
                            tvPickTime.setText(dateshowstr);
                        } else {
                            tvPickTime.setText(date);
                        }
                        dialog.dismiss();
                    }
                });
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.getWindow().setContentView(picker, params);
                dialog.getWindow().setGravity(Gravity.CENTER);

                break;
            case R.id.tv_submit_sw:

                // Required fields are checked in this order: title, description, pickup place,
                // then contact name. The first empty one stops the submission with a toast; the
                // pickup date is not among them.
                if (StringUtils.isEmpty(etSwTitle.getText().toString().trim())) {
                    ToastUtils.shortToast(this, "请输入标题");
                    return;
                }
                if (StringUtils.isEmpty(etSwDescribe.getText().toString().trim())) {
                    ToastUtils.shortToast(this, "请描述您捡到的物品");
                    return;
                }
                if (StringUtils.isEmpty(tvPickAddress.getText().toString().trim())) {
                    ToastUtils.shortToast(this, "请输入您捡拾失物的地点");
                    return;
                }
                if (StringUtils.isEmpty(tvContact.getText().toString().trim())) {
                    ToastUtils.shortToast(this, "请输入联系人姓名或者昵称");
                    return;
                }

                String number = tvContactNumber.getText().toString().trim();
                String wechat = etWechat.getText().toString().trim();
                String qq = etQq.getText().toString().trim();

                // At least one of phone, WeChat or QQ must be filled in. A phone number, when
                // given, must also pass PatternUtil's mobile-number check.
                if (StringUtils.isEmpty(number) && StringUtils.isEmpty(wechat) && StringUtils.isEmpty(qq)) {

                    ToastUtils.shortToast(this, "请至少输入一个联系方式（手机，微信，QQ）~");
                    return;
                }

                //判断是否是正确的手机号格式
                if (!StringUtils.isEmpty(number) && !PatternUtil.isValidMobilePhone(number)) {
                    ToastUtils.shortToast(this, "请输入正确的手机号格式");
                    return;
                }
                // Rebuilds the upload queue from every non-placeholder photo and clears earlier
                // results, so a repeated submit uploads all photos again instead of appending to
                // old paths.
                uploadlist = new ArrayList<>();
                imgurllist.clear();
                if (mpiclist != null && mpiclist.size() > 0) {
                    for (int i = 0; i < mpiclist.size(); i++) {
                        if (!mpiclist.get(i).getUrl().equals("default")) {
                            uploadlist.add(mpiclist.get(i));
                        }
                    }
                }

                // When there are photos, the loading dialog opens and the first photo is uploaded,
                // leaving the callback to chain the rest and call submitLFdata. With no photos the
                // form is submitted at once.
                if (uploadlist != null && uploadlist.size() > 0) {
                    showLoadDialog();
                    currentpic = uploadlist.get(0);
                    uploadFile(this, currentpic.getUrl());
                } else {
                    submitLFdata();
                }

                break;
            default:
                break;
        }
    }


    /**
     * 文件上传
     *
     * @param context 参数
     */

    public void uploadFile(Context context, String url) {

        // Posts the local file as the multipart form field "file" to the base URL plus /image. The
        // loading dialog stays open across the whole chain until a failure or the final submit's
        // response closes it.
        File file = new File(url);
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("file", file);
        HttpRequest.post(AppUtils.getAppBaseUrl(this) + "/image", params, new BaseHttpRequestCallback<UploadFileResult>() {
            @Override
            public void onStart() {
                super.onStart();
                checkNetwork();
            }

            @Override
            protected void onSuccess(UploadFileResult baseResultDto) {
                super.onSuccess(baseResultDto);


                // Proceeds only when a result arrived and checkSingleLogin accepts its status and
                // message. Status 0 is success; any other status shows a toast, closes the dialog
                // and leaves the queued photos waiting.
                if (baseResultDto != null && checkSingleLogin(baseResultDto.getStatus(), baseResultDto.getMessage())) {
                    if (baseResultDto != null) {
                        if (baseResultDto.getStatus() != 0) {
                            ToastUtils.shortToast(FoundAddActivity.this, "上传图片失败，请重试");
                            dismissDialog();
                        } else {
                            // Records the returned path from getHeadimg. A null path is skipped,
                            // so imgurllist can end up shorter than the number of photos.
                            if (baseResultDto != null && baseResultDto.getHeadimg() != null) {
                                imgurllist.add(baseResultDto.getHeadimg());
                            }

                            // Removes the finished photo from the queue. If any remain, only the
                            // first is started; otherwise the form is submitted. For example, with
                            // photos A and B: A uploads and is removed, B starts; B uploads and is
                            // removed, the queue is empty, and submitLFdata runs.
                            if (uploadlist != null && uploadlist.size() > 0) {
                                uploadlist.remove(currentpic);
                            }
                            if (uploadlist != null) {

                                if (uploadlist.size() > 0) {
                                    for (PictureDto pic :
                                            uploadlist) {
                                        currentpic = pic;
                                        uploadFile(FoundAddActivity.this, currentpic.getUrl());
                                        // upload one at a time; the next one starts from this callback
                                        break;
                                    }

                                } else {

                                    //提交
                                    submitLFdata();
                                }

                            }


                        }
                    }

                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                // A transport failure ends the chain with a toast. Paths already gathered are
                // discarded by the next submit, which uploads every photo again.
                dismissDialog();
                ToastUtils.shortToast(FoundAddActivity.this, "上传图片失败，请重试");
            }
        });
    }


    /**
     * Rereads every field at submit time, joins the image paths, computes an MD5 signature over a
     * key-value list and posts the request to /addinformation.
     */
    private void submitLFdata() {
        String titlestr = etSwTitle.getText().toString().trim();
        String desc = etSwDescribe.getText().toString().trim();
        String address = tvPickAddress.getText().toString().trim();
        String tvname = tvContact.getText().toString().trim();
        String number = tvContactNumber.getText().toString().trim();
        String wechat = etWechat.getText().toString().trim();
        String qq = etQq.getText().toString().trim();
        String pictime = tvPickTime.getText().toString().trim();
        String contactaddress = tvContactAddress.getText().toString().trim();


        //准备参数
        String imgjson = "";
        if (imgurllist != null && imgurllist.size() > 0) {
            for (String url : imgurllist) {
                imgjson = imgjson + url + "-";
            }
        }

        if (pictime == null) {
            ToastUtils.shortToast(this, "请选择捡拾时间");
            return;
        }


        //准备签名
        ArrayList<KeyVauleBean> keylists = new ArrayList<>();
        keylists.add(new KeyVauleBean("concactaddress", contactaddress == null ? "" : contactaddress));
        keylists.add(new KeyVauleBean("concactname", tvname == null ? "" : tvname));
        keylists.add(new KeyVauleBean("concactqq", qq == null ? "" : qq));
        keylists.add(new KeyVauleBean("concacttel", number == null ? "" : number));
        keylists.add(new KeyVauleBean("concactweixin", wechat == null ? "" : wechat));
        keylists.add(new KeyVauleBean("details", desc == null ? "" : desc));
        keylists.add(new KeyVauleBean("findaddress", address == null ? "" : address));
        keylists.add(new KeyVauleBean("findname", titlestr == null ? "" : titlestr));
        keylists.add(new KeyVauleBean("findtime", pictime == null ? "" : pictime));
        keylists.add(new KeyVauleBean("identity", AppUtils.getIdentity(this)));
        keylists.add(new KeyVauleBean("image", imgjson));
        keylists.add(new KeyVauleBean("token", AppUtils.getToken(this)));


        // Identity and token come from AppUtils, both for the signed list and on the request
        // itself.
        FoundAddRequest request = new FoundAddRequest();

        request.setIdentity(AppUtils.getIdentity(this));
        request.setToken(AppUtils.getToken(this));

        request.setSign(MD5util.signedMD5FromParam(keylists));

        request.setConcactaddress(contactaddress == null ? "" : contactaddress);
        request.setConcactqq(qq == null ? "" : qq);
        request.setConcacttel(number == null ? "" : number);
        request.setConcactweixin(wechat == null ? "" : wechat);
        request.setConcatname(tvname == null ? "" : tvname);
        request.setDetails(desc == null ? "" : desc);
        request.setFindaddress(address == null ? "" : address);
        request.setFindname(titlestr == null ? "" : titlestr);
        request.setFindtime(pictime == null ? "" : pictime);
        request.setImage(imgjson);


        // FastJsonTools turns the request object into post parameters. onStart checks the network
        // and shows the loading dialog before the call.
        HttpRequest.post(AppUtils.getAppBaseUrl(this) + "/addinformation", FastJsonTools.getPostRequestParams(request), new BaseHttpRequestCallback<BaseResultDto>() {
            @Override
            public void onStart() {
                super.onStart();
                checkNetwork();
                showLoadDialog();

            }

            @Override
            protected void onSuccess(BaseResultDto baseResultDto) {
                super.onSuccess(baseResultDto);
                dismissDialog();
                // Status 0 shows a thank-you toast and closes the screen. Any other status shows
                // the server message, or a generic failure text when that message is null.
                if (baseResultDto != null && checkSingleLogin(baseResultDto.getStatus(), baseResultDto.getMessage())) {
                    if (baseResultDto!=null&&baseResultDto.getStatus() == 0) {
                        ToastUtils.shortToast(FoundAddActivity.this, "感谢您的举手之劳，请等待失主联系~");
                        finish();
                    } else {
                        ToastUtils.shortToast(FoundAddActivity.this, baseResultDto.getMessage() == null ? "提交失败，请稍后重试" : baseResultDto.getMessage());
                    }

                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                dismissDialog();
                // The failure message from the HTTP layer is shown as it is.
                ToastUtils.shortToast(FoundAddActivity.this, msg);
            }
        });


    }


    /**
     * A grid adapter over mpiclist. Each cell is either a photo with a delete button or the
     * placeholder add cell.
     */
    private class PicAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mpiclist.size();
        }

        @Override
        public Object getItem(int position) {
            return mpiclist.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;

            if (convertView == null) {
                convertView = LayoutInflater.from(FoundAddActivity.this).inflate(R.layout.adapter_pic_choose, null);
                viewHolder = new ViewHolder();
                viewHolder.ivImgShow = (ImageView) convertView.findViewById(R.id.iv_img_show);
                viewHolder.ivDelete = (ImageView) convertView.findViewById(R.id.iv_delete);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Uploaded entries are loaded by URL through GlideUtils. Local entries show their file
            // path parsed as a URI, and the placeholder shows the add icon with the delete button
            // hidden.
            if (mpiclist.get(position).isUploaded()) {
                GlideUtils.loadImg(FoundAddActivity.this, mpiclist.get(position).getUrl(), viewHolder.ivImgShow);
                viewHolder.ivDelete.setVisibility(View.VISIBLE);
            } else {
                if (mpiclist.get(position).getUrl().equals("default")) {
                    viewHolder.ivImgShow.setImageResource(R.mipmap.img_choose_add);
                    viewHolder.ivDelete.setVisibility(View.GONE);
                } else {
                    viewHolder.ivImgShow.setImageURI(Uri.parse(mpiclist.get(position).getUrl()));
                    viewHolder.ivDelete.setVisibility(View.VISIBLE);
                }

            }
            // Listeners are reattached on every getView call, so the captured position matches the
            // cell even when it is recycled. Tapping the placeholder opens choosePic.
            viewHolder.ivImgShow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mpiclist.get(position).getUrl().equals("default")) {
                        choosePic();
                    } else {
                        showPicDetail();
                    }
                }

                private void showPicDetail() {


                }
            });


            viewHolder.ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When the list holds three real photos, deleting one removes it and appends a
                    // fresh placeholder, so the counter reads 2/3 and an add cell returns.
                    // Otherwise the placeholder is already last and only the photo at the captured
                    // position is removed.
                    if (mpiclist.size() == 3 && !mpiclist.get(mpiclist.size() - 1).getUrl().equals("default")) {
                        PictureDto pictrue = mpiclist.get(position);
                        mpiclist.remove(pictrue);
                        tvImgCount.setText(mpiclist.size() + "/3");
                        PictureDto defaultpic = new PictureDto();
                        defaultpic.setUploaded(false);
                        defaultpic.setUrl("default");
                        mpiclist.add(defaultpic);
                    } else {
                        PictureDto pictrue = mpiclist.get(position);
                        mpiclist.remove(pictrue);
                        tvImgCount.setText(mpiclist.size() + "/3");
                    }
                    mpicAdapter.notifyDataSetChanged();

                }
            });

            return convertView;
        }

        /**
         * Holds the cell's two image views, so recycled cells skip the findViewById lookups.
         */
        class ViewHolder {
            ImageView ivImgShow;
            ImageView ivDelete;
        }
    }


    /**
     * Counts the real photos to set maxCount and refuses when three are present. It then requests
     * camera and storage permissions before showing the album/camera popup.
     */
    private void choosePic() {
        maxCount = 3;

        int currentsize = 0;

        if (mpiclist != null && mpiclist.size() > 0) {
            for (int i = 0; i < mpiclist.size(); i++) {
                if (!mpiclist.get(i).getUrl().equals("default")) {
                    currentsize++;
                }
            }
        }
        // For example, two real photos give maxCount 3 - 2 = 1, while three photos show a limit
        // toast and return.
        if (currentsize < 3) {
            maxCount = maxCount - currentsize;
        } else {

            Toast.makeText(this, "图片数据数据已达最大限制不能再选择", Toast.LENGTH_SHORT).show();
            return;
        }


        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, new String[]{
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                },
                new PermissionsResultAction() {
                    @Override
                    public void onGranted() {

                        PhotoChoosePop choosePop = new PhotoChoosePop(FoundAddActivity.this, new PhotoChoosePop.CheckLisener() {
                            @Override
                            public void onClickAlbum() {
                                // The gallery path opens SImagePicker with three columns and at
                                // most maxCount picks, using a fresh compressed-file path. Its
                                // result returns under PHOTO_PICKED_WITH_DATA.
                                PhotoChoosePop.dismissPop();
                                //选择相册
                                String newfilePathPhoto = AppUtils.compressedNewPath();
                                SImagePicker
                                        .from(FoundAddActivity.this)
                                        .rowCount(3)
                                        .pickMode(1)
                                        .maxCount(maxCount)
                                        .cropFilePath(newfilePathPhoto)
                                        .forResult(PHOTO_PICKED_WITH_DATA);

                            }

                            @Override
                            public void onClickCamera() {
                                PhotoChoosePop.dismissPop();
                                // The camera path needs mounted external storage. The photo is
                                // written to FileName inside PHOTO_DIR, creating the folder first
                                // if it is missing.
                                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                                    if (!PHOTO_DIR.exists()) {
                                        PHOTO_DIR.mkdirs();
                                    }
                                    mCurrentPhotoFile = new File(PHOTO_DIR, FileName);
                                    Intent intentC = new Intent("android.media.action.IMAGE_CAPTURE");
                                    // From API 24 the camera receives a FileProvider content URI
                                    // with read permission granted, since plain file URIs may not
                                    // be passed to other apps there. Older versions get a file
                                    // URI.
                                    if (Build.VERSION.SDK_INT >= 24) {
                                        Uri imageUri = FileProvider.getUriForFile(FoundAddActivity.this, "com.velvarix.xianyang.jfapplication.fileProvider", mCurrentPhotoFile);
                                        intentC.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        intentC.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                                    } else {
                                        intentC.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCurrentPhotoFile));
                                    }
                                    startActivityForResult(intentC, CAMERA_WITH_DATA);
                                } else {
                                    ToastUtils.shortToast(FoundAddActivity.this, "没有SD卡");
                                }

                            }

                            @Override
                            public void onCancel() {
                                PhotoChoosePop.dismissPop();
                            }
                        });
                        // The popup is anchored to apartmentItemsTv.
                        choosePop.showPop(apartmentItemsTv);

                    }

                    @Override
                    public void onDenied(String permission) {

                        ToastUtils.shortToast(FoundAddActivity.this, "没有获取图片的权限");
                    }
                });
    }


    /**
     * A resultCode of 0 is RESULT_CANCELED, so cancelled camera, gallery and crop results all
     * return early.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == 0) {
            return;
        }

        switch (requestCode) {
            //拍照完成回来
            case CAMERA_WITH_DATA: {
                //判断文件是否存在
                if (mCurrentPhotoFile == null || !mCurrentPhotoFile.exists()) {
                    mCurrentPhotoFile = new File(PHOTO_DIR, FileName);
                }

                // Camera shots go through the crop step before they join the list.
                startPhotoZoom(Uri.fromFile(mCurrentPhotoFile));
                break;
            }

            case PHOTO_PICKED_WITH_DATA: {
                // Each picked path is compressed into a new file through BitmapUtil, and the
                // compressed path is added. addPictoList skips an empty path.
                ArrayList<String> pathList = data.getStringArrayListExtra("EXTRA_RESULT_SELECTION");
                if (pathList != null && pathList.size() > 0) {
                    for (int i = 0; i < pathList.size(); i++) {
                        mCurrentPhotoFile = new File(pathList.get(i));
                        String newfilePathPhoto = AppUtils.compressedNewPath();
                        String compressedPath = BitmapUtil.saveBitmapToFile(mCurrentPhotoFile, newfilePathPhoto);
                        addPictoList(compressedPath);
                    }

                }
                break;
            }
            case CROP_PHOTO: {
                // The crop wrote to mCacheFile, which startPhotoZoom chose before launching it,
                // and that path joins the list.
                String url = mCacheFile.getAbsolutePath();
                addPictoList(url);
                break;
            }

        }


    }

    /**
     * Replaces the trailing placeholder with the new photo and re-adds a placeholder only while
     * the list stays under three entries. A list of three real photos is left unchanged, so
     * further picks are dropped.
     */
    private void addPictoList(String url) {
        if (!StringUtils.isEmpty(url)) {

            // For example, [A, B, default] becomes [A, B, C], and the counter reads 3/3 with no
            // add cell.
            if (mpiclist.size() == 3 && mpiclist.get(mpiclist.size() - 1).getUrl().equals("default")) {
                PictureDto pic = new PictureDto();
                pic.setUrl(url);
                pic.setUploaded(false);
                mpiclist.remove(mpiclist.size() - 1);
                mpiclist.add(pic);
                tvImgCount.setText(mpiclist.size() + "/3");
            } else if (mpiclist.size() < 3) {
                PictureDto pic = new PictureDto();
                pic.setUrl(url);
                pic.setUploaded(false);
                mpiclist.remove(mpiclist.size() - 1);
                mpiclist.add(pic);

                tvImgCount.setText(mpiclist.size() + "/3");
                if (mpiclist.size() < 3) {
                    //添加一个默认图
                    PictureDto picdefault = new PictureDto();
                    picdefault.setUrl("default");
                    picdefault.setUploaded(false);
                    mpiclist.add(picdefault);
                }
            }

            mpicAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Starts the system crop action on the captured photo. The output goes into a new time-named
     * file in PHOTO_DIR, which is kept in mCacheFile for the CROP_PHOTO result.
     */
    public void startPhotoZoom(Uri uri) {
        String fileName = System.currentTimeMillis() + ".jpg";
        if (!PHOTO_DIR.exists()) {
            PHOTO_DIR.mkdirs();
        }
        mCacheFile = new File(PHOTO_DIR, fileName);
        Uri outputUri = Uri.fromFile(new File(mCacheFile.getPath()));

        // FileUtils.getPath resolves the incoming URI to a file path, which API 19 and above use
        // to build the input URI.
        String url = FileUtils.getPath(this, uri);
        Intent intent = new Intent("com.android.camera.action.CROP");


        // API 24 and above wrap the path in a FileProvider content URI with read permission.
        // Versions 19 to 23 pass a file URI built from the path, and older versions pass the
        // original URI.
        if (Build.VERSION.SDK_INT >= 24) {
            Uri imageUri = FileProvider.getUriForFile(
                    this,
                    "com.velvarix.xianyang.jfapplication.fileProvider",
                    new File(url));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra("noFaceDetection", true);
            intent.setDataAndType(imageUri, "image/*");

        } else if ((Build.VERSION.SDK_INT >= 19) && (Build.VERSION.SDK_INT < 24)) {
            intent.setDataAndType(Uri.fromFile(new File(url)), "image/*");
        } else {
            intent.setDataAndType(uri, "image/*");
        }
        // Requests a crop with aspect ratio 19 to 20, scaled to 600 by 600, written as JPEG to
        // outputUri.
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 19);
        intent.putExtra("aspectY", 20);
        intent.putExtra("outputX", 600);
        intent.putExtra("outputY", 600);
        intent.putExtra("output", outputUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

        startActivityForResult(intent, CROP_PHOTO);
    }


}
