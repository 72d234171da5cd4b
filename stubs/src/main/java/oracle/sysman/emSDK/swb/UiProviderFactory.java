// Stand-in for the management server SDK class oracle.sysman.emSDK.swb.UiProviderFactory (the server is not available here).
// Keeps the provider classes registered per target type and hands out a new instance on request.
package oracle.sysman.emSDK.swb;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UiProviderFactory {
    private static final UiProviderFactory INSTANCE = new UiProviderFactory();
    private final Map<String, Class<?>> providers = new ConcurrentHashMap<>();

    public UiProviderFactory() {}

    public static UiProviderFactory getInstance() { return INSTANCE; }

    public void registerUiProvider(String targetType, Class<?> providerClass) {
        providers.put(targetType, providerClass);
    }

    public IUiProvider getUiProvider(String targetType, String targetName) {
        Class<?> c = targetType == null ? null : providers.get(targetType);
        if (c == null) return null;
        try {
            return (IUiProvider) c.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | ClassCastException e) {
            throw new IllegalStateException("Cannot create the UI provider " + c.getName(), e);
        }
    }

    /** The page's target is not known without the server's request context. */
    public IUiProvider getUiProvider(oracle.sysman.emSDK.svlt.PageInfo pageInfo) { return null; }

    public IUiProvider getUiProvider(Target target) { return null; }
}
