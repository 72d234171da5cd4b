package oracle.sysman.db.datasubsetdefs.applicationModule;

import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.db.datasubsetdefs.execBundle.SubsetExecUtils;
import oracle.sysman.db.datasubsetdefs.graph.GraphSQLList;
import oracle.sysman.db.datasubsetdefs.importExport.SubsetExport;
import oracle.sysman.db.datasubsetdefs.importExport.xmlhandler.ColumnRule;
import oracle.sysman.db.datasubsetdefs.importExport.xmlhandler.ColumnRules;
import oracle.sysman.db.datasubsetdefs.importExport.xmlhandler.MaskingDefs;
import oracle.sysman.db.datasubsetdefs.importExport.xmlhandler.RuleParameter;
import oracle.sysman.db.datasubsetdefs.importExport.xmlhandler.RuleParameters;
import oracle.sysman.db.datasubsetdefs.importExport.xmlhandler.SelectedApps;
import oracle.sysman.db.datasubsetdefs.importExport.xmlhandler.SubsetDefinition;
import oracle.sysman.db.datasubsetdefs.importExport.xmlhandler.SubsetRule;
import oracle.sysman.db.datasubsetdefs.importExport.xmlhandler.SubsetRules;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.model.CredentialData;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.sch.Schedule;

/**
 * The server side of the data subsetting command-line verbs that SubsetExportModelVerb,
 * SubsetImportModelVerb and SubsetImportDumpVerb load by name: a subset definition written as
 * XML from its repository rows, a definition read back from that XML into new rows (with the
 * graph job that builds it on its database), and the job that imports a subset dump into a
 * database.
 */
public class EmcliVerbs
{
  private ResourceBundle m_bundle = ResourceBundle.getBundle("oracle.sysman.db.datasubsetdefs.model.DbDatasubsetdefsModelMsg",
      EMExecutionContext.getExecutionContext().getLocale());

  /**
   * Writes the named subset definition as XML to the stream (and closes it): its ADM, database,
   * description, owner, scripts, applications, rules, rule parameters, column rules and masking
   * definitions.
   */
  public void exportModel(String modelName, OutputStream out) throws Exception
  {
    Connection conn = SubsetModelUtil.getRepConnection();
    try
    {
      ArrayList defs = SubsetModelUtil.executeQuery(conn,
        "SELECT DSM_ID, DDRM_ID, SRC_TGT_GUID, DESCRIPTION, OWNER, PRE_PROCESS_SCRIPT, POST_PROCESS_SCRIPT, SOURCE"
          + " FROM DB_DSM_DEFS WHERE NAME = ?", new Object[] { modelName }, 8);
      if (defs.isEmpty())
        throw new IllegalArgumentException(m_bundle.getString("INVALID_MODEL_NAME"));
      String[] d = (String[]) defs.get(0);
      Integer dsmId = Integer.valueOf(d[0]);

      SubsetDefinition def = new SubsetDefinition();
      def.setNAME(modelName);
      def.setSOURCE((String) SubsetModelUtil.getSourceKeyValue(d[7] == null ? null : Integer.valueOf(d[7])));
      ArrayList adm = SubsetModelUtil.executeQuery(conn, "SELECT NAME FROM DB_DDRM_DEFS WHERE DDRM_ID = ?",
        new Object[] { Integer.valueOf(d[1]) }, 1);
      if (!adm.isEmpty())
        def.setADMNAME(((String[]) adm.get(0))[0]);
      ArrayList target = SubsetModelUtil.getTargetDBNameAndType(d[2]);
      if (!target.isEmpty())
      {
        def.setTARGETNAME(((String[]) target.get(0))[0]);
        def.setTARGETTYPE(((String[]) target.get(0))[1]);
      }
      def.setDESCRIPTION(d[3]);
      def.setOWNER(d[4]);
      def.setPREPROCESSSCRIPT(d[5]);
      def.setPOSTPROCESSSCRIPT(d[6]);

      SelectedApps apps = new SelectedApps();
      for (Object o : SubsetModelUtil.executeQuery(conn,
             "SELECT APPL_SHORT_NAME FROM DB_DSM_APPLS WHERE DSM_ID = ? ORDER BY APPL_SHORT_NAME", new Object[] { dsmId }, 1))
        apps.getSELECTEDAPP().add(((String[]) o)[0]);
      def.setSELECTEDAPPS(apps);

      SubsetRules rules = new SubsetRules();
      for (Object o : SubsetModelUtil.executeQuery(conn, GraphSQLList.SQL_GET_RULE_DETAILS + "ORDER BY rules.rule_id",
             new Object[] { dsmId }, 12))
      {
        String[] r = (String[]) o;
        SubsetRule rule = new SubsetRule();
        rule.setRULETYPE(number(r[1]));
        rule.setRULESCOPE(number(r[2]));
        rule.setAPPSHORTNAME(r[3]);
        rule.setTABLETYPE(r[4]);
        rule.setTABLENAME(r[5]);
        rule.setTABLERULETYPE(number(r[6]));
        rule.setROWPERCENT(number(r[7]));
        rule.setCLAUSE(r[8]);
        rule.setCLROWPERCENT(number(r[9]));
        rule.setPCLAUSE(r[10]);
        rule.setSPCLAUSE(r[11]);
        rules.getSUBSETRULE().add(rule);
      }
      def.setSUBSETRULES(rules);

      RuleParameters params = new RuleParameters();
      for (Object o : SubsetModelUtil.executeQuery(conn,
             "SELECT NAME, DEFAULT_VALUE, USER_COMMENTS FROM DB_DSM_RULE_PARAMS WHERE DSM_ID = ? ORDER BY NAME",
             new Object[] { dsmId }, 3))
      {
        String[] p = (String[]) o;
        RuleParameter param = new RuleParameter();
        param.setPARAMNAME(p[0]);
        param.setDEFAULTVALUE(p[1]);
        param.setCOMMENTS(p[2]);
        params.getRULEPARAMETER().add(param);
      }
      def.setRULEPARAMETERS(params);

      ColumnRules columnRules = new ColumnRules();
      for (Object o : SubsetModelUtil.executeQuery(conn,
             "SELECT APPL_SHORT_NAME, TABLE_NAME, COLUMN_NAME, COLUMN_TYPE, FORMAT_TYPE, FORMAT_TEXT FROM DB_DSM_COLUMN_RULES"
               + " WHERE DSM_ID = ? ORDER BY APPL_SHORT_NAME, TABLE_NAME, COLUMN_NAME", new Object[] { dsmId }, 6))
      {
        String[] c = (String[]) o;
        ColumnRule columnRule = new ColumnRule();
        columnRule.setSCHEMA(c[0]);
        columnRule.setTABLE(c[1]);
        columnRule.setCOLUMN(c[2]);
        columnRule.setCOLUMNTYPE(c[3]);
        columnRule.setFORMATTYPE(number(c[4]));
        columnRule.setFORMATTEXT(c[5]);
        columnRules.getCOLUMNRULE().add(columnRule);
      }
      def.setCOLUMNRULES(columnRules);

      MaskingDefs maskingDefs = new MaskingDefs();
      List masking = SubsetModelUtil.getMaskingDefinitionsList(dsmId.intValue());
      if (masking != null)
        for (Object o : masking)
          maskingDefs.getMASKINGDEF().add(((String[]) o)[1]);
      def.setMASKINGDEFS(maskingDefs);

      new SubsetExport(def, out).getStreamFromModel();
    }
    finally
    {
      JDBCUtil.close(conn);
    }
  }

  /**
   * Reads an exported subset definition back as a new definition of the ADM on the database
   * (one of the ADM's databases whose masking and subsetting pack is licensed), with the
   * applications, rules, rule parameters, column rules and masking definitions of the XML, and
   * submits the graph job that builds it on the database.
   */
  public String importModel(String modelName, String admName, String targetName, String targetType,
                            String dbPrefCred, String dbCredName, String description, InputStream is,
                            String emUser, String jobName, String jobDesc) throws Exception
  {
    SubsetImportBean importBean = new SubsetImportBean();
    importBean.load(is);
    SubsetDefinition def = importBean.getDefinition();

    Connection conn = SubsetModelUtil.getRepConnection();
    try
    {
      ArrayList adm = SubsetModelUtil.executeQuery(conn, "SELECT DDRM_ID FROM DB_DDRM_DEFS WHERE NAME = ?",
        new Object[] { admName }, 1);
      if (adm.isEmpty())
        throw new IllegalArgumentException(m_bundle.getString("INVALID_ADM_NAME") + " " + admName);
      String ddrmId = ((String[]) adm.get(0))[0];

      if (SubsetModelUtil.isDSMNameExists(modelName))
        throw new IllegalArgumentException(m_bundle.getString("MODEL_NAME_EXISTS") + " " + modelName);

      String targetGuid = EmcliUtils.getTargetGuid(targetName, targetType);
      boolean associated = false;
      if (targetGuid != null)
        for (Object o : SubsetModelUtil.getTgtAssocsForADM(ddrmId))
          associated |= targetName.equals(((String[]) o)[1]) && targetType.equals(((String[]) o)[2]);
      if (!associated)
        throw new IllegalArgumentException(m_bundle.getString("INVALID_TARGET_NAME_TYPE"));

      EmcliUtils.validateDbCred(dbPrefCred, dbCredName, m_bundle);
      EMCredentialReference dbCredRef = dbCredentialReference(dbPrefCred, dbCredName, emUser, targetName);

      String dsmId = SubsetExecUtils.getNextFromSequence(conn, "DB_DSM_ID_SEQ");
      update(conn, "INSERT INTO DB_DSM_DEFS (DSM_ID, DDRM_ID, NAME, OWNER, SRC_TGT_GUID, DESCRIPTION, SOURCE,"
               + " PRE_PROCESS_SCRIPT, POST_PROCESS_SCRIPT) VALUES (?, ?, ?, ?, HEXTORAW(?), ?, ?, ?, ?)",
             dsmId, ddrmId, modelName, emUser, targetGuid, description != null ? description : def.getDESCRIPTION(),
             SubsetModelUtil.getSourceKeyValue(def.getSOURCE()), def.getPREPROCESSSCRIPT(), def.getPOSTPROCESSSCRIPT());
      for (String app : importBean.getSelectedApps())
        update(conn, "INSERT INTO DB_DSM_APPLS (DSM_ID, APPL_SHORT_NAME) VALUES (?, ?)", dsmId, app);
      for (SubsetRule rule : importBean.getSubsetRules())
        update(conn, "INSERT INTO DB_DSM_RULES (DSM_ID, RULE_ID, RULE_TYPE, RULE_SCOPE, APPL_SHORT_NAME, TABLE_TYPE,"
                 + " TABLE_NAME, TABLE_RULE_TYPE, ROW_PERCENT, CLAUSE, CL_ROW_PERCENT, PCLAUSE, SPCLAUSE)"
                 + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
               dsmId, SubsetExecUtils.getNextFromSequence(conn, "DB_DSM_RULE_ID_SEQ"), rule.getRULETYPE(),
               rule.getRULESCOPE(), rule.getAPPSHORTNAME(), rule.getTABLETYPE(), rule.getTABLENAME(),
               rule.getTABLERULETYPE(), rule.getROWPERCENT(), rule.getCLAUSE(), rule.getCLROWPERCENT(),
               rule.getPCLAUSE(), rule.getSPCLAUSE());
      for (RuleParameter param : importBean.getRuleParameters())
        update(conn, "INSERT INTO DB_DSM_RULE_PARAMS (DSM_ID, NAME, DEFAULT_VALUE, USER_COMMENTS) VALUES (?, ?, ?, ?)",
               dsmId, param.getPARAMNAME(), param.getDEFAULTVALUE(), param.getCOMMENTS());
      for (ColumnRule columnRule : importBean.getColumnRules())
        update(conn, "INSERT INTO DB_DSM_COLUMN_RULES (DSM_ID, APPL_SHORT_NAME, TABLE_NAME, COLUMN_NAME, COLUMN_TYPE,"
                 + " FORMAT_TYPE, FORMAT_TEXT) VALUES (?, ?, ?, ?, ?, ?, ?)",
               dsmId, columnRule.getSCHEMA(), columnRule.getTABLE(), columnRule.getCOLUMN(), columnRule.getCOLUMNTYPE(),
               columnRule.getFORMATTYPE(), columnRule.getFORMATTEXT());
      for (String maskingDef : importBean.getMaskingDefs())
        update(conn, "INSERT INTO DB_DSM_MASKING_DEFS (DSM_ID, DM_ID) SELECT ?, SS_GUID FROM MGMT_DM_SCOPESPECS WHERE SS_NAME = ?",
               dsmId, maskingDef);
      conn.commit();

      HashMap<String, Object> jobParams = new HashMap<String, Object>();
      String name = EmcliUtils.getJobName(jobName, "IMPORT_SUBSET_DEFINITION_");
      jobParams.put("PARAM_JOB_NAME", name);
      jobParams.put("PARAM_JOB_DESCRIPTION", jobDesc == null ? " " : jobDesc);
      jobParams.put("dsmId", dsmId);
      jobParams.put("admId", ddrmId);
      jobParams.put("mode", "import");
      jobParams.put("targetName", targetName);
      jobParams.put("targetType", targetType);
      jobParams.put("dbCredRef", dbCredRef);
      new SubsetJobHandler(jobParams, "SubsetGraph", new Schedule()).submitJob();
      return m_bundle.getString("IMPORT_MODEL_JOB_SUCCESS") + " Job Name : " + name + "\n";
    }
    finally
    {
      JDBCUtil.close(conn);
    }
  }

  /**
   * Submits the job that imports a subset dump into the database (one whose masking and
   * subsetting pack is licensed), with the options of the verb: where the dump is (a directory
   * object, a custom directory on the database's host or an external directory), the import
   * type, the tablespace and schema remappings, encryption and the credentials.
   */
  public String importDump(Map jobParams, String emUser) throws Exception
  {
    String targetName = (String) jobParams.get("targetDBName");
    String targetType = (String) jobParams.get("targetDBType");
    String targetGuid = EmcliUtils.getTargetGuid(targetName, targetType);
    boolean licensed = false;
    if (targetGuid != null)
      for (Object o : SubsetModelUtil.getAvailableTargets())
        licensed |= targetGuid.equalsIgnoreCase(((String[]) o)[0]);
    if (!licensed)
      throw new IllegalArgumentException(m_bundle.getString("INVALID_TARGET_NAME_TYPE"));

    String dbPrefCred = (String) jobParams.get("dbPrefCred");
    String dbCredName = (String) jobParams.get("dbCred");
    EmcliUtils.validateDbCred(dbPrefCred, dbCredName, m_bundle);
    String customDir = (String) jobParams.get("customDirPath");
    EmcliUtils.validateSubsetDirPath(customDir, (String) jobParams.get("exportFileDir"), m_bundle);
    boolean useExternalDir = Boolean.TRUE.equals(jobParams.get("useExternalDir"));
    if (useExternalDir && jobParams.get("externalDir") == null)
      throw new IllegalArgumentException(m_bundle.getString("EXTERNAL_DIR_OBJECT_EMPTY_ERROR"));
    String importType = (String) jobParams.get("importType");
    importType = ImportSubsetJobBean.ImportType.valueOf(importType == null ? "ALL" : importType.toUpperCase()).toString();

    EMCredentialReference dbCredRef = dbCredentialReference(dbPrefCred, dbCredName, emUser, targetName);
    String hostCred = (String) jobParams.get("hostCred");
    EMCredentialReference hostCredRef = hostCred == null
      ? EMCredentialObjectFactory.createCredentialReferenceUsingSetName("host", "DBHostCreds", null, null)
      : EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(emUser, hostCred, null, null);
    if (hostCredRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET)
      ((EMCredentialReferenceForCredSet) hostCredRef).setTargetName(targetName, targetType);
    CredentialData credData = new CredentialData();
    credData.addCredential(new JobTarget(targetName, targetType), "import_subset_job_host_creds", hostCredRef);
    credData.addCredential(new JobTarget(targetName, targetType), "import_subset_job_db_creds", dbCredRef);
    char[] role = dbCredRef.getCredential().getAttributeValue("DBRole");
    String dbRole = role != null && new String(role).equalsIgnoreCase("sysdba") ? "as sysdba" : " ";

    // the directory object the dump is read from and the log is written to; a custom directory
    // gets a directory object of its own on the database
    Connection conn = SubsetModelUtil.getRepConnection();
    Map<String, String> dirObjMap = new HashMap<String, String>();
    String dirObject = (String) jobParams.get("exportFileDir");
    Connection tconn = EmcliUtils.getDBConnection(targetName, targetType, conn, dbCredRef.getCredential());
    try
    {
      for (Object o : SubsetModelUtil.executeQuery(tconn,
             "select directory_name,directory_path from dba_directories order by directory_name", null, 2))
        dirObjMap.put(((String[]) o)[0], ((String[]) o)[1]);
      if (customDir != null)
      {
        int counter = 0;
        while (dirObjMap.get("SUBSET_DIR_" + emUser + "_" + counter) != null)
          counter++;
        dirObject = "SUBSET_DIR_" + emUser + "_" + counter;
        EmcliUtils.createDirectoryObject(tconn, dirObject, customDir);
        dirObjMap.put(dirObject, customDir);
      }
    }
    finally
    {
      JDBCUtil.close(tconn);
    }

    HashMap<String, Object> params = new HashMap<String, Object>();
    params.put("targetDBName", targetName);
    params.put("targetDBType", targetType);
    params.put("execBundleLocation", dirObjMap.get(dirObject));
    params.put("exportFileDir", useExternalDir ? jobParams.get("externalDir") : dirObject);
    params.put("exportFileName", orDefault((String) jobParams.get("exportFileName"), "EXPDAT%U.DMP"));
    params.put("logFileDir", dirObject);
    params.put("logFileName", orDefault((String) jobParams.get("logFileName"), "IMPDAT.LOG"));
    params.put("importType", importType);
    params.put("oidTransform", jobParams.get("oidTransform"));
    params.put("maxImpThreads", orDefault((String) jobParams.get("maxImpThreads"), "1"));
    params.put("schemaRemapOption", jobParams.get("schemaRemapOption"));
    String[] tablespaces = remapLists((String) jobParams.get("tbspOptions"));
    params.put("sourceTbsp", tablespaces[0]);
    params.put("destTbsp", tablespaces[1]);
    String[] schemas = remapLists((String) jobParams.get("sourceSchema"));
    params.put("sourceSchema", schemas[0]);
    params.put("destSchema", schemas[1]);
    params.put("tbspCompression", "false");
    params.put("isEncrypted", jobParams.get("isEncrypted"));
    params.put("encryptPassword", orDefault((String) jobParams.get("encryptPassword"), ""));
    params.put("credData", credData);
    try
    {
      params.put("seqId", SubsetExecUtils.getNextFromSequence(conn, "DB_DSM_SCRIPTS_ID_SEQ"));
    }
    finally
    {
      JDBCUtil.close(conn);
    }
    params.put("DBRole", dbRole);
    String name = EmcliUtils.getJobName((String) jobParams.get("PARAM_JOB_NAME"), "IMPORT_SUBSET_");
    params.put("PARAM_JOB_NAME", name);
    params.put("PARAM_JOB_DESCRIPTION", orDefault((String) jobParams.get("PARAM_JOB_DESCRIPTION"), " "));
    new SubsetJobHandler(params, "SubsetImport", new Schedule()).submitJob();
    return m_bundle.getString("IMPORT_DUMP_JOB_SUCCESS") + " Job Name : " + name + "\n";
  }

  /**
   * The database credential: the user's preferred credentials of the set for the target, or the
   * user's named credential.
   */
  private static EMCredentialReference dbCredentialReference(String dbPrefCred, String dbCredName, String emUser,
                                                             String targetName) throws EMCredentialException
  {
    if (dbPrefCred != null && dbPrefCred.trim().length() > 0)
    {
      EMCredentialReferenceForCredSet ref = EMCredentialObjectFactory.createCredentialReferenceUsingSetName(
        "oracle_database", dbPrefCred, null, null);
      ref.setTargetName(targetName);
      return ref;
    }
    return EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(emUser, dbCredName, null, null);
  }

  /**
   * A remapping given as SOURCE:DESTINATION pairs separated by commas, as the import job takes
   * it: the sources and the destinations, each list ending in ", " (both empty with none).
   */
  private static String[] remapLists(String map)
  {
    StringBuilder sources = new StringBuilder();
    StringBuilder destinations = new StringBuilder();
    if (map != null)
      for (String pair : map.split(","))
      {
        String[] names = pair.split(":");
        if (names.length != 2 || names[0].trim().length() == 0 || names[1].trim().length() == 0)
          throw new IllegalArgumentException(pair);
        sources.append(names[0].trim()).append(", ");
        destinations.append(names[1].trim()).append(", ");
      }
    return new String[] { sources.toString(), destinations.toString() };
  }

  private static String orDefault(String value, String defaultValue)
  {
    return value == null ? defaultValue : value;
  }

  private static BigInteger number(String value)
  {
    return value == null ? null : new BigDecimal(value).toBigInteger();
  }

  private static void update(Connection conn, String sql, Object... values) throws SQLException
  {
    PreparedStatement stmt = conn.prepareStatement(sql);
    try
    {
      for (int i = 0; i < values.length; i++)
        stmt.setObject(i + 1, values[i] instanceof BigInteger ? new BigDecimal((BigInteger) values[i]) : values[i]);
      stmt.executeUpdate();
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }
}
