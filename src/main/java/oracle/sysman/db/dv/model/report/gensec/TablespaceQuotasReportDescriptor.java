/*
 * Describes a report of per-user tablespace quotas from sys.dba_ts_quotas, with a tablespace-name
 * search field, six display columns, and a localized title and description from getBundle(). The
 * query turns the maximum quotas into text so that a quota without a limit reads as UNLIMITED. All
 * six columns are typed STRING, including the numeric bytes and blocks. No ordering clause is
 * overridden here.
 */
package oracle.sysman.db.dv.model.report.gensec;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.db.dv.model.report.common.ColumnDescriptorModel;
import oracle.sysman.db.dv.model.report.common.ReportDescriptorModel;

public class TablespaceQuotasReportDescriptor extends ReportDescriptorModel
{

	public TablespaceQuotasReportDescriptor()
	{
		super();
	}

	@Override
	public String getSQL()
	{
		// A max of -1 means no quota limit; decode turns it into 'UNLIMITED' and TO_CHAR turns
		// other values into text, so both columns are strings. Example: max_bytes -1 gives
		// 'UNLIMITED', 1048576 gives '1048576'. The quoted aliases name the columns as the
		// column descriptors read them.
		return "select tablespace_name,username,bytes,decode(max_bytes,-1,'UNLIMITED',TO_CHAR(max_bytes)) \"MAX_BYTES\",blocks,decode(max_blocks,-1,'UNLIMITED',TO_CHAR(max_blocks)) \"MAX_BLOCKS\" " 
																				+" from sys.dba_ts_quotas";
	}
	
	
	/**
	 * The only search field is TABLESPACE_NAME; USERNAME appears as a display column but is not
	 * offered as a search field.
	 */
	@Override
	public List<ColumnDescriptorModel> getSearchCriteria()
	{
		List<ColumnDescriptorModel> list = new ArrayList<ColumnDescriptorModel>();
		
		ResourceBundle rb = getBundle();

		ColumnDescriptorModel tbsNameCol = new ColumnDescriptorModel("TABLESPACE_NAME", "STRING", rb.getString("TABLESPACE_NAME") );
		list.add(tbsNameCol);
		
		return list;		
	}
	
	
	@Override
	public boolean isWhereClauseRequired()
	{
		return true;
	}
	
	@Override
	public String getName()
	{
		return getBundle().getString("TABLESPACE_QUOTAS");
	}

	@Override
	public String getDescription()
	{
		return getBundle().getString("TABLESPACE_QUOTAS_DESC");
	}

	/**
	 * The returned order differs from the select order: blocks is added before bytes, so the list
	 * runs tablespace, user, blocks, bytes, max bytes, max blocks. The MAX_BYTES and MAX_BLOCKS
	 * keys match the quoted aliases in getSQL.
	 */
	@Override
	public List<ColumnDescriptorModel> getColumnsList()
	{
		List<ColumnDescriptorModel> list = new ArrayList<ColumnDescriptorModel>();

		ResourceBundle rb = getBundle();

		ColumnDescriptorModel tbsNameCol = new ColumnDescriptorModel("TABLESPACE_NAME", "STRING", rb.getString("TABLESPACE_NAME"), "200");
		ColumnDescriptorModel userNameCol= new ColumnDescriptorModel("USERNAME", "STRING", rb.getString("USERNAME"), "200");
		ColumnDescriptorModel bytesCol = new ColumnDescriptorModel("BYTES", "STRING", rb.getString("BYTES"), "50");
		ColumnDescriptorModel maxBytesCol = new ColumnDescriptorModel("MAX_BYTES", "STRING", rb.getString("MAX_BYTES"), "50");
		ColumnDescriptorModel blocksCol = new ColumnDescriptorModel("BLOCKS", "STRING", rb.getString("BLOCKS"), "50");
		ColumnDescriptorModel maxBlocksCol = new ColumnDescriptorModel("MAX_BLOCKS", "STRING", rb.getString("MAX_BLOCKS"), "50");
		
		list.add(tbsNameCol);
		list.add(userNameCol);
		list.add(blocksCol);
		list.add(bytesCol);
		list.add(maxBytesCol);
		list.add(maxBlocksCol);
		return list;
	}
}
