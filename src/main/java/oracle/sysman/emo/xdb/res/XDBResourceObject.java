/*
 * Backs the console pages that create, edit, view and delete an XML DB repository resource,
 * keeping its fields in an XDBResourceAttributes object and reading extra data through the shared
 * XDBResourceCommandHandler on the object's EMConnection. Callers load state first (initializeAll,
 * initACLFiles, initForDispContents, initForDisplayEventListeners), and the page getters then turn
 * the cached fields into headers, radio button states, ACL choices, a folder tree and an event
 * listener table. The numeric mode drives the page: mode 0 is create, 1 edit, 2 view and 3 delete,
 * as getHeader and the mode predicates show. commit pushes the generated SQL through the
 * superclass, then commits or rolls back the connection.
 */
package oracle.sysman.emo.xdb.res;

import java.io.StringReader;
import java.sql.Clob;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.ListDataObjectList;
import oracle.cabo.ui.data.tree.SimpleTreeData;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.xdb.XDBResMsg;
import oracle.sysman.db.util.logging.Log4jLevel;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;
import oracle.sysman.emo.xdb.XDBBaseSchemaObject;
import oracle.sysman.emo.xdb.XDBUtil;
import oracle.sysman.emo.xdb.events.Constants;
import oracle.sysman.emo.xdb.events.ResourceEventDataSource;
import oracle.sysman.emo.xdb.events.ResourceEventUIDataSource;
import oracle.sysman.emo.xdb.events.ResourceEventsParser;

public class XDBResourceObject extends XDBBaseSchemaObject implements Constants
{
    /**
     * Built lazily on the first getSQLGenerator call and reused after that.
     */
    private XDBResourceSQLGenerator     m_xdbResSQLGen = null;
  	private XDBResourceInitializer      m_xdbResInit = null;
    /**
     * Shared handler that runs the backend lookups for ACL files, file content, folder listings,
     * the parent folder's ACL and the resource type.
     */
    private XDBResourceCommandHandler   m_xdbCmdHdlr = XDBResourceCommandHandler.getInstance();

  	private int                         m_iCurrentTab = 0 ;
  	/**
  	 * ACL file paths for the ACL choice list; filled by initACLFiles and read by getResACLFiles.
  	 */
  	private ArrayList                   m_arrACLFiles = new ArrayList();
  	/**
  	 * XDBResFolderContents entries, filled by initForDispContents for folders and read by
  	 * getFolderContents.
  	 */
  	private ArrayList                   m_arrFolderContents = new ArrayList();

  	private String                      m_strXMLContent;
  	/**
  	 * Stays true until setACLFromParent has copied the parent folder's ACL once.
  	 */
  	private boolean                     m_bGetParentACL = true;
  	private ResourceEventUIDataSource    dataSourceUI;

	public ResourceEventUIDataSource getEventDataSourceUI()
	{
	      // The event data source is built once, and its locale is set only here, so a later
	      // locale change does not reach it.
	      if (dataSourceUI == null) {
	    	  ResourceEventDataSource dataSource = new ResourceEventDataSource();

	        dataSourceUI = new ResourceEventUIDataSource(dataSource);
	          ((ResourceEventDataSource)dataSourceUI.getTwoDDataSource()).setLocale(this.getLocale());

	      }
	      return dataSourceUI;
	  }


  	/**
  	 * Starts with fresh current and original attribute holders, so every attribute getter below
  	 * has a holder to cast and read.
  	 */
  	public XDBResourceObject()
  	{
  	    super();
        setCurrentAttributes(new XDBResourceAttributes());
        setOriginalAttributes(new XDBResourceAttributes());
  	}
  	
  	/**
  	 * Unlike the no-argument constructor, sets no attribute holders itself.
  	 */
  	public XDBResourceObject(PageInfo info)
  	{
  	    super(info);
  	}

  	public EMObjectSQLGenerator getSQLGenerator()
  	{
  	    logDebugMessage("XDBResourceObject.getSQLGenerator() called..");
  	    if (m_xdbResSQLGen == null)
  	    {
  	        m_xdbResSQLGen = new XDBResourceSQLGenerator();
  	    }
  	    return m_xdbResSQLGen;
  	}
  	
  	public EMObjectInitializer getInitializer()
  	{
    	  logDebugMessage("XDBResourceObject.getInitializer() called..");
  	    // Built once, but the locale is pushed on every call so the initializer follows the
  	    // object's current locale.
  	    if (m_xdbResInit == null)
  	    {
  	        m_xdbResInit = new XDBResourceInitializer();
  	    }
  	    m_xdbResInit.setLocale(this.getLocale());
  	    return m_xdbResInit;
  	}

  	  public void initializeAll() throws AdminObjectException
  	  {
          logDebugMessage("XDBResourceObject.initializeAll() called...");
          // A resource still being created has nothing stored yet, so loading is skipped.
          if (!this.isCreating())
              this.initialize();
  	  }

  	/**
  	 * Returns null when there is no current request. With a context path of "/em" the result is
  	 * "/em/console/database/xdb/XDBResource"; with a null context path the bare suffix is used.
  	 */
  	public String getDestination()
  	{
  	    String ctxPath = null;

  	    HttpServletRequest req = getCurrentServletReq();
  	    if (req != null)
  	    {
  	        ctxPath = req.getContextPath();
  	        if (ctxPath != null)
  	        {
      	        ctxPath = ctxPath + "/console/database/xdb/XDBResource";
  	        } else  //just to protect
  	        {
  	            ctxPath = "/console/database/xdb/XDBResource";
  	        }
  	    }
  	    return ctxPath;
  	}
    
    public int getCurrentTab()
  	{
  	    return m_iCurrentTab;
  	}
    
    public void setCurrentTab(int val)
  	{
  	    m_iCurrentTab = val;
  	}
    public void initACLFiles()
    {
        m_arrACLFiles = m_xdbCmdHdlr.getACLFiles(this.getEMConnection());
    }
    
    /**
     * Loads the resource, then caches either its XML text (file type) for getDispXMLContent or its
     * child list (folder type) for getFolderContents. Both lookups use the raw stored name, not
     * the display form from getResName.
     */
    public void initForDispContents() throws AdminObjectException
    {
        this.initializeAll();
        if (this.isResFileType())
            m_strXMLContent = m_xdbCmdHdlr.getXMLContent(this.getEMConnection(), ((XDBResourceAttributes) getCurrentAttributes()).getResName());
        else
            m_arrFolderContents = m_xdbCmdHdlr.getFolderContents(this.getEMConnection(), ((XDBResourceAttributes) getCurrentAttributes()).getResName());
    }
    
  	/**
  	 * This adds listener rows to the shared event data source on every call and never clears them,
  	 * so calling it twice shows each listener twice. On a SQLException it logs the error and
  	 * returns with whatever rows were already added.
  	 */
  	public void initForDisplayEventListeners()
  	{
        EMConnection connection = this.getEMConnection();
        PreparedStatement statement = null;
        ResultSet resultSet = null;

          try {
        	  // GETLISTENERS takes the resource path and returns its listener XML, which
        	  // GETCLOBVAL converts to a CLOB so it can be read as text.
        	  statement = connection.prepareStatement("SELECT DBMS_RESCONFIG.GETLISTENERS(?).GETCLOBVAL() FROM DUAL");

        	  	  String fileName = ((XDBResourceAttributes) getCurrentAttributes()).getResName();
        	  	  statement.setString(1, fileName);

            resultSet = statement.executeQuery();
            while (resultSet.next()) {
                Clob clob = resultSet.getClob(1);

          	      String xmlValue = XDBUtil.readFromClob(clob);
          	   
          	  // Each returned row is parsed on its own, and the parsed event list is added to the
          	  // data source behind the listener table.
          	  StringReader reader = new StringReader(xmlValue);
          	  ResourceEventsParser parser = new ResourceEventsParser();
          	  parser.setReader(reader);
          	  ArrayList resourceEvents = parser.getResourceEvents();

                dataSourceUI = this.getEventDataSourceUI();
                ResourceEventDataSource dataSource = (ResourceEventDataSource)dataSourceUI.getTwoDDataSource();
                dataSource.addData(resourceEvents);
            }
          }
          
          catch (SQLException e) {
              logException("SQL Exception in reading listeners of XDBResourceObject", e, Log4jLevel.DEBUG);
              return;
        }
        finally {  // close the database resources
        	  // Runs on success and after the SQLException return alike, so the statement and
        	  // result set are closed on both paths.
        	  JDBCUtil.close(statement, resultSet);
        }
        
  	}

    public String getACLFileOwner()
    {
        XDBResourceCommandHandler hdlr = XDBResourceCommandHandler.getInstance();
        // Looks up the owner of the ACL file currently stored in the attributes.
        return hdlr.getACLFileOwner(this.getEMConnection(), this.getResACLFile());
    }
  	
    public boolean isEditMode()
    {
      return (1 == getMode());
    }
    
    public boolean isCreateMode()
    {
        return (0 == getMode());
    }
    
    /**
     * Only the first call fetches the ACL of the folder in getResLocation and stores it. Later
     * calls do nothing, so an ACL chosen after that is not replaced.
     */
    public void setACLFromParent()
    {
        if (m_bGetParentACL) {
	        String parentACLFile = m_xdbCmdHdlr.getParentFolderACLFile(this.getEMConnection(), this.getResLocation());
	        this.setResACLFile(parentACLFile);
	        m_bGetParentACL = false;
        }
            
    }
    
  	 public String getDispXMLContent()
  	 {
  	   return m_strXMLContent;
  	 }

    public DataObjectList getFolderContents()
    {
        // Slot 0 is the root node named after the resource, and slots 1..n hold the cached
        // children. For example, two children give an array of three, with nodes 1 and 2 attached
        // under the root.
        SimpleTreeData resTree[] =  new SimpleTreeData[m_arrFolderContents.size() + 1];
        resTree[0] =  new SimpleTreeData();
        resTree[0].setText(this.getResName());
        resTree[0].setExpandable("expanded");
      
        for ( int i = 1; i < resTree.length; i++ )
        {
            XDBResFolderContents contents = (XDBResFolderContents) m_arrFolderContents.get(i - 1);
            resTree[i] =  new SimpleTreeData();
            resTree[i].setText(contents.getFullPath());
            resTree[0].addChild(resTree[i] );
        }
        // The list exposes only the root node, and the tree widget reaches the children through
        // it.
        return new ResDataObjList(resTree[0]);
    }
    
	/**
	 * Passes the stored name through XDBUtil.prepForDisplay. Calls that need the raw name read the
	 * attributes directly.
	 */
	public String getResName()
	{
	    return XDBUtil.prepForDisplay(((XDBResourceAttributes) getCurrentAttributes()).getResName(),true);
	}
	
	public void setResName(String val)
	{
	    // A null value is ignored, so it never clears a stored name, and any other value is stored
	    // trimmed. The other trimming setters below follow the same rule.
	    if (val != null)
	    {
	        ((XDBResourceAttributes) getCurrentAttributes()).setResName(val.trim());
	    }
	}
    
  	public String getResFilePathFileName()
  	{
  	    return ((XDBResourceAttributes) getCurrentAttributes()).getResFilePathFileName();
  	}
  	
  	public void setResFilePathFileName(String resFilePathFileName)
  	{
  	    if (resFilePathFileName != null)
  	    {
  	        ((XDBResourceAttributes) getCurrentAttributes()).setResFilePathFileName(resFilePathFileName.trim());
  	    }
  	}
  	
  	public String getResLocation()
  	{
  	    return ((XDBResourceAttributes) getCurrentAttributes()).getResLocation();
  	}
  	
  	public void setResLocation(String val)
  	{
  	    if (val != null)
  	    {
  	        ((XDBResourceAttributes) getCurrentAttributes()).setResLocation(val.trim());
  	    }
  	}
  	
    public String getResType()
    {
        return ((XDBResourceAttributes) getCurrentAttributes()).getResType();
    }
    
    /**
     * Stores the value as given, without trimming or a null check. The type must be "RESFILE" or
     * "RESFOLDER" for the type checks below to match.
     */
    public void setResType(String val)
    {
        ((XDBResourceAttributes) getCurrentAttributes()).setResType(val);
    }
    
    public String getResACLFile()
    {
        return ((XDBResourceAttributes) getCurrentAttributes()).getResACLFile();
    }
    
    public void setResACLFile(String name)
    {
        ((XDBResourceAttributes) getCurrentAttributes()).setResACLFile(name);
    }
    
    public String getResURL()
    {
        return ((XDBResourceAttributes) getCurrentAttributes()).getResURL();
    }
    
    public void setResURL(String val)
    {
        if (val != null)
            ((XDBResourceAttributes) getCurrentAttributes()).setResURL(val.trim());
    }
    
	public String getResFilePath()
	{
	  return ((XDBResourceAttributes) getCurrentAttributes()).getResFilePath();
	}
	
	public void setResFilePath(String val)
	{
	    if (val != null)
	    {
	        ((XDBResourceAttributes) getCurrentAttributes()).setResFilePath(val.trim());
	    }
	}
	
  	public String getResContents()
  	{
    	return  ((XDBResourceAttributes) getCurrentAttributes()).getResContents();
  	}

  	public void setResContents(String val)
  	{
    	if (val != null)
	        ((XDBResourceAttributes) getCurrentAttributes()).setResContents(val.trim());
  	}
    
	public String getCreator()
	{
	    return ((XDBResourceAttributes) getCurrentAttributes()).getCreator();
	}

	public void setCreator(String val)
	{
	    ((XDBResourceAttributes) getCurrentAttributes()).setCreator(val);
	}
    
	public String getLastModifier()
	{
	    return ((XDBResourceAttributes) getCurrentAttributes()).getLastModifier();
	}

	public void setLastModifier(String val)
	{
	    ((XDBResourceAttributes) getCurrentAttributes()).setLastModifier(val);
	}
    
	public String getDateCreated()
	{
	    return ((XDBResourceAttributes) getCurrentAttributes()).getDateCreated();
	}

	public void setDateCreated(String val)
	{
	    ((XDBResourceAttributes) getCurrentAttributes()).setDateCreated(val);
	}
	
	public String getDateModified()
	{
	    return ((XDBResourceAttributes) getCurrentAttributes()).getDateModified();
	}
	
	public void setDateModified(String val)
	{
	    ((XDBResourceAttributes) getCurrentAttributes()).setDateModified(val);
	}
    
	public String getLanguage()
	{
	    return ((XDBResourceAttributes) getCurrentAttributes()).getLanguage();
	}
	
	public void setLanguage(String val)
	{
	    ((XDBResourceAttributes) getCurrentAttributes()).setLanguage(val);
	}

    public String getAuthor()
    {
        return ((XDBResourceAttributes) getCurrentAttributes()).getAuthor();
    }
    
    public void setAuthor(String val)
    {
        ((XDBResourceAttributes) getCurrentAttributes()).setAuthor(val);
    }
    
    public String getComments()
    {
        return ((XDBResourceAttributes) getCurrentAttributes()).getComments();
    }
    
    public void setComments(String val)
    {
        ((XDBResourceAttributes) getCurrentAttributes()).setComments(val);
    }

    public String getResSource()
    {
        return ((XDBResourceAttributes) getCurrentAttributes()).getResSource();
    }
    
    public void setResSource(String val)
    {
        if (val != null)
        {
            ((XDBResourceAttributes) getCurrentAttributes()).setResSource(val.trim());
        }
    }
    
    public String getDisplayName()
    {
        return XDBUtil.prepForDisplay(((XDBResourceAttributes) getCurrentAttributes()).getDisplayName(),true);
    }
    
    public void setDisplayName(String val)
    {
        ((XDBResourceAttributes) getCurrentAttributes()).setDisplayName(val);
    }
    
    public String getContentType()
    {
        return ((XDBResourceAttributes) getCurrentAttributes()).getContentType();
    }
    
    public void setContentType(String val)
    {
        ((XDBResourceAttributes) getCurrentAttributes()).setContentType(val);
    }
    
    public String getCharacterSet()
    {
        return ((XDBResourceAttributes) getCurrentAttributes()).getCharacterSet();
    }
    
    public void setCharacterSet(String val)
    {
        ((XDBResourceAttributes) getCurrentAttributes()).setCharacterSet(val);
    }
    
    /**
     * Each ACL path becomes one list entry and serves as both the shown text and the submitted
     * value. If the cached list is null, the result is an empty list.
     */
    public ListDataObjectList getResACLFiles()
    {
        ListDataObjectList list = new ListDataObjectList();
        if (m_arrACLFiles != null) {
	        int size = m_arrACLFiles.size();
	        for (int i = 0; i < size; i++) {
	            DictionaryData data = new DictionaryData();
	            data.put("textKey", m_arrACLFiles.get(i));
	            data.put("valueKey", m_arrACLFiles.get(i));
	            list.addItem(data);
	        }
        }
        return list;
    }
    
    public String getHeader()
    {
        String displayText = "";
        ResourceBundle rb = ResourceBundle.getBundle(XDBResMsg.class.getName(), this.getLocale() );
        if (this.getResName() != null) {
            displayText = this.getDisplayName();
        }
        // The arguments are captured before the mode branches run. In mode 1 with display name
        // "a.xml", the edit header pattern gets "a.xml" as its {0}. In a mode outside 0 to 3, the
        // display name itself is returned, or "" if the name is null.
        Object[] args = { displayText };
        if (0 == this.getMode()) {
            // The create header takes no arguments, since a new resource has no name yet.
            displayText = rb.getString("XDBRES_CREATE_HEADER");
        } else if (1 == this.getMode()) {
            MessageFormat format = new MessageFormat(rb.getString("XDBRES_EDIT_HEADER"));
            displayText = format.format(args);
        } else if (2 == this.getMode()) {
            MessageFormat format = new MessageFormat(rb.getString("XDBRES_VIEW_HEADER"));
            displayText = format.format(args);
        } else if (3 == this.getMode()) {
            MessageFormat format = new MessageFormat(rb.getString("XDBRES_DELETE_HEADER"));
            displayText = format.format(args);
        } 
        return displayText;
    }

   
    public boolean isResFileType()
    {
       // The match is exact and case-sensitive, unlike getDisplayForResType, which ignores case.
       return (this.getResType().equals("RESFILE"));
    }

    
//  To figure out radio button options 
    public boolean isFromURLDisabled()
    {
        // Each Disabled flag is the opposite of its Rendered flag. For a folder all three Rendered
        // flags are false, so all three options are disabled.
        return ! isFromURLRendered();
    }
    public boolean isFromFileDisabled()
    {
        return ! isFromFileRendered();
    }
    public boolean isFromUserDisabled()
    {
        return ! isFromUserRendered();
    }
    public boolean isFromURLRendered()
    {
        // Rendered only when the chosen source is URLSOURCE, in any case, and the resource is a
        // file.
        return (this.getResSource().equalsIgnoreCase("URLSOURCE") && this.isResFileType());
    }
    public boolean isFromFileRendered()
    {
        return (this.getResSource().equalsIgnoreCase("FILESOURCE") && this.isResFileType());
    }
    public boolean isFromUserRendered()
    {
        return (this.getResSource().equalsIgnoreCase("USERSOURCE") && this.isResFileType());
    }
    
    
    /**
     * Returns the localized file or folder column label. Any other type gives "".
     */
    public String getDisplayForResType() 
    {
        String display = "";
        ResourceBundle rb = ResourceBundle.getBundle(XDBResMsg.class.getName(), this.getLocale() );
        
        if (this.getResType().equalsIgnoreCase("RESFILE"))
        {
            display =  rb.getString("XDBRES_FILE_COL_HEADER");
            
        }
        else if (this.getResType().equalsIgnoreCase("RESFOLDER"))
        {
            display =  rb.getString("XDBRES_FOLDER_COL_HEADER");
        }
        return display;
    }

    //
    // Reads the resource type from the backend metadata.
    //
    public void updateResType()
   {
        logDebugMessage(" ##### XDBResourceObject.updateResType() called...");
     XDBResourceCommandHandler hdlr = XDBResourceCommandHandler.getInstance();
     // Uses the raw stored name and the schema name. Anything the handler does not report as a
     // folder is treated as a file.
     if (hdlr.isXMLResOfFolderType(this.getEMConnection(), ((XDBResourceAttributes) getCurrentAttributes()).getResName(), this.getSchemaName())) {
         logDebugMessage(" ##### XDBResourceObject.updateResType() res name: " + this.getResName() + " is of folder type...");
         setResType("RESFOLDER");
     } else {
         logDebugMessage(" ##### XDBResourceObject.updateResType() res name: " + this.getResName() + " is of file type...");
         setResType("RESFILE");
     }
   }
     
   /**
    * Only create mode (0) is checked, so edits and other modes add no errors here. Errors are
    * keyed by the localized field label, so a later error for the same label replaces an earlier
    * one.
    */
   public void validate(Hashtable errors)
   {
     int mode = this.getMode();
     if (0 == mode) {
       ResourceBundle dbBundle = ResourceBundle.getBundle(DBObjectMsg.class.getName(), this.getLocale());
       ResourceBundle xdbBundle = ResourceBundle.getBundle(XDBResMsg.class.getName(), this.getLocale());

       if ((this.getSchemaName() == null) || (this.getSchemaName().length() == 0)) {
         errors.put(dbBundle.getString("OWNER"), this.getValidationMsg("SCHEMA_MUST_SPECIFY"));
       }

       if ((this.getResName() == null) || (this.getResName().length() == 0)) {
         errors.put(dbBundle.getString("NAME"), this.getValidationMsg("RESNAME_MUST_SPECIFY"));
       }

       if ((this.getResLocation() == null) || (this.getResLocation().length() == 0)) {
         errors.put(xdbBundle.getString("XDBRES_LOCATION"), this.getValidationMsg("RESLOCATION_MUST_SPECIFY"));
       }

       // The source checks apply only to files. Only the check for the chosen source can fire,
       // because the Rendered flags are mutually exclusive.
       if (this.isResFileType()) {
         if (this.isFromFileRendered() && ((this.getResFilePath() == null) || (this.getResFilePath().length() == 0))) {
           errors.put(xdbBundle.getString("XDBRES_PATHTOFILE"), this.getValidationMsg("RESLOCALFILE_MUST_SPECIFY"));
         }
         if (this.isFromURLRendered() && ((this.getResURL() == null) || (this.getResURL().length() == 0))) {
           errors.put(xdbBundle.getString("XDBRES_URL"), this.getValidationMsg("RESURL_MUST_SPECIFY"));
         }
         if (this.isFromUserRendered() && ((this.getResContents() == null) || (this.getResContents().length() == 0))) {
           errors.put(xdbBundle.getString("XDBRES_CONTENTS"), this.getValidationMsg("RESCONTENTS_MUST_SPECIFY"));
         }
       }
     }
   }

    
    public String getDisplayContentHeader()
    {
        ResourceBundle rb = ResourceBundle.getBundle(XDBResMsg.class.getName(), this.getLocale() );
         // Uses the display form of the name as {0} in the content header pattern.
         String displayText = this.getResName();
        Object[] args = { displayText };
        MessageFormat format = new MessageFormat(rb.getString("XDBRES_DISPCONTENT_HEADER"));
        displayText = format.format(args);
        
        return displayText;
    }
    
    public void commit() throws AdminObjectException
    { 
      logDebugMessage("XDBResourceObject.commit() called... ");
      ResourceBundle rb = ResourceBundle.getBundle(DBObjectMsg.class.getName(), this.getLocale() );
      try
      {
        // The superclass commit runs first, and the connection commit afterwards makes the result
        // permanent.
        super.commit();
        this.getEMConnection().commit();
      }
      catch(SQLException excp)
      {
        // Any failure during rollback is swallowed so the commit error is still reported. The
        // SQLException's message is wrapped into the localized FAILED_TO_COMMIT text.
        try {this.getEMConnection().rollback();}catch(SQLException e){}
        logException("SQL Exception in committing XDBResourceObject",excp,Log4jLevel.DEBUG);
        MessageFormat fmt = new MessageFormat(rb.getString("FAILED_TO_COMMIT"));
        Object[] args = {excp.getMessage()};
        throw new AdminObjectException(fmt.format(args));
      }
      catch(AdminObjectException admexcp)
      {
        // An AdminObjectException also rolls back first and is then rethrown unchanged.
        try {this.getEMConnection().rollback();}catch(SQLException e){}
        logException("AdminObjectException in committing XDBResourceObject",admexcp,Log4jLevel.DEBUG);
        throw admexcp;
      }
      // Logged only when both commits succeed, since each failure path throws before this point.
      logDebugMessage("XDBResourceObject.commit() ended... ");
    }
  ///////////////////////////////////////////////////////////////////////////////////////////////
  //// Internal classes //////////////////
  ///////////////////////////////////////////////////////////////////////////////////////////////
  class ResDataObjList implements DataObjectList
  {
        SimpleTreeData m_levels;

        ResDataObjList(SimpleTreeData levels)
        {
            m_levels = levels;
        }

        public int getLength()
        {
            // Always reports one item, the root node.
            return 1;
        }

        public DataObject getItem(int index)
        {
            // Any index below 1 returns the root, provided one was given. Every other index
            // returns null.
            if (m_levels != null && index < 1)
            {
                return m_levels;
            }
            else
            {
                return null;
            }

         }
  };
}
