/*
 * File-private exception whose message asks callers to invoke attach first.
 */
package com.velvarix.xianyang.jfapplication.base

private class ViewNotAttchedException : Exception("Please call attach method firstly")
