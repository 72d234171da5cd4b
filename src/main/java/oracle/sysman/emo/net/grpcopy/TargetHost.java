/*
 * Holds per-host settings for one target host: name, OS, a file location, a TNS admin location, a
 * file separator and a credential GUID. Most members are plain accessors. getCredName resolves the
 * GUID through the credential service to a username. The credentials-set flag and the status image
 * both depend only on whether the GUID is non-null, so setting the GUID changes all three results
 * at once.
 */
package oracle.sysman.emo.net.grpcopy;

import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

public class TargetHost
{
	private String m_hostName	= null;
        private String m_osName         = null;
	/**
	 * Starts as an empty string, unlike the other fields, so getFileLoc returns "" rather than
	 * null until it is set.
	 */
	private String m_fileLoc    = "";
        private String m_credGuid       = null;
    private String  m_tnsAdminLoc;

	private String    m_fileSeparator = null;

	/**
	 * @param hName The m_hostName to set.
	 */
	public void setHostName(String hName)
	{
		m_hostName = hName;
	}

	/**
	 * @return Returns the m_hostName.
	 */
	public String getHostName()
	{
		return m_hostName;
	}

	/**
	 * @param osName The m_osName to set.
	 */
	public void setOsName(String osName)
	{
		m_osName = osName;
	}

	/**
	 * @return Returns the m_osName.
	 */
	public String getOsName()
	{
		return m_osName;
	}

	/**
	 * @param credGuid The m_credGuid to set.
	 */
	public void setCredGuid(String credGuid)
	{
		m_credGuid = credGuid;
	}

	/**
	 * @return Returns the m_credGuid.
	 */
	public String getCredGuid()
	{
		return m_credGuid;
	}

	/**
	 * @return Returns the m_fileSeparator.
	 */
	public String getFileSeparator()
	{
		return m_fileSeparator;
	}

	/**
	 * @param fs The m_fileSeparator to set.
	 */
	public void setFileSeparator(String fs)
	{
		m_fileSeparator = fs;
	}

        /**
         * Looks up the credential reference by GUID, then its credential, then that credential's
         * target username. Returns null if the GUID is unset, if no reference or credential is
         * found, or if the credential service throws EMCredentialException, which is swallowed.
         * Each call queries the credential service again; nothing is cached.
         */
        public String getCredName() 
        {
            EMSecurityContext.getSecurityContext();
            EMCredentialService cs = EMSecurityContext.getCredentialService();
            EMCredentialReference   ref;
            EMCredential                cred;
            String                              uname = null;

            if ( getCredGuid() == null )
                return null;

            try
            {
                ref =   cs.getCredentialReference(getCredGuid());
                if (ref == null)
                    return null;
                cred    =   ref.getCredential();
                if ( cred == null )
                    return null;
                uname = cred.getTargetUsername();
            }
            catch (EMCredentialException e)
            {
            }

            return uname;
        }


	/**
	 * @param loc The m_fileLoc to set.
	 */
	public void setFileLoc(String loc)
	{
		m_fileLoc = loc;
	}

	/**
	 * @return Returns the m_fileLoc.
	 */
	public String getFileLoc()
	{
		return m_fileLoc;
	}
        
        public void setTnsAdminLoc(String loc)
        {
            this.m_tnsAdminLoc = loc;
        }
        
        public String getTnsAdminLoc()
        {
            return this.m_tnsAdminLoc;
        }

        /**
         * True exactly when a credential GUID has been set; an empty-string GUID still counts as
         * set.
         */
        public Boolean IsCredsSet()
        {
        	if(m_credGuid == null){
        		return new Boolean(false);
        	}else {
        		return new Boolean(true);
        	}
        }

        public String getWheatherCredsSetImage()
        {
        	if(m_credGuid == null){
        		return "/em/images/criticalind_status.gif";
        	}else {
        		return "/em/images/okind_status.gif";
        	}
        }
}
