/*
 * Builds one SQL statement listing what a named index depends on and passes it to execute: the
 * table it is built on, functions it references, the tablespaces holding its storage, and its
 * owning user. getDependencies first asks the base class whether the index is partitioned and
 * checks its type, keeps both answers in two fields, and those answers pick one of four tablespace
 * queries. The pieces are joined with UNION ALL, and every SELECT yields six columns: type, name,
 * owner, HARD or SOFT, a label, and a partition name or NULL. The constructor calls
 * setNoDependents and getDependents has an empty body.
 */
package oracle.sysman.emo.adm.showdep;

import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

/**
 * This class IndexDependQuery obtains information about the Oracle Index.
 */
public class IndexDependQuery extends DependQuery
{
    /**
     * Holds the result of checkIndexPartitioned, written on each getDependencies call; when true,
     * the partitioned tablespace queries and the partition and subpartition rows are built.
     */
    private boolean m_isPartitioned;
    /**
     * Holds the result of the base checkIndexType; when true, the tablespace comes from the
     * index's own dictionary rows, otherwise from the 'IOT - TOP' index (i1) on the same table as
     * this index (i2).
     */
    private boolean m_indexTSFound;

    /**
     * constructor
     *
     * @param connection
     */
    public IndexDependQuery(EMConnection connection)
    {
        super(connection);
        m_isPartitioned = false;
        m_indexTSFound = false;
        // Called here because getDependents below has an empty body.
        setNoDependents();
    }

    /**
     * getQuerySourceType: a static method (therefore it can not be overridden),
     *                      to tell about the specific class instance basing source
     *                      type of the objects to be examined
     *
     * @return String
     */
    public static String getQuerySourceType()
    {
        return "INDEX";
    }

    /**
     * getDependencies: Basic method for obtaining information about objects
     *                  the named object depends on.
     *                  This method overrides the definition in DependQuery base class.
     *                  This method is expected to be invoked with parameters, returned
     *                  by getQuerySourceType()
     *
     * @param objectName
     * @param objectOwner
     * @throws AdminObjectException
     */
    public void getDependencies(String objectName, String objectOwner)
    throws AdminObjectException
    {
        // Runs the base step before any checks or SQL are built, with the raw name and owner.
        super.getDependencies(objectName, objectOwner);
        // Stays empty for a non-partitioned index, so that branch adds no partition or
        // subpartition rows.
        String partitionsTSQuery = "";
        String subPartitionsTSQuery = "";
        String indexTSQuery = "";
        String indexTypeClause = "";
        String iIndexTypeClause = "";
        String i1_2IndexTypeClause = "";
        // Used as the fourth column of the function rows; before 8.0 it is the literal NULL, from
        // 8.0 on it reads the dependency_type column of DBA_DEPENDENCIES.
        String dependTypeCol = "NULL";

        // Runs before escaping so the dictionary checks receive the names unchanged; it sets both
        // fields read below.
        checkIndexType(objectOwner, objectName);
        // Escaping must come after checkIndexType; every later SQL literal uses these escaped
        // values.
        objectName = escapeQuotes(objectName);
        objectOwner = escapeQuotes(objectOwner);

        // On databases at version 8.0 or later, the 'IOT - TOP' filters are added; on earlier
        // versions the three clauses stay empty.
        if (compareDBVersionTo("8.0") >= 0)
        {
            indexTypeClause = " AND index_type != 'IOT - TOP' ";
            iIndexTypeClause = " AND i.index_type != 'IOT - TOP' ";
            // Requires i1 to be the 'IOT - TOP' index and i2, the examined index, not to be one,
            // both on the same table.
            i1_2IndexTypeClause
                = "  AND i1.index_type = 'IOT - TOP' AND i2.index_type != 'IOT - TOP' ";
            dependTypeCol = "dependency_type";
        }

        if (m_isPartitioned)
        {
            if (m_indexTSFound)
            {
                // Partitioned index found directly: reads its default tablespace from
                // DBA_PART_INDEXES.
                indexTSQuery = " UNION SELECT distinct "
                               +               "'TABLESPACE'            ,"
                               +               "DEF_TABLESPACE_NAME     ,"
                               +               "NULL                    ,"
                               +               "'HARD'                  ,"
                               +               "'STORAGE',"
                               +               "NULL "
                               +       "FROM SYS.DBA_PART_INDEXES p, SYS.DBA_INDEXES i"
                               +       " WHERE p.owner = '" + objectOwner
                               +       "' AND p.index_name = '" + objectName
                               +       "' AND i.owner = p.owner AND p.index_name = i.index_name"
                               + iIndexTypeClause;
            }
            else
            {
                // Otherwise reads the default tablespace of the partitioned 'IOT - TOP' index i1
                // that shares a table with the named index i2.
                indexTSQuery = " UNION SELECT distinct "
                               +               "'TABLESPACE'               ,"
                               +               "p.DEF_TABLESPACE_NAME      ,"
                               +               "NULL                       ,"
                               +               "'HARD'                     ,"
                               +               "'STORAGE',"
                               +               "NULL "
                               +       "FROM SYS.DBA_PART_INDEXES p,"
                               + " SYS.DBA_INDEXES i1, SYS.DBA_INDEXES i2"
                               +       " WHERE i1.owner = '" + objectOwner
                               +       "' AND i1.owner = i2.table_owner AND i1.table_name = i2.table_name"
                               +       " AND i2.index_name = '" + objectName + "'"
                               + i1_2IndexTypeClause
                               +       "AND p.owner = i1.owner AND p.index_name = i1.index_name"
                               +       " AND p.table_name = i1.table_name";
            }

            // One row per index partition that has no subpartitions, with PARTITION_NAME filling
            // the sixth column.
            partitionsTSQuery = " UNION SELECT distinct "
                                +               "'TABLESPACE'       ,"
                                +               "TABLESPACE_NAME    ,"
                                +               "NULL               ,"
                                +               "'HARD'             ,"
                                +               "'STORAGE'          ,"
                                +               "PARTITION_NAME     "
                                + "FROM DBA_IND_PARTITIONS "
                                + "WHERE subpartition_count = 0 AND index_owner = '" + objectOwner
                                + "' AND index_name = '" + objectName + "'";
            // One row per distinct subpartition tablespace; the sixth column is NULL.
            subPartitionsTSQuery = " UNION SELECT distinct "
                                   +               "'TABLESPACE'       ,"
                                   +               "TABLESPACE_NAME    ,"
                                   +               "NULL               ,"
                                   +               "'HARD'             ,"
                                   +               "'STORAGE',"
                                   +               "NULL "
                                   + "FROM DBA_IND_SUBPARTITIONS "
                                   + "WHERE index_owner = '" + objectOwner
                                   + "' AND index_name = '" + objectName + "'";
        }
        else
        {
            if (m_indexTSFound)
            {
                // Non-partitioned index found directly: its own TABLESPACE_NAME.
                indexTSQuery = " UNION SELECT distinct "
                               +               "'TABLESPACE'     ,"
                               +               "TABLESPACE_NAME  ,"
                               +               "NULL             ,"
                               +               "'HARD'           ,"
                               +               "'STORAGE',"
                               +               "NULL "
                               +       "FROM SYS.DBA_INDEXES"
                               +       " WHERE owner = '" + objectOwner
                               +       "' AND index_name = '" + objectName + "'"
                               + indexTypeClause;
            }
            else
            {
                // Otherwise the tablespace of the 'IOT - TOP' index on the same table.
                indexTSQuery = " UNION SELECT distinct "
                               +               "'TABLESPACE'       ,"
                               +               "i1.TABLESPACE_NAME ,"
                               +               "NULL               ,"
                               +               "'HARD'             ,"
                               +               "'STORAGE',"
                               +               "NULL "
                               +       "FROM SYS.DBA_INDEXES i1, SYS.DBA_INDEXES i2"
                               +       " WHERE i1.owner = '" + objectOwner
                               +       "' AND i1.owner = i2.table_owner AND i1.table_name = i2.table_name"
                               +       " AND i2.index_name = '" + objectName + "'"
                               + i1_2IndexTypeClause;
            }
        }

        // Unconditional owner row from DUAL, six columns to match the other pieces.
        String userSql = "SELECT "
                         + "'USER'                    ,"
                         + "'" + objectOwner + "',"
                         + "NULL                      ,"
                         + "'HARD'                    ,"
                         + "'OWNER',"
                         + "NULL "
                         + "FROM DUAL ";
        String indexTSSql = "";

        // The 7 characters " UNION " are removed so this piece starts with SELECT and can be
        // joined below; the partition and subpartition queries keep their own " UNION " prefix, so
        // inside this piece duplicate tablespaces collapse.
        if (!indexTSQuery.equals(""))
        {
            // strip the leading " UNION "
            indexTSSql = indexTSQuery.substring(7);

            indexTSSql += partitionsTSQuery;
            indexTSSql += subPartitionsTSQuery;
        }

        // Reports the table the index is built on, using table_type as the type column.
        String typeSql = "SELECT distinct "
                         + "table_type     ,"
                         + "table_name     ,"
                         + "table_owner    ,"
                         + "'HARD'         ,"
                         + "'ON_OBJECT',"
                         + "NULL "
                         + "FROM SYS.DBA_INDEXES "
                         + "WHERE owner = '" + objectOwner
                         + "' AND index_name = '" + objectName + "'";

        // Matches on owner, name and type, so only the examined index contributes rows.
        String functionSql = "SELECT distinct "
                             +               "'FUNCTION'         ,"
                             +               "referenced_name    ,"
                             +               "referenced_owner   ,"
                             + dependTypeCol + ','
                             + "NULL,"
                             + "NULL "
                             + "from SYS.DBA_DEPENDENCIES "
                             + "where referenced_type ='FUNCTION' "
                             + "and owner='" + objectOwner + "' "
                             + "and type='INDEX' "
                             + "and name='" + objectName + "'";


        // Order of the pieces in the final statement: table, functions, tablespaces, owner.
        String sqlTxt[] = {typeSql, functionSql, indexTSSql, userSql};
        String sqlString = "";

        // Joins the non-empty pieces; the first gets no prefix and each later one gets " UNION ALL
        // ", so with all four present the result is "typeSql UNION ALL functionSql UNION ALL
        // indexTSSql UNION ALL userSql".
        for (int i = 0; i < sqlTxt.length; i++)
        {
            if (sqlTxt[i] != null && !sqlTxt[i].isEmpty())
            {
                if (sqlString.equals(""))
                {
                    sqlString += sqlTxt[i];
                }
                else
                {
                    sqlString += " UNION ALL " + sqlTxt[i];
                }
            }
        }

        execute(sqlString);
    } // getDependencies

    /**
     * getDependents: Basic method for obtaining information about objects
     *                  depending on the named object.
     *                  This method overrides the definition in DependQuery base class.
     *                  This method is expected to be invoked with parameters,
     *                  returned by getQuerySourceType()
     *
     * @param objectName
     * @param objectOwner
     * @throws AdminObjectException
     */
    public void getDependents(String objectName, String objectOwner)
    throws AdminObjectException
    {
    }

    /**
     * Takes (owner, indexName) but passes (indexName, owner) to the base methods.
     */
    protected void checkIndexType(String owner, String indexName)
    throws AdminObjectException
    {
        // Must run first, because its result is an argument to the base checkIndexType on the next
        // line.
        m_isPartitioned = super.checkIndexPartitioned(indexName, owner);
        m_indexTSFound = super.checkIndexType(indexName, owner, m_isPartitioned);
    }

    /**
     * Doubles single quotes so the value can stand inside a SQL string literal.
     */
    private static String escapeQuotes(String value)
    {
        // Example: O'HARA becomes O''HARA; null comes back as null.
        return value == null ? null : value.replace("'", "''");
    }
}
