/*
 * Builds the extent-management and segment-space-management clause text for a tablespace from a
 * TSExtentMgmt component's current attributes. getCreateSQL reads the parent tablespace's
 * connection and adds each clause only when the server version check for it passes. getEditSQL
 * produces no statement.
 */
package oracle.sysman.emo.adm.storage.tablespace;

import oracle.sysman.emSDK.admObj.BaseAdminObject;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;
import oracle.sysman.emo.adm.StorageClauseSQLGeneratorNLS;

public class TSExtentMgmtSQLGenerator extends EMObjectSQLGenerator
{
    /**
     * Created on the first getInstance call and then shared by every later caller.
     */
    private static TSExtentMgmtSQLGenerator s_instance = null;
	public static TSExtentMgmtSQLGenerator getInstance()
    {
        if(s_instance == null)
            s_instance = new TSExtentMgmtSQLGenerator();
        return s_instance;
    }
	public String getCreateSQL(BaseAdminObject object)
    {
		// The object must be a TSExtentMgmt whose parent is a Tablespace, or these casts throw
		// ClassCastException.
		TSExtentMgmt                tsExtentMgmt = (TSExtentMgmt) object;
		TSExtentMgmtAttributes      current = (TSExtentMgmtAttributes)tsExtentMgmt.getCurrentAttributes();
		// Starting empty means a connection that fails both version checks yields "".
		String                      sql = "";
		Tablespace                  tablespace = (Tablespace)tsExtentMgmt.getParentAdminObject();

		if (tablespace.getEMConnection().isVersionEqualOrHigher("8.1"))
		{
			sql += getExtentMgmtClause(current, tsExtentMgmt);
		}

		// The two checks are independent, so when both pass the extent clause comes first, e.g. "
		// EXTENT MANAGEMENT LOCAL UNIFORM SIZE ..." followed by the segment clause.
		if (tablespace.getEMConnection().isVersionEqualOrHigher("8.2"))
		{
			sql += getSegmentSpaceMgmtClause(current, tsExtentMgmt);
		}

		return sql;
    }
    public String getEditSQL(BaseAdminObject object)
    {
        return null;
    }
    protected String getExtentMgmtClause(TSExtentMgmtAttributes  currentExtAttr, TSExtentMgmt tsExtentMgmt)
    {
		String  clause = "";
		if (currentExtAttr.m_bLocal)
		{
			// A locally managed undo tablespace gets no extent clause, so the method returns "".
			if (tsExtentMgmt.getTablespaceAttributes().m_bUndo == false)
			{
				clause = " EXTENT MANAGEMENT LOCAL";
				// 1 = uniform allocation
				if (currentExtAttr.m_allocation == 1)
				{
				    clause += " UNIFORM";
				    // -1 means no size was given, which leaves a bare " UNIFORM".
				    if (currentExtAttr.m_uniAllocSize != -1)
				        clause += (" SIZE " + StorageClauseSQLGeneratorNLS.sizeClause(currentExtAttr.m_uniAllocSize, currentExtAttr.m_uniAllocSizeUnit));
				}
			}
		}
		else
		{
			clause = " EXTENT MANAGEMENT DICTIONARY";
		}
		return clause;
    }

    protected String getSegmentSpaceMgmtClause(TSExtentMgmtAttributes  currentExtAttr, TSExtentMgmt tsExtentMgmt)
    {
		String  clause = "";
		// Dictionary-managed, temporary and undo tablespaces all get "". Because both pieces carry
		// spaces, the result reads " SEGMENT SPACE MANAGEMENT  AUTO ".
		if (currentExtAttr.m_bLocal && !tsExtentMgmt.getTablespaceAttributes().m_bTemp && !tsExtentMgmt.getTablespaceAttributes().m_bUndo)
		{
			clause = " SEGMENT SPACE MANAGEMENT ";
			if (currentExtAttr.m_bAutoSegmentMgmt)
			{
			    clause += " AUTO ";
			}
			else
			{
			    clause += " MANUAL ";
			}
		}
		return clause;
    }


}
