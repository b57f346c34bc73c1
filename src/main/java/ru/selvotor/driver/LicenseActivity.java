/*
 * Shows the licence agreement by inflating its layout when the activity is created.
 */
package ru.selvotor.driver;

import android.app.Activity;
import android.os.Bundle;

/**
 * Shows the licence agreement.
 */
public class LicenseActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_license);
	}
}
