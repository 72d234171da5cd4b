/*
 * Holds one statement audit setting as five strings, with read-only access and a readable dump.
 */
package oracle.sysman.db.fetchlet.gccompliance.ccc.util;

/**
 * This class contains statement audit options  
 */
public class StatementAuditOptions {
    private String userName;
    private String proxyName;
    private String auditOption;
    private String success;
    private String failure;

    /**
     * Stores the arguments as given, with no checks; only this constructor sets the fields, since
     * the class has no setters.
     */
    public StatementAuditOptions(String userName, String proxyName, String auditOption, String success, String failure) { 
    	this.userName  	 = userName;
        this.proxyName 	 = proxyName;
        this.auditOption = auditOption;
        this.success   	 = success;
        this.failure   	 = failure;
    }

    public String getUserName() {
        return userName;
    }

    public String getProxyName() {
        return proxyName;
    }

    public String getAuditOption() {
        return auditOption;
    }

    public String getSuccess() {
        return success;
    }

    public String getFailure() {
        return failure;
    }
    
    @Override
    public String toString() {
        // Prints each field between angle brackets, so a null auditOption shows as "auditOption is
        // <null>" and any leading or trailing spaces stay visible.
        return "Statement Audit Options: userName is <"    + userName          + ">, " +
                                       "proxyName is <"   + proxyName         + ">, " +
                                       "auditOption is <" + auditOption       + ">, " +
                                       "success is <"     + success           + ">, " +
                                       "failure is <"     + failure           + ">";
    }
}
