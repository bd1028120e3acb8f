/*
 * Bridges SDK location results to Unity. Register asks the SDK, through invoke with a named
 * command, for location callbacks. Each successful callback is flattened into one "|"-separated
 * string and sent as DoPositionSuc, and a nonzero code sends DoPositionFail with an empty payload.
 * CancelRegister sends the matching unregister command. Both methods need the activity given to
 * the constructor, and each one only logs and returns when that activity is null.
 */
package com.pelratia.union;

import android.util.Log;

import com.qiji.tool.AndroidCallbackUnity;
import com.lanvelor.fnsdk.core.SsjjFNListener;
import com.lanvelor.fnsdk.core.SsjjFNParams;
import com.lanvelor.fnsdk.core.SsjjFNSDK;

import java.util.List;

public class RadarHandler 
{	
	FnSdkUnityActivity mainActivity = null;
	public String TAG = "FNSDKUnity";
	
	public RadarHandler(FnSdkUnityActivity activity)
	{
		mainActivity = activity;
	}
	
	public void Register()
	{
		if  (mainActivity == null)
		{
			Log.e("RadarHandler", "The main activity is null");
			return;
		}
        // SsjjFNParams takes string values here, so the numbers and the boolean are joined with an
        // empty string before being added.
        SsjjFNParams params = new SsjjFNParams();
        params.add("interval", 15000 + "");
        params.add("level",4 +  "");
        params.add("allowCache", false +  "");

       
       SsjjFNSDK.getInstance().invoke(mainActivity, "tenloc_registerLocationListener", params , new SsjjFNListener(){
            public void onCallback(int code, String msg, SsjjFNParams data) {
                if(code==0){
                    String latitude = data.get("latitude");
                    String longitude = data.get("longitude");
                    String nation = data.get("nation");
                    String city = data.get("city");
                    
                    // The payload starts with four fields, for example 39.9|116.4|China|Beijing. A
                    // missing field is concatenated as the text null, not as an empty field.
                    String resultStrListStr = latitude + "|" + longitude + "|"+ nation + "|"+ city;
                    
                    @SuppressWarnings("unchecked")
                    List<SsjjFNParams> poiList = (List<SsjjFNParams>) data.getObj("poiList");
                    // With no poiList, or an empty one, the payload keeps only those four fields.
                    // Otherwise one group per POI is appended in list order.
                    if (poiList!=null && poiList.size()>0)
                    {                       
                        for (SsjjFNParams poi : poiList)
                        {
                            String name = poi.get("name");
                            if (name != null) name = name.replace(',', '，').replace('|', '｜');
                            
                            String address = poi.get("address");
                            if (address != null) address = address.replace(',', '，').replace('|', '｜');
                            
                            String catalog = poi.get("catalog");
                           
                            String distance = poi.get("distance");
                            
                            String uid = poi.get("uid");
                            
                            String direction = poi.get("direction");
                           
                            // Each POI adds one "|"-separated group of six comma-separated fields.
                            // Commas or bars inside names or addresses go full-width so that they
                            // shift no fields on the parsing side.
                            resultStrListStr += "|" + name + "," + address + "," + catalog + ","+ distance + ","+ uid + ","+ direction;
                        }
                    }
                    
                    AndroidCallbackUnity.Callback(FnSdkUnityFunction.DoPositionSuc, resultStrListStr);
                    
                }else{
                    Log.i(TAG,"获取位置失败 " + msg);
                    // The failure message is only logged. Unity gets an empty payload and cannot
                    // see the code or msg.
                    AndroidCallbackUnity.Callback(FnSdkUnityFunction.DoPositionFail, "");
                }
            }
        });

	}
	
	public void CancelRegister()
	{
		if  (mainActivity == null)
		{
			Log.e(TAG, "The main activity is null");
			return;
		}
					
		SsjjFNParams params = new SsjjFNParams();
		
		   // Only a zero code is logged. A failed unregister is silent and is not reported to
		   // Unity, so a caller cannot tell whether updates stopped.
		   SsjjFNSDK.getInstance().invoke(mainActivity, "tenloc_unregisterLocationListener", params, new SsjjFNListener(){
	            public void onCallback(int code, String msg, SsjjFNParams data) {
	                if(code==0){
	                	Log.i(TAG,"unreg 成功 ");
	                }
	            }});
	}
}
