/*
 * Builds the data shown on the promote review pop-up from the promote bean that page flow scope
 * holds under "bean_promote". The constructor fetches that bean once, and each getter then rereads
 * its promote results and keeps only selected entities. Selected database targets that have a
 * valid system name go into a tree of system, database, and instance or PDB groups. Other selected
 * targets that are not "osm_cluster" go into a flat table. Selected "osm_cluster" targets go into
 * a separate tree that holds at most one row, and isShowClusterAsm tells the page whether that
 * section is rendered.
 */
package oracle.sysman.db.discovery.ui.pagemodel.promote;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.db.discovery.beans.promote.DbDiscoveryPromoteBean;
import oracle.sysman.db.discovery.target.ClusterASMTargetEntity;
import oracle.sysman.db.discovery.target.DbTargetEntity;
import oracle.sysman.db.discovery.target.ITargetEntity;
import oracle.sysman.db.discovery.target.TargetEntityList;
import oracle.sysman.db.discovery.ui.util.row.ReviewTableUIRow;
import oracle.sysman.db.discovery.ui.util.row.ReviewTreeTableUIRow;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.TreeModel;

/*
 * This class represents the Page Model for database discovery Promote review
 * pop-up page.
 */
public class DbDiscoveryPromoteReviewPageModel {
	private static final Logger m_log = Logger
			.getLogger("oracle.sysman.db.discovery");
	/**
	 * Resolved once by the constructor and dereferenced by every getter, so if page flow scope
	 * holds no "bean_promote" entry the getters throw NullPointerException.
	 */
	private DbDiscoveryPromoteBean backingBean;

	/**
	 * The constructor.
	 */
	public DbDiscoveryPromoteReviewPageModel() {

		initBackingBean();
	}

	/**
	 * This method retrieves the ManagedBean <code>DbDiscoveryPromoteBean</code>
	 */
	public void initBackingBean() {

		// Page flow scope comes from the Trinidad request context of the current request, so this
		// must run while a request is being handled; calling it again picks up a replaced bean.
		Map pageFlowScope = RequestContext.getCurrentInstance()
				.getPageFlowScope();

		backingBean = (DbDiscoveryPromoteBean) pageFlowScope
				.get("bean_promote");
	}

	/**
	 * This method returns the discovery entity message based on message key
	 * passed as input
	 * 
	 * @param msgId
	 * @return message from resource bundle
	 */
	public String getMessage(String msgId) {

		// The bundle is looked up on every call with the client's locale; a key missing from the
		// bundle makes getString throw MissingResourceException instead of returning null.
		ResourceBundle resourceBundle = ResourceBundle
				.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg",
						NLSUtil.getClientLocale());

		return resourceBundle.getString(msgId);
	}

	/**
	 * Returns the instance's host, or an empty string when the instance or its host is null, so
	 * rows built with it never get a null host cell.
	 */
	private String getHostNameFromTargetInstance(
			TargetInstance tgtInstance) {

		if (m_log.isFinerEnabled()) {
			m_log.entering(this.getClass().getName(),
					"getHostNameFromTargetInstance",
					new Object[] { tgtInstance});
		}

		String host = "";
		if (tgtInstance != null && tgtInstance.getHost() != null) {

			host = tgtInstance.getHost();

			if (m_log.isFinerEnabled()) {
				m_log.exiting(this.getClass().getName(),
						"getHostNameFromTargetInstance", new Object[] { host });
			}
		}

		return host;

	}

	/**
	 * This method creates the TreeModel of the selected database targets
	 * that belong to a database system
	 * @return TreeModel
	 */
	public TreeModel getTargetsWithSysTree() {

		if (m_log.isFinerEnabled()) {
			m_log.entering(this.getClass().getName(), "getTargetsWithSysTree", new Object[] {});
		}

		List<ReviewTreeTableUIRow> model = new ArrayList<ReviewTreeTableUIRow>();

		TargetEntityList targets = backingBean.getPromoteResults();

		List<ITargetEntity> allTargets = targets.getTargetEntities();

		for (ITargetEntity target : allTargets) {

			if(!target.getIsSelected())
			{ 
				continue;
			}
			
			if (! target.isDbTarget())
			{
				continue;
			}

			// The cast relies on the isDbTarget check just above.
			DbTargetEntity tgt = (DbTargetEntity) target;
			String dbsysTargetName = tgt.getDbSysTargetName();
			// Only databases that name a system are placed in this tree; the same test in
			// getTargetsWithoutSysTableModel leaves the rest to the flat table.
			if (Utils.isValidStringValue(dbsysTargetName)) {
				// Each database gets its own system row with an empty host column, so two
				// databases naming the same system produce two separate system rows.
				ReviewTreeTableUIRow dbsys = new ReviewTreeTableUIRow(dbsysTargetName,
						TargetMetricUtil
								.getLocalizedTargetTypeLabel("oracle_dbsys"),
								"");

				ReviewTreeTableUIRow db = new ReviewTreeTableUIRow(tgt.getTargetName(),
						TargetMetricUtil
								.getLocalizedTargetTypeLabel(tgt.getTargetType()),
						getHostNameFromTargetInstance(tgt.getTgtInstance()));

				if (m_log.isFineEnabled()) {
					m_log.fine("Target Name - " + tgt.getTargetName());
					m_log.fine("Target Type - " + tgt.getTargetType());
					m_log.fine("Target Name - " + dbsysTargetName);
				}
				// Names of children already placed under this database; a later child with the
				// same name is skipped.
				ArrayList<String> childTgtName = new ArrayList<String>();
				List<TargetInstance> existingTargets = tgt.getExistingChildTarget();
				// Group rows for instances and pluggable databases; they are filled below and
				// attached only if non-empty.
				ReviewTreeTableUIRow inst = new ReviewTreeTableUIRow(
						getMessage("RAC_INSTANCES"),"","");
				ReviewTreeTableUIRow pdbs = new ReviewTreeTableUIRow(TargetMetricUtil
						.getLocalizedTargetTypeLabel("oracle_pdb"),
						"","");
				for (TargetInstance childTgt : tgt.getChildTargets()) {

					// Children found in the existing-target list (compared by
					// TargetInstance.equals) or already added by name are left out, so only the
					// remaining children are shown.
					if (existingTargets.contains(childTgt) || childTgtName.contains(childTgt.getName())) {
						continue;
					}

					if (m_log.isFineEnabled()) {
						m_log.fine("Child Target Name - " + childTgt.getName());
						m_log.fine("Child Target Type - " + childTgt.getType());
					}

					ReviewTreeTableUIRow childDb = new ReviewTreeTableUIRow(
							childTgt.getName(),
							TargetMetricUtil
									.getLocalizedTargetTypeLabel(childTgt
											.getType()),
											getHostNameFromTargetInstance(childTgt));
					// Children of type "oracle_database" go under the instances group; every other
					// type, not only "oracle_pdb", goes under the PDB group.
					if ("oracle_database".equals(childTgt.getType())) {
						inst.getChildren().add(childDb);
					}
					else {
						pdbs.getChildren().add(childDb);
					}
					childTgtName.add(childTgt.getName());
				}								
				// Empty groups are dropped, so a database with no shown children appears as a leaf
				// under its system row.
				if(inst.getChildren().size() > 0)
				{
					db.getChildren().add(inst);
				}
				if(pdbs.getChildren().size() > 0)
				{
					db.getChildren().add(pdbs);
				}
				dbsys.getChildren().add(db);
				model.add(dbsys);
			}
		}

		// ChildPropertyTreeModel finds each row's children through its "children" property, which
		// is the list filled above.
		ChildPropertyTreeModel tree = new ChildPropertyTreeModel(model,
				"children");

		if (m_log.isFinerEnabled()) {
			m_log.exiting(this.getClass().getName(), "getTargetsWithSysTree",
					new Object[] { tree });
		}

		return tree;

	}

	/**
	 * This method returns the list of 'UI' objects to be used to render the
	 * Promotable targets
	 *
	 * @return List<ReviewTableUIRow>
	 */
	public List<ReviewTableUIRow> getTargetsWithoutSysTableModel() {

		if (m_log.isFinerEnabled()) {
			m_log.entering(this.getClass().getName(), "getTargetsWithoutSysTableModel", new Object[] {});
		}

		List<ReviewTableUIRow> tableModel = new ArrayList<ReviewTableUIRow>();

		TargetEntityList targets = backingBean.getPromoteResults();

		List<ITargetEntity> allTargets = targets.getTargetEntities();

		for (ITargetEntity tgt : allTargets) {

			if(!tgt.getIsSelected())
			{ 
				continue;
			}

			// Databases with a valid system name appear in the system tree, so they are skipped
			// here.
			if (tgt.isDbTarget()) {

				DbTargetEntity dbtgt = (DbTargetEntity) tgt;
				String dbsysTargetName = dbtgt.getDbSysTargetName();
				if (Utils.isValidStringValue(dbsysTargetName)) {
					continue;
				}
			}

			// Cluster ASM targets are shown in their own tree by getClusterAsmTree.
			if ("osm_cluster".equals(tgt.getTargetType())) {

				continue;
			}

			if (m_log.isFineEnabled()) {
				m_log.fine("Target Name - " + tgt.getTargetName());
				m_log.fine("Target Type - " + tgt.getTargetType());
			}

			ReviewTableUIRow otherTarget = new ReviewTableUIRow(tgt
					.getTargetName(), TargetMetricUtil
					.getLocalizedTargetTypeLabel(tgt.getTargetType()),getHostNameFromTargetInstance(tgt.getTgtInstance()));

			tableModel.add(otherTarget);
		}

		if (m_log.isFinerEnabled()) {
			m_log.exiting(this.getClass().getName(),
					"getTargetsWithoutSysTableModel",
					new Object[] { tableModel });
		}

		return tableModel;

	}

	/**
	 * This method returns the TreeModel object needed for rendering the Cluster
	 * ASM targets in a tree configuration
	 * @return TreeModel
	 */
	public TreeModel getClusterAsmTree(){

		List<ReviewTreeTableUIRow> tableModel = new ArrayList<ReviewTreeTableUIRow>();
		TargetEntityList targets = backingBean.getPromoteResults();

		List<ITargetEntity> allTargets = targets.getTargetEntities();

		for (ITargetEntity tgt : allTargets) {		
			
			if(!tgt.getIsSelected())
			{ 
				continue;
			}			
			
			if(!"osm_cluster".equals(tgt.getTargetType())){
				continue;
			}
			
			// The cast depends on every "osm_cluster" entity being a ClusterASMTargetEntity.
			ClusterASMTargetEntity target = (ClusterASMTargetEntity)tgt;
			ReviewTreeTableUIRow casm = new ReviewTreeTableUIRow(target.getTargetName(),					
				TargetMetricUtil
							.getLocalizedTargetTypeLabel(target.getTargetType()), "");

			for(TargetInstance childTgt : target.getChildTargets()){
				// Child hosts are taken straight from getHost, not through
				// getHostNameFromTargetInstance, so no empty-string default applies here.
				ReviewTreeTableUIRow childDb = new ReviewTreeTableUIRow(childTgt.getName(),
						TargetMetricUtil
								.getLocalizedTargetTypeLabel(childTgt
										.getType()),childTgt.getHost() );
				casm.getChildren().add(childDb);
			}	
			tableModel.add(casm);
			//only one cluster asm target is promotable tops.
			break;
		}
		// The list holds zero or one row; with no selected cluster ASM target the tree is empty.
		ChildPropertyTreeModel tree = new ChildPropertyTreeModel(tableModel,
				"children");
		return tree;

	}


	/**
	 * This method indicates to the xhtml page, if the 'ClusterASM' detail section needs to be
	 * rendered or not.
	 * @return boolean
	 */
	public boolean isShowClusterAsm(){

		TargetEntityList targets = backingBean.getPromoteResults();
		List<ITargetEntity> allTargets = targets.getTargetEntities();
		
		// The first selected "osm_cluster" entity in the list decides the result; unselected
		// cluster ASM targets are skipped. This matches getClusterAsmTree, which renders at
		// most one.
		for(ITargetEntity tgt : allTargets){
			if("osm_cluster".equals(tgt.getTargetType())){
				if(tgt.getIsSelected()){
					return true;
				}
				else{
					continue;
				}
			}				
		}
		// Reached when no selected "osm_cluster" entity exists, including when the result list is
		// empty.
		return false;
	}


}
