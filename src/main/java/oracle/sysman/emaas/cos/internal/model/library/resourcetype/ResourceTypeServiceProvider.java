package oracle.sysman.emaas.cos.internal.model.library.resourcetype;

import java.util.ArrayList;
import java.util.List;
import java.util.ServiceLoader;

/**
 * This class uses the ServiceLoader and get list of all service providers of the ResourceType class.
 * Convenience method to provide the list of ResourceType instances that is used by the DI framework to auto inject values
 * into the respective instance of the classes.
 */
public class ResourceTypeServiceProvider {
    /**
     * Built once in the constructor and then only read.
     */
    private final List<ResourceType> resourceNameType;

    /**
     * Constructor to initialize the List with every ResourceType found by the {@link ServiceLoader}.
     */
    public ResourceTypeServiceProvider() {
        this.resourceNameType = new ArrayList<>();
        // ServiceLoader creates each provider listed in META-INF/services for ResourceType, using
        // ResourceType's class loader, in the order they are found.
        for (final ResourceType resourceType : ServiceLoader.load(ResourceType.class, ResourceType.class.getClassLoader())) {
            this.resourceNameType.add(resourceType);
        }
    }

    /**
     * Gets the list of supported {@link ResourceType}.
     *
     * @return list of supported {@link ResourceType}
     */
    @SuppressWarnings("unused")
	public List<ResourceType> getSupportedResourceTypes() {
        // The internal list is returned directly, so changes made by callers affect every later
        // caller.
        return this.resourceNameType;
    }
}
