/*
 * Adapts a ResponseBaselineEdit data source for table display. It decides column visibility from
 * the baseline package version together with the database version, turns SQL_ID and HASH_VALUE
 * into link columns whose URLs come from LinkingUtil, and shortens long SQL text. The target name,
 * target type and context path used for the links are the fields inherited from
 * ResponseBaselineUI.
 */
package oracle.sysman.emo.perf.bean.sql;

import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.data.TwoDDataSource;

public class ResponseBaselineEditUI extends ResponseBaselineUI
{
    public ResponseBaselineEditUI(TwoDDataSource twoDDataSource) 
    {
        super(twoDDataSource);
    }

    public boolean isColumnHidden(int columnIndex)
    {
        // The cast requires the wrapped data source to be a ResponseBaselineEdit; any other type
        // fails here.
        final ResponseBaselineEdit ds = (ResponseBaselineEdit) getTwoDDataSource();
        boolean packVersion_gte_10_2;
        try {
            // The package version is looked up again on every call, once for each column that is
            // asked about.
            String version = ResponseBaselineUtils.getPackageVersion(ds.getEMConnection());
            packVersion_gte_10_2 = VersionUtil.compareVersion(version, "10.2.0.0.0") >= 0;
            switch (columnIndex)
            {
            // HASH_VALUE is hidden on 10.0 and later databases, and SQL_ID is hidden below 10.0,
            // so exactly one of the two shows.
            case ResponseBaselineEdit.HASH_VALUE:
                return ds.isDBVersionEqualOrHigher("10.0");

            case ResponseBaselineEdit.ADDRESS:
                // ADDRESS is hidden when populate102 filled it with "-1" (package 10.2 or later),
                // and also on 10.0 and later databases.
                return packVersion_gte_10_2 || ds.isDBVersionEqualOrHigher("10.0");

            case ResponseBaselineEdit.SQL_ID:
                return !ds.isDBVersionEqualOrHigher("10.0");

            case ResponseBaselineEdit.EXECUTIONS:
            	// EXECUTIONS has values only for rows loaded by populate102, so it is hidden for
            	// older packages.
            	return !packVersion_gte_10_2;

            default:
                return false;
            }
        } catch (Exception e) {
            // If the version lookup fails, every column is shown.
            return false;
        }
    }

    public int getColumnType(int columnIndex)
    {
        switch (columnIndex)
        {
            case ResponseBaselineEdit.SQL_ID:
            case ResponseBaselineEdit.HASH_VALUE:
                // 100 marks a link column and overrides the data source's own type for these two
                // columns.
                return 100; // URL column

            default:
                // All other columns report the data source's colTypes entry.
                return getTwoDDataSource().getColumnType(columnIndex);
        }
    }

    public String getUrlAt(int rowIndex, int columnIndex)
    {
        if (columnIndex == ResponseBaselineEdit.SQL_ID)
        {
            // Only the row's sql_id is passed to LinkingUtil; every remaining argument is null.
            return LinkingUtil.getSQLDetailsURL10g(m_contextPath, 
                                                   m_targetName,
                                                   m_targetType,
                                                   (String) getDataAt(rowIndex, ResponseBaselineEdit.SQL_ID),
                                                   null,
                                                   null, 
                                                   null,
                                                   null,
                                                   null,
                                                   null,
                                                   null,
                                                   null);
        }
        else if (columnIndex == ResponseBaselineEdit.HASH_VALUE)
        {
            // The hash value builds the pre-10g history details link; every remaining argument is
            // null.
            return LinkingUtil.getHistSQLDetailsURLPre10g(m_contextPath, 
                                                          m_targetName,
                                                          m_targetType,
                                                          (String) getDataAt(rowIndex, ResponseBaselineEdit.HASH_VALUE),
                                                          null,
                                                          null, 
                                                          null,
                                                          null,
                                                          null,
                                                          null,
                                                          null);
        } else {
            // UI column
            return null;
        }

    }
    /**
     * Returns the SQL text, shortened to its first and last HALF_SQL_LENGTH characters when longer.
     */
    public String getPartialSQLStmt(int rowIndex)
    {
        // With HALF_SQL_LENGTH at 70, a 200-character statement becomes its first 70 characters,
        // then "  ...  ", then its last 70, for 147 characters in all. A statement of 140
        // characters or fewer is returned unchanged.
        String stmt = (String) getDataAt(rowIndex, ResponseBaselineEdit.SQL_STMT);
        String partialStmt = stmt;
        int originalLength = stmt.length();
        if (originalLength > 2*HALF_SQL_LENGTH)
            partialStmt =
            new StringBuffer()
            .append(stmt.substring(0, HALF_SQL_LENGTH))
            .append("  ...  ")
            .append(stmt.substring(originalLength - HALF_SQL_LENGTH, originalLength))
            .toString();
        
        return partialStmt;
    }

}
