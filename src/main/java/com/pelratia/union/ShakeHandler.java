/*
 * Detects shakes from the accelerometer and reports each qualifying reading to Unity as DoShakeSuc
 * with an empty payload. The constructor looks up the sensor service. OnResume registers the
 * listener and sets the threshold, and OnStop unregisters it, so the two must be called in pairs
 * to stop readings.
 */
package com.pelratia.union;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;

import com.qiji.tool.AndroidCallbackUnity;

public class ShakeHandler 
{
	private Activity mainActivity = null;	
	private String TAG = "ShakeHandlerUnity";
	private SensorManager sensorManager;
	private float ShakeMinValue = 19;
	
	public ShakeHandler(Activity activity)
	{
		mainActivity = activity;
		OnCreated();
	}
	
	private void OnCreated()
	{
		if (mainActivity != null)
		{
			sensorManager = (SensorManager) mainActivity.getSystemService(Context.SENSOR_SERVICE);
		}
	}
	
	private SensorEventListener sensorEventListener = new SensorEventListener()
	{
		public void onAccuracyChanged(Sensor sensor, int accuracy)
		{
		
		}
		
		public void onSensorChanged(SensorEvent event)
		{	
			float[] values = event.values;
			float x = values[0];
			float y = values[1];
			float z = values[2];
			// Each axis is compared by absolute value, so with a threshold of 19 a reading of x =
			// -20.5 fires. There is no debounce, so every reading above the threshold sends its
			// own callback.
			if (Math.abs(x) > ShakeMinValue || Math.abs(y) > ShakeMinValue || Math.abs(z) > ShakeMinValue)
			{
				AndroidCallbackUnity.Callback(FnSdkUnityFunction.DoShakeSuc, "");
			}
		}
	};
	
	public void OnResume(float shakeValue)
	{
		if (sensorManager != null)
		{
			sensorManager.registerListener(sensorEventListener,
			sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
			SensorManager.SENSOR_DELAY_NORMAL);
		}
		
		Log.i(TAG, "shakeValue : " + shakeValue);
		ShakeMinValue = shakeValue;
	}
	
	public void OnStop()
	{
		if (sensorManager != null)
		{
			sensorManager.unregisterListener(sensorEventListener);
		}
	}
}
