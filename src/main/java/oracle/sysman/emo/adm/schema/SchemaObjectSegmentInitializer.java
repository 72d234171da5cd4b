/*
 * Abstract base that fills a segment's current attributes from the database. initialize reads the
 * attributes from the segment given to setSegment and takes one of three paths. Creating with
 * defaults copies the tablespace defaults and then writes fixed values. Editing first asks the
 * subclass for the object's own settings and then resolves its tablespace. Creating without
 * defaults only resolves the tablespace. The tablespace lookup turns "<Default>" into the schema's
 * default tablespace, reads that tablespace's row with version-dependent SQL, and swallows SQL
 * errors. setStorageFlags then hides PCTUSED and free lists when automatic segment space
 * management is on.
 */
package oracle.sysman.emo.adm.schema;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.EMObjectInitializer;

/**
 * This class defines the interface by which children of this class
 * add segment specifics to the SchemaObjectSegmentAttributes object.
 */
public abstract class SchemaObjectSegmentInitializer extends EMObjectInitializer
{
  /**
   * Must be set before initialize; while it is null, initialize does nothing.
   */
  private SchemaObjectSegment m_segment = null;

  // The type must add the appropriate filler methods
  protected abstract void initSegmentAttributes( SchemaAttributes attributes,
    EMConnection  conn )
      throws AdminObjectException;

  // With automatic segment space management, PCTUSED and free lists are not available
  public void setStorageFlags( Attributes attrs, SchemaObjectSegmentAttributes currSegAttrs)
  {
    if( currSegAttrs == null )
      return;

    // Requires the storage clause to be non-null.
    boolean  autoSegMgmtUsed = currSegAttrs.getStorageAttributes().isAutoSegmentMgmt();

    currSegAttrs.setPctUsedAvailable(!autoSegMgmtUsed);
    currSegAttrs.getStorageAttributes().setFreeListsAvailable(!autoSegMgmtUsed);

  }

  
  /**
   * get the segment object
   */
  public SchemaObjectSegment getSegment()
  {
    return( m_segment );
  }
  /**
   * set the segment object
   */
  public void setSegment( SchemaObjectSegment seg )
  {
    m_segment = seg;
  }

  public void initialize( Attributes attributes, EMConnection  conn )
        throws AdminObjectException
  {
    // The two-argument form always takes the edit path.
    initialize( attributes, conn, false );
  }

  /**
   * Initialize the type specific attributes
   *
   * @param attributes      the generic SchemaAttributes object
   * @param conn            the database connection
   * @param isCreating      the boolean indicating if the object is creating
   */
  public void initialize( Attributes attributes,
    EMConnection  conn, boolean isCreating )
    throws AdminObjectException
  {
    SchemaObjectSegmentAttributes  segAttrs = null;

    if( m_segment != null )
      segAttrs = (SchemaObjectSegmentAttributes)m_segment.getCurrentAttributes();

    if( segAttrs == null )
      return;

    // saveTblspcDefaults is true on this path, so logging and extent sizes come from the
    // tablespace. The fixed PCTFREE, PCTUSED, transaction and free-list values are then written
    // after it.
    if( isCreating && segAttrs.isDefaultInitUsed() )
    {
      segAttrs.setDefaultInitUsed( true );
      segAttrs.setNew( true );
      //Issue the creatable parameter to the storage clause
      initTablespaceAttributes( segAttrs.getTblspcName(),
        ((SchemaAttributes)attributes).m_schemaName, segAttrs, conn,
          segAttrs.isDefaultInitUsed() );

      segAttrs.setPctFree( 10 );
      segAttrs.setPctUsed( 40 );
      segAttrs.setInitTrans( SchemaObjectSegmentAttributes.UNINITIALIZED );
      segAttrs.setMaxTrans( SchemaObjectSegmentAttributes.UNINITIALIZED );
      segAttrs.setBufferPool( "DEFAULT" );
      segAttrs.setFreeLists( 1 );
      segAttrs.setFreeListGroups( 1 );

      setStorageFlags( attributes, segAttrs);

    }
    else if( !isCreating )
    {
      // The flag is cleared before the lookup so that it passes false and the object's own logging
      // and extents, read by initSegmentAttributes, are not overwritten. The subclass runs first
      // so that getTblspcName returns the object's actual tablespace.
      segAttrs.setDefaultInitUsed( false );
      segAttrs.setNew( false );
      initSegmentAttributes( (SchemaAttributes)attributes, conn);

      initTablespaceAttributes( segAttrs.getTblspcName(),
        ((SchemaAttributes)attributes).m_schemaName, segAttrs, conn,
        segAttrs.isDefaultInitUsed() );

      setStorageFlags( attributes, segAttrs);
    }
    else if( isCreating )
    {
      // Values the user already entered are kept; only the resolved name, extent availability,
      // dictionary and auto-management flags and allocation are refreshed. setStorageFlags is not
      // called on this path.
      initTablespaceAttributes( segAttrs.getTblspcName(),
        ((SchemaAttributes)attributes).m_schemaName, segAttrs, conn, false );
    }
  }
  private void initTablespaceAttributes( String tblspcName, String schemaName,
    SchemaObjectSegmentAttributes segAttrs, EMConnection connection, boolean saveTblspcDefaults )
  {
    ResultSet          result = null;
    PreparedStatement  stmt = null;
    String  user;
    boolean bDictionary;
    boolean bUser;

    try
    {
      //
      // If we are using the default tablespace, we will determine the database
      // default user tablespace for later display
      //
      if( tblspcName == null || tblspcName.equals( SchemaObjectSegmentAttributes.DEFAULT ) )
      {
        // Set to null so later when we test for non-null, it fails
        tblspcName = null;
        // Throwing here jumps to the catch block, so a null connection leaves the attributes as
        // they were.
        if( connection == null )
          throw( new SQLException() );

        user = null;
        // A null or blank schema falls back to the connected user's name.
        if ( schemaName != null && schemaName.trim().length() > 0 )
        {
          user = schemaName;
        }
        else
        {
          user = connection.getUserName();
        }
        stmt = connection.prepareStatement(
          "SELECT default_tablespace FROM sys.dba_users WHERE username = ?" );
        stmt.setString( 1, user );

        result = stmt.executeQuery();
        // If no user row is found, tblspcName stays null and the tablespace query below is
        // skipped.
        if( result.next() )
        {
          tblspcName = result.getString( 1 );
        }
        JDBCUtil.close( stmt, result);
      }

      if( tblspcName != null )
      {
        stmt = connection.prepareStatement( getDefaultTablespaceStorage(connection) );
        stmt.setString( 1, tblspcName );

        result = stmt.executeQuery();

        SchemaObjectStorageClauseAttributes objAttrs = segAttrs.getStorageAttributes();

        // These values are reset before reading, so if no tablespace row is found they stay reset:
        // an empty real name, extents available, no auto management and allocation 0.
        segAttrs.setRealTblspcName( "" );
        if( objAttrs != null )
        {
          objAttrs.setExtentsAvailable( true );
          objAttrs.setAutoSegmentMgmt( false );
          segAttrs.setExtentAllocation( (byte)0 );
        }

        if( result.next() )
        {
          if( objAttrs == null )
          {
            objAttrs = new SchemaObjectStorageClauseAttributes();
            segAttrs.setStorageAttributes( objAttrs );
          }

          // Column 6 is 1 for LOGGING and 0 otherwise, matching LOGGING_YES and LOGGING_NO.
          if( saveTblspcDefaults )
            segAttrs.setLogging( result.getInt( 6 ) );

          if( saveTblspcDefaults )
          {
                  // Columns 1 and 2 are the extent byte sizes divided by 1024, and getInt drops
                  // any fraction.
                  objAttrs.setInitExtentSize( result.getInt( 1 ));
                  objAttrs.setNextExtentSize( result.getInt( 2 ));
                  objAttrs.setMinExtents( result.getInt( 3 ));
                  objAttrs.setMaxExtents( result.getInt( 4 ));
                  objAttrs.setPctIncrease( result.getInt( 5 ));
          }

          segAttrs.setRealTblspcName( tblspcName );

          bDictionary = result.getBoolean( 7 );
          // An allocation type other than UNIFORM or SYSTEM is decoded as 0
          bUser = (result.getByte( 9 ) == 0);

          // This reduces to dictionary OR allocation 0. A dictionary-managed tablespace gives
          // true, while a locally managed one with UNIFORM (1) or SYSTEM (2) allocation gives
          // false.
          boolean  extAttrsAvail = (bDictionary || (!bDictionary && bUser));

          objAttrs.setExtentsAvailable( extAttrsAvail );

          objAttrs.setDictionaryManaged( bDictionary );

          objAttrs.setAutoSegmentMgmt( result.getBoolean( 8 ) );

          segAttrs.setExtentAllocation( result.getByte( 9 ) );
        }
      }
    }
    catch( SQLException e )
    {
      // The tablespace attributes are left as they are
      ;
    }
    finally
    {
      // Releases whatever the second query left open, or the first query's objects if an exception
      // came before it closed them.
      JDBCUtil.close( stmt, result);
    }
  }
  /**
   * The column order must stay as read above, with sizes at 1-2, extent limits and increase at
   * 3-5, logging at 6, dictionary at 7, auto management at 8 and allocation at 9.
   */
  private String getDefaultTablespaceStorage(EMConnection connection)
  {
    // Auto Segment Space Management is not supported prior to 9i
    String sql = 
            "SELECT (initial_extent / 1024), " + 
            "(next_extent / 1024), " +
            "min_extents, " +
            "max_extents, " +
            "pct_increase, " +
            "DECODE(logging, 'LOGGING', 1, 0) logging, " +
            "DECODE(extent_management, 'DICTIONARY', 1, 0) extent_mgmt , " +
            "DECODE(segment_space_management, 'AUTO', 1, 0) seg_space_mgmt, "+ 
            "DECODE(allocation_type, 'UNIFORM', 1, 'SYSTEM',  2, 0) extent_allocation "+
            "FROM sys.dba_tablespaces " +
            "WHERE tablespace_name = ?";
    
    // For versions below 9.0, column 8 is the constant 0, so automatic segment space management
    // always reads as false.
    if( ! connection.isVersionEqualOrHigher("9.0")) {
        sql = 
        "SELECT (initial_extent / 1024), " + 
        "(next_extent / 1024), " +
        "min_extents, " +
        "max_extents, " +
        "pct_increase, " +
        "DECODE(logging, 'LOGGING', 1, 0) logging, " +
        "DECODE(extent_management, 'DICTIONARY', 1, 0) extent_mgmt, " +
        "0 seg_space_mgmt, "+ 
        "DECODE(allocation_type, 'UNIFORM', 1, 'SYSTEM',  2, 0) extent_allocation "+
        "FROM sys.dba_tablespaces " +
        "WHERE tablespace_name = ?";
        
    }
    return sql;
  }
}
