/*
 * Holds one payment history entry: a room price, an item price, a total as text, a list of
 * RecordBean payment records and a list of PayBean fee items. PaymentHistoryAdapter reads it to
 * build one row. Each PayBean's projectname and payable become a fee line, and roomprice and
 * itemprice may add two more. alreadypay and the loan, inloan and breaks values of the item named
 * 学费 fill the summary, and the record list feeds a nested list. The class and both nested bean
 * types implement Serializable.
 */
package com.velvarix.xianyang.jfapplication.modules.payment.bean;

import java.io.Serializable;
import java.util.List;

public class PaymentHistoryDto implements Serializable {


    /**
     * An int amount; PaymentHistoryAdapter adds a dormitory line for it whenever it is not 0.
     */
    private int roomprice;

    public int getRoomprice() {
        return roomprice;
    }

    public int getItemprice() {
        return itemprice;
    }

    public void setItemprice(int itemprice) {
        this.itemprice = itemprice;
    }

    public void setRoomprice(int roomprice) {
        this.roomprice = roomprice;
    }

    /**
     * Kept as text and not read by PaymentHistoryAdapter, which sums its own total from the int
     * amounts.
     */
    private String totalmoney;
    /**
     * PaymentHistoryAdapter shows this only when it is above 1.
     */
    private int itemprice;
    /**
     * Stored and returned by reference; PaymentHistoryAdapter casts it to ArrayList, so it must be
     * an ArrayList there, and a null or empty list makes that adapter clear its nested list.
     */
    private List<RecordBean> record;
    /**
     * A null or empty list leaves the adapter row's year header blank, adds no pay-item lines and
     * keeps the loan figures at 0.
     */
    private List<PayBean> pay;

    public String getTotalmoney() {
        return totalmoney;
    }

    public void setTotalmoney(String totalmoney) {
        this.totalmoney = totalmoney;
    }

    public List<RecordBean> getRecord() {
        return record;
    }

    public void setRecord(List<RecordBean> record) {
        this.record = record;

    }

    public List<PayBean> getPay() {
        return pay;
    }

    public void setPay(List<PayBean> pay) {
        this.pay = pay;
    }

    /**
     * One completed payment: an int price, payer identity and name, a detail id, pay way, ticket
     * and student numbers, pay time, transaction and trade numbers, project name and year, each
     * with a getter and setter.
     */
    public static class RecordBean implements Serializable {

        /**
         * An int price with no unit or range enforced here.
         */
        private int price;
        private String identity;
        private String name;
        private int detailid;
        private String payway;

        private String ticketno;
        private String studentno;
        private String paytime;

        private String transaction_id;
        private String projectname;
        private String out_trade_no;

        private String year;

        public String getOut_trade_no() {
            return out_trade_no;
        }

        public void setOut_trade_no(String out_trade_no) {
            this.out_trade_no = out_trade_no;
        }

        public String getTransaction_id() {
            return transaction_id;
        }

        public void setTransaction_id(String transaction_id) {
            this.transaction_id = transaction_id;
        }

        public String getPayway() {
            return payway;
        }

        public void setPayway(String payway) {
            this.payway = payway;
        }

        public String getProjectname() {
            return projectname;
        }

        public void setProjectname(String projectname) {
            this.projectname = projectname;
        }

        public String getTicketno() {
            return ticketno;
        }

        public void setTicketno(String ticketno) {
            this.ticketno = ticketno;
        }

        public String getYear() {
            return year;
        }

        public void setYear(String year) {
            this.year = year;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public String getIdentity() {
            return identity;
        }

        public void setIdentity(String identity) {
            this.identity = identity;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getDetailid() {
            return detailid;
        }

        public void setDetailid(int detailid) {
            this.detailid = detailid;
        }

        public String getStudentno() {
            return studentno;
        }

        public void setStudentno(String studentno) {
            this.studentno = studentno;
        }

        public String getPaytime() {
            return paytime;
        }

        public void setPaytime(String paytime) {
            this.paytime = paytime;
        }
    }

    /**
     * One fee item due for the entry; besides the amounts it repeats the student's name, identity,
     * number and task name, and the adapter uses the first item's taskname as the row's year
     * header.
     */
    public static class PayBean implements Serializable {

        private String projectname;
        /**
         * payable, breaks, loan and inloan are ints; the adapter sums payable over all items but
         * reads breaks, loan and inloan only from the item whose projectname is 学费.
         */
        private int payable;
        private int breaks;

        private int loan;
        private int inloan;

        public int getInloan() {
            return inloan;
        }

        public void setInloan(int inloan) {
            this.inloan = inloan;
        }

        private String studentname;
        private String identity;
        private String taskname;
        private String studentno;
        private int sum;
        private int owe;
        /**
         * The adapter adds alreadypay over all items into its paid total; sum and owe are not read
         * there.
         */
        private int alreadypay;

        private int studentpayid;

        public int getStudentpayid() {
            return studentpayid;
        }

        public void setStudentpayid(int studentpayid) {
            this.studentpayid = studentpayid;
        }

        public int getLoan() {
            return loan;
        }

        public void setLoan(int loan) {
            this.loan = loan;
        }

        public String getProjectname() {
            return projectname;
        }

        public void setProjectname(String projectname) {
            this.projectname = projectname;
        }

        public int getPayable() {
            return payable;
        }

        public void setPayable(int payable) {
            this.payable = payable;
        }

        public int getBreaks() {
            return breaks;
        }

        public void setBreaks(int breaks) {
            this.breaks = breaks;
        }

        public String getStudentname() {
            return studentname;
        }

        public void setStudentname(String studentname) {
            this.studentname = studentname;
        }

        public String getIdentity() {
            return identity;
        }

        public void setIdentity(String identity) {
            this.identity = identity;
        }

        public String getTaskname() {
            return taskname;
        }

        public void setTaskname(String taskname) {
            this.taskname = taskname;
        }

        public String getStudentno() {
            return studentno;
        }

        public void setStudentno(String studentno) {
            this.studentno = studentno;
        }

        public int getSum() {
            return sum;
        }

        public void setSum(int sum) {
            this.sum = sum;
        }

        public int getOwe() {
            return owe;
        }

        public void setOwe(int owe) {
            this.owe = owe;
        }

        public int getAlreadypay() {
            return alreadypay;
        }

        public void setAlreadypay(int alreadypay) {
            this.alreadypay = alreadypay;
        }
    }
}
