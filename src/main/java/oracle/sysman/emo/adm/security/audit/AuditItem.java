/*
 * Holds one audit entry for AuditCommandHandler to remove: either a statement or privilege entry
 * (user, proxy, option, success, failure) or an object entry (schema, name, options, type).
 */
package oracle.sysman.emo.adm.security.audit;

public class AuditItem
{
    public String m_user    = null;
    public String m_proxy   = null;
    public String m_option  = "";
    public String m_success = null;
    public String m_failure = null;
    public String m_schema  = null;
    public String m_oname   = null;
    public String m_audit_options = "";
    public String m_otype   = null;

    /**
     * Fields that a constructor leaves unset keep their declared defaults, so object items keep an
     * empty m_option and statement items an empty m_audit_options.
     */
    public AuditItem(String user, String proxy, String option, String success, String failure) {
        this.m_user    = user;
        this.m_proxy   = proxy;
        this.m_option  = option;
        this.m_success = success;
        this.m_failure = failure;
    }

    public AuditItem(String schema, String oname, String audit_options, String otype) {
        this.m_schema          = schema;
        this.m_oname           = oname;
        this.m_audit_options   = audit_options;
        this.m_otype           = otype;
    }
}
