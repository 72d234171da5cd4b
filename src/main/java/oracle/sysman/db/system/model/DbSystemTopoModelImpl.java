/*
 * Builds the topology graph shown for a database system target. initializeData sets up the view
 * and, once per model, a map of localized association labels, then calls createDbSystemGraph. That
 * method asks buildSystemAssocHash for the system's member associations and turns each
 * key-component or data-protection row into a target node, adding subgraphs for RAC and
 * single-instance databases and nodes for their replicates_to neighbours. A second pass then turns
 * the collected associations into labelled links. Nodes are shared through a hashtable keyed by
 * target GUID (clusters by name), and links through one keyed "assoc_type:srcGuid->destGuid", so
 * no target or association is drawn twice.
 */
package oracle.sysman.db.system.model;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sysman.crs.cluster.model.AssocObj;
import oracle.sysman.crs.cluster.model.TopoHostNode;
import oracle.sysman.crs.cluster.model.TopoModelHelper;
import oracle.sysman.crs.cluster.model.TopoTargetNode;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.topology.model.adfintg.Link;
import oracle.sysman.emSDK.core.topology.model.adfintg.ModelImpl;
import oracle.sysman.emSDK.core.topology.model.adfintg.SimpleActionTooltip;
import oracle.sysman.emSDK.core.topology.model.adfintg.TargetNode;
import oracle.sysman.emSDK.core.topology.model.adfintg.UIFactory;
import oracle.sysman.emSDK.core.topology.model.adfintg.UIFactoryImpl;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.tv.TVLink;
import oracle.sysman.emSDK.tv.TVStyledText;
import oracle.sysman.emSDK.tv.TVTargetNode;
import oracle.sysman.emSDK.tv.TVView;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.db.pdb.util.TargetUtils;

// Topology model of a database system
public class DbSystemTopoModelImpl extends ModelImpl
{
  /**
   * One logger for all instances; every failure in this class is logged at severe level and not
   * rethrown, so callers never see an exception.
   */
  private static Logger s_log = Logger.getLogger(DbSystemTopoModelImpl.class);
  public final static String BEAN_NAME = "db_system_model_DbSystemTopoModelImpl";

  //name value hash of assoc types and labels
  private Hashtable m_assocTypeLabelHash = null;

  /**
   * Does nothing; all setup of the view and graph happens in initializeData.
   */
  public DbSystemTopoModelImpl()
  {

  }

  //refreshes the node and link data of the model
  public void updateNodeLinkData(){
    // Adds nothing to the base class refresh; the system graph is built only in initializeData.
    super.updateNodeLinkData();
  }
  
  //initializes the layout and builds the system graph
  public void initializeData(){

	// Declared outside the try so the finally block can hand it to JDBCUtil.close on every exit
	// path, including the early return when no connection is available.
	EMConnection conn = null;

    try {
      // Base initialization runs before the view is fetched and given its layout and zoom.
      super.initializeData();
      final TVView tv      = getTVView();
      // set default layout, hierarchical
      initHierarchicalLayoutEx(true, 1);
      // A factor of .8 shows the graph at 80% of full size when it first opens.
      tv.setZoomFactor(.8); //set the default zoom

      // Link labels are hidden on the canvas, but each link still shows its label in its tooltip.
      super.setShowLinkLabels(false);
      
      //get connection from parent
      conn = (EMConnection) getConnection();
      // Without a connection nothing is queried, so the view keeps its layout settings but gets no
      // nodes.
      if(conn == null) {
        return;
      }

      //build hash of association type names and labels
      final Locale locale = EMExecutionContext.getExecutionContext().getLocale();

      // The label map is built at most once per model instance, and only when a locale is known;
      // if it stays null, every link falls back to its raw association type name as its label.
      if(m_assocTypeLabelHash == null && locale != null) {
        m_assocTypeLabelHash = TopoModelHelper.buildAssocTypeLabelHash(conn, locale);
      }

	  // The graph is built on this same connection, and nothing below closes it; the finally block
	  // closes it after the graph is done.
	  createDbSystemGraph(conn);

    }
    catch(Exception ex) {
      // Any failure, including one while building the label map, is logged here, leaving whatever
      // nodes were already created on the model.
      s_log.severe("ClusterTopoModelImpl:getClusterNameFromRacdb Exception " + ex);
    }
	finally {
	  // Runs after both the early return and a completed or failed build, so the connection is
	  // always given back.
	  JDBCUtil.close(conn);  
	}
  }
  
  /**
   * Works in two passes. The first walks the system associations and creates nodes, subgraphs,
   * secondary labels and replicates_to neighbours. The second turns every association collected in
   * nodeassocHash into at most one link. Nodes made in the first pass stay on the model even if a
   * later step fails.
   */
  public void createDbSystemGraph(EMConnection conn)
  {
      // Bound to this model; every node and link of the graph is created through it.
      final UIFactory uiFactory = UIFactoryImpl.getUIFactory(this);         // helper to draw ui elements
      final Locale locale = EMExecutionContext.getExecutionContext().getLocale();	  
      PreparedStatement stmt2      = null;                             // prepared sql statement
      ResultSet         result2    = null;                             // oracle result set
	  // Holds the node that stands for the system itself; after the first relies_on_key_component
	  // row creates it, later rows find it again in nodeHash by the same source GUID.
	  TargetNode systemNode = null;
    try
    {
		// nodeHash maps target GUID to its TargetNode so each target is drawn once; the RAC
		// subgraph builder also stores cluster nodes here, keyed by cluster name.
		Hashtable nodeHash = new Hashtable();  // node hash table of unique nodes
		Hashtable linkHash = new Hashtable();   // node hash table of links
		// Collects the associations that become links in the second pass: relies_on_key_component
		// and data_protected_by rows from the system query, plus replicates_to rows found for each
		// database.
		Hashtable nodeassocHash = new Hashtable();   // node hash table of assoc objects
		Hashtable systemAssocHash = new Hashtable();   // node hash table of system assoc objects
		boolean systemHasStandby = false; // Does system has standby
		
		// Fills both maps; true means at least one data_protected_by row was found, which turns on
		// the Data Guard secondary labels below.
		systemHasStandby = buildSystemAssocHash(conn, systemAssocHash, nodeassocHash);
		
        // Hashtable enumeration order is not the query's order, so which row first creates a
        // shared node does not follow the SQL ORDER BY.
        Enumeration en = systemAssocHash.elements();            // get enumerator
		while(en.hasMoreElements())                       // loop through the system assoc hash
		{
            AssocObj obj = (AssocObj) en.nextElement();        // get next one
			if(obj == null) continue;
			
			String assoctype = obj.getAssoc_type();

			if(assoctype == null)
			{
			   continue;
			}

			// The source of a key-component row is the system, so its node is named after this
			// model's target rather than the row's source name, uses the row's source host, and is
			// given a halo and tier 1.
			if(assoctype.equalsIgnoreCase("relies_on_key_component"))
			{
				systemNode = (TargetNode) nodeHash.get(obj.getSrc_me_guid());
				if(systemNode == null)
				{
					systemNode = uiFactory.createTargetNode(getTargetName(), getTargetType(), obj.getSrc_me_host(), 1); 
			    	final TVTargetNode sn = (TVTargetNode) systemNode.getTVObject();
					sn.setHalo(0xe1);
					systemNode.setTier(1);
					nodeHash.put(obj.getSrc_me_guid(), systemNode);
				}	
			}
			
			// Only these two association types become nodes here; hosted_by, managed_by and
			// installed_at rows are reached only through systemAssocHash inside the subgraph
			// builders.
			boolean isDestKeyComponent = false;
			if (assoctype != null &&
			    (assoctype.equalsIgnoreCase("relies_on_key_component") ||
			     assoctype.equalsIgnoreCase("data_protected_by")))
			{
				if (assoctype != null && assoctype.equalsIgnoreCase("relies_on_key_component"))
					isDestKeyComponent = true;

				// Reuses the node if an earlier row already created one for this GUID, for example
				// a database that is the destination of more than one association.
				TargetNode targetNode = (TargetNode) nodeHash.get(obj.getDest_me_guid());
				if (targetNode == null)
				{
					targetNode = uiFactory.createTargetNode(obj.getDest_me_name(), obj.getDest_me_type(), obj.getDest_me_host());
					// Container databases get the PDB summary and property tooltips only when this
					// code creates their node; a node first created elsewhere in the graph keeps
					// its plain tooltip.
					if((obj.getDest_me_type().equalsIgnoreCase("rac_database") || obj.getDest_me_type().equalsIgnoreCase("oracle_database")) 
							&& TargetUtils.isContainerType(obj.getDest_me_name(), obj.getDest_me_type()))
					{
						TopoTargetNode topoTargetNode = new TopoTargetNode(obj.getDest_me_name(), obj.getDest_me_type(),
							                                                 obj.getDest_me_host(), obj.getDest_me_guid());
						TopoModelHelper.addPDBSummaryToDBTooltip(targetNode,uiFactory,getContextPath(), locale);
						// Add the relevant properties of that target if there are any
						TopoModelHelper helper = new TopoModelHelper();
						helper.addPropertyTooltipsToTargetNode(uiFactory, getContextPath(), targetNode, topoTargetNode, locale);
					}
					nodeHash.put(obj.getDest_me_guid(), targetNode);
				}

				// For relies_on_key_component rows the source GUID was stored just above, so this
				// lookup finds the system node; for data_protected_by rows the source may still
				// need a new node.
				TargetNode srcNode = (TargetNode) nodeHash.get(obj.getSrc_me_guid());
				if (srcNode == null)
				{
					srcNode = uiFactory.createTargetNode(obj.getSrc_me_name(), obj.getSrc_me_type(), obj.getSrc_me_host()); 
					if((obj.getSrc_me_type().equalsIgnoreCase("rac_database") || obj.getSrc_me_type().equalsIgnoreCase("oracle_database"))
							&& TargetUtils.isContainerType(obj.getSrc_me_name(), obj.getSrc_me_type()))
					{
						TopoTargetNode topoSrcNode = new TopoTargetNode(obj.getSrc_me_name(), obj.getSrc_me_type(),
							                                              obj.getSrc_me_host(), obj.getSrc_me_guid());
						TopoModelHelper.addPDBSummaryToDBTooltip(srcNode,uiFactory,getContextPath(), locale);
						new TopoModelHelper().addPropertyTooltipsToTargetNode(uiFactory, getContextPath(), srcNode, topoSrcNode, locale);
					}
					nodeHash.put(obj.getSrc_me_guid(), srcNode);
				}

				// RAC and single-instance destinations each get their own subgraph; the
				// key-component flag decides whether the helper is still given this system's name.
				if (obj.getDest_me_type().equalsIgnoreCase("rac_database"))
		           buildRacDBSubgraphForSystem(conn, obj.getDest_me_name(), targetNode, nodeHash, uiFactory, obj.getDest_me_host(), systemAssocHash, isDestKeyComponent);

				if (obj.getDest_me_type().equalsIgnoreCase("oracle_database"))
		           buildSIDBSubgraphForSystem(conn, obj.getDest_me_name(), targetNode, nodeHash, linkHash, uiFactory, isDestKeyComponent, systemAssocHash);
		        
				// Secondary labels are set only when the system has a standby. Key-component
				// destinations are marked primary, data_protected_by databases standby, and far
				// sync destinations far sync; any other destination type gets no label. Each NLS
				// lookup falls back to the English text when it returns null.
				if (systemHasStandby)
				{
					String label = null;
					if (assoctype != null && assoctype.equalsIgnoreCase("relies_on_key_component"))
					{
						label = TopoModelHelper.getNLSString(locale, "oracle.sysman.db.topology.ui.DbTopologyUiMsg", "DATAGUARD_PRIMARY");
						if (label == null)
							label = "DATAGUARD PRIMARY";
					}

					if (assoctype != null && assoctype.equalsIgnoreCase("data_protected_by"))
					{
						if(obj.getDest_me_type().equalsIgnoreCase("oracle_database") || obj.getDest_me_type().equalsIgnoreCase("rac_database"))
						{
							label = TopoModelHelper.getNLSString(locale, "oracle.sysman.db.topology.ui.DbTopologyUiMsg", "DATAGUARD_STANDBY");
							if (label == null)
								label = "DATAGUARD STANDBY";
						}
						else if(obj.getDest_me_type().equalsIgnoreCase("oracle_farsync"))
						{
							label = TopoModelHelper.getNLSString(locale, "oracle.sysman.db.topology.ui.DbTopologyUiMsg", "DATAGUARD_FARSYNC");
							if (label == null)
								label = "DATAGUARD FARSYNC";
						}
					}

					if (label != null)
					{
						final TVTargetNode tnode      = (TVTargetNode) targetNode.getTVObject();
						tnode.setSecondaryLabel(label);
					}
				}
				
				
				// Key-component members are drawn with their name in bold so they stand out from
				// standby members.
				if (assoctype != null && assoctype.equalsIgnoreCase("relies_on_key_component"))
				{
					final TVTargetNode tn   = (TVTargetNode)targetNode.getTVObject();
					tn.setStyledPrimaryLabel(new TVStyledText(targetNode.getTargetName(),TVStyledText.TextFeatures.TEXT_FEATURE_BOLD));
				}

		        // Adds nodes for this destination's replicates_to neighbours and records those
		        // associations in nodeassocHash, so the second pass links them.
		        buildReplicatesToNodesGraph(conn, obj.getDest_me_name(), obj.getDest_me_type(), targetNode, uiFactory, nodeassocHash, nodeHash, linkHash);			 
		        // targetNode is already stored under this GUID, so putting it again leaves the map
		        // unchanged.
		        nodeHash.put(obj.getDest_me_guid(), targetNode);
			}
        }

		// Second pass: each collected association becomes a link, but only when both endpoints got
		// a node in the first pass.
		Enumeration e = nodeassocHash.elements();            // get enumerator
		while(e.hasMoreElements()) 
		{
            AssocObj obj = (AssocObj) e.nextElement();        // get next one
			// Rows without both GUIDs cannot be matched to nodes and are skipped.
			if(obj == null || obj.getSrc_me_guid() == null || obj.getDest_me_guid() == null) continue;
			TargetNode s = (TargetNode) nodeHash.get(obj.getSrc_me_guid());
			TargetNode d = (TargetNode) nodeHash.get(obj.getDest_me_guid());
			String a = obj.getAssoc_type();
            if(s == null ||  d == null ||  a == null)
			{
				continue;
			}

			Link l    = null;
			// Uses the same key format as buildSystemAssocHash and buildSIDBSubgraphForSystem, so
			// a link those methods already put in linkHash is not drawn again.
			String key = obj.getAssoc_type() + ":" + obj.getSrc_me_guid() + "->" + obj.getDest_me_guid();
			if(obj.getAssoc_type().equalsIgnoreCase("replicates_to"))
			{
				String s1 = obj.getAssoc_type() + ":" + obj.getDest_me_guid() + "->" + obj.getSrc_me_guid();
			}
			l = (Link) linkHash.get(key);           // get the link from the link hash

            if(l == null) 
			{                                            // never been added so create it
					String asocl = a;
					// Uses the localized label when the map has one, and otherwise the raw type;
					// for example, "replicates_to" with no entry in the map stays "replicates_to".
					if(m_assocTypeLabelHash != null)
					{
						asocl = (String) m_assocTypeLabelHash.get(asocl);
						if(asocl == null)
						{
							asocl = a;
						}
					}
					// Replication can appear in both directions. If a link for
					// replicates_to:G1->G2 already exists when the row G2->G1 comes up, the
					// reverse key finds that link, its arrow is changed and no second link is
					// created.
					if(obj.getAssoc_type().equalsIgnoreCase("replicates_to"))
					{
						String revkey = obj.getAssoc_type() + ":" + obj.getDest_me_guid() + "->" + obj.getSrc_me_guid();
						l = (Link) linkHash.get(revkey);        // get the link from the link hash
						if(l != null)
						{
							// reverse link exists, mark it as bidirectional
							final TVLink tvLink1     = (TVLink)l.getTVObject(); 
							tvLink1.setArrow(3);
							continue;
						}
						l = uiFactory.createLink(s, d);                 // create the link add it and set the label
						linkHash.put(key, l);                           // add the link to the link hash
						final TVLink tvLink1     = (TVLink)l.getTVObject();
						tvLink1.setLabel(asocl);
						tvLink1.setArrow(1);
						// The tooltip shows the link label with an empty caption.
						final SimpleActionTooltip linkTooltip = l.getActionTooltip();
						linkTooltip.setLabelValue(uiFactory.createTooltipLabelValue(uiFactory.createText(""), uiFactory.createText(asocl)));
						l.setActionTooltip(linkTooltip);
					}
					else
					{
						l = uiFactory.createLink(s, d);                 // create the link add it and set the label
						linkHash.put(key, l);                           // add the link to the link hash
						final TVLink tvLink1     = (TVLink)l.getTVObject();
						tvLink1.setLabel(asocl);
						tvLink1.setArrow(1);
						final SimpleActionTooltip linkTooltip = l.getActionTooltip();
						linkTooltip.setLabelValue(uiFactory.createTooltipLabelValue(uiFactory.createText(""), uiFactory.createText(asocl)));
						l.setActionTooltip(linkTooltip);
					}
			}
		}
		
	}
    catch(SQLException sqlEx) {
      // Failures are logged; nodes and links created before the failure stay on the model.
      s_log.severe("SQLException " + sqlEx);
    }
    catch(Exception ex) {
      s_log.severe("Exception " + ex);
    }
  }
  
  /**
   * Runs one query, with the system's name and type bound, and stores each distinct row under its
   * "type:src->dest" key. Key-component and data-protection rows are also copied to nodeassocHash.
   * It returns whether any data_protected_by row was seen. After an error it returns the flag as
   * it stood, with both maps partly filled.
   */
  public boolean buildSystemAssocHash(EMConnection conn, Hashtable systemAssocHash, Hashtable nodeassocHash) {
    PreparedStatement stmt2      = null;                             // prepared sql statement
    ResultSet         result2    = null;                             // oracle result set
    boolean systemHasStandby = false; // Does system has standby
	
	try {
      // The query has three parts: the association rows recorded for this system; hosted_by and
      // managed_by rows whose source is a system member on the same host as their destination;
      // and, through UNION, installed_at rows whose source is a 'has' target that is a destination
      // in the first two parts. UNION drops duplicate rows, and the result is sorted by source
      // name, then association type.
      stmt2 =    
	  
	  conn.prepareStatement( " WITH " +
      "      systarget_guid AS " +
      "       ( select target_guid tgtguid from mgmt_targets " +
      "          where target_name= ? and " +
      "                target_type= ? " +
      "         ), " +
      "      system_assocs AS " +
      "         ( " +
      "             select assoc_type, " +
      "                 srcguid, srcname, srctype, srchost, destguid, destname, desttype, desthost " +
	  "         from (" +
	  "              select asoc.assoc_type assoc_type, " +
	  "                  asoc.source_me_guid srcguid, srct.target_name srcname, srct.target_type srctype, srct.host_name srchost, " +
	  "                  asoc.dest_me_guid destguid, destt.target_name destname, destt.target_type desttype, destt.host_name desthost " +
      "            from gc_system_member_assocs asoc, mgmt_targets srct, mgmt_targets destt , systarget_guid " +
      "             where   srct.target_guid = asoc.source_me_guid and " +
      "                     destt.target_guid = asoc.dest_me_guid and " +
      "                     asoc.system_guid =  systarget_guid.tgtguid " +
      "         union all " +
      "              select asoc.assoc_type assoc_type, " +
      "                    asoc.source_me_guid srcguid, srct.target_name srcname, srct.target_type srctype, srct.host_name srchost, " +
      "                    asoc.dest_me_guid destguid, destt.target_name destname, destt.target_type desttype, destt.host_name desthost " +
      "             from gc_assoc_instances asoc, mgmt_targets srct, mgmt_targets destt " +
      "             where  srct.target_guid = asoc.source_me_guid and " +
      "                    destt.target_guid = asoc.dest_me_guid and " +
      "                    srct.host_name   = destt.host_name and " +
      "                    asoc.assoc_type in ('hosted_by', 'managed_by') and " +
      "                    (asoc.source_me_guid in (select  member_guid " +
      "                                             from gc_system_members, systarget_guid " +
      "                                             where system_guid = systarget_guid.tgtguid ) " +
      "                ) " +
	  "         ) " +
      "         ) " +
      "         SELECT  assoc_type, " +
      "                 srcguid, srcname, srctype, srchost, destguid, destname, desttype, desthost " +
	  "         from system_assocs" +
      "        union" +
      "         select asoc.assoc_type assoc_type, " +
      "                asoc.source_me_guid srcguid, srct.target_name srcname, srct.target_type srctype, srct.host_name srchost, " +
      "               asoc.dest_me_guid destguid, destt.target_name destname, destt.target_type desttype, destt.host_name desthost " +
      "         from gc_assoc_instances asoc, mgmt_targets srct, mgmt_targets destt , system_assocs sysasoc " +
      "         where   srct.target_guid = asoc.source_me_guid and " +
      "                 destt.target_guid = asoc.dest_me_guid and " +
      "                 srct.target_type = 'has' and " +
      "                 asoc.assoc_type = 'installed_at' and " +
      "                 asoc.source_me_guid = sysasoc.destguid " +
      "      order by srcname, assoc_type ");

      // The name and type fill the two placeholders of the systarget_guid subquery, which the rest
      // of the query reuses.
      stmt2.setString(1, getTargetName());            // bind the system name
      stmt2.setString(2, getTargetType());            // bind the system type

      result2 = stmt2.executeQuery();   
      while(result2.next()) {
		  final String assoc      = result2.getString(1);  // assoc_type
		  final String srcguid   = result2.getString(2);  // source target_guid
		  final String srcname	    = result2.getString(3);     // source target_name
		  final String srctype   = result2.getString(4);    // source target_type
		  final String srchost    = result2.getString(5);	  // source host_name
		  final String guid   = result2.getString(6);  // dest target_guid
		  final String name	    = result2.getString(7);     // dest target_name
		  final String type   = result2.getString(8);    // dest target_type
	      final String hostName    = result2.getString(9);	  // dest host_name

			// Keys look like "hosted_by:G1->G2"; the same format is used by every method in this
			// class, so maps from different methods can be matched.
			final String key      = assoc + ":" + srcguid + "->" + guid;                      // create the key
            AssocObj a   = (AssocObj) systemAssocHash.get(key);    // check our instance hash
            // ignore it if the association object is already there
			
            if(a == null) {                                              // check if instance is unique
                a   = new AssocObj(srcguid, srcname, srctype, srchost, assoc, guid, name, type, hostName);    // create the new assoc object
                systemAssocHash.put(key, a);                             // new one so add to hash
				// Add only specific association
				if(assoc != null && assoc.equalsIgnoreCase("relies_on_key_component"))
				{
					nodeassocHash.put(key, a);
				}
				if(assoc != null && assoc.equalsIgnoreCase("data_protected_by"))
				{
					systemHasStandby = true;
					nodeassocHash.put(key, a);
				}
			}
            
      }

    }
    catch(SQLException sqlEx) {
		s_log.severe("SQLException " + sqlEx);
		// The finally block still runs after this return, so the statement and result set are
		// closed.
		return systemHasStandby;
    }
    catch(Exception ex) {
      s_log.severe("Exception " + ex);
	  return systemHasStandby;
    }
    finally {
      // Each handle is closed when it was opened.
      if (result2 != null)
        JDBCUtil.close(result2);
      if (stmt2 != null)
        JDBCUtil.close(stmt2);
    }
    
	return systemHasStandby;
      
}	
  
  
  //Given a RACDB type target, builds its subgraph within the system
public void buildRacDBSubgraphForSystem(EMConnection conn, String racdbName, TargetNode racdbNode, Hashtable rootNodeHash, UIFactory uiFactory, String racdbHostName, Hashtable systemAssocHash, boolean iskeycomp)
	throws java.sql.SQLException {

  // Builds the RAC database's inner subgraph through TopoModelHelper, then links the RAC node to a
  // cluster node keyed by cluster name in rootNodeHash. Two RAC databases on the same cluster
  // therefore share one cluster node. Although declared to throw SQLException, all failures are
  // caught and logged here.
  try {
    final Locale locale = EMExecutionContext.getExecutionContext().getLocale();

	String clusterName = null;
    clusterName = TopoModelHelper.getClusterNameFromRacDB(conn, racdbName);
	// The bus hierarchical layout is set on the RAC node before the helper adds its children.
	racdbNode.initBusHierarchicalLayout();

    TopoModelHelper helper = new TopoModelHelper();

	String systemName = null;
    systemName = TopoModelHelper.getSystemNameFromDB(conn, racdbName, "rac_database");
	// The system name is cleared when the database belongs to this same system and is not a key
	// component; for a standby of the system being shown, the helper gets null instead of this
	// system's name.
	if(systemName != null && getTargetName() != null && systemName.equals(getTargetName()) && !iskeycomp) {
	   systemName = null;
	}

	helper.buildRacDBSubgraphForSystem(conn, racdbName, clusterName, racdbNode, systemName, systemAssocHash, m_assocTypeLabelHash, uiFactory, "RACDBSYSTEM", getContextPath(), locale);

	TargetNode clusterNode = (TargetNode)rootNodeHash.get(clusterName);
	if(clusterNode == null)
	{
		clusterNode = uiFactory.createTargetNode(clusterName, "cluster", racdbHostName);
		// The host is blanked after creation, so the RAC host name is used only to create the
		// cluster node.
		clusterNode.setHost("");
		rootNodeHash.put(clusterName, clusterNode);
	}
	
	String asocl = "runs_on_cluster";

	if(m_assocTypeLabelHash != null)
	{
		asocl = (String) m_assocTypeLabelHash.get(asocl);
		if(asocl == null)
		{
			asocl = "runs_on_cluster";
		}
	
	}
	// This link is not stored in linkHash; each call adds a new link between the RAC node and its
	// cluster node.
	Link l = uiFactory.createLink(racdbNode, clusterNode);                 // create the link add it and set the label

	final TVLink tvLink1     = (TVLink)l.getTVObject(); 
	tvLink1.setLabel(asocl);
	tvLink1.setArrow(1);
	final SimpleActionTooltip linkTooltip = l.getActionTooltip();
	linkTooltip.setLabelValue(uiFactory.createTooltipLabelValue(uiFactory.createText(""), uiFactory.createText(asocl)));
	l.setActionTooltip(linkTooltip);

    }
    catch(Exception ex) {
      s_log.severe("Exception " + ex);
    }

}

  //Given a SIDB type target, builds the subgraph for a SI DB
public void buildSIDBSubgraphForSystem(EMConnection conn, String dbName, TargetNode dbNode, Hashtable rootNodeHash, Hashtable linkHash, UIFactory uiFactory, boolean iskeycomp, Hashtable systemAssocHash)
	throws java.sql.SQLException {

  // Asks the helper for the database's hosts, each carrying its member targets and their
  // associations. Each host becomes a node inside dbNode, its members become child nodes of the
  // host, and each association becomes a link, shared with the rest of the graph through linkHash.
  try {
    //get the host nodes of the database
    Hashtable hostHash = null;
    TopoModelHelper helper = new TopoModelHelper();

	String systemName = null;
    systemName = TopoModelHelper.getSystemNameFromDB(conn, dbName, "oracle_database");
    final Locale locale = EMExecutionContext.getExecutionContext().getLocale();

	if(systemName != null && getTargetName() != null && systemName.equals(getTargetName()) && !iskeycomp) {
	   systemName = null;
	}

    // Null from the helper means there is nothing to draw for this database.
    hostHash = helper.buildNodeListForSIDBForSystem(conn, dbName, systemName, systemAssocHash);
    if(hostHash == null) {
      return;
    }

	// This local map holds host names and member GUIDs for this database only; rootNodeHash is
	// read for hosts but never written here.
	Hashtable nodeHash = new Hashtable();
	
    Enumeration e = hostHash.elements();                   // get enum
    while(e.hasMoreElements()) {                           // loop through all the hosts
      TopoHostNode host = (TopoHostNode) e.nextElement();  // get the next one
      if(host == null) {
        continue;
      }
      
	  TargetNode hostNode = (TargetNode)rootNodeHash.get(host.getName());
	  if(hostNode == null)
	  {
		// A new host node is created as a child of the database node and starts expanded, so its
		// members show at once.
		hostNode = uiFactory.createTargetNode(host.getName(), "host", host.getName(), dbNode);
		final TVTargetNode tvh        = (TVTargetNode)hostNode.getTVObject();
		tvh.setSubnodesExpanded(true);
		nodeHash.put(host.getName(), hostNode);
	  }
      
      Hashtable hostMembers = host.getMemberHash();    // get host members
      if(hostMembers != null) {
        Enumeration enode = hostMembers.elements();    // get enum
        while(enode.hasMoreElements()) {               // loop through all members
          TopoTargetNode node = (TopoTargetNode) enode.nextElement();  // get next one
          if(node == null) {
            continue;
          }
          
          // Members are looked up by GUID in the local map only, so a target already drawn
          // elsewhere in the system graph is drawn again inside this host.
          TargetNode memnode = (TargetNode)nodeHash.get(node.getGuid());	
		  
          if(memnode == null)
		  {
			  // The member is created inside the host node; container databases also get the PDB
			  // summary in their tooltip.
			  memnode = uiFactory.createTargetNode(node.getName(), node.getType(), node.getHostName(), hostNode);
			  if((node.getType().equals("oracle_database") || node.getType().equals("rac_database")) && TargetUtils.isContainerType(node.getName(), node.getType()))
				  TopoModelHelper.addPDBSummaryToDBTooltip(memnode,uiFactory,getContextPath(),locale);	
			  helper.addPropertyTooltipsToTargetNode(uiFactory, getContextPath(), memnode, node, locale); 
			
		  }
		  
          // Putting an existing member back is harmless, since it was found under this same GUID.
          nodeHash.put(node.getGuid(), memnode);
        }
      }
      
      Hashtable hostAssocs = host.getMemberAssocHash();  // get host association hash
      if(hostAssocs != null) {
        Enumeration easoc = hostAssocs.elements();       // get enum
        while(easoc.hasMoreElements()) {                 // loop through all associations
          AssocObj asoc = (AssocObj) easoc.nextElement();// get next one
          if(asoc == null) {
            continue;
          }
          
          // get the source and destination nodes
          TargetNode srcNode  = (TargetNode) nodeHash.get(asoc.getSrc_me_guid());
          TargetNode destNode = (TargetNode) nodeHash.get(asoc.getDest_me_guid());
          // An association whose endpoint is not yet in the local map, from this host or an
          // earlier one, is skipped.
          if(srcNode == null || destNode == null) {
            continue;
          }
          
          // Uses the same key format as createDbSystemGraph, so the second pass there will not
          // draw this association again.
          final String key      = asoc.getAssoc_type() + ":" + asoc.getSrc_me_guid() + "->" + asoc.getDest_me_guid(); //create the key
          Link ll = (Link) linkHash.get(key);           // get the link from the link hash
          if(ll == null) {                              // never been added so create it
            String asocl = asoc.getAssoc_type();         // set default to name
            if(m_assocTypeLabelHash != null) {          // check if we have a label hash
              asocl = (String) m_assocTypeLabelHash.get(asocl); // look up assoc type label
              if(asocl == null) {                       // if not found then use the name
                asocl = asoc.getAssoc_type();
              }
            }

            ll = uiFactory.createLink(srcNode, destNode);  // create the link add it to the link hash and set the label
            final TVLink tvLink     = (TVLink)ll.getTVObject(); 
            tvLink.setLabel(asocl);						 			
            tvLink.setArrow(1);
            linkHash.put(key, ll);
			final SimpleActionTooltip linkTooltip = ll.getActionTooltip();
			linkTooltip.setLabelValue(uiFactory.createTooltipLabelValue(uiFactory.createText(""), uiFactory.createText(asocl)));
			ll.setActionTooltip(linkTooltip);
          }
        }
      }
    }
	
    } 
    catch(Exception ex) {
      s_log.severe("Exception " + ex);
    }
}

  
/**
 * Calls emd_rac_topo.get_traversed_assocs for replicates_to associations reachable from the given
 * database and reads the returned cursor. Each distinct row goes into nodeassocHash under its
 * "type:src->dest" key. Errors are logged, and the statement and cursor are closed in finally.
 */
public void queryReplicatesToAssocs(EMConnection conn, String dbName, String dbType, Hashtable nodeassocHash) {
    ResultSet         result  = null;                         // result set
    OracleCallableStatement         stmt    = null;
    // Name of the database collection type that the association-type array is bound as.
    final String STRING_ARRAY = "MGMT_MEDIUM_STRING_TABLE";
    String[]          assocTypes        = { "replicates_to" };          // association type
    try {
      stmt = (OracleCallableStatement) conn.prepareCall(
              " begin  " +
              "  emd_rac_topo.get_traversed_assocs(?, ?, ?, ?, ?); " +
              " end;");
      stmt.setString(1, dbName);                        // bind the system's member name
      stmt.setString(2, dbType);                        // bind the system's member type
	  JDBCUtil.setArray(conn, stmt, 3, STRING_ARRAY, assocTypes); // bind string array of assoc types
      stmt.setInt(4, -1);                 // traversal level
      stmt.registerOutParameter(5, OracleTypes.CURSOR); // from cursor
      stmt.setFetchSize(100);                           // fetch 100 rows at a time
      stmt.execute();                                   // execute query
      // The cursor comes from out parameter 5, which holds data only after execute has run.
      result = stmt.getCursor(5);                       // assign cursor to rs result


    while(result.next()) {

      final String assoc      = result.getString(1);  // assoc_type
      final String srcguid   = result.getString(2);  // source target_guid
      final String srcname	    = result.getString(3);     // source target_name
      final String srctype   = result.getString(4);    // source target_type
      final String srchost    = result.getString(5);	  // source host_name
	  
      final String guid   = result.getString(6);  // dest target_guid
      final String name	    = result.getString(7);     // dest target_name
      final String type   = result.getString(8);    // dest target_type
      final String hostName    = result.getString(9);	  // dest host_name

      // Rows already in the map under this key are left as they are, so repeated rows add nothing.
      final String key      = assoc + ":" + srcguid + "->" + guid;                      // create the key
      AssocObj a   = (AssocObj) nodeassocHash.get(key);    // check our instance hash
      // ignore it if the association object is already there

      if(a == null) {                                              // check if instance is unique
          a   = new AssocObj(srcguid, srcname, srctype, srchost, assoc, guid, name, type, hostName);    // create the new assoc object
          nodeassocHash.put(key, a);                             // new one so add to hash
      }

    }
      
    }
    catch(SQLException sqlEx) {
     s_log.severe("SQLException " + sqlEx);
    }
    catch(Exception ex) {
     s_log.severe("Exception " + ex);
    }
    finally {
      if (result != null)
        JDBCUtil.close(result);
      if (stmt != null)
        JDBCUtil.close(stmt);
    }
}  
  
  
/**
 * Queries replicates_to rows for one database into a fresh map, copies any new ones into
 * nodeassocHash for the caller's link pass, and makes sure both endpoints have a node in nodeHash.
 * Nodes created here get no extra tooltip content.
 */
public void buildReplicatesToNodesGraph(EMConnection conn, String dbName, String dbType, TargetNode dbNode, UIFactory uiFactory, Hashtable nodeassocHash, Hashtable nodeHash, Hashtable linkHash)
	throws SQLException {
  PreparedStatement stmt      = null;                             // prepared sql statement
  ResultSet         result    = null;                             // oracle result set

  try
  {
	// A fresh map means every returned row is walked, so missing nodes are created even for
	// associations that nodeassocHash already holds.
	Hashtable replAssocHash = new Hashtable();
	queryReplicatesToAssocs(conn, dbName, dbType, replAssocHash);
	Enumeration en = replAssocHash.elements();                   // get enumerator
		while(en.hasMoreElements()) {                         // loop through the replication assoc hash
            AssocObj obj = (AssocObj) en.nextElement();        // get next one
			if(obj == null) continue;
			final String key      = obj.getAssoc_type() + ":" + obj.getSrc_me_guid() + "->" + obj.getDest_me_guid();
			AssocObj a   = (AssocObj) nodeassocHash.get(key);    // check our instance hash
			// New associations are stored as copies, not as the object from the query map.
			if(a == null) 
			{
               a   = new AssocObj(obj.getSrc_me_guid(), obj.getSrc_me_name(), 
				            obj.getSrc_me_type(), obj.getSrc_me_host(),obj.getAssoc_type(),
							obj.getDest_me_guid(), obj.getDest_me_name(), 
							obj.getDest_me_type(), obj.getDest_me_host());
			   nodeassocHash.put(key, a);
			}
			// Endpoints are looked up by GUID, so a replication partner that is already a system
			// member reuses its existing node.
			TargetNode dnode = (TargetNode)nodeHash.get(obj.getDest_me_guid());
			if(dnode == null)
			{
				dnode = uiFactory.createTargetNode(obj.getDest_me_name(), obj.getDest_me_type(), obj.getDest_me_host());
				nodeHash.put(obj.getDest_me_guid(), dnode);
			}	
			TargetNode snode = (TargetNode)nodeHash.get(obj.getSrc_me_guid());
			if(snode == null)
			{
				snode = uiFactory.createTargetNode(obj.getSrc_me_name(), obj.getSrc_me_type(), obj.getSrc_me_host());
				nodeHash.put(obj.getSrc_me_guid(), snode);
			}
		}	

  }
  catch(Exception ex) {
	  s_log.severe("Exception " + ex);
  }
  finally {
	  if (result != null && stmt != null)
	      JDBCUtil.close(stmt, result);
  }
	
}
  
  
  /**
   * Resolves the RAC database's cluster and returns the helper's node list for it within the given
   * system, or null when there is no connection or no cluster is found.
   */
  public Hashtable testRacDBSubGraphForSystem(String racdbName, String systemName, Hashtable systemAssocHash) {
    Hashtable nodeList = null;
    final EMConnection conn = (EMConnection) getConnection();
    if(conn == null) {
      return nodeList;
    }

	String clusterName = null;
	clusterName = TopoModelHelper.getClusterNameFromRacDB(conn, racdbName);
	if(clusterName == null) {
	    return nodeList;
	}

    final TopoModelHelper helper = new TopoModelHelper();

    if(conn != null) {
      nodeList = helper.buildNodeListForRacDBForSystem(conn, racdbName, clusterName, systemName, systemAssocHash);
    }
    
    
    return nodeList;
  }


  /**
   * Returns the helper's node list for the single-instance database within the given system, or
   * null when there is no connection.
   */
  public Hashtable testSIDBSubGraphForSystem(String dbName, String systemName, Hashtable systemAssocHash) {
    Hashtable nodeList = null;
    final EMConnection conn = (EMConnection) getConnection();
    if(conn == null) {
      return nodeList;
    }
    final TopoModelHelper helper = new TopoModelHelper();

    if(conn != null) {
      nodeList = helper.buildNodeListForSIDBForSystem(conn, dbName, systemName, systemAssocHash);
    }
    
    
    return nodeList;
  }

}
