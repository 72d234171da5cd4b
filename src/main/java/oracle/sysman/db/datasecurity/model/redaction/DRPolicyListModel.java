/*
 * Backs a page that lists data redaction policies for one database target, reaching the target
 * through a connection from the security context. initializeData must run first: it loads every
 * policy with default criteria, then records the version flags, the DV flag and whether a helper
 * procedure exists, creating that procedure when it is absent and the user may. The boolean
 * getters then report these cached flags, and getDRPoliciesList either reuses or refreshes the
 * shared policiesList depending on its criteria. All database work is delegated to
 * DataRedactionMgr.
 */
package oracle.sysman.db.datasecurity.model.redaction;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.faces.context.FacesContext;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnection;
import oracle.sysman.emSDK.util.check.CheckFailedException;

public class DRPolicyListModel extends EMObject
{

  private static final Log4jLogger s_log = Log4jLogger.getInstance(DRPolicyListModel.class);

  //for search criteria parameters
  private String                 searchParamObjSchema                 = "%";
  private String                 searchParamObjName                   = "%";
  private String                 searchParamPolicyName                = "%";

  /**
   * Shared result list, replaced by initializeData, by setDRPoliciesList and by getDRPoliciesList
   * whenever its criteria are not all blank; it is null until one of these runs.
   */
  public List<DRPolicyModel>     policiesList;
  private boolean                procedureExists                      = false;
  private String                 credentialInstruction                = "";
  private String                 dbsnmpCreateProcMsg                  = "";
  private EMCredsSegmentBean     credsSegmentBean                     = null;

  private boolean                userPrivToCreateProcedure            = false;
  private boolean                userPrivToExecuteProcedure           = false;
  private boolean                DBVersion122                         = false;
  private boolean                DBVersion121                         = false;
  private boolean                dvEnabled                            = false;

  /**
   * Asks the security context for a target connection on each call and casts it to EMConnection; a
   * connection of any other type fails with ClassCastException.
   */
  public EMConnection getEMTargetConnection(String targetName, String targetType)
  {
    FacesContext.getCurrentInstance();
    EMSecurityContext secContext = EMSecurityContext.getSecurityContext();

    EMTargetConnection targetConn = null;
    EMConnection conn = null;

    targetConn = secContext.getTargetConnection(targetName, targetType);
    conn = (EMConnection) (targetConn.getConnection());

    return conn;
  }

  /**
   * Uses the target name and type inherited from the superclass.
   */
  public EMConnection getEMTargetConnection()
  {
    return getEMTargetConnection(getTargetName(), getTargetType());
  }

  public void initializeData()
  {
    // Runs before the version and procedure checks, so a failure here aborts initialization with
    // the INFO-level exception from getPoliciesListFromDB and leaves every flag at its previous
    // value.
    policiesList = getPoliciesListFromDB(new DRPolicyListSrchCriteria());

    EMConnection conn = getEMTargetConnection();
    //Check DBVersion
    this.DBVersion121 = conn.isVersionEqualOrHigher("12.1");
    this.DBVersion122 = conn.isVersionEqualOrHigher("12.2");
    //check whether Data Vault is ON
    boolean bDataVaultON = DataRedactionMgr.isDVEnabled(conn, DBVersion121);
    this.dvEnabled = bDataVaultON;
    boolean bProcExists = DataRedactionMgr.isGetColDataSensitiveTypesProcExists(conn);
    procedureExists = bProcExists;
    this.userPrivToCreateProcedure = DataRedactionMgr.isUserPrivToCreateProcedure(conn);
    // Creation is tried only when the procedure is missing, the user may create it and DV is off;
    // otherwise procedureExists stays false and userPrivToExecuteProcedure keeps its earlier
    // value, false on a first run.
    if (!bProcExists)
    {
      if (this.userPrivToCreateProcedure && !this.dvEnabled)
      {
        try
        {
          boolean createProcSuccess = DataRedactionMgr.createDBProcedure(conn);
          if (createProcSuccess)
          {
            this.procedureExists = true;
            this.userPrivToExecuteProcedure = DataRedactionMgr.isUserPrivToExecuteProcedure(conn);
          }
          else
          {
            // A create call that returns false clears the create flag, so
            // isUserPrivToCreateProcedure() then reports false even though the privilege check
            // passed.
            this.userPrivToCreateProcedure = false;
          }
        }
        catch (SQLException e)
        {
          if (s_log.isDebugEnabled())
          {
            s_log.debug("Exception in initializeData for DRPoliciesList - " + e);
          }
          LocalizedMessage msg = new LocalizedMessage(e.getMessage());
          // SQL errors from creation become an ERROR-level EMApplicationException carrying the
          // driver message, and credsSegmentBean is then not created.
          throw new EMApplicationException(MessageType.ERROR, msg, msg, e);
        }
      }
    }
    else
    {
      //procedure exists
      this.userPrivToExecuteProcedure = DataRedactionMgr.isUserPrivToExecuteProcedure(conn);
    }

    // Built last, so it is set only when every preceding step succeeded.
    this.credsSegmentBean = EMCredentialObjectFactory.createCredsSegmentBean("dbcreds_instance");
  }

  /**
   * Returns an empty list, not null, when no connection is available; any exception from the
   * lookup is wrapped as an INFO-level EMApplicationException. Each getEMTargetConnection call
   * asks the security context again.
   */
  private List<DRPolicyModel> getPoliciesListFromDB(DRPolicyListSrchCriteria criteria)
  {
    try
    {
      if (this.getEMTargetConnection() != null)
      {
        return DataRedactionMgr.getDRPoliciesList(this.getEMTargetConnection(), criteria);

      }
    }
    catch (Exception e)
    {
      if (s_log.isDebugEnabled())
      {
        s_log.debug("Exception in initializeData for DRPoliciesList - " + e);
      }
      LocalizedMessage msg = new LocalizedMessage(e.getMessage());
      throw new EMApplicationException(MessageType.INFO, msg, msg, e);

    }
    return new ArrayList<DRPolicyModel>();
  }

  public String getLoggedinUserName()
  {
    return DataRedactionMgr.getLoggedInUserName(this.getEMTargetConnection());
  }

  public boolean createGetAllSensitiveTypesForGiveColProcedure(EMConnection conn) throws SQLException
  {
    return DataRedactionMgr.createDBProcedure(conn);
  }

  /**
   * The grantee is the user name read through this model's own target connection, not through
   * conn.
   */
  public boolean grantExecuteOnGET_COL_DATA_SENSITIVE_TYPESProc(EMConnection conn) throws SQLException, CheckFailedException
  {
    return DataRedactionMgr.grantExecuteOnGET_COL_DATA_SENSITIVE_TYPESProc(conn, getLoggedinUserName());
  }

  /**
   * Checks the privilege live on conn and does not update the cached flag returned by the
   * no-argument overload.
   */
  public boolean isUserPrivToCreateProcedure(EMConnection conn)
  {
    boolean isUerPrivCreateProc = false;
    isUerPrivCreateProc = DataRedactionMgr.isUserPrivToCreateProcedure(conn);
    if (s_log.isDebugEnabled())
    {
      s_log.debug("does user has privilege to create procedure - " + isUerPrivCreateProc);
    }

    return isUerPrivCreateProc;
  }

  public boolean isDBVersion122()
  {
    return this.DBVersion122;
  }

  public void setDRPoliciesList(List<DRPolicyModel> policiesList)
  {
    this.policiesList = policiesList;
  }

  /**
   * This function returns List of redaction policies on object schema/name and policy name. 
   * For searchCriteria of object schema/name and policy name is at least blank and 
   * existing list is returned from model vairbale.
   * Otherwise supplied search criteria are processed
   * 
   * @param searchCriteria
   * @return
   */
  public List<DRPolicyModel> getDRPoliciesList(DRPolicyListSrchCriteria searchCriteria)
  {

    String objName;
    String objSchema;
    String poName;

    // The third test reads getPolicyName(), so a policy name alone triggers a new query.
    if (((objName = searchCriteria.getObjectName()) != null && !objName.trim().equals("")) ||
        ((objSchema = searchCriteria.getObjectSchema()) != null && !objSchema.trim().equals("")) ||
        ((poName = searchCriteria.getPolicyName()) != null && !poName.trim().equals("")))
    {
      policiesList = getPoliciesListFromDB(searchCriteria);
    }

    // The old list is returned only when all three fields are null or whitespace; criteria from
    // the no-argument constructor hold "%" in each field, which is not blank, so they always
    // refresh the list.
    return policiesList;
  }
  
  /**
   * get schema srch criteria
   * @return
   */
  public String getObjectSchemaSrchCriteria()
  {
    return this.searchParamObjSchema;
  }

  /**
   * set object schema search criteria
   * @param sObjSch
   */
  public void setObjectSchemaSrchCriteria(String sObjSch)
  {
    this.searchParamObjSchema = sObjSch;
  }

  /**
   * get object name search criteria
   * @return
   */
  public String getObjectNameSrchCriteria()
  {
    return this.searchParamObjName;
  }

  /**
   * set object name search criteria
   * @param sObjName
   */
  public void setObjectNameSrchCriteria(String sObjName)
  {
    this.searchParamObjName = sObjName;
  }

  /**
   * get policy name srch criteria
   * @return
   */
  public String getPolicyNameSrchCriteria()
  {
    return this.searchParamPolicyName;
  }

  /**
   * set policy name srch criteria
   * @param sPoName
   */
  public void setPolicyNameSrchCriteria(String sPoName)
  {
    this.searchParamPolicyName = sPoName;
  }

  /**
   * is procedure exists
   * @return
   */
  public boolean isProcedureExists()
  {
    return this.procedureExists;
  }

  /**
   * set credential instruction
   * @param credentialInstruction
   */
  public void setCredentialInstruction(String credentialInstruction)
  {
    this.credentialInstruction = credentialInstruction;
  }

  /**
   * get credential instruction
   * @return
   */
  public String getCredentialInstruction()
  {
    return this.credentialInstruction;
  }

  /**
   * set crdes segment bean
   * @param credsSegmentBean
   */
  public void setCredsSegmentBean(EMCredsSegmentBean credsSegmentBean)
  {
    this.credsSegmentBean = credsSegmentBean;
  }

  /**
   * get credes segment bean
   * @return
   */
  public EMCredsSegmentBean getCredsSegmentBean()
  {
    return this.credsSegmentBean;
  }

  /**
   * set dbsnmp create proc msg
   * @param dbsnmpCreateProcMsg
   */
  public void setDbsnmpCreateProcMsg(String dbsnmpCreateProcMsg)
  {
    this.dbsnmpCreateProcMsg = dbsnmpCreateProcMsg;
  }

  /**
   * get dbsnmp create proc msg
   * @return
   */
  public String getDbsnmpCreateProcMsg()
  {
    return this.dbsnmpCreateProcMsg;
  }
  
  /**
   * Cached by initializeData, and cleared there after a failed create; the overload taking a
   * connection checks live instead.
   */
  public boolean isUserPrivToCreateProcedure()
  {
    return this.userPrivToCreateProcedure;
  }
  
  public boolean isUserPrivToExecuteProcedure()
  {
    return this.userPrivToExecuteProcedure;
  }

}
