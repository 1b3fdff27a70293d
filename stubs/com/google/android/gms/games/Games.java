// Plain stand-in for Google Play services (sign-in and game services, not served here): only the
// members this project calls.
// It holds the signed-in player's stats, those of a player with no recorded play until set.
package com.google.android.gms.games;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.games.stats.PlayerStats;

public final class Games {
	public static final Api API = new Api("Games.API");

	public static final com.google.android.gms.games.stats.Stats Stats = new com.google.android.gms.games.stats.Stats();

	public static PlayerStats playerStats = new PlayerStats(0, 0, 0, 0, 0, 0, 0, 0);
}
