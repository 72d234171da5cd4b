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

    /** A new provider of the class registered for the target type, for the target; none where no class is registered. */
    public IUiProvider getUiProvider(String targetType, String targetName) {
        Class<?> c = targetType == null ? null : providers.get(targetType);
        if (c == null) return null;
        try {
            IUiProvider provider = (IUiProvider) c.getDeclaredConstructor().newInstance();
            if (provider instanceof BaseUiProvider) {
                ((BaseUiProvider) provider).setTarget(targetType, targetName);
            }
            return provider;
        } catch (ReflectiveOperationException | ClassCastException e) {
            throw new IllegalStateException("Cannot create the UI provider " + c.getName(), e);
        }
    }

    /** The provider for the page's target (its properties target and type). */
    public IUiProvider getUiProvider(oracle.sysman.emSDK.svlt.PageInfo pageInfo) {
        java.util.Map<?, ?> properties = pageInfo == null ? null : pageInfo.getProperties();
        return properties == null ? null : getUiProvider((String) properties.get("type"), (String) properties.get("target"));
    }

    public IUiProvider getUiProvider(Target target) { return getUiProvider(target.getTargetType(), target.getTargetName()); }
}
