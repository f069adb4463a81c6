// Stand-in for SImagePicker: opens PhotoPickerActivity, which returns the picked image paths as EXTRA_RESULT_SELECTION.
package com.imnjh.imagepicker;

import android.app.Activity;
import android.content.Intent;

import com.imnjh.imagepicker.activity.PhotoPickerActivity;

public final class SImagePicker {
    /** pickMode: several images / one avatar image cropped square into cropFilePath. */
    public static final int MODE_IMAGE = 1, MODE_AVATAR = 2;
    private final Activity activity;
    private androidx.fragment.app.Fragment fragment;   // from(Fragment): the result goes to the fragment
    private int pickMode = MODE_IMAGE;
    private int maxCount = 1;
    private String cropFilePath;

    private SImagePicker(Activity activity) {
        this.activity = activity;
    }

    public static SImagePicker from(Activity activity) {
        return new SImagePicker(activity);
    }

    public static SImagePicker from(androidx.fragment.app.Fragment fragment) {
        SImagePicker picker = new SImagePicker(fragment.requireActivity());
        picker.fragment = fragment;
        return picker;
    }

    /**
     * rowCount ignores its argument in this stub, whereas SImagePicker uses it as the number of
     * columns in its picture grid.
     */
    public SImagePicker rowCount(int rowCount) {
        return this;
    }

    public SImagePicker pickMode(int mode) {
        pickMode = mode;
        return this;
    }

    public SImagePicker maxCount(int count) {
        maxCount = count;
        return this;
    }

    public SImagePicker cropFilePath(String path) {
        cropFilePath = path;
        return this;
    }

    public void forResult(int requestCode) {
        Intent intent = new Intent(activity, PhotoPickerActivity.class)
                .putExtra(PhotoPickerActivity.EXTRA_PICK_MODE, pickMode)
                .putExtra(PhotoPickerActivity.EXTRA_MAX_COUNT, maxCount)
                .putExtra(PhotoPickerActivity.EXTRA_CROP_FILE, cropFilePath);
        if (fragment != null) fragment.startActivityForResult(intent, requestCode);
        else activity.startActivityForResult(intent, requestCode);
    }
}
