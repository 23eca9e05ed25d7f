/*
 * Adapts past orders (BeforeOrderBean) to rows of the historyorderlist_layout, showing restaurant
 * name, delivery phone, picture, total amount and portion count. One AbImageDownloader set up in
 * the constructor loads every row's restaurant picture. Each bind attaches a click listener to the
 * phone area that opens a confirmation dialog through dialogCancle, and confirming starts a call
 * to that number using the adapter's context.
 */
package com.peltenor.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.bitmap.AbImageDownloader;
import com.jalnotra.R;
import com.peltenor.api.UrlContent;
import com.peltenor.bean.BeforeOrderBean;
import com.peltenor.util.CustomDialogNormal;

import java.util.List;

public class HistoryOrderAdapter extends BaseAdapter {
    private List<BeforeOrderBean> list = null;
    private Context context;
    private AbImageDownloader mAbImageDownloader = null;
    /**
     * The list may be null; getCount then reports zero rows.
     */
    public HistoryOrderAdapter(List<BeforeOrderBean> list, Context context){
        this.list = list;
        this.context = context;
        mAbImageDownloader = new AbImageDownloader(context);
        mAbImageDownloader.setWidth(150);
        mAbImageDownloader.setHeight(150);
        // 图片处理类型
        mAbImageDownloader.setType(1);
        mAbImageDownloader.setErrorImage(R.drawable.load_fail);
        mAbImageDownloader.setNoImage(R.drawable.img_default);
    }
    @Override
    public int getCount() {
        return list!=null ?list.size():0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Rows are recycled: a new row is inflated and its views cached in a ViewHolder tag only
        // when convertView is null.
        if(convertView==null){
            convertView = LayoutInflater.from(context).inflate(R.layout.historyorderlist_layout, null);
            holder = new ViewHolder();
            holder.allMoney = (TextView) convertView.findViewById(R.id.allmoney);
            holder.count = (TextView) convertView.findViewById(R.id.count);
            holder.foodiv = (ImageView) convertView.findViewById(R.id.foodiv);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.tel = (TextView) convertView.findViewById(R.id.tel);
            holder.ll_resTel = (LinearLayout)convertView.findViewById(R.id.ll_resTel);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }
        // Final so the click listener below can capture this row's order.
        final BeforeOrderBean bo = list.get(position);
        // Amount and portion count are coloured with HTML font tags; the label goes into the HTML
        // too, so the Spanned that setText gets keeps the colour.
        String amt = "<font color='red'>"+bo.getAmt()+"元</font>";
        String sum = "<font color='#F99B14'>"+bo.getSum()+"份</font>";
        holder.allMoney.setText(Html.fromHtml("总金额:￥"+amt));
        holder.count.setText(Html.fromHtml("餐品份数:"+sum));
        // Concatenating with an empty string turns the name into a String; a null name shows as
        // the text null.
        holder.name.setText(""+bo.getDiningname());
        holder.tel.setText(bo.getDeliverytel());
        // The picture URL is API_IMAGEURL followed by the order's diningpicurl.
        mAbImageDownloader.display(holder.foodiv, UrlContent.API_IMAGEURL+bo.getDiningpicurl());
        // The listener is replaced on every bind, so a recycled row dials the number of the order
        // it currently shows, not that of an earlier one.
        holder.ll_resTel.setOnClickListener(new android.view.View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                dialogCancle(bo.getDeliverytel());
            }
        });
        return convertView;
    }
    /**
     * Holds a row's child views, looked up once at inflation.
     */
    private class ViewHolder{
        private TextView allMoney;
        private TextView count;
        private ImageView foodiv;
        private TextView name;
        private TextView tel;
        private LinearLayout ll_resTel;
    }
    /**
     * Shows a two-button dialog asking to confirm a call to tel. Confirm starts an ACTION_CALL
     * intent with a tel: URI, which places the call directly instead of opening the dialer, then
     * dismisses the dialog; Cancel only dismisses it. The adapter's context both builds the dialog
     * and starts the call.
     */
    public void dialogCancle(final String tel) {
        final CustomDialogNormal.Builder dNormal = new CustomDialogNormal.Builder(
                context);
        dNormal.setTitle("温馨提示！");
        dNormal.setMessage("确认拨打:" + tel);
        dNormal.setPositiveButton("确认",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Intent.ACTION_CALL,
                                Uri.parse("tel:" + tel));
                        context.startActivity(intent);
                        dialog.dismiss();
                    }
                });
        dNormal.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dNormal.create().show();

    }
}
