package oracle.sysman.emo.adm.security.audit;

import java.util.Vector;

/**
 * Encapsulates audit options corresponding to a particular object type
 */

public class ObjectAuditOption 
{
    public String m_objectType;
    public Vector m_auditOptions;
 
    public ObjectAuditOption(String otype)
    {
	m_auditOptions = new Vector();
	m_objectType = otype;
    }
}
