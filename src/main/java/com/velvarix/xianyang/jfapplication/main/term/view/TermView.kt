/*
 * Marker contract for the term screen; it adds no methods beyond IView.
 */
package com.velvarix.xianyang.jfapplication.main.term.view

import com.velvarix.xianyang.jfapplication.base.IView

interface TermView : IView {

}
