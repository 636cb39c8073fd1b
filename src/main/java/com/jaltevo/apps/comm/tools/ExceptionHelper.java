/*
 * Turns exceptions and request parameters into loggable text, and maps an exception to a message
 * and a numeric code on an ApiResponse. classifyError fills a given or new response. The text
 * builders return StringBuffers, which buildErrorReport joins in order: parameters, then the
 * trace, then an optional custom message.
 */
package com.jaltevo.apps.comm.tools;

import android.content.Context;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.ArrayList;

import com.jaltevo.apps.comm.network.NetworkSocketException;
import com.jaltevo.apps.comm.response.ApiResponse;

import org.apache.http.NameValuePair;
import org.json.JSONException;

public class ExceptionHelper {
    
    /**
     * 记录错误日志
     * @param ex        异常
     * @param context   Activity
     */
    private static void logError(Exception ex, Context context) {
        // 暂不记录
    }
    
    /**
     * 记录调试日志
     * @param message   日志信息
     * @param context   Activity
     */
    public static void logMessage(String message, Context context) {
        // 如果信息是空的
        if ( "".equals(message) ) {
            return;
        }
        // 暂不记录
    }
    
    /**
     * 将堆栈跟踪信息转换为可以记录的文本
     * @param ex 异常
     * @return 由堆栈跟踪组成的StringBuffer
     */
    public static StringBuffer buildErrorTrace (Exception ex) {
        // 成员
        StackTraceElement[] members;
        // StringBuffer
        StringBuffer errorTrace = new StringBuffer();
        // 将堆栈记录信息写成一行一行的
        if ( ex != null ) {
            errorTrace.append(ex.toString());
            members = ex.getStackTrace();
            int count = members.length;
            for ( int i = 0; i < count; i++ ) {
                errorTrace.append( "\t" + "at " + members[i] );
            }
            errorTrace.append("\n");
        }
        
        return errorTrace;
    }
    
    /**
     * 将请求中传递的参数转换为可以记录的文本
     * @param params 请求参数集合
     * @return 由请求参数构成的StringBuffer
     */
    public static StringBuffer buildParamsText(ArrayList<NameValuePair> params) {
        StringBuffer paramsText = new StringBuffer();
        if ( params != null ) {
            // Each pair is prefixed with "&", so two pairs give "&", the first pair, "&", the
            // second pair, then a newline. Null params give an empty buffer with no newline.
            for( NameValuePair param : params ) {
                paramsText.append( "&" );
                paramsText.append( param.toString() );
            }
            paramsText.append( "\n" );
        }
        
        return paramsText;
    }
    
    /**
     * 制作错误详细报告
     * @param ex 异常对象
     * @param params 传递的参数
     * @return 错误详细报告
     */
    private static String buildErrorReport(Exception ex, ArrayList<NameValuePair> params, String customMessage) {
        return ExceptionHelper.buildParamsText(params).append(
                ExceptionHelper.buildErrorTrace(ex)).append( 
                        null == customMessage ? "" : customMessage ).toString();
    }
    
    /**
     * 判断错误类型
     * @param retVal
     * @param ex
     * @param params
     * @return
     */
    public static ApiResponse classifyError(ApiResponse retVal, Exception ex, ArrayList<NameValuePair> params, String customMessage) {
        // A null response is replaced by a new one, so callers must use the return value, not the
        // argument.
        if ( retVal == null ) {
            retVal = new ApiResponse();
        }
        
        // Order matters: ConnectException and UnsupportedEncodingException are IOExceptions, so
        // they are tested before the general IOException branch. That branch excludes
        // UnknownHostException so it reaches its own code of -1.
        if ( ex instanceof ConnectException ) {
            retVal.message = "没有网络连接哦";
            retVal.code = 1;
        } else if ( ex instanceof NetworkSocketException ) {
            retVal.message = "服务器处理错误";
            retVal.code = 2;
        } else if ( ex instanceof UnsupportedEncodingException ) {
            retVal.message = "无法识别的编码";
            retVal.code = 3;
        } else if ( ex instanceof IOException && !(ex instanceof UnknownHostException) ) {
            retVal.message = "没有网络连接哦";
            retVal.code = 4;
        } else if ( ex instanceof JSONException ) {
            retVal.message = "数据解析失败,请重试";
            retVal.code = 5;
        }
        else if ( ex instanceof UnknownHostException ) {
            retVal.message = "没有网络连接哦";
            retVal.code = -1;
        } else {
            retVal.message = "系统错误";
            retVal.code = -2;
        }
        
        return retVal;
    }
}
