/*
 * Shows a native Android yes/no quit dialog for the Unity player: closeAndroid builds it on the UI
 * thread of UnityPlayer.currentActivity, and confirming finishes that activity.
 */
package com.Galravio.Alert;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

public class AlertActivity extends UnityPlayerActivity {
	/**
	 * Can be called from any thread because all dialog work is posted through runOnUiThread;
	 * sLanguage only picks the title, and the other strings are shown as given.
	 */
	public static void closeAndroid(final String sMsg,final String sLanguage,final String sYes,final String sNo){
		UnityPlayer.currentActivity.runOnUiThread (new Runnable(){
			public void run()
			{
				AlertDialog.Builder dialog = new AlertDialog.Builder(UnityPlayer.currentActivity);
				dialog.setPositiveButton(sYes,new DialogInterface.OnClickListener() { 
		
					public void onClick(DialogInterface dialog, int which) { 
						UnityPlayer.currentActivity.finish();
					}
				}); 

				// The empty listener means this button only dismisses the dialog.
				dialog.setNegativeButton(sNo,new DialogInterface.OnClickListener() { 
	
					public void onClick(DialogInterface dialog, int which) { 
					}
				}); 
	
					
				// Comparing from the literal keeps a null code safe; any unmatched code gets the
				// English title.
				if ("eKR".equals(sLanguage)) {
	dialog.setTitle("게임 종료"); 
	
				} else if ("eCN".equals(sLanguage)) { 
	dialog.setTitle("结束"); 
				} else { 
	dialog.setTitle("QUIT"); 
				} 
				dialog.setMessage(sMsg); 
				dialog.create().show(); 
				
				
				
			}
		});
	}
    @Override
    public void onCreate(Bundle savedInstanceState) {    	
    	
        super.onCreate(savedInstanceState);
    }   
}
