package oracle.sysman.db.provupgrade.model.beans;

/**
 * The class <b>SearchTargetCriteria</b> is a data object for
 * target search criteria including the cluster.
 * 
 */
public class SearchTargetCriteria extends BaseSearchTargetCriteria
{

	private String		m_clusterName		= null;

	private ClusterTargetBean	m_clusterTargetBean	= null;

	
	/**
	 * 
	 * Default Constructor.
	 */
	public SearchTargetCriteria()
	{

	}

	/**
	 * 
	 * Constructor with BaseSearchTargetCriteria
	 */
	public SearchTargetCriteria(BaseSearchTargetCriteria baseSearchTargetCriteria)
	{
		setAruId(baseSearchTargetCriteria.getAruId());
		setTargetType(baseSearchTargetCriteria.getTargetType());
		setVersion(baseSearchTargetCriteria.getVersion());
	}
	/**
	 * Get the cluster name
	 */
	public String getClusterName()
	{
		return m_clusterName;
	}

	/**
	 * Set the cluster name
	 * 
	 * @param clusterName
	 */
	public void setClusterName(String clusterName)
	{
		this.m_clusterName = clusterName;
	}

	/**
	 * @return the m_clusterTargetBean
	 */
	public ClusterTargetBean getClusterTargetBean()
	{
		return m_clusterTargetBean;
	}

	/**
	 * @param m_clusterTargetBean
	 *          the m_clusterTargetBean to set
	 */
	public void setClusterTargetBean(ClusterTargetBean m_clusterTargetBean)
	{
		this.m_clusterTargetBean = m_clusterTargetBean;
	}

	
}
