/*
 * Reads an InputStream to its end in 1 KB chunks and returns its bytes as one String.
 */
package com.peltenor.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class InputStreamToString {

	/*
	 *InputStream转换为String 
	 *buffer缓冲区
	 */
	public static String getString(InputStream  is) {
		//流的操作，将流变成二进制数组进行操作
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		String  string;
		try {
			while(true)
			{
				int len=is.read(buffer);
				if(len == -1)
					break;
				bos.write(buffer,0,len);
			}
			is.close();
			bos.close();
			byte[] connet = bos.toByteArray();
			// Decodes with the platform default charset; if an IOException occurs, null is
			// returned.
			string = new String(connet);
		} catch (IOException e) {
			e.printStackTrace();
			string = null;
		}
		return string;
	}
}
