package oracle.sysman.emo.perf.comm.tune.idx;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import oracle.qsma.ParseException;
import oracle.qsma.QsmaException;
import oracle.qsma.QsmaParserCallback;
import oracle.qsma.QsmaSql;
import oracle.qsma.QsmaSqlColumnList;
import oracle.qsma.QsmaSqlColumnRef;
import oracle.qsma.QsmaSqlEntity;
import oracle.qsma.QsmaSqlExpression;
import oracle.qsma.QsmaSqlRelOperator;
import oracle.qsma.QsmaSqlTableList;
import oracle.qsma.QsmaSqlTableRef;
import oracle.qsma.QsmaSqlTopEntity;
import oracle.qsma.QsmaSqlValidationBase;
import oracle.qsma.QsmaSqlWhere;
import oracle.qsma.QsmaUtil;
import oracle.sysman.emSDK.core.util.jdbc.ConnectionWrapper;
import oracle.sysman.emo.perf.bean.sql.plan.SqlPlanStepEntity;
import oracle.sysman.emo.perf.comm.sql.parse.SQLExpander;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

public class IndexRecommender extends QsmaParserCallback
{
    static final Category s_log = Category.getInstance("em.db.perf.sql");

    private IRTableMap m_tables;
    private String m_stmt;
    private QsmaSql m_parser;
    private ConnectionWrapper m_connWrap;
    private RecomIndexSet[] m_rIndexSets;
    private SqlPlanStepEntity m_origPlan;
    private Set m_fullAccessTables;
    private boolean m_fullAccessTablesOnly;


    public IndexRecommender()
    {
        try
        {
            QsmaUtil.setup();
            m_parser = new QsmaSql();
            m_parser.setParserCallback(this);
            m_parser.setValidationClass(new QsmaSqlValidationBase());
        }
        catch (Exception e)
        {
            s_log.error(" - IndexRecommender constructor failed with exception: " + e.toString());
            StringWriter stack = new StringWriter(1000);
            e.printStackTrace(new PrintWriter(stack));
            s_log.error(stack.toString());
        }
    }


    /**
     * Generates index recommendations for a given SQL statement.
     * @param stmt input SQL statement.
     * @param connWrap connection to an Oracle database.
     * @param expandIt
     *  true if SQL should be expanded.
     *  false if SQL should not be expanded.
     * @param schema schema for the SQL statement.  Only used if sql is
     *   to be expanded.  If this is null, defaults to the schema for
     *   the connection.
     * @return an array holding the set of recommended indexes.
     */
    public RecomIndexSet[] generateRecommendations(String stmt, ConnectionWrapper connWrap, boolean expandIt,
                                                   String schema) throws SQLException, Exception
    {
        // The plan is fetched before any checks because generateRecoms reads its cost to detect
        // the rule-based optimizer.
        m_origPlan = VirtualIndexTester.getExplainPlan(stmt, connWrap);
        m_fullAccessTablesOnly = false;
        return generateRecoms(stmt, connWrap, expandIt, schema);
    }


    /**
     * Generates index recommendations limited to the tables in the set
     * of fully accessible tables passed in the 5th argument here.  The
     * IndexRecommender uses this set to determine whether or not
     * recommended indexes should be generated for a given table in a
     * from clause.
     */
    public RecomIndexSet[] generateRecommendations(String stmt, ConnectionWrapper connWrap, boolean expandIt,
                                                   String schema, Set fullAccessTables,
                                                   SqlPlanStepEntity origPlan) throws SQLException, Exception
    {
        // The caller supplies the plan here, so no explain plan is run for the statement.
        m_origPlan = origPlan;
        m_fullAccessTablesOnly = true;
        // Entries are compared against upper-cased "OWNER.NAME" strings, so the set must hold
        // names in that form.
        m_fullAccessTables = fullAccessTables;
        return generateRecoms(stmt, connWrap, expandIt, schema);
    }


    private RecomIndexSet[] generateRecoms(String stmt, ConnectionWrapper connWrap, boolean expandIt,
                                           String schema) throws SQLException, Exception
    {
        // check that the db version is appropriate for using virtual index functionality
        if (!connWrap.isVersionEqualOrHigher("8.1"))
            throw new Exception("The functionality for generating index recommendations "
               + " is available for version 8.1 and later");

        // If RBO is used, no index recommendation is done.
        if (m_origPlan.getCost() == -1)
        {
            RecomIndexSet[] rIndexSet = new RecomIndexSet[1];
            rIndexSet[0] = new RecomIndexSet();
            rIndexSet[0].setOrigExplainPlan(m_origPlan);
            rIndexSet[0].setHasRecoms(false);
            rIndexSet[0].setReason("RBO is being used");
            return rIndexSet;
        }

        // Kept in a field because the parser callbacks (processResults and the table helpers) need
        // the connection; it is cleared again once parsing returns.
        m_connWrap = connWrap;

        if (expandIt)
            m_stmt = expandSql(stmt, connWrap, schema);
        // A failed expansion gives null; the statement as given is then parsed and costed.
        if (!expandIt || m_stmt == null)
            m_stmt = stmt;

        // Parse option passed to the parser unchanged.
        int opt = 4;
        m_rIndexSets = null;
        try
        {
            // Parsing drives processResults or processError through the callback registered in the
            // constructor, and those fill m_rIndexSets.
            m_parser.parseBuffer(m_stmt, opt, false);
        }
        catch (QsmaException e)
        {
            s_log.error(" - IndexRecommendor.generateRecomms failed with exception: " + e.toString());
            StringWriter stack = new StringWriter(1000);
            e.printStackTrace(new PrintWriter(stack));
            s_log.error(stack.toString());
            m_connWrap = null;
            throw e;
        }
        m_connWrap = null;
        if (m_rIndexSets == null)
            throw new Exception("The SQL statement could not be parsed for index recommendations");
        return m_rIndexSets;
    }


    /** accepts a sql stmt and expands it */
    private String expandSql(String sqlStmt, ConnectionWrapper connWrap, String schema) throws SQLException
    {
        // With no schema given, the connection user's name is used for expansion.
        if (schema == null)
        {
            schema = connWrap.getMetaData().getUserName();
        }
        SQLExpander expander = new SQLExpander(connWrap, sqlStmt, schema);
        String expandedSql = expander.getExpandedSqlText();

        if (s_log.isEnabledFor(Priority.DEBUG))
            s_log.debug(" - IndexRecommender.expandSQL expanded sql is: " + expandedSql);

        return expandedSql;
    }


    /** when an error occurs during parsing */
    public void processError(ParseException e) throws Exception
    {
        if (s_log.isEnabledFor(Priority.DEBUG))
            s_log.debug(" - IndexRecommender.processError " + e.getMessage());
    }


    /** when the parsing was successful; does all the recommendation processing */
    public void processResults(Object obj) throws Exception
    {
        // Parameter 0 is taken to be the QsmaSql instance that produced the tree; the tree is set
        // and validated before it is read.
        QsmaSql sql = (QsmaSql)getParameter(0);
        sql.setTree((QsmaSqlTopEntity)obj);
        sql.validate();

        QsmaSqlTopEntity top = (QsmaSqlTopEntity)sql.getTree();

        int exprCount = top.getExpressionCount();
        QsmaSqlExpression expr;

        // All expressions share one recommendation set, so indexes from every expression are
        // gathered in index 0.
        m_rIndexSets = new RecomIndexSet[1];
        m_rIndexSets[0] = new RecomIndexSet();
        m_rIndexSets[0].setOrigExplainPlan(m_origPlan);

        for (int exprNum = 0; exprNum < exprCount; exprNum++)
        {
            if (s_log.isEnabledFor(Priority.DEBUG))
                s_log.debug(" - IndexRecommender.processResults Starting to process expression number: " + (exprNum + 1));

            // A fresh table map per expression keeps the tables and columns of one expression from
            // leaking into the next.
            m_tables = new IRTableMap();
            expr = (QsmaSqlExpression)top.getExpression(exprNum);

            // Order matters: tables must be known before WHERE and SELECT columns can be resolved
            // to them, and all columns must be set before B-tree recommendations are built.
            setTables(expr);
            setWhereColumns(expr);
            setSelectColumns(expr);
            generateBtreeRecoms(exprNum, m_rIndexSets[0]);

            // Indexes that duplicate an existing index are dropped after each expression. The
            // whole set is checked again each time, including entries kept from earlier
            // expressions.
            Iterator iter = m_rIndexSets[0].iterator();
            while (iter.hasNext())
            {
                if (alreadyExists((RecomIndex)iter.next(), m_connWrap))
                    iter.remove();
            }
        } // for each expression

        // Virtual indexes are costed only when something is left to recommend; enabling, costing
        // and disabling must stay in this order so the virtual indexes are removed afterwards.
        if (m_rIndexSets[0].size() > 0)  // if there were some indexes set
        {
            VirtualIndexTester.enableVirtualIndex(m_connWrap);  // enable virtual indexing
            try
            {
                VirtualIndexTester.costForIndex(m_connWrap, m_stmt, m_rIndexSets[0]); // cost statement based on virtual indexes
            }
            finally
            {
                VirtualIndexTester.disableVirtualIndex(m_connWrap);  // drop all virtual indexes
            }

            // Assume there are recommendations.
            m_rIndexSets[0].setHasRecoms(true);

            // Filter out indexes that are not used in the Explain Plan.
            filterUnusedIndexes(m_rIndexSets[0]);

            // Temporary space is estimated only for the indexes that remain after filtering.
            VirtualIndexTester.getTempSpace(m_rIndexSets[0], m_connWrap);
        }
    }


    /** sets all table objects that this expression refers to */
    private void setTables(QsmaSqlExpression expr) throws SQLException
    {
        // A null table list means the expression has no FROM tables, and nothing is recorded.
        QsmaSqlTableList tables = (QsmaSqlTableList)(Object)expr.getTableList();

        if (tables == null)
            return;

        IRTable iTable = null;
        QsmaSqlTableRef qTable;

        for (int k = 0; k < tables.getChildCount(); k++)
        {
            qTable = (QsmaSqlTableRef)tables.getChild(k);
            if (considerForIndex(qTable))  // check whether we should consider a table for indexing
            {
                iTable = new IRTable(qTable);
                // Statistics are loaded first because the row count decides whether the table is
                // kept at all.
                iTable.getStats(m_connWrap);
                if (isSuitableForIndex(iTable))
                {
                    // Column metadata is loaded only for kept tables, sparing database round trips
                    // for small tables.
                    iTable.setColsFromDb(m_connWrap);
                    m_tables.put(iTable);
                    if (s_log.isEnabledFor(Priority.DEBUG))
                        s_log.debug(" - IndexRecommender.setTables Table " + iTable
                                             + " would be considered for indexing based on table stats");
                }
                else
                {
                    if (s_log.isEnabledFor(Priority.DEBUG))
                        s_log.debug(" - IndexRecommender.setTables Table " + iTable
                                             + " is so small that indexing would not be useful");
                }
            }
            else
            {
                if (s_log.isEnabledFor(Priority.DEBUG))
                    s_log.debug(" - IndexRecommender.setTables " + qTable.getOwnerName() + "." + qTable.getName()
                                         + " would not be considered for indexing");
            }
        } // for each table
    }


    /**
     * Decides from the owner and table name alone, before any statistics are read.
     */
    private boolean considerForIndex(QsmaSqlTableRef qTable)
    {
        // Don't index objects in SYS
        if (qTable.getOwnerName().toUpperCase().equals(SYS))
            return false;

        // Don't index the DUAL table
        if (qTable.getName().toUpperCase().equals(DUAL))
            return false;

        // In restricted mode, only tables named in the caller's set, as upper-cased "OWNER.NAME",
        // are considered.
        if (m_fullAccessTablesOnly)
            return m_fullAccessTables.contains((qTable.getOwnerName() + "." + qTable.getName()).toUpperCase());
        else
            return true;
    }


    /**
     * Tables with MIN_NUM_ROWS rows or fewer are rejected. Every table kept therefore has more
     * than 10 rows, which keeps the row-count division in assignWeight from dividing by zero.
     */
    private boolean isSuitableForIndex(IRTable tab)
    {
        if (tab.getNumRows() <= MIN_NUM_ROWS)
            return false;
        else
            return true;
    }


    /**
     * Sets where columns.  Calls walkPredicate().
     * @param expr
     * @see #walkPredicate(QsmaSqlEntity, IRTable, IRWhereColMap)
     */
    private void setWhereColumns(QsmaSqlExpression expr) throws SQLException
    {
        // Without a WHERE clause, no table gets where columns, and only select columns can feed
        // recommendations.
        QsmaSqlWhere whereClause = (QsmaSqlWhere)expr.getWhere();
        if (whereClause != null)
        {
            // Map column data to table map.
            Vector tabs = m_tables.getTables();
            int tabCount = tabs.size();
            for (int tabNum = 0; tabNum < tabCount; ++tabNum)
            {
                IRTable tab = (IRTable)tabs.elementAt(tabNum);
                // Each table walks the whole predicate from its first where-column map;
                // walkPredicate adds further maps as it splits.
                walkPredicate(whereClause, tab, tab.getWhereColMapAt(0));
                // Column statistics are read after the walk, once the table's where columns are
                // known.
                tab.getWhereColStats(m_connWrap);
            }
        }
    } // setWhereColumns


    /** sets select columns. */
    private void setSelectColumns(QsmaSqlExpression expr) throws SQLException
    {
        QsmaSqlColumnList selectCols = (QsmaSqlColumnList)(Object)expr.getSelectList();
        if (selectCols != null)
        {
            QsmaSqlColumnRef qCol;
            IRTable iTable;

            for(Enumeration e = selectCols.getChildElements(); e.hasMoreElements();)
            {
                qCol = (QsmaSqlColumnRef)e.nextElement();
                // Select columns that match no considered table are skipped.
                iTable = getTableForColumn(qCol);
                if(iTable != null)
                    iTable.addSelectCol(qCol);
            }
        } // if there are any select columns
    }


    /**
     * A column belongs to a table only when both schema and name match the table it resolves to;
     * an unresolved column never belongs.
     */
    private boolean doesColumnBelong(IRTable tab, QsmaSqlColumnRef col)
    {
        IRTable tab2 = getTableForColumn(col);

        if (tab2 == null)  // if we could not find the table
            return false;

        else
          return (tab2.getSchema().equals(tab.getSchema())) &&
               (tab2.getName().equals(tab.getName()));
    }


    /**
     * Returns a table for a column.  Returns null if table cannot
     * be found.
     * @param col column reference
     */
    private IRTable getTableForColumn(QsmaSqlColumnRef col)
    {
        IRTable iTable = null;
        String alias  = col.getAliasName();
        String owner = col.getOwnerName();
        String colName = col.getName();

        // An empty alias is treated the same as no alias.
        if ((alias != null) && (!alias.equals("")))// if there is an alias in the column
        {
            // With both owner and alias present, the pair is looked up as owner plus table or view
            // name.
            if ((owner != null) && (!owner.equals("")))
                iTable = m_tables.get(owner, alias); // alias can refer to owner.tablename or owner.viewname
            else
            {
                // A table alias is tried first; only if none matches is the alias used as a table
                // or view name qualifying the column.
                iTable = m_tables.getTableForAlias(alias);  // alias may refer to alias.tablename, alias.viewname. For eg., "alias.cola"
                // only if the alias does not match a table alias
                if (iTable == null)
                    iTable = m_tables.getTableForCol(alias, colName);
            }
        } // if an alias is present
        else // when there is no alias
            iTable = m_tables.getTableForCol(colName);

        return iTable;
    } // getTableForColumn


    /**  Generates B-tree index recommendations.  */
    private RecomIndexSet generateBtreeRecoms(int exprNum, RecomIndexSet rIndexes) throws SQLException
    {
        RecomIndex rIndex = null; // single index
        IRTable tab = null;       // single table

        Vector tabs = m_tables.getTables();
        int tabCount = tabs.size();
        int numIndexes;

        for (int tabNum = 0; tabNum < tabCount; ++tabNum) // For each table
        {
            tab = (IRTable)tabs.elementAt(tabNum);
            // Maps are collapsed before counting, so the index arrays below are sized to the
            // collapsed set.
            tab.collapseWhereColMaps();
            int whereColMapCount = tab.getWhereColMapCount();
            List indexCols[] = new List[whereColMapCount];

            // Becomes false as soon as any where column is rejected or left out. Select columns
            // are then never appended, since the index would not cover the predicate fully.
            boolean allIndexed = true; // any recom here are complete recom

            // Generate the list of columns for which column should be indexed.
            // Indexes are generated column by column by processing the array
            // of where column maps (representing each suite of predicates
            // with AND/OR semantics).
            for (int whereColMapNum = 0; whereColMapNum < whereColMapCount; whereColMapNum++) // for each where of the array
            {
                if (s_log.isEnabledFor(Priority.DEBUG))
                    s_log.debug(" - IndexRecommender.generateBTreeRecomms Table " + tab
                                    + " where clause equality cols_" + (whereColMapNum + 1) + " being processed");

                IRWhereColMap whereColsEqual = tab.getWhereColMapAt(whereColMapNum).getWhereColsEqualAndJoin();

                indexCols[whereColMapNum] = new ArrayList(); // begin with no indexes

                if (whereColsEqual.size() > 0) // columns with equality and join
                {
                    Iterator iter = whereColsEqual.values().iterator();
                    while (iter.hasNext())
                    {
                        IRWhereCol col = (IRWhereCol)iter.next();
                        // Only columns of the data types listed in isSuitableForIndex are weighted
                        // and kept; others clear allIndexed.
                        if (isSuitableForIndex(col))
                        {
                            assignWeight(tab, col);
                            indexCols[whereColMapNum].add(col);
                        }
                        else
                        {
                            if (s_log.isEnabledFor(Priority.DEBUG))
                                s_log.debug(" - IndexRecommender.generateBTreeRecomms \t" + col
                                                     + " is unsuitable for indexing");
                            allIndexed = false; // column is not suitable, so we mark
                        } // Not index suitable
                    }  // all equality cols for this map considered

                    // Sorting relies on the where columns' natural order, which uses the weight
                    // just assigned, to fix their order in the index.
                    Collections.sort(indexCols[whereColMapNum]);
                }  // if there are equality cols

                if (canAddMoreCols(indexCols[whereColMapNum]))
                {
                    List whereInequalColList = new ArrayList();
                    IRWhereColMap whereColsInequal = tab.getWhereColMapAt(whereColMapNum).getWhereColsOnlyUnequal();

                    if (s_log.isEnabledFor(Priority.DEBUG))
                        s_log.debug(" - IndexRecommender.generateBTreeRecomms Table " + tab
                                        + " where clause inequality cols_" + (whereColMapNum + 1) + " being processed");

                    if (whereColsInequal.size() > 0) // columns used only with inequalities
                    {
                        Iterator iter = whereColsInequal.values().iterator();
                        while (iter.hasNext())
                        {
                            IRWhereCol col = (IRWhereCol)iter.next();
                            if (isSuitableForIndex(col))
                            {
                                assignWeight(tab, col);
                                whereInequalColList.add(col);
                            }
                            else
                            {
                                if (s_log.isEnabledFor(Priority.DEBUG))
                                    s_log.debug(" - IndexRecommender.generateBTreeRecomms Col " + tab + "." + col
                                                         + " is unsuitable for indexing");
                                allIndexed = false;
                            } // not indexable
                        }    // while
                        // Sorted so that the loop below takes only the first
                        // INEQUALITY_COL_INDEX_LIMIT columns; for example, with 3 inequality
                        // columns only 2 are used, and allIndexed is cleared.
                        Collections.sort(whereInequalColList);  // sort, then only the top cols are added

                        int inequalColCount = whereInequalColList.size();
                        if (inequalColCount > INEQUALITY_COL_INDEX_LIMIT)
                        {
                            // not all inequality columns can be indexed
                            allIndexed = false;
                        }

                        for(int i = 0; i < inequalColCount && i < INEQUALITY_COL_INDEX_LIMIT; i++)
                            if(canAddCol(indexCols[whereColMapNum], (IRWhereCol)whereInequalColList.get(i)))
                                indexCols[whereColMapNum].add(whereInequalColList.get(i));
                            else
                                allIndexed = false;
                    }  // if there were inequality cols
                } // if we can add more cols
            } // for each where clause map in the IRTable

            // The label lets any failure in the nested loops leave the whole select-column step,
            // so no select columns are added to any map.
            selectColScan:
            if (allIndexed)  // if we have a complete indexing strategy so far
            {
                List indexSelCols[] = new ArrayList[whereColMapCount];  // begin with no select col indexes too
                for (int whereColMapNum = 0; whereColMapNum < whereColMapCount; whereColMapNum++)
                {
                    indexSelCols[whereColMapNum] = new ArrayList();
                }

                HashMap selCols = tab.getSelectCols();

                if (selCols.size() != 0)
                {
                    Iterator iter = selCols.values().iterator();

                    while (iter.hasNext()) // for every select column
                    {
                        IRSelectCol currSelCol = (IRSelectCol)iter.next();
                        for (int whereColMapNum = 0; whereColMapNum < whereColMapCount; whereColMapNum++) // for each where map array entry
                        {
                            // A select column already in a map's index list needs no extra slot
                            // for that map.
                            if (isPresentInColList(indexCols[whereColMapNum], currSelCol))
                                continue;
                            // Statistics are loaded for each map visited, so one column may be
                            // read more than once.
                            currSelCol.getStats(m_connWrap);
                            if (!isSuitableForIndex(currSelCol))
                            {
                                allIndexed = false;
                                break selectColScan;
                            }
                            else
                            {
                                // Each map takes at most SELECT_COL_INDEX_LIMIT select columns; a
                                // second one clears allIndexed and discards all select columns.
                                if ((indexSelCols[whereColMapNum].size() < SELECT_COL_INDEX_LIMIT)
                                    && canAddCol(indexCols[whereColMapNum], currSelCol))
                                    indexSelCols[whereColMapNum].add(currSelCol);
                                else
                                {
                                  allIndexed = false; // index limit exceeded
                                  break selectColScan;  // no select columns are added at all
                                }
                            }
                        } // for each where map array entry
                    } // for each select column

                    // Select columns are appended only after every map has passed, so a failure
                    // part way never leaves some maps extended and others not.
                    for (int whereColMapNum = 0; whereColMapNum < whereColMapCount; whereColMapNum++) // for each where map array entry
                    {
                         indexCols[whereColMapNum].addAll(indexSelCols[whereColMapNum]);
                    }

                } // if there are select columns in the from list of this table
            } // if we are still hoping for indexable

            numIndexes = 0; // index number begins with 0

            for (int k = 0; k < whereColMapCount; k++)  // for each where map array entry
            {
                // Maps left with no columns produce no index.
                if (indexCols[k].size() > 0) // that was set
                {
                    rIndex = new RecomIndex(tab);
                    // The sequence number combines the expression and the index within it; for
                    // example, the second expression's first and second indexes get 20 and 21.
                    rIndex.setSeqNum((exprNum + 1) * 10 + numIndexes++);
                    rIndex.setCols(indexCols[k]);
                    rIndexes.add(rIndex);
                    if (s_log.isEnabledFor(Priority.DEBUG))
                        s_log.debug(" - IndexRecommender.generateBTreeRecomms Index recommended: " + rIndex);
                } // if there was an index recommendation
            } // for each where map array entry

        } // for each table in the table map
        return rIndexes;
    } // end generateBTreeRecomm


    /**
    * To add col to the list of index columns for the index
    */
    private boolean canAddCol(List cols, IRCol col)
    {
        // always allows the column
        return true;
    }


    /** checks if we can add more columns to the list of index columns for a particular IRWhereColMap  */
    private boolean canAddMoreCols(List cols)
    {
        // always allows more columns
        return true;
    }


    /** if this column can be indexed, for which datatypes ? */
    private boolean isSuitableForIndex(IRCol iCol)
    {
        // A null data type means no metadata was loaded, and the column is rejected.
        String dataType = iCol.getDataType();

        if (dataType == null)  // no metadata
            return false;

        if (!((dataType.equals("CHAR"))  // the datatypes that we generally do index
             || (dataType.equals("VARCHAR2"))
             || (dataType.equals("NCHAR"))
             || (dataType.equals("NVARCHAR2"))
             || (dataType.equals("NUMBER"))
             || (dataType.equals("DATE"))
             || (dataType.equals("FLOAT"))
             || (dataType.equals("RAW")))
            )
            return false;

        return true;
    }


    /** Whether a column is present in a list of columns */
    private static boolean isPresentInColList(List colList, IRCol iCol)
    {
        Iterator iter = colList.iterator();
        while (iter.hasNext())
        {
            if (((IRCol)iter.next()).equals(iCol))
                return true;
        }
        return false;
    }


    /** Assigns weight for column based on properties  */
    private static void assignWeight(IRTable tab, IRWhereCol col)
    {
        // Worked example: 2 equality uses, 50 distinct values in 1000 rows, column length 10 and
        // row length 100, 1 join give 10*2 + 7*(5000/1000 = 5) + 4*(100 - 0.1) - 1*1 = 453.6. The
        // selectivity part uses long integer division, so 50 distinct in 1001 rows still gives 4.
        double weight = WEIGHT_EQUALITY * col.getNumEqual() +
            WEIGHT_SELECTIVITY * (100L * col.getNumDistinct() / tab.getNumRows()) +
            WEIGHT_COL_LENGTH * (100.0 - 1.0 * col.getAvgColLen() / tab.getAvgRowLen()) -
            WEIGHT_JOIN * col.getNumJoin();

        if (s_log.isEnabledFor(Priority.DEBUG))
            s_log.debug(" - IndexRecommender.assignWeight\n\tColumn " + tab + "." + col
                                 + " is suitable for B-tree\n\t\t weight=" + weight);

        col.setWeight(weight);
    }


    /**
     * Walks the where clause of a sent analysis element and
     * categorizes where columns for the current table.
     * @param entity object being walked.
     * @param table current table.
     * @param current current where column map signifying the columns
     *   in the current predicates suite, where a where column map is
     *   defined by its relationship to other predicate suites as
     *   defined by AND/OR relationships
     */
    private void walkPredicate(QsmaSqlEntity entity, IRTable table, IRWhereColMap current)
    {
        switch (entity.getSqlType())
        {
            // A column reference is recorded only when it belongs to the current table and sits
            // directly under a relational operator.
            case 3: // column reference
                {
                    QsmaSqlColumnRef column = (QsmaSqlColumnRef)(Object)entity;

                    if (!doesColumnBelong(table, column))
                        break;

                    QsmaSqlEntity parent = column.getParentEntity();
                    if (parent.getSqlType() == 8) // relational operator
                    {
                        QsmaSqlRelOperator oper = (QsmaSqlRelOperator)parent;
                        // The parent's operator code is copied onto the column; the codes grouped
                        // below each set a different analysis action, and range predicates are
                        // also flagged as ranges.
                        column.setAnalysisOperator(oper.getOperator());
                        column.setAnalysisJoin(isJoin(entity));

                        // Store information based on the operator.
                        switch (column.getAnalysisOperator())
                        {
                            case 1:
                            case 12:
                                column.setAnalysisDirect(1);
                                column.setAnalysisAction(1);
                                break;
                            case 2:
                            case 11:
                                column.setAnalysisAction(-1);  // not used for indexing
                                break;
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                            case 13:
                                column.setAnalysisAction(2);
                                column.setAnalysisRange(1);  // range predicate
                                break;
                            default:
                                column.setAnalysisAction(0);
                        }

                        // The column is added to the map for the current predicate suite, so
                        // columns in different suites stay separate.
                        table.addWhereCol(column, current);

                    } // if the parent is a relational operator

                    break;
                } // column reference

            case 8: // relational operator
                QsmaSqlRelOperator oper = (QsmaSqlRelOperator)entity;
                switch (oper.getOperator())
                {
                    // All operands are walked with the same map, so their columns end up in one
                    // suite.
                    case 9:
                        // Walk all operands, but still
                        // keep the same current array item.
                        int mx = oper.getChildCount();
                        for (int i = 0; i < mx; i++)
                        {
                            walkPredicate(oper.getChild(i), table, current);
                        }
                        return;
                    case 10:
                        // Split the current array item
                        IRWhereColMap newMap = table.splitWhereCols(current);
                        // Follow down the left side with the same parent item
                        walkPredicate(entity.getChild(0), table, current);
                        // Follow down the right side with a new parent item
                        walkPredicate(entity.getChild(1), table, newMap);
                        return;

                    // Subtrees under these operators are not walked, so their columns are never
                    // recorded.
                    case 15:
                    case 16:
                    case 17:
                    case 18:
                        // These operators are not walked.
                        return;

                    default:
                        int mx1 = entity.getChildCount();
                        for (int i = 0; i < mx1; i++)
                        {
                            walkPredicate(entity.getChild(i), table, current);
                        }
                        break;
                }
                break;

            // Entities of this type are skipped together with their children.
            case 25:
                // ignored
                break;

            default:
                // walk the children
                int mx = entity.getChildCount();
                for (int i = 0; i < mx; i++)
                {
                    walkPredicate(entity.getChild(i), table, current);
                }
                break;
        } // switch
    } // walkPredicate


    /** Find out whether this entity is used in a join. */
    private boolean isJoin(QsmaSqlEntity entity)
    {
        // Counts the operands of the enclosing relational operator that are column references or
        // contain one; more than one counts as a join.
        int join = 0;

        // Get the parent relation
        QsmaSqlRelOperator oper = (QsmaSqlRelOperator)entity.getParentItem(8);

        // Look at all the pieces in the relational operator
        int mx = oper.getChildCount();
        for (int i = 0; i < mx; i++)
        {
            QsmaSqlEntity child = (QsmaSqlEntity)oper.getChild(i);
            switch (child.getSqlType())
            {
                case 3:
                    // Just count column refs
                    join++;
                    break;

                case 4:
                case 25:
                case 27:
                    // Ignored.
                    break;

                default:
                    // for anything else, look for column refs inside.
                    if (checkJoinRef(child))
                    {
                        join++;
                    }
                    break;
            }

        }
        // A single column compared with a non-column value is not a join.
        return (join > 1);
    }


    /** Look for a column ref buried inside something else. */
    private boolean checkJoinRef(QsmaSqlEntity entity)
    {
        // Searches depth first and stops at the first column reference found.
        int mx = entity.getChildCount();
        for (int i = 0 ; i < mx ; i++)
        {
            QsmaSqlEntity handle = entity.getChild(i);
            switch (handle.getSqlType())
            {
                case 3:
                    // Have an actual column reference
                    return true;

                case 4:
                case 25:
                case 27:
                    // ignored
                    break;

                case 8:
                    // this is an operator.. see what kind.
                    QsmaSqlRelOperator oper = (QsmaSqlRelOperator)handle;
                    switch (oper.getOperator())
                    {
                        case 15:
                        case 16:
                        case 17:
                        case 18:
                            // no need to look inside these
                            break;

                        // This operator code counts as a column reference without looking inside
                        // it.
                        case 19:
                            return true;

                        default:
                            if (checkJoinRef(handle))
                                return true;
                            break;
                    }
                    break;
                default:
                    if (checkJoinRef(handle))
                        return true;
                    break;
            } // switch
        } // for

        return false;
    } // end checkJoinRef


    /** Checks if an index is redundant/duplicate of an existing index. */
    private static boolean alreadyExists(RecomIndex rIndex, ConnectionWrapper connWrap) throws SQLException
    {
        // The existence check is delegated to the table, which compares the candidate against its
        // existing indexes through the connection.
        IRTable tab = rIndex.getTable();
        boolean exists = tab.alreadyExists(rIndex, connWrap);
        if ((exists) && (s_log.isEnabledFor(Priority.DEBUG)))
            s_log.debug(" - IndexRecommender.alreadyExists \t\t" + rIndex
                                 + " was recommended, but it already exists");
        return exists;
    }


    /** filters out indexes that are not used in the explain plan */
    private void filterUnusedIndexes(RecomIndexSet rIndexSet)
    {
        Set indexes = new HashSet();

        // walk thru the Explain Plan to get the indexes used
        getUtilizedIndexes(rIndexSet.getExplainPlan(), indexes);

        RecomIndex rIndex;
        for (Iterator iter = rIndexSet.iterator();  iter.hasNext(); )
        {
            rIndex = (RecomIndex)iter.next();
            if (!appearsIn(rIndex, indexes))
            {
                if (s_log.isEnabledFor(Priority.DEBUG))
                    s_log.debug(" - IndexRecommender.filterUnusedIndexes \n\t\t" + rIndex
                                      + " was recommended, but was not used in the Explain Plan");
                iter.remove();
            }
        } // for

        // The set was marked as having recommendations before filtering; that is reversed here
        // when filtering empties it.
        if (rIndexSet.size() == 0) // If the recommendation set is empty
        {
            rIndexSet.setHasRecoms(false);
        }
    } //  filterUnusedIndexes


    /** returns true if an index appears in a set */
    private static boolean appearsIn(RecomIndex rIndex, Set indexes)
    {
        for (Iterator iter = indexes.iterator(); iter.hasNext(); )
        {
            // The comparison is case-sensitive, so it matches only when the recommendation's name
            // uses the same upper-cased "OWNER.NAME" form.
            if (rIndex.getName().equals(iter.next()))
                return true;
        }
        return false;
    }


    /** walks the Explain Plan and finds the indexes used */
    private static void getUtilizedIndexes(SqlPlanStepEntity planStep, Set indexes)
    {
        SqlPlanStepEntity child;

        // Only steps whose operation equals INDEX exactly are counted; the whole plan tree is
        // visited recursively.
        if (planStep.getOperation().equals(INDEX_ACCESS))
            indexes.add((planStep.getObjectOwner() + "." + planStep.getObjectName()).toUpperCase());

        ArrayList children = planStep.getChildren();
        if (children != null)
        {
            for (int i = 0; i < children.size(); i++)
            {
                child = (SqlPlanStepEntity)children.get(i);
                getUtilizedIndexes(child, indexes);
            }
        }
    } // getUtilizedIndexes


    /**
     * Weights used by assignWeight: equality uses and selectivity raise a column's weight, short
     * columns raise it, and join use lowers it.
     */
    private static int WEIGHT_EQUALITY = 10;
    private static int WEIGHT_SELECTIVITY = 7;
    private static int WEIGHT_COL_LENGTH = 4;
    private static int WEIGHT_JOIN = 1;

    private static String SYS = "SYS";
    private static String DUAL = "DUAL";
    private static String INDEX_ACCESS = "INDEX";  // for checking usage of index in explain plan

    private static int MIN_NUM_ROWS = 10;

/**
 * The number of inequality columns that merit an index.
 */
    private static int INEQUALITY_COL_INDEX_LIMIT = 2;

/**
 * The number of select columns that merit an index.
 */
    private static int SELECT_COL_INDEX_LIMIT = 1;

}
