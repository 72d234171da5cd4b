/*
 * Fills a RacHealth bean with RAC cache-coherency data and renders small XML documents from beans
 * for charts. initialize() uses the bean's advanced flag and a drill-down key to decide which of
 * the bean's chart members to init. On the default path, initPerformance() first fetches five
 * metrics in one call and hands four of them to the bean's per-instance charts. It then derives
 * database-wide figures from the coherency and convert results, storing each as a locale-formatted
 * string with two decimals. The output methods only read from the bean they are given, and the
 * class itself keeps nothing but a shared logger.
 */
package oracle.sysman.emo.rac.perform;

import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;

import oracle.sysman.db.rac.util.RacGenericChart;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.uix.DBUtil;
import oracle.sysman.emSDK.emd.dtd.ColType;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TypeHeader;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emo.rac.RacDB;

import org.apache.log4j.Category;

/**
 * Holds only static members apart from the empty constructor; every result is written into or read
 * from the bean passed as an argument.
 */
public class
RacHealthInitializer
{


  public RacHealthInitializer()
  {
  }

   /**
   * Initialize RAC health bean
   */
  public static void
  initialize(RacHealth attribute, boolean initTables, String drillDown)
  {
    try
    {
      // Advanced mode initializes only the four library-cache and row-cache lock charts;
      // initTables and the drill-down key are ignored on this path.
      if(attribute.getAdvanced())
      {
        attribute.m_topLibCacheLock.init();
        attribute.m_topRowCacheLock.init();
        attribute.m_libCacheLock.init();
        attribute.m_rowCacheLock.init();
      }
      else
      {
        // With advanced mode off and initTables false, nothing is initialized and nothing is
        // logged.
        if(initTables)
        {
          // time the initialization time of RacHealth bean
          long tt = System.currentTimeMillis();

          // A drill-down of cacheTransfer or segStats initializes just that one chart, compared
          // case-sensitively; null or any other key takes the full performance path.
          if(drillDown != null && drillDown.equals("cacheTransfer"))
            attribute.m_cacheTransferByInst.init();
          else if(drillDown != null && drillDown.equals("segStats"))
         attribute.m_segStatsByInst.init();
          else
          {
            // Runs before the chart init() calls below, so the total-transfer, current-block,
            // CR-block and convert charts already have their metric results set when they
            // initialize.
            initPerformance(attribute);

            // For meter charts
            attribute.m_totalTransferByInst.init();

            // For performance area
            attribute.m_cacheConvertByInst.init();
            attribute.m_curBlkRequestByInst.init();
            attribute.m_CRBlkRequestByInst.init();
          }

          // Elapsed milliseconds are logged at INFO only, and the timing covers whichever branch
          // ran.
          if(s_log.isInfoEnabled())
            s_log.info("## RacHealthInitializer takes:"+(System.currentTimeMillis()-tt));
        }
    }
    }
    catch(Exception e)
    {
        // Any exception from the branches above, including ones propagated out of
        // initPerformance(), is logged here and not rethrown, so the bean may be left partly
        // initialized.
        RacTargetUtil.logStackTrace(s_log, "## RACHealth init exception is:" + e.toString(), e);
    }
  }

  /**
   * Initialize RacHealth cache coherency performance area
   */
  private static void
  initPerformance(RacHealth attribute)
  {
    Exception ex = null;
    String errMsg= "";
    Date lastLoadTime = null;

    String targetName = attribute.getTargetName();
    String targetType = attribute.getTargetType();

    MetricResult rs = null, rs1 = null, rs2 = null, rs3 = null, dbrs = null ;
    Vector v = new Vector();
    // The order of these names matters because the calls below read results back with an
    // incrementing index. Index 0 feeds dbrs, 1 the total-transfer chart, 2 the current-block
    // chart, 3 the CR-block chart and 4 the convert chart.
    String[] metrics = {"RAC_CACHE_COHERENCY_BY_INST",
                        "RAC_TOTAL_TRANSFER_BY_INST",
                        "RAC_CACHE_CURBLK_REQUEST_BY_INST",
                        "RAC_CACHE_CRBLK_REQUEST_BY_INST",
                        "RAC_CACHE_CONVERT_BY_INST"};

      try
      {
          // All five metrics are requested in one call; a failure here sets ex, which skips every
          // calculation below and leaves the bean's summary fields untouched.
          v = DBUtil.getMetricResults(attribute.getServletRequest(), targetName, targetType, metrics) ;

          int i = 0 ;
          dbrs  = DBUtil.getResultFromSet(metrics[i++], v);
          rs  = DBUtil.getResultFromSet(metrics[i++], v);
          attribute.m_totalTransferByInst.setMyMetricResult(rs);

          rs1 = DBUtil.getResultFromSet(metrics[i++], v);
          attribute.m_curBlkRequestByInst.setMyMetricResult(rs1);

          rs2 = DBUtil.getResultFromSet(metrics[i++], v);
          attribute.m_CRBlkRequestByInst.setMyMetricResult(rs2);

          rs3 = DBUtil.getResultFromSet(metrics[i++], v);
          // Only the convert result is null-checked; the other three are passed to their charts
          // even when missing.
          if(rs3 != null)
            attribute.m_cacheConvertByInst.setMyMetricResult(rs3);
      }
      catch(Exception e)
      {
          RacTargetUtil.logStackTrace(s_log, e.toString(), e);

          ex = e;
      }

    if(ex == null)
    {
        /*
         * Calculate total transfer, logical and physical reads, request times and request ratios
         */
        try
      {
      double db_cache_transfer = 0.0, db_logical_reads = 0.0, db_physical_reads = 0.0, db_cur_request_time = 0.0, db_cr_request_time = 0.0, db_cur_requests = 0.0, db_cr_requests = 0.0 ;
      ValueRow info = null;
      // If the coherency result is missing, dbrs is null and the resulting exception is caught
      // below; the convert calculations after that catch still run.
      Vector valueRows   = dbrs.getValueRows() ;

      TypeHeader th = dbrs.getTypeHdr();
      Vector colH = th.getColTypes();
      int colSize;
      if(colH != null)
        colSize = colH.size();
      else
        colSize = 0;

      // Each row is one named ratio. A ratioName containing a colon breaks out of the column loop,
      // so that row's value is skipped. ratioName must precede ratioValue in the header, or the
      // value is dropped. A later row with the same name overwrites an earlier one.
      for(int k=0, len = valueRows.size(); k<len; k++)
      {
        info = (ValueRow)valueRows.elementAt(k);
        String ratioName = null ;
        for(int j=0; j<colSize; j++)
        {
           ColType ctype = (ColType)colH.elementAt(j);
           String colName = ctype.getName();
           String colValue = info.getValue(j);

            if("ratioName".equals(colName))
            {
               if(colValue.indexOf(":") != -1)
                  break;
               else
                  ratioName = colValue;
            }
            else if ("ratioValue".equals(colName))
            {
               float value = 0f;
               try
               {
                  // An unreadable number is logged and counts as 0.
                  value = info.getNumValue(j);
               }
               catch (Exception e)
               {
                  RacTargetUtil.logStackTrace(s_log, "", e);
               }
               if(ratioName != null)
               {
                  if(ratioName.equals("AVGCRTIME"))
                  {
                    db_cr_request_time = value;
                  }
                  else if(ratioName.equals("AVGCURTIME"))
                  {
                    db_cur_request_time = value;
                  }
                  else if(ratioName.equals("CRRATIO"))
                  {
                    db_cr_requests = value;
                  }
                  else if(ratioName.equals("CURRATIO"))
                  {
                    db_cur_requests = value;
                  }
                  else if(ratioName.equals("PHYSICAL"))
                  {
                    db_physical_reads = value;
                  }
                  else if(ratioName.equals("TOTAL"))
                  {
                    db_cache_transfer = value;
                  }
                  else if(ratioName.equals("LOGICAL"))
                  {
                    db_logical_reads = value;
                  }
               }
            }
          }
      }

      /*
       * Recalculate physical and total reads
       */
      if(db_logical_reads != 0)
      {
            // TOTAL and PHYSICAL are scaled by LOGICAL/100, so they are read as percentages of
            // logical reads: LOGICAL 2000, TOTAL 5 and PHYSICAL 3 give 100 and 60. When LOGICAL is
            // 0, both keep their raw values.
            db_cache_transfer = db_cache_transfer * (db_logical_reads/100);
        db_physical_reads = db_physical_reads * (db_logical_reads/100);
      }

      // set the value to Health bean
      attribute.m_totalTransfer = RacTargetUtil.formatDouble(db_cache_transfer, 2, attribute.getLocale());
      attribute.m_logicalReads = RacTargetUtil.formatDouble(db_logical_reads, 2, attribute.getLocale());
      attribute.m_physicalReads = RacTargetUtil.formatDouble(db_physical_reads, 2, attribute.getLocale());
      attribute.m_requestTime = RacTargetUtil.formatDouble(db_cur_request_time, 2, attribute.getLocale());
      // m_requestTime gets the current-block time and
      // m_CRRequestTime gets the CR time.
      attribute.m_CRRequestTime = RacTargetUtil.formatDouble(db_cr_request_time, 2, attribute.getLocale());
      attribute.m_curRequests = RacTargetUtil.formatDouble(db_cur_requests, 2, attribute.getLocale());
      attribute.m_CRRequests = RacTargetUtil.formatDouble(db_cr_requests, 2, attribute.getLocale());
      }
        catch (Exception e)
        {
          RacTargetUtil.logStackTrace(s_log, e.toString(), e);

            ex = e;
        }

        /*
         * Calculate avg get and convert times
         */
        if(rs3 != null)
        {
            // A null column list yields colSize 0, so every row contributes zeros. Exceptions
            // outside the inner try blocks here, such as a missing type header, propagate up to
            // initialize().
            TypeHeader th = rs3.getTypeHdr();
          Vector colH = th.getColTypes();
          int colSize;
          if(colH != null)
            colSize = colH.size();
          else
            colSize = 0;

          double db_avg_convert_time = 0.0, db_avg_get_time = 0.0, db_avg_converts = 0.0, db_avg_gets = 0.0;

          for(int rec = 0; rec < rs3.getValueRows().size(); rec++)
          {
            double inst_avg_convert_time = 0.0, inst_avg_get_time = 0.0, inst_avg_converts = 0.0, inst_avg_gets = 0.0;

          ValueRow info = (ValueRow)rs3.getValueRows().elementAt(rec);

            for(int i=0; i<colSize; i++)
            {
               ColType ctype = (ColType)colH.elementAt(i);
               String colName = ctype.getName();

               float value = 0f;
               try
               {
                  // Unreadable values silently become 0 here, unlike the coherency loop, which
                  // logs them.
                  value = info.getNumValue(i);
               }
               catch (Exception e)
               {
               }

               try
               {
                  if ("avgConvertTime".equals(colName))
                  {
                    inst_avg_convert_time = value;
                  }
                  if ("avgGetTime".equals(colName))
                  {
                    inst_avg_get_time = value;
                  }
                  if("converts".equals(colName))
                  {
                    inst_avg_converts = value;
                    // Multiplying the per-instance average by its count turns it into total time.
                    // This needs avgConvertTime to appear before converts in the header; the same
                    // holds for avgGetTime and gets below.
                    inst_avg_convert_time = inst_avg_convert_time * inst_avg_converts;
                  }
                  if("gets".equals(colName))
                  {
                    inst_avg_gets = value;
                    inst_avg_get_time = inst_avg_get_time * inst_avg_gets;
                  }
               }
               catch (Exception e)
               {
                  RacTargetUtil.logStackTrace(s_log, e.toString(), e);
               }
           }

            // add this instance's totals once per row
            db_avg_convert_time += inst_avg_convert_time;
            db_avg_converts += inst_avg_converts;
            db_avg_get_time += inst_avg_get_time;
            db_avg_gets += inst_avg_gets;
        }

        // The result is a count-weighted average across instances: A at 2 with 10 converts and B
        // at 4 with 30 give (20 + 120) / 40 = 3.5. With zero total converts the undivided sum is
        // shown, avoiding a division by zero.
        if(db_avg_converts != 0)
          attribute.m_avgConvertTime = RacTargetUtil.formatDouble( (db_avg_convert_time / db_avg_converts), 2, attribute.getLocale() );
        else
          attribute.m_avgConvertTime = RacTargetUtil.formatDouble( db_avg_convert_time, 2, attribute.getLocale() );
        attribute.m_converts = RacTargetUtil.formatDouble( db_avg_converts, 2, attribute.getLocale() );

        // Same weighting and zero-count fallback as for converts, applied to gets.
        if(db_avg_gets != 0)
          attribute.m_avgGetTime = RacTargetUtil.formatDouble( (db_avg_get_time / db_avg_gets), 2, attribute.getLocale() );
        else
          attribute.m_avgGetTime = RacTargetUtil.formatDouble( db_avg_get_time, 2, attribute.getLocale() );

        attribute.m_gets = RacTargetUtil.formatDouble( db_avg_gets, 2, attribute.getLocale() );
        }
    }
  }

    /**
   * output chart metadata
   */
  public static String
  outputXMLMetadata(RacHealth attribute)
  {
    StringBuffer buf = new StringBuffer();

    buf.append("<data>\n");
    buf.append(" <target>"+attribute.getTargetName()+"</target>\n");
    buf.append(" <type>"+attribute.getTargetType()+"</type>\n");
    // Both chart getters are used without null checks, so the bean must have these charts set
    // before this is called.
    buf.append("<sumHeader>"+attribute.getCoheDetailChart().getChartHeader()+"</sumHeader>\n");
    buf.append("<mmaHeader>"+attribute.getMinMaxAvgChart().getChartHeader()+"</mmaHeader>\n");
    buf.append("</data>");
    return buf.toString();
  }

  /*
     Generate the xml data for drill down tile chart
  */
  public static String
  outputDrillDownTileChartXML(RacHealth attribute)
  {
     StringBuffer buf = new StringBuffer();
  try
  {
     buf.append("<data>\n");

     // Only the first chart's method is called, but it receives the whole list and the bean's
     // y-axis maximum. A null or empty list emits no chart content.
     ArrayList tileChartList = attribute.getTileChartDataList();
     double maxValue = attribute.getFlexTileChartYAxisMaxValue();
     if((tileChartList != null)&&(tileChartList.size()>0))
     {
        RacGenericChart chart = (RacGenericChart)tileChartList.get(0);
        chart.outputXMLForTilechart("tile", buf, tileChartList, maxValue);
     }

     // Put the GMT offset back to the XML
     int offset = attribute.getOmsTZOffset();
     // -1 means no OMS time zone offset was found, and the element is then omitted.
     if(offset!=-1) // an offset is found
     {
      buf.append("<timezoneOffset>"+offset+"</timezoneOffset>");
     }
     buf.append("</data>\n");
  }
    catch (Exception e)
      {
            // Errors are logged, and an empty <data/> element replaces the partial buffer.
            RacTargetUtil.logStackTrace(s_log, e.toString(), e);
            // Clearing the buffer discards any partial output, so callers receive a complete data
            // element even on failure.
            buf.setLength(0);
            buf.append("<data>\n</data>\n");
      }
    return buf.toString();
  }


  public static String
  outputXMLMetadataForTilechart(RacDB attribute)
  {
    StringBuffer buf = new StringBuffer();

    buf.append("<data>\n");
    buf.append(" <target>"+attribute.getTargetName()+"</target>\n");
    buf.append(" <type>"+attribute.getTargetType()+"</type>\n");
    buf.append("</data>");
    return buf.toString();
  }


  /**
   * One log4j category, db.rac, shared by every static method here.
   */
  private static Category s_log = Category.getInstance("db.rac");
}
