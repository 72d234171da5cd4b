package oracle.sysman.dbTarget.db.changemgr.emo.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.CLOB;
import oracle.sql.RAW;
import oracle.sysman.db.rsc.cm.ChangeMgrCommonMsg;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.SpecListDescriptors;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.CMXMLUtils;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.CMXSLTransformInfo;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLAccessor;
import oracle.sysman.dbTarget.db.changemgr.emo.job.ChangeMgrJob;
import oracle.sysman.dbTarget.db.changemgr.emo.job.JobUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLDocumentFragment;
import oracle.xml.parser.v2.XSLException;
import oracle.xml.parser.v2.XSLProcessor;
import oracle.xml.parser.v2.XSLStylesheet;

import org.apache.log4j.Category;

public abstract class CMProcessor
{

  // pseudo-types stored in the scope spec names rows for schemas and name patterns
  public static final int SCHEMA_MATCH          = -2;
  public static final int NAME_PATTERN_MATCH    = -3;

  // object type codes
  public static final int TABLE_MATCH           =  0;
  protected static final int FIRST_TYPECODE = TABLE_MATCH;
  public static final int INDEX_MATCH           =  1;
  public static final int VIEW_MATCH            =  2;
  public static final int TRIGGER_MATCH         =  3;
  public static final int SYNONYM_MATCH         =  4;
  public static final int PACKAGE_MATCH         =  5;
  public static final int PACKAGE_BODY_MATCH    =  6;
  public static final int PROCEDURE_MATCH       =  7;
  public static final int FUNCTION_MATCH        =  8;
  public static final int SEQUENCE_MATCH        =  9;
  public static final int DBLINK_MATCH          = 10;
  public static final int MVIEW_MATCH           = 11;
  public static final int MVIEW_LOG_MATCH       = 12;
  public static final int CLUSTER_MATCH         = 13;
  public static final int TABLESPACE_MATCH      = 14;
  public static final int ROLLBACK_SEG_MATCH    = 15;
  public static final int USER_MATCH            = 16;
  public static final int ROLE_MATCH            = 17;
  public static final int PROFILE_MATCH         = 18;
  public static final int UDT_MATCH			    = 19;
  protected static final int LAST_TYPECODE = UDT_MATCH;
  public static final int UDT_SPEC_MATCH        = 20;
  public static final int UDT_BODY_MATCH        = 21;
  
  // types captured only as dependencies
  public static final int JAVA_CLASS_MATCH      = 22;
  public static final int OPERATOR_MATCH        = 23;

  protected static final int DIRECTORY_MATCH     = 24;
  protected static final String DIRECTORY        = "DIRECTORY";
  
  // also specify code for non-existent object
  public static final int NON_EXISTENT_MATCH = 999;

  public static final int DEP_COMMENT =  1;
  
  public static final String DEP_COMMENT_MDAPI_NAME = "COMMENT"; 
  
  public static final boolean isCommentableType(int type)
  {
     switch(type)
     {
        case TABLE_MATCH:
        case VIEW_MATCH:
        case MVIEW_MATCH:
           return true; 
        default:
           return false;
     }
  }
  public static final boolean isKnownType(int type)
  {
	  // Only codes 0 (TABLE) through 19 (UDT) count. The spec/body codes 20 and 21, the
	  // dependency-only types and 999 do not.
	  return type >= FIRST_TYPECODE && type <= LAST_TYPECODE;
  }
  /**
   * @return Whether provided type is only captured as a dependency
   * (Java classes and operators).
   */
  static final boolean isDependencyOnlyType(int type)
  {
     return type == JAVA_CLASS_MATCH || type == OPERATOR_MATCH;
  }

  // Maps between integer type codes and dictionary object type names.
  private static HashMap m_intToObjTypeMap = new HashMap(19, (float)1.0);
  private static HashMap m_objTypeToIntMap = new HashMap(19, (float)1.0);

  // typemask bits (1 << type code)
  protected static final int NS_TYPES_MASK = 507904;
  protected static final int NON_MTIME_TYPES_MASK = 531456;
  protected static final int DEP_TYPES_MASK = 526845;

  public static final int SCHEMA_MODE = 0;
  public static final int OBJECT_MODE = 1;

  // scope spec flags
  public static final int INCLUDE_GRANTS = 1;
  public static final int INCLUDE_ALL_SCHEMAS = 2;
  public static final int IGNORE_PHYSICAL_ATTS = 4;
  public static final int IGNORE_TABLESPACE = 8;
  public static final int MATCH_CONSTRAINTS = 16;
  public static final int MATCH_CONSTS_BY_DEF = 0;
  public static final int MATCH_CONSTS_BY_NAME = 1;
  public static final int CONSTRAINT_NAME_DIFFS = 32;
  public static final int IGNORE_NAME_DIFFS = 0;
  public static final int REPORT_NAME_DIFFS = 1;
  public static final int LOGICAL_SQL_COMPARE = 64;
  public static final int COMPARE_STATS = 128;
  public static final int CAPTURE_LEFT_FIRST = 256;
  public static final int CAPTURE_RIGHT_FIRST = 512;
  public static final int CAPTURE_SOURCE_FIRST = 512;
  public static final int INCLUDE_INIT_PARAMS = 1024;
  public static final int IGNORE_TABLECOLUMN_POSITION = 2048;
  public static final int IGNORE_PARTITION = 4096;
  public static final int INCLUDE_PUBLIC_SYNONYMS = 8192;
  public static final int IGNORE_SEGMENT_ATTRIBUTES = 16384;
  public static final int IGNORE_STORAGE = 32768;
  public static final int IGNORE_ALL_PARTITIONING = 65536;
  public static final int SYNCH_OPTIMIZER_STATS = 131072;
  public static final int DROP_DESTINATION_ONLY_OBJECTS = 262144;
  public static final int COPY_DATA = 524288;
  public static final int USING_INDEX = 1048576;
  
  protected static String intTypeToObjType(int it) {
    // An unknown code prints a stack trace and returns null, and callers then embed that null in
    // SQL or parameters.
    String ot = (String) m_intToObjTypeMap.get(new Integer(it));
    if (ot == null) {
      System.out.println("Unknown integer type: " + it);
      new Throwable().printStackTrace();
    }
    return ot;
  }
  /**
   * Returns -1 for names not in the map.
   */
  static int objTypeToIntType(String typeName) {
	  Integer i = (Integer) m_objTypeToIntMap.get(typeName);
	  int iType = -1;
	  if(i!=null)
		  iType = i.intValue();
	  return iType;
  }
  
  int m_compFlags = -1;
  public static final int DEPENDENT_MODE = 2;
  public static final int DELTA_NONSCHEMA_MODE = 3;
  public static final int DELTA_DEPENDENT_MODE = 4;
  public static final int SCHEMA_MODE_RIGHT_SIDE = 5;
  
  public static final int MAX_VERSION_NUMBER = 99999;
  
  static final String HAS_BODY = "HAS_BODY";  
  
  protected static final int SIDE_1 = 1;
  protected static final int SIDE_2 = 2;
  protected static final int SIDE_1_ONLY = 1;
  protected static final int SIDE_2_ONLY = 2;
  protected static final int BOTH_SIDES  = 3;
  protected static final int BOTH_EMPTY  = 4;
  // query kinds passed as the context of compareObjSequences/initObjID
  protected static final int SCHEMA_OBJ_QUERY = 1;
  protected static final int NONSCHEMA_OBJ_QUERY = 2;
  protected static final int OBJ_GRANT_QUERY = 3;
  protected static final int SYS_GRANT_QUERY = 4;
  protected static final int ROLE_GRANT_QUERY = 5;
  protected static final int QUOTA_GRANT_QUERY = 7;
  protected static final int PROXY_GRANT_QUERY = 8;
  protected static final int CONS_GROUP_QUERY = 9;
  protected static final int COMBO_GRANT_QUERY = 10;
  protected static final int NS_LEFT_BL_TO_COMP = 11;
  protected static final int NS_RIGHT_BL_TO_COMP = 12;
  protected static final int INIT_PARAMS_QUERY = 13;

  protected static final int REMOVE_PREV_VERSION = 1;
  protected static final int NO_REMOVE_PREV_VERSION = 2;


  public static final String VERSION_STATUS_OK = "OK";
  public static final String VERSION_STATUS_BAD = "BAD";

  // the id of the CM object
  private String m_objectID;
  // the scope spec id
  private RAW m_scopeSpecID;

  /**
   * Splits a string on the given delimiter (a space if null). The first
   * token is cut to start at its "&lt;ROW&gt;" element.
   */
  public static ArrayList getTokens(String tStr, String tDelimiter)
  {
    ArrayList tokens = new ArrayList(80);
    String token = null;
    int foundIdx = 0;
    int startIdx = 0;
    int delLen = 0;
    int count = 0;
    if (tStr == null || tStr.length() == 0) {
      return tokens;
    }
    if (tDelimiter == null) {
      tDelimiter = " ";
    }
    try {
      delLen = tDelimiter.length();
      // The first match is searched for again in the shortened remainder each time. A leading
      // delimiter yields an empty token, and a trailing delimiter yields no empty final token. For
      // example, "a b " split on " " gives [a, b], after the <ROW> cut.
      for (foundIdx = tStr.indexOf(tDelimiter); foundIdx != -1; foundIdx = tStr.indexOf(tDelimiter)) {
        if (foundIdx == 0) {
          token = "";
        } else {
          token = tStr.substring(0, foundIdx);
        }
        if (count == 0) {
          // The first token must contain "<ROW>". Otherwise indexOf returns -1 and substring
          // throws StringIndexOutOfBoundsException, which the NullPointerException catch does not
          // cover. Text before the first <ROW>, such as the header, is dropped.
          token = token.substring(token.indexOf("<ROW>"));
        }
        tokens.add(token);
        count++;
        startIdx = foundIdx + delLen;
        if (startIdx < tStr.length()) {
          tStr = tStr.substring(startIdx, tStr.length());
        } else {
          tStr = "";
        }
      }
      // The text after the last delimiter becomes the final token. A string with no delimiter at
      // all is returned whole, without the <ROW> cut.
      if (tStr.length() > 0) {
        tokens.add(tStr);
      }
    } catch (NullPointerException e) {}
    return tokens;
  }

  protected final boolean hasCommentableTypes(int typemask)
  {
     return (typemask & (1 << TABLE_MATCH)) != 0 || (typemask & (1 << VIEW_MATCH)) != 0
        || (typemask & (1 << MVIEW_MATCH)) != 0;
  }

  static final boolean canHaveDbaDependencies(int type)
  {
     // The type is used as a shift count, so it must be in 0..31. A negative type or a code like
     // 999 shifts by the count modulo 32 and tests an unrelated bit.
     return (DEP_TYPES_MASK & (1 << type)) != 0;
  }

  // key of the form TYPE:SCHEMA:NAME
  protected String getTypeNameKey(int type, String schema, String name)
  {
     // Produces TYPE:SCHEMA:NAME. A null schema leaves the middle empty, for example
     // "<type>::EMP", so keys for schema-less objects stay distinct from schema objects.
     StringBuffer sb = new StringBuffer(intTypeToMDAPIType(type)).append(':');
     if (schema != null) {
        sb.append(schema);
     }
     sb.append(':').append(name);
     return sb.toString();
  }

  // the owner of the cm object
  private String m_owner = null;
  // the repository connection
  private Connection m_reposConn;
  // the unique execution id of the job
  private String m_execID;
  // the version number of this capture
  private int m_thisVersion;
  private int m_previousVersion = -1;
  private boolean m_first = false;
  // the masks
  private int m_typemask;
  private int m_NStypemask;
  /**
   * Returns whether this is the first version of this capture object.
   * @return true if this is the first version of this capture object.
   */
  protected boolean isFirstVersion() {
	  return m_first;
  }

  // scope info
  private String m_typeList = null;
  private String m_nonSchemaTypeList = null;
  private HashSet m_schemaHashSet = null;
  private String m_schemaList;
  private Vector m_patterns = new Vector();
  private boolean m_objectMode = false;
  private int m_ssFlags = 0;
  private boolean m_ssIncludesPublic = false;
  
  // Callable statement for resource cleanup
  private OracleCallableStatement m_fetchClobStmt = null;
  private OracleCallableStatement m_closeStmt = null;  
  
  protected String getCMObjectID() {
    return m_objectID;
  }
  protected RAW getScopeSpecID() {
    return m_scopeSpecID;
  }
  protected String getOwner() {
    return m_owner;
  }
  protected void setOwner(String owner) {
    m_owner = owner;
  }
  protected Connection getReposConnection() {
    return m_reposConn;
  }
  /**
   * Gets the unique execution id of the job.
   * @return the unique id of this execution
   */
  protected String getExecutionID() {
	return m_execID;
  }
  /**
   * Sets the version number of this capture.
   * @param v the version number of this capture
   */
  protected void setVersion(int v) {
	m_thisVersion = v;
  }
  /**
   * Get the version number of this capture.
   * @return the version of this capture
   */
  public int getVersion() {
	return m_thisVersion;
  }
  protected int getTypemask() {
    return m_typemask;
  }
  protected void setTypemask(int newTypemask)
  {
     m_typemask = newTypemask;
     resetTypeList();
  }
  protected int getNonSchemaTypemask() {
    return m_NStypemask;
  }
  protected String getSchemaList() {
    if (m_schemaList == null) {
      m_schemaList = getSchemasList(getSchemaHashSet());
    }
    return m_schemaList;
  }
  
  /**
   * Escape single quotes in names. 
   * @param name string to modify if needed
   * @return name with quotes escaped
   */
  protected static String escapeQuotes(String name) {
		if(name == null || (name.indexOf("'") < 0) )
			return name;

		return name.replaceAll("'", "''");
  }
  
  protected HashSet getSchemaHashSet() {
    return m_schemaHashSet;
  }
  protected String getSchemasList(Collection schemas) {
    return getQuotedList(schemas, "'", true);
  }
  static String getQuotedList(Collection coll, String quote) {
     return getQuotedList(coll,quote, false);
  }
  /**
   * Returns a list of quoted values of provided strings comprising
   * the elements of the provided collection.
   * 
   * @param coll collection with string elements
   * @param quote the quote to put around each element
   * @param escapeify whether to escape single quotes in the elements
   * @return string of quoted values for collection
   * elements, or null if the collection is null or empty
   */
  static String getQuotedList(Collection coll, String quote, boolean escapeify) {
	 
    if (coll == null || coll.isEmpty()) {
      return null;
    }
    boolean first = true;
    Iterator itr = coll.iterator();
    StringBuffer sb = new StringBuffer("(");
    String name;
    while (itr.hasNext()) {
      if (!first) {
        sb.append(", ");
      }
      name = (String)itr.next();
      // In Oracle string literals require escaping quotes
      if(escapeify)
    	  name = escapeQuotes(name);
      sb.append(quote).append(name).append(quote);
      first = false;
    }
    sb.append(")");
    return new String(sb);
  }

  protected String getTypeList() {
	if(m_typeList == null) {
      m_typeList = generateTypeList(getTypemask());
    }
    return m_typeList;
  }
  /**
   * Reset type list so that it is regenerated 
   * next time getTypeList is called
   */
  protected void resetTypeList()
  {
     m_typeList = null;  
  }
  protected String getNonSchemaTypeList() {
    if (m_nonSchemaTypeList == null) {
      m_nonSchemaTypeList = generateTypeList(getNonSchemaTypemask());
    }
    return m_nonSchemaTypeList;
  }
  protected String generateTypeList(int typemask) {
    String tl = null;
    if (typemask != 0) {
      StringBuffer sb = new StringBuffer();
      sb.append("(");
      boolean first = true;
      String tName;
      // Only codes FIRST_TYPECODE through LAST_TYPECODE are scanned, so bits above 19 in the mask
      // are ignored. For example, mask 5 (bits 0 and 2) gives ('TABLE','VIEW'). A mask of 0 gives
      // null, not "()".
      for (int i = FIRST_TYPECODE; i <= LAST_TYPECODE; i++) {
        if ((typemask & (1 << i)) != 0) {
          if (!first) {
            sb.append(",");
          }
          tName = intTypeToObjType(i);
          sb.append("'").append(tName).append("'");
          first = false;
        }
      }
      sb.append(")");
      tl = new String(sb);
    }
    return tl;
  }
  protected boolean getObjectMode() {
    return m_objectMode;
  }
  protected int getMode()
  {
        return m_objectMode ? OBJECT_MODE : SCHEMA_MODE;
  }
  protected boolean getGrantMode() {
    return (m_ssFlags&INCLUDE_GRANTS)>0;
  }
  protected boolean getIncludeAllMode() {
    return (m_ssFlags&INCLUDE_ALL_SCHEMAS)>0;
  }
  protected boolean includesPublic()
  {
     // Uses XOR. If all schemas are included, an explicit PUBLIC entry excludes PUBLIC. If only
     // listed schemas are included, PUBLIC must be listed. For example, include-all plus PUBLIC
     // listed gives false.
     return getIncludeAllMode() ^ m_ssIncludesPublic;
  }
  protected boolean getIgnorePhysicalAttributes() {
    return (m_ssFlags&IGNORE_PHYSICAL_ATTS)>0;
  }
  protected boolean getIgnoreTablespace() {
    return (m_ssFlags&IGNORE_TABLESPACE)>0;
  }
  protected boolean getIgnoreSegmentAttributes() {
    return (m_ssFlags&IGNORE_SEGMENT_ATTRIBUTES)>0;
  }
  protected boolean getIgnoreStorage() {
    return (m_ssFlags&IGNORE_STORAGE)>0;
  }
  protected boolean getMatchConstraintsByName() {
    return (m_ssFlags&MATCH_CONSTRAINTS)>0;
  }
  protected boolean getReportConstraintNameDiffs() {
    return (m_ssFlags&CONSTRAINT_NAME_DIFFS)>0;
  }
  protected boolean getLogicalSQLCompare() {
    return (m_ssFlags&LOGICAL_SQL_COMPARE)>0;
  }
  protected boolean getCompareStats()
  {
    return (m_ssFlags&COMPARE_STATS)>0;
  }
  protected boolean getCaptureLeftFirst()
  {
      return (m_ssFlags&CAPTURE_LEFT_FIRST)>0;
  }
  protected boolean getCaptureRightFirst()
  {
      return (m_ssFlags&CAPTURE_RIGHT_FIRST)>0;
  }
  protected boolean getIncludeInitParams() {
    return (m_ssFlags&INCLUDE_INIT_PARAMS)>0;
  }
  protected boolean getIgnoreTableColumnPosition() {
    return (m_ssFlags&IGNORE_TABLECOLUMN_POSITION)>0;
  }
  protected boolean getIgnorePartition() {
    return (m_ssFlags&IGNORE_PARTITION)>0;
  }
  protected boolean getIgnoreAllPartitioning() {
    return (m_ssFlags&IGNORE_ALL_PARTITIONING)>0;
  }
  protected boolean getIncludePublicSynonyms() {
    return (m_ssFlags&INCLUDE_PUBLIC_SYNONYMS)>0;
  }
  
  protected boolean getDropDestinationOnlyObjects() {
	    return (m_ssFlags&DROP_DESTINATION_ONLY_OBJECTS)>0;
  }
  
  public boolean getCopyData() {
    return (m_ssFlags&COPY_DATA)>0;
  }
  
  protected boolean getSynchOptimizerStats()
  {
     return (m_ssFlags&SYNCH_OPTIMIZER_STATS)>0;
  }
  // comparison flags built from the scope spec flags
  protected int getComparisonFlags() {
    if (m_compFlags == -1) {
      int flags = 0;
      if (getIgnorePhysicalAttributes()) {
        flags += IGNORE_PHYSICAL_ATTS;
      }
      if (getIgnoreTablespace()) {
        flags += IGNORE_TABLESPACE;
      }
      if (getMatchConstraintsByName()) {
        flags += MATCH_CONSTRAINTS;
      }
      if (getReportConstraintNameDiffs()) {
        flags += CONSTRAINT_NAME_DIFFS;
      }
      if (getLogicalSQLCompare()) {
        flags += LOGICAL_SQL_COMPARE;
      }
      if (getCompareStats()) {
    	flags += COMPARE_STATS;
      }
      if(getIncludeInitParams()) {
    	  flags += INCLUDE_INIT_PARAMS;
      }
      if(getIgnoreTableColumnPosition()) {
    	  flags += IGNORE_TABLECOLUMN_POSITION;
      }
      if(getIgnorePartition()) {
    	  flags += IGNORE_PARTITION;
      }
      if(getIgnoreAllPartitioning()) {
    	  flags += IGNORE_ALL_PARTITIONING;
      }
      m_compFlags = flags;
    }
    return m_compFlags;
  }
  /* Computes the parameter flags passed to the transform stylesheets for the
   * given object type and transform. These are stylesheet parameter bits,
   * not scope spec flags.
   */
  public int getTransformParamFlags(int type, int transform)
  {
	  int flags = 0;
	  if (transform == FULL_XML_TO_SXML)
	  {
		  boolean explicitStgType =  type == TABLE_MATCH || type == INDEX_MATCH || 
		  								type == CLUSTER_MATCH || type == MVIEW_MATCH || 
		  								type == MVIEW_LOG_MATCH;
		  
	      if (type == USER_MATCH || type == DBLINK_MATCH)
	      {
	          flags += 128;
	      }
	      if (explicitStgType)
	      {
	          if (getIgnorePhysicalAttributes())
	          {
	              flags += 4;
	          }
	          if (getIgnoreTablespace())
	          {
	              flags += 2;
	          }
	          if (getIgnoreSegmentAttributes())
	          {
	              flags += 8;
	          }
	          if (getIgnoreStorage())
	          {
		      	flags += 16;
	          }
	          if(type == INDEX_MATCH) {
	        	  flags += 33554432;
	        	  if(getIgnoreAllPartitioning()) {
	        		  flags += 268435456;
	        	  }
	          }
	          if(type == TABLE_MATCH)
	          {
	              if (!getMatchConstraintsByName())
	              {
		              flags += 2097152;
		              if(!getReportConstraintNameDiffs())
		            	  flags += 4194304;
		              flags += 8388608;
	              }
	        	  if(getIgnoreTableColumnPosition()) {
	        		  flags += 16777216;
	        	  }
	        	  if(getIgnoreAllPartitioning()) {
	        		  flags += 268435456;
	        	  }
	        	  flags += 33554432;
	          }
	        	  
	      }
	  } else if(transform == SXML_TO_DDL)
	  {
		  return getSXMLToDDLTransformParamFlags(type);
	  } else if (transform == FULL_XML_TO_TOP_DDL)
	  {
		  if((type == FUNCTION_MATCH) || (type == PROCEDURE_MATCH) || (type == PACKAGE_MATCH)
				  || (type == PACKAGE_BODY_MATCH) || (type == UDT_MATCH) 
				  || (type == UDT_SPEC_MATCH) || (type == UDT_BODY_MATCH))
		  {
			  flags += 256;
		  }
		  if (type == UDT_SPEC_MATCH)
		  {
			  flags += 512;
		  }
		  else if (type == UDT_BODY_MATCH)
		  {
			  flags += 1024;
		  }
	  }
	  else if(transform == DIFF_SXML_TO_ALTERXML)
	  {
		  flags = 2048;
                  if (type == TABLE_MATCH)
                  {
                      flags += 8388608;
                  }
	  }
	  return flags;
  }
  
  public int getSXMLToDDLTransformParamFlags(int type) {
	  int flags = 2304;
	  if ((type == TABLE_MATCH)) {  
		  flags += 32;
		  flags += 64;
		  flags += 8388608;
	  }

      return flags;
  }
  	
/**
 * Get the scope spec information for the capture baseline.
 * @exception SQLException if failure
 */
  protected void getScopeSpecInfo() throws SQLException
  {
	PreparedStatement objStmt = null;
    ResultSet result = null;
	OracleCallableStatement call = null;
	try
	{
		// start with getting the scope spec id
		call = (OracleCallableStatement)m_reposConn.prepareCall(getSSIDCall());
		call.registerOutParameter(1, OracleTypes.RAW);
		call.setString(2, getCMObjectID());
		call.execute();
		m_scopeSpecID = call.getRAW(1);
		JDBCUtil.close(call);
		
		if (m_scopeSpecID == null)
		{
			return;
		}

		// get the type mask
		call = (OracleCallableStatement) m_reposConn.prepareCall(s_getSSTypemask);
		call.clearParameters();
		call.registerOutParameter(1, OracleTypes.NUMBER);
		call.setRAW(2, m_scopeSpecID);
		call.execute();
		m_typemask = call.getInt(1);
		JDBCUtil.close(call);
		// Non-schema types are taken from the same scope spec mask by keeping only the
		// NS_TYPES_MASK bits.
		m_NStypemask = m_typemask & NS_TYPES_MASK;

		// build the schema list
		call = (OracleCallableStatement) getReposConnection().prepareCall(
				"SELECT name FROM mgmt_cm_scopespec_names"
						+ " WHERE ss_guid = ? AND match_types = " + SCHEMA_MATCH);
		call.setRAW(1, getScopeSpecID());
		result = call.executeQuery();
		m_schemaHashSet = new HashSet();
		String s;
		while (result != null && result.next()) {
			s = result.getString(1);
			m_schemaHashSet.add(s);
			// Records whether PUBLIC was listed explicitly; includesPublic combines this with the
			// include-all flag.
			if ("PUBLIC".equals(s)) {
				m_ssIncludesPublic = true;
			}
		}
		JDBCUtil.close(call, result);
		
		// poll to determine the mode
		objStmt = m_reposConn.prepareStatement(s_checkObjectMode);
		objStmt.setString(1, m_scopeSpecID.stringValue());
		result = objStmt.executeQuery();
		// Any scopespec names row with match_types above -1, that is a real object type, puts the
		// spec in object mode, and name patterns are then ignored.
		if(result != null && result.next())
			m_objectMode = true;
		else
			m_objectMode = false;
	    JDBCUtil.close(objStmt);
	    JDBCUtil.close(result);
		if (!m_objectMode) {
			// get the patterns
			call = (OracleCallableStatement) getReposConnection()
					.prepareCall(
							"SELECT name FROM mgmt_cm_scopespec_names"
									+ " WHERE ss_guid = ? "
									+ "AND match_types = "
									+ NAME_PATTERN_MATCH);
			call.setRAW(1, getScopeSpecID());
			result = call.executeQuery();
			String p;
			while (result != null && result.next()) {
				p = result.getString(1);
				// A pattern that fails the check records an authorization failure. The loop still
				// goes on and converts the pattern.
				if (!CMPatternUtils.isSecureNamePattern(p)) {
					this.fail(AUTHORIZATION_EXCEPTION, "Pattern " + p
							+ " is an invalid name pattern.");
				}
				String le = getLikeExpression(p);
				m_patterns.addElement(le);
			}
		}
		JDBCUtil.close(call, result);

		// get the flags
		objStmt = m_reposConn
				.prepareStatement(s_getScopeSpecFlags);
		objStmt.clearParameters();
		objStmt.setString(1, m_scopeSpecID.stringValue());
		result = objStmt.executeQuery();
		if (result != null && result.next()) {
			// If the spec has no flags row, the flags stay 0 and every scope option reads as off.
			m_ssFlags = result.getInt(1);
		}
	} finally {
			JDBCUtil.close(result);
			JDBCUtil.close(call);
			JDBCUtil.close(objStmt);
	}
  }
  // take a string and make an sql like expression out of it that matches
  // names starting with the string, with wildcard characters escaped.
  private String getLikeExpression(String prefix)
  {
    // Builds a prefix match. For example, "a_b" becomes LIKE 'A\_B%' ESCAPE '\'. Letters are
    // upper-cased, and the wildcards and backslash are escaped so they match literally.
    StringBuffer sb = new StringBuffer("LIKE '");
    int prefixLength = prefix.length();
    for (int i = 0; i < prefixLength; i++) {
      char c = Character.toUpperCase(prefix.charAt(i));
      if (c == '_' || c == '%' || c == '\\') {
        sb.append('\\');
      } else if (c == '\'') {
        // quotes are doubled inside the SQL literal
        sb.append('\'');
      }
      sb.append(c);
    }
    sb.append("%' ESCAPE '\\'");
    return new String(sb);
  }
  // returns true if there are patterns and the mode is not object mode
  protected boolean patternsUsed() {
    return !m_objectMode && m_patterns != null && m_patterns.size() > 0;
  }
  // constructs a pattern clause for a column expression
  protected String getPatternClause(String colExpr) {
    return getPatternClause(colExpr, false);
  }
  // with mvLogs the patterns are also matched against the addnl_info
  // column, which holds the master table of mview logs.
  protected String getPatternClause(String colExpr, boolean mvLogs) {
    StringBuffer sb = new StringBuffer("");
    if (patternsUsed()) {
      sb.append('(');
      boolean first = true;
      for (int i = 0; i < m_patterns.size(); i++) {
        if (!first) {
          sb.append(" OR ");
        }
        first = false;
        sb.append('(').append(colExpr).append(' ');
        sb.append((String)m_patterns.elementAt(i));
        if (mvLogs) {
          // Keeps mview logs out of the plain name match, so they are selected only through the
          // addnl_info branch.
          sb.append(" AND object_type != ").append(MVIEW_LOG_MATCH);
        }
        sb.append(')');
        if (mvLogs) {
          String le = (String)m_patterns.elementAt(i);
          sb.append(" OR addnl_info ").append(le);
        }
      }
      sb.append(')');
    }
    return new String(sb);
  }

  /**
   * Initializes ObjsGTT in the given database connection, populated
   * from the scope spec triplets in the repository.
   * 
   * @param conn EMConnection of the database to populate
   * ObjsGTT
   * @throws SQLException if an applicable error occurs
   */
  protected void initObjsGTT(EMConnection conn) throws SQLException
  {
	  initObjsGTT(conn, false, s_getSSObjectTriplets);
  }
  /**
   * Initializes ObjsGTT in the given database connection.
   * 
   * @param conn EMConnection of the database to populate
   * ObjsGTT
   * @param isFallback whether to truncate the existing ObjsGTT and
   * read the triplets through the given connection instead of the
   * repository
   * @param getTripletsSQL fully formed SQL query
   * string to use for getting the current scope spec
   * triplets to use for population (types,schemas,objects)
   * 
   * @throws SQLException if an applicable error occurs
   */
  protected void initObjsGTT(EMConnection conn, boolean isFallback, String getTripletsSQL)
	throws SQLException
  {
    try {
      conn.executeDDL(s_createObjsGTTSql);
     } catch (SQLException e) {
      // Error 955 means the table already exists. It is reused, and any other create error is
      // rethrown.
      if (e.getErrorCode() != 955) { // name in use
         if(s_log.isDebugEnabled())
         {
    	  s_log.info("init (MGMT$CM_SSNAMES_GTT): " + e.getMessage());
         }
    	  throw e;
      }
    }
    // A fallback run empties the table first, because ON COMMIT PRESERVE ROWS keeps earlier rows
    // for the session. It then reads the triplets through the target connection without binding a
    // scope spec id. Error 14452 (table in use) is not logged.
    if(isFallback)
    {
    try {
        conn.executeDDL(s_truncateGTTSql);
    } catch (SQLException e) {
       if(e.getErrorCode() != 14452 && s_log.isDebugEnabled())
       {
         s_log.info("truncate ObjsGTT: " + e.getMessage());
       }
    }
    }
    Connection repConn = getReposConnection();
    PreparedStatement objStmt = null;
    ResultSet objResult = null;
    PreparedStatement insertStmt = null;
     try {
    	 if(isFallback)
    	 {
        	objStmt = conn.prepareStatement(getTripletsSQL);
    	 }
    	 else
    	 {
    	objStmt = repConn.prepareStatement(getTripletsSQL);
    	objStmt.setString(1, getScopeSpecID().stringValue());
    	 }
    	objResult = objStmt.executeQuery();
    	insertStmt = conn.prepareStatement(s_insertGTTSql);
    	int objType;
    	String objOwner;
    	String objName;
    	String tName;
    	while(objResult != null && objResult.next())
    	{
    		objType = objResult.getInt(1);
    		objOwner = objResult.getString(2);
    		objName = objResult.getString(3);
    		// Type codes are mapped to dictionary names because the object mode queries join on
    		// dba_objects.object_type. A code missing from the map inserts a null type, which the
    		// NOT NULL column rejects.
    		tName = (objType == UDT_MATCH) ? "TYPE" : intTypeToObjType(objType);
    		insertStmt.clearParameters();
    		insertStmt.setString(1, tName);
    		insertStmt.setString(2, objOwner);
    		insertStmt.setString(3, objName);
    		insertStmt.execute();
    	}
    } finally {
    	JDBCUtil.close(objResult);
    	JDBCUtil.close(objStmt);
    	JDBCUtil.close(insertStmt);
    }
  }
  protected void cleanupObjsGTT(EMConnection conn) throws SQLException
  {
	  try {
	     conn.executeDDL(s_truncateGTTSql);
	     conn.executeDDL(s_dropGTTSql);
	  } catch (SQLException e) {
		  // Error 14452 means the temporary table is still in use by a session. Truncate has run
		  // by then, so the drop is simply skipped.
		  if(e.getErrorCode() != 14452) // temporary table still in use
		  {
			   if (s_log.isDebugEnabled())
			   {
				  s_log.info("cleanupObjsGTT: " + e.getMessage());
			   }
		  }
	  }
  }
  
  /**
   * Given full XML, generate a full SXML XMLDoc.
   * @param r the reader to the full XML
   * @param objType the type of the full XML
   * @param flags the transform parameter flags
   * @return the XMLDocument
   */
  protected XMLDocument getSXMLDocFromFullXML(Reader r, int objType, int flags, boolean mapSchemas)
  {
	  XMLDocument xmlDoc = null;
    InputStream sxmlInputStream = getSXMLInputStreamFromFullXML(r,
    objType, flags, mapSchemas);
    xmlDoc = ( XMLDocument ) CMXMLUtils.parseXMLDocument(sxmlInputStream);
    return xmlDoc;
  }

  protected XMLDocument getSXMLDocFromFullXML(XMLDocument fullXmlDoc,
    int objType, int flags, boolean mapSchemas)
  {
    XMLDocument xmlDoc = null;
    InputStream sxmlInputStream = getSXMLInputStreamFromFullXML(fullXmlDoc,
      objType, flags, mapSchemas);
    if (sxmlInputStream != null)
    {
      xmlDoc = ( XMLDocument ) CMXMLUtils.parseXMLDocument(sxmlInputStream);
    }
    return xmlDoc;
  }
  
  /**
   * Given full XML, generate an inputstream to an SXML XMLDoc.
   * @param fullXmlDoc the XMLDocument of the full XML
   * @param objType the type of the full XML
   * @param flags the transform parameter flags
   * @return the input stream, or null
   */
  protected InputStream getSXMLInputStreamFromFullXML(XMLDocument fullXmlDoc,
	      int objType, int flags, boolean mapSchemas) {
	try
    {
      // If remapping fails, the error is printed and the original document is transformed
      // unmapped.
      if ( mapSchemas && hasMappableSchemas(objType) )
      {
        Reader r = schemaMapFullXML(fullXmlDoc, objType);
        fullXmlDoc = ( XMLDocument ) CMXMLUtils.parseXMLDocument(r);
      }
    }
    catch (Throwable t)
    {
      System.out.println("Caught something in getSXMLDocFromFullXML()");
      t.printStackTrace();
    }

    return getSXMLInputStreamFromFullXML(fullXmlDoc, objType, flags);
   }

  /**
   * Given full XML, generate an inputstream to an SXML XMLDoc.
   * @param r the reader to the full XML
   * @param objType the type of the full XML
   * @param flags the transform parameter flags
   * @return the input stream, or null
   */
  protected InputStream getSXMLInputStreamFromFullXML(Reader r, int objType, int flags, boolean mapSchemas)
  {
    XMLDocument fullXmlDoc = null;
    
    try
    {

      if ( mapSchemas && hasMappableSchemas(objType) )
      {
        // Remapping can return null, in which case no document is parsed and the result is null.
        r = schemaMapFullXML(r, objType);
      }
    	if (r != null) 
    		fullXmlDoc = ( XMLDocument ) CMXMLUtils.parseXMLDocument(r);
    }
    catch (Throwable t)
    {
      System.out.println("Caught something in getSXMLDocFromFullXML()");
      t.printStackTrace();
    }
    return getSXMLInputStreamFromFullXML(fullXmlDoc, objType, flags);
  }
  
  private InputStream getSXMLInputStreamFromFullXML(XMLDocument fullXmlDoc, int objType, int flags){
    ByteArrayOutputStream baos = null; 
    if (fullXmlDoc != null){
      baos = getSXMLOutputStreamFromFullXML(fullXmlDoc, objType, flags);
    }
    ByteArrayInputStream bis = null;
    if(baos != null)
      bis =  new ByteArrayInputStream(baos.toByteArray());
    return bis;
  }

   
  /**
   * Given full XML, generate an output stream containing the content of 
   * an SXML XMLDoc.
   * @param fullXmlDoc the XMLDocument of the full XML
   * @param objType the type of the full XML
   * @param flags the transform parameter flags
   * @return the output stream, or null
   */
  protected ByteArrayOutputStream getSXMLOutputStreamFromFullXML(XMLDocument fullXmlDoc,
    int objType, int flags)
  {
    ByteArrayOutputStream baos = null;

    try
    {
      // Remember that the transform information is cached on a "per-transform" basis.
      CMXSLTransformInfo xformInfo = getXslTransformInfo( CMProcessor.FULL_XML_TO_SXML, objType);
      if ( (fullXmlDoc != null) && (xformInfo != null ))
      {
        XSLStylesheet ss = xformInfo.getStylesheet();
        XSLProcessor proc = xformInfo.getProcessor();
        
        String versionStr = getTransformTargetVersionString();

        // The cached processor is shared per transform and type, so its parameters are reset after
        // each use, even if processXSL throws.
        XMLAccessor.setTransformParams(proc, flags, versionStr);
        baos = new ByteArrayOutputStream();
        try {
          proc.processXSL(ss, fullXmlDoc, baos);
        } finally {
          // when done, reset parameters
          proc.resetParams();
        }
      }
    }
    catch (Throwable t)
    {
      baos = null;
      System.out.println("Caught something in getSXMLDocFromFullXML(), objType: " + CMProcessor.intTypeToObjType(objType));
      t.printStackTrace();
    }

    return baos;
  }
  
  /**
   * Parses the full XML from the reader and remaps its schemas.
   * 
   * @param r the reader to the full XML
   * @param objType the type of the full XML
   * @return a reader to the remapped XML, or null
   */
  protected Reader schemaMapFullXML(Reader r, int objType )
  {
    XMLDocument fullXmlDoc = null;

    try
    {
    		boolean ignoreWS = sxmlSupported(objType);
    		fullXmlDoc = ( XMLDocument ) CMXMLUtils.parseXMLDocument(r, ignoreWS, false);
    }
    catch (Throwable t)
    {
      System.out.println("Caught something in schemaMapFullXML()");
      t.printStackTrace();
    }
    return schemaMapFullXML(fullXmlDoc, objType);
  }
  
  protected Reader schemaMapFullXML(XMLDocument fullXmlDoc, int objType )
  {
    Reader mappedR = null;

    try
    {
      CMXSLTransformInfo modXformInfo = getXslTransformInfo( CMProcessor.MODIFY_FULL_XML, objType);
      if ( (fullXmlDoc != null) && (modXformInfo != null))
      {
        XSLStylesheet modSs = modXformInfo.getStylesheet();
        XSLProcessor modProc = modXformInfo.getProcessor();

        // Subclasses must override getRemapParams before remapping is used. The default null would
        // make the loop throw, which the catch turns into a null reader.
        String[][] remapParams = getRemapParams();
        for (int i = 0; i < remapParams.length; i++)
        {
          modProc.setParam("", remapParams[i][0], remapParams[i][1]);
        }

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        modProc.processXSL(modSs, fullXmlDoc, bos);
        
        // when done, reset parameters
        modProc.resetParams();
        ByteArrayInputStream modBis = new ByteArrayInputStream(bos.toByteArray());
        // The transform output is read back as UTF-8, the same encoding as the header declared
        // below.
        mappedR = new InputStreamReader(modBis, "UTF-8");
      }
    }
    catch (Throwable t)
    {
      System.out.println("Caught something in schemaMapFullXML()");
      t.printStackTrace();
    }
    return mappedR;
  }
  
  /**
   * Fetches the remapping parameters (name/value pairs) provided by the
   * concrete job. Subclasses override this method.
   * @return parameters used in mapping schemas, null by default
   */
  protected String[][] getRemapParams()
  {

    return null;
  }

  /**
   * Determine whether a particular type is supported by SXML
   * @return Whether SXML is supported for provided type
   */
  public static boolean sxmlSupported(int objType)
  {
	  return XMLAccessor.sxmlSupported(objType);
  }
  
  /**
   * Determine whether the type has schema references that can be remapped
   */
  protected boolean hasMappableSchemas(int objType)
  {
    return SpecListDescriptors.isSchemaType(objType) || (objType == USER_MATCH);
  }
  
  /**
   * Generate DDL from the XML read from the reader.
   * @param transform the type of ddl to produce
   * @param objType the object type
   * @param blob the reader to the XML
   * @param transformParams the xsl transform parameters
   * @return ddl
   */
  public String generateDDL(int transform, int objType, Reader blob,  int transformParams)	 throws Throwable {
	     return generateDDL(transform, objType, blob, transformParams, null);
	  }

  /**
   * Generate DDL from the XML read from the reader.
   * @param transform the type of ddl to produce
   * @param objType the object type
   * @param blob the reader to the XML
   * @param transformParams the transform parameter bit mask flags
   * @param dh if not null, receives the parsed document and the DDL
   * @return ddl
   */
  public String generateDDL(int transform, int objType, Reader blob,  int transformParams, DocumentHolder dh) {
    XMLDocument 	xml = null;
    String 			ddl = null;
    boolean			ignoreWS = true;
    
	// keep whitespace for top level DDL of types without SXML support
	// and for dependent index DDL
	if (	(!sxmlSupported(objType) && transform == FULL_XML_TO_TOP_DDL)
			|| (transform == FULL_XML_TO_DEP_DDL && objType == INDEX_MATCH)
		) {
		ignoreWS = false;	
	}
	
	try {
      xml = ( XMLDocument ) CMXMLUtils.parseXMLDocument(blob, ignoreWS, false);
    }
    catch (Throwable t) {
      if ( s_log.isDebugEnabled() ) {
        s_log.debug("Caught Throwable in generateDDL()\n");
        s_log.debug(t.toString());
      }
    }
    if (xml != null)
    {
      ddl = generateDDL(transform, objType, xml, transformParams);
    }
    	
    // The holder is filled only when DDL was produced, so a failed parse leaves it untouched.
    if (ddl != null && dh != null) {
    	dh.theDocument = xml;
    	dh.theDDL = ddl;
        }
    return ddl;
  }

  public String generateDDL(int transform, int objType, XMLDocument xml, int transformParams)
  {
    CMXSLTransformInfo xformInfo = getXslTransformInfo(transform, objType);
    String versionStr = getTransformTargetVersionString();
    return CMDDLUtils.generateDDL(objType, xml, transform, transformParams, xformInfo, versionStr);
  }

  public String generateDDL(int transform, int objType, XMLDocumentFragment xml, int transformParams)
  {
    // A fragment is transformed straight through the cached processor. Parameters are set here but
    // never reset afterwards, so they stay on that shared processor for its next use.
    ByteArrayOutputStream bos = null;
    String ddl = null;
    try
    {
      CMXSLTransformInfo xformInfo = getXslTransformInfo(transform, objType);
      if ( (xml != null) && (xformInfo != null) )
      {
        XSLProcessor proc = xformInfo.getProcessor();
        XSLStylesheet ss = xformInfo.getStylesheet();
        bos = new ByteArrayOutputStream();
        String versionStr = getTransformTargetVersionString();
        XMLAccessor.setTransformParams(proc, transformParams, versionStr);
        proc.processXSL(ss, xml, bos);
        ddl = bos.toString("UTF-8");
      }
    }
    catch (XSLException xe)
    {
      xe.printStackTrace();
      if ( s_log.isDebugEnabled() ) {
        s_log.debug("Caught XSLException\n");
      }
    }
    catch (EOFException eof)
    {
      eof.printStackTrace();
    }
    catch (IOException ioe)
    {
      ioe.printStackTrace();
      if ( s_log.isDebugEnabled() ) {
        s_log.debug("Caught IOException\n");
      }
    }
    return ddl;
  }

  private static final int NUM_TRANSFORMS = 9;
  private Hashtable [] m_xformInfoCache = new Hashtable[NUM_TRANSFORMS];
  /**
   * Returns an XSLTransformInfo object capable of performing an 
   * xsl transform of the indicated type; results are cached per transform.
   * @param transform the type of transformation to generate 
   * @param objType the type of object to be transformed
   * @return an XSLTransformInfo describing how to perform the transform. 
   */
  CMXSLTransformInfo getXslTransformInfo(int transform, int objType) {
	// type 102 uses the table stylesheet for SXML to DDL
	if (transform == CMProcessor.SXML_TO_DDL && objType == 102)
	{
		objType = TABLE_MATCH;
	}

	CMXSLTransformInfo xformInfo=null;
	Integer key = new Integer(objType);
	if (m_xformInfoCache[transform] == null) {
		// The table for each transform is created lazily on first use.
		m_xformInfoCache[transform] = new Hashtable();
	}
	xformInfo = (CMXSLTransformInfo) m_xformInfoCache[transform].get(key);
	if (xformInfo == null) {
		xformInfo = XMLAccessor.createXslTransformInfo(transform,
				objType, m_XSLRoot, m_servletContext);
		m_xformInfoCache[transform].put(key, xformInfo);
	}
	return xformInfo;
  }

  // subclasses may provide the target version for the transforms
  protected String getTransformTargetVersionString()
  {
	return null;
  }
  
  /** Return the integer type for the provided MDAPI type name
   * @param tName MDAPI type name to convert. 
   * @return integer type
   * */
  public static int MDAPITypeToIntType(
                  String tName
 )
  {
     return XMLAccessor.MDAPITypeToIntType(tName);
  }
 
  /** Return the MDAPI type name for the provided integer type
   * @param oType integer to convert. 
   * @return MDAPI type name
   * */
  public static String intTypeToMDAPIType(
                  int oType
 )
  {
     return XMLAccessor.intTypeToMDAPIType(oType);
  }
                           
  protected void freeTempClob(CLOB tempClob)
  throws SQLException
  {
    try
    {
      if (tempClob != null)
      {
        // Errors are logged at debug level and rethrown. A null CLOB is a no-op.
        tempClob.freeTemporary();
      }
    } catch (SQLException sqlEx)
    {
      if(s_log.isDebugEnabled())
      {
	      s_log.debug(" >>> CaptureBaseline: Failed to free " +
		                "temporary CLOB: " + sqlEx.getMessage());
      }
      
      sqlEx.printStackTrace();
      throw sqlEx;
    }
   }
  
  protected abstract String getSSIDCall();
  /** Adds a new version, records the job execution, and reads the
   * initialization and scope spec information. Fails if a previous job
   * for the object is still running.
   * */
  public void process() throws SQLException, Exception {
  OracleCallableStatement call = null;
  boolean committed = false;
  int version = -1;
  Connection repConn = getReposConnection();
  // get new version
  call = (OracleCallableStatement) repConn.prepareCall(getAddNewVersionCallSQL());
  try {
  call.registerOutParameter(1, OracleTypes.NUMBER);
  setInputParamsForAddNewVersionCall(call);
  call.execute();
  version = call.getInt(1);
  } finally {
  JDBCUtil.close(call);
  }
  // keep the version number
  setVersion(version);
  // determine if this is the first capture
  if(getPreviousVersion() == 0)
	  m_first = true;
  else
	  m_first = false;
  // save the job's execution id
  setJobExecutionID();
  // Set the begin-timestamp
  setDate();
  repConn.commit();
  // a new job can not start while the previous job is outstanding
  String prevExecID = getPrevExecID();
  // This checks only the previous execution's job. If that job is still running, failure is
  // recorded and the scope spec is never read.
  if ((prevExecID != null) && (JobUtil.getIsJobRunning(repConn, prevExecID)))
  {
      String msg = this.getMsgs().getString("ALREADY_COMPARING");
      this.addProgressMessage(msg);
      this.fail(ALREADY_RUNNING_ERROR, msg);
    return;
  }
  // get initialization info
  getInfo();
  // zero in on the scope spec
  getScopeSpecInfo();
  }
  
	// SQL of the call that adds a new version
	protected abstract String getAddNewVersionCallSQL();

	// Sets parameter 2 of the add-new-version call. Overrides that need
	// more parameters call super first.
    protected void setInputParamsForAddNewVersionCall(OracleCallableStatement call)
      throws SQLException
    {
	  call.setString(2, getCMObjectID());
    }

	/**
	 * The result is cached after the first query. The value -1 means not yet queried and 0 means
	 * no previous version.
	 */
	protected int getPreviousVersion() throws SQLException
	{
		if(m_previousVersion == -1)
		{
			PreparedStatement stmt = null;
			ResultSet rs= null;
			Connection repConn = getReposConnection();
			try {
			// Get the previous version
			stmt = repConn.prepareStatement(getGetPrevVersionSQL());
			stmt.setString(1, getCMObjectID());
			stmt.setInt(2, getVersion());
			rs = stmt.executeQuery();
			if(rs.next()) {
				m_previousVersion = rs.getInt(1);
			} else {
				m_previousVersion = 0; 
			}
			} finally {
				JDBCUtil.close(stmt,rs);
			}
		}
		return m_previousVersion;
  	}
    
    /**
     * SQL of the query that returns the previous version.
     */
    protected abstract String getGetPrevVersionSQL();
    
  	private void setJobExecutionID() throws SQLException {
  		OracleCallableStatement call = null;
  	    try {
  	      call = (OracleCallableStatement) getReposConnection().prepareCall(getSetJobExecIdSQL());
  	      call.clearParameters();
  	      call.setString(1, getCMObjectID());
  	      call.setInt(2, getVersion());
  	      call.setString(3, getExecutionID());
  	      call.execute();
  	    } catch (SQLException e) {
  	      e.printStackTrace();
  	      throw e;
  	    } finally {
  	    	JDBCUtil.close(call);
  	    }
  	}
  	
  	protected abstract String getSetJobExecIdSQL();
  	
  	private String getPrevExecID() throws SQLException
  	{
  		String execID = null;
  		PreparedStatement stmt = null;
  		ResultSet rs= null;
  		Connection repConn = getReposConnection();
  		try {
  		// Get the execution id
		stmt = repConn.prepareStatement(getGetPrevExecIdSQL());
		stmt.setString(1, getCMObjectID());
		stmt.setString(2, getCMObjectID());
		stmt.setInt(3, getVersion());
		rs = stmt.executeQuery();
		if(rs.next()) {
			execID = rs.getString(1);
		}
  		} finally {
  			JDBCUtil.close(stmt,rs);
  		}
  		return execID;
  	}
  	
  	protected abstract String getGetPrevExecIdSQL();

  	private void setDate() throws SQLException {
    	OracleCallableStatement call = null;
	    try {
	      call = (OracleCallableStatement) getReposConnection().prepareCall(
	          getSetDateSQL());
	      call.clearParameters();
	      call.setString(1, getCMObjectID());
	      call.setInt(2, getVersion());
	      call.setString(3, getExecutionID());
	      call.execute();
	    } catch (SQLException e) {
	      e.printStackTrace();
	      throw e;
	    } finally {
	    	JDBCUtil.close(call);
	    }
  	}

  	protected abstract String getSetDateSQL();
  	
  /**
   * Get initialization process information such as job name.
   * @exception SQLException if job processing fails
   * */
  protected abstract void getInfo() throws SQLException;

  /* Fetches the capture CLOBs and hands them to a worker thread for
   * parsing through a one place work queue; only this thread fetches.
   */
  protected void fetchAndParseDefs(Connection srcConn, long handle, boolean isSchemaType, String typeName, int flag) throws SQLException {
    	
	  OracleCallableStatement clobStmt = getFetchClobStmt(srcConn);
    clobStmt.setLong(1, handle);
    clobStmt.registerOutParameter(2, OracleTypes.CLOB);
    clobStmt.registerOutParameter(3, OracleTypes.NUMBER);
    clobStmt.execute();

    // worker queue
    Work[] workqueue = new Work[1];
    int workcount = 0;
    // worker thread
    ParserWorkerThread pwt = new ParserWorkerThread(workqueue);
    pwt.setDaemon(true);
    pwt.start();
    CLOB clob = null;
    // The fetch statement is executed once before the loop and again after each CLOB is handed
    // off. A null CLOB in out parameter 2 ends the fetch, so the loop runs exactly once per
    // fragment returned by dbms_metadata.fetch_clob.
    try {
      while ( (clob = clobStmt.getCLOB(2)) != null) {
        // package the CLOB up and fetch the next one
        synchronized (workqueue) {
          // wait for room on the queue
          while (workqueue[0] != null) {
            try {
              workqueue.wait();
            }
            catch (InterruptedException e) {}
          }
          // create new one and notify
          workqueue[0] = new Work(srcConn, workcount++,
            clob, this, clobStmt.getInt(3), isSchemaType, typeName, flag);
          workqueue.notifyAll();
        }
        clobStmt.execute();
      }
    }
    finally {
      // place a stop work item in the work queue once there is room
      synchronized (workqueue) {
        // wait for room on the queue
        while (workqueue[0] != null) {
          try {
            workqueue.wait();
          }
          catch (InterruptedException e) {}
        }
        // create new work item
        workqueue[0] = new Work();
        // notify
        workqueue.notifyAll();
      }
      // wait for the worker to finish
      try {
        // Returning only after the worker finishes means every fragment has been parsed and
        // reported before the caller continues.
        pwt.join();
      }
      catch (InterruptedException e) {}
    }
  }

  protected void fetchPublic(Connection srcConn, int mode)
      throws SQLException {
    String roleType = CMProcessor.intTypeToMDAPIType(CMProcessor.ROLE_MATCH);
    CMMDCommandHandler mdHandler = new CMMDCommandHandler(srcConn);
    mdHandler.setNLSDateFormat();
    mdHandler.openNewHandleForType(roleType);
    long handle = mdHandler.getHandle();
    mdHandler.setFilter("NAME_EXPR", "='PUBLIC'");
    this.fetchAndParseDefs(srcConn, handle, false, roleType, mode);
  }

   /**
    * Close statements used for fetching capture document fragments. 
    * @throws SQLException database error
    */
   protected void closeClobStmts() throws SQLException
   {
    	JDBCUtil.close(m_fetchClobStmt);
    	m_fetchClobStmt = null;
      	JDBCUtil.close(m_closeStmt);
    	m_closeStmt = null;
    }
  
  abstract void reportParseResult(int side, int objType,
    String schema, String name, Timestamp lastDDLTime, String parsed,
    String addnl1, String addnl2)
    throws SQLException;

  /**
   * Merge-join of two result sets. Both must be sorted in the same order that CMDBObjID.compareTo
   * uses, otherwise matching objects would be reported as SIDE_1_ONLY and SIDE_2_ONLY. For
   * example, with side 1 = A, B, D and side 2 = B, C, D, the findings are A side 1 only, B both, C
   * side 2 only, D both, and then one BOTH_EMPTY.
   */
  protected void compareObjSequences(
    ResultSet seq1,
    ResultSet seq2,
    Object qType)
 throws SQLException
  {
    CMDBObjID cmo1 = new CMDBObjID(this);
    CMDBObjID cmo2 = new CMDBObjID(this);
    
    // The first rows of both sides are fetched in parallel, and both threads are joined before
    // either object is examined.
    initObjIDThread(SIDE_1, seq1, cmo1, qType);
    initObjIDThread(SIDE_2, seq2, cmo2, qType);
    initObjIDThreadJoin();
    
    while (cmo1.getValid() || cmo2.getValid())
    {
      // on side 1, missing on side 2
      while (cmo1.getValid() && (!cmo2.getValid() || cmo1.compareTo(cmo2) < 0)) {
        compareLoopFinding(SIDE_1_ONLY, cmo1, null, qType);
 
        // Only side 1 moves forward here, on the calling thread. Side 2 keeps its current row for
        // the next comparison.
        initObjID(SIDE_1, seq1, cmo1, qType);
      }
      while (cmo1.getValid() && cmo2.getValid() && cmo1.equals(cmo2)) {
        compareLoopFinding(BOTH_SIDES, cmo1, cmo2, qType);
        
        // On a match both sides advance together in parallel, and the join must finish before the
        // loop conditions read cmo1 and cmo2 again.
        initObjIDThread(SIDE_1, seq1, cmo1, qType);
        initObjIDThread(SIDE_2, seq2, cmo2, qType);
        initObjIDThreadJoin();
      }
      // missing on side 1, on side 2
      while (cmo2.getValid() && (!cmo1.getValid() || cmo2.compareTo(cmo1) < 0)) {
        compareLoopFinding(SIDE_2_ONLY, null, cmo2, qType);
     
        initObjID(SIDE_2, seq2, cmo2, qType);
      }
    }
    // BOTH_EMPTY is reported exactly once, after both sequences are exhausted, even when both were
    // empty from the start.
    compareLoopFinding(BOTH_EMPTY, null, null, qType);
  }
   
    /**
     * The context must be an Integer holding one of the *_QUERY codes, or the cast fails. Unknown
     * codes still mark the object valid with no fields set.
     */
    protected void initObjID(int side, ResultSet rs, CMDBObjID cmo, Object context) 
    								throws SQLException {
    	if(rs.next()) {
    	    // Find the appropriate fields to fetch depending
    		// on which type of ID to create	
    		int queryType = ((Integer)context).intValue();
    		switch(queryType)
    		{
    		case SCHEMA_OBJ_QUERY:
    			// type, schema, name, mtime, hash key
    			cmo.setRType(0);
    			cmo.setType(rs.getInt(1));
    			cmo.setSchema(rs.getString(2));
    			cmo.setName(rs.getString(3));
    			cmo.setTimestamp(rs.getTimestamp(4));
    			cmo.setHashKey(rs.getString(5));
  				cmo.setDocument(null);
    			break;
    		// Reads column 5 but not column 4, so a non-schema query must still return at least
    		// five columns.
    		case NONSCHEMA_OBJ_QUERY:
    			cmo.setType(rs.getInt(1));
    			cmo.setSchema(rs.getString(2));
    			cmo.setName(rs.getString(3));
    			cmo.setHashKey(rs.getString(5));
    			break;
    		case OBJ_GRANT_QUERY:
    			// grantee, schema, name, colname, grantor, privilege, flag
    			cmo.setRType(1);
    			cmo.setGrantee(rs.getString(1));
    			cmo.setSchema(rs.getString(2));
    			cmo.setName(rs.getString(3));
    			cmo.setColName(rs.getString(4));
    			cmo.setGrantor(rs.getString(5));
    			cmo.setPrivilege(rs.getString(6));
	    		cmo.setFlag(rs.getInt(7));
    			break;
    		case SYS_GRANT_QUERY:
    			// grantee, privilege flag
    			cmo.setRType(2);
    			cmo.setGrantee(rs.getString(1));
    			cmo.setPrivilege(rs.getString(2));
	    		cmo.setFlag(rs.getInt(3));
    			break;
    		case ROLE_GRANT_QUERY:
    			// grantee, role, flag
    			cmo.setRType(3);
    			cmo.setGrantee(rs.getString(1));
    			cmo.setPrivilege(rs.getString(2));
	    		cmo.setFlag(rs.getInt(3));
    			break;
    		case QUOTA_GRANT_QUERY:
    			// user, tsname, maxbytes
    			cmo.setRType(4);
    			cmo.setGrantee(rs.getString(1));
    			cmo.setPrivilege(rs.getString(2));
	    		cmo.setMaxbytes(rs.getLong(3));
    			break;
    		case PROXY_GRANT_QUERY:
    			// client, proxy, flag
    			cmo.setRType(5);
    			cmo.setGrantee(rs.getString(1));
    			cmo.setPrivilege(rs.getString(2));
	    		cmo.setFlag(rs.getInt(3));
    			break;
    		case CONS_GROUP_QUERY:
    			// grantee, consumer group, flag
    			cmo.setRType(6);
    			cmo.setGrantee(rs.getString(1));
    			cmo.setPrivilege(rs.getString(2));
	    		cmo.setFlag(rs.getInt(3));
    			break;
    		case INIT_PARAMS_QUERY:
    			// name, value
    			cmo.setRType(7);
    			cmo.setName(rs.getString(1));
    			cmo.setParamValue(rs.getString(2));
    			break;
    		default:
    			break;
    		}
    		cmo.setValid(true);
			cmo.setDocument(null);
    	} else {
    		// don't close the ResultSet
    		// until the end of the compare sequences
    		cmo.setValid(false);
    	}
    }
    
    /**
     * A noop method intended to be filled out by any extending classes.
     */
	protected void compareLoopFinding(int finding, CMDBObjID cmo1, CMDBObjID cmo2,
			Object context) throws SQLException {}

	/** Return positive value if t1 > t2, negative if t1 < t2, 0 for equal.
     */
   protected int compareObjTypes (int t1, int t2)
   {
      return t1 - t2;
   }
   
   
  protected String getObjectModeSQL(boolean excludeNonMtimeTypes) {
	 String sql = null;
	 if(excludeNonMtimeTypes) {
	   sql = s_objectsModeSQLNoMtime;
	 } else {
	   sql = s_objectsModeSQL;
	 }
 
    return sql;
  }
  
  // ss type mask does not get user/role/ts etc., so this gets 'em manually
  protected String getNonSchemaObjsSQL() {
    // Rows are ordered by type code and then name, as compareObjSequences requires.
    // getNonSchemaTypeList returns null for a zero mask, which would give "IN null".
    return new StringBuilder()
        .append(
            "SELECT decode (object_type , 'TABLESPACE', ")
        .append(TABLESPACE_MATCH)
        .append(
            ", 'ROLLBACK SEGMENT', ")
        .append(ROLLBACK_SEG_MATCH)
        .append(
            ", 'USER', ")
        .append(USER_MATCH)
        .append(
            ", 'ROLE', ")
        .append(ROLE_MATCH)
        .append(
            ", 'PROFILE', ")
        .append(PROFILE_MATCH)
        .append(
            ", -1),  object_name FROM ( ")
        .append(
            "SELECT 'TABLESPACE' object_type, TABLESPACE_NAME object_name FROM dba_tablespaces UNION ALL ")
        .append(
            " SELECT 'ROLLBACK SEGMENT' object_type, SEGMENT_NAME object_name FROM dba_rollback_segs UNION ALL ")
        .append(
            " SELECT 'USER' object_type, USERNAME object_name FROM dba_users UNION ALL ")
        .append(
            " SELECT 'ROLE' object_type, ROLE object_name FROM dba_roles UNION ALL ")
        .append(
            " SELECT 'PROFILE' object_type, PROFILE object_name FROM dba_profiles ")
        .append(" ) WHERE object_type IN ").append(
            getNonSchemaTypeList()).append(
            " ORDER BY 1 ASC, 2 ASC").toString();
  }
  
  /**
   * No ORDER BY is applied, so these rows are not suitable for compareObjSequences without
   * sorting.
   */
  protected String getUserRoleObjsSQL() {
	    return new StringBuilder()
        .append(
            "SELECT decode (object_type , 'USER', ")
        .append(USER_MATCH)
        .append(
            ", 'ROLE', ")
        .append(ROLE_MATCH)
        .append(
            ", -1),  object_name FROM ( ")
        .append( 
            "SELECT 'USER' object_type, USERNAME object_name FROM dba_users UNION ALL ")
        .append(
            " SELECT 'ROLE' object_type, ROLE object_name FROM dba_roles")
        .append(" ) WHERE object_type IN ").append(
            getNonSchemaTypeList() ).toString();
  }

  
  /**
   * Prepared once against the first connection passed in and reused for every later fetch.
   * closeClobStmts clears it, and only after that can a different connection be used.
   */
  protected OracleCallableStatement getFetchClobStmt(Connection conn) throws SQLException {
      if(m_fetchClobStmt == null) {
    	m_fetchClobStmt = ((OracleCallableStatement) conn.prepareCall(
          "declare l_clob clob:=null; "
          + "begin "
          + "      dbms_lob.createtemporary(l_clob, TRUE, dbms_lob.CALL); "
          + "      dbms_metadata.fetch_clob(?, l_clob); "
          + "      ?:= l_clob; if ( l_clob is not null ) then ? := dbms_lob.getlength(l_clob); end if; end; ")); 
      }
      return m_fetchClobStmt; 
  }

    /**
     * Like the fetch statement, this is bound to the first connection given until closeClobStmts.
     */
    protected OracleCallableStatement getCloseStmt(Connection conn) throws SQLException {
    	if(m_closeStmt == null) {
    		m_closeStmt = ((OracleCallableStatement) conn.prepareCall("begin dbms_metadata.close(?); end; "));
    	}
    	      return m_closeStmt;
    }
  
  protected String getInitParamsSQL() {
	  return s_getInitParamsSQL;
  }

  public static final int FULL_XML_TO_TOP_DDL = 0;
  public static final int FULL_XML_TO_DEP_DDL = 1;
  public static final int FULL_XML_TO_GRANT_DDL = 2;
  public static final int FULL_XML_TO_SXML = 3;
  public static final int SXML_TO_DDL = 4;
  public static final int MODIFY_FULL_XML = 5;
  public static final int DIFF_SXML_TO_ALTERXML = 6;
  public static final int ALTERXML_TO_DDL = 7;
  public static final int FULL_XML_TO_CMXML = 8;

  protected String m_XSLRoot = null;
 
  /**
   * Set a String for the XSL roots
   * @param r the xsl root name.
   */
  public void setXSLRoot(String r)
  {
    m_XSLRoot = r;
  }
  
  /**
   * @param id CM object id
   * @param conn a jdbc connection to the repository
   */
  public CMProcessor(RAW id, Connection conn)
  {
    // The id must not be null. This constructor leaves the execution id null.
    m_objectID = id.stringValue();
    m_reposConn = conn;
  }
  
  public CMProcessor(String id, String execID, Connection conn) {
    m_objectID = id;
    m_execID = execID;
    m_reposConn = conn;
  }
  
    private ServletContext m_servletContext;
    protected ServletContext getServletContext()
	{
	    return m_servletContext;
	    }
    
    // Locale Based Stuff...
  private ResourceBundle m_msgs = null;
  private Locale m_locale;

  /**
   * The bundle is loaded once for the locale set at construction. A null locale here makes
   * getBundle throw.
   */
  protected ResourceBundle getMsgs() {
    	Locale loc=getLocale();
    	if(m_msgs==null) {
            m_msgs=ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(), loc);
    	}
		return m_msgs;
	}

  protected Locale getLocale() { 
	return m_locale;
  }
  

  public CMProcessor(String id, String execID, Connection conn, ServletContext sc, Locale locale) {
    this(id,execID,conn);
    m_servletContext=sc;
    m_locale=locale;
  }

  private ChangeMgrJob m_CMJob = null;
  // Usual error returns (defined arbitrarily)
  protected static final int IO_ERROR = 6;
  protected static final int SQL_ERROR = 7;
  
  // nonusual error returns (defined arbitrarily)
  protected static final int PARAMS_INCOMPLETE = 1;
  protected static final int AUTHORIZATION_EXCEPTION = 17;
  protected static final int INTERNAL_ERROR = 18;
  protected static final int XML_RESULT_ERROR = 19;
  protected static final int ALREADY_RUNNING_ERROR = 20;

  /**
   * Sets the job that receives failures and progress messages.
   * @param cmj the job
   */
  public void setJob(ChangeMgrJob cmj){
      m_CMJob = cmj;
  }
  
private boolean m_hasFailed = false;
  /**
   * Records a failure on the job and marks the processor as failed.
   * @param failureCode the failure code
   * @param failureMsg the error message
   */
  protected void fail(int failureCode, String failureMsg)
  {
    if ( m_CMJob != null)
    {
	  m_CMJob.setFailure(failureCode);
	  m_CMJob.setFailureMessage(failureMsg);
    }
    m_hasFailed = true;    
  }

/**
   * Records an exception as the job failure.
   * @param e the exception
   */
  protected void fail(Exception e)
  {
    if ( m_CMJob != null)
    {
	  m_CMJob.setFailure(e);
    }
    m_hasFailed = true;
  }

  /**
   * Whether the processor has registered an error.
   * 
   * @return whether the process has registered errors
   */
  protected boolean hasFailed()
  {
   return m_hasFailed;
  }
  
  /**
   * Adds a progress message to the parent job
   * 
   * @param progressMsg
   */
  protected void addProgressMessage(String progressMsg)
  {
     if ( m_CMJob != null)
    {
	  m_CMJob.addProgressMessage(progressMsg);
    }
  }
  
  private static final String s_getSSTypemask = "begin ? := mgmt_cm.get_scope_spec_typemask(?); end;";
  private static final String s_checkObjectMode = "select 1 from mgmt_cm_scopespec_names where ss_guid=? and match_types>-1";
  private static final String s_checkGrantMode = "select 1 from mgmt_cm_scopespecs where ss_guid=? and bitand(flags,1)>0";
  static final String s_getScopeSpecFlags = "select flags from mgmt_cm_scopespecs where ss_guid=?";
  private static final String s_checkIncludeAllMode = "select 1 from mgmt_cm_scopespecs where ss_guid=? and bitand(flags,2)>0";
  private static final String s_createObjsGTTSql = "CREATE GLOBAL TEMPORARY TABLE MGMT$CM_SSNAMES_GTT ("
                      + "OBJECT_TYPE VARCHAR2(25) NOT NULL, "
                      + "SCHEMA VARCHAR2(30), "
                      + "NAME VARCHAR2(128) NOT NULL,"
                      + "CONSTRAINT MGMT$CM_SSNAMES_GTT_UC UNIQUE (OBJECT_TYPE, SCHEMA, NAME)"
                      + ") ON COMMIT PRESERVE ROWS";
  protected static final String s_getSSObjectTriplets = "SELECT match_types, schema, name FROM mgmt_cm_scopespec_names WHERE ss_guid =? ORDER BY 1 ASC, 2 ASC, 3 ASC";
  protected static final String s_getScopeSpecSchemasSQL = "SELECT name FROM mgmt_cm_scopespec_names WHERE ss_guid = ? AND match_types = "
		+ CMProcessor.SCHEMA_MATCH;
  protected static final String s_getScopeSpecPatternsSQL = "SELECT name FROM mgmt_cm_scopespec_names WHERE ss_guid = ? AND match_types = "
	+ CMProcessor.NAME_PATTERN_MATCH;

  private static final String s_insertGTTSql = "INSERT INTO MGMT$CM_SSNAMES_GTT (OBJECT_TYPE,SCHEMA,NAME) VALUES (:1,:2,:3)";
 
  private static final String s_truncateGTTSql = "TRUNCATE TABLE MGMT$CM_SSNAMES_GTT";
  
  private static final String s_dropGTTSql = "DROP TABLE MGMT$CM_SSNAMES_GTT";
  
  private static final String s_objectsModeSQL;
  /**
   * The no-mtime variant leaves out database links, types, materialized views and mview logs.
   * These are the types in NON_MTIME_TYPES_MASK apart from tables and views.
   */
  private static final String s_objectsModeSQLNoMtime = new StringBuilder()
												    .append("SELECT * FROM (")
												    .append(" SELECT decode (d.object_type , 'TABLE', ").append(TABLE_MATCH)
												    .append(", 'INDEX', ").append(INDEX_MATCH)
												    .append(", 'VIEW', ").append(VIEW_MATCH)
												    .append(", 'TRIGGER', ").append(TRIGGER_MATCH)
												    .append(", 'PACKAGE', ").append(PACKAGE_MATCH)
												    .append(", 'PACKAGE BODY', ").append(PACKAGE_BODY_MATCH)
												    .append(", 'PROCEDURE', ").append(PROCEDURE_MATCH)
												    .append(", 'FUNCTION', ").append(FUNCTION_MATCH)
												    .append(", 'SEQUENCE', ").append(SEQUENCE_MATCH)
												    .append(", 'CLUSTER', ").append(CLUSTER_MATCH)
												    .append(", -1)")
												    .append(", d.owner, d.object_name, d.last_ddl_time, null ")
												    .append(" FROM dba_objects d, mgmt$cm_ssnames_gtt")
												    .append(" t1  WHERE d.object_name = t1.name ")
												    .append(" AND d.owner = t1.schema ")
												    .append(" AND d.object_type = t1.object_type ")
												    .append(" AND d.object_type != 'DATABASE LINK' ")
												    .append(" AND d.object_type != 'TYPE' ")
												    .append(" AND d.object_type != 'MATERIALIZED VIEW' ")
												    .append(" AND d.object_type != 'SYNONYM' ")
												    .append(" UNION ALL SELECT " + CMProcessor.SYNONYM_MATCH + ", o.owner, o.object_name, o.last_ddl_time, ")
												    .append("s.table_owner FROM dba_objects o, dba_synonyms s, mgmt$cm_ssnames_gtt t1 ")
												    .append(" WHERE o.object_name = t1.name ")
												    .append(" AND o.owner = t1.schema ")
												    .append(" AND o.object_type = 'SYNONYM' ")
												    .append(" AND o.owner = s.owner AND o.object_name = s.synonym_name ")
												    .append(" ) ORDER BY 1 ASC, 2 ASC, 3 ASC")
												    .toString();
  
  private static final String s_getInitParamsSQL =
	        	 "select name, value from v$system_parameter order by 1";
   
  private static final Category s_log = Category.getInstance(CMProcessor.class);

  private Thread m_side1InitThread = null;
  private Thread m_side2InitThread = null;
  private InitObjRun m_side1InitRun = null;
  private InitObjRun m_side2InitRun = null;
  
  /**
   * Each call starts a new thread and remembers it per side. initObjIDThreadJoin must follow
   * before either side is read or started again.
   */
  final void initObjIDThread(int side, ResultSet seq, CMDBObjID cmo, Object context)
  {
    InitObjRun initObjRun = new InitObjRun(this, side, seq, cmo, context);
    Thread theThread = new Thread(initObjRun);
    if(side == SIDE_1)
    {
    	m_side1InitThread = theThread;
    	m_side1InitRun = initObjRun;
    }
    else
    {
    	m_side2InitThread = theThread;
    	m_side2InitRun = initObjRun;
    }
    theThread.start();
  }
  
  /**
   * Interrupts are swallowed, and the thread field is cleared either way, so a second join without
   * new threads does nothing. An SQLException that ended either side's initialization is thrown
   * here.
   */
  final void initObjIDThreadJoin() throws SQLException
  {
    if(m_side1InitThread != null)
    {	
	  try
	  {
	    m_side1InitThread.join();
  	  } catch(InterruptedException e)
  	  {
  	  }
  	  finally
  	  {
  		  m_side1InitThread = null;
  	  }
    }
    if(m_side2InitThread != null)
    {
	  try
	  {
	    m_side2InitThread.join();
  	  } catch(InterruptedException e)
  	  {
  	  }
  	  finally
  	  {
  		  m_side2InitThread = null;
  	  }
    }
    InitObjRun[] runs = { m_side1InitRun, m_side2InitRun };
    m_side1InitRun = m_side2InitRun = null;
    for (InitObjRun run : runs)
      if (run != null && run.failure != null)
        throw run.failure;
  }
  
  static {
	  // 0
	  m_intToObjTypeMap.put(new Integer(TABLE_MATCH), "TABLE");
	  m_objTypeToIntMap.put("TABLE", new Integer(TABLE_MATCH));
	  // 1
	  m_intToObjTypeMap.put(new Integer(INDEX_MATCH), "INDEX");
	  m_objTypeToIntMap.put("INDEX", new Integer(INDEX_MATCH));
	  // 2
	  m_intToObjTypeMap.put(new Integer(VIEW_MATCH), "VIEW");
	  m_objTypeToIntMap.put("VIEW", new Integer(VIEW_MATCH));
	  // 3
	  m_intToObjTypeMap.put(new Integer(TRIGGER_MATCH), "TRIGGER");
	  m_objTypeToIntMap.put("TRIGGER", new Integer(TRIGGER_MATCH));
	  // 4
	  m_intToObjTypeMap.put(new Integer(SYNONYM_MATCH), "SYNONYM");
	  m_objTypeToIntMap.put("SYNONYM", new Integer(SYNONYM_MATCH));
	  // 5
	  m_intToObjTypeMap.put(new Integer(PACKAGE_MATCH), "PACKAGE");
	  m_objTypeToIntMap.put("PACKAGE", new Integer(PACKAGE_MATCH));
	  // 6
	  m_intToObjTypeMap.put(new Integer(PACKAGE_BODY_MATCH), "PACKAGE BODY");
	  m_objTypeToIntMap.put("PACKAGE BODY", new Integer(PACKAGE_BODY_MATCH));
	  // 7
	  m_intToObjTypeMap.put(new Integer(PROCEDURE_MATCH), "PROCEDURE");
	  m_objTypeToIntMap.put("PROCEDURE", new Integer(PROCEDURE_MATCH));
	  // 8
	  m_intToObjTypeMap.put(new Integer(FUNCTION_MATCH), "FUNCTION");
	  m_objTypeToIntMap.put("FUNCTION", new Integer(FUNCTION_MATCH));
	  // 9
	  m_intToObjTypeMap.put(new Integer(SEQUENCE_MATCH), "SEQUENCE");
	  m_objTypeToIntMap.put("SEQUENCE", new Integer(SEQUENCE_MATCH));
	  // 10
	  m_intToObjTypeMap.put(new Integer(DBLINK_MATCH), "DATABASE LINK");
	  m_objTypeToIntMap.put("DATABASE LINK", new Integer(DBLINK_MATCH));
	  // 11
	  m_intToObjTypeMap.put(new Integer(MVIEW_MATCH), "MATERIALIZED VIEW");
	  m_objTypeToIntMap.put("MATERIALIZED VIEW", new Integer(MVIEW_MATCH));
	  // 12
	  m_intToObjTypeMap.put(new Integer(MVIEW_LOG_MATCH), "MATERIALIZED VIEW LOG");
	  m_objTypeToIntMap.put("MATERIALIZED VIEW LOG", new Integer(MVIEW_LOG_MATCH));
	  // 13
	  m_intToObjTypeMap.put(new Integer(CLUSTER_MATCH), "CLUSTER");
	  m_objTypeToIntMap.put("CLUSTER", new Integer(CLUSTER_MATCH));
	  // 14
	  m_intToObjTypeMap.put(new Integer(TABLESPACE_MATCH), "TABLESPACE");
	  m_objTypeToIntMap.put("TABLESPACE", new Integer(TABLESPACE_MATCH));
	  // 15
	  m_intToObjTypeMap.put(new Integer(ROLLBACK_SEG_MATCH), "ROLLBACK SEGMENT");
	  m_objTypeToIntMap.put("ROLLBACK SEGMENT", new Integer(ROLLBACK_SEG_MATCH));
	  // 16
	  m_intToObjTypeMap.put(new Integer(USER_MATCH), "USER");
	  m_objTypeToIntMap.put("USER", new Integer(USER_MATCH));
	  // 17
	  m_intToObjTypeMap.put(new Integer(ROLE_MATCH), "ROLE");
	  m_objTypeToIntMap.put("ROLE", new Integer(ROLE_MATCH));
	  // 18
	  m_intToObjTypeMap.put(new Integer(PROFILE_MATCH), "PROFILE");
	  m_objTypeToIntMap.put("PROFILE", new Integer(PROFILE_MATCH));
	  // 19
	  m_intToObjTypeMap.put(new Integer(UDT_MATCH), "UDT");
	  m_objTypeToIntMap.put("UDT", new Integer(UDT_MATCH));
	  
	  // 22
	  m_intToObjTypeMap.put(new Integer(JAVA_CLASS_MATCH),"JAVA CLASS");
	  m_objTypeToIntMap.put("JAVA CLASS",new Integer(JAVA_CLASS_MATCH));
	// 23
	  m_intToObjTypeMap.put(new Integer(OPERATOR_MATCH),"OPERATOR");
	  m_objTypeToIntMap.put("OPERATOR",new Integer(OPERATOR_MATCH));
	 // 999 
	  m_intToObjTypeMap.put(new Integer(NON_EXISTENT_MATCH), "NON-EXISTENT");
	  m_objTypeToIntMap.put("NON-EXISTENT", new Integer(NON_EXISTENT_MATCH));
  
  }   
  public static String header;
  public static String tail;
  static {
	  // XML preamble-document header
	  header = "<?xml version='1.0' encoding='UTF-8'?>"
	  + System.getProperty("line.separator") 
	  + "<ROWSET>";
	// XML preamble-document bottom
	  tail = "</ROW>"
	  + System.getProperty("line.separator") 
	  + "</ROWSET>";
  }
  // built after the type maps are filled, since it looks up a type name
  static {
	    // The mview log branch joins on the log table name and passes its master table in the
	    // fifth column, which the addnl_info pattern clause matches. UNION rather than UNION ALL
	    // removes duplicate rows from the first two branches.
	    s_objectsModeSQL = new StringBuilder().
	    append("SELECT * FROM ( SELECT decode (d.object_type , 'TABLE', ").append(TABLE_MATCH).
	    append(", 'INDEX', ").append(INDEX_MATCH).
	    append(", 'VIEW', ").append(VIEW_MATCH).
	    append(", 'TRIGGER', ").append(TRIGGER_MATCH).
	    append(", 'PACKAGE', ").append(PACKAGE_MATCH).
	    append(", 'PACKAGE BODY', ").append(PACKAGE_BODY_MATCH).
	    append(", 'PROCEDURE', ").append(PROCEDURE_MATCH).
	    append(", 'FUNCTION', ").append(FUNCTION_MATCH).
	    append(", 'SEQUENCE', ").append(SEQUENCE_MATCH).
	    append(", 'DATABASE LINK', ").append(DBLINK_MATCH).
	    append(", 'MATERIALIZED VIEW', ").append(MVIEW_MATCH).
	    append(", 'CLUSTER', ").append(CLUSTER_MATCH).
	    append(", 'TYPE', ").append(UDT_MATCH).
	    append(", -1), d.owner, d.object_name, d.last_ddl_time, null  FROM dba_objects d, mgmt$cm_ssnames_gtt")
	    .append(" t1  WHERE d.object_name = t1.name  AND d.owner = t1.schema  AND d.object_type = t1.object_type ")
	    .append(" AND d.object_type != 'SYNONYM' UNION")
	    .append(" SELECT ").append(MVIEW_LOG_MATCH).append(", t1.schema, l.log_table, null, l.master ")
	    .append("  FROM dba_mview_logs l, mgmt$cm_ssnames_gtt t1 ")
	    .append("  WHERE l.log_owner = t1.schema    ")
	    .append(" AND l.log_table = t1.name    ")
	    .append(" AND t1.object_type = '").append(intTypeToObjType(MVIEW_LOG_MATCH))
	    .append("' UNION ALL SELECT ").append(SYNONYM_MATCH)
	    .append(", o.owner, o.object_name, o.last_ddl_time, s.table_owner FROM dba_objects o, dba_synonyms s, mgmt$cm_ssnames_gtt t1 ")
	    .append(" WHERE o.object_name = t1.name  AND o.owner = t1.schema  AND o.object_type = 'SYNONYM' ")
	    .append(" AND o.owner = s.owner AND o.object_name = s.synonym_name  ) ORDER BY 1 ASC, 2 ASC, 3 ASC")
	    .toString();
  }
}
