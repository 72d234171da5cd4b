package oracle.sysman.db.dg.util;

import java.util.Hashtable;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

/**
 *  Holds connections per target
 */
public class DGConnectionMgr extends Hashtable {
    
    private String nextTarget;

    /**
     * Prepare for connection to this target
     * @param targetName
     */
    public void addTarget( String targetName ) {
        nextTarget = targetName;
    }

    /**
     * Add a connection for the target being set up
     * @param servConn
     */
    public void addConnection( EMConnection servConn ) {
        if( nextTarget != null )
            put( nextTarget, servConn );
        nextTarget = null;
    }

    // This eliminates dependence on call to addTarget
    public void addConnection( String targetName, EMConnection servConn ) {
        put( targetName, servConn );
    }
    
    /**
     * Get the saved-off connection
     * @param targetName
     */
    public EMConnection getConnection( String targetName ) {
        return (EMConnection) get( targetName );
    }

}
