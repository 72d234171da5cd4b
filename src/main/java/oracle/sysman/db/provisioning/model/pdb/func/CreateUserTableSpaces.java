/*
 * Creates user tablespaces inside a pluggable database as one step of a provisioning procedure,
 * and when data import is requested also prepares the procedure variables for a later import.
 * execute first resolves the container and pluggable database targets, then reads the IMPORT_DATA
 * flag, then runs the tablespace work. In import mode the tablespace layout comes from an export
 * component that the profile references in the software library. Otherwise names and data files
 * are generated from procedure variables. The resulting map is handed to PdbRemoteTargetModel,
 * which issues the DDL over a connection to the pluggable database.
 */
package oracle.sysman.db.provisioning.model.pdb.func;

import java.io.IOException;
import java.io.Writer;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.sysman.db.provcommon.model.provisioningflow.exception.ProcedureVariableNotFoundException;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.db.provisioning.model.pdb.PdbModel;
import oracle.sysman.db.provisioning.model.pdb.beans.ImportDataBuilderBean;
import oracle.sysman.db.provisioning.model.pdb.beans.PdbRemoteTargetModel;
import oracle.sysman.db.provisioning.model.pdb.beans.TablespaceDetailsBean;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ListValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.UrnException;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.component.properties.PropertyGetter;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Step state is kept in instance fields that the three phases of execute fill in turn, so each
 * later phase relies on values an earlier phase stored.
 */
public class CreateUserTableSpaces extends PdbAbstractComputeStep
{
  /**
   * deriveVariables builds default tablespace names from the same literal text, so changing this
   * constant alone does not change the generated names.
   */
  public static final String TBSP_PREFIX = "EM_PDBAAS_TBSP";

  /**
   * Filled by fetchDbDetails. Its host drives the CPU query and the Windows check, and its name
   * and type are used to build PdbModel.
   */
  private TargetInstance m_targetCDBInstance = null;
  /**
   * Filled by fetchDbDetails with type oracle_pdb. Its name opens the connection the DDL runs on,
   * and the instance itself is passed to ImportDataBuilderBean.
   */
  private TargetInstance m_targetPDBInstance = null;
  /**
   * Chooses the profile-driven branch in deriveVariables and gates both import-only steps in
   * createUserTableSpaces.
   */
  private boolean m_importDataEnabled;
  /**
   * Written by setVariablesForImport and read only by createDynProcConfigForImport, so the second
   * only sees a value when the first has already run in the same execution.
   */
  List<String> m_tablespaceNameListFromProfile;
  private static final Logger s_logger = Logger.getLogger(CreateUserTableSpaces.class);

  /**
   * Returns null in all cases. Failures are reported through the job log, or through a
   * ProcedureException from the inherited helpers.
   */
  @Override
  public Object execute() throws ProcedureException
  {
    // This must come first because every later step dereferences the CDB or PDB instance fields
    // that it sets.
    fetchDbDetails();

    setImportDataEnabled();

    createUserTableSpaces();

    return null;
  }

  /**
   * Runs the import variable setup, tablespace derivation, DDL and import configuration in that
   * order over one pluggable database connection.
   */
  private void createUserTableSpaces() throws ProcedureException
  {

    Connection conn = null;

    try {
      // setVariablesForImport has to run before createDynProcConfigForImport. It stores
      // DEGREE_OF_PARALLELISM, SCHEMA_LIST, DUMP_FILE_LIST and the profile tablespace list that
      // the import configuration reads.
      if (m_importDataEnabled) {
        setVariablesForImport();
      }
      // This connection is used only for the CREATE TABLESPACE work. Variable updates and
      // repository queries go through getConn instead.
      conn = super.getTargetPdbConnection(m_targetPDBInstance.getName());
      Map<String, TablespaceDetailsBean> tablespaceDatafileMap = deriveVariables();

      createTablespaces(tablespaceDatafileMap, conn);
      if (m_importDataEnabled) {
        createDynProcConfigForImport();
      }
    } catch (SQLException e) {
      // Each checked exception here is written to the server log and the job log and is not
      // rethrown. A ProcedureException from the called methods is the only failure that leaves
      // this method.
      s_logger.severe("Exception occured while creating tablespaces. " + e.getMessage(), e);
      logError("Exception occured while creating tablespaces. ");
    } catch (TargetException e) {
      s_logger.severe("Exception occured while creating tablespaces. " + e.getMessage(), e);
      logError("Exception occured while creating tablespaces. ");
    } catch (EMCredentialException e) {
      s_logger.severe("Exception occured while creating tablespaces. " + e.getMessage(), e);
      logError("Exception occured while creating tablespaces. ");
    } catch (LockedVariableException e) {
      s_logger.severe("Exception occured while creating tablespaces. " + e.getMessage(), e);
      logError("Exception occured while creating tablespaces. ");
    } catch (IOException e) {
      s_logger.severe("Exception occured while creating tablespaces. " + e.getMessage(), e);
      logError("Exception occured while creating tablespaces. ");
    } catch (ProcedureVariableNotFoundException e) {
      s_logger.severe("Exception occured while creating tablespaces. " + e.getMessage(), e);
      logError("Exception occured while creating tablespaces. ");
    }
  }

  /**
   * Resolves the DBCRED credential reference and asks a PdbModel built on the container database
   * whether it uses Oracle Managed Files. The map and that flag go to PdbRemoteTargetModel, which
   * creates the tablespaces on the given connection.
   */
  private void createTablespaces(Map<String, TablespaceDetailsBean> tablespaceDatafileMap, Connection conn) throws ProcedureException,
                                                                                                                   EMCredentialException, TargetException,
                                                                                                                   SQLException, IOException
  {
    PdbRemoteTargetModel tgtModel = null;
    EMCredentialReference cdbCredRef =
                                     EMSecurityContext.getCredentialService().getCredentialReference(getVariableValueAsString("DBCRED"));

    // The operating system check uses the container database host, and the same flag is passed to
    // both models so their path handling agrees.
    boolean isWindows = isWindows(m_targetCDBInstance.getHost());

    PdbModel pdbModel =
                      new PdbModel(m_targetCDBInstance.getName(), m_targetCDBInstance.getType(), cdbCredRef, getExecutionContext().getOutputWriter(getConn()),
                                   isWindows);

    // The OMF answer is unboxed with booleanValue, so PdbModel must return a non-null Boolean
    // here.
    tgtModel =
             new PdbRemoteTargetModel(tablespaceDatafileMap, getExecutionContext().getOutputWriter(getConn()), isWindows,
                                      pdbModel.isDbConfiguredForOMF().booleanValue());
    tgtModel.createTableSpaces(conn);

  }

  /**
   * Only the exact lower-case text "true" enables import. Values such as "TRUE" or "yes" leave
   * import disabled.
   */
  private void setImportDataEnabled()
  {
    String importData = getVariableValueAsString("IMPORT_DATA");
    if (importData.equals("true")) {
      this.m_importDataEnabled = true;
    } else {
      this.m_importDataEnabled = false;
    }
  }


  /**
   * Follows the profile's DATA_CONTENT_ENTITY_URN to the export component and flattens its
   * TABLESPACES_LIST into a map keyed by tablespace name. Each value holds TABLESPACE_CONTENTS,
   * TABLESPACE_BIGFILE and DATA_FILE_LIST, a list of maps with DATA_FILE_NAME and DATA_FILE_SIZE.
   */
  private Map<String, Map<String, Object>> fetchTablespaceDetails() throws SQLException
  {
    boolean ctxSet = false;
    try {
      ctxSet = new DbProvCommonProcedureUtil().setProvisioningContext(getConn(), getExecutionContext().getJobOwner());
      ComponentManager compMgr = ComponentManagerFactory.getInstance().getComponentManager();
      String profileUrn = getVariableValueAsString("PROFILE_URN");
      Component profCmpt = compMgr.getComponent(URN.fromString(profileUrn));
      PropertyGetter props = profCmpt.getConfigurationProperties();

      String dbCompUrn = props.getPropertyGetter("DATA_CONTENT_ENTITY_URN").getAsString();
      Component exportCmpt = compMgr.getComponent(URN.fromString(dbCompUrn));
      PropertyGetter exportProps = exportCmpt.getConfigurationProperties();
      Map<String, Map<String, Object>> tableSpaceDetails = null;

      int size = exportProps.getPropertyGetter("TABLESPACES_LIST").size();
      // An empty tablespace list gives null rather than an empty map, which deriveVariables must
      // be able to handle.
      if (size == 0) {
        return tableSpaceDetails;
      }

      tableSpaceDetails = new HashMap<String, Map<String, Object>>();
      for (int i = 0; i < size; i++) {
        Map<String, Object> tbMap = new HashMap<>();
        // The name is used as the key exactly as stored. If two entries share a name, the later
        // one replaces the earlier.
        String name = exportProps.getAsString(getPropertyPath("TABLESPACES_LIST", i, "TABLESPACE_NAME"));
        String contents = exportProps.getAsString(getPropertyPath("TABLESPACES_LIST", i, "TABLESPACE_CONTENTS"));
        String bigFile = exportProps.getAsString(getPropertyPath("TABLESPACES_LIST", i, "TABLESPACE_BIGFILE"));

        // Paths nest. For tablespace 0 and file 1 the name is read from
        // TABLESPACES_LIST[0].DATA_FILE_LIST[1].DATA_FILE_NAME.
        String dataFilePropertyPath = getPropertyPath("TABLESPACES_LIST", i, "DATA_FILE_LIST");
        int numberOfDataFiles = exportProps.getPropertyGetter(dataFilePropertyPath).size();
        List<Map<String, String>> dataFileList = new LinkedList<>();

        for (int j = 0; j < numberOfDataFiles; j++) {
          Map<String, String> dataFilePropertyMap = new HashMap<>();
          String dataFileName = exportProps.getAsString(getPropertyPath(dataFilePropertyPath, j, "DATA_FILE_NAME"));
          String dataFileSize = exportProps.getAsString(getPropertyPath(dataFilePropertyPath, j, "DATA_FILE_SIZE"));
          dataFilePropertyMap.put("DATA_FILE_NAME", dataFileName);
          dataFilePropertyMap.put("DATA_FILE_SIZE", dataFileSize);
          dataFileList.add(dataFilePropertyMap);
        }
        tbMap.put("TABLESPACE_CONTENTS", contents);
        tbMap.put("TABLESPACE_BIGFILE", bigFile);
        tbMap.put("DATA_FILE_LIST", dataFileList);
        tableSpaceDetails.put(name, tbMap);
      }
      return tableSpaceDetails;
    } catch (ComponentException e) {
      // Each software library exception is written to the job log and rethrown as an SQLException
      // wrapping the original, so callers only deal with SQL failures.
      writeErrMsgToJobLog("Unable to fetch the component from software library. " + e.getMessage());
      throw new SQLException(e);
    } catch (UrnException e) {
      writeErrMsgToJobLog("Unable to fetch the component urn from software library. " + e.getMessage());
      throw new SQLException(e);
    } catch (PropertyException e) {
      writeErrMsgToJobLog("Unable to fetch the component  property from software library. " + e.getMessage());
      throw new SQLException(e);
    } finally {
      // The provisioning context is cleared only when this method set it, so a failed
      // setProvisioningContext leaves no cleanup to do.
      if (ctxSet) {
        ProvisioningRequest.clearContext();
      }
    }
  }


  /**
   * 
   * @throws LockedVariableException
   * @throws SQLException
   */
  @SuppressWarnings("unchecked")
  private void setVariablesForImport() throws LockedVariableException, SQLException
  {
    Component exportCmpt = null;
    boolean ctxSet = false;
    try {
      // start ctx and get the variables for import
      ctxSet = new DbProvCommonProcedureUtil().setProvisioningContext(getConn(), getExecutionContext().getJobOwner());
      // Parallelism is one less than the CPU count but never reduced below its own value. For
      // example, 8 gives 7, 1 stays 1, and 0 stays 0.
      int degofpar = getCPUCount();
      degofpar = degofpar > 1 ? degofpar - 1 : degofpar;
      setVariableValue("DEGREE_OF_PARALLELISM", degofpar + "");
      ComponentManager compMgr = ComponentManagerFactory.getInstance().getComponentManager();
      String profileUrn = getVariableValueAsString("PROFILE_URN");
      Component profCmpt = compMgr.getComponent(URN.fromString(profileUrn));
      PropertyGetter props = profCmpt.getConfigurationProperties();
      String dbCompUrn = props.getPropertyGetter("DATA_CONTENT_ENTITY_URN").getAsString();
      exportCmpt = compMgr.getComponent(URN.fromString(dbCompUrn));
      PropertyGetter exportProps = exportCmpt.getConfigurationProperties();
      // The list variables are written through the repository connection from getConn, not the
      // pluggable database connection.
      setListValue("SCHEMA_LIST", getSchemaList(exportProps), getConn());
      List<String> dumpFileList = getDumpFileList(getVariableValueAsString("SHARED_STAGE_LOCATION"), exportProps);
      setListValue("DUMP_FILE_LIST", dumpFileList == null ? new ArrayList<String>() : dumpFileList, getConn());
      // This field holds the list later handed to ImportDataBuilderBean. It stays null if the
      // profile has no tablespaces.
      m_tablespaceNameListFromProfile = getTableSpaceNames(exportProps);

    } catch (ComponentException e) {
      writeErrMsgToJobLog("Unable to fetch the component from software library. " + e.getMessage());
      throw new SQLException(e);
    } catch (UrnException e) {
      writeErrMsgToJobLog("Unable to fetch the component urn from software library. " + e.getMessage());
      throw new SQLException(e);
    } catch (PropertyException e) {
      writeErrMsgToJobLog("Unable to fetch the component  property from software library. " + e.getMessage());
      throw new SQLException(e);
    } catch (ProcedureVariableNotFoundException e) {
      writeErrMsgToJobLog("Procedure variable not found. " + e.getMessage());
      throw new SQLException(e);
    } finally {
      if (ctxSet) {
        ProvisioningRequest.clearContext();
      }
    }
  }

  /**
   * Builds the remap-style entries for each profile tablespace, or returns null when the profile
   * lists none.
   */
  private List<String> getTableSpaceNames(PropertyGetter propGetter) throws PropertyException
  {
    String propVal = null;
    List<String> tableSpaceNames = null;
    int size = propGetter.getPropertyGetter("TABLESPACES_LIST").size();
    if (size == 0) {
      return tableSpaceNames;
    }

    tableSpaceNames = new ArrayList<>();
    for (int i = 0; i < size; i++) {
      propVal = propGetter.getAsString(getPropertyPath("TABLESPACES_LIST", i, "TABLESPACE_NAME"));
      // Each entry pairs the name with itself, so USERS becomes USERS:USERS.
      tableSpaceNames.add(propVal + ":" + propVal);
    }
    return tableSpaceNames;
  }

  /**
   * Unlike the tablespace and dump-file helpers, this returns an empty list rather than null when
   * no schemas are listed. Entries use the same name:name form, for example HR:HR.
   */
  private List<String> getSchemaList(PropertyGetter propGetter) throws PropertyException, ComponentException, UrnException
  {
    List<String> schemaList = null;
    String propVal = null;
    int size = propGetter.getPropertyGetter("SCHEMA_LIST").size();

    if (size == 0) {
      return new ArrayList<>();
    }

    schemaList = new ArrayList<>(size);
    for (int i = 0; i < size; i++) {

      propVal = propGetter.getAsString(getPropertyPath("SCHEMA_LIST", i, "SCHEMA_NAME"));
      schemaList.add(propVal + ":" + propVal);
    }
    return schemaList;

  }

  /**
   * Replaces the value of the named procedure variable with a new list of scalar values, one per
   * string and in list order. An empty list yields an empty list value.
   */
  @SuppressWarnings("unchecked")
  public void setListValue(String fieldName, List<String> listItems, Connection conn) throws LockedVariableException,
                                                                                             ProcedureVariableNotFoundException,
                                                                                             SQLException
  {
    Variable var = null;

    // The connection is checked before it is used to obtain the ProcedureManagerFactory. A null or
    // closed one fails fast with an SQLException.
    if (conn == null || conn.isClosed()) {
      throw new SQLException("Connection is either closed or null");
    }

    var = getExecData().getVar(fieldName);

    ProcedureManagerFactory procManagerFactory = ProcedureManagerFactory.instance(conn);
    ListValue<ScalarValue> property = (ListValue<ScalarValue>) procManagerFactory.getConfigurationManager().createListValue();

    ScalarValue scalarVal;
    // Throws on a null list. getDumpFileList returns null when the profile has no dump files, so
    // its caller hands an empty list instead.
    for (String item : listItems) {
      scalarVal = procManagerFactory.getConfigurationManager().createScalarValue();
      scalarVal.setActualValue(item);
      property.add(scalarVal);
    }
    // The variable is unlocked before the new list is assigned, and is left unlocked afterwards.
    var.unlock();
    var.setValue(property);
  }

  /**
   * Prefixes each dump file name from the export component with the shared stage location, or
   * returns null when there are none.
   */
  private List<String> getDumpFileList(String stageLoc, PropertyGetter propGetter) throws PropertyException
  {
    String propVal = null;
    List<String> dumpFileDetails = null;
    int size = propGetter.getPropertyGetter("DUMP_FILE_LIST").size();
    // This returns null, not an empty list. The caller turns the null into an empty list for
    // DUMP_FILE_LIST.
    if (size == 0) {
      return dumpFileDetails;
    }
    dumpFileDetails = new ArrayList<>();
    for (int i = 0; i < size; i++) {
      propVal = propGetter.getAsString(getPropertyPath("DUMP_FILE_LIST", i, "DUMP_FILE_NAME"));
      // Joined with a forward slash whatever the host OS. A stage of /stage and a file exp01.dmp
      // give /stage/exp01.dmp.
      dumpFileDetails.add(stageLoc + "/" + propVal);
    }
    return dumpFileDetails;
  }


  /**
   * Builds an indexed property path such as TABLESPACES_LIST[2].TABLESPACE_NAME for the
   * PropertyGetter lookups.
   */
  private String getPropertyPath(String listPropertyName, int index, String propertyName)
  {
    StringBuffer sbf = new StringBuffer();
    sbf.append(listPropertyName);
    sbf.append("[").append(index).append("]").append(".");
    sbf.append(propertyName);
    return sbf.toString();
  }

  /**
   * Reads INSTANCE_COUNT for the container database host from its most recent hardware collection
   * in the repository. Returns 1 when there are no rows.
   */
  private int getCPUCount() throws SQLException
  {
    int count = 1;
    String FETCH_CPU_COUNT =
        " SELECT\n    INSTANCE_COUNT \n  FROM\n    MGMT$HW_CPU_DETAILS\n  WHERE\n    TARGET_TYPE = 'host'\n    AND TARGET_NAME = ?\n    AND LAST_COLLECTION_TIMESTAMP = (SELECT MAX(LAST_COLLECTION_TIMESTAMP) FROM MGMT$HW_CPU_DETAILS WHERE TARGET_TYPE = 'host' AND TARGET_NAME = ?)";

    PreparedStatement ps = null;
    ResultSet rs = null;
    try {
      ps = getConn().prepareStatement(FETCH_CPU_COUNT);
      ps.clearParameters();
      // The host is bound twice, once for the outer filter and once for the MAX subquery that
      // picks the latest collection timestamp.
      ps.setString(1, m_targetCDBInstance.getHost());
      ps.setString(2, m_targetCDBInstance.getHost());
      rs = ps.executeQuery();
      // If the latest timestamp matches several rows, the value from the last row read wins.
      while (rs.next()) {
        count = Integer.parseInt(rs.getString(1));
      }
    } finally {
      JDBCUtil.close(ps, rs);
    }
    return count;
  }

  /**
   * Builds the tablespace name to TablespaceDetailsBean map that createTablespaces turns into DDL.
   * In import mode the entries come from the procedure lists and the profile. Otherwise they are
   * generated with one data file each.
   */
  private Map<String, TablespaceDetailsBean> deriveVariables() throws ProcedureException, SQLException, LockedVariableException,
                                                                      ProcedureVariableNotFoundException
  {
    TablespaceDetailsBean tablespaceDetails;
    Map<String, TablespaceDetailsBean> inputMap = new HashMap<>();
    String tablespaceName = null;
    String tablespaceSize = null;
    String tablespaceEncryption = null;
    int counter = 0;
    if (this.m_importDataEnabled) {
      // get the details from the export component
      List<String> tableSpaceNameList = getVariableValueAsList("TABLESPACE_NAME_LIST");
      List<String> tableSpaceSizeList = getVariableValueAsList("TABLESPACE_SIZE_LIST");
      List<String> tableSpaceEncryptionList = getVariableValueAsList("TABLESPACE_ENCRYPTION_LIST");
      Map<String, Map<String, Object>> tablespaceDetailsFromProfile = fetchTablespaceDetails();
      for (String tbsp : tableSpaceNameList) {
        // tablespaceDetailsFromProfile is null when the profile lists no tablespaces.
        // In that case this line throws, so a non-empty name list requires
        // a readable profile.
        Map<String, Object> tbMap = tablespaceDetailsFromProfile.get(tbsp);
        // The map key is the upper-cased name, while the profile lookup above uses the name as
        // given. The two must match in case for the lookup to succeed.
        tablespaceName = tbsp.toUpperCase(Locale.US);
        tablespaceSize = tableSpaceSizeList.get(counter);
        tablespaceEncryption = tableSpaceEncryptionList.get(counter);
        tablespaceDetails =
                          new TablespaceDetailsBean(tablespaceName, tablespaceSize, tablespaceEncryption,
                                                    (List<Map<String, String>>)tbMap.get("DATA_FILE_LIST"),
                                                    (String)tbMap.get("TABLESPACE_CONTENTS"),
                                                    "YES".equals((String)tbMap.get("TABLESPACE_BIGFILE")));
        inputMap.put(tablespaceName, tablespaceDetails);
        counter++;
      }
    } else {
      // Without import, MAX_TABLESPACE_ALLOWED is parsed as an int. It only matters when
      // TABLESPACE_NAME_LIST is empty.
      String tableSpaceCountStr = getVariableValueAsString("MAX_TABLESPACE_ALLOWED");
      int tableSpaceCount = Integer.parseInt(tableSpaceCountStr);
      List<String> tableSpaceNameList = getVariableValueAsList("TABLESPACE_NAME_LIST");
      if ((tableSpaceNameList == null) || (tableSpaceNameList.isEmpty())) {
        // Default names are numbered from zero. A count of 3 gives EM_PDBAAS_TBSP0,
        // EM_PDBAAS_TBSP1 and EM_PDBAAS_TBSP2.
        tableSpaceNameList = new ArrayList<String>(tableSpaceCount);
        for (int i = 0; i < tableSpaceCount; i++)
        {
          tableSpaceNameList.add("EM_PDBAAS_TBSP" + i);
        }
        // The generated names are written back to TABLESPACE_NAME_LIST so later procedure steps
        // see the same names.
        setListValue("TABLESPACE_NAME_LIST", tableSpaceNameList, getConn());
      } else {
        // A supplied name list overrides the maximum, so every listed name gets a tablespace
        // however many there are.
        tableSpaceCount = tableSpaceNameList.size();
      }

      List<String> tableSpaceSizeList = getVariableValueAsList("TABLESPACE_SIZE_LIST");
      List<String> tableSpaceEncryptionList = getVariableValueAsList("TABLESPACE_ENCRYPTION_LIST");



      for (; counter < tableSpaceCount; counter++) {
        tablespaceName = tableSpaceNameList.get(counter);
        // The data file name follows the position, so the third tablespace gets
        // pdbaasdatafile2.dbf.
        String datafileName = "pdbaasdatafile" + counter + ".dbf";
        tablespaceSize = null;
        tablespaceEncryption = null;

        if ((tableSpaceSizeList != null) && (!tableSpaceSizeList.isEmpty())) {
          // Only the first size entry is used, for every tablespace and its single data file. With
          // no sizes the default is 0.01.
          tablespaceSize = tableSpaceSizeList.get(0);
        } else {
          tablespaceSize = "0.01";
        }
        if ((tableSpaceEncryptionList != null) && (!tableSpaceEncryptionList.isEmpty())) {
          tablespaceEncryption = (String)tableSpaceEncryptionList.get(0);
        }
        List<Map<String, String>> datafileList = new LinkedList<>();
        Map<String, String> dataFilePropMap = new HashMap<>();
        dataFilePropMap.put("DATA_FILE_SIZE", tablespaceSize);
        dataFilePropMap.put("DATA_FILE_NAME", datafileName);
        datafileList.add(dataFilePropMap);

        tablespaceDetails = new TablespaceDetailsBean(tablespaceName, tablespaceSize, tablespaceEncryption, datafileList, "PERMANENT", false);


        // A repeated name in the list replaces the earlier entry, so fewer tablespaces than names
        // may be created.
        inputMap.put(tablespaceName, tablespaceDetails);
      }



    }
    return inputMap;
  }

  /**
   * Gathers the import inputs into an ImportDataBuilderBean and stores the ConfigData it builds in
   * IMPORT_DP_CONFIG_DATA for the import procedure.
   */
  private void createDynProcConfigForImport() throws ProcedureException, SQLException, TargetException, EMCredentialException, IOException
  {
    if (!this.m_importDataEnabled) {
      return;
    }
    try {
      Writer writer = getExecutionContext().getOutputWriter(getConn());
      Map<String, String> importDataMap = new HashMap<>();
      // The map carries five scalar variables, while the schema, tablespace and dump-file lists
      // are passed to the bean separately.
      populateImportDataMap(importDataMap);
      ImportDataBuilderBean importDatabuilderBean =
                                                  new ImportDataBuilderBean(this.m_targetPDBInstance, writer, importDataMap, getVariableValueAsList("SCHEMA_LIST"),
                                                                            this.m_tablespaceNameListFromProfile,
                                                                            getVariableValueAsList("DUMP_FILE_LIST"));

      // The config is set without an unlock call, unlike the list variables written through
      // setListValue.
      Variable<ConfigData> configDataVar = getExecData().getVar("IMPORT_DP_CONFIG_DATA");
      configDataVar.setValue(importDatabuilderBean.getConfigData(getConn()));
    } catch (PAFException e) {
      // These failures are logged to the server log and job log and not rethrown, so the
      // tablespaces already created stay in place.
      CreateUserTableSpaces.s_logger.severe("Exception occured while setting values for import data procedure. ", e);
      logError("Exception occured while setting values for import data procedure. " + e.getMessage() + "\n");
    } catch (CredentialException e) {
      CreateUserTableSpaces.s_logger.severe("Exception occured while setting values for import data procedure. ", e);
      logError("Exception occured while setting values for import data procedure. " + e.getMessage() + "\n");
    } catch (EntityException e) {
      CreateUserTableSpaces.s_logger.severe("Exception occured while setting values for import data procedure. ", e);
      logError("Exception occured while setting values for import data procedure. " + e.getMessage() + "\n");
    }
  }

  /**
   * Copies DEGREE_OF_PARALLELISM, HOSTCRED, DBCRED, WORKING_DIRECTORY and PROFILE_URN into the map
   * under the same keys as the variable names.
   */
  private void populateImportDataMap(Map<String, String> importDataMap)
  {
    importDataMap.put("DEGREE_OF_PARALLELISM", getVariableValueAsString("DEGREE_OF_PARALLELISM"));
    importDataMap.put("HOSTCRED", getVariableValueAsString("HOSTCRED"));
    importDataMap.put("DBCRED", getVariableValueAsString("DBCRED"));
    importDataMap.put("WORKING_DIRECTORY", getVariableValueAsString("WORKING_DIRECTORY"));
    importDataMap.put("PROFILE_URN", getVariableValueAsString("PROFILE_URN"));
  }

  /**
   * Resolves the container database from DB_TARGET_NAME and DB_TARGET_TYPE, and the pluggable
   * database from constructPDBEMTargetName, then writes their display details to the job log as
   * debug output.
   */
  private void fetchDbDetails() throws ProcedureException
  {
    String cdbTargetName = getVariableValueAsString("DB_TARGET_NAME");

    String cdbTargetType = getVariableValueAsString("DB_TARGET_TYPE");

    String pdbTargetName = constructPDBEMTargetName();

    try {
      m_targetCDBInstance = TargetManager.getInstance().getTargetInstance(cdbTargetName, cdbTargetType);
      writeDebugMsgToJobLog("\n----------------------------------------------------------------------------------\n");
      writeDebugMsgToJobLog("\t\t\tContainer database Target Details");
      writeDebugMsgToJobLog("\n----------------------------------------------------------------------------------\n");
      writeDebugMsgToJobLog("Container Database name: " + m_targetCDBInstance.getDisplayName());
      writeDebugMsgToJobLog("\nContainer Database type: " + m_targetCDBInstance.getTypeDisplayName());

      // The pluggable database is always looked up with the fixed type oracle_pdb, whatever the
      // container's type.
      m_targetPDBInstance = TargetManager.getInstance().getTargetInstance(pdbTargetName, "oracle_pdb");
      writeDebugMsgToJobLog("\n----------------------------------------------------------------------------------\n");
      writeDebugMsgToJobLog("\t\tPluggable database Target Details");
      writeDebugMsgToJobLog("\n----------------------------------------------------------------------------------\n");
      writeDebugMsgToJobLog("Pluggable Database name: " + m_targetPDBInstance.getDisplayName());
      writeDebugMsgToJobLog("\nPluggable Database type: " + m_targetPDBInstance.getTypeDisplayName());
    } catch (TargetException e) {
      // A TargetException is logged and not rethrown, so execute goes on to the next phase.
      s_logger.severe("Exception occured while fetching target data. " + e.getMessage(), e);
      logError("Unable to fetch target data from repository. " + e.getMessage());
    }
  }

}
