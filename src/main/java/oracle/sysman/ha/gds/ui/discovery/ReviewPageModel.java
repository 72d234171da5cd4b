/*
 * Builds the table models for a review page from the shared GDS data bean, and rebuilds them each
 * time initializeData runs, which the constructor does once. Sharded-configuration discovery wraps
 * the shardspace and catalog lists, plus the shardgroup list unless sharding is user-defined. Any
 * other discovery wraps only the pool list. Models that the chosen branch does not build stay
 * null. The list getters unwrap the same lists, so they only work for the branch that built their
 * model.
 */
package oracle.sysman.ha.gds.ui.discovery;

import java.util.List;
import java.util.ResourceBundle;

import javax.faces.model.DataModel;

import oracle.sysman.emSDK.model.table.EditableTableModel;
import oracle.sysman.ha.gds.ui.ContainerDataBean;
import oracle.sysman.ha.gds.ui.PoolDataBean;
import oracle.sysman.ha.gds.ui.ShardGdsDataBean;
import oracle.sysman.ha.gds.ui.ShardgroupDataBean;
import oracle.sysman.ha.gds.ui.ShardspaceDataBean;

public class ReviewPageModel extends AddGdsBasePageModel {

	private DataModel	poolListDetails;
	private DataModel	shardspaceListDetails;
	private DataModel	shardgroupListDetails;
	private DataModel	catalogListDetails;


	public ReviewPageModel()
	{
		// Models are built at construction, so the data bean must already be filled when this page
		// model is created.
		initializeData();
	}

	@Override
	public void initializeData()
	{
		super.initializeData();

		ShardGdsDataBean dataBean = getGdsDataBean();
		// Exactly one branch runs, so only its fields get models; for example, a non-sharded
		// discovery leaves the shardspace, shardgroup and catalog models null.
		if(dataBean.isShardedConfigDisc()) {
			List<ShardspaceDataBean> ssList = dataBean.getShardspaceList();
			this.shardspaceListDetails = new EditableTableModel(ssList);
			List<ContainerDataBean> catalogList = dataBean.getCatalogList();
			this.catalogListDetails = new EditableTableModel(catalogList);
			// With user-defined sharding there are no shardgroups, so shardgroupListDetails stays
			// null and getShardgroupList cannot be called for such a configuration.
			if(! dataBean.isUserSharding()) {
				List<ShardgroupDataBean> sgList = dataBean.getShardgroupList();
				this.shardgroupListDetails = new EditableTableModel(sgList);
			}
		} else {
			@SuppressWarnings("unchecked")
			List<PoolDataBean> poolList = dataBean.getPoolList();
			this.poolListDetails = new EditableTableModel(poolList);
		}
	}


	public DataModel getPoolListDetails()
	{
		return this.poolListDetails;
	}


	/**
	 * @return pool list from GDS DataBean
	 */
	@SuppressWarnings("unchecked")
	public List<PoolDataBean> getPoolList()
	{
		// Requires the non-sharded branch of initializeData, since poolListDetails is only built
		// there.
		return (List<PoolDataBean>) this.poolListDetails.getWrappedData();
	}

	/**
	 * m_gdsRB is declared in the superclass; this setter and getter expose it as a bean property
	 * named after the field.
	 */
	public void setm_gdsRB(ResourceBundle m_gdsRB) {
		this.m_gdsRB = m_gdsRB;
	}

	public ResourceBundle getm_gdsRB() {
		return m_gdsRB;
	}

	@Override
	public void onPrev() throws Exception
	{
	}

	@Override
	public String onNext() throws Exception
	{
		return null;
	}

	public DataModel getShardspaceListDetails() {
		return shardspaceListDetails;
	}

	public List<ShardspaceDataBean> getShardspaceList() {
		return (List<ShardspaceDataBean>) this.shardspaceListDetails.getWrappedData();
	}


	public DataModel getShardgroupListDetails() {
		return shardgroupListDetails;
	}

	public List<ShardgroupDataBean> getShardgroupList() {
		return (List<ShardgroupDataBean>) this.shardgroupListDetails.getWrappedData();
	}

	public DataModel getCatalogListDetails() {
		return catalogListDetails;
	}
}
