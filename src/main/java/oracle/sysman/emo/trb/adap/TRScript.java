/*
 * Declares the contract for a step-based script builder that reaches the database through
 * TRDBAccess. It holds string tags for step and statement kinds, bit flags for steps, and action
 * codes. Its methods start and finish saving a script, add steps and error-handler entries, and
 * get and set connection and run settings. The interface fixes no order of calls. Many of its
 * methods report database failures as TRDBAccessException.
 */
package oracle.sysman.emo.trb.adap;

import java.io.IOException;
import java.io.Writer;
import java.util.HashSet;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.emo.cmu.CMUtilAssertionException;
import oracle.sysman.emo.cmu.CMUtilComment;

public interface TRScript
{
	/**
	 * Tags are plain strings compared by value. Some contain spaces, such as "COPY DATA" and
	 * "PROCESS GRANT", and NO_OP is "NO-OP" with a hyphen.
	 */
	static final String SQL = "SQL";
	static final String COMMENT = "COMMENT";
	static final String PROCEED = "PROCEED";
	static final String REVERT = "REVERT";
	static final String NO_OP = "NO-OP";
	static final String CLEANUP = "CLEANUP";
	static final String COPY_DATA = "COPY DATA";
	static final String COMMIT = "COMMIT";
	static final String ERROR = "ERROR";
	static final String TCL = "TCL";
	static final String SETUP = "SETUP";
	static final String HANDLER = "HANDLER";
	static final String PROCESS_GRANT = "PROCESS GRANT";
	static final String EXIT = "EXIT";
	static final String PROCESS_DROP_TBSP = "DROP TABLESPACE";
	static final String SAFE_DROP = "SAFE DROP";
	static final String SAFE_MOVE = "SAFE MOVE";
	
	/**
	 * Condition tags; their names match their values except IGNORE_DOMAIN_INDEX_ERROR, whose value
	 * is "DOMAIN_INDEX_ERROR".
	 */
	static final String IGNORE_DOMAIN_INDEX_ERROR = "DOMAIN_INDEX_ERROR";
	static final String RAT_TRUE = "RAT_TRUE";
	static final String STS_TRUE = "STS_TRUE";
	static final String SPATRIAL_TRUE = "SPATRIAL_TRUE";

	static final String RAT_OR_STS_TRUE = "RAT_OR_STS_TRUE";

	static final String RAT_AND_STS_FALSE = "RAT_AND_STS_FALSE";

        /**
         * The value starts with a space, so an exact comparison must include it.
         */
        static final String SQL_CLEANUP = " SQL CLEANUP";
	static final String DEFER = "DEFER";
	// Step flags, combined as bits
	static final int COMMIT_STEP_FLAG = 2;
    /**
     * Each flag is a different power of two, so a set such as COMMIT_STEP_FLAG with SAFE_DROP_FLAG
     * is 2 | 16 = 18, and each flag can be tested with a bitwise AND.
     */
    static final int PROCESS_GRANT_FLAG = 4;
	static final int PROCESS_DROP_TBSP_FLAG = 8;
	static final int SAFE_DROP_FLAG=16;
	static final int IGNORE_DOMAIN_INDEX_ERROR_FLAG = 32;
	static final int PASS_SEED_HASH = 64;
	static final int SAFE_MOVE_FLAG = 128;

	
    /**
     * These are consecutive values 0 to 2, not bits: 1 | 2 = 3 matches none of them, so they
     * cannot be combined like the step flags.
     */
    static final int SYNCH_ACTION = 2;
	static final int MASK_ACTION= 1;
	static final int REORG_ACTION = 0;

	/**
	 * The second overload also takes a ResourceBundle; both take the TRDBAccess that the script
	 * works through.
	 */
	void init(TRDBAccess sa) 
		throws TRDBAccessException;

	void init(TRDBAccess sa, ResourceBundle rb)
		throws TRDBAccessException;

	void cleanup()
		throws TRDBAccessException;

	void setScriptGenError(boolean err);

	void startSaveScript()
		throws TRDBAccessException;

	void finishSaveScript() 
		throws TRDBAccessException;

	/**
	 * One overload takes the text as a String and the other as a Writer; both can also throw
	 * IOException and CMUtilAssertionException.
	 */
	void saveScript(String objectName, String deferScriptText)
        throws TRDBAccessException, IOException, CMUtilAssertionException;
	void saveScript(String objectName, Writer deferScriptText)
		throws TRDBAccessException, IOException, CMUtilAssertionException;

	Vector getScriptSummary()
		throws TRDBAccessException;

    /**
     * Every putStep overload returns an int and may throw TRDBAccessException.
     */
    int putStep(String stepName) 
		throws TRDBAccessException;
    int putStep(String stepName, Vector handlerStmts) 
		throws TRDBAccessException;
    int putStep(String stepName, String stmtType, int commitStep, String stmt)
        throws TRDBAccessException;
    int putStep(String stepName, int action, String type, String script)
        throws TRDBAccessException;
    int putStep(String stepName, Vector handlerStmts, int commit, String handlerStmtType, String stmt) 
		throws TRDBAccessException;
    int putStep(String shortMsg, String msg, int commit, String stepMetaData, int handlerNo, String tableName, String tableSpaceName) 
		throws TRDBAccessException;
    
	void startStep();
    void startStep(int stepNo, String operator, String stmtType)
        ;
    void stepBody(String msg, String errMsg, int commit_step, String push_pop_scope)
        throws TRDBAccessException;
    void putCommentScript(CMUtilComment comment) 
		throws TRDBAccessException;

    void finishStep();

	public int getStepNo();
	/**
	 * Two addHandlerEntry overloads return an int; the one that takes a stepNo returns nothing.
	 */
	int addHandlerEntry(String errMsg)
		throws TRDBAccessException;

	int addHandlerEntry(String errMsg, int commit_step, String push_pop_scope, String handlerStmtType)
		throws TRDBAccessException;

	void addHandlerEntry(String errMsg, int stepNo) 
		throws TRDBAccessException;

	/**
	 * Takes both a handlerNo and a stepNo as plain ints.
	 */
	void putHandlerStep(int handlerNo, int commit_step, String push_pop_scope, String handlerStmtType, int stepNo, String msg)
		throws TRDBAccessException;

    void setTableWithLong( boolean withLong );
    boolean getTableWithLong();

   	void  setTablespaceRename( boolean useRename );
	boolean getUseRenameTablespace();

    void setCommitInterval( int interval );
    int  getCommitInterval();

	void setScriptId( int scriptId );
	int  getScriptId();

	void setUser( String user );
	String getUser();

	/**
	 * The password is stored and read back through this pair; getEncryptedPasswd gives a separate
	 * encrypted form.
	 */
	void setPasswd( String passwd );
	String getPasswd();
	
    /* Returns the password in encrypted form. */
    String getEncryptedPasswd();
	void setRole( String role );
	String getRole();

	void setConnectionDescriptor( String s );
	String getConnectionDescriptor();

	void setOracleHome( String home );
	String getOracleHome();

    String getOracleLibPath(String gtPathPrefix );

    boolean isUnix();

	boolean isCopyData();
	String getDbLinkName();
	void setDbLinkName( String name );

	void setCopyData( boolean copyData );
	void setAction( int action );
	int getAction();
    void setTableWithMask(boolean isMaskingTable);
    boolean getTableWithMask();
    void setMapTableColumns(HashSet mapColumns);
    HashSet getMapTableColumns();

    /**
     * Returns a TRDBStatement, which callers bind and run through TRDBAccess, and can also fail
     * with CMUtilAssertionException.
     */
    TRDBStatement getRTSScriptStatement() throws TRDBAccessException,CMUtilAssertionException;

}
