/*
 * Plays a voice message's local file on tap, one playback at a time across all rows. The static
 * isPlaying and current fields and the ChatActivity's remark field, which holds the playing
 * message's id, carry that shared state. A tap first stops whatever is playing, and if that was
 * this same message the tap only stops. Otherwise play sets up a MediaPlayer and starts the icon
 * animation. stop, called on completion or by a later tap, restores the still icon, frees the
 * player, clears the shared state and redraws the list.
 */
package com.apps.zaiwan.chat.easemob.chatui.adapter;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.apps.zaiwan.chat.easemob.chatui.activity.ChatActivity;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.VoiceMessageBody;
import com.zw.apps.zaiwan.R;

import java.io.File;

/**
 * Tap on a voice message: plays its file (a second tap, or a tap on another one, stops it),
 * animating the icon meanwhile. A received message is marked listened and its dot hidden.
 */
class VoicePlayer implements View.OnClickListener {
    /**
     * Shared by every instance: whether any voice is playing and which listener owns it, so a tap
     * on another row can stop it.
     */
    static boolean isPlaying;
    static VoicePlayer current;

    final EMMessage message;
    final ImageView icon;
    final ImageView unreadDot;
    final ChatMessageAdapter adapter;
    final Activity activity;
    final String chatUserId;
    private MediaPlayer player;
    private AnimationDrawable animation;

    VoicePlayer(EMMessage message, ImageView icon, ImageView unreadDot, ChatMessageAdapter adapter,
                Activity activity, String chatUserId) {
        this.message = message;
        this.icon = icon;
        this.unreadDot = unreadDot;
        this.adapter = adapter;
        this.activity = activity;
        this.chatUserId = chatUserId;
    }

    @Override
    public void onClick(View v) {
        if (isPlaying) {
            // Read before stop, which sets remark to null, so the comparison still sees the id of
            // the message that was playing.
            String playing = ((ChatActivity) activity).remark;
            current.stop();
            if (message.getMsgId().equals(playing)) {
                return;
            }
        }
        VoiceMessageBody body = (VoiceMessageBody) message.getBody();
        String path = body.getLocalUrl();
        if (path == null || !new File(path).exists()) {
            Toast.makeText(activity, message.direct == EMMessage.Direct.RECEIVE ? "语音正在下载，请稍后再点" : "语音文件不存在",
                    Toast.LENGTH_SHORT).show();
            return;
        }
        play(path);
    }

    private void play(String path) {
        player = new MediaPlayer();
        try {
            player.setDataSource(path);
            // prepare runs synchronously, and a failure here or in setDataSource falls to the
            // catch, which frees the player and leaves isPlaying, current and remark untouched.
            player.prepare();
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stop();
                }
            });
            player.start();
        } catch (Exception e) {
            player.release();
            player = null;
            Toast.makeText(activity, "无法播放该语音", Toast.LENGTH_SHORT).show();
            return;
        }
        isPlaying = true;
        current = this;
        ((ChatActivity) activity).remark = message.getMsgId();
        icon.setImageResource(message.direct == EMMessage.Direct.RECEIVE ? R.anim.voice_from_icon : R.anim.voice_to_icon);
        // The cast holds only if the voice_from_icon and voice_to_icon resources are animation
        // lists.
        animation = (AnimationDrawable) icon.getDrawable();
        animation.start();
        if (message.direct == EMMessage.Direct.RECEIVE && !message.isListened()) {
            if (unreadDot != null) {
                unreadDot.setVisibility(View.INVISIBLE);
            }
            EMChatManager.getInstance().setMessageListened(message);
        }
    }

    void stop() {
        if (animation != null) {
            animation.stop();
        }
        // Runs even when the player is already gone, so a repeated stop still resets the icon.
        icon.setImageResource(message.direct == EMMessage.Direct.RECEIVE ? R.drawable.chatfrom_voice_playing
                : R.drawable.chatto_voice_playing);
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
        isPlaying = false;
        current = null;
        ((ChatActivity) activity).remark = null;
        adapter.notifyDataSetChanged();
    }
}
