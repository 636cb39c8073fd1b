/*
 * Carries one filter run's outcome from applyFilter back to ProcessTask.onPostExecute: the bitmap,
 * which may be null, and the photo position, filter position and mode it belongs to. onPostExecute
 * adopts this mode in place of the task's own, and mode 1 reads filterIndex to pick the next
 * filter.
 */
package com.apps.zaiwan.photoprocess;

import android.graphics.Bitmap;

import com.jaltevo.apps.comm.model.StateHolder;

public class ProcessResult extends StateHolder {

    private static final long serialVersionUID = 1L;

    private Bitmap bitmap;

    private int photoIndex = 0;

    private int filterIndex = 0;

    private int mode = -1;


    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public int getPhotoIndex() {
        return photoIndex;
    }

    public void setPhotoIndex(int photoIndex) {
        this.photoIndex = photoIndex;
    }

    public int getFilterIndex() {
        return filterIndex;
    }

    public void setFilterIndex(int filterIndex) {
        this.filterIndex = filterIndex;
    }

}
