package oracle.sysman.db.provupgrade.model.beans;

/**
 * The class <b> TargetTypeMetadata </b> is a bean which can
 * be used to store information about Oracle Target type.
 */
public class TargetTypeMetadata
{

	private String	m_type			= null;

	/** The Display name. */
	private String	m_displayName	= null;

	/** The description. */
	private String	m_description	= null;

	/** The flow id. */
	private String	m_flowId		= null;

	/**
	 * The type is fixed at construction; the other fields stay null until they are set.
	 */
	public TargetTypeMetadata(final String type)
	{
		m_type = type;
	}

	// Standard setters and getters for fields defined above
	public String getDisplayName()
	{
		return m_displayName;
	}

	public void setDisplayName(final String displayName)
	{
		m_displayName = displayName;
	}

	public String getType()
	{
		return m_type;
	}
	

	public String getFlowId()
	{
		return m_flowId;
	}

	public void setFlowId(final String flowId)
	{
		m_flowId = flowId;
	}

	public String getDescription()
	{
		return m_description;
	}

	public void setDescription(final String description)
	{
		m_description = description;
	}
}
