/*
 * Static, shared map from names to MediaPlayer instances; the abstract class only holds it.
 */
package com.dorririx.mobile.extension.utils;

import android.media.MediaPlayer;

import java.util.HashMap;

public abstract class SoundMap {
	public static HashMap<String, MediaPlayer> sounds;
	static {
		sounds = new HashMap<String, MediaPlayer>();
	}
}
