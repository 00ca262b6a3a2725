/*
 * A launcher-style icon with an overlaid delete button, inflated from a layout into this
 * RelativeLayout. All three constructors share initView, which caches the icon view and the delete
 * button. The other methods forward to those two views: they load the icon from a bitmap or a URL,
 * show or hide the delete button, set the icon's alpha, and store a tag on the delete button that
 * its click listener can read back from the clicked view.
 */
package com.zalnotec.browser.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalnotec.browser.R;
import com.zalnotec.browser.utils.ImageLoaderHelper;

/**
 *
 *  在线应用桌面推荐图标控件
 *
 */
public class OnlineAppIconWithDeleteBtn extends RelativeLayout {
    private View rootView;

    //图标
    private ImageView iconView;

    //删除按钮
    private ImageView deleteBtn;

    public OnlineAppIconWithDeleteBtn(Context context) {
        super(context);
        initView(context);
    }


    public OnlineAppIconWithDeleteBtn(Context context, AttributeSet attrs,
                                         int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }



    public OnlineAppIconWithDeleteBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * 初始化View
     * @param context
     */
    private void initView(Context context){
        // With a non-null root, inflate attaches the layout to this view and returns the root, so
        // rootView is this view itself.
        rootView =  LayoutInflater.from(context).inflate(R.layout.online_app_desktop_icon, this);
        iconView = (ImageView)rootView.findViewById(R.id.iconView);
        deleteBtn = (ImageView)rootView.findViewById(R.id.delete_online_app_btn);
    }

    public void setIconImageBitmap(Bitmap bitmap){
        iconView.setImageBitmap(bitmap);
    }

    public void setIconByUrl(String url) {
        // Loading is handed to the image loader helper, which puts the result into iconView.
        ImageLoaderHelper.getInstance(getContext()).display(url,iconView);
    }

    public void setDeleteBtnListener(OnClickListener l){
        deleteBtn.setOnClickListener(l);

    }

    public void setDelteIconTag(Object obj){
        deleteBtn.setTag(obj);
    }

    public void showDeleteBtn(){
        deleteBtn.setVisibility(View.VISIBLE);
    }

    public void hideDeleteBtn(){
        // GONE also takes the button out of layout, unlike INVISIBLE, which would keep its space.
        deleteBtn.setVisibility(View.GONE);

    }

    public void setImageAlaph(int alapha){
        // ImageView.setAlpha(int) expects a value from 0, fully transparent, to 255, fully opaque.
        iconView.setAlpha(alapha);
    }




}
