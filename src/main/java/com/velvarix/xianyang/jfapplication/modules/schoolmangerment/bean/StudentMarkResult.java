/*
 * Answer whose data is a list of groups, each group holding a list of StudentMarkDto under the
 * name learnyear, next to the fields of BaseResultDto.
 */
package com.velvarix.xianyang.jfapplication.modules.schoolmangerment.bean;

import com.velvarix.xianyang.jfapplication.base.BaseResultDto;
import java.util.List;

/**
 * /findscore answer: the marks grouped by learn year.
 */
public class StudentMarkResult extends BaseResultDto {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * A list of marks, not a single year value.
         */
        private List<StudentMarkDto> learnyear;

        public List<StudentMarkDto> getLearnyear() {
            return learnyear;
        }

        public void setLearnyear(List<StudentMarkDto> learnyear) {
            this.learnyear = learnyear;
        }
    }
}
