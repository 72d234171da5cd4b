package oracle.sysman.db.discovery.rsc;

import java.util.ListResourceBundle;

/**
 * Localizable resource bundle for Database discovery infrastructure.
 * All message keys for this bundle must be registered in 
 * oracle.sysman.db.discovery.rsc.DbDiscoveryErrMsgID class
 */
public class DbDiscoveryErrMsg extends ListResourceBundle
{
    /* (non-Javadoc)
     * @see java.util.ListResourceBundle#getContents()
     */
    @Override
    protected Object[][] getContents()
    {
        // Returns the shared static array itself, so every lookup through this bundle sees the
        // same key and message pairs.
        return _contents;
    }

    /**
     * The Array containing the bundle message key and associated message. This message
     * key must be registered in DbDiscoveryErrMsgID.java
     */
    private static final Object[][] _contents = {
        { DbDiscoveryErrMsgID.EMDB951.errorId(), "Confirmation password does not match." }, 
        { DbDiscoveryErrMsgID.EMDB952.errorId(), "Connection Failure." }, 
        { DbDiscoveryErrMsgID.EMDB953.errorId(), "Connection failure may be due to a slow network, or presence of an intervening firewall." }, 
        { DbDiscoveryErrMsgID.EMDB954.errorId(), "The operation was unsuccessful. Please check the log files for more details." },
        { DbDiscoveryErrMsgID.EMDB955.errorId(), "Passwords do not match." },
        { DbDiscoveryErrMsgID.EMDB956.errorId(), "Specify Host or Cluster." },
        { DbDiscoveryErrMsgID.EMDB957.errorId(), "Target Name is empty. Please enter a valid Target Name." },
        { DbDiscoveryErrMsgID.EMDB958.errorId(), "Host name is empty. Please enter a valid host name." },
        { DbDiscoveryErrMsgID.EMDB959.errorId(), "{0} property is empty. Please enter a valid property value." },
        { DbDiscoveryErrMsgID.EMDB960.errorId(), "Could not fetch target properties for the given PDB name. Either the pluggable database does not exist, or connection to the CDB target failed." }
    };
}
