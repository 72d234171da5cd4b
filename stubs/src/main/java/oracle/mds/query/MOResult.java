// Stand-in for the class oracle.mds.query.MOResult of the metadata services (the metadata services are not available here): one metadata object found by a query.
package oracle.mds.query;

import oracle.mds.core.MOReference;

public class MOResult {
    private final MOReference reference;

    public MOResult(MOReference reference) { this.reference = reference; }

    public MOReference getMOReference() { return reference; }
}
