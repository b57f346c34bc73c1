/*
 * Shared limits. ADRESS_MAX_SIZE caps the address text shown on the cancel screen.
 */
package ru.selvotor.driver;

public class Constants {
	public static final int ADRESS_MAX_SIZE = 45;
	public static final int LAUNCHES_UNTIL_PROMPT = 45;
	public static final long BET_MAX_TIME = 60000;
	
	private Constants() {
    }
}
