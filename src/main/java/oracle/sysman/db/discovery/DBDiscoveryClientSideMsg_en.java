/*
 * Adds no members, so it inherits everything DBDiscoveryClientSideMsg defines unchanged.
 */
package oracle.sysman.db.discovery;

public class DBDiscoveryClientSideMsg_en extends DBDiscoveryClientSideMsg 
{

}
