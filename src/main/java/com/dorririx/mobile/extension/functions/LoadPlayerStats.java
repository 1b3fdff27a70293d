/*
 * Loads Google Play Games player statistics and delivers them as a JSON string in a
 * loadPlayerStats status event. call uses the API client from the games extension's helper. If
 * that client is null or not connected, call returns an error object at once. Otherwise it starts
 * checkPlayerStats and returns "pending". connectGamesClient is a separate path: it builds its own
 * client with the Games API and the Drive file scope, then loads the statistics once connected.
 * call does not use that path.
 */
package com.dorririx.mobile.extension.functions;

import android.app.Activity;
import android.content.IntentSender;
import android.os.Bundle;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.dorririx.mobile.extension.utils.FREObjectUtil;
import com.freshplanet.googleplaygames.Extension;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.stats.PlayerStats;
import com.google.android.gms.games.stats.Stats;

public class LoadPlayerStats implements FREFunction {
	
	final private static String TAG = "BelkaNativeService_LoadPlayerStats";
	/**
	 * Request code passed to startResolutionForResult when a connection failure offers a
	 * resolution.
	 */
	private static final int REQUEST_RESOLVE_ERROR = 1001;


    /**
     * Shared by all instances and replaced each time connectGamesClient runs.
     */
    private static GoogleApiClient mGoogleApiClient;

	/**
	 * Builds a new client on every call, overwrites the shared field and starts connecting. The
	 * statistics load begins only in onConnected, so nothing is requested until the connection
	 * succeeds.
	 */
	private void connectGamesClient(final FREContext freContext) {
        Log.e(TAG, "start");
        try {
            Log.e(TAG, "start 2");
            final Activity activity = freContext.getActivity();
            Log.e(TAG, "start 3");
            mGoogleApiClient =
                    new GoogleApiClient.Builder(activity)
                    .addApi(Games.API)
                    .addScope(Drive.SCOPE_FILE)
                    .addConnectionCallbacks( new GoogleApiClient.ConnectionCallbacks() {

                        @Override
                        public void onConnected(Bundle bundle) {
                            Log.e(TAG,"connected");
                            try {
                                // Reads the field rather than a local, so it uses whichever client
                                // the latest connectGamesClient call stored.
                                checkPlayerStats(freContext, mGoogleApiClient);
                            } catch (Exception e) {
                                Log.e(TAG, e.getMessage());
                            }
                        }

                        @Override
                        public void onConnectionSuspended(int i) {
                            Log.e(TAG,"suspend");
                        }
                    })
                        .addOnConnectionFailedListener(
                                new GoogleApiClient.OnConnectionFailedListener() {

                                    @Override
                                    public void onConnectionFailed(ConnectionResult connectionResult) {
                                        Log.e(TAG,"connect failed" + connectionResult.getErrorMessage());
                                        Log.e(TAG,"connect failed" + connectionResult.getErrorCode());
                                        Log.e(TAG,"connect failed" + connectionResult.hasResolution());
                                        Log.e(TAG,"connect failed" + connectionResult.getResolution());
                                        // Only failures that have a resolution open the resolution
                                        // screen on the AIR activity. Other failures are just
                                        // logged, and no event is sent.
                                        if (connectionResult.hasResolution()) {
                                            try {
                                                connectionResult.startResolutionForResult(activity, REQUEST_RESOLVE_ERROR);
                                            } catch (IntentSender.SendIntentException e) {
                                                // There was an error with the resolution intent.
                                                Log.e(TAG, "connect SendIntentException: " + e.getMessage());
                                            }
                                        }
                                    }
                                })
                    .build();
            Log.e(TAG, "ready to connect");
            mGoogleApiClient.connect();
            Log.e(TAG, "started connecting");


        } catch (Exception e) {
            Log.e(TAG, "error: " + e.getMessage());
			Log.e(TAG, "error: " + e.getStackTrace()[0]);
        }
	}

	/** {@inheritDoc} */
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		// The client comes from the games extension's helper. The checks below handle a null or a
		// disconnected client.
		GoogleApiClient googleApiClient = Extension.context.createHelperIfNeeded(context.getActivity()).getApiClient();
		FREObject response = null;
		if (googleApiClient == null) {
			response = FREObjectUtil.getErrorObject("not setup");
		} else if (!googleApiClient.isConnected()) {
			response = FREObjectUtil.getErrorObject("not connected");
		} else {
			// Only starts the load. The statistics arrive later as a loadPlayerStats event, so the
			// immediate answer is "pending".
			checkPlayerStats(context, googleApiClient);
			response = FREObjectUtil.getResponseObject("pending");
		}
		return response;
	}

    /**
     * Loads the statistics with forceReload set to false, so cached data may be returned. A
     * successful result is dispatched as JSON.
     */
    public void checkPlayerStats(final FREContext freContext,GoogleApiClient googleApiClient) {
        Games.Stats.loadPlayerStats(googleApiClient, false).setResultCallback(new ResultCallback<Stats.LoadPlayerStatsResult>() {
            @Override
            public void onResult(Stats.LoadPlayerStatsResult loadPlayerStatsResult) {
                try {
                    Status status = loadPlayerStatsResult.getStatus();
                    String json = null;
                    // A failed status or a null PlayerStats dispatches nothing, so the AIR side
                    // receives no event in those cases.
                    if(status.isSuccess()) {
                        PlayerStats playerStats = loadPlayerStatsResult.getPlayerStats();
                        if(playerStats != null) {
                            // Built by concatenating raw numbers in Java's default form, for
                            // example {"averageSessionLength":12.5, "churnProbability":0.1,
                            // "daysSinceLastPlayed":3, ...}.
                            json = "{";
                            json += "\"averageSessionLength\":"+ playerStats.getAverageSessionLength();
                            json += ", \"churnProbability\":" + playerStats.getChurnProbability();
                            json += ", \"daysSinceLastPlayed\":" + playerStats.getDaysSinceLastPlayed();
                            json += ", \"numberOfPurchases\":" + playerStats.getNumberOfPurchases();
                            json += ", \"numberOfSessions\":" + playerStats.getNumberOfSessions();
                            json += ", \"sessionPercentile\":" + playerStats.getSessionPercentile();
                            json += ", \"spendPercentile\":" + playerStats.getSpendPercentile();
                            json += ", \"spendProbability\":" + playerStats.getSpendProbability();
                            json += "}";
                            Log.d(TAG, "Success " + json);
                            freContext.dispatchStatusEventAsync("loadPlayerStats", json);
                        }
                    } else {
                        Log.e(TAG, "Failed to fetch Stats Data status: " + status.getStatusMessage());
                    }
				} catch (Exception e) {
					Log.e(TAG, e.getMessage());
				}
            }
        });
    }
}
