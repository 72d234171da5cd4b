/*
 * Reads redaction format definitions and sensitive type definitions from repository tables, caches
 * them in one shared instance, and inserts, updates and deletes format rows. The constructor and
 * reinitializeAllData load the formats, then the sensitive type list, then derive a newline-joined
 * name=pattern text and an id-to-name map from that list, which the getters hand out. Stored
 * function types carry a "DBMS_REDACT." prefix that reading strips to REGEX, PARTIAL, FULL, RANDOM
 * or NONE and writing puts back. The write methods change only the table, so the cached values
 * reflect them only after reinitializeAllData runs.
 */
package oracle.sysman.db.datasecurity.model.redaction.formats;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.datasecurity.model.redaction.DRColumnMaskingModel;
import oracle.sysman.db.datasecurity.model.redaction.DRColumnMaskingModelAttribute;
import oracle.sysman.db.datasecurity.model.redaction.DRFullColumnMaskingModel;
import oracle.sysman.db.datasecurity.model.redaction.DRNoneColumnMaskingModel;
import oracle.sysman.db.datasecurity.model.redaction.DRPartialColumnMaskingModel;
import oracle.sysman.db.datasecurity.model.redaction.DRRandomColumnMaskingModel;
import oracle.sysman.db.datasecurity.model.redaction.DRRegexpColumnMaskingModel;
import oracle.sysman.db.datasecurity.model.redaction.formats.bean.FormatDefinition;
import oracle.sysman.db.datasecurity.model.redaction.formats.bean.SensitiveTypeDefnition;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

/**
 * FormatMgr is a singleton class.
 * It holds information about the formats and sensitive types
 * defined in db_ddrm_sensitive_types and mgmt_dr_formats 
 * tables and provides all methods to add,delete,update 
 * formats in the specific tables.
 *
 */
public class FormatMgr implements FormatSQL
{
  /**
   * Shared logger; the read methods log SQL failures here and return what they have instead of
   * throwing.
   */
  private static final Log4jLogger s_log        =
      Log4jLogger.getInstance(FormatMgr.class);

  /**
   * Built eagerly when the class loads, so getInstance normally finds it set; its locked null
   * check only creates an instance if this field is null.
   */
  private static volatile FormatMgr fmtMgr    = new FormatMgr();

  /**
   * Formats keyed by FORMAT_NAME, replaced wholesale on each reload.
   */
  private Map<String, FormatDefinition> formatMap     = null;
  /**
   * Text of "name=colPattern" lines derived from sensitiveTypes, without the UNDEFINED type.
   */
  private String sensitiveTypeDefnSepByDelimiter = null;
  /**
   * Sensitive type id to name, derived from sensitiveTypes, UNDEFINED included.
   */
  private Map<Integer, String> availableSensitiveTypes = null;
  /**
   * Raw sensitive type rows; the two fields above are computed from this list and must be
   * refreshed with it.
   */
  private List<SensitiveTypeDefnition> sensitiveTypes = null;

  /**
   * The type list must be loaded before the two derived fields, which read it; query failures
   * inside the readers leave empty collections rather than failing construction.
   */
  private FormatMgr() {
    formatMap = getFormatsFromDB();
    sensitiveTypes = getAllSensitiveTypesDefined();
    sensitiveTypeDefnSepByDelimiter = getSensitiveDefnSeparatedByDelimiter(sensitiveTypes);
    availableSensitiveTypes = getListOfSensitiveTypesAvailable(sensitiveTypes);
  }

  public static FormatMgr getInstance() {
    if (fmtMgr == null) {
      synchronized (FormatMgr.class) {
        if (fmtMgr == null) {
          fmtMgr = new FormatMgr();
        }
      }
    }
    return fmtMgr;
  }

  /**
   * Same order as the constructor; since the readers log and swallow their own SQL errors, a
   * failed reload leaves each cache holding whatever was read before the error, possibly nothing.
   */
  public void reinitializeAllData() throws SQLException{
    formatMap = getFormatsFromDB();
    sensitiveTypes = getAllSensitiveTypesDefined();
    sensitiveTypeDefnSepByDelimiter = getSensitiveDefnSeparatedByDelimiter(sensitiveTypes);
    availableSensitiveTypes = getListOfSensitiveTypesAvailable(sensitiveTypes);
  }

  /**
   * Runs two queries on one connection, all formats and then every type id with its name, and
   * joins them in memory. On any SQLException it returns the map built so far, whose entries may
   * lack a sensitive type name if the second query failed.
   */
  public Map<String, FormatDefinition> getFormatsFromDB() {
    Map<String, FormatDefinition> formats = new HashMap();

    Statement statement = null;
    PreparedStatement pStatement = null;
    ResultSet rs = null;

    try {
      OracleConnection repConn = getRepositoryConnection();
      if (repConn == null) {
        throw new SQLException("Repository connection is unavailable");
      }
      statement = repConn.createStatement();

      // The rows arrive sorted by name, but the HashMap they go into does not keep that order.
      rs = statement.executeQuery("SELECT * FROM  SYSMAN.mgmt_dr_formats ORDER BY FORMAT_NAME");

      while (rs.next()) {
        FormatDefinition format = new FormatDefinition();

        format.setName(rs.getString("FORMAT_NAME"));
        format.setDescription(rs.getString("FORMAT_DESCRIPTION"));
        format.setSensitiveTypeId(rs.getInt("SENSITIVE_TYPE_ID"));
        format.setFunctionType(rs.getString("FUNCTION_TYPE"));

        // Normalizes the stored type: "DBMS_REDACT.PARTIAL" becomes "PARTIAL" and also reads
        // FUNCTION_PARAMETERS; only REGEX and PARTIAL read extra columns, and any unmatched value,
        // including null, becomes "NONE".
        if ("DBMS_REDACT.REGEX".equalsIgnoreCase(format.getFunctionType())) {
          format.setFunctionType("REGEX");
          format.setRegexPattern(rs.getString("REGEXP_PATTERN"));
          format.setRegexReplaceStr(rs.getString("REGEXP_REPLACE_STRING"));
          format.setRegexPosition(rs.getInt("REGEXP_POSITION"));
          format.setRegexOccurrence(rs.getInt("REGEXP_OCCURRENCE"));
        }
        else if ("DBMS_REDACT.PARTIAL".equalsIgnoreCase(format
            .getFunctionType())) {
          format.setFunctionType("PARTIAL");
          format.setFunctionParameters(rs.getString("FUNCTION_PARAMETERS"));
        }
        else if ("DBMS_REDACT.FULL".equalsIgnoreCase(format.getFunctionType())) {
          format.setFunctionType("FULL");
        }
        else if ("DBMS_REDACT.RANDOM".equalsIgnoreCase(format
            .getFunctionType())) {
          format.setFunctionType("RANDOM");
        }
        else {
          format.setFunctionType("NONE");
        }

        // "Y" or "y" means system defined; null or any other value gives false.
        format.setSystemDefined(
            "Y".equalsIgnoreCase(rs.getString("SYSTEM_DEFINED")) ? true : false);

        // Keyed by name, so a later row with the same name replaces an earlier one.
        formats.put(format.getName(), format);
      }

      // The first statement and result set are closed before rs is reused, and nulling them stops
      // the finally block from closing them a second time.
      JDBCUtil.close(statement, rs);
      statement = null;
      rs = null;


      //Creating a hash table to get the sensitive_type_id and its name
      Map<Integer, String> sensitiveTypeMap = new HashMap();
      pStatement = repConn.prepareStatement("SELECT TYPE_ID,NAME FROM DB_DDRM_SENSITIVE_TYPES ORDER BY NAME");
      rs = pStatement.executeQuery();
      while(rs.next()){
         sensitiveTypeMap.put(rs.getInt(1),rs.getString(2));
      }

      //Use the above created map to get the Name of sensitive_type using
      //id. Doing this one time rather than querying separate DB call for each sensitive type
      for(FormatDefinition temp : formats.values()){
         // A format whose id has no matching type row gets a null type name; getInt turns a SQL
         // NULL id into 0, which is then looked up like any other id.
         temp.setSensitiveType(sensitiveTypeMap.get(temp.getSensitiveTypeId()));
      }

    } catch (SQLException e){
      // Returns the partial map; callers cannot tell a failed read from an empty table.
      s_log.error("Unable to get the repository connection ", e);
      return formats;
    }
    finally {
      // Closes whichever statement is still open; the nulled references from the first query are
      // skipped.
      JDBCUtil.close(statement, rs);
      JDBCUtil.close(pStatement, rs);
    }

    return formats;
  }

  /**
   * Reads every sensitive type row, in no stated order, into beans; on a SQLException it logs and
   * returns the rows read so far.
   */
  public List<SensitiveTypeDefnition> getAllSensitiveTypesDefined() {
    List<SensitiveTypeDefnition> types  = new ArrayList();

    Statement statement = null;
    ResultSet rs        = null;

    try {
      OracleConnection repConn = getRepositoryConnection();
      if (repConn == null) {
        throw new SQLException("Repository connection is unavailable");
      }
      statement = repConn.createStatement();

      rs = statement.executeQuery("SELECT NAME,TYPE_ID,COL_PATTERN,COM_PATTERN,DATA_REGEX,IS_SYS_DEFINED,USER_COMMENT,TYPE_OWNER FROM DB_DDRM_SENSITIVE_TYPES");

      while (rs.next()) {
        SensitiveTypeDefnition typeDefn  = new SensitiveTypeDefnition();

        String name                = rs.getString("NAME");
        int typeId               = rs.getInt("TYPE_ID");
        String colPattern          = rs.getString("COL_PATTERN");
        String comPattern          = rs.getString("COM_PATTERN");
        String dataRegex           = rs.getString("DATA_REGEX");
        String sysDefined          = rs.getString("IS_SYS_DEFINED");
        String description         = rs.getString("USER_COMMENT");
        String owner               = rs.getString("TYPE_OWNER");

        typeDefn.setName(name);
        typeDefn.setTypeId(typeId);
        typeDefn.setColPattern(colPattern);
        typeDefn.setComPattern(comPattern);
        typeDefn.setDataRegex(dataRegex);
        typeDefn.setDescription(description);

        // Same flag rule as for formats: only "Y" in any case counts as system defined.
        boolean isSysDefined = "Y".equalsIgnoreCase(sysDefined)?true:false;
        typeDefn.setSystemDefined(isSysDefined);

        // System-defined types get a fixed owner string in place of the stored TYPE_OWNER; user
        // types keep the column value, which may be null.
        if (isSysDefined) {
          typeDefn.setOwner("Oracle");
        } else {
          typeDefn.setOwner(owner);
        }
        types.add(typeDefn);
      }

    } catch (SQLException e){
      s_log.error("Unable to get the repository connection ", e);
      return types;
    } finally {
      JDBCUtil.close(statement, rs);
    }

    return types;
  }

  /**
   * Joins each type as "name=colPattern" followed by a newline, skipping a type named UNDEFINED in
   * any case. For types A with pattern SSN.* and UNDEFINED, the result is "A=SSN.*\n"; an empty
   * list gives "", and a null pattern is appended as the text "null".
   */
  public String getSensitiveDefnSeparatedByDelimiter(
      List<SensitiveTypeDefnition> types) {
    String sensitiveTypesDefn = "";

    StringBuilder sensitiveTypes = new StringBuilder();
    String colPatternSeparator = "\n";
    for (SensitiveTypeDefnition type : types) {
      String name = type.getName();

      if ("UNDEFINED".equalsIgnoreCase(name)) {
        continue;
      }

      String colPattern = type.getColPattern();

      sensitiveTypes.append(name + "=" + colPattern);
      sensitiveTypes.append(colPatternSeparator);
    }

    sensitiveTypesDefn = sensitiveTypes.toString();

    return sensitiveTypesDefn;
  }

  /**
   * A duplicate type id keeps the name from the last such row in the list; a null list throws
   * NullPointerException.
   */
  public Map<Integer, String> getListOfSensitiveTypesAvailable(
      List<SensitiveTypeDefnition> types) {
    Map<Integer, String> sensitiveTypeMap = new HashMap();

    for (SensitiveTypeDefnition type : types) {
      sensitiveTypeMap.put(type.getTypeId(), type.getName());
    }

    return sensitiveTypeMap;
  }

  /**
   *  Delete an entry from the mgmt_dr_formats table.
   */
  public boolean deleteFormat(FormatDefinition format) throws SQLException {
    // Returns true once the DELETE executes, even if no row had that name; a SQLException is
    // rethrown, so false is never returned.
    PreparedStatement pStatement = null;
    boolean success              = false;

    try
    {
      OracleConnection repConn = getRepositoryConnection();
      if (repConn == null) {
        throw new SQLException("Repository connection is unavailable");
      }

      pStatement = repConn.prepareStatement("DELETE FROM mgmt_dr_formats WHERE FORMAT_NAME=?");
      pStatement.setString(1, format.getName());
      pStatement.execute();


      success = true;
    }
    catch (SQLException e) {
      success = false;
      throw e;
    }
    finally
    {
      JDBCUtil.close(pStatement, null);
    }

    return success;
  }

  /**
   * Chooses the INSERT by substring match on the function type, tried in the order REGEX, PARTIAL,
   * FULL, RANDOM, else NONE, so "PARTIAL" and "DBMS_REDACT.PARTIAL" pick the same branch. The
   * prefixed type and SYSTEM_DEFINED 'N' are literals in the SQL; a null function type throws
   * NullPointerException.
   */
  public boolean addFormat(FormatDefinition format) throws SQLException {


    PreparedStatement pStatement= null;
    try
    {
      OracleConnection repConn = getRepositoryConnection();
      if (repConn == null) {
        throw new SQLException("Repository connection is unavailable");
      }

      if(format.getFunctionType().contains("REGEX")){
        // Eight placeholders bound by position below; reordering the column list means renumbering
        // the setters.
        pStatement = repConn.prepareStatement("INSERT INTO SYSMAN.mgmt_dr_formats   (     FORMAT_NAME,     FORMAT_DESCRIPTION,     SENSITIVE_TYPE_ID,     FUNCTION_TYPE,     REGEXP_PATTERN,     REGEXP_REPLACE_STRING,     REGEXP_POSITION,     REGEXP_OCCURRENCE,     REGEXP_MATCH_PARAMETER,     SYSTEM_DEFINED   )     VALUES   (     ?,     ?,     ?,     'DBMS_REDACT.REGEX',     ?,     ?,     ?,     ?,     ?, 'N'  )");
        pStatement.setString(1, format.getName());
        pStatement.setString(2, format.getDescription());
        pStatement.setInt(3, format.getSensitiveTypeId());
        pStatement.setString(4, format.getRegexPattern());
        pStatement.setString(5, format.getRegexReplaceStr());
        pStatement.setInt(6, format.getRegexPosition());
        pStatement.setInt(7, format.getRegexOccurrence());
        pStatement.setString(8, format.getRegexMatchParameter());
      }
      else if(format.getFunctionType().contains("PARTIAL")){
        // Only the PARTIAL row stores FUNCTION_PARAMETERS, as the comma-separated string later
        // split by getMaskingModel.
        pStatement = repConn.prepareStatement("INSERT INTO SYSMAN.mgmt_dr_formats   (     FORMAT_NAME,     FORMAT_DESCRIPTION,     SENSITIVE_TYPE_ID,     FUNCTION_TYPE,     FUNCTION_PARAMETERS,     SYSTEM_DEFINED   )   VALUES   (     ?,     ?,     ?,     'DBMS_REDACT.PARTIAL',     ?, 'N'  )");
        pStatement.setString(1, format.getName());
        pStatement.setString(2, format.getDescription());
        pStatement.setInt(3, format.getSensitiveTypeId());
        pStatement.setString(4, format.getFunctionParameters());
      }
      else if(format.getFunctionType().contains("FULL")){
        pStatement = repConn.prepareStatement("INSERT INTO SYSMAN.mgmt_dr_formats   (     FORMAT_NAME,     FORMAT_DESCRIPTION,     SENSITIVE_TYPE_ID,     FUNCTION_TYPE,     SYSTEM_DEFINED   )   VALUES   (     ?,     ?,     ?,     'DBMS_REDACT.FULL', 'N'  )");
        pStatement.setString(1, format.getName());
        pStatement.setString(2, format.getDescription());
        pStatement.setInt(3, format.getSensitiveTypeId());
      }
      else if(format.getFunctionType().contains("RANDOM")){
        pStatement = repConn.prepareStatement("INSERT INTO SYSMAN.mgmt_dr_formats   (     FORMAT_NAME,     FORMAT_DESCRIPTION,     SENSITIVE_TYPE_ID,     FUNCTION_TYPE,     SYSTEM_DEFINED   )   VALUES   (     ?,     ?,     ?,     'DBMS_REDACT.RANDOM', 'N'  )");
        pStatement.setString(1, format.getName());
        pStatement.setString(2, format.getDescription());
        pStatement.setInt(3, format.getSensitiveTypeId());
      }
      else{
        pStatement = repConn.prepareStatement("INSERT INTO SYSMAN.mgmt_dr_formats   (     FORMAT_NAME,     FORMAT_DESCRIPTION,     SENSITIVE_TYPE_ID,     FUNCTION_TYPE,     SYSTEM_DEFINED   )   VALUES   (     ?,     ?,     ?,     'DBMS_REDACT.NONE', 'N'  )");
        pStatement.setString(1, format.getName());
        pStatement.setString(2, format.getDescription());
        pStatement.setInt(3, format.getSensitiveTypeId());
      }

      // Any SQLException from here or from preparing propagates to the caller; the statement is
      // still closed in finally.
      pStatement.execute();
    }
    catch (SQLException e) {
      throw e;
    }
    finally
    {
      JDBCUtil.close(pStatement, null);
    }

    return true;
  }

  /**
   * Finds the row by name, so the name itself cannot be changed here. Columns used only by other
   * function types are left as they were, so switching a REGEX format to FULL keeps its old regex
   * values in the row. A function type matching no branch prepares nothing, executes nothing and
   * still returns true.
   */
  public boolean updateFormat(FormatDefinition format) throws SQLException {

    PreparedStatement pStatement= null;
    try
    {
      OracleConnection repConn = getRepositoryConnection();
      if (repConn == null) {
        throw new SQLException("Repository connection is unavailable");
      }

      if(format.getFunctionType().contains("REGEX")){
        // Here REGEXP_MATCH_PARAMETER is written as well, though the readers above never load it
        // into the bean.
        pStatement = repConn.prepareStatement("UPDATE mgmt_dr_formats  SET FORMAT_DESCRIPTION     = ?,   SENSITIVE_TYPE_ID      = ?,   REGEXP_PATTERN         = ?,   REGEXP_REPLACE_STRING  = ?,   REGEXP_POSITION        = ?,   REGEXP_OCCURRENCE      = ?,   REGEXP_MATCH_PARAMETER = ?,   FUNCTION_TYPE       = 'DBMS_REDACT.REGEX'  WHERE FORMAT_NAME         =?");
        pStatement.setString(1, format.getDescription());
        pStatement.setInt(2, format.getSensitiveTypeId());
        pStatement.setString(3, format.getRegexPattern());
        pStatement.setString(4, format.getRegexReplaceStr());
        pStatement.setInt(5, format.getRegexPosition());
        pStatement.setInt(6, format.getRegexOccurrence());
        pStatement.setString(7, format.getRegexMatchParameter());
        pStatement.setString(8, format.getName());
      }
      else if(format.getFunctionType().contains("PARTIAL")){
        pStatement = repConn.prepareStatement("UPDATE mgmt_dr_formats  SET FORMAT_DESCRIPTION  = ?,   SENSITIVE_TYPE_ID   = ?,   FUNCTION_PARAMETERS = ?,   FUNCTION_TYPE       = 'DBMS_REDACT.PARTIAL'   WHERE FORMAT_NAME     = ?");
        pStatement.setString(1, format.getDescription());
        pStatement.setInt(2, format.getSensitiveTypeId());
        pStatement.setString(3, format.getFunctionParameters());
        pStatement.setString(4, format.getName());
      }
      else if((format.getFunctionType().contains("FULL")) ||
              (format.getFunctionType().contains("RANDOM")) ||
              (format.getFunctionType().contains("NONE"))){
        pStatement = repConn.prepareStatement("UPDATE mgmt_dr_formats  SET FORMAT_DESCRIPTION  = ?,   SENSITIVE_TYPE_ID   = ?,   FUNCTION_TYPE       = ?  WHERE FORMAT_NAME       = ?");
        pStatement.setString(1, format.getDescription());
        pStatement.setInt(2, format.getSensitiveTypeId());
        // Expects the short form: "FULL" is stored as "DBMS_REDACT.FULL", while an already
        // prefixed value would be stored with the prefix twice.
        pStatement.setString(3, "DBMS_REDACT."+format.getFunctionType());
        pStatement.setString(4, format.getName());
      }

      // Null only when no branch matched the function type.
      if (pStatement!=null){
        pStatement.execute();
      }

    }
    catch (SQLException e) {
      throw e;
    }
    finally
    {
      JDBCUtil.close(pStatement, null);
    }

    return true;
  }

  /**
   * Looks up by the name in the given bean and fills that same object, which is also returned. If
   * no row matches, its fields keep the caller's values, and the type lookup below uses the
   * caller's sensitiveTypeId.
   */
  public FormatDefinition getFormat(FormatDefinition format)
  {
    PreparedStatement pStatement = null;
    ResultSet rs                 = null;

    try {
      OracleConnection repConn = getRepositoryConnection();
      if (repConn == null) {
        throw new SQLException("Repository connection is unavailable");
      }
      pStatement = repConn.prepareStatement("SELECT * FROM SYSMAN.mgmt_dr_formats WHERE FORMAT_NAME=? ");
      pStatement.setString(1, format.getName());

      rs = pStatement.executeQuery();

      if (rs.next()) {

        format.setName(rs.getString("FORMAT_NAME"));
        format.setDescription(rs.getString("FORMAT_DESCRIPTION"));
        format.setSensitiveTypeId(rs.getInt("SENSITIVE_TYPE_ID"));
        // The same prefix normalization as getFormatsFromDB, so both readers yield the same short
        // type names.
        format.setFunctionType(rs.getString("FUNCTION_TYPE"));

        if ("DBMS_REDACT.REGEX".equalsIgnoreCase(format.getFunctionType())) {
          format.setFunctionType("REGEX");
          format.setRegexPattern(rs.getString("REGEXP_PATTERN"));
          format.setRegexReplaceStr(rs.getString("REGEXP_REPLACE_STRING"));
          format.setRegexPosition(rs.getInt("REGEXP_POSITION"));
          format.setRegexOccurrence(rs.getInt("REGEXP_OCCURRENCE"));
        }
        else if ("DBMS_REDACT.PARTIAL".equalsIgnoreCase(format
            .getFunctionType())) {
          format.setFunctionType("PARTIAL");
          format.setFunctionParameters(rs.getString("FUNCTION_PARAMETERS"));
        }
        else if ("DBMS_REDACT.FULL".equalsIgnoreCase(format.getFunctionType())) {
          format.setFunctionType("FULL");
        }
        else if ("DBMS_REDACT.RANDOM".equalsIgnoreCase(format
            .getFunctionType())) {
          format.setFunctionType("RANDOM");
        }
        else {
          format.setFunctionType("NONE");
        }

        format.setSystemDefined(
            "Y".equalsIgnoreCase(rs.getString("SYSTEM_DEFINED")) ? true : false);
      }

      // Closed and nulled before the reuse so the finally block closes only the second statement.
      JDBCUtil.close(pStatement, rs);
      pStatement = null;
      rs = null;

      pStatement = repConn.prepareStatement("SELECT NAME FROM DB_DDRM_SENSITIVE_TYPES WHERE TYPE_ID =?");
      pStatement.setInt(1, format.getSensitiveTypeId());
      rs = pStatement.executeQuery();
      // If no type has this id, the sensitive type name is left as it was.
      if (rs.next()) {
        format.setSensitiveType(rs.getString(1));
      }

    } catch (SQLException e){
      // Returns the bean as filled so far; the error is only logged.
      s_log.error("Unable to get the repository connection ", e);
      return format;
    }
    finally {
        JDBCUtil.close(pStatement, rs);
    }
    return format;
  }


  /**
   * Maps a short function type, in any case, to a masking model; a null or unknown type returns
   * null.
   */
  public DRColumnMaskingModel getMaskingModel(String sColDataType,
      String sFunctionType,
      String sFunctionParameters, Map<String, String> sFunctionParamsMap)
  {
    DRColumnMaskingModel maskingModel  = null;

    if (sFunctionType != null) {
      if (sFunctionType.equalsIgnoreCase("FULL")) {
        maskingModel = new DRFullColumnMaskingModel();
      } else if (sFunctionType.equalsIgnoreCase("NONE")) {
          maskingModel = new DRNoneColumnMaskingModel();
      } else if (sFunctionType.equalsIgnoreCase("RANDOM")) {
          maskingModel =new DRRandomColumnMaskingModel ();
      } else if (sFunctionType.equalsIgnoreCase("PARTIAL")) {
          // A null column type defaults to "VARCHAR" for the partial model.
          if (sColDataType == null) {
              sColDataType ="VARCHAR";
          }

          maskingModel = new DRPartialColumnMaskingModel(sColDataType);
          List <DRColumnMaskingModelAttribute> attributes = maskingModel.getAttributes();

          // Values are assigned by position only when the comma split yields exactly as many parts
          // as the model has attributes; otherwise none are set. String.split drops trailing empty
          // parts, so "a,b," gives two parts, not three.
          if ((sFunctionParameters!= null) &&(sFunctionParameters.length() >0) ) {
            String[] sFunctionParameterArray = sFunctionParameters.split(",");
              // For "V,X,1" and three attributes, the first attribute gets "V", the second "X" and
              // the third "1".
              if (attributes.size() == sFunctionParameterArray.length) {
                for (int i =0 ; i < attributes.size(); i++) {
                  maskingModel.setValue(attributes.get(i).getName(),sFunctionParameterArray[i]);
                }
              }
          }
      } else if (sFunctionType.equalsIgnoreCase("REGEX")) {
        maskingModel = new DRRegexpColumnMaskingModel();
        List <DRColumnMaskingModelAttribute> attributes = maskingModel.getAttributes();

        // Values are taken by attribute name, only when the map has as many entries as the model
        // has attributes; a same-sized map with other keys sets those attributes to null.
        if  ((sFunctionParamsMap != null) &&(sFunctionParamsMap.size() >0) ) {
          if (attributes.size() == sFunctionParamsMap.size()) {
            for (int i =0 ; i < attributes.size(); i++) {
              String attrName = attributes.get(i).getName();
              maskingModel.setValue(attrName,sFunctionParamsMap.get(attrName));
            }
          }
        }
      }
    }
    return maskingModel;
  }

  /**
   * Catches Throwable, so every failure reaches callers as a null connection, which they turn into
   * a SQLException.
   */
  public OracleConnection getRepositoryConnection()
  {
    OracleConnection repConn = null;

    try {
      // The security context is obtained before asking it for a connection; any failure, including
      // errors, is logged and yields null, which callers report as a SQLException.
      EMSecurityContext.getSecurityContext();
      repConn = (OracleConnection)EMSecurityContext.getConnection();
    } catch (Throwable e){
      s_log.error("Unable to get the repository connection ", e);
    }
    return repConn;
  }

  /**
   * Returns the cached map object itself, so a caller's changes to it are seen by later callers
   * until the next reload.
   */
  public Map<String, FormatDefinition> getFormatMap() {
    return formatMap;
  }

  /**
   * Text built by getSensitiveDefnSeparatedByDelimiter at the last load.
   */
  public String getSensitiveTypeDefnSepByDelimiter() {
    return sensitiveTypeDefnSepByDelimiter;
  }

  /**
   * Map built by getListOfSensitiveTypesAvailable at the last load.
   */
  public Map<Integer, String> getAvailableSensitiveTypes() {
    return availableSensitiveTypes;
  }

}
