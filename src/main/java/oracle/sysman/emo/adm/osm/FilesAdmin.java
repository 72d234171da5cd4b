/*
 * Builds a browsable tree of the directories and files in one ASM disk group for a JSP page, along
 * with the column headers and formats shown beside it. The disk group name, held as the object's
 * name, and the page info must be set before the tree is built: the queries bind that name, and
 * the nodes read the servlet request and page properties from the page info.
 * initializeVersionAndType records the version and group type, and initializeSparse records the
 * sparse flags; these values pick the query variant and the columns shown. getFileTree caches a
 * root node with its first level loaded, expandDirectory and expandAll add deeper levels, and
 * setSelected marks rows in that same cached tree.
 */
package oracle.sysman.emo.adm.osm;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.List;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.tree.ClientStateHGridDataProxy;
import oracle.sysman.db.adm.osm.JspConstants;
import oracle.sysman.db.rsc.osm.OsmObjectMsg;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.core.util.table.GenDataObjectList;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;
import oracle.sysman.emo.adm.osm.clusterasm.ClusterAsmUtil;

import org.apache.log4j.Category;

public class FilesAdmin extends DBObject implements OsmConst, JspConstants
{
  /* cache variable for generating sql queries */
  private DiskGroupSQLGenerator m_diskGroupSQLGenerator = null;
  /**
   * Current file details passed to the jsp.
   **/
  private MemberFile m_currFile = null;
  /**
   * Cached tree root, filled by initializeFileTree and shared by getFileTree, expandAll and
   * setSelected; null until the first build.
   */
  private DataObject m_fileRootNode = null;
  /**
   * Source of the servlet request and the page properties; getRequest and createFileNode
   * dereference it, so setPageInfo must come first.
   */
  private PageInfo m_pageInfo = null;
  private boolean bShowHideOption = false;
  private String m_sqlOption = "";

  private static Category s_log = Category.getInstance("emo.osm.FilesAdmin");

  /**
   * Installs fresh FileAttributes as both current and original attributes; every accessor below
   * casts getCurrentAttributes() to FileAttributes, so another attributes type would break those
   * casts.
   */
  public FilesAdmin()
  {
    super();
    setCurrentAttributes(new FileAttributes());
    setOriginalAttributes(new FileAttributes());
  }

  public String getDiskGroupName()
  {
    // Returns "" rather than null so callers such as expandDirectory can call equals on the result
    // directly.
    if ( getName() == null )
    {
      return "";
    }

    return getName();
  }

  public void setDiskGroupName(String sDgName)
  {
    setName(sDgName);
  }

  public void setPageInfo(PageInfo pinfo)
  {
    m_pageInfo = pinfo;
  }

  public EMObjectInitializer getInitializer()
  {
    return FilesInitializer.getInstance();
  }

  /**
   * Initializes the Files object details.
   **/

  public void initializeAll() throws AdminObjectException
  {
    initialize();
  }

  public void initializeVersionAndType()
  {
    // The version is stored before the type query runs, so it is kept even if that query fails;
    // the isVersionGte* checks read it.
    EMConnection conn = getEMConnection();
    PreparedStatement stmt = null;
    ResultSet rs = null;

    ((FileAttributes)getCurrentAttributes()).asmVersion = conn.getDBVersion();

    try
    {
      String sTypeQ = " SELECT TYPE FROM V$ASM_DISKGROUP WHERE NAME=? /* EM */";

      stmt = conn.prepareStatement(sTypeQ);
      stmt.setString(1, getName());
      rs = stmt.executeQuery();
      // If no disk group has this name, dgType keeps its previous value; any exception is logged
      // and likewise leaves dgType unchanged.
      if ( rs.next() )
      {
        ((FileAttributes)getCurrentAttributes()).dgType = rs.getString(1);
      }
    }
    catch (Exception e)
    {
      s_log.error("INITIALIZE_VERSIONTYPE", e);
      return;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  public EMObjectSQLGenerator getSQLGenerator()
  {
    // Fetches the generator singleton once and reuses it on later calls.
    if ( m_diskGroupSQLGenerator == null )
      m_diskGroupSQLGenerator = DiskGroupSQLGenerator.getInstance();

    return m_diskGroupSQLGenerator;
  }

  /**
   * Sets the SQL option.
   **/
  public void setSqlOption(String sSqlOption)
  {
    m_sqlOption = sSqlOption;
  }

  public DataObjectList getFileColumnFormats()
  {
    // Two numeric column formats, each 15% wide, in the order the page lays them out.
    GenDataObjectList fileColumnFormatList = new GenDataObjectList(false);

    DictionaryData fileDataList = new DictionaryData();
    fileDataList.put("columnDataFormat", "numberFormat");
    fileDataList.put("width", "15%");
    fileColumnFormatList.addItem(fileDataList);

    fileDataList = new DictionaryData();
    fileDataList.put("columnDataFormat", "numberFormat");
    fileDataList.put("width", "15%");
    fileColumnFormatList.addItem(fileDataList);

    return fileColumnFormatList;
  }

  public DataObjectList getFileColumnHeaderData()
  {
    GenDataObjectList headerList = new GenDataObjectList(false);
    // Four header labels in this order: physical size, virtual or logical size, primary extent
    // zone, mirror extent zone; the texts come from the OsmObjectMsg bundle in the object's
    // locale.
    ResourceBundle osmResB = ResourceBundle.getBundle(OsmObjectMsg.class.getName(), getLocale());

    DictionaryData headerData = new DictionaryData();
    headerData.put("text", osmResB.getString("PHYSICAL_SIZE"));
    headerList.addItem(headerData);

    headerData = new DictionaryData();
    // Reads the sparse flag that initializeSparse fills; a sparse group shows virtual size in
    // place of logical size.
    if ( ((FileAttributes)getCurrentAttributes()).sparseType )
    {
      headerData.put("text", osmResB.getString("VIRTUAL_SIZE_KB"));
      headerList.addItem(headerData);
    }
    else
    {
      headerData.put("text", osmResB.getString("LOGICAL_SIZE"));
      headerList.addItem(headerData);
    }
    headerData = new DictionaryData();
    headerData.put("text", osmResB.getString("PRIMARY_EXTENT_ZONE"));
    headerList.addItem(headerData);
    headerData = new DictionaryData();
    headerData.put("text", osmResB.getString("MIRROR_EXTENT_ZONE"));
    headerList.addItem(headerData);

    return headerList;
  }

  public MemberFile getFileDetails()
  {
    return m_currFile;
  }

  /**
   * getFileHeader Gets the Header name for the jsp from OsmObjectMsg Properties
   **/
  public String getFileHeader()
  {
    // Formats PROPERTIES_HEADER with the current file's name as argument {0}; m_currFile must be
    // set, or getName fails.
    ResourceBundle osmResB = ResourceBundle.getBundle(OsmObjectMsg.class.getName(), getLocale());
    MessageFormat msgFmt = new MessageFormat(osmResB.getString("PROPERTIES_HEADER"), getLocale());

    String argArr[] = new String[1];

    argArr[0] = m_currFile.getName();

    return msgFmt.format(argArr);
  }

  /**
   * This method is to gather the data for the members of a Disk Group
   **/

  public DataObject getRootTree() throws AdminObjectException
  {
    // Rebuilds the tree on every call, discarding earlier expansions and selections; getFileTree
    // reuses the cached root instead.
    initializeFileTree();
    return m_fileRootNode;
  }

  public DataObject getFileTree() throws AdminObjectException
  {
    // Builds the tree lazily on first use, so later calls keep the user's expansions and
    // selections.
    if ( m_fileRootNode == null )
    {
      initializeFileTree();
    }

    return m_fileRootNode;
  }

  private void initializeFileTree() throws AdminObjectException

  {
    // The root stores the disk group name itself as fileNum; expandDirectory recognizes the root
    // by comparing fileNum with that name. Its path "+" plus the name prefixes every child path,
    // e.g. group DATA gives "+DATA", and a child dir1 gives "+DATA/dir1".
    String icon = getRequest().getContextPath() + "/images/database/storage/ioTopVolume.gif";
    DictionaryData rootTreeNode = FilesAdmin.createRootNode(getName(), null, icon, "expanded", "DISKGROUP");
    rootTreeNode.put("fileNum", getName());
    rootTreeNode.put("path", "+" + getName());
    rootTreeNode.put("isSystem", "Y");
    rootTreeNode.put("isDir", "Y");
    // Only the first level is loaded here (isExpandAll false); deeper directories are queried when
    // expanded.
    expandDirectory(rootTreeNode, false);
    m_fileRootNode = rootTreeNode;
  }

  public void expandDirectory(DictionaryData node, boolean isExpandAll) throws AdminObjectException
  {

    try
    {
      // Any SQLException, including the missing-connection case raised here, is logged and
      // rethrown as AdminObjectException with the same message.
      EMConnection conn = getEMConnection();
      if ( conn == null )
      {
        throw new SQLException("No OSM Connection Available");
      }

      // A child directory's fileNum is its REFERENCE_INDEX (column 11 of directory rows), which is
      // then bound as PARENT_INDEX to fetch that directory's contents.
      String sParIdx = (String)node.selectValue(null, "fileNum");
      String[] sBindArray = null;
      List<String[]> output = null;

      // Root case: two binds, both the group name, one for each UNION branch. Top-level entries
      // are chosen by the mod filter on PARENT_INDEX rather than by a bound parent index.
      if ( getDiskGroupName().equals(sParIdx) )
      {
        sBindArray = new String[2];
        sBindArray[0] = getDiskGroupName();
        sBindArray[1] = getDiskGroupName();
        // Release 11.2 and later also fetches owner, user group, permissions and extent regions;
        // the older query returns 0 in columns 4 to 8. Both variants keep the same 13 columns that
        // createFileNode reads by position. Directory rows carry zero sizes, ASMVOL files are left
        // out, and ORDER BY 1 sorts directories and files together by name.
        if ( isVersionGte11gTB() )
        {
          output = conn.executeQuery(
            "SELECT a.NAME, 'props', 0, 0,'0','0','0','0','0',a.ALIAS_DIRECTORY, a.SYSTEM_CREATED, a.REFERENCE_INDEX, a.PARENT_INDEX  FROM V$ASM_ALIAS a, V$ASM_DISKGROUP dg  WHERE  dg.GROUP_NUMBER =a.GROUP_NUMBER    AND dg.NAME = ?    AND (mod(a.PARENT_INDEX, 16777216) = 0)    AND a.ALIAS_DIRECTORY = 'Y' UNION ALL SELECT a.NAME, 'props', f.SPACE/1024, f.BYTES/1024, "
            + " (SELECT u.OS_NAME from V$ASM_USER u WHERE u.USER_NUMBER=f.USER_NUMBER and u.GROUP_NUMBER=dg.GROUP_NUMBER and u.incarnation=f.user_incarnation) as OWNER_NAME, "
            + " (SELECT ug.NAME from V$ASM_USERGROUP ug WHERE ug.USERGROUP_NUMBER=f.USERGROUP_NUMBER and ug.GROUP_NUMBER=dg.GROUP_NUMBER and ug.incarnation=f.usergroup_incarnation) as USER_GROUP, "
            + " f.PERMISSIONS,PRIMARY_REGION,MIRROR_REGION,a.ALIAS_DIRECTORY, a.SYSTEM_CREATED, a.FILE_NUMBER, a.PARENT_INDEX FROM V$ASM_ALIAS a, V$ASM_DISKGROUP dg, V$ASM_FILE f WHERE dg.GROUP_NUMBER = a.GROUP_NUMBER    AND dg.GROUP_NUMBER = f.GROUP_NUMBER    AND a.FILE_NUMBER = f.FILE_NUMBER    AND dg.NAME = ?    AND (mod(a.PARENT_INDEX, 16777216) = 0)    AND a.ALIAS_DIRECTORY = 'N'  AND f.TYPE != 'ASMVOL'  ORDER BY 1 /* EM */",
                         sBindArray, MemberFilesDataSource.columnIDs.length);
        }
        else
        {
          output = conn.executeQuery(
            "SELECT a.NAME, 'props', 0, 0,0,0,0,0,0,"
            + " a.ALIAS_DIRECTORY, "
            + "     a.SYSTEM_CREATED, a.REFERENCE_INDEX, "
            + "     a.PARENT_INDEX "
            + "   FROM V$ASM_ALIAS a, V$ASM_DISKGROUP dg "
            + "  WHERE dg.GROUP_NUMBER = a.GROUP_NUMBER "
            + "    AND dg.NAME = ? "
            + "    AND (mod(a.PARENT_INDEX, 16777216) = 0) "
            + "    AND a.ALIAS_DIRECTORY = 'Y' "
            + "  UNION ALL "
            + "SELECT a.NAME, 'props', f.SPACE/1024, f.BYTES/1024, 0,0,0,0,0,"
            + "       a.ALIAS_DIRECTORY, "
            + "       a.SYSTEM_CREATED, a.FILE_NUMBER, a.PARENT_INDEX "
            + "   FROM V$ASM_ALIAS a, V$ASM_DISKGROUP dg, V$ASM_FILE f "
            + "  WHERE dg.GROUP_NUMBER = a.GROUP_NUMBER "
            + "    AND dg.GROUP_NUMBER = f.GROUP_NUMBER "
            + "    AND a.FILE_NUMBER = f.FILE_NUMBER "
            + "    AND dg.NAME = ? "
            + "    AND (mod(a.PARENT_INDEX, 16777216) = 0) "
            + "    AND a.ALIAS_DIRECTORY = 'N' "  
            + "    AND f.TYPE != 'ASMVOL' " 
            + "ORDER BY 1  /* EM */", sBindArray, MemberFilesDataSource.columnIDs.length);
        }
      }
      else
      {
        // Non-root case: four binds in placeholder order, namely group name and parent index for
        // the directory branch, then the same pair for the file branch.
        sBindArray = new String[4];
        sBindArray[0] = getDiskGroupName();
        sBindArray[1] = sParIdx;
        sBindArray[2] = getDiskGroupName();
        sBindArray[3] = sParIdx;
        // Sparse groups are checked before the version. Physical size comes from the
        // x$kffil_sparse allocation column instead of f.SPACE, and the inner join drops files that
        // have no row there.
        if ( isSparseDG() )
        {
          output = conn.executeQuery(
            "SELECT a.NAME, 'props', 0, 0,'0','0','0','0','0',"
            + " a.ALIAS_DIRECTORY, "
            + "     a.SYSTEM_CREATED, a.REFERENCE_INDEX, "
            + "     a.PARENT_INDEX FROM "
            + "  V$ASM_ALIAS a, V$ASM_DISKGROUP dg "
            + "  WHERE  dg.GROUP_NUMBER = a.GROUP_NUMBER "
            + "    AND dg.NAME = ? "
            + "    AND a.ALIAS_DIRECTORY = 'Y' "
            + "    AND a.PARENT_INDEX = ? "
            + "  UNION ALL "
            + "  SELECT a.NAME,'props', sp.allocmat_kffil_sparse/1024, "
            + " f.BYTES/1024, (SELECT u.OS_NAME from V$ASM_USER u WHERE u.USER_NUMBER=f.USER_NUMBER and u.GROUP_NUMBER=dg.GROUP_NUMBER and u.incarnation=f.user_incarnation) as OWNER_NAME, "
            + " (SELECT ug.NAME from V$ASM_USERGROUP ug WHERE ug.USERGROUP_NUMBER=f.USERGROUP_NUMBER and ug.GROUP_NUMBER=dg.GROUP_NUMBER and ug.incarnation=f.usergroup_incarnation) as USER_GROUP, "
            + "f.PERMISSIONS,PRIMARY_REGION,MIRROR_REGION, a.ALIAS_DIRECTORY, "
            + "         a.SYSTEM_CREATED,a.FILE_NUMBER, "
            + "        a.PARENT_INDEX FROM V$ASM_ALIAS a, V$ASM_FILE f, V$ASM_DISKGROUP dg,x$kffil_sparse sp "
            + " WHERE dg.GROUP_NUMBER = a.GROUP_NUMBER AND dg.GROUP_NUMBER =f.GROUP_NUMBER "
            + " AND a.FILE_NUMBER = f.FILE_NUMBER AND f.file_number = sp.filenum_kffil_sparse "
            + " AND f.group_number = sp.groupnum_kffil_sparse AND dg.NAME = ? "
            + " AND a.ALIAS_DIRECTORY = 'N'  AND f.TYPE != 'ASMVOL'  "
            + " AND a.PARENT_INDEX = ? ORDER BY 1 /* EM */", sBindArray, MemberFilesDataSource.columnIDs.length);
        }
        else
        {
          if ( isVersionGte11gTB() )
          {
            output = conn.executeQuery(
              "SELECT a.NAME, 'props', 0, 0,'0','0','0','0','0',"
              + " a.ALIAS_DIRECTORY, "
              + "     a.SYSTEM_CREATED, a.REFERENCE_INDEX, "
              + "     a.PARENT_INDEX FROM "
              + "  V$ASM_ALIAS a, V$ASM_DISKGROUP dg "
              + "  WHERE  dg.GROUP_NUMBER = a.GROUP_NUMBER "
              + "    AND dg.NAME = ? "
              + "    AND a.ALIAS_DIRECTORY = 'Y' "
              + "    AND a.PARENT_INDEX = ? "
              + "  UNION ALL "
              + "  SELECT a.NAME,'props', f.SPACE/1024, "
              + " f.BYTES/1024, (SELECT u.OS_NAME from V$ASM_USER u WHERE u.USER_NUMBER=f.USER_NUMBER and u.GROUP_NUMBER=dg.GROUP_NUMBER and u.incarnation=f.user_incarnation) as OWNER_NAME, "
              + " (SELECT ug.NAME from V$ASM_USERGROUP ug WHERE ug.USERGROUP_NUMBER=f.USERGROUP_NUMBER and ug.GROUP_NUMBER=dg.GROUP_NUMBER and ug.incarnation=f.usergroup_incarnation) as USER_GROUP, "
              + "f.PERMISSIONS,PRIMARY_REGION,MIRROR_REGION, a.ALIAS_DIRECTORY, "
              + "         a.SYSTEM_CREATED,a.FILE_NUMBER, "
              + "        a.PARENT_INDEX FROM V$ASM_ALIAS a, V$ASM_FILE f, V$ASM_DISKGROUP dg "
              + " WHERE dg.GROUP_NUMBER = a.GROUP_NUMBER AND dg.GROUP_NUMBER =f.GROUP_NUMBER "
              + " AND a.FILE_NUMBER = f.FILE_NUMBER  "
              + " AND dg.NAME = ? "
              + " AND a.ALIAS_DIRECTORY = 'N'  AND f.TYPE != 'ASMVOL'  "
              + " AND a.PARENT_INDEX = ? ORDER BY 1 /* EM */", sBindArray, MemberFilesDataSource.columnIDs.length);
          }
          else
          {
            output = conn.executeQuery(
              "SELECT a.NAME, 'props', 0, 0,0,0,0,0,0,"
              + " a.ALIAS_DIRECTORY,  "
              + "      a.SYSTEM_CREATED, a.REFERENCE_INDEX,  "
              + "      a.PARENT_INDEX  "
              + " FROM V$ASM_ALIAS a, V$ASM_DISKGROUP dg "
              + " WHERE dg.GROUP_NUMBER = a.GROUP_NUMBER   "
              + " AND dg.NAME = ?   "
              + " AND a.ALIAS_DIRECTORY = 'Y' "
              + "  AND a.PARENT_INDEX = ? "
              + " UNION ALL "
              + " SELECT a.NAME,'props', f.SPACE/1024, f.BYTES/1024,0,0,0,0,0,"
              + "        a.ALIAS_DIRECTORY, a.SYSTEM_CREATED,a.FILE_NUMBER, "
              + "        a.PARENT_INDEX   FROM V$ASM_ALIAS a, V$ASM_FILE f, V$ASM_DISKGROUP dg "
              + " WHERE dg.GROUP_NUMBER = a.GROUP_NUMBER "
              + " AND dg.GROUP_NUMBER = f.GROUP_NUMBER "
              + " AND a.FILE_NUMBER = f.FILE_NUMBER  "
              + " AND dg.NAME = ? "
              + " AND a.ALIAS_DIRECTORY = 'N'  "
              + " AND f.TYPE != 'ASMVOL' " 
              + " AND a.PARENT_INDEX = ?  ORDER BY 1 /* EM */", sBindArray, MemberFilesDataSource.columnIDs.length);
          }
        }
      }

      // The child list is replaced before rows are added, so expanding the same node again does
      // not duplicate children; the node is marked expanded even if no rows come back.
      node.updateValue(null, "nodes", new GenDataObjectList(false));
      node.put("expandable", "expanded");
      for (int iRow = 0; iRow < output.size(); iRow++)
      {
        String[] row = (String[])output.get(iRow);
        DictionaryData childNode = createFileNode(row);
        // Each child's path is its parent's path plus "/" plus its name, e.g. "+DATA/dir1" then
        // "+DATA/dir1/file1".
        childNode.put("path", node.selectValue(null, "path") + "/" + childNode.selectValue(null, "text"));

        addChildToParent(node, childNode);

        // Only directories recurse, so expand-all runs one query per directory, depth first.
        if ( (isExpandAll == true ) && ("Y".equals((String)childNode.selectValue(null, "isDir"))) )
        {
          childNode.put("expandable", "expanded");
          expandDirectory(childNode, true);
        }
      }

    }
    catch (SQLException e)
    {
      s_log.error("EXPANDDIRECTORY", e);
      throw new AdminObjectException(e.getMessage());
    }
  }

  private String getMappedPermission(String s)
  {
    // Maps a permission triplet: 'r' then 'w' gives Read-write, 'r' alone gives Read-only, and
    // anything else gives None; the third character is never read. E.g. "r-x" gives Read-only and
    // "-w-" gives None. The input needs at least two characters; createFileNode passes
    // three-character slices.
    if ( s.charAt(1) == 'w' && s.charAt(0) == 'r' )
    {
      return "Read-write";
    }
    else if ( s.charAt(0) == 'r' )
    {
      return "Read-only";
    }
    else
    {
      return "None";
    }
  }

  public void expandAll() throws AdminObjectException
  {
    // Needs m_fileRootNode to exist already (getFileTree or getRootTree first). It fully expands
    // each top-level directory, querying again even for ones already expanded.
    GenDataObjectList dChildNodes = (GenDataObjectList)(((DictionaryData)m_fileRootNode).selectValue(null, "nodes"));
    for (int i = 0; i < dChildNodes.getLength(); i++)
    {
      DictionaryData dChild = (DictionaryData)dChildNodes.getItem(i);
      if ( "Y".equals((String)dChild.selectValue(null, "isDir")) )
      {
        expandDirectory(dChild, true);
      }
    }
  }

  /******************************************************************************
   * Tree Node methods
   *****************************************************************************/

  private static DictionaryData createRootNode(String text, String destination, String icon, String expandable,
                                               String rowtype)
  {
    // destination, icon and expandable are set only when non-null, an icon gets a 14x14 size, and
    // the node always starts with an empty child list.
    DictionaryData dataobject = new DictionaryData();
    dataobject.put("text", text);
    dataobject.put("rowtype", rowtype);
    if ( destination != null )
    {
      dataobject.put("destination", destination);
    }
    if ( icon != null )
    {
      dataobject.put("source", icon);
      dataobject.put("height", "14");
      dataobject.put("width", "14");
    }
    if ( expandable != null )
    {
      dataobject.put("expandable", expandable);
    }
    dataobject.put("nodes", new GenDataObjectList(false));
    return dataobject;
  }

  public static DictionaryData getParentNode(DictionaryData node)
  {
    // Reads the back-pointer that addChildToParent stores; the root is never given one.
    return (DictionaryData)node.selectValue(null, "parent");
  }

  /**
   * Creates a basic node with text and destination (links to detail page for this tree node).
   * 
   * @param row The query row describing this node.
   **/

  private DictionaryData createFileNode(String[] row)
  {
    // Columns are read by position: 0 name, 2 physical KB, 3 logical KB, 4 owner, 5 group, 6
    // permissions, 7 primary region, 8 mirror region, 9 directory flag, 10 system-created flag, 11
    // file number or reference index, 12 parent index. Column 1 is not read.
    String fileName = row[0];
    String pSize = row[2];
    String lSize = row[3];
    String owner = "";
    String grp = "";
    if ( (row[4] != null) && (row[4].length() > 0) )
    {
      owner = row[4];
    }
    if ( (row[5] != null) && (row[5].length() > 0) )
    {
      grp = row[5];
    }
    String ownPemiss = "";
    String grpPemiss = "";
    String otherPemiss = "";
    String pemiss = row[6];
    // Permissions are split only when they are exactly nine characters, e.g. "rw-r-----" gives
    // Read-write, Read-only and None for owner, group and other; any other value leaves all three
    // empty.
    if ( pemiss != null && pemiss.length() == 9 )
    {
      ownPemiss = this.getMappedPermission(pemiss.substring(0, 3));
      grpPemiss = this.getMappedPermission(pemiss.substring(3, 6));
      otherPemiss = this.getMappedPermission(pemiss.substring(6, 9));
    }
    String primReg = row[7];
    String mrrReg = row[8];
    String isDir = row[9];
    String isSystem = row[10];
    String fileNum = row[11];
    String parentIdx = row[12];

    // otype comes from the two flags: directories become SYSTEM_DIR or USER_DIR, and files become
    // FILES when system-created or ALIAS otherwise. It goes into the detail-page URL together with
    // fileNum, the entry name and the group name.
    Hashtable params = new Hashtable();
    params.put("event", "fileProp");
    params.put("fileNum", fileNum);
    if ( "Y".equals(isDir) )
    {
      if ( "Y".equals(isSystem) )
      {
        params.put("otype", "SYSTEM_DIR");
      }
      else
      {
        params.put("otype", "USER_DIR");
      }
    }
    else
    {
      if ( "Y".equals(isSystem) )
      {
        params.put("otype", "FILES");
      }
      else
      {
        params.put("otype", "ALIAS");
      }
    }

    params.put("mname", fileName);
    params.put("oname", getName());
    String destination = OsmUtil.getURL(getRequest().getContextPath() + "/console/database/osm/asmFiles",
                                        m_pageInfo.getProperties(), params);

    DictionaryData dataobject = new DictionaryData();
    dataobject.put("text", fileName);
    dataobject.put("isSystem", isSystem);
    dataobject.put("isDir", isDir);
    dataobject.put("fileNum", fileNum);
    dataobject.put("parentIndex", parentIdx);
    dataobject.put("destination", destination);
    String icon = null;

    // Directories get the folder icon and a collapsed state so the grid offers to expand them;
    // only file nodes carry sizes, regions, permissions, owner and group.
    if ( isDir.equalsIgnoreCase("Y") )
    {
      icon = getRequest().getContextPath() + "/images/folder.gif";
      dataobject.put("expandable", "collapsed");
    }
    else
    {
      dataobject.put("physicalSize", pSize);
      dataobject.put("logicalSize", lSize);
      dataobject.put("primaryExtentZone", primReg);
      dataobject.put("mirrorExtentZone", mrrReg);
      dataobject.put("ownerPermission", ownPemiss);
      dataobject.put("groupPermission", grpPemiss);
      dataobject.put("otherPermission", otherPemiss);
      dataobject.put("owner", owner);
      dataobject.put("group", grp);    
      icon = getRequest().getContextPath() + "/images/txt.gif";
      dataobject.put("expandable", "no");
    }

    dataobject.put("source", icon);
    dataobject.put("height", "20");
    dataobject.put("width", "20");

    dataobject.put("nodes", new GenDataObjectList(false));

    return dataobject;
  }


  /**
   * Add childNode to parentNode and sets the parent relationship.
   * 
   * @param parentNode The parent of childNode.
   * @param childNode The child to be added to parentNode.
   **/
  private static void addChildToParent(DictionaryData parentNode, DictionaryData childNode)
  {
    GenDataObjectList nodes = (GenDataObjectList)parentNode.selectValue(null, "nodes");
    if ( nodes == null )
    {
      nodes = new GenDataObjectList(false);
    }
    // The back-pointer lets getParentNode walk up from any child.
    childNode.put("parent", parentNode);
    nodes.addItem(childNode);
  }


  public HttpServletRequest getRequest()
  {
    // Depends on setPageInfo having been called; every icon path and detail URL is built from this
    // request's context path.
    return m_pageInfo.getServletRequest();
  }

  /**
   * This method sets whether a node is selected or not.
   * 
   * @param indexes indexes of the selected rows
   * @param clientProxy proxy used to look up the tree nodes
   * @param rowcount number of rows whose selection is cleared first
   * @throws AdminObjectException
   */
  public void setSelected(int[] indexes, ClientStateHGridDataProxy clientProxy, int rowcount)
    throws AdminObjectException
  {
    // iterate thru all tree nodes & mark them as not selected.
    for (int i = 0; i <= rowcount - 1; i++)
    {
      // Rows 0 through rowcount-1 are cleared first so that only the given indexes end up
      // selected; getFileTree builds the tree if needed, so every lookup runs against the same
      // cached root.
      DictionaryData node = (DictionaryData)clientProxy.getTreeNode(null, getFileTree(), i);
      node.put("select", Boolean.FALSE);
    }
    // now select the nodes whose index matches which the one supplied by UI
    for (int i = 0; i < indexes.length; i++)
    {
      // Each index is a row position that the proxy resolves to a node; a repeated index just sets
      // TRUE again.
      DictionaryData node = (DictionaryData)clientProxy.getTreeNode(null, getFileTree(), indexes[i]);
      node.put("select", Boolean.TRUE);
    }
  }

  // this method checks if the current instance DB version is > or = 11.1
  public boolean isVersionGte11g()
  {
    FileAttributes attr = (FileAttributes)getCurrentAttributes();
    if ( VersionUtil.compareVersion(attr.asmVersion, "11.1.0.0") >= 0 )
    {
      return true;
    }
    return false;
  }

  public boolean isVersionGte11gTB()
  {
    FileAttributes attr = (FileAttributes)getCurrentAttributes();
    // This 11.2 check picks the query variants that fetch owner, permissions and regions in
    // expandDirectory, and gates the mirror extent info.
    if ( VersionUtil.compareVersion(attr.asmVersion, "11.2.0.0") >= 0 )
    {
      return true;
    }
    return false;
  }

  public boolean isVersionGte12GR1()
  {
    FileAttributes attr = (FileAttributes)getCurrentAttributes();
    // Same comparison against 12.1.0.0.
    if ( VersionUtil.compareVersion(attr.asmVersion, "12.1.0.0") >= 0 )
    {
      return true;
    }
    return false;
  }

  // this method checks if the current instance DB version is > or = 12.2
  public boolean isVersionGte122()
  {
    FileAttributes attr = (FileAttributes)getCurrentAttributes();
    // Same comparison against the five-part string 12.2.0.0.0.
    if ( VersionUtil.compareVersion(attr.asmVersion, "12.2.0.0.0") >= 0 )
    {
      return true;
    }
    return false;
  }

  public boolean isExternal()
  {
    // Prefix test on the type read by initializeVersionAndType, so any type starting with EXTERN
    // counts as external.
    return ((FileAttributes)getCurrentAttributes()).dgType.startsWith("EXTERN");
  }

  public boolean getShowFileMirrorExtInfo()
  {
    // Mirror extent info is shown only on release 11.2 or later and only for groups that are not
    // external.
    return (isVersionGte11gTB() && !(this.isExternal()));
  }
  
  /**
   * @return true if sparse disk groups are supported
   */
  public boolean isSparseSupported()
  {
    // Set by initializeSparse from the connection version, machine and instance.
    return ((FileAttributes)getCurrentAttributes()).sparseSupported;
  }
  
  /**
   * @return true if the disk group is a sparse disk group
   */
  public boolean isSparseDG()
  {
    return ((FileAttributes)getCurrentAttributes()).sparseType;
  }
  
  public void initializeSparse(EMConnection conn, String machineName, String instance)
  {
    try
    {
      // sparseSupported is assigned before the initializer runs, so if only the initializer
      // throws, that flag is kept while the other sparse attributes are not filled.
      String compatibleDbVersion = conn.getDBVersion();
      FileAttributes attributes = ((FileAttributes)getCurrentAttributes());
      attributes.sparseSupported = ClusterAsmUtil.isSparseSupported(compatibleDbVersion, machineName, instance);
      ((FilesInitializer)getInitializer()).initializeSparseAttributes( (FileAttributes)getCurrentAttributes(), this.getDiskGroupName(), conn);
    }
    catch (Exception ignore)
    {
      // in case of an error, this attribute will not be set
    }
  }

  public boolean getShowFlexConfig()
  {
    // Constant-first equals keeps a null type from throwing; only FLEX and EXTEND groups show the
    // flex configuration.
    String sType = ((FileAttributes)getCurrentAttributes()).dgType;
    return ("FLEX".equals(sType) || "EXTEND".equals(sType)); 
  }
}
