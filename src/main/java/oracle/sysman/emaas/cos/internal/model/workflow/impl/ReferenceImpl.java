/*
 * Holds an immutable reference record with a name, requested version, meId, resolved version and
 * an optional nested Reference, so references can chain to any depth. Jackson builds it through
 * the annotated five-argument constructor and ignores unknown JSON keys. Code that builds one
 * directly can use the four-argument form, which copies the requested version into the resolved
 * version.
 */
package oracle.sysman.emaas.cos.internal.model.workflow.impl;

import oracle.sysman.emaas.cos.internal.model.workflow.Reference;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * This class represents a reference from a workflow to an entity type definition
 *                                     OR
 * to another workflow, possibly holding a nested reference.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ReferenceImpl implements Reference {
    private final String name;
    private final String version;
    private final String meId;
    /**
     * Next link in the chain, stored as passed; it may be null.
     */
    private final Reference reference;
    /**
     * Jackson sets this independently of version, so the two can differ; an absent JSON key leaves
     * it null rather than copying version.
     */
    private final String resolvedVersion;

    @JsonCreator
    public ReferenceImpl(@JsonProperty("name") String name,
                         @JsonProperty("version") String version,
                         @JsonProperty("meId") String meId,
                         @JsonProperty("reference") Reference reference,
                         @JsonProperty("resolvedVersion") String resolvedVersion) {
        this.name = name;
        this.version = version;
        this.meId = meId;
        this.reference = reference;
        this.resolvedVersion = resolvedVersion;
    }

    // The resolved version defaults to the requested version.
    public ReferenceImpl(String name, String version, String meId, Reference reference) {
        this(name, version, meId, reference, version);
    }

    @Override
    public String getMeId() {
        return meId;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getVersion() {
        return version;
    }

    @Override
    public String getResolvedVersion() {
        return resolvedVersion;
    }

    @Override
    public Reference getReference() {
        return reference;
    }
}
