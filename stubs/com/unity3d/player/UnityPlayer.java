// Stand-in for the Unity engine's UnityPlayer: only currentActivity, the activity whose player runs.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {
	public static Activity currentActivity;
}
