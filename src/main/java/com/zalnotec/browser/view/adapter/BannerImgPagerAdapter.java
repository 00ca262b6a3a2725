/*
 * Pager adapter showing one banner image per HistoryItem, optionally cycling without end. Each
 * page is inflated fresh, its image is fetched on a new background thread by BannerImageLoader,
 * and a click listener is bound with the raw pager position. The handler, loading listener, loader
 * and save task are all constructed with this adapter and share its package-level bitmap cache and
 * helpers. setBanners ignores null or empty lists and otherwise forces every page to be rebuilt.
 */
package com.zalnotec.browser.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.zalnotec.browser.R;
import com.zalnotec.browser.model.data.HistoryItem;
import com.zalnotec.browser.sysinfo.DeviceInfo;
import com.zalnotec.browser.utils.ImageDiskCache;
import com.zalnotec.browser.utils.Logger;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class BannerImgPagerAdapter extends PagerAdapter {
	private static final String TAG = "BannerImgPagerAdapter";

	List<HistoryItem> banners;
    Context context;
	private LayoutInflater inflater;
    private boolean infinite;

	public BannerImgPagerAdapter(Context context, List<HistoryItem> banners) {
		this.context = context;
		this.banners = banners;
		inflater = LayoutInflater.from(context);
        infinite =false;
	}

	@Override
	public int getCount() {
		// Infinite mode reports Integer.MAX_VALUE pages so the pager can keep scrolling, and
		// toPosition maps each back into the list.
		return infinite ? Integer.MAX_VALUE: banners.size();
	}

    int toPosition(int position){
        // Example with 3 banners: pager position 7 gives 7 % 3 = 1. With an empty list in infinite
        // mode the modulo throws, which createItemView catches, so the page comes back with no
        // image bound.
        return infinite ? position % banners.size(): position;
    }

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup viewGroup, int position) {
		// convertView is passed as null, so every page gets a newly inflated view.
		View holder = createItemView(position, null, viewGroup);
		viewGroup.addView(holder);
		return holder;
	}

	@Override
	public void destroyItem(ViewGroup viewGroup, int position, Object object) {
		// object is the view returned by instantiateItem, so it can be removed directly.
		viewGroup.removeView((View) object);
	}

	@Override
	public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager discard and recreate every page on
            // notifyDataSetChanged, which is how setBanners gets new images shown; an empty list
            // falls back to the default.
            return banners.size() > 0 ? POSITION_NONE : super.getItemPosition(object);
	}

	private static final int MSG_LOAD = 201;
	private static final int MSG_WRITE = 202;
	/**
	 * Keyed by imagePath.hashCode(). Only non-null bitmaps are stored, so a failed disk load is
	 * retried on the next lookup. The loader and save threads share it, so it is a concurrent map.
	 */
	ConcurrentHashMap<Integer, Bitmap> bitmapCache = new ConcurrentHashMap<Integer, Bitmap>();

	Handler handler = new BannerHandler(this);
	ImageLoadingListener imageListener = new BannerLoadingListener(this);

    public View createItemView(int position, View convertView, ViewGroup parent) {
        ImageHolder holder;
             //引入列布局
        if (convertView == null) {
                 holder = new ImageHolder();
                 convertView = inflater.inflate(R.layout.banner_img_list_item,
                                 null);
                 holder.image = (ImageView) convertView.findViewById(R.id.img);

                convertView.setTag(holder);	
         } else {
                holder = (ImageHolder) convertView.getTag();
         }         /*2.设置数据*/
         // Any exception from the lookup, load start or click binding is printed and the inflated
         // view is still returned.
         try {
                 HistoryItem banner = banners.get(toPosition(position));
                 loadBannerImage(holder, banner);
                bindClick(position, holder.image);

         } catch (Exception e) {
                 e.printStackTrace();
         }
         return convertView;
     }
      
	
     private void loadBannerImage(ImageHolder holder,HistoryItem banner){
    	 new Thread(new BannerImageLoader(this, banner, holder)).start();
     }
     
     Bitmap getCachedBitmap(String imagePath){
    	 // Two paths with equal hash codes share one cache entry.
    	 int key=imagePath.hashCode();
    	 Bitmap bmp=bitmapCache.get(key);
    	 if(bmp==null){
    		// A miss reads the disk cache synchronously on whichever thread called this.
    		bmp= ImageDiskCache.loadBannerBitmap(imagePath);
    		if(bmp!=null){
    			bitmapCache.put(key, bmp);
    		}
    	}
    	 return bmp;
     }
     
     void showPlaceholder(ImageHolder holder){
        holder.image.setImageResource(2130837670);
     }
     void cacheBitmap(String imagePath,Bitmap bitmap){
    	 // Without mounted external storage the bitmap is only logged and not written.
    	 if(!DeviceInfo.isExternalStorageMounted()){
    		 Logger.debug("BannerImgPagerAdapter","writeBannerImgCache Storage has no avaliable ");
    	 }else{
    		 new Thread(new BannerImageSaveTask(this, imagePath, bitmap)).start();
    	 }
     }
 	 
    public void setBanners(List<HistoryItem> banners) {
        // A null or empty list keeps the current banners and skips the refresh.
        if(banners == null || banners.size() == 0){
            return ;
        }
    	this.banners = banners;
		notifyDataSetChanged();
	}

    private void bindClick(int position,ImageView view){
        // A new listener is made on each bind and gets the raw pager position, not the one mapped
        // by toPosition.
        view.setOnClickListener(new BannerClickListener(this, position));
    }

    public BannerImgPagerAdapter setInfinite(boolean infinite) {
        // No notifyDataSetChanged here, so an attached pager keeps its old count until the next
        // notify.
        this.infinite = infinite;
        return this;
    }
}
