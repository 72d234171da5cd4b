package oracle.sysman.emo.adm.security.audit;

/**
 * One default object audit option (ALTER, AUDIT, COMMENT, ...) as the default audit options page
 * shows and edits it: the option, how it is audited on success and on failure ("ACCESS",
 * "SESSION" or the localized not-audited text) and the object types it applies to.
 */
public class DefaultAuditOption
{
	public String m_statement = "";
	public String m_succOption = "";
	public String m_failOption = "";
	public String m_applicableObjects = "";

	public DefaultAuditOption()
	{
	}
}
