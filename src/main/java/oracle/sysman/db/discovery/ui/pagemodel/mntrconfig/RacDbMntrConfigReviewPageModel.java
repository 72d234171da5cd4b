/*
 * Presents a RAC database monitoring configuration, taken from a bean in the page flow scope, to a
 * review page. The bean is read once in the constructor, and each getter delegates to it at call
 * time. Database properties, RAC instances and pluggable databases are each returned as a new list
 * of row objects, one per entity, in the bean's order. The container flag and the PDB manage mode
 * text are returned alongside them.
 */
package oracle.sysman.db.discovery.ui.pagemodel.mntrconfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.discovery.beans.mntrconfig.RacDbMntrConfigBean;
import oracle.sysman.db.discovery.target.PDBTargetEntity;
import oracle.sysman.db.discovery.target.RacInstanceTargetEntity;
import oracle.sysman.db.discovery.target.TargetEntityProperty;
import oracle.sysman.db.discovery.ui.util.row.PDBTableUIRow;
import oracle.sysman.db.discovery.ui.util.row.PropTableUIRow;
import oracle.sysman.db.discovery.ui.util.row.RacInstanceTableUIRow;

import org.apache.myfaces.trinidad.context.RequestContext;

public class RacDbMntrConfigReviewPageModel
{

	private RacDbMntrConfigBean	backingBean;


	/**
	 * Constructor
	 */
	public RacDbMntrConfigReviewPageModel()
	{
		initBackingBean();
	}

	/**
	 * Initialize the RAC database monitoring configuration bean backing this page model.
	 */
	@SuppressWarnings("unchecked")
	private void initBackingBean()
	{


		//Get the RacDbMntrConfigBean from the page flow scope
		Map<String, Object> pageFlowScope =
		                                    RequestContext.getCurrentInstance().getPageFlowScope();
		// The bean is looked up only once, so a bean stored under this key later is not seen by
		// this instance.
		backingBean = (RacDbMntrConfigBean) pageFlowScope.get("bean_mntrconfigRacDb");
	}


	//Methods used in UI page binding
	public String getTargetName()
	{
		return backingBean.getTargetName();
	}


	public String getDbSysTargetName()
	{
		return backingBean.getDbSysTargetName();
	}


	public List<PropTableUIRow> getProperties()
	{

		// Get database properties from the db target entity
		List<TargetEntityProperty> properties = backingBean.getRacDbProperties();
		// A new list is built per call, so the page never keeps rows from an earlier render, and
		// an empty property list yields an empty table.
		List<PropTableUIRow> propertyRows = new ArrayList<PropTableUIRow>();
		for (TargetEntityProperty prop : properties)
		{
			PropTableUIRow propRow = new PropTableUIRow(prop);
			propertyRows.add(propRow);
		}
		return propertyRows;
	}


	public List<RacInstanceTableUIRow> getRacInstances()
	{
		// Each instance in the bean's add/edit list becomes one row, and an empty list gives an
		// empty table.
		List<RacInstanceTargetEntity> racInstEntities = backingBean.getRacInstancesAddEditList();
		List<RacInstanceTableUIRow> racInstRows = new ArrayList<RacInstanceTableUIRow>();

		for (RacInstanceTargetEntity racEntity : racInstEntities)
		{
			RacInstanceTableUIRow racInstRow = new RacInstanceTableUIRow(racEntity);
			racInstRows.add(racInstRow);
		}

		return racInstRows;
	}


	public boolean getIsContainerDatabase()
	{
		return backingBean.getIsContainerDatabase();
	}


	public String getPdbManageMode()
	{
		return backingBean.getPdbManageModeAsString();
	}


	public List<PDBTableUIRow> getPluggableDatabases()
	{
		List<PDBTableUIRow> pluggableDatabaseRows = new ArrayList<PDBTableUIRow>();
		// The bean's add/edit list of pluggable databases is used and wrapped in the same order it
		// comes in.
		List<PDBTargetEntity> pluggableDatabasesEntities = backingBean.getPluggableDbsAddEditList();

		for (PDBTargetEntity pdbEntity : pluggableDatabasesEntities)
		{
			PDBTableUIRow pdbRow = new PDBTableUIRow(pdbEntity);
			pluggableDatabaseRows.add(pdbRow);
		}

		return pluggableDatabaseRows;
	}
}
