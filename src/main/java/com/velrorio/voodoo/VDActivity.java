/*
 * Base activity linking Android to the native library loaded as "velrorio": onCreate makes an
 * untitled full-screen window and a GL view, and SetUpViews later shows that view alone or in a
 * layout with a banner ad, as the native side decides. Static helpers let native code read where
 * an asset lies and open a URL; they rely on mContext and mActivity, which onCreate sets, so they
 * work only after it has run.
 */
package com.velrorio.voodoo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.io.IOException;

public class VDActivity extends Activity
{
    static 
    {
    	System.loadLibrary("velrorio");
    } 	
	
	private static VDActivity mActivity;
    protected static Context mContext;
    protected GLSurfaceView mGLView;
    protected AdView adView;    
    public native void nativeInit(String apk_file, String data_path, String lang, float dpiX, float dpiY);
    public static native void nativeSetFileDescription(long len, long offset);
    public static native int nativeGetAdsInfo();
    
    @Override 
    protected void onCreate(Bundle savedInstanceState) 
    {
		Log.v("VD", "VDActivity onCreate");
        super.onCreate(savedInstanceState);
        // Window features must be requested before any content is added; here that happens later,
        // in SetUpViews.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mContext = getApplicationContext();
        mGLView = new VDGLSurfaceView(this);
        mActivity = this;
    }
	
    public void onDestroy() 
    {
        if(adView != null) 
        {            
          adView.destroy();
        }
        super.onDestroy();
    }
	
    @Override
    protected void onPause() 
    {
        super.onPause();
        mGLView.onPause();
    }
        
    @Override
    protected void onResume() 
    {
        super.onResume();
        mGLView.onResume();
    }    
    
    public static void GetFileDescription(String fileName) 
    {
        long len = 0;
        long offset = 0;
        
    	try
		{			
			// openFd works only for assets stored uncompressed, and the offset and length locate
			// the asset's bytes inside the APK whose path nativeInit received.
			AssetFileDescriptor file = mContext.getAssets().openFd(fileName);		
			len = file.getDeclaredLength();
		    offset = file.getStartOffset();
			file.close();
		} catch (IOException e) 
		{
			Log.v("VD", "GetFileDescription failed");		
		}
    	
        // If opening fails, native code is still called, with length and offset both 0.
        nativeSetFileDescription(len, offset);
    }
    
    public static void SetWebBrowser(String url)
    {
		Uri uriUrl = Uri.parse(url);
		Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
		mActivity.startActivity(launchBrowser);    	
    }
    
    public void SetUpViews()
    {
		// Any nonzero value turns the banner on.
		int ads_info = nativeGetAdsInfo();
		if (ads_info == 0)
		{
			Log.v("VD", "JAVA ADS OFF");
			setContentView(mGLView);
		}
		else
		{
			Log.v("VD", "JAVA ADS ON");  		
			adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");		    
		    RelativeLayout relativeLayout= new RelativeLayout(this);
		    relativeLayout.addView(mGLView);
		    relativeLayout.addView(adView);
		    
		    AdRequest adrequest = new AdRequest();
		    adView.loadAd(adrequest);
		    
		    setContentView(relativeLayout);
		}    	
    }
    
}
