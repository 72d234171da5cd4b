/*
 * Fills the queue table's payload LOB attributes with one entry per place where payload LOB data
 * can live, chosen by the payload type held in the queue table attributes. Payload type 0 yields a
 * single USER_DATA entry. Payload type 1 queries the data dictionary for attributes of the payload
 * object type whose type is CLOB, BLOB or NCLOB. Other payload types add nothing. Each entry is
 * appended through addLob, which also moves the selected index to the newest entry.
 */
package oracle.sysman.emo.dist.streams.qtable;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.StringTokenizer;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.EMObjectInitializer;

public class QueueTablePayloadLOBsInitializer extends EMObjectInitializer
{
	/*
	 * Streams-logger
	 */
	private static final Log4jLogger s_log = Log4jLogger.getInstance("emo.streams");



	public void initialize(Attributes attribute, EMConnection conn) throws AdminObjectException
	{
		// The attributes must be the queue table's own, and the payload LOB attributes object
		// inside them must already be non-null, because entries are appended to it directly.
		QueueTableAttributes qTableAttr = (QueueTableAttributes) attribute;
		QueueTablePayloadLOBsAttributes current = qTableAttr.getQueueTablePayloadLOBsAttributes();
		int payloadType = qTableAttr.getPayloadType();

		// Payload stored directly in the USER_DATA column
		if (payloadType == 0)
		{
			QueueTableOnePayloadLOBAttributes lob =  new QueueTableOnePayloadLOBAttributes();
			lob.setLobAttrName("USER_DATA");
			current.addLob(lob);
		}
		else if (payloadType == 1)
		{
			// Get object type
			String objectType = qTableAttr.getPayloadObjectType();

			// A null or blank object type leaves the list unchanged and skips the query.
			if (objectType == null || objectType.trim().equals(""))
			{
				return;
			}

			// UDT payloads...
			PreparedStatement stmt = null;
			ResultSet result = null;

			try
			{
				stmt = conn.prepareStatement(
				"  SELECT A.ATTR_NAME                  "
				+ "  FROM SYS.DBA_TYPE_ATTRS A,         "
				+ "       SYS.DBA_TYPES T               "
				+ " WHERE A.OWNER = ?                   "
				+ "   AND A.TYPE_NAME = ?               "
				+ "   AND ( (A.ATTR_TYPE_OWNER = T.OWNER) OR (A.ATTR_TYPE_OWNER IS NULL AND T.OWNER IS NULL)) "
				+ "   AND A.ATTR_TYPE_NAME = T.TYPE_NAME"
				+ "   AND T.TYPECODE IN ('CLOB', 'BLOB', 'NCLOB')");

				// Parse the object type into schema and type name
				String schema = null;
				String object = null;
				StringTokenizer tokenizer = new StringTokenizer(objectType, ".");

				// Example: "SCOTT.MSG_T" splits into schema SCOTT and type MSG_T, while a name
				// with no dot or with two or more dots is taken whole as the type name in the
				// connected user's schema.
				if (tokenizer.countTokens() == 2)
				{
					schema = tokenizer.nextToken();
					object = tokenizer.nextToken();
				}
				else
				{
	       			schema = conn.getUsername();
	       			object = objectType;
				}

				// Set parameters
				stmt.setString(1, schema);
				stmt.setString(2, object);

				// Execute query
				result = stmt.executeQuery();

				// New QueueTableOnePayloadLOBAttributes for each attribute returned in the result set.
				while(result.next())
				{
					QueueTableOnePayloadLOBAttributes lob =  new QueueTableOnePayloadLOBAttributes();
					// Example: an attribute named BODY becomes "USER_DATA"."BODY", that is, the
					// quoted attribute under the USER_DATA column.
					lob.setLobAttrName("\"USER_DATA\".\"" + result.getString(1) + "\"");
					current.addLob(lob);
				}
			}
			catch(SQLException e)
			{
				// Only the SQL message is carried over, and any entries added before the failure
				// remain in the list.
				throw new AdminObjectException("Failed initialize QueueTablePayloadLOBs " +
	      				"object: " + e.getMessage());
			}
			finally
			{
				// Close the PreparedStatement and the ResultSet
	  			JDBCUtil.close(stmt, result);
			}
		}
	}

}
