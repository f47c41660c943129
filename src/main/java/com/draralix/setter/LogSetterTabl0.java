/*
 * Plain holder for one quote row's product name, sell value and status, all kept as strings
 * without any parsing.
 */
package com.draralix.setter;

public class LogSetterTabl0 {

    private String productname;
    String sell;
    String raw;
    String inStock;
    String datastatus;

    /**
     * The arguments come as sell, product name, status, which is not the field order, so callers
     * must not swap the first two.
     */
    public LogSetterTabl0(String sell, String productname,String datastatus) {
        this.sell = sell;
        this.productname = productname;
        this.datastatus=datastatus;
    }

    public String getSell() {
        return sell;
    }

    public void setSell(String sell) {
        this.sell = sell;
    }

    public String getProductname() {
        return productname;
    }

    public void setProductname(String productname) {
        this.productname = productname;
    }

    public String getdatastatus() {
        return datastatus;
    }

    public void setdatastatus(String datastatus) {
        this.datastatus= datastatus;
    }
}
