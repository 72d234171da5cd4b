/*
 * Builds the model behind a shard lifecycle page and turns database data into counters, trees and
 * setup stages that the page reads through getters. initialize opens a connection and loads
 * procedures for the chosen period together with configuration and shard data. It then derives
 * per-group job counts, the procedure and configuration trees, and six ShardSetupStage entries,
 * and it must run again whenever the period changes. The filter handlers rebuild procedureTypeList
 * from the loaded procedureList, narrow it by job status, replace procTypeTree and ask ADF to
 * re-render the bound components. Counter fields are overwritten on every load.
 */
package oracle.sysman.ha.gds.ui.lcm;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.component.rich.layout.RichPanelSplitter;
import oracle.adf.view.rich.component.rich.output.RichPanelCollection;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.emInternalSDK.core.patch.common.PCHelper;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.ha.gds.ui.GDSConfigDataBean;
import oracle.sysman.ha.gds.ui.ProcedureDataBean;
import oracle.sysman.ha.gds.ui.ShardDataObject;
import oracle.sysman.ha.gds.ui.util.HaGdsUiUtil;

import org.apache.myfaces.trinidad.component.UIXComponent;
import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.TreeModel;

/**
 * Handles the data model for shard LCM page
 */
public class ShardSetupModelBean
{
  /**
   * Number of loaded procedures that fall into one of the three type groups counted by
   * populateProcedureData; procedures of any other type are not included.
   */
  private Integer procInAll = 0;
  private boolean showShardLcmMenu = true;  
  
  public boolean isShowShardLcmMenu()
  {
    return showShardLcmMenu;
  }

  private Integer provisioningInProgress = 0;
  private Integer infrastructureCreationInProgress = 0;
  private Integer shardCreationInprogress = 0;
 
  
  private Integer provisioningSucceeded = 0;
  private Integer provisioningFailed = 0;
  private Integer provisioningOthers = 0;
  
  private Integer configTotal = 0;
  private Integer configManaged = 0;
  private Integer configConstruct = 0;

  private Integer backedShards = 0;
  
  public Integer getBackedShards()
  {
    return backedShards;
  }
  
  private Integer shardCreationSucceeded = 0;
  private Integer shardCreationFailed = 0;
  private Integer shardCreationOthers = 0;
  
  private Integer infrastructureCreationSucceeded = 0;
  private Integer infrastructureCreationFailed = 0;
  private Integer infrastructureCreationOthers = 0;
  
  /**
   * List of all the setup stages
   */
  private List<ShardSetupStage> stages = null;
  
  /**
   * Procedure type strings compared with ProcedureDataBean.getProcedureType() to sort procedures
   * into stages, tree groups and counters.
   */
  private static final String CREATE_STANDBY_SHARD = "CreateStandbyShard";
  private static final String CREATE_PRIMARY_SHARD = "CreatePrimaryShard";
  private static final String CREATE_SHARD_GROUP = "CreateShardgroup";
  private static final String CREATE_SHARD_SPACE = "CreateShardspace";
  private static final String CREATE_SHARD_DIRECTORS = "CreateShardGdsComp";
  private static final String CREATE_SHARD_GDS_CONFIG = "CreateShardGds";
  private static final String PROVISION_SHARD_DIRECTOR = "DBREPLAYCLIENTDP_NG";
  private static final String PROVISION_SHARD_SOFTWARE = "ProvisionShardSoftware";
  
  private String dbType = "SIDB";
  private String configType = "PROVANDADD";
  private List<ProcedureDataBean> procedureList;
  private List<ProcedureDataBean> procedureTypeList;
  private List<GDSConfigDataBean> configurationList;
  /**
   * Current status filter as a string value from getStatusList: a job status code, "-1" for all
   * other statuses or "-2" for no filter. It starts unfiltered and is pushed into statusChoice
   * whenever that binding is set.
   */
  private String filterStatus = "-2";
  private RichPanelSplitter topPanelSplitter; 
  private RichPanelCollection procTable;
  private RichSelectOneChoice statusChoice;
    
  public String getFilterStatus()
  {
    return filterStatus;
  }
  
  /**
   * Each time the page binds the choice component, its value is set to filterStatus, so the
   * rendered choice matches the filter held in this bean.
   */
  public void setStatusChoice(RichSelectOneChoice statusChoice)
  {
    this.statusChoice = statusChoice;
    this.statusChoice.setValue(filterStatus);
  }

  public RichSelectOneChoice getStatusChoice()
  {
    return statusChoice;
  }
  
  public void setProcTable(RichPanelCollection procTable)
  {
    this.procTable = procTable;
  }

  public RichPanelCollection getProcTable()
  {
    return procTable;
  }
  
  public void setTopPanelSplitter(RichPanelSplitter topPanelSplitter)
  {
    this.topPanelSplitter = topPanelSplitter;
  }

  public RichPanelSplitter getTopPanelSplitter()
  {
    return topPanelSplitter;
  }
  
  /**
   * Look-back period passed to getProcedureInfoForLCM. It is replaced by handleValueChange with a
   * value from getDurationList, and the default 7 matches that list's first item.
   */
  private int duration = 7;

  private Integer deployedPrimary = 0;
  private Integer undeployedPrimary = 0;  
  private Integer deployedStandby = 0;
  private Integer undeployedStandby = 0;
  private Integer unDeployedMountedStandby = 0;
  private Integer undeployedStandbyOtherError = 0;
  private Integer deployedMountedStandby = 0;
  private Integer deployedStandbyOtherError = 0;
  private Integer undeployedPrimaryError = 0; 
  private Integer deployedPrimaryError = 0;
  private Integer nPrimaryShards = 0;
  private Integer nStandbyShards = 0;
  
  /**
   * Resolved once per bean instance with the client locale. Every display name and label below is
   * read from it by key, so a missing key fails at the point where it is read.
   */
  private ResourceBundle m_gdsBundle = ResourceBundle.getBundle("oracle.sysman.ha.gds.ui.HaGdsUiMsg", NLSUtil.getClientLocale());
  /**
   * Compared against ShardDataObject.getShardStatus() in populateShardData. The constant sits on
   * the left of equals, so a null shard status simply fails the test.
   */
  private static final String REPLICATION_CONFIGURED = "R";
  private static final Object DONE_WITH_GSM_SETUP = "D";
  private static final Object NEEDS_RESYNC = "S";
  private static final Logger s_log = Logger.getLogger(ShardSetupModelBean.class);
  
  /**
   * Trinidad tree models over procedureTypeList and configTypeList. Each node's children come from
   * its "procList" or "configList" property, and the models are rebuilt whenever those lists are
   * replaced.
   */
  private TreeModel procTypeTree;
  private TreeModel configTypeTree;
  
  private List<GDSConfigDataBean> configTypeList;

  private RichTreeTable procedureTreeTable;
  
  /**
   * Default constructor
   */
  public ShardSetupModelBean()
  {
    // Initialize the stages
    initialize();
  }
  
  /**
   * Returns the list of steps to complete setup.
   *   
   * @return the setup stages
   */
  public List<ShardSetupStage> getSetupItems()
  {
    // The constructor already calls initialize, so this branch runs only if stages is still null
    // at the time of the call.
    if (stages == null)
    {
      // initialize
      initialize();
    }
    return stages;
  }
  
  /**
   * Reloads everything for the current duration. Database reads come first, then the in-memory
   * derivations that depend on them, and the stage list is replaced last. The connection is closed
   * before any of the derivations run.
   */
  private void initialize()
  {
    Connection conn = null;
    
    try
    {
      // Load procedure and shard data
      conn = PCHelper.getConnection();
      // The procedure list is loaded first because every later step (counters, tree groups, stage
      // counts) reads procedureList.
      procedureList = HaGdsUiUtil.getProcedureInfoForLCM(conn,duration);
      populateShardData(conn);
      backedShards = HaGdsUiUtil.getPrimaryWithoutStandby(conn);
    }
    catch (SQLException e)
    {
      // After a failed query, each list that was never loaded is set to an empty list, so the
      // loops below still have something to walk. A list set by an earlier successful load is kept
      // as it was, and populateShardData may have stopped partway, leaving some counters from this
      // load and some from an earlier one.
      s_log.severe("Error in getting procedure details", e);
      if (procedureList == null)
        procedureList = new ArrayList<ProcedureDataBean>();
      if (configurationList == null)
        configurationList = new ArrayList<GDSConfigDataBean>();
    }
    finally
    {
      JDBCUtil.close(conn); // close connection
    }
    // These steps run after the finally block and work only on data already in memory, so they
    // also run after a database failure.
    populateProcedureData();
    
    populaterProcedureTreeData();

    populateShardTreeData();
    
    // Built after populaterProcedureTreeData and populateShardTreeData, because each model wraps
    // the list those methods have just replaced.
    procTypeTree = new ChildPropertyTreeModel(procedureTypeList, "procList");
    
    configTypeTree = new ChildPropertyTreeModel(configTypeList, "configList");
    

    // Each stage gets its counts from populateProcedureInfoInEachStage by name. The order of the
    // adds below is the order in which getSetupItems returns the stages.
    stages = new ArrayList<ShardSetupStage>();
    ShardSetupStage provSDstage = new ShardSetupStage("provisionShardDirectors");
    populateProcedureInfoInEachStage(provSDstage);
    provSDstage.setDisplayName(m_gdsBundle.getString("PROVISION_SHARD_DIRECTOR"));
    provSDstage.setImageFile("/images/portaltabs/storage.png");
    stages.add(provSDstage);
    
    ShardSetupStage createGDSstage = new ShardSetupStage("createGDS");
    populateProcedureInfoInEachStage(createGDSstage);
    createGDSstage.setDisplayName(m_gdsBundle.getString("CREATE_GDS"));
    createGDSstage.setImageFile("/ha/gds/images/gds_sharded_database_target_16.png");
    stages.add(createGDSstage);
    
    ShardSetupStage addShardComp = new ShardSetupStage("addShardComponents");
    populateProcedureInfoInEachStage(addShardComp);
    addShardComp.setDisplayName(m_gdsBundle.getString("CREATE_SHARD_COMPONENTS"));
    addShardComp.setImageFile("/ha/gds/images/gds_cloud_target_16_ena.png");
    stages.add(addShardComp);
     
    
    ShardSetupStage provShardstage = new ShardSetupStage("provisionShardOracleHomes");
    populateProcedureInfoInEachStage(provShardstage);
    provShardstage.setDisplayName(m_gdsBundle.getString("PROVISION_SHARD_SOFTWARE"));
    provShardstage.setImageFile("/images/portaltabs/storage.png");
    stages.add(provShardstage);
    
    ShardSetupStage primaryShardsStage = new ShardSetupStage("setupPrimaryShards");
    populateProcedureInfoInEachStage(primaryShardsStage);
    primaryShardsStage.setDisplayName(m_gdsBundle.getString("CREATE_PRIMARY_SHARDS"));
    primaryShardsStage.setImageFile("/images/portaltabs/storage.png");
    stages.add(primaryShardsStage);
    
    ShardSetupStage standbyShardsStage = new ShardSetupStage("setupStandbyShards");
    populateProcedureInfoInEachStage(standbyShardsStage);
    standbyShardsStage.setDisplayName(m_gdsBundle.getString("CREATE_STANDBY_SHARDS"));
    standbyShardsStage.setImageFile("/images/portaltabs/storage.png");
    stages.add(standbyShardsStage);
  }
    
    /**
     * Rebuilds procedureTypeList from procedureList as up to six display groups in setup order. A
     * group with no matching procedures is left out, so the tree shows only groups that have
     * something in them. The filter handlers call this through reset so that each filter starts
     * from the full data.
     */
    private void populaterProcedureTreeData()
    {
      procedureTypeList = new ArrayList<ProcedureDataBean>();
      
      ProcedureDataBean type1 = new ProcedureDataBean();
      type1.setProcDisplayName(m_gdsBundle.getString("PROVISION_SHARD_DIRECTOR"));
      type1.setProcList(getProcList(PROVISION_SHARD_DIRECTOR));
      if (type1.getProcList() != null && !type1.getProcList().isEmpty())
      procedureTypeList.add(type1);

      
      ProcedureDataBean type2 = new ProcedureDataBean();
      type2.setProcDisplayName(m_gdsBundle.getString("CREATE_GDS"));
      type2.setProcList(getProcList(CREATE_SHARD_GDS_CONFIG));
      if (type2.getProcList() != null && !type2.getProcList().isEmpty())
      procedureTypeList.add(type2);
      
      
      ProcedureDataBean type3 = new ProcedureDataBean();
      type3.setProcDisplayName(m_gdsBundle.getString("CREATE_SHARD_COMPONENTS"));
      // "addShardComponents" is not a procedure type; getProcList treats it as a group of the
      // shardgroup, shardspace and shard-director component types.
      type3.setProcList(getProcList("addShardComponents"));
      if (type3.getProcList() != null && !type3.getProcList().isEmpty())
      procedureTypeList.add(type3);
      
      ProcedureDataBean type4 = new ProcedureDataBean();
      type4.setProcDisplayName(m_gdsBundle.getString("PROVISION_SHARD_SOFTWARE"));
      type4.setProcList(getProcList(PROVISION_SHARD_SOFTWARE));
      if (type4.getProcList() != null && !type4.getProcList().isEmpty())
      procedureTypeList.add(type4);
      
      ProcedureDataBean type5 = new ProcedureDataBean();
      type5.setProcDisplayName(m_gdsBundle.getString("CREATE_PRIMARY_SHARDS"));
      type5.setProcList(getProcList(CREATE_PRIMARY_SHARD));
      if (type5.getProcList() != null && !type5.getProcList().isEmpty())
      procedureTypeList.add(type5);
      
      ProcedureDataBean type6 = new ProcedureDataBean();
      type6.setProcDisplayName(m_gdsBundle.getString("CREATE_STANDBY_SHARDS"));
      type6.setProcList(getProcList(CREATE_STANDBY_SHARD));
      if (type6.getProcList() != null && !type6.getProcList().isEmpty())
      procedureTypeList.add(type6);
    }

    // job status: 2 = in progress, 5 = succeeded, 4 = failed
    private void populateProcedureInfoInEachStage(ShardSetupStage setupStage)
    {
      Integer countInProgress = 0;
      Integer countSucceded = 0;
      Integer countFailed = 0;
      Integer countOthers = 0;
      
      // Selects the procedure type from the stage name. For the addShardComponents stage only
      // CREATE_SHARD_DIRECTORS procedures are counted. A name not listed here leaves all four
      // counts at zero.
      switch (setupStage.getName())
      {
        case "provisionShardDirectors" : for(ProcedureDataBean proc: procedureList)
                                      {
                                        if (proc.getProcedureType().equals(PROVISION_SHARD_DIRECTOR))
                                        {
                                            switch (proc.getJobStatus())
                                            {
                                                case 2 : countInProgress++;
                                                                              break;
                                                case 5 : countSucceded++;
                                                                              break;                                                                                 
                                                case 4 : countFailed++;
                                                                              break;
                                                default : countOthers++;
                                            }
                                          }
                                        }
                                      break;
        case "createGDS" : for(ProcedureDataBean proc: procedureList)
                                      {
                                        if (proc.getProcedureType().equals(CREATE_SHARD_GDS_CONFIG))
                                        {
                                            switch (proc.getJobStatus())
                                            {
                                                case 2 : countInProgress++;
                                                                              break;
                                                case 5 : countSucceded++;
                                                                              break;                                                                                 
                                                case 4 : countFailed++;
                                                                              break;
                                                default : countOthers++;
                                            }
                                          }
                                        }
                                      break;   
        case "addShardComponents" : for(ProcedureDataBean proc: procedureList)
                                      {
                                        if (proc.getProcedureType().equals(CREATE_SHARD_DIRECTORS) )
         
                                          {
                                            switch (proc.getJobStatus())
                                            {
                                                case 2 : countInProgress++;
                                                                              break;
                                                case 5 : countSucceded++;
                                                                              break;                                                                                 
                                                case 4 : countFailed++;
                                                                              break;
                                                default : countOthers++;
                                            }
                                          }
                                        }
                                      break;
          case "provisionShardOracleHomes" : for(ProcedureDataBean proc: procedureList)
                                      {
                                        if ( proc.getProcedureType().equals(PROVISION_SHARD_SOFTWARE)  )
                                          {
                                            switch (proc.getJobStatus())
                                            {
                                                case 2 : countInProgress++;
                                                                              break;
                                                case 5 : countSucceded++;
                                                                              break;                                                                                 
                                                case 4 : countFailed++;
                                                                              break;
                                                default : countOthers++;
                                            }
                                          }
                                        }
                                      break;
            case "setupPrimaryShards" : for(ProcedureDataBean proc: procedureList)
                                      {
                                        if (proc.getProcedureType().equals(CREATE_PRIMARY_SHARD))
                                          {
                                            switch (proc.getJobStatus())
                                            {
                                                case 2 : countInProgress++;
                                                                              break;
                                                case 5 : countSucceded++;
                                                                              break;                                                                                 
                                                case 4 : countFailed++;
                                                                              break;
                                                default : countOthers++;
                                            }
                                          }
                                        }
                                      break;
            case "setupStandbyShards" : for(ProcedureDataBean proc: procedureList)
                                      {
                                        if (proc.getProcedureType().equals(CREATE_STANDBY_SHARD))
                                          {
                                            switch (proc.getJobStatus())
                                            {
                                                case 2 : countInProgress++;
                                                                              break;
                                                case 5 : countSucceded++;
                                                                              break;                                                                                 
                                                case 4 : countFailed++;
                                                                              break;
                                                default : countOthers++;
                                            }
                                          }
                                        }
                                      break;
      }
     
      // Counts are stored on the stage as strings.
      setupStage.setProcedureOthers(countOthers.toString());
      setupStage.setProceduresFailed(countFailed.toString());
      setupStage.setProceduresSucceeded(countSucceded.toString());
      setupStage.setProceduresInProgress(countInProgress.toString()); 
      // Example: three PROVISION_SHARD_DIRECTOR procedures with job statuses 2, 5 and 7 give in
      // progress 1, succeeded 1, others 1 and all 3, because any status other than 2, 5 or 4 falls
      // into others.
      Integer countAll = countOthers + countFailed + countSucceded + countInProgress;
      setupStage.setProcedureAll(countAll.toString());
    }

    /**
     * Splits every loaded procedure first by job status (2, 5, 4, everything else) and then into
     * one of three type groups: shard creation, provisioning or infrastructure creation. Totals
     * are built in locals and copied to the fields together at the end.
     */
    private void populateProcedureData()
    {
      int countProvisioningInProgress = 0;
      int countInfrastructureCreationInProgress = 0;
      int countShardCreationInprogress = 0;
      int countProvisioningSucceeded = 0;
      int countProvisioningFailed = 0;
      int countProvisioningOthers = 0;
      int countShardCreationSucceeded = 0;
      int countShardCreationFailed = 0;
      int countShardCreationOthers = 0;
      int countInfrastructureCreationSucceeded = 0;
      int countInfrastructureCreationFailed = 0;
      int countInfrastructureCreationOthers = 0;
      int procall = 0;
      for (ProcedureDataBean procs : procedureList)
      {
  
        // Each status branch has the same three-way type test. A procedure whose type is in none
        // of the groups increments no counter and is left out of procall.
        if (procs.getJobStatus() == 2)
        {
  
          // Shard creation types are matched ignoring case, while the other groups need an exact
          // match.
          if ((procs.getProcedureType().equalsIgnoreCase(CREATE_STANDBY_SHARD))
                  || (procs.getProcedureType().equalsIgnoreCase(CREATE_PRIMARY_SHARD)))
          {
            countShardCreationInprogress++;
            procall++;
          }
          else if ((procs.getProcedureType().equals(PROVISION_SHARD_DIRECTOR))
                 || (procs.getProcedureType().equals(PROVISION_SHARD_SOFTWARE)))
          {
            countProvisioningInProgress++;
            procall++;
          }
          else if ((procs.getProcedureType().equals(CREATE_SHARD_DIRECTORS))
                  || (procs.getProcedureType().equals(CREATE_SHARD_SPACE))
                  || (procs.getProcedureType().equals(CREATE_SHARD_GROUP))
                  || (procs.getProcedureType().equals(CREATE_SHARD_GDS_CONFIG))) 
          {
            countInfrastructureCreationInProgress++;
            procall++;
          }
           
        }
        else if (procs.getJobStatus() == 5)
        {
          // Example: a CreateShardspace procedure with status 5 fails the first two tests, then
          // raises infrastructureCreationSucceeded and procall by one.
          if ((procs.getProcedureType().equalsIgnoreCase(CREATE_STANDBY_SHARD))
                  || (procs.getProcedureType().equalsIgnoreCase(CREATE_PRIMARY_SHARD)))
          {
            countShardCreationSucceeded++;
            procall++;
          }
          else if ((procs.getProcedureType().equals(PROVISION_SHARD_DIRECTOR))
              || (procs.getProcedureType().equals(PROVISION_SHARD_SOFTWARE)))
          {
            countProvisioningSucceeded++;
            procall++;
          }
          else if ((procs.getProcedureType().equals(CREATE_SHARD_DIRECTORS))
                  || (procs.getProcedureType().equals(CREATE_SHARD_SPACE))
                  || (procs.getProcedureType().equals(CREATE_SHARD_GROUP))
                  || (procs.getProcedureType().equals(CREATE_SHARD_GDS_CONFIG))) 
          {
            countInfrastructureCreationSucceeded++;
            procall++;
          }
        }
        
        else 
            
            if (procs.getJobStatus() == 4)
        {
          if ((procs.getProcedureType().equalsIgnoreCase(CREATE_STANDBY_SHARD))
                  || (procs.getProcedureType().equalsIgnoreCase(CREATE_PRIMARY_SHARD)))
          {
            countShardCreationFailed++;
            procall++;
          }
          else if ((procs.getProcedureType().equals(PROVISION_SHARD_DIRECTOR))
              || (procs.getProcedureType().equals(PROVISION_SHARD_SOFTWARE)))
          {
            countProvisioningFailed++;
            procall++;
          }
          else if ((procs.getProcedureType().equals(CREATE_SHARD_DIRECTORS))
                  || (procs.getProcedureType().equals(CREATE_SHARD_SPACE))
                  || (procs.getProcedureType().equals(CREATE_SHARD_GROUP))
                  || (procs.getProcedureType().equals(CREATE_SHARD_GDS_CONFIG))) 
          {
            countInfrastructureCreationFailed++;
            procall++;
          }
        }
        else {
          if ((procs.getProcedureType().equalsIgnoreCase(CREATE_STANDBY_SHARD))
              || (procs.getProcedureType().equalsIgnoreCase(CREATE_PRIMARY_SHARD)))
          {
            countShardCreationOthers++;
            procall++;
          }
          else if ((procs.getProcedureType().equals(PROVISION_SHARD_DIRECTOR))
              || (procs.getProcedureType().equals(PROVISION_SHARD_SOFTWARE)))
          {
            countProvisioningOthers++;
            procall++;
          }
          else if ((procs.getProcedureType().equals(CREATE_SHARD_DIRECTORS))
                  || (procs.getProcedureType().equals(CREATE_SHARD_SPACE))
                  || (procs.getProcedureType().equals(CREATE_SHARD_GROUP))
                  || (procs.getProcedureType().equals(CREATE_SHARD_GDS_CONFIG))) 
          {
            countInfrastructureCreationOthers++;
            procall++;
          }
        }
  
      }
      
      // update the values here so that the UI will pick up now
      
      procInAll = procall;
      provisioningInProgress = countProvisioningInProgress;
      infrastructureCreationInProgress =  countInfrastructureCreationInProgress;
      shardCreationInprogress = countShardCreationInprogress;
      provisioningSucceeded = countProvisioningSucceeded;
      provisioningFailed = countProvisioningFailed;
      provisioningOthers = countProvisioningOthers;
      shardCreationSucceeded = countShardCreationSucceeded;
      shardCreationFailed = countShardCreationFailed;
      shardCreationOthers = countShardCreationOthers;
      infrastructureCreationSucceeded = countInfrastructureCreationSucceeded;
      infrastructureCreationFailed = countInfrastructureCreationFailed;
      infrastructureCreationOthers = countInfrastructureCreationOthers;
    }
    
   /**
    * Returns a new list of the procedures whose type equals procName, keeping the order of
    * procedureList. "addShardComponents" is handled instead as the union of three component types.
    * A name with no matches gives an empty list, not null.
    */
   private List<ProcedureDataBean> getProcList(String procName)
    {
      List<ProcedureDataBean> nameWiseprocList = new ArrayList<ProcedureDataBean>();
     
     for (ProcedureDataBean proc : procedureList)
     {
       if ( procName.equals("addShardComponents") )
       {
         if (    (proc.getProcedureType().equals(CREATE_SHARD_GROUP)) 
                 || (proc.getProcedureType().equals("CreateShardspace")) 
                 || (proc.getProcedureType().equals(CREATE_SHARD_DIRECTORS))
            )
       
       nameWiseprocList.add(proc);
       }
       else if (proc.getProcedureType().equals(procName))
           
           nameWiseprocList.add(proc);
           
     }
     return nameWiseprocList;
    }

  /**
  * Computes the deployment counts of shards for every configuration
  * @param conn connection used to read configurations and shards
  */
  @SuppressWarnings("fallthrough")
  private void populateShardData(Connection conn)
  {
    // get all managed configurations
    List<GDSConfigDataBean> configUnderConstruction;
    // The call with true supplies configManaged and the call with false supplies configConstruct.
    // Both come from the same connection as the shard read below.
    List<GDSConfigDataBean> managedConfig = HaGdsUiUtil.getConfigurations(conn,true);
    // Masks for the shard flags. bitmask2 tests bit 1 alone. bitmask3 (value 3) covers bits 0 and
    // 1 together, so "& bitmask3 == 3" needs both bits set, "== 1" needs only bit 0 and "== 0"
    // needs neither.
    final int bitmask1 = 1;
    final int bitmask2 = 2;
    final int bitmask3 = 3;
    configManaged = managedConfig.size();    
    configUnderConstruction = HaGdsUiUtil.getConfigurations(conn, false);
    configConstruct = configUnderConstruction.size();
    configTotal = configManaged + configConstruct;

    // configurationList holds the results of the true call followed by those of the false call.
    // populateShardTreeData regroups it later by config type.
    configurationList = new ArrayList<GDSConfigDataBean>();
    configurationList.addAll(managedConfig);    
    configurationList.addAll(configUnderConstruction);
    List<ShardDataObject> shards = HaGdsUiUtil.getShardInfo(conn);

    // totals are recomputed on every load
    this.deployedPrimary = 0;
    // Fields are reset here because handleValueChange reloads this same bean. Without the reset,
    // the per-configuration sums below would add onto the previous load.
    this.undeployedPrimary = 0;
    this.deployedStandby = 0;
    this.undeployedStandby = 0;
    this.unDeployedMountedStandby = 0;
    this.undeployedStandbyOtherError = 0;
    this.deployedMountedStandby = 0;
    this.deployedStandbyOtherError = 0;
    this.undeployedPrimaryError = 0;
    this.deployedPrimaryError = 0;

    // Each configuration scans the whole shard list, so the work grows with configurations times
    // shards. A shard whose config GUID matches no configuration contributes to none of these
    // counters.
    for (GDSConfigDataBean config : configurationList)
    {
      // These locals share names with the fields. The accumulation below uses "this." to tell them
      // apart, and dropping that prefix would silently add a local to itself.
      int deployedPrimary = 0;
      int undeployedPrimary = 0;  
      int undeployedPrimaryError = 0;  
      int deployedPrimaryError = 0; 
      int deployedStandby = 0;
      int undeployedStandby = 0;
      int undeployedMountedStandby = 0;
      int undeployedStandbyOtherError= 0;
      int deployedMountedStandby = 0;
      int deployedStandbyOtherError = 0;
      
      for (ShardDataObject shard : shards)
      {

        // Only count shards belonging to this configuration
        if (config.getConfigTargetGuid().equals(shard.getConfigGuid()))
        {
          // A role whose string form is "0" takes the primary branch, and every other role is
          // handled as standby. The NEEDS_RESYNC check below is separate from the deployment
          // switch, so such a shard can also be counted again by the switch.
          if (shard.getShardRole().toString().equals("0"))
          {
            // For primary shard
            if (NEEDS_RESYNC.equals(shard.getShardStatus()))
            {
              deployedPrimaryError++;
            }
            // A deployment status outside 0 to 5 matches no case, and the shard is then counted
            // only by the resync check, if at all.
            switch (shard.getShardDplStatus())
            {
            case 0:
            {
              undeployedPrimary++;
              break;
            }
            case 1:
              undeployedPrimary++;
              if ((shard.getShardFlags() & bitmask2) == 2)
              {
                undeployedPrimaryError++;
              }
              break;

            case 2:
              undeployedPrimary++;
              // Either test adds one error. Example: status "R" with flags 3 passes the first
              // test; any other status with flags 2 passes the second; flags 1 passes neither,
              // giving undeployedPrimary 1 and no error.
              if (REPLICATION_CONFIGURED.equals(shard.getShardStatus())
                  && (shard.getShardFlags() & bitmask3) == 3) 
              {
                undeployedPrimaryError++;
              }
              else if ((shard.getShardFlags() & bitmask2) == 2) 
              {
                undeployedPrimaryError++;
              }
              break;
            case 3:
              // In case 3 a shard is counted only when bit 1 of its flags is set. Deployed applies
              // with status DONE_WITH_GSM_SETUP and undeployed otherwise. With bit 1 clear the
              // shard adds nothing here.
              if (DONE_WITH_GSM_SETUP.equals(shard.getShardStatus())
                  && (shard.getShardFlags() & bitmask2) == 2)
              {
                deployedPrimary++;
                deployedPrimaryError++;
              }
              else if (
                (shard.getShardFlags() & bitmask2) == 2)
              {
                undeployedPrimary++;
                undeployedPrimaryError++;
              }
              break;
            case 4:
              deployedPrimary++;
              break;
            case 5:
              deployedPrimary++;
              if ((shard.getShardFlags() & bitmask2) == 2)
              {
                deployedPrimaryError++;
              }
              break;
            } 
          }
          else
          {          
            // Same independent resync check as for primaries, but counted as a deployed standby
            // error.
            if (NEEDS_RESYNC.equals(shard.getShardStatus()))
            {
              deployedStandbyOtherError++;
            }
            // Handle Standby Case
            switch (shard.getShardDplStatus())
            {
            case 0:
              undeployedStandby++;
              break;
            case 1:
              undeployedStandby++;
              // For standbys the error test is inverted compared with primaries: bit 1 clear, not
              // set, adds the error.
              if ((shard.getShardFlags() & bitmask2) == 0)
              {
                undeployedStandbyOtherError++;
              }
              break;
            case 2:
              undeployedStandby++;
              // check if standby shard has been mounted or not  
              
              if (REPLICATION_CONFIGURED.equals(shard.getShardStatus()))
              {
                // Order decides the outcome. Example: status "R", flags 1 and mounted counts an
                // error, not a mounted standby; status "R", flags 2 and mounted counts a mounted
                // standby; status "R", flags 0 and not mounted counts an error.
                if ((shard.getShardFlags() & bitmask3) == 1)
                {
                  undeployedStandbyOtherError++;
                }
                else if ((shard.isMountedStandby()))
                {
                  undeployedMountedStandby++;
                }
                else if ((shard.getShardFlags() & bitmask2) == 0)
                {
                  undeployedStandbyOtherError++;
                }
              }
              else if ((shard.getShardFlags() & bitmask2) == 0)
              {
                undeployedStandbyOtherError++;
              }
              break;
            case 3:
              // Status DONE_WITH_GSM_SETUP with both low flag bits clear counts as deployed and
              // mounted. Example: the same status with flags 1 fails that test and, because bit 1
              // is clear, counts as undeployed with an error. Flags 2 or 3 add nothing.
              if (DONE_WITH_GSM_SETUP.equals(shard.getShardStatus())
              && (shard.getShardFlags() & bitmask3) == 0) 
              {
                deployedStandby++;
                deployedMountedStandby++;
              }
              else if ((shard.getShardFlags() & bitmask2) == 0) 
              {
                undeployedStandby++;
                undeployedStandbyOtherError++;
              }
              break;
            case 4:
              deployedStandby++;
              break;
            case 5:
              deployedStandby++;
            }
          }
        }
      }
      // Per-configuration results are stored on each configuration bean, where the configuration
      // tree can show them.
      config.setUndeployedPrimary(undeployedPrimary);
      config.setDeployedPrimary(deployedPrimary);
      config.setUndeployedStandby(undeployedStandby);
      config.setDeployedStandby(deployedStandby);
      config.setUndeployedPrimaryError(undeployedPrimaryError);
      config.setDeployedPrimaryError(deployedPrimaryError);
      config.setUnDeployedMountedStandby(undeployedMountedStandby); 
      config.setUndeployedStandbyOtherError(undeployedStandbyOtherError);
      config.setDeployedMountedStandby(deployedMountedStandby);
      config.setDeployedStandbyOtherError(deployedStandbyOtherError);

      // accumulate totals across all configurations
      this.deployedPrimary = this.deployedPrimary + deployedPrimary;
      // Example: two configurations with 3 and 2 undeployed primaries leave undeployedPrimary at
      // 5.
      this.undeployedPrimary = this.undeployedPrimary + undeployedPrimary;
      this.deployedStandby = this.deployedStandby + deployedStandby;
      this.undeployedStandby = this.undeployedStandby + undeployedStandby;
      this.unDeployedMountedStandby = this.unDeployedMountedStandby + undeployedMountedStandby;
      this.undeployedStandbyOtherError = this.undeployedStandbyOtherError + undeployedStandbyOtherError;
      this.deployedMountedStandby = this.deployedMountedStandby + deployedMountedStandby;
      this.deployedStandbyOtherError = this.deployedStandbyOtherError + deployedStandbyOtherError;
      this.undeployedPrimaryError = this.undeployedPrimaryError + undeployedPrimaryError;
      this.deployedPrimaryError = this.deployedPrimaryError + deployedPrimaryError;
    }
    // calculate primary and standby shards
    this.nPrimaryShards = 0;
    this.nStandbyShards = 0;
    // Role totals use isPrimary() rather than the role string tested above, and they cover every
    // shard returned, including shards that match no configuration.
    for (ShardDataObject shard : shards)
    {
      if (shard.isPrimary())
      {
        this.nPrimaryShards++;
      }
      else
      {
        this.nStandbyShards++;
      }
    }   
  }
  
  /**
   * Groups configurationList into two tree nodes by exact config type string, under construction
   * first. An empty group is left out, and configurations with any other type string do not appear
   * in the tree.
   */
  private void populateShardTreeData()
  {
    configTypeList = new ArrayList<GDSConfigDataBean>();
    GDSConfigDataBean configUnderConstruction = new GDSConfigDataBean();
    configUnderConstruction.setConfigDisplayType("Under Construction");
    configUnderConstruction.setConfigList(getConfigDataList("Under Construction"));
    
    GDSConfigDataBean managedConfigurations = new GDSConfigDataBean();
    managedConfigurations.setConfigDisplayType("Managed");
    managedConfigurations.setConfigList(getConfigDataList("Managed"));
    
    if (configUnderConstruction.getConfigList()!=null && !configUnderConstruction.getConfigList().isEmpty()) 
    configTypeList.add(configUnderConstruction);
    if (managedConfigurations.getConfigList()!=null && !managedConfigurations.getConfigList().isEmpty()) 
    configTypeList.add(managedConfigurations);
      
  }

  /**
   * Returns a new list, in configurationList order, of configurations whose type equals configType
   * exactly; with no match it is empty.
   */
  private List<GDSConfigDataBean> getConfigDataList(String configType)
  {
    List<GDSConfigDataBean> configList = new ArrayList<GDSConfigDataBean>();
    for (GDSConfigDataBean config : configurationList)
    {
      if (config.getConfigType().equals(configType))
        configList.add(config);
    }
    return configList; 
  }
  

  /**
   * Values are day counts as strings; handleValueChange parses the chosen one. The list is rebuilt
   * on each call.
   */
  public List<SelectItem> getDurationList()
  {
    List<SelectItem> durationList = new ArrayList<SelectItem>();

    SelectItem item1 = new SelectItem();
    item1.setValue("7");
    item1.setLabel(m_gdsBundle.getString("LABEL_ONE_WEEK"));
    item1.setDescription(m_gdsBundle.getString("DESC_ONE_WEEK"));
    
    SelectItem item2 = new SelectItem();
    item2.setValue("15");
    item2.setLabel(m_gdsBundle.getString("LABEL_FIFTEEN_DAYS"));
    item2.setDescription(m_gdsBundle.getString("DESC_FIFTEEN_DAYS"));
    
    SelectItem item3 = new SelectItem();
    item3.setValue("30");
    item3.setLabel(m_gdsBundle.getString("LABEL_ONE_MONTH"));
    item3.setDescription(m_gdsBundle.getString("DESC_ONE_MONTH"));
    
    SelectItem item4 = new SelectItem();
    item4.setValue("90");
    item4.setLabel(m_gdsBundle.getString("LABEL_THREE_MONTH"));
    item4.setDescription(m_gdsBundle.getString("DESC_THREE_MONTH"));
    
    SelectItem item5 = new SelectItem();
    item5.setValue("180");
    item5.setLabel(m_gdsBundle.getString("LABEL_SIX_MONTH"));
    item5.setDescription(m_gdsBundle.getString("DESC_SIX_MONTH"));
    
    durationList.add(item1);
    durationList.add(item2);
    durationList.add(item3);
    durationList.add(item4);
    durationList.add(item5);

    return durationList;
  }
  
  /**
   * Changing the period redoes the full load, so every counter, tree and stage reflects the new
   * duration. filterStatus is left unchanged.
   */
  public void handleValueChange(ValueChangeEvent val)
  {
    // Applies the component's submitted value to the model before the handler reads the event's
    // new value.
    val.getComponent().processUpdates(FacesContext.getCurrentInstance());
    String newValue = (String)val.getNewValue();
    // The value is expected to be one of getDurationList's numeric strings; anything else makes
    // parseInt throw.
    duration = Integer.parseInt(newValue);
    initialize();
    refreshItems(topPanelSplitter);
  }
  
  /**
   * Filters one procedure group by status, using "typeFilter" (a group display name) and
   * "statusFilter" (a status value) taken from the attributes of the component that fired the
   * event. Afterwards procedureTypeList holds a single node with that name.
   */
  public void onApplyFilter(ActionEvent  event)
  {
    UIXComponent actionItem = (UIXComponent) event.getSource();
    Map attribs = actionItem.getAttributes();
    String name = (String) attribs.get("typeFilter");
    String status = (String)attribs.get("statusFilter");

    // Starts again from all procedures, so one filter does not narrow the result of an earlier
    // one.
    reset();
    List<ProcedureDataBean> currentProcedureList = new ArrayList<ProcedureDataBean>();
    List<ProcedureDataBean> resultList = new ArrayList<ProcedureDataBean>();
    // Finds the group whose display name equals the requested name. If none matches, the result
    // node is empty.
    for (ProcedureDataBean proc : procedureTypeList)
    {
      if (proc.getProcDisplayName().equals(name))
      {
      currentProcedureList = proc.getProcList();
      break;
      }
    }
    for ( ProcedureDataBean proc : currentProcedureList)
    {
      String currStatus = proc.getJobStatus().toString();
      // "-1" keeps procedures whose status is none of 2, 4 and 5. Any other value keeps exact
      // string matches only; for example "4" keeps failed jobs.
      if (!status.equals("-1"))
      {
      if ( currStatus.equals(status))
        resultList.add(proc);
      }
      else
      {
        if (!(currStatus.equals("4") || currStatus.equals("5") || currStatus.equals("2") ))
          resultList.add(proc);
      }

    }


    // The list is cleared in place and refilled, and the tree model is rebuilt over it, so the
    // page sees the new content on the next render.
    procedureTypeList.clear();
    ProcedureDataBean bean = new ProcedureDataBean();
    bean.setProcDisplayName(name);
    bean.setProcList(resultList);
    procedureTypeList.add(bean);
    filterStatus = status;
    procTypeTree = new ChildPropertyTreeModel(procedureTypeList, "procList");
    statusChoice.setValue(filterStatus);
    setStatusChoice(statusChoice);
    // Re-renders the table and the status choice through partial page rendering.
    this.refreshItems(procTable,statusChoice);
  }
  
  /**
   * Rebuilds the grouped tree list from the procedures already loaded, without reading the
   * database again.
   */
  private void reset()
  {
    populaterProcedureTreeData();
  }
  
  /**
   * Applies the chosen status to every group at once, starting from the full data. Groups left
   * with no procedures are dropped from the tree.
   */
  public void handleFilterChange(ValueChangeEvent val)
  {
    val.getComponent().processUpdates(FacesContext.getCurrentInstance());
    String status = (String)val.getNewValue();

    filterStatus = status;
    List<ProcedureDataBean> procList1;
    procList1 = new ArrayList<ProcedureDataBean>();
    reset();
      for (ProcedureDataBean proc : procedureTypeList)
      {

        List<ProcedureDataBean> filteredProcList = new ArrayList<ProcedureDataBean>();
        
        for (ProcedureDataBean bean : proc.getProcList())
        {
          // "-2" keeps each group's list unchanged by taking the whole list, while "-1" keeps
          // statuses other than 2, 4 and 5. Example: groups with statuses [2, 5] and [5] under
          // filter "2" become one group with a single procedure.
          if (status.equals("-1") || status.equals("-2") )  
          {
            if (status.equals("-1"))
            {
              if (!bean.getJobStatus().toString().equals("2") && !bean.getJobStatus().toString().equals("4") && !bean.getJobStatus().toString().equals("5")) 
                filteredProcList.add(bean);
            }
            else 
              filteredProcList = proc.getProcList();
          }
          else if(bean.getJobStatus().toString().equals(status))
          {
            filteredProcList.add(bean);
          }
        }
      
        // The new list is set on the bean that reset has just built, so procedureList is not
        // changed.
        proc.setProcList(filteredProcList);
        
        if (proc.getProcList()!=null && !proc.getProcList().isEmpty())
        procList1.add(proc);        
      }

    procedureTypeList.clear();
    procedureTypeList.addAll(procList1);
    procTypeTree = new ChildPropertyTreeModel(procedureTypeList, "procList");
    statusChoice.setValue(filterStatus);
    setStatusChoice(statusChoice);
    this.refreshItems(procTable,statusChoice);
  }
  
  /**
   * The values are the job status codes used in the counters, plus "-1" and "-2", which the filter
   * handlers read as "other statuses" and "all".
   */
  public List<SelectItem> getStatusList()
  {
    List<SelectItem> statusList = new ArrayList<SelectItem>();
    
    SelectItem item1 = new SelectItem();
    item1.setLabel(m_gdsBundle.getString("PROCEDURE_SUCCEEDED"));
    item1.setValue("5");
    
    SelectItem item2 = new SelectItem();
    item2.setLabel(m_gdsBundle.getString("PROCEDURE_IN_PROGRESS"));
    item2.setValue("2");
    
    SelectItem item3 = new SelectItem();
    item3.setLabel(m_gdsBundle.getString("PROCEDURE_FAILED"));
    item3.setValue("4");
    
    SelectItem item4 = new SelectItem();
    item4.setLabel(m_gdsBundle.getString("PROCEDURE_OTHERS"));
    item4.setValue("-1");
    
    SelectItem item5 = new SelectItem();
    item5.setLabel(m_gdsBundle.getString("STATUS_ALL"));
    item5.setValue("-2");
    
    statusList.add(item1);
    statusList.add(item2);
    statusList.add(item3);
    statusList.add(item4);
    statusList.add(item5);
    
    return statusList;
  }
  
  /**
   * Clears any filter by rebuilding the full grouped list and setting the status back to "-2"
   * (all), then re-renders the table and the choice.
   */
  public void resetAction()
  {
    this.reset();
    filterStatus = "-2";
    procTypeTree = new ChildPropertyTreeModel(procedureTypeList, "procList");
    statusChoice.setValue(filterStatus);
    setStatusChoice(statusChoice);
    this.refreshItems(procTable,statusChoice);
  }
  
  /**
   * Adds each component as a partial target so ADF re-renders it in the current request. Null
   * entries, such as a binding the page never set, are skipped.
   */
  protected void refreshItems(UIComponent... components)
  {
      AdfFacesContext context = AdfFacesContext.getCurrentInstance();
      for (UIComponent comp : components)
      {
          if (comp != null)
          {
              context.addPartialTarget(comp);
          }
      }
  }
  
  public void setProcedureTreeTable(RichTreeTable procedureTreeTable)
  {
    this.procedureTreeTable = procedureTreeTable;
  }

  public RichTreeTable getProcedureTreeTable()
  {
    return procedureTreeTable;
  }
  
  
  public Integer getProvisioningSucceeded()
  {
    return provisioningSucceeded;
  }

  public Integer getProvisioningFailed()
  {
    return provisioningFailed;
  }

  public Integer getProvisioningOthers()
  {
    return provisioningOthers;
  }

  public Integer getShardCreationSucceeded()
  {
    return shardCreationSucceeded;
  }

  public Integer getShardCreationFailed()
  {
    return shardCreationFailed;
  }

  public Integer getShardCreationOthers()
  {
    return shardCreationOthers;
  }

  public Integer getInfrastructureCreationSucceeded()
  {
    return infrastructureCreationSucceeded;
  }

  public Integer getInfrastructureCreationFailed()
  {
    return infrastructureCreationFailed;
  }

  public Integer getInfrastructureCreationOthers()
  {
    return infrastructureCreationOthers;
  }
  
  public void setProcTypeTree(TreeModel procTypeTree)
  {
    this.procTypeTree = procTypeTree;
  }

  public TreeModel getProcTypeTree()
  {
    return procTypeTree;
  }
  
  /**
   * Set only by populateProcedureData; see procInAll.
   */
  public Integer getProcInAll()
  {
    return procInAll;
  }

  public void setProvisioningInProgress(Integer provisioningInProgress)
  {
    this.provisioningInProgress = provisioningInProgress;
  }

  public Integer getProvisioningInProgress()
  {
    return provisioningInProgress;
  }

  public void setInfrastructureCreationInProgress(Integer infrastructureCreationInProgress)
  {
    this.infrastructureCreationInProgress = infrastructureCreationInProgress;
  }

  public Integer getInfrastructureCreationInProgress()
  {
    return infrastructureCreationInProgress;
  }

  public void setShardCreationInprogress(Integer shardCreationInprogress)
  {
    this.shardCreationInprogress = shardCreationInprogress;
  }

  public Integer getShardCreationInprogress()
  {
    return shardCreationInprogress;
  }

  public void setConfigType(String configType)
  {
    this.configType = configType;
  }

  public String getConfigType()
  {
    return configType;
  }

  public void setDbType(String dbType)
  {
    this.dbType = dbType;
  }

  public String getDbType()
  {
    return dbType;
  }

  public List<GDSConfigDataBean> getConfigurationList()
  {
    return configurationList;
  }

  public Integer getDeployedPrimary()
  {
    return deployedPrimary;
  }

  public Integer getUndeployedPrimary()
  {
    return undeployedPrimary;
  }

  public Integer getDeployedStandby()
  {
    return deployedStandby;
  }

  public Integer getUndeployedStandby()
  {
    return undeployedStandby;
  }

  public Integer getUnDeployedMountedStandby()
  {
    return this.unDeployedMountedStandby;
  }

  public Integer getUndeployedStandbyOtherError()
  {
    return this.undeployedStandbyOtherError;
  }
  
  public Integer getDeployedMountedStandby()
  {
    return this.deployedMountedStandby;
  }

  public Integer getDeployedStandbyOtherError()
  {
    return this.deployedStandbyOtherError;
  }
  
  public Integer getUndeployedPrimaryError()
  {
    return this.undeployedPrimaryError;
  }

  public Integer getDeployedPrimaryError()
  {
    return this.deployedPrimaryError;
  }
  
  public void setPrimaryShards(Integer primaryShards)
  {
    this.nPrimaryShards = primaryShards;
  }

  /**
   * Counted from isPrimary() over all loaded shards. The setter's value lasts only until the next
   * load.
   */
  public Integer getPrimaryShards()
  {
    return nPrimaryShards;
  }
  
  public void setStandbyShards(Integer standbyShards)
  {
    this.nStandbyShards = standbyShards;
  }

  public Integer getStandbyShards()
  {
    return nStandbyShards;
  }

  public TreeModel getConfigTypeTree()
  {
    return configTypeTree;
  }

  public Integer getConfigTotal()
  {
    return configTotal;
  }

  public Integer getConfigManaged()
  {
    return configManaged;
  }

  public Integer getConfigConstruct()
  {
    return configConstruct;
  }
}
