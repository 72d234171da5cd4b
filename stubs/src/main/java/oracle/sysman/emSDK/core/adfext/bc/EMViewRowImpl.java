// Stand-in for the management server SDK class oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl (the server is not available here).
package oracle.sysman.emSDK.core.adfext.bc;

public class EMViewRowImpl extends oracle.jbo.server.ViewRowImpl {

    public java.sql.Timestamp getDateCreated() {
        return null;
    }

    public java.math.BigDecimal getDeployments() {
        return null;
    }

    public String getOwner() {
        return null;
    }

    public String getStatus() {
        return null;
    }

    public String getVersion() {
        return null;
    }

    public String getVersionId() {
        return null;
    }

    public String getVersionName() {
        return null;
    }

    public void setDateCreated(java.sql.Timestamp value) {
    }

    public void setDeployments(java.math.BigDecimal value) {
    }

    public void setOwner(String value) {
    }

    public void setStatus(String value) {
    }

    public void setVersion(String value) {
    }

    public void setVersionId(String value) {
    }

    public void setVersionName(String value) {
    }

    protected void initDefaults() {
    }
}
