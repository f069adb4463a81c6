/*
 * Declares a detector that consumes MotionEvents, reports scaling or dragging state and forwards
 * gestures to a listener.
 */
package com.velvarix.xianyang.jfapplication.widght.PhtotoViewAttacher.gestures;

import android.view.MotionEvent;

public interface GestureDetector {

  boolean onTouchEvent(MotionEvent ev);

  boolean isScaling();

  boolean isDragging();

  void setOnGestureListener(OnGestureListener listener);

}
