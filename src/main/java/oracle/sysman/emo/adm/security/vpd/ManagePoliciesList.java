/*
 * Two-column table of the policies in a policy group: the policy name and an enabled flag stored
 * as "true" or "false". The rows come from PolicyGroupAttributes.getPolicyList, and the connection
 * is attached to each Policy. After the rows are filled,
 * PolicySQLUtil.getObjectSchemaNameForManagePolicyGroup is handed this list. selectValue serves
 * rendering keys, including an icon path for enabled rows. Messages come from a lazily loaded
 * PolicyMsg bundle.
 */
package oracle.sysman.emo.adm.security.vpd;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.rsc.sec.PolicyMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.util.UIXDataSource;
import oracle.sysman.emo.util.UIXDataSourceComparatorLong;
import oracle.sysman.emo.util.UIXDataSourceComparatorString;

public class ManagePoliciesList extends UIXDataSource
{
    /**
     * Stays null until the first getPolicyListMsg call.
     */
    private ResourceBundle policylistMsgs = null;
    private static final int NUM_COLS = 2;
    private static final Log4jLogger s_log = Log4jLogger.getInstance("emo.security.vpd");

    private static int[] m_colTypes =
    {
    	 100,
    	 0
     };

    public static final int MAX_ROW_COUNT = 2000;

    public static final int POLICY_NAME_INDEX = 0;
    public static final int ENABLED_INDEX = 1;

    private String policyGroupName  = null;
    private String objectSchemaName  = null;
    private String objectName  = null;
    private String schemaName  = null;
    private Locale locale = null;
    public ArrayList polList =  new ArrayList();
    private boolean excessRows = false;


   public ManagePoliciesList(Locale locale) {

    super(NUM_COLS);

    setBlockSize(25);

    this.locale = locale;

    setComparator(POLICY_NAME_INDEX, new UIXDataSourceComparatorString(POLICY_NAME_INDEX));
    setComparator(ENABLED_INDEX, new UIXDataSourceComparatorString(ENABLED_INDEX));


    setColumnSortingStatus(ENABLED_INDEX, 1);
    setColumnSortingStatus(POLICY_NAME_INDEX, 2);
   }


    public void populate(EMConnection emConnection,PolicyGroupAttributes attr) throws SQLException
    {

      reset();
      setExcessRows(false);
      PolicySQLUtil util = PolicySQLUtil.getInstance();

      ArrayList policyList = attr.getPolicyList();

      // Refers to the caller's list itself, so the Policy objects here are the caller's.
      polList = policyList;

      for(int i=0; i<policyList.size();i++)

    	 {
          	addARow();
    		Policy policy = (Policy)policyList.get(i);
    		// Every Policy keeps this connection after populate returns.
    		policy.setEMConnection(emConnection);

          	putDataAt(i, this.POLICY_NAME_INDEX, policy.getPolicyName());

          	boolean en = policy.isEnable();
          	// The flag is kept as a string so the string comparator can sort it; selectValue tests
          	// it against "true".
          	String isEnable= "false";
         	if(en)
         		isEnable= "true";

          	putDataAt(i, this.ENABLED_INDEX, isEnable);
        }


      // Runs after all rows are in place and receives this list.
      util.getObjectSchemaNameForManagePolicyGroup(emConnection,this);

     }// end of populate



  public Object selectValue(RenderingContext context, Object select)
    {
	  s_log.debug("%%%%%%%%%%%%%%%%%%%%Inside select val "+select);

       Object retObj = null;

       // This if/else and the chain below are separate. A POLICY_NAME result is kept because the
       // final branch runs only while retObj is null. "enabledIconDest" on a row marked "false"
       // leaves retObj null, so the superclass answers.
       if(select.equals("POLICY_NAME"))
      retObj = getDataAt(m_rowIndex, POLICY_NAME_INDEX);
      else
    	if(select.equals("enabledIconDest") && ((getDataAt(m_rowIndex, this.ENABLED_INDEX)).equals("true")))
    	  retObj = "/em/images/true.gif";

       if(select.equals("blockSize"))

   retObj = new Integer(25);
   else if(select.equals("objectSchemaName")){

      retObj=  getObjectSchemaName();

     }

   else if(select.equals("policyGroupName"))
       retObj=getPolicyGroupName();
   else if(select.equals("numRows"))
   retObj = new Integer(getRowCount());
   else if (retObj == null)
   retObj = super.selectValue(context, select);
    s_log.debug("^^^^^^^^^66The ret obj is "+retObj);
    return retObj;


  }// end of selectValue


    public void putDataAt(int row, int col, Object data)  {

       setDataAt(row, col, data);
    }

   public void addARow(){

         addRows(1);
   }

   public boolean isExcessRows() {
            return this.excessRows;
    }

      public void setExcessRows(boolean excessRows)
     {
               this.excessRows = excessRows;
       }

     //setter ang getter methods

    public String getPolicyGroupName() {
        return policyGroupName;
    }

    public void setPolicyGroupName(String  policyGroupName) {
        this.policyGroupName = policyGroupName ;
    }

    public String getObjectSchemaName() {
    return objectSchemaName;
    }

   public void setObjectSchemaName(String  objectSchemaName) {
   this.objectSchemaName = objectSchemaName ;
   }


   public void setObjectName(String objectName){

         this.objectName=objectName;
    }

    public String getObjectName(){

      return this.objectName;
    }

    public void setSchemaName(String schemaName){

       this.schemaName=schemaName;
   }


   public String getSchemaName(){

     return this.schemaName;
   }

   public String getPolicyListMsg(String msgID)
   {
       if (policylistMsgs == null)
       {
          // Uses getLocale() rather than the locale field, and the bundle is cached. A later
          // change of locale therefore does not reload it.
          policylistMsgs = ResourceBundle.getBundle(PolicyMsg.class.getName(), getLocale());
       }

       // ResourceBundle.getString throws MissingResourceException for an unknown msgID.
       return policylistMsgs.getString(msgID);
   }
}
