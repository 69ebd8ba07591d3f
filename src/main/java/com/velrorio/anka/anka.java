/*
 * Starts the app's activity: after the base class sets up the window and GL view, it looks up the
 * installed package com.velrorio.anka and passes its APK path, data directory, device language and
 * screen dpi to native code, then builds the content view; the lifecycle overrides only defer to
 * the base class.
 */
package com.velrorio.anka;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.velrorio.voodoo.VDActivity;

public class anka extends VDActivity 
{
    @Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		PackageManager pm = getPackageManager();
		ApplicationInfo ai;
		try 
		{
			ai = pm.getApplicationInfo( "com.velrorio.anka", 0);
		} 
		catch (final PackageManager.NameNotFoundException e) 
		{
			e.printStackTrace();
			// Startup stops here because nativeInit cannot get the APK path and data directory
			// without the package info.
			throw new RuntimeException("Unable to locate APK file, aborting...");
		}
		
	    DisplayMetrics metrics = new DisplayMetrics();
	    getWindowManager().getDefaultDisplay().getMetrics(metrics);   
		// nativeInit runs before SetUpViews, which asks the native side whether to show ads.
		nativeInit(ai.sourceDir, ai.dataDir, getApplicationContext().getResources().getConfiguration().locale.getLanguage(), metrics.xdpi, metrics.ydpi);
		
		SetUpViews();
	}
	
	@Override
    protected void onStart() 
	{
		super.onStart();
    }
	 
	@Override
    protected void onStop() 
	{
		super.onStop();
    }
	 
	@Override
    protected void onPause() 
	{
		super.onPause();
    }
	 
	@Override
    protected void onResume() 
	{
		super.onResume();
    }
}
