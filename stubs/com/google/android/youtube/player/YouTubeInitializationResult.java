/*
 * Stand-in for the YouTube Android Player API, which no registry serves: why a player could not be
 * initialized. The stand-in's player never fails to initialize.
 */
package com.google.android.youtube.player;

/**
 * No values here; the real enum lists causes such as SERVICE_MISSING.
 */
public enum YouTubeInitializationResult {
}
