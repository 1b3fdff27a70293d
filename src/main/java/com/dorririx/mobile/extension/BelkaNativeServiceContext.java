/*
 * Function table for the Belka native extension, built on the Google Play Games extension context.
 * getFunctions takes the parent's function map, adds this extension's device, permission, state,
 * sound and screen functions, and caches the result until dispose. Each call also hands the
 * current activity to the GoogleApiHelper singleton. dispose releases that helper and drops the
 * cache, so the next call builds the map again.
 */
package com.dorririx.mobile.extension;

import android.util.Log;

import com.adobe.fre.FREFunction;
import com.dorririx.mobile.extension.functions.CheckForPermissions;
import com.dorririx.mobile.extension.functions.DiskStatus;
import com.dorririx.mobile.extension.functions.GetAmazonAdvId;
import com.dorririx.mobile.extension.functions.GetDeviceID;
import com.dorririx.mobile.extension.functions.GetInvitation;
import com.dorririx.mobile.extension.functions.GetLevel;
import com.dorririx.mobile.extension.functions.GetSimOperator;
import com.dorririx.mobile.extension.functions.GetSimOperatorName;
import com.dorririx.mobile.extension.functions.InviteFriends;
import com.dorririx.mobile.extension.functions.KeepScreenOn;
import com.dorririx.mobile.extension.functions.LoadPlayerStats;
import com.dorririx.mobile.extension.functions.LogMessage;
import com.dorririx.mobile.extension.functions.MuteSound;
import com.dorririx.mobile.extension.functions.PlaySound;
import com.dorririx.mobile.extension.functions.RequestBackup;
import com.dorririx.mobile.extension.functions.RequestPermissions;
import com.dorririx.mobile.extension.functions.RestartApp;
import com.dorririx.mobile.extension.functions.SetValueToState;
import com.dorririx.mobile.extension.functions.ShowAlert;
import com.dorririx.mobile.extension.functions.StopSound;
import com.dorririx.mobile.extension.functions.UnmuteSound;
import com.dorririx.mobile.extension.functions.WriteUTFString;
import com.dorririx.mobile.extension.utils.GoogleApiHelper;
import com.freshplanet.googleplaygames.ExtensionContext;

import java.util.Map;

public class BelkaNativeServiceContext extends ExtensionContext
{
	/**
	 * Null until the first getFunctions call, and again after dispose.
	 */
	private Map<String, FREFunction> mappedFunctions;

	@Override
	public void dispose()
	{
		// Releases the shared helper before the cached map is dropped.
		GoogleApiHelper.getInstance().dispose();
		Log.i(BelkaNativeServiceExtension.TAG, "context dispose");
		mappedFunctions = null;
	}

	@Override
	public Map<String, FREFunction> getFunctions()
	{
		if (mappedFunctions == null)
		{
			// The parent's map is extended in place here, and put replaces any parent entry of the
			// same name, so a key added below takes the place of one from the Google Play Games
			// context.
			mappedFunctions = super.getFunctions();
			
			mappedFunctions.put("writeUTFString", new WriteUTFString());
			
			mappedFunctions.put("getSimOperator", new GetSimOperator());
			mappedFunctions.put("getSimOperatorName", new GetSimOperatorName());
			mappedFunctions.put("getDeviceID", new GetDeviceID());
			mappedFunctions.put("loadPlayerStats", new LoadPlayerStats());
			mappedFunctions.put("checkForPermissions", new CheckForPermissions());
			mappedFunctions.put("requestPermissions", new RequestPermissions());
			mappedFunctions.put("logMessage", new LogMessage());
			mappedFunctions.put("getInvitation", new GetInvitation());
			mappedFunctions.put("inviteFriends", new InviteFriends());
			mappedFunctions.put("getLevel", new GetLevel());
			
			mappedFunctions.put("setValueToState", new SetValueToState());
			mappedFunctions.put("requestBackup", new RequestBackup());
			mappedFunctions.put("showAlert", new ShowAlert());
			mappedFunctions.put("diskStatus", new DiskStatus());
			mappedFunctions.put("restartApp", new RestartApp());
			
			mappedFunctions.put("playSound", new PlaySound());
			mappedFunctions.put("stopSound", new StopSound());
			mappedFunctions.put("muteSound", new MuteSound());
			mappedFunctions.put("unmuteSound", new UnmuteSound());
			mappedFunctions.put("getAmazonAdvId", new GetAmazonAdvId());
			
			mappedFunctions.put("keepScreenOn", new KeepScreenOn());
		}

		// Set the activity for the google api helper
		GoogleApiHelper.getInstance().preConfigure(getActivity());

		return mappedFunctions;
	}
	
} // End class
