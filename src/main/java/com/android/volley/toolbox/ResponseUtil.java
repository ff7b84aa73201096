/*
 * Reads a whole response stream into a byte array, unwrapping gzip when the encoding string
 * contains "gzip". Buffers are borrowed from one static pool shared by all callers.
 */
package com.android.volley.toolbox;

import com.android.volley.ServerError;
import com.calbedor.net.dns.util.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

public class ResponseUtil {
	private static int DEFAULT_POOL_SIZE = 4096;
	private static final String TAG = "ResponseUtil";
	private static ByteArrayPool sPool = new ByteArrayPool(DEFAULT_POOL_SIZE);
	
	public static byte[] stream2Bytes(InputStream in, long contentLength, String contentEncoding) throws ServerError, IOException {
		// contentLength only sizes the initial output buffer, and reading continues until end of
		// stream whatever its value.
		PoolingByteArrayOutputStream bytes = new PoolingByteArrayOutputStream(sPool, (int)contentLength);
		byte[] buffer = null;
		try {
			if(in==null)
				throw new ServerError();
			
			if(contentEncoding != null)
			{
				if(contentEncoding.contains("gzip"))
				{
					in=new GZIPInputStream(in);
				}
			}

			buffer = sPool.getBuf(1024);
			int count;
			while ((count = in.read(buffer)) != -1) {
				bytes.write(buffer, 0, count);
			}
			return bytes.toByteArray();
		} finally {
			// Cleanup runs on every path, including the null-stream ServerError. Errors while
			// closing the stream are logged rather than thrown.
			try {
				if (in != null) {
					in.close();
				}
			} catch (Throwable e) {
				LogUtil.e(TAG, null, e);
			}
			sPool.returnBuf(buffer);
			bytes.close();
		}
	}
}
