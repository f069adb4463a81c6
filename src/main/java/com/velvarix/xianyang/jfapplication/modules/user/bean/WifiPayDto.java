/*
 * A plain mutable bean for one plan row: a display name, an int id, an int price and a selection
 * flag. Nothing here limits a list to one checked row.
 */
package com.velvarix.xianyang.jfapplication.modules.user.bean;

/**
 * One WIFI plan in the plan list; check marks the chosen one.
 */
public class WifiPayDto {

    private String meal;
    private int mealid;
    private int price;
    /**
     * View state rather than plan data; it is false until setCheck(true).
     */
    private boolean check;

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

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
