/*
 * Converts an order status between three forms: the ten Chinese status labels, a one-character
 * code ("0", "2", "A", "B", "C", "3", "5", "6", "7", "8"), and a 0–9 position in that same order.
 * checkIndex_int and checkIndex_Str are inverses of each other. The other two methods give the
 * position, from a code or from a label. All four are plain if-chains with no shared state, and
 * each calls equals on its argument, so a null argument throws NullPointerException.
 */
package com.peltenor.util;

/**
 * 订单状态名称返回各共同中转
 */
public class CheckOrderStatus {
	/**
	 * Maps a label to its code, so the fourth label gives "B"; a label not listed here yields an
	 * empty string.
	 */
	public String checkIndex_int(String checkContent)
	{
		String returnStr = "";
		
		  if(checkContent.equals("审核中")) {
			  returnStr="0";
	      } else if(checkContent.equals("配餐中")) {
	    	  returnStr="2";
	      } else if(checkContent.equals("揽收中")) {
	    	  returnStr="A";
          } else if(checkContent.equals("分装中")) {
        	  returnStr="B";
		  } else if(checkContent.equals("投递中")) {
			  returnStr="C";
		  }else if(checkContent.equals("配送中")) {
			  returnStr="3";
		  } else if(checkContent.equals("已结单")) {
			  returnStr="5";
		  } else if(checkContent.equals("已退单")) {
			  returnStr="6";
		  } else if(checkContent.equals("异常订单")) {
			  returnStr="7";
		  } else if(checkContent.equals("退单中")) {
			  returnStr="8";
  		  }
		
		
		return returnStr;
	}
	
	
	/**
	 * Maps a code back to its label, the inverse of checkIndex_int; an unknown code yields an
	 * empty string.
	 */
	public String checkIndex_Str(String index)
	{
		String returnStr = "";
		
		  if(index.equals("0")) {
			  returnStr="审核中";
	      } else if(index.equals("2")) {
	    	  returnStr="配餐中";
	      } else if(index.equals("A")) {
	    	  returnStr="揽收中";
          } else if(index.equals("B")) {
        	  returnStr="分装中";
		  } else if(index.equals("C")) {
			  returnStr="投递中";
		  } else if(index.equals("3")) {
			  returnStr="配送中";
		  } else if(index.equals("5")) {
			  returnStr="已结单";
		  } else if(index.equals("6")) {
			  returnStr="已退单";
		  } else if(index.equals("7")) {
			  returnStr="异常订单";
		  } else if(index.equals("8")) {
			  returnStr="退单中";
  		  }
		
		
		return returnStr;
	}
	
	/**
	 * Maps a code to its position: "A" gives 2 and "3" gives 5. An unknown code also returns 0,
	 * the same as code "0", so a result of 0 alone does not prove a match.
	 */
	public int checkIndex_Int(String index)
	{
		int returnInt = 0;
		
		  if(index.equals("0")) {
			  returnInt=0;
	      } else if(index.equals("2")) {
	    	  returnInt=1;
	      } else if(index.equals("A")) {
	    	  returnInt=2;
          } else if(index.equals("B")) {
        	  returnInt=3;
		  } else if(index.equals("C")) {
			  returnInt=4;
		  } else if(index.equals("3")) {
			  returnInt=5;
		  } else if(index.equals("5")) {
			  returnInt=6;
		  } else if(index.equals("6")) {
			  returnInt=7;
		  } else if(index.equals("7")) {
			  returnInt=8;
		  } else if(index.equals("8")) {
			  returnInt=9;
  		 }
		
		
		return returnInt;
	}
	/**
	 * Maps a label to its position as a string, "0" to "9", without using the codes: the label
	 * whose code is "3" gives "5" here.
	 */
	public String checkIndex(String checkContent)
	{
		String returnStr = "";
		
		  if(checkContent.equals("审核中")) {
			  returnStr="0";
	      } else if(checkContent.equals("配餐中")) {
	    	  returnStr="1";
	      } else if(checkContent.equals("揽收中")) {
	    	  returnStr="2";
          } else if(checkContent.equals("分装中")) {
        	  returnStr="3";
		  } else if(checkContent.equals("投递中")) {
			  returnStr="4";
		  } else if(checkContent.equals("配送中")) {
			  returnStr="5";
		  } else if(checkContent.equals("已结单")) {
			  returnStr="6";
		  } else if(checkContent.equals("已退单")) {
			  returnStr="7";
		  } else if(checkContent.equals("异常订单")) {
			  returnStr="8";
		  } else if(checkContent.equals("退单中")){
			  returnStr="9";
		  }
		
		
		return returnStr;
	}
}
