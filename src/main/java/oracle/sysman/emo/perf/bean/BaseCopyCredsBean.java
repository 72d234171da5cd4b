package oracle.sysman.emo.perf.bean;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emo.util.DBJobObject;

public class BaseCopyCredsBean extends DBJobObject
{

	protected String 	m_destHostName = null;
	protected String 	m_destTarget = null;
	protected String 	m_srcTarget = null;
	
	private EMCredsSegmentBean m_destHostCredsBean = null;
	private EMCredsSegmentBean m_destDBCredsBean = null;
	private EMCredsSegmentBean m_srcHostCredsBean = null;
	
	/**
	 *	sessionKey for caching CredentialBean on a session (for DEST HOST)
	 */
	public static final String credsDestHostSegSessionKey ="BaseCopyCredHostDestSegBean";
	/**
	 *	id Reference for CredentialBean on a page
	 */
	public static final String DEST_HOST_CREDS_REF ="baseCopyHostDestCreds";

	/**
	 *	sessionKey for caching CredentialBean on a session (for SRC HOST)
	 */
	public static final String credsSrcHostSegSessionKey ="BaseCopyCredHostSrcSegBean";

	/**
	 *	id Reference for CredentialBean on a page
	 */
	public static final String SRC_HOST_CREDS_REF ="baseCopyHostSrcCreds";

	/**
	 *	sessionKey for caching CredentialBean on a session (for DEST DB)
	 */
	public static final String credsDestDbSegSessionKey ="BaseCopyCredDbDestSegBean";
	/**
	 *	id Reference for CredentialBean on a page
	 */
	public static final String DEST_DB_CREDS_REF ="baseCopyDbDestCreds";

	
	
	/**
	 * returns the session key for a given page 
	 * (multiple opened page can have different cred seg so differentiate them)
	 * target and type information is used as exclusive key. 
	 */
	protected static String getKey( HttpServletRequest request, String defKey)
	{
		String target = request.getParameter("target");
		String type = request.getParameter("type");
		
		// The key is the prefix followed by the raw "target" and "type" request parameters, so
		// each target/type pair gets its own cached segment bean. A missing parameter is appended
		// as the text "null", so requests without them all share one key.
		return defKey + target + type;
	}

	/**
	 * To get DestCreds bean (on PAGE) in session
	 */
	public  EMCredsSegmentBean getDestHostCredsBean(HttpServletRequest request) throws EMCredentialException  {
		HttpSession session=request.getSession();
		String key = getKey( request, credsDestHostSegSessionKey );

		// The bean is resolved once per instance. Later calls return the cached field even if the
		// request's target or type has changed, so the session key is only consulted on the first
		// call.
		if(m_destHostCredsBean==null){
			//try to get from session level
			m_destHostCredsBean=(EMCredsSegmentBean)session.getAttribute(key);
			if(m_destHostCredsBean==null){
				//not on session , create it
				m_destHostCredsBean=EMCredentialObjectFactory.createCredsSegmentBean(
						BaseCopyCredsBean.DEST_HOST_CREDS_REF);
				m_destHostCredsBean.setStripeName("TARGETS");
				// Settings are applied only when the bean is first created. A bean found in the
				// session keeps whatever settings it was stored with.
				m_destHostCredsBean.setAlwaysSaveNewCred(true);
				m_destHostCredsBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
				m_destHostCredsBean.setSearchByCredSet(true);
				m_destHostCredsBean.setSearchByCredName(true);
				m_destHostCredsBean.setNewCredAllowed(true);
				m_destHostCredsBean.setNewCredNamePrefix("DH_");   // prefix for named creds
				m_destHostCredsBean.setAuthenticatingTargetType("host");
				// The target is bound only when a target type is known. Otherwise the segment is
				// left without a target.
				if(m_targetType!=null)
					m_destHostCredsBean.setTarget(m_destTarget, m_targetType);   

				EMActivity eMActivity = EMCredentialObjectFactory.createDefaultActivity();
				m_destHostCredsBean.setActivity(eMActivity);
				// applyInputSettings runs after every setter so that the configured stripe, mode,
				// prefix and target all take effect before the bean is cached in the session.
				m_destHostCredsBean.applyInputSettings();
				session.setAttribute(key, m_destHostCredsBean);

			}
		}

		return m_destHostCredsBean;
	}



	/**
	 * To get SrcCreds bean (on PAGE) in session
	 */
	public  EMCredsSegmentBean getSrcHostCredsBean(HttpServletRequest request) throws EMCredentialException  {
		HttpSession session=request.getSession();
		String key = getKey( request, credsSrcHostSegSessionKey );

		if(m_srcHostCredsBean==null){
			//try to get from session level
			m_srcHostCredsBean=(EMCredsSegmentBean)session.getAttribute(key);
			if(m_srcHostCredsBean==null){
				//not on session , create it
				m_srcHostCredsBean=EMCredentialObjectFactory.createCredsSegmentBean(
						BaseCopyCredsBean.SRC_HOST_CREDS_REF);
				m_srcHostCredsBean.setStripeName("TARGETS");
				m_srcHostCredsBean.setAlwaysSaveNewCred(true);
				m_srcHostCredsBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
				m_srcHostCredsBean.setSearchByCredSet(true);
				m_srcHostCredsBean.setSearchByCredName(true);
				m_srcHostCredsBean.setNewCredAllowed(true);
				// Uses a different new-credential name prefix from the destination host segment
				// ("DH_"), so names created from the two segments stay apart.
				m_srcHostCredsBean.setNewCredNamePrefix("SH_");   // prefix for named creds
				m_srcHostCredsBean.setAuthenticatingTargetType("host");
				if(m_targetType!=null)
					m_srcHostCredsBean.setTarget(m_srcTarget, m_targetType);

				EMActivity eMActivity = EMCredentialObjectFactory.createDefaultActivity();
				m_srcHostCredsBean.setActivity(eMActivity);
				m_srcHostCredsBean.applyInputSettings();
				session.setAttribute(key, m_srcHostCredsBean);

			}
		}

		return m_srcHostCredsBean;
	}
	
	
	
	
	
	
	/**
	 * To get DestCreds (DB ) bean (on PAGE) in session
	 */
	public  EMCredsSegmentBean getDestDbCredsBean(HttpServletRequest request) throws EMCredentialException  {
		HttpSession session=request.getSession();
		String key = getKey( request, credsDestDbSegSessionKey );

		if(m_destDBCredsBean==null){
			//try to get from session level
			m_destDBCredsBean=(EMCredsSegmentBean)session.getAttribute(key);
			if(m_destDBCredsBean==null){
				//not on session , create it
				m_destDBCredsBean=EMCredentialObjectFactory.createCredsSegmentBean(
						BaseCopyCredsBean.DEST_DB_CREDS_REF);
				m_destDBCredsBean.setStripeName("TARGETS");
				m_destDBCredsBean.setAlwaysSaveNewCred(true);
				m_destDBCredsBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
				m_destDBCredsBean.setSearchByCredSet(true);
				m_destDBCredsBean.setSearchByCredName(true);
				m_destDBCredsBean.setNewCredAllowed(true);
				// This segment authenticates against a database target rather than a host. Unlike
				// the host segments, it sets no name prefix for new credentials.
				m_destDBCredsBean.setAuthenticatingTargetType("oracle_database");
				
				// Also requires a destination target, so setTarget is never called with a null
				// target name here.
				if(m_destTarget!=null && m_targetType!=null)
					m_destDBCredsBean.setTarget(m_destTarget, m_targetType);

				EMActivity eMActivity = EMCredentialObjectFactory.createDefaultActivity();
				m_destDBCredsBean.setActivity(eMActivity);
				m_destDBCredsBean.applyInputSettings();
				session.setAttribute(key, m_destDBCredsBean);

			}
		}

		return m_destDBCredsBean;
	}
	
	
	
}
