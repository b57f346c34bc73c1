/*
 * Activity that only sets its layout on creation; it adds no listeners or other behaviour.
 */
package ru.selvotor.driver;

import android.app.Activity;
import android.os.Bundle;

public class LoginFromSmsActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_from_sms);
	}
}
