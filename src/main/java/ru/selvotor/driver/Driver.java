/*
 * Plain holder for one driver's details, with public fields and no behaviour.
 */
package ru.selvotor.driver;

public class Driver {
	public int driver_id;
	public String brend;
	public String model;
	public String color;
	public String number;
	public String phone_number;
}
