/*
 * Adapts the dish lines of a past order (DetailInfoBean) to read-only rows of the orderlistitem
 * layout. Each row shows only the dish name and piece count, and the quantity controls in that
 * layout are hidden on every bind. Views are cached in a ViewHolder kept in the row's tag, so they
 * are looked up once per inflated row.
 */
package com.peltenor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnotra.R;
import com.peltenor.bean.DetailInfoBean;
import com.peltenor.db.dao.OrderCarDao;
import com.peltenor.util.UtilSharedPreference;

import java.util.List;

/**
 * 历史订单菜品列表的Adapter
 */

public class HistoryOrderListAdapter extends BaseAdapter {

    private List<DetailInfoBean> list;

    private LayoutInflater inflater;

    // OrderCar的数据库类
    private OrderCarDao orderCarDao = null;

    // 获取当前用户ID
    private String userid;

    private Context context;

    /**
     * 构造函数
     * 
     * @param list
     * @param context
     */
    public HistoryOrderListAdapter(List<DetailInfoBean> list, Context context){
        this.list = list;
        inflater = LayoutInflater.from(context);
        this.context = context;
        orderCarDao = new OrderCarDao(context);

        // The current user's id is read once, at construction, from shared preferences under the
        // key userId.
        userid = UtilSharedPreference.getStringValue(context, "userId");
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        final int id = position;
        ViewHolder model;
        if (convertView == null) {
            model = new ViewHolder();
            convertView = inflater.inflate(R.layout.orderlistitem, null);
            model.foodName = (TextView) convertView.findViewById(R.id.foodName);
            model.less = (ImageView) convertView.findViewById(R.id.less);
            model.plus = (ImageView) convertView.findViewById(R.id.plus);
            model.EditorderNum = (EditText) convertView.findViewById(R.id.EditorderNum);
            convertView.setTag(model);
        } else {
            model = (ViewHolder) convertView.getTag();
        }
        DetailInfoBean info = list.get(id);

        // Tab, name, tab, then an asterisk and the piece count, e.g. a DISHNAME of rice with PIECE
        // 2 reads as rice*2 after tab spacing.
        model.foodName.setText("\t" + info.getDISHNAME() + "\t*" + info.getPIECE());
        // The minus, plus and count editor are hidden on each bind, not just at inflation, so
        // every row stays read-only.
        model.less.setVisibility(View.GONE);
        model.plus.setVisibility(View.GONE);
        model.EditorderNum.setVisibility(View.GONE);
        return convertView;
    }

    class ViewHolder {
        public TextView foodName;
        public ImageView less;
        public ImageView plus;
        public EditText EditorderNum;
    }
}
