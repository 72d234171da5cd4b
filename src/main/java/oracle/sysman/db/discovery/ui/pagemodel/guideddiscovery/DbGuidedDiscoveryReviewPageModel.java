/*
 * Builds the read-only data shown on the guided discovery review page, using the
 * DbGuidedDiscoveryBean stored in page flow scope under "bean_guidedDisc". Selected targets are
 * split across three views. Databases with a DB system name form a tree of dbsys, then database,
 * then instance and PDB groups. Other selected targets, excluding "osm_cluster" types, fill a flat
 * table. The first selected Cluster ASM forms its own tree. Editable render-type-1 global property
 * definitions are listed as rows, and two boolean getters tell the page whether the
 * global-property and Cluster ASM sections have anything to show.
 */
package oracle.sysman.db.discovery.ui.pagemodel.guideddiscovery;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.db.discovery.beans.guideddiscovery.DbGuidedDiscoveryBean;
import oracle.sysman.db.discovery.target.ClusterASMTargetEntity;
import oracle.sysman.db.discovery.target.DbTargetEntity;
import oracle.sysman.db.discovery.target.ITargetEntity;
import oracle.sysman.db.discovery.target.TargetEntityList;
import oracle.sysman.db.discovery.target.TargetEntityProperty;
import oracle.sysman.db.discovery.ui.util.row.PropTableUIRow;
import oracle.sysman.db.discovery.ui.util.row.ReviewTableUIRow;
import oracle.sysman.db.discovery.ui.util.row.ReviewTreeTableUIRow;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.target.properties.TargetPropertyDef;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.TreeModel;

public class DbGuidedDiscoveryReviewPageModel
{
	private final static Logger m_log = Logger
			.getLogger("oracle.sysman.db.discovery");

	/**
	 * Resolved once, in the constructor. Each getter reads discovery results through it, so a bean
	 * replaced later is only seen after initBackingBean is called again.
	 */
	private DbGuidedDiscoveryBean backingBean;

	public DbGuidedDiscoveryReviewPageModel()
	{
		initBackingBean();
	}

	public void initBackingBean()
	{
		Map pageFlowScope = RequestContext.getCurrentInstance()
				.getPageFlowScope();
		backingBean = (DbGuidedDiscoveryBean) pageFlowScope
				.get("bean_guidedDisc");
	}

	public String getMessage(String msgId)
	{
		// The bundle is loaded for the client locale on every call. ResourceBundle.getString
		// throws MissingResourceException for an unknown key.
		ResourceBundle resourceBundle = ResourceBundle.getBundle(
				"oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg",
				NLSUtil.getClientLocale());
		return resourceBundle.getString(msgId);
	}

	/**
	 * Returns an empty string when the instance or its host is null, so host cells show blank
	 * rather than "null".
	 */
	private String getHostNameFromTargetInstance(TargetInstance tgtInstance)
	{
		if (tgtInstance != null && tgtInstance.getHost() != null)
		{
			String host = tgtInstance.getHost();
			if (m_log.isFineEnabled())
			{
				m_log.fine("getHostNameFromTargetInstance - Host name extracted from TargetInstance = "
						+ host);
			}
			return host;
		}
		else
		{
			return "";
		}
	}

	public TreeModel getTargetsWithSysTree()
	{
		if (m_log.isFinerEnabled())
		{
			m_log.entering(getClass().getName(), "getTargetsWithSysTree",
					new Object[] {});
		}

		// Each qualifying database gets its own dbsys root. Two databases naming the same DB
		// system therefore give two separate dbsys rows.
		List<ReviewTreeTableUIRow> model = new ArrayList<ReviewTreeTableUIRow>();

		final TargetEntityList targets = backingBean
				.getGuidedDiscoveryResults();
		final List<ITargetEntity> allTargets = targets.getTargetEntities();

		//Collect databases with DB SYS association.
		for (final ITargetEntity target : allTargets)
		{
			//If target is not selected then ignore it
			if (!target.getIsSelected())
			{
				continue;
			}
			//If target is not a 'Database' then ignore it
			if (!target.isDbTarget())
			{
				continue;
			}
			DbTargetEntity tgt = (DbTargetEntity) target;
			String dbsysTargetName = tgt.getDbSysTargetName();
			// Only databases with a non-blank DB system name are used here.
			// getTargetsWithoutSysTableModel skips exactly these, so each selected database
			// appears in only one of the two views.
			if (Utils.isValidStringValue(dbsysTargetName))
			{
				// The dbsys row has no host, so its host cell is given as "".
				ReviewTreeTableUIRow dbsys = new ReviewTreeTableUIRow(
						dbsysTargetName,
						TargetMetricUtil
								.getLocalizedTargetTypeLabel("oracle_dbsys"),
						"");
				ReviewTreeTableUIRow db = new ReviewTreeTableUIRow(
						tgt.getTargetName(), TargetMetricUtil
								.getLocalizedTargetTypeLabel(tgt
										.getTargetType()),
						getHostNameFromTargetInstance(tgt.getTgtInstance()));
				if (m_log.isFineEnabled())
				{
					m_log.fine("Guided Discovery Review - Target identified with dbsys Target Name - "
							+ tgt.getTargetName()
							+ " : Target Type - "
							+ tgt.getTargetType()
							+ " : DB Sys Name - " + dbsysTargetName);
				}
				// Tracks the child names already added, so that a repeated name is shown only
				// once.
				ArrayList<String> childTgtName = new ArrayList<String>();
				List<TargetInstance> existingTargets = tgt
						.getExistingChildTarget();
				//Instances table
				ReviewTreeTableUIRow inst = new ReviewTreeTableUIRow(
						getMessage("RAC_INSTANCES"), "", "");
				//PluggableDB table
				ReviewTreeTableUIRow pdbs = new ReviewTreeTableUIRow(
						TargetMetricUtil
								.getLocalizedTargetTypeLabel("oracle_pdb"),
						"", "");
				//Loop through all child targets
				for (final TargetInstance childTgt : tgt.getChildTargets())
				{
					//If Child Target is part of existing targets or already added then ignore it
					if (existingTargets.contains(childTgt)
							|| childTgtName.contains(childTgt.getName()))
					{
						// Skips children that already exist (matched through contains, which uses
						// equals) and names already seen. For example, two new children both named
						// "db1" yield a single row.
						continue;
					}
					if (m_log.isFineEnabled())
					{
						m_log.fine("Guided Discovery Review - Child Target identified for target with dbsys Child Target Name - "
								+ childTgt.getName()
								+ " : Child Target Type - "
								+ childTgt.getType());
					}
					ReviewTreeTableUIRow childDb = new ReviewTreeTableUIRow(
							childTgt.getName(),
							TargetMetricUtil
									.getLocalizedTargetTypeLabel(childTgt
											.getType()),
							getHostNameFromTargetInstance(childTgt));
					// "oracle_database" children go under the instances group, and every other
					// child type goes under the pluggable database group.
					if ("oracle_database"
							.equals(childTgt.getType()))
					{
						inst.getChildren().add(childDb);
					}
					else
					{
						pdbs.getChildren().add(childDb);
					}
					childTgtName.add(childTgt.getName());
				}

				// Empty groups are left out, so a database with no new children appears as a leaf.
				if (inst.getChildren().size() > 0)
				{
					db.getChildren().add(inst);
				}
				if (pdbs.getChildren().size() > 0)
				{
					db.getChildren().add(pdbs);
				}

				//Add database to respective dbsys target
				dbsys.getChildren().add(db);
				model.add(dbsys);
			}
		}

		// "children" is the property name ChildPropertyTreeModel reads on each
		// ReviewTreeTableUIRow to find its child rows.
		ChildPropertyTreeModel tree = new ChildPropertyTreeModel(model,
				"children");
		if (m_log.isFinerEnabled())
		{
			m_log.exiting(getClass().getName(), "getTargetsWithSysTree",
					new Object[] {
						tree
			});
		}
		return tree;

	}

	/**
	 * Lists every selected target not shown in the dbsys tree or the Cluster ASM tree, one flat
	 * row each.
	 */
	public List<ReviewTableUIRow> getTargetsWithoutSysTableModel()
	{
		if (m_log.isFinerEnabled())
		{
			m_log.entering(getClass().getName(),
					"getTargetsWithoutSysTableModel", new Object[] {});
		}

		List<ReviewTableUIRow> tableModel = new ArrayList<ReviewTableUIRow>();

		final TargetEntityList targets = backingBean
				.getGuidedDiscoveryResults();
		final List<ITargetEntity> allTargets = targets.getTargetEntities();

		//Collect all targets other than databases where dbsysTargetName is set.
		Iterator<ITargetEntity> it = allTargets.iterator();
		while (it.hasNext())
		{
			final ITargetEntity tgt = it.next();
			//If target is not selected then ignore it
			if (!tgt.getIsSelected())
			{
				continue;
			}
			//If target has valid dbsysTargetName then ignore it as this will be already processed in previous method
			if (tgt.isDbTarget())
			{
				DbTargetEntity dbtgt = (DbTargetEntity) tgt;
				String dbsysTargetName = dbtgt.getDbSysTargetName();
				if (Utils.isValidStringValue(dbsysTargetName))
				{
					continue;
				}
			}

			//Ignore 'Cluster ASM' targets as we have a separate handling for that
			if ("osm_cluster".equals(tgt
					.getTargetType()))
			{
				// "osm_cluster" targets are shown by getClusterAsmTree instead.
				continue;
			}

			if (m_log.isFineEnabled())
			{
				m_log.fine("Guided Discovery Review - Target identified without dbsys Target Name - "
						+ tgt.getTargetName()
						+ " : Target Type - "
						+ tgt.getTargetType());
			}
			// Non-database targets and databases without a DB system name share this one row
			// format.
			ReviewTableUIRow otherTarget = new ReviewTableUIRow(
					tgt.getTargetName(), TargetMetricUtil
							.getLocalizedTargetTypeLabel(tgt.getTargetType()),
					getHostNameFromTargetInstance(tgt.getTgtInstance()));
			tableModel.add(otherTarget);
		}
		if (m_log.isFinerEnabled())
		{
			m_log.exiting(getClass().getName(),
					"getTargetsWithoutSysTableModel", new Object[] {
						tableModel
			});
		}
		return tableModel;
	}

	public TreeModel getClusterAsmTree()
	{
		List<ReviewTreeTableUIRow> tableModel = new ArrayList<ReviewTreeTableUIRow>();

		final TargetEntityList targets = backingBean
				.getGuidedDiscoveryResults();
		final List<ITargetEntity> allTargets = targets.getTargetEntities();
		for (final ITargetEntity tgt : allTargets)
		{
			if (!tgt.getIsSelected())
			{
				continue;
			}

			if (!"osm_cluster".equals(tgt
					.getTargetType()))
			{
				continue;
			}
			ClusterASMTargetEntity target = (ClusterASMTargetEntity)tgt;
			// Member ASM instances that already exist are removed from the child targets before
			// rows are built, so only new instances are listed.
			target.getChildTargets().removeAll(backingBean.getExistingMemberAsmInstances());
			ReviewTreeTableUIRow casm = new ReviewTreeTableUIRow(
					target.getTargetName(), TargetMetricUtil
							.getLocalizedTargetTypeLabel(target
									.getTargetType()), "");
			
			for (TargetInstance childTgt : target.getChildTargets())
			{
				ReviewTreeTableUIRow childDb = new ReviewTreeTableUIRow(
						childTgt.getName(),
						TargetMetricUtil
								.getLocalizedTargetTypeLabel(childTgt.getType()),
						childTgt.getHost());
				casm.getChildren().add(childDb);
			}
			tableModel.add(casm);
			//Only the first selected Cluster ASM is shown
			break;
		}

		ChildPropertyTreeModel tree = new ChildPropertyTreeModel(tableModel,
				"children");
		return tree;

	}

	public List<PropTableUIRow> getGlobalTargetProperties()
	{
		List<PropTableUIRow> propertiesRows = new ArrayList<PropTableUIRow>();
		// Without global properties the section gets an empty list instead of failing.
		if (backingBean.getGlobalTargetProps() == null)
			return propertiesRows;
		for (TargetPropertyDef propDef : backingBean.getGlobalTargetProps()
				.getTargetProperties())
		{
			// Uses the same filter as isEmptyGlobalTargetProps: render type 1 and not read-only.
			// Each matching definition becomes an editable-looking row carrying its current value.
			if (propDef.getPropertyRenderType() == 1
					&& !propDef.isReadOnly())
			{
				TargetEntityProperty prop = new TargetEntityProperty(
						propDef.getPropertyName(),
						propDef.getPropertyValue(),
						propDef.getPropertyDisplayName(), true);
				PropTableUIRow propRow = new PropTableUIRow(prop);
				propertiesRows.add(propRow);
			}
		}

		return propertiesRows;
	}

	public boolean isEmptyGlobalTargetProps()
	{
		// Returns false only when at least one render-type-1, non-read-only definition has a
		// non-blank value. Definitions that all have blank values still count as empty.
		boolean isEmpty = true;
		if (backingBean.getGlobalTargetProps() == null
				|| backingBean.getGlobalTargetProps().getTargetProperties() == null)
			return isEmpty;

		for (TargetPropertyDef propDef : backingBean.getGlobalTargetProps()
				.getTargetProperties())
		{
			if (propDef.getPropertyRenderType() == 1
					&& !propDef.isReadOnly()
					&& Utils.isValidStringValue(propDef.getPropertyValue()))
			{
				isEmpty = false;
				break;
			}
		}

		return isEmpty;
	}

	/**
	 * True when any "osm_cluster" target is selected, which matches getClusterAsmTree
	 * showing only the first selected one.
	 */
	public boolean isShowClusterAsm()
	{
		final TargetEntityList targets = backingBean
				.getGuidedDiscoveryResults();
		final List<ITargetEntity> allTargets = targets.getTargetEntities();
		// Returns at the first selected "osm_cluster" target and skips unselected ones. The result
		// is false when no such target exists or none is selected.
		for (final ITargetEntity tgt : allTargets)
		{
			if ("osm_cluster".equals(tgt
					.getTargetType()))
			{
				if (tgt.getIsSelected())
				{
					return true;
				}
				else
				{
					continue;
				}
			}
		}
		return false;
	}

}
