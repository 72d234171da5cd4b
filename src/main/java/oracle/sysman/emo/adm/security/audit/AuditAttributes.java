package oracle.sysman.emo.adm.security.audit;

import oracle.sysman.emSDK.admObj.Attributes;

/**
 * Attributes of the audit settings page and base of the attributes of one audited privilege,
 * object or statement.
 *
 * The first group describes the database: the AUDIT_TRAIL, AUDIT_SYS_OPERATIONS and
 * AUDIT_FILE_DEST parameters and how many default object options, audited objects, privileges and
 * statements it has. The second group holds the choices of an AUDIT statement being built: by
 * whom (m_useUserProxy "byAll", "byUser" with m_byUserName, or "byProxy" with m_byProxyName),
 * BY SESSION or BY ACCESS (m_sessAccBy), WHENEVER (m_whenEver "both", "success" or "failure"),
 * and, for privilege audits, whether privileges or roles (CONNECT, RESOURCE, DBA) are audited.
 */
public class AuditAttributes extends Attributes
{
    // database audit settings
    public String m_auditTrail    = "";
    public String m_auditSysOp    = "";
    public String m_auditFileDest = "";

    public int m_numDefAudOpts  = 0;
    public int m_iNumAuditObjs  = 0;
    public int m_iNumAuditPrivs = 0;
    public int m_iNumAuditStmts = 0;

    // the options of one audit statement
    public String m_useUserProxy = AuditConstants.AUDIT_ATTR_BY_ALL;
    public String m_byUserName   = "";
    public String m_byProxyName  = "";
    public String m_sessAccBy    = AuditConstants.AUDIT_ATTR_SESSION;
    public String m_whenEver     = AuditConstants.AUDIT_ATTR_BOTH;

    // privilege or role audit
    public String  m_useRolePriv = AuditConstants.AUDIT_PRIVILEGE;
    public boolean m_connect     = false;
    public boolean m_resource    = false;
    public boolean m_dba         = false;

    public AuditAttributes()
    {
        super();
    }

    /**
     * Field by field copy; all fields are Strings, ints or booleans.
     */
    public Object clone()
    {
        return super.clone();
    }
}
