/*
 * Reads and changes ASM volume and disk group data over one EMConnection held by the instance.
 * Read methods bind their string arguments into fixed SQL against the V$ASM views.
 * getResultArrayList turns each row into a Volume or a DiskGroup, depending on which statement it
 * ran, and the public getters return the first entry or null. Change methods pass their arguments
 * to AvdInterface to build the statements, then run those statements one by one through
 * executeDDL. The connection must be set, through the constructor or setEMConnection, before any
 * query or statement runs.
 */
package oracle.sysman.emo.adm.osm.ofs;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Vector;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.util.RangeAccessResultSet;

public class DataSourceVolume
{
	/**
	 * The two patterns describe the same layout, one in Java date-pattern syntax and one in Oracle
	 * to_char syntax; HH and hh24 both mean the 24-hour clock.
	 */
	public static final String JAVA_DATE_FORMAT = "MM-dd-yyyy HH:mm:ss";
	public static final String SQL_DATE_FORMAT = "MM-dd-yyyy hh24:mi:ss";

    private EMConnection connection = null;
    
    private static final String sqlDgVolumes =
    	"select v.VOLUME_NAME, v.VOLUME_DEVICE, v.STATE, v.USAGE, v.MOUNTPATH, v.SIZE_MB/1024, f.space, v.REDUNDANCY, v.STRIPE_WIDTH_K, v.STRIPE_COLUMNS, dg.NAME" +
    	" from V$ASM_VOLUME v,  V$ASM_DISKGROUP dg, " +
    	"(select v.group_number group_number, v.file_number file_number, sum(f.space)/1024/1024/1024 space from v$asm_volume v, v$asm_file f where v.group_number = f.group_number and v.file_number=f.file_number group by v.group_number, v.file_number) f" +
    	" where v.GROUP_NUMBER = dg.GROUP_NUMBER and v.group_number = f.group_number and v.file_number = f.file_number and dg.NAME= ? ";

    /**
     * Sizes come back in gigabytes: SIZE_MB/1024 turns megabytes into GB, and the inner sum of
     * v$asm_file space, in bytes, is divided by 1024 three times. Rows sort by column position:
     * state, allocated space and size descending, then usage, name and device ascending.
     */
    private static final String sqlVolumes =
    	"select v.VOLUME_NAME, v.VOLUME_DEVICE, v.STATE, v.USAGE, v.MOUNTPATH, v.SIZE_MB/1024, f.space, v.REDUNDANCY, v.STRIPE_WIDTH_K, v.STRIPE_COLUMNS, dg.NAME" +
    	" from V$ASM_VOLUME v,  V$ASM_DISKGROUP dg, " +
    	"(select v.group_number group_number, v.file_number file_number, sum(f.space)/1024/1024/1024 space from v$asm_volume v, v$asm_file f where v.group_number = f.group_number and v.file_number=f.file_number group by v.group_number, v.file_number) f" +
    	" where v.GROUP_NUMBER = dg.GROUP_NUMBER and v.group_number = f.group_number and v.file_number = f.file_number and dg.NAME= ?" +
    	" ORDER BY 3 DESC, 7 DESC, 6 DESC, 4 ASC, 1 ASC, 2 ASC";

    /**
     * Has the same first eleven columns as sqlVolumes plus five more read only for a single
     * volume: the resize unit, a 1/0 flag for each of the primary and mirror regions being HOT,
     * and the creation and modification dates formatted with SQL_DATE_FORMAT. Both the disk group
     * name and the volume name are bound.
     */
    private static final String sqlSpecfiedVolume =
    	"select v.VOLUME_NAME, v.VOLUME_DEVICE, v.STATE, v.USAGE, v.MOUNTPATH, v.SIZE_MB/1024, f.space, v.REDUNDANCY, v.STRIPE_WIDTH_K, v.STRIPE_COLUMNS, dg.NAME, v.RESIZE_UNIT_MB, decode(a.PRIMARY_REGION, 'HOT', 1, 0), decode(a.MIRROR_REGION, 'HOT', 1, 0), NVL(to_char(a.CREATION_DATE, '" + SQL_DATE_FORMAT + "'),''), NVL(to_char(a.MODIFICATION_DATE, '" + SQL_DATE_FORMAT + "'),'')" +
    	" from V$ASM_VOLUME v,  V$ASM_DISKGROUP dg, v$asm_file a," +
    	"(select v.group_number group_number, v.file_number file_number, sum(f.space)/1024/1024/1024 space from v$asm_volume v, v$asm_file f where v.group_number = f.group_number and v.file_number=f.file_number group by v.group_number, v.file_number) f" +
    	" where a.FILE_NUMBER=f.file_number and a.GROUP_NUMBER = v.GROUP_NUMBER and v.GROUP_NUMBER = dg.GROUP_NUMBER and v.group_number = f.group_number and v.file_number = f.file_number and dg.NAME= ? and v.VOLUME_NAME= ?";

    /**
     * Only mounted or connected groups match, so a dismounted group yields no row. Usable space
     * comes back in GB and the allocation unit size in MB, for example 4194304 / 1048576 = 4.
     */
    private static final String sqlDiskGroupAttr =
	    "select USABLE_FILE_MB/1024, TYPE, ALLOCATION_UNIT_SIZE/1048576 from V$ASM_DISKGROUP where (STATE='MOUNTED' OR STATE = 'CONNECTED') and NAME= ?";
   
    public DataSourceVolume( EMConnection conn )
    {
    	setEMConnection (conn);
    }
    
    public EMConnection getEMConnection() {
		return connection;
	}

	public void setEMConnection(EMConnection conn) {
		this.connection = conn;
	}
	
	/**
	 * Returns null when the name is not valid or no row matches; otherwise returns the DiskGroup
	 * built from the first row, which carries only free size, redundancy and allocation unit.
	 */
	public DiskGroup getDiskGroupAttributes(String sDiskGroup) throws SQLException
    {
    	DiskGroup diskgroup = null;
    	
    	if ( util.isValidString(sDiskGroup))
    	{
        	String[] sqlParameters = {sDiskGroup};
        	ArrayList arResult = getResultArrayList(sqlDiskGroupAttr, sqlParameters);
        	
        	if (arResult != null && !arResult.isEmpty()) {
    			diskgroup = (DiskGroup) (arResult.get(0));
        	}
    	}
    	
    	return diskgroup;
    }
    
    /**
     * The result is null for an invalid name. 11 is the number of columns in sqlVolumes; start_row
     * is handed on unchanged to RangeAccessResultSet together with the connection, the query and
     * the bound name.
     */
    public RangeAccessResultSet getDiskGroupVolume( String sDiskGroup, int start_row ) throws SQLException
    {
    	RangeAccessResultSet rangeResultSet = null;
    	
    	if ( util.isValidString(sDiskGroup))
    	{
			String[] sqlParameters = {sDiskGroup};
			rangeResultSet = new RangeAccessResultSet( getEMConnection(), sqlVolumes, sqlParameters, 11, start_row );
    	}
    	
    	return rangeResultSet;
    }

    /**
     * Builds a Volume from one row of text in the column order of sqlVolumes, so data must hold at
     * least eleven entries. Sizes are converted to doubles and passed through util.round with 4,
     * and the stripe values are converted to ints.
     */
    public static Volume makeVolume( String[] data ) {
    	Volume vol = new Volume();	

    	vol.setVolume(data[0]);
		vol.setVolumeDevice(data[1]);
		vol.setState(data[2]);
		vol.setUsage(data[3]);
		vol.setMountPath(data[4]);
		vol.setTotalSize(util.round(util.stringToDouble(data[5]), 4));
		vol.setDiskGroupAllocatedSpace(util.round(util.stringToDouble(data[6]), 4));
		vol.setRedundancy(data[7]);
		vol.setStripeWidth(util.stringToInt(data[8]));
		vol.setStripeColumns(util.stringToInt(data[9]));
		vol.setDiskGroup(data[10]);

    	return vol;
    }

    public void createVolume(Volume vol, boolean bModifyRedundancy, DiskGroup diskGroup) throws SQLException
    {
		executeDDL(AvdInterface.createVolume(vol, bModifyRedundancy, diskGroup));
	}
    
    public void enableAllVolume(String diskGroup) throws SQLException
    {
		executeDDL(AvdInterface.enableAllVolume(diskGroup));
	}
    
    public void disableAllVolume(String diskGroup) throws SQLException
    {
		executeDDL(AvdInterface.disableAllVolume(diskGroup));
	}
    
    public void enableVolume(String diskGroup, ArrayList alVolume) throws SQLException
    {
		executeDDL(AvdInterface.enableVolume(diskGroup, alVolume));
	}
    
    public void disableVolume(String diskGroup, ArrayList alVolume) throws SQLException
    {
		executeDDL(AvdInterface.disableVolume(diskGroup, alVolume));
	}
    
    public void deleteVolume(String diskGroup, ArrayList alVolume) throws SQLException
    {
		executeDDL(AvdInterface.deleteVolume(diskGroup, alVolume));
	}
    
    public void modifyVolume(Volume vol, Volume volume_orig) throws SQLException {
		executeDDL(AvdInterface.modifyVolume(vol, volume_orig));
    }
    
    /**
     * Both names must be valid or null is returned without a query; a volume that does not exist
     * also gives null.
     */
    public Volume getVolume(String sDiskGroup, String sVolName) throws SQLException
    {
    	Volume vol = null;
    	
    	if ( util.isValidString(sDiskGroup) && util.isValidString(sVolName))
    	{
        	String[] sqlParameters = {sDiskGroup, sVolName};
        	ArrayList arResult = getResultArrayList(sqlSpecfiedVolume, sqlParameters);
        	
        	if (arResult != null && !arResult.isEmpty()) {
    			vol = (Volume) (arResult.get(0));
    		}
    	}
    	
    	return vol;
    }
    
    private ArrayList getResultArrayList(String sql, String[] sqlParameters) throws SQLException
    {
		ArrayList alResult = new ArrayList();
		PreparedStatement stmt = null;
		ResultSet result = null;
		
		// The statement is identified by comparing its SQL text with the constants, so only
		// sqlVolumes, sqlSpecfiedVolume and sqlDiskGroupAttr produce entries; any other query runs
		// but returns an empty list. sqlSpecfiedVolume sets both volume flags, which adds reading
		// the five extra columns.
		boolean bVolumes = sqlVolumes.equals(sql) || sqlSpecfiedVolume.equals(sql);
		boolean bSpecifiedVolume = sqlSpecfiedVolume.equals(sql);
		boolean bDiskGroupAttr = sqlDiskGroupAttr.equals(sql);
		
		// A null or invalid SQL string returns null rather than an empty list, before the
		// connection is touched.
		if ( !util.isValidString(sql))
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
		    if ( sqlParameters != null && sqlParameters.length > 0)
		    {
			    for (int i=0;i<sqlParameters.length;i++)
			    {
			    	// JDBC parameters are 1-based, so sqlParameters[0] fills the first ?, the disk
			    	// group name, and sqlParameters[1] the second, the volume name.
			    	stmt.setString(i+1, sqlParameters[i]);
			    }
		    }

		    result = stmt.executeQuery();
			while (result.next())
			{
				if (bVolumes)
				{
			    	Volume vol = new Volume();
					vol.setVolume(result.getString(1));
					vol.setVolumeDevice(result.getString(2));
					vol.setState(result.getString(3));
					vol.setUsage(result.getString(4));
					vol.setMountPath(result.getString(5));
					vol.setTotalSize(util.round(result.getDouble(6), 4));
					vol.setDiskGroupAllocatedSpace(util.round(result.getDouble(7), 4));
					vol.setRedundancy(result.getString(8));
					vol.setStripeWidth(result.getInt(9));
					vol.setStripeColumns(result.getInt(10));
					vol.setDiskGroup(result.getString(11));
					
					if (bSpecifiedVolume)
					{
						vol.setVolumeAllocationUnit(result.getInt(12));
						// Columns 13 and 14 hold the 1/0 values from decode, so getBoolean yields
						// true only when the region is HOT.
						vol.setPrimaryZBRHot(result.getBoolean(13));
						vol.setMirrorZBRHot(result.getBoolean(14));
						vol.setCreationTime(util.getDate(result.getString(15)));
						vol.setModificationTime(util.getDate(result.getString(16)));
					}

					alResult.add(vol);
				}
				
				if (bDiskGroupAttr)
				{
					DiskGroup diskGroup = new DiskGroup();
					diskGroup.setTotalFreeSize(result.getDouble(1));
					diskGroup.setRedundancy(result.getString(2));
					diskGroup.setAllocationUnit(result.getInt(3));
					
					alResult.add(diskGroup);
				}
			}
		}
		catch (SQLException e)
		{
		    throw e;
		}
		finally
		{
		    // Runs on both success and failure, so the statement and result set are released even
		    // when the query or a getter throws.
		    JDBCUtil.close(stmt, result);
		}
		
		return alResult;
    }
    
    public void executeDDL(Vector vSql) throws SQLException
    {
    	// Statements run in vector order. The first failure throws and stops the loop, so the rest
    	// are not run while earlier ones have already been executed. A null or empty vector does
    	// nothing.
    	if( vSql != null && !vSql.isEmpty())
    	{
    		for (int i=0;i<vSql.size();i++)
    		{
    			executeDDL((String) vSql.get(i));
    		}
    	}
    }
    
    public void executeDDL(String sql) throws SQLException
    {
        // The connection is checked before the SQL, so a missing connection throws even for an
        // empty statement; an invalid statement is skipped without error.
        if (connection == null)
        {
            throw new SQLException("Connection Null Pointer Exception");
        }
        
        if (util.isValidString(sql))
        {
	        connection.executeDDL(sql);
        }
    }
}
