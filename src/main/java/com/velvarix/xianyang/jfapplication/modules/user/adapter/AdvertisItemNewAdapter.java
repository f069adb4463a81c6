package com.velvarix.xianyang.jfapplication.modules.user.adapter;

import android.content.Context;
import com.velvarix.xianyang.jfapplication.modules.user.bean.AdvertiseItem;
import java.util.List;

/**
 * The items of one recommendation group in a grid cell: picture and name, as AdvertisItemAdapter shows them.
 */
public class AdvertisItemNewAdapter extends AdvertisItemAdapter {

    /**
     * Adds nothing, so rows look and behave exactly as in AdvertisItemAdapter.
     */
    public AdvertisItemNewAdapter(Context context, List<AdvertiseItem> mlist) {
        super(context, mlist);
    }
}
