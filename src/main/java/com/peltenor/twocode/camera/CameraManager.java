/*
 * Keeps one process-wide instance: init creates it, and get returns it, or null before init. A
 * caller opens the back camera on a surface, starts preview, then asks for frames one at a time.
 * Each request arms a one-shot callback that hands the next frame to the given handler once and
 * then clears the handler, so later frames are dropped until the next request. Stopping preview or
 * closing the driver also clears any pending request.
 */
package com.peltenor.twocode.camera;

import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

/**
 * 扫码用的相机: 打开/关闭后置相机, 开始/停止预览, 并按需把下一帧预览数据 (NV21, 预览尺寸)
 * 交给解码的 Handler.
 */
public final class CameraManager {

	private static CameraManager cameraManager;

	private final Context context;
	private Camera camera;
	private boolean previewing;
	private int previewWidth;
	private int previewHeight;
	private Handler previewHandler;
	private int previewMessage;

	/** 每次请求只交出一帧: 消息 arg1/arg2 为宽高, obj 为帧数据 */
	private final Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
		@Override
		public void onPreviewFrame(byte[] data, Camera camera) {
			// Copying to a local and then nulling the field means one delivery per request. The
			// message carries width in arg1, height in arg2 and the raw frame in obj.
			Handler handler = previewHandler;
			if (handler != null) {
				previewHandler = null;
				handler.obtainMessage(previewMessage, previewWidth, previewHeight, data).sendToTarget();
			}
		}
	};

	private CameraManager(Context context) {
		this.context = context;
	}

	public static void init(Context context) {
		if (cameraManager == null) {
			// The application context is stored so the singleton never holds on to an activity.
			cameraManager = new CameraManager(context.getApplicationContext());
		}
	}

	public static CameraManager get() {
		return cameraManager;
	}

	public void openDriver(SurfaceHolder holder) throws IOException {
		// If the camera is already open, only the preview surface is rebound.
		if (camera == null) {
			// Camera.open with no id opens the first back-facing camera and returns null when
			// there is none.
			camera = Camera.open();
			if (camera == null) {
				throw new IOException("没有后置相机");
			}
			Camera.Parameters parameters = camera.getParameters();
			List<String> focusModes = parameters.getSupportedFocusModes();
			if (focusModes != null
					&& focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
				parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
				camera.setParameters(parameters);
			}
			// These dimensions describe the frames handed to the decoder. The display rotation
			// below does not change them.
			Camera.Size size = parameters.getPreviewSize();
			previewWidth = size.width;
			previewHeight = size.height;
			// 竖屏时预览画面转 90 度
			if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				// Rotation changes only what is shown; callback frames still arrive in sensor
				// orientation.
				camera.setDisplayOrientation(90);
			}
		}
		camera.setPreviewDisplay(holder);
	}

	public void closeDriver() {
		if (camera != null) {
			camera.release();
			camera = null;
			previewing = false;
			previewHandler = null;
		}
	}

	public void startPreview() {
		if (camera != null && !previewing) {
			camera.startPreview();
			previewing = true;
		}
	}

	public void stopPreview() {
		if (camera != null && previewing) {
			camera.stopPreview();
			previewing = false;
			previewHandler = null;
		}
	}

	/** 下一帧预览数据以消息 message 发给 handler */
	public void requestPreviewFrame(Handler handler, int message) {
		// Requests made while closed or not previewing are ignored, so the handler receives no
		// message.
		if (camera != null && previewing) {
			previewHandler = handler;
			previewMessage = message;
			camera.setOneShotPreviewCallback(previewCallback);
		}
	}

	/** 打开着的相机, 没有打开时为 null */
	public Camera getCamera() {
		return camera;
	}
}
