// Stand-in for the management server SDK class oracle.sysman.emSDK.img.ImageFactoryManager (the server is not available here).
package oracle.sysman.emSDK.img;

public class ImageFactoryManager {
    // One manager per web application; it keeps the image factories registered by name.
    private static final java.util.Map<Object, ImageFactoryManager> s_managers = new java.util.WeakHashMap<>();
    private final java.util.Map<String, Object> m_factories = new java.util.concurrent.ConcurrentHashMap<>();
    public ImageFactoryManager() {}
    public void addImageFactory(Object factory) {
        if (factory instanceof ImageFactory) addImageFactory(((ImageFactory) factory).getName(), factory);
    }
    public void addImageFactory(String name, Object factory) { if (name != null && factory != null) m_factories.put(name, factory); }
    public Object getImageFactory(String name) { return name == null ? null : m_factories.get(name); }
    public static synchronized ImageFactoryManager getInstance(javax.servlet.ServletContext context) {
        Object key = context == null ? ImageFactoryManager.class : context;
        return s_managers.computeIfAbsent(key, k -> new ImageFactoryManager());
    }
}
