/*
 * First step of password recovery. It takes a phone number, stores it in DataProvider.phone for
 * the next screens, asks the API to send a recovery key and then opens ConfirmRecoveryKeyActivity.
 */
package ru.selvotor.driver;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

public class ForgotPasswordActivity extends Activity implements View.OnClickListener{
	
	EditText forgot_phone_number;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forgot_password);
		SetFields();
		SetListeners();
	}

	private void SetFields()
	{
		forgot_phone_number = (EditText) findViewById(R.id.forgot_phone_number);
	}
	
	private void SetListeners() {
		Button confirm_password_button = (Button) findViewById(R.id.forgot_confirm_button);
		confirm_password_button.setOnClickListener(this);
	}

	private void send_password(String phone)
	{
		API api = new API(this);
		// The result of getRecoveryKey is not checked, so the key screen opens whatever the
		// request did.
		api.getRecoveryKey(phone);
		Intent confirm_password_intent = new Intent(this, ConfirmRecoveryKeyActivity.class);
		startActivity(confirm_password_intent);
	}
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId())
        {
		case R.id.forgot_confirm_button:

			 	String phone = forgot_phone_number.getText().toString();
			 	DataProvider dp = DataProvider.getInstance();
			 	// Stored before the request because the key and password screens read the phone
			 	// from DataProvider, not from an intent extra.
			 	dp.phone = phone;
		        send_password(phone);

	        	break;
        }
	}

}
