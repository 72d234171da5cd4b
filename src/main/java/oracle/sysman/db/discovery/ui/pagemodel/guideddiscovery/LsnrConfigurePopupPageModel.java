package oracle.sysman.db.discovery.ui.pagemodel.guideddiscovery;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Queue;
import java.util.ResourceBundle;

import oracle.sysman.db.discovery.target.LsnrTargetEntity;
import oracle.sysman.db.discovery.target.TargetEntityProperty;
import oracle.sysman.db.discovery.ui.util.DiscoveryUtil;
import oracle.sysman.db.discovery.ui.util.propertyDisplayOrder.LsnrPropertyOrder;
import oracle.sysman.db.discovery.ui.util.row.LsnrTableUIRow;
import oracle.sysman.db.discovery.ui.util.row.PropTableUIRow;
import oracle.sysman.db.discovery.util.DiscoverySQLUtil;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * Page model for the popup that edits a listener chosen on the results page; edits are copied to
 * the listener only on submit.
 */
public class LsnrConfigurePopupPageModel
{
  private static final Log4jLogger m_log = Log4jLogger.getLogger(LsnrConfigurePopupPageModel.class);

  private String m_targetName;

  private LinkedHashMap<String, TargetEntityProperty> m_lsnrStaticPropertiesMap;

  // holds all properties which autominer already discovered or needs user input for
  private LinkedHashMap<String, TargetEntityProperty> m_lsnrAllPropertiesMap;

  private boolean existingTarget = false;

  private LsnrTargetEntity m_selectedLsnr;

  public LsnrConfigurePopupPageModel()
  {
    // Needs the results page model in pageFlowScope with exactly one selected row; if no row is
    // selected, m_selectedLsnr stays null and init throws.
    init();
  }

  public void init()
  {
    initSelectedLsnr();
    // Name and existing target flag are captured once here; later edits change only this model
    // until doSubmit.
    m_targetName = m_selectedLsnr.getTargetName();
    initProperties();
    existingTarget = m_selectedLsnr.isExistingTarget();
  }

  /**
   * Gets the selected listener from the listener table on the results page and stores it in this class
   *
   */
  private void initSelectedLsnr()
  {
    DbGuidedDiscoveryResultsPageModel resultsPageModel = (DbGuidedDiscoveryResultsPageModel) AdfUtil.resolveVariable("pageFlowScope.pagemodel_guidedDiscResults");
    List<LsnrTableUIRow> lsnrRows = resultsPageModel.getLsnrTableModel();

    for (LsnrTableUIRow row : lsnrRows)
    {
      if (row.getIsSelected())
      {
        m_selectedLsnr = (LsnrTargetEntity)row.getTarget();
        // Only the first selected row is used.
        break;
      }
    }
  }

  public void setTargetName(String targetName)
  {
    this.m_targetName = targetName;
  }

  public String getTargetName()
  {
    return m_targetName;
  }

  public List<PropTableUIRow> getProperties()
  {
    List<TargetEntityProperty> properties = new ArrayList<TargetEntityProperty>(m_lsnrAllPropertiesMap.values());

    // Any property missing from this order list is left to DiscoveryUtil to place.
    Queue<String> orderRequired = LsnrPropertyOrder.getLsnrPropertyDisplayOrder();

    // This is to order the properties in the order specified in LsnrPropertyOrder.getLsnrPropertyDisplayOrder()
    properties = DiscoveryUtil.orderPropertiesForDisplay(properties, orderRequired);

    List<PropTableUIRow> propertyRows = new ArrayList<PropTableUIRow>();

    for (TargetEntityProperty prop : properties)
    {
      PropTableUIRow propRow = new PropTableUIRow(prop);
      propertyRows.add(propRow);
    }

    return propertyRows;
  }

  public String getMessage(String msgId)
  {
    ResourceBundle resourceBundle = ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg", NLSUtil.getClientLocale());

    return resourceBundle.getString(msgId);
  }

  private void initProperties()
  {
    m_lsnrAllPropertiesMap = new LinkedHashMap<String, TargetEntityProperty>();
    m_lsnrStaticPropertiesMap = new LinkedHashMap<String, TargetEntityProperty>();

    // The returned bundle is not used.
    ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg", NLSUtil.getClientLocale());
    
    //add password property to properties map
    //adding password to the map at this point will make it the first property which 
    //needs to be displayed for user input
    TargetEntityProperty propPassword = new TargetEntityProperty("Password",
           m_selectedLsnr.getProperty("Password"),"Password", false);

    // Add the password property to the Map
    m_lsnrAllPropertiesMap.put(propPassword.getPropertyName(), propPassword);

    //fetch lsnr properties from repository
    List<TargetEntityProperty> lsnrStaticProperties = new ArrayList<TargetEntityProperty>();

    Connection conn = null;
    try
    {
      conn = EMExecutionContext.getExecutionContext().getConnection();

      //get a list of lsnr static properties 
      lsnrStaticProperties = DiscoverySQLUtil.getTypeStaticProperties(conn, m_selectedLsnr.getTargetType());    
    }
    catch (Exception ex)
    {
      // If the lookup fails, the static list stays empty and the popup shows only the password.
      m_log.error("LsnrConfigurePopupPageModel-initProperties-error", ex);
    }
    finally
    {
      JDBCUtil.close(conn);
    }

    //combine property name from template and property values from autominer 
    for(TargetEntityProperty prop: lsnrStaticProperties)
    {
      String propValue = m_selectedLsnr.getProperty(prop.getPropertyName());
  
      // A property the listener does not carry takes whatever getProperty returns for a missing
      // name.
      prop.setPropertyValue(propValue);

      //Add the property to the static properties Map
      m_lsnrStaticPropertiesMap.put(prop.getPropertyName(), prop);
    }

    //if Protocol has no value, default it to "TCP";
    //otherwise use its upper-case form
    TargetEntityProperty protocolProp = m_lsnrStaticPropertiesMap.get("Protocol");
    // Protocol is normalized only when the type defines it; for example "tcp" becomes "TCP", and a
    // null or invalid value becomes "TCP".
    if(protocolProp != null)
    {
      if (!Utils.isValidStringValue(protocolProp.getPropertyValue()))
      {
        protocolProp.setPropertyValue("TCP");
      }else
      {
    	  String protocol = protocolProp.getPropertyValue();
      	  // Locale.US keeps the upper-casing the same whatever the default locale is.
      	  protocolProp.setPropertyValue(protocol.toUpperCase (Locale.US));
      }
    }
    
    //static properties follow the password property in the combined map
    m_lsnrAllPropertiesMap.putAll(m_lsnrStaticPropertiesMap);
  }

  /**
   * copies the edited name and properties to the selected listener unless it is an existing target
   *
   */
  public void doSubmit()
  {
    // Existing targets are never changed, so any edits made in the popup for them are dropped.
    if (!existingTarget)
    {      
      //set the target name on targetEntity
      m_selectedLsnr.getTgtInstance().setName(m_targetName);
      
      //set the properties on the targetEntity
      List<TargetEntityProperty> properties = new ArrayList<TargetEntityProperty>(m_lsnrAllPropertiesMap.values());

      // Every property is written back, including empty or unchanged values and the password.
      for (TargetEntityProperty prop : properties)
      {
        m_selectedLsnr.addProperty(prop.getPropertyName(), prop.getPropertyValue());    			
      }
    }
  }

  /**
   * returns true if this target is an existing target - user should not be allowed to edit the properties on screen
   *
   * */
  public boolean isExistingTarget()
  {
    return existingTarget;
  }
}
