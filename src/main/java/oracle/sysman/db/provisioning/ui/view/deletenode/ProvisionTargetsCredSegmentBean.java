package oracle.sysman.db.provisioning.ui.view.deletenode;

import java.util.logging.Logger;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;

/**
 * Wraps one credential segment bean, configured for a given target type.
 */
public class ProvisionTargetsCredSegmentBean
{

  private static final Logger m_log = Logger.getLogger(ProvisionTargetsCredSegmentBean.class.getName());
  /**
   * Target type strings compared against m_targetType to pick the supported credential types and
   * the title.
   */
  static final String EXADATA_CELL = "oracle_exadata";
  static final String ORACLE_VIRTUAL_PLATFORM = "oracle_si_virtual_platform";
    /*
     * Instance of the segment bean
     */
    private EMCredsSegmentBean m_emCredsSegmentBean = null;

    /*
     * Ptr to hold the instance name 
     */
    String m_instanceName;

    /*
     * Target type used for authentication
     */
    String m_targetType; 

    /*
     * Constructor
     */
    public ProvisionTargetsCredSegmentBean( String  instanceName, String targetType )
    {
        m_instanceName  = instanceName;
        m_targetType    = targetType;
        // This runs during construction, so both fields must already be assigned.
        initializeData();
    }

    /*
     * Common initialization code. Called from constructor/
     */
    public void initializeData() 
    {

        // Create instance for CredsSegmentBean with the passed instance name
        try
        {
            m_emCredsSegmentBean    = EMCredentialObjectFactory.createCredsSegmentBean(m_instanceName);

            // Set title (if needed)
            m_emCredsSegmentBean.setTitle( "" );

            // Disable search by credential set
            m_emCredsSegmentBean.setSearchByCredSet( false );

            // Set authenticating target type (if needed)
            m_emCredsSegmentBean.setAuthenticatingTargetType( m_targetType );

            // Customize titleString for the credential segment
            if( EXADATA_CELL.equals(m_targetType) )
            {
	      m_emCredsSegmentBean.setSupportedCredTypes( new String[] { "ExaCreds" } );
                m_emCredsSegmentBean.setTitle( "Create a new named credential for Cell" );
            }
            else if(ORACLE_VIRTUAL_PLATFORM.equals(m_targetType))
	    {
	    	m_emCredsSegmentBean.setSupportedCredTypes( new String[] { "DMOvsBasicCreds", "DMOvsSshKeyCreds" } );
                m_emCredsSegmentBean.setTitle( "Create a new named credential for Server" );	
	    }
       else if("host".equals(m_targetType))
      {
         m_emCredsSegmentBean.setSupportedCredTypes( new String[] { "HostCreds" } );
         m_emCredsSegmentBean.setTitle( "Create a new named credential for Host" );
      }

            // Display test credentials button
            m_emCredsSegmentBean.setShowTestButton(true);

            // Set no instruction
            m_emCredsSegmentBean.setInstruction("");

            // Set default activity
            m_emCredsSegmentBean.setActivity( EMCredentialObjectFactory.createDefaultActivity() );

            // Set redo stripe name(*)
            m_emCredsSegmentBean.setStripeName("TARGETS");

            // Set the edit mode(*)
            m_emCredsSegmentBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);

            // Set new credential allowed to be created
            m_emCredsSegmentBean.setNewCredAllowed(true);

            // Do not allow searching by credential name
            m_emCredsSegmentBean.setSearchByCredName(false);

            // Set newly created credential to be stored in CredentialStore"
            m_emCredsSegmentBean.setAlwaysSaveNewCred(true);

            // Set password comparison to be allowed
            m_emCredsSegmentBean.setPasswordVerificationAllowed(true);
        }
        catch (EMCredentialException e)
        {
            m_log.severe(e.getMessage());
        }

    }

    /**
     * Getter method for getting the instance of CredSegmentBean
     * @return instance of CredSegmentBean
     */
    public EMCredsSegmentBean getEmCredsSegmentBean() 
    {
      // May be null if initialization failed.
      return m_emCredsSegmentBean;
    }

    /**
     * Getter method for the credential reference of the segment bean
     * @return credential reference of the segment bean
     */
    public EMCredentialReference getCredentialReference() throws EMCredentialException
    {
      // Throws NullPointerException if initialization failed to create the bean.
      return m_emCredsSegmentBean.getCredentialReference();
    }

    /**
     * Applies the input settings of the segment bean.
     */
    public void setApplyInputChanges()
    {
       try {
            m_emCredsSegmentBean.applyInputSettings();
                                         } catch (EMCredentialException e)
        {
           m_log.severe(e.getMessage());
        }

    }

}
