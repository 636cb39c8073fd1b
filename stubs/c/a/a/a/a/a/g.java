// Stands for the obfuscated httpmime MultipartEntity (only ProgressEntity extends it): a
// multipart/form-data body, written by standin.client.Multipart.
package c.a.a.a.a.a;

import java.nio.charset.Charset;

import standin.client.Multipart;

public class g extends Multipart {

    public g() {
    }

    public g(d_2 mode) {
    }

    public g(d_2 mode, String boundary, Charset charset) {
        super(boundary, charset);
    }
}
