package oracle.sysman.emo.adm.security.ols;

import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.sec.ols.PolicyMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.util.UIXDataSource;
import oracle.sysman.emo.util.UIXDataSourceComparatorString;

/*
 * Data source for displaying Auth Objects associated with the associated policy
 *
 *  Table Columns
 *          NAME               User DN or Prog Unit name
 *          PROG_UNIT_SCHEMA   Prog Unit schema
 *          PROG_UNIT_TYPE     Procedure, function or package
 *
 */

public class PolicyAuthObjectsList extends UIXDataSource
{
private static final Log4jLogger s_log = Log4jLogger.getInstance("emo.security.ols");
/**
 * One entry per sortable column; only column 0 gets a comparator in the constructor.
 */
private static int[] m_colTypes = { 0, 0, 0 };


public final static int MAX_ROW_COUNT = 2000;
/**
 * Four columns because rows for user entries also carry max read, max write and privileges, which
 * reuse indexes 1 to 3 beside the program unit schema and type.
 */
public final static int NUM_COLS = 4;

public final static int NAME_INDEX = 0;
public final static int PROG_UNIT_SCHEMA_INDEX = 1;
public final static int PROG_UNIT_TYPE_INDEX = 2;

/**
 * Shares index 1 with PROG_UNIT_SCHEMA_INDEX, so the meaning of a cell depends on the type this
 * list was built for.
 */
public final static int MAX_READ_INDEX = 1;
public final static int MAX_WRITE_INDEX = 2;
public final static int PRIVS_INDEX = 3;

public final static int TYPE_USERS = 0;
public final static int TYPE_PROG_UNITS = 1;

private java.util.Locale locale = null;
private int type = -1;
private String policyName = null;
private String authObjSearchName = null;
private String dbType = null;
private String dbTarget = null;

public PolicyAuthObjectsList(java.util.Locale locale_p, int type_p, String policyName_p, String dbType_p, String dbTarget_p)
{
  // The column count must be passed before any row is added, since every row is sized from it.
  super(NUM_COLS);
  setType(type_p);
  setBlockSize(10);
  setPolicyName(policyName_p);
  setDbType(dbType_p);
  setDbTarget(dbTarget_p);

  locale = locale_p;
  // Set up comparators for each column to sort on
  setComparator(0, new UIXDataSourceComparatorString(0));

  // Set up asc/desc sorting icons
  setColumnSortingStatus(0, 2);
}


/*
 * Return the alternate text for the auth objs table
 */
public String getAuthObjsAlterText()
{
  ResourceBundle rb = ResourceBundle.getBundle(DBObjectMsg.class.getName(), locale);
  return rb.getString("NO_ITEMS_FOUND");
}


/*
 * Populate auth objects table for the given policy
 */
public void populate(EMConnection conn_p) throws SQLException
{
  // Clears earlier rows so repeated populate calls do not append duplicates.
  reset();
  PolicySQLUtil util = PolicySQLUtil.getInstance();
  util.populateAuthObjsForPolicy(conn_p, this);
}

public Object selectValue(RenderingContext context, Object select)
{
  Object retObj = null;

  // The select keys are the names the page binds to; an unknown key falls through to the base data
  // source.
  if (select.equals("NAME"))
  {
    retObj = getDataAt(m_rowIndex, NAME_INDEX);
  }
  else if (select.equals("nik"))
  {
     // Reads the name column as a String, so this key only fits rows whose name holds a DN.
     retObj =  UsersList.getNikFromDn((String)getDataAt(m_rowIndex, NAME_INDEX));
  }
  else if (select.equals("SCHEMA"))
  {
    retObj = getDataAt(m_rowIndex, PROG_UNIT_SCHEMA_INDEX);
  }
  else if (select.equals("TYPE"))
  {
    java.util.ResourceBundle rb = java.util.ResourceBundle.getBundle(PolicyMsg.class.getName(), locale);
    // The cell must hold an Integer; 0 maps to procedure, 1 to function and any other value to
    // package.
    Integer type = (Integer)getDataAt(m_rowIndex, PROG_UNIT_TYPE_INDEX);

    if (type.intValue() == 0)
      retObj = rb.getString("PROCEDURE");
    else if (type.intValue() == 1)
      retObj = rb.getString("FUNCTION");
    else
      retObj = rb.getString("PACKAGE");
  }
  else if (select.equals("viewURL"))
  {
     String url = null;
     Hashtable hash = new Hashtable();

     // Parameters below are appended to this path by URLUtil.getURL to build the view link.
     String baseURL = ("/console/database/security/ols/policy/auth");

     //Auth object name info
     hash.put("oname", (String) getDataAt(m_rowIndex, NAME_INDEX));
     hash.put("event", "view");

     //Database info
     hash.put("type", getDbType());
     hash.put("target", getDbTarget());

     //Policy info
     hash.put("policyName", getPolicyName());

     //Indicate type of auth object
     if (getType() == TYPE_USERS)
     {
       hash.put("authobjType", "user");
     }
     else
     {
       // Program units need the schema as well as the name to identify them, so sname is added
       // only here.
       hash.put("authobjType", "progUnit");
       hash.put("sname", (String) getDataAt(m_rowIndex, PROG_UNIT_SCHEMA_INDEX));
     }

     //Type of object
     hash.put("otype", "OLSAUTHOBJ");
     // The same marker is sent under both otype and objectType.
     hash.put("objectType", "OLSAUTHOBJ");

     url = URLUtil.getURL(baseURL, hash);
     retObj = url;
  }
  else if (select.equals("MAX_READ_LABEL"))
  {
    retObj = getDataAt(m_rowIndex, MAX_READ_INDEX);
  }
  else if (select.equals("MAX_WRITE_LABEL"))
  {
    retObj = getDataAt(m_rowIndex, MAX_WRITE_INDEX);
  }
  else if (select.equals("PRIVILEGES"))
  {
    retObj = getDataAt(m_rowIndex, PRIVS_INDEX);
  }
  else if (select.equals("tableAlterText"))
  {
      retObj = getAuthObjsAlterText();
   }
  else if (select.equals("numRows"))
  {
      retObj = new Integer(this.getRowCount());
  }
  else
  {
    // since we didnt recognize it, let the default datasource try inspecting it
    retObj = super.selectValue(context, select);
  }

  // Logs every selected value, including each built URL, at debug level.
  s_log.debug("******* The ret obj is "+retObj);
  return retObj;

}

public void putDataAt(int row_p, int col_p, Object data)
{
  setDataAt(row_p, col_p, data);
}

public void addARow()
{
        // Grows the table by one row so that putDataAt can fill its cells.
        addRows(1);
}

/**
 * @return Returns the type.
 */
public int getType()
{
    return type;
}
/**
 * @param type The type to set.
 */
public void setType(int type)
{
    this.type = type;
}

/**
 * @return Returns the policyName.
 */
public String getPolicyName()
{
    return policyName;
}
/**
 * @param policyName The policyName to set.
 */
public void setPolicyName(String policyName)
{
    this.policyName = policyName;
}

/**
 * @return Returns the authObjSearchName.
 */
public String getAuthObjSearchName()
{
    return authObjSearchName;
}
/**
 * @param authObjSearchName The authObjSearchName to set.
 */
public void setAuthObjSearchName(String authObjSearchName)
{
    this.authObjSearchName = authObjSearchName;
}
/**
 * @return Returns the dbType.
 */
public String getDbType()
{
    return dbType;
}
/**
 * @param dbType The dbType to set.
 */
public void setDbType(String dbType)
{
    this.dbType = dbType;
}
/**
 * @return Returns the dbTarget.
 */
public String getDbTarget()
{
    return dbTarget;
}
/**
 * @param dbTarget The dbTarget to set.
 */
public void setDbTarget(String dbTarget)
{
    this.dbTarget = dbTarget;
}
}
