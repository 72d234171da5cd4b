/*
 * Produces the index-organized table clauses of CREATE TABLE and ALTER TABLE text from an IOT's
 * attribute beans, using one shared instance that is created on first use. getCreateSQL returns a
 * single clause string for the current attributes. getEditSQLs compares the current attributes
 * with the original ones and returns a Vector that holds each group of changed clauses as its own
 * element.
 */
package oracle.sysman.emo.adm.schema.utilities;

import java.util.Vector;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.emSDK.admObj.BaseAdminObject;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;

public class IOTSQLGenerator extends EMObjectSQLGenerator implements UtilConst
{

  private static IOTSQLGenerator s_instance = null;

  public static IOTSQLGenerator getInstance()
  {
    if ( s_instance == null )
      s_instance = new IOTSQLGenerator();
    return s_instance;
  }

  private IOTSQLGenerator()
  {
  }

  /**
   * Gets *create* SQL from subbean
   * @param object IOT object
   * @return create SQL
   */
  public String getCreateSQL(BaseAdminObject object)
  {
    IOTAttributes curr =
      (IOTAttributes)((IOT)object).getCurrentAttributes();
    StringBuffer sql = new StringBuffer( "" );

    // Only positive prefix lengths write COMPRESS; the -1 marker and 0 write nothing. For example,
    // compress 2, mapping 1 and an overflow with threshold 30 give " COMPRESS 2 MAPPING TABLE
    // PCTTHRESHOLD 30 OVERFLOW " followed by the segment's create SQL.
    if  ( curr.getCompress() > 0 )
          sql = sql.append( " COMPRESS " ).append( curr.getCompress() );

    // mapping 1: mapping table
    if ( curr.getMapping() == 1 )
      sql = sql.append( " MAPPING TABLE " );

    // Overflow clauses need both the flag and an existing overflow segment.
    if ( curr.getOverflow() && ((IOT)object).getOverflowSegment() != null)
    {
      // overflow
      if ( curr.getPctThreshold() != 50 )
        sql = sql.append( " PCTTHRESHOLD " ).append( curr.getPctThreshold() );

      if ( curr.getIncludingCol() != null &&
           curr.getIncludingCol().trim().length() > 0 )
        sql = sql.append( " INCLUDING " ).
        append( BeanUtils.addQuotes( curr.getIncludingCol() ) );

      sql = sql.append( " OVERFLOW " );
      sql = sql.append( ((IOT)object).getOverflowSegment().getCreateSQL() );
    }

    return sql.toString();
  }

  /**
   * Gets *edit* SQL from subbean
   * @param object IOT object
   * @return edit SQL
   */
  public Vector getEditSQLs(BaseAdminObject object)
  {
    Vector iotSqls = new Vector();
    StringBuffer sql = new StringBuffer( "" );
    IOTAttributes curr =
      (IOTAttributes)((IOT)object).getCurrentAttributes();
    IOTAttributes orig =
      (IOTAttributes)((IOT)object).getOriginalAttributes();

    // The first element holds ADD OVERFLOW, or OVERFLOW with the segment's edit SQL. When overflow
    // already existed and the segment has no changes, nothing is added.
    if ( curr.getOverflow() )
    {
      // add overflow
      if ( !orig.getOverflow() )
      {
        sql = sql.append( " ADD OVERFLOW " );  // adding overflow
      }

      String overflowSQL = ((IOT)object).getOverflowSegment().getEditSQL();
      if (overflowSQL.length() > 0)
      {
        if ( orig.getOverflow() )
          sql = sql.append( " OVERFLOW " );  // editing overflow
        sql = sql.append( overflowSQL );
      }

      if (sql.length() > 0)
      {
        iotSqls.addElement(sql.toString());
        sql = new StringBuffer( "" );
      }

      // A second element collects a changed PCTTHRESHOLD and a changed, non-empty INCLUDING
      // column.
      if ( curr.getPctThreshold() != -1 &&
           curr.getPctThreshold() != orig.getPctThreshold() )
      {
        sql = sql.append( " PCTTHRESHOLD " ).append( curr.getPctThreshold() );
      }

      if ( curr.getIncludingCol() != null &&
           !curr.getIncludingCol().isEmpty() &&
           !curr.getIncludingCol().equals( orig.getIncludingCol() ) )
      {
        sql = sql.append( " INCLUDING " ).
        append( BeanUtils.addQuotes( curr.getIncludingCol() ) );
      }

      if (sql.length() > 0)
      {
        iotSqls.addElement(sql.toString());
        sql = new StringBuffer( "" );
      }
    }

    // A mapping change becomes a MOVE clause; a change back to 0 has no clause and adds nothing.
    if ( curr.getMapping() != orig.getMapping() )
    {
      sql = sql.append( getMappingTableClause( curr ) );
      if (sql.length() > 0)
      {
        sql = sql.insert(0, " MOVE ");
        iotSqls.addElement(sql.toString());
        sql = new StringBuffer( "" );
      }
    }

    return iotSqls;
  }

  // mapping 1: mapping table, 2: no mapping
  private String getMappingTableClause(IOTAttributes curr)
  {
    String sql = "";

    if (curr.getMapping() == 1)
      sql = " MAPPING TABLE ";
    else if ( curr.getMapping() == 2 )
      sql = " NOMAPPING ";

    return sql;
  }
}
