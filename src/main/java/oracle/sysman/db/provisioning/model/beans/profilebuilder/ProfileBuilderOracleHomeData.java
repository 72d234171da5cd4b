/*
 * Plain mutable bean that describes an Oracle home by four strings. Each is null until set and is
 * stored and returned as given, with no parsing or checks, so values such as the version keep
 * whatever format the caller supplies.
 */
package oracle.sysman.db.provisioning.model.beans.profilebuilder;

public class ProfileBuilderOracleHomeData {
    private String path;
    private String oracleBase;
    private String version;
    private String homeType;

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setOracleBase(String oracleBase) {
        this.oracleBase = oracleBase;
    }

    public String getOracleBase() {
        return oracleBase;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersion() {
        return version;
    }

    public void setHomeType(String homeType) {
        this.homeType = homeType;
    }

    public String getHomeType() {
        return homeType;
    }    
}
