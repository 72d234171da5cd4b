package oracle.sysman.db.provisioning.model.view;

import java.sql.ResultSet;

import oracle.jbo.server.ViewRowImpl;
import oracle.jbo.server.ViewRowSetImpl;
import oracle.sysman.db.provisioning.model.view.common.DbProvCurrentSnapshotVO;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class DbProvCurrentSnapshotVOImpl extends EMViewObjectImpl implements DbProvCurrentSnapshotVO
{
	//
	//Executes the actual query for the collection type of view.
	//
	@Override
	protected void executeQueryForCollection(Object qc, Object[] params, int noUserParams)
	{
		// Each override only delegates, so query, row creation and counting behave exactly as in
		// EMViewObjectImpl.
		super.executeQueryForCollection(qc, params, noUserParams);
	}

	//
	//Determines whether there is a next row for a collection type of view.
	//@return boolean
	//
	@Override
	protected boolean hasNextForCollection(Object qc)
	{
		// Any extra filtering or row-skipping added here must stay consistent with the hit count
		// below.
		return super.hasNextForCollection(qc);
	}

	@Override
	protected ViewRowImpl createRowFromResultSet(Object qc, ResultSet resultSet)
	{
		// Rows are built by the framework from the current result set row; returning null here
		// would drop it.
		return super.createRowFromResultSet(qc, resultSet);
	}

	/**
	 * Gets the number of rows satisfying the view query criteria in the given view row set.
	 * 
	 * @param viewRowSet
	 * @return The hit count based on the rowSet.
	 */
	@Override
	public long getQueryHitCount(ViewRowSetImpl viewRowSet)
	{
		// The count is the framework's answer; if fetched rows are ever filtered above, this
		// number would no longer match them.
		return super.getQueryHitCount(viewRowSet);
	}
	
}
