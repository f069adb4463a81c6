// Stand-in for Matisse's CaptureStrategy (public storage flag, FileProvider authority, directory).
package com.zhihu.matisse.internal.entity;

public class CaptureStrategy {
    /**
     * The arguments are dropped; Matisse keeps them for camera capture.
     */
    public CaptureStrategy(boolean isPublic, String authority, String directory) {
    }
}
