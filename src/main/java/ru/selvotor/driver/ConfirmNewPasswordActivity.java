/*
 * Final step of password recovery: it signs in with the phone stored in DataProvider and the
 * password typed here. onCreate sets the layout, finds the views, sets listeners and shows the
 * phone before it creates the API instance; clicks only arrive after that, when api is already
 * set. A successful login restarts OrdersMapActivity as a new task. A failed login shows an error
 * alert and keeps the screen open.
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

public class ConfirmNewPasswordActivity extends Activity implements View.OnClickListener{
	
	TextView phone_text;
	EditText pass_text;
	private API api;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_confirm_new_password);
		SetFields();
		SetListeners();
		SetData();
		api = new API(this);
		findViewById(R.id.confirm_password_support).setOnClickListener(this);
	}

	
	private void SetData()
	{
		DataProvider dp = DataProvider.getInstance();
		
		phone_text.setText(dp.phone);
	}

	private void SetFields()
	{
		phone_text = (TextView) findViewById(R.id.confirm_password_uneditable_phone);
		pass_text = (EditText) findViewById(R.id.confirm_password);
	}
	
	private void SetListeners() {
		Button confirm_password_button = (Button) findViewById(R.id.confirm_password_confirm);
		confirm_password_button.setOnClickListener(this);
		findViewById(R.id.confirm_password_try_again).setOnClickListener(this);
	}

	private boolean sign_in()
    {
    	DataProvider dp = DataProvider.getInstance();
    	String phone = dp.phone;
    	String password = pass_text.getText().toString();
    	
    	// The phone comes from DataProvider.phone, which ForgotPasswordActivity stored earlier,
    	// not from any field on this screen.
    	return api.login(phone, password);
    }
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId())
        {
		case R.id.confirm_password_support:
			api.toSupport();
			break;
		case R.id.confirm_password_confirm:
			 	if (sign_in())
			 	{
	            	Intent or_map_ac = new Intent(this, OrdersMapActivity.class);
	                or_map_ac.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
	                startActivity(or_map_ac);
			 	} else {
			 		AlertDialog alertDialog2 = new AlertDialog.Builder(this).create();
			        alertDialog2.setMessage("Телефон или пароль указан неверно.");
			        // The OK button only dismisses the dialog, so the typed password stays in
			        // place for another try.
			        alertDialog2.setButton("OK",new DialogInterface.OnClickListener() { 
			        	@Override 
			        	public void onClick(DialogInterface dialog, int which) {} 
			        });
			        alertDialog2.show();
			 	}
	        	break;
        }
	}

}
