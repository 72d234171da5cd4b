package oracle.sysman.si.core.os.storage.local.common;

/**
 * This enum defines SAN protocols supported by storage management,
 * as of now, it is iSCSI and FC
 * 
 *
 */
public enum SANProtocol {
    /**
     * Type strings are display text matched elsewhere as plain strings.
     */
    ISCSI("iSCSI"),
    FC("Fibre Channel");

    
    private final String type;
    
    /**
     * Constructor.
     * @param type
     */
    SANProtocol(String type) {
        this.type = type;
    }
    
    public String getType() {
        return this.type;
    }
}
