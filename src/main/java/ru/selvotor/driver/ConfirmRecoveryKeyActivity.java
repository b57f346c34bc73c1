/*
 * Checks the recovery key the user typed against the phone kept in DataProvider. onCreate sets the
 * layout, finds the phone label and the key field, hooks up the confirm button and shows the
 * phone. On confirm, the typed key and the stored phone go to API.recoveryPassword. If it returns
 * true, ConfirmNewPasswordActivity opens; if it returns false, an error alert appears and the
 * screen stays open.
 */
package ru.selvotor.driver;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class ConfirmRecoveryKeyActivity extends Activity implements View.OnClickListener{
	
	TextView phone_text;
	EditText key_text;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_confirm_recovery_key);
		SetFields();
		SetListeners();
		SetData();
	}
	
	private void SetData()
	{
		DataProvider dp = DataProvider.getInstance();
		
		phone_text.setText(dp.phone);
	}

	private void SetFields()
	{
		phone_text = (TextView) findViewById(R.id.recovery_password_uneditable_phone);
		key_text = (EditText) findViewById(R.id.recovery_key);
	}
	
	private void SetListeners() {
		Button recovery_password_button = (Button) findViewById(R.id.recovery_password_confirm);
		recovery_password_button.setOnClickListener(this);
	}

	/**
	 * A new API bound to this activity is created for each attempt. The next screen starts without
	 * task flags, so Back from it returns here.
	 */
	private void recoveryPassword(String key, String phone)
	{
		API api = new API(this);
		
		boolean result = api.recoveryPassword(key, phone);
		if (result)
		{
			Intent confirm_password_intent = new Intent(this, ConfirmNewPasswordActivity.class);
			startActivity(confirm_password_intent);
		} else
		{
			AlertDialog alertDialog2 = new AlertDialog.Builder(this).create();
	        alertDialog2.setMessage("Код из смс указан неверно.");
	        alertDialog2.setButton("OK",new DialogInterface.OnClickListener() { 
	        	@Override 
	        	public void onClick(DialogInterface dialog, int which) {} 
	        });
	        alertDialog2.show();
		}
	}
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId())
        {
		case R.id.recovery_password_confirm:

			 	// The key is sent as typed; an empty field is still submitted and left to
			 	// API.recoveryPassword to judge.
			 	String key = key_text.getText().toString();
			 	
			 	DataProvider dp = DataProvider.getInstance();
			 	String phone = dp.phone;
			 	recoveryPassword(key, phone);
	        	break;
        }
	}

}
