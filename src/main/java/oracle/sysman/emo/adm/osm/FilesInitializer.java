/*
 * Fills a FileAttributes object with details of one ASM file by querying the ASM dynamic views
 * over an EMConnection, keyed by a file number and a disk group name. A shared instance comes from
 * getInstance, and initialize first records the instance version, returns early with a localized
 * label for directory entries, and resolves the system-created name for aliases. It then picks a
 * wider or narrower file query depending on whether the version is at least 11.2; owner, group,
 * permission and region fields are read only from the wider one. Sparse size and file group
 * lookups follow as best-effort extras whose errors are ignored. initializeSparseAttributes and
 * initializeFileGroupAttribute repeat the sparse disk group check and the file group lookup for
 * callers that pass a disk group name directly.
 */
package oracle.sysman.emo.adm.osm;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.ResourceBundle;
import java.util.TimeZone;

import oracle.sysman.db.rsc.osm.OsmObjectMsg;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emo.adm.EMObjectInitializer;

import org.apache.log4j.Category;

/**
 * Initializes information for OSM File Dynamic Object
 */
public class FilesInitializer extends EMObjectInitializer
                                                implements OsmConst
{
    /**
     * Log4j category for this class; the failures caught below are logged here with their stack
     * trace before being rethrown.
     */
    private static Category s_log = Category.getInstance("osm.FilesInitializer");
    /**
     * Stays null until the first getInstance call, then holds the one shared initializer; this
     * class adds no per-file fields, so callers can share it.
     */
    private static FilesInitializer s_instance = null;
    /**
     * returns the instance of this object
     *
     */
    public static FilesInitializer getInstance()
    {
        // The first call creates the instance, and every later call returns that same object.
        if(s_instance == null)
        {
            s_instance = new FilesInitializer();
        }
        return s_instance;
    }

    /**
     * Initializes the attributes of the FileAttributes.
     *
     * @param attr attributes of a directory
     * @param conn Connection
     */
    @Override
    public void initialize(Attributes attr, EMConnection conn)
                                 throws AdminObjectException
    {
        // The cast sits outside the try, so an argument that is not a FileAttributes fails with
        // ClassCastException rather than AdminObjectException.
        FileAttributes fileAttr = (FileAttributes)attr;
        // Index 0 is the file number and index 1 is fileAttr.name, which the queries here match
        // against the disk group name dg.NAME.
        String[] bindings = new String[2];
        bindings[0] = fileAttr.fileNum;
        bindings[1] = fileAttr.name;
        PreparedStatement sqlStmt = null;
        ResultSet resultSet = null;

        // Loaded before the try, so a missing bundle is not wrapped in AdminObjectException.
        ResourceBundle rb =
	 ResourceBundle.getBundle(OsmObjectMsg.class.getName(), getLocale());
        try
        {
            // Runs before the directory checks so asmVersion is set even when the method returns
            // early; a null connection already fails here.
            initAsmVersion(attr, conn);

	    /*
	     * For SYSTEM Dir no more info is available,
	     * so show whatever we have.
	     */
	    if("SYSTEM_DIR".equals(fileAttr.type))
	    {
		// The raw type code is replaced by its localized label and nothing is queried; the finally
		// block still runs with both JDBC handles null.
		fileAttr.type = rb.getString("SYSTEM_DIR");
		return;
	    }
		else if ("USER".equals(fileAttr.type))
	    {
		fileAttr.type = rb.getString("USER_DIR");
		return;
	    }

            // Holds the alias query result as a List of String arrays, one array per row.
            List rows = null;
	    String[] result = null;

            /* check connection */
            if (conn == null)
            {
                throw new SQLException("OSM Connection not available");
            }

	    /* If the type is ALIAS then fill up the system name */
	    if("ALIAS".equals(fileAttr.type))
	    {
		/*
		 *  extract file information
		 */
		rows =
		 conn.executeQuery("SELECT a.NAME from V$ASM_ALIAS a, V$ASM_DISKGROUP dg "
					+ " WHERE a.FILE_NUMBER = ?"
					+ " AND dg.NAME = ?"
					+ " AND a.GROUP_NUMBER = dg.GROUP_NUMBER"
					+ " AND a.SYSTEM_CREATED = 'Y' /* EM */", bindings, 1);
                /* There is a possibility that the file no. is changed by now,
		 * fail in that case
		 */
		if(rows == null || rows.size() == 0 )
		{
		    // A missing system-created alias reaches the caller as AdminObjectException with the
		    // message "No Data Found", via the SQLException catch below.
		    throw new SQLException("No Data Found");
		}

		// Only the first column of the first row is used, and it becomes systemName.
		result = (String[]) rows.get(0);
		fileAttr.systemName = result[0];
	    }

            /* for all ASM versions 11.2 and above use the 
             * following query to extract additonal information
             */
            if(isVersionGteTB(conn))
            {
                // Fourteen columns: the first eight match the older query, and 9 to 14 add owner,
                // user group, permissions, the two regions and disk group type. The scalar
                // subqueries give NULL when no user or user group matches with the same
                // incarnation.
                sqlStmt = conn.prepareStatement(" SELECT "+
                                                " f.TYPE, f.REDUNDANCY," + 
                                                " f.BLOCK_SIZE, f.BLOCKS," +
                                                "f.BYTES/1024," +
                                                "f.STRIPED, " +
                                                "f.CREATION_DATE," +
                                                "f.MODIFICATION_DATE, " +
                                                "(SELECT u.OS_NAME from V$ASM_USER u " + 
                                                "WHERE u.USER_NUMBER=f.USER_NUMBER "+
                                                " and u.GROUP_NUMBER=dg.GROUP_NUMBER"+
                                                " and u.incarnation=f.user_incarnation "+
                                                ") as OWNER_NAME, "+
                                                "(SELECT ug.NAME from V$ASM_USERGROUP ug "+
                                                "WHERE ug.USERGROUP_NUMBER=f.USERGROUP_NUMBER"+
                                                " and ug.GROUP_NUMBER=dg.GROUP_NUMBER" +
                                                " and ug.incarnation=f.usergroup_incarnation "+
                                                ") as USER_GROUP, "+
                                               
                                                " f.PERMISSIONS,PRIMARY_REGION,MIRROR_REGION,dg.TYPE "+ 
                                                " FROM V$ASM_ALIAS a, V$ASM_FILE f, V$ASM_DISKGROUP dg "
                                                + "WHERE a.FILE_NUMBER = f.FILE_NUMBER "
                                                + "AND a.FILE_NUMBER = ? AND a.GROUP_NUMBER = f.GROUP_NUMBER "
                                                + "AND dg.NAME = ? AND a.GROUP_NUMBER = dg.GROUP_NUMBER "
                                                + "AND a.SYSTEM_CREATED = 'Y'  /* EM */");                            
            }

            else
            {
    
            /*
             *  extract file information
             */
                sqlStmt =
                conn.prepareStatement(" SELECT "+
                                                " f.TYPE, f.REDUNDANCY," + 
                                                " f.BLOCK_SIZE, f.BLOCKS," +
                                                "f.BYTES/1024," +
                                                "f.STRIPED, f.CREATION_DATE," +
                                                "f.MODIFICATION_DATE "+
                                                "FROM V$ASM_ALIAS a, V$ASM_FILE f, V$ASM_DISKGROUP dg " 
                                                +" WHERE a.FILE_NUMBER = f.FILE_NUMBER" 
                                                + " AND a.FILE_NUMBER = ?"
                                                + " AND a.GROUP_NUMBER = f.GROUP_NUMBER "
                                                + "AND dg.NAME = ?"
                                                + " AND a.GROUP_NUMBER = dg.GROUP_NUMBER "
                                                + "AND a.SYSTEM_CREATED = 'Y' /* EM */");
            }
                
 	
            // The file number is bound as a number, so a non-numeric or null fileNum throws here
            // and is reported as AdminObjectException.
            sqlStmt.setBigDecimal(1, new BigDecimal(bindings[0]));
            sqlStmt.setString(2, bindings[1]);
            resultSet = sqlStmt.executeQuery();

            // Only the first row is read; when nothing matches, the attributes keep their earlier
            // values and no error is raised, unlike the alias case.
            if (resultSet.next())
            {
                // Medium date style with full time style in the initializer's locale; the
                // formatter renders in the JVM default time zone.
                DateFormat df = DateFormat.getDateTimeInstance(DateFormat.MEDIUM,
                                                               DateFormat.FULL,
                                                               getLocale());
                fileAttr.type        = resultSet.getString(1);
                fileAttr.redundancy  = resultSet.getString(2);
                fileAttr.blockSize   = resultSet.getString(3);
                fileAttr.blocks      = resultSet.getString(4);
                // Size in KB from BYTES/1024, for example 2097152 bytes gives 2048.
                fileAttr.size      = resultSet.getString(5);
                fileAttr.striped     = resultSet.getString(6);
                // The UTC calendar makes the driver read the stored dates as UTC instants, which
                // the formatter then shows in the JVM default zone.
                Calendar cal =
                new GregorianCalendar(TimeZone.getTimeZone("UTC"),
                                      conn.getLocale());
                fileAttr.creationDate = df.format(resultSet.getTimestamp(7,
                                                                         cal));
                fileAttr.modificationDate = df.format(resultSet.getTimestamp(8,
                  cal));

                // Must agree with the branch that chose the query, since columns 9 to 14 exist
                // only in the 11.2-and-later statement.
                if(isVersionGteTB(conn))
                {
                    /* set additional file attributes availabel from later release of ASM
                     * onwards
                     */
                    fileAttr.owner = resultSet.getString(9);
                    // A NULL owner from the subquery becomes an empty string; the group below is
                    // handled the same way.
                    if(fileAttr.owner == null)
                    {
                        fileAttr.owner = "";
                    }
                    fileAttr.group = resultSet.getString(10);
                    if(fileAttr.group == null)
                    {
                        fileAttr.group = "";
                    }
                    String permission = resultSet.getString(11);
                    // Expects three rwx triples in nine characters; for "rw-r-----" the owner gets
                    // "Read write", the group "Read only" and others "None". A null value or any
                    // other length leaves the three permission fields untouched.
                    if(permission!=null && permission.length() == 9)
                    {
                        fileAttr.ownerPermission = getMappedPermission
                         (permission.substring(0,3));
                        fileAttr.groupPermission = getMappedPermission
                         (permission.substring(3,6));
                        fileAttr.otherPermission = getMappedPermission
                         (permission.substring(6,9));
                    }

		    // Columns 12 and 13, the primary and mirror regions, are stored as the extent zones.
		    fileAttr.primaryExtentZone = resultSet.getString(12);
		    fileAttr.mirrorExtentZone = resultSet.getString(13);
                    fileAttr.dgType  = resultSet.getString(14);
                }
                   		//determine if the file is sparse and get its physical size
		if(fileAttr.sparseSupported)
		{
		    // Reached only after a file row was found and only when sparseSupported; the lookup is
		    // keyed by file number alone, and a row both marks the file sparse and gives its
		    // allocated size divided by 1024.
		    PreparedStatement m_sqlStmt = null;
		    ResultSet m_resultSet = null; 
		    // Any failure here is ignored so the main details still load; finally closes this
		    // statement separately from the main one.
		    try
		    {
			m_sqlStmt = conn.prepareStatement(
			    "SELECT allocmat_kffil_sparse/1024 FROM x$kffil_sparse WHERE filenum_kffil_sparse = ?");
			m_sqlStmt.setString(1, fileAttr.fileNum);
			m_resultSet = m_sqlStmt.executeQuery();
			if(m_resultSet != null && m_resultSet.next())
			{
			    fileAttr.sparseType = true;
			    fileAttr.physicalSize = m_resultSet.getString(1);
			}
		    }
		    catch(Exception ex)
		    {
		    }
		    finally
		    {
			JDBCUtil.close(m_sqlStmt, m_resultSet);
		    }
		}
		if(isVersionGte122g(conn))
		{
		    PreparedStatement m_sqlStmt = null;
		    ResultSet m_resultSet = null;
		    try
		    {
			m_sqlStmt = conn.prepareStatement(
			    "select fg.name from v$asm_filegroup fg, v$asm_file f,v$asm_diskgroup dg " +
			    " where f.filegroup_number = fg.filegroup_number " + 
				" and f.group_number = fg.group_number " +
			       	" and f.group_number = dg.group_number " +
				" and f.file_number = ? " +
				" and dg.name = ? /* EM */");
			// Bound as a string here, unlike the BigDecimal binding of the main query.
			m_sqlStmt.setString(1, fileAttr.fileNum);
			m_sqlStmt.setString(2, fileAttr.name);
			m_resultSet = m_sqlStmt.executeQuery();
			if(m_resultSet != null && m_resultSet.next())
			{
			    fileAttr.fileGroup = m_resultSet.getString(1);
			}
		    }
		    catch(Exception ex)
		    {
		    }
		    finally
		    {
			JDBCUtil.close(m_sqlStmt, m_resultSet);
		    }
		}
            }

        }
        catch (SQLException e)
        {
            // The stack trace is logged here because the new AdminObjectException carries only the
            // message, not the cause.
            s_log.error("POPULATEFILEDETAILS", e);
            throw new AdminObjectException(e.getMessage());
        }
        catch (Exception e)
        {
            // Catches everything else, such as number-format errors from the file number binding,
            // and reports it the same way.
            s_log.error("POPULATEFILEDETAILS", e);
            throw new AdminObjectException(e.getMessage());
        }
        finally
        {
            // Closes the main statement and result set on every exit, including the early
            // directory returns and errors.
            JDBCUtil.close(sqlStmt, resultSet);
        }
    }

    /**
     * Stores conn.getDBVersion() as asmVersion; a null connection is logged under "initialize" and
     * rethrown as AdminObjectException.
     */
    public void initAsmVersion(Attributes attr, EMConnection conn)
      throws AdminObjectException
    {
        /* set the ASM Version */
        FileAttributes fileAttr = (FileAttributes)attr;
        try
        {
            if (conn == null)
            {
                throw new SQLException("No OSM Connection Available");
            }
            fileAttr.asmVersion = conn.getDBVersion();
        }
        catch (SQLException e)
        {
            s_log.error("initialize", e);
            throw new AdminObjectException(e.getMessage());
        }
    }

    /**
     * Method to check if the version is 11.2 or above
     *
     * @param conn Connection
     *
     * @return boolean true if this version is 11.2.0.0 or above, false otherwise.
     */
    public boolean isVersionGteTB(EMConnection conn)
    {
        String ver = conn.getDBVersion();
        return ((VersionUtil.compareVersion(ver,  "11.2.0.0") >= 0));
    }

    /**
     * Method to check if the version is 12.2.0.1 or above
     */
    public boolean isVersionGte122g(EMConnection conn)
    {
    	// The threshold has five components, and a version equal to 12.2.0.1.0 returns true.
    	String ver = conn.getDBVersion();
    	return ((VersionUtil.compareVersion(ver, "12.2.0.1.0") >= 0));
    }

    /**
     * Sets sparseType to true when the named disk group has a row in V$ASM_DISKGROUP_SPARSE; it
     * does nothing unless sparseSupported, never sets sparseType back to false, and ignores query
     * failures. The two selected size columns are never read, only whether a row exists.
     */
    public void initializeSparseAttributes(FileAttributes fileAttr, String DGName, EMConnection conn)
    {
	if(fileAttr.sparseSupported)
	{
	    PreparedStatement m_sqlStmt = null;
	    ResultSet m_resultSet = null;
	    /* if sparse disk groups are supported then check for 
	     * DiskGroup as a Sparse
	    */
	    try
	    {
		m_sqlStmt = conn.prepareStatement("Select d1.total_mat_mb/1024, " +
		       	"(d1.total_mat_mb-d1.allocated_mat_mb)/1024 " +
			"from v$asm_diskgroup_stat d, v$asm_diskgroup_sparse d1 " +
			"where d.group_number = d1.group_number and d.name = ? /* EM */");
		m_sqlStmt.setString(1, DGName);
		m_resultSet = m_sqlStmt.executeQuery();
		if(m_resultSet != null && m_resultSet.next())
		{
		    fileAttr.sparseType = true;
		}
	    }
	    catch(Exception ex)
	    {
		// A failed check just returns; finally still closes both handles.
		return;
	    }
	    finally
	    {
		JDBCUtil.close(m_sqlStmt, m_resultSet);
	    }
	}
    }

    public void initializeFileGroupAttribute(FileAttributes fileAttr, String DGName, EMConnection conn)
    {
	if(fileAttr.sparseSupported)
	{
	    PreparedStatement m_sqlStmt = null;
	    ResultSet m_resultSet = null;
	    /* if sparse disk groups are supported then check for 
	     * DiskGroup as a Sparse
	    */
	    try
	    {
		// This runs the same sparse disk group check as initializeSparseAttributes and touches
		// only sparseType. The file group is read separately below.
		m_sqlStmt = conn.prepareStatement("Select d1.total_mat_mb/1024, " +
		       	"(d1.total_mat_mb-d1.allocated_mat_mb)/1024 " +
			"from v$asm_diskgroup_stat d, v$asm_diskgroup_sparse d1 " +
			"where d.group_number = d1.group_number and d.name = ? /* EM */");
		m_sqlStmt.setString(1, DGName);
		m_resultSet = m_sqlStmt.executeQuery();
		if(m_resultSet != null && m_resultSet.next())
		{
		    fileAttr.sparseType = true;
		}
	    }
	    catch(Exception ex)
	    {
		// Returning here after a failed sparse check also skips the file group lookup below.
		return;
	    }
	    finally
	    {
		JDBCUtil.close(m_sqlStmt, m_resultSet);
	    }
	}
	// The file group lookup runs whether or not sparse is supported and is keyed by DGName,
	// whereas initialize uses fileAttr.name.
	PreparedStatement fg_sqlStmt = null;
	ResultSet fg_resultSet = null;
	try
	{
	    if(isVersionGte122g(conn))
	    {
		fg_sqlStmt = conn.prepareStatement(
		    "select fg.name from v$asm_filegroup fg, v$asm_file f,v$asm_diskgroup dg " +
		    " where f.filegroup_number = fg.filegroup_number " +
		    " and f.group_number = fg.group_number " +
		    " and f.group_number = dg.group_number " +
		    " and f.file_number = ? " +
		    " and dg.name = ? /* EM */");
		fg_sqlStmt.setString(1, fileAttr.fileNum);
		fg_sqlStmt.setString(2, DGName);
		fg_resultSet = fg_sqlStmt.executeQuery();
		if(fg_resultSet != null && fg_resultSet.next())
		{
		    // With no matching row, fileGroup keeps its earlier value, and a query error is
		    // ignored the same way.
		    fileAttr.fileGroup = fg_resultSet.getString(1);
		}
	    }
	}
	catch(Exception ex)
	{
	}
	finally
	{
	    JDBCUtil.close(fg_sqlStmt, fg_resultSet);
	}
    }

    /**
     * Maps one rwx triple by its first two characters: 'r' then 'w' gives "Read write", 'r' alone
     * gives "Read only", and anything else, such as "-w-", gives "None". The third character is
     * ignored, and the string must have at least two characters.
     */
    private String getMappedPermission(String permission)
    {
        if(permission.charAt(1) == 'w' && permission.charAt(0) == 'r')
        {
            return "Read write";
        }
        else if (permission.charAt(0) == 'r' )
        {
            return "Read only";
        }
        else
        {
            return "None";
        }
    }
}
