/*
 * Exposes a database monitoring configuration to a review page as plain values and table rows; the
 * configuration is held in a bean taken from the page flow scope. The constructor fetches the bean
 * once, and every getter then reads from it, so the values reflect whatever the bean holds at call
 * time. Each call rebuilds the property list and the pluggable database list by wrapping every
 * entity in a new row object, keeping the bean's order.
 */
package oracle.sysman.db.discovery.ui.pagemodel.mntrconfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.discovery.beans.mntrconfig.DbMntrConfigBean;
import oracle.sysman.db.discovery.target.PDBTargetEntity;
import oracle.sysman.db.discovery.target.TargetEntityProperty;
import oracle.sysman.db.discovery.ui.util.row.PDBTableUIRow;
import oracle.sysman.db.discovery.ui.util.row.PropTableUIRow;

import org.apache.myfaces.trinidad.context.RequestContext;

public class DbMntrConfigReviewPageModel
{

	private DbMntrConfigBean	backingBean;


	/**
	 * Constructor
	 */
	public DbMntrConfigReviewPageModel()
	{
		initBackingBean();
	}

	/**
	 * Initialize the database monitoring configuration bean backing this page model.
	 */
	@SuppressWarnings("unchecked")
	private void initBackingBean()
	{


		//Get the DbMntrConfigBean from the page flow scope
		Map<String, Object> pageFlowScope =
		                                    RequestContext.getCurrentInstance().getPageFlowScope();
		// The bean is looked up only once, at construction, so a bean stored under this key later
		// is not seen by this instance.
		backingBean = (DbMntrConfigBean) pageFlowScope.get("bean_mntrconfigDb");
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

	
	public boolean getIsAtpDatabase()
	{
		// This is an exact, case-sensitive match on the type string, and any other type yields
		// false.
		return backingBean.getTargetType().equals("oracle_cloud_atp");
	}
	

	public List<PropTableUIRow> getProperties()
	{

		// Get database properties from the db target entity
		List<TargetEntityProperty> properties = backingBean.getDbReviewProperties();
		// A new list is built on every call, so rows are never shared between renders, and an
		// empty property list gives an empty table.
		List<PropTableUIRow> propertiesRows = new ArrayList<PropTableUIRow>();
		for (TargetEntityProperty prop : properties)
		{
			PropTableUIRow propRow = new PropTableUIRow(prop);
			propertiesRows.add(propRow);
		}
		return propertiesRows;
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
		List<PDBTargetEntity> pluggableDatabasesEntities = backingBean.getPluggableDbsAddEditList();

		for (PDBTargetEntity pdbEntity : pluggableDatabasesEntities)
		{
			PDBTableUIRow pdbRow = new PDBTableUIRow(pdbEntity);
			pluggableDatabaseRows.add(pdbRow);
		}

		return pluggableDatabaseRows;
	}
}
