/*
 * Describes a report on system privileges granted from a fixed list of library, procedure, system
 * and session privileges. getSQL reads sys.dba_sys_privs, getSearchCriteria offers the grantee as
 * the only filter, and getColumnsList supplies the three displayed columns with labels from the
 * inherited bundle. No getOrderbySQL override is present in this class.
 */
package oracle.sysman.db.dv.model.report.gensec;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.db.dv.model.report.common.ColumnDescriptorModel;
import oracle.sysman.db.dv.model.report.common.ReportDescriptorModel;

/**
 * This class implements the report on OS Security Vulnerability Privileges
 */
public class OSSecurityVulnerabililtyPrivilegesReportDescriptor extends ReportDescriptorModel
{	
	// Constructor

	/**
	 * Constructor
	 */
	public OSSecurityVulnerabililtyPrivilegesReportDescriptor()
	{
		super();
	}

	@Override
	public String getSQL()
	{
		// The IN list holds eleven privilege names, and a grant appears only when its name matches
		// one of them exactly. A grantee holding three of them therefore yields three rows.
		return ("select grantee, privilege, admin_option from sys.dba_sys_privs " +
		        "where privilege  in " +
		        "('CREATE LIBRARY','CREATE ANY LIBRARY','ALTER ANY LIBRARY','ALTER SYSTEM'," +
		        "'ALTER SESSION','CREATE PROCEDURE','CREATE ANY PROCEDURE','DROP ANY PROCEDURE'," +
		        "'ALTER ANY PROCEDURE','EXECUTE ANY PROCEDURE','ALL PRIVILEGES')");
	}


	@Override
	public List<ColumnDescriptorModel> getSearchCriteria()
	{
		List<ColumnDescriptorModel> cols = new ArrayList<ColumnDescriptorModel>();
		ResourceBundle rb = this.getBundle();

		ColumnDescriptorModel granteeCol =  
		    new ColumnDescriptorModel("GRANTEE","STRING", rb.getString("GRANTEE"));
		 cols.add(granteeCol);
		return cols;
	}

	@Override
	public String getName()
	{
		return getBundle().getString("OS_SECURITY_VULNERBLITY_PRIV");
	}

	@Override
	public String getDescription()
	{
		return getBundle().getString("OS_SECURITY_VULNERBLITY_PRIV_DESC");
	}
	
	@Override
	  
	public List<ColumnDescriptorModel> getColumnsList()
	{
		List<ColumnDescriptorModel> cols = new ArrayList<ColumnDescriptorModel>();
		
		ResourceBundle rb = this.getBundle();

		ColumnDescriptorModel granteeCol =  
		    new ColumnDescriptorModel("GRANTEE","STRING", rb.getString("GRANTEE"), "200");
		
		// ADMIN_OPTION is added second, between grantee and privilege, though the SELECT returns
		// it last.
		ColumnDescriptorModel adminOptionCol =  
		    new ColumnDescriptorModel("ADMIN_OPTION","STRING", rb.getString("ADMIN_OPTION"), "50");
		
		ColumnDescriptorModel privilegeCol =  
		    new ColumnDescriptorModel("PRIVILEGE","STRING", rb.getString("PRIVILEGE"), "200");
		

		cols.add(granteeCol);
		cols.add(adminOptionCol);
		cols.add(privilegeCol);
		
		return cols;

	}

}
