package oracle.sysman.emo.adm.instance.rsrcmap;

import java.util.Enumeration;
import java.util.Vector;

import oracle.sysman.emSDK.admObj.BaseAdminObject;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.DBObjectSQLGenerator;

/**
 *
 *
 *  <p>
 *   This class is responsible for the generation of SQL statements used to
 *   change the resource group mapping and priority of resource groups with respect to 
 *   different users and machines in the database.
 *  </p>
 *
 */
public class RsrcmapSQLGenerator extends DBObjectSQLGenerator
{
    private static RsrcmapSQLGenerator s_instance = null;
    
    /**
     * Prefix shared by every generated procedure call and attribute constant.
     */
    private final String dbms_rmgr       = "dbms_resource_manager.";
    /**
     * Always true here, so the calls always use the consumer_group names instead of the older
     * ones.
     */
    private boolean m_hasNewNames = true;  
    
    public static RsrcmapSQLGenerator getInstance()
    {
        if ( null == s_instance )
           s_instance = new RsrcmapSQLGenerator();
           
        return s_instance;
    }
    

    private RsrcmapSQLGenerator() { super(); }       


    // ------------------
    // PRIVATE  METHODS
    // ------------------

    /*******************************************************************************
     *
     *  <p>
     *   Generate the beginning part of the standard PL/SQL block.
     *  </p>
     */
    private String getBeginPLSQL()
    {
        return "BEGIN\n";
    }


    /*******************************************************************************
     *
     *  <p>
     *   Generate the commit command and standard PL/SQL block.
     *  </p>
     */
    private String getCommitPLSQL()
    {
        return "COMMIT;\n";
    }


    /*******************************************************************************
     *
     *  <p>
     *   Generate terminating part of the standard PL/SQL block.
     *  </p>
     */
    private String getEndPLSQL()
    {
        return "END;";
    }


    /*******************************************************************************
     *
     *  <p>
     *   Generate the command block for working on the PL/SQL pending area.
     *  </p>
     *
     *  @param cmd  (String) - the command string.
     *
     */
    private String pendAreaSQLcmd(String cmd)
    {
        final String prefix = dbms_rmgr;
        // e.g. "create" becomes dbms_resource_manager.create_pending_area();
        final String suffix = "_pending_area();\n";
        return prefix + cmd + suffix;
    }


    /*******************************************************************************
     *
     *  <p>
     *   Generate the part of preparing PL/SQL to work with the pending area.
     *  </p>
     */
    private String getPreparePendingAreaSQL()
    {
        // Clears any leftover pending area before creating a new one, so earlier unsubmitted edits
        // are not submitted with these.
        return pendAreaSQLcmd("clear") + pendAreaSQLcmd("create");
    }


    /*******************************************************************************
     *
     *  <p>
     *   Generate the submission SQL statement for the pending area.
     *  </p>
     */
    private String getSubmitPendingAreaSQL()
    {
        return pendAreaSQLcmd("submit");
    }


    /*******************************************************************************
     *
     *  <p>
     *   Generate the mapping statement for each attribute.
     *  </p>
     */
    private String getMapSQL(RsrcmapMapBean rsrcmapMapBean,
                          RsrcmapMapAttributes currentAttr,
                          RsrcmapMapAttributes originalAttr)
    {
        String sql = "";

        // Assumes original and current hold the same number of map lists; a shorter original list
        // array throws.
        final int numMaps = currentAttr.mapLists.length;       

        // Loop through all attributes for individual attribute name changes
        for(int i=0; i<numMaps; i++)
        {           
        	int attributeIdx = i;
        	Vector currentMapRows = currentAttr.mapLists[i];
        	Vector originalMapRows = originalAttr.mapLists[i];        	
        	if( null == currentMapRows )
        	{
        		currentMapRows = new Vector();
        	}
        	if( null == originalMapRows )
        	{
        		originalMapRows = new Vector();
        	}
        	
        	// Deletions are emitted before additions, so a row that moves to another group is
        	// first unmapped and then mapped again.
        	Enumeration e = originalMapRows.elements();        	
        	while( e.hasMoreElements() )
        	{
        		RsrcmapMapRowAttributes row = ( RsrcmapMapRowAttributes )e.nextElement();
        		// Uses the row type's equals; the diff is only correct if equality compares both
        		// group and value.
        		if( !currentMapRows.contains( row ) )
        		{
        			sql += getMapRowDeleteSQL( row, attributeIdx );
        		}
        	}
        	e = currentMapRows.elements();
        	
        	while( e.hasMoreElements() )
        	{
        		RsrcmapMapRowAttributes row = ( RsrcmapMapRowAttributes )e.nextElement();
        		if( !originalMapRows.contains( row ) )
        		{
        			sql += getMapRowSQL( row, attributeIdx );
        		}
        	}
        }
        return sql;
    }
    
    private String getAttributeSQL( int attributeIdx )
    {
    	String sql = RsrcmapMapAttributes.getMapAttribute( attributeIdx );    	
    	sql = sql.toLowerCase();
    	return sql;
    }
    
    private String getMapRowSQL( RsrcmapMapRowAttributes row, String group,
    		                     int attributeIdx )
    {
    	String attribute = getAttributeSQL( attributeIdx );
    	String group_quote = "'";
    	// The literal NULL is emitted without quotes so the mapping is removed; a group really
    	// named NULL cannot be mapped.
    	if( group.equals( "NULL" ) )
    	{
    		group_quote = "";
    	}
    	   	
    	// Quotes inside the literals are doubled.
    	String value = "'" + String.valueOf( row.value ).replace( "'", "''" ) + "'";
    	
    	String set_mapping_fname = "set_group_mapping";
    	if( this.m_hasNewNames )
        {
    		set_mapping_fname = "set_consumer_group_mapping";
    	}
    	
    	return dbms_rmgr + set_mapping_fname + "(\n\t" +
     	    dbms_rmgr + attribute + ",\n\t" +
     	    value + ",\n\t" +
     	    group_quote + group.replace( "'", "''" ) + group_quote +
     	    "\n);\n";
    }
    
    private String getMapRowSQL( RsrcmapMapRowAttributes row,
    		                     int attributeIdx )
    {
    	return getMapRowSQL( row, row.consumer_group, attributeIdx );
    }
    
    private String getMapRowDeleteSQL( RsrcmapMapRowAttributes row,
    		                     int attributeIdx )
    {
    	return getMapRowSQL( row, "NULL", attributeIdx );
    }
                                
    /*******************************************************************************
     *
     *  <p>
     *   Generate the mapping priority statement for the changed attributes.
     *  </p>
     */
    private String getMappingPrioritySQL(RsrcmapMapBean rsrcmapMapBean,
                                          RsrcmapMapAttributes currentAttr,
                                          RsrcmapMapAttributes originalAttr)
    {
        String sql = "";
        // Assumes both priority lists have the same length; a shorter original list throws
        // ArrayIndexOutOfBoundsException.
        final Object[] currentNames =
            currentAttr.mapPriorities.toArray();
        final Object[] originalNames =
            originalAttr.mapPriorities.toArray();
        
        int i = 0;
        final int numMapNames  = currentNames.length;

        boolean changeFound = false;
        // Find out if there has been any change in the ordering
        // of the mapping strategies.
        for(i=0; i < numMapNames; i++)
        {
            String current  = ( String )currentNames[i];
            String original = ( String )originalNames[i];

            if( !current.equals( original ) )
            {
                // A change is found.
                changeFound = true;
                break;
            }
        }
        String set_mapping_pri_fname = "set_mapping_priority";
        if( this.m_hasNewNames  )
        {
        	set_mapping_pri_fname = "set_consumer_group_mapping_pri";
        }
        
        if( changeFound ) // Need to change mapping priority of attributes.
        {
            // Generate the procedure call.
            sql = dbms_rmgr + set_mapping_pri_fname + "(\n";
            // EXPLICIT is pinned to priority 1, so listed attributes start at 2.
            sql += "\tEXPLICIT => 1,";

            // Append the arguments to the set mapping priority prodedure.
            for(i=0; i < numMapNames; i++)
            {
                String mapName = ( String )currentNames[i];
                // e.g. three attributes give priorities 2, 3 and 4 in the current order.
                sql += ( "\t" + mapName + " => " + Integer.toString(i+2) );
                if ( i < numMapNames-1 )
                {
                    sql += ( ",\n" );
                }
            }
            sql += "\n);\n";
        }

        return sql;
    }
    

   /*******************************************************************************
     *
     *  <p>
     *   Find out if there has been any change in the values of
     *   group_mapping.
     *  </p>
     *
     *  @param  currentAttr  (RsrcmapMapAttributes)
     *  @param  originalAttr (RsrcmapMapAttributes)
     *  @param  mapIndex (int) The index of the mapping list to check.
     */
    private boolean hasMapChanges( RsrcmapMapAttributes currentAttr,
                                    RsrcmapMapAttributes originalAttr,
                                    int mapIndex )
    {
        boolean result = false;
        Vector currentList = null;
        Vector originalList = null;
        
        currentList = currentAttr.mapLists[mapIndex];
        originalList = originalAttr.mapLists[mapIndex];
             
        int currentLen = currentList.size();
        int originalLen = originalList.size();
        if( currentLen != originalLen )
        {
           return true;
        }
        else
        {
           // Compares references, not contents, so distinct lists of the same length count as
           // changed even with identical rows.
           if( currentList != originalList )
           {
              return true;
           }
        }
        return result;
    }
    

    
    
    /*******************************************************************************
     *
     *  <p>
     *   Generate the mapping command for Create and Edit.
     *  </p>
     */
    private String getCreateEditSQL(BaseAdminObject object)
    {   
        String sql = "";
        
        RsrcmapBean rsrcmapBean = ( RsrcmapBean )object;
        
        RsrcmapMapBean rsrcmapMapBean =
            rsrcmapBean.getRsrcmapMapBean();           
        
        final RsrcmapMapAttributes currentAttr =
            ( RsrcmapMapAttributes )rsrcmapMapBean.getCurrentAttributes();
        
        final RsrcmapMapAttributes originalAttr =
            ( RsrcmapMapAttributes )rsrcmapMapBean.getOriginalAttributes();
           
        // Generate the non ordering necessary mapping statements if needed.
        String mapSQL = getMapSQL( rsrcmapMapBean, currentAttr, originalAttr );
        // Generate the mapping priority statement if needed.
        String prioritySQL = getMappingPrioritySQL( rsrcmapMapBean,
                                                     currentAttr, originalAttr );         
                
        /*
         * Generate a single block of PL/SQL for all the settings.
         * This is necessary, because:
         *     If we are creating/changing settings in two different PL/SQL
         * blocks, the page will be committed much earlier than it should be.
         *     If both sets of changes are committed in two different transactions,
         * a inconsistency of data in different rows could arise, because some of
         * the settings depends on the values of other fields.
         */
        
        // Don't add any settings for map mapping if there are no
        // changes to make. 
        if( ( 0 != mapSQL.length() ) || ( 0 != prioritySQL.length() ) )
        {
            // Everything runs in one pending area and one submit, so all changes apply together or
            // not at all.
            sql += getBeginPLSQL() +
                   getPreparePendingAreaSQL() +
                   mapSQL +
                   prioritySQL +
                   getSubmitPendingAreaSQL() +
                   getEndPLSQL();
        }
        
        return sql;    }

    // ---------------
    // Override Parent
    // ---------------


    /*******************************************************************************
     *
     *  <p>
     *   This method generates the SQL statement for creating a mapping
     *   in this generator.
     *  </p>
     *
     *  @param object (BaseAdminObject) - the object to be created via PL/SQL.
     *
     *  @return (String)
     */
    public String getCreateSQL(BaseAdminObject object)
    {
        return getCreateEditSQL(object);
    }


    /*******************************************************************************
     *
     *  <p>
     *   Override getEditSQL in DBObjectSQLGenerator to return a value.
     *  </p>
     */
    public String getEditSQL(BaseAdminObject object)
    {
        return getCreateEditSQL(object);
    }


    /*******************************************************************************
     *
     *  <p>
     *   Generate the mapping statement.
     *  </p>
     */
    private String getRsrcmapMapDefinitionSQL(RsrcmapBean rsrcmapBean)
    {
        String sql = "";
        
        RsrcmapMapBean rsrcmapMapBean =
            rsrcmapBean.getRsrcmapMapBean();
        if( null != rsrcmapMapBean )
        {
            sql = rsrcmapMapBean.getCreateSQL();
        }
        
        return sql;
    }


    /*******************************************************************************
     *
     *  <p>
     *   Generate the edit statement.
     *  </p>
     */
    public Vector getEditSQLs(BaseAdminObject object)
    {
        final RsrcmapBean rsrcmapBean = (RsrcmapBean)object;
        
        // Get the edit SQL as a single statement.
        String sql = getEditSQL(object);
        
        final Vector stmts = new Vector();
        
        // getCreateEditSQL never returns null, so an empty string may be queued when nothing
        // changed.
        if( null != sql )
        {
            stmts.addElement(sql);
        }

        return stmts;
    }
    

   /*****************************************************************
    *
    *  <p>
    *   This method returns the edit SQL statements of the map bean
    *   of the given resource map bean.
    *  </p>
    *
    *  @param rsrcmapBean  (RsrcmapBean)
    *
    *  @return Vector - the SQL statements, never null.
    */

    private Vector getRsrcmapMapSQL(RsrcmapBean rsrcmapBean)
    {
        Vector clauses = null;
        
        final RsrcmapMapBean groupBean =
            rsrcmapBean.getRsrcmapMapBean();
        if( null != groupBean )
        {
            clauses = groupBean.getEditSQLs();
        }                
        if(null == clauses )
        {   
            clauses = new Vector();
        }
        
        return clauses;
    }
    
    /**
     * Always returns an empty list, so this object produces no drop statements.
     */
    public Vector getDropSQLs( DBObject object )
    {
        // We don't allow dropping this.
        return new Vector();
        
    }


} // End class RsrcmapSQLGenerator
