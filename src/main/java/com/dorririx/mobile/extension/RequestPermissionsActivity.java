/*
 * Requests one runtime permission, named by the "permission" extra. It reports the outcome to
 * script as an ON_PERMISSION_GRANTED or ON_PERMISSION_DENIED event through the Google Play Games
 * context, then closes itself.
 */
package com.dorririx.mobile.extension;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.freshplanet.googleplaygames.Extension;

public class RequestPermissionsActivity extends Activity
{
	private static final String ON_PERMISSION_GRANTED = "ON_PERMISSION_GRANTED";
	private static final String ON_PERMISSION_DENIED = "ON_PERMISSION_DENIED";

	private static final int REQUEST_CODE = 1;
	
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();

		// The launching intent's extras must hold "permission"; only that single permission is
		// requested.
		String permission = extras.getString("permission");
		String[] permissions = new String[]{ permission };

		requestPermissions(permissions, REQUEST_CODE);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
	{
		// Only REQUEST_CODE dispatches an event; any other code skips to finish without one.
		switch (requestCode)
		{
			case REQUEST_CODE:
				// An empty result array, as on a cancelled request, counts as denied and names the
				// requested permission; events go to the Google Play Games context.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
					Extension.context.dispatchEvent(ON_PERMISSION_GRANTED, permissions[0]);
				else
					Extension.context.dispatchEvent(ON_PERMISSION_DENIED, getIntent().getStringExtra("permission"));
				break;
		}
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		// Finishes after every result, whether or not an event was sent.
		finish(); // close activity
	}
	
} // End class
