/*
 * Lets the user choose a delivery address and returns it to the caller with setResult(1) and the
 * extras "address", "latithde" and "longitude". The screen lists up to five of the current user's
 * saved addresses from AddressDao, a text field prefilled from MyApplication.address, and a button
 * that opens BaiduMapLocation to pick a spot on the map. Tapping a saved row, or confirming
 * non-empty text, also writes the address and coordinates into the static MyApplication fields,
 * which other screens share. A map pick arrives in onActivityResult and is held in
 * longitude/latithde until the confirm button is pressed.
 */
package com.peltenor.beatsend;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.jalnotra.R;
import com.peltenor.application.MyApplication;
import com.peltenor.baiduMap.BaiduMapLocation;
import com.peltenor.db.AddressBean;
import com.peltenor.db.dao.AddressDao;
import com.peltenor.tool.MyToast;
import com.peltenor.util.UtilSharedPreference;

import java.util.List;

public class ChooseAddressActivity  extends Activity implements  View.OnClickListener {

	private ImageView backbtn;
	private Button btnright ,btnadd;
	private TextView title;
	private TextView address1,address2,address3,address4,address5;
	private EditText addressedit;
	private String address;
	/**
	 * Both stay 0 until a map result arrives, and onClick treats a 0 in either one as meaning no
	 * map pick.
	 */
	private double longitude ,latithde;
	private String userid;
	/**
	 * Rows are kept in display order, so list index i belongs to addresstext(i+1); the row click
	 * handlers rely on this.
	 */
	private List<AddressBean> list = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.choose_address);
		userid = UtilSharedPreference.getStringValue(ChooseAddressActivity.this,
				"userId");
		title = (TextView) findViewById(R.id.titletextview);
		title.setText("选择送餐地址");
		
		backbtn = (ImageView) findViewById(R.id.backbtn);
		backbtn.setOnClickListener(this);
		
		btnright = (Button) findViewById(R.id.rightbtn);
		btnright.setVisibility(View.VISIBLE);
		btnright.setText("确定");
		btnright.setOnClickListener(this);
		
		addressedit = (EditText) findViewById(R.id.addressedittext);
		
		btnadd = (Button) findViewById(R.id.btnaddress);
		btnadd.setOnClickListener(this);
		
		address1 = (TextView) findViewById(R.id.addresstext1);
		address2 = (TextView) findViewById(R.id.addresstext2);
		address3 = (TextView) findViewById(R.id.addresstext3);
		address4 = (TextView) findViewById(R.id.addresstext4);
		address5 = (TextView) findViewById(R.id.addresstext5);
		
		address1.setOnClickListener(this);
		address2.setOnClickListener(this);
		address3.setOnClickListener(this);
		address4.setOnClickListener(this);
		address5.setOnClickListener(this);
		
		// Prefills the field with the address chosen last time this app process ran.
		if(MyApplication.address != null)
		{
			addressedit.setText(MyApplication.address);
		}
		getaddressfromdb();
		
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
	}
	
	
	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}
	
	
	private void getaddressfromdb()
	{
		AddressDao addressdao = new AddressDao(this);
		addressdao.startReadableDatabase(false);
		// Selects this user's rows, ordered by highest _id first and limited to 5, so the list
		// never has more entries than there are text views.
		list = addressdao.queryList(null, " _userid = ? ", new String[]{userid}, null, null, "_id desc ", " 5");
		// The database is closed right after the query; the rows are already held in list.
		addressdao.closeDatabase(false);
		// With n rows, the first n text views are filled and the rest become INVISIBLE, keeping
		// their layout space. For example, 3 rows fill address1-3 and hide 4 and 5, and 0 rows
		// hide all five.
		if(list.size()>0)
		{
			if(list.size() == 1)
			{
				address1.setText(list.get(0).getAddress());
				address2.setVisibility(View.INVISIBLE);
				address3.setVisibility(View.INVISIBLE);
				address4.setVisibility(View.INVISIBLE);
				address5.setVisibility(View.INVISIBLE);
		
			}
			
			if(list.size() ==2)
			{
				address1.setText(list.get(0).getAddress());
				address2.setText(list.get(1).getAddress());
				address3.setVisibility(View.INVISIBLE);
				address4.setVisibility(View.INVISIBLE);
				address5.setVisibility(View.INVISIBLE);
			
			}
			
			if( list.size() == 3)
			{
			     address1.setText(list.get(0).getAddress());
			     address2.setText(list.get(1).getAddress());
			     address3.setText(list.get(2).getAddress());
			     address4.setVisibility(View.INVISIBLE);
			     address5.setVisibility(View.INVISIBLE);
			   
			}
			if(list.size() == 4)
		{
			address1.setText(list.get(0).getAddress());
			address2.setText(list.get(1).getAddress());
			address3.setText(list.get(2).getAddress());
			address4.setText(list.get(3).getAddress());
			address5.setVisibility(View.INVISIBLE);
		}
			
			if(list.size() ==5)
			{
			    address1.setText(list.get(0).getAddress());
				address2.setText(list.get(1).getAddress());
				address3.setText(list.get(2).getAddress());
				address4.setText(list.get(3).getAddress());
				address5.setText(list.get(4).getAddress());
			}
		}else {
			address1.setVisibility(View.INVISIBLE);
			address2.setVisibility(View.INVISIBLE);
			address3.setVisibility(View.INVISIBLE);
			address4.setVisibility(View.INVISIBLE);
			address5.setVisibility(View.INVISIBLE);
		}
		
		
			
	}


	@Override
	public void onClick(View v) {
		Intent intent ;
		// intent1 is the result Intent shared by every branch that calls setResult.
		Intent intent1 = new Intent();
		switch (v.getId()) {
		case R.id.backbtn:
			finish();
			break;
		case R.id.rightbtn:
			address = addressedit.getText().toString().trim();
			// Empty text shows a toast and keeps the screen open, with nothing written to
			// MyApplication.
			if(address != null && !TextUtils.isEmpty(address))
			{
				MyApplication.address = address;
				// If either coordinate is still 0 (no map pick), the previously stored
				// MyApplication coordinates are returned. Otherwise the map pick replaces them and
				// is returned.
				if(latithde == 0 || longitude == 0)
				{
					intent1.putExtra("latithde", MyApplication.latitude);
					intent1.putExtra("longitude",  MyApplication.longitude);
				}else {
					MyApplication.latitude = latithde;
					MyApplication.longitude = longitude;
					intent1.putExtra("latithde", latithde);
					intent1.putExtra("longitude", longitude);
				}
				intent1.putExtra("address", address);
				setResult(1, intent1);
				finish();
			}
			else
			{
				new MyToast(ChooseAddressActivity.this, "你未选择新的地址，请选择后再确认！" + longitude + "//"+latithde);
			}
			break;
		case R.id.btnaddress:
			// Opens the map with skipNum 3 under request code 1; its answer is accepted in
			// onActivityResult only when the result code is 12.
			intent = new Intent(this,BaiduMapLocation.class);
			Bundle b = new Bundle();
			b.putInt("skipNum", 3);
			intent.putExtras(b);
			startActivityForResult(intent,1);
			break;
		case R.id.addresstext1:
			address = address1.getText().toString().trim();
			intent1.putExtra("address", address);
			MyApplication.address = address;
			// Saved coordinates are stored as strings; a null or non-numeric value makes
			// parseDouble throw before any result is set.
			MyApplication.latitude = Double.parseDouble(list.get(0).getLatitude());
			MyApplication.longitude = Double.parseDouble(list.get(0).getLongtiude());
			intent1.putExtra("latithde", MyApplication.latitude);
			intent1.putExtra("longitude",  MyApplication.longitude);
			
			setResult(1, intent1);
			finish();
			
			break;

		case R.id.addresstext2:
			address = address2.getText().toString().trim();
			intent1.putExtra("address", address);
			MyApplication.address = address;
			MyApplication.latitude = Double.parseDouble(list.get(1).getLatitude());
			MyApplication.longitude = Double.parseDouble(list.get(1).getLongtiude());
			intent1.putExtra("latithde", MyApplication.latitude);
			intent1.putExtra("longitude",  MyApplication.longitude);
			
			setResult(1, intent1);
			finish();
			
			break;
		case R.id.addresstext3:
			address = address3.getText().toString().trim();
			intent1.putExtra("address", address);
			MyApplication.address = address;
			MyApplication.latitude = Double.parseDouble(list.get(2).getLatitude());
			MyApplication.longitude = Double.parseDouble(list.get(2).getLongtiude());
			intent1.putExtra("latithde", MyApplication.latitude);
			intent1.putExtra("longitude",  MyApplication.longitude);
			
			setResult(1, intent1);
			finish();
			
			break;
		case R.id.addresstext4:
			address = address4.getText().toString().trim();
			intent1.putExtra("address", address);
			MyApplication.address = address;
			MyApplication.latitude = Double.parseDouble(list.get(3).getLatitude());
			MyApplication.longitude = Double.parseDouble(list.get(3).getLongtiude());
			intent1.putExtra("latithde", MyApplication.latitude);
			intent1.putExtra("longitude",  MyApplication.longitude);
			
			setResult(1, intent1);
			finish();
			
			break;
		case R.id.addresstext5:
			address = address5.getText().toString().trim();
			intent1.putExtra("address", address);
			MyApplication.address = address;
			MyApplication.latitude = Double.parseDouble(list.get(4).getLatitude());
			MyApplication.longitude = Double.parseDouble(list.get(4).getLongtiude());
			intent1.putExtra("latithde", MyApplication.latitude);
			intent1.putExtra("longitude",  MyApplication.longitude);
		
			setResult(1, intent1);
			finish();
			
			break;
		default:
			break;
		}
		
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any request code is accepted here; only result code 12 with non-null data counts.
		// Missing coordinate extras default to 0, which onClick then treats as no map pick.
		if (resultCode == 12 && data != null) {
			address = data.getStringExtra("addressReturn");
			longitude = data.getDoubleExtra("longitude", 0);
			latithde = data.getDoubleExtra("latithde", 0);
			// The text field is updated only for a non-empty address, but the coordinates above
			// are stored either way and are used on confirm.
			if(!"".equals(address) && address != null)
			addressedit.setText(address);
	    }
	}

}
