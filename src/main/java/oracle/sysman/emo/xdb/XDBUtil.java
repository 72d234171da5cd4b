package oracle.sysman.emo.xdb;

import java.io.IOException;
import java.io.Reader;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import oracle.sysman.db.adm.util.SearchKeyUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.xdb.XDBConfigMsg;
import oracle.sysman.db.rsc.xdb.XDBConfigMsgID;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emo.adm.olap.util;
import oracle.sysman.emo.util.UIXDataSource;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 *
 * This class provides common utility functions.
 * All methods are static and this class cannot be
 * instantiated.
 *
 **/

public abstract class XDBUtil implements XDBConstants, XDBConfigMsgID
{
	private static final int XDBSCHEMA = 1;

    private static final int XDBRESOURCES = 2;
    
	/**
     *
     * Method to return the XDB's config page URL
     *
     * @param params XDBRequestParams object
     * @param event eventName
     *
	 * @return String the config page URL
     **/

    public static String getXDBConfigURL(XDBRequestParams params, String event)
    {
        return getURL(params, "/console/database/xdb/XDBConfig", event);
    }
    
	/**
     *
     * Method to build EM url
     *
     * @param params XDBRequestParams object
     * @param url the page path
     * @param event eventName
     *
	 * @return String the EM url
     **/
    
    public static String getURL(XDBRequestParams params, 
                                String url, 
                                String event)
    {
        StringBuffer buff = new StringBuffer();
        buff.append(params.getContextPath());
        buff.append(url);

        if (event != null)
        {
            buff.append("?event=");
            buff.append(event);
        }

        // Always appended as "&target=", so when event is null the URL carries "&" with no
        // preceding "?". Target and type are appended without URL encoding.
        buff.append("&target=");
        buff.append(params.getTarget()); // not encoded
        buff.append("&type=");
        buff.append(params.getTargetType());

        return buff.toString();
    }
    
	/**
     *
     * Method to add Breadcrumb links for XdbConfig pages
     *
     * @param params XDBRequestParams object
     * @param pageName the config pageURL 
     * @param vLinks  vector to store the links
	 * @return add breadcrumb links to the vector vLinks
     **/
    public static void addXDBConfigPageBreadCrumbs(XDBRequestParams params,
                            					   String pageName, 
                            					   Vector vLinks)
	{
	    ResourceBundle rb = ResourceBundle.getBundle
	                        (XDBConfigMsg.class.getName(), 
	                        	params.getLocale());
	    
	    Link xdbConfigLink = new Link();
	    xdbConfigLink.setName(rb.getString("XDBCONFIG_TITLE"));
	    xdbConfigLink.setText(rb.getString("XDBCONFIG_TITLE"));
	    xdbConfigLink.setDestination(getXDBConfigURL
	            (params, "xdbCfgReDisplay"));
	    vLinks.add(xdbConfigLink);
	    
	    Link pageLink = new Link();
	    // Only these four pages get a second crumb. Any other page name leaves just the config
	    // link.
	    if ("/database/xdb/config/mimeMappings".equals(pageName))
        {
	    	pageLink.setName(rb.getString("XDBCONFIG_MIMEMAPPINGS"));
	    	pageLink.setDestination("");
	    	pageLink.setText(rb.getString("XDBCONFIG_MIMEMAPPINGS"));
	    	vLinks.add(pageLink);
        }
	    else if ("/database/xdb/config/otherMappings".equals(pageName))
        {
	    	pageLink.setName(rb.getString("XDBCONFIG_OTHERMAPPINGS"));
	    	pageLink.setDestination("");
	    	pageLink.setText(rb.getString("XDBCONFIG_OTHERMAPPINGS"));
	    	vLinks.add(pageLink);
        }
	    else if ("/database/xdb/config/welcomeFileList".equals(pageName))
        {
	    	pageLink.setName(rb.getString("XDBCONFIG_WELCOMELIST"));
	    	pageLink.setDestination("");
	    	pageLink.setText(rb.getString("XDBCONFIG_WELCOMELIST"));
	    	vLinks.add(pageLink);
        }
	    else if ("/database/xdb/config/nfsParameters".equals(pageName))
        {
	    	pageLink.setName(rb.getString("XDBCONFIG_NFS_PARAMETERS"));
	    	pageLink.setDestination("");
	    	pageLink.setText(rb.getString("XDBCONFIG_NFS_PARAMETERS"));
	    	vLinks.add(pageLink);
        }
	    
	}
	
	
	
	/** 
	 * Compares two Strings. Comparison is case-insensitive if both are not null.
	 * Also returns true if both are null, or if one is null and the other
	 * is empty or blank.
	 * 
	 * @param orig - original String
	 * @param current - current String
	 * @return
	 */
	public static boolean isSame(String orig, String current){
		boolean same = false;
		
		//If both Strings are not null, compare the string ignoring case
		 if (orig != null && current != null){
			same = orig.equalsIgnoreCase(current);
		}
		else if( orig == null && current == null) {
			same = true;
		}
		//else if either one is null and other is blank
		else if ((orig != null && current == null && orig.trim().length() == 0)
				|| (orig == null && current != null && current.trim().length() == 0)){
			same = true;
		}
		return same;
	}
	
    /**
     * The following function takes a java.util.Date, converts into a Calendar, and then returns
     * a properly formatted string in the Locale-defined format.
     * @param inputDate: java.util.Date
     * @return
     */
    public static String getFormattedDate(Date inputDate, Locale locale)
    {
    	// The calendar uses the execution context's locale while the formatter uses the locale
    	// argument; only the instant is carried over.
    	Calendar cal = new GregorianCalendar(EMExecutionContext.getExecutionContext().getLocale());
    	cal.setTime(inputDate);
		return DateFormat.getDateTimeInstance(DateFormat.DEFAULT, 
				DateFormat.LONG, locale).format(cal.getTime());
    }
    
    /**
     * Add a breadcrumb back to XDB Resources Search Results page
     * @param reqParams
     * @param vLinks
     */
    public static void addXDBResourceSearchResultsLink(XDBRequestParams reqParams, Vector vLinks)
	{
		ResourceBundle rb = ResourceBundle.getBundle
			(DBObjectMsg.class.getName(), reqParams.getLocale());  
		
		Link searchLink = new Link();  
		searchLink.setName(rb.getString("XDBRESOURCES"));
		searchLink.setText(rb.getString("XDBRESOURCES"));
		
		String cancelURL = getDefaultCancelUrl(reqParams, XDBRESOURCES);
		searchLink.setDestination(cancelURL);
		vLinks.add(searchLink);
	}
    
    /**
     * Builds the search results URL for the given object type.
     * @param reqParams
     * @param type XDBSCHEMA or XDBRESOURCES
     * @return
     */
    private static String getDefaultCancelUrl(XDBRequestParams reqParams, int type)
    {
    	StringBuilder sb = new StringBuilder();
    	switch (type)
    	{
    		case XDBSCHEMA: sb.append("/em/console/database/databaseObjectsSearch?objectType=XMLSCHEMA" +
    									"&otype=schema&");
    		break;
    		case XDBRESOURCES: sb.append("/em/console/database/xdb/XDBResourceSearch?");
    		break;
    		default:
    			break;
    	}
    		
    	// The XDBSCHEMA prefix ends with "&" and the XDBRESOURCES prefix with "?", so "event="
    	// always joins correctly. An unknown type adds no path and yields only the query string.
    	sb.append("event=");
    	sb.append("redisplay");
    	sb.append("&target=");
    	sb.append(reqParams.getTarget());
    	sb.append("&type=");
    	sb.append(reqParams.getTargetType());
    	
    	return sb.toString();
    	
    }
    
    /**
     * Method to protect xss injection through destination (cancelURL) in Schema objects
     * @param url : string url to be validated
     * @return String :  a validate url
     */
    public static String getNoScriptInjectedString(String url){
    	// Only '<' and '>' are replaced. Quotes and '&' pass through unchanged, so the result is
    	// not fully HTML-escaped.
    	url = util.stringSubstitute(url, "<",  "&lt;"); 
        url = util.stringSubstitute(url, ">", "&gt;");
        return url;
    }
    
    /**
     * Add a breadcrumb back to XDB Schemas Search Results page
     * @param reqParams
     * @param vLinks
     * 
     */
    public static void addXDBSchemaSearchResultsLink(XDBRequestParams reqParams, Vector vLinks, String destURL)
	{
		ResourceBundle rb = ResourceBundle.getBundle
			(DBObjectMsg.class.getName(), reqParams.getLocale());  
		
		Link searchLink = new Link();  
    	searchLink.setName(rb.getString("XMLSCHEMAS"));
    	searchLink.setText(rb.getString("XMLSCHEMAS"));
    	
    	String cancelURL = getDefaultCancelUrl(reqParams, XDBSCHEMA);
    	searchLink.setDestination(cancelURL);
    	vLinks.add(searchLink);
	}
    
    /**
     * Add a breadcrumb back to XDB ACLs Search Results page
     * @param reqParams
     * @param vLinks
     */
    public static void addXDBACLSearchResultsLink(XDBRequestParams reqParams, Vector vLinks)
	{
		ResourceBundle rb = ResourceBundle.getBundle
			(DBObjectMsg.class.getName(), reqParams.getLocale());  
		
		Link searchLink = new Link();  
		searchLink.setName(rb.getString("XDBACLS"));
		searchLink.setText(rb.getString("XDBACLS"));
		
		String cancelURL = reqParams.getCancelURL(); 
		// A cancel URL that is null or has a non-http(s) scheme leaves the link with no
		// destination, but the link is still added.
		if (cancelURL != null && isWebUrl(cancelURL)){
			cancelURL = getNoScriptInjectedString(cancelURL);
			searchLink.setDestination(cancelURL);
		}
		vLinks.add(searchLink);
	}
    
   
    /**
     * Checks that a url is relative or uses the http or https scheme.
     * @param url : string url to be checked
     * @return boolean : true if the url has no scheme or an http(s) scheme
     */
    private static boolean isWebUrl(String url)
    {
        // Collects the characters before the first ':' while skipping whitespace and control
        // characters, so " java\tscript:" is seen as "javascript" and rejected.
        StringBuilder scheme = new StringBuilder();
        for (int i = 0; i < url.length(); i++)
        {
            char c = url.charAt(i);
            if (c == ':')
            {
                String s = scheme.toString().toLowerCase(Locale.ENGLISH);
                return s.equals("http") || s.equals("https");
            }
            // A '/', '?' or '#' before any ':' means no scheme, so "a/b:c" and "?x=1:2" count as
            // relative and are accepted.
            if (c == '/' || c == '?' || c == '#')
            {
                break;
            }
            if (!Character.isWhitespace(c) && !Character.isISOControl(c))
            {
                scheme.append(c);
            }
        }
        // Reached only when no ':' appears before a path, query or fragment delimiter, including
        // for the empty string.
        return true;
    }
    
    public static void addLink(String name, String url, Vector vLinks)
	{
		Link tmpLink = new Link();  
		tmpLink.setName(name);
		tmpLink.setText(name);
		// Any caller-supplied URL is escaped, but its scheme is not checked as it is in
		// addXDBACLSearchResultsLink.
		url = getNoScriptInjectedString(url);
		tmpLink.setDestination(url);
		vLinks.add(tmpLink);
	
	}
    
    /**
     * Prepare String value for display according to the necessity of 
     * preserving case (dq) or not (sq).
     * Returns "" if input is null, "%" or "*"
     * 
	 * @param val					To be normalized value
	 * @param preserveCase			Whether case sensitivity to be preserved
	 * @return a normalized string	in which the double quoted string case
	 * 								v. single quoted string is respected.
	 * 								Returns "" if input is null, "%" or "*".
	 */
    public static String prepForDisplay(String val, boolean preserveCase)
	{
	
		String retVal = null;
		
		// "%" and "*" mean match all and are shown as blank. A double-quoted key keeps its case
		// even when preserveCase is false.
		if( (val == null) || val.equals("%") || val.equals("*"))
		{ 
			retVal="";
		}
		else if(SearchKeyUtils.isDoubleQuoted(val))
		{
				retVal=val;
		}
		else if(!preserveCase)
		{
			retVal=val.toUpperCase();
		}
		else
		{
			retVal=val;
		}
		return retVal;
	} // end prepForDisplay(String, boolean)
  
    /**
     * Converts the user input search key to a format suitable for SQL queries
     * -- If the user enters nothing, replace it by % (SQL wildcard to return all)
     * -- If the user enters a double quoted value, strip the double quotes
     * -- If the user enters an asterisk (*), then replace it by % (SQL wildcard to match zero or more characters)
     * -- Otherwise a wildcard is added at the end
     * 
     * @param origValue
     * @return
     */
    
    public static String convertSearchKey(String origValue)
	{
		String retValue = null;
		
		if (origValue == null || origValue.length() == 0) 
		{
			retValue = "%";
		}
		else
		{
			if (SearchKeyUtils.isDoubleQuoted(origValue))
			{
				// strip off double quotes characters
				retValue = SearchKeyUtils.stripDoubleQuotes(origValue);
			}
			else
			{
				// replace any * by %
				if (origValue.indexOf("*") != -1)
				{
					retValue = origValue.replace('*', '%') + "%";
				}
				else
				{
					retValue = origValue + "%"; // add a % at end
				}
			}
		}
		return retValue;
	} // end convertSearchKey()
    
    /**
     * Check whether the input string contains some sort of valid positive int.
     * 
     * @param val String to be checked for valid int value.
     * @param nonZero A boolean flag indicating whether zero (0) and empty input are to be rejected. 
     * @return A boolean indicating the findings of the test.
     */

	public static boolean isValidPositiveInt(String val, boolean nonZero)
	{
		boolean ret = false;

		if (val != null && val.trim().length() > 0)
		{
			try
			{
				// Parses the trimmed text, so " 5 " is valid. Overflow past Integer.MAX_VALUE and
				// non-digits both make the method return false.
				int intValue = Integer.parseInt(val.trim());
				if (intValue > 0)
				{
					ret = true;
				}
				else if( (0 == intValue) && (!nonZero) )
				{
					ret = true;
				}
			}
			catch (Exception e)
			{
				ret = false;
			}
		}
		else
		{
			// If 'nonZero' is false, even empty (0 length) val returns true.
			ret = !nonZero;
		}
		return ret;
	}
	
	/**
     * Check whether the input string contains some sort of valid positive double.
     * 
     * @param val String to be checked for valid double value.
     * @param nonZero A boolean flag indicating whether zero (0) and empty input are to be rejected. 
     * @return A boolean indicating the findings of the test.
     */
	public static boolean isValidPositiveDouble(String val, boolean nonZero)
	{
		boolean ret = false;

		if (val != null && val.trim().length() > 0)
		{
			try
			{
				// Unlike the int check, the untrimmed value is parsed. "NaN" fails both
				// comparisons and returns false, while "Infinity" counts as positive.
				double doubleVal = Double.parseDouble(val);
				if (doubleVal > 0)
				{
					ret = true;
				}
				else if( (0 == doubleVal) && (!nonZero) )
				{
					ret = true;
				}
			}
			catch (Exception e)
			{
				ret = false;
			}
		}
		else
		{
			// If 'nonZero' is false, even empty (0 length) val returns true.
			ret = !nonZero;
		}
		return ret;
	}
	
	/**
	 * Checks whether a string contains all numeric characters
	 */
	public static boolean isNumeric(String val) 
	{
		boolean numeric = true;
		// An empty string has no characters to check and returns true. Only null returns false.
		if(val != null)
		{
			char[] arrChars = val.toCharArray();
			for(int i = 0; i < arrChars.length; i++)
			{
				numeric = Character.isDigit(arrChars[i]);
				if(!numeric)
				{
					break;
				}
			}
		}
		else
		{
			numeric = false;
		}
		return numeric;
	}
	
	public static String getXMLContent(EMConnection connection, String resourceURL)
	{
		String xmlContent = null;
        PreparedStatement statement = null;
        ResultSet resultSet = null;
		String strSql;
		
		try
		{
			strSql = "SELECT sys.xdburitype(?).getClob() FROM DUAL";
			statement = connection.prepareStatement(strSql);
			statement.setString(1, resourceURL);
			resultSet = statement.executeQuery();
			
			// No row or a SQL error leaves xmlContent null. A NULL CLOB is passed on to
			// readFromClob, which then fails inside its try and returns "".
			if(resultSet != null && resultSet.next())
			{
				xmlContent = readFromClob(resultSet.getClob(1));
			}
		}
		catch(SQLException sqlex)
		{
			
		}
		// Runs after the catch, but an unchecked exception from readFromClob or the driver would
		// skip this close.
		JDBCUtil.close(statement, resultSet);

		
		return xmlContent;
		
	}
	
	/**
     * Forms a string out of a clob object
     * @param clob
     * @return
     */
    public static String readFromClob(Clob clob) 
    {   
        Reader      clobStream = null;      

        StringBuffer temp = new StringBuffer();   

        try 
        {
        	
            long C_LEN = clob.length();          
            // read in chunks of at most 100K characters, at least one
            int len = (C_LEN > 100*1024)? 100*1024 : (int)Math.max(C_LEN, 1);        
            clobStream = clob.getCharacterStream();

            int        nchars = 0;      
            char[]     buffer = new char[len];      

            while ((nchars = clobStream.read(buffer, 0, len)) != -1) 
            {
                temp.append(buffer, 0, nchars);             
            }
        }
        catch (Exception excp) 
        {
            // On failure the exception is printed, and whatever was read so far is returned, which
            // may be an empty string; null is never returned.
            excp.printStackTrace();
        } 
        finally 
        {
            try 
            {        
                if (clobStream != null) 
                {            
                    clobStream.close(); 
                }    
            } 
            catch (Exception excp) 
            {
                excp.printStackTrace();
            }
        }

        return temp.toString();   
   }
    
    public static Document getDocument(Reader reader) 
    {
	            InputSource source = new InputSource(reader);
	            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
	            // keep external entities and DTDs from being loaded, where the parser allows it
	            try
	            {
	                factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
	                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	                factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
	            } catch (ParserConfigurationException e) {}
	            DocumentBuilder builder = null;
	            Document document = null;	       
		         try 
		         {	            	
		        	builder = factory.newDocumentBuilder();
		            document = builder.parse(source);
				} catch (ParserConfigurationException e) {}
		        catch (SAXException e) {} 
		        catch (IOException e) {}
		        
	        return document;	        
    }    
        
    public static String getTagValue(Document document, String tagName)
    {
    	String text= null;
    	// Reads the first text child of the first matching element. A missing tag, an empty
    	// element or a whitespace-only first child gives a NullPointerException or an empty
    	// string.
    	NodeList list = document.getElementsByTagName(tagName);
        Node node = list.item(0);
        NodeList valueList = node.getChildNodes();
        Node value = valueList.item(0);        
        text = value.getNodeValue();
        return  text.trim();
    }
    
    public static ArrayList getChildTagNames(Document document, String tagName)
    {
        ArrayList list = new ArrayList();
        
        NodeList nodeList = document.getElementsByTagName(tagName);
        Node node = nodeList.item(0);
        NodeList valueList = node.getChildNodes();
        for(int i=0;i<  valueList.getLength();i++)
        {
            Node child = valueList.item(i);
            String nodeName = child.getNodeName();
            // Element, comment and processing-instruction names are all kept; only text nodes are
            // dropped, so CDATA sections appear as "#cdata-section".
            if(child.getNodeType() != Node.TEXT_NODE)
            {
                list.add(nodeName);
            }
            
        }
        
        return  list;
    }
    
     public static Node getChildNode(Node node, String nodeName)
    {
        NodeList nodeList = node.getChildNodes();
        for(int i=0;i<  nodeList.getLength();i++)
        {
            Node childNode = nodeList.item(i);
            String name = childNode.getNodeName();
            // Returns the first child whose name matches exactly, including any namespace prefix;
            // a later duplicate is never reached.
            if(name.equals(nodeName))
            {
                return childNode;
            }
            
        }        
        
        return  null;
    } 
     
     public static String getChildNodeValue(Node node, String nodeName)
     {
    	 NodeList nodeList = node.getChildNodes();
         for(int i=0;i<  nodeList.getLength();i++)
         {
             Node childNode = nodeList.item(i);
             String name = childNode.getNodeName();
             if(name.equals(nodeName))
             {
                 return getTextNodeValue(childNode);
                 
             }            
         }
         
         return  null;  
     }
     
     public static String getTextNodeValue(Node node)
     {
    	    String text= null;
	        NodeList valueList = node.getChildNodes();
	        // Only the first child is read, so mixed content or a leading comment yields a partial
	        // or wrong value. A childless node throws a NullPointerException.
	        Node value = valueList.item(0);        
	        text = value.getNodeValue();
	        return  text.trim();
     }
        
    public static ArrayList getChildTagNames(Node node)
    {
        ArrayList list = new ArrayList();
        NodeList valueList = node.getChildNodes();
        for(int i=0;i<  valueList.getLength();i++)
        {
            Node child = valueList.item(i);
            String nodeName = child.getNodeName();
            if(child.getNodeType() != Node.TEXT_NODE)
            {
                list.add(nodeName);
            }            
        }
        return  list;
    }
 
    /**
     * Method to get submit form javascript
     * 
     * @param properties
     * @param formName name of the form which has to be submitted
     * @return submit form javascript for specified form name
     */
	public static String getSubmitFormScript(Properties properties, String formName)
	{
		StringBuffer builder = new StringBuffer();
		builder.append("javascript:submitForm('");
		builder.append(formName);
		builder.append("',true,");
		builder.append(getPropertiesUrl(properties));
		builder.append(");");
		return builder.toString();
	}
 
     /**
      * Method for converting a set of properties in to a url string
      * 
      * @param properties input properties
      * @return url string constructed out of properties
      */
     public static String getPropertiesUrl(Properties properties)
     {
    	 Enumeration enumeration = properties.propertyNames();
    	 StringBuffer builder = new StringBuffer();
    	 builder.append("{");
    	 while(enumeration.hasMoreElements())
    	 {
    		 String key = (String)enumeration.nextElement();
    		 String value = properties.getProperty(key);	 
    		 builder.append("'");
    		 builder.append(key);
        	 builder.append("'");
        	 builder.append(":");
        	 builder.append("'");
    	 	 builder.append(value);
        	 builder.append("'");
    	     // Keys and values are quoted with "'" but not escaped, so a value containing a quote
    	     // breaks the generated script object.
    	     if(enumeration.hasMoreElements())
    	     {
    	    	 builder.append(",");
    	     }
    	 }
    	 builder.append("}");
    	 return builder.toString();
     }
     
     /**
      * Used to compare two string values. Can be used to verify whether the string are equal or not.
      * @param string1
      * @param string2
      * @return - Returns positive integer if string1 is lexicographically greater than string2.
      *	(this is assumed because string1.compareTo(string2) is used)
      * 
      */
     public static int compareStringAscending(String string1, String string2){
    	 // A null first argument always compares equal. A non-null first argument with a null
    	 // second throws a NullPointerException.
    	 if(string1 != null){
    		 return string1.compareTo(string2);
    	 }
    	 else{
    		 return 0;
    	 }
     }
  
     public static boolean isXMLColumnTable(String schemaName, String tableName, Connection connection)
     {
    	 PreparedStatement statement = null;
    	 ResultSet resultSet = null;
    	 boolean res = false;
    	 
         String SQL = "SELECT  OWNER,TABLE_NAME "+
					" FROM DBA_XML_TAB_COLS "+
					"WHERE OWNER=? AND TABLE_NAME=?";
         try
         {
			statement = connection.prepareStatement(SQL);
			statement.setString(1, schemaName);
			statement.setString(2, tableName);
			resultSet = statement.executeQuery();
			// True if the table has at least one XML column row in DBA_XML_TAB_COLS. A SQL error
			// is reported as false, matching a table with no XML columns.
			res = resultSet.next();			
        }
        catch (SQLException e) {
            res = false;
            
        }
        finally {
			JDBCUtil.close(statement, resultSet);
		}
        return res;	         					
     }
     
     public static void resetFirstVisibleRow(SimpleTableUIDataSource dataSource, int maxRow, String deleteRowIndexString){
         
         int firstVisibleRow = dataSource.getIndexOfFirstVisibleRow();
         
         // A non-numeric index throws NumberFormatException to the caller.
         int deleteRowIndex = Integer.parseInt(deleteRowIndexString);
         
         int rowCount = dataSource.getTwoDDataSource().getRowCount();
         // Moves back one page only when the deleted row was the sole row on the last page.
         // Example: maxRow 10, rows 20 to 20 deleted index 20, so the view starts at 10; the
         // result is clamped at 0.
         if(deleteRowIndex == rowCount && firstVisibleRow == deleteRowIndex){
             int newFirstVisibleRow = firstVisibleRow - maxRow;
             if(newFirstVisibleRow < 0){
                 newFirstVisibleRow = 0;
             }
             dataSource.setIndexOfFirstVisibleRow(newFirstVisibleRow);
         }
     }
     
     public static void resetFirstVisibleRow(UIXDataSource dataSource, int maxRow, String deleteRowIndexString){
         
         // This data source's start index is 1-based, so it is converted here to the same 0-based
         // index as the other overload and converted back on store.
         int firstVisibleRow = dataSource.getStartIndex() - 1;
         
         int deleteRowIndex = Integer.parseInt(deleteRowIndexString);
         
         int rowCount = dataSource.getRowCount();
         if(deleteRowIndex == rowCount && firstVisibleRow == deleteRowIndex){
             int newFirstVisibleRow = firstVisibleRow - maxRow;
             if(newFirstVisibleRow < 0){
                 newFirstVisibleRow = 0;
             }
             dataSource.setStartIndex(newFirstVisibleRow + 1);
         }
     }
 }
