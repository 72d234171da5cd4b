/*
 * Handles the events of a keystore settings page. The page offers three exclusive configuration
 * options (default, sqlnet, advanced) and a keystore type choice (wallet, HSM, OKV), and it can
 * mask the HSM connect string and toggle OKV auto-login. Before opening a remote file browser, it
 * checks the host credentials and sets the browser's starting path. Shared state is not kept in
 * fields: each handler fetches the page-flow-scoped models and beans through EL expressions on
 * every call and changes them, then adds a bound panel as a partial target so that panel
 * re-renders. The bean itself holds only the component bindings and two flags;
 * isStartingPathChanged, set by a type change, decides which location setStartingPathInRFB later
 * uses.
 */
package oracle.sysman.db.datasecurity.ui.tde.viewbean;

import java.util.ArrayList;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.db.conn.DBMetaConnection;
import oracle.sysman.db.datasecurity.model.tde.TDEConfigureModel;
import oracle.sysman.db.datasecurity.tde.HSM;
import oracle.sysman.db.datasecurity.tde.Keystore;
import oracle.sysman.db.datasecurity.tde.service.TDEService;
import oracle.sysman.db.datasecurity.ui.tde.pagemodel.KeystorePrerequisiteConfigPageModel;
import oracle.sysman.db.datasecurity.ui.tde.pagemodel.KeystoreSettingsPageModel;
import oracle.sysman.db.datasecurity.ui.tde.wizard.TDEConfigTrainBean;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.EMApplicationExceptionMessage;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.sec.credstore.types.host.BaseHostCreds;
import oracle.sysman.emSDK.core.sec.credstore.types.host.HostCreds;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * View bean for the keystore settings page.
 */

public class KeystoreConfigViewBean  {
  /**
   * Bundle base name given to LocalizedMessage together with the TDE_CREDENTIAL_REGION_ERROR key
   * when credential validation fails.
   */
  private String rb = "oracle.sysman.db.datasecurity.ui.DbDatasecurityUiMsg";
  /**
   * Used only to log failures while reading the TNS admin location over the monitoring connection.
   */
  private static final Log4jLogger s_log = Log4jLogger.getInstance(KeystoreConfigViewBean.class);

  public KeystoreConfigViewBean() {
  }

  /**
   * Selecting the default option clears the other two option flags and both HSM and OKV flags. It
   * resets the model keystore to the train's current keystore and forces a wallet type at the
   * default wallet location, discarding any HSM or OKV choice made earlier.
   */
  public void processDefaultValueChange(ValueChangeEvent actionEvent)
  {
    getModel().setDefaultConfigOption(true);
    getModel().setSqlnetConfigOption(false);
    getModel().setAdvanceConfigOption(false);
    getKeystoreSettingsPageModel().setHSMTypeWallet(false);
    getKeystoreSettingsPageModel().setOkvTypeWallet(false);
    getModel().setKeystore(getTDEConfigTrainBean().getCurrentKeystore());
    getKeystoreSettingsPageModel().setWalletLocation(getKeystoreSettingsPageModel().getDefaultWalletLocation());
    getKeystoreSettingsPageModel().setType("WALLET");
    // Partial target, so only mainPanel re-renders with the new option state instead of the whole
    // page reloading.
    AdfFacesContext.getCurrentInstance().addPartialTarget(mainPanel);
  }
  /**
   * The sqlnet option follows the type of the train's current keystore, not the model keystore. A
   * wallet keeps its own location, and any other type is shown as HSM. Unlike the default option,
   * the model keystore is left unchanged.
   */
  public void processSqlNetOptionValueChange(ValueChangeEvent actionEvent)
  {
      getModel().setDefaultConfigOption(false);
      getModel().setSqlnetConfigOption(true);
      getModel().setAdvanceConfigOption(false);
      // Requires a non-null type on the current keystore; the comparison ignores case.
      if(getTDEConfigTrainBean().getCurrentKeystore().getType().equalsIgnoreCase("WALLET"))
      {
          getKeystoreSettingsPageModel().setHSMTypeWallet(false);
          getKeystoreSettingsPageModel().setType("WALLET");
          getKeystoreSettingsPageModel().setWalletLocation(getTDEConfigTrainBean().getCurrentKeystore().getLocation());
      }
      else
      {
          getKeystoreSettingsPageModel().setHSMTypeWallet(true);
          getKeystoreSettingsPageModel().setType("HSM");
          getKeystoreSettingsPageModel().setHsmLibLocation(getKeystoreSettingsPageModel().getHsmLibLocation());
      }
      AdfFacesContext.getCurrentInstance().addPartialTarget(mainPanel);
  }
  /**
   * The advanced option reads the type from the model keystore, which processKeystoreTypeChange
   * may already have replaced with an HSM or OKV placeholder.
   */
  public void processAdvanceValueChange(ValueChangeEvent actionEvent)
  {
    String walletLoc;
    getModel().setDefaultConfigOption(false);
    getModel().setSqlnetConfigOption(false);
    getModel().setAdvanceConfigOption(true);
    if(getModel().getKeystore().getType().equalsIgnoreCase("WALLET"))
    {
        getKeystoreSettingsPageModel().setHSMTypeWallet(false);
        walletLoc = getModel().getKeystore().getLocation();
        // A null or empty stored location falls back to the default wallet location; for example,
        // a location of "" shows the default location instead.
        if(walletLoc != null && walletLoc.length() > 0)
        {
            getKeystoreSettingsPageModel().setWalletLocation(walletLoc);
        }
        else
        {
            getKeystoreSettingsPageModel().setWalletLocation(getKeystoreSettingsPageModel().getDefaultWalletLocation());
        }
        getKeystoreSettingsPageModel().setType("WALLET");
    }
    else
    {
        getKeystoreSettingsPageModel().setHSMTypeWallet(true);
        getKeystoreSettingsPageModel().setType("HSM");
        getKeystoreSettingsPageModel().setHsmLibLocation(getKeystoreSettingsPageModel().getHsmLibLocation());
    }

    AdfFacesContext.getCurrentInstance().addPartialTarget(mainPanel);
  }

    /**
     * The checkbox value is unboxed directly, so a null new value would throw. The field's value
     * is set again from the page model password so the text survives the switch between masked and
     * plain display.
     */
    public void processMaskingHSMConnectString(ValueChangeEvent actionEvent)
    {
      Boolean connectStringMasking = (Boolean)actionEvent.getNewValue();
      hsmConnectInput.setSecret(connectStringMasking.booleanValue());
      hsmConnectInput.setValue(getKeystoreSettingsPageModel().getPassword());
      AdfFacesContext.getCurrentInstance().addPartialTarget(keystoreConfigPanel);
    }

    public void processAutoLoginOKV(ValueChangeEvent actionEvent)
    {
      // True means a password is required, so the keystore is not auto-opened; false turns
      // auto-open on.
      okvPasswordRequired = ((Boolean)actionEvent.getNewValue()).booleanValue();
      getModel().getKeystore().setAutoOpen(!okvPasswordRequired);
      if(okvPasswordRequired == false)
      {
        // With auto-login on, the keystore password becomes the four-character string "null", not
        // a null reference.
        getModel().getKeystore().setPassword("null");
      }
      AdfFacesContext.getCurrentInstance().addPartialTarget(keystoreConfigPanel);
    }

    /**
     * Process change in keystore type list of values
     * @param actionEvent
     */
    public void processKeystoreTypeChange(ValueChangeEvent actionEvent)
    {
        // Any value other than HSM or OKV, compared ignoring case, takes the wallet branch; a null
        // new value would throw here.
        String type = (String)(actionEvent.getNewValue());
        if (!(type.equalsIgnoreCase("HSM") || type.equalsIgnoreCase("OKV"))) //if type is not HSM or OKV, type will be "WALLET"
        {
            getKeystoreSettingsPageModel().setOkvTypeWallet(false);
            getKeystoreSettingsPageModel().setHSMTypeWallet(false);
            // Going back to wallet restores the train's current keystore and shows its stored
            // location.
            getModel().setKeystore(getTDEConfigTrainBean().getCurrentKeystore());
            getKeystoreSettingsPageModel().setWalletLocation(getModel().getKeystore().getLocation());
        }
        else
        {
        	  getKeystoreSettingsPageModel().setHSMTypeWallet(true);
        	  boolean isKeystoreOnRootContainer = true ;
            // Builds a fresh placeholder keystore for both HSM and OKV with status NOT_AVAILABLE,
            // location "Not Applicable" and an empty master key list. OKV differs only in its type
            // and the extra OKV flag, while both set the HSM flag.
            Keystore hsm = new HSM();
            hsm.setStatus("NOT_AVAILABLE");
            hsm.setLocation("Not Applicable");
            if(type.equalsIgnoreCase("OKV"))
            {
                hsm.setType("OKV");
                getKeystoreSettingsPageModel().setOkvTypeWallet(true);
            }
            else
            {
                hsm.setType("HSM");
            }
            hsm.setMasterKeys(new ArrayList<>(
                1));
            getModel().setKeystore(hsm);
            getKeystoreSettingsPageModel().setHSMTypeWallet(true);
            // The HSM library location shown comes from the configure model's partial library
            // location.
            getKeystoreSettingsPageModel().setHsmLibLocation(getModel().getHsmPartialLibLocation());
        }
        // Once set, this stays true for the bean's lifetime, so setStartingPathInRFB uses the page
        // model's locations from then on.
        isStartingPathChanged = true;
        AdfFacesContext.getCurrentInstance().addPartialTarget(mainPanel);
    }

    /**
     * Action for browsing the keystore location. The credentials segment bean and the host
     * credentials must both exist. "HostCreds" needs a non-empty username and password,
     * "HostSSHCreds" passes without further checks, and any other type fails.
     */
    public void validateCredentialsAndSetStartingPath(ActionEvent event)
    {
        boolean isInValid=false;
        EMCredsSegmentBean m_credsSegmentBean = getKeystorePreConfigPageModel().getCredsBean();
        if ( m_credsSegmentBean != null )
        {
            BaseHostCreds hostCreds = getKeystorePreConfigPageModel().getHostCreds();
            if ( hostCreds != null )
            {
                if ( hostCreds.getCredTypeName().equalsIgnoreCase("HostCreds") )
                {
                    // The cast to HostCreds relies on the type name check just above.
                    if ( hostCreds.getUsername() == null || hostCreds.getUsername().length() <= 0 
                        || ((HostCreds)hostCreds).getPassword() == null || ((HostCreds)hostCreds).getPassword().length() <= 0  )
                    {
                        isInValid = true;
                    }
                    else
                    {
                        isInValid=false;
                    }
                }
                else if (hostCreds.getCredTypeName().equalsIgnoreCase("HostSSHCreds") )
                {
                    isInValid=false;
                }
                else
                {
                    isInValid=true;
                }
            }
            else
            {
                isInValid=true;
            }
        }
        else
        {
            isInValid=true;
        }
    if (isInValid == true)
      {
       // The exception carries the text from the client-locale bundle. Throwing it stops the
       // action, so the browser's starting path is left as it was.
       Exception e1 = new Exception(getResourceBundle().getString("TDE_CREDENTIAL_REGION_ERROR"));
       EMApplicationExceptionMessage appMsg = new EMApplicationExceptionMessage(
                       MessageType.ERROR,
                       (new LocalizedMessage(
                                   rb,
                                   "TDE_CREDENTIAL_REGION_ERROR")),
                       (new LocalizedMessage(
                                   e1.getLocalizedMessage())));

       throw new EMApplicationException(appMsg, e1); 
      }        
        setStartingPathInRFB();
    }

    /**
     * Runs the same credential check as validateCredentialsAndSetStartingPath, but then points the
     * browser at the TNS admin directory instead of the keystore location.
     */
    public void validateCredentialsAndSetTNSPath(ActionEvent event)
    {
        boolean isInValid=false;
        EMCredsSegmentBean m_credsSegmentBean = getKeystorePreConfigPageModel().getCredsBean();
        if ( m_credsSegmentBean != null )
        {
            BaseHostCreds hostCreds = getKeystorePreConfigPageModel().getHostCreds();
            if ( hostCreds != null )
            {
                if ( hostCreds.getCredTypeName().equalsIgnoreCase("HostCreds") )
                {
                    if ( hostCreds.getUsername() == null || hostCreds.getUsername().length() <= 0 
                        || ((HostCreds)hostCreds).getPassword() == null || ((HostCreds)hostCreds).getPassword().length() <= 0  )
                    {
                        isInValid = true;
                    }
                    else
                    {
                        isInValid=false;
                    }
                }
                else if (hostCreds.getCredTypeName().equalsIgnoreCase("HostSSHCreds") )
                {
                    isInValid=false;
                }
                else
                {
                    isInValid=true;
                }
            }
            else
            {
                isInValid=true;
            }
        }
        else
        {
            isInValid=true;
        }
    if (isInValid == true)
      {
       Exception e1 = new Exception(getResourceBundle().getString("TDE_CREDENTIAL_REGION_ERROR"));
       EMApplicationExceptionMessage appMsg = new EMApplicationExceptionMessage(
                       MessageType.ERROR,
                       (new LocalizedMessage(
                                   rb,
                                   "TDE_CREDENTIAL_REGION_ERROR")),
                       (new LocalizedMessage(
                                   e1.getLocalizedMessage())));

       throw new EMApplicationException(appMsg, e1); 
      }        
        setTNSPathInRFB();
    }

    /* Sets TNS_ADMIN path in Remote File Browser starting path. The path is read over the
     * SYSDBA connection if there is one, otherwise over the target monitoring connection.
     */
    private void setTNSPathInRFB()
    {
        // Starts from the browser's current path. In the monitoring branch that path is kept when
        // no connection is obtained or when the lookup throws. In the SYSDBA branch it is always
        // replaced by the lookup result, which may be null.
        String m_startingPath=getRemoteFileBrowserBean().getStartingPath();
        
        getModel().getTargetPropertyFinder();
    
        // TNS admin mode and keystore mode are set as opposite flags, so exactly one is true after
        // each path update.
        getRemoteFileBrowserBean().setIsKeystoreStartingPath(false);
        getRemoteFileBrowserBean().setIsTNSAdminStartingPath(true);
        getKeystorePreConfigPageModel().getCredsBean();
        EMConnection monitorConn = null;
        EMSecurityContext secContext = EMSecurityContext.getSecurityContext();
        // Casts the security context's connection for the model target and type; a connection that
        // is not a DBMetaConnection would throw ClassCastException.
        DBMetaConnection cn= ((DBMetaConnection) (secContext.getTargetConnection(getModel().getTarget(), getModel().getType())));
        if(cn != null && "SYSDBA".equalsIgnoreCase(cn.getRole()))
        {
            // With a SYSDBA role, compared ignoring case, the path is read over the model's own
            // connection, which is not closed here.
            m_startingPath = TDEService.getTNSAdminLocation(getModel().getEMConnection());
        }
        else
        {
            try {
                // Opens a separate monitoring connection, closed in finally on both success and
                // failure. Errors are only logged, so the page continues with the previous path.
                monitorConn = TDEService.getTargetMonitorConnection(getModel().getTarget(), getModel().getType());
                if(monitorConn != null)
                {
                    m_startingPath = TDEService.getTNSAdminLocation(monitorConn);
                }
            } catch (Exception e) {
                s_log.error("Error", e);
            }finally{
                JDBCUtil.close(monitorConn);
            }
        }
        // The browser gets an empty string rather than null when no path was found.
        if(m_startingPath == null)
            m_startingPath = ""; 

        getRemoteFileBrowserBean().setStartingPath(m_startingPath);
    }

    /* Sets starting path in Remote File Browser seen on UI */
    private void setStartingPathInRFB()
    {
        String m_startingPath=getRemoteFileBrowserBean().getStartingPath();
        // The value read from the browser is replaced at once by the model keystore's location,
        // which is used unless the type was changed.
        m_startingPath=getModel().getKeystore().getLocation();
        if(isStartingPathChanged) {
            // After a type change, a wallet uses the settings page wallet location and any other
            // type uses the HSM library location. For example, switching to HSM replaces "Not
            // Applicable" with the library location.
            if(getModel().getKeystore().getType().equalsIgnoreCase("WALLET")) {
                m_startingPath = getKeystoreSettingsPageModel().getWalletLocation();
            }
            else { // For Hardware key stores
                m_startingPath = getKeystoreSettingsPageModel().getHsmLibLocation();
            }
        }
        getRemoteFileBrowserBean().setIsKeystoreStartingPath(true);
        getRemoteFileBrowserBean().setIsTNSAdminStartingPath(false);
        getRemoteFileBrowserBean().setStartingPath(m_startingPath);
    }

    /**
     * Each accessor evaluates its expression against pageFlowScope on every call rather than
     * caching, so it always returns the bean of the current task-flow instance.
     */
    private TDEConfigureModel getModel()
    {
        return (TDEConfigureModel)AdfUtil.evaluateExpression("#{pageFlowScope.db_data_security_tde_config_model}",
                                                     TDEConfigureModel.class);
    }
    
    private TDEConfigTrainBean getTDEConfigTrainBean()
    {
        return (TDEConfigTrainBean)AdfUtil.evaluateExpression("#{pageFlowScope.trainBean}",
                                                     TDEConfigTrainBean.class);
    }
    
    private KeystorePrerequisiteConfigPageModel getKeystorePreConfigPageModel()
    {
        return (KeystorePrerequisiteConfigPageModel)AdfUtil.evaluateExpression("#{pageFlowScope.db_data_security_tde_keystore_pre_config_page_model}",
                                                     KeystorePrerequisiteConfigPageModel.class);
    }
    
    private KeystoreSettingsPageModel getKeystoreSettingsPageModel()
    {
        return (KeystoreSettingsPageModel)AdfUtil.evaluateExpression("#{pageFlowScope.db_data_security_tde_keystore_settings_page_model}",
                                                     KeystoreSettingsPageModel.class);
    }

    private RemoteFileBrowserBean getRemoteFileBrowserBean()
    {
        return (RemoteFileBrowserBean)AdfUtil.evaluateExpression("#{pageFlowScope.db_data_security_tde_keystore_rfb_bean}",
                                                     RemoteFileBrowserBean.class);
    }
    /**
     * Loads the bundle for the client locale on each call, using the same base name as the rb
     * field.
     */
    private ResourceBundle getResourceBundle() {
        Locale locale = NLSUtil.getClientLocale();
        String rb = "oracle.sysman.db.datasecurity.ui.DbDatasecurityUiMsg";
        return ResourceBundle.getBundle(rb, locale);
    }
    /**
     * Binding for the panel re-rendered by the option and type handlers.
     */
    public void setMainPanel(RichPanelGroupLayout mainPanel)
    {
        this.mainPanel = mainPanel;
    }

    public RichPanelGroupLayout getMainPanel()
    {
        return mainPanel;
    }

    /**
     * Binding for the panel re-rendered by the masking and OKV auto-login handlers.
     */
    public void setKeystoreConfigPanel(RichPanelGroupLayout keystoreConfigPanel)
    {
        this.keystoreConfigPanel = keystoreConfigPanel;
    }

    public RichPanelGroupLayout getKeystoreConfigPanel()
    {
        return keystoreConfigPanel;
    }

    /**
     * Binding for the connect-string field whose masking processMaskingHSMConnectString toggles.
     */
    public void setHsmConnectInput(RichInputText hsmConnectInput)
    {
        this.hsmConnectInput = hsmConnectInput;
    }

    public RichInputText getHsmConnectInput()
    {
        return hsmConnectInput;
    }

    /**
     * Also overwritten by processAutoLoginOKV, so the page reads the latest checkbox state here.
     */
    public void setOkvPasswordRequired(boolean okvPasswordRequired)
    {
        this.okvPasswordRequired = okvPasswordRequired;
    }

    public boolean isOkvPasswordRequired()
    {
        return okvPasswordRequired;
    }

    /**
     * Package-private component bindings filled in by the framework through the setters above.
     */
    RichPanelGroupLayout mainPanel;
    RichPanelGroupLayout keystoreConfigPanel;
    RichInputText hsmConnectInput;
    private boolean okvPasswordRequired = false;
    /**
     * False until the first keystore type change.
     */
    private boolean isStartingPathChanged = false;
}
