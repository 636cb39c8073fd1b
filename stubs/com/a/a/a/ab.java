// Stands for the request engine's callback (obfuscated Volley listener pair), called on the main
// thread by ae.
package com.a.a.a;

import com.a.a.w;

public interface ab<T> {

    void requestSuccess(T bean);

    void requestError(w error);
}
