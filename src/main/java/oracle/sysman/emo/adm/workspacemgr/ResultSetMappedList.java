package oracle.sysman.emo.adm.workspacemgr;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * An interface implemented by collections that can load themselves from a SQL cursor.
 */
public interface ResultSetMappedList
{
	/**
	 * Load the collection from the given SQL result set.
	 * @param rs a result set that this collection is able to map.
	 */
	public void mapObjectsFromResultSet(ResultSet rs) throws SQLException;
}
