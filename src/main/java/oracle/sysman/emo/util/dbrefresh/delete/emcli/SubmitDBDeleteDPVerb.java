/*
 * Submits a database-cleanup deployment procedure for one database target, either as an EM CLI
 * verb that reads its properties from an input file or from a caller that already holds a property
 * map. Both entry points load the message bundle for the locale, then run validateArgs, which
 * resolves the target GUID, swaps the host and optional root credential names in the map for saved
 * credential-reference GUIDs, and refuses when test-master clones still name the target as their
 * source. Only after validation does EMCLIUtil.submitDP receive the updated map under the
 * procedure name DB_CLEANUP_PROC.
 */
package oracle.sysman.emo.util.dbrefresh.delete.emcli;

import java.io.PrintStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.emInternalSDK.db.testmaster.TestMasterManager;
import oracle.sysman.emInternalSDK.db.testmaster.types.EnumPropertyTypes;
import oracle.sysman.emInternalSDK.db.testmaster.types.TMTargetProperty;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emCLI.Command;
import oracle.sysman.emSDK.emCLI.CommandOptions;
import oracle.sysman.emSDK.emCLI.Verb;
import oracle.sysman.emSDK.emCLI.verb.OptionConstants;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.util.dbrefresh.EMCLIUtil;
import oracle.sysman.emo.util.dbrefresh.InputFileParser;

public class SubmitDBDeleteDPVerb implements Verb, OptionConstants
{
  
  /**
   * Shared by all instances; used for trace output and for logging submission failures with their
   * stack trace.
   */
  private static final Logger s_log = Logger.getLogger(SubmitDBDeleteDPVerb.class);
  
  /**
   * Returned by execute on success and expected from parseArgs and CommandOptions.readOptions when
   * parsing succeeds.
   */
  private static final int RET_CODE_SUC = 0;

  private CommandOptions opt = null;

  /**
   * Repository connection used for the target GUID lookup, the clone check and the submission; the
   * credential save uses the security context's own connection instead.
   */
  private Connection reposConn = null;

  private String emUser = null;

  private PageInfo pageInfo = null;

  private Locale m_locale = null;

  /**
   * Message bundle for user-facing text; execute and submitDpDeleteVerb both set it before
   * anything reads a message, so other methods depend on that order.
   */
  private ResourceBundle m_cloneBundle;

  private static final String INPUT_FILE_PARAM = "data";

  /**
   * Credential set name for the host lookup; getCredentialGUID consults it only when the
   * credential name is blank.
   */
  private static final String DEFAULT_HOST_PREF_CREDS_USAGE = "HostCredsNormal";
  
  /**
   * Returned by execute both for a missing input file and for any exception during parsing,
   * validation or submission.
   */
  private static final int INVALID_COMMAND_OPTION = 1;
  
  /**
   * Credential set used for root credentials when ROOT_CREDS is present but blank, for example an
   * empty value resolves through this preferred set for the target.
   */
  private static final String DEFAULT_ROOT_PREF_CREDS_USAGE = "HostCredsPriv";
  
  /**
   * Path taken from the data option by parseArgs and read by execute to build the property map.
   */
  private String inputFile = null;
  
  public SubmitDBDeleteDPVerb(Connection reposConn, String emUser,
                              PageInfo pageInfo)
  {
    this.reposConn = reposConn;
    this.emUser = emUser;
    this.pageInfo = pageInfo;
    s_log.fine("SubmitDBDeleteDPVerb constructor reached.");
  }

  /**
   * On failure, a non-zero code from parseArgs is returned unchanged; every exception after that
   * is logged, printed to err with a localized prefix, and turned into code 1.
   */
  public int execute(Command command, PrintStream out, PrintStream err)
  {
    s_log.fine("SubmitDBDeleteDPVerb.execute");
    m_locale = command.getLocale();
    m_cloneBundle = ResourceBundle.getBundle(DBDeleteOMSSideMsg.class.getName(),
        m_locale);
    try
    {
      int argsParsed = parseArgs(command, err);
      if (argsParsed != RET_CODE_SUC)
      {
        return argsParsed;
      }
      
      InputFileParser parser = new InputFileParser(inputFile);
      Map<String, Object> properties = parser.getPropertyMap();
      
      validateArgs(properties);
      out.println(m_cloneBundle.getString("SUBMITTING"));
      
      String output = EMCLIUtil.submitDP(reposConn, "DB_CLEANUP_PROC", "", properties);
      out.println(output);
      out.println(m_cloneBundle.getString("SUBMITTED"));
      return RET_CODE_SUC;
    } catch (Exception e) {
      s_log.severe(e.getLocalizedMessage(),e);
      err.println(m_cloneBundle.getString("ERROR_IN_SUBMISSION")+": "+e.getLocalizedMessage());

      return INVALID_COMMAND_OPTION;
    }
  }
  
  /**
   * Same validation and submission as execute, but with a ready property map; exceptions are not
   * caught and reach the caller, and the map is modified in place.
   */
  public void submitDpDeleteVerb(Map<String, Object> properties, PrintStream out, Locale locale) throws Exception
  {
    s_log.fine("SubmitDBDeleteDPVerb.execute");
    m_locale = locale;
    m_cloneBundle = ResourceBundle.getBundle(DBDeleteOMSSideMsg.class.getName(), m_locale);

    validateArgs(properties);
    out.println(m_cloneBundle.getString("SUBMITTING"));

    String output = EMCLIUtil.submitDP(reposConn, "DB_CLEANUP_PROC", "", properties);
    out.println(output);
    out.println(m_cloneBundle.getString("SUBMITTED"));
    return;
  }

  private int parseArgs(Command command, PrintStream err) throws Exception
  {
    // Declares a single string-valued option named data with no defaults.
    String optionSpec = "data"+"=s";
    HashMap<String, String> defArgs = new HashMap<String, String>();

    opt = new CommandOptions(optionSpec, defArgs);
    int retCode = opt.readOptions(command.getOptions(), m_locale);
    opt.setClientNewline(null);
    // Option messages are printed even when parsing succeeds, so warnings still reach the user.
    if (opt.getOptionMessages() != null)
    {
      err.print(opt.getOptionMessages());
    }
    if (retCode != RET_CODE_SUC)
    {
      return retCode;
    }
    inputFile = opt.getStringArg(INPUT_FILE_PARAM);
    // A whitespace-only path is treated the same as a missing one and rejected with code 1.
    if (inputFile == null || inputFile.trim().equals(""))
    {
      err.println(m_cloneBundle.getString("INPUT_FILE_NOT_PRESENT"));
      return INVALID_COMMAND_OPTION;

    }
    return RET_CODE_SUC;

  }
  
  private void validateArgs(Map<String, Object> properties) throws Exception
  {
    String targetName = (String)properties.get("DB_TARGET_NAME");
    String targetType = (String)properties.get("DATABASE_TYPE");
    // DATABASE_TYPE is compared without case, so dbtyperac also maps to rac_database; any other
    // value, including null, maps to oracle_database.
    if("dbTypeRAC".equalsIgnoreCase(targetType))
    {
      targetType =  "rac_database";
    }
    else
    {
      targetType = "oracle_database";
    }
    String targetGUID = getTargetGUID(reposConn,targetName,targetType);
    // The GUID is null when no target matches; that case is rejected just below.
    properties.put("DB_TARGET_GUID", targetGUID);
    String [] tgt = new String [] {targetName, targetType};
    if(targetGUID == null || tgt == null || tgt.length != 2)
    {
      throw new Exception(m_cloneBundle.getString("UNABLE_TO_GET_TARGET_DETAILS"));
    }
    
    String credName = null;
    // HOST_CREDS is required; a missing, null or empty value stops validation before any
    // credential lookup.
    if(properties.containsKey("HOST_CREDS") )
    {
      credName = (String)properties.get("HOST_CREDS");
    }
    
    if (null == credName || credName.isEmpty())
      throw new Exception(m_cloneBundle.getString("HOST_CREDS_NOT_PRESENT"));
    else
    {
      try 
      {
        // If the lookup returns null the map keeps the original name; any exception is replaced by
        // a localized message and the original cause is dropped.
        String targetHostCredGuid = getCredentialGUID(credName,tgt[0], tgt[1],DEFAULT_HOST_PREF_CREDS_USAGE);
        if (targetHostCredGuid != null)
        {
          properties.put("HOST_CREDS", targetHostCredGuid);
        }
      }
      catch (Exception e)
      {
        throw new Exception(m_cloneBundle.getString("HOST_CREDS_NOT_VALID"));
      }
      
      String rootCredName = "";
      // ROOT_CREDS is optional; when present, a blank value makes getCredentialGUID fall back to
      // the privileged preferred set for the target.
      if(properties.containsKey("ROOT_CREDS") )
      {
      
        rootCredName = (String)properties.get("ROOT_CREDS");
  
  
        try 
        {
          String targetRootCredGuid = getCredentialGUID(rootCredName,tgt[0], tgt[1],DEFAULT_ROOT_PREF_CREDS_USAGE);
          
          if (targetRootCredGuid != null)
          {
            properties.put("ROOT_CREDS", targetRootCredGuid);
          }
          
        }
        catch (Exception e)
        {
          throw new Exception(m_cloneBundle.getString("ROOT_CREDS_NOT_VALID"));
        }
      }
      
    }
    
    // Runs last, so a target with clones is rejected only after its credentials have already been
    // saved as references.
    int cloneDbs = getCloneDatabases(reposConn,targetName);

    if(cloneDbs > 0){
      throw new Exception(m_cloneBundle.getString("CANNOT_DELETE_DATABASE"));
    }
  }
  /**
   * Builds a credential reference either from a preferred set, when credName is blank, or from a
   * named credential, then saves it and returns the GUID the credential service assigns; it
   * returns null when both inputs are blank or when the set path has no target type.
   */
  protected String getCredentialGUID(String credName,String targetName, String targetType, String credSetName) throws EMCredentialException, SQLException 
  {
    String credGuid = null;
    // This is the credential reference for the DB
    EMCredentialReference emCredRef = null;
    String prefCredSetName = null;
    if(isNullOrEmpty(credName)){
       prefCredSetName = credSetName;
      }
      
    if (!isNullOrEmpty(prefCredSetName))
    {
      if(isNullOrEmpty(targetType)){
        return credGuid;
      }
      EMCredentialReferenceForCredSet credRefForCredSet =
        EMCredentialObjectFactory.createCredentialReferenceUsingSetName(targetType, prefCredSetName, null, EMCredentialObjectFactory.createDefaultActivity());
      if (!isNullOrEmpty(targetName))
      {
        credRefForCredSet.setTargetName(targetName);
      }
      emCredRef = credRefForCredSet;
    }
    else if (!isNullOrEmpty(credName))
    {
      String sCredName = null;
      String sCredOwner = null;
      // Named credentials are given as "name:owner"; without an owner the current EM user owns it
      if (credName.indexOf(":")!=-1)
      {
        // Only the first two parts are used, so a value like db:admin:x yields name db and owner
        // admin.
        String[] credStringArray = credName.split(":");
        sCredName = credStringArray[0];
        sCredOwner = credStringArray[1];
      }
      else
      {
        sCredName = credName;
        // Without an owner, the named credential is looked up as belonging to the user of the
        // current execution context.
        sCredOwner=EMExecutionContext.getExecutionContext().getEMUser();
      }
      emCredRef =
          EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(sCredOwner,
              sCredName,null,
              EMCredentialObjectFactory.createDefaultActivity());
    }
    
    if (null != emCredRef)
    {
      credGuid = 
        EMSecurityContext.getCredentialService()
                        .saveCredentialReference(EMSecurityContext.getConnection(), emCredRef);
    }
    return credGuid;
  }
  
  /**
   * Returns null when no row matches; if several rows match, the loop leaves the GUID from the
   * last one.
   */
  private String getTargetGUID(Connection conn, String targetName, String targetType) throws SQLException 
  {
    String targetGUID=null;
    String GET_TARGET_GUID = "select target_guid from mgmt$target where target_name=? and target_type=?";
    PreparedStatement pStmt = null;
    ResultSet rs = null;
    try
    {
      pStmt = conn.prepareStatement(GET_TARGET_GUID);
      pStmt.clearParameters();
      pStmt.setString(1, targetName);
      pStmt.setString(2, targetType);
      
      rs = pStmt.executeQuery();
      if (rs != null)
      {
        while (rs.next())
        {
          targetGUID = rs.getString(1);
        }
      }
    } finally
    {
      // Closes the statement and result set even when the query throws.
      JDBCUtil.close(pStmt, rs);
    }

    return targetGUID;

  }
  
  /**
   * Whitespace counts as empty, so a value of three spaces returns true.
   */
  public boolean isNullOrEmpty(String s) {
    if (s == null || s.trim().equals("")) {
      return true;
    } else {
      return false;
    }
  }
  
  /**
   * Counts result rows whose test-master SOURCE_NAME property equals parentTargetName; a null
   * parent name always gives zero.
   */
  public int getCloneDatabases(Connection conn, String parentTargetName) throws SQLException 
  {
    TestMasterManager testMasterManager = new TestMasterManager(conn);

    PreparedStatement pStmt = null;
    int clonesCount = 0;
    ResultSet rs = null;
    
    String GET_CLONE_DBS = "select ver.target_guid,ver.target_name,ver.target_type, "+
                                  "    ca.current_status as target_status, "+
                                  "   ver.property_value as version, "+
                                  " tgtv.creation_date, tgtv.owner,"+
                                  " '' thin_prov_support, '' thin_prov_message, "+
                                  " '' thin_prov_enable ,tgtv.display_name"+ 
                          " from  mgmt_current_availability ca,mgmt$target_properties ver, "+
                          " DB_TM_TARGET_PROPERTIES dbprops , DB_TM_TARGET_VERSIONS tmv,mgmt$target tgtv "+
                          "  "+
                          " where ca.target_guid = tmv.target_guid and "+
                          " tgtv.target_guid = tmv.target_guid and "+
                          " ver.target_guid = tmv.target_guid and "+
                          " ver.property_name = 'Version' and "+ 
                          " ver.target_guid = tmv.target_guid and "+
                          " tmv.tm_version_id = dbprops.tm_version_id and "+
                          " tmv.tm_edition = (select max(ver2.tm_edition) from DB_TM_TARGET_VERSIONS ver2 where ver2.target_guid = tmv.target_guid ) and "+
                          " dbprops.property_id = 8 and dbprops.property_value like ?";
    try
    {
      pStmt = conn.prepareStatement(GET_CLONE_DBS);
      // The pattern % matches every property value, so every row passing the other join conditions
      // is fetched and filtered in Java below.
      pStmt.setString(1, "%");
      rs = pStmt.executeQuery();
      if (rs != null)
      {
        while (rs.next())
        {
          // Stays empty when a target has no SOURCE_NAME property; if several exist, the last one
          // read wins.
          String cloneTargetName = "";
          List<TMTargetProperty> props = testMasterManager.getTargetPropertiesByTargetGuid(rs.getString("target_guid"));
          for(TMTargetProperty prop : props)
          {
            String propId = prop.getPropertyId();
            EnumPropertyTypes propEnum = EnumPropertyTypes.toEnum(propId);
            
            if( propEnum.equals(EnumPropertyTypes.SOURCE_NAME) )
            {
              cloneTargetName = prop.getPropertyValue();
            }
          }
          
          // Exact, case-sensitive comparison; for example parent PRODDB does not match a source
          // name of proddb.
          if(parentTargetName != null && parentTargetName.equals(cloneTargetName))
          {
            clonesCount += 1;
          }
          
        }
      }
    } finally
    {
      JDBCUtil.close(pStmt, rs);
    }

    return clonesCount;

  }
  
}
