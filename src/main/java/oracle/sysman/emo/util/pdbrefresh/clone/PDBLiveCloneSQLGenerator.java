/*
 * Assembles the full statement for cloning a PDB from a named source, optionally through a
 * database link, by stacking the inherited base clauses with FROM, keystore, snapshot copy and
 * no-data options.
 */
package oracle.sysman.emo.util.pdbrefresh.clone;

import java.util.Map;

public class PDBLiveCloneSQLGenerator extends PDBCloneSQLGenerator {


	static final String SNAPSHOT_COPY_CLAUSE =  "SNAPSHOT COPY " ;
	static final String NO_DATA_CLAUSE =  "NO DATA " ;
	static final String FROM = "FROM " ;
	static final String AT = "@" ;

	public PDBLiveCloneSQLGenerator(Map<String,Object> queryData) {
		super(queryData);

	}

	/**
	 * With SOURCE_PDB_NAME pdb1 and DB_LINK_NAME lnk this gives FROM pdb1@lnk; without a link only
	 * the source name follows FROM.
	 */
	public String getFromClause() {
		String fromClause = FROM + queryData.get("SOURCE_PDB_NAME") ;
		if(null != queryData.get("DB_LINK_NAME")){
			fromClause = fromClause + AT + queryData.get("DB_LINK_NAME") ;
		}
		return fromClause + SPACE ;
	}



	/**
	 * The wallet password is wrapped in double quotes as given and does not pass through
	 * quoteLiteral.
	 */
	public String getKeystoreClause() {
		if(null != queryData.get("WALLET_PWD")){
			return KEYSTORE_CLAUSE +
					SPACE +  "\"" + queryData.get("WALLET_PWD") +"\"" + SPACE ;
		}
		return EMPTY_STRING ;

	}

	public String getSnapshotCopyClause() {	
		return getBooleanClause("IS_SNAPSHOT_COPY", SNAPSHOT_COPY_CLAUSE, EMPTY_STRING);

	}

	public String getNoDataClause() { 
		return getBooleanClause("IS_NO_DATA", NO_DATA_CLAUSE, EMPTY_STRING);
	}
	
	/**
	 * The clause order is fixed, each non-empty fragment takes its own line, and absent ones leave
	 * nothing. With only PDB_NAME pdb2 and SOURCE_PDB_NAME pdb1, the result is three lines: CREATE
	 * PLUGGABLE DATABASE pdb2, FROM pdb1, STANDBYS = ALL.
	 */
	@Override
	public String getSQLQueryString(){
		StringBuffer sb= new StringBuffer() ;
		addWithNewLine(sb, getCreateClause()) ;
		addWithNewLine(sb, getFromClause()) ;
		addWithNewLine(sb, getStorageClause()) ;
		addWithNewLine(sb, getFileNameConvertClause()) ;
		addWithNewLine(sb, getCreateFileDestClause()) ;
		addWithNewLine(sb, getKeystoreClause());
		addWithNewLine(sb, getPathPrefixClause()) ;
		addWithNewLine(sb, getTempFileReuseClause());
		addWithNewLine(sb, getSnapshotCopyClause());
		addWithNewLine(sb, getUserTableSpaceClause());
		addWithNewLine(sb, getStandBysClause()) ;		
		addWithNewLine(sb, getRefreshablePdbClause()) ;
		addWithNewLine(sb, getLoggingClause());
		addWithNewLine(sb, getNoDataClause());
		addWithNewLine(sb, getSQLSuffixClause());
		return sb.toString() ;
	}		

}
