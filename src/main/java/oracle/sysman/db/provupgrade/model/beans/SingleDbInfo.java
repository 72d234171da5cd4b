package oracle.sysman.db.provupgrade.model.beans;

/**
 * This class will hold information about Single Database target name,
 * corresponding host and Oracle Home.
 * 
 */
public class SingleDbInfo
{
	private String	dbTarget;
	private String	host;
	/**
	 * This stays null when the two-argument constructor is used.
	 */
	private String  oracleHome;
	
	public SingleDbInfo(String dbTarget, String host)
	{
		this.dbTarget = dbTarget;
		this.host = host;
	}
	
	public SingleDbInfo(String dbTarget, String host, String oracleHome)
	{
		this.dbTarget = dbTarget;
		this.host = host;
		this.oracleHome = oracleHome;
	}
	
	public String getDbTarget()
	{
		return dbTarget;
	}
	public String getHost()
	{
		return host;
	}
	public String getOracleHome()
	{
		return oracleHome;
	}
	
}
