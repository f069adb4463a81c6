/*
 * Empty subclass of JPush's JCommonService that adds no behaviour.
 */
package com.velvarix.xianyang.jfapplication.service;

import cn.jpush.android.service.JCommonService;

public class MyService extends JCommonService {
}
