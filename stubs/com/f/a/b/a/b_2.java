// Stands for the obfuscated Universal-Image-Loader FailReason (com.f.a.b.a.b_2); it carries UIL's
// own type and cause.
package com.f.a.b.a;

import com.nostra13.universalimageloader.core.assist.FailReason;

public class b_2 extends FailReason {

    public b_2(FailReason reason) {
        super(reason.getType(), reason.getCause());
    }
}
