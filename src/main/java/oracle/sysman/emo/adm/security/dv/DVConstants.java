package oracle.sysman.emo.adm.security.dv;

/**
 * The <code>DVConstants</code> class provides static definitions
 * used by the Database Vault Framework.
 * 
 */
public class DVConstants 
{
    //Database Vault User Roles
    public static final String DV_ACCTMGR_ROLE = "DV_ACCTMGR";

    //Privileges Roles
    public static final String OPERATOR_TARGET_PRIV = "OPERATOR_TARGET";
}
