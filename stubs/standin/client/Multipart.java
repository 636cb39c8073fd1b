// Stand-in support (client side): writes a multipart/form-data body for the Qiniu upload stand-in.
package standin.client;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class Multipart {

    private final String boundary = "----standin" + UUID.randomUUID().toString().replace("-", "");
    private final Charset charset = StandardCharsets.UTF_8;
    /** Each part: {name, String value} or {name, File}. */
    private final List<Object[]> parts = new ArrayList<Object[]>();

    public void addPart(String name, String value) {
        parts.add(new Object[] {name, value});
    }

    public void addPart(String name, File file) {
        parts.add(new Object[] {name, file});
    }

    public String getContentType() {
        return "multipart/form-data; boundary=" + boundary;
    }

    public void writeTo(OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        for (Object[] p : parts) {
            out.write(header(p));
            if (p[1] instanceof File) {
                InputStream in = new FileInputStream((File) p[1]);
                try {
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    in.close();
                }
            } else {
                out.write(text(p[1]));
            }
            out.write("\r\n".getBytes(StandardCharsets.US_ASCII));
        }
        out.write(closing());
        out.flush();
    }

    private byte[] header(Object[] p) {
        String h = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + p[0] + "\"";
        if (p[1] instanceof File) {
            String fileName = ((File) p[1]).getName();
            String type = URLConnection.guessContentTypeFromName(fileName);
            h += "; filename=\"" + fileName + "\"\r\nContent-Type: " + (type != null ? type : "application/octet-stream");
        }
        return (h + "\r\n\r\n").getBytes(charset);
    }

    private byte[] text(Object value) {
        return String.valueOf(value).getBytes(charset);
    }

    private byte[] closing() {
        return ("--" + boundary + "--\r\n").getBytes(StandardCharsets.US_ASCII);
    }
}
