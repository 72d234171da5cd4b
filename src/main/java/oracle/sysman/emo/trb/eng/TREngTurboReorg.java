/*
 * Builds a database reorganization or in-place masking script and a matching impact report from a
 * set of target objects. init() creates the session work table MGMT$REORG_OBJECTS and its indexes
 * and sets the version flags. createWorkItems() then reads that table into three btrees of table,
 * index and cluster work items. The analysis methods (doDropCreateAnalysis,
 * doDependentIndexes_Mark2 and the collect* helpers) add LONG, LOB, foreign key, trigger, grant,
 * log and comment details to those items. generateScript(String) emits steps through the shared
 * TRScript: prelude, mapping tables, a left pass, an interlude hook, a right pass that walks the
 * same items backwards, then the postlude and header. Cancellation is a flag polled between steps
 * and rows, and run() calls generateScript() on its own thread and reports the outcome to a
 * listener.
 */
package oracle.sysman.emo.trb.eng;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.CMConnection;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.DMStylesheetCache;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emo.cmu.CMFPClient;
import oracle.sysman.emo.cmu.CMFPObject;
import oracle.sysman.emo.cmu.CMImpactReporter;
import oracle.sysman.emo.cmu.CMUtilAssertionException;
import oracle.sysman.emo.cmu.CMUtilBtree;
import oracle.sysman.emo.cmu.CMUtilClientInputException;
import oracle.sysman.emo.trb.adap.TRDBAccess;
import oracle.sysman.emo.trb.adap.TRDBAccessException;
import oracle.sysman.emo.trb.adap.TRDBStatement;
import oracle.sysman.emo.trb.adap.TRImpactLog;
import oracle.sysman.emo.trb.adap.TRScript;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;
import java.io.IOException;
import java.io.Writer;
import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Iterator;
import oracle.sql.CLOB;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.cmu.CMUtilBtreeElement;
import oracle.sysman.emo.cmu.CMUtilBtreeEnum;
import oracle.sysman.emo.cmu.CMUtilComment;
import oracle.sysman.emo.trb.adap.TRDBResultSet;
import java.util.StringTokenizer;
import oracle.sysman.emo.trb.adap.TRDBObjectException;
import java.util.Collections;
import oracle.sysman.emo.trb.adap.TRDBCallableStatement;
import java.io.OutputStreamWriter;
import oracle.sysman.db.rsc.reorg.TRBMsg;
import oracle.sysman.emo.cmu.CMUtilUniquenessException;

/**
 * Runnable lets generateScript(listener) run on a new thread. As CMImpactReporter it forwards
 * logImpact calls to the impact log. As CMFPClient it supplies the error-level bookkeeping and
 * tablespace answers used by the failure-prediction object created in init(). Subclasses supply
 * isTablespaceReorg, writeReorgBody and writeOptions.
 */
public abstract class TREngTurboReorg implements Runnable, CMImpactReporter, CMFPClient
{
   public static final int M_IDEN = 128;


  /*===========================================================================
    CONSTANTS
    ===========================================================================*/
   private static final Category s_log = Category.getInstance("emo.trb.eng");

	/**
	 * cleaned-up flag
	 */
   private boolean m_cleanedUp = false;

   /** Handles scripting */
   private TRScript m_script;
   /** Handles impact/dependency reporting */
   private TRImpactLog m_impactLog;

   /**
    * Set only by generateScript(TREngGenerationListener); run() calls it unconditionally when
    * generation ends, so run() needs that method to have supplied a listener.
    */
   private TREngGenerationListener m_genListener = null;

   /** Indicates whether the script generation was cancelled */
   private boolean m_cancelled = false;
   /**
    * m_cancelled records only a user cancel and decides status 3 in run(). m_genStopped is also
    * set by internal stops such as fatal errors or LONG tables that cannot be moved, and
    * isCancelled() reads only this one.
    */
   private boolean m_genStopped = false;


	/**
	 * collections of ddl reorg items indexed by the full name of format name.extname:objtype of the top level of the object
	 * and NOT by the type of the dependent object (e.g. partition) being processed.
	 */
   protected CMUtilBtree m_reorgIndexItems;
  /*
   * BTree of TREngWorkItem objects for table reorg
   */
   protected CMUtilBtree m_reorgTableItems;
  /*
   * BTree of TREngWorkItem objects for cluster reorg
   */
   protected CMUtilBtree m_reorgClusterItems;


   /**
    * Cache of TREngSourceObject instances keyed by type, schema and name through TREngWorkItemKey;
    * filled by findOrCreateSourceObject, and created in init() together with the work-item btrees.
    */
   private CMUtilBtree      m_sourceObjects;
  // Keys of the tables added while masking in place.
   private Vector           m_maskingObjects;

   /** the most recent work items of each kind */
   private TREngWorkItem m_lastClusterWI = null;
  /*
   * TREngWorkItem for the last index in the script
   */
   private TREngWorkItem m_lastIndexWI = null;
  /*
   * TREngWorkItem for the last table in the script
   */
   private TREngWorkItem m_lastTableWI = null;

   /** Get dependencies for source objects */
   private TRDBStatement m_getDepsForSrcObjsStmt = null;


   /** Connection to the database being reorganized */
   private TRDBAccess   m_targetDBAccess = null;
   /**
    * Built lazily by getTargetCMConnection() around the unwrapped target session; it stays null if
    * that wrapping fails.
    */
   private CMConnection m_targetCMConnection = null;

   /**
    * Repository connection used for the mapping-table sequence; cleanup() closes it if it is still
    * open.
    */
   private Connection m_reposDBAccess;



   /** Generation environment */
   private TREngEnvironment m_environment;

 // The FP object to calculate HW
   private CMFPObject m_fpObject;

   /**
    * Passed to DMStylesheetCache in initStyleSheetCache(), so it must be set (constructor or
    * setServletContext) before init() runs.
    */
   private ServletContext m_context = null;
   /**
    * Created at the end of init(); null until then.
    */
   private DMStylesheetCache m_ssCache = null;

   /** hashtable of table names (in the mapping tables table) to a 
     * hashtable of columns to the original columns
     */
   private Hashtable m_reorgMaskColumns       = null;

   /** hashtable of column to table name (for adjustment at end) */
   private Hashtable m_reorgMaskEdges         = null;

   /** names of the parent mapping tables */
   private HashSet<String> m_reorgPKMapTblCols = null;

  // Holds the columns specified for masking
  // mapping from <schema.tab.col,schemcol>
   private Hashtable m_colToSSCol = null;
   /**
    * Main switch between plain reorganization and masking in place. It changes how tables are
    * marked for drop/create, which SQL the collectors use, whether table creation order is
    * recorded, and what the postlude emits.
    */
   private boolean m_maskInPlace = false;
  // This boolean indicates if compound masking data
  // exists. If true the generated script contains
  // code that handles compound masking.
   private boolean m_hasCompoundMasking = false;
   /**
    * When true the generated RAT package loads a seed in init_master_mapping, get_masked_values
    * gains a DM branch, and the STS masking step persists the seed first.
    */
   private boolean m_needsMaskSeed = false;
   /**
    * Inline masking makes generateScript(String) take the shorter generateInlineMaskScript path
    * and makes saveScript append to a dynamic-script row instead of a scope spec.
    */
   private boolean m_isInlineMask = false;
   /**
    * saveScript binds element 0 as dsm_id and element 1 as tgt_id, so inline masking needs at
    * least two entries here.
    */
   private ArrayList<String>	 m_inlineMaskSubsetProps=null;
   /**
    * When true, generateScriptPostlude skips dropTempTables so the mapping tables survive the run.
    */
   private boolean m_preserveMapTable = false;

   /**
    * Set by initFlashbackState or setFlashbackOn; combined with nologging it causes warnings in
    * init() and generateScriptPrelude().
    */
   private boolean m_isFlashbackOn = false;


   /**
    * Security context captured on the caller's thread in generateScript(listener) and installed by
    * run() on the worker thread if that thread has none.
    */
   private EMSecurityContext m_secContext;

  ///////////////// Timestamps /////////////////////////////////////////////////////////

  // The target name and the range over which a given translation was generated,
  // listed at the beginning of the TRANSLATION IMPACT REPORT.
   protected String m_targetName       = null;
   /**
    * Target SYSDATE captured at the start of generateScript(); shown in the script header and the
    * impact report.
    */
   protected String m_scriptStart    = null;
   /**
    * Set by generateScriptHeader(), so it is null in the impact report until the header has been
    * generated.
    */
   protected String m_scriptEnd    = null;


   /**
    * init() compares this case-insensitively with "oracle_pdb", so setTargetType must be called
    * before init() for the PDB flashback rule to apply.
    */
   protected String m_targetType = null;


  ////////////////////////////////////////////////////////////////////////////////////////////
  // Error Handling Members
  ////////////////////////////////////////////////////////////////////////////////////////////

  // The most severe error level reached during the generation process
   protected int m_mostSevereErrorLevel = 0;
  // The lowest error level to record
   protected int m_lowestErrorToRecord = 0;

  ////////////////////////////////////////////////////////////////////////////////////////////
  // Miscellaneous Data for Generating Scripts
  ////////////////////////////////////////////////////////////////////////////////////////////

  // Number of source objects created.
   private int m_numSourceObjs = 0;
   /**
    * Counts distinct table work items started in createWorkItems(); processTables() returns at
    * once when this is zero.
    */
   protected int m_tableCount = 0;
   /**
    * Counts cluster work items started in createWorkItems(); processClusters() does nothing at
    * zero, and any non-zero count forces the drop/create analysis.
    */
   protected int m_clusterCount = 0;

   /**
    * Set by subclasses through setReorgInPlace and read through isReorgInPlace.
    */
   private boolean m_reorgInPlace  = false;

   /** Is 9.0 or later database */
   private boolean m_is90orLater  = false;
   /** Is 9.2 or later database */
   private boolean m_is92orLater  = false;
   /**
    * The version flags are written only by init(); each is false until init() has run, which also
    * affects the sample-size check in generateScript().
    */
   private boolean m_is100orLater = false; /* 10.0 or later */
   private boolean m_is102orLater = false; /* 10.2 or later */
   private boolean m_is111orLater = false; /* 11.1 or later */
   private boolean        m_is121orLater = false; /* 12.1 or later */
   /**
    * Dictionary object table passed to the source-dependency SQL; init() switches it to
    * SYS."_CURRENT_EDITION_OBJ" on 11.2 or later.
    */
   private String m_objTable = "SYS.OBJ$";
   /**
    * User table name returned by userDlr() for the dictionary SQL; init() switches it to
    * sys."_BASE_USER" on 12.1 or later.
    */
   private String m_userDlr = "sys.user$";

  ////////////////////////////////////////////////////////////////////////////////////////////
  // Impact Report
  ////////////////////////////////////////////////////////////////////////////////////////////
  // This is the entire formatted impact report
   private String m_formattedImpactReport = null;
   /**
    * Plain holder for the XSL root path; this class only stores and returns it.
    */
   private String m_xslRoot = null;


   /**
    * When non-empty, populateDependRowInDefaultTS reads storage defaults for this tablespace
    * instead of the current user's default tablespace.
    */
   public  String       m_tbsName = "";
   /**
    * Plain holder exposed through getObjectsToMove/setObjectsToMove; not read elsewhere in this
    * class.
    */
   public  String       m_objectsToMove = "";



  /**
   * Size estimate (average row length times number of rows) of the biggest
   * masked table above which the space needed in the temporary tablespace
   * is estimated.
   */
   private static long s_tableLimitPGA = 10000L;

  /**
   * TREngDependRow object for the biggest dependent object for the reorg.
   * Needed for Failure Prediction.
   */
   private TREngDependRow m_biggestTableMasked = null;
  /**
   * TREngStorage for the biggest possible object for the reorg.
   * Needed for Failure Prediction.
   */
   private TREngStorage m_biggestTableSO = null;

   /**
    * Returns the live set, or null if no parent mapping table name has been added yet.
    */
   public HashSet getParentMapTblName()
   {
      return m_reorgPKMapTblCols;
   }

   public void addParentMapTblName(String pMapTblName)
   {
      // The set is created on first use, so callers of getParentMapTblName must accept null;
      // duplicates collapse because it is a HashSet.
      if (m_reorgPKMapTblCols == null) {
         m_reorgPKMapTblCols = new HashSet<>();
      }
      m_reorgPKMapTblCols.add(pMapTblName);
   }

   public void setTbsName(String tbsName)
   {
      m_tbsName = tbsName;
   }

   public String getTbsName()
   {
      return m_tbsName;
   }

   public void setObjectsToMove(String objectsToMove)
   {
      m_objectsToMove = objectsToMove;
   }

   public String getObjectsToMove()
   {
      return m_objectsToMove;
   }

   /** A primary key / foreign key column pair that is not declared in the database */
   public static class TREngInformalConstraint
   {
      String m_pkOwner;
      String m_pkTable;
      String m_pkColumn;
      String m_fkOwner;
      String m_fkTable;
      String m_fkColumn;

      /**
       * Fields are package-visible and read directly by collectForeignKeyInfo, which needs both
       * the pk and fk tables to be work items and treats m_fkColumn as the constraint name.
       */
      public TREngInformalConstraint(String pown, String ptab, String pcol,
                                     String fown, String ftab, String fcol)
      {
         m_pkOwner = pown;
         m_pkTable = ptab;
         m_pkColumn = pcol;
         m_fkOwner = fown;
         m_fkTable = ftab;
         m_fkColumn = fcol;
      }
   }

  // Informal constraints of the tables involved in the reorg
   protected Vector m_informalConstraints = null;
  // Scripts to run after and before masking.
   protected StringBuffer m_postMaskingScript = null;
   protected StringBuffer m_preMaskingScript = null;

   /**
    * These codes are the object type numbers used throughout: findWorkItem handles only 13
    * (table), 4 (index) and 0 (cluster), and the impact report turns any of them back into names.
    */
   public static final int TR_TYPE_UNKNOWN = -1;
   public static final int TR_TYPE_CLUSTER = 0;
   public static final int TR_TYPE_FUNCTION = 3;
   public static final int TR_TYPE_INDEX = 4;
   public static final int TR_TYPE_PACKAGE = 5;
   public static final int TR_TYPE_PACKAGE_BODY = 6;
   public static final int TR_TYPE_PROCEDURE = 7;
   public static final int TR_TYPE_SEQUENCE = 11;
   public static final int TR_TYPE_SYNONYM = 12;
   /**
    * 13 is also written as a literal in many findWorkItem calls and TREngDependRow constructions
    * below.
    */
   public static final int TR_TYPE_TABLE = 13;
   public static final int TR_TYPE_TABLESPACE = 14;
   public static final int TR_TYPE_TRIGGER = 15;
   public static final int TR_TYPE_USER = 16;
   public static final int TR_TYPE_VIEW = 17;
   public static final int TR_TYPE_NONE = 20;
   public static final int TR_TYPE_CONSTRAINT = 21;
   public static final int TR_TYPE_MATERIALIZED_VIEW = 22;
   public static final int TR_TYPE_TYPE = 23;
   public static final int TR_TYPE_TYPE_BODY = 24;
   public static final int TR_TYPE_MATERIALIZED_VIEW_LOG = 25;
   public static final int TR_TYPE_DBLINK = 26;
   public static final int TR_TYPE_ROLLBACK_SEGMENT = 27;
   public static final int TR_TYPE_ROLE = 28;
   public static final int TR_TYPE_PROFILE = 29;
   public static final int TR_TYPE_COLUMN = 30;
   public static final int TR_TYPE_DATABASE = 31;


   /**
    * -1 means the database default sample size and is accepted only on 9.0 or later; -2 means
    * compute and is always accepted; other values must be 1 to 99.
    */
   public static final int STATS_SAMPLE_SIZE_DEFAULT = -1;
   public static final int STATS_COMPUTE = -2;
   /**
    * writeCommonOptions omits the commit interval when it equals this default and writes
    * NO_COMMIT_INTERVAL when it is NO_INTERMEDIATE_COMMIT.
    */
   public static final int DEFAULT_COMMIT_INTERVAL = 100;
   public static final int NO_INTERMEDIATE_COMMIT = 0;

   /**
    * The postlude compares m_recompileOption with the literal "s"; any other value, including
    * RECOMPILE_PARALLEL, selects the parallel recompile.
    */
   public static final String RECOMPILE_SERIAL      = "s";
   public static final String RECOMPILE_PARALLEL    = "p";
   /**
    * createWorkItems uses this literal partition name to collect subpartitions (storage type 6)
    * when building the rename-tablespace comparison object.
    */
   public static final String  ALL_SUBPARTITIONS     = "REORG$ALL_SUBPARTITIONS";

   /* Reorganization methods -- numeric */
   static final int ALTERMOVE          = 0;                      /* 0x00 */
   /**
    * Values are powers of two, so methods can be combined as bits.
    */
   static final int DROPCREATE_LONG    = 1;                      /* 0x01 */
   static final int DROPCREATE_ONLINE  = 2;                      /* 0x02 */
   static final int DROPCREATE_CLUSTERED  = 4;                   /* 0x04 */
   static final int DROPCREATE_LONG_ILEG  = 8;                   /* 0x08 */
   static final int DROPCREATE_MASK    = 16;                     /* 0x10 */

   /* Object flags -- bit-wise */
   static final int FLG_USER_SPECIFIED  = 1;                     /* 0x01 */
   /**
    * Bit values of the FLAGS column of MGMT$REORG_OBJECTS; createWorkItems tests the same bits
    * with literals, e.g. 0x21 decodes to user-specified plus all-partitions.
    */
   static final int FLG_IOT             = 2;                     /* 0x02 */
   static final int FLG_LOB_COLS        = 4;                     /* 0x04 */
   static final int FLG_MAPPING_TABLES  = 8;                     /* 0x08 */
   static final int FLG_CLUSTERED       = 16;                    /* 0x10 */
   static final int FLG_ALL_PARTITIONS  = 32;                    /* 0x20 */ 
   static final int FLG_IGNORE_SEGMENT  = 64;                    /* 0x40 */ 
   static final int FLG_AQ_TABLE        = 128;                   /* 0x80 */
   static final int FLG_MAPPING_TABLE   = 256;                   /* 0x100 */
   static final int FLG_NESTED_TABLE    = 512;                   /* 0x200 */
   static final int FLG_OBJECT_TABLE    = 1024;                  /* 0x400 */
   static final int FLG_SEGMENTLESS_OBJ = 2048;                  /* 0x800 */

   /* Mask option flags -- bit-wise */
   public static final int DISABLE_ROW_COUNT_CHECK   = 2;       /* bit 1 */
   /**
    * Bits of m_maskFlags; generateScriptPostlude tests 0x10 (USE_DBMS_CRYPTO) and passes
    * random=true to checkMaskPermissions when that bit is clear.
    */
   public static final int SUPRESS_ORPHAN_ERROR       = 4;       /* bit 2 */
   public static final int SUPRESS_ROW_COUNT_ERROR   = 8;       /* bit 3 */
   public static final int USE_DBMS_CRYPTO           = 16;      /* bit 4 */
   public static final int RECOMP_SERIAL             = 32;      /* bit 5 */
   public static final int RECOMP_PARALLEL           = 64;      /* bit 6 */
   public static final int RECOMPILE_BIT_1           = 128;     /* bit 7 */
   public static final int RECOMPILE_BIT_2           = 256;     /* bit 8 */
   public static final int RECOMPILE_BIT_3           = 512;     /* bit 9 */
   public static final int RECOMPILE_BIT_4           = 1024;    /* bit 10*/
   public static final int RECOMPILE_BIT_5           = 2048;    /* bit 11*/
   public static final int RECOMPILE_BIT_6           = 4096;    /* bit 12*/
   public static final int RECOMPILE_BIT_7           = 8192;    /* bit 13*/
   public static final int SOURCE_ORACLE_TEMPLATE    = 16384;   /* bit 14*/
   public static final int SOURCE_EBS_TEMPLATE       = 32768;   /* bit 15*/
   public static final int SOURCE_FUSION_TEMPLATE    = 65536;   /* bit 16*/
   public static final int SOURCE_PEOPLESOFT_TEMPLATE= 131072;  /* bit 17*/
   public static final int SOURCE_USER_CREATED       = 262144;  /* bit 18*/
   public static final int DECRYPT                   = 524288;  /* bit 19*/
   
   /** Convert type from getTargetType (int) to a String */
   public static String typeIndextoDisplayName(int type) {
      // Codes without a case, such as TR_TYPE_SEQUENCE (11) or TR_TYPE_CONSTRAINT (21), fall to
      // the default and produce "** UNKNOWN TYPE 11 **".
      String name = null;
      switch (type) { 	
         case TR_TYPE_CLUSTER : 
            name = "Cluster";
            break;
         case TR_TYPE_FUNCTION :
            name = "Function";
            break;        
         case TR_TYPE_INDEX :
            name = "Index";
            break;
         case TR_TYPE_PACKAGE :
            name = "Package";
            break;        
         case TR_TYPE_PACKAGE_BODY :
            name = "Package Body";
            break;
         case TR_TYPE_PROCEDURE :
            name = "Procedure";
            break;
         case TR_TYPE_SYNONYM :
            name = "Synonym";
            break;        
         case TR_TYPE_TABLE :
            name = "Table";
            break;
         case TR_TYPE_TABLESPACE :
            name = "Tablespace";
            break;        
         case TR_TYPE_TRIGGER :
            name = "Trigger";
            break;        
         case TR_TYPE_USER :
            name = "User";
            break;
         case TR_TYPE_VIEW :
            name = "View";
            break;      
         case TR_TYPE_NONE: 
            name = " ";
            break;
         case TR_TYPE_MATERIALIZED_VIEW :
            name = "Materialized View";
            break;
         case TR_TYPE_TYPE :
            name = "Type";
            break;
         case TR_TYPE_TYPE_BODY :
            name = "Type Body";
            break;
         case TR_TYPE_MATERIALIZED_VIEW_LOG :
            name = "Materialized View Log";
            break;
         case TR_TYPE_DBLINK : 
            name = "Database Link";
            break;
         case TR_TYPE_ROLLBACK_SEGMENT :
            name = "Rollback Segment";
            break;
         case TR_TYPE_ROLE : 
            name = "Role";
            break;
         case TR_TYPE_PROFILE : 
            name = "Profile";
            break;
         case TR_TYPE_COLUMN  :
            name = "Column";
            break;
         case TR_TYPE_DATABASE :
            name = "Database";
            break;     
         default: 
            // The default text includes the raw number, so unmapped types still show in the
            // report, e.g. "** UNKNOWN TYPE 99 **".
            name = "** UNKNOWN TYPE " + type + " **";
            break;
      }

      return name;
   }

   /**
    * Upper-case names used in the impact report type column and bound as the object type in
    * getDependentsForSourceObject; the same codes are unmapped as in typeIndextoDisplayName.
    */
   public static String typeIndextoName(int type) {
      String name = null;
      switch (type) {
         case TR_TYPE_CLUSTER : 
            name = "CLUSTER";
            break;
         case TR_TYPE_FUNCTION :
            name = "FUNCTION";
            break; 	       
         case TR_TYPE_INDEX : 
            name = "INDEX";
            break;
         case TR_TYPE_PACKAGE :
            name = "PACKAGE";
            break;        
         case TR_TYPE_PACKAGE_BODY :
            name = "PACKAGE BODY";
            break;
         case TR_TYPE_PROCEDURE :
            name = "PROCEDURE";
            break;
         case TR_TYPE_SYNONYM :
            name = "SYNONYM";
            break;        
         case TR_TYPE_TABLE :
            name = "TABLE";
            break;
         case TR_TYPE_TABLESPACE :
            name = "TABLESPACE";
            break;       	 
         case TR_TYPE_TRIGGER : 
            name = "TRIGGER";
            break;
         case TR_TYPE_USER :
            name = "USER";
            break;       
         case TR_TYPE_VIEW : 
            name = "VIEW";
            break;    
         case TR_TYPE_NONE: 
            name = " ";
            break;  
         case TR_TYPE_MATERIALIZED_VIEW :
            name = "MATERIALIZED VIEW";
            break;
         case TR_TYPE_TYPE :
            name = "TYPE";
            break;
         case TR_TYPE_TYPE_BODY :
            name = "TYPE BODY";
            break;
         case TR_TYPE_MATERIALIZED_VIEW_LOG  :
            name = "MATERIALIZED VIEW LOG";
            break;
         case TR_TYPE_DBLINK : 
            name = "DATABASE LINK";
            break;
         case TR_TYPE_ROLLBACK_SEGMENT : 
            name = "ROLLBACK SEGMENT";
            break;
         case TR_TYPE_ROLE :
            name = "ROLE";
            break;
         case TR_TYPE_PROFILE : 
            name = "PROFILE";
            break;
         case TR_TYPE_COLUMN  :
            name = "COLUMN";
            break;
         case TR_TYPE_DATABASE :
            name = "DATABASE";
            break;
         default: 
            name = "** UNKNOWN TYPE " + type + " **";
            break;
      }

      return name;
   }

  ////////////////////////////////////////////////////////////////////////////////////////////
  // Reorganization Options
  ////////////////////////////////////////////////////////////////////////////////////////////

  // Scratch Tablespace
   private String m_scratchTablespace = null;
  // Online Reorg
   private boolean   m_isOnlineReorg          = false;
  // Online Rowid Method
   private boolean   m_onlineRowidMethod      = false;

  // Parallel Execution
   private boolean m_parallelExec       = false;
   /**
    * -1 means no explicit degree: getParallelClause then emits " PARALLEL" alone, and
    * writeCommonOptions writes PARALLEL without DEGREE.
    */
   private int  m_parallelDegree     = -1;
   /**
    * Bit set built from the mask option constants above.
    */
   private long   m_maskFlags                 = 0L;
  // Executing Without Logging
   private boolean m_execWithNologging        = false;
  // Failure Prediction
   private boolean m_failurePrediction        = true;
  // Regenerate Statistics
   private boolean m_regenStats               = false;
   /**
    * Validated only when generateScript() runs, and only if statistics regeneration is on.
    */
   private int  m_statsSampleSize         = STATS_SAMPLE_SIZE_DEFAULT;
  // Commit Interval
   private int  m_commitInterval              = DEFAULT_COMMIT_INTERVAL;
   /**
    * Embedded in the generated RAT/SPA calls (cleanup_masking, dbr_extract_data, spa_mask_data and
    * others) and passed to the script storage.
    */
   private int  m_scriptId            = 0;

   /**
    * The user, password, role, descriptor and Oracle home fields are copied into m_script by
    * generateScript().
    */
   private String m_user=null;
   private String m_passwd=null;
   /**
    * Constructors replace null, "0" or an empty role with NORMAL and upper-case any other role.
    */
   private String m_role="NORMAL";
   private String m_desc=null;
   private String m_oracleHome="";

   /* used for workload compatibility */
   private boolean m_maskWorkload;
   /**
    * Enables the SPA pre- and post-mask analysis steps in generateScript(String).
    */
   private boolean m_spaCompatible;
  // Session Params (Vector of TREngSessionParameter objects)
   private Vector  m_sessParams;
   /**
    * Name of the database package the generated code calls for workload masking (DBMS_RAT_MASK).
    */
   public  static final String RAT_PKG = "DBMS_RAT_MASK";
   public  static final String SPA_PKG = "DBMS_SQLPA";
  // Name of the package generated for dynamic RAT
   private String  m_ratPkgName = null;

   /**
    * When true the masking postlude appends a UTL_RECOMP step, serial or parallel according to
    * m_recompileOption.
    */
   private boolean m_recompile = false;
   private String  m_recompileOption = RECOMPILE_SERIAL;
   /**
    * -1 makes the postlude call RECOMP_PARALLEL with no argument; any other value is passed as the
    * degree.
    */
   private int     m_recompileParallelDegree = -1;

   /** non-constant private members */
   private String m_parallelClause = null;
   /**
    * Marker value for a parallel degree; only declared here.
    */
   static final int PARALLEL_NOT_ALLOWED = -2;

   /**
    * registry of the generated names and the original names to which they belong
    */
   private Hashtable m_genNamesHash = null;

   /** default tablespace row */
   private TREngDependRow m_drDefaultTS = null;

   /**
    * Takes script storage, impact log and target access from the supplied environment; no
    * credentials, target name or message bundle are set here.
    */
   public TREngTurboReorg(TREngEnvironment env)
   {
      setEnvironment(env);
   }

   /**
    * Builds a default environment whose script storage and impact report both point back at this
    * engine, and caches the message bundle for the locale.
    */
   public TREngTurboReorg(TRDBAccess dba, Locale loc, String targetName, String userName)
   {
      m_targetName = targetName;

      m_user = userName;
      
      TREngEnvironmentImpl ei = new TREngEnvironmentImpl(dba, loc);

      ResourceBundle msgs = getMsgs(loc);
      ei.setScriptStorage(new TREngScript(dba, this));
      ei.setImpactLog(new TREngImpactReport(dba, msgs, this));

      setEnvironment(ei);
   }

   public TREngTurboReorg(TRDBAccess dba, Locale loc,
                          String targetName, String userName,
                          String passWord,
                          String role)
   {
      m_targetName = targetName;

      m_user = userName;
      m_passwd = passWord;

      // Example: "sysdba" becomes "SYSDBA"; "0" or "" becomes "NORMAL".
      if ((role == null) || (role.equals("0")) || (role.equals(""))) {
         m_role = "NORMAL";
      } else {
         m_role = role.toUpperCase();
      }

      TREngEnvironmentImpl ei = new TREngEnvironmentImpl(dba, loc);
      ResourceBundle msgs = getMsgs(loc);
      ei.setScriptStorage(new TREngScript(dba, this));
      ei.setImpactLog(new TREngImpactReport(dba, msgs, this));

      setEnvironment(ei);
   }

   /**
    * Same as the previous constructor but also keeps the repository connection, which cleanup()
    * later closes.
    */
   public TREngTurboReorg(TRDBAccess dba, Locale loc,
                          String targetName, String userName,
                          String passWord, String role, Connection repConn)
   {
      m_targetName = targetName;
      m_user = userName;
      m_passwd = passWord;
      m_reposDBAccess = repConn;

      // Logged at INFO level but only when DEBUG is enabled.
      if (s_log.isEnabledFor(Priority.DEBUG))
         s_log.info(" setting repconn in TREngTurboReorg");
      if ((role == null) || (role.equals("0")) || (role.equals(""))) {
         m_role = "NORMAL";
      } else {
         m_role = role.toUpperCase();
      }
      TREngEnvironmentImpl ei = new TREngEnvironmentImpl(dba, loc);
      ResourceBundle msgs = getMsgs(loc);
      ei.setScriptStorage(new TREngScript(dba, this));
      ei.setImpactLog(new TREngImpactReport(dba, msgs, this));

      setEnvironment(ei);
   }

   /**
    * Delegates to the repository constructor, then keeps the servlet context needed by the
    * stylesheet cache in init().
    */
   public TREngTurboReorg(TRDBAccess dba, Locale loc,
                          String targetName, String userName,
                          String passWord, String role, Connection repConn, ServletContext sc)
   {
      this(dba, loc, targetName, userName, passWord, role, repConn);

      m_context = sc;
   }


   /**
    * Caches the three collaborators from the environment in fields so later code does not go
    * through the environment.
    */
   private void setEnvironment(TREngEnvironment env)
   {
      m_targetDBAccess = env.getTargetDBAccess();
      m_script = env.getScriptStorage();
      m_impactLog = env.getImpactLog();

      m_environment = env;
   }

   public void setScratchTablespace(String scratchTS)
   {
      m_scratchTablespace = scratchTS;
   }

   public String getScratchTablespace()
   {
      return m_scratchTablespace;
   }

   public void setOnlineReorganization(boolean online)
   {
     m_isOnlineReorg = online;
   }

   public boolean getOnlineReorganization()
   {
     return m_isOnlineReorg;
   }

   public void setOnlineRowidMethod(boolean rowid)
   {
     m_onlineRowidMethod = rowid;
   }

   public boolean getOnlineRowidMethod()
   {
     return m_onlineRowidMethod;
   }

   public void setMaskFlags(long maskFlags) {
      m_maskFlags = maskFlags;
   }

   public long getMaskFlags() {
      return m_maskFlags;
   }

   /**
    * set this flag to true to generate parallel reorg code
    *
    * @param parallel see above
    */
   public void setParallelExecution(boolean parallel)
   {
      m_parallelExec = parallel;
   }


   public boolean getParallelExecution()
   {
      return m_parallelExec;
   }

   /**
    * set the parallel degree (only takes effect if parallel is set to true)
    *
    * @param degree the degree of parallelism to use
    */
   public void setParallelDegree(int degree)
   {
         // If getParallelClause() has already been called, the cached clause keeps the old degree.
         m_parallelDegree = degree;
   }


   public int getParallelDegree()
   {
      return m_parallelDegree;
   }


   /**
    * computed the parallel clause once.  this will match what the client has
    * set in with the parallel execution and the degree set
    *
    */
   String getParallelClause()
   {
      // Computed on the first call only. For example, degree 4 yields " PARALLEL 4", degree -1 or
      // 0 yields " PARALLEL", and later changes to the degree are not reflected.
      if (m_parallelClause == null)
      {
         m_parallelClause = " PARALLEL";
         if (m_parallelDegree > 0)
         {
            m_parallelClause += (" " + m_parallelDegree);
         }
      }
      return m_parallelClause;
   }


   public void setTargetType(String targetType)
   {
            // Must be set before init() for the PDB check there to apply.
            m_targetType = targetType;
   }

   public void setNologging(boolean nologging)
   {
      m_execWithNologging = nologging;
   }

   public boolean getNologging()
   {
      return m_execWithNologging;
   }

   public void setFailurePrediction(boolean fp) 
   {
      m_failurePrediction = fp;
   }

   public boolean getFailurePrediction() 
   {
      return m_failurePrediction;
   }


   public void setRegenerateCBOStats(boolean regen)
   {
      m_regenStats = regen;
   }

   public boolean getRegenerateCBOStats()
   {
      return m_regenStats;
   }

   public void setCBOStatsSampleSize(int size)
   {
      // Validated only when generateScript() runs with statistics regeneration enabled.
      m_statsSampleSize = size;
   }

   public int getCBOStatsSampleSize()
   {
      return m_statsSampleSize;
   }

   public void setCommitInterval(int ci)
   {
      // writeCommonOptions writes 0 as NO_COMMIT_INTERVAL and omits 100.
      m_commitInterval = ci;
   }

   public int getCommitInterval()
   {
      return m_commitInterval;
   }



   public void setScriptId(int id)
   {
      m_scriptId = id;
   }

   public void setPasswd(String passwd)
   {
      m_passwd = passwd;
   }

   public void setConnectionDescriptor(String desc)
   {
      m_desc = desc;
   }

   public void setOracleHome(String oracleHome)
   {
      m_oracleHome = oracleHome;
   }

   public void setDMRatPkgName(String name) {
      m_ratPkgName = name;
   } 

   public String getDMRatPkgName() {
      return m_ratPkgName;
   }

   public void setRatCompatible(boolean isRAT) {
      m_maskWorkload = isRAT;
   }

   public boolean isWorkloadMasking(){
      return m_maskWorkload;
   }

   public void setSpaCompatible(boolean isSPA) {
      m_spaCompatible = isSPA;
   }

   public boolean isSPASupported(){
      return m_spaCompatible;
   }

   public int getScriptId()
   {
      return m_scriptId;
   }

   /**
    * Vector of TREngSessionParameter; used for one ALTER SESSION prelude step and the
    * SESSION_PARAMETERS block.
    */
   public void setSessionParameters(Vector params) 
   {
      m_sessParams = params;
   }

   public Vector getSessionParameters()
   {
      return m_sessParams;
   }

   /**
    * Same object as m_script, obtained from the environment in setEnvironment.
    */
   protected TRScript getScriptStorage()
   {
      return m_script;
   }



   public String getXSLRoot()
   {
      return m_xslRoot;
   }

   public void setXSLRoot(String xslRoot)
   {
      m_xslRoot = xslRoot;
   }


   public ServletContext getServletContext() {
      return m_context;
   }

   public void setServletContext(ServletContext context) {
      m_context = context;
   }

   public void setInlineMask(boolean im) {
      m_isInlineMask = im;
   }

   public boolean isInlineMask() {
      return m_isInlineMask;
   }
   
   public void setInlineMaskSubsetProps(ArrayList<String> subsetProps) {
	   m_inlineMaskSubsetProps = subsetProps;
   }
   

   public void setRecompile(boolean r) {
      m_recompile = r;
   }

   public boolean getRecompile() {
      return m_recompile;
   }

   public void setRecompileOption(String s) {
      m_recompileOption = s;
   }

   public void setRecompileParallelDegree(int degree) {
      m_recompileParallelDegree = degree;
   }

   /**
    * Null until populateDependRowInDefaultTS finds a tablespace row during masking script
    * generation.
    */
   TREngDependRow getDefaultTSRow()
   {
      return m_drDefaultTS;
   }



   // this is the method that gets called on the thread if this thread is Runnable
   @Override
   public void run()
   {
      // A new thread does not inherit the caller's security context, so the one captured in
      // generateScript(listener) is installed here unless one is already present.
      if (EMSecurityContext.getSecurityContext() == null) {
         EMSecurityContext.setSecurityContext(m_secContext);
      }
	
      // 1 = successful, 2 = failed, 3 = cancelled
      int status = 1;

      // Each exception branch only records the exception; status and severity are derived from it
      // after the try.
      Exception caughtEx = null;

      try {
         generateScript();
      }

      catch (CMUtilAssertionException cuae) {
         caughtEx = cuae;
      } catch (CMUtilClientInputException cuace) {
         caughtEx = cuace;
      } catch (TRDBAccessException trdbe) {
         caughtEx = trdbe;
		} catch (Exception e) {
         caughtEx = e;
      } catch(Error err) {
         // Errors such as OutOfMemoryError are converted to a CMUtilAssertionException so the
         // listener still receives an exception object.
         caughtEx = new CMUtilAssertionException(err.toString());
      }

      // A failure reports status 2 with severity 5 and the exception, in the one call below.
      if (caughtEx != null) {
         status = 2;
      }


      // A user cancel overrides a failure, so the listener sees 3 even if an exception was also
      // caught.
      if (m_cancelled)
         status = 3;


      // map the internal error level to the reported severity
      int mse = 1;
      // Shifts the internal level up by one. Example: level 0 reports 1, level 3 reports 4, and
      // level 6 or any level above 3 reports 5.
      switch(m_mostSevereErrorLevel) {
         case 0:
            mse = 1;
            break;
         case 1:
            mse = 2;
            break;
         case 2:
            mse = 3;
            break;
         case 3:
            mse = 4;
            break;
         default:
            mse = 5;
            break;
      }
      // A caught exception forces severity 5 regardless of the recorded error level.
      m_genListener.generationComplete(status, caughtEx != null ? 5 : mse, caughtEx);
      // Clears the context on the worker thread whether or not it was installed above.
      EMSecurityContext.clearSecurityContext();
   }

   /**
    * asynchronous script generation
    *
    * @param l the listener to report to upon completion
    */
   public void generateScript(TREngGenerationListener l)
   {
      // Must run on the caller's thread, before the worker starts, so run() can reuse this
      // context.
      m_secContext = EMSecurityContext.getSecurityContext();
      m_genListener = l;
      // A new thread is started on each call; the engine's fields are shared with it.
      Thread t = new Thread(this);
      t.start();
   }


   public void cancelScriptGeneration() {
      // Marks the cancel as user-initiated, then raises the shared stop flag polled by the
      // generation loops.
      m_cancelled = true;

      stopScriptGeneration();
   }


   void stopScriptGeneration() {
      // Used both by cancel and internally (fatal errors, LONG tables that cannot be moved,
      // missing FK masking maps); generation loops return early once it is set.
      m_genStopped = true;
   }

   boolean isCancelled() {
      // Reports the stop flag, not m_cancelled, so internal stops also end the loops.
      return m_genStopped;
   }


  // --------------------------------------------------------------------------
  // Public Methods

  /**
   * Generate the reorganization, validation, and undo scripts.
   */
  
  public
  void                   generateScript()
         throws CMUtilAssertionException,CMUtilClientInputException,TRDBAccessException
  {
    // ---------------------------------------------------------------------
    // Validate the CBO statistics sample size: 8011 when the default (-1)
    // is used before 9.0, 8010 when the sample size is out of range
    if ( getRegenerateCBOStats() == true) {
      // Examples: 50 passes; 0 or 100 throws message 8010; -1 on a database older than 9.0 throws
      // 8011; -2 always passes.
      int samplesize = getCBOStatsSampleSize();
      if ((samplesize == -1) || (samplesize == -2))
      {
        if ((samplesize == -1) && (is90orLater() == false))
        {
          throw new CMUtilClientInputException( getMsgs().getString("8011") ) ;
        }
        else
        {
          // -1 is default and it is valid if >= 9.0 and
          // -2 (full) is always valid
        }
      }
      else if ( (samplesize <= 0) || (samplesize >= 100 ) )
      {
        throw new CMUtilClientInputException( getMsgs().getString("8010") ) ;
      }
    }

    // Capture SYSDATE to be used to find out which objects were
    // redefined resulted from the script generation

    m_scriptStart = getSYSDATE();

    // Hands the collected options and credentials to the script storage before steps are
    // generated.
    m_script.setCommitInterval(  m_commitInterval );
    m_script.setScriptId( m_scriptId);
    m_script.setUser(m_user);
    m_script.setPasswd(m_passwd);
    m_script.setRole(m_role);
    m_script.setConnectionDescriptor(m_desc);
    m_script.setOracleHome(m_oracleHome);

  }


  /**
   * Used to save the turbo reorg script into a file. 
   *
   * @param scriptFilename The full path and filename of the reorg script
   * @param spoolFilename  The full path and filename of the spool file
   */

  public
  void                   saveScript(
    String scriptFilename,
    String spoolFilename) 
         throws TRDBAccessException,
                IOException,
                CMUtilAssertionException
  {
    // Writes the collected steps to a file and uses the spool file name given.
    m_script.saveScript(scriptFilename,spoolFilename);
  }


  /**
   * Used to save the turbo reorg script into a repository CLOB.
   *
   * @param spoolFilename  The full path and filename of the spool file
   * @param reposConn Database connection to repository
   * @param scopeSpecGuid  GUID of the scope spec row to update.
   */

  public
  void                   saveScript(
    String        spoolFilename,
    EMConnection  reposConn,
    String        scopeSpecGuid) 
         throws TRDBAccessException,
                IOException,
                CMUtilAssertionException
  {
    CallableStatement   stmt = null;
    CLOB                scrCLOB = null;
    Writer              writer = null;

    try
    {
      // Inline masking appends to script2 of the dynamic-script row, while a normal run replaces
      // full_script and stamps script_date on the scope spec row.
      if (m_isInlineMask) {
        stmt = reposConn.prepareCall(
            "update db_dsg_dynamic_scripts set script2 = script2 || ? " +
            "where dsm_id = ? and tgt_id = ?");
      } else {
        stmt = reposConn.prepareCall(
            "update mgmt_dm_scopespecs set full_script = ?, script_date = sysdate " +
            "where ss_guid = HEXTORAW(?)");
      }

      // The script is streamed into a temporary CLOB first, then bound as one parameter.
      scrCLOB = CLOB.createTemporary(reposConn, false, 10);
      writer = scrCLOB.setCharacterStream(0);
      m_script.saveScript(spoolFilename,writer);
      // The writer is closed before binding so the CLOB holds the complete text; nulling it keeps
      // the finally block from closing it again.
      writer.flush();
      writer.close();
      writer = null;

      // bind the data values
      stmt.setClob(1, scrCLOB);

      // Example: subset props ["12","34"] make the update run against dsm_id 12 and tgt_id 34.
      if (m_isInlineMask) {
        stmt.setString(2, m_inlineMaskSubsetProps.get(0));
        stmt.setString(3, m_inlineMaskSubsetProps.get(1));
      } else {
        stmt.setString(2, scopeSpecGuid);
      }

      // run the update
      stmt.executeUpdate();
    }
    catch (SQLException se)
    {
      // Converts the SQLException into the engine's TRDBAccessException.
      TRDBAccess.throwAccessException(se);
    }
    finally
    {
      if (writer != null)
      {
        writer.flush();
        writer.close();
        writer = null;
      }
      if (scrCLOB != null)
      {
        try
        {
           // Frees the temporary CLOB even when the update failed.
           CLOB.freeTemporary(scrCLOB);
           scrCLOB = null;
        }
        catch(SQLException se)
        {
          TRDBAccess.throwAccessException(se);
          scrCLOB = null;
        }
        catch (Throwable e)
        {   
	  scrCLOB = null;
	  // Precise rethrow: only the method's declared exception types can reach this point, so the
	  // clause compiles without widening the throws list.
	  throw e;
        }
      }
      // Closes the callable statement after the CLOB has been released.
      JDBCUtil.close(stmt);
    }
  }


  /**
   * Report the script summary information.
   */

  public
  Vector                 getScriptSummary()
         throws TRDBAccessException
  {
    return m_script.getScriptSummary(); 
  }


  /**
   * Report the RTS SpoolThread script information.
   */

  public
  TRDBStatement          getRTSScriptStatement()
         throws TRDBAccessException,
                CMUtilAssertionException
  {
    return m_script.getRTSScriptStatement(); 
  }


  /**
   * Report the impact as a String.
   */

  public
  String                 getImpactReport()
         throws TRDBAccessException
  {
    // The report is formatted once and cached, so entries logged after the first call do not
    // appear in later results.
    formatImpactReport();
    return m_formattedImpactReport;
  }


  // --------------------------------------------------------------------------
  // Package Getter Methods

  TREngEnvironment       getEnvironment()       { return m_environment; }


  // --------------------------------------------------------------------------
  // Accessors

  public
  TRDBAccess             getTargetDBAccess()    { return m_targetDBAccess; }


  public
  CMConnection           getTargetCMConnection() 
  { 
      // A failure is logged and leaves the field null, so the wrap is attempted again on the next
      // call.
      if (m_targetCMConnection == null)
      {
          try {

              m_targetCMConnection = new CMConnection(m_targetDBAccess.getSession().getUnWrappedConnection());

          }
          catch (Exception e) {
              s_log.error("The exception while getting unwrapped connection is " + e);
          }
      }
      return m_targetCMConnection;   
  }



  public
  Connection         getReposDBAccess()  { return m_reposDBAccess; }


  public
  TRImpactLog            getImpactLog()  { return m_impactLog;     }

  
  // --------------------------------------------------------------------------
  // CMImpactReporter interface implementation
  
  public
    void                   logImpact(String messageTypeKey
					       , String severityKey
					       , CMUtilComment firstTextKey
					       , CMUtilComment secondTextKey
					       , int vxxObjectType
					       , String caller) {
      
      // Forwards to the impact log with a single caller string; the next overload takes parent and
      // object names instead.
      getImpactLog().logImpact(messageTypeKey, severityKey, firstTextKey
				    , secondTextKey, vxxObjectType, caller);
    }

  
  public
    void                   logImpact(String messageTypeKey
					       , String severityKey
					       , CMUtilComment firstTextKey
					       , CMUtilComment secondTextKey
					       , int vxxObjectType
					       , String parentName
					       , String objectName)
  {
    getImpactLog().logImpact(messageTypeKey, severityKey, firstTextKey
             , secondTextKey, vxxObjectType, parentName, objectName);
    }


  public
    CMUtilBtree           getImpactEntries() throws CMUtilAssertionException {                                    
      // The impact log must be a TREngImpactReport; any other implementation becomes an assertion
      // exception, and a missing log yields null.
      if( m_impactLog != null ) {
        TREngImpactReport ir = null ;
        try {
          ir = ( TREngImpactReport ) m_impactLog ;
          return ir.getImpactLogEntries() ;
        }
        catch( ClassCastException cce ) {
          throw new CMUtilAssertionException(
            "ERROR: getImpactEntries: ClassCastException trying to cast to TREngImpactReport: " + cce.getMessage() ) ;
        }    
      }
      return null ;
    }

    
  CMFPObject             getFPObject()   { return m_fpObject;      }

 
  /**
   * Used by getUpdGlblIndexesOK and createWorkItems, which skips some nested-table rows for
   * tablespace reorgs.
   */
  abstract boolean       isTablespaceReorg();


  /**
   * Set only by subclasses through setReorgInPlace.
   */
  boolean                isReorgInPlace()           { return m_reorgInPlace; }

 
  protected void               setReorgInPlace( boolean rip ) { m_reorgInPlace = rip; }


  public boolean                isMaskInPlace()                 { return m_maskInPlace; }

 
  public void                   setMaskInPlace( boolean mip )   { m_maskInPlace = mip;  }


  public boolean                hasCompoundMasking()            { return m_hasCompoundMasking; }

 
  public void                   setHasCompoundMasking( boolean cm )   { m_hasCompoundMasking = cm;  }


  public boolean                needsMaskSeed()                 { return m_needsMaskSeed; }

 
  public void                   setNeedsMaskSeed( boolean ms )   { m_needsMaskSeed = ms;  }


  public boolean                getPreserveMappingTable()      { return m_preserveMapTable; }

  public void                   setPreserveMappingTable(boolean pmt) { m_preserveMapTable = pmt; }


  public boolean                getFlashbackOn()      { return m_isFlashbackOn; }

  public void                   setFlashbackOn(boolean t) { m_isFlashbackOn = t; }


  // --------------------------------------------------------------------------
  // Package-scope Utility Methods

  // reorg mapping tab

  void addReorgMaskColumns( String maskColumnName) {
    // Each column gets a fresh repository sequence value as its own mapping-table id;
    // setRootMapTblName later repoints children and grouped columns to a shared id.
    String idx = null;
    if( m_reorgMaskColumns == null ) {
      m_reorgMaskColumns = new Hashtable();
    }
    idx = getNextMapTblSequence(getReposDBAccess());
    if( s_log.isEnabledFor(Priority.DEBUG) ){
      s_log.info("map idx: " + idx);
    }
    // Keyed by "schema.table.column"; a repeated call for the same column replaces its id with a
    // new sequence value.
    m_reorgMaskColumns.put( maskColumnName, idx );
  }


  public Hashtable getReorgMaskColumns() { return m_reorgMaskColumns; }


  Hashtable getColToSSCol() { return m_colToSSCol; }


  /**
   * Returns the distinct mapping-table ids, which become MGMT_DM_ST_ names in the staging-drop
   * steps; the set is empty when no mask columns exist.
   */
  HashSet getMapTblNameList() {
    s_log.info("[MapTblNameList: ");
    HashSet mapTblList = new HashSet();
    if( m_reorgMaskColumns != null ) {
      if( s_log.isEnabledFor(Priority.DEBUG) ){
        s_log.info("m_reorgMaskColumns: " + m_reorgMaskColumns);
      }
      Iterator maskCols = m_reorgMaskColumns.values().iterator();
      while (maskCols.hasNext()) {
        String col = (String) maskCols.next();
        // The HashSet already drops duplicates; this check only keeps the debug line from printing
        // an id twice.
        if (!mapTblList.contains(col)) {
          mapTblList.add( col);

          if( s_log.isEnabledFor(Priority.DEBUG) ){//Should have reduced log4j msgs
            s_log.info(", " + col);
          }
        }
      }
    }
    s_log.info("]\n");

    if( s_log.isEnabledFor(Priority.DEBUG) ){//Should have reduced log4j msgs
      s_log.info("mapTblList" + mapTblList); 
    }
    return mapTblList;
  }


  /**
   * Returns null when no mask columns exist or the column is unknown.
   */
  String getMapTblName( String colName) {
    String idx = null;
    if( m_reorgMaskColumns != null ) {
      idx = (String) m_reorgMaskColumns.get(colName);
    }
    return idx;
  }


  /**
   * Records a foreign-key edge from child column to parent column; a later call for the same child
   * replaces its parent.
   */
  void setMapTblName( String childColName, String parentColName) {
    if( m_reorgMaskEdges == null ) {
      m_reorgMaskEdges = new Hashtable();
    }
    m_reorgMaskEdges.put( childColName, parentColName );
  }


  /**
   * Follows edges until a column has no parent. It has no cycle guard and relies on
   * setRootMapTblName having already thrown on cycles before it calls this.
   */
  private String getRoot(String key) {
    String child = key;
    String parent = (String) m_reorgMaskEdges.get(key);
    if( s_log.isEnabledFor(Priority.DEBUG) ){
      s_log.info("[MapTblRoot: " + key + " -> ");
    }
    while (parent != null) {
      child = parent;
      parent = (String) m_reorgMaskEdges.get(child);
    }
    parent = child;
    if( s_log.isEnabledFor(Priority.DEBUG) ){
      s_log.info( parent + "]\n");
    }
    return parent;
  }


  /**
   * Runs in three passes. It resolves each FK child to its root parent's mapping id, records every
   * masked column and its group across the table work items, then copies the root's id, group and
   * column number down to each child.
   */
  void setRootMapTblName()
	 throws CMUtilAssertionException
  {
    // Without mask columns there is nothing to resolve, so the whole method is skipped, including
    // m_colToSSCol setup.
    if( m_reorgMaskColumns == null ) return;
    long stepStart = System.currentTimeMillis();
    // Upper bound for chain length; a walk longer than the number of mask columns can only mean
    // the edges loop.
    int numKeys = m_reorgMaskColumns.size();
    Enumeration maskEdges = null;
    if( m_reorgMaskEdges != null ) {
      maskEdges = m_reorgMaskEdges.keys();
    }
    while( maskEdges != null && maskEdges.hasMoreElements() ) {
      int count = 0;
      String key = (String) maskEdges.nextElement();
      String child = key;
      String parent = (String) m_reorgMaskEdges.get(key);
      if( s_log.isEnabledFor(Priority.DEBUG) ){
        s_log.info("[MapTblRoot: " + key + " -> ");
      }
      while (parent != null) {
        child = parent;
        parent = (String) m_reorgMaskEdges.get(child);
        // Example: edges A->B and B->A never reach a null parent, so the counter passes numKeys
        // and the assertion is thrown.
        if( count++ > numKeys ) {
	  throw new CMUtilAssertionException("Detected Circular Foreign Key relationship: " + count + " > " + numKeys);
        }
      }
      parent = child;
      if( s_log.isEnabledFor(Priority.DEBUG) ){
        s_log.info( parent + "]\n");
      }
      // Example: with edges a->b and b->c and ids a=5, b=6, c=7, both a and b are set to 7.
      String parentIdx = (String) m_reorgMaskColumns.get( parent);
      m_reorgMaskColumns.put( key, parentIdx);
      if( s_log.isEnabledFor(Priority.DEBUG) ){
        s_log.info("[Mapping table: key -> " + parentIdx + "]\n");
      }
    }

    // Every table work item is expected to be a TREngTableWorkItem; only top-level items with a
    // mask list contribute.
    CMUtilBtreeEnum wiEnum = m_reorgTableItems.elements();
    CMUtilBtreeElement bte = null;

    Vector columnGroups = new Vector();
    Hashtable colGroupToMapTblId = null;
    if( colGroupToMapTblId == null ) {
      colGroupToMapTblId = new Hashtable();
    }
    if( m_colToSSCol == null ) {
      m_colToSSCol = new Hashtable();
    }
    // Create and save columns to ss hash
    while( ( bte = wiEnum.nextElement() ) != null ) {

      TREngTableWorkItem wi = (TREngTableWorkItem) bte.getValue();

      Hashtable maskColList = wi.getMaskColList();

      // Non-top-level items and tables without mask columns are skipped.
      if( wi.isTopLevelObject() && maskColList != null ) {

	Iterator maskCols = maskColList.values().iterator();

        int colNum = 0;

	Hashtable colNumHash = new Hashtable();

	while (maskCols.hasNext()) {

	  TREngSSColumn sscolumn = (TREngSSColumn) maskCols.next();

          // Builds the same "schema.table.column" key used in m_reorgMaskColumns and
          // m_reorgMaskEdges.
          String col = wi.getSchema() + "." + wi.getName() + "." + sscolumn.getColumn();

	  // m_colToSSCol is the lookup that genDynamicRATScript, fillDummyChildren and the last pass
	  // below rely on for every masked column.
	  m_colToSSCol.put(col, sscolumn);

          String colGroup = sscolumn.getColumnGroup();

          // If this column is not part of a group, skip it

          if (colGroup.equals("")) {
            // Ungrouped columns keep their own id and get no column number.
            continue;
          }

	  if( s_log.isEnabledFor(Priority.DEBUG) ){
	    s_log.info("setRootMapTbl()" + col + " grp=" + colGroup);
          }

          // If this group has been seen before, add the column to the group

          if (columnGroups.contains(colGroup)) {
            // columnGroups spans all tables, so a group label already seen anywhere puts this
            // column on the first member's mapping id.
            m_reorgMaskColumns.put(col, (String) colGroupToMapTblId.get(colGroup));

            if( s_log.isEnabledFor(Priority.DEBUG) ){
              s_log.info("Modified colGroupToMapTblId col " + col +
                                   " parentIdx=" + (String) colGroupToMapTblId.get(colGroup));
            }
          }
          else {
	    // The first column seen for a group fixes the group's mapping id.
	    String parentIdx = (String) m_reorgMaskColumns.get(col);
            colGroupToMapTblId.put(colGroup, parentIdx);

            if( s_log.isEnabledFor(Priority.DEBUG) ){
              s_log.info("Adding mm_reorgMaskColumns for colGroup " + colGroup + " parentIdx=" + parentIdx);
            }
            columnGroups.add(colGroup);
          }
          // ------------------------------------
          // Start of code to populate the column
          // number for use in placing the column 
          // into a "group" in the bind file.
          if (!colNumHash.containsKey(colGroup)) {
            // Numbering restarts per group within each table. Example: two columns of group "1" in
            // the same table get 1 and 2, in the order the mask list yields them.
            colNum = 0;
          }
          else {
            colNum = (Integer) colNumHash.get(colGroup);
          }
          colNum++;
          sscolumn.setColNum(colNum);
          // Stores the counter so the next column of the same group on this table continues from
          // it.
          colNumHash.put(colGroup, new Integer(colNum));
          // -------------------------------------
        }
      }    
    }

    // The edge keys are enumerated again because the first enumeration is exhausted.
    if( m_reorgMaskEdges != null ) {
      maskEdges = m_reorgMaskEdges.keys();
    }

    while( maskEdges != null && maskEdges.hasMoreElements() ) {
      String child = (String) maskEdges.nextElement();
      // Safe from endless loops here because the first pass already threw on cycles.
      String parent = getRoot( child);
      TREngSSColumn parentSSCol = (TREngSSColumn) m_colToSSCol.get(parent);
      TREngSSColumn childSSCol = (TREngSSColumn) m_colToSSCol.get(child);
      // Both ends of every edge must be masked top-level table columns recorded in the pass above.
      CMUtilAssertionException.assertException(
        (parentSSCol != null && childSSCol != null), 
	"ERROR: Parent or Chile TREngSSColumn was not found in m_colToSSCol "
      );
      String parentIdx = (String)  m_reorgMaskColumns.get( parent);
      // Repeats the root lookup after the grouping pass, because grouping may have moved the
      // root's id.
      m_reorgMaskColumns.put( child, parentIdx);

      // These flags drive genDynamicRATScript: child columns skip the max_rows declaration, and
      // fillDummyChildren looks for them.
      childSSCol.setChild(true);
      parentSSCol.setParent(true);
      parentSSCol.addChild(child);

      if( s_log.isEnabledFor(Priority.DEBUG) ){
        s_log.info("[Mapping table: " + child + " -> " + parentIdx + "]\n");
      }

      // Populate the column group and column number for the child SSCol 
      // based on what was already computed for the parent SSCol
      String colGroup = parentSSCol.getColumnGroup();
      // A grouped root passes its group and position to the child so the child lines up with the
      // same mapping-table column.
      if (!colGroup.equals("")) {
        int parentColNum = parentSSCol.getColNum();
        childSSCol.setColNum(parentColNum);
        childSSCol.setColumnGroup(colGroup);
        if( s_log.isEnabledFor(Priority.DEBUG) ){
          s_log.debug("Parent: " + parent + ", Group: " + parentSSCol.getColumnGroup() +
                               ", Child: " + child + ", Group: " + childSSCol.getColumnGroup());
        }
      }
    }
    long stepEnd = System.currentTimeMillis();
    // Logged only when DEBUG is enabled.
    showElapsedTime( stepStart, stepEnd, "  setRootMapTblName");
  }


  /**
   * Returns the next value of the repository mapping-table sequence as a string, or null when the
   * query returns no row or fails.
   */
  public String getNextMapTblSequence( Connection reposConn) {
      if( s_log.isEnabledFor(Priority.DEBUG) )
      {
          s_log.info("getNextMapTblSequence ()");
      }

      PreparedStatement stmt = null;
      ResultSet rset = null;
      String nextSeq = null;
      try {
	  // Takes an explicit connection; addReorgMaskColumns passes the repository connection.
	  stmt = reposConn.prepareStatement(  "select SYSMAN.dm_maptbl_seq.nextval from dual");
	  rset = stmt.executeQuery();

	  if( rset.next() ) {
	      if( s_log.isEnabledFor(Priority.DEBUG))
	      {
		  s_log.info(" seq: "+rset.getString(1));
	      }
	      nextSeq = rset.getString(1);
	  }
	  
	  // The resources are closed and nulled in the try so the finally block only closes what an
	  // exception left open.
	  if( rset != null ) {
	      rset.close();
	      rset = null;
	  }

	  if( stmt != null ) {
	      stmt.close();
	      stmt = null;
	  }

      } catch ( SQLException sqlEx ) {
	  // The SQL error is printed rather than thrown, and the caller then receives null.
	  sqlEx.printStackTrace();
      } finally {
	  try {
	      if( rset != null ) {
		  rset.close();
		  rset = null;
	      }

	      if( stmt != null ) {
		  stmt.close();
		  stmt = null;
	      }

	  } catch( Exception ex ) { ex.printStackTrace(); }

      }

      return nextSeq;

  }


  // -----------------------------------------------------------------------
  // END: Package-scope Utility Methods
  // -----------------------------------------------------------------------

  // -----------------------------------------------------------------------
  // BEGIN: Database Version Dependent Methods
  // -----------------------------------------------------------------------
  
  boolean                getUpdGlblIndexesOK()
  { 
    // Global index maintenance needs 9.0 or later and is not used for tablespace reorgs.
    return  (m_is90orLater && !isTablespaceReorg());
  }

  boolean                getRenameConstraintsOK()     {return  m_is92orLater;    }

  
  boolean                getRegisterDepObjectsOK()    {return  m_is100orLater;    }

  boolean                getRenameTablespaceOK()      {return  m_is100orLater;    }

 
  
  boolean                getSupplementalLoggingOK()   {return m_is92orLater;     }

  public
  boolean                is90orLater()              { return m_is90orLater;    }

  
  public
  boolean                is92orLater()              { return m_is92orLater;    }

  
  public
  boolean                is100orLater()             { return m_is100orLater;   }

  
  public
  boolean                is102orLater()             { return m_is102orLater;   }

  
  public
  boolean                is111orLater()             { return m_is111orLater;   }


  public
  boolean                is121orLater()             { return m_is121orLater;   }

    
  String                userDlr()                { return m_userDlr; }

  /**
   * The registry is keyed by name only, so a name registered for any owner counts as in use; the
   * owner argument is not compared.
   */
  boolean               genNameInUse( String genName, String owner)
  {
    boolean inUse = false;
    if( m_genNamesHash != null ) {
      String foundOwner = (String) m_genNamesHash.get( genName);
      if( foundOwner != null ) {
	inUse = true;
      }
    }
    return inUse;
  }

  /**
   * A later registration of the same name replaces the stored owner.
   */
  void               addGenName( String genName, String owner)
  {
    if( m_genNamesHash == null ){
      m_genNamesHash = new Hashtable();
    }
    m_genNamesHash.put( genName, owner);
  }

  // -----------------------------------------------------------------------
  // END: Database Version Dependent Methods
  // -----------------------------------------------------------------------


  ////////////////////////////////////////////////////////////////////////////
  //                                                                        //
  //  M E S S A G E   B U N D L E   S U P P O R T                           //
  //                                                                        //
  ////////////////////////////////////////////////////////////////////////////

  // A single copy of the TRBMsg bundle is cached in this class
  //  for the accessor methods to use.
  private ResourceBundle m_msgs = null;


    

    
	/**
	 * Must run before work items are created. It sets up the failure-prediction object, the
	 * btrees, the session work table and indexes, script storage, the version flags, the flashback
	 * state and the stylesheet cache.
	 */
	protected void init() throws TRDBAccessException
	{

		/*
		 * CMFP related
		 */
		m_fpObject = new CMFPObject(this);

		/*
		 * Btrees to store objects from dep objects intermediate table
		 */
		m_reorgIndexItems   = new CMUtilBtree();
		// Each btree is keyed by the work item itself and looked up through m_key in findWorkItem.
		m_reorgTableItems   = new CMUtilBtree();
		m_reorgClusterItems = new CMUtilBtree();
	    m_sourceObjects = new CMUtilBtree();		
		
		// create global temporary table mgmt$reorg_objects
		String tableSql = null;
		try
		{
			// Global temporary with ON COMMIT PRESERVE ROWS, so each session sees only its own
			// rows and they survive commits until truncate or the session ends.
			tableSql = "CREATE GLOBAL TEMPORARY TABLE MGMT$REORG_OBJECTS" +
					// Source Object Information:
					" (OBJ_NBR                 NUMBER NOT NULL, " +
					"OBJ_TYPE                 NUMBER(2) NOT NULL, " +
					"OBJ_OWNER                 VARCHAR2(128) NOT NULL, " +
					"OBJ_NAME                 VARCHAR2(128) NOT NULL, " +
					"OBJ_STATE                 NUMBER(2) DEFAULT 0 NOT NULL, " +
					"BASE_OBJ_NBR              NUMBER, " +

					// Specific information about the segment types
					"STORAGE_TYPE       NUMBER(2) NOT NULL, " +
					"PARTITION_TYPE         NUMBER(2) DEFAULT -1 NOT NULL, " +
					"PARTITION_NAME          VARCHAR2(128), " +
					"PARTITION_POSITION NUMBER, " +
					"COLUMN_NAME         VARCHAR2(4000), " +
					"FLAGS              NUMBER DEFAULT 0 NOT NULL, " + // Bit flags of boolean attributes e.g. isClustered
					// etc

					// Storage Attributes:
					"TABLESPACE         VARCHAR2(30), " +
					"TBSP_BLOCK_SIZE    NUMBER, " +
					"TBSP_MIN_EXT_LEN   NUMBER, " +

					"PCT_FREE                 NUMBER, " +
					"INI_TRANS                 NUMBER, " +

					"INITIAL_EXTENT     NUMBER, " +
					"NEXT_EXTENT        NUMBER, " +
					"PCT_INCREASE       NUMBER, " +
					"MIN_EXTENTS        NUMBER, " +
					"MAX_EXTENTS        NUMBER, " +

					// Statistics:
					"IS_ANALYZED        NUMBER(2), " + // Boolean
					"STAT1              NUMBER, " +
					"STAT2              NUMBER, " +

					// Others:
					"ONLINE_REORG_TYPE  NUMBER(2) DEFAULT 0 NOT NULL, " + // Reorg Type to be performed online
					"LOGGING            NUMBER(2) DEFAULT 0 NOT NULL, " +
					"DEGREE             NUMBER(3) DEFAULT -1 NOT NULL, " + // Parallel degree

					//Object locations
					"SEG_FILE_ID        NUMBER, " +
					"SEG_BLOCK_ID       NUMBER, " +
					
				    "OBJ_ORDER          NUMBER DEFAULT 0) ON COMMIT PRESERVE ROWS"; 
			
			// The catch below keeps an existing table unless it lacks the OBJ_ORDER column.
			m_targetDBAccess.executeDDL(tableSql);
		}
		catch (TRDBAccessException e)
		{
			// Only exception type 1 is examined; exceptions of other types fall through without
			// being rethrown.
			if (e.getExceptionType() == 1)
			{
				// Error 955 means the table already exists; any other Oracle error is logged and
				// rethrown.
				if (e.getOracleError() != 955)
				{
					if (s_log.isEnabledFor(Priority.INFO))
						s_log                                                                                                                                                                  .info("init (MGMT$REORG_OBJECTS): " +
								e.getReason() + " : " + e.getSQLStatement());
					throw e;
				}
				// It already existed. Check the column name as well to maintain version compatibility
				try
				{
					// Probes for the OBJ_ORDER column; a table created without it fails with error
					// 904.
					m_targetDBAccess.executeDDL(" select OBJ_ORDER from MGMT$REORG_OBJECTS where rownum = 1 ");
				}
				catch(TRDBAccessException e2)
				{
					// Only error 904 triggers drop and recreate; other probe failures leave the
					// existing table in place.
					if (e2.getOracleError() == 904) //ORA-00904: invalid identifier
					{
						//Drop it and fail if we fail
						try
						{
							// The drop fails if another session is still using the temporary
							// table, and the catch reports that.
							m_targetDBAccess.executeDDL("DROP TABLE MGMT$REORG_OBJECTS");
							m_targetDBAccess.executeDDL(tableSql);
						}
						catch(TRDBAccessException e3)
						{
							// The original exception is rethrown with a new reason text, not the
							// drop failure itself.
							e.setReason("Unable to drop table MGMT$REORG_OBJECTS. Make sure the table is not in use by reorganization or masking. Try dropping the table manually in the database and generate script");
							throw e;
						}
					}
				}
			}
		}

		// create Indexes:
		try
		{
			// IDX01 and IDX02 serve lookups by object number and base object number; IDX03 serves
			// lookups by type, owner, name and state.
			String index01Sql = "CREATE INDEX MGMT$REORG_OBJECTS_IDX01 ON MGMT$REORG_OBJECTS(OBJ_NBR)";
			String index02Sql = "CREATE INDEX MGMT$REORG_OBJECTS_IDX02 ON MGMT$REORG_OBJECTS(BASE_OBJ_NBR)";

			// This index is used to retrieve the objects when using the iterator
			String index03Sql =
					"CREATE INDEX MGMT$REORG_OBJECTS_IDX03 ON MGMT$REORG_OBJECTS(OBJ_TYPE, OBJ_OWNER, OBJ_NAME, OBJ_STATE)";

			// The three statements share one try block, so an exception from one skips the ones
			// after it; errors here are only logged, never rethrown.
			m_targetDBAccess.executeDDL(index01Sql);
			m_targetDBAccess.executeDDL(index02Sql);
			m_targetDBAccess.executeDDL(index03Sql);

		}
		catch (TRDBAccessException e)
		{
			// Error 955 (index already exists) is expected on reuse and is not logged.
			if (e.getExceptionType() == 1)
			{
				if (e.getOracleError() != 955 && s_log.isEnabledFor(Priority.INFO))
					s_log                                                                                                                                                                .info("init (MGMT$REORG_OBJECTS_IDX): " +
							e.getReason() + " : " + e.getSQLStatement());
			}
		}
		
		
		// create the script manager
		try
		{
			// Script storage init tolerates error 955 like the table creation above; other type-1
			// errors are rethrown.
			m_script.init(m_targetDBAccess, m_msgs);
		}
		catch (TRDBAccessException e)
		{
			// Exceptions of any type other than 1 are not rethrown.
			if (e.getExceptionType() == 1)
			{
				if (e.getOracleError() != 955)
				{
					if (s_log.isEnabledFor(Priority.INFO))
						s_log                                                                                                                                                                           .info("init (MGMT$REORG_SCRIPTS): " +
								e.getReason() + " : " + e.getSQLStatement());
					throw e;
				}
			}
		}

		// check version compatibility
		try
		{
			// Versions are tested from newest to oldest so each branch sets every lower flag too.
			// Example: a 10.2 database gets 9.0, 9.2, 10.0 and 10.2.
			if (m_targetDBAccess.compareDatabaseProductVersionTo("10.2") >= 0)
			{
				m_is102orLater = true;
				m_is100orLater = true;
				m_is92orLater = true;
				m_is90orLater = true;
                // Check the specific version
                if(m_targetDBAccess.compareDatabaseProductVersionTo("11.1") >= 0)
                {
                    m_is111orLater = true;
                }
				// Version 11.2 and later switch the object dictionary table; 12.1 and later also
				// switch the user table.
				if (m_targetDBAccess.compareDatabaseProductVersionTo("11.2") >= 0)
                {
                    m_objTable = "SYS.\"_CURRENT_EDITION_OBJ\"";
                    
                    if(m_targetDBAccess.compareDatabaseProductVersionTo("12.1") >= 0)
                    {
                        m_userDlr = "sys.\"_BASE_USER\"";
                        m_is121orLater = true;
                    }
                }
			}
			else if (m_targetDBAccess.compareDatabaseProductVersionTo("10.0") >= 0)
			{
				// 10.0 and 10.1 leave 11.1 and 12.1 at their initial false.
				m_is102orLater = false;
				m_is100orLater = true;
				m_is92orLater = true;
				m_is90orLater = true;
			}
			else if (m_targetDBAccess.compareDatabaseProductVersionTo("9.2") >= 0)
			{
				m_is102orLater = false;
				m_is100orLater = false;
				m_is92orLater = true;
				m_is90orLater = true;
			}
			else if (m_targetDBAccess.compareDatabaseProductVersionTo("9.0") >= 0)
			{
				m_is102orLater = false;
				m_is100orLater = false;
				m_is92orLater = false;
				m_is90orLater = true;
			}
			else
			{
				m_is102orLater = false;
				m_is100orLater = false;
				m_is92orLater = false;
				m_is90orLater = false;
			}
			
		}
		catch (TRDBAccessException e)
		{
			// If the version query fails, the flags keep their earlier values (false on a fresh
			// instance) and only a log line records it.
			if (s_log.isEnabledFor(Priority.INFO))
				s_log.info("init (version-check): " + e.getReason() + " : " + e.getSQLStatement());
		}

		// determine if flashback is on
		try
		{
			// The flashback query failing is only logged, so m_isFlashbackOn stays as it was.
			initFlashbackState();
		} 
		catch (TRDBAccessException ex) 
		{
			if (s_log.isEnabledFor(Priority.INFO))
				s_log.info("initFlashbackState: " + ex.getReason() + " : " + ex.getSQLStatement());
			
		}
		
		// Log warning about nologging if flashback is on and if the target database is PDB
        boolean isPDBTarget = "oracle_pdb".equalsIgnoreCase(m_targetType);
        // Masking on a 12.1+ PDB with flashback on logs a warning and turns nologging off.
        boolean isMasking = isMaskInPlace();
        if (isMasking && isPDBTarget && this.getFlashbackOn() && this.is121orLater())
        {
            // Object type 20 (TR_TYPE_NONE) with an empty caller makes this a general entry not
            // tied to an object.
            getImpactLog().logImpact("0008", "0003",
                            new CMUtilComment("5028"),
                            new CMUtilComment("5029"),
                            20, "");
            
            //Do not use nologging
            m_execWithNologging = false;
        }

		// Needs m_context, so set the servlet context before init().
		initStyleSheetCache();
	}


	private void initStyleSheetCache()
	{
		m_ssCache = new DMStylesheetCache(m_context);
	}


	DMStylesheetCache getDMStylesheetCache()
	{
		return m_ssCache;
	}

	private void initFlashbackState() throws TRDBAccessException
	{
		// The query runs only when nologging is requested for in-place masking, the one case that
		// uses the flag.
		if (isMaskInPlace() && getNologging())
		{
			TRDBStatement stmt = null;
			TRDBResultSet rs = null;
			// Reads gv$database, which the connected user must be able to query.
			String flashbackSql = "SELECT flashback_on FROM gv$database";
			String flashbackOn = null;
			try
			{
				s_log.info("===> checking flashback status...");
				stmt = m_targetDBAccess.createStatement(flashbackSql);
				rs = m_targetDBAccess.executeQuery(stmt);

				// Only the first row is read; "YES" sets the flag, and any other value leaves it
				// unchanged.
				if (rs.next())
				{
					flashbackOn = rs.getString(1);
					s_log.info("===> flashbackOn:" + flashbackOn);
					if ("YES".equals(flashbackOn))
						m_isFlashbackOn = true;
				}

			}
			finally
			{
				if (rs != null)
					rs.close();
				if (stmt != null)
					stmt.close();
			}
		}
	}



	/**
	 * iterate through the specified CMUtilBtree, which should contain TREngDBObject's, and call releaseDBObjectAccessor on
	 * each one.
	 * 
	 * @param reorgEle
	 *          the CMUtilBtree to iterate over
	 */
	private void cleanupAdapterMemory(CMUtilBtree reorgEle)
	{
		// go through the list of reorgItems and deallocate the dbobjectaccessors hanging off each
		if (reorgEle == null) return;

		// Every element is cast to TREngDBObject, so the three reorg btrees must hold only such
		// objects.
		CMUtilBtreeEnum twiEnum = reorgEle.elements();

		CMUtilBtreeElement bte = null;
		TREngDBObject twi = null;

		while ((bte = twiEnum.nextElement()) != null)
		{
			twi = (TREngDBObject) bte.getValue();
			// Releases the adapter-side accessor each work item holds.
			twi.releaseDBObjectAccessor();
		}
	}


	/**
	 * very unpleasant, but needed routine to get rid of adapter memory. As strange as it might sound, we need to get rid of
	 * objects in the engine that access objects in the adapter or else we could run into an OutOfMemory exception on the
	 * adapter.
	 */
	private void releaseMemory()
	{
		// deallocate adapter memory from the table, index and cluster reorg items
		cleanupAdapterMemory(m_reorgTableItems);
		// Index and cluster items hold accessors too, so all three btrees are released.
		cleanupAdapterMemory(m_reorgIndexItems);
		cleanupAdapterMemory(m_reorgClusterItems);

		// run the garbage collector
		System.gc();
	}



	
	/**
	 * this method should make sure that all objects allocated during the reorganization that
	 * should survive this object's lifetime are properly cleaned up.
	 */
	public void cleanup()
	{
        // Runs at most once; the flag is set in the finally block even when a step failed.
        if(!m_cleanedUp)
		{
		    try
            {
			    // Releases adapter memory before the database objects are removed.
			    releaseMemory();
			    
			    // clean up the dep table anyway
			    clearDepObjectsTable();
                
			    // The table is dropped only when the session still exists and is open.
			    if ((m_targetDBAccess != null) && (m_targetDBAccess.getSession() != null) && (!m_targetDBAccess.getSession().isClosed()))
                    m_targetDBAccess.executeDDL("DROP TABLE MGMT$REORG_OBJECTS");
                    
                if (m_script != null)
                    m_script.cleanup();

                if (m_impactLog != null)
                {
                    // Assumes the impact log is a TREngImpactReport, as the constructors install.
                    TREngImpactReport ir = (TREngImpactReport) m_impactLog;
                    ir.cleanup();
                }
            }
            catch (TRDBAccessException e)
            {
                // Type-1 errors other than 14452 are logged; error 14452 and other exception types
                // are dropped silently.
                if (e.getExceptionType() == 1 &&
                    (e.getOracleError() != 14452))
                    if (s_log.isEnabledFor(Priority.INFO))
                        s_log.info("cleanup: " + e.getReason() + " : " + e.getSQLStatement());

            }
            catch (Exception e)
            {
                // catch all exceptions
                if (s_log.isEnabledFor(Priority.INFO))
                    s_log.info("Exception during cleanup", e);
            }
            finally
            {
                // close the private(main) repository connection if open
                try
                {
                    // The repository connection is closed even when cleanup of the target failed.
                    if (m_reposDBAccess != null && !m_reposDBAccess.isClosed())
                    {
                        if (s_log.isEnabledFor(Priority.DEBUG))
                            s_log.debug("closing private repository connection");
                        m_reposDBAccess.close();
                    }
                }
                catch (Exception e)
                {
                    if (s_log.isEnabledFor(Priority.INFO))
                        s_log.info("exception closing private repository connection", e);
                }

                // Make sure we run only once.
                m_cleanedUp = true;
            }
        }
        
	}


	@Override
	protected void finalize()
	{
		// Finalization runs the same one-time cleanup if the caller never did.
		cleanup();
	}

	
	/**
	 * if parallel execution was requested, update the dep objects table so that the parallel degree of
	 * segments with LONGs etc. is adjusted.
	 * 
	 * @throws CMUtilAssertionException
	 * @throws TRDBAccessException
	 */
	protected void doParallelReorgAnalysis() throws CMUtilAssertionException, TRDBAccessException
	{
	    // only if parallel execution was requested do anything
		if (!getParallelExecution()) return;

		// Nothing happens unless parallel execution was requested.
		TRDBStatement stmt = null;

		try
		{
			// Runs the SQL that updates the degree of segments with LONGs in the work table.
			stmt = m_targetDBAccess.createStatement(TREngSQLList.m_updateDegreeForLongsEtc);
			m_targetDBAccess.executeDML(stmt);
		}
		catch (TRDBAccessException e)
		{
			if (e.getExceptionType() == 1)
				if (s_log.isEnabledFor(Priority.INFO))
				    s_log.info("doParallelReorgAnalysis: " + e.getReason() + " : " + e.getSQLStatement());
			// Every failure is rethrown; only type-1 errors are logged first.
			throw e;
		}
		finally
		{
			if (stmt != null)
				stmt.close();
		}
	}


	protected void clearDepObjectsTable() throws TRDBAccessException
	{
		// truncate the dep objects table
		try
		{
			// Empties the session's rows in the work table; SQL exceptions here are ignored.
			if ((m_targetDBAccess != null) && (m_targetDBAccess.getSession() != null) && (!m_targetDBAccess.getSession().isClosed()))
				m_targetDBAccess.executeDDL("TRUNCATE TABLE MGMT$REORG_OBJECTS");
		}
		catch(SQLException e)
		{
			//ignore
		}
	}


	/**
	 * Each change of type, schema or name starts or finds a work item; every row then becomes a
	 * TREngDependRow on that item. Returns the number of work items started, or the count so far
	 * if generation is stopped.
	 */
	protected int createWorkItems() throws CMUtilAssertionException, TRDBAccessException
	{
		boolean dropCreate = false;
		int depObjectsCount = 0;
		// Counters restart on each call; they gate processTables and processClusters later.
		m_tableCount  = 0;
		m_clusterCount = 0;

		TRDBStatement stmt = null;
		TRDBResultSet rs = null;
		boolean usingRenameTS = false;
		TREngStorage interimTSStorage = null;

		// For a rename-tablespace reorg every segment is recorded against the interim tablespace
		// in a separate comparison object.
		if (this instanceof TREngTablespaceReorg && ((TREngTablespaceReorg)this).getUseRenameTablespace())
		{
			usingRenameTS = true;
			String interimTS = ((TREngTablespaceReorg)this).getInterimTSName();
			interimTSStorage = new TREngStorage();
			interimTSStorage.setTablespace(interimTS);
		}

		try
		{
			// read the dependent objects
			stmt = m_targetDBAccess.createStatement(TREngSQLList.m_getDepObjects);
			// Reads the rows of MGMT$REORG_OBJECTS through the dependent-objects query.
			rs = m_targetDBAccess.executeQuery(stmt);

			// Initial values match no real row, so the first row always starts a work item.
			int lastType = -1;
			String lastSchema = "";
			String lastName = "";

			TREngWorkItem wi = null;

			while (rs.next())
			{
			    //if cancelled do nothing
                if (isCancelled())
                    return depObjectsCount;
                
				// Column positions 1 to 24 follow the select list of m_getDepObjects.
				int type = rs.getInt(1);
				String name = rs.getString(2);
				String schema = rs.getString(3);

				if (s_log.isEnabledFor(Priority.DEBUG))
                    s_log.info("createWorkitems: " + type +" "+ schema + "." + name);
				
				int partType = rs.getInt(4);
				int storageType = rs.getInt(5);
				String partitionName = rs.getString(6);
				String lobCol = rs.getString(7);
				int flags = rs.getInt(8);

				// Example: flags 0x13 decode to user-specified (0x01), IOT (0x02) and clustered
				// (0x10).
				boolean userSpecified = ((flags & 1) != 0);
				boolean isIOT = ((flags & 2) != 0);
				boolean isClustered = ((flags & 0x10) != 0);
				boolean allPartitions = ((flags & 0x20) != 0);

				// These bits match FLG_IGNORE_SEGMENT, FLG_AQ_TABLE, FLG_MAPPING_TABLE and
				// FLG_MAPPING_TABLES.
				boolean ignoreSegment = ((flags & 0x40) != 0);
				boolean isAQTable = ((flags & 0x80) != 0);
				boolean isMappingTable = ((flags & 0x100) != 0);
				boolean hasMappingTable = ((flags & 8) != 0);

				// These bits match FLG_NESTED_TABLE, FLG_OBJECT_TABLE and FLG_SEGMENTLESS_OBJ.
				boolean isNestedTable = ((flags & 0x200) != 0);
				boolean isObjectTable = ((flags & 0x400) != 0);
				boolean isSegmentlessObj = ((flags & 0x800) != 0);

				String tbspName = rs.getString(9);
				int tbspBlockSize = rs.getInt(10);
				int tbspMinExtLen = rs.getInt(11);

				int pctFree = rs.getInt(12);
				int iniTrans = rs.getInt(13);

				int initialExtent = rs.getInt(14);
				int nextExtent = rs.getInt(15);
				int pctIncrease = rs.getInt(16);
				int minExtents = rs.getInt(17);
				int maxExtents = rs.getInt(18);

				// Statistics fields are copied into the depend row unchanged.
				boolean isAnalyzed = rs.getBoolean(19);
				int stat1 = rs.getInt(20);
				long stat2 = rs.getLong(21);

				int onlineReorgType = rs.getInt(22);

				int logging = rs.getInt(23);

				// A skipped row does not update the last type, schema or name, so the next row is
				// compared with the last kept row.
				int degree = rs.getInt(24);

				// skip ignored segments and mapping tables
				if (ignoreSegment || isMappingTable)
					continue;

				// added for 9i compatibility
				if (isNestedTable && !m_targetDBAccess.isCompatibleVersionEqualOrHigher("10.0"))
				{
					// Below compatibility 10.0 a nested table's parent is checked first; for
					// tablespace reorgs the nested-table row is then skipped.
					checkNestedTableParent(schema, name);
					// tablespace reorg adapter needs to know if the parent is getting reorganized or not
					if (isTablespaceReorg())
						continue;
				}

				// start a new work item if the current one changed
				if ((lastType != type) || (!lastSchema.equals(schema)) || (!lastName.equals(name)))
				{

					// Work items start only here; when several rows of one object arrive together,
					// the rows after the first go straight to the dependency step below.
					switch (type)
					{
						// Clusters are always rebuilt by drop/create.
						case TR_TYPE_CLUSTER:
							// cluster
							m_clusterCount++;
							dropCreate = true;
							// With create=true, an existing item is returned instead of a new one,
							// so rows of one object that are not consecutive still reach the same
							// item, although the counters increment again.
							wi = findWorkItem(type, schema, name, true);
							break;

						// Indexes start as non-drop/create; processClusters may change that for
						// cluster indexes.
						case TR_TYPE_INDEX:
							dropCreate = false;
							wi = findWorkItem(type, schema, name, true);
							((TREngIndexWorkItem)wi).setAllPartitions(allPartitions);
							break;

						// In-place masking rebuilds every table; otherwise later analysis decides.
						case TR_TYPE_TABLE:
							m_tableCount++;
							if(isMaskInPlace())
							{
								dropCreate = true;
							}
							else
							{
								dropCreate = false;
							}
							wi = findWorkItem(type, schema, name, true);

							((TREngTableWorkItem)wi).setIsIOT(isIOT);
							((TREngTableWorkItem)wi).setHasMappingTable(hasMappingTable);
							((TREngTableWorkItem)wi).setIsNestedTable(isNestedTable);
							((TREngTableWorkItem)wi).setAllPartitions(allPartitions);
							// WI: Table is clustered
							if (isClustered)
                            {
                                // Clustered and AQ tables only get impact warnings (severity 0002)
                                // here; processing continues.
                                getImpactLog().logImpact("0008",
                                        "0002",
                                        new CMUtilComment("4028"),
                                        new CMUtilComment("4027"),
                                        13,
                                        schema,
                                        name);
                            }
							// WI: Table is AQ table
							if (isAQTable)
							{
								// Tablespace reorgs use action text 4007 for AQ tables; other
								// reorgs use 4027.
								String actionMsg = (this instanceof TREngTablespaceReorg) ? 
										"4007" : 
										"4027";
								getImpactLog().logImpact("0008",
									"0002",
									new CMUtilComment("4037",schema,name),
									new CMUtilComment(actionMsg),
									13,
									schema,
									name);
							}
							
							break;

						default:
							// shouldn't happen but maybe in future release
							dropCreate = false;
							// An unexpected type is logged with message 4009, and wi keeps
							// whatever item it held before.
							getImpactLog().logImpact("0008",
									"0002",
									new CMUtilComment("4009",
											(new Integer(type)).toString(), schema, name),
									new CMUtilComment("4027"),
									20, "");
					}

					// These are updated only when a new item is started, which is what groups the
					// following rows.
					lastType = type;
					lastSchema = schema;
					lastName = name;
					depObjectsCount++;

					// Item-level attributes come from the first row of each object.
					wi.setPartitioningType(partType);
					wi.setDropCreate(dropCreate);
					wi.setOnlineReorgType(onlineReorgType);
					wi.setParallelDegree(degree);

					// we need to have this object in order to capture tablespace in case of move tablespace
					if (wi.getObjectChanges() == null && usingRenameTS)
						wi.setObjectChanges(new TREngObject(wi.getType(), wi.getSchema(), wi.getName()));

				} // end of new work item

				// One depend row per result row: whole segment, partition, LOB or overflow.
				TREngDependRow currentDR =
						new TREngDependRow(type, schema, name, storageType, partitionName, lobCol,
								userSpecified,
								tbspName, tbspBlockSize, tbspMinExtLen,
								pctFree, iniTrans,
								initialExtent, nextExtent,
								pctIncrease, minExtents, maxExtents,
								isAnalyzed, stat1, stat2,
								logging, isIOT);

				// Marks objects that have no segment of their own.
				currentDR.setSegmentless(isSegmentlessObj);

				// add all interesting attributes from currentDR to the current workitem
				wi.addDependency(currentDR);

				// capture current tablespace in changes objects for script comparison
				// we cannot use the source that are used in script generation as that will get overwritten
				// thus, grab this info at this point and assign to storage, partition and lobs
				if (usingRenameTS)
				{
					// Storage types: 1 whole object, 2 partition or partition LOB, 3 overflow, 5
					// LOB column, 6 subpartition; any other value throws.
					switch (currentDR.getStorageType())
					{
						case 1:
							wi.getObjectChanges().setStorage(interimTSStorage);
							break;

						// A partition row with a LOB column name records the LOB under that
						// partition; otherwise the partition itself moves.
						case 2:
							TREngPartition p = wi.getObjectChanges().findPartition(currentDR.getPartitionName());
							String lob = currentDR.getLOBColName();
							if (lob != null && !lob.equals(""))
							{
								TREngLOBColumn lc = new TREngLOBColumn(lob);
								lc.setStorage(interimTSStorage);
								p.addLOBColumn(lc);
							}
							else
								p.setStorage(interimTSStorage);
							break;

						// Overflow of a non-partitioned table (partType 0) is object-level;
						// otherwise it belongs to the named partition.
						case 3:
							if (partType == 0)
								wi.getObjectChanges().setOverflowStorage(interimTSStorage);
							else 
							{
								p = wi.getObjectChanges().findPartition(currentDR.getPartitionName());
								p.setOverflowStorage(interimTSStorage);
							}
							break;

						case 5:
							TREngLOBColumn lc = wi.getObjectChanges().findLOBColumn(currentDR.getLOBColName());
							lc.setStorage(interimTSStorage);
							break;

						// Subpartitions are grouped under the placeholder partition
						// REORG$ALL_SUBPARTITIONS.
						case 6:
							p = wi.getObjectChanges().findPartition("REORG$ALL_SUBPARTITIONS");
							TREngSubpartition sp = new TREngSubpartition(currentDR.getPartitionName());
							sp.setStorage(interimTSStorage);
							p.addSubpartition(sp);
							break;

						default:
							throw new CMUtilAssertionException("Unhandled storage type: " + currentDR.getStorageType());
					}
				}

				// An overflow row without a partition name means the table's own overflow segment;
				// the cast assumes such rows belong to tables.
				if (currentDR.getStorageType() == 3 &&
				    (partitionName == null || partitionName.equals("")))
					((TREngTableWorkItem)wi).setReorganizingOverflow(true);
			} // end loop through dependent objects

		} // end try
		catch (TRDBAccessException e)
		{
			// Every failure is rethrown after type-1 errors are logged.
			if (e.getExceptionType() == 1)
				if (s_log.isEnabledFor(Priority.INFO))
				    s_log.info("createWorkItems: " + e.getReason() + " : " + e.getSQLStatement());

		    throw e;
		}
		finally
		{
			if (rs != null)
				rs.close();
			rs = null;
			if (stmt != null)
				stmt.close();
			stmt = null;
		}

		// if we got a fatal error, make sure script generation stops
		if (m_mostSevereErrorLevel >= 6)
			stopScriptGeneration();
		
		// Logged at INFO level only when DEBUG is enabled.
		if (s_log.isEnabledFor(Priority.DEBUG))		
			s_log.info("depObjectsCount: " +depObjectsCount);
		
		return depObjectsCount;
	} // end createWorkItems()



   /**
    * The order matters: clusters, then tables, then the online check, and only then the
    * drop/create collectors, each of which needs the flags set before it.
    */
   protected void doDropCreateAnalysis()
      throws CMUtilAssertionException, TRDBAccessException
   {
      long genStart = System.currentTimeMillis();
      long stepStart = genStart;

      /* Process objects belonging to clusters */
      processClusters();
      // Each step is followed by a stop check so a cancel or an internal stop ends analysis
      // without running later steps.
      if (isCancelled())
      {
         return;
      }

      long stepEnd = System.currentTimeMillis();
      showElapsedTime(stepStart, stepEnd, "  ProcessClusters");
      stepStart = stepEnd;

      /* Process tables that need to be reorganized */
      boolean tableWithLong = processTables();
      if (isCancelled())
      {
         return;
      }

      // The LONG result also controls checkExtProcConfig, which runs only when this flag is set.
      m_script.setTableWithLong(tableWithLong);
      if (s_log.isEnabledFor(Priority.DEBUG))
      {
          s_log.info("after processTables()");
      }
      // Marks the script as masking, which dropTempTables and genStagingTableDropScript check.
      if (isMaskInPlace())
      {
         m_script.setTableWithMask(true);
      }
      stepEnd = System.currentTimeMillis();
      showElapsedTime(stepStart, stepEnd, "  ProcessTables");
      stepStart = stepEnd;

      /* Check for tables that can be reorged online */
      boolean someOnlineReorgs = false;
      if (getOnlineReorganization())
      {
         someOnlineReorgs = checkTablesForOnlineRedef();
         if (isCancelled())
         {
            return;
         }
         stepEnd = System.currentTimeMillis();
         showElapsedTime(stepStart, stepEnd, "  checkTablesForOnlineRedef");
         stepStart = stepEnd;
      }

      /*
       * Analyze objects that need to be dropped.
       */
      boolean dropCreate = (tableWithLong || isMaskInPlace() || someOnlineReorgs || m_clusterCount > 0);

      // Drop/create analysis is needed when any table has LONGs, masking is in place, some table
      // is redefined online, or clusters exist.
      if (dropCreate)
      {
         /* Get all info for foreign keys */
         int count = collectForeignKeyInfo();
         // collectForeignKeyInfo also returns -1 after stopping generation; this check then ends
         // analysis.
         if (isCancelled())
         {
            return;
         }
         stepEnd = System.currentTimeMillis();
         showElapsedTime(stepStart, stepEnd,
            "  Getting info for " + count + " foreign keys");

         if (s_log.isEnabledFor(Priority.DEBUG))
         {
            s_log.info("before setMapTableColumns");
         }
         // The mapping-table ids are final only after collectForeignKeyInfo has run
         // setRootMapTblName.
         if (isMaskInPlace())
         {
            m_script.setMapTableColumns(getMapTblNameList());
         }
         if (s_log.isEnabledFor(Priority.DEBUG))
         {
            s_log.info("setMapTableColumns");
         }
         stepStart = stepEnd;

         /* Find all dependent objects that reference changed objects */
         count = collectSourceObjDepInfo();
         // Returns the total number of source objects created so far, not only this call's rows.
         if (isCancelled())
         {
            return;
         }
         stepEnd = System.currentTimeMillis();
         showElapsedTime(stepStart, stepEnd,
            "  Getting info for " + count + " dependent source objects");
         stepStart = stepEnd;

         /* Get all of the grants that need to be restored. */
         count = collectGrantInfo();
         // Grants are collected so they can be restored on rebuilt tables.
         if (isCancelled())
         {
            return;
         }
         stepEnd = System.currentTimeMillis();
         showElapsedTime(stepStart, stepEnd,
            "  Getting info for " + count + " grants");

         /* Now get info for any mview logs */
         if (isMaskInPlace())
         {
            stepStart = stepEnd;
            // Materialized view logs and comments are collected only for in-place masking.
            count = collectMViewLogInfo();
            if (isCancelled())
            {
               return;
            }
            stepEnd = System.currentTimeMillis();
            showElapsedTime(stepStart, stepEnd,
               "  Getting info for " + count + " MViewLogs");
         }

         /* Get info for comments */
         if (isMaskInPlace())
         {
            stepStart = stepEnd;
            count = collectCommentInfo();
            stepEnd = System.currentTimeMillis();
            showElapsedTime(stepStart, stepEnd,
               "  Getting info for " + count + " comments");
         }
      }
   }



   /**
    * Empty hook; subclasses can override it to check the parent of a nested table before
    * compatibility 10.0.
    */
   protected void checkNestedTableParent(String sti_schemaName, String sti_objName)
      throws TRDBAccessException
   {
   }



   private boolean processClusters()
      throws CMUtilAssertionException, TRDBAccessException
   {
      // Without cluster work items there is nothing to do, and false is returned.
      if (m_clusterCount == 0)
      {
         return false;
      }
      TRDBStatement selectDepStmt = null;
      TRDBStatement insertStmt = null;
      TRDBStatement updateStmt = null;
      TRDBResultSet rs = null;
      boolean tablesClustered = false;
      try
      {
         // The statements are prepared once and rebound for each row.
         selectDepStmt =
            m_targetDBAccess.createStatement(TREngSQLList.getClusterDependents(userDlr()));
         insertStmt =
            m_targetDBAccess.createStatement(TREngSQLList.m_addClusterTableSQL);
         updateStmt =
            m_targetDBAccess.createStatement(TREngSQLList.m_updateClusterTableSQL);
         // Rows arrive grouped by cluster; each row is an index or table that belongs to the
         // current cluster.
         rs = m_targetDBAccess.executeQuery(selectDepStmt);
         String prevCluOwner = "";
         String prevCluName = "";
         TREngClusterWorkItem cwi = null;
         // A stop returns tablesClustered as it stands; the finally block still closes all
         // statements.
         while (rs.next())
         {
            if (isCancelled())
            {
               return tablesClustered;
            }
            String cluOwner = rs.getString(1);
            String cluName = rs.getString(2);
            int objNbr = rs.getInt(3);
            int type = rs.getInt(4);
            String owner = rs.getString(5);
            String name = rs.getString(6);
            int baseObjNbr = rs.getInt(7);
            String tbspName = rs.getString(8);
            int tbspBlockSize = rs.getInt(9);
            int tbspMinExtLen = rs.getInt(10);
            int pctFree = rs.getInt(11);
            int iniTrans = rs.getInt(12);
            int initialExtent = rs.getInt(13);
            int nextExtent = rs.getInt(14);
            int pctIncrease = rs.getInt(15);
            int minExtents = rs.getInt(16);
            int maxExtents = rs.getInt(17);
            boolean isAnalyzed = rs.getBoolean(18);
            int stat1 = rs.getInt(19);
            long stat2 = rs.getLong(20);

            // The cluster work item is looked up again only when owner or name changes.
            if (!prevCluOwner.equals(cluOwner) || !prevCluName.equals(cluName))
            {
               // The cluster must already be a work item from createWorkItems, otherwise the
               // assertion fails.
               cwi = (TREngClusterWorkItem)findWorkItem(0,
                                       cluOwner, cluName);
               CMUtilAssertionException.assertException(cwi != null,
                  "ERROR: processClusters: Couldn't find work item for cluster " +
                  cluOwner + "." + cluName);
               prevCluOwner = cluOwner;
               prevCluName = cluName;
            }

            switch (type)
            {
               case TR_TYPE_INDEX:
                  // The cluster index is created as a work item if missing and marked for
                  // drop/create.
                  TREngIndexWorkItem iwi =
                     (TREngIndexWorkItem)findWorkItem(
                        type, owner, name, true);
                  cwi.setClusterIndex(iwi);
                  iwi.setDropCreate(true);
                  iwi.setIndexForCluster(true);
                  break;

               case TR_TYPE_TABLE:
                  // Looked up without create, so a table that is not yet being reorganized returns
                  // null.
                  TREngTableWorkItem twi =
                     (TREngTableWorkItem)findWorkItem(type, owner, name);

                  if (twi == null) /* table not one already to be reorged */
                  {
                     // Created directly rather than through findWorkItem, so it is not put in
                     // m_reorgTableItems; it is reached through the cluster work item.
                     twi = new TREngTableWorkItem(this, owner, name);

                     /* Add depend row to table table */
                     insertStmt.clearParameters();
                     // Bind order must match the placeholders of m_addClusterTableSQL.
                     insertStmt.bindParameter(objNbr);
                     insertStmt.bindParameter(type);
                     insertStmt.bindParameter(owner);
                     insertStmt.bindParameter(name);
                     insertStmt.bindParameter(baseObjNbr);
                     insertStmt.bindParameter(tbspName);
                     insertStmt.bindParameter(tbspBlockSize);
                     insertStmt.bindParameter(tbspMinExtLen);
                     insertStmt.bindParameter(pctFree);
                     insertStmt.bindParameter(iniTrans);
                     insertStmt.bindParameter(initialExtent);
                     insertStmt.bindParameter(nextExtent);
                     insertStmt.bindParameter(pctIncrease);
                     insertStmt.bindParameter(minExtents);
                     insertStmt.bindParameter(maxExtents);
                     insertStmt.bindParameter(isAnalyzed);
                     insertStmt.bindParameter(stat1);
                     // stat2 is bound as a string built from the long value.
                     insertStmt.bindParameter("" +stat2);
                     m_targetDBAccess.executeDML(insertStmt);
                  }
                  else
                  {
                     // A table already being reorganized only has its work-table row updated.
                     updateStmt.clearParameters();
                     updateStmt.bindParameter(owner);
                     updateStmt.bindParameter(name);
                     m_targetDBAccess.executeDML(updateStmt);
                  }
                  // Clustered tables are always rebuilt and never handled as IOTs.
                  twi.setDropCreate(true);
                  twi.setClustered(true);
                  twi.setIsIOT(false);
                  cwi.addClusterTable(twi);
                  tablesClustered = true;

                  // Describes the whole table segment: type 13, storage type 1, no partition or
                  // LOB, logging 1.
                  TREngDependRow dr =
                     new TREngDependRow(
                        13,
                        owner,
                        name,
                        1,
                        null,
                        null,
                        false, /* isIOT */
                        tbspName,
                        tbspBlockSize,
                        tbspMinExtLen,
                        pctFree,
                        iniTrans,
                        initialExtent,
                        nextExtent,
                        pctIncrease,
                        minExtents,
                        maxExtents,
                        isAnalyzed,
                        stat1,
                        stat2,
                        1,
                        false);
                  // addUniqueDependRow ignores a duplicate of an existing row.
                  twi.addUniqueDependRow(dr);
                  break;

               // Only indexes and tables may belong to a cluster; any other type stops analysis
               // with an assertion.
               default:
                  throw new CMUtilAssertionException ("Found unexpected object " +
                     owner + "." + name + " belonging to cluster. (type: " + type + ")");
            }
         } // while (rs.next())

      } // try
      catch (TRDBAccessException dbae)
      {
         if (dbae.getExceptionType() == 1)
         {
            if (s_log.isEnabledFor(Priority.INFO))
            {
                s_log.info(
                   "processClusters: " +
                   dbae.getReason() + " : " +
                   dbae.getSQLStatement());
            }
         }
         // Rethrown after type-1 errors are logged.
         throw dbae;
      }
    finally
      {
         if (rs != null)
         {
            rs.close();
         }
         if (selectDepStmt != null)
         {
            selectDepStmt.close();
         }
         if (insertStmt != null)
         {
            insertStmt.close();
         }
         if (updateStmt != null)
         {
            updateStmt.close();
         }
      }
      return tablesClustered;
   }


   private boolean processTables()
      throws CMUtilAssertionException, TRDBAccessException
   {
      // Without table work items there is nothing to check, and false is returned.
      if (m_tableCount == 0)
      {
         return false;
      }

      TRDBStatement stmt = null;
      TRDBResultSet rs = null;
      int rowsUpdated = 0;
      boolean someLongs = false;

      if (s_log.isEnabledFor(Priority.DEBUG))
      {
         s_log.info("ProcessTables");
      }
      try
      {
         if (isMaskInPlace())
         {
            /* First check for column masking */
            stmt = m_targetDBAccess.createStatement(TREngSQLList.m_checkMaskingSQL);
            // The check statements are DML that mark rows in the work table; a non-zero count
            // means there is something to read back.
            rowsUpdated = m_targetDBAccess.executeDML(stmt);
            stmt.close();
            stmt = null;
            if (rowsUpdated > 0)
            {
               /* Masking rows loaded, now get info */
               stmt = m_targetDBAccess.createStatement(TREngSQLList.m_getMaskingSQL);
               rs = m_targetDBAccess.executeQuery(stmt);
               while (rs.next())
               {
                  if (isCancelled())
                  {
                     return false;
                  }
                  String owner = rs.getString(1);
                  String name = rs.getString(2);
                  // Column 3 is read but its value is not used.
                  rs.getInt(3);
    
                  // Every table returned must be a table work item, otherwise the assertion fails.
                  TREngTableWorkItem wi = (TREngTableWorkItem)findWorkItem(
                     13, owner, name);
                  CMUtilAssertionException.assertException(wi != null,
                     "ERROR: processTables: couldn't find table work item for " + owner + "." + name);
    
                  // Tables with masked columns are always rebuilt.
                  wi.setDropCreate(true);
                  wi.setHasMaskColumn(true);
               }
               rs.close();
               rs = null;
               stmt.close();
               stmt = null;
            }

            /*
             * Determine which tables use reference partitioning.
             */
            if (is111orLater())
            {
               // Reference partitioning exists only on 11.1 or later, so the query is skipped on
               // earlier versions.
               stmt = m_targetDBAccess.createStatement(TREngSQLList.m_getRefPartitionSQL);
               rs = m_targetDBAccess.executeQuery(stmt);
               while (rs.next())
               {
                  if (isCancelled())
                  {
                     return false;
                  }
    
                  String owner = rs.getString(1);
                  String name = rs.getString(2);
                  String refPartConsName = rs.getString(3);
                  String refPartIndexName = rs.getString(4);
    
                  TREngTableWorkItem wi =
                     (TREngTableWorkItem)findWorkItem(
                     13, owner, name);
    
                  CMUtilAssertionException.assertException(wi != null,
                     "ERROR: processTables: couldn't find table work item for " + owner + "." + name);
    
                  // Records the partition constraint and index so processIndexes and the FK query
                  // can leave them out.
                  wi.setDropCreate(true);
                  wi.setHasReferencePartition(true);
                  wi.setRefPartitionConstName(refPartConsName);
                  wi.setRefPartitionIndexName(refPartIndexName);
               }
               rs.close();
               rs = null;
               stmt.close();
               stmt = null;
            }
         }

         /* Check for tables with LONG columns */
         stmt = m_targetDBAccess.createStatement(TREngSQLList.m_checkLongsSQL);
         // Checks for LONG columns for every reorg, whether or not masking is in place.
         rowsUpdated = m_targetDBAccess.executeDML(stmt);
         stmt.close();
         stmt = null;
         if (rowsUpdated > 0)
         {
            if (!isMaskInPlace())
            {
               // Outside masking, a second DML marks LONG columns that cannot be moved.
               stmt = m_targetDBAccess.createStatement(TREngSQLList.m_checkIlegalLongsSQL);
               rowsUpdated = m_targetDBAccess.executeDML(stmt);
               stmt.close();
               stmt = null;
            }

            /* Found some LONG columns, now get info */
            someLongs = true;
            // Any marked LONG table makes the method return true, which then forces the
            // drop/create analysis.
            stmt = m_targetDBAccess.createStatement(TREngSQLList.m_getLongsSQL);
            rs = m_targetDBAccess.executeQuery(stmt);
            while (rs.next())
            {
               if (isCancelled())
               {
                  return false;
               }
               String owner = rs.getString(1);
               String name = rs.getString(2);
               int objState = rs.getInt(3);

               TREngTableWorkItem wi =
                  (TREngTableWorkItem)findWorkItem(
                  13, owner, name);

               CMUtilAssertionException.assertException(wi != null,
                  "ERROR: processTables: couldn't find table work item for " + owner + "." + name);

               wi.setDropCreate(true);
               wi.setHasLongColumn(true);
               // Bit 0x08 in the object state marks a table whose LONG cannot be moved; it is
               // logged as an error and generation is stopped.
               if ((objState & 0x08) != 0)
               {
                  getImpactLog().logImpact(
                     "0009",
                     "0002",
                     new CMUtilComment("4030"),
                     new CMUtilComment("4027"),
                     13,
                     owner + "." + name);
                  if (s_log.isEnabledFor(Priority.DEBUG))
                  {
                     s_log.info("Cannot continue: stopScriptGeneration");
                  }
                  stopScriptGeneration();
               }
            }
            rs.close();
            rs = null;
            stmt.close();
            stmt = null;
         }

         if (getOnlineReorganization())
         {
            /* Find tables with certain dependencies that can be moved online */
            stmt = m_targetDBAccess.createStatement(TREngSQLList.m_checkLOBsSQL);
            // The LOB check runs only when online reorganization was requested.
            rowsUpdated = m_targetDBAccess.executeDML(stmt);
            stmt.close();
            stmt = null;
            if (rowsUpdated > 0)
            {
               /* Found some LOBs columns, now get info */
               stmt = m_targetDBAccess.createStatement(TREngSQLList.m_getLOBsSQL);
               rs = m_targetDBAccess.executeQuery(stmt);
               while (rs.next())
               {
                  String owner = rs.getString(1);
                  String name = rs.getString(2);
                  int flags = rs.getInt(3);
    
                  TREngTableWorkItem wi =
                     (TREngTableWorkItem)findWorkItem(
                     13, owner, name);
    
                  CMUtilAssertionException.assertException(wi != null,
                     "ERROR processTables: LOB cols: : couldn't find table work item for " +
                     owner + "." + name);
    
                  // Bit 4 is FLG_LOB_COLS.
                  if ((flags & 4) == 4)
                  {
                     wi.setHasLOBColumns(true);
                  }
               }
               rs.close();
               rs = null;
               stmt.close();
               stmt = null;
            }
         } // if (getOnlineReorganization())
      } // try
      catch (TRDBAccessException dbae)
      {
         // Access errors are logged but not rethrown, and the method returns whatever it found
         // before the error.
         if (dbae.getExceptionType() == 1)
         {
            if (s_log.isEnabledFor(Priority.INFO))
            {
                s_log.info(
                   "processTables: " +
                   dbae.getReason() + " : " +
                   dbae.getSQLStatement());
            }
         }
      }
      finally
      {
         if (rs != null)
         {
            rs.close();
         }
         if (stmt != null)
         {
            stmt.close();
         }
      }
      if (s_log.isEnabledFor(Priority.DEBUG))
      {
         s_log.info("someLongs: " + someLongs);
      }
      // True when any table in the list has LONG columns.
      return someLongs;
   }


   private boolean checkTablesForOnlineRedef()
      throws TRDBAccessException, CMUtilAssertionException
   {
      boolean someOnlineReorgs = false;
      boolean someNotOnlineReorgs = false;
      CMUtilBtreeEnum twiEnum = m_reorgTableItems.elements();
      CMUtilBtreeElement bte = null;
      TREngTableWorkItem twi = null;
      while ((bte = twiEnum.nextElement()) != null)
      {
         if (isCancelled())
         {
            return someOnlineReorgs;
         }
         twi = (TREngTableWorkItem)bte.getValue();
         // Tables that can be redefined online are switched to online drop/create.
         if (twi.canReorgOnline())
         {
            someOnlineReorgs = true;
            twi.setDoOnlineReorg(true);
            twi.setDropCreate(true);
         }
         else
         {
            /* set table not to move during alter command */
            if (!twi.getHasLongColumn())
            {
               // Tables that cannot go online and have no LONG columns are set back to ALTER MOVE
               // in the work table.
               TRDBStatement stmt = null;
               try
               {
                  // One statement per table, closed in finally even if the DML fails.
                  stmt = m_targetDBAccess.createStatement(
                     TREngSQLList.m_setTableALTERMOVE);
                  stmt.bindParameter(twi.getSchema());
                  stmt.bindParameter(twi.getName());
                  m_targetDBAccess.executeDML(stmt);
               }
               finally
               {
                  if (stmt != null)
                  {
                     stmt.close();
                  }
               }
            }
            someNotOnlineReorgs = true;
         }
      }
      // One summary warning covers all tables that cannot be reorganized online.
      if (someNotOnlineReorgs)
      {
         getImpactLog().logImpact(
            "0009",
            "0003",
            new CMUtilComment("4033"),
            new CMUtilComment("4034"),
            20,
            "");
      }
      return someOnlineReorgs;
   }


  /**
   * Collects foreign key relationship information from the database.
   * Store the information in the table work item objects.
   * @return the number of foreign key constraints found, or -1 if script
   *         generation had to be stopped
   */
  private int collectForeignKeyInfo()
    throws
      CMUtilAssertionException,
      TRDBAccessException
  {
    TRDBStatement stmt = null;
    TRDBResultSet rs   = null;

    int numFKs = 0;

    if (s_log.isEnabledFor(Priority.DEBUG))
      s_log.info("collectFKInfo");

    try
    {
      // The masking variant of the query leaves out constraints behind reference partitioning on
      // 11.1 or later.
      if(isMaskInPlace()) {
          // On 11.1 or later, leave out the constraints used for
          // reference partitioning
          String refPtnQry = "";

          // The extra clause removes both the partitioning constraints and the constraints they
          // reference.
          if(is111orLater()) {
              refPtnQry = "AND refr.constraint_name not in \n" +
              "(select r_constraint_name from dba_constraints \n" +
              "where  constraint_name in \n" +
              "(select ref_ptn_constraint_name from dba_part_tables \n" +
              "where partitioning_type='REFERENCE') \n" +
              "union \n" +
              "select ref_ptn_constraint_name from dba_part_tables \n " +
              "where partitioning_type='REFERENCE') \n ";
          }
          
          stmt = m_targetDBAccess.createStatement(
                     TREngSQLList.m_getRefConstraintsSQLDM(refPtnQry));
      }
      else {
          stmt = m_targetDBAccess.createStatement(
                     TREngSQLList.m_getRefConstraintsSQL);
      }
      rs   = m_targetDBAccess.executeQuery(stmt);

      // keep track of current referenced table name, reference table name and
      // constraint name, so we only create new accessor when we need to.
      String prevRefdOwner         = "";
      String prevRefdName          = "";
      String prevRefrOwner         = "";
      String prevRefrName          = "";
      String prevRefrConsName      = "";

      // The nodes and constraint below are reused across rows until a break in the grouping is
      // detected.
      TREngTableWorkItem parentTwi       = null;
      TREngTableWorkItem childTwi        = null;
      TREngFgnConsNode   currConsNode    = null;
      TREngFgnConstraint currConstraint  = null;

      // Rows arrive grouped by referenced table, then referencing table, then constraint, with one
      // row per column pair.
      while (rs.next())
      {
        // Returns the count so far when stopped.
        if (isCancelled()) return numFKs;

        String refdOwner         = rs.getString(1);
        String refdName          = rs.getString(2);
        String refrOwner         = rs.getString(3);
        String refrName          = rs.getString(4);
        String refrConsName      = rs.getString(5);

        if (s_log.isEnabledFor(Priority.DEBUG))
        {
          s_log.info("FK parent: " + refdOwner + "." + refdName);
          s_log.info("FK child: " + refrOwner + "." + refrName);
        }

        // is this a new referenced table?
        if (!prevRefdOwner.equals(refdOwner) ||
            !prevRefdName.equals(refdName))
        {
          // retrieve work item for the referenced table
          parentTwi = (TREngTableWorkItem)findWorkItem(13,
                                                       refdOwner,
                                                       refdName);

          // The referenced (parent) table must be a work item.
          CMUtilAssertionException.assertException(parentTwi != null,
            "ERROR: collectForeignKeyInfo: Couldn't find work item for " +
            "table " + refdOwner + "." + refdName);

          // save current referenced table name
          prevRefdOwner      = refdOwner;
          prevRefdName       = refdName;
          // Resetting the child markers forces a new child lookup under the new parent even for
          // the same child name.
          prevRefrOwner      = "";
          prevRefrName       = "";
        }

        // is this a new referencing table?
        if (!prevRefrOwner.equals(refrOwner) ||
            !prevRefrName.equals(refrName))
        {
          // retrieve work item for the referencing table
          childTwi = (TREngTableWorkItem)findWorkItem(13,
                                                      refrOwner,
                                                      refrName);

          // not all referencing tables from the above query will exist in the
          // current reorg work list.  If we can't find the TWI, just create
          // and use a fake referencing table FKC node to store the info in.
          if (childTwi != null)
          {
            // A child in the work list keeps its FK node; a child outside it gets a temporary node
            // that is not attached to any work item.
            currConsNode = childTwi.getFgnConsNode();
          }
          else
            currConsNode = new TREngFgnConsNode(refrOwner, refrName);

          // The FK node records every parent table the child refers to.
          currConsNode.addParentTable( parentTwi );

          // save current referencing table name
          prevRefrOwner      = refrOwner;
          prevRefrName       = refrName;
          prevRefrConsName   = "";
        }

        // is this a new referencing constraint?
        if (!prevRefrConsName.equals(refrConsName))
        {
          // A new constraint is created when the name changes; the counter counts constraints, not
          // columns.
          currConstraint = currConsNode.addConstraint(parentTwi, refrConsName);

          // save current referencing constraint name
          prevRefrConsName   = refrConsName;
          numFKs++;

          // for the constraint properties, we should always just get the value
          // from the first element for this constraint
          String parentConstraint = rs.getString(8);
          String deleteRule       = rs.getString(9);
          String status           = rs.getString(10);
          String deferrable       = rs.getString(11);
          String deferred         = rs.getString(12);
          String validated        = rs.getString(13);
          String rely             = rs.getString(14);
          String generated        = rs.getString(16);

          currConstraint.setParentConstraintName(parentConstraint);
          // Delete rule mapping: CASCADE gives 1, SET NULL gives 2, anything else gives 0.
          if ("CASCADE".equals(deleteRule))
            currConstraint.setDeleteRule((short) 1);
          else if ("SET NULL".equals(deleteRule))
            currConstraint.setDeleteRule((short) 2);
          else
            currConstraint.setDeleteRule((short) 0);

          // Each flag is set from an exact dictionary string; other values give false.
          currConstraint.setDisable("DISABLED".equals(status));
          currConstraint.setDeferrable("DEFERRABLE".equals(deferrable));
          currConstraint.setDeferred("DEFERRED".equals(deferred));
          currConstraint.setNovalidate("NOT VALIDATED".equals(validated));
          currConstraint.setRely("RELY".equals(rely));
          currConstraint.setGenerated("GENERATED NAME".equals(generated));
          if(isMaskInPlace()) {
              // During masking every constraint is flagged with setNovv.
              currConstraint.setNovv();
          }
        }

        // populate this constraint's columns
        String colName       = rs.getString(7);
        // Column 7 is the child column and 15 the parent column of the same pair.
        String parentColName = rs.getString(15);

        if (s_log.isEnabledFor(Priority.DEBUG))
        {
          s_log.info("FK child col: " + colName);
          s_log.info("FK parent col: " + parentColName);
        }

        currConstraint.addColumn(colName);
        currConstraint.addParentColumn(parentColName);
        // During masking, a masked parent column needs a masked child column in the work list so
        // the child can share the parent's mapping table.
        if (isMaskInPlace()) {
            // a masked parent column needs a masked child column in the
            // work list
            if (parentTwi.getMaskColList().containsKey(parentColName)) {
                // if the child table is in the work list then make the ref
                // maps
                if (childTwi != null &&
                    childTwi.getMaskColList().containsKey(colName)){
                    // Keys use the same "schema.table.column" form as m_reorgMaskColumns.
                    String parentCol = parentTwi.getSchema() + "." +
                        parentTwi.getName() + "." + parentColName;
                    String childCol = childTwi.getSchema() + "." +
                        childTwi.getName() + "." + colName;
                    if(s_log.isEnabledFor(Priority.DEBUG)){
                        s_log.info("parentCol: " + parentCol);
                        s_log.info("childCol: " + childCol);
                    }
                    // The edge lets setRootMapTblName give the child the parent's mapping id.
                    setMapTblName(childCol, parentCol);
                    if(s_log.isEnabledFor(Priority.DEBUG)){
                        s_log.info("ColName: " + colName);
                    }
                    // The child column is dropped from the child's own mask list because it takes
                    // its values from the parent mapping.
                    childTwi.removeMaskColFromList(colName);
                    if(s_log.isEnabledFor(Priority.DEBUG)){
                        s_log.info("parent: " + parentTwi.getSchema() +
                                   "." +
                                   parentTwi.getName());
                        s_log.info("child: " + childTwi.getSchema() + "."
                                   + childTwi.getName());
                    }
                }
                else {
                    // A masked parent whose child is missing or unmasked is logged as an error.
                    getImpactLog().logImpact(
                        "0009",
                        "0002",
                        new CMUtilComment(
                            "OBSOLETE_ADM_REF_RELATIONS"),
                        new CMUtilComment("REFRESH_ADM"),
                        20, "");
                    // Generation stops, and -1 tells the caller the analysis was cut short.
                    stopScriptGeneration();
                    return -1;
                }
            }
        }
      }
      // Deal with the informal constraints
      TREngInformalConstraint con = null;
      // Informal constraints come from setInformalConstraints and may be null.
      if (m_informalConstraints != null)
      {
          Enumeration cons = m_informalConstraints.elements();
          while (cons != null && cons.hasMoreElements())
          {
              con = (TREngInformalConstraint)cons.nextElement();
              // fail if the work item of either table can't be found
              parentTwi = (TREngTableWorkItem)findWorkItem(13,
                                                           con.m_pkOwner,
                                                           con.m_pkTable);
              // Both tables of an informal constraint must be work items, otherwise the assertion
              // fails.
              CMUtilAssertionException.assertException(parentTwi != null,
                                                       "ERROR: collectForeignKeyInfo: "+
                                                       "informal constraint Couldn't find pk work item for " +
                                                       "table " + con.m_pkOwner + "." + con.m_pkTable);
              childTwi = (TREngTableWorkItem)findWorkItem(13,
                                                           con.m_fkOwner,
                                                           con.m_fkTable);
              CMUtilAssertionException.assertException(childTwi != null,
                                                       "ERROR: collectForeignKeyInfo: "+
                                                       "informal constraint Couldn't find fk work item for " +
                                                       "table " + con.m_fkOwner + "." + con.m_fkTable);

              // A new node per informal constraint, not attached to the child work item.
              currConsNode = new TREngFgnConsNode(con.m_fkOwner, con.m_fkTable);

              // The fk column name serves as the constraint name.
              currConstraint = currConsNode.addConstraint(parentTwi, con.m_fkColumn);
              numFKs++;

              // slam properties
              currConstraint.setIsInformal(true);
              // The parent constraint name is built as "table.column".
              currConstraint.setParentConstraintName(con.m_pkTable+"."+con.m_pkColumn);
              currConstraint.setDeleteRule((short) 0);
              currConstraint.setDisable(false);
              currConstraint.setDeferrable(false);
              currConstraint.setDeferred(false);
              currConstraint.setNovalidate(false);
              // Informal constraints are enabled, non-deferrable, validated and RELY.
              currConstraint.setRely(true);

              String parentCol =
                      parentTwi.getSchema() + "." + parentTwi.getName() + "." + con.m_pkColumn;
              String childCol =
                      childTwi.getSchema() + "." + childTwi.getName() + "." + con.m_fkColumn;

              if(s_log.isEnabledFor(Priority.DEBUG)){
                  s_log.info("parentCol: " + parentCol);
                  s_log.info("childCol: " + childCol);
              }
              // Informal constraints always link mapping tables, whether or not the parent column
              // is masked.
              setMapTblName(childCol, parentCol);
              if(s_log.isEnabledFor(Priority.DEBUG)){
                  s_log.info("ColName: " + con.m_fkColumn);
              }
              childTwi.removeMaskColFromList(con.m_fkColumn);
              if(s_log.isEnabledFor(Priority.DEBUG)){
                  s_log.info("parent: " + parentTwi.getSchema() +
                             "." +
                             parentTwi.getName());
                  s_log.info("child: " + childTwi.getSchema() + "."
                             + childTwi.getName());
              }

          }
      }

      // Runs after all edges are known; it does nothing when there are no mask columns.
      setRootMapTblName();

      return numFKs;
    }
    catch (TRDBAccessException e)
    {
      if (e.getExceptionType() == 1 &&
          s_log.isEnabledFor(Priority.INFO))
        s_log.info("collectForeignKeyInfo: " +
          e.getReason() +
          " : " +
          e.getSQLStatement());
      // Every access error is rethrown after type-1 errors are logged.
      throw e;
    }
    finally
    {
      if (rs != null) rs.close();
      if (stmt != null) stmt.close();
    }
  } // End collectForeignKeyInfo()



  /**
   * Collects source object dependency information from the database.
   * Populates the table work item objects with the source objects;
   * creates and populates SourceObject objects as needed.
   */
  private int collectSourceObjDepInfo()
    throws
      CMUtilAssertionException,
      TRDBAccessException
  {
    TRDBStatement stmt = null;
    TRDBResultSet rs   = null;

    try
    {
      // The masking variant of the dependency SQL is used for in-place masking; both use the
      // version-specific object and user tables.
      if(isMaskInPlace()) {
          stmt = m_targetDBAccess.createStatement(
                       TREngSQLList.getTableDepSourceObjectsSQL2(m_objTable,
                       userDlr()));

      }
      else {
          stmt = m_targetDBAccess.createStatement(
                       TREngSQLList.getTableDepSourceObjectsSQL(m_objTable,
                       userDlr()));
      }

      rs   = m_targetDBAccess.executeQuery(stmt);

      // keep track of previous table name so we can be efficient about
      // refetching the work item.
      String prevTabOwner           = "";
      String prevTabName            = "";
      TREngTableWorkItem twi        = null;

      while (rs.next())
      {
        // A stop returns 0 rather than the running count.
        if (isCancelled()) return 0;

        String tabOwner       = rs.getString(1);
        String tabName        = rs.getString(2);
        int depVxxType        = rs.getInt(3);
        String depName        = rs.getString(4);
        String depOwner       = rs.getString(5);
        int depStatus         = rs.getInt(6);

        // Only rows whose dependent type is 15 (TR_TYPE_TRIGGER) with status 0 or 1, on tables not
        // owned by SYS, pass this test.
        if (depVxxType != 15 ||
            depVxxType == -1 ||
            depVxxType == 11 ||
            depVxxType == 12 ||
            (depStatus != 1 && depStatus != 0) ||
            tabOwner.compareToIgnoreCase("SYS") == 0)
          continue;

        // is this a new table?
        if (!prevTabOwner.equals(tabOwner) ||
            !prevTabName.equals(tabName))
        {
          // The table work item is looked up only when the table changes, which relies on rows
          // being grouped by table.
          twi = (TREngTableWorkItem)findWorkItem(13,
                                                 tabOwner,
                                                 tabName);
          CMUtilAssertionException.assertException(twi != null,
            "ERROR: collectSourceObjDepInfo: Couldn't find work item for " +
            "table " + tabOwner + "." + tabName);

          // save current table name
          prevTabOwner      = tabOwner;
          prevTabName       = tabName;
        }

        // Source objects are shared, so one object that depends on several tables is created once.
        TREngSourceObject so = findOrCreateSourceObject(depVxxType,
                                                        depOwner,
                                                        depName);
        // Attaches the trigger to the table so it can be handled with the rebuilt table.
        twi.addDependentSourceObject(so);
      }
    }
    catch (TRDBAccessException e)
    {
      if (e.getExceptionType() == 1 &&
          s_log.isEnabledFor(Priority.ERROR))
        s_log.error("collectSourceObjDepInfo: " +
          e.getReason() +
          " : " +
          e.getSQLStatement(), e);
      throw e;
    }
    finally
    {
      if (rs != null) rs.close();
      if (stmt != null) stmt.close();
      // Also closes the per-object statement prepared by getDependentsForSourceObject.
      if (m_getDepsForSrcObjsStmt != null) m_getDepsForSrcObjsStmt.close();
    }

    // Returns the running total of source objects created in this engine, not only those from this
    // call.
    return m_numSourceObjs;
  } // collectSourceObjDepInfo()


  /**
   * Helper way to get individual source object information
   */
  TRDBResultSet getDependentsForSourceObject(int type,
                                             String schema,
                                             String name)
    throws
      TRDBAccessException
  {
    // The statement is prepared on first use and reused; each call clears and rebinds it.
    if (m_getDepsForSrcObjsStmt == null)
    {
      m_getDepsForSrcObjsStmt =
        getTargetDBAccess().createStatement(
          TREngSQLList.s_getDepsForOneSourceObjectSQL);
    }

    // The type is bound by name, e.g. 13 becomes "TABLE".
    String typeName = typeIndextoName(type);
    m_getDepsForSrcObjsStmt.clearParameters();
    // Type, schema and name are bound twice because the statement has six placeholders.
    m_getDepsForSrcObjsStmt.bindParameter(typeName);
    m_getDepsForSrcObjsStmt.bindParameter(schema);
    m_getDepsForSrcObjsStmt.bindParameter(name);
    m_getDepsForSrcObjsStmt.bindParameter(typeName);
    m_getDepsForSrcObjsStmt.bindParameter(schema);
    m_getDepsForSrcObjsStmt.bindParameter(name);

    // The caller must close the returned result set.
    return getTargetDBAccess().executeQuery(m_getDepsForSrcObjsStmt);
  }


  /*
   * Collect grant info for the tables in the work list.
   */
  private int collectGrantInfo()
    throws
      CMUtilAssertionException,
      TRDBAccessException
  {
    TRDBStatement stmt = null;
    TRDBResultSet rs   = null;

    int numGrants = 0;
    try
    {
      stmt = m_targetDBAccess.createStatement(
        TREngSQLList.m_getGrantsOnTableSQL);
      rs   = m_targetDBAccess.executeQuery(stmt);

      String prevTabOwner = "";
      String prevTabName  = "";
      String prevGrantor  = "";
      String prevGrantee  = "";
      String prevPriv     = "";

      TREngTableWorkItem twi = null;
      TREngObjectGrant grant = null;
      while (rs.next())
      {
        if (isCancelled()) return numGrants;

        String tabOwner = rs.getString(1);
        String tabName  = rs.getString(2);

        // A table change flushes the previous table's grants before the next table is loaded.
        if (!prevTabOwner.equals(tabOwner) ||
            !prevTabName.equals(tabName))
        {
          // Called once per table when all its grants have been gathered.
          if (twi != null)
            twi.distributeRegrants();

          twi = (TREngTableWorkItem)findWorkItem(13,
                                                 tabOwner,
                                                 tabName);

          CMUtilAssertionException.assertException(twi != null,
            "ERROR: collectGrantInfo: Couldn't find work item for " +
            "table " + tabOwner + "." + tabName);

          // note the previous table info
          prevTabOwner = tabOwner;
          prevTabName  = tabName;

          // Clearing the grant markers makes the first row of the new table start a new grant.
          prevGrantor = "";
          prevGrantee = "";
          prevPriv    = "";
        }

        String grantor = rs.getString(3);
        String grantee = rs.getString(4);
        String priv    = rs.getString(5);
        String wgo     = rs.getString(7);

        // Grantor, grantee and privilege together identify one grant; extra rows for the same
        // grant add columns.
        if (!prevGrantor.equals(grantor) ||
            !prevGrantee.equals(grantee) ||
            !prevPriv.equals(priv))
        {
          // Column 7 compared with "YES" gives the boolean flag of the grant.
          grant = new TREngObjectGrant(
                    twi, grantor, grantee, priv, "YES".equals(wgo));
          twi.addGrant(grant);

          prevGrantor = grantor;
          prevGrantee = grantee;
          prevPriv    = priv;
          numGrants++;
        }

        // Empty or null column names are skipped.
        String col = rs.getString(6);
        if (col != null && !col.equals(""))
          grant.addColumn(col);
      }

      // Flushes the grants of the last table.
      if (twi != null)
        twi.distributeRegrants();

      return numGrants;
    }
    catch (TRDBAccessException e)
    {
      if (e.getExceptionType() == 1 &&
          s_log.isEnabledFor(Priority.INFO))
        s_log.info("collectGrantInfo: " +
          e.getReason() +
          " : " +
          e.getSQLStatement());
      throw e;
    }
    finally
    {
      if (rs != null) rs.close();
      if (stmt != null) stmt.close();
    }
  } // collectGrantInfo()


  /*
   * Collect materialized view log info.
   */
  private int collectMViewLogInfo()
    throws
      CMUtilAssertionException,
      TRDBAccessException
  {
    TRDBStatement stmt = null;
    TRDBResultSet rs   = null;

    int numMVLogs = 0;
    try
    {
      stmt = m_targetDBAccess.createStatement(TREngSQLList.m_getMViewLogSQL);
      rs   = m_targetDBAccess.executeQuery(stmt);

      TREngTableWorkItem twi = null;
      TREngMViewLogWorkItem mwi = null;
      while (rs.next())
      {
        if (isCancelled()) return numMVLogs;

        String owner    = rs.getString(1);
        String master   = rs.getString(2);
        String logTable = rs.getString(3);

        // Every master table must be a work item.
        twi = (TREngTableWorkItem)findWorkItem(13,
                                               owner,
                                               master);

        CMUtilAssertionException.assertException(twi != null,
          "ERROR: collectMViewLogInfo: Couldn't find work item for " +
          "table " + owner + "." + master);



        // One log work item is created per row; if a master appears twice, the later log replaces
        // the earlier one.
        mwi = new TREngMViewLogWorkItem(this, owner, logTable);
        mwi.setMaster(master);

        twi.setMViewLog(mwi);

        numMVLogs++;
      }

      return numMVLogs;
    }
    catch (TRDBAccessException e)
    {
      s_log.error(e, e);
      if (e.getExceptionType() == 1 &&
          s_log.isEnabledFor(Priority.INFO))
        s_log.info("collectMViewLogInfo: " +
          e.getReason() +
          " : " +
          e.getSQLStatement());
      throw e;
    }
    finally
    {
      if (rs != null) rs.close();
      if (stmt != null) stmt.close();
    }
  } // collectMViewLogInfo()


  /*
   * Collect comment info.
   */
  private int collectCommentInfo()
    throws
      CMUtilAssertionException,
      TRDBAccessException
  {
    // Counts only rows that have comment text.
    TRDBStatement stmt = null;
    TRDBResultSet rs   = null;

    int numComments = 0;
    try
    {
      stmt = m_targetDBAccess.createStatement(TREngSQLList.m_getCommentsSQL);
      rs   = m_targetDBAccess.executeQuery(stmt);

      String prevTabOwner         = "";
      String prevTabName          = "";

      TREngTableWorkItem twi = null;
      TREngObjectComment comment = null;
      while (rs.next())
      {
        if (isCancelled()) return numComments;

        String tabOwner   = rs.getString(1);
        String tabName    = rs.getString(2);
        String colName    = rs.getString(3);
        String colComment = rs.getString(4);

        // The table is looked up again only on a table change.
        if (!prevTabOwner.equals(tabOwner) ||
            !prevTabName.equals(tabName))
        {
          twi = (TREngTableWorkItem)findWorkItem(13,
                                                 tabOwner,
                                                 tabName);

          CMUtilAssertionException.assertException(twi != null,
            "ERROR: collectCommentInfo: Couldn't find work item for " +
            "table " + tabOwner + "." + tabName);

          prevTabOwner = tabOwner;
          prevTabName  = tabName;
        }

        short commentType =  -1;

        // Null or empty comments are skipped.
        if (colComment != null && !colComment.equals(""))
        {
          // no column name means a table comment
          if (colName == null)
            commentType =  2;
          else
            commentType =  1;

          // A null column name gives comment type 2 (table); otherwise type 1 (column).
          comment = new TREngObjectComment(twi, commentType, colName, colComment);
          twi.addComment(comment);

          numComments++;
        }

      }

      return numComments;
    }
    catch (TRDBAccessException e)
    {
      s_log.error(e, e);
      if (e.getExceptionType() == 1 &&
          s_log.isEnabledFor(Priority.INFO))
        s_log.info("collectCommentInfo: " +
          e.getReason() +
          " : " +
          e.getSQLStatement());
      throw e;
    }
    finally
    {
      if (rs != null) rs.close();
      if (stmt != null) stmt.close();
    }
  } // collectCommentInfo()


  /**
   * Generate dynamic RAT script with the masking column information.
   * 
   * @throws TRDBAccessException
   * @throws CMUtilAssertionException 
   */
  public StringBuffer genDynamicRATScript()
  throws TRDBAccessException, CMUtilAssertionException
  {
    // Generate XML with list of columns to be masked
    // call the RAT script generation with the XML
    // return the complete procedure script.
    //
    if (!isWorkloadMasking())
    {
      // Without workload masking no package is generated and null is returned.
      return null;
    }

    // RAT Script creation process begins
    StringBuffer script = new StringBuffer();

    // RAT package will be the body of the package in this case
    script.append("CREATE or REPLACE PACKAGE BODY " + m_ratPkgName + " is\n");

    // construct the header
    script.append("function get_logged_in_user return varchar2 as\n");
    // The package body starts with a helper that returns the current user; init_rat passes that
    // user to initialize_masking.
    script.append("un varchar2(30);\n");
    script.append("begin\n");
    script.append("   select user into un from dual;\n");
    script.append("  return un;\n");
    script.append("end;\n");
    script.append("\n");
    // init_staging builds one staging entry per masked column with an empty T_DATA collection for
    // the original values.
    script.append("procedure init_staging is\n");
    script.append("begin\n");
    script.append("    g_staging_t := dm_staging_table();\n");
    script.append("    g_empty_staging_t := dm_staging_table();\n");

    // tblMap1 maps "tableId.group.schema.table" to the highest column number in that group; the
    // compound sections read it.
    Hashtable tblMap1 = null;
    StringBuffer bulkInsertStr = new StringBuffer();
    String localVar = null;
    String maxRowsVar = null;

    // Staging index i can advance by more than one per column when placeholder entries are added
    // for groups.
    int i = 1;

    // list of all columns that need to be masked
    // the columns that compound masking occurs are part
    // of this list.
    Enumeration en = m_reorgMaskColumns.keys();
    // The key is formated as:
    // <schemaname>.<tablename>.<columnname>.
    // For example: sysman.emp.ename
    String key = null;
    StringBuffer comment = new StringBuffer();

    // Keys are "schema.table.column", so the names themselves must not contain dots.
    while (en.hasMoreElements())
    {
      key = (String)en.nextElement();
      StringTokenizer strTk = new StringTokenizer(key, ".");

      String schema = strTk.nextToken();
      String table = strTk.nextToken();
      String column = strTk.nextToken();

      // Both maps must contain the key; setRootMapTblName fills m_colToSSCol for every masked
      // column.
      String tableId = (String)m_reorgMaskColumns.get(key);
      TREngSSColumn ss = (TREngSSColumn)m_colToSSCol.get(key);

      // compound masking portion
      //
      if (!ss.getColumnGroup().equals(""))
      {
        // add it to the bulk temp table replacement code
        // if this is the first column.
        int colNum = ss.getColNum();

        // A max_rows variable is declared only once per mapping id, by the first column of a
        // non-child group.
        if (!ss.isChild())
        {
          if (colNum == 1)
          {
            // Example: mapping id 5 gives "max_rows_5 number := 0;", emitted into the bulk_insert
            // declarations.
            maxRowsVar = "max_rows_" + tableId + " number := 0; \n";
            bulkInsertStr.append(maxRowsVar);
          }
        }

        // form unique id for every table
        // The key is formated as:
        // <intTableId>.<columngroup>.<schema name>.tablename
        key = tableId + "." + ss.getColumnGroup() + "." + schema + "." + table;

        if (tblMap1 == null)
          tblMap1 = new Hashtable();

        // Example: columns numbered 1 and 2 in group 1 of id 5 on HR.EMP leave "5.1.HR.EMP" mapped
        // to 2.
        if (tblMap1.get(key) == null)
        {
          tblMap1.put(key, colNum);
        }
        else
        {
          int col = ((Integer)tblMap1.get(key)).intValue();
          if (col < colNum)
          {
            tblMap1.put(key, colNum);
          }
        }
      }
      // Each entry holds schema, table, column and an empty collection that stage_unmasked_values
      // fills later.
      script.append("    g_staging_t.extend();\n");
      script.append("    g_staging_t(" + i + ").schema_name := '" + schema +
                    "';\n");
      script.append("    g_staging_t(" + i + ").table_name  := '" + table +
                    "';\n");
      script.append("    g_staging_t(" + i + ").column_name := '" + column +
                    "';\n");
      script.append("    g_staging_t(" + i + ").orig_value  := T_DATA();\n");

      // dump the intermediate id and the pos if the ss has
      // mapping table.
      if (ss.createMappingTable())
      {
        // Mapping-table columns record the id and column position; group members use their group
        // position, others use 1.
        script.append("    g_staging_t(" + i + ").table_id    := '" + tableId +
                      "';\n");
        if (!ss.getColumnGroup().equals(""))
        {
          script.append("     g_staging_t(" + i + ").column_id  := " +
                        ss.getColNum() + ";\n");
        }
        else
        {
          script.append("    g_staging_t(" + i + ").column_id   := 1;\n");
        }
        if (!ss.getColumnGroup().equals(""))
        {
          // The group label is emitted without quotes, so it must be a number in the generated
          // PL/SQL.
          script.append("    g_staging_t(" + i + ").column_group  := " +
                        ss.getColumnGroup() + ";\n");

          //Fill in dummy children if any
          i = fillDummyChildren(ss.getColumnGroup(), ss.getColNum(), script, i);
        }
      }
      else
      {
        // Columns without a mapping table get null ids, which bulk_insert treats as nothing to
        // insert.
        script.append("    g_staging_t(" + i + ").table_id    := null;\n");
        script.append("    g_staging_t(" + i + ").column_id   := null;\n");
      }
      script.append("\n");
      i++;
    }
    // Saves the initial layout so bulk_insert can reset the staging table after each flush.
    script.append("g_empty_staging_t := g_staging_t;\n");
    script.append("end;\n");
    script.append("\n");

    // RAT initialization: describe the masking columns as XML
    script.append("procedure init_rat is\n");
    script.append("x clob;\n");
    script.append("begin\n");
    // Clears any earlier masking registered under this script id before the new definition.
    script.append(
      "DBMS_RAT_MASK.cleanup_masking(" + getScriptId() + ");\n");

    // init_rat builds the masking definition XML string piece by piece inside PL/SQL.
    script.append("x := '<MASKING_DEFINITION META_VER=\"1.0\" PROD_VER=\"11.2.0.1\">';\n");
    script.append("x := x || '<SCRIPT_ID>'||" + getScriptId() +
                  "||'</SCRIPT_ID>';\n");
    script.append("x := x || '<MASKING_COLUMNS>';\n");

    // A second enumeration over the same keys, one MASKING_COLUMN element per column.
    en = m_reorgMaskColumns.keys();

    while (en.hasMoreElements())
    {
      key = (String)en.nextElement();

      StringTokenizer strTk = new StringTokenizer(key, ".");
      String schema = strTk.nextToken();
      String table = strTk.nextToken();
      String column = strTk.nextToken();

      String tableId = (String)m_reorgMaskColumns.get(key);
      TREngSSColumn ss = (TREngSSColumn)m_colToSSCol.get(key);

      script.append("x := x || '<MASKING_COLUMN>';\n");

      script.append(
        "x := x || ' <OWNER>'" + "||" + "'" + schema + "'||'</OWNER>';\n");
      script.append(
        "x := x || ' <TABLE>'" + "||" + "'" + table + "'||'</TABLE>';\n");
      script.append(
        "x := x || ' <COLUMN>'" + "||" + "'" + column + "'||'</COLUMN>';\n");

      // Group members also carry their group label.
      if (!ss.getColumnGroup().equals(""))
      {
        script.append("x := x || ' <COLUMN_GROUP>'" + "||" + "'" +
                      ss.getColumnGroup() +
                      "'||'</COLUMN_GROUP>';\n");
      }

      script.append("x := x || '</MASKING_COLUMN>';\n");
    }

    script.append("x := x || '</MASKING_COLUMNS>';\n");
    script.append("x := x || '</MASKING_DEFINITION>';\n");

    // Registers the definition with DBMS_RAT_MASK, using the logged-in user and control XML from
    // mgmt$mask_util.
    script.append("DBMS_RAT_MASK.initialize_masking(" + m_ratPkgName +
                  ".get_logged_in_user(),'" +
                  m_ratPkgName + "',XMLTYPE(x), mgmt$mask_util.get_control_xml() );\n");
    script.append("end;\n");
    script.append("\n");
    // check_memory returns a constant.
    script.append("function check_memory return number is\n");
    script.append("begin\n");
    script.append("    return 10001;\n");
    script.append("end;\n");
    script.append("\n");

    // RAT function for staging the unmasked values
    // This function will be called from RAT with unmasked value accumulated from
    // multiple rows.
    script.append("procedure stage_unmasked_values(phase1 col_type_phase1) is\n");
    // stage_unmasked_values appends every matching unmasked value to its staging entry.
    script.append("k number;\n");
    script.append("begin\n");
    script.append("    if g_staging_t IS NULL then \n");
    script.append("      init_staging;\n");
    script.append("    end if;\n");
    script.append("    for i in 1 .. g_staging_t.count\n");
    script.append("    loop\n");
    script.append("        for j in 1 .. phase1.count\n");
    script.append("        loop\n");
    script.append(
      "           if g_staging_t(i).schema_name = phase1(j).schema_name  and g_staging_t(i).table_name = phase1(j).table_name and g_staging_t(i).column_name = phase1(j).column_name  then\n");
    // Example: once a column holds 10,001 values, bulk_insert flushes them to the staging tables.
    script.append("               k := g_staging_t(i).orig_value.count + 1;\n");
    script.append("               g_staging_t(i).orig_value.extend;\n");
    script.append(
      "               g_staging_t(i).orig_value(k) := phase1(j).unmasked_value;\n");
    // bulk insert
    script.append("               if k > 10000 then\n");
    script.append("                   bulk_insert;\n");
    script.append("               end if;\n");
    script.append("           end if;\n");
    script.append("        end loop;\n");
    script.append("    end loop;\n");
    // flush whatever is left in the staging table
    script.append("    bulk_insert;\n");
    script.append("end;\n");
    script.append("\n");

    // RAT procedure that initializes the master mapping table
    script.append("procedure init_master_mapping is\n");
    // init_master_mapping builds one lookup entry per masked column that tells get_masked_values
    // how to mask it.
    script.append("begin\n");
    script.append("    g_master_table := dm_master_mapping_table();\n");

    // A third enumeration of the same keys; the index j restarts at 1.
    Enumeration colEnum = m_reorgMaskColumns.keys();

    int j = 1;

    while (colEnum.hasMoreElements())
    {
      // The key is formated as:
      // <schemaname>.<tablename>.<columnname>.
      // For example: sysman.emp.ename
      key = (String)colEnum.nextElement();
      StringTokenizer strTk = new StringTokenizer(key, ".");
      String schema = strTk.nextToken();
      String table = strTk.nextToken();
      String column = strTk.nextToken();

      String tableId = (String)m_reorgMaskColumns.get(key);
      TREngSSColumn ss = (TREngSSColumn)m_colToSSCol.get(key);

      script.append("    g_master_table.extend();\n");
      script.append("    g_master_table(" + j + ").schema_name   := '" +
                    schema + "';\n");
      script.append("    g_master_table(" + j + ").table_name    := '" +
                    table + "';\n");
      script.append("    g_master_table(" + j + ").column_name   := '" +
                    column + "';\n");

      // columns backed by a mapping table
      if (ss.createMappingTable())
      {
        // A mapping-table column with a DR format still gets no mapping table, only the DR format.
        if (hasFormat(ss, "DR"))
        {
          script.append("    g_master_table(" + j +
                        ").masking_value := null;\n");
          script.append("    g_master_table(" + j +
                        ").mapping_table := null;\n");
          script.append("    g_master_table(" + j +
                        ").masking_format := 'DR';\n");
        }
        else
        {
          script.append("    g_master_table(" + j +
                        ").masking_value := null;\n");
          script.append("    g_master_table(" + j +
                        ").mapping_table := '" + tableId + "';\n");
          // Group members also record their position and group so compound lookups can order the
          // columns.
          if (!ss.getColumnGroup().equals(""))
          {
            script.append("    g_master_table(" + j +
                          ").mapping_column_id := '" + ss.getColNum() + "';\n");
          }
          if (!ss.getColumnGroup().equals(""))
          {
            script.append(
              "    g_master_table(" + j + ").mapping_column_group := '" + ss.getColumnGroup() +
              "';\n");
          }
        }
      }
      else
      { // NV or TR use null
        // TR and NV formats without a mapping table are recorded as DR with no value.
        if (hasFormat(ss, "TR") || hasFormat(ss, "NV"))
        {
          script.append("    g_master_table(" + j +
                        ").masking_value := null;\n");
          script.append("    g_master_table(" + j +
                        ").mapping_table := null;\n");
          script.append("    g_master_table(" + j +
                        ").masking_format := 'DR';\n");
        }
        else
        {
          // PR is recorded as a format only.
          if (hasFormat(ss, "PR"))
          {
            script.append("    g_master_table(" + j +
                          ").masking_value := null;\n");
            script.append("    g_master_table(" + j +
                          ").mapping_table := null;\n");
            script.append("    g_master_table(" + j +
                          ").masking_format := 'PR';\n");
          }
          else if (hasFormat(ss, "DM"))
          {
            // For DM the value is a SELECT statement that get_masked_values runs with the original
            // value and seed.
            String maskValue  = getValuesForFixedFormats(ss);
            script.append("    g_master_table(" + j +
                          ").masking_value := '" + maskValue + "';\n");
            script.append("    g_master_table(" + j +
                          ").mapping_table := null;\n");
            script.append("    g_master_table(" + j +
                          ").masking_format := 'DM';\n");
          }
          else
          {
            // other formats use a fixed masking value
            String maskValue  = getValuesForFixedFormats(ss);
            // Other formats store the fixed string or number from getValuesForFixedFormats, or the
            // text 'null' when none exists.
            script.append("    g_master_table(" + j +
                          ").masking_value := '" + maskValue + "';\n");
            script.append("    g_master_table(" + j +
                          ").mapping_table := null;\n");
          }
        }
      }
      script.append("\n");

      j++;
    }

    // Load the seed if this thread needs it.
    if (needsMaskSeed())
    {
      // The seed is read from a table named after the package with a "_seed" suffix.
      script.append(
        "    execute immediate 'select seed from " + m_ratPkgName +
        "_seed'  into g_seed;\n");
    }
    
    // Any error during initialization is only passed to print_rat_debug.
    script.append("    EXCEPTION \n");
    script.append("       WHEN OTHERS THEN \n");
    script.append("          print_rat_debug('ERROR initializing master mapping ' || SQLERRM );\n") ;
    script.append("end;\n");

    script.append("\n");

    // get_masked_values matches each value against the master mapping by schema, table and column
    // and fills its masked value.
    script.append("procedure get_masked_values(phase3 in out col_type_phase3) is\n");
    script.append("sqlstmt varchar2(4000);\n");
    script.append("mask_value varchar2(4000);\n");
    script.append("begin\n");
    script.append("  print_rat_debug('get_masked_values called');\n");
    // The master mapping is built lazily on the first call.
    script.append("  if g_master_table IS NULL then \n");
    script.append("    init_master_mapping;\n");
    script.append("  end if;\n");
    script.append("  for i in 1 .. phase3.count\n");
    script.append("  loop\n");
    script.append("    for j in 1 .. g_master_table.count\n");
    script.append("    loop\n");

    script.append(
      "      if phase3(i).phase1.schema_name = g_master_table(j).schema_name and\n");
    script.append(
      "        phase3(i).phase1.table_name = g_master_table(j).table_name and\n");
    script.append(
      "        phase3(i).phase1.column_name = g_master_table(j).column_name then\n");
    script.append("        -- Entry got from mapping master\n");
    script.append("        begin\n");
    script.append(
      "         if g_master_table(j).mapping_table is not null then\n");
    script.append(
      "           print_rat_debug('masking done by mapping table mgmt_dm_tt_'||g_master_table(j).mapping_table);\n");
    script.append(
      "           if g_master_table(j).mapping_column_id is not null then \n");
    // Group members read new_valN and orig_valN of their position; other columns use new_val and
    // orig_val.
    script.append(
      "             sqlstmt := 'select new_val'||g_master_table(j).mapping_column_id||' from mgmt_dm_tt_'||g_master_table(j).mapping_table||' where orig_val'||g_master_table(j).mapping_column_id ||' = :1'; \n");
    script.append("           else\n");
    script.append(
      "             sqlstmt := 'select new_val from mgmt_dm_tt_'||g_master_table(j).mapping_table || ' where orig_val = :1';\n");
    script.append("           end if;\n");
    // The masked value is converted back to the type of the original value.
    script.append(
      "           execute immediate sqlstmt into mask_value using get_data(phase3(i).phase1.unmasked_value);\n");
    script.append(
      "           phase3(i).masked_value := convert(mask_value,phase3(i).phase1.unmasked_value);\n");

    if (needsMaskSeed())
    {
      script.append(
        "         elsif g_master_table(j).masking_format is not null  and  g_master_table(j).masking_format = 'DM' then\n");
      // The DM branch exists only when a seed is loaded; it runs the stored SELECT with the value
      // and seed.
      script.append(
        "            execute immediate  g_master_table(j).masking_value into mask_value  using get_data(phase3(i).phase1.unmasked_value),g_seed;\n");
      script.append(
        "            phase3(i).masked_value :=  convert(mask_value,phase3(i).phase1.unmasked_value);\n");
    }
    // Without a mapping table or DM, a fixed value or DR format is used; otherwise the value is
    // left unchanged.
    script.append(
      "         elsif g_master_table(j).masking_value is not null or g_master_table(j).masking_format = 'DR' then\n");
    script.append(
      "            phase3(i).masked_value := convert(g_master_table(j).masking_value,phase3(i).phase1.unmasked_value);\n");
    script.append("         else  \n");
    script.append(
      "            phase3(i).masked_value := phase3(i).phase1.unmasked_value;\n");
    script.append("         end if;\n");
    script.append("     EXCEPTION\n");
    script.append("        WHEN OTHERS THEN\n");
    // A lookup with no match masks the value as null instead of failing the call.
    script.append("          IF SQL%NOTFOUND THEN \n");
    script.append("             print_rat_debug ( 'Not able to find masking values.Masking with Null');\n") ;
    script.append(
      "             phase3(i).masked_value := null;\n");
    script.append("          END IF;\n");
    script.append("      END; \n");
    script.append(
      "      print_rat_debug(get_data(phase3(i).phase1.unmasked_value) || '=>' || get_data(phase3(i).masked_value));\n");
    script.append("      end if;\n");
    script.append("    end loop;\n");
    script.append("  end loop;\n");
    script.append("end;\n");

    // stage_compound_values stages the columns of a compound row together and stages null for
    // group members missing from the row.
    script.append(
      "procedure stage_compound_values(phase1 col_type_phase1) is\n");
    script.append("k number;\n");
    script.append("datafound number;\n");
    script.append("tableid number;\n");
    script.append("tableName varchar2(128);\n");
    script.append("proc processing_table := processing_table();\n");
    script.append("begin   \n");
    script.append("    if g_staging_t IS NULL then \n");
    script.append("      init_staging;\n");
    script.append("    end if;\n");
    script.append("    for i in 1 .. phase1.count\n");
    script.append("    loop\n");
    // proc copies the input with a processed flag so each value is staged only once.
    script.append("    proc.extend();\n");
    script.append("    proc(i).phase1 := phase1(i);\n");
    script.append("    proc(i).processed := 'N';\n");
    script.append("    end loop;\n");
    script.append("tableid := 0;\n");
    script.append("for x in 1 .. g_staging_t.Count\n");
    script.append("  loop\n");
    // Entries with column_id 0 are skipped; they start the search for the mapping id.
    script.append("    if g_staging_t(x).column_id <> 0 then  -- column set \n");
    script.append("     for y in 1 .. proc.count\n");
    script.append("       loop\n");
    script.append(
      "        if g_staging_t(x).schema_name = proc(y).phase1.schema_name  and g_staging_t(x).table_name = proc(y).phase1.table_name and g_staging_t(x).column_name = proc(y).phase1.column_name    and proc(y).processed = 'N' then\n");
    script.append(
      "         tableid := g_staging_t(x).table_id;\n");
    script.append(
      "         tableName := g_staging_t(x).table_name;\n");
    script.append(
      "  FOR i IN 1 .. g_staging_t.Count\n");
    script.append("  loop\n");
    script.append("   datafound := 0;\n");
    // Stages every entry of the same mapping id and table, including placeholders from
    // fillDummyChildren.
    script.append(
      "   if g_staging_t(i).table_id = tableid and g_staging_t(i).table_name = tableName and tableid <> 0 then  -- column set\n");
    script.append("     for j in 1 .. phase1.count\n");
    script.append("       loop\n");
    script.append(
      "        if g_staging_t(i).schema_name = proc(j).phase1.schema_name  and g_staging_t(i).table_name = proc(j).phase1.table_name and g_staging_t(i).column_name = proc(j).phase1.column_name  and proc(j).processed = 'N' then\n");
    // datafound records whether this entry received a value from the input row.
    script.append("         datafound := 1;\n");
    script.append("         k := g_staging_t(i).orig_value.count + 1;\n");
    script.append("         g_staging_t(i).orig_value.extend;\n");
    script.append(
      "         g_staging_t(i).orig_value(k) := proc(j).phase1.unmasked_value;   \n");
        script.append("         proc(j).processed := 'Y';   \n");
    script.append(
        "         print_rat_debug('staging '||get_data(g_staging_t(i).orig_value(k)));\n") ;
    script.append("       end if;\n");
    script.append("     end loop;\n");
    // A group member absent from the row gets a null so every column collection keeps the same
    // length.
    script.append("     if datafound = 0 then\n");
    script.append("       k := g_staging_t(i).orig_value.count + 1;\n");
    script.append("       g_staging_t(i).orig_value.extend;\n");
    script.append(
      "       g_staging_t(i).orig_value(k) := null; \n");
            script.append (
        "      print_rat_debug('staging null');\n") ;
    script.append("     end if;\n");
    script.append("  end if;\n");
    script.append(" end loop;\n"); 
    // Each group found is flushed at once with bulk_insert.
    script.append(" bulk_insert;         \n"); 
      script.append(" end if;\n");
    script.append(" end loop;    \n");
          script.append(" end if;\n");
    script.append(" end loop;\n");                           
    script.append("end;\n");
    
    script.append("\n");

    // Add compound masking code only if it a workload
    // that has compound masking
    if (m_hasCompoundMasking)
    {
      // get_masked_compound_values is generated only for compound masking and masks a whole group
      // from one mapping-table row.
      script.append("procedure get_masked_compound_values(phase3 in out col_type_phase3) is\n");
      script.append("mapping_table_id varchar2(30);\n");
      script.append("mapping_column_group varchar2(5);\n");
      script.append("mapping_table dm_mapping_table := dm_mapping_table();\n");
      script.append("fresh_mapping_table dm_mapping_table := dm_mapping_table();\n");
      script.append("proc processing_table := processing_table();\n");
      script.append("schema_name varchar2(128);\n");
      script.append("table_name varchar2(128);\n");
      script.append("col_id number;\n");
      script.append("col_count number;\n");
      script.append("col_id_temp number;\n");
      script.append("error number;\n");
      script.append("sqlstr varchar2(4000);\n");
      // The generated code declares check_origval1 to check_origval12, so a group can use at most
      // 12 column positions.
      script.append("check_origval1 varchar2(60);\n");
      script.append("check_origval2 varchar2(60);\n");
      script.append("check_origval3 varchar2(60);\n");
      script.append("check_origval4 varchar2(60);\n");
      script.append("check_origval5 varchar2(60);\n");
      script.append("check_origval6 varchar2(60);\n");
      script.append("check_origval7 varchar2(60);\n");
      script.append("check_origval8 varchar2(60);\n");
      script.append("check_origval9 varchar2(60);\n");
      script.append("check_origval10 varchar2(60);\n");
      script.append("check_origval11 varchar2(60);\n");
      script.append("check_origval12 varchar2(60);\n");
      script.append("begin\n");
      script.append("  print_rat_debug('get_masked_compound_values called');\n");
      script.append("  -- Initialize the mapping table if its not initialized\n");
      script.append("    if g_master_table IS NULL then \n");
      script.append("      print_rat_debug('Initializing master mapping');\n");
      script.append("      init_master_mapping;\n");
      script.append("    end if;\n");
      script.append(" error := 0;\n");
      script.append("  -- Validate\n");
      // An empty input is reported through print_rat_debug and no masking is attempted.
      script.append("if(phase3.count < 1 ) then\n");
      script.append("  error := 1;\n");
      script.append("  print_rat_debug('Error : Not enough values for compound masking');\n");
      script.append("end if;\n");
      script.append("if error != 1 then\n");
      script.append("-- copy the values to processing \n");
      script.append("for i in 1 .. phase3.count\n");
      script.append("loop\n");
      script.append("proc.extend();\n");
      script.append("proc(i).phase1 := phase3(i).phase1;\n");
      script.append("proc(i).processed := 'N';\n");
      script.append("proc(i).masked_value := null;\n");
      script.append("end loop;\n");
      script.append("--Find mapping table,column group and number of columns in that group\n");
      // Finds the mapping id, group, schema and table of the first input column that has a mapping
      // table.
      script.append("for i in 1 .. proc.count\n");
      script.append("  loop\n");
      script.append("    for j in 1 .. g_master_table.count\n");
      script.append("    loop\n");
      script.append("      if proc(i).phase1.schema_name = g_master_table(j).schema_name and \n");
      script.append("        proc(i).phase1.table_name = g_master_table(j).table_name and\n");
      script.append("        proc(i).phase1.column_name = g_master_table(j).column_name then\n");
      script.append("          if g_master_table(j).mapping_table is not null then\n");
      script.append("           print_rat_debug('masking should be done by mapping table mgmt_dm_tt_'||g_master_table(j).mapping_table);\n");
      script.append("           schema_name := g_master_table(j).schema_name;\n");
      script.append("           table_name := g_master_table(j).table_name;\n");
      script.append("           mapping_table_id := g_master_table(j).mapping_table;\n");
      script.append("           mapping_column_group := g_master_table(j).mapping_column_group;\n");
      script.append("        end if;\n");
      script.append("      end if;\n");
      script.append("      end loop;\n");
      script.append("    print_rat_debug('Mapping table ' || mapping_table_id);\n");
      script.append("    print_rat_debug('Column group '  || mapping_column_group);\n");
      script.append("if error != 1 then\n");
      script.append(" --Assign column name now in the correct order ie. k = column_id\n");
      // Rebuilds mapping_table so slot n holds the group's column with mapping_column_id n.
      script.append("col_id := 0;\n");
      script.append("mapping_table := fresh_mapping_table;\n");
      script.append("col_id_temp := 0;\n");
      script.append("for j in 1 .. g_master_table.count\n");
      script.append("loop\n");
      script.append(" if(g_master_table(j).mapping_column_group = mapping_column_group  and g_master_table(j).schema_name = schema_name and g_master_table(j).table_name = table_name ) then \n");
      script.append(" col_id := g_master_table(j).mapping_column_id ;\n");
      // Slots are padded up to the position being filled, so gaps keep empty column names.
      script.append("  while mapping_table.count < col_id  loop\n");
      script.append("   mapping_table.extend;\n");
      script.append("   col_id_temp := mapping_table.count ;\n");
      script.append("   mapping_table(col_id_temp).schema_name := g_master_table(j).schema_name;\n");
      script.append("   mapping_table(col_id_temp).table_name := g_master_table(j).table_name;\n");
      script.append("   mapping_table(col_id_temp).column_name := '';\n");
      script.append("   mapping_table(col_id_temp).orig_val := null;\n");
      script.append("  end loop;\n");
      script.append("  mapping_table(col_id).column_name := g_master_table(j).column_name;\n");
      script.append(" end if; \n");
      script.append("end loop;\n");
      script.append("print_rat_debug('Number of columns ' || mapping_table.count);\n");
      script.append("--Get orig values for correct columns\n");
      // Copies each input value into the slot of its column.
      script.append("for j in 1 .. mapping_table.count\n");
      script.append("loop\n");
      script.append("   for i in 1 .. proc.count\n");
      script.append("   loop \n");
      script.append("     if(mapping_table(j).schema_name = proc(i).phase1.schema_name and \n");
      script.append("        mapping_table(j).table_name = proc(i).phase1.table_name and \n");
      script.append("        mapping_table(j).column_name = proc(i).phase1.column_name and \n");
      script.append("        proc(i).processed = 'N') then \n");
      script.append("           mapping_table(j).orig_val := get_data(proc(i).phase1.unmasked_value) ;\n");
      script.append("           print_rat_debug('orig_values ' ||  mapping_table(j).orig_val);\n");
      script.append("           exit;\n");
      script.append("    end if;\n");
      script.append(" end loop;\n");
      script.append("end loop;\n");
      script.append(" --Query the mapping table\n");
      script.append(" begin \n");

      // one branch per mapping table and column group
      Iterator columnsItr = tblMap1.keySet().iterator();
      // One if/elsif branch per tblMap1 key; the flag turns later branches into elsif.
      boolean flag = false;
      while (columnsItr.hasNext())
      {
        // Keys are "tableId.group.schema.table", split in that order.
        key = (String)columnsItr.next();

        StringTokenizer keys = new StringTokenizer(key, ".");
        String tab = keys.nextToken();
        String grp = keys.nextToken();
        String schema = keys.nextToken();
        String table = keys.nextToken();

        if (flag)
        {
          script.append("    els");
        }
        else
        {
          script.append("     ");
        }
        // Example for key "5.1.HR.EMP": if (mapping_table_id = 5 and mapping_column_group = 1) and
        // schema_name = 'HR' and table_name = 'EMP' then.
        script.append("if (mapping_table_id = " + tab + " and mapping_column_group = " + grp
                      + ") and schema_name = '" + schema + "' and table_name = '" + table + "' then\n");
        flag = true;

        StringBuffer newValText = new StringBuffer();
        StringBuffer whereText = new StringBuffer();
        StringBuffer intoText = new StringBuffer();
        StringBuffer usingText = new StringBuffer();
        StringBuffer checkText = new StringBuffer();
        // The column count is the highest column number recorded for the key.
        int cols = ((Integer)tblMap1.get(key)).intValue();

        // Builds the select list, INTO targets, bind list and per-column conditions for positions
        // 1 to cols.
        for (int tcol = 1; tcol <= cols; tcol++)
        {
          if (tcol != 1)
          {
            newValText.append(" , ");
            intoText.append(" , ");
            usingText.append(" , ");
            whereText.append(" || ' and '|| ");
          }
          newValText.append("new_val").append(tcol);
          intoText.append("mapping_table(").append(tcol).append(").new_val");
          usingText.append("mapping_table(").append(tcol).append(").orig_val");
          // a null original value also matches null entries in the mapping table
          checkText.append("if mapping_table(").append(tcol).append(").orig_val is null then   check_origval")
                   .append(tcol).append(" := ' ( orig_val").append(tcol).append(" = :").append(tcol)
                   .append(" or orig_val").append(tcol).append(" is null ) ' ; else check_origval")
                   .append(tcol).append(":= ' orig_val").append(tcol).append(" = :").append(tcol)
                   .append(" '; end if;\n");
          // The WHERE text concatenates the runtime condition strings.
          whereText.append("check_origval").append(tcol);
        }
        script.append(checkText.toString());
        // Example for 2 columns: 'select new_val1 , new_val2 from MGMT_DM_TT_5 where ' ||
        // check_origval1 || ' and '|| check_origval2.
        script.append("sqlstr := 'select ").append(newValText.toString()).append(" from MGMT_DM_TT_" + tab)
              .append(" where ' ||").append(whereText).append(" ;\n");
        // Example: into mapping_table(1).new_val , mapping_table(2).new_val using
        // mapping_table(1).orig_val , mapping_table(2).orig_val.
        script.append("execute immediate sqlstr into ").append(intoText.toString()).append(" using ")
              .append(usingText.toString()).append(" ;\n");
      }
      // Closes the if/elsif chain built above.
      script.append(" end if;\n");
      script.append("EXCEPTION\n");
      script.append("        WHEN OTHERS THEN \n");
      // A missing mapping row is only reported; the new values stay as they were.
      script.append("          IF SQL%NOTFOUND THEN \n");
      script.append("             print_rat_debug ( 'Not able to find masking values.' || SUBSTR(SQLERRM, 1, 100) );\n");
      script.append("          END IF;\n");
      script.append("END;\n");
      script.append("--Assign the masked value\n");
      // Writes each slot's new value back to its input column, converted to the original type.
      script.append("     for j in 1 .. mapping_table.count\n");
      script.append("     loop\n");
      script.append("        for i in 1 .. proc.count\n");
      script.append("        loop \n");
      script.append("           if(mapping_table(j).schema_name = proc(i).phase1.schema_name and\n");
      script.append("              mapping_table(j).table_name = proc(i).phase1.table_name  and\n");
      script.append("              mapping_table(j).column_name = proc(i).phase1.column_name  and\n");
      script.append("              proc(i).processed = 'N') then\n");
      script.append("              proc(i).masked_value := convert(mapping_table(j).new_val,proc(i).phase1.unmasked_value) ;\n");
      script.append("              proc(i).processed := 'Y';\n");
      script.append("              print_rat_debug(get_data(proc(i).phase1.unmasked_value) || '=>' || get_data(proc(i).masked_value));\n");
      script.append("              exit;\n");
      script.append("           end if;\n");
      script.append("      end loop;\n");
      script.append("     end loop;\n");
      script.append("end if;\n");
      script.append("end loop;\n");
      script.append("end if;\n");
      script.append("-- finally  copy from proc to phase3\n");
      script.append("for i in 1 .. phase3.count\n");
      script.append("loop\n");
      // Inputs never matched are reported; the others are copied back into phase3.
      script.append("  if (proc(i).processed = 'N')  then\n");
      script.append("    print_rat_debug('Error : Some records not processed at all '|| proc(i).phase1.schema_name ||'.'||proc(i).phase1.table_name || '.'|| proc(i).phase1.column_name);\n");
      script.append("  else\n");
      script.append("    phase3(i).masked_value := proc(i).masked_value;\n");
      script.append("  end if;\n");
      script.append("end loop;\n");
      script.append("end;\n");
    }

    // print_rat_debug enables output, but its printing loop is inside a comment, so the procedure
    // does nothing else.
    script.append("procedure print_rat_debug (msg IN VARCHAR2) IS\n");
    script.append("    msg1 VARCHAR2(1020);\n");
    script.append("    len INTEGER := length(msg);\n");
    script.append("    i INTEGER := 1;\n");
    script.append("begin\n");
    script.append("   dbms_output.enable (1000000);\n");
    script.append("      /*LOOP\n");
    script.append("      msg1 := SUBSTR (msg, i, 255);\n");
    script.append("      dbms_output.put_line (msg1);\n");
    script.append("     len := len - 255;\n") ;
    script.append("      i := i + 255;\n");
    script.append("    EXIT WHEN len <= 0;\n");
    script.append("    END LOOP;*/\n");
    script.append("end;\n");
    
    
    // get_data turns an ANYDATA value into text for the supported character, number and date
    // types.
    script.append("function get_data( p_x in sys.anyData ) \n");
script.append(" return varchar2\n");
script.append(" as\n");
script.append("   l_num number;\n");
script.append("   l_date date;\n");
script.append("   l_varchar2 varchar2(4000);\n");
script.append(" begin\n");
script.append("    if p_x is null then\n");
script.append("      return null;\n");
script.append("    end if;\n");
// Unsupported types return the marker '** unknown **'.
script.append("   case p_x.gettypeName\n");
script.append("   when 'SYS.NUMBER' then\n");
script.append("     if ( p_x.getNumber( l_num ) = dbms_types.success ) then\n");
script.append("       l_varchar2 := l_num;\n");
script.append("     end if;\n");
script.append("   when 'SYS.DATE' then\n");
script.append("     if ( p_x.getDate( l_date ) = dbms_types.success ) then\n");
script.append("       l_varchar2 := l_date;\n");
script.append("     end if;\n");
script.append("   when 'SYS.VARCHAR2' then\n");
script.append("     if ( p_x.getVarchar2( l_varchar2 ) = dbms_types.success ) then\n");
    script.append("       null;\n");
script.append("     end if;\n");
  script.append("   when 'SYS.NVARCHAR2' then\n");
  script.append("     if ( p_x.getNvarchar2( l_varchar2 ) = dbms_types.success ) then\n");
script.append("       null;\n");
script.append("     end if;\n");
  script.append("   when 'SYS.VARCHAR' then\n");
  script.append("     if ( p_x.getVarchar( l_varchar2 ) = dbms_types.success ) then\n");
script.append("       null;\n");
script.append("     end if;\n");
  script.append("   when 'SYS.CHAR' then\n");
  script.append("     if ( p_x.getChar( l_varchar2 ) = dbms_types.success ) then\n");
script.append("       null;\n");
script.append("     end if;\n");
  script.append("   when 'SYS.NCHAR' then\n");
  script.append("     if ( p_x.getNchar( l_varchar2 ) = dbms_types.success ) then\n");
script.append("       null;\n");
script.append("     end if;\n");
script.append("     else\n");
script.append("       l_varchar2 := '** unknown **';\n");
script.append("    end case; \n");
script.append("    return l_varchar2;\n");
script.append("end;\n");
  
    // convert turns mapped text back into ANYDATA of the reference value's type; a null reference
    // gives VARCHAR2.
    script.append("function convert( p_x in varchar2,ref_data in anydata ) \n");
    script.append("return anydata\n");
    script.append(" as\n");
    script.append("    begin\n");
    script.append("    if p_x is null then\n");
    script.append("      return null;\n");
      script.append("    elsif ref_data is null then\n");
      script.append("      return anydata.convertvarchar2(p_x);\n");
      script.append("    else\n");
      script.append("     CASE (anydata.gettypename(ref_data))\n");
      script.append("      WHEN ('SYS.NUMBER') THEN \n");
script.append("        return anydata.convertnumber(p_x);\n");  
      script.append("      WHEN ('SYS.VARCHAR2') THEN \n");
      script.append("        return anydata.convertvarchar2(p_x);\n");        
      script.append("      WHEN ('SYS.VARCHAR') THEN \n");
      script.append("        return anydata.convertvarchar2(p_x);\n");        
      script.append("      WHEN ('SYS.NVARCHAR2') THEN \n");
      script.append("        return anydata.convertnvarchar2(p_x);\n");      
      script.append("      WHEN ('SYS.CHAR') THEN \n");
      script.append("        return anydata.convertvarchar2(p_x);\n");        
      script.append("      WHEN ('SYS.NCHAR') THEN \n");
      script.append("         return anydata.convertvarchar2(p_x);\n");
      script.append("      WHEN ('SYS.DATE') THEN \n");
      // Dates and timestamps are parsed with the mask 'DD-MON-YYYY HH24:MI:SS'.
      script.append("        return anydata.convertdate(to_date(p_x, 'DD-MON-YYYY HH24:MI:SS'));\n");    
    script.append("      WHEN ('SYS.TIMESTAMP') THEN \n");
    script.append("        return anydata.converttimestamp(to_timestamp(p_x, 'DD-MON-YYYY HH24:MI:SS'));\n"); 
    script.append("      ELSE\n");
    script.append("       return anydata.convertvarchar2(p_x);\n");  
    script.append("    end case;\n");
    
     script.append("      return ANYDATA.ConvertVarchar2(p_x);\n");
      script.append("     end if;\n");
      script.append("     end; \n");

    // RAT procedure to do the bulk insert into the internal tables.
    script.append("procedure bulk_insert is\n");
    // bulk_insert moves staged values into the MGMT_DM_ST_ tables and then resets the staging
    // collection.
    script.append("sqlstmt varchar2(2000);\n");
    script.append("id number;\n");
    script.append("ind number;\n");        
    script.append("map_table_name varchar2(128);\n");
    // Compound masking adds one local collection per group column plus the max_rows variables
    // collected earlier.
    if (m_hasCompoundMasking)
    {
      Iterator tbl = tblMap1.keySet().iterator();
      while (tbl.hasNext())
      {
        key = (String)tbl.next();

        StringTokenizer keys = new StringTokenizer(key, ".");
        String tab = keys.nextToken();
        // skip the column group
        keys.nextToken();
        String schema = keys.nextToken();
        String table = keys.nextToken();

        // The table part of the variable name is capped at 20 characters by
        // getTableIdentifiedVariable.
        String tableIdentifier = getTableIdentifiedVariable(schema, table);
        
        int cols = ((Integer)tblMap1.get(key)).intValue();

        for (int tcol = 1; tcol <= cols; tcol++)
        {
          // Example: id 5, column 1 and HR.EMP give "l_5scol1HREMP T_DATA := T_DATA();".
          localVar = "l_" + tab + "scol" + tcol + tableIdentifier + " T_DATA := T_DATA();\n";  
          bulkInsertStr.append(localVar);
        }
      }
      script.append(bulkInsertStr.toString());
    }      
    script.append("begin\n");
    script.append("   for i in 1 .. g_staging_t.count\n");
    script.append("   loop\n");
    // The entry's mapping id decides which staging table receives its values.
    script.append("    id := g_staging_t(i).table_id;\n");
    if (m_hasCompoundMasking)
    {
      Iterator tbl = tblMap1.keySet().iterator();
      boolean outerIfAchieved = false;
      while (tbl.hasNext())  
      {
        key = (String)tbl.next();

        StringTokenizer keys = new StringTokenizer(key, ".");
        String tab = keys.nextToken();
        String grp = keys.nextToken();
        String schema = keys.nextToken();
        String table = keys.nextToken();

        // The first branch opens with "if" and later ones with "elsif"; the text after the loop
        // continues the chain.
        if(outerIfAchieved){
          script.append("    els");          
        }
        else  {
          script.append("     ");
        }
        // Each compound key gets a branch matching id, group, schema and table.
        script.append("if id = " + tab + " and g_staging_t(i).column_group = " +
                      grp
                      + "  and g_staging_t(i).schema_name = '" + schema + "' and g_staging_t(i).table_name = '" + table + "' then\n");
        outerIfAchieved = true;
        StringBuffer condText = new StringBuffer();
        StringBuffer tableColsText = new StringBuffer();
        StringBuffer valuesText = new StringBuffer();
        String maxRowsName = null;
        StringBuffer recArgsText = new StringBuffer();
        StringBuffer extendText = new StringBuffer();
        boolean ifAchieved=false;
        int cols = ((Integer)tblMap1.get(key)).intValue();

        for (int tcol = 1; tcol <= cols; tcol++)
        {
          
          String tableIdentifier = getTableIdentifiedVariable(schema, table);
    
          // The variable names must match those declared for the same key above.
          localVar = "l_" + tab + "scol" + tcol + tableIdentifier;
          maxRowsVar = "max_rows_" + tab;
          if(ifAchieved){
            script.append("          els");          
          }
          else{
            script.append("          ");
          }
          // Copies the entry's values into the collection for its column position and updates
          // max_rows.
          script.append("if g_staging_t(i).column_id = " + tcol + " then\n");
          ifAchieved = true;
          script.append("              " + localVar + " := g_staging_t(i).orig_value;\n");
          
          
          script.append("               if " + localVar + ".count > " + maxRowsVar + "  then " + 
                        maxRowsVar + " := " + localVar + ".count; end if;\n");
                             
          // pad the shorter collections with nulls up to the max row count
          extendText.append("                 while " + maxRowsVar + " <> " + localVar + ".count  loop  ind := "+localVar+".count + 1; "+localVar+".extend();");
          extendText.append("  " + localVar + "(ind):= null; end loop;\n");          
          // Example for two columns: insert into MGMT_DM_ST_5(scol1,scol2) values (
          // RTRIM(pkg.get_data(:1)), RTRIM(pkg.get_data(:2))).
          if(tcol==1){
            condText.append(localVar + ".count >= 1  ");
            tableColsText.append(tab + "(scol1");
            valuesText.append( " RTRIM("+m_ratPkgName+".get_data(:1))");
            maxRowsName = maxRowsVar;
            recArgsText.append(localVar + "(rec)");
          }
          else{
            condText.append("and "+ localVar+".count >= 1");
            tableColsText.append(",scol"+tcol);
            valuesText.append( ", RTRIM("+m_ratPkgName+".get_data(:"+tcol+"))");
            recArgsText.append("," + localVar + "(rec)");
          }
        }
           
        // Closes the per-column if chain.
        script.append("           end if;\n");
        // Inserts only when every column collection of the group has at least one value.
        script.append("           if ("+condText.toString()+")  then\n");
        script.append("              sqlstmt := 'insert into MGMT_DM_ST_" + tableColsText.toString() + ") values ("+valuesText.toString()+")' ;\n");
        // Pads shorter collections with nulls to the max row count so forall can bind all of them
        // by the same index.
        script.append(extendText.toString());
        script.append("            DECLARE\n");    
        script.append("               dml_error   EXCEPTION;\n");   
        // SAVE EXCEPTIONS makes forall continue past failing rows; the bulk error -24381 is then
        // ignored, so failed rows are dropped.
        script.append("               PRAGMA EXCEPTION_INIT(dml_error, -24381);\n"); 
        script.append("            BEGIN\n");     
        // The forall runs from 1 to the group's max row count.
        script.append("              forall rec IN 1 .. " + maxRowsName + " SAVE EXCEPTIONS\n");
          
          script.append("                execute immediate sqlstmt using " + recArgsText.toString() + ";\n");    
        script.append("            EXCEPTION\n");    
        script.append("            WHEN dml_error THEN\n");    
        script.append("                NULL;\n");    
        script.append("            END;\n");  
        script.append("           end if;\n");
      }
      // Continues the chain so non-compound ids fall to the "elsif id != 0" branch.
      script.append("     els");
    }     
    // Without compound masking this is a plain if; ids of 0 or null insert nothing.
    script.append("if id != 0 then\n");
            // Example: id 7 and column 1 build 'insert into MGMT_DM_ST_7 (scol1) values
            // (RTRIM(pkg.get_data(:1)))'.
            script.append("       sqlstmt := 'insert into MGMT_DM_ST_' || id || ' (scol' ||  g_staging_t(i).column_id|| ') values (RTRIM(" +
                       m_ratPkgName + ".get_data(:1)))' ;\n");
            script.append("   DECLARE\n");    
            script.append("       dml_error   EXCEPTION;\n");   
            script.append("       PRAGMA EXCEPTION_INIT(dml_error, -24381);\n");      
            script.append("   BEGIN\n");     
            script.append("        forall rec in 1 .. g_staging_t(i).orig_value.count SAVE EXCEPTIONS\n");   
            script.append("           execute immediate sqlstmt using g_staging_t(i).orig_value(rec);\n");   
    script.append("   EXCEPTION\n");   
    script.append("      WHEN dml_error THEN\n");    
    script.append("          NULL;\n");
    script.append("   END;\n");
    
    // gather optimizer statistics on the staging table
    if (getRegenerateCBOStats())
    {
      // Statistics regeneration also gathers staging-table statistics after each insert.
      String gatherStagingStats = "       execute immediate 'begin DBMS_STATS.GATHER_TABLE_STATS(NULL,''MGMT_DM_ST_' || "
        + "id || ''',estimate_percent=>DBMS_STATS.AUTO_SAMPLE_SIZE";
 
      if (getParallelExecution())
      {
        int degree = getParallelDegree();

        // A positive degree is used as given; otherwise the statistics default degree is used.
        if (degree != -1 && degree > 0)
        {
          gatherStagingStats += ", degree=>" +
            degree;
        }
        else
        {
          gatherStagingStats += ", degree=> DBMS_STATS.DEFAULT_DEGREE";
        }
      }

      // The generated statement is a quoted anonymous block run with execute immediate.
      gatherStagingStats += "); end; ';\n";

      script.append(gatherStagingStats);
    }
    script.append("end if;\n");
    script.append("end loop;\n");
    // Commits after each flush, then restores the empty staging layout.
    script.append("commit;\n");
    // Reinitialize the staging table.
    script.append("g_staging_t := g_empty_staging_t;\n");
    script.append("end;\n");
    // Ends the package body and adds the SQL*Plus "/" terminator.
    script.append("END " + m_ratPkgName + ";\n");
    script.append("/\n");
    script.append("\n");
    return script;
  }

  
  String getValuesForFixedFormats (TREngSSColumn ssCol) 
	throws CMUtilAssertionException
  {
    String maskValue = null;
    
    // The last matching FS, FN or DM entry across all rules wins; null is returned when there is
    // none.
    TREngColumnRule rules[] = ssCol.getRules ();
    for (int i = 0; i < rules.length; i++)
    {
      // Go through all the rules of this column
      TREngRuleEntry[] entries = rules[i].getEntries ();
      for (int j = 0; j < entries.length; j++)
      {
        // Go through all the entries of this rule

        String ruleType = entries[j].m_ruleType;

        // If rule is FS, set the value that gets used while populating
        // the mapping table
        if (ruleType.equals ("FS"))
        {
          // FS: fixed string value.
          maskValue = entries[j].m_fixedString;
        }
		else if (ruleType.equals ("FN"))
		{
		  // FN: fixed number rendered as text.
		  maskValue = String.valueOf(entries[j].m_fixedNumber);
		}
		else if (ruleType.equals ("DM")) {
			// DM requires this object to be a TREngMaskScriptGenerator; the result is a SELECT run
			// later with bind :1.
			maskValue = "select "+ ((TREngMaskScriptGenerator)this).getDMSQLString (":1", entries[j], true, true)+" from dual";
		}
      }
    }

    return maskValue; 
  }


 /**
  * Stops at the first entry whose rule type equals the format; false if none does.
  */
 boolean hasFormat( TREngSSColumn ssCol, String format)
  {
    TREngColumnRule rules[] = ssCol.getRules ();
    for (int i = 0; i < rules.length; i++)
    {
      // Go through all the rules of this column
      TREngRuleEntry[] entries = rules[i].getEntries ();
      for (int j = 0; j < entries.length; j++)
      {
        // Go through all the entries of this rule

        String ruleType = entries[j].m_ruleType;

        // Stop at the first entry of the requested format
        if (ruleType.equals (format))
        {
          return true;
        }
      }
    }

    return false;
  }


  /*
   * Generate SQL to drop staging tables with Postlude of the Script.
   * @param script contains a reference to the Turbo Reorg script
   * @return nothing
   * @exception TRDBAccessException
   */
  void genStagingTableDropScript (TRScript script) throws TRDBAccessException
  {
    // get the mapping table columns list. Note that the staging table name and
    // map table name generated is same because they share the same naming convention
    HashSet maskColList = m_script.getMapTableColumns ();

	// if no masking is involved we do not know which staging tables should
	// be dropped so assume that none should be
	if (m_script.getTableWithMask () && maskColList!= null) {
		// Nothing is dropped unless the script is marked for masking and mapping ids exist; the
		// list comes from m_script, not the parameter.
		Iterator colEnum = maskColList.iterator ();
		while (colEnum.hasNext ())
		{
		  StringBuffer buffer = new StringBuffer (100);
		  String col = (String) colEnum.next ();

		  // Drop relevant staging table
		  buffer.append ("DROP TABLE \"");
		  // Staging tables share the mapping-table id, e.g. id 5 gives "MGMT_DM_ST_5", with the
		  // name quoted.
		  buffer.append ("MGMT_DM_ST_" + col);
		  buffer.append ("\"");
		  if (is100orLater())
		  {
			  // PURGE is added on 10.0 or later so the table skips the recycle bin.
			  buffer.append (" PURGE"); // 100 and up
		  }

		  // Write out the step
		  script.startStep ();
		  // Each drop is its own step with flag 16.
		  script.stepBody ("SQL", buffer.toString (), 16, null);
		  script.finishStep ();
		}
	}
  }


  /*
   * Generate RAT Init related calls
   * @param script contains a reference to the Turbo Reorg script
   * @return nothing
   * @exception TRDBAccessException
   */
  void genRATInitCalls (TRScript script) throws TRDBAccessException
  {


  // Create init_rat  
  script.startStep ();
  // init_rat runs when either workload or SQL tuning set masking is on (RAT_OR_STS_TRUE).
  script.stepBody ("RAT_OR_STS_TRUE","BEGIN \n " + m_ratPkgName + ".init_rat();\n END;\n",0,null );
  script.finishStep ();
  
  // Extract the captured workload data
  script.startStep ();
  // Extracts captured workload data into the directory object named by mgmt$mask_util.
  script.stepBody ("RAT_TRUE","BEGIN \n DBMS_RAT_MASK.dbr_extract_data(mgmt$mask_util.get_dir_obj, "+getScriptId()+"); \n  END;\n",0,null );
  script.finishStep ();

  // Extract the SQL tuning set data
  script.startStep ();
  // Extracts SQL tuning set data for the same script id.
  script.stepBody ("STS_TRUE","BEGIN \n DBMS_RAT_MASK.spa_extract_data("+getScriptId()+"); \n  END;\n",0,null );
  script.finishStep ();

}



  /**
   * Figures out the current users default temporary tablespace and user name.
   * 
   */

protected String[] getUsersTempTbspInfo() throws TRDBAccessException
{
// Returns {temporary tablespace, user name} of the connected user; both stay null when no row is
// returned.
TRDBResultSet rs = null;
TRDBStatement stmt = null;
    String[] userTbsInfo = new String[2];
    
    try
    {
         // user_users describes only the connected user, so at most one row is expected.
         stmt = m_targetDBAccess.createStatement("select u.TEMPORARY_TABLESPACE , u.username from user_users u  ");
        
         rs = m_targetDBAccess.executeQuery(stmt);

        if (rs.next())
        {
            userTbsInfo[0] = rs.getString(1);
            userTbsInfo[1] = rs.getString(2);
        }
    }
    catch (TRDBAccessException se)
    {
        s_log.error((Throwable) se, se);

        if (se.getExceptionType() == 1)
        {
            // log this error to the log file
            if (s_log.isEnabledFor (Priority.INFO))
            {
                s_log.info ("collectCommentInfo: " + se.getReason() + " : " + se.getSQLStatement());
            }
        }

        // Rethrown after logging; the caller gets no partial result.
        throw (se);
    }
   finally
  {
	if (stmt != null)
	  stmt.close ();

	if (rs != null)
	  rs.close ();
  }

  return userTbsInfo;

}


/**
 * Figures out the storage defaults of the current user's default tablespace,
 * or of m_tbsName when it is set.
 * 
 */

protected void populateDependRowInDefaultTS(String userName)
  throws TRDBAccessException
{

	// Builds m_drDefaultTS from the storage defaults of m_tbsName or of the user's default
	// tablespace; it stays null if nothing matches.
	TRDBStatement stmt = null;
    TRDBResultSet rs = null;
    
    try
    {
		// An explicit tablespace name selects by name; otherwise the user's default tablespace is
		// used.
		if (! m_tbsName.equals(""))
        {
    		  stmt =
    			m_targetDBAccess
    			  .createStatement(
                      "select  ts.NAME tablespace_name , "
                      + "ts.blocksize/1024 tbsp_block_size ,"
                      + "ts.DFLMINLEN tbsp_min_ext_len,"
                      + "10 default_pctfree , "
                      + "1 default_initrans ,"
                      + "ts.DFLINIT initial_extent,"
                      + "ts.DFLINCR next_extent,"
                      + "ts.DFLEXTPCT pct_increase ,"
                      + "ts.DFLMINEXT min_extent, "
                      + "ts.DFLMAXEXT max_extent,"
                      + "2 logging "
                     + "from sys.ts$ ts "
                     + " where ts.NAME = ? ");
	    	
			// The tablespace name is bound, not concatenated.
			stmt.bindParameter (m_tbsName);
        }
         else
         {
        // The extra temporary-tablespace and user columns are read only in the first 10 positions.
        stmt = m_targetDBAccess.createStatement("select  ts.NAME tablespace_name , "
           + "ts.blocksize/1024 tbsp_block_size ,"
           + "ts.DFLMINLEN tbsp_min_ext_len,"
           + "10 default_pctfree , "
           + "1 default_initrans ,"
           + "ts.DFLINIT initial_extent,"
           + "ts.DFLINCR next_extent,"
           + "ts.DFLEXTPCT pct_increase ,"
           + "ts.DFLMINEXT min_extent, "
           + "ts.DFLMAXEXT max_extent,"
           + "2 logging , "
                + "u.TEMPORARY_TABLESPACE , u.username "
           + "from sys.ts$ ts , user_users u "
           + "  where  u.default_tablespace = ts.NAME  ");
         }

         rs = m_targetDBAccess.executeQuery(stmt);    

        if (rs.next())
        {
                // Example row: block size 8192 gives 8, pctfree 10, initrans 1, logging 2,
                // analyzed true, named "MGMT_DM_TT_" under userName.
                m_drDefaultTS = new TREngDependRow(13, userName, "MGMT_DM_TT_",
                  1, null, null, false, rs.getString(1),
                  rs.getInt(2), rs.getInt(3),
                  rs.getInt(4), rs.getInt(5),
                  rs.getInt(6), rs.getInt(7),
                  rs.getInt(8), rs.getInt(9),
                  rs.getInt(10), true,
                  0, 0L, 2, false);        
        }
    }
    catch (TRDBAccessException se)
    {
        s_log.error((Throwable) se, se);

        if (se.getExceptionType() == 1)
        {
            // log this error to the log file
            if (s_log.isEnabledFor (Priority.INFO))
            {
                s_log.info ("collectCommentInfo: " + se.getReason() + " : " + se.getSQLStatement());
            }
        }

        throw (se);
    }
    finally
    {
    	if (stmt != null)
    	  stmt.close ();

    	if (rs != null)
    	  rs.close ();
    }

}



  /**
   * Calls the FP module to figure out the estimated space required in the temporary tablespace with 
   * the current biggest table under reorg. This is to make sure the temp tablespace has enough space
   * for reorg operation.
   * 
   */
protected void estimateSpaceReqInTemp( String tempTS) throws TRDBAccessException {
	// Copies the biggest masked table's row with the row count doubled, to estimate how much
	// sorting the masking needs. The field must be set before this is called.
	TREngDependRow twiceDr = new TREngDependRow(13, m_biggestTableMasked.getDepSchema(),
				m_biggestTableMasked.getDepName(), m_biggestTableMasked.getStorageType(),
				m_biggestTableMasked.getPartitionName(), m_biggestTableMasked.getLOBColName(),
				m_biggestTableMasked.getIsUserSpecified(), m_biggestTableMasked.getTablespace(),
				m_biggestTableMasked.getTbspBlockSize(), m_biggestTableMasked.getTbspMinExtLen(),
				m_biggestTableMasked.getPctFree(), m_biggestTableMasked.getIniTrans(),
				m_biggestTableMasked.getInitialExtent(), m_biggestTableMasked.getNextExtent(),
				m_biggestTableMasked.getPctIncrease(), m_biggestTableMasked.getMinExtents(),
				m_biggestTableMasked.getMaxExtents(), m_biggestTableMasked.isAnalyzed(),
				m_biggestTableMasked.getAvgRowLen(), 2L*m_biggestTableMasked.getNumRows(),
				m_biggestTableMasked.getLogging(), m_biggestTableMasked.isIOT());
		
	// Example: 1,000 rows of 200 bytes are logged as numRows=2000 RowLen=200.
	s_log.info("Failure Prediction fitObjectInTS: " + m_biggestTableMasked.getDepSchema() 
				+ "." + m_biggestTableMasked.getDepName() 
		+ " numRows=" + (2L*m_biggestTableMasked.getNumRows()) + " RowLen=" + m_biggestTableMasked.getAvgRowLen() );


	// we will always get a temporary tablespace but in 100 and above database it may be a tablespace group, which
	// in that case we need to figure out which tablespace actually gets the work
	if ( is100orLater())
	  {
	
	    PreparedStatement stmt = null;
	    ResultSet rs = null;
	 
	    boolean group = false;
    
	    try
	    {
		// On 10.0 or later the temporary name may be a tablespace group.
		stmt =
		    m_targetDBAccess.getSession()
			.prepareStatement(" select tablespace_name from dba_tablespace_groups where group_name = "
			+ "? ");

		stmt.setString (1, tempTS);

		// execute the selectstmt 
		rs = stmt.executeQuery();

		// fit the object in each tablespace of the group
		while (rs.next()) {
		    // For a group, the doubled table is fitted into each member tablespace.
		    group =true;
			getFPObject()
				    .fitObjectInTS(rs.getString(1),  m_biggestTableMasked.getDepSchema(), twiceDr,
					    m_biggestTableSO);
		    }
		// No group rows means a plain tablespace, which is tested directly.
		if (!group ) {
			getFPObject()
				    .fitObjectInTS(tempTS,  m_biggestTableMasked.getDepSchema(), twiceDr,
					    m_biggestTableSO);
		}
	    } catch(SQLException se)
	    {
		TRDBAccess.throwAccessException(se);
	    } 
		finally
	    {
		try
		{
		    if (rs != null)
		    {
			rs.close();
		    }
		// Its important to close the statement to create the next
		// statement.
		// Otherwise we will end up with too many open cursors.
		   if (stmt != null)
		    {
			stmt.close();
		    }
		}
		catch(SQLException e)
		{
		    e.printStackTrace();
		}
	    }		
	}
	else
	{
		// Before 10.0 the named tablespace is tested directly.
		getFPObject().fitObjectInTS(tempTS, m_biggestTableMasked.getDepSchema(), twiceDr,
                m_biggestTableSO);
	}

	
}


  /**
   * Generate the script for this turbo reorg operation.
   * This method assumes that the work items have already been defined correctly.
   * Steps need to be allocated a unique step identifier, error policy, and precursors.
   *
   */
  protected void generateScript(String scratchTS) throws TRDBAccessException,
      oracle.sysman.emo.trb.adap.TRDBObjectException, CMUtilAssertionException
  {
    // Inline masking uses its own shorter sequence and returns.
    if (isInlineMask ())
    {
        generateInlineMaskScript(scratchTS);
        return;
    }
    // start saving the statements for the script
    m_script.startSaveScript ();

    long stepStart = System.currentTimeMillis();
    
    // generate the prologue for this script.
    generateScriptPrelude ();
    // Each phase is followed by a stop check; a stop skips the rest, including finishSaveScript.
    if (isCancelled())
      return;
    
    long stepEnd = System.currentTimeMillis();
    showElapsedTime (stepStart, stepEnd, "  generateScriptPrelude()");

    stepStart = stepEnd;

    // generate table mapping scripts if we are masking in place
    if (isMaskInPlace ())
    {
      // Substring positions are computed before any mapping or staging tables are generated.
      genDMSubstrBeginPos (m_reorgTableItems);

      // The SPA pre-mask steps must come before masking so the pre-mask execution sees unmasked
      // data.
      if (isSPASupported())
      genSPATrialPreMask (m_script);
      
      // Staging tables and RAT init steps come before the mapping tables.
      if (isWorkloadMasking() )
      {
	  	// Create staging tables
        genStagingTablesForObjects (m_reorgTableItems);
        genRATInitCalls(m_script);
      }

      String tempTS = null;
      // Failure prediction reads the temporary tablespace and default storage before mapping
      // tables are generated.
      if(getFailurePrediction())
      {
    	  String userTbsInfo [] = null;
    	  userTbsInfo = getUsersTempTbspInfo();
    	  tempTS = userTbsInfo[0];
    	  // Sets m_drDefaultTS for getDefaultTSRow.
    	  populateDependRowInDefaultTS(userTbsInfo[1]);
      }	
      // Create map tables for mapping values
      genMappingTablesForParentObjects (m_reorgTableItems);

      // Estimates temp space only when the biggest table's size passes the limit. Example:
      // 100-byte rows times 200 rows = 20,000 > 10,000, so it runs.
      if(getFailurePrediction() && m_biggestTableMasked!= null 
      	  && (m_biggestTableMasked.getAvgRowLen()*m_biggestTableMasked.getNumRows()) > s_tableLimitPGA 
      	  && tempTS != null )
      	  {
      		estimateSpaceReqInTemp(tempTS);
      	  }
      stepEnd = System.currentTimeMillis();
      showElapsedTime (stepStart, stepEnd, "  genMappingTablesForObjects()");

      stepStart = stepEnd;

    }

    // Left steps come after all masking preparation.
    if (isCancelled())
      return;
    
    // generate the normal reorg steps
    genLeftScriptForStoredObjects (scratchTS);
    stepEnd = System.currentTimeMillis();
    showElapsedTime (stepStart, stepEnd, "  genLeftScriptForStoredObjects()");

    stepStart = stepEnd;

    if (isCancelled())
      return;
    
    // generate any steps which should be inserted into the script
    // after reorg steps which exchange the segments
    generateScriptInterlude (m_script);

    if (isCancelled())
      return;
    
    // generate the reorganize and compile scratch table steps
    genRightScriptForStoredObjects (scratchTS);

    stepEnd = System.currentTimeMillis();
    showElapsedTime (stepStart, stepEnd, "  genRightScriptForStoredObjects()");

    stepStart = stepEnd;

    // The stop flag is checked twice in a row here; the second check has no effect.
    if (isCancelled())
      return;

    if (isCancelled())
      return;

    // generate the workload and SPA masking calls
 if (isMaskInPlace ())
  {
	// RAT and SPA post-mask steps run after the right pass and before the postlude.
	if (isWorkloadMasking() ) {
   		genRATInvokeCalls(m_script);
	}
	if (isSPASupported()) {
	    genSPATrialPostMask (m_script); 
	}
  }

    if (isCancelled())
      return;
    
    // generate the postlude for this script.
    generateScriptPostlude (m_script);

    stepEnd = System.currentTimeMillis();
    showElapsedTime (stepStart, stepEnd, "  generateScriptPostlude()");

    stepStart = stepEnd;
    
    // The failure-prediction summary is written after the postlude steps.
    if (isCancelled())
      return;
    
    // write FP objects summary to the script
    m_fpObject.logFailurePredictionSummary (isMaskInPlace ());

    stepEnd = System.currentTimeMillis();
    showElapsedTime (stepStart, stepEnd, "  m_fpObject.logFailurePredictionSummary()");

    stepStart = stepEnd;

    if (isCancelled())
      return;

    // check config for external procedures on the entire source list
    if (!isMaskInPlace ())
    {
      // The external-procedure check runs only when not masking.
      checkExtProcConfig ();

      stepEnd = System.currentTimeMillis();
      showElapsedTime (stepStart, stepEnd, "  checkExtProcConfig()");

      stepStart = stepEnd;
    }

    // generate the header for this script.
    generateScriptHeader ();

    stepEnd = System.currentTimeMillis();
    showElapsedTime (stepStart, stepEnd, "  generateScriptHeader()");

    stepStart = stepEnd;

    // finishSaveScript is reached only when no stop occurred.
    if (isCancelled())
      return;
    
    // save the script text
   m_script.finishSaveScript ();

    stepEnd = System.currentTimeMillis();
    showElapsedTime (stepStart, stepEnd, "  m_script.finishSaveScript()");

    stepStart = stepEnd;
  }

  
  
  /**
   * Generate an inline mask for this turbo reorg operation.
   * No preparation steps other than any needed to mask.
   * No reorg steps.
   *
   * @return none
   */
  protected void generateInlineMaskScript(String scratchTS) throws TRDBAccessException,
      oracle.sysman.emo.trb.adap.TRDBObjectException, CMUtilAssertionException
  {
    // start saving the statements for the script
    m_script.startSaveScript ();

    // generate the prologue for this script.
    generateScriptPrelude ();

 
      // generate table mapping scripts if we are masking in place

      genDMSubstrBeginPos (m_reorgTableItems);

	// Same preparation as the masking path without the left or right passes, staging tables or
	// RAT/SPA steps.
	String tempTS = null;
      // Failure prediction again gathers temporary tablespace and default storage before mapping
      // tables.
      if(getFailurePrediction())
      {
    	  String userTbsInfo [] = null;
    	  userTbsInfo = getUsersTempTbspInfo();
    	  tempTS = userTbsInfo[0];
    	  populateDependRowInDefaultTS(userTbsInfo[1]);
      }
 	// Create map tables for mapping values
      genMappingTablesForParentObjects (m_reorgTableItems);
      // Same size threshold as the full path.
      if(getFailurePrediction() && m_biggestTableMasked!= null 
      	  && (m_biggestTableMasked.getAvgRowLen()*m_biggestTableMasked.getNumRows()) > s_tableLimitPGA 
      	  && tempTS != null )
      	  {
      		estimateSpaceReqInTemp(tempTS);
      	  }


    // generate the postlude and write FP objects summary to the script
    generateScriptPostlude (m_script);
    // Passes the inline flag where the full path passes the mask-in-place flag.
    m_fpObject.logFailurePredictionSummary (isInlineMask ());

    // write the script header.
    generateScriptHeader ();
    
        // save the script text
    m_script.finishSaveScript ();


  }


  /**
   * Generate the Script Prelude
   * @return nothing
   */
  protected void generateScriptPrelude () throws TRDBAccessException, TRDBObjectException,
      CMUtilAssertionException
  {

    // set the session parameters in one ALTER SESSION step
    if (m_sessParams !=null && m_sessParams.size() >0 ){
    	// All parameters go into one ALTER SESSION statement. Example: two parameters give "ALTER
    	// SESSION SET a=1 b=2 ".
    	String asSQL = "ALTER SESSION SET ";
    	Enumeration pEnum  = m_sessParams.elements();
    	while (pEnum.hasMoreElements() ) {
    		TREngSessionParameter sp = (TREngSessionParameter)pEnum.nextElement();
    		asSQL +=sp.toString()+" ";
    	}
    // This is the first step of the script.
    m_script.putStep (asSQL);
    }

    if ( isMaskInPlace() && !isInlineMask()) {
        // Masking without logging while flashback is on is logged as a warning (0003).
        if (getFlashbackOn() && getNologging()) {
          getImpactLog ().logImpact ("0008", "0003" ,new CMUtilComment("5022"), new CMUtilComment("5023"),
                                     20, "");
        }
	}

  }



  /**
   * Create the left or first half of the script.  This phase of the script runs
   * on the source DB and actually creates and populates secondary objects
   * in their final form as they will appear in the live system.
   *
   * @param scratchTS scratch tablespace for the reorg
   *
   * @return none
   */
  private void genLeftScriptForStoredObjects (String scratchTS) throws TRDBAccessException,
      oracle.sysman.emo.trb.adap.TRDBObjectException, CMUtilAssertionException
  {

	// generate the clusters
    m_lastClusterWI = genLeftScriptForObjects (m_reorgClusterItems, scratchTS);
    // Clusters first; the last cluster item is stored but not used by the right pass.
    if (isCancelled())
      return;

    // generate indexes
    m_lastIndexWI = genLeftScriptForObjects (m_reorgIndexItems, scratchTS);
    if (isCancelled())
      return;


    // generate reorg steps for regular tables.  If we are masking in place
    // then we need to capture the order of the tables - since the
    // right side or second half of the script must be in the exact reverse
    // order
    if (isMaskInPlace ()) {
    	// During masking, tables follow m_maskingObjects so the right pass can reverse their
    	// order.
    	m_lastTableWI = genLeftScriptForObjectsInOrder (m_reorgTableItems, scratchTS);
    }
    else {	
    	// Otherwise tables follow btree order.
    	m_lastTableWI = genLeftScriptForObjects (m_reorgTableItems, scratchTS);
    }


 
   }



  /**
   * Generate and steps for this turbo reorg operation which need to appear
   * in the script after secondary objects have had their segments exchanged
   * but before additional left script steps are generated and left script
   * execution is started.
   *
   * @return none
   */
  protected void generateScriptInterlude (TRScript script) throws
      oracle.sysman.emo.trb.adap.TRDBObjectException, TRDBAccessException,
      CMUtilAssertionException
  {

  }


  /**
   * Create the right or second half of the script for the tables and
   * indexes, starting from the last work item of the left half.
   *
   * @param scratchTS scratch tablespace for the reorg
   *
   * @return none
   *
   */

  private void genRightScriptForStoredObjects (String scratchTS) throws TRDBAccessException,
      oracle.sysman.emo.trb.adap.TRDBObjectException, CMUtilAssertionException
  {

    // generate reorg steps for regular tables, either the original already
    // ordered or the captured order
    genRightScriptForObjects (m_lastTableWI, scratchTS);
    // Tables are walked back before indexes; clusters have no right pass here.
    if (isCancelled())
      return;

    // generate indexes
    genRightScriptForObjects (m_lastIndexWI, scratchTS);
    if (isCancelled())
      return;

  }


  /**
   * Generate script steps that create the SQL analysis task and run it
   * before masking.
   */
  protected void genSPATrialPreMask (TRScript script) throws TRDBAccessException
  {
    // Create analysis task
	script.startStep ();
	// Creates the SPA analysis task from the SQL tuning set and stores its name through
	// mgmt$mask_util.
	String sql =
	  "BEGIN mgmt$mask_util.set_task_name (DBMS_SQLPA.create_analysis_task(sqlset_name=>mgmt$mask_util.get_sts_name "
        + ",task_name=>mgmt$mask_util.get_task_name "
        + ", sqlset_owner=>mgmt$mask_util.get_sts_owner)); END; \n";
	script.stepBody ("SPATRIAL_TRUE", sql, 0, null);
	script.finishStep ();

    // Execute pretask
	script.startStep ();
	// The pre-mask execution name includes the RAT package name so runs stay distinct.
	sql =
	  "BEGIN DBMS_SQLPA.execute_analysis_task(task_name => mgmt$mask_util.get_task_name"
        + ", execution_type  => 'explain plan'"
        + ", execution_name  => 'pre-mask_" + m_ratPkgName + "'); END; \n";
	script.stepBody ("SPATRIAL_TRUE", sql, 0, null);
	script.finishStep ();
  }


  /**
   * Generate script list for post-population and report generation of sql tuning task.
   * Also cleanup orphaned bind stats from original schema.
   */
  protected void genSPATrialPostMask (TRScript script) throws TRDBAccessException
  {
    // Execute post-mask task
    script.startStep ();
	// Runs the post-mask explain plan with the same task name.
	String sql =
	  "BEGIN DBMS_SQLPA.execute_analysis_task(task_name => mgmt$mask_util.get_task_name"
        + ", execution_type  => 'explain plan'"
        + ", execution_name  => 'post-mask_" + m_ratPkgName + "'); END; \n";
		script.stepBody ("SPATRIAL_TRUE", sql, 0, null);
	script.finishStep ();

    // Compare pre-mask and post-mask executions
	script.startStep ();
	// The compare execution contrasts the pre- and post-mask runs.
	sql =
	  "BEGIN DBMS_SQLPA.execute_analysis_task(task_name => mgmt$mask_util.get_task_name"
        + ", execution_type  => 'compare'"
        + ", execution_name  => 'compare-mask_" + m_ratPkgName + "'); END; \n";
	script.stepBody ("SPATRIAL_TRUE", sql, 0, null);
	script.finishStep ();

    // generate report
    script.startStep ();
	// Produces an HTML report and hands it to create_xml_report.
	sql =
	  "begin mgmt$mask_util.create_xml_report(DBMS_SQLPA.report_analysis_task(task_name => mgmt$mask_util.get_task_name,type => 'html') );  END; \n";
	script.stepBody ("SPATRIAL_TRUE", sql, 0, null);
	script.finishStep ();

    // remove orphaned bind stats
    script.startStep ();

	// Looks up the task id for the current user and removes peeked binds recorded by SPA.
	sql = "declare \n "
        + "l_task_id number ;\n "
        + "begin \n  "
        + "select task_id  into l_task_id from dba_advisor_tasks "
        + "where task_name = mgmt$mask_util.get_task_name "
        + "and owner = user;\n  "
        + " dbms_rat_mask.remove_spa_peeked_binds(l_task_id);\n end; \n";
	script.stepBody ("SPATRIAL_TRUE", sql, 0, null);
	script.finishStep ();
  }


/**
   * Generate RAT  related calls
   * @param script contains a reference to the Turbo Reorg script
   * @return nothing
   * @exception TRDBAccessException
   */
  protected void  genRATInvokeCalls (TRScript script)
        throws TRDBAccessException
  {

	// Mask the SQL tuning set data, persisting the seed first when needed
	script.startStep ();
	// With a seed the step persists it before masking the tuning set and uses flag 64; otherwise
	// flag 0.
	if (needsMaskSeed()) {
    
    // '||arg_hsd||' is emitted as literal text in the step.
    script.stepBody ("STS_TRUE",
		"BEGIN \n" +
		"MGMT$MASK_UTIL.persist_seed('||arg_hsd||') ;\n" +                      
        "DBMS_RAT_MASK.spa_mask_data ("+getScriptId()+");\n END;\n",
        64, null);
	}
	else {
		script.stepBody ("STS_TRUE",
		"BEGIN \n" +
	    "DBMS_RAT_MASK.spa_mask_data ("+getScriptId()+");\n END;\n",0,null);

	}
    script.finishStep ();

	script.startStep ();
    // Masks captured workload files for the script id.
    script.stepBody ("RAT_TRUE","BEGIN \n" +
                     "DBMS_RAT_MASK.dbr_mask_data(mgmt$mask_util.get_dir_obj , "+ getScriptId()+");\n END;\n",0,null);
    script.finishStep ();
    
	// purge binds
	script.startStep ();
    // Purges AWR binds as a plain SQL step, unconditionally.
    script.stepBody ("SQL","BEGIN \n" +
                     "DBMS_RAT_MASK.awr_purge_binds();\n" +
                     "END;\n",0,null);
    script.finishStep ();
    
	script.startStep ();
  // Cleans up the masking state registered for the script id.
  script.stepBody ("RAT_OR_STS_TRUE","BEGIN \n" +
    				"DBMS_RAT_MASK.cleanup_masking("+getScriptId()+"); \n END;\n",0,null);
    script.finishStep ();
	
  }


    protected void generateScriptPostlude(TRScript script)
            throws TRDBAccessException
    {
        if (isMaskInPlace()) {
            // Mapping tables are dropped unless inline masking or preserve-mapping-table is on.
            if ((!(isInlineMask())) && (!(getPreserveMappingTable())))
            {
                dropTempTables();
            }

            // Shared pool flush and checkpoint follow the drops.
            m_script.putStep("alter system flush shared_pool");
            m_script.putStep("alter system checkpoint");
            if (m_recompile)
            {
                // "s" selects the serial recompile; other options use the parallel one.
                if ("s".equals(m_recompileOption))
                {
                    m_script
                            .putStep("BEGIN SYS.UTL_RECOMP.RECOMP_SERIAL(); END;");
                    
                }
                else
                {
                    // -1 calls the parallel recompile without a degree.
                    if (m_recompileParallelDegree == -1)
                        m_script
                                .putStep("BEGIN SYS.UTL_RECOMP.RECOMP_PARALLEL(); END;");
                    else
                        m_script
                                .putStep("BEGIN SYS.UTL_RECOMP.RECOMP_PARALLEL("
                                        + m_recompileParallelDegree + "); END;");
                }
            }
            // random is true when the USE_DBMS_CRYPTO bit (0x10) is clear. This check runs now,
            // against the target, and may log impact entries.
            checkMaskPermissions(m_targetDBAccess, this, getImpactLog(),
                    ((getMaskFlags() & 0x10L) == 0L), m_recompile);
        }
    }


    private void dropTempTables()
            throws TRDBAccessException
    {
        // Without masking or mapping ids nothing is dropped.
        HashSet maskColList = m_script.getMapTableColumns();
        if ((!(m_script.getTableWithMask())) || (maskColList == null)) {
            return;
        }
        String sqlTxt = null;
        boolean is100orLater = is100orLater();

        // Parent mapping tables are dropped by the names registered through addParentMapTblName.
        if (m_reorgPKMapTblCols != null)
        {
            Iterator parentMapTbl = m_reorgPKMapTblCols.iterator();

            while (parentMapTbl.hasNext()) {
                // Example: "DROP TABLE X PURGE" on 10.0 or later; each drop is a separate step
                // with flag 16.
                sqlTxt = "DROP TABLE " + (String)parentMapTbl.next();
                if (is100orLater) sqlTxt = sqlTxt + " PURGE";

                m_script.startStep();
                m_script.stepBody("SQL", sqlTxt, 16, null);
                m_script.finishStep();
            }
        }

        // Staging tables exist only for workload masking.
        if (!(isWorkloadMasking()))
        {
            return;
        }

        Iterator colEnum = maskColList.iterator();
        while (colEnum.hasNext())
        {
            String col = (String)colEnum.next();

            // Example: mapping id 5 drops MGMT_DM_ST_5.
            sqlTxt = "DROP TABLE MGMT_DM_ST_" + col;
            if (is100orLater) sqlTxt = sqlTxt + " PURGE";

            m_script.startStep();
            m_script.stepBody("SQL", sqlTxt, 16, null);
            m_script.finishStep();
        }
    }


    protected void checkExtProcConfig()
            throws TRDBAccessException
    {
        // The external library is needed only to move LONG columns.
        if (!(m_script.getTableWithLong()))
        {
            return;
        }
        StringBuffer buffer;
        String oracleHome = m_script.getOracleHome();
        String oracleLibPath = m_script.getOracleLibPath(oracleHome);
        boolean isUnix = m_script.isUnix();
        try
        {
            buffer = new StringBuffer(500);
            // The library file name depends on the platform reported by the script storage.
            if (isUnix) {
                buffer.append("CREATE OR REPLACE LIBRARY nmuc_utils AS '");
                buffer.append(oracleLibPath);
                buffer.append("libnmuc.so'");
            } else {
                buffer.append("CREATE OR REPLACE LIBRARY nmuc_utils AS '");
                buffer.append(oracleLibPath);
                buffer.append("oranmuc.dll'");
            }

            m_targetDBAccess.executeDDL(buffer.toString());

            buffer.setLength(0);
            // The function name uses the script prefix chosen for masking or reorg.
            buffer.append("CREATE OR REPLACE FUNCTION "
                    + ((TREngScript)m_script)
                            .getTurboEngPrefix(isMaskInPlace())
                    + "_movelongcommand( ");
            buffer.append("dns IN VARCHAR2, user IN VARCHAR2, passwd IN VARCHAR2, ");
            buffer.append("role IN VARCHAR2, selStmt IN VARCHAR2, insStmt IN VARCHAR2, ");
            buffer.append("commitInterval IN BINARY_INTEGER) return BINARY_INTEGER\n");
            buffer.append("  AUTHID CURRENT_USER \n");
            buffer.append("IS\n");
            buffer.append("EXTERNAL\n");
            buffer.append("LANGUAGE C\n");
            buffer.append("  LIBRARY nmuc_utils\n");
            buffer.append("  NAME \"nmuc_movelong\"\n");
            buffer.append("PARAMETERS (dns STRING, user STRING, passwd STRING, ");
            buffer.append("role STRING, selStmt STRING, insStmt STRING, commitInterval INT, RETURN INT);\n");

            m_targetDBAccess.executeDDL(buffer.toString());

            buffer.setLength(0);
            buffer.append("DECLARE ");
            buffer.append("  retval     NUMBER; ");
            buffer.append("BEGIN ");
            // A dummy call checks that the external procedure can actually be reached.
            buffer.append("  retval := " + ((TREngScript)m_script).getTurboEngPrefix(isMaskInPlace()) + "_movelongcommand('', 'dummyuser', '', '', '', '', 0); ");
            buffer.append("END; ");

            m_targetDBAccess.executeDDL(buffer.toString());
        }
        catch (TRDBAccessException dbae)
        {
            // Only type-1 errors are reported; other types return without an entry.
            if (dbae.getExceptionType() != 1) {
                return;
            }
            // Logs an error (0003 severity) for the external procedure setup failure.
            getImpactLog().logImpact("0009", "0003",
                    new CMUtilComment("5016"), new CMUtilComment("5017"),
                    13, "");
            if (s_log.isEnabledFor(Priority.INFO))
                s_log.info("checkExtProcConfig: " + dbae.getReason() + " : "
                        + dbae.getSQLStatement());
        }
    }


    public static boolean checkMaskPermissions(EMConnection conn, Locale loc, boolean random, boolean reCompileAndTestGranted)
            throws TRDBAccessException
    {
        TRDBAccess targetDBAccess = new TRDBAccess(conn);
        // A temporary generator supplies the naming methods the test table needs; its impact log
        // is not used.
        TREngMaskScriptGenerator mg = new TREngMaskScriptGenerator(
                targetDBAccess, loc, "", conn.getUsername(),
                conn.getPassword(), conn.getConnectingRole(), null);
        // With a null impact log, failures here only set the result and write the log.
        return checkMaskPermissions(targetDBAccess, mg, null, random, reCompileAndTestGranted);
    }


    public static TRDBAccessException checkDBMSCryptoPermissions(EMConnection conn) 
    {
        TRDBAccess targetDBAccess = new TRDBAccess(conn);
        TRDBAccessException rc = null;
        StringBuffer buffer = new StringBuffer(500);
        TRDBStatement stmt = null;
        TRDBResultSet rs   = null;
        String cryptoSql = "SELECT dbms_crypto.randombytes(8) FROM dual";
        String sqlText = null;
        try
        {
            // Before 10.0 the crypto check is skipped and null is returned.
            if (!conn.isVersionEqualOrHigher("10.0")) return null;
                       
            // try dbms_crypto.randombytes()
            sqlText = cryptoSql;
            s_log.info("===> checking permission to dbms_crypto...");
            stmt = targetDBAccess.createStatement(sqlText);
            rs = targetDBAccess.executeQuery(stmt);

            // Reading a random value proves execute rights on DBMS_CRYPTO.
            if (rs.next())
            {
                String noParse = rs.getString(1);
                s_log.info("===> DBMS_CRYPTO execute granted");
            }
        } catch (TRDBAccessException dbae) {
            rc = dbae;
        }
        finally
        {
            try
            {
                if (rs != null) rs.close();
                if (stmt != null) stmt.close();
            } catch (TRDBAccessException dbae) {
                rc = dbae;
            }
        }
        // Null means success or skipped; otherwise the first or cleanup failure is returned.
        return rc;
    }

    
    
    protected static boolean checkMaskPermissions(TRDBAccess targetDBAccess,
            TREngTurboReorg re, TRImpactLog ir, boolean random, boolean reCompileAndTestGranted)
            throws TRDBAccessException
    {
        boolean status = false;
        TRDBStatement stmt = null;
        TRDBCallableStatement cstmt = null;
        TRDBResultSet rs = null;
        String cryptoSql = "SELECT dbms_crypto.randombytes(8) FROM dual";
        String testTab = "MGMT$DM_PERMIS_TEST";
        
        // The name is put through getInterimObjectName, then a second work item gives the drop
        // text for that name.
        TREngTableWorkItem wi = new TREngTableWorkItem(re, "", testTab);
        testTab = wi.getInterimObjectName();
        wi = new TREngTableWorkItem(re, "", testTab);
        String dropText = wi.getDropText(testTab, false);
        String sqlText = null;
        
        String recompSql = "begin sys.utl_recomp.recomp_serial('zxcvbnm'); end;";

       
        try
        {
            // try dbms_crypto.randombytes()
            TRDBAccessException rc = checkDBMSCryptoPermissions(targetDBAccess.getSession());
            // A crypto failure goes to the outer catch, which reports it and leaves status false.
            if (rc != null) throw rc;
            
            // Drops any leftover test table first; failure here is ignored.
            try { targetDBAccess.executeDDL(dropText); }
            catch (TRDBAccessException dbae) {
                // the test table may not exist yet
            }

            // Creating and dropping a table and a checkpoint test the privileges the masking
            // script needs.
            sqlText = "CREATE TABLE " + testTab + " AS select * from dual";

            targetDBAccess.executeDDL(sqlText);

            sqlText = dropText;
            targetDBAccess.executeDDL(sqlText);

            sqlText = "ALTER SYSTEM CHECKPOINT";
            targetDBAccess.executeDDL(sqlText);

            // Basic permissions are confirmed; the recompile test may still set this back to
            // false.
            status = true;
            
            if (reCompileAndTestGranted)
            {
                try
                {
                    // try sys.utl_recomp.recomp_serial()  
                    
                    sqlText = recompSql;
                    // Calls the serial recompile with a fixed argument to test execute rights.
                    cstmt = targetDBAccess.createCallableStatement(sqlText);
                    targetDBAccess.execute(cstmt);
                }
                catch (TRDBAccessException ie)
                {
                    // on PLS-00201 report the recompile problem and return false
                    // instead of failing; any other error is rethrown
                    
                    if (ie.toString().contains("PLS-00201")) 
                    {
                        // A PLS-00201 error sets status false and, with an impact log, records
                        // entry 5026/5027.
                        status = false;
                        if (ir != null)
                        {
                            ir.logImpact("0009",
                                "0003",
                                new CMUtilComment("5026"),
                                new CMUtilComment("5027"),
                                16,
                                targetDBAccess.getSession().getUsername()
                                );
                        }    
                    }
                    else
                    {
                        // Other errors go to the outer catch, which logs them; status keeps its
                        // current value.
                        throw ie;
                    }
                }
            }
        } catch (TRDBAccessException dbae) {
            // Type-1 errors with an impact log record entry 5024/5025.
            s_log.error("SQLException when running SQL: " + sqlText, dbae);
            if (dbae.getExceptionType() == 1)
            {
                
                if (ir != null)
                {
                    ir.logImpact("0009",
                        "0003",
                        new CMUtilComment("5024"),
                        new CMUtilComment("5025"),
                        13,
                        ""
                        );
                }
                if (s_log.isEnabledFor(Priority.INFO))
                    s_log.info("checkMaskPermissions: " + dbae.getReason() + " : "
                        + dbae.getSQLStatement());
            }
        } finally {
            try {
                // The test table is dropped again in all cases; failure is ignored.
                targetDBAccess.executeDDL(dropText); }
            catch (TRDBAccessException dbae) {
                // the test table may already be gone
            }

            if (rs != null) rs.close();
            if (stmt != null) stmt.close();
            if (cstmt != null) cstmt.close();
        }

        return status;
    }


    protected void generateScriptHeader()
            throws TRDBAccessException
    {
        // Captures end time on the target before writing the header.
        this.m_scriptEnd = getSYSDATE();
        // Only levels above 1 add status text; levels 4, 5 and 7 get only the closing comments.
        if (this.m_mostSevereErrorLevel > 1)
        {
            switch (this.m_mostSevereErrorLevel)
            {
            case 2:
                m_script.putCommentScript(new CMUtilComment("6018"));
                break;
            case 3:
                m_script.putCommentScript(new CMUtilComment("6016"));
                m_script.putCommentScript(new CMUtilComment("6017"));
                break;
            // Level 6 also marks the script as having a generation error.
            case 6:
                m_script.setScriptGenError(true);
                this.m_script.putCommentScript(new CMUtilComment("6014"));
                this.m_script.putCommentScript(new CMUtilComment("6015"));
            }

            // These comments follow every level above 1.
            m_script.putCommentScript(new CMUtilComment("6019"));
            m_script.putCommentScript(new CMUtilComment("0006"));

        }

        // The target name and start time are always written.
        m_script.putCommentScript(new CMUtilComment("6020", this.m_targetName));
        m_script.putCommentScript(new CMUtilComment("6021", this.m_scriptStart));
    }


    private void genDMSubstrBeginPos(CMUtilBtree objs)
            throws CMUtilAssertionException, TRDBObjectException
    {
        CMUtilBtreeEnum wiEnum = objs.elements();
        CMUtilBtreeElement bte = null;

        while ((bte = wiEnum.nextElement()) != null)
        {
            

            if (isCancelled()) return;
            
            TREngTableWorkItem wi = (TREngTableWorkItem) bte.getValue();

            Vector maskColList = wi.getMapMaskColList();

            // Only top-level table items with a mapping mask list are processed.
            if ((!(wi.isTopLevelObject())) || (maskColList == null)) continue;
            wi.genDMSubstrBeginPos(maskColList);
        }
    }


    private void genMappingTablesForParentObjects(CMUtilBtree objs)
            throws TRDBAccessException, TRDBObjectException,
            CMUtilAssertionException
    {
        CMUtilBtreeEnum wiEnum = objs.elements();
        CMUtilBtreeElement bte = null;

        while ((bte = wiEnum.nextElement()) != null)
        {
            

            if (isCancelled()) return;
            
            TREngTableWorkItem wi = (TREngTableWorkItem) bte.getValue();

            Vector maskColList = wi.getMapMaskColList();

            if ((!(wi.isTopLevelObject())) || (maskColList == null))
            {
                continue;
            }
            // Called with the workload flag and true for each top-level table with a mapping mask
            // list.
            wi.genMappingTables(m_script, maskColList, isWorkloadMasking(), true);
        }
    }


    private void genStagingTablesForObjects(CMUtilBtree objs)
            throws TRDBAccessException, TRDBObjectException,
            CMUtilAssertionException
    {
        CMUtilBtreeEnum wiEnum = objs.elements();
        CMUtilBtreeElement bte = null;

        while ((bte = wiEnum.nextElement()) != null)
        {
            

            if (isCancelled()) return;
            
            TREngTableWorkItem wi = (TREngTableWorkItem) bte.getValue();

            Vector maskColList = wi.getMapMaskColList();

            if ((!(wi.isTopLevelObject())) || (maskColList == null)) continue;
            wi.genStagingTables(m_script, maskColList);
        }
    }


    private TREngWorkItem genLeftScriptForObjects(CMUtilBtree objs,
            String tempTSName) throws TRDBAccessException,
            TRDBObjectException, CMUtilAssertionException
    {
        CMUtilBtreeEnum wiEnum = objs.elements();
        CMUtilBtreeElement bte = null;
        TREngWorkItem prevWI = null;

        int i = 0;
        while ((bte = wiEnum.nextElement()) != null)
        {
            

            if (isCancelled()) return null;
            
            TREngWorkItem wi = (TREngWorkItem) bte.getValue();

            // Every item is chained, including non-top-level ones, so the right pass can walk back
            // through all of them.
            wi.setPreviousWorkItem(prevWI);
            prevWI = wi;

            // Only top-level items emit left steps.
            if ((!(wi.isTopLevelObject())))
            {
                continue;
            }
            wi.genLeft(m_script, tempTSName);
        }

        // The returned tail starts the reverse walk; null means an empty btree or a stop.
        return prevWI;
    }


    private TREngWorkItem genLeftScriptForObjectsInOrder(CMUtilBtree objs,
            String tempTSName) throws TRDBAccessException,
            TRDBObjectException, CMUtilAssertionException
    {
        // Generate the left script in reversed masking order, chaining
        // each work item to the one before it.
        Collections.reverse(m_maskingObjects);
        // The reverse on the line above reorders the shared vector in place, so calling this twice
        // would restore the creation order.
        Enumeration wiEnum = m_maskingObjects.elements();
        TREngWorkItem prevWI = null;
        TREngWorkItemKey key;

        if (s_log.isEnabledFor(Priority.DEBUG))
        {
            s_log.debug("TREngTurboReorg . genLeft in masking order ");
        }

        while (wiEnum.hasMoreElements())
        {
            key = (TREngWorkItemKey) wiEnum.nextElement();

            // Null keys are skipped.
            if (key != null)
            {
                
                if (isCancelled()) return null;
                if (s_log.isEnabledFor(Priority.DEBUG))
                    s_log.debug("Processing Masking Work Item "
                            + key.getSchema() + "." + key.getName());

                // Keys come from findWorkItem, so each should find its table item.
                TREngWorkItem wi = (TREngWorkItem) objs.get(key);

                // The chain follows the reversed order, so the right pass runs in creation order.
                wi.setPreviousWorkItem(prevWI);
                prevWI = wi;

                if (wi.isTopLevelObject())
                {
                    if (s_log.isEnabledFor(Priority.DEBUG))
                        s_log.debug("Gen Left for Masking Work Item "
                                + key.getSchema() + "." + key.getName());

                    wi.genLeft(m_script, tempTSName);
                }
            }
        }

        // Returns the tail of the chain for the right pass.
        return prevWI;
    }


    private void genRightScriptForObjects(TREngWorkItem lastWI,
            String tempTSName) throws TRDBAccessException,
            TRDBObjectException, CMUtilAssertionException
    {
        // Walks from the last item back to the first through the previous-item links.
        for (TREngWorkItem wi = lastWI; wi != null; wi = wi
                .getPreviousWorkItem())
        {
            

            if (isCancelled()) return;
            
            // Non-top-level items are passed over but still link the chain.
            if (!(wi.isTopLevelObject()))
            {
                continue;
            }
            wi.genRight(m_script, tempTSName);
        }
    }


    protected int doDependentIndexes_Mark2()
            throws TRDBAccessException, CMUtilAssertionException,
            TRDBAccessException
    {
        TRDBStatement stmt = null;
        TRDBResultSet rs = null;
        int addedIndexes = 0;
        
        long depIndexStart = System.currentTimeMillis();
        
        long stepStart, stepEnd; stepStart = depIndexStart;

        try
        {
            // Three queries, in order: indexes on non-partitioned tables, indexes on partitioned
            // tables, then (9.0 or later) bitmap join indexes.
            stmt = m_targetDBAccess
                    .createStatement(TREngSQLList
                            .getDepIndexesQuery_NonPartTables(userDlr()));

            rs = m_targetDBAccess.executeQuery(stmt);
            
            stepEnd = System.currentTimeMillis();
            this.showElapsedTime(stepStart, stepEnd, "   Getting dep. idxs on non-ptnd tables (query)");
            stepStart = stepEnd;
            
            // Global index analysis is off for non-partitioned tables.
            addedIndexes = processIndexes(rs, false, false);

            if (isCancelled()) return 0;
            
            stepEnd = System.currentTimeMillis();
            this.showElapsedTime(stepStart, stepEnd, "   Getting dep. idxs on non-ptnd tables (updating WIs)");
            stepStart = stepEnd;
            
            rs.close();
            rs = null;
            // The first statement is closed before the next is prepared.
            stmt.close();

            stmt = m_targetDBAccess
                    .createStatement(TREngSQLList
                            .getDepIndexesQuery_PartTables(userDlr()));

            rs = m_targetDBAccess.executeQuery(stmt);

            stepEnd = System.currentTimeMillis();
            this.showElapsedTime(stepStart, stepEnd, "   Getting dep. idxs on ptnd tables (query)");
            stepStart = stepEnd;        
        
            // Partitioned tables use global index analysis when getUpdGlblIndexesOK allows it.
            addedIndexes += processIndexes(rs, getUpdGlblIndexesOK(), false);

            if (isCancelled()) return 0;
            
            stepEnd = System.currentTimeMillis();
            this.showElapsedTime(stepStart, stepEnd, "   Getting dep. idxs on ptnd tables (updating WIs)");
            stepStart = stepEnd;
            
            // The third query's count is not added to addedIndexes.
            if (is90orLater())
            {
                rs.close();
                rs = null;
                stmt.close();

                stmt = m_targetDBAccess
                        .createStatement(TREngSQLList
                                .getBJIsOnTableSQL(userDlr()));

                rs = m_targetDBAccess.executeQuery(stmt);

                // Marks these indexes as outer-join indexes on their tables.
                processIndexes(rs, false, true);
            }
        }
        catch (TRDBAccessException dbae)
        {
            // Non-type-1 errors are rethrown without logging; type-1 errors are logged, then
            // rethrown.
            if (dbae.getExceptionType() != 1)
            {
                throw dbae;
            }

            if (s_log.isEnabledFor(Priority.INFO))
                s_log.info("doDependentIndexes_Mark2: " + dbae.getReason()
                        + " : " + dbae.getSQLStatement());

            throw dbae;
        } finally {
            if (rs != null) rs.close();
            if (stmt != null) stmt.close();

        }

        return addedIndexes;
    }

  
  ////////////////////////////////////////////////////////////////////////////////////////////
  //                                                                                        //
  //  M E M B E R    M E T H O D S   F O R   P O P U L A T I N G   L I S T S               //
  //                                                                                        //
  ////////////////////////////////////////////////////////////////////////////////////////////

  // Returns the number of indexes added.
  private int processIndexes(TRDBResultSet rs, boolean doGlblIndxAnalysis, boolean bitmapJoinIndexes )
       throws CMUtilAssertionException, TRDBAccessException
  {
    // Save the previous row information to mark where the groups break:
    String prevTableSchema = "";
    // The previous-row markers detect table and index breaks in rows grouped by table and index.
    String prevTableName = "";
    String prevIndexSchema = "";
    String prevIndexName = "";

    // Declare these so they can be used for nesting rows.
    TREngTableWorkItem twi = null;
    // twit is a separate lookup used only to test the reference-partition index.
    TREngTableWorkItem twit = null;  
    TREngIndexWorkItem iwi = null;

    // Count indexes as we add new ones
    int addedIndexes = 0;
    
    // We simply "OR" together all of the individual indexes analysis for a single
    //  table, then set the table's update-global-indexes flag based on that.
    boolean useUpdGlblIndexes = false;

    // Hard coded value for ini_trans.
    int iniTrans = 0;

    // A stop returns 0, discarding the count.
    while (rs.next())
    {
      if (isCancelled())
      {
        return 0;
      }
      // Column positions 1 to 22 follow the dependent-index query.
      String   tableSchema        = rs.getString(1);
      String   tableName          = rs.getString(2);
      String   indexSchema        = rs.getString(3);
      String   indexName          = rs.getString(4);
      String   partitionName      = rs.getString(5);
      int      partitionType      = rs.getInt(6);
      int      storageType        = rs.getInt(7);
      String   tbspName           = rs.getString(8);
      int      tbspBlockSize      = rs.getInt(9);
      int      tbspMinExtLen      = rs.getInt(10);
      int      pctFree            = rs.getInt(11);
      int      initialExtent      = rs.getInt(12);
      int      nextExtent         = rs.getInt(13);
      int      pctIncrease        = rs.getInt(14);
      int      minExtents         = rs.getInt(15);
      int      maxExtents         = rs.getInt(16);
      boolean  isAnalyzed         = rs.getBoolean(17);
      int      stat1              = rs.getInt(18);
      long     stat2              = rs.getLong(19);
      int      onlineReorgType    = rs.getInt(20);
      int      logging            = rs.getInt(21);
      int      degree             = rs.getInt(22);

      // When masking in place, skip the reference partition index of the table.
      if (isMaskInPlace() && indexName != null)
      {
        // Every table in the index rows must already be a table work item.
        twit = (TREngTableWorkItem)(findWorkItem(13,tableSchema, tableName));
        CMUtilAssertionException.assertException(twit != null,"ERROR: processIndexes: couldn't find TREngTableWorkItem for "+tableSchema+"."+tableName);
        // The reference-partition index is skipped during masking.
        if (twit.getHasReferencePartition() && indexName.equals(twit.getRefPartitionIndexName()))
        {
          continue;
        }
      }      
      // Look up the table work item when the table changes
      if (!prevTableSchema.equals(tableSchema) || !prevTableName.equals(tableName))
      {
        // On a table change the global flag of the previous table is stored and reset.
        if (doGlblIndxAnalysis && twi != null)
        {
          twi.setUseUpdGlblIndexes(useUpdGlblIndexes);
          useUpdGlblIndexes = false;
        }
        // A missing table work item stops analysis with an assertion.
        twi = (TREngTableWorkItem)(findWorkItem(13, tableSchema, tableName));
        CMUtilAssertionException.assertException(twi != null,"ERROR: processIndexes: couldn't find TREngTableWorkItem for "+tableSchema+"."+tableName);
        prevTableSchema = tableSchema;
        prevTableName = tableName;
      }

      // Get the index and create if necessary.
      if (!prevIndexSchema.equals(indexSchema) ||
          !prevIndexName.equals(indexName))
      {
        // Create (or find) an index work item.
        iwi = (TREngIndexWorkItem)(findWorkItem(4, indexSchema, indexName));
        // New indexes are created, counted and initialized from the first row; existing ones keep
        // their settings.
        if (iwi == null)
        {
          iwi = (TREngIndexWorkItem)(findWorkItem(4, indexSchema, indexName,true));
          addedIndexes++;

          iwi.setOnlineReorgType(onlineReorgType);
          iwi.setParallelDegree(degree);
          iwi.setPartitioningType(partitionType);

          // Any new index that is not of partitioning type 3 turns on global index maintenance for
          // its table.
          if (partitionType != 3)
          {
            useUpdGlblIndexes = true;
          }
        }

        // The index is attached to the table once per index break.
        twi.addDependentIndex(iwi);
        // Bitmap join indexes register the table as an outer-join table rather than as the parent.
        if (bitmapJoinIndexes)
        {
          iwi.setOuterJoinTable(twi);
          twi.setIsOuterJoinTable(true);
        }
        else
        {
          iwi.setParentTable(twi);
        }
        prevIndexSchema = indexSchema;
        prevIndexName = indexName;
      }
      // Set on every row to follow the table's all-partitions flag and the row's partitioning
      // type.
      iwi.setAllPartitions(twi.allPartitions());
      iwi.setPartitioningType(partitionType);

      // Table indexes are treated as standard indexes.
      if (storageType == 5)
      {
        // Storage type 5 rows are recorded as whole-segment rows (type 1).
        storageType = 1;
      }
      
      // Always add a dependent row; addUniqueDependRow skips rows that duplicate
      //  an existing one.
      TREngDependRow dr = new TREngDependRow(4, indexSchema, indexName,
                                              storageType, partitionName, null, false,
                                              tbspName, tbspBlockSize, tbspMinExtLen, pctFree,
                                              iniTrans,
                                              initialExtent, nextExtent, pctIncrease,
                                              minExtents, maxExtents,
                                              isAnalyzed, stat1, stat2,
                                              logging, onlineReorgType==4 );
      // A new partition row (storage 2) of an index not of type 3 also turns on global
      // maintenance.
      if (iwi.addUniqueDependRow(dr) && storageType == 2 && 
          partitionType != 3)
      {
        useUpdGlblIndexes = true;
      }
    }
    // Stores the flag for the last table.
    if (doGlblIndxAnalysis && twi != null)
    {
      twi.setUseUpdGlblIndexes(useUpdGlblIndexes);
    }
    return addedIndexes;
  }


  // This engine's lookup key for the work item and source object btrees.
  private TREngWorkItemKey m_key = new TREngWorkItemKey();

  
  /**
   * Lookup only, returning null when no item exists.
   */
  protected TREngWorkItem findWorkItem(int type, String schema, String name)
    throws CMUtilAssertionException
  {
    return(findWorkItem(type,schema,name,false));
  }


  /** Finds the work item for a table (13), index (4) or cluster (0), creating
   *  it when it is missing and create is set. */
  private TREngWorkItem findWorkItem(int type, String schema, String name, boolean create)
    throws CMUtilAssertionException
  {
    // m_key is shared and reused; the btree lookup needs only its current values.
    m_key.setType(type);
    m_key.setSchema(schema);
    m_key.setName(name);
    TREngWorkItem wi = null;

    try
    {
      // Each of the three btrees is keyed by the work item itself.
      if (type == 13)
      {
        wi = (TREngWorkItem)(m_reorgTableItems.get(m_key));
        if (wi == null && create)
        {
          wi = (new TREngTableWorkItem(this,schema, name));
          m_reorgTableItems.put(wi,wi);
          
          // During masking each new table key is appended in creation order, which sets the
          // masking order.
          if (isMaskInPlace())
          {
            if (m_maskingObjects == null)
              m_maskingObjects = new Vector();
            m_maskingObjects.add(new TREngWorkItemKey(13,schema,name));
            return wi;
          }
        }
        return wi;
      }
      else if (type == 4)
      {
        wi = (TREngWorkItem)(m_reorgIndexItems.get(m_key));
        if (wi == null && create)
        {
          wi = (new TREngIndexWorkItem(this,schema,name));
          m_reorgIndexItems.put(wi,wi);
        }
        return wi;
      }
      else if (type == 0)
      {
        wi = (TREngWorkItem)(m_reorgClusterItems.get(m_key));
        if (wi == null && create)
        {
          wi = (new TREngClusterWorkItem(this,schema, name));
          m_reorgClusterItems.put(wi,wi);
        }
        return wi;
      }
    }
    catch (CMUtilUniquenessException e)
    {
      // this should never happen.  We are looking by key first.
      throw new CMUtilAssertionException("ERROR: findWorkItem: Caught CMUtilUniquenessException when trying to put a new work item");
    }

    // Any type other than 13, 4 or 0 throws.
    throw new CMUtilAssertionException("ERROR: findWorkItem: Tried to find work item unhandled type: "+
                                         type + " for " + schema + "." + name);
  }


  /** Return the cached source object if found or else create and cache a new one */
  TREngSourceObject findOrCreateSourceObject(int type, String schema, String object)
    throws CMUtilAssertionException, TRDBAccessException
  {
    // Check the cache if the item already exists.  If not, create it and cache it.
    m_key.setType(type);
    // Uses the shared m_key, like findWorkItem.
    m_key.setSchema(schema);
    m_key.setName(object);

    TREngSourceObject so = (TREngSourceObject)(m_sourceObjects.get(m_key));

    if (so == null)
    {
      // The counter counts every creation, even when caching fails.
      so = new TREngSourceObject(this,type,schema,object);
      m_numSourceObjs++;
      try
      {
        // A uniqueness failure is logged as a circular dependency; the new object is still
        // returned.
        m_sourceObjects.put(so,so);
      }
      catch (CMUtilUniquenessException e)
      {
        // A duplicate key here points to a circular dependency; log it and go on.
        if (s_log.isEnabledFor(Priority.WARN))
        {
          s_log.warn("findOrCreateSourceObject detected circular dependency involving "
                                +typeIndextoName(type)+" "+schema+"."+object);
        }
      }
      
    }
    // Returns the cached or new object.
    return so;
  }


  ////////////////////////////////////////////////////////////////////////////
  //                                                                        //
  //  M E M B E R   M E T H O D S                                           //
  //                                                                        //
  ////////////////////////////////////////////////////////////////////////////

  /**
   * Get the current SYSDATE from the target database.
   *
   * @return The current SYSDATE of the target database.
   * @throws TRDBAccessException if the query fails.
   */
  private String getSYSDATE() throws TRDBAccessException
  {
    String currentSYSDATE = null;
    TRDBStatement stmt = null;
    TRDBResultSet rs = null;

    try
    {
      stmt = m_targetDBAccess.createStatement(TREngSQLList.m_getSYSDATE);
      rs = m_targetDBAccess.executeQuery(stmt);
      // A query with no row returns null.
      if (rs.next())
      {
        currentSYSDATE = rs.getString(1);
      }
    }
    catch (TRDBAccessException e)
    {
      if (e.getExceptionType() == 1)
      {
        if (s_log.isEnabledFor(Priority.INFO))
        {
          s_log.info("getSYSDATE: "+e.getReason()+" : "+
                              e.getSQLStatement());
        }
      }
      throw e;
    }
    finally
    {
      if (rs  != null)
        rs.close();

      if (stmt  != null)
        stmt.close();
    }
    return currentSYSDATE;
  }


  /** Return the message ResourceBundle to use for all error messages reported back to client 
   *   for generated scripts, using the environment's locale. */
  public ResourceBundle getMsgs()
  {
    // Uses the environment locale, but the bundle cached by an earlier call wins.
    return getMsgs(m_environment.getLocale());
  }


  /** Return the message ResourceBundle to use for all error messages reported back to client
   *  to generate scripts in a particular locale */
  public ResourceBundle getMsgs(Locale loc)
  {
    // The first locale requested is cached; later locales are ignored.
    if (m_msgs == null)
       m_msgs = ResourceBundle.getBundle(TRBMsg.class.getName(),loc);
    return m_msgs;
  }


  protected String errorMsgIDFromErrorInt(int errorLevel)
  {
    // Levels 4 and 5 map to "0002", the same as 6.
    switch (errorLevel)
    {
    case 0:
      return "0005";
    case 1:
      return "0004";
    case 2:
      return "0003";
    case 3:
      return "0010";
    case 6:
      return "0002";
    case 7:
      return "0001";
    default:
      return "0002";
    }
  }


  /** Get the overall error or success message*/
  public int getMostSevereError()
  {
    return m_mostSevereErrorLevel;
  }


  @Override
  public int getLowestErrorToRecord()
  {
    return m_lowestErrorToRecord;
  }


  @Override
  public void updateMostSevereError(int errorLevel)
  {
    // Keeps the highest level seen; lower levels are ignored.
    if( errorLevel > m_mostSevereErrorLevel )
    {
      m_mostSevereErrorLevel = errorLevel;
    }
  }


 //////////////////////////////////////////////////////////////////////
 //                                                                  //
 // I M P A C T   R E P O R T   M E T H O D S                        //
 //                                                                  //
 //////////////////////////////////////////////////////////////////////

  private void formatImpactReport() throws TRDBAccessException
  {
    // Built once; later calls return the cached text.
    if (m_formattedImpactReport == null)
    {
      // Translation Impact Header
      TREngImpactReport ir = (TREngImpactReport) m_impactLog;
      // The report is initialized with the target and messages before writing.
      ir.init(m_targetDBAccess, getMsgs());
      ir.startReport();
      writeTranslationImpactHeader(ir);

      // Write the impact log entries in their sorted order.
      writeImpactLog(ir);
      ir.finishReport();
      // The cached string is what getImpactReport returns.
      m_formattedImpactReport = ir.toString();
    }
   }


  /** Write the header for the translation impact report.*/

  protected void writeTranslationImpactHeader(TREngImpactReport ir) throws TRDBAccessException
  {
    // The heading is followed by the summary table.
    String tmp = null;
    ir.writeHeader2(getMsgs().getString("5002"));

    // Item Group 1: Plan Generation Summary
    ir.writeHeader3(getMsgs().getString("5007"),"plan_gen_summary");
    ir.writeHorizontalLine();
    // Two columns at full width.
    ir.startTable(2,100);

    // Item: TARGET database name
    ir.startTableRow();
    ir.writeColumn(getMsgs().getString("5004"));
    ir.writeColumn(m_targetName);
    ir.endTableRow();

    // Item: Plan Generation Completion Status
    ir.startTableRow();
    ir.writeColumn(getMsgs().getString("5005"));
    // Translates the highest error level into a status message.
    ir.writeColumn(getMsgs().getString(errorMsgIDFromErrorInt(m_mostSevereErrorLevel)));
    ir.endTableRow();

    // TIMESTAMPS Section
    ir.startTableRow();
    ir.writeColumn(getMsgs().getString("5013"));
    ir.writeColumn(m_scriptStart);
    ir.endTableRow();

    ir.startTableRow();
    ir.writeColumn(getMsgs().getString("5014"));
    ir.writeColumn(m_scriptEnd);
    ir.endTableRow();

    // Close the first table.
    ir.endTable();

    // Add some space before the next header.
    ir.writeParagraphBreak();
  }


  /** Write the standard section header for "problems", followed by the impact log entries. */
  public void writeImpactLog(TREngImpactReport ir) throws TRDBAccessException
  {
    // **************** IMPACT LOG ****************************
    ir.writeHeader3(getMsgs().getString("5006"),"script_gen");
    ir.writeHorizontalLine();
    CMUtilBtree impactEntries = ir.getImpactLogEntries();
    // No entries or level 0 gives the "no problems" text.
    if ((impactEntries.count() == 0) || (m_mostSevereErrorLevel == 0))
    {
      // m_msgs is used directly; getMsgs() calls earlier in this method have already set it.
      ir.writeText(m_msgs.getString("5009"));
    }
    else
    {
      ir.writeText(m_msgs.getString("5008"));
      ir.writeParagraphBreak();

      // Three columns: type, name and message.
      ir.startTable(3,100,m_msgs.getString("5008"));
      ir.startTableRow();
      ir.writeHeaderColumn(m_msgs.getString("5010"),0);
      ir.writeHeaderColumn(m_msgs.getString("5011"),0);
      ir.writeHeaderColumn(m_msgs.getString("5012"),0);
      ir.endTableRow();

      ir.startTableRow();
      // A separator spans all three columns.
      ir.startColumn(false,0,null,3);
      ir.writeHorizontalLine();
      ir.endColumn();
      ir.endTableRow();

      // Entries are sorted and grouped by vxxObjectType and the object name.
      // We display these only when a new (vxxObjectType,name) combination is found.
      CMUtilBtreeEnum benum = impactEntries.elements();
      // Entries come sorted, so type and name repeat in consecutive entries.
      CMUtilBtreeElement be = null;
      int lastType = -1;
      String lastName = "";

      while ((be = benum.nextElement()) != null)
      {
        TREngImpactEntry ie = (TREngImpactEntry) (be.getValue());

        if (ie.m_name == null) { ie.m_name = ""; } // Just in case, we don't want a NPE here.

        String col1;
        String col2;
        // A repeated type and name are shown as blanks.
        if (ie.m_vxxObjectType == lastType && ie.m_name.equals(lastName))
        {
          col1 = " ";
          col2 = " ";
        }
        else
        {
          col1 = typeIndextoName(ie.m_vxxObjectType);
          col2 = ie.m_name;
          lastType = ie.m_vxxObjectType;
          lastName = ie.m_name;
        }
        // Column 3 shows severity and message type text.
        String col3  = getMsgs().getString(ie.m_severity)+": "+getMsgs().getString(ie.m_messageType);

        // Get the color based on the severity.
        String color = null;
        // Severities 0002 and 0010 get a red background, 0003 blue; others none.
        if (ie.m_severity.equals("0002") ||
            ie.m_severity.equals("0010"))
        {
          color = "#FF6666";
        }
        else if (ie.m_severity.equals("0003"))
        {
          color = "#3366FF";
        }

        // Write the first row with the object details.
        ir.startTableRow();
        ir.writeColumn(col1,false,0,color,1);
        ir.writeColumn(col2,false,0,color,1);
        ir.writeColumn(col3,false,0,color,1);
        ir.endTableRow();

        // Write the second row with the first text information.
        col1 = " ";
        col2 = ie.m_firstText;
        ir.startTableRow();
        ir.writeColumn(col1,false,0,null,1);
        ir.writeColumn(col2,false,0,null,2);
        ir.endTableRow();

        // Write the second text information.
        col2 = ie.m_secondText;
        ir.startTableRow();
        ir.writeColumn(col1,false,0,null,1);
        ir.writeColumn(col2,false,0,null,2);
        ir.endTableRow();

        // An empty row separates entries.
        ir.startTableRow();
        ir.endTableRow();
      }

      ir.startTableRow();
      // The closing separator spans four columns.
      ir.startColumn(false,0,null,4);
      ir.writeHorizontalLine();
      ir.endColumn();
      ir.endTableRow();

      ir.endTable();
    }
  }


 //////////////////////////////////////////////////////////////////////////
 //                                                                      //
 // T I M E   A N D   S T R I N G   M E T H O D S                        //
 //                                                                      //
 //////////////////////////////////////////////////////////////////////////

   protected void showElapsedTime(long start, long end, String tag)
   {
     // Returns at once unless DEBUG is on.
     if (! s_log.isEnabledFor(Priority.DEBUG)) { return; }
     // Example: 125,400 ms gives 125 seconds, shown as (2m 5s).
     int elapsed = (int)(end - start);
     int totalSecs = elapsed / 1000;
     int mins = totalSecs / 60;
     int secs = totalSecs % 60;
     s_log.debug("*** "+tag+" elapsed time: "+totalSecs+" seconds "+
                           "("+mins+"m "+secs+"s)");
   }


  // Wraps the string in double quotes.
  static String quotate(String s) { return "\""+s+"\""; }


//////////////////////////////////////////////////////////////////////////////////////////////////////////
//                                                                                                      //
//  O U T P U T   S T R E A M   M E T H O D S   -- These are Here For Convenience, Used by Subclasses  //
//                                                                                                      //
//////////////////////////////////////////////////////////////////////////////////////////////////////////

  public void writeReorgSpec(String specName, OutputStreamWriter osWriter) throws IOException
  {
    // Wraps the subclass body between DEFINE and END lines carrying the quoted name.
    writeLine(osWriter,"DEFINE REORG "+quotate(specName));
    writeReorgBody(osWriter);
    writeLine(osWriter,"END REORG "+quotate(specName));
  }


  /** Callback from writeReorgSpec which writes the body only, without
   * the DEFINE headers.  Subclasses MUST override this. */
  protected abstract void writeReorgBody(OutputStreamWriter osWriter) throws IOException;


  /** Write the Options Block.  Subclasses use
   *  writeOptions to write the details. */
  protected void writeOptionsBlock(OutputStreamWriter osWriter, int indentLevel) throws IOException
  {
    // The options inside are indented one level more than the block markers.
    writeLine(osWriter,"BEGIN OPTIONS",indentLevel);
    indentLevel++;
    writeOptions(osWriter,indentLevel);
    indentLevel--;
    writeLine(osWriter,"END OPTIONS",indentLevel);
  }


  /** Callback from writeOptionsBlock.  Head and tail are written by writeOptionsBlock, and
   * the options in between are written by the subclass that implements this method */
  protected abstract void writeOptions(OutputStreamWriter osWriter, int indentLevel) throws IOException;


  /** Write the common options that are shared by all subclass implementations. */
  protected final void writeCommonOptions(OutputStreamWriter osWriter, int indentLevel) throws IOException
  {
    // Scratch Tablespace
    if (m_scratchTablespace != null && ! m_scratchTablespace.equals(""))
    {
      // An empty scratch tablespace name is left out.
      writeLine(osWriter,"SCRATCH_TS "+quotate(m_scratchTablespace),indentLevel);
    }

    // Online Reorg
    if (m_isOnlineReorg)
    {
      String online = "ONLINE";
      // Example: "ONLINE ROWID_ALLOWED".
      if (m_onlineRowidMethod) { online+= " ROWID_ALLOWED"; }
      writeLine(osWriter,online,indentLevel);
    }

    // Parallel Execution
    if (m_parallelExec)
    {
      String parallel = "PARALLEL";
      // Example: degree 4 gives "PARALLEL DEGREE 4"; -1 gives "PARALLEL".
      if (m_parallelDegree != -1)
      {
        parallel += " DEGREE "+m_parallelDegree;
      }
      writeLine(osWriter,parallel,indentLevel);
    }

    // Executing Without Logging
    if (m_execWithNologging)
    {
      writeLine(osWriter,"NOLOGGING",indentLevel);
    }
    
    // Failure Prediction
    if (! m_failurePrediction)
    {
      writeLine(osWriter,"NO_FAILURE_PREDICTION",indentLevel);
    }

    // Commit Interval
    if (m_commitInterval == 0)
    {
      // 0 writes NO_COMMIT_INTERVAL; 100 is omitted; other values are written.
      writeLine(osWriter,"NO_COMMIT_INTERVAL",indentLevel);
    }
    else if (m_commitInterval != 100)
    {
      writeLine(osWriter,"COMMIT_INTERVAL "+m_commitInterval,indentLevel);
    }

    // Regenerate Statistics
    if (m_regenStats)
    {
      String rs = "REGEN_STATS ";
      // -2 gives COMPUTE, -1 gives SAMPLE_SIZE DEFAULT, 25 gives SAMPLE_SIZE 25.
      if (m_statsSampleSize == -2)
      {
        rs += "COMPUTE";
      }
      else
      {
        rs += "SAMPLE_SIZE ";
        if (m_statsSampleSize == -1) { rs += "DEFAULT"; }
        else { rs += m_statsSampleSize; }
      }
      writeLine(osWriter,rs,indentLevel);
    }
    
    // Session parameters close the common options.
    writeSessionParameterBlock(osWriter,indentLevel);
  }

  
  private void writeSessionParameterBlock(OutputStreamWriter osWriter, int indentLevel) throws IOException
  {
    // Nothing is written when there are no parameters.
    if (m_sessParams != null && !m_sessParams.isEmpty())
    {
      writeLine(osWriter,"BEGIN SESSION_PARAMETERS",indentLevel);
      indentLevel++;
      
      // Get each parameter in turn and write it out with its value type.
      Enumeration spEnum = m_sessParams.elements();
      while (spEnum.hasMoreElements())
      {
        TREngSessionParameter sp = (TREngSessionParameter) spEnum.nextElement();
        String param = sp.getName();
        String value = sp.getValueString();
        // Example: a string parameter P with value x is written as P STRING "x".
        switch (sp.getValueType())
        {
          case 1: param += " INTEGER "; break;
          // Only STRING values are quoted.
          case 2: param += " STRING ";
                  value = quotate(value); break;
          case 3: param += " BOOLEAN "; break;
          default: param += " **UNKNOWN TYPE** ";
        }
        param += value;
        writeLine(osWriter,param,indentLevel);
      }
      indentLevel--;
      writeLine(osWriter,"END SESSION_PARAMETERS",indentLevel);
    }
  }


  static final void writeLine(OutputStreamWriter osWriter, String line) throws IOException
  {
    // Writes the line with no indent.
    writeLine(osWriter,line,0);
  }


  /**
   * Sixteen spaces, so indent levels 0 to 8 fit.
   */
  static final char[] SPACES = "                ".toCharArray();

  /**
   * Two spaces per level, e.g. level 2 gives 4 spaces.
   */
  static final int INDENT_SIZE = 2;


  static final void writeLine(OutputStreamWriter osWriter, String line, int indentLevel) throws IOException
  {
    // A level above 8 asks for more than 16 spaces and throws IndexOutOfBoundsException.
    osWriter.write(SPACES,0,indentLevel * INDENT_SIZE);
    osWriter.write(line+'\n');
  }


///////////////////////////////////////////////////////////////////////
//                        GENERIC INTERFACE                          //
///////////////////////////////////////////////////////////////////////
  
  public String getGenerationStarted()
  {
    // Null until generateScript() has captured SYSDATE.
    return m_scriptStart;
  }


  /**
   * Null until generateScriptHeader() runs.
   */
  public String getGenerationCompleted()
  {
    return m_scriptEnd;
  }


  /** Get a Vector of the entries in the Impact Report.
   */
  public Vector getImpactReportEntries()
  {
    // Returns an empty Vector when nothing is logged or the level is 0.
    Vector tempVec = (new Vector());
  
    // iterate over the items in the BTree and add them to the Vector
    TREngImpactReport ir = (TREngImpactReport) m_impactLog;
    CMUtilBtree impactEntries = ir.getImpactLogEntries();
    // Same condition as writeImpactLog.
    if ((impactEntries.count() == 0) || (m_mostSevereErrorLevel == 0))
    {
      return tempVec;  // return an empty Vector
    }
    else
    {
      CMUtilBtreeEnum  benum2 = impactEntries.elements();
      CMUtilBtreeElement be = null;
    
      while ((be = benum2.nextElement()) != null)
      {
          TREngImpactEntry ie = (TREngImpactEntry) (be.getValue());
          tempVec.addElement(ie);
      }
      return tempVec;
    }
  }


  @Override
  public String getTargetTablespace()
  {

    // Base engines report no target tablespace.
    return null;
  }


  /**
   *  This is the name of the interim tablespace.
   *  This implementation always returns null. */
  @Override
  public String getInterimTSName() throws TRDBAccessException
  {
    // Base engines have no interim tablespace.
    return null;
  }


  /** Store the informal constraints for tables involved in the reorg. */
  public void setInformalConstraints(Vector objects)
  {
    // Vector of TREngInformalConstraint read by collectForeignKeyInfo.
    m_informalConstraints = objects;
  }


  /**
   * Returns the same Vector, which may be null.
   */
  protected Vector getInformalConstraints()
  {
    return m_informalConstraints;
  }


  /** This method will allow others to set the masking scripts in a masking object if they need to.*/
  public void setPostMaskingScript(StringBuffer scr)
  {
    // Stores the buffer as given.
    m_postMaskingScript = scr;
  }


  public StringBuffer getPostMaskingScript()
  {
    return m_postMaskingScript;
  }


  /** This method will allow others to set the masking scripts in a masking object if they need to.*/
  public void setPreMaskingScript(StringBuffer scr)
  {
    m_preMaskingScript = scr;
  }


  public StringBuffer getPreMaskingScript()
  {
    return m_preMaskingScript;
  }


  /**
   * Keeps track of the largest masked table, measured as average row length times row count.
   */
  void setBiggestTableMasked(TREngDependRow dr, TREngStorage so)
  {
    // The first row becomes the biggest.
    if (m_biggestTableMasked == null)
    {
      m_biggestTableMasked = dr;
      m_biggestTableSO = so;
    }
    else
    {
      // Example: 200 bytes times 1,000 rows (200,000) is replaced by 150 times 2,000 (300,000);
      // ties keep the earlier row.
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
    // A schema longer than 10 characters keeps its first 9.
    if (schema.length() > 10)
      schema = schema.substring(0, 9);

    // Example: "HR" leaves 18 characters for the table, so EMPLOYEE_HISTORY_ARCHIVE becomes
    // HREMPLOYEE_HISTORY_A.
    int tablelen = 20 - schema.length();

    // Shorter tables are kept whole.
    if (table.length() > tablelen)
      table = table.substring(0, tablelen);

    return schema + table;
  }


  /**
   * Raises to colNum the value of every key whose group equals num.
   */
  private void resetMaxColNum(Hashtable table, int num, int colNum)
  {
    Iterator columnsItr = table.keySet().iterator();
    while (columnsItr.hasNext())
    {
      String key = (String) columnsItr.next();
      StringTokenizer keys = new StringTokenizer(key, ".");
      keys.nextToken();
      // The second token must be an integer group.
      int grp = Integer.parseInt(keys.nextToken());
      if ((grp == num) && (((Integer) table.get(key)).intValue() < colNum))
      {
        table.put(key, colNum);
      }
    }
  }


  /**
   * For each child column of the group, adds placeholder staging entries for column positions its
   * table lacks, and returns the advanced index.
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

      // Only child columns in a non-empty group equal to grp count.
      if (ss.isChild() && ss.getColumnGroup() != null && !(ss.getColumnGroup()).equals("") && (ss.getColumnGroup()).equals(grp))
      {
        StringTokenizer strTk = new StringTokenizer(col, ".");
        String schema = strTk.nextToken();
        String table = strTk.nextToken();

        // Checks positions 0 to colNum-1 for each child table.
        for (int i = 0; i < colNum; i++)
        {
          // Each missing position gets one placeholder entry.
          if (!findChildrenColInGroup(schema, table, grp, i))
          {

            // The index is advanced before each entry so entries stay consecutive.
            index++;

            script.append("    g_staging_t.extend();\n");
            script.append("    g_staging_t(" + index + ").schema_name := '" + schema + "';\n");
            script.append("    g_staging_t(" + index + ").table_name  := '" + table + "';\n");
            script.append("    g_staging_t(" + index + ").column_name := ' ';\n");
            script.append("    g_staging_t(" + index + ").orig_value  := T_DATA();\n");
            script.append("    g_staging_t(" + index + ").table_id    := '" + mapColId + "';\n");
            // Placeholders have a blank column name and the missing position.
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
    // Looks through every masked column for one on the same table.
    Enumeration maskCols1 = m_reorgMaskColumns.keys();
    String col = null;
    while (maskCols1.hasMoreElements())
    {
      col = (String) maskCols1.nextElement();

      StringTokenizer strTk = new StringTokenizer(col, ".");
      String schemaTemp = strTk.nextToken();
      String tableTemp = strTk.nextToken();

      // Schema and table come from the first two parts of the key.
      if (schema.equals(schemaTemp) && table.equals(tableTemp))
      {
        TREngSSColumn ss = (TREngSSColumn) m_colToSSCol.get(col);
        if (ss.getColumnGroup() != null &&
            !ss.getColumnGroup().equals("") && ss.getColumnGroup().equals(grp)) {
          int num = ss.getColNum();
          // True when a column of the table has that group and position.
          if (num == colNum){
            return true;
          }
        }
      }
    }
    return false;
  }
}
