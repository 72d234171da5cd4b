package oracle.sysman.emo.net;

import java.sql.Connection;
import java.util.Hashtable;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.net.NetMsg;
import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.net.common.WebConfigContext;
import oracle.sysman.emo.net.common.WebIOHandler;

import org.apache.log4j.Category;

/**
 * Bean used to handle the common Net Configuration Admin login process.
 *
 */
public class NetAdminLogin extends LoginBean
{
    private static final Category s_log = Category.getInstance ("eml.net");
     /** the header text */
    private String    m_header = null;

    /**
     * hostCredsBean members
     */
    private EMCredsSegmentBean hostCredsBean = null;
    private String target = null;
    private String targetType = null;
    private boolean prefCredsSupported = false;

    /**
     * Method : initCredsBean( PageInfo pageInfo, String target )
     */
     public  void    initCredsBean( PageInfo pageInfo, String target)
    {
        this.target = target;
        // The field is assigned to itself here, so targetType keeps its earlier value.
        this.targetType = targetType;

        // An existing credentials bean is kept, so a later call with a different target does not
        // rebuild it.
        if (hostCredsBean == null) {
            // Construct 'hostCredsBean' object
            hostCredsBean = getHostCredsBean( pageInfo, target);
        }
    } // initCredsBean() end

    /**
     * Method : getHostCredsBean( PageInfo pageInfo, String target)
     */
    public EMCredsSegmentBean getHostCredsBean( PageInfo pageInfo, String target) {

      ResourceBundle msgBundle = ResourceBundle.getBundle(NetMsg.class.getName(), (pageInfo.getServletRequest()).getLocale() );

      if (hostCredsBean == null) {
          // Construct 'hostCredsBean' object
          hostCredsBean = EMCredentialObjectFactory.createCredsSegmentBean( "netadminHostCreds" );

          // Set Bean Label
          hostCredsBean.setTitle( msgBundle.getString("SPECIFY_HOST_CREDENTIALS"));

          // Set Bean Description
          hostCredsBean.setInstruction( msgBundle.getString("NET_LOGIN_DESC"));

          // Set Strip color
          hostCredsBean.setStripeName( "TARGETS");

          // Set Bean Mode
          hostCredsBean.setMode( EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);

          // Enable search by Cred Set & Cred Name
          hostCredsBean.setSearchByCredSet( true);
          hostCredsBean.setSearchByCredName( true);

          // 'CreateCredential' dialog enabled
          hostCredsBean.setNewCredAllowed( true);

          // Set target and activity on hostCredsBean
          try {
              /**
               * Set Target Id
               */
              hostCredsBean.setAuthenticatingTargetType( "host");
              // The credentials always authenticate against the target as a host, whatever target
              // type is stored on this bean.
              hostCredsBean.setTarget( target, "host");

              /**
               * Default activity created
               */
              EMActivity activity = EMCredentialObjectFactory.createDefaultActivity();

              hostCredsBean.setActivity( activity);

              // enable 'Always Save New Credentials' by default
              hostCredsBean.setAlwaysSaveNewCred( true);

              // Resolve Bean
              hostCredsBean.applyInputSettings();
          } catch( EMCredentialException ex) {
              // A credential setup failure is only logged; the partly set up bean is still cached
              // and returned.
              s_log.error( "  The exception while creating Cred Bean is " + ex);
              s_log.error(ex,ex);
          }

      }

      return hostCredsBean;

   } // - end getHostCredsBean() method

    /**
     * Method : getCredSegmentBean()
     */
    public EMCredsSegmentBean getCredSegmentBean()
    {
        return this.hostCredsBean;
    } // getCredSegmentBean() end

    /**
     * Method : setCredSegmentBean( EMCredsSegmentBean credsSegmentBean )
     */
    public void setCredSegmentBean( EMCredsSegmentBean credsSegmentBean) {
        this.hostCredsBean = credsSegmentBean;
    } // setCredSegmentBean() end

      /**
     * Attempt to login using the credentials provided on the page.  Create a default connection using the provided credentials.
     *
     * @param  context     (IN) The context for the login.
     * @param  errors      (IN) The hashtable of errors that may have occured.
     * @param  ioHandler   (IN) The source of output for the login.
     */
    @Override
    public boolean login(WebConfigContext context, Hashtable errors, WebIOHandler ioHandler)
    {
        // initialize the return value
        boolean retVal = false;
        Connection conn = null;

        try{
            // initCredsBean or setCredSegmentBean must have run first; otherwise hostCredsBean is
            // null and the resulting exception is reported as a login error.
            EMCredentialReference credRef =  hostCredsBean.getCredentialReference();

            // validate the input and check for authorization
            retVal = context.verifyCredentials(ioHandler, credRef);

            // store the creds if validated and stred by user selected
            if ( retVal && hostCredsBean.isSaveCredSelected() && ( credRef.getCredReferenceType( ).equals( EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NEW_CRED))) {
                EMSecurityContext.getSecurityContext();
                conn =   EMSecurityContext.getConnection();
                EMCredentialService cs=EMSecurityContext.getCredentialService();

                String guid = cs.saveCredentialReference(conn, credRef);
                credRef = cs.getCredentialReference(guid);
           }
           // Credentials are set on the context even when verification failed, so retVal alone
           // decides success.
           context.setCredentials(ioHandler,credRef);
       } catch (Exception e){
            try{
                s_log.error( " Exception occured while storing Credentials ...performing rollback" + e);
                // A rollback is only possible once the connection was opened, which happens only
                // in the save step.
                if(conn != null){
                    conn.rollback();
                }
            }catch(Exception ee){
                s_log.error ("Error", ee);
            }
            // The exception message, or the exception itself when it has none, becomes the page
            // error.
            errors.put( "mainText", e.getMessage() != null ? e.getMessage() : e.toString());
            return(false);
       } finally {
          // The connection is closed on every path, including after a rollback.
          JDBCUtil.close(conn);
       }
        return (retVal);

    }

    /**
     * Get the header for the login page.
     *
     * @return  The header for the login page.
     */
    @Override
    public String getHeader()
    {
        if (m_header == null)
        {
            ResourceBundle    rb         = ResourceBundle.getBundle(NetMsg.class.getName(), getLocale());
            m_header = rb.getString("NET_LOGIN_TITLE");
        }

        return(m_header);
    }

}
