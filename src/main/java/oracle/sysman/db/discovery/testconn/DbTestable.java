/*
 * Exposes a target's name, type and MonitorCredential through three accessors.
 */
package oracle.sysman.db.discovery.testconn;

public interface DbTestable {
    public String getTargetName();
    public String getTargetType();    
    public MonitorCredential getMonitorCredential();

}
