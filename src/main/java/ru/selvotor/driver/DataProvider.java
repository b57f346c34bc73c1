/*
 * Lazily created singleton holding session and order state shared between screens, such as the
 * phone, token, locations and current order. getInstance creates the single instance on first use
 * and sets current_order_id to 0. setCar and setCurrentOrder each start a countdown whose ticks
 * write the remaining milliseconds into time_left, which reaches 0 when the countdown finishes.
 */
package ru.selvotor.driver;

import android.os.CountDownTimer;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

public class DataProvider {
    private static DataProvider mInstance = null;
    
    public int current_state;
    public String token;
    public String phone;
    public int city_id;
    public int brand_id;
    public int model_id;
    public int color_id;
    public boolean conditioner;
    public boolean receipt;
    public boolean car_seat;
    public boolean data_is_set = false;
    public LatLng A_loc;
    public LatLng B_loc;
    public LatLng cur_pos;
    public int self_id;
    public boolean smoke;
    public boolean only_new;
    public boolean only_foreign_car;
    public boolean favorite_driver;
    /**
     * Every running timer writes to this field, so two overlapping countdowns overwrite each
     * other's value.
     */
    public long time_left;
    public long car_search_time = 0;
    public long car_driving_time = 0;
    public boolean car_search = false;
    public boolean car_driving = false;
    public Order current_order;
    public int current_order_id;
    public long mls;
    List<Order> or_list;

    private String adressText = "Вы не указали адрес своего месторасположения.";
    private String target;
    
    private DataProvider() { }

    public static DataProvider getInstance() {
        if(mInstance == null)
        {
            mInstance = new DataProvider();
            mInstance.current_order_id = 0;
        }
        return mInstance;
    }
    public void setCar()
    {
    	// 900000 ms is 15 minutes, counted down in ticks of 1000 ms.
    	time_left = 900000;
    	timer countdown = new timer(900000, 1000);
    	countdown.start();
    }
    public String getAddress()
	{
		return adressText;
	}
	public void setAddress(String address)
	{
		adressText = address;
	}
	public String getTarget()
	{
		return target;
	}
	public void setTarget(String target)
	{
		this.target = target;
	}
	public void setCurrentOrder()
	{
		// Sets state 3 and starts a countdown of 5*60*1000 = 300000 ms (five minutes) with
		// one-second ticks.
		current_state = 3;
		timer countdown = new timer(5*60*1000, 1000);
    	countdown.start();
	}

	/**
	 * Counts time_left down to zero, tick by tick.
	 */
	class timer extends CountDownTimer {

		public timer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			time_left = 0;
		}

		@Override
		public void onTick(long millisUntilFinished) {
			time_left = millisUntilFinished;
		}
	}
}
