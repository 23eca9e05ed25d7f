/*
 * Builds the side menu: onCreate sets up an image downloader, onCreateView binds the avatar, the
 * login text and the menu rows, and onResume fills the header from the stored login state and
 * attaches click listeners to five views. The avatar and the favourite and point rows open their
 * screens only while the "isLogion" preference is true, and open the login screen otherwise. The
 * about-us and home rows ignore that flag. getimage downloads the avatar on a background thread
 * and passes the bitmap through the handler field, while downSetPhoto and startAnimation are
 * separate entry points that act on the avatar or on a given view.
 */
package com.peltenor.fragement;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.bitmap.AbImageDownloader;
import com.jalnotra.R;
import com.peltenor.api.UrlContent;
import com.peltenor.beatsend.AboutUsActivity;
import com.peltenor.beatsend.LogingInfoActivity;
import com.peltenor.beatsend.MainActivity;
import com.peltenor.beatsend.PointCenter;
import com.peltenor.beatsend.UserInfoActivity;
import com.peltenor.tool.LoginAnimation;
import com.peltenor.util.UtilSharedPreference;
import com.peltenor.view.RoundImageView;

import java.io.InputStream;
import java.net.URL;

/**************************************************
 * description: 主菜单
 *************************************************/
public class MainMenuFragment extends Fragment {

	private MainActivity mActivity = null;

	private AbImageDownloader mAbImageDownloader = null;
	private RoundImageView pic_user;
	private TextView login_statue;
	private RelativeLayout sidebar_signcanting, sidebar_home,
			sidebar_signpoint, sidebar_manageaboutUs, sidebar_personmsg;

	/**
	 * Runs before onCreateView, so mActivity and the downloader exist by the time the views and
	 * listeners use them; the cast requires the host activity to be a MainActivity.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = (MainActivity) getActivity();
		mAbImageDownloader = new AbImageDownloader(mActivity);
		// 宽
		mAbImageDownloader.setWidth(150);
		// 高
		mAbImageDownloader.setHeight(150);
		mAbImageDownloader.setErrorImage(R.drawable.pic_imagete);
		mAbImageDownloader.setNoImage(R.drawable.pic_imagete);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The views are only assigned here, so onResume depends on this having run first.
		View view = inflater.inflate(R.layout.main_menu, null);
		pic_user = (RoundImageView) view.findViewById(R.id.pic_user);
		login_statue = (TextView) view.findViewById(R.id.login_statue);
		sidebar_signcanting = (RelativeLayout) view
				.findViewById(R.id.sidebar_signcanting);
		sidebar_home = (RelativeLayout) view.findViewById(R.id.sidebar_home);
		sidebar_signpoint = (RelativeLayout) view
				.findViewById(R.id.sidebar_signpoint);
		sidebar_manageaboutUs = (RelativeLayout) view
				.findViewById(R.id.sidebar_manageaboutUs);
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		// 是否已登录
		super.onResume();
		String photourl;
		// The header is rebuilt on every resume, so a login or logout done in another screen shows
		// when the user returns, and the listeners below replace the ones set on the last resume.
		if (UtilSharedPreference.getBooleanValue(mActivity, "isLogion")) {
			String name = UtilSharedPreference.getStringValue(mActivity,
					"userName");
			photourl = UtilSharedPreference.getStringValue(mActivity,
					"userImage");
			// A missing or empty stored image URL leaves the avatar unchanged and starts no
			// download.
			if (photourl != null && !TextUtils.isEmpty(photourl)) {
				getimage(photourl);
			}
			// Appending an empty string always yields a String, even when the stored name is null.
			login_statue.setText(name + "");
		} else {
			login_statue.setText("登录后可享更多特权");
			// With a null url the request address ends in the text null; if that request fails or
			// decodes to nothing, the placeholder drawable is shown.
			getimage(null);
		}
		pic_user.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The flag is read at click time rather than at resume, so the target follows the
				// current login state.
				if (UtilSharedPreference.getBooleanValue(mActivity, "isLogion"))
					new LoginAnimation().screenAnimation(mActivity,
							UserInfoActivity.class, null);
				else
					new LoginAnimation().screenAnimation(mActivity,
							LogingInfoActivity.class, null);
			}
		});

		sidebar_signcanting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (UtilSharedPreference.getBooleanValue(mActivity, "isLogion"))
					new LoginAnimation().screenAnimation(mActivity,
							CollectRestaurantActivity.class, null);
				else
					new LoginAnimation().screenAnimation(mActivity,
							LogingInfoActivity.class, null);
			}
		});
		sidebar_signpoint.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (UtilSharedPreference.getBooleanValue(mActivity, "isLogion"))
					new LoginAnimation().screenAnimation(mActivity,
							PointCenter.class, null);
				else
					new LoginAnimation().screenAnimation(mActivity,
							LogingInfoActivity.class, null);
			}
		});
		sidebar_manageaboutUs.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new LoginAnimation().screenAnimation(mActivity,
						AboutUsActivity.class, null);
			}
		});
		sidebar_home.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each click replaces the content with a new HomeFragment instance.
				mActivity.showFragment(new HomeFragment());
			}

		});

	}

	/**
	 * 获取网络上的图片
	 */
	private void getimage(final String url) {
		// The placeholder is decoded on the calling thread before the download starts, so it is
		// ready as the fallback for both a null decode and an exception.
		final Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.pic_imagete);
		new Thread() {
			@Override
			public void run() {
				try {
					// Network I/O runs off the calling thread, and each of the three outcomes (a
					// decoded image, a reply that decodes to null, or an exception) sends one
					// message carrying a bitmap.
					URL picUrl = new URL(UrlContent.API_IMAGEURL + url);
					InputStream in = picUrl.openStream();
					Bitmap pngBM = BitmapFactory.decodeStream(in);
					in.close();
					if (null == pngBM) {
						Message message = handler.obtainMessage();
						message.obj = bitmap;
						handler.sendMessage(message);
					} else {
						Message message = handler.obtainMessage();
						message.obj = pngBM;
						handler.sendMessage(message);
					}
				} catch (Exception e) {
					Message message = handler.obtainMessage();
					message.obj = bitmap;
					handler.sendMessage(message);
				}
			}
		}.start();
	}

	/**主线程（UI线程）
	 * 对于显示控件的界面更新只是由UI线程负责，如果是在非UI线程更新控件的属性时会报异常
	 * 
	 **/
	Handler handler = new Handler() {
		// Overriding dispatchMessage means every message sent to this handler arrives here and is
		// cast to Bitmap; the handler runs on the looper of the thread that created the fragment,
		// not on the download thread.
		@Override
		public void dispatchMessage(Message msg) {

			Bitmap bitmap = (Bitmap) msg.obj;
			pic_user.setImageBitmap(bitmap);
		}

	};

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * These setters change the shared downloader, so the placeholders set in onCreate are replaced
	 * for every later display call as well.
	 */
	public void downSetPhoto(String mPhotoUrl) {

		// 设置图片下载期间显示的图片
		mAbImageDownloader.setNoImage(R.drawable.photo01);
		// 设置图片加载失败的显示图
		mAbImageDownloader.setErrorImage(R.drawable.image_error);
		// 设置图片的处理方式
		mAbImageDownloader.setType(1);
		// 从指定的URL下载图片显示在ImageView上
		mAbImageDownloader.display(pic_user, mPhotoUrl);

	}

	/**
	 * One full turn about the view's centre takes 2000 ms, and a repeat count of 5 gives six
	 * turns, about 12 seconds in total.
	 */
	public void startAnimation(ImageView v) {
		AnimationSet animationSet = new AnimationSet(true);
		RotateAnimation rotateAnimation = new RotateAnimation(0f, 360f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimation.setDuration(2000l);
		rotateAnimation.setRepeatCount(5);
		rotateAnimation.setInterpolator(mActivity,
				android.R.anim.decelerate_interpolator);// 减速
		animationSet.addAnimation(rotateAnimation);
		v.startAnimation(animationSet);
	}

}
