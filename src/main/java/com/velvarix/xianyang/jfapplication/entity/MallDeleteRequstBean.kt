/*
 * Wraps a list of detail id strings in one request value.
 */
package com.velvarix.xianyang.jfapplication.entity

data class MallDeleteRequstBean(val detailIdArr: List<String>)
