// SKELETON stand-in for the vendor library class HTTPClient.Codecs.
package HTTPClient;

public class Codecs {
}
