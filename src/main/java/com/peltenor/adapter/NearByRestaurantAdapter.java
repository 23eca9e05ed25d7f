/*
 * Adapts nearby restaurants (NearByRestaurantBean) to rows of test_layout, showing name, minimum
 * price with service zone, monthly sales, distance, rating and picture. Each bind parses string
 * fields with fallbacks, so bad or missing numbers display zeros instead of failing. It then
 * passes the bean's two work-time values to InitSendData.isNow; a false result greys the row's
 * text and clears its rating, a true one restores the normal colours. The context is kept for the
 * colour resource lookup, and one AbImageDownloader from the constructor loads every row's
 * picture.
 */
package com.peltenor.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.Log;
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
import com.peltenor.bean.NearByRestaurantBean;
import com.peltenor.util.InitSendData;

import java.util.List;

/**
 * 附近餐厅列表适配器
 */
public class NearByRestaurantAdapter extends BaseAdapter {
    private Context context;
    private List<NearByRestaurantBean> list = null;
    private LayoutInflater inflater;
    private AbImageDownloader mAbImageDownloader = null;

    public NearByRestaurantAdapter(Context context, List<NearByRestaurantBean> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
        mAbImageDownloader = new AbImageDownloader(context);
        mAbImageDownloader.setWidth(150);
        mAbImageDownloader.setHeight(150);
        mAbImageDownloader.setErrorImage(R.drawable.load_fail);
        mAbImageDownloader.setNoImage(R.drawable.img_default);
    }
    
    /**
     * Only swaps the list reference; call notifyDataSetChanged afterwards for the list view to
     * show it.
     */
    public void setDate(List<NearByRestaurantBean> list){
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
        if (convertView == null) {
            model = new ViewHolder();
            convertView = inflater.inflate(R.layout.test_layout, null);
            model.DinnerImageview = (ImageView) convertView.findViewById(R.id.DinnerImageview);
            model.DinnerName = (TextView) convertView.findViewById(R.id.DinnerName);
            model.sendPrice = (TextView) convertView.findViewById(R.id.sendPrice);
            model.sales = (TextView) convertView.findViewById(R.id.sales);
            model.distance = (TextView) convertView.findViewById(R.id.distance);
            // Distance is shown in this list; it is made visible once at inflation and never
            // hidden afterwards.
            model.distance.setVisibility(View.VISIBLE);
            model.ratingBar = (RatingBar) convertView.findViewById(R.id.ratingBar);
            model.ratingBar.setIsIndicator(true);
            convertView.setTag(model);
        } else {
            model = (ViewHolder) convertView.getTag();
        }

        NearByRestaurantBean nearByRestaurantBean = list.get(position);

        model.DinnerName.setText(nearByRestaurantBean.getDiningname());
        // Service zone in metres shown in km to one decimal, e.g. 2500 gives "2.5公里"; else "0.0公里".
        try {
            model.sendPrice.setText("￥" + nearByRestaurantBean.getDownprice() + " / "
                    + String.format("%.1f", Double.parseDouble(nearByRestaurantBean.getServicezone()) / 1000) + "公里");
        } catch (Exception e) {
            model.sendPrice.setText("￥" + nearByRestaurantBean.getDownprice() + " / 0.0公里");
        }
        model.sales.setText("月销量: " + nearByRestaurantBean.getMonthsales() + "份");

        // A null or non-numeric distance in metres falls back to 0.0km; e.g. 1234 gives 1.2km.
        try {
        	Log.v("搜索餐厅距离------------》", nearByRestaurantBean.getDistance());
            double distance = Double.parseDouble(nearByRestaurantBean.getDistance());
            model.distance.setText(String.format("%.1f", distance / 1000) +"km");
        } catch (Exception e) {
            model.distance.setText("0.0km");
        }

        // An unparsable rating becomes 0, so a recycled row does not keep an older rating.
        try {
            float dining_csi = Float.parseFloat(nearByRestaurantBean.getDining_csi());
            model.ratingBar.setRating(dining_csi);

        } catch (Exception e) {
            model.ratingBar.setRating(0);
        }

        mAbImageDownloader.display(model.DinnerImageview,
                UrlContent.API_IMAGEURL + nearByRestaurantBean.getPicurl());
        // isNow receives worktime_z before worktime_q; a false result leads to the greyed style
        // below.
        boolean flag = InitSendData.isNow(nearByRestaurantBean.getWorktime_z(),
                nearByRestaurantBean.getWorktime_q());

        Log.v("营业时间置灰 flag " + !flag + "  :" + nearByRestaurantBean.getDiningname(),
                nearByRestaurantBean.getWorktime_q() + "///" + nearByRestaurantBean.getWorktime_z());
        // Looked up on every bind; this orange ColorStateList is the normal colour of the price
        // line.
        ColorStateList csl = context.getResources().getColorStateList(R.color.orange);
        // Every colour set in one branch must also be reset in the other, because rows are
        // recycled.
        if (!flag) {
            model.DinnerName.setTextColor(Color.GRAY);
            model.sendPrice.setTextColor(Color.GRAY);
            model.sales.setTextColor(Color.GRAY);
            model.distance.setTextColor(Color.GRAY);
            // Clearing the rating here overrides the value parsed above; the other branch keeps
            // that parsed value, which is already fresh for this row.
            model.ratingBar.setRating(0);
        } else {
            model.DinnerName.setTextColor(Color.BLACK);
            model.sendPrice.setTextColor(csl);
            model.sales.setTextColor(Color.BLACK);
            model.distance.setTextColor(Color.BLACK);
        }
        return convertView;
    }

    /**
     * Caches a row's child views so findViewById runs once per inflated row.
     */
    class ViewHolder {
        public ImageView DinnerImageview;
        public TextView DinnerName;
        public TextView sendPrice;
        public TextView sales;
        public TextView distance;// 只限搜索店铺使用，其他使用都设为缺省隐藏
        public RatingBar ratingBar;
    }

}
