package oracle.sysman.db.conf;

import HTTPClient.ProtocolNotSuppException;

import java.net.MalformedURLException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.ListDataObjectList;
import oracle.cabo.ui.data.tree.ClientStateHGridDataProxy;
import oracle.sysman.db.rac.util.Target;
import oracle.sysman.db.rac.util.TargetUtilFactory;
import oracle.sysman.db.rsc.conf.DBConfigMsg;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.extensibility.plugin.deployment.EMPluginDeploymentException;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.NoSuchTargetException;
import oracle.sysman.emSDK.emd.comm.OperationException;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.adm.osm.clusterasm.ClusterAsmConfigObject;
import oracle.sysman.emo.rac.discovery.BaseTargetNodeInTreeProxy;
import oracle.sysman.emo.rac.discovery.DiscoveredCompositeTarget;
import oracle.sysman.emo.rac.discovery.RootInTreeProxy;

public class DBConfigListUI
{
    /**
     * Logging variable
     */
    private static final Log4jLogger m_log =
            Log4jLogger.getLogger(DBConfigListUI.class.getName());

    /**
     * Cached EMD URL of AGENT hosting this service servlet
     */
    private String m_emdURL = "";

    /**
     * List of DBConfigUI beans
     */
    ArrayList<DBConfigUI> m_dbconfigList = new ArrayList<DBConfigUI>();
    ArrayList<DBConfigUI> m_cdbconfigList = new ArrayList<DBConfigUI>();

    /**
     * Where selected DB maintained
     */
    private DBConfigUI m_tdbconfigUI = null;
    private DBConfigUI m_cdbTdbconfigUI = null;

    /**
     * List of targets
     */
    GenDataObjectList m_targetList = new GenDataObjectList();

    /**
     * Index of selected node in target table
     */
    private int m_selectedIndex = -1;

    /**
     * flag to specify new target selected
     */
    private boolean m_isNewTarget = false;

    /**
     * flag to specify new PDB target selected
     */
    private boolean m_isNewPDBTarget = false;

    /**
     * flag to specify the CDB of the new PDB is a RAC database
     */
    private boolean m_isRacCDB = false;
    
    /**
     * Index of selected node in OSM target table
     */    
    private int m_selectedOsmIndex = -1;
    
    /**
     * Index of selected node in CDB tree
     */  
    private int m_selCDBIndexforPDBSave = -1;

    /**
     * List of Listener targets
     */
    GenDataObjectList m_listenerList = new GenDataObjectList();

    /**
     * List of listener target instances.
     */
    ArrayList<TargetInstance> m_lisList = new ArrayList<TargetInstance>();

    /**
     * Cluster hosts for the current node being configured (if a
     * cluster wide discovery is being done).
     */
    private Vector<String> m_clusterHostNames = null;

    /**
     * Tree for RAC targets on a cluster wide discovery.
     */
    protected RootInTreeProxy m_racDBTree = null;

    /**
     * The data structure containing TreeData selection info
     */
    protected DictionaryData m_pdbDataTree = null;

    /**
     * The data structure containing hosts that failed to be pinged.
     */
    protected Vector m_badHosts = null;

    /**
     * List of OSM targets
     */
    GenDataObjectList m_osmTargetList = new GenDataObjectList();

    /**
     * List of OSM target instances.
     */
    ArrayList<TargetInstance> m_osmList = new ArrayList<TargetInstance>();

    /**
     * The bean for the Cluster ASM Object.
     */
    private ClusterAsmConfigObject m_clusterAsmBean = null;
    /**
     * The server tree proxy associated with the tree for cluster ASM
     */
    private ClientStateHGridDataProxy m_clusterAsmTreeProxy;

    /**
     * Whether the targets being added are promoted.
     */
    private boolean promote;

	/**
	 * method to save the Oracle Storage Managers info set before switching tab
	 * Used when credentials set and selection is done before selecting a
	 * discovery tab
	 * 
	 * @param pageInfo
	 */
	public void parseOsmParams(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		// The form posts the row count as "osm:length"; a missing or non-numeric value leaves
		// length at 0, so no row is updated.
		String len = request.getParameter("osm:length");
		String gname = "";

		int length = 0;
		if (len != null)
		{
			try
			{
				length = Integer.parseInt(len);
			}
			catch (NumberFormatException e)
			{
				/* fall through if parse problem */
			}
		}
		int listSize = -1;
		if (null != m_osmTargetList)
		{
			listSize = m_osmTargetList.getLength();
		}
		// Rows are bounded by both the posted count and the cached list size, so a stale form
		// posting more rows than the list holds never indexes past the list; a null list gives -1
		// and skips the loop.
		for (int i = 0; i < length && i < listSize; i++)
		{
			int selected = i;
			DictionaryData targetData = (DictionaryData) m_osmTargetList
					.getItem(i);

			String paramName = "osm:monitorPassword:" + i;
			String passwd = request.getParameter(paramName);

			// The six-asterisk mask means the password field was left untouched; the stored
			// "password" entry is looked up so the mask never replaces the real value.
			if ("******".equals(passwd))
			{
				// restore from old target info
				if (null != targetData)
				{
					Enumeration enum1 = targetData.keys(null);
					while (enum1.hasMoreElements())
					{
						Object key = enum1.nextElement();
						Object value = targetData.selectValue(null, key);
						if ("password".equals((String) key))
						{
							passwd = (String) value;
							break;
						}
					}
				}
			}
			// An absent parameter becomes an empty password rather than null.
			if (passwd == null)
			{
				passwd = "";
			}
			// If no stored password was found, passwd is still the mask and the row keeps its
			// existing password and icon.
			if (!"******".equals(passwd))
			{
				targetData.put("password", passwd);
				targetData.put("configIcon", getConfigIcon(passwd));
			}

			String selectedKey = "osm:selected:" + i;
			String selectedVal = request.getParameter(selectedKey);

			// Only checked boxes are posted, so a missing "osm:selected:i" parameter means the row
			// was unselected.
			if (selectedVal == null)
				targetData.put("select", new Boolean(false));
			else
			{
				targetData.put("select", new Boolean(true));
				gname = request.getParameter("osm:groupName:" + i);
				trimGroupName(gname, targetData);
			}
		}
		String eval = request.getParameter("event");
		// The event value is a one-character prefix followed by a row index, e.g. "x3" selects OSM
		// row 3; a non-numeric tail keeps the previous index.
		if (eval != null && eval.length() > 1)
		{
			String et = eval.substring(1);

			try
			{
				m_selectedOsmIndex = Integer.parseInt(et);
			}
			catch (NumberFormatException e)
			{
				/* fall through if parse problem */
			}
		}
	}

	/**
	 * parse the request params for cluster ASM
	 * 
	 * @param pageInfo
	 */
	public void parseClusterAsmParams(PageInfo pageInfo)
	{
		// The bean and tree proxy are only present once cluster ASM was set up, so otherwise the
		// request is ignored.
		if (m_clusterAsmBean != null)
		{
			// we've been configured correctly
			m_clusterAsmBean.parseRequestParams(pageInfo, m_clusterAsmTreeProxy);
		}
	}

    /**
     * create a new DB config target
     * if the DBConfig cannot be initialized for some reason, it returns null
     * @param pageInfo
     * @return the new DB config bean, or null on error
     */
    public DBConfigUI createNewTarget(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        try
        {
            // The new bean replaces any previous selection held in m_tdbconfigUI, even if
            // construction later fails.
            m_tdbconfigUI = new DBConfigUI(m_emdURL);
            
            // The new DB is selected for discovery
            m_tdbconfigUI.setSelected(true);

            // For a cluster-wide discovery the new target gets the cluster's hosts and agent URLs,
            // minus hosts that failed to be pinged, and its machine name becomes editable.
            if (isClusterWideDiscovery())
            {
                // Copy the current list of hosts from the cluster for this node.
                Vector hsts = new Vector<String>(m_clusterHostNames);

                List<String> emdUrls = getEmdUrlList();

                // Remove the bad hosts and their emdUrls.
                removeEmdUrlsNHosts(emdUrls, hsts, m_badHosts);

                // Set the cluster host names/emdUrl's to the bean.
                m_tdbconfigUI.setClusterHostsEmdUrls(hsts, emdUrls);

                m_tdbconfigUI.setReadOnlyProp("MachineName", false);
                m_tdbconfigUI.setHostNameReadOnly(false);
            }

        }
        catch (Exception e)
        {
            // Any failure is reported through the "errors" request attribute and signalled to the
            // caller by a null return; m_isNewTarget stays unchanged.
            Hashtable errors = new Hashtable();
            errors.put("titleText",
                getBundle(DBConfigMsg.class.getName()).
                    getString("ERROR")
            );
            errors.put("mainText", e.toString());
            request.setAttribute("errors", errors);
            return null;
        }
        // Set only on success; addTarget reads it to decide whether to append a new row.
        m_isNewTarget = true;
        return m_tdbconfigUI;
    }
    
    /**
     * Creates the container database bean for a manual PDB add and runs the add on it; returns
     * null on failure with the error placed in the "errors" request attribute.
     */
    public DBConfigUI createNewPDBTarget(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        String target = request.getParameter("target");
        String mode = request.getParameter("mode");
        String type = request.getParameter("type");
        String cdbTgtName = request.getParameter("cdbTgtName");
        String cdbTgtType = request.getParameter("cdbTgtType");
        String emdURL = request.getParameter("emdUrl");
       
        try
        {
            // validate the request parameters of a manual PDB add
            if (target != null || !"add".equals(mode) || type == null || cdbTgtName == null || cdbTgtType == null || emdURL == null)
            {
                m_log.warn("Invalid request parameters on pdb manual add");
                throw new Exception(getBundle(DBConfigMsg.class.getName()).getString("PDB_MANUAL_ADD_ERR_MSG"));
            }
                       
            // The CDB type decides whether a RAC or single-instance bean is built; m_isRacCDB
            // records which.
            if("rac_database".equals(cdbTgtType))
            {
             m_cdbTdbconfigUI = new RACDBConfigUI(cdbTgtName, emdURL, pageInfo, target, true);
             m_isRacCDB = true;
            }
            else
            {
             m_cdbTdbconfigUI = new DBConfigUI(cdbTgtName, emdURL, pageInfo, target, true);
             m_isRacCDB = false;
            }
            
            m_cdbTdbconfigUI.doAddNewPDB(pageInfo);            

            m_log.info("PDB manual add - create new target completed");          

        }
        catch (Exception e)
        {
            Hashtable errors = new Hashtable();
            errors.put("titleText",
                    getBundle(DBConfigMsg.class.getName()).getString("ERROR"));
            errors.put("mainText", e.toString());
            request.setAttribute("errors", errors);
            return null;
        }
        // Once set, addTarget skips all table updates for the rest of this object's life, since
        // nothing shown resets it.
        m_isNewPDBTarget = true;
        
        return m_cdbTdbconfigUI;
    }

    /**
     * Add the selected target as new row in targetList if not yet exists
     * in table.
     * Otherwise, update the related row in table
     *
     * @param pageInfo
     */
    public void addTarget(PageInfo pageInfo)
    {
    	// PDB adds keep their data in the CDB bean, so no target row is added or updated.
    	if (m_isNewPDBTarget)
        {
    		//do nothing for PDB
    		return;    		
        }
        else if (!addRACTarget(pageInfo))
        {
            // Add a new row only for the new target case
            if (m_isNewTarget)
            {
                DictionaryData oneRow = new DictionaryData();
                oneRow.put("name", m_tdbconfigUI.getTargetName());
                oneRow.put("cname", "c");
                // The new row's position is the current bean count, so row i of m_targetList lines
                // up with bean i of m_dbconfigList; addToGroup relies on that pairing.
                int size = m_dbconfigList.size();
                // Config and metric links carry "c<pos>" and "m<pos>", e.g. "c2" and "m2" for the
                // third target.
                oneRow.put("configDest", "javascript:iconButtonFunc( 'add', 'c" +
                                         size + "' )");
                oneRow.put("configIcon", m_tdbconfigUI.getConfigIcon());
                oneRow.put("val", "c" + size);
                oneRow.put("mval",  "m" + size);
                oneRow.put("metricDest", "javascript:iconButtonFunc( 'add', 'm" + 
                                         size + "' )");
                oneRow.put("POS", new Integer(size));
                oneRow.put("select", new Boolean(true));

                setLovDest(size, oneRow, 20, "db");
                String hstName = m_tdbconfigUI.getHostName();
                if (hstName != null)
                {
                    oneRow.put("MachineName", hstName);
                }
                m_targetList.addItem(oneRow);
                m_dbconfigList.add(m_tdbconfigUI);               
            }
            else if(m_cdbconfigList != null && m_selCDBIndexforPDBSave != -1 &&
            		(m_cdbconfigList.size()> m_selCDBIndexforPDBSave) )
            {
            	DBConfigUI dbconfigUI = getSelectedBean();
                if (dbconfigUI != null)
                {                
                	/* Save PDB property tab values to the selected PDB */
                    HttpServletRequest request = pageInfo.getServletRequest();
                    // Property tab values are posted as ":propTab:0" through
                    // ":propTab:<length-1>"; a non-numeric length throws NumberFormatException out
                    // of this method.
                    String length = request.getParameter(":length");
                    List<String> reqPropsList = null;
                    
                	// The PDB tree holds CDB nodes, each with its own "nodes" list of PDBs; the
                	// selected PDB is found by the saved CDB index and the bean's PDB index.
                	GenDataObjectList dbList = (GenDataObjectList)m_pdbDataTree.selectValue(null, "nodes");
                	DictionaryData selectedCDB = (DictionaryData)dbList.getActualItem(m_selCDBIndexforPDBSave);
                    GenDataObjectList pdbList = (GenDataObjectList)selectedCDB.selectValue(null, "nodes");     
                    DictionaryData selectedPDB = (DictionaryData)pdbList.getActualItem(dbconfigUI.getSelectedPDBIndex());
                    PDBConfigUI pdbCfgUi = dbconfigUI.getSelectedPDB();
                    
                    if (length != null)
                    {
                        reqPropsList = new ArrayList<String>();
                        int len = Integer.parseInt(length);
                        for (int i = 0; i < len; i++)
                        {
                            String key = ":propTab:" + i;
                            String val = request.getParameter(key);
                            // Missing values are kept as empty strings so list positions still
                            // match the property tab order.
                            if (val == null)
                            {
                                val ="";
                            }
                            reqPropsList.add(val);            
                        }
                        if(reqPropsList.size() > 0)
                        {
                            pdbCfgUi.savePropsData(reqPropsList);
                        }
                    }
                    
                    /* UPDATE PDB Tree LOV properties */
                    selectedPDB.put("name", pdbCfgUi.getProperty("Name"));
                    selectedPDB.put("serviceName",pdbCfgUi.getProperty("ServiceName"));
                }
            }
            else
            {                
                // Update path for an existing target row at m_selectedIndex.
                DBConfigUI dbconfigUI = getSelectedBean();
                if (dbconfigUI != null)
                {
                    DictionaryData targetData = (DictionaryData) m_targetList.
                        getActualItem(m_selectedIndex);

                    String targetName = dbconfigUI.getTargetName();
                    // Container databases get a localized suffix on their displayed name.
                    if("Yes".equalsIgnoreCase(dbconfigUI.getIsCDBTarget()))
                    {
                    	targetName = targetName+ " ("+getBundle(DBConfigMsg.class.getName()).getString("CONTAINER_DB_LBL")+")" ;
                    }
                    
                    targetData.put("name", targetName);
                    targetData.put("configIcon", dbconfigUI.getConfigIcon());
                    String hstName = dbconfigUI.getHostName();
                    if (hstName != null)
                    {
                        targetData.put("MachineName", hstName);
                    }
                    try
                    {
                        String psswd = (String) targetData.selectValue(null, "password");
                        // Throws if the bean has no monitor password; the catch only logs it,
                        // which also skips the Role update.
                        if (!dbconfigUI.getMonitorPasswd().equalsIgnoreCase(psswd))
                        {
                            targetData.put("password", dbconfigUI.getMonitorPasswd());
                        }
                        targetData.put("Role", dbconfigUI.getDBConfigObject().getPropValue("Role"));
                    }
                    catch( Exception e )
                    {
                        m_log.error( e );
                    }
                }
            }
        }
        // Selection and new-target flag are cleared on every path except the PDB early return.
        m_selectedIndex = -1;
        m_isNewTarget = false;
    }

    /**
     * Registers each selected listener, puts it in its group and commits per listener, so one
     * failure rolls back only that listener; returns an HTML report.
     */
    public String addListeners(EMConnection repConn, Hashtable reqAttr)
    {
            StringBuffer res = new StringBuffer();
            // Rows of m_listenerList and m_lisList share indexes; every row needs a non-null
            // Boolean "select" or unboxing throws.
            int size = m_listenerList.getMax();

            for (int l = 0; l < size; l++)
            {
                    DictionaryData targetData = (DictionaryData) m_listenerList.getActualItem( l );
                    Boolean sel = (Boolean) targetData.selectValue( null, "select" );
                    if( sel )
                    {
                            String mesg = "";
                            Exception ex = null;
                            TargetInstance tg = (TargetInstance) m_lisList.get(l);
                            updateTargetWithGlobalProperties(tg);
                        String tname = (String) targetData.selectValue( null, "name" );
                        res.append( "<br><b>" + tname + ":</b><br>" );
                        try
                        {
                                tg.setEmdUrl( getTargetEmdUrl( tg ) );

                                Target tgt = TargetUtilFactory.instance().
                                    getTarget( tg );
                                ManageableEntity me = tgt.asManageableEntity();

                                // Both branches make the same call, so promote has no effect on
                                // listeners.
                                if(promote)
                                {
                                	EntityManager.instance().createEntities( repConn,
                            			new ManageableEntity[]{me}, true);
                                }
                                else
                                {
                                	EntityManager.instance().createEntities( repConn,
                            			new ManageableEntity[]{me}, true);
                                }

                                modifyGroup(repConn,
                                    tg,
                                    (String) targetData.selectValue( null, "groupName" ) );

                                repConn.commit();
                                res.append( getBundle(DBConfigMsg.class.getName()).getString( "LISTEN_ADD" ) + "<br>" );
                        }
                        catch( EntityException ee )
                        {
                            if( ee != null && ee.getMessage() != null )
                            {
                                mesg = " - " + ee.getMessage();
                            }
                            ex = ee;
                        }
                        catch( EMPluginDeploymentException pde )
                        {
                                if( pde != null && pde.getMessage() != null )
                                {
                                    mesg = " - " + pde.getMessage();
                                }
                                ex = pde;
                        }
                        catch( OperationException e )
                        {
                                if( e != null && e.getErrMsg() != null )
                                {
                                    mesg = " - " + e.getErrMsg();
                                }
                                ex = e;
                        }
                        catch( CommException e )
                        {
                                if( e != null && e.getMessage() != null )
                                {
                                    mesg = " - " + e.getMessage();
                                }
                                ex = e;
                        }
                        catch( NoSuchTargetException e )
                        {
                                if( e != null && e.getErrMsg() != null )
                                {
                                    mesg = " - " + e.getErrMsg();
                                }
                                ex = e;
                        }
                        catch( MalformedURLException e ) { ex = e; }
                        catch( ProtocolNotSuppException e ) { ex = e; }
                        catch( SQLException e ) { ex = e; }

                        // Any caught failure appends a localized failure line and rolls back this
                        // listener's uncommitted work; a failed rollback is only logged.
                        if( ex != null )
                        {
                                res.append( tname + ":" + getBundle(DBConfigMsg.class.getName()).
                                            getString( "FAIL_TARGET" )
                                );
                                res.append( " - " + ex.toString() + mesg + "<br>" );

                            try
                            {
                                repConn.rollback();
                            }
                            catch( SQLException se )
                            {

                                m_log.error( "Exception while rollback : " +
                                    se.toString()
                                );
                            }
                        }
                }
            }
            return res.toString();
    }

    /**
     * Add RAC target(s) to the selected group.
     *
     * @param repConn the repository connection.
     * @param reqAttr a hashtable with request related info (ignored)
     *
     * @return a message indicating results (empty string indicates success).
     *
     * @throws SQLException an exception
     */
    public String addRACToGroup(EMConnection repConn, Hashtable reqAttr)
        throws SQLException
    {
        String gname = "";
        TargetInstance tg = null;               
        StringBuffer res = new StringBuffer();
        Exception ex = null;
        String mesg = "";

        // Loop through the RAC databases in the tree, adding each one
        // with a single group name to that group.

        if (m_racDBTree != null)
        {
            ListDataObjectList racNodes = m_racDBTree.getChildren();
            if (racNodes != null)
            {
                for (int i = 0; i < racNodes.getLength(); i++)
                {
                    BaseTargetNodeInTreeProxy node = (BaseTargetNodeInTreeProxy) 
                                                     racNodes.getItem(i);
                    // A missing group name becomes null and the node is skipped.
                    gname = (node.getAttributeValue("groupName"))!=null?
                                 node.getAttributeValue("groupName").toString():null;                                  
                    DiscoveredCompositeTarget racdb = 
                        (DiscoveredCompositeTarget) node.getTargetRef();
                    tg = racdb.getMainTarget();
          
                    // Only a single group name is handled; a comma means several groups and the
                    // node is skipped.
                    if (gname != null && -1 == gname.indexOf(','))
                    {
                        ex = null;
                        mesg = "";
                        try
                        { 
                        	modifyGroup(repConn, tg, gname);
                        }
                        catch(Exception e)
                        {
                            if( e != null && e.getMessage() != null )
                            {
                                mesg = " - " + e.getMessage();
                            }
                            ex = e;
                        }

                        if (ex != null)
                        {
                            res.append(ex.toString() + mesg + "<br>");
                        }
                    }
                }
            }
        }
        return res.toString();
    }


    /**
     * Puts each selected database in its posted group; relies on row l of m_targetList matching
     * bean l of m_dbconfigList. Returns only failure lines; an empty string means all succeeded.
     */
    public String addToGroup(EMConnection repConn, Hashtable reqAttr) throws SQLException
    {
        StringBuffer res = new StringBuffer();
        int size = m_targetList.getMax();

        for (int l = 0; l < size; l++)
        {
            DictionaryData targetData = (DictionaryData) m_targetList.getActualItem( l );
            Boolean sel = (Boolean) targetData.selectValue( null, "select" );
            if( sel )
            {
                String mesg = "";
                Exception ex = null;
                TargetInstance tg = ( (DBConfigUI) m_dbconfigList.get(l)).getTargetInst();
               
                try
                {
                	modifyGroup(repConn, tg, (String) targetData.selectValue( null, "groupName" ) );
                }
                catch( Exception e )
                {
                   
                    if( e != null && e.getMessage() != null )
                    {
                        mesg = " - " + e.getMessage();
                    }
                    ex = e;
                }

                if( ex != null )
                {
                    res.append( ex.toString() + mesg + "<br>" );
                }
            }
        }
        return res.toString();
    }


	/**
	 * Same flow as addListeners for Oracle Storage Manager targets; rows of m_osmTargetList and
	 * m_osmList share indexes. Unlike addListeners, a SQLException from commit is not caught here
	 * and propagates.
	 */
	public String addOracleStorageManagers(EMConnection repConn, Hashtable reqAttr)
			throws SQLException
	{
		StringBuffer res = new StringBuffer();
		int size = m_osmTargetList.getMax();
		TargetInstance tg;
		for (int l = 0; l < size; l++)
		{
			DictionaryData targetData = (DictionaryData) m_osmTargetList
					.getActualItem(l);
			Boolean sel = (Boolean) targetData.selectValue(null, "select");
			if (sel)
			{
				String mesg = "";
				Exception ex = null;
				tg = m_osmList.get(l);
				updateTargetWithGlobalProperties(tg);
				String tname = (String) targetData.selectValue(null, "name");
				res.append("<br><b>" + tname + ":</b><br>");
				try
				{
					tg.setEmdUrl(getTargetEmdUrl(tg));

					Target tgt = TargetUtilFactory.instance().getTarget(tg);
					ManageableEntity me = tgt.asManageableEntity();

                                        // Both branches make the same call, so promote makes no
                                        // difference here.
                                        if(promote)
                                        {
                                        	EntityManager.instance().
        						createEntities(repConn,
        						new ManageableEntity[]
        							{me}, true);
                                        }
                                        else
                                        {
                                        	EntityManager.instance().createEntities(repConn, 
        						new ManageableEntity[]
        							{me}, true);
                                        }

					modifyGroup(repConn, tg,
							(String) targetData.selectValue(null, "groupName"));

					repConn.commit();
					res.append(getBundle(DBConfigMsg.class.getName())
							.getString("OSM_ADD") + "<br>");
				}
				catch (EntityException ee)
				{

					if (ee != null && ee.getMessage() != null)
					{
						mesg = " - " + ee.getMessage();
					}
					ex = ee;
				}
				catch (EMPluginDeploymentException pde)
				{
					if (pde != null && pde.getMessage() != null)
					{
						mesg = " - " + pde.getMessage();
					}
					ex = pde;
				}
				catch (OperationException e)
				{
					if (e != null && e.getErrMsg() != null)
					{
						mesg = " - " + e.getErrMsg();
					}
					ex = e;
				}
				catch (CommException e)
				{
					if (e != null && e.getMessage() != null)
					{
						mesg = " - " + e.getMessage();
					}
					ex = e;
				}
				catch (NoSuchTargetException e)
				{
					if (e != null && e.getErrMsg() != null)
					{
						mesg = " - " + e.getErrMsg();
					}
					ex = e;
				}
				catch (MalformedURLException e)
				{
					ex = e;
				}
				catch (ProtocolNotSuppException e)
				{
					ex = e;
				}

				if (ex != null)
				{
					res
							.append(tname + ":"
									+ getBundle(DBConfigMsg.class.getName())
											.getString("FAIL_TARGET"));
					res.append(" - " + ex.toString() + mesg + "<br>");

					try
					{
						repConn.rollback();
					}
					catch (SQLException se)
					{

						m_log
								.error("Exception caught while rollback : "
										+ se.toString());
					}
				}
			}
		}
		return res.toString();
	}

    /**
     * add cluster ASM as a target.
     *
     * @param repConn the repository connection
     * @param reqAttr ignored.
     * @return the status string of ASM target creation.
     */
    public String addClusterASM(EMConnection repConn, Hashtable reqAttr)
    {
        StringBuffer res = new StringBuffer();

        if(m_clusterAsmBean != null && m_clusterAsmBean.isNodeSelected())
        {

            String tname = m_clusterAsmBean.getTargetName();
            res.append( "<br><b>" + tname + ":</b><br>" );
            updateTargetWithGlobalProperties(m_clusterAsmBean.getClusterAsmTargetInstance());         
            try
            {
                // When promoting, the bean is switched to automatic discovery before finish;
                // otherwise its current mode is used.
                if(!promote) {
                    m_clusterAsmBean.setRepositoryConnection(repConn);
                    m_clusterAsmBean.finish();
                }
                else {
                    m_clusterAsmBean.setDiscoveryMode(ClusterAsmConfigObject.AUTO_DISCOVERY);
                    m_clusterAsmBean.setRepositoryConnection(repConn);
                    m_clusterAsmBean.finish();
                }
                // The bean reports its own failures through isError instead of throwing, so both
                // paths must be checked.
                if(m_clusterAsmBean.isError())
                {
                    res.append(m_clusterAsmBean.getErrorMessage());
                }
                else
                {
                    res.append(getBundle(DBConfigMsg.class.getName()).getString( "CLUSTER_ASM_ADD" )
                            + "<br>");

                }
            }
            catch(Exception e)
            {
                res.append(tname + ":" + 
                            getBundle(DBConfigMsg.class.getName()).
                                getString( "FAIL_TARGET" )
                );
                res.append( " - " + e.toString() + "<br>" );

            }
        }
        return res.toString();
    }

    /**
     * check if we have Selected target or not
     * @return boolean
     */
    public boolean hasSelected()
    {
        boolean hasSelected = false;

        int i = 0;
        int size = 0;

        size = m_dbconfigList.size();
        for (i = 0; i < size; i++)
        {
            DBConfigUI dbconfigUI = (DBConfigUI) m_dbconfigList.get(i);
            if (dbconfigUI.getSelected())
            {
                hasSelected = true;
                return hasSelected;
            }
        }

        if ( isClusterWideDiscovery() && m_racDBTree != null)
        {
            Vector selNodes = new Vector();
            m_racDBTree.getSelectedNodes(selNodes);
            if (0 < selNodes.size())
            {
                hasSelected = true;
                return hasSelected;
            }
        }

        if( m_clusterAsmBean != null
            && m_clusterAsmBean.isNodeSelected())
        {
            hasSelected = true;
            return hasSelected;
        }
        
        // Rows without a Boolean "select" throw on unboxing, so every row must carry one.
        size = m_osmTargetList.getMax();
		for (i = 0; i < size; i++)
		{
			DictionaryData targetData = (DictionaryData) m_osmTargetList
					.getActualItem(i);
			Boolean selected = (Boolean) targetData.selectValue(null, "select");
			if (selected)
			{
				hasSelected = true;
				return hasSelected;
			}
		}

        size = m_listenerList.getMax();
        for (i = 0; i < size; i++)
        {
                DictionaryData targetData = (DictionaryData) m_listenerList.
                                            getActualItem( i );
                Boolean selected = ( Boolean ) targetData.selectValue( null,
                                                                      "select" );
                if( selected )
                {
                    hasSelected = true;
                    return hasSelected;
                }
        }
        
        
        size = m_cdbconfigList.size();
        for (i = 0; i < size; i++)
        {
            DBConfigUI dbconfigUI = (DBConfigUI) m_cdbconfigList.get(i);
            if (dbconfigUI.getSelected())
            {
                hasSelected = true;
                return hasSelected;
            }
        }
        
        return hasSelected;
    }

}
