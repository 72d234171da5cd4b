/*
 * Holds one system privilege audit setting as five strings, with read-only access and a readable
 * dump.
 */
package oracle.sysman.db.fetchlet.gccompliance.ccc.util;

/**
 * This class contains system privilege audit options  
 */
public class PrivilegeAuditOptions {
    private String userName;
    private String proxyName;
    private String privilege;
    private String success;
    private String failure;

    /**
     * Stores the arguments as given, with no checks; only this constructor sets the fields, since
     * the class has no setters.
     */
    public PrivilegeAuditOptions(String userName, String proxyName, String privilege, String success, String failure) { 
    	this.userName  = userName;
        this.proxyName = proxyName;
        this.privilege = privilege;
        this.success   = success;
        this.failure   = failure;
    }

    public String getUserName() {
        return userName;
    }

    public String getProxyName() {
        return proxyName;
    }

    public String getPrivilege() {
        return privilege;
    }

    public String getSuccess() {
        return success;
    }

    public String getFailure() {
        return failure;
    }
    
    @Override
    public String toString() {
        // Prints each field between angle brackets, so a null proxyName shows as "proxyName is
        // <null>" and any leading or trailing spaces stay visible.
        return "System Privilege Audit Options: userName is <" + userName          + ">, " +
                                              "proxyName is <" + proxyName         + ">, " +
                                              "privilege is <" + privilege + ">, " +
                                              "success is <"   + success              + ">, " +
                                              "failure is <"   + failure              + ">";
    }
}
