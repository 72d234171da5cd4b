/*
 * Builds a display tree of tracked LCRs from the v$streams_message_tracking view: a root node, one
 * node per tracking label, one per transaction (XID) under each label, one per tracking ID under
 * each transaction, and leaf detail nodes for each action recorded for that tracking ID. search
 * hands the criteria object to getLCRTrackTreeList, which creates the root and lets
 * populateLCRTrackingList run nested queries that share one bind order through
 * setLCRTrackSearchCriteria. For each transaction the source and destination databases are worked
 * out by getCompDatabasesInPath, and the detail rows are then read across database links to both.
 * Every node is a DictionaryData map with a common key set (text, tooltips, destURL, expandable,
 * nodes, disabled), and addChildToParent appends children to a node's nodes list. SQL failures are
 * caught and logged at each level, leaving a partial or empty tree rather than an error for the
 * caller.
 */
package oracle.sysman.emo.dist.streams.lcrtrack;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.adm.dist.streams.CompPageUtil;
import oracle.sysman.db.adm.util.SearchKeyUtils;
import oracle.sysman.db.rsc.streams.ApplyMsg;
import oracle.sysman.db.rsc.streams.LCRTrackMsg;
import oracle.sysman.db.rsc.streams.PerfAdvisorMsg;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.check.SQLCheckUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.dist.common.ComponentCommandHandler;
import oracle.sysman.emo.dist.common.ReplicationComponent;
import oracle.sysman.emo.dist.streams.perfadv.PerfAdvisorSQLUtil;

/**
 * Command handler whose only working operation is search; the lifecycle and configuration methods
 * inherited from ComponentCommandHandler are empty or return null or false.
 */
public class LCRTrackCommandHandler extends ComponentCommandHandler
{

    // -- DEFINE MEMBERS
    private static final Log4jLogger s_log = Log4jLogger.getInstance("emo.streams"); //Logger -

    /**
     * Created lazily by getInstance and never reset, so every caller of getInstance shares the
     * same object.
     */
    private static LCRTrackCommandHandler thisInstance = null; //Singular instance to this class.
    // Only one handler is ever required to create all the Queries.

    private EMConnection reposConnection = null; // Repository connection

    /**
     * Synchronized so that two concurrent first calls still create only one instance; the
     * constructor is public, so instances made with new are separate from this one.
     */
    public static synchronized LCRTrackCommandHandler getInstance()
    {
        if(thisInstance == null)
        {
            thisInstance = new LCRTrackCommandHandler();
        }
        return thisInstance;
    }

 
    /**
     * Needs no setup: everything a search uses arrives through method parameters.
     */
    public LCRTrackCommandHandler()
    {
    }

    // This is the basic implementation of the ComponentCommandHandler.search.  Values from the search are
    // stored in LCRComponent.
    /*
     Method in this class are used to create the hierrachy of rootnode, Tracking Labels, XID nodes, Tracking ID nodes and Tracking ID Details nodes.

     We are querying V$STREAMS_MESSAGE_TRACKING view at LCR, Capture, Propagation and Apply to search for LCRs

     The sequence for creation: create root node, create tracking label node, find the XIDs that are associated with the this label, create XID node, find the tracking IDs
     that are associated with this XID, create Tracking ID node, for this tracking ID, find the component name, component type, message creation time, page URL.purpose,
                                create Tracking ID DETAILS Node.
        */
    @Override
	public Object search(EMConnection emConn, EMConnection reposConn, Object object) throws SQLException {
		// The cast throws ClassCastException for any object that is not an LCRComponent; both
		// connections are passed on unchanged.
		LCRComponent lcrSearchComp = (LCRComponent) object;
		return getLCRTrackTreeList(emConn, reposConn, lcrSearchComp);

  }


      /**
       * Returns the root even when nothing matches or a query raises SQLException; in that case
       * its nodes list stays empty. The root is created expanded and disabled, while every node
       * added below it is created collapsed.
       */
      public DictionaryData getLCRTrackTreeList(EMConnection emConn, EMConnection reposConn, LCRComponent lcrSearchComp)
    {
        // The root goes through the tracking-label builder, and since its name does not trim to
        // LCRs its tooltip becomes the localized TRACKING_LABEL text followed by ": Tracked LCRs".
        DictionaryData rootNode = createRootNode("Tracked LCRs", lcrSearchComp.getLocale(), "expanded", true);

        populateLCRTrackingList(emConn, reposConn, rootNode, lcrSearchComp);

        return rootNode;
    }



    /**
     * A root node carries the same keys as a tracking-label node; only the name, expand state and
     * disabled flag supplied by the caller differ.
     */
    public DictionaryData createRootNode(String name, java.util.Locale locale, String expandKey, boolean disabled)
    {
        return createTrackingLabelNode(name, locale, expandKey, disabled);

    }



    /**
     * Builds one label-level node. The trackingLabel key is stored before the resource lookup, so
     * if the bundle or a key is missing the exception is caught below and the returned map holds
     * only that key.
     */
    protected DictionaryData createTrackingLabelNode(String trackingLabelName, java.util.Locale locale, String expandKey, boolean disabled)
    {
        DictionaryData data = new DictionaryData();
        try
        {
            data.put("trackingLabel", trackingLabelName);
            ResourceBundle lcrRB = ResourceBundle.getBundle(LCRTrackMsg.class.getName(), locale);
            String trackingLabelRB  = lcrRB.getString("TRACKING_LABEL");
            
            // Tooltip for Tracking Label
            String trackingLabelTip = trackingLabelName;
            // Example: label "orders" gives "<TRACKING_LABEL text>: orders", while " lcrs " keeps
            // the bare name because it trims to LCRs ignoring case; a null name leaves the tooltip
            // null.
            if ((trackingLabelName != null) && (!trackingLabelName.trim().equalsIgnoreCase("LCRs")))
            {
                trackingLabelTip = trackingLabelRB + ": " + trackingLabelName;
            }

            data.put("trackingLabelTip", trackingLabelTip);


            data.put("text",trackingLabelName);
            if (expandKey!=null)
                data.put("expandable",expandKey);
            // Each node starts with an empty, non-shared child list that addChildToParent fills
            // later.
            data.put("nodes", new GenDataObjectList(false));
            // The flag is boxed because the map stores objects only.
            data.put("disabled",new Boolean(disabled));

            System.out.println("createPathNode name:"+trackingLabelName);
        }
        catch(Exception ex)
        {
            if(s_log.isDebugEnabled())
                s_log.debug("LCRTrackSQLUtil:createTrackingLabelNode : " + ex.toString());
        }
        return data;
    }


    /**
     * Builds one transaction node; sourceDB picks the EM target used for the transaction page
     * link, and msgCreationTime is the MON DD, YYYY date string produced by the XID query.
     */
    protected DictionaryData createXIDNode(EMConnection reposConn,
                                                String xid,
                                                String sourceDB,
                                                String msgCreationTime,
                                                LCRComponent lcrSearchComp,
                                                String expandKey,
                                                boolean disabled)
    {
        DictionaryData data = new DictionaryData();
        try
        {
            String[] targetAndTypeData = new String[3];
            // Index 0 of the returned array is read as the EM target name and index 1 as its type;
            // the three-element array created just above is replaced by whatever this call
            // returns.
            targetAndTypeData = PerfAdvisorSQLUtil.getEMTargetNameAndType(sourceDB, reposConn);
            String targetName = targetAndTypeData[0];
            String targetType = targetAndTypeData[1];

            // Tooltip for the XID
            ResourceBundle lcrRB = ResourceBundle.getBundle(LCRTrackMsg.class.getName(), lcrSearchComp.getLocale());
            String xidRB  = lcrRB.getString("XID");
            // The tooltip is the localized XID label followed by the transaction ID, e.g. "<XID
            // text>: 5.12.345".
            String xidTip = xidRB + ": " + xid;

            data.put("trackingLabel",xid);
            data.put("trackingLabelTip", xidTip);
             data.put("xid",xid);

            // The transaction page is keyed by the XID and the creation date; when no link comes
            // back the node simply has no destURL key.
            String txnURL = CompPageUtil.getTxnPage(targetName, targetType, xid, msgCreationTime);
            if (txnURL != null)
            {
                data.put("destURL", txnURL);
            }

            data.put("text",xid);
            if (expandKey!=null)
                data.put("expandable",expandKey);
            data.put("nodes", new GenDataObjectList(false));
            data.put("disabled",new Boolean(disabled));

            System.out.println("createPathNode name:"+xid);
        }
        catch(Exception ex)
        {
            if(s_log.isDebugEnabled())
                s_log.debug("LCRTrackSQLUtil:createXIDNode : " + ex.toString());
        }
        return data;
    }

    /**
     * Builds one tracking-ID node under a transaction. Unlike the XID node, its page link is keyed
     * by the message number, and the node also carries the command type as its action and the
     * OWNER.NAME object with tooltips for each.
     */
    protected DictionaryData createTrackingIDNode(EMConnection reposConn,
                                                        String trackingID,
                                                        String commandType,
                                                        String messageNumber,
                                                        String sourceDB,
                                                        String msgCreateTime,
                                                        LCRComponent lcrSearchComp,
                                                        java.util.Locale locale,
                                                        String objectOwner,
                                                        String objectName,
                                                        String expandKey,
                                                        boolean disabled)
    {
        DictionaryData data = new DictionaryData();
        try
        {
            // Message number, command type and tracking ID form the tooltip for the tracking ID
            ResourceBundle lcrRB = ResourceBundle.getBundle(LCRTrackMsg.class.getName(), locale);
            String tID = lcrRB.getString("TRACKING_ID");
            String cmdType = lcrRB.getString("COMMAND_TYPE");
            String msgNumRB = lcrRB.getString("MESSAGE_NUMBER");

            data.put("trackingLabel",trackingID);
            // The tooltip has three lines in this order: message number, command type, tracking
            // ID, e.g. "<MESSAGE_NUMBER>: 42", "<COMMAND_TYPE>: INSERT", "<TRACKING_ID>: t1".
            String trackingLabelTip = msgNumRB + ": " + messageNumber + "  \n";
             trackingLabelTip = trackingLabelTip + cmdType + ": " + commandType + "  \n";
             trackingLabelTip = trackingLabelTip + tID + ": " + trackingID;
            data.put("trackingLabelTip", trackingLabelTip);

            
            // An empty xid is stored on tracking-ID nodes, while the XID node above holds the real
            // transaction ID under the same key.
            data.put("xid","");
            data.put("trackingID", trackingID);

            String[] targetAndTypeData = new String[3];
            targetAndTypeData = PerfAdvisorSQLUtil.getEMTargetNameAndType(sourceDB, reposConn);
            String targetName = targetAndTypeData[0];
            String targetType = targetAndTypeData[1];

            String txnURL = null;
            // The boolean passed to getTxnPage is true only for a COMMIT command type, compared
            // after trimming and ignoring case; a null command type takes the false branch.
            if ((commandType != null) && (commandType.trim().equalsIgnoreCase("COMMIT")))
            {
                txnURL = CompPageUtil.getTxnPage(targetName, targetType, messageNumber, msgCreateTime, true);
            }
            else
            {
                txnURL = CompPageUtil.getTxnPage(targetName, targetType, messageNumber, msgCreateTime, false);
            }

            if (txnURL != null)
            {
                data.put("destURL", txnURL);
            }


            data.put("text",trackingID);

            // Action and its tooltip are set only when a command type is present, so nodes with a
            // null type have no action key.
            if (commandType != null)
            {
                data.put("action", commandType);

                // Tooltip for action
                String actionTip = cmdType + ": " + commandType;
                data.put("actionTip", actionTip);

                
            }

            // Owner and name are joined as OWNER.NAME only when both are present; otherwise the
            // object column receives an empty string.
            String object = "";
            if (objectOwner != null && objectName != null)
            {
                object = objectOwner + "." + objectName;
            }
            if (object!= null) data.put("object", object);

            // Tooltip for object
            StringBuffer objTipBuf = new StringBuffer("");
            String objOwnerRB  = lcrRB.getString("OBJECT_OWNER");
            String objNameRB   = lcrRB.getString("OBJECT_NAME");
            // StringBuffer appends a null owner or name as the text null, so the tooltip keeps
            // both lines even when a value is missing.
            objTipBuf.append(objOwnerRB).append(": ").append(objectOwner).append(" \n");
            objTipBuf.append(objNameRB).append(": ").append(objectName);
            if (objTipBuf != null)
            {
                data.put("objectTip", objTipBuf.toString());
            }

            if (expandKey!=null)
                data.put("expandable",expandKey);
            data.put("nodes", new GenDataObjectList(false));
            data.put("disabled",new Boolean(disabled));

            System.out.println("createTrackingIDNode name:"+trackingID);
        }
        catch(Exception ex)
        {
            if(s_log.isDebugEnabled())
                s_log.debug("LCRTrackSQLUtil:createTrackingIDNode : " + ex.toString());
        }
        return data;
    }







        /**
         * Binds a single set of criteria starting at parameter 1; every query in this file that
         * takes the search criteria uses this form.
         */
        protected void setLCRTrackSearchCriteria(PreparedStatement stmt, LCRComponent lcrSearchComp) throws SQLException
    {
        setLCRTrackSearchCriteria(stmt, lcrSearchComp, 1);
    }

    /* This is a utility Method to bind the search criteria stored in LCRComponent to the statement.
    * Empty criteria are bound as "%"; the last action timestamp is bound only when it is set.
    * Since all the searches will be using a common data fetch class, the criteria value will be common as well.
        */
    protected void setLCRTrackSearchCriteria(PreparedStatement stmt, LCRComponent lcrSearchComp,int repeatCount) throws SQLException
    {

		    // All criteria are read once up front; the same values are bound again on each
		    // repetition of the loop below.
		    String searchTrackingLabel = lcrSearchComp.getTrackingLabel();
		    String searchXID = lcrSearchComp.getXid();
		    String searchComponentName = lcrSearchComp.getComponentName();
		    String searchComponenType = lcrSearchComp.getComponentType();
		    String searchSourceDBName = lcrSearchComp.getSourceDBName();
		    String searchObjectOwner = lcrSearchComp.getObjectOwner();
		    String searchObjectName = lcrSearchComp.getObjectName();
		    String searchCommandType = lcrSearchComp.getCommandType();
		    String searchAction = lcrSearchComp.getAction();
		    Timestamp searchLastActionTimestamp = lcrSearchComp.getLastActionTimestamp();
        String searchTrackingID = lcrSearchComp.getTrackingID();

        // columnNum carries on across repetitions, so with repeatCount 2 and no timestamp the
        // second set lands on parameters 11 to 20, and with a timestamp on 12 to 22.
        int columnNum=0;
        for(int i=0;i<repeatCount;i++)
        {
            // The bind order is fixed: label, component name, component type, XID, source
            // database, object owner, object name, command type, action, tracking ID, then the
            // optional timestamp. Each query's placeholders must appear in exactly this order.
            columnNum++;
            // A null or empty value binds %, which makes the LIKE match any non-null column; any
            // other value goes through SearchKeyUtils.convertSearchKey before binding.
            if(searchTrackingLabel!=null&&!searchTrackingLabel.equals(""))
            stmt.setString(columnNum, SearchKeyUtils.convertSearchKey(searchTrackingLabel));
            else
            stmt.setString(columnNum,"%");
            columnNum++;
            if(searchComponentName!= null && !searchComponentName.equals(""))
            stmt.setString(columnNum, SearchKeyUtils.convertSearchKey(searchComponentName));
            else
            stmt.setString(columnNum,"%");
            columnNum++;
            if(searchComponenType != null && !searchComponenType.equals(""))
            stmt.setString(columnNum, SearchKeyUtils.convertSearchKey(searchComponenType));
            else
            stmt.setString(columnNum,"%");
            columnNum++;
            if(searchXID != null && !searchXID.equals(""))
            stmt.setString(columnNum, SearchKeyUtils.convertSearchKey(searchXID));
            else
            stmt.setString(columnNum,"%");
            columnNum++;
            if (searchSourceDBName != null && !searchSourceDBName.equals(""))
            stmt.setString(columnNum, SearchKeyUtils.convertSearchKey(searchSourceDBName));
            else
            stmt.setString(columnNum,"%");    
            columnNum++;
            if (searchObjectOwner != null && !searchObjectOwner.equals(""))
            stmt.setString(columnNum, SearchKeyUtils.convertSearchKey(searchObjectOwner));
            else
            stmt.setString(columnNum,"%");
            columnNum++;
            if (searchObjectName != null && !searchObjectName.equals(""))
            stmt.setString(columnNum, SearchKeyUtils.convertSearchKey(searchObjectName));
            else
            stmt.setString(columnNum,"%");
            columnNum++;
            if (searchCommandType != null && !searchCommandType.equals(""))
            stmt.setString(columnNum, SearchKeyUtils.convertSearchKey(searchCommandType));
            else
            stmt.setString(columnNum,"%");
            columnNum++;
            if (searchAction != null && !searchAction.equals(""))
            stmt.setString(columnNum, SearchKeyUtils.convertSearchKey(searchAction));
            else
            stmt.setString(columnNum,"%");
            columnNum++;
            if (searchTrackingID != null && !searchTrackingID.equals(""))
            stmt.setString(columnNum, SearchKeyUtils.convertSearchKey(searchTrackingID));
            else
            stmt.setString(columnNum,"%");
            // The timestamp takes a parameter position only when it is set, so a query must add
            // its timestamp >= ? clause under the same condition or every later index shifts by
            // one.
            if(searchLastActionTimestamp!=null)
            {
                columnNum++;
                stmt.setTimestamp(columnNum, searchLastActionTimestamp);
            }
           
        }
    }
    
    
    /**
     * Runs the nested queries and attaches nodes to treeListRoot: labels matching the criteria,
     * then for each label its transactions, for each transaction its tracking IDs at their latest
     * action, and for each tracking ID its full action history. Each level has its own try block,
     * so a failure at one level is logged and the nodes built so far are still attached.
     */
    protected void populateLCRTrackingList(EMConnection emConnection, EMConnection reposConn, DictionaryData treeListRoot,LCRComponent lcrSearchComp)
    {

        if(s_log.isDebugEnabled())
            s_log.debug("LCRTrackCommandHandler:populateHandlerTable : IN");

        PreparedStatement stmt  = null;
        ResultSet resultSet = null;
        PreparedStatement stmt2  = null;
        ResultSet resultSet2 = null;

        PreparedStatement stmt3  = null;
        ResultSet resultSet3 = null;
        
        PreparedStatement stmt4  = null;
        ResultSet resultSet4 = null;
        
        PreparedStatement stmt5  = null;
        ResultSet resultSet5 = null;

        String getTrackingLablesQuery = "";

        String sourceDB = null;
        String destDB = null;

        try
        {
             
             // Without criteria nothing is queried and the root keeps an empty child list.
             if(lcrSearchComp==null)
            {
                if(s_log.isDebugEnabled())
                    s_log.debug("LCRTrackCommandHandler:populateHandlerTable : lcrSearchComp is NULL ");
                return;
            }

            String searchObjectOwner = lcrSearchComp.getObjectOwner();
            String searchObjectName = lcrSearchComp.getObjectName();

            // Used only by the XID query below; the label and tracking-ID queries append their own
            // timestamp clause.
            String timeStampClause = " and timestamp >= ? ";

            // Get all the tracking labels
            StringBuffer getTrackingLablesQueryBuf = new StringBuffer();
            // DISTINCT returns each tracking label once, however many messages carry it.
            getTrackingLablesQueryBuf.append(" select distinct tracking_label from v$streams_message_tracking where ");
            getTrackingLablesQueryBuf.append(" tracking_label like ?" + " and component_name like ?"
                                             + " and component_type like ? " + " and xid like ?" + " and source_database_name like ? and  ");
            
            // Rows without an owner only match when no owner is searched for
            if((searchObjectOwner != null) && !(searchObjectOwner.trim().equalsIgnoreCase("")))
            {
                getTrackingLablesQueryBuf.append(" object_owner like ? ");
            } else {
                // With no owner given, % is bound here and the IS NULL branch keeps rows whose
                // owner is null, which a LIKE on % alone would leave out.
                getTrackingLablesQueryBuf.append(" ( object_owner like ? or object_owner is null ) "); 
            }
            
            getTrackingLablesQueryBuf.append(" and ");
             
            // Rows without an object name only match when no name is searched for
            if((searchObjectName != null) && !(searchObjectName.trim().equalsIgnoreCase("")))
            {
                getTrackingLablesQueryBuf.append(" object_name like ? ");
            }    
            else  {
                getTrackingLablesQueryBuf.append(" ( object_name like ? or object_name is null ) "); 
            }
                
            getTrackingLablesQueryBuf.append(" and command_type like ?" + " and action like ?" + " and tracking_id like ? ");
            // Added under the same condition that makes setLCRTrackSearchCriteria bind a
            // timestamp, keeping placeholders and bind positions in step.
            if (lcrSearchComp.getLastActionTimestamp() != null)
            {
                getTrackingLablesQueryBuf.append(" and timestamp >= ?  ");
            }
            
        // Add purpose clause to the query
        String purpose = lcrSearchComp.getPurpose();
        String purposeParam = null;
        // The purpose filter applies only when the monitored database is 11.2 or higher and a
        // purpose is set. For "all" a fixed clause with no placeholder is added, which still
        // excludes rows with a null purpose; any other value is wrapped as %value% and bound after
        // the criteria.
        if (emConnection.isVersionEqualOrHigher("11.2") && purpose != null) {
            
            String purposeClause = "";
            
            if (purpose.equalsIgnoreCase("all")){
                purposeClause = " and purpose like '%' ";
            }
            else {                
                purposeClause = " and purpose like ? ";
                purposeParam = "%" + purpose + "%";
            }
            
            getTrackingLablesQueryBuf.append(purposeClause);
        }    
            
            getTrackingLablesQuery = getTrackingLablesQueryBuf.toString(); 

            // The label query runs on the monitored database connection, not through a database
            // link.
            stmt = emConnection.prepareStatement(getTrackingLablesQuery);

            setLCRTrackSearchCriteria(stmt, lcrSearchComp);

            // The purpose follows the search criteria and the optional timestamp
            if (purposeParam != null)
            {
                // Without a timestamp the criteria fill parameters 1 to 10, so the purpose goes to
                // 11; with a timestamp they fill 1 to 11 and the purpose goes to 12.
                int purposeIndex = (lcrSearchComp.getLastActionTimestamp() != null) ? 12 : 11;
                stmt.setString(purposeIndex, purposeParam);
            }

            resultSet = stmt.executeQuery();

            int rowNum = -1;
            // Each label row produces one label node, which is attached to the root after all of
            // its transactions have been processed.
            while(resultSet.next())
            {
                if(s_log.isDebugEnabled())
                    s_log.debug(" Getting label details:  ");

                String labelName = resultSet.getString(1);

                if(s_log.isDebugEnabled())
                    s_log.debug("labelName: " + labelName);

                // Label nodes start collapsed and disabled, like every node below the root.
                DictionaryData trackLabelNode = createTrackingLabelNode(labelName, lcrSearchComp.getLocale(), "collapsed", true);

                try
                {
			String getXIDQuery = "";
            // msg_creation_time is the day-precision string built in the select, converted back to
            // a date only for ordering, so newer dates come first and transactions from the same
            // day have no defined order among themselves.
            String orderByForXIDs = " order by to_date(msg_creation_time, 'MON DD, YYYY') desc ";
			// Unlike the label query, this one always lets null owners and names through, and it
			// adds timeStampClause exactly when a timestamp is bound, keeping 10 or 11
			// placeholders. It does not apply the purpose filter.
			if (lcrSearchComp != null && lcrSearchComp.getLastActionTimestamp() != null) {
		            getXIDQuery =   " select distinct xid, source_database_name, to_char(message_creation_time, 'MON DD, YYYY') as msg_creation_time, command_type" +
		            " from v$streams_message_tracking" +
		            " where  tracking_label like ? and component_name like ?" +
		            " and component_type like ?  " +
		            " and xid like ?" +
		            " and source_database_name like ?" +
		            " and (object_owner like ? or object_owner is null) " +
		            " and (object_name like ? or object_name is null) " +
		            " and command_type like ?" +
		            " and action like ?" +
		            " and tracking_id like ? " + timeStampClause + orderByForXIDs;
			}
			else {
		            getXIDQuery =
		            " select distinct xid, source_database_name, to_char(message_creation_time, 'MON DD, YYYY') as msg_creation_time, command_type" +
		            " from v$streams_message_tracking" +
		            " where  tracking_label like ? and component_name like ?" +
		            " and component_type like ?  " +
		            " and xid like ?" +
		            " and source_database_name like ?" +
		            " and (object_owner like ? or object_owner is null) " +
		            " and (object_name like ? or object_name is null) " +
		            " and command_type like ?" +
		            " and action like ?" +
		            " and tracking_id like ? " + orderByForXIDs;
			}

            // A new statement is prepared for every label and closed in the matching finally block
            // before the next label is read.
            stmt2 = emConnection.prepareStatement(getXIDQuery);

            // Binds parameters 1 to 10 or 11 from the search; parameter 1 is then replaced with
            // the label just read, still used as a LIKE pattern, so a % or _ inside a label acts
            // as a wildcard.
            setLCRTrackSearchCriteria(stmt2, lcrSearchComp);
          
             // Bind the current label over the label search key
            stmt2.setString(1,labelName);

            // Get all the XIDs associated with this label
            resultSet2 = stmt2.executeQuery();

            // Create a HashMap to map txnIDs. The hashmap key is txnID and the value will be txnID itself
            // We do this so that we dont display duplicate transactions if present
            HashMap txnMap = new HashMap();

           // DISTINCT covers XID, source database, creation date and command type together, so one
           // XID can come back on several rows; only its first row, in date order, builds a node
           // and supplies the source database and creation time.
           while(resultSet2.next())
           {
                String txnID = resultSet2.getString(1);
                String sourceDBName = resultSet2.getString(2);
                String msgCreateTime = resultSet2.getString(3);

                // Add the txnID to the HashMap if it is not present already
                if (!txnMap.containsKey(txnID))
                {
                    // Add the txnID to the hashmap
                    txnMap.put(txnID, txnID);

                    if(s_log.isDebugEnabled())
                        s_log.debug("txnID: " + txnID);

                    // Built before the tracking-ID query, so the node exists and is attached even
                    // if that query fails.
                    DictionaryData xidNode = createXIDNode(reposConn, txnID, sourceDBName, msgCreateTime, lcrSearchComp, "collapsed", true);
                    

                    // Get the source and destination databases
                    HashMap dbInfo = new HashMap();
                    // The helpers always return a map, never null, so sourceDB and destDB are
                    // reassigned on every pass; the result depends only on the search criteria,
                    // not on the transaction.
                    dbInfo = getCompDatabasesInPath(emConnection, lcrSearchComp);
                    
                    if (dbInfo != null)
                    {
                        // The capture database is preferred as the source, with the propagation
                        // sender as fallback; the apply database is preferred as the destination,
                        // with the propagation receiver as fallback. A key missing from the map
                        // leaves the variable null.
                        sourceDB = (String)dbInfo.get("CAPTURE");
                        if (sourceDB == null || (sourceDB.trim().equals("")))
                        {
                            sourceDB = (String)dbInfo.get("PROPAGATION SENDER");
                        }    
                        
                        destDB = (String)dbInfo.get("APPLY");
                        if (destDB == null || (destDB.trim().equals("")))
                        {
                            destDB = (String)dbInfo.get("PROPAGATION RECEIVER");
                        }        
                    }

                        try
                        {
                            String searchSourceDBName = lcrSearchComp.getSourceDBName();
                            if (searchSourceDBName == null || (searchSourceDBName.trim().equals("")))
                            {
                                searchSourceDBName = sourceDB;
                            }

                            // Get the tracking id, message number and message creation time of the latest action
                            String getTrackingIDsForXID = "";
                            StringBuffer getTrackingIDsForXIDBuff = new StringBuffer();
                            // Label and XID are matched exactly here, unlike the LIKE matches
                            // above. The correlated subquery keeps, for each tracking ID and
                            // message number, only the row with the latest timestamp for this
                            // label and transaction.
                            getTrackingIDsForXIDBuff.append(" select distinct tracking_id, command_type, message_number, source_database_name, " +
                                                        " to_char(message_creation_time, 'MON DD, YYYY') as msg_creation_time, object_owner, object_name" +
                                                        " from v$streams_message_tracking a " +
                                                        " where  tracking_label = ? and component_name like ?" +
                                                        " and component_type like ? " +
                                                        " and xid = ?" +
                                                        " and source_database_name like ? and  ");
             
                            // Rows without an owner only match when no owner is searched for
                            if((searchObjectOwner != null) && !(searchObjectOwner.trim().equalsIgnoreCase("")))
                            {
                                getTrackingIDsForXIDBuff.append(" object_owner like ? ");
                            } else {
                                getTrackingIDsForXIDBuff.append(" ( object_owner like ? or object_owner is null ) "); 
                            }
                            
                            getTrackingIDsForXIDBuff.append(" and ");
                             
                            // Rows without an object name only match when no name is searched for
                            if((searchObjectName != null) && !(searchObjectName.trim().equalsIgnoreCase("")))
                            {
                                getTrackingIDsForXIDBuff.append(" object_name like ? ");
                            }    
                            else {
                                getTrackingIDsForXIDBuff.append(" ( object_name like ? or object_name is null ) "); 
                            }
                                                        
                            getTrackingIDsForXIDBuff.append(" and command_type like ?" + " and action like ?"  
                                                        + " and tracking_id like ? ");
                            
                            if (lcrSearchComp.getLastActionTimestamp() != null)
                            {
                                getTrackingIDsForXIDBuff.append(" and timestamp >= ?  ");
                            }
                            
                            getTrackingIDsForXIDBuff.append( " and timestamp = (select max(timestamp) from  v$streams_message_tracking b where tracking_label = ?" +
                                                        " and xid = ? and a.tracking_id = b.tracking_id and a.message_number=b.message_number )  " +
                                                        " order by tracking_id ");

                            getTrackingIDsForXID = getTrackingIDsForXIDBuff.toString();


                            stmt4 = emConnection.prepareStatement(getTrackingIDsForXID);

                            setLCRTrackSearchCriteria(stmt4, lcrSearchComp);

                            // Bind the current label and transaction over the search keys and in the subquery
                            
                            stmt4.setString(1,labelName);
                            stmt4.setString(4,txnID);
                            
                            // Placeholders are the criteria at 1 to 10, the optional timestamp at
                            // 11, then the subquery's label and XID; so the subquery pair lands at
                            // 11 and 12 without a timestamp and at 12 and 13 with one. Positions 1
                            // and 4 were already replaced with the exact label and XID.
                            int tsValIndex = 0;
                            if (lcrSearchComp.getLastActionTimestamp() != null)
                            {
                                tsValIndex = 12;
                                stmt4.setString(tsValIndex,labelName);
                                stmt4.setString(tsValIndex + 1,txnID);
                            } else 
                            {
                                tsValIndex = 11;
                                stmt4.setString(tsValIndex,labelName);
                                stmt4.setString(tsValIndex + 1,txnID);            
                            }

                            // query happens on the current database. No database link expected
                            resultSet4 = stmt4.executeQuery();

                            // Each row gives one tracking-ID node; its own source database and
                            // creation date drive the page link, while the details below still use
                            // sourceDB and destDB from the path lookup.
                            while(resultSet4.next())
                            {
                                String trackingID = resultSet4.getString(1);
                                String commandType = resultSet4.getString(2);
                                String messageNumber = resultSet4.getString(3);
                                String srcDB = resultSet4.getString(4);
                                String mcTime = resultSet4.getString(5);
                                java.util.Locale locale = lcrSearchComp.getLocale();
                                String objOwner = resultSet4.getString(6);
                                String objName = resultSet4.getString(7);


                                if(s_log.isDebugEnabled())
                                    s_log.debug("trackingID: " + trackingID);
                                
                                // Collapsed and disabled like the other inner nodes; the detail
                                // rows are added to it before it is attached to the transaction.
                                DictionaryData trackingIDNode = createTrackingIDNode(reposConn, trackingID, commandType, messageNumber, srcDB, mcTime, 
                                                                                        lcrSearchComp, locale, objOwner, objName, "collapsed", true);

                                // A failure here is logged at error level, unlike the other
                                // levels, and the tracking-ID node is still attached with whatever
                                // details were added before the failure.
                                try
                                {
                                    // get tracking id details
                                    String getTrackingIDDetails_112_orBelow =
                                    " select component_name, component_type, message_creation_time, to_char(timestamp, 'DD-MON-YYYY HH12:MI:SS.FF AM TZR') as last_action_time," +
                                    " action as last_action, action_details as last_action_details, tracking_id, object_owner, object_name, timestamp as last_action_ts  " +
                                    " from v$streams_message_tracking@" + SQLCheckUtil.enquoteName(sourceDB, false) + " where  tracking_label = ? and  xid = ? and tracking_id = ? and message_number = ? " +
                                    " union  " +
                                    " select component_name, component_type, message_creation_time, to_char(timestamp, 'DD-MON-YYYY HH12:MI:SS.FF AM TZR') as last_action_time," +
                                    " action as last_action, action_details as last_action_details, tracking_id, object_owner, object_name, timestamp as last_action_ts  " +
                                    " from v$streams_message_tracking@"+ SQLCheckUtil.enquoteName(destDB, false) + " where  tracking_label = ? and  xid = ? and tracking_id = ? and message_number = ? " +
                                    " order by tracking_id, last_action_ts  ";

                                    // Reads the full action history of this tracking ID from the
                                    // source and the destination database through database links
                                    // named by sourceDB and destDB. UNION drops rows that are
                                    // identical in both, and ordering by the raw timestamp lists
                                    // the actions in time order.
                                    stmt5 = emConnection.prepareStatement(getTrackingIDDetails_112_orBelow);

                                   // Each half of the union takes label, XID, tracking ID and
                                   // message number in that order, so positions 1 to 4 and 5 to 8
                                   // carry the same values.
                                   stmt5.setString(1,labelName);
                                   stmt5.setString(2,txnID);
                                   stmt5.setString(3,trackingID);
                                   stmt5.setString(4,messageNumber);
                                   stmt5.setString(5,labelName);
                                   stmt5.setString(6,txnID);
                                   stmt5.setString(7,trackingID);
                                   stmt5.setString(8,messageNumber);

                                    resultSet5 = stmt5.executeQuery();
                                    LCRComponent lcrComp = null;
                                    while(resultSet5.next())
                                    {
                                        // A fresh component per row carries the loop's label, XID,
                                        // both databases and locale, plus the row's columns, into
                                        // createTrackingIDDetailsNode; the search component
                                        // supplies only locale and purpose there.
                                        lcrComp = new LCRComponent();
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

                                        // Detail nodes are leaves: their expand key is "no" and
                                        // their child list stays empty.
                                        DictionaryData trackingIDDetailsNode = createTrackingIDDetailsNode(emConnection, reposConn, lcrComp, lcrSearchComp,"no", true);

                                        addChildToParent(trackingIDNode, trackingIDDetailsNode);
                                    }
                                } catch (Exception ex5)
                                {
                                    s_log.error("EXCEPTION in LCRTrackCommandHandler:getTrackingIDDetails: " +
                                        ex5.toString());
                                }
                                finally
                                {
                                    // Closed on every pass, so the statement variable can be
                                    // reused for the next tracking ID.
                                    JDBCUtil.close(stmt5, resultSet5);
                                }


                            // Children are attached in result order, so tracking IDs appear sorted
                            // as the query ordered them.
                            addChildToParent(xidNode, trackingIDNode);
                        }

                    } catch (SQLException ex4)
                    {
                        // A failure for one transaction is logged only when debug logging is on;
                        // the XID node is still attached below, possibly without children.
                        if(s_log.isDebugEnabled())
                            s_log.debug("EXCEPTION in LCRTrackCommandHandler:GET_STMT_HANDLER_DETAILS_112: " +
                            ex4.toString());
                    }
                    finally
                    {
                        // Closes this transaction's tracking-ID statement before the next
                        // transaction prepares its own.
                        JDBCUtil.close(stmt4, resultSet4);
                    }


                    // Transactions are attached in the order of the XID query, newest date first.
                    addChildToParent(trackLabelNode, xidNode);
                }                
            }
           } catch (SQLException ex2)
           {
                // A failure for one label is logged only at debug level; the label node is still
                // added to the root with the transactions built so far.
                if(s_log.isDebugEnabled())
                    s_log.debug("EXCEPTION in LCRTrackCommandHandler:GET_STMT_HANDLER_DETAILS_112: " +
                    ex2.toString());
              }
              finally
              {
                  // Closes this label's XID statement before the next label prepares a new one.
                  JDBCUtil.close(stmt2, resultSet2);
              }
            
            

            // Add the Tracking Label Node to parent
            addChildToParent(treeListRoot, trackLabelNode);

            }


        }
    catch(SQLException ex1)
    {
        // A failure in the label query itself stops the whole search; labels already attached stay
        // in the root.
        if(s_log.isDebugEnabled())
            s_log.debug("EXCEPTION in LCRTrackCommandHandler:populateHandlerTable: GET_STMT_HANDLERS_112: " +
            ex1.toString());
        return;
    }
    finally
    {
        // Closes the label statement on every exit path, including the early return.
        JDBCUtil.close(stmt, resultSet);
    }

    }


   /**
    * Builds one leaf row for a single recorded action. It maps the tracked component type to the
    * catalog type used by the lookups, finds the component's EM target, purpose, page URL, rules
    * URL and status, and fills the tooltips. It also writes purpose, target and status back into
    * lcrComp.
    */
   protected DictionaryData createTrackingIDDetailsNode(EMConnection emConn,
                                                        EMConnection reposConn,
                                                        LCRComponent lcrComp,
                                                        LCRComponent lcrSearchComp,
                                                        String expandKey,
                                                        boolean disabled)
    {
        DictionaryData data = new DictionaryData();

        // Get different ResourceBundles
        ResourceBundle lcrRB = ResourceBundle.getBundle(LCRTrackMsg.class.getName(),
            lcrSearchComp.getLocale());
        // Text comes from three resource bundles: tracking labels, performance advisor labels for
        // the component database, and apply labels for the purpose.
        ResourceBundle paRB = ResourceBundle.getBundle(PerfAdvisorMsg.class.getName(),
            lcrSearchComp.getLocale());
        ResourceBundle applyRB = ResourceBundle.getBundle(ApplyMsg.class.getName(),
            lcrSearchComp.getLocale());

        String acDetails = lcrRB.getString("ACTION_DETAILS");
        // Label, transaction and tracking ID are repeated on every leaf so that each row is
        // identified without walking up the tree.
        data.put("tLabel", lcrComp.getTrackingLabel());
        data.put("txnID", lcrComp.getXid());
        data.put("trackID", lcrComp.getTrackingID());


        // The leaf shows no text of its own; its visible columns come from the other keys.
        data.put("text","");

        // component name and type
        if (lcrComp.getComponentName() != null)
            data.put("cName", lcrComp.getComponentName());

        if (lcrComp.getComponentType() != null)
            data.put("cType", lcrComp.getComponentType());

        // message creation time. Used for displaying the txn page
        // with default date.
        if (lcrComp.getMessageCreationTime() != null)
            data.put("msgCreationTime", lcrComp.getMessageCreationTime());

        // set the object
        String object = "";
        String objectOwner = lcrComp.getObjectOwner();
        String objectName = lcrComp.getObjectName();
        // As on the tracking-ID node, OWNER.NAME is used only when both parts are present, else an
        // empty string; a missing part shows as null in the tooltip.
        if (objectOwner != null && objectName != null)
        object = objectOwner + "." + objectName;
        if(object != null) data.put("object", object);

        // Tooltip for object
        StringBuffer objTipBuf = new StringBuffer("");
        String objOwnerRB  = lcrRB.getString("OBJECT_OWNER");
        String objNameRB   = lcrRB.getString("OBJECT_NAME");
        objTipBuf.append(objOwnerRB).append(": ").
            append(objectOwner).append(" \n");
        objTipBuf.append(objNameRB).append(": ").append(objectName);
        if (objTipBuf != null)
        {
           data.put("objectTip", objTipBuf.toString());
        }

        // Get the component url, rules url and component status uri
        String compURL = "";
        String compType = "";
        String dbGlobalName = "";
        String purpose = "";

        String objectURL = "";

        String compStatus = "";
        String compStatusURI = "";

        String cType = lcrComp.getComponentType();
        String sourceDB = lcrComp.getSourceDBName();
        String destDB = lcrComp.getDestinationDBName();
        // With a null component type no URLs, status or status icon are stored for this row.
        if (cType != null)
        {
            String targetName = "";
            String targetType = "";
            String[] targetAndTypeData = new String[3];

            // Capture keeps its type, both propagation sides become PROPAGATION, and any type
            // containing APPLY becomes APPLY. Capture and both propagation sides are looked up in
            // the source database, apply in the destination. A type that matches none leaves
            // compType, dbGlobalName and purpose empty, so the status and rules lookups then
            // return empty strings.
            if (cType.trim().equalsIgnoreCase("CAPTURE"))
            {
                compType = cType;
                dbGlobalName = sourceDB;
                purpose = getComponentPurpose(lcrComp.getComponentName(), compType, dbGlobalName, emConn);
            } else if (cType.trim().equalsIgnoreCase("PROPAGATION SENDER"))
            {
                compType = "PROPAGATION";
                dbGlobalName = sourceDB;
                purpose = "Streams";
            } else if (cType.trim().equalsIgnoreCase("PROPAGATION RECEIVER"))
            {
                compType = "PROPAGATION";
                dbGlobalName = sourceDB; // by default populate propagation details in source..
                purpose = "Streams";
            } else if (cType.trim().indexOf("APPLY") != -1)
            {
                compType = "APPLY";
                dbGlobalName = destDB;
                purpose = getComponentPurpose(lcrComp.getComponentName(), compType, dbGlobalName, emConn);
            }

            lcrComp.setPurpose(purpose);

            // Target name and type are taken from indexes 0 and 1 and stored on lcrComp as well as
            // used for both URLs.
            targetAndTypeData = PerfAdvisorSQLUtil.getEMTargetNameAndType(dbGlobalName, reposConn);
            targetName = targetAndTypeData[0];
            targetType = targetAndTypeData[1];

            lcrComp.setEMTargetName(targetName);
            lcrComp.setEMTargetType(targetType);

            // The URL is always computed, but whether it is shown depends on the version and
            // purpose checks that follow.
            compURL = PerfAdvisorSQLUtil.getInstance().getComponentUrl(lcrComp.getComponentName(), compType, targetName, targetType, dbGlobalName, reposConn, emConn, purpose);

             if (emConn.isVersionEqualOrHigher("11.2") && cType.trim().indexOf("PROPAGATION") != -1) {
                
                String purpose1 = lcrSearchComp.getPurpose();
                if (purpose1 != null && purpose1.trim().equalsIgnoreCase("Streams")) {
                    data.put("compURL", compURL);
                }    
                
            }
            else if (!emConn.isVersionEqualOrHigher("11.2.0.2")){
                data.put("compURL", compURL);
            }
            else
            {
                if (purpose != null && !purpose.trim().equalsIgnoreCase(""))
                {
                     data.put("compURL", compURL);
                }
            }


            // An empty string is stored when any of the name, type or target values is blank.
            objectURL = getRulesURL(lcrComp.getComponentName(), compType, targetName, targetType ,purpose);
            data.put("objectURL", objectURL);


            // Status comes from the catalog view of the component's own database, read over a
            // database link.
            compStatus = getComponentStatus(lcrComp.getComponentName(), compType, dbGlobalName,emConn);
            lcrComp.setStatus(compStatus);

            // Only the icon path is derived here; the raw status text is stored too so it can be
            // displayed.
            compStatusURI = getComponentStatusURI(compStatus);

            data.put("compStatus", compStatus);
            data.put("compStatusURI", compStatusURI);

        }

        // Tool tip
        StringBuffer compTip = new StringBuffer("");
        String compNameRB = lcrRB.getString("COMPONENT_NAME");
        String compTypeRB = lcrRB.getString("COMPONENT_TYPE");
        String compDBRB   = paRB.getString("COMPONENT_DB");
        String purposeRB  = applyRB.getString("PURPOSE");

        // The capture and propagation sender tooltip shows the source database, while the apply
        // and propagation receiver tooltip shows the destination database.
        if (cType != null && (cType.trim().equalsIgnoreCase("CAPTURE") || cType.trim().equalsIgnoreCase("PROPAGATION SENDER")))
        {
            compTip.append(compNameRB).append(": ").append(lcrComp.getComponentName()).append(" \n");
            compTip.append(compTypeRB).append(": ").append(cType).append(" \n");
            compTip.append(compDBRB).append(": ").append(sourceDB).append(" \n");
            compTip.append(purposeRB).append(": ").append(purpose);
        }
        else if (cType != null && (cType.trim().indexOf("APPLY") != -1 || cType.trim().equalsIgnoreCase("PROPAGATION RECEIVER")))
        {
            compTip.append(compNameRB).append(": ").append(lcrComp.getComponentName()).append(" \n");
            compTip.append(compTypeRB).append(": ").append(cType).append(" \n");
            compTip.append(compDBRB).append(": ").append(destDB).append(" \n");
            compTip.append(purposeRB).append(": ").append(purpose);
        }

        // Types outside the two groups above, or a null type, store an empty tooltip.
        if (compTip != null)
            data.put("compTip", compTip.toString());

        if (lcrComp.getLastActionTime() != null)
            data.put("actionTime", lcrComp.getLastActionTime());

        if (lcrComp.getAction() != null)
            data.put("action", lcrComp.getAction());

        // The action tooltip always exists; without details it reads "<ACTION_DETAILS text>: n/a"
        // and the actionDetails key is left unset.
        String actionTip = acDetails + ": ";
        if (lcrComp.getActionDetails() != null)
        {
            data.put("actionDetails", lcrComp.getActionDetails());
            actionTip = actionTip + lcrComp.getActionDetails();
            data.put("actionTip", actionTip);
        }
        else
        {
            actionTip = actionTip + "n/a" ;
            data.put("actionTip", actionTip);
        }


        // Callers pass "no", which marks the leaf as not expandable.
        if (expandKey!=null)
            data.put("expandable",expandKey);
        data.put("nodes", new GenDataObjectList(false));
        data.put("disabled",new Boolean(disabled));

        return data;
    }

    /**
     * Fetches the parent's nodes list with selectValue and appends the child, so children appear
     * in the order of the calls.
     */
    protected void addChildToParent(DictionaryData parentNode, DictionaryData childNode)
    {
        GenDataObjectList childList =
            (GenDataObjectList) parentNode.
            selectValue(null, "nodes");
        if (childList == null)
        {
            childList = new GenDataObjectList(false);
        }
        childList.addItem(childNode);

    }


    /**
     * Builds the rule-set page link for a component; it returns an empty string unless name, type,
     * target name and target type are all non-blank.
     */
    public String getRulesURL(String cName, String compType, String targetName, String targetType,String purpose)
    {
        String objectURL = "";
        String baseURL   = "/em/console/database/dist/streams/rules";

        if (cName != null && !cName.trim().equals("") &&compType != null && !compType.trim().equals("") &&targetName != null && !targetName.trim().equals("")    &&    targetType != null && !targetType.trim().equals(""))
        {
            Hashtable hash = new Hashtable();

            hash.put("event",         "viewRuleSet");
            hash.put("previousPage",  "streamsMain");
            hash.put("rule_type",     "all");
            hash.put("ctxType",       "databases");
            hash.put("target",        targetName);
            hash.put("type",          targetType);
            // Hashtable rejects null values, so purpose must be non-null here; callers in this
            // file pass strings that start out empty.
            hash.put("purpose",     purpose);


            // Only CAPTURE, PROPAGATION and APPLY add stream_name and stream_type; any other type
            // yields a link without them.
            if ((compType != null) && (compType.trim().equalsIgnoreCase("CAPTURE")))
            {
                hash.put("stream_name", cName);
                hash.put("stream_type", "capture");
            }
            else if ((compType != null) && (compType.trim().equalsIgnoreCase("PROPAGATION")))
            {
                hash.put("stream_name", cName);
                hash.put("stream_type", "propagation");
            }
            else if ((compType != null) && (compType.trim().equalsIgnoreCase("APPLY")))
            {
                hash.put("stream_name", cName);
                hash.put("stream_type", "apply");
            }

            // The parameters are added to the fixed rules page path by URLUtil.getURL.
            objectURL = URLUtil.getURL(baseURL, hash);
            return objectURL;
        }
        else
        {
            return objectURL;
        }
    }

    /**
     * Reads a component's status from the catalog view for its type on the database named by
     * dbGlobalName. It returns an empty string when any input is blank, null or the query fails,
     * and the stored value when a row is found.
     */
    public String getComponentStatus(String cName, String compType, String dbGlobalName,EMConnection emConn)
    {
        String status = "";
        PreparedStatement stmt  = null;
        ResultSet resultSet = null;
        if (cName != null && !cName.trim().equals("") && compType != null && !compType.trim().equals("") && dbGlobalName != null && !dbGlobalName.trim().equals("") && emConn != null )
        {
            String compStatusQuery = "";
            try
            {
                // The database name is enquoted before being appended as a database link; only the
                // component name is a bind parameter.
                if ((compType != null) && (compType.trim().equalsIgnoreCase("CAPTURE")))
                {
                    compStatusQuery = "select  status from dba_capture@" + SQLCheckUtil.enquoteName(dbGlobalName, false)+ "where capture_name = ? ";
                }
                else if ((compType != null) && (compType.trim().equalsIgnoreCase("PROPAGATION")))
                {
                    compStatusQuery = "select  status from dba_propagation@" + SQLCheckUtil.enquoteName(dbGlobalName, false)+ "where propagation_name = ? ";
                }
                else if ((compType != null) && (compType.trim().equalsIgnoreCase("APPLY")))
                {
                     compStatusQuery = "select  status from dba_apply@" + SQLCheckUtil.enquoteName(dbGlobalName, false)+ "where apply_name = ? ";
                }

                stmt = emConn.prepareStatement(compStatusQuery);
                stmt.setString(1,cName);
                
                resultSet = stmt.executeQuery();

                // If several rows match, the last one read wins; no row leaves the empty string.
                while (resultSet.next())
                {
                  status = resultSet.getString(1);
                }
            }        
            catch(SQLException ex)
            {
                if(s_log.isDebugEnabled())
                    s_log.debug("EXCEPTION in LCRTrackSQLUtil:getComponentStatus: " + ex.toString());
            }
            finally
            {
                JDBCUtil.close(stmt, resultSet);
            }

            return status;
        }
        else
        {
            return status;
        }
    }

    public String getComponentPurpose(String cName, String compType, String dbGlobalName,EMConnection emConn)
    {
        String purpose = "";
        PreparedStatement stmt  = null;
        ResultSet resultSet = null;

        if (cName != null && !cName.trim().equals("") && compType != null && !compType.trim().equals("") && dbGlobalName != null && !dbGlobalName.trim().equals("") && emConn != null )
        {
            
            if (!emConn.isVersionEqualOrHigher("11.2.0.2")){
                
                // Below 11.2.0.2 Streams is displayed as the purpose.
                purpose = "Streams";
                return purpose;
            }
            
            String compPurposeQuery = "";
            try
            {
                // Only capture and apply have a purpose query; any other type, propagation
                // included, leaves the query empty, so nothing runs and an empty purpose is
                // returned.
                if ((compType != null) && (compType.trim().equalsIgnoreCase("CAPTURE")))
                {
                    compPurposeQuery = "select  purpose from dba_capture@" + SQLCheckUtil.enquoteName(dbGlobalName, false)+ "where capture_name = ? ";
                }
                else if ((compType != null) && (compType.trim().equalsIgnoreCase("APPLY")))
                {
                    compPurposeQuery = "select  purpose from dba_apply@" + SQLCheckUtil.enquoteName(dbGlobalName, false)+ "where apply_name = ? ";
                }
                
                if (compPurposeQuery != null && !compPurposeQuery.trim().equals("")){

                    stmt = emConn.prepareStatement(compPurposeQuery);
                    stmt.setString(1,cName);
                    
                    resultSet = stmt.executeQuery();

                    // The last row read wins, and a null purpose column is returned as null rather
                    // than as an empty string.
                    while (resultSet.next())
                    {
                      purpose = resultSet.getString(1);
                    }
                }
            }        
            catch(SQLException ex)
            {
                if(s_log.isDebugEnabled())
                    s_log.debug("EXCEPTION in LCRTrackSQLUtil:getComponentPurpose: " + ex.toString());
            }
            finally
            {
                JDBCUtil.close(stmt, resultSet);
            }


            return purpose;
        }
        else
        {
            return purpose;
        }
    }


    /**
     * Maps a status to its icon: ENABLED gives the active icon, DISABLED or ABORTED the down icon,
     * and anything else, including null or empty, the unavailable icon. Comparison trims and
     * ignores case, so " enabled " counts as ENABLED.
     */
    public String getComponentStatusURI(String compStatus)
    {
        String statusIconUri = "/em/images/Transparent.gif";
        if (compStatus != null && compStatus.trim().equalsIgnoreCase("ENABLED"))
        {
           statusIconUri = "/em/images/up_active.gif";
        }
        else if (compStatus != null && (compStatus.trim().equalsIgnoreCase("DISABLED") || compStatus.trim().equalsIgnoreCase("ABORTED")))
        {
            statusIconUri = "/em/images/down_active.gif";
        }
        else
        {
            statusIconUri = "/em/images/unavailableind_status.gif";
        }

        return statusIconUri;

    }


    /**
     * Returns a map from component type to database name for the searched component's path. The
     * capture-based lookup is tried first; if it yields no APPLY database, the advisor topology
     * result replaces that map entirely. Any exception is caught, and the map from the last
     * completed step is returned.
     */
    public HashMap getCompDatabasesInPath(EMConnection emConnection, LCRComponent lcrSearchComp)
    {
        HashMap dbInfo = new HashMap();

        PreparedStatement stmt3 = null;
        ResultSet resultSet3 = null;        

        String sourceDB = null;
        String destDB = null;



        try
        {
            // Get the component name and type
            String compName = lcrSearchComp.getComponentName();
            String compType = lcrSearchComp.getComponentType();
            String searchSourceDBName = lcrSearchComp.getSourceDBName();

            // Gives an empty map unless the searched type is CAPTURE, which always sends the
            // search to the fallback below.
            dbInfo = getCompDatabasesInPathInCCAMode(emConnection, compType, compName, searchSourceDBName );

            if (dbInfo != null && dbInfo.size() > 0){
                destDB = (String)dbInfo.get("APPLY"); 
            }

            // Fall back to the performance advisor topology when no apply database is known
            if (destDB == null || destDB.trim().equalsIgnoreCase("")){
                // The replacement drops any CAPTURE entry found by the first lookup; the caller's
                // sourceDB then comes from the topology rows alone.
                dbInfo = getCompDatabasesInPathFromPA( emConnection, compType, compName);
            }
        }
        catch(Exception ex)
        {
            if(s_log.isDebugEnabled())
                s_log.debug("EXCEPTION in LCRTrackCommandHandler:GET_STMT_HANDLER_DETAILS_112: " + ex.getMessage());
        }
        finally
        {
            JDBCUtil.close(stmt3, resultSet3);
        }
        
        return dbInfo;
    }
    
     /**
      * Derives source and destination databases from the Streams performance advisor topology. It
      * first runs the advisor analysis and then reads the component links, mapping each row's
      * component type to its database; rows of other types are ignored.
      */
     public HashMap getCompDatabasesInPathFromPA(EMConnection emConnection, String compType, String compName)
     {
     
            HashMap dbInfo = new HashMap();        
            PreparedStatement stmt  = null;
            PreparedStatement stmt3  = null;
            ResultSet resultSet3 = null;        

            String sourceDB = null;
            String destDB = null;         
            try 
            {
            // The analysis runs as an anonymous PL/SQL block with named arguments; all three are
            // bound to NULL below.
            stmt = emConnection.prepareStatement("BEGIN \n  DBMS_STREAMS_ADVISOR_ADM.ANALYZE_CURRENT_PERFORMANCE( \n" +
    			        "     component_name\t=> ?,   \n" +
    			        "    component_db      => ?,   \n" +
    			        "    component_type    => ?);  \n" +
    			        "END; ");    
          

			stmt.setNull(1, java.sql.Types.NULL);
			stmt.setNull(2, java.sql.Types.NULL);
			stmt.setNull(3, java.sql.Types.NULL);

			// Must run before the topology query, which reads the component link view this
			// analysis fills.
			stmt.executeUpdate();   

            // The union lists source ends and destination ends of every link, ordered by position
            // along the path; the four placeholders are source type, source name, destination type
            // and destination name.
            stmt3 = emConnection.prepareStatement(" select source_component_name compName, source_component_type compType, source_component_db compDB, position " +
                                                  " from dba_streams_tp_component_link  " +
                                                  " where path_id like '%' and source_component_type like ? and source_component_name like ?  " + 
                                                  " union  " +
                                                  " select destination_component_name compName, destination_component_type compType, destination_component_db compDB, position  " +
                                                  " from dba_streams_tp_component_link  " +
                                                  " where path_id like '%' and destination_component_type like ?  and destination_component_name like ? order by position");  
            
            if (compType != null && !compType.trim().equalsIgnoreCase(""))
            {
               
               // A source-side type filters only the source end of the links; both destination
               // placeholders get %, so that half of the union returns every destination
               // component.
               if (compType.trim().equalsIgnoreCase("CAPTURE") ||
                compType.trim().equalsIgnoreCase("PROPAGATION SENDER"))
               {
                    stmt3.setString(1,SearchKeyUtils.convertSearchKey(compType));
                    
                    if (compName != null && !compName.trim().equalsIgnoreCase("")){
                        stmt3.setString(2,SearchKeyUtils.convertSearchKey(compName));
                    }    
                    else{
                    
                        stmt3.setString(2,"%");
                    }    
                    
                    stmt3.setString(3,"%");
                    stmt3.setString(4,"%");
                    
               }
               else if (compType.trim().equalsIgnoreCase("APPLY") ||
                compType.trim().equalsIgnoreCase("PROPAGATION RECEIVER"))
               {
                // A destination-side type filters only the destination end, and the source half of
                // the union returns every source component.
                stmt3.setString(1,"%");
                stmt3.setString(2,"%");

                stmt3.setString(3,SearchKeyUtils.convertSearchKey(compType));
                    
                if (compName != null && !compName.trim().equalsIgnoreCase("")){
                   stmt3.setString(4,SearchKeyUtils.convertSearchKey(compName));
                }    
                else{
                    stmt3.setString(4,"%");
                }   
               }
               else
               {
                // Any other type, or no type at all, binds % to all four placeholders and returns
                // the whole topology.
                stmt3.setString(1,"%");
                stmt3.setString(2,"%");
                stmt3.setString(3,"%");
                stmt3.setString(4,"%");
               }
            }
            else
            {
                stmt3.setString(1,"%");
                stmt3.setString(2,"%");
                stmt3.setString(3,"%");
                stmt3.setString(4,"%");
            }
                  
            
            resultSet3 = stmt3.executeQuery();    
                     
             
            // Keys are the type strings as returned, untrimmed. Rows arrive by position, so when
            // one type appears several times the entry from the highest position wins.
            while (resultSet3.next())
            {
                String cName = resultSet3.getString(1);
                String cType  = resultSet3.getString(2);
                String cDB = resultSet3.getString(3);
                if (cType.trim().equalsIgnoreCase("CAPTURE") ||
                    cType.trim().equalsIgnoreCase("PROPAGATION SENDER"))
                {    
                    sourceDB = cDB;
                    dbInfo.put(cType, sourceDB);
                }
                else
                {
                    if (cType.trim().equalsIgnoreCase("APPLY") ||
                        cType.trim().equalsIgnoreCase("PROPAGATION RECEIVER"))
                        {
                           destDB = cDB;
                           dbInfo.put(cType, destDB);
                        } 
                }    
            }
            
            } 
            catch (SQLException sqlEx)
            {
                if(s_log.isDebugEnabled())
                    s_log.debug("EXCEPTION in LCRTrackCommandHandler:GET_STMT_HANDLER_DETAILS_112: " + sqlEx.getMessage());
            }
            finally
            {
                JDBCUtil.close(stmt);
                JDBCUtil.close(stmt3, resultSet3);
            } 
        
        return dbInfo;
    }

    /**
     * Finds the apply destination of a capture process from v$streams_capture. With no source
     * database given the query runs locally, otherwise through a database link to that database;
     * any other component type returns an empty map at once.
     */
    public HashMap getCompDatabasesInPathInCCAMode(EMConnection emConnection, String compType, String compName, String searchSourceDBName )
    {
    
        HashMap dbInfo = new HashMap();
        PreparedStatement stmt3  = null;
        ResultSet resultSet3 = null;        

        String sourceDB = null;
        String destDB = null;

        try{                

            if (compType == null || !compType.trim().equalsIgnoreCase("CAPTURE")){
                return dbInfo;
            }

            // The global_name join supplies the global name of the database that runs the query,
            // which becomes the CAPTURE entry when no source database was searched for.
            if (searchSourceDBName == null || searchSourceDBName.trim().equalsIgnoreCase("")){

                stmt3 = emConnection.prepareStatement("SELECT s.apply_name, s.apply_dblink, g.global_name current_db_global_name from " +
                                                             "v$streams_capture s, global_name g where capture_name = ? ");
            } 
            else {
                String qry = "SELECT s.apply_name, s.apply_dblink, g.global_name current_db_global_name from " +
                    "v$streams_capture@" + SQLCheckUtil.enquoteName(searchSourceDBName, false)+
                    "  s, global_name g where capture_name = ? ";
                stmt3 = emConnection.prepareStatement(qry);    

            }

            // The converted search key is compared with = rather than LIKE, so it has to equal the
            // capture name exactly.
            stmt3.setString(1,SearchKeyUtils.convertSearchKey(compName));

            resultSet3 = stmt3.executeQuery();

            // Each matching row overwrites both entries, so the last row read wins; APPLY holds
            // the apply database link name as given by the view, not a separately looked-up global
            // name.
            while (resultSet3.next())
            {
                String applyName = resultSet3.getString(1);
                String apply_dblink  = resultSet3.getString(2);
                String currentDBGlobalName = resultSet3.getString(3);

                if (searchSourceDBName != null && !searchSourceDBName.trim().equalsIgnoreCase("")){
                    dbInfo.put("CAPTURE", searchSourceDBName);
                }
                else{
                        dbInfo.put("CAPTURE", currentDBGlobalName);
                }


                dbInfo.put("APPLY", apply_dblink);
            }
        }
        catch(SQLException sqlEx)
        {
        if(s_log.isDebugEnabled())
            s_log.debug("EXCEPTION in LCRTrackCommandHandler:GET_STMT_HANDLER_DETAILS_112: " + sqlEx.getMessage());
        }
        finally
        {
            JDBCUtil.close(stmt3, resultSet3);
        }
        

        return dbInfo;
        
    } 


    // ------------------ Utilties Methods --------------------------

    // Set the repository connection
    public void setReposConnection(EMConnection conn)
    {
        // Stored only on this handler object; the query methods in this file take the repository
        // connection as a parameter instead.
        this.reposConnection = conn;
       
    }

       /**
     * Return the repository connection
     * @return reposConnection
     */
    public EMConnection getReposConnection()
    {
        // Returns null until setReposConnection has been called.
        return this.reposConnection;
    }



    /**
     * Starting a component does nothing for this handler.
     */
    @Override
    public void start(EMConnection emConn, ReplicationComponent cmp) {
    }


    /**
     * Stopping does nothing and never throws, despite the declared SQLException.
     */
    @Override
    public void stop(EMConnection emConn, ReplicationComponent cmp, boolean force)
            throws SQLException {
    }


    /**
     * Dropping does nothing; the force flag is ignored.
     */
    @Override
    public void drop(EMConnection emConn, ReplicationComponent cmp, boolean force)
            throws Exception {
    }


    /**
     * Population is left empty; search results are returned as a tree by search instead.
     */
    @Override
    public void populate(EMConnection emConn, ReplicationComponent cmp) {
    }


    /**
     * Always reports the component as not enabled.
     */
    @Override
    public boolean isComponentEnabled(EMConnection emConn, ReplicationComponent repComp) {
        return false;
    }


    /**
     * No configuration is kept for this component type.
     */
    @Override
    public void initCompConfig(EMConnection emconn, ReplicationComponent repComp) 
    {
    }


    @Override
    public Hashtable applyConfig(EMConnection emConn, ReplicationComponent repComp,
            Hashtable errors) {
        // Returns null rather than an error table, so callers must handle null.
        return null;
    }


    @Override
    public Vector showCommands(EMConnection emconn, ReplicationComponent repComp, Hashtable errors, Hashtable info) 
    {
        // No commands are produced; the result is null, not an empty vector.
        return null;
    }


    @Override
    public Vector getRestoreDefaultSQLs(EMConnection emconn, ReplicationComponent repComp,
            Hashtable errors, Hashtable info) {
        // No restore-default statements exist for this handler; null is returned.
        return null;
    }


    @Override
    public Vector getCommands(Hashtable errors, String applyName, Vector installSQLs, Vector privsSQLs, EMConnection connection)
    {
      // The apply name and SQL vectors are ignored and null is returned.
      return null;
    }


    @Override
    public Collection restoreDefaultParams(Integer[] paramArr,
            Hashtable errors, ReplicationComponent comp, EMConnection emConnection,
            Locale locale) {
        // No parameters are restored; null is returned for any input.
        return null;
    }
    
}
