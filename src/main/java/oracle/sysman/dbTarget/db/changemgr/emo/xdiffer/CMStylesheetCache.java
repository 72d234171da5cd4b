package oracle.sysman.dbTarget.db.changemgr.emo.xdiffer;

import java.net.URL;
import java.util.HashMap;

import javax.servlet.ServletContext;

import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.CMXMLUtils;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.CMXSLUtils;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XSLProcessor;
import oracle.xml.parser.v2.XSLStylesheet;

/*------------------------------------------------------------------------------*/
/**
 * CMStylesheetCache
 * Provide XSL file management for view definition difference report generation
 **/
public class CMStylesheetCache
{
	public static final String S_CMKUROLE = "cmkurole.xsl";
	public static final String S_CMKUSYN = "cmkusyn.xsl";
	public static final String S_CMKUTABLE = "cmkutable.xsl";
	public static final String S_CMKUUSER = "cmkuuser.xsl";
	public static final String S_CMKUTRIG = "cmkutrig.xsl";
	public static final String S_CMKUPROC = "cmkuproc.xsl";
	public static final String S_CMKUTBLSPC = "cmkutblspc.xsl";
	public static final String S_CMKUMVIEW = "cmkumview.xsl";
	public static final String S_CMKUVIEW = "cmkuview.xsl";
	public static final String S_CMKUPROFIL = "cmkuprofil.xsl";
	public static final String S_CMKUROLLBK = "cmkurollbk.xsl";
    public static final String S_CM_MVIEW_LOG = "cmkumviewl.xsl";
	
	public static final String S_CMKUUDT = "cmkufull.xsl";

	public static final String CMXSL = "cmxsl";
	    
	private ServletContext m_svltCtx;

	private String	m_xslRoot	= null;
		
	private HashMap	m_xslCache;
	private HashMap	m_xslURLCache;

	public void setXslPath(String r)
	{
		m_xslRoot = r;
	}

    /**
     * The servlet context decides where stylesheets are loaded from; a null context means the file
     * path set by setXslPath is used.
     */
    public CMStylesheetCache(ServletContext svltCtx)
    {
        m_svltCtx = svltCtx;

		m_xslCache = new HashMap();
        m_xslURLCache = new HashMap();
    }

    /**
    * Purpose: get XSL Stylesheet and set for XSL Transformation.
    * Parameters:
    * @ param processor : XSLProcessor to perform transformation
             params      : additional parameters for transformation
             otype       : object type
	* base URL to be set for relative path
	*
    * @requires NullPointerException : processor === null
    * @effects Get the stylesheet by type
              Set it to processor
			  save in cache the XMLDocument and URL before
    *
    * @return The XSL Stylesheet object
    */
    public XSLStylesheet getCMXSLStylesheet(XSLProcessor processor, CMXSLParameter[] params, int otype)
    throws  NullPointerException
    {
        // Stylesheets are cached per object type after their first parse; a failed parse is not
        // cached, so it is attempted again on the next call.
        if( processor == null )
        {
            throw new NullPointerException();
        }
        XMLDocument xsldoc = null;
        
		Integer key = new Integer(otype);
		if (null != m_xslCache)
            xsldoc = (XMLDocument)(m_xslCache.get(key));
        
		if(xsldoc == null)
            xsldoc = newXSLDocAndSaveInCache(otype);

        // The base URL is the stylesheet's own location, so relative includes and imports inside
        // the XSL resolve next to it.
        URL xslURL = (URL)m_xslURLCache.get(key);

        try
        {
            processor.setBaseURL(xslURL);
            processor.showWarnings(true);

            if (params != null)
            {
	            int size = params.length;
		        for (int i = 0; i < size; i++)
			    {
				    CMXSLParameter p = params[i];
					if (null != p)
						processor.setParam("", p.getName(), p.getValue());
                }
            }
            // If loading failed, xsldoc is null, and the exception this raises is caught below, so
            // the method returns null.
            return processor.newXSLStylesheet(xsldoc);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    /**
   	* Purpose: create a newXSLDocument and save it in the cache
   	* Parameters: otype : object type
   	* @effects Retrieve the stylesheet by type,
            build a XMLDocument and save it, the stylesheet URL to cache
   	*/
	private XMLDocument newXSLDocAndSaveInCache(int otype)
	{
        URL xslURL = null;
		if (null == m_svltCtx)
		{
			// m_xslRoot is joined to the file name without a separator, so the path must end with
			// one; if setXslPath was never called, the string "null" is prefixed.
			String xslfile = m_xslRoot + getStylesheetName(otype);
			xslURL = CMXMLUtils.createURL(xslfile);
		}
		else
			xslURL = CMXMLUtils.getResource(m_svltCtx,
											CMXSLUtils.WEBAPPS_XSL_PATH + CMXSLUtils.FILE_SEPARATER + getStylesheetName(otype));
        try
        {
            DOMParser parser = new DOMParser();
            // Whitespace-only text in the stylesheet is dropped while parsing.
            parser.setPreserveWhitespace(false);
            parser.parse(xslURL);
            XMLDocument xsldoc = parser.getDocument();

            m_xslCache.put(new Integer(otype), xsldoc);
            m_xslURLCache.put(new Integer(otype), xslURL);
            return xsldoc;
        }
        catch(Throwable t)
        {
            t.printStackTrace();
            return null;
        }
	}

	/**
   	* Purpose: get Stylesheet name by object type
   	* Parameters: typecode : object type
   	* @effects Retrieve the stylesheet by type
   	* @return Stylesheet name with a certain type
	**/
	public static String getCMStylesheetName(int typecode)
	{
		// Type codes 5 to 8 share a stylesheet; codes outside 0 to 19 give null.
		if (0 == typecode)          // table
            return S_CMKUTABLE;
		else if (1 == typecode)     // index
			return "cmkuindex.xsl";
		else if (2 == typecode)     // view
            return S_CMKUVIEW;
		else if (3 == typecode)     // trigger
            return S_CMKUTRIG;
		else if (4 == typecode)     // synonym
            return S_CMKUSYN;
		else if (7 == typecode ||
				8 == typecode ||
				5 == typecode ||
				6 == typecode)      // stored procedures, functions and packages
            return S_CMKUPROC;
		else if (9 == typecode)     // sequence
            return "cmkuseq.xsl";
		else if (10 == typecode)    // database link
            return "cmkudblink.xsl";
		else if (11 == typecode)    // materialized view
            return S_CMKUMVIEW;
        else if (12 == typecode)    // materialized view log
            return S_CM_MVIEW_LOG;
		else if (13 == typecode)    // cluster
            return "cmkuclus.xsl";
		else if (14 == typecode)    // tablespace
            return S_CMKUTBLSPC;
		else if (15 == typecode)    // rollback segment
            return S_CMKUROLLBK;
		else if (16 == typecode)    // user
            return S_CMKUUSER;
		else if (17 == typecode)    // role
            return S_CMKUROLE;
		else if (18 == typecode)    // profile
            return S_CMKUPROFIL;
		else if (19 == typecode)    // user-defined type
			return S_CMKUUDT;
		else
			return null;
				
	}

	/**
   	* Purpose: get Stylesheet name by object type
   	* Parameters: typecode : object type
   	* @effects Retrieve the stylesheet by type
   	* @return Stylesheet name with a certain type
	**/
	public String getStylesheetName(int typecode)
	{
		if (null == m_svltCtx)
			return getCMStylesheetName(typecode);
		else
			return CMXSL + CMXSLUtils.FILE_SEPARATER + getCMStylesheetName(typecode);
	}
}
