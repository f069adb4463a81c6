/*
 * Opens CustomPreviewActivity directly with a data list of ImageInfo and a start index. The list
 * holds one picture of type 1 and one video of type 2 with a thumbnail URL, and index 1 starts the
 * pager on the video. The test finds the video page, taps its thumbnail to start playback, then
 * pauses and stops the activity and expects the thumbnail to show again.
 */
package com.velvarix.xianyang.jfapplication.main.mall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import androidx.viewpager.widget.ViewPager;

import com.lzy.ninegrid.ImageInfo;
import com.velvarix.xianyang.jfapplication.JobSupport;
import com.velvarix.xianyang.jfapplication.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

public class CustomPreviewActivityTest extends JobSupport {

    @Test
    public void pagesPicturesAndPlaysAVideoUntilTheScreenStops() {
        // the extras the banner and the goods' picture grid put
        ArrayList<ImageInfo> data = new ArrayList<>();
        ImageInfo picture = new ImageInfo();
        picture.setType(1);
        picture.setBigImageUrl(SERVER.baseUrl() + "files/banner1.png");
        ImageInfo video = new ImageInfo();
        video.setType(2);
        video.setThumbnailUrl(SERVER.baseUrl() + "files/banner2.png");
        video.setVideoUrl(SERVER.baseUrl() + "files/v.mp4");
        data.add(picture);
        data.add(video);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomPreviewActivity.class)
                .putParcelableArrayListExtra("data", data).putExtra("index", 1);
        // setup runs create, start and resume, so the pager is built before it is read.
        ActivityController<CustomPreviewActivity> controller = Robolectric.buildActivity(CustomPreviewActivity.class, intent).setup();
        ViewPager pager = controller.get().findViewById(R.id.viewPager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        ViewGroup page = null;
        // The video page is found by its first child being a VideoView rather than by child index.
        for (int i = 0; i < pager.getChildCount(); i++)
            if (((ViewGroup) pager.getChildAt(i)).getChildAt(0) instanceof VideoView) page = (ViewGroup) pager.getChildAt(i);
        // Child 1 of the video page is the thumbnail laid over the VideoView.
        View thumbnail = page.getChildAt(1);
        click(thumbnail);
        assertEquals(View.GONE, thumbnail.getVisibility());
        assertTrue(((VideoView) page.getChildAt(0)).isPlaying());
        // Pausing and then stopping the screen must bring the thumbnail back.
        controller.pause().stop();
        assertEquals(View.VISIBLE, thumbnail.getVisibility());
    }
}
