/*
 * Plain data holder for one order, whose public fields are written and read directly by API, the
 * order screens and DataProvider lists. order_id is the key OrderActivity matches on, and status
 * holds the number that API.OrderStatus returns.
 */
package ru.selvotor.driver;

import com.google.android.gms.maps.model.LatLng;

import java.util.Date;

public class Order{
	public int order_id;
	public LatLng A_loc;
	public LatLng B_loc;
	public boolean only_new;
	public boolean receipt;
	public boolean only_foreign_car;
	public String targetA;
	public String targetB;
	public int status;
	public Date date;
	public int price;
	public int seconds;
	public long search_time;
	public long driving_time;
	public Driver driver;
	public double latitudeA;
	public double longitudeA;
	public double latitudeB;
	public double longitudeB;
	public String client_phone;
	public String customer_phone;
	
	//Additional Services(Параметры клиента)
	public boolean conditioner;
	public boolean smoke;
	public boolean car_seat;
	public boolean favorite_driver;
	
	public String Comment;
}
