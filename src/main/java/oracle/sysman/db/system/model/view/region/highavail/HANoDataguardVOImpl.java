package oracle.sysman.db.system.model.view.region.highavail;

import java.sql.ResultSet;

import oracle.jbo.server.ViewRowImpl;
import oracle.jbo.server.ViewRowSetImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * The implementation class for the HANoDataguardVO.
 * 
 *
 */
public class HANoDataguardVOImpl extends EMViewObjectImpl {

	/**
	 * These overrides only delegate to the superclass and return its result unchanged.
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
	 * Gets the value of the named view criteria parameter EMTargetName
	 */
	public String getEMTargetName() {
		// The parameter name must match a bind variable declared for this view object's query.
		return (String) getNamedWhereClauseParam("EMTargetName");
	}

	/**
	 * Sets the value for the named view criteria parameter EMTargetName
	 * 
	 */
	public void setEMTargetName(String value) {
		setNamedWhereClauseParam("EMTargetName", value);
	}

	/**
	 * 
	 * Gets the value of the named view criteria parameter EMTargetType
	 */
	public String getEMTargetType() {
		return (String) getNamedWhereClauseParam("EMTargetType");
	}

	/**
	 * Sets the value for the named view criteria parameter EMTargetType
	 * 
	 */
	public void setEMTargetType(String value) {
		setNamedWhereClauseParam("EMTargetType", value);
	}
}
