package oracle.sysman.db.system.model.beans;

import java.util.LinkedList;
import java.util.List;

import oracle.sysman.db.system.TargetTypes;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.target.AssocInstance;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.target.properties.TargetPropertiesBean;

/**
 *  CreateDbSysModel stores target data that is needed to pass from 
 *  create dialog to subsequent pages.
 */
public class CreateDbSysModel extends EMObject
{
  private String m_description;  
  private String m_timeZoneRegion;
  //this field is for primary DB information like instances
  private DbTarget m_primaryDB;
  //this field is to store all standby DBs information
  private List<DbTarget> m_standByDBs = null;

  /**
   * Public and mutable through its static setter, so a change affects every instance.
   */
  public static String REGISTERED_BEAN_NAME = "pageModel_createDbSys";

  //original added standBys for ops (upload, download)
  private List<DbTarget> m_selectedStdBysForOp = null;
  
  //selected storage target for upload and download
  private ASMStorageTarget m_selectedStrTgtForOp = null;

  /* the tree data based on of the instances in addition to the storage in 
     dbsystem dialog and associations*/
  private List<DbSystemTree> m_dbSysTree;  

  /**
   * Original selected target from tree  for ops (Upload/download properties)
   */ 
  private DbSystemTree m_selTargetTreeNodeForOp = null;

  private List<AssocInstance> m_origDbSysAssocs = null;
  
  /** dbsys instance changed properties bean */
  private TargetPropertiesBean tgtPropsBean = null;

  
  /** Create logger for the class */
  private static final Log4jLogger m_log = 
    Log4jLogger.getLogger(CreateDbSysModel.class);


  /**
   CreateDbSysModel constructor 
   */
  public CreateDbSysModel()
  {
    //constructor is one entrance for dbsys page, so initlize it here.
    super.setTargetType( TargetTypes.DATABASE_SYSTEM_TARGET_TYPE );
    
    // A fresh properties bean per model, so edits start empty.
    tgtPropsBean = new TargetPropertiesBean();

    // Always true here because fields start null; this guarantees a primary database and empty
    // standby and tree lists from the start.
    if (m_primaryDB == null) {
      m_primaryDB = new DbTarget(new TargetSelectorTarget());
      m_standByDBs = new LinkedList<DbTarget>();
      m_dbSysTree = new LinkedList<DbSystemTree>();
    }
  }


  public void setDescription(String m_description)
  {
    this.m_description = m_description;
  }

  public String getDescription()
  {
    return m_description;
  }

  public void setTimeZoneRegion(String m_timeZoneRegion)
  {
    this.m_timeZoneRegion = m_timeZoneRegion;
  }

  public String getTimeZoneRegion()
  {
    return m_timeZoneRegion;
  }

  public void setStandByDBs(List<DbTarget> m_standByDBs)
  {
    this.m_standByDBs = m_standByDBs;
  }

  public List<DbTarget> getStandByDBs()
  {
    return m_standByDBs;
  }
  
  /**
   * Primary first, then standbys in list order; returns a new list, so changing it leaves the
   * model unchanged.
   */
  public List<DbTarget> getAllDBs()
  {
    List<DbTarget> list = new LinkedList();
    
    if (m_primaryDB != null) {
      list.add(m_primaryDB);
    }
    
    if (m_standByDBs != null && m_standByDBs.size() > 0){
      list.addAll(m_standByDBs);
    }
    
    return list;
  }
  
  /** return list of storage target */
  public List<ASMStorageTarget> getAllStorage()
  {
    // Built in the same order as getAllDBs, one storage per database.
    List<ASMStorageTarget> list = new LinkedList();
    
    list = populateStorage(m_primaryDB, list);
    
    if (m_standByDBs != null && m_standByDBs.size() > 0){
      for(DbTarget stdBy: m_standByDBs){
        list = populateStorage(stdBy, list);        
      }
    }
    
    return list;
  }
  
  
  /**
   * Overwrites the storage's db fields with the current database values on every call and returns
   * the same list it was given. A database whose getDbStorage returns null causes a
   * NullPointerException here.
   */
  private List<ASMStorageTarget> populateStorage(DbTarget db, 
                                                 List<ASMStorageTarget> strList)
  {
    //populate derived field from db for ASMStorageTarget
    if (db != null){
      ASMStorageTarget str = db.getDbStorage();
      
      str.setDbName(db.getTarget().getTargetName());
      str.setDbType(db.getTarget().getTargetType());
      str.setDisplayDbName( db.getTarget().getDisplayName());
      str.setDbHostName(db.getTarget().getHostName());
      
      //try to add storage
      strList.add(str);        
    }
    
    return strList;
  }

  public void setPrimaryDB(DbTarget m_primaryDB)
  {
    this.m_primaryDB = m_primaryDB;
  }

  public DbTarget getPrimaryDB()
  {
    return m_primaryDB;
  }

  public static void setREGISTERED_BEAN_NAME(String REGISTERED_BEAN_NAME)
  {
    CreateDbSysModel.REGISTERED_BEAN_NAME = REGISTERED_BEAN_NAME;
  }

  public static String getREGISTERED_BEAN_NAME()
  {
    return REGISTERED_BEAN_NAME;
  }


  public void setDbSysTree(List<DbSystemTree> m_dbSysTree) {
    this.m_dbSysTree = m_dbSysTree;
  }

  public List<DbSystemTree> getDbSysTree() {
    return m_dbSysTree;
  }

  public void setSelTargetTreeNodeForOp(DbSystemTree m_selTargetTreeNodeForOp) {
    this.m_selTargetTreeNodeForOp = m_selTargetTreeNodeForOp;
  }

  public DbSystemTree getSelTargetTreeNodeForOp() {
    return m_selTargetTreeNodeForOp;
  }

  public void setOrigDbSysAssocs(List<AssocInstance> m_origDbSysAssocs) {
    this.m_origDbSysAssocs = m_origDbSysAssocs;
  }

  public List<AssocInstance> getOrigDbSysAssocs() {
    return m_origDbSysAssocs;
  }

  public void setSelectedStrTgtForOp(ASMStorageTarget m_selectedStrTgtForOp) {
    this.m_selectedStrTgtForOp = m_selectedStrTgtForOp;
  }

  public ASMStorageTarget getSelectedStrTgtForOp() {
    return m_selectedStrTgtForOp;
  }

  public void setSelectedStdBysForOp(List<DbTarget> m_selectedStdBysForOp) {
    this.m_selectedStdBysForOp = m_selectedStdBysForOp;
  }

  public List<DbTarget> getSelectedStdBysForOp() {
    return m_selectedStdBysForOp;
  }

  public void setTgtPropsBean(TargetPropertiesBean tgtPropsBean) {
    this.tgtPropsBean = tgtPropsBean;
  }

  public TargetPropertiesBean getTgtPropsBean() {
    return tgtPropsBean;
  }
}
