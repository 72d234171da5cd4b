/*
 * Reads the standby-creation job parameters into fields, builds a CreateBean and its
 * CreateConfigBean from them, then asks the config bean for the standby job parameters and hands
 * the clone attributes to the inherited clone preparation. The two verify methods fill the fields
 * and return 1 on the first missing value. initializeBean copies those fields, plus connection and
 * target fields inherited from the base class, onto the beans. doCreateStandbyJobPreparation then
 * uses the beans, so the call order in execute must be kept. getSrcTNSAddress is overridden so a
 * RAC credential target resolves its own connect descriptor.
 */
package oracle.sysman.db.dg.crt;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import oracle.sysman.db.dg.util.DBInfo;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.LongRunningCommand;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emo.util.DBJobObject;
import oracle.sysman.emo.util.dbclone.DBCloneUtil;
import oracle.sysman.emo.util.dbclone.JobPreparationStepHandler;
import oracle.sysman.emo.util.dbclone.xml.TemplateManager;

/**
 * Job step that reads the standby-creation parameters, builds the create beans and clone
 * attributes from them, then adds the prepared standby job parameters.
 */
public class DGJobPreparationStepHandler extends JobPreparationStepHandler implements CommandExecutor
                        , LongRunningCommand
{
  /**
   * Null until initializeBean runs; doCreateStandbyJobPreparation dereferences createConfigBean
   * and dgCloneAttr, so it must only run after that method.
   */
  protected CreateBean createBean = null;
  protected CreateConfigBean createConfigBean = null;
  protected DGCloneAttributes dgCloneAttr = null;
  
  /**
   * Each boolean below is copied unchanged onto createBean or createConfigBean in initializeBean.
   */
  protected boolean needForceLog;
  protected boolean isAddSite;
  protected boolean useBroker;
  protected boolean usingBroker;
  protected boolean useSYSDBAMonCreds;
  protected boolean autoDelete;
  protected boolean enableFlashback;
  protected boolean isPrmyASM;
  /**
   * Can be null even after a successful verify, because a value that fails isValid is replaced
   * with null.
   */
  protected String prmyArchDest;
  protected String prmyArchDestOrig;
  protected String stbyArchDest;
  protected String prmyBrokerMetadataFilesLoc;
  protected String stbyBrokerMetadataFilesLoc;
  protected String stbyTargetName;
  protected String createType;
  protected String spName;
  protected String stbyConnectDescriptor;
  protected String destPort;
  protected String stbyType;
  protected String srcTNSAddr;
  protected String destProtocol;
  protected String walletLocation;
  /**
   * Only ever appended to, so each call of verifyContextSpecificParameters adds the incoming
   * entries after any added by an earlier call.
   */
  private ArrayList<String> dirValidatedList = new ArrayList<String>(4);
  /**
   * Each entry is one standby redo log row with fields separated by ":::"; initializeBean splits
   * it, so "a:::b" becomes {"a","b"}.
   */
  private String[] SRLData;
  /**
   * These three arrays are turned into hashtables by DBCloneUtil.convertStringArrayToHashTable
   * when the redo log table is built.
   */
  private String[] totalSRLSize;
  private String[] phyApplyOnline;
  private String[] logApplyOnline;
  private String destMntrCreds;
  private String destDbName;
  /**
   * Order matters: the beans need the fields that initialize stores, and job preparation needs the
   * beans.
   */
  protected void execute() throws Exception
  {
    //read in and store the input parameters
    initialize();
    initializeBean();
    doCreateStandbyJobPreparation();
  }
  
  protected void initializeBean() throws Exception
  {
    this.createBean = new CreateBean(this.m_repConn, this.m_sourceDBConn);
    this.createBean.initBundle();
    createBean.setSrcSSHTunnelPort(this.srcSSHTunnelPort);
    createBean.setIsOPCConfigSupported(true);
    // The source is RAC only when the credential target type is "rac_database"; RAC then uses the
    // connection's own credentials and the credential target as primary.
    boolean isRAC = false;
    // The comparison ignores case, so "RAC_DATABASE" also counts as RAC. A null credential target
    // type throws here.
    if (this.sourceDBCredTargetType.equalsIgnoreCase("rac_database"))
    {
      isRAC = true;
    }
    if (isRAC)
    {
      String[] a_creds = new String [4];
      a_creds[0] = this.m_sourceDBConn.getUsername();
      a_creds[1] = this.m_sourceDBConn.getPassword();
      a_creds[2] = this.m_sourceDBConn.getConnectingRole();
      a_creds[3] = this.m_sourceDBConn.getConnectionDescriptor();
      this.createBean.setBeanPrmyCreds(a_creds);
      this.createBean._setSrcDbName(sourceDBTargetName);
      this.createBean.setPrmyTarget(sourceDBCredTargetName,sourceDBCredTargetType,true);
    }
    else
    {
      this.createBean.setPrmyTarget(sourceDBTargetName,sourceDBTargetType,true);
    }
    this.createBean.setCreateTypeStr(this.createType);
    this.createBean.setIsRac(isRAC);
    // Versions at or above 11.0.0.0.0 are treated as 11g or later, which selects diagnostic_dest
    // over the dump directories in the init parameters.
    String targetDBVersion = this.m_sourceDBConn.getDBVersion();
    boolean isTarget11g = false;
    // compareVersion is compared with zero, so a version exactly equal to "11.0.0.0.0" also counts
    // as 11g or later.
    if (TemplateManager.compareVersion(targetDBVersion, "11.0.0.0.0") >= 0) 
    {
      isTarget11g = true;
    }
    this.createBean.setIs11gOrHigher(isTarget11g);
    this.createBean.setContextTarget(sourceDBTargetName,sourceDBTargetType);
    this.createBean.initAddBean();
    // The archive destinations can only be null here if isValid rejected them, because a missing
    // value already made verify return 1. Skipping the setter leaves whatever initAddBean set.
    if(this.prmyArchDest != null)
    {
      this.createBean.setPrmyArchDest(this.prmyArchDest);
    }
    if(this.stbyArchDest != null)
    {
      this.createBean.setStbyArchDest(this.stbyArchDest);
    }
    // No null check is needed for these two locations or spName, because verify returns 1 when any
    // of them is missing.
    this.createBean.setPrmyBrokerMetadataFilesLocation(this.prmyBrokerMetadataFilesLoc);
    this.createBean.setStbyBrokerMetadataFilesLocation(this.stbyBrokerMetadataFilesLoc);
    this.createBean.setSpName(this.spName);
    this.createBean.setSrcHostCredRef(srcHostCredRef);
    this.createBean.setSrcDBCredRef(srcDBCredRef);
    // setHostOH is called twice; the later call with the destination Oracle home is the value that
    // stays.
    this.createBean.setHostName(this.sourceTargetName);
    this.createBean.setHostOH(this.sourceOracleHome);
    Hashtable errors = new Hashtable();
    this.createBean.setSrcDbHostName(errors);
    this.createBean.setSrcPfile(pfile);
    this.createBean.setArchDir(archDir);
    this.createBean.setDestHostCredRef(destHostCredRef);
    this.createBean.setWinSvcHostCredRef(winSvcHostCredRef);
    this.createBean.setHostOH(this.destOracleHome);
    this.createBean.setDestSid(this.destOracleSid);
    this.createBean.setSelectedHostOH(destHostName);
    this.createBean.setDestDbName(destGlobalDBName);
    this.createBean.setDestGlobalDbName(destGlobalDBName);
    this.createBean.setConfigName(this.sourceDBTargetName);
    this.createBean.setUseSYSDBAMonCreds(useSYSDBAMonCreds);
    this.createBean.setUseBroker(this.useBroker);
    this.createBean.setUsingBroker(this.usingBroker);
    this.createBean.setEnableFlashback(this.enableFlashback);
    this.createBean.setAutoDelete(this.autoDelete);
    // Fetched only after every createBean setter above has run. From here on, settings go directly
    // onto the config bean.
    this.createConfigBean = this.createBean.getAddBean();
    this.createConfigBean.setNeedForceLog(this.needForceLog);
    this.createConfigBean.setPrivateRepConnection(this.m_repConn);
    this.createConfigBean.setStbyConnectDescriptor(this.stbyConnectDescriptor);
    this.createConfigBean.setIsAddSite(this.isAddSite);
    this.createConfigBean.setIsPrmyASM(this.isPrmyASM);
    // The clone attributes are replaced on the config bean by the updated copy, but the port,
    // protocol and listener settings below go to the object taken before the update.
    this.dgCloneAttr = this.createConfigBean.getDGCloneAttributes();
    this.createConfigBean.setDGCloneAttributes((DGCloneAttributes)updateCloneAttributes(this.dgCloneAttr));
    this.dgCloneAttr.setDestPort(this.destPort);
    this.dgCloneAttr.setDestProtocol(this.destProtocol);
    if (this.listenerHost != null)
    {
     this.dgCloneAttr.setListenerHost(this.listenerHost);
    }
    // The bean locale is taken from the clone attributes, so this line must follow their retrieval
    // above.
    this.createBean.setBeanLocale(dgCloneAttr.getLocale());
    this.createConfigBean.setStbyTargetName(stbyTargetName);
    // Page validation runs before db_domain is copied from the source database into the clone
    // attributes.
    this.createConfigBean.validatePage1();
    this.dgCloneAttr.setDomainName(this.m_sourceDBConn.getDatabaseParameter("db_domain"));
    //re-populate necessary objects
    DBInfo stbySite = this.createConfigBean.getStbySite();
    stbySite.setName(this.spName);
    stbySite.getSingleInstance().setHostName(this.dgCloneAttr.getDestHostName());
    stbySite.getSingleInstance().setInstanceName(this.dgCloneAttr.getDestSid());
    stbySite.getSingleInstance().setSid(this.dgCloneAttr.getDestSid());
    stbySite.setStandbyType(this.stbyType);
    //create StandbyRedoLogsTable
    if ((this.SRLData != null) && (this.SRLData.length > 0))
    {
      // The table is built against the primary site of the config bean.
      CreateStandbyRedoLogsTable redoLogsTable = new CreateStandbyRedoLogsTable(this.createBean, this.createConfigBean.getPrmySite());
      Vector<String[]> rlogs = new Vector<String[]>();
      for (int i = 0; i < this.SRLData.length; i++) 
      {
        String[] curRow = this.SRLData[i].split(":::");
        rlogs.add(curRow);
      }
      redoLogsTable.setNeededStandbyLogs(rlogs);
      // Only the total-size array is converted with the extra true argument; the two apply-online
      // arrays use the default conversion.
      redoLogsTable.setTotalNeeded(DBCloneUtil.convertStringArrayToHashTable(this.totalSRLSize, true));
      redoLogsTable.setPhysicalApplyOnline(DBCloneUtil.convertStringArrayToHashTable(this.phyApplyOnline));
      redoLogsTable.setLogicalApplyOnline(DBCloneUtil.convertStringArrayToHashTable(this.logApplyOnline));
      this.createConfigBean.setStandbyRedoLogsTable(redoLogsTable);
    }
  }
  
  protected void doCreateStandbyJobPreparation() throws Exception
  {
    // Depends on the config bean state that initializeBean set up, including the redo log table
    // when there is one.
    Parameter[] dgParams = this.createConfigBean.prepareStandbyJob();
    // Null means the config bean has no extra job parameters; cloning still proceeds.
    if (dgParams != null)
    {
      this.m_manager.addJobParams(dgParams);
    }
    // Cloning is given this.dgCloneAttr, the object that received the port, protocol, listener
    // host and domain settings.
    doCloneJobPreparation(this.dgCloneAttr);
  }
  
  /**
   * Returns 1 when the credential target name is missing, otherwise 0.
   */
  protected int preVerifyInputParameters(HashMap params, String[] error)
  {
    // getSrcTNSAddress calls equals on this field and initializeBean passes it for RAC sources, so
    // a missing value stops the job with 1.
    this.sourceDBCredTargetName = (getStringParam(params, "sourceDBCredTargetName", error));
    if (this.sourceDBCredTargetName == null)
    {
      return 1;
    }
    return 0;
  }
  
  /**
   * Returns 1 on the first missing required parameter, leaving any fields after it unset; 0 means
   * all were read. "Y" flags become true, any other value false.
   */
  protected int verifyContextSpecificParameters(HashMap params, String[] error)
  {
    String val = "";
    if ((val = (getStringParam(params, "needForceLog", error))) == null)
    {
      return 1;
    }
    this.needForceLog = val.equals("Y");
    
    //Archivelog directories
    this.prmyArchDest = (getStringParam(params, "prmyArchDest", error));
    // A missing value is fatal, but a present value that fails isValid is kept as null, so
    // initializeBean treats it as not given.
    if (this.prmyArchDest == null) 
    { 
      return 1; 
    } 
    else 
    if (!isValid(this.prmyArchDest))
    {
      this.prmyArchDest = null;
    }
    this.prmyArchDestOrig = (getStringParam(params, "prmyArchDestOrig", error));
    if (this.prmyArchDestOrig == null) 
    {
      return 1; 
    } 
    else
    if (!isValid(this.prmyArchDestOrig)) 
    {
      this.prmyArchDestOrig = null;
    }
    this.destPort = (getStringParam(params, "destPort", error));
    // Unlike the protocol below, a missing port has no default and fails the verify.
    if (this.destPort == null) { return 1; }
    this.destProtocol = (getStringParam(params, "destProtocol", error));
    // A blank or missing protocol defaults to TCP.
    if ((this.destProtocol == null) || (this.destProtocol.trim().equals(""))) 
    {
      this.destProtocol = "TCP";
    }
    this.srcTNSAddr = (getStringParam(params, "srcTNSAddr", error));
    if (this.srcTNSAddr == null) { return 1; }
    
    //standby archivelog directories  
    this.stbyArchDest = (getStringParam(params, "stbyArchDest", error));
    if (this.stbyArchDest == null) 
    {
      return 1; 
    }
    else 
    if (!isValid(this.stbyArchDest)) 
    {
      this.stbyArchDest = null;
    }
    this.destDbName = (getStringParam(params, "destDbName", error));
    if (this.destDbName == null) 
    {
      return 1;
    }
    
    if ((val = (getStringParam(params, "isAddSite", error))) == null)
    {
      return 1;
    }
    this.isAddSite = val.equals("Y");
    
    // use broker
    if ((val = (getStringParam(params, "useBroker", error))) == null) 
    {
      return 1;
    }
    this.useBroker = val.equals("Y");
    
    if ((val = (getStringParam(params, "usingBroker", error))) == null) 
    {
      return 1;
    }
    this.usingBroker = val.equals("Y");
    
    this.stbyType = (getStringParam(params, "stbyType", error));
    if (this.stbyType == null) 
    {
      return 1; 
    } 
    
    this.prmyBrokerMetadataFilesLoc = (getStringParam(params, "prmyBrokerMetadataFilesLoc", error));
    if (this.prmyBrokerMetadataFilesLoc == null) 
    {
      return 1; 
    } 
    this.stbyBrokerMetadataFilesLoc = (getStringParam(params, "stbyBrokerMetadataFilesLoc", error));
    if (this.stbyBrokerMetadataFilesLoc == null) 
    {
      return 1; 
    }
     
    this.stbyConnectDescriptor = (getStringParam(params, "stbyConnectDescriptor", error));
    if (this.stbyConnectDescriptor == null) 
    {
      return 1; 
    }
    this.spName = (getStringParam(params, "spName", error));
    if (this.spName == null)
    {
      return 1;
    }
    String[] dirList = new String[4];
    dirList = (getStringArrayParam(params, "dirValidatedList", error));
    if (dirList == null)
    {
      return 1;
    }
    // Each received directory is appended to the field list, in the order it arrives.
    if ((dirList != null) && (dirList.length > 0)) 
    {
      for (int i = 0; i < dirList.length; i++) {
        this.dirValidatedList.add(dirList[i]);
      }
    }
    // Required to be present, though it may be empty; initializeBean builds the redo log table
    // only when it has entries.
    this.SRLData = (getStringArrayParam(params, "SRLData", error));
    if (this.SRLData == null)
    {
      return 1;
    }
    this.totalSRLSize = (getStringArrayParam(params, "totalSRLSize", error));
    if (this.totalSRLSize == null)
    {
      return 1;
    }
    this.phyApplyOnline = (getStringArrayParam(params, "phyApplyOnline", error));
    if (this.phyApplyOnline == null)
    {
      return 1;
    }
    this.logApplyOnline = (getStringArrayParam(params, "logApplyOnline", error));
    if (this.logApplyOnline == null)
    {
      return 1;
    }
    // autoDelete and enableFlashback are required like the other flags.
    val = (getStringParam(params, "autoDelete", error));
    if (val == null) { return 1; }
    this.autoDelete = val.equals("Y");
    val = (getStringParam(params, "enableFlashback", error));
    if (val == null) { return 1; }
    this.enableFlashback = val.equals("Y");
    
    this.stbyTargetName = (getStringParam(params, "stbyTargetName", error));
    if (this.stbyTargetName == null)
    {
      return 1;
    }
    this.createType = (getStringParam(params, "createType", error));
    if(this.createType == null)
    {
      return 1;
    }
    
    if ((val = (getStringParam(params, "useSYSDBAMonCreds", error))) == null)
    {
      return 1;
    }
    this.useSYSDBAMonCreds = val.equals("Y");
    
    val = (getStringParam(params, "isPrmyASM", error));
    if (val == null)
    {
      return 1;
    }
    this.isPrmyASM = val.equals("Y");
    // The SSH tunnel port is optional and may stay null.
    this.srcSSHTunnelPort = (getStringParam(params, "srcSSHTunnelPort", error));
    
    // Reached only when every required parameter was present. The SSH tunnel port may still be
    // null.
    return 0;
  }
  
  protected String getSrcTNSAddress() throws SQLException
  {
    // When the credential target differs from the database target, the descriptor is looked up for
    // the credential target as a RAC database.
    if (!this.sourceDBCredTargetName.equals(this.sourceDBTargetName)) 
    {
      return DBJobObject.getConnectDescriptor(this.sourceDBCredTargetName, "rac_database", this.m_repConn);
    }
    // When both names match, the base class lookup gives the source descriptor.
    return super.getSrcTNSAddress();
  }
  
}
