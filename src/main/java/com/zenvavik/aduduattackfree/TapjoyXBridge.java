/*
 * Connects the app to the Tapjoy SDK for lifecycle, offer-wall and point handling, forwarding
 * earned points to native code. checkPoints registers an earned-points notifier and requests the
 * current balance. Any positive balance is then spent in full, and each earned amount reaches the
 * native earnedTapPoints. onResume calls checkPoints again, so the balance is requested on every
 * resume.
 */
package com.zenvavik.aduduattackfree;

import android.util.Log;

import com.tapjoy.TapjoyConnect;
import com.tapjoy.TapjoyEarnedPointsNotifier;
import com.tapjoy.TapjoyNotifier;
import com.tapjoy.TapjoySpendPointsNotifier;

public class TapjoyXBridge 
{
	
    public static void init()
    { 
    	checkPoints();
    }

    public static void checkPoints()
    {
    	TapjoyConnect.getTapjoyConnectInstance().setEarnedPointsNotifier(new TapjoyXBridgeEarnNotifier());
    	
        TapjoyConnect.getTapjoyConnectInstance().getTapPoints(new TapjoyXBridgePointNotifier());
    }
    
	public static void onPause()
	{
		Log.d("TapjoyBridge", "onPause");
		TapjoyConnect.getTapjoyConnectInstance().appPause();
	}

	public static void onResume()
	{
		Log.d("TapjoyBridge", "onResume");
		TapjoyConnect.getTapjoyConnectInstance().appResume();
        checkPoints();
	}
	
    public static void showOffer()
    {
		Log.d("TapjoyBridge", "showOffer");
		TapjoyConnect.getTapjoyConnectInstance().showOffers();
    }

    /**
     * Implemented in native code; calling it before the library defining it is loaded throws
     * UnsatisfiedLinkError.
     */
    public static native void earnedTapPoints(int amount);		
    
	public static class TapjoyXBridgePointNotifier implements TapjoyNotifier 
	{ 
		 
        @Override 
        public void getUpdatePoints(String currencyName, int pointTotal) 
        { 
			Log.d("TapjoyBridge", "getUpdatePoints " + pointTotal);

			// A total of zero or less skips spending, so no request is sent for an empty balance.
			if (pointTotal > 0)
			{
				// Spends the whole reported total; for example, a total of 30 spends 30.
				TapjoyConnect.getTapjoyConnectInstance().spendTapPoints(pointTotal, new TapjoyXBridgeSpendNotifier());
			}
        } 

        @Override 
        public void getUpdatePointsFailed(String error) 
        { 
        	Log.d("TapjoyBridge","error = " + error);
        } 

	} 

    /**
     * Spend results, success or failure, are received but not acted on.
     */
    public static class TapjoyXBridgeSpendNotifier implements TapjoySpendPointsNotifier
    {
        @Override 
        public void getSpendPointsResponse(String currencyName, int pointTotal) 
        { 
        } 
 
        @Override 
        public void getSpendPointsResponseFailed(String error) 
        {
        } 
    }
    
    public static class TapjoyXBridgeEarnNotifier implements TapjoyEarnedPointsNotifier 
    {
        @Override 
        public void earnedTapPoints(int amount) { 
			Log.d("TapjoyBridge", "earnedTapPoints amount " + amount);
            // Passes the amount unchanged to the native side.
            TapjoyXBridge.earnedTapPoints(amount);
        }         
    }
    
}
