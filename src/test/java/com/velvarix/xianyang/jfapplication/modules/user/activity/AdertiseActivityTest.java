/*
 * Opens AdertiseActivity after login and waits for one item's text, then checks that the server's
 * group titles and items all appear on the page.
 */
package com.velvarix.xianyang.jfapplication.modules.user.activity;

import static org.junit.Assert.assertTrue;

import com.velvarix.xianyang.jfapplication.JobSupport;

import org.junit.Test;

/** The older list form of the recommendations: each group's title and its items. */
public class AdertiseActivityTest extends JobSupport {

    @Test
    public void showsTheServersRecommendationGroups() throws Exception {
        olderLogin("2019010101", "123456");
        AdertiseActivity ads = start(AdertiseActivity.class);
        // Waiting on one item keeps the check from reading the page before the server's groups
        // arrive.
        waitUntil(() -> shownText(ads.getWindow().getDecorView()).contains("WIFI缴费"));
        String shown = shownText(ads.getWindow().getDecorView());
        assertTrue(shown.contains("校园服务") && shown.contains("在线客服") && shown.contains("校园WIFI"));
    }
}
