/*
 * Checks the uploader that sends local files to the server's file store and hands their keys,
 * joined with "|", to a callback. Files are written to the cache dir and uploads finish
 * asynchronously, so each test waits on the field that its callback or broadcast receiver sets.
 * JUnit creates a fresh instance per test, so both fields start null.
 */
package com.jaltevo.apps.comm.qiniu.upload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.zw.apps.zaiwan.Waits;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;
import standin.Store;

@RunWith(RobolectricTestRunner.class)
public class QiniuUploaderTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private String keys;
    private String failedDraft;

    @BeforeClass
    public static void server() {
        StandInServer.ensureStarted();
    }

    private File photo(String name, String text) throws Exception {
        File file = new File(context.getCacheDir(), name);
        Files.write(file.toPath(), text.getBytes("UTF-8"));
        return file;
    }

    @Test
    public void localFilesAreUploadedAndTheKeysJoinedInInputOrder() throws Exception {
        File first = photo("a.jpg", "first");
        File second = photo("b.png", "second");
        // The middle entry is a relative path outside the cache dir; it comes back as "/kept.jpg",
        // while the other two come back as "/" plus their stored key.
        ArrayList<File> files = new ArrayList<File>(Arrays.asList(first, new File("kept.jpg"), second));
        new QiniuUploader(context).upload(context, null, files, k -> keys = k);
        Waits.until(() -> keys != null);

        String[] parts = keys.split("\\|");
        assertEquals(3, parts.length);
        assertEquals("/kept.jpg", parts[1]);
        // Stripping the leading slash gives the files table key, whose bytes must equal what photo
        // wrote.
        assertArrayEquals("first".getBytes("UTF-8"), (byte[]) Store.table("files").get(parts[0].substring(1)).get("bytes"));
        assertArrayEquals("second".getBytes("UTF-8"), (byte[]) Store.table("files").get(parts[2].substring(1)).get("bytes"));
    }

    @Test
    public void aFailedUploadTellsTheDraft() {
        // A failure is announced by a local broadcast with action publish_fail that carries the
        // draft id under extra_db_id.
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                failedDraft = intent.getStringExtra("extra_db_id");
            }
        }, new IntentFilter("publish_fail"));
        ArrayList<File> files = new ArrayList<File>(Arrays.asList(new File(context.getCacheDir(), "missing.jpg")));
        new QiniuUploader(context).upload(context, "7", files, k -> keys = k);
        Waits.until(() -> failedDraft != null);
        assertEquals("7", failedDraft);
        // On failure with a draft id the key callback is not called, so keys stays null.
        assertNull(keys);
    }

    @Test
    public void aFailedUploadWithoutADraftStillEndsTheBatch() throws Exception {
        File first = photo("c.jpg", "first");
        ArrayList<File> files = new ArrayList<File>(Arrays.asList(first, new File(context.getCacheDir(), "missing.jpg")));
        // With an empty draft id and one missing file, the callback still gets the joined keys;
        // the first key lies between the leading slash and the first bar, so "/k|..." gives "k".
        new QiniuUploader(context).upload(context, "", files, k -> keys = k);
        Waits.until(() -> keys != null);
        assertArrayEquals("first".getBytes("UTF-8"), (byte[]) Store.table("files").get(keys.substring(1, keys.indexOf('|'))).get("bytes"));
    }
}
