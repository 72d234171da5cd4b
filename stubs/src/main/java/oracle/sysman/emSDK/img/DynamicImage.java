// Stand-in for the management server SDK class oracle.sysman.emSDK.img.DynamicImage (the server is not available here).
package oracle.sysman.emSDK.img;

public class DynamicImage {
    public DynamicImage() {}
    public DynamicImage(java.io.ByteArrayOutputStream a0, String a1) {}
    public DynamicImage(java.io.ByteArrayOutputStream a0) {}
}
