/*
 * Defines, for four DB metrics, the metric name, the column names and an ordered column list,
 * where each row is a two-element array of column name and type id. The indexes METRIC_COLDEF_NAME
 * and METRIC_COLDEF_TYPE pick those two slots out of any row, and the type ids _NUMBER_TYPEID and
 * _STRING_TYPEID fill the second slot. As fields of an interface, all of these are implicitly
 * public, static and final and are shared by every class that uses them.
 */
package oracle.sysman.emo.perf.metric.rt;

/**
 * Constants used by DB-specific metrics.
 */
public interface DbMetricConstants
{
   /**
    * Index of the column name within each row of a *_METRIC_COLS array; for example,
    * SQLTEXT_METRIC_COLS[1][METRIC_COLDEF_NAME] is "sqlCommand".
    */
   public static final int METRIC_COLDEF_NAME = 0;
   /**
    * Index of the type id within each row; SQLTEXT_METRIC_COLS[1][METRIC_COLDEF_TYPE] is
    * _NUMBER_TYPEID.
    */
   public static final int METRIC_COLDEF_TYPE = 1;

   /**
    * Boxed type id 0, marking a numeric column in the second slot of a row.
    */
   public static final Integer _NUMBER_TYPEID = new Integer(0);
   /**
    * Boxed type id 1, marking a string column; each new Integer call makes its own object, so the
    * two ids differ both in value and in identity.
    */
   public static final Integer _STRING_TYPEID = new Integer(1);

   // constants for SQL text metric
   String SQLTEXT_METRIC_NAME           = "SESSION_SQL";
   String SQLTEXT_COLNAME_SQLTEXT       = "sqlText";
   String SQLTEXT_COLNAME_COMMANDTYPE   = "sqlCommand";
   String SQLTEXT_COLNAME_ADDRESS = "address";
   /**
    * Three columns for the SQL text metric, in this order: text as a string, command as a number,
    * address as a string. A row's position in the array gives the column order.
    */
   Object[][] SQLTEXT_METRIC_COLS = new Object[][] {
      new Object[] { SQLTEXT_COLNAME_SQLTEXT,     _STRING_TYPEID },
      new Object[] { SQLTEXT_COLNAME_COMMANDTYPE, _NUMBER_TYPEID },
      new Object[] { SQLTEXT_COLNAME_ADDRESS,     _STRING_TYPEID }
   };

   // ---- Constants for cursor statistics ----
   String SQLCURSORSTATS_METRIC_NAME               = "SESSION_CURSOR_STATS";
   /**
    * Column names for the cursor statistics metric; each one appears once in
    * SQLCURSORSTATS_METRIC_COLS below.
    */
   String SQLCURSORSTATS_COLNAME_SHARABLEMEM       = "sharableMem";
   String SQLCURSORSTATS_COLNAME_EXECUTIONS        = "executions";
   String SQLCURSORSTATS_COLNAME_PARSECALLS        = "parseCalls";
   String SQLCURSORSTATS_COLNAME_ROWSPROCESSED     = "rowsProcessed";
   String SQLCURSORSTATS_COLNAME_ACTION            = "action";
   String SQLCURSORSTATS_COLNAME_MODULE            = "module";
   String SQLCURSORSTATS_COLNAME_PARSINGSCHEMA     = "parsingSchema";
   String SQLCURSORSTATS_COLNAME_CPUTIME           = "cpuTime";
   String SQLCURSORSTATS_COLNAME_ELAPSEDTIME       = "elapsedTime";
   String SQLCURSORSTATS_COLNAME_OPTIMIZERMODE     = "optimizerMode";
   String SQLCURSORSTATS_COLNAME_LOADS             = "loads";
   String SQLCURSORSTATS_COLNAME_INVALIDATIONS     = "invalidations";
   String SQLCURSORSTATS_COLNAME_LASTLOADTIME      = "lastLoadTime";
   String SQLCURSORSTATS_COLNAME_FETCHES           = "fetches";
   String SQLCURSORSTATS_COLNAME_HINTSETAPPLIED    = "hintsetApplied";

   /**
    * Fifteen columns in the order listed. lastLoadTime is typed as a string rather than a number,
    * and action, module, parsingSchema, optimizerMode and hintsetApplied are also strings.
    */
   Object[][] SQLCURSORSTATS_METRIC_COLS = new Object[][] {
      new Object[] { SQLCURSORSTATS_COLNAME_SHARABLEMEM      , _NUMBER_TYPEID },
      new Object[] { SQLCURSORSTATS_COLNAME_EXECUTIONS       , _NUMBER_TYPEID },
      new Object[] { SQLCURSORSTATS_COLNAME_PARSECALLS       , _NUMBER_TYPEID },
      new Object[] { SQLCURSORSTATS_COLNAME_ROWSPROCESSED    , _NUMBER_TYPEID },
      new Object[] { SQLCURSORSTATS_COLNAME_ACTION           , _STRING_TYPEID },
      new Object[] { SQLCURSORSTATS_COLNAME_MODULE           , _STRING_TYPEID },
      new Object[] { SQLCURSORSTATS_COLNAME_PARSINGSCHEMA    , _STRING_TYPEID },
      new Object[] { SQLCURSORSTATS_COLNAME_CPUTIME          , _NUMBER_TYPEID },
      new Object[] { SQLCURSORSTATS_COLNAME_ELAPSEDTIME      , _NUMBER_TYPEID },
      new Object[] { SQLCURSORSTATS_COLNAME_OPTIMIZERMODE    , _STRING_TYPEID },
      new Object[] { SQLCURSORSTATS_COLNAME_LOADS            , _NUMBER_TYPEID },
      new Object[] { SQLCURSORSTATS_COLNAME_INVALIDATIONS    , _NUMBER_TYPEID },
      new Object[] { SQLCURSORSTATS_COLNAME_LASTLOADTIME     , _STRING_TYPEID },
      new Object[] { SQLCURSORSTATS_COLNAME_FETCHES          , _NUMBER_TYPEID },
      new Object[] { SQLCURSORSTATS_COLNAME_HINTSETAPPLIED   , _STRING_TYPEID }
   };

   // Explain plan constants
   String EXPLAINPLAN_METRIC_NAME               = "EXPLAIN_PLAN";
   /**
    * Column names for the explain plan metric; id and parentId are both numeric.
    */
   String EXPLAINPLAN_COLNAME_ID                = "id";
   String EXPLAINPLAN_COLNAME_PARENTID          = "parentId";
   String EXPLAINPLAN_COLNAME_OPERATION         = "operation";
   String EXPLAINPLAN_COLNAME_OPTIONS           = "options";
   String EXPLAINPLAN_COLNAME_COST              = "cost";
   String EXPLAINPLAN_COLNAME_CARDINALITY       = "cardinality";
   String EXPLAINPLAN_COLNAME_BYTES             = "bytes";
   String EXPLAINPLAN_COLNAME_OBJECTOWNER       = "objectOwner";
   String EXPLAINPLAN_COLNAME_OBJECTNAME        = "objectName";
   String EXPLAINPLAN_COLNAME_OPTIMIZER         = "optimizer";
   String EXPLAINPLAN_COLNAME_OBJECTNODE        = "objectNode";
   String EXPLAINPLAN_COLNAME_OBJECTTYPE        = "objectType";
   String EXPLAINPLAN_COLNAME_CPUCOST           = "cpuCost";
   String EXPLAINPLAN_COLNAME_IOCOST            = "ioCost";
   String EXPLAINPLAN_COLNAME_TIME              = "time";
   String EXPLAINPLAN_COLNAME_ATTRIBUTE         = "attribute";
   String EXPLAINPLAN_COLNAME_OTHERTAG          = "otherTag";
   String EXPLAINPLAN_COLNAME_DISTRIBUTION      = "distribution";
   String EXPLAINPLAN_COLNAME_PARTITIONSTART    = "partitionStart";
   String EXPLAINPLAN_COLNAME_PARTITIONSTOP     = "partitionStop";
   String EXPLAINPLAN_COLNAME_TEMPSPACE         = "tempSpace";
   String EXPLAINPLAN_COLNAME_ACCESSPREDICATES  = "accessPredicates";
   String EXPLAINPLAN_COLNAME_FILTERPREDICATES  = "filterPredicates";
   String EXPLAINPLAN_COLNAME_PLANHASHVALUE     = "planHashValue";

   /**
    * Twenty-four explain plan columns. planHashValue is typed as a string even though most cost
    * and size columns are numbers. The final reference does not stop the rows from being changed,
    * and any change would be seen by every user of this interface.
    */
   Object[][] EXPLAINPLAN_METRIC_COLS = new Object[][] {
      new Object[] { EXPLAINPLAN_COLNAME_ID                , _NUMBER_TYPEID },
      new Object[] { EXPLAINPLAN_COLNAME_PARENTID          , _NUMBER_TYPEID },
      new Object[] { EXPLAINPLAN_COLNAME_OPERATION         , _STRING_TYPEID },
      new Object[] { EXPLAINPLAN_COLNAME_OPTIONS           , _STRING_TYPEID },
      new Object[] { EXPLAINPLAN_COLNAME_COST              , _NUMBER_TYPEID },
      new Object[] { EXPLAINPLAN_COLNAME_CARDINALITY       , _NUMBER_TYPEID },
      new Object[] { EXPLAINPLAN_COLNAME_BYTES             , _NUMBER_TYPEID },
      new Object[] { EXPLAINPLAN_COLNAME_OBJECTOWNER       , _STRING_TYPEID },
      new Object[] { EXPLAINPLAN_COLNAME_OBJECTNAME        , _STRING_TYPEID },
      new Object[] { EXPLAINPLAN_COLNAME_OPTIMIZER         , _STRING_TYPEID },
      new Object[] { EXPLAINPLAN_COLNAME_OBJECTNODE        , _STRING_TYPEID },
      new Object[] { EXPLAINPLAN_COLNAME_OBJECTTYPE        , _STRING_TYPEID },
      new Object[] { EXPLAINPLAN_COLNAME_CPUCOST           , _NUMBER_TYPEID },
      new Object[] { EXPLAINPLAN_COLNAME_IOCOST            , _NUMBER_TYPEID },
      new Object[] { EXPLAINPLAN_COLNAME_TIME              , _NUMBER_TYPEID },
      new Object[] { EXPLAINPLAN_COLNAME_ATTRIBUTE         , _STRING_TYPEID },
      new Object[] { EXPLAINPLAN_COLNAME_OTHERTAG          , _STRING_TYPEID },
      new Object[] { EXPLAINPLAN_COLNAME_DISTRIBUTION      , _STRING_TYPEID },
      new Object[] { EXPLAINPLAN_COLNAME_PARTITIONSTART    , _STRING_TYPEID },
      new Object[] { EXPLAINPLAN_COLNAME_PARTITIONSTOP     , _STRING_TYPEID },
      new Object[] { EXPLAINPLAN_COLNAME_TEMPSPACE         , _NUMBER_TYPEID },
      new Object[] { EXPLAINPLAN_COLNAME_ACCESSPREDICATES  , _STRING_TYPEID },
      new Object[] { EXPLAINPLAN_COLNAME_FILTERPREDICATES  , _STRING_TYPEID },
      new Object[] { EXPLAINPLAN_COLNAME_PLANHASHVALUE     , _STRING_TYPEID }

   };

   // Sql Profile constants
   String SQL_PROFILE_STATUS_METRIC_NAME        = "SQL_PROFILE_STATUS";
   /**
    * Column names for the SQL profile status metric.
    */
   String SQL_PROFILE_NAME            = "sqlProfileName";
   String SQL_PROFILE_STATUS		   = "sqlProfileStatus";
   String SQL_PROFILE_CATEGORY		   = "sqlProfileCategory";

   /**
    * Two rows, status then category, both strings; SQL_PROFILE_NAME is declared above but is not a
    * row of this list.
    */
   Object[][] SQL_PROFILE_STATUS_METRIC_COLS = new Object[][] {
      new Object[] { SQL_PROFILE_STATUS,		_STRING_TYPEID },
      new Object[] { SQL_PROFILE_CATEGORY,		_STRING_TYPEID }
   };
}
