/*
 * Empty AppGlideModule subclass that overrides none of the module's methods.
 */
package com.velvarix.xianyang.jfapplication.utils;

import com.bumptech.glide.module.AppGlideModule;

public final class MyAppGlideModule extends AppGlideModule { }
