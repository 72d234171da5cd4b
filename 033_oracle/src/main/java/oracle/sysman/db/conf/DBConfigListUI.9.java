package oracle.sysman.db.conf;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.beans.StyledTextBean;
import oracle.cabo.ui.beans.layout.BulletedListBean;
import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.ListDataObjectList;
import oracle.jdbc.OracleCallableStatement;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.db.rac.util.DBConnectDescriptorBuilder;
import oracle.sysman.db.rac.util.Target;
import oracle.sysman.db.rac.util.TargetUtilFactory;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.db.rsc.conf.DBConfigMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emInternalSDK.db.asm.ASMUtil;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.rac.ListnerInfoBean;
import oracle.sysman.emo.rac.discovery.BaseTargetNodeInTreeProxy;
import oracle.sysman.emo.rac.discovery.HGridDataProxyForNodeInTree;
import oracle.sysman.emo.rac.discovery.RootInTreeProxy;

import org.xml.sax.SAXException;

/**
 * The UI representation of the list of available databases on this host
 */
public class DBConfigListUI
{
    /** Reference to the Logger */
    private static final Log4jLogger m_log = Log4jLogger
            .getLogger(DBConfigListUI.class.getName());

    private String m_emdURL = "";
    private String m_hostName = "";

    ArrayList<DBConfigUI> m_dbconfigList = new ArrayList<DBConfigUI>();
    ArrayList<DBConfigUI> m_cdbconfigList = new ArrayList<DBConfigUI>();
    // Targets whose connection test failed
    ArrayList<Target> m_connFailureTargets = new ArrayList<Target>();
    // Targets which have wrong credential
    ArrayList<Target> m_wrongCredsTargets = new ArrayList<Target>();
    
    private DBConfigUI m_tdbconfigUI = null;
    private DBConfigUI m_cdbTdbconfigUI = null;

    String m_groupList = new String();
    private int m_selectedIndex = -1;
    private boolean m_isNewPDBTarget = false;
    private boolean m_hasAddJob = false;
    private boolean m_isCheckDiscovery = false;

    ArrayList<TargetInstance> m_lisList = new ArrayList<TargetInstance>();
    private Vector<String> m_clusterHostNames = null;
    private HashMap<String,String> m_hostNameTypeMap = null;
    private String m_clusterTargetName;
    protected Hashtable<String, String> m_clusterEMDUrls = null;
    protected RootInTreeProxy m_racDBTree = null;
    protected DictionaryData m_pdbDataTree = null;

    /** Target tree (HGrid) Data Proxy object */

    protected HGridDataProxyForNodeInTree m_targetTreeProxy;

    /** Datatable format (HGrid) for target tree's table (HGhid) header */

    protected ListDataObjectList m_targetTreeHeader = null;

    /** Column formatting object */

    protected DataObjectList m_targetTreeHeaderFormats = null;

    protected DictionaryData m_targetTreeNodeHeader = null;
    /** Column formatting object */
    protected DataObjectList m_pdbTargetTreeHeaderFormats = null;
    /** Datatable format (H-grid) for target tree's table header */
    protected ListDataObjectList m_pdbTargetTreeHeader = null;

    private Map<String, String> m_globalProperties = null;

    /**
     * Configurations of the discovered cluster databases, indexed by the tree nodes' "POS" attribute
     */
    protected ArrayList m_racDBConfigList = new ArrayList();

    protected BaseTargetNodeInTreeProxy m_selectedRACNode = null;

    protected boolean            m_isNewRACTarget = false;
    protected String            m_addClusterLink = null;
    ArrayList<TargetInstance> m_osmList = new ArrayList<TargetInstance>();
    private Hashtable m_reqAttr = null;
    private ManageableEntity clusterME = null;
    private List<ManageableEntity> memberAsmME = new ArrayList<ManageableEntity>();
    private List<ManageableEntity> iosME = new ArrayList<ManageableEntity>();
    private List<ManageableEntity> proxyME = new ArrayList<ManageableEntity>();
    private boolean isClusterAsmInSameCRS = false;

    public void commitChanges(EMConnection repCon) throws Exception
    {
        m_reqAttr = new Hashtable();
        commitChanges(repCon, m_reqAttr);
    }

    /**
     * Saves the changes of the Target configurations
     * @param EMConnection to the EM repository
     * @param Hashtable that receives the progress text under "progress"
     * @throws Exception
     */
    public void commitChanges(EMConnection repCon, Hashtable reqAttr) throws Exception
    {
        // save targets added via discovery

        ArrayList saveList = new ArrayList();
        boolean addDBGroup = false;
        boolean addRACGroup = false;
        DBConfigUI dbconfigUI;
        int size = m_dbconfigList.size();
        for (int i = 0; i < size; i++)
        {
            dbconfigUI = m_dbconfigList.get(i);
            if (dbconfigUI.getSelected())
            {
                saveList.add(dbconfigUI);
                addDBGroup = true;
            }
        }
        if(isClusterWideDiscovery() && m_racDBTree != null)
        {
            Vector selNodes = new Vector();
            m_racDBTree.getSelectedNodes(selNodes);
            for (int i = 0; i < selNodes.size(); i++)
            {
                BaseTargetNodeInTreeProxy node = (BaseTargetNodeInTreeProxy) selNodes.elementAt(i);
                // The "POS" attribute of each selected tree node is an index into
                // m_racDBConfigList, so that list and the tree must be built together and stay in
                // the same order.
                int ind = ((Integer)node.getAttributeValue("POS")).intValue();
                saveList.add(m_racDBConfigList.get(ind));
                addRACGroup = true;

            }
        }
        // The container database chosen for a new pluggable database is saved before the selected
        // container databases, so it is already in the repository when its members are processed.
        if(this.m_isNewPDBTarget && this.m_cdbTdbconfigUI != null)
            saveList.add(this.m_cdbTdbconfigUI);
        size = m_cdbconfigList.size();
        for (int i = 0; i < size; i++)
        {
            dbconfigUI = m_cdbconfigList.get(i);
            if (dbconfigUI.getSelected())
                saveList.add(dbconfigUI);
        }

        StringBuffer result = new StringBuffer();
        size = saveList.size();
        for (int i = 0; i < size; i++)
        {
            dbconfigUI = (DBConfigUI)saveList.get(i);
            // Target names and exception messages are escaped before they go into the HTML
            // progress text. The message from testConn() is appended as it is.
            result.append("<br><b>" + escapeHtml(dbconfigUI.getTargetName()) + ": </b><br>" );
            // Test connectivity and if error, post an appropriate message
            String resStr = dbconfigUI.testConn();
            if ( null != resStr ) 
            {
                result.append(" - " + resStr + "<br>" );
            }
            // Don't try to save if the connection test failed with ORA-01017 or ORA-01005
            if ( null != resStr && (-1 != resStr.indexOf("ORA-01017") || -1 != resStr.indexOf("ORA-01005")) ) 
            {
                continue;
            }
            // Try to save
            try
            {
                // Shared credentials entered once for all targets are copied onto both the
                // database target and its system entity before the save, so each one stores the
                // same values.
                updateTargetWithGlobalProperties(dbconfigUI.getTargetInst());
                updateTargetWithGlobalProperties(dbconfigUI.getDatabaseSystemAsME());
                result.append(dbconfigUI.commitChanges(repCon, reqAttr, true));
            }
            catch (Exception e)
            {
                e.printStackTrace();
                result.append(escapeHtml(dbconfigUI.getTargetName()) + ":" +
                              this.getBundle(DBConfigMsg.class.getName()).
                              getString("FAIL_TARGET"));
                // A failure on one target is written into the progress text and the loop goes on,
                // so the other selected targets are still saved.
                if(e!= null && e.getMessage() != null)
                  result.append(" - " + escapeHtml(e.getMessage()) + "<br>");
            }
            if(dbconfigUI.hasAddJob())
                m_hasAddJob = true;
        }
        // Group membership is handled only after every target in the batch has been committed. The
        // RAC and single-instance flags are kept apart, so each group helper runs only when its
        // own kind of target was selected.
        if(addRACGroup)
        {
            String racAddGrp = addRACToGroup(repCon, reqAttr);
            result.append(racAddGrp);

        }
        if(addDBGroup)
        {
            String dbAddGrp = addToGroup(repCon, reqAttr);
            result.append(dbAddGrp);

        }
        // Storage managers, cluster ASM and listeners are added on every call, even when no
        // database was selected.
        String osmStr = addOracleStorageManagers(repCon, reqAttr);
        result.append(osmStr);

        String clusterAsmStr = addClusterASM(repCon, reqAttr);
        result.append(clusterAsmStr);

        String lisStr = addListeners(repCon, reqAttr);
        result.append(lisStr);

        // The progress text is only put into the map at the end, so a caller reading "progress"
        // mid-way sees the value from an earlier run.
        reqAttr.put("progress", result.toString());
    }

    private static String escapeHtml(String text)
    {
        // String.valueOf turns a null name into the text "null" instead of throwing.
        String value = String.valueOf(text);
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++)
        {
            char c = value.charAt(i);
            switch (c)
            {
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '&': sb.append("&amp;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Tests the connections of the discovered databases and, unless only
     * checking discovery, saves them together with listeners and ASM targets.
     * @param repCon connection to the EM repository
     * @return the saved targets
     * @throws Exception
     */
    public List<Target> saveEntities(Connection repCon) throws Exception
    {
        List<Target> savedTarget = new ArrayList<Target>();

        m_reqAttr = new Hashtable();
        ArrayList<DBConfigUI> saveList = new ArrayList<DBConfigUI>();
        ArrayList<DBConfigUI> failureList = new ArrayList<DBConfigUI>();
        ArrayList<DBConfigUI> wrongCredsList = new ArrayList<DBConfigUI>();
        
        saveList.addAll(this.m_dbconfigList);
        // The raw list is mixed into a typed list. Every element of m_racDBConfigList must
        // therefore be a DBConfigUI, or the for-each loop throws ClassCastException.
        saveList.addAll(this.m_racDBConfigList);

        StringBuffer result = new StringBuffer();
        TargetUtilFactory instFac = TargetUtilFactory.instance();

        // Test all Connections
        for(DBConfigUI dbUI : saveList)
        {
            String instanceName = "";

            try
            {
                // The shared properties are written onto each configuration before its connection
                // test, so the test uses the shared credentials.
                if(m_globalProperties != null) // If we have crdentials shared , we need to update the property
                {
                    for(String key : m_globalProperties.keySet())
                    {
                        dbUI.getDBConfigObject().setPropValue(key ,m_globalProperties.get(key));
                    }
                }

                TargetInstance currTarget = dbUI.getTargetInst();
                ArrayList<ListnerInfoBean> listenerInfoBeanList = new ArrayList<ListnerInfoBean> ();
                ListnerInfoBean listener = new ListnerInfoBean ( currTarget.getHost() , currTarget.getProperty("Port") );

                if (Utils.isValidStringValue(currTarget.getProperty("Protocol")))
                {
                    listener.setProtocal(currTarget.getProperty("Protocol"));
                }

                listenerInfoBeanList.add( listener );

                // The connection test only runs for rac_database and oracle_database. Other types
                // are never tested and always count as passing.
                if (currTarget.getType().equals("rac_database")) 
                {
                    DBConnectDescriptorBuilder builder = new DBConnectDescriptorBuilder(listenerInfoBeanList );

                    if (Utils.isValidStringValue(currTarget.getProperty("ServiceName")))
                    {
                        builder.useThisServiceName(currTarget.getProperty("ServiceName"));
                    }
                    else if(Utils.isValidStringValue(currTarget.getProperty("SID")))
                    {
                        builder.useThisServiceName(currTarget.getDisplayName());
                    }

                    String connectDescriptor = builder.getConnectDescriptor();
                    DBConnectionUtil.getConnection(connectDescriptor,currTarget.getProperty("UserName"), currTarget.getProperty("password"), currTarget.getProperty("Role"), false);
                } 
                else if (currTarget.getType().equals("oracle_database")) 
                {
                    DBConnectDescriptorBuilder builder = new DBConnectDescriptorBuilder(listenerInfoBeanList );

                    if(Utils.isValidStringValue(currTarget.getProperty("SID")))
                    {
                        builder.useThisSid(currTarget.getProperty("SID"));
                    }

                    String connectDescriptor = builder.getConnectDescriptor();
                    DBConnectionUtil.getConnection(connectDescriptor,currTarget.getProperty("UserName"), currTarget.getProperty("password"), currTarget.getProperty("Role"), false);
                }
            }
            catch(SAXException ex)
            {
                ex.printStackTrace();
                result.append(dbUI.getTargetName()
                              + ": Failed to add properties");
                if(ex != null && ex.getMessage()!=null)
                  result.append( " - "+ ex.getMessage() + "<br>");
                m_log.error(result);
            }
            catch (Exception e) 
            {
                 String msg = e.getMessage();
                 // ORA-01031 and ORA-01017 mark bad credentials, and such targets are dropped from
                 // the save. Every other error only records the target as a connection failure,
                 // and it is still saved.
                 if(msg != null && (msg.contains("ORA-01031") || msg.contains("ORA-01017"))) 
                   {
                       wrongCredsList.add(dbUI);
                       m_wrongCredsTargets.add(instFac.getTarget(dbUI.getTargetInst()));
                   } 
                  else /* Connection failure case */
                      m_connFailureTargets.add(instFac.getTarget(dbUI.getTargetInst()));
                e.printStackTrace();
                result.append(dbUI.getTargetName() + ":" +
                              this. getBundle(DBConfigMsg.class.getName()).
                              getString("FAIL_TARGET"));
                if(e!= null && e.getMessage()!=null)
                    result.append( " - "+ e.getMessage()+ "<br>");
                m_log.error(result);
            }
        }

        // Remove all whose credentials are wrong
        saveList.removeAll(wrongCredsList);

        // In check-only mode nothing is written to the repository. The discovered targets are only
        // returned.
        if(!m_isCheckDiscovery)
        {
            for (DBConfigUI rdbUI : saveList)
            {
                result.append("<br><b>" + rdbUI.getTargetName() + ": </b><br>" );
                try 
                {
                    result.append(rdbUI.commitChanges((EMConnection)repCon, m_reqAttr,true));
                    savedTarget.add(instFac.getTarget(rdbUI.getTargetInst()));
                    savedTarget.add(instFac.getTarget(rdbUI.getDatabaseSystemAsME()));

                    if(rdbUI instanceof RACDBConfigUI)
                    {

                        Vector<DBConfigUI> instList = ((RACDBConfigUI)rdbUI).getRacInstUIList();

                        for(DBConfigUI ui : instList)
                        {

                            savedTarget.add(instFac.getTarget(ui.getTargetInst()));
                        }
                    }

                    if(Utils.isValidCollectionObject(rdbUI.getPdbConfigUIList()))
                    {

                        for(PDBConfigUI pdbUI : rdbUI.getPdbConfigUIList())
                        {
                            PDBConfigObject pdbObj =  pdbUI.getConfigObject();
                            savedTarget.add(instFac.getTarget(pdbObj.getTargetInstance()));

                        }
                    }

                    if(Utils.isValidStringValue(m_groupList))
                    {
                        this.addTgtToGroup(repCon, rdbUI.getTargetName(), rdbUI.getTargetType(), m_groupList);
                    }

                }
                catch (Exception e) {
                    e.printStackTrace();
                    result.append(rdbUI.getTargetName() + ":" +
                                  this.getBundle(DBConfigMsg.class.getName()).
                                  getString("FAIL_TARGET"));
                    if (e != null && e.getMessage() != null)
                        result.append(" - " + e.getMessage() + "<br>");
                    m_log.error(result);
                    // Unlike the connection test, a commit failure here stops the whole save. Any
                    // targets after this one, and the listeners and ASM targets, are skipped.
                    throw e;
                }
            }
        } else {
            for (DBConfigUI rdbUI : saveList)
            {
                 savedTarget.add(instFac.getTarget(rdbUI.getTargetInst()));
               
            }
        }

        ArrayList<TargetInstance> saveTgtList = new ArrayList<TargetInstance>() ;
        saveTgtList.addAll(this.m_lisList);
        saveTgtList.addAll(m_osmList);

        // Save all the listeners and ASM
        if (!this.m_isCheckDiscovery)
        {
            for (TargetInstance targetInstance : saveTgtList)
            {
                result.append("<br><b>" + targetInstance.getName() + ":</b><br>" );
                try 
                {
                    // The agent URL is chosen from the target's host before the entity is created,
                    // so listeners and ASM instances on other cluster nodes are attached to their
                    // own agent.
                    targetInstance.setEmdUrl(getTargetEmdUrl(targetInstance));
                    Target tgt = TargetUtilFactory.instance().getTarget(targetInstance);
                    ManageableEntity me = tgt.asManageableEntity();
                    EntityManager.instance().createEntities(repCon, new ManageableEntity[]{ me }, true);
                    result.append(this.getBundle(DBConfigMsg.class.getName()).getString("LISTEN_ADD") + "<br>");
                    savedTarget.add(TargetUtilFactory.instance().getTarget(me));
                    if (Utils.isValidStringValue(this.m_groupList))
                    {
                        this.addTgtToGroup(repCon, me.getName(), me.getType(), m_groupList);
                    }
                } catch (Exception ex) {
                    // A failed listener or ASM target is noted in the text and skipped, so the
                    // others still get saved.
                    result.append(" - " + ex.toString() + "<br>");
                }
            }
        } else {
            for (TargetInstance targetInstance : saveTgtList)
            {
                 savedTarget.add(TargetUtilFactory.instance().getTarget(targetInstance));
            }
        }
        try {

            // When cluster ASM belongs to the same CRS as the cluster, its agent is cleared and
            // only members are added under the existing cluster entity's GUID. For that reason the
            // cluster itself is not reported as saved in that case.
            if (clusterME != null && !m_isCheckDiscovery) {
                if(isClusterAsmInSameCRS)    {
                    clusterME.setAgent("");
                    ASMUtil.addClusterASMMembers(
                        (EMConnection) repCon,
                        clusterME,
                        EntityManager
                            .instance()
                            .getEntityGuid((EMConnection) repCon, clusterME),
                        memberAsmME,
                        iosME,
                        proxyME);
                    
                }
                else {
                   ASMUtil.addClusterAsm((EMConnection) repCon, clusterME, memberAsmME, iosME, proxyME);
                }
                List<ManageableEntity> asmList = new ArrayList<ManageableEntity>();
                if (memberAsmME != null && memberAsmME.size() > 0)
                    asmList.addAll(memberAsmME);
                if (iosME != null && iosME.size() > 0)
                    asmList.addAll(iosME);
                if (proxyME != null && proxyME.size() > 0)
                    asmList.addAll(proxyME);
                if(!isClusterAsmInSameCRS)
                    asmList.add(clusterME);
                for (ManageableEntity me : asmList)
                   savedTarget.add(TargetUtilFactory.instance().getTarget(me));
            }
        } catch (Exception e) {
            m_log.error("Error occured during cluster asm save:", e);
        }
        if(m_log.isInfoEnabled()){
            m_log.info(result);
        }

        return savedTarget;
    }

     /**
   * Add this target to the group list
   * @param repConn
   * @param targetName
   * @param targetType
   * @param groupList
   * @throws SQLException
   */

  private void addTgtToGroup(Connection repConn, String targetName,
                             String targetType, String groupList) throws SQLException
  {

    String sql = null;
    OracleCallableStatement stmt = null;
    SQLException ex;
    try
    {
      sql = "begin mgmt_group.modify_group(?,?,?,?); end; ";
      stmt = (OracleCallableStatement)repConn.prepareCall(sql);
      stmt.clearParameters();
      // groupList is a comma-separated list of group names. Empty pieces, as in "a,,b", are
      // skipped.
      String[] groups = groupList.split(",");
      for(String group : groups)
      {
        if(Utils.isValidStringValue(group))
        {
            m_log.info("Database guided discovery: group add request: targetname, "+targetName+" type, "+targetType+" group, "+group);
          stmt.setString(1, group);
          stmt.setString(2, "composite");
          // The target is passed as a single name/type pair. The fourth argument is left null, so
          // this call only adds to the group.
          Object[][] targets = {{ targetName, targetType }};
          ArrayDescriptor nvpairDesc_target =
            ArrayDescriptor.createDescriptor("SMP_EMD_NVPAIR_ARRAY", repConn);
          ARRAY targetArray = new ARRAY(nvpairDesc_target, repConn, targets);
          stmt.setARRAY(3, targetArray);
          stmt.setNull(4, Types.ARRAY, "SMP_EMD_NVPAIR_ARRAY");
          stmt.execute();
        }
      }
    }
    catch (SQLException e)
    {
      e.printStackTrace();
      throw e;
    }
    finally
    {
        JDBCUtil.close(stmt);
    }

  }

  /**
   * Filter the listener based on the pattern entered
   * @param lsnrName
   */
  public void filterListener(String lsnrName)
  {
      // "*" matches every name. Any other input is quoted, so regex characters in it are taken
      // literally.
      if(lsnrName.equals("*"))
      {
        lsnrName = ".";
      }
      else
      {
        lsnrName = Pattern.quote(lsnrName);
      }
      // The trailing "+" applies to the whole quoted group, so this works as a plain "name
      // contains the text" test. For example, "LSNR" keeps "LISTENER_LSNR1".
      String pattern ="(.*)(" + lsnrName + "+)(.*)";
    Pattern r = Pattern.compile(pattern);
    Iterator<TargetInstance> iter = m_lisList.iterator();
    while (iter.hasNext())
    {
        TargetInstance currLsnr = iter.next();
      Matcher m = r.matcher(currLsnr.getName());
      boolean lsnrFound = m.find();
      if (!lsnrFound)
        iter.remove();
    }
  }

    public void resetSelectedIndex()
    {
        m_selectedIndex = -1;
        m_isNewRACTarget = false;
        m_selectedRACNode = null;
    }

    public void cleanUp()
    {
        DBConfigUI dbconfigUI;
        int size = m_dbconfigList.size();
        for (int i = 0; i < size; i++)
        {
            dbconfigUI = (DBConfigUI)m_dbconfigList.get(i);
            dbconfigUI.cleanUp();
        }
        if(m_tdbconfigUI != null)
            m_tdbconfigUI.cleanUp();
        cleanRACUp();
    }

    public boolean isInCluster()
  {
    // A host counts as being in a cluster exactly when a cluster target name has been set.
    return m_clusterTargetName != null;
  }

  public boolean isNotInCluster()
  {
    return !isInCluster();
  }

  public String getAddClusterLink(PageInfo pageInfo)
  {
    if(m_addClusterLink == null)
    {

      HttpServletRequest request = pageInfo.getServletRequest();
      HashMap properties = new HashMap();
      properties.put("type", "cluster");
      properties.put("event", "load");
      properties.put("returnUrl", getReturnUrl(pageInfo));
      m_addClusterLink = URLUtil.getURL(request.getContextPath() + "/console/rac/racClusterConfig", properties);
    }

    return m_addClusterLink;
  }

  public ListDataObjectList getTargetTreeHeader()
    {
        if (m_targetTreeHeader == null)
       {
            m_targetTreeHeader = constructATreeHeader();
       }

        return m_targetTreeHeader;
    }

    public DataObjectList getTargetTreeHeaderFormats()
    {
        if (m_targetTreeHeaderFormats == null)
        {
            m_targetTreeHeaderFormats = constructATreeHeaderFormats();
        }

        return m_targetTreeHeaderFormats;
    }
    
         public RootInTreeProxy getRacDBTree()
    {
        {
        return m_racDBTree;
    }
    }
    public DictionaryData getPdbDataTree() {
    	return m_pdbDataTree;
    }
    public ListDataObjectList getPdbTargetTreeHeader()
    {
        if (m_pdbTargetTreeHeader == null)
        {
            m_pdbTargetTreeHeader = constructPdbTreeHeader();
        }
        return m_pdbTargetTreeHeader;
    }
    public DataObjectList getPdbTargetTreeHeaderFormats()
    {
        if (m_pdbTargetTreeHeaderFormats == null)
        {
            m_pdbTargetTreeHeaderFormats = constructPdbTreeHeaderFormats();
        }

        return m_pdbTargetTreeHeaderFormats;
    }


    public HGridDataProxyForNodeInTree getTargetTreeProxy()
    {
        return m_targetTreeProxy;
    }

    /**
     *  Returns the target tree node header, building it on first use
     */
    public DictionaryData getTargetTreeNodeHeader()
    {
        if (m_targetTreeNodeHeader == null)
        {
            m_targetTreeNodeHeader = constructATreeNodeHeader();
        }

        return m_targetTreeNodeHeader;
    }

    /**
     * returns all the host names in a cluster as a list
     * @return
     */

    public BulletedListBean getUINodeForClusterHosts()
    {
        BulletedListBean uiNode =  new BulletedListBean();
        // The bullet lists show 5 rows.
        uiNode.setRows(5);
        if(m_clusterHostNames != null)
        {
            for (int i =0 ; i < m_clusterHostNames.size(); i++)
            {
                StyledTextBean textBean = new StyledTextBean();
                textBean.setText(m_clusterHostNames.elementAt(i));
                textBean.setStyleClass("OraDataText");
                uiNode.addIndexedChild(textBean);
            }
        }
        return uiNode;
    }
    public BulletedListBean getUINodeForHubNodes()
    {
        BulletedListBean uiNode =  new BulletedListBean();
        uiNode.setRows(5);
        if(m_hostNameTypeMap != null)
        {
            for(Map.Entry<String,String> htPair : m_hostNameTypeMap.entrySet())
            {
                if("hub".equals(htPair.getValue()))
                {
                    StyledTextBean textBean = new StyledTextBean();
                    textBean.setText(htPair.getKey());
                    textBean.setStyleClass("OraDataText");
                    uiNode.addIndexedChild(textBean);
                }
            }
        }
        return uiNode;
    }

    public BulletedListBean getUINodeForRimNodes()
    {
        BulletedListBean uiNode =  new BulletedListBean();
        uiNode.setRows(5);
        // Only the local host is listed, and only when its node type is "rim".
        String type = this.m_hostNameTypeMap != null ? this.m_hostNameTypeMap.get(m_hostName) : null;
        if("rim".equals(type))
        {
            StyledTextBean textBean = new StyledTextBean();
            textBean.setText(m_hostName);
            textBean.setStyleClass("OraDataText");
            uiNode.addIndexedChild(textBean);
        }
        return uiNode;
    }

    /*
     *  Gets the agent URL for the specified host.
     *  @param host
     *  @return String
     */
    protected String getHostEMDUrl(String host)
    {
        if(host.equals(m_hostName))
        {
            return m_emdURL;
        }else{
            // For hosts other than the local one, this can return null when the cluster URL table
            // has no entry for the host. It throws if the table itself is null.
            return m_clusterEMDUrls.get(host);
        }
    }

    protected TMClient getHostAgent(String host)
    {
        try{

            if(host.equals(m_hostName))
            {
                return TMClientFactory.getTMClient(m_emdURL);
            }else
            {
                String emdUrl = m_clusterEMDUrls.get(host) ;
                // A missing or blank agent URL gives null instead of a client. Any failure while
                // creating the client also gives null, so callers must check for it.
                if(emdUrl == null || (emdUrl.trim()).equals(""))
                {
                    return null;
                }
                else
                {
                    return TMClientFactory.getTMClient(emdUrl);
                }
            }
        }catch(Exception e)
        {

            return null;

        }
    }

}
