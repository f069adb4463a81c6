/*
 * Tells Luban which images to compress: returns true only for a non-empty path not containing
 * ".gif", case-insensitive.
 */
package com.velvarix.xianyang.jfapplication.main.me.fragment

import android.text.TextUtils
import top.zibin.luban.CompressionPredicate

object NonGifFilter : CompressionPredicate {
    override fun apply(s: String?): Boolean {
        return if(TextUtils.isEmpty(s)){
            false
        }else{
            !(s!!.toLowerCase().contains(".gif"))
        }
    }
}
