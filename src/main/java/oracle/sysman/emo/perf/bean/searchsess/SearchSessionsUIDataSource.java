/*
 * Supplies the search-sessions table with hidden-column rules and per-cell links, wrapping a
 * SearchSessionsDataSource through its parent table class. Setters hold the context path, target
 * name, target type and database version, which the link builders and version checks read later.
 * setContainerInfo reads those values to set the CDB and PDB flags, so it must run after the
 * setters. The flags then decide whether column 0, read as a PDB name, is shown and whether links
 * carry that PDB's own target name and type. PDB lookups are cached in a map keyed by PDB name,
 * target name and target type.
 */
package oracle.sysman.emo.perf.bean.searchsess;

import java.util.ArrayList;
import java.util.HashMap;

import javax.servlet.http.HttpSession;

import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emo.db.pdb.PluggableDB;
import oracle.sysman.emo.db.pdb.util.PDBConstants;
import oracle.sysman.emo.db.pdb.util.TargetUtils;

public class SearchSessionsUIDataSource extends SimpleTableUIDataSource
{
	// context path
	private String m_contextPath = null;
	private String m_targetName = "";
	private String m_targetType = "";
	/**
	 * Read by is10gOrHigher and is12cOrHigher, which gate the version-specific columns and links
	 * and the container checks in setContainerInfo.
	 */
	private String m_dbVersion = "8";      //Default version
	
	/**
	 * Cache filled by getPluggableDB; setPdbMap can swap in another map, and lookups then go to
	 * that map.
	 */
	private HashMap pdbMap = new HashMap();
	/**
	 * Set only through setIsCDB, which setContainerInfo calls. When true, getUrlAt resolves each
	 * row's PDB, and column 0 can be shown.
	 */
	private boolean isCDB = false;
	private boolean isPDB = false;
  
	public void setContextPath(String s)
	{
		this.m_contextPath = s;
	}
	public void setTargetName(String targetName)
	{
		this.m_targetName = targetName;
	}
	public void setTargetType(String targetType)
	{
		this.m_targetType = targetType;
	}
	public void setDBVersion(String version)
	{
		this.m_dbVersion = version;
	}
  
  // The index of row selected in the table data.
  private int m_selectedIndex = 0;  
  public SearchSessionsUIDataSource(SearchSessionsDataSource tableDataSource)
  {
    super(tableDataSource);
	// Sets the inherited first-visible-row index to -1 instead of keeping whatever the parent
	// constructor left there.
	this.indexOfFirstVisibleRow = -1;
  }  
  
  // get and set selected index for the row.
  public int getSelectedIndex()
  {
    return m_selectedIndex;
  }
  public void setSelectedIndex(int i)
  {
    m_selectedIndex = i;
  }

  private ArrayList m_selectedRows = null;  
  // get and set the selected row(s).
  public ArrayList getSelectedRows()
  {
    return m_selectedRows;
  }
  public void setSelectedRows(ArrayList list)
  {
    m_selectedRows = list;
  }  
    
  public Object getDataAt(int rowIndex, int columnIndex)
  {
    return super.getDataAt(rowIndex, columnIndex);
  }
  
  public String getFormValueName(int columnIndex)
  {
    // Every column reports the same form value name, whatever the index.
    return "snapid";
  }
      
  /**
   * Builds the link for cell (r, c) by column. Column 1 gives session details from an Integer
   * cell, 2 the user page with a return link to the search page, and 4 service details. Column 5
   * gives module details, using column 4 as the service; 6 gives action details, using columns 4
   * and 5; 7 gives client details. Columns 5 to 7 link only on version 10 or higher, and any other
   * column or an older version gives null.
   */
  public String getUrlAt(int r, int c)
  {
	String pdbName = null;
	String cmeTarget = null;
	String cmeType = null;

	//If target is a CDB get the cme target name and target type for the PDB
	if ( isCDB()  )
	{
		pdbName = (String)getDataAt(r,0);
		PluggableDB pdb = getPluggableDB( m_targetName, m_targetType, pdbName );

		if ( pdb != null )
		{
			cmeTarget = pdb.getTargetName();
			cmeType = pdb.getTargetType();
		}
	}
    if(c == 1) 
		return LinkingUtil.getSessionDetailsURL(m_contextPath, ((Integer)this.getDataAt(r,c)).toString(), m_targetName, m_targetType);
    else if(c == 2)
    return LinkingUtil.getViewUserURL(m_contextPath, m_targetName, m_targetType, (String)this.getDataAt(r,c), 
                                      LinkingUtil.getSearchSessionsURL(m_contextPath, m_targetName, m_targetType), cmeTarget, cmeType); 
    else if(c == 4)
		return LinkingUtil.getServiceDetailsURL(m_contextPath, "doLoad", m_targetName, m_targetType, (String)this.getDataAt(r,c), "1", "-1",cmeTarget, cmeType );
    else if(c == 5) { 
      if(is10gOrHigher())
        return LinkingUtil.getSMDetailsURL(m_contextPath, "doLoad",m_targetName, m_targetType, (String)this.getDataAt(r,4), (String) this.getDataAt(r,c), "1", "-1",cmeTarget, cmeType );
    } else if(c == 6) {
      if(is10gOrHigher())
        return LinkingUtil.getSMADetailsURL(m_contextPath, "doLoad",m_targetName, m_targetType, (String)this.getDataAt(r,4), (String) this.getDataAt(r,5), (String)this.getDataAt(r,c),"-1",cmeTarget, cmeType );
    } else if( c == 7) {
      if(is10gOrHigher())
        return LinkingUtil.getClientDetailsURL(m_contextPath, "doLoad", m_targetName, m_targetType, (String)this.getDataAt(r,c),"-1");
    }
    return null;
  }

 
  /**
   * Joins the context path and s with a slash; a null or empty context path returns s unchanged.
   * For example, "/em" and "a.jsp" give "/em/a.jsp".
   */
  public String addContextPath(String s)
  {
    if( (m_contextPath != null) && !m_contextPath.equals(""))
      return m_contextPath + "/" + s;
    else
      return s;
  }

  /**
   * Column 10 is always hidden, and column 4 is hidden below version 10. Column 0 is shown only on
   * a CDB whose PDB flag is off. An exception from the version check is logged at debug level and
   * leaves the column visible.
   */
  public boolean isColumnHidden(int col)
  {
	boolean ret = false;

	try
	{
		if ( ( col == 4 && !is10gOrHigher()) || col == 10 )
		{
			ret = true;
		}

		else if ( col == 0 && !isCDB )
		{
			ret = true;
		}
		else if ( col == 0 && isPDB())
		{
			ret = true;
		}
		else
		{
			ret = false;
		}
	}
	catch( Exception ex )
	{
        if(s_log.isDebugEnabled())
        {
            s_log.debug("Exception in SearchSessionsUIDataSource::isColumnHidden : " + ex.getMessage());
        }
	}

	return ret;
  }

  private boolean is10gOrHigher() {
    // A result of -1 from compareVersion is taken to mean the version is below "10"; any other
    // result counts as 10 or higher.
    return -1 != VersionUtil.compareVersion(m_dbVersion, "10");
  }
	private boolean is12cOrHigher() {
		return -1 != VersionUtil.compareVersion(m_dbVersion, "12.1");
	}


	private static Log4jLogger s_log  = Log4jLogger.getInstance("em.db.adm.inst.swrf");
  public static final int BLOCKSIZE      = 25;

	public void setPdbMap( HashMap pdbMap )
	{
		this.pdbMap = pdbMap;
	}

	public HashMap getPdbMap()
	{
		return this.pdbMap;
	}

	/**
	 * Returns null for a null or blank PDB name, and also when the target is not a CDB. Otherwise
	 * the cache key is pdbName_targetName_targetType; for example, PDB1, cdb1 and type T give
	 * PDB1_cdb1_T. On a miss, TargetUtils is asked and its result is stored even when null, so the
	 * same key never triggers a second lookup. Exceptions are logged at debug level and give null.
	 */
	public PluggableDB getPluggableDB( String targetName, String targetType, String pdbName  )
	{
		PluggableDB pdb = null;

		if ( pdbName == null || pdbName.trim().equals("") )
		{
			return pdb;
		}

		try
		{
			if ( this.isCDB() )
			{
				//If the pdb exist in map return it
				String pdbMapKey = pdbName + "_" + targetName + "_" + targetType;

				if ( this.getPdbMap().containsKey( pdbMapKey ) )
				{
					pdb = (PluggableDB)this.getPdbMap().get( pdbMapKey );
				}

				//If not in map get it from target.
				else
				{
					pdb = TargetUtils.getPluggableDB(  targetName,targetType, pdbName );
					//Add the PDB to map
					this.getPdbMap().put( pdbMapKey, pdb);
				}
			}
		}
		catch( Exception ex )
		{
			if(s_log.isDebugEnabled())
			{
				s_log.debug("Exception in SearchSessionsUIDataSource::getPluggableDB() : " + ex.getMessage());
			}
		}

		return pdb;
	}

	/**
	 * On version 12.1 or higher, this sets the CDB flag when TargetUtils reports a consolidated
	 * database. It sets the PDB flag when the session's render mode is single PDB. Flags are only
	 * turned on here, never cleared. An exception skips the remaining checks and is logged at
	 * debug level.
	 */
	public void setContainerInfo( HttpSession session )
	{
		try
		{
			if (m_targetName != null && m_targetType != null) {
				//Set the CDB flag if the targets are consolidated one.
				if ( is12cOrHigher() && TargetUtils.isConsolidatedDB(m_targetName, m_targetType)) {
					setIsCDB( true );
				}
				//Set the PDB flag if the render mode is single PDB.
				if ( is12cOrHigher() && TargetUtils.getRenderMode(m_targetName, m_targetType, session) == PDBConstants.FeatureRenderMode.SINGLE_PDB) {
					setIsPDB( true );
				}
			}
		}
		catch( Exception ex )
		{
			if(s_log.isDebugEnabled())
			{
				s_log.debug("Exception in SearchSessionsUIDataSource::setContainerInfo() : " + ex.getMessage());
			}
		}
	}

	public void setIsCDB( boolean isCDB )
	{
		this.isCDB = isCDB;
	}

	public boolean isCDB()
	{
		return isCDB;
	}

	public void setIsPDB( boolean isPDB )
	{
		this.isPDB = isPDB;
	}

	public boolean isPDB()
	{
		return isPDB;
	}
}
