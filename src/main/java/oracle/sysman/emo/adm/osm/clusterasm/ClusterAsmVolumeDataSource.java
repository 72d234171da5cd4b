/*
 * Supplies the rows of a nine-column table of cluster volumes to a UI table through the
 * TableDataSource base class. The constructor hands the rows, the column type array and the two
 * name-to-index maps to the base class, then sets the locale, the block size and the sort status.
 * At render time selectValue is asked for a key on the current row m_rowIndex. A few keys get
 * formatted numbers, localized labels or drill-down URLs built here, and any other key, or a null
 * result, falls back to the base class. Any exception while resolving a key makes selectValue
 * return null.
 */
package oracle.sysman.emo.adm.osm.clusterasm;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.rsc.osm.ofs.OfsObjectMsg;
import oracle.sysman.emo.adm.osm.OsmUtil;
import oracle.sysman.emo.adm.osm.TableDataSource;
import oracle.sysman.emo.adm.osm.ofs.util;

public class ClusterAsmVolumeDataSource extends TableDataSource 
{
	/**
	 * Equals the number of entries in s_columnTypes and of the column indices 0 to 8, and also
	 * sets the initial capacity of both lookup maps.
	 */
	public static final int S_NUM_COLS = 9;
	
	/**
	 * Column keys the UI uses to ask for a cell; each is tied to one of the indices below in the
	 * first static block, so a renamed key must be changed there too.
	 */
	public static final String	S_VOL_COL 					= "volumeCol";
	public static final String	S_VOLDEV_COL 				= "volDeviceCol";
	public static final String	S_VOLUSAGE_COL 				= "volUsageCol";
	public static final String	S_ENABLE_COL 				= "enableCol";
	public static final String	S_DISABLE_COL 				= "disableCol";
	public static final String	S_DISKGROUP_COL				= "diskGroupCol";
	public static final String	S_SIZE_GB_COL 				= "sizeGBCol";
	public static final String	S_DG_ALLOC_SIZE_COL			= "diskGroupAllocatdSizeCol";
	public static final String	S_REDUNDANCY_COL			= "redundancyCol";

	
	/**
	 * Sort keys; each is tied in the second static block to the same index as its display key,
	 * e.g. sortSizeGBCol to 6.
	 */
	public static final String	S_SORT_VOL_COL 					= "sortVolumeCol";
	public static final String	S_SORT_VOLDEV_COL 				= "sortVolDeviceCol";
	public static final String	S_SORT_VOLUSAGE_COL 			= "sortVolUsageCol";
	public static final String	S_SORT_ENABLE_COL 				= "sortEnableCol";
	public static final String	S_SORT_DISABLE_COL 				= "sortDisableCol";
	public static final String	S_SORT_DISKGROUP_COL			= "sortDiskGroupCol";
	public static final String	S_SORT_SIZE_GB_COL 				= "sortSizeGBCol";
	public static final String	S_SORT_DG_ALLOC_SIZE_GB_COL		= "sortDGAllocatedSizeGBCol";
	public static final String	S_SORT_REDUNDANCY_COL			= "sortRedundancyCol";
	
	/**
	 * Keys that name no column: selectValue answers them with drill-down URLs for the row's volume
	 * or disk group.
	 */
	public static final String	S_VOLUME_DEST		= "volumeDest";
	public static final String	S_DISKGROUP_DEST		= "diskgroupDest";
	
	 // define the column types
	private static final int[] s_columnTypes = { 0,  	// S_VOL_COL_NUM
												 0, 	// S_VOLDEV_COL_NUM
												 0,       // S_VOLUSAGE_COL_NUM
												 0,    // S_ENABLE_COL_NUM
												 0,		// S_DISABLE_COL_NUM
												 0,		// S_DISKGROUP_COL_NUM
												 6, 	// S_SIZE_GB_COL_NUM
												 6,   // S_DG_ALLOC_SIZE_GB_COL_NUM	
												 0   // S_REDUNDANCY_COL_NUM																								 
												 
												 };
	
	//Column Order number
	public static final int S_VOL_COL_NUM 						 = 0;
	/**
	 * These indices must stay in the same order as s_columnTypes, where positions 6 and 7, the two
	 * size columns, carry type 6 and all others type 0.
	 */
	public static final int S_VOLDEV_COL_NUM 					 = 1;
	public static final int S_VOLUSAGE_COL_NUM 					= 2;
	public static final int S_ENABLE_COL_NUM 					= 3;
	public static final int S_DISABLE_COL_NUM 	    			   = 4;
	public static final int S_DISKGROUP_COL_NUM				= 5;
	public static final int S_SIZE_GB_COL_NUM					 = 6;
	public static final int S_DG_ALLOC_SIZE_GB_COL_NUM 			= 7;
	public static final int S_REDUNDANCY_COL_NUM 			 = 8;
	
	// a map between column names and column indices
	private static final HashMap s_colIndexMap =
	new HashMap(S_NUM_COLS);
	/**
	 * Registers the nine display keys with their indices, e.g. sizeGBCol to 6, in the map the base
	 * class receives as its column map.
	 */
	static
	{
		s_colIndexMap.put(S_VOL_COL,									new Integer(S_VOL_COL_NUM));
		s_colIndexMap.put(S_VOLDEV_COL,										new Integer(S_VOLDEV_COL_NUM));
		s_colIndexMap.put(S_VOLUSAGE_COL,									new Integer(S_VOLUSAGE_COL_NUM));
		s_colIndexMap.put(S_ENABLE_COL, 									new Integer(S_ENABLE_COL_NUM));
		s_colIndexMap.put(S_DISABLE_COL, 									new Integer(S_DISABLE_COL_NUM));
		s_colIndexMap.put(S_DISKGROUP_COL, 									new Integer(S_DISKGROUP_COL_NUM));
		s_colIndexMap.put(S_SIZE_GB_COL, 									new Integer(S_SIZE_GB_COL_NUM));
		s_colIndexMap.put(S_DG_ALLOC_SIZE_COL, 								new Integer(S_DG_ALLOC_SIZE_GB_COL_NUM));
		s_colIndexMap.put(S_REDUNDANCY_COL, 								new Integer(S_REDUNDANCY_COL_NUM));
		
	}
	
	private static final HashMap s_sortIndexMap =
	new HashMap (S_NUM_COLS);
	/**
	 * Adds the sort keys with the same indices as their display columns, e.g.
	 * sortDGAllocatedSizeGBCol to 7.
	 */
	static
	{
		s_colIndexMap.put(S_SORT_VOL_COL,									new Integer(S_VOL_COL_NUM));
		s_colIndexMap.put(S_SORT_VOLDEV_COL,								new Integer(S_VOLDEV_COL_NUM));
		s_colIndexMap.put(S_SORT_VOLUSAGE_COL,								new Integer(S_VOLUSAGE_COL_NUM));
		s_colIndexMap.put(S_SORT_ENABLE_COL,								new Integer(S_ENABLE_COL_NUM));
		s_colIndexMap.put(S_SORT_DISABLE_COL,								new Integer(S_DISABLE_COL_NUM));
		s_colIndexMap.put(S_SORT_DISKGROUP_COL,								new Integer(S_DISKGROUP_COL_NUM));
		s_colIndexMap.put(S_SORT_SIZE_GB_COL,								new Integer(S_SIZE_GB_COL_NUM));
		s_colIndexMap.put(S_SORT_DG_ALLOC_SIZE_GB_COL,						new Integer(S_DG_ALLOC_SIZE_GB_COL_NUM));
		s_colIndexMap.put(S_SORT_REDUNDANCY_COL,							new Integer(S_REDUNDANCY_COL_NUM));
	}
	
	// constructor
    public ClusterAsmVolumeDataSource ( List rows, Locale locale )
	{
		// The type array and the maps are static and shared by every instance; only the row list
		// and the locale belong to this one.
		super ( rows, s_columnTypes, s_colIndexMap, s_sortIndexMap );
		// The locale set here is what getLocale returns for number formatting and for the resource
		// bundle lookups in selectValue and its helpers.
		super.setLocale(locale);
		setBlockSize ( 5 );
		// Sort status is set up last, after the base class already holds the rows and the column
		// maps.
		initializeColumnSortStatus();
	}
	
	private String[] columnNames =
	{
		"VOLUME", 								                // S_VOL_COL
		"VOLUME_DEVICE",						                // S_VOLDEV_COL
		"USAGE",		                                    	// S_VOLUSAGE_COL
		"ENABLE",   								               // S_ENABLE_COL
		"DISABLE",                 							  // S_DISABLE_COL
		"DISK_GROUP",										// S_DISKGROUP_COL
		"SIZE_GB",									  	//S_SIZE_GB_COL
		"DG_ALLOC_SPACE_GB",							//S_DG_ALLOC_SIZE_GB_COL
		"REDUNDANCY"									 //S_REDUNDANCY_COL
	};
	
	
	//---------------------------------------------------------
	// public methods
	//---------------------------------------------------------
	
	// CSI tag declaration to expose the selected row value of column to UI
	@Override
	public Object selectValue(RenderingContext context, Object select)
	{
		// Stays null when no branch matches, which sends the key to the base class below.
		Object retVal = null;
		
		// Any exception, such as a null select, a failed cast or a failed lookup, lands in the
		// empty catch with retVal still null, so the method returns null.
		try
		{
			if(select.equals(S_VOLUME_DEST))
			{
				retVal = getVolumeUrlAt(m_rowIndex);
			}
			else if (select.equals(S_DISKGROUP_DEST))
			{
				retVal = getDGUrlAt(m_rowIndex);
			}
			else if (select.equals(S_ENABLE_COL))
			{
				// Concatenation with an empty string turns the cell into text, so a null cell
				// yields the string "null" and does not fall back to the base class.
				retVal = ""+getDataAt(m_rowIndex, S_ENABLE_COL_NUM);
			}
			else if (select.equals(S_DISABLE_COL))
			{
				retVal = ""+getDataAt(m_rowIndex, S_DISABLE_COL_NUM);
			}
			else if (select.equals(S_VOLUSAGE_COL))
			{
				retVal = getUsageValue ( m_rowIndex );
			}
			else if (select.equals(S_SIZE_GB_COL))
			{
				// The size cells must hold Double values; any other type throws ClassCastException
				// and the method returns null.
				Double total = (Double)getDataAt(m_rowIndex,S_SIZE_GB_COL_NUM);
				retVal = util.getDoubleInLocale(total,getLocale());
			}
			else if (select.equals(S_DG_ALLOC_SIZE_COL))
			{
				Double size = (Double)getDataAt(m_rowIndex,S_DG_ALLOC_SIZE_GB_COL_NUM);
				retVal = util.getDoubleInLocale(size,getLocale());
			}
			else if (select.equals(S_REDUNDANCY_COL))
			{
				retVal = getRedundancy ( m_rowIndex );
			}
			
			// Keys handled above that still yield null, such as a null redundancy cell, are also
			// passed to the base class.
			if(retVal == null)
			{
				retVal = super.selectValue(context, select);
			}
			
		}
		catch(Exception x)
		{
		}
		
		return (retVal);
	}
	

	/**
	 * Returns the row's usage text, or the localized NOT_SPECIFIED message when it is null or only
	 * whitespace, e.g. "  " gives that message.
	 */
	private String getUsageValue ( int rowIndex )
	{
		String sUsage = (String) getDataAt ( rowIndex, S_VOLUSAGE_COL_NUM );
		
		if ( sUsage == null ||
			 sUsage.trim().length() == 0 )
		{
			ResourceBundle ofsMsg = ResourceBundle.getBundle ( OfsObjectMsg.class.getName (), getLocale());
			return ofsMsg.getString("NOT_SPECIFIED");
		}
		return sUsage;
	}
	
	/**
	 * Maps stored redundancy codes, ignoring case, to localized labels: MIRROR to NORMAL, HIGH to
	 * HIGH and UNPROT to EXTERNAL, e.g. "mirror" gives the NORMAL text. Any other value, or one
	 * util.isValidString rejects, is returned as stored.
	 */
	private String getRedundancy ( int rowIndex )
	{
		String sRedundancy = (String) getDataAt ( rowIndex, S_REDUNDANCY_COL_NUM );
		ResourceBundle ofsMsg = ResourceBundle.getBundle ( OfsObjectMsg.class.getName (), getLocale());
		if ( util.isValidString ( sRedundancy ) )
		{
			if ( "MIRROR".equalsIgnoreCase ( sRedundancy ) )
			{
				return ofsMsg.getString ( "NORMAL");
			}
			else if ( "HIGH".equalsIgnoreCase ( sRedundancy ) )
			{
				return ofsMsg.getString ( "HIGH");
			}
			else if ( "UNPROT".equalsIgnoreCase ( sRedundancy ) )
			{
				return ofsMsg.getString ( "EXTERNAL");
			}
		}
		return sRedundancy;
	}
	

	
	/**
	 * Builds the drill-down link to the volume page with event VIEW_VOLUME, sending both the
	 * volume name and its disk group.
	 */
	private String getVolumeUrlAt(int rowIndex)
	{
		Hashtable params = new Hashtable();
		
		// I need the volume name and diskgroup name to find the volume
		params.put("event", "VIEW_VOLUME");
		// Hashtable rejects null values, so a null volume or disk group cell throws
		// NullPointerException here and selectValue returns null.
		params.put("volName", getDataAt(rowIndex, S_VOL_COL_NUM));
		
		params.put("diskGroup", getDataAt(rowIndex, S_DISKGROUP_COL_NUM));
	
		// The base class page properties are passed to OsmUtil.getURL together with the event
		// parameters.
		return(OsmUtil.getURL("/console/database/osm/ofs/volume", getPageProperties(), params)) ;
	}
	
	/**
	 * Builds the link to the disk group page with event edit and the disk group name under oname;
	 * a null name throws in Hashtable.put as above.
	 */
	private String getDGUrlAt(int rowIndex)
	{
		Hashtable params = new Hashtable();
		
		// I need the diskgroup name to find the diskgroup
		params.put("event", "edit");
		params.put("oname", getDataAt(rowIndex, S_DISKGROUP_COL_NUM));
	
		return(OsmUtil.getURL("/console/database/osm/diskGroup", getPageProperties(), params)) ;
	}
	
		
}
