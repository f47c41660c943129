/*
 * Carries one quote entry as raw strings: product name, sell value, table marker and status.
 * JsonParser builds one of these for each array element and collects them into a list.
 */
package com.draralix.setter;

public class ShareQuotesSetter {

    String produt_name;
    String sell,intTable,datastatus,row;

    /**
     * The parameters come as name, sell, table, status, and JsonParser passes its ProductName,
     * sell, InTable and status JSON values in that same order.
     */
    public ShareQuotesSetter(String produt_name, String sell, String intTable, String datastatus) {
        this.produt_name = produt_name;
        this.sell = sell;
        this.intTable=intTable;
        this.datastatus=datastatus;
    }


    public String getProdut_name() {
        return produt_name;
    }

    public void setProdut_name(String produt_name) {
        this.produt_name = produt_name;
    }

    public String getSell() {
        return sell;
    }

    public void setSell(String sell) {
        this.sell = sell;
    }

    public String getIntTable() {
        return intTable;
    }

    public void setIntTable(String intTable) {
        this.intTable= intTable;
    }

    public String getdatastatus() {
        return datastatus;
    }

    public void setdatastatus(String datastatus) {
        this.datastatus= datastatus;
    }
}
