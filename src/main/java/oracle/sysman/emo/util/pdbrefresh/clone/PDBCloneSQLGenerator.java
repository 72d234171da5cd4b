/*
 * Builds the text of a CREATE PLUGGABLE DATABASE statement from a map of named parameters given at
 * construction. Each clause method reads its own keys from the shared queryData map. It returns
 * either a finished fragment, usually ending in a space, or an empty string when its keys are
 * absent, so a subclass can stack them in getSQLQueryString. Literal values go through
 * quoteLiteral, while sizes, logging, the suffix and refresh frequency are inserted as given.
 */
package oracle.sysman.emo.util.pdbrefresh.clone;

import java.util.List;
import java.util.Map;

abstract public class PDBCloneSQLGenerator implements PDBCloneQueryParamKeys
{

	//Keyword for  plugging syntax- 
	static final String CREATE_PDB_CLAUSE = "CREATE PLUGGABLE DATABASE ";
	static final String TEMP_FILE_REUSE_CLAUSE = "TEMPFILE REUSE ";
	static final String STANDBYS_ALL_CLAUSE = "STANDBYS = ALL ";
	static final String STANDBYS_NONE_CLAUSE = "STANDBYS = NONE ";
	static final String PATH_PREFIX_CLAUSE = "PATH_PREFIX = " ;
	static final String CREATE_FILE_DEST_CLAUSE = "CREATE_FILE_DEST = " ;
	static final String USER_TABLE_SPACES_CLAUSE = "USER_TABLESPACES = " ;
	static final String USER_TABLE_SPACES_ALL_EXCEPT_CLAUSE = "USER_TABLESPACES = ALL EXCEPT ";
	static final String FILE_NAME_CONVERT_CLAUSE = "FILE_NAME_CONVERT = " ;
	static final String STORAGE_CLAUSE = "STORAGE " ;
	static final String STORAGE_MAXSIZE_CLAUSE = "MAXSIZE "  ;
	static final String STORAGE_MAX_SHARED_TEMP_SIZE_CLAUSE = "MAX_SHARED_TEMP_SIZE ";
	static final String KEYSTORE_CLAUSE = "KEYSTORE IDENTIFIED BY";
	static final String MANUAL_REFRESH_CLAUSE = "REFRESH MODE MANUAL";
	static final String AUTO_REFRESH_CLAUSE = "REFRESH MODE EVERY";

	//Keywords for string manipulation
	static final String EMPTY_STRING = "";
	static final String SINGLE_QUOTE = "'";
	static final String COMMA = ",";
	static final String SPACE = " ";
	static final String OPEN_BRACE = "(";
	static final String CLOSING_BRACE = ")";
	static final String NEW_LINE = "\n";
	static final String SEMI_COLON = ";";
	/**
	 * Read by every clause method; the constructor stores the caller's map reference, so later
	 * changes to that map show up in the generated text.
	 */
	protected Map<String , Object> queryData  ;  


	public PDBCloneSQLGenerator(Map<String,Object> queryData) {
		this.queryData = queryData ;

	}

	public abstract String getSQLQueryString() ;


	/**
	 * PDB_NAME is not checked, so a missing name is concatenated as the text null.
	 */
	public String getCreateClause() {
		return CREATE_PDB_CLAUSE +
				queryData.get("PDB_NAME") + " "  ;
	}

	public String getTempFileReuseClause() {
		return getBooleanClause("IS_TEMP_FILE_REUSE", TEMP_FILE_REUSE_CLAUSE, EMPTY_STRING);
	} 


	/**
	 * Returns STANDBYS = ALL unless IS_STAND_BYS_NONE is true, so this clause is never empty.
	 */
	public String getStandBysClause() { 
		return getBooleanClause("IS_STAND_BYS_NONE", STANDBYS_NONE_CLAUSE, STANDBYS_ALL_CLAUSE);
	}


	public String getPathPrefixClause(){
		if(null != queryData.get("PATH_PREFIX")){
			return PATH_PREFIX_CLAUSE + quoteLiteral(queryData.get("PATH_PREFIX")) + SPACE ;
		}
		return EMPTY_STRING ;

	}

	public String getLoggingClause(){
		if(null != queryData.get("LOGGING")){
			return queryData.get("LOGGING") + SPACE;
		}
		return EMPTY_STRING ;
	}

	public String getSQLSuffixClause(){
		if(null != queryData.get("SQL_SUFFIX_STRING")){
			return queryData.get("SQL_SUFFIX_STRING") + SPACE  ;
		}
		return EMPTY_STRING ;
	}

	/**
	 * Emits nothing unless at least one size key is set; with only STORAGE_MAX_SIZE 2G the result
	 * is STORAGE ( MAXSIZE 2G ), and with both keys set the temp size follows inside the same
	 * parentheses.
	 */
	public String getStorageClause() {
		String storageClause = EMPTY_STRING ;
		if(null != queryData.get("STORAGE_MAX_SIZE") || null != queryData.get("STORAGE_MAX_SHARED_TEMP_SIZE")){
			storageClause =  STORAGE_CLAUSE + OPEN_BRACE + SPACE;
			if(null != queryData.get("STORAGE_MAX_SIZE")){
				storageClause  = storageClause+ STORAGE_MAXSIZE_CLAUSE + queryData.get("STORAGE_MAX_SIZE") + SPACE;
			}
			if(null != queryData.get("STORAGE_MAX_SHARED_TEMP_SIZE")){
				storageClause = storageClause + STORAGE_MAX_SHARED_TEMP_SIZE_CLAUSE  + queryData.get("STORAGE_MAX_SHARED_TEMP_SIZE")+SPACE;
			}
			storageClause  = storageClause + CLOSING_BRACE;

		}
		return storageClause ;
	}

	public String getCreateFileDestClause(){
		if(null != queryData.get("CREATE_FILE_DEST")){
			return CREATE_FILE_DEST_CLAUSE + quoteLiteral(queryData.get("CREATE_FILE_DEST")) + SPACE;
		}
		return EMPTY_STRING ;

	}


	/**
	 * The explicit tablespace list wins; the ALL EXCEPT list is used only when USER_TABLE_SPACES
	 * is absent, not a List, or empty.
	 */
	public String getUserTableSpaceClause() {		
		String tableSpaceClause = getListClause("USER_TABLE_SPACES", USER_TABLE_SPACES_CLAUSE, EMPTY_STRING, true)  ;
		if(EMPTY_STRING.equals(tableSpaceClause))
			tableSpaceClause = getListClause("USER_TABLE_SPACES_EXCEPT", USER_TABLE_SPACES_ALL_EXCEPT_CLAUSE, EMPTY_STRING, true);

		return tableSpaceClause ;
	}

	public String getFileNameConvertClause() {
		return getListClause("FILE_NAME_CONVERT",FILE_NAME_CONVERT_CLAUSE, EMPTY_STRING , true);
	}

	/**
	 * Any value other than MANUAL or AUTO yields no clause; AUTO with AUTO_REFRESH_FREQUENCY 10
	 * gives REFRESH MODE EVERY 10 MINUTES. The value must be a String or the cast throws.
	 */
	public String getRefreshablePdbClause() {
		if(null != queryData.get("CREATE_REFRESHABLE_CLONE")){
			String refreshMode = (String) queryData.get("CREATE_REFRESHABLE_CLONE");
			if("MANUAL".equals(refreshMode)){
				return MANUAL_REFRESH_CLAUSE + SPACE ;
			}
			else if("AUTO".equals(refreshMode)){
				return AUTO_REFRESH_CLAUSE + SPACE  + queryData.get("AUTO_REFRESH_FREQUENCY") + SPACE + "MINUTES" + SPACE  ;			
			}

		}
		return EMPTY_STRING;
	}

	/**
	 * Returns defaultValue unless the key holds a non-empty List. Items are quoted and joined by a
	 * comma and space, plus a newline when asked: the list a, b with prefix X gives X('a', then a
	 * line break, then 'b') and a trailing space.
	 */
	protected String getListClause(String keyName , String clausePrefix , String defaultValue  , boolean addNewLineForEachEntry ){
		String returnValue = defaultValue ;
		if(null != queryData.get(keyName) && queryData.get(keyName) instanceof List){
			@SuppressWarnings("unchecked")
			List<String> values = (List<String>) queryData.get(keyName) ;
			if(!values.isEmpty()){
				StringBuffer sb = new StringBuffer() ;
				sb.append(clausePrefix);
				sb.append(OPEN_BRACE);
				for(int i=0 ;i<values.size(); i++){
					String value = quoteLiteral(values.get(i));
					sb.append(value);              
					if(i<values.size()-1){
						sb.append(COMMA +SPACE);
						if(addNewLineForEachEntry){
							sb.append(NEW_LINE);
						}

					}else{
						sb.append(CLOSING_BRACE +SPACE );
					}

				}
				returnValue = sb.toString() ;
			}

		}
		return returnValue ;
	}

	/**
	 * Doubles embedded single quotes, so it's becomes 'it''s'; String.valueOf turns null into the
	 * text null.
	 */
	private static String quoteLiteral(Object value){
		return SINGLE_QUOTE + String.valueOf(value).replace(SINGLE_QUOTE, SINGLE_QUOTE + SINGLE_QUOTE) + SINGLE_QUOTE;
	}

	/**
	 * An absent key yields defaultValue; a present value must be a Boolean or the cast throws
	 * ClassCastException.
	 */
	protected String getBooleanClause(String paramKey , String trueValue , String defaultValue){
		if(null != queryData.get(paramKey) && (Boolean) queryData.get(paramKey) ){
			return trueValue;
		}
		return defaultValue ;
	}

	/**
	 * Null and empty fragments are skipped, so absent clauses leave no blank lines.
	 */
	protected void addWithNewLine(StringBuffer sb , String value ){
		if(null != value && !EMPTY_STRING.equals(value)){
			sb.append(value).append(NEW_LINE) ;
		}
	}


}
