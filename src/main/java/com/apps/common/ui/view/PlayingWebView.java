/*
 * A web view that applies fixed settings, keeps link navigation inside itself and reports load
 * progress to the hosting activity's bar. Below API 17 it emulates JavaScript interfaces through
 * prompt(). On those versions addJavascriptInterface only records objects in jsInterfaces.
 * buildJsInterfaceScript turns them into a javascript: URL defining window stubs whose methods
 * call prompt with a JSON payload, and the chrome client reinjects it on progress and title
 * callbacks. onJsPrompt passes the payload to handlePrompt, which invokes the Java method by
 * reflection and returns its result as the prompt's answer. The context must be an Activity, and a
 * PlayingWebviewActivity once progress is reported.
 */
package com.apps.common.ui.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.HttpAuthHandler;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.apps.common.ui.activity.PlayingWebviewActivity;
import com.jaltevo.apps.comm.tools.Logger;
import com.jaltevo.apps.comm.tools.ScreenUtil;

import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlayingWebView extends WebView {
    public static final String PRINT_CLOSE_PAGE = "print_close_page";

    private static final String TAG = PlayingWebView.class.getSimpleName();

    public final int maxValue = 0xFFFF;

    private final ArrayList<String> urlQueue = new ArrayList<String>();

    /**
     * URLs given to loadWhenReady before the first onPageFinished; they are loaded and emptied
     * there.
     */
    private ArrayList<String> pendingScripts = new ArrayList<String>();
    /**
     * Set true on the first finished page and never cleared, so later loadWhenReady calls load at
     * once.
     */
    private boolean pageReady = false;

    private ArrayList<String> jsHistory = new ArrayList<String>();

    /**
     * Method names that are never turned into stubs and are refused by invokeInterfaceMethod, so
     * page script cannot reach methods such as getClass or wait through the bridge.
     */
    private static final String[] OBJECT_METHOD_NAMES = new String[]{"getClass",
            "hashCode", "notify", "notifyAll", "equals", "toString",
            "wait"};

    private boolean scriptInjectionEnabled = true;
    private boolean cacheEnabled = true;
    private Activity activity;
    private ProgressBar progressBar;

    /**
     * Only stored and returned by its setter and getter.
     */
    private String statisticsEvent = null;

    /**
     * Maps interface name to Java object and is filled only below API 17; the generated script and
     * the prompt dispatch both read it.
     */
    private HashMap<String, Object> jsInterfaces = new HashMap<String, Object>();

    public PlayingWebView(Context context) {
        super(context);
        initWebView(context);
    }

    public PlayingWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // In the layout editor, setup is skipped here, and with it the Activity cast.
        if (!isInEditMode()) {
            initWebView(context);
        }
    }

    public PlayingWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWebView(context);
    }

    /**
     * 初始化webview
     **/
    @SuppressLint({"SetJavaScriptEnabled", "NewApi"})
    @TargetApi(17)
    private void initWebView(Context context) {
        // Precondition: the context must be an Activity, because this cast throws otherwise;
        // downloads, alerts and progress all use it.
        activity = (Activity) context;
        onInitHook();
        WebSettings settings = this.getSettings();
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setSavePassword(false);
        settings.setSaveFormData(false);
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setDomStorageEnabled(true);
        settings.setBuiltInZoomControls(true);
        // Multiple windows plus automatic window opening route window.open to onCreateWindow.
        settings.setSupportMultipleWindows(true);
        // Wide viewport with overview mode lays the page out at its viewport width and zooms out
        // to fit.
        settings.setUseWideViewPort(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        settings.setLoadsImagesAutomatically(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("UTF-8");

        this.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        setWebViewClient(new PlayingWebViewClient());

        setDownloadListener(new DownloadStartListener());
        // Bind custom download listener

        setWebChromeClient(new MyWebChromeClient());

        // On API 11 to 16, removes the searchBoxJavaBridge_ interface that the platform registers
        // itself.
        removeSearchBoxBridge();


        if (Build.VERSION.SDK_INT >= 17) {
            try {
                // Lets media start without a user gesture; any error here is only logged.
                settings.setMediaPlaybackRequiresUserGesture(false);

            } catch (Throwable e) {
                Logger.error(TAG, "init e[" + e + "]");
            }
        }

        // Remote debugging is turned on only for debuggable builds on API 19 and later.
        if (Build.VERSION.SDK_INT >= 19
                && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            try {
                WebView.setWebContentsDebuggingEnabled(true);
            } catch (Throwable e) {
                Logger.error(TAG, "init e[" + e + "]");
            }
        }
    }

    @Override
    public void addJavascriptInterface(Object object, String name) {
        // An empty name is ignored and nothing is registered.
        if (TextUtils.isEmpty(name)) {
            return;
        }

        if (supportsNativeJsInterfaces()) {
            super.addJavascriptInterface(object, name);
        } else {
            // Clearing the cached script forces the next reinjection to rebuild it; the new object
            // only appears in the page at the next progress or title callback.
            jsInterfaces.put(name, object);
            jsInterfaceScript = null;
        }
    }

    @TargetApi(11)
    public void removeJavascriptInterface(String name) {
        if (supportsNativeJsInterfaces()) {
            super.removeJavascriptInterface(name);
        } else {
            jsInterfaces.remove(name);
            jsInterfaceScript = null;
            // Reinjects at once. A stub already in the page stays, since the script skips existing
            // names, but its calls are then cancelled because the name is gone from jsInterfaces.
            reinjectJsInterfaces();
        }
    }

    @TargetApi(11)
    private boolean removeSearchBoxBridge() {
        boolean removed = false;
        if (supportsRemoveInterface() && !supportsNativeJsInterfaces()) {
            super.removeJavascriptInterface("searchBoxJavaBridge_");
            removed = true;
        }
        return removed;
    }

    private String jsInterfaceScript;

    private void reinjectJsInterfaces() {
        // The script is built only when no cached copy exists; with no interfaces the build yields
        // null and nothing is loaded.
        if (!TextUtils.isEmpty(jsInterfaceScript)) {
            loadJsInterfaceScript();

        } else {
            jsInterfaceScript = buildJsInterfaceScript();
            loadJsInterfaceScript();
        }
    }

    private void syncJsInterfaces(WebView v) {
        // Interfaces are only injected into views of this class; from API 17 jsInterfaces stays
        // empty, so this loads nothing there.
        if (v instanceof PlayingWebView) {
            reinjectJsInterfaces();
        }
    }

    private void loadJsInterfaceScript() {
        if (TextUtils.isEmpty(jsInterfaceScript)) {
            return;
        }

        // super.loadUrl keeps the javascript: URL out of fixUrl and getFinalUrl in the override.
        super.loadUrl(jsInterfaceScript);
    }

    private String buildJsInterfaceScript() {
        String script = null;
        if (jsInterfaces.size() == 0) {
            jsInterfaceScript = null;
        } else {
            Iterator<Map.Entry<String, Object>> iter = jsInterfaces.entrySet().iterator();

            StringBuilder script_sb = new StringBuilder();
            // With spaces trimmed, one interface app with share(String) gives javascript:(function
            // JsAddJavascriptInterface_(){if(typeof(window.app)!='undefined'){}else
            // {window.app={share:function(arg0) {return
            // prompt(JSON.stringify({obj:'app',func:'share',args:[arg0]}));},};}})().
            script_sb.append("javascript:(");
            script_sb.append("function JsAddJavascriptInterface_(){");
            try {
                // Entries follow HashMap order; an exception stops the loop, and the script is
                // closed with whatever was appended.
                while (iter.hasNext()) {
                    Map.Entry<String, Object> entry = iter.next();
                    appendInterfaceScript(entry.getKey(), entry.getValue(), script_sb);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            script_sb.append("})()");
            script = script_sb.toString();
        }

        return script;
    }

    // Builds a JavaScript stub on window for each public method of the object (used below API 17).
    private void appendInterfaceScript(String name, Object object, StringBuilder sb) {
        if (TextUtils.isEmpty(name) ||
                object == null || sb == null) {
            return;
        }

        Class<?> clazz = object.getClass();

        // The typeof test leaves an existing window object alone, which makes repeated injection
        // harmless.
        sb.append("if(typeof(window.").append(name).append(")").append("!=").append("'undefined'){");
        sb.append("}else {");

        sb.append("    window.").append(name).append("={");

        // getMethods lists public methods, including inherited ones; overloads share one key, so
        // in the object literal the later entry replaces the earlier one.
        Method[] methods = clazz.getMethods();
        for (Method method : methods) {
            String methodName = method.getName();
            if (isObjectMethod(methodName)) {
                continue;
            }

            sb.append("        ").append(methodName).append(":").append("function(");
            Class<?>[] paramClasses = method.getParameterTypes();
            int paramsSize = paramClasses.length;
            // Parameters are named arg0, arg1 and so on, and the same names are passed on in the
            // args array.
            if (paramsSize > 0) {
                for (int i = 0; i < paramsSize - 1; i++) {
                    sb.append(ARG_PREFIX).append(i).append(",");
                }

                sb.append(ARG_PREFIX).append(paramsSize - 1);
            }
            sb.append(") {");

            // The stub returns whatever prompt returns: the string given to result.confirm, or
            // null after cancel.
            sb.append("return prompt(JSON.stringify({");
            sb.append(OBJ_KEY).append(":'").append(name).append("',");
            sb.append(FUNC_KEY).append(":'").append(methodName).append("',");
            sb.append(ARGS_KEY).append(":").append("[");
            if (paramsSize > 0) {
                for (int i = 0; i < paramsSize - 1; i++) {
                    sb.append(ARG_PREFIX).append(i).append(",");
                }

                sb.append(ARG_PREFIX).append(paramsSize - 1);
            }
            sb.append("]})");

            sb.append(");");

            sb.append("        }, ");
        }
        sb.append("    };");

        sb.append("}");
    }

    private boolean handlePrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        boolean handled = false;
        if (message.startsWith("")) {
            String jsonString = message.substring("".length());
            try {
                // Expects the stub payload, e.g. {"obj":"app","func":"share","args":["x"]}; a
                // message that is not such JSON throws and falls through to the cancel below.
                JSONObject jsonObj = new JSONObject(jsonString);
                String objName = jsonObj.getString(OBJ_KEY);
                String funcName = jsonObj.getString(FUNC_KEY);
                // A missing args key throws here; an empty array leaves args null, which
                // reflection treats as no arguments.
                JSONArray argsObj = jsonObj.getJSONArray(ARGS_KEY);
                Object[] args = null;
                if (argsObj != null) {
                    int len = argsObj.length();
                    if (len > 0) {
                        args = new Object[len];
                        for (int i = 0; i < len; i++) {
                            args[i] = argsObj.get(i);
                        }
                    }
                }

                handled = invokeInterfaceMethod(result, objName, funcName, args);
                if (handled) {
                    return handled;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Reached after any failure, so the page's prompt call gets null.
            result.cancel();
        }
        return handled;
    }

    private boolean invokeInterfaceMethod(JsPromptResult result, String objName, String funcName, Object[] args) {
        boolean handled = false;
        // Unknown names and Object method names are refused with a cancelled result.
        Object obj = jsInterfaces.get(objName);
        if (obj == null || isObjectMethod(funcName)) {
            result.cancel();
            return handled;
        }

        Class<?>[] paramClasses = null;

        int len = args != null ? args.length : 0;

        if (len > 0) {
            paramClasses = new Class[len];

            for (int i = 0; i < len; i++) {
                // Only boolean and String parameter types can be looked up, so share(String,
                // boolean) matches args ["x", true], but a method taking int is never found.
                paramClasses[i] = toParamClass(args[i]);
            }
        }

        try {
            Class<?> objClazz = obj.getClass();
            Method method = objClazz.getMethod(funcName, paramClasses);
            Object ret = method.invoke(obj, args);
            // A null return, which includes void methods, confirms an empty string; anything else
            // is sent as its toString.
            boolean isReturnVoid = (ret == null || ret.getClass() == void.class);
            String retValue = isReturnVoid ? "" : ret.toString();
            result.confirm(retValue);
            handled = true;
            return handled;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();

        } catch (Exception e) {
            e.printStackTrace();
        }

        result.cancel();

        return handled;
    }

    private Class<?> toParamClass(Object obj) {
        Class<?> clazz;
        // JSON true and false arrive as Boolean; strings, numbers and JSONObject.NULL all map to
        // String.class.
        if (obj.getClass() == Boolean.class) {
            clazz = boolean.class;
        } else {
            clazz = String.class;
        }

        return clazz;
    }

    private boolean isObjectMethod(String funcName) {
        boolean ret = false;
        for (String objMethodName : OBJECT_METHOD_NAMES) {
            if (objMethodName.equals(funcName)) {
                ret = true;
                break;
            }
        }

        return ret;
    }

    private boolean supportsRemoveInterface() {
        return Build.VERSION.SDK_INT >= 11;
    }

    private boolean supportsNativeJsInterfaces() {
        // From API 17 interfaces go to the platform WebView; below it they use the prompt bridge.
        return Build.VERSION.SDK_INT >= 17;
    }

    @Override
    @TargetApi(11)
    public void destroy() {
        // Hidden and paused before super.destroy; onPause is only called from API 11.
        this.setVisibility(GONE);
        if (Build.VERSION.SDK_INT >= 11) {
            onPause();
        }
        super.destroy();
    }

    public void setSupportZoom(boolean j) {
        this.getSettings().setSupportZoom(j);
    }

    public void setStatisticsEvent(String statisticsEvent) {
        this.statisticsEvent = statisticsEvent;
    }

    public String getStatisticsEvent() {
        return statisticsEvent;
    }

    /**
     * 处理用户在最终的地址
     **/
    public String getFinalUrl(String url) {
        // Only non-empty URLs that ScreenUtil.startsWith accepts for http are rebuilt; all others
        // are returned unchanged.
        if (!TextUtils.isEmpty(url) && ScreenUtil.startsWith(url, "http")) {
            try {
                String query = new URL(url).getQuery();

                Uri.Builder builder = Uri.parse(url).buildUpon();
                HashMap<String, String> params = this.getExtraParams(url);
                // Each extra parameter is appended unless its key appears anywhere in the query
                // text, so key id is skipped when the query holds uid=1.
                for (Map.Entry<String, String> param : params.entrySet()) {
                    if (query != null && ScreenUtil.contains(query, param.getKey())) {
                        continue;
                    }

                    builder.appendQueryParameter(
                            param.getKey(), param.getValue());
                }

                // If parsing throws before this line, the original url is returned and the error
                // is only logged.
                url = builder.build().toString();
                checkHost(com.apps.common.tools.UrlTools.format(url), activity);
            } catch (Exception e) {
                Logger.error(TAG, "getFinalUrl e[" + e + "]");
            }
        }

        return url;
    }

    @Override
    public void loadUrl(String url) {
        // Each URL passed here, including links routed by shouldOverrideUrlLoading, goes through
        // fixUrl and getFinalUrl; loadUrlCompat then drops empty results.
        url = getFinalUrl(ScreenUtil.fixUrl(url));

        loadUrlCompat(url);
    }

    @TargetApi(8)
    public void loadUrl(String url, Map<String, String> extras) {
        // Unlike the one-argument form, this skips fixUrl.
        url = getFinalUrl(url);

        if (TextUtils.isEmpty(url)) {
            return;
        }
        HashMap<String, String> headers = getExtraParams(url);
        if (extras != null) {
            // Caller extras are added after getExtraParams, so they replace headers of the same
            // name.
            headers.putAll(extras);
        }
        super.loadUrl(url, headers);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        // Back walks the page history first and only falls through to the default when none is
        // left.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && canGoBack()) {
            goBack();
            ret = true;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }

        return ret;
    }

    private void checkHost(String url, Context context) {
        if (url != null) {
            try {
                String host = getHost(url);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private String getHost(String url) throws Exception {
        URL parsedUrl = new URL(url);
        return parsedUrl.getHost();
    }

    private boolean isBlockedUrl(String url) {
        return false;
    }

    private HashMap<String, String> getExtraParams(String url) {
        return new HashMap<>();
    }

    @TargetApi(8)
    final void loadUrlCompat(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        if (Build.VERSION.SDK_INT >= 8) {
            // From API 8 the load carries getExtraParams as request headers.
            super.loadUrl(url, getExtraParams(url));
        } else {
            super.loadUrl(url);
        }
    }

    /**
     * Loads through super.loadUrl, so queued entries skip getFinalUrl; null or empty entries are
     * skipped.
     */
    public void loadUrls(ArrayList<String> urls) {
        for (int i = 0; i < urls.size(); i++) {
            String u = urls.get(i);
            if (!TextUtils.isEmpty(u)) {
                super.loadUrl(u);
            }

        }
    }

    public void loadWhenReady(String url) {

        // Before the first page finishes, URLs wait in pendingScripts and load in order from
        // onPageFinished.
        if (pageReady) {
            super.loadUrl(url);
        } else {
            pendingScripts.add(url);
        }
    }

    private ArrayList<String> getJsList() {
        return pendingScripts;
    }

    private void onInitHook() {
    }

    class PlayingWebViewClient extends WebViewClient {

        private boolean errorOccurred = false;

        public void onReceivedHttpAuthRequest(WebView view,
                                              HttpAuthHandler handler, String host, String realm) {
            // Every HTTP auth challenge is refused.
            handler.cancel();
        }

        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            errorOccurred = true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.debug(TAG, "shouldOverrideUrlLoading");
            // Loading through the overridden loadUrl and returning true keeps each link in this
            // view with URL rewriting applied.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the load.
            handler.cancel();
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
            errorOccurred = false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            pageReady = true;
            // The queue is loaded before it is cleared because loadUrls reads the same list.
            loadUrls(pendingScripts);
            pendingScripts.clear();
        }

    }

    class DownloadStartListener implements DownloadListener {

        public void onDownloadStart(final String url, String userAgent,
                                    String contentDisposition, String mimetype, long contentLength) {

            try {
                // Download URLs are handed to whatever activity handles ACTION_VIEW; failures,
                // such as having no matching app, are printed.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                activity.startActivity(intent);
                return;
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

    }

    class MyWebChromeClient extends WebChromeClient {
        final PlayingWebView playingWebView = PlayingWebView.this;

        /**
         * Reinjects on every progress step so stubs exist early on each new page; the activity
         * cast requires a PlayingWebviewActivity with a progressBar.
         */
        @Override
        public final void onProgressChanged(WebView v, int progress) {
            syncJsInterfaces(v);

            // At 100 the bar hides; below 100 the bar reappears if hidden and shows the value.
            if (progress == 100) {
                ((PlayingWebviewActivity) activity).progressBar.setVisibility(View.GONE);
            } else {
                if (View.GONE == ((PlayingWebviewActivity) activity).progressBar.getVisibility()) {
                    ((PlayingWebviewActivity) activity).progressBar.setVisibility(View.VISIBLE);
                }
                ((PlayingWebviewActivity) activity).progressBar.setProgress(progress);
            }

            super.onProgressChanged(v, progress);
        }

        @Override
        public final boolean onJsPrompt(WebView view, String url,
                                        String message, String defaultValue, JsPromptResult result) {
            // Always returns true, so WebView never shows its own prompt dialog; for this class's
            // views, handlePrompt has already confirmed or cancelled the result.
            if (view instanceof PlayingWebView) {
                if (handlePrompt(view, url, message, defaultValue, result)) {
                    return true;
                }
            }

            return true;
        }

        @Override
        public final void onReceivedTitle(WebView view, String title) {
            // Reinjects the interface script when the title arrives as well.
            syncJsInterfaces(view);
        }

        /**
         * Shows the page's alert in an activity dialog; cancelling the dialog cancels the JsResult
         * so alert() returns, and returning true suppresses WebView's default dialog.
         */
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            try {
                new AlertDialog.Builder(activity)
                        .setTitle("提示")
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok,
                                new JsConfirmListener(this, result))
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                result.cancel();
                            }
                        })
                        .setCancelable(true).create().show();
            } catch (Exception e) {
                Logger.error(TAG, "onJsAlert e[" + e + "]");
            }

            return true;
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog,
                                      boolean isUserGesture, Message resultMsg) {
            try {
                // Serves window.open: a plain WebView with its own client is handed back through
                // WebViewTransport, and sending resultMsg lets WebView load the new window into
                // it.
                WebView newView = new WebView(view.getContext());
                newView.setWebViewClient(new UrlOverrideClient(this));
                WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                transport.setWebView(newView);
                resultMsg.sendToTarget();
            } catch (Exception e) {
                e.printStackTrace();

            }

            return true;
        }
    }

    /**
     * Keys shared by the generated stubs and handlePrompt, so both sides must use the same names;
     * ARG_PREFIX names the stub parameters.
     */
    private final static String OBJ_KEY = "obj";
    private final static String ARG_PREFIX = "arg";
    private final static String FUNC_KEY = "func";
    private final static String ARGS_KEY = "args";

}
