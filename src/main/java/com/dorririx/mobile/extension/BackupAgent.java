/*
 * Backup agent that saves one shared-preferences group and three state files kept outside the
 * app's files directory. onCreate registers both helpers, and this must happen before the system
 * calls onBackup or onRestore. Those two overrides and the helper subclasses only add logging
 * around the framework's own backup and restore.
 */
package com.dorririx.mobile.extension;

import android.app.backup.BackupAgentHelper;
import android.app.backup.BackupDataInput;
import android.app.backup.BackupDataInputStream;
import android.app.backup.BackupDataOutput;
import android.app.backup.FileBackupHelper;
import android.app.backup.SharedPreferencesBackupHelper;
import android.content.Context;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import java.io.File;
import java.io.IOException;

public class BackupAgent extends BackupAgentHelper
{
	private static final String TAG = "BackupAgent";

	/**
	 * Resolved against getFilesDir(), so '..' leaves the files directory, e.g.
	 * files/../com.dorririx.clockmaker/Local Store/state.mxml.
	 */
	private static final String ROOT = "../com.dorririx.clockmaker/Local Store";
	
	/**
	 * Each path goes to FileBackupHelper, which resolves it against getFilesDir as ROOT describes.
	 */
	private static final String [] files = new String [] {
		ROOT + "/state.mxml",
		ROOT + "/state_backup.mxml",
		ROOT + "/state_prev.mxml",
	};

	@Override
	public void onBackup(ParcelFileDescriptor oldState, BackupDataOutput data, ParcelFileDescriptor newState) throws IOException {
		Log.i(TAG, "onBackup");
		super.onBackup(oldState, data, newState);
		Log.i(TAG, "onBackup: complete");
	}

	@Override
	public void onCreate() {
		Log.i(TAG, "onCreate");
		// Only logs whether each file is present; every path is registered with the helper either
		// way.
		for (int i = 0, length = files.length; i < length; i++) {
			String absolutePath = new File(getFilesDir(), files[i]).getAbsolutePath();
			Log.i(TAG, absolutePath + ", exists: " + new File(absolutePath).exists());
		}
		// This group name must match the one the app writes to and the one passed to the helper
		// below.
		Log.i(TAG, "prefs: " + getSharedPreferences("dt_application_defaults", Context.MODE_PRIVATE).getAll());
		// Helper keys prefix the stored entity keys, so renaming "preferences" or "state" stops
		// older backups from restoring into them.
		addHelper("preferences", new SharedPreferencesBackupAgent(this, "dt_application_defaults"));
		
		addHelper("state", new FileBackupAgent(this, files));
		Log.i(TAG, "onCreate: complete");
	}

	@Override
	public void onRestore(BackupDataInput data, int appVersionCode, ParcelFileDescriptor newState) throws IOException {
		Log.i(TAG, "onRestore");
		super.onRestore(data, appVersionCode, newState);
		Log.i(TAG, "onRestore: complete");
	}
	
	private static class FileBackupAgent extends FileBackupHelper {

		FileBackupAgent(Context context, String... files) {
			super(context, files);
		}

		@Override
		public void restoreEntity(BackupDataInputStream data) {
			Log.i(TAG, "file: restore entity '" + data.getKey() + "' size=" + data.size());
			super.restoreEntity(data);
		}
		
	}

	private static class SharedPreferencesBackupAgent extends SharedPreferencesBackupHelper {

		SharedPreferencesBackupAgent(Context context, String... prefGroups) {
			super(context, prefGroups);
		}

		@Override
		public void restoreEntity(BackupDataInputStream data) {
			Log.i(TAG, "pref: restore entity '" + data.getKey() + "' size=" + data.size());
			super.restoreEntity(data);
		}
		
	}
	
	
}
