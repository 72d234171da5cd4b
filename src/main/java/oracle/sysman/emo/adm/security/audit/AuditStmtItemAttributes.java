package oracle.sysman.emo.adm.security.audit;

import java.util.Vector;

/**
 * Attributes of one statement audit: the audit options of AuditAttributes plus the statement
 * options (names from STMT_AUDIT_OPTION_MAP) offered and the ones chosen.
 */
public class AuditStmtItemAttributes extends AuditAttributes
{
    public Vector m_availStmtOptions    = new Vector();
    public Vector m_selectedStmtOptions = new Vector();

    public AuditStmtItemAttributes()
    {
        super();
    }

    /**
     * The copy gets its own option lists, so adding to or removing from them leaves this
     * instance's lists intact.
     */
    public Object clone()
    {
        AuditStmtItemAttributes attr = (AuditStmtItemAttributes) super.clone();
        attr.m_availStmtOptions = (Vector) m_availStmtOptions.clone();
        attr.m_selectedStmtOptions = (Vector) m_selectedStmtOptions.clone();
        return attr;
    }
}
