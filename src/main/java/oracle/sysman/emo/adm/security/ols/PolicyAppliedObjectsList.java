package oracle.sysman.emo.adm.security.ols;

import java.sql.SQLException;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.util.UIXDataSource;
import oracle.sysman.emo.util.UIXDataSourceComparatorString;

/**
 * Data source that maintains a list of objects to which a given
 * policy is applied. These objects can be tables from the database or schema.
 */
public class PolicyAppliedObjectsList extends UIXDataSource
{
        private static final Log4jLogger s_log = Log4jLogger.getInstance(
          "emo.security.ols");

        /** The column types of this datasource */
        private static int[] m_colTypes =
        {
                0,
                0,
                0
        };
        //Maximum number of rows supported for the applied objects
        public static final int MAX_ROW_COUNT = 2000;

        public static final int NUM_COLS = 3;
        public static final int NAME_INDEX = 0;
        public static final int TABLE_SCHEMA_INDEX = 1;
        public static final int SCHEMA_ENFORCE_INDEX = 1;
        public static final int TABLE_ENFORCE_INDEX = 2;
        public static final int SCHEMA_ENABLED_INDEX = 2;
        public static final int TABLE_ENABLED_INDEX = 3;

        public static final int TYPE_TABLE = 0;
        public static final int TYPE_SCHEMA = 1;

        /** Locale for the i18n messages to used by this datasource */
        private Locale locale = null;
        /** object type looked by this datasource */
        private int type = -1;
        /** Policy name whose associated objects are looked by this datasource */
        private String policyName = null;
        /** applied Objects search name */
        private String applObjSearchName = null;
        /** Applied objects' table/schema name */
        private String tableSchemaName = null;

        /**
         * Constructor
         * @param type Type of the list( table/schema ), PolicyAppliedObjectsList.TYPE_TABLE,
         *  TYPE_SCHEMA
         */
        public PolicyAppliedObjectsList(Locale locale, int type, String policyName )
        {
                // Table rows hold four columns (name, schema, enforcement, enabled) and schema
                // rows hold three (name, enforcement, enabled). That is why the index constants
                // overlap and must be chosen by type.
                super(type == PolicyAppliedObjectsList.TYPE_TABLE ? 4 : 3);
                // The name and type are set before any populate call, because populating reads
                // them from this object.
                setPolicyName(policyName);
                setObjType(type);
                setBlockSize( 10 );
                this.locale = locale;
                // Column 0, the object name, is compared as a string for sorting.
                setComparator(0, new UIXDataSourceComparatorString(0));
                setColumnSortingStatus(0, 2);
        }

        /** Returns the alternative text for the datasource when the list is
         *  empty */
        public String getAppliedObjsAlterText()
        {
                ResourceBundle rb = ResourceBundle.getBundle(
                  DBObjectMsg.class.getName(), locale );

                return(rb.getString( "NO_ITEMS_FOUND" ));
        }

        /** Populates the datasource with the list of objects (tables/schemas)
         *  to which the currently selected policy is applied. */
        public void populate (EMConnection conn) throws SQLException
        {
                // Old rows are cleared first, so populating again replaces the list instead of
                // adding to it.
                reset();
                PolicySQLUtil util = PolicySQLUtil.getInstance();
                util.populateAppliedObjsForPolicy(conn, this);
        }

        /**
         * Overrides UIXDataCollection's selectValue method so that values
         * are obtained based on the expected data type and attributes
         * selected for the current row from the UI
         */
        public Object selectValue(RenderingContext context, Object select)
        {
                Object retObj=null;
                if (select.equals("NAME") == true)
                {
                        retObj=getDataAt( m_rowIndex, NAME_INDEX );
                }
                else if (select.equals("SCHEMA") == true)
                {
                        retObj=getDataAt( m_rowIndex, TABLE_SCHEMA_INDEX );
                }
                else if (select.equals("ENFORCEMENT_OPTIONS") == true)
                {
                        // Enforcement is column 2 for tables and column 1 for schemas, because
                        // schema rows have no schema-name column.
                        if( getObjType() == TYPE_TABLE )
                                retObj=getDataAt( m_rowIndex,
                                  TABLE_ENFORCE_INDEX );
                        else
                                retObj=getDataAt( m_rowIndex,
                                  SCHEMA_ENFORCE_INDEX );
                }
                else if (select.equals("ENABLED") == true)
                {
                        Integer enab = null;

                        // The enabled value is stored as an Integer, at column 3 for tables and
                        // column 2 for schemas.
                        if( getObjType() == TYPE_TABLE )
                                enab=(Integer)getDataAt( m_rowIndex,
                                  TABLE_ENABLED_INDEX );
                        else
                                enab=(Integer)getDataAt( m_rowIndex,
                                  SCHEMA_ENABLED_INDEX );

                        // Only the value 1 gives the check image; any other value leaves the
                        // result null, so no image is shown.
                        if( enab.intValue() == 1 )
                                retObj = "/em/images/true.gif";
                }
                else if (select.equals("tableAlterText") == true)
                {
                        retObj=getAppliedObjsAlterText();
                }
                else if (select.equals("numRows") == true)
                {
                        // numRows counts the rows held now, not MAX_ROW_COUNT.
                        retObj = new Integer(getRowCount());
                }
                else
                {
                        // Any other key is passed to the base data source, which handles the
                        // standard paging and sorting keys.
                        retObj=super.selectValue( context, select );
                }
                s_log.debug("******* The ret obj is "+retObj);
                return(retObj);
        }

        /** Puts the given data at the given row and column */
        public void putDataAt(int row, int col, Object data)
        {
                setDataAt( row,col, data);
        }

        /** Adds a new row to the list */
        public void addARow()
        {
                addRows( 1 );
        }

        /** Returns the object type looked at this list */
        public int getObjType()
        {
                return(type);
        }

        /** Sets the object type to be looked at this list */
        public void setObjType( int type )
        {
                this.type = type;
        }

        /** Returns the policy name for which this datasource
         *  is looking for. */
        public String getPolicyName()
        {
                return policyName;
        }

        /** Sets the policyName for which this datasource is
         *  the looking for. */
        public void setPolicyName(String policyName)
        {
                this.policyName = policyName;
        }

        /** Returns the appliedObjSearchName */
        public String getApplObjSearchName()
        {
                return(applObjSearchName);
        }

        /** Sets the given <code>String</code> as the applied object
         *  search name. */
        public void setApplObjSearchName(String applObjSearchName)
        {
                this.applObjSearchName = applObjSearchName;
        }

        /** Returns the tableSchemaName */
        public String getTableSchemaName()
        {
                return(tableSchemaName);
        }

        /** Sets the tableSchemaName */
        public void setTableSchemaName( String tableSchemaName )
        {
                this.tableSchemaName = tableSchemaName;
        }
}
