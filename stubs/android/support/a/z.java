// Stands for the obfuscated support annotation android.support.a.z, which is
// android.support.annotation.Nullable: a value that may be null.
package android.support.a;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Documented
@Retention(RetentionPolicy.CLASS)
public @interface z {
}
