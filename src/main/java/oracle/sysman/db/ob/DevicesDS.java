/*
 * Supplies device rows and a two-level HGrid tree for a devices page. Each populate method asks a
 * DeviceObject for the selected devices and stores them. It rebuilds the cached tree when the
 * DeviceObject reports that the requested filter needs a reset. The table accessors then read the
 * stored list, while the tree groups devices under the library named in each item. Column header
 * dictionaries are built once and cached, and the sort-state methods rewrite their sortState
 * entries in place. A populate call must come before getDataAt or the tree accessors, since until
 * then the device list is null.
 */
package oracle.sysman.db.ob;

import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.RenderingContextProxy;
import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.tree.ClientStateHGridDataProxy;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.ob.DeviceObject;
import oracle.sysman.emo.ob.DevicesItem;
import oracle.sysman.emo.util.EMLogger;
import oracle.sysman.emo.util.rec.ftb.SortableDataSource;

import org.apache.log4j.Category;

public class DevicesDS extends SortableDataSource
{
  private static final Category m_logger = Category.getInstance("em.ob");
  private String[] m_columnNames;
  private DevicesUI m_devicesUI;
  private ArrayList m_devices = null;
  private ArrayList m_selectedMF;
  private DeviceObject m_obj = null;
  private HttpServletRequest m_request;
  private ResourceBundle m_bundle;
  /**
   * One type code per column, nine entries indexed by the *_IDX constants below; getColumnType
   * returns the entry unchecked, so an index outside 0..8 throws ArrayIndexOutOfBoundsException.
   */
  private static final int[] s_columnTypes = {0, 0, 0, 0, 0, 0, 0, 0, 0};

  protected static final int NAME_IDX = 0;
  protected static final int TYPE_IDX = 1;
  protected static final int DTE_IDX = 2;
  protected static final int STATUS_IDX = 3;
  protected static final int STATE_IDX = 4;
  protected static final int CLEAN_IDX = 5;
  protected static final int HOST_IDX = 6;
  protected static final int VENDOR_IDX = 7;
  protected static final int FIRMWARE_IDX = 8;

  private GenDataObjectList m_hgridColumnHeaderData;
  private DictionaryData m_hgridDataTree;
  /**
   * Sort state of the tree's first (name) column, kept apart from the header dictionaries because
   * getColumnHeaderData has no entry for it; "yes" is the reset value and setSortState stores
   * "ascending" or "descending".
   */
  private String m_firstColSort = "yes";

  private ClientStateHGridDataProxy m_proxy;

  /**
   * Constructor for the devices data source
   */
  public DevicesDS(DeviceObject obj, ResourceBundle bundle, HttpServletRequest req)
  {
    // The DeviceObject given here is kept only until the first call of the five- or six-argument
    // populate: m_devices is still null then, so those methods build a fresh DeviceObject in its
    // place.
    m_obj = obj;
    m_request = req;
    m_bundle = bundle;
    // Column titles come from the bundle in *_IDX order, and the array length fixes getColumnCount
    // at nine.
    m_columnNames = new String[9];
    m_columnNames[NAME_IDX]  = m_bundle.getString("NAME");
    m_columnNames[TYPE_IDX]  = m_bundle.getString("TYPE");
    m_columnNames[DTE_IDX]   = m_bundle.getString("DTE");
    m_columnNames[STATUS_IDX] = m_bundle.getString("STATUS");
    m_columnNames[STATE_IDX] = m_bundle.getString("STATE");
    m_columnNames[CLEAN_IDX] = m_bundle.getString("CLEAN");
    m_columnNames[HOST_IDX] = m_bundle.getString("MEDIASERVERS");
    m_columnNames[VENDOR_IDX] = m_bundle.getString("VENDOR");
    m_columnNames[FIRMWARE_IDX] = m_bundle.getString("FIRMWARE");

  }
  public int getColumnType(int columnIndex)
  {
    return s_columnTypes[columnIndex];
  }
  public SimpleTableUIDataSource getDevicesUI()
  {
    // Built lazily and reused, so every caller shares the same DevicesUI and its first-visible-row
    // state.
    if (m_devicesUI == null)
    {
      m_devicesUI = new DevicesUI(this);
    }
    return m_devicesUI;
  }
  public String[] getColumnNames()
  { 
    return m_columnNames;
  }
  public int getRowCount()
  {
    // Null until a populate has run; reported as an empty table rather than failing.
    if (m_devices == null)
    {
      return 0;
    }
    return m_devices.size();
  }
  public int getColumnCount()
  {
    return m_columnNames.length;
  }
  public ArrayList getAllItems()
  {
    return m_devices;
  }

  /**
   * Populate the data source from the backend.  The device object
   * determines if the tree is reset prior to the fetch.
   * @param repConn
   * @param ec
   * @throws Exception
   */
  public void populate(EMConnection repConn, String targetName, EMCredentialReference ec, EMCredentialReference osb_ec, String realPath) throws Exception
  {
    // A missing list means nothing has been fetched with this object yet, so the tree is dropped
    // and a new DeviceObject is made from the given connection and credentials; otherwise the
    // existing object decides whether the all-devices view needs a fresh tree.
    if ((m_obj == null) || (m_devices == null))
    {
      m_devices = null;
      resetTreeData();
      m_obj = new DeviceObject(repConn, m_bundle, targetName, ec, osb_ec, realPath, new EMLogger("em.ob"));
    }
    else
    {
      if (m_obj.mustResetForAll())
      {
        resetTreeData();
      }
    }
    // Both flags false is the all-devices case, matching the string-filter populate when the
    // filter is neither "problem" nor "active".
    m_obj.setPDQueryStatus(false);
    m_obj.setActiveQueryStatus(false);

    // The list is stored before getTreeData so that, if the tree was reset above, it is rebuilt
    // from these devices; without a reset the cached tree is returned unchanged.
    m_devices = m_obj.getSelectedDevices();
    getTreeData();
    
    super.populate();
  }

  /**
   * Populate the data source from the backend, selecting problem, active
   * or all devices depending on the given filter.
   * @param pd true to query problem devices, false to query active devices
   * @throws Exception
   */
  public void populate(EMConnection repConn, String targetName, EMCredentialReference ec, boolean pd, EMCredentialReference osb_ec, String realPath) throws Exception
  {
    // Same first-use handling as the five-argument form.
    if ((m_obj == null) || (m_devices == null))
    {
      m_devices = null;
      resetTreeData();
      m_obj = new DeviceObject(repConn, m_bundle, targetName, ec, osb_ec, realPath, new EMLogger("em.ob"));
    }
    else
    {
      // Only the reset check for the requested view is consulted: pd true asks
      // mustResetForProblem, pd false asks mustResetForActive.
      if (pd)
      {
        if (m_obj.mustResetForProblem())
        {
          resetTreeData();
        }
      }
      else
      {
        if (m_obj.mustResetForActive())
        {
          resetTreeData();
        }
      }
    }
    // Exactly one flag is set: pd true gives problem on and active off, pd false the reverse.
    m_obj.setPDQueryStatus(pd);
    m_obj.setActiveQueryStatus(!pd);

    m_devices = m_obj.getSelectedDevices();
    getTreeData();
    
    super.populate();
  }

  /**
   * Populate the data source from the backend based on the filter status.
   * @param repConn The repository connection
   * @param targetname The target name
   * @param targettype The target type
   * @param deviceStatusFilter The filter: 'active', 'problem' or anything else for all devices
   * @throws Exception
   */
  public void populate(EMConnection repConn, String targetname, String targettype, String deviceStatusFilter) throws Exception
  {

    // m_obj must already exist here, from the constructor or an earlier populate, since this form
    // never creates a DeviceObject. The filter is compared exactly, and a null filter throws
    // NullPointerException.
    if (deviceStatusFilter.equals("problem"))
    {
      if (m_obj.mustResetForProblem())
      {
        resetTreeData();
      }
    }
    else if (deviceStatusFilter.equals("active"))
    {
      if (m_obj.mustResetForActive())
      {
        resetTreeData();
      }
    }
    else
    {
      if (m_obj.mustResetForAll())
      {
        resetTreeData();
      }
    }

    // "problem" gives (true, false), "active" gives (false, true), and any other string, such as
    // "all", leaves both false.
    m_obj.setPDQueryStatus(deviceStatusFilter.equals("problem"));
    m_obj.setActiveQueryStatus(deviceStatusFilter.equals("active"));

    m_devices = m_obj.getSelectedDevices(targetname, targettype, deviceStatusFilter);
    getTreeData();

    super.populate();
  }

  public Object getDataAt(int rowIndex, int columnIndex)
  {
    // rowIndex indexes m_devices directly, in the order the DeviceObject returned the devices.
    DevicesItem msItem = (DevicesItem)m_devices.get(rowIndex);
    if (columnIndex == NAME_IDX)
    {
      return msItem.getName();
    }
    else if (columnIndex == TYPE_IDX)
    {
      return msItem.getType();
    }
    else if (columnIndex == DTE_IDX)
    {
      // Name, type and status are returned as stored. Optional fields are replaced when null: DTE
      // by an empty string, host, vendor and firmware by NOT_SPECIFIED, clean by NONE_REQUIRED and
      // state by IDLE.
      if (msItem.getDTE() == null)
      {
        return "";
      }
      else
      {
        return msItem.getDTE();
      }
    }
    else if (columnIndex == STATUS_IDX)
    {
      return msItem.getStatus();
    }
    else if (columnIndex == HOST_IDX)
    {
      if (msItem.getHost() == null)
      {
        return m_bundle.getString("NOT_SPECIFIED");
      }
      else
      {
        return msItem.getHost();
      }
    }
    else if (columnIndex == VENDOR_IDX)
    {
      if (msItem.getVendor() == null)
      {
        return m_bundle.getString("NOT_SPECIFIED");
      }
      else
      {
        return msItem.getVendor();
      }
    }
    else if (columnIndex == FIRMWARE_IDX)
    {
      if (msItem.getFirmware() == null)
      {
        return m_bundle.getString("NOT_SPECIFIED");
      }
      else
      {
        return msItem.getFirmware();
      }
    }
    else if (columnIndex == CLEAN_IDX)
    {
      if (msItem.getClean() == null)
      {
        return m_bundle.getString("NONE_REQUIRED");
      }
      else
      {
        return msItem.getClean();
      }
    }
    else
    {
      // Reached for STATE_IDX and also for any index not matched above, which is therefore shown
      // as the state column.
      if (msItem.getState() == null)
      {
        return m_bundle.getString("IDLE");
      }
      else
      {
        return msItem.getState();
      }
    }
  }
  
  public String getSelectedElements(PageInfo pageInfo, String source)
  {
    // Stays empty when no row is selected or the selected row carries no name.
    String deviceName = "";
    HttpServletRequest request = pageInfo.getServletRequest();

    // The selected row is read as a string and used only to build the next parameter name: source
    // "devs" with selected "3" reads "devs:itemName:3". It is never checked against m_devices.
    String rowIndex = request.getParameter(source + ":" + "selected");
    if (rowIndex != null && rowIndex.length() > 0)
    {
      String itemName = request.getParameter(source + ":" + "itemName" + ":" + rowIndex);
      if (itemName != null && itemName.length() > 0)
      {
        deviceName = itemName;          
      }
    }
    return deviceName;
  }
  
  public GenDataObjectList getColumnHeaderData()
  {
    // Built once and cached; setSortState and resetSortState change sortState inside these same
    // dictionaries, so rebuilding would lose the current sort.
    if (m_hgridColumnHeaderData == null)
    {
      // There is no NAME entry here: the first column's sort lives in m_firstColSort under index
      // "0", so these eight headers carry sortIndex "1" (TYPE) through "8" (FIRMWARE).
      GenDataObjectList list = new GenDataObjectList(false); 

      DictionaryData column = new DictionaryData();
      column.put("text", m_bundle.getString("TYPE"));
      column.put("sortState","yes"); 
      column.put("sortIndex", "1");
      list.addItem(column);

      column = new DictionaryData();
      column.put("text", m_bundle.getString("DTE"));
      column.put("sortState","yes"); 
      column.put("sortIndex", "2"); 
      list.addItem(column);

      column = new DictionaryData();
      column.put("text", m_bundle.getString("STATUS"));
      column.put("sortState","yes"); 
      column.put("sortIndex", "3"); 
      list.addItem(column);

      column = new DictionaryData();
      column.put("text", m_bundle.getString("STATE"));
      column.put("sortState","yes"); 
      column.put("sortIndex", "4"); 
      list.addItem(column);

      column = new DictionaryData();
      column.put("text", m_bundle.getString("CLEAN"));
      column.put("sortState","yes"); 
      column.put("sortIndex", "5"); 
      list.addItem(column);

      column = new DictionaryData();
      column.put("text", m_bundle.getString("MEDIASERVER"));
      column.put("sortState","yes"); 
      column.put("sortIndex", "6"); 
      list.addItem(column);


      column = new DictionaryData();
      column.put("text", m_bundle.getString("VENDOR"));
      column.put("sortState","yes"); 
      column.put("sortIndex", "7"); 
      list.addItem(column);

      column = new DictionaryData();
      column.put("text", m_bundle.getString("FIRMWARE"));
      column.put("sortState","yes"); 
      column.put("sortIndex", "8"); 
      list.addItem(column);

      m_hgridColumnHeaderData = list;
    }
    return m_hgridColumnHeaderData;
  }
  public DataObjectList getColumnFormatData()
  {
    // Rebuilt on each call, with one entry per header column in header order. The third (status)
    // uses iconButtonFormat, matching the image path stored under "status" in the tree. The fifth
    // (clean) uses destination, matching the URL getAllMyChildren may store under "clean".
    GenDataObjectList list = new GenDataObjectList(false); 

    DictionaryData column = new DictionaryData();
    column.put("columnDataFormat", "textFormat");
    list.addItem(column);

    column = new DictionaryData();
    column.put("columnDataFormat", "textFormat");
    list.addItem(column);

    column = new DictionaryData();
    column.put("columnDataFormat", "iconButtonFormat");
    list.addItem(column);
    
    column = new DictionaryData();
    column.put("columnDataFormat", "textFormat");
    list.addItem(column);

    column = new DictionaryData();
    column.put("columnDataFormat", "destination");
    list.addItem(column);

    column = new DictionaryData();
    column.put("columnDataFormat", "textFormat");
    list.addItem(column);

    column = new DictionaryData();
    column.put("columnDataFormat", "textFormat");
    list.addItem(column);

    column = new DictionaryData();
    column.put("columnDataFormat", "textFormat");
    list.addItem(column);
    return list;
  }

  public DictionaryData getTreeData()
  {
    // The tree is built on the first call after a reset and then returned as is, so a new device
    // list shows up only after resetTreeData.
    if (m_hgridDataTree == null)
    {
      initHgridDataTree();
    }
    return m_hgridDataTree;
  }
  public void resetTreeData()
  {
    // Only discards the cached tree; the next getTreeData rebuilds it from the current m_devices.
    m_hgridDataTree = null;
  }

  /**
   * Return the top level devices, i.e. those not belonging to a library
   * @param allDeviceItems The list of devices
   * @return The ArrayList of devices at the top level
   */
  private ArrayList getTopLevelDeviceItems(ArrayList allDeviceItems)
  {
    // Keeps input order and skips null entries; an item is top level when its library is null, so
    // a library and any device outside a library both land here.
    ArrayList topLevelAL = new ArrayList();
    for (int i = 0; i < allDeviceItems.size(); i++)
    {
      DevicesItem msItem = (DevicesItem)allDeviceItems.get(i);
      if ((msItem != null) && (msItem.getLibrary()) == null)
      {
        topLevelAL.add(msItem);
      }
    }
    return topLevelAL;
  }

  /**
   * Initialise the HGrid device tree
   */
  public void initHgridDataTree()
  {
    // With no fetched devices the method leaves m_hgridDataTree null, so getTreeData returns null
    // and tries again on its next call.
    ArrayList allDeviceItems = getAllItems();
    if (allDeviceItems != null)
    {
 
      // create the root node
      m_hgridDataTree = new DictionaryData();
      // The root is a disabled, expanded label node whose "nodes" list holds one entry per
      // top-level device.
      m_hgridDataTree.put("text", m_bundle.getString("DEVICES"));
      m_hgridDataTree.put("disabled", new Boolean(true));

      // add all my children to myself

      GenDataObjectList children = new GenDataObjectList();
      // Each top-level device gets its subtree from getAllMyChildren, which scans the whole list
      // again. The cost is top-level count times total count: 5 libraries over 200 devices means
      // 1000 checks.
      ArrayList topLevelDeviceItems = getTopLevelDeviceItems(allDeviceItems);
      for (int i = 0; i < topLevelDeviceItems.size(); i++)
      {
        DevicesItem msItem = (DevicesItem)topLevelDeviceItems.get(i);
        if (msItem != null)
        {
          //convert the msItem to a DictionaryData node
          children.addItem(getAllMyChildren(msItem, allDeviceItems));
        }
      }
      // add all elements in children
      m_hgridDataTree.put("expandable", "expanded");
      m_hgridDataTree.put("nodes", children);
    }
  }
  /**
   * Get the hgrid model tree object for a device item
   * @param topLevelItem The given top level DevicesItem
   * @param allDeviceItems The ArrayList of all devices
   * @return The device node
   */
  public DictionaryData getAllMyChildren(DevicesItem topLevelItem, ArrayList allDeviceItems)
  {
    // The tree has two levels only: a child is any device whose library equals this item's name,
    // and children are not searched for children of their own.
    String topLevelDeviceItemName = topLevelItem.getName();
    // create the root node
    DictionaryData topLevelNode = new DictionaryData();

    StringBuffer nameValue = new StringBuffer();
    nameValue.append("vdev");
    nameValue.append(":");
    nameValue.append(topLevelDeviceItemName);   
    // buildURL receives the device name both as the vdev value and inside hargs as "vdev:<name>";
    // a device named tape1 gives "vdev:tape1".
    String url = ObUtil.buildURL(m_request, "editDevice", "type=osb_server&target", m_obj.getTargetName(), "vdev", topLevelDeviceItemName, "hargs", nameValue.toString(), null, null);

    topLevelNode.put("text", topLevelDeviceItemName);
    topLevelNode.put("destination", url);
    topLevelNode.put("type", topLevelItem.getType());    
    topLevelNode.put("dte", topLevelItem.getDTE());  

    String image;
    // "In service" and "Not in service" each have their own image, and any other status text gets
    // autonotinservice.gif. A null status throws NullPointerException at this comparison.
    if (topLevelItem.getStatus().equals("In service"))
       image = "/em/images/database/ob/inservice.gif"; 
    else if (topLevelItem.getStatus().equals("Not in service"))
       image = "/em/images/database/ob/notinservice.gif"; 
    else   
       image = "/em/images/database/ob/autonotinservice.gif"; 
    
    topLevelNode.put("status", image);    
    topLevelNode.put("state", topLevelItem.getState());  
    // The clean-action URL is built for every item, but it is stored under "clean" only for a
    // drive whose clean value is exactly "Cleaning required"; "cleantitle" always holds the raw
    // text. Child nodes put the raw clean value under "clean" instead.
    url = ObUtil.buildURL(m_request, "deviceAction2", "type=osb_server&target", m_obj.getTargetName(), "vdev", topLevelDeviceItemName, "deviceAction2", "clean", "pageNum", "7");
    if ("Cleaning required".equals(topLevelItem.getClean()) && topLevelItem.getType().equals("drive"))
    {
      topLevelNode.put("clean", url);  
    }
    topLevelNode.put("cleantitle", topLevelItem.getClean());  
    topLevelNode.put("host", topLevelItem.getHost());  
    topLevelNode.put("vendor", topLevelItem.getVendor());  
    topLevelNode.put("firmware", topLevelItem.getFirmware()); 
    // add all my children to myself
    GenDataObjectList children = new GenDataObjectList();
    for (int i = 0; i < allDeviceItems.size(); i++)
    {
      DevicesItem deviceItem = (DevicesItem)allDeviceItems.get(i);
      String deviceItemLibrary = deviceItem.getLibrary();
      if (deviceItemLibrary != null && deviceItemLibrary.equals(topLevelDeviceItemName))
      {
        DictionaryData childNode = new DictionaryData();
        nameValue = new StringBuffer();
        nameValue.append("vdev");
        nameValue.append(":");
        nameValue.append(deviceItem.getName());         
        String curl = ObUtil.buildURL(m_request, "editDevice", "type=osb_server&target", m_obj.getTargetName(), "vdev", deviceItem.getName(), "hargs", nameValue.toString(), null, null);           
        childNode.put("destination", curl);
        childNode.put("text", deviceItem.getName());
        childNode.put("type", deviceItem.getType());    
        childNode.put("dte", deviceItem.getDTE());
        if (deviceItem.getStatus().equals("In service"))
           image = "/em/images/database/ob/inservice.gif"; 
        else if (deviceItem.getStatus().equals("Not in service"))
           image = "/em/images/database/ob/notinservice.gif"; 
        else   
           image = "/em/images/database/ob/autonotinservice.gif"; 
        childNode.put("status", image);    
        childNode.put("state", deviceItem.getState());
        childNode.put("clean", deviceItem.getClean());
        childNode.put("host", deviceItem.getHost());  
        childNode.put("vendor", deviceItem.getVendor());  
        childNode.put("firmware", deviceItem.getFirmware());  
        children.addItem(childNode);
      }
    }
    // Only a node with at least one child becomes expandable, starting collapsed; a leaf gets no
    // "nodes" key.
    if (children.getMax() > 0)
    {
      topLevelNode.put("expandable", "collapsed");
      topLevelNode.put("nodes", children);
    }
        
    return topLevelNode;
  }
  public String getFirstColSortIndex()
  {
    // Fixed at "0" so setSortState can tell the first column apart from the header sortIndex
    // values "1" to "8".
    return "0";
  }
  public String getFirstColSortState()
  {
    return m_firstColSort;
  }
  public void setFirstColSortState(String sort)
  {
    m_firstColSort = sort;
  }

  public void setSortState(String value, boolean ascending)
  {
    // Resetting first clears any earlier sorted column, so at most one column shows a direction.
    // It also makes getColumnHeaderData build m_hgridColumnHeaderData, which the loop below reads
    // directly.
    resetSortState();

    String sortState = "descending";
    if (ascending)
    {
      sortState = "ascending";
    }
    if (value.equals(getFirstColSortIndex()))
    {
      setFirstColSortState(sortState);
      return;
    }
    DictionaryData curColumn = null;
    RenderingContext rContext = new MyRenderingContext();
    // For example, value "3" with ascending true finds the STATUS header and sets its sortState to
    // "ascending"; a value matching no header leaves every column at "yes".
    for (int i = 0; i < m_hgridColumnHeaderData.getLength(); i++)
    {
      curColumn = (DictionaryData)m_hgridColumnHeaderData.getItem(i); 
      String curSortIndex = (String)curColumn.selectValue(rContext, "sortIndex");
      if (curSortIndex.equals(value))
      {
        curColumn.updateValue(rContext, "sortState", sortState);
        return;
      }
    }
  }

  public void resetSortState()
  {
    DictionaryData curColumn = null;
    RenderingContext rContext = new MyRenderingContext();
    GenDataObjectList columnHeaders = getColumnHeaderData();
    for (int i = 0; i < columnHeaders.getLength(); i++)
    {
      curColumn = (DictionaryData)columnHeaders.getItem(i);     
      curColumn.updateValue(rContext, "sortState", "yes");
    }
    setFirstColSortState("yes");
  }

  public ClientStateHGridDataProxy getProxy()
  {
    return m_proxy;
  }
  public void setProxy(ClientStateHGridDataProxy proxy)
  {
    m_proxy = proxy;
  }

  /**
   * A RenderingContext whose clone and getRenderingContext both return null; the sort methods
   * create one only to hand to DictionaryData's selectValue and updateValue.
   */
  private class MyRenderingContext extends RenderingContextProxy
  {

    public Object clone()
    {
      return null;
    }

    protected RenderingContext getRenderingContext()
    {
      return null;
    }
  }

  public DeviceObject getDeviceObject()
  {
    return m_obj;
  }
}
