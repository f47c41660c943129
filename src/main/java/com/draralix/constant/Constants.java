/*
 * Holds a single shared URL constant for the quote service.
 */
package com.draralix.constant;

public class Constants {
    /**
     * For loading quotes
     */
    public static final String LOADQUOTES = "http://rates.example/Json/Json_Mobile_General.aspx";
}
