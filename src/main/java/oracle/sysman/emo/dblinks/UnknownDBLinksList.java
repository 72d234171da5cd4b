/*
 * Supplies table rows for database links whose destination target name equals the bundle's
 * UNKNOWN_TARGET text. populate walks every DB in the display map and passes each of its links to
 * addRowData. addRowData builds the row and also records the link in the unknown-link collection.
 * populate(ArrayList) later rebuilds the rows from a filtered list, using the source-target name
 * that addRowData stored on each link. selectValue answers the UI's per-cell requests for the row
 * at m_rowIndex and for the search fields. rowNum tracks the base class's rows only while rows are
 * added through addARow and cleared through reset.
 */
package oracle.sysman.emo.dblinks;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emo.util.UIXDataSource;
import oracle.sysman.emo.util.UIXDataSourceComparatorLong;
import oracle.sysman.emo.util.UIXDataSourceComparatorString;

public class UnknownDBLinksList extends UIXDataSource {
  private static final Log4jLogger s_log = Log4jLogger.getInstance("UnknownDBLinksList");

  private boolean excessRows = false;
  private boolean searchConducted = false;
  
  private Locale locale = null;
  private HashMap dbDisplayMap = null;
  String databaseSearchName = null;
  String hostSearchName = null;
  String remHeadRoomSearchName = null;
  String scnGrowthRateSearchName = null;
  int[] selectedIndices;
  
  /**
   * Holds the links that got a row in the last populate(); the filtered list is supplied from
   * outside and is only read by updateUnknownDBLinksDisplayList.
   */
  private ArrayList<DBLink> unknownDBLinksCollection = null;
  private ArrayList<DBLink> filteredUnknownDBLinksCollection = null;

  private ResourceBundle rb;
  
  private static final int NUM_COLS = 6;
  public static final int NAME = 0;
  public static final int DBLINK_NAME = 1;
  public static final int OWNER = 2;
  public static final int CONNECT_DESCRIPTOR = 3;
  public static final int LAST_ACCESSED = 4;
  public static final int GLOBALDB_NAME = 5;
  public static final int MAX_ROW_COUNT = 2000;

  public static final String dir = "=>";

  /**
   * Index of the last added row, -1 before any; addARow increments it before adding, so the first
   * row written is row 0.
   */
  int rowNum = -1;

  /**
   * A type of 1 would select the long comparator; every entry is 0, so all columns sort as
   * strings.
   */
  private static int m_colTypes[] = { 0, 0, 0, 0, 0, 0};
  
  /**
   * Each column gets sorting status 1 and a comparator chosen from m_colTypes, then NAME alone is
   * switched to status 2; pages hold 50 rows.
   */
  public UnknownDBLinksList(DBLinkViewerBean bean) {
    super(NUM_COLS);
    rb = bean.getMessageBundle();
    setBlockSize(50);
    if (s_log.isDebugEnabled())
      s_log.debug("********** UnknownDBLinksList ***************");
    for (int i = 0; i < NUM_COLS; i++) {
      setColumnSortingStatus(i, 1);
      if (m_colTypes[i] == 1) {
        setComparator(i, new UIXDataSourceComparatorLong(i));
      } else {
        setComparator(i, new UIXDataSourceComparatorString(i));
      }
    }
    setColumnSortingStatus(NAME, 2);
  }

  public void setDatabaseSearchName(String databaseSearchName) {
    this.databaseSearchName = databaseSearchName;
  }

  public String getDatabaseSearchName() {
    return databaseSearchName;
  }

  public void setHostSearchName(String hostSearchName) {
    this.hostSearchName = hostSearchName;
  }

  public String getHostSearchName() {
    return hostSearchName;
  }

  public void setRemHeadRoomSearchName(String remHeadRoomSearchName) {
    this.remHeadRoomSearchName = remHeadRoomSearchName;
  }

  public String getRemHeadRoomSearchName() {
    return remHeadRoomSearchName;
  }
  
  public void setScnGrowthRateSearchName(String scnGrowthRateSearchName) {
    this.scnGrowthRateSearchName = scnGrowthRateSearchName;
  }

  public String getScnGrowthRateSearchName() {
    return scnGrowthRateSearchName;
  }

  public void setExcessRows(boolean excessRows) {
    this.excessRows = excessRows;
  }

  public boolean isExcessRows() {
    return excessRows;
  }

  public void setSearchConducted(boolean searchConducted) {
    this.searchConducted = searchConducted;
  }

  public boolean isSearchConducted() {
    return searchConducted;
  }


  public void setLocale(Locale locale) {
    this.locale = locale;
  }

  public Locale getLocale() {
    return locale;
  }

  /**
   * Needs setDbDisplayMap first, because the map is dereferenced without a null check. The
   * unknown-link collection is cleared so repeated calls do not accumulate links. searchConducted
   * becomes true even when no row was added, which switches the alternate text to
   * NO_DATA_AVAILABLE.
   */
  public void populate() {
    reset();

    getUnknownDBLinksCollection().clear();
    setExcessRows(false);
    
    HashMap dbDispMap = getDbDisplayMap(); 
    if (s_log.isDebugEnabled())
      s_log.debug("UnknownDBLinks: showing unknown links");
    rowNum = -1;
    for (Iterator iter = dbDispMap.keySet().iterator(); iter.hasNext();) {
      String key = (String) iter.next();
      DB db = (DB) dbDispMap.get(key);
      if (s_log.isDebugEnabled())
        s_log.debug("UnknownDBLinks: adding links for " + db.getTargetName());
      ArrayList lnkList = db.getDBLinkList();
      DBLink lnk = null;
      if (lnkList != null) {
        for (int i = 0; i < lnkList.size(); i++) {
          lnk = (DBLink) lnkList.get(i);
          addRowData(db, lnk);
        }
      }
    }

    searchConducted = true;
  }

  /**
   * The link's destination must be non-null, because its target name is read unconditionally. Only
   * links whose destination name is the unknown-target text and which are not ignored add a row.
   */
  public void addRowData(DB parent, DBLink link) {
    String pname = parent.getTargetName();
    DB child = link.getLinkDestination();
    DB sourceDB = link.getLinkSource();
    String cname = child.getTargetName(); 
    // Links whose destination has no target name are skipped
    if (cname == null)
    {
      if (s_log.isDebugEnabled())
        s_log.debug("UnknownDBLinks: invalid link name " + parent.getTargetName() + link.getName());
  
      return;
    }

    if (cname.equals(rb.getString("UNKNOWN_TARGET"))) {
      if (!link.getIgnoreLink()) {
        addARow();

        // Outgoing links read source, then "=>", then destination, with the source's container in
        // parentheses when the parent is a CDB. For example, pname prod with container PDB1 gives
        // "prod (PDB1)=>" followed by the unknown name. Incoming links overwrite this with the
        // reverse order, destination first, adding the destination's container when it is a CDB.
        String linkname = null;
        if (parent.isTargetCDB()) {
          linkname = pname + " (" + sourceDB.getContainer() + ")" + dir + cname;
        } else {
          linkname = pname + dir + cname;
        }
        
        if (link.getIsIncomingLink()) {
          if (child.isTargetCDB()) {
            linkname = cname + " (" + child.getContainer() + ")" + dir + pname;
          } else {
            linkname = cname + dir + pname;
          }
        }

        // Stored on the link so that populate(ArrayList) can show the same name without the parent
        // DB.
        link.setSourceTargetName(linkname);
        putDataAt(rowNum, NAME, linkname);
        String dblinkname = link.getName();
        dblinkname = DBLinkUtil.getOrigDBLinkName(dblinkname);
        putDataAt(rowNum, DBLINK_NAME, dblinkname);
        putDataAt(rowNum, GLOBALDB_NAME, link.getGlobalDBName());
        putDataAt(rowNum, OWNER, link.getOwner());
        String netAlias = link.getNetAlias();

        // A net alias takes priority. Otherwise the connect descriptor is shown, falling back to
        // the global name only for links that have a last-accessed date.
        if (netAlias != null) {
          putDataAt(rowNum, CONNECT_DESCRIPTOR, netAlias);
        } else {
          String connDesc = link.getConnectDescriptor();
          if (connDesc == null && link.getLastAccessed() != null) {
            // Fall back to the global DB name when there is no connect descriptor
            connDesc = link.getGlobalDBName();
          }
          putDataAt(rowNum, CONNECT_DESCRIPTOR, connDesc);
        }

        putDataAt(rowNum, LAST_ACCESSED, link.getLastAccessed());
        getUnknownDBLinksCollection().add(link);
      }
    }
  }
  
  /**
   * contains uses equals, so a link already present is not added twice.
   */
  protected void updateUnknownDBLinksCollection(DBLink dblink) {
    if (!getUnknownDBLinksCollection().contains(dblink)) {
      getUnknownDBLinksCollection().add(dblink);
    }
  }
  
  public void removeRow(int removeIndex) {
    super.removeRow(removeIndex);
  }


  /**
   * Rebuilds only the rows and leaves the unknown-link collection and searchConducted unchanged.
   * Each link's name comes from setSourceTargetName, so the link should have passed through
   * addRowData first.
   */
  public void populate(ArrayList filteredCollection) {
    reset();
    for (int i = 0; i < filteredCollection.size(); i++) {
      addARow();
      DBLink link = (DBLink) filteredCollection.get(i);
      putDataAt(rowNum, NAME, link.getSourceTargetName());
      String dblinkname = link.getName();
      dblinkname = DBLinkUtil.getOrigDBLinkName(dblinkname);
      putDataAt(rowNum, DBLINK_NAME, dblinkname);
      putDataAt(rowNum, GLOBALDB_NAME, link.getGlobalDBName());
      putDataAt(rowNum, OWNER, link.getOwner());

      if (link.getNetAlias() != null) {
        putDataAt(rowNum, CONNECT_DESCRIPTOR, link.getNetAlias());
      } else {
        putDataAt(rowNum, CONNECT_DESCRIPTOR, link.getConnectDescriptor());
      }

      putDataAt(rowNum, LAST_ACCESSED, link.getLastAccessed());
    }
  }
  
  /**
   * Keys not listed return null; dbNameURL is always null here because getUrlAt returns null.
   */
  public Object selectValue(RenderingContext context, Object select) {
    Object retObj = null;
    if (select.equals("name"))
      retObj = getDataAt(m_rowIndex, NAME);
    else if (select.equals("dbLinkName"))
      retObj = getDataAt(m_rowIndex, DBLINK_NAME);
    else if (select.equals("owner"))
      retObj = getDataAt(m_rowIndex, OWNER);
    else if (select.equals("globalDBName"))
      retObj = getDataAt(m_rowIndex, GLOBALDB_NAME);
    else if (select.equals("connectDescriptor"))
      retObj = getDataAt(m_rowIndex, CONNECT_DESCRIPTOR);
    else if (select.equals("lastAccessed"))
      retObj = getDataAt(m_rowIndex, LAST_ACCESSED);
    else if (select.equals("dbNameURL"))
      retObj = getUrlAt(m_rowIndex);
    else if (select.equals("databaseSearchName"))
      retObj = getDatabaseSearchName();
    else if (select.equals("hostSearchName"))
      retObj = getHostSearchName();
    else if (select.equals("remHeadRoomSearchName"))
      retObj = getRemHeadRoomSearchName();
    else if (select.equals("scnGrowthRateSearchName"))
      retObj = getScnGrowthRateSearchName();
    else if (select.equals("dbLinkNameTip")) {
      // The LAST_ACCESSED cell must hold a Date or null, because it is cast before formatting. The
      // tip always starts with the link-name line; the global-name line and last-accessed text are
      // added only when non-blank.
      String global_name = (String) getDataAt(m_rowIndex, GLOBALDB_NAME); 
      Date last_accessed_date =  (Date) getDataAt(m_rowIndex, LAST_ACCESSED);
      String last_accessed =  last_accessed_date != null ? last_accessed_date.toString() : null;
      String dbLinkName =  (String) getDataAt(m_rowIndex, DBLINK_NAME);
      StringBuffer tip =  new StringBuffer();
      // The global-name and last-accessed parts are separated by a line break.
      tip.append(rb.getString("DBLINK_NAME") + ": " ).append(dbLinkName).append("\n");
      if (global_name != null && !global_name.trim().equals("")) {
        tip.append(rb.getString("GLOBALDB_NAME") + ": ").append(global_name).append("\n");
      }
      if (last_accessed != null && !last_accessed.trim().equals("")) {
        tip.append(rb.getString("LAST_ACCESSED") + ": ").append(last_accessed);
      }
      retObj = tip.toString();
    } else if (select.equals("blockTab")) {
      retObj = super.getBlockSizeInteger();
    } else if (select.equals("numRows")) {
      retObj = new Integer(getRowCount());
    } else if (select.equals("startIndex")) {
      retObj = new Integer(getStartIndex());
    } else if (select.equals("selected")) {
      retObj = super.getSelected(m_rowIndex);
    } else if (select.equals("rowData")) {
      retObj = getRowData();
    } else if (select.equals("tableAlternateText")) {
      retObj = getTableAlternateText();
    }
    return retObj;
  }

  public void putDataAt(int row, int col, Object data) {
    setDataAt(row, col, data);
  }

  public void addARow() {
    rowNum++;
    addRows(1);
  }

  public void reset() {
    rowNum = -1;
    super.reset();
  }

  public String getUrlAt(int rowIndex) {
    return null;
  }


  public void setDbDisplayMap(HashMap dbDisplayMap) {
    this.dbDisplayMap = dbDisplayMap;
  }

  public HashMap getDbDisplayMap() {
    return dbDisplayMap;
  }
  
  /**
   * Before any populate() the text is NO_SEARCH_DONE; after one it is NO_DATA_AVAILABLE.
   */
  private String getTableAlternateText() {
    String alternateText = null;
    if (!searchConducted) {
      alternateText = rb.getString("NO_SEARCH_DONE");
    } else {
      alternateText = rb.getString("NO_DATA_AVAILABLE");
    }
    return alternateText;
  }
  
  public void updateDBLinksDisplayList(HashMap dbMap) {
    setDbDisplayMap(dbMap);
    populate();
  }
  
  public void setSelectedIndices(int[] selectedIndices) {
    this.selectedIndices = selectedIndices;
  }

  public int[] getSelectedIndices() {
    return selectedIndices;
  }
  
  /**
   * Requires setFilteredUnknownDBLinksCollection first; unlike the unknown-link collection, this
   * list is not created on demand.
   */
  public void updateUnknownDBLinksDisplayList() {
    populate(getFilteredUnknownDBLinksCollection());
  }
  
  public void setUnknownDBLinksCollection(ArrayList<DBLink> unknownDBLinksCollection) {
    this.unknownDBLinksCollection = unknownDBLinksCollection;
  }
  
  /**
   * Created on first use so that populate() and addRowData can clear and add without a null check.
   */
  public ArrayList<DBLink> getUnknownDBLinksCollection() {
    if (unknownDBLinksCollection == null) {
      unknownDBLinksCollection = new ArrayList();
    }
    return unknownDBLinksCollection;
  }
  
  public void setFilteredUnknownDBLinksCollection(ArrayList<DBLink> filteredUnknownDBLinksCollection) {
    this.filteredUnknownDBLinksCollection = filteredUnknownDBLinksCollection;
  }
  
  public ArrayList<DBLink> getFilteredUnknownDBLinksCollection() {
    return filteredUnknownDBLinksCollection;
  }
}
