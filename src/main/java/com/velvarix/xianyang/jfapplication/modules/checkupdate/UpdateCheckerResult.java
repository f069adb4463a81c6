/*
 * Holds the version-check answer as a list of DataBean entries, each with versionNo, forceUp,
 * versionDesc and versionUrl as strings. Nothing here compares versions or reads forceUp; the
 * caller chooses the entry and interprets the strings.
 */
package com.velvarix.xianyang.jfapplication.modules.checkupdate;

import com.velvarix.xianyang.jfapplication.base.BaseResultDto;
import java.util.List;

/**
 * /appUp answer: the newest version.
 */
public class UpdateCheckerResult extends BaseResultDto {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Every field is a String, forceUp included, so a flag must be compared as text rather than as
     * a boolean; all fields start null.
     */
    public static class DataBean {
        private String versionNo;
        private String forceUp;
        private String versionDesc;
        private String versionUrl;

        public String getVersionNo() {
            return versionNo;
        }

        public void setVersionNo(String versionNo) {
            this.versionNo = versionNo;
        }

        public String getForceUp() {
            return forceUp;
        }

        public void setForceUp(String forceUp) {
            this.forceUp = forceUp;
        }

        public String getVersionDesc() {
            return versionDesc;
        }

        public void setVersionDesc(String versionDesc) {
            this.versionDesc = versionDesc;
        }

        public String getVersionUrl() {
            return versionUrl;
        }

        public void setVersionUrl(String versionUrl) {
            this.versionUrl = versionUrl;
        }
    }
}
