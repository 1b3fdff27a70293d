/*
 * Test screen that blocks the main thread for 9999 milliseconds when created, long enough to cause
 * an application-not-responding state.
 */
package com.dorririx.crashlytics.activities;

import android.app.Activity;
import android.os.Bundle;

public class ANRActivity extends Activity
{	
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		try
		{
			Thread.sleep(9999);
		}
		catch(InterruptedException e)
		{
			e.printStackTrace();
		}
	}
	
} // End class
