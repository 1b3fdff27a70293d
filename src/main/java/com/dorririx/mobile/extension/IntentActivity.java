/*
 * Logs the action and data of the intent that started this activity and does nothing else with the
 * intent.
 */
package com.dorririx.mobile.extension;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class IntentActivity extends Activity
{	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		Log.i(BelkaNativeServiceExtension.TAG, "intent: " + intent.getAction() + " " + intent.getData());
	}
} // End class
