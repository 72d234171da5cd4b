/*
 * Holds the name, text and overwrite flag of a Perl action script for a cluster resource, and runs
 * the remote operations that create it, read it back, or copy it to the nodes a subclass returns
 * from getNodes. Each operation resets the error message, replaces m_remoteOpResults, builds a
 * hasadm_main call whose single-quoted arguments go through escapePerlSingleQuoted, and hands it
 * to the inherited remoteOperation. Reading parses the returned XML and records any error in the
 * same result table, which hasCreationFailed and callers inspect afterwards. Blank script text
 * falls back to a skeleton Perl script.
 */
package oracle.sysman.has;

import java.io.StringReader;
import java.util.Hashtable;
import java.util.List;

import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.has.util.HASUtil;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XSLException;

import org.w3c.dom.Node;
import org.xml.sax.InputSource;

public abstract class ResourceTemplateObject extends HASBaseObject 
{
   	/** The name of the action script file name */
    private String   m_fileName;

    /** Contents of the action script file */
    private String   m_fileContents;

    /** Flag indicating if the action script file needs to be overwritten or not */
    private boolean  m_overwriteFile;
    
    // An object of the ConfigManager class
    protected ConfigManager m_cfgmgr;

	private AddResourceTemplate addResourceTemplate;

    public AddResourceTemplate getAddResourceTemplate()
    {
        return addResourceTemplate;
    }

    public void setAddResourceTemplate(AddResourceTemplate addResourceTemplate)
    {
       this.addResourceTemplate = addResourceTemplate;
    }

	public void resetAddResourceTemplate ()
	{
		addResourceTemplate = null;
	}
        

    public ResourceTemplateObject (PageInfo pageInfo)
    {
        super(pageInfo);
        // The config manager is looked up from the servlet context of the page, so the page info
        // must carry a servlet context.
        m_cfgmgr = ConfigManager.getInstance(pageInfo.getServletContext());
    }

    public String getFileName()
    {
	    return m_fileName;
    }
    
   public void setFileName(String newFileName)
    {
        this.m_fileName = newFileName;
    }

    public String getFileContents()
    {
		// Lazily fills in the skeleton script, so this getter never returns null or blank text;
		// note that this writes the field as a side effect.
		if (m_fileContents == null || "".equals(m_fileContents.trim())) {
			m_fileContents = getDefaultPerlTemplate();
		}
		return m_fileContents;
    }

	public void resetFileContents() {
		// Unlike setFileContents(null), this stores the skeleton right away rather than on the
		// next getFileContents call.
		m_fileContents =  getDefaultPerlTemplate();
	}
    
    public boolean isOverwriteActionScript()
    {
	    return m_overwriteFile;
    }
    
    public void setOverwriteActionScript(boolean overwrite)
    {
	    m_overwriteFile = overwrite;
    }
    
    /**
     * String form of the overwrite flag; createActionScript and copyFileToOtherNodes use "1"/"0"
     * instead when building the remote call.
     */
    public String getOverwriteActionScript()
    {
	    return m_overwriteFile ? "true":"false";
    }

    /**
    * Method to get content of Perl Template
    * @return String - Content of Perl Template
    */
	private String getDefaultPerlTemplate() {
		
		// Skeleton script: it exits unless exactly one argument is given ($#ARGV is the last
		// index, so 0 means one argument), then has empty branches for the start, stop, check and
		// clean commands, each noting the expected exit codes.
		return new StringBuffer("#!/usr/bin/perl").append("\n\n").
									append("if ($#ARGV != 0) {").append("\n").
									append("  # This is an unreacheable condition").append("\n").
									append("  # Oracle Clusterware would always invoke with a valid argument").append("\n").
									append("   exit;").append("\n").								
									append("}").append("\n\n\n").
									
									append("$command = $ARGV[0];").append("\n\n\n").
									
									append("# Start command").append("\n\n").
									append("if ($command eq \"start\") {").append("\n").									
									append("  # steps to start the resource").append("\n").
									append("  # exit 0 if the start is successfull").append("\n").
									append("  # exit 1 if the start has failed").append("\n").									
									append("}").append("\n\n\n").
									 
									append("# Stop command").append("\n\n").
									append("if ($command eq \"stop\") {").append("\n").
									append("  # steps to stop the resource").append("\n").
									append("  # exit 0 if the stop is successfull").append("\n").
									append("  # exit 1 if the stop has failed").append("\n").									
									append("}").append("\n\n\n").
									 
									append("# Check command").append("\n").
									append("if ($command eq \"check\") {").append("\n\n").									
									append("  # steps to check the status of the resource").append("\n").
									append("  # exit 0 if the resource is online").append("\n").
									append("  # exit 1 otherwise").append("\n").									
									append("}").append("\n\n\n").
									
									append("#  Clean command").append("\n").
									append("if ($command eq \"clean\") {").append("\n\n").									
									append("  # steps to force stop the resource").append("\n").
									append("  # exit 0 if the force stop is successfull").append("\n").
									append("  # exit 1 if the force stop has failed").append("\n").									
									append("}").append("\n\n\n").toString();
	}

    public void setFileContents(String newFileContents)
    {
		this.m_fileContents = newFileContents;
    }


    public void createActionScript()
    {
        this.resetErrorMessage();
		m_remoteOpResults   = new Hashtable();

        // Reads the field directly rather than through getFileContents, so the skeleton is not
        // substituted here; blank text is passed on unescaped.
        String escapedContents = m_fileContents;
        if (m_fileContents != null && m_fileContents.trim().length() != 0) {
			
	        escapedContents = m_fileContents.replace('\"', '\"');
  		  /**
	       Escape the backslashes and single quotes since the contents are passed
	       single-quoted in the remote operation
	      **/
	      escapedContents = escapePerlSingleQuoted(escapedContents);
      	      
        }

		// Node names are joined with commas, e.g. [n1, n2] becomes "n1,n2", and sent as one quoted
		// argument.
		final String nodes = HASUtil.convertListToString(getNodes(),",");

        if (m_remoteOpResults == null) {
        	m_remoteOpResults   = new Hashtable();
        }

		// The Perl side receives the flag as a bare numeric argument, not a quoted string.
		final String overwrite = isOverwriteActionScript() ? "1" : "0";

		remoteOperation("hasadm_main('hasadm_create_action_script','" +
			escapePerlSingleQuoted(m_fileName) + "','" + escapedContents + "','" + 
				escapePerlSingleQuoted(nodes) + "'," + overwrite + "); \n", false);

		HASUtil.debug("AddActionScript.createActionScript() : Remote Operation Results" + m_remoteOpResults);

		// Marked as succeeded no matter what the remote operation stored in m_remoteOpResults.
		commandSucceeded();
    }

	// Nodes the action script is created on; implemented by subclasses
	protected abstract List<String> getNodes();

	private static String escapePerlSingleQuoted(String text)
	{
		if (text == null) {
			return null;
		}
		// Backslashes must be doubled before quotes are escaped; in the other order the backslash
		// added before a quote would be doubled too. Example: a'b\c becomes a\'b\\c.
		return text.replace("\\", "\\\\").replace("'", "\\'");
	}
	
	public void fetchFileContents()
	{
        	this.resetErrorMessage();
		// Clearing the contents first means a failed or skipped fetch leaves getFileContents
		// returning the skeleton script.
		setFileContents(null);
        
		if (!HASUtil.isProperString(getFileName()))
	  	{
			// With no usable file name, the private repository connection is closed and no remote
			// call is made.
			closePrivateRepConnection();
			return;
		}
       	
		m_remoteOpResults = new Hashtable();
    
		// Unlike the create call, this passes true as the second argument, and the reply is then
		// read from m_xmlDocumentContents.
		remoteOperation("hasadm_main('hasadm_get_file_content','" + escapePerlSingleQuoted(getFileName())+ "'); \n", true);  
 
		HASUtil.debug("AddActionScript.fetchFileContents() : Remote Operation Results" + m_remoteOpResults);
		
		final String fileContent = extractFileContent(m_xmlDocumentContents);
   
		// The extracted text is kept only when the base class reports success; otherwise the
		// contents stay null.
		if(hasPreviousCommandSuceeded())
			setFileContents(fileContent);
  }
 	
 
	/**
	 * Returns the trimmed text of /result/body/filecontent/content, an empty string when the reply
	 * reports an error, or null when parsing or lookup throws.
	 */
	public String extractFileContent(final String xmlContent)
	{
		try 
		{               	
			final DOMParser parser = new DOMParser();
			parser.parse(new InputSource( new StringReader(xmlContent)));
                	final XMLDocument xmlDoc = parser.getDocument();

			final String xpathReturnCode = "/result/body/returncode/code";
			final String xpathReturnMsg = "/result/body/returncode/mesg";
			final String xpathFileContent = "/result/body/filecontent/content";
			final String xpathFileName = "/result/body/filecontent/name";
			
			Node tmpNode=null;
			
			// A missing code element makes selectSingleNode return null, so this line throws and
			// the generic catch below records a parsing error.
			tmpNode = xmlDoc.selectSingleNode(xpathReturnCode).getFirstChild();
                	// The code element's first child supplies the text; a missing element
                	// throws and ends up in the catch below.
                	final String returnCode = (tmpNode!=null)?(tmpNode.getNodeValue()):null;
			
			tmpNode = (Node) xmlDoc.selectSingleNode(xpathReturnMsg);
                	final String returnMsg = (tmpNode!=null)?(tmpNode.getFirstChild().getNodeValue()):null;
                	
			String fileContent = "";
			String fileName = "";
                	
			// The error branch is taken only when the code is not "0" and the message is not
			// "Success"; either one alone counts as success, e.g. code "1" with message "Success"
			// still reads the content.
			if (!"0".equals(returnCode) && 
                    		!"Success".equals(returnMsg)) 
			{
                    		//Some error occurred
                    		final String xpathErrorType = "/result/body/errors/error/type";
				final String xpathErrorMsg = "/result/body/errors/error/message";
                    			
				tmpNode = xmlDoc.selectSingleNode(xpathErrorType).getFirstChild();
				final String errorType = (tmpNode!=null)?(tmpNode.getNodeValue().trim()):null;                    			

				tmpNode = xmlDoc.selectSingleNode(xpathErrorMsg).getFirstChild();
				final String errorMsg = (tmpNode!=null)?(tmpNode.getNodeValue().trim()):null;                    			

				// Hashtable rejects null keys and values, so a missing error type or message text
				// throws here and ends in the generic catch instead.
				m_remoteOpResults.put("messageType","error");
                m_remoteOpResults.put(errorType,errorMsg);
                return fileContent;
                	}

                	tmpNode = xmlDoc.selectSingleNode(xpathFileContent).getFirstChild();
                	// An element with no text child yields an empty string rather than null.
                	fileContent = (tmpNode!=null)?(tmpNode.getNodeValue().trim()):"";
                	
				tmpNode = xmlDoc.selectSingleNode(xpathFileName).getFirstChild();
                	fileName = (tmpNode!=null)?(tmpNode.getNodeValue().trim()):"";
                			
			return fileContent;
		}
       	catch (XSLException e) 
      	{
			m_remoteOpResults.put("messageType","error");
            // Both catch blocks record the same error under the bundle's XML_PARSING_ERROR text
            // and fall through to return null.
            m_remoteOpResults.put(m_hasBundle.getString("XML_PARSING_ERROR"), e.getMessage());
            e.printStackTrace();
        } 
      catch (Exception e) 
      {
			m_remoteOpResults.put("messageType","error");
            m_remoteOpResults.put(m_hasBundle.getString("XML_PARSING_ERROR"), e.getMessage());
            e.printStackTrace();
        }
		return null;
	}

    public boolean hasCreationFailed()
    {
    		// No results yet means no operation has run, which is reported as not failed.
    		if(m_remoteOpResults == null) 
		{
			return false;
		}
		 
		final String returnResult =(String) m_remoteOpResults.get (m_hasBundle.getString("REMOTE_OPERATION_RESULTS"));
		if (HASUtil.isProperString(returnResult) && returnResult.startsWith ("em_multi_op_result=")) 
		{
				String result ; 
				// Drops the first 20 characters, the 19-character prefix and the one after it, and
				// stores the remainder back, so a second call on the same results returns false.
				result = returnResult.substring (20, returnResult.length());
				m_remoteOpResults.put(m_hasBundle.getString("REMOTE_OPERATION_RESULTS"),result);
				return true;
		}
		return false;
    	
    }
   
    	public void copyFileToOtherNodes(String fullFileName, boolean overwritable, String fileOnNode) {
    		this.resetErrorMessage();
    		final String nodes     = HASUtil.convertListToString( getNodes(),"," );
    		final String overwrite = overwritable ? "1" : "0" ;
    		
    		m_remoteOpResults = new Hashtable();
    		
    		if (m_logger.isDebugEnabled ())
    		{
    			m_logger.debug("ResourceTemplateObject.copyFileToOtherNodes filename is "+fullFileName+ " and nodes are "+nodes);
    		}
    		
    		String rOp = "";
    		// The leading ampersand calls hasadm_main as a Perl subroutine with the file name,
    		// comma-joined nodes and a numeric overwrite flag.
    		rOp = "&hasadm_main('hasadm_save_action_script_to_all_nodes','"
					 +escapePerlSingleQuoted(fullFileName)+"','"+escapePerlSingleQuoted(nodes)+"',"+overwrite+" ); \n";
    		EMConnection  privateConn=HASUtil.getPrivateRepConnection(getPageInfo());
    		boolean failed = false;
    		try        	
    		{
    			if (HASUtil.isProperString(fileOnNode))
    			{
    				try 
    				{
							// When a source node is named, its agent URL is looked up from the
							// repository through the private connection and the script is run on
							// that host.
							String emdUrl = ClusterUtil.getEMDFromRep(privateConn, fileOnNode, "host");
    			          	remoteOperation(rOp, false, emdUrl);
    			    	} 
    			    	catch (Exception e)
    			    	{
    			    		HASUtil.error("ResourceTemplateObject.addEditResource.Exception caught:" + e.getStackTrace());
    			    		// Any failure in the lookup or targeted call falls back to the default
    			    		// remote operation, so only an exception from the fallback or the else
    			    		// branch marks the copy as failed.
    			    		remoteOperation(rOp, false);
    			    	} 
    			}
    			else
    			{
    				remoteOperation(rOp, false);
    			}
    				
    		} catch (Exception e)
    		{        		
    			HASUtil.error("ResourceTemplateObject.addEditResource.Exception caught:" + e.getStackTrace());        		
    			failed = true;
    			m_remoteOpResults.put("messageType","error");
    			m_remoteOpResults.put(m_hasBundle.getString("REMOTE_OPERATION_RESULTS"), e.toString());
    		} finally
    		{
    			// The private connection is closed on every path, including after a caught
    			// exception.
    			JDBCUtil.close(privateConn);
    		}
    		if (m_logger.isDebugEnabled ())
    		{
    		  m_logger.debug("ResourceTemplateObject.copyFileToOtherNodes: "+m_remoteOpResults );
    		 }		
        	// Reported as succeeded only when no exception was caught.
        	if (!failed)
        		commandSucceeded();
    	}
    
}
