package oracle.sysman.emo.util.sqlaccess;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.ResourceBundle;
import oracle.sysman.emSDK.chart.SimpleChartDataSource;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class SqlAccessBean
{
  String m_task_name               = null;
  private int m_recommendation_count      = 0;
  String m_hypo_schema             = null;
  String m_schemaTables            = null;
  String m_addSchemaNames          = null;
  String m_addSchemaFilter         = null;
  String m_addTableFilter          = null;
  short  m_tableLOVType            = 0;
  
  ResourceBundle m_rb                               = null;
  
  AccessSchemaTablesUIXDataSource m_accessSchemaTablesUIDataSource = null;  


  private SimpleChartDataSource m_sqlRangeDataSource = null;


  /**
   * The chart data is built once and cached, so the bucket values in m_summImpr must be loaded by
   * getSummaryStats before the first call. Otherwise seven zero bars are cached for the life of
   * the bean.
   */
  public SimpleChartDataSource getSqlRangeDataSource()
  {
    if (m_sqlRangeDataSource == null)
    {
      ArrayList bars = new ArrayList(7);

      // With no summary loaded, every bucket defaults to zero so the bars below can index
      // m_summImpr without a null check.
      if (m_summImpr == null)
      {
        m_summImpr = new Double[7];
        for (int i=0;i<7;)
        {
          m_summImpr[i++] = new Double(0);
        }
      }

      // j walks m_summImpr in the same order as the label fields, from the 1x bucket up to the
      // 10x-plus bucket. The seven bars must stay in step with the seven slots.
      int j=0;
      // The first bucket's value goes in the third column and every other bucket's value goes in
      // the second. This lets the chart show the 1x bucket as a separate series.
      Object[] p1 = { m_summ1x, new Integer(0), m_summImpr[j++]};
      bars.add(p1);

      Object[] p2 = { m_summ2x, m_summImpr[j++], new Integer(0)};
      bars.add(p2);

      Object[] p3 = { m_summ4x, m_summImpr[j++], new Integer(0)};
      bars.add(p3);

      Object[] p4 = { m_summ6x, m_summImpr[j++], new Integer(0)};
      bars.add(p4);

      Object[] p5 = { m_summ8x, m_summImpr[j++], new Integer(0)};
      bars.add(p5);

      Object[] p6 = { m_summ10x, m_summImpr[j++], new Integer(0)};
      bars.add(p6);

      Object[] p7 = { m_summ10xPlus, m_summImpr[j], new Integer(0)};
      bars.add(p7);

      // If SimpleChartDataSource rejects the rows, the field stays null and the next call tries to
      // build it again.
      try
      {
        m_sqlRangeDataSource = new SimpleChartDataSource(bars);
      }
      catch(Exception e)
      {
        // the chart data source stays unset on failure
      }
    }
    return m_sqlRangeDataSource;
  }



  private String  m_summStorageChange       = null;
  private String  m_summStorageChangeLabel  = null;
  private long    m_summStmtTotal           = 0; 
  private long    m_summStmtInsert          = 0; 
  private long    m_summStmtSelect          = 0; 
  private long    m_summStmtUpdate          = 0; 
  private long    m_summStmtDelete          = 0; 
  private long    m_summStmtMerge           = 0; 
  private boolean m_showStmtBreakdown       = false;
  private boolean m_showRecBreakdown        = false;

  private long   m_summStmtSkipTotal        = 0L;
  private long   m_summStmtSkipStats        = 0L;
  private long   m_summStmtSkipPrivs        = 0L;

  private Double[] m_summImpr  = null;
  private String   m_summ1x    = null;
  private String   m_summ2x    = null;  
  private String   m_summ4x    = null;  
  private String   m_summ6x    = null;  
  private String   m_summ8x    = null;  
  private String   m_summ10x   = null;  
  private String   m_summ10xPlus = null;

  private String   m_summOrigCost = null;
  private String   m_summNewCost  = null;
  private long    m_origCost               = 0; 
  private long    m_newCost                = 0;

  // 10.2 specific fields
  private double m_summOverallGreenThresh         = 1.5;
  private double m_summOverallRedThresh           = 3.0;
  private double m_summAdjustedGreenThresh        = 1.25;
  private double m_summAdjustedRedThresh          = 2.0;

  private double m_summOverallScaleup             = 0;
  private double m_summAdjustedScaleup            = 0;

  /**
   * 0 means green and 2 means red. The initial 1 is kept when the scaleups fall between the green
   * and red thresholds.
   */
  private int m_summStatusIndicator               = 1;

  // summary statistics 

  private int m_summICreates      	= 0;
  private int m_summIDrops        	= 0;
  private int m_summIRetains        	= 0;
  private int m_summMVCreates     	= 0;
  private int m_summMVDrops       	= 0;
  private int m_summMVRetains        	= 0;
  private int m_summMVLCreates    	= 0;
  private int m_summMVLDrops      	= 0;
  private int m_summMVLRetains      	= 0;
  private int m_summMVLAlters       	= 0;
  private int m_summRepartitionTables  	= 0;
  private int m_summRepartitionIndexes  = 0;
  private int m_summRepartitionMVs   	= 0;
  private int m_summPartitionedIndexes  = 0;
  private int m_summPartitionedMVs  	= 0;

  public int getSummStatusIndicator() { return m_summStatusIndicator; }
  public int getSummICreates() { return m_summICreates; }
  public int getSummIDrops() { return m_summIDrops; }
  public int getSummIRetains() { return m_summIRetains; }
  public int getSummMVCreates() { return m_summMVCreates; }
  public int getSummMVDrops() { return m_summMVDrops; }
  public int getSummMVRetains() { return m_summMVRetains; }
  public int getSummMVLCreates() { return m_summMVLCreates; }
  public int getSummMVLDrops() { return m_summMVLDrops; }
  public int getSummMVLRetains() { return m_summMVLRetains; }
  public int getSummMVLAlters() { return m_summMVLAlters; }
  public int getSummRepartitionTables() { return m_summRepartitionTables; }
  public int getSummRepartitionIndexes() { return m_summRepartitionIndexes; }
  public int getSummRepartitionMVs() { return m_summRepartitionMVs; }
  public int getSummPartitionedIndexes() { return m_summPartitionedIndexes; }
  public int getSummPartitionedMVs() { return m_summPartitionedMVs; }
  

  public void setShowStmtBreakdown(boolean val) { m_showStmtBreakdown = val; }
  public boolean getShowStmtBreakdown() { return m_showStmtBreakdown; }

  public void setShowRecBreakdown(boolean val) { m_showRecBreakdown = val; }
  public boolean getShowRecBreakdown() { return m_showRecBreakdown; }

  // This routine gets the summary data displayed on the "summary" page
  public void getSummaryStats()
  {
    PreparedStatement stmt = null;
    ResultSet        rset = null;
    String status = null;
    // Every query below binds m_task_name, so it must be set before this method runs.
    EMConnection conn = getEMConnection();
    NumberFormat nf = null;


      // Storage sizes are always shown with exactly three decimals in the user's locale.
      nf = DecimalFormat.getInstance(this.getLocale());  
      nf.setMinimumFractionDigits(3);
      nf.setMaximumFractionDigits(3);


    try
    {
      // The pieces of information to display are held in different task repository views. Therefore we
      // go through two sets of queries, one set to pick up the data from the DBA_ADVISOR_SQLA tables, and
      // one to pick up the data from the DBA_ADVISOR_ACTIONS table.

      // Determine the net storage change
      stmt = conn.prepareStatement("SELECT NVL(a.tot1,0) - NVL(b.tot2,0) FROM " +
          "(SELECT SUM(num_attr1) tot1 FROM dba_advisor_actions " +
            "WHERE task_name = :1 and command_id in (2,3,4,27)) a, " +
          "(SELECT SUM(num_attr1) tot2 FROM dba_advisor_actions " +
            "WHERE task_name = :2 and command_id in (17,18,19)) b");

      stmt.setString(1,m_task_name);
      stmt.setString(2,m_task_name);
      rset = stmt.executeQuery();
      if (rset.next())
      {
        Long oneTB = new Long("1099511627776");
        Long oneGB = new Long("1073741824");
        Long oneMB = new Long("1048576");
        Long size = new Long(rset.getLong(1));
        MessageFormat mf = new MessageFormat(m_rb.getString("SUMM_SPACE_REQ"));

        // The unit is chosen from the absolute value, and the sign stays in the displayed number.
        // For example, -2147483648 bytes is shown as -2.000 with the GB label, and 0 falls through
        // to MB as 0.000.
        if (Math.abs( size.longValue()) > oneTB.longValue())
        {
          // use to 3 decimals 
          double sized =  size.longValue();
          m_summStorageChange = nf.format(new Double( (double)sized / oneTB.doubleValue()).doubleValue());
          Object[] args = {m_rb.getString("OPT_TB")}; 

          m_summStorageChangeLabel = mf.format(args);
        }
        else if (Math.abs( size.longValue()) > oneGB.longValue())
        {
          double sized =  size.longValue();
          m_summStorageChange = nf.format(new Double((double)sized / oneGB.doubleValue()).doubleValue());
          Object[] args = {m_rb.getString("OPT_GB")}; 
          m_summStorageChangeLabel = mf.format(args);
        }
        else
        {
          double sized =  (double) size.longValue();
          m_summStorageChange = nf.format(new Double( sized / oneMB.doubleValue()).doubleValue());
          Object[] args = {m_rb.getString("OPT_MB")}; 
          m_summStorageChangeLabel = mf.format(args);
        }

      }
   
      JDBCUtil.close(stmt, rset);

      // Get the counts of workload statements and break those down by statement type
      stmt = conn.prepareStatement("SELECT t.cnt, i.cnt, s.cnt, u.cnt, d.cnt, m.cnt FROM " +
          "(SELECT COUNT(*) cnt FROM dba_advisor_sqla_wk_stmts WHERE task_name = :1) t," +
          "(SELECT COUNT(*) cnt FROM dba_advisor_sqla_wk_stmts WHERE task_name = :2 AND command_type = 2) i, " +
          "(SELECT COUNT(*) cnt FROM dba_advisor_sqla_wk_stmts WHERE task_name = :3 AND command_type = 3) s, " +
          "(SELECT COUNT(*) cnt FROM dba_advisor_sqla_wk_stmts WHERE task_name = :4 AND command_type = 6) u, " +
          "(SELECT COUNT(*) cnt FROM dba_advisor_sqla_wk_stmts WHERE task_name = :5 AND command_type = 7) d, " +
          "(SELECT COUNT(*) cnt FROM dba_advisor_sqla_wk_stmts WHERE task_name = :6 AND command_type = 189) m");

      stmt.setString(1,m_task_name);
      stmt.setString(2,m_task_name);
      stmt.setString(3,m_task_name);
      stmt.setString(4,m_task_name);
      stmt.setString(5,m_task_name);
      stmt.setString(6,m_task_name);
      rset = stmt.executeQuery();
      if (rset.next())
      {
        m_summStmtTotal = rset.getLong(1);
        m_summStmtInsert = rset.getLong(2);
        m_summStmtSelect = rset.getLong(3);
        m_summStmtUpdate = rset.getLong(4);
        m_summStmtDelete = rset.getLong(5);
        m_summStmtMerge = rset.getLong(6);
      }
      JDBCUtil.close(stmt, rset);
   
      // Now get original and expected costs
      stmt = conn.prepareStatement("SELECT NVL(SUM(precost),0), NVL(SUM(postcost), 0) FROM dba_advisor_sqla_wk_stmts WHERE task_name = :1");

      stmt.setString(1,m_task_name);
      rset = stmt.executeQuery();
      if (rset.next())
      {
        m_origCost = rset.getLong(1);
        m_newCost = rset.getLong(2);
      }

      MessageFormat mf = new MessageFormat(m_rb.getString("SUMM_ORIG_COST"));
      Object[] args = {String.valueOf(m_origCost)}; 

      m_summOrigCost = mf.format(args);

      mf = new MessageFormat(m_rb.getString("SUMM_NEW_COST"));
        Object[] args2 = {String.valueOf(m_newCost)}; 
      m_summNewCost = mf.format(args2);
    
      JDBCUtil.close(stmt, rset);
      // Now get the share of statements in each improvement-factor bucket (precost / postcost).
      // The UNIONs make sure every bucket yields a row, even when no statement falls into it.
  
      stmt = conn.prepareStatement("SELECT TO_CHAR(SUM(percentage) * 100, '990.99') FROM (" +
       "(SELECT x, COUNT(x)/(SELECT COUNT(*) FROM dba_advisor_sqla_wk_stmts where task_name = :1) percentage " + 
         "FROM ( " +
         "SELECT (CASE WHEN a.precost / a.postcost <=1 THEN 1 " +
         "WHEN a.precost / a.postcost <=2 THEN 2 " +
         "WHEN a.precost / a.postcost <=4 THEN 4 " +
         "WHEN a.precost / a.postcost <=6 THEN 6 " +
         "WHEN a.precost / a.postcost <=8 THEN 8 " +
         "WHEN a.precost / a.postcost <=10 THEN 10 " +
         "ELSE 12 END) x " +
         "FROM dba_advisor_sqla_wk_stmts a WHERE a.precost IS NOT NULL AND a.postcost IS NOT NULL AND a.postcost > 0 AND a.task_name = :2 ) " +
         "GROUP BY x ) " +
         "UNION SELECT 2, 0 FROM dual " +
         "UNION SELECT 4, 0 FROM dual " +
         "UNION SELECT 6, 0 FROM dual " +
         "UNION SELECT 8, 0 FROM dual " +
         "UNION SELECT 10, 0 FROM dual " +
         "UNION SELECT 12, 0 FROM dual " +
         ") GROUP BY x");

      stmt.setString(1,m_task_name);
      stmt.setString(2,m_task_name);
      rset = stmt.executeQuery();

      // Result rows are copied into m_summImpr in the order returned, one slot per bucket row. The
      // array has room for seven rows.
      int j=0;

      // Retrieve the improvement factors, and convert them to percentages
      m_summImpr = new Double[7];
      while (rset.next())
      {
        m_summImpr[j++] = new Double(rset.getDouble(1));
      }
      JDBCUtil.close(stmt, rset);

      // Get counts of recommended actions by command type, based on DBA_ADVISOR_ACTIONS
      stmt = conn.prepareStatement("SELECT DISTINCT action_id, command_id FROM dba_advisor_actions " +
        "WHERE task_name = :1");

      stmt.setString(1,m_task_name);
      rset = stmt.executeQuery();

      // The order of these tests matters. The val < 23 branch catches only ids below 23 that no
      // earlier test matched, so a new id below 23 must be tested before it. Ids 23 and 3 both
      // count as MV creates.
      while (rset.next())
      {
        int val = rset.getInt(2);
        // index creates
        if (val == 2) 
          m_summICreates++;
        // index drops
        else if (val == 17) 
          m_summIDrops++;
        // retained index
        else if (val == 20) 
          m_summIRetains++;
        // MV creates
        else if (val == 23 || val == 3)  
          m_summMVCreates++;
        // MV drops
        else if (val == 18) 
          m_summMVDrops++;
        // retained MV
        else if (val == 21) 
          m_summMVRetains++;
        // mvlog creates
        else if (val == 4)
          m_summMVLCreates++;
        // mvlog drops
        else if (val == 19) 
          m_summMVLDrops++;
        // retained mv logs 
        else if (val < 23) 
          m_summMVLRetains++;
        // mvlog alters 
        else if (val == 27) 
          m_summMVLAlters++;
        // repartitioned tables
        else if (val == 38) 
          m_summRepartitionTables++;
        // repartitioned indexes
        else if (val == 39) 
          m_summRepartitionIndexes++;
        // repartitioned MVs 
        else if (val == 40) 
          m_summRepartitionMVs++;
      }

      JDBCUtil.close(stmt, rset);

      // count index creates flagged as partitioned
      stmt = conn.prepareStatement("SELECT COUNT(DISTINCT action_id) FROM dba_advisor_actions " +
        "WHERE task_name = :1 AND command_id = 2 AND bitand(flags,16384) <> 0 ");

      stmt.setString(1,m_task_name);
      rset = stmt.executeQuery(); 

      if (rset.next())
        m_summPartitionedIndexes = rset.getInt(1);

      JDBCUtil.close(stmt, rset);

      // count MV creates flagged as partitioned
      stmt = conn.prepareStatement("SELECT COUNT(DISTINCT action_id) FROM dba_advisor_actions " +
        "WHERE task_name = :1 AND command_id = 3 AND bitand(flags,16384) <> 0 ");

      stmt.setString(1,m_task_name);
      rset = stmt.executeQuery(); 

      if (rset.next())
        m_summPartitionedMVs = rset.getInt(1);

      JDBCUtil.close(stmt, rset);

      // get counts of statements skipped during validation
      if (getIs10gR2OrHigher())
      {
        // The finally block closes this statement even when the query fails. The exception then
        // reaches the outer handler.
        try
        { 
          stmt = conn.prepareStatement("SELECT c.cnt, d.cnt, e.cnt FROM " +
            "(SELECT COUNT(*) cnt FROM dba_advisor_sqla_wk_stmts WHERE task_name = :1 AND validated > 0) c, " +
            "(SELECT COUNT(*) cnt FROM dba_advisor_sqla_wk_stmts WHERE task_name = :2 AND validated = 1) d, " +
            "(SELECT COUNT(*) cnt FROM dba_advisor_sqla_wk_stmts WHERE task_name = :3 AND validated = 2) e");
  
          stmt.setString(1,m_task_name);
          stmt.setString(2,m_task_name);
          stmt.setString(3,m_task_name);
          rset = stmt.executeQuery();
          if (rset.next())
          {
            m_summStmtSkipTotal = rset.getLong(1);
            m_summStmtSkipStats = rset.getLong(2);
            m_summStmtSkipPrivs = rset.getLong(3);
          }
        }
        finally
        {
          JDBCUtil.close(stmt, rset);
        }
      }


      // Get all the 10gR2-specific information
      if (getIs10gR2OrHigher())
      {
        // now retrieve the threshold values
        stmt = conn.prepareStatement("SELECT parameter_name, parameter_value FROM dba_advisor_parameters " +
            "WHERE task_name = :1 AND parameter_name IN ('OVERALL_SCALEUP_GREEN_THRESH','OVERALL_SCALEUP_RED_THRESH', 'ADJUSTED_SCALEUP_GREEN_THRESH','ADJUSTED_SCALEUP_RED_THRESH')");

        stmt.setString(1,m_task_name);
        rset = stmt.executeQuery();

        String param_name = null;
        while (rset.next())
        {
          param_name = rset.getString(1);
          // Parameter names not listed in the query never arrive here. A missing parameter keeps
          // its default threshold.
          if (param_name.equals("OVERALL_SCALEUP_GREEN_THRESH"))
            m_summOverallGreenThresh = rset.getDouble(2);
          if (param_name.equals("OVERALL_SCALEUP_RED_THRESH"))
            m_summOverallRedThresh = rset.getDouble(2);
          if (param_name.equals("ADJUSTED_SCALEUP_GREEN_THRESH"))
            m_summAdjustedGreenThresh = rset.getDouble(2);
          if (param_name.equals("ADJUSTED_SCALEUP_RED_THRESH"))
            m_summAdjustedRedThresh = rset.getDouble(2);
        }

        JDBCUtil.close(stmt, rset);

        // now calculate the scaleups
        try
        {
          // DECODE replaces a zero postcost with 1, so a single statement cannot divide by zero in
          // SQL. For example, precost 100 and postcost 0 adds 100 * 100 = 10000 to the third sum.
          stmt = conn.prepareStatement("SELECT SUM(precost), SUM(postcost), " + 
          "SUM(precost * (precost / DECODE(postcost,0,1,postcost))) FROM dba_advisor_sqla_wk_stmts WHERE task_name = :1 AND validated = 0");

          stmt.setString(1,m_task_name);
          rset = stmt.executeQuery();
    
          if (rset.next())
          {
            // The overall scaleup is total precost over total postcost. For example, 300 / 200 =
            // 1.5. In Java a zero postcost total gives Infinity or NaN rather than an exception.
            m_summOverallScaleup = rset.getDouble(1) / rset.getDouble(2);
            m_summAdjustedScaleup = rset.getDouble(3);
          }
        }
        catch(Exception e2)
        {
          JDBCUtil.close(stmt, rset);
          stmt = conn.prepareStatement("SELECT SUM(precost), SUM(postcost), " + 
          "SUM(precost * (precost / DECODE(postcost,0,1,postcost))) FROM dba_advisor_sqla_wk_stmts WHERE task_name = :1");

          stmt.setString(1,m_task_name);
          rset = stmt.executeQuery();
          if (rset.next())
          {
            m_summOverallScaleup = rset.getDouble(1) / rset.getDouble(2);
            // Here the adjusted scaleup is the precost-weighted ratio divided by total precost.
            // For example, precosts 100 and 200 with ratios 2 and 1 give (200 + 200) / 300 = 1.33.
            m_summAdjustedScaleup =  rset.getDouble(3) / rset.getDouble(1);
          }
        }
      }
      // Tasks older than 10gR2
      else
      {
        stmt = conn.prepareStatement("SELECT SUM(precost), SUM(postcost), " + 
          "SUM(precost * (precost / DECODE(postcost,0,1,postcost))) FROM dba_advisor_sqla_wk_stmts WHERE task_name = :1");

        stmt.setString(1,m_task_name);
        rset = stmt.executeQuery();
        if (rset.next())
        {
          m_summOverallScaleup = rset.getDouble(1) / rset.getDouble(2);
          m_summAdjustedScaleup =  rset.getDouble(3) / rset.getDouble(1);
        }
      }

      // 0 = green, 2 = red; otherwise the indicator keeps its initial value
      if (m_recommendation_count == 0)
      {
        m_summStatusIndicator = 0;
      }
      else if ((m_summOverallScaleup < m_summOverallGreenThresh) && 
              (m_summAdjustedScaleup < m_summAdjustedGreenThresh))
      {
        m_summStatusIndicator = 0;
      }
      else if ((m_summOverallScaleup > m_summOverallRedThresh) ||
               (m_summAdjustedScaleup > m_summAdjustedRedThresh))
        m_summStatusIndicator = 2;
    }
    catch (SQLException e)
    {
      return;
    }
    finally
    {
      JDBCUtil.close(stmt, rset);
    }
  }

  /**
   * Type 1 edits the hypothetical schema list and type 2 edits the valid table list. Any other
   * type edits the invalid table list. Pending additions are cleared so entries from an earlier
   * list are not carried over.
   */
  public void initSchemaTables(short tableLOVType) 
  {    
    m_tableLOVType = tableLOVType;
    
    if (m_tableLOVType == 1)
      m_schemaTables = m_hypo_schema;
    else if (m_tableLOVType == 2)
      m_schemaTables = getValidTableList();
    else
      m_schemaTables = getInvalidTableList();
    
    m_addSchemaNames    = null;
    m_addSchemaFilter   = null;
    m_addTableFilter    = null;
    
    // The UI data source exists only after it has been requested, so the reset is skipped until
    // then.
    if (m_accessSchemaTablesUIDataSource != null)
    {
      m_accessSchemaTablesUIDataSource.resetSchemaTables();
    }
  }
  
  /**
   * This writes back to the same target chosen in initSchemaTables, so m_tableLOVType must not
   * change between the two calls.
   */
  public void saveSchemaTables()
  {
    if (m_tableLOVType == 1)
      m_hypo_schema = m_schemaTables;
    else if (m_tableLOVType == 2)
      setValidTableList(m_schemaTables);
    else
      setInvalidTableList(m_schemaTables);
  }
  
  public String getSchemaTables()
  {
    return m_schemaTables;
  }

  public void setSchemaTables(String value)
  {
    // Entries are stored upper-cased through stringToUpperStringList.
    m_schemaTables = stringToUpperStringList(value);
  }

  public boolean getIsHypoLOV()
  {
    return (m_tableLOVType == 1) ;
  }

  public boolean getIsTableIncLOV()
  {
    return (m_tableLOVType == 2);
  }

  public boolean getIsTableExcLOV()
  {
    return (m_tableLOVType == 3);
  }

  public String getAddSchemaNames()
  {
    return m_addSchemaNames;
  }

  public void setAddSchemaNames(String value)
  {
    m_addSchemaNames = (value == null) ? null : stringToUpperStringList(value);
  }

  /**
   * A blank or null addition leaves the list unchanged. A non-empty list gets the new names
   * appended after ", ".
   */
  public void addSchemas()
  {
    if (m_addSchemaNames != null && m_addSchemaNames.trim().length() > 0)
    {
      if (m_schemaTables != null && m_schemaTables.trim().length() != 0)
        m_schemaTables += ", " + m_addSchemaNames;
      else
        m_schemaTables = m_addSchemaNames;
    }
  }

  public void addTables()
  {
    // Unlike addSchemas, this appends the selected tables without checking whether they are empty.
    String tables = getAccessSchemaTablesTableUI().getSelectedTables();
   
    if (m_schemaTables != null && m_schemaTables.trim().length() != 0)
      m_schemaTables += ", " + tables;
    else
      m_schemaTables = tables;
  }  
}
