/*
 * Builds each ViewPager page from the items last passed to setData, loading pictures with Glide. A
 * video page stacks a VideoView under its thumbnail; tapping the thumbnail hides it, starts
 * playback and records the VideoView in playing. reset stops every recorded video and shows the
 * thumbnails again. destroyItem stops a recorded video when its page is dropped, so playback does
 * not outlive its page.
 */
package com.velvarix.xianyang.jfapplication.main.mall.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.VideoView
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.lzy.ninegrid.ImageInfo

/**
 * Pages of the preview screen: a picture (type 1) shows its big image; a video (type 2) shows its
 * thumbnail and plays when the thumbnail is tapped.
 */
class PreviewAdapter(private val context: Context) : PagerAdapter() {

    private val data = ArrayList<ImageInfo>()

    /** Videos started and not yet reset. */
    private val playing = ArrayList<VideoView>()

    /**
     * Replaces the items with a copy of list; null leaves the pager with no pages.
     */
    fun setData(list: List<ImageInfo>?) {
        data.clear()
        if (list != null) data.addAll(list)
        notifyDataSetChanged()
    }

    /** Stops every started video and shows its thumbnail again. */
    fun reset() {
        // Each video's tag is the thumbnail ImageView set in instantiateItem, so it can be shown
        // again over the stopped video.
        for (video in playing) {
            video.stopPlayback()
            (video.tag as View).visibility = View.VISIBLE
        }
        playing.clear()
    }

    override fun getCount(): Int = data.size

    /**
     * instantiateItem returns the page view itself as the key, so identity is the match.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val info = data[position]
        val page = FrameLayout(context)
        val image = ImageView(context)
        image.scaleType = ImageView.ScaleType.FIT_CENTER
        // Any type other than 2 is shown as a picture.
        if (info.type == 2) {
            // Added before the thumbnail, so it is child 0 and lies under the image, which covers
            // it until tapped.
            val video = VideoView(context)
            video.tag = image
            page.addView(video, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            image.setOnClickListener {
                image.visibility = View.GONE
                video.setVideoPath(info.videoUrl)
                video.start()
                playing.add(video)
            }
            Glide.with(context).load(info.thumbnailUrl).into(image)
        } else {
            Glide.with(context).load(info.bigImageUrl).into(image)
        }
        page.addView(image, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        container.addView(page)
        return page
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        val page = obj as ViewGroup
        val video = page.getChildAt(0)
        // Child 0 is a VideoView only on video pages; remove returns true just for a started
        // video, which is stopped before its page leaves.
        if (video is VideoView && playing.remove(video)) video.stopPlayback()
        container.removeView(page)
    }
}
