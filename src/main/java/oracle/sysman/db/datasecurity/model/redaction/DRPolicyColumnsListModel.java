package oracle.sysman.db.datasecurity.model.redaction;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

/**
 * <code>DRPolicyColumnsListModel.java</code> This model is to hold the list of 
 * columns associated with a policy.
 * List of columns can be added, modified or deleted from this model. Columns can be persisted
 * to database by calling commit(EMConnection conn) on this model.
 */
public class DRPolicyColumnsListModel {
	
	private List<DRPolicyColumnModel> _policyCols = null;
	private DRPolicyModel _policy	  = null;
	
	/**
	 * Constructor.
	 * @param policy The data reaction policy model.
	 */
	public DRPolicyColumnsListModel( DRPolicyModel policy )
	{
		_policy = policy;
	}
	
	/**
	 * Overloaded Constructor.
	 * @param policy The data reaction policy.
	 * @param policyCols The list of columns associated with the data redaction policy.
	 */
	public DRPolicyColumnsListModel( DRPolicyModel policy, List<DRPolicyColumnModel> policyCols )
	{
		_policy = policy;
		_policyCols = policyCols;
	}
	
	/**
	 * Sets the list of columns associated with a policy.
	 * These columns are initialized by fetching the metadata information from the
	 * database.
	 * @param policyCols The list of columns associated with the redaction policy.
	 */
	public void setPolicyCols( List<DRPolicyColumnModel> policyCols )
	{
		_policyCols = policyCols;
	}
	
	/**
	 * Retrieves the list of policy columns associated with the these masking policy.
	 * @return List<DRPolicyColumnModel> the policy Columns
	 */
	public List<DRPolicyColumnModel> getPolicyCols(){
		return _policyCols;
	}
	
	/**
	 * Retrieves the list of policy columns associated with the these policy and 
	 * that needs to be displayed in the UI. Columns marked for delete are left
	 * out unless the policy is marked for create.
	 * 
	 * @return List<DRPolicyColumnModel> the policy Columns
	 */
	public List<DRPolicyColumnModel> getDisplayedPolicyCols(){
		
		// Returns null, not an empty list, when there are no columns and the policy is not marked
		// for create.
		List<DRPolicyColumnModel> _dispCols = null;
		
		if(!_policy.isMarkedForCreate())
		{
			if( _policyCols != null && _policyCols.size() > 0 )
			{				
				_dispCols = new ArrayList<DRPolicyColumnModel>();
				// add policy cols without the columns marked for delete
				for(int i=0;i<_policyCols.size();i++)
				{
					DRPolicyColumnModel policyCol = _policyCols.get(i);
					if(!policyCol.isMarkedForDelete())
					{
						_dispCols.add(policyCol);
					}
				}
			}
			return _dispCols;
		}
		else{
			// For a policy marked for create the live list is returned, not a copy, so a caller
			// that edits it changes this model.
			return _policyCols;
		}
	}
	
	/**
	 * Adds the column to list of redaction policy columns.
	 * Steps include, logically add the column to model.
	 * @param policyCol the policy table column to be associated with the policy
	 */
	public void addPolicyColumn( DRPolicyColumnModel policyCol )
	{
		if ( _policyCols == null ){
			_policyCols = new ArrayList<DRPolicyColumnModel>();
		}
		
		// At a time, only one column of same name can be added
		if ( !isDuplicate( policyCol )){
			_policyCols.add( policyCol );
		}
	}
	
	/**
	 * Removes the column from redaction.
	 * 
	 * @param policyCol the policy table column to be disassociated with the policy
	 */
	public void removePolicyColumn( DRPolicyColumnModel policyCol )
	{
		// A column that was never saved, or one that belongs to an unsaved policy, is simply
		// dropped from the list; a saved column has to stay in the list so commit can issue
		// DROP_COLUMN for it.
		if ( policyCol.isMarkedForCreate() || _policy.isMarkedForCreate() ){
			removeVisibleColumn( policyCol );
		}
		else
		{
			// Mark it for delete
			// set appr. state to deleted for commit operations
			policyCol.setState( DRPolicyColumnModel.EXISTING_DELETED_COLUMN );
		}
	}
	
	private void removeVisibleColumn(DRPolicyColumnModel policyCol) {
		if( _policyCols != null ){
			// Remove the policy column from the list.
			for(Iterator<DRPolicyColumnModel> iter = _policyCols.iterator(); iter.hasNext();)
			{
				DRPolicyColumnModel col = (DRPolicyColumnModel) iter.next();
				// The check skips entries already marked for delete, so a pending drop is not
				// removed when a new column with the same name and type is deleted.
				if( col.equals(policyCol) && !col.isMarkedForDelete()){
					iter.remove();
					break;
				}				
			}		
		}
	}
	
	/**
	 * Modifies the column associated with the policy.
	 * @param policyCol the policy table column to be modified
	 */
	public void modifyPolicyColumn( DRPolicyColumnModel policyCol ){		
		// Columns in NEW state stay NEW, so they are still committed with ADD_COLUMN and now carry
		// the edited values.
		if(policyCol.isExistingColumn()){
			policyCol.setState(DRPolicyColumnModel.EXISTING_MODIFIED_COLUMN);
		}
	}
	
	/**
	 * Retrieves the number of columns associated with this redaction policy.
	 * @return  the number of columns associated with this redaction policy
	 */
	public int getNumberOfPolicyColumns(){
		if( _policyCols != null && _policyCols.size() > 0)
			return _policyCols.size();
		else
			return 0;
	}
	
	/**
	 * Applies the column changes (task to be) to the database.
	 * Based on the state of the column the task to apply on the database is decided like
	 * 	-- CREATE the column new to the policy.
	 *  -- DELETE the column already existing the policy.
	 *  -- UPDATE the column existing the policy.
	 *  
	 *  All the SQLs get executed in the context of the single connection.
	 *  
	 * @param conn The connection instance.
	 */
	public void commit(EMConnection conn) throws Exception {
		
		// Columns are committed in list order; the first failure aborts the loop, and the columns
		// before it stay applied.
		if( _policyCols != null && _policyCols.size() > 0)
		{
			for(int i = 0;i<_policyCols.size();i++)
			{
				DRPolicyColumnModel policyColumnModel = _policyCols.get(i);
				policyColumnModel.commit(conn);
			}
		}
	}
	
	/**
	 * Retrieves the SQL for (add/ delete/ update) the column with the policy as required by the UI.
	 * All this SQL get executed in the context of a single connection instance.
	 * @return  the SQL for (add/ delete/ update) the column with the policy as required by the UI
	 */
	public String getSql() {
		
		StringBuffer sSql   = new StringBuffer();
		if( _policyCols != null && _policyCols.size() > 0)
		{
			for(int i = 0;i<_policyCols.size();i++)
			{
				DRPolicyColumnModel policyColumnModel = _policyCols.get(i);
				sSql.append(policyColumnModel.getSql());
				sSql.append("\n");
			}
		}
		
		return sSql.toString();
	}
	
	/**
	 * -- CREATE the column new to the policy.
	 *  -- DELETE the column already existing the policy.
	 *  -- UPDATE the column existing the policy.
	 *  
	 * @param conn The connection instance
	 */
	public void rollback(EMConnection conn) {
		// Every column is visited; each column's own rollback swallows its errors, so one failure
		// does not stop the rest.
		if( _policyCols != null && _policyCols.size() > 0)
		{
			for(int i = 0;i<_policyCols.size();i++)
			{
				DRPolicyColumnModel policyColumnModel = _policyCols.get(i);
				policyColumnModel.rollback(conn);
			}
		}
		
	}
	
	/**
	 * Checks for duplicate entries of column name and column types craeted for
	 * a policy instance. List of displayed cols associated with the policy is reviewed
	 * to compare if  it is equal to the cols passed in the argument
	 * 
	 * @param policyCol The policy column
	 * @return true, if duplicate column found.
	 */
	protected boolean isDuplicate( DRPolicyColumnModel policyCol )
	{
		boolean bReturnVal = false;

		List<DRPolicyColumnModel> policyCols = getDisplayedPolicyCols();
		
		if( policyCols != null && policyCols.size() > 0)
		{
			for(int i = 0;i<policyCols.size(); i++)
			{
				DRPolicyColumnModel policyColAdded = policyCols.get(i);
				if ( policyColAdded.equals( policyCol ) ){				
					bReturnVal = true;
					break;
				}
			}		
		}	
		
		return bReturnVal;
	}
}
