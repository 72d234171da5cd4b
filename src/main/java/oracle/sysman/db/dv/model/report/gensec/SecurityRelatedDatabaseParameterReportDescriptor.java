/*
 * Describes a report of security-related initialization parameters read from sys.v_$parameter. It
 * supplies the SQL text, an ordering clause, a localized title and description, one search field
 * and two display columns. Every label comes from getBundle(), so each key used here must exist in
 * that bundle or getString throws MissingResourceException.
 */
package oracle.sysman.db.dv.model.report.gensec;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.db.dv.model.report.common.ColumnDescriptorModel;
import oracle.sysman.db.dv.model.report.common.ReportDescriptorModel;

public class SecurityRelatedDatabaseParameterReportDescriptor extends  ReportDescriptorModel
{

	public SecurityRelatedDatabaseParameterReportDescriptor()
	{
		super();
	}
	

	/**
	 * Names are upper-cased before comparison, so matching ignores case. A parameter called
	 * plsql_warnings matches through the PLSQL% prefix, while any name that is neither in the
	 * fixed list nor starts with PLSQL is left out.
	 */
	@Override
	public String getSQL()
	{
		return "select name, value from sys.v_$parameter where ( UPPER(name) in  ('AUDIT_TRAIL','RESOURCE_LIMIT','REMOTE_OS_AUTHENT','REMOTE_OS_ROLES','OS_ROLES','SQL92_SECURITY','O7_DICTIONARY_ACCESSIBILITY','REMOTE_LOGIN_PASSWORDFILE','AUDIT_SYS_OPERATIONS','MAX_ENABLED_ROLES','REMOTE_LISTENER','OS_AUTHENT_PREFIX','_TRACE_FILE_PUBLIC' )  or UPPER(name) like 'PLSQL%' )";
		
	}
	
	@Override
	public List<ColumnDescriptorModel> getSearchCriteria()
	{
		List<ColumnDescriptorModel> list = new ArrayList<ColumnDescriptorModel>();
		
		ResourceBundle rb = getBundle();

		ColumnDescriptorModel colDescNameCol = new ColumnDescriptorModel("NAME", "STRING", rb.getString("NAME"));
		list.add(colDescNameCol);
		
		return list;		
	}
	
	
	@Override
	public String getName()
	{
		return getBundle().getString("SECURITY_DB_PARAM");
	}

	@Override
	public String getDescription()
	{
		return getBundle().getString("SECURITY_DB_PARAM_DESC");
	}

	/**
	 * The NAME and VALUE keys are the two columns the query selects.
	 */
	@Override
	public List<ColumnDescriptorModel> getColumnsList()
	{
		List<ColumnDescriptorModel> list = new ArrayList<ColumnDescriptorModel>();

		ResourceBundle rb = getBundle();

		ColumnDescriptorModel colDescNameCol = new ColumnDescriptorModel("NAME", "STRING", rb.getString("NAME"), "250");
		ColumnDescriptorModel colDescValueCol = new ColumnDescriptorModel("VALUE", "STRING", rb.getString("VALUE"), "150");
		
		list.add(colDescNameCol);
		list.add(colDescValueCol);
		return list;
	}
	
	@Override
	public String getOrderbySQL()
	{
		return " order by name";
	}
}
