package oracle.sysman.emo.model;

/**
 * Context that carries one instance ID; the value is stored as given, and null is not rejected.
 */
public class OraActInstCtx extends OraActCtx 
{	
	/**
	* The Instance id
	*/
	Integer m_instanceID;
	
	/**
	* 
	* Construct a new OraActInstCtx
	* 
	* @param instanceID The Instance ID
	*/
	public OraActInstCtx(Integer instanceID)
	{
		m_instanceID = instanceID;
	}
	
	public Integer getInstanceID()
	{
		return m_instanceID;
	}
	
	public void setInstanceID(Integer instanceID)
	{
		m_instanceID = instanceID;
	}
}
