// Stands for the QQ open SDK's IUiListener: the callback of QQ login and share calls.
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
