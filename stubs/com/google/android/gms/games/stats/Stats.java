// Plain stand-in for Google Play services (sign-in and game services, not served here): only the
// members this project calls.
package com.google.android.gms.games.stats;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games;

public class Stats {

	public interface LoadPlayerStatsResult extends Result {
		PlayerStats getPlayerStats();
	}

	/** Answers the stats Games holds; a client that is not connected gets a failed status. */
	public PendingResult<LoadPlayerStatsResult> loadPlayerStats(final GoogleApiClient client, boolean forceReload) {
		final Status status = client.isConnected() ? new Status(0, null) : new Status(4, "client not connected");
		final PlayerStats stats = status.isSuccess() ? Games.playerStats : null;
		return new PendingResult<LoadPlayerStatsResult>(new LoadPlayerStatsResult() {
			@Override
			public Status getStatus() {
				return status;
			}

			@Override
			public PlayerStats getPlayerStats() {
				return stats;
			}
		});
	}
}
