/*
 * Loads the sensitive columns of one masking definition from the repository into rows for a
 * sortable table, and answers the links, images and tooltips the table UI asks for on each cell.
 * The constructor sets up column ids, display names, sorting status and alignment before it runs
 * the query. Sorting status is sized from the names and looks up the FORMAT column by id, so that
 * order matters. The query is filtered by the definition's search fields and its ss guid, and each
 * row is kept as an array of strings or timestamps in query column order.
 */
package oracle.sysman.dbTarget.db.masking.uibean;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.adm.util.SearchKeyUtils;
import oracle.sysman.db.rsc.dm.DataMaskingMsg;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMDBUtils;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMUIUtils;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;

public class ColumnsTwoDS extends MaskingTwoDSBase
{
  /**
   * Supplies the locale, request, context, target, ss guid and search fields, and receives an
   * empty rule map on each load.
   */
  private MaskingDefinition m_definition;

  public ColumnsTwoDS( MaskingDefinition definition ) throws SQLException
  {
    m_definition = definition;

    initializeEmptyTable( definition.getLocale() );
    initializeRows();
  }

  /** @override */
  protected void initializeEmptyTable( Locale locale )
  {
    ResourceBundle rb = ResourceBundle.getBundle( DataMaskingMsg.class.getName(), locale );

    // Ids and types come from shared descriptor arrays; names are built here in the same order,
    // one display string for each id.
    m_columnIds = MaskingDescriptors.S_DEFINITION_COLUMNS_TWODS_IDS;
    m_columnTypes = MaskingDescriptors.S_DEFINITION_COLUMNS_TWODS_TYPES;
    m_columnNames = new String[ m_columnIds.length ];
    for ( int i = 0, n = m_columnIds.length; i < n; i++ )
    {
      m_columnNames[ i ] = CMUIUtils.getDisplayString( rb, m_columnIds[ i ] );
    }
    initializeSortingStatus();
    initializeColumnAlignment();
  }

  /** @override */
  protected void initializeColumnAlignment()
  {
    m_columnAligns = new int[ m_columnIds.length ];
    for( int i = 0, n = m_columnIds.length; i < n; i++ )
    {
      // FORMAT and STATUS columns get alignment code 203, and every other column gets 200.
      m_columnAligns[ i ] = "FORMAT".equals( m_columnIds[i] ) || "STATUS".equals( m_columnIds[i] ) 
                          ? 203
                          : 200;
    }
  }

  /** @override */
  protected void initializeSortingStatus()
  {
    m_sortingStatus = new int[ m_columnNames.length ];
    for( int i = 0, n = m_columnNames.length; i < n; i++ )
    {
      if ( i == getColumnIdx( "FORMAT" ) )
      {
        // unsortable column ( it is not allowed to be sorted )
        m_sortingStatus[ i ] = 0;
      }
      else
      {
        // sortable column ( it is allowed to be sorted and it is not the sorting key )
        m_sortingStatus[ i ] = 1;
      }
    }
  }

  /** @override */
  protected void initializeRows() throws SQLException
  {
    populate();
  }

  /** Populate with data */
  private void populate() throws SQLException
  {
    Connection       repConn = null;
    PreparedStatement stmt   = null;
    ResultSet        result  = null;
    // Each search field is converted by SearchKeyUtils before it is bound; the query compares it
    // with LIKE against the upper-cased schema, table, column, sensitive type and object type.
    String owner = SearchKeyUtils.convertSearchKey(m_definition.getSearchColumnsSchema());
    String table = SearchKeyUtils.convertSearchKey(m_definition.getSearchColumnsTable());
    String column = SearchKeyUtils.convertSearchKey(m_definition.getSearchColumnsColumn());
    String sensitiveType = SearchKeyUtils.convertSearchKey(m_definition.getSearchSensitiveType());
    String objectType = SearchKeyUtils.convertSearchKey(m_definition.getSearchObjectType());
    
    try
    {
      repConn = CMDBUtils.getRepConnection( m_definition.getRequestObject(), m_definition.getContextObject() );
      // Outer joins keep columns that have no rule, and nvl(rule_order,1) = 1 keeps only rows
      // whose template has order 1 or that have no template. Rows are ordered by tab_ord.torder,
      // the largest rule guid within each schema and table, so the columns of one table share a
      // sort key.
      stmt    = repConn.prepareStatement(
        "select cols.object_schema, cols.object_name, cols.object_type, cols.column_name, st.name, cols.column_group, rules.rule_guid, rules.rule_guid, cols.enable from mgmt_dm_ss_columns cols, mgmt_dm_column_rules rules, mgmt_dm_ruletemplates rt, db_ddrm_sensitive_types st, "
        + "(select object_schema,object_name, max(rule_guid)torder  from mgmt_dm_column_rules where ss_guid = hextoraw(?)  group by object_schema,object_name)tab_ord where cols.ss_guid = rules.ss_guid(+) and cols.object_schema = rules.object_schema(+) and cols.object_name = rules.object_name(+) and cols.column_name = rules.column_name(+)  and cols.object_schema = tab_ord.object_schema(+) and cols.object_name = tab_ord.object_name(+) and cols.sensitive_type_id = st.type_id and rules.rule_guid = rt.rule_guid(+) and nvl(rt.rule_order,1) = 1 and cols.ss_guid = hextoraw(?) and upper(cols.object_schema) like ? and upper(cols.object_name) like ? and upper(cols.column_name) like ? and upper(st.name) like ? and upper(cols.object_type) like ? order by tab_ord.torder"
      );
      // The ss guid is bound twice, once for the ordering subquery and once for the main filter,
      // and both uses go through hextoraw.
      stmt.setString( 1, m_definition.getSSGuid() );
      stmt.setString( 2, m_definition.getSSGuid() );
      stmt.setString(3, owner);
      stmt.setString(4, table);
      stmt.setString(5, column);
      stmt.setString(6, sensitiveType);
      stmt.setString(7, objectType);
      
      result = stmt.executeQuery();
      if (result != null) populate( repConn, result );
    }
    catch( SQLException e )
    {
      e.printStackTrace();
      // Rethrowing makes the constructor fail instead of returning a half-built table; the finally
      // block still closes the connection, statement and result.
      throw e;
    }
    finally
    {
      JDBCUtil.close( repConn, stmt, result );
    }
  }

  /**
   * Populate with data from the given connection and <code> ResultSet </code> object.
   */
  protected void populate( Connection repConn, ResultSet result ) throws SQLException
  {
    // Column types from the metadata feed initializeComparator and decide, for each column,
    // whether a value is read as a timestamp or as a string.
    ResultSetMetaData md = result.getMetaData();
    int c = md.getColumnCount();
    int[] t = new int[c];
    for( int i = 0 ; i < c ; i++ )
    {
      t[i] = md.getColumnType( i + 1 );
    }
    initializeComparator( t );
    Object[] oneRow = null;
    m_rows = new ArrayList();
    // Each load replaces the definition's rule map with an empty one and replaces any earlier row
    // list.
    m_definition.setRuleDefinitions( new HashMap() );
    while( result.next() )
    {
      oneRow = new Object[c];
      for( int i = 0; i < c; i++ )
      {
        // date and timestamp columns keep their original type
        if ( t[i] == Types.DATE || t[i] == Types.TIMESTAMP )
        {
          oneRow[ i ] = result.getTimestamp( i + 1 );
        }
        else
        {
          oneRow[ i ] = result.getString( i + 1 );
        }
      }
      m_rows.add( oneRow );
    }
  }

  /** @override */
  public String getUrlAt( int rowIndex, int columnIndex )
  {
    // A negative row, or a column outside the id range, gets no link.
    if ( rowIndex < 0 || columnIndex < 0 || columnIndex >= m_columnIds.length )
    {
      return null;
    }

    String id = m_columnIds[ columnIndex ];
    if ( "TABLE_NAME".equals( id ) || "COLUMN_NAME".equals( id ) )
    {
      // Table and column cells both link to the table-data view, passing the schema and the
      // row's table name as the object name.
      return MaskingLinkUtils.getViewTableDataURL(
        m_definition.getContextObject(),
        m_definition.getTarget(),
        m_definition.getTargetType(),
        (String) getDataAt( rowIndex, getColumnIdx( "OWNER" ) ),  
        (String) getDataAt( rowIndex, getColumnIdx( "TABLE_NAME" ) ),  
        m_definition.getSSGuid()
      );
    }
    else if ( "FORMAT".equals( id ) )
    {
      // The FORMAT cell links to the definition view with the event viewMaskingRule and passes the
      // table row index as ruleIndex; for example, row 3 sends ruleIndex "3".
      HashMap prop = new HashMap();
      prop.put( "target", m_definition.getTarget() );
      prop.put( "type", m_definition.getTargetType() );
      prop.put( "ss_guid", m_definition.getSSGuid() );
      prop.put( "ruleIndex", String.valueOf( rowIndex ) );
      prop.put( "event", "viewMaskingRule" );
      return URLUtil.getURL( EMServletUtil.getConsoleServletPath(m_definition.getContextObject()) + "/database/masking/viewDefinition", prop );
    }
    return null;
  }

  public String getImageAt( int rowIndex, int columnIndex )
  {
    if ( rowIndex < 0 || columnIndex < 0 || columnIndex >= m_columnIds.length )
    {
      return null;
    }

    if ( columnIndex == getColumnIdx( "FORMAT" ) )
    {
      // FORMAT cells show a fixed icon, while STATUS cells pick their icon from the row's status
      // value through getEnableImage.
      return m_definition.getRequestObject().getContextPath() + "/images/eyeglasses.gif";
    }
    else if(columnIndex == getColumnIdx( "STATUS" ))
    {
    	return m_definition.getRequestObject().getContextPath() + '/' + getEnableImage((String) getDataAt( rowIndex, columnIndex ));
    }
    else
    {
      return null;
    }
  }

  public String getEnableImage(String status) {
	  // Only the string "1" counts as enabled; any other value, such as "0", gets the inactive
	  // image.
	  if(status.equals("1"))
	  {
		  return "images/enable_active.png";
	  }
	  else return "images/enable_inactive.png";
	}

  public String getShortDescAt( int rowIndex, int columnIndex )
  {
    if ( rowIndex < 0 || columnIndex < 0 || columnIndex >= m_columnIds.length )
    {
      return null;
    }
    // The bundle is looked up on every call with the definition's locale; TABLE_NAME and FORMAT
    // cells get fixed tooltips, and every other cell uses its own value.
    ResourceBundle rb = ResourceBundle.getBundle( DataMaskingMsg.class.getName(), m_definition.getLocale() );
    if ( columnIndex == getColumnIdx( "TABLE_NAME" ) )
    {
      return CMUIUtils.getDisplayString( rb, "VIEW_CURRENT_DATA" );
    }
    else if ( columnIndex == getColumnIdx( "FORMAT" ) )
    {
      return CMUIUtils.getDisplayString( rb, "VIEW_RULE_DEFINITION" );
    }
    else
    {
      return (String) getDataAt( rowIndex, columnIndex );
    }
  }

  /**
   * Return the rule guid at specified table row.
   * Row must be valid, it won't check
   */
  public String getGuidAtTable( int rowIndex )
  {
    // Rows whose column has no rule hold null here because of the outer join in the query.
    return (String)getDataAt( rowIndex, getColumnIdx( "rule_guid" ) );
  }
}
