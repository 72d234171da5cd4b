/*
 * Wraps one SGAComponentsUIDataSource so callers get back whatever the constructor was given, null
 * included.
 */
package oracle.sysman.emo.adm.instance.memory;

public class SGAComponentsUIBean
{
	/**
	 * Package-private, so other classes in this package can reassign it after construction.
	 */
	SGAComponentsUIDataSource m_table;

	public SGAComponentsUIBean(SGAComponentsUIDataSource table)
	{
		m_table=table;
	}

	public SGAComponentsUIDataSource getSgaComponentsTable()
	{
		return m_table;
	}
}
