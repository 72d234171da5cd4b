package oracle.sysman.emo.rac.clscfg;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.discovery.target.DeployDiscoveryPluginException;
import oracle.sysman.emSDK.core.discovery.target.DiscoveryUtils;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.emd.comm.DiscoveryCategory;
import oracle.sysman.emSDK.emd.comm.EnvVariable;
import oracle.sysman.emSDK.emd.dtd.CompositeTarget;
import oracle.sysman.emSDK.emd.dtd.DiscoveryWarning;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emo.rac.mbrfrsh.MemberRefreshREPUtil;

import org.xml.sax.SAXException;

/**
 * This class represents Cluster Configuration
 */
public class ClusterCFG implements Cloneable
{
  /** Constant for cluster target type */
  public static final String CLUSTER_TYPE  = "cluster";
  public static final String SIHA_TYPE     = "has";
  /** Constant for Host target type */
  public static final String HOST_TYPE     = "host";

  /** Constant for RelationshipType AS member of the cluster */
  public static final String AS_CLUSTER_MEMBER = "cluster_member";

  /** Property Name for the CRS Home Location */
  public static final String PROP_CRSHOME = "OracleHome";

  public static String PROP_CRSVERSION = "CRSVersion";

   /** Property Name for the Cluster Name */
  public static final String PROP_CLUSTERNAME = "ClusterName";

  /** Propery Name for scan name*/
  public static final String PROP_SCANNAME = "scanName";

  /** Propery Name for scan port*/
  public static final String PROP_SCANPORT = "scanPort";

  /** Propery Name for eons port*/
  public static final String PROP_EONSPORT = "eonsPort";

  protected static final short EDIT_MODE_ADD = 0;

  protected static final short EDIT_MODE_UPDATE = 1;
  protected static final short EDIT_MODE_DELETE = 2; // to delete the cluster
   // from database, we do not need hosts selection etc, so this mode to delete
   // the cluster

  protected static final short EDIT_MODE_PROMOTE = 3;//promote to cluster

  protected short m_editMode;

  protected String m_clusterName = null;
  protected String m_clusterGuid = null; //Added for promote to cluster support
  protected String m_crsHome = null;
  protected String m_CRSVersion;

  protected String m_propClsName = null;
  protected String m_orgCrsHome = null; // constant here
  protected Vector<String> m_clusterHosts = null; // existing hosts
  protected Vector<String> m_availHosts = null; // available hosts, hosts not
   // selected
  protected Vector<String> m_selHosts = null; // hosts selected now
  protected Vector<String> m_allHosts = null; // all hosts in the repository

  protected Hashtable<String, String> m_emdUrls = null;
  protected String m_scanName = null;
  protected String m_scanPort = null;

  protected String m_EONSPort = null;
  protected String m_hasTargetHost = null ;//Added for SIHA
  protected String m_targetType = null;  //cluster type can be cluster or has 
  
  
  //hostClusterMap holds the host key & its respective parent cluster name
  protected Hashtable<String,String> m_hostClusterMap =null;
  //Holds the host key & its respective parent SiHa name
  protected Hashtable<String,String> m_hostSihaMap =null;

  //allClusters hold all the cluster(even if all the host are part of a cluster)
  //unlike availHost this will hold all the clusters even if all its hosts are
  //discovered for it
  protected Vector<String> m_allClusters =null;
  //allSihas hold all the siha clusters present in repository
  protected Vector<String> m_allSihas =null;

  /**
   * Discovered as well as stored in the Repository
   */
  protected String m_originalTargetName;

  /**
   * Name as it appears in the newly discovered Cluster
   */
  protected String m_discoveredTargetName;
  /**
   * Constructor for Add
   */
  public ClusterCFG()
  {
    m_editMode = EDIT_MODE_ADD;
  }

  /**
   * Constructor for update & delete
   *
   * @param
   * clsname - name of the cluster to update or delete
   */
  public ClusterCFG(String clsname)
  {

    m_log.debug("In ClusterCFG.ClusterCFG with m_clusterName " + clsname);

    // The clsname would be the target name, same as Cluster Name
    //for promote to cluster support cluster always be null
    m_clusterName = clsname;
    if (clsname != null)
      m_editMode = EDIT_MODE_UPDATE;
    else
      m_editMode = EDIT_MODE_ADD;
  }
  /**
   * Constructor for promote to cluster support
   */
 public ClusterCFG(String clusterGuid, boolean promote)
 {
     if(promote)
        m_editMode = EDIT_MODE_PROMOTE;    
     else      
        m_editMode = EDIT_MODE_UPDATE;
     
     m_clusterGuid = clusterGuid;
 }

  public void initialize(Connection repos_conn) throws SQLException,
    SAXException
  {
    initialize(repos_conn, null);
  }

  /**
   * This method would be called after the cluster name is set
   */
  public void initialize(Connection repos_conn, List<String> selHosts) throws SQLException,
    SAXException
  {
    initialize(repos_conn, selHosts, false);
  }
    
  /**
     * This method would be called after the cluster name is set.
     * isClusterManualAdd - when true, no discovery is run on the selected hosts
     */
    public void initialize(Connection repos_conn, List<String> selHosts, boolean isClusterManualAdd) throws SQLException,
            SAXException {
        // All lists and the EMD URL map are rebuilt on every call, so calling initialize again
        // drops any earlier state.
        m_selHosts = new Vector();
        if (selHosts != null) {
            m_selHosts.addAll(selHosts);
        }
        m_availHosts = new Vector();
        m_allHosts = new Vector();
        m_emdUrls = new Hashtable();
        m_clusterHosts = new Vector();

        TargetInstance cls = null;
        TargetInstance tgt = null;

        m_log.debug("in ClusterCFG.initialize with clustername " + m_clusterName);
        m_log.debug("in ClusterCFG.initialize with m_selHosts " + m_selHosts.toString());

        // Must run before discovery: discoverCluster looks up each host's EMD URL in m_emdUrls.
        populateAllHostsNEmd(repos_conn);
        if (m_clusterName != null) {
            cls = MemberRefreshREPUtil.getTargetFromRep(repos_conn, m_targetType,
                m_clusterName);
        } else if (m_clusterGuid
            != null) { //Added for promote to cluster support
            //when user select cluster resource from promot to cluster wizard
            //then host = null, promote = true, cluster name =null,guid = !null

            cls = MemberRefreshREPUtil.getTargetFromRep(repos_conn,
                m_clusterGuid);

            //Check if discovered target is actually SI HA that is part of a cluster.
            //If so, switch to the cluster target

            if (SIHA_TYPE.equals(cls.getType())) {
                // An SIHA target that belongs to a cluster is replaced by that cluster:
                // m_targetType and m_clusterGuid switch to the cluster, and cls is reloaded by the
                // new GUID. Without a parent cluster the type stays "has".
                String clusterGuid = ClusterUtil.getHasClusterGUID(repos_conn,
                    cls.getName());
                m_targetType =  cls.getType();                
                if (clusterGuid
                            != null) {                    
                    m_targetType = CLUSTER_TYPE;
                    m_clusterGuid = clusterGuid;
                    cls = MemberRefreshREPUtil.getTargetFromRep (repos_conn, clusterGuid);
                }
               
            }

        } else //otherwise the cluster is discovered from the selected hosts
            if (selHosts != null) {
                boolean clusterNotFound = true;
                for (String host : selHosts) {
                    Vector<TargetInstance> tgtList = new Vector();
                    Vector<DiscoveryWarning> warnList = new Vector();

                    try {
                        // In manual add no discovery runs, so tgtList stays empty and this host
                        // adds neither targets nor a cluster.
                        if(!isClusterManualAdd) {
                          Vector<TargetInstance> dsiscoveredTargetsList = new Vector();
                          discoverCluster(host, dsiscoveredTargetsList, warnList);
                          m_log.debug("in ClusterCFG.initialize - discoverCluster on " +
                              host + " target List " +
                              dsiscoveredTargetsList.toString() + " warn List " +
                              warnList.toString());
                          
                          // separate host targets from the other targets
                          List<String> hostAliasList = new ArrayList<String>();
                          for (TargetInstance dtgt: dsiscoveredTargetsList) {
                              if(HOST_TYPE.equals(dtgt.getType())) {
                                  hostAliasList.add(dtgt.getName());
                                  continue;
                              }
                              
                              tgtList.add(dtgt);
                              m_log.debug (dtgt.getType()+ "-"+dtgt.getName()+" has been found while running discovery on host "+host);
                          }
                          
                          //Resolve host aliases to target names. If no targetName is found, 
                          //targetName will be equal to alias
                          List<String> hostTargetNames = null;
                          // Host aliases are mapped to repository target names; when nothing maps,
                          // the raw aliases are used so the host targets are still listed.
                          hostTargetNames = ClusterUtil.getHostTargetListFromAlias(repos_conn, hostAliasList);
                          
                          if (hostTargetNames == null || hostTargetNames.isEmpty()) {
                              hostTargetNames = null;
                              hostTargetNames = hostAliasList; // reassignment means Targetname not found
                          }
                          
                          //This will create TargetInstance object and set name. So that we will get rid of alias
                          if(hostTargetNames != null && !hostTargetNames.isEmpty()) {
                              for (String targetName: hostTargetNames) {
                                  TargetInstance dtgt = new TargetInstance(HOST_TYPE, targetName);
                                  tgtList.add(dtgt);
                                  m_log.debug (dtgt.getType()+ "-"+dtgt.getName()+" has been found while running discovery on host "+host);
                              }
                          }
                        }

                        // Only the first "cluster" target found across all selected hosts is kept;
                        // a "has" target is taken but can still be overridden by a later "cluster"
                        // target, so a cluster wins over SIHA whatever the discovery order.
                        for (int j = 0; j < tgtList.size(); j++) {
                            tgt = tgtList.elementAt(j);
                            m_log.debug("in ClusterCFG.initialize - discoverCluster tgtList " + tgt.getName() + " type " + tgt.getType());
                            // Discovered host names are added to the selection only when the host
                            // already exists as a target in the repository, and never twice.
                            if ((HOST_TYPE.equals(tgt.getType())) && !m_selHosts.contains(tgt.getName())) {
                                if (MemberRefreshREPUtil.getTargetFromRep(repos_conn, tgt.getType(), tgt.getName()) !=
                                    null)
                                  m_selHosts.addElement(tgt.getName());
                            } else
                                if ((CLUSTER_TYPE.equals(tgt.getType()) ||
                                     SIHA_TYPE.equals(tgt.getType())) &&
                                    clusterNotFound) {
                                    cls = tgt;
                                    m_targetType = cls.getType();
                                    if (CLUSTER_TYPE.equals(m_targetType)) {
                                        clusterNotFound = false;
                                    }
                                }
                        } //end loop tgt types
                    } //end try
                    catch (Exception e) {
                        m_log.error("ClusterCfg: Discovery Failed", e);
                    }
                } // end loop hosts 
            }

        if (cls != null) { // cluster found

            m_orgCrsHome = (String) cls.getProperty(PROP_CRSHOME);
            // Fall back to the passed-in cluster name when the discovered target has no
            // ClusterName property, and to the target's own name if that is also null or empty; in
            // the last case m_clusterName is overwritten too, so after this m_propClsName is never
            // null or empty.
            m_crsHome = m_orgCrsHome;

            m_CRSVersion = (String) cls.getProperty(PROP_CRSVERSION);
            m_propClsName = (String) cls.getProperty(PROP_CLUSTERNAME);
            if (m_propClsName == null || m_propClsName.equals(""))
              m_propClsName = m_clusterName;
            if (m_propClsName == null || m_propClsName.equals(""))
              m_clusterName = m_propClsName = cls.getName();

            m_log.debug("ClusterCFG.initialize(): Target Name: " + m_clusterName);
            
            m_originalTargetName = cls.getName();
            m_log.debug("ClusterCFG.initialize(): Original Target Name: " + m_originalTargetName);
            m_discoveredTargetName = cls.getName();
            m_log.debug("ClusterCFG.initialize(): Discovered Target Name: " + m_discoveredTargetName);

            m_scanPort = (String) cls.getProperty(PROP_SCANPORT);
            m_scanName = (String) cls.getProperty(PROP_SCANNAME);
            m_EONSPort = (String) cls.getProperty(PROP_EONSPORT);
            if (CLUSTER_TYPE.equals(m_targetType)) {
              // In add mode the name may be a discovered name; if a repository cluster carries it
              // as discovered_name, the call below switches to that target name and to update mode
              // before children are read.
              if(m_editMode == EDIT_MODE_ADD) { 
                getClusterDiscoveredNameFromRepos(repos_conn); 
              }
              Vector hstVec = MemberRefreshREPUtil.getChildTargetsFromRep(repos_conn,
                  CLUSTER_TYPE, m_clusterName, (m_editMode == EDIT_MODE_PROMOTE));

              for (int i = 0; i < hstVec.size(); i++) {
                String hst = ((TargetInstance) hstVec.elementAt(i)).getName();

                // Hosts already in the repository cluster become existing members and force update
                // mode, except in promote mode, where m_clusterHosts stays empty so every host
                // counts as added.
                if ((m_editMode != EDIT_MODE_PROMOTE) &&
                    !(m_clusterHosts.contains(hst))

                    ) { // will not be in the add mode
                  m_clusterHosts.addElement(hst);
                  m_editMode = EDIT_MODE_UPDATE;
                }
                if (!m_selHosts.contains(hst)) {
                  m_selHosts.addElement(hst);
                }

              }
            } else {
              // An SIHA has exactly one host, so the selection is replaced by it rather than
              // merged.
              String hst =
                MemberRefreshREPUtil.getSihaHostNameFromRep(repos_conn,
                    m_clusterName, m_editMode == EDIT_MODE_PROMOTE);
              if (hst != null) {
                m_hasTargetHost = hst;
                // the SIHA host is the only selected host
                m_selHosts.removeAllElements();
                m_selHosts.addElement(hst);
              }
            }
        }
        // if all hosts, those are not in this cluster, are avaiable
        //so we have to remove hosts that are possessed by this cluster

        if (CLUSTER_TYPE.equals(m_targetType)) {
          for (int i = 0; i < m_selHosts.size(); i++) {
            m_availHosts.remove((String) m_selHosts.elementAt(i));
          }
        } else
            // in case of siha, if the target host from repository not found
            // then set this target host
            if (SIHA_TYPE.equals(m_targetType) && m_hasTargetHost == null &&
                selHosts != null && !selHosts.isEmpty()) {
                // With no SIHA host in the repository, the first host the caller selected is
                // taken.
                m_hasTargetHost = selHosts.iterator().next();
            }

        // this is the time where majority of vectors are filled so sorting them
        // to have proper ordering
        Collections.sort(m_availHosts);
        Collections.sort(m_selHosts);
    } // END of method initialize

    private void getClusterDiscoveredNameFromRepos(Connection repos_conn) {
        // We might need to look for a cluster target name with the 
        // passed in value as the discoverd name.
        PreparedStatement clusterTnameStmt = null;
        ResultSet clusterTNameRs = null;
        String clusterName;
        String clusterDiscoveredName;
        try {
          clusterTnameStmt = repos_conn.prepareStatement("SELECT target_name, discovered_name FROM mgmt_targets WHERE target_type = '"
                + ClusterCFG.CLUSTER_TYPE + "'");
          clusterTNameRs = clusterTnameStmt.executeQuery();
          while (clusterTNameRs.next()) {
            clusterName = clusterTNameRs.getString(1);
            clusterDiscoveredName = clusterTNameRs.getString(2);
            // Matches the current cluster name against each cluster's discovered_name; the first
            // match wins. Query errors are ignored and leave the name and mode unchanged.
            if(clusterName != null && 
                clusterDiscoveredName != null && 
                    m_clusterName.equals(clusterDiscoveredName)) {
              // We found a cluster with matching discoverd name
              m_clusterName = clusterName;
              m_editMode = ClusterCFG.EDIT_MODE_UPDATE;
              break; 
            }
          }
        } catch (Exception e) {
          return;
        } finally {
          JDBCUtil.close(clusterTnameStmt, clusterTNameRs);
        }
        
    }

  private void populateAllHostsNEmd(Connection repos_conn)
  {
    PreparedStatement stmt = null;
    ResultSet result = null;
    try {
      stmt =
          repos_conn.prepareStatement("SELECT target_name, emd_url FROM mgmt_targets WHERE target_type = '" +
                   HOST_TYPE + "' order by target_name");
      result = stmt.executeQuery();
      while (result.next()) {
        String hst = result.getString(1);
        String emd = result.getString(2);
        // Hosts lacking a target name or EMD URL are skipped, so every host in m_allHosts has a
        // URL. On any error the lists are left partly filled; the error is logged, not raised.
        if (hst != null && emd != null) {
          m_availHosts.addElement(hst);
          m_allHosts.addElement(hst);
          m_emdUrls.put(hst, emd);
        }
      }
    }
    catch (Exception e) {
      m_log.error("ClusterCfg: host and EMD URL lookup failed", e);
      return;
    }
    finally {
      JDBCUtil.close(stmt, result);
    }
  }

  // this method returns vec1 - vec2
  protected Vector<String> getExcludedElements(Vector<String> vec1,
      Vector<String> vec2)
  {
    Vector<String> rst = new Vector();
    if (vec2.size() == 0)
      rst.addAll(vec1);
    else {
      for (int i = 0; i < vec1.size(); i++) {
        String o = (String) vec1.elementAt(i);
        if (!vec2.contains(o))
          rst.addElement(o);
      }
    }
    return rst;
  }

  // this method determines which hosts are to be deleted
  public Vector getDeletedHosts()
  {
      return getExcludedElements(m_clusterHosts, m_selHosts);
  }

  public Vector<String> getAddedHosts()
  {

    m_log.debug("In ClusterCFG.getAddedHosts with m_targetType " +
                m_targetType);
    m_log.debug(
      "In ClusterCFG.getAddedHosts with m_selHosts " + m_selHosts.toString());
    m_log.debug("In ClusterCFG.getAddedHosts with m_clusterHosts " +
                m_clusterHosts.toString());

    // For SIHA the single target host is always reported as added, even if it was already present;
    // the result may hold null when no host is set.
    if (CLUSTER_TYPE.equals(m_targetType))
      return getExcludedElements(m_selHosts, m_clusterHosts);
    else {
      Vector<String> v = new Vector();
      v.addElement(getHasTargetHost());
      return v;
    }
  }

  /**
   * Set the cluster Name. This method will only work in Add or Promote Mode
   * 
   * @param s
   *          cluster name
   */
  public void setClusterName(String s)
  {
    // Only when in Add or Promote mode, this property is editable.
    if ((m_editMode == EDIT_MODE_ADD) || (m_editMode == EDIT_MODE_PROMOTE)) {
      if (s != null)
        s = s.trim();
      m_clusterName = s;
    }
  }

  /**
   * Returns the cluster Name
   */
  public String getClusterName()
  {
    return m_clusterName;
  }

  public String getTargetName()
  {
    return m_clusterName;
  }

  /**
   * Sets the CRS Home location
   */
  public void setCRSHome(String s)
  {
    if (s != null)
      s = s.trim();

    m_crsHome = s;
  }

  /**
   * Returns the CRS Home Location
   */
  public String getCRSHome()
  {
    return m_crsHome;
  }

  /**
   * This will return true when the crs home has been changed by the user.
   * Without an original CRS Home, it returns true if a valid CRS Home has been set
   */
  public boolean getCRSHomeChanged()
  {
    // When no original home exists, any non-empty home counts as a change. Example: original ""
    // and new "/crs" gives true; original "/crs" and new "/crs" gives false.
    if (this.m_orgCrsHome != null && !m_orgCrsHome.equals(""))
      return (!m_orgCrsHome.equals(m_crsHome));

    else if (m_crsHome != null && !m_crsHome.equals(""))
      return true;
    else
      return false;
  }

  public boolean isCRSVersion112OrHigher()
  {
    return getCRSVersion112OrHigher();
  }

  /**
   * This will return true when the crs version is 11.2 or higher
   */
  public boolean getCRSVersion112OrHigher()
  {
    if (m_CRSVersion != null && !m_CRSVersion.equals(""))
    {
      if (VersionUtil.compareVersion (m_CRSVersion, "11.2") >= 0)
        return true;
        else return false;
    }
    else
    {
      return true;//without a version property, return true
    }
  }

  public void setAvailHosts(Vector<String> v)
  {
    m_availHosts = v;
    if (m_availHosts != null)
      Collections.sort(m_availHosts);
  }

  public Vector<String> getAvailHosts()
  {
    return m_availHosts;
  }

  public Vector<String> getAllHosts()
  {
    return m_allHosts;
  }

  public void setSelHosts(Vector<String> v)
  {
    m_selHosts = v;
    if (m_selHosts != null)
      Collections.sort(m_selHosts);
  }

  public Vector<String> getSelHosts()
  {
    return m_selHosts;
  }
  public Hashtable getHostClusterMap() {
    return m_hostClusterMap;
  }

  public Vector getAllClusters()
  {
    return m_allClusters;
  }
  public void setHostSihaMap(Hashtable<String, String> hostSihaMap) {
    m_hostSihaMap = hostSihaMap;
  }

  public Hashtable getHostSihaMap() {
    return m_hostSihaMap;
  }

  public Vector getAllSihas() {
    return m_allSihas;
  }
  public void setAllSihas(Vector<String> allSihas) {
     m_allSihas=allSihas;
  }
  /** 
   * This method set the values for the hostClusterMap & allClusters 
   */
  public void initAllClusterNHosts(Connection repos_conn)
    throws SQLException
  {
    PreparedStatement stmt = null,sihaStmt=null;
    ResultSet result = null,sihaResult=null;

    m_hostClusterMap = new Hashtable();
    m_allClusters = new Vector<String> ();
    m_hostSihaMap = new Hashtable();
    m_allSihas = new Vector<String> ();

    try {
      stmt =
          repos_conn.prepareStatement("SELECT member_target_name, composite_target_name FROM mgmt$rac_memberships " +
                                      " WHERE member_target_type = '" +
                                      HOST_TYPE +
                                      "' AND composite_target_type = '" +
                                      CLUSTER_TYPE + "'");
      result = stmt.executeQuery();
      while (result.next()) {
        String hst = result.getString(1);
        String cls = result.getString(2);
        if (hst != null && cls != null) {
          // this hash is used to check whether a particular host is part of some
          // cluster or not.
          m_hostClusterMap.put(hst, cls);

          // this vector will be used store all the clusters present inside repository
          if (!m_allClusters.contains(cls)) {
            m_allClusters.addElement(cls);
          }
        }
      }
     sihaStmt = repos_conn.prepareStatement("select host_name, target_name from mgmt_targets where target_type='has'");
      sihaResult = sihaStmt.executeQuery();
      while (sihaResult.next()) {
        String hst = sihaResult.getString(1);
        String sihaTgt = sihaResult.getString(2);
        if (hst != null && sihaTgt != null) {
          // this hash is used to check whether a particular host is part of some
          // SiHA or not.
          m_hostSihaMap.put(hst, sihaTgt);

          // this vector will be used store all the SiHAs present inside repository
          if (!m_allSihas.contains(sihaTgt)) {
            m_allSihas.addElement(sihaTgt);
          }
        }
      }

    }
    catch (SQLException e) {        
      m_hostClusterMap = null;
      m_allClusters = null;
      m_allSihas=null;
      m_hostSihaMap=null;
      throw e;
    }
    finally {
      JDBCUtil.close(stmt, result);
      JDBCUtil.close(sihaStmt, sihaResult);
    }
  }

  public void setInDeleteMode()
  {
    m_editMode = EDIT_MODE_DELETE;
  }

  public boolean isInDeleteMode()
  {
    return (EDIT_MODE_DELETE == m_editMode) ;
  }

  public boolean isInUpdateMode()
  {
    return (EDIT_MODE_UPDATE == m_editMode);
    
  }

  public boolean isInAddMode()
  {
    return (EDIT_MODE_ADD == m_editMode);
  }
  public boolean isInPromoteMode()
    {
      return (EDIT_MODE_PROMOTE == m_editMode);
    }
  public TargetInstance getClusterTargetInstance() throws SAXException
  {
    TargetInstance cls = null;
    if (CLUSTER_TYPE.equals(m_targetType))
      cls = new TargetInstance (CLUSTER_TYPE, m_clusterName);
    else if (SIHA_TYPE.equals(m_targetType))
      cls = new TargetInstance (SIHA_TYPE, m_clusterName);

    // Set the properties
    if (m_crsHome == null)
      m_crsHome = "";
    cls.getProperties().setValue(PROP_CRSHOME, m_crsHome);
    
    if (m_scanPort == null)
      m_scanPort = "";

    if (m_scanName == null)
        m_scanName = "";

    if (m_EONSPort == null)
        m_EONSPort = "";
    cls.getProperties().setValue(PROP_SCANNAME, m_scanName);
    cls.getProperties().setValue(PROP_SCANPORT, m_scanPort);
    cls.getProperties().setValue(PROP_EONSPORT, m_EONSPort);
    return cls;
  }

  // host target instances which need to be added.
  public Vector getAddedHostTargetInstances()
  {
    Vector<String> hsts = getAddedHosts();
    Vector<TargetInstance> rst = new Vector();
    CompositeTarget memship =
      new CompositeTarget(CLUSTER_TYPE, m_clusterName, AS_CLUSTER_MEMBER);
    for (int i = 0; i < hsts.size(); i++) {
      String hst = (String) hsts.elementAt(i);
      TargetInstance tgt = new TargetInstance(HOST_TYPE, hst);
      tgt.addMembership(memship);
      rst.addElement(tgt);
    }
    return rst;
  }

  // selected host target instances.
  public Vector getSelectedHostTargetInstances()
  {
      
      // always have a selected-node list
    Vector<TargetInstance> rst = new Vector();

    // For SIHA a single host is returned with no cluster membership attached.
    if (CLUSTER_TYPE.equals(getTargetType())) {
      Vector<String> hsts = getSelHosts();
      CompositeTarget memship =
        new CompositeTarget(CLUSTER_TYPE, m_clusterName, AS_CLUSTER_MEMBER);
      for (int i = 0; i < hsts.size(); i++) {
        String hst = (String) hsts.elementAt(i);
        TargetInstance tgt = new TargetInstance(HOST_TYPE, hst);
        tgt.addMembership(memship);
        rst.addElement(tgt);
      }
    } else { // this is SIHA type
      TargetInstance tgt = new TargetInstance(HOST_TYPE, getHasTargetHost());
      rst.addElement(tgt);

    }
    return rst;
  }

  // discovery related API
  public void discoverCluster(String host, Vector<TargetInstance> tgtList,
                final Vector<DiscoveryWarning> warnList) throws Exception
   {
     discoverCluster(host, tgtList, warnList, true);
  }

  //discoverAllNodes is used when we are doing discovery in wizard.
  //And in case Partial Discovery is needed then specifying discoverAllNodes as false
  public void discoverCluster(String host, Vector<TargetInstance> tgtList,
                final Vector<DiscoveryWarning> warnList, boolean discoverAllNodes) throws Exception {
    DiscoveryCategory discoveryCat =
      new DiscoveryCategory("ORACLE_CLUSTER_HAS");
      discoveryCat.setPluginId("oracle.sysman.db") ;
    Vector<DiscoveryCategory> categories = new Vector();
    categories.addElement(discoveryCat);
    
    // The CRS home is passed to discovery only when the user has set one.
    if ((m_crsHome != null) && !m_crsHome.equals("")) {
      EnvVariable clsEnv = new EnvVariable("OMSENV_CRS_HOME", m_crsHome);
      discoveryCat.addEnvVariable(clsEnv);
    }
  
    // DISCOVERY_INITIATED_BY_UI=1
    //here 1 is true, discovery for guided flow
    if(discoverAllNodes) {
      EnvVariable guidedDiscoveryEnv = new EnvVariable("DISCOVERY_INITIATED_BY_UI", "1");
      discoveryCat.addEnvVariable(guidedDiscoveryEnv);
      m_log.debug("in ClusterCFG.discoverCluster Setting guided discovery env variable DISCOVERY_INITIATED_BY_UI ");
    }
    // deploy the discovery plugin 
    String emdUrl = getEmdUrl(host);
    try {
      m_log.info("Cluster Discovery: check and push discovery db plugin");
      DiscoveryUtils.deployDiscoveryContentToAgent(
        EMSecurityContext.getSecurityContext(), "oracle.sysman.db",
        emdUrl);
    } catch (DeployDiscoveryPluginException depex) {
        m_log.error("db discovery plugin push failed/n", depex);
    }

    // A timeout of 0 is passed as is to discoverTargetsNow; the plugin deploy above is attempted
    // first, and its failure is only logged.
    boolean pushDiscContent = true;
    int timeout = 0;

    DiscoveryUtils.discoverTargetsNow(EMSecurityContext.getSecurityContext(),
                      "oracle.sysman.db", host,
                       emdUrl, tgtList,
                       warnList, discoveryCat, pushDiscContent,
                      timeout);
  }

  public Vector getExistingHosts()
  {
    return m_clusterHosts;
  }

  public String getEmdUrl(String hst)
  {
    return (String) m_emdUrls.get(hst);
  }

  public String getEmdUrl(TargetInstance hostTgt)
  {
    return (String) m_emdUrls.get(hostTgt.getName());
  }

  public String getPropClusterName()
  {
    return m_propClsName;
  }

  public String getScanName()
  {
      return m_scanName;
  }

  
  public void setScanName(String newScanName)
  {
      m_scanName = newScanName;
  }

  public String getScanPort()
  {
      return m_scanPort;
  }

  public void setScanPort(String newScanPort)
  {
      if (newScanPort != null)
          newScanPort = newScanPort.trim();
      m_scanPort = newScanPort ;
  }


  public String getEONSPort()
  {
      return m_EONSPort;
  }

  public void setEONSPort(String newEONSPort)
  {
      if (newEONSPort != null)
          newEONSPort = newEONSPort.trim();
      m_EONSPort = newEONSPort ;
  }
  public String getHasTargetHost()
  {
      return m_hasTargetHost ;
  }

  public void setHasTargetHost(String newHasTargetHost)
  {
      if (newHasTargetHost != null)
          newHasTargetHost = newHasTargetHost.trim();
      m_hasTargetHost = newHasTargetHost ;
  }

  public String getTargetType()
  {
      return m_targetType;
  }

  public void setTargetType(String newTargetType)
  {
      if (newTargetType != null)
          newTargetType = newTargetType.trim();
      m_targetType= newTargetType ;
  }

  /**
   * A shallow copy: the clone shares the vectors and maps with this object.
   */
  public Object getClone() {
    try {
      return super.clone();
    }
    catch (CloneNotSupportedException ex) {
      return null;
    }
  }
    
  public String getOriginalTargetName() {
    // Falls back to the cluster name when no valid original name has been recorded, for example
    // before initialize finds a target.
    return (Utils.isValidStringValue(m_originalTargetName)) ? m_originalTargetName:m_clusterName;
  }

  public String getDiscoveredTargetName() {
    return (Utils.isValidStringValue(m_discoveredTargetName)) ? m_discoveredTargetName:m_clusterName;
  }    
    
  private static Log4jLogger m_log = Log4jLogger.getInstance("db.rac");
}
