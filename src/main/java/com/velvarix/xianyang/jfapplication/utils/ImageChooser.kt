/*
 * Works in two phases. First, chooseFromGallery or takePicture starts an activity from the
 * builder's fragment. Then the fragment must forward its onActivityResult to addImageChooseResult,
 * which finds the source file, decodes it with downsampling and writes a compressed copy. Every
 * file goes into the builder's directory under a time-stamped name, and this class never deletes
 * any of them.
 */
package com.velvarix.xianyang.jfapplication.utils

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.provider.MediaStore
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import java.io.File
import java.io.FileOutputStream

/**
 * Picks an image from the gallery or the camera for a fragment, scales it to the expected size,
 * writes it at most maxSize KB as a JPEG and hands bitmap and file to the callback.
 */
class ImageChooser private constructor(private val builder: ImageChooserBuilder) {

    interface ImageChooserCallback {
        fun onImageChosen(bitmap: Bitmap, mImageFile: File)
    }

    /**
     * Set by takePicture and read when the camera result arrives, so the same chooser instance
     * must receive that result.
     */
    private var cameraFile: File? = null

    fun chooseFromGallery() {
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        builder.fragment?.startActivityForResult(intent, REQUEST_GALLERY)
    }

    fun takePicture() {
        val fragment = builder.fragment ?: return
        val file = newFile("camera_")
        cameraFile = file
        // The authority must belong to a FileProvider configured to share this directory;
        // otherwise getUriForFile throws.
        val uri = FileProvider.getUriForFile(fragment.requireContext(), builder.authority, file)
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        fragment.startActivityForResult(intent, REQUEST_CAMERA)
    }

    fun addImageChooseResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A cancelled pick or capture ends here without calling the callback.
        if (resultCode != Activity.RESULT_OK) return
        val context = builder.fragment?.context ?: return
        val source: File = when (requestCode) {
            REQUEST_CAMERA -> cameraFile ?: return
            REQUEST_GALLERY -> {
                val uri = data?.data ?: return
                val file = newFile("gallery_")
                // Copies the picked content into a local file so it can be decoded by path. If the
                // stream cannot be opened, the result is dropped silently.
                context.contentResolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } } ?: return
                file
            }
            else -> return
        }
        val bitmap = decode(source) ?: return
        val out = newFile("image_")
        var quality = 100
        // Rewrites the file at quality 100, then 90, and so on, until it is within maxSize KB. A
        // maxSize of 0 means one pass at 100. With maxSize 200 and sizes of 600, 350 and 180 KB,
        // it stops after the pass at quality 80. After the pass at quality 10 it stops regardless
        // of size.
        do {
            FileOutputStream(out).use { bitmap.compress(Bitmap.CompressFormat.JPEG, quality, it) }
            quality -= 10
        } while (builder.maxSize > 0 && out.length() > builder.maxSize * 1024L && quality > 0)
        // Hands over the decoded bitmap, not one re-read from the compressed file.
        builder.callback?.onImageChosen(bitmap, out)
    }

    private fun decode(file: File): Bitmap? {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(file.absolutePath, bounds)
        var sample = 1
        // Halves while both sides would still reach the expected size. For 4000x3000 and an
        // expected 1000x750, the sample becomes 2 and then 4, and 8 is rejected. An expectedWidth
        // of 0 disables this.
        while (builder.expectedWidth > 0 && bounds.outWidth / (sample * 2) >= builder.expectedWidth &&
            bounds.outHeight / (sample * 2) >= builder.expectedHeight) sample *= 2
        val bitmap = BitmapFactory.decodeFile(file.absolutePath, BitmapFactory.Options().apply { inSampleSize = sample })
            ?: return null
        // Without the ratio kept, the image is stretched to exactly the expected size.
        if (builder.keepRatio || builder.expectedWidth <= 0) return bitmap
        return Bitmap.createScaledBitmap(bitmap, builder.expectedWidth, builder.expectedHeight, true)
    }

    private fun newFile(prefix: String): File {
        val dir = File(builder.directory)
        dir.mkdirs()
        return File(dir, prefix + System.currentTimeMillis() + ".jpg")
    }

    /**
     * Every setting is optional. Without a fragment nothing starts, and without a callback the
     * result is dropped.
     */
    class ImageChooserBuilder {
        internal var fragment: Fragment? = null
        internal var authority = ""
        internal var directory = ""
        internal var keepRatio = true
        /**
         * In KB; 0 turns off the quality loop.
         */
        internal var maxSize = 0
        internal var expectedWidth = 0
        internal var expectedHeight = 0
        internal var callback: ImageChooserCallback? = null

        fun withFragment(fragment: Fragment) = apply { this.fragment = fragment }
        fun withAuthority(authority: String) = apply { this.authority = authority }
        fun withDirectory(directory: String) = apply { this.directory = directory }
        fun setRatioStatus(keepRatio: Boolean) = apply { this.keepRatio = keepRatio }
        fun setMaxSize(maxSize: Int) = apply { this.maxSize = maxSize }
        fun setExpectedSize(width: Int, height: Int) = apply { expectedWidth = width; expectedHeight = height }
        fun withOnImageCallback(callback: ImageChooserCallback) = apply { this.callback = callback }
        fun build() = ImageChooser(this)
    }

    companion object {
        /**
         * Any other request code is ignored by addImageChooseResult, so a fragment may forward
         * every result to it.
         */
        private const val REQUEST_GALLERY = 0x1101
        private const val REQUEST_CAMERA = 0x1102
    }
}
