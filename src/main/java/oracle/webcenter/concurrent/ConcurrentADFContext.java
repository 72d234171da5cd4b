/*
 * Builds an ADF context for work done off the request thread, starting from a caller's context.
 * The application scope is the caller's own map object, while session and request scope entries
 * present at construction are put into new maps. createScope answers the three standard scope
 * names from these fields and leaves every other name to ADFContext. The environment is a
 * LocalEnvironment snapshot of the caller's servlet context, request, response and request
 * details, taken once in the constructor. Redirect and dispatch are unsupported on it.
 */
package oracle.webcenter.concurrent;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import oracle.adf.share.ADFContext;
import oracle.adf.share.Environment;
import oracle.adf.share.HashMapScopeAdapter;
import oracle.adf.share.logging.ADFLogger;

/**
 * ADF context for work done outside the request thread. It shares the caller's application
 * scope, holds copies of the caller's session and request scopes, and keeps a snapshot of the
 * caller's environment (servlet context, request and response objects and request details).
 */
public class ConcurrentADFContext extends ADFContext
{
    private Map<String, Object> mApplicationScope;
    private Map<String, Object> mSessionScope;
    private Map<String, Object> mRequestScope;
    private Environment mEnv;

    private boolean mScopePrinted = false;    
    private static ADFLogger slogger = ADFLogger.createADFLogger(ConcurrentADFContext.class);

 
    /**
     * @param caller the context to copy
     */
    public ConcurrentADFContext(ADFContext caller)
    {        
        // All four values are read from the caller before any field is set, so the caller must not
        // be null.
        final Environment e = caller.getEnvironment();
        final Map appScope = caller.getApplicationScope();
        final Map sesnScope = caller.getSessionScope();
        final Map reqScope = caller.getRequestScope();
        
        mEnv = new LocalEnvironment(e);
        
        // The application scope is held by reference, so writes made through
        // createScope("applicationScope") land in the caller's map.
        mApplicationScope = appScope;
        putApplicationScopeMap(mApplicationScope);
        
        // Session entries are put into a new map, so entries added or removed later on either side
        // do not show up in the other map. The value objects themselves are shared, not copied.
        mSessionScope = new HashMapScopeAdapter("sessionScope", new HashMap());
        mSessionScope.putAll(sesnScope);
 
        mRequestScope = new HashMapScopeAdapter("requestScope", new HashMap());
        mRequestScope.putAll(reqScope);
    }

    /**
     * setEnvironment replaces the snapshot, and loadEnvironment returns whatever is current, which
     * starts as the LocalEnvironment built in the constructor.
     */
    protected void setEnvironment(final Environment env)
    {
        mEnv = env;
    }

    protected Environment loadEnvironment()
    {
        return mEnv;
    }

    public int getContextType() { return 2; }

    /**
     * @return true.
     */
    public boolean isHttpContext() { return true; }


    /**
     * Returns the same map object on every call for the three standard names. For example,
     * "requestScope" always yields the copied request map, and any other name falls through to
     * ADFContext.createScope.
     */
    public Map createScope(final String name)
    {
        if ("applicationScope".equals(name))
        {
            return mApplicationScope;
        }
        else if ("sessionScope".equals(name))
        {
            return mSessionScope;
        }
        else if ("requestScope".equals(name))
        {
            return mRequestScope;
        }

        return super.createScope(name);
    }
    
    /**
     * To allow common data to be supplied use this to determine the context keys.
     */
    protected Object getApplicationScopekey() 
    {
        // The class object is the key, so every ConcurrentADFContext uses the same key. The
        // fine-level message is logged at most once per instance, because mScopePrinted belongs to
        // the instance.
        Object key = ConcurrentADFContext.class;
        if (!mScopePrinted && slogger.isFine()) {
            slogger.fine("Using getClass for ApplicationScope key " + key);
            mScopePrinted = true;
        }
        return key;
    }      

    class LocalEnvironment extends Environment
    {       
        /**
         * Copies values once, and reads request details only when the request object is non-null.
         * Any exception stops the copying at that point and leaves the remaining fields null, and
         * it is only logged at finest level. A null e, for instance, fails at e.getContext() and
         * leaves every field null.
         */
        public LocalEnvironment(Environment e) {
                
            try {
                mContext = e.getContext();
                mRequest = e.getRequest();
                mResponse = e.getResponse();
                if (mRequest != null) {
                    mRequestLocale = e.getRequestLocale();
                    mRequestServletContextPath = e.getRequestServletPath();
                    mRequestPathInfo = e.getRequestPathInfo();
                    mRequestContextPath = e.getRequestContextPath();
                    mRequestURI = e.getRequestURI();
                    mRequestCharacterEncoding = e.getRequestCharacterEncoding();
                    mRequestParameterMap = e.getRequestParameterMap();
                }
            } catch (Exception ex) {
                ConcurrentADFContext.slogger.
                    finest(LocalEnvironment.class.getName(), "<init>", 
                           "exception getting environment details, assuming running in a " +
                           "non-request thread, and therefore ok");
            }
        }

        public Object getRequest() { return mRequest; }

        public Object getResponse() { return mResponse; }

        public Object getContext() { return mContext; }

        public Locale getRequestLocale() { return mRequestLocale; }

        public String getRequestServletPath() { return mRequestServletContextPath; }
        
        public String getRequestPathInfo() { return mRequestPathInfo; }

        /**
         * Encodes through HttpServletResponse.encodeURL on the captured response. For any other
         * response type, or none, the result is null rather than the input URL.
         */
        public String encodeResourceURL(final String url) 
        {
            if (mResponse != null && mResponse instanceof HttpServletResponse) 
            {
                final HttpServletResponse servletResponse = (HttpServletResponse)mResponse;
                return servletResponse.encodeURL(url);
            }
            return null;
        }

        /**
         * Both redirect and dispatch always throw UnsupportedOperationException on this snapshot.
         */
        public void redirect(final String url) 
        {
            throw new UnsupportedOperationException();
        }

        public void dispatch(final String url) 
        {
            throw new UnsupportedOperationException();
        }
        
        public String getRequestContextPath() { return mRequestContextPath; }

        public String getRequestURI() { return mRequestURI; }

        public String getRequestCharacterEncoding() { return mRequestCharacterEncoding; }

        /**
         * Changes only the stored string; the captured request object is left untouched.
         */
        public void setRequestCharacterEncoding(String encoding) 
        {
          mRequestCharacterEncoding = encoding;
        }

        public Map getRequestParameterMap() { return mRequestParameterMap; }
        
        private Object mRequest;
        private Object mResponse;
        private Object mContext;

        private Locale mRequestLocale;
        private String mRequestServletContextPath;
        private String mRequestPathInfo;
        private String mRequestContextPath;
        private String mRequestURI;
        private String mRequestCharacterEncoding;
        /**
         * Map&lt;String,String[]&gt; of query string parameters 
         */
        private Map mRequestParameterMap;
    };
}
