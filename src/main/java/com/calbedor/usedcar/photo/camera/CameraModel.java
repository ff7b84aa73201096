/*
 * Holds the photo storage folder, fixed lists of guide and sample drawable IDs, and the code that
 * turns a captured JPEG byte array into a saved file. saveToSDCard reads the image bounds, cuts a
 * 3:4 region whose height is the short side, decodes only that region, rotates it 90 degrees,
 * scales it toward 1200 pixels and hands it to saveToFile. saveToFile picks a timestamped name in
 * the folder, creating missing directories through mkdir, and writes JPEG. The failure paths in
 * saving print the stack trace and return null instead of throwing.
 */
package com.calbedor.usedcar.photo.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Environment;

import com.calbedor.usedcar.photo.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CameraModel {
	/**
	 * Resolved once, when the class loads.
	 */
	public static final String fileFolderStr = Environment.getExternalStorageDirectory().getAbsolutePath()
			+ "/DCIM/Camera";


	public static int[] getGuideData(){
		return new int[]{R.drawable.camer_guide_01,R.drawable.camer_guide_02};
	}

	private static List<Integer> photographSampleData;

	/**
	 * Built on the first call and then kept, so every caller gets the same list object and changes
	 * made through it are seen by later callers.
	 */
	public static List<Integer> getPhotographSampleData(){
		if (photographSampleData==null){
			photographSampleData =new ArrayList<>();
			photographSampleData.add(R.mipmap.photograph_sample_1);
			photographSampleData.add(R.mipmap.photograph_sample_2);
			photographSampleData.add(R.mipmap.photograph_sample_3);
			photographSampleData.add(R.mipmap.photograph_sample_4);
			photographSampleData.add(R.mipmap.photograph_sample_5);
			photographSampleData.add(R.mipmap.photograph_sample_6);
			photographSampleData.add(R.mipmap.photograph_sample_7);
			photographSampleData.add(R.mipmap.photograph_sample_8);
			photographSampleData.add(R.mipmap.photograph_sample_9);
			photographSampleData.add(R.mipmap.photograph_sample_10);
			photographSampleData.add(R.mipmap.photograph_sample_11);
			photographSampleData.add(R.mipmap.photograph_sample_12);
			photographSampleData.add(R.mipmap.photograph_sample_13);
			photographSampleData.add(R.mipmap.photograph_sample_14);
			photographSampleData.add(R.mipmap.photograph_sample_15);
		}
		return photographSampleData;
	}




	/**
	 * 标准4:3
	 */
	public static String saveToSDCard( byte[] data , int w ,float wRate) {
		int width = 0;
		int height = 0;
		BitmapFactory.Options options = new BitmapFactory.Options();
		// This first decode only fills outWidth and outHeight, so the full image is not allocated
		// just to measure it.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(data,0,data.length,options);
		width = options.outWidth;
		height = options.outHeight;
		Rect rect;

		options.inJustDecodeBounds = false;
		// 计算裁剪

		int shortSide = (width > height) ? height : width;
		int longSide = (width > height) ? width : height;
		// t is the crop offset, the fraction wRate of the long side. Example: 4000×3000 with wRate
		// 0.1 gives t = 400 and a crop width of 3000*3/4 = 2250, so w == 1 yields the rect from
		// 1350 to 3600 and any other w yields 400 to 2650; both span the full 3000 height.
		int t = (int) (wRate * longSide);
		if( w == 1) {
			rect = new Rect((longSide - t) - (shortSide * 3) / 4, 0, (longSide - t), shortSide);

		} else {
			rect = new Rect(t, 0, t + (shortSide * 3) / 4, shortSide);
		}
		System.gc();
		InputStream inputStream = null;
		try {
			inputStream = new ByteArrayInputStream(data);
			BitmapRegionDecoder decoder = BitmapRegionDecoder.newInstance(inputStream, false);
			Bitmap result = decoder.decodeRegion(rect, options);
			float rate = 1.0f;
			int maxSize = 1200;
			// rate shrinks the larger side to 1200 only when that side is above 1200 and strictly
			// larger than the other; for example 3000 against 2250 gives 0.4, while a square above
			// 1200 keeps rate 1.
			if (options.outWidth > maxSize && options.outWidth > options.outHeight) {
				rate = (float) maxSize / (float) options.outWidth;
			}
			else if (options.outHeight > maxSize && options.outHeight > options.outWidth) {
				rate = (float) maxSize / (float) options.outHeight;
			}
			// 进行回转
			Matrix matrix = new Matrix();
			matrix.setRotate( 90 );
			if( w == 1 ) {
				// For w == 1 the negative vertical factor also flips the rotated image.
				matrix.postScale(rate, -rate);
			} else {
				matrix.postScale(rate, rate);
			}
			Bitmap rotateResult = Bitmap.createBitmap( result , 0 , 0 , options.outWidth , options.outHeight , matrix, true );
			// createBitmap can return the same object when nothing changes, so the source is
			// recycled only when a new bitmap was made.
			if( rotateResult != result ) {
				result.recycle();
			}
			if( rotateResult != null ) {
				// A scaled-down image is written at quality 85, an unscaled one at 100; passing 0
				// as the byte threshold means the given quality applies to any non-empty bitmap.
				String path = saveToFile(rotateResult, rate < 1.0f ? 85 : 100, 0);

				rotateResult.recycle();

				return path;
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (Throwable e) {
			e.printStackTrace();
		} finally {
			if( inputStream != null ) {
				try {
					inputStream.close();
				} catch( Exception e ) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	/**
	 * Re-encodes as JPEG until the output is at most 200 KB, then decodes those bytes back into a
	 * new bitmap. The qualities tried are 100, then 100 again on the first loop pass, then 90, 80
	 * and so on, since options is lowered only after each compress.
	 */
	private static Bitmap compressImage( Bitmap image) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();// 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
		int options = 100;
		image.compress( Bitmap.CompressFormat.JPEG , 100, baos);
		while (baos.toByteArray().length / 1024 > 200) { // 循环判断如果压缩后图片是否大于200kb,大于继续压缩
			baos.reset();// 重置baos即清空baos
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
			options -= 10;// 每次都减少10
		}
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中
		Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);// 把ByteArrayInputStream数据生成图片
		return bitmap;
	}


	private static String saveToFile( Bitmap bitmap )
	{
		return saveToFile( bitmap, 100, 0);
	}

	/**
	 * maxSize is passed to compress as the JPEG quality, and pressedBytes is the bitmap byte count
	 * at or below which quality 100 is used instead.
	 */
	private static String saveToFile( Bitmap bitmap , int maxSize, int pressedBytes )
	{
		File fileFolder = new File( fileFolderStr );
		File file;
		Date date = new Date();
		// The name has one-second resolution, so a numbered suffix is added when a file of that
		// name already exists.
		String filename = new SimpleDateFormat("yyyyMMddHHmmss").format(date);
		String baseName = filename;
		filename += ".jpg";
		if( !fileFolder.exists() ) {
			mkdir(fileFolder);
		}
		file = new File( fileFolder,filename );
		// Tries _1, _2 and so on until a free name is found.
		for( int n = 1; file.exists(); n++ ) {
			file = new File( fileFolder, baseName + "_" + n + ".jpg" );
		}

		FileOutputStream os = null;
		try {
			os = new FileOutputStream(file);

			if(  bitmap.getByteCount() >  pressedBytes ) {
				bitmap.compress(Bitmap.CompressFormat.JPEG, maxSize, os);
			} else {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
			}

		} catch (FileNotFoundException e) {
			e.printStackTrace();
			// Only a failure to open the file returns null; the stream is closed in finally either
			// way.
			return null;
		} finally {
			if(os!=null){
				try {
					os.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return file.getPath();
	}

	/**
	 * Creates missing ancestors first, outermost first, so the final file.mkdir has a parent to
	 * create into; the result reports only that last directory.
	 */
	private static boolean mkdir( File file ) {
		if( !file.getParentFile().exists() ) {
			mkdir(  file.getParentFile() );
		}
		return file.mkdir();
	}

	/**
	 * The source height is compared with the longer requested side and the width with the shorter,
	 * and the larger rounded ratio wins. Example: a 4000-wide, 3000-high source with a 1200×900
	 * request gives round(3000/1200) = 3 and round(4000/900) = 4, so 4 is returned; a source
	 * within both limits returns 1.
	 */
	private static int calculateInSampleSize( BitmapFactory.Options options , int reqWidth , int reqHeight ) {
		int shortSide = (reqWidth > reqHeight) ? reqHeight : reqWidth;
		int longSide = (reqWidth > reqHeight) ? reqWidth : reqHeight;
		// 源图片的高度和宽度
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;
		if( height > longSide || width > shortSide ) {
			// 计算出实际宽高和目标宽高的比率
			final int heightRatio = Math.round( (float) height / (float) longSide );
			final int widthRatio = Math.round( (float) width / (float) shortSide );
			// 选择宽和高中最大的比率作为inSampleSize的值
			inSampleSize = heightRatio < widthRatio ? widthRatio : heightRatio;
		}
		return inSampleSize;
	}
}
