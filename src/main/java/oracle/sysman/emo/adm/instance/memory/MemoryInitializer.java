/*
 * Loads the memory settings of a database instance into a MemoryAttributes object, which is used
 * as SGA and PGA attributes. It reads them through an EMConnection. initialize first fetches the
 * init parameters named in sgaInitParamNames through the inherited where-clause loader. It then
 * adds live component sizes, an SGA offset and PGA statistics from v$ views, with some queries
 * depending on the server or compatible version. Each MemoryAttributes init method is called
 * before its matching populate method. setDBVersion must run before the PGA block, because that
 * block reads the flags it sets.
 */
package oracle.sysman.emo.adm.instance.memory;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DateFormat;
import java.util.Date;
import java.util.Hashtable;

import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.instance.initparam.BaseInitParametersInitializer;
import oracle.sysman.emo.adm.instance.initparam.InitParametersAttributesList;
import oracle.sysman.emo.adm.instance.initparam.OneInitParameterAttribute;

/**
 * Holds no per-call state, so one shared instance serves every caller; all results are written
 * into the MemoryAttributes passed in.
 */
public class MemoryInitializer extends BaseInitParametersInitializer {

  /**
   * Created lazily by getInstance; the private constructor keeps it the only instance made here.
   */
  private static MemoryInitializer s_instance = null;
  /**
   * AND_CLAUSE and END_CLAUSE wrap the OR'ed name conditions in parentheses when isCDB() is true,
   * so the whole group joins the inherited query as one extra condition.
   */
  public static final String AND_CLAUSE = "AND (";
  public static final String END_CLAUSE = " )";

  public static MemoryInitializer getInstance() {
    if (s_instance == null)
      s_instance = new MemoryInitializer();
    return s_instance;
  }

  private MemoryInitializer() {
  }

  /**
   * Initialize the passed-in Attributes object from the database
   * The passed in Attributes object is known to be an instance of MemoryAttributes.
   * @param attrs The Attributes instance to be initialized using a database connection
   * @param con The database connection
   * @exception AdminObjectException is thrown when there is an error initializing attrs
   */
public void initialize(Attributes attrs, EMConnection con) throws AdminObjectException {
    // The cast fails with ClassCastException for any other Attributes type.
    MemoryAttributes current = (MemoryAttributes)attrs;
    InitParametersAttributesList aList = new InitParametersAttributesList();
    String addtnlClause = "";

    // add these parameters
    if (isCDB())
      addtnlClause = AND_CLAUSE;
    // With names X and Y on a CDB, the clause builds as "AND (" + "name = 'X'" + " OR name = 'Y'"
    // + " )"; otherwise it is just "name = 'X' OR name = 'Y'", and an empty name array leaves only
    // the CDB wrapper or "".
    if (current.sgaInitParamNames.length > 0)
      addtnlClause = addtnlClause + "name = '" + current.sgaInitParamNames[0] + "'";
    for (int i=1; i < current.sgaInitParamNames.length; i++) {
      addtnlClause = addtnlClause + " OR name = '" + current.sgaInitParamNames[i] + "'";
    }
    if (isCDB())
      addtnlClause = addtnlClause + END_CLAUSE;

    initializeParametersByWhereClause(current, con, 0 /* included */, addtnlClause);

    // For SPFile use, copies allParameterList into allSPParameterList, clears isReadOnly on each
    // non-null entry, then lets the inherited initializeIsReadOnly recompute the flags with mode
    // 1.
    if (current.useSPFile) {
      current.allSPParameterList = (InitParametersAttributesList)current.allParameterList.clone();
      OneInitParameterAttribute att = null;
      for (int i=0; i<current.allSPParameterList.size(); i++) {
        att = (OneInitParameterAttribute)current.allSPParameterList.elementAt(i);
        if (att != null)
          att.isReadOnly = false;
      }
      initializeIsReadOnly(current.allSPParameterList, con.getConnectingRole(), 1 /* not included */, current.useSPFile);
    }

    // The live component sizes are only queried from 10.1.0 and v$memory_dynamic_components from
    // 11.1.0, so older servers leave those dynamic fields untouched.
    if (con.isVersionEqualOrHigher("10.1.0")) {
      // Populate dynamic sizes for supported components if db version is 10+
      initializeSGADynamicParameters(current, con);
    }
    if (con.isVersionEqualOrHigher("11.1.0")) {
      initializeMemoryDynamicParameters(current, con);
    }

    current.initMemoryMaxTarget();
    current.initMemoryTarget();
    // The offset is assigned before initSGATargetSize and the other SGA init calls run.
    current.offsetForSga = getOffsetForSGASize(current, con);
    current.initSGATargetSize();

    // initialize each param field
    current.initSharedPoolSize();

    if (con.isVersionEqualOrHigher("12.1.0.2")) {
      current.initInMemoryPoolSize();
    }
    
    current.initBufferCacheSize();
    current.initLargePoolSize();
    current.initJavaPoolSize();
    current.initSGAMaxSize();
    
    // populate each param field
    current.populateMemoryTarget();
    current.populateSGATargetSize();
    current.populateSharedPoolSize();
    if (con.isVersionEqualOrHigher("12.1.0.2")) {
      current.populateInMemoryPoolSize();
    }
    current.populateBufferCacheSize(con);
    current.populateLargePoolSize();
    current.populateJavaPoolSize();
    current.populateSGAMaxSize();
    current.populateMemoryMaxTarget();

    // Last Updated time
    long computeTime = System.currentTimeMillis();
    Date computeDate = new Date (computeTime);
    // Formats the current time as a long date and long time in the JVM default locale.
    current.lastUpdatedTime = DateFormat.getDateTimeInstance(DateFormat.LONG,
        DateFormat.LONG).format(computeDate);

    // background processes
    // Use a hard-coded number for the # of background processes
    current.numBackgroundProcesses = 10;

    // Indexes
    boolean bOracle9i = con.isCompatibleVersionEqualOrHigher("9.0");

    // Compatible versions below 9.0 use server index 14 and name position 11; 9.0 and later use 15
    // and 12.
    if (!bOracle9i)
      current.SERVERSINDEX = 14;
    else
      current.SERVERSINDEX = 15;

    String val = "";
    int index;
    if (!bOracle9i)
      index = 11;
    else
      index = 12;
    OneInitParameterAttribute att = new OneInitParameterAttribute();
    att.name = current.sgaInitParamNames[index];
    int indexOf = current.allParameterList.findParameter(att.name);
    // isMTS is true only when the parameter named at that position is in allParameterList with a
    // non-empty value; a missing parameter or an empty value gives false.
    if (indexOf < 0)
      current.isMTS = false;
    else {
      att =(OneInitParameterAttribute) current.allParameterList.elementAt(indexOf);
      val = att.value;
      if( !val.equals(""))
        current.isMTS = true;
      else
        current.isMTS = false;
    }

    current.initMaxConcurrentUsers();
    current.initSortAreaSize();
    current.initAggregatePGATarget();

    // The version flags must be set here, before the oracle9iOrMore check just below reads them.
    setDBVersion(current, con);
    current.initPgaMode();

    if (current.oracle9iOrMore == 1) {
      initAutomaticPgaInfo(current, con);
    }

    // populate each param field
    current.populateMaxConcurrentUsers();
    current.populateSortAreaSize();
    current.populateAggregatePGATarget();
    current.populatePgaMode();

  }

  /**
   * Return the current number of background processes
   * @param con The database connection
   * @exception AdminObjectException is thrown when there is an error initializing
   */
  private int getBackGroundProcesses(EMConnection con) throws AdminObjectException {
    int num = 0;
    PreparedStatement stmt = null;
    ResultSet result = null;
    try {
      stmt = con.prepareStatement(
        "SELECT count(*) FROM v$session WHERE username is null");
      result = stmt.executeQuery();
      if (result.next()) {
        num = result.getInt(1);
      }
    } catch (SQLException e) {
      throw new AdminObjectException(e.getMessage());
    } finally {
      JDBCUtil.close(stmt, result);
    }
    return num;
  }

 /*
  * here we needs some logic below:
  * 1.get sum of two values below
  * 	"Fixed Size" "Redo Buffers" from v$sga
  * 2.if db>=10.1.0:
  *         select value from v$parameter where name='streams_pool_size'.
  * Both value of them are offset of the sgaMaxSize/sgaTargetSize from v$parameter
  *
  */
  private long getOffsetForSGASize(MemoryAttributes attr, EMConnection con) throws AdminObjectException {
    // retStr stays empty if the v$sga query returns no row, in which case the method returns 0.
    // streamsStr defaults to "0" so servers older than 10.1.0 add nothing for the streams pool.
    String retStr = "";
    String streamsStr="0";
    long total=0;

    PreparedStatement stmt = null;
    ResultSet result = null;
    try {
      stmt = con.prepareStatement(
        "select sum(value) from v$sga where name = 'Fixed Size' or name = 'Redo Buffers'");
      result = stmt.executeQuery();
      if (result.next()) {
        retStr=result.getString(1);
      }

      if (con.isVersionEqualOrHigher("10.1.0")) {
        // The first statement and result set are closed before the variables are reused, since the
        // finally block closes only the last pair.
        JDBCUtil.close(stmt, result);
        stmt = con.prepareStatement(
          "select value from v$parameter where name = 'streams_pool_size'");
        result = stmt.executeQuery();
        if (result.next()) {
          streamsStr=result.getString(1);
        }
      }
    } catch (SQLException e) {
      throw new AdminObjectException(e.getMessage());
    } finally {
      JDBCUtil.close(stmt, result);
    }

    if (!retStr.equals("") ) {
      // For example, a v$sga sum of 9000000 plus a streams_pool_size of 1000000 gives an offset of
      // 10000000; a non-numeric string here throws NumberFormatException.
      total = Long.valueOf(retStr).longValue() + Long.valueOf(streamsStr).longValue();
    }
    
    return total;
  }

   /**
   * Initialize the dynamic values for the SGA Components
   * @param attr The AdminObject instance to be initialized using a database connection
   * @param con The database connection
   */
 private void initializeSGADynamicParameters(MemoryAttributes attr, EMConnection con) throws AdminObjectException {
   String sql = "";
   PreparedStatement stmt = null;
   ResultSet result = null;
   try {
  	sql = "select component, current_size from v$sga_dynamic_components where " +
              "component = 'shared pool' or " +
              "component = 'DEFAULT buffer cache' or " +
	      "component = 'large pool' or " +
	      "component = 'java pool' ";
	stmt = con.prepareStatement(sql);
      	result = stmt.executeQuery();
      	// Component names are matched case-insensitively; components that are not returned keep
      	// their previous dynamic values.
      	while (result.next()) {
	   String component = result.getString(1);
	   long val 	    = result.getLong(2);
	   short unit;
	   if (component.equalsIgnoreCase("shared pool")) {
	  	unit = MemoryAttributes.adjustUnit(val);
	  	attr.dynamicSharedPoolSize = String.valueOf(MemoryAttributes.adjustValueByUnit(val, unit));
          	attr.dynamicSharedPoolSizeUnit = MemoryAttributes.units[unit];  
 	   } else if (component.equalsIgnoreCase("DEFAULT buffer cache")) {
	  	unit = MemoryAttributes.adjustUnit(val);
         	attr.dynamicBufferCacheSize = String.valueOf(MemoryAttributes.adjustValueByUnit(val, unit));
          	attr.dynamicBufferCacheSizeUnit = MemoryAttributes.units[unit];
 	   } else if (component.equalsIgnoreCase("large pool")) {
	  	unit = MemoryAttributes.adjustUnit(val);
         	attr.dynamicLargePoolSize = String.valueOf(MemoryAttributes.adjustValueByUnit(val, unit));
          	attr.dynamicLargePoolSizeUnit = MemoryAttributes.units[unit];
	   } else if (component.equalsIgnoreCase("java pool")) {
	  	unit = MemoryAttributes.adjustUnit(val);
         	attr.dynamicJavaPoolSize = String.valueOf(MemoryAttributes.adjustValueByUnit(val, unit));
          	attr.dynamicJavaPoolSizeUnit = MemoryAttributes.units[unit];
	   }               
	}// while
   } catch (SQLException e) {
      throw new AdminObjectException(e.getMessage());
   } finally {
        JDBCUtil.close(stmt, result);
   }
} // initializeSGADynamicParameters

/**
* Initialize the dynamic values for the Memory (MEMORY_TARGET) components
* @param attr The AdminObject instance to be initialized using a database connection
* @param con The database connection
*/
private void initializeMemoryDynamicParameters(MemoryAttributes attr, EMConnection con) throws AdminObjectException {
 String sql = "";
 PreparedStatement stmt = null;
 ResultSet result = null;
 short unit;
 try { 
   sql = "select component, current_size from v$memory_dynamic_components where " +
           "component = 'SGA Target' ";
   stmt = con.prepareStatement(sql);
   result = stmt.executeQuery();
   while (result.next()) {
     String component = result.getString(1);
     long   val       =  result.getLong(2);
     if (component.equalsIgnoreCase("SGA Target")) {
       unit = MemoryAttributes.adjustUnit(val);
       attr.dynamicSGATargetSize = String.valueOf(MemoryAttributes.adjustValueByUnit(val, unit));
       attr.dynamicSGATargetSizeUnit = MemoryAttributes.units[unit];  
     }
   }            
 } catch (SQLException e) {
   throw new AdminObjectException(e.getMessage());
 } finally {
     JDBCUtil.close(stmt, result);
   }
} // initializeMemoryDynamicParameters

/**
 * Sets the version flags as a cascade, so a higher flag set to 1 implies every lower flag is 1;
 * for example, compatible 8.1.7 gives oracle902OrMore 0, oracle9iOrMore 0, oracle8iOrMore 1 and
 * oracle8OrMore 1.
 */
private void setDBVersion(MemoryAttributes attr, EMConnection con) {
    if (con.isCompatibleVersionEqualOrHigher("9.0.2")) {
      attr.oracle902OrMore = 1;
      attr.oracle9iOrMore = 1;
      attr.oracle8iOrMore = 1;
      attr.oracle8OrMore = 1;
    } else {
      attr.oracle902OrMore = 0;
      if (con.isCompatibleVersionEqualOrHigher("8.2")) {
        attr.oracle9iOrMore = 1;
        attr.oracle8iOrMore = 1;
        attr.oracle8OrMore = 1;
      } else {
        attr.oracle9iOrMore = 0;
        if (con.isCompatibleVersionEqualOrHigher("8.1.5")) {
          attr.oracle8iOrMore = 1;
          attr.oracle8OrMore = 1;
        } else {
          attr.oracle8iOrMore = 0;
          if (con.isCompatibleVersionEqualOrHigher("8")) {
            attr.oracle8OrMore = 1;
          }
          else
            attr.oracle8OrMore = 0;
        }
      }
    }
  }

  /**
   * Maps column 1 to column 2 for each row, so a repeated name keeps the last row's value.
   * Hashtable rejects null keys and values, so a null column ends in NullPointerException.
   */
  private Hashtable getResultsInHashTable(EMConnection con, String sql) throws AdminObjectException {
    PreparedStatement stmt = null;
    ResultSet result = null;
    Hashtable pgaStat = new Hashtable();

    try {
      stmt = con.prepareStatement(sql);
      result = stmt.executeQuery();

       if (result == null) {
         return pgaStat;
       }

      while (result.next()) {
        pgaStat.put(result.getString(1), result.getString(2));
      }
    } catch (SQLException e) {
      throw new AdminObjectException(e.getMessage());
    } finally {
      JDBCUtil.close(stmt, result);
    }
    return pgaStat;
  }

  /**
   * Turns v$pgastat byte counts into formatted KB values and percentages. A statistic missing from
   * the table reaches Long.parseLong as null and throws NumberFormatException.
   */
  private void initAutomaticPgaInfo(MemoryAttributes attr, EMConnection con) throws AdminObjectException {
    long totalPga;
    float totalPgaKB;
    long maxPga;
    float maxPgaKB;
    long totalPgaWorkArea;
    float totalPgaWorkAreaPct;
    long optimalExecutions;
    long onePassExecutions;
    long multiPassExecutions;
    long totalExecutions;
    float optimalExecutionsPct;
    float onePassExecutionsPct;
    float multiPassExecutionsPct;

    String totalPgaStr;
    String maxPgaStr;
    String totalPgaAutoStr;
    String totalPgaManualStr;
    String cacheHitPercentageStr;
    String optimalExecutionsStr;
    String onePassExecutionsStr;
    String multiPassExecutionsStr;

    long totalPgaAuto;
    long totalPgaManual;

    Hashtable pgaStat = getResultsInHashTable(con, "SELECT name, value FROM v$pgastat");
    totalPgaStr           = (String) pgaStat.get("total PGA allocated");
    totalPga = Long.parseLong(totalPgaStr);
    // Divides as float to keep fractions, so 2097152 bytes becomes 2048.0 KB before formatting.
    totalPgaKB = (totalPga / 1024.0f);
    attr.currentPGAAllocated = MemoryAttributes.memSizeFormat.format(totalPgaKB);

    maxPgaStr             = (String) pgaStat.get("maximum PGA allocated");
    maxPga = Long.parseLong(maxPgaStr);
    maxPgaKB = (maxPga / 1024.0f);
    attr.maxPGAAllocated = MemoryAttributes.memSizeFormat.format(maxPgaKB);

    totalPgaAutoStr       = (String) pgaStat.get("total PGA used for auto workareas");
    totalPgaAuto = Long.parseLong(totalPgaAutoStr);

    totalPgaManualStr     = (String) pgaStat.get("total PGA used for manual workareas");
    totalPgaManual = Long.parseLong(totalPgaManualStr);

    totalPgaWorkArea = totalPgaAuto + totalPgaManual;
    // Work-area share of allocated PGA: with 300 auto plus 100 manual out of 1000 allocated, this
    // gives 40.0.
    totalPgaWorkAreaPct = (totalPgaWorkArea * 100.0f) / totalPga;
    attr.totalPGAWorkAreaPct = MemoryAttributes.pctFormat.format(totalPgaWorkAreaPct);

    // From 9.0.2 on, the cache hit percentage is taken as the raw v$pgastat string. Older versions
    // instead derive execution percentages from the three workarea counters in v$sysstat.
    if (attr.oracle902OrMore == 1) {
	cacheHitPercentageStr = (String) pgaStat.get("cache hit percentage");
	attr.pgaCacheHitPct = cacheHitPercentageStr;
    } else {
	Hashtable sysStat = getResultsInHashTable(con,
		    "SELECT name, value FROM v$sysstat WHERE name LIKE 'workarea executions %'");
	optimalExecutionsStr = (String) sysStat.get("workarea executions - optimal");
        optimalExecutions = Long.parseLong(optimalExecutionsStr);

        onePassExecutionsStr = (String) sysStat.get("workarea executions - onepass");
        onePassExecutions = Long.parseLong(onePassExecutionsStr);

        multiPassExecutionsStr = (String) sysStat.get("workarea executions - multipass");
        multiPassExecutions = Long.parseLong(multiPassExecutionsStr);
    
        // Each execution kind is divided by the sum of all three; for example, counts of 90, 8 and
        // 2 give 90.0, 8.0 and 2.0 percent.
        totalExecutions = optimalExecutions + onePassExecutions + multiPassExecutions;
    
        optimalExecutionsPct = (optimalExecutions * 100.0f) / totalExecutions;
        onePassExecutionsPct = (onePassExecutions * 100.0f) / totalExecutions;
        multiPassExecutionsPct = (multiPassExecutions * 100.0f) / totalExecutions;
    
        attr.optimalExecutionsPct = MemoryAttributes.pctFormat.format(optimalExecutionsPct);
        attr.onePassExecutionsPct = MemoryAttributes.pctFormat.format(onePassExecutionsPct);
        attr.multiPassExecutionsPct = MemoryAttributes.pctFormat.format(multiPassExecutionsPct);
    }


  }

}
