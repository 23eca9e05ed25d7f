/*
 * Works out today's ordering window from two "HH:mm" strings, with the end time passed first and
 * the start time second in every method. getSendData splits the remaining open hours into
 * half-hour delivery slots held as SendDateBean items. IsYYTime and isNow answer whether the
 * current moment still allows ordering. Each method reads the clock and parses the strings itself,
 * and no state is shared between them.
 */
package com.peltenor.util;

import android.util.Log;

import com.peltenor.bean.SendDateBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class InitSendData {
	
	/**
	 * Returns one of four shapes. Before opening it gives slots from the start time. While open it
	 * gives an empty first bean, then slots from the next rounded half hour. When closed,
	 * including the exact start minute, it gives one bean with every field -2. On a parse error it
	 * gives one empty bean. Example, start 10:00, end 11:15, now 09:00: 10:00–10:30, 10:30–11:00,
	 * 11:00–11:15.
	 */
	public static List<SendDateBean> getSendData(String worktime_z, String worktime_q){
		List<SendDateBean> items = new ArrayList<SendDateBean>();
		try{
		String[] YYS = worktime_q.split(":");
		String[] YYE = worktime_z.split(":");
		int YYSH = Integer.parseInt(YYS[0]);
		int YYSM = Integer.parseInt(YYS[1]);
		int YYEH = Integer.parseInt(YYE[0]);
		int YYEM = Integer.parseInt(YYE[1]);

		Calendar calendar = Calendar.getInstance(); 
		//当前时间
		calendar.setTimeInMillis(System.currentTimeMillis()); 
		// Seconds and milliseconds are zeroed on all three calendars so before() compares whole
		// minutes only.
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		//开始时间
		Calendar calendarS = Calendar.getInstance(); 
		calendarS.setTimeInMillis(System.currentTimeMillis()); 
		calendarS.set(Calendar.SECOND, 0);
		calendarS.set(Calendar.MILLISECOND, 0);
		calendarS.set(Calendar.HOUR_OF_DAY, YYSH);
		calendarS.set(Calendar.MINUTE, YYSM); 
		//结束时间
		Calendar calendarE = Calendar.getInstance(); 
		calendarE.setTimeInMillis(System.currentTimeMillis());
		calendarE.set(Calendar.SECOND, 0);
		calendarE.set(Calendar.MILLISECOND, 0);
		calendarE.set(Calendar.HOUR_OF_DAY, YYEH);
		calendarE.set(Calendar.MINUTE, YYEM); 
		//如果当前时间小于开始时间。
		if (calendar.before(calendarS)) {
			// The inner check repeats the loop test, so a loop that runs once always ends through
			// the return below; a start not before the end leaves the list empty.
			while (calendarS.before(calendarE)) {
				SendDateBean sd = new SendDateBean();
				//获取当前时分秒，得到的秒是0
				int H1 = calendarS.get(Calendar.HOUR_OF_DAY);
				int M1 = calendarS.get(Calendar.MINUTE); 
				//当前时间加30分钟
				calendarS.add(Calendar.MINUTE, 30);
				//存放开始的时间时分
				sd.setStartHour(H1);
				sd.setStartMinutes(M1);
				//判断当前时间是否大于结束时间，是则结束循环
				if(!(calendarS.before(calendarE)))
				{
					// The last slot is cut at the closing time instead of running a full 30
					// minutes, e.g. 11:00 to 11:15.
					sd.setEndHour(YYEH);
					sd.setEndMinutes(YYEM);
					items.add(sd);
					return items;
				}
				int H2 = calendarS.get(Calendar.HOUR_OF_DAY);
				int M2 = calendarS.get(Calendar.MINUTE);
				//存放结束时间时分
				sd.setEndHour(H2);
				sd.setEndMinutes(M2);
				items.add(sd);
			}
		}
		
		else if (calendarS.before(calendar) && calendar.before(calendarE)){
			SendDateBean sd1 = new SendDateBean();
			items.add(sd1);
			// Adds 25 minutes of lead time, then rounds up to the next :30 or :00. Now 10:10
			// becomes 10:35 and then 11:00; now 10:05 becomes 10:30 and stays there.
			calendar.add(Calendar.MINUTE, 25);
			int CurrentM = calendar.get(Calendar.MINUTE);
			if (CurrentM <= 30) {
				calendar.set(Calendar.MINUTE, 30);
			}
			else {
				calendar.set(Calendar.MINUTE, 0);
				calendar.add(Calendar.HOUR_OF_DAY, 1);
			}
			while (calendar.before(calendarE)) {
				SendDateBean sd2 = new SendDateBean();
				//获取当前时分秒，得到的秒是0
				int H1 = calendar.get(Calendar.HOUR_OF_DAY);
				int M1 = calendar.get(Calendar.MINUTE); 
				//当前时间加30分钟
				calendar.add(Calendar.MINUTE, 30);
				//存放开始的时间时分
				sd2.setStartHour(H1);
				sd2.setStartMinutes(M1);
				//判断当前时间是否大于结束时间，是则结束循环
				if(!(calendar.before(calendarE)))
				{
					sd2.setEndHour(YYEH);
					sd2.setEndMinutes(YYEM);
					items.add(sd2);
					return items;
				}
				int H2 = calendar.get(Calendar.HOUR_OF_DAY);
				int M2 = calendar.get(Calendar.MINUTE);
				//存放结束时间时分
				sd2.setEndHour(H2);
				sd2.setEndMinutes(M2);
				items.add(sd2);
			}
		}
		else {
			SendDateBean sd1 = new SendDateBean();
			sd1.setEndHour(-2);
			sd1.setEndMinutes(-2);
			sd1.setStartHour(-2);
			sd1.setStartMinutes(-2);
			items.add(sd1);
		}
		}
		catch (Exception e){
			SendDateBean sd1 = new SendDateBean();
			items.add(sd1);
		}
		
		return items;
	}
	
	 /**
	  * True when now is before the start or strictly between start and end; false from the end
	  * onward or on any parse error.
	  */
	 public static Boolean IsYYTime(String worktime_z, String worktime_q) {   
		 
		try {  
			String[] YYS = worktime_q.split(":");
			String[] YYE = worktime_z.split(":");
			int YYSH = Integer.parseInt(YYS[0]);
			int YYSM = Integer.parseInt(YYS[1]);
			int YYEH = Integer.parseInt(YYE[0]);
			int YYEM = Integer.parseInt(YYE[1]);
		
			//当前时间
			Calendar calendar = Calendar.getInstance(); 
			calendar.setTimeInMillis(System.currentTimeMillis()); 
			calendar.set(Calendar.SECOND, 0);
			//开始时间
			Calendar calendarS = Calendar.getInstance(); 
			calendarS.setTimeInMillis(System.currentTimeMillis()); 
			calendarS.set(Calendar.SECOND, 0);
			calendarS.set(Calendar.HOUR_OF_DAY, YYSH);
			calendarS.set(Calendar.MINUTE, YYSM); 
			//结束时间
			Calendar calendarE = Calendar.getInstance(); 
			calendarE.setTimeInMillis(System.currentTimeMillis());
			calendarE.set(Calendar.SECOND, 0);
			calendarE.set(Calendar.HOUR_OF_DAY, YYEH);
			calendarE.set(Calendar.MINUTE, YYEM); 
			
			if (calendar.before(calendarS)) {
				return true;
			}
			else if (calendarS.before(calendar) && calendar.before(calendarE)){
				return true;
			}
			
			return false;
			
		} catch(Exception e)  
				{  
			 return false;  //如果异常，返回false。
				}
		
    }
	
	
	/**
	 * Compares the current hour and minute as integers, with both ends included: for 10:00–11:15,
	 * now 11:15 gives true and 11:16 gives false. A range whose end hour is below its start hour
	 * never matches. A badly formed time string is logged and returns false.
	 */
	public static boolean isNow(String worktime_z, String worktime_q){
        //判断是否在营业时间
		int sth, stm, eth, etm;
		try {
			String[] s = worktime_q.split(":");
			String[] e = worktime_z.split(":");
			sth = Integer.parseInt(s[0]);
			stm = Integer.parseInt(s[1]);
			eth = Integer.parseInt(e[0]);
			etm = Integer.parseInt(e[1]);
			} catch (Exception ex) {
				Log.v("时间截取有误", ex.toString());
				return false;
				}
		SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
		Date curDate = new Date(System.currentTimeMillis());
		String nowTime = formatter.format(curDate);
		String[] ntime = nowTime.split(":");
		int dth = Integer.parseInt(ntime[0]);
		int dtm = Integer.parseInt(ntime[1]);
		
        boolean flag=false;
		Log.v("时间测试置灰问题开始：", worktime_q+"    "+dth+":"+dtm +"       " +worktime_z);
		if (sth <= dth && dth <= eth) {
			if ((sth == dth && stm > dtm) || (eth == dth && dtm > etm))
				{
					Log.v("retrun111", "false");
					flag = false;
				} else
				{
					Log.v("retrun222", "true");
					flag = true;
				}
		} else
		{
			Log.v("retrun333", "false");
			flag = false;
		}
		
		return flag;
	}

}
