/*
 * Callback to show a tagged fragment for an order, or close.
 */
package ru.selvotor.driver;

public interface TimerListener {
    public void switchFragment(Order order, String next_fragment_tag);
    public void close();
}
