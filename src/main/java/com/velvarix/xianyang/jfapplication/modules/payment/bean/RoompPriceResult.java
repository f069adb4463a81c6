/*
 * Answer holding a list of price entries, next to the fields of BaseResultDto.
 */
package com.velvarix.xianyang.jfapplication.modules.payment.bean;

import com.velvarix.xianyang.jfapplication.base.BaseResultDto;
import java.util.List;

/**
 * /finddormprice answer: the price (fen) of the room type.
 */
public class RoompPriceResult extends BaseResultDto {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * An int in fen: for example, 120000 fen is 1200.00 yuan. A price that is never set reads
         * 0.
         */
        private int price;

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }
    }
}
