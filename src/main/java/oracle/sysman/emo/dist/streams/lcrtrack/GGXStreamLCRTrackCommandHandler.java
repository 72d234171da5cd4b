/*
 * Builds a tree of message tracking results from the v$goldengate_message_tracking view through
 * one shared handler instance. For releases below 12.1.0 it passes the work to the inherited
 * implementation. Otherwise, nested queries add one node under the root for each tracking label,
 * one node for each transaction id under its label, one for each tracking id under its
 * transaction, and one details node for each recorded action under its tracking id. Search filters
 * come from the LCRComponent passed in and are bound by setLCRTrackSearchCriteria, after which
 * single positions are overwritten with the current label, transaction id and tracking values.
 */
package oracle.sysman.emo.dist.streams.lcrtrack;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Locale;

import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.check.SQLCheckUtil;

/**
 * This class retreives data from repository and database
 */
public class GGXStreamLCRTrackCommandHandler extends LCRTrackCommandHandler {

  private static final Log4jLogger s_log = Log4jLogger.getInstance("emo.streams");

  /**
   * Lazily created shared instance; getInstance is synchronized, so concurrent first calls create
   * only one handler.
   */
  private static GGXStreamLCRTrackCommandHandler thisInstance = null;


  /**
   * Gets the Singleton instance of this class.
   * @return  the instance of this class.
   */
  public static synchronized GGXStreamLCRTrackCommandHandler getInstance(){
    if( thisInstance == null ){
      thisInstance = new GGXStreamLCRTrackCommandHandler();
    }

    return thisInstance;
  }


  /**
   * This method Fetches top level tracking label, drills to tracking id and finally builds the tree under treeListRoot.
   */
  protected void populateLCRTrackingList(EMConnection emConnection,
                                         EMConnection reposConn, DictionaryData treeListRoot, LCRComponent lcrSearchComp) {
    if (s_log.isDebugEnabled())
      s_log.debug("GGXStreamLCRTrackCommandHandler:populateHandlerTable : IN");

    //12.1-specific data collection
    if (!emConnection.isVersionEqualOrHigher("12.1.0") ) {
      // Releases older than 12.1.0 use the inherited implementation, and the return keeps the 12.1
      // queries below from running.
      super.populateLCRTrackingList ( emConnection,
                                      reposConn,
                                      treeListRoot,
                                      lcrSearchComp );
      return;
    }

    // Each statement and result pair belongs to one nesting level and is reused across iterations;
    // each level closes its own pair in a finally block after each pass of its loop.
    PreparedStatement stmt = null;
    ResultSet resultSet = null;
    PreparedStatement stmt2 = null;
    ResultSet resultSet2 = null;
    PreparedStatement stmt3 = null;
    ResultSet resultSet3 = null;
    PreparedStatement stmt4 = null;
    ResultSet resultSet4 = null;
    PreparedStatement stmt5 = null;
    ResultSet resultSet5 = null;
    // Resolved once per transaction from the component path; they name the database links that the
    // details query reads from.
    String sourceDB = null;
    String destDB = null;
    try {
      // Without search criteria no nodes are added to the root; the outer finally block still
      // runs.
      if (lcrSearchComp==null) {
        if (s_log.isDebugEnabled())
          s_log.debug("GGXStreamLCRTrackCommandHandler:populateHandlerTable : lcrSearchComp is NULL ");
        return;
      }

      String searchObjectOwner = lcrSearchComp.getObjectOwner();
      String searchObjectName  = lcrSearchComp.getObjectName();
      // Used only by the transaction id query; the label and tracking id queries append their own
      // timestamp clause.
      String timeStampClause = " and timestamp >= ? ";

      // Get the tracking labels distinct values from VIEW
      String getTrackingLablesQuery = "";
      StringBuffer getTrackingLablesQueryBuf = new StringBuffer();
      getTrackingLablesQueryBuf.append(" select distinct tracking_label from v$goldengate_message_tracking where ");
      getTrackingLablesQueryBuf.append(" tracking_label like ? and component_name like ? and component_type like ?  and xid like ? and source_database_name like ? and  ");
      // A blank owner filter also admits rows whose owner is null, because NULL LIKE any pattern
      // is never true in SQL; both branches add exactly one placeholder, so the positions bound by
      // setLCRTrackSearchCriteria do not shift.
      if ( (searchObjectOwner != null) && !(searchObjectOwner.trim().equalsIgnoreCase("")) )
      {
        getTrackingLablesQueryBuf.append(" object_owner like ? ");
      }
      else {
        getTrackingLablesQueryBuf.append(" ( object_owner like ? or object_owner is null ) ");
      }
      getTrackingLablesQueryBuf.append(" and ");
      // Same rule as the owner filter, applied to the object name.
      if ( (searchObjectName != null) && !(searchObjectName.trim().equalsIgnoreCase("")) )
      {
        getTrackingLablesQueryBuf.append(" object_name like ? ");
      }
      else {
        getTrackingLablesQueryBuf.append(" ( object_name like ? or object_name is null ) ");
      }
      getTrackingLablesQueryBuf.append(" and command_type like ? and action like ? and tracking_id like ? ");
      // Appended only when the search carries a last action timestamp, giving eleven placeholders
      // instead of ten.
      if (lcrSearchComp.getLastActionTimestamp() != null) {
        getTrackingLablesQueryBuf.append(" and timestamp >= ?  ");
      }

      getTrackingLablesQuery = getTrackingLablesQueryBuf.toString();
      stmt = emConnection.prepareStatement(getTrackingLablesQuery);
      setLCRTrackSearchCriteria(stmt, lcrSearchComp);
      resultSet = stmt.executeQuery();
      int rowNum = -1;
      while (resultSet.next()) {
        if (s_log.isDebugEnabled()) s_log.debug(" Getting label details:  ");
        String labelName = resultSet.getString(1);
        if (s_log.isDebugEnabled()) s_log.debug("labelName: " + labelName);

        // Create Track Label Node
        DictionaryData trackLabelNode =
            createTrackingLabelNode ( labelName,
                                      lcrSearchComp.getLocale(),
                                      "collapsed",
                                      true );



        // An SQLException while expanding one label is caught here, so the label node is still
        // added to the root and the next label is processed.
        try {
          String getXIDQuery = "";
          // Sorts transactions newest day first; msg_creation_time has only day precision, so
          // transactions from the same day have no defined order among themselves.
          String orderByForXIDs = " order by to_date(msg_creation_time, 'MON DD, YYYY') desc ";
          if (lcrSearchComp != null && lcrSearchComp.getLastActionTimestamp() != null) {
            // Unlike the label query, the owner and name filters here always also accept nulls;
            // the timestamp clause is added only when the search has a last action timestamp.
            getXIDQuery = " select distinct xid, source_database_name, to_char(message_creation_time, 'MON DD, YYYY') as msg_creation_time, command_type from v$goldengate_message_tracking where  tracking_label like ? and component_name like ? and component_type like ?   and xid like ? and source_database_name like ? and (object_owner like ? or object_owner is null)  and (object_name like ? or object_name is null)  and command_type like ? and action like ? and tracking_id like ? " + timeStampClause + orderByForXIDs;

          }

          else {

            getXIDQuery = " select distinct xid, source_database_name, to_char(message_creation_time, 'MON DD, YYYY') as msg_creation_time, command_type from v$goldengate_message_tracking where  tracking_label like ? and component_name like ? and component_type like ?   and xid like ? and source_database_name like ? and (object_owner like ? or object_owner is null)  and (object_name like ? or object_name is null)  and command_type like ? and action like ? and tracking_id like ? " + orderByForXIDs;

          }
          stmt2 = emConnection.prepareStatement(getXIDQuery);
          setLCRTrackSearchCriteria(stmt2, lcrSearchComp);
          // Overwrites parameter 1, the tracking_label pattern, with the current label so that
          // only this label's transactions come back.
          stmt2.setString(1, labelName);
          resultSet2 = stmt2.executeQuery();
          // The query is distinct over xid together with database, day and command type, so one
          // xid can come back several times; txnMap keeps only its first row. For example, an xid
          // with both an INSERT row and an UPDATE row yields a single node built from whichever
          // row the ordering returns first.
          HashMap txnMap = new HashMap();
          while (resultSet2.next()) {
            String txnID  = resultSet2.getString(1);
            String sourceDBName = resultSet2.getString(2);
            String msgCreateTime = resultSet2.getString(3);
            if (!txnMap.containsKey(txnID)) {
              txnMap.put(txnID, txnID);
              if (s_log.isDebugEnabled()) s_log.debug("txnID: " + txnID);

              // add to the DD treeList
              DictionaryData xidNode =
                  createXIDNode ( reposConn,
                                  txnID,
                                  sourceDBName,
                                  msgCreateTime,
                                  lcrSearchComp,
                                  "collapsed",
                                  true);



              // get the info about the databases in the path
              HashMap dbInfo = getCompDatabasesInPath(emConnection, lcrSearchComp);
              // The capture database of the path is the source, with the propagation sender as
              // fallback; the apply database is the destination, with the propagation receiver as
              // fallback.
              if (dbInfo!= null) {
                sourceDB = (String)dbInfo.get("CAPTURE");
                if (sourceDB==null || sourceDB.trim().equals(""))
                  sourceDB = (String)dbInfo.get("PROPAGATION SENDER");

                destDB = (String)dbInfo.get("APPLY");
                if (destDB == null || destDB.trim().equals(""))
                  destDB = (String)dbInfo.get("PROPAGATION RECEIVER");
              }


              try {
                // if no source database was given for searching, use the sourceDB of the path.
                String searchSourceDBName = lcrSearchComp.getSourceDBName();
                if (searchSourceDBName == null || searchSourceDBName.trim().equals("")) {
                  searchSourceDBName = sourceDB;
                }

                String getTrackingIDsForXID = "";
                StringBuffer getTrackingIDsForXIDBuff = new StringBuffer();
                getTrackingIDsForXIDBuff.append(" select distinct tracking_id, command_type, message_number, source_database_name,  to_char(message_creation_time, 'MON DD, YYYY') as msg_creation_time, object_owner, object_name from v$goldengate_message_tracking a ");
                // Label and xid are matched exactly here, while the other filters keep the LIKE
                // patterns of the search.
                getTrackingIDsForXIDBuff.append(" where  tracking_label = ? and component_name like ? and component_type like ?  and xid = ? and source_database_name like ? and  ");
                if ( (searchObjectOwner != null) && !(searchObjectOwner.trim().equalsIgnoreCase("")) )
                {
                  getTrackingIDsForXIDBuff.append(" object_owner like ? ");
                }
                else {
                  getTrackingIDsForXIDBuff.append(" ( object_owner like ? or object_owner is null ) ");
                }
                getTrackingIDsForXIDBuff.append(" and ");
                if ( (searchObjectName != null) && !(searchObjectName.trim().equalsIgnoreCase("")) )
                {
                  getTrackingIDsForXIDBuff.append(" object_name like ? ");
                }
                else {
                  getTrackingIDsForXIDBuff.append(" ( object_name like ? or object_name is null ) ");
                }
                getTrackingIDsForXIDBuff.append(" and command_type like ? and action like ? and tracking_id like ? ");
                if (lcrSearchComp.getLastActionTimestamp() != null) {
                  getTrackingIDsForXIDBuff.append(" and timestamp >= ?  ");
                }
                // The correlated subquery keeps only the row with the latest timestamp for each
                // tracking id and message number, so each message appears once with its last
                // action.
                getTrackingIDsForXIDBuff.append(" and timestamp = (select max(timestamp) from  v$goldengate_message_tracking b where tracking_label = ? and xid = ? and a.tracking_id = b.tracking_id and a.message_number=b.message_number )  ");
                getTrackingIDsForXIDBuff.append(" order by tracking_id ");
                getTrackingIDsForXID = getTrackingIDsForXIDBuff.toString();
                stmt4 = emConnection.prepareStatement(getTrackingIDsForXID);

                setLCRTrackSearchCriteria(stmt4, lcrSearchComp);
                // Positions follow the placeholder order: 1 is tracking_label and 4 is xid. The
                // subquery's label and xid come after the ten filters, at 11 and 12, or at 12 and
                // 13 when the timestamp filter takes position 11.
                stmt4.setString(1, labelName);
                stmt4.setString(4, txnID);
                if (lcrSearchComp.getLastActionTimestamp() != null) {
                  stmt4.setString(12, labelName);
                  stmt4.setString(13, txnID);
                }
                else {
                  stmt4.setString(11, labelName);
                  stmt4.setString(12, txnID);
                }

                resultSet4 = stmt4.executeQuery();
                while (resultSet4.next()) {
                  String trackingID  = resultSet4.getString(1);
                  String commandType = resultSet4.getString(2);
                  String messageNumber = resultSet4.getString(3);
                  String srcDB = resultSet4.getString(4);
                  String mcTime = resultSet4.getString(5);
                  Locale locale = lcrSearchComp.getLocale();
                  String objOwner = resultSet4.getString(6);
                  String objName  = resultSet4.getString(7);

                  if (s_log.isDebugEnabled()) s_log.debug("trackingID: " + trackingID);
                  DictionaryData trackingIDNode =
                      createTrackingIDNode( reposConn,
                                          trackingID,
                                          commandType,
                                          messageNumber,
                                          srcDB,
                                          mcTime,
                                          lcrSearchComp,locale,objOwner,objName, "collapsed", true);

                // A failure while reading details for one tracking id is logged at error level,
                // and the tracking id node is still added to its transaction, possibly with no
                // children.
                try {
                  // Get the actions of this tracking id from the source and destination databases
                  // UNION  -- in V$ table
                  String getTrackingIDDetails = " select component_name, component_type, message_creation_time, to_char(timestamp, 'DD-MON-YYYY HH12:MI:SS.FF AM TZR') as last_action_time, action as last_action, action_details as last_action_details, tracking_id, object_owner, object_name, timestamp as last_action_ts  "
                                                + " from v$goldengate_message_tracking@" + SQLCheckUtil.enquoteName(sourceDB, false) + " where  tracking_label = ? and  xid = ? and tracking_id = ? and message_number = ? "
                                                + " union "
                                                + "  select component_name, component_type, message_creation_time, to_char(timestamp, 'DD-MON-YYYY HH12:MI:SS.FF AM TZR') as last_action_time, action as last_action, action_details as last_action_details, tracking_id, object_owner, object_name, timestamp as last_action_ts   from v$goldengate_message_tracking@" + SQLCheckUtil.enquoteName(destDB, false) + " where  tracking_label = ? and  xid = ? and tracking_id = ? and message_number = ? "
                                                + " order by tracking_id, last_action_ts  ";

                  // Reads the tracking view on both the source and the destination database
                  // through database links named by sourceDB and destDB, quoted by
                  // SQLCheckUtil.enquoteName. UNION drops rows that appear in both, and ordering
                  // by the raw timestamp lists actions in time order, while last_action_time
                  // carries the formatted text.
                  stmt5 = emConnection.prepareStatement(getTrackingIDDetails);
                  // Parameters 1 to 4 bind the source branch and 5 to 8 bind the destination
                  // branch, each with the same label, xid, tracking id and message number.
                  stmt5.setString(1, labelName);
                  stmt5.setString(2, txnID);
                  stmt5.setString(3, trackingID);
                  stmt5.setString(4, messageNumber);
                  stmt5.setString(5, labelName);
                  stmt5.setString(6, txnID);
                  stmt5.setString(7, trackingID);
                  stmt5.setString(8, messageNumber);
                  resultSet5 = stmt5.executeQuery();

                  while (resultSet5.next()) {
                    // Each action row becomes its own LCRComponent that carries the path's
                    // databases and the search locale, and the details node is built from it.
                    LCRComponent lcrComp = new LCRComponent();
                    lcrComp.setTrackingLabel(labelName);
                    lcrComp.setXid(txnID);
                    lcrComp.setSourceDBName(sourceDB);
                    lcrComp.setDestinationDBName(destDB);
                    lcrComp.setLocale(lcrSearchComp.getLocale());
                    lcrComp.setComponentName(resultSet5.getString(1));
                    lcrComp.setComponentType(resultSet5.getString(2));
                    lcrComp.setMessageCreationTime(resultSet5.getString(3));
                    lcrComp.setLastActionTime(resultSet5.getString(4), false);
                    lcrComp.setAction(resultSet5.getString(5));
                    lcrComp.setActionDetails(resultSet5.getString(6));
                    lcrComp.setTrackingID(resultSet5.getString(7));
                    lcrComp.setObjectOwner(resultSet5.getString(8));
                    lcrComp.setObjectName(resultSet5.getString(9));


                    // create a details Node
                    DictionaryData trackingIDDetailsNode =
                      createTrackingIDDetailsNode( emConnection,
                                                   reposConn,
                                                   lcrComp,
                                                   lcrSearchComp,
                                                   "no",
                                                   true);
                    addChildToParent ( trackingIDNode,
                                       trackingIDDetailsNode );
                  } // while resultset.next for details

                } catch (Exception ex5) {
                  s_log.error("EXCEPTION in GGXStreamLCRTrackCommandHandler:populateLCRTrackingList: " + ex5.toString());
                }
                finally {
                  JDBCUtil.close(stmt5, resultSet5);
                }  // finally for stmt5, resultSet5

                  // add the tracking ID Node details
                  addChildToParent(xidNode, trackingIDNode);
                } //while resultset4.next


              } catch (SQLException ex4) {
                // Only SQLException is caught here, and it is logged at debug level; the
                // transaction node is still attached to its label below.
                if (s_log.isDebugEnabled()) s_log.debug("EXCEPTION in GGXStreamLCRTrackCommandHandler:populateLCRTrackingList: " + ex4.toString());
              }
              finally {
                JDBCUtil.close(stmt4, resultSet4);
              }


              // add to the parent node
              addChildToParent(trackLabelNode, xidNode);
            }
          } // while resultSet2.next()
          } catch (SQLException ex2) {
            if (s_log.isDebugEnabled()) s_log.debug("EXCEPTION in GGXStreamLCRTrackCommandHandler:populateLCRTrackingList: " + ex2.toString());
          }
          finally {
            JDBCUtil.close(stmt2, resultSet2);
        }


          // add the labelName node child
          addChildToParent(treeListRoot, trackLabelNode);
      }


    } catch (SQLException ex1) {
      // If the label query fails, the root keeps whatever label nodes were added before the
      // failure.
      if (s_log.isDebugEnabled()) s_log.debug("EXCEPTION in GGXStreamLCRTrackCommandHandler:populateHandlerTable: populateLCRTrackingList: " + ex1.toString());
    }
    finally {
      JDBCUtil.close(stmt, resultSet);
    }

  }



}
