/*
 * Adapts a list of member disks of one disk group into a sortable table for the UI, built on
 * TableDataSource with a fixed set of column types, a map from column keys to data indexes and a
 * second map from sort keys to the same indexes. The constructor passes these tables to the
 * superclass, sets the locale and applies two initial sorts. selectValue answers the UI's value
 * requests: it builds link URLs, usage bar images, the mode icon and "NA" cells for offline disks,
 * and hands every other key to the superclass. The remaining methods read the current row
 * selection to build disk name lists, command fragments and counts, and getTypeOfDisks sorts disks
 * into cell and non-cell groups by the library column, a result that sort also uses to shift
 * column indexes.
 */
package oracle.sysman.emo.adm.osm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.ImageBean;
import oracle.sysman.db.rsc.osm.OsmObjectMsg;
import oracle.sysman.emSDK.core.util.ui.Cigar;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

import org.apache.log4j.Priority;

/*
 * Datasource for display of MemberDisks.  It controls
 * which fields are displayed and how they are displayed in the MemberDisks
 * UI.
 * */


public class MemberDisksDataSource
    extends TableDataSource
{
    //Name of diskgroup to which disk members belong.
    private String m_dgName = null;

    //- Constants-------------------------------------------------------------

    //Number of columns in member disks table
    public static final int S_NUM_COLS = 16;
    /**
     * Column keys the UI asks for; each one is mapped in s_colIndexMap to the data index of the
     * same name below.
     */
    public static final String S_DISK_COL             = "diskCol";
    public static final String S_FAIL_COL             = "failCol";
    public static final String S_SITE_COL             = "siteCol";
    public static final String S_PATH_COL             = "pathCol";
    public static final String S_LIBRARY_COL          = "libraryCol";
    public static final String S_GRID_DISK_COL        = "gridDiskCol";
    public static final String S_RW_ERRS_COL          = "rwErrsCol";
    public static final String S_STATE_COL            = "stateCol";
    public static final String S_MODE_COL             = "modeCol";
    public static final String S_SIZE_COL             = "sizeCol";
    public static final String S_USED_COL             = "usedCol";
    public static final String S_PHYSICAL_SIZE_COL    = "physicalSizeCol";
    public static final String S_PHYSICAL_USED_COL    =  "physicalUsedCol";
    public static final String S_USED_PCT_COL         =  "usedPctCol";
    public static final String S_USED_PHY_PCT_COL     =  "usedPhyPctCol";
    public static final String S_MODE_COL_ICON        =  "modeColIcon";
    public static final String S_USED_PCT_COL_IMG     =  "usedPctColImg";
    public static final String S_USED_PHY_PCT_COL_IMG =  "usedPhyPctColImg";
    public static final String S_FAILGROUP_TYPE_COL   =  "failgroupTypeCol";
    
    /**
     * Sort keys; s_sortIndexMap maps each to the same data index as its display key, so sorting on
     * a key orders the column that key shows.
     */
    public static final String S_SORT_DISK_COL          = "sortDiskCol";
    public static final String S_SORT_FAIL_COL          = "sortFailCol";
    public static final String S_SORT_SITE_COL          = "sortSiteCol";
    public static final String S_SORT_PATH_COL          = "sortPathCol";
    public static final String S_SORT_LIBRARY_COL       = "sortLibraryCol";
    public static final String S_SORT_GRID_DISK_COL     = "sortGridDiskCol";
    public static final String S_SORT_RW_ERRS_COL       = "sortRwErrsCol";
    public static final String S_SORT_STATE_COL         = "sortStateCol";
    public static final String S_SORT_MODE_COL          = "sortModeCol";
    public static final String S_SORT_SIZE_COL          = "sortSizeCol";
    public static final String S_SORT_USED_COL          = "sortUsedCol";
    public static final String S_SORT_PHYSICAL_SIZE_COL = "sortPhysicalSizeCol";
    public static final String S_SORT_PHYSICAL_USED_COL = "sortPhysicalUsedCol";
    public static final String S_SORT_USED_PCT_COL      = "sortUsedPctCol";
    public static final String S_SORT_USED_PHY_PCT_COL  = "sortUsedPhyPctCol";
    public static final String S_SORT_FAILGROUP_TYPE_COL = "sortfailgroupTypeCol";
    /**
     * These two keys are in neither map; selectValue handles them itself and turns them into link
     * URLs.
     */
    public static final String S_DISK_DEST            = "diskDest";
    public static final String S_GRID_DISK_DEST       = "gridDiskDest";
 

    //- Column metadata-------------------------------------------------------

    //Index ranges from 0 to S_NUM_COLS - 1
    private static final int[] s_columnTypes = 
        {
            0,              //Member Disks
            0,              //Failgroup
            0,              //Site
            0,              //path
            0,              //Library
            0,              //Grid Disk
            5,              // R/W error
            0,              //state
            0,              //Active Mode
            6,              //size
            6,              //used
            6,              //Physical size
            6,              //Physical used
            6,              //used pct
            6,              //Physical used pct
            0               //Failgroup type
    };

    //Column indexes for disk group table
    private static final int S_DISK_COL_NUM             = 0;
    private static final int S_FAIL_COL_NUM             = 1;
    private static final int S_SITE_COL_NUM             = 2;
    private static final int S_PATH_COL_NUM             = 3;
    private static final int S_LIBRARY_COL_NUM          = 4;
    private static final int S_GRID_DISK_COL_NUM        = 5;
    private static final int S_RW_ERRS_COL_NUM          = 6;
    private static final int S_STATE_COL_NUM            = 7;
    private static final int S_MODE_COL_NUM             = 8;
    private static final int S_SIZE_COL_NUM             = 9;
    private static final int S_USED_COL_NUM             = 10;
    private static final int S_PHYSICAL_SIZE_COL_NUM    = 11;
    private static final int S_PHYSICAL_USED_COL_NUM    = 12;
    private static final int S_USED_PCT_COL_NUM         = 13;
    private static final int S_USED_PHY_PCT_COL_NUM     = 14;
    /**
     * Indexes run from 0 to 15, which is S_NUM_COLS - 1, and must follow the order of
     * s_columnTypes, since the same index selects both a column's type and its data.
     */
    private static final int S_FAILGROUP_TYPE_COL_NUM   = 15;

	//Mapping from string constant names of columns to column index numbers.
    private static final HashMap s_colIndexMap  = new HashMap( S_NUM_COLS );
    /**
     * Left without an initializer because the static block below assigns it, after s_colIndexMap
     * has been filled.
     */
    private static final HashMap s_sortIndexMap;
    static
    {
        s_colIndexMap.put( S_DISK_COL            , new Integer( S_DISK_COL_NUM             ));
        s_colIndexMap.put( S_FAIL_COL            , new Integer( S_FAIL_COL_NUM             ));
        s_colIndexMap.put( S_SITE_COL            , new Integer( S_SITE_COL_NUM             ));
        s_colIndexMap.put( S_PATH_COL            , new Integer( S_PATH_COL_NUM             ));
        s_colIndexMap.put( S_LIBRARY_COL         , new Integer( S_LIBRARY_COL_NUM          ));
        s_colIndexMap.put( S_GRID_DISK_COL       , new Integer( S_GRID_DISK_COL_NUM        ));
        s_colIndexMap.put( S_RW_ERRS_COL         , new Integer( S_RW_ERRS_COL_NUM          ));
        s_colIndexMap.put( S_STATE_COL           , new Integer( S_STATE_COL_NUM            ));
        s_colIndexMap.put( S_MODE_COL            , new Integer( S_MODE_COL_NUM             ));
        s_colIndexMap.put( S_SIZE_COL            , new Integer( S_SIZE_COL_NUM             ));
        s_colIndexMap.put( S_USED_COL            , new Integer( S_USED_COL_NUM             ));

        s_colIndexMap.put( S_PHYSICAL_SIZE_COL   , new Integer( S_PHYSICAL_SIZE_COL_NUM    ));
        s_colIndexMap.put( S_PHYSICAL_USED_COL   , new Integer( S_PHYSICAL_USED_COL_NUM    ));
        s_colIndexMap.put( S_USED_PCT_COL        , new Integer( S_USED_PCT_COL_NUM         ));
        s_colIndexMap.put( S_USED_PHY_PCT_COL    , new Integer( S_USED_PHY_PCT_COL_NUM     ));
        s_colIndexMap.put( S_FAILGROUP_TYPE_COL  , new Integer( S_FAILGROUP_TYPE_COL_NUM   ));

        // Sized for S_NUM_COLS entries, which matches the 16 sort keys put into it.
        s_sortIndexMap = new HashMap(S_NUM_COLS);
        s_sortIndexMap.put( S_SORT_DISK_COL          , new Integer( S_DISK_COL_NUM             ));
        s_sortIndexMap.put( S_SORT_FAIL_COL          , new Integer( S_FAIL_COL_NUM             ));
        s_sortIndexMap.put( S_SORT_SITE_COL          , new Integer( S_SITE_COL_NUM             ));
        s_sortIndexMap.put( S_SORT_PATH_COL          , new Integer( S_PATH_COL_NUM             ));
        s_sortIndexMap.put( S_SORT_LIBRARY_COL       , new Integer( S_LIBRARY_COL_NUM          ));
        s_sortIndexMap.put( S_SORT_GRID_DISK_COL     , new Integer( S_GRID_DISK_COL_NUM        ));
        s_sortIndexMap.put( S_SORT_RW_ERRS_COL       , new Integer( S_RW_ERRS_COL_NUM          ));
        s_sortIndexMap.put( S_SORT_STATE_COL         , new Integer( S_STATE_COL_NUM            ));
        s_sortIndexMap.put( S_SORT_MODE_COL          , new Integer( S_MODE_COL_NUM             ));
        s_sortIndexMap.put( S_SORT_SIZE_COL          , new Integer( S_SIZE_COL_NUM             ));
        s_sortIndexMap.put( S_SORT_USED_COL          , new Integer( S_USED_COL_NUM             ));
        s_sortIndexMap.put( S_SORT_PHYSICAL_SIZE_COL , new Integer( S_PHYSICAL_SIZE_COL_NUM    ));
        s_sortIndexMap.put( S_SORT_PHYSICAL_USED_COL, new Integer( S_PHYSICAL_USED_COL_NUM    ));
        s_sortIndexMap.put( S_SORT_USED_PCT_COL      , new Integer( S_USED_PCT_COL_NUM         ));
        s_sortIndexMap.put( S_SORT_USED_PHY_PCT_COL  , new Integer( S_USED_PHY_PCT_COL_NUM     ));
        s_sortIndexMap.put( S_SORT_FAILGROUP_TYPE_COL, new Integer( S_FAILGROUP_TYPE_COL_NUM   ));
    }
    
    public void sort(int columnIndex,
            boolean ascending) {
        // The index from the caller is changed only in the branch below; every other index is
        // passed through as it came.
        int properColIndex = columnIndex;
        
        // with only system disks (type 2), indexes past the library column are shifted by one
        if((getTypeOfDisks(true) == 2) && (properColIndex > S_LIBRARY_COL_NUM))
            properColIndex=properColIndex+1;

        super.sort(properColIndex, ascending);
    }

    //Constructor for case when all members belong to same DG.
    public MemberDisksDataSource( List diskList, String name, Locale locale)
    {
        // The disk list goes to the superclass along with the three static metadata tables; the
        // locale is set before any sort runs.
        super(diskList, s_columnTypes, s_colIndexMap, s_sortIndexMap);
        super.setLocale(locale);
        m_dgName = name;
        // Called before the two initial sorts below, which go straight to super.sort and so skip
        // the index shift in this class's sort.
        initializeColumnSortStatus();
        // Two sorts are applied, first by disk name and then by mode, so the mode sort is the last
        // one run.
        super.sort(S_DISK_COL_NUM, true);
        super.sort(S_MODE_COL_NUM, true);
    }

    // Look at what column we're interested in, and map to the appropriate
    // value.
    public Object selectValue(RenderingContext context, Object select)
    {
        // The request and the message bundle are fetched again on every call, because the labels
        // "USED_PERCENT" and "NA" are looked up for the current request.
        HttpServletRequest request = m_pageInfo.getServletRequest();
        ResourceBundle rb = NLSUtil.getBundle(OsmObjectMsg.class.getName(), request);
        Object retVal = null;
	    try
    	{
            
            // This test stands apart from the else-if chain after it, so that chain is still
            // checked for a disk link; no other key in it matches, and the URL is kept.
            if ( select.equals(S_DISK_DEST) ) 
             {
                retVal = getUrlAt(m_rowIndex);
             }
            if ( select.equals(S_GRID_DISK_DEST) ) 
            {
               retVal = getGridDiskConfigUrl(m_rowIndex);
            }
            else if (select.equals(S_USED_PCT_COL_IMG))
            {
                // The used percentage is passed to Cigar together with a total of 100; for 42.5
                // used the strings are "42.5" and "100.0". Every child of the image node is cast
                // to ImageBean so it can get the "USED_PERCENT" tooltip.
                Double used = (Double)getDataAt(m_rowIndex, S_USED_PCT_COL_NUM);
                Double total = new Double(100);
                Hashtable data = new Hashtable();
                String usedStr = Float.toString(used.floatValue());
                String totalStr = Float.toString(total.floatValue());
                
                Cigar.getCigarData(request, data, usedStr, totalStr);
                UINode uinode = getCigarImage(data);
                for (int i = 0; i < uinode.getIndexedChildCount(); i++) {
                ImageBean image = (ImageBean) uinode.getIndexedChild(i);
                image.setShortDesc(rb.getString("USED_PERCENT"));
                }
                retVal = uinode;
            }
            else if (select.equals(S_USED_PHY_PCT_COL_IMG))
            {
                // Works like the branch above but reads the physical used percentage; it gets the
                // same "USED_PERCENT" tooltip.
                Double used = (Double)getDataAt(m_rowIndex, S_USED_PHY_PCT_COL_NUM);
                Double total = new Double(100);
                Hashtable data = new Hashtable();
                String usedStr = Float.toString(used.floatValue());
                String totalStr = Float.toString(total.floatValue());
                
                Cigar.getCigarData(request, data, usedStr, totalStr);
                UINode uinode = getCigarImage(data);
                for (int i = 0; i < uinode.getIndexedChildCount(); i++) {
                ImageBean image = (ImageBean) uinode.getIndexedChild(i);
                image.setShortDesc(rb.getString("USED_PERCENT"));
                }
                retVal = uinode;
            }
            else if ( select.equals(S_MODE_COL_ICON) )
            {
                retVal = getImageAt(m_rowIndex);
            }
            else if ( (select.equals(S_PATH_COL) || select.equals(S_RW_ERRS_COL)) && "OFFLINE".equals(getDataAt(m_rowIndex,S_MODE_COL_NUM) ))
            {
                retVal =  rb.getString("NA");
            }
            // Any key not handled above, or handled with a null result, falls through to the
            // superclass's default lookup.
            if (retVal == null)
                retVal = super.selectValue(context, select);
            
	    }
        catch(Exception e)
        {
            // An exception from any branch, such as a failed cast or a null column value, is
            // logged at ERROR. The method then returns retVal as it stood, which is null unless a
            // branch had already finished setting it.
            if (s_log.isEnabledFor(Priority.ERROR))
                s_log.error("MemberDisksDS error getting " + select, e);
        }
        
        return retVal;
    }

    private String getUrlAt(int rowIndex)
    {        
        // The link asks for the diskProp event, with the disk group name as oname and this row's
        // disk name as mname, added to the page properties by OsmUtil.getURL.
        Hashtable params  = new Hashtable();
        params.put("event", "diskProp");
        params.put("oname", m_dgName);
        
        params.put("mname", getDataAt(rowIndex, S_DISK_COL_NUM) );
        
        return OsmUtil.getURL("/console/database/osm/diskGroup",
                getPageProperties(),params);
	}
	
    
	/**
	 * Returns the grid disk config url, currently always empty.
	 */
    private String getGridDiskConfigUrl(int rowIndex)
    {
       String path = (String)getDataAt(rowIndex, S_PATH_COL_NUM);
       String gridDisk = (String)getDataAt(rowIndex, S_GRID_DISK_COL_NUM);

       // The empty string is not null, so selectValue returns it as the grid disk link and does
       // not fall back to the superclass.
       return "";
	}
    private String getImageAt( int rowIndex )
    {
        // The mode is compared to "ONLINE" ignoring case; any other mode, not only OFFLINE, gets
        // the off-line image. A null mode throws, and selectValue catches that.
        String state=(String)getDataAt(rowIndex,S_MODE_COL_NUM);
        if (state.compareToIgnoreCase("ONLINE") ==0)
            return getContextPath()+ "/images/ok.gif";
        else
            return getContextPath()+ "/images/database/storage/off_line.gif";
    }

    // Get the selected member disks
    public String getSelectedDisks()
    {
        // Builds a comma-separated list of selected disk names in row order, for example
        // "DATA_0000,DATA_0002", and returns "" when no row is selected.
        int numRows = getRowCount();
        String disks = "";
        boolean firstDisk  = true;

        for (int i = 0; i < numRows; i++)
        {
            if (getSelected(i) )
            {
                if (firstDisk)
                  firstDisk = false;
                else
                  disks += ",";

		        disks += getDataAt(i, S_DISK_COL_NUM);
            }
        }
        return disks;
    }

    // Get the selected member disks and their size
    public ArrayList getSelectedDiskandSize()
    {
        ArrayList diskList = new ArrayList();
        int numRows = getRowCount();
        String disk = "";
        boolean firstDisk  = true;

        for (int i = 0; i < numRows; i++)
        {
            if (getSelected(i) )
            {
                if (firstDisk)
                  firstDisk = false;
                else
                  disk += ",";

                 // Each list entry is the name, a comma and the size Double as text, for example
                 // "DATA_0001,512.0"; disk is assigned afresh here, so each entry holds one disk.
                 disk = getDataAt(i, S_DISK_COL_NUM) + "," + (Double)getDataAt(i,S_SIZE_COL_NUM);

                 diskList.add(disk);
                 disk ="";
            }
        }
        return diskList;
    }


    /**
     * Returns disks selected by the user, considering if disk belongs to QUORUM FG.
     * ex:
     *    Quorum disk DA_ARRAY_002_1 Quorum disk DA_ARRAY_003_1 disk DA_ARRAY_001_1
     * @return selected disks
     */
    public String getQualifiedSelectedDisks()
    {
        // Each selected disk adds " QUORUM DISK <name>" or " DISK <name>", so the result starts
        // with a space and is "" when nothing is selected. The "QUORUM" test is case-sensitive,
        // and names are quoted by OsmUtil when needed.
        int numRows = getRowCount();
        String disks = "";

        for (int i = 0; i < numRows; i++)
        {
            if (getSelected(i) )
            {
                if (getDataAt(i, S_FAILGROUP_TYPE_COL_NUM).equals("QUORUM"))
                {
                    disks+= " QUORUM DISK "+ OsmUtil.quoteIdentifierIfNeeded((String)getDataAt(i, S_DISK_COL_NUM));
                }
                else
                {
                    disks+= " DISK "+ OsmUtil.quoteIdentifierIfNeeded((String)getDataAt(i, S_DISK_COL_NUM));
                }
            }
        }
        return disks;
    }


    /**
     * Counts the selected rows whatever their mode.
     */
    public int getNumMemberSelection()
    {
        int  numSelection=0;
        int numRows = getRowCount();

        for (int i = 0; i < numRows; i++)
        {
            if (getSelected(i) )
            	numSelection++;
        }
        
        return numSelection;
    }

    /**
     * Counts only selected rows whose mode matches "ONLINE" ignoring case, so this count plus the
     * offline count can be less than getNumMemberSelection when some modes are neither.
     */
    public int getNumOfSelectedOnlineDisks()
    {
        int  numSelection=0;
        int numRows = getRowCount();

        for (int i = 0; i < numRows; i++)
        {
            if (getSelected(i) )
            {
               String mode = (String)getDataAt(i,S_MODE_COL_NUM);
               if (mode.compareToIgnoreCase("ONLINE") ==0)
                 numSelection++;
            }
        }

        return numSelection;
    }

    /**
     * Counts only selected rows whose mode matches "OFFLINE" ignoring case; the loop mirrors
     * getNumOfSelectedOnlineDisks.
     */
    public int getNumOfSelectedOfflineDisks()
    {
        int  numSelection=0;
        int numRows = getRowCount();

        for (int i = 0; i < numRows; i++)
        {
            if (getSelected(i) )
            {
               String mode = (String)getDataAt(i,S_MODE_COL_NUM);
               if (mode.compareToIgnoreCase("OFFLINE") ==0)
                 numSelection++;
            }
        }

        return numSelection;
    }


    // Get the context path
    public String getContextPath()
    {
        // The prefix for the image paths that getImageAt builds.
        HttpServletRequest req = m_pageInfo.getServletRequest();
        return req.getContextPath();
    }

    /**
     * Returns true if failgroup is a quorum failgroup.
     * @param failgroup
     * @return true if failgroup is a quorum failgroup
     */
    public boolean isQuorumFailgroup(String failgroup)
    {
        // Returns the failgroup type test of the first row whose failgroup equals the argument;
        // later rows with the same failgroup are not checked.
        for(int i=0;i<getRowCount();i++)
        {
           if (failgroup.equals(getDataAt(i,S_FAIL_COL_NUM)))
              return ((String)super.getDataAt(i,S_FAILGROUP_TYPE_COL_NUM)).equals("QUORUM");
    }
        // Reached only when no row has the given failgroup.
        return false;
    }

    /**
     *  disk type : If there are both OSS/CELL and other disks then 1
     *              All disks are OSS/CELL then 0
     *              All disks are non OSS, or no disks counted, then 2
     */
    public short getTypeOfDisks(boolean completeList)
    {
      int numCell = 0;
      int numSystem = 0;
      for(int i=0;i<getRowCount();i++)
      {
        // With completeList true every row is counted; with false only unselected rows are
        // counted.
        if (  completeList || !getSelected(i) )
        {
          String sageStr = (String)super.getDataAt(i,S_LIBRARY_COL_NUM);
          // Libraries "OSS" or "CELL", in any case, count as cell disks, and every other value
          // counts as a system disk; a null library throws.
          if (sageStr.equalsIgnoreCase("OSS") || sageStr.equalsIgnoreCase("CELL"))
          {
            numCell++;
          }
          else
          {
            numSystem++;
          }
        }
      }
      // Starts at 2 so that zero counted rows also gives 2. For example 3 cell and 0 system gives
      // 0, 2 cell and 1 system gives 1, and 0 cell and 4 system gives 2.
      short disksType = 2;
      if(numSystem > 0)
      {
        if(numCell > 0)
        {
          disksType = 1;
        }
        else
        {
          disksType = 2;
        }
      }
      else
      {
        if(numCell > 0)
        {
          disksType = 0;
        }

      }
      return disksType;
    }
    
    

}
