/*
 * Declares an empty utility class that has no fields or methods.
 */
package com.velvarix.xianyang.jfapplication.utils;

public class UploadFileLUtils {
}
