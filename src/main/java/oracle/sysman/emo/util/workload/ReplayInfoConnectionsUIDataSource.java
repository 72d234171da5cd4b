/*
 * Adapts a replay connection data source into an editable table of connection mappings, and keeps
 * one connection setting per workload: the connect method, a single descriptor and a service name.
 * initialize must run first. It fills the settings map, builds the database config UI and config
 * object, then tests a default connect descriptor and copies it into every setting. Each setting
 * getter and setter looks up the entry for the workload currently selected in the wrapped data
 * source. In consolidated replay, validate and setMappings switch that selection to each workload
 * in turn, either to check its values or to write them into column 2 of every row.
 */
package oracle.sysman.emo.util.workload;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.beans.StyledTextBean;
import oracle.cabo.ui.beans.form.TextInputBean;
import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.ListDataObjectList;
import oracle.sysman.db.adm.LoginController;
import oracle.sysman.db.conf.DBConfigObject;
import oracle.sysman.db.conf.DBConfigUI;
import oracle.sysman.db.conf.RACDBConfigObject;
import oracle.sysman.db.conf.RACDBConfigUI;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.rsc.workload.ReplayMsg;
import oracle.sysman.db.rsc.workload.WorkloadMsg;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.logging.Logger;

import org.xml.sax.SAXException;

public class ReplayInfoConnectionsUIDataSource extends SimpleTableUIDataSource
{
  /**
   * Used only to log a SAX failure while RAC properties are prepared in initialize.
   */
  private static final Logger s_logger = Logger.getLogger("db.util.workload");
  public static final String SOURCE_NAME = "replayInfoConnectionsUIDataSource";
  /**
   * Serves as the text input width, as the divisor that turns a maximum length into a row count,
   * and as the limit returned for every column.
   */
  public static final int MAX_COLUMN_LENGTH = 80;
  /**
   * Default number of rows per block until setBlockSize changes it.
   */
  public static final int BLOCK_SIZE = 25;
 
    
  /**
   * Keyed by workload name and filled by initialize. When there are no workload beans, the only
   * key is the empty string, so the selected workload must match a key or the lookups in the
   * setting accessors find nothing.
   */
  Map<String, WorkloadConnectionSetting> m_connectionSettingMap = new HashMap<String, WorkloadConnectionSetting>();
  private ReplayInfoConnectionsDataSource m_dataSource = null;

  /**
   * Cabo
   */
  private boolean m_editable = true;
  private int m_blockSize = BLOCK_SIZE;

  /** Replay Values */
  private TextInputBean m_replayValueTextInput = new TextInputBean();
  /**
   * Each of these beans is a single shared instance that getDataAt changes and returns for every
   * cell, so a returned bean is only valid until the next call.
   */
  private StyledTextBean    m_replayValueStyledText = new StyledTextBean();

  /** Configuration */
  private DBConfigObject m_dbConfigObject = null;
  private DBConfigUI m_dbConfigUI = null;

  /**
   * Set by initialize from the page and used to choose between the RAC and non-RAC casts of the
   * config object and config UI.
   */
  private boolean m_rac = false;
  /**
   * Set by validateMappings and reset only by clearErrors. They pick the error messages and
   * message types, and they end the consolidated validation loop early.
   */
  private boolean m_invalidSingleDescriptor = false;
  private boolean m_invalidServiceName = false;
  private boolean m_invalidSeparateDescriptor = false;
  
  /**
   * Built lazily on the first getWorkloads call and then reused, so later changes to the workload
   * beans are not reflected in it.
   */
  private ListDataObjectList m_workloads;

  public ReplayInfoConnectionsUIDataSource(ReplayInfoConnectionsDataSource dataSource)
  {
    super(dataSource);

    // Keep a reference to the underlying data source
    m_dataSource = dataSource;

    // Set initial values
    setIndexOfFirstVisibleRow(0);

    // The wrapped data source must supply the WorkloadMsg bundle, and that bundle must contain the
    // key below, or construction fails.
    ResourceBundle bundle = m_dataSource.getResourceBundle(WorkloadMsg.class.getName());
    String shortDesc = bundle.getString("REPLAY_SYSTEM_VALUE");

    m_replayValueTextInput.setColumns(MAX_COLUMN_LENGTH);
    m_replayValueTextInput.setShortDesc(shortDesc);
  }

  public ReplayInfoConnectionsUIDataSource getReplayInfoConnectionsUIDataSource()
  {
    return this;
  }

  public int getMaximumLength(int columnIndex)
  {
    return MAX_COLUMN_LENGTH;
  }

  /**
   * Renders by column. Column 1 gets spaced-out text. Column 2 gets either read-only styled text
   * or the shared text input. Every other column returns the raw value.
   */
  @SuppressWarnings("deprecation")
public Object getDataAt(int rowIndex, int columnIndex)
  {
    // Rows outside the wrapped source's range return null instead of being passed on to the
    // source.
    if (rowIndex < 0 || rowIndex >= m_dataSource.getRowCount())
    {
      return null;
    }
    
    Object data = m_dataSource.getDataAt(rowIndex, columnIndex);
    
    if (columnIndex == 1)
    {
      return insertSpaces((String)data);
    }
    else if (columnIndex == 2)
    {
      String replayValue = (data == null)?
        "":
        (String)data;
      
      // if it is read-only, render the styled text
      if (isReadOnly(rowIndex, columnIndex))
      {
        m_replayValueStyledText.setText(insertSpaces(replayValue));
        return m_replayValueStyledText; 
      }
      
      // Update replay value text input
      m_replayValueTextInput.setText(replayValue);
      // The input is named after the column index, so every editable cell shares the name "2".
      m_replayValueTextInput.setName(String.valueOf(columnIndex));

      int maxLength = m_dataSource.getReplayValueMaxLength();

      // When the source reports no maximum, the current value length is used instead. For example,
      // an empty value with no maximum gives 0 rows.
      if (maxLength < 1)
      {
        maxLength = replayValue.length();
      }

      if (maxLength > 0)
      {
        // This is ceiling division by the column width: a maximum of 200 gives (200+79)/80 = 3
        // rows, and a maximum of 80 gives 1 row.
        m_replayValueTextInput.setRows((maxLength + (MAX_COLUMN_LENGTH - 1))/MAX_COLUMN_LENGTH);
      }
      else
      {
        m_replayValueTextInput.setRows(0);
      }

      return m_replayValueTextInput;
    }
    else
    {
      return data;
    }
  }

  /**
   * Returns the raw stored value, without the spacing or bean wrapping that getDataAt applies.
   */
  public Object getValueAt(int rowIndex,int columnIndex)
  {
    if (rowIndex < 0 || rowIndex >= m_dataSource.getRowCount())
    {
      return null;
    }
    
    return m_dataSource.getDataAt(rowIndex, columnIndex);
  }
  
  public boolean isColumnHidden(int columnIndex)
  {
    // Columns 0 and 3 hold values that are never shown.
    if (columnIndex == 0 ||
        columnIndex == 3 )
    {
      return true;
    }
    
    return false;
  }

  /**
   * Only column 2 can be edited, and only while m_editable is true.
   */
  public boolean isReadOnly(int rowIndex, int columnIndex)
  {
    if (!m_editable)
    {
      return true;
    }
    
    if (columnIndex != 2)
    {
      return true;
    }
    else
    {
      return false;
    }
  }

  public boolean isEditable()
  {
    return m_editable;
  }

  public void setEditable(boolean editable)
  {
    m_editable = editable;
  }

  public void setBlockSize(int blockSize)
  {
    m_blockSize = blockSize;
  }

public int getBlockSize()
  {
    return m_blockSize;
  }

  public void resetSortingStatus()
  {
    m_dataSource.resetSortingStatus();
  }

  public void setId(int id)
  {
    m_dataSource.setId(id);
  }

  public int getId()
  {
    return m_dataSource.getId();
  }
  
  /**
   * Errors are cleared first. In consolidated mode, each workload is selected and checked in turn.
   * At the first failure the loop stops and that workload stays selected. If nothing fails, the
   * earlier selection is restored.
   */
  public void validate(PageInfo pageInfo, Hashtable errors)
  {
      clearErrors();
      if (m_dataSource.isConsolidatedReplay()) {
          String currentSelectedWorkload = getSelectedWorkload();
          Iterator<DbReplayWorkloadBean> iterator = getWorkloadBeans().iterator();
          while (iterator.hasNext())
          {
            DbReplayWorkloadBean workload = iterator.next();  
            setSelectedWorkload(workload.getWorkloadName());
            validateMappings(pageInfo, errors);
            if (m_invalidSingleDescriptor || m_invalidServiceName || m_invalidSeparateDescriptor)
                break;
          }
          if (!m_invalidSingleDescriptor && !m_invalidServiceName && !m_invalidSeparateDescriptor)
            setSelectedWorkload(currentSelectedWorkload);
      }
      else
        validateMappings(pageInfo, errors);
  }
  
  /**
   * Returns without doing anything when pageInfo is null, when the request has no EM connection,
   * or when the id is negative.
   */
  public void populate(PageInfo pageInfo) throws SQLException
  {
    if (pageInfo == null)
    {
      return;
    }

    HttpServletRequest request = pageInfo.getServletRequest();
    EMConnection conn = LoginController.getEMConnection(request);
    if (conn == null || getId() < 0)
    {
      return;
    }
    populate(conn);
  }
  
  public void populate(EMConnection conn) throws SQLException
  {
    m_dataSource.populate(conn);
  }
  
  public void setConnectMethod(String connectMethod)
  {
      WorkloadConnectionSetting connectionSetting = m_connectionSettingMap.get(getSelectedWorkload());
      connectionSetting.setConnectMethod(connectMethod);
  }
  
  public String getConnectMethod()
  {
      WorkloadConnectionSetting connectionSetting = m_connectionSettingMap.get(getSelectedWorkload());
      return connectionSetting.getConnectMethod();
  }
  
  /**
   * Trims the value and also pushes it into the config object, so that a later testConnection uses
   * this descriptor. The cast chosen by isRac matches the object type that initialize created.
   */
  public void setSingleDescriptor(String singleDescriptor)
  {
      WorkloadConnectionSetting connectionSetting = m_connectionSettingMap.get(getSelectedWorkload());
      if (singleDescriptor != null)
        connectionSetting.setSingleDescriptor(singleDescriptor.trim());
      else 
        connectionSetting.setSingleDescriptor(singleDescriptor);
      if (isRac())
       ((DbrRACDBConfigObject)m_dbConfigObject)._setConnectString(connectionSetting.getSingleDescriptor());
      else 
       ((DbrDBConfigObject)m_dbConfigObject)._setConnectString(connectionSetting.getSingleDescriptor());
  }
  
  public String getSingleDescriptor()
  {
      WorkloadConnectionSetting connectionSetting = m_connectionSettingMap.get(getSelectedWorkload());
      return connectionSetting.getSingleDescriptor();
  }
  
  /**
   * Trims a non-null name. The service name stays only in the selected workload's setting.
   */
  public void setServiceName(String serviceName)
  {
      WorkloadConnectionSetting connectionSetting = m_connectionSettingMap.get(getSelectedWorkload());
     if (serviceName != null)
         connectionSetting.setServiceName(serviceName.trim());
     else 
         connectionSetting.setServiceName(serviceName);     
  }
 
  public String getServiceName()
  {
      WorkloadConnectionSetting connectionSetting = m_connectionSettingMap.get(getSelectedWorkload());
      return connectionSetting.getServiceName();
  }
  
  /**
   * Depends on initialize having created m_dbConfigUI.
   */
  public boolean testConnection(PageInfo pageInfo)
  {
    return m_dbConfigUI.testConnection(pageInfo);
  }
  
  /**
   * Every call replaces each workload's setting with a new default entry. The config UI and config
   * object are built only on the first call; later calls return early after resetting the
   * settings.
   */
  public void initialize(PageInfo pageInfo) 
  {
      if (getWorkloadBeans() == null || getWorkloadBeans().isEmpty()) {
          WorkloadConnectionSetting connectionSetting = new WorkloadConnectionSetting("");
          m_connectionSettingMap.put(connectionSetting.getWorkloadName(), connectionSetting);
      }
      else {
          Iterator<DbReplayWorkloadBean> iterator = getWorkloadBeans().iterator();
          while (iterator.hasNext())
          {
           DbReplayWorkloadBean workload = iterator.next();
           WorkloadConnectionSetting connectionSetting = new WorkloadConnectionSetting(workload.getWorkloadName());
           m_connectionSettingMap.put(connectionSetting.getWorkloadName(), connectionSetting);
          }
      }
      
    m_rac = RacTargetUtil.isRac(pageInfo);

    if (m_dbConfigUI != null)
    {
      return;
    }
    
    HttpServletRequest request = pageInfo.getServletRequest();
    
    String target = request.getParameter("target");
    
    // For RAC, the parent target, when there is one, replaces the request's target before the
    // config classes are built.
    if( this.isRac() )
    {
        // use the parent target if there is one
        String parentTarget = RacTargetUtil.getParent(pageInfo,
                                   target, request.getParameter( "type" ) );
        
        if(parentTarget != null && !"".equals(parentTarget))
        {
            target = parentTarget;
        }
        
        m_dbConfigUI = new DbrRACDBConfigUI(target , null, pageInfo);
        ((RACDBConfigUI)m_dbConfigUI).makeOriginalCopy();
        // The order matters here. The RAC UI hands its existing object's RAC instances to this new
        // object inside _setDBConfigObject, and this happens before initialize runs on the UI.
        m_dbConfigObject = new DbrRACDBConfigObject(target, null);
        ((DbrRACDBConfigUI)m_dbConfigUI)._setDBConfigObject(m_dbConfigObject);
    }
    else
    {
        m_dbConfigUI = new DbrDBConfigUI(target , null, pageInfo);
        m_dbConfigObject = new DbrDBConfigObject(target, null);
        ((DbrDBConfigUI)m_dbConfigUI)._setDBConfigObject(m_dbConfigObject);
    }

    m_dbConfigUI.initialize(pageInfo, target);
    String connectString = null;
    if (isRac())
    {
      // A SAX failure is logged, and the connect string is still read afterwards.
      try {
        ((DbrRACDBConfigObject)m_dbConfigObject).postInitRacProps();
      }catch (SAXException saxe) {
    s_logger.severe(saxe.getMessage(), saxe);      
      }
      connectString = ((DbrRACDBConfigObject)m_dbConfigObject)._getConnectString();
    }
    else
    {
      connectString = ((DbrDBConfigObject)m_dbConfigObject)._getConnectString();
    }
    // Stores the default descriptor in the selected workload's setting and in the config object,
    // so the test below uses it.
    setSingleDescriptor(connectString);
    // The info and errors attributes are saved before testConnection and put back afterwards,
    // which undoes any change the test makes to them. Attributes that were absent are removed.
    Object info = request.getAttribute( "info" );
    Object errors = request.getAttribute( "errors" );
    
    // If the test fails, every workload gets a null descriptor. Otherwise every workload gets the
    // trimmed descriptor read back from the selected setting.
    if (!m_dbConfigUI.testConnection(pageInfo))
    {
       connectString = null;
    }
    else
    {
      connectString = getSingleDescriptor();
    }
    Iterator<WorkloadConnectionSetting> iterator = m_connectionSettingMap.values().iterator();
    while (iterator.hasNext())
    {
      WorkloadConnectionSetting connectionSetting = iterator.next();
      connectionSetting.setSingleDescriptor(connectString);
    }
        
    if( info == null )
    {
        request.removeAttribute( "info" );
    }
    else
    {
        request.setAttribute( "info", info );
    }
        
    if( errors == null )
    {
        request.removeAttribute( "errors" );
    }
    else
    {
        request.setAttribute( "errors", errors );
    }
  }
  
  /**
   * These flags follow the selected workload's connect method. Testing a connection is possible
   * only when the method is SINGLE_DESCRIPTOR.
   */
  public boolean isSingleDescriptorDisabled()
  {
    return (!"SINGLE_DESCRIPTOR".equals(getConnectMethod()));
  }
  
  public boolean isServiceNameDisabled()
  {
    return (!"SERVICE_NAME".equals(getConnectMethod()));
  }
  
  public boolean isSeparateDescriptorRendered()
  {
    return "SEPARATE_DESCRIPTOR".equals(getConnectMethod());
  }
  
  public boolean isTestConnectionDisabled()
  {
    return isSingleDescriptorDisabled();
  }
  
  /**
   * Builds the same empty-value text that validateMappings reports. Here the bundles come from the
   * data source, while validateMappings uses the request locale.
   */
  public String getSingleDescriptorMessage()
  {
    if (m_invalidSingleDescriptor)
    {
      ResourceBundle replayBundle = m_dataSource.getResourceBundle(ReplayMsg.class.getName());
      ResourceBundle workloadBundle = m_dataSource.getResourceBundle(WorkloadMsg.class.getName());
      String columnName = replayBundle.getString("CONNECT_DESCRIPTOR");
      String messageFormat = workloadBundle.getString("MESSAGE_EMPTY_VALUE");
      
      Object[] arguments = {columnName};
      return MessageFormat.format(messageFormat, arguments);
    }
    
    return null;
  }
  
  /**
   * Returns "error" while the flag is set and "none" otherwise.
   */
  public String getSingleDescriptorMessageType()
  {
    if (m_invalidSingleDescriptor)
    {
      return "error";
    }
    else
    {
      return "none";
    }
  }
  
  public String getServiceNameMessage()
  {
    if (m_invalidServiceName)
    {
      ResourceBundle replayBundle = m_dataSource.getResourceBundle(ReplayMsg.class.getName());
      ResourceBundle workloadBundle = m_dataSource.getResourceBundle(WorkloadMsg.class.getName());
      String columnName = replayBundle.getString("NET_SERVICE_NAME");
      String messageFormat = workloadBundle.getString("MESSAGE_EMPTY_VALUE");
      
      Object[] arguments = {columnName};
      return MessageFormat.format(messageFormat, arguments);
    }
    
    return null;
  }
  
  public String getServiceNameMessageType()
  {
    if (m_invalidServiceName)
    {
      return "error";
    }
    else
    {
      return "none";
    }
  }
  
  /**
   * Must run before a new round of validation, because validateMappings only ever sets these
   * flags.
   */
  public void clearErrors()
  {
    m_invalidSingleDescriptor = false;
    m_invalidServiceName = false;
    m_invalidSeparateDescriptor = false;
  }

  
  /**
   * In consolidated mode, each workload's values are written in turn, and then the earlier
   * selection is restored. Otherwise only the selected workload's values are written.
   */
  public void setMappings()
  {
      if (m_dataSource.isConsolidatedReplay())
      {
    String currentSelectedWorkload = getSelectedWorkload();  
       Iterator<DbReplayWorkloadBean> iterator = getWorkloadBeans().iterator();
       while (iterator.hasNext())
       {
         DbReplayWorkloadBean workload = iterator.next();       
         setSelectedWorkload(workload.getWorkloadName());
               applyMappings();
       }
       setSelectedWorkload(currentSelectedWorkload);
      }
      else
        applyMappings();
  }
  
  public void setConsolidatedReplay(boolean consolidatedReplay)
  {
      m_dataSource.setConsolidatedReplay(consolidatedReplay);
  }
  
  public void setSelectedWorkload(String selectedWorkload)
  {
      m_dataSource.setSelectedWorkload(selectedWorkload);
  }
  
  public String getSelectedWorkload() 
  {
      return m_dataSource.getSelectedWorkload();
  }
  
  /**
   * Returns the captured database name of the bean whose name matches the selection. It returns
   * null when the selection is null or empty, or when no bean matches.
   */
  public String getSelectedWorkloadDatabaseName() 
  {      
    String selectedWorkload = getSelectedWorkload();
    if (selectedWorkload == null || selectedWorkload.isEmpty())
        return null;
    
    Iterator<DbReplayWorkloadBean> iterator = getWorkloadBeans().iterator();
    while (iterator.hasNext())
    {
      DbReplayWorkloadBean workloadBean = iterator.next();
      if (selectedWorkload.equals(workloadBean.getWorkloadName()))
          return workloadBean.getCapturedWorkloadBean().getDbName();
    } 
    return null;
  }
  
  
  
  public void setWorkloadBeans(Set<DbReplayWorkloadBean> workloadBeans) 
  {
      m_dataSource.setWorkloadBeans(workloadBeans);
  }
  
  public Set<DbReplayWorkloadBean> getWorkloadBeans() 
  {
      return m_dataSource.getWorkloadBeans();
  }
  
  /**
   * Each named workload becomes an entry whose text and value are both the name. Beans with a null
   * name are skipped.
   */
  public DataObjectList getWorkloads()
  {
    if (m_workloads != null) 
      return m_workloads;
    
      m_workloads = new ListDataObjectList();
    
      Iterator<DbReplayWorkloadBean> iterator = getWorkloadBeans().iterator();
      while (iterator.hasNext())
      {
       DbReplayWorkloadBean workload = iterator.next();  
       String name = workload.getWorkloadName();
       if ( name != null)
       {
        DictionaryData data = new DictionaryData();
        data.put("textKey", name);
        data.put("valueKey", name);
        m_workloads.addItem(data);
       }
      }
   
      return m_workloads;
  }
  
  private boolean isRac()
  {
    return m_rac;
  }
  
  /**
   * Adds spaces between adjacent parentheses and around every equals sign. For example, "(A=1)(B =
   * 2)" first becomes "(A=1) (B = 2)" and then "(A = 1) (B = 2)". Null and empty strings come back
   * unchanged.
   */
  private String insertSpaces(String connectString)
  {
    if (connectString != null && connectString.length() >= 1)
      return connectString.replaceAll("\\)\\(", ") (").replaceAll(" *= *", " = ");
    else 
      return connectString;
  }
  
  /**
   * Only the field that belongs to the selected connect method is checked. An empty or null value
   * adds an error keyed by the localized column name. Separate descriptors are checked by the data
   * source instead.
   */
  private void validateMappings(PageInfo pageInfo, Hashtable errors)
  {
    if ("SINGLE_DESCRIPTOR".equals(getConnectMethod()))
     {
      if (getSingleDescriptor() == null || "".equals(getSingleDescriptor()))
      {
        HttpServletRequest request = pageInfo.getServletRequest();
        ResourceBundle replayBundle = ResourceBundle.getBundle(ReplayMsg.class.getName(), request.getLocale());
        ResourceBundle workloadBundle = ResourceBundle.getBundle(WorkloadMsg.class.getName(), request.getLocale());
        String columnName = replayBundle.getString("CONNECT_DESCRIPTOR");
        String messageFormat = workloadBundle.getString("MESSAGE_EMPTY_VALUE");
       
        Object[] arguments = {columnName};
        errors.put(columnName, MessageFormat.format(messageFormat, arguments));
        m_invalidSingleDescriptor = true;
      }
      
      }
       else if ("SERVICE_NAME".equals(getConnectMethod()))
      {
        if (getServiceName() == null || "".equals(getServiceName()))
        {
          HttpServletRequest request = pageInfo.getServletRequest();
          ResourceBundle replayBundle = ResourceBundle.getBundle(ReplayMsg.class.getName(), request.getLocale());
          ResourceBundle workloadBundle = ResourceBundle.getBundle(WorkloadMsg.class.getName(), request.getLocale());  
          String columnName = replayBundle.getString("NET_SERVICE_NAME");
          String messageFormat = workloadBundle.getString("MESSAGE_EMPTY_VALUE");
          
          Object[] arguments = {columnName};
          errors.put(columnName, MessageFormat.format(messageFormat, arguments));
          m_invalidServiceName = true;
        }
        
      }
        else if ("SEPARATE_DESCRIPTOR".equals(getConnectMethod()))
        {
          m_dataSource.validate(pageInfo, errors);
          // Any entry in errors sets the flag, including entries put there for an earlier
          // workload.
          if (errors != null && !errors.isEmpty())
          {
            m_invalidSeparateDescriptor = true;
          }
        }
  }
  
  /**
   * Copies the single descriptor or the service name into column 2 of every row. Separate
   * descriptors leave the rows as they are. Any other method writes null into every row.
   */
  private void applyMappings()
  {
      if ("SEPARATE_DESCRIPTOR".equals(getConnectMethod())) {
          // nothing to apply for separate descriptors
      }
      else {   
          String replayValue = null;
          if ("SINGLE_DESCRIPTOR".equals(getConnectMethod()))
            replayValue = getSingleDescriptor();
          else if ("SERVICE_NAME".equals(getConnectMethod()))
            replayValue = getServiceName();
          int rows = getRowCount();
          for (int i=0; i<rows; i++)
            setDataAt(i, 2, replayValue);
      }
  }
  
  /**
   * Lets the outer class replace the UI's config object with its own subclass.
   */
  public static class DbrDBConfigUI extends DBConfigUI
  {
    DbrDBConfigUI(String target, String emdUrl, PageInfo pageInfo)
    {
      super(target, emdUrl, pageInfo);
    }
    
    void _setDBConfigObject(DBConfigObject dbConfigObject)
    {
      m_dbconfigObj = dbConfigObject; 
    }
  }
  
  public static class DbrRACDBConfigUI extends RACDBConfigUI
  {
    DbrRACDBConfigUI(String target, String emdUrl, PageInfo pageInfo)
    {
      super(target, emdUrl, pageInfo);
    }
    
    /**
     * Copies the RAC instances from the UI's current object into the replacement before the swap.
     * This requires a DbrRACDBConfigObject argument and a RACDBConfigObject already held by the
     * UI.
     */
    void _setDBConfigObject(DBConfigObject dbConfigObject)
    {
      ((DbrRACDBConfigObject)dbConfigObject)._copy((RACDBConfigObject)m_dbconfigObj);
      m_dbconfigObj = dbConfigObject;
    }
  }
  
  /**
   * Keeps the descriptor the user entered apart from the default one. getConnectString returns the
   * entered descriptor, and _getConnectString computes the default.
   */
  public static class DbrDBConfigObject extends DBConfigObject
  {
    private String _connectString = null;
    
    DbrDBConfigObject(String target, String emdUrl)
    {
      super(target, emdUrl);
    }
    
    void _setConnectString(String connectString)
    {
      _connectString = connectString;
    }
    
    /**
     * Looks up the default descriptor through the repository connection. It returns null when
     * there is no target instance or when the lookup throws an SQL or argument exception.
     */
    String _getConnectString()
    {
        TargetInstance targetInstance = getTargetInst();
                
       
        if (targetInstance == null)
        {
            return null;
        }
       
        try
        {
            return DBConnectionUtil.getConnectDescriptor(targetInstance.getName(),
                                                         targetInstance.getType(),
                                                         null,
                                                         null,
                                                         DBConnectionUtil.getReposConnection());
        }
        catch (SQLException sqle)
        {
            return null;
        }
        catch (InvalidArgumentException iae)
        {
            return null;
        }
    }
    
    /**
     * Returns an empty string until a descriptor has been set.
     */
    public String getConnectString()
    {
      if (_connectString == null)
      {
        return "";
      }
      
      return _connectString;
    }    
  }
  
  public static class DbrRACDBConfigObject extends RACDBConfigObject
  {
    private String _connectString = null;
    
    DbrRACDBConfigObject(String target, String emdUrl)
    {
      super(target, emdUrl);
    }
    
    /**
     * Takes over the RAC instance list of the given object.
     */
    void _copy(RACDBConfigObject dbConfigObject)
    {
      m_racInstances = dbConfigObject.getRacInstances();
    }
    
    void _setConnectString(String connectString)
    {
      _connectString = connectString;
    }
    
    /**
     * Calls the superclass directly, which skips the override below, so the result is the computed
     * default and not the entered value.
     */
    String _getConnectString()
    {
      return super.getConnectString();
    }
    
    /**
     * Returns the entered descriptor, or an empty string when none has been set.
     */
    public String getConnectString()
    {
      if (_connectString == null)
      {
        return "";
      }
      
      return _connectString; 
    }
  }
  
  /**
   * Holds one workload's connection choices. The connect method starts as SINGLE_DESCRIPTOR, and
   * both values start as null.
   */
  private static class WorkloadConnectionSetting
  {      
      String m_workloadName;
      String m_connectMethod = "SINGLE_DESCRIPTOR";
      String m_singleDescriptor;
      String m_serviceName;
      
      WorkloadConnectionSetting(String workloadName) {
          m_workloadName = workloadName;
      }
      
      String getWorkloadName() {
          return m_workloadName;
      }
      
      void setConnectMethod(String connectMethod) {
          m_connectMethod = connectMethod;
      }
      
      String getConnectMethod() {
          return m_connectMethod;
      }
      
      void setSingleDescriptor(String singleDescriptor) {
          m_singleDescriptor = singleDescriptor;
      }
      
      String getSingleDescriptor() {
          return m_singleDescriptor;
      }
      
      void setServiceName(String serviceName) {
          m_serviceName = serviceName;
      }
      
      String getServiceName() {
          return m_serviceName;
      }
  }
}
