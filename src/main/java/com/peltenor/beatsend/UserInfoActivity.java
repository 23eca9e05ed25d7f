/*
 * Shows the signed-in user's profile (photo, name, phone, points) and lets the user change the
 * photo, edit the name or log out. Cached values in shared preferences are drawn first by
 * initView; getUserInfoData then fetches fresh data, stores it back and redraws. A new photo comes
 * from the camera or gallery through startActivityForResult, is cut to a 200x200 thumbnail,
 * written as a PNG to external storage and posted by UploadImage. A successful upload triggers
 * another fetch. Click listeners are set in onResume, and the HTTP client is created at the end of
 * onCreate, before any upload can start.
 */
package com.peltenor.beatsend;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.ab.activity.AbActivity;
import com.ab.bitmap.AbImageCache;
import com.ab.bitmap.AbImageDownloader;
import com.ab.http.AbHttpClient;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbFileUtil;
import com.ab.view.ioc.AbIocView;
import com.jalnotra.R;
import com.peltenor.api.BuniessIdConfing;
import com.peltenor.api.InternetCallBackImp;
import com.peltenor.api.InternetResponseListener;
import com.peltenor.api.UrlContent;
import com.peltenor.bean.UserInfoBean;
import com.peltenor.tool.LoginAnimation;
import com.peltenor.util.ParseXmlUtil;
import com.peltenor.util.UtilSharedPreference;
import com.peltenor.util.XmlCreat;
import com.peltenor.view.MyDialogListChoice;
import com.peltenor.view.MyDialogListOnClickListener;
import com.peltenor.view.RoundImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.List;

/**
 * 用户信息
 * 
 */
public class UserInfoActivity extends AbActivity implements View.OnClickListener{
	/**
	 * Set to this in onCreate before initView and getUserInfoData, which both read preferences
	 * through it.
	 */
	private Context context;

	@AbIocView(id = R.id.backbtn)
	private ImageView backbtn;
	@AbIocView(id = R.id.imageView1)
	private RoundImageView photo;
	@AbIocView(id = R.id.name)
	private TextView UserName;
	@AbIocView(id = R.id.jf)
	private TextView JF;
	@AbIocView(id = R.id.phonenum)
	private TextView Tel;
	@AbIocView(id = R.id.editname)
	private ImageView editname;
	/**
	 * Read once from preferences in onCreate and reused for the profile fetch, the upload URL and
	 * logout; logout clears the stored copy but not this field.
	 */
	private String userId;
	@AbIocView(id = R.id.rightbtn)
	private Button rightbtn;
	@AbIocView(id = R.id.login)
	private Button login;
	private AbImageDownloader mAbImageDownloader = null;
	private File imageFile = null;
	/**
	 * Created last in onCreate; only UploadImage uses it, and uploads can only follow a result
	 * from an activity started after onCreate.
	 */
	private AbHttpClient abHttpClient = null;
	@AbIocView(id = R.id.titletextview)
	private TextView titletextview;


	/**
	 * Request codes that onActivityResult uses to tell the three child activities apart; they only
	 * need to be distinct.
	 */
	private static final int PHOTO_PICKED_WITH_DATA = 3021;
	private static final int CAMERA_WITH_DATA = 3023;
	private static final int EDIT_USERNAME = 1437;
	public static String PATH_STORAGE = Environment.getExternalStorageDirectory().getAbsolutePath() + "/plsoon";
	@Override
	public void onClick(View arg0) {
		
	}
	/** 
	 * 在onCreate中执行一些初始化工作 
	 * @param savedInstanceState 
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//设置页面布局
		setAbContentView(R.layout.userinfo);
		// Keeps the soft keyboard closed when the page opens.
		getWindow().setSoftInputMode(
		                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);  
		// The library title bar is hidden because the layout supplies its own title text and back
		// button.
		mAbTitleBar=this.getTitleBar();
		mAbTitleBar.setVisibility(View.GONE);
		titletextview.setText("个人信息");
		backbtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// RESULT_CANCELED is set before closing so the caller sees a cancel whichever way
				// the page is left.
				UserInfoActivity.this.setResult(RESULT_CANCELED);
				LoginAnimation a = new LoginAnimation();
				a.close(UserInfoActivity.this);
			}
		});
		context = this;
		mAbImageDownloader = new AbImageDownloader(this);
		mAbImageDownloader.setWidth(150);
		mAbImageDownloader.setHeight(150);
		mAbImageDownloader.setType(1);
		mAbImageDownloader.setErrorImage(R.drawable.pic_imagete);
		mAbImageDownloader.setNoImage(R.drawable.pic_imagete);
		// 获取Activity后，所有的注解已经实例化
		initView();
		userId = UtilSharedPreference.getStringValue(context, "userId");
		getUserInfoData(userId);
		abHttpClient = new AbHttpClient(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
        JPushInterface.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
		// Registering here replaces the listeners on every resume rather than stacking them.
		photo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String[] menuPush = { "相 机", "图 库" };
				MyDialogListChoice dialogListChoice = new MyDialogListChoice(
						UserInfoActivity.this,
						getWindowManager());
				dialogListChoice.setTilte("");
				dialogListChoice.addItems(menuPush,
						new MyDialogListOnClickListener() {

							@Override
							public void ItemOnClick(int whick,
									DialogInterface dialog) {
								// Indexes follow the order of menuPush: 0 is camera, 1 is gallery;
								// any other index only dismisses the dialog.
								switch (whick) {
								case 0:// 拍照
									doPickPhotoFromCamera();
									break;
								case 1:// 从图库选取
									doPickPhotoFromGallery();
									break;
								}
								dialog.dismiss();
							}
						});
				dialogListChoice.show();
			}
		});
		login.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//清除注册信息相关的信息
				exitUserLogin(userId);
				UtilSharedPreference.saveString(context, "userId", "");
				UtilSharedPreference.saveString(context, "userImage", "");
				UtilSharedPreference.saveString(context, "userName", "");
				UtilSharedPreference.saveString(context, "passWord", "");
				UtilSharedPreference.saveString(context, "phone", "");
				UtilSharedPreference.saveBoolean(context, "isLogion", false);
				// A failure while clearing caches is only logged, so the page still closes.
				try {
					AbFileUtil.removeAllFileCache();
					AbImageCache.removeAllBitmapFromCache();
				} catch (Exception e) {
					e.printStackTrace();
				}
				LoginAnimation.close(context);
			}
		});
		editname.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The shown name is passed in; the result carries nothing back, so RESULT_OK makes
				// the page re-fetch the profile.
				Intent intent = new Intent(UserInfoActivity.this,
						EditUserNameActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("name", UserName.getText().toString());
				intent.putExtras(bundle);
				startActivityForResult(intent, EDIT_USERNAME);
				overridePendingTransition(R.anim.anim_right_in,
						R.anim.anim_left_out);
			}
		});
	}
	
	@SuppressLint("NewApi")
	private void initView(){
		// Runs at startup and after every successful fetch, redrawing from the four cached
		// preference values.
		String PhotoUrl = UtilSharedPreference.getStringValue(context, "userImage");
		String Name = UtilSharedPreference.getStringValue(context, "userName");
		String Phone = UtilSharedPreference.getStringValue(context, "phone");
		String Points = UtilSharedPreference.getStringValue(context, "points");
		// The photo is downloaded only when a non-empty relative URL is stored; otherwise the
		// layout image stays.
		if (PhotoUrl != null && !TextUtils.isEmpty(PhotoUrl)) {
			getimage(PhotoUrl);
		}
		UserName.setText(Name + "");
		Tel.setText(Phone + "");
		// A missing points value shows as 0.
		if (Points != null) {
			JF.setText(Points + "");
		} else {
			JF.setText("0");
		}
	}
	
	/**
	 * Downloads on a worker thread from API_IMAGEURL plus the stored relative path. On any
	 * exception the bundled placeholder is sent instead, so the UI side receives either the
	 * decoded bitmap or the placeholder.
	 */
	private void getimage(final String url) {
		new Thread() {
			public void run() {
				try {
					URL picUrl = new URL(UrlContent.API_IMAGEURL+url);
					InputStream in = picUrl.openStream();
					Bitmap pngBM = BitmapFactory.decodeStream(in);
					in.close();
					Message message = handler.obtainMessage();
					message.obj = pngBM;
					handler.sendMessage(message);
				} catch (Exception e) {
					Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
							R.drawable.pic_imagete);
					Message message = handler.obtainMessage();
					message.obj = bitmap;
					handler.sendMessage(message);
				}
			};
		}.start();
	}
	
	/**
	 * Created on the main thread when the activity is built, so dispatchMessage runs there and may
	 * touch photo; every message is treated as carrying a bitmap.
	 */
	Handler handler = new Handler() {

		public void dispatchMessage(Message msg) {
			Bitmap bitmap = (Bitmap) msg.obj;
			photo.setImageBitmap(bitmap); // 设置图片
		}

	};
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		// Back sets the cancel result and closes, then still passes the key to the superclass.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			setResult(RESULT_CANCELED);
			LoginAnimation.close(context);
		}
		return super.onKeyDown(keyCode, msg);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than RESULT_OK, such as a cancelled picker, is ignored.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case EDIT_USERNAME:
				getUserInfoData(userId);
				break;
			case PHOTO_PICKED_WITH_DATA:// 调用Gallery返回的
				// 得到图片的全路径
				Uri selectedImage = data.getData();
				// The file-system path is looked up only for logging; the image itself is read
				// through the content URI stream below.
				String[] filePathColumn = { MediaStore.Images.Media.DATA };
				Cursor cursor = getContentResolver().query(selectedImage,
						filePathColumn, null, null, null);
				cursor.moveToFirst();
				int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
				// A documents or cloud provider may give no path column, or a null path.
				String picturePath = columnIndex < 0 ? null : cursor.getString(columnIndex);
				Log.v("大图片路径", picturePath + "");
				// The cursor is closed once the path is read, whether or not the stream opens.
				cursor.close();
				// 设置手机上照片属性
				try {
					ContentResolver cr = this.getContentResolver();
					// The full picture is decoded, then centre-cropped and scaled to 200x200
					// before it is saved.
					Bitmap bitmap = ThumbnailUtils
							.extractThumbnail(
									BitmapFactory.decodeStream(cr
											.openInputStream(selectedImage)),
									200, 200);
					// 用ThumbnailUtils来创建缩略图，这个类需要两个参数，
					// 1:Bitmap对象
					// 2:缩略图的大小
					String path = saveBitmapPhoto(bitmap);// 保存缩略图片
					Log.v("小图片路径", path + "");
					UploadImage(path);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					showToast("头像修改失败");
				}
				break;
			case CAMERA_WITH_DATA:// 调用照相机返回的
				// The camera is started without an output URI, so it returns a small bitmap in the
				// "data" extra.
				Bitmap bitmap = (Bitmap) data.getExtras().get("data");
				bitmap = ThumbnailUtils.extractThumbnail(bitmap, 200, 200);
				// 保存图片的方法
				String path = saveBitmap(bitmap);
				UploadImage(path);
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Posts the file as multipart field "userfile", with flag=1 and the user id in the query
	 * string. The response body is read as a boolean: "true" in any letter case counts as success,
	 * and any other text, such as "1", counts as failure.
	 */
	public void UploadImage(final String path) {
		// saveBitmap and saveBitmapPhoto give null when the picture could not be written.
		if (path == null) {
			showToast("头像修改失败");
			return;
		}
		AbRequestParams params = new AbRequestParams();

		File file1 = new File(path);
		params.put("userfile", file1);

		abHttpClient.post(UrlContent.UPLOADIMAGE_URL + "?flag=1&userid="
				+ userId, params,
				new AbStringHttpResponseListener() {

					// 开始执行前
					@Override
					public void onStart() {
						super.onStart();
					}

					// 失败，调用
					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						super.onFailure(statusCode, content, error);
						// The server's response body is shown to the user as the error text.
						showToast(content);
					}

					@Override
					public void onFinish() {
						super.onFinish();
					}

					// 获取数据成功会调用这里
					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						try {
							boolean result = Boolean.parseBoolean(content);
							if (result) {
								showToast("头像修改成功");
								// The saved local thumbnail is shown right away, and the profile
								// is then re-fetched to update the cached picture URL.
								photo.setImageBitmap(BitmapFactory
										.decodeFile(path));
								getUserInfoData(userId);
							} else {
								showToast("头像修改失败");
							}
						} catch (Exception e) {
							showToast("头像修改失败");
						}
					}

				});
	}
	
	// 保存到sdcard
		public String saveBitmap(Bitmap bm) {
			// Writes to a fixed file at the root of external storage, deleting the previous one,
			// so only the latest camera shot is kept. PNG is lossless, so the quality value 90 has
			// no effect. Returns null if writing fails, and the stream is closed either way.
			File f = new File(Environment.getExternalStorageDirectory(),
					"camear.png");
			if (f.exists()) {
				f.delete();
			}
			String s = null;
			try (FileOutputStream out = new FileOutputStream(f)) {
				bm.compress(Bitmap.CompressFormat.PNG, 90, out);
				out.flush();
			} catch (Exception e) {
				return s;
			}
			s = f.getAbsolutePath();
			return s;
		}
		// 保存到sdcard
		public String saveBitmapPhoto(Bitmap bm) {
			// Same as saveBitmap, but gallery pictures go to a separate file name so the two
			// sources do not overwrite each other.
			File f = new File(Environment.getExternalStorageDirectory(),
					"photo.png");
			if (f.exists()) {
				f.delete();
			}
			String s = null;
			try (FileOutputStream out = new FileOutputStream(f)) {
				bm.compress(Bitmap.CompressFormat.PNG, 90, out);
				out.flush();
			} catch (Exception e) {
				return s;
			}
			s = f.getAbsolutePath();
			return s;
		}
	
	/**
	 * Sends the user id as XML under the user-info service id. On success it caches the picture
	 * URL, name, phone and points from the first entry's "userInfo" bean, then redraws through
	 * initView. A null or empty list leaves the preferences and views unchanged.
	 */
	public void getUserInfoData(String userid) {
		// 查询
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("userid", userid);
		String uInfoXml = XmlCreat.CreatXml(map);
		new InternetCallBackImp().complete(uInfoXml,
				new InternetResponseListener() {

					@Override
					public void onException(Exception e, int tag) {
						showToast("获取用户信息失败");
					}

					@Override
					public void onComplete(Object object, int tag) {
						List<HashMap<String, UserInfoBean>> list = ParseXmlUtil
								.parseGETUserInfo(object.toString());
						if (list != null && list.size() > 0) {
							UtilSharedPreference.saveString(context,
									"userImage", list.get(0).get("userInfo")
											.getPicurl());
							UtilSharedPreference.saveString(context,
									"userName", list.get(0).get("userInfo")
											.getUsername());
							UtilSharedPreference.saveString(context, "phone",
									list.get(0).get("userInfo").getTel());
							UtilSharedPreference.saveString(context, "points",
									list.get(0).get("userInfo").getPoints());
							initView();
						}
					}
				}, UserInfoActivity.this, BuniessIdConfing.USERINFO_SID, 1,true);
	}
	
	/**
	 * Sends the logout request with type "3"; its outcome only shows a toast, and local data is
	 * cleared by the caller regardless.
	 */
	public void exitUserLogin(String userid) {
		// 注销
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("userid", userid);
		map.put("type", "3");
		String uInfoXml = XmlCreat.CreatXml(map);
		new InternetCallBackImp().complete(uInfoXml,
				new InternetResponseListener() {

					@Override
					public void onException(Exception e, int tag) {
						showToast("注销用户信息失败！");
					}

					@Override
					public void onComplete(Object object, int tag) {
						showToast("注销用户信息成功！");
					}
				}, UserInfoActivity.this, BuniessIdConfing.exitUserLogin, 1,true);
	}
	/**
	 * 从相册取图片
	 */
	protected void doPickPhotoFromGallery() {
		try {
			Intent intent = getPhotoPickIntent();
			// ActivityNotFoundException means no app can pick an image; the user gets a toast
			// instead of a crash.
			startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);
		} catch (ActivityNotFoundException e) {
			showToast("相册打开失败");
		}
	}
	
	 public static Intent getPhotoPickIntent() {

	        Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
	        intent.setType("image/*");
	        intent.putExtra("return-data", true);
	        return intent;
	    }
	 
		/**
		 * 从相机获取图片
		 */
		public void doPickPhotoFromCamera() {
			// No ActivityNotFoundException is caught here, unlike the gallery path.
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			startActivityForResult(intent, CAMERA_WITH_DATA);
		}

}
