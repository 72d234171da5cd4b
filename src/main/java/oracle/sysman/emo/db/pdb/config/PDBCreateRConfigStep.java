/*
 * Builds the child elements of a "CreatePDB" request step from job command parameters held in a
 * ConfigContext and from the properties of the container database target. createChildren drives
 * the work. It sets yes/no attributes on the step element, resolves sysdba credentials and the CDB
 * names and version, then appends SourceDBHome and SourceDBInfo. Last it calls addPDBInfo, which
 * also adds admin and dump data, and addPDBStorageInfo. setConfigContext must be called before the
 * children are built, because every builder dereferences configContext without a null check. Only
 * a failure to read the CDB target properties in createChildren aborts the step; the PDB-specific
 * builders log their errors and go on.
 */
package oracle.sysman.emo.db.pdb.config;

import java.util.Map;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.util.jdk.VersionUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.ConfigContext;
import oracle.sysman.emo.config.util.TargetUtil;
import oracle.sysman.emo.util.rconfig.BaseStep;
import oracle.sysman.emo.util.rconfig.Credentials;
import oracle.sysman.emo.util.rconfig.StepExecutionException;
import oracle.sysman.emo.util.rconfig.XMLHelper;

import org.w3c.dom.CDATASection;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Step whose verify-only state comes from setPrerequisiteOnlyMode and whose parseDocument reads
 * nothing back.
 */
public class PDBCreateRConfigStep extends BaseStep
{
  /**
   * Assigned to _stepName in the constructor, replacing whatever name the base constructor set.
   */
  public static final String PDB_CREATE_STEP_NAME = "CreatePDB";

  private final static Logger s_log = Logger.getLogger(PDBCreateRConfigStep.class);

  /**
   * Null until setConfigContext is called; createChildren and all helpers read job parameters from
   * it.
   */
  private ConfigContext       configContext              = null;

  /**
   * Defaults to false, so the step builds a full request unless setPrerequisiteOnlyMode(true) is
   * called.
   */
  private boolean             prerequisiteOnlyMode       = false;

  /**
   * Each convert-list entry is split on this first and must yield exactly two parts; only the
   * first part is used further.
   */
  private static final String DF_TYPE_SEP                = ",";

  /**
   * The first comma part is split on this into the from and to paths, e.g. "/a/x.dbf;/b/x.dbf,z"
   * gives from "/a/x.dbf" and to "/b/x.dbf".
   */
  private static final String DF_FILE_SEP                = ";";

  public PDBCreateRConfigStep(final String requestName)
  {
    super(requestName);
    _stepName = PDB_CREATE_STEP_NAME;
  }

  @Override
  protected String getSchemaLocation()
  {
    return "http://www.oracle.com/rconfig /oracle/sysman/assistants/dbca/dbcx/dbcx.xsd";
  }

  @Override
  public boolean isVerifyOnlyMode()
  {
    // Reports the flag set through setPrerequisiteOnlyMode.
    return prerequisiteOnlyMode;
  }

  @Override
  public void parseDocument(final Document source) throws StepExecutionException
  {
  }

  @Override
  protected void createChildren(Document document, final Element step) throws StepExecutionException
  {
    // Any of these parameters may be null; each use below handles null on its own terms.
    String oracleHomeProp = configContext.getJobCmdParam("targetOracleHome");
    String cdbTargetName = configContext.getJobCmdParam("targetCDbName");
    String cdbTargetType = configContext.getJobCmdParam("targetCDbType");
    String lockUsers = configContext.getJobCmdParam("lockAllUsers");
    String plugAsClone = configContext.getJobCmdParam("plugAsClone");
    
    String createUserTablespace = configContext.getJobCmdParam("createUserTablespace");
    
    // Only an exact, case-sensitive "Y" gives "true"; null, "y" or "N" all give "false", unlike
    // isSetY, which ignores case.
    if (lockUsers != null && lockUsers.equals("Y"))
      step.setAttribute(
                        "lockUsers",
                        "true"
      );
    else
      step.setAttribute(
                        "lockUsers",
                        "false"
      );
    if (plugAsClone != null && plugAsClone.equals("Y"))
      step.setAttribute(
                        "createAsClone",
                        "true"
      );
    else
      step.setAttribute(
                        "createAsClone",
                        "false"
      );
    
    // Defaults the other way: null or "Y" gives "true", and only a non-null value other than "Y",
    // such as "N", gives "false".
    if (createUserTablespace != null && !createUserTablespace.equals("Y"))
      step.setAttribute(
                        "createUserTableSpace",
                        "false"
      );
    else
      step.setAttribute(
                        "createUserTableSpace",
                        "true"
      );

    // Stays null when the lookup throws, no credential exists, or the user name or password is
    // blank; createInstanceElement then receives null credentials.
    Credentials targetDBRCreds = null;
    try
    {
      EMCredentialReference targetDBCreds = configContext.getCredentialReference(
                                                                                 "targetdb_sys_creds",
                                                                                 cdbTargetName,
                                                                                 cdbTargetType
      );
      if (targetDBCreds != null)
      {
        String userName = targetDBCreds.getCredential().getTargetUsername();
        String password = new String(targetDBCreds.getCredential().getAttributeValue("DBPassword"));
        // Both values must be non-blank after trimming; the role is fixed to sysdba and the home
        // comes from the targetOracleHome parameter.
        if (userName != null && !userName.trim().equals("") && password != null && !password.trim().equals(""))
          targetDBRCreds = new Credentials(
                                           userName,
                                           password,
                                           "sysdba",
                                           oracleHomeProp,
                                           null,
                                           null
          );
      }

    }
    catch (Exception e)
    {
      // A credential failure is only logged; the step still builds the request without
      // credentials.
      s_log.severe(
                    "Error getting win svc creds: ",
                    e
      );
    }

    String cdbGlobalDbName = null;
    String cdbUniqueName = null;
    String dbSid = null;

    // get db related info for cdb target
    try
    {
      Map<String, String> tgtProps = TargetUtil.getTargetProperties(
                                                                    cdbTargetName,
                                                                    cdbTargetType
      );
      // Missing or empty properties are fatal: the catch below turns this into a
      // StepExecutionException.
      if (tgtProps == null || tgtProps.size() <= 0)
      {
        throw new Exception(
                             "No target properties found for cdb target: " + cdbTargetName
        );
      }
      if (tgtProps.containsKey("DBName"))
        cdbUniqueName = tgtProps.get("DBName");
      // The global name starts as the unique name; with DBName "cdb1" and DBDomain "dom1" it
      // becomes "cdb1.dom1".
      cdbGlobalDbName = cdbUniqueName;

      if (tgtProps.containsKey("SID"))
        dbSid = tgtProps.get("SID");

      if (tgtProps.containsKey("DBDomain"))
      {
        String dbDomain = tgtProps.get("DBDomain");
        if (!(dbDomain == null || dbDomain.trim().equals("")))
        {
          cdbGlobalDbName += "." + dbDomain;
        }
      }

      // The job parameter takes precedence; the DBVersion target property is used only when the
      // parameter is null or blank.
      String version = configContext.getJobCmdParam("JOB_PARAM_TARGET_DB_VERSION");
      if (version == null || version.trim().equals(""))
      {
        if (tgtProps.containsKey("DBVersion"))
        {
          version = tgtProps.get("DBVersion");
        }
      }

      // The special case applies only when compareVersions returns 0 for 12.1.0.1.0 against the
      // resolved version; a null version skips it.
      if (version != null && VersionUtil.compareVersions(
                                                         "12.1.0.1.0",
                                                         version
      ) == 0)
      {
        // For 12.1.0.1 an oracle_database target gets neither a global
        // nor a unique name; other target types use the unique name as
        // the global name.
        if (cdbTargetType.equals("oracle_database"))
        {
          cdbGlobalDbName = null;
          cdbUniqueName = null;
        }
        else
        {
          // Drops any domain appended above, so "cdb1.dom1" goes back to "cdb1".
          cdbGlobalDbName = cdbUniqueName;
        }
      }
    }
    catch (Exception e)
    {
      s_log.severe(
                    "Unable to get target properties from the given cdb target: " + cdbTargetName,
                    e
      );
      // Wrapping in StepExecutionException makes the whole step fail here, unlike credential
      // errors, which are only logged.
      throw new StepExecutionException(
                                        e
      );
    }

    // RAC targets map to dbTypeRAC, everything else to dbTypeSI
    String dbType = cdbTargetType.equals("rac_database") ? "dbTypeRAC" : "dbTypeSI";

    // Add source oracle home
    Element oracleHome = XMLHelper.createElement(
                                                  document,
                                                  "SourceDBHome",
                                                  step
    );
    XMLHelper.createTextNode(
                              document,
                              oracleHomeProp,
                              oracleHome
    );

    createInstanceElement(
                           document,
                           "SourceDBInfo",
                           dbType,
                           dbSid,
                           cdbGlobalDbName,
                           cdbUniqueName,
                           false,
                           targetDBRCreds,
                           null,
                           false,
                           step
    );

    // PDBInfo and then PDBStorageInfo follow SourceDBInfo in the step; neither call throws, since
    // both log and swallow their errors.
    addPDBInfo(
                document,
                step
    );
    addPDBStorageInfo(
                       document,
                       step
    );
  }

  /**
   * Must be called before createChildren runs.
   */
  public void setConfigContext(final ConfigContext configContext)
  {
    this.configContext = configContext;
  }

  public ConfigContext getConfigContext()
  {
    return configContext;
  }

  public void setPrerequisiteOnlyMode(final boolean prerequisiteOnlyMode)
  {
    this.prerequisiteOnlyMode = prerequisiteOnlyMode;
  }
  
  /**
   * Adds PDBAdmin with User and Password children only when both the admin name and password
   * parameters are non-blank; otherwise nothing is appended.
   */
  private void addPDBAdminInfo(final Document document, final Element step)
  {
        
    try
    {
      String adminName = configContext.getJobCmdParam("targetPDbAdmin");
      String adminPassword = configContext.getJobCmdParam("targetPDbPwd");
      
      if(adminName == null || adminName.trim().equals("")) return;
      if(adminPassword == null || adminPassword.trim().equals("")) return;
      
        Element cred = XMLHelper.createElement(
                                               document,
                                               "PDBAdmin",
                                               step
        );
        
        Element user = XMLHelper.createElement(
                                               document,
                                               "User",
                                               cred
        );
        XMLHelper.createTextNode(
                                  document,
                                  adminName,
                                  user
        );
        
        Element password = XMLHelper.createElement(
                                              document,
                                              "Password",
                                              cred
       );
        // The password is written as given, marked with encrypted="false".
        password.setAttribute("encrypted", "false");
        
        // Inside a CDATA section, characters such as < and & in the password need no XML escaping.
        CDATASection cdata = document.createCDATASection(adminPassword);
        
        password.appendChild(cdata);
        
    }
    catch (Exception e)
    {
      s_log.severe(
                    "Error while adding pdb admin info: ",
                    e
      );
    }
  }  

  /**
   * The PDBInfo element and its admin child are appended before the name check, so a blank
   * targetPDbName leaves PDBInfo with no name and no sourceType.
   */
  private void addPDBInfo(final Document document, final Element step)
  {
    
    try
    {
          String pdbName = configContext.getJobCmdParam("targetPDbName");
          String pdbSourceType = configContext.getJobCmdParam("pDbSource");
          String isSMFSnapClone = configContext.getJobCmdParam("isSMFSnapshotClone");
          
          Element info = XMLHelper.createElement(
                                                 document,
                                                 "PDBInfo",
                                                 step
          );           
          addPDBAdminInfo(
                          document,
                          info
           );          
          
         
          if(pdbName == null || pdbName.trim().equals("")) return;
          
          info.setAttribute("name", pdbName);
            
          // Mapping: DEFAULT gives DEFAULT; for DUMP, the dump type TAR gives FILEARCHIVE, RMAN
          // gives RMANBACKUP and MDXML gives USINGXML. Any other dump type leaves sourceType
          // unset, but addPDBDumpInfo is still called.
          if(pdbSourceType != null && !pdbSourceType.trim().equals(""))
          {
            if(pdbSourceType.trim().equals("DEFAULT"))
            {
              info.setAttribute("sourceType", "DEFAULT");
            }
            else if(pdbSourceType.trim().equals("DUMP"))
            {
              if(configContext.getJobCmdParam("pDbDumpType").trim().equals("TAR"))
                info.setAttribute("sourceType", "FILEARCHIVE");
              else if(configContext.getJobCmdParam("pDbDumpType").trim().equals("RMAN"))
                info.setAttribute("sourceType", "RMANBACKUP");
              else if(configContext.getJobCmdParam("pDbDumpType").trim().equals("MDXML"))
                info.setAttribute("sourceType", "USINGXML");
              // The dump descriptor is appended to the step element, as a sibling of PDBInfo
              // rather than inside it.
              addPDBDumpInfo(
                             document,
                             step
               );
            } 
          }
          
          // A snapshot clone ("Y") or a TEMPLATE source sets sourceType to USINGXML, overwriting
          // any value set above.
          if("Y".equals(isSMFSnapClone) || (pdbSourceType != null && pdbSourceType.equals("TEMPLATE")))
          {
            info.setAttribute("sourceType", "USINGXML");
            addPDBDumpInfo(
                           document,
                           step
             );
          }
    }
    catch (Exception e)
    {
      s_log.severe(
                    "Error while adding pdb admin info: ",
                    e
      );
    }
   
  }      

  /**
   * Appends DumpType elements describing where the PDB's archive, backup or metadata files are,
   * based on the source type and dump type parameters.
   */
  private void addPDBDumpInfo(final Document document, final Element step)
  {
    
    try
    {
      String pdbSourceType = configContext.getJobCmdParam("pDbSource");      
      String isSMFSnapClone = configContext.getJobCmdParam("isSMFSnapshotClone");
      String pdbName = configContext.getJobCmdParam("targetPDbName");
      
      if(pdbSourceType != null && 
         !pdbSourceType.trim().equals("") &&
         pdbSourceType.trim().equals("DUMP"))  
      {
          Element dump = XMLHelper.createElement(
                                                 document,
                                                 "DumpType",
                                                 step
           );          
          // TAR writes one ArcLocation child whose location is the PDbArchive parameter.
          if(configContext.getJobCmdParam("pDbDumpType").trim().equals("TAR"))
          {
            String arcLocation = configContext.getJobCmdParam("PDbArchive");
            dump.setAttribute("type", "TAR");
            Element tar = XMLHelper.createElement(
                                                 document,
                                                 "ArcLocation",
                                                 dump
             );          

            tar.setAttribute("location", arcLocation);            
          }
          else if(configContext.getJobCmdParam("pDbDumpType").trim().equals("RMAN"))
          {
            // RMAN writes two children: RmanBackup pointing at the datafile backup set and
            // PDBTemplate pointing at the metadata file.
            String metaDataFile = configContext.getJobCmdParam("PDbMetaDataFile");
            String datafileSet = configContext.getJobCmdParam("PDbDatafileBackup");
            dump.setAttribute("type", "RMAN");
            Element rman = XMLHelper.createElement(
                                                  document,
                                                  "RmanBackup",
                                                  dump
             );             
            rman.setAttribute("location", datafileSet);
      
            Element datafile = XMLHelper.createElement(
                                                 document,
                                                 "PDBTemplate",
                                                 dump
                 );          
            datafile.setAttribute("location", metaDataFile);            
          }
          else if(configContext.getJobCmdParam("pDbDumpType").trim().equals("MDXML"))
          {
            // MDXML writes only the PDBTemplate child for the metadata file.
            String metaDataFile = configContext.getJobCmdParam("PDbMetaDataFile");            
            dump.setAttribute("type", "MDXML");      
            Element datafile = XMLHelper.createElement(
                                                 document,
                                                 "PDBTemplate",
                                                 dump
                                                 );          
            datafile.setAttribute("location", metaDataFile);            
          }           
        
      } 

      // A snapshot clone or a TEMPLATE source always produces an MDXML DumpType, whatever
      // pDbDumpType holds.
      if((isSMFSnapClone != null && isSMFSnapClone.equals("Y")) || 
         (pdbSourceType != null && pdbSourceType.equals("TEMPLATE")))
          {
             Element dump = XMLHelper.createElement(
                                                    document,
                                                    "DumpType",
                                                    step
            );          
            String metaDataFile = configContext.getJobCmdParam("PDbMetaDataFile");
            if(isAddPDBNameToDFLocation()) 
            {
              final String varName = "{PDB_NAME}" ;
              // With metadata file "/stage/{PDB_NAME}.xml" and PDB name "sales", the location
              // becomes "/stage/SALES.xml"; the name is always upper-cased.
              metaDataFile = replaceVariable(metaDataFile, varName, pdbName.toUpperCase());
            }
            dump.setAttribute("type", "MDXML");      
            Element datafile = XMLHelper.createElement(
                                                 document,
                                                 "PDBTemplate",
                                                 dump
                                                 );          
            datafile.setAttribute("location", metaDataFile);               
          }        
    
    }
    catch (Exception e)
    {
      // Errors are logged only, so a DumpType element created before the failure stays in the
      // document.
      s_log.severe(
                    "Error while adding pdb dump info: ",
                    e
      );
    }
      
  }        
  
  /**
   * Appends PDBStorageInfo under the given element, holding flags, sizes, an optional datafile
   * area and optional source and destination file mappings.
   */
  private void addPDBStorageInfo(final Document document, final Element pdbCreateInfo)
  {
    try
    {
      final String totalStorage = configContext.getJobCmdParam("overallStorageSize");
      final String tempTablespaceStorage = configContext.getJobCmdParam("temporaryTablespaceStorageSize");
      String pdbDatafileLocation = configContext.getJobCmdParam("pdbFileLoc");
      final String storageType = configContext.getJobCmdParam("storageType");
      final String pdbName = configContext.getJobCmdParam("targetPDbName");
      final String isSMFSnapClone = configContext.getJobCmdParam("isSMFSnapshotClone"); // value Y/N
      configContext.getJobCmdParam("dbConfigWorkDirectory");
      
      String[] fileNameConvertList;
      String[] sourceFileConvertList;
      
      // Set for a DUMP source with MDXML dump type, for a snapshot clone, or for a TEMPLATE
      // source.
      boolean isPlugFromMetadataFile = false;
      
      final String pdbSourceType = configContext.getJobCmdParam("pDbSource");
      if(pdbSourceType != null && pdbSourceType.trim().equals("DUMP"))
      {
        final String pdbDumpTye = configContext.getJobCmdParam("pDbDumpType");
        if(pdbDumpTye!= null && pdbDumpTye.trim().equals("MDXML"))  
          isPlugFromMetadataFile = true;
      }
      
      if((isSMFSnapClone != null  && isSMFSnapClone.equals("Y")) ||
        (pdbSourceType != null && pdbSourceType.equals("TEMPLATE"))) 
        isPlugFromMetadataFile = true;
      
      // The three flag attributes are always written, as "true" or "false" taken from isSetY.
      Element storageElement = XMLHelper.createElement(document, "PDBStorageInfo", pdbCreateInfo);
      storageElement.setAttribute(
                                            "useSourceLocations",
                                            Boolean.toString(isUseSourceLocation())
       );
      
      storageElement.setAttribute(  
                                         "useOMF",
                                         Boolean.toString(isUseOMF())
                                       );
          
      storageElement.setAttribute(
                                         "copyDBFiles",
                                         Boolean.toString(isCopyDBFiles())
       );      
      
      // Size values are copied as given and only when non-blank; no unit or number check is made
      // here.
      if (!(totalStorage == null || totalStorage.trim().equals("")))
      {
        storageElement.setAttribute(
                                    "totalStorageSize",
                                    totalStorage
                                   );
      
      }
      
      if (!(tempTablespaceStorage == null || tempTablespaceStorage.trim().equals("")))
      {
        storageElement.setAttribute(
                                    "tempTablespaceStorageSize",
                                    tempTablespaceStorage
        );
      
      }      
      
      // A plug from a metadata file gets no datafile area unless copyDatafiles is set.
      boolean addDataArea = true;
      
      if(isPlugFromMetadataFile)
        if(!isCopyDBFiles())  addDataArea = false;      
      
      // The datafile area is written only when neither source locations nor OMF are used and
      // pdbFileLoc is non-blank.
      if (addDataArea && 
          !(isUseSourceLocation() || 
          isUseOMF()) &&
          (pdbDatafileLocation != null && 
          !pdbDatafileLocation.trim().equals("")))
      {
        Element datafileAreaElement = XMLHelper.createElement(
                                                              document,
                                                              "PDBDatafileArea",
                                                              storageElement
         );
       
        // For ASM storage, "DATA" becomes "+DATA", while "+DATA" is left unchanged.
        if (storageType != null && storageType.equals("ASM") && !pdbDatafileLocation.startsWith("+"))
          pdbDatafileLocation = "+" + pdbDatafileLocation;
       
        // Outside ASM, the PDB name is appended as given, without upper-casing. "/u01/data" gives
        // "/u01/data/sales", and a path with no "/" but a backslash, such as "C:\data", gives
        // "C:\data\sales".
        if ((storageType == null || !storageType.equals("ASM")) && isAddPDBNameToDFLocation() && (pdbName != null && !pdbName.trim().equals("")))
        {
          String sep = "/";
          if (pdbDatafileLocation.indexOf(sep) < 0 && pdbDatafileLocation.indexOf("\\") > -1)
            sep = "\\";
          pdbDatafileLocation = pdbDatafileLocation + sep + pdbName;
        }
       
        XMLHelper.createTextNode(
                                 document,
                                 pdbDatafileLocation,
                                 datafileAreaElement
        );
      }
      
           
      // Source mappings are written for metadata-based plugs. Here the MDXML test reads
      // pDbDumpType without requiring a DUMP source; {PDB_NAME} substitution follows the
      // isAddPdbNameToPdbFileLoc flag.
      if((configContext.getJobCmdParam("pDbDumpType")!= null && 
          configContext.getJobCmdParam("pDbDumpType").trim().equals("MDXML")) || 
         (isSMFSnapClone != null  && isSMFSnapClone.equals("Y")) ||
         (pdbSourceType != null && pdbSourceType.equals("TEMPLATE")) )
      {
        // The parameter object is expected to be a String array; any other type makes the cast
        // throw, which the catch below logs.
        sourceFileConvertList = (String[]) configContext.getJobCmdParamObject("sourceFileConvertList");
        if (sourceFileConvertList != null && 
            sourceFileConvertList.length > 0)
           addDatafileConvertInfo(
                                   document,
                                   storageElement,
                                   "SourceDatafileMapping",
                                   sourceFileConvertList,
                                   isAddPDBNameToDFLocation(),
                                   pdbName
        );
      }     
      
      // Destination mappings never substitute the PDB name and are skipped when source locations
      // or OMF are used.
      fileNameConvertList = (String[]) configContext.getJobCmdParamObject("fileConvertList");
      if (!(isUseSourceLocation() || 
          isUseOMF()) &&
          fileNameConvertList != null && 
          fileNameConvertList.length > 0)
      {
        addDatafileConvertInfo(
                               document,
                               storageElement,
                               "DestinationDatafileMapping",
                               fileNameConvertList,
                               false,
                               null
        );
      }      
      
     
      String cdbTargetName = configContext.getJobCmdParam("targetCDbName");
      String cdbTargetType = configContext.getJobCmdParam("targetCDbType");
      
      
      Map<String, String> tgtProps = TargetUtil.getTargetProperties(
                                                                    cdbTargetName,
                                                                    cdbTargetType
      );
      // Missing CDB properties here only reach the log through the catch below; the storage
      // element built above stays in the document.
      if (tgtProps == null || tgtProps.size() <= 0)
      {
        throw new Exception(
                             "No target properties found for cdb target: " + cdbTargetName
        );
      }  
       
       
    }
    catch (Exception e)
    {
      // Errors are logged, not rethrown, so a partly built PDBStorageInfo may remain.
      s_log.severe(
                    "Error while adding pdb storage info: ",
                    e
      );
    }
  }  
  
  /**
   * True when fileLocSameAsSource is "Y" in any case.
   */
  private boolean isUseSourceLocation()
  {
    return isSetY(configContext.getJobCmdParam("fileLocSameAsSource"));
  }
  
  /**
   * True when useOmf is "Y" in any case.
   */
  private boolean isUseOMF()
  {
    return isSetY(configContext.getJobCmdParam("useOmf"));
  }
  
  /**
   * True when copyDatafiles is "Y" in any case.
   */
  private boolean isCopyDBFiles()
  {
    return isSetY(configContext.getJobCmdParam("copyDatafiles"));
  }
  
  /**
   * True when isAddPdbNameToPdbFileLoc is "Y" in any case; it controls both {PDB_NAME}
   * substitution and appending the name to the datafile location.
   */
  private boolean isAddPDBNameToDFLocation()
  {
    
    return isSetY(configContext.getJobCmdParam("isAddPdbNameToPdbFileLoc"));
  }
  
  private boolean isSetY(final String value)
  {
    
    // Ignores case, so "y" counts as set; null, "N" and "Yes" give false.
    if("Y".equalsIgnoreCase(value)) return true;
    
    return false;    
    
  }

  /**
   * Creates a container element named typeOfConvert with one Mapping child per well-formed entry.
   * Malformed entries are skipped silently, so the container can end up empty.
   */
  private void addDatafileConvertInfo(Document document, final Element fileConvertRoot,
                                        final String typeOfConvert, final String[] convertFileList
                                        ,boolean replaceVar, String pdbName) throws Exception
    {
      if (convertFileList == null || convertFileList.length < 1)
      {
        return;
      }

      // Substitution needs both the flag and a non-blank PDB name; otherwise the to paths are
      // copied unchanged.
      boolean isReplaceVar = replaceVar && 
                            (pdbName != null && !pdbName.trim().equals("")); 
       
      final String varName = "{PDB_NAME}" ; 
       
      Element convertElement = XMLHelper.createElement(
                                                       document,
                                                       typeOfConvert,
                                                       fileConvertRoot
      );
      
       
           
      for (final Object o : convertFileList)
      {
          
        // "/src/a.dbf;/dst/{PDB_NAME}/a.dbf,x" splits into two comma parts. The first part then
        // gives from "/src/a.dbf" and to "/dst/{PDB_NAME}/a.dbf". An entry without a comma, or
        // with more than one, is dropped.
        final String[] t1 = ((String) o).split(DF_TYPE_SEP);
        if (t1.length == 2)
        {
          final String[] t2 = (t1[0]).split(DF_FILE_SEP);
          if (t2.length == 2)
          {
                  
            final Element fileElement = XMLHelper.createElement(
                                                                 document,
                                                                 "Mapping",
                                                                 convertElement
             );
            fileElement.setAttribute(
                                     "from",
                                     t2[0]
       );
            // With PDB name "sales", the to path becomes "/dst/SALES/a.dbf".
            if(isReplaceVar)
            {
              fileElement.setAttribute(
                                     "to",
                                     replaceVariable(t2[1], 
                                                     varName,
                                                     pdbName.toUpperCase()
                                                    )
              );
              
            }
            else
              fileElement.setAttribute(
                                     "to",
                                     t2[1]
       );
                  
          }
       }
      }
    }  
  
  /**
   * Returns origString unchanged when the variable is blank or the value is null; otherwise
   * String.replace swaps every occurrence, not just the first.
   */
  private String replaceVariable(String origString, String variable, String variableValue)
  {
      String retValue = origString;
      
      if(variable == null || variable.trim().equals("")) return retValue;
      if(variableValue == null) return retValue;
      if(origString.indexOf(variable) > -1)
       retValue = origString.replace(variable, variableValue);
      
      return retValue;
  }

  @Override
  protected String getRequestClassName()
  {

    // Returned as-is; the base step uses it when building the request.
    return "oracle.sysman.assistants.dbca.dbcx.ConfigureDatabase";
  }
}
