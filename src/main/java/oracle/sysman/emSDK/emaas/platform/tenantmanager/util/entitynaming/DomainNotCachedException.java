package oracle.sysman.emSDK.emaas.platform.tenantmanager.util.entitynaming;

/**
 * Thrown when the lookups of an entity naming domain are not in the local cache.
 */
public class DomainNotCachedException extends Exception {

    private static final long serialVersionUID = 1L;

    private final String domainName;

    public DomainNotCachedException(String domainName) {
        super("Entity naming domain not cached: " + domainName);
        this.domainName = domainName;
    }

    public String getDomainName() {
        return domainName;
    }
}
