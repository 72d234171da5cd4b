/*
 * Backs a set of configuration pages for the database's XML DB protocol settings. It hands out one
 * lazily built page bean per page and keeps a second "original" bean per page to compare against,
 * then validates the edited values and writes changes back through dbms_xdb.cfg_get and
 * dbms_xdb.cfg_update. The caller names the target page with setCommitPage, and validate,
 * deleteEmptyRows and commit all branch on that stored path, so it has to be set before any of
 * them runs. The main page is saved as one updateXML call built from only the fields that differ
 * from the original bean, plus separate statements for the http2 elements, all under one
 * transaction. The mapping, welcome-file and NFS pages are each turned into XML, streamed into a
 * temporary CLOB and swapped in for a whole subtree of the configuration document.
 */
package oracle.sysman.emo.xdb.config;

import java.io.IOException;
import java.io.Writer;
import java.sql.CallableStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.ResourceBundle;

import oracle.sql.CLOB;
import oracle.sysman.db.rsc.xdb.XDBConfigMsg;
import oracle.sysman.db.rsc.xdb.XDBConfigMsgID;
import oracle.sysman.db.rsc.xdb.XDBErrMsgID;
import oracle.sysman.db.util.logging.Log4jLevel;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;
import oracle.sysman.emo.xdb.XDBBaseObject;
import oracle.sysman.emo.xdb.XDBConstants;
import oracle.sysman.emo.xdb.XDBUtil;

/**
 * This class handles the functionality of the XML Database agent objects for
 * viewing and updating XDB Configurations.
 * 
 * <p>
 * Pages for which page beans are implemented -
 * 
 * @link /database/xdb/config/mainPage
 * @link /database/xdb/config/mimeMappings
 * @link /database/xdb/config/otherMappings
 * @link /database/xdb/config/welcomeFileList
 * @link /database/xdb/config/nfsParameters
 */
public class XDBConfigObject extends XDBBaseObject implements XDBConstants,
		XDBConfigMsgID, XDBConfigSQLList, XDBErrMsgID
{
	
	 /** Indicates that the user has no priviliges. */
    public static final int RES_NO_PERM      =  0;

    /** Indicates that the user has read privilige. */
    public static final int RES_READ_PERM    =  2;

    /** Indicates that the user has write privilige. */
    public static final int RES_WRITE_PERM   =  4;
    
	/**
	 * Created on the first getInitializer call and reused afterwards; besides loading data it
	 * supplies the privilege lookup and the reload that follows an NFS commit.
	 */
	private XDBConfigInitializer m_xdbConfigInit = null;

	/**
	 * Created on the first getSQLGenerator call and then cached for the life of this object.
	 */
	private XDBConfigSQLGenerator m_xdbSQLGen = null;
	
	/**
	 * Only read by getNumRows; nothing in this class writes to it after construction.
	 */
	private XDBConfigPageAttributes m_pageAttrs = new XDBConfigPageAttributes();
	
	/**
	 * Copied into a page bean each time that bean's getter runs, so a new destination reaches an
	 * existing bean only on its next getter call.
	 */
	private String m_strDestination = null;
	
	/**
	 * Current, editable main page bean; commitMainPage compares it field by field with
	 * m_objOrigMainPage to decide what to write.
	 */
	private XDBConfigMainPageDetailsBean m_objMainPage = null;
	
	/**
	 * Current mime mapping bean; deleteEmptyRows, commitMimeMappingPage and revertMimeMapData read
	 * this field directly, so getMimeMapPageBean must have created it first.
	 */
	private XDBConfigMimeMapPageDetailsBean 	m_objMimeMapPage = null; 
	
	/**
	 * Current bean for the language, encoding and character set tables; read directly by
	 * deleteEmptyRows, commit and revert, so its getter must have run first.
	 */
	private XDBConfigOtherMapPageDetailsBean 	m_objOtherMapPage = null; 
	
	/**
	 * Current NFS bean; unlike the other page beans it can be swapped out wholesale by
	 * revertNFSParametersData and disableNFSParametersData.
	 */
	private NFSParametersPageDetailsBean nfsParametersPage = null;
	
	/**
	 * Current welcome-file bean; read directly by deleteEmptyRows, commit and revert, so
	 * getWelcomePageBean must have run first.
	 */
	private XDBConfigWelcomePageDetailsBean	m_objWelcomeFilePage = null;
	
	/**
	 * Page path chosen by setCommitPage; commit, validate and deleteEmptyRows call
	 * equalsIgnoreCase on it, so while it is null each of them throws NullPointerException.
	 */
	private String m_strPage;
	
	/**
	 * Snapshot set through setOrigMainPageBean; commitMainPage reads it for every field, so it
	 * must be set before a main page commit.
	 */
	private XDBConfigMainPageDetailsBean m_objOrigMainPage 	     = null;
	
	/**
	 * Snapshot of the mime page; isPageChanged compares against it and revertMimeMapData clones
	 * its table.
	 */
	private XDBConfigMimeMapPageDetailsBean 	m_objOrigMimeMapPage = null;
	
	/**
	 * Snapshot of the other-mappings page; commitOtherMappingPage compares each of its three
	 * tables with the current ones.
	 */
	private XDBConfigOtherMapPageDetailsBean 	m_objOrigOtherMapPage = null;
	
	/**
	 * Snapshot of the NFS page; isPageChanged compares against it and revertNFSParametersData
	 * assigns it back as the current bean.
	 */
	private NFSParametersPageDetailsBean nfsParametersPageOriginal =  null;
	
	/**
	 * Snapshot of the welcome-file page; revertWelcomeFileData clones its table.
	 */
	private XDBConfigWelcomePageDetailsBean  m_objOrigWelFilePage = null;
	
	/** The logged in user's resource privileges */
    private int                     m_iACLPermissions = RES_NO_PERM;
	
	/**
	 * Current and original attribute sets are separate instances, so edits made to one do not show
	 * up in the other.
	 */
	public XDBConfigObject()
	{
		setCurrentAttributes(new XDBConfigObjectAttributes());
		setOriginalAttributes(new XDBConfigObjectAttributes());	
	}
	
	/* START Page bean implementations methods */
	 
	public XDBConfigMainPageDetailsBean getMainPageBean( )
	{
	        // The permission is handed over only when the bean is built, so a later
	        // setLoggedInUserResPrivs does not reach an existing bean; request parameters and
	        // destination, by contrast, are refreshed on every call.
	        if ( m_objMainPage == null )
	        {
	        	m_objMainPage = new XDBConfigMainPageDetailsBean(m_iACLPermissions) ;
	        }
	        
	        m_objMainPage.setRequestParams(getRequestParams());
			m_objMainPage.setDestination(getDestination());
	        
	        return m_objMainPage;
	}

	public XDBConfigMimeMapPageDetailsBean getMimeMapPageBean( )
	{
	    // Same lazy pattern as the main page: permission fixed at construction, request parameters
	    // and destination refreshed on every call.
	    if(m_objMimeMapPage == null)
	    {
	    	m_objMimeMapPage = new XDBConfigMimeMapPageDetailsBean(m_iACLPermissions);
	    }	
	    m_objMimeMapPage.setRequestParams(getRequestParams()); 
	    m_objMimeMapPage.setDestination(getDestination());
	    return m_objMimeMapPage;
	}
	

	public XDBConfigOtherMapPageDetailsBean getOtherMapPageBean()
	{	
	    // Built once with the permission current at that moment; later calls only refresh request
	    // parameters and destination.
	    if(m_objOtherMapPage == null)
	    {
	    	m_objOtherMapPage = new XDBConfigOtherMapPageDetailsBean(m_iACLPermissions);
	    }	
	    m_objOtherMapPage.setRequestParams(getRequestParams());
	    m_objOtherMapPage.setDestination(getDestination());	    
	    return m_objOtherMapPage;
	}
	
	
		
	public NFSParametersPageDetailsBean getNFSParametersPageBean()
	{	
	    // This bean is built without arguments and gets the permission through setPermission on
	    // every call, so it always reflects the current m_iACLPermissions, unlike the other page
	    // beans.
	    if(nfsParametersPage == null)
	    {
	    	nfsParametersPage = new NFSParametersPageDetailsBean() ;
	    }	 
	    nfsParametersPage.setPermission(m_iACLPermissions); 
	    nfsParametersPage.setRequestParams(getRequestParams());
	    nfsParametersPage.setDestination(getDestination());	    
	    return nfsParametersPage;
	}
	

	public XDBConfigWelcomePageDetailsBean getWelcomePageBean()
	{
	    
	    // Built once with the permission current at that moment; the table inside is what
	    // deleteEmptyRows and commitWelcomeFilePage work on.
	    if(m_objWelcomeFilePage == null )
	    {
	    	m_objWelcomeFilePage = new XDBConfigWelcomePageDetailsBean(m_iACLPermissions);
	    }	    
	    
	    m_objWelcomeFilePage.setRequestParams(getRequestParams());
	    m_objWelcomeFilePage.setDestination(getDestination());
	    
	    return m_objWelcomeFilePage;
	}

	
	/* Methods from super class */
	  /**
	   * Returns the XDB configuration SQL generator.
	   * 
	   * @return a EMobject SQL generator
	   * @see oracle.sysman.emo.adm.EMObject#getSQLGenerator()
	   */
	  @Override
	  public EMObjectSQLGenerator getSQLGenerator()
	  {
	    logDebugMessage("XDBConfigObject getSQLGenerator() called..");
	    // Built once and cached, so every caller shares the same generator instance.
	    if (m_xdbSQLGen == null)
	    {
	      m_xdbSQLGen = new XDBConfigSQLGenerator();
	    }
	    return m_xdbSQLGen;
	  }

	  @Override
	  public EMObjectInitializer getInitializer()
	  {
		    logDebugMessage("XDBConfigObject getInitializer() called..");
		    // Cached like the SQL generator; commitNFSParametersPage and readLoggedInUserPerms
		    // cast the result back to XDBConfigInitializer.
		    if (m_xdbConfigInit == null)
		    {
		      m_xdbConfigInit = new XDBConfigInitializer();
		    }
		    return m_xdbConfigInit;
	  }
	  
	  @Override
	  public void initializeAll() throws AdminObjectException
	  {
		  // Delegates straight to the inherited initialize with no extra steps.
		  initialize();
	  }

	public String getNumRows()
	{
		return m_pageAttrs.getNumRows();
	}
	
	public String getDestination()
	{
		return m_strDestination;
		
	}
	public void setDestination(final String val)
	{
		m_strDestination = val;
		
	}
	
	/**
	 * Commits the data of the page set by {@link #setCommitPage(String)}.
	 */
	@Override
	public void commit() throws AdminObjectException 
	{
		logDebugMessage("XDBConfigObject.commit() called... " );
		try
		{
			// Branches on the stored page path, ignoring case; a path that matches none of the
			// five pages commits nothing and returns normally.
			if(m_strPage.equalsIgnoreCase("/database/xdb/config/mainPage"))
			{
				commitMainPage(); 
			}
			else if(m_strPage.equalsIgnoreCase("/database/xdb/config/mimeMappings"))
			{
				commitMimeMappingPage();
			}
			else if(m_strPage.equalsIgnoreCase("/database/xdb/config/otherMappings"))
			{
				commitOtherMappingPage();
			}
			else if(m_strPage.equalsIgnoreCase("/database/xdb/config/welcomeFileList"))
			{
				commitWelcomeFilePage();
			}
			else if(m_strPage.equalsIgnoreCase("/database/xdb/config/nfsParameters"))
			{
				commitNFSParametersPage();
			}
		}
		catch(SQLException excp)
		{
			// Both SQL and I/O failures are logged at debug level and rethrown as
			// AdminObjectException carrying only the message text, so the stack trace survives
			// only in the log.
			logException("SQL Exception in committing XDBConfigObject", excp, Log4jLevel.DEBUG); 
			throw new AdminObjectException(excp.getMessage());
		}
		catch(IOException excp)
		{
			logException("IOException in committing XDBConfigObject", excp, Log4jLevel.DEBUG); 
			throw new AdminObjectException(excp.getMessage());
		}
		
		logDebugMessage("XDBConfigObject.commit() ended... " );
    }
	
	
	private void commitNFSParametersPage() throws AdminObjectException
	{
		
		
		// Both NFS tables are set back to their first row before the bean's XML is read.
		NFSClientsDataSourceUI clientsUI = nfsParametersPage.getNFSClientsDataSourceUI();
		NFSExportPathsDataSourceUI exportPathsUI = nfsParametersPage.getNFSExportPathsDataSourceUI();
		clientsUI.setIndexOfFirstVisibleRow(0);
		exportPathsUI.setIndexOfFirstVisibleRow(0);
		
		String nfsXML = nfsParametersPage.getXML();
		
		
		try
	        {
	           // The fixed path passed here is the same nfsconfig path the PL/SQL tests with
	           // existsNode, so the update branch replaces exactly the element whose presence it
	           // checked.
	           commitNFSParametersPage("/xdbconfig/sysconfig/protocolconfig/nfsconfig", nfsXML);	
	        } catch (SQLException e)
	        {
	             
		      // commit already catches SQLException and IOException, but this method declares only
		      // AdminObjectException, so both are converted here and keep only their message.
		      throw new AdminObjectException(e.getMessage());
	        } catch (IOException e)
	        {
	        
	        	throw new AdminObjectException(e.getMessage());
	        }	
	          // Runs only when the write succeeded; the initializer is handed this object, the
	          // main page bean and the connection to reload bean data.
	          XDBConfigInitializer initializer= ( XDBConfigInitializer)getInitializer();
	          initializer.initializeBean(this, m_objMainPage,  getEMConnection());
	            
		
	}
	
	/**
	 * Writes the page name that is requested by the user 
	 * for commit operation. 
	 * 
	 * @param val
	 */
	public void setCommitPage(String val )
	{
		// Any string is accepted; only the five page paths named in the class comment have an
		// effect in commit, validate and deleteEmptyRows.
		m_strPage  = val;	
	}
	
	public String getCommitPage()
	{
		return  m_strPage;
	}
	
	/**
	 * Sets the original main page bean before actual 
	 * commit operation
	 */
	public void setOrigMainPageBean(final XDBConfigMainPageDetailsBean val)
	{
		// Stored by reference; commitMainPage reads every compared field from this object.
		m_objOrigMainPage = val;
	}
	
	/**
	 * Returns the main page bean which was set before the 
	 * commit operation
	 */
	public XDBConfigMainPageDetailsBean getOrigMainPageBean()
	{
		return m_objOrigMainPage;
	}
	
		
	/**
	 * Sets the original mime mapping bean before actual 
	 * commit operation
	 */
	public void setOrigMimeMapPageBean(final XDBConfigMimeMapPageDetailsBean val)
	{
		m_objOrigMimeMapPage = val;
	}
	
	/**
	 * Returns the mime map page bean which was set before the 
	 * commit operation
	 */
	public XDBConfigMimeMapPageDetailsBean getOrigMimeMapBean()
	{
		return m_objOrigMimeMapPage;
	}	
	
	/**
	 * Sets the original other map page bean before actual 
	 * commit operation
	 */
	public void setOrigOtherMapPageBean(final XDBConfigOtherMapPageDetailsBean val)
	{
		m_objOrigOtherMapPage = val;
	}
		
	
	/**
	 * Stores the snapshot that isPageChanged compares against and that revertNFSParametersData
	 * assigns back.
	 */
	public void setOrigNFSParametersPageBean(final NFSParametersPageDetailsBean val)
	{
		nfsParametersPageOriginal = val;
	}
	
	/**
	 * Sets the original Welcome File page bean before actual 
	 * commit operation
	 */
	public void setOrigWelFilePageBean(final XDBConfigWelcomePageDetailsBean val)
	{
		m_objOrigWelFilePage = val;
	}
		
	/**
	 * Indicates that page pageName, coming from user request, 
	 * is modified or not.
	 * 
	 * @param pageName 
	 * @return true if page is changed by the user 
	 *        false if page is unchanged.
	 */
	public boolean isPageChanged(final String pageName)
	{
		// Stays false when the page name is unknown or when either the current or the original
		// bean is still null, so a page that was never loaded or never snapshotted reports no
		// change.
		boolean changed = false;
		
		if("/database/xdb/config/mainPage".equalsIgnoreCase(pageName))
		{
				if((m_objMainPage != null )&& (m_objOrigMainPage != null))
				{
					// Change detection rests entirely on the bean's equals method, so a field that
					// method does not compare never counts as a change here.
					changed = (m_objMainPage.equals(m_objOrigMainPage)) ? false : true;
				}	
		}
		else if("/database/xdb/config/mimeMappings".equalsIgnoreCase(pageName))
		{
			if((m_objMimeMapPage != null )&& (m_objOrigMimeMapPage != null))
			{
				changed = (m_objMimeMapPage.equals(m_objOrigMimeMapPage))? false : true;
			}
		}
		else if("/database/xdb/config/otherMappings".equalsIgnoreCase(pageName))
		{
			if((m_objOtherMapPage != null )&& (m_objOrigOtherMapPage != null))
			{
				changed = (m_objOtherMapPage.equals(m_objOrigOtherMapPage)) ? false: true;
			}	
		}
		else if("/database/xdb/config/welcomeFileList".equalsIgnoreCase(pageName))
		{
			if((m_objWelcomeFilePage != null )&& (m_objOrigWelFilePage != null))
			{
				changed = (m_objWelcomeFilePage.equals(m_objOrigWelFilePage)) ? false : true;				
			}	
		}	
		else  if (("/database/xdb/config/nfsParameters").equalsIgnoreCase(pageName))
		{
	
			
			if((nfsParametersPage != null )&& (nfsParametersPageOriginal != null))
			{
				changed = nfsParametersPage.equals(nfsParametersPageOriginal)? false : true;				
			}
			 
	
				
		}
		
		return changed;
	}
 
	
	/**
	 * Resets the first visible row of the tables on the given page
	 * to the first offset.
	 */
	public void resetStartIndex(final String pageName )
	{
		// Each page name maps to the tables it shows; the main page has no table and matches no
		// branch. Because the getters are used, a bean that does not exist yet is created by this
		// call.
		if("/database/xdb/config/mimeMappings".equalsIgnoreCase(pageName))
		{
			getMimeMapPageBean().getMimeMapDataSourceUI().setIndexOfFirstVisibleRow(0);			
		}
		else if("/database/xdb/config/otherMappings".equalsIgnoreCase(pageName))
		{
			getOtherMapPageBean().getLangMapDataSourceUI().setIndexOfFirstVisibleRow(0);
			getOtherMapPageBean().getEncMapDataSourceUI().setIndexOfFirstVisibleRow(0);
			getOtherMapPageBean().getCharSetDataSourceUI().setIndexOfFirstVisibleRow(0);
		}
		else if("/database/xdb/config/welcomeFileList".equalsIgnoreCase(pageName))
		{
			getWelcomePageBean().getWelcomeFileUI().setIndexOfFirstVisibleRow(0);
		}else if("/database/xdb/config/nfsParameters".equals(pageName) )
		{
			// This branch matches the path case-sensitively, so the NFS path must be passed
			// exactly as written.
			getNFSParametersPageBean().getNFSClientsDataSourceUI().setIndexOfFirstVisibleRow(0);
			getNFSParametersPageBean().getNFSExportPathsDataSourceUI().setIndexOfFirstVisibleRow(0);
		}
	}
	
	
	
	/**
	 * Validates the user entered data for each page.
	 *  
	 * @param  errors input Hashtable for errors which can 
	 *         be populated  appropriately if data entered  
	 */
	@Override
	public void validate(final Hashtable errors)
	{
		// Empty rows are pruned before the page checks run, so blank rows added in the UI never
		// reach the validators or the XML that commit later writes.
		deleteEmptyRows();
		
		if(m_strPage.equalsIgnoreCase("/database/xdb/config/mainPage"))
		{
				validateMainPage(errors);
		}
		else if(m_strPage.equalsIgnoreCase("/database/xdb/config/mimeMappings"))
		{
			validateMimeMappingPage(errors);
		}
		else if(m_strPage.equalsIgnoreCase("/database/xdb/config/otherMappings"))
		{
			validateOtherMappingPage(errors);
		}
		else if(m_strPage.equalsIgnoreCase("/database/xdb/config/welcomeFileList"))
		{
			validateWelcomePage(errors);
		}
		else if (m_strPage.equalsIgnoreCase("/database/xdb/config/nfsParameters"))
		{
			validateNFSParametersPage(errors);
		}
		
	}
	
	/**
	 * Removes all the empty rows from the model
	 * There are some rows which users can add . These are 
	 * DataSource classes and empty rows need to be deleted 
	 * in order to avoid validation errors. This also removes the blank 
	 * rows firmly which is visible in UI.  
	 */
	public void deleteEmptyRows()
	{
		logDebugMessage(" ### XDBConfigObject.deleteEmptyRows called... ");
		
			// Only the mapping and welcome-file pages have tables users can add rows to; for the
			// main and NFS pages nothing happens. The bean fields are read directly, so the
			// matching getter must already have created the bean.
			if(m_strPage.equalsIgnoreCase("/database/xdb/config/mimeMappings"))
			{
				XDBConfigMappingDataSourceUI uiDS = m_objMimeMapPage.getMimeMapDataSourceUI();
				deleteEmptyRows(uiDS);
			}
			else if(m_strPage.equalsIgnoreCase("/database/xdb/config/otherMappings"))
			{
				XDBConfigMappingDataSourceUI uiDS = m_objOtherMapPage.getCharSetDataSourceUI();
				deleteEmptyRows(uiDS);
				uiDS = m_objOtherMapPage.getEncMapDataSourceUI();
				deleteEmptyRows(uiDS);
				uiDS = m_objOtherMapPage.getLangMapDataSourceUI();
				deleteEmptyRows(uiDS);
			}
			else if(m_strPage.equalsIgnoreCase("/database/xdb/config/welcomeFileList"))
			{
				XDBConfigWelcomeFileDataSourceUI uiDS = m_objWelcomeFilePage.getWelcomeFileUI();
				deleteEmptyRows(uiDS);
			}
		
		logDebugMessage(" ### XDBConfigObject.deleteEmptyRows completed... ");		
	}

	
	
	/** 
	 *  Reads the logged in user's resource privileges from the target database 
	 *  repository.
	 * @throws AdminObjectException
	 */
	public void readLoggedInUserPerms( )throws AdminObjectException
	{
		// The initializer receives this object and the connection. Page beans built before this
		// call keep the permission they were built with, except the NFS bean, which picks it up on
		// its next getter call.
		XDBConfigInitializer init = (XDBConfigInitializer)getInitializer();
			init.initPrivilegesForUser(this, getEMConnection());			
	}		
	
	/* END Page bean implementations methods */
	
	public void revertMimeMapData()
	{
		// Replaces the current mime table with a clone of the snapshot's table; both the current
		// and the original bean must already exist or a NullPointerException follows.
		m_objMimeMapPage.m_mimeMappingDS = (XDBConfigMappingDataSourceUI)m_objOrigMimeMapPage.m_mimeMappingDS.clone();
	}
	
	
	public void revertOtherMapData()
	{
		// All three mapping tables are restored together, each from a clone of the snapshot's
		// table, whether or not it was edited.
		m_objOtherMapPage.m_langMappingDS = (XDBConfigMappingDataSourceUI)m_objOrigOtherMapPage.m_langMappingDS.clone();
		m_objOtherMapPage.m_encMappingDS = (XDBConfigMappingDataSourceUI)m_objOrigOtherMapPage.m_encMappingDS.clone();
		m_objOtherMapPage.m_charSetMappingDS = (XDBConfigMappingDataSourceUI)m_objOrigOtherMapPage.m_charSetMappingDS.clone();
	}
	
	public void revertNFSParametersData()
	{
		// No copy is made here: afterwards both fields refer to the same bean object, so later
		// edits made through getNFSParametersPageBean also change the snapshot.
		nfsParametersPage = nfsParametersPageOriginal;
	
	}	
		
	
	/**
	 * The current NFS bean is dropped and a new empty one is created. That same instance is also
	 * stored as the original, so the page reports no change until it is edited. The NFS fields
	 * are cleared on both the current and the original main page beans.
	 */
	public void disableNFSParametersData() {
		nfsParametersPage = null;
		nfsParametersPage =  getNFSParametersPageBean();
		setOrigNFSParametersPageBean(nfsParametersPage );
		
		XDBConfigMainPageDetailsBean mainBean = getMainPageBean();
		mainBean.setNFSParameterExisits(false);	
		mainBean.setNFSPort(null);	
		
		XDBConfigMainPageDetailsBean mainBeanOriginal = getOrigMainPageBean();
		if (mainBeanOriginal != null)
		{
			mainBeanOriginal.setNFSParameterExisits(false);		
			mainBeanOriginal.setNFSPort(null);
		}
		
	}
	
	public void revertWelcomeFileData()
	{
		// Restores the welcome-file table from a clone of the snapshot's table; both beans must
		// already exist.
		m_objWelcomeFilePage.m_welcomeFileDS = (XDBConfigWelcomeFileDataSourceUI) m_objOrigWelFilePage.m_welcomeFileDS.clone();
	}
	
	
	
	/**
	 * Sets the resource permission of the logged in user.
	 * 
	 * @param val int
	 *              Must be one of XDBConfigObject.RES_NO_PERM,  
	 *              XDBConfigObject.RES_READ_PERM,              
	 *              XDBConfigObject.RES_WRITE_PERM. 
	 */
	protected void setLoggedInUserResPrivs( final int val )
	{
		// No range check is made; the value is stored exactly as given.
		m_iACLPermissions = val;
	}
	
	/**
	 * Returns  the permission for the logged in user.
	 * 
	 *  @return int
	 *          Returns one of XDBConfigObject.RES_NO_PERM, 
	 *                         XDBConfigObject.RES_READ_PERM 
	 *                         XDBConfigObject.RES_WRITE_PERM.
	 */
	protected int getLoggedInUserResPrivs( )
	{
		return m_iACLPermissions;
	}
	 /* PRIVATE methods */
	/**
	 * Removes all the empty rows from configuration mapping data source
	 * 
	 * @param uiDS
	 */
	private void deleteEmptyRows(final XDBConfigMappingDataSourceUI uiDS)
	{
		logDebugMessage(" ### XDBConfigObject.deleteEmptyRows called for XDBConfigMappingDataSourceUI... ");
		
		// The UI wrapper's backing data source is cast to the mapping type; its row list is
		// filtered into a fresh list, which is then handed back through setObjects.
		XDBConfigMappingDataSource ds = (XDBConfigMappingDataSource) uiDS.getTwoDDataSource();
		
		ArrayList arrTemp = ds.getObjects();
			
		ArrayList arrData = new ArrayList(arrTemp.size());
			
		int size = arrTemp.size();
		logDebugMessage("Array returned size is: " + arrTemp.size());
		for (int i = 0; i < size; i++)
		{
			XDBConfigMappingData data = (XDBConfigMappingData) arrTemp.get(i);
			// For extension.length <= 0 it will delete rows from middle.
			if ((data.getExtension() != null) && 
				(data.getExtension().length() > 0) && 
				(data.getValue() != null) && 
				(data.getValue().length()>0))
			{
				// Rows keep their order. For example, rows (xml, text/xml), (empty, text/plain)
				// and (pdf, null) leave only the first, because a row survives only with both a
				// non-empty extension and a non-empty value.
				arrData.add(data);
			}
		}
		uiDS.setObjects(arrData);
		logDebugMessage(" ### XDBConfigObject.deleteEmptyRows completed for XDBConfigMappingDataSourceUI... ");
	}
	
	private void deleteEmptyRows(final XDBConfigWelcomeFileDataSourceUI uiDS)
	{
		
		logDebugMessage(" ### XDBConfigObject.deleteEmptyRows called for XDBConfigWelcomeFileDataSourceUI... ");
		
		XDBConfigWelcomeFileDataSource ds = (XDBConfigWelcomeFileDataSource) uiDS.getTwoDDataSource();
		
		ArrayList arrTemp = ds.getObjects();
			
		ArrayList arrData = new ArrayList(arrTemp.size());
			
		int size = arrTemp.size();
		for (int i = 0; i < size; i++)
		{
			// Entries are cast to String, so this table holds plain file names; null and
			// zero-length names are dropped, but a name made only of spaces is kept.
			String data = (String) arrTemp.get(i);
			if ((data != null) && (data.length() > 0))
			{
				arrData.add(data);
			}
		}
		uiDS.setObjects(arrData);
		
		logDebugMessage(" ### XDBConfigObject.deleteEmptyRows completedd for XDBConfigWelcomeFileDataSourceUI... ");			
		
	}
	
	
	/**
	 * Appends one path/value pair in the form updateXML takes after its document argument.
	 * Starting empty, path P1 with value 30 gives 'P1','30'; a second call with P2 and x adds
	 * ,'P2','x'. Paths are not escaped, so they must be free of single quotes, and a null value is
	 * appended as the text null.
	 */
	private void updateXpathValueStr(final StringBuffer xPathStr_ValStr ,
									final String xPath,
									final String  xValue
									)
	{
		// the value ends up inside a PL/SQL string literal, so single quotes are doubled
		String escapedValue = (xValue == null) ? null : xValue.replace("'", "''");
		if( xPathStr_ValStr.length() == 0 )
		{	
			xPathStr_ValStr.append("'");
			xPathStr_ValStr.append(xPath);
			xPathStr_ValStr.append("','");		
			xPathStr_ValStr.append(escapedValue) ;
			xPathStr_ValStr.append("'")	;	
		}
		else
		{
			xPathStr_ValStr.append(","); 
	        xPathStr_ValStr.append("'");
	        xPathStr_ValStr.append(xPath);  // update path
	        xPathStr_ValStr.append("','");
	        xPathStr_ValStr.append(escapedValue); // new value 
	        xPathStr_ValStr.append("'");
		}
		
	}
	
	private void commitMainPage() throws SQLException
	{
		
		logDebugMessage("XDBConfigObject.commitMainPage() called....");
		
		// Runs the dynamically built update; the two callable statements are prepared up front
		// even when they end up unused, and all three are closed in the finally block.
		Statement callStmt = null ;
		CallableStatement callStmtHttp2 = null;
		CallableStatement callStmtHttp2Delete = null;
		
		StringBuffer xPathStr_ValStr = new StringBuffer();
		
		// Set whenever a field is appended to xPathStr_ValStr; the combined update runs only when
		// at least one scalar field changed.
		boolean executeCallStmt = false;
		EMConnection conn = null;
		// Holds the auto-commit state read at the start; it stays false if getEMConnection or
		// getAutoCommit fails, and in that case the catch block leaves auto-commit alone.
		boolean prevStatus = false;
		
		try
		{	
			conn = getEMConnection();
			long startTime = System.currentTimeMillis();
	        
	    	  
	        logDebugMessage("Starting transaction....");
	        
	        // Auto-commit is turned off so that the http2 calls and the combined update are
	        // committed together by the single commit below. The previous setting is restored after
	        // the commit, or after a rollback when a statement fails.
	        prevStatus = conn.getAutoCommit();
	        if(prevStatus)
	        {
	        	conn.setAutoCommit(false);
	        }
	        
	        long t1 = System.currentTimeMillis();
	        
			callStmt = conn.createStatement();
			
			// If http2-port already exists, the text of port and protocol is replaced from
			// parameters 1 and 2; otherwise both elements are inserted from the XML fragments in
			// parameters 3 and 4. All four are always bound even though only one pair is used.
			callStmtHttp2 = conn.prepareCall("DECLARE \n doc XMLTYPE;\n doc1 XMLTYPE; \n doc2 XMLTYPE; \n BEGIN\n   doc := dbms_xdb.cfg_get();\n if (doc.existsNode('/xdbconfig/sysconfig/protocolconfig/httpconfig/http2-port') = 1 ) \n then \n  select updateXML( doc, '/xdbconfig/sysconfig/protocolconfig/httpconfig/http2-port/text()',  \n  ?, 'xmlns=\"http://xmlns.oracle.com/xdb/xdbconfig.xsd\"' ) into doc1 from dual; \n  select updateXML( doc1, '/xdbconfig/sysconfig/protocolconfig/httpconfig/http2-protocol/text()', \n   ?, 'xmlns=\"http://xmlns.oracle.com/xdb/xdbconfig.xsd\"' ) into doc2 from dual; \n dbms_xdb.cfg_update( doc2 );  \n else \n   select insertChildXML( doc, '/xdbconfig/sysconfig/protocolconfig/httpconfig', \n    'http2-port', xmltype(?), \n    'xmlns=\"http://xmlns.oracle.com/xdb/xdbconfig.xsd\"' ) into doc1 from dual; \n  select insertChildXML( doc1, '/xdbconfig/sysconfig/protocolconfig/httpconfig', \n    'http2-protocol', xmltype(?), \n    'xmlns=\"http://xmlns.oracle.com/xdb/xdbconfig.xsd\"' ) into doc2 from dual; \n   dbms_xdb.cfg_update( doc2 );  \n  end if; \n END;  ");
			
			// Removes both http2 elements only when http2-port exists; otherwise the block does
			// nothing, so running it again on a database without them is harmless.
			callStmtHttp2Delete = conn.prepareCall(" DECLARE \n doc XMLTYPE; \n  doc1 XMLTYPE; \n  doc2 XMLTYPE; \n  BEGIN \n   doc := dbms_xdb.cfg_get(); \n   if (doc.existsNode('/xdbconfig/sysconfig/protocolconfig/httpconfig/http2-port') = 1 ) \n   then \n      select deleteXML( doc, '/xdbconfig/sysconfig/protocolconfig/httpconfig/http2-port', \n    'xmlns=\"http://xmlns.oracle.com/xdb/xdbconfig.xsd\"' ) into doc1 from dual; \n       select deleteXML( doc1, '/xdbconfig/sysconfig/protocolconfig/httpconfig/http2-protocol', \n   'xmlns=\"http://xmlns.oracle.com/xdb/xdbconfig.xsd\"' ) into doc2 from dual;  \n   dbms_xdb.cfg_update( doc2 ); \n    end if; \n  END; ");
						
	         long t2 = System.currentTimeMillis();
	         
	         logDebugMessage("Prepared callable statements in: " + new Long( t2 - t1).toString());
		   
	        //  /xdbconfig/sysconfig/call-timeout    
			if(!XDBUtil.isSame(m_objMainPage.getCommonCallTimeout(),   m_objOrigMainPage.getCommonCallTimeout()))
			{   
				// Each block appends a pair only when XDBUtil.isSame reports a difference from the
				// snapshot. Timeouts entered in seconds pass through convertSecondsToMilliSeconds,
				// so 30 is written as 3000.
				updateXpathValueStr(xPathStr_ValStr ,"/xdbconfig/sysconfig/call-timeout/text()", 
									convertSecondsToMilliSeconds(m_objMainPage.getCommonCallTimeout()) ) ;
				executeCallStmt = true;
			}
			
			// /xdbconfig/sysconfig/default-lock-timeout
			if(!XDBUtil.isSame(m_objMainPage.getCommonLockTimeout(),   m_objOrigMainPage.getCommonLockTimeout())) 
			{
				updateXpathValueStr(xPathStr_ValStr, "/xdbconfig/sysconfig/default-lock-timeout/text()",
									convertSecondsToMilliSeconds(m_objMainPage.getCommonLockTimeout() ));
				executeCallStmt = true;
			}
			
			//  /xdbconfig/sysconfig/protocolconfig/common/session-pool-size
			if(!XDBUtil.isSame(m_objMainPage.getCommonSessionPoolSize(),   m_objOrigMainPage.getCommonSessionPoolSize())) 
			{
				updateXpathValueStr(xPathStr_ValStr, "/xdbconfig/sysconfig/protocolconfig/common/session-pool-size/text()", 
									m_objMainPage.getCommonSessionPoolSize());
				executeCallStmt = true;
			}
			
			//  /xdbconfig/sysconfig/protocolconfig/common/session-timeout
			if(!XDBUtil.isSame(m_objMainPage.getCommonSessionTimeout(),   m_objOrigMainPage.getCommonSessionTimeout()))
			{
				updateXpathValueStr(xPathStr_ValStr, "/xdbconfig/sysconfig/protocolconfig/common/session-timeout/text()", 
									convertSecondsToMilliSeconds(m_objMainPage.getCommonSessionTimeout()) ) ;
				executeCallStmt = true;
			}
			
			//  /xdbconfig/sysconfig/protocolconfig/ftpconfig/ftp-port
			if(!XDBUtil.isSame(m_objMainPage.getFtpPort(),   m_objOrigMainPage.getFtpPort()))
			{
				// Port numbers are written as entered, with no unit conversion.
				updateXpathValueStr(xPathStr_ValStr, "/xdbconfig/sysconfig/protocolconfig/ftpconfig/ftp-port/text()", m_objMainPage.getFtpPort()) ;
				executeCallStmt = true;
			}
			
			//  /xdbconfig/sysconfig/protocolconfig/ftpconfig/session-timeout
			if(!XDBUtil.isSame(m_objMainPage.getFtpSessionTimeout(),   m_objOrigMainPage.getFtpSessionTimeout()))
			{
				updateXpathValueStr(xPathStr_ValStr, "/xdbconfig/sysconfig/protocolconfig/ftpconfig/session-timeout/text()", 
									convertSecondsToMilliSeconds(m_objMainPage.getFtpSessionTimeout())) ;
				executeCallStmt = true;
			}
			
			// /xdbconfig/sysconfig/protocolconfig/httpconfig/max-header-size
			if(!XDBUtil.isSame(m_objMainPage.getHttpMaxHdrSize(),   m_objOrigMainPage.getHttpMaxHdrSize()))
			{
				// The header size is entered in KB and written in bytes, so 8 becomes 8192.
				updateXpathValueStr(xPathStr_ValStr, "/xdbconfig/sysconfig/protocolconfig/httpconfig/max-header-size/text()", 
									convertKBToBytes(m_objMainPage.getHttpMaxHdrSize())) ;
				executeCallStmt = true;
			}

			//  /xdbconfig/sysconfig/protocolconfig/httpconfig/max-request-body
			if(!XDBUtil.isSame(m_objMainPage.getHttpMaxReqBody(),   m_objOrigMainPage.getHttpMaxReqBody()))
			{
				// The request body limit is entered in MB and written in bytes, so 2 becomes
				// 2097152.
				updateXpathValueStr(xPathStr_ValStr, "/xdbconfig/sysconfig/protocolconfig/httpconfig/max-request-body/text()", 
									convertMBToBytes(m_objMainPage.getHttpMaxReqBody())) ;
				executeCallStmt = true;
			}	

			//  /xdbconfig/sysconfig/protocolconfig/httpconfig/http-port
			if(!XDBUtil.isSame(m_objMainPage.getHttpPort(),   m_objOrigMainPage.getHttpPort()) )
			{
				updateXpathValueStr(xPathStr_ValStr, "/xdbconfig/sysconfig/protocolconfig/httpconfig/http-port/text()", m_objMainPage.getHttpPort() ) ;
				executeCallStmt = true;
			}				

			//VERSION DEPENDENT VALUE
			if(conn.isVersionEqualOrHigher("10.2"))
			{
				
				if( !XDBUtil.isSame( m_objMainPage.getHttpProtocol() ,
						m_objOrigMainPage.getHttpProtocol() ))
				{
					String strHttpProtocol =  null;
					// A null protocol is written as an empty string, which clears the element's
					// text instead of writing the word null.
					if ( m_objMainPage.getHttpProtocol() == null)
					{
						strHttpProtocol = "";
					}
					else 
					{
						strHttpProtocol = m_objMainPage.getHttpProtocol();
					}
					 
					updateXpathValueStr(xPathStr_ValStr, "/xdbconfig/sysconfig/protocolconfig/httpconfig/http-protocol/text()",  strHttpProtocol);
					
									 
					executeCallStmt = true;
				}
				
				  // /xdbconfig/sysconfig/protocolconfig/httpconfig/http2-port
				if ( m_objMainPage.isDisableHttp2PortAndProtocol() )
				{
					// The delete runs on every save while the disable flag is set, not only when
					// the flag changed; clearHttp2RelatedDetails then empties the http2 fields of
					// the current bean.
					callStmtHttp2Delete.executeUpdate();					
					
					m_objMainPage.clearHttp2RelatedDetails();
				} 
				else
				{
					if (!XDBUtil.isSame(m_objMainPage.getHttp2Port(), m_objOrigMainPage.getHttp2Port())
							||
					    !XDBUtil.isSame(m_objMainPage.getHttp2Protocol(), m_objOrigMainPage.getHttp2Protocol() ))
					{				
						// A change to either the port or the protocol rewrites both elements. The
						// update branch takes plain text from parameters 1 and 2, while the insert
						// branch takes the XML fragments built next.
						callStmtHttp2.setString(1, m_objMainPage.getHttp2Port());										
						
						callStmtHttp2.setString(2, 
								m_objMainPage.getHttp2Protocol() == null ? "" : m_objMainPage.getHttp2Protocol());
						String strTemp = "<http2-port xmlns=\"http://xmlns.oracle.com/xdb/xdbconfig.xsd\">";
						strTemp +=m_objMainPage.getHttp2Port();					
						strTemp +="</http2-port>";
						
						callStmtHttp2.setString(3, strTemp);					
						// Only the insert branch falls back to tcp for a blank protocol; the
						// update branch gets the empty string from parameter 2. For example, port
						// 8081 with no protocol on a database lacking http2-port inserts 8081 and
						// tcp.
						if ( m_objMainPage.getHttp2Protocol() == null || m_objMainPage.getHttp2Protocol().trim().equals("") )
						{
							strTemp =  "<http2-protocol xmlns=\"http://xmlns.oracle.com/xdb/xdbconfig.xsd\">";
							strTemp +=  "tcp";
							strTemp += "</http2-protocol>";
							callStmtHttp2.setString(4,strTemp);
						}
						else
						{
							strTemp = "<http2-protocol xmlns=\"http://xmlns.oracle.com/xdb/xdbconfig.xsd\">";
							strTemp += m_objMainPage.getHttp2Protocol();					
							strTemp += "</http2-protocol>";
							
							callStmtHttp2.setString(4, strTemp);					
						}
						// This block does its own cfg_update inside the open transaction, before
						// the combined update below, and so it is covered by the same commit or
						// rollback.
						callStmtHttp2.executeUpdate();									
						
						//no need to set executeStmt here because updateXML already done here
					}
					
				}				
				//nfs-port
				if ( !XDBUtil.isSame(m_objMainPage.getNFSPort(), m_objOrigMainPage.getNFSPort()) )
				{
					// nfs-port goes through the same combined update as the other scalar fields,
					// not through a separate statement.
					updateXpathValueStr(xPathStr_ValStr, "/xdbconfig/sysconfig/protocolconfig/nfsconfig/nfs-port/text()",  m_objMainPage.getNFSPort());
					executeCallStmt = true;
				}				
				
			}
			
			// /xdbconfig/sysconfig/protocolconfig/httpconfig/server-name
			if(!XDBUtil.isSame(m_objMainPage.getHttpServerName(),   m_objOrigMainPage.getHttpServerName())) 
			{
				// The server name is written as entered; updateXpathValueStr doubles any single
				// quote in it before it reaches the SQL text.
				updateXpathValueStr(xPathStr_ValStr,"/xdbconfig/sysconfig/protocolconfig/httpconfig/server-name/text()", m_objMainPage.getHttpServerName());
				executeCallStmt = true;
			}
			
			
			
			//  /xdbconfig/sysconfig/protocolconfig/httpconfig/session-timeout
			if(!XDBUtil.isSame(m_objMainPage.getHttpSessionTimeout(),   m_objOrigMainPage.getHttpSessionTimeout())) 
			{
				updateXpathValueStr(xPathStr_ValStr, "/xdbconfig/sysconfig/protocolconfig/httpconfig/session-timeout/text()", 
						convertSecondsToMilliSeconds(m_objMainPage.getHttpSessionTimeout() )) ;
				executeCallStmt = true;
			}		
			
					//SQLPerf: Dynamic SQL required for updating multiple Records		
					if(executeCallStmt)
					{
						// One round trip: cfg_get reads the document, a single updateXML applies
						// every collected pair at once, and cfg_update stores it. If only ftp-port
						// changed to 2121, the call reads updateXML(doc, 'ftp-port path','2121',
						// namespace mapping).
						String sUpdateSQL = "DECLARE \n"                              +
					        				" doc XMLTYPE;\n"                          +
					        				" doc1 XMLTYPE; \n"                       +
					        				" BEGIN\n"									+
					        				"   doc := dbms_xdb.cfg_get();\n"			+
					        				"   select updateXML( doc,\n" + xPathStr_ValStr + ", "
					        				+"'xmlns=\"http://xmlns.oracle.com/xdb/xdbconfig.xsd\"'" + " ) into doc1 from dual; \n" +	
					        				"   dbms_xdb.cfg_update( doc1 );\n"       +  	
					        				" END; \n";							        			
						logDebugMessage("UpdateSQL is: "+ sUpdateSQL);
						callStmt.executeUpdate(sUpdateSQL);					
					}
						
	        logDebugMessage("Committing transaction....");
	        // The http2 statements and the combined update become permanent together here; when
	        // none of them ran, the commit has nothing pending.
	        conn.commit();
	        
	        // Making original and current page bean same
	        m_objMainPage.copyData(m_objOrigMainPage);
	    	
	        long endTime = System.currentTimeMillis();
	    	logDebugMessage("Method execution time is: " + new Long(endTime-startTime).toString());
	    	
		    // Restores the auto-commit setting that was in place before this method.
		    conn.setAutoCommit(prevStatus);
		}
		catch (SQLException e)
		{
			// The rollback discards every statement run in this method, including the http2 calls,
			// and auto-commit is switched back on only if it was on before, even when the rollback
			// itself throws. In that last case the rollback's exception propagates instead of e.
			if (conn != null)
			{
				try
				{
					conn.rollback();
				}
				finally
				{
					if (prevStatus)
					{
						conn.setAutoCommit(true);
					}
				}
			}
			throw e;
		}
		finally
		{
			// Runs on every path, including after a rethrown exception.
			JDBCUtil.close(callStmt);
			JDBCUtil.close(callStmtHttp2); 
			JDBCUtil.close(callStmtHttp2Delete);
		}
	}
		
	
	private void commitMimeMappingPage() throws SQLException, IOException
	{		
		
		logDebugMessage("XDBConfigObject.commitMimeMappingPage() called...");
		// The whole mime-mappings subtree is replaced with the table's XML; no comparison with the
		// snapshot is made, so the write happens even if nothing changed.
		XDBConfigMappingDataSourceUI uiDS = m_objMimeMapPage.getMimeMapDataSourceUI();
		
		String strPath =  "/xdbconfig/sysconfig/protocolconfig/common/extension-mappings/mime-mappings";
		String xmlData =  uiDS.getDataAsXML();
		commitXMLData(strPath, xmlData);
		
		// Runs only after a successful write, so a failed save leaves the table scrolled where it
		// was.
		uiDS.setIndexOfFirstVisibleRow(0);	
					
	}
	
	
	/**
	 * Replaces the element at xPath in the stored configuration with the given XML fragment, bound
	 * as a session-duration temporary CLOB rather than as a string. The statement neither commits
	 * nor changes auto-commit, so whether the change persists follows the connection's current
	 * mode.
	 */
	private void commitXMLData(final String xPath, final String xmlData ) 
		throws SQLException, IOException
	{
		logDebugMessage("XDBConfigObject.commitXMLData() called...");
		long startTime = System.currentTimeMillis();
		
		CallableStatement callStmt = null;
		CLOB xmlCLOB = null;
		Writer writer = null;
		
		try
		{		
			EMConnection conn = getEMConnection();
			long t1 = System.currentTimeMillis();
			// updateXML takes the path (parameter 1), the new node built by xmltype.createxml from
			// the CLOB (parameter 2) and a namespace mapping (parameter 3), so unprefixed path
			// steps match the xdbconfig default namespace.
			callStmt = conn.prepareCall( "DECLARE \n doc XMLTYPE;\n doc1 XMLTYPE; \n BEGIN\n   doc := dbms_xdb.cfg_get();\n   select updateXML( doc, ?, xmltype.createxml( ? ), ? ) into doc1 from dual; \n   dbms_xdb.cfg_update( doc1 );\n END; \n" );
			long t2 = System.currentTimeMillis();
			logDebugMessage("Prepared callable statement in: " + new Long(t2 -t1).toString());		
			callStmt.setString(1, xPath);	
			
			logDebugMessage("Using CLOB.DURATION_SESSION for CLOB.createTemporary");
			// The temporary CLOB is created on the underlying driver connection returned by
			// getUnWrappedConnection, and lasts for the session unless freed.
			xmlCLOB = CLOB.createTemporary(conn.getUnWrappedConnection(), false, CLOB.DURATION_SESSION);
			writer = xmlCLOB.setCharacterStream(0L);
			
			writer.write(xmlData);
			writer.flush();
			// The writer is closed and cleared before binding, so the CLOB holds every character
			// when the statement runs and the finally block does not close it a second time.
			writer.close();
			writer = null;
			
			callStmt.setClob(2, xmlCLOB);
			callStmt.setString(3, "xmlns=\"http://xmlns.oracle.com/xdb/xdbconfig.xsd\"");			
			
			callStmt.executeUpdate();
	    	 
	         long endTime = System.currentTimeMillis();
	         logDebugMessage("Method execution time is: " + new Long(endTime-startTime).toString());         
		}		
		finally
		{
			// Cleanup runs whether or not the update succeeded; the temporary CLOB is freed
			// explicitly rather than left for the session to end.
			if(writer != null)
			{
				writer.close();
				writer = null;
			}
			if(xmlCLOB != null)
			{
				CLOB.freeTemporary(xmlCLOB);
				xmlCLOB = null;
			}
			JDBCUtil.close(callStmt);
		}
	}
	
	
	
	
	
	/**
	 * Works like commitXMLData, except that when nfsconfig is missing it is inserted under
	 * protocolconfig instead of updated. xPath is used only by the update branch, while existence
	 * is tested on the fixed nfsconfig path.
	 */
	private void commitNFSParametersPage(final String xPath, final String xmlData ) 
	throws SQLException, IOException
   {
   logDebugMessage("XDBConfigObject.commitXMLData() called...");
   long startTime = System.currentTimeMillis();
   
   CallableStatement callStmt = null;
   CLOB xmlCLOB = null;
   Writer writer = null;

   try
   {       
       EMConnection conn = getEMConnection();
       long t1 = System.currentTimeMillis();
       // updates the existing nfsconfig element, or inserts it when it is missing
       callStmt = conn.prepareCall( "DECLARE \n" +
			" doc XMLTYPE;\n" +
			" doc1 XMLTYPE; \n" +         	
        	" BEGIN\n"+
			"   doc := dbms_xdb.cfg_get();\n" +			
        	" if (doc.existsNode('/xdbconfig/sysconfig/protocolconfig/nfsconfig') = 1 ) \n"+
        	" then \n"   +
        	"   select updateXML( doc, ?, xmltype.createxml( ? ), ? ) into doc1 from dual; \n"    +              		 
        	"   dbms_xdb.cfg_update( doc1 );\n" +
        	" else \n"                                                                                   +
            	"   select insertChildXML( doc, '/xdbconfig/sysconfig/protocolconfig', 'nfsconfig', xmltype(?),     'xmlns=\"http://xmlns.oracle.com/xdb/xdbconfig.xsd\"' ) into doc1 from dual; \n"             +                 
            	"  dbms_xdb.cfg_update( doc1 );  \n" +                    
       "  end if; \n"                                                                                          +            
     " END; \n"  );
       long t2 = System.currentTimeMillis();
       logDebugMessage("Prepared callable statement in: " + new Long(t2 -t1).toString());		
       // Parameter 1 is the update path; parameters 2 and 3 are the new node and namespace mapping
       // for updateXML.
       callStmt.setString(1, xPath);	
       
       logDebugMessage("Using CLOB.DURATION_SESSION for CLOB.createTemporary");
       // Same session-duration temporary CLOB scheme as commitXMLData, freed in the finally block.
       xmlCLOB = CLOB.createTemporary(conn.getUnWrappedConnection(), false, CLOB.DURATION_SESSION);
       writer = xmlCLOB.setCharacterStream(0L);
       
       writer.write(xmlData);
       writer.flush();
       writer.close();
       writer = null;
       
       callStmt.setClob(2, xmlCLOB);
       callStmt.setString(3, "xmlns=\"http://xmlns.oracle.com/xdb/xdbconfig.xsd\"");
       // The same CLOB is bound to the insert branch's xmltype(?), so both branches use identical
       // XML.
       callStmt.setClob(4, xmlCLOB);
       callStmt.executeUpdate();
       
       
       long endTime = System.currentTimeMillis();
       logDebugMessage("Method execution time is: " + new Long(endTime-startTime).toString());         
   }        
   finally
   {
       if(writer != null)
       {
           writer.close();
           writer = null;
       }
       if(xmlCLOB != null)
       {
           CLOB.freeTemporary(xmlCLOB);
           xmlCLOB = null;
       }
       JDBCUtil.close(callStmt);
   }
}
	
	
	
	
	
	
	private void commitOtherMappingPage()   throws SQLException, IOException
	{
		logDebugMessage("XDBConfigObject.commitOtherMappingPage() method called..."); 
	
		XDBConfigMappingDataSourceUI uiDS;		
		String strPath;
		String xmlData; 
		
		 // Each of the three tables is compared with its snapshot and written by its own
		 // commitXMLData call only when different; when several differ they are saved one after
		 // another in the order language, encoding, character set.
		 if( !( m_objOtherMapPage.getLangMapDataSourceUI().getTwoDDataSource().equals(
				 m_objOrigOtherMapPage.getLangMapDataSourceUI().getTwoDDataSource() )))
		 {
			 logDebugMessage("Language Mappings are changed, need to save it...");
			 uiDS = m_objOtherMapPage.getLangMapDataSourceUI();
			
			 // Each path names a whole mappings element, so the table's XML replaces every
			 // existing mapping of that kind.
			 strPath = "/xdbconfig/sysconfig/protocolconfig/common/extension-mappings/lang-mappings";
			 xmlData =  uiDS.getDataAsXML();
			 
			 commitXMLData(strPath, xmlData);
			
			 uiDS.setIndexOfFirstVisibleRow(0);			 
		 }		
		 
		 if( !( m_objOtherMapPage.getEncMapDataSourceUI().getTwoDDataSource().equals(
				 m_objOrigOtherMapPage.getEncMapDataSourceUI().getTwoDDataSource() )))
		 {
			 logDebugMessage("Encoding Mappings are changed, need to save it...");
			 
			 uiDS = m_objOtherMapPage.getEncMapDataSourceUI();
			
			 strPath = "/xdbconfig/sysconfig/protocolconfig/common/extension-mappings/encoding-mappings";
			 xmlData =  uiDS.getDataAsXML();
			 
			 commitXMLData(strPath, xmlData);
			
			 uiDS.setIndexOfFirstVisibleRow(0);			 
		 }
		 
		 
		 if( !( m_objOtherMapPage.getCharSetDataSourceUI().getTwoDDataSource().equals(
				 m_objOrigOtherMapPage.getCharSetDataSourceUI().getTwoDDataSource() )))
		 {
			 logDebugMessage("Character set mappings are changed, need to save it...");
			 uiDS = m_objOtherMapPage.getCharSetDataSourceUI();
			
			 strPath = "/xdbconfig/sysconfig/protocolconfig/common/extension-mappings/charset-mappings";
			 xmlData =  uiDS.getDataAsXML();
			 
			 commitXMLData(strPath, xmlData);
			
			 uiDS.setIndexOfFirstVisibleRow(0);			 
		 }
		 
		
		
	}
		
	
	private void commitWelcomeFilePage()   throws SQLException, IOException
	{
		logDebugMessage("XDBConfigObject.commitWelcomeFilePage() method called..."); 
	
		// The whole welcome-file list is replaced with the table's XML, with no comparison against
		// the snapshot.
		XDBConfigWelcomeFileDataSourceUI uiDS = m_objWelcomeFilePage.getWelcomeFileUI();
		
		String strPath = "/xdbconfig/sysconfig/protocolconfig/httpconfig/webappconfig/welcome-file-list";
		String xmlData =  uiDS.getDataAsXML();
		
		commitXMLData(strPath, xmlData);
		uiDS.setIndexOfFirstVisibleRow(0);		
	}
	
	private String convertSecondsToMilliSeconds(String input )
	{
	    // Null or blank input gives null. Integer.parseInt throws NumberFormatException on text
	    // that is not a whole number, and an input above 21474836 overflows the int product and
	    // wraps. For example, "30" becomes "3000".
	    if ( input != null && input.trim().length() > 0)
	    {
	        int inputValue = Integer.parseInt(input.trim());
	        // Stored in hundredths of a second, as XDBConfigInitializer divides by 100 on load.
	        return  new Integer(inputValue * 100).toString() ;
	    }
	   return null;
	}
	
	/**
	 * A null input gives null. For example, "2" becomes "2048", written as whole-number text.
	 */
	private String convertKBToBytes(String input )
	{
	    if(input != null)
	    {
	        // Blank text is not caught here: Double.parseDouble on an empty string throws
	        // NumberFormatException. Math.round gives the nearest whole byte count, so "1.5"
	        // becomes 1536.
	        double inputValue = Double.parseDouble(input);
	        return  Long.toString( Math.round( inputValue * 1024 ) ) ;
	    }
	   return null;
	}
	
	/**
	 * A null input gives null. For example, "1" becomes "1048576".
	 */
	private String convertMBToBytes(String input )
	{
	    if(input != null)
	    {
	        // Same rounding as the KB case, so "0.5" becomes 524288.
	        double inputValue = Double.parseDouble(input);
	        return  Long.toString( Math.round( inputValue * 1024 * 1024 ) ) ;
	    }
	   return null;
	}
	
	
	/* PRIVATE validate methods */	
	private void validateMainPage(final Hashtable errors)
	{
		// Going through the getter creates the bean if needed and refreshes its request parameters
		// before the checks. Each message is keyed by a localized field label from the
		// XDBConfigMsg bundle, and a later put under the same key replaces the earlier message.
		XDBConfigMainPageDetailsBean bean = getMainPageBean( );
		
		ResourceBundle xdbCfgBundle = ResourceBundle.getBundle(XDBConfigMsg.class.getName(),
                													getLocale());
		
		// The NFS port is checked only when the bean says NFS parameters exist, so a disabled NFS
		// section never blocks a save.
		if(bean.isNFSParameterExisits() == true )
		{
			if (! XDBUtil.isValidPositiveInt(bean.getNFSPort(), true)  )
			{
				errors.put(xdbCfgBundle.getString("NFS_PORT"),
				           getValidationMsg( "INTEGER_GREATER_THAN_ZERO" ));
			}
			
		}
		
		// Throughout, the flag true is paired with the greater-than-zero message and false with
		// the non-negative message.
		if (! XDBUtil.isValidPositiveInt(bean.getCommonSessionPoolSize(), true)  )
		{
			errors.put(xdbCfgBundle.getString("XDBCONFIG_SESSION_POOL_SIZE"),
						 	getValidationMsg( "INTEGER_GREATER_THAN_ZERO" )); 
		} 
			
		if (! XDBUtil.isValidPositiveInt(bean.getCommonCallTimeout(), true )  )
		{
			errors.put(xdbCfgBundle.getString("XDBCONFIG_CALLTIMEOUT"),
						 		getValidationMsg( "INTEGER_GREATER_THAN_ZERO" )); 
		} 

		if (! XDBUtil.isValidPositiveInt(bean.getCommonSessionTimeout(), true)  )
		{
			errors.put(xdbCfgBundle.getString("XDBCONFIG_SESSIONTIMEOUT"),
						 	getValidationMsg( "INTEGER_GREATER_THAN_ZERO" )); 
		} 

		if (! XDBUtil.isValidPositiveInt(bean.getCommonLockTimeout(), true)  )
		{
			errors.put(xdbCfgBundle.getString("XDBCONFIG_DEFLOCKTIMEOUT"),
						 		getValidationMsg( "INTEGER_GREATER_THAN_ZERO" )); 
		} 
		
		if (! XDBUtil.isValidPositiveInt(bean.getFtpPort(), false )  )
		{
			errors.put(xdbCfgBundle.getString("XDBCONFIG_FTPPORT" ),
				 			getValidationMsg( "INTEGER_NON_NEGATIVE" ));
		} 		
		
		if (! XDBUtil.isValidPositiveInt(bean.getHttpPort(), false )  )
		{
			errors.put(xdbCfgBundle.getString("XDBCONFIG_HTTPPORT" ),
				 			getValidationMsg( "INTEGER_NON_NEGATIVE" ));
		} 		

		
		if (! XDBUtil.isValidPositiveDouble(bean.getHttpMaxHdrSize(), true )  )
		{
			errors.put(xdbCfgBundle.getString("XDBCONFIG_MAXHDRSIZE" ),
				 			getValidationMsg( "NUMBER_GREATER_THAN_ZERO" ));
		} 

		if (! XDBUtil.isValidPositiveDouble(bean.getHttpMaxReqBody(), true )  )
		{
			errors.put(xdbCfgBundle.getString("XDBCONFIG_MAXREQBODY"),
				 			getValidationMsg( "NUMBER_GREATER_THAN_ZERO" ));
		} 

		
		// The FTP and HTTP session timeouts report under the same XDBCONFIG_SESSIONTIMEOUT label
		// as the common session timeout, so at most one message survives under that key.
		if (! XDBUtil.isValidPositiveInt(bean.getFtpSessionTimeout(), false )  )
		{
			errors.put(xdbCfgBundle.getString("XDBCONFIG_SESSIONTIMEOUT"),
				 			getValidationMsg( "INTEGER_NON_NEGATIVE" ));
		} 

		
		if (! XDBUtil.isValidPositiveInt(bean.getHttpSessionTimeout(), false )  )
		{
			errors.put(xdbCfgBundle.getString("XDBCONFIG_SESSIONTIMEOUT"),
				 			getValidationMsg( "INTEGER_NON_NEGATIVE" ));
		} 
		
		if ( (bean.getHttpServerName() == null) || (bean.getHttpServerName().trim().length() == 0) 
			)
		{
			errors.put(xdbCfgBundle.getString("XDBCONFIG_SERVERNAME"),
						 	getValidationMsg( "XDBCONFIG_HTTPSRVRNAME_MUST_SPECIFY" )); 
		} 		
	
		if ( ! XDBUtil.isValidPositiveInt( bean.getHttp2Port(), false)   )
		{
			errors.put(xdbCfgBundle.getString("XDBCONFIG_HTTP2PORT"),
					getValidationMsg( "INTEGER_NON_NEGATIVE" )); 
			
		}
		
		
		
		// The three pairwise port checks apply only when both ports pass the greater-than-zero
		// check, and all report under one key, so several clashes still leave a single message.
		// For example, HTTP and FTP both set to 8080 give the message.
		if( XDBUtil.isValidPositiveInt( bean.getHttpPort(), true) &&
			XDBUtil.isValidPositiveInt( bean.getHttp2Port(), true) && 
			XDBUtil.isSame( bean.getHttpPort(), bean.getHttp2Port() )  	)
		{
			errors.put(xdbCfgBundle.getString("XDBCONFIG_HTTPPORT_HTTP2PORT_FTPPORT" ),
	                getValidationMsg(("XDBCONFIG_HTTPPORT_HTTP2PORT_FTPPORT_SAME" )));
		}
		
		
		if( XDBUtil.isValidPositiveInt( bean.getHttpPort(), true) &&
			XDBUtil.isValidPositiveInt( bean.getFtpPort(), true) && 
			XDBUtil.isSame( bean.getHttpPort(), bean.getFtpPort() )  	)
		{
			errors.put(xdbCfgBundle.getString("XDBCONFIG_HTTPPORT_HTTP2PORT_FTPPORT" ),
	                getValidationMsg(("XDBCONFIG_HTTPPORT_HTTP2PORT_FTPPORT_SAME" )));
		}

		if( XDBUtil.isValidPositiveInt( bean.getHttp2Port(), true) &&
			XDBUtil.isValidPositiveInt( bean.getFtpPort(), true) && 
			XDBUtil.isSame( bean.getHttp2Port(), bean.getFtpPort() )  	)
		{
			errors.put(xdbCfgBundle.getString("XDBCONFIG_HTTPPORT_HTTP2PORT_FTPPORT" ),
	                getValidationMsg(("XDBCONFIG_HTTPPORT_HTTP2PORT_FTPPORT_SAME" )));
		}
		
		// A protocol given without a port is rejected; this message replaces any earlier
		// XDBCONFIG_HTTP2PORT message from the port check.
		if( bean.getHttp2Protocol() != null && bean.getHttp2Protocol().trim().length() > 0 )
		{
		    	if (  (  bean.getHttp2Port() == null || bean.getHttp2Port().trim().equals(""))  )
		    	{
		    	    errors.put(xdbCfgBundle.getString("XDBCONFIG_HTTP2PORT"),
                                getValidationMsg(("XDBCONFIG_HTTP2PORT_ERR_MSG")));
		    	}
		}
		
		
		
	}
	
	private void validateMimeMappingPage(final Hashtable errors)
	{
		// Going through the getter creates the bean if needed; empty rows have already been pruned
		// by validate.
		XDBConfigMappingDataSourceUI uiDS = getMimeMapPageBean().getMimeMapDataSourceUI();
		
		XDBConfigMappingDataSource ds = (XDBConfigMappingDataSource) uiDS.getTwoDDataSource();
		
		ResourceBundle xdbCfgBundle = ResourceBundle.getBundle(	XDBConfigMsg.class.getName(),
																getLocale());
																
		ArrayList arrData = ds.getObjects();
		
		if(arrData != null)
		{
			int size = arrData.size();
			
			// The loop stops at the first numeric extension, so any number of numeric extensions
			// yields one message; a null row list skips the check.
			boolean numeric = false;
			for(int i=0; i<size;i++)
			{
				XDBConfigMappingData mapData = (XDBConfigMappingData) arrData.get( i );
				
				numeric = XDBUtil.isNumeric(mapData.getExtension() );
				
				if (numeric == true)
				{
					break;
				}
			}//for loop closed
		
			if(numeric == true)
			{
				errors.put(xdbCfgBundle.getString( "XDBCONFIG_MIMEMAPPINGS" ),
						    	  getValidationMsg( "XDBCONFIG_MIMEMAP_EXTN_NONUM" )); 
			}
		}
	}
		
	//Nothing to validate for Other mapping page
	private void validateOtherMappingPage(final Hashtable errors){}		
		
	
	//Nothing to validate for welcome file page
	private void validateWelcomePage(final Hashtable errors)
	{
		
	}	
	 
	
	/**
	 * Validates the NFS Parameters page
	 * @param errors
	 */
	private void validateNFSParametersPage(final Hashtable errors)
	{
		// All NFS checks live in the bean's own validate, which fills the same errors table.
		NFSParametersPageDetailsBean bean = getNFSParametersPageBean();
		bean.validate( errors) ;
	}
}
