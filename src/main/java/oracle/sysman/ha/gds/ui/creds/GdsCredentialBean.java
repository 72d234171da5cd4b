/*
 * Holds a target name, target type and shard-director name, and from them lazily builds two
 * credential segment beans: one for GDS database admin credentials and one for GSM host
 * credentials. Both beans come from the HaGdsCredsBean factories, with instruction text looked up
 * in a resource bundle. Changing the target name drops both cached beans so the next getter
 * rebuilds them. Changing the type or GSM name drops nothing, so set those before the target name
 * or before the first getter call. The save methods hand whatever bean is cached to
 * HaGdsCredsBean.saveCredentials, and getGdsAdminCredentialReference turns the chosen credential
 * into a DBCreds credential for a given type.
 */
package oracle.sysman.ha.gds.ui.creds;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class GdsCredentialBean
{
    //=================================================================
    //  Public Statics
    //=================================================================
    public final static String GDS_DB_CRED_BEAN_INSTRUCTION = "GDS_DB_CRED_BEAN_INSTRUCTION";
    /**
     * Keys into m_gdsRB; the getters pick one of these by target type, so each key needs an entry
     * in the bundle or getString throws.
     */
    public final static String SHARD_GDS_DB_CRED_BEAN_INSTRUCTION = "SHARD_GDS_DB_CRED_BEAN_INSTRUCTION";
    public final static String GDS_POOL_DB_CRED_BEAN_INSTRUCTION = "GDS_POOL_DB_CRED_BEAN_INSTRUCTION";
    public final static String HOST_CRED_BEAN_INSTRUCTION = "HOST_CRED_BEAN_INSTRUCTION";
    public final static String SD_HOST_CRED_BEAN_INSTRUCTION = "SD_HOST_CRED_BEAN_INSTRUCTION";

    //=================================================================
    //  private variables
    //=================================================================
	private  String m_targetName = null;
	private  String m_targetType = null;
	private  String m_gsmTargetName = null;
	/**
	 * Loaded once per instance with the client locale current at construction time.
	 */
	private  ResourceBundle m_gdsRB = ResourceBundle.getBundle( "oracle.sysman.ha.gds.ui.HaGdsUiMsg", NLSUtil.getClientLocale() );
    private static Logger s_log = Logger.getLogger(GdsCredentialBean.class);

    // Bean to retrieve GDS Admin credentials
    protected EMCredsSegmentBean m_gdsAdminCredsBean = null;
    protected EMCredsSegmentBean m_gsmAdminCredsBean = null;
    //=================================================================
    //  Constructor
    //=================================================================
    public GdsCredentialBean(){}

    
    /**
     * Returns the GDS admin credential rebuilt for the given type, or null if no
     * GDS admin credentials bean is set.
     * 
     * @param type
     * @return an <code>EMCredential</code>, null if no GDS admin credentials bean is set
     * @throws EMCredentialException
     */
    public EMCredential getGdsAdminCredentialReference(String type)
            throws EMCredentialException
        {
            // The bean is present only after getGdsAdminCredsBean or setGdsAdminCredsBean, so a
            // fresh instance returns null here.
            if(m_gdsAdminCredsBean != null)
            {
                EMCredentialReference credRef = m_gdsAdminCredsBean.getCredentialReference(true);
                EMCredential credential = credRef.getCredential();
                // Copies user, password and role into a new DBCreds credential bound to type; that
                // helper returns null when the credential or type is null.
                return HaGdsCredsBean.getDbCredentialReference(credential, type);
            }
            return null;
        }
    
    public void setGdsAdminCredsBean(EMCredsSegmentBean gdsAdminCredsBean)
    {
        m_gdsAdminCredsBean = gdsAdminCredsBean;
    }
    
    public EMCredsSegmentBean getGdsAdminCredsBean()
    {
        
        if(m_gdsAdminCredsBean == null)
        {
            try
            {
                // Built with apply=false so the instruction can be set first and the settings
                // applied once, at the end of this block.
                m_gdsAdminCredsBean = HaGdsCredsBean.initGdsAdminCreds(m_targetName,m_targetType,false);
                // The shard instruction is the default. For example "gds_pool" selects the pool
                // text, "gds_cloud" the GDS text, and any other type, including null, keeps the
                // shard text; the equals calls on literals tolerate a null type.
                String instr = SHARD_GDS_DB_CRED_BEAN_INSTRUCTION;
                if("gds_pool".equals(m_targetType))
                {
                    instr = GDS_POOL_DB_CRED_BEAN_INSTRUCTION;
                }
                else  if("gds_cloud".equals(m_targetType))
                {
                    instr = GDS_DB_CRED_BEAN_INSTRUCTION;
                }

                m_gdsAdminCredsBean.setInstruction(m_gdsRB.getString(instr));
                m_gdsAdminCredsBean.applyInputSettings();
            }
            catch (Exception e) 
            {
                s_log.severe("GdsCredentialBean.getGdsAdminCredsBean: ", e.getMessage());
                // Any failure, including the NullPointerException the factory throws on a null
                // target type, leaves a bare bean with no target or instruction instead of the
                // half-built one.
                m_gdsAdminCredsBean  = EMCredentialObjectFactory.createCredsSegmentBean("gdsAdminCreds");;                
            }
        }
        return m_gdsAdminCredsBean;
    }

    public EMCredsSegmentBean getGsmAdminCredsBean()
    {
        if(m_gsmAdminCredsBean == null)
        {
            try
            {
                // The four shard-related types authenticate against the shard-director target type
                // with the shard-director instruction. Every other type, including null, goes
                // through the one-argument overload, which uses "gds_gsm".
                if(m_targetType!=null && (m_targetType.equals("gds_sharded_database") ||
                                    m_targetType.equals("gds_shard_director") ||
                                    m_targetType.equals("gds_shardspace") ||
                                    m_targetType.equals("gds_shardgroup")))
                {
                    // The final false hides the test button.
                    m_gsmAdminCredsBean = HaGdsCredsBean.initGsmAdminCreds(m_gsmTargetName, "gds_shard_director", false);
                    m_gsmAdminCredsBean.setInstruction( m_gdsRB.getString(SD_HOST_CRED_BEAN_INSTRUCTION));
                }
                else
                {
                    m_gsmAdminCredsBean = HaGdsCredsBean.initGsmAdminCreds(m_gsmTargetName);
                    m_gsmAdminCredsBean.setInstruction(m_gdsRB.getString(HOST_CRED_BEAN_INSTRUCTION));
                }
                // Applied again because the factory already applied its settings before the
                // instruction was set here.
                m_gsmAdminCredsBean.applyInputSettings();
            }
            catch (Exception e)
            {
                // There is no fallback bean here, so when creation fails this getter can return
                // null, and a later call tries again.
                s_log.severe( e.getMessage() , new Object[]{} );
            }
        }
        return m_gsmAdminCredsBean;
    }

    
    /**
     * Save Gds Admin credentials with repository
     * 
     * @param repConn
     * @param save
     * @return
     * @throws SQLException
     * @throws EMCredentialException
     */
    public String saveGdsAdminCreds(Connection repConn, boolean save)
    throws SQLException, EMCredentialException
    {
        // Uses only the cached bean. If the getter was never called it is null, and
        // saveCredentials logs and returns null.
        return HaGdsCredsBean.saveCredentials(m_gdsAdminCredsBean, repConn, save);    
    }
    
    /**
     * Save Gsm Admin credentials with repository
     * 
     * @param repConn
     * @param save
     * @return
     * @throws SQLException
     * @throws EMCredentialException
     */
    public String saveGsmAdminCreds(Connection repConn, boolean save)
    throws SQLException, EMCredentialException
    {
        return HaGdsCredsBean.saveCredentials(m_gsmAdminCredsBean, repConn, save);        
    }
    //=================================================================
    //  Set methods
    //=================================================================
    public void setTargetName(String targetName)
    {
        m_targetName = targetName;
        // Both beans were configured for the old name, so they are discarded and rebuilt by the
        // next getter call.
        m_gsmAdminCredsBean = null;
        m_gdsAdminCredsBean = null;
    }
	public String getTargetName()
	{
		return m_targetName;
	}
    
    public void setTargetType(String targetType)
    {
        // Does not reset the cached beans, so a new type affects only beans built after this call.
        m_targetType = targetType;
    }
    
    public String getTargetType()
    {
        return m_targetType;
    }
    
    public void setGsmTargetName(String gsmTargetName)
    {
        m_gsmTargetName = gsmTargetName;
    }
    
    public String getGsmTargetName()
    {
        return m_gsmTargetName;
    }
}
