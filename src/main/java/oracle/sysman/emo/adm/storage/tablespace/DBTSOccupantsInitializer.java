package oracle.sysman.emo.adm.storage.tablespace;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Collections;
import java.util.Comparator;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.rsc.stor.TablespaceMsg;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.EMObjectInitializer;

/**
 * DBTSOccupantsinitializer
 * 
 * @see Attributes
 */

public class DBTSOccupantsInitializer extends EMObjectInitializer
{
	/**
	 * Holds the single instance created lazily by getInstance; nothing in this class resets it.
	 */
	private static DBTSOccupantsInitializer    s_instance = null;

	/**
	 * Default constructor.
	 */
	public DBTSOccupantsInitializer()
	{
		super();
	}

	/**
	 * Method @getInstance
	 */
	public static DBTSOccupantsInitializer getInstance()
	{
		// The null check and the assignment are not synchronized, so two threads calling this at
		// once may each build an instance.
		if(s_instance == null)
		{
			s_instance = new DBTSOccupantsInitializer();
		}		
		return s_instance;
	}

	/**
	   * @param  Attributes attribute,  EMConnection conn
	   * @exception AdminObjectException
	   */
	public void initialize(Attributes attribute, EMConnection conn)
	throws AdminObjectException
	{
		ResourceBundle rb = ResourceBundle.getBundle(TablespaceMsg.class.getName(), getLocale());
		TablespaceAttributes tablespaceAttr = (TablespaceAttributes)attribute;
		// Occupant data is read only for the SYSAUX tablespace on a 10.0 or higher server; for any
		// other tablespace the occupant lists are left unchanged.
		if(!conn.isVersionEqualOrHigher("10.0") || !tablespaceAttr.name.equalsIgnoreCase("SYSAUX"))
		{
			return;
		}
		PreparedStatement stmt = null;
		ResultSet result = null;
		try
		{
			// calculate datafile usage in MB
			double totalSizeMB = 0;
			double blockSizeMB = tablespaceAttr.m_tsStorageAttr.m_blockSize;
		    // Unit 1 means the block size is in bytes and unit 2 means KB, so 8192 bytes becomes
		    // 0.0078125 MB. Any other unit leaves the value as it is.
		    switch(tablespaceAttr.m_tsStorageAttr.m_blockSizeUnit)
		    {
		    	case 1:
		    		blockSizeMB = blockSizeMB/(1024*1024);
		    		break;
		    	case 2:
		    		blockSizeMB = blockSizeMB/1024;
		    		break;
		    	default :
		    		break;
		    }

			// 1. initialize the occupants attributes
			stmt = conn.prepareStatement(
				"SELECT occupant_name, occupant_desc, schema_name, move_procedure, space_usage_kbytes " +
				"FROM v$sysaux_occupants where space_usage_kbytes > 0");
			result = stmt.executeQuery();
			// The list is cleared before the query rows are added, so calling this again rebuilds
			// the list rather than appending duplicates.
			tablespaceAttr.m_tsOccupantsAttr.m_occupantList.removeAllElements();

			while(result.next())
			{
	    		OneTSOccupantAttributes occAtt = new OneTSOccupantAttributes();
	    		
	    		occAtt.m_occupantName = result.getString(1);
	    		occAtt.m_occupantDesc = result.getString(2);
	    		occAtt.m_schemaName = result.getString(3);
	    		occAtt.m_moveProcedure = buildProcName(conn, occAtt.m_schemaName, result.getString(4));
	    		// The view reports KB, so dividing by 1024.0 gives MB; 2048 KB becomes 2.0 MB.
	    		// getInt returns 0 for a NULL column.
	    		occAtt.m_spaceUsageMB = result.getInt(5)/1024.0;
	    		// make all null fields empty strings for displaying in table and chart
	    		if(occAtt.m_occupantName == null)
	    		{
	    			occAtt.m_occupantName = "";
	    		}
	    		if(occAtt.m_occupantDesc == null)
	    		{
	    			occAtt.m_occupantDesc = "";
	    		}
	    		if(occAtt.m_schemaName == null)
	    		{
	    			occAtt.m_schemaName = "";
	    		}
	    		tablespaceAttr.m_tsOccupantsAttr.m_occupantList.addElement(occAtt);
	    		// This running total of known occupants is later subtracted from the used datafile
	    		// space to find the unaccounted part.
	    		totalSizeMB += occAtt.m_spaceUsageMB;
			}
			
			// 2. calculate the total space in the datafiles (including unknown space)
			// This value can be different from SYSAUX datafile size if the autoextend is on
			// In this case SYSAUX size grows as needed and allocate conventional free space     
			Vector dfList = tablespaceAttr.m_tsDatafilesAttr.m_datafileList;
			double tsUsed=0, tsSize=0;
			for(int i=0; i<dfList.size(); i++)
			{
				OneTSDatafileAttributes dfAttr = (OneTSDatafileAttributes)dfList.elementAt(i);
				switch(dfAttr.m_sizeUnit)
				{
				case 1:
					// Both divisions keep fractions. For example, 1,572,864 bytes of used space
					// gives 1.5 MB, and a size of 1,572,864 bytes also gives 1.5 MB.
					tsUsed += (double)(dfAttr.m_used / (1024f*1024f)); // in MB
					tsSize += dfAttr.m_size / (1024.0*1024.0); // in MB
					break;
				case 2:
					tsUsed += (double)(dfAttr.m_used / 1024f); // in MB
					tsSize += dfAttr.m_size / 1024.0; // in MB
					break;
				case 3:
					tsUsed += (double)dfAttr.m_used; // in MB
					tsSize += (double)dfAttr.m_size; // in MB
					break;
				}
			}

			// Free space is the allocated datafile size minus used space. It can be zero or
			// negative.
			double freeSpace = tsSize - tsUsed;
			// Extra space is used space that no listed occupant accounts for; it becomes the
			// UNKNOWN entry.
			double extraSpace = tsUsed - totalSizeMB;

			// chart color entries size must be > 0 (may be exception from SQL)
			// 3. Add extra space and free space
			if(extraSpace > 0.0)
			{
				// add UNKNOWN entry if extra space is present, put it always in the end of the list
				OneTSOccupantAttributes occAtt = new OneTSOccupantAttributes();
				occAtt.m_occupantName = rb.getString("UNKNOWN");
				occAtt.m_occupantDesc = rb.getString("UNKNOWN");
				occAtt.m_schemaName = "";
				occAtt.m_moveProcedure = null;
				occAtt.m_spaceUsageMB = extraSpace;
				tablespaceAttr.m_tsOccupantsAttr.m_occupantList.addElement(occAtt);
			}
			
			// Free space is forced to a tiny positive value so the chart always gets a non-zero
			// slice.
			if(freeSpace <= 0)
			{
				freeSpace = 0.0001;	// something small
			}

			// put free space always in the end of the list
	   		OneTSOccupantAttributes occAtt = new OneTSOccupantAttributes();
			occAtt.m_occupantName = rb.getString("FREE_SPACE");
			occAtt.m_occupantDesc = rb.getString("FREE_SPACE");
			occAtt.m_schemaName = "";
			occAtt.m_moveProcedure = null;
			occAtt.m_spaceUsageMB = freeSpace;
			// FREE_SPACE is added last. initializeChartOccupantsList sorts the list afterwards, so
			// this position does not last.
			tablespaceAttr.m_tsOccupantsAttr.m_occupantList.addElement(occAtt);
		}
		catch (SQLException e)
		{
			throw new AdminObjectException(e.getMessage());
		}
		finally
		{
			// The statement and result set are closed whether the query succeeds or fails; an
			// SQLException surfaces only as its message.
			JDBCUtil.close(stmt, result);
		}
		
		
		// initialize chart list
		initializeChartOccupantsList(tablespaceAttr);
	}

	public void initializeChartOccupantsList(TablespaceAttributes tablespaceAttr)
	{
		ResourceBundle rb = ResourceBundle.getBundle(TablespaceMsg.class.getName(), getLocale());
		Vector occupants = tablespaceAttr.m_tsOccupantsAttr.m_occupantList;
		tablespaceAttr.m_tsOccupantsAttr.m_chartOccupantList.removeAllElements();

		// Sorting reorders occupantList itself, not a copy. As a result, the elementAt calls below
		// read the sorted order.
		Collections.sort(occupants, new OccupantComparator());
		int numOccupants = occupants.size();
		// Put max 5 occupant names to ChartOccupantList. If the size of the list > 5 then group
		// other occupants in OTHERS fake entry with size = sum of other occupants
		int size = (numOccupants>5) ? 5 : numOccupants;
		for(int i=0; i<size; i++)
		{
			OneTSOccupantAttributes occupantAtt = 
				(OneTSOccupantAttributes)tablespaceAttr.m_tsOccupantsAttr.m_occupantList.elementAt(i);
			tablespaceAttr.m_tsOccupantsAttr.m_chartOccupantList.addElement(occupantAtt);
		}

		if(numOccupants > 5)
		{
			double othersSpace = 0.0;
			for(int i=5; i<numOccupants; i++)
			{
				OneTSOccupantAttributes occupantAtt = 
					(OneTSOccupantAttributes)tablespaceAttr.m_tsOccupantsAttr.m_occupantList.elementAt(i);
				othersSpace += occupantAtt.m_spaceUsageMB;
			}

			// add others entry if the list exceeds 5 elements and put it after occupant 5
			OneTSOccupantAttributes occAtt = new OneTSOccupantAttributes();
			occAtt.m_occupantName = rb.getString("OTHERS");
			occAtt.m_occupantDesc = rb.getString("OTHERS");
			occAtt.m_schemaName = "";
			occAtt.m_moveProcedure = null;
			occAtt.m_spaceUsageMB = othersSpace;
			tablespaceAttr.m_tsOccupantsAttr.m_chartOccupantList.addElement(occAtt);
		}
	}

	// Inner class to comparing Occupants in descending order
	class OccupantComparator implements Comparator
	{
		public int compare(Object o1, Object o2)
		{
			OneTSOccupantAttributes occ1 = (OneTSOccupantAttributes)o1;
			OneTSOccupantAttributes occ2 = (OneTSOccupantAttributes)o2;
			// Larger sizes come first; fractions of a MB are taken into account.
			return Double.compare(occ2.m_spaceUsageMB, occ1.m_spaceUsageMB);
		}
	}


	// Transler from move_procedure to package name
	private String buildProcName(EMConnection conn, String schemaName, String procName)
	{
		// A null move procedure stays null, so the occupant shows no move procedure.
		if(procName == null)
		{
			return null;
		}
		
		String fullProcName = null;

		CallableStatement cstmt = null;
		try
		{
			cstmt = conn.prepareCall(
        		"begin " +
        		"dbms_utility.name_resolve(:name, 1, :schema, :part1, :part2, :dblink, :p_type, :obj_number); " +
        		"end;");
					
        	cstmt.setString(1, procName);
        	cstmt.registerOutParameter(2, Types.VARCHAR);
        	cstmt.registerOutParameter(3, Types.VARCHAR);
        	cstmt.registerOutParameter(4, Types.VARCHAR);
        	cstmt.registerOutParameter(5, Types.VARCHAR);
        	cstmt.registerOutParameter(6, Types.INTEGER);
        	cstmt.registerOutParameter(7, Types.INTEGER);
				
		   	// Runs name_resolve only to check that procName resolves; the out values it returns
		   	// are never read.
		   	cstmt.execute();
			
			// if call passed successfully then procName is already used as is
			fullProcName = procName;
		}
		catch(SQLException e)
		{
        	// in this exception can be sql exception for unknown procedure
        	// or exception for unknown to public synonym, reason can be wrong package name or
        	// the package is in another schema
        	// let's try to combine it with schemaName
        	try
        	{
        		if(schemaName != null)
        		{
        			// As a second attempt, the name is qualified with the occupant's schema. If
        			// that also fails, the procedure is dropped to null.
        			fullProcName = schemaName+"."+procName;
        			cstmt.setString(1, fullProcName);
        			cstmt.execute();
        		}
        		else
        		{	
        			fullProcName = null;	// remove procedure info from occupants
        		}
        	}
        	catch(SQLException e1)
        	{
        		fullProcName = null; // remove procedure info from occupants        		
        	}
        }
		finally
		{
			JDBCUtil.close(cstmt);
		}

		return fullProcName;
	}
}
