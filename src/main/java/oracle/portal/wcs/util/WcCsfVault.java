/*
 * Stores and reads string parameters in a credential store that a static initializer looks up once
 * from the JPS context and that all instances share. Writes and reads each go through a privileged
 * action run by AccessController.doPrivileged. A store action resets the credential under the map
 * and key, then persists the store. A fetch action leaves the value in a field that getParameter
 * reads after the privileged call returns. The instance id goes into keys built by createKey, and
 * the getter methods split such keys back into their parts.
 */
package oracle.portal.wcs.util;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.security.AccessController;
import java.security.PrivilegedExceptionAction;

import oracle.portal.wcs.util.log.Logger;
import oracle.security.jps.JpsContext;
import oracle.security.jps.JpsContextFactory;
import oracle.security.jps.JpsException;
import oracle.security.jps.service.credstore.CredStoreException;
import oracle.security.jps.service.credstore.CredentialExpiredException;
import oracle.security.jps.service.credstore.CredentialFactory;
import oracle.security.jps.service.credstore.CredentialInvalidException;
import oracle.security.jps.service.credstore.CredentialMap;
import oracle.security.jps.service.credstore.CredentialStore;
import oracle.security.jps.service.credstore.GenericCredential;

public class WcCsfVault
{
    /**
     * Per-instance id that createKey places as the first key segment and getClipId parses back as
     * an int.
     */
    private String m_szId = null;
    /**
     * Shared by every instance; it stays null if the static lookup below fails, and the actions
     * are then built with a null store.
     */
    private static CredentialStore m_credStore = null;
    
    /**
     * Indexes are counted after split; index 0 is the empty string before the leading KEY_SEP.
     */
    private static final int CLIP_KEY_INDEX = 1;
    private static final int URL_KEY_INDEX = 2;
    private static final int PARAM_KEY_INDEX = 3;
    
    protected static final String KEY_SEP = "_@@_";
    
    static
    {
        try
        {
            JpsContextFactory ctxFactory = JpsContextFactory.getContextFactory();
            JpsContext ctx = ctxFactory.getContext();
            m_credStore = (CredentialStore)ctx.getServiceInstance(CredentialStore.class);            
        }
        catch (JpsException jpsE)
        {
            // Only the message is logged and the class still loads, so the failure surfaces later
            // when a put or get is called.
            Logger.instance.log("WcCsfVault JpsException in static block (credential store not initialized): "+jpsE.getMessage());
        }                               
    }

    /**
     * Only records the id; nothing here touches the credential store.
     */
    public WcCsfVault(String szId)
    throws JpsException
    {
        m_szId = szId;
    }
    
    public static CredentialStore getStore()
    throws Exception
    {
        return m_credStore;
    }
    
    
    public void putParameter(String mapName, String credKey, String credObj)
    throws Exception
    {
        try
        {
            Logger.instance.log("TRACE" , "wc csf: WcCsfVault.putParameter: START:  map: "+mapName+" key: "+credKey);
            
            StoreCredentialAction sca = new StoreCredentialAction( m_credStore, mapName, credKey, credObj);
            Logger.instance.log("TRACE" , "wc csf: WcCsfVault.putParameter: CREATED ACTION:  map: "+mapName+" key: "+credKey);

            // A checked exception thrown by run reaches this catch wrapped in a
            // PrivilegedActionException.
            AccessController.doPrivileged(sca);
            Logger.instance.log("TRACE" , "wc csf: WcCsfVault.putParameter: DID THE PRIVILIGED:  map: "+mapName+" key: "+credKey);
        }
        catch (Exception e)
        {
            Logger.instance.log("WC CSF WcCsfVault.putParameter -> Exception: "+e.getMessage());
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw, true);
            e.printStackTrace(pw);pw.flush();
            sw.flush();
            Logger.instance.log("WC CSF WcCsfVault.putParameter -> stackTrace: "+sw.toString());
            // The exception is logged with its stack trace and rethrown unchanged, so callers
            // still see the failure.
            throw e;
        }
    }
    
    
    public String getParameter(String mapName, String credKey)
    throws Exception
    {
        String ret = null;
        try
        {
            Logger.instance.log("TRACE" , "wc csf: WcCsfVault.getParameter: START:  map: "+mapName+" key: "+credKey);
            FetchCredentialAction fca = new FetchCredentialAction(m_credStore, mapName, credKey);
            Logger.instance.log("TRACE" , "wc csf: WcCsfVault.getParameter: CREATED ACTION:  map: "+mapName+" key: "+credKey);
            // run returns null, so the result is read from the action object rather than from this
            // call.
            AccessController.doPrivileged(fca);
            Logger.instance.log("TRACE" , "wc csf: WcCsfVault.getParameter: DID THE PRIVILEGED:  map: "+mapName+" key: "+credKey);
            // This is null when the store holds no credential under the map and key.
            Object genCred = fca.getCredential();
            if (genCred != null)
            {
                // Both null and non-null values come back as strings through toString; a missing
                // entry yields null.
                ret = genCred.toString();
            }
            // Only "****" or null is logged, so the value itself never reaches the log.
            Logger.instance.log("TRACE" , "wc csf: WcCsfVault.getParameter: GOT CRED and converted to string: ["+(ret == null ? null : "****")+"]");
        }
        catch (Exception e)
        {
            Logger.instance.log("WC CSF WcCsfVault.getParameter -> Exception: "+e.getMessage());
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw, true);
            e.printStackTrace(pw);pw.flush();
            sw.flush();
            Logger.instance.log("WC CSF WcCsfVault.getParameter -> stackTrace: "+sw.toString());
            
            throw e;
        }
        
        return ret;
    }    
    
    
    private class FetchCredentialAction
        implements PrivilegedExceptionAction
    {
        private CredentialStore mCSFCredStore;
        private String mMapName;
        private String mCredKey;
        
        /**
         * This field is written by run and is null until a credential is found.
         */
        private Object mCredObj;
        
        public FetchCredentialAction(CredentialStore credStore, String mapName, String key)
        {
            this.mMapName = mapName;
            this.mCredKey = key;
            this.mCSFCredStore = credStore;
        }
    
        public Object run() throws CredentialExpiredException, CredStoreException
        {
            Logger.instance.log("TRACE" , "wc csf: fetch->get cred, map: "+this.mMapName+" key: "+this.mCredKey);

            // The cast fails with ClassCastException if the entry is not a GenericCredential.
            GenericCredential genCred = (GenericCredential)this.mCSFCredStore.getCredential(this.mMapName, this.mCredKey);
            Logger.instance.log("TRACE" , "wc csf: fetch->got the cred, map: "+this.mMapName+" key: "+this.mCredKey);
            
            if (genCred != null)
            {
                Logger.instance.log("TRACE" , "wc csf: fetch->gen cred not null");
                this.mCredObj = genCred.getCredential();
            }

            return null;
        }
        
        public Object getCredential()
        {
            Logger.instance.log("TRACE" , "wc csf: fetch->getCred returning obj");
            
            return this.mCredObj;
        }
    }

    /**
     * The credential object is wrapped as a GenericCredential, replacing any entry under the same
     * map and key.
     */
    public class StoreCredentialAction
        implements PrivilegedExceptionAction
    {
        private String mMapName;
        private String mCredKey;
        private Object mCredObj;
        private CredentialStore mCSFCredStore;

        public StoreCredentialAction(CredentialStore credStore, String mapName, String key, Object cred)
        {
            this.mMapName = mapName;
            this.mCredKey = key;
            this.mCredObj = cred;
            this.mCSFCredStore = credStore;
        }

        public Object run()
        	throws CredentialInvalidException, CredStoreException
        {
            GenericCredential cred = CredentialFactory.newGenericCredential(mCredObj);
            this.mCSFCredStore.resetCredential(this.mMapName, this.mCredKey, cred);
            
            // Runs after resetCredential so the reset entry is the one persisted.
            this.mCSFCredStore.persist();

            return null;
        }
    }    

    public static CredentialMap newParameterCredMap()
        throws JpsException, CredStoreException
        {
            return CredentialFactory.newCredentialMap();
        }

    
    /* key layout: KEY_SEP id KEY_SEP urlIndex KEY_SEP paramName */
    public String createKey( int urlIndex, String paramName)
    {
        String ret = null;
        
        // For id "7", urlIndex 2 and paramName "user", this gives "_@@_7_@@_2_@@_user".
        ret = new StringBuffer().append( KEY_SEP).append(this.m_szId).append(KEY_SEP).append(urlIndex).append(KEY_SEP).append(paramName).toString();
        
        return ret;
    }
        
    public int getClipId(String key)
    {
        String[] sA = key.split(KEY_SEP);
        return Integer.parseInt(sA[CLIP_KEY_INDEX]);
    }        
    public int getUrlIndex(String key)
    {
        String[] sA = key.split(KEY_SEP);
        return Integer.parseInt(sA[URL_KEY_INDEX]);

    }        
    /**
     * With an empty paramName, split drops the trailing empty string and index 3 throws
     * ArrayIndexOutOfBoundsException; a paramName containing KEY_SEP returns only its first piece.
     */
    public String getParamName(String key)
    {
        String[] sA = key.split(KEY_SEP);
        return sA[PARAM_KEY_INDEX];
    }
   
    
    
}
