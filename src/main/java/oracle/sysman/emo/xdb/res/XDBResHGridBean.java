package oracle.sysman.emo.xdb.res;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.xdb.XDBResMsg;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.db.util.logging.Log4jLevel;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.xdb.XDBBaseHGrid;
import oracle.sysman.emo.xdb.XDBRequestParams;

/**
 * This class is responsible for displaying the
 * resources in the hierarchical grid for the
 * resource search functionality .
 */

public class XDBResHGridBean extends XDBBaseHGrid
{


  //column width for owner column
  private static final String OWNER_COL_WIDTH        = "15%";
  //column width for name column
  private static final String NAME_COL_WIDTH         = "45%";
  //column width for created date column
  private static final String DATECREATED_COL_WIDTH  = "20%";
  //column width for modified date column
  private static final String DATEMODIFIED_COL_WITDH = "20%";

  //DB resource bundle
  private ResourceBundle m_objDBMsgBundle   = null;
  //XDB resource bundle
  private ResourceBundle m_objXDBMsgBundle   = null;
  //reference to the command handler
  private XDBResourceCommandHandler m_objCmdHdlr = null;
  //Request paramters
  private XDBRequestParams m_objReqParams = null;
  //stores the attributes of a folder when drill on a folder once.
  private XDBResHGridAttributes m_objBaseAttribs = null;

  /**
   * Constructor
   */
  public XDBResHGridBean()
  {
    // The command handler comes from a shared getInstance call and is kept for the bean's
    // lifetime.
    m_objCmdHdlr =  XDBResourceCommandHandler.getInstance();
  }

  /*
   * Implements the getColumnFormats method
   */
  public DataObjectList getColumnFormats()
  {
    logDebugMessage(" ##### XDBResHGridBean.getColumnFormats() called... ");
    // Column order here must match getColumnHeaderData and the node keys: name, owner, created,
    // modified. The widths add up to 100%.
    GenDataObjectList formatList =  new GenDataObjectList(false);
    DictionaryData objData = new DictionaryData();
    objData.put("columnDataFormat","textFormat");
    objData.put("width",NAME_COL_WIDTH);
    formatList.addItem(objData);
    objData = new DictionaryData();
    objData.put("columnDataFormat", "textFormat");
    objData.put("width",OWNER_COL_WIDTH);
    formatList.addItem(objData);
    objData = new DictionaryData();
    objData.put("columnDataFormat", "textFormat");
    objData.put("width",DATECREATED_COL_WIDTH);
    formatList.addItem(objData);
    objData = new DictionaryData();
    objData.put("columnDataFormat", "textFormat");
    objData.put("width",DATEMODIFIED_COL_WITDH);
    formatList.addItem(objData);
    logDebugMessage(" ##### XDBResHGridBean.getColumnFormats() completed... ");
    return formatList;
  }


  /**
   * Implements the getColumnHeaderData method to
   * return the values which will be displayed inside the column
   * headers, this is suppose to match the style of the
   * database instance table object layout.
   */
  public DataObjectList getColumnHeaderData()
  {
    logDebugMessage(" ##### XDBResHGridBean.getColumnHeaderData() called... ");
    GenDataObjectList headerList =  new GenDataObjectList(false);
    DictionaryData objData = new DictionaryData();
    // Bundles are loaded only in init, so calling this before init fails on a null bundle.
    objData.put("text", m_objDBMsgBundle.getString("NAME"));
    headerList.addItem(objData);

    objData = new DictionaryData();
    objData.put("text", m_objDBMsgBundle.getString("OWNER"));
    headerList.addItem(objData);

    objData = new DictionaryData();
    objData.put("text", m_objDBMsgBundle.getString("CREATED"));
    headerList.addItem(objData);

    objData = new DictionaryData();
    objData.put("text", m_objDBMsgBundle.getString("LAST_MODIFIED"));
    headerList.addItem(objData);
    logDebugMessage(" ##### XDBResHGridBean.getColumnHeaderData() completed... ");
    return headerList;
  }

  /**
   * This method is suppose to be invoked the presentation layer
   * responsible for displaying the hierarchical grid when user
   * navigates to the tabs. This method will be responsible for
   * appropriately displaying the root node and populating the
   * children under the root node.
   * @param objConn is an EMConnection
   * @param errors is an dictionary
   * @param objReqParams is an  instance of XDBRequestParams
   * @param props is a dictionary
   * @param mode is an integer indicating the mode of rendering.
   *
   */
  public void init(EMConnection objConn,
                   Hashtable errors,
                   XDBRequestParams objReqParams,
                   Map props,
                   int mode)
  {
    logDebugMessage(" ##### XDBResHGridBean.init() called... ");
    // Discards any tree from an earlier render before the mode is applied.
    resetRootNode();
    m_objReqParams = objReqParams;

    // Mode 0 browses without searching, 1 searches flat and 2 searches with hierarchy; any other
    // value leaves the previous flags unchanged.
    switch(mode)
    {
      case 0:
              m_bSearchMode = false;
              m_bViewHierarchy = false;
              break;

      case 1:
              m_bSearchMode = true;
              m_bViewHierarchy = false;
              break;

      case 2:
              m_bSearchMode = true;
              m_bViewHierarchy = true;
              break;
    }

    // Bundles are cached after the first call, so a later request in another locale still uses the
    // first locale.
    initResourceBundles(m_objReqParams.getLocale());
    m_strAlternateText = m_objXDBMsgBundle.getString("XDBRES_NOSEARCH_CONDUCTED");
    m_strSummary = m_objXDBMsgBundle.getString("XDBRES_HGRID_SUMMARY");
    initHGridDestination(objReqParams,props);

    try
    {
        // Only the search modes build a tree; in mode 0 the root stays reset and the no-search
        // text is shown.
        if(m_bSearchMode)
        {
            /*create root node */
            createRootNode();
            /*node under which the fetched resources will be added */
            DictionaryData objRootNode = m_objRootNode;
            boolean bShowNoDataFound = true;
            // Requires setBaseHGridAttribs to have been called first; m_objBaseAttribs is read
            // unconditionally below.
            if(m_bViewHierarchy && m_objBaseAttribs.isFolder())
            {
              /*add the base hierarchical folder below the root and use it as parent*/
              ArrayList arrTemp = new ArrayList();
              arrTemp.add(m_objBaseAttribs);
              addChildsToParent(arrTemp,m_objRootNode);
              // The base folder was the last node added, so its id is the counter minus one; this
              // depends on createNode assigning m_iUniqueID ids in increasing order.
              objRootNode = getDataObject( new Integer((m_iUniqueID -1)).toString(),m_objRootNode);
              // With a base folder shown, an empty result still renders that folder instead of the
              // no-data text.
              bShowNoDataFound = false;
            }
            ArrayList arrResources = m_objCmdHdlr.getHGridFolderContents(objConn,m_objBaseAttribs.getResName(),
                                                                                                                    m_objBaseAttribs.isFolder(),
                                                                                                                    null,
                                                                                                                    objReqParams.getLocale(),
                                                                                                                    this);
            if(bShowNoDataFound && (arrResources == null || (0 == arrResources.size())))
            {
              m_strAlternateText = m_objXDBMsgBundle.getString("XDBRES_NODATA_FOUND");
              resetRootNode();
            }
            else
               {
                 // Marking the parent as fetched stops updateTreeForFolder from querying the same
                 // folder again.
                 objRootNode.put("dataFetched", new Boolean(true));
                 addChildsToParent(arrResources,objRootNode);
               }
        }
    }
    catch(SQLException sqlExcep)
    {
      logException("SQL Exception in getting resources for a given " +
                    "folder, msg is:[" + sqlExcep.getMessage() + "]",sqlExcep,Log4jLevel.DEBUG);
      errors.put("mainText",sqlExcep.getMessage());
    }

    logDebugMessage(" ##### XDBResHGridBean.init() completed... ");
  }

  /**
   * Returns the iSelIndex'rd resource, could return null if
   * ileIndex is not associated with a valid resource.
   * @param iSelIndex
   */
  public String  getSelectedResource(int iSelIndex)
  {
    String strResource = null;
    logDebugMessage(" ##### XDBResHGridBean.getSelectedResource() called for index:[" + iSelIndex + "]...");
    // Node ids are the decimal form of the index, so any int maps straight to a lookup key.
    DictionaryData node = getDataObject( new Integer(iSelIndex).toString(), getRootNode());
    if(node != null)
      strResource = (String) node.selectValue(null,"resName");
    logDebugMessage(" ##### XDBResHGridBean.getSelectedResource() returns:[" + strResource + "]..");
    return strResource;
  }

  /**
   * Method to obtain the resource attributes of the selected
   * resource. These attributes includes owner, date created ,
   * date moodified and folder or file.
   * @param iSelIndex index of the selected resource
   * @return a XDBResHGridAttributes object containing the selected
   *        resource attributes
   */
  public XDBResHGridAttributes getSelectedResAttribs(int iSelIndex)
  {
    logDebugMessage(" #### XDBResHGridBean.getSelectedResAttribs() called for index:[ " + iSelIndex + "]...");
    XDBResHGridAttributes resAttribs = null;
    DictionaryData node = getDataObject ( new Integer(iSelIndex).toString(),getRootNode());
    if(node != null)
    {
      resAttribs = new XDBResHGridAttributes();
      resAttribs.setDateCreated((String) node.selectValue(null,"resDateCreated"));
      resAttribs.setDateModified((String) node.selectValue(null,"resDateModified"));
      // Every node built by createNode stores resTypeBinding, so this cast and unboxing assume the
      // index belongs to such a node.
      resAttribs.setFolder(((Boolean) node.selectValue(null,"resTypeBinding")).booleanValue());
      resAttribs.setResName((String) node.selectValue(null,"resName"));
      resAttribs.setResOwner((String) node.selectValue(null,"resOwner"));
    }
    logDebugMessage(" #### XDBResHGridBean.getSelectedResAttribs() returns:[ " + resAttribs + "]....");
    return resAttribs;
  }

  /**
   * This method will be called by the presentation layer when the
   * user clicks on any of the folder nodes, this method will then
   * update the tree for the particular folder clicked. Before updating
   * the tree it will check whether the expanding node has its child
   * nodes which is the case if it's not the first time the node has
   * been clicked or due to prefetching.
   *
   * @param objConn
   * @param strNodeID
   * @param errors
   * @param objReqParams
   * @param props
   */
  public void updateTreeForFolder(EMConnection objConn,String strNodeID,
                                                    Hashtable errors, XDBRequestParams objReqParams,
                                                    Map props)
  {
    // Children are fetched lazily, at most once per node, guarded by the dataFetched flag.
    logDebugMessage( "#### XDBResourceSearchController.updateTreeForFolder called for nodeID:[" + strNodeID+ "]...");
    try
    {
        m_objReqParams = objReqParams;
        String strFolderName = null;
        DictionaryData objFolderNode = null;
        initHGridDestination(objReqParams,props);
        objFolderNode = getDataObject(strNodeID,getRootNode());
        if(objFolderNode != null)
        {
          /*first check whether it's children are fetched or not.*/
          strFolderName = (String) objFolderNode.selectValue(null,"resName");
          logDebugMessage("folderName selected is:[" + strFolderName + "] and folder node is:[ " + objFolderNode + "...");
          Boolean bFetchStatus = (Boolean) objFolderNode.selectValue(null,"dataFetched");

          logDebugMessage("fetchStatus for :[" + strFolderName + "] is:" + bFetchStatus);
          // Assumes every node carries dataFetched; a node created without it would make this
          // unboxing throw.
          if(! (bFetchStatus).booleanValue())
          {
            /*If not then fetched childs using command handler */
            ArrayList arrResources = m_objCmdHdlr.getHGridFolderContents(objConn,strFolderName,
                                                                                true,
                                                                                null,
                                                                                objReqParams.getLocale(),
                                                                                this);
            // Children are appended before the flag is set, so a failed query leaves the node
            // unfetched and it is retried on the next expand.
            addChildsToParent(arrResources,objFolderNode);
            objFolderNode.put("dataFetched",new Boolean(true));
          }
          String strSelID = (String)objFolderNode.selectValue(null,"uniqueID");
          String strRootID = (String)m_objRootNode.selectValue(null,"uniqueID");
          // Actions are turned off only when the selected node is the root and the grid proxy
          // reports it collapsed; every other case turns them on.
          if(strSelID.equals(strRootID)) 
          {
              if(m_objHGridProxy != null)
              {
                  String strExpandable = m_objHGridProxy.getExpandable(null,objFolderNode,0);
                  if(strExpandable.equalsIgnoreCase("collapsed"))
                  {
                      m_bActionsEnabled = false;
                  }
                  else
                  {
                      m_bActionsEnabled = true;
                  }
              }
              else
              {
                  m_bActionsEnabled = true;
              }
          }
          else
          {
              m_bActionsEnabled = true;
          }
          
        }
    }
    catch(SQLException sqlExcep)
    {
      logException("SQL Exception in getting resources for a given " +
                    "folder, msg is:[" + sqlExcep.getMessage() + "]",sqlExcep,Log4jLevel.DEBUG);
      errors.put("mainText",sqlExcep.getMessage());
    }
    logDebugMessage( "#### XDBResourceSearchController.updateTreeForFolder completed...");
  }


  /**
   * Returns the name of the resource identified by the
   * iIndex value
   * @param iIndex
   * @return resource name, or an empty string if there is no such node
   */
  public String  getOName(int iIndex)
  {
    // Defaults to an empty string for an unknown index, but a matching node without resName
    // returns null.
    String strName = "";
    String  strId =  new Integer(iIndex).toString();
    DictionaryData node = getDataObject(strId,m_objRootNode);
    if(node != null)
    {
        strName = (String) node.selectValue(null,"resName");
    }
    return strName;
  }

  /**
   * Returns owner of the instance pointed by the index iIndex
   * @param iIndex
   * @return resource owner, or an empty string if there is no such node
   */
  public String getSName(int iIndex)
  {
    String sName = "";
    String  strId =  new Integer(iIndex).toString();
    DictionaryData node = getDataObject(strId,m_objRootNode);
    if(node != null)
    {
        sName = (String) node.selectValue(null,"resOwner");
    }
    return sName;
  }

  /**
   * Returns the base attributes of the hierarchical data grid.
   * @return the base attributes
   */
  public XDBResHGridAttributes getBaseHGridAttribs()
  {
    return m_objBaseAttribs;
  }

  /**
   * Initialize the hierarchical grid root node with the base
   * attributes of the grid.
   * @param objAttribs
   */
  public void setBaseHGridAttribs(XDBResHGridAttributes objAttribs)
  {
    // Must be set before init runs in a search mode, which reads it as the base folder for the
    // query.
    m_objBaseAttribs = objAttribs;
  }

  /**
  * Implements the abstract method in the base class
  * XDBBaseHGrid to create the root node. For the
  * tree rendering mode the root node of this class is not
  * displayed on the presentation layer and it will be helpful
  * in keeping track of all the treenodes by having only one
  * parent parent node and every other nodes below that;
  * In case of hierarcical results root node will denote the
  * base hierarchical folder under which of the results will be displayed.
  *
  */
  protected void createRootNode()
  {
      logDebugMessage(" ##### XDBResHGridBean.createRootNode() called... ");
      XDBResHGridAttributes objAttribs = new XDBResHGridAttributes();
      objAttribs.setResName("/");
      objAttribs.setDisplayName("/");
      objAttribs.setFolder(true);
      objAttribs.setRoot(true);
      // The root is created expanded and pre-marked fetched, so expanding it never triggers a
      // query.
      m_objRootNode = createNode(objAttribs,"expanded");
      m_objRootNode.put("dataFetched", new Boolean(true));
      // The root is kept only as a common parent for the tree; it is disabled and not rendered.
      m_objRootNode.put("disabled", new Boolean(true));
      m_objRootNode.put("rendered", new Boolean(false));
      logDebugMessage(" ##### XDBResHGridBean.createRootNode() completed... ");
  }
  /**
   * Protected method which will create the tree node
   * based on the attributes of the folder contents.
   * @param objAttribs
   * @param strExpanded either collapsed or expanded or no. Indicating whether
   *        the node needs to have a jumper icon or not.
   * @return the created tree node
   */
  protected DictionaryData createNode(XDBResHGridAttributes objAttribs, String strExpanded)
  {
      logDebugMessage(" ##### XDBResHGridBean.createNode() with XDBResHGridAttributes called....");
      DictionaryData value = createNode(strExpanded);
      // Null attributes are left out of the node, so later selectValue calls for them return null.
      if(null != objAttribs.getResName())
              value.put("resName", objAttribs.getResName());
      if(null != objAttribs.getResOwner())
              value.put("resOwner", objAttribs.getResOwner());
      if(null != objAttribs.getDateCreated())
              value.put("resDateCreated", objAttribs.getDateCreated());
      if(null != objAttribs.getDateModified())
              value.put("resDateModified", objAttribs.getDateModified());
      if(null != objAttribs.getDisplayName())
              value.put("resDispName", objAttribs.getDisplayName());
      value.put("resTypeBinding", new Boolean(objAttribs.isFolder()));
      // Root nodes get no resNameViewLink, so that key is absent on them.
      if(!objAttribs.isRoot())
      {
          value.put("resNameViewLink", getResViewLink(m_objReqParams,objAttribs));
      }
      logDebugMessage(" ##### XDBResHGridBean.createNode() with XDBResHGridAttributes completed....");
      return value;
  }

  /**
  * Adds the HgridAttribute objects within the objHGridAttribs as
  * child nodes.
  * @param objHGridAttribs list of XDBResHGridAttributes to add
  * @param objData is a concrete instance of the tree node which will be
  *                        populated with the child nodes from the hgridAttribs information.
  */
  protected void addChildsToParent(ArrayList objHGridAttribs,DictionaryData objData)
  {
      logDebugMessage(" ##### XDBResHGridBean.addChildToParent() called....");
      // A null list or parent is ignored without error, which is how a null fetch result gets
      // through.
      if(objData != null && objHGridAttribs != null)
      {
          int iSize = objHGridAttribs.size();
          // Appends to an existing child list, so calling this twice for the same parent
          // duplicates the children.
          GenDataObjectList childNodeList = (GenDataObjectList) objData.selectValue(null,"nodes");
          if(childNodeList == null)
          {
              childNodeList = new GenDataObjectList(false);
              objData.put("nodes", childNodeList);
          }
          for(int i=0; i < iSize ; i++)
          {
            XDBResHGridAttributes attrs = (XDBResHGridAttributes)objHGridAttribs.get(i);
            String expandValue = "collapsed";
            // Files never expand; in hierarchy view folders don't expand either, since their
            // contents come in the initial fetch.
            if(!attrs.isFolder() || isViewHierarchyRendered())
            {
                expandValue = "no";
            }
            DictionaryData value  = createNode(attrs, expandValue);
            childNodeList.addItem(value);
          }
      }
      logDebugMessage(" ##### XDBResHGridBean.addChildToParent() completed....");
  }

  /**
   * Initializing both db and xdb resource bundles
   * @param locale
   */
  private void initResourceBundles(Locale locale)
  {
    if(m_objDBMsgBundle == null)
        m_objDBMsgBundle = ResourceBundle.getBundle(DBObjectMsg.class.getName(), locale);
    if(m_objXDBMsgBundle == null)
      m_objXDBMsgBundle = ResourceBundle.getBundle(XDBResMsg.class.getName(), locale);
  }

  /**
   * initializing the destination
   */
  private void initHGridDestination(XDBRequestParams objReqParams,Map props)
  {
     StringBuffer buff = new StringBuffer();
     String strContextPath = objReqParams.getContextPath();
     if (strContextPath != null)
        buff.append(strContextPath);
     // Yields, for example, /ctx/console/database/xdb/XDBResourceSearch?target=T&type=Y; target
     // and type are appended without encoding.
     buff.append("/console");
     buff.append("/database/xdb/XDBResourceSearch");
     buff.append("?");
     buff.append("target=");
     buff.append(objReqParams.getTarget());
     buff.append("&type=");
     buff.append( objReqParams.getTargetType() );
     m_strDestination = buff.toString();
  }

  private String getResViewLink(XDBRequestParams objReqParams,
                                                       XDBResHGridAttributes resAttrs)
  {
    StringBuffer buff = new StringBuffer();
    if (objReqParams.getContextPath() != null)
         buff.append(objReqParams.getContextPath());
    buff.append("/console/database/xdb/XDBResource");

    Hashtable props = new Hashtable();
    props.put( "target", objReqParams.getTarget() );
    props.put( "type",objReqParams.getTargetType() );
    props.put( "otype", "XDBRESOURCE" );
    // Owner and name go in as sname and oname so the view page can identify the resource; both are
    // passed straight from the attributes.
    props.put( "sname",resAttrs.getResOwner());
    props.put( "oname",resAttrs.getResName());
    props.put( "event", "view" );
    if (objReqParams.getCancelURL() != null)
         props.put("cancelURL", objReqParams.getCancelURL());
    return URLUtil.getURL(buff.toString(),props );
  }
}
