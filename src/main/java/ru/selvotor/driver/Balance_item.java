/*
 * One history entry: comment, amount, sign state and time in seconds.
 */
package ru.selvotor.driver;

public class Balance_item {

    public String comment;
    public int amount;
    public int state;
    public int date;

}
