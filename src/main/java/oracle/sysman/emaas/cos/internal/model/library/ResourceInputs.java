/*
 * Holds the name, description, version and payload for creating a library resource as immutable
 * values set once in the constructor.
 */
package oracle.sysman.emaas.cos.internal.model.library;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * Represents the values for the Library Resource creation.
 */
public class ResourceInputs {
    private final String resourceName;
    private final String resourceDescription;
    private final String version;
    private final String payload;

    /**
     * Arguments are stored without checks, so nulls pass straight through to the getters.
     */
    public ResourceInputs(final String resourceName, final String resourceDescription, final String version, final String payload) {
        this.resourceName = resourceName;
        this.resourceDescription = resourceDescription;
        this.version = version;
        this.payload = payload;
    }

    public String getResourceName() {
        return resourceName;
    }

    public String getResourceDescription() {
        return resourceDescription;
    }

    public String getVersion() {
        return version;
    }

    public String getPayload() {
        return payload;
    }

    @Override
    public String toString() {
        // Fields are read reflectively, so a newly added field appears here without changes.
        return ToStringBuilder.reflectionToString(this);
    }
}
