/*
 * Passes the GL thread's callbacks to native code: each surface size change goes to nativeResize
 * and each frame is drawn by nativeRender, while surface creation is only logged.
 */
package com.velrorio.voodoo;

import android.opengl.GLSurfaceView;
import android.util.Log;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

class VDRenderer implements GLSurfaceView.Renderer 
{
 	private static native void nativeRender(); 
	private static native void nativeDone(); 	
	private static native void nativeResize(int w, int h);

	public void onSurfaceCreated(GL10 gl, EGLConfig config) 
	{
		Log.v("VD", "onSurfaceCreated");	
	}
    
	public void onSurfaceChanged(GL10 gl, int w, int h) 
	{
		Log.v("VD", "onSurfaceChanged");	
		nativeResize(w, h);
	}
    
	public void onDrawFrame(GL10 gl) 
	{
	   	nativeRender(); 
	}
}
