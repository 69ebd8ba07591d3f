package com.velrorio.voodoo;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.Log;
import android.view.MotionEvent;

class VDGLSurfaceView extends GLSurfaceView
{
    VDRenderer mRenderer;
	Context my_context;
	
    public VDGLSurfaceView(Context context) 
    {
    	super(context);   
    	my_context = context;
		Log.v("VD", "VDGLSurfaceView constructor");	
		mRenderer = new VDRenderer();
	    setRenderer(mRenderer);
    }
    
	private static native void nativeOnTouchEvent(int pid, float x, float y, int state);
	private static native void nativePause();
	private static native void nativeResume();
	/**
	 * Declared here but not called by this class.
	 */
	private static native void nativeTogglePauseResume();
	
    @Override
	public boolean onTouchEvent(MotionEvent event) 
	{    
    	int nEventState = 0; 
    	int nPointerState = 0; 

    	// Masking drops the pointer index bits; a pointer-down or pointer-up gives its state to the
    	// pointer at the action index alone.
    	switch (event.getAction() & MotionEvent.ACTION_MASK) 
	    {
	    	case MotionEvent.ACTION_DOWN:
	    		nEventState = 1;
			break;
			
	    	case MotionEvent.ACTION_MOVE:
	    		nEventState = 2;
	    	break;
				
	    	case MotionEvent.ACTION_UP:
	    	case MotionEvent.ACTION_CANCEL:
	    		// Cancel is reported as an up so native code releases the touch.
	    		nEventState = 3;
	    	break;
	    	
	    	case MotionEvent.ACTION_POINTER_DOWN:
	    		nPointerState = 1;
	    	break;
	    	
	    	case MotionEvent.ACTION_POINTER_UP:
	    		nPointerState = 3;
	    	break;
		}
	    
	    int nPointerCount = event.getPointerCount(); 
	    // Every active pointer is sent, keyed by its stable pointer id rather than its index, with the
	    // event's state; the pointer that went down or up gets its own.
	    for (int i = 0; i < nPointerCount; ++i) 
	    {
	    	int pid = event.getPointerId(i);
	    	float x = event.getX(i);
	    	float y = event.getY(i);
	    	nativeOnTouchEvent(pid, x, y, (nPointerState != 0 && i == event.getActionIndex()) ? nPointerState : nEventState); 
	    } 
	    
	    // Always consumed, so later events of the same gesture keep coming here.
	    return true; 
	} 
    
    @Override
    public void onPause() 
    {
        super.onPause();
		Log.v("VD", "onPause");	
        nativePause();
    }
        
    @Override
    public void onResume() 
    {
        // Native resume follows the superclass call, which restarts the render thread.
        super.onResume();
		Log.v("VD", "onResume");	
        nativeResume();
    }    
}
