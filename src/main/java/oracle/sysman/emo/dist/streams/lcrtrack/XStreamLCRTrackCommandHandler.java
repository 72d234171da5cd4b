/*
 * Builds the LCR tracking tree for XStream on databases at 12.1.0 or later; older versions go to
 * the parent class. It works down four levels, each from its own query: distinct tracking labels,
 * the XIDs under each label, the tracking IDs under each XID, and then, for each tracking ID, the
 * per-component action rows read from the source and destination databases over database links.
 * The source and destination database names come from the topology path of the search component.
 * Each statement is bound first by the shared search-criteria call and then has some positions
 * overwritten, so the clause order of the built SQL must stay in step with those positions. A
 * single shared instance is handed out by getInstance.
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
 * <b> This concrete command handler displays LCR messages search in
 * database(s) and their position along the stream flow. It uses layout data for
 * the LCR Tracking page from the layout XML file and the output data is used to
 * populate the Tracking component list.</b>
 */
public class XStreamLCRTrackCommandHandler extends LCRTrackCommandHandler
{
    // private member variables
    private static final Log4jLogger s_log = Log4jLogger.getInstance("emo.streams");

    /**
     * The singleton instance of the command handler.
     */
    private static XStreamLCRTrackCommandHandler thisInstance = null;

    /**
     * Thread-safe way to get the command handler instance
     * @return instance
     */
    public synchronized static XStreamLCRTrackCommandHandler getInstance()
    {
        // The method is synchronized, so two first callers cannot each create an instance.
        if (thisInstance == null)
            thisInstance = new XStreamLCRTrackCommandHandler();

        return thisInstance;

    }

    /**
     * Fills treeListRoot in place and returns nothing. Each SQL failure is logged, and the tree
     * keeps whatever nodes were added before it.
     */
    @Override
    protected void populateLCRTrackingList(EMConnection emConnection,
            EMConnection reposConn, DictionaryData treeListRoot, LCRComponent lcrSearchComp)
    {
    	if (s_log.isDebugEnabled())
			s_log.debug("XStreamLCRTrackCommandHandler:populateHandlerTable : IN");
    	
    	// The XStream tracking view is only queried from 12.1.0 on; for an older target the
    	// inherited tree-building is used unchanged.
    	if(!emConnection.isVersionEqualOrHigher("12.1.0")){
    		super.populateLCRTrackingList(emConnection, reposConn, treeListRoot, lcrSearchComp);
    		return;
    	}

        // There is one statement and result pair per tree level, each closed in the finally of its
        // own level so that inner loops do not leave cursors open.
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

        // These are declared outside every loop, so if the path lookup returns null for an XID,
        // the names found for an earlier XID are still used for it.
        String sourceDB = null;
        String destDB = null;
        
        try
        {
        	// Without search criteria no query is built, and the tree is left empty.
        	if ( lcrSearchComp == null)
        	{
        		if (s_log.isDebugEnabled())
        			s_log.debug("XStreamLCRTrackCommandHandler:populateHandlerTable : lcrSearchComp is NULL ");
        		return;
        	}
        	
        	// Read once and used to shape both the label query and the tracking-ID query.
        	String searchObjectOwner = lcrSearchComp.getObjectOwner();
        	String searchObjectName = lcrSearchComp.getObjectName();
        
            /* 
             * if user has restricted the LastActionTime to be more than
             * a certain Timestamp
             */
            String timeStampClause = LCRTrackSQLList.APPEND_TIMESTAMP_SEARCH;    
                    
            // Has the same filter order as LCRTrackSQLList.GET_TRACKING_LABELS, but reads the
            // XStream view.
            String getTrackingLablesQuery="";
            StringBuffer getTrackingLablesQueryBuf = new StringBuffer();

            getTrackingLablesQueryBuf.append(" select distinct tracking_label from v$xstream_message_tracking where ");
            getTrackingLablesQueryBuf.append(" tracking_label like ? and component_name like ? and component_type like ? ");
            getTrackingLablesQueryBuf.append(" and xid like ? and source_database_name like ? and  ");
            
            // A blank owner also admits rows whose owner is null. When an owner such as HR is
            // given, only "object_owner like ?" is added, so rows with a null owner drop out.
            if ( (searchObjectOwner ==null) || (searchObjectOwner != null && searchObjectOwner.trim().equalsIgnoreCase("") ))
            {
            	getTrackingLablesQueryBuf.append(" ( object_owner like ? or object_owner is null ) ");
            }
            else            
            	getTrackingLablesQueryBuf.append(" object_owner like ? ");
            
            getTrackingLablesQueryBuf.append(" and ");
            // Follows the same rule as the owner filter: the null branch is added only for a blank
            // object name.
            if ( (searchObjectName ==null) || (searchObjectName != null && searchObjectName.trim().equalsIgnoreCase("") ))
            {
            	getTrackingLablesQueryBuf.append(" ( object_name like ? or object_name is null ) ");
            }
            else            
            	getTrackingLablesQueryBuf.append(" object_name like ? ");            
            
            // With this, ten placeholders are in place: label 1, component name 2, component type
            // 3, XID 4, source database 5, owner 6, object name 7, command type 8, action 9,
            // tracking ID 10.
            getTrackingLablesQueryBuf.append(" and command_type like ? and action like ? and tracking_id like ? ");

            // The timestamp, when present, becomes bind 11. The same test decides whether the
            // search criteria bind a value there, so the two must stay matched.
            if (lcrSearchComp.getLastActionTimestamp() != null)
            	getTrackingLablesQueryBuf.append(" and timestamp >= ?  ");  
            
            getTrackingLablesQuery = getTrackingLablesQueryBuf.toString();
            
            stmt = emConnection.prepareStatement(getTrackingLablesQuery);

            // Fills all positions from the search component, including the timestamp when it is
            // set.
            setLCRTrackSearchCriteria(stmt, lcrSearchComp);

            resultSet = stmt.executeQuery();

            int rowNum = -1;
            // go through the list of tracking labels fetched from
            // the database
            while (resultSet.next())
            {
            	if (s_log.isDebugEnabled())
            		s_log.debug(" Getting label details:  ");
            	
                // Column 1 is the only column the label query selects.
                String labelName = resultSet.getString(1);
                
                if (s_log.isDebugEnabled())
                	s_log.debug("labelName: " + labelName);
                
                /* create a node for the label and add it to the tree */
                DictionaryData trackLabelNode = createTrackingLabelNode(labelName,
                            lcrSearchComp.getLocale(), "collapsed", true);
                
                // This try is per label, so an SQL failure while reading one label's XIDs is
                // logged and the loop moves on to the next label.
                try
                {
                    String getXIDQuery = "";
                    String orderByForXIDs = LCRTrackSQLList.ORDERBY_FOR_XIDS;
                    // The timestamp clause must come before the ORDER BY, and the ORDER BY refers
                    // to the msg_creation_time alias defined in the XID query.
                    if ((lcrSearchComp != null)
                            && (lcrSearchComp.getLastActionTimestamp() != null))
                        getXIDQuery = LCRTrackSQLList.XSTREAM_GET_XIDS + timeStampClause + orderByForXIDs;
                    else
                        getXIDQuery =  LCRTrackSQLList.XSTREAM_GET_XIDS + orderByForXIDs;
                    stmt2 = emConnection.prepareStatement(getXIDQuery);

                    setLCRTrackSearchCriteria(stmt2, lcrSearchComp);
                    // Overwrites bind 1, which the search criteria had set, so only XIDs of the
                    // current label are returned.
                    stmt2.setString(1, labelName);

                    resultSet2 = stmt2.executeQuery();
                    String txnID;
                    String msgCreateTime;
                    String sourceDBName;

                    // The XID query is distinct over XID, source database, creation date and
                    // command type, so one XID can come back in several rows. For example, an XID
                    // with both INSERT and UPDATE rows returns two rows; only the first creates a
                    // node, and its source database and date are the ones shown.
                    HashMap txnMap = new HashMap();

                    // go through the list of XIDs fetched from the database
                    while (resultSet2.next())
                    {
                        txnID = resultSet2.getString(1);
                        sourceDBName = resultSet2.getString(2);
                        msgCreateTime = resultSet2.getString(3);
                        
                        if (!txnMap.containsKey(txnID) )
                        {
                        	txnMap.put(txnID, txnID);
                        	
                            if (s_log.isDebugEnabled())
                            	s_log.debug("txnID: " + txnID);

                        	// create a node for the XID and add it to the label node
                        	DictionaryData xidNode = createXIDNode(reposConn, 
                    			txnID, sourceDBName, msgCreateTime,
                                lcrSearchComp, "collapsed", true);

                        	//Get the source and destination database for the path
                            HashMap dbInfo = getCompDatabasesInPath(emConnection,lcrSearchComp);

                            if (dbInfo != null)
                            {
                            	// The capture database is taken as the source; when it is missing
                            	// or blank, the propagation sender is used instead.
                            	sourceDB = (String) dbInfo.get("CAPTURE");
                            	
    							// fall back to the propagation endpoints
    							if (sourceDB == null || sourceDB.trim().equals(""))
    								sourceDB = (String) dbInfo.get("PROPAGATION SENDER");
    							
    							destDB = (String) dbInfo.get("APPLY");	
    							// In the same way, the apply database is preferred as the
    							// destination, with the propagation receiver as the fallback.
    							if (destDB == null || destDB.trim().equals(""))
    								destDB = (String) dbInfo.get("PROPAGATION RECEIVER");
                            }
                            
                            try
                            {
                                String searchSourceDBName = lcrSearchComp.getSourceDBName();
                                if (searchSourceDBName == null || searchSourceDBName.trim().equals(""))
                                	searchSourceDBName = sourceDB;

                                String getTrackingIDsForXID = "";
                                StringBuffer getTrackingIDsForXIDBuff = new StringBuffer();
                                 
                                // Unlike the label query, the label and XID filters here use "="
                                // rather than LIKE, and the alias a is what the max(timestamp)
                                // subquery correlates on. The positions of the filters still match
                                // the shared binding order.
                                getTrackingIDsForXIDBuff.append(" select distinct tracking_id, command_type, message_number, source_database_name,  to_char(message_creation_time, 'MON DD, YYYY') as msg_creation_time, object_owner, object_name from v$xstream_message_tracking a ");
                                getTrackingIDsForXIDBuff.append(" where  tracking_label = ? and component_name like ? and component_type like ? ");
                                getTrackingIDsForXIDBuff.append(" and xid = ? and source_database_name like ? and  ");
                                
                            	if ( (searchObjectOwner ==null) || (searchObjectOwner != null && searchObjectOwner.trim().equalsIgnoreCase("") ))
                                {
                                	getTrackingIDsForXIDBuff.append(" ( object_owner like ? or object_owner is null ) ");
                                }
                                else            
                                	getTrackingIDsForXIDBuff.append(" object_owner like ? ");
                                
                                getTrackingIDsForXIDBuff.append(" and ");
                                if ( (searchObjectName ==null) || (searchObjectName != null && searchObjectName.trim().equalsIgnoreCase("") ))
                                {
                                	getTrackingIDsForXIDBuff.append(" ( object_name like ? or object_name is null ) ");
                                }
                                else            
                                	getTrackingIDsForXIDBuff.append(" object_name like ? ");            
                                
                                getTrackingIDsForXIDBuff.append(" and command_type like ? and action like ? and tracking_id like ? ");
            
                                // Adds bind 11 only when a timestamp is set, exactly as in the
                                // label query.
                                if (lcrSearchComp.getLastActionTimestamp() != null)
                                	getTrackingIDsForXIDBuff.append(" and timestamp >= ?  ");
                                
                                //making time stamp dependent to get latest correct tracking id info in case of duplicacy 
                                /*
                                returns the maximum timestamp against (tracking_label, xid, tracking_id, 
                                and message number), so that only a single row is returned per
                                tracking ID and message number.
                                */
                                getTrackingIDsForXIDBuff.append(" and timestamp = (select max(timestamp) from ")
                                 .append(" v$xstream_message_tracking b where tracking_label = ? and ").append("xid = ? and a.tracking_id = b.tracking_id").append(" and a.message_number=b.message_number )  ");
                                
                                //This is needed to generate the order in which each distinct tracking id get added for UI representation   
                                getTrackingIDsForXIDBuff.append(" order by tracking_id ");
                                
                                getTrackingIDsForXID = getTrackingIDsForXIDBuff.toString();

                                stmt4 = emConnection.prepareStatement(getTrackingIDsForXID);

                                setLCRTrackSearchCriteria(stmt4, lcrSearchComp);
                                // Overwrites positions 1 and 4 with the current label and XID, so
                                // that the wildcards set by the search criteria are replaced.
                                stmt4.setString(1, labelName);
                                stmt4.setString(4, txnID);

                                // bind the label and XID of the max(timestamp) subquery; their positions
                                // shift by one when the timestamp clause is present
                                if (lcrSearchComp.getLastActionTimestamp() != null)
                                	{
                                	    // The ten filter binds plus the timestamp at 11 put the
                                	    // subquery's label and XID at 12 and 13.
                                	    stmt4.setString(12, labelName);
                                	    stmt4.setString(13, txnID);
                                	}
                                else
                                	{
                                	// Without a timestamp, the subquery's two binds move down to
                                	// 11 and 12.
                                	stmt4.setString(11, labelName);
                                	stmt4.setString(12, txnID);
                                	}

                                resultSet4 = stmt4.executeQuery();

                                String trackingID;
                                String commandType;
                                String messageNumber;
                                String srcDB;
                                String mcTime;
                                Locale locale;
                                String objOwner;
                                String objName;

                                while (resultSet4.next())
                                {
                                    trackingID = resultSet4.getString(1);
                                    commandType = resultSet4.getString(2);
                                    messageNumber = resultSet4.getString(3);
                                    srcDB = resultSet4.getString(4);
                                    mcTime = resultSet4.getString(5);
                                    // The locale is taken from the search component, not from the
                                    // row, so every node in the tree uses the caller's locale.
                                    locale = lcrSearchComp.getLocale();
                                    objOwner = resultSet4.getString(6);
                                    objName = resultSet4.getString(7);

                                    if (s_log.isDebugEnabled())
                                    	s_log.debug("trackingID: " + trackingID);

                                    // create a node for the tracking ID; it is added to the XID node below
                                     DictionaryData trackingIDNode = createTrackingIDNode(reposConn,
                                         trackingID, commandType, messageNumber,
                                         srcDB, mcTime, lcrSearchComp, locale, objOwner, objName,
                                         "collapsed", true);

                                    // Retrive detailed Tracking ID information from source and destination DB.
                                    try
                                    {
                                        // The same four-bind query is run over the database links
                                        // named by sourceDB and destDB, and the two results are
                                        // joined with UNION. The link names go through
                                        // enquoteName, while the row values are bound. UNION
                                        // removes identical rows, so when both names refer to the
                                        // same database each action appears once. Rows are sorted
                                        // by tracking ID and then by the raw timestamp, so the
                                        // actions are listed in time order, while last_action_time
                                        // is only the display text.
                                        String getTrackingIDDetails =
                                          " select component_name, component_type, message_creation_time, " 
                                            + "to_char(timestamp, 'DD-MON-YYYY HH12:MI:SS.FF AM TZR') as last_action_time, "
                                            + "action as last_action, action_details as last_action_details, tracking_id, object_owner, object_name, timestamp as last_action_ts " 
                                            + "  from v$xstream_message_tracking@" + SQLCheckUtil.enquoteName(sourceDB, false)
                                            + " where " + " tracking_label = ? and  xid = ? and tracking_id = ? and message_number = ? "
               								+ " union   "
                                            + "select component_name, component_type, message_creation_time, " 
                                            + "to_char(timestamp, 'DD-MON-YYYY HH12:MI:SS.FF AM TZR') as last_action_time, "
                                            + "action as last_action, action_details as last_action_details, tracking_id, object_owner, object_name, timestamp as last_action_ts " 
                                            + "  from v$xstream_message_tracking@" + SQLCheckUtil.enquoteName(destDB, false)
                                            + " where " + " tracking_label = ? and  xid = ? and tracking_id = ? and message_number = ? "
               								+ " order by tracking_id, last_action_ts  ";

                                        stmt5 = emConnection.prepareStatement(getTrackingIDDetails);
                                        
                                        
                                        // Both halves of the UNION take the same four values, in
                                        // the order label, XID, tracking ID, message number.
                                        stmt5.setString(1, labelName);
                                        stmt5.setString(2, txnID);
                                        stmt5.setString(3, trackingID);
                                        stmt5.setString(4, messageNumber);
                                        stmt5.setString(5, labelName);
                                        stmt5.setString(6, txnID);
                                        stmt5.setString(7, trackingID);
                                        stmt5.setString(8, messageNumber);
                                        
                                        resultSet5 = stmt5.executeQuery();

                                        while (resultSet5.next())
                                        {
                                        	// A new component is built for each action row. Its
                                        	// source and destination names come from the path
                                        	// lookup, not from the row.
                                        	LCRComponent lcrComp = new LCRComponent();
                                        	lcrComp.setTrackingLabel(labelName);
                                            lcrComp.setXid(txnID);
                                            lcrComp.setSourceDBName(sourceDB);
                                            lcrComp.setDestinationDBName(destDB);
                                            lcrComp.setLocale(lcrSearchComp.getLocale());
                                            lcrComp.setComponentName(resultSet5.getString(1));
                                            lcrComp.setComponentType(resultSet5.getString(2));
                                            lcrComp.setMessageCreationTime(resultSet5.getString(3));
                                            // false stores only the text. The one-argument setter
                                            // cuts a zone offset at fixed positions for a pattern
                                            // without fractional seconds, and this value,
                                            // formatted with .FF, does not follow that pattern.
                                            lcrComp.setLastActionTime(resultSet5.getString(4), false);
                                            lcrComp.setAction(resultSet5.getString(5));
                                            lcrComp.setActionDetails(resultSet5.getString(6));
                                            lcrComp.setTrackingID(resultSet5.getString(7));
                                            lcrComp.setObjectOwner(resultSet5.getString(8));
                                            lcrComp.setObjectName(resultSet5.getString(9));
                                           
                                            
                                            //Create the tree node for representation
                                            DictionaryData trackingIDDetailsNode = createTrackingIDDetailsNode(
                                                    emConnection, reposConn, lcrComp,
                                                    lcrSearchComp, "no", true);                                          
                                            // Each action row becomes a child of its tracking-ID
                                            // node, in the order the query returned them.
                                            addChildToParent(trackingIDNode, trackingIDDetailsNode);    
                                            
                                        }
                                    }
                                    catch (Exception ex5)
                                    {
                                    	// Any failure in the detail query, such as an unreachable
                                    	// link, is logged as an error. The tracking-ID node is
                                    	// still added below, with whatever detail rows were added
                                    	// before the failure.
                                    	s_log.error("EXCEPTION in XStreamLCRTrackCommandHandler:populateLCRTrackingList: " + ex5.toString());
            
                                    }
                                    finally
                                    {
                                        // Closed on each pass, because stmt5 is prepared again for
                                        // every tracking ID.
                                        JDBCUtil.close(stmt5, resultSet5);
                                    }
                                    
                                	// add the particular tracking id node to the corresponsing XID node
                         			addChildToParent(xidNode, trackingIDNode);  
                                }
                            }                   
                            catch (SQLException ex4)
                            {
                            	// An SQL failure for one XID is logged only at debug level. The
                            	// XID node is still added to its label, possibly with fewer
                            	// tracking IDs.
                            	if (s_log.isDebugEnabled())
                            		s_log.debug("EXCEPTION in XStreamLCRTrackCommandHandler:populateLCRTrackingList: " + ex4.toString());

                            }
                            finally
                            {
                                // Closed once per XID, before the next XID prepares stmt4 again.
                                JDBCUtil.close(stmt4, resultSet4);
                            }
                        	
                         	// add the XID node to the corresponding label node
                        	addChildToParent(trackLabelNode, xidNode);
                        }
                    }
                }
                catch (SQLException ex2)
                {
                	// An SQL failure while reading XIDs is logged only at debug level, and the
                	// label node is still added to the tree.
                	if (s_log.isDebugEnabled())
                		s_log.debug("EXCEPTION in XStreamLCRTrackCommandHandler:populateLCRTrackingList: " + ex2.toString());

                }
                finally
                {
                    // Closed once per label; the label node is added to the root after this, even
                    // when no XIDs were read.
                    JDBCUtil.close(stmt2, resultSet2);
                }
    			// add the label node to the tree list
    			addChildToParent(treeListRoot, trackLabelNode);
            }
        }
        catch (SQLException ex1)
        {
        	// A failure of the label query stops the build. Labels already added stay in the tree.
        	if (s_log.isDebugEnabled())
        		s_log.debug("EXCEPTION in XStreamLCRTrackCommandHandler:populateHandlerTable: populateLCRTrackingList: " + ex1.toString());

            return;
        }
        finally
        {
            // Runs on every exit, including the early returns above.
            JDBCUtil.close(stmt, resultSet);
        }

    }

}
