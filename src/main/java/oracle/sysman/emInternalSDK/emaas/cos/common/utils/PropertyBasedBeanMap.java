package oracle.sysman.emInternalSDK.emaas.cos.common.utils;

import oracle.sysman.emInternalSDK.emaas.cos.common.properties.NewInstanceConfigurator;
import oracle.sysman.emInternalSDK.emaas.cos.common.properties.PropertiesSource;

/**
 * Defines an in-memory map that dynamically creates and stores an instance of a bean class based on properties defined
 * in a {@link PropertiesSource}. The creation and initializing logic is implemented by
 * {@link NewInstanceConfigurator#getInstance(PropertiesSource, String, Object...)}.
 *
 * @param <T> the the bean interface exposed by this map
 */
public class PropertyBasedBeanMap<T> extends NamedObjectMemoryMap<T>
{
    /**
     * This configurator is shared by every map instance.
     */
    private static final NewInstanceConfigurator CONFIGURATOR = new NewInstanceConfigurator();

    private final PropertiesSource propertiesSource;

    /**
     * Constructor. The source is assumed to be valid and ready to use.
     *
     * @param ps the properties source
     */
    public PropertyBasedBeanMap(final PropertiesSource ps)
    {
        // The check only runs when assertions are enabled; otherwise a null source is accepted and
        // fails later, in create.
        assert ps != null;

        this.propertiesSource = ps;
    }

    /**
     * Overridden method that makes use of
     * {@link NewInstanceConfigurator#getInstance(PropertiesSource, String, Object...)} to create and initialize an
     * instance of <code>T</code>.
     *
     * @param resourceKey the name identifying the resource
     * @return a new bean of type <code>T</code>
     */
    @Override
    protected T create(final String resourceKey)
    {
        // The cast is unchecked. A bean of the wrong type is only caught where a caller uses it as
        // T.
        return (T) CONFIGURATOR.getInstance(this.propertiesSource, resourceKey, null);
    }
}
