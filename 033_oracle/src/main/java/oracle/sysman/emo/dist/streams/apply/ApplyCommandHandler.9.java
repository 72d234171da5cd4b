package oracle.sysman.emo.dist.streams.apply;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.dist.common.ComponentCommandHandler;
import oracle.sysman.emo.dist.streams.StreamsRemoteHelper;

public class ApplyCommandHandler extends ComponentCommandHandler
{
   private static final Log4jLogger s_log =  Log4jLogger.getInstance( "eml.streams.apply");

  //executeError executes a transaction having error
  public void executeError(EMConnection conn, String txnID) throws AdminObjectException
  {
    // All four admin methods follow the same pattern: they bind one value into an anonymous block
    // and wrap any SQLException, including one from close, in an AdminObjectException built from
    // its text.
    PreparedStatement pstmt = null;
    try {
      String s = " BEGIN\n" +
                 "  DBMS_APPLY_ADM.EXECUTE_ERROR(" +
                 "  local_transaction_id => ?," +
                 "  execute_as_user      => false); END;\n";
      // execute_as_user is false in the block, so the error transaction is re-executed without the
      // apply-user switch that the package option controls.
      pstmt = conn.prepareStatement(s);
      pstmt.setString(1, txnID);
      pstmt.executeUpdate();
      // The statement is also closed in finally, so it is closed a second time on success. JDBC
      // treats closing an already closed statement as a no-op.
      pstmt.close();
    }
    catch(SQLException ex){
      // Only ex.toString() is kept, so the SQL state and error code are not carried by the new
      // exception.
      AdminObjectException adme = new AdminObjectException(ex.toString());
      throw adme;
    }
    finally {
      try{
        if (pstmt != null) {
          pstmt.close();
        }
      }
      catch(SQLException ex){
        AdminObjectException adme = new AdminObjectException(ex.toString());
        throw adme;
      }
    }
  }

  //executeAllErrors executes all transactions having error for an apply process
  public void executeAllErrors(EMConnection conn, String applyName) throws AdminObjectException
  {
    PreparedStatement pstmt = null;
    try {
      String s = " BEGIN\n" +
                 "  DBMS_APPLY_ADM.EXECUTE_ALL_ERRORS(" +
                 "  apply_name => ?," +
                 "  execute_as_user      => false); END;\n";
      pstmt = conn.prepareStatement(s);
      // The apply name goes through prepForSQL before binding here and in deleteAllErrors, but the
      // transaction id in the single-transaction methods is bound as given.
      pstmt.setString(1, StreamsRemoteHelper.prepForSQL(applyName,false));
      pstmt.executeUpdate();
      pstmt.close();
    }
    catch(SQLException ex){
      AdminObjectException adme = new AdminObjectException(ex.toString());
      throw adme;
    }
    finally {
      try{
        if (pstmt != null) {
          pstmt.close();
        }
      }
      catch(SQLException ex){
        AdminObjectException adme = new AdminObjectException(ex.toString());
        throw adme;
      }
    }
  }

  //deleteError deletes a transaction having error
  public void deleteError(EMConnection conn, String txnID) throws AdminObjectException
  {
    PreparedStatement pstmt = null;
    try {
      String s = " BEGIN\n" +
                 "  DBMS_APPLY_ADM.DELETE_ERROR(" +
                 "  local_transaction_id => ?); END;\n";
      pstmt = conn.prepareStatement(s);
      pstmt.setString(1, txnID);
      pstmt.executeUpdate();
      pstmt.close();
    }
    catch(SQLException ex){
      AdminObjectException adme = new AdminObjectException(ex.toString());
      throw adme;
    }
    finally {
      try{
        if (pstmt != null) {
          pstmt.close();
        }
      }
      catch(SQLException ex){
        AdminObjectException adme = new AdminObjectException(ex.toString());
        throw adme;
      }
    }
  }

    //deleteAllErrors deletes all transaction having error for an apply process
  public void deleteAllErrors(EMConnection conn, String applyName) throws AdminObjectException
  {
    PreparedStatement pstmt = null;
    try {
      String s = " BEGIN\n" +
                 "  DBMS_APPLY_ADM.DELETE_ALL_ERRORS(" +
                 "  apply_name => ?); END;\n";
      pstmt = conn.prepareStatement(s);
      pstmt.setString(1, StreamsRemoteHelper.prepForSQL(applyName,false));
      pstmt.executeUpdate();
      pstmt.close();
    }
    catch(SQLException ex){
      AdminObjectException adme = new AdminObjectException(ex.toString());
      throw adme;
    }
    finally {
      try{
        if (pstmt != null) {
          pstmt.close();
        }
      }
      catch(SQLException ex){
        AdminObjectException adme = new AdminObjectException(ex.toString());
        throw adme;
      }
    }
  }

  /**
   * Builds one LCRObject per error message of a local transaction, up to messageNumber. Each is
   * tagged DDL, DML, or with a text describing a non-LCR message type.
   */
  public void populateLCRList(EMConnection conn,
                              LCRList lcrList,
                              String localTxnID,
                              int messageNumber) throws AdminObjectException {
    OracleCallableStatement callStmt = null;
    LCRObject lcrs;
    Vector<LCRObject> vData = new Vector<>();
    int i;

    try {

      //first prepare a call to populate the SYS.LCR*_RECORD objects
      String s = "DECLARE\n" +
                 "  txnid    VARCHAR2(30);\n" +
                 "  i        NUMBER;\n" +
                 "  lcr      SYS.AnyData;\n" +
                 "  typenm   VARCHAR2(61);\n" +
                 "  ddllcr   SYS.LCR$_DDL_RECORD;\n" +
                 "  proclcr  SYS.LCR$_PROCEDURE_RECORD;\n" +
                 "  rowlcr   SYS.LCR$_ROW_RECORD;\n" +
                 "  res      NUMBER;\n" +
                 "  newlist  SYS.LCR$_ROW_LIST;\n" +
                 "  oldlist  SYS.LCR$_ROW_LIST;\n" +
                 "  ddl_text CLOB;\n" +
                 "  srcdb    VARCHAR2(100);\n" +
                 "  owner    VARCHAR2(30);\n" +
                 "  obj      VARCHAR2(50);\n" +
                 "  tagnull  CHAR;\n" +
                 "  cmdtype  VARCHAR2(10);\n" +
                 "BEGIN\n" +
                 "  txnid := ?;\n" +
                 "  i := ?;\n" +
                 "  lcr := DBMS_APPLY_ADM.GET_ERROR_MESSAGE(i, txnid);\n" +
                 "  typenm := lcr.GETTYPENAME();\n" +
                 "  ? := typenm;\n" +
                 "  IF (typenm = \'SYS.LCR$_DDL_RECORD\') THEN\n" +
                 "    res := lcr.GETOBJECT(ddllcr);\n" +
                 "    srcdb := ddllcr.GET_SOURCE_DATABASE_NAME;\n" +
                 "    owner := ddllcr.GET_OBJECT_OWNER;\n" +
                 "    obj := ddllcr.GET_OBJECT_NAME;\n" +
                 "    tagnull := ddllcr.IS_NULL_TAG;\n" +
                 "    DBMS_LOB.CREATETEMPORARY(ddl_text, TRUE);\n" +
                 "    ddllcr.GET_DDL_TEXT(ddl_text);\n" +
                 "    ? := ddl_text;\n" +
                 "    DBMS_LOB.FREETEMPORARY(ddl_text);\n" +
                 "  ELSIF (typenm = \'SYS.LCR$_ROW_RECORD\') THEN\n" +
                 "    res := lcr.GETOBJECT(rowlcr);\n" +
                 "    srcdb := rowlcr.GET_SOURCE_DATABASE_NAME;\n" +
                 "    owner := rowlcr.GET_OBJECT_OWNER;\n" +
                 "    obj := rowlcr.GET_OBJECT_NAME;\n" +
                 "    tagnull := rowlcr.IS_NULL_TAG;\n" +
                 "    ? := rowlcr.GET_COMMAND_TYPE;\n" +
                 "    oldlist := rowlcr.GET_VALUES(\'OLD\');\n" +
                 "    ? := oldlist.count;\n" +
                 "    newlist := rowlcr.GET_VALUES(\'NEW\');\n" +
                 "    ? := newlist.count;\n" +
                 "  ELSE\n" +
                 "    ? := \'Non-LCR Message with type \' || typenm;\n" +
                 "  END IF;\n" +
                 "  ? := srcdb;\n" +
                 "  ? := owner;\n" +
                 "  ? := obj;\n" +
                 "  ? := tagnull;\n" +
                 "END;";

      callStmt = (OracleCallableStatement) conn.prepareCall(s);

      // Bind positions follow the order of the ? markers in the block: 1 txnid, 2 message index, 3
      // type name, 4 DDL text, 5 command type, 6 and 7 old and new counts, 8 non-LCR description,
      // 9 to 12 srcdb, owner, obj and tagnull. Adding or moving a ? in the PL/SQL shifts every
      // index after it.
      callStmt.setString(1, localTxnID); //txnid
      callStmt.registerOutParameter(3, Types.VARCHAR); //typenm
      callStmt.registerOutParameter(4, Types.VARCHAR); //ddl text
      callStmt.registerOutParameter(5, Types.VARCHAR); //command type for the dml
      callStmt.registerOutParameter(6, Types.INTEGER); //oldlist.count
      callStmt.registerOutParameter(7, Types.INTEGER); //newlist.count
      callStmt.registerOutParameter(8, Types.VARCHAR); //non-LCR message description
      callStmt.registerOutParameter(9, Types.VARCHAR); //srcdb
      callStmt.registerOutParameter(10, Types.VARCHAR); //owner
      callStmt.registerOutParameter(11, Types.VARCHAR); //obj
      callStmt.registerOutParameter(12, Types.VARCHAR); //tagnull

      // Messages are numbered from 1, so the loop runs 1..messageNumber inclusive and makes one
      // round trip per message. A messageNumber of 0 or less gives an empty list.
      for (i=1; i<=messageNumber; i++) {
        // Only the message index changes between executions. The txnid bind and the out-parameter
        // registrations stay in place for the whole loop.
        callStmt.setInt(2, i);
        callStmt.execute();
        String ermsg = callStmt.getString(3);

        lcrs = new LCRObject();
        lcrs.setMessageNumber(i);

        // The branch is picked from the type name the block returned, and it must match the IF
        // tests in the PL/SQL exactly. Otherwise the DDL and row branches read out parameters the
        // block never assigned on that run.
        if (ermsg.equals("SYS.LCR$_DDL_RECORD")) {
          // For a DDL record the operation type holds the full DDL text, bound as VARCHAR, not a
          // DML command name.
          lcrs.setOperationType(callStmt.getString(4));
          lcrs.setSrcDB(callStmt.getString(9)); //srcdb
          lcrs.setOwner(callStmt.getString(10)); //owner
          lcrs.setObjectName(callStmt.getString(11)); //obj
          lcrs.setLcrType("DDL");
        }
        else if (ermsg.equals("SYS.LCR$_ROW_RECORD")) {
          lcrs.setOperationType(callStmt.getString(5));
          lcrs.setSrcDB(callStmt.getString(9)); //srcdb
          lcrs.setOwner(callStmt.getString(10)); //owner
          lcrs.setObjectName(callStmt.getString(11)); //obj
          lcrs.setLcrType("DML");
          lcrs.setOldColCnt(callStmt.getInt(6));
          lcrs.setNewColCnt(callStmt.getInt(7));
        }
        else {
          //If this is not an LCR record, the lcr type holds the
          //description of the message type
          lcrs.setSrcDB(callStmt.getString(9)); //srcdb
          lcrs.setOwner(callStmt.getString(10)); //owner
          lcrs.setObjectName(callStmt.getString(11)); //obj
          // For a non-LCR message the block sets only parameter 8 and leaves srcdb, owner and obj
          // unassigned, so the values read here are whatever the driver returns for those.
          lcrs.setLcrType(callStmt.getString(8)); //Message Type
          lcrs.setOperationType(callStmt.getString(4));
        }

        if (s_log.isDebugEnabled())
          s_log.debug("ApplyCommandHandler.populateLCRList() -> LcrType : " + lcrs.getLcrType());


        vData.addElement(lcrs);
      }

      // The list is handed over only after every message has been read. If one execute fails, the
      // SQLException leaves lcrList untouched.
      lcrList.populate(vData);

      callStmt.close();
    }
    catch(SQLException ex){
      AdminObjectException adme = new AdminObjectException(ex.toString());
      throw adme;
    }
    finally {
      try{
        if (callStmt != null) {
          callStmt.close();
        }
      }
      catch(SQLException ex){
        AdminObjectException adme = new AdminObjectException(ex.toString());
        throw adme;
      }
    }
  }

  /**
   * Builds a per-column comparison of old and new values for one row LCR in an error transaction,
   * keyed by column name. It then calls setCurrentColumnValues with the schema, object and
   * operation type to add the current values.
   */
  public void populateCompareList(EMConnection conn,
                                  CompareList compareList,
                                  String localTxnID, 
                                  int messageNumber,
                                  String schemaName,
                                  String objectName,
                                  String operationType,
                                  int oldNumCols,
                                  int newNumCols) throws AdminObjectException {
    if (s_log.isDebugEnabled()) {
      s_log.debug("ApplyCommandHandler.populateCompareList -> IN");
      s_log.debug("localTxnID :" + localTxnID + ",messageNumber :" + messageNumber +
                   ",oldNumCols :" + oldNumCols + ",newNumCols :" + newNumCols);
    }

    OracleCallableStatement callStmt_old = null;
    OracleCallableStatement callStmt_new = null;
    CompareObject compareObject;
    Vector<Object> vData = new Vector<>();
    int i;

    try {

      //first prepare a call to populate the OLD here.
      String s_old = "DECLARE\n" +
                 "  txnid    VARCHAR2(30);\n" +
                 "  i        NUMBER;\n" +
                 "  lcr      SYS.AnyData;\n" +
                 "  rowlcr   SYS.LCR$_ROW_RECORD;\n" +
                 "  res      NUMBER;\n" +
                 "  oldlist  SYS.LCR$_ROW_LIST;\n" +
                 "  colindex NUMBER;\n" +
                 "  tn       VARCHAR2(61);\n" +
                 "  str      VARCHAR2(4000);\n" +
                 "  nstr     NVARCHAR2(2000);\n" +
                 "  chr      CHAR(255);\n" +
                 "  num      NUMBER;\n" +
                 "  dat      DATE;\n" +
                 "  datts      TIMESTAMP;\n" +
                 "  rw       RAW(32767);\n" +
                 "  val      VARCHAR2(32767);\n" +
                 "  m_column_name VARCHAR(30);\n" +
                 "  m_table_name  VARCHAR(30);\n" +
                 "  m_table_owner VARCHAR(30);\n" +
                 "  rawtype       VARCHAR(61);\n" +
                 "BEGIN\n" +
                 "  txnid := ?;\n" +
                 "  i := ?;\n" +
                 "  colindex := ?;\n" +
                 "  lcr := DBMS_APPLY_ADM.GET_ERROR_MESSAGE(i, txnid);\n" +
                 "  res := lcr.GETOBJECT(rowlcr);\n" +
                 "  oldlist := rowlcr.GET_VALUES(\'OLD\');\n" +
                 "  if oldlist(colindex) is not null then\n" +
                 "    m_column_name := oldlist(colindex).column_name;\n" +
                 "    m_table_name := rowlcr.get_object_name();\n" +
                 "    m_table_owner := rowlcr.get_object_owner();\n" +
                 "    ? := m_column_name;\n" +
                 "    tn := oldlist(colindex).data.GETTYPENAME();\n" +
                 "    ? := tn;\n" + 
                 "    IF tn = \'SYS.VARCHAR2\' THEN\n" +
                 "      res := oldlist(colindex).data.GETVARCHAR2(str);\n" +
                 "      val := str;\n" +
                 "    ELSIF tn = \'SYS.NVARCHAR2\' then\n" +
                 "      res := oldlist(colindex).data.GETNVARCHAR2(nstr);\n" +
                 "      val := nstr;\n" +
                 "    ELSIF tn = \'SYS.CHAR\' then\n" +
                 "      res := oldlist(colindex).data.GETCHAR(chr);\n" +
                 "      val := chr;\n" +
                 "    ELSIF tn = \'SYS.VARCHAR\' THEN\n" +
                 "      res := oldlist(colindex).data.GETVARCHAR(chr);\n" +
                 "      val := chr;\n" +
                 "    ELSIF tn = \'SYS.NUMBER\' THEN\n" +
                 "      res := oldlist(colindex).data.GETNUMBER(num);\n" +
                 "      val := num;\n" +
                 "    ELSIF tn = \'SYS.DATE\' THEN\n" +
                 "      res := oldlist(colindex).data.GETDATE(dat);\n" +
                 "      val := TO_CHAR(dat,\'DD-MON-YYYY HH:MI:SS\');\n" +
                 "    ELSIF tn = \'SYS.TIMESTAMP\' THEN\n" +
                 "      res := oldlist(colindex).data.GetTimestamp(datts);\n" +
                 "      val := datts;\n" +
                 "    ELSIF tn = \'SYS.RAW\' THEN\n" +
                 "      res := oldlist(colindex).data.GETRAW(rw);\n" +
                 "      SELECT data_type INTO rawtype\n" +
                 "        FROM all_tab_columns\n" +
                 "       WHERE table_name = m_table_name\n" +
                 "         AND column_name = m_column_name\n" +
                 "         AND owner = m_table_owner;\n" +
                 "      IF rawtype = \'XMLTYPE\' THEN\n" +
                 "        val := UTL_RAW.cast_to_varchar2(rw);\n" +
                 "      ELSE\n" +
                 "        val := RAWTOHEX(rw);\n" +
                 "      END IF;\n" +
                 "    ELSE\n" +
                 "      val := \'typename is \' || tn;\n" +
                 "    END IF;\n" +
                 "    ? := val;\n" +
                 "  END IF;\n" +
                 "END;";

      //then prepare a call to populate the NEW here.
      String s_new = "DECLARE\n" +
                 "  txnid    VARCHAR2(30);\n" +
                 "  i        NUMBER;\n" +
                 "  lcr      SYS.AnyData;\n" +
                 "  rowlcr   SYS.LCR$_ROW_RECORD;\n" +
                 "  res      NUMBER;\n" +
                 "  newlist  SYS.LCR$_ROW_LIST;\n" +
                 "  colindex NUMBER;\n" +
                 "  tn       VARCHAR2(61);\n" +
                 "  str      VARCHAR2(4000);\n" +
                 "  nstr     NVARCHAR2(2000);\n" +
                 "  chr      CHAR(255);\n" +
                 "  num      NUMBER;\n" +
                 "  dat      DATE;\n" +
                 "  datts      TIMESTAMP;\n" +
                 "  rw       RAW(32767);\n" +
                 "  val      VARCHAR2(32767);\n" +
                 "  m_column_name VARCHAR(30);\n" +
                 "  m_table_name  VARCHAR(30);\n" +
                 "  m_table_owner VARCHAR(30);\n" +
                 "  rawtype       VARCHAR(61);\n" +
                 "BEGIN\n" +
                 "  txnid := ?;\n" +
                 "  i := ?;\n" +
                 "  colindex := ?;\n" +
                 "  lcr := DBMS_APPLY_ADM.GET_ERROR_MESSAGE(i, txnid);\n" +
                 "  res := lcr.GETOBJECT(rowlcr);\n" +
                 "  newlist := rowlcr.GET_VALUES(\'NEW\');\n" +
                 "  if newlist(colindex) is not null then\n" +
                 "    m_column_name := newlist(colindex).column_name;\n" +
                 "    m_table_name := rowlcr.get_object_name();\n" +
                 "    m_table_owner := rowlcr.get_object_owner();\n" +
                 "    ? := m_column_name;\n" +
                 "    tn := newlist(colindex).data.GETTYPENAME();\n" +
                 "    ? := tn;\n" + 
                 "    IF tn = \'SYS.VARCHAR2\' THEN\n" +
                 "      res := newlist(colindex).data.GETVARCHAR2(str);\n" +
                 "      val := str;\n" +
                 "    ELSIF tn = \'SYS.NVARCHAR2\' then\n" +
                 "      res := newlist(colindex).data.GETNVARCHAR2(nstr);\n" +
                 "      val := nstr;\n" +
                 "    ELSIF tn = \'SYS.CHAR\' then\n" +
                 "      res := newlist(colindex).data.GETCHAR(chr);\n" +
                 "      val := chr;\n" +
                 "    ELSIF tn = \'SYS.VARCHAR\' THEN\n" +
                 "      res := newlist(colindex).data.GETVARCHAR(chr);\n" +
                 "      val := chr;\n" +
                 "    ELSIF tn = \'SYS.NUMBER\' THEN\n" +
                 "      res := newlist(colindex).data.GETNUMBER(num);\n" +
                 "      val := num;\n" +
                 "    ELSIF tn = \'SYS.DATE\' THEN\n" +
                 "      res := newlist(colindex).data.GETDATE(dat);\n" +
                 "      val := TO_CHAR(dat,\'DD-MON-YYYY HH:MI:SS\');\n" + 
                 "    ELSIF tn = \'SYS.TIMESTAMP\' THEN\n" +
                 "      res := newlist(colindex).data.GetTimestamp(datts);\n" +
                 "      val := datts;\n" +
                 "    ELSIF tn = \'SYS.RAW\' THEN\n" +
                 "      res := newlist(colindex).data.GETRAW(rw);\n" +
                 "      SELECT data_type INTO rawtype\n" +
                 "        FROM all_tab_columns\n" +
                 "       WHERE table_name = m_table_name\n" +
                 "         AND column_name = m_column_name\n" +
                 "         AND owner = m_table_owner;\n" +
                 "      IF rawtype = \'XMLTYPE\' THEN\n" +
                 "        val := UTL_RAW.cast_to_varchar2(rw);\n" +
                 "      ELSE\n" +
                 "        val := RAWTOHEX(rw);\n" +
                 "      END IF;\n" +
                 "    ELSE\n" +
                 "      val := \'typename is \' || tn;\n" +
                 "    END IF;\n" +
                 "    ? := val;\n" +
                 "  END IF;\n" +
                 "END;";

      // Two statements are prepared, one per value list, so each can keep its own txnid and
      // message binds while only the column index changes inside the loop.
      callStmt_old = (OracleCallableStatement) conn.prepareCall(s_old);
      callStmt_new = (OracleCallableStatement) conn.prepareCall(s_new);

      callStmt_old.setString(1, localTxnID); //txnid
      callStmt_old.setInt(2, messageNumber); //i

      // Out parameters 4 to 6 are column name, type name and value. Position 3 is the column
      // index, set on each iteration.
      callStmt_old.registerOutParameter(4, Types.VARCHAR); // column name - oldname
      callStmt_old.registerOutParameter(5, Types.VARCHAR); //  column type - oldtype
      callStmt_old.registerOutParameter(6, Types.VARCHAR); //  column val - oldval


      callStmt_new.setString(1, localTxnID); //txnid
      callStmt_new.setInt(2, messageNumber); //i

      callStmt_new.registerOutParameter(4, Types.VARCHAR); // column name - newname
      callStmt_new.registerOutParameter(5, Types.VARCHAR); //  column type - newtype
      callStmt_new.registerOutParameter(6, Types.VARCHAR); //  column val - newval

      // The old and new lists can differ in length; for example, an insert may have 0 old columns
      // and 5 new ones. Looping to the larger count visits every column in both lists.
      int numCols = (oldNumCols >= newNumCols)?oldNumCols:newNumCols;

      String oldname,oldtype,oldval,newname,newtype,newval;

      Hashtable <String, CompareObject>ht = new Hashtable<>();

      // Columns are 1-based indexes into the LCR row list.
      for (i=1; i<=numCols; i++) {

        Vector<Object> vElement = new Vector<>();

        // Names are reset to empty each time, so a list shorter than numCols adds nothing for that
        // side.
        oldname = "";oldtype = "";oldval = "";newname = "";newtype = "";newval = "";

        // A list is queried only while i is within its own count. Indexing past the end of a
        // PL/SQL collection raises an error rather than returning null.
        if (i <= oldNumCols) {
          callStmt_old.setInt(3,i);
          callStmt_old.execute();

          oldname = callStmt_old.getString(4);
          oldtype = callStmt_old.getString(5);
          oldval  = callStmt_old.getString(6);
        }

        if (i <= newNumCols) {
          callStmt_new.setInt(3,i);
          callStmt_new.execute();

          newname = callStmt_new.getString(4);
          newtype = callStmt_new.getString(5);
          newval  = callStmt_new.getString(6);
        }

        // When the PL/SQL finds a null entry it does not assign the name, so it may come back
        // null. Such entries are skipped.
        if (oldname != null && (!oldname.equals(""))) {
          // Old and new entries with the same column name merge into one CompareObject. Column
          // position does not matter, only the name, so lists in different orders still pair up
          // correctly.
          if (ht.containsKey(oldname) == false) {
            compareObject = new CompareObject();
            compareObject.setColName(oldname);
            compareObject.setColType(oldtype);
            compareObject.setOldValue(oldval);
            ht.put(oldname,compareObject);
          } else {
            compareObject = ht.get(oldname);
            compareObject.setColName(oldname);
            compareObject.setColType(oldtype);
            compareObject.setOldValue(oldval);
          }
        }

        // When both sides name the column, the type seen here on the new side overwrites the one
        // set from the old side.
        if (newname != null && (!newname.equals(""))) {
          if (ht.containsKey(newname) == false) {
            compareObject = new CompareObject();
            compareObject.setColName(newname);
            compareObject.setColType(newtype);
            compareObject.setNewValue(newval);
            ht.put(newname,compareObject);
          } else {
            compareObject = ht.get(newname);
            compareObject.setColName(newname);
            compareObject.setColType(newtype);
            compareObject.setNewValue(newval);
          }
        }

      }

      // Hashtable enumeration order is not defined, so the comparison list does not keep column
      // order.
      Enumeration keys = ht.keys();
      String colname;
      while (keys.hasMoreElements()) {
        colname = (String)keys.nextElement();
        compareObject = ht.get(colname);
        vData.addElement(compareObject);
      }

      compareList.populate(vData);

      // Runs after populate, so the current values are set on a list that already holds the old
      // and new values.
      setCurrentColumnValues(conn, compareList, operationType, schemaName, objectName);

      callStmt_old.close();
      callStmt_new.close();
    }
    catch(SQLException ex){
      AdminObjectException adme = new AdminObjectException(ex.toString());
      throw adme;
    }
    finally {
      try{
        if (callStmt_old != null) {
          callStmt_old.close();
        }
        if (callStmt_new != null) {
          callStmt_new.close();
        }
      }
      catch(SQLException ex){
        AdminObjectException adme = new AdminObjectException(ex.toString());
        throw adme;
      }
    }
  }

}
