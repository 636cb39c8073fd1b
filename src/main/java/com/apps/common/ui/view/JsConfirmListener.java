/*
 * Dialog click listener that confirms the pending JavaScript dialog result when a button using it
 * is pressed.
 */
package com.apps.common.ui.view;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsConfirmListener implements DialogInterface.OnClickListener {
  final PlayingWebView.MyWebChromeClient client;
  final JsResult result;

    JsConfirmListener(PlayingWebView.MyWebChromeClient client, JsResult result) {
      this.client = client;
      this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is ignored, so any button wired to this listener confirms the result.
        result.confirm();
    }
}
