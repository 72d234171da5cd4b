/*
 * Models a database scheduler program for create, edit and view pages. It keeps two
 * ProgramAttributes sets: setters write the current set, and the getOriginal* methods read the
 * original set, so callers can compare the two. The program type decides which attributes make up
 * the action, which argument holder getArguments returns, and which fields validate checks.
 * Argument rows are copied by setOriginalArgumentRows after initializeAll and after an edit
 * commit, and revert puts that copy back. Procedure source, procedure arguments and dependent jobs
 * are read through the EM connection from all_source, all_arguments and all_scheduler_jobs.
 */
package oracle.sysman.emo.adm.instance.scheduler;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.adm.util.SearchKeyUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.inst.ProgramMsg;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;
import oracle.sysman.emo.adm.schema.SchemaObject;

public class Program extends SchemaObject
{
	/**
	 * Created on the first getSQLGenerator call and reused after that.
	 */
	private ProgramSQLGenerator         m_programSQLGenerator   = null;

    /**
     * getArguments picks one of the three holders by the current program type and creates each
     * holder lazily. Switching the type away and back returns the same holder and its rows.
     */
    private ProgramArguments 			m_executableArguments;
		// Arguments for an External Job

	private ProgramArguments 			m_procedureArguments;
		// Arguments for a stored procedure

	private ProgramArguments 			m_dummyArguments;
		// Arguments for any other program type

	private String					    m_createArgList = "FALSE";
	private String					    m_dropForce = "TRUE";


	/**
	 * Stays empty until updateProcedureSource reads the source, and is cleared at the start of
	 * each read.
	 */
	private String                      m_procSource = "";

	/**
	 * Only setProgramType checks this flag, and freezeType or unfreezeType set it.
	 */
	private boolean						m_freezeType = false;
		// Prevent user from changing programs type from executable to stored procedure etc

	private Vector						m_origArgRows;

	/**
	 * Stays null until getHasDependentJobs runs, so getDependentJobs can return null before then.
	 */
	private Vector						m_dependentJobs = null;

	private String  					m_targetName;
	private String 						m_targetType;

    public Program()
    {
		// Current and original attributes start as separate empty ProgramAttributes objects, so
		// edits to one never touch the other.
		super();
		// The instance of the current and original attributes
		setCurrentAttributes(new ProgramAttributes());
		setOriginalAttributes(new ProgramAttributes());
	}

    public EMObjectSQLGenerator      getSQLGenerator()                   { 
    	
    	if (m_programSQLGenerator == null ) {
    		
    		m_programSQLGenerator = ProgramSQLGenerator.getInstance(); 
    		
    	}
    	
    	return m_programSQLGenerator; 
    
    }

	/**
	 * Builds the statement list from the create SQL while creating and from the edit SQL
	 * otherwise, putting a newline after each statement. For example, statements A and B give
	 * "A\nB\n". A null list gives an empty string.
	 */
	public String					getSQLText() {
		String 			sql = "";
		Vector				SQLs;

		if (isCreating()) {

			SQLs = getCreateSQLs();

		}
		else {

			SQLs = getEditSQLs();

		}

		if (SQLs != null) {

			for (int i=0; i< SQLs.size(); i++)
			{
				sql += (String) SQLs.elementAt(i) + "\n";
			}
		}

		return sql;

		}

	public EMObjectInitializer        getInitializer()                  { return ProgramInitializer.getInstance(); }

    /**
     * initialize runs first so the type, name and schema are loaded before getArguments picks and
     * builds a holder. The rows are copied only after populate, so revert can restore what was
     * read. An SQLException is rethrown as an AdminObjectException.
     */
    public void                     initializeAll() throws AdminObjectException
	{
		initialize();

		try {
			getArguments().populate();
			setOriginalArgumentRows();
		}
		catch (SQLException e)
		{
			throw new AdminObjectException("Failed to initialize program arguments " + e.getMessage());
		}

	}

    // Define all the getters and setters
	public String					getProgramType() {
		ProgramAttributes current = ((ProgramAttributes)getCurrentAttributes());
		return current.m_type;
		}
	public void						setProgramType(String type) {
		// While the type is frozen, the call is ignored without any error and the type stays as it
		// was.
		if (m_freezeType) return;

		ProgramAttributes current = ((ProgramAttributes)getCurrentAttributes());
		current.m_type = type;
		}
	public String					getOriginalType() {
		ProgramAttributes orig = ((ProgramAttributes)getOriginalAttributes());
		return orig.m_type;
		}

	public String					getEnabled() {
		ProgramAttributes current = ((ProgramAttributes)getCurrentAttributes());
		return current.m_enabled;
		}
	public void						setEnabled(String enabled) {
		ProgramAttributes current = ((ProgramAttributes)getCurrentAttributes());
		current.m_enabled = enabled;
		}
	public String					getOriginalEnabled() {
		ProgramAttributes orig = ((ProgramAttributes)getOriginalAttributes());
		return orig.m_enabled; }

    public String					getAction() {
    	
    	String pschema;
    	String pname;
    	
		// A PL/SQL block returns its text and an executable returns its path. A stored procedure
		// returns schema.name, where each part that SearchKeyUtils does not see as double-quoted
		// is first passed through BeanUtils.addQuotes. Any other type gives an empty string.
		if (getProgramType().equals("PLSQL_BLOCK")) {
			return getPLSQLBlock();
		}
    	else if (getProgramType().equals("STORED_PROCEDURE")) {
    		
    		pschema = getStoredProcedureSchema();
    		
    		if ((pschema != null) && (!SearchKeyUtils.isDoubleQuoted(pschema))) {
    			
    			pschema = BeanUtils.addQuotes(pschema);
    		}
			
			pname = getStoredProcedure();
			
    		if ((pname != null) && (!SearchKeyUtils.isDoubleQuoted(pname))) {
    			
    			pname = BeanUtils.addQuotes(pname);
    		}
			
			return pschema + "." + pname;
    	}
		else if (getProgramType().equals("EXECUTABLE")) {
			return getExecutable();
		}
		else {
			// else UNKNOWN
			return "";
		}
	}

	public String					getPLSQLBlock() {
		ProgramAttributes current = ((ProgramAttributes)getCurrentAttributes());
		return current.m_PLSQLBlock;
		}
	public String					getStoredProcedure() {
		ProgramAttributes current = ((ProgramAttributes)getCurrentAttributes());
		return current.m_storedProcedure;
		}
	public String					getStoredProcedureSchema() {
		ProgramAttributes current = ((ProgramAttributes)getCurrentAttributes());
		return current.m_storedProcedureSchema;
		}
		
	// returns the schema-qualified procedure name prepared for display
	public String 					getDisplayStoredProcedure()	{
		String pname = getStoredProcedure();
		
		if ((pname != null) && (pname.trim().length() > 0)) {
			
			return BeanUtils.prepForDisplay(getStoredProcedureSchema()) + "." + BeanUtils.prepForDisplay(getStoredProcedure());
		}
		else {
			
			return "";
		}
	}

	public String					getExecutable() {
		ProgramAttributes current = ((ProgramAttributes)getCurrentAttributes());
		return current.m_executable;
		}
	public void						setPLSQLBlock(String PLSQLBlock) {
		ProgramAttributes current = ((ProgramAttributes)getCurrentAttributes());
		// Carriage returns are stripped before storing, so a block pasted with CRLF line endings
		// keeps only LF.
		current.m_PLSQLBlock = processAction(PLSQLBlock);
		}
	public void						setStoredProcedure(String storedProcedure) {
		ProgramAttributes current = ((ProgramAttributes)getCurrentAttributes());
		current.m_storedProcedure = storedProcedure;
		}
		
	public void						setStoredProcedureSchema(String val) {
		ProgramAttributes current = ((ProgramAttributes)getCurrentAttributes());
		current.m_storedProcedureSchema = val;
		}
	public void 					setExecutable(String executable) {
		ProgramAttributes current = ((ProgramAttributes)getCurrentAttributes());
		current.m_executable = executable;
		}
	/**
	 * Builds the action from the original attributes with the same rules as getAction, so an edit
	 * can be compared with the stored action.
	 */
	public String 					getOriginalAction()	{
    	
    	String pschema;
    	String pname;
    	
		if (getOriginalType().equals("PLSQL_BLOCK")) {
			return getOriginalPLSQLBlock();
		}
		else if (getOriginalType().equals("STORED_PROCEDURE")) {
			
    		pschema = getOriginalStoredProcedureSchema();
    		
    		if ((pschema != null) && (!SearchKeyUtils.isDoubleQuoted(pschema))) {
    			
    			pschema = BeanUtils.addQuotes(pschema);
    		}
			
			pname = getOriginalStoredProcedure();
			
    		if ((pname != null) && (!SearchKeyUtils.isDoubleQuoted(pname))) {
    			
    			pname = BeanUtils.addQuotes(pname);
    		}
			
			return pschema + "." + pname;
		}
		else if (getOriginalType().equals("EXECUTABLE")) {
			return getOriginalExecutable();
		}
		else {
			// else UNKNOWN
			return "";
		}
	}

	public String					getOriginalPLSQLBlock() {
		ProgramAttributes orig = ((ProgramAttributes)getOriginalAttributes());
		return orig.m_PLSQLBlock; }
	public String					getOriginalStoredProcedure() {
		ProgramAttributes orig = ((ProgramAttributes)getOriginalAttributes());
		return orig.m_storedProcedure; }
	public String					getOriginalStoredProcedureSchema() {
		ProgramAttributes orig = ((ProgramAttributes)getOriginalAttributes());
		return orig.m_storedProcedureSchema; }
	public String					getOriginalExecutable() {
		ProgramAttributes orig = ((ProgramAttributes)getOriginalAttributes());
		return orig.m_executable; }

	public String					getComment() {
		ProgramAttributes current = ((ProgramAttributes)getCurrentAttributes());
		return current.m_comment;
		}
	public void						setComment(String comment) {
		ProgramAttributes current = ((ProgramAttributes)getCurrentAttributes());
		current.m_comment = comment;
		}
	public String					getOriginalComment() {
		ProgramAttributes orig = ((ProgramAttributes)getOriginalAttributes());
		return orig.m_comment;}

	public String					getCreateArgList()	{ return m_createArgList; }
	public void						setCreateArgList(String createArgList)	{ m_createArgList = createArgList; }
	public String					getDropForce()		{ return m_dropForce; }
	public void						setDropForce(String dropForce)	{ m_dropForce = dropForce; }

	/**
	 * Modes 0, 1 and 2 each pick a message pattern. The create header takes only the object label,
	 * while edit and view also take the full name. Any other mode falls back to "label: fullName".
	 */
	public String                  getHeader() {
		ResourceBundle DBObjRB = ResourceBundle.getBundle(DBObjectMsg.class.getName(), getLocale());
		ResourceBundle DBRB = ResourceBundle.getBundle(DBMsg.class.getName(), getLocale());

		// modes: 0 = create, 1 = edit, 2 = view
		if (getMode() == 0){

			MessageFormat msgFormat = new MessageFormat(DBObjRB.getString("CREATE_OBJ_HDR"));
			Object[] args = { DBRB.getString("PROGRAM"), };
			return msgFormat.format(args);
		}
		else if (getMode() == 1){

			MessageFormat msgFormat = new MessageFormat(DBObjRB.getString("EDIT_OBJ_HDR"));
			Object[] args = new String[2];
			args[0] = DBRB.getString("PROGRAM");
			args[1] = getFullName();
			return msgFormat.format(args);
		}
		else if (getMode() == 2){

			MessageFormat msgFormat = new MessageFormat(DBObjRB.getString("VIEW_OBJ_HDR"));
			Object[] args = new String[2];
			args[0] = DBRB.getString("PROGRAM");
			args[1] = getFullName();
			return msgFormat.format(args);
		}
		return DBRB.getString("PROGRAM") + ": " + getFullName();
		}

	public void						setInternalSchemaName(String val) {
		ProgramAttributes current = ((ProgramAttributes)getCurrentAttributes());
		current.m_schemaName = val;
		}
	public String					getInternalSchemaName() {
		ProgramAttributes current = ((ProgramAttributes)getCurrentAttributes());
		String schemaName = current.m_schemaName;
		
		try {

			// A null or blank schema falls back to the connection's user name. If that lookup
			// throws an SQLException, the exception is dropped and the blank value is returned.
			if (schemaName == null || schemaName.trim().length() == 0)
			{
				schemaName = getEMConnection().getUserName();

			}
		}
		catch (SQLException e)
		{
		}

		return schemaName;
		}
	/**
	 * A null name gives an empty string. Otherwise the stored name, which setProgramName passed
	 * through prepForSQL, is returned through prepForDisplay.
	 */
	public String					getProgramName() {
		String name = getName();
		if( name == null){
			name = "";
			return "";
		}
		else{
			return BeanUtils.prepForDisplay(name);
		}
	}
	public void						setProgramName(String name) { setName(BeanUtils.prepForSQL(name)); }
	public String					getObjectName() { return getProgramName(); }
	public void						setObjectName(String name) { setProgramName(name); }

	public String					getSchemaDestination()	{
		return "javascript:launchLov('" + getDestination() + "&event=selectSchema&_em.noNav=true',700,500)";
	}

	/**
	 * Leaves off the schema prefix when getSchemaName is null or empty.
	 */
	public String                  getFullName() {
		if (getSchemaName() != null && !getSchemaName().equals(""))
			return getSchemaName() + "." + getName();
		return getName();
	}
	/**
	 * Errors are keyed by form field name. Only the action field that belongs to the current type
	 * is checked, so an unknown type gets only the name check.
	 */
	public void						validate(Hashtable errors)
	{
		ResourceBundle DBObjRB = ResourceBundle.getBundle(DBObjectMsg.class.getName(), getLocale());
		ResourceBundle SchRB = ResourceBundle.getBundle(ProgramMsg.class.getName(), getLocale());

		if (getObjectName() == null || getObjectName().equals(""))
		{
			errors.put("objectName", DBObjRB.getString("NO_NAME_ERROR"));
		}

		if (getProgramType().equals("PLSQL_BLOCK"))
		{
			if ((getPLSQLBlock() == null) || (getPLSQLBlock().equals("")))
			{
				errors.put("PLSQLBlock", SchRB.getString("NO_ACTION_ERROR"));
			}
		}
		else if (getProgramType().equals("STORED_PROCEDURE"))
		{

			if (getStoredProcedure() == null || getStoredProcedure().equals(""))
			{
				errors.put("storedProcedure", SchRB.getString("NO_ACTION_ERROR"));
			}

		}
		else if (getProgramType().equals("EXECUTABLE"))
		{

			if (getExecutable() == null || getExecutable().equals(""))
			{
				errors.put("executable", SchRB.getString("NO_ACTION_ERROR"));
			}
		}
	}

    /**
     * Same pop-up launcher as getSchemaDestination, but it asks for a schema and an object
     * together.
     */
    public String  getProcedureDestination()
	{
		return "javascript:launchLov('" + getDestination() + "&event=selectSchemaAndObject&_em.noNav=true',700,500)";
	}

	public String 					getDestination() {
		// The literal "null" is sent as oname when the schema or the name is missing, which keeps
		// the URL parameter present.
		String oname = "null";
		if(getInternalSchemaName() !=null && getName() != null){
			oname = BeanUtils.addQuotes(getInternalSchemaName()) + "." + BeanUtils.addQuotes(getName());
		}
	    HashMap props = new HashMap();
        props.put("target", getTargetName());
        props.put("type", getTargetType());
	    props.put("oname", oname);
		return URLUtil.getURL("/em/console/database/instance/schr/program", props, null, true);
	}

	public String					getSearchObjectType() 	{ return "PROCEDURE"; }

	public ProgramArguments		    getArguments()
	{
		// The procedure holder is set to type 0 and the executable holder to type 1, while the
		// holder for other types is never given a type. A holder that already exists only gets its
		// locale refreshed, because the connection, name and schema are passed in only when it is
		// built.
		if (getProgramType().equals("STORED_PROCEDURE"))
		{
			if (m_procedureArguments == null)
			{
				m_procedureArguments = new ProgramArguments(getEMConnection(),getName(),getInternalSchemaName(), getLocale());
				m_procedureArguments.setType(0);
			}
			else
			{
				m_procedureArguments.setLocale(getLocale());
			}

			return m_procedureArguments;
		}
		else if (getProgramType().equals("EXECUTABLE"))
		{
			if (m_executableArguments == null)
			{
				m_executableArguments = new ProgramArguments(getEMConnection(),getName(),getInternalSchemaName(), getLocale());
				m_executableArguments.setType(1);
			}
			else
			{
				m_executableArguments.setLocale(getLocale());
			}

			return m_executableArguments;
		}

		if (m_dummyArguments == null)
		{
			m_dummyArguments = new ProgramArguments(getEMConnection(),getName(),getInternalSchemaName(), getLocale());
		}
		else
		{
			m_dummyArguments.setLocale(getLocale());
		}

		return m_dummyArguments;
	}

	public void commit() throws AdminObjectException
	{
		super.commit();
		// After a create commit the argument copy is not taken again here. After an edit, the
		// committed rows become the new base for revert.
		if (! isCreating())
		{
			// hold on to original args so revert can restore them
			setOriginalArgumentRows();
		}
	}

	public void updateProcedureSource() throws AdminObjectException
	{
		// The old source is kept so that a failed read leaves m_procSource as it was, not
		// half-filled.
		String prevSource = m_procSource;
		m_procSource = "";

		OracleCallableStatement			stmt = null;

		try {
			EMConnection myCon = getEMConnection();
			// A missing connection throws a bare SQLException, so it goes through the same
			// restore-and-wrap path as a query failure.
			if ( myCon == null ) {
				throw new SQLException();
			}

			String procSchema = getStoredProcedureSchema();
			String procName = getStoredProcedure();

			// ORDER BY line puts the source lines back in order, and each line gets a trailing
			// newline when it is appended.
			stmt=(OracleCallableStatement) myCon.prepareStatement
			("SELECT text FROM all_source WHERE owner = ? AND name = ? AND type = 'PROCEDURE' ORDER BY line");
			((OraclePreparedStatement)stmt ).setDisableStmtCaching(true);

			stmt.setString(1, procSchema);
			stmt.setString(2, procName);

			ResultSet result = stmt.executeQuery();

			while (result.next()) {
				m_procSource += result.getString(1) + "\n";
			}

		} catch (SQLException e) {
			m_procSource = prevSource;
			throw new AdminObjectException("Failed initialize view object: " + e.getMessage());
		} finally {
			try {
				// Closing happens in finally, so the statement is released on both success and
				// failure, and a close error is ignored.
				if (stmt != null) { stmt.close(); }
			} catch (SQLException e2) {
			}
		}

	}

	public String getProcedureSource()
	{
		return m_procSource;
	}

	public boolean getShowArguments()
	{
		// The argument section is shown for every type except a PL/SQL block.
		if (getProgramType().equals("PLSQL_BLOCK"))
		{
			return false;
		}

		return true;
	}


	public void	loadProcedureArguments() throws AdminObjectException
	{
		try
		{
			ProgramArguments arguments = getArguments();

			// Sets the query on the holder for the current type, so it is meant for the stored
			// procedure type. DECODE shows OBJECT, TABLE and VARRAY arguments as owner.type_name.
			// The package_name filter leaves out procedures inside packages, and the rows are
			// ordered by position.
			arguments.setSql("SELECT argument_name, position, DECODE(data_type, 'OBJECT', concat(concat(type_owner,'.'),type_name), 'TABLE', concat(concat(type_owner,'.'),type_name), 'VARRAY', concat(concat(type_owner,'.'),type_name), data_type), default_value, in_out FROM all_arguments WHERE owner = ? AND object_name = ? AND package_name is null ORDER BY 2");

			String procName = getStoredProcedure();
			String procSchema = getStoredProcedureSchema();

			// The bindings follow the placeholder order: the owner comes first and the procedure
			// name second.
			String[] bindings = {procSchema, procName};
			arguments.setBindings(bindings);

			arguments.populate();

		}
		catch (SQLException e)
		{
			throw new AdminObjectException("Failed to initialize program arguments " + e.getMessage());
		}

	}

	public SimpleTableUIDataSource getTwoDUIDataSource()
	{
		return getArguments().getTwoDUIDataSource();
	}

	public void freezeType()
	{
		m_freezeType = true;
	}

	public void unfreezeType()
	{
		m_freezeType = false;
	}

	public void setOriginalArgumentRows()
	{
		// A null row list keeps any earlier copy. Each row array is copied element by element, so
		// later edits to the live rows do not change the copy.
		List rows = getArguments().getRows();
		if (rows == null) return;
		m_origArgRows = new Vector();

		for (int i=0; i < rows.size() ; i++)
		{
			String[] row = (String[]) rows.get(i);
			int size = row.length;
			String[] origRow = new String[size];

			for (int j = 0; j < size; j++)
			{
				origRow[j] = row[j];
			}
			m_origArgRows.add(origRow);
		}
	}

	public Vector getOriginalArgumentRows()
	{
		return m_origArgRows;
	}

	public void revert()
	{
		super.revert();
		// Restores the rows into the holder for the current type. If the type changed before
		// revert, that can be a different holder from the one the rows were copied from.
		getArguments().setRows(getOriginalArgumentRows());
	}

	private String processAction(String action)
	{
		if (action == null || action.equals(""))
		{
			return action;
		}

		// Remove any CR's
		StringBuffer sb = new StringBuffer(action);
		int len = sb.length();

		// After a deletion the index is stepped back and the length is reduced, so the character
		// that shifts into position i is checked next. For "a\r\nb", the '\r' at index 1 is
		// removed, i goes back to 0 and then to 1, which finds '\n', and the result is "a\nb".
		for (int i=0; i < len; i++)
		{
			if (sb.charAt(i) == '\r')
			{
				sb.deleteCharAt(i);
				i--; // iterate at same point; another char removed at that point
				len--;
			}
		}

		return sb.toString();

	}

	public String getWarnMsg() {
		ResourceBundle rb;
		rb = ResourceBundle.getBundle(ProgramMsg.class.getName(),
									  getLocale());

		MessageFormat msgFormat = new MessageFormat(rb.getString("DEL_QUES"));
		Object[] args = { getFullName(), };
		return msgFormat.format(args);
	}

	/**
	 * Also refreshes the list returned by getDependentJobs. A missing connection reports no
	 * dependents; a query failure is passed to the caller.
	 */
	public boolean getHasDependentJobs() throws SQLException
	{
		EMConnection        myCon = null;
        PreparedStatement	stmt = null;
		ResultSet           result = null;

		try {
			myCon = getEMConnection();
			if ( myCon == null ) {
				return false;
			}

			stmt = myCon.prepareStatement
				("SELECT CONCAT(owner, CONCAT('.', job_name)) FROM all_scheduler_jobs WHERE program_owner = ? AND program_name = ?");

			stmt.setString(1, getInternalSchemaName());
			stmt.setString(2, getName());

			result = stmt.executeQuery();

			// The same Vector is reused and cleared on each call, so a list already obtained from
			// getDependentJobs sees the refreshed entries. Each entry is owner.job_name.
			if (m_dependentJobs == null) {
				m_dependentJobs = new Vector();
			}
			else {
				m_dependentJobs.clear();
			}

			while (result.next()) {
				m_dependentJobs.add(result.getString(1));
			}

			// Returns true when at least one job names this program's schema and name.
			return (m_dependentJobs.size() > 0);

		} finally {
			// close the statement ignoring SQLException
			JDBCUtil.close(stmt, result);
		}
	}

	public Vector getDependentJobs()
	{
		return m_dependentJobs;
	}

	public void setTargetName(String targetName)
	{
		m_targetName = targetName;
	}

	public String getTargetName()
	{
		return m_targetName;
	}

	public void setTargetType(String targetType)
	{
		m_targetType = targetType;
	}

	public String getTargetType()
	{
		return m_targetType;
	}
	
	public void setSearchSchemaName(String val) {
		
		// Unless the value is double-quoted, it is upper-cased, so an unquoted search matches how
		// the dictionary stores names.
		m_searchSchema = val;
		
		if (!SearchKeyUtils.isDoubleQuoted(val)) {
			
			m_searchSchema = m_searchSchema.toUpperCase();
		}
	}
	
	public String getSearchSchemaName() {
		
		return m_searchSchema;
	}
	
	public void setSearchObjectName(String val) {
		
		// Uses the same rule for the object name: it keeps its case only when it is double-quoted.
		m_searchObject = val;
		
		if (!SearchKeyUtils.isDoubleQuoted(val)) {
			
			m_searchObject = m_searchObject.toUpperCase();
		}
	}
	
	public String getSearchObjectName() {
		
		return m_searchObject;
	}

}
