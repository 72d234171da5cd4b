/*
 * Loads the run history of one masking definition's DataMasking jobs from the repository and
 * serves it as sortable table data. The constructor sets up column ids, names, sorting and
 * alignment first, and only then queries the repository. The query's select list must follow
 * S_DEFINITION_JOBS_TWODS_IDS, because rows are stored by result position while later lookups go
 * by column id. Cells are formatted for display: dates in the row's time zone, status as localized
 * text, and the STATUS and SPA_TASK_NAME columns as links built from other cells in the same row.
 */
package oracle.sysman.dbTarget.db.masking.uibean;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.dm.DataMaskingMsg;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMDBUtils;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMLinkUtils;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMUIUtils;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.dtd.SchedulableEntity;
import oracle.sysman.emSDK.nav.Link;

public class MaskingJobsTwoDS extends MaskingTwoDSBase
{
	
	private MaskingDefinition m_definition;
			
	/**
	 * Column setup must run before the rows load, since populate finds columns by id through
	 * m_columnIds.
	 */
	public MaskingJobsTwoDS(MaskingDefinition definition) throws SQLException
	{
		m_definition = definition;
		initializeEmptyTable(definition.getLocale());
		initializeRows();
	}
	protected void initializeEmptyTable(Locale locale)
	{
		ResourceBundle rb = ResourceBundle.getBundle(
				DataMaskingMsg.class.getName(), locale);
		

		// The interface arrays are assigned by reference, not copied, so writing into m_columnIds
		// or m_columnTypes would change the shared descriptors.
		m_columnIds    =  MaskingDescriptors.S_DEFINITION_JOBS_TWODS_IDS;
		 
		m_columnTypes  = MaskingDescriptors.S_DEFINITION_JOBS_TWODS_TYPES;
	               							
		m_columnNames = new String[m_columnIds.length];		
							
		for(int i = 0, n = m_columnIds.length; i < n; i++)
			m_columnNames[i] = CMUIUtils.getDisplayString(rb, m_columnIds[i]);

		initializeSortingStatus();	
		
		initializeColumnAlignment();		     
	}

	protected void initializeColumnAlignment() {
        // Initialized variable collections
        m_columnAligns = new int[m_columnIds.length];

        // Map column align to column in table        
        for (int i = 0, n = m_columnIds.length; i < n; i++) {
            // Only the elapsed-time column gets 202; every other column gets 200.
            if(i == getColumnIdx("ELAPSED_TIME_SECOND")) {
            	m_columnAligns[i] = 202;
            } else {
            	m_columnAligns[i] = 200;
            }                       
        }
    }
	
	protected void initializeRows() throws SQLException
	{	
		populate();
	}
		
	private void populate() throws SQLException
	{
		Connection             repConn = null;
		PreparedStatement      stmt    = null;
		ResultSet              result  = null;
		try
		{
					
			// The connection is opened and closed within this method, unlike the caller-owned
			// connection in the impact report.
			repConn = CMDBUtils.getRepConnection(m_definition.getRequestObject(), m_definition.getContextObject());
			
			// Selects eight columns in the order of S_DEFINITION_JOBS_TWODS_IDS, newest run first.
			// Subtracting two Oracle DATE values gives days, so multiplying by 24*3600 yields
			// seconds: half a day becomes 43200.
			stmt = repConn.prepareStatement(				
					"select job.job_name as JOB_NAME,\n"
						+"       exec.status_bucket as STATUS,\n"
						+"       dj.spa_task_name , dj.spa_task_owner,\n"
						+"       exec.end_time as ENDED,\n"
						+"       ((exec.end_time-exec.start_time)*24*3600) as ELAPSED_TIME_SECOND,\n"
						+"       exec.execution_id,\n"
						+"       exec.timezone_region\n"
						+"from mgmt$jobs job,\n"				
						+"     mgmt$job_execution_history exec,\n"
						+"     mgmt_dm_scopespecs def,\n"
						+"     mgmt_dm_job_executions dj\n"
						+"where def.ss_guid = hextoraw(?)\n"
						+"  and dj.ss_guid = def.ss_guid\n"
						+"  and exec.execution_id = dj.execution_id\n"			
						+"  and job.job_type = 'DataMasking'\n"
						+"  and job.job_id = exec.job_id\n"
						+"order by exec.start_time desc");
			
			// hextoraw turns the definition's guid, passed as a hex string, into the raw value
			// compared with ss_guid.
			stmt.setString(1, m_definition.getSSGuid());

			result = stmt.executeQuery();
			populate(result);
			
		}		
		catch(SQLException e)
		{
			e.printStackTrace();
			
			throw e;
		}
		finally
		{
			JDBCUtil.close(repConn, stmt, result);
		}				
	}
	
	/**
	 * Comparators follow the JDBC column types of the result, and each row becomes an Object array
	 * with one cell per result column.
	 */
	protected void populate(ResultSet result) throws SQLException
	{
		ResultSetMetaData md = result.getMetaData();
		int    c     = md.getColumnCount();
		int [] t     = new int[c];
	
		for(int i = 0; i < c; i++)
			t[i] = md.getColumnType(i+1);

		initializeComparator(t);		  	
		
		m_rows = new ArrayList();		
		
		// now put items into rows
		while(result.next())
		{
			Object [] oneRow = new Object[c];
			
			for(int i = 0; i < c; i++)
			{
				switch(t[i])
				{
					case Types.TIMESTAMP:
					case Types.DATE:
						// An execution that has not ended has a null end time, so ENDED holds
						// null.
						oneRow[i] = result.getTimestamp(i+1);
						break;	
										
					default :	
						if(i == getColumnIdx("ELAPSED_TIME_SECOND"))
						{
							// getInt reads SQL NULL as 0, so a run with no end time shows "0"
							// seconds.
							oneRow[i] = String.valueOf(result.getInt(i+1));
						}
						else if(i == getColumnIdx("STATUS"))
						{
							// The numeric status bucket is stored as its localized status text.
							oneRow[i] =
								SchedulableEntity.getNLSStatus(m_definition.getRequestObject(),result.getInt(i+1));
						}
						else
						{
							// execId and JOB_NAME land here as strings, which the String casts in
							// getUrlAt rely on.
							oneRow[i] = result.getString(i+1);
						}		
						
						break;
				}									
			}
			
			m_rows.add(oneRow);			
		}
	}

	public Object getRealDataAt(int rowIndex, int columnIndex)
	{
        Object data;
        String tempStr;
        
        // Empty cells give null, and dates are formatted with the tz_region value from the same
        // row and the definition's locale. Link cells give their trimmed text, and everything else
        // is returned as trimmed text too.
        if( ( data = CMUIUtils.getSafeDataAt(m_rows, rowIndex, columnIndex) ) == null ) 					{			
			return null;
		}
		else if(data instanceof Date)
		{
			return CMUIUtils.getFormattedReposUTCWithTZ((Date)data,
					(String)getDataAt(rowIndex, getColumnIdx("tz_region")),m_definition.getLocale());
		}
        else if (data instanceof Link) {
            tempStr = ((Link)data).getText();
            return tempStr.trim();
        }
		return data.toString().trim();		
	}

	
	public String getUrlAt(int rowIndex, int columnIndex)
	{
		if(rowIndex < 0 || columnIndex < 0 || columnIndex >= m_columnIds.length)
		{
			return null;
		}

		String id = m_columnIds[columnIndex];

		// The status cell links to the job execution named by the row's JOB_NAME and execId cells.
		if("STATUS".equals(id))
		{
			String jobName = (String)getDataAt(rowIndex,getColumnIdx("JOB_NAME"));
			String execId = (String)getDataAt(rowIndex,getColumnIdx("execId"));
		
			return CMLinkUtils.getCMJobNameURL(m_definition.getContextObject(), execId, jobName);
		}
		else if ("SPA_TASK_NAME".equals(id)) {
			String task = (String)getDataAt(rowIndex,getColumnIdx("SPA_TASK_NAME"));
			// OWNER in this table holds the SPA task owner from the query, not the definition
			// owner.
			String owner = (String)getDataAt(rowIndex,getColumnIdx("OWNER"));
			
			return DefinitionsTwoDS.getSpaURL(m_definition.getContextObject(), task, owner, m_definition.getTarget(), "oracle_database");
		}

		return null;
	}

    /**
     * Uses the stored cell value itself as the short description.
     */
    public String getShortDescAt(int rowIndex, int columnIndex)
	{
		if(rowIndex < 0 || columnIndex < 0 || columnIndex >= m_columnIds.length)
		{
			return null;
		}

        ResourceBundle.getBundle(
                DataMaskingMsg.class.getName(), m_definition.getLocale());

		return (String)getDataAt(rowIndex, columnIndex);
	}
}
