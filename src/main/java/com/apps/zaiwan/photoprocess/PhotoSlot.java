/*
 * Holds the state of one photo position: its path or the placeholder path, the decoded original
 * used as filter input, the processed result and a flag saying whether one was applied, and the
 * thumbnail ImageView that shows it. Filter results set the flag and the processed bitmap
 * together, and confirming saves only slots whose flag is set.
 */
package com.apps.zaiwan.photoprocess;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.jaltevo.apps.comm.model.StateHolder;

public class PhotoSlot extends StateHolder{

    private static final long serialVersionUID = 1L;
	
    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    private String path;
    private boolean edited=false;
    private Bitmap originalBitmap;
    private Bitmap processedBitmap;//编辑过后的储存下来
    private ImageView imageView;


    public boolean isEdited() {
        return edited;
    }

    public void setEdited(boolean edited) {
        this.edited = edited;
    }

 

    public Bitmap getOriginalBitmap() {
        return originalBitmap;
    }

    public void setOriginalBitmap(Bitmap originalBitmap) {
        this.originalBitmap = originalBitmap;
    }

	public Bitmap getProcessedBitmap() {
		return processedBitmap;
	}

	public void setProcessedBitmap(Bitmap processedBitmap) {
		this.processedBitmap = processedBitmap;
	}

	public ImageView getImageView() {
		return imageView;
	}

	public void setImageView(ImageView imageView) {
		this.imageView = imageView;
	}

    
}
