// Stand-in for AndroidX core FontRequest.
package fonts;

import java.util.List;

public final class FontProviderRequest {
    public final String authority;
    public final String packageName;
    public final String query;
    public final List<List<byte[]>> certificates;

    /**
     * Null arguments are accepted here; FontRequest throws on null.
     */
    public FontProviderRequest(String authority, String packageName, String query, List<List<byte[]>> certificates) {
        this.authority = authority;
        this.packageName = packageName;
        this.query = query;
        this.certificates = certificates;
    }
}
