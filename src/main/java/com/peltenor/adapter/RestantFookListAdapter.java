/*
 * Lists a restaurant's dishes with picture, rating, price and monthly sales, plus minus and plus
 * buttons that edit the current user's cart rows in OrderCarDao. Each bind queries the cart for
 * that dish to decide whether the count box and minus button show and which background the row
 * gets. Clicks first need the "isLogion" preference, otherwise they open the login screen; adding
 * also needs InitSendData.IsYYTime to accept the working hours passed in. Adding while the cart
 * holds rows from another restaurant goes through a dialog that wipes the user's cart first, and
 * changes end with notifyDataSetChanged and a "PLS_REFUSHCAR" broadcast.
 */
package com.peltenor.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ab.bitmap.AbImageDownloader;
import com.jalnotra.R;
import com.peltenor.api.UrlContent;
import com.peltenor.bean.DishTypeBean;
import com.peltenor.beatsend.LogingInfoActivity;
import com.peltenor.db.OrderCarBean;
import com.peltenor.db.dao.OrderCarDao;
import com.peltenor.tool.LoginAnimation;
import com.peltenor.tool.MyToast;
import com.peltenor.util.InitSendData;
import com.peltenor.util.UtilSharedPreference;

import java.util.List;

public class RestantFookListAdapter extends BaseAdapter{

	/**
	 * Loads dish pictures at 150 by 150 with fallback drawables for failed and missing images.
	 */
	private AbImageDownloader mAbImageDownloader=null;
	/**
	 * These shop-level values are copied into every new cart row built by plus.
	 */
	private double downPrice;
	private String worktime_z;
	private String worktime_q;
	private List<DishTypeBean> list=null;
	private LayoutInflater inflater=null;
	private Context context=null;
	private OrderCarDao orderCarDao=null;
	/**
	 * Holds the result of the latest cart query, shared by all rows and overwritten by each bind
	 * and each click.
	 */
	private List<OrderCarBean> list1=null;
	/**
	 * Set at construction and re-read from preferences in each click handler, so a login made
	 * after the adapter was built is picked up when a button is pressed.
	 */
	private String userid;
	public RestantFookListAdapter(List<DishTypeBean> list,Context context,double downPrice,String worktime_z,String worktime_q){
		this.list=list;
		this.inflater=LayoutInflater.from(context);
		this.context=context;
		this.downPrice=downPrice;
		this.worktime_q=worktime_q;
		this.worktime_z=worktime_z;
		mAbImageDownloader =new AbImageDownloader(context);
		mAbImageDownloader.setWidth(150);
		mAbImageDownloader.setHeight(150);
		mAbImageDownloader.setType(1);
		mAbImageDownloader.setErrorImage(R.drawable.load_fail);
		mAbImageDownloader.setNoImage(R.drawable.img_default);
		orderCarDao=new OrderCarDao(context);
		userid=UtilSharedPreference.getStringValue(context, "userId");
	}
	@Override
	public int getCount() {
		
		return list==null?0:list.size();
	}

	@Override
	public Object getItem(int position) {
		
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}
	
	/**
	 * Replaces the backing list without redrawing; callers need notifyDataSetChanged for the rows
	 * to change.
	 */
	public void setDate(List<DishTypeBean>list){
		this.list=list;
	}
	/**
	 * Holder of the most recently bound row, kept as a field and reassigned on each getView call.
	 */
	ViewHolder model=null;
	@Override
	public View getView(final int id, View convertView, ViewGroup arg2) {
		
		if (convertView == null) {
			model = new ViewHolder();
			convertView = inflater.inflate(R.layout.restantfoodlistitem, null);
			model.foodiv=(ImageView)convertView.findViewById(R.id.foodiv);
			model.foodName=(TextView)convertView.findViewById(R.id.foodName);
			model.foodprivce=(TextView)convertView.findViewById(R.id.foodprivce);
			model.star=(RatingBar)convertView.findViewById(R.id.ratingBar);
			model.star.setIsIndicator(true);
			model.less=(ImageView)convertView.findViewById(R.id.less);
			model.plus=(ImageView)convertView.findViewById(R.id.plus);
			model.EditorderNum=(EditText)convertView.findViewById(R.id.EditorderNum);
			convertView.setTag(model);
		} else {
			model = (ViewHolder) convertView.getTag();
		}
		final DishTypeBean bean=list.get(id);	
		String pf=bean.getDish_csi();
		// Float.parseFloat throws on null as well as on text like "abc", and both fall back to
		// zero stars; "4.5" shows four and a half.
		try {
			float pff=Float.parseFloat(pf);
			model.star.setRating(pff);
		} catch (Exception e) {
			model.star.setRating(0);
		}
		model.foodName.setText(bean.getDishname()+"");
		String dishAmount=bean.getMonthsales();
		// Null or empty sales text is shown as 0.
		if(dishAmount==null||TextUtils.isEmpty(dishAmount)){
			dishAmount="0";
		}
		String priceHtml="<font color='#F99B14'>"+bean.getPrice()+"元</font>\t"+"<font color='black'>销量:</font>" +"<font color= '#F99B14'>"+dishAmount+"份</font>";	
		model.foodprivce.setText(Html.fromHtml(priceHtml));
		orderCarDao.startReadableDatabase(false);
		// The stored row for this dish and user decides the row state: a row found shows its
		// count, the minus button and the highlight color; none hides them and uses white.
		list1=orderCarDao.queryList("_dishid = ? and _userid = ?", new String[]{bean.getDishid(),userid});
		orderCarDao.closeDatabase(false);
		if(list1!=null&&list1.size()>0){
			model.EditorderNum.setVisibility(View.VISIBLE);
			model.less.setVisibility(View.VISIBLE);
			model.EditorderNum.setText(list1.get(0).getCount()+"");
			convertView.setBackgroundResource(R.color.exixts_dish);
		}else{
			model.EditorderNum.setVisibility(View.GONE);
			model.less.setVisibility(View.GONE);
			model.EditorderNum.setText("0");
			convertView.setBackgroundResource(R.color.whiteColor);
		}
		model.less.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!UtilSharedPreference.getBooleanValue(context, "isLogion")){
					new LoginAnimation().screenAnimation(context, LogingInfoActivity.class, null);
				}else{
					// User id and cart row are read again at click time, since list1 may have been
					// overwritten by binding other rows.
					userid=UtilSharedPreference.getStringValue(context, "userId");
					orderCarDao.startReadableDatabase(false);
					list1=orderCarDao.queryList("_dishid = ? and _userid = ?", new String[]{bean.getDishid(),userid});
					orderCarDao.startWritableDatabase(false);
					if(list1!=null&&list1.size()>0){
						OrderCarBean bean1=list1.get(0);
						 int count=bean1.getCount();
						 // Example: a count of 2 becomes 1 and is updated; a count of 1 deletes
						 // the row. With no stored row nothing changes and no broadcast is sent.
						 if(count>1){
							 count=count-1;
							 bean1.setCount(count);
							 orderCarDao.update(bean1);
						 }else{
							 orderCarDao.delete(bean1.getId());
						 }
						notifyDataSetChanged();
						context.sendBroadcast(new Intent("PLS_REFUSHCAR"));
					}
					orderCarDao.closeDatabase(false);
				}
				
				
				}
		});
		model.plus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				if(!UtilSharedPreference.getBooleanValue(context, "isLogion")){
					new LoginAnimation().screenAnimation(context, LogingInfoActivity.class, null);
				}else if(!InitSendData.IsYYTime(worktime_z, worktime_q)){
					new MyToast(context,"不在营业时间");
				}else{
					
					userid=UtilSharedPreference.getStringValue(context, "userId");
					orderCarDao.startReadableDatabase(false);
					list1=orderCarDao.queryList("_dishid = ? and _userid = ?", new String[]{bean.getDishid(),userid});
					orderCarDao.startReadableDatabase(false);
					// Any cart row of this user from another restaurant means the cart must be
					// emptied first, so the dialog is shown instead of adding.
					List<OrderCarBean>listExists=orderCarDao.queryList(" _diningid <> ? and _userid = ?", new String[]{bean.getDiningid(),userid});
					orderCarDao.closeDatabase(false);
					if(listExists!=null&&listExists.size()>0){
						IsCleanDialog(list1, id,model.plus,model.EditorderNum,model.less);
					}else{						
						// plus either increments list1's first row or, when list1 is null or
						// empty, inserts a new row built from the dish at id.
						plus(list1, id,model.plus,model.EditorderNum,model.less); 
					notifyDataSetChanged();
					context.sendBroadcast(new Intent("PLS_REFUSHCAR"));
					}
				}
				}
		});
		
		// The picture URL is the API image prefix joined with the dish's relative path.
		mAbImageDownloader.display(model.foodiv, UrlContent.API_IMAGEURL+bean.getDishpicurl());
		return convertView;
	}
	
	/**
	 * Asks whether to clear the cart. The negative button, labelled "是", wipes this user's cart rows
	 * and then adds this dish; the positive "否" does nothing.
	 */
	public void IsCleanDialog(final List<OrderCarBean>list1,final int position,final ImageView plus,final EditText num,final ImageView less){
		Dialog dialog = new AlertDialog.Builder(context).setTitle("提示").setMessage("你的餐车里有别的餐馆的菜品,需要清空之后才能够点餐")
								.setNegativeButton("是",new DialogInterface.OnClickListener() {  
						             @Override  
						             public void onClick(DialogInterface dialog,  int which) {                       
						                	// The wipe runs in its own open and close pair before
						                	// plus opens the database again.
						                	orderCarDao.startWritableDatabase(false);
											// Only this user's cart rows are removed.
											orderCarDao.deleteByUser(userid);
											orderCarDao.closeDatabase(false);
											// list1 was read before the wipe, so a row it held for
											// this dish is gone; the dish goes in as a new row.
											plus( null,  position, plus,num,less);  
						                	
						                 }  }  )   
						            .setPositiveButton("否",new DialogInterface.OnClickListener() {  
						                 
						                 @Override  
						                 public void onClick(DialogInterface dialog, int which) {  
						                 }  
						             }).create();  
						        dialog.show(); 
	}
	
	/**
	 * Increments the first row of list1 when it has one; otherwise builds a cart row with count 1
	 * and allcount 0 from the dish at position, the shop's minimum price and working hours, and
	 * the current user id. The three view parameters are not used here. It ends by closing the
	 * database, redrawing and broadcasting.
	 */
	public void plus(final List<OrderCarBean>list1,final int position,final ImageView plus , final EditText num,final ImageView less){
			orderCarDao.startWritableDatabase(false);
			if(list1!=null&&list1.size()>0){
				 OrderCarBean bean=list1.get(0);
				 int count=bean.getCount();
				 count=count+1;
				 bean.setCount(count);
				 orderCarDao.update(bean);
			}else{
				OrderCarBean bean=new OrderCarBean();
				DishTypeBean bean1=list.get(position);
				bean.setAllcount(0);
				bean.setCount(1);
				bean.setDishno(bean1.getDishno());
				bean.setDiningid(bean1.getDiningid());
				bean.setDishid(bean1.getDishid());
				bean.setDishname(bean1.getDishname());
				bean.setDownprice(downPrice);
				bean.setWorktime_q(worktime_q);
				bean.setWorktime_z(worktime_z);
				try {
					// A price that does not parse, such as null or "12元", is stored as 10.
					bean.setPrice(Double.parseDouble(bean1.getPrice()));
				} catch (Exception e) {
					bean.setPrice(10);
				}
				bean.setUserid(userid);
				// insert returns the new row id; the value is only logged.
				long row=orderCarDao.insert(bean);
				Log.v("添加菜品到本地数据库-----》", row+"大于零？");
				System.out.println(row+"F");
			}
			orderCarDao.closeDatabase(false);
			notifyDataSetChanged();
			context.sendBroadcast(new Intent("PLS_REFUSHCAR"));
	}
	
	@SuppressLint("NewApi") 
	public void AnimItem(ImageView plus,EditText num,ImageView less){
		num.setVisibility(View.VISIBLE);
		less.setVisibility(View.VISIBLE);
        TranslateAnimation trans = new TranslateAnimation(plus.getX() - plus.getWidth(), less.getX() - plus.getWidth() + less.getWidth()/2, less.getY() , less.getY());  
        trans.setDuration(2000);  
        less.startAnimation(trans); 
        TranslateAnimation trans1 = new TranslateAnimation(plus.getX() - plus.getWidth(), num.getX() - plus.getWidth() + num.getWidth()/2, num.getY() , num.getY());  
        trans1.setDuration(1500);
        num.startAnimation(trans1);
	}
	
	class ViewHolder{
		public ImageView foodiv;
		public TextView foodName;
		public TextView foodprivce;
		public RatingBar star;
		public ImageView less;
		public EditText EditorderNum;
		public ImageView plus;
		
	}

}
