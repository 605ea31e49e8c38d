/*
 * Entry activity that starts UnityPlayerActivity only when no player activity has been recorded,
 * then always finishes itself so it leaves no screen behind.
 */
package com.ralrelin.puzzle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class UnityMain extends Activity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        if (UnityApplication.mUnityActivity != null) {
            finish();
        } else {
            Intent intent = new Intent(this, UnityPlayerActivity.class);
            startActivity(intent);
            finish();
        }
    }
}
