/*
 * Runs the scan loop between the main thread and a dedicated decode thread. From the main looper
 * it asks the camera for one frame, which arrives on the decode handler. decode runs there and
 * posts success or failure back to this handler. On failure another frame is requested at once. On
 * success the loop idles in SUCCESS until restartPreviewAndDecode arms it again. quitSynchronously
 * ends the loop and stops preview.
 */
package com.peltenor.twocode.decoding;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.peltenor.twocode.camera.CameraManager;
import com.peltenor.twocode.codescan.MipcaActivityCapture;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Vector;

/**
 * 扫码界面的解码循环: 开始预览, 每次取一帧预览数据交给解码线程; 解出结果后在主线程交给
 * handleDecode 并停下, 直到 restartPreviewAndDecode; 解不出就取下一帧.
 */
public final class CaptureActivityHandler extends Handler {

	private static final int DECODE = 1;
	private static final int DECODE_SUCCEEDED = 2;
	private static final int DECODE_FAILED = 3;

	/**
	 * PREVIEW means a frame request is outstanding, SUCCESS means a result was delivered and the
	 * loop is idle, and DONE means shut down.
	 */
	private enum State {
		PREVIEW, SUCCESS, DONE
	}

	private final MipcaActivityCapture activity;
	/**
	 * Used only on the decode thread, and reset after every frame.
	 */
	private final MultiFormatReader reader = new MultiFormatReader();
	private final HandlerThread decodeThread = new HandlerThread("decode");
	private final Handler decodeHandler;
	private State state;

	/** 格式为空时只认二维码; 字符集为空时由 zxing 判断 */
	public CaptureActivityHandler(MipcaActivityCapture activity,
			Vector<BarcodeFormat> decodeFormats, String characterSet) {
		// Bound to the main looper, so results reach the activity on the UI thread whichever
		// thread builds this handler.
		super(Looper.getMainLooper());
		this.activity = activity;
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats == null || decodeFormats.isEmpty()
				? EnumSet.of(BarcodeFormat.QR_CODE) : decodeFormats);
		if (characterSet != null) {
			hints.put(DecodeHintType.CHARACTER_SET, characterSet);
		}
		reader.setHints(hints);
		decodeThread.start();
		decodeHandler = new Handler(decodeThread.getLooper(), new Handler.Callback() {
			@Override
			public boolean handleMessage(Message message) {
				decode((byte[]) message.obj, message.arg1, message.arg2);
				return true;
			}
		});
		// Starting in SUCCESS lets restartPreviewAndDecode pass its guard and issue the first
		// frame request.
		state = State.SUCCESS;
		CameraManager.get().startPreview();
		restartPreviewAndDecode();
	}

	@Override
	public void handleMessage(Message message) {
		if (message.what == DECODE_SUCCEEDED) {
			state = State.SUCCESS;
			Object[] found = (Object[]) message.obj;
			// The loop stays idle after a result; scanning resumes only when
			// restartPreviewAndDecode is called.
			activity.handleDecode((Result) found[0], (Bitmap) found[1]);
		} else if (message.what == DECODE_FAILED) {
			state = State.PREVIEW;
			CameraManager.get().requestPreviewFrame(decodeHandler, DECODE);
		}
	}

	/** 在解码线程上解一帧 NV21 数据 (前 width*height 字节是亮度) */
	private void decode(byte[] data, int width, int height) {
		// The crop is the whole frame, so the entire preview is searched and no rotation is
		// applied. For a 640x480 frame the luminance plane is the first 307200 bytes.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height,
				0, 0, width, height, false);
		try {
			Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
			// A thumbnail is rendered from the same luminance source so the activity can show what
			// was scanned.
			Bitmap barcode = Bitmap.createBitmap(source.renderThumbnail(), source.getThumbnailWidth(),
					source.getThumbnailHeight(), Bitmap.Config.ARGB_8888);
			obtainMessage(DECODE_SUCCEEDED, new Object[] { result, barcode }).sendToTarget();
		} catch (ReaderException e) {
			// Any ReaderException, such as nothing found, a bad checksum or a format error, just
			// leads to the next frame.
			obtainMessage(DECODE_FAILED).sendToTarget();
		} finally {
			// The reader keeps state between decodeWithState calls, so resetting after each
			// attempt keeps one frame from affecting the next.
			reader.reset();
		}
	}

	public void restartPreviewAndDecode() {
		// Does nothing while a request is pending or after quit, which keeps at most one frame
		// request in flight.
		if (state == State.SUCCESS) {
			state = State.PREVIEW;
			CameraManager.get().requestPreviewFrame(decodeHandler, DECODE);
			activity.drawViewfinder();
		}
	}

	public void quitSynchronously() {
		state = State.DONE;
		CameraManager.get().stopPreview();
		decodeThread.quit();
		try {
			// Waits at most half a second for the decode thread to end, then continues anyway.
			decodeThread.join(500L);
		} catch (InterruptedException e) {
			// 不再等
		}
		// Drops results the decode thread has already posted, so none reach the activity after
		// quit.
		removeMessages(DECODE_SUCCEEDED);
		removeMessages(DECODE_FAILED);
	}
}
