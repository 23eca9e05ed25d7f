/*
 * Adapts a list of SignListBean restaurants to rows built from the test_layout view. The
 * constructor sets up one AbImageDownloader at 150 by 150 with an error image and a placeholder,
 * and getView reuses it for every row's picture. Rows follow the view-holder pattern: child views
 * are looked up once when a row is inflated, kept in the row's tag, and refilled with the current
 * bean's data on every bind.
 */
package com.peltenor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ab.bitmap.AbImageDownloader;
import com.jalnotra.R;
import com.peltenor.api.UrlContent;
import com.peltenor.bean.SignListBean;

import java.util.List;

/**
 * 收藏餐厅列表适配器
 */
public class CollectRestaurantAdapter extends BaseAdapter {

    private List<SignListBean> list = null;
    private LayoutInflater inflater;
    private AbImageDownloader mAbImageDownloader = null;

    public CollectRestaurantAdapter(Context context, List<SignListBean> list){
        this.list = list;
        inflater = LayoutInflater.from(context);
        mAbImageDownloader = new AbImageDownloader(context);
        mAbImageDownloader.setWidth(150);
        mAbImageDownloader.setHeight(150);
        mAbImageDownloader.setErrorImage(R.drawable.load_fail);
        mAbImageDownloader.setNoImage(R.drawable.img_default);
    }
    
    /**
     * Only replaces the list reference; the list view shows the new data only after
     * notifyDataSetChanged is called.
     */
    public void setDate(List<SignListBean> list){
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder model;
        // A null convertView means no recycled row is available, so a new one is inflated and its
        // holder stored in the tag; otherwise the holder is read back from the tag.
        if(convertView == null){
            model = new ViewHolder();
            convertView = inflater.inflate(R.layout.test_layout, null);
            model.DinnerImageview = (ImageView)convertView.findViewById(R.id.DinnerImageview);
            model.DinnerName = (TextView)convertView.findViewById(R.id.DinnerName);
            model.sendPrice = (TextView)convertView.findViewById(R.id.sendPrice);
            model.sales = (TextView)convertView.findViewById(R.id.sales);
            model.distance = (TextView)convertView.findViewById(R.id.distance);
            model.distance.setVisibility(View.VISIBLE);
            model.ratingBar = (RatingBar)convertView.findViewById(R.id.ratingBar);
            model.ratingBar.setIsIndicator(true);
            convertView.setTag(model);
        }else{
            model=(ViewHolder) convertView.getTag();
        }
        SignListBean nearByRestaurantBean = list.get(position);
        
        model.DinnerName.setText(nearByRestaurantBean.getName());
        // The range is divided by 1000 and formatted to one decimal place before the 公里 unit,
        // after the delivery price and a slash.
        model.sendPrice.setText(nearByRestaurantBean.getDownprice()+" / "+String.format("%.1f", nearByRestaurantBean.getRange()/1000)+"公里");
        model.sales.setText("月销量: "+nearByRestaurantBean.getMonthsales()+"份");
        // The distance view is hidden on every bind, so the VISIBLE set at inflation never shows
        // in this list.
        model.distance.setVisibility(View.GONE);
        // A dining_csi that is null or not a number throws, and the rating falls back to 0;
        // setting it on both paths keeps a recycled row from showing an older rating.
        try {
            float dining_csi = Float.parseFloat(nearByRestaurantBean.getDining_csi());
            model.ratingBar.setRating(dining_csi);
            
        } catch (Exception e) {
            model.ratingBar.setRating(0);
        }
        
        String image_url = "http://203.0.113.10:9090/diningserv/images/kfc.jpg";
        model.DinnerImageview.setTag(image_url);
        // The picture URL is API_IMAGEURL joined with the bean's picurl, loaded through the shared
        // downloader.
        mAbImageDownloader.display(model.DinnerImageview, UrlContent.API_IMAGEURL+nearByRestaurantBean.getPicurl());
        return convertView;
    }
    
    /**
     * Caches a row's child views so findViewById runs only once per inflated row.
     */
    class ViewHolder{
        public ImageView DinnerImageview;
        public TextView DinnerName;
        public TextView sendPrice;
        public TextView sales;
        public TextView distance;//只限搜索店铺使用，其他使用都设为缺省隐藏
        public RatingBar ratingBar;
    }

}
