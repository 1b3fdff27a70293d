package com.dorririx.mobile.extension.functions;

import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.dorririx.mobile.extension.utils.FREObjectUtil;

import java.io.File;

/**
 * Used for returning free internal/external memory to air side
 *
 */
public class DiskStatus implements FREFunction {

	public static final String TAG = "DiskStatus";

	/**
	 * @return true if external storage is available; false otherwise
	 *
	 */
	private static boolean externalMemoryAvailable() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	/**
	 * @param size value in bytes, should never be negative
	 * @return returns formatted string representation, e.g. 13, 32KB, 653,524MB
	 */
	private static String formatSize(long size) {
		String suffix = null;

		// Divides by 1024 at most twice, with integer truncation, so the unit is bytes, KB or MB.
		// For example, 5,000,000 bytes gives 4882KB, then 4MB.
		if (size >= 1024) {
			suffix = "KB";
			size /= 1024;
			if (size >= 1024) {
				suffix = "MB";
				size /= 1024;
			}
		}

		StringBuilder result = new StringBuilder(Long.toString(size));

		// Inserts a comma every three digits from the right, so 1234567 becomes "1,234,567".
		// Stopping at offset 0 prevents a leading comma.
		int commaOffset = result.length() - 3;
		while (commaOffset > 0) {
			result.insert(commaOffset, ',');
			commaOffset -= 3;
		}

		if (suffix != null) {
			result.append(suffix);
		}

		return result.toString();
	}

	/**
	 * @return formatted value of available external storage.
	 */
	private static String getAvailExternalMemorySize() {
		if (externalMemoryAvailable()) {
			File path = Environment.getExternalStorageDirectory();
			StatFs stat = new StatFs(path.getPath());
			long blockSize = stat.getBlockSizeLong();
			long availableBlocks = stat.getAvailableBlocksLong();
			// Free bytes are the available block count times the block size. Both values are long,
			// so the product stays in long range.
			return formatSize(availableBlocks * blockSize);
		} else {
			// Sentinel value used when external storage is not mounted.
			return "not-available";
		}
	}

	/**
	 *
	 * @return formatted value of available internal storage.
	 */
	private static String getAvailInternalMemorySize() {
		File path = Environment.getDataDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSizeLong();
		long availableBlocks = stat.getAvailableBlocksLong();
		return formatSize(availableBlocks * blockSize);
	}

	/**
	 * @return formatted value of total external storage.
	 *
	 */
	private static String getTotalExternalMemorySize() {
		if (externalMemoryAvailable()) {
			File path = Environment.getExternalStorageDirectory();
			StatFs stat = new StatFs(path.getPath());
			long blockSize = stat.getBlockSizeLong();
			long totalBlocks = stat.getBlockCountLong();
			return formatSize(totalBlocks * blockSize);
		} else {
			return "not-available";
		}
	}

	/**
	 *
	 * @return formatted value of total internal storage.
	 */
	private static String getTotalInternalMemorySize() {
		File path = Environment.getDataDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSizeLong();
		long totalBlocks = stat.getBlockCountLong();
		return formatSize(totalBlocks * blockSize);

	}

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		FREObject result = null;

		try {
			// Builds a JSON object of four quoted strings, because the values carry commas and
			// unit suffixes. Any exception returns null.
			result = FREObjectUtil.getStringObject("{\"internal_avail\":\"" + getAvailInternalMemorySize() + "\","
					+ "\"internal_total\":\"" + getTotalInternalMemorySize() + "\","
					+ "\"external_avail\":\"" + getAvailExternalMemorySize() + "\","
					+ "\"external_total\":\"" + getTotalExternalMemorySize() + "\"}");
		} catch (Exception e) {
			Log.e(TAG, "[" + TAG + "] exception ", e);
		}

		return result;
	}

}
