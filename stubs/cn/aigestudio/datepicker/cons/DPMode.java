// Stand-in for DatePicker's DPMode (how many days can be picked).
package cn.aigestudio.datepicker.cons;

public enum DPMode {
    /**
     * Only SINGLE here; the library also has MULTIPLE and NONE.
     */
    SINGLE
}
