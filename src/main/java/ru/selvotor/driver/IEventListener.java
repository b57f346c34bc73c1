/*
 * Declares two no-argument callbacks, onTouch and onStopTouching.
 */
package ru.selvotor.driver;

public interface IEventListener
{
	 void onTouch();
	 void onStopTouching();
}
