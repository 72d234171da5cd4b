/*
 * Holds two search values, a host name and an Oracle home location, which stay null until set. The
 * setters store whatever they are given without checks.
 */
package oracle.sysman.db.provisioning.model.beans.profilebuilder;

public class ProfileBuilderDbSearchCriteria {
    private String hostName;
    private String oracleHomeLocation;

    // hostName
    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public String getHostName() {
        return hostName;
    }

    // oracleHomeLocation
    public void setOracleHomeLocation(String oracleHomeLocation) {
        this.oracleHomeLocation = oracleHomeLocation;
    }

    public String getOracleHomeLocation() {
        return oracleHomeLocation;
    }    
}
