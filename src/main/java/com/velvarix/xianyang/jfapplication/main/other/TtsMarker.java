/*
 * Declares a public interface with no methods or constants.
 */
package com.velvarix.xianyang.jfapplication.main.other;

public interface TtsMarker {
}
