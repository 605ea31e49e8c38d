package com.ralrelin.puzzle;

/**
 * The impression listener that the Unity side hands to UnityPlayerActivity.setImpressionListener.
 */
public interface MopubListener {
}
