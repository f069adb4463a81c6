/*
 * Answer listing room types, next to the fields of BaseResultDto; each entry pairs a type name
 * with an image string.
 */
package com.velvarix.xianyang.jfapplication.modules.payment.bean;

import com.velvarix.xianyang.jfapplication.base.BaseResultDto;
import java.util.List;

/**
 * /findroomtype answer.
 */
public class RoomTypeResult extends BaseResultDto {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String roomtype;
        /**
         * The image is held as a plain string in whatever form the answer gives; nothing here
         * loads or checks it.
         */
        private String roomimage;

        public String getRoomtype() {
            return roomtype;
        }

        public void setRoomtype(String roomtype) {
            this.roomtype = roomtype;
        }

        public String getRoomimage() {
            return roomimage;
        }

        public void setRoomimage(String roomimage) {
            this.roomimage = roomimage;
        }
    }
}
