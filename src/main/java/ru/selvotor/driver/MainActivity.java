/*
 * Login screen and routing point at startup. If API reports an existing session, it loads the last
 * order and decides where to go. Without a session, it fills in the phone saved in the private
 * "config" preferences. The sign-in button runs the same routing after API.login succeeds, or
 * shows an error alert if it fails. Two other buttons open registration and password recovery.
 */
package ru.selvotor.driver;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		SetFields();
		SetListeners();
		API api = new API(null);
		if (api.isAuth()) {
			Order last_order = api.getLastOrder();
			Intent or_map_ac = new Intent(this, OrdersMapActivity.class);
			// Routing: no last order goes to the map, and status 11 goes to the map. Any other
			// status goes to activeOrder, which starts its own screen and returns true, or returns
			// false on a network or JSON error, in which case the map opens here.
			if (last_order != null) {
				System.out.println(last_order.status);
				if (last_order.status == 11) {
					or_map_ac = new Intent(this, OrdersMapActivity.class);
					or_map_ac.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TASK);
					startActivity(or_map_ac);
				} else {
					if (!activeOrder(last_order)) {
						or_map_ac = new Intent(this, OrdersMapActivity.class);
						or_map_ac.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
								| Intent.FLAG_ACTIVITY_CLEAR_TASK);
						startActivity(or_map_ac);
					}
				}
			} else {
				or_map_ac = new Intent(this, OrdersMapActivity.class);
				or_map_ac.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(or_map_ac);
			}

		} else {
			// The empty default leaves the phone field blank when no phone has been saved.
			String phone = getSharedPreferences(this).getString("phone", "");
			login_phone.setText(phone);
		}
	}

	/**
	 * Assigned by SetFields, which onCreate calls before it reads login_phone.
	 */
	EditText login_phone;
	EditText login_password;

	private void SetFields() {
		login_phone = (EditText) findViewById(R.id.login_phone_number);
		login_password = (EditText) findViewById(R.id.login_password);
	}

	/**
	 * Static and taking any Context, so every caller opens the same "config" file; MODE_PRIVATE
	 * limits it to this app.
	 */
	public static SharedPreferences getSharedPreferences(Context ctxt) {
		return ctxt.getSharedPreferences("config", Context.MODE_PRIVATE);
	}

	private void SetListeners() {
		Button forgot_password_button = (Button) findViewById(R.id.login_forgot_password);
		forgot_password_button.setOnClickListener(this);
		Button reg_button = (Button) findViewById(R.id.login_registration_button);
		reg_button.setOnClickListener(this);
		Button sign_in = (Button) findViewById(R.id.login_sign_in);
		sign_in.setOnClickListener(this);
	}

	private boolean sign_in() {
		String login = login_phone.getText().toString();
		String password = login_password.getText().toString();
		API api = new API(this);

		return api.login(login, password);
	}

	private void registration() {
		Intent registration_intent = new Intent(MainActivity.this,
				RegistrationActivity.class);
		startActivity(registration_intent);
	}

	private void forgot_password() {
		Intent pass_forgot_intent = new Intent(MainActivity.this,
				ForgotPasswordActivity.class);
		startActivity(pass_forgot_intent);
	}

	@Override
	public void onClick(View v) {
		API api = new API(this);

		switch (v.getId()) {
		case R.id.login_forgot_password:
			forgot_password();
			break;
		case R.id.login_sign_in:
			// Same routing as in onCreate, run only after a successful login.
			if (sign_in()) {
				Order last_order = api.getLastOrder();
				Intent or_map_ac = new Intent(this, OrdersMapActivity.class);
				if (last_order != null) {
					System.out.println(last_order.status);
					if (last_order.status == 11) {
						or_map_ac = new Intent(this, OrdersMapActivity.class);
						or_map_ac.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
								| Intent.FLAG_ACTIVITY_CLEAR_TASK);
						startActivity(or_map_ac);
					} else {
						if (!activeOrder(last_order)) {
							or_map_ac = new Intent(this,
									OrdersMapActivity.class);
							or_map_ac.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
									| Intent.FLAG_ACTIVITY_CLEAR_TASK);
							startActivity(or_map_ac);
						}
					}
				} else {
					or_map_ac = new Intent(this, OrdersMapActivity.class);
					or_map_ac.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TASK);
					startActivity(or_map_ac);
				}

			} else {
				AlertDialog alertDialog2 = new AlertDialog.Builder(this)
						.create();
				alertDialog2
						.setMessage("Телефон или пароль указан неверно.");
				alertDialog2.setButton("OK",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
							}
						});
				alertDialog2.show();
			}
			break;
		case R.id.login_registration_button:
			registration();
			break;
		}
	}

	/**
	 * Fetches the order's server state, converts it with API.OrderStatus and stores the result in
	 * order.status. States 0, 1, 9 and 10 restart OrdersMapActivity as a new task. Any other state
	 * records the order id in DataProvider and opens OrderActivity with the raw response and the
	 * order id as extras. Returns true once a screen has been started, and false when the request
	 * or the JSON parsing throws, leaving navigation to the caller.
	 */
	public boolean activeOrder(Order order) {
		API api = new API(this);
		DataProvider dp = DataProvider.getInstance();
		String url = "http://rides.example/api/call/getstatus/"
				+ String.valueOf(order.order_id);
		try {
			String response = api.SendRequest(url, "get", null);
			JSONObject json = new JSONObject(response);
			Intent order_activity;
			System.out.println(response);
			// Expects the body to hold a "data" object with a "state" string; if either key is
			// missing, JSONException is thrown and caught below as false.
			String status = json.getJSONObject("data").getString("state");
			int state = api.OrderStatus(status, dp.current_order_id);
			order.status = state;
			System.out.println(state);
			switch (state) {
			case 0:
				order_activity = new Intent(this, OrdersMapActivity.class);
				order_activity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(order_activity);
				break;
			case 1:
				order_activity = new Intent(this, OrdersMapActivity.class);
				order_activity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(order_activity);
				break;
			case 9:
				order_activity = new Intent(this, OrdersMapActivity.class);
				order_activity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(order_activity);
				break;
			case 10:
				order_activity = new Intent(this, OrdersMapActivity.class);
				order_activity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(order_activity);
				break;
			default:
				// Set before OrderActivity starts, so code that later reads DataProvider sees this
				// order as the current one.
				dp.current_order_id = order.order_id;
				order_activity = new Intent(this, OrderActivity.class);
				order_activity.putExtra("response", response);
				order_activity.putExtra("order_id", order.order_id);
				startActivity(order_activity);
				break;
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
}
