/*
 * Backs the object-privilege table for a grantee and the add-object-privileges wizard that feeds
 * it. The constructor loads the grantee's object and column privileges into one row list, and the
 * table reads, edits and sorts that list. Each add, remove or grant-option edit is sent to the
 * grantee at once, while apply and revert only swap in-memory snapshots of the list. The wizard
 * first builds the localized object-type list with setObjectTypes, then picks a type, parses the
 * chosen objects and privilege names, and updatePrivileges turns every pairing into a granted row.
 * Column privileges travel as object-privilege rows whose name has the form PRIV(COLUMN).
 */
package oracle.sysman.emo.adm.security;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.sec.GranteeMsg;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;
import oracle.sysman.emo.adm.security.role.Role;

public class ObjPrivsTableDS extends AbstractTwoDDataSource {
    /**
     * If you delete any column from the middle of the table then please change
     * these numbers accordingly
     */
    public static final int OBJPRIV_COLUMN_INDEX = 0;

    /**
     * Column positions used by getDataAt, isReadOnly and the comparators; the common column exists
     * only when setColumnNames builds a five-entry header array.
     */
    public static final int SCHEMA_COLUMN_INDEX = 1;

    public static final int OBJECT_COLUMN_INDEX = 2;

    public static final int GRANT_COLUMN_INDEX = 3;

    public static final int COMMON_COLUMN_INDEX = 4;

    /**
     * String constants
     */
    private static final String ADD_OBJPRIV_PAGE =
        "/database/security/addObjPrivPage";

    /**
     * Wizard page used by getSchemaLovDest when the chosen type is a table or view column.
     */
    private static final String ADD_COLOBJPRIV_PAGE =
        "/database/security/addColObjPrivPage";

    /**
     * Default wizard page for getSchemaLovDest, used for every type that is neither a column type
     * nor a workspace.
     */
    private static final String ADD_SCHEMAOBJPRIV_PAGE =
        "/database/security/addSchemaObjPrivPage";

    /**
     * Each instance holds its own column names, sized by setColumnNames.
     */
    private String[] m_columnNames = new String[4];

    // All the Object Privs table columns will display data of type VARCH2 and
    // number only int the string format, so they are mentioned here as Strings
    // only.The column mentioned as boolean(grant column) will have a checkbox
    // displayed in it.
    private int[] m_columnTypes =
        new int[] { 0, 0, 0, 3, 0 };

    /**
     * Types returned instead of m_columnTypes when the table is built as a view, so the grant
     * column shows as text rather than a checkbox.
     */
    private int[] m_viewColumnTypes =
        new int[] { 0, 0, 0, 0, 0 };

    /**
     * Source of the initial rows and target of every grant and revoke; also supplies version,
     * option and container checks.
     */
    private Grantee m_grantee;

    /**
     * Rows shown in the table, in display order; sort, add and remove change this list in place.
     */
    private ObjPrivList m_currentPrivs;

    /**
     * Snapshot taken by apply and by setDefault; revert copies it back into m_currentPrivs.
     */
    private ObjPrivList m_originalPrivs;

    private ObjPrivsTableUI m_objPrivsTableUI;

    /**
     * Per-column sort state reported to the table: 1 for unsorted columns, 2 for the ascending
     * column and 3 for the descending one, as set in sort. Stays null for view tables.
     */
    protected int[] sortingStatus = null;

    /**
     * One comparator per column, created by setColumnComparators for editable tables only.
     */
    protected BaseComparator[] columnComparator = null;

    protected int sortedColumnIndex = -1;

    protected boolean sortedColumnAscending = true;

    /**
     * ObjectPrivObj entries picked in the wizard, filled by setObjectNames or setSelectedObjects
     * and read by updatePrivileges and getObjectNames.
     */
    private Vector m_selectedObjects = null;

    private boolean m_isView = false;

    /*
     * the following 4 bool vars are true or false based on what kind of backend
     * we have.
     * 
     * 
     */
    private boolean m_objectOption = false;

    /**
     * Set once in setDefault from the grantee; getAllObjectTypes uses these flags to decide which
     * type names appear.
     */
    private boolean m_javaOption = false;

    private boolean m_is81db = false;

    private boolean m_verWkspcsInstalled = false;

    /*
     * m_addObj* are used in states of add object privileges button
     * 
     */
    private String m_addObjType = "";

    /**
     * Index into m_objTypes matching m_addObjType; it drives the switch in getAvailablePrivs and
     * the parsing in setObjectNames.
     */
    private int m_addObjTypeID = 0;

    /*
     * m_selected* are used in first and second pages of the wizard
     * 
     */
    private String m_selectedSchemaName = "";

    private String m_selectedObjectName = "";

    private String m_selectedColumnName = "";

    /**
     * Privilege names picked in the wizard; updatePrivileges pairs each one with each selected
     * object.
     */
    private Vector m_selectedPrivs = new Vector();

    /**
     * Localized type names indexed by the type constants below; null until setObjectTypes runs.
     */
    private String[] m_objTypes = null;

    /**
     * Count of base types TABLE through WORKSPACE, indices 0 to 15; newer scheduler and credential
     * types extend the array past this.
     */
    private int m_objTypesCount = 16;

    /*
     * Object types...
     * 
     */
    public static final int TABLE = 0;

    public static final int TABLE_COLUMN = 1;

    public static final int VIEW = 2;

    public static final int VIEW_COLUMN = 3;

    public static final int SYNONYM = 4;

    public static final int SEQUENCE = 5;

    public static final int FUNCTION = 6;

    public static final int PROCEDURE = 7;

    public static final int PACKAGE = 8;

    public static final int PACKAGEBODY = 9;

    public static final int JAVA_CLASS = 10;

    public static final int JAVA_SOURCE = 11;

    public static final int TYPES = 12;

    public static final int SNAPSHOT = 13;

    public static final int QUEUE = 14;

    public static final int WORKSPACE = 15;

    // Available from 10.1
    public static final int JOBS = 16;

    public static final int JOB_CLASSES = 17;

    public static final int PROGRAMS = 18;

    public static final int SCHEDULES = 19;

    // Available from 10.2
    public static final int CHAIN = 20;

    // Available from 11.1
    public static final int CREDENTIAL = 21;

    // Available from 11.2
    public static final int FILE_WATCHER = 22;

    /*
     * Bitmasks for corresponding privileges
     */
    public static final int OBJ_EMPTY = 0;

    public static final int OBJ_ALTER = 1;// - tables, sequences

    public static final int OBJ_DELETE = 2;// - tables, views, synonyms

    public static final int OBJ_EXECUTE = 4;// - functions, procedures,
                                            // packages

    public static final int OBJ_INDEX = 8;// - tables

    public static final int OBJ_INSERT = 16;// - tables, views, synonyms

    public static final int OBJ_REFERENCES = 32;// - tables

    public static final int OBJ_SELECT = 64;// - tables, views, synonyms,

    // sequences, snapshots

    public static final int OBJ_UPDATE = 128;// - tables, views, synonyms

    /**
     * String constants
     */
    private static final String QPRIV_ENQUEUE = "ENQUEUE";

    private static final String QPRIV_DEQUEUE = "DEQUEUE";

    /**
     * Workspace Privilege Strings
     */
    private static final String ACCESS_WKSPC = "ACCESS_WORKSPACE";

    private static final String CREATE_WKSPC = "CREATE_WORKSPACE";

    private static final String ROLLBACK_WKSPC = "ROLLBACK_WORKSPACE";

    private static final String REMOVE_WKSPC = "REMOVE_WORKSPACE";

    private static final String MERGE_WKSPC = "MERGE_WORKSPACE";

    private static final String FREEZE_WKSPC = "FREEZE_WORKSPACE";

    /**
     * Workspace privilege names in the order getGrantableVerWkspcPrivs returns them.
     */
    private String[] WkspcPrivs =
        { ACCESS_WKSPC, CREATE_WKSPC, ROLLBACK_WKSPC, REMOVE_WKSPC, MERGE_WKSPC,
          FREEZE_WKSPC };

    /**
     * Order matters: rows are loaded first, the column names are built next, and setDefault comes
     * last because it sizes the sort arrays from m_columnNames and snapshots m_currentPrivs.
     */
    public ObjPrivsTableDS(Grantee grantee, boolean isView) {

        m_grantee = grantee;
        m_currentPrivs = getObjPrivList();
        m_isView = isView;
        setColumnNames();
        setDefault();

    }

    public void setSelectedObjects(Vector selectedObjects) {
        m_selectedObjects = selectedObjects;
    }

    public boolean isView() {
        return m_isView;
    }

    private ObjPrivList getObjPrivList() {

        // Starts from a clone of the granted object privileges so rows appended below go into the
        // copy, not into the grantee's own list.
        ObjPrivList list =
        (ObjPrivList)m_grantee.getAllGrantedObjPrivs().clone();
        ColumnPrivList columnPrivList = m_grantee.getAllGrantedColumnPrivs();

        for (int i = 0; i < columnPrivList.size(); i++) {

            ColumnPriv columnPriv = (ColumnPriv)columnPrivList.elementAt(i);

            // Each column privilege becomes an object-privilege row named PRIV(COLUMN); for
            // example UPDATE on column SAL turns into the row privilege "UPDATE(SAL)", which
            // grantPrivilegeToBackend and convertObjToColumnPriv later split apart again.
            ObjPriv newObjPriv = new ObjPriv();
            newObjPriv.isOld = true;

            newObjPriv.privilege =
                    columnPriv.privilege + "(" + columnPriv.columnName + ")";
            newObjPriv.schemaName = columnPriv.schemaName;
            newObjPriv.objectName = columnPriv.objectName;
            newObjPriv.isGrantable = columnPriv.isGrantable;
            list.addElement(newObjPriv);

        }

        return list;
    }

    /**
     * Reverses the PRIV(COLUMN) encoding: for "UPDATE(SAL)" the text before the first parenthesis
     * gives "UPDATE" and the text between it and the last character gives "SAL". Expects the
     * privilege to contain "(" and to end with ")".
     */
    public ColumnPriv convertObjToColumnPriv(ObjPriv objPriv) {
        ColumnPriv columnPriv = new ColumnPriv();
        int leftParan = objPriv.privilege.indexOf("(");
        columnPriv.privilege = objPriv.privilege.substring(0, leftParan);
        columnPriv.schemaName = objPriv.schemaName;
        columnPriv.objectName = objPriv.objectName;
        columnPriv.columnName =
                objPriv.privilege.substring(leftParan + 1, objPriv.privilege.length() -
                                            1);
        columnPriv.isGrantable = objPriv.isGrantable;
        return columnPriv;


    }

    public void setColumnNames() {

        ResourceBundle rb =
            ResourceBundle.getBundle(GranteeMsg.class.getName(), getLocale());
        ResourceBundle rdb =
            ResourceBundle.getBundle(DBObjectMsg.class.getName(), getLocale());
        
        // Only a non-root container of a CDB target gets the fifth COMMON column; everywhere else
        // the table has four columns, and getColumnCount follows this array's length.
        if (m_grantee.isCDBTarget() && !m_grantee.isRootContext()) {
            m_columnNames = new String[5];
            m_columnNames[ObjPrivsTableDS.COMMON_COLUMN_INDEX] =
                    rdb.getString("COMMON");
        } else {
            m_columnNames = new String[4];
        }
             
        m_columnNames[ObjPrivsTableDS.OBJPRIV_COLUMN_INDEX] =
                rb.getString("OBJPRIV_COLUMN");

        m_columnNames[ObjPrivsTableDS.SCHEMA_COLUMN_INDEX] =
                rb.getString("SCHEMA_COLUMN");

        m_columnNames[ObjPrivsTableDS.OBJECT_COLUMN_INDEX] =
                rb.getString("OBJECT_COLUMN");

        m_columnNames[ObjPrivsTableDS.GRANT_COLUMN_INDEX] =
                rb.getString("GRANT_COLUMN");


    }

    /**
     * Only the in-memory list is snapshotted; the backend already holds every change, since edits
     * are granted or revoked as they happen.
     */
    public void apply() {

        // Keep a copy of the current privileges as the new original state.

        m_originalPrivs = (ObjPrivList)m_currentPrivs.clone();

    }

    public void revert() {

        // Restores the last snapshot; works even before any apply because setDefault takes the
        // first one. No backend calls are made, so grants already sent stay in place.
        m_currentPrivs = (ObjPrivList)m_originalPrivs.clone();

    }

    /**
     * @param columnIndex
     *            the column to get its type
     * @return the type of the requested column
     */
    @Override
    public int getColumnType(int columnIndex) {
        // View tables use their own type array so no column is rendered as an editable checkbox.
        if (isView())
            return m_viewColumnTypes[columnIndex];

        return m_columnTypes[columnIndex];
    }

    @Override
    public int getColumnCount() {
        return m_columnNames.length;
    }

    @Override
    public int getRowCount() {
        return m_currentPrivs.size();
    }


    @Override
    public String[] getColumnNames() {
        return m_columnNames;
    }

    /**
     * Only the grant column of a row can be edited. View tables lock everything, and in a non-root
     * container a row whose common column reads "YES" also locks its grant column.
     */
    public boolean isReadOnly(int rowIndex, int columnIndex) {
        if (isView())
            return true; // Its always readonly for view
        
        // This branch reads the common column only when that column exists, that is in the same
        // CDB non-root case that made setColumnNames add it.
        if((m_grantee.isCDBTarget()) &&
           (!m_grantee.isRootContext()) &&
           ((String)getDataAt(rowIndex, COMMON_COLUMN_INDEX)).equals("YES") &&
           (columnIndex == GRANT_COLUMN_INDEX)) {
            // A common privilege in a non-root container: the grant option
            // cannot be edited either
            return true;        
        }
        else if (columnIndex != 3)
           return true;

        return false;
    }

    public boolean isRoleObj() {
          // Role grantees get a smaller set of table and table-column privileges in
          // getAvailablePrivs and getColumnPrivileges, and a role URL in getDestination.
          return m_grantee instanceof Role;
    }

    /**
     * @param columnIndex
     *            column index
     * @return maximum allowable length of the data than can be entered. Returns
     *         -1 of no maximum length
     */
    @Override
    public int getMaximumLength(int columnIndex) {
        // The same limit of 50 is returned for every column.
        return 50;
    }

    @Override
    public Object getDataAt(int rowIndex, int columnIndex) {
        // Maps a column index to a row field; an index outside the five columns yields null.
        ObjPriv priv = (ObjPriv)m_currentPrivs.elementAt(rowIndex);
        if (columnIndex == OBJPRIV_COLUMN_INDEX)
            return priv.privilege;
        else if (columnIndex == SCHEMA_COLUMN_INDEX)
            return priv.schemaName;
        else if (columnIndex == OBJECT_COLUMN_INDEX)
            return priv.objectName;
        else if (columnIndex == GRANT_COLUMN_INDEX) {
            // View tables show the grant option as "Y" or "N"; editable tables get a Boolean so
            // the checkbox column can bind to it.
            if (isView())
                return priv.isGrantable ? "Y" : "N";
            else
                return new Boolean(priv.isGrantable);
        } else if (columnIndex == COMMON_COLUMN_INDEX) {
            // The "YES"/"NO" text produced here is what isReadOnly compares against.
            return (priv.containerAll ? "YES" : "NO");
        }
        else
            return null;
    }

    @Override
    public void setDataAt(int rowIndex, int columnIndex, Object obj) {

        // Only the grant column is acted on; other columns are ignored.
        String data = (String)obj;
        ObjPriv priv = (ObjPriv)m_currentPrivs.elementAt(rowIndex);
        // The old value is kept as text so it can be compared with the new one after isGrantable
        // is overwritten.
        String oldvalofgrant = String.valueOf(priv.isGrantable);

        if (columnIndex == GRANT_COLUMN_INDEX) {

            priv.isGrantable = objectToBoolean(obj);

            /*
                When the grant option changed, re-grant the privilege in the
                backend with the new option.
             */
            if (!oldvalofgrant.equals(String.valueOf(objectToBoolean(obj)))) {
                revokePrivilegeFromBackend(priv);
                grantPrivilegeToBackend(priv);
            }


        }


    }

    /**
     * The backend grant happens before the insert, so if it throws, the list is left unchanged.
     */
    public void insertRowAt(ObjPriv priv, int index) {

        /* Grant the privilege to the backend right away */

        grantPrivilegeToBackend(priv);
        m_currentPrivs.insertElementAt(priv, index);


    }

    /**
     * Same order as insertRowAt: grant first, then add to the list through
     * ObjPrivList.insertElement.
     */
    public void addRow(ObjPriv priv) {

        /* Grant the privilege to the backend right away */

        grantPrivilegeToBackend(priv);
        m_currentPrivs.insertElement(priv);


    }

    /**
     * The row is fetched before removal because the revoke needs its fields; if the revoke throws,
     * the row stays in the list.
     */
    public void removeRowAt(int index) {

        /* Revoke the privilege from the backend right away */

        ObjPriv priv = (ObjPriv)m_currentPrivs.elementAt(index);
        revokePrivilegeFromBackend(priv);
        m_currentPrivs.removeElementAt(index);


    }

    /**
     * A "(" after the first character marks an encoded column privilege; for "INSERT(ENAME)" the
     * name splits into privilege "INSERT" and column "ENAME", and a ColumnPriv is granted instead
     * of the object privilege.
     */
    public void grantPrivilegeToBackend(ObjPriv priv) {

        if (priv.privilege.indexOf("(") > 0) {// means column privilege

            String privilege =
                priv.privilege.substring(0, priv.privilege.indexOf("("));
            String columnname =
                priv.privilege.substring(priv.privilege.indexOf("(") + 1,
                                         priv.privilege.indexOf(")"));

            ColumnPriv colpriv =
                new ColumnPriv(privilege, priv.schemaName, priv.objectName,
                               columnname, priv.isGrantable);
            m_grantee.grantColumnPriv(colpriv);
            

        } else {

            m_grantee.grantObjPriv(priv);


        }

    }

    /**
     * Mirrors grantPrivilegeToBackend: encoded names are split the same way and revoked as column
     * privileges, and every other row is revoked as an object privilege.
     */
    public void revokePrivilegeFromBackend(ObjPriv priv) {

        if (priv.privilege.indexOf("(") > 0) {// means column privilege

            String privilege =
                priv.privilege.substring(0, priv.privilege.indexOf("("));
            String columnname =
                priv.privilege.substring(priv.privilege.indexOf("(") + 1,
                                         priv.privilege.indexOf(")"));

            ColumnPriv colpriv =
                new ColumnPriv(privilege, priv.schemaName, priv.objectName,
                               columnname, priv.isGrantable);
            m_grantee.revokeColumnPriv(colpriv);

        } else {

            m_grantee.revokeObjPriv(priv);


        }

    }

    /**
     * Accepts the forms a checkbox value can arrive in: a Boolean, an Integer where any nonzero
     * value means true, or text where only "true" or "on" in any case count, so "ON" gives true
     * and "yes" gives false.
     */
    private boolean objectToBoolean(Object obj) {

        if (obj instanceof Boolean)
            return ((Boolean)obj).booleanValue();
        else if (obj instanceof Integer)
            return (((Integer)obj).intValue() != 0);
        else {

            String str = obj.toString();

            return str.equalsIgnoreCase("true") ||
                    str.equalsIgnoreCase("on");

        }

    }


    /**
     * Created once on first request and cached, so every caller shares one UI object bound to this
     * data source.
     */
    public ObjPrivsTableUI getObjPrivsTableUI() {

        if (m_objPrivsTableUI == null) {
            m_objPrivsTableUI = new ObjPrivsTableUI(this);
        }
        return m_objPrivsTableUI;
    }

    /**
     * Sorting is set up only for editable tables, which is why sortingStatus and columnComparator
     * stay null for views and getColumnSortingStatus returns 0 there.
     */
    private void setDefault() {
        if (!isView()) {
            initializeColumnSortStatus();
            setColumnComparators();
        }
        //set bools for various backends.. please see the decl of the vars for proper understanding

        m_objectOption = m_grantee.isOptionSupported((short) 1);
        m_javaOption = m_grantee.isOptionSupported((short) 19);
        // These four flags are read once here; getAllObjectTypes relies on them rather than asking
        // the grantee again.
        m_is81db = m_grantee.isVersionEqualOrHigherTo("8.1");
        m_verWkspcsInstalled = m_grantee.isVerWkspcInstalled();
        //applying this just to avoid if apply is called without any changes
        m_originalPrivs = (ObjPrivList)m_currentPrivs.clone();
    }

    protected void initializeColumnSortStatus() {
        // Every column starts at 1; sort later marks one column 2 or 3.
        sortingStatus = new int[m_columnNames.length];
        for (int i = 0; i < m_columnNames.length; i++)
            sortingStatus[i] = 1;
    }

    @Override
    public int getColumnSortingStatus(int columnIndex) {
        // View tables are reported with status 0 in every column, matching the missing sort
        // arrays.
        if (isView())
            return (0);
        return (sortingStatus[columnIndex]);
    }

    protected void setColumnComparators() {
        // One StringComparator per column, all created ascending; sort sets the direction before
        // each use.
        columnComparator = new BaseComparator[m_columnNames.length];
        for (int columnIndex = 0; columnIndex < m_columnNames.length;
             columnIndex++)
            columnComparator[columnIndex] =
                    new StringComparator(columnIndex);


    }

    public String getHeader() {

        ResourceBundle rb =
            ResourceBundle.getBundle(GranteeMsg.class.getName(), getLocale());
        // The header text is read from the grantee resource bundle in the current locale.
        return rb.getString("OBJECT_PRIVILEGE_HEADER");
    }

    public String getTitle() {

        ResourceBundle rb =
            ResourceBundle.getBundle(GranteeMsg.class.getName(), getLocale());
        return rb.getString("OBJECT_PRIVILEGE_TITLE");
    }

    // Sorts the privilege list
    @Override
    public void sort(int columnIndex, boolean ascending) {
        // Sorting logic
        if (columnIndex == sortedColumnIndex) {
            // same column
            if (sortedColumnAscending == ascending)
                // same direction, do nothing
                return;

            // different direction, revert the objecttable.
            Collections.reverse(m_currentPrivs);
        } else {
            // different column, sort it using BaseComparator
            columnComparator[columnIndex].setAscending(ascending);
            // Sorts in place; the comparator's direction was set on the line above, so one
            // comparator object serves both directions.
            Collections.sort(m_currentPrivs, columnComparator[columnIndex]);

        }

        // All columns are reset to 1 before the sorted column is marked, so at most one column
        // ever shows a sort direction.
        for (int i = 0; i < sortingStatus.length; i++)
            sortingStatus[i] = 1;

        sortingStatus[columnIndex] =
                ascending ? 2 : 3;

    }

    
        
    // Inner classs - Comparator for Arraylists
    abstract class BaseComparator implements Comparator {

        /**
         * Column this comparator reads from each row, using the same index constants as getDataAt.
         */
        protected int columnIndex;

        protected boolean ascending;

        public BaseComparator(int columnIndex, boolean ascending) {
            this.columnIndex = columnIndex;
            this.ascending = ascending;
        }

        public BaseComparator(int columnIndex) {
            this(columnIndex, true);
        }

        public void setAscending(boolean value) {
            ascending = value;
        }

        @Override
        public abstract int compare(Object source, Object target);

    }


    // Inner class - String Comparator, actually compares 2 rows of an arraylist
    class StringComparator extends BaseComparator {

        public StringComparator(int columnIndex, boolean ascending) {
            super(columnIndex, ascending);
        }

        public StringComparator(int columnIndex) {
            super(columnIndex);
        }

        @Override
        public int compare(Object value1, Object value2) {

            ObjPriv row1 = (ObjPriv)value1;
            ObjPriv row2 = (ObjPriv)value2;

            String value11 = null;
            String value22 = null;

            if (columnIndex == OBJPRIV_COLUMN_INDEX) {
                value11 = row1.privilege;
                value22 = row2.privilege;
            } else if (columnIndex == SCHEMA_COLUMN_INDEX) {

                value11 = row1.schemaName;
                value22 = row2.schemaName;
            } else if (columnIndex == OBJECT_COLUMN_INDEX) {

                value11 = row1.objectName;
                value22 = row2.objectName;
            } else if (columnIndex == GRANT_COLUMN_INDEX) {

                value11 = String.valueOf(row1.isGrantable);
                value22 = String.valueOf(row2.isGrantable);
            }
            else if (columnIndex == COMMON_COLUMN_INDEX) {
                value11 = (row1.containerAll ? "YES" : "NO");
                value22 = (row2.containerAll ? "YES" : "NO");
            }

            if (ascending) {

                return value11.compareTo(value22);
            } else {

                return value22.compareTo(value11);
            }


        }
    }

    /**
     * Builds the cross product of selected privilege names and selected objects: for example two
     * privileges and three objects give six new rows, each granted to the backend at once by
     * addRow. m_selectedObjects must have been filled first, by setObjectNames or
     * setSelectedObjects.
     */
    public void updatePrivileges() {

        for (int i = 0; i < getSelectedPrivNames().size(); i++) {

            String currentPrivName = (String)getSelectedPrivNames().elementAt(i);

            for (int j = 0; j < m_selectedObjects.size(); j++) {


                ObjectPrivObj currentSelectedObj =
                    (ObjectPrivObj)m_selectedObjects.elementAt(j);

                ObjPriv newPriv = new ObjPriv();

                newPriv.privilege = currentPrivName;

                // Column types carry the column in the privilege name, producing the PRIV(COLUMN)
                // form the grant code splits on.
                if (getAddObjTypeID() == TABLE_COLUMN ||
                    getAddObjTypeID() == VIEW_COLUMN) {

                   newPriv.privilege +=
                        "(" + currentSelectedObj.columnName + ")";
                }

                // Workspaces and job classes get fixed schema names instead of the one picked with
                // the object.
                if (getAddObjTypeID() == ObjPrivsTableDS.WORKSPACE) {

                    newPriv.schemaName = "*Workspace*";


                } else if (getAddObjTypeID() == ObjPrivsTableDS.JOB_CLASSES) {

                    newPriv.schemaName = "SYS";


                } else {
                    newPriv.schemaName = currentSelectedObj.schemaName;
                }

                newPriv.objectName = currentSelectedObj.objectName;
                // New rows always start without the grant option; it can be turned on afterwards
                // through the grant column.
                newPriv.isGrantable = false;

                addRow(newPriv);


            }


        }


    }

    /**
     * METHODS FOR ADD OBJECT PRIVILEGES WIZARDS
     *
     *
     */


    /**
     * This method is used in states of add object privileges button
     * to build the Object type drop down menu
     *
     */
    public void setObjectTypes() {
        // Scheduler type names come from a separate bundle, DBMsg, while all other names come from
        // GranteeMsg.
        ResourceBundle rb =
            ResourceBundle.getBundle(GranteeMsg.class.getName(), getLocale());
        ResourceBundle rbsched = ResourceBundle.getBundle(DBMsg.class.getName(), getLocale());

        // Newly added object types should be checked and added here
        // Include only those that are present in 11gR2
        if (m_grantee.isVersionEqualOrHigherTo("11.2")) {
            m_objTypes = new String[m_objTypesCount + 7];
        } else if (m_grantee.isVersionEqualOrHigherTo("11.1")) {
            m_objTypes = new String[m_objTypesCount + 6];
        } else if (m_grantee.isVersionEqualOrHigherTo("10.2")) {
            m_objTypes = new String[m_objTypesCount + 5];
        } else if (m_grantee.isVersionEqualOrHigherTo("10.1")) {
            m_objTypes = new String[m_objTypesCount + 4];
        } else
            m_objTypes = new String[m_objTypesCount];

        // Each name is stored at its type constant's index, so array position and type id stay the
        // same thing for setAddObjType.
        m_objTypes[TYPES] = rb.getString("TYPES_STRING");
        m_objTypes[SEQUENCE] = rb.getString("SEQUENCE_STRING");
        m_objTypes[SNAPSHOT] = rb.getString("SNAPSHOT_STRING");
        m_objTypes[SYNONYM] = rb.getString("SYNONYM_STRING");
        m_objTypes[TABLE] = rb.getString("TABLE_STRING");
        m_objTypes[VIEW] = rb.getString("VIEW_STRING");
        m_objTypes[FUNCTION] = rb.getString("FUNCTION_STRING");
        m_objTypes[PACKAGE] = rb.getString("PACKAGE_STRING");
        m_objTypes[PACKAGEBODY] = rb.getString("PACKAGEBODY_STRING");
        m_objTypes[PROCEDURE] = rb.getString("PROCEDURE_STRING");
        m_objTypes[TABLE_COLUMN] = rb.getString("TABLE_COLUMN_STRING");
        m_objTypes[VIEW_COLUMN] = rb.getString("VIEW_COLUMN_STRING");
        m_objTypes[QUEUE] = rb.getString("QUEUE_STRING");
        m_objTypes[JAVA_CLASS] = rb.getString("JAVA_CLASS_STRING");
        m_objTypes[JAVA_SOURCE] = rb.getString("JAVA_SOURCE_STRING");
        m_objTypes[WORKSPACE] = rb.getString("WORKSPACE_STRING");

        // The newer types are filled under the same version tests that sized the array, so no
        // index beyond its length is written.
        if (m_grantee.isVersionEqualOrHigherTo("10.1")) {
            m_objTypes[JOBS] = rbsched.getString("JOBS");
            m_objTypes[JOB_CLASSES] = rbsched.getString("JOB_CLASSES");
            m_objTypes[PROGRAMS] = rbsched.getString("PROGRAMS");
            m_objTypes[SCHEDULES] = rbsched.getString("SCHEDULES");
        }

        if (m_grantee.isVersionEqualOrHigherTo("10.2")) {
            m_objTypes[CHAIN] = rb.getString("CHAIN_STRING");
        }

        if (m_grantee.isVersionEqualOrHigherTo("11.1")) {
            m_objTypes[CREDENTIAL] = rb.getString("CREDENTIAL_STRING");
        }

        if (m_grantee.isVersionEqualOrHigherTo("11.2")) {
            m_objTypes[FILE_WATCHER] = rb.getString("FILE_WATCHER_STRING");
        }
    }


    /**
     * This method is used to reset the values of the variables used
     * in the table model.
     */
    public void resetVariables() {
        // Clears the wizard selections but keeps m_objTypes; since m_selectedObjects becomes null,
        // updatePrivileges needs new objects before it runs again.
        m_addObjType = "";
        m_addObjTypeID = 0;
        m_selectedObjects = null;

        m_selectedSchemaName = "";
        m_selectedObjectName = "";
        m_selectedColumnName = "";
        m_selectedPrivs = new Vector();
    }


    /**
     * Turns a displayed type name back into its index by scanning m_objTypes, so setObjectTypes
     * must have run first. The count is recomputed with the same version tests used to size the
     * array. If no name matches, the previous id is kept; if several match, the last one wins.
     */
    public void setAddObjType(String type) {

        m_addObjType = type;

        int totalCount = m_objTypesCount;
        if (m_grantee.isVersionEqualOrHigherTo("11.2")) {
            totalCount = m_objTypesCount + 7;
        } else if (m_grantee.isVersionEqualOrHigherTo("11.1")) {
            totalCount = m_objTypesCount + 6;
        } else if (m_grantee.isVersionEqualOrHigherTo("10.2")) {
            totalCount = m_objTypesCount + 5;
        } else if (m_grantee.isVersionEqualOrHigherTo("10.1")) {
            totalCount = m_objTypesCount + 4;
        }
            for (int i = 0; i < totalCount; i++) {

                if (m_addObjType.equals(m_objTypes[i])) {

                    m_addObjTypeID = i;
                }


            }


    }

//used in first page of add object privileges wizard

    public String getAddObjType() {
        return m_addObjType;
    }

//used in second page of add object privileges wizard

    public int getAddObjTypeID() {
        return m_addObjTypeID;
    }

    public String getSelectedSchemaName() {
        return m_selectedSchemaName;
    }

    public void setSelectedSchemaName(String name) {
        m_selectedSchemaName = name;
    }

    public String getSelectedObjectName() {
        return m_selectedObjectName;
    }

    public void setSelectedObjectName(String name) {
        m_selectedObjectName = name;
    }

    public String getSelectedColumnName() {
        return m_selectedColumnName;
    }

    public void setSelectedColumnName(String name) {
        m_selectedColumnName = name;
    }

    /**
     * Joins schema and object with a dot, for example SCOTT and EMP give "SCOTT.EMP"; with a null
     * or empty schema only the object name is returned, as for workspaces.
     */
    public String getSelectedSchemaObjectName() {

        String schema = getSelectedSchemaName();
        if (schema == null || schema.equals("")) {
            return (getSelectedObjectName());
        }
        return (getSelectedSchemaName() + "." + getSelectedObjectName());

    }

    /**
     * Builds the onclick script for the schema/object picker: it opens a dialog at this grantee's
     * URL with the selectSchemaObjectName event and a page chosen by type, and ends with return
     * false so the click does nothing else.
     */
    public String getSchemaLovDest() {
        String page = "";
        if (getAddObjTypeID() == TABLE_COLUMN ||
            getAddObjTypeID() == VIEW_COLUMN) {
            page = ADD_COLOBJPRIV_PAGE;
        } else if (getAddObjTypeID() == WORKSPACE) {
            page = ADD_OBJPRIV_PAGE;
        } else

            page = ADD_SCHEMAOBJPRIV_PAGE;


        return "openWindow(window,\'" + getDestination() +
            "?event=selectSchemaObjectName&pageName=" + page +
            "\','lovWindow', {width:700, height:500}, true, 'dialog', myCallBack);return false;";

    }


    /**
     * One trailing comma is stripped, then the text is split at the first dot: "SCOTT.EMP," gives
     * schema SCOTT and object EMP, "EMP" gives an empty schema, and "A.B.C" gives schema A and
     * object "B.C". The rejoined name is then passed on to the grantee.
     */
    public void setSelectedSchemaObjectName(String name) {

        if (name.endsWith(","))
            name = name.substring(0, name.length() - 1);

        int dotIndex = name.indexOf(".");

        if (dotIndex == -1) {
            setSelectedSchemaName("");
            setSelectedObjectName(name);
        } else {
            setSelectedSchemaName(name.substring(0, dotIndex));
            setSelectedObjectName(name.substring(dotIndex + 1));
        }

        m_grantee.setSelectedSchemaObjectName(getSelectedSchemaObjectName());


    }

    /**
     * Fills the localized prompt with the display name of the current wizard type; m_objTypes must
     * already be built.
     */
    public String getSearchObjPagePrompt() {
        ResourceBundle rb =
            ResourceBundle.getBundle(DBObjectMsg.class.getName(), getLocale());
        MessageFormat msgFmt =
            new MessageFormat(rb.getString("SEARCH_OBJ_NAME"));

        Object args[] = { m_objTypes[m_addObjTypeID] };
        return msgFmt.format(args);
    }

    public String getSearchObjPageTitle() {

        ResourceBundle rb =
            ResourceBundle.getBundle(GranteeMsg.class.getName(), getLocale());
        MessageFormat msgFmt =
            new MessageFormat(rb.getString("SELECT_SCHEMA_OBJECTS"));

        Object args[] = { m_objTypes[m_addObjTypeID] };
        return msgFmt.format(args);
    }


    public Vector getSelectedPrivNames() {
        return m_selectedPrivs;
    }

    public void setSelectedPrivNames(Vector privs) {

        m_selectedPrivs = privs;
    }

    /**
     * Builds the type drop-down: indices 0 through 8, TABLE through PACKAGE, are always present,
     * and the rest depend on the backend flags from setDefault and on the database version. The
     * result is sorted alphabetically by localized name, so display order does not follow the type
     * constants.
     */
    public Vector getAllObjectTypes() {

        Vector names = new Vector();

        for (int i = 0; i < 9; i++)
            names.addElement(m_objTypes[i]);

        if (m_is81db) {

            if (m_javaOption) {

                names.addElement(m_objTypes[JAVA_CLASS]);
                names.addElement(m_objTypes[JAVA_SOURCE]);
            }
        }
        
        if (m_objectOption) {

            names.addElement(m_objTypes[TYPES]);
        }


        names.addElement(m_objTypes[SNAPSHOT]);

        // Queues require 8.1 or later, and workspaces additionally require the workspace feature
        // flag.
        if (m_is81db) {
            names.addElement(m_objTypes[QUEUE]);

            if (m_verWkspcsInstalled) {

                names.addElement(m_objTypes[WORKSPACE]);

            }
        }
        if (m_grantee.isVersionEqualOrHigherTo("10.1")) {
            
            names.addElement(m_objTypes[JOBS]);
            names.addElement(m_objTypes[JOB_CLASSES]);
            names.addElement(m_objTypes[PROGRAMS]);
            names.addElement(m_objTypes[SCHEDULES]);
        }

        if (m_grantee.isVersionEqualOrHigherTo("10.2")) {
            names.addElement(m_objTypes[CHAIN]);
        }
        
        if (m_grantee.isVersionEqualOrHigherTo("11.1")) {
            names.addElement(m_objTypes[CREDENTIAL]);
        }
        
        if (m_grantee.isVersionEqualOrHigherTo("11.2")) {
            names.addElement(m_objTypes[FILE_WATCHER]);
        }
        
        Collections.sort(names);
        return names;
    }

    public String getAddObjPrivsPageTitle() {
        ResourceBundle rb =
            ResourceBundle.getBundle(GranteeMsg.class.getName(), getLocale());
        MessageFormat msgFmt =
            new MessageFormat(rb.getString("ADD_OBJ_PRIV_TITLE"));

        Object args[] = { m_objTypes[m_addObjTypeID] };
        return msgFmt.format(args);
    }

    public String getAddSchemaHint() {

        ResourceBundle rb =
            ResourceBundle.getBundle(GranteeMsg.class.getName(), getLocale());
        MessageFormat msgFmt =
            new MessageFormat(rb.getString("SELECT_SCHEMA_OBJECTS_HINT"));

        Object args[] = { m_objTypes[m_addObjTypeID] };
        return msgFmt.format(args);


    }

    /**
     * Chooses the word to insert by comparing the current type's display name with the
     * table-column name; every other type, including view columns, gets the view word.
     */
    public String getAddColSchemaHint() {

        ResourceBundle rb =
            ResourceBundle.getBundle(GranteeMsg.class.getName(), getLocale());

        String tmp = "";

        MessageFormat msgFmt =
            new MessageFormat(rb.getString("SELECT_COLUMN_OBJECTS_HINT"));
        if (m_objTypes[m_addObjTypeID].equals(rb.getString("TABLE_COLUMN_STRING")))
            tmp = rb.getString("TABLE_STRING");

        else
            tmp = rb.getString("VIEW_STRING");

        Object args[] = { tmp };
        return msgFmt.format(args);


    }

    public String getSelectschmobjs() {

        ResourceBundle rb =
            ResourceBundle.getBundle(GranteeMsg.class.getName(), getLocale());

        MessageFormat msgFmt =
            new MessageFormat(rb.getString("SELECT_SCHEMA_OBJECTS"));

        Object args[] = { m_objTypes[m_addObjTypeID] };
        return msgFmt.format(args);

    }

    /**
     * Prefix of every wizard URL, resolved by the grantee from the role or user path depending on
     * the grantee's kind.
     */
    public String getDestination() {
        String dest = "";

        if (isRoleObj())
            dest = m_grantee.resolveURLPrefix("/database/security/role");
        else
            dest = m_grantee.resolveURLPrefix("/database/security/user");

        return dest;
    }

    /**
     * Lists column names for the picker. The schema and object names are bound as LIKE patterns,
     * so wildcard characters in them match several owners or tables, and an empty column filter
     * becomes "%" to match every column.
     */
    public Vector getColumnObjects() {

        Vector columns = new Vector();
        PreparedStatement stmt = null;
        ResultSet result = null;

        try {
            // Three placeholders are declared and bound. On a SQLException, it is
            // printed and whatever was collected so far is returned.
            stmt =
                    m_grantee.getEMConnection()
                             .prepareStatement("SELECT table_name, column_name FROM dba_tab_columns WHERE owner like ? and table_name like ? and column_name like ? ORDER BY 1, 2");

            stmt.setString(1, m_selectedSchemaName);
            stmt.setString(2, m_selectedObjectName);
            stmt.setString(3, (m_selectedColumnName == null || m_selectedColumnName.equals("")) ? "%" : m_selectedColumnName);

            result = stmt.executeQuery();

            // Table names are dropped, so when the patterns match more than one table the same
            // column name can appear more than once.
            while (result.next()) {
                // Only the second selected column, column_name, is collected, ordered by table then
                // column.
                columns.addElement(result.getString(2));
            }

        } catch (SQLException e) {
            // A query failure is only printed; the caller gets the columns read before the error,
            // possibly none.
            System.err.println("SQLException : " + e);
        } finally {
            // Both are closed in finally so the statement and result set are released whether or
            // not the query failed.
            try {
                if (result != null)
                    result.close();
                if (stmt != null)
                    stmt.close();

            } catch (SQLException sqle) {
                sqle.printStackTrace();
            }

        }

        return columns;
    }

    /**
     * Joins each selected object's toString with commas and no trailing comma; a null or empty
     * selection gives an empty string.
     */
    public String getObjectNames() {

        String names = "";

        if (m_selectedObjects == null)
            return names;

        int size = m_selectedObjects.size();

        for (int i = 0; i < size; i++) {

            ObjectPrivObj currentObj =
                (ObjectPrivObj)m_selectedObjects.elementAt(i);

            names = names + currentObj.toString();

            if (i != size - 1)
                names = names + ",";

        }
        return names;
    }

    /**
     * The objects come in as one string and need to be taken apart on the comma
     * sign. Each object is identified by schemaName.objectName for a
     * Table/View, schemaName.objectName.columnName for a Column in a
     * Table/View, and objectName alone for a Workspace.
     */
    public void setObjectNames(String names) {

        m_selectedObjects = null;
        m_selectedObjects = new Vector();

        // StringTokenizer skips empty tokens, so "A.B,,C.D" yields two objects. A token with fewer
        // dot-separated parts than its type needs makes nextToken throw NoSuchElementException.
        StringTokenizer st = new StringTokenizer(names, ",");
        while (st.hasMoreTokens()) {
            String currentToken = st.nextToken();
            ObjectPrivObj newObj = new ObjectPrivObj();
            StringTokenizer st2 = new StringTokenizer(currentToken, ".");

            // Column types need three parts, for example "SCOTT.EMP.SAL"; workspaces take one part
            // as the object name; every other type takes schema and object.
            if (m_addObjTypeID == TABLE_COLUMN ||
                m_addObjTypeID == VIEW_COLUMN) {

                newObj.schemaName = st2.nextToken();
                newObj.objectName = st2.nextToken();
                newObj.columnName = st2.nextToken();


            } else {
                if (m_addObjTypeID == ObjPrivsTableDS.WORKSPACE) {
                    newObj.objectName = st2.nextToken();
                } else {

                    newObj.schemaName = st2.nextToken();
                    newObj.objectName = st2.nextToken();
                }

            }
            m_selectedObjects.addElement(newObj);

        }


    }

    /**
     * Returns a vector that has the privilege names of each of the privileges
     * available on the selected object.
     */
    public Vector getAvailablePrivs() {

        // Picks the privilege names offered for the wizard's current type. Role grantees get no
        // INDEX or REFERENCES on tables, synonyms are offered every mask privilege plus the two
        // queue privileges, and an unknown type id gets an empty vector.
        int objectType = m_addObjTypeID;
        switch (objectType) {

        case TABLE:
            if (isRoleObj())
                return getObjectPrivileges(OBJ_ALTER | OBJ_DELETE |
                                           OBJ_INSERT | OBJ_SELECT |
                                           OBJ_UPDATE);
            else
                return getObjectPrivileges(OBJ_ALTER | OBJ_DELETE |
                                           OBJ_INDEX |
                                           OBJ_INSERT | OBJ_REFERENCES |
                                           OBJ_SELECT | OBJ_UPDATE);

        case TABLE_COLUMN:
            return getColumnPrivileges(TABLE);

        case VIEW:
            return getObjectPrivileges(OBJ_DELETE | OBJ_INSERT | OBJ_SELECT |
                                       OBJ_UPDATE);

        case VIEW_COLUMN:
            return getColumnPrivileges(VIEW);

        case SYNONYM:
            Vector privileges =
                getObjectPrivileges(OBJ_ALTER | OBJ_DELETE | OBJ_EXECUTE |
                                    OBJ_INDEX | OBJ_INSERT | OBJ_REFERENCES |
                                    OBJ_SELECT | OBJ_UPDATE);

            privileges.addElement(QPRIV_ENQUEUE); // Queue Table Privileges
            privileges.addElement(QPRIV_DEQUEUE);
            return privileges;

        case SEQUENCE:
            return getObjectPrivileges(OBJ_ALTER | OBJ_SELECT);

        case FUNCTION:
        case PROCEDURE:
        case PACKAGE:
        case PACKAGEBODY:
        case TYPES:
        case JAVA_CLASS:
        case JAVA_SOURCE:
            return getObjectPrivileges(OBJ_EXECUTE);

        case SNAPSHOT:
            return getObjectPrivileges(OBJ_SELECT);

        case QUEUE:
            return getQueuePrivileges();

        case WORKSPACE:
            return getGrantableVerWkspcPrivs();
        
        case JOBS:
        	return getObjectPrivileges(OBJ_ALTER);
        
        case JOB_CLASSES:
            return getObjectPrivileges(OBJ_EXECUTE);
            
        case PROGRAMS:
        	return getObjectPrivileges(OBJ_ALTER | OBJ_EXECUTE);
        
        case SCHEDULES:
        	return getObjectPrivileges(OBJ_ALTER);
        
        case CHAIN:
            return getObjectPrivileges(OBJ_ALTER | OBJ_EXECUTE);

        case CREDENTIAL:
            return getObjectPrivileges(OBJ_ALTER | OBJ_EXECUTE);

        case FILE_WATCHER:
            return getObjectPrivileges(OBJ_ALTER | OBJ_EXECUTE);
            
        default:
            return getObjectPrivileges(OBJ_EMPTY);

        }

    }

    /**
     * Returns the column-level privileges for TABLE or VIEW; role grantees again lose REFERENCES
     * on table columns, and any other type yields an empty vector.
     */
    private Vector getColumnPrivileges(int objType) {

        int objectType = objType;
        Vector columnPrivs = new Vector();

        if (objectType == TABLE) {
            if (isRoleObj())
                columnPrivs = getObjectPrivileges(OBJ_INSERT | OBJ_UPDATE); // Defaults
                                                                            // for
                                                                            // Table
                                                                            // Column
                                                                            // Privileges
            else
                columnPrivs = getObjectPrivileges(OBJ_INSERT | OBJ_REFERENCES |
                                                  OBJ_UPDATE);
        }

        if (objectType == VIEW) {

            columnPrivs =
                    getObjectPrivileges(OBJ_INSERT | OBJ_UPDATE); // Defaults
                                                                  // for View
                                                                  // Column
                                                                  // Privileges.
        }

        return columnPrivs;

    }

    private int getTablePrivs() {
        return 0;
    }

    private Vector getQueuePrivileges() {

        // Queue privileges have no bit in the mask, so they are listed by name.
        Vector vect = new Vector();

        vect.addElement(QPRIV_ENQUEUE);
        vect.addElement(QPRIV_DEQUEUE);

        return vect;
    }

    /**
     * Returns a vector that has the privilege names of each of the privileges
     * whose corresponding bit in nFilter is set to 1.
     */
    private Vector getObjectPrivileges(int nFilter)
    {

        // Names always come out in bit order, ALTER through UPDATE, whatever order the flags were
        // combined in: for example OBJ_ALTER | OBJ_SELECT, which is 1 + 64 = 65, yields ALTER then
        // SELECT, and OBJ_EMPTY yields an empty vector.
        Vector vect = new Vector();

        if ((nFilter & OBJ_ALTER) != 0)
            vect.addElement("ALTER"); // Needs String as Stringconstant

        if ((nFilter & OBJ_DELETE) != 0)
            vect.addElement("DELETE"); // Needs String as Stringconstant

        if ((nFilter & OBJ_EXECUTE) != 0)
            vect.addElement("EXECUTE"); // Needs String as Stringconstant

        if ((nFilter & OBJ_INDEX) != 0)
            vect.addElement("INDEX"); // Needs String as Stringconstant

        if ((nFilter & OBJ_INSERT) != 0)
            vect.addElement("INSERT"); // Needs String as Stringconstant

        if ((nFilter & OBJ_REFERENCES) != 0)
            vect.addElement("REFERENCES"); // Needs String as Stringconstant

        if ((nFilter & OBJ_SELECT) != 0)
            vect.addElement("SELECT"); // Needs String as Stringconstant

        if ((nFilter & OBJ_UPDATE) != 0)
            vect.addElement("UPDATE"); // Needs String as Stringconstant

        return vect;
    }

    public Vector getGrantableVerWkspcPrivs() {
        // A new vector is built on each call, so callers may change it without affecting
        // WkspcPrivs.
        Vector privs = new Vector();
        for (int i = 0; i < WkspcPrivs.length; i++)
            privs.addElement(WkspcPrivs[i]);
        return privs;
    }
}
