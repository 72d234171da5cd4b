/*
 * Compares two sides, left and right, each a baseline version or a live database, with the type,
 * id, version and connection of each side set through the setters before processing.
 * initSchemaMapHashMap builds a left-to-right schema map from the repository, and that map then
 * drives the temp baseline scope specs, the comment queries and the XSLT parameters. createTempBL
 * and createRelativeBL run capture processors on cloned repository connections, either inline or
 * on new threads, and keep those connections in fields that process() closes in its finally block.
 * Comment comparison merges sorted left and right comment cursors into an XML COMMENTS fragment.
 * The grant statement builders bind repeated grantee and version values for baseline queries and
 * live dictionary queries.
 */
package oracle.sysman.dbTarget.db.changemgr.emo.util;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Vector;
import java.util.zip.InflaterInputStream;

import javax.servlet.ServletContext;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleResultSet;
import oracle.jdbc.OracleTypes;
import oracle.sql.BLOB;
import oracle.sql.RAW;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.CMCreds;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.SpecListDescriptors;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.CMXSLUtils;
import oracle.sysman.dbTarget.db.changemgr.emo.job.ChangeMgrJob;
import oracle.sysman.dbTarget.db.changemgr.emo.xdiffer.CMDiff;
import oracle.sysman.dbTarget.db.changemgr.emo.xdiffer.CMStylesheetCache;
import oracle.sysman.dbTarget.db.changemgr.emo.xdiffer.CMXSLParameter;
import oracle.sysman.dbTarget.db.changemgr.emo.xdiffer.VxxString;
import oracle.sysman.emSDK.core.util.jdbc.ConnectionHelper;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XSLProcessor;
import oracle.xml.parser.v2.XSLStylesheet;

import org.apache.log4j.Category;
import org.w3c.dom.Node;

/**
 * Abstract base class for CM comparison processing.
 * Extends CMProcessor.
 */
public abstract class CMComparison extends CMProcessor
{
   /**
    * Source database connections for sides whose type is DATABASE_T; getOneObjCommentsStmt casts
    * them to EMConnection, and initSchemaMapHashMap reads dba_users through them when a side is
    * not a baseline.
    */
   private Connection m_leftConn;
   private Connection m_rightConn;
   
   /**
    * Holds one of the single-letter type codes below; initSchemaMapHashMap calls equals on both
    * side types, so they must be set before that method runs.
    */
   private String m_leftType;
   /**
    * Baseline guid and version of the left side; the version is bound to both "first_version <= ?"
    * and "last_version >= ?", which selects the rows live at that one version.
    */
   private RAW m_leftID;
   private int m_leftVersion;

   private String m_rightType;
   private RAW m_rightID;
   private int m_rightVersion;

   /**
    * Side type codes compared against getLeftType and getRightType; compareCommentsForObject
    * treats any type other than DATABASE_T as a baseline.
    */
   protected static final String BASELINE_T = "B";
   protected static final String DATABASE_T = "D";
   protected static final String CHANGE_PLAN_T = "C";
   
   /**
    * m_hasSchemaMap turns true as soon as any map row or implicit identity entry is added, while
    * m_hasMappedEntries turns true only for a row whose left and right names differ.
    */
   private boolean m_hasSchemaMap = false;
   private boolean m_hasMappedEntries = false;
   /**
    * Both maps stay null until initSchemaMapHashMap creates them; mapSchema and unmapSchema use
    * them without a null check, whereas getMappedSchema checks for null first.
    */
   private HashMap m_schemaMapHashMap = null;      // left schemas -> right schemas
   private HashMap m_schemaMapRevHashMap = null;   // right schemas -> left schemas

   /**
    * Cached schema lists filled on first use by getLeftSchemasList and getRightSchemasList; once
    * set they are not rebuilt even if the map later changes.
    */
   private String m_leftSchemas;
   private String m_rightSchemas;
   /**
    * Set by addCommentDiff whenever it emits a one-sided column comment or a differing pair in a
    * two-object comparison; resetHasCommentDiffs clears it.
    */
   private boolean m_hasCommentDiffs = false;

   /**
    * Name/value pairs built by initSchemaMapHashMap for every left/right pair with different
    * names; the field stays null when no such pair exists.
    */
   private String[][] m_remapParams = null;

   @Override
   protected String[][] getRemapParams() { return m_remapParams; }

   /**
    * Cloned repository connections used for temp baseline creation and capture; createTempBL
    * stores them before any other work, so process() can close them even if a later step throws.
    */
   private EMConnection m_leftTempBLConn = null;
   private EMConnection m_rightTempBLConn = null;

   /**
    * Capture threads started by captureTempBL when useThread is true; this class starts them but
    * never joins them, so callers read them through the getters to wait for capture.
    */
   private Thread m_leftBLThread = null;
   private Thread m_rightBLThread = null;
   
   /**
    * Threads and connections for createRelativeBL; they are recorded per side in the same way as
    * the temp baseline ones and closed by process().
    */
   private Thread m_leftRelativeBLThread = null;
   private Thread m_rightRelativeBLThread = null;
   
   private EMConnection m_leftRelativeBLConn = null;
   private EMConnection m_rightRelativeBLConn = null;

   /**
    * Source database connections obtained through CMCreds for relative baseline capture;
    * createRelativeBL stores them per side, and process() closes them.
    */
   private Connection m_leftRelativeSrcConn = null;
   private Connection m_rightRelativeSrcConn = null;
   
   /**
    * m_compRS is consumed row by row by initCompCMO, which copies the current row's type, schema
    * and name into m_compCMO.
    */
   protected OracleResultSet m_compRS = null;
   protected OracleResultSet m_compInitParamRS = null;
   protected CMDBObjID m_compCMO = new CMDBObjID(this);

   /**
    * Bulk comment cursors and their current-row holders for baseline sides; getCommentsRSFromBL
    * opens them, and getNextComment advances them in step with the object comparison.
    */
   private ResultSet m_leftCommentsRS = null;
   private CMDBObjID m_leftCommentsDBObj = null;

   private ResultSet m_rightCommentsRS = null;
   private CMDBObjID m_rightCommentsDBObj = null;

   /**
    * Bulk statements that own the cursors above; closeCommentStmtsEtc and process() close them
    * together with their result sets.
    */
   private PreparedStatement m_leftCommentsStmt = null;
   private PreparedStatement m_rightCommentsStmt = null;

   /**
    * Per-object statements prepared lazily on first use and reused after clearParameters; the
    * baseline ones run on the repository connection and the database ones run on the side's source
    * connection.
    */
   private OracleCallableStatement m_leftOneBlObjCommentsStmt = null;
   private OracleCallableStatement m_rightOneBlObjCommentsStmt = null;
   
   private PreparedStatement m_leftOneObjCommentsStmt = null;
   private PreparedStatement m_rightOneObjCommentsStmt = null;

   private static final Category s_log = Category.getInstance(CMComparison.class);

   /**
    * Codes used both for where an object exists and for which comment cursor to advance; the
    * comment code here tests only LEFT_ONLY, RIGHT_ONLY and BOTH_SAME, so any other code advances
    * nothing.
    */
   public static final int LEFT_ONLY = 1;
   public static final int RIGHT_ONLY = 2;
   public static final int BOTH_SAME = 3;
   public static final int BOTH_DIFFERENT = 4;
   public static final int BOTH_UNKNOWN = 5;
   
   /**
    * FIRST_VERSION is the sentinel that resolveRelativeVersion turns into the earliest OK version;
    * every other value is added to the latest OK version, so LATEST_VERSION, which is 0, yields
    * the latest version itself.
    */
   protected static final int LATEST_VERSION = 0;
   public static final int FIRST_VERSION = -99999;
   
   /**
    * Bound into the schema-mode comment SQL, where "? = 2" enables the exclude branch of the
    * virtual schema map and "? = 1" enables the include branch.
    */
   protected static final int INCLUDE_MODE = 1;
   protected static final int EXCLUDE_MODE = 2;
   
   /**
    * Return values of getBLVersionStatus for an OK status, any other status, and a missing version
    * row.
    */
   protected static final int BL_VERSION_OK = 0;
   protected static final int BL_VERSION_BAD = 2;  
   protected static final int BL_VERSION_MISSING = 3;  

   /**
    * Capture modes for createTempBL; NONSCHEMA_OBJECTS and NONSCHEMA_NONMTIME_OBJECTS narrow the
    * type mask, NONSCHEMA_OBJECTS also skips the schema-name filters, and the public-synonym flag
    * applies only to ALL_OBJECTS and MTIME_ONLY.
    */
   protected static final int ALL_OBJECTS = 1;
   protected static final int MTIME_ONLY = 2;
   protected static final int NONSCHEMA_OBJECTS = 3;
   protected static final int NONSCHEMA_NONMTIME_OBJECTS = 4;
   
   protected static final int CM_COMPARE = 1;
   protected static final int CM_SYNCH = 2;

   /**
    * XSLT and diff state created together by setDiffXSLProcessor; subclasses must call it before
    * using any of these fields.
    */
   protected XSLProcessor m_cmxslProcessor;
   protected XSLStylesheet m_cmsst;
   protected CMStylesheetCache m_cmsstCache;
   protected CMDiff m_differ;

   protected void initCompCMO() throws SQLException
   {
      initCompCMO(m_compCMO);
   }

   /**
    * Advances m_compRS by one row, marking theCMO valid with the row's type, schema and name, or
    * invalid once the cursor is exhausted, which is how callers detect the end of the object list.
    */
   protected void initCompCMO(CMDBObjID theCMO) throws SQLException
   {
      // m_compRS must already be open; each call consumes one row, so calling twice per object
      // skips an object.
      if (m_compRS.next()) 
      {
         // extract the 3-tuple
         theCMO.setType(m_compRS.getInt(1));
         theCMO.setSchema(m_compRS.getString(2));
         theCMO.setName(m_compRS.getString(3));
         theCMO.setValid(true);
      }
      else
      {
         theCMO.setValid(false);
      }
      // The document is cleared in both branches, so no XML from the previous object survives into
      // the next one.
      theCMO.setDocument(null);   
   }
   
   /**
    * Returns the application type.
    * 
    * @return - application type
    */
   protected abstract int getApplicationType();

   /**
    * Get 'has schema map' indicator
    * 
    * @return boolean indicating has schema map
    */
   protected boolean hasSchemaMap()
   {
      return m_hasSchemaMap;
   }

   /**
    * Get 'has schema map entries' indicator
    * 
    * @return boolean indicating has schema map entries
    */
   protected boolean hasSchemaMapEntries()
   {
      return m_hasMappedEntries;
   }

   /**
    * Return the reverse schema map hash map of right -> left names
    * 
    * @return HashMap right -> left names
    */
   protected HashMap getSchemaMapRevHashMap()
   {
      return m_schemaMapRevHashMap;
   }

   /**
    * Return the schema map hash map of left -> right names
    * 
    * @return HashMap left -> right names
    */
   protected HashMap getSchemaMapHashMap()
   {
      return m_schemaMapHashMap;
   }

   /**
    * Return the left schemas list
    * 
    * @return String left schemas list
    */
   protected String getLeftSchemas()
   {
      return m_leftSchemas;
   }

   /**
    * Return the right schemas list
    * 
    * @return String right schemas list
    */
   protected String getRightSchemas()
   {
      return m_rightSchemas;
   }

   // if a mapping exists for this schema return it, else return the original
   String mapSchema(String schema)
   {
       // Example: with SCOTT mapped to HR, mapSchema("SCOTT") returns "HR" and mapSchema("APP")
       // returns "APP"; initSchemaMapHashMap must run first or the map is null.
       String mappedSchema = (String) getSchemaMapHashMap().get(schema);
       return mappedSchema == null ? schema : mappedSchema;
   }

   // if a reverse mapping exists for this schema return it, else return the original
   String unmapSchema(String mappedSchema)
   {
       // Example: with SCOTT mapped to HR, unmapSchema("HR") returns "SCOTT"; implicit identity
       // entries are added only to the forward map, so their names come back unchanged.
       String unmappedSchema = (String) getSchemaMapRevHashMap().get(mappedSchema);
       return unmappedSchema == null ? mappedSchema : unmappedSchema;
   }
   
   /**
    * Unlike mapSchema, this tolerates a null map and then returns the name as given;
    * buildDiffXSLTParameters relies on this to decide whether schema parameters are needed.
    */
   protected String getMappedSchema(String leftSchema)
   {
      String rightSchema      = leftSchema;
      if (getSchemaMapHashMap() != null)
      {
         String rs = (String)getSchemaMapHashMap().get(leftSchema);
         if (rs != null)
            rightSchema = rs;
      }
      return rightSchema;
   }
   
   /**
    * Return the hasCommentDiffs indicator
    * 
    * @return boolean hasCommentDiffs
    */
   protected boolean hasCommentDiffs()
   {
      return m_hasCommentDiffs;
   }

   protected void resetHasCommentDiffs()
   {
      m_hasCommentDiffs = false;
   }

   /**
    * Returns the database version of a baseline at a specified version number.
    * 
    * @param blID - baseline guid
    * @param blVersion - version number
    * @return String - the database version
    */
   protected String getBaselineDBVersion(RAW blID, int blVersion)
   throws java.sql.SQLException
   {
      // Returns null when no row exists for the guid and version pair; buildDiffXSLTParameters
      // adds version parameters only when both sides' versions are non-null.
      String dbV = null;
      OracleCallableStatement stmt = null;
      ResultSet rs = null;
      
      Connection repConn = this.getReposConnection();
      
      try
      {
         stmt = (OracleCallableStatement) 
               repConn.prepareCall(s_getBaselineDBVersion);
         stmt.setRAW(1, blID);
         stmt.setInt(2, blVersion); 
         rs = stmt.executeQuery();
         if (rs.next())
         { 
            dbV = rs.getString(1); 
         }
      }
      finally
      {
         // The statement and result set are closed in finally, so a failed query does not leak
         // them.
         JDBCUtil.close(stmt, rs);
      }
      return dbV;
   }
   
   protected Thread getLeftTempBLThread() 
   { 
      return m_leftBLThread; 
   }
   
   protected void setLeftTempBLThread(Thread t) 
   { 
      m_leftBLThread = t; 
   }

   protected Thread getRightTempBLThread() 
   { 
      return m_rightBLThread; 
   }
   
   protected void setRightTempBLThread(Thread t) 
   { 
      m_rightBLThread = t; 
   }

   /**
    * These connections have no setters; only createTempBL, captureTempBL and createRelativeBL
    * assign them.
    */
   protected EMConnection getLeftTempBLConn() 
   { 
      return m_leftTempBLConn; 
   }

   protected EMConnection getRightTempBLConn() 
   { 
      return m_rightTempBLConn; 
   }
   
   protected Thread getLeftRelativeBLThread() 
   { 
      return m_leftRelativeBLThread; 
   }
   
   protected void setLeftRelativeBLThread(Thread t) 
   { 
      m_leftRelativeBLThread = t; 
   }

   protected Thread getRightRelativeBLThread() 
   { 
      return m_rightRelativeBLThread; 
   }
   
   protected void setRightRelativeBLThread(Thread t) 
   { 
      m_rightRelativeBLThread = t; 
   }

   protected EMConnection getLeftRelativeBLConn() 
   { 
      return m_leftRelativeBLConn; 
   }

   protected EMConnection getRightRelativeBLConn() 
   { 
      return m_rightRelativeBLConn; 
   }

   protected Connection getLeftRelativeSrcConn() 
   { 
      return m_leftRelativeSrcConn; 
   }

   protected Connection getRightRelativeSrcConn() 
   { 
      return m_rightRelativeSrcConn; 
   }

   /**
    * The side setters below must be called by subclasses before initSchemaMapHashMap, createTempBL
    * or the comment methods, which all read them.
    */
   protected Connection getLeftConnection()
   {
      return m_leftConn;
   }
   
   protected void setLeftConnection(Connection conn)
   {
      m_leftConn = conn;
   }

   protected Connection getRightConnection()
   {
      return m_rightConn;
   }
   
   protected void setRightConnection(Connection conn)
   {
      m_rightConn = conn;
   }

   protected String getLeftType()
   {
      return m_leftType;
   }

   protected void setLeftType(String t)
   {
      m_leftType = t;
   }

   protected String getRightType()
   {
      return m_rightType;
   }

   protected void setRightType(String t)
   {
      m_rightType = t;
   }

   protected RAW getLeftID()
   {
      return m_leftID;
   }

   protected void setLeftID(RAW id)
   {
      m_leftID = id;
   }

   protected RAW getRightID()
   {
      return m_rightID;
   }
   
   protected void setRightID(RAW id)
   {
      m_rightID = id;
   }

   protected int getLeftVersion()
   {
      return m_leftVersion;
   }

   protected void setLeftVersion(int v)
   {
      m_leftVersion = v;
   }

   protected int getRightVersion()
   {
      return m_rightVersion;
   }

   protected void setRightVersion(int v)
   {
      m_rightVersion = v;
   }

   /**
    * Both constructors only pass their arguments to CMProcessor; all side state is set afterwards
    * through the setters.
    */
   public CMComparison(RAW id, Connection reposConn)
   {
      super(id, reposConn);
   }

   public CMComparison(String id, String execID, Connection reposConn,
         ServletContext sc, Locale locale)
   {
      super(id, execID, reposConn, sc, locale);
   }
   
   /**
    * Base processing.
    * 
    * @throws java.sql.SQLException
    * @throws java.lang.Exception
    */
   @Override
   public void process() throws java.sql.SQLException, Exception
   {
      // Runs the superclass processing and then, in finally, releases every per-side connection
      // and comment statement whether the processing succeeded or threw.
      try
      { 
         super.process(); 
      }  
      finally
      { 
         // close open temp baseline connections and any relative baseline 
         // capture processor objects
         // close connection for baseline source db if multi-threaded
         JDBCUtil.close(m_leftTempBLConn);
         JDBCUtil.close(m_rightTempBLConn);
         JDBCUtil.close(m_leftRelativeBLConn);
         JDBCUtil.close(m_rightRelativeBLConn);
         JDBCUtil.close(m_leftRelativeSrcConn);
         JDBCUtil.close(m_rightRelativeSrcConn);
         
         // Comment statements and cursors are closed here as well as in closeCommentStmtsEtc;
         // unlike that method, this block does not reset the fields to null.
         JDBCUtil.close(m_leftCommentsStmt, m_leftCommentsRS);
         JDBCUtil.close(m_leftOneObjCommentsStmt);
         JDBCUtil.close(m_leftOneBlObjCommentsStmt);

         JDBCUtil.close(m_rightCommentsStmt, m_rightCommentsRS);
         JDBCUtil.close(m_rightOneObjCommentsStmt);
         JDBCUtil.close(m_rightOneBlObjCommentsStmt);
      }
   }

   /**
    * Closes every comment statement and cursor and nulls the fields, so the next
    * getOneObjCommentsStmt call prepares a fresh statement and compareCommentsForObject falls back
    * to per-object queries.
    */
   protected void closeCommentStmtsEtc()
   {
      JDBCUtil.close(m_leftCommentsStmt, m_leftCommentsRS);
      m_leftCommentsStmt = null;
      m_leftCommentsRS = null;
      
      JDBCUtil.close(m_rightCommentsStmt, m_rightCommentsRS);
      m_rightCommentsStmt = null;
      m_rightCommentsRS = null;
      
      JDBCUtil.close(m_leftOneObjCommentsStmt);
      m_leftOneObjCommentsStmt = null;
      
      JDBCUtil.close(m_rightOneObjCommentsStmt);
      m_rightOneObjCommentsStmt = null;

      JDBCUtil.close(m_leftOneBlObjCommentsStmt);
      m_leftOneBlObjCommentsStmt = null;
      
      JDBCUtil.close(m_rightOneBlObjCommentsStmt);
      m_rightOneBlObjCommentsStmt = null;
   }

   /**
    * Builds the schema maps and the remap parameters from the repository rows for this object,
    * then adds implicit identity entries: in include-all mode from the live or baseline schemas of
    * both sides minus the exclusions, otherwise from the scope spec or the included schemas.
    */
   protected void initSchemaMapHashMap() throws java.sql.SQLException
   {
      PreparedStatement stmt = null;
      ResultSet rs = null;
      OracleCallableStatement call = null;
      
      // Both maps are recreated on every call, so earlier entries are dropped, while the boolean
      // indicators keep whatever value they already had.
      m_schemaMapHashMap = new HashMap();
      m_schemaMapRevHashMap = new HashMap();

      try
      { 
         // load the schema map HashMap
         stmt = this.getReposConnection().prepareStatement(
            "SELECT left_schema, right_schema FROM mgmt_cm_schema_maps WHERE owner_id = hextoraw(?)");
         
         // The object id is bound as a string and converted with hextoraw to match the RAW
         // owner_id column.
         stmt.setString(1, this.getCMObjectID());  
         rs = stmt.executeQuery(); 

         // save the mapped entries so we don't map them twice below,
         HashSet mappedRightEntries = new HashSet();
         // Each differing pair adds two entries to remapParams, and remapIndex numbers the pairs
         // so that the O and N names of a pair share one suffix.
         Vector remapParams = new Vector();
         int remapIndex = 1;

         // Prepare this hash map to be reference as follows.
         // The keys are "left" schemas, the values are "right" or mapped schemas.
         while (rs.next())
         {
            // Any row marks the comparison as having a schema map, including identity rows where
            // left equals right.
            m_hasSchemaMap = true;
            String left = rs.getString(1);
            String right = rs.getString(2);
            // Identity rows create no remap parameters and are not added to mappedRightEntries, so
            // later steps can still treat such a schema as an ordinary left schema.
            if (!left.equals(right))
            {
               m_hasMappedEntries = true;
               mappedRightEntries.add(right);
               String [] remapParam = new String[2];
               // Example: the first differing row SCOTT to HR yields REMAP_SCHEMAO1 with the
               // quoted right name "HR" and REMAP_SCHEMAN1 with the quoted left name "SCOTT", and
               // remapIndex becomes 2.
               remapParam[0] = "REMAP_SCHEMAO" + remapIndex;
               remapParam[1] = "\"" + right + "\"";  
               remapParams.addElement(remapParam);
               remapParam = new String[2];
               remapParam[0] = "REMAP_SCHEMAN" + remapIndex++;
               remapParam[1] = "\"" + left + "\"";
               remapParams.addElement(remapParam);
               // The suffix cycles through 1 to 9: after the ninth differing pair the index
               // returns to 1, so a tenth pair reuses suffix 1.
               if (remapIndex == 10) remapIndex = 1;
            }
            // A repeated left name overwrites its earlier right value, and a repeated right name
            // overwrites the reverse entry in the same way.
            m_schemaMapHashMap.put(left, right);
            m_schemaMapRevHashMap.put(right, left);
         }
         // The first query is closed here because rs and the statement slots are reused by the
         // queries that follow.
         JDBCUtil.close(stmt, rs);
         
         // if params required, set some key/value pairs in the m_remapParams array
         int numParams = remapParams.size();
         // When no pair differs, m_remapParams keeps its previous value, which is null on a fresh
         // object.
         if (numParams > 0)
         {
            m_remapParams = new String[numParams][2];
            for (int i = 0; i < numParams; i++)
            {
               // Each Vector element is already a two-element {name, value} array, so the rows are
               // copied by reference.
               m_remapParams[i] = (String[])remapParams.elementAt(i);
            }
         }
         
         // if this comparison is to include schemas that are not explicitly in the 
         // schema maps: 
         //  1. for the left set of objects:
         //     add details of any schemas that exist in the left set but not in the 
         //     right set TO this hash map as '<schema> -> <schema>'.  
         //  2. for the right set of objects:
         //     add details of any schemas that exist in the right set but not in the 
         //     left set TO this hash map as '<schema> -> <schema>'.
         // Call this method with the same mode as used for the filtration of objects
         // when creating the temp baseline, ie. only include left and right objects 
         // in the capture if they are in both included/excluded and schema map lists.
         if (getIncludeAllMode())
         {
            // In include-all mode the schema set from getSchemaHashSet acts as an exclusion list;
            // in the other branch the same accessor supplies an inclusion list.
            HashSet excludeSchemas = this.getSchemaHashSet();

            // Left schemas come from the objects live in the left baseline version, or from
            // dba_users plus PUBLIC on the left database.
            if (m_leftType.equals(BASELINE_T))
            {
               // The call argument is reassigned inside the helper and never comes back, so the
               // local call is taken from the returned result set's statement below.
               rs = getBaselineVersionSchemas(m_leftID, m_leftVersion, call);
            }
            else
            {
               rs = getDatabaseSchemas(m_leftConn, call);
            }
            call = (OracleCallableStatement) rs.getStatement();
            while (rs.next())
            {
               String schema = rs.getString(1);
               // Example: with SCOTT mapped to HR and SYS excluded, the left schemas SCOTT, HR,
               // SYS and APP add only APP as APP to APP, because SCOTT is already a key, HR is a
               // mapped target and SYS is excluded.
               if (!excludeSchemas.contains(schema) &&
                   !mappedRightEntries.contains(schema) &&
                   !m_schemaMapHashMap.containsKey(schema))
               {
                  m_hasSchemaMap = true;
                  m_schemaMapHashMap.put(schema, schema);
               }
             }
            // Closed before call and rs are reused for the right side.
            JDBCUtil.close(call, rs);

            // The same filter runs on the right side's schemas, so a schema that exists on only
            // one side still receives an identity entry.
            if (m_rightType.equals(BASELINE_T))
            {
               rs = getBaselineVersionSchemas(m_rightID, m_rightVersion, call);
            }
            else
            {
               rs = getDatabaseSchemas(m_rightConn, call);
            }
            call = (OracleCallableStatement) rs.getStatement();
            while (rs.next())
            {
               String schema = rs.getString(1);
               if (!excludeSchemas.contains(schema) &&
                   !mappedRightEntries.contains(schema) &&
                   !m_schemaMapHashMap.containsKey(schema))
               {
                  m_hasSchemaMap = true;
                  m_schemaMapHashMap.put(schema, schema);
               }
            }
         }
         else
         {
            // get list of all schemas in scope definitions and add them to the schema maps
            // list.
            HashSet includeSchemas = null;
            // In object mode the included schemas are the distinct non-null schemas of the job's
            // scope spec names; in schema mode they come from getSchemaHashSet.
            if (this.getObjectMode())
            {
               String ssStmt = "SELECT DISTINCT schema FROM mgmt_cm_scopespec_names " +
                               "WHERE ss_guid = ? AND schema IS NOT NULL";
               call =  (OracleCallableStatement)this.getReposConnection().prepareCall(ssStmt);
               call.setRAW(1, this.getScopeSpecID());
               rs = call.executeQuery();
               includeSchemas = new HashSet();
               // The null check on rs keeps the loop from failing when no result set is returned.
               while (rs != null && rs.next())
               {
                  String schema = rs.getString(1);
                  includeSchemas.add(schema);
               }
               JDBCUtil.close(call, rs);
             }
            else
            {
               includeSchemas = this.getSchemaHashSet();
            }
            
            if (includeSchemas != null)
            {
               Iterator si = includeSchemas.iterator();
               while (si.hasNext())
               {
                  String schema = (String)si.next();
                  // This is the same rule as in include-all mode but without an exclusion check: a
                  // schema is added as itself unless it is already a key or a mapped target.
                  if (!mappedRightEntries.contains(schema) &&
                        !m_schemaMapHashMap.containsKey(schema))
                  {
                     m_hasSchemaMap = true;
                     m_schemaMapHashMap.put(schema, schema);
                  }  
               }  
            }
         }
      }
      finally
      {
         // The finally block closes whichever statement and result set are still held when an
         // exception leaves the method early.
         JDBCUtil.close(rs);
         JDBCUtil.close(stmt);
         JDBCUtil.close(call);
      }
   }

   /**
    * Built once from the map keys, so it includes identity entries; getSchemasList decides the
    * list format.
    */
   protected String getLeftSchemasList()
   {
      if (m_leftSchemas == null)
      {
         Collection leftSchemaColl = this.getSchemaMapHashMap().keySet();
         m_leftSchemas = getSchemasList(leftSchemaColl);
      }
      
      return m_leftSchemas;
   }
   
   /**
    * Built from the map values, so when two left schemas map to the same right schema that name
    * appears twice in the collection passed to getSchemasList.
    */
   protected String getRightSchemasList()
   {
      if (m_rightSchemas == null)
      {
         Collection rightSchemaColl = this.getSchemaMapHashMap().values();
         m_rightSchemas = getSchemasList(rightSchemaColl);
      }
      
      return m_rightSchemas;
   }
   
   /**
    * The version is bound twice, so the query returns schemas that have at least one object live
    * at that version; the caller must close the statement taken from the returned result set.
    */
   private ResultSet getBaselineVersionSchemas(RAW blID, int blVersion, 
                                                OracleCallableStatement call)
   throws SQLException
   {
      call = (OracleCallableStatement) 
         this.getReposConnection().prepareCall(s_getBaselineVersionSchemas);
      
      call.setRAW(1, blID);
      call.setInt(2, blVersion);
      call.setInt(3, blVersion);
      return call.executeQuery(); 
   }
   
   /**
    * Runs on the given source connection and returns every dba_users name plus PUBLIC; as above,
    * the caller closes the statement through the result set.
    */
   private ResultSet getDatabaseSchemas(Connection dbConn, 
                                              OracleCallableStatement call)
   throws SQLException
   {
      call = (OracleCallableStatement) 
         dbConn.prepareCall(s_getDatabaseSchemas);
      
      return call.executeQuery();
   }

   /**
    * Non-synch form: passes false and a null description, so the temporary baseline SQL is used.
    */
   protected RAW createTempBL(RAW dbID, Connection srcConn, int mode, 
         boolean rightSide, boolean useThread, ChangeMgrJob cmJob)
   throws java.sql.SQLException, java.lang.Exception
   {
      return createTempBL(dbID, srcConn, mode, rightSide, useThread, cmJob, false, null);
   }

   // Overloaded method, we pass additional parameters for synch
   protected RAW createTempBL(RAW dbID, Connection srcConn, int mode,
         boolean rightSide, boolean useThread, ChangeMgrJob cmJob, boolean forSynch, String synchBlDescription)
   throws java.sql.SQLException, java.lang.Exception
   {
      // Creates a scope spec on a cloned repository connection, fills it with schemas, patterns or
      // object names, creates a baseline from it and starts its capture; the returned guid may
      // name a baseline whose capture is still running when useThread is true.
      RAW tempBLID = null;
      OracleCallableStatement call = null; 

      // get a connection clone to handle temp baseline processing
      EMConnection newRepConn = getNewConnection((EMConnection)this.getReposConnection());
      // Stored per side before any further work, so process() can close the clone even if a later
      // step throws.
      if (rightSide) m_rightTempBLConn = newRepConn;
      else           m_leftTempBLConn  = newRepConn;

      // In object mode the mask stays 0, and the scope spec is restricted by the object names
      // inserted below instead.
      int typemask = 0;

      // create a query based scope spec for the temp baseline
      PreparedStatement objStmt = null;
      ResultSet objResult = null;
      OracleCallableStatement objInsStmt = null;
      try 
      {
         // In schema mode the job's type mask is narrowed with a bitwise AND, so only the bits
         // present in both the job mask and the fixed mask for the mode remain.
         if (!getObjectMode())
         {
            // restrict the object types of the scope spec according to the capture mode
            typemask = this.getTypemask();
            if (mode == NONSCHEMA_OBJECTS)
            {
               typemask &= 0x7c000;
            }
            else if (mode == NONSCHEMA_NONMTIME_OBJECTS)
            {
               final int modNSMask = 1039360;
               typemask &= modNSMask;
            }
         }

         /* create the scope spec r/o baseline */
         call = (OracleCallableStatement)newRepConn.prepareCall(s_createScopeSpec);
         // Out parameter 1 returns the new scope spec guid; the grant mode and include-all flags
         // are passed as 1 or 0.
         call.registerOutParameter(1, OracleTypes.RAW);
         call.setInt(2, typemask);
         call.setInt(3, this.getGrantMode() ? 1 : 0);
         call.setInt(4, this.getIncludeAllMode() ? 1 : 0);
         call.execute();
            
         //get guid of newly created scope spec
         RAW tempScopeSpecID = call.getRAW(1);
            
         // Closed before the call variable is reused for the flags update.
         JDBCUtil.close(call);
            
         // The flags are summed and then added to the existing flags column; for example, public
         // synonyms in ALL_OBJECTS mode plus forSynch gives 8192 + 1024 = 9216.
         int addnlFlags = 0;
         if (this.getIncludePublicSynonyms() && (mode == ALL_OBJECTS
                                              || mode == MTIME_ONLY))
            addnlFlags += 8192;
            
         if (forSynch)
            addnlFlags += 1024;
			
         // The update is skipped when no additional flag applies.
         if (addnlFlags != 0)
         {
            call = (OracleCallableStatement)newRepConn.prepareCall(s_addScopeSpecFlags);
            call.setInt(1, addnlFlags);
            call.setRAW(2, tempScopeSpecID);
            call.execute();
            JDBCUtil.close(call);
         }
            
         // Schema names are used for schema-mode captures other than NONSCHEMA_OBJECTS; object
         // mode, and NONSCHEMA_OBJECTS in schema mode, fall through to copying the job's scope
         // spec names.
         if (!getObjectMode() && mode != NONSCHEMA_OBJECTS)
         {
            objInsStmt =  (OracleCallableStatement)newRepConn.prepareCall(s_insScopeSchema);

            // add filter "names" (rows) to the new scope spec
            if (!getIncludeAllMode())
            {
               // In include mode the temp scope spec lists the map values on the right side and
               // the map keys on the left, so identity entries added by initSchemaMapHashMap are
               // captured too; with a null map nothing is inserted.
               if (getSchemaMapHashMap() != null) //schemas defined for this comparison job
               {
                  Collection schemas = rightSide ? getSchemaMapHashMap().values() :
                                                   getSchemaMapHashMap().keySet();
                  Iterator schemaIter = schemas.iterator();
                  while (schemaIter.hasNext())
                  {
                     String schema = (String)schemaIter.next();
                     objInsStmt.clearParameters();
                     objInsStmt.setRAW(1, tempScopeSpecID);
                     objInsStmt.setString(2, schema);
                     objInsStmt.execute();
                  }
                  JDBCUtil.close(objInsStmt);
               }
            }
            else
            {
               // In include-all mode the job scope spec rows with match_types -2 are copied as
               // schemas; they are read on the job's repository connection, while the inserts go
               // through the clone.
               call = (OracleCallableStatement)this.getReposConnection().
                      prepareCall("SELECT name FROM mgmt_cm_scopespec_names " +
                                  "WHERE ss_guid = ? AND match_types = -2");
               call.setRAW(1, this.getScopeSpecID());
               objResult = call.executeQuery();
               while (objResult != null && objResult.next())
               {
                  String schema = objResult.getString(1);
                  objInsStmt.clearParameters();
                  objInsStmt.setRAW(1, tempScopeSpecID);
                  objInsStmt.setString(2, schema);
                  objInsStmt.execute();
               }  
               JDBCUtil.close(call, objResult);
               JDBCUtil.close(objInsStmt);                  
            }
            // When patterns are used, the rows with match_types -3 are copied through
            // add_scope_name_pattern in the same way.
            if (this.patternsUsed())
            {  
               objInsStmt = (OracleCallableStatement)newRepConn.prepareCall(s_insScopePattern);
               call = (OracleCallableStatement)this.getReposConnection().
                      prepareCall("SELECT name FROM mgmt_cm_scopespec_names " +
                                  "WHERE ss_guid = ? AND match_types = -3");
               call.setRAW(1, this.getScopeSpecID());
               objResult = call.executeQuery();
               while (objResult != null && objResult.next())
               {
                  String pattern = objResult.getString(1);
                  objInsStmt.clearParameters();
                  objInsStmt.setRAW(1, tempScopeSpecID);
                  objInsStmt.setString(2, pattern);
                  objInsStmt.execute();
               }  
               JDBCUtil.close(call, objResult);
               JDBCUtil.close(objInsStmt);
            }   
         }
         else  
         {
            // add filter "names" (rows) to the scope spec which match selected object list
            String getSpecSQL =  
               "SELECT match_types, schema, name FROM mgmt_cm_scopespec_names " +
               "WHERE ss_guid =? ORDER BY 1 ASC, 2 ASC, 3 ASC";
         
            // The names are read in type, schema, name order; the scope spec guid is bound as its
            // string form.
            objStmt= newRepConn.prepareStatement(getSpecSQL);
            objStmt.setString(1, this.getScopeSpecID().stringValue() );
            objResult = objStmt.executeQuery();
            objInsStmt =  (OracleCallableStatement)newRepConn.prepareCall(s_insScopeObj);
			
            while (objResult != null && objResult.next())
            {
               int objType = objResult.getInt(1);
               String objOwner = objResult.getString(2);
               String objName = objResult.getString(3);
				 	
               // if only schema objects are to be recorded skip non-schema objects
               if (mode == NONSCHEMA_OBJECTS && !SpecListDescriptors.isSchemaType(objType))
                  continue;
            
               // set the row values
               objInsStmt.clearParameters();
               // The insert takes the temp scope spec guid, the object name, the type and the
               // owner, in that order.
               objInsStmt.setRAW(1, tempScopeSpecID);
               objInsStmt.setString(2, objName);
               objInsStmt.setInt(3, objType);
                  
               // map owner name if appropriate
               String mappedOwner = objOwner;
               // Example: on the right side with SCOTT mapped to HR, a spec entry SCOTT.EMP is
               // inserted with owner HR; unmapped owners, the left side and a null map keep the
               // original owner.
               if (rightSide && getSchemaMapHashMap() != null)
                  mappedOwner = (String) getSchemaMapHashMap().get(objOwner);
               objInsStmt.setString(4, mappedOwner == null ? objOwner : mappedOwner);
                  
               // insert the row into the table
               objInsStmt.execute();
            }
         }

         // Released before the baseline is created; finally closes them again in case an exception
         // leaves the block early.
         JDBCUtil.close(objResult);
         JDBCUtil.close(objStmt);
         JDBCUtil.close(objInsStmt);
		  
         // The comparison owner becomes the baseline owner, which validatedBaselineOwner compares
         // against for relative baselines.
         String compOwner = getOwner();
		  
         // build r/o baseline from scope spec
         String createBlDDL = forSynch ? s_createSynchBaseline : s_createTempBaseline;
		  
         // Both create_baseline calls share parameters 2 to 5; the synch form also takes the
         // description as parameter 6, while the temp form has its description fixed in the SQL.
         call = (OracleCallableStatement)newRepConn.prepareCall(createBlDDL);
         call.registerOutParameter(1, OracleTypes.RAW);
         call.setString(2, "TEMP");
         call.setString(3, compOwner);
         call.setRAW(4, tempScopeSpecID);
         call.setRAW(5, dbID);
		  
         if (forSynch)
            call.setString(6, synchBlDescription);
			
         call.execute();
         // The guid is read before capture starts, so it is available even while a capture thread
         // is still running.
         tempBLID = call.getRAW(1);
         captureTempBL(tempBLID, newRepConn, srcConn, rightSide, useThread, cmJob);
		  
      }
      finally
      {
         JDBCUtil.close(call);
         JDBCUtil.close(objResult);
         JDBCUtil.close(objStmt);
         JDBCUtil.close(objInsStmt);
      }
      return tempBLID;
   }
		
	/**
	 * Re-records the connection for the side, builds a CMCaptureProcessor without an execution id
	 * on the clone and the source connection, then runs it inline or starts it on a new thread;
	 * exceptions thrown inside that thread do not reach this caller.
	 */
	protected void captureTempBL(RAW tempBLID, EMConnection newRepConn, Connection srcConn, 
								 boolean rightSide, boolean useThread, ChangeMgrJob cmJob) 
	throws java.sql.SQLException, java.lang.Exception
	{
	
		if (rightSide)  m_rightTempBLConn = newRepConn;
		else            m_leftTempBLConn  = newRepConn;	
		
		// create a job for baseline capture
		CMCaptureProcessor cp = 
		new CMCaptureProcessor(tempBLID.stringValue(), null, newRepConn, srcConn, 
								getServletContext(), this.getLocale());
				
		// The job and the XSL root are passed on so that the capture uses the same job and
		// stylesheet location as the comparison.
		cp.setJob(cmJob);
		if (m_XSLRoot != null) 
			cp.setXSLRoot(m_XSLRoot);
		if (useThread)
		{
			Thread theThread = new Thread(cp);
			if (rightSide) m_rightBLThread = theThread;
			else           m_leftBLThread  = theThread;
			theThread.start();
		}
		else
		{
			cp.process();
		}
	}
	
   /**
    * If a temp baseline is not null, remove it
    * 
    * @param blID
    * @param repConn
    * @throws java.sql.SQLException
    */
   protected void removeTempBL(RAW blID, EMConnection repConn)
   throws java.sql.SQLException
   {
      // A null guid is ignored, so callers can pass a guid whose creation never completed.
      if (blID == null) return;
      
      OracleCallableStatement call = null;
      
      try
      {
         // Any failure in the call or in the commit is swallowed by the empty catch, and the
         // statement is still closed in finally.
         call = (OracleCallableStatement)repConn.prepareCall(s_removeTempBaseline);
         call.setRAW(1, blID);
         call.execute();
         // if going to a separate repository DB, commit the rp connection 
         // so insert transaction towards lock on remote system can complete.
         repConn.commit();
      }
      // failures removing the temp baseline are ignored
      catch (Exception e)
      { }
      finally
      {
         JDBCUtil.close(call);
      }
   }

   /**
    * With a servlet context the clone comes from CMDBUtils; otherwise a thin-driver URL is built
    * from the given connection's descriptor and credentials. Returns null when the driver class
    * cannot be loaded, and rethrows connect failures after printing them.
    */
   protected EMConnection getNewConnection(EMConnection conn)
   throws SQLException
   {
      Connection connection = null;
      
      if (getServletContext() != null)
      {
         connection = CMDBUtils.getPrivateRepConnection(this.getServletContext());
      }
      else // no servlet context: connect directly using the repository connection details
      {
         String cString = conn.getConnectionDescriptor();
         // Example: descriptor D becomes the URL jdbc:oracle:thin:@D.
         cString = "jdbc:oracle:thin:@" + cString;   
         try
         {
            Class.forName("oracle.jdbc.driver.OracleDriver");
         }
         catch (ClassNotFoundException e)
         {
            System.out.println("CMCompareProcessor.getNewConnection(): Caught exception while loading oracle jdbc driver: '"+e+"'\n");
            return null;
         }
         
         try 
         {
            connection = ConnectionHelper.getConnection(cString, conn.getUserName(), conn.getPassword());
         } 
         catch (java.sql.SQLException e)
         {
            System.out.println("Caught SQLException while getting database connection: " + e + "\n");
            throw e;
         }
      }
      
      return (EMConnection)connection;
   }
   
   /**
    * Captures an existing baseline on a cloned repository connection and a credential-based source
    * connection, inline or on a thread; owner and connection checks report through fail and return
    * normally instead of throwing.
    */
   protected void createRelativeBL(RAW relativeBLID, boolean rightSide, boolean useThread, ChangeMgrJob cmJob)
   throws java.sql.SQLException, java.lang.Exception
   {
      // get a connection clone to handle temp baseline processing
      EMConnection newRepConn = getNewConnection((EMConnection)this.getReposConnection());
      
      // The clone is recorded before validation, so process() closes it even when validation fails
      // below.
      if (rightSide) 
         m_rightRelativeBLConn = newRepConn;
      else           
         m_leftRelativeBLConn  = newRepConn;

      // Only a baseline owned by the same user as the job may be captured; otherwise error 18 is
      // reported and nothing is started.
      if (!validatedBaselineOwner(newRepConn, relativeBLID))
      {
         this.fail(18, "Baseline owner is not the same as the job runner for the comparison");
         return;
      }
      
      // A null source connection also fails with code 18, and the clone stays recorded for
      // process() to close.
      Connection srcConn = getSrcConnection(cmJob, newRepConn, relativeBLID);
      if (srcConn == null)
      {
         this.fail(18, "Cannot get connection for baseline source db ");
         return;
      }
      
      if (rightSide)
         m_rightRelativeSrcConn = srcConn;
      else
         m_leftRelativeSrcConn = srcConn;
      
      // create a job for baseline capture
      CMCaptureProcessor cp = new CMCaptureProcessor(
            relativeBLID.stringValue(), getExecutionID(), newRepConn, srcConn, 
                  this.getServletContext(), this.getLocale());
            
      // Unlike captureTempBL, this processor carries this job's execution id.
      cp.setJob(cmJob);
      if (m_XSLRoot != null) 
         cp.setXSLRoot(m_XSLRoot);
      if (useThread)
      {
         Thread theThread = new Thread(cp);
         if (rightSide) 
            m_rightRelativeBLThread = theThread;
         else           
            m_leftRelativeBLThread  = theThread;
         theThread.start();
      }
      else
      {
         cp.process();
      }
   }

   /**
    * Returns false when the baseline row or its owner is missing; otherwise compares the owner
    * with getOwner using case-sensitive equals.
    */
   private boolean validatedBaselineOwner(Connection repConn, RAW relativeBLID)
   throws SQLException
   {
      String baselineOwner = null;
      String jobOwner = this.getOwner(); 
      
      PreparedStatement stmt = null;
      ResultSet result = null;
      
      try
      {
         stmt = repConn.prepareStatement(s_getBaselineOwner);
         stmt.setString(1, relativeBLID.stringValue());
         result = stmt.executeQuery();
         if (result.next())
         {
           baselineOwner = result.getString("baseline_owner");
         }
         JDBCUtil.close(stmt, result);
      }
      catch (SQLException e)
      {
         throw e;
      }
      finally
      {
         JDBCUtil.close(stmt, result);
      }
      if (baselineOwner == null)
         return false;
      
      return baselineOwner.equals(jobOwner);
   }
   
   /**
    * Loads the credentials for the baseline id and asks them for a source connection;
    * createRelativeBL handles a null result.
    */
   private Connection getSrcConnection(ChangeMgrJob cmJob, Connection repConn,
                                            RAW relativeBLID) 
   throws SQLException, Exception
   {
      // now get creds context
      CMCreds cmCreds = new CMCreds();
      cmCreds.initialize(repConn, relativeBLID.stringValue());
      return cmCreds.getSrcConnection(cmJob, this.getServletContext(), repConn);
   }
   
   /**
    * Example: with OK versions 3 to 7, FIRST_VERSION resolves to 3, -2 resolves to 7 + -2 = 5, and
    * 0 resolves to 7; with no OK versions, max returns SQL NULL, getInt reads 0, and the result is
    * just the offset.
    */
   protected int resolveRelativeVersion(RAW blID, int blVersion) 
   throws SQLException
   {
     int actualVersion = 0;
     
     if (blVersion == FIRST_VERSION)
     {
        actualVersion = getEarliestBaselineVersion(blID);
     }
     // pass negative blVersion offset to retrieve X-blVersion back from most recent
     else
     {
        actualVersion = getLatestBaselineVersion(blID) + blVersion;
     }
     return actualVersion;
   }
   
   /**
    * Only versions with status OK count; getInt turns a SQL NULL from min into 0.
    */
   private int getEarliestBaselineVersion(RAW blID)
   throws SQLException
   {
      int v = 0;
      
      OracleCallableStatement stmt = null;
      ResultSet rs = null;
      Connection repConn = this.getReposConnection();
      
      try
      {
         stmt = (OracleCallableStatement) 
              repConn.prepareCall(s_getEarliestBLVersion);
         stmt.setRAW(1, blID);
         rs = stmt.executeQuery();
         if (rs.next()) { v = rs.getInt(1);}
      }
      finally
      {
         JDBCUtil.close(stmt, rs);
      }
      return v;
   }
   /**
    * Same as above with max; resolveRelativeVersion adds its offset to this value.
    */
   protected int getLatestBaselineVersion(RAW blID)
   throws SQLException
   {
      int v = 0;
      
      OracleCallableStatement stmt = null;
      ResultSet rs = null;
      Connection repConn = this.getReposConnection();
      
      try
      {
         stmt = (OracleCallableStatement) 
              repConn.prepareCall(s_getLatestBLVersion);
         stmt.setRAW(1, blID);
         rs = stmt.executeQuery();
         if (rs.next()) { v = rs.getInt(1);}
      }
      finally
      {
         JDBCUtil.close(stmt, rs);
      }
      return v;
   }
   
   /**
    * Example: status 'OK' gives BL_VERSION_OK, any other status or a null status gives
    * BL_VERSION_BAD, and a missing row gives BL_VERSION_MISSING.
    */
   protected int getBLVersionStatus(RAW blID, int blVersion)
   throws SQLException
   {
      int vStatus = BL_VERSION_OK;
      
      OracleCallableStatement stmt = null;
      ResultSet rs = null;
      Connection repConn = this.getReposConnection();
      
      try
      {
         stmt = (OracleCallableStatement) 
              repConn.prepareCall(s_getBLVersionStatus);
         stmt.setRAW(1, blID);
         stmt.setInt(2, blVersion);
         rs = stmt.executeQuery();
         if (rs.next()) 
         {
            String statusStr = rs.getString(1);
            if (statusStr != null && statusStr.equals("OK"))
               vStatus = BL_VERSION_OK;
            else
               vStatus = BL_VERSION_BAD;
         }
         else
         {
            vStatus = BL_VERSION_MISSING;
         }
      }
      finally
      {
         JDBCUtil.close(stmt, rs);
      }
      return vStatus;
   }
   
   /**
    * Returns null when no baseline has the guid.
    */
   protected String getBaselineName(RAW blID)
   throws SQLException
   {
      String blName = null;
      
      OracleCallableStatement stmt = null;
      ResultSet rs = null;
      Connection repConn = this.getReposConnection();
      
      try
      {
         stmt = (OracleCallableStatement) 
              repConn.prepareCall(s_getBaselineName);
         stmt.setRAW(1, blID);
         rs = stmt.executeQuery();
         if (rs.next()) { blName = rs.getString(1); }
      }
      finally
      {
         JDBCUtil.close(stmt, rs);
      }
      return blName;
   }
   
   /**
    * Database versions of both sides; subclasses set them, and buildDiffXSLTParameters passes
    * their major versions only when both are non-null.
    */
   protected String m_leftDBVersion = null;
   protected String m_rightDBVersion = null;
   
   static final String s_getSchemaMapEntriesSQL =
      "SELECT left_schema, right_schema FROM mgmt_cm_schema_maps WHERE owner_id = hextoraw(?)";
   
   static final String s_getBLInitParams =
      "begin MGMT_CM.GET_BASELINE_VERSION_INIT_PRMS(?, ?, ?); end;";
    
   /**
    * Builds the array in two passes, counting first and then filling, so each condition must
    * appear in both passes or the array overflows or keeps null slots. Returns null when no
    * parameter applies.
    */
   protected CMXSLParameter[] buildDiffXSLTParameters(CMDBObjID cmo)
   {
      // count the parameters
      int numParams = 0;
      
      // add the parameters there is no conditional required

        if (this.getCompareStats())
          ++numParams;
       if (this.getIgnorePhysicalAttributes())
          ++numParams;
       if (this.getIgnoreTablespace())
          ++numParams;
       if (this.getIgnoreTableColumnPosition())
          ++numParams;
       // At most one constraint parameter is counted, because matching by name takes precedence
       // over reporting name differences.
       if (this.getMatchConstraintsByName())   // takes precedence over name comparison
          ++numParams;
       else if (this.getReportConstraintNameDiffs())
          ++numParams;
       
       // conditional params for tablespace name
       boolean tbspType = false;
       // Type code 14 adds the single NAME parameter described by the tablespace comment above.
       if (cmo.getType() == 14)
       {
          tbspType = true;
          ++numParams;
       }

       // conditional param for schema map
       String lschema = null;
       String rschema = null;
       boolean mapSchema = false;
       if (cmo != null)
       {
          lschema = cmo.getSchema();
          // Example: SCOTT mapped to HR adds three parameters, SCHEMA_MAP 1, L_SCHEMA "SCOTT" and
          // R_SCHEMA "HR", both quoted; a mapping that differs only in case adds none, because
          // equalsIgnoreCase treats the names as equal.
          rschema = lschema == null ? null : getMappedSchema(lschema);
       }
       if (lschema != null && rschema != null && 
           !lschema.equalsIgnoreCase(rschema))
       {
          mapSchema = true;
          numParams += 3;
       }
       
       // conditional params for left/right db version
       boolean setVersions = (m_leftDBVersion != null && 
                              m_rightDBVersion != null);
       // Example of the full count: statistics and ignore-tablespace on, SCOTT mapped to HR, and
       // both versions set gives 1 + 1 + 3 + 2 = 7 entries.
       if (setVersions)
       {
          numParams += 2;
       }
 
       if (getIgnorePartition())
         numParams ++;

      if (numParams > 0)
      {
         CMXSLParameter[] xslParams = new CMXSLParameter[numParams];
         
         // i advances once per filled slot and ends at numParams when the conditions match the
         // counting pass.
         int i = 0;
         
         // set unconditional parameters
         if (this.getCompareStats())
          xslParams[i++] = new CMXSLParameter("INCLUDE_STATISTICS", "1");
         if (this.getIgnorePhysicalAttributes())
          xslParams[i++] = new CMXSLParameter("IGNORE_PHYSICAL_ATTS", "1");
         if (this.getIgnoreTablespace())
          xslParams[i++] = new CMXSLParameter("IGNORE_TABLESPACE", "1");
         if (this.getIgnoreTableColumnPosition())
          xslParams[i++] = new CMXSLParameter("IGNORE_TBLCOL_NUM", "1");
         if (this.getMatchConstraintsByName())   // takes precedence over name comparison
          xslParams[i++] = new CMXSLParameter("MATCH_CONSTR_BY_DEFINITION", "0");
         else if (this.getReportConstraintNameDiffs())
          xslParams[i++] = new CMXSLParameter("IGNORE_NAME_DIFFERENCES", "0");

         // set conditional schema map parameters.
         if (mapSchema)
         {
            xslParams[i++] = new CMXSLParameter("SCHEMA_MAP", "1");
            xslParams[i++] = new CMXSLParameter("L_SCHEMA", "\"" + lschema + "\"");
            xslParams[i++] = new CMXSLParameter("R_SCHEMA", "\"" + rschema + "\"");            
         }
         
         // set conditional tablspace name parameter.
         if (tbspType)
         {
            xslParams[i++] = new CMXSLParameter("NAME", "FNAME");
         }

         // set conditional version parameters.
         if (setVersions)
         {
           xslParams[i++] = new CMXSLParameter("L_VERSION", getMajorVersion(m_leftDBVersion));
           xslParams[i++] = new CMXSLParameter("R_VERSION", getMajorVersion(m_rightDBVersion));
         }
         
         // set conditional partition parameter.
         if (getIgnorePartition())
            xslParams[i++] = new CMXSLParameter("IGNORE_HIGH_VALUES", "1");

         return xslParams;
      }
      return null;
   }

   // take substring up to the first decimal point
   protected static String getMajorVersion(String v)
   {
      int i = -1;
      if (v != null && (i = v.indexOf(".")) >= 0)
         return v.substring(0, i);
      return null;
   }
   
   /**
    * Creates a fresh differ configured with the logical SQL and partition flags, an XSLT processor
    * and a stylesheet cache; without a servlet context the cache path becomes m_XSLRoot followed
    * by WEBAPPS_XSL_PATH, a separator, "cmxsl" and a separator.
    */
   protected void setDiffXSLProcessor()
   {
      m_differ = new CMDiff(getLogicalSQLCompare(), getIgnorePartition(),getIgnoreAllPartitioning());
      m_cmxslProcessor = new XSLProcessor();
      m_cmsstCache = new CMStylesheetCache(getServletContext());
      
      // if not in servlet context, set the stylesheet path to the cmxsl directory under the XSL root.
      if (getServletContext() == null)
      {
         m_cmsstCache.setXslPath(m_XSLRoot + CMXSLUtils.WEBAPPS_XSL_PATH + 
               CMXSLUtils.FILE_SEPARATER + "cmxsl" + CMXSLUtils.FILE_SEPARATER);
      }
    }

   // Load comparison comments result set wrt. this CM comparison.
   // Update accesses the mgmt_cm_baseline_dependents table to retrieve the comments
   protected void getCommentsRSFromBL(RAW blID, int blVersion, boolean rightSide)
   throws SQLException
   {
      // Opens the bulk comment cursor for a baseline side with the object-mode or schema-mode SQL,
      // stores the statement, cursor and a new holder for that side, and positions the holder on
      // the first row.
      OracleCallableStatement stmt = null;
      ResultSet rs = null;
      String objsSql = null;

      if (this.getMode() == 1)
      {
         objsSql = getBLCommentsObjectMode(rightSide);
         stmt = (OracleCallableStatement)getReposConnection().prepareCall(objsSql);
         int i = 1;
         // The object-mode SQL has eight placeholders, and these binds follow their order: object
         // id, scope spec, object id twice, baseline guid, version twice and scope spec.
         stmt.setString(i++, this.getCMObjectID());       // SCHEMA MAPS
         stmt.setRAW(i++, this.getScopeSpecID());       // ss_guid
         stmt.setString(i++, this.getCMObjectID());       // SCHEMA MAPS
         stmt.setString(i++, this.getCMObjectID());       // SCHEMA MAPS
         stmt.setRAW(i++, blID);                        // baseline guid
         stmt.setInt(i++, blVersion);                           // blv <=
         stmt.setInt(i++, blVersion);                           // blv >=
         stmt.setRAW(i++, this.getScopeSpecID());       // ss_guid
      }
      else
      {
         // The schema-mode SQL has fourteen placeholders; incMode fills both "? = 2" and "? = 1",
         // so exactly one virtual-map branch returns rows.
         objsSql = getBLCommentsSchemaMode(rightSide); 
         stmt = (OracleCallableStatement)getReposConnection().prepareCall(objsSql);
         // get include mode of job/job submission...
         int incMode = getIncludeAllMode() ? EXCLUDE_MODE : INCLUDE_MODE;
         int i = 1;
         stmt.setString(i++, this.getCMObjectID());       // SCHEMA MAPS
         // Example: in include-all mode incMode is 2, which enables the branch of baseline schemas
         // that appear in no map and no exclusion list; in include mode incMode is 1, which
         // enables the branch of scope spec names.
         stmt.setInt(i++, incMode);                     // schema mode
         stmt.setRAW(i++, blID);                        // baseline guid
         stmt.setString(i++, this.getCMObjectID());       // SCHEMA MAPS
         stmt.setString(i++, this.getCMObjectID());       // SCHEMA MAPS
         stmt.setRAW(i++, this.getScopeSpecID());       // ss_guid
         stmt.setInt(i++, incMode);                     // schema mode
         stmt.setRAW(i++, this.getScopeSpecID());       // ss_guid
         stmt.setString(i++, this.getCMObjectID());       // SCHEMA MAPS
         stmt.setString(i++, this.getCMObjectID());       // SCHEMA MAPS
         stmt.setRAW(i++, blID);                        // baseline guid
         stmt.setInt(i++, blVersion);                           // blv <=
         stmt.setInt(i++, blVersion);                           // blv >=
         stmt.setRAW(i++, this.getScopeSpecID());       // ss_guid
      }
      
      rs = stmt.executeQuery(); 
      
      // Each side keeps its own statement, cursor and holder; a second call for the same side
      // replaces them without closing the previous ones.
      if (rightSide)
      {
         m_rightCommentsStmt = stmt;
         m_rightCommentsRS = rs;
         m_rightCommentsDBObj = new CMDBObjID(this);
      }
      else
      {
         m_leftCommentsStmt = stmt;
         m_leftCommentsRS = rs;
         m_leftCommentsDBObj = new CMDBObjID(this);
      }
      // Positions the new cursor so that the holder carries the first comment row, or is marked
      // invalid when the baseline has no matching comment.
      getNextComment(rightSide ? RIGHT_ONLY : LEFT_ONLY);
   }

   /**
    * The object-mode SQL joins baseline dependents to the scope spec names through a virtual map
    * made of the explicit map rows plus identity rows for scope spec schemas that appear in no
    * map. The right-side query matches the stored schema against right_schema but returns
    * left_schema, so its rows compare equal to left-named objects.
    */
   private String getBLCommentsObjectMode(boolean rightSide)
   {
      String patternClause = " ";
      String sql = null;
      if (patternsUsed())
        patternClause = " AND " + getPatternClause("base_object_name") + " ";
      // Rows are ordered by type, left schema, name and column with nulls first, which is the
      // order that the merge in compareCommentsForObject relies on; an object's own comment, with
      // a null column, comes before its column comments.
      if (rightSide)
      {
         sql = "SELECT bd.base_object_type, vsm.left_schema, bd.base_object_name, " +
         "  bd.base_object_column, bd.hash_value, bd.definition FROM mgmt_cm_baseline_dependents bd, " +
         "  mgmt_cm_scopespec_names ssn, " +
         "  (SELECT left_schema \"LEFT_SCHEMA\", right_schema \"RIGHT_SCHEMA\" " +
         "  FROM mgmt_cm_schema_maps " +
         "  WHERE owner_id = hextoraw(?) " +
         "  UNION ALL " +
         "  SELECT DISTINCT schema \"LEFT_SCHEMA\", schema \"RIGHT_SCHEMA\" " +
         "  FROM mgmt_cm_scopespec_names " +
         "  WHERE ss_guid = ? " +
         "  AND schema IS NOT NULL " +
         "  AND schema NOT IN ( " +
         "    SELECT left_schema FROM mgmt_cm_schema_maps " +
         "    WHERE owner_id = hextoraw(?) " +
         "    UNION ALL " +
         "    SELECT right_schema FROM mgmt_cm_schema_maps " +
         "    WHERE owner_id = hextoraw(?) ) ) vsm " +
         " WHERE bd.baseline_guid = ? " +
         "  AND bd.base_object_schema is not null " +
         "  AND bd.first_version <= ? " +
         "  AND bd.last_version >= ? " +
         "  AND ssn.ss_guid = ? " +
         "  AND bd.base_object_type = ssn.match_types " +
         "  AND bd.base_object_schema = vsm.right_schema " +
         "  AND vsm.left_schema = ssn.schema " +
         "  AND bd.base_object_name = ssn.name " + patternClause +
         " ORDER BY bd.base_object_type ASC, vsm.left_schema ASC, bd.base_object_name ASC, bd.base_object_column ASC nulls first";
      }
      else
      {
         sql = "SELECT bd.base_object_type, bd.base_object_schema, bd.base_object_name, " +    
         "  bd.base_object_column, bd.hash_value, bd.definition FROM mgmt_cm_baseline_dependents bd, " +
         "  mgmt_cm_scopespec_names ssn, " +    
         "  (SELECT left_schema \"LEFT_SCHEMA\" " +
         "  FROM mgmt_cm_schema_maps " +    
         "  WHERE owner_id = hextoraw(?) " +
         "  UNION ALL " +
         "  SELECT DISTINCT schema \"LEFT_SCHEMA\" " + 
         "  FROM mgmt_cm_scopespec_names " +    
         "  WHERE ss_guid = ? " +
         "  AND schema IS NOT NULL " +
         "  AND schema NOT IN ( " +    
         "    SELECT left_schema FROM mgmt_cm_schema_maps " +
         "    WHERE owner_id = hextoraw(?) " +
         "    UNION ALL " +
         "    SELECT right_schema FROM mgmt_cm_schema_maps " +
         "    WHERE owner_id = hextoraw(?) ) ) vsm " +           
         " WHERE bd.baseline_guid = ? " +    
         "  AND bd.base_object_schema is not null " +    
         "  AND bd.first_version <= ? " +    
         "  AND bd.last_version >= ? " +    
         "  AND ssn.ss_guid = ? " +    
         "  AND bd.base_object_type = ssn.match_types " + 
         "  AND bd.base_object_schema = vsm.left_schema " + 
         "  AND vsm.left_schema = ssn.schema " +    
         "  AND bd.base_object_name = ssn.name " + patternClause +    
         "ORDER BY bd.base_object_type ASC, bd.base_object_schema ASC, bd.base_object_name ASC, bd.base_object_column ASC nulls first";
      }
      return sql;
   }

   /**
    * The schema-mode SQL filters object types with bitand(power(2, type), object_types) > 0; for
    * example, type 3 is kept when bit value 8 is set in the scope spec mask.
    */
   private String getBLCommentsSchemaMode(boolean rightSide)
   {
      String patternClause = " ";
      String sql = null;
      if (patternsUsed())
        patternClause = " AND " + getPatternClause("base_object_name") + " ";
      if (rightSide)
      {
       // As in object mode, the right side joins on right_schema but returns left_schema in column
       // 2 and sorts by that column.
       sql = "SELECT bd.base_object_type, vsm.left_schema, bd.base_object_name, "+
             "  bd.base_object_column, bd.hash_value, bd.definition FROM mgmt_cm_baseline_dependents bd, "+
             "  mgmt_cm_scopespecs ss, "+
             "  (SELECT left_schema \"LEFT_SCHEMA\", right_schema \"RIGHT_SCHEMA\" "+
             "  FROM mgmt_cm_schema_maps "+
             "  WHERE owner_id = hextoraw(?) "+
             "    UNION ALL "+
             "  SELECT DISTINCT base_object_schema \"LEFT_SCHEMA\", base_object_schema \"RIGHT_SCHEMA\" "+
             "  FROM mgmt_cm_baseline_dependents "+
             "  WHERE ? = 2 "+
             "  AND baseline_guid = ? "+
             "  AND base_object_schema NOT IN ( "+
             "    SELECT left_schema FROM mgmt_cm_schema_maps "+
             "    WHERE owner_id = hextoraw(?) "+
             "    UNION ALL "+
             "    SELECT right_schema FROM mgmt_cm_schema_maps "+
             "    WHERE owner_id = hextoraw(?) "+
             "    UNION ALL "+
             "    SELECT name FROM mgmt_cm_scopespec_names "+
             "    WHERE ss_guid = ? "+ 
             "      AND match_types = -2) "+
             "    UNION "+
             "    SELECT name \"LEFT_SCHEMA\", name \"RIGHT_SCHEMA\" "+
             "    FROM mgmt_cm_scopespec_names "+
             "    WHERE ? = 1 "+
             "    AND ss_guid = ? "+
             "    AND name NOT IN ( "+
             "      SELECT left_schema FROM mgmt_cm_schema_maps "+
             "      WHERE owner_id = hextoraw(?) "+
             "      UNION ALL "+
             "      SELECT right_schema FROM mgmt_cm_schema_maps "+
             "      WHERE owner_id = hextoraw(?) ) ) vsm "+
             "WHERE bd.baseline_guid = ? "+
             "  AND bd.base_object_schema is not null "+
             "  AND bd.first_version <= ? "+
             "  AND bd.last_version >= ? "+ 
             "  AND bd.base_object_schema = vsm.right_schema "+
             "  AND ss.ss_guid = ? "+
             "  AND bitand(power(2, bd.base_object_type), ss.object_types) > 0 " + patternClause +
             "ORDER BY bd.base_object_type ASC, 2 ASC, bd.base_object_name ASC, bd.base_object_column ASC nulls first";
      }
      else         
      {
         sql = "SELECT bd.base_object_type, bd.base_object_schema, bd.base_object_name, "+   
         "  bd.base_object_column, bd.hash_value, bd.definition FROM mgmt_cm_baseline_dependents bd, "+
         "  mgmt_cm_scopespecs ss, "+    
         "  (SELECT left_schema \"LEFT_SCHEMA\", right_schema \"RIGHT_SCHEMA\" "+
         "  FROM mgmt_cm_schema_maps "+    
         "  WHERE owner_id = hextoraw(?) "+
         "  UNION ALL "+ 
         "  SELECT DISTINCT base_object_schema \"LEFT_SCHEMA\", base_object_schema \"RIGHT_SCHEMA\" "+
         "  FROM mgmt_cm_baseline_dependents "+    
         "  WHERE ? =  2 "+    
         "  AND baseline_guid = ? "+    
         "  AND base_object_schema NOT IN ( "+    
         "  SELECT left_schema FROM mgmt_cm_schema_maps "+    
         "  WHERE owner_id = hextoraw(?) "+    
         "  UNION ALL "+    
         "  SELECT right_schema FROM mgmt_cm_schema_maps "+    
         "  WHERE owner_id = hextoraw(?) "+    
         "  UNION ALL "+    
         "  SELECT name FROM mgmt_cm_scopespec_names "+    
         "  WHERE ss_guid = ? "+    
         "  AND match_types =  -2) "+    
         "  UNION "+   
         "  SELECT name \"LEFT_SCHEMA\", name \"RIGHT_SCHEMA\" "+    
         "  FROM mgmt_cm_scopespec_names "+    
         "  WHERE ? =  1 "+    
         "  AND ss_guid = ? "+    
         "  AND name NOT IN ( "+    
         "  SELECT left_schema FROM mgmt_cm_schema_maps "+    
         "  WHERE owner_id = hextoraw(?) "+    
         "  UNION ALL "+    
         "  SELECT right_schema FROM mgmt_cm_schema_maps "+    
         "  WHERE owner_id = hextoraw(?) ) ) vsm "+    
         "WHERE bd.baseline_guid = ? "+    
         "  AND bd.base_object_schema is not null "+    
         "  AND bd.first_version <= ? "+    
         "  AND bd.last_version >= ? "+    
         "  AND bd.base_object_schema = vsm.left_schema  "+
         "  AND ss.ss_guid = ? AND bitand(power(2, bd.base_object_type), ss.object_types) > 0 " + patternClause +
         " ORDER BY bd.base_object_type ASC, bd.base_object_schema ASC, " + 
         "  bd.base_object_name ASC, bd.base_object_column ASC nulls first";
      }   
      return sql;
   }
   
   // get 'next' comment for specified object in CRS
   private ResultSet getCommentsForOneDbObject(CMDBObjID compCmo, CMDBObjID commentCmo, boolean rightSide)
   throws SQLException
   {
      // Queries the dictionary comment views on the side's source connection for one table or view
      // and positions commentCmo on the first row.
      PreparedStatement stmt = getOneObjCommentsStmt(rightSide);
   
      String schema = compCmo.getSchema();
      if (rightSide)
      {
         String rightSchema = (String)this.getSchemaMapHashMap().get(schema);
         schema = (rightSchema == null ? schema : rightSchema);
      }
   
      // set parameters for raw sql string
      stmt.setInt(1, compCmo.getType());
      // Parameters 2 and 7 echo the unmapped schema as the returned owner, while 4 and 8 filter
      // with the mapped one. Example: for SCOTT.EMP with SCOTT mapped to HR, the right side reads
      // HR.EMP comments but reports SCOTT, so the rows compare equal to compCmo.
      stmt.setString(2, compCmo.getSchema());
      stmt.setString(3, intTypeToObjType(compCmo.getType()));
      stmt.setString(4, schema);
      stmt.setString(5, compCmo.getName());
      stmt.setInt(6, compCmo.getType());
      stmt.setString(7, compCmo.getSchema());
      stmt.setString(8, schema);
      stmt.setString(9, compCmo.getName());

      ResultSet rs = stmt.executeQuery();
      getNextComment(rs, commentCmo);
      return rs;
   }

   private PreparedStatement getOneObjCommentsStmt(boolean rightSide)
   throws SQLException
   {
      // One statement is cached per side and reused; clearParameters removes the previous object's
      // binds before the new ones are set.
      PreparedStatement stmt = (rightSide ? m_rightOneObjCommentsStmt : m_leftOneObjCommentsStmt);
      if (stmt == null)
      {
         EMConnection srcConn = rightSide ? (EMConnection)getRightConnection() : 
                                            (EMConnection)getLeftConnection();
         
         stmt = srcConn.prepareCall(s_getOneObjCommentsSQL);
            
         if (rightSide)
         { 
            m_rightOneObjCommentsStmt = stmt;
         }
         else
         {
            m_leftOneObjCommentsStmt = stmt;
         }
      }
      
      stmt.clearParameters();
      return stmt;
   }

   // get 'next' comment for specified object in CRS
   private OracleResultSet getCommentsForOneBlObject(CMDBObjID compCmo, CMDBObjID commentCmo, 
                                             boolean rightSide)
   throws SQLException
   {
      // Reads one object's comments from the side's baseline at that side's version and positions
      // commentCmo on the first row.
      OracleCallableStatement stmt = getOneBlObjCommentsStmt(rightSide);

      String schema = compCmo.getSchema();
      if (rightSide)
      {
         String rightSchema = (String)this.getSchemaMapHashMap().get(schema);
         schema = (rightSchema == null ? schema : rightSchema);
      }

      // set parameters for raw sql string
      stmt.setString(1, compCmo.getSchema());
      // Parameter 1 echoes the unmapped schema into the result, parameter 4 filters with the
      // mapped one, and the side's guid and version select the baseline rows.
      stmt.setRAW(2, rightSide ? this.getRightID() : this.getLeftID());
      stmt.setInt(3, compCmo.getType());
      stmt.setString(4, schema);
      stmt.setString(5, compCmo.getName());
      int blVersion = rightSide ? getRightVersion() : getLeftVersion();
      stmt.setInt(6, blVersion);
      stmt.setInt(7, blVersion);

      OracleResultSet rs = (OracleResultSet)stmt.executeQuery();
      getNextComment(rs, commentCmo);
      return rs;
   }

   private OracleCallableStatement getOneBlObjCommentsStmt(boolean rightSide)
   throws SQLException
   {
      // Prepared once per side on the repository connection and reused after clearParameters.
      OracleCallableStatement stmt = (rightSide ? m_rightOneBlObjCommentsStmt : m_leftOneBlObjCommentsStmt);
      if (stmt == null)
      {
         stmt = (OracleCallableStatement)this.getReposConnection().
                                                     prepareCall(s_getOneBlObjCommentsSQL);

         if (rightSide)
         {  
            m_rightOneBlObjCommentsStmt = stmt;
         }
         else
         {
            m_leftOneBlObjCommentsStmt = stmt;
         }
       }
      
      stmt.clearParameters();
      return stmt;
   }
      
   private void getNextComment(int whichSides)
   throws SQLException
   {
      getNextComment(whichSides, null, null, null, null);
   }

   // get the 'next' object comments for one or both the left or right comment result sets
   private void getNextComment(int whichSides, CMDBObjID leftResultCmo, CMDBObjID rightResultCmo,
                               ResultSet leftRS, ResultSet rightRS)
   throws SQLException
   {
      // Null arguments fall back to the member bulk cursors and holders, which is how
      // getNextComment(int) advances the shared state.
      CMDBObjID lcmo = leftResultCmo == null ? m_leftCommentsDBObj : leftResultCmo;
      CMDBObjID rcmo = rightResultCmo == null ? m_rightCommentsDBObj : rightResultCmo;
      ResultSet lrs = leftRS == null ? m_leftCommentsRS : leftRS;
      ResultSet rrs = rightRS == null ? m_rightCommentsRS : rightRS;

      // advance the left comments result set
      if (whichSides == LEFT_ONLY || whichSides == BOTH_SAME)
      {
         getNextComment(lrs, lcmo);
      }

      // advance the right comments result set
      if (whichSides == RIGHT_ONLY || whichSides == BOTH_SAME)
      {
         getNextComment(rrs, rcmo);
      }
   }
      
   private void getNextComment(ResultSet rs, CMDBObjID objID)
   throws SQLException
   {
      // Copies columns 1 to 5 into the holder and leaves the comment text in column 6 on the
      // current row for getCommentText; a null or exhausted cursor marks the holder invalid.
      if (rs != null && rs.next()) 
      {
         // extract the 5-tuple
         objID.setType(rs.getInt(1));
         objID.setSchema(rs.getString(2));
         objID.setName(rs.getString(3));
         objID.setColName(rs.getString(4));
         objID.setHashKey(rs.getString(5));
         objID.setValid(true);
      }
      else if (objID != null)
      {
         objID.setValid(false);
      }
   }

   void consumeCommentsForObject(CMDBObjID compCmo, int whichSide)
   throws SQLException
   {
      // Skips all remaining bulk comment rows that equal compCmo on the chosen sides, so the
      // cursors move past an object whose comments are not being compared.
      if (!isCommentableType(compCmo.getType()))
         return;
      
      CMDBObjID commentCmo;
      
      if (whichSide == LEFT_ONLY || whichSide == BOTH_SAME)
      {
         commentCmo = m_leftCommentsDBObj;
         // A null holder means no bulk cursor was opened for that side, and nothing is consumed.
         if (commentCmo != null)
         {
            // getNextComment(LEFT_ONLY) updates m_leftCommentsDBObj, which is this same holder
            // object, so the loop ends on the first invalid or different row.
            while(commentCmo.getValid() && commentCmo.equals(compCmo))
            {
               getNextComment(LEFT_ONLY);
            }
         }
      }
      if (whichSide == RIGHT_ONLY || whichSide == BOTH_SAME)
      {
         commentCmo = m_rightCommentsDBObj;
         if (commentCmo != null)
         {
            while(commentCmo.getValid() && commentCmo.equals(compCmo))
            {
               getNextComment(RIGHT_ONLY);
            }
         }
      }
   }

   protected String compareCommentsForObject(CMDBObjID compCmo) throws SQLException
   {
      // Compares the comments of an object that exists on both sides.
      return compareCommentsForObject(compCmo, BOTH_SAME);
   }

   protected String compareCommentsForObject(CMDBObjID compCmo, int objOnSides) throws SQLException
   {
      // Returns null for non-commentable types and when no fragment is produced; otherwise it
      // returns the fragments wrapped in a COMMENTS element.
      if (!isCommentableType(compCmo.getType()))
         return null;
      
      CMDBObjID leftCmo = null;
      CMDBObjID rightCmo = null;
      ResultSet leftDBRS = null;
      ResultSet rightDBRS = null;
      ResultSet leftBLRS = null;
      ResultSet rightBLRS = null;
      ResultSet leftRS = null;
      ResultSet rightRS = null;

      String commentDiffs = null;
      StringBuffer cdBuff = new StringBuffer();
      
      DocumentHolder dh = new DocumentHolder();
      
      try
      {
         // get the comment object id for the left objects.
         // if left objects are in a database, open a resultset specifically for this object 
         // if left objects are in a baseline, the resultset will be opened and positioned on
         // the first object if it has not been already.
         if (objOnSides == LEFT_ONLY || objOnSides == BOTH_SAME)
         {
            // Without a bulk cursor, a per-object query runs: the dictionary for a database side
            // and the baseline dependents for any other side type.
            if (m_leftCommentsRS == null)
            {
               leftCmo = new CMDBObjID(this);
               if (DATABASE_T.equals(this.getLeftType()))
               {
                  leftDBRS = getCommentsForOneDbObject(compCmo, leftCmo, false);
                  leftRS = leftDBRS;
               }
               else
               {
                  leftBLRS = getCommentsForOneBlObject(compCmo, leftCmo, false);
                  leftRS = leftBLRS;
               }
            }
            else
            {
               // With a bulk cursor, its shared holder is used; it must sit on this object's rows
               // or a later one, because rows for an earlier object fail the equality test and
               // nothing is processed.
               leftCmo = m_leftCommentsDBObj;
               leftBLRS = m_leftCommentsRS;
               leftRS = leftBLRS;
            }  
         }
         else
         {
            // A side that lacks the object gets an invalid holder, so only the other side's loop
            // can run.
            leftCmo = new CMDBObjID(this);
            leftCmo.setValid(false);
         }  

         // get the comment object id for the right objects.
         // if right objects are in a database, open a resultsetspecifically for this object.
         // if right objects are in a baseline, the resultset will be opened and positioned on
         // the first object if it has not been already.
         if (objOnSides == RIGHT_ONLY || objOnSides == BOTH_SAME)
         {
            if (m_rightCommentsRS == null)
            {
               rightCmo = new CMDBObjID(this);
               if (DATABASE_T.equals(this.getRightType()))
               {
                  rightDBRS = getCommentsForOneDbObject(compCmo, rightCmo, true);
                  rightRS = rightDBRS;
               }
               else
               {
                  rightBLRS = getCommentsForOneBlObject(compCmo, rightCmo, true);
                  rightRS = rightBLRS;
               }
            }
            else
            {
               rightCmo = m_rightCommentsDBObj;
               rightBLRS = m_rightCommentsRS;
               rightRS = rightBLRS;
            }  
         }
         else
         {
            rightCmo = new CMDBObjID(this);
            rightCmo.setValid(false);
         }  
       
         // while there are any more comments to process for the object
         boolean twoObjects = (objOnSides == BOTH_SAME);
         // Merges the two sorted comment streams by column. Example: left columns A and C and
         // right columns B and C produce A as left-only, then B as right-only, then C as a pair.
         while((leftCmo.getValid() && leftCmo.equals(compCmo)) || 
               (rightCmo.getValid() && rightCmo.equals(compCmo)))
         {
            // process left sided comments that for the current left sided object,
            // where there is either no current right sided comment left (for the 
            // current right sided object), or where the column for the current left 
            // sided comment is earlier than (alphabetically) the column for the 
            // current right sided comment 
            while(leftCmo.getValid() && leftCmo.equals(compCmo) &&
                 (!rightCmo.getValid() || !rightCmo.equals(compCmo) ||
                    leftCmo.compareColumns(rightCmo) < 0))
            {
               // The holder is cleared before each read so that DDL from the previous comment is
               // not carried over.
               dh.clear();
               String leftComment = getCommentText(leftBLRS, leftDBRS, dh, false, leftCmo);
               addCommentDiff(cdBuff, LEFT_ONLY, leftCmo.getColName(),
                              leftComment, null, twoObjects, compCmo.getType());
               getNextComment(LEFT_ONLY, leftCmo, rightCmo, leftRS, rightRS);
            }
            // process any left and right sided comments that are both for the current left sided 
            // object, and both for the current right sided object, where the comment columns are 
            // identical.
            while(leftCmo.getValid() && leftCmo.equals(compCmo) && 
                  rightCmo.getValid() && rightCmo.equals(compCmo) &&
                  leftCmo.compareColumns(rightCmo) == 0)
            {
               // A pair is added whenever storeIdenticalComments returns true, which this class
               // always does; an override returning false keeps only pairs where one side is null
               // or commentsEqual is false.
               dh.clear();
               String leftComment = getCommentText(leftBLRS, leftDBRS, dh, false, leftCmo);
               dh.clear();
               String rightComment = getCommentText(rightBLRS, rightDBRS, dh, true, rightCmo);
               
               // if comments on left and right are different or 'don't care' - store 
               // them as a diff fragment
               if (storeIdenticalComments() ||
                   (leftComment != null || rightComment != null) && (
                   (leftComment == null && rightComment != null) || 
                   (leftComment != null && rightComment == null) ||
                   (!commentsEqual(leftComment, rightComment)) ) )
                  addCommentDiff(cdBuff, BOTH_SAME, leftCmo.getColName(), leftComment, 
                                 rightComment, twoObjects, compCmo.getType());
               // Both sides advance together after a matched column.
               getNextComment(BOTH_SAME, leftCmo, rightCmo, leftRS, rightRS);
            }
            // process right sided comments that for the current right sided object,
            // where there is either no current left sided comment left (for the 
            // current left sided object), or where the column for the current left 
            // sided comment is later than (alphabetically) the column for the 
            // current right sided comment 
            while(rightCmo.getValid() && rightCmo.equals(compCmo) &&
                 (!leftCmo.getValid() || !leftCmo.equals(compCmo) ||
                    rightCmo.compareColumns(leftCmo) < 0))
            {
               dh.clear();
               String rightComment = getCommentText(rightBLRS, rightDBRS, dh, true, rightCmo);
               addCommentDiff(cdBuff, RIGHT_ONLY, rightCmo.getColName(), null, 
                              rightComment, twoObjects, compCmo.getType());
               getNextComment(RIGHT_ONLY, leftCmo, rightCmo, leftRS, rightRS);
            }
         }
      }
      finally
      {
         // Per-object cursors are closed here; a bulk cursor stays open because it is shared
         // across objects and is closed by closeCommentStmtsEtc or process().
         JDBCUtil.close(leftDBRS);
         JDBCUtil.close(rightDBRS);
         if (m_leftCommentsRS == null)
            JDBCUtil.close(leftBLRS);
         if (m_rightCommentsRS == null)
            JDBCUtil.close(rightBLRS);
      }
      
      if (cdBuff.length() > 0)
      {
         // The fragments are wrapped in a COMMENTS element that carries the namespace attribute
         // written here.
         StringBuffer sb = new StringBuffer("<").append("COMMENTS");
         sb.append(" xmlns=\"http://xmlns.oracle.com/ku\">").
            append(cdBuff).append("</").append("COMMENTS").append(">");
         commentDiffs = sb.toString();
      }
      return commentDiffs;
   }

   /**
    * The XOR returns false when exactly one comment is null; with logical SQL compare, whitespace
    * is normalized through VxxString before equals.
    */
   protected boolean commentsEqual(String leftComment, String rightComment)
   {
      // if only one of the comments is null return false;
      if (leftComment == null ^ rightComment == null)
         return false;
      
      // if they are both null return true;
      if (leftComment == null)
         return true;
      
      // both comments are not null, if doing logical compare normalize the
      // whitespace of both comments before comparing
      String lc = leftComment;
      String rc = rightComment;
      if (this.getLogicalSQLCompare())
      {
         lc = VxxString.normalizeWhitespace(leftComment);
         rc = VxxString.normalizeWhitespace(rightComment);
      }
      
      return lc.equals(rc);
   }

   /**
    * Overridable hook; the true value makes compareCommentsForObject emit identical pairs as well.
    */
   protected boolean storeIdenticalComments()
   {
      return true ;
   }
   
   /**
    * Returns the comment text of the current row, from a baseline cursor or a dictionary cursor,
    * and sets dh.theDDL to the matching COMMENT statement; if both cursors or neither are given,
    * it prints a trace and returns null.
    */
   private String getCommentText(ResultSet blqRs, ResultSet dbqRs, DocumentHolder dh,
                                 boolean rightSide, CMDBObjID commentCMO)
   throws SQLException
   {
      String commentStr = null; 
      if (dbqRs == null && blqRs != null)
      {
         OracleResultSet rs = (OracleResultSet)blqRs;
         BLOB blob = rs.getBLOB(6);
         // Baseline definitions are stored zlib-compressed in column 6 and are inflated, then read
         // as UTF-8, with the platform default charset used if UTF-8 is unsupported.
         InputStream is = new InflaterInputStream(blob.getBinaryStream());
         Reader r;
         try
         {
            r = new InputStreamReader(is, "UTF-8");
         }
         catch (UnsupportedEncodingException e)
         {
            r = new InputStreamReader(is);
         }

         String ddl = null;
         try
         {
            // Any failure in generateDDL is printed and swallowed; the text stays null, and
            // dh.theDDL is left unchanged.
            ddl = generateDDL(1, 1, r, 0);
         }
         catch (Throwable t)
         {
            System.out.println("Caught Throwable while trying to get comment DDL:");
            t.printStackTrace();
            if (s_log.isDebugEnabled())
               s_log.debug(" Caught Throwable while generating comment DDL: " + t);
         }

         if (ddl != null)
         {
            // Example: the DDL COMMENT ON TABLE "S"."T" IS 'it''s'; yields it''s between the first
            // "IS '" and the last quote, and then it's after doubled quotes are collapsed.
            int start = ddl.indexOf("IS '") + 4;
            int end = ddl.lastIndexOf("'");
            if (end > start)
               commentStr = ddl.substring(start, end).replaceAll("''", "'");
            dh.theDDL = ddl;
         }
      }
      else if (dbqRs != null && blqRs == null)
      {
         // Dictionary rows carry the raw text in column 6; a COMMENT statement is rebuilt around
         // it using the mapped schema on the right side.
         commentStr = dbqRs.getString(6);

         //xlate DB comment to a comment add or change
         String schema = commentCMO.getSchema();
         if (rightSide)
         {
            String rightSchema = (String)this.getSchemaMapHashMap().get(schema);
            schema = (rightSchema == null ? schema : rightSchema);
         }
         
         String col = commentCMO.getColName();
         String onObject = "TABLE";
         
         if (col != null) 
            onObject = "COLUMN";
         
         // Example: on the right side with SCOTT mapped to HR, column SAL of EMP with text Pay
         // becomes COMMENT ON COLUMN "HR"."EMP"."SAL" IS 'Pay';.
         StringBuffer sb = new StringBuffer("COMMENT ON ").append(onObject).
                           append(" \"").append(schema).append("\".").append("\"").
                           append(commentCMO.getName());
         
         if (col != null) 
            sb.append("\".\"").append(col);
         
         sb.append("\" IS '").append(commentStr).append("';");
         dh.theDDL = new String(sb);
      }
      else
      {
         System.out.println("getCommentText: result sets both set or both null");
         (new Throwable()).printStackTrace();
      }
      return commentStr;
   }

   /*
    * Accumulate comment DIFF fragment:
    * i.e. add comment elements for each comment item
    */
   protected void addCommentDiff(StringBuffer sb, int whichSides, String column, 
                                 String leftComment, String rightComment, 
                                 boolean twoObjects, int objType)
   {
      // When the application type is 1, the texts and the one-sided codes are swapped, so that a
      // LEFT_ONLY comment X is written as RIGHT_ONLY with right text X.
      if (this.getApplicationType() == 1)
      {
         String leftTemp = leftComment;
         leftComment = rightComment;
         rightComment = leftTemp;
         if (whichSides == LEFT_ONLY)
            whichSides = RIGHT_ONLY;
         else if (whichSides == RIGHT_ONLY)
            whichSides = LEFT_ONLY;
      }

      // Escaping happens after the swap; the later commentsEqual check therefore compares the
      // escaped strings.
      leftComment = convertXmlChars(leftComment);
      rightComment = convertXmlChars(rightComment);

      sb.append("<").append(column == null ? "OBJECT_COMMENT" : "COLUMN_COMMENT");
      
      if (column != null)
      {
         // In a two-object comparison, one-sided column comments get src 1 or 2, a NAME attribute
         // and an xpath without the COMMENT step, and they mark the comparison as having comment
         // differences.
         if (twoObjects && whichSides != BOTH_SAME)
         {
            if (whichSides == LEFT_ONLY)
            {
               sb.append(" ").append("src").append("=\"1\" ").
                  append(colNameAttr(column)).append(" ").
                  append(xPathAttr(column, false, objType)).
                  append("><").append("COL_LIST_ITEM").append(">").append(column);
               this.m_hasCommentDiffs = true;
            }
            else if (whichSides == RIGHT_ONLY)
            {
               sb.append(" ").append("src").append("=\"2\" ").
                  append(colNameAttr(column)).append(" ").
                  append(xPathAttr(column, false, objType)).
                  append("><").append("COL_LIST_ITEM").append(">").append(column);
               this.m_hasCommentDiffs = true;
            }
         }
         else
         {
           sb.append(" ").append(colNameAttr(column)).append("><").append("COL_LIST_ITEM").append(">").append(column);
         }
         // For a column, the COMMENT element is opened here, so the attributes and text appended
         // below belong to COMMENT rather than COLUMN_COMMENT.
         sb.append("</").append("COL_LIST_ITEM").append(
           "><").append("COMMENT");
      }
      

      // One-sided object comments carry src and xpath on the OBJECT_COMMENT element, while
      // one-sided column comments only add their text.
      if (twoObjects && whichSides != BOTH_SAME)
      {
         if (whichSides == LEFT_ONLY)
         {
            if (column == null)
               sb.append(" ").append("src").append("=\"1\"").
                  append(" ").append(xPathAttr(column, true, objType));
            sb.append(">").append(leftComment);
         }
         else if (whichSides == RIGHT_ONLY)
         {
            if (column == null)
               sb.append(" ").append("src").append("=\"2\"").
                  append(" ").append(xPathAttr(column, true, objType));
            sb.append(">").append(rightComment);
         }
      }
      else if (twoObjects && !commentsEqual(leftComment, rightComment))
      {
         // Example: column SAL with left a and right b produces COMMENT value1="a" with an xpath
         // ending in COLUMN_COMMENT[@NAME='SAL']/sxml:COMMENT, and b as its text.
         sb.append(" ").append("value1").append("=\"").append(leftComment).
            append("\" ").append(xPathAttr(column, true, objType)).append(">").
            append(rightComment);
         this.m_hasCommentDiffs = true;
      }
      else
      {
         // Equal pairs and single-object comparisons write the right text, falling back to the
         // left text when the right one is null.
         sb.append(">").append(rightComment == null ? leftComment : rightComment);
      }
      
      if (column != null)
         sb.append("</").append("COMMENT").append(">").
         append("</").append("COLUMN_COMMENT").append(">");
      else 
         sb.append("</").append("OBJECT_COMMENT").append(">");
   }
   
   /**
    * Builds an sxml path under the object's MDAPI type and COMMENTS; the trailing COMMENT step is
    * added only for a column when value1 is requested.
    */
   private String xPathAttr(String col, boolean value1, int objType)
   {
      StringBuffer sb = new StringBuffer("xpath=\"/sxml:").append(intTypeToMDAPIType(objType)).
                        append("/sxml:").append("COMMENTS").append("/");
    
      if (col == null)
         sb.append("sxml:").append("OBJECT_COMMENT");
      else
      {
         sb.append("sxml:").append("COLUMN_COMMENT").append("[@NAME=\'").
         append(col).append("\']");
         if (value1)
            sb.append("/sxml:").append("COMMENT");
      }
      sb.append("\"");
      
      return sb.toString();
   }
   
   private String colNameAttr(String col)
   {
      return "NAME=\"" + col + "\"";
   }
   
   // Append the COMMENTS diff fragment held in commentsDoc to the end of the
   // root element of sourceDoc.
   protected void appendComments(XMLDocument sourceDoc, XMLDocument commentsDoc)
   {
      // Deep-imports the root of commentsDoc into sourceDoc and appends it as the last child of
      // sourceDoc's root; null documents are skipped, and errors are printed rather than thrown.
      try
      {
         if (commentsDoc != null && sourceDoc != null)
         {
            Node commentNode = commentsDoc.getDocumentElement();
            Node sourceNode = sourceDoc.getDocumentElement();
            Node importXML = sourceDoc.importNode(commentNode, true);
            sourceNode.appendChild(importXML);
         }
      }
      catch (Exception e)
      {
         System.err.println("Caught Exception while appending comments diff" + e);
      }
   }
   
   // convert the following characters to xml escape characters:
   //   & to &amp;
   //   < to &lt;
   //   " to &quot;
   // This is required when inserting a comment "as is" into an XML formatted DIFFS document.
   protected String convertXmlChars(String xmlStr)
   {
      // Example: 5 < 6 & "x" becomes 5 &lt; 6 &amp; &quot;x&quot;; only these three characters are
      // replaced, and null is returned as null.
      String newStr = xmlStr;
      if (newStr != null)
      {
         // "&" must be replaced first, otherwise the "&" of the later "&lt;" and "&quot;" would be
         // escaped again.
         if (newStr.indexOf('&') >= 0)
            newStr = newStr.replaceAll("&", "&amp;");
         if (newStr.indexOf('<') >= 0)
            newStr = newStr.replaceAll("<", "&lt;");
         if (newStr.indexOf('"') >= 0)
            newStr = newStr.replaceAll("\"", "&quot;");
      }
      return newStr;
   }

   
    /**
     * The five union branches each take the guid, grantee and version twice, in that order, which
     * accounts for all twenty binds; the caller executes and closes the returned statement.
     */
    protected OracleCallableStatement getBaselineComboGrantsStmt(String grantee, RAW blID, int v)
    throws java.sql.SQLException
    {
        // The combined grants SQL is a union of the following five objects:
        //  1. System Privs
        //  2. Roles
        //  3. Quotas
        //  4. Proxies
        //  5. Resource Consumer Group privileges
        OracleCallableStatement blComboStmt = (OracleCallableStatement)this.getReposConnection().
                                                     prepareCall(s_getBaselineComboGrantsSQL);

        blComboStmt.setRAW(1, blID);
        blComboStmt.setString(2, grantee);
        blComboStmt.setInt(3, v);
        blComboStmt.setInt(4, v);
        blComboStmt.setRAW(5, blID);
        blComboStmt.setString(6, grantee);
        blComboStmt.setInt(7, v);
        blComboStmt.setInt(8, v);
        blComboStmt.setRAW(9, blID);
        blComboStmt.setString(10, grantee);
        blComboStmt.setInt(11, v);
        blComboStmt.setInt(12, v);
        blComboStmt.setRAW(13, blID);
        blComboStmt.setString(14, grantee);
        blComboStmt.setInt(15, v);
        blComboStmt.setInt(16, v);
        blComboStmt.setRAW(17, blID);
        blComboStmt.setString(18, grantee);
        blComboStmt.setInt(19, v);
        blComboStmt.setInt(20, v);
        
        return blComboStmt;
    }

    
    
    protected PreparedStatement getDatabaseComboGrantsStmt(String grantee, Connection srcConn)
    throws java.sql.SQLException
    {
        // Each of the five union branches filters on the grantee once; the statement runs on the
        // given source connection, and the caller closes it.
        PreparedStatement dbComboStmt = srcConn.prepareStatement(s_getDatabaseComboGrantsSQL);

        dbComboStmt.setString(1, grantee);
        dbComboStmt.setString(2, grantee);
        dbComboStmt.setString(3, grantee);
        dbComboStmt.setString(4, grantee);
        dbComboStmt.setString(5, grantee);
        
        return dbComboStmt;
    }
    
    protected OracleCallableStatement getBaselineObjGrantsStmt(String grantee, RAW blID, int v)
    throws java.sql.SQLException
    {
        OracleCallableStatement blObjGrantStmt = (OracleCallableStatement)this.getReposConnection().
                                                     prepareCall(s_getBaselineObjGrantsSQL);
        // The four binds are guid, grantee and the version twice, which matches the
        // live-at-version filter used elsewhere.
        blObjGrantStmt.setRAW(1, blID);
        blObjGrantStmt.setString(2, grantee);
        blObjGrantStmt.setInt(3, v);
        blObjGrantStmt.setInt(4, v);

        return blObjGrantStmt;
    }
    
    protected PreparedStatement getDatabaseObjGrantsStmt(String grantee, Connection srcConn)
    throws java.sql.SQLException
    {
        // The Object Grants SQL is a union of the following two objects:
        //  1. Object privileges on tables
        //  2. Object privileges on columns
        // with two additional returned columns to distinguish the object privs object from
        // the column privs object.
    	PreparedStatement dbObjGrantStmt = null;
		
		// Sources at version 12.0 or later use the query that reads the type directly from
		// dba_tab_privs; older ones join dba_objects. Both take the grantee twice.
		if (!((EMConnection)srcConn).isVersionEqualOrHigher("12.0")){
			dbObjGrantStmt = 
                   srcConn.prepareCall(s_getDatabaseObjGrantsSQL);
		}
		else
		{
			dbObjGrantStmt = 
	               srcConn.prepareCall(s_getDatabaseObjGrantsSQL_12);
		}
        dbObjGrantStmt.setString(1, grantee);
        dbObjGrantStmt.setString(2, grantee);

        return dbObjGrantStmt;
    }

    // select distinct schema contained in the baseline
    private static String s_getBaselineVersionSchemas = 
       "SELECT DISTINCT object_schema FROM mgmt_cm_baseline_objects " +
       "WHERE baseline_guid = ? and first_version <= ? and last_version >= ? AND object_schema IS NOT NULL";
    
    // schemas in the database: users in dba_users plus PUBLIC
    private static String s_getDatabaseSchemas = 
    "SELECT * FROM ( " +
     "SELECT username FROM dba_users " +
     "UNION ALL " +
     "SELECT 'PUBLIC' FROM DUAL)";
    
    
    // distinct schemas of a scope spec:
    private static final String s_getObjModeSSSchemasSQL = "SELECT DISTINCT schema " +
      "FROM mgmt_cm_scopespec_names " +
      "WHERE ss_guid = ? AND schema IS NOT NULL";

    /**
     * Repository calls used by createTempBL: scope spec creation returns its guid, the flags
     * update adds to the existing value, and each add call inserts one name, schema or pattern.
     */
    private static  String s_createScopeSpec = "begin ? := mgmt_cm.create_scope_spec( ?, ?, ? ); end;";
    private static  String s_addScopeSpecFlags = "update mgmt_cm_scopespecs set flags = flags + ? where ss_guid = ?";
    private static  String s_insScopeObj = "begin mgmt_cm.add_scope_name( ?, ?, ?, ? ); end;"; 
    private static  String s_insScopeSchema = "begin mgmt_cm.add_scope_schema( ?, ? ); end;";
    private static  String s_insScopePattern = "begin mgmt_cm.add_scope_name_pattern( ?, ? ); end;";
    
    /**
     * The temp and synch forms differ in the last argument and in whether the description is fixed
     * or bound.
     */
    private static  String s_createTempBaseline   = "begin ? :=mgmt_cm.create_baseline(?, ?, ?, ?, 'Temporary baseline', 1); end;";
    private static  String s_createSynchBaseline   = "begin ? :=mgmt_cm.create_baseline(?, ?, ?, ?, ?, 2); end;";
    
    private static  String s_removeTempBaseline    = "begin mgmt_cm.remove_baseline(?); end;";

    /**
     * The guid is bound as a string and converted with hextoraw; validatedBaselineOwner reads the
     * baseline_owner column by name.
     */
    private static final String s_getBaselineOwner =
       "select baseline_owner from mgmt_cm_baselines where baseline_guid = hextoraw(?)";

    /**
     * Both aggregates consider only versions with status OK and return SQL NULL when none exists.
     */
    private static String s_getLatestBLVersion =
       "select max(baseline_version) from mgmt_cm_baseline_versions where baseline_guid = ? and version_status = 'OK'";

    private static String s_getEarliestBLVersion =
       "select min(baseline_version) from mgmt_cm_baseline_versions where baseline_guid = ? and version_status = 'OK'";

    private static String s_getBLVersionStatus =
       "select version_status from mgmt_cm_baseline_versions where baseline_guid = ? and baseline_version = ?";

    private static String s_getBaselineName =
       "select baseline_name from mgmt_cm_baselines where baseline_guid = ?";

    /**
     * The first branch returns the table or view comment with a null column, and the second
     * returns column comments; ordering with nulls first puts the object comment first, and rows
     * with null comments are excluded.
     */
    private static String s_getOneObjCommentsSQL =
       "select * from " +
       "(select ? \"TYPE\", ? \"OWNER\", table_name, null \"COLUMN_NAME\"," +
       "null \"HASH_KEY\", comments from dba_tab_comments " +
       "where table_type = ? and owner = ? and table_name = ? and comments is not null " +
       "union all " +
       "select ?, ?, table_name, column_name, null, comments " +
       "from dba_col_comments " +
       "where owner = ? and table_name = ? and comments is not null) " +
       "order by 1, 2, 3, 4 nulls first";

    /**
     * Column 5 is null and column 2 echoes the bound schema, so the rows match the shape of the
     * bulk baseline comment query.
     */
    private static String s_getOneBlObjCommentsSQL =
       "select base_object_type, ? \"BASE_OBJECT_SCHEMA\", base_object_name, " +
       "base_object_column, null, definition " +
       "from mgmt_cm_baseline_dependents " +
       "where baseline_guid = ? and " +
       "base_object_type = ? and base_object_schema = ? and base_object_name = ? and " +
       "first_version <= ? and last_version >= ? " +
       "order by 1, 2, 3, 4 nulls first";

    /**
     * Read by getBaselineDBVersion for one guid and version pair.
     */
    private static String s_getBaselineDBVersion =
       "select db_version from mgmt_cm_baseline_versions where baseline_guid = ? and baseline_version = ?";
    
    
 // The Combined Grants SQL is a union of the following five objects:
 //  1. System Privs
 //  2. Roles
 //  3. Quotas
 //  4. Proxies
 //  5. Resource Consumer Group privileges
 // and is sorted as such. 
   private static String s_getBaselineComboGrantsSQL =
         "select * from ( " +
         "  select 4, grantee_name, " +
         "   decode(privilege, 'ALTER ANY SNAPSHOT', 'ALTER ANY MATERIALIZED VIEW', " +
         "      'CREATE ANY SNAPSHOT', 'CREATE ANY MATERIALIZED VIEW', " +
         "      'CREATE SNAPSHOT', 'CREATE MATERIALIZED VIEW', " +
         "      'DROP ANY SNAPSHOT', 'DROP ANY MATERIALIZED VIEW', privilege), " +
         "    flag " +
         "  from mgmt_cm_baseline_sysgrants " +
         "  where baseline_guid=? and grantee_name=? and first_version<=? and last_version>=? " +
         "  union all " +
         "  select 5, grantee_name, rolepriv, flag " +
         "  from mgmt_cm_baseline_rolegrants " +
         "  where baseline_guid=? and grantee_name=? and first_version<=? and last_version>=? " +
         "  union all " +
         "  select 7, grantee_name, tablespace, maxbytes " +
         "  from mgmt_cm_baseline_quotagrants " +
         "  where baseline_guid=? and grantee_name=? and first_version<=? and last_version>=? " +
         "  union all " +
         "  select 8, grantee_name, proxy_user, 1 " +
         "  from mgmt_cm_baseline_proxygrants " +
         "  where baseline_guid=? and grantee_name=? and first_version<=? and last_version>=? " +
         "    and direction=1 " +
         "  union all " +
         "  select 9, grantee_name, cons_group, flag " +
         "  from mgmt_cm_baseline_cons_groups " +
         "  where baseline_guid=? and grantee_name=? and first_version<=? and last_version>=? ) " +
         "order by 1, 2, 3";

    
    /**
     * Each branch starts with the same constant as the matching baseline branch, so rows from both
     * sources sort and compare alike; for example, a role granted with admin option as a default
     * role gets flag 1 + 2 = 3.
     */
    private static String s_getDatabaseComboGrantsSQL =
        "select * from ( "+
        "  select DISTINCT 4, grantee, "+
        "    decode(privilege, 'ALTER ANY SNAPSHOT', 'ALTER ANY MATERIALIZED VIEW', "+
        "      'CREATE ANY SNAPSHOT', 'CREATE ANY MATERIALIZED VIEW', "+
        "      'CREATE SNAPSHOT', 'CREATE MATERIALIZED VIEW', "+
        "      'DROP ANY SNAPSHOT', 'DROP ANY MATERIALIZED VIEW', privilege), "+
        "    decode(admin_option, 'YES', 1, 0) "+
        "  from dba_sys_privs where grantee = ? "+
        "  union all "+
        "  select DISTINCT 5, grantee, granted_role, "+
        "    decode(admin_option, 'YES', 1, 0) + decode(default_role, 'YES', 2, 0) "+
        "  from dba_role_privs where grantee = ? "+
        "  union all "+
        "  select 7, username, tablespace_name, max_bytes "+
        "  from dba_ts_quotas where username = ? "+
        "  union all "+
        "  select 8, client, proxy, 1 "+
        "  from dba_proxies where client = ? "+
        "  union all "+
        "  select 9, grantee, granted_group, "+
        "    decode(grant_option, 'YES', 1, 0) + decode(initial_group, 'YES', 2, 0) "+
        "  from dba_rsrc_consumer_group_privs where grantee = ?) "+
        "order by 1, 2, 3";
    
    /**
     * The ordering matches the live object-grant queries, so the two result sets can be merged row
     * by row.
     */
    private static String s_getBaselineObjGrantsSQL =
        "select grantee_name, obj_owner, obj_name, col_name, grantor_name, privilege, flag, " +
        "obj_type from mgmt_cm_baseline_objgrants " +
        "where baseline_guid=? and grantee_name=? and first_version<=? and last_version>=? " +
        "order by 1, 2, 3, 4 nulls first, 5, 6";

    // object type codes used when decoding dictionary object types

   private static String s_decodeTypes = 
     "'TABLE', 0, " +       
     "'VIEW', 2, " +    
     "'FUNCTION', 8, " +    
     "'PROCEDURE', 7, " +    
     "'PACKAGE', 5, " +    
     "'SEQUENCE', 9, " +    
     "'TYPE', 19, " +    
     "'TYPE BODY', 19, " +
     "'USER', 16, " +
     "'DIRECTORY', 24, " +
     "-1";
   
   /**
    * Each privilege row is joined to dba_objects to obtain a type code through s_decodeTypes,
    * where unlisted types map to -1 and TYPE and TYPE BODY both map to 19; the flag adds 1 for
    * grantable and 2 for HIE hierarchy, and UNION drops duplicate rows.
    */
   private static String s_getDatabaseObjGrantsSQL =
       "SELECT * FROM ( " +
       "  select tp.grantee, tp.owner, tp.table_name, null, tp.grantor, tp.privilege, " +
       "    decode (tp.grantable, 'YES', 1, 0) + decode (tp.hierarchy, 'HIE', 2, 0), " +
       "    decode( o.object_type, " + s_decodeTypes + ") " +
       "  from dba_tab_privs tp, dba_objects o WHERE tp.grantee=? " +
       "    AND tp.owner = o.owner and tp.table_name = o.object_name " +
       "    AND o.object_type != 'PACKAGE BODY' " + 
       "  union " +
       "  select cp.grantee, cp.owner, cp.table_name, " +
       "  cp.column_name, cp.grantor, cp.privilege, "+
       "    decode (grantable, 'YES', 1, 0), " +
       "    decode( o.object_type, " + s_decodeTypes + ") " + 
       "  from dba_col_privs cp, dba_objects o WHERE cp.grantee=? " + 
       "    AND cp.owner = o.owner and cp.table_name = o.object_name " +
       "    AND o.object_type != 'PACKAGE BODY' ) " +
       "ORDER BY 1, 2, 3, 4 nulls first, 5, 6";

    // DB 12.0 and later: dba_tab_privs provides the object type column
    private static String s_getDatabaseObjGrantsSQL_12 =
        "SELECT * FROM ( " +
        "  select grantee, owner, table_name, null, grantor, privilege, " +
        "    decode (grantable, 'YES', 1, 0) + decode (hierarchy, 'HIE', 2, 0), " +
        "    decode( type, " + s_decodeTypes + ") " +
        "  from dba_tab_privs WHERE grantee=? " +
        "  and type != 'USER' " +
        "  union " +
        "  select cp.grantee, cp.owner, cp.table_name, "+
        "  cp.column_name, cp.grantor, cp.privilege, "+
        "    decode (cp.grantable, 'YES', 1, 0), " +
        "    decode( o.object_type, " + s_decodeTypes + ") " + 
        "  from dba_col_privs cp, dba_objects o   WHERE cp.grantee=? " + 
        "    AND cp.owner = o.owner and cp.table_name = o.object_name ) " + 
        "ORDER BY 1, 2, 3, 4 nulls first, 5, 6";
}
