/*
 * Downloads an HTTP resource into a file and can resume it later. Bytes go into a ".temp" file,
 * and the count written so far is saved from time to time into a companion ".temp.cfg" file, so a
 * later call can send a Range header that starts at that offset. download runs on the caller's
 * thread and reports to a listener through DownloaderListenerWrapper, which limits how often
 * progress is sent and adds a final 100% progress call before success. asyncDownload and
 * asyncSmartDownload run it on a new thread; the smart variant also sorts generic failures by how
 * the network type has changed. mFileUrl, mFilePath and mStop are per-instance state shared by
 * every call on the same object, and stop() works by setting mStop.
 */
package com.calbedor.commontools.android;

import android.content.Context;

import com.calbedor.commontools.java.StringUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class HttpDownloader{
	private String mFileUrl;
	private String mFilePath;
	private boolean mStop;
	private final static int CACHE_FREQ=10;		//每读取CACHE_FREQ次，备份一次已下载长度
	private final static int WRITE_BUFFER_LENGTH=4096;
	private static final String DOWNLOAD_CONFIG_FILE_SUFFIX=".cfg";
	
	/**
	 * Error codes passed to onFailed; download also reports -1 for URL, I/O and connection
	 * failures, which smartDownloadInternal then sorts into these codes.
	 */
	public static final int ERROR_CODE_DISK_NOEXIST=1;
	public static final int ERROR_CODE_DISK_NOSPACE=2;
	public static final int ERROR_CODE_NETWORK_NOT_AVAILABLE=11;
	public static final int ERROR_CODE_NETWORKTYPE_CHANGE_WIFI2MOBILE=12;
	public static final int ERROR_CODE_NETWORKTYPE_CHANGE_MOBILE2OTHER=13;
	public static final int ERROR_CODE_STOP_DOWNLOAD=21;
	
    /**
     * Thrown from the read loop once stop() has set mStop, and caught in download to report
     * ERROR_CODE_STOP_DOWNLOAD.
     */
    class StopDownloadException extends Exception{
    	
    }
    
	/**
	 * progress is a percentage, fileSize is in MB and speed is in KB per second, as computed by
	 * DownloaderListenerWrapper.
	 */
	public static interface HttpDownloaderListener{
		void onProgress(String filename, int progress, float fileSize, float speed);
		void onSucceed(String filePath);
		void onFailed(String filename, int errCode);
	}

	/**
	 * netType is read once on the new thread and passed unchanged into every retry, while
	 * smartDownloadInternal reads a fresh startNetType for each attempt.
	 */
	public void asyncSmartDownload(final Context context, final String fileUrl, final String filePath, final HttpDownloaderListener httpDownloaderListener) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String netType = NetUtils.getNetworkType(context);	// 开始时，网络类型->起始网络类型 
				smartDownloadInternal(context, netType, fileUrl, filePath, httpDownloaderListener);
			}
		}).start();
	}
	
	/**
	 * Wraps the caller's listener and passes success, progress and specific failure codes straight
	 * through; only a -1 failure is inspected further and possibly retried by a recursive call.
	 */
	private void smartDownloadInternal(final Context context, final String netType, final String fileUrl, final String filePath, final HttpDownloaderListener httpDownloaderListener) {
		String startNetType = NetUtils.getNetworkType(context);	// 当次下载，网络类型->起始网络类型
		LogUtils.i("smartDownloadInternal, netType-->" + netType + "; startNetType of this time -->" + startNetType);
		download(fileUrl, filePath, new HttpDownloaderListener() {
			@Override
			public void onSucceed(String filePath) {
				if (null != httpDownloaderListener) httpDownloaderListener.onSucceed(filePath);
			}
			@Override
			public void onProgress(String filename, int progress, float fileSize, float speed) {
				if (null != httpDownloaderListener) httpDownloaderListener.onProgress(filename, progress, fileSize, speed);
			}
			@Override
			public void onFailed(String filename, int errCode) {
				if (-1 != errCode) {
					if (null != httpDownloaderListener) httpDownloaderListener.onFailed(filename, errCode);					
					return;
				}
				// Stays -1 when no check matches, for example when the download started on WIFI,
				// is still on WIFI and the network is up; the caller then receives -1.
				int handleErrCode = -1;
				sleep(5000L); // sleep 5秒
				LogUtils.v("sleep 5s; CurrentNet-->" + NetUtils.getNetworkType(context) + "; isMobileNet-->" + NetUtils.isMobileNet(context));
				if ("NETWORK_TYPE_WIFI".equals(netType) && NetUtils.isMobileNet(context)) {// 初始网络=WIFI->当前网络=移动网络
					handleErrCode = HttpDownloader.ERROR_CODE_NETWORKTYPE_CHANGE_WIFI2MOBILE;
					LogUtils.i("smartDownloadInternal() WIFI2MOBILE");
				} else if (isMobileNet(netType) && !startNetType.equals(NetUtils.getNetworkType(context))) {//初始网络为移动网络，且当次下载的网络已变更
					LogUtils.i("smartDownloadInternal() MOBILE2OTHER");
					handleErrCode = HttpDownloader.ERROR_CODE_NETWORKTYPE_CHANGE_MOBILE2OTHER;
				} else if (!NetUtils.isNetAvailable(context)) {
					handleErrCode = HttpDownloader.ERROR_CODE_NETWORK_NOT_AVAILABLE;	//网络断开
				}
				LogUtils.v("smartDownloadInternal(), Handle errCode-->" + handleErrCode);
				// Each retry calls download again, which resumes from the length saved in the .cfg
				// file rather than starting over.
				if (HttpDownloader.ERROR_CODE_NETWORKTYPE_CHANGE_MOBILE2OTHER == handleErrCode) {
					smartDownloadInternal(context, netType, fileUrl, filePath, httpDownloaderListener);
				} else {
					if (null != httpDownloaderListener) httpDownloaderListener.onFailed(filename, handleErrCode);
				}
			}
			
			private boolean isMobileNet(String netType) {
				return ("NETWORK_TYPE_4G".equals(netType) || "NETWORK_TYPE_3G".equals(netType) || "NETWORK_TYPE_2G".equals(netType));
			}
		});
	}
	
	public void asyncDownload(final String fileUrl,final String filePath,final HttpDownloaderListener httpDownloaderListener){
		new Thread(new Runnable(){
			@Override
			public void run(){
				download(fileUrl, filePath, httpDownloaderListener);
			}
		}).start();
	}

	/**
	 * Returns the absolute path of the finished file, or null on failure; the listener is told the
	 * result before the method returns.
	 */
	public String download(String fileUrl, String filePath, HttpDownloaderListener httpDownloaderListener) {
		LogUtils.d("HttpDownloader, fileUrl: " + fileUrl + "; filePath-->" + filePath);
		URL url;
		HttpURLConnection conn = null;
		InputStream in = null;
		final DownloaderListenerWrapper listenerWrapper = new DownloaderListenerWrapper(httpDownloaderListener);
		File file = null;//目标文件，临时文件下载完成后重命名为目标文件。
		RandomAccessFile raf = null;
		long fileSize = 0;
		String tempFilePath = "";
		mFileUrl = fileUrl;
		mFilePath = filePath;
		boolean ret = false;
		// mStop is reset at the start of each call, so a stop() made before download begins has no
		// effect.
		mStop = false;
		int errCode = -1;
		if(!StorageUtils.isExternalStorageMounted()) {
			listenerWrapper.onFailed(fileUrl,ERROR_CODE_DISK_NOEXIST);
			return null;
		}
		try {
			url = new URL(fileUrl);
			tempFilePath = filePath + ".temp";//临时文件命名
			file = new File(filePath);
			// An existing target file counts as complete; its size and content are not checked.
			if (file.exists()) {
				LogUtils.d("download cancel, File is exist:" + filePath);				
				listenerWrapper.onSucceed(file.getAbsolutePath());
				return file.getAbsolutePath();
			}
			LogUtils.d("download start :" + fileUrl + "; toFile-->" + filePath);
			conn = (HttpURLConnection) url.openConnection();
			// Asks for an uncompressed body, so getContentLength matches the number of bytes
			// written to the file.
			conn.setRequestProperty("Accept-Encoding","identity");
			File downloadFile = getTempDownloadFile(tempFilePath);
			raf = new RandomAccessFile(downloadFile,"rw");
			// If a temp file exists but has no .cfg file, readConfig gives 0 and the download
			// restarts from the beginning.
			long lastLength = safeGetLastLength(tempFilePath, raf.length());
			conn.setRequestProperty("Range",genRangeProperty(lastLength));
			// Later writes overwrite from the resume point, so bytes past it are replaced.
			raf.seek(lastLength);
			conn.setConnectTimeout(60*1000);//connectiontimeout,缺省0
			conn.setReadTimeout(120*1000);  //readtimeout,缺省0
			conn.connect();
			if (lastLength > 0 && conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				// 服务器忽略Range返回了完整内容，从头重新写入
				lastLength = 0;
				raf.setLength(0);
				raf.seek(0);
			}
			in = conn.getInputStream();
			// Total size of the finished file; example: 3000 bytes resumed and 7000 bytes sent by
			// the server give 10000.
			fileSize= lastLength + conn.getContentLength();
			long downLoadFileSize = 0;
			int readLength = 0;
			byte[] BUFFER = new byte[WRITE_BUFFER_LENGTH];
			int i = 0;
			long startTime = System.currentTimeMillis();
			while((readLength=in.read(BUFFER)) != -1) {
		        raf.write(BUFFER,0,readLength);
		        downLoadFileSize += readLength;
	            ++i;
	            // Reads may return fewer than 4096 bytes, so a save happens after every tenth read
	            // rather than at fixed byte counts; the end-of-file check makes sure the final
	            // length is saved.
	            if (i % CACHE_FREQ == 0 || downLoadFileSize + lastLength >= fileSize) {// 每读取CACHE_FREQ次，做一次备份；或者，下载到文件末尾时，做一次备份
	            	writeConfig(tempFilePath, downLoadFileSize + lastLength);
	            }
		        // The temp path is passed as the file name in progress callbacks.
		        listenerWrapper.updateProgress(tempFilePath, fileSize, downLoadFileSize, lastLength, startTime);
				if (mStop) {
					throw new StopDownloadException();
				}
		    }
			ret = true;//正常下载完成
	        downloadFile.renameTo(file);
		} catch (MalformedURLException e) {
			ret = false;
			e.printStackTrace();
		} catch (IOException e) {
			ret = false;
			e.printStackTrace();
		} catch (StopDownloadException e) {
	    	ret = false; 			//停下载成功
	    	errCode = HttpDownloader.ERROR_CODE_STOP_DOWNLOAD;
		}finally{
			closeStream(in);
			// ret also becomes false when raf is null or fails to close.
			ret = closeStream(raf)?ret:false;
			if(conn!=null){
				conn.disconnect();
			}
		}
		// The .cfg file is deleted only after success; after a failure, both the temp file and the
		// .cfg file stay on disk so the next call can resume.
		if (null != file && ret) {
			LogUtils.d("File: " + fileUrl + " download complete");
			listenerWrapper.onSucceed(file.getAbsolutePath());	
			deteleConfig(tempFilePath);
			return file.getAbsolutePath();
		} else {
			LogUtils.e("File:" + fileUrl + " download failed");
			listenerWrapper.onFailed(fileUrl, errCode);
			return null;
		}
	}
	
	public void stop(){
		mStop=true;
	}
	
	private void sleep(long sleep) {
		try {
			Thread.sleep(sleep);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Creates an empty temp file on the first attempt and reuses an existing one so the download
	 * can resume.
	 */
	private File getTempDownloadFile(String tempFilePath) throws IOException {
		File file = new File(tempFilePath);
		if (!file.exists()) {
			file.createNewFile();
		}else{
			LogUtils.v("getTempDownloadFile, Exists-->" + tempFilePath);
		}
		return file;
	}
	
	/**
	 * Example: 3000 gives "bytes=3000-", which asks for everything from byte 3000 to the end.
	 */
	private String genRangeProperty(long startLength){
		LogUtils.i("safeGetLastLength-->" + startLength);
		return "bytes=" + startLength + "-";
	}
	
	/**
	 * The saved length can be older than the file's real length, because saves happen only every
	 * CACHE_FREQ reads, so bytes past the saved value are downloaded again.
	 */
	private long safeGetLastLength(String tempFilePath,long curLen){
		// 取备份的长度与当前文件长度curLen中的较小值，作为续传起点
		return Math.min(curLen, readConfig(tempFilePath));
	}

	/**
	 * Reads up to 32 bytes of decimal text; returns 0 if the file is missing, empty, unreadable or
	 * not a number.
	 */
	private long readConfig(String tempFilePath){
		InputStream is = null;
		try {
			File downloadConfigFile = new File(getDownloadConfigFile(tempFilePath));
			if(!downloadConfigFile.exists()){
				return 0L;
			}
			is = new FileInputStream(downloadConfigFile);
			byte[] buffer = new byte[32];
    		int size = is.read(buffer);
    		if (size > 0){
    			String len = new String(buffer, 0, size);
    			return StringUtils.getLong(len, 0L);
    		}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			closeStream(is);
		}
		return 0L;
	}
	
	/**
	 * Replaces the .cfg contents with the new length on each call; returns false when the stream
	 * could not be opened or closed.
	 */
	private boolean writeConfig(String tempFilePath, long lengthOfFileIs) {
		boolean ret = true;
    	FileOutputStream os = null;
    	String lenStr = StringUtils.Long2Str(lengthOfFileIs);
		try {
			os = new FileOutputStream(getDownloadConfigFile(tempFilePath));
			os.write(lenStr.getBytes());
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}finally {
			ret = closeStream(os) ? ret : false;
    	}
		return ret;
	}
	
	private void deteleConfig(String tempFilePath){
		FileUtils.deleteFile(getDownloadConfigFile(tempFilePath));
	}
	
	private String getDownloadConfigFile(String tempFilePath){
		return tempFilePath+ DOWNLOAD_CONFIG_FILE_SUFFIX;
	}
	
	/**
	 * Returns false for a null stream as well as for a close that throws.
	 */
	private boolean closeStream(Closeable stream){
		if(stream != null){
			try {
				stream.close();
				return true;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return false;
	}
	
	public String getFileUrl(){
		return mFileUrl;
	}
	
	public String getFilePath(){
		return mFilePath;
	}
	
	/**
	 * Adapts raw byte counts for the listener, and every callback is skipped when the listener is
	 * null.
	 */
	static class DownloaderListenerWrapper{
		private final static long KB=1024;
		private final static long MB=KB*KB;
		private HttpDownloaderListener mHttpDownloaderListener=null;
		private int lastProgress;
		
		public DownloaderListenerWrapper(HttpDownloaderListener httpDownloaderListener){
			mHttpDownloaderListener=httpDownloaderListener;
		}
		
		/**
		 * fileReadyDownload is the resumed offset; example: total 10000, resumed 3000, read 2000
		 * gives 50%. Updates are sent only after progress rises by at least 5, so a download
		 * resumed at 30% reports on its first read because lastProgress starts at 0.
		 */
		private void updateProgress(String filename,long fileSzie, long downLoadFileSize,long fileReadyDownload,long startTimeL) {			
			int progress = (int) ((fileReadyDownload+downLoadFileSize)*100 / fileSzie);
			if(5>(progress-lastProgress)){//变化不到5，不更新progress，也不更新速度
				return;
			}
			lastProgress=progress;
			// 计算本次下载开始以来的平均速度
			float speed = (downLoadFileSize/(float)KB)/getDiffTime(startTimeL);			
			LogUtils.v("[updateProgress]filename-->" + filename + "; fileSize-->" + fileSzie + "; downLoadFileSize-->" + downLoadFileSize + "; progress-->" + progress + "; speed-->" + speed + "; time-->" + getDiffTime(startTimeL));
			if (null != mHttpDownloaderListener) {
				mHttpDownloaderListener.onProgress(filename, progress, fileSzie/(float)MB, speed);
			}
		}
	
		/**
		 * Elapsed seconds, with a floor of 0.01 so the speed division stays finite right after the
		 * start.
		 */
		private float getDiffTime(long startTimeL) {
			long endTime = System.currentTimeMillis();
			float f = ((float) (endTime - startTimeL)) / 1000;
			if (f < 0.01f) {
				f = 0.01f;
			}
			return f;
		}

		public void onFailed(String filename, int errCode) {
			if(null != mHttpDownloaderListener){
				mHttpDownloaderListener.onFailed(filename, errCode);
			}
		}
		/**
		 * Sends a final 100% progress with the finished file's size and zero speed before
		 * onSucceed.
		 */
		public void onSucceed(String filePath) {
			if(null != mHttpDownloaderListener){
				mHttpDownloaderListener.onProgress(filePath, 100, FileUtils.getFileSizes(new File(filePath)) / (float)MB ,0);
				mHttpDownloaderListener.onSucceed(filePath);
			}
		}
	}
}
