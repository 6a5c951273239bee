/*
 * Universal Image Loader is wrapped behind a lazily created singleton whose constructor configures
 * and initializes the global ImageLoader with the application context. Each display method turns
 * its source into a scheme-prefixed URI and calls displayImage. displayImage rebuilds the display
 * options from one shared builder and attaches a listener that fades each URI in on its first
 * display. release clears both caches, drops the listener's record of URIs and discards the
 * singleton, so the next getInstance starts over.
 */
package com.minerio.lrtssdk.tool;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ImageLoaderUtil {
	
	private static ImageLoaderUtil instance;
	
	public static ImageLoaderUtil getInstance(Context context){
		// Created once; later calls return the same instance whatever context they pass.
		if(instance == null){
			// 使用application，防止内存泄露
			instance = new ImageLoaderUtil(context.getApplicationContext());
		}
		return instance;
	}
	
	private DisplayImageOptions options;
	private AnimateFirstDisplayListener mAnimateFirstDisplayListener = new AnimateFirstDisplayListener();
	
	/**
	 * Shared across calls: displayImage overwrites the placeholder and displayer settings each
	 * time, and both of its branches set all of them so nothing is inherited from an earlier call.
	 * Memory caching is off and disk caching on for every image.
	 */
	DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
	.cacheInMemory(false) // 内存 开关
	.cacheOnDisk(true) // 磁盘 开关
     // 设置图片的解码方式
	.imageScaleType(ImageScaleType.NONE)
	.bitmapConfig(Bitmap.Config.RGB_565)
	.resetViewBeforeLoading(true);

	public ImageLoaderUtil(Context context) {
		// Decoded images are held at most 800x800 in memory, with three loader threads at
		// NORM_PRIORITY - 2 (5 - 2 = 3). The memory cache is a 2 MB (2 * 1024 * 1024 = 2097152
		// bytes) frequency-limited one. LIFO loads the newest request first, with a 10 s connect
		// and 30 s read timeout.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
			.memoryCacheExtraOptions(800, 800) // 缓冲图片宽高
			.threadPoolSize(3) // 线程池内加载的数量 
			.threadPriority(Thread.NORM_PRIORITY - 2) // 线程优先级
			.denyCacheImageMultipleSizesInMemory() // 拒绝缓存多个尺寸的图片
			.memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024)) // 2 Mb
			.memoryCacheSize(2 * 1024 * 1024) // 最大内存大小
			.tasksProcessingOrder(QueueProcessingType.LIFO)
			.defaultDisplayImageOptions(DisplayImageOptions.createSimple())
			.imageDownloader(new BaseImageDownloader(context, 10 * 1000, 30 * 1000))
            // 连接超时10秒，读取超时30秒
			.writeDebugLogs() // 输出调试日志
			.build();
		
		// 初始化ImageLoader
		ImageLoader.getInstance().init(config);
	}
	
	/**
	 * Displays an image asynchronously
	 * 
	 * @param path
	 *            Image path.
	 * @param imageView
	 *            ImageView to which the image will be bitmap. Cannot be null.
	 * @param round
	 *            圆角半径，不大于0时正常显示
	 * @param defaultResource
	 *            表示 默认,错误还有加载时显示
	 */
	public void displayImage(String path, ImageView imageView,int round,int defaultResource) {
		// Null or empty both become "", which the library treats as an empty URI and answers with
		// the showImageForEmptyUri image.
		if(path == null || TextUtils.isEmpty(path))
			path = "";
		if(defaultResource != 0){
			builder.showImageOnLoading(defaultResource)
			.showImageForEmptyUri(defaultResource)
			.showImageOnFail(defaultResource);
		}else{
			// Zero clears any placeholder set by an earlier call.
			builder.showImageOnLoading(0).showImageForEmptyUri(0).showImageOnFail(0); // 不显示默认图片
		}
		if(round > 0){
			// round is the corner radius in pixels, passed straight to RoundedBitmapDisplayer; for
			// example 10 gives 10-pixel rounded corners.
			builder.displayer(new RoundedBitmapDisplayer(round)); //圆角
		}else{
			builder.displayer(new SimpleBitmapDisplayer()); // 正常显示
		}
		options = builder.build();
		ImageLoader.getInstance().displayImage(path, imageView, options, mAnimateFirstDisplayListener);
	}

	/**
	 * 从SDCard中加载图片
	 * 
	 * @param path
	 *            图片地址 /mnt/sdcard + "/image.png"
	 * 
	 */
	public void displayFromSDCard(String path, ImageView imageView,int round,int defaultResource) {
		displayImage("file://" + path, imageView,round,defaultResource);
	}

	/**
	 * 从Assets里面加载图片
	 * 
	 * @param imageName
	 *            图片名字，包括后缀名
	 * 
	 */
	public void displayFromAssets(String imageName, ImageView imageView,int round,int defaultResource) {
		displayImage("assets://" + imageName, imageView,round,defaultResource);
	}

	/**
	 * 加载imageview相应的drawable的图片
	 */
	public void displayFromDrawable(int imageId, ImageView imageView,int round,int defaultResource) {
		displayImage("drawable://" + imageId, imageView,round,defaultResource);
	}

	/**
	 * 从程序内容提供者加载
	 * 
	 */
	public void displayFromContent(String path, ImageView imageView,int round,int defaultResource) {
		displayImage("content://" + path, imageView,round,defaultResource);
	}

	// 同步加载bitmap
	public Bitmap loadImageToBitmap(String url) {
		// Blocks the calling thread until the bitmap is loaded and decoded, using the global
		// configuration rather than the options built in displayImage.
		return ImageLoader.getInstance().loadImageSync(url);
	}

	// 取消加载bitmap
	public void cancelDisplayTask(ImageView imageView) {
		ImageLoader.getInstance().cancelDisplayTask(imageView);
	}
	
	// 获取内存缓存
	public MemoryCache getMemoryCache(){
		return ImageLoader.getInstance().getMemoryCache();
	}

	// 获取磁盘缓存
	public DiskCache getDiskCache(){
		return ImageLoader.getInstance().getDiskCache();
	}
	
	/**
	 * 清理磁盘缓存
	 */
	public void clearDiskCache() {
		ImageLoader.getInstance().clearDiskCache();
	}
	
	/**
	 * 清理内存缓存
	 */
	public void clearMemoryCache() {
		ImageLoader.getInstance().clearMemoryCache();
	}
	
	// 图片首次显示时淡入
	private class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		/**
		 * URIs that have already faded in; the synchronized wrapper makes each add and contains
		 * call atomic.
		 */
		private List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			// displayedImages is null after releaseImages, which turns this callback into a no-op.
			if (loadedImage != null && displayedImages != null) {
				ImageView imageView = (ImageView) view;
				// Only the first completed load of a URI fades in over 1000 ms; later loads of the
				// same URI show at once. The contains lookup is linear in the number of URIs seen.
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 1000);
					displayedImages.add(imageUri);
				}
			}
		}
		
		public void releaseImages(){
			if(displayedImages != null){
				displayedImages.clear();
				displayedImages = null;
			}
		}
	}
	
	private void releaseListener(){
		if(mAnimateFirstDisplayListener != null){
			mAnimateFirstDisplayListener.releaseImages();
			mAnimateFirstDisplayListener = null;
		}
	}
	
	public static void release(){
		if(instance != null){
			// Both caches are cleared as well, so cached images are downloaded again after
			// release.
			instance.clearDiskCache();
			instance.clearMemoryCache();
			instance.releaseListener();
			instance = null;
		}
	}

}
