/*
 * Feeds search history into a view that filters, such as an auto-complete field. The filter
 * reloads all entries from SeachHistoryDao on each run, keeps those whose content starts with the
 * typed text ignoring case, and publishes them as data, which getCount, getItem and getView read.
 * Until a filter has run, data is null and the adapter reports no rows.
 */
package com.peltenor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.jalnotra.R;
import com.peltenor.db.SeachHistory;
import com.peltenor.db.dao.SeachHistoryDao;

import java.util.ArrayList;
import java.util.List;

public class SeachHistoryAdapter extends BaseAdapter implements Filterable{

	private Context context;
	private SeachHistoryDao historyDao=null;
	private MyFilter mFilter;
	private List<SeachHistory> mUnfilteredData;
	private List<SeachHistory> data=null;
	public SeachHistoryAdapter(Context context) {
		historyDao=new SeachHistoryDao(context);
		this.context=context;
		
	}

	@Override
	public int getCount() {
		return data!=null?data.size():0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the entry's text rather than the entry, so a completion view takes that text as
		// the chosen value.
		return data!=null?data.get(position).getContent():null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new view is inflated on every call; convertView is not reused.
		View layout = LayoutInflater.from(context).inflate(R.layout.myspinner, null);  
		TextView text = (TextView) layout.findViewById(R.id.text1);  
		 text.setText(data.get(position).getContent()+"");
		return layout;  
	}
	
	@Override
	public Filter getFilter() {
		if (mFilter == null) {
			mFilter = new MyFilter();
			}
			return mFilter;
			}
	public class  MyFilter extends Filter{

		@Override
		protected FilterResults performFiltering(CharSequence prefix) {
			FilterResults results = new FilterResults();
			historyDao.startReadableDatabase(false);
			List<SeachHistory>list=historyDao.queryList();
			historyDao.closeDatabase(false);
			mUnfilteredData=new ArrayList(list);
			
			// A null or empty prefix returns every stored entry.
			if(prefix==null||prefix.length()==0){
				List<SeachHistory> list1 = mUnfilteredData;
				 results.values = list1;
                 results.count = list1.size();
			}else{
				  // Example: prefix "Ri" becomes "ri" and keeps "rice noodles" and "RIBS" but not
				  // "fried rice".
				  String prefixString = prefix.toString().toLowerCase();
				  List<SeachHistory> unfilteredValues=mUnfilteredData;
				  int count=unfilteredValues.size();
				  ArrayList<SeachHistory>newValues=new ArrayList(count);
				  for (int i = 0; i < count; i++) {
					  SeachHistory pc = unfilteredValues.get(i);
	                    if (pc != null) {
	                        // An entry without content is skipped.
	                        String content = pc.getContent();
	                        if (content != null&&content.toLowerCase().startsWith(prefixString)) {
	                        	newValues.add(pc);
	                        }
				  }
				  }
				  results.values = newValues;
	              results.count = newValues.size();
			}
			
			return results;
		}

		@Override
		protected void publishResults(CharSequence prefix, FilterResults results) {
			// Runs on the UI thread; an empty result calls notifyDataSetInvalidated rather than
			// notifyDataSetChanged.
			data = (List<SeachHistory>) results.values;
		      if (results.count > 0) {
		           notifyDataSetChanged();
		        } else {
		           notifyDataSetInvalidated();
		        }
		}
		
	}
	
	
}
