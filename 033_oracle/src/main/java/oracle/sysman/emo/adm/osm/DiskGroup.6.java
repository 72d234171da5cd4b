package oracle.sysman.emo.adm.osm;

import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Hashtable;
import java.util.List;
import java.util.ResourceBundle;

import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.adm.osm.JspConstants;
import oracle.sysman.db.rsc.osm.OsmObjectMsg;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.table.GenDataObjectList;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.adm.DBObject;

import org.apache.log4j.Category;

public class DiskGroup extends DBObject
  implements OsmConst, JspConstants, Estimate
{
  private static Category  s_log                     = Category.getInstance("emo.osm.DiskGroup");

  private MemberDisksDataSource m_disksDS   = null;
  private PageInfo m_pageInfo              = null;
  private DataObject m_rootNode              = null;
  private String m_filterCriteria            = "OSM_DISK_NAME";
  private DataObject m_fileRootNode          = null;

  public boolean isDiskFilterCriteria()
  {
    // Filtering by disk name is the default until m_filterCriteria is changed.
    return m_filterCriteria.equals("OSM_DISK_NAME");

  }

  private void initializeTree()
  {
    if (m_disksDS == null) {
      m_disksDS = getMemberDisksDataSource();
    }

    // Without failure-group criteria the data source is only sorted by disk name, and m_rootNode
    // keeps whatever tree it had before.
    if (!isFailGrpCriteria()) {
      m_disksDS.sort(0, true);
      return;
    }

    String image = getRequest().getContextPath() + "/images/database/storage/ioTopVolume.gif";
    DictionaryData rootNode = createRootNode(getName(), null, image, "expanded", "DISKGROUP");

    // Column 1 is the failure group; rows must be sorted by it so each group's disks arrive
    // together, because a new group node is created whenever the name differs from the previous
    // row. Unsorted input would give the same group several nodes.
    m_disksDS.sort(1, true);
    String prevFailGrp = null;
    DictionaryData fgNode = null;
    DictionaryData diskNode = null;

    for (int i = 0; i < m_disksDS.getRowCount(); i++) {
      String diskName = (String)m_disksDS.getFormatDataAt(i, 0);
      String failGrp = (String)m_disksDS.getFormatDataAt(i, 1);
      String site = (String)m_disksDS.getFormatDataAt(i, 2);
      String path = (String)m_disksDS.getFormatDataAt(i, 3);
      String library = (String)m_disksDS.getFormatDataAt(i, 4);
      String gridDisk = (String)m_disksDS.getFormatDataAt(i, 5);
      String rwerrs = (String)m_disksDS.getFormatDataAt(i, 6);
      String state = (String)m_disksDS.getFormatDataAt(i, 7);
      String mode = (String)m_disksDS.getFormatDataAt(i, 8);
      String totalGB = (String)m_disksDS.getFormatDataAt(i, 9);
      String usedGB = (String)m_disksDS.getFormatDataAt(i, 10);
      String usedPercent = (String)m_disksDS.getFormatDataAt(i, 11);
      String phySize = (String)m_disksDS.getFormatDataAt(i, 12);
      String phyUsed = (String)m_disksDS.getFormatDataAt(i, 13);
      String phyUsedPct = (String)m_disksDS.getFormatDataAt(i, 14);
      String fgtype = (String)m_disksDS.getFormatDataAt(i, 15);

      if (failGrp == null)
        failGrp = "";
      if (rwerrs == null)
        rwerrs = "";
      if (path == null)
        path = "";
      if (gridDisk == null)
        gridDisk = "";
      // Disks with no failure group are left out of the tree entirely.
      if (failGrp.length() == 0) {
        continue;
      }

      // The first row with a non-empty group always creates a node, since prevFailGrp starts null,
      // so fgNode is set before any disk is attached to it.
      if (!(failGrp.equals(prevFailGrp))) {
        String img = getRequest().getContextPath() + "/images/database/storage/ioTopHostDevice.gif";

        fgNode = createFGNode(failGrp, site, null, img, "collapsed", "FAILGROUP");

        addChildToParent(rootNode, fgNode);
        prevFailGrp = failGrp;

      }

      Hashtable params = new Hashtable();
      params.put("event", "disksTab");
      // The cancel URL points back at the disks tab; params is cleared and reused so the disk
      // property link carries only the event, disk name and that cancel URL.
      String cancelURL = OsmUtil.getURL(getRequest().getContextPath() + "/console/database/osm/diskGroup", m_pageInfo.getProperties(), params);
      params.clear();
      params.put("event", "diskProp");
      params.put("mname", diskName);
      params.put("cancelURL", cancelURL);
      String destination = OsmUtil.getURL(getRequest().getContextPath() + "/console/database/osm/diskGroup", m_pageInfo.getProperties(), params, true);
      String img = getRequest().getContextPath() + "/images/database/storage/ioTopPhyDisk.gif";

      diskNode = createDiskNode(diskName, destination, img, "no", site, path, library, gridDisk, rwerrs, state, mode, totalGB, usedGB, usedPercent, phySize, phyUsed, phyUsedPct, fgtype);

      addChildToParent(fgNode, diskNode);
    }

    // The tree is published only after it is fully built, so getTreeData never sees a half-built
    // tree.
    m_rootNode = rootNode;
  }

  public DataObjectList getColumnFormats()
  {
    // Ten column formats, one per data column of the tree table, in display order; widths and
    // number/text kinds must stay aligned with the header list.
    GenDataObjectList list = new GenDataObjectList(false);
    DictionaryData column = null;

    column = new DictionaryData();
    column.put("columnDataFormat", "textFormat");
    column.put("width", "10%");
    list.addItem(column);

    column = new DictionaryData();
    column.put("columnDataFormat", "textFormat");
    column.put("width", "10%");
    list.addItem(column);

    column = new DictionaryData();
    column.put("columnDataFormat", "textFormat");
    column.put("width", "10%");
    list.addItem(column);

    column = new DictionaryData();
    column.put("columnDataFormat", "textFormat");
    column.put("width", "10%");
    list.addItem(column);

    column = new DictionaryData();
    column.put("columnDataFormat", "numberFormat");
    column.put("width", "5%");
    list.addItem(column);

    column = new DictionaryData();
    column.put("columnDataFormat", "textFormat");
    column.put("width", "10%");
    list.addItem(column);

    column = new DictionaryData();
    column.put("columnDataFormat", "textFormat");
    column.put("width", "10%");
    list.addItem(column);

    column = new DictionaryData();
    column.put("columnDataFormat", "numberFormat");
    column.put("width", "5%");
    list.addItem(column);

    column = new DictionaryData();
    column.put("columnDataFormat", "numberFormat");
    column.put("width", "5%");
    list.addItem(column);

    column = new DictionaryData();
    column.put("columnDataFormat", "numberFormat");
    column.put("width", "5%");
    list.addItem(column);

    return list;
  }

  public DataObjectList getColumnHeaderData() {
    GenDataObjectList list = new GenDataObjectList(false);
    // Header texts come from the message bundle in the request locale; a missing key throws
    // MissingResourceException.
    ResourceBundle rb = ResourceBundle.getBundle(OsmObjectMsg.class.getName(), getLocale());

    DictionaryData column = new DictionaryData();
    column.put("text", rb.getString("SITE"));
    list.addItem(column);

    column = new DictionaryData();
    column.put("text", rb.getString("PATH"));
    list.addItem(column);

    column = new DictionaryData();
    column.put("text", rb.getString("LIBRARY"));
    list.addItem(column);

    column = new DictionaryData();
    column.put("text", rb.getString("GRID_DISK"));
    list.addItem(column);

    column = new DictionaryData();
    column.put("text", rb.getString("READ_WRITE_ERR"));
    list.addItem(column);

    column = new DictionaryData();
    column.put("text", rb.getString("STATE"));
    list.addItem(column);

    column = new DictionaryData();
    column.put("text", rb.getString("MODE"));
    list.addItem(column);

    column = new DictionaryData();
    column.put("text", rb.getString("SIZE_GB"));
    list.addItem(column);

    column = new DictionaryData();
    column.put("text", rb.getString("USED_GB"));
    list.addItem(column);

    column = new DictionaryData();
    column.put("text", rb.getString("USED_PERCENT"));
    list.addItem(column);

    column = new DictionaryData();
    column.put("text", rb.getString("FAILGROUP_TYPE"));
    list.addItem(column);

    return list;
  }

  public DataObject getTreeData() {
    return this.m_rootNode;
  }
  public String getErrorMessage() {
    String message = "Error getting Failure Group data";

    return message;
  }

  private static DictionaryData createDiskNode(String nodeLabel, String destination, String image, String expandKey, String site, String path, String library, String gridDisk, String rwerrs, String state, String mode, String totalGB, String usedGB, String usedPercent, String phySize, String phyUsed, String phyUsedPct, String fgtype) {
    DictionaryData data = new DictionaryData();
    data.put("text", nodeLabel);
    data.put("rowtype", "DISK");
    if (destination != null) {
      data.put("destination", destination);
    }
    if (image != null) {
      data.put("source", image);

      data.put("height", "14");
      data.put("width", "14");
    }

    data.put("path", path);
    data.put("library", library);
    data.put("gridDisk", gridDisk);
    data.put("rwerrs", rwerrs);
    data.put("state", state);
    data.put("mode", mode);
    data.put("totalGB", totalGB);
    data.put("usedGB", usedGB);
    data.put("usedPercent", usedPercent);
    data.put("phySize", phySize);
    data.put("phyUsed", phyUsed);
    data.put("phyUsedPct", phyUsedPct);
    data.put("fgtype", fgtype);

    if (expandKey != null) {
      data.put("expandable", expandKey);
    }
    data.put("nodes", new GenDataObjectList(false));
    return data;
  }

  private static DictionaryData createRootNode(String nodeLabel, String destination, String image, String expandKey, String rowType)
  {
    DictionaryData data = new DictionaryData();
    data.put("text", nodeLabel);
    data.put("rowtype", rowType);
    if (destination != null) {
      data.put("destination", destination);
    }
    if (image != null) {
      data.put("source", image);

      data.put("height", "14");
      data.put("width", "14");
    }

    if (expandKey != null) {
      data.put("expandable", expandKey);
    }
    data.put("nodes", new GenDataObjectList(false));
    return data;
  }

  private static DictionaryData createFGNode(String nodeLabel, String site, String destination, String image, String expandKey, String rowType)
  {
    DictionaryData data = new DictionaryData();
    data.put("text", nodeLabel);
    data.put("rowtype", rowType);
    if (destination != null) {
      data.put("destination", destination);
    }
    if (image != null) {
      data.put("source", image);

      data.put("height", "14");
      data.put("width", "14");
    }

    if (expandKey != null) {
      data.put("expandable", expandKey);
    }
    data.put("nodes", new GenDataObjectList(false));
    // A site of "NA" is left off the failure group node, so callers see no site key for it.
    if (!("NA".equals(site))) {
      data.put("site", site);
    }
    return data;
  }

  private static void addChildToParent(DictionaryData parentNode, DictionaryData childNode)
  {
    // The child is added to the list stored under "nodes". If that key is missing, a fresh list is
    // made but never stored, so the child is lost; every node built here sets "nodes", which keeps
    // that from happening.
    GenDataObjectList childList = (GenDataObjectList)parentNode.selectValue(null, "nodes");

    if (childList == null) {
      childList = new GenDataObjectList(false);
    }
    // The back link to the parent is what getParentNode reads.
    childNode.put("parent", parentNode);
    childList.addItem(childNode);
  }

  public static DictionaryData getParentNode(DictionaryData childNode)
  {
    return (DictionaryData)childNode.selectValue(null, "parent");
  }

  public DataObject getRootTree()
    throws AdminObjectException
  {
    // Always rebuilds the file tree, whereas getFileTree builds it only on first use.
    initializeFileTree();
    return m_fileRootNode;
  }

  public DataObject getFileTree()
    throws AdminObjectException
  {
    if (m_fileRootNode == null)
      initializeFileTree();

    return m_fileRootNode;
  }

  private void initializeFileTree()
    throws AdminObjectException
  {
    String image = getRequest().getContextPath() + "/images/database/storage/ioTopVolume.gif";
    DictionaryData rootNode = createRootNode(getName(), null, image, "expanded", "DISKGROUP");
    // The root is keyed by the disk group name in "fileNum", which expandDirectory compares
    // against to choose the top-level query.
    rootNode.put("fileNum", getName()); 
    // The path takes the "+name" form used for disk group paths.
    rootNode.put("path", "+" + getName()); 
    rootNode.put("isSystem", "Y"); 
    rootNode.put("isDir", "Y"); 
    expandDirectory(rootNode, false);
    m_fileRootNode = rootNode;
  }

  public void expandDirectory(DictionaryData data, boolean recursive) throws AdminObjectException {
    String refIndex = "";
    String query = "";
    try {
      EMConnection conn = getEMConnection();

      if (conn == null) {
        // A missing connection is raised as SQLException so it goes through the same logging and
        // AdminObjectException wrapping as query failures.
        throw new SQLException("No OSM Connection Available");
      }
      String bindings[] = null;
      List rows = null;

      refIndex = (String)data.selectValue(null, "fileNum");

      // At the root, aliases whose parent index modulo 16777216 is zero are the top-level entries
      // of the group. Below the root, the node's fileNum is matched exactly against PARENT_INDEX.
      // Each query unions directories with files, leaves out ASMVOL files and orders by name.
      if (getDiskGroupName().equals(refIndex)) {
          bindings = new String[2];

          bindings[0] = getDiskGroupName();
          bindings[1] = getDiskGroupName();

          // Both halves of the union take the disk group name as their binding, so the name
          // appears twice in bindings.
          query =  "SELECT a.NAME, 'props', 0, 0,0,0,0,0,0, a.ALIAS_DIRECTORY, " +
          "     a.SYSTEM_CREATED, a.REFERENCE_INDEX, a.PARENT_INDEX   " +
          "FROM V$ASM_ALIAS a, V$ASM_DISKGROUP dg  WHERE dg.GROUP_NUMBER = a.GROUP_NUMBER    " +
          "AND dg.NAME = ?    AND (mod(a.PARENT_INDEX, 16777216) = 0)    " +
          "AND a.ALIAS_DIRECTORY = 'Y'  " +
          "UNION ALL SELECT a.NAME, 'props', f.SPACE/1024, f.BYTES/1024, 0,0,0,0,0," +
          "a.ALIAS_DIRECTORY,        a.SYSTEM_CREATED, a.FILE_NUMBER, a.PARENT_INDEX   " +
          "FROM V$ASM_ALIAS a, V$ASM_DISKGROUP dg, V$ASM_FILE f  WHERE dg.GROUP_NUMBER = a.GROUP_NUMBER    " +
          "AND dg.GROUP_NUMBER = f.GROUP_NUMBER    AND a.FILE_NUMBER = f.FILE_NUMBER    " +
          "AND dg.NAME = ?    " +
          "AND (mod(a.PARENT_INDEX, 16777216) = 0)    " +
          "AND a.ALIAS_DIRECTORY = 'N' " +
          "   AND f.TYPE != 'ASMVOL' ORDER BY 1  /* EM */";

        rows = conn.executeQuery(query, bindings, MemberFilesDataSource.columnIDs.length);
      }
      else {
        // The order of bindings follows the placeholders: group name and parent index for the
        // directory half, then the same pair for the file half.
        bindings = new String[4];

        bindings[0] = getDiskGroupName();
        bindings[1] = refIndex;
        bindings[2] = getDiskGroupName();
        bindings[3] = refIndex;

        query = "SELECT a.NAME, 'props', 0, 0,0,0,0,0,0, a.ALIAS_DIRECTORY, "+
          "      a.SYSTEM_CREATED, a.REFERENCE_INDEX,  a.PARENT_INDEX  " +
          "FROM V$ASM_ALIAS a, V$ASM_DISKGROUP dg WHERE dg.GROUP_NUMBER = a.GROUP_NUMBER   " +
          "AND dg.NAME = ?   AND a.ALIAS_DIRECTORY = 'Y' AND a.PARENT_INDEX = ? UNION ALL " +
          "SELECT a.NAME,'props', f.SPACE/1024, f.BYTES/1024,0,0,0,0,0, " +
          "       a.ALIAS_DIRECTORY, a.SYSTEM_CREATED,a.FILE_NUMBER, " +
          "       a.PARENT_INDEX   FROM V$ASM_ALIAS a, V$ASM_FILE f, V$ASM_DISKGROUP dg  " +
          "WHERE dg.GROUP_NUMBER = a.GROUP_NUMBER    AND dg.GROUP_NUMBER = f.GROUP_NUMBER    " +
          "AND a.FILE_NUMBER = f.FILE_NUMBER    AND dg.NAME = ?    AND a.ALIAS_DIRECTORY = 'N'   " +
          " AND f.TYPE != 'ASMVOL'    AND a.PARENT_INDEX = ?  ORDER BY 1 /* EM */";

        rows = conn.executeQuery(query, bindings, MemberFilesDataSource.columnIDs.length);
       
      }

      // The node's children are replaced with a new empty list and the node is marked expanded;
      // the rows that were queried are not turned into child nodes.
      GenDataObjectList parentList = new GenDataObjectList(false);

      data.updateValue(null, "nodes", parentList);
      data.put("expandable", "expanded");


    }
    catch (SQLException e)
    {
      s_log.error("EXPANDDIRECTORY", e);
      throw new AdminObjectException(e.getMessage());
    }
  }

  public void expandFGNode(String failgroup)
  {
    // Needs the disk tree from initializeTree. Every failure group node whose label equals the
    // argument is marked expanded.
    GenDataObjectList list = (GenDataObjectList)((DictionaryData)getTreeData()).selectValue(null, "nodes");

    for (int i = 0; i < list.getLength(); i++) {
      if (((DictionaryData)list.getItem(i)).selectValue(null, "text").equals(failgroup)) {
        ((DictionaryData)list.getItem(i)).put("expandable", "expanded");
      }
    }
  }

  public void expandAll() throws AdminObjectException {
    // Only the direct children of the file root are expanded. The recursive flag is passed on but
    // never read by expandDirectory. The file tree must already be built, or m_fileRootNode is
    // null.
    GenDataObjectList list = (GenDataObjectList)((DictionaryData)m_fileRootNode).selectValue(null, "nodes");

    for (int i = 0; i < list.getLength(); i++)
      expandDirectory((DictionaryData)list.getItem(i), true);
  }

  public DataObjectList getFileColumnFormats()
  {
    GenDataObjectList list = new GenDataObjectList(false);
    DictionaryData column = null;

    column = new DictionaryData();
    column.put("columnDataFormat", "numberFormat");
    column.put("width", "15%");
    list.addItem(column);

    column = new DictionaryData();
    column.put("columnDataFormat", "numberFormat");
    column.put("width", "15%");
    list.addItem(column);

    return list;
  }

  public DataObjectList getFileColumnHeaderData() {
    GenDataObjectList list = new GenDataObjectList(false);
    ResourceBundle rb = ResourceBundle.getBundle(OsmObjectMsg.class.getName(), getLocale());

    DictionaryData column = new DictionaryData();
    column.put("text", rb.getString("PHYSICAL_SIZE"));
    list.addItem(column);

    column = new DictionaryData();
    // The second header reads "logical size" for sparse groups and "virtual size" otherwise.
    if (isSparse())
      column.put("text", rb.getString("LOGICAL_SIZE"));
    else {
      column.put("text", rb.getString("VIRTUAL_SIZE_KB"));
    }
    list.addItem(column);

    column = new DictionaryData();
    column.put("text", rb.getString("PRIMARY_EXTENT_ZONE"));
    list.addItem(column);

    column = new DictionaryData();
    column.put("text", rb.getString("MIRROR_EXTENT_ZONE"));
    list.addItem(column);

    return list;
  }

  public String getTargetName()
  {
    return OsmUtil.getTargetName(this.m_pageInfo);
  }

  public String getTargetType() {
    return OsmUtil.getTargetType(this.m_pageInfo);
  }

  public String getOption() {
    DiskGroupAttributes current = (DiskGroupAttributes)getCurrentAttributes();
    return current.resizeOp;
  }

  public String getDiskRepairTime()
  {
    DiskGroupAttributes current = (DiskGroupAttributes)getCurrentAttributes();
    return current.disk_repair_time;
  }

  public String getOfflineSqlDiskRepairTimeValue()
  {
    DiskGroupAttributes current = (DiskGroupAttributes)getCurrentAttributes();
    return current.offline_sql_disk_repair_time;
  }

  public void setOfflineSqlDiskRepairTimeValue(String value)
  {
    DiskGroupAttributes current = (DiskGroupAttributes)getCurrentAttributes();
    // A null or blank value clears the stored repair time to an empty string rather than leaving
    // the previous value.
    if ((value == null) || (value.trim().length() == 0)) {
      current.offline_sql_disk_repair_time = "";
    }
    else {
      String unit = getDiskRepairTimeOption();
      if ((unit != null) && (unit.equalsIgnoreCase("s")))
      {
        // With unit "s" the entered number is divided by 60 before storing, so 90 seconds is kept
        // as 1.5; any other unit stores the text unchanged.
        current.offline_sql_disk_repair_time = (new Double(value).doubleValue() / 60.0 + "");
      }
      else
        current.offline_sql_disk_repair_time = value;
    }
  }

  protected final String formatNumber(double number)
  {
    // One fraction digit always, so 48 is shown as 48.0 in the request locale.
    return formatNumber(number, 1, 1);
  }

  protected final String formatNumber(double number, int minFractionBits, int maxFractionBits)
  {
    // A new formatter is taken per call, so the digit limits set here never leak into other
    // callers.
    NumberFormat fmt = DecimalFormat.getInstance(getLocale());
    fmt.setMaximumFractionDigits(maxFractionBits);
    fmt.setMinimumFractionDigits(minFractionBits);
    return fmt.format(number);
  }

  public String getDiskRepairTimeHourValue()
  {
    String option = getDiskRepairTimeOption();
    String timeValue = getDiskRepairTime();

    try {
      if (option.equalsIgnoreCase("h"))
        return formatNumber(new Double(timeValue).doubleValue()); if (option.equalsIgnoreCase("d"))
        return formatNumber(new Double(timeValue).doubleValue() * 24.0D); if (option.equalsIgnoreCase("m"))
        return formatNumber(new Double(timeValue).doubleValue() / 60.0D); if (option.equalsIgnoreCase("s"))
        return formatNumber(new Double(timeValue).doubleValue() / 60.0D / 60.0D);
      return timeValue; } catch (NumberFormatException nfe) {
      return timeValue;
    }
  }
}
