package oracle.sysman.db.system.model.beans;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.target.NVPair;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.target.properties.TargetProperties;

/**
 * Holds search settings and global target properties.
 */

public class SysSearchBean {

  private TargetProperties m_globalProps;

  /**
   * Defaults to ALL, the same value setLifeCycleStatus stores for null.
   */
  private String m_lifeCycleStatus = LIFECYCLE_STATUS_ALL;
  /**
   * Simple or advanced search.
   */
  private int m_searchType = SEARCH_TYPE_SIMPLE;
  public static final int SEARCH_TYPE_SIMPLE = 1;
  public static final int SEARCH_TYPE_ADV = 2;
  public static final String LIFECYCLE_STATUS_ALL = "ALL";

  private List<NVPair> m_lifeCycleStatusPossibleValues;

  /**
   * Get the search type
   */
  public int getSearchType() {
    return m_searchType;
  }

  /**
   * Set the search type
   */
  public void setSearchType( int val ) {
    m_searchType = val;
  }

  /**
   * Toggle the search type between simple/advanced.
   */
  public void toggle() {
    // Any value other than SIMPLE, including one set directly, toggles to SIMPLE.
    if ( m_searchType == SEARCH_TYPE_SIMPLE ) {
      m_searchType = SEARCH_TYPE_ADV;
    } else {
      m_searchType = SEARCH_TYPE_SIMPLE;
    }
  }

  /**
   * Set the lifecycle status
   */
  public void setLifeCycleStatus( String val ) {
    // null implies ALL
    if ( val == null ) {
      val = LIFECYCLE_STATUS_ALL;
    }
    m_lifeCycleStatus = val;
  }

  /**
   * Get the life cycle status
   */
  public String getLifeCycleStatus() {
    return m_lifeCycleStatus;
  }

  /**
   * These are the possible values for the life cycle status
   * Get from gc$property_values
   */
  public List<NVPair> getLifeCycleStatuses() {
    // Cached after the first successful load; a failed load throws and caches nothing, so the next
    // call tries again.
    if ( m_lifeCycleStatusPossibleValues != null ) {
      return m_lifeCycleStatusPossibleValues;
    }

    OraclePreparedStatement pstmt = null;
    ResultSet rs = null;

    // Get the lifecycle statuses from the repository.
    List<NVPair> l = new ArrayList<NVPair>();
    Connection conn = null;
    try {
      conn = EMExecutionContext.getExecutionContext().getConnection();

      String query = "select * from gc$property_values";
      pstmt = ( OraclePreparedStatement )conn.prepareCall( query );

      rs = pstmt.executeQuery();
      // Column indexes are looked up by name, so the select * column order does not matter.
      int propValueIdx = rs.findColumn( "PROPERTY_VALUE" );
      int propNlsIdx = rs.findColumn( "PROPERTY_VALUE_NLSID" );
      while ( rs.next() ) {
        // The NLS id goes first and the value second in each pair.
        NVPair pair =
          new NVPair( rs.getString( propNlsIdx ),
                      rs.getString( propValueIdx ) );
        l.add( pair );
      }
    } catch ( SQLException sqle ) {
      throw new EMApplicationException( MessageType.ERROR,
                                        new LocalizedMessage( sqle.getMessage() ),
                                        new LocalizedMessage( sqle.getMessage() ),
                                        sqle );
    } finally {
      // Closes the statement and result set but not the connection, which belongs to the execution
      // context.
      JDBCUtil.close( pstmt, rs );
    }

    m_lifeCycleStatusPossibleValues = ( l == null ? null : l );
    return m_lifeCycleStatusPossibleValues;
  }

  private final String INSTANCE = "INSTANCE";


  /**
   * Get the global target properties.
   */
  public TargetProperties getGlobalTargetProperties() {
    return m_globalProps;
  }


  /**
   * Set the global target properties.
   */
  public void setGlobalTargetProperties( TargetProperties gtp ) {
    m_globalProps = gtp;
  }

  /**
   * Persist the global target properties for the given target.
   */
  public void save( Connection conn, String targetName, String targetType ) throws java.sql.SQLException {
    // Throws NullPointerException if no global properties were set, as with a bean built by the
    // default constructor.
    m_globalProps.save( conn, targetName, targetType );
  }


  /**
   * Creates a new SysSearchBean loaded with the global target properties,
   * for the given target if a name or type is given.
   * 
   * @param conn DB connection
   * @return SysSearchBean
   */
  public static SysSearchBean getInstance( Connection conn, Locale locale, String targetName,
                                           String targetType ) throws java.sql.SQLException {
    SysSearchBean sb = new SysSearchBean();
    TargetProperties gtp = null;

    // Only when both name and type are null are the properties loaded with no target; one null and
    // one given still uses the target form.
    if ( targetName == null && targetType == null ) {
      gtp = TargetProperties.getGlobalTargetProperties( conn, locale );
    } else {

      gtp = TargetProperties.getGlobalTargetProperties( conn, locale, targetName, targetType );
    }

    sb.setGlobalTargetProperties( gtp );

    return sb;
  }
}
