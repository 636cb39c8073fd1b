// Stands for an HTTP response header (obfuscated httpclient Header) as the sync client hands it on.
package b.a.a.a;

public class i_2 {

    private final String name;
    private final String value;

    public i_2(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public String toString() {
        return name + ": " + value;
    }
}
