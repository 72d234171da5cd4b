package oracle.sysman.emo.trb.eng;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.StringTokenizer;
import oracle.sysman.emo.cmu.CMFPClient;
import oracle.sysman.emo.cmu.CMImpactReporter;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

/**
 * Base for engines that build reorganisation scripts; the masked-column maps are keyed by
 * dot-separated names whose first two parts are schema and table.
 */
public abstract class TREngTurboReorg implements Runnable, CMImpactReporter, CMFPClient
{
  private final static Category s_log = Category.getInstance("emo.trb.eng");

  private Hashtable m_reorgMaskColumns = null;
  private Hashtable m_colToSSCol = null;

  private TREngDependRow m_biggestTableMasked = null;
  private TREngStorage m_biggestTableSO = null;

  /**
   * Keeps track of the largest masked table, measured as average row length times row count.
   */
  void setBiggestTableMasked(TREngDependRow dr, TREngStorage so)
  {
    if (m_biggestTableMasked == null)
    {
      m_biggestTableMasked = dr;
      m_biggestTableSO = so;
    }
    else
    {
      // A strictly larger product is needed to replace the current entry, so on a tie the first
      // table recorded stays the biggest.
      if ((dr.getAvgRowLen() * dr.getNumRows()) > (m_biggestTableMasked.getAvgRowLen() * m_biggestTableMasked.getNumRows()))
      {
        m_biggestTableMasked = dr;
        m_biggestTableSO = so;
      }
    }

    if (s_log.isEnabledFor(Priority.DEBUG))
      s_log.debug("Biggest table is " + m_biggestTableMasked.getDepName());
  }

  /*
   * Builds a variable name identifying the table from the schema and table names.
   * A schema longer than 10 characters is cut to its first 9, and the table name
   * is cut so that the result is at most 20 characters long.
   */
  private String getTableIdentifiedVariable(String schema, String table)
  {
    // The cut keeps 9 characters, not 10: an 11-character schema becomes 9, leaving 11 characters
    // for the table name.
    if (schema.length() > 10)
      schema = schema.substring(0, 9);

    int tablelen = 20 - schema.length();

    if (table.length() > tablelen)
      table = table.substring(0, tablelen);

    return schema + table;
  }

  /**
   * Keys must have at least two dot-separated parts, the second an integer group; otherwise
   * nextToken or parseInt throws.
   */
  private void resetMaxColNum(Hashtable table, int num, int colNum)
  {
    Iterator columnsItr = table.keySet().iterator();
    while (columnsItr.hasNext())
    {
      String key = (String) columnsItr.next();
      StringTokenizer keys = new StringTokenizer(key, ".");
      keys.nextToken();
      int grp = Integer.parseInt(keys.nextToken());
      if ((grp == num) && (((Integer) table.get(key)).intValue() < colNum))
      {
        // Raises every key of group num to at least colNum and never lowers one.
        table.put(key, colNum);
      }
    }
  }

  /**
   * For each child column of group grp, emits a placeholder staging row for every column number
   * below colNum that its table lacks in that group, so each table of the group has entries 0 to
   * colNum-1.
   */
  private int fillDummyChildren(String grp, int colNum, StringBuffer script, int index)
  {
    Enumeration maskCols1 = m_reorgMaskColumns.keys();
    String col = null;
    while (maskCols1.hasMoreElements())
    {
      col = (String) maskCols1.nextElement();

      TREngSSColumn ss = (TREngSSColumn) m_colToSSCol.get(col);
      String mapColId = (String) m_reorgMaskColumns.get(col);

      // Every key of m_reorgMaskColumns needs an entry in m_colToSSCol, or ss is null here.
      if (ss.isChild() && ss.getColumnGroup() != null && !(ss.getColumnGroup()).equals("") && (ss.getColumnGroup()).equals(grp))
      {
        StringTokenizer strTk = new StringTokenizer(col, ".");
        String schema = strTk.nextToken();
        String table = strTk.nextToken();

        for (int i = 0; i < colNum; i++)
        {
          if (!findChildrenColInGroup(schema, table, grp, i))
          {

            // index is advanced before use, so rows are numbered from the passed value plus one;
            // the last number used is returned for the next caller.
            index++;

            script.append("    g_staging_t.extend();\n");
            script.append("    g_staging_t(" + index + ").schema_name := '" + schema + "';\n");
            script.append("    g_staging_t(" + index + ").table_name  := '" + table + "';\n");
            script.append("    g_staging_t(" + index + ").column_name := ' ';\n");
            script.append("    g_staging_t(" + index + ").orig_value  := T_DATA();\n");
            script.append("    g_staging_t(" + index + ").table_id    := '" + mapColId + "';\n");
            script.append("     g_staging_t(" + index + ").column_id  := " + i + ";\n");
            script.append("    g_staging_t(" + index + ").column_group  := " + grp + ";\n");
          }
        }
      }
    }
    return index;
  }

  /**
   * Checks whether the table already has a column with the given number in the column group.
   */
  private boolean findChildrenColInGroup(String schema, String table, String grp, int colNum)
  {
    Enumeration maskCols1 = m_reorgMaskColumns.keys();
    String col = null;
    while (maskCols1.hasMoreElements())
    {
      col = (String) maskCols1.nextElement();

      StringTokenizer strTk = new StringTokenizer(col, ".");
      String schemaTemp = strTk.nextToken();
      String tableTemp = strTk.nextToken();

      if (schema.equals(schemaTemp) && table.equals(tableTemp))
      {
        TREngSSColumn ss = (TREngSSColumn) m_colToSSCol.get(col);
        if (ss.getColumnGroup() != null &&
            !ss.getColumnGroup().equals("") && ss.getColumnGroup().equals(grp)) {
          int num = ss.getColNum();
          if (num == colNum){
            return true;
          }
        }
      }
    }
    return false;
  }

}
