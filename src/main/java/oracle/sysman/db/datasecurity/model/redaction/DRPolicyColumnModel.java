package oracle.sysman.db.datasecurity.model.redaction;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * <code>DRPolicyColumnModel.java</code> This is model class for object Column
 * to be applied data redaction.
 * 
 * DBMS_REDACT actions for adding / deleting / updating a column are : 
 *  ** ADD_COLUMN 
 *  ** MODIFY_COLUMN 
 *  ** DROP_COLUMN
 */
public class DRPolicyColumnModel {
	
	/**
	 * The column name is stored unquoted; every SQL builder below adds double quotes itself, so a
	 * name passed in already quoted would end up quoted twice.
	 */
	private String _sColName					= null;
	private String _sColType					= null;
	private String _sMaskingFunction			= null;
	private String _colPolicyExpressionName     = null;
	/**
	 * State values are compared with equalsIgnoreCase throughout, so "create" and "CREATE" mean
	 * the same state.
	 */
	public static final String EXISTING_COLUMN = "EXISTING";
	public static final String EXISTING_MODIFIED_COLUMN = "EDIT";
	public static final String EXISTING_DELETED_COLUMN = "DELETE";
	public static final String NEW_COLUMN 		= "CREATE";	
	// used by UI to track state of column to SAVE as existing, existing.modified, new columns
	private String _sState						= EXISTING_COLUMN; 
	
	private DRPolicyModel _policy				= null;
	private DRColumnMaskingModel _columnMaskingAttributes	= null;
	
	/**
	 * Overloaded Constructor.	  
	 * @param policy The Object Policy Model
	 * @param sColName Column name
	 */
	public DRPolicyColumnModel( DRPolicyModel policy, String sColName, String sColumnType, 
							    String sMaskingFunction,DRColumnMaskingModel columnMaskingAttributes){
		_policy = policy;
		_sColName = sColName;
		_sColType = sColumnType;
		_sMaskingFunction = sMaskingFunction;
		_columnMaskingAttributes = columnMaskingAttributes;
	}
	
	public DRPolicyColumnModel( DRPolicyModel policy, String sColName, 
				String sColumnType, String sMaskingFunction,DRColumnMaskingModel columnMaskingAttributes,
				String colPolicyExpressionName){
		_policy = policy;
		_sColName = sColName;
		_sColType = sColumnType;
		_sMaskingFunction = sMaskingFunction;
		_columnMaskingAttributes = columnMaskingAttributes;
		_colPolicyExpressionName = colPolicyExpressionName;
			
	}

	/**
	 * Set the expression name to be 'applied' onto the column.	  
	 * @param _colPolicyExpressionName The expression name.
	 */
	public void setColPolicyExpressionName(String _colPolicyExpressionName) {
		this._colPolicyExpressionName = _colPolicyExpressionName;
	}

	/**
	 * Get the expression name to be 'applied' onto the column.	  
	 * @return _colPolicyExpressionName The expression name.
	 */
	public String getColPolicyExpressionName() {
		return _colPolicyExpressionName;
	}
	
	/**
	 * Sets the column name.	  
	 * @param sColName 
	 */
	public void setColName(String sColName){
		_sColName = sColName;
	}  
	
	/**
	 * Retrieve the column name.	  
	 * @return _sColName The column name.
	 */
	public String getColName(){
		return _sColName;
	}
	
	/**
	 * Set the column type.	  
	 * @param sColType The column type.
	 */
	public void setColType(String sColType){
		_sColType = sColType;
	}
	
	/**
	 * Get the column type.	  
	 * @return _sColType The column type.
	 */
	public String getColType(){
		return _sColType;
	}
	
	/**
	 * Sets the function used to mask, if any.	  
	 * @param sMaskingFunction The function used to mask.
	 */
	public void setMaskingFunction(String sMaskingFunction){
		_sMaskingFunction = sMaskingFunction;
	}
	
	/**
	 * Retrieves the function used to mask, if any.	  
	 * @return sMaskingFunction The function used to mask.
	 */
	public String getMaskingFunction(){
		return _sMaskingFunction;
	}
	
	/**
	 * Sets the state of the column associated with the policy.	  
	 * @param sState  The column state.
	 */
	public void setState(String sState){
		_sState = sState;
	}
	
	/**
	 * Retrieves the state of the column associated with the policy.	
	 * Column can be  EXISTING_COLUMN, NEW_COLUMN, EXISTING_DELETED_COLUMN, EXISTING_MODIFIED_COLUMN
	 * @return sState  The column state.
	 */
	public String getState(){
		return _sState;
	}
	
	/**
	 * Set the associated Policy Model.	  
	 * @param policy The Policy model.
	 */
	public void setPolicy(DRPolicyModel policy){
		_policy = policy;
	}
	
	/**
	 * Retrieve the associated Policy Model.	  
	 * @return _policy The Policy model.
	 */
	public DRPolicyModel getPolicy(){
		return _policy;
	}
	
	/**
	 * Sets the column masking atrributes.	  
	 * @param columnMaskingAttributes ColumnMaskingAttributes
	 */
	public void setColumnMaskingAttributes(DRColumnMaskingModel columnMaskingAttributes){
		// A null argument never leaves the field null unless the lookup returns null; the lookup
		// reads the current column type and masking function, so set those first.
		if(columnMaskingAttributes == null)
		{
			// get an instance of masking attributes from column type and function
			_columnMaskingAttributes = DataRedactionMgr.getMaskingModel(getColType(),getMaskingFunction(),null,null);
		}
		else
			_columnMaskingAttributes = columnMaskingAttributes;
	}
	
	/**
	 * Gets the column masking atrributes.	  
	 * @return columnMaskingAttributes ColumnMaskingAttributes
	 */
	public DRColumnMaskingModel getColumnMaskingAttributes(){
		return _columnMaskingAttributes;
	}
	/**
	 * Applies the column changes in the UI to the database (execute resulting SQL).	  
	 * @param conn Connection on which the SQL is to be executed.
	 */
	public void commit(EMConnection conn) throws Exception {
		// getState() is dereferenced with no null check; setState(null) makes commit, rollback and
		// getSql throw NullPointerException.
		if(getState().equalsIgnoreCase( NEW_COLUMN ))
		{
			create(conn);
			// On a 12.2 database the expression is applied only after ADD_COLUMN, so the column is
			// already in the policy when the expression is attached.
			if(_policy.isDBVersion122()){
				applyPolicyExpressionToColumn(conn);
			}
		}
		else if(getState().equalsIgnoreCase(EXISTING_MODIFIED_COLUMN))
		{
			// On 12.2 the expression is detached before a new one is attached, so a blank or null
			// expression name leaves the column with none.
			if(_policy.isDBVersion122()){
				removePolicyExpressionAssociatedWithColumn(conn);
				applyPolicyExpressionToColumn(conn);
			}
			modify(conn);
		}
		else if(getState().equalsIgnoreCase(EXISTING_DELETED_COLUMN))
		{
			// The expression is detached before DROP_COLUMN, while the column is still part of the
			// policy.
			if(_policy.isDBVersion122()){
				removePolicyExpressionAssociatedWithColumn(conn);
			}
			delete(conn);
		}			
	}
	
	/**
	 * Reverts the column changes applied to the database.	  
	 * @param conn The Connection Object instance.
	 */
	public void rollback(EMConnection conn){
		// Only NEW and DELETE states are undone; an EDIT column keeps whatever the database
		// already holds, because the values it had before the change are not stored here.
		if(getState().equalsIgnoreCase( NEW_COLUMN ))
		{			
			// A failure in the expression removal skips the delete that follows, since both steps
			// share one try; all errors are ignored so that the other columns can still be rolled
			// back.
			try {				
				if(_policy.isDBVersion122()){
					removePolicyExpressionAssociatedWithColumn(conn);
				}				
				delete(conn);
			} catch (Exception e) {
				// no need to handle the error.
			}
		}
		else if(getState().equalsIgnoreCase(EXISTING_DELETED_COLUMN))	
		{
			try {
				create(conn);
				if(_policy.isDBVersion122()){
					applyPolicyExpressionToColumn(conn);
				}
			} catch (Exception e) {
				// no need to handle the error.
			}
		}
	}
	
	/* 
	 * ===============================================
	 *   TO RETRIEVE SQL FOR COMMIT
	 * 	 Combines the action to be performed (add, modify, delete)
	 *   with the DBMS_REDACT sql to be executed.
	 * ===============================================
	 */
	/**
	 * Retreive the SQL for add / update / delete  columns from the database based on
	 * the state of the column.
	 * @return String SQL
	 */
	public String getSql(){
		// The text is for display only; values are inlined, not bound, so it is not the same
		// statement that commit runs.
		StringBuffer sSql = new StringBuffer();
		if(getState().equalsIgnoreCase( NEW_COLUMN ))
		{
			sSql.append(getCreateSql());
			if(_policy.isDBVersion122()){
				boolean removeExpression = false;
				// The statements are concatenated with no separator; each generated block already
				// ends with "END; ".
				sSql.append(getColumnExpressionSql(removeExpression));
			}
		}
		else if(getState().equalsIgnoreCase(EXISTING_MODIFIED_COLUMN)){
			sSql.append(getModifySql());
			if(_policy.isDBVersion122()){
				boolean removeExpression = false;
				sSql.append(getColumnExpressionSql(removeExpression));
			}
		}
		else if(getState().equalsIgnoreCase(EXISTING_DELETED_COLUMN)){
			sSql.append(getDeleteSql());
			if(_policy.isDBVersion122()){
				boolean removeExpression = true;
				sSql.append(getColumnExpressionSql(removeExpression));
			}
		}
		
		return sSql.toString(); 
	}
	
	/* 
	 * ===============================================
	 *  ADD COLUMN
	 *  
	 * ===============================================
	 */
	
	/**
	 * Adds a column to database redaction by calling DBMS_REDACT.ALTER_POLICY  
	 * (,  action => DBMS_REDACT.ADD_COLUMN, ...
	 * @param conn Connection instance on which the SQL statement is executed.
	 */
	public  void create( EMConnection conn ) throws Exception {
		PreparedStatement statement = null;
		try {
			// Schema and object name pass through ENQUOTE_NAME with FALSE, so their case is kept
			// as given; the policy name is bound as a plain value.
			String sSql = "BEGIN "+
							" DBMS_REDACT.ALTER_POLICY "+
							" (OBJECT_SCHEMA => SYS.DBMS_ASSERT.ENQUOTE_NAME(?,FALSE), "+
							" object_name => SYS.DBMS_ASSERT.ENQUOTE_NAME(?,FALSE), "+
							" policy_name => ?, " +
							" action => DBMS_REDACT.ADD_COLUMN, "+
							" column_name => ?, ";
			
			// The function-type fragment is added only when a masking function is set and the
			// attributes object exists; with no function the statement goes straight from
			// "column_name => ?, " to ");" and so ends in a dangling comma.
			if(getMaskingFunction() != null && getMaskingFunction().length()>0)
			{
				if(_columnMaskingAttributes !=null )
				{
					sSql = sSql + _columnMaskingAttributes.getFunctionTypeSql();
				}
			}
			
			if(_columnMaskingAttributes != null && _columnMaskingAttributes.getAttributes()!= null)
			{
				// The fragment from getSql() must hold exactly the placeholders that
				// setMaskingAttributes binds from index i onward.
				sSql = sSql + ", " +_columnMaskingAttributes.getSql();
			}
			
			sSql = sSql + "); " +
							" END; ";
			
			statement = conn.prepareStatement(sSql);
			// Parameter order must follow the placeholder order in sSql: schema, object, policy,
			// column, then the masking attributes starting at index 5.
			int i = 1;
			statement.setString(i++, _policy.getObjectSchema());			
			statement.setString(i++, _policy.getObjectName());
			statement.setString(i++, _policy.getPolicyName());
			// Quoting the name keeps its case, so a mixed-case column name is not folded to upper
			// case.
			statement.setString(i++, "\"" +getColName()+ "\"" );
			
			if(_columnMaskingAttributes != null && _columnMaskingAttributes.getAttributes()!= null)
			{
				_columnMaskingAttributes.setMaskingAttributes(statement,i);
			}
			
			statement.executeUpdate();
		} catch (Exception e){
			throw e;
		} finally {
			JDBCUtil.close(statement);
		}
	}
	
	/**
	 * Retreive the SQL for adding a column to database redaction.
	 * @return String SQL
	 */
	public String getCreateSql() {
		// The mirror of create(): the same text with values inlined in quotes instead of bound. A
		// value that holds a single quote breaks the generated text.
		String sSql =  "BEGIN "+
		" DBMS_REDACT.ALTER_POLICY "+
		" (OBJECT_SCHEMA => '" + _policy.getObjectSchema() + "', " +
		" object_name => '" + _policy.getObjectName() + "', " +
		" policy_name => '" + _policy.getPolicyName() + "', " +
		" action => DBMS_REDACT.ADD_COLUMN, " +
		" column_name => '\"" +getColName()+ "\"', ";
		
		if(getMaskingFunction() != null && getMaskingFunction().length()>0)
		{
			if(_columnMaskingAttributes !=null )
			{
				sSql = sSql + _columnMaskingAttributes.getFunctionTypeSql();
			}
		}
		
		// Uses getSqlWithParamValues so the display text shows literal values where create() binds
		// them.
		if(_columnMaskingAttributes != null && _columnMaskingAttributes.getAttributes()!= null)
		{
			sSql = sSql + ", " +_columnMaskingAttributes.getSqlWithParamValues();
		}
		
		sSql = sSql + "); " +
						" END; ";		
		return sSql;
	}
	
	/* 
	 * ===============================================
	 *  MODIFY COLUMN
	 *  
	 * ===============================================
	 */
	/**
	 * Update/Modifies the column redaction by calling DBMS_REDACT.ALTER_POLICY
	 * with the  action =DBMS_REDACT.MODIFY_COLUMN, ...
	 * @param conn Connection instance on which the SQL statement is executed.
	 */
	public  void modify( EMConnection conn ) throws Exception {
		PreparedStatement statement = null;
		try {
			// Same layout as create() apart from the action; keep the two in step, since the bind
			// order is shared.
			String sSql = "BEGIN "+
							" DBMS_REDACT.ALTER_POLICY "+
							" (OBJECT_SCHEMA => SYS.DBMS_ASSERT.ENQUOTE_NAME(?,FALSE), "+
							" object_name => SYS.DBMS_ASSERT.ENQUOTE_NAME(?,FALSE), "+
							" policy_name => ?, " +
							" action => DBMS_REDACT.MODIFY_COLUMN, "+
							" column_name => ?, ";
			
			if(getMaskingFunction() != null && getMaskingFunction().length()>0)
			{
				if(_columnMaskingAttributes !=null )
				{
					sSql = sSql + _columnMaskingAttributes.getFunctionTypeSql();
				}
			}
			
			if(_columnMaskingAttributes != null && _columnMaskingAttributes.getAttributes()!= null)
			{
				sSql = sSql + ", " +_columnMaskingAttributes.getSql();
			}
			
			sSql = sSql + "); " +
							" END; ";
			
			statement = conn.prepareStatement(sSql);
			int i = 1;
			statement.setString(i++, _policy.getObjectSchema());
			statement.setString(i++, _policy.getObjectName());
			statement.setString(i++, _policy.getPolicyName());
			statement.setString(i++, "\"" +getColName()+"\"" );
			
			if(_columnMaskingAttributes != null && _columnMaskingAttributes.getAttributes()!= null)
			{
				_columnMaskingAttributes.setMaskingAttributes(statement,i);
			}
						
			statement.executeUpdate();
		} catch (Exception e){
			throw e;
		} finally {
			JDBCUtil.close(statement);
		}
	}
	
	/**
	 * Retreive the SQL for modifying a column from database redaction.
	 * @return String SQL
	 */
	public String getModifySql() {
		String sSql =  "BEGIN "+
		" DBMS_REDACT.ALTER_POLICY "+
		" (OBJECT_SCHEMA => '" + _policy.getObjectSchema() + "', " +
		" object_name => '" + _policy.getObjectName() + "', " +
		" policy_name => '" + _policy.getPolicyName() + "', " +
		" action => DBMS_REDACT.MODIFY_COLUMN, " +
		" column_name => '\"" +getColName()+ "\"', ";
		
		if(getMaskingFunction() != null && getMaskingFunction().length()>0)
		{
			if(_columnMaskingAttributes !=null )
			{
				sSql = sSql + _columnMaskingAttributes.getFunctionTypeSql();
			}
		}
		
		if(_columnMaskingAttributes != null && _columnMaskingAttributes.getAttributes()!= null)
		{
			sSql = sSql + ", " +_columnMaskingAttributes.getSqlWithParamValues();
		}
		
		sSql = sSql + "); " +
						" END; ";		
		return sSql;
	}
	
	/* 
	 * ===============================================
	 *  DELETE COLUMN
	 * ===============================================
	 */
	/**
	 * Deletes the column from redaction by calling DBMS_REDACT.ALTER_POLICY
	 *  action => DBMS_REDACT.DROP_COLUMN
	 * @param conn Connection instance on which the SQL statement is executed.
	 */
	public  void delete( EMConnection conn ) throws Exception {
		PreparedStatement statement = null;
		try {
			// DROP_COLUMN takes no masking parameters, so only four values are bound.
			String sSql = " BEGIN "+
							" DBMS_REDACT.ALTER_POLICY "+
							" (OBJECT_SCHEMA => SYS.DBMS_ASSERT.ENQUOTE_NAME(?,FALSE), "+
							" object_name => SYS.DBMS_ASSERT.ENQUOTE_NAME(?,FALSE), "+
							" policy_name => ?," +
							" action => DBMS_REDACT.DROP_COLUMN,"+
							" column_name => ?" +
							"); " +
							" END; ";
			
			statement = conn.prepareStatement(sSql);
			statement.setString(1, _policy.getObjectSchema());
			statement.setString(2, _policy.getObjectName());
			statement.setString(3, _policy.getPolicyName());
			statement.setString(4, "\"" +getColName()+"\"" );

			statement.executeUpdate();
		} catch (Exception e){
			throw e;
		} finally {
			JDBCUtil.close(statement);
		}
	}	
	
	/**
	 * Retreive the SQL for deleting a column to database redaction.
	 * @return String SQL
	 */
	public String getDeleteSql() {
		return " BEGIN "+
		" DBMS_REDACT.ALTER_POLICY "+
		" (OBJECT_SCHEMA => '" + _policy.getObjectSchema() + "', " +
		" object_name => '" + _policy.getObjectName() + "', " +
		" policy_name => '" + _policy.getPolicyName() + "'," +
		" action => DBMS_REDACT.DROP_COLUMN," +
		" column_name => '\"" +getColName()+ "\"'" +
		"); " +
		" END; ";
	}
	
	/****************************************/
	/* Policy Expression handling for 12.2  */
	/* COMMIT SPECIFIC                 */
	/****************************************/
	/**
	 * Adds the policy expression to the column
	 * 
	 * @param conn The connection object isntance.
	 */
	public void applyPolicyExpressionToColumn(EMConnection conn) throws Exception {
		boolean removeExpression = false;
		String expName = getColPolicyExpressionName();
		// A blank (whitespace-only) name means detach the expression; a null name is still sent as
		// an apply with null.
		if(expName != null && expName.trim().length() == 0){
			removeExpression = true;		
		}
		updateColumnPolicyExpression(conn,removeExpression);
	}
	
	/**
	 * Removes the policy redaction expression  associated
	 *  with a column.
	 * 
	 * @param conn The connection object isntance.
	 */	
	public void removePolicyExpressionAssociatedWithColumn(EMConnection conn) throws Exception {
		
		// Remove the policy redaction expression associated with a column.
		boolean removeExpression = true;
		// The local removeExpression is not used; the literal true is what is passed.
		updateColumnPolicyExpression(conn,true);
	}
	
	/**
	 * Retrieves the SQL to add/remove policy expression to the column
	 * @param removeExpression to sepcify if to remove or update the expression
	 * @return Sql
	 */
	public String getColumnExpressionSql(boolean removeExpression) {
		String sSql =  "BEGIN "+
						" DBMS_REDACT.APPLY_POLICY_EXPR_TO_COL "+
						" (OBJECT_SCHEMA =>'" + _policy.getObjectSchema() + "' , " +
						" object_name => '" + _policy.getObjectName() + "', " +
						" column_name => '\"" + getColName() + "\"', ";
		
		String addOrRemoveClause = "";
		if(removeExpression)
		{			
			// 'NULL' is emitted as a quoted string literal, whereas updateColumnPolicyExpression
			// binds a real SQL NULL.
			addOrRemoveClause = " policy_expression_name => 'NULL' ); END; ";
		}
		else 
		{
			// ADD implies expression name can be associated with the column
			String expName = getColPolicyExpressionName();
			if(expName != null && expName.trim().length() == 0){
				// A blank name becomes null and is then concatenated, so the text shows the
				// literal 'null'.
				expName = null;
			}
			addOrRemoveClause = " policy_expression_name => '" + expName + "' ); END; ";
		}
		return sSql+addOrRemoveClause;			
	}
	
	/**
	 * Updates the expression to the column either to ADD or REMOVE, based on
	 * removeExpression flag.
	 *  @param conn The connection on which the operation is performed
	 *  @param removeExpression Updates the expression to the column either to ADD or REMOVE
	 */
	private void updateColumnPolicyExpression(EMConnection conn,
			boolean removeExpression) throws SQLException {
		PreparedStatement statement = null;
		try {
			String sSql = "BEGIN "+
					" DBMS_REDACT.APPLY_POLICY_EXPR_TO_COL "+
					" (OBJECT_SCHEMA => SYS.DBMS_ASSERT.ENQUOTE_NAME(?,FALSE), "+
					" object_name => SYS.DBMS_ASSERT.ENQUOTE_NAME(?,FALSE), "+
					" column_name => SYS.DBMS_ASSERT.ENQUOTE_NAME(?,FALSE), "+
					" policy_expression_name => ?)" +
					"; END; ";
			
			statement = conn.prepareStatement(sSql);
			int i = 1;
			statement.setString(i++, _policy.getObjectSchema());			
			statement.setString(i++, _policy.getObjectName());
			statement.setString(i++, getColName());
			
			// Add the expression or remove the expression associated with the column
			if(removeExpression) {
				// Binding null detaches any expression from the column.
				statement.setString(i++, null);
			} else {
				statement.setString(i++, getColPolicyExpressionName());				
			}

			statement.executeUpdate();
		} catch (Exception e){
			throw e;
		} finally {
			JDBCUtil.close(statement);
		}
	}
	
	
	 /***********************************************************************
	 *  Column Management 
	 ***********************************************************************/
	
	/**
	 * Determines the column state as marked for create.
	 * @return boolean true, if column marked created. 
	 */
	public boolean isMarkedForCreate(){
		// if state is not new return false
		return getState().equalsIgnoreCase( NEW_COLUMN) ;		
	}
	
	/**
	 * Determines the column state as marked for update.
	 * @return boolean true, if column marked update. 
	 */
	public boolean isMarkedForUpdate(){
		// if state is not edit return false
		return getState().equalsIgnoreCase(EXISTING_MODIFIED_COLUMN ) ;		
	}
	
	/**
	 * Determines the column state as marked for delete.
	 * @return boolean true, if column marked delete. 
	 */
	public boolean isMarkedForDelete(){
		// if state is not deleted return false
		return getState().equalsIgnoreCase( EXISTING_DELETED_COLUMN ) ;		
	}
	
	/**
	 * Determines the column state as existing.
	 * @return true, if column existing. 
	 */
	public boolean isExistingColumn(){
		return getState().equalsIgnoreCase( EXISTING_COLUMN );
	}
	
	/**
	 * Marks the column for creation. 	 
	 */
	public void markForCreate(){
		setState(NEW_COLUMN);
	}
	
	/**
	 * Marks the column for update. 	 
	 */
	public void markForUpdate(){
		setState(EXISTING_MODIFIED_COLUMN);
	}
	
	/**
	 * Marks the column for delete. 	 
	 */
	public void markForDelete(){
		setState(EXISTING_DELETED_COLUMN);
	}
	
	/**
	 * Overrides its superclass method.
	 * Compares column name and column type, ignoring case.
	 * @return true, if column name and column type are equal
	 */
	@Override
	public boolean equals(Object o)	{
		// Columns count as equal only when both name and type match, ignoring case; a null name or
		// type on this object throws. hashCode is not overridden, so hash-based collections won't
		// treat equal columns as the same.
		if ( o != null && o instanceof DRPolicyColumnModel) {					
			DRPolicyColumnModel polCol = (DRPolicyColumnModel) o;
			return getColName().equalsIgnoreCase(polCol.getColName())  && getColType().equalsIgnoreCase(polCol.getColType());
		}
		return false;
	}	

}
