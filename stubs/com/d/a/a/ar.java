// Stands for the obfuscated async-http RequestParams: named text values and files to post.
package com.d.a.a;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class ar {

    /** {name, value}; several values may share a name. */
    final List<String[]> texts = new ArrayList<String[]>();
    /** {name, File}. */
    final List<Object[]> files = new ArrayList<Object[]>();

    public void a(String name, String value) {
        texts.add(new String[] {name, value});
    }

    public void a(String name, File file) throws FileNotFoundException {
        if (file == null || !file.isFile()) {
            throw new FileNotFoundException(String.valueOf(file));
        }
        files.add(new Object[] {name, file});
    }
}
