package oracle.sysman.emo.model;

public class OraActScaleCtx extends OraActCtx 
{	
	/**
	* A factor by which the ASH data returned by the 
	* query should be scaled down.  If 1000, this returns an approximately 
	* 1/1000 sample of the actual data returned by the query.
	* 
	*/
	int m_scaleFactor = 1;
	
	/**
	* 
	* Construct a new OraActScaleCtx
	* 
	* @param scaleFactor	factor by which the ASH data returned by the 
	* 						query should be scaled down. If 1000, this returns an 
	* 						approximately 1/1000 sample of the actual data 
	* 						that will be returned by the query
	*/
	public OraActScaleCtx(int scaleFactor)
	{
		// No range check is made here; the value goes straight into the SQL built by
		// getWhereClause.
		m_scaleFactor = scaleFactor;
	}
	
	/**
	* Return the additional material to be appended to the where clause. 
	* 
	* Return a string in the format " ORA_HASH( session_id || '-' || sample_id, 1000000) < 1000000/" + m_scaleFactor + "  AND "
	*/
	public String getWhereClause()
	{
		// The sample keeps hash buckets below 1000000/m_scaleFactor, so a factor of 1000 keeps
		// 1000 of 1000000 buckets, about 1/1000 of rows. The division is done in SQL, a factor of
		// 0 gives a division by zero there, and the trailing AND means the caller must append a
		// further condition.
		return " ORA_HASH( session_id || '-' || sample_id, 1000000) < 1000000/" + m_scaleFactor + "  AND ";
	}
	
	/**
	* Get the factor by which the ASH data returned by the 
	* query should be scaled down.  
	* 
	* If not set otherwise, this value will be 1, so that
	* 100% of the data will be returned.
	* 
	* If 1000, this returns an approximately 
	* 1/1000 sample of the actual data returned by the query.
	* 
	* @return the factor by which the ASH data returned by the 
	* query should be scaled down.
	*/
	public int getScaleFactor()
	{
		return m_scaleFactor;
	}
	
	/**
	* Set the factor by which the ASH data returned by the 
	* query should be scaled down.  
	* 
	* Default is 1, so that 100% of data is returned.
	* 
	* Set to 1000, this returns an approximately 
	* 1/1000 sample of the actual data returned by the query.
	* 
	* @param f the factor by which the ASH data returned by the 
	* query should be scaled down.
	*/
	public void setScaleFactor(int f)
	{
		// Takes effect on the next getWhereClause call; an already built clause keeps the old
		// factor.
		m_scaleFactor = f;
	}
}
