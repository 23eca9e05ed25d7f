/*
 * Lets the user rename their account: the current name arrives in the launching intent's "name"
 * extra and fills the edit box, while the stored "userId" and "phone" preferences are read once in
 * onCreate and reused for the request. The submit button, wired in onResume, rejects an empty
 * entry with a dialog. Otherwise updateUserName packs user id, new name and phone into a map,
 * turns it into XML and sends it under the UPDATE_SID business id. Success returns RESULT_OK and
 * closes the screen; failure shows a dialog and leaves it open.
 */
package com.peltenor.beatsend;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.ab.activity.AbActivity;
import com.ab.view.ioc.AbIocView;
import com.jalnotra.R;
import com.peltenor.api.BuniessIdConfing;
import com.peltenor.api.InternetCallBackImp;
import com.peltenor.api.InternetResponseListener;
import com.peltenor.tool.LoginAnimation;
import com.peltenor.util.UtilSharedPreference;
import com.peltenor.util.XmlCreat;

import java.util.HashMap;

/*
 * 修改用户名
 * */
public class EditUserNameActivity extends AbActivity {

	@AbIocView(id = R.id.titletextview)
	private TextView titletextview;
	@AbIocView(id = R.id.backbtn)
	private ImageView backbtn;
	@AbIocView(id = R.id.editusername_edit)
	private EditText username;
	@AbIocView(id = R.id.edit_ursernaem_btn)
	private Button btn;
	@AbIocView(id = R.id.rightbtn)
	private Button rightbtn;

	private String userId, tel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.editusername);
		mAbTitleBar = this.getTitleBar();
		mAbTitleBar.setVisibility(View.GONE);
		titletextview.setText("修改用户名");
		backbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The caller tells a back press (RESULT_CANCELED) from a successful rename (RESULT_OK).
				setResult(RESULT_CANCELED);
				LoginAnimation.close(EditUserNameActivity.this);
			}
		});
		// The launching intent must carry extras with a "name" string, since getExtras() is
		// dereferenced directly; that name seeds the edit box.
		String name = getIntent().getExtras().getString("name");
		username.setText(name);
		userId = UtilSharedPreference.getStringValue(this, "userId");
		tel = UtilSharedPreference.getStringValue(this, "phone");
	}

	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);// 推送
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String nameString = username.getText().toString();
				// TextUtils.isEmpty is true for a zero-length string, so a blank submit opens the
				// hint dialog and sends nothing; whitespace-only text passes and is sent as typed.
				if (nameString == null || TextUtils.isEmpty(nameString)) {
					showDialog("提示", "请输入用户名！");
				} else {
					updateUserName(userId, nameString, tel);
				}
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}

	// 提交修改后的用户名
	public void updateUserName(String userid, String username, String tel) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("userid", userid);
		map.put("username", username);
		map.put("tel", tel);
		String uInfoXml = XmlCreat.CreatXml(map);
		new InternetCallBackImp().complete(uInfoXml,
				new InternetResponseListener() {
					@Override
					public void onException(Exception exception, int id) {
						// The screen stays open with the typed name intact, so the user can press
						// submit again.
						showDialog("提示", "获取用户信息失败");
					}

					@Override
					public void onComplete(Object reponse, int id) {
						// Set before closing so the caller sees it in onActivityResult.
						setResult(RESULT_OK);
						LoginAnimation.close(EditUserNameActivity.this);
					}
				}, EditUserNameActivity.this, BuniessIdConfing.UPDATE_SID, 1,
				true);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) { // 返回键
			// Same result and close as the on-screen back button, so the caller treats both ways
			// out alike; the event is then still passed to the superclass.
			setResult(RESULT_CANCELED);
			LoginAnimation.close(EditUserNameActivity.this);
		}
		return super.onKeyDown(keyCode, event);
	}
}
