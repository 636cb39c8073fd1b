// Stands for the obfuscated httpmime HttpMultipartMode. The stand-in writes one form-data layout
// whatever the mode.
package c.a.a.a.a.a;

public enum d_2 {
    BROWSER_COMPATIBLE
}
