package oracle.sysman.dbTarget.db.changemgr.emo.util;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class CMCompareProcessor extends CMComparison
{
  private OracleCallableStatement m_addInitParamStmt = null;
  private OracleCallableStatement m_removeInitParamStmt = null;

  private ResultSet m_compParams = null;

  private static String s_ssHasSObjs = "begin ? := mgmt_cm.scope_spec_has_schema_types( ? ); end;";
  private static String s_ssHasNSObjs = "begin ? := mgmt_cm.scope_spec_has_nonschema_types( ? ); end;";

  ///////////////////////////////////////////////////////////////////////////////
  // Initialization Paramaters comparison specific stuff

  /////////////////////////////////////////////////////////////////////////////////
  // one function that performs the per 'match' finding handling and stores the
  //   comparison results

  private void compareOneInitParam(int finding, CMDBObjID cmo1, CMDBObjID cmo2, Object userObj) throws SQLException
  {
    ///////////////////////////////////////////////////////////////////////////
    // Get the parameter value - for both sides

    String lValue = cmo1 == null ? null : cmo1.getParamValue();
    String rValue = cmo2 == null ? null : cmo2.getParamValue();
    // Whichever side is present supplies the name used for ordering; at least one side is expected
    // to be non-null.
    CMDBObjID cmo = cmo1 == null ? cmo2 : cmo1;

    //////////////////////////////////////////////////////////////////////////
    // Special first version stuff since there is no comparison results yet

    if (isFirstVersion() && (finding != 4))
    {
      String pName = cmo.getName();
      updateOrAddInitParam(pName, finding, lValue, rValue);
    }
    else
    {
      // Merge step: stored comparison rows are read in order, so any stored row that sorts before
      // the current object, or every remaining row when finding is 4, has no current counterpart
      // and is deleted before the current object is handled.
      while (m_compCMO.getValid() && (finding == 4 || (m_compCMO.compareTo(cmo) < 0)))
      {
        ////////////////////////////////////////////////////////////////////
        // A stored comparison record has no current counterpart - remove it
        removeParamFromComparison(m_compCMO.getName());
        // Advancing the cursor is required; without it the loop would delete the same stored row
        // again and never end.
        initParamsCompCMO();
      }

      if (finding != 4)
      {
        if (m_compCMO.getValid() && m_compCMO.equals(cmo))
        {
          // The same parameter is already in the comparison results; only
          // store it again if the stored state or values changed

          String pName = m_compCMO.getName();
          // Columns 2 to 4 of the stored row hold the state and the left and right values written
          // by updateOrAddInitParam.
          int state = m_compParams.getInt(2);
          String lCompValue = m_compParams.getString(3);
          String rCompValue = m_compParams.getString(4);
          boolean changed = true;

          if (state == 1 && finding == 1)
          {
            if (cmo1.sameDelta(lCompValue))
              changed = false;
          }
          else if (state == 2 && finding == 2)
          {
            if (cmo2.sameDelta(rCompValue))
              changed = false;
          }
          else if ((state == 3 || state == 4) &&
                   (finding == 3) && cmo1.sameDelta(lCompValue) &&
                   cmo2.sameDelta(rCompValue))
          {
            changed = false;
          }

          if (changed)
          {
            updateOrAddInitParam(pName, finding, lValue, rValue);
          }

          // Only a matched stored row is consumed here; an unmatched one stays for a later object
          // or for the final finding 4.
          initParamsCompCMO();
        }
        else
        {
          String pName = (cmo1 == null ? cmo2.getName() : cmo1.getName());
          updateOrAddInitParam(pName, finding, lValue, rValue);
        }
      }
    }
  }

  private void updateOrAddInitParam(String pName, int finding, String lValue, String rValue) throws SQLException
  {
    // Finding 3 yields state 3 when both values are null or equal, and state 4 when they differ or
    // only one is null, for example "TRUE" against null gives 4. Findings other than 1, 2 and 3
    // keep state 3.
    int state = 3;

    switch (finding)
    {
    case 1:
      state = 1;
      break;
    case 2:
      state = 2;
      break;
    case 3:
      if (lValue != null && rValue != null)
      {
        if (0 != lValue.compareTo(rValue))
          state = 4;
      }
      else if (lValue != null || rValue != null)
        state = 4;
      break;
    default:
      break;
    }

    // The statement is reused for every parameter, so old bindings are cleared before each call.
    m_addInitParamStmt.clearParameters();
    m_addInitParamStmt.setString(1, getCMObjectID());
    m_addInitParamStmt.setString(2, pName);
    m_addInitParamStmt.setInt(3, state);
    m_addInitParamStmt.setString(4, lValue);
    m_addInitParamStmt.setString(5, rValue);
    m_addInitParamStmt.setInt(6, getVersion());

    m_addInitParamStmt.execute();
  }

  private void removeParamFromComparison(String pName) throws SQLException
  {
    m_removeInitParamStmt.clearParameters();
    m_removeInitParamStmt.setString(1, getCMObjectID());
    m_removeInitParamStmt.setString(2, pName);
    m_removeInitParamStmt.setInt(3, getVersion());

    m_removeInitParamStmt.execute();
  }

  private void initParamsCompCMO() throws SQLException
  {
    initParamsCompCMO(m_compCMO);
  }

  private void initParamsCompCMO(CMDBObjID theCMO) throws SQLException
  {
    // When the stored results run out, the object is marked invalid, which stops the merge loop
    // and the match test.
    if (m_compParams.next())
    {
      // Rows read here are always tagged with type 7 so compareTo and equals line up with the
      // current objects.
      theCMO.setRType(7);
      theCMO.setName(m_compParams.getString(1));
      theCMO.setValid(true);
    }
    else
      theCMO.setValid(false);
  }

  ////////////////////////////////////////////////////////////////////////////
  // SCOPE_SPEC specific stuff

  private boolean scopeSpecHasSchemaObjs() throws SQLException
  {
    boolean hso = false;
    Connection repConn = getReposConnection();
    OracleCallableStatement call = null;

    try
    {
      call = (OracleCallableStatement) repConn.prepareCall(s_ssHasSObjs);

      call.registerOutParameter(1, Types.INTEGER);
      call.setRAW(2, getScopeSpecID());
      call.execute();

      int i = call.getInt(1);
      // Any positive count from the database function means true.
      hso = (i > 0);
    }
    finally
    {
      // The statement is closed even if the call throws.
      JDBCUtil.close(call);
    }

    return hso;
  }

  private boolean scopeSpecHasNonschemaObjs() throws SQLException
  {
    boolean hnso = false;
    Connection repConn = getReposConnection();
    OracleCallableStatement call = null;

    try
    {
      call = (OracleCallableStatement) repConn.prepareCall(s_ssHasNSObjs);

      call.registerOutParameter(1, Types.INTEGER);
      call.setRAW(2, getScopeSpecID());
      call.execute();

      int i = call.getInt(1);
      hnso = (i > 0);
    }
    finally
    {
      JDBCUtil.close(call);
    }

    return hnso;
  }

  /////////////////////////////////////////////////////////////////////////////////////////
  // <typemask> specific method(s)

  private boolean typemaskHasNonMtimeTypes()
  {
    int typemask = getTypemask();

    return (typemask & 0x81c00) > 0;
  }

  private boolean isNonMTimeType(int type)
  {
    // Bit n of the mask stands for type n; types 31 and above shift outside the mask and always
    // give false.
    return (0x81c00 & (1 << type)) > 0;
  }

  private boolean isNonMTimeNonSchemaType(int type)
  {
    return (0xfdc00 & (1 << type)) > 0;
  }

  private void addNewComparisonObject(int finding, CMDBObjID cmo1, CMDBObjID cmo2, int removePrev) throws SQLException
  {
    addNewComparisonObject(finding, cmo1, cmo2, removePrev, null, null, false);
  }

  private void addNewComparisonObject(int finding, CMDBObjID cmo1, CMDBObjID cmo2, int removePrev,
                                      boolean commentsCompared) throws SQLException
  {
    addNewComparisonObject(finding, cmo1, cmo2, removePrev, null, null, commentsCompared);
  }

  private void addNewComparisonObject(int finding, CMDBObjID cmo1, CMDBObjID cmo2, int removePrev,
                                      String leftMasterTable, String rightMasterTable) throws SQLException
  {
    addNewComparisonObject(finding, cmo1, cmo2, removePrev, leftMasterTable, rightMasterTable, false);
  }
}
