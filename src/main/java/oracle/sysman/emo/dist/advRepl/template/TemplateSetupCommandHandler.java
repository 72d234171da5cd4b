/*
 * Helpers behind the replication template setup pages: they read dictionary views on the target
 * database to list schema objects, columns and primary keys, keep the user's choices in maps held
 * by a TemplateSetupBean, and copy those maps into UI grid lists. Chosen objects live in the
 * bean's allObjects map under the key schema_name as six-slot string arrays (schema, name, type,
 * table kind, DDL, "old"/"new"). Tables marked for materialized views also get an mvObjects entry
 * and a column list in the table columns map under the same key. getObjectsDDL fills in DDL text,
 * then submitAsJob turns both maps and the template parameters into one SQL script and submits it
 * as a job against the target. SQL built by doSubs fills %s placeholders in order, and addQuote
 * doubles single quotes in values placed inside quoted literals.
 */
package oracle.sysman.emo.dist.advRepl.template;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.sql.CLOB;
import oracle.sysman.db.util.ScheduleData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.JobVariable;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emSDK.job.model.Variable;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.dist.advRepl.tempadmin.EditParameterList;
import oracle.sysman.emo.dist.advRepl.util.AddObjectBean;
import oracle.sysman.emo.dist.advRepl.util.SelectedObjectList;
import oracle.sysman.emo.dist.common.CommonUtil;

/**
	This class contains methods which will be used by the servlet class <br>
	<br>
	<B>Functionality:</B> <br>
	1.Deals with the simple functionality of servlet class by providing <br>
	methods to perform the function. <br>
	2.SQL Query builder, form the complex SQL Statements, wherever required.<br>
	
 */
public class TemplateSetupCommandHandler
{
	/**
	 * The one shared instance; the class holds no other fields, so calls share no state beyond the
	 * beans and lists passed in.
	 */
	private static TemplateSetupCommandHandler instance = new TemplateSetupCommandHandler();

	/**
	 * Private so that getInstance is the only way to reach the handler.
	 */
	private TemplateSetupCommandHandler()
	{
	}

	public static TemplateSetupCommandHandler getInstance()
	{
		return instance;
	}

	/**
	 * Gets the global name of the database.
	 * @param EMConnection <br>
	 */
	public String getGlobalName(EMConnection conn) throws SQLException
	{
		Statement stmt = null;
		ResultSet rs = null;
		String query;
		try
		{

			query = "select global_name from global_name";
			stmt = conn.createStatement();

			rs = stmt.executeQuery(query.toString());
			String globalName = "";

			// If the query returned several rows the last one would win; with no rows the empty
			// string is returned.
			while (rs.next())
			{
				globalName = rs.getString(1);
			}

			return globalName;
		}
		catch (SQLException sqlex)
		{

			throw sqlex;
		}
		finally
		{
			JDBCUtil.close(stmt, rs);
        }
	}

	/**
	 * Populate the vector with the columns of a Table.
	 * @param EMConnection , vec , schName , tName .<br>
	 */

	public void populateTableColumns(EMConnection conn,
			Vector vec,
			String schemaName,
			String tableName) throws SQLException
	{
		// Names are compared exactly, so callers pass owner and table names in the case the
		// dictionary stores them; rows come back in column_id order and are appended to the
		// caller's vector without clearing it.
		String query = "select column_name from sys.dba_tab_columns "+
				" where owner=? and table_name=? "+
				"order by column_id";
		PreparedStatement stmt = null;
		ResultSet rs = null;

		try
		{
			stmt = conn.prepareStatement(query);
			stmt.setString(1, schemaName);
			stmt.setString(2, tableName);

			rs = stmt.executeQuery();

			while (rs.next())
			{
				vec.addElement(rs.getString(1));
			}
		}
		catch (SQLException sqlex)
		{
			throw sqlex;
		}
		finally
		{
			JDBCUtil.close(stmt, rs);
        }
	}

	/**
	 * Gets the DDL for the objects existing in the template and stores it in the bean.
    * @param EMConnection , TemplateSetupBean.  <br>
	 */
	public void getObjectsDDL(EMConnection conn, TemplateSetupBean tempBean)
	{
		// Fills objAttr[4] with database DDL for every "old" entry in allObjects and objAttr[5]
		// with CREATE SNAPSHOT text for every mvObjects entry; arrays are changed in place and put
		// back under the same key.
		Map allObjects = tempBean.getAllObjects();
		Map mvObjects = tempBean.getMvObjects();
		try
		{
			if (!allObjects.isEmpty())
			{
				Object keys[] = tempBean.getAllObjects().keySet().toArray();
				for (int idx = 0; idx < keys.length; idx++)
				{
					String objAttr[] =  (String[]) allObjects.get((String) keys[idx]);
					String sname = objAttr[0];
					String oname = objAttr[1];
					String otype = objAttr[2].toUpperCase();

					// Maps the UI type codes to dictionary object types; otype is already upper
					// case, and equalsIgnoreCase still matches the lower-case codes.
					if (otype.equalsIgnoreCase("package1"))
					{
						otype = "PACKAGE";
					}
					else if (otype.equalsIgnoreCase("packagebody"))
					{
						otype = "PACKAGE BODY";
					}

					// Objects marked "new" keep the DDL the user typed through saveNewObject; only
					// existing objects get their DDL regenerated from the database.
					if (objAttr[5].equalsIgnoreCase("old"))
					{
						objAttr[4] = generateDDL(conn, sname, oname, otype);
					}
					allObjects.put((String) keys[idx], objAttr);
				}
			}

			if (!mvObjects.isEmpty())
			{
				Map columnsMap = tempBean.getTableColumnsMap();
				Object keys[] = mvObjects.keySet().toArray();

				for (int idx = 0; idx < keys.length; idx++)
				{
					String objAttr[] =  (String[]) mvObjects.get((String) keys[idx]);
					String sname = objAttr[0];
					String oname = objAttr[1];
					String whereClause = objAttr[2];
					// Boolean from a string is true only for "true" in any case; null or any other
					// text gives false.
					boolean updatableDisabled = new Boolean(objAttr[3]).booleanValue();
					boolean updatableChecked = new Boolean(objAttr[4]).booleanValue();

					// generateTemplateSnapshotDDL calls size on this list, so every mvObjects key
					// needs a column list, which loadSubsettingTables creates alongside each
					// entry.
					List columns = (List) columnsMap.get((String) keys[idx]);

					objAttr[5] = generateTemplateSnapshotDDL(sname,
							oname,
							tempBean,
							updatableChecked,
							whereClause,
							updatableDisabled,
							columns);
					mvObjects.put((String) keys[idx], objAttr);
				}
			}
		}
		catch (SQLException sqe)
		{
			// Wrapped as unchecked; entries handled before the failure keep their updated DDL.
			throw new RuntimeException(sqe);
		}
	}

	/**
	 * Builds the CREATE SNAPSHOT text for one subset table. Example: HR.EMP, FOR UPDATE checked,
	 * updatable not disabled, included columns ID and NAME, global name DB1, where clause "deptno
	 * = :d" gives CREATE SNAPSHOT "HR"."EMP" followed by blank slots, a new line with FOR UPDATE,
	 * another with REFRESH FORCE WITH ROWID, then AS Select ID,NAME FROM "HR".EMP@DB1 and a new
	 * line with WHERE deptno = :d.
	 */
	private String generateTemplateSnapshotDDL(String sname,
			String oname,
			TemplateSetupBean bean,
			boolean updatableChecked,
			String whereClause,
			boolean updatableDisabled,
			List columns) throws SQLException
	{
		String sql = "";
		String bindings[] = new String[15];

		bindings[0] = sname;
		bindings[1] = oname;
		bindings[2] = "";
		bindings[3] = "";
		bindings[4] = "";
		bindings[5] = "";
		bindings[6] = "";
		bindings[7] = "";

		// When present, the update clause goes in the eighth slot after the names, just before the
		// rowid clause.
		String updateClause = (updatableChecked ? "\nFOR UPDATE" : "");
		bindings[8] = updateClause;

		String rowid = "";
		// The disabled flag comes from loadSubsettingTables: "false" only for a table in a master
		// replication group that has a primary key, and only then is the rowid refresh clause
		// added.
		if (!updatableDisabled)
		{
			rowid = "\nREFRESH FORCE WITH ROWID";
		}
		bindings[9] = rowid;

		int totalColumns = columns.size();

		List includedColumns = new ArrayList();

		// Keeps only columns flagged as included, in list order, which loadSubsettingTables fills
		// by column_id.
		for (int i = 0; i < totalColumns; i++)
		{
			ColumnObject co = (ColumnObject) columns.get(i);
			if (co.isIncluded())
			{
				includedColumns.add(co.getColumnName());
			}
		}

		String columnStr = "";
		int totColsIncl = includedColumns.size();

		// Comma-joined with no trailing comma; with no included columns the select list is empty.
		for (int i = 0; i < totColsIncl; i++)
		{
			columnStr += (String) includedColumns.get(i);
			if ((i + 1) < totColsIncl)
			{
				columnStr += ",";
			}
		}
		bindings[10] = columnStr;

		bindings[11] = sname;
		bindings[12] = oname;
		bindings[13] = bean.getGlobalName();
		bindings[14] = "";

		// A null or empty where clause leaves the last slot empty.
		if (whereClause != null && !whereClause.equals(""))
		{
			bindings[14] = "\n WHERE " + whereClause;
		}

		// Fifteen placeholders taken in order: two names, six blank slots (bindings 2 to 7),
		// update clause, rowid clause, column list, schema, table, global name and where clause.
		sql = "CREATE SNAPSHOT \"%s\".\"%s\" %s %s %s %s %s %s %s%s\n"+
				"AS Select %s FROM \"%s\".%s@%s %s\n";
		sql = doSubs(sql, bindings);
		return sql;
	}

	/**
	 * Returns the trimmed DDL for one object by running one of two PL/SQL blocks; both take type,
	 * schema and name as the first three binds and hand back the DDL through the fourth.
	 */
	private String generateDDL(EMConnection conn,
			String sname,
			String oname,
			String otype) throws SQLException
	{
		String plsql = "";

		// Sequences get their DDL built from dba_sequences instead of the generic generator.
		if (otype.equalsIgnoreCase("SEQUENCE"))
		{
			// Starts from last_number, writes MAXVALUE in scientific notation through the to_char
			// format, and adds CYCLE/NOCYCLE, ORDER/NOORDER and NOCACHE or CACHE n from the
			// dictionary flags.
			plsql =
					"declare\n"+
							"  otype        varchar2(30) := ?;\n"+
							"  sname        varchar2(30) := ?;\n"+
							"  oname        varchar2(30) := ?;\n"+
							"  ddl_count    number;\n"+
							"  my_log_id    number;\n"+
							"  tempstring   varchar2(32767) := NULL;\n"+
							"  dummy_o      varchar2(32767);\n"+
							"  temp_ddl     VARCHAR2(32767);\n"+
							"  cycle_flag   varchar2(1);\n"+
							"  order_flag   varchar2(1);\n"+
							"  cache_size   number;\n"+
							"  max_value    NUMBER;\n"+
							"begin\n"+
							"    select 'CREATE SEQUENCE \"'|| sequence_owner || '\".\"' || \n"+
							"      sequence_name || '\" INCREMENT BY ' || increment_by || \n"+
							"      ' MINVALUE ' || min_value || ' START WITH ' || last_number, cycle_flag, \n"+
							"      order_flag, cache_size, max_value \n"+
							"    into temp_ddl,cycle_flag,order_flag,cache_size,max_value \n"+
							"    from sys.dba_sequences \n"+
							"    where sequence_owner = sname \n"+
							"    and sequence_name = oname; \n"+
							"    temp_ddl := temp_ddl || ' MAXVALUE' || \n"+
							"       to_char(max_value,'9.9999999999EEEE'); \n"+
							"    if cycle_flag = 'Y' then \n"+
							"      temp_ddl := temp_ddl || ' CYCLE '; \n"+
							"    else temp_ddl := temp_ddl || ' NOCYCLE '; \n"+
							"    end if;\n"+
							"    if order_flag = 'Y' then \n"+
							"       temp_ddl := temp_ddl || ' ORDER ';\n"+
							"    else temp_ddl := temp_ddl || ' NOORDER ';\n"+
							"    end if;\n"+
							"    if cache_size = 0 then \n"+
							"      temp_ddl := temp_ddl || ' NOCACHE ';\n"+
							"    else temp_ddl := temp_ddl || ' CACHE ' || cache_size;\n"+
							"    end if;\n"+
							"    dummy_o := temp_ddl;\n"+
							"        ? := dummy_o;\n"+
							"end;\n";
		}
		else
		{
			// Clears rows left under the same fixed log id and source DUMMY$, lets generate_ddl
			// write the DDL lines into system.repcat$_ddl, joins them in line order, strips
			// trailing chr(0) characters for triggers, and calls rollback_ddl after the text has
			// been copied out.
			plsql =
					"declare\n"+
							" ddl_count  number;\n"+
							"   my_log_id  number;\n"+
							"   tempstring varchar2(32767) := NULL;\n"+
							"   dummy_o    varchar2(32767);\n"+
							"   otype varchar2(30);\n"+
							"begin\n"+
							"   my_log_id := -99999;\n"+
							"    delete from system.repcat$_ddl\n"+
							"   where log_id = my_log_id and source='DUMMY$';\n"+
							"   otype := ?;\n"+
							"   sys.dbmsobjgwrapper.generate_ddl(?, ?, otype, 'DUMMY$', my_log_id, ddl_count);\n"+
							"   for rec in  (select text from system.repcat$_ddl where log_id = my_log_id and source = 'DUMMY$' order by line)\n"+
							"   loop\n"+
							"       tempstring := tempstring || rec.text;\n"+
							"   end loop;\n"+
							"   if otype = 'TRIGGER' THEN\n"+
							"       tempstring := rtrim(tempstring, chr(0));\n"+
							"   end if;\n"+
							"   ? := tempstring;\n"+
							"   sys.dbmsobjgwrapper.rollback_ddl('DUMMY$', my_log_id, ddl_count);\n"+
							"end;\n";
		}

		String bindings[] = new String[3];
		OracleCallableStatement callStmt = null;

		try
		{
			callStmt = (OracleCallableStatement) conn.prepareCall(plsql);

			// Bind order matches the placeholders in both blocks: type, schema, name.
			callStmt.setString(1, otype);
			callStmt.setString(2, sname);
			callStmt.setString(3, oname);

			// The generated DDL is returned through the fourth placeholder
			callStmt.registerOutParameter(4, Types.VARCHAR);
			callStmt.execute();

			String temp = callStmt.getString(4);
			// trim drops the leading and trailing blanks and new lines the block leaves around the
			// text.
			return temp.trim();
		}
		catch (SQLException sqlex)
		{
			throw sqlex;
		}
		finally
		{
			JDBCUtil.close(callStmt);
        }
	}

	/**
	 * Handle for Job Submission
	 */
	public String[] submitAsJob(EMConnection emConn,
			TemplateSetupBean tempBean,
			PageInfo pageInfo) throws Exception
	{
		// On success holds job id, execution id and job name, in that order.
		String jobInfo[] = null;

		boolean addComment = false;

		String schemaName = tempBean.getSchemaName().toUpperCase();
		// The script is built as the connect line, then plain objects, then snapshots, then
		// template parameters.
		StringBuffer addObjectsSQLs = new StringBuffer();
		
		// The job system puts in the password from the job's repAdminPasswd parameter
		addObjectsSQLs.append("connect ").append(emConn.getUserName()).append("/%repAdminPasswd%\n");
				
		Map allObjects = tempBean.getAllObjects();
		
		if (!allObjects.isEmpty())
		{
			Object keys[] = tempBean.getAllObjects().keySet().toArray();
			for (int idx = 0; idx < keys.length; idx++)
			{
				String objAttr[] =  (String[]) allObjects.get((String) keys[idx]);
				String sname = objAttr[0];
				String oname = objAttr[1];
				String otype = objAttr[2].toUpperCase();

				// Only tables marked exactly "Materialized View" are left out here; "Regular
				// Table", "Both" and null kinds are emitted as plain objects, so a "Both" table
				// appears once here and again as a snapshot below.
				if (objAttr[3] == null || !objAttr[3].equalsIgnoreCase("Materialized View"))
				{
					if (otype.equalsIgnoreCase("package1"))
					{
						otype = "PACKAGE";
					}
					else if (otype.equalsIgnoreCase("packagebody"))
					{
						otype = "PACKAGE BODY";
					}

					String ddlText = objAttr[4];
					String newOrOld = objAttr[5];

					// The upper-cased type is passed twice, once per type argument that
					// getObjectSQL takes.
					addObjectsSQLs.append(TemplateSetupSQLGenerator.getObjectSQL(sname,
							oname,
							otype,
							otype,
							tempBean.getSchemaName().toUpperCase(),
							ddlText,
							newOrOld));
				}
			}
		}
		
		Map mvObjects = tempBean.getMvObjects();
		
		if (!mvObjects.isEmpty())
		{	
			Object keys[] = mvObjects.keySet().toArray();
			for (int idx = 0; idx < keys.length; idx++)
			{
				String objAttr[] =  (String[]) mvObjects.get((String) keys[idx]);
				String sname = objAttr[0];
				String oname = objAttr[1];
				// The snapshot text is slot 5 as filled by getObjectsDDL; until that runs it holds
				// the empty string set by loadSubsettingTables.
				String ddlText = objAttr[5];
				String newOrOld = "old";
			
				// Every subset table goes in as type TABLE with kind SNAPSHOT and is always
				// treated as an existing object.
				addObjectsSQLs.append(TemplateSetupSQLGenerator.getObjectSQL(sname,
                        oname,
                        "TABLE",
                        "SNAPSHOT",
                        tempBean.getSchemaName().toUpperCase(),
                        ddlText,
                        newOrOld));
			}
		}
	
		// Template parameter SQL comes last, after every object.
		addObjectsSQLs.append(TemplateSetupSQLGenerator.getTemplateParams(tempBean));
	
		HttpServletRequest request = pageInfo.getServletRequest();
		// Get ServletContext instance
		ServletContext ctx = pageInfo.getServletContext();
		// Get security context
		EMSecurityContext securityContext =
				EMSecurityContext.getSecurityContext();
		// and CredentialService instance using the security context
		EMCredentialService cs = EMSecurityContext.getCredentialService();

		// Get ConnectionService instance
		ConnectionService connSrvc =
				(ConnectionService) ServiceUtil.getService(ctx,
						ConnectionService.class.getName());
		// Get repository connection
		Connection reposConn = connSrvc.getConnection(request);

		// Get credRfce for the target
		EMCredentialReference credRef =
				tempBean.getHostCredentialReference();
		
		String jobName = tempBean.getJobName();

		// New job of type SetupTemplate; its target is the bean's target and type.
		Job job =
				Job.createForNew(jobName,
						"SetupTemplate",
						"Setup Template for Replication");
		String type= request.getParameter("type");
		String targetName = request.getParameter("target");		
		Target target = new JobTarget(tempBean.getTarget(), tempBean.getTargetType());
		job.addTarget(target);

		Schedule schedule = null;

		// Only the "LATER" option builds a schedule from the bean's schedule text; any other
		// option leaves the schedule null.
		if (tempBean.getSubmitJobOption().equals("LATER"))
		{
			ScheduleData schData =
					new ScheduleData(tempBean.getSubmitJobSchedule());
			schedule = schData.getSchedule();
		}

		job.setSchedule(schedule);

		// The credential reference is saved to the repository before it is attached to the job
		// under the name advreplHostCreds.
		cs.saveCredentialReference(reposConn, credRef);
		job.addJobCredential(target, "advreplHostCreds", credRef);
		
		List<Variable> variables = new ArrayList<Variable>();
	  
	    getSrcDBInfo(targetName,pageInfo);
				
		variables.add(new JobVariable("createDeploymentTemplate",TemplateSetupSQLGenerator.createTemplate(tempBean)));
		// Created without a value; the script is written into this variable's large parameter once
		// the job exists.
		variables.add(new JobVariable("objects"));
		variables.add(new JobVariable("repAdminUser",

				emConn.getUserName()));
		variables.add(new JobVariable("repAdminPasswd",
				emConn.getPassword()));
		
		// Home and SID of the bean's target become job variables; the machine name in slot 2 is
		// not passed on.
		String srcInfo[]=getSrcDBInfo(tempBean.getTarget(),pageInfo);
		variables.add(new JobVariable("oracle_home",srcInfo[0]));
        variables.add(new JobVariable("oracle_sid",srcInfo[1]));
        job.addVariables(variables);

		// Submission must come first, since the job and execution ids it assigns are needed to
		// find the large parameter.
		JobManager.instance().submitJob(reposConn, job);

		// Update the clob with actual SQLs.
		String jobID = job.getJobId();
		String executionID = job.getExecutionId();
		// The CLOB is fetched for update, the whole script is written from position 1, and the
		// commit on the repository connection persists it.
		CLOB largeParam =JobManager.instance().getLargeParameterForUpdate(reposConn,jobID, executionID, "objects");
		largeParam.setString(1, addObjectsSQLs.toString());
		reposConn.commit();
		jobInfo = new String[3];
		jobInfo[0] = jobID;
		jobInfo[1] = executionID;
		jobInfo[2] = jobName;

		return jobInfo;

	}
	
	public String[] getSrcDBInfo(String name,PageInfo pageInfo)
	{
		// Target type comes from the request's "type" parameter, not from the bean.
		String type= pageInfo.getServletRequest().getParameter("type");
		OracleConnection conn = null;
        PreparedStatement stmt = null;
        ResultSet rset = null;
		ServletContext ctx = pageInfo.getServletContext();
        HttpServletRequest request = pageInfo.getServletRequest();
        ConnectionService connSrvc = (ConnectionService) ServiceUtil.
                                             getService(ctx,
                                                        ConnectionService.class.
                                                        getName());
        // Property name to value; if a name came back twice the later row would win.
        Hashtable tab = new Hashtable();
        String home = null;
        String sid = null;
        String host = null;
        String data[]= new String[3];
        try
        {
            conn = (OracleConnection) connSrvc.getConnection(request);
            stmt =
conn.prepareStatement(
"select property_name \"propname\", property_value \"propvalue\" from mgmt_target_properties " +
"where property_name IN ('OracleHome', 'SID', 'MachineName') and " +
"target_guid IN (select RAWTOHEX(target_guid) from mgmt_targets " +
"where target_type=? and target_name=?)");
            stmt.setString(1, type);
            stmt.setString(2, name);
            rset = stmt.executeQuery();
            while (rset.next())
            {
                String key = rset.getString(1);
                String value = rset.getString(2);
                tab.put(key, value);
            }
            // Slots are home, SID and machine name; a property with no row stays null.
            data[0] = (String)tab.get("OracleHome");
            data[1] = (String)tab.get("SID");
            data[2] = (String)tab.get("MachineName");
        }
        catch (SQLException e)
        {
            throw new RuntimeException(e);
        }
        finally
        {
            // Close errors are ignored so they cannot hide the result or the original exception.
            try
            {
                if (rset != null)
                    rset.close();
                if (stmt != null)
                    stmt.close();
              }
             catch (SQLException e)
             {
             }
        }

        return data;
	}
	
	/**
	 * Create the Template 
    * @param EMConnection , TemplateSetupBean.  <br>
	 */
	public void createTemplate(EMConnection conn, TemplateSetupBean bean)throws SQLException
	{
		// Calls CREATE_REFRESH_TEMPLATE with the bean's schema as owner, the upper-cased schema
		// name as both template and refresh group name, and the description as comment; the
		// returned number is discarded inside the block.
		String querry =
				"DECLARE\n"+
				"\t\tx NUMBER;\n"+
				"BEGIN\n"+
				"\t x:= DBMS_REPCAT_RGT.CREATE_REFRESH_TEMPLATE(\n"+
				"\t owner =>'%s',\n"+
				"\t refresh_template_name =>'%s',\n"+
				"\t template_comment =>'%s',\n"+
				"\t public_template =>'Y',\n"+
				"\t refresh_group_name =>'%s');\n"+
				"END;\n";
		String bindings[] = new String[4];
		// Each value sits inside a quoted literal, so addQuote doubles quotes: a description
		// O'Neil becomes O''Neil.
		bindings[0] = addQuote(bean.getSchema().toUpperCase());
		bindings[1] = addQuote(bean.getSchemaName().toUpperCase());
		bindings[2] = addQuote(bean.getSchemaDesc());
		bindings[3] = addQuote(bean.getSchemaName().toUpperCase());
		querry = doSubs(querry, bindings);

		Statement stmt = null;

		try
		{
			stmt = conn.createStatement();

			stmt.executeQuery(querry);
		}
		catch (SQLException sqlex)
		{
			throw sqlex;
		}
		finally
		{
			JDBCUtil.close(stmt);
        }
	}

	/**
	 * Adds the selected objects to the template setup bean.
    * @param EMConnection , SelectedObjectList , TemplateSetupBean , AddObjectBean , List <br>
	 */
	public void addObjects(EMConnection conn,
			SelectedObjectList list,
			TemplateSetupBean tempSetupBean,
			AddObjectBean addObjBean,
			List indices)
	{
		// With option 1 the selected grid rows are schemas, and every object of each selected type
		// in them is added; otherwise each selected row is one object with schema, name and type
		// in columns 0 to 2.
		if (addObjBean.isOption1())
		{
			Statement stmt = null;

			try
			{
				stmt = conn.createStatement();

				// indices holds Integer row numbers into the selected object list.
				for (int i = 0; i < indices.size(); i++)
				{
					String schema = (String) list.getDataAt(((Integer) indices.get(i)).intValue(),
							0);

					List selObjTypes = addObjBean.getSelectedObjectTypes();

					for (int objIdx = 0; objIdx < selObjTypes.size(); objIdx++)
					{
						String objType = ((String) selObjTypes.get(objIdx)).toUpperCase();

						String sql = "";
						String bindings[] = new String[2];

						// Tables that serve as materialized view logs are excluded.
						if (objType.equalsIgnoreCase("table"))
						{
							sql = "select table_name from sys.dba_tables "+
									" where owner = '%s' "+
									" minus (select log_table from " + 
									"\tsys.dba_snapshot_logs where log_owner = '%s')";
							bindings[0] = schema;
							bindings[1] = schema;
						}
						else if (objType.equalsIgnoreCase("package1"))
						{
							// Packages and package bodies listed in dba_repgenerated are excluded,
							// so only packages not generated by replication remain.
							sql = "select object_name from sys.dba_objects "+
									" where owner = '%s' and object_type = 'PACKAGE' "+
									" minus (select g.oname from sys.dba_repgenerated g "+
									"where g.sname = '%s' and g.type = 'PACKAGE')";
							bindings[0] = schema;
							bindings[1] = schema;
						}
						else if (objType.equalsIgnoreCase("packagebody"))
						{
							sql = "select object_name from sys.dba_objects "+
									" where owner = '%s' and object_type = 'PACKAGE BODY' "+
									" minus (select g.oname from sys.dba_repgenerated g "+
									"where g.sname = '%s' and g.type = 'PACKAGE BODY')";
							bindings[0] = schema;
							bindings[1] = schema;
						}
						else
						{

							// Any other type is matched literally against object_type, e.g. VIEW
							// or PROCEDURE.
							sql = "select object_name from sys.dba_objects "+
									" where owner = '%s' and object_type = '%s'";
							bindings[0] = schema;
							bindings[1] = objType;
						}
						// Every placeholder sits inside single quotes, so every binding is quoted
						// before substitution.
						for (int b = 0; b < bindings.length; b++)
						{
							bindings[b] = addQuote(bindings[b]);
						}
						sql = doSubs(sql, bindings);
						saveToSetupTemplateBean(tempSetupBean,
								sql,
								stmt,
								schema,
								objType);
					}

				}
			}
			catch (SQLException sqe)
			{
				throw new RuntimeException(sqe);
			}
			finally
			{
				// One statement serves every query in the loop and is closed once here.
				JDBCUtil.close(stmt);
            }
		}
		else
		{
			Map allObjects = tempSetupBean.getAllObjects();

			for (int i = 0; i < indices.size(); i++)
			{
				String schema = (String) list.getDataAt(((Integer) indices.get(i)).intValue(),
						0);
				String oname = (String) list.getDataAt(((Integer) indices.get(i)).intValue(),
						1);
				String otype = (String) list.getDataAt(((Integer) indices.get(i)).intValue(),
						2);

				// Same six-slot layout that saveToSetupTemplateBean and getObjectsDDL use.
				String objAttr[] = new String[6];
				objAttr[0] = schema;
				objAttr[1] = oname;
				objAttr[2] = otype.toUpperCase();

				// Tables start as "Regular Table"; other types get a null kind, which submitAsJob
				// treats as a plain object.
				if (otype.equalsIgnoreCase("table"))
				{
					objAttr[3] = "Regular Table";
				}
				else
				{
					objAttr[3] = null;
				}

				objAttr[4] = "";
				objAttr[5] = "old";

				// Key is schema_name, e.g. HR_EMP; an existing key is left alone so earlier edits
				// to kind or DDL survive.
				String key = objAttr[0] + "_" + objAttr[1];

				if (!allObjects.containsKey(key))
				{
					allObjects.put(key, objAttr);
				}
			}
		}
	}

	/**
	 * Replaces each %s placeholder, in order, with the matching binding.
    * @param String , String[].  <br>
	 */
	protected String doSubs(String sqlStatement, String bindings[])
	{

		// Null bindings return the text unchanged. Example: "owner = '%s' and object_type = '%s'"
		// with HR and VIEW gives "owner = 'HR' and object_type = 'VIEW'".
		if (bindings != null)
		{

			StringBuffer newStr = new StringBuffer();
			String tmpStr = new String("");
			int startPos = 0;
			int subPos = sqlStatement.indexOf("%s", startPos);
			int whichSub = 0;

			while (subPos != -1)
			{

				newStr.append(sqlStatement.substring(startPos, subPos));

				// Placeholders beyond the bindings are removed without replacement, and extra
				// bindings are ignored.
				if (whichSub < bindings.length)
				{
					tmpStr = bindings[whichSub];
					newStr.append(tmpStr);
				}

				// Searching resumes after the two placeholder characters in the original text, so
				// a binding that contains %s is never substituted again.
				startPos = subPos + 2;
				subPos = sqlStatement.indexOf("%s", startPos);
				whichSub++;
			}

			// Appends whatever follows the last placeholder.
			newStr.append(sqlStatement.substring(startPos));
			sqlStatement = newStr.toString();

		}
		return sqlStatement;
	}

	/**
	 * Method to move the Objects from DB to the template setup bean.
    * @param TemplateSetupBean , String , Statement , String , String.  <br>
	 */
	private void saveToSetupTemplateBean(TemplateSetupBean tempSetupBean,
			String query,
			Statement stmt,
			String schema,
			String otype) throws SQLException
	{
		ResultSet rs = null;

		try
		{
			// Runs on the caller's statement; each row's first column is an object name in the
			// given schema and type.
			rs = stmt.executeQuery(query);

			Map allObjects = tempSetupBean.getAllObjects();

			while (rs.next())
			{

				if (rs.getString(1) == null && "".equals(rs.getString(1).trim()))
				{
					continue;
				}

				// New entry starts as an existing object with empty DDL, keyed like the other
				// entry points; keys already present are not overwritten.
				String objAttr[] = new String[6];
				objAttr[0] = schema;
				objAttr[1] = rs.getString(1);
				objAttr[2] = otype;

				if (otype.equalsIgnoreCase("table"))
				{
					objAttr[3] = "Regular Table";
				}
				else
				{
					objAttr[3] = null;
				}

				objAttr[4] = "";
				objAttr[5] = "old";

				String key = objAttr[0] + "_" + objAttr[1];

				if (!allObjects.containsKey(key))
				{
					allObjects.put(key, objAttr);
				}
			}
		}
		catch (SQLException ex)
		{
			throw ex;
		}
		finally
		{
			// Only the result set is closed; the statement belongs to addObjects.
			JDBCUtil.close(rs);
        }
	}

	/**
	 * The method uses the TmpleateSetuoBean to add objects to the AddObject UI Grid.
    * @param TemplateSetupBean , AddObjectsList.  <br>
	 */
	public void populateAllObjectList(TemplateSetupBean bean, AddObjectsList list)
	{
		// Rebuilds the grid from scratch, one row per allObjects entry, in the order the bean's
		// map iterates.
		Map objectsList = bean.getAllObjects();

		list.reset();

		if (objectsList != null && !objectsList.isEmpty())
		{

			String keys[] = new String[objectsList.size()];
			keys = (String[]) objectsList.keySet().toArray(keys);

			for (int i = 0; i < keys.length; i++)
			{
				list.addARow();
				String key = keys[i];
				String objAttr[] =  (String[]) objectsList.get(key);

				// getRowCount() - 1 addresses the row addARow just appended; columns 0, 1, 2, 4
				// and 5 take schema, name, type, kind and old/new, while column 3 and the DDL are
				// not set.
				list.putDataAt(list.getRowCount() - 1, 0, objAttr[0]);
				list.putDataAt(list.getRowCount() - 1, 1, objAttr[1]);
				list.putDataAt(list.getRowCount() - 1, 2, objAttr[2]);
				list.putDataAt(list.getRowCount() - 1, 4, objAttr[3]);
				list.putDataAt(list.getRowCount() - 1, 5, objAttr[5]);
			}

		}

	}

	/**
	 * Builds the list of tables that need to be subsetted, using dba_repgroup and
	 * dba_repobject, and stores it in the bean.
    * @param EMConnection , TemplateSetupBean.  <br>
	 */
	public void loadSubsettingTables(EMConnection conn, TemplateSetupBean bean)
	{
		// Brings mvObjects and the column map in line with allObjects: tables of kind
		// "Materialized View" or "Both" gain an entry if missing, every other key is removed, and
		// existing entries keep the user's where clause and column choices.
		Map allObjects = bean.getAllObjects();
		Map mvObjects = bean.getMvObjects();
		Map columnsMap = bean.getTableColumnsMap();

		Statement stmt = null;
		ResultSet resultSet = null;
		PreparedStatement prepStmt = null;

		List tablesInGrp = new ArrayList();

		try
		{
			stmt = conn.createStatement();

			// Collects schema_name keys of tables in master replication groups, used below to set
			// the updatable flag.
			resultSet = stmt.executeQuery("select o.sname, o.oname from sys.dba_repobject o,"+
					" sys.dba_repgroup g where o.gname = g.gname and g.master = 'Y'"+
					" and o.type = 'TABLE'");

			while (resultSet.next())
			{
				String key = resultSet.getString(1) + "_" + resultSet.getString(2);
				tablesInGrp.add(key);
			}
			JDBCUtil.close(stmt,resultSet);

			if (!allObjects.isEmpty())
			{
				String keys[] = new String[allObjects.size()];
				keys = (String[]) allObjects.keySet().toArray(keys);

				for (int i = 0; i < keys.length; i++)
				{
					String key = keys[i];
					String objAttr[] =  (String[]) allObjects.get(key);

					if (objAttr[2].equalsIgnoreCase("table")
                            && objAttr[3] != null
							&& (objAttr[3].equalsIgnoreCase("Materialized View") ||
								objAttr[3].equalsIgnoreCase("Both")))
					{
						if (!mvObjects.containsKey(key))
						{
							List primaryKeys = new ArrayList();
							// Snapshot entry layout: schema, name, where clause,
							// updatable-disabled flag, updatable-checked flag, snapshot DDL.
							String rowSubSetAttr[] = new String[6];
							rowSubSetAttr[0] = objAttr[0];
							rowSubSetAttr[1] = objAttr[1];
							rowSubSetAttr[2] = "";
							rowSubSetAttr[4] = "false";
							rowSubSetAttr[5] = "";

							getPrimaryKeyColumns(conn, objAttr, primaryKeys);

							// Example: a table in a master group with a primary key gets "false",
							// so the updatable choice stays enabled; a table missing either gets
							// "true".
							if (tablesInGrp.contains(key) && primaryKeys.size() > 0)
							{
								rowSubSetAttr[3] = "false";
							}
							else
							{
								rowSubSetAttr[3] = "true";
							}

							mvObjects.put(key, rowSubSetAttr);

							// Closes the previous iteration's statement and result set before a
							// new one replaces them.
							JDBCUtil.close(prepStmt, resultSet);
							prepStmt = conn.prepareStatement("select column_name, data_type from"+
									" sys.dba_tab_columns "+
									" where owner = ? and table_name = ? order by column_id");

							prepStmt.setString(1, objAttr[0]);
							prepStmt.setString(2, objAttr[1]);

							resultSet = prepStmt.executeQuery();

							List columns = new ArrayList();
							while (resultSet.next())
							{
								ColumnObject co = new ColumnObject();

								co.setColumnName(resultSet.getString(1));
								co.setColumnDataType(resultSet.getString(2));
								// Every column starts included, and primary key columns are
								// flagged.
								co.setIncluded(true);

								if (primaryKeys.contains(co.getColumnName()))
								{
									co.setPrimary(true);
								}

								columns.add(co);
							}

							columnsMap.put(key, columns);
						}
					}
					else
					{
						// Removing is harmless when the key is absent, so entries whose kind
						// changed away from a snapshot are dropped from both maps.
						mvObjects.remove(key);
						columnsMap.remove(key);
					}
				}
			}
			// Reached only when no SQLException occurred.
			bean.setRefreshSubsettingRequired(true);
		}
		catch (SQLException sqe)
		{
			// The exception is printed and swallowed; the maps may be partly updated and the
			// refresh flag stays unset.
			sqe.printStackTrace();
		}
		finally
		{
			JDBCUtil.close(stmt, resultSet);
            JDBCUtil.close(prepStmt, resultSet);
        }
	}

	private void getPrimaryKeyColumns(EMConnection conn,
			String objAttr[],
			List primaryKeys) throws SQLException
	{
		PreparedStatement prepStmt = null;
		ResultSet resultSet = null;
		try
		{
			// Primary key columns are those of a constraint with type 'P'; they are appended to
			// the caller's list in no set order.
			prepStmt = conn.prepareStatement("select cc.column_name from dba_cons_columns cc, "+
					"dba_constraints co where cc.owner = ? and cc.table_name = ? "+
					"and cc.owner = co.owner and cc.table_name = co.table_name "+
					"and cc.constraint_name = co.constraint_name "+
					"and co.constraint_type = 'P' ");

			prepStmt.setString(1, objAttr[0]);
			prepStmt.setString(2, objAttr[1]);

			resultSet = prepStmt.executeQuery();

			while (resultSet.next())
			{
				primaryKeys.add(resultSet.getString(1));
			}
		}
		catch (SQLException sqlex)
		{
			throw sqlex;
		}
		finally
		{
			JDBCUtil.close(prepStmt, resultSet);
        }
	}

	/**
	 * The method uses the TmpleateSetuoBean to add objects to the RowSubsettingObject UI Grid.
    * @param TemplateSetupBean , RowSubsettingObjectList.  <br>
	 */
	public void populateRowSubsettingList(TemplateSetupBean bean,
			RowSubsettingObjectList list)
	{
		// One grid row per snapshot table: schema, name, where clause, and the two updatable flags
		// turned into Booleans.
		Map mvObjects = bean.getMvObjects();
		list.reset();

		if (mvObjects != null && !mvObjects.isEmpty())
		{
			String keys[] = new String[mvObjects.size()];
			keys = (String[]) mvObjects.keySet().toArray(keys);

			for (int i = 0; i < keys.length; i++)
			{
				list.addARow();
				String key = keys[i];

				String objAttr[] =  (String[]) mvObjects.get(key);

				list.putDataAt(list.getRowCount() - 1, 0, objAttr[0]);
				list.putDataAt(list.getRowCount() - 1, 1, objAttr[1]);
				list.putDataAt(list.getRowCount() - 1, 2, objAttr[2]);
				list.putDataAt(list.getRowCount() - 1, 3, new Boolean(objAttr[3]));
				list.putDataAt(list.getRowCount() - 1, 4, new Boolean(objAttr[4]));
			}
		}
	}

	/**
	 * This method populates the UI Grid with list of columns postioned against the table names.
    * @param TemplateSetupBean , ColumnSubsettingObjectList.  <br>
	 */
	public void populateColumnSubsettingList(TemplateSetupBean bean, ColumnSubsettingObjectList list)
	{
		// Flattens the column lists: one row per column of every snapshot table, repeating schema
		// and name, with type, included and primary flags.
		Map columnsMap = bean.getTableColumnsMap();
		Map mvObjects = bean.getMvObjects();

		list.reset();

		if (mvObjects != null && !mvObjects.isEmpty())
		{
			String keys[] = new String[mvObjects.size()];
			keys = (String[]) mvObjects.keySet().toArray(keys);

			for (int i = 0; i < keys.length; i++)
			{
				String key = keys[i];
				String objAttr[] =  (String[]) mvObjects.get(key);

				List columns = (List) columnsMap.get(key);

				for (int j = 0; j < columns.size(); j++)
				{
					list.addARow();
					list.putDataAt(list.getRowCount() - 1, 0, objAttr[0]);
					list.putDataAt(list.getRowCount() - 1, 1, objAttr[1]);

					ColumnObject co =  (ColumnObject) columns.get(j);
					list.putDataAt(list.getRowCount() - 1, 2, co.getColumnName());
					list.putDataAt(list.getRowCount() - 1, 3, co.getColumnDataType());
					list.putDataAt(list.getRowCount() - 1, 4, new Boolean(co.isIncluded()));
					list.putDataAt(list.getRowCount() - 1, 5, new Boolean(co.isPrimary()));
				}
			}
		}
	}

	/**
	 * Gets the objects of a particular schema from the DB.
    * @param EMConnection , String , SelectedObjectList , AddObjectBean.  <br>
	 */
	public void getSchemaObjects(EMConnection conn,
			String schema,
			SelectedObjectList list,
			AddObjectBean addObjBean)
	{
		// Builds the same queries as option 1 of addObjects but adds the results as rows of the
		// selection grid; SQLException is printed and swallowed.
		Statement stmt = null;

		try
		{
			stmt = conn.createStatement();

			List selObjTypes = addObjBean.getSelectedObjectTypes();

			for (int objIdx = 0; objIdx < selObjTypes.size(); objIdx++)
			{
				String objType = ((String) selObjTypes.get(objIdx)).toUpperCase();

				String sql = "";
				String bindings[] = new String[2];

				if (objType.equalsIgnoreCase("table"))
				{
					sql = "select table_name from sys.dba_tables "+
							" where owner = '%s' "+
							" minus (select log_table from " + 
							"\tsys.dba_snapshot_logs where log_owner = '%s')";
					bindings[0] = schema;
					bindings[1] = schema;
				}
				else if (objType.equalsIgnoreCase("package1"))
				{
					sql = "select object_name from sys.dba_objects "+
							" where owner = '%s' and object_type = 'PACKAGE' "+
							" minus (select g.oname from sys.dba_repgenerated g "+
							"where g.sname = '%s' and g.type = 'PACKAGE')";
					bindings[0] = schema;
					bindings[1] = schema;
				}
				else if (objType.equalsIgnoreCase("packagebody"))
				{
					sql = "select object_name from sys.dba_objects "+
							" where owner = '%s' and object_type = 'PACKAGE BODY' "+
							" minus (select g.oname from sys.dba_repgenerated g "+
							"where g.sname = '%s' and g.type = 'PACKAGE BODY')";
					bindings[0] = schema;
					bindings[1] = schema;
				}
				else
				{

					sql = "select object_name from sys.dba_objects "+
							" where owner = '%s' and object_type = '%s'";
					bindings[0] = schema;
					bindings[1] = objType;
				}
				for (int b = 0; b < bindings.length; b++)
				{
					bindings[b] = addQuote(bindings[b]);
				}
				sql = doSubs(sql, bindings);
				addToSelectedObjList(list,
						sql,
						stmt,
						schema,
						objType);
			}
		}
		catch (SQLException sqe)
		{
			sqe.printStackTrace();
		}
		finally
		{
			JDBCUtil.close(stmt);
        }
	}

	private void addToSelectedObjList(SelectedObjectList uiDS,
			String query,
			Statement stmt,
			String schema,
			String objType) throws SQLException
	{
		ResultSet rs = null;
		try
		{
			rs =stmt.executeQuery(query);

			// New rows are written at indices from the current count upward, matching where
			// addARow appends them.
			int row = uiDS.getRowCount();

			List existingObjects = uiDS.getSelectedObjects();

			while (rs.next())
			{
				if (rs.getString(1) == null && "".equals(rs.getString(1).trim()))
				{
					continue;
				}
				// Duplicates are judged by schema_name keys in the list's selected objects, and
				// each new key is added so repeats within this result are skipped too.
				String key = schema+"_"+rs.getString(1);

				if (!existingObjects.contains(key))
				{
					uiDS.addARow();
					uiDS.putDataAt(row, 0, schema);
					uiDS.putDataAt(row, 1, rs.getString(1));
					uiDS.putDataAt(row, 2, objType);
					row++;
					existingObjects.add(key);
				}
			}
		}
		catch (SQLException sqlex)
		{
			throw sqlex;
		}
		finally
		{
			JDBCUtil.close(rs);
        }
	}

	/**
	 * Checks the DDLTest of a particular type of Object by calling DBMS_REPCAT_RGT.check_ddl_text method
    * @param EMConnection , String , String ,String , Hashtable.  <br>
	 */
	public void checkDDLText(EMConnection conn,
			String userName,
			String oType,
			String ddlText,
			Hashtable errors)
	{
		// Wraps the DDL as a CLOB with clob_from_vc2 and runs CHECK_DDL_TEXT for the given type
		// and user; success adds nothing to errors.
		String query =
				"DECLARE \tx NUMBER;"+
				  "BEGIN\t\t"+
				  "X := DBMS_REPCAT_RGT.CHECK_DDL_TEXT( \t"+
				  "DDL_TEXT => dbms_repcat_rgt.clob_from_vc2('%s'),"+
				  "\tOBJECT_TYPE => '%s',"+
				  "\tUSER_NAME => '%s');"+
				  "END;";
		String bindings[] = new String[3];
		// All three values sit inside quoted literals, so each is quoted first.
		bindings[0] = addQuote(ddlText);
		bindings[1] = addQuote(oType);
		bindings[2] = addQuote(userName);

		query = doSubs(query, bindings);

		Statement stmt = null;
		ResultSet rs = null;
		try
		{
			stmt = conn.createStatement();

			rs = stmt.executeQuery(query);
		}
		catch (SQLException sqe)
		{
			// Every failure uses the same key, so a later error replaces an earlier one in the
			// table.
			errors.put("SQL Exception", CommonUtil.getSQLErrorMessage(sqe));
		}
		finally
		{
			JDBCUtil.close(stmt, rs);
        }
	}

	/**
	 * Framing the DDLText for the Where Clause Validation
    * @param String , EMConnection , TemplateSetupBean , Hashtable.  <br>
	 */
	public void validateWhereClause(String userName,
			EMConnection conn,
			TemplateSetupBean bean,
			Hashtable errors)
	{
		// For every snapshot table with a non-blank where clause, builds a test statement and
		// checks it as a Materialized View, collecting failures in errors.
		Map mvObjects = bean.getMvObjects();
		Map columnMaps = bean.getTableColumnsMap();

		Object keys[] = mvObjects.keySet().toArray();
		for (int i = 0; i < keys.length; i++)
		{
			String objAttr[] =  (String[]) mvObjects.get((String) keys[i]);

			if (objAttr[2].trim().length() != 0)
			{
				// Example: HR.EMP with columns ID and NAME, global name DB1 and clause "deptno =
				// 10" gives CREATE SNAPSHOT "HR"."EMP"  AS Select ID,NAME FROM "HR".EMP@DB1 where
				// deptno = 10.
				String ddlText = "CREATE SNAPSHOT \"%s\".\"%s\"  "+
						"AS Select %s FROM \"%s\".%s@%s where %s";
				String bindings[] = new String[7];
				bindings[0] = objAttr[0];
				bindings[1] = objAttr[1];

				List columns = (List) columnMaps.get((String) keys[i]);

				StringBuffer columnList = new StringBuffer();
				// All columns are listed here, whether or not they are marked included.
				for (int j = 0; j < columns.size(); j++)
				{
					columnList.append(((ColumnObject) columns.get(j)).getColumnName());
					if (j + 1 < columns.size())
					{
						columnList.append(",");
					}
				}
				bindings[2] = columnList.toString();
				bindings[3] = objAttr[0];
				bindings[4] = objAttr[1];
				bindings[5] = bean.getGlobalName();
				bindings[6] = objAttr[2];

				ddlText = doSubs(ddlText, bindings);

				checkDDLText(conn, userName, "Materialized View", ddlText, errors);
			}
		}
	}

	/**
	 * Save the new Object to the bean object.
    * @param TemplateSetupBean , String .  <br>
	 */
	public void saveNewObject(TemplateSetupBean bean, String user)
	{
		// Stores a user-written object under the connected user's schema; name and type are
		// upper-cased, kind is null, and the "new" mark keeps getObjectsDDL from replacing the
		// typed DDL.
		Map allObjects = bean.getAllObjects();

		String objAttr[] = new String[6];
		objAttr[0] = user;
		objAttr[1] = bean.getNewObjName().toUpperCase();
		objAttr[2] = bean.getNewObjType().toUpperCase();
		objAttr[3] = null;
		objAttr[4] = bean.getNewObjDDL();
		objAttr[5] = "new";

		String key = objAttr[0] + "_" + objAttr[1];

		// An object whose key already exists is not replaced.
		if (!allObjects.containsKey(key))
		{
			allObjects.put(key, objAttr);
		}
	}

	/**
	 * Add quotes to the DDL
	 */
	protected String addQuote(String ddl)
	{
		// Null passes through; otherwise every single quote is doubled, e.g. O'Neil becomes
		// O''Neil, so the value can sit inside a SQL string literal.
		if (ddl == null)
		{
			return ddl;
		}

		StringBuffer newddl = new StringBuffer();
		char c = 0;
		int len = ddl.length();

		for (int i = 0; i < len; i++)
		{
			c = ddl.charAt(i);
			newddl.append(c);

			if (c == '\'')
			{
				newddl.append('\'');
			}
		}

		return newddl.toString();
	}

	/**
	 * Checks whether the schema exists in the DB.
    * @param EMConnection , String .  <br>
	 */
	public boolean isSchemaExist(EMConnection conn, String schema)
	{
		PreparedStatement stmt = null;
		ResultSet rs = null;
		boolean isValid = false;
		try
		{
			// Exact, case-sensitive match on username, so callers pass the name in the case the
			// dictionary stores it.
			stmt = conn.prepareStatement("select username from all_users where username = ?");
			stmt.setString(1, schema);

			rs = stmt.executeQuery();
			if (rs.next())
			{
				isValid = true;
			}
		}
		catch (SQLException sqe)
		{
			throw new RuntimeException(sqe);
		}
		finally
		{
			JDBCUtil.close(stmt, rs);
        }

		return isValid;
	}

	/**
	 * Collects the ':'-prefixed parameters used in the where clauses.
    * @param TemplateSetupBean
	 */
	public void checkForParams(TemplateSetupBean bean)
	{
		// Rebuilds the template parameter map from ':' names in the where clauses; parameters
		// already known keep their attributes, new ones get a default prompt, and names no longer
		// used drop out because the map is replaced.
		Map mvObjects = bean.getMvObjects();

		String keys[] = new String[0];
		keys = (String[]) mvObjects.keySet().toArray(keys);

		Map orgParams = bean.getTemplateParams();
		Map currParams = new TreeMap();
		String paramKey = "";
		String paramName = "";
		for (int i = 0; i < keys.length; i++)
		{
			String objAttr[] =  (String[]) mvObjects.get(keys[i]);

			String whereClause = objAttr[2];
			if (whereClause.trim().length() != 0)
			{

				// A name runs from just after the colon to the next space or the end. Example: in
				// HR_EMP, "deptno = :d and sal > :s" yields d and then s, keyed HR_EMP_d and
				// HR_EMP_s.
				int fromIdx = whereClause.indexOf(":");
				int toIdx = -1;

				while (fromIdx != -1)
				{
					// Parameter layout: name, prompt, default value.
					String paramAttr[] = new String[3];

					toIdx = whereClause.indexOf(" ", fromIdx + 1);

					if (toIdx == -1)
					{
						paramName = whereClause.substring(fromIdx + 1, whereClause.length());

						paramKey = keys[i] + "_" + paramName;

						if (orgParams.containsKey(paramKey))
						{
							currParams.put(paramKey, orgParams.get(paramKey));
						}
						else
						{
							paramAttr[0] = paramName;
							paramAttr[1] = "Enter value for " + paramAttr[0];
							paramAttr[2] = "";

							currParams.put(paramKey, paramAttr);
						}
						// No space after this name means it runs to the end, so no further name
						// can follow.
						break;
					}
					else
					{
						paramName = whereClause.substring(fromIdx + 1, toIdx);
						paramKey = keys[i] + "_" + paramName;
						if (orgParams.containsKey(paramKey))
						{
							currParams.put(paramKey, orgParams.get(paramKey));
						}
						else
						{
							paramAttr[0] = paramName;
							paramAttr[1] = "Enter value for " + paramAttr[0];
							paramAttr[2] = "";
							currParams.put(paramKey, paramAttr);
						}
					}

					// Resumes the colon search from the space that ended the name.
					fromIdx = whereClause.indexOf(":", toIdx);
				}
			}
		}

		// A TreeMap, so the parameter grid lists keys in sorted order.
		bean.setTemplateParams(currParams);
	}

	/**
	 * Populates the Template Parameter List in the UI Grid.
    * @param TemplateSetupBean , EditParameterList.  <br>
	 */
	public void populateTemplateParamList(TemplateSetupBean bean, EditParameterList list)
	{
		// One row per parameter: key in column 4, name in 0, prompt in 2 and value in 1.
		Map params = bean.getTemplateParams();
		list.reset();

		if (params != null && !params.isEmpty())
		{
			String keys[] = new String[params.size()];
			keys = (String[]) params.keySet().toArray(keys);

			for (int i = 0; i < keys.length; i++)
			{
				list.addARow();
				String key = keys[i];

				String objAttr[] =  (String[]) params.get(key);

				list.putDataAt(list.getRowCount() - 1, 4, key);
				list.putDataAt(list.getRowCount() - 1, 0, objAttr[0]);
				list.putDataAt(list.getRowCount() - 1, 2, objAttr[1]);
				list.putDataAt(list.getRowCount() - 1, 1, objAttr[2]);
			}
		}
	}

}
