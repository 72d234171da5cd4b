/*
 * Holds the credential UI segments and credential references for one OSB server target, keyed in
 * maps by the current target name so that setOsbTarget switches to a separate set of entries. The
 * two segment getters build a host-credential segment and an OSB-credential segment on first
 * request and cache them. getHostCredRef, getOsbCredRef and getCredValue read references from
 * those segments, so a segment must be built or set first, or these return null or the empty
 * string. The save methods persist a reference that has no GUID yet through the credential service
 * and record its GUID. Credential and SQL failures are stored for getError instead of being
 * thrown.
 */
package oracle.sysman.db.ob;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.rsc.ob.OBMsg;
import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.EMCredsExtraInfo;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

import org.apache.log4j.Category;

/**
 * This is bean responsible for maintaining credentials for the Create/Edit Mediaserver pages
 */
public class OSBCredsBean 
{
	/** Log4j logger */
	private static final Category m_logger = Category.getInstance("em.ob");
	
	/**
	 * Key into every per-target map below; when it is null, the segment getters and the
	 * saved-reference getters return null.
	 */
	private String m_osb_target = null;
	private String m_host_target = null;
	private String m_db_target = null;
	private String m_db_type = null;
	private String m_os_username = null;
	private String m_os_password = null;
	private String m_error = null;
	private boolean f_auth = false;
	/**
	 * Segment beans per OSB target name, created lazily by the getters or by
	 * setHostCredsSegmentBean.
	 */
	private HashMap m_hostcredsSegmentBean = null;
	private HashMap m_osbcredsSegmentBean = null;
	/**
	 * GUIDs recorded per target by the save methods; getOSBGUID reads the OSB one.
	 */
	private HashMap m_refHostGUID = null;
	private HashMap m_refOSBGUID = null;
	
	/**
	 * References kept per target by the save methods when asked to, and by the reference getters
	 * while caching is on.
	 */
	private HashMap m_savedHostRef = new HashMap();
	private HashMap m_savedOSBRef = new HashMap();

	private boolean m_cacheCredRefs = false;
	
	public OSBCredsBean(String osb_target, String host_target)
	{
		m_osb_target = osb_target;
		m_host_target = host_target;
	}
	
	public EMCredsSegmentBean getHostCredsSegmentBean(HttpServletRequest request)
	{
		EMCredsSegmentBean hostcredsSegmentBean = null;
		
		if( m_osb_target == null )
			return null; 
			
		if( m_hostcredsSegmentBean == null )
			m_hostcredsSegmentBean = new HashMap();
		
		hostcredsSegmentBean =  (EMCredsSegmentBean)m_hostcredsSegmentBean.get(m_osb_target);
		
		// Built once per target. The segment is put in edit mode for an osb_server target,
		// authenticated against host credentials, with preferred-set usage and only the HostCreds
		// type, then bound to a reference to the HostCreds set.
		if( hostcredsSegmentBean == null )
		{	
			ResourceBundle  bundle = null;
			bundle = NLSUtil.getBundle(OBMsg.class.getName(),request);
			try
	        {
				hostcredsSegmentBean = EMCredentialObjectFactory.createCredsSegmentBean("haOSBHostCreds");

				hostcredsSegmentBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);

				hostcredsSegmentBean.setStripeName("TARGETS");
				
				hostcredsSegmentBean.setTarget(m_osb_target,"osb_server");
				
				hostcredsSegmentBean.setActivity(EMCredentialObjectFactory.createDefaultActivity());

				hostcredsSegmentBean.setCredSetUsageType(EMCredentialService.CredSetType.Preferred);

				hostcredsSegmentBean.setAuthenticatingTargetType("host");

				String[] credTypes = new String[1];
				credTypes[0] = "HostCreds";

				hostcredsSegmentBean.setSupportedCredTypes(credTypes);

				hostcredsSegmentBean.setPasswordVerificationAllowed(true);
				hostcredsSegmentBean.setAlwaysSaveNewCred(true);

				hostcredsSegmentBean.setInstruction(bundle.getString("OS_CREDENTIALS"));
			    hostcredsSegmentBean.setTitle(bundle.getString("HOST_CREDENTIALS"));
	       
				hostcredsSegmentBean.applyInputSettings();

				// After applyInputSettings, a fresh default activity replaces the first one and is
				// also given to the credential reference, so the segment and its reference share
				// it.
				EMActivity activity =  EMCredentialObjectFactory.createDefaultActivity();

		

				hostcredsSegmentBean.setActivity(activity);
				EMCredsExtraInfo extraInfo = EMCredentialObjectFactory.createEMCredsExtraInfo(new HashMap());

				EMCredentialReferenceForCredSet credRefForCredSet = EMCredentialObjectFactory.createCredentialReferenceUsingSetName("osb_server","HostCreds", extraInfo, activity);

				hostcredsSegmentBean.setCredentialReference(credRefForCredSet, EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);

				m_hostcredsSegmentBean.put(m_osb_target,hostcredsSegmentBean);
				
	        }
			catch ( EMCredentialException e )
	        {
				// On failure the error is recorded and nothing is cached, so the partly built bean
				// or null is returned and the next call builds it again.
				handleCredsException(e);
	        }
		}
			
		return hostcredsSegmentBean;
	}

	public EMCredsSegmentBean getOsbCredsSegmentBean(HttpServletRequest request)
	{
		EMCredsSegmentBean osbcredsSegmentBean = null;

		if( m_osb_target == null )
			return null; 
		
		if ( m_osbcredsSegmentBean == null )
			m_osbcredsSegmentBean = new HashMap();

		osbcredsSegmentBean = (EMCredsSegmentBean)m_osbcredsSegmentBean.get(m_osb_target);
		
		if( osbcredsSegmentBean == null )
		{
			ResourceBundle  bundle = null;
			bundle = NLSUtil.getBundle(OBMsg.class.getName(),request);
			try
	        {
				// Mirrors the host segment, but uses the OSBCreds type, authenticates against the
				// osb_server target type and sets no preferred-set usage type.
				osbcredsSegmentBean = EMCredentialObjectFactory.createCredsSegmentBean("haOSBCreds");

				osbcredsSegmentBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);

				osbcredsSegmentBean.setStripeName("TARGETS");

				osbcredsSegmentBean.setTarget(m_osb_target, "osb_server");

				osbcredsSegmentBean.setActivity(EMCredentialObjectFactory.createDefaultActivity());

				osbcredsSegmentBean.setAuthenticatingTargetType("osb_server");

				String[] credTypes = new String[1];
				credTypes[0] = "OSBCreds";

				osbcredsSegmentBean.setSupportedCredTypes(credTypes);

				osbcredsSegmentBean.setPasswordVerificationAllowed(true);
				osbcredsSegmentBean.setAlwaysSaveNewCred(true);

				osbcredsSegmentBean.setInstruction(bundle.getString("OSB_CREDENTIALS_TEXT"));
				osbcredsSegmentBean.setTitle(bundle.getString("OSB_CREDENTIALS"));
				osbcredsSegmentBean.applyInputSettings();

				EMActivity activity =  EMCredentialObjectFactory.createDefaultActivity();

				osbcredsSegmentBean.setActivity(activity);
				EMCredsExtraInfo extraInfo = EMCredentialObjectFactory.createEMCredsExtraInfo(new HashMap());

				EMCredentialReferenceForCredSet credRefForCredSet = EMCredentialObjectFactory.createCredentialReferenceUsingSetName("osb_server","OSBCreds", extraInfo, activity);

				osbcredsSegmentBean.setCredentialReference(credRefForCredSet, EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);

				if ( m_osb_target != null )
					m_osbcredsSegmentBean.put(m_osb_target, osbcredsSegmentBean);
	        }
			catch ( EMCredentialException e )
	        {
				handleCredsException(e);
	        }
		}
					
		return osbcredsSegmentBean;
	}

	/**
	 * Always records the message but logs only codes other than PrefCredNoSet, so an unset
	 * preferred credential stays out of the log yet still shows in getError.
	 */
	public void handleCredsException(EMCredentialException e)
	{
		m_error = e.toString();
		if(e.getErrorCode()!=EMCredentialException.ErrorCode.PrefCredNoSet)
		{
			m_error = e.toString();
            m_logger.error(e);
		}
	}
	/**
	 * Replaces the host segment for the current target; with a null target the bean is dropped,
	 * though the map is still created.
	 */
	public void setHostCredsSegmentBean(EMCredsSegmentBean bean) 
	{
		if( m_hostcredsSegmentBean == null )
			m_hostcredsSegmentBean = new HashMap();

		if (m_osb_target != null) {
			m_hostcredsSegmentBean.put(m_osb_target, bean);
		}

	}

	public EMCredentialReference getHostCredRef() 
	{
		return getHostCredRef(true);	
	}
    
	/**
	 * With caching on, a stored reference for the target is returned first. Otherwise the
	 * reference is read from the target's host segment, passing refresh through, and stored if
	 * caching is on. Returns null when no segment exists or on a credential error, which goes to
	 * m_error.
	 */
	public EMCredentialReference getHostCredRef(boolean refresh)
	{
		try 
		{
			EMCredentialReference hostCredRef = null;
			if( m_cacheCredRefs )
			{
				hostCredRef = (EMCredentialReference) m_savedHostRef.get(m_osb_target);
			}
		         	
			if(( hostCredRef == null )&&( m_hostcredsSegmentBean != null))
			{
				EMCredsSegmentBean hostcredsSegmentBean = (EMCredsSegmentBean)m_hostcredsSegmentBean.get(m_osb_target);

				if(hostcredsSegmentBean!=null)
				{
					hostCredRef =  hostcredsSegmentBean.getCredentialReference(refresh);
					if( m_cacheCredRefs )
						m_savedHostRef.put(m_osb_target, hostCredRef);
				}
			}
			return hostCredRef;
		} 
		catch (EMCredentialException e) 
		{
			m_error = e.toString();
		}
		return null;
	}

	public String getOsbTarget()
	{
		return m_osb_target;	
	}
	
	public void  setOsbTarget(String target)
	{
		m_osb_target = target;
	}

	public String getOsbUsername()
	{
		return getCredValue("OSBUserName"); 
	}

	public void  setOsbUsername(String username)
	{
	}
	
	public String getOsbPassword()
	{
		return getCredValue("OSBPassword"); 		
	}

	public void  setOsbPassword(String password)
	{
	}
	
	public void setHostTarget(String host_target)
	{
		m_host_target = host_target;
	}

	public String getHostTarget()
	{
		return m_host_target;	
	}
	
	// get cred value from model
	public String getCredValue(String type)
	{
		// Reads the attribute named by type from the refreshed OSB reference. A set-based
		// reference is first pointed at the current target so its credential resolves for that
		// target. Returns the empty string when there is no reference or on a credential error.
		String retval="";
		try
        {
	         EMCredentialReference credentialReference= getOsbCredRef(true);
	         if(credentialReference!=null)
	         {
	        	 if(credentialReference.getCredReferenceType()==EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET)
	        	 {
	        		 EMCredentialReferenceForCredSet refset =(EMCredentialReferenceForCredSet)credentialReference;
	        		 refset.setTargetName(m_osb_target);
	        	 }
	        	
	        	 EMCredential emc=credentialReference.getCredential();
	        	 retval = new String(emc.getAttributeValue(type));
	         }
        } 
		catch (EMCredentialException e)
        {
			handleCredsException(e);
        }
		
		return retval;
	}

	public void saveHostCreds(Connection conn, HttpServletRequest request)
	{
		saveHostCreds(conn, request, false);
	}
	
	/**
	 * Needs the host segment map, and logs and returns without it. A reference without a GUID is
	 * saved on conn through the security context's credential service and committed, while one
	 * that already has a GUID is not saved again. Either way its GUID is recorded for the target,
	 * and with f_saveref the reference is kept for getSavedHostCredRef.
	 */
	public void saveHostCreds(Connection conn, HttpServletRequest request, boolean f_saveref)
	{
		
		if (m_hostcredsSegmentBean == null) 
		{
			m_logger.error("saveHostCreds: m_hostcredsSegmentBean null");
			return;
		}
		
		try 
		{

			EMCredentialReference credentialReference = getHostCredRef(true);
			// A missing segment ends the save quietly; a failed read has already set m_error.
			if ( credentialReference == null ) 
			{
				return;
			}
			String refHostGUID = credentialReference.getReferenceGuid();

			if (refHostGUID == null) 
			{			
				EMCredentialService cs = EMSecurityContext.getSecurityContext().getCredentialService();
				refHostGUID = cs.saveCredentialReference(conn, credentialReference);
				conn.commit();
			}
			
			if (f_saveref) 
				m_savedHostRef.put(m_osb_target,credentialReference);
			
			if (m_refHostGUID == null)
			{
				m_refHostGUID = new HashMap();
			}
			m_refHostGUID.put(m_osb_target, refHostGUID);
			
		} 
		catch (EMCredentialException e) 
		{
			// Credential errors are kept for getError and not logged; SQL errors are logged and kept for getError.
			m_error = e.toString();
		} 
		catch (SQLException e) 
		{
            m_logger.error(e);
			m_error = e.toString();
		}
	}
	
	public EMCredentialReference getSavedHostCredRef() 
	{
		if (( m_savedHostRef == null )||( m_osb_target==null )) 
		{
			return null;
		}
		return (EMCredentialReference) m_savedHostRef.get(m_osb_target);
	}
	
	public EMCredentialReference getSavedOsbCredRef() 
	{
		if (( m_savedOSBRef == null )||( m_osb_target==null )) 
		{
			return null;
		}
		
		return (EMCredentialReference) m_savedOSBRef.get(m_osb_target);
	}
		
	public void saveOsbCreds(Connection conn, HttpServletRequest request )
	{
		saveOsbCreds(conn,request,false);
	}
	
	/**
	 * Same steps as saveHostCreds, using the OSB segment, saved-reference map and GUID store.
	 */
	public void saveOsbCreds(Connection conn, HttpServletRequest request, boolean f_saveref)
	{
		if (m_osbcredsSegmentBean == null) 
		{
			m_logger.error("saveOsbCreds: m_osbcredsSegmentBean null");
			return;
		}
		
		try 
		{
			EMCredentialReference credentialReference = getOsbCredRef(true);
			if (credentialReference == null) 
			{
				return;
			}
			
			String refOSBGUID = credentialReference.getReferenceGuid();
			
			if (refOSBGUID == null) 
			{
				EMCredentialService cs = EMSecurityContext.getSecurityContext().getCredentialService();
                refOSBGUID = cs.saveCredentialReference(conn, credentialReference);
				conn.commit(); 
			}
			
			if (f_saveref) 
			{
				m_savedOSBRef.put(m_osb_target,credentialReference);
			}
			
			if (m_refOSBGUID == null) 
			{
				m_refOSBGUID = new HashMap();
			}
			m_refOSBGUID.put(m_osb_target, refOSBGUID);
			
		} 
		catch (EMCredentialException e) 
		{
			m_error = e.toString();
		} 
		catch (SQLException e) 
		{
            m_logger.error(e);
			m_error = e.toString();
		}
	}

	public EMCredentialReference getOsbCredRef()
	{
		return getOsbCredRef(true);
	}
	
	/**
	 * Returns null without a segment map; otherwise it follows the same lookup order as
	 * getHostCredRef.
	 */
	public EMCredentialReference getOsbCredRef(boolean refresh)
	{
		if ( m_osbcredsSegmentBean != null) 
		{
			try 
			{
                EMCredentialReference osbCredRef = null;
				if( m_cacheCredRefs )
					osbCredRef = (EMCredentialReference) m_savedOSBRef.get(m_osb_target);
				
				if ( osbCredRef == null ) {

                    EMCredsSegmentBean osbcredsSegmentBean = (EMCredsSegmentBean)m_osbcredsSegmentBean.get(m_osb_target);

    				if (osbcredsSegmentBean != null) 
    				{   
    					osbCredRef = osbcredsSegmentBean.getCredentialReference(refresh); 
    					if( m_cacheCredRefs )
    						m_savedOSBRef.put(m_osb_target,osbCredRef);
    				}
				}
                return osbCredRef;
			} 
			catch (EMCredentialException e) 
			{
				m_error = e.toString();
			}
		}
		return null;
	}

	/**
	 * GUID from the last successful saveOsbCreds for the current target, or null.
	 */
	public String getOSBGUID()
	{
		if ( m_refOSBGUID != null && m_osb_target != null  )
			return  (String) m_refOSBGUID.get(m_osb_target);
		return null;
	}

	/**
	 * Logs the whole message and returns the trimmed text after the first colon, so "Error: bad
	 * login" gives "bad login". A message without a colon, or null, is returned as is. Each call
	 * on a message with a colon logs it again.
	 */
	public String getError() 
	{
		if ((m_error != null) && (m_error.indexOf(":") != - 1)) 
		{
            m_logger.error(m_error);
			return m_error.substring(m_error.indexOf(":") + 1)
					.trim();
		}
		return m_error;
	}
	
	public void setError(String error) 
	{
		m_error=error;
	}

	public void setAuth(boolean auth)
	{
		f_auth = auth;
	}
	
	public boolean getAuth()
	{
		return f_auth;
	}
	
    /**
     * When on, the reference getters return the reference kept for the target instead of reading
     * the segment again; it is off by default.
     */
    public void cacheCredRefs(boolean cacheCredRefs)
    {
    	m_cacheCredRefs = cacheCredRefs;
    }
}
