// Small replacement for the Google Play Games AIR extension (com.freshplanet.googleplaygames), which
// this project extends but does not hold; written from its callers here.
package com.freshplanet.googleplaygames;

import android.app.Activity;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

/** Builds the Games client for the activity and starts connecting it. */
public class GameHelper {
	private final GoogleApiClient apiClient;

	GameHelper(Activity activity) {
		apiClient = new GoogleApiClient.Builder(activity).addApi(Games.API).build();
		apiClient.connect();
	}

	public GoogleApiClient getApiClient() {
		return apiClient;
	}
}
