/*
 * Pairs an auth target type with a credential type as two null-initialized strings; UserParameters
 * keeps a list of these next to a separate default_credential string.
 */
package oracle.sysman.db.gefcore.pojo.bean.integ;

public class Credentials {
    private String auth_target_type = null;
    private String cred_type = null;

    public void setAuth_target_type(String auth_target_type) {
        this.auth_target_type = auth_target_type;
    }

    public String getAuth_target_type() {
        return auth_target_type;
    }

    public void setCred_type(String cred_type) {
        this.cred_type = cred_type;
    }

    public String getCred_type() {
        return cred_type;
    }
}
