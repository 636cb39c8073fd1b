package com.zw.apps.zaiwan;

import android.support.v4.content.LocalBroadcastManager;

import com.easemob.chat.StandInChatServer;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.util.ReflectionHelpers;

import standin.client.HttpCall;

/**
 * Before each test sets up its loopers: lets the requests and chat work an earlier test left in
 * flight answer, so that the looper reset drops their replies instead of delivering them to this
 * test's screens, and forgets the receivers that the earlier test's screens left registered.
 */
public class BetweenTests implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        try {
            HttpCall.awaitIdle(10000);
            StandInChatServer.awaitIdle();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
    }
}
