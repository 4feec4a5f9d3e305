// Stand-in for Scanner (com.shouzhong.scanner), which no registry serves: one recognised card or code.
package com.shouzhong.scanner;

public class Result {

    public static final int TYPE_BANK_CARD = 3;
    public static final int TYPE_ID_CARD_FRONT = 4;

    /** What was recognised: one of the TYPE_ constants. */
    public int type;
    /** The card number, or for an ID card a JSON object holding "cardNumber". */
    public String data;
}
