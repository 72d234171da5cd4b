package oracle.sysman.db.system.model.view.region.highavail;

import java.sql.ResultSet;

import oracle.jbo.server.ViewRowImpl;
import oracle.jbo.server.ViewRowSetImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * The implementation class for the DGSummaryTableVO.
 * 
 *
 */
public class DGSummaryTableVOImpl extends EMViewObjectImpl {

	/**
	 * This override and the three below only delegate to the superclass and add no behaviour.
	 */
	@Override
	protected void executeQueryForCollection(Object qc, Object[] params,
			int noUserParams) {
		super.executeQueryForCollection(qc, params, noUserParams);
	}

	@Override
	protected boolean hasNextForCollection(Object qc) {

		return super.hasNextForCollection(qc);
	}

	@Override
	protected ViewRowImpl createRowFromResultSet(Object qc, ResultSet resultSet) {
		return super.createRowFromResultSet(qc, resultSet);
	}

	@Override
	public long getQueryHitCount(ViewRowSetImpl viewRowSet) {
		return super.getQueryHitCount(viewRowSet);
	}

	/**
	 * 
	 * Gets the value of the named view criteria parameter EMTargetType
	 */
	public String getEMTargetType() {
		// The parameter name must match a bind variable declared for this view object's query.
		return (String) getNamedWhereClauseParam("EMTargetType");
	}

	/**
	 * Sets the value for the named view criteria parameter EMTargetType
	 * 
	 */
	public void setEMTargetType(String value) {
		setNamedWhereClauseParam("EMTargetType", value);
	}

	/**
	 * 
	 * Gets the value of the named view criteria parameter EMTargetName
	 */
	public String getEMTargetName() {
		return (String) getNamedWhereClauseParam("EMTargetName");
	}

	/**
	 * Sets the value for the named view criteria parameter EMTargetName
	 * 
	 */
	public void setEMTargetName(String value) {
		setNamedWhereClauseParam("EMTargetName", value);
	}
}
