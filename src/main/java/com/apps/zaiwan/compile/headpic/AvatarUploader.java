package com.apps.zaiwan.compile.headpic;

import android.content.Context;

import com.jaltevo.apps.comm.response.ApiResponse;

import java.io.File;
import java.util.ArrayList;

/**
 * Saves uploaded avatar keys as the user's head picture (HeadPicUploader does the request); the
 * result is the new avatar's address, code 0 only on success.
 */
public class AvatarUploader {

    public static ApiResponse upload(Context context, String qiniuKeys, ArrayList<File> files) {
        ApiResponse response = HeadPicUploader.uploadHeadPic(context, qiniuKeys, files);
        response.result = response.headurl;
        return response;
    }
}
