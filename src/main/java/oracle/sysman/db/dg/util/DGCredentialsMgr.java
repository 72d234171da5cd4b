/*
 * Caches per-target login data and SQL commands in one Hashtable: credential arrays are keyed by
 * the bare target name, and pre- and post-SQL command arrays by the target name plus the PRESQL or
 * POSTSQL suffix. Credential arrays of three or more entries are kept as byte arrays, one per
 * element, and turned back into Strings on read. When nothing usable is cached, the three-argument
 * lookups fall back to the EM credential store, and what they find there is returned without being
 * put back into the table.
 */
package oracle.sysman.db.dg.util;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;

import oracle.jdbc.OracleConnection;
import oracle.security.misc.Checksum;
import oracle.sysman.db.conn.DBMetaConnection;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredsExtraInfo;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnection;
import oracle.sysman.emSDK.svlt.PageInfo;

/*
* This class saves and accesses user creds per target,
* along with pre and post SQL commands for a target.
*/
public class DGCredentialsMgr extends Hashtable {
    
    // Suffixes for SQL cmds
    public static final String PRESQL = "PRESQL";
    public static final String POSTSQL = "POSTSQL";
    protected String m_userName = null;
    /**
     * Read only by getCredentialsException, to build its error message.
     */
    protected ResourceBundle msgBundle;

    public DGCredentialsMgr( ResourceBundle bundle ) {
        msgBundle = bundle;
    }

    public void setBundle( ResourceBundle bundle ) {
        msgBundle = bundle;
    }

    /**
     * Commands for target "db1" are stored under the key "db1PRESQL", next to the target's
     * credentials in the same table.
     */
    public void addPreSql( String target, String[] cmds ) {
        put( target + PRESQL, cmds );
    }
    
    public void addPostSql( String target, String[] cmds ) {
        put( target + POSTSQL, cmds );
    }

    public String[] getPreSql( String target ) {
        return (String[]) get( target + PRESQL );
    }

    public String[] getPostSql( String target ) {
        return (String[]) get( target + POSTSQL );
    }

    /**
     * Arrays shorter than three are stored as given, and a null array makes Hashtable.put throw
     * NullPointerException. Longer ones, such as {"scott", "pw", "SYSDBA"}, become three byte
     * arrays in the platform default charset. An element that is not a String is caught as
     * ClassCastException, and its slot stays null.
     */
    public void addCredentials( String target, Object[] creds ) {
        
        // Save DB user/pw so they don't show in clear text
        if( creds==null || creds.length < 3 )
            put( target, creds );
        else {
            
            byte[][] savecreds = new byte[ creds.length ][];
            for( int i = 0; i < creds.length; i++ ) {
                try {
                    byte[] oval = ((String)creds[i]).getBytes();
                    savecreds[i] = oval;
                } catch( Exception e ) {}
            }
            put( target, savecreds );
        }
    }

    /**
     * Same lookup as getCredentials, but a missing entry becomes a VxxStandbyException whose
     * localized message ends with the target name.
     */
    public Object[] getCredentialsException( String target ) throws VxxStandbyException {
        Object[] creds = getCredentials( target );
        if( creds == null )
            throw( new VxxStandbyException( msgBundle.getString("NO_CREDENTIALS_ERROR")
                    + " " + target) );
        return creds;
    }

    public Object[] getCredentials( String target ) {
        // Hashtable.get rejects a null key, so a null target is answered here.
        if( target == null )
            return null;
        Object cObj = get( target );
        // The length test matches the split in addCredentials: short arrays come back as stored,
        // and only arrays of three or more are cast to byte[][].
        if( cObj == null || ((Object[])cObj).length < 3 ) {
            return (Object[]) cObj;
        } else {
            byte[][] rcreds = (byte[][]) cObj;
            if( rcreds == null || rcreds.length == 0 )
                return null;
            
            String[] creds = new String[ rcreds.length ];
            for( int i = 0; i < rcreds.length; i++ ) {
                try {
                    byte[] dval = rcreds[i];
                    // A null slot makes new String throw, which is caught, so that slot stays null
                    // in the result.
                    creds[i] = new String( dval );
                } catch( Exception e ) {}
            }
            return creds;
        }
    }

    public void setLoginUserName(String luname){
		m_userName = luname;
    }

    // Get creds for a target by accessing the credential store
    public Object[] getCredentials( String target, String type, PageInfo pageInfo ) {
        try {

            // A failure to get the repository connection is logged, and the caller gets null.
            return getCredentials( target, type, StandbyUtil.getRepConnection(pageInfo) );
        }
        catch (SQLException se) {
            StandbyUtil.logger.error(
                "DGCredentialsMgr.getCredentials() failed for target=" + target + ": " + se.getMessage());
            return null;
        }
    }

    // Get creds for a target by accessing the credential store
    public Object[] getCredentials( String target, String type, OracleConnection repconn ) {
        Object[] creds = getCredentials( target );
        // The store is consulted only when the cache has no entry for the target or its user name
        // slot is null.
        if( creds == null || creds[0] == null ) {
            try {
				EMSecurityContext secContext = EMSecurityContext.getSecurityContext();
				if (secContext == null)
					return null;
				
				// If the security context already holds a connection for the target, it is cast to
				// DBMetaConnection and its credential reference supplies the user, password and
				// role.
				EMTargetConnection targetConn = secContext.getTargetConnection(target, type);
				if (targetConn != null)
				{	
					DBMetaConnection metaConn = (DBMetaConnection) targetConn;
					EMCredentialReference credRef;
					credRef = metaConn.getCredentialReference();
					creds = getDBCredAttributes(credRef.getCredential());
				}
				else 
				{
					try {
						Connection conn = null;

						HashMap<String, String> map = new HashMap<String, String>();
						EMCredsExtraInfo extraInfo = null;
						EMActivity activity = null;
						EMCredentialReferenceForCredSet dbRef = null;
						/* getSecurityContext() throws credential exception */
						EMSecurityContext sc = null;
						sc = EMSecurityContext.getSecurityContext();
						EMSecurityContext context = sc;
						conn = context.getConnection();
						
						// Look up the SYSDBA credential set for the target
						extraInfo = EMCredentialObjectFactory.createEMCredsExtraInfo(map);
						activity = EMCredentialObjectFactory.createDefaultActivity();
						// With no target connection, credentials come from the named set
						// "DBCredsSYSDBA" for this target type. The connection opened with them is
						// closed in the finally block after the attributes are read.
						dbRef = EMCredentialObjectFactory.createCredentialReferenceUsingSetName(type, "DBCredsSYSDBA", extraInfo, activity);
						EMConnection connS = (EMConnection)DBConnectionUtil.getConnection(target, type, dbRef.getCredential(target));
						try {
							creds = getDBCredAttributes(dbRef.getCredential(target));
						} finally {
							if (connS != null)
								connS.close();
						}
					} catch(Exception e){
						StandbyUtil.logger.error(
		                    "Error fetching target connection for target: " + target + ":" + type + "\n" + e.getMessage());
						return null;
					}
				}

            } catch( EMCredentialException ec ) {
                StandbyUtil.logger.error(
                    "DGCredentialsMgr.getCredentials() failed for target=" + target + ": " + ec.getMessage());
                // Returns whatever the cache held, which is either null or an array whose first
                // element is null.
                return creds;
            }
        }
        return creds;
    }

    /*
     * Returns user name, password and role as an array of 3 elements
     */
    private String[] getDBCredAttributes(EMCredential emc)throws EMCredentialException
    {
        if(emc == null)
            return null;
        // String.valueOf turns a missing attribute into the text "null". A credential without a
        // role therefore yields "null" in slot 2, not a null reference.
        String creds[] = new String[3];
        creds[0] = String.valueOf(emc.getAttributeValue("DBUserName"));
        creds[1] = String.valueOf(emc.getAttributeValue("DBPassword"));
        creds[2] = String.valueOf(emc.getAttributeValue("DBRole"));
        return creds;
    }

}
