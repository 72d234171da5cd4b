package oracle.sysman.emo.adm.workspacemgr;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * An interface implemented by objects that carry state from SQL cursors.
 */
public interface ResultSetMappedObject
{
	/**
	 * Load this object from the given SQL result set.
	 * @param rs a result set positioned at the current cursor position.
	 */
	public void mapFromResultSet(ResultSet rs) throws SQLException;
}
