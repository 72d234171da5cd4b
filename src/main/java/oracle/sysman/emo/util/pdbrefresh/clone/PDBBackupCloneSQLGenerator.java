/*
 * Builds the text of a CREATE PLUGGABLE DATABASE statement that clones from a backup described by
 * a metadata XML file, reading each value from the inherited queryData map. Each getter returns
 * one clause, and getSQLQueryString appends them in statement order, mixing clauses defined here
 * with ones inherited from PDBCloneSQLGenerator.
 */
package oracle.sysman.emo.util.pdbrefresh.clone;

import java.util.Map;

public class PDBBackupCloneSQLGenerator extends PDBCloneSQLGenerator {

    final static String SOURCE_FILE_NAME_CONVERT_CLAUSE = 
    "SOURCE_FILE_NAME_CONVERT = "; //$NON-NLS-1$
    final static String USING = "USING "; //$NON-NLS-1$
    final static String AS_CLONE_CLAUSE = "AS CLONE "; //$NON-NLS-1$

    public PDBBackupCloneSQLGenerator(Map <String, Object> queryData) {
        super(queryData);
    }

    /**  METADATA XML NAME */
    public String getUsingClause() {
        // Single quotes inside the name are doubled so the value stays one SQL string literal;
        // e.g. a'b.xml yields USING 'a''b.xml' followed by a space.
        String usingClause =
            USING + "'" + quoteLiteral(queryData.get("METADATA_XML_NAME")) + "'" + " "; //$NON-NLS-1$
        return usingClause;
    }

    /** SOURCE FILE NAME CONVERT LIST */
    public String getSourceFileNameConvertClause() {
        return getListClause("SOURCE_FILE_NAME_CONVERT", SOURCE_FILE_NAME_CONVERT_CLAUSE, "", 
                          true);
    }

    /** IS AS CLONE */
    public String getAsCloneClause() {
        return getBooleanClause("IS_AS_CLONE", AS_CLONE_CLAUSE, "");
    }
    
    /** COPY_NOCOPY_MOVE  */
    public String getCopyNoCopyMoveClause() {
        // A missing value yields an empty string, leaving the clause out. Otherwise the trimmed
        // value must match COPY, NOCOPY or MOVE ignoring case, and it is returned in the case it
        // was given, e.g. " nocopy " becomes "nocopy ". Any other value throws
        // IllegalArgumentException, which escapes getSQLQueryString.
        if(null != queryData.get("COPY_NOCOPY_MOVE") ) {
            String option = String.valueOf(queryData.get("COPY_NOCOPY_MOVE")).trim();
            if (!option.equalsIgnoreCase("COPY") && !option.equalsIgnoreCase("NOCOPY") &&
                !option.equalsIgnoreCase("MOVE")) {
                throw new IllegalArgumentException("Invalid COPY_NOCOPY_MOVE value: " + option);
            }
            return option + " ";
        }
        return "";
    }

    /**
     * Escapes only single quotes; String.valueOf turns a null value into the text null.
     */
    private static String quoteLiteral(Object value) {
        return String.valueOf(value).replace("'", "''");
    }


    /**
     * Returns formatted SQL query that can be used for executing PDB backup-clone command
     * Query format:<br>
     *
     * CREATE PLUGGABLE DATABASE pdb_clone AS CLONE USING
     * &apos;pdb1_metadata.xml sql
     * &apos;SOURCE_FILE_NAME_CONVERT = (&apos;, &apos;&apos;,&apos;, &apos;&apos;, &apos;)&apos;
     * COPY
     * FILE_NAME_CONVERT =
     * (&apos;/stage/dbfiles/pdb1/sysaux_01.dbf&apos;,&apos;/stage/dbfiles/pdb_clone/pdb_clone_sysaux_01.dbf&apos;,
     * &apos;/stage/dbfiles/pdb1/system_01.dbf&apos;,
     * &apos;/stage/dbfiles/pdb_clone/pdb_clone_system_01.dbf&apos;)
     * CREATE_FILE_DEST=&apos;/stage/dbfiles/pdb_clone&apos; <br/>
     * STORAGE (MAXSIZE UNLIMITED) <br/>
     * PATH_PREFIX=&apos;/u01/app/oracle/oradata/orclcdb/&apos;
     * TEMPFILE REUSE USER_TABLESPACES=(&apos;example&apos; &apos;users&apos;)
     * STANDBYS=NONE LOGGING=NOLOGGING;
     */
    @Override
    public String getSQLQueryString() {
        StringBuffer sb = new StringBuffer();

        // The order of these calls is the order of clauses in the generated statement, so a new
        // clause must be inserted where the syntax expects it.
        addWithNewLine(sb, getCreateClause());
        addWithNewLine(sb, getAsCloneClause());
        addWithNewLine(sb, getUsingClause());
        addWithNewLine(sb, getSourceFileNameConvertClause());
        addWithNewLine(sb, getCopyNoCopyMoveClause());
        addWithNewLine(sb, getFileNameConvertClause());
        addWithNewLine(sb, getCreateFileDestClause());
        addWithNewLine(sb, getStorageClause());
        addWithNewLine(sb, getPathPrefixClause());
        addWithNewLine(sb, getTempFileReuseClause());
        addWithNewLine(sb, getUserTableSpaceClause());
        addWithNewLine(sb, getStandBysClause());
        addWithNewLine(sb, getLoggingClause());
        addWithNewLine(sb, getSQLSuffixClause());

        return sb.toString();
    }
}
