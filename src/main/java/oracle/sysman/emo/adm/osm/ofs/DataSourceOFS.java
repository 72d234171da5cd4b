/*
 * Reads file-system, volume, snapshot and tag details from the v$asm views, plus a host OS
 * property from the mgmt tables, through the EMConnection held by each instance. Most public
 * getters pass one of the SQL constants to getResultObject. That method binds one or two string
 * parameters, reads only the first row, and chooses how to map it by comparing the SQL text with
 * those constants. getAcfsMountPointList collects one column over all rows. getSearchTagList
 * builds its own WHERE clause from tag and directory lists and groups the returned tags by path. A
 * connection must be set before any query runs, and credentials, a resource bundle and a
 * RemoteHostOperation are carried as settable state.
 */
package oracle.sysman.emo.adm.osm.ofs;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.rsc.osm.ofs.OfsObjectMsg;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class DataSourceOFS
{
	/**
	 * Same layout as SQL_DATE_FORMAT, written in Java pattern syntax; the snapshot queries format
	 * CREATE_TIME with the SQL form, so the text they return fits this pattern.
	 */
	public final static String JAVA_DATE_FORMAT = "MM-dd-yyyy HH:mm:ss";
	public final static String SQL_DATE_FORMAT = "MM-dd-yyyy hh24:mi:ss";

	/**
	 * Inner-joins the file system, its volume, the volume's disk group and the summed v$asm_file
	 * space of the volume, filtered by f.FS_NAME. The per-device snapshot count is outer-joined
	 * and decoded to 0 when a device has no snapshots. getResultObject reads columns 1 to 14 by
	 * position, so their order must not change.
	 */
	public final static String SQL_MOUNTED_OFS = 
		"select " +
			"v.MOUNTPATH, " +
			"f.STATE, " +
			"f.TOTAL_SIZE/1024, " +
			"f.TOTAL_FREE/1024, " +
			"decode(f.num_vol, null, 0, 1) Mounted, " +
			"v.VOLUME_NAME, " +
			"v.VOLUME_DEVICE, " +
			"v.SIZE_MB/1024, " +
			"d.NAME, " +
			"d.USABLE_FILE_MB/1024, " +
			"ov.VOL_LABEL, " +
			"s.space, " +
			"decode(sn.nSnap, null, 0, sn.nSnap), " +
			"f.TOTAL_SNAP_SPACE_USAGE " +
		"from " +
			"v$asm_filesystem f, " +
			"v$asm_acfsvolumes ov, " +
			"v$asm_volume v, " +
			"v$asm_diskgroup d, " +
			"(select " +
				"v.group_number group_number, " +
				"v.file_number file_number, " +
				"sum(af.space)/1024/1024/1024 space " +
			"from " +
				"v$asm_volume v, " +
				"v$asm_file af " +
			"where " +
				"v.group_number = af.group_number " +
				"and v.file_number=af.file_number " +
			"group by " +
				"v.group_number, " +
				"v.file_number) s, " +
			"(select " +
				"vol_device, " +
				"COUNT(1) as nSnap " +
			"from " +
				"v$asm_acfssnapshots " +
			"group by " +
				"vol_device) sn " +
		"where " +
			"sn.VOL_DEVICE(+)=v.VOLUME_DEVICE " +
			"and v.group_number=s.group_number " +
			"and v.file_number=s.file_number " +
			"and ov.FS_NAME=f.FS_NAME " +
			"and v.VOLUME_DEVICE=ov.VOL_DEVICE " +
			"and d.GROUP_NUMBER=v.GROUP_NUMBER " +
			"and f.FS_NAME=?";
	/**
	 * Same fourteen columns as SQL_MOUNTED_OFS but keyed by volume device. The (+) markers make
	 * the acfsvolumes and filesystem joins optional, so a volume with no file system still yields
	 * a row whose file-system columns are null and whose Mounted column decodes to 0.
	 */
	public final static String SQL_OFS_VOLDEV =
		"select " +
			"v.MOUNTPATH, " +
			"f.STATE, " +
			"f.TOTAL_SIZE/1024, " +
			"f.TOTAL_FREE/1024, " +
			"decode(f.num_vol, null, 0, 1) Mounted, " +
			"v.VOLUME_NAME, " +
			"v.VOLUME_DEVICE, " +
			"v.SIZE_MB/1024, " +
			"d.NAME, " +
			"d.USABLE_FILE_MB/1024, " +
			"ov.VOL_LABEL, " +
			"s.space, " +
			"decode(sn.nSnap, null, 0, sn.nSnap), " +
			"f.TOTAL_SNAP_SPACE_USAGE " +
		"from " +
			"v$asm_filesystem f, " +
			"v$asm_acfsvolumes ov, " +
			"v$asm_volume v, " +
			"v$asm_diskgroup d, " +
			"(select " +
				"v.group_number group_number, " +
				"v.file_number file_number, " +
				"sum(af.space)/1024/1024/1024 space " +
			"from " +
				"v$asm_volume v, " +
				"v$asm_file af " +
			"where " +
				"v.group_number = af.group_number " +
				"and v.file_number=af.file_number " +
			"group by " +
				"v.group_number, " +
				"v.file_number) s, " +
			"(select " +
				"vol_device, " +
				"COUNT(1) as nSnap " +
			"from " +
				"v$asm_acfssnapshots " +
			"group by " +
				"vol_device) sn " +
		"where " +
			"sn.VOL_DEVICE(+)=v.VOLUME_DEVICE " +
			"and v.group_number=s.group_number " +
			"and v.file_number=s.file_number " +
			"and f.FS_NAME(+)=ov.FS_NAME " +
			"and ov.VOL_DEVICE(+)=v.VOLUME_DEVICE " +
			"and d.GROUP_NUMBER=v.GROUP_NUMBER " +
			"and v.VOLUME_DEVICE=?";
	/**
	 * Binds target type, then target name; it joins the target to its host through host_name and
	 * returns the host's 'OS' property as column 1, the only column getTargetOS reads.
	 */
	public final static String SQL_OS_PROPERTIES =
		"SELECT p.property_value, os.name, os.base_version FROM mgmt$os_summary os, mgmt_targets t, mgmt_targets h, mgmt_target_properties p WHERE t.target_type = ? AND h.target_type   = 'host' AND t.host_name     = h.target_name AND os.host         = h.target_name AND p.target_guid   = h.target_guid AND p.property_name = 'OS' AND t.target_name   = ?";
	public final static String SQL_SNAPSHOT_COUNT =
		"SELECT count(*) from v$asm_acfssnapshots where VOL_DEVICE=?";
	/**
	 * VOL_DEVICE appears twice, in the MAX subquery and in the outer filter, which is why
	 * getResultObject repeats parameter 1 into slot 2 here. Several snapshots sharing the latest
	 * time yield several rows, and only the first is used.
	 */
	public final static String SQL_LAST_SNAPSHOT =
		"SELECT FS_NAME, SNAP_NAME, NVL(to_char(CREATE_TIME, '" + SQL_DATE_FORMAT + "'), '') from v$asm_acfssnapshots a, (select MAX(CREATE_TIME) as dDate from v$asm_acfssnapshots where VOL_DEVICE=?) b where a.VOL_DEVICE=? and a.CREATE_TIME = b.dDate";
	/**
	 * Mirror of SQL_LAST_SNAPSHOT using MIN, with the same double binding of the device.
	 */
	public final static String SQL_OLDEST_SNAPSHOT =
		"SELECT FS_NAME, SNAP_NAME, NVL(to_char(CREATE_TIME, '" + SQL_DATE_FORMAT + "'), '') from v$asm_acfssnapshots a, (select MIN(CREATE_TIME) as dDate from v$asm_acfssnapshots where VOL_DEVICE=?) b where a.VOL_DEVICE=? and a.CREATE_TIME = b.dDate";
	/**
	 * Binds device, then snapshot name; PARENT and TyPE are selected only here and fill the parent
	 * name and read-only flag.
	 */
	public final static String SQL_GET_SNAPSHOT =
		"SELECT FS_NAME, SNAP_NAME, NVL(to_char(CREATE_TIME, '" + SQL_DATE_FORMAT + "'), ''), PARENT, TyPE from v$asm_acfssnapshots where VOL_DEVICE=? and SNAP_NAME = ?";	
	/**
	 * Has no placeholder, so getResultObject runs it without binding anything.
	 */
	public final static String SQL_MOUNTED_ACFS_COUNT =
		"SELECT count(*) from v$asm_filesystem";
	public final static String SQL_ACFS_MOUNT_POINT_LIST =
		"SELECT FS_NAME from v$asm_filesystem ORDER BY 1";
	/**
	 * Left open on purpose: the text ends inside the IN subquery, and getSearchTagList appends the
	 * WHERE clause and the closing parenthesis before ORDER BY.
	 */
	public final static String SQL_TAG_LIST =
		"SELECT distinct TAG_NAME, PATH_NAME from v$asm_acfstag where PATH_NAME in (SELECT PATH_NAME from v$asm_acfstag ";
	/**
	 * No placeholder and excluded from binding like SQL_MOUNTED_ACFS_COUNT, but its count comes
	 * back through getString rather than getInt.
	 */
	public final static String SQL_TAG_COUNT =
		"SELECT count(*) from v$asm_acfstag";
	public final static String SQL_TAG_COUNT_ACFS =
		"SELECT count(*) from v$asm_acfstag where FS_NAME=?";

	private String sHostUserName = "";
	private String sHostUserPassword = "";
	private String sRootUserName = "";
	private String sRootUserPassword = "";
	private EMConnection conn = null;
	/**
	 * Must be set through setRemoteHostOperation before the command-list getResultArrayList runs,
	 * or that method throws.
	 */
	private RemoteHostOperation m_remoteHostOperation=null;
    /**
     * Loaded from the bundle named after OfsObjectMsg; setResourceBundle replaces it, and only the
     * remote-command path reads it here.
     */
    private ResourceBundle m_rb =
      ResourceBundle.getBundle(OfsObjectMsg.class.getName());
	
    public DataSourceOFS(EMConnection conn)
    {
        // Every query reads the connection through getEMConnection, so replacing it later with
        // setEMConnection affects all subsequent calls.
        setEMConnection(conn);    
    }

    public EMConnection getEMConnection()
    {
        return conn;
    }

    public void setEMConnection(EMConnection conn)
    {
        this.conn = conn;
    }

    public String getHostUserName()
    {
        return sHostUserName;
    }

    public void setHostUserName(String sHostUserName)
    {
        this.sHostUserName = sHostUserName;
    }

    public String getHostUserPassword()
    {
        return sHostUserPassword;
    }

    public void setHostUserPassword(String sHostUserPassword)
    {
        this.sHostUserPassword = sHostUserPassword;
    }

    public String getRootUserName()
    {
        return sRootUserName;
    }

    public void setRootUserName(String sRootUserName)
    {
        this.sRootUserName = sRootUserName;
    }

    public String getRootUserPassword()
    {
        return sRootUserPassword;
    }

    public void setRootUserPassword(String sRootUserPassword)
    {
        this.sRootUserPassword = sRootUserPassword;
    }
    public void setRemoteHostOperation(RemoteHostOperation remoteOperation)
    {
        this.m_remoteHostOperation=remoteOperation;
    }
    
    public void setResourceBundle(ResourceBundle rb)
    {
        this.m_rb=rb;
    }

    public OracleFileSystem getOFS(String sVolDevice)
        throws SQLException, AdminObjectException, Exception
    {
        // Keyed by volume device; yields null when util.isValidString rejects the device or no row
        // matches.
        return (OracleFileSystem)getResultObject(getEMConnection(), SQL_OFS_VOLDEV, sVolDevice);
    }

    public OracleFileSystem getOracleFileSystem(String sMountPoint)
        throws SQLException, AdminObjectException, Exception
    {
        // The argument is bound to f.FS_NAME, not to the MOUNTPATH column.
        return (OracleFileSystem)getResultObject(getEMConnection(), SQL_MOUNTED_OFS, sMountPoint);
    }

    public int getSnapshotCount(String sVolDevice)
        throws SQLException, AdminObjectException, Exception
    {
        // The count comes back as text such as "3" and is converted with 0 as the fallback
        // argument. An invalid device makes getResultObject return null, and that null is what
        // stringToInt receives.
        return util.stringToInt((String) getResultObject(getEMConnection(), SQL_SNAPSHOT_COUNT, sVolDevice), 0);
    }

    public Snapshot getLastestSnapshot(String sVolDevice)
        throws SQLException, AdminObjectException, Exception
    {
        return (Snapshot)getResultObject(getEMConnection(), SQL_LAST_SNAPSHOT, sVolDevice);
    }

    public Snapshot getOldestSnapshot(String sVolDevice)
        throws SQLException, AdminObjectException, Exception
    {
        return (Snapshot)getResultObject(getEMConnection(), SQL_OLDEST_SNAPSHOT, sVolDevice);
    }

    public Snapshot getSnapshot(String sVolDevice, String sSnapshotName)
        throws SQLException, AdminObjectException, Exception
    {
        // Passing the snapshot name as the second parameter binds it to slot 2 instead of
        // repeating the device.
        return (Snapshot)getResultObject(getEMConnection(), SQL_GET_SNAPSHOT, sVolDevice, sSnapshotName);
    }

    public int getMountedAcfsCount()
        throws SQLException, AdminObjectException, Exception
    {
        // Passes null as the parameter, since SQL_MOUNTED_ACFS_COUNT is one of the queries
        // getResultObject runs without binding.
        return util.stringToInt((String) getResultObject(getEMConnection(), SQL_MOUNTED_ACFS_COUNT, null), 0);
    }

    public ArrayList getAcfsMountPointList()
        throws SQLException, AdminObjectException, Exception
    {
        // Runs without parameters and returns every FS_NAME in ascending order; the list is empty
        // when v$asm_filesystem has no rows.
        return getResultArrayList(getEMConnection(), SQL_ACFS_MOUNT_POINT_LIST, null);
    }

    // Returns the 'compatible.advm' attribute of the given disk group.
    public String getCompatibleAdvmAttribute(String sDiskGroupName)
    	throws AdminObjectException
    {
    	// This text matches none of the constants, so getResultObject returns column 1 as a
    	// String, or null when the disk group has no such attribute row.
    	String sQuery = "SELECT attr.value " +
    			   		"  FROM v$asm_diskgroup_stat dg, v$asm_attribute attr " +
    			   		" WHERE dg.group_number = attr.group_number " +
    			   		"   AND attr.name='compatible.advm' " +
    			   		"   AND dg.name=? " +
    			   		" /* EM */";    
    	return (String) getResultObject(getEMConnection(), sQuery, sDiskGroupName);
    }

	public int getAllTagsCount()
    	throws SQLException, AdminObjectException, Exception
    {
    	// SQL_TAG_COUNT falls into the generic branch of getResultObject, so the count arrives
    	// through getString before conversion.
    	return util.stringToInt((String) getResultObject(getEMConnection(), SQL_TAG_COUNT, null), 0);
    }

    public int getAcfsTagsCount(String sMountPoint)
    	throws SQLException, AdminObjectException, Exception
    {
    	// An argument rejected by util.isValidString skips the query and hands null to
    	// stringToInt.
    	return util.stringToInt((String) getResultObject(getEMConnection(), SQL_TAG_COUNT_ACFS, sMountPoint), 0);
    }
    
    /**
     * 
     * Return Vector of Tag
     * 
     * 
     * @param bindingTag            ArrayList of TAG name (Binding parameter of sql statement)
     * @param bindingSearchDir      ArrayList of Search Dir (Binding Parameter of sql statement)
     * @param bSearchDirRecursively true = search dir recursively
     * @param iColumnOrderBy        order by 1=tag name, 2=dir name
     * @param bAscendingOrder       true = ascending, false= descending
     * @param iMaxCount             Max count of result Set
     * 
     * @return Vector of Tag which has a sublist of tagName.
     * @throws SQLException
     * @throws AdminObjectException
     * @throws Exception
     */
    public Vector getSearchTagList(ArrayList bindingTag, ArrayList bindingSearchDir,
        boolean bSearchDirRecursively, int iColumnOrderBy, boolean bAscendingOrder, int iMaxCount)
        throws SQLException, AdminObjectException, Exception
    {
    	// Placeholder so tag is never null. A row whose path fails util.isValidString before any
    	// valid path appends its name to this object, which is never added to the result.
    	Tag tag = new Tag();
        String sResultPathName = "";
        String sPathName = "";
        // Opening text for whichever condition group comes first; after the tag group it becomes "
        // AND (". When both lists are null or empty, no condition is added and the subquery
        // selects every PATH_NAME.
        String sWhereClause = " where (";
        String sValue = "";
        String sRecursivePathSeparator = "";
        String sDirectory = "";
        boolean bDirectory = false;
        boolean bExist = false;
        Vector vResult = new Vector();
        ArrayList alBindings = new ArrayList();
        int iBindingCount = 0;
        // Build sql query
        StringBuffer sbQuery = new StringBuffer(DataSourceOFS.SQL_TAG_LIST);

        // Each tag becomes an equality or LIKE test, ORed inside one parenthesised group. Its
        // value is queued in alBindings in the same order as its placeholder, so the indexes in
        // the binding loop line up.
        if (bindingTag != null && (iBindingCount = bindingTag.size()) > 0) {
        	for (int i=0; i<iBindingCount; i++) {
        		sValue = (String)bindingTag.get(i);

                // Trim the double quotes around the tag name.
        		sValue = util.stripeDoubleQuotes(sValue);
                // When util.isContainSqlLikeValue accepts the name, the test uses LIKE and the
                // value is rewritten by stringtoSqlLikeValue; otherwise an exact match is used.
                if (util.isContainSqlLikeValue(sValue)) {
                	sbQuery.append( (i==0) ? (sWhereClause + " TAG_NAME like ?") : (" OR TAG_NAME like ?") );
                	sValue = util.stringtoSqlLikeValue(sValue);
                } else {
                	sbQuery.append( (i==0) ? (sWhereClause + " TAG_NAME=?") : (" OR TAG_NAME=?") );
                }
            	alBindings.add(sValue);
            }
            sbQuery.append(")");
            sWhereClause = "  AND (";
        }

        // Each directory adds a LIKE test, an exact test on the directory itself when it ends with
        // a separator, and, for a non-recursive search, a NOT LIKE; separate directories are ORed
        // together.
        if (bindingSearchDir != null && (iBindingCount = bindingSearchDir.size()) > 0) {
            // With no tag group, sWhereClause is still " where (", so the directory group opens
            // the WHERE clause itself.
            if (util.isValidString(sWhereClause)) {
                sbQuery.append(sWhereClause);
            }
            for (int i=0; i<iBindingCount; i++) {
            	sValue = (String)bindingSearchDir.get(i);

                // When users enter "/" as search Dir, all files must match.
                sDirectory = util.stripeDoubleQuotes(sValue);
                // A lone separator such as "/" is not treated as a directory, so it gets only the
                // LIKE test and no exact match on an empty path.
                bDirectory = (util.isEndWithDirectorySeparator(sDirectory) && sDirectory.length() > 1) ? true : false;

                if (i>0) {
                	sbQuery.append(" OR ");
                }
                if (bDirectory) { 
                	sbQuery.append("(");
                }
                sbQuery.append("PATH_NAME like ?");
            	sValue = util.stringtoSqlLikeValue(sDirectory);
                alBindings.add(sValue);

                // also match the directory itself, without its trailing separator
                if (bDirectory) {
                	sbQuery.append(" OR PATH_NAME=?) ");
                	alBindings.add(util.stripeEndWithDirectorySeparator(sDirectory));
                }

                // The separator is fixed from the first directory's LIKE value and reused for
                // later ones: "/%" when that value contains a forward slash, otherwise a backslash
                // followed by %.
                if (bSearchDirRecursively == false) {
                    if (util.isValidString(sRecursivePathSeparator) == false) {
                        sRecursivePathSeparator = (sValue.indexOf("/")>=0) ?
                            "/%" : "\\%";
                    }
                	// Binds the LIKE value with the separator and % appended, so paths continuing
                	// past it with another separator are dropped.
                	sbQuery.append(" AND PATH_NAME not like ?");
                	alBindings.add(sValue + sRecursivePathSeparator);
                }
            }
            sbQuery.append(")");
        }
        // Example: two plain tags and one directory "/u01/", searched non-recursively and ordered
        // by tag ascending, assuming the helpers keep "/u01/" separator-ended. The appended text
        // is " where ( TAG_NAME=? OR TAG_NAME=?)  AND ((PATH_NAME like ? OR PATH_NAME=?)  AND
        // PATH_NAME not like ?) ) ORDER BY 1 ASC, 2 ASC" with five bindings. The " )" closes the
        // subquery, and the other column always sorts ascending as a tie-breaker.
        sbQuery.append(" ) ORDER BY " + (iColumnOrderBy == 1 ? "1" : "2") + (bAscendingOrder? " ASC" : " DESC") +
            (iColumnOrderBy == 1 ? ", 2 ASC" : ", 1 ASC"));
        // Go to a database to retrieve tag list
        EMConnection connection = getEMConnection();
        java.sql.PreparedStatement stmt = null;
        java.sql.ResultSet result = null;
        String sql = sbQuery.toString();
        try
        {
            // Checked inside the try, so the finally block still runs with statement and result
            // both null.
            if (connection == null)
            {
                throw new SQLException("Connection Null Pointer Exception");
            }

            stmt = connection.prepareStatement(sql);
            if (alBindings != null && (iBindingCount = alBindings.size()) > 0) {
            	for (int i=0; i<iBindingCount; i++) {
            		stmt.setString(i+1, (String)alBindings.get(i));
            	}
            }
            result = stmt.executeQuery();
            // columnIndex 1= TAG_NAME, 2=PATH_NAME

            while(result.next())
            {
                // Rows are grouped by path into one Tag each. With ORDER BY tag name the same path
                // can reappear later, so a path that differs from the previous row is first looked
                // up among the Tags already collected.
                sResultPathName = result.getString(2);
                sValue = result.getString(1);
                if (util.isValidString(sResultPathName) && sResultPathName.equals(sPathName) == false) {

                    //Search Exist or not
                    bExist = false;
                    for (int i=0; i<vResult.size(); i++) {
                        tag = (Tag)vResult.get(i);
                        if (tag.getSelectedMountPoint().equals(sResultPathName)) {
                            bExist=true;
                            break;
                        }
                    }
                    if (bExist==false) {
                        // iMaxCount limits distinct paths, not tags. Reaching it ends the whole
                        // read at the first new path, so later names for already collected paths
                        // are lost too, and iMaxCount 0 gives an empty result.
                        if ( vResult.size() >= iMaxCount ) {
                            break;
                        }
                        tag = new Tag();
                        tag.setSelectedMountPoint(sResultPathName);
                        vResult.add(tag);
                    }
                    sPathName = sResultPathName;
                }
                // Runs for every row, so a row repeating the previous path adds its name to the
                // same Tag without a search.
                tag.appendTagName(sValue);
            }  // while(result.next())
        }
        catch(SQLException e)
        {
            throw e;
        }
        finally
        {
            JDBCUtil.close(stmt, result);
        }
        return vResult;

    }

	/**
	 * Returns "" when the connection is null, either name fails util.isValidString, no row
	 * matches, or any exception is thrown; otherwise it returns the first row's property value.
	 */
	public static String getTargetOS(EMConnection c
									 ,String sTargetName
									 ,String sTargetType)
	{
		java.sql.PreparedStatement stmt = null;
		java.sql.ResultSet sqlRslt = null;
		String sContent = "";
		
		EMConnection		repositoryConnection = c;
		if(repositoryConnection != null && 
		   util.isValidString(sTargetName) &&
		   util.isValidString(sTargetType))
		{
			try
			{
				stmt = 
					repositoryConnection.prepareStatement(DataSourceOFS.SQL_OS_PROPERTIES);
				stmt.setString(1,sTargetType);
				stmt.setString(2,sTargetName);
				
				sqlRslt = stmt.executeQuery();
				if(sqlRslt.next()) 
				{						
					sContent = sqlRslt.getString(1);
				}			
			}
			catch (Exception exc)
			{
				// the OS stays empty when the lookup fails
				return sContent;
			}
			finally
			{			
				// Runs even after the return in the catch block, so the statement is closed on
				// every path that opened it.
				JDBCUtil.close(stmt,sqlRslt);
			}
		}
		return sContent;
	}
	
    private static Object getResultObject(EMConnection connection, String sql, String sqlParameter1)
        throws AdminObjectException
    {
        // Delegates with a null second parameter, leaving the snapshot rule below to decide what
        // goes into slot 2.
        return getResultObject(connection, sql, sqlParameter1, null);
    }
    /**
     * Maps the first row to an object chosen by comparing sql with the constants. The two
     * file-system queries give an OracleFileSystem, the three snapshot queries give a Snapshot,
     * and the snapshot and mounted counts give numeric text; anything else gives column 1 as a
     * String. Returns null without touching the database when sql or a required first parameter
     * fails util.isValidString, and also when no row comes back.
     */
    private static Object getResultObject(EMConnection connection, String sql, String sqlParameter1, String sqlParameter2)
        throws AdminObjectException
    {
        Object resultObject = null;
        java.sql.PreparedStatement stmt = null;
        java.sql.ResultSet result = null;
        OracleFileSystem ofs = new OracleFileSystem();
        Volume vol = new Volume();
        boolean bSnapshot = DataSourceOFS.SQL_LAST_SNAPSHOT.equals(sql) ||
                            DataSourceOFS.SQL_OLDEST_SNAPSHOT.equals(sql) ||
                            DataSourceOFS.SQL_GET_SNAPSHOT.equals(sql);
        // The two parameterless counts skip binding; every other query needs a valid first
        // parameter, or nothing runs.
        boolean bSubmitParameter1 = !DataSourceOFS.SQL_MOUNTED_ACFS_COUNT.equals(sql) && !DataSourceOFS.SQL_TAG_COUNT.equals(sql);

        if (util.isValidString(sql) && ( !bSubmitParameter1 || util.isValidString(sqlParameter1)) )
        {
            try
            {
                if (connection == null)
                {
                    // Thrown inside the try but not a SQLException, so it reaches the caller
                    // unwrapped.
                    throw new AdminObjectException("TBD... connection null pointer");
                }

                stmt = connection.prepareStatement(sql);
                if (bSubmitParameter1)
                {
                    stmt.setString(1, sqlParameter1);
                }
                // Slot 2 gets the second parameter when it is valid; otherwise the snapshot
                // queries repeat the first, because LAST and OLDEST filter on the device twice.
                if (util.isValidString(sqlParameter2))
                {
                    stmt.setString(2, sqlParameter2);
                }
                else if (bSnapshot)
                {
                    stmt.setString(2, sqlParameter1);
                }
                result = stmt.executeQuery();
                if(result.next())
                {
                    // Columns are read by position: 1 to 5, 10, 11, 13 and 14 go to the file
                    // system, and 6 to 9 and 12 go to its primary volume. Column 5, the decoded 0
                    // or 1 mounted flag, is read as a boolean.
                    if (SQL_MOUNTED_OFS.equals(sql) || SQL_OFS_VOLDEV.equals(sql))
                    {
                        ofs.setMountPoint(result.getString(1));
                        ofs.setAvailablility(result.getString(2));
                        ofs.setTotalSize(util.round(result.getDouble(3), 4));
                        ofs.setTotalFree(util.round(result.getDouble(4), 4));
                        ofs.setState(result.getBoolean(5));
                        vol.setVolume(result.getString(6));
                        vol.setVolumeDevice(result.getString(7));
                        vol.setTotalSize(util.round(result.getDouble(8), 4));
                        vol.setDiskGroup(result.getString(9));
                        ofs.setDiskGroupUsableFreeSpace(util.round(result.getDouble(10), 4));
                        ofs.setVolumeLabel(result.getString(11));
                        ofs.setPrimaryVolume(vol);
                        vol.setDiskGroupAllocatedSpace(util.round(result.getDouble(12), 4));
                        ofs.setNumberSnapshots(result.getInt(13));
                        ofs.setSnapshotSpace(util.round(result.getDouble(14), 4));
                        resultObject = ofs;
                    }
                    else if (bSnapshot)
                    {
                        Snapshot snapshot = new Snapshot();
                        snapshot.setMountPoint(result.getString(1));
                        snapshot.setSnapshotName(result.getString(2));
                        snapshot.setCreationTime(util.getDate(result.getString(3)));
                        // A parent that comes back as the word NULL, in any case, is stored as
                        // empty, and a TYPE equal to RO, ignoring case, sets the attribute to
                        // true.
                        if (SQL_GET_SNAPSHOT.equals(sql))
                        {
                            String sParentName = util.stringToString(result.getString(4));
                            if (sParentName.equalsIgnoreCase("NULL"))
                            {
                                sParentName = "";
                            }
                            snapshot.setParentName(sParentName);
                            snapshot.setAttribute("RO".equalsIgnoreCase(result.getString(5)));
                        }
                        resultObject = snapshot;
                    }
                    else if (SQL_SNAPSHOT_COUNT.equals(sql) || SQL_MOUNTED_ACFS_COUNT.equals(sql))
                    {
                        // getInt turns the count into text such as "7", which callers parse back
                        // with util.stringToInt.
                        resultObject = "" + result.getInt(1);
                    }
                    else
                    {
                        resultObject = result.getString(1);
                    }
                }
            }
            catch(SQLException e)
            {
            	// The message is the first parameter, then ": ", then the driver message, so
            	// device D gives "D: " followed by the error text; a null first parameter is
            	// formatted as "null".
            	MessageFormat fmt = new MessageFormat("{0}: ");
            	String msg = null;
            	Object[] args = {sqlParameter1};
                msg = fmt.format(args);
                throw new AdminObjectException(msg + e.getMessage());
            }
            finally
            {
                JDBCUtil.close(stmt, result);
            }
        }
        return resultObject;
    }

    // Runs a query and collects the first column of every row.
    private ArrayList getResultArrayList(EMConnection connection, String sql, String[] sqlParameters)
        throws SQLException
    {
        ArrayList alResult = new ArrayList();
        java.sql.PreparedStatement stmt = null;
        java.sql.ResultSet result = null;
        // An invalid sql returns null rather than an empty list. Parameters bind to slots 1 to n
        // in array order, and a null array binds nothing.
        if (!util.isValidString(sql))
        {
            return null;
        }

        try
        {
            if (connection == null)
            {
                throw new SQLException("Connection Null Pointer Exception");
            }

            stmt = connection.prepareStatement(sql);
            if (sqlParameters != null && sqlParameters.length > 0) {
                for (int i=0; i<sqlParameters.length; i++) {
                    stmt.setString(i+1, sqlParameters[i]);
                }
            }
            result = stmt.executeQuery();
            while(result.next())
            {
                alResult.add(result.getString(1));
            }
        }
        catch(SQLException e)
        {
            // SQLExceptions pass through unchanged; the finally block only closes the statement
            // and result.
            throw e;
        }
        finally
        {
            JDBCUtil.close(stmt, result);
        }
        return alResult;
    }

    
    // Runs the commands on the remote host and returns their output.
        private ArrayList getResultArrayList(Vector commandList)
        throws SQLException
        {
    		for(int i=0;i<commandList.size();i++)
    		{
				System.out.println("commandList: ["+i+"] = ["+(String)commandList.get(i)+"]");
    		}

            ArrayList alResult = new ArrayList();
            if (m_remoteHostOperation==null)
            {
                // The message comes from the bundle key MSG_SQL_REMOTE_OP_NULL, so replacing m_rb
                // changes this text.
                throw new SQLException(m_rb.getString("MSG_SQL_REMOTE_OP_NULL"));
            }
            m_remoteHostOperation.setCommandList(commandList);
System.out.println("before getResultArrayList: m_remoteHostOperation.runRemoteOp()");
            // The operation's result text becomes the exception message on failure and the single
            // list element on success.
            boolean bSuccess = m_remoteHostOperation.runRemoteOp();
System.out.println("after getResultArrayList: m_remoteHostOperation.runRemoteOp() = ["+bSuccess+"]");
            String opResult=m_remoteHostOperation.getResult();
System.out.println("Result from m_remoteHostOperation: ["+opResult+"]");
            if (!bSuccess)
            {
                throw new SQLException(opResult);
            }
            alResult.add(opResult);

System.out.println("Result from m_remoteHostOperation: ["+opResult+"]");
            return alResult;            
        }
    }
