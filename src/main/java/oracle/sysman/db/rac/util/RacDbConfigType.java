/*
 * Enumerates three configuration kinds, each holding a string equal to its constant name, which
 * getStringValue returns.
 */
package oracle.sysman.db.rac.util;

public enum RacDbConfigType
{
    ADMIN_MANAGED("ADMIN_MANAGED"),
    POLICY_MANAGED("POLICY_MANAGED"),
    NONE("NONE");

    private String configType;
    
    private RacDbConfigType(String conf) {
        this.configType = conf;
    }
    
    public String getStringValue(){
        return this.configType;
    }
}
