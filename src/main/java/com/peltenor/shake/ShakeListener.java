/*
 * Registers itself for accelerometer events at game rate. It fires the OnShakeListener when the
 * acceleration vector changes by more than the threshold between two consecutive readings, at most
 * once per second. The constructor starts listening immediately. stop unregisters; start registers
 * again and clears the stored reading, so the first sample after a restart is never compared with
 * a stale one.
 */
package com.peltenor.shake;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 摇一摇监听：通过加速度传感器检测手机晃动
 */
public class ShakeListener implements SensorEventListener {

	// 加速度变化超过此值（m/s²）算作一次摇动
	private static final float SHAKE_THRESHOLD = 15f;
	// 两次摇动回调之间的最短间隔（毫秒）
	private static final long SHAKE_INTERVAL = 1000;

	private SensorManager sensorManager;
	private OnShakeListener onShakeListener;
	private float lastX, lastY, lastZ;
	private boolean hasLast = false;
	private long lastShakeTime = 0;

	public ShakeListener(Context context) {
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		start();
	}

	/**
	 * 开始监听
	 */
	public void start() {
		// With no sensor service or no accelerometer, start does nothing and no callback ever
		// fires.
		Sensor sensor = sensorManager == null ? null
				: sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		if (sensor != null) {
			hasLast = false;
			sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
		}
	}

	/**
	 * 停止监听
	 */
	public void stop() {
		if (sensorManager != null) {
			sensorManager.unregisterListener(this);
		}
	}

	public void setOnShakeListener(OnShakeListener listener) {
		onShakeListener = listener;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// Worked example: readings (0,0,9.8) then (10,5,-2) differ by sqrt(100+25+139.24), about
		// 16.3. That is above 15, so a shake fires if more than 1000 ms have passed since the last
		// one.
		float x = event.values[0], y = event.values[1], z = event.values[2];
		if (hasLast) {
			float dx = x - lastX, dy = y - lastY, dz = z - lastZ;
			long now = System.currentTimeMillis();
			if (Math.sqrt(dx * dx + dy * dy + dz * dz) > SHAKE_THRESHOLD
					&& now - lastShakeTime > SHAKE_INTERVAL && onShakeListener != null) {
				lastShakeTime = now;
				onShakeListener.onShake();
			}
		}
		// The reading is stored even when no shake fires, so each check compares neighbouring
		// samples rather than a resting baseline.
		lastX = x;
		lastY = y;
		lastZ = z;
		hasLast = true;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	/**
	 * 摇动回调接口
	 */
	public interface OnShakeListener {
		void onShake();
	}
}
