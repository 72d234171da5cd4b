/*
 * Builds a two-level tree model for a grid of recovery catalogs from the VpcCatalogInfo list held
 * by a CatalogListObject. populateData splits the list into base catalogs and VPC catalogs,
 * splices each VPC entry into the flat list m_catalogInfos directly after its base, then walks
 * that list to create nodes: base rows hang off the root, and each VPC row hangs off the nearest
 * base before it. m_catalogInfos and m_rootNode are the shared state the accessors read, so the
 * flat list's order is the tree's display order. Column headers and formats give five columns
 * after the header-less username column, and each username links to an edit URL built from the
 * page's request properties.
 */
package oracle.sysman.emo.util.rec.vpc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.rsc.rec.CatalogMsg;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.mtrx.MetricUtil;
import oracle.sysman.emo.util.NLSUtil;
import oracle.sysman.emo.util.rec.CatalogListObject;
import oracle.sysman.emo.util.rec.ftb.BaseHGrid;

import org.apache.log4j.Category;

public class VpcCatalogListTableData extends BaseHGrid
{
  /**
   * List with an insert-after-position operation, used to place a VPC catalog straight after its
   * base.
   */
  class MyLinkedList extends LinkedList
  {
    /**
     * Rebuilds the whole list: copies elements 0..index, appends obj, copies the rest, then
     * replaces the contents; e.g. [a,b,c] with index 0 becomes [a,obj,b,c]. index must be below
     * size(), or get(i) throws.
     */
    public void insertAfter (int index, Object obj)
    {
      LinkedList list =  new LinkedList();

      for (int i=0; i<=index; i++)
        {
          list.add (get(i));
        }
      list.add (obj);

      for (int j = index+1; j < size(); j++)
        {
          list.add (get(j));
        } // for

      // The copy is complete before clear(), so the rebuild reads the old contents throughout.
      clear();
      addAll (list);
    } // insert
  } // MyLinkedList

  private final ResourceBundle m_rb;
  private final Map m_requestProps;
  private final Map m_requestParams;
  private final CatalogListObject m_obj;
  /**
   * Flat list in display order: each base catalog followed by its VPC catalogs; indexes into it
   * are the indexes used by getSelectedCatalogInfo and getRowCount.
   */
  private MyLinkedList m_catalogInfos = null;

  private static final String CATALOGS_DEST        = "/em/console/database/rec/catalogList";

  protected static final Category s_log          = Category.getInstance("em.util.rec");

  /**
   * Column positions 0 to 5 in display order: user, type, availability, host, database, version.
   */
  public static final int IND_USER  = 0;
  public static final int IND_TYPE  = IND_USER + 1;
  public static final int IND_AVAIL = IND_TYPE + 1;
  public static final int IND_HOST  = IND_AVAIL + 1;
  public static final int IND_DB    = IND_HOST + 1;
  public static final int IND_VER   = IND_DB + 1;

  /**
   * Node keys; the first six match the IND_ positions, and "guid" is the key createNode stores the
   * catalog GUID under.
   */
  private static final String[] s_keys =
  {
    "user", "type", "avail", "host", "db", "version", "guid", "bguid", "connstr"
  };

  /**
   * This constructor retrieves and sets
   * several instance variables
   *
   * @param pageInfo
   *  a valid page info
   */
  public VpcCatalogListTableData (CatalogListObject obj, PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb = NLSUtil.getBundle( CatalogMsg.class.getName(), request );

    m_obj = obj;

    m_requestProps  = pageInfo.getProperties();
    m_requestParams = pageInfo.getQueryParams();
    m_rb = rb;

    // Any exception while building the tree is only logged, so the object is still constructed,
    // with whatever root node and list state was reached.
    try
      {
        populateData (request);
      }
    catch (Exception e)
      {
        s_log.error ("populatedata err", e);
      }
  }

  /**
   * This method populates CATALOG list and
   * assembles and collects <code>DictionaryData</code>
   * corresponding to *independent* catalog.
   * <p>
   *
   * @param request
   *   current request to be used for
   *   determining UI component availability
   *
   * @return populated DictionaryData tree data list
   */
  public DictionaryData populateData(HttpServletRequest request)
  {
    // Can be called again on the same object; each call rebuilds the tree and the flat list from
    // scratch.
    if (m_rootNode != null)
      s_log.debug("root node has been created - re-populate");
    else
      s_log.debug("root null - create");

    if (m_obj == null)
      {
        s_log.error("m_obj null");
        return null;
      }

    // With no catalogs the tree is dropped and the flat list emptied, so getTreeData returns null
    // and getRowCount returns 0.
    List allCatalogs = m_obj.getAllCatalogs();
    if (allCatalogs == null || allCatalogs.isEmpty())
      {
        s_log.info ("The catalog list is empty");
        m_rootNode = null;
        if (m_catalogInfos != null)
          m_catalogInfos.clear();
        return null;
      }

    // create root node.
    m_rootNode = createRootNode();

    // The list object is reused and cleared, not replaced, so m_catalogInfos is never set back to
    // null once created.
    if (m_catalogInfos == null)
      m_catalogInfos = new MyLinkedList();
    else
      m_catalogInfos.clear();

    // add all children
    List vpcList = new ArrayList();
    int n = 0;
    Iterator it = allCatalogs.iterator();
    while (it.hasNext())
      {
        s_log.debug ("................create nodes ......" + n);

        VpcCatalogInfo info = (VpcCatalogInfo)it.next ();

        // Null entries are skipped and never reach the tree.
        if (info != null)
          {
            boolean bIsVpc = info.isVpc();
            s_log.debug("user=" + info.getRcvcatUsername() + ", isVpc:" + bIsVpc);
            // Base catalogs go into the flat list in input order; VPC catalogs are held back so
            // they can be placed after their base once all bases are known.
            if (!bIsVpc)
              {
                m_catalogInfos.add (info);
              }
            else
              {
                vpcList.add (info);
              }
          } // not null
      } // while

    // Must run before addNodes, because addNodes attaches each VPC row to the last base row before
    // it in the flat list.
    addVpc (vpcList);

    addNodes (request);

    return m_rootNode;
  } // populateData

  /**
   * Makes one node per flat-list entry: a non-VPC node goes under the root and becomes the current
   * parent, and a VPC node goes under the current parent. A VPC entry with no base before it is
   * logged and left out of the tree, though it stays in the flat list.
   */
  private void addNodes (HttpServletRequest request)
  {
    DictionaryData lastParent = null;

    Iterator it = m_catalogInfos.iterator();
    while (it.hasNext())
      {
        VpcCatalogInfo info = (VpcCatalogInfo)it.next();

        DictionaryData node = createNode(info, request);
        if (!info.isVpc())
          {
            addChildToParent(m_rootNode, node);
            lastParent = node;
          }
        else
          {
            if (lastParent != null)
              addChildToParent(lastParent, node);
            else
              s_log.error ("last parent null");
          } // not vpc
      }
  }

  private void addVpc(List vpcList)
  {
    Iterator it = vpcList.iterator();
    while (it.hasNext())
      {
        VpcCatalogInfo vpcInfo = (VpcCatalogInfo)it.next();

        insertToBase (vpcInfo);
      } // VPC
  }

  /**
   * Finds the first entry whose catalog GUID equals this VPC's base GUID, copies that base's
   * username and password onto the VPC and inserts it right after the base, returning true. With
   * no match the VPC is never added, so it appears neither in the list nor in the tree. Since each
   * VPC goes in directly after its base, later VPCs of the same base come first: bases [A,B] with
   * VPCs v1 then v2 of A give [A,v2,v1,B].
   */
  private boolean insertToBase (VpcCatalogInfo vpcInfo)
  {
    for (int i=0; i<m_catalogInfos.size(); i++)
      {
        VpcCatalogInfo baseInfo = (VpcCatalogInfo)m_catalogInfos.get(i);

        // getVpcBaseGuid is non-null here, because only entries for which isVpc returned true are
        // passed in.
        if (vpcInfo.getVpcBaseGuid().equals(baseInfo.getRcvcatGuid()))
          {
            s_log.debug("match -" + vpcInfo.getRcvcatUsername());

            // take over base username & password
            vpcInfo.setBaseCatalogUsername (baseInfo.getRcvcatUsername());
            vpcInfo.setBaseCatalogPassword (baseInfo.getRcvcatPassword());
            // add to base
            m_catalogInfos.insertAfter (i, vpcInfo);

            return true;
          }
      }

    s_log.debug("not found match");

    return false;
  } // insertToBase

  /**
   * Attaches the VPC's stored node (from getData) under the first base in baseList with the
   * matching GUID; when the base has no stored node, it only logs.
   */
  private void addToBase(VpcCatalogInfo vpcInfo, List baseList)
  {
    Iterator it = baseList.iterator();
    while (it.hasNext())
      {
        VpcCatalogInfo baseInfo = (VpcCatalogInfo)it.next();

        if (vpcInfo.getVpcBaseGuid().equals(baseInfo.getRcvcatGuid()))
          {
            s_log.debug("match -");
            DictionaryData vpcNode = (DictionaryData)vpcInfo.getData();
            DictionaryData baseNode = (DictionaryData)baseInfo.getData();

            if (baseNode != null)
              {
                s_log.debug ("add to baseNode");
                addChildToParent (baseNode, vpcNode);
              }
            else
              {
                s_log.error ("node null");
              }

            break;
          }
      } // while
  } // addToBase

  /**
   * Linear scan of the map's keys for baseGuid; returns the mapped node or null.
   */
  private DictionaryData searchBaseNode (String baseGuid, Map base2VPC)
  {
    Iterator it = base2VPC.keySet().iterator();
    while (it.hasNext())
      {
        String guid = (String)it.next();

        if (guid.equals (baseGuid))
          return ((DictionaryData)base2VPC.get(guid));
      }

    return null;
  }

  /**
   * Root node whose "user" cell carries a fixed label; every base catalog row is added beneath it.
   */
  protected DictionaryData createRootNode()
  {
    DictionaryData data = super.createNode(null, "expanded");
    data.put("user", "All Usernames");

    return data;
  } // create root node


  /**
   * This method assembles and collects <code>DictionaryData</code>
   * base on the specified catalog
   *
   * @param info
   *   source catalog from which
   *   the column data must be extracted
   * @param request
   *   current request to be used for
   *   determining UI component availability
   *
   * @return assembled data
   */
  protected DictionaryData createNode(
                                       VpcCatalogInfo info, HttpServletRequest request
                                     )
  {
    if (info == null)
      {
        s_log.error ("rowdata null or lengh wrong");
        return null;
      }

    // Each row is created expanded. A cell is set only when its source value is non-null, so
    // missing values leave the cell absent.
    DictionaryData data = super.createNode( null, "expanded" );

    String s = null;

    // construct children
    // catalog user

    s = info.getRcvcatUsername();
    if ((s != null))
      {
        data.put( "user", s );
      }

    // catalog type; obsolete when there is no rman credential
    String rcCredsGUID = info.getRcCredsGUID();
    // Same test as VpcCatalogInfo.isObsolete: a null or empty RMAN credential GUID marks the
    // catalog obsolete, e.g. a VPC without credentials shows the localized "yes" text followed by
    // " (obsolete)".
    boolean bObsolete = (rcCredsGUID == null || rcCredsGUID.equals(""));
    String yes = m_rb.getString ("VPC_YES");
    String no  = m_rb.getString ("VPC_NO");
    s = info.isVpc() ? yes : no;
    if (bObsolete)
      {
        s += " (obsolete)";
      }
    if (s != null)
      data.put( "type", s );

    // availability
    s = info.getAvailability();
    if (s != null)
      {
        // Availability arrives as a numeric string; a non-numeric value makes Integer.parseInt
        // throw a NumberFormatException that leaves this method.
        int i = Integer.parseInt (s);
        setAvailabilityColumn (request, data, i);
      }

    // target host
    s = info.getHost();
    if (s != null)
      data.put( "host", s );

    // target database name
    s = info.getDatabaseName();
    if (s != null)
      data.put( "db", s );
    // database version
    s = info.getRcvcatVersion();
    if (s != null)
      data.put( "version", s );

    // guid
    s = info.getRcvcatGuid();

    if (s != null)
      data.put("guid", s );
    // catalog user dest

    String guid = info.getRcvcatGuid();
    // The username cell links to the catalog list page with event=edit and this catalog's GUID.
    if (guid != null)
      data.put("userLink", getDestination( guid ));

    return data;
  } // createNode


  /**
   * This method sets availability column image
   * when population data.
   *
   * @param request
   *   current request to be used for
   *   determining UI component availability
   * @param data
   *   assembled data to which the availability
   *   must be set
   * @param avail
   *   target availability (-1 means unavailabe)
   */
  private void setAvailabilityColumn(
                                      HttpServletRequest request,
                                      DictionaryData     data,
                                      int                avail
                                    )
  {
    // -1 shows the text "n/a"; any other code is turned into a clickable availability icon by
    // MetricUtil.
    if (avail != -1)
      {
        String val = MetricUtil.getAvailClickableShortIconDest(
                                                                request, avail
                                                                );
        s_log.debug("icon value=" + val);
        data.put("avail", val);
      }
    else
      {
        data.put("avail", "n/a");
      }
  } // setAvailabilityColumn



  public DataObject getTreeData()
  {
    if (m_rootNode != null)
      {
        return m_rootNode;
      }
    else
      {
        s_log.info ("The catalog list is empty");
        return null;
      }
  } // getTreeData()


  /**
   * Five headers for type, availability, host, database and version; they must stay in the same
   * order as getColumnFormats.
   */
  public GenDataObjectList getColumnHeaderData()
  {
    GenDataObjectList list = new GenDataObjectList( false );

    // USER COLUMN has no header!
    list.addItem( getCHeader( m_rb.getString( "COL_TYPE" ))); // catalog type
    list.addItem( getCHeader( m_rb.getString( "COL_AVAILABILITY" )) );
    list.addItem( getCHeader( m_rb.getString( "TABLE_COL_HOST" ) ));
    list.addItem( getCHeader( m_rb.getString( "COL_DATABASE" ) ) );
    list.addItem( getCHeader( m_rb.getString( "COL_VERSION" )) );

    return list;
  }


  private DictionaryData getCHeader( String headerName )
  {
    DictionaryData data = new DictionaryData();
    data.put( "headerName", headerName );
    return data;
  }


  /**
   * Formats match the header order: type is text, availability an icon button, then host, database
   * and version as text.
   */
  public GenDataObjectList getColumnFormats()
  {
    GenDataObjectList list = new GenDataObjectList( false );

    addColumnTextFormat( list );

    addColumnIconFormat( list );

    addColumnTextFormat( list );

    addColumnTextFormat( list );

    addColumnTextFormat( list );

    return list;
  }


  private void addColumnTextFormat( GenDataObjectList list )
  {
    DictionaryData data = new DictionaryData();
    data.put( "columnDataFormat", "textFormat" );
    data.put( "width", "20%");

    list.addItem( data );
  }


  private void addColumnIconFormat( GenDataObjectList list )
  {
    DictionaryData data = new DictionaryData();
    data.put( "columnDataFormat", "iconButtonFormat" );
    data.put( "cellNoWrapFormat", Boolean.TRUE );

    list.addItem( data );
  }


  /**
   * Request parameters are only logged; the URL carries just event and catalogGuid, with the page
   * properties passed to URLUtil.
   */
  private String getDestination( String guid )
  {
    Map newParams = new HashMap();

   if (m_requestParams != null)
    {
      Set set = m_requestParams.entrySet();

      // Get an iterator
      Iterator i = set.iterator();
      String key;
      String value;

      while (i.hasNext())
        {
          Map.Entry me = (Map.Entry)i.next();
          key = (String)me.getKey();
          value = (String)me.getValue();

          s_log.debug("key=" + key + ", value=" + value);
        } // while
    }
   else
     {
       s_log.debug("params null - possible error");
     }

    newParams.put( "event", "edit" );
    newParams.put( "catalogGuid", guid );
    String url  = URLUtil.getURL("/console/database/rec/catalogList", m_requestProps, newParams );
    s_log.debug("url=" + url);

    return url;
  } // getDestination


 /**
  * Reads only the root's direct children, so rowIndex counts base catalog rows and not VPC rows;
  * returns null without a tree or child list.
  */
 public DictionaryData getSelectedRow( int rowIndex )
 {
   if (m_rootNode == null)
     {
       s_log.debug("root null");
       return null;
     }

   GenDataObjectList childList = (GenDataObjectList)m_rootNode.selectValue (null, "nodes");

   if (childList != null)
     {
       return (DictionaryData) childList.getItem (rowIndex);
     }

   return null;
 }


 /**
  * This method extracts a String guid corresponding
  * to the selected row.
  * <p>
  */
 private String getGuid( int rowIndex )
 {
   DictionaryData data = getSelectedRow (rowIndex);
   if (data != null)
     {
       return (String)data.selectValue (null, "guid");
     }
   else
     {
       return null;
     }
 }



  /**
   * index is a position in the flat list, which counts VPC rows as well as base rows; an index at
   * or past its size logs and returns null.
   */
  public VpcCatalogInfo getSelectedCatalogInfo(int index)
  {
    if (m_obj != null && m_catalogInfos != null)
      {
        int size = m_catalogInfos.size();
        s_log.debug ("index="+index+", size="+size);
        if (size>0 && index < size)
          {
            VpcCatalogInfo info = (VpcCatalogInfo)m_catalogInfos.get (index);
            s_log.debug ("user="+info.getRcvcatUsername());

            return info;
          }
        else
          {
            s_log.error ("index wrong: index="+index+", size="+size);
            return null;
          }
      }
    else
      {
        s_log.info ("m_obj or m_catalogInfos infos null");
        return null;
      }
  } // getSelectedCatalogInfo


  /**
   * Returns the catalog of the first selected node whose "guid" value matches an entry in the flat
   * list, or null when none matches.
   */
  public VpcCatalogInfo getSelectedCatalogInfo666()
  {
    List nodes = getAllSelectedItems();
    if (nodes == null)
      {
        s_log.error ("selected nodes null");
        return null;
      }

    Iterator it = nodes.iterator ();
    while (it.hasNext())
      {
        DictionaryData data = (DictionaryData)it.next ();

        if (data != null)
          {
            String guid = (String)data.selectValue (null, "guid");

            VpcCatalogInfo info = findCatalogInfo (guid);
            if (info != null)
              {
                s_log.debug ("found: user="+info.getRcvcatUsername());
                return info;
              }
          }
      }

    s_log.error ("error: return null");
    return null;
  } //getSelectedCatalogInfo666


  /**
   * Linear search by catalog GUID; returns the first match, or null when the list or guid is null
   * or nothing matches.
   */
  private VpcCatalogInfo findCatalogInfo (String guid)
  {
    if (m_catalogInfos != null && guid != null)
      {
        for (Iterator it = m_catalogInfos.iterator (); it.hasNext(); )
          {
            VpcCatalogInfo info = (VpcCatalogInfo)it.next ();
            if (guid.equals(info.getRcvcatGuid()))
              {
                return info;
              }
          }
      }
    else
      {
        s_log.error ("m_catalogInfos or guid null");
      }

    return null;
  } // findCatalogInfo



  /**
   * Counts base and VPC entries alike, and reports 0 before any list has been built.
   */
  public int getRowCount()
    {
      return (m_catalogInfos == null ? 0 : m_catalogInfos.size());
    }

} // VpcCatalogListTableData
