/*
 * Stand-in for ImagePopup (com.ceylonlabs.imageviewpopup), a library that no registry this project
 * reaches serves: a dialog that shows the image it loaded through Glide.
 */
package com.ceylonlabs.imageviewpopup;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImagePopup {
    private final Context context;
    private final ImageView imageView;
    private int windowWidth = ViewGroup.LayoutParams.MATCH_PARENT;
    private int windowHeight = ViewGroup.LayoutParams.MATCH_PARENT;
    private int backgroundColor;
    private boolean fullScreen;
    private boolean imageOnClickClose;

    public ImagePopup(Context context) {
        this.context = context;
        imageView = new ImageView(context);
    }

    public void setWindowWidth(int windowWidth) {
        this.windowWidth = windowWidth;
    }

    public void setWindowHeight(int windowHeight) {
        this.windowHeight = windowHeight;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    // the stand-in's popup has no close icon to hide
    public void setHideCloseIcon(boolean hideCloseIcon) {
    }

    public void setImageOnClickClose(boolean imageOnClickClose) {
        this.imageOnClickClose = imageOnClickClose;
    }

    public void initiatePopupWithGlide(String imageUrl) {
        imageView.setLayoutParams(new ViewGroup.LayoutParams(windowWidth, windowHeight));
        Glide.with(context).load(imageUrl).into(imageView);
    }

    public void viewPopup() {
        final Dialog dialog = new Dialog(context, fullScreen ? android.R.style.Theme_Black_NoTitleBar_Fullscreen : 0);
        if (imageView.getParent() != null) {
            ((ViewGroup) imageView.getParent()).removeView(imageView);
        }
        dialog.setContentView(imageView);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(backgroundColor));
        if (imageOnClickClose) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
        }
        dialog.show();
    }
}
