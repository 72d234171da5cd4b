/*
 * Builds two name-and-type tables for one database object: the objects it depends on and the
 * objects that depend on it, each collected transitively. The constructor stores the object, loads
 * localized column headers and picks the starting type from the object's type string.
 * initializeDependenciesTable then runs a breadth-first search, creating a new DependQuery for
 * each queued item from that item's type, and keeps the resulting DependUIDS for the getters.
 * Names travel through the search as schema.name strings, and quoteString and unquoteString wrap
 * and unwrap dotted parts so the schema/object split can still be recovered. Each row links
 * through getUrl to the object's view page, whose cancel link leads back to this dependency page.
 */
package oracle.sysman.emo.adm.showdep;

import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.DBObjectDescriptor;
import oracle.sysman.emo.adm.DBObjectDescriptors;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

/**
 * Class shows the dependencies and dependents of an object.
 */
public class DependObject {

    // shared
    private DBObject m_dbObject;
    /**
     * Used for both resource bundle lookups: the column headers in initializeStrings and the
     * no-items placeholder text when an empty table is built.
     */
    private Locale m_locale;

    /**
     * Key that setDependQuery matches with exact, case-sensitive equals, so it must be spelled
     * exactly as one of the literals listed there.
     */
    private String m_type = null;
    /**
     * When null, the root object is shown and dedup-checked by its bare name, and the
     * schema-prefix adjustment of the dot split in the search and in getUrl is skipped.
     */
    private String m_schema = null;
    private String m_name = null;

    private DependQuery m_dependQuery = null;
    private String m_dependQueryType = null;
    /**
     * Set only when a schema is given. For schema SCOTT and name EMP it is SCOTT.EMP; for schema
     * A.B and name T, quoteString makes it "A.B".T.
     */
    private String m_qualifiedName = null;
    /**
     * Filled once by initializeStrings and reused for the headers of both tables.
     */
    private String[] m_dependColumnNames = null;// column headers: object name,
    // object type
    private DependUIDS m_dependenciesTable = null;
    private DependUIDS m_dependentsTable = null;
    /**
     * Shared by both directions: each build resets it, so it describes whichever table was built
     * most recently.
     */
    private boolean m_tableTruncated = false;

    // logging variable
    private static final Category s_log = Category.getInstance("adm.showdep");

    // constants
    private static int[] m_columnTypes = new int[] { 100, // objectName
            0 }; // objectType

    /**
     * Sets up the dependency query for the given object.
     * 
     * @param dbObject
     *            the queried database object.
     * @param locale
     *            locale
     * @param type
     *            object's type
     * @param schema
     *            object's schema (may be null which causes un-qualified
     *            dependencies display)
     */
    public DependObject(DBObject dbObject, Locale locale, String type, String schema) {
        m_dbObject = dbObject;
        m_locale = locale;
        m_type = type;
        m_schema = schema;

        // Both helpers read only fields assigned just above (m_locale, m_type, m_dbObject), so
        // they must come after those assignments; neither one uses m_name.
        initializeStrings();
        setDependQuery();

        m_name = m_dbObject.getName();
        // The qualified form is what dependencyInList compares against and what the titles show
        // when a schema is present.
        if (m_schema != null) {
            m_qualifiedName = quoteString(m_schema) + "." + quoteString(m_name);
        }
    }

    /**
     * Initializes resource strings.
     */
    private void initializeStrings() {
        // getBundle and getString throw MissingResourceException if the bundle or either key is
        // absent, which would abort the constructor.
        ResourceBundle rb = ResourceBundle.getBundle(DBObjectMsg.class.getName(), m_locale);

        m_dependColumnNames = new String[2];
        m_dependColumnNames[0] = rb.getString("OBJECT_NAME");
        m_dependColumnNames[1] = rb.getString("OBJECT_TYPE");
    }

    /**
     * Determines the dependency query type and instantiates the appropriate
     * depend query object.
     */
    private void setDependQuery() {
        // Picks the query class and its source-type string for the root object. The type string
        // becomes the root's type in the search, so m_type must match one of these keys or no
        // start type is set.
        if (m_type.equals("ARRAYTYPE")) {
            m_dependQuery = new ArrayTypeDependQuery(m_dbObject.getEMConnection());
            m_dependQueryType = ArrayTypeDependQuery.getQuerySourceType();
        } else if (m_type.equals("CLUSTER")) {
            m_dependQuery = new ClusterDependQuery(m_dbObject.getEMConnection());
            m_dependQueryType = ClusterDependQuery.getQuerySourceType();
        } else if (m_type.equals("DATABASE_LINK")) {
            m_dependQuery = new DBLinkDependQuery(m_dbObject.getEMConnection());
            m_dependQueryType = DBLinkDependQuery.getQuerySourceType();
        } else if (m_type.equals("DATAFILE")) {
            m_dependQuery = new DatafileDependQuery(m_dbObject.getEMConnection());
            m_dependQueryType = DatafileDependQuery.getQuerySourceType();
        } else if (m_type.equals("DIMENSION")) {
            m_dependQuery = new DimensionDependQuery(m_dbObject.getEMConnection());
            m_dependQueryType = DimensionDependQuery.getQuerySourceType();
        } else if (m_type.equals("FUNCTION")) {
            m_dependQuery = new FunctionDependQuery(m_dbObject.getEMConnection());
            m_dependQueryType = FunctionDependQuery.getQuerySourceType();
        } else if (m_type.equals("INDEX")) {
            m_dependQuery = new IndexDependQuery(m_dbObject.getEMConnection());
            m_dependQueryType = IndexDependQuery.getQuerySourceType();
        } else if (m_type.equals("JAVACLASS")) {
            m_dependQuery = new JavaClassDependQuery(m_dbObject.getEMConnection());
            m_dependQueryType = JavaClassDependQuery.getQuerySourceType();
        } else if (m_type.equals("JAVASOURCE")) {
            m_dependQuery = new JavaSourceDependQuery(m_dbObject.getEMConnection());
            m_dependQueryType = JavaSourceDependQuery.getQuerySourceType();
        } else if (m_type.equals(".MATERIALIZED_VIEW_SNAPSHOT")) {
            m_dependQuery = new SnapshotDependQuery(m_dbObject.getEMConnection());
            m_dependQueryType = SnapshotDependQuery.getQuerySourceType();
        } else if (m_type.equals("OBJECTTYPE")) {
            m_dependQuery = new ObjectTypeDependQuery(m_dbObject.getEMConnection());
            m_dependQueryType = ObjectTypeDependQuery.getQuerySourceType();
        } else if (m_type.equals("PACKAGE")) {
            m_dependQuery = new PackageDependQuery(m_dbObject.getEMConnection());
            m_dependQueryType = PackageDependQuery.getQuerySourceType();
        } else if (m_type.equals("PACKAGE_BODY")) {
            m_dependQuery = new PackageBodyDependQuery(m_dbObject.getEMConnection());
            m_dependQueryType = PackageBodyDependQuery.getQuerySourceType();
        } else if (m_type.equals("PROCEDURE")) {
            m_dependQuery = new ProcedureDependQuery(m_dbObject.getEMConnection());
            m_dependQueryType = ProcedureDependQuery.getQuerySourceType();
        } else if (m_type.equals("PROFILE")) {
            m_dependQuery = new ProfileDependQuery(m_dbObject.getEMConnection());
            m_dependQueryType = ProfileDependQuery.getQuerySourceType();
        } else if (m_type.equals("TMPTBSGRP")) {
            m_dependQuery = new TmptbsGroupDependQuery(m_dbObject.getEMConnection());
            m_dependQueryType = TmptbsGroupDependQuery.getQuerySourceType();
        } else if (m_type.equals("RB_SEGMENT")) {
            m_dependQuery = new RollbackSgmtDependQuery(m_dbObject.getEMConnection());
            m_dependQueryType = RollbackSgmtDependQuery.getQuerySourceType();
        } else if (m_type.equals("SEQUENCE")) {
            m_dependQuery = new SequenceDependQuery(m_dbObject.getEMConnection());
            m_dependQueryType = SequenceDependQuery.getQuerySourceType();
        } else if (m_type.equals("SYNONYM")) {
            m_dependQuery = new SynonymDependQuery(m_dbObject.getEMConnection());
            m_dependQueryType = SynonymDependQuery.getQuerySourceType();
        } else if (m_type.equals("TABLE")) {
            m_dependQuery = new TableDependQuery(m_dbObject.getEMConnection());
            m_dependQueryType = TableDependQuery.getQuerySourceType();
        } else if (m_type.equals("TABLESPACE")) {
            m_dependQuery = new TablespaceDependQuery(m_dbObject.getEMConnection());
            m_dependQueryType = TablespaceDependQuery.getQuerySourceType();
        } else if (m_type.equals("TABLETYPE")) {
            m_dependQuery = new TableTypeDependQuery(m_dbObject.getEMConnection());
            m_dependQueryType = TableTypeDependQuery.getQuerySourceType();
        } else if (m_type.equals("TRIGGER")) {
            m_dependQuery = new TriggerDependQuery(m_dbObject.getEMConnection());
            m_dependQueryType = TriggerDependQuery.getQuerySourceType();
        } else if (m_type.equals("USER")) {
            m_dependQuery = new UserDependQuery(m_dbObject.getEMConnection());
            m_dependQueryType = UserDependQuery.getQuerySourceType();
        } else if (m_type.equals("VIEW")) {
            m_dependQuery = new ViewDependQuery(m_dbObject.getEMConnection());
            m_dependQueryType = ViewDependQuery.getQuerySourceType();
        } else if (m_type.equals("REFRESH_GROUP")) {
            m_dependQuery = new RefreshGroupDependQuery(m_dbObject.getEMConnection());
            m_dependQueryType = RefreshGroupDependQuery.getQuerySourceType();
        } else if (m_type.equals("MATERIALIZED_VIEW_LOG")) {
            m_dependQuery = new SnapshotLogDependQuery(m_dbObject.getEMConnection());
            m_dependQueryType = SnapshotLogDependQuery.getQuerySourceType();
        } else if (m_type.equals("MATERIALIZED_VIEW")) {
            m_dependQuery = new SnapshotDependQuery(m_dbObject.getEMConnection());
            m_dependQueryType = SnapshotDependQuery.getQuerySourceType();
        } else if (m_type.equals("XMLSCHEMA")) {
            m_dependQuery = new XMLSchemaDependQuery(m_dbObject.getEMConnection());
            m_dependQueryType = XMLSchemaDependQuery.getQuerySourceType();
        }
    }

    /**
     * Creates the dependencies or dependents table. When 1000 items have been
     * collected, the search stops and the table is marked as truncated.
     * 
     * @param getDependencies
     *            True/False to return dependencies/dependents query.
     * @exception AdminObjectException
     *                declared for errors while creating the tables; query
     *                failures are logged and end the search.
     */
    public void initializeDependenciesTable(boolean getDependencies) throws AdminObjectException {
        // The cached table is returned untouched and m_tableTruncated is not reset, so the flag
        // still reflects the last table actually built.
        if (getDependencies) {
            if (m_dependenciesTable != null)
                return;
        } else {
            if (m_dependentsTable != null)
                return;
        }

        // Cleared so a truncation from building the other direction does not leak into this one.
        m_tableTruncated = false;
        Vector tmpVector = new Vector();
        // Every entry in the queue and in the result list has this shape: a 1x2 array with the
        // display name in [0][0] and the query source type in [0][1].
        String[][] depThis = new String[1][2];
        if (m_schema == null) {
            depThis[0][0] = m_name;
        } else {
            depThis[0][0] = m_qualifiedName;
        }
        depThis[0][1] = m_dependQueryType;
        // The root goes into the work queue only, never into depVector, so it is never shown as a
        // row; dependencyInList separately keeps it from being queued again.
        tmpVector.addElement(depThis);

        Vector depVector = new Vector();
        String[][] dep1;

        // collect all the dependencies in one list before building the table
        try {
            // Breadth-first traversal: items are taken from the front and new finds appended at
            // the back. It ends when the queue empties or the 1000-row cap is reached.
            while (!tmpVector.isEmpty() && !m_tableTruncated) {
                dep1 = (String[][]) tmpVector.elementAt(0);
                tmpVector.removeElementAt(0);
                // Each queued item gets a new query chosen by its own type, so the search can pass
                // through types that could not be a starting object. Types with no query are
                // logged and skipped, and nothing below them is explored.
                DependQuery depQuery = getDependQueryObject(dep1[0][1]);
                if (depQuery == null) {
                    if (s_log.isEnabledFor(Priority.DEBUG))
                        s_log.debug("No depend query available for object type: " + dep1[0][1]);
                    continue;
                }

                String tmpName = dep1[0][0];
                // Undoes quoteString, so "A.B".T becomes A.B.T before it is split into schema and
                // object.
                tmpName = unquoteString(tmpName);
                int dot = tmpName.indexOf(".");
                // Datafile names are never split at a dot and go down the schema-less branch
                // below.
                if (dot != -1 && !isFileNameDependency(dep1[0][1])) {
                    // With a dotted schema the first dot is the wrong split point. For schema A.B
                    // and name A.B.T the first dot is at 1, but searching from index 3 finds the
                    // dot at 3, which gives schema A.B and object T.
                    if (m_schema != null && tmpName != null && tmpName.startsWith(m_schema + ".")
                            && !tmpName.equals(m_schema) && tmpName.indexOf(".") != -1) {
                        dot = tmpName.indexOf(".", m_schema.length());
                    }
                    if (getDependencies) {
                        // The dependencies query receives quoted parts (dotted parts wrapped in
                        // double quotes), while the dependents query below receives the parts
                        // unquoted.
                        depQuery.getDependencies(quoteString(tmpName.substring(dot + 1)), quoteString(tmpName.substring(0,
                                dot)));
                    } else {
                        depQuery.getDependents(tmpName.substring(dot + 1), tmpName.substring(0, dot));
                    }
                } else {
                    // Names with no dot, and all datafile names, are queried with a null schema.
                    if (getDependencies) {
                        depQuery.getDependencies(tmpName, null);
                    } else {
                        depQuery.getDependents(tmpName, null);
                    }
                }

                String[][] dep;
                String type, schema, name;
                // Reads every row the query returned; rows with an empty or null type are ignored.
                while (depQuery.nextDependency()) {
                    type = depQuery.getDepType();
                    if (!(type == null || type.equals(""))) {
                        dep = new String[1][2];
                        schema = depQuery.getDepSchema();
                        name = depQuery.getDepName();

                        // Rows with a null name are dropped, but rows with a blank schema are kept
                        // and shown by name alone.
                        if (name == null)// skip dependencies without a name
                        {
                            continue;
                        } else {
                            // Joined without quoting, for example SCOTT and DEPT give SCOTT.DEPT,
                            // which is the form shown in the table and split again on the next
                            // pass.
                            if (schema != null && !(schema.equals(""))) {
                                dep[0][0] = schema + "." + name;
                            } else {
                                dep[0][0] = name;
                            }
                            dep[0][1] = type;
                            // Each new item goes into the result list and onto the work queue
                            // together, so each item is expanded at most once and cycles end.
                            if (!dependencyInList(dep, depVector)) {
                                tmpVector.addElement(dep);
                                depVector.addElement(dep);
                                // The break leaves only this inner loop; the outer while then sees
                                // the flag and stops, and any items still queued are left
                                // unexplored.
                                if (depVector.size() == 1000) {
                                    m_tableTruncated = true;
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        } catch (AdminObjectException e) {
            // A failing query ends the whole search, but what was collected so far is still built
            // into the table below, and the flag stays false unless the cap had already been
            // reached.
            if (s_log.isEnabledFor(Priority.DEBUG))
                s_log.debug("Depend query failed: " + e.getMessage());
        }

        // The table is always created, even after a query failure, so the matching getter returns
        // a non-null table once this method has run.
        if (getDependencies) {
            m_dependenciesTable = new DependUIDS(m_columnTypes);
            m_dependenciesTable.setIndexOfFirstVisibleRow(0);
            m_dependenciesTable.setColumnName(0, m_dependColumnNames[0]);
            m_dependenciesTable.setColumnName(1, m_dependColumnNames[1]);

            // all the data from depVector is now in the dependencies table
            // so we can sort it
            if (depVector.size() > 0) {
                // Rows keep discovery order, which is breadth-first, until the sort state and
                // comparators set below are applied.
                m_dependenciesTable.addRows(depVector.size());
                for (int i = 0; i < depVector.size(); i++) {
                    String[][] dep = (String[][]) depVector.elementAt(i);
                    m_dependenciesTable.setDataAt(i, 0, dep[0][0]);
                    m_dependenciesTable.setDataAt(i, 1, dep[0][1]);
                    // getUrl returns null for types without a view page, so those names appear
                    // without a link.
                    m_dependenciesTable.setUrlAt(getUrl(dep[0][0], dep[0][1], true), i, 0);
                }
                // Both columns get sort state and a string comparator on their own column index,
                // so either column can be sorted.
                m_dependenciesTable.setColumnSortingStatus(0, 1);
                m_dependenciesTable.setColumnSortingStatus(1, 1);
                m_dependenciesTable.setComparator(0, new DependUIDSComparatorString(0));
                m_dependenciesTable.setComparator(1, new DependUIDSComparatorString(1));
            } else {
                // An empty result gets one placeholder row with the localized no-items text, no
                // link and no comparators, so the row count reads 1 here.
                m_dependenciesTable.addRows(1);
                ResourceBundle rb = ResourceBundle.getBundle(DBObjectMsg.class.getName(), m_locale);
                m_dependenciesTable.setDataAt(0, 0, rb.getString("NO_ITEMS_FOUND"));
                m_dependenciesTable.setDataAt(0, 1, "");
            }
        } else {
            // Same construction as the dependencies branch, but links are built with false so that
            // the cancel link from a view page returns to the dependents tab.
            m_dependentsTable = new DependUIDS(m_columnTypes);
            m_dependentsTable.setIndexOfFirstVisibleRow(0);
            m_dependentsTable.setColumnName(0, m_dependColumnNames[0]);
            m_dependentsTable.setColumnName(1, m_dependColumnNames[1]);

            // all the data from depVector is now in the dependents table
            // so we can sort it
            if (depVector.size() > 0) {
                m_dependentsTable.addRows(depVector.size());
                for (int i = 0; i < depVector.size(); i++) {
                    String[][] dep = (String[][]) depVector.elementAt(i);
                    m_dependentsTable.setDataAt(i, 0, dep[0][0]);
                    m_dependentsTable.setDataAt(i, 1, dep[0][1]);
                    m_dependentsTable.setUrlAt(getUrl(dep[0][0], dep[0][1], false), i, 0);
                }
                m_dependentsTable.setColumnSortingStatus(0, 1);
                m_dependentsTable.setColumnSortingStatus(1, 1);
                m_dependentsTable.setComparator(0, new DependUIDSComparatorString(0));
                m_dependentsTable.setComparator(1, new DependUIDSComparatorString(1));
            } else {
                m_dependentsTable.addRows(1);
                ResourceBundle rb = ResourceBundle.getBundle(DBObjectMsg.class.getName(), m_locale);
                m_dependentsTable.setDataAt(0, 0, rb.getString("NO_ITEMS_FOUND"));
                m_dependentsTable.setDataAt(0, 1, "");
            }
        }
    }

    /**
     * Determines the type of dependency query for the referenced type.
     * 
     * @param type
     *            object type of the referenced object (can be dependency,
     *            "table, squence, etc.").
     */
    private DependQuery getDependQueryObject(String type) {
        // The first match in this chain wins. The chain also covers types absent from
        // setDependQuery (column, primary, role, table column, unique), so they can be expanded
        // during the search; any other type returns null and is skipped by the caller.
        if (type.equals(ArrayTypeDependQuery.getQuerySourceType())) {
            return new ArrayTypeDependQuery(m_dbObject.getEMConnection());
        } else if (type.equals(ColumnDependQuery.getQuerySourceType())) {
            return new ColumnDependQuery(m_dbObject.getEMConnection());
        } else if (type.equals(ClusterDependQuery.getQuerySourceType())) {
            return new ClusterDependQuery(m_dbObject.getEMConnection());
        } else if (type.equals(DatafileDependQuery.getQuerySourceType())) {
            return new DatafileDependQuery(m_dbObject.getEMConnection());
        } else if (type.equals(DBLinkDependQuery.getQuerySourceType())) {
            return new DBLinkDependQuery(m_dbObject.getEMConnection());
        } else if (type.equals(DimensionDependQuery.getQuerySourceType())) {
            return new DimensionDependQuery(m_dbObject.getEMConnection());
        } else if (type.equals(FunctionDependQuery.getQuerySourceType())) {
            return new FunctionDependQuery(m_dbObject.getEMConnection());
        } else if (type.equals(IndexDependQuery.getQuerySourceType())) {
            return new IndexDependQuery(m_dbObject.getEMConnection());
        } else if (type.equals(JavaClassDependQuery.getQuerySourceType())) {
            return new JavaClassDependQuery(m_dbObject.getEMConnection());
        } else if (type.equals(JavaSourceDependQuery.getQuerySourceType())) {
            return new JavaSourceDependQuery(m_dbObject.getEMConnection());
        } else if (type.equals(ObjectTypeDependQuery.getQuerySourceType())) {
            return new ObjectTypeDependQuery(m_dbObject.getEMConnection());
        } else if (type.equals(PackageDependQuery.getQuerySourceType())) {
            return new PackageDependQuery(m_dbObject.getEMConnection());
        } else if (type.equals(PackageBodyDependQuery.getQuerySourceType())) {
            return new PackageBodyDependQuery(m_dbObject.getEMConnection());
        } else if (type.equals(ProcedureDependQuery.getQuerySourceType())) {
            return new ProcedureDependQuery(m_dbObject.getEMConnection());
        } else if (type.equals(PrimaryDependQuery.getQuerySourceType())) {
            return new PrimaryDependQuery(m_dbObject.getEMConnection());
        } else if (type.equals(ProfileDependQuery.getQuerySourceType())) {
            return new ProfileDependQuery(m_dbObject.getEMConnection());
        } else if (type.equals(TmptbsGroupDependQuery.getQuerySourceType())) {
            return new TmptbsGroupDependQuery(m_dbObject.getEMConnection());
        } else if (type.equals(RefreshGroupDependQuery.getQuerySourceType())) {
            return new RefreshGroupDependQuery(m_dbObject.getEMConnection());
        } else if (type.equals(RoleDependQuery.getQuerySourceType())) {
            return new RoleDependQuery(m_dbObject.getEMConnection());
        } else if (type.equals(RollbackSgmtDependQuery.getQuerySourceType())) {
            return new RollbackSgmtDependQuery(m_dbObject.getEMConnection());
        } else if (type.equals(SequenceDependQuery.getQuerySourceType())) {
            return new SequenceDependQuery(m_dbObject.getEMConnection());
        } else if (type.equals(SnapshotDependQuery.getQuerySourceType())) {
            return new SnapshotDependQuery(m_dbObject.getEMConnection());
        } else if (type.equals(SnapshotLogDependQuery.getQuerySourceType())) {
            return new SnapshotLogDependQuery(m_dbObject.getEMConnection());
        } else if (type.equals(SynonymDependQuery.getQuerySourceType())) {
            return new SynonymDependQuery(m_dbObject.getEMConnection());
        } else if (type.equals(TableColDependQuery.getQuerySourceType())) {
            return new TableColDependQuery(m_dbObject.getEMConnection());
        } else if (type.equals(TableDependQuery.getQuerySourceType())) {
            return new TableDependQuery(m_dbObject.getEMConnection());
        } else if (type.equals(TablespaceDependQuery.getQuerySourceType())) {
            return new TablespaceDependQuery(m_dbObject.getEMConnection());
        } else if (type.equals(TableTypeDependQuery.getQuerySourceType())) {
            return new TableTypeDependQuery(m_dbObject.getEMConnection());
        } else if (type.equals(TriggerDependQuery.getQuerySourceType())) {
            return new TriggerDependQuery(m_dbObject.getEMConnection());
        } else if (type.equals(UniqueDependQuery.getQuerySourceType())) {
            return new UniqueDependQuery(m_dbObject.getEMConnection());
        } else if (type.equals(UserDependQuery.getQuerySourceType())) {
            return new UserDependQuery(m_dbObject.getEMConnection());
        } else if (type.equals(ViewDependQuery.getQuerySourceType())) {
            return new ViewDependQuery(m_dbObject.getEMConnection());
        } else if (type.equals(XMLSchemaDependQuery.getQuerySourceType())) {
            return new XMLSchemaDependQuery(m_dbObject.getEMConnection());
        } else if (type.equals(SnapshotLogDependQuery.getQuerySourceType())) {
            return new SnapshotLogDependQuery(m_dbObject.getEMConnection());
        } else if (type.equals(RefreshGroupDependQuery.getQuerySourceType())) {
            return new RefreshGroupDependQuery(m_dbObject.getEMConnection());
        } else {
            return null;
        }
    }

    /**
     * Determines if the given referenced object's dependency/dependent is
     * already in the list.
     * 
     * @param depTest
     *            dependency object being tested for if it is already in the
     *            depVector list.
     * @param depVector
     *            list containing the previously found dependencies/dependents.
     */
    private boolean dependencyInList(String depTest[][], Vector depVector) {
        // Linear scan with exact string comparison of both name and type, so with the 1000-row cap
        // a full search costs on the order of a million comparisons.
        String depList[][];
        for (int i = 0; i < depVector.size(); i++) {
            depList = (String[][]) depVector.elementAt(i);
            if (depTest[0][0].equals(depList[0][0]) && depTest[0][1].equals(depList[0][1])) {
                return true;
            }
        }
        // dependency not in depVector list, so check against original queried
        // object
        if (depTest[0][1].equals(m_dependQueryType)) {
            // The root's name is compared in the same form it was seeded with: the bare name with
            // no schema, or m_qualifiedName otherwise.
            if (m_schema == null) {
                if (depTest[0][0].equals(m_name)) {
                    return true;
                }
            } else {
                if (depTest[0][0].equals(m_qualifiedName)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Returns the dependencies table.
     */
    public SimpleTableUIDataSource getDependenciesTable() {
        // Returns null until initializeDependenciesTable(true) has run.
        return m_dependenciesTable;
    }

    /**
     * Returns the dependents table.
     */
    public SimpleTableUIDataSource getDependentsTable() {
        return m_dependentsTable;
    }

    /**
     * Returns True/False for if dependency/dependent table was truncated.
     */
    public boolean getTableTruncated() {
        // Only meaningful right after a build, because a cached early return leaves the flag from
        // the last build in place.
        return m_tableTruncated;
    }

    /**
     * Returns the title showing the dependencies.
     */
    public String getDependenciesTitle() {
        // The name part comes from getDependObjectName, so it is qualified whenever a schema was
        // given.
        return "Dependencies for: " + getDependObjectName();
    }

    /**
     * Returns the title showing the dependents.
     */
    public String getDependentsTitle() {
        return "Dependents for: " + getDependObjectName();
    }

    /**
     * Returns the number of dependencies.
     */
    public String getNumDependencies() {
        // Requires initializeDependenciesTable(true) to have run first, because the table field is
        // null until then.
        return "Dependencies found: " + m_dependenciesTable.getRowCount();
    }

    /**
     * Returns the number of dependents.
     */
    public String getNumDependents() {
        // Requires initializeDependenciesTable(false) to have run first, because the table field
        // is null until then.
        return "Dependents found: " + m_dependentsTable.getRowCount();
    }

    /**
     * Returns the queried object's name.
     */
    private String getDependObjectName() {
        // Non-null exactly when the constructor received a schema.
        if (m_qualifiedName != null) {
            return m_qualifiedName;
        } else {
            return m_name;
        }
    }

    /**
     * Returns a url that links to the referenced object's view page.
     * 
     * @param name
     *            table row's cell contents for object's name
     * @param type
     *            object type of the referenced object (can be dependency,
     *            "table, squence, etc.")
     * @param getDependencies
     *            True/False to return dependencies/dependents query
     */
    public String getUrl(String name, String type, boolean getDependencies) {
        // Builds a view-page link from the object's descriptor URL plus request parameters. It
        // returns null when the type has no view page or no descriptor is registered for it.
        DBObjectDescriptor desc;
        String editURL, objectType;
        Hashtable viewProps = new Hashtable();

        // getObjectType returns null for column, primary, role, table column, unique, XML schema
        // and unknown types, and those names get no link.
        objectType = getObjectType(type);
        if (objectType == null) {
            return null;
        }

        // The descriptor is looked up by the view type name from getObjectType, not by the query
        // source type.
        desc = DBObjectDescriptors.getDescriptor(objectType);
        if (desc == null) {
            if (s_log.isEnabledFor(Priority.DEBUG))
                s_log.debug("No descriptor available for object type: " + objectType);
            return null;
        }

        editURL = desc.getUrl();
        viewProps.put("event", "view");

        // populate the sname and oname request parameters
        int dot = name.indexOf(".");
        // Splits like the search loop. For example SCOTT.EMP gives sname SCOTT and oname EMP,
        // while datafile names and names without a dot set only oname.
        if (dot != -1 && !isFileNameDependency(type)) {
            // Unlike the search loop, this compares against the schema with quotes removed,
            // because the names in the table were never quoted.
            if (m_schema != null && name != null && name.startsWith(m_schema + ".") && !equalsWithoutQuotes(name, m_schema)
                    && name.indexOf(".") != -1) {
                dot = name.indexOf(".", m_schema.length());
            }
            viewProps.put("sname", name.substring(0, dot));
            viewProps.put("oname", name.substring(dot + 1));
        } else {
            viewProps.put("oname", name);
        }

        viewProps.put("otype", objectType);
        // These values come from the page context and are put directly, and a Hashtable rejects
        // null values, so both attributes must be set for a link to be built.
        String targetName = (String) m_dbObject.getContext().getContextAttribute("target");
        String targetType = (String) m_dbObject.getContext().getContextAttribute("type");

        viewProps.put("target", targetName);
        viewProps.put("type", targetType);
        // link back to the showdep page on cancel
        viewProps.put("cancelURL", getShowdepURL(getDependencies));

        // Joins the descriptor URL and the collected parameters into the link stored in the table
        // cell.
        return URLUtil.getURL(editURL, viewProps);
    }

    /**
     * Returns a URL that links to the ShowdepView
     * 
     * @param getDependencies
     *            True/False to return dependencies/dependents query
     */
    private String getShowdepURL(boolean getDependencies) {

        ((ShowdepBean) m_dbObject).getPageInfo();
        // Requires m_dbObject to be a ShowdepBean, since the method casts it to reach the page
        // info and servlet context.
        Hashtable showdepProps = new Hashtable();

        // The event selects which tab the showdep page opens on when the user comes back from a
        // view page.
        if (getDependencies) {
            showdepProps.put("event", "go");
        } else {
            showdepProps.put("event", "dependentsTab");
        }

        showdepProps.put("pageName", "/database/showdep/showDependencies");

        String otype = (String) m_dbObject.getContext().getContextAttribute("otype");
        // Each optional context attribute is added only when it is non-blank; this also keeps
        // nulls out of the Hashtable, which would reject them.
        if (otype != null && !(otype.trim().equals("")))
            showdepProps.put("otype", otype);

        String targetName = (String) m_dbObject.getContext().getContextAttribute("target");
        if (targetName != null && !(targetName.trim().equals("")))
            showdepProps.put("target", targetName);

        String targetType = (String) m_dbObject.getContext().getContextAttribute("type");
        if (targetType != null && !(targetType.trim().equals("")))
            showdepProps.put("type", targetType);

        String param = (String) m_dbObject.getContext().getContextAttribute("sname");
        if (param != null && !(param.trim().equals("")))
            showdepProps.put("sname", param);

        param = (String) m_dbObject.getContext().getContextAttribute("oname");
        if (param != null && !(param.trim().equals("")))
            showdepProps.put("oname", param);

        // Builds the showdep page's own cancel target: the object search page with event
        // redisplay. It is nested as a parameter of the URL returned below.
        String cancelURL = EMServletUtil.getConsoleServletPath(((ShowdepBean) m_dbObject).getPageInfo()
                .getServletContext())
                + "/database/databaseObjectsSearch";
        Hashtable cancelParams = new Hashtable();
        cancelParams.put("event", "redisplay");
        cancelParams.put("target", targetName);
        cancelParams.put("type", targetType);
        cancelParams.put("otype", otype);
        cancelURL = URLUtil.getURL(cancelURL, cancelParams);
        // put cancel url on the controller.
        showdepProps.put("cancelURL", cancelURL);

        // The showdep controller path under the console servlet, which receives the tab event, the
        // object identity and the nested cancel URL.
        String controllerURL = EMServletUtil.getConsoleServletPath(((ShowdepBean) m_dbObject).getPageInfo()
                .getServletContext())
                + "/database/showdep/showdep";

        return URLUtil.getURL(controllerURL, showdepProps);
    }

    /**
     * Returns the object type name used to look up the descriptor of the
     * referenced object, or null if it has no view page.
     * 
     * @param type
     *            object type of the referenced object (can be dependency,
     *            "table, squence, etc.")
     */
    private String getObjectType(String type) {
        // Maps a query source type to the type name used for descriptor lookup. It returns null
        // for types without a view page, and getUrl then shows those rows without a link.
        if (type.equals(ArrayTypeDependQuery.getQuerySourceType())) {
            return "ARRAYTYPE";
        } else if (type.equals(ColumnDependQuery.getQuerySourceType())) {
            return null;
        } else if (type.equals(ClusterDependQuery.getQuerySourceType())) {
            return "CLUSTER";
        } else if (type.equals(DatafileDependQuery.getQuerySourceType())) {
            return "DATAFILE";
        } else if (type.equals(DBLinkDependQuery.getQuerySourceType())) {
            return "DATABASE_LINK";
        } else if (type.equals(DimensionDependQuery.getQuerySourceType())) {
            return "DIMENSION";
        } else if (type.equals(FunctionDependQuery.getQuerySourceType())) {
            return "FUNCTION";
        } else if (type.equals(IndexDependQuery.getQuerySourceType())) {
            return "INDEX";
        } else if (type.equals(JavaClassDependQuery.getQuerySourceType())) {
            return "JAVACLASS";
        } else if (type.equals(JavaSourceDependQuery.getQuerySourceType())) {
            return "JAVASOURCE";
        } else if (type.equals(ObjectTypeDependQuery.getQuerySourceType())) {
            return "OBJECTTYPE";
        } else if (type.equals(PackageDependQuery.getQuerySourceType())) {
            return "PACKAGE";
        } else if (type.equals(PackageBodyDependQuery.getQuerySourceType())) {
            return "PACKAGE_BODY";
        } else if (type.equals(ProcedureDependQuery.getQuerySourceType())) {
            return "PROCEDURE";
        } else if (type.equals(PrimaryDependQuery.getQuerySourceType())) {
            return null;
        } else if (type.equals(ProfileDependQuery.getQuerySourceType())) {
            return "PROFILE";
        } else if (type.equals(TmptbsGroupDependQuery.getQuerySourceType())) {
            return "TMPTBSGRP";
        } else if (type.equals(RefreshGroupDependQuery.getQuerySourceType())) {
            return "REFRESH_GROUP";
        } else if (type.equals(RoleDependQuery.getQuerySourceType())) {
            return null;
        } else if (type.equals(RollbackSgmtDependQuery.getQuerySourceType())) {
            return "RB_SEGMENT";
        } else if (type.equals(SequenceDependQuery.getQuerySourceType())) {
            return "SEQUENCE";
        } else if (type.equals(SnapshotDependQuery.getQuerySourceType())) {
            // Returns the same dotted key that setDependQuery accepts, so a view page opened from
            // here can map back to the snapshot query.
            return ".MATERIALIZED_VIEW_SNAPSHOT";
        } else if (type.equals(SnapshotLogDependQuery.getQuerySourceType())) {
            return "MATERIALIZED_VIEW_LOG";
        } else if (type.equals(SynonymDependQuery.getQuerySourceType())) {
            return "SYNONYM";
        } else if (type.equals(TableColDependQuery.getQuerySourceType())) {
            return null;
        } else if (type.equals(TableDependQuery.getQuerySourceType())) {
            return "TABLE";
        } else if (type.equals(TablespaceDependQuery.getQuerySourceType())) {
            return "TABLESPACE";
        } else if (type.equals(TableTypeDependQuery.getQuerySourceType())) {
            return "TABLETYPE";
        } else if (type.equals(TriggerDependQuery.getQuerySourceType())) {
            return "TRIGGER";
        } else if (type.equals(UniqueDependQuery.getQuerySourceType())) {
            return null;
        } else if (type.equals(UserDependQuery.getQuerySourceType())) {
            return "USER";
        } else if (type.equals(ViewDependQuery.getQuerySourceType())) {
            return "VIEW";
        } else if (type.equals(XMLSchemaDependQuery.getQuerySourceType())) {
            return null;
        } else
            return null;
    }

    /**
     * Returns True/False if dependency is a filename
     */
    private boolean isFileNameDependency(String type) {
        // Datafile names are paths that can contain dots, so callers use this to avoid splitting
        // them into schema and object.
        if (type.equals(DatafileDependQuery.getQuerySourceType())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Compares str with str1 after unquoting str1. If quotes remain (unquoteString keeps them when
     * there is no dot), only the text between the first and last quote is compared, so for str1
     * "X" the comparison is against X.
     */
    private boolean equalsWithoutQuotes(String str, String str1) {
        boolean equal = false;
        str1 = unquoteString(str1);
        int quoteIndex = str1.indexOf("\"");
        if (quoteIndex != -1) {
            // str1 contains a quote: compare against the quoted part
            int quoteLastIndex = str1.lastIndexOf("\"");
            // A single quote character gives equal first and last indexes, and the result is then
            // false.
            if (quoteLastIndex > quoteIndex) {
                String str2 = str1.substring(quoteIndex + 1, quoteLastIndex);
                equal = str.equals(str2);
            }
        } else {
            equal = str.equals(str1);
        }
        return equal;
    }// equalsWithoutQuotes

    /**
     * Wraps the whole string in double quotes only when it contains a dot. For example A.B becomes
     * "A.B" while EMP is unchanged, and null is passed through.
     */
    public String quoteString(String string) {
        if (string != null) {
            if (string.indexOf(".") != -1) {
                string = "\"" + string + "\"";
            }
        }
        return string;
    }

    /**
     * Strips every double quote from a string that contains a dot, for example "A.B".T becomes
     * A.B.T. Strings without a dot are returned unchanged, quotes included.
     */
    public String unquoteString(String string) {
        String retstring = "";

        if (string.indexOf(".") != -1) {
            String quote = "\"";
            int quoteIndex = string.indexOf(quote);
            if (quoteIndex != -1) {
                /*
                * the name is quoted: tokenize with quotes as delimiters and
                * join the tokens, dropping the quotes
                */
                StringTokenizer st = new StringTokenizer(string, quote);
                // Quotes are the delimiters, so joining the tokens keeps everything except the
                // quote characters.
                while (st.hasMoreTokens()) {
                    retstring = retstring + st.nextToken();
                }
            } else {
                retstring = string;
            }
        } else {
            retstring = string;
        }

        return retstring;
    }
}
