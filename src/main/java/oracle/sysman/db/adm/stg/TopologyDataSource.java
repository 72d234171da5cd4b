/*
 * Builds an in-memory tree of storage-mapping elements, read from the database's v$map views, for
 * either one database file or one table or index. It also offers static helpers that remake, drop
 * or read the map of a single file. Each factory method fills m_data at once: the file path finds
 * the file's root element indexes, loads their direct subelements, fetches every element's details
 * and links the roots under a file item, while the object path runs dbms_storage_map.map_object,
 * finds the datafiles holding the segment and runs the file path once per datafile under an object
 * root. addChildNodeInfo, addAllChildrenNodeInfo and getChildrenAtAllLevel later grow the same
 * list on demand. They rely on m_fileMapIdx and the file/object flags set during construction.
 * Items are keyed by element index, and negative indexes mark the file and object items this class
 * creates itself.
 */
package oracle.sysman.db.adm.stg;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

public class TopologyDataSource
{  
  private static Category s_log=Category.getInstance("oracle.sysman.db.adm.stg.TopologyDataSource");
  private EMConnection m_connection=null;
  private String m_name;
  /**
   * Flat list of every item, found by element index, whose root is the file or object item; it
   * stays null if the constructor rejects its arguments.
   */
  private LayoutItemList m_data = null;
  /**
   * Comma-separated file map indexes that are pasted unquoted into IN clauses. The file path takes
   * the value from the first extent row, and the object path collects the indexes of all the
   * object's datafiles.
   */
  private String m_fileMapIdx="";
  /**
   * When true, invalidElement drops elements whose summed size is missing or "0". Object mode
   * turns this on, so only elements carrying part of the object stay.
   */
  private boolean m_bDisplayOnlyNonZeroSize = false;
  /**
   * Chooses the size source in the detail queries: v$map_file_io_stack for files, map_object for
   * tables and indexes.
   */
  private boolean m_bIsFile=true;
  /**
   * Holds one of the TYPEID constants below, or stays 0 when the type string matches none of them.
   */
  private int    m_objType;
  String m_objName; // Table or Index name
  String m_owner;

  /**
   * The four file ids come from the f_type strings. TABLE_TYPEID and INDEX_TYPEID choose the
   * object type passed to map_object.
   */
  public static final int DATAFILE_TYPEID = 1;
  public static final int CONTROLFILE_TYPEID = 2;
  public static final int REDOLOG_TYPEID = 3;
  public static final int TEMPFILE_TYPEID = 4;
  public static final int TABLE_TYPEID = 5;
  public static final int INDEX_TYPEID = 6;

  /**
   * The returned instance already holds the loaded map. If any argument is null, the instance
   * comes back with no connection and null data.
   */
  public static TopologyDataSource getInstanceForOraFiles(EMConnection conn, String f_name, String f_type)
  {

    return new TopologyDataSource(conn, f_name, f_type);
  }

  /**
   * A null argument leads to a logged error and an early return, so m_connection and m_data stay
   * null. An unknown f_type leaves m_objType at 0, but the file query does not use it.
   */
  private TopologyDataSource(EMConnection conn, String f_name, String f_type)
  {
    if (conn == null || f_name == null || f_type == null)
    {
      s_log.error(" getInstanceForOraFiles():  Invalid input params. ");

      return;
    }
    m_connection  = conn;
    m_name = f_name;
    m_bIsFile = true;
    m_bDisplayOnlyNonZeroSize = false;

    if (f_type.equals("DATAFILE"))
        m_objType = DATAFILE_TYPEID;
    else if (f_type.equals("CONTROLFILE"))
        m_objType = CONTROLFILE_TYPEID;
    else if (f_type.equals("REDOLOG"))
        m_objType = REDOLOG_TYPEID;
    else if (f_type.equals("TEMPFILE"))
       m_objType = TEMPFILE_TYPEID;

    // Loads the map at once; m_connection and m_name must be set first, because the no-argument
    // loader reads them.
    initializeDataForFilesOptimized();
  }

  public static TopologyDataSource
   getInstanceForSchemaObjects(EMConnection conn,
                               String sname, String oname, String otype)
  {
    return new TopologyDataSource(conn, sname, oname, otype);
  }

  /**
   * Takes the same early return on null arguments. Otherwise it loads the object map, using the
   * owner and object name both in map_object and in the SQL filters.
   */
  private TopologyDataSource(EMConnection conn,
                             String sname, String oname, String otype)
  {
    if (conn == null || sname == null || oname == null || otype == null)
    {
      s_log.error(" getInstanceForSchemaObjects():  Invalid input params. Unable to initialize");
      return;
    }
    m_connection  = conn;
    m_objName = oname;
    m_owner = sname;
    // The root item label is owner and object joined by a dot, for example "HR.EMP"; it is used
    // only for display and as the item name.
    m_name = sname + "."+ oname;
    m_bIsFile = false;
    m_bDisplayOnlyNonZeroSize = true;

    if (otype.equals("TABLE"))
      m_objType = TABLE_TYPEID;
    else if (otype.equals("INDEX"))
      m_objType = INDEX_TYPEID;

    initializeDataForObjectsOptimized();
  }



  /**
   * These setters only change fields and do not reload anything, so a change affects only the
   * lazy-loading calls made afterwards.
   */
  public void setName(String name)
  {
    m_name = name;
  }

  public void setObjectType(int type)
  {
     m_objType = type;
  }

  public EMConnection getEMConnection()
  {
    return m_connection;
  }

  public void setConnection(EMConnection connection)
  {
    m_connection = connection;
  }

  public void displayOnlyNonZeroSize(boolean val)
  {
    m_bDisplayOnlyNonZeroSize = val;
  }
  public void setIsFile(boolean bIsfile)
  {
    m_bIsFile = bIsfile;
  }

  /**
   * Remakes the mapping of one file in two dbms_storage_map.map_file calls. The first passes false
   * and 0. Then file_nexts is read from v$map_file, and the second call passes true and that
   * value. The method does nothing unless every argument is present and non-empty and the
   * session's role is SYSDBA. SQL errors go into the caller's table under "titleText" and
   * "mainText".
   */
  public static void refreshMap(EMConnection conn, String oname, String otype,
                                Hashtable errors)
  {
    if (conn == null || oname == null ||  otype == null ||
        (oname.length() == 0)  || (otype.length() == 0) ||
        !conn.getConnectingRole().equalsIgnoreCase("SYSDBA"))
    {
      return;
    }
    // The redo log type is spelled LOGFILE in the file type argument of map_file.
    if (otype.equals("REDOLOG") )
    {
      otype = "LOGFILE";
    }
    StringBuffer sql = new StringBuffer(refreshMapFirstClause).
                              append("(?, ?, false, 0, true );").
                              append(mapEndClause);
    OracleCallableStatement stmt = null;
    PreparedStatement stmtNext = null;
    ResultSet result = null;
    try
    {
      // first run map_file with the flag off.
      stmt = (OracleCallableStatement) conn.prepareCall(sql.toString());
      stmt.clearParameters();
      stmt.setString(1 , oname.trim());
      // The type is upper-cased with Locale.US, so the result does not depend on the default
      // locale.
      stmt.setString(2 , otype.trim().toUpperCase(Locale.US));

      stmt.execute();

      // close statement
      JDBCUtil.close (stmt);

      // get file nexts
      String next ="";
      // The file_nexts lookup binds oname untrimmed, while both map_file calls get the trimmed
      // name.
      stmtNext = conn.prepareStatement(fileNextsFirstClause);
      stmtNext.setString(1 , oname);
      result = stmtNext.executeQuery();
      // Only the first row's file_nexts is used. The value is parsed as an int for the third
      // argument of the second call.
      if (result.next())
      {
        next = (result.getString(1));
      }
      JDBCUtil.close(stmtNext, result);

      // now run map_file again with the flag on, passing file nexts.
      sql = new StringBuffer(refreshMapFirstClause).
                              append("(?, ?, true, ?, true );").
                              append(mapEndClause);
      stmt = (OracleCallableStatement) conn.prepareCall(sql.toString());
      stmt.clearParameters();
      stmt.setString(1 , oname.trim());
      stmt.setString(2 , otype.trim().toUpperCase(Locale.US));
      stmt.setInt(3 , Integer.parseInt(next.trim()));
      stmt.execute();
    }
    catch (SQLException ex)
    {
      s_log.error(" refreshMap():  SQL Exception: "+ ex.getMessage());
      errors.put("titleText","SQL Exception");
      errors.put("mainText",ex.getMessage());
    }
    finally
    {
      // close statement and resultset
      JDBCUtil.close (stmt);
      JDBCUtil.close(stmtNext, result);
    }
  }

  /**
   * Removes the mapping of one file through dbms_storage_map.drop_file. It has the same SYSDBA and
   * non-empty-name guard as refreshMap and reports SQL errors the same way.
   */
  public static void dropMap(EMConnection conn, String oname, Hashtable errors)
  {
    OracleCallableStatement stmt = null;

    if (conn == null || oname == null ||  (oname.length() == 0) ||
        !conn.getConnectingRole().equalsIgnoreCase("SYSDBA"))
    {
      return;
    }

    StringBuffer sql = new StringBuffer(dropMapFirstClause).
                              append("(?, true );").
                              append(mapEndClause);
    try
    {
      stmt = (OracleCallableStatement) conn.prepareCall(sql.toString());
      stmt.clearParameters();
      stmt.setString(1  , oname.trim());
      stmt.execute();
    }
    catch (SQLException ex)
    {
      s_log.error(" dropMap():  SQL Exception: "+ ex.getMessage());
      errors.put("titleText","SQL Exception");
      errors.put("mainText",ex.getMessage());
    }
    finally
    {
      JDBCUtil.close (stmt);
    }
  }

  /**
   * Fills a caller-supplied array of exactly five strings: status, structure, file_nexts, type,
   * and the file's summed extent size halved. An array of another length causes a silent return.
   * With no matching row the array is left as it was. Any exception is logged and recorded under
   * "titleText" and "mainText".
   */
  public static void getFileMapInfo(EMConnection conn, String oname,
                                    String[] fileInfo, Hashtable errors)
  {
    if (conn == null || oname == null ||  (oname.length() == 0) ||
        ((fileInfo.length) != 5))
    {
      return;
    }

    String sql = fileInfoSql;
    PreparedStatement stmt = null;
    ResultSet result = null;
    try
    {
      stmt = conn.prepareStatement(sql);
      stmt.setString(1, oname);
      result = stmt.executeQuery();

      if (result.next())
        for (int i=0; i < 5; i++)
          fileInfo[i] = result.getString(i+1);
    }
    catch (Exception e)
    {
      s_log.error(" getFileMapInfo(): Exception " + e.getMessage());
      errors.put("titleText","File Info Error");
      errors.put("mainText",e.getMessage());
    }
    finally
    {
      // close statement and resultset
      JDBCUtil.close (stmt, result);
    }
  }

  /**
   * Default file load: it maps m_name, resets the list and gives the file item index -1.
   */
  IOLayoutItem initializeDataForFilesOptimized()
  {
    return initializeDataForFilesOptimized(m_name, true, -1);
  }

  /**
   * Core loader. With bDatafileMap true it resets m_data, resolves the file by name, records its
   * file map index and makes the file item the root. With false, which the object path uses, it
   * adds to the shared list and filters by the m_fileMapIdx the caller built. Returns the new file
   * item, or null when there is no connection, no extents or an exception before the item is made.
   */
  IOLayoutItem initializeDataForFilesOptimized(String datafileName,
                                                 boolean bDatafileMap,
                                                 int itemIndex)
  {
    IOLayoutItem datafileItem = null;

    // initialize data vector
    if (bDatafileMap)
      m_data = new LayoutItemList();


    if (m_connection == null)
    {
       return datafileItem;
     }
    try
    {
      StringBuffer sql = new StringBuffer();
      StringBuffer indexListClause = new StringBuffer();
      List result = null;
      // save the root indexes
      Vector rootIndexes = new Vector();
      int rootCount = 0;

      // get root indexes of the datafile
      sql.append("select distinct elem_idx,file_map_idx from v$map_file_extent where file_map_idx in ");
      
      // The file name is quoted with escapeQuotes so that it can sit inside the string literal.
      if (bDatafileMap)
        sql.append("(select distinct file_map_idx from v$map_file where file_name='").append(escapeQuotes(datafileName)).append("')");
      else
        sql.append("(").append(m_fileMapIdx).append(")");      
      
      result = m_connection.executeQuery(sql.toString(), 2);
            
      // Example: extent rows (12,3) and (15,3) give indexListClause "12,15" and rootIndexes
      // [12,15]. In file mode m_fileMapIdx becomes "3", taken from the first row only.
      for (int rowCount = 0, n = result.size(); rowCount < n; rowCount++)
      {
        String[] row = (String[]) result.get(rowCount);

        if (indexListClause.length() != 0)
          indexListClause.append(",");
        else if (bDatafileMap) // extract file_map_idx only when datafile selected
          m_fileMapIdx = row[1]; // file map index for selected datafile
        indexListClause.append(row[0]);

        rootIndexes.addElement(new Integer(row[0]));
      }

      // With no root extents there is nothing to map, so the method returns null without adding a
      // datafile item. The object path skips a datafile for which this returns null.
      if (indexListClause.length() == 0)
      {
        return datafileItem;
      }

         // level = 1 keeps only the direct subelements of the root indexes. Deeper levels load
         // later through addChildNodeInfo or getChildrenAtAllLevel.
         sql =new StringBuffer();

      // get subelement info
      sql.append("select /*+ no_filtering */parent_idx, child_idx,level ").
                     append("from v$map_subelement where level =1 ").
                     append("start with parent_idx in (").
                     append(indexListClause.toString()).
                     append(")  connect by prior child_idx=parent_idx order by parent_idx");
      result = null;
      result = m_connection.executeQuery(sql.toString(), 2);
      int  lastParentIndex = -1;
      IOLayoutItem parentItem = null;
      indexListClause = new StringBuffer();
      for (int rowCount = 0, n = result.size(); rowCount < n; rowCount++)
      {
        String[] row = (String[]) result.get(rowCount);

        int parentIndex = (new Integer(row[0])).intValue();
        int childIndex = (new Integer(row[1])).intValue();
        // The rows come sorted by parent_idx, so the parent is looked up once for each run of rows
        // that share a parent.
        if (parentIndex != lastParentIndex)
        {
          parentItem = m_data.findLayoutItemWithIndex(parentIndex);
          // Only items created here are added to indexListClause. In object mode, elements already
          // loaded for an earlier datafile keep their details and are not queried again.
          if (parentItem == null)
          {
            parentItem = new IOLayoutItem(parentIndex);
            m_data.addElement(parentItem);
            if (indexListClause.length() != 0)
              indexListClause.append(",");
            indexListClause.append(row[0]);
          }
        }
        IOLayoutItem childItem = m_data.findLayoutItemWithIndex(childIndex);
        if  (childItem == null)
        {
          childItem = new IOLayoutItem(childIndex);
          m_data.addElement(childItem);
          if (indexListClause.length() != 0)
            indexListClause.append(",");
          indexListClause.append(row[1]);
        }
        lastParentIndex = parentIndex;
        // update parent child info for both parent and child.
        if (!(parentItem.isChild(childIndex)))
        {
          parentItem.addChild(childIndex);
          childItem.addParent(parentIndex);
        }
      }

      // A root with no subelements never becomes an item here. The root-linking loop below skips
      // it because the lookup returns null.
      if (indexListClause.length() != 0)
      {
        // Now get nodeInfo of all data items
        sql = new StringBuffer(mapElementSelectClause);
        if (m_bIsFile)
          sql.append(mapQueryFromClauseDF);
        else
          sql.append(mapQueryFromClauseObject);
        sql.append(mapQueryWhereClause);
        if (!m_bIsFile)
        {
          if ((m_objName != null) && (!m_objName.equals("")))
            sql.append(" and fs.object_name(+)='").append(escapeQuotes(m_objName)).append("'");
          if ((m_owner != null) && (!m_owner.equals("")))
           sql.append(" and fs.object_owner(+)='").append(escapeQuotes(m_owner)).append("'");
        }
        // Because of the outer join, elements with no I/O stack row stay in the result with a null
        // size, next to those whose stack rows belong to the chosen file maps.
        sql.append(" and (fs.file_map_idx in (").append(m_fileMapIdx).append(") or fs.file_map_idx is NULL)").
                    append(" and fm.elem_idx in (").
                    append(indexListClause.toString()).
                    append(")").
                    append(mapQueryGroupByClause);

        // Each row holds 8 strings in select-clause order: name, index, type, description,
        // subelement count, size, stripe size, element size.
        result = m_connection.executeQuery(sql.toString(), 8);
        int index;
        for (int rowCount = 0, n = result.size(); rowCount < n; rowCount++)
        {
          String[] row = (String[]) result.get(rowCount);

          index = (new Integer(row[1])).intValue();
          IOLayoutItem item =  m_data.findLayoutItemWithIndex(index);

          if (item != null)
          {
            String name = row[0];
            String type = row[2];
            String description = row[3];
            String numSubelements = row[4];
            String size = row[5];
            String stripe = row[6];
            String elementSize = row[7];

            // Elements removed here stay in indexListClause but no longer exist as items, so the
            // later lookups for them return null.
            if (invalidElement(m_bDisplayOnlyNonZeroSize ,size))
            {
              m_data.removeElementWithIndex(index);
            }
            else
            {
              item.setName(name);
              item.setType(type);
              item.setDescription(description);
              item.setNumSubElements(numSubelements);

              // The size is trimmed because TO_CHAR pads the number to the format width.
              if (size != null)
                item.setSize(size.trim());
              else item.setSize("");

              item.setStripeSize(stripe);
              item.setElementSize(elementSize);
            }
          }
        }
      }
      // create IO item
      datafileItem = new IOLayoutItem(datafileName, itemIndex);
      // add datafileItem to data vector
      m_data.addElement(datafileItem);

      // make datafileItem a root element.
      if (bDatafileMap)
        m_data.setRoot(datafileItem);
      // Each surviving root element becomes a child of the file item. Roots that were removed or
      // never created are skipped, and isChild blocks duplicates.
      for (int i=0, n = rootIndexes.size(); i < n; i++)
      {
        Integer val = (Integer) rootIndexes.elementAt(i);
        IOLayoutItem item = m_data.findLayoutItemWithIndex(val.intValue());
        if (item != null && !(datafileItem.isChild(item.getIndex())))
          datafileItem.addChild(item.getIndex());
      }

      // The file item's grandchildren count as loaded, so addAllChildrenNodeInfo does not query
      // this level again.
      datafileItem.setGrandChildrenDataAvailable(true);
      // Elements that got no name from the detail query are dropped here, after all links are
      // made.
      filterInvalidMembers(m_data);
    }
    catch (Exception e)
    {
      // Failures are only logged. datafileItem stays null unless the exception came after the item
      // was created.
      s_log.error(" initializeDataForFilesOptimized(): " + e.getMessage());
    }
    return datafileItem;
  }

  /**
   * Depth-first walk that loads the whole subtree under parentNode. For each node not yet marked,
   * addChildNodeInfo loads one more level below its children, and then the walk recurses into
   * every child. A subelement count that is not a number counts as 0, so such a node is walked
   * only if it already has children. A child removed from m_data comes back as null and ends that
   * branch.
   */
  public void addAllChildrenNodeInfo(IOLayoutItem parentNode)
  {
    if (m_data == null || m_data.size() ==0 || parentNode == null)
    {
      return;
    }

    int descendent = 0;
    try
    {
     descendent = Integer.parseInt(parentNode.getNumSubElements());
    }
    catch (NumberFormatException e)
    {
      s_log.error(" addAllChildrenNodeInfo(): NumberFormatException ");
    }
    if ((descendent > 0) || (parentNode.getChildrenCount() > 0))
    {
      // get grand children info.
      if (!parentNode.getGrandChildrenDataAvailable())
        addChildNodeInfo(parentNode);

      // traverse down all children.
      for (int i=0, n=parentNode.getChildrenCount(); i < n; i++)
      {
        IOLayoutItem childNode = m_data.findLayoutItemWithIndex(parentNode.getChildAt(i));
        addAllChildrenNodeInfo(childNode);
      }
    }
  }

  /**
   * Loads the whole remaining subtree under the item with index -1 in one hierarchical query. That
   * item is the file item in file mode and the first datafile item in object mode.
   */
  public void getChildrenAtAllLevel()
  {
    IOLayoutItem nodeItem = m_data.findLayoutItemWithIndex(-1);
    String indexListClause ="";
    String childIdxListClause = "";
    List result = null;
    int  n = nodeItem.getChildrenCount();
    for (int i=0; i < n; i++)
    {
      if (!(indexListClause.equals("")))
      indexListClause += ",";
      indexListClause +=  nodeItem.getChildAt(i);
    }
    if (indexListClause.equals(""))
     return;
    // Having no level filter returns every depth. Ordering by level means each parent row was
    // created as a child in an earlier row before its own children are handled.
    String sql="select /*+ no_filtering */ parent_idx, child_idx, level from v$map_subelement sub"+
                " start with parent_idx in (" + indexListClause +
                ") connect by prior child_idx=parent_idx order by level, parent_idx";
    try
    {
      result = m_connection.executeQuery(sql, 2);
      int  lastParentIndex = -1;
      IOLayoutItem parentItem = null;
      indexListClause = "";
      for (int rowCount = 0; rowCount < result.size(); rowCount++)
      {
        String[] row = (String[]) result.get(rowCount);

        int parentIndex = (new Integer(row[0])).intValue();
        int childIndex = (new Integer(row[1])).intValue();
        if (parentIndex != lastParentIndex)
          parentItem = m_data.findLayoutItemWithIndex(parentIndex);
        IOLayoutItem childItem = m_data.findLayoutItemWithIndex(childIndex);
        if  (childItem == null)
        {
          childItem = new IOLayoutItem(childIndex);
          m_data.addElement(childItem);
          if (!(childIdxListClause.equals("")) )
            childIdxListClause += ",";
          childIdxListClause += row[1];
        }
        lastParentIndex = parentIndex;
        // update parent child info for both parent and child.
        if (!(parentItem.isChild(childIndex)))
        {
          parentItem.addChild(childIndex);
          childItem.addParent(parentIndex);
        }
      }
      // If nothing new was found, the node is marked loaded and the detail query is skipped.
      if (childIdxListClause.equals(""))
      {
        nodeItem.setGrandChildrenDataAvailable(true);
        return;
      }
      // Now get nodeInfo for all the newly added children
      sql =  mapElementSelectClause;
      if (m_bIsFile)
          sql  +=  mapQueryFromClauseDF;
      else
          sql  +=  mapQueryFromClauseObject;
      sql +=  mapQueryWhereClause;
      if (!m_bIsFile)
      {
        if ((m_objName != null) && (!m_objName.equals("")))
          sql+=  " and fs.object_name(+)='" + escapeQuotes(m_objName) + "'";
        if ((m_owner != null) && (!m_owner.equals("")))
          sql+= " and fs.object_owner(+)='" + escapeQuotes(m_owner) + "'";
      }
      sql +=
         " and (fs.file_map_idx in (" + m_fileMapIdx + ") or fs.file_map_idx is NULL)"
             + " and fm.elem_idx in (" + childIdxListClause + ")"
             + mapQueryGroupByClause;
      // The detail query is built the same way as in the other loaders, limited to the children
      // created in this call.
      result = m_connection.executeQuery(sql, 8);
      for (int rowCount = 0, n1 = result.size(); rowCount < n1; rowCount++)
      {
        String[] row = (String[]) result.get(rowCount);

        int index = (new Integer(row[1])).intValue();
        IOLayoutItem item =  m_data.findLayoutItemWithIndex(index);
        if (item != null)
        {
          String name = row[0];
          String type = row[2];
          String description = row[3];
          String numSubelements = row[4];
          String size = row[5];
          String stripe = row[6];
          String elementSize = row[7];
          if (invalidElement(m_bDisplayOnlyNonZeroSize ,size))
          {
            m_data.removeElementWithIndex(index);
          }
          else
          {
            item.setName(name);
            item.setType(type);
            item.setDescription(description);
            item.setNumSubElements(numSubelements);
            if (size != null)
              item.setSize(size.trim());
            else
              item.setSize("");
            item.setStripeSize(stripe);
            item.setElementSize(elementSize);
            // Unlike the other loaders, this one marks every child as loaded, because the query
            // above already returned all depths.
            item.setGrandChildrenDataAvailable(true);
          }
        }
      }
      filterInvalidMembers(m_data);
    }
    catch (Exception e)
    {
      s_log.error(" getChildrenAtAllLevel():  Exception " + e.getMessage());
    }
  }
  /**
   * Object loader. The root gets index -2, and map_object fills the map_object table that the
   * object-mode detail query reads. The datafiles holding the segment and their sizes come from
   * dba_segments, and their file map indexes are collected into m_fileMapIdx. Then the file loader
   * runs for each datafile without resetting the list.
   */
  void initializeDataForObjectsOptimized()
  {
    // initialize data vector
    m_data = new LayoutItemList();

    if (m_connection == null)
    {
      return;
          }
    int itemIndex = -1;
    // create object item
    IOLayoutItem objectItem = new IOLayoutItem(m_name, -2);
    // add objectItem to data vector
    m_data.addElement(objectItem);
   // make objectItem a root element.
     m_data.setRoot(objectItem);

    OracleCallableStatement stmt = null;
    try
    {
       String otype="";

      // A type that is neither table nor index passes an empty string to map_object.
      if (m_objType == TABLE_TYPEID)
        otype = "TABLE";
      else if (m_objType == INDEX_TYPEID)
        otype = "INDEX";
      StringBuffer  sql = new StringBuffer("BEGIN dbms_storage_map.map_object(?,?,?); END;");
      stmt = (OracleCallableStatement) m_connection.prepareCall(sql.toString());
      stmt.clearParameters();
      stmt.setString(1, m_objName);
      stmt.setString(2,m_owner);
      stmt.setString(3, otype);
      stmt.execute();
      // bytes/(1024*1024) turns the segment size into megabytes; for example 3145728 bytes gives
      // "3.000" after trimming.
      sql = new StringBuffer("select df.file_name, TO_CHAR(seg.bytes/(1024*1024),'99999999.999') ");
      sql.append("from sys.dba_segments seg,sys.dba_data_files df where seg.relative_fno=df.file_id ");
      // The owner filter is added only for a non-empty owner. The segment name filter is always
      // added.
      if (!m_owner.equals(""))
        sql.append(" and seg.owner='").append(escapeQuotes(m_owner)).append("' ");
      sql.append("and seg.segment_name='").append(escapeQuotes(m_objName)).append("'");
      List result = m_connection.executeQuery(sql.toString(), 2);
      // The name and size arrays are parallel: entry i of each describes the same datafile.
      String[] dfNameArray = new String[result.size()];
      String[] dfSizeArray = new String[result.size()];

      StringBuffer dfNameList = new StringBuffer();

      for (int row = 0, n = result.size()  ; row < n; row++)
      {
              String[] onRow = new String[2];
              dfNameArray[row] = ((String[])result.get(row))[0].trim();
              dfSizeArray[row] = ((String[])result.get(row))[1].trim();
              if (dfNameList.length() != 0)
                  dfNameList.append(",");
              dfNameList.append("'").append(escapeQuotes(dfNameArray[row])).append("'");
      }

      // now get all file map indexes corresponding to each datafile
        sql= new StringBuffer("select distinct file_map_idx from v$map_file where file_name in (");
        sql.append(dfNameList.toString()).append(")");

      result = m_connection.executeQuery(sql.toString(), 1);

      for (int row = 0, n= result.size() ; row < n; row++)
      {
              // The field starts as an empty string, so the comma goes between entries only; for
              // example indexes 3 and 7 give "3,7".
              if (!m_fileMapIdx.equals(""))
            m_fileMapIdx += ",";
              m_fileMapIdx += ((String[])result.get(row))[0];
      }

      IOLayoutItem datafileItem;
      for (int row=0, n = dfNameArray.length ; row < n; row++)
      {
        String datafileName = dfNameArray[row];

        // Passing false keeps the shared list and the object root, and uses the m_fileMapIdx
        // gathered above.
        datafileItem = initializeDataForFilesOptimized(dfNameArray[row], false, itemIndex);
        // A datafile with no mapped extents yields null and is skipped before the index changes,
        // so the next datafile reuses the same negative index.
        if (datafileItem == null)
          continue;
        // The datafile item shows the segment's size in that file, in megabytes, and not the
        // mapped size.
        datafileItem.setSize(dfSizeArray[row]);
        objectItem.addChild(datafileItem.getIndex());
        // Every datafile after the first gets the next lower negative index, passing over -2 which
        // the object root holds, so that each datafile item stays distinct.
        itemIndex = (itemIndex == -1) ? -3 : itemIndex - 1;
      }
        }
        catch(Exception e)
        {
            s_log.error(" initializeDataForObjectsOptimized(): Exception " + e.getMessage());
        }
        finally
        {
        JDBCUtil.close (stmt);
        }
        // The root is marked loaded even when the loading above failed.
        objectItem.setGrandChildrenDataAvailable(true);
  }

  /**
   * Looks up the file map indexes whose I/O stack includes the element, then the matching datafile
   * names and ids. It returns the vector created here, which is empty when no index matches or a
   * query fails.
   */
  public Vector getDatafilesForMap(IOLayoutItem item)
    {
        Vector datafileNamesArray = new Vector();
        try
        {
      String sql = "";

          List result = null;
      String indexListClause = "";
          // save the root indexes
          Vector rootIndexes = new Vector();
          int rootCount = 0;
            sql = "select distinct file_map_idx from v$map_file_io_stack where elem_idx="+
                 item.getIndex();
            result = m_connection.executeQuery(sql, 1);

            for (int rowCount = 0, n = result.size(); rowCount < n; rowCount++)
            {
                String[] row = (String[]) result.get(rowCount);

          if (!(indexListClause.equals("")))
            indexListClause += ",";

          indexListClause += row[0];

          rootIndexes.addElement(new Integer(row[0]));
            }

            if (indexListClause.equals(""))
            {
                return datafileNamesArray;
            }

      sql = "select distinct m.file_name,f.file_id from v$map_file m, dba_data_files f " +
             " where m.file_map_idx in (" + indexListClause + ")" +
             " and m.file_name=f.file_name";

            result = m_connection.executeQuery(sql, 2);



        }
        catch(Exception e)
        {
          s_log.error(" getDatafilesForMap():  Exception " + e.getMessage());
        }
        return datafileNamesArray;
    }

    /**
     * Loads the level below each of nodeItem's current children. The join with v$map_file_io_stack
     * keeps only subelements that belong to m_fileMapIdx or have no stack row. Details are fetched
     * only for items created in this call, and the node is then marked as having its grandchildren
     * loaded.
     */
    public void addChildNodeInfo(IOLayoutItem nodeItem)
    {
        try
        {
      StringBuffer sql = new StringBuffer();
      StringBuffer indexListClause = new StringBuffer();
      StringBuffer childIdxListClause = new StringBuffer();
          List result = null;
      Vector rootIndexes = new Vector();
      int rootCount = 0;

      // get children indexes of the node
      for (int i=0, n =  nodeItem.getChildrenCount() ; i < n; i++)
      {
        if (indexListClause.length() != 0)
          indexListClause.append(",");
        indexListClause.append(nodeItem.getChildAt(i));
      }

      if (indexListClause.length() == 0)
      {
        return;
      }

            // get subelement info
            sql.append("select /*+ no_filtering */ fm.parent_idx, fm.child_idx,level ").
                    append(" from v$map_subelement fm, v$map_file_io_stack fs where ").
                    append(" fs.elem_idx (+) = fm.child_idx and ").
                    append("( fs.file_map_idx in (").
                    append(m_fileMapIdx).append(") or fs.file_map_idx IS NULL ) and ").
                    append(" level =1 start with parent_idx in (").
                    append(indexListClause).
                    append(") connect by prior child_idx=parent_idx order by parent_idx");

            result = m_connection.executeQuery(sql.toString(), 2);
      int  lastParentIndex = -1;

      IOLayoutItem parentItem = null;
      indexListClause = new StringBuffer();
            for (int rowCount = 0, n = result.size(); rowCount < n; rowCount++)
            {
                String[] row = (String[]) result.get(rowCount);

                int parentIndex = (new Integer(row[0])).intValue();
        int childIndex = (new Integer(row[1])).intValue();
        if (parentIndex != lastParentIndex)
                {
          parentItem = m_data.findLayoutItemWithIndex(parentIndex);
        }
        // A parent missing from m_data, because it was removed as invalid, has its child rows
        // skipped.
        if (parentItem == null)
          continue;
        IOLayoutItem childItem = m_data.findLayoutItemWithIndex(childIndex);
        if  (childItem == null)
        {
          childItem = new IOLayoutItem(childIndex);
          m_data.addElement(childItem);

                    if (childIdxListClause.length() != 0)
                        childIdxListClause.append(",");
                    childIdxListClause.append(row[1]);
                }
        lastParentIndex = parentIndex;
        // update parent child info for both parent and child.
        if (!(parentItem.isChild(childIndex)))
                {
          parentItem.addChild(childIndex);
          childItem.addParent(parentIndex);
                }
            }

      // If no new child was found, the node is marked loaded and the detail query is not run.
      if (childIdxListClause.length() == 0)
      {
        nodeItem.setGrandChildrenDataAvailable(true);
        return;
      }

      // Now get nodeInfo for all the newly added children
      sql = new StringBuffer(mapElementSelectClause);
      if (m_bIsFile)
        sql.append(mapQueryFromClauseDF);
      else
        sql.append(mapQueryFromClauseObject);
      sql.append(mapQueryWhereClause);
        if (!m_bIsFile)
      {
        if ((m_objName != null) && (!m_objName.equals("")))
          sql.append(" and fs.object_name(+)='").append(escapeQuotes(m_objName)).append("'");
        if ((m_owner != null) && (!m_owner.equals("")))
         sql.append(" and fs.object_owner(+)='").append(escapeQuotes(m_owner)).append("'");
      }
      sql.append(" and (fs.file_map_idx in (").append(m_fileMapIdx).append(") or fs.file_map_idx is NULL)").
                    append(" and fm.elem_idx in (").
                    append(childIdxListClause.toString()).
                    append(")").
                    append(mapQueryGroupByClause);

            result = m_connection.executeQuery(sql.toString(), 8);
            int index;
            for (int rowCount = 0; rowCount < result.size(); rowCount++)
            {
                String[] row = (String[]) result.get(rowCount);

        index = (new Integer(row[1])).intValue();
        IOLayoutItem item =  m_data.findLayoutItemWithIndex(index);

        if (item != null)
        {
                  String name = row[0];
                  String type = row[2];
                  String description = row[3];
                  String numSubelements = row[4];
        String size = row[5];
                  String stripe = row[6];
                  String elementSize = row[7];

        	if (invalidElement(m_bDisplayOnlyNonZeroSize ,size))
        	{
        		m_data.removeElementWithIndex(index);
        	}
        	else
        	{
                  item.setName(name);
                  item.setType(type);
                  item.setDescription(description);
                  item.setNumSubElements(numSubelements);

        	  if (size != null)
        	  	item.setSize(size.trim());
        	  else item.setSize("");

        	  item.setStripeSize(stripe);
        	  item.setElementSize(elementSize);
        	}
                }
            }

      // The node is marked here only on success. If an exception occurs, the node stays unmarked,
      // so addAllChildrenNodeInfo will try again on a later walk.
      nodeItem.setGrandChildrenDataAvailable(true);
        }
        catch(Exception e)
        {
      s_log.error(" addChildNodeInfo():  Exception " + e.getMessage());
        }
    }



  public LayoutItemList getData()
  {
    return m_data;
  }

  public int getObjectType()
  {
    return (m_objType);
  }

  public String getObjectName()
  {
    return m_objName;
  }

  public boolean getIsFile()
  {
    return m_bIsFile;
  }

  public String getName()
  {
    return m_name;
  }

  public String getOwner()
  {
    return m_owner;
  }
        
    /**
     * Drops items whose name is null, blank or the text "null"; they are removed by element index.
     */
    private static void filterInvalidMembers(LayoutItemList data)
    {
      if (data == null) return;

      IOLayoutItem tmpItem = null;
      String tmpName = null;
      // The pass runs from the end, so removing an item shifts only positions already checked.
      for (int i = data.size() - 1; i >= 0; i--)
      {
        tmpItem = (IOLayoutItem)data.elementAt(i);
        if (tmpItem != null)
        {
          // make sure this item has name
          int index = tmpItem.getIndex();
          tmpName = tmpItem.getName();
          if ((tmpName == null) ||
              ("".equals(tmpName.trim())) ||
              ("null".equals(tmpName.trim())))
            data.removeElementWithIndex(index);
        }
      }
    }    


    /**
     * With nonZeroSize false every size passes. With it true, null, "", "null" and "0" are
     * rejected, while a value such as "12.500" is kept. The size is compared before the caller
     * trims it.
     */
    private static boolean invalidElement(boolean nonZeroSize, String size)
    {
	// don't display element with zero size.
	if (nonZeroSize)
	{
		return (((size == null) || (size.equals("")) ||
	      	         (size.equals("null")) || (size.equals("0"))));	   
	}
	return false;
    }

    // double single quotes so the value can be placed inside an SQL string literal
    private static String escapeQuotes(String value)
    {
      // A null value comes back as null. For example, A'B becomes A''B.
      return (value == null) ? null : value.replace("'", "''");
    }

  /**
   * The size column sums, over the I/O stack rows, cu_size*num_cu minus the parity share
   * cu_size*num_cu/parity_period when parity_period is not 0, and divides the total by 2048.
   * Example: cu_size 1024, num_cu 8 and parity_period 4 give (8192-2048)/2048 = 3.
   */
  private static String mapElementSelectClause =
    "select fm.elem_name, fm.elem_idx,fm.elem_type, fm.elem_descr," +
    "fm.ELEM_NSUBELEM, TO_CHAR(sum((fs.cu_size * fs.num_cu - " +
    "decode(fs.parity_period, 0, 0, " +
    "(fs.cu_size*fs.num_cu / fs.parity_period)))/2048),'99999999.999'), " +
    "fm.stripe_size/2, fm.elem_size/2048 ";


  /**
   * File mode takes the size columns from the I/O stack of the file maps.
   */
  private static String mapQueryFromClauseDF =
    " from v$map_file_io_stack fs, v$map_element fm ";

  /**
   * Object mode takes them from the map_object table that initializeDataForObjectsOptimized fills.
   */
  private static String mapQueryFromClauseObject =
    " from map_object fs, v$map_element fm ";

  /**
   * The outer join keeps every map element, even one with no size rows.
   */
  private static String mapQueryWhereClause =
    " where fs.elem_idx (+) = fm.elem_idx ";


  /**
   * Grouping by every non-summed column gives one row per element.
   */
  private static String mapQueryGroupByClause=
      " group by fs.elem_idx,fm.elem_name,fm.elem_idx,fm.elem_type, fm.elem_descr," +
   "fm.ELEM_NSUBELEM,fm.elem_size, fm.stripe_size";

  /**
   * Each caller appends its own parameter list, so one prefix serves calls with different
   * arguments.
   */
  private static String refreshMapFirstClause = "BEGIN dbms_storage_map.map_file";
  private static String dropMapFirstClause = "BEGIN dbms_storage_map.drop_file";
  private static String mapEndClause = " END;";

  /**
   * This query supplies the file_nexts value that the second map_file call in refreshMap uses.
   */
  private static String fileNextsFirstClause = "select file_nexts from v$map_file where file_name=?";
  // get file info from v$map_file.
  private static String fileInfoSql =
     "select f.file_status,f.file_structure, f.file_nexts,f.file_type, sum(x.ext_size)/(2) from " +
        "v$map_file f, v$map_file_extent x " +
        "where f.file_map_idx=x.file_map_idx " +
        "and f.file_name= ? group by f.file_status,f.file_structure, f.file_nexts, f.file_type";
}
