/*
 * Holds the values of one meter result on top of BaseSmartmeter. These are the meter id, operation
 * type, result and times, whose keys are listed in the comment above the class, plus balance,
 * voltage, current, power, frequency, price list and retry times. Every value is kept as a String
 * with a plain getter and setter, so any parsing into numbers is left to the caller.
 */
package com.velvarix.xianyang.jfapplication.modules.smartmeter.bean;

/*"OperationType": "",
                "Result": "",
                "times": "",
                "meterId": ""*/
public class SmartmeterResult extends BaseSmartmeter {
    private  String  meterId;
    private  String OperationType;
    private String  Result;
    private String times;

    public String getMeterId() {
        return meterId;
    }

    public void setMeterId(String meterId) {
        this.meterId = meterId;
    }

    public String getOperationType() {
        return OperationType;
    }

    public void setOperationType(String operationType) {
        OperationType = operationType;
    }

    public String getResult() {
        return Result;
    }

    public void setResult(String result) {
        Result = result;
    }

    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    /**
     * This accessor and the ones below it read fields that are declared at the end of the class.
     */
    public String getBalance() {
        return Balance;
    }

    public void setBalance(String balance) {
        Balance = balance;
    }

    public String getVoltage() {
        return Voltage;
    }

    public void setVoltage(String voltage) {
        Voltage = voltage;
    }

    public String getCurrent() {
        return Current;
    }

    public void setCurrent(String current) {
        Current = current;
    }

    public String getPower() {
        return Power;
    }

    public void setPower(String power) {
        Power = power;
    }

    public String getFrequency() {
        return Frequency;
    }

    public void setFrequency(String frequency) {
        Frequency = frequency;
    }

    public String getPriceList() {
        return PriceList;
    }

    public void setPriceList(String priceList) {
        PriceList = priceList;
    }

    public String getRetryTimes() {
        return RetryTimes;
    }

    public void setRetryTimes(String retryTimes) {
        RetryTimes = retryTimes;
    }

    /**
     * These seven fields are missing from the key list in the comment above the class. Like the
     * others, they stay null unless set.
     */
    private String Balance;
   private String Voltage;
    private  String Current;
   private String Power;
   private String  Frequency;
   private String PriceList;
   private String RetryTimes;
}
