/*
 * Background thread that runs the scene's InitResources while locked on the scene. state must be
 * set before start.
 */
package app.shooting;

import android.util.Log;

class ResourceInitThread extends Thread{
	BaseScene state;
	
	   @Override
	   public void run() {
		   Log.v("DEBUGTAG3", state.toString());
		    synchronized(state) {
		    	state.InitResources(null);
		    }	
	   }
	}
