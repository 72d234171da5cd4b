/*
 * Holds one master table's owner, name and type for MasterInfoDataSource.
 */
package oracle.sysman.emo.adm.schema.mview;

class MasterInfo
{
	public String m_owner;
	public String m_table;
	public String m_type;
	
	public MasterInfo(String owner, String table, String type)
	{
		this.m_owner = owner;
		this.m_table = table;
		this.m_type  = type;
	}	
}
