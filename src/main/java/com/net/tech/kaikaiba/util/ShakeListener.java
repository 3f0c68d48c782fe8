/*
 * Detects shakes from the accelerometer. start registers this listener; each sample's acceleration
 * magnitude is divided by gravity, and onShake fires when the result exceeds 2, at most once per
 * second. Registration lasts until stop is called.
 */
package com.net.tech.kaikaiba.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 摇一摇：监听加速度传感器，start 后摇动手机时回调 OnShakeListener.onShake，stop 停止监听
 */
public class ShakeListener implements SensorEventListener {

	/** 合加速度超过重力的倍数即算一次摇动 */
	private static final float SHAKE_THRESHOLD = 2.0f;
	/** 两次摇动回调的最短间隔（毫秒） */
	private static final long SHAKE_INTERVAL = 1000;

	private SensorManager sensorManager;
	private OnShakeListener onShakeListener;
	private long lastShakeTime;

	public ShakeListener(Context context) {
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
	}

	/**
	 * 开始监听
	 */
	public void start() {
		Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		// On a device without an accelerometer nothing is registered, and no shake is ever
		// reported.
		if (sensor != null) {
			sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
		}
	}

	/**
	 * 停止监听
	 */
	public void stop() {
		sensorManager.unregisterListener(this);
	}

	public void setOnShakeListener(OnShakeListener listener) {
		this.onShakeListener = listener;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float x = event.values[0];
		float y = event.values[1];
		float z = event.values[2];
		// At rest the result is about 1; readings of (15, 10, 9.8) give sqrt(225 + 100 + 96.04) ≈
		// 20.5, and 20.5 / 9.81 ≈ 2.09, which is above 2.0.
		double g = Math.sqrt(x * x + y * y + z * z) / SensorManager.GRAVITY_EARTH;
		long now = System.currentTimeMillis();
		// lastShakeTime starts at 0, so the first strong sample always passes the interval check.
		if (g > SHAKE_THRESHOLD && now - lastShakeTime > SHAKE_INTERVAL) {
			// Updated even when no listener is set, so the one-second gap still applies.
			lastShakeTime = now;
			if (onShakeListener != null) {
				onShakeListener.onShake();
			}
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	/**
	 * 摇动回调
	 */
	public interface OnShakeListener {
		public void onShake();
	}
}
