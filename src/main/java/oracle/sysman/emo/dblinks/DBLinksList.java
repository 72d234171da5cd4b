package oracle.sysman.emo.dblinks;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emo.util.UIXDataSource;
import oracle.sysman.emo.util.UIXDataSourceComparatorLong;
import oracle.sysman.emo.util.UIXDataSourceComparatorString;

/*
 * The bean that corresponds to the details table of DB links.
 */
public class DBLinksList extends UIXDataSource
{
  private static final Log4jLogger s_log = Log4jLogger.getInstance(
                                           "DBLinksList");
  private boolean excessRows = false;
  private boolean searchConducted = false;
  private HashMap dbDisplayMap = null;
  // holds the count of links vs rownames that have already been retrieved
  private HashMap<String, Integer> duplicateMap = null;
  String databaseSearchName = null;
  String hostSearchName = null;
  String remHeadRoomSearchName = null;
  String scnGrowthRateSearchName = null;

  private ArrayList<DBLink> dbLinksCollection = null;
  private ArrayList<DBLink> filteredDbLinksCollection = null;

  // the number of columns to display in the table
  private static final int NUM_COLS = 7;
  // the list of columns to be displayed in the table
  public static final int NAME = 0;
  public static final int DBLINK_NAME = 1;
  public static final int OWNER = 2;
  public static final int CONNECT_DESCRIPTOR = 3;
  public static final int LAST_ACCESSED = 4;
  public static final int SCN_INFO = 5;
  public static final int GLOBALDB_NAME = 6;

  // limit the number of rows that are displayed 
  public static final int MAX_ROW_COUNT = 2000;

  /**
   * Separator between source and destination names in the row name, for example "src=>dst".
   */
  public static final String dir = "=>";

  // resource bundle to load the labels from
  private ResourceBundle rb;
  private ResourceBundle dbRb;
  private boolean m_showDups = false;
  private Locale m_locale = null;

  /**
   * Index of the last row added, or -1 when the table is empty.
   */
  int rowNum = -1;

  // column types: 0 is compared as a string, 1 as a long
  private static int[] m_colTypes = new int[]
   {
    0,
    0,
    0,
    0,
    0,
    0,
    0
   };

  public DBLinksList(DBLinkViewerBean dblinkWizBean)
  {
    // NUM_COLS must cover every column constant from NAME to GLOBALDB_NAME, since each is a column
    // index.
    super(NUM_COLS);

    // initialize the resource bundle
    rb = dblinkWizBean.getMessageBundle();
    // get the show duplicates flag
    m_showDups = dblinkWizBean.getShowDuplicates();
    m_locale = dblinkWizBean.getLocale();
    // set the number of rows to be displayed on each page
    setBlockSize(50);
    
    if (s_log.isDebugEnabled())
      s_log.debug("********** DBLinksList ***************");

    // Every entry in m_colTypes is 0, so each column currently sorts as a string.
    for (int i=0; i<NUM_COLS; i++)
    {
      // allow sorting on all columns
      setColumnSortingStatus(i, 1);
      // set the comparator to be used for each column
      if (m_colTypes[i] == 1)
      {
        setComparator(i, new UIXDataSourceComparatorLong(i));
      }
      else
      {
        setComparator(i, new UIXDataSourceComparatorString(i));
      }
    }
    // set the initial sorted column to be NAME
    setColumnSortingStatus(NAME, 2);
  }

  public void setDuplicates(boolean val)
  {
    m_showDups = val;
  }

  public void setDatabaseSearchName(String databaseSearchName)
  {
    this.databaseSearchName = databaseSearchName;
  }

  public String getDatabaseSearchName()
  {
    return databaseSearchName;
  }

  public void setHostSearchName(String hostSearchName)
  {
    this.hostSearchName = hostSearchName;
  }

  public String getHostSearchName()
  {
    return hostSearchName;
  }

  public void setRemHeadRoomSearchName(String remHeadRoomSearchName)
  {
    this.remHeadRoomSearchName = remHeadRoomSearchName;
  }

  public String getRemHeadRoomSearchName()
  {
    return remHeadRoomSearchName;
  }

  public void setScnGrowthRateSearchName(String scnGrowthRateSearchName)
  {
    this.scnGrowthRateSearchName = scnGrowthRateSearchName;
  }

  public String getScnGrowthRateSearchName()
  {
    return scnGrowthRateSearchName;
  }

  public void setExcessRows(boolean excessRows)
  {
    this.excessRows = excessRows;
  }

  public boolean isExcessRows()
  {
    return excessRows;
  }


  public void setSearchConducted(boolean searchConducted)
  {
    this.searchConducted = searchConducted;
  }

  public boolean isSearchConducted()
  {
    return searchConducted;
  }

  /**
   * Add the values for storage in the table
   * 
   */
  public void populate()
  {
    // reset any previous data
    reset();
    // reset the dblinks list
    getDbLinksCollection().clear();
    // reset any stored duplicate rows data
    if (duplicateMap != null)
      duplicateMap.clear();
    // reset the db links limit indicator
    setExcessRows(false);
    // get the database name to dblinksmaps  mapping
    HashMap dbDispMap = getDbDisplayMap();
    // there's no restriction on the number of rows to be displayed.
    if (s_log.isDebugEnabled())
      s_log.debug("DBLinksList: showing all links");
    // iterate over the db names
    rowNum = -1;
    for (Iterator iter = dbDispMap.keySet().iterator(); iter.hasNext(); )
    {
      //the name of the database	
      String key = (String)iter.next();
      //get the db object
      DB db = (DB)dbDispMap.get(key);
      if (s_log.isDebugEnabled())
        s_log.debug("DBLinksList: adding links for " +
            db.getTargetName());
      //get the dblinks for the db
      ArrayList lnkList = db.getDBLinkList();
      // add them to the table
      if (lnkList != null)
      { 
        for (int i=0; i<lnkList.size(); i++)
        {
          DBLink lnk = (DBLink)lnkList.get(i);
          addRowData(db, lnk);      
        }
      }
    }
    // set the search conducted flag
    searchConducted = true;
  }

  /**
   * Add the values for storage in the table
   * 
   */
  public void addRowData(DB parent, DBLink link)
  {
    // The name of the source of the DB link
    String pname = parent.getTargetName();
    // The DB destination of the link
    DB child = link.getLinkDestination();
    DB sourceDB = link.getLinkSource();
    
    // Iterate over all the databases to see if a DB object for the 
    // given DB exists
    HashMap dbDispMap = getDbDisplayMap();
    // The destination taken from the link is swapped for the matching map entry, which carries the
    // target name and SCN data. If several entries are equal, the last one iterated wins.
    for (Iterator iter = dbDispMap.keySet().iterator(); iter.hasNext(); )
    {
      //the name of the database	
      String key = (String)iter.next();
      //get the db object
      DB db = (DB)dbDispMap.get(key);
      if (db.equals(child))
      {
        // Use the populated DB object to retrieve the targetName and other info
        child = db;
      }
    }
    
    // The name of the destination of the DB link. 
    String cname = child.getTargetName();
    // If the target's name is not set
    if (cname == null)
    {
      // Do not add this entry to the table as this is an invalid 
      // db link
      if (s_log.isDebugEnabled())
        s_log.debug("DBLinksList: invalid link name " +
                    parent.getTargetName() + link.getName());
      return;
    }
    
    // Do not add this entry to the table as the destination is unknown
    if (cname.equals(rb.getString("UNKNOWN_TARGET")))
    {
        return;
    }
    
    String linkname = null;
    // The container suffix goes on the source name before the direction is chosen, so it appears
    // in both incoming and outgoing names, as in "db1 (PDB1)=>db2".
    if (parent.isTargetCDB() && sourceDB.getContainer() != null)
    {
      pname = pname + " (" + sourceDB.getContainer() + ")";
    }
    // An incoming link puts the destination first, giving "cname=>pname". The destination gets no
    // container suffix in this case.
    if (link.getIsIncomingLink())
    {  
      // incoming link, reverse src & target.
      linkname = cname + dir + pname;
    }
    else
    {   
      // outgoing  link, proceed as usual
      if (child.isTargetCDB() && child.getContainer() != null)
      {
        // Only outgoing links show the destination's container, as in "db1=>db2 (PDB2)".
        cname = cname + " (" + child.getContainer() + ")";
      }
      linkname = pname + dir + cname;
    }
    
    // fill the results table
    if (isDupRow(linkname))
    {
      // retain the source & target info for later use
      link.setSourceTargetName(linkname);
  
      setSourceTargetSCNInfo(link, parent, child);
      // save it for later use in sorting
      this.getDbLinksCollection().add(link);      
    }
      
    else if (!linkExists(linkname, link.getName()))
    {
      // add the row. The rowNum is incremented here.
      addARow();
      // retain the source & target info for later use
      link.setSourceTargetName(linkname);
  
      setSourceTargetSCNInfo(link, parent, child);
      // fill in the row
      putDataAt(rowNum, NAME, linkname);
      String dblinkname = link.getName();
      dblinkname = DBLinkUtil.getOrigDBLinkName(dblinkname);
      putDataAt(rowNum, DBLINK_NAME, dblinkname);
      putDataAt(rowNum, GLOBALDB_NAME, link.getGlobalDBName());
      putDataAt(rowNum, OWNER, link.getOwner());
      if (link.getNetAlias() != null)
      {
        putDataAt(rowNum, CONNECT_DESCRIPTOR, link.getNetAlias());
      }
      else
      {
        String connDesc = link.getConnectDescriptor();
        // check to see if a mapping has been chosen already
        if (child.isMappedTarget())
        {
          connDesc = child.getNewMappedConnStr();       
        }
        putDataAt(rowNum, CONNECT_DESCRIPTOR, connDesc);
      }
      
      putDataAt(rowNum, LAST_ACCESSED, link.getLastAccessed());
      // add the SCN info text to be displayed in the table 
      putDataAt(rowNum, SCN_INFO, link.getSourceTargetSCNInfo());
      // save it for later use in sorting
      this.getDbLinksCollection().add(link);
    }
  }
  
  private boolean linkExists(String linkTargetName, String dbLinkName)
  {
    for (int i=0; i<getDbLinksCollection().size(); i++)
    {
      DBLink lnk = getDbLinksCollection().get(i);
      if (lnk.getSourceTargetName().equals(linkTargetName) &&
          lnk.getName().equals(dbLinkName))
      {
        return true;   
      }
    }
    return false;  
  }

  /*
   * Counts the links with the given row name; returns true if a row
   * with that name was already added, and updates that row.
   */
  private boolean isDupRow(String lnkName)
  {
    // When duplicates are shown, nothing is counted and every link is treated as new.
    if (m_showDups)
   {
    //Do nothing
    return false;
   }
   
   boolean dup = false;
    
    if (duplicateMap == null)
      duplicateMap = new HashMap<String,Integer>();
   
    Integer count = duplicateMap.get(lnkName);
    if (count != null)
    {      
      dup = true;
      count += new Integer(1);
      // update the row that has the name...
      for (int i=0; i<=rowNum; i++)
      {
        String name = (String)getDataAt(i, NAME);
        if (name.equals(lnkName))
        {      
          putDataAt(i, DBLINK_NAME, "("+count.toString()+" links...)");
          putDataAt(i, OWNER, "");
          putDataAt(i, CONNECT_DESCRIPTOR, "");
          break;
        }
      }
    }
    else
    {
      count = new Integer(1);
    }
    // The count is stored even for a first occurrence, so the next link with this name is seen as
    // a duplicate.
    duplicateMap.put(lnkName, count);
    return dup;
  }
 
  /**
   * Rebuilds the table rows from links that were already collected. It relies on each link's
   * stored source-target name and SCN text, and leaves the full link collection untouched.
   */
  public void populate(ArrayList filteredCollection)
  {
      // reset any previous data
      reset();
      // reset any stored duplicate rows data
      if (duplicateMap != null)
        duplicateMap.clear();
      // create the table entries
      for (int i=0; i<filteredCollection.size(); i++)
      {
        DBLink link = (DBLink)filteredCollection.get(i);
        String linkname = link.getSourceTargetName();
        if (!isDupRow(linkname))
        {
          addARow();
          DB dest = link.getLinkDestination();
          putDataAt(rowNum, NAME, link.getSourceTargetName());
          String dblinkname = link.getName();
          dblinkname = DBLinkUtil.getOrigDBLinkName(dblinkname);
          putDataAt(rowNum, DBLINK_NAME, dblinkname);
          putDataAt(rowNum, GLOBALDB_NAME, link.getGlobalDBName());
          putDataAt(rowNum, OWNER, link.getOwner());
          if (link.getNetAlias() != null)
          {
            putDataAt(rowNum, CONNECT_DESCRIPTOR, link.getNetAlias());
          }
          else
          {
            String connDesc = link.getConnectDescriptor();
            // check to see if a mapping has been chosen already
            if (dest.isMappedTarget() && dest.getNewMappedConnStr() != null)
            {
              connDesc = dest.getNewMappedConnStr();       
            }
            putDataAt(rowNum, CONNECT_DESCRIPTOR, connDesc);
          }
          putDataAt(rowNum, LAST_ACCESSED, link.getLastAccessed());
          // add the SCN info text to be displayed in the table 
          putDataAt(rowNum, SCN_INFO, link.getSourceTargetSCNInfo());
        }
      }
  }
  
  /**
   * Builds the SCN info text of the source and destination databases
   * and stores it in the link.
   * @param link
   * @param parent
   * @param child
   */
  protected void setSourceTargetSCNInfo(DBLink link, DB parent, DB child)
  {
    // update the source-target scn info object
    StringBuffer scnInfo = new StringBuffer();
    // the source(parent) SCN info.
    ScnMetric parentSCN = parent.getScnMetricData();
    if (parentSCN != null)
    {
      String pRate = new Integer(parentSCN.getAvgGrowthRate()).toString();
      scnInfo.append(rb.getString("LOCAL_DB")+": ").
              append(parent.getTargetName()).append("\n");
      if (pRate != null)
      {
        scnInfo.append(rb.getString("SCN_GROWTH_RATE")+": ").
                append(pRate).append("\n");
      }
      scnInfo.append(rb.getString("CURRENT_SCN")+": ").
              append(parentSCN.getCurrentSCN()).append("\n");
      scnInfo.append(rb.getString("MAX_JUMP")+": ").
              append(parentSCN.getMaxJump()).append("\n");
      // The headroom is unboxed for the comparisons below, so a null headroom throws here.
      Long head = parentSCN.getHeadroom();
      String threshold = rb.getString("OK");
      if (head < parent.getScnHealthCriticalThreshold())
      {
        threshold = rb.getString("CRITICAL");
      }
      else if (head < parent.getScnHealthWarningThreshold())
      {
        threshold = rb.getString("WARNING");
      }
      // The pattern gets the headroom as {0} and the lowercased status label as {1}. The label is
      // lowercased using the bean's locale.
      String info = MessageFormat.format(rb.getString("SCN_HEALTH_INFO"), 
                     (Object[]) new String[] {Long.toString(head), threshold.toLowerCase(m_locale)});
      scnInfo.append(info).append("\n");

    }
    // the child's (destination(remote) )SCN info
    ScnMetric childSCN =  child.getScnMetricData();
    if (childSCN != null)
    {
      String cRate = new Integer(childSCN.getAvgGrowthRate()).toString();
      scnInfo.append("\n-------------------------------------\n");
      scnInfo.append(rb.getString("REMOTE_DB")+": ").
              append(child.getTargetName()).append("\n");
      if (cRate != null)
      {
        scnInfo.append(rb.getString("SCN_GROWTH_RATE")+": ").
                append(cRate).append("\n");
      }
      scnInfo.append(rb.getString("CURRENT_SCN")+": ").
              append(childSCN.getCurrentSCN()).append("\n");
      scnInfo.append(rb.getString("MAX_JUMP")+": ").
              append(childSCN.getMaxJump()).append("\n");
      // Same unboxing and labelling as the local section, using the remote database's thresholds.
      Long head = childSCN.getHeadroom();
      String threshold = rb.getString("OK");
      if (head < child.getScnHealthCriticalThreshold())
      {
        threshold = rb.getString("CRITICAL");
      }
      else if (head < child.getScnHealthWarningThreshold())
      {
        threshold = rb.getString("WARNING");
      }
      String info = MessageFormat.format(rb.getString("SCN_HEALTH_INFO"), 
                     (Object[]) new String[] {Long.toString(head), threshold.toLowerCase(m_locale)});
     scnInfo.append(info).append("\n");
    }
 
    link.setSourceTargetSCNInfo(scnInfo.toString());
  }

    /**
     * This method is called by the pagelets to get the value of an EL 
     * expression
     * 
     * @param context
     * @param select
     * @return 
     */
    @Override
    public Object selectValue(RenderingContext context, Object select)
    {
        Object retObj = null;
        if (select.equals("name"))
        {
            retObj = getDataAt(m_rowIndex, NAME);
        }
        else if (select.equals("dbLinkName"))
        {
          retObj = getDataAt(m_rowIndex, DBLINK_NAME);
        }
        else if (select.equals("owner"))
        {
            retObj = getDataAt(m_rowIndex, OWNER);
        }
        else if (select.equals("globalDBName"))
        {
            retObj = getDataAt(m_rowIndex, GLOBALDB_NAME);
        }
        else if (select.equals("connectDescriptor"))
        {
            retObj = getDataAt(m_rowIndex, CONNECT_DESCRIPTOR);                   
        }
        else if (select.equals("lastAccessed"))
        {
            retObj = getDataAt(m_rowIndex, LAST_ACCESSED);                   
        }
        else if (select.equals("dbNameURL"))
        {
            retObj = getUrlAt(m_rowIndex);                   
        }
        else if (select.equals("databaseSearchName"))
        {
            retObj = getDatabaseSearchName();
        }
        else if (select.equals("hostSearchName"))
        {
            retObj = getHostSearchName();
        }
        else if (select.equals("remHeadRoomSearchName"))
        {
            retObj = getRemHeadRoomSearchName();
        }
        else if (select.equals("scnGrowthRateSearchName"))
        {
            retObj = getScnGrowthRateSearchName();
        }
        else if (select.equals("scnInfo"))
        {
            retObj = getDataAt(m_rowIndex, SCN_INFO);
        }
        else if (select.equals("blockTab"))
        {
            retObj = super.getBlockSizeInteger();
        }
        else if (select.equals("numRows"))
        {
            retObj = new Integer(getRowCount());
        }
        else if (select.equals("startIndex"))
        {
            retObj = new Integer(getStartIndex());
        }
        else if (select.equals("selected"))
        {
            retObj = super.getSelected(m_rowIndex);
        }
        else if (select.equals("rowData"))
        {
            retObj = getRowData();
        }
        else if (select.equals("tableAlternateText"))
        {
          retObj = getTableAlternateText();
        }
        return retObj;
    }

  public void putDataAt(int row, int col, Object data)
  {
      setDataAt(row, col, data);
  }

  /**
   * Keeps rowNum equal to the index of the last added row. Callers must use this rather than
   * addRows directly, or rowNum falls out of step.
   */
  public void addARow()
  {
      rowNum += 1;
      addRows(1);
  }

  @Override
  public void reset()
  {
      rowNum = -1;
      super.reset();
  }

  public String getUrlAt(int rowIndex)
  {
      return null;
  }

    public void setDbDisplayMap(HashMap dbDisplayMap)
    {
      this.dbDisplayMap = dbDisplayMap;
    }

    public HashMap getDbDisplayMap()
    {
      return dbDisplayMap;
    }
    
    private String getTableAlternateText()
    {
      if (!searchConducted)
      {
        return rb.getString("NO_SEARCH_DONE");  
      }
      
      return rb.getString("NO_DATA_AVAILABLE");      
    }

    /**
     * Update the shared collection of dblinks to be displayed.
     * @param dbMap
     */
    public void updateDBLinksDisplayList(HashMap dbMap)
    {
      //set the new db map
      setDbDisplayMap(dbMap);
      // repopulate the dblinks list
      populate();
    }
    
    /**
     * Needs setFilteredDbLinksCollection to have been called first.
     */
    public void updateDBLinksDisplayList()
    {
      // use the filtered collection to update the display list
      populate(getFilteredDbLinksCollection());
    }

    public void setDbLinksCollection(ArrayList<DBLink> dbLinksCollection)
    {
      this.dbLinksCollection = dbLinksCollection;
    }

    /**
     * Created lazily, so callers never get null.
     */
    public ArrayList<DBLink> getDbLinksCollection()
    {
      if (dbLinksCollection == null)
      {
        dbLinksCollection = new ArrayList<DBLink>();  
      }
      return dbLinksCollection;
    }
    public void setFilteredDbLinksCollection(ArrayList<DBLink> filteredDbLinksCollection)
    {
      this.filteredDbLinksCollection = filteredDbLinksCollection;
    }

    public ArrayList<DBLink> getFilteredDbLinksCollection()
    {
      return filteredDbLinksCollection;
    }

}
