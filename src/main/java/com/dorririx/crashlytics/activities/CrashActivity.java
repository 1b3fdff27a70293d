/*
 * Test screen that forces an immediate hard crash through Crashlytics as soon as it is created.
 */
package com.dorririx.crashlytics.activities;

import android.app.Activity;
import android.os.Bundle;

import com.crashlytics.android.Crashlytics;

public class CrashActivity extends Activity
{	
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Crashlytics.getInstance().crash(); // Force a hard crash
	}
	
} // End class
