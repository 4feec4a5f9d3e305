/*
 * Holds one summary row: a name, a double amount and an int count, each with a getter and a
 * setter. It implements Serializable, so it can pass through Java serialization as is.
 */
package com.brisavia.jxb.bean;

public class GoodsClassifyCollectBean implements java.io.Serializable {

    private String name;
    private double amount;
    private int count;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
