/*
 * Wraps a message's detail as a list of DataBean entries, each with title, content and time
 * strings. getData() may be null or hold several entries, and this class does not choose which one
 * to show.
 */
package com.velvarix.xianyang.jfapplication.modules.message;

import com.velvarix.xianyang.jfapplication.base.BaseResultDto;
import java.util.List;

/**
 * /messageDetail answer.
 */
public class MessageDetailResult extends BaseResultDto {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * All three fields stay null until set, and time is a plain string with no parsing.
     */
    public static class DataBean {
        private String title;
        private String content;
        private String time;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
