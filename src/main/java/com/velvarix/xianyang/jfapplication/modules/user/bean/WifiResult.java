/*
 * Models a response that extends BaseResultDto with a data object. That object holds an ID and a
 * list of meal-detail entries, each with a meal string, a mealid and a price. Each field is a
 * plain holder with paired accessors, and nothing here sums, sorts or checks the entries.
 */
package com.velvarix.xianyang.jfapplication.modules.user.bean;

import com.velvarix.xianyang.jfapplication.base.BaseResultDto;

import java.util.List;

public class WifiResult extends BaseResultDto {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * DataBean and MealdetailBean are static nested classes, so each can be created without an
     * enclosing WifiResult instance.
     */
    public static class DataBean {
        private String ID;
        private List<MealdetailBean> mealdetail;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public List<MealdetailBean> getMealdetail() {
            return mealdetail;
        }

        public void setMealdetail(List<MealdetailBean> mealdetail) {
            this.mealdetail = mealdetail;
        }

        public static class MealdetailBean {

            private String meal;
            private int mealid;
            /**
             * price is an int and so holds whole numbers only, and this class does not define its
             * unit.
             */
            private int price;

            public String getMeal() {
                return meal;
            }

            public void setMeal(String meal) {
                this.meal = meal;
            }

            public int getMealid() {
                return mealid;
            }

            public void setMealid(int mealid) {
                this.mealid = mealid;
            }

            public int getPrice() {
                return price;
            }

            public void setPrice(int price) {
                this.price = price;
            }
        }
    }
}
