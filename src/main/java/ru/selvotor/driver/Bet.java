/*
 * Holds an order id paired with a last price value.
 */
package ru.selvotor.driver;

public class Bet {

    public int order_id;
    public int last_price;

}
