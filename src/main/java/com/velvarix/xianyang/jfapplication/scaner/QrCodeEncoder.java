/*
 * Renders text as a QR code Bitmap using ZXing. QRCodeWriter produces a BitMatrix of the requested
 * size, and each cell is copied into an ARGB_8888 pixel array as the foreground or background
 * color. The shorter overload draws black on white.
 */
package com.velvarix.xianyang.jfapplication.scaner;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

public class QrCodeEncoder {

    /**
     * 生成二维码
     */
    public static Bitmap encodeQrCode(CharSequence data, int width, int height, int backgroundColor, int foregroundColor) {
        // Null data, empty text and a WriterException all end with a null result.
        Bitmap bitmap = null;
        if (data != null) {
            try {
                if ("".equals(data) || data.length() < 1) {
                    return null;
                }
                //生成二维矩阵,编码时直接指定大小
                Hashtable<EncodeHintType, Object> hints = new Hashtable<>();
                hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
                BitMatrix matrix = new QRCodeWriter().encode(data+""
                        , BarcodeFormat.QR_CODE, width, height
                        , hints);

                // Pixels are row-major: for width 200, cell (3, 2) goes to index 2*200+3 = 403.
                int[] pixels = new int[width * height];
                for (int y = 0; y < height; y++) {
                    for (int x = 0; x < width; x++) {
                        if (matrix.get(x, y)) {
                            pixels[y * width + x] = foregroundColor;
                        } else {
                            pixels[y * width + x] = backgroundColor;
                        }
                    }
                }
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            } catch (WriterException e) {
                e.printStackTrace();
            }
            return bitmap;
        }
        return null;
    }

    /**
     * 生成二维码，白底黑码
     */
    public static Bitmap encodeQrCode(CharSequence data, int width, int height) {
        // Opaque white (0xFFFFFFFF) background, opaque black (0xFF000000) code.
        return encodeQrCode(data, width, height, 0xFFFFFFFF, 0xFF000000);
    }
}
