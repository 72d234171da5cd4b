package oracle.sysman.emo.adm.osm;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.conn.DBMetaConnection;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

/**
 * 
 * Contains data that is displayed in the user groups table of a disk group:
 * group name, owner, members, edit link and user group number. It extends
 * TableDataSource.
 * 
 */

public class UserGroupsDataSource extends TableDataSource implements OsmConst
{

	// 4 for uiinfo
	public static final  int S_NUM_COLS = 5;

	public String diskGroup="";
	// table column names
	private static final String S_GROUP_COLUMN = "group";

	private static final String S_OWNER_COLUMN = "owner";

	private static final String S_MEMBERS_COLUMN = "members";

	private static final String S_EDITLINK_COLUMN = "editLink";
	
	private static final String S_GROUPNO_COLUMN = "groupno";
	// table column indexes
	// corresponding to each column
	private static final int S_GROUP_COLUMN_IDX = 0;

	private static final int S_OWNER_COLUMN_IDX = 1;

	private static final int S_MEMBERS_COLUMN_IDX = 2;

	private static final int S_EDITLINK_COLUMN_IDX = 3;
	
	private static final int S_GROUPNO_COLUMN_IDX = 4;

	// column names using in order to sort
	// the data in the table for each column
	// UIInfo Columns have no sort
	private static final String S_SORT_GROUP_COLUMN = "sortGroup";

	private static final String S_SORT_OWNER_COLUMN = "sortOwner";

	private static final String S_SORT_MEMBERS_COLUMN = "sortMembers";

	// array of data types corresponding to
	// data in every column
	private static final int[] m_columnTypes =
	{ 0, 0, 0, 0, 5 };

	// a mapping of column names to column indexes
	private static final HashMap s_colIndexMap = new HashMap(S_NUM_COLS);

	// a mapping of sort column names to
	// corresponding column indexes
	private static final HashMap s_sortIndexMap;
	static
	{
		// Keys are the column names used by the table; each maps to the matching index, so the
		// names and indexes above must stay in step.
		s_colIndexMap.put(S_GROUP_COLUMN, new Integer(S_GROUP_COLUMN_IDX));
		s_colIndexMap.put(S_OWNER_COLUMN, new Integer(S_OWNER_COLUMN_IDX));
		s_colIndexMap.put(S_MEMBERS_COLUMN,
				new Integer(S_MEMBERS_COLUMN_IDX));
		s_colIndexMap.put(S_EDITLINK_COLUMN, new Integer(S_EDITLINK_COLUMN_IDX));
		s_colIndexMap.put(S_GROUPNO_COLUMN, new Integer(S_GROUPNO_COLUMN_IDX));
		
		// Only group, owner and members can be sorted; the edit link and group number columns have
		// no sort key.
		s_sortIndexMap = new HashMap(5);
		s_sortIndexMap.put(S_SORT_GROUP_COLUMN, new Integer(
				S_GROUP_COLUMN_IDX));
		s_sortIndexMap.put(S_SORT_OWNER_COLUMN,
				new Integer(S_OWNER_COLUMN_IDX));
		s_sortIndexMap.put(S_SORT_MEMBERS_COLUMN,
				new Integer(S_MEMBERS_COLUMN_IDX));
		
	}

	/**
	 * Instantiate this object and set column types, column index mapping and
	 * column sort index mapping.
	 * 
	 * @param diskGroup
	 *            name of the disk group whose user groups are shown
	 */
	public UserGroupsDataSource( String diskGroup)
	{
		// The column types, index map and sort map are shared statics, so every instance describes
		// the same five columns.
		super(null, m_columnTypes, s_colIndexMap, s_sortIndexMap);
		this.diskGroup = diskGroup;
	}

	/**
	 * Will get all the user groups information and store in memory. The table model
	 * queries this data to display in the table.
	 */
	public void initialize() throws AdminObjectException, SQLException
	{
		PreparedStatement stmt = null;
		ResultSet result = null;
		PreparedStatement stmt1 = null;
		ResultSet result1 = null;

		// Fails fast before any query when no connection exists, so no rows are ever added in that
		// case.
		if (m_emConnection == null)
		{
			throw new SQLException("No OSM Connection Available");
		}

		try
		{

			// The left outer join keeps user groups whose owner has no matching user row; the
			// owner column is then null.
			String sql="Select ug.name, u.os_name, ug.usergroup_number " 
				+" from  v$asm_usergroup ug left outer join v$asm_user u on "
				+"( ug.owner_number  =u.user_number and ug.owner_incarnation =u.incarnation and ug.group_number =u.group_number) "
				+"where ug.group_number = (select group_number from v$asm_diskgroup where name=?) "
				+" /* EM */";
			stmt = m_emConnection.prepareStatement(sql);

			stmt.setString(1, diskGroup);
			result = stmt.executeQuery();

			int col = 0;
			int row = 0;

			while (result != null && result.next())
			{
				// Each row is grown by one before its cells are set, so setDataAt always writes
				// inside the current row count.
				addRows(1);
				// group Name
				setDataAt(row, col, result.getString(1));
				col++;
				// owner
				setDataAt(row, col, result.getString(2));
				String members = "";
 
				// A second query runs per user group to collect its members, while the outer
				// result set is still open.
				stmt1 = m_emConnection
						.prepareStatement(" select u.os_name from v$asm_usergroup_member ugm, v$asm_user u, v$asm_diskgroup dg where ugm.group_number = dg.group_number " + 
								" and dg.group_number = u.group_number  and dg.name = ? " + 
								" and usergroup_number=? " + 
								" and ugm.member_number=u.user_number and ugm.member_incarnation=u.incarnation /* EM */");
				stmt1.setString(1, diskGroup);
				// Column 3 of the outer query is the user group number, which selects the members
				// of this group.
				stmt1.setInt(2, result.getInt(3));
				result1 = stmt1.executeQuery();
				boolean isFirst=true;
				// Members are joined with "," and no spaces, e.g. "a,b,c"; a group with no members
				// keeps the empty string.
				while (result1!=null && result1.next()) 
				{
					if(isFirst)
					{
						members=result1.getString(1);
						isFirst=false;
					}
					else
					{
						members+=","+result1.getString(1);
					}
				}
				// Closed inside the loop so each row's statement is released before the next one
				// is prepared.
				JDBCUtil.close(stmt1, result1);
				stmt1 = null;
				result1 = null;
				
				// members
				col++;
				setDataAt(row, col, members);
								
				
				// edit link
				col++;
				setDataAt(row, col, getEditLink(result.getString(1), result
						.getInt(3)));
				// user group number
				col++;
				setDataAt(row, col, new Integer(result.getInt(3)));
				
				
				row++;
				// Resets the column for the next row; cells are written in the order group, owner,
				// members, edit link, number.
				col = 0;
			}
		}
		catch (SQLException e)
		{
			s_log.error("initialize", e);
			// SQL errors are logged and rethrown as AdminObjectException, so sorting below is
			// skipped on failure.
			throw new AdminObjectException(e.getMessage());
		}
		finally
		{
			JDBCUtil.close(stmt1, result1);
			JDBCUtil.close(stmt, result);
		}

		// Sort state is set up only after all rows are loaded, since sorting reads the row count.
		this.initializeColumnSortStatus();
		// getRowCount returns getRow's size, so getRows
		// must be initialized
		// by the derived's initialize method before call
		// sort
		sort(0, true);
	}


	private String getLoginRole()
	{

		// The target name and type come from the request parameters "target" and "type".
		HttpServletRequest request = m_pageInfo.getServletRequest();
		request.getSession();

		String targetName = request.getParameter("target");
		String targetType = request.getParameter("type");

		String loginRole = null;
		DBMetaConnection metaConn = null;

		EMSecurityContext sm = EMSecurityContext.getSecurityContext();
		metaConn = (DBMetaConnection) sm.getTargetConnection(targetName,
				targetType);
		// With no target connection the role stays null, which makes getEditLink return null.
		if (metaConn != null)
		{
			loginRole = metaConn.getRole();           
		}

		return loginRole;
	}

	// For edit link
	public String getEditLink(String mname,int groupno)
	{
		Hashtable params = new Hashtable();

		params.put("oname", diskGroup);

		params.put("mname", mname);
		params.put("groupno", groupno+"");
		params.put("event", "edit");
		String url = null;

		String loginRole = getLoginRole();

		// Only a SYSASM or SYSDBA login, compared ignoring case, gets an edit link; any other role
		// gets null.
		if (loginRole != null && (loginRole.equalsIgnoreCase("sysasm") || loginRole.equalsIgnoreCase("sysdba")))
		{
			url = OsmUtil.getURL("/console/database/osm/userGroupsAdmin",
					getPageProperties(), params);
		}
		return url;
	}

        /**
         * Returns the list of user groups selected in the data source.
         * @return comma separated user group numbers of the selected rows
         */
        public String getSelectedUserGroups() {
            // Returns the numbers in row order, e.g. rows 0 and 2 selected with numbers 3 and 7
            // give "3,7"; none selected gives "".
            int numRows = this.getRowCount();
            String userGroups = "";
            boolean firstUG = true;
            for(int i=0; i<numRows; i++) {
                if(this.getSelected(i)) {
                    if(firstUG) {
                        firstUG = false;
                    } else {
                        userGroups+=",";
                    }
                    userGroups+=getDataAt(i, S_GROUPNO_COLUMN_IDX);
                }
            }
            return userGroups;
        }
}
