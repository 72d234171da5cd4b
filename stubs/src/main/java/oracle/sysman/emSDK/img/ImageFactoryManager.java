// Stand-in for the management server SDK class oracle.sysman.emSDK.img.ImageFactoryManager (the server is not available here).
package oracle.sysman.emSDK.img;

public class ImageFactoryManager {
    public ImageFactoryManager() {}
    public void addImageFactory(Object a0) { }
    public void addImageFactory(String a0, Object a1) { }
    public static oracle.sysman.emSDK.img.ImageFactoryManager getInstance(javax.servlet.ServletContext a0) { return new oracle.sysman.emSDK.img.ImageFactoryManager(); }
}
