package oracle.sysman.emo.adm.storage.tablespace;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.regex.Pattern;

import oracle.cabo.ui.data.DataObject;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.stor.DatafileMsg;
import oracle.sysman.db.rsc.stor.TablespaceMsg;
import oracle.sysman.emSDK.admObj.ComponentAttributes;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.adm.ComponentDBObject;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;
import oracle.sysman.emo.adm.EMObjectXmlInitializer;
import oracle.sysman.emo.adm.storage.datafile.DBDatafileInitializer;
import oracle.sysman.emo.adm.storage.datafile.Datafile;

/** 
 *  TSDatafiles.java 
 *      This class manages the tablespace datafiles related attributes. (currentAttributes/originalAttributes)
 */
public class TSDatafiles extends ComponentDBObject
{
	private static Logger s_log = Logger.getLogger (TSDatafiles.class, null);

  /**
   * Interface class used to generate datafile SQL
   */
  private TSDatafilesSQLGenerator m_tsDatafilesSQLGenerator  = null;

  /**
   * Cached Datafile object
   */
  private static Datafile m_datafile  = null;

    /**
     * TSDatafilesDataSource. LAzily initialized
     */
    private TSDatafilesDataSource m_datafilesUIDS = null;

  /**
   * Initialize datafiles for editing in the current and the original attributes
   */
  public void initDatafilesForEditing( )
  {
    // So we set the creating in DF to false (for initialize datafiles only)
    Vector datafileList = getDatafileList( );
    // Iterates by getRowCount(), which is the size of the same current list.
    for( int i = 0; i < getRowCount( ); i++ )
    {
      OneTSDatafileAttributes datafile = (OneTSDatafileAttributes)datafileList.elementAt( i );
      datafile.m_bCreating = false;
    }

    // The same for the original attributes
    TSDatafilesAttributes orig   = (TSDatafilesAttributes) getOriginalAttributes( );
    Vector origList = orig.m_datafileList;

    for( int i = 0; i < origList.size( ); i++ )
    {
      OneTSDatafileAttributes datafile = (OneTSDatafileAttributes)origList.elementAt( i );
      datafile.m_bCreating = false;
    }
  }

  /**
   * Get the initializer reference
   * @overrides
   * @return EMObjectXmlInitializer
   */
  public EMObjectXmlInitializer getXmlInitializer()
  {
    return(DBTSDatafilesXMLInitializer.instance());
  }

  /**
   * Get Datafile List
   * @return Vector
   */
  public Vector getDatafileList()
  {
    TSDatafilesAttributes attr   = (TSDatafilesAttributes) getCurrentAttributes   ();
    return attr.m_datafileList;
  }


  
 /**
   * Initialize the status for the datafile at the specified index, unless it
   * has already been initialized.
   * @param index Index of the Datafile whose status has to be set.
   */
  public void initializeStatusforDatafileAt( int index, Tablespace tbs)
  {
    String status   = null;
    TSDatafilesAttributes currentAttr  = (TSDatafilesAttributes) getCurrentAttributes();

    if(  index < currentAttr.m_datafileList.size( ))
    {
      // Get the current Datafile
      OneTSDatafileAttributes currentOneAttr = (OneTSDatafileAttributes)currentAttr.m_datafileList.elementAt( index );

      // Status is fetched once per datafile; later calls for the same index return without a
      // query.
      if( currentOneAttr.m_bStatusInitialized == true )
        return;

      // Get the original Datafile
      TSDatafilesAttributes originalAttr = (TSDatafilesAttributes) getOriginalAttributes();

      // A datafile added in this session has no original entry, so its status is never queried.
      if( index >= originalAttr.m_datafileList.size( ) )
        return;

      OneTSDatafileAttributes originalOneAttr = (OneTSDatafileAttributes)originalAttr.m_datafileList.elementAt( index );
      PreparedStatement stmt    = null;
      ResultSet result  = null;
      String query          = null;
      
      EMConnection conn = tbs.getEMConnection( );
      
      // Fetch the Datafile status
      try
      {
        // Local temporary tablespaces keep their files in v$tempfile, not v$datafile, so the view
        // depends on the tablespace kind.
        if( true == tbs.isLocalAndTemp( ) )
          query = "SELECT status from v$tempfile where name = ?";
        else
          query = "SELECT status from v$datafile where name = ?";

        stmt = conn.prepareStatement( query );
        stmt.setString( 1, currentOneAttr.name );
        result = stmt.executeQuery( );

        // The row status is copied into both current and original attributes so they start out
        // equal and no status change is detected. A status other than the ones listed leaves
        // m_status untouched.
        while( result.next( ) )
        {
          status = result.getString( 1 );

          originalOneAttr.m_bOnline = currentOneAttr.m_bOnline = status.equals( "ONLINE" ) || status.equals( "SYSTEM");

          // Status codes: 0 online, 1 offline, 2 recover
          if( status.equals( "ONLINE" ) || status.equals( "SYSTEM") )
          {
            currentOneAttr.m_status   = 0;
            originalOneAttr.m_status  = 0;
          }
          else if( status.equals( "OFFLINE" ) || status.equals( "SYSOFF" ) )
          {
            currentOneAttr.m_status   = 1;
            originalOneAttr.m_status  = 1;
          }
          else if( status.equals( "RECOVER" ) )
          {
            currentOneAttr.m_status = 2;
            originalOneAttr.m_status= 2;
          }
        }

        // Mark boolean to prevent refetching of information when initializeStatusforDatafileAt is called again for the same index
        currentOneAttr.m_bStatusInitialized = true;
        originalOneAttr.m_bStatusInitialized= true;
      }

      // If the status cannot be fetched, it is left blank
      catch( SQLException e ){}

      finally { JDBCUtil.close( stmt, result ); }
    }
 }

  
  
  /**
   * Initialize the attribute in case of ASM Filename.
   * @param index Index of the Datafile whose status has to be set.
   */
  public void intAsmFileProp(int index, Tablespace tbs)
  {
	  TSDatafilesAttributes currentAttr  = (TSDatafilesAttributes) getCurrentAttributes();

	    if(  index < currentAttr.m_datafileList.size( ))
	    {
	      // Get the current Datafile
	      OneTSDatafileAttributes currentOneAttr = (OneTSDatafileAttributes)currentAttr.m_datafileList.elementAt( index );
	      
	      // Get the original Datafile
	      TSDatafilesAttributes originalAttr = (TSDatafilesAttributes) getOriginalAttributes();

	      if( index >= originalAttr.m_datafileList.size( ) )
	        return;

	      OneTSDatafileAttributes originalOneAttr = (OneTSDatafileAttributes)originalAttr.m_datafileList.elementAt( index );
	     
	      EMConnection conn = tbs.getEMConnection( );
		  String separator;
		  if ((originalOneAttr.name.length() > 0) && originalOneAttr.name.indexOf("/") != -1)
			   separator = "/";
		  else
			   separator = "\\";
	      // Splitting on the separator yields the disk group, then each alias directory, then the
	      // file name last; Pattern.quote is needed because a bare backslash is not a valid regex.
	      String[] token = originalOneAttr.name.split(Pattern.quote(separator));
	      int refElement = 0;
	      // The first path token is the disk group with its leading character dropped; for
	      // "+DATA/db/f.dbf" that gives "DATA". The same value goes into both current and original
	      // attributes.
	      originalOneAttr.m_osm_diskGroup = currentOneAttr.m_osm_diskGroup = token[0].substring(1);;
	      PreparedStatement stmt    = null;
	      ResultSet result  = null;
	      
			// A name with no separator has no file part, so nothing beyond the disk group is
			// filled in.
			if (token.length < 2)
				return;
			if (token.length == 2) {
				// With exactly two tokens the file sits directly under the disk group, so the
				// group number times this fixed value stands in for the parent index of the
				// group root in the final V$ASM_ALIAS lookup.
				refElement = 16777216;
				try {
					stmt = conn
							.prepareStatement("select GROUP_NUMBER from "
									+ "V$ASM_DISKGROUP where name=?");
					stmt.setString(1, originalOneAttr.m_osm_diskGroup);
					result = stmt.executeQuery();
					if (result.next()) {
						refElement = result.getInt(1) * 16777216;
					}
				} catch (SQLException e) {
				} finally {
					JDBCUtil.close(stmt, result);
				}
			} else {
				// Walks the alias tree one level at a time: each REFERENCE_INDEX found becomes the
				// PARENT_INDEX for the next token. If a level is not found, refElement keeps its
				// previous value and the walk continues from there.
				try {
					// Initial
					stmt = conn
							.prepareStatement("select REFERENCE_INDEX from "
									+ "V$ASM_ALIAS where upper(NAME) = "
									+ "upper(?) and  GROUP_NUMBER = (select "
									+ "GROUP_NUMBER from V$ASM_DISKGROUP where "
									+ "name=?)");
					stmt.setString(1, token[1]);
					stmt.setString(2, originalOneAttr.m_osm_diskGroup);
					result = stmt.executeQuery();
					if (result.next()) {
						refElement = result.getInt(1);
					}
					// Each statement is closed before the next one is prepared; the finally block
					// only closes the last pair assigned.
					JDBCUtil.close(stmt, result);

					// Starts at token 2 because token 1 was resolved by the first query, and stops
					// before the last token, which is the file itself.
					for (int i = 2; i < token.length - 1; i++) {
						stmt = conn
								.prepareStatement(" select REFERENCE_INDEX"
										+ " from V$ASM_ALIAS where PARENT_INDEX"
										+ " = ? and upper(NAME) = upper(?)"
										+ " and  GROUP_NUMBER = (select "
										+ "GROUP_NUMBER from V$ASM_DISKGROUP "
										+ "where name=?)");
						stmt.setInt(1, refElement);
						stmt.setString(2, token[i]);
						stmt.setString(3, originalOneAttr.m_osm_diskGroup);
						result = stmt.executeQuery();

						if (result.next()) {
							refElement = result.getInt(1);
						}
						JDBCUtil.close(stmt, result);
					}
				} catch (SQLException e) {

				} finally {
					JDBCUtil.close(stmt, result);
				}
			}
			String file_Type;
			String file_Number;
			try {
				// The file name is set even when the lookup below fails, while the file number and
				// type stay unset in that case.
				originalOneAttr.m_fileName = token[token.length - 1];
				currentOneAttr.m_fileName = token[token.length - 1];
				stmt = conn
						.prepareStatement(" select "
								+ "file_number, system_created from V$ASM_ALIAS"
								+ " where PARENT_INDEX = ? "
								+ "and upper(NAME) = upper(?) and  GROUP_NUMBER "
								+ "= (select GROUP_NUMBER from "
								+ "V$ASM_DISKGROUP where name=?)");
				stmt.setInt(1, refElement);
				stmt.setString(2, token[token.length - 1]);
				stmt.setString(3, originalOneAttr.m_osm_diskGroup);
				result = stmt.executeQuery();

				if (result.next()) {
					file_Number = result.getInt(1) + "";
					currentOneAttr.m_fileNumber = file_Number;
					originalOneAttr.m_fileNumber = file_Number;
					// SYSTEM_CREATED = 'Y' marks a system-generated ASM file name; anything else
					// is treated as a user alias. Only the original attributes receive the type.
					if ("Y".equals(result.getString(2))) {
						file_Type = "FILES";
					} else {
						file_Type = "ALIAS";
					}
					originalOneAttr.m_fileType = file_Type;
				}
			} catch (SQLException e) {
			} finally {
				JDBCUtil.close(stmt, result);
			}
      
	    }
  }

  /**
   * Return the number of Datafiles in the tablespace
   * (count of elements in the vector D/F)
   * @return int
   */
  public int getDatafileCount( )
  {
    TSDatafilesAttributes attr = (TSDatafilesAttributes) getCurrentAttributes( );
    return attr.m_datafileList.size( );
  }

  /**
   * Return the Datafile at the specified Index
   * The index is the position of Datafile in the vector. Do validations
   * @param index int
   * @return Datafile
   */
  public Datafile getDatafileObjectAt( int index )
  {
    TSDatafilesAttributes currentAttr   = (TSDatafilesAttributes) getCurrentAttributes   ();
    TSDatafilesAttributes originalAttr  = (TSDatafilesAttributes) getOriginalAttributes();

    // Validation
    if( index >= currentAttr.m_datafileList.size( ) )
      return null;

    // Get the current attributes
    OneTSDatafileAttributes currentOneAttr=(OneTSDatafileAttributes)currentAttr.m_datafileList.elementAt( index );

    // Get the datafile object instance
    Datafile datafile = new Datafile( );

    // The Datafile is built from the current entry as its original, and a clone as its current, so
    // edits to the returned object do not touch the list until copied back. The result is also
    // stored in the shared static field, replacing any earlier cached object.
    datafile.setOriginalAttributes( (OneTSDatafileAttributes)currentAttr.m_datafileList.elementAt( index ) );
    datafile.setCurrentAttributes( (OneTSDatafileAttributes)datafile.getOriginalAttributes().clone() );
    datafile.initializedWithAttributes( );
    m_datafile = datafile;
    return( datafile );
  }

  /**
   * Return the Datafile (OneTSDatafileAttributes) at the specified Index
   * The index is the position of Datafile in the vector. Do validations
   * @param index int
   * @return OneTSDatafileAttributes
   */
  public OneTSDatafileAttributes getDatafileAt( int index )
  {
    TSDatafilesAttributes currentAttr   = (TSDatafilesAttributes) getCurrentAttributes   ();
    TSDatafilesAttributes originalAttr  = (TSDatafilesAttributes) getOriginalAttributes();

    // Validation
    if( index >= currentAttr.m_datafileList.size( ) )
      return null;

    // Get the current attributes
    OneTSDatafileAttributes currentOneAttr=(OneTSDatafileAttributes)currentAttr.m_datafileList.elementAt( index );

    return( currentOneAttr );
  }



  /**
   * Remove the Datafile at the specificied index.
   * @param index int
   * @param errors Hashtable receiving the error messages
   * @return boolean  true if confirmation needed for deleting datafile
   *                  false if no confirmation needed
   */
  public boolean removeDatafileAt( int index , Hashtable errors)
  {
    boolean bConfNeeded = false;
    TSDatafilesAttributes currentAttr = (TSDatafilesAttributes)getCurrentAttributes();

    // Validation
    if(index >= currentAttr.m_datafileList.size())
      return bConfNeeded;
    

    // During Tablespace creation, all datafiles
    // shall be removed without any confirmation
    boolean bTablespaceCreating = ((Tablespace)getParentAdminObject()).isCreating();
    // A tablespace still being created has no datafiles on disk, so entries are removed at once.
    if( bTablespaceCreating )
      currentAttr.m_datafileList.remove(index);
    else
    {
      OneTSDatafileAttributes currentOneAttr = (OneTSDatafileAttributes)currentAttr.m_datafileList.elementAt( index );
      TSDatafilesAttributes originalAttr  = (TSDatafilesAttributes) getOriginalAttributes();
      OneTSDatafileAttributes originalOneAttr = originalAttr.getAttribute ( currentOneAttr.m_id );
     
      // A datafile already exists if the original attributes hold it with the same file_id
      if( null != originalOneAttr &&
          originalOneAttr.file_id == currentOneAttr.file_id )
      {
        // existing datafiles cannot be removed prior to 10.2
        Tablespace tbsp = (Tablespace)getParentAdminObject();
        EMConnection conn = tbsp.getEMConnection( );  
        // Before 10.2.0, existing datafiles cannot be dropped, so only an error is recorded and
        // the entry stays.
        if(!conn.isVersionEqualOrHigher( "10.2.0" ))
        {
          ResourceBundle rb = ResourceBundle.getBundle(TablespaceMsg.class.getName(),
                                                       ((Tablespace)getParentAdminObject()).getLocale());
            
            errors.put( "datafilesTable", rb.getString("ERROR_CANNOT_DELETE_EXISTING_DATAFILE") );
        }
        // cannot delete system tablespace datafiles
        else if("SYSTEM".equals(currentOneAttr.m_tablespace))
        {
          ResourceBundle rb = ResourceBundle.getBundle(DatafileMsg.class.getName(),
                                                       ((Tablespace)getParentAdminObject()).getLocale());
          Hashtable<String, String> tokens = new Hashtable<String, String>();
          MessageFormat msgFmt = new MessageFormat(rb.getString("ERR_SYSTEM_TS"), 
                                                   ((Tablespace)getParentAdminObject()).getLocale());
          Object[] args = {currentOneAttr.name};
          errors.put( "datafilesTable", msgFmt.format(args));
        }
        // the datafile has to be droppable
        else if (!((DBTSDatafilesInitializer)getInitializer())
                            .isDatafileDroppable(conn, currentOneAttr.name)) 
        {
          ResourceBundle rb = ResourceBundle.getBundle(DatafileMsg.class.getName(),
                                                       ((Tablespace)getParentAdminObject()).getLocale());
          Hashtable<String, String> tokens = new Hashtable<String, String>();
          MessageFormat msgFmt = new MessageFormat(rb.getString("ERR_CANT_DROP"), 
                                                   ((Tablespace)getParentAdminObject()).getLocale());
          Object[] args = {currentOneAttr.name};
          errors.put( "datafilesTable", msgFmt.format(args));
        }
        else
          bConfNeeded = true;
      }
      else
        // Actually no confirmation needed to delete the datafile as it was created newly
        currentAttr.m_datafileList.remove(index);
    }
    
    return bConfNeeded;
  }

  /**
   * Do the actual removal
   * @param index int
   */
  public void doRemoveDatafileAt( int index )
  {
    // An index at or past the end is ignored; a negative index is not checked and Vector.remove
    // throws.
    TSDatafilesAttributes currentAttr = (TSDatafilesAttributes)getCurrentAttributes();

    // Validation
    if(index >= currentAttr.m_datafileList.size())
      return;
      
    currentAttr.m_datafileList.remove(index);
  }

  /**
   * Return true if the Datafile is a newly created Datafile
   * @param index int
   * @return boolean
   */
  public boolean isNewDatafile( int index )
  {
    TSDatafilesAttributes currentAttr  = (TSDatafilesAttributes)getCurrentAttributes();

    // Validation
    if( index >= currentAttr.m_datafileList.size( ) )
      return false;

    boolean bTablespaceCreating = ((Tablespace)getParentAdminObject()).isCreating();
    if( bTablespaceCreating )
      return true;

    OneTSDatafileAttributes currentOneAttr  = (OneTSDatafileAttributes)currentAttr.m_datafileList.elementAt(index);
    TSDatafilesAttributes originalAttr = (TSDatafilesAttributes)getOriginalAttributes();
    OneTSDatafileAttributes originalOneAttr = originalAttr.getAttribute(currentOneAttr.m_id);

    // A datafile already exists if the original attributes hold it with the same file_id
    if( originalOneAttr != null && originalOneAttr.file_id == currentOneAttr.file_id )
      return false;
    else
      return true;
  }

  /**
   * Remove all the Datafiles added
   */
  public void removeAllElements()
  {
    TSDatafilesAttributes currentAttr = (TSDatafilesAttributes) getCurrentAttributes   ();
    currentAttr.m_datafileList.removeAllElements(  );
  }

  /**
   * Add the Datafile object to the vector
   * @param dfAttr  OneTSDatafileAttributes object to be added
   */
  public void addDatafile(OneTSDatafileAttributes dfAttr)
  {
    TSDatafilesAttributes currentAttr = (TSDatafilesAttributes) getCurrentAttributes   ();
    currentAttr.m_datafileList.addElement(dfAttr);
  }

  /**
   * Add new datafile
   */
  public void addDatafile()
  {
    TSDatafilesAttributes currentAttr = (TSDatafilesAttributes) getCurrentAttributes   ();
    OneTSDatafileAttributes dfAttr    = new OneTSDatafileAttributes();

    // Fill in the correct default path
    Tablespace tbsp   = (Tablespace) getParentAdminObject();
    EMConnection conn = tbsp.getEMConnection( );

    DBDatafileInitializer.getInstance();
    if( conn != null )
    	DBDatafileInitializer.fixDiskGroupsTemplates( dfAttr, conn, dfAttr.m_diskGroup );

    // For OMF the name is either the OMF directory plus a localized default placeholder, or, for
    // ASM, the disk group and optional template parsed from the "+GROUP(TEMPLATE)" form.
    if( tbsp.isOMF() )
    {
      String omfDir = tbsp.getOMFDir();
      if( !omfDir.startsWith("+") && !dfAttr.m_storageType.equals("OSM") )
      {
        ResourceBundle rb = ResourceBundle.getBundle(
        		DBObjectMsg.class.getName(), ((Tablespace)getParentAdminObject()).getLocale());
        
        String OMFDefault = rb.getString( "DEFAULT_OPT" );  

        // Adds a separator only when the directory does not already end in one, e.g.
        // "/u01/oradata" becomes "/u01/oradata/" + default.
        if( omfDir.length() - 1 != omfDir.lastIndexOf( File.separator ) )
        	dfAttr.name = omfDir + File.separator + OMFDefault;
        else
        	dfAttr.name = omfDir + OMFDefault;
        
        dfAttr.m_isOMF = true;
      }
      else if ( omfDir.startsWith("+") && dfAttr.m_storageType.equals("OSM") )
      { 
        int idxt1 = omfDir.indexOf( "(" );
        int idxt2 = omfDir.indexOf( ")" );
        
        // Both parentheses must exist, with "(" after the leading "+" and before ")"; otherwise
        // the whole remainder after "+" is taken as the disk group name. For "+DATA(TMPL)" the
        // group is "DATA" and the template "TMPL".
        if( idxt1 < idxt2 && idxt1 > 0 && idxt2 > 0 )
        {
          if( diskGroupExists(dfAttr, omfDir.substring(1, idxt1)) )
          { 
            dfAttr.m_diskGroup = omfDir.substring(1, idxt1);
            // Called again because the disk group changed, so its templates must be reloaded
            // before the template is set.
            DBDatafileInitializer.fixDiskGroupsTemplates( dfAttr, conn, dfAttr.m_diskGroup );
            dfAttr.m_template = omfDir.substring(idxt1+1, idxt2);
            dfAttr.m_isOMF = true;
          }
        }
        else if( diskGroupExists( dfAttr, omfDir.substring(1) ) )
        {
          dfAttr.m_diskGroup = omfDir.substring(1);
          DBDatafileInitializer.fixDiskGroupsTemplates( dfAttr, conn, dfAttr.m_diskGroup );
          dfAttr.m_isOMF = true;
        }
      } 
    }
    else if( !dfAttr.m_storageType.equals("OSM") || !tbsp.isCreating() )
    {
      dfAttr.name = getDefaultDatafilePath(tbsp);
      DBDatafileInitializer.fixDiskGroupName( dfAttr, conn, dfAttr.name );
    }
    dfAttr.m_tablespace = tbsp.getName();
    dfAttr.m_id = ((DBTSDatafilesInitializer)getInitializer()).generateNextDatafileID();

    // copy name and disk group to the OSM attributes
    dfAttr.m_osm_name = dfAttr.name;
    dfAttr.m_osm_diskGroup = dfAttr.m_diskGroup;
    
    currentAttr.m_datafileList.addElement( dfAttr );
  }

  /**
   * Matches the name against the "text" value of each known disk group and records the result in
   * m_bOMFValid, which is set to false when the list or the name is null.
   */
  private boolean diskGroupExists( OneTSDatafileAttributes dfAttr, String dg )
  {
    if( dfAttr.m_diskGroups != null && dg != null )
    {
      DataObject oneItem = null;

      for( int i = 0; i < dfAttr.m_diskGroups.getLength(); i++ )
      {
        oneItem = ((DataObject)dfAttr.m_diskGroups.getItem( i ));

        if( dg.equals((String)oneItem.selectValue( null, "text" )) )
        {
          dfAttr.m_bOMFValid = true;
          return true;
        }
      }
    }
     
    dfAttr.m_bOMFValid = false;
     
    return false;
  }

  /**
   * Get the initializer reference
   * @overrides
   * @return EMObjectInitializer
   */
  public EMObjectInitializer getInitializer()
  {
    int iniType = ((DBObject)getParentAdminObject()).getInitializationType();

    // Only initialization type 0 has an initializer; for any other type this returns null, and
    // callers that cast it will fail.
    if(iniType == 0)
      return( DBTSDatafilesInitializer.getInstance() );
    else
      return null;
  }

  /**
   * Get the SQL generator reference
   * @overrides
   * @return EMObjectSQLGenerator
   */
  public EMObjectSQLGenerator getSQLGenerator()
  {
    if( m_tsDatafilesSQLGenerator == null )
      m_tsDatafilesSQLGenerator = TSDatafilesSQLGenerator.getInstance();
    return( m_tsDatafilesSQLGenerator );
  }

  /**
   * Set the new tablespace name to all the datafiles
   * @param tablespaceName
   */
  public void setTablespaceName(String tablespaceName)
  {
    // Set for the current attributes
    TSDatafilesAttributes currentAttr   = (TSDatafilesAttributes) getCurrentAttributes   ();
    for(int i = 0; i < currentAttr.m_datafileList.size(); i++)
    {
      OneTSDatafileAttributes oneDatafileAttributes = (OneTSDatafileAttributes)currentAttr.m_datafileList.elementAt(i);
      oneDatafileAttributes.m_tablespace = tablespaceName;
    }

    // Set for the original attributes
    TSDatafilesAttributes originalAttr  = (TSDatafilesAttributes) getOriginalAttributes();
    for(int i = 0; i < originalAttr.m_datafileList.size(); i++)
    {
      OneTSDatafileAttributes oneDatafileAttributes = (OneTSDatafileAttributes)originalAttr.m_datafileList.elementAt(i);
      oneDatafileAttributes.m_tablespace = tablespaceName;
    }
  }

  /**
   * Get the datafile path while creating a tablespace, in order to extend a tablespace
   * @param tablespace Tablespace
   * @return String Path
   */
  protected String getDefaultDatafilePath(Tablespace tablespace)
  {
    // If we are in tablespace creation mode
    boolean creating = tablespace.isCreating();
    // While creating, there are no datafiles yet, so the SYSTEM tablespace directory is used.
    if(creating)
      return( getSystemDatafilePath(tablespace) );

    // Tablespace is not being created, so original and current TablespaceAttributes
    // will have the same elements
    String lastDatafilePath = "";
    TSDatafilesAttributes originalAttr  = (TSDatafilesAttributes) getOriginalAttributes();
    if(originalAttr.m_datafileList.size()>0)
    {
      // The directory of the last original datafile is reused, keeping the trailing separator;
      // e.g. "/u01/db/users01.dbf" gives "/u01/db/".
      OneTSDatafileAttributes lastDatafileAttr = (OneTSDatafileAttributes)originalAttr.m_datafileList.elementAt(originalAttr.m_datafileList.size()-1);
      String datafileName = lastDatafileAttr.name;
      if (datafileName != null)
      {
    	// use "/" if the name contains one, otherwise "\"
    	String separator;
  		if (datafileName.length() > 0 && datafileName.indexOf("/") != -1)
  			separator = "/";
  		else
  			separator = "\\";
        int index = datafileName.lastIndexOf(separator);
        if(index >= 0)
          lastDatafilePath = datafileName.substring(0,index+1);
        else
          lastDatafilePath = "";
      }
    }

    if(lastDatafilePath == null || lastDatafilePath.equals(""))
    {
      // If no path was found, use the system datafile path
      lastDatafilePath = getSystemDatafilePath(tablespace);
    }

    return( lastDatafilePath );
  }

  /**
   * Extract the directory where system datafile exists
   * @param tablespace Parent Tablespace
   * @return String Datafile Path
   */
  private String getSystemDatafilePath(Tablespace tablespace)
  {
    String defaultPath  = "";
    String dataFile   = "";
    PreparedStatement stmt    = null;
    ResultSet result  = null;
    EMConnection conn = tablespace.getEMConnection();


    // If tablespace is being created, then there wont be any datafile associated already.
    // So we shall use the SYSTEM tablespace path to position as the default poistion for the
    // user to add datafiles.
    try
    {
      String sysDataFile = "";
      stmt = conn.prepareStatement("SELECT file_name FROM dba_data_files WHERE tablespace_name like 'SYSTEM'");
      result = stmt.executeQuery( );
      if(result.next())
        sysDataFile = result.getString(1);

      dataFile = sysDataFile;

      // Get the exact file path equivalent to the directory where SYSTEM tablespace is located
      String separator;
	  // A name starting with "/" is a Unix path; ASM names start with "+" but still use "/", which
	  // the next line corrects.
	  if (dataFile.length() > 0 && dataFile.charAt(0) == '/')
		  separator = "/";
	  else
		  separator = "\\";
         
      //asm file path starts with "+"
      separator = (dataFile != null && dataFile.startsWith("+"))? "/" : separator;
  
      int index  = dataFile.lastIndexOf(separator);

      // When no separator is found, or no SYSTEM file is returned, the default path stays empty.
      if(index >= 0)
        defaultPath = dataFile.substring(0,index+1);
    }

    catch(SQLException e)
    {
      defaultPath = "";
    }

    finally{ JDBCUtil.close( stmt, result ); }

    return( defaultPath );
  }

  /**
   * Return the cached Datafile object, creating it if needed
   * @return Datafile
   */
  static Datafile createDatafileObject()
  {
    // Lazily creates the single shared instance; getDatafileObjectAt also overwrites it.
    if( m_datafile == null )
    	m_datafile = new Datafile();

    return m_datafile;
  }

  public int getRowCount() {
	 return getDatafileList().size();
  }

/**
	 Creates the attributes obj, has to be overridden in some cases
	 */
	 protected void setCurrentAndOriginal()
	 {
		 Tablespace tablespace = (Tablespace) this.getParentAdminObject();
		 TablespaceAttributes curTablespaceAttr = 
			 (TablespaceAttributes)tablespace.getCurrentAttributes();
		 // Datafile attributes live inside the parent tablespace attributes; this only creates
		 // empty containers when absent and never replaces existing ones.
		 if( null == curTablespaceAttr.m_tsDatafilesAttr )
		 {
			 curTablespaceAttr.m_tsDatafilesAttr = new TSDatafilesAttributes ();
		 }
		 TablespaceAttributes oriTablespaceAttr = 
			 (TablespaceAttributes)tablespace.getOriginalAttributes();
		 if( null == oriTablespaceAttr.m_tsDatafilesAttr )
		 {
			 oriTablespaceAttr.m_tsDatafilesAttr = new TSDatafilesAttributes ();
		 }
	 }
	 /**
	  * 
	  Have to override current atrribute getter and setter. The attribute
	  instance is in the tablespace
	  */
	 public ComponentAttributes getCurrentAttributes()
	 {
		 Tablespace tablespace = (Tablespace) this.getParentAdminObject();
		 return ((TablespaceAttributes)tablespace.getCurrentAttributes()).m_tsDatafilesAttr;
	 }
	 /**
	  * 
	  Have to override original atrribute getter and setter. The attribute
	  instance is in the tablespace
	  */
	 public ComponentAttributes getOriginalAttributes()
	 {
		 Tablespace tablespace = (Tablespace) this.getParentAdminObject();
		 return ((TablespaceAttributes)tablespace.getOriginalAttributes()).m_tsDatafilesAttr;
	 }
	 /**
	  * Update the current attribute of tablespace, instead of Datafile itself
	  * @param obj ComponentAttributes
	  */
	 public void setCurrentAttributes(ComponentAttributes obj)
	 {
		 Tablespace tablespace = (Tablespace) this.getParentAdminObject();
		 ((TablespaceAttributes)tablespace.getCurrentAttributes()).m_tsDatafilesAttr 
		 = (TSDatafilesAttributes) obj;	
	 }
	 /**
	  * Update the original attribute of tablespace, instead of Datafile itself
	  * @param obj ComponentAttributes
	  */
	 public void setOriginalAttributes(ComponentAttributes obj)
	 {
		 Tablespace tablespace = (Tablespace) this.getParentAdminObject();
		 ((TablespaceAttributes)tablespace.getOriginalAttributes()).m_tsDatafilesAttr 
		 = (TSDatafilesAttributes) obj;
	 }
	/**
	 * @return
	 * 	TSDatafilesDataSource is UIDS
	 */
	public TSDatafilesDataSource getDatafilesUIDataSource() 
	{
		if( null == m_datafilesUIDS )
			m_datafilesUIDS = new TSDatafilesDataSource(this);
		return m_datafilesUIDS;
	}

       /**
	 * @return
	 * 	true if add button needs to be disabled
	 */
	public boolean getDisableAdd() 
	{
		Tablespace tbsp = (Tablespace) this.getParentAdminObject();
           
		// Adding is allowed only without OMF, and then either with no rows yet or when the
		// tablespace is not limited to a single datafile.
		if( !tbsp.isUseOMF() && (getRowCount() <= 0 || !tbsp.isSingleDatafile() ) )
			return false;
		else
			return true;
           
	}
	
	/**
	 * Return the name of the ASM instance target on the same host as the given target
	 */
	
	public String getAsmTargetName(Connection con, String targetName,String targetType)
	{
		PreparedStatement stmt    = null;
		ResultSet result  = null;
		String ToReturnName = "";  

		try
		{
			  // Finds the ASM instance target whose SID matches the target's OSMInstance property
			  // and that runs on the same host; an empty string is returned when none is found or
			  // any error occurs.
			  stmt = con.prepareCall("SELECT target_name FROM mgmt_targets t, mgmt_target_properties p WHERE " +
					"t.target_type    = 'osm_instance' AND p.property_name  = 'SID' AND t.target_guid    = p.target_guid AND " +
					"upper(p.property_value) = (" +
					" SELECT upper(property_value) FROM mgmt$target_properties WHERE property_name = 'OSMInstance'" +
					" AND target_name = ? " +
					" AND property_value != ' ') AND " +
					"t.host_name=(SELECT host_name " +
					" FROM mgmt_targets WHERE target_name = ? " +
					" AND target_type = ? )");
			  stmt.setString(1, targetName);
			  stmt.setString(2, targetName);
			  stmt.setString(3, targetType);
			  result = stmt.executeQuery( );
			  if( null == result )
			  {
				  return ToReturnName;
			  }
		               
					  // Only the first row is used if several ASM instances match.
					  if (result.next()){
				    	  if( null == result.getString(1) )
				    	  {
				    	   	  return ToReturnName;
				    	  }
				    	  else{
				    		  ToReturnName = result.getString(1);
				    	  }
				    	}
				}
				
		catch(Exception e){
			
		}
		finally { JDBCUtil.close( stmt, result ); }
		
		return ToReturnName;
	}
	 
}
