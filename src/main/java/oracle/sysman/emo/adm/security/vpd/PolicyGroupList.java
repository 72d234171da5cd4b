/*
 * Holds the rows of a three-column table of policy groups, with a group name, schema and object in
 * each row, and answers the UI's value requests for them. populate clears the rows and the
 * excess-rows flag, then hands this object to PolicySQLUtil to be filled. putDataAt, addARow and
 * setExcessRows are the public ways to write into it. selectValue maps request keys to cells of
 * the current row, the search filters, a localized message or a view URL built from the current
 * row. The schema and object filters pass through BeanUtils.prepForSQL when they are set.
 */
package oracle.sysman.emo.adm.security.vpd;

import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.sec.PolicyMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.util.UIXDataSource;
import oracle.sysman.emo.util.UIXDataSourceComparatorLong;
import oracle.sysman.emo.util.UIXDataSourceComparatorString;

public class PolicyGroupList extends UIXDataSource{
        private String policyGroupSearchName     = null;
        private String objectschemaName     = null;
        private String objectName                = null;
	private String schema = null;
	private Locale locale = null;
	private boolean searchDone = false;

        private boolean excessRows               = false;
	private String dbType = null;
	private String dbTarget = null;

        private static final int NUM_COLS = 3;

        private static final Log4jLogger s_log = Log4jLogger.getInstance("emo.security.vpd");

        private static int[] m_colTypes = { 100 , 0 , 0 };

        public static final int MAX_ROW_COUNT = 2000;
        public static final int POLICY_GROUP_NAME_INDEX = 0;
        public static final int SCHEMA_INDEX = 1;
        public static final int OBJECT_INDEX = 2;

        public PolicyGroupList(Locale locale , String dbType, String dbTarget)
        {
                 // NUM_COLS fixes three columns, and the *_INDEX constants are their positions 0
                 // to 2.
                 super(NUM_COLS);

                 setBlockSize(10);
				 setDbType(dbType);
				 setDbTarget(dbTarget);

                 this.locale = locale;

                 setComparator(POLICY_GROUP_NAME_INDEX, new UIXDataSourceComparatorString(POLICY_GROUP_NAME_INDEX));
                 // Schema and object columns hold names and use the String comparator; changing
                 // their comparator changes how those columns sort.
                 setComparator(SCHEMA_INDEX, new UIXDataSourceComparatorString(SCHEMA_INDEX));
                 setComparator(OBJECT_INDEX, new UIXDataSourceComparatorString(OBJECT_INDEX));
                 setColumnSortingStatus(SCHEMA_INDEX, 0);
                 setColumnSortingStatus(OBJECT_INDEX, 1);
                 setColumnSortingStatus(POLICY_GROUP_NAME_INDEX, 2);

	}

	/**
	 * Cached on first use by getPolicyListMsg; getPolicyAlterText does not use it and loads the
	 * bundle on every call.
	 */
	private ResourceBundle policylistMsgs = null;

         public String getPolicyAlterText()
         {
                // Uses the locale given to the constructor, whereas getPolicyListMsg uses
                // getLocale().
                ResourceBundle rb = ResourceBundle.getBundle( PolicyMsg.class.getName(), locale);
                return rb.getString( "NO_POLICIES_FOUND" );
         }


        public void populate(EMConnection emConnection)
                throws SQLException
        {
                // reset and setExcessRows(false) drop the results and flag of an earlier search
                // before the rows are filled again.
                reset();
                setExcessRows(false);
                PolicySQLUtil util = PolicySQLUtil.getInstance();
                util.populatePolicyGroupList(emConnection,this);

                // Set only when filling returns without throwing an SQLException.
                searchDone = true;

       }


        public Object selectValue(RenderingContext rc, Object select)
        {
                s_log.debug("%%%%%%%%%%%%%%%%%%%%Inside select val "+select);
                Object retObj = null;
               // Keys are matched exactly and case-sensitively; the keys for cells read the row at
               // m_rowIndex.
               if (select.equals("POLICY_GROUP"))
                {
                            retObj = getDataAt(m_rowIndex, POLICY_GROUP_NAME_INDEX);
                }
                else if (select.equals("OBJECT_NAME"))
                {
                    retObj = getDataAt(m_rowIndex, OBJECT_INDEX);
                }
		else if(select.equals("viewURL"))
		{
		   String url = null;
                   Hashtable hash = new Hashtable();
                   String baseURL = "/console/database/security/vpd/policyGroup";

                   // The link parameters are oname, schemaName and objectName from the current
                   // row, event=view, type and target from dbType and dbTarget, and otype and
                   // objectType both set to POLICY_GROUP.
                   hash.put("oname",((String)getDataAt(m_rowIndex, POLICY_GROUP_NAME_INDEX)));
		   hash.put("schemaName",((String)getDataAt(m_rowIndex, SCHEMA_INDEX)));
		   hash.put("objectName",((String)getDataAt(m_rowIndex, OBJECT_INDEX)));
                   hash.put("event","view");
		   hash.put("type",(getDbType()));
		   hash.put("target",(getDbTarget()));

		   hash.put("otype","POLICY_GROUP");
                   hash.put("objectType","POLICY_GROUP");

                   url =  URLUtil.getURL(baseURL, hash);

		   retObj = url;
		}

		else if (select.equals("SCHEMA"))
                {
                   retObj = getDataAt(m_rowIndex, SCHEMA_INDEX);
                }
                else if (select.equals("blockSize"))
                {
                        retObj = new Integer(25);
                 }
		 else if (select.equals("objectSchemaName"))
                 {
                        // Returns the object filter stored by setObjectName.
                        retObj = getObjectName();
                 }
		 else if (select.equals("schemaName"))
                 {
                        retObj = getSchemaName();
                 }
                else if (select.equals("policyGroupSearchName"))
                {
                    retObj = getPolicyGroupSearchName();
                }
                else if ( select.equals( "tableAlterText" ) )
                {
                   retObj = getPolicyAlterText();
                }
                else if (select.equals("numRows"))
                {
                    retObj = new Integer(getRowCount());
                }

                else
                {
                    // Any key not handled above is passed to UIXDataSource.
                    retObj = super.selectValue(rc, select);
                }

                    s_log.debug("^^^^^^^^^66The ret obj is "+retObj);

                    return retObj;
        }

         public void putDataAt( int row, int col, Object data )
         {
                // col is one of the *_INDEX constants.
                setDataAt(row, col, data);
         }

         public void addARow()
         {
                // Grows the table by one row through addRows.
                addRows(1);
         }

        public boolean isExcessRows()
        {
                return excessRows;
        }

        public void setExcessRows(boolean excessRows)
        {
                this.excessRows = excessRows;
        }

        public String getPolicyGroupSearchName()
        {
                return policyGroupSearchName;
        }

        public void setPolicyGroupSearchName(String policySearchName)
        {
                this.policyGroupSearchName = policySearchName;
        }

        public String getPolicyListMsg(String msgID)
        {
                // The bundle is loaded once per instance and then reused; a msgID missing from it
                // makes getString throw MissingResourceException.
                if( policylistMsgs == null )
                        policylistMsgs = ResourceBundle.getBundle( PolicyMsg.class.getName(), getLocale());

                return policylistMsgs.getString( msgID );
        }

	public String getSchemaName()
        {
                return schema;
        }


	public String getObjectName()
        {
                return objectName;
        }

	/**
	 * The stored filter is the result of prepForSQL, not the raw argument, and getObjectName
	 * returns that result.
	 */
	public void setObjectName(String objectName)
        {
                this.objectName = BeanUtils.prepForSQL( objectName );
        }

	public void setSchemaName(String schema)
        {
                // As with the object filter, getSchemaName returns the prepForSQL result.
                this.schema = BeanUtils.prepForSQL( schema );
        }

	public String getDbType()
	{
		return this.dbType;
	}

	/**
	 * dbType and dbTarget become the type and target parameters of the viewURL link.
	 */
	public void setDbType(String dbType)
	{
		this.dbType = dbType;
	}

	public String getDbTarget()
	{
		return this.dbTarget;
	}

	public void setDbTarget(String dbTarget)
	{
		this.dbTarget = dbTarget;
	}
}
