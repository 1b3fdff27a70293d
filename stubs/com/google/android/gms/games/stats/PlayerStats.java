// Plain stand-in for Google Play services (sign-in and game services, not served here): only the
// members this project calls.
package com.google.android.gms.games.stats;

/**
 * A class built from its values in this stub; in Play services PlayerStats is an interface whose
 * values come from the Games service.
 */
public class PlayerStats {
	private final float averageSessionLength;
	private final float churnProbability;
	private final int daysSinceLastPlayed;
	private final int numberOfPurchases;
	private final int numberOfSessions;
	private final float sessionPercentile;
	private final float spendPercentile;
	private final float spendProbability;

	public PlayerStats(float averageSessionLength, float churnProbability, int daysSinceLastPlayed, int numberOfPurchases,
			int numberOfSessions, float sessionPercentile, float spendPercentile, float spendProbability) {
		this.averageSessionLength = averageSessionLength;
		this.churnProbability = churnProbability;
		this.daysSinceLastPlayed = daysSinceLastPlayed;
		this.numberOfPurchases = numberOfPurchases;
		this.numberOfSessions = numberOfSessions;
		this.sessionPercentile = sessionPercentile;
		this.spendPercentile = spendPercentile;
		this.spendProbability = spendProbability;
	}

	public float getAverageSessionLength() {
		return averageSessionLength;
	}

	public float getChurnProbability() {
		return churnProbability;
	}

	public int getDaysSinceLastPlayed() {
		return daysSinceLastPlayed;
	}

	public int getNumberOfPurchases() {
		return numberOfPurchases;
	}

	public int getNumberOfSessions() {
		return numberOfSessions;
	}

	public float getSessionPercentile() {
		return sessionPercentile;
	}

	public float getSpendPercentile() {
		return spendPercentile;
	}

	public float getSpendProbability() {
		return spendProbability;
	}
}
