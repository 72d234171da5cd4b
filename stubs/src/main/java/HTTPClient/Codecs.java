// Stand-in for the vendor library class HTTPClient.Codecs (the library is not available here: operations that would need it throw UnsupportedOperationException).
package HTTPClient;

public class Codecs {

    public static String URLDecode(String a0, String a1) {
        throw new UnsupportedOperationException("Codecs.URLDecode needs the vendor library HTTPClient, which is not available here");
    }
}
