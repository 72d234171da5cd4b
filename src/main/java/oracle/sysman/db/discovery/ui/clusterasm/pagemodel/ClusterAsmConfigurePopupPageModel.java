/*
 * Backs a popup that configures one cluster ASM target and its member instances. init() takes the
 * entity map given through setCasmTargetEntities, picks the first selected entry under the
 * "osm_cluster" key, and builds a working ClusterASMTargetEntity from a clone of that entry's
 * target instance. It then looks up that entry's members by the entry's toString(), clones each
 * member, and sorts the members into ASM instance, proxy and IO server lists, with separate UI
 * copies that feed the three tables. After that, init() reads the current selection from whichever
 * tables are bound, resolves host names and agent URLs for the cluster, and builds the
 * monitoring-credential and static property maps. The entity map and table bindings must be set
 * before init() runs, because init() reads them only once.
 */
package oracle.sysman.db.discovery.ui.clusterasm.pagemodel;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.sysman.db.discovery.target.ASMTargetEntity;
import oracle.sysman.db.discovery.target.ClusterASMTargetEntity;
import oracle.sysman.db.discovery.target.ITargetEntity;
import oracle.sysman.db.discovery.target.TargetEntityProperty;
import oracle.sysman.db.discovery.ui.util.row.ClusterAsmInstanceTableUIRow;
import oracle.sysman.db.discovery.ui.util.row.PropTableUIRow;
import oracle.sysman.db.discovery.util.DiscoverySQLUtil;
import oracle.sysman.db.discovery.util.asm.ASMUtil;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

import org.apache.myfaces.trinidad.model.RowKeySet;

public class ClusterAsmConfigurePopupPageModel
{
    /**
     * Table binding with its own accessors; nothing in this class reads it apart from
     * getInstanceTable().
     */
    private RichTable instanceTable;

    private static final Log4jLogger m_log = Log4jLogger.  getLogger(ClusterAsmConfigurePopupPageModel.class);

    private String  m_targetName;
    
    /**
     * Filled by initProperties(): OracleHome first, then each static property of the target type,
     * valued from the working cluster target.
     */
    private LinkedHashMap<String, TargetEntityProperty> m_clusterAsmStaticPropertiesMap;
    /**
     * Monitoring credentials keyed "UserName", "password" and "Role", in that insertion order.
     */
    private LinkedHashMap<String, TargetEntityProperty> m_clusterAsmMntrCredsMap;
    /**
     * Union of the two maps above, credentials first, so getProperties() shows them at the top.
     */
    private LinkedHashMap<String, TargetEntityProperty> m_clusterAsmAllPropertiesMap;

    /**
     * The plain lists are built in init() from the cluster's members, one list for each target
     * type; the Ui lists are separate ArrayLists that start with the same entities and are what
     * the table row getters and the selection readers use.
     */
    private List<ASMTargetEntity> m_clusterAsmInstances;
    private List<ASMTargetEntity> m_clusterAsmProxyInstances;
    /**
     * Holds the entities whose type is "osm_ioserver", rebuilt by each successful init().
     */
    private List<ASMTargetEntity> m_clusterAsmIOServerInstances;
    private List<ASMTargetEntity> m_clusterAsmUiInstances;
    private List<ASMTargetEntity> m_clusterAsmUiProxyInstances;
    private List<ASMTargetEntity> m_clusterAsmUiIOServerInstances;
    
    /**
     * Replaces the IO server list; it affects getMembers() only if init() runs again.
     */
    public void setClusterAsmIOServerInstances(List<ASMTargetEntity> clusterAsmIOServerInstances) {
      m_clusterAsmIOServerInstances=clusterAsmIOServerInstances;
    }

    public List<ASMTargetEntity> getClusterAsmIOServerInstances() {
      return m_clusterAsmIOServerInstances;
    }

    /**
     * Replaces the list that getClusterAsmIOSInstancesList() wraps and that
     * setSelectedAsmIOServerInstance() checks row keys against.
     */
    public void setClusterAsmUiIOServerInstances(List<ASMTargetEntity> clusterAsmUiIOSInstances) {
      m_clusterAsmUiIOServerInstances=clusterAsmUiIOSInstances;
    }

    public List<ASMTargetEntity> getClusterAsmUiIOServerInstances() {
      return m_clusterAsmUiIOServerInstances;
    }

    /**
     * These three flags start true and change only through their setters; nothing in this class
     * reads them.
     */
    private boolean isInvalidClusterAsmInstanceTableRowSelected= true;
    private boolean isInvalidClusterAsmProxyInstanceTableRowSelected= true;
    private boolean isInvalidClusterAsmIOSInstanceTableRowSelected = true;
    /**
     * Set from table selections during init(); each keeps its old value when its table is unbound
     * or has no selected-key set.
     */
    private ASMTargetEntity m_selectedClusterAsmInstance;
    private ASMTargetEntity m_selectedClusterAsmProxyInstance;
    private ASMTargetEntity m_selectedClusterAsmIOServerInstance;
    private List<String> hostNames;
    
    public void setIsInvalidClusterAsmIOSInstanceTableRowSelected(boolean flag) {
        this.isInvalidClusterAsmIOSInstanceTableRowSelected = flag;
    }
    
    public boolean getIsInvalidClusterAsmIOSInstanceTableRowSelected() {
        return isInvalidClusterAsmIOSInstanceTableRowSelected;
    }
    /**
     * Host name to agent URL, as returned by ASMUtil.getEmdURLs for the cluster; its keys become
     * hostNames.
     */
    private Map<String, String>  emdURLs = null;
    
    /**
     * Reverse of emdURLs (URL to host name). It is never cleared, so repeated initHostNames()
     * calls add to it, and when two hosts share a URL the host iterated last wins.
     */
    private Map<String, String> m_hostEmdURLs = new HashMap<String,String> ();
    /**
     * Working copy built on a clone of the selected entity's target instance; member clones are
     * added to it as children.
     */
    private ClusterASMTargetEntity m_selectedClusterAsm;
    /**
     * The selected entity itself from the "osm_cluster" list; its toString() is the key for the
     * member list, and initProperties() reads OracleHome from it.
     */
    private ASMTargetEntity m_origClusterAsm;
    
    private boolean m_isInitialized;
    
    /**
     * Keyed by "osm_cluster" for the candidate cluster targets, and by each cluster entity's
     * toString() for that cluster's members.
     */
    private Map<String, List<ASMTargetEntity>> m_casmTargetEntities = null;

    /**
     * Filled in type order (instances, proxies, IO servers) so that initProperties() can fall back
     * to the first member's OracleHome.
     */
    private List<ASMTargetEntity> m_members = null;
    
    private boolean existingTarget = false;

    private RichPopup clusterAsmConfigurePopup;
    
    /**
     * Does nothing unless an entity map has been set and its "osm_cluster" list is non-null with a
     * non-null first element; when these checks fail, every list, map and field keeps its previous
     * value.
     */
    public void init()
    {
        final ResourceBundle resourceBundle =
            ResourceBundle.getBundle ("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg",
                                      NLSUtil.getClientLocale());
        List<ASMTargetEntity> origCasmTarget = null;
        if(m_casmTargetEntities!=null){ 
           origCasmTarget=m_casmTargetEntities.get("osm_cluster"); 

        if(origCasmTarget!=null && origCasmTarget.get(0) != null) {
        try {
            m_clusterAsmInstances = new ArrayList<ASMTargetEntity>();
            m_clusterAsmProxyInstances = new ArrayList<ASMTargetEntity>();
            m_clusterAsmIOServerInstances = new ArrayList<ASMTargetEntity>();
            m_members = new ArrayList<ASMTargetEntity>();
            //get original cluster ASM target
            for (ASMTargetEntity casm : origCasmTarget) {
                if (casm.getIsSelected()) {
                    this.setOrigClusterAsm(casm);
                    // The clone gives the working entity an instance of its own, and the source
                    // instance is passed alongside it as the second argument.
                    m_selectedClusterAsm =
                            new ClusterASMTargetEntity((TargetInstance)casm.getTgtInstance().clone(),
                                                       casm.getTgtInstance());
                    break;
                }
            }
            // The member list is looked up with the original entity's toString(), not with the
            // working copy.
            for( ITargetEntity tgtEntity :
                 m_casmTargetEntities.get(this.getOrigClusterAsm().
                                          toString()) ) {
                TargetInstance childTgt = (TargetInstance)tgtEntity.getTgtInstance().clone();
                // A null or invalid Protocol is replaced with "TCP" before the value is written
                // back onto the clone, so every member row shows a protocol.
                String protocol = childTgt.getProperty("Protocol");
                // default to TCP when no protocol is set
                if( !Utils.isValidStringValue(protocol) ) {
                    protocol = "TCP";
                }
                childTgt.addProperty(new TargetProperty("Protocol", protocol));
                
                ASMTargetEntity asmTargetEntity =
                    new ASMTargetEntity(childTgt,tgtEntity.getTgtInstance());
                // Every member is attached to the working cluster target whatever its type, but
                // only the three known types below go into a table list; a member of any other
                // type is a child with no row.
                m_selectedClusterAsm.addChildTarget(childTgt);

                if( "osm_instance".equals(childTgt.getType()) ) {
                    m_clusterAsmInstances.add(asmTargetEntity);
                }
                else if( "osm_proxy".equals(childTgt.getType()) ) {
                    m_clusterAsmProxyInstances.add(asmTargetEntity);
                }
                else if( "osm_ioserver".equals(childTgt.getType()) ) {
                    m_clusterAsmIOServerInstances.add(asmTargetEntity);
                }
            }
            
            // The UI lists are rebuilt from scratch on each init(), so rows removed from them
            // earlier come back.
            m_clusterAsmUiInstances = new ArrayList<ASMTargetEntity>();
            if( m_clusterAsmInstances != null &&
                !m_clusterAsmInstances.isEmpty() ) {
                //Copy the instance list to  List used by UI
                m_clusterAsmUiInstances.addAll(m_clusterAsmInstances);           
            }

            m_clusterAsmUiProxyInstances = new ArrayList<ASMTargetEntity>();
            if(m_clusterAsmProxyInstances != null &&
               !m_clusterAsmProxyInstances.isEmpty()) {
                //Copy the instance list to  List used by UI
                m_clusterAsmUiProxyInstances.addAll(m_clusterAsmProxyInstances);           
            }

            m_clusterAsmUiIOServerInstances = new ArrayList<ASMTargetEntity>();
            if(m_clusterAsmIOServerInstances != null &&
               !m_clusterAsmIOServerInstances.isEmpty()) {
                //Copy the instance list to  List used by UI
                m_clusterAsmUiIOServerInstances.addAll(m_clusterAsmIOServerInstances);           
            }
            
            //Copy all members to a single list
            m_members.addAll(m_clusterAsmInstances);
            m_members.addAll(m_clusterAsmProxyInstances);
            m_members.addAll(m_clusterAsmIOServerInstances);
            
        }
        catch (CloneNotSupportedException e) {
            m_log.error("Unable to clone Cluster ASM Target entities: " +
                        e);
        }
        
        // These steps must come after the lists are built and the working target is set: the
        // selection readers check row keys against the UI lists, and host names, target name,
        // properties and existingTarget are all read from m_selectedClusterAsm.
        this.setSelectedAsmInstance();
        this.setSelectedAsmProxyInstance();
        this.setSelectedAsmIOServerInstance();
        this.initHostNames();
        m_targetName =  m_selectedClusterAsm.getTargetName();
        initProperties();
        existingTarget =
                m_selectedClusterAsm.isExistingTarget();
       }
    }
    }

    /**
     * Converts all instances to a UI table row representation
     * @return List of UI table row objects
     */
    public List<ClusterAsmInstanceTableUIRow> getClusterAsmInstancesList()
    {
        // Builds a new row list on every call by wrapping each UI entity; it returns an empty
        // list, not null, before init() has run.
        List<ClusterAsmInstanceTableUIRow> clusterAsmInstRows = new ArrayList<ClusterAsmInstanceTableUIRow>();
        if( m_clusterAsmUiInstances != null ) {
            for (ASMTargetEntity clusterAsmEntity : m_clusterAsmUiInstances)
            {
              ClusterAsmInstanceTableUIRow clusterAsmInstRow = new ClusterAsmInstanceTableUIRow(clusterAsmEntity);
              clusterAsmInstRows.add(clusterAsmInstRow);
            }
        }
        return clusterAsmInstRows;
    }
    
    /**
     * Converts all instances to a UI table row representation
     * @return List of UI table row objects
     */
    public List<ClusterAsmInstanceTableUIRow> getClusterAsmProxyInstancesList()
    {
        // Same conversion for the proxy UI list; rows share the entity objects, so edits made
        // through a row reach the entity.
        List<ClusterAsmInstanceTableUIRow> clusterAsmInstRows = new ArrayList<ClusterAsmInstanceTableUIRow>();
        if( m_clusterAsmUiProxyInstances != null ) {
            for (ASMTargetEntity clusterAsmEntity : m_clusterAsmUiProxyInstances)
            {
              ClusterAsmInstanceTableUIRow clusterAsmInstRow = new ClusterAsmInstanceTableUIRow(clusterAsmEntity);
              clusterAsmInstRows.add(clusterAsmInstRow);
            }
        }
        return clusterAsmInstRows;
    }

    /**
     * Same conversion for the IO server UI list, empty when that list is null.
     */
    public List<ClusterAsmInstanceTableUIRow> getClusterAsmIOSInstancesList()
    {
        List<ClusterAsmInstanceTableUIRow> clusterAsmInstRows = new ArrayList<ClusterAsmInstanceTableUIRow>();
        if( m_clusterAsmUiIOServerInstances != null ) {
            for (ASMTargetEntity clusterAsmEntity : m_clusterAsmUiIOServerInstances)
            {
              ClusterAsmInstanceTableUIRow clusterAsmInstRow = new ClusterAsmInstanceTableUIRow(clusterAsmEntity);
              clusterAsmInstRows.add(clusterAsmInstRow);
            }
        }
        return clusterAsmInstRows;
    }
    
    /**
       * Initialises the properties
       *
       */
      private void initProperties()
      {
          m_clusterAsmAllPropertiesMap = new LinkedHashMap<String, TargetEntityProperty>();
          m_clusterAsmStaticPropertiesMap = new LinkedHashMap<String, TargetEntityProperty>();
          m_clusterAsmMntrCredsMap = new LinkedHashMap<String, TargetEntityProperty>();
          
          final ResourceBundle resourceBundle =
              ResourceBundle.getBundle ("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg",
                                     NLSUtil.getClientLocale());
      
          String userName    = m_selectedClusterAsm.getMonitorUserName();
          // A null user name defaults to "sys" and a null password becomes the empty string.
          userName    = userName == null ? "sys" : userName;
          String password    = m_selectedClusterAsm.getMonitorPassword();
          password    = password == null ? "" : password;
          String role        = m_selectedClusterAsm.getRole();
          // Uppercasing uses Locale.US so the result does not depend on the client locale; for
          // example "sysdba" becomes "SYSDBA", and a null role defaults to "SYSDBA".
          role        = role == null ? "SYSDBA"                  : role.toUpperCase(Locale.US);

          /** Creating Monitoring credentials properties**/

          final TargetEntityProperty propUsername  = new TargetEntityProperty("UserName", userName,    
                                                      resourceBundle.getString ("MONITOR_USERNAME") ,true);
          // The display labels come from the client-locale bundle, while the map keys stay fixed.
          m_clusterAsmMntrCredsMap.put("UserName",  propUsername);
          
          final TargetEntityProperty propPassword  = new TargetEntityProperty("password", password,     
                                                      resourceBundle.getString ("MONITOR_PASSWORD") ,true);
          m_clusterAsmMntrCredsMap.put("password",  propPassword);

          final TargetEntityProperty propRole    = new TargetEntityProperty("Role",     role,         
                                                      resourceBundle.getString ("MONITOR_ROLE") ,true);
          m_clusterAsmMntrCredsMap.put("Role",      propRole);

          /** Creating oracle home property **/
          String clusterAsmOH = getOrigClusterAsm().getProperty("OracleHome");

          TargetEntityProperty propOracleHome = null;
          // Falls back to the first member's OracleHome only when the cluster's own value is null
          // or blank after trim and at least one member exists; for example a cluster value of "
          // " with a first member at /u01/grid yields /u01/grid. Otherwise the cluster value is
          // used, even if it is null.
          if( m_members != null && !m_members.isEmpty() &&
              (clusterAsmOH == null || clusterAsmOH.trim().length() <= 0) ) {
              propOracleHome  =
                  new TargetEntityProperty("OracleHome", 
                                           m_members.get(0).getProperty("OracleHome"),                           
                                           resourceBundle.getString ("ORACLE_HOME_PATH") ,true);
          }
          else {
              propOracleHome  =
                  new TargetEntityProperty("OracleHome", clusterAsmOH,
                                           resourceBundle.getString ("ORACLE_HOME_PATH") ,true);          
          }
          m_clusterAsmStaticPropertiesMap.put("OracleHome",   propOracleHome );

          List<TargetEntityProperty> clusterAsmStaticProperties = new ArrayList<TargetEntityProperty>();
          Connection conn = null;
          try {
            // Any failure while getting the connection or reading the type's static properties is
            // logged, and the list stays empty, so the maps then hold only the credentials and
            // OracleHome. The finally block closes the connection on both paths.
            conn = EMExecutionContext.getExecutionContext().getConnection(); 
            clusterAsmStaticProperties = DiscoverySQLUtil.getTypeStaticProperties(conn,m_selectedClusterAsm.getTargetType());                                          
          }catch(Exception ex) {
              m_log.error ("ClusterAsmConfigurePopupPageModel-initProperties-error",ex);
          } finally{     
              JDBCUtil.close (conn);
          }
          // Each static property takes its value from the working cluster target. If one of them
          // is named OracleHome, put() replaces the fallback value computed above, and the entry
          // keeps its first position because LinkedHashMap keeps insertion order when a key is put
          // again.
          for(TargetEntityProperty prop:clusterAsmStaticProperties) {
              String propValue = m_selectedClusterAsm.getProperty(prop.getPropertyName());
              prop.setPropertyValue(propValue);
                m_clusterAsmStaticPropertiesMap.put(prop.getPropertyName(),prop);
          }
          // Credentials go in first and static properties second, so a static property with the
          // same name as a credential key would replace the credential's value.
          m_clusterAsmAllPropertiesMap.putAll(m_clusterAsmMntrCredsMap);
          m_clusterAsmAllPropertiesMap.putAll(m_clusterAsmStaticPropertiesMap);
      }

    /**
       * Returns all properties
       * @return List of UI table row objects
       */
      public List<PropTableUIRow> getProperties()
      {
        // Copies the values into a fresh list in insertion order, credentials first, then
        // OracleHome, then the static properties; before initProperties() runs it returns an empty
        // list.
        List<TargetEntityProperty> properties = null;
        if(m_clusterAsmAllPropertiesMap!=null){
          properties = new ArrayList<TargetEntityProperty>(m_clusterAsmAllPropertiesMap.values());
        } 
        List<PropTableUIRow> propertyRows = new ArrayList<PropTableUIRow>();
        if(properties!=null){ 
        for (TargetEntityProperty prop : properties)
        {
         PropTableUIRow propRow = new PropTableUIRow(prop);
         propertyRows.add(propRow);  
        }
        }
        return propertyRows;
      }

    public void setIsInvalidClusterAsmInstanceTableRowSelected(boolean flag) 
    {
        this.isInvalidClusterAsmInstanceTableRowSelected = flag;
    }
    
    public boolean getIsInvalidClusterAsmInstanceTableRowSelected() {
        return isInvalidClusterAsmInstanceTableRowSelected;
    }

    public void setTargetName(String  m_targetName)
    {
        this.m_targetName = m_targetName;
    }

    public String getTargetName()
    {
        return m_targetName;
    }

    

    public void setHostNames(List<String> hostNames)
    {
        this.hostNames  = hostNames;
    }

    public List<String> getHostNames() 
    {
      return hostNames;
    }

    /**
      * Obtains the list of host names that runs this cluster Asm.
      */
    public void initHostNames() 
    {
        Map<String,String> emdURL = null;
        String clusterTargetName = null;
        try
        {
            if (m_selectedClusterAsm != null)
            {
                clusterTargetName =    
                        m_selectedClusterAsm.getProperty("ClusterName");
                emdURL = ASMUtil.getEmdURLs(clusterTargetName);
                if(emdURL!=null){
                setEmdURLs(emdURL); 
                // The host names are a snapshot of the map's keys at this moment; later changes to
                // emdURLs do not update them.
                setHostNames(new ArrayList(emdURL.keySet())); 
                for (String key : getEmdURLs().keySet()) {
                    m_hostEmdURLs.put(emdURL.get(key), key);
                }
                }
            }
        }
        catch (SQLException ex)
        {
            m_log.error ("ClusterAsmConfigurePopupPageModel-InitHostNames-error",ex);
        }
    }

    public void setEmdURLs(Map<String, String> emdURLs) {
        this.emdURLs = emdURLs;
    }

    public Map<String, String> getEmdURLs() {
        return emdURLs;
    }

    /**
     * Replacing this map redirects where later initHostNames() calls write their URL-to-host
     * entries.
     */
    public void setHostEmdURLs(Map<String,String> hostEmdURLs) {
        this.m_hostEmdURLs = hostEmdURLs;
    }

    public Map<String,String> getHostEmdURLs() {
        return this.m_hostEmdURLs;
    }

    public void setInstanceTable(RichTable instanceTable) {
        this.instanceTable = instanceTable;
    }

    public RichTable getInstanceTable() {
        return instanceTable;
    }

    public void setIsInvalidClusterAsmProxyInstanceTableRowSelected(boolean isInvalidClusterAsmProxyInstanceTableRowSelected) {
        this.isInvalidClusterAsmProxyInstanceTableRowSelected =
                isInvalidClusterAsmProxyInstanceTableRowSelected;
    }

    /**
     * Boolean-style getter for the proxy flag, paired with the setter above.
     */
    public boolean isIsInvalidClusterAsmProxyInstanceTableRowSelected() {
        return isInvalidClusterAsmProxyInstanceTableRowSelected;
    }

    /**
     * Must be called before init(), which reads this map only once.
     */
    public void setCasmTargetEntities(Map<String, List<ASMTargetEntity>> casmTargetEntities) {
        this.m_casmTargetEntities = casmTargetEntities;
    }

    public Map<String, List<ASMTargetEntity>> getCasmTargetEntities() {
        return m_casmTargetEntities;
    }

    /**
     * Replacing a UI list changes which entities the matching table shows and the size that its
     * selection reader checks row keys against.
     */
    public void setClusterAsmUiInstances(List<ASMTargetEntity> clusterAsmuiInstances) {
        this.m_clusterAsmUiInstances = clusterAsmuiInstances;
    }

    public List<ASMTargetEntity> getClusterAsmUiInstances() {
        return m_clusterAsmUiInstances;
    }

    public void setClusterAsmUiProxyInstances(List<ASMTargetEntity> clusterAsmUiProxyInstances) {
        this.m_clusterAsmUiProxyInstances = clusterAsmUiProxyInstances;
    }

    public List<ASMTargetEntity> getClusterAsmUiProxyInstances() {
        return m_clusterAsmUiProxyInstances;
    }

    /**
     * Reflects the working cluster target as of the last successful init(), unless set directly.
     */
    public boolean isExistingTarget() {
        return existingTarget;
    }

    public void setClusterAsmConfigurePopup(RichPopup clusterAsmConfigurePopup) {
        this.clusterAsmConfigurePopup = clusterAsmConfigurePopup;
    }

    public RichPopup getClusterAsmConfigurePopup() {
        return clusterAsmConfigurePopup;
    }

    public void setClusterAsmStaticPropertiesMap(LinkedHashMap<String, TargetEntityProperty> clusterAsmStaticPropertiesMap) {
        this.m_clusterAsmStaticPropertiesMap = clusterAsmStaticPropertiesMap;
    }

    public LinkedHashMap<String, TargetEntityProperty> getClusterAsmStaticPropertiesMap() {
        return m_clusterAsmStaticPropertiesMap;
    }

    public void setClusterAsmMntrCredsMap(LinkedHashMap<String, TargetEntityProperty> clusterAsmMntrCredsMap) {
        this.m_clusterAsmMntrCredsMap = clusterAsmMntrCredsMap;
    }

    public LinkedHashMap<String, TargetEntityProperty> getClusterAsmMntrCredsMap() {
        return m_clusterAsmMntrCredsMap;
    }

    public void setClusterAsmAllPropertiesMap(LinkedHashMap<String, TargetEntityProperty> clusterAsmAllPropertiesMap) {
        this.m_clusterAsmAllPropertiesMap = clusterAsmAllPropertiesMap;
    }

    public LinkedHashMap<String, TargetEntityProperty> getClusterAsmAllPropertiesMap() {
        return m_clusterAsmAllPropertiesMap;
    }

    public void setClusterAsmInstances(List<ASMTargetEntity> m_clusterAsmInstances) {
        this.m_clusterAsmInstances = m_clusterAsmInstances;
    }

    public List<ASMTargetEntity> getClusterAsmInstances() {
        return m_clusterAsmInstances;
    }

    public void setClusterAsmProxyInstances(List<ASMTargetEntity> m_clusterAsmProxyInstances) {
        this.m_clusterAsmProxyInstances = m_clusterAsmProxyInstances;
    }

    public List<ASMTargetEntity> getClusterAsmProxyInstances() {
        return m_clusterAsmProxyInstances;
    }
    public void setSelectedClusterAsmInstance(ASMTargetEntity m_selectedClusterAsmInstance) {
        this.m_selectedClusterAsmInstance = m_selectedClusterAsmInstance;
    }
    public ASMTargetEntity getSelectedClusterAsmInstance() {
        return m_selectedClusterAsmInstance;
    }

    public void setSelectedClusterAsmProxyInstance(ASMTargetEntity m_selectedClusterAsmProxyInstance) {
        this.m_selectedClusterAsmProxyInstance = m_selectedClusterAsmProxyInstance;
    }

    public ASMTargetEntity getSelectedClusterAsmProxyInstance() {
        return m_selectedClusterAsmProxyInstance;
    }

    public void setSelectedClusterAsmIOServerInstance(ASMTargetEntity m_selectedClusterAsmIOServerInstance) {
    this.m_selectedClusterAsmIOServerInstance = m_selectedClusterAsmIOServerInstance;
  }

    public ASMTargetEntity getSelectedClusterAsmIOServerInstance() {
    return m_selectedClusterAsmIOServerInstance;
  }

    public void setSelectedClusterAsm(ClusterASMTargetEntity m_selectedClusterAsm) {
        this.m_selectedClusterAsm = m_selectedClusterAsm;
    }

    public ClusterASMTargetEntity getSelectedClusterAsm() {
        return m_selectedClusterAsm;
    }

    /**
     * Replacing this list changes which first member initProperties() falls back to for
     * OracleHome.
     */
    public void setMembers(List<ASMTargetEntity> m_members) {
        this.m_members = m_members;
    }

    public List<ASMTargetEntity> getMembers() {
        return m_members;
    }

    public void setExistingTarget(boolean existingTarget) {
        this.existingTarget = existingTarget;
    }

    public void setOrigClusterAsm(ASMTargetEntity m_origClusterAsm) {
        this.m_origClusterAsm = m_origClusterAsm;
    }

    public ASMTargetEntity getOrigClusterAsm() {
        return m_origClusterAsm;
    }
    
    private RichTable asmInstanceTable;

    public void setAsmInstanceTable(RichTable asmInstanceTable) {
        this.asmInstanceTable = asmInstanceTable;
    }

    public RichTable getAsmInstanceTable() {
           
        return asmInstanceTable;
       
    }

    private RichTable asmProxyInstanceTable;

    public void setAsmProxyInstanceTable(RichTable asmProxyInstanceTable) {
        this.asmProxyInstanceTable = asmProxyInstanceTable;
    }

    public RichTable getAsmProxyInstanceTable() {
            
        return asmProxyInstanceTable;
        
    }

    private RichTable ioServerInstanceTable;

    public void setIoServerInstanceTable(RichTable ioServerInstanceTable) {
        this.ioServerInstanceTable = ioServerInstanceTable;
    }

    public RichTable getIoServerInstanceTable() {
            
        return ioServerInstanceTable;
        
    }

    
    /**
     * Reads the selection of the bound ASM instance table into m_selectedClusterAsmInstance, and
     * returns at once when no table is bound. If there are several selected keys, the last
     * non-null one decides. Row keys are cast to Integer indexes into the UI instance list. An
     * empty key set stores null, and a null key set leaves the previous selection unchanged.
     */
    private void setSelectedAsmInstance()
    {
        RichTable asmInstanceTable = getAsmInstanceTable();
        if (asmInstanceTable == null)
            return;
        
        RowKeySet rowKeySet         = asmInstanceTable.getSelectedRowKeys();
        ASMTargetEntity selectedEntity  = null;
        boolean invalidRow          = false;
        Integer row                 = 0;
        Object rowKey               = null;
        if (rowKeySet != null)
        {
            for (Iterator it = rowKeySet.iterator(); it.hasNext();)
            {
                rowKey = it.next();
                if (rowKey != null)
                {
                    row = (Integer)rowKey;
                    if( m_clusterAsmUiInstances != null ) {
                        // A key past the end of the UI list falls back to row 0; for example, with
                        // two UI instances, key 5 gives 1 < 5, which is invalid, so row 0 is read.
                        // When the UI list is null the key is used as it is.
                        invalidRow = (m_clusterAsmUiInstances.size() - 1) < row.intValue();
                    }
                    // This moves the table's current row key and leaves it there after the method
                    // returns.
                    asmInstanceTable.setRowKey(invalidRow?0:rowKey);
                    
                    if (asmInstanceTable.getRowData() != null){
                        selectedEntity =
                                            ((ClusterAsmInstanceTableUIRow)asmInstanceTable.getRowData()).getAsmInstance();
                    }

                }
            }
            setSelectedClusterAsmInstance(selectedEntity);
        }
    }
    
    /**
     * Same selection logic as setSelectedAsmInstance, but for the bound proxy table and its UI
     * proxy list; the result goes to m_selectedClusterAsmProxyInstance.
     */
    private void setSelectedAsmProxyInstance()
    {
    RichTable asmProxyInstanceTable = getAsmProxyInstanceTable();
        if (asmProxyInstanceTable == null)
            return;
        
    RowKeySet rowKeySet         = asmProxyInstanceTable.getSelectedRowKeys();
    ASMTargetEntity selectedEntity  = null;
        boolean invalidRow          = false;
        Integer row                 = 0;
        Object rowKey               = null;
        if (rowKeySet != null)
        {
            for (Iterator it = rowKeySet.iterator(); it.hasNext();)
            {
                rowKey = it.next();
                if (rowKey != null)
                {
                    row = (Integer)rowKey;
                    if( m_clusterAsmUiProxyInstances != null ) {
                        // Out-of-range keys fall back to row 0, as in the ASM instance reader.
                        invalidRow = (m_clusterAsmUiProxyInstances.size() - 1) < row.intValue();
                    }
          asmProxyInstanceTable.setRowKey(invalidRow?0:rowKey);
                    
          if (asmProxyInstanceTable.getRowData() != null){
            selectedEntity =
                                            ((ClusterAsmInstanceTableUIRow)asmProxyInstanceTable.getRowData()).getAsmInstance();
                    }

                }
            }
            setSelectedClusterAsmProxyInstance(selectedEntity);
        }
    }

    /**
     * Same selection logic for the bound IO server table and its UI list; the result goes to
     * m_selectedClusterAsmIOServerInstance, and a null key set leaves it unchanged.
     */
    private void setSelectedAsmIOServerInstance()
    {
    RichTable ioserverInstanceTable = getIoServerInstanceTable();
        if (ioserverInstanceTable == null)
            return;
        
    RowKeySet rowKeySet         = ioserverInstanceTable.getSelectedRowKeys();
    ASMTargetEntity selectedEntity  = null;
        boolean invalidRow          = false;
        Integer row                 = 0;
        Object rowKey               = null;
        if (rowKeySet != null)
        {
            for (Iterator it = rowKeySet.iterator(); it.hasNext();)
            {
                rowKey = it.next();
                if (rowKey != null)
                {
                    row = (Integer)rowKey;
                    if( m_clusterAsmUiIOServerInstances != null ) {
                        // Out-of-range keys fall back to row 0, as in the other two readers.
                        invalidRow = (m_clusterAsmUiIOServerInstances.size() - 1) < row.intValue();
                    }
          ioserverInstanceTable.setRowKey(invalidRow?0:rowKey);
                    
          if (ioserverInstanceTable.getRowData() != null){
            selectedEntity =
                                            ((ClusterAsmInstanceTableUIRow)ioserverInstanceTable.getRowData()).getAsmInstance();
                    }

                }
            }
            setSelectedClusterAsmIOServerInstance(selectedEntity);
        }
    }
}
