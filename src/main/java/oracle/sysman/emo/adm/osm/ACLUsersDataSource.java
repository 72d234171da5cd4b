/*
 * Loads the password-file users from V$PWFILE_USERS into a two-column table of user name and
 * privilege summary, then sorts it on the user column. initialize needs m_emConnection to be set
 * first and fills rows in query order through addRows and setDataAt. getRoleStr turns the three
 * privilege flags into one comma-separated string, and getSelectedUserPrivileges splits that
 * string back into tokens. The selection helpers read whichever rows the table marks as selected.
 */
package oracle.sysman.emo.adm.osm;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class ACLUsersDataSource extends TableDataSource implements OsmConst
{
	public static final int S_NUM_COLS= 2;
	private static final	int S_USER_COLUMN_IDX	  	= 0;
	private static final	int S_PRIVILEGE_COLUMN_IDX		= 1;

	public static final String S_USER_COLUMN 	     = "user";
	public static final String S_PRIVILEGE_COLUMN    = "privilege";
	public static final String S_SORT_DISK_COLUMN		   = "sortUser";
	public static final String S_SORT_FAIL_COLUMN		   = "sortPrivilege";

	private static final int[] m_columnTypes = new int[] {
			0, 0 };

	/**
	 * Column ids passed to the superclass, mapped to their positions: "user" is 0 and "privilege"
	 * is 1.
	 */
	private static final HashMap s_colIndexMap = new HashMap(S_NUM_COLS);

	/**
	 * Maps the sort key names to the same column positions, so "sortUser" sorts column 0 and
	 * "sortPrivilege" sorts column 1.
	 */
	private static final HashMap s_sortIndexMap;

	static
	{
		s_colIndexMap.put(S_USER_COLUMN, new Integer(S_USER_COLUMN_IDX));
		s_colIndexMap.put(S_PRIVILEGE_COLUMN, new Integer(S_PRIVILEGE_COLUMN_IDX));



		s_sortIndexMap = new HashMap(2);
		s_sortIndexMap.put(S_SORT_DISK_COLUMN, new Integer(S_USER_COLUMN_IDX));
		s_sortIndexMap.put(S_SORT_FAIL_COLUMN, new Integer(S_PRIVILEGE_COLUMN_IDX));

	}

	public ACLUsersDataSource()
	{
		super(null, m_columnTypes, s_colIndexMap, s_sortIndexMap);
	}

	public void initialize() throws AdminObjectException, SQLException
	{
		PreparedStatement stmt = null;

		ResultSet			result = null;

		// Nothing can be loaded without a connection, so the method fails at once rather than
		// meeting a null inside the try.
		if (m_emConnection == null)
			throw new SQLException("No OSM Connection Available");


		try
		{
			stmt = m_emConnection.prepareStatement("SELECT username, sysdba, sysoper, sysasm FROM V$PWFILE_USERS /* EM */");

			result = stmt.executeQuery();

			String				user;
			String				sysDba;
			String				sysOper;
			String				sysAsm;

			int					col = 0;
			int					row = 0;
			String				role = "";

			while((result != null) && result.next())
			{
				user		= result.getString(1);
				sysDba 		= result.getString(2);
				sysOper 	= result.getString(3);
				sysAsm 		= result.getString(4);


				// add one row of data
				addRows(1);

				// add a value for the first column

				setDataAt(row, col, user);

				// add a value for the 2nd column
				col++;

				// The privilege cell holds the combined role string, for example "SYSDBA, SYSASM",
				// rather than the three raw flags.
				setDataAt(row, col, getRoleStr(sysDba, sysOper, sysAsm));

				// move to the next row
				row++;
				// Resetting col makes each new row start writing again at column 0.
				col = 0;
			}
		}
		catch (SQLException e)
		{
			// The error is logged and rethrown as an AdminObjectException that carries only the
			// SQLException's message.
			s_log.error("initialize", e);

			throw new AdminObjectException(e.getMessage());
		}
		finally
		{
			// Runs on success and on failure, so the statement and result set are closed either
			// way.
			JDBCUtil.close(stmt, result);
		}

		// The column sort status is set up before the sort on column 0 that follows.
		initializeColumnSortStatus();

		// sort by the first column
		sort(0, true);
	}

	/**
	 * Boolean.valueOf is true only for "true" in any case, so null or any other text counts as
	 * false. For example, "TRUE", "FALSE" and "true" give "SYSDBA, SYSASM", and three false flags
	 * give "".
	 */
	private String getRoleStr(String sysdba, String sysoper, String sysasm)
	{
		boolean isSysDba= Boolean.valueOf(sysdba).booleanValue();
		boolean isSysOper= Boolean.valueOf(sysoper).booleanValue();
		boolean isSysAsm= Boolean.valueOf(sysasm).booleanValue();
		String roleStr = "";

		if(isSysDba)
			roleStr += "SYSDBA";

		if(isSysOper)
		{
			// A separator is added only when a role is already present, so the string never begins
			// with ", ".
			if(roleStr.trim().length() > 0)
				roleStr += ", ";

			roleStr += "SYSOPER";
		}

		if(isSysAsm)
		{
			if(roleStr.trim().length() > 0)
				roleStr += ", ";

			roleStr += "SYSASM";
		}

		return roleStr;
	}

	/**
	 * Returns the user of the first selected row in row order.
	 */
	public String getSelectedUser()
	{
		Vector list = getSelectedUsersList();

		return (String)list.elementAt(0);
	}


	/**
	 * Collects the column 0 value of each selected row in row order, and returns an empty Vector
	 * when no row is selected.
	 */
	public Vector getSelectedUsersList()
	{
		Vector list = new Vector();

		for(int i=0; i<getRowCount(); i++)
			if(getSelected(i))
				list.add(getDataAt(i, 0));

		return list;
	}

	/**
	 * When several rows are selected, the privileges of the last selected row are used. The
	 * tokenizer splits on both comma and space, so "SYSDBA, SYSOPER" becomes [SYSDBA, SYSOPER].
	 */
	public ArrayList getSelectedUserPrivileges()
	{
		int		numRows = getRowCount();
		String	priv = null;

		for(int i=0; i<numRows; i++)
			if(getSelected(i))
				priv = (String)getDataAt(i, 1);

		StringTokenizer		tokenizer = new java.util.StringTokenizer(priv, ", ");
		ArrayList			privlegeList = new ArrayList();

		while (tokenizer.hasMoreTokens())
			privlegeList.add(tokenizer.nextToken());

		return privlegeList;
	}
}
