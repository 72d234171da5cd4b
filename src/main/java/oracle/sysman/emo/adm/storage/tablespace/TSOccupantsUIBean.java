package oracle.sysman.emo.adm.storage.tablespace;

/**
 * Application class to encapsulate the occupants table.
 *
 */
public class TSOccupantsUIBean
{
	/**
	 * Holds the table passed in; no copy is made.
	 */
	TSOccupantsUIDataSource m_table;

	public TSOccupantsUIBean(TSOccupantsUIDataSource table)
    {
		m_table = table;
    }

	public TSOccupantsUIDataSource getOccupantsTable()
    {
		return m_table;
    }
}
