package oracle.sysman.db.conf;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.rac.util.Target;
import oracle.sysman.db.rac.util.TargetUtilFactory;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.db.rsc.conf.DBConfigMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetMetadata;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emo.adm.osm.clusterasm.ClusterAsmUtil;
import oracle.sysman.emo.rac.discovery.DatabaseNAssociatedTarget;
import oracle.sysman.emo.rac.discovery.DiscoveredCompositeTarget;
import oracle.sysman.emo.rac.discovery.DiscoveredTargetList;
import oracle.sysman.emo.rac.discovery.NameValuePair;

import org.xml.sax.SAXException;

/**
 * Builds the database and PDB configuration lists from discovered targets and
 * matches discovered targets against user-supplied inputs.
 */
public class DBConfigListUI
{
  private static final Log4jLogger m_log = Log4jLogger.getLogger(DBConfigListUI.class.getName());

  private String m_emdURL = "";
  private String m_hostName = "";
  ArrayList<DBConfigUI> m_dbconfigList = new ArrayList<DBConfigUI>();
  ArrayList<DBConfigUI> m_cdbconfigList = new ArrayList<DBConfigUI>();
  private boolean m_pdbIncrementalAdd = false;
  ArrayList<TargetInstance> m_lisList = new ArrayList<TargetInstance>();
  private Vector<String> m_clusterHostNames = null;
  protected String m_clusterName = null;
  protected DictionaryData m_pdbDataTree = null;
  protected ArrayList m_racDBConfigList = new ArrayList();
  protected Vector m_badHosts = null;
  ArrayList<TargetInstance> m_osmList = new ArrayList<TargetInstance>();
  private DiscoveredCompositeTarget m_clusterAsmTarget = null;
  DatabaseNAssociatedTarget entities;
  DiscoveredTargetList discoveredTargetList;
  private ManageableEntity clusterME = null;
  private List<ManageableEntity> memberAsmME = new ArrayList<ManageableEntity>();
  private List<ManageableEntity> iosME = new ArrayList<ManageableEntity>();
  private List<ManageableEntity> proxyME = new ArrayList<ManageableEntity>();
  private boolean isClusterAsmInSameCRS = false;


  public boolean isPdbIncrementalAdd() 
  {
    return m_pdbIncrementalAdd;
  }

  public boolean getIsPdbIncrementalAdd() 
  {
    return m_pdbIncrementalAdd;
  }

  //for PDB listing page
  private void populatePDBTargetsListUI()
  {
    // With no CDBs, the tree is not built and the incremental-add flag stays false.
    if(m_cdbconfigList.size() <= 0) 
    {
      return;
    }
    // This flag is set only when there is at least one CDB to list.
    m_pdbIncrementalAdd = true;
    m_pdbDataTree = createRootNode(getBundle(DBConfigMsg.class.getName()).getString("PLUGGABLEDBS"), "expanded", true);
    m_pdbDataTree.put("selectionDisabled", Boolean.TRUE);
    m_pdbDataTree.put("expandAll", Boolean.FALSE);

    //add pdbs to tree
    DictionaryData dbNode = null;
    DictionaryData pdbNode = null;
    // The row index starts at 2. It moves one extra step after each database, so every database
    // node also uses up one index. For example, a CDB with 2 PDBs followed by a CDB with 1 PDB
    // gives p2, p3, then p5.
    int rowIndx = 2;
    for(DBConfigUI dbconfigui : m_cdbconfigList)
    {
      String nodeName = dbconfigui.getTargetName() + " (" +
                        TargetMetricUtil.getLocalizedTargetTypeLabel(dbconfigui.getTargetType()) + ")";
      // The dbNode passed in is only reassigned inside createNodeToParent, so each database gets a
      // new node under the root.
      dbNode = createNodeToParent(m_pdbDataTree, dbNode, nodeName, "", "collapsed");
      dbNode.put("selectionDisabled", Boolean.TRUE);
      List<PDBConfigUI> pdbConfigUiList = dbconfigui.getPdbConfigUIList();
      for(PDBConfigUI pdbUi : pdbConfigUiList)
      {
        String pdbTgtName = pdbUi.getTargetName();
        pdbNode = createNodeToParent(dbNode, pdbNode, pdbTgtName, pdbUi.getTargetType(), null);
        pdbNode.put("name", pdbUi.getProperty("Name"));
        pdbNode.put("serviceName", pdbUi.getProperty("ServiceName"));
        pdbNode.put("configIcon", pdbUi.getConfigIcon());
        // The 'p'+index key must match the ROW_IDX set just below, so the add button is tied to
        // the right row.
        pdbNode.put("configDest", "javascript:iconButtonFunc( 'add', 'p"+rowIndx+"' )");
        pdbNode.put("ROW_IDX",new Integer( rowIndx ));
        pdbNode.put("selected", Boolean.TRUE );
        rowIndx++;
      }
      rowIndx++;
    }
  }

  void preparePDBTargetsResultsUI()
  {
    generateCDBConfigUIList();
    populatePDBTargetsListUI();
  }
  
  /**
   * Fills m_cdbconfigList from targets that already exist: single-instance databases first, then
   * RAC databases. Any exception stops the build and leaves the list partly filled, with the error
   * only logged.
   */
  void generateCDBConfigUIList()
  {
    List<DiscoveredCompositeTarget> sidbList;
    List<DiscoveredCompositeTarget> racdbList;
    ArrayList<String> typeList = new ArrayList<String>();
    typeList.add("oracle_database");
    sidbList = discoveredTargetList.getExistingTargetsByTypes(typeList);
    typeList = new ArrayList<String>();
    typeList.add("rac_database");
    racdbList = discoveredTargetList.getExistingTargetsByTypes(typeList);

    try
    {
      if(sidbList != null && sidbList.size() > 0)
      {
        Vector      propVectordb  = null;
        ArrayList   monLevels     = null;
        
        // If the metadata fetch fails, the properties and monitoring levels stay null and
        // DBConfigUI is still built with them.
        try 
        {
          TargetMetadata mdata = Utils.getTargetMetadata("oracle_database", m_emdURL);
          propVectordb  = mdata.getInstanceProperties();

          monLevels = DBConfigObject.initMonLevels(m_emdURL, "oracle_database");
        } 
        catch (Exception e) 
        {
          m_log.error("Error during metadata fetch", e);
        }

        for(DiscoveredCompositeTarget dbTgt  : sidbList )
        {
          TargetInstance tgt = dbTgt.getMainTarget();
          DBConfigUI dbconfigui = null; 

          dbconfigui = new DBConfigUI(m_emdURL, tgt, propVectordb, monLevels);
          dbconfigui.setPDBSaveMode(true);
          addPDBsToConfigUI(dbconfigui, dbTgt);
          m_cdbconfigList.add(dbconfigui);
        }
      }
      if(racdbList != null && racdbList.size() > 0)
      {
        // The repository connection is used only to resolve existing RAC instances, and it is
        // always closed afterwards.
        Connection          conn      = Utils.getReposConnection();

        try {
          handleExistingRacInstances(conn, racdbList);
        } finally {
          JDBCUtil.close(conn);
        }

        for(DiscoveredCompositeTarget dbTgt  : racdbList )
        {
          dbTgt.getMainTarget();
          DBConfigUI dbconfigui = null; 
          Vector<RACInstConfigUI> racInstUIList = new Vector<RACInstConfigUI>();
          List<String> emdUrls = getEmdUrlList();
          // This needs m_clusterHostNames to be set. A null value makes the Vector copy
          // constructor throw, and the outer catch ends the whole RAC pass.
          Vector hsts    = new Vector(m_clusterHostNames);
          Vector childTargetEmdUrls = new Vector();

          List<TargetInstance> childTargets = dbTgt.getExistingChildTargets();
          if (childTargets != null)
          {
            for (int ii = 0; ii < childTargets.size(); ii++)
            {
              TargetInstance inst = childTargets.get(ii);
              String childEmdUrl = inst.getEmdUrl();
              childTargetEmdUrls.addElement(childEmdUrl);
              RACInstConfigUI instUI = new RACInstConfigUI(hsts, emdUrls, inst, childEmdUrl);
              racInstUIList.addElement(instUI);
            }
          }
          // The first agent URL in the list is used as the RAC database's own URL, so emdUrls must
          // not be empty.
          dbconfigui = new RACDBConfigUI(hsts, emdUrls, m_clusterName, dbTgt, (String)emdUrls.listIterator().next(), childTargetEmdUrls);
          ((RACDBConfigUI)dbconfigui).getRacInstUIList().addAll(racInstUIList);

          // Each instance's config object is also registered with the RAC config object, so the
          // two stay in step with the UI list.
          for (final RACInstConfigUI instUI : racInstUIList)
          {
            ((RACDBConfigObject)dbconfigui.getDBConfigObject()).addRacInstance(instUI.getDBConfigObject());
          }

          dbconfigui.setPDBSaveMode(true);
          addPDBsToConfigUI(dbconfigui, dbTgt);
          m_cdbconfigList.add(dbconfigui);
        }
      }
    }
    catch( Exception e )
    {
       m_log.error("Exception: error while getting target info", e);    
    }    
  }

  /**
   * The childNode argument is only replaced. The caller gets the new node through the return
   * value.
   */
  private DictionaryData createNodeToParent(DictionaryData parentNode, DictionaryData childNode, String tgtName, String tgtType, String expandString)
  {
      childNode = createNode(tgtName, tgtName, expandString, false, false, false, tgtType, "", null);
      addChildToParent(parentNode, childNode);
      return childNode;
  }
    
  private List<DiscoveredCompositeTarget> getCDBTargetsList(List<DiscoveredCompositeTarget> targetsList)
  {
    List<DiscoveredCompositeTarget> cdbList = new ArrayList<DiscoveredCompositeTarget>();
    if (targetsList != null)
    {
      for(DiscoveredCompositeTarget tgt: targetsList)
      {
        if (isCDBTarget(tgt) ) 
        { 
          cdbList.add(tgt);
        }
      }
    }
    return cdbList;
  }
  
  /**
   * Turns discovered targets into config UIs that match the user inputs, and records each target
   * as an entity. It returns true if at least one RAC or single-instance database matched, or was
   * accepted because no DBName was given. Only then are associations built.
   */
  public boolean prepareTargetsResults(Connection conn, HashMap<String, String> inputsParams)
  {
    // identify target instances are exists on the selected host or not
    boolean matchFound = false;
    // With nothing discovered, no entities are created and entities keeps its previous value.
    if (discoveredTargetList == null || discoveredTargetList.size() == 0)
    {
      return matchFound;
    }
    final DBConfigObject.Action action = DBConfigObject.Action.ADD;
    List<String> emdUrls = getEmdUrlList();
    Vector hsts = null;
    
    entities = new DatabaseNAssociatedTarget();
    
    if (isClusterWideDiscovery()) 
    {
      hsts = new Vector(m_clusterHostNames);
    } 
    else 
    {
      hsts = new Vector();
      hsts.addElement(m_hostName);
    }
    
    // The discovered targets might exist on unavailable hosts, need to remove corresponding hosts and emdUrls
    removeEmdUrlsNHosts(emdUrls, hsts, m_badHosts);
    
    String targetType = inputsParams.get("TargetType");
    String dupTgtSuffix = inputsParams.get("DuplicateTargetSuffix");
      
    if (isClusterWideDiscovery() && ((targetType != null) &&
         targetType.contains("rac_database"))) 
    {
      // Add rac targets list with matching criteria as indicated in DB
      List<DiscoveredCompositeTarget> racDBList = discoveredTargetList.getDiscoveredTargetsByTypes(Arrays.asList("rac_database"));

      for (final DiscoveredCompositeTarget racdb : racDBList)
      {
        TargetInstance racTgt = racdb.getMainTarget();

        // The RAC target name is adjusted with the duplicate suffix when needed, before the
        // instances and associations are resolved.
        incrementRACTgtNameIfDiffCrs(conn, racdb, dupTgtSuffix);
        
        // The discovered RAC DB need to be updated with its child instues target if it exists
        retrieveExistingRacInstances(conn, racdb);
        handleAssocTargetInstance(racdb);
        
        boolean didMatch = false;
        // check if multiple credentials are provided
        if(inputsParams.get("MultiDBCredsProvided") == null && inputsParams.get("MultiDBCredsProvided") != "true")
          didMatch = matchDBTargetNUpdateInfo(racTgt, inputsParams);
        else
          didMatch = matchDBTargetMultipleNamesNUpdateInfo(racTgt, inputsParams);

        // if DBName has not provided, simply proceed.
        if(inputsParams.get("isDBNameProvided") == null || "false".equals(inputsParams.get("isDBNameProvided")))
          didMatch = true;

        if (didMatch)
        {
          ArrayList<String> childTargetEmdUrls = new ArrayList<String>();
          List<TargetInstance> childTargets = racdb.getDiscoveredChildTargets();
          if (childTargets != null)
          {
            for (TargetInstance targetInstance : childTargets)
            {
              childTargetEmdUrls.add(getTargetEmdUrl(targetInstance));
            }
          }
          DBConfigUI dbconfigui = null; 
              
          try 
          {
            // The same emdUrls.next() rule applies here. If the list is empty after bad hosts are
            // removed, the constructor call throws. The error is logged, yet matchFound is still
            // set.
            dbconfigui = new RACDBConfigUI(hsts, emdUrls, m_clusterName, racdb, (String)emdUrls.listIterator().next(), childTargetEmdUrls);
            addPDBsToConfigUiNSetCDBFlag(dbconfigui, racdb);
            m_racDBConfigList.add(dbconfigui);
            dbconfigui.setAction(action);
            // A default system name is generated only for a new RAC database, or one with no
            // existing instances.
            if (!racdb.isExistedInRepSet() || (racdb.getExistingChildTargets()== null) || (racdb.getExistingChildTargets().isEmpty()) )
            {
              dbconfigui.getDBConfigObject().generateDefaultSystemName();
            }

            Target racEntity = TargetUtilFactory.instance().getTarget(dbconfigui.getTargetInst());
            entities.addME(racEntity);
            
            Target instEntity;
            for(DBConfigUI ui: (Vector<DBConfigUI>)((RACDBConfigUI)dbconfigui).getRacInstUIList())
            {
              instEntity = TargetUtilFactory.instance().getTarget(ui.getTargetInst());
              entities.addME(instEntity);
              entities.addChildToME(racEntity, instEntity);
            }
            
          } 
          catch (Exception e) 
          {
            m_log.error(e.getMessage(), e);
          }
          matchFound = true;
        }
      }
    }

    // ASM instances get credentials and are collected only if an ASM password was supplied.
    boolean isASMMonCredAvail = Utils.isValidStringValue(inputsParams.get("ASMpassword"));
    
    // database, listener and ASM instance target types
    List<DiscoveredCompositeTarget> dbLsnList = discoveredTargetList.getDiscoveredTargetsByTypes(Arrays.asList("oracle_database",
                                                                                                                 "oracle_listener",
                                                                                                                 "osm_instance"));

    Vector propVectorLis  = null;

    Vector propVectordb     = null;
    ArrayList monLevels     = null;

    try {
      TargetMetadata mdata = Utils.getTargetMetadata("oracle_database", m_emdURL);
      propVectordb  = mdata.getInstanceProperties();
    }
    catch (Exception e) 
    {
      m_log.error("Error during metadata fetch", e);
    }
    
    Vector clusterAsmTypeList = new Vector();
    clusterAsmTypeList.addElement("osm_cluster");
    List<DiscoveredCompositeTarget> clusterAsmList = discoveredTargetList.getDiscoveredTargetsByTypes(clusterAsmTypeList);

    for (int i = 0; i < dbLsnList.size(); ++i)
    {
      DiscoveredCompositeTarget discoveredTgt = dbLsnList.get(i);
      TargetInstance tgt = discoveredTgt.getMainTarget();
      
      String type = tgt.getType();
      if ("oracle_database".equals(type)  && ((targetType != null) &&
             targetType.contains("oracle_database"))) 
      {
        boolean didMatch = false;
        // check if multiple credentials are provided
        if(inputsParams.get("MultiDBCredsProvided") == null && inputsParams.get("MultiDBCredsProvided") != "true")
          didMatch = matchDBTargetNUpdateInfo(tgt, inputsParams);
        else
          didMatch = matchDBTargetMultipleNamesNUpdateInfo(tgt, inputsParams);
        
        // if DBName has not provided, simply proceed.
        if(inputsParams.get("isDBNameProvided") == null || "false".equals(inputsParams.get("isDBNameProvided")))
          didMatch = true; 
                
        if (didMatch) // if target instance found on that db home
        {
          // The name is made unique before the config UI reads the target.
          setUniqueTargetName(discoveredTgt.getMainTarget(),
              discoveredTgt.getTargetName(),
              discoveredTgt.getTargetType(), dupTgtSuffix);

          DBConfigUI dbconfigui = null;
          try 
          {
            try {
              // Monitoring levels are fetched again for each matched database. If the fetch fails,
              // the value from the previous iteration is kept.
              monLevels = DBConfigObject.initMonLevels(m_emdURL, "oracle_database");
            } 
            catch (Exception e) 
            {
              m_log.error("Error during initMonLevels", e);
            }
            dbconfigui = new DBConfigUI(getTargetEmdUrl(tgt), tgt, propVectordb, monLevels);
        
            addPDBsToConfigUiNSetCDBFlag(dbconfigui, discoveredTgt);
            dbconfigui.setAction(action);
        
            dbconfigui.getDBConfigObject().generateDefaultSystemName();
            m_dbconfigList.add(dbconfigui);
          } 
          catch (Exception e) 
          {
            m_log.error("Exception: error while getting target info", e); 
          }
          matchFound = true;
        }
      }
      else if ("oracle_listener".equals(type)  )
      {
        m_lisList.add(tgt);
      }
      else if ("osm_instance".equals(type) && isASMMonCredAvail)
      {
        try 
        {
          TargetProperties props = tgt.getProperties(); 
          if(Utils.isValidStringValue(inputsParams.get("ASMUserName"))) {
            props.setValue("UserName", inputsParams.get("ASMUserName"));
          }
          props.setValue("password", inputsParams.get("ASMpassword"));
          if(Utils.isValidStringValue(inputsParams.get("ASMRole"))) {
            props.setValue("Role", inputsParams.get("ASMRole"));
          } else {
            // A single ASM instance defaults to the NORMAL role. The cluster ASM below defaults to
            // SYSDBA instead.
            props.setValue("Role", "NORMAL");
          }
        }
        catch(SAXException se)
        {
          m_log.error("Error occured during property set", se);
        }
        
        // Keep the ASM instance unless a cluster ASM with member instances was discovered
        if(clusterAsmList.isEmpty()  || !clusterAsmList.get(0).hasChildTargets()) {
          m_osmList.add(tgt);
        }
      }
      
      // Every database, listener and ASM instance is added as an entity, even ones that did not
      // match or were skipped.
      try 
      {
        Target instEntity = TargetUtilFactory.instance().getTarget(tgt);
        entities.addME(instEntity);
      } 
      catch (Exception e) 
      {
        m_log.error("Error during entity add to container object", e);
      }
    }
    
    Vector ioserverTypeList = new Vector();
    ioserverTypeList.addElement("osm_ioserver");
    
    Vector asmproxyTypeList = new Vector();
    asmproxyTypeList.addElement("osm_proxy");
    
    List<DiscoveredCompositeTarget> ioserverList = discoveredTargetList.getDiscoveredTargetsByTypes(ioserverTypeList);
    List<DiscoveredCompositeTarget> asmproxyList = discoveredTargetList.getDiscoveredTargetsByTypes(asmproxyTypeList);
    
    // Cluster ASM handling needs cluster-wide discovery, a discovered osm_cluster and an ASM
    // password.
    if(isClusterWideDiscovery() && !clusterAsmList.isEmpty() && isASMMonCredAvail)
    {
      try
      {
        m_clusterAsmTarget = clusterAsmList.get(0);
        if (m_clusterAsmTarget.hasChildTargets())
        {
          new ArrayList<String>();
          memberAsmME = new ArrayList<ManageableEntity>();
          TargetInstance clusterAsmTarget =  m_clusterAsmTarget.getMainTarget();
          try 
          {
            TargetProperties props = clusterAsmTarget.getProperties();  
            if(Utils.isValidStringValue(inputsParams.get("ASMUserName"))) {
              props.setValue("UserName", inputsParams.get("ASMUserName"));
            }
            // The credentials are placed on the properties first, so the monitoring credential
            // below can be built from them. They are then removed from the entity's property list.
            props.setValue("password", inputsParams.get("ASMpassword"));      
            if(Utils.isValidStringValue(inputsParams.get("ASMRole"))) {
              props.setValue("Role", inputsParams.get("ASMRole"));
            } else {
              props.setValue("Role", "SYSDBA");
            }
          }
          catch(SAXException se)
          {
            m_log.error("Error occured during property set", se);
          }
                        
          // Identify cluster ASM target as single target or not
          try {
            isClusterAsmInSameCRS = ClusterAsmUtil.identifyAndSetClusterASMTarget((EMConnection) conn, m_clusterAsmTarget.getMainTarget());            
          } catch (SQLException e) {
            m_log.error("SQLException occured ClusterAsmUtil.validateIfClusterAsmExistForSameCRS method", e);
          } 
          
          Target tgt = TargetUtilFactory.instance().getTarget(clusterAsmTarget);
          clusterME = tgt.asManageableEntity();
          NameValuePair<String, EMCredential> nvCreds = TargetUtilFactory.instance().getMonitoringCredNameNCredentialObject(tgt);
          HashMap<String, EMCredential> monCreds = new HashMap<String, EMCredential>();
          monCreds.put(nvCreds.getName(), nvCreds.getValue());
          clusterME.setMonitoringCredentials(monCreds);
          
          List<TargetInstance> asmInstances = m_clusterAsmTarget.getChildTargets();
          for (TargetInstance childTgt : asmInstances)
          {
            // Members with no agent URL are skipped.
            if(getTargetEmdUrl(childTgt)==null) continue;
            ManageableEntity me = TargetUtilFactory.instance().getTarget(childTgt).asManageableEntity();
            memberAsmME.add(me);
          }
          
          // Add the member ASM Oracle home to the osm_cluster properties and drop the credential properties.
          if (memberAsmME != null && !memberAsmME.isEmpty()) 
          {
            List<TargetProperty> clusterAsmProperties = new ArrayList<TargetProperty>(Arrays.asList(clusterME.getProperties()));
            // The Oracle home is taken only from the first member ASM instance.
            TargetProperty[] memberAsmProperty = memberAsmME.get(0).getProperties();
            
            for (int i = 0; i < memberAsmProperty.length; i++) 
            {
              if (ClusterAsmUtil.ORACLE_HOME_PROPERTY_NAME.equals(memberAsmProperty[i].getName()) && memberAsmProperty[i].getValue() != null) 
              {
                 clusterAsmProperties.add(new TargetProperty(ClusterAsmUtil.ORACLE_HOME_PROPERTY_NAME, memberAsmProperty[i].getValue()));
              }                
            }
            
            List<TargetProperty> clusterAsmPropertiesNew = new ArrayList<TargetProperty>();
            for (TargetProperty prop : clusterAsmProperties)                
            {
               String propName = prop.getName();
               // The credential properties are dropped here because they were already moved into
               // the monitoring credentials above.
               if ("UserName".equals(propName) || "password".equals(propName) ||  "Role".equals(propName)) 
               {
                 continue;
               }
               clusterAsmPropertiesNew.add(prop);
            }              
              
            TargetProperty[] propertiesArray = new TargetProperty[clusterAsmPropertiesNew.size()]; 
            clusterME.setProperties(clusterAsmPropertiesNew.toArray(propertiesArray));
          }

          
          if(ioserverList != null && ioserverList.size() > 0)
          {
            for (int i = 0; i < ioserverList.size(); i++)
            {
              DiscoveredCompositeTarget discoveredTarget = (DiscoveredCompositeTarget)ioserverList.get(i);
              TargetInstance iosTgt = discoveredTarget.getMainTarget();
              ManageableEntity me = TargetUtilFactory.instance().getTarget(iosTgt).asManageableEntity();
              iosME.add(me);
            }
          }
          
          if(asmproxyList != null && asmproxyList.size() > 0)
          {
            for (int i = 0; i < asmproxyList.size(); i++)
            {
              DiscoveredCompositeTarget discoveredTarget = (DiscoveredCompositeTarget)asmproxyList.get(i);
              TargetInstance apxTgt = discoveredTarget.getMainTarget();
              ManageableEntity me = TargetUtilFactory.instance().getTarget(apxTgt).asManageableEntity();
              proxyME.add(me);
            }
          }
          
        }
        else 
        {
          // Without member instances, the cluster ASM target is not kept.
          m_clusterAsmTarget = null;
        }
      }
      catch(Exception e)
      {
        m_log.error(e.getMessage(), e);
      } 
    }

    // Build the associations between the collected entities
    if (matchFound)
    {
      entities.populateAssociations();
    }

    return matchFound;
  }
  
  /**
   * Tries each database name and credential set from "MultiDBCreds" in order and returns true at
   * the first one that matches dbInst. On return, the info map is left holding that entry's
   * values.
   */
  private boolean matchDBTargetMultipleNamesNUpdateInfo(TargetInstance dbInst, HashMap<String, String> info)
  {
    boolean retVal = false;
  
    String multipleDBCreds = info.get("MultiDBCreds");
    // This throws NullPointerException if "MultiDBCreds" is absent. The caller takes this path
    // whenever "MultiDBCredsProvided" is non-null.
    List<String> multipleDBCredsList = Arrays.asList(multipleDBCreds.split(";"));
    for (String dbCreds : multipleDBCredsList)
    {
      // Each ';'-separated entry must have the form "dbName:user,password,role". An entry without
      // ':' or with fewer than three comma parts throws ArrayIndexOutOfBoundsException, and
      // nothing here catches it. For example, "orcl:sys,pw,SYSDBA;test:sys,pw2,SYSDBA" gives two
      // entries.
      String[] dbNameAndCreds = dbCreds.split(":");
      // These puts overwrite DBName, UserName, password and Role in the caller's map. After the
      // loop, the map holds the last entry tried: the matching one, or the final one if none
      // matched.
      info.put("DBName", dbNameAndCreds[0]);
      String[] targCreds = dbNameAndCreds[1].split(",");
      info.put("UserName", targCreds[0]);
      info.put("password", targCreds[1]);
      info.put("Role", targCreds[2]);
      // If any one of the db info match, then stop going through the list
      retVal = matchDBTargetNUpdateInfo(dbInst, info);
      if (retVal == true)
      {
        break;
      }
    }
  
    return retVal;
  }

}
