/*
 * Reads ASM user-group data for one disk group and fills UserGroupAttributes from it. Callers get
 * the shared instance from getInstance, then call initialize for an existing group (members, then
 * users not yet members) or initCreating for a new one (every user of the disk group, plus the
 * disk group type). The two getters that take a list of group numbers turn comma separated numbers
 * into group names through one bound query. Each query method logs and swallows its own failures,
 * so callers receive empty or partial results rather than exceptions.
 */
package oracle.sysman.emo.adm.osm;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.StringTokenizer;

import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.EMObjectInitializer;

import org.apache.log4j.Category;

/**
 * This class gets the user group specific values (users, members and disk
 * group type) of a disk group.
 * 
 * 
 */
public class UserGroupsInitializer extends EMObjectInitializer implements
		OsmConst
{

	/**
	 * Logging category.
	 */
	private static Category s_log = Category
			.getInstance("osm.FilesInitializer");

	private static UserGroupsInitializer s_instance = null;

	/**
	 * Returns the shared instance, creating it on first use.
	 * 
	 * @return the single instance of the UserGroupsInitializer
	 */
	public static UserGroupsInitializer getInstance()
	{
		// Created lazily on the first call; later calls return the same object.
		if (s_instance == null)
		{
			s_instance = new UserGroupsInitializer();
		}
		return s_instance;
	}

	/**
	 * Performs initialization for an existing user group. Specifically, this
	 * involves executing SQL queries in order to obtain the list of member
	 * users and the list of users still available for the group.
	 * 
	 * @param attr
	 *            attributes of the user group
	 */
	@Override
	public void initialize(Attributes attr, EMConnection conn)
			throws AdminObjectException
	{

		((UserGroupAttributes) attr).m_selectedUsers = getSelectedUsers(attr,
				conn);
		((UserGroupAttributes) attr).m_availableUsers = getAvailableUsers(attr,
				conn);
	}
 
	/**
	 * For a group being created there are no members yet, so every user of the disk group counts
	 * as available and the selected list is left untouched.
	 */
	public void initCreating(Attributes attr, EMConnection conn)
	{

		((UserGroupAttributes) attr).m_availableUsers = getAllUsers(attr, conn);
		((UserGroupAttributes) attr).m_dgType = getDiskGroupType(attr, conn);

	}

	protected ArrayList getAllUsers(Attributes attr, EMConnection conn)
	{

		UserGroupAttributes uAttr = (UserGroupAttributes) attr;
		ArrayList users = new ArrayList();

		PreparedStatement stmt = null;
		ResultSet result = null;

		try
		{
			// Users are scoped to the disk group by joining on group_number and matching the disk
			// group name bound below.
			stmt = conn
					.prepareStatement("select os_name from v$asm_user u, v$asm_diskgroup dg "
							+ " where u.group_number = dg.group_number "
							+ "   and dg.name = ? " + " /* EM */");

			stmt.setString(1, uAttr.diskgroupName);

			result = stmt.executeQuery();

			while (result.next())
			{
				// Each user becomes an entry whose "text" and "value" are both the OS user name,
				// the shape the list widgets read.
				DictionaryData data = new DictionaryData();
				data.put("text", result.getString(1));
				data.put("value", result.getString(1));
				users.add(data);
			}
		}
		catch (Exception e)
		{
			// Errors are logged only, so the caller gets whatever rows were read before the
			// failure, possibly an empty list.
			s_log.error(e.getMessage(), e);
		}
		finally
		{
			JDBCUtil.close(stmt, result);
		}

		return users;

	}

	protected ArrayList getSelectedUsers(Attributes attr, EMConnection conn)
	{

		ArrayList users = new ArrayList();

		PreparedStatement stmt = null;
		ResultSet result = null;

		try
		{
			// Members are found through the membership view, matching both member number and
			// incarnation against the user view.
			stmt = conn
					.prepareStatement(" select u.os_name from v$asm_usergroup_member ugm, v$asm_user u, v$asm_diskgroup dg where ugm.group_number = dg.group_number "
							+ " and dg.group_number = u.group_number  and dg.name = ? "
							+ " and usergroup_number=? "
							+ " and ugm.member_number=u.user_number and ugm.member_incarnation=u.incarnation /* EM */");

			stmt.setString(1, ((UserGroupAttributes) attr).diskgroupName);
			// The user group number from the attributes selects which group's members are
			// returned.
			stmt.setInt(2, ((UserGroupAttributes) attr).groupno);

			result = stmt.executeQuery();

			while (result.next())
			{
				DictionaryData data = new DictionaryData();
				data.put("text", result.getString(1));
				data.put("value", result.getString(1));
				users.add(data);
			}
		}
		catch (Exception e)
		{
			s_log.error(e.getMessage(), e);
		}
		finally
		{
			JDBCUtil.close(stmt, result);
		}

		return users;

	}
	
	private String getDiskGroupType(Attributes attr, EMConnection conn) {
		PreparedStatement stmt = null;
		ResultSet result = null;
		String type = null;
		try {
			// Reads the TYPE column of the disk group with the given name.
			stmt = conn.prepareStatement("SELECT TYPE " + "FROM V$ASM_DISKGROUP_STAT " + "WHERE NAME = ? /* EM */");
			stmt.setString(1, ((UserGroupAttributes) attr).diskgroupName);
			result = stmt.executeQuery();
			boolean first = true;
			// If several rows match, the last one read wins; with no rows or on failure the method
			// returns null.
			while (result.next()) {
				type = result.getString(1);
			}
		}
		catch (Exception e)
		{
			s_log.error(e.getMessage(),e);
		} finally {
			JDBCUtil.close(stmt, result);
		}
		return type;
	}

	/**
	 * Depends on m_selectedUsers already being filled, which is why initialize sets the selected
	 * users before calling this.
	 */
	private ArrayList getAvailableUsers(Attributes attr, EMConnection conn)
	{

		UserGroupAttributes userAttr = (UserGroupAttributes) attr;

		ArrayList availUsers = new ArrayList();
		// Runs a second query for the full user list, then keeps only those not found among the
		// members; with no members every user is available.
		ArrayList allUsers = getAllUsers(attr, conn);

		int size = allUsers.size();

		for (int i = 0; i < size; i++)
		{
			DictionaryData data = (DictionaryData) allUsers.get(i);
			if (!containsData(userAttr.m_selectedUsers, data))
			{
				// add this to the Available list
				availUsers.add(data);
			}
		}

		return availUsers;
	}

	/**
	 * Linear scan that returns true at the first entry judged equal and false for an empty list.
	 */
	private boolean containsData(ArrayList list, DictionaryData data)
	{
		for (int i = 0; i < list.size(); i++)
		{
			DictionaryData item = (DictionaryData) list.get(i);

			if (((String) item.selectValue(null, "text"))
					.equals((String) data.selectValue(null,
							"text"))
					&& ((String) item.selectValue(null, "value"))
							.equals((String) item.selectValue(null,
									"value")))
			{
				return true;
			}
		}

		return false;
	}
	
    /**
     * Returns a comma separated String of names of given user groups.
     * @param diskgrp
     * @param groupNos The user group numbers.
     * @return the escaped group names separated by ", "
     */
    public String getCommaSeparatedGroups(String diskgrp, String groupNos, EMConnection conn) {
    	String groupNames = "";
    	StringBuffer groupNamePlaceHolder = new StringBuffer();
        // Only countTokens is called in the loop below, so no tokens are consumed and they remain
        // for binding later. For "3,7" the loop builds "?,?".
        StringTokenizer userGroups = new StringTokenizer(groupNos, ",");
        for(int i=0; i<userGroups.countTokens(); i++) {
        	if(i== 0 ) {
        		groupNamePlaceHolder.append("?");
        	} else {
        		groupNamePlaceHolder.append(",?");
        	}    		
        }
        
        // The first binding supplies the IN list placeholders and the second a single placeholder
        // for the disk group name.
        String[] bindings = {groupNamePlaceHolder.toString(), "?"};
        String sql = OSMSQLList.toString("select ug.name from v$asm_usergroup ug, " +
        		" v$asm_diskgroup dg where ug.usergroup_number in (%s) and " +
        		"ug.group_number=dg.group_number and dg.name=%s /* EM */", bindings);

        PreparedStatement stmt = null;
        ResultSet result = null;                
        try {
            stmt = conn.prepareStatement(sql);
            
            // Group numbers are bound as ints at positions 1..n and the disk group name at n+1;
            // for "3,7" that is 3, 7 and then the name at 3. A token that is not an integer (for
            // example " 7" with a space) makes parseInt throw before the query runs, and the catch
            // returns an empty string.
            int j=1;
            while(userGroups.hasMoreTokens()) {
                stmt.setInt(j++, Integer.parseInt(userGroups.nextToken()));
            }
            
            stmt.setString(j, diskgrp);
            
            result = stmt.executeQuery();
                        
            // Names are joined with ", " in the order the database returns them, since the query
            // has no ORDER BY; single quotes are doubled but no outer quotes are added.
            boolean firstUG = true;
            while (result.next()) {
                if(firstUG) {
                    firstUG = false;
                } else {
                    groupNames +=", ";
                }
                // escape single quotes
                groupNames += getSqlComplaintObject(result.getString(1));
            }
        }
        catch (Exception e){
            s_log.error(e.getMessage(), e);

        } finally {
            JDBCUtil.close(stmt, result);
        }
        return groupNames;
    }
    
    /**
     * Returns a comma separated quoted String of names of given user groups that is useful in
     * SQL IN clause. 
     * @param diskgrp
     * @param groupNos The user group numbers.
     * @return the quoted, escaped group names separated by ", "
     */
    public String getQuotedGroups(String diskgrp, String groupNos, EMConnection conn) {
    	// Same lookup and binding as getCommaSeparatedGroups; only the output format differs.
    	String groupNames = "";
    	StringBuffer groupNamePlaceHolder = new StringBuffer();
        StringTokenizer userGroups = new StringTokenizer(groupNos, ",");
        for(int i=0; i<userGroups.countTokens(); i++) {
        	if(i== 0 ) {
        		groupNamePlaceHolder.append("?");
        	} else {
        		groupNamePlaceHolder.append(",?");
        	}    		
        }
        
        String[] bindings = {groupNamePlaceHolder.toString(), "?"};
        String sql = OSMSQLList.toString("select ug.name from v$asm_usergroup ug, " +
        		" v$asm_diskgroup dg where ug.usergroup_number in (%s) and " +
        		"ug.group_number=dg.group_number and dg.name=%s /* EM */", bindings);

        PreparedStatement stmt = null;
        ResultSet result = null;                
        try {
            stmt = conn.prepareStatement(sql);
            
            int j=1;
            while(userGroups.hasMoreTokens()) {
                stmt.setInt(j++, Integer.parseInt(userGroups.nextToken()));
            }
            
            stmt.setString(j, diskgrp);
            
            result = stmt.executeQuery();
            
            
            // Each escaped name is wrapped in single quotes, so names ab and c'd yield 'ab',
            // 'c''d', ready for an SQL IN list.
            boolean firstUG = true;
            while (result.next()) {
                if(firstUG) {
                    firstUG = false;
                } else {
                    groupNames +=", ";
                }
                // escape single quotes
                groupNames += "'"+getSqlComplaintObject(result.getString(1))+"'";
            }
        }
        catch (Exception e){
            s_log.error(e.getMessage(), e);

        } finally {
            JDBCUtil.close(stmt, result);
        }
        return groupNames;
    }
    
    /**
     * Escapes single quotes for use in SQL by doubling them.
     * @param object
     * @return the string with single quotes doubled
     */
    private String getSqlComplaintObject(String object) {
        // SQL complaints with single quotes
        if(object.indexOf("'") >= 0) {
            StringBuffer sqlObjects = new StringBuffer();
            // The limit -1 keeps trailing empty pieces, so a quote at the end is still doubled:
            // "a'b'" splits into "a", "b", "" and becomes "a''b''".
            String[] objectArray = object.split("'", -1);
            for (byte j=0; j< objectArray.length-1; j++) {
                sqlObjects = sqlObjects.append(objectArray[j]+"''");                
            }
            // The last piece is appended without a quote pair, since the number of quotes is one
            // less than the number of pieces.
            sqlObjects = sqlObjects.append(objectArray[objectArray.length-1]);
            return sqlObjects.toString();
        }
        // otherwise return same object
        return object;
    }
    

}
