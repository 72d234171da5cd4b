/*
 * Builds a five-column table of masking impact report messages and saves such messages to the
 * repository. The constructor takes rows from the MaskingBean and labels the columns from the
 * DataMaskingMsg bundle. It then makes every column sortable by string and fills one table row per
 * entry, recording the highest severity level seen, which getMostSeverError returns. The static
 * persist method is used on its own: it batch-inserts the impact entries of a TREngTurboReorg
 * under a guid and commits, or rolls back the shared connection if it does not reach the commit.
 */
package oracle.sysman.dbTarget.db.masking.uibean;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.rsc.dm.DataMaskingMsg;
import oracle.sysman.db.rsc.reorg.TRBMsg;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.trb.eng.TREngImpactEntry;
import oracle.sysman.emo.trb.eng.TREngTurboReorg;
import oracle.sysman.emo.util.reorg.ReorgUIDS;
import oracle.sysman.emo.util.reorg.ReorgUIDSComparatorString;

import org.apache.log4j.Category;

public class MaskingImpactReportTable extends ReorgUIDS
{
	private MaskingBean   m_maskingBean;
	private String        m_guid;
	
	/**
	 * Starts at 1, the lowest level errorMsgIDToErrorInt returns, so a report with no rows reports
	 * 1.
	 */
	private int m_mostSevereError = 1;

	/**
	 * Static so it can be handed to the superclass constructor before any instance field exists;
	 * there is one entry for each COL_ index from 0 to 4.
	 */
	private static int [] m_colTypes     = {0,0,
	                                             0, 0,
	                                             0};
	private        String []  m_colNames = null;
	
	protected static final int COL_OBJECT_NAME     = 0;
	protected static final int COL_OBJECT_TYPE     = 1;
	protected static final int COL_MESSAGE_SEVERITY= 2;
	protected static final int COL_MESSAGE_TYPE    = 3;
	protected static final int COL_MESSAGE         = 4;
	
	private static  final Category s_log = Category.getInstance(MaskingImpactReportTable.class);
	
	public MaskingImpactReportTable(MaskingBean bean)
	{
		super(m_colTypes);
		int i;


		// With a null bean the table keeps its column types but gets no names, no rows and no
		// guid.
		if(bean == null)
		{
			return;
		}	
		
		m_maskingBean = bean;
		m_guid        = bean.getOrigGuid();
		java.util.ResourceBundle rb = 
			java.util.ResourceBundle.getBundle(DataMaskingMsg.class.getName(), 
					bean.getLocale());

		//
		// Setup column names
		//
		m_colNames = new String[m_colTypes.length];
		m_colNames[COL_OBJECT_NAME]      = rb.getString("OBJECT_NAME");
		m_colNames[COL_OBJECT_TYPE]      = rb.getString("OBJECT_TYPE");
		m_colNames[COL_MESSAGE_SEVERITY] = rb.getString("MESSAGE_SEVERITY");
		m_colNames[COL_MESSAGE_TYPE]     = rb.getString("MESSAGE_TYPE");
		m_colNames[COL_MESSAGE]          = rb.getString("MESSAGE");
		
		setColumnNames(m_colNames);

		//
		// Set some column properties
		//
		for(i = 0; i < m_colNames.length; i++)
		{
			setColumnSortingStatus(i, 1);
			// Every column compares as a string, so numeric-looking values sort by text.
			setComparator(i, new ReorgUIDSComparatorString(i));
		}
		
		//
		// Now the actual data
		//
		populateTable();
		//reset the pointer to the front row
		setIndexOfFirstVisibleRow(0);
		
	}
	
	/**
	 * Each entry is a String array of at least six cells: object name, object type index as a
	 * decimal string, severity id, message type key, first text and an optional second text.
	 * Severity and type keys are looked up in the TRBMsg bundle, so an unknown key throws
	 * MissingResourceException, and a non-numeric type index throws NumberFormatException.
	 */
	private void populateTable()
	{	
        java.util.ResourceBundle rb = 
			java.util.ResourceBundle.getBundle(TRBMsg.class.getName(), 
					m_maskingBean.getLocale());

		ArrayList rows = m_maskingBean.getImpactReportEntries();
		if(rows == null)
			return;
		
		// Rows must exist before setDataAt can fill them; a null list leaves the table empty.
		addRows(rows.size());
		
		for(int i = 0; i < rows.size(); i++)
		{	
			String column [] = (String[]) rows.get(i);
			
			setDataAt(i, COL_OBJECT_NAME,      column[0]);
			setDataAt(i, COL_OBJECT_TYPE,      TREngTurboReorg.typeIndextoName(Integer.parseInt(column[1])));
			setDataAt(i, COL_MESSAGE_SEVERITY, rb.getString(column[2]));
			setDataAt(i, COL_MESSAGE_TYPE,     rb.getString(column[3]));
			
			// track the most severe message level seen
			int sev = errorMsgIDToErrorInt(column[2]);
			// For severities "0004" then "0003" the levels are 2 and then 3, so m_mostSevereError
			// ends at 3.
			if (m_mostSevereError < sev)
				m_mostSevereError = sev;
			
			String msg = column[4];
			
			// A second text is appended on its own line, giving "first\nsecond"; without one, the
			// first text stands alone.
			if(column[5]!=null)
			{
				msg+=("\n"+column[5]);
			}
			setDataAt(i, COL_MESSAGE,          msg);
		}
	}
	
	/**
	 * A null reorg writes nothing, and because committed stays false, the finally block still
	 * rolls back the connection.
	 */
	protected static void persist(EMConnection repConn, 
							TREngTurboReorg reorg, String guid)
	throws SQLException
	{
		boolean committed      = false;
		PreparedStatement stmt = null;
		
		try
		{
			if(reorg != null)
			{
				stmt =  repConn.prepareStatement(
				"insert into mgmt_dm_impact_entries(" +
					"ss_guid, obj_name, obj_type, severity, "+
					"message_type, first_text, second_text) values (?,?,?,?,?,?,?)");
				
				Vector vec = reorg.getImpactReportEntries();
				
				for(int i = 0; i < vec.size(); i++)
				{
					TREngImpactEntry entry = (TREngImpactEntry)vec.elementAt(i);

					stmt.setString(1, guid);	
					stmt.setString(2, entry.getName());
					stmt.setInt(3, entry.getObjectType());
					stmt.setString(4, entry.getSeverity());	
					stmt.setString(5, entry.getMessageType());		
					stmt.setString(6, entry.getFirstText());
					
					if(entry.getSecondText() != null)
					{
						stmt.setString(7, entry.getSecondText());
					}
					else
					{
						// A missing second text is stored as SQL NULL.
						stmt.setNull(7, Types.VARCHAR);	
					}
					
					stmt.addBatch();	
					
					// Flushes on the first entry, then on every 2000th, plus on the last; for 4500
					// entries the batches hold 1, 2000, 2000 and 499 rows. An empty vector runs no
					// batch but still commits.
					if (i % 2000 == 0 || i == vec.size() - 1)
					{
						stmt.executeBatch();
					}		
				}
				
				repConn.commit();

				if(s_log.isDebugEnabled())
					s_log.debug(" Masking impact report succesfully persisted with "+vec.size() +" entry(ies)");					
				
				committed = true;
			}
		}
		catch(SQLException e)
		{
			e.printStackTrace();
			
			throw e;
		}
		finally
		{
			//
			// If we got blown out of here with an exception
			// then rollback before we leave.  committed will
			// only be true if we get to the end before we
			// blow out of here with an exception.
			//
			if(!committed)
			{
				// Connection is shared with rest of job, so
				// rollback any active transaction on it now
				// to prevent unintended commit later.
				JDBCUtil.forceTransactionRollback(repConn);
			}
			// Only the statement is closed; the connection belongs to the caller.
			JDBCUtil.close(stmt);
		}
	}

	protected  int getMostSeverError()
	{
		return m_mostSevereError;
	}
	/*
	 * Maps a message severity id to its severity level
	 */
	protected int errorMsgIDToErrorInt(String errorLevel)
	{
		// Levels rise from 1 for "0005" up to 5; "0001", "0002" and every unlisted id all count as
		// the most severe. A null id throws NullPointerException here.
		if(errorLevel.equals("0004"))
			return 2;
		if(errorLevel.equals("0003"))
			return 3;
		if(errorLevel.equals("0010"))
			return 4;
		if(errorLevel.equals("0002"))
			return 5;
		if(errorLevel.equals("0001"))
			return 5;
		if(errorLevel.equals("0005"))
			return 1;
		else
			return  5;
	}
}
