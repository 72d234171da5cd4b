// Stand-in for the management server SDK class oracle.sysman.emSDK.img.ImageFactory (the server is not available here).
package oracle.sysman.emSDK.img;

public interface ImageFactory {
    String getName();
    DynamicImage getImage(DynamicImageContext imageContext, java.util.Properties imageProperties);
}
