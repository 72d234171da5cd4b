/*
 * Backing bean for the cloud backup settings page. On construction it loads the stored backup
 * credentials, HTTP proxy settings and MOS proxy, then checks the stored REST endpoint and records
 * any connection error for display. Page actions work on the shared m_opcData and
 * m_opcHttpProxyData fields: testAndSaveOPCConfiguration connects before saving,
 * saveOPCConfiguration saves first and re-checks afterwards, and handleCancel reloads both fields
 * from storage. doSave writes the backup data and then the proxy data, returning an error text
 * instead of throwing. Results reach the user through ADF message dialogs built from the
 * HaOPCBackupUiMsg bundle.
 */
package oracle.sysman.ha.opcbackup.ui;

import java.io.IOException;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.validator.ValidatorException;
import javax.xml.bind.JAXBException;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emo.util.rec.HaOPCData;
import oracle.sysman.emo.util.rec.RecUtils;
import oracle.sysman.emo.util.rec.opc.HaOPCBackupException;

public class HaOPCSettingsPageViewBean
{

  private Logger m_logger = Logger.getLogger(HaOPCSettingsPageViewBean.class);

  /**
   * The bundle is bound to the client locale when the bean is created, so every message this bean
   * shows uses that locale.
   */
  private ResourceBundle m_resourceBundle =
    ResourceBundle.getBundle("oracle.sysman.ha.opcbackup.ui.HaOPCBackupUiMsg", NLSUtil.getClientLocale());

  private HaOPCData m_opcData;

  private HaOPCHttpProxyData m_opcHttpProxyData;

  /**
   * True only when the fetched credentials include a non-empty username; each fetch resets it.
   */
  private boolean m_existingOpcData = false;

  /**
   * Holds the localized text of the last failed endpoint check, or null when the check passed or
   * the data is incomplete.
   */
  private String m_restEndpointError = null;

  private String m_httpsProxy = null;


  /**
   * CONSTRUCTOR
   */
  public HaOPCSettingsPageViewBean()
  {
    // Order matters: validateRestEndpoints reads m_opcData, so the backup configuration must be
    // fetched first. A fetch failure throws, and the bean is not created.
    fetchOPCBackupConfiguration();
    fetchOPCHttpProxyConfiguration();
    fetchMOSProxyConfiguration();
    validateRestEndpoints();
  }

  private void validateRestEndpoints()
  {
    // Incomplete credentials clear the error and return early, without refreshing the status
    // images.
    if(!validateOPCData())
    {
      m_restEndpointError = null;
      return;
    }

    try
    {
      // With no stored host, nothing is contacted and the error is cleared.
      if(m_opcData.getOpcHost() != null && !m_opcData.getOpcHost().isEmpty())
      {
        RecUtils.connectOraclePublicCloud(m_opcData, m_opcData.getOpcHost());
      }
      m_restEndpointError = null;
   }
    catch(Exception e)
    {
      // Any exception from the connection attempt becomes the displayed error, with its localized
      // message filled into OPC_REST_ENDPOINT_ERROR.
      m_restEndpointError = 
          MessageFormat.format(m_resourceBundle.getString("OPC_REST_ENDPOINT_ERROR"),
                               e.getLocalizedMessage());
      m_logger.fine("setRestEndpoint() testConnectToPublicCloud failed:"+e);
    }
 
    updateImages();
  }


  private void updateImages()
  {
      // Marks the components with ids emT:i1 and emT:i2 for partial rendering, so they are redrawn
      // with the new endpoint state.
      AdfUtil.addPartialTarget(FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:i1"));
      AdfUtil.addPartialTarget(FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:i2"));
  }


  private boolean validateOPCData()
  {
    // Requires service name, username, password and identity domain to be non-null and non-empty.
    // Unlike testAndSaveOPCConfiguration it does not trim, so whitespace-only values pass here.
    if(m_opcData.getServiceName() != null && !m_opcData.getServiceName().isEmpty() && m_opcData.getUsername() != null
      && !m_opcData.getUsername().isEmpty() && m_opcData.getPassword() != null
      && !m_opcData.getPassword().isEmpty() && m_opcData.getIdentityDomain() != null
      && !m_opcData.getIdentityDomain().isEmpty()) 
    {
      return true;
    } 
    
      return false;
  }

  
  /**
   * Tests the connection to the cloud storage and saves the configuration on success
   * @param actionEvent 
   */
  public void testAndSaveOPCConfiguration(ActionEvent actionEvent)
  {

    String errorMsg = null;
    String errorRESTEndpoint = null;
    m_logger.fine(actionEvent.toString());
    // Trimmed checks reject blank required fields before any connection is tried.
    if(m_opcData == null || m_opcData.getServiceName() == null ||
      m_opcData.getServiceName().trim().length() == 0 || m_opcData.getIdentityDomain() == null ||
      m_opcData.getIdentityDomain().trim().length() == 0 || m_opcData.getUsername() == null ||
      m_opcData.getUsername().trim().length() == 0 || m_opcData.getPassword() == null ||
      m_opcData.getPassword().trim().length() == 0)
    {
      String msg = m_resourceBundle.getString("OPC_REQUIRED_FEILD_MISSING");
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, msg, msg, false);
      return;
    }
    HaOPCBackupCredentialUtil util = new HaOPCBackupCredentialUtil();
    try
    {
      String opcHost = null;
      // A non-empty override endpoint is tried directly and recorded for the error message;
      // otherwise the credential utility probes for a host using the proxy settings.
      if(m_opcData.getOverrideRestEndPoint() != null && !m_opcData.getOverrideRestEndPoint().isEmpty())
      {
        errorRESTEndpoint = m_opcData.getOverrideRestEndPoint();
        if(RecUtils.connectOraclePublicCloud(m_opcData, m_opcData.getOverrideRestEndPoint()))
        {
          opcHost = m_opcData.getOverrideRestEndPoint();
        }
       
      }
      else
      {
        opcHost = util.testConnectToPublicCloud(m_opcData, m_opcHttpProxyData);
 
      }
      // A null host means no endpoint was confirmed. For example, a false result from the override
      // test leads to ERROR_DATA_NOT_FOUND, and nothing is saved.
      if(opcHost != null)
      {
        // The working host is stored in the data before saving, and a failure text from doSave is
        // reported like a connection failure.
        m_opcData.setOpcHost(opcHost);
        errorMsg = doSave();
        m_restEndpointError=null;
        updateImages();
      }
      else
      {
        errorMsg = m_resourceBundle.getString("ERROR_DATA_NOT_FOUND");
      }
    }
    catch(IOException e)
    {
      // Without an override, the endpoint the utility last tried is shown in the error message.
      if(m_opcData.getOverrideRestEndPoint() == null || m_opcData.getOverrideRestEndPoint().isEmpty())
      {
        errorRESTEndpoint = util.getEndpoint();
      }
      errorMsg = e.getLocalizedMessage();
      m_logger.severe("testAndSaveOPCConfiguration failed:"+e);
    }
    catch(HaOPCBackupException e)
    {
      if(m_opcData.getOverrideRestEndPoint() == null || m_opcData.getOverrideRestEndPoint().isEmpty())
      {
        errorRESTEndpoint = util.getEndpoint();
      }
      errorMsg = e.getLocalizedMessage();
      m_logger.severe("testAndSaveOPCConfiguration failed:"+e);
    }

    if(errorMsg == null)
    {
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, 
                                m_resourceBundle.getString("SUCCESS"), 
                                m_resourceBundle.getString("OPC_INFORMATION_SAVED"));
    }
    else
    {
      // The message gets the endpoint and the error text as its two arguments. The endpoint stays
      // null when no override was set and the utility returned no host.
      Object[] args={errorRESTEndpoint, errorMsg};
      String msg = MessageFormat.format(m_resourceBundle.getString("OPC_INFORMATION_SAVE_FAILED_ENDPOINT"),
                                        args);

      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, 
                                  m_resourceBundle.getString("ERROR"), msg); 
    }
  }

  /**
   * Saves the configuration without testing it, then re-validates the REST endpoint
   * @param actionEvent 
   */
  public void saveOPCConfiguration(ActionEvent actionEvent)
  {
    m_logger.fine(actionEvent.toString());
    // There is no connection test here: an override endpoint is copied into the host as is.
    // validateRestEndpoints then checks it after saving and sets the page's endpoint error.
    if(m_opcData.getOverrideRestEndPoint() != null && !m_opcData.getOverrideRestEndPoint().isEmpty())
    {
      m_opcData.setOpcHost(m_opcData.getOverrideRestEndPoint());
    }
    String errorMsg = doSave();
    validateRestEndpoints();
    if(errorMsg == null)
    {
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, 
                                m_resourceBundle.getString("SUCCESS"), 
                                m_resourceBundle.getString("OPC_INFORMATION_SAVED"));
    }
    else
    {
      Object[] args = { errorMsg };
      String msg = MessageFormat.format(m_resourceBundle.getString("OPC_INFORMATION_SAVE_FAILED"), args);
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, 
                                m_resourceBundle.getString("ERROR"), msg);
    }

  }

  private String doSave()
  {
    String errorMsg = null;
    try
    {
      // Backup data is written before the proxy data, so if the first save throws, the proxy
      // settings are not saved; the return value is null on success.
      RecUtils.saveOPCBackupInformation(m_opcData);
      HaOPCBackupCredentialUtil.saveOPCHttpProxyInformation(m_opcHttpProxyData);
    }
    catch(HaOPCBackupException e)
    {
      errorMsg = e.getLocalizedMessage();
      m_logger.severe("doSave failed:"+e);
    }
    return errorMsg;
  }

  private void fetchOPCBackupConfiguration()
  {
    try
    {
      m_opcData = RecUtils.fetchOPCBackupCredentials();
      // A missing result or empty username is treated as no configuration, and an empty data
      // object is used so the page fields bind to a non-null object.
      if(m_opcData == null || m_opcData.getUsername() == null || m_opcData.getUsername().isEmpty())
      {
        m_opcData = new HaOPCData();
        m_existingOpcData = false;
      }
      else
      {
        m_existingOpcData = true;
      }
    }
    catch(JAXBException | EMCredentialException | SQLException e)
    {

      Object[] args = { e.getLocalizedMessage() };
      String msg = MessageFormat.format(m_resourceBundle.getString("OPC_CREDENTIALS_FETCH_FAILED"), args);
      m_logger.severe("fetchOPCBackupCredentials failed:\t" + e.getMessage());
      // This method declares no checked exceptions, so the wrapped EMApplicationException
      // propagates unchecked out of the constructor or handleCancel.
      throw HaOPCBackupUtil.buildEMApplicationException(msg);
    }
    
  }


  private void fetchOPCHttpProxyConfiguration()
  {
    try
    {
      m_opcHttpProxyData = HaOPCBackupCredentialUtil.fetchOPCHttpProxyCredentials();
      if(m_opcHttpProxyData == null || m_opcHttpProxyData.getProxyHost() == null ||
        m_opcHttpProxyData.getProxyHost().isEmpty())
      {
        // No stored proxy or an empty proxy host yields a fresh empty proxy object.
        m_opcHttpProxyData = new HaOPCHttpProxyData();
      }

    }
    catch(HaOPCBackupException e)
    {
      Object[] args = { e.getLocalizedMessage() };
      String msg = MessageFormat.format(m_resourceBundle.getString("OPC_CREDENTIALS_FETCH_FAILED"), args);
      m_logger.severe("fetchOPCBackupCredentials failed:\t" + e.getMessage());
      throw HaOPCBackupUtil.buildEMApplicationException(msg);
    }
  }

 
  public void setOpcData(HaOPCData m_opcData)
  {
    this.m_opcData = m_opcData;
  }

  public HaOPCData getOpcData()
  {
    return m_opcData;
  }


  /**
   * Returns mos proxy from the preference.
   * @return http server name and port
   */
  public String getHttpsProxy()
  {
    // Re-reads the MOS proxy on every call, so the value follows changes made on the proxy page.
    fetchMOSProxyConfiguration();
    return m_httpsProxy;
  }


  /**
   * Return Proxy Settings page URL Name
   * @return
   */
  public String getProxyPageURL()
  {
    return "/faces/core-proxy-mos";
  }

  public boolean isExistingOpcData()
  {
    return m_existingOpcData;
  }

  public void setOpcHttpProxyData(HaOPCHttpProxyData m_opcHttpProxyData)
  {
    this.m_opcHttpProxyData = m_opcHttpProxyData;
  }

  public HaOPCHttpProxyData getOpcHttpProxyData()
  {
    return m_opcHttpProxyData;
  }

  /**
   * Validate that Value entered in Port Field is Numercic
   * 
   * @param facesContext
   * @param uIComponent
   * @param object
   */
  public void isPortNumeric(FacesContext facesContext, UIComponent uIComponent, Object object)
  {
    // Null arguments fail validation with the not-numeric message.
    if(facesContext == null || uIComponent == null || object==null)
    {
       throw new ValidatorException(new FacesMessage(FacesMessage.SEVERITY_ERROR, 
                                                   m_resourceBundle.getString("VALIDATION_ERROR_HEADER"),
                                                   m_resourceBundle.getString("ERROR_NOT_NUMERIC")));
    }
    // The value must be a String; an empty string passes because the loop never runs.
    String value = (String) object;
    m_logger.fine("validate "+value+" is numeric. Component:\t"+uIComponent.toString());
    for(int i=0; i < value.length(); i++)
    {
      char c = value.charAt(i);
      // Any non-digit fails at once; for example "80a" passes 8 and 0 and fails at 'a', and a sign
      // or space also fails.
      if(!Character.isDigit(c))
      {
        throw new ValidatorException(new FacesMessage(FacesMessage.SEVERITY_ERROR, 
                                                      m_resourceBundle.getString("VALIDATION_ERROR_HEADER"),
                                                      m_resourceBundle.getString("ERROR_NOT_NUMERIC")));
      }
    }
  }


  public void handleCancel(ActionEvent actionEvent)
  {
    m_logger.fine(actionEvent.toString());
    // Reloads the stored values, discarding unsaved edits in both data objects; the endpoint error
    // is not recomputed.
    fetchOPCBackupConfiguration();
    fetchOPCHttpProxyConfiguration();
  }
  
  public String getRestEndpointError()
  {
    return m_restEndpointError;
  }


  /*
   * Fetches the MOS https proxy so it is reflected on the UI;
   * falls back to the NO_PROXY message when none is set.
   */
  public void fetchMOSProxyConfiguration()
  {
    m_httpsProxy = RecUtils.getMOSProxy();
    // An unset proxy is replaced by the localized NO_PROXY text, so getHttpsProxy returns display
    // text rather than null.
    if(m_httpsProxy == null || m_httpsProxy.isEmpty())
    {
      m_httpsProxy= m_resourceBundle.getString("NO_PROXY");
    }
  }

}
