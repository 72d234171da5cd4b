package oracle.sysman.emo.adm.storage.tablespace;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.rec.CommonMsg;
import oracle.sysman.db.rsc.stor.TablespaceMsg;
import oracle.sysman.db.util.ScheduleBean;
import oracle.sysman.db.util.ScheduleData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.EMTestResult;
import oracle.sysman.emSDK.core.sec.credstore.TestHostCredential;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredFilterCriteria;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.Variable;
import oracle.sysman.emSDK.job.ui.JobResultsURLCreator;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.targetauth.intg.TestDBCredentialHandler;

/**
 * Utility Bean class for supporting Tablespace Move Occupants wizard.
 */
public class TSOccupantMoveBean
{
	/** Schedule bean instance */
  private ScheduleBean m_scheduleBean;

  /**
	 * the attributes of the occupant to be moved
	 */	
	private OneTSOccupantAttributes m_attributes = null;
	
	/**
	 * the current tablespace of the occupant	
	 */
	private String m_sourceTablespace = "";	
	
	/**
	 * the destination tablespace of the occupant
	 */
	private String m_destinationTablespace = "";	

  /**
	 * the name of the job being created
	 */
	private String m_jobName = "";

	/**
	 * the description of the job being created
	 */
	private String m_jobDescription = "";
	
  /**
	 * the target name of the job being created
	 */
	private String m_targetName = "";

  /**
	 * the target type of the job being created
	 */
	private String m_targetType = "";	

	/** execution id of submitted job */
	String m_execId = null;
	
	/** display servlet context */
	String m_servletCtx = null;	
	
  /**
	 * The locale from the request
	 */
	Locale m_locale = null;

  /**
	 * the host user name for creating the job
	 */
	private String m_hostUserName = null;

  /**
	 * the host password for creating the job
	 */
	private String m_hostPassword = null;
  
  /**
	 * The database user name
	 */
	private String m_dbUserName = null;

  /**
	 * The database password
	 */
	private String m_dbPassword = null;

  /**
	 * The host credential reference
	 */
	private EMCredentialReference m_hostCredRef = null;  
	
  /**
	 * The db credential reference
	 */
	private EMCredentialReference m_dbCredRef = null;

  /**
	 * The db credential
	 */
	private EMCredential m_dbCred = null;  

  /**
	 * the host cred segment bean
	 */
  private EMCredsSegmentBean m_hostCredsSegmentBean = null;

  /**
	 * the database cred segment bean
	 */
  private EMCredsSegmentBean m_dbCredsSegmentBean = null;

  private static Logger s_log = Logger.getLogger(TSOccupantMoveBean.class, null);

  /**
	 * Constructor
	 * @param locale The locale from the request
	 */
	public TSOccupantMoveBean(Locale locale)
	{
		m_locale   = locale;
		
		// Create the schedule bean
		m_scheduleBean = new ScheduleBean();
	}

	/**
	 * Sets the attributes of the occupant to be moved
	 */
	public void setAttributes(OneTSOccupantAttributes attributes)
	{
		// Make a copy of the attributes
		m_attributes = (OneTSOccupantAttributes)attributes.clone();
	}

  /**
	 * Sets the target name that the job is being created for
	 */
	public void setTargetName(String name)
	{
		m_targetName = name;
	}

  /**
	 * Sets the target type that the job is being created for
	 */
	public void setTargetType(String type)
	{
		m_targetType = type;
	}

	/**
	 * Return the name of the occupant
	 * @return The name of the occupant
	 */
	public String getOccupantName() 
	{
		return m_attributes.m_occupantName;
	}

	/**
	 * Return the description of the occupant
	 * @return The description of the occupant
	 */
	public String getOccupantDescription() 
	{
		return m_attributes.m_occupantDesc;
	}

	/**
	 * Return the name of the schema to which the occupant belongs
	 * @return The name of the schema to which the occupant belongs
	 */
	public String getOccupantSchema() 
	{
		return m_attributes.m_schemaName;
	}

	/**
	 * Return whether the occupant is movable
	 * @return Whether the occupant is movable
	 */
	public boolean getIsMovable() 
	{
		return m_attributes.m_moveProcedure != null;
	}

	/**
	 * Get the source tablespace
	 * @return The source tablespace
	 */
	public String getSourceTablespace()
	{
		return m_sourceTablespace;
	}

	/**
	 * Set the source tablespace
	 * @param tablespace  The source tablespace
	 */
	public void setSourceTablespace(String tablespace)
	{
		m_sourceTablespace = tablespace;
	}

  /**
	 * Get the destination tablespace
	 * @return The destination tablespace
	 */
	public String getDestinationTablespace()
	{
		return BeanUtils.prepForDisplay(m_destinationTablespace);
	}

	/**
	 * Set the destination tablespace
	 * @param tablespace  The destination tablespace
	 */
	public void setDestinationTablespace(String tablespace)
	{
		String dest = BeanUtils.prepForSQL(tablespace);
		m_destinationTablespace = dest;
	}

	/**
	 * Return the amount of space used for the occupant
	 * @return The amount of space used, in MB
	 */
	public double getSpaceUsed() 
	{
		return m_attributes.m_spaceUsageMB;
	}

  /**
	 * Get the job name
	 * @return The job name
	 */
	public String getJobName()
	{
		return BeanUtils.prepForDisplay(m_jobName);
	}

	/**
	 * Set the job name 
	 * @param name  The job name
	 */
	public void setJobName(String name)
	{
		m_jobName = BeanUtils.prepForSQL(name);
	}

	/**
	 * Get the job description
	 * @return The job description
	 */
	public String getJobDescription()
	{
		return m_jobDescription;
	}

	/**
	 * Set the job description 
	 * @param desc  The job description
	 */
	public void setJobDescription(String desc)
	{
		m_jobDescription = desc;
	}
	
  /**
	 * Get the Schedule Bean
	 * @return The ScheduleBean instance
	 */
	public ScheduleBean getJobScheduleBean()
	{
		return m_scheduleBean;
	}
	
  /**
	 * Get the host credentials bean
	 * @return The host credentials bean instance
	 */
	public EMCredsSegmentBean getHostCredsBean()
	{		
		// create the host segment bean if needed
		if (m_hostCredsSegmentBean == null)
		{
			try
			{				
				// get the resource bundle
				ResourceBundle rb = ResourceBundle.getBundle(CommonMsg.class.getName(), m_locale);
		
				// get the localized host page title
				String titleText = rb.getString("HOST_CREDENTIALS");
		
				// get the localized host page instruction
				String instructionText = rb.getString("HOST_CREDS_INSTR");
		
				// create the credentials segment bean
				m_hostCredsSegmentBean =
					EMCredentialObjectFactory.createCredsSegmentBean("sysauxDBHostCreds");					

				// set the mode
				m_hostCredsSegmentBean.setMode(
					EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);

				// set the activity
				m_hostCredsSegmentBean.setActivity(
					EMCredentialObjectFactory.createDefaultActivity());

				// set the creds segment bean properties
				m_hostCredsSegmentBean.setStripeName("TARGETS");
				m_hostCredsSegmentBean.setCredSetUsageType(EMCredentialService.CredSetType.Preferred);
				m_hostCredsSegmentBean.setTarget(m_targetName, m_targetType);
				m_hostCredsSegmentBean.setAuthenticatingTargetType("host");
				m_hostCredsSegmentBean.setTitle(titleText);
				m_hostCredsSegmentBean.setInstruction(instructionText);
				m_hostCredsSegmentBean.setPasswordVerificationAllowed(true);
				m_hostCredsSegmentBean.setAlwaysSaveNewCred(false);

        // set the supported credential set
        m_hostCredsSegmentBean.setSupportedCredSets(new String[]{ "DBHostCreds" });

        m_hostCredsSegmentBean.applyInputSettings();				
			}
			catch (Exception e)
			{
				s_log.warning("getHostCredsBean:Exception creating host credential segment bean", e);
			}
		}

		return m_hostCredsSegmentBean;
	}

  /**
	 * Get the database credentials bean
	 * @return The DB credentials bean instance
	 */
	public EMCredsSegmentBean getDBCredsBean()
	{
		// create the DB segment bean if needed
		if (m_dbCredsSegmentBean == null)
		{
      try
			{
				// get the resource bundle
        ResourceBundle rb = ResourceBundle.getBundle(TablespaceMsg.class.getName(), m_locale);

				// get the localized database page title
				String titleText = rb.getString("DB_CREDENTIALS");
		
				// get the localized database page instruction
				String instructionText = rb.getString("DB_CREDENTIALS_INSTRUCTION");

        // create the credentials segment bean
				m_dbCredsSegmentBean =
					EMCredentialObjectFactory.createCredsSegmentBean("sysauxDBCreds");

        // set the mode
				m_dbCredsSegmentBean.setMode(
					EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);

				// set the activity
				m_dbCredsSegmentBean.setActivity(
					EMCredentialObjectFactory.createDefaultActivity());

				// set the creds segment bean properties
				m_dbCredsSegmentBean.setStripeName("TARGETS");
				m_dbCredsSegmentBean.setCredSetUsageType(EMCredentialService.CredSetType.Preferred);
				m_dbCredsSegmentBean.setTarget(m_targetName, m_targetType);
				m_dbCredsSegmentBean.setAuthenticatingTargetType("oracle_database");
				m_dbCredsSegmentBean.setTitle(titleText);
				m_dbCredsSegmentBean.setInstruction(instructionText);
				m_dbCredsSegmentBean.setPasswordVerificationAllowed(true);
				m_dbCredsSegmentBean.setAlwaysSaveNewCred(false);

        // set the supported credential set
        m_dbCredsSegmentBean.setSupportedCredSets(new String[]{ "DBCredsSYSDBA" });

        // set the filter for sysdba
        EMCredFilterCriteria   filterCriteria = EMCredentialObjectFactory.createFilterCriteria();
        List<String>        allowedValues = new Vector<String>();
        allowedValues.add("sysdba");

        filterCriteria.setCriteria(
          "DBCreds",
          "DBRole",
          allowedValues,
          EMCredFilterCriteria.FilterOption.INCLUDE_CRED);
        m_dbCredsSegmentBean.setFilterCriteria(filterCriteria);

        // set the config properties
        m_dbCredsSegmentBean.addConfigOption("dbcreds.force_sysdba_role", "true");

				m_dbCredsSegmentBean.applyInputSettings();
			}
      catch (Exception e)
			{
				s_log.warning("getDBCredsBean:Exception creating database credential segment bean", e);
			}
		}

		return m_dbCredsSegmentBean;
	}

  /**
	 * Validates the host credentials
	 * @param errors A reference to a Hashtable to which any errors will be added
	 */
	private void validateHostCreds(Hashtable<String, String> errors)
	{
		// reset the results
		m_hostUserName = "";
		m_hostPassword = "";
    m_hostCredRef = null;
        
    try
		{
      // get the credential reference from the bean
			m_hostCredRef = m_hostCredsSegmentBean.getCredentialReference();

			// did we get a valid reference
      if (m_hostCredRef != null)
			{

        // now get the actual credential
				EMCredential emCred = m_hostCredRef.getCredential();

				// did we get the credential
				if (emCred != null)
				{
					// get the user and password from the credential
					m_hostUserName = new String(emCred.getAttributeValue("HostUserName"));
					m_hostPassword = new String(emCred.getAttributeValue("HostPassword"));
				}
			}
		}
		catch (EMCredentialException e)
		{
			errors.put("HostCredentials", e.getMessage());
			s_log.info("validateHostCreds: EMCredentialException", new Object[]{ e });
		}
		catch (Exception ex)
		{
			errors.put("HostCredentials", ex.getMessage());
			s_log.info("validateHostCreds: Exception", new Object[]{ ex });
		}
  }

  /**
	 * Validate the DB credentials
	 * @param errors A reference to a Hashtable to which any errors will be added
	 */
	private void validateDbCreds(Hashtable<String, String> errors)
	{
		// reset the results
		m_dbUserName = "";
		m_dbPassword = "";
    m_dbCredRef = null;
    m_dbCred = null;

		try
		{
			// get the credential reference
			m_dbCredRef = m_dbCredsSegmentBean.getCredentialReference();

			// did we get a valid reference
      if (m_dbCredRef != null)
			{
        // now get the actual credential
				m_dbCred = m_dbCredRef.getCredential();

				// did we get the credential
				if (m_dbCred != null)
				{
					// get the user and password from the credential
					m_dbUserName = new String(m_dbCred.getAttributeValue("DBUserName"));
					m_dbPassword = new String(m_dbCred.getAttributeValue("DBPassword"));
				}
			}
		}
		catch (EMCredentialException e)
		{
			errors.put("DatabaseCredentials", e.getMessage());
			s_log.info("validateDbCreds: EMCredentialException", new Object[]{ e });
		}
		catch (Exception ex)
		{
			errors.put("DatabaseCredentials", ex.getMessage());
			s_log.info("validateDbCreds: Exception", new Object[]{ ex });
		}
	}

  /**
	 * Validations for the "Specify Destination" page
	 * @param errors       A reference to a Hashtable to which any errors will be added
	 */
	public void validateDestinationPage(Hashtable<String, String> errors, EMConnection targetConnection)
	{
    // Get the resource bundle
    ResourceBundle rb = ResourceBundle.getBundle(TablespaceMsg.class.getName(), m_locale);

		if (errors == null)
			errors = new Hashtable<String, String>();
		
    // check for a destination tablespace
    if (m_destinationTablespace == null || m_destinationTablespace.trim().equals(""))
		{
			errors.put("destinationTablespace", rb.getString("ERROR_DEST_TABLESPACE_NONE"));
		}
		// check if it's the same as the source
		else if (m_destinationTablespace.equalsIgnoreCase(m_sourceTablespace))
		{ 
			MessageFormat fmt = new MessageFormat(rb.getString("ERROR_DEST_TABLESPACE_SAME"), m_locale);
			Object parms[] = {m_sourceTablespace};
			errors.put("destinationTablespace", fmt.format(parms));
		}
    // check for the system tablespace
    else if (m_destinationTablespace.equalsIgnoreCase("system"))
    {
      errors.put("destinationTablespace", rb.getString("ERROR_DEST_TABLESPACE_SYSTEM"));
    }
    else
    {
      boolean bDestinationError = false;

      // Check the attributes of the destination tablespace
      PreparedStatement stmt = null;
      ResultSet rset = null;
      try
      {
        String autoextend = null;
        String extentMgmt = null;

        // check that it's valid and whether any of its datafiles can autoextend
        stmt = targetConnection.prepareStatement(
          "SELECT ts.extent_management, " +
            "DECODE(SUM(DECODE(d.autoextensible,'NO',0,1)), 0, 'NO', 'YES') " +
            "FROM dba_tablespaces ts, dba_data_files d " +
            "WHERE ts.tablespace_name = ? " +
            "AND ts.tablespace_name = d.tablespace_name " +
            "AND ts.contents NOT IN ('UNDO', 'TEMPORARY') " +
            "GROUP BY ts.extent_management");
        stmt.setString(1, m_destinationTablespace);
        rset = stmt.executeQuery();
        if (rset.next())
        {
          extentMgmt = rset.getString(1);
          autoextend = rset.getString(2);
        }
        else
        {
          // Invalid tablespace
          MessageFormat fmt = new MessageFormat(rb.getString("ERROR_DEST_TABLESPACE_INVALID"), m_locale);
          Object parms[] = { m_destinationTablespace };
          errors.put("destinationTablespace", fmt.format(parms));
          bDestinationError = true;
        }

				// if error reported above don't drill deeper on free space etc.
				if(!bDestinationError)
				{
					// if none are allowed to autoextend we need to check for freespace
	        if ("NO".equals(autoextend))
	        {
	          JDBCUtil.close(stmt, rset);

	          float freeSpace = 0;
	
	          // first retrieve the free space - handle locally managed ts if possible
	          if (targetConnection.hasAdditionalDbappsPrivs())
	          {
	            if ("LOCAL".equals(extentMgmt))
	            {
	              stmt = targetConnection.prepareStatement(
	                "SELECT NVL(SUM(dlfs.blocks * ts.blocksize), 0)/1024/1024 " +
	                  "FROM sys.ts$ ts, sys.dba_lmt_free_space dlfs " +
	                  "WHERE ts.name = ? " +
	                  "AND ts.ts# = dlfs.tablespace_id");
	            }
	            else
	            {
	              stmt = targetConnection.prepareStatement(
	                "SELECT NVL(SUM(fet.length * ts.blocksize), 0)/1024/1024 " +
	                  "FROM sys.ts$ ts, sys.fet$ fet " +
	                  "WHERE ts.name = ? " +
	                  "AND ts.ts# = fet.ts#");
	            }
	          }
	          else
	          {
	            stmt = targetConnection.prepareStatement(
	              "SELECT NVL(SUM(bytes)/1024/1024, 0) " +
	                "FROM dba_free_space " +
	                "WHERE tablespace_name = ?");
	          }
	          stmt.setString(1, m_destinationTablespace);
	          rset = stmt.executeQuery();
	          if (rset.next())
	          {
	            freeSpace = rset.getFloat(1);
	          }
	
	          // check if we have enough free space
	          if (freeSpace < getSpaceUsed())
	          {
	            BigDecimal bdFree = new BigDecimal(freeSpace);
	            BigDecimal bdNeeded = new BigDecimal(getSpaceUsed());
	            MessageFormat fmt = new MessageFormat(rb.getString("ERROR_DEST_TABLESPACE_SPACE"), m_locale);
	            Object parms[] = {
	              m_destinationTablespace,
	              getOccupantDescription(),
	              m_destinationTablespace,
	              bdFree.setScale(2, BigDecimal.ROUND_HALF_UP),
	              getOccupantDescription(),
	              bdNeeded.setScale(2, BigDecimal.ROUND_HALF_UP)
	            };
	            errors.put("destinationTablespace", fmt.format(parms));
	            bDestinationError = true;
	          }
	        }
				}
          
        if (!bDestinationError)
        {
          // check if the quota is violated
          float quotaRemaining = getQuotaRemainingMB(m_destinationTablespace, getOccupantSchema(), targetConnection);
          if (quotaRemaining != -1 && quotaRemaining < getSpaceUsed())
          {
            BigDecimal bdNeeded = new BigDecimal(getSpaceUsed());
            BigDecimal bdQuota = new BigDecimal(quotaRemaining);
            MessageFormat fmt = new MessageFormat(rb.getString("ERROR_DEST_TABLESPACE_QUOTA"), m_locale);
            Object parms[] = {
              getOccupantSchema(),
              m_destinationTablespace,
              getOccupantDescription(),
              getOccupantSchema(),
              bdQuota.setScale(2, BigDecimal.ROUND_HALF_UP),
              getOccupantDescription(),
              bdNeeded.setScale(2, BigDecimal.ROUND_HALF_UP)
            };
            errors.put("destinationTablespace", fmt.format(parms));
          }
        }
      }
      catch (SQLException e)
      {
				s_log.warning("validateDestinationPage:SQL exception retrieving tablespace info", e);
				errors.put("destinationTablespace", e.toString());
      }
      finally
      {
        JDBCUtil.close(stmt, rset);
      }      
    }
	}

	/**
	 * Retrieve the quota remaining for the user of the schema for the destination tablespace 
	 * if any such quota is set for the user in a QUOTA clause.  
	 * @return The quota remaining in MB, or -1 if the user has the RESOURCE role or the
	 *         UNLIMITED TABLESPACE privilege, or the quota is unlimited
	 */
	private float getQuotaRemainingMB(String tablespaceName, String schemaName, EMConnection targetConnection)
	{
		PreparedStatement stmt = null;
		ResultSet result = null;
		float quotaRemaining = 0.0F;

		try
		{
			// check to see if the user has the RESOURCE role
			// or the UNLIMITED TABLESPACE privilege
			stmt = targetConnection.prepareStatement("SELECT count(*) from dba_role_privs where " +
					"grantee = ? and granted_role = 'RESOURCE' " +
					"UNION " +
					"SELECT count(*) from sys.dba_sys_privs where " +
					"grantee = ? and privilege = 'UNLIMITED TABLESPACE'");			
			stmt.setString(1, schemaName);
			stmt.setString(2, schemaName);
			result = stmt.executeQuery();

			while (result.next())
			{
				if (result.getInt(1) > 0)
				{
					quotaRemaining = -1;
					break;
				}
			}
			
			// if the user doesn't have the above roles or privileges
			// then we should check for a quota clause
			if (quotaRemaining != -1)
			{
				JDBCUtil.close(stmt, result);

				stmt = targetConnection.prepareStatement("SELECT bytes, max_bytes from dba_ts_quotas where " +
						"tablespace_name = ? and username = ?");
				stmt.setString(1, tablespaceName);
				stmt.setString(2, schemaName);
				result = stmt.executeQuery();
				if (result.next())
				{
					long bytes = result.getLong(1);
					long maxBytes = result.getLong(2);

					// unlimited quota
					if (maxBytes == -1)
					{
						quotaRemaining = -1;
					}
					else
					{
						quotaRemaining = maxBytes - bytes;
						if (quotaRemaining > 0)
							quotaRemaining = quotaRemaining/1024/1024;
					}
				}
			}
		}
		catch (SQLException e)
		{
			// return the value determined so far
		}
		finally
		{
			JDBCUtil.close(stmt, result);
		}

		return quotaRemaining;
	}

  /**
	 * Validations for the "Tablespace Move Schedule" page
	 * @param errors       A reference to a Hashtable to which any errors will be added
	 * @param repConn      A connection to the repository database
	 */
	public void validateSchedulePage(Hashtable<String, String> errors, EMConnection repConn)
	{
		// Get the resource bundle
		ResourceBundle rb = ResourceBundle.getBundle(TablespaceMsg.class.getName(), m_locale);

		// Get the errors
		if (errors == null)
			errors = new Hashtable<String, String>();

    // validate the job name
		if (getJobName().trim().equals(""))
		{
			errors.put("jobName", rb.getString("JOB_NAME_ERROR"));

			// we can't check the rest until we have a valid job name
			return;
		} 
		else
		{
			try
			{
				// check that the name is unique
				if (!isJobNameUnique(repConn, getJobName()))
				{
					ResourceBundle dbRb = ResourceBundle.getBundle(DBObjectMsg.class.getName(), m_locale);
					errors.put("jobName", dbRb.getString("JOB_NAME_NOT_UNIQUE_ERROR"));

					// we can't check the rest until we have a valid job name
					return;
				}
      }
      catch(SQLException e)
      {
        s_log.warning("validateSchedulePage: Exception verifying job name", e);
			}
		}
    
    boolean validCreds = true;

		// validate the host credentials
		validateHostCreds(errors);

		// see if we got errors
		if (errors.size() > 0)
		{
			validCreds = false;
		}

		// validate the DB credentials
		validateDbCreds(errors);

		// see if we got errors
		if (errors.size() > 0)
		{
			validCreds = false;
		}

    // validate the host credentials with the host - if we got some credentials
		if (validCreds && m_hostCredRef == null)
		{
			errors.put("HostCredentials", ResourceBundle.getBundle(CommonMsg.class.getName(), m_locale).getString("HOST_CREDENTIALS"));
			validCreds = false;
		}
		if (validCreds)
		{
			TestHostCredential testCred = new TestHostCredential();
			EMTestResult testResult = null;

			try
			{
				// get the credential
				EMCredential hostCred = m_hostCredRef.getCredential();

				// test the credential
				testResult = testCred.testCredential(m_targetName, m_targetType, hostCred);

				// did we get an error
				if (testResult.getError() != null && testResult.getError().length() > 0)
				{
					// we got an error
					errors.put("HostCredentials", testResult.getError());

					validCreds = false;
				}
			}
			catch (EMCredentialException e)
			{
				s_log.warning("validateSchedulePage: EMCredentialException testing host credentials", e);
				validCreds = false;
			}
		}

		// validate the DB credentials with the DB - if we got some credentials
		if (validCreds)
		{
			TestDBCredentialHandler testCred = new TestDBCredentialHandler();
			EMTestResult testResult = null;

			testResult = testCred.testCredential(m_targetName, m_targetType, m_dbCred);

			// did we get an error
			if (testResult.getError() != null && testResult.getError().length() > 0)
			{
				// we got an error
				errors.put("DatabaseCredentials", rb.getString("DB_CREDENTIALS_ERROR"));
				validCreds = false;
			}
		}

		// save the host credentials if all is well and the save option is checked
		if (validCreds &&
				m_hostCredRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NEW_CRED &&
        m_hostCredsSegmentBean.isSaveCredSelected()) 
		{
			try
			{
				// save the credentials
				EMSecurityContext.getSecurityContext();
				Connection conn = EMSecurityContext.getConnection();
				EMCredentialService cs = EMSecurityContext.getCredentialService();  
				cs.saveCredentialReference (conn, m_hostCredRef);
				conn.commit();
			}
			catch (EMCredentialException e)
			{
				// we can continue if an exception is thrown
				// we'll just not have saved credentials to use for next time
				s_log.warning("validateSchedulePage: EMCredentialException saving host credentials", e);
			}
			catch (Exception ex)
			{
				// we can continue if an exception is thrown
				// we'll just not have saved credentials to use for next time
				s_log.warning("validateSchedulePage: Exception saving host credentials", ex);
			}
		}

		// save the database credentials if all is well and the save option is checked
		if (validCreds &&
				m_dbCredRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NEW_CRED &&
        m_dbCredsSegmentBean.isSaveCredSelected()) 
		{
			try
			{
				// save the credentials
				EMSecurityContext.getSecurityContext();
				Connection conn = EMSecurityContext.getConnection();
				EMCredentialService cs = EMSecurityContext.getCredentialService();  
				cs.saveCredentialReference (conn, m_dbCredRef);
				conn.commit();
			}
			catch (EMCredentialException e)
			{
				// we can continue if an exception is thrown
				// we'll just not have saved credentials to use for next time
				s_log.warning("validateSchedulePage: EMCredentialException saving database credentials", e);
			}
			catch (Exception ex)
			{
				// we can continue if an exception is thrown
				// we'll just not have saved credentials to use for next time
				s_log.warning("validateSchedulePage: Exception saving database credentials", ex);
			}
		}
	}

	/**
	 * Get the URL for the job results page for the submitted job
	 * @param pageInfo The page info of the current request
	 */
  public String getViewJobLink(PageInfo pageInfo)
  {
    // Construct the URL
    JobResultsURLCreator urlCreator = new JobResultsURLCreator(getExecId());
    return urlCreator.createJobsResultsPageURL(pageInfo.getServletContext(), pageInfo.getServletRequest());
  }

	private String getExecId()
	{
		if (m_execId != null)
		{
			return m_execId;
		}
		
		return "";
	}

	private String getServletCtx()
	{
		return (m_servletCtx != null) ? m_servletCtx : "/em";
	}

	/**
	 * Submit the job for execution
	 */
	public void submitJob(String ctxPath, EMConnection repConn) throws SQLException
	{
		m_servletCtx = ctxPath;
		
		// verify that we have the move procedure name from the occupant attribute bean
		if (m_attributes.m_moveProcedure == null)
		{
      s_log.warning("submitJob:Missing move procedure name", new Object[0]);
			throw new IllegalArgumentException("Invalid argument: move procedure name is null");
		}

		if (m_destinationTablespace == null)
		{
      s_log.warning("submitJob:Missing destination tablespace name", new Object[0]);
			throw new IllegalArgumentException("Invalid argument: destination tablespace is null");
		}

		// Get the sql for the occupant that is being moved
		// olapi requires a seperate procedure to move the tables
		String sqlScript = null;
		if (m_attributes.m_moveProcedure.contains("OlapiMoveProc"))
		{
			sqlScript = getOlapHistoryProc(); 
		}
		else
		{
			sqlScript = "WHENEVER SQLERROR EXIT FAILURE;\nexecute " +  m_attributes.m_moveProcedure + "(\'"+  m_destinationTablespace +"');";
		}

		// Create the variables list				
		ArrayList<Variable> params = new ArrayList<Variable>();
		
		// parameters required by jobs library for job execution
		params.add(new Parameter("sql_script", sqlScript));
		params.add(new Parameter("host_username", m_hostUserName));
		params.add(new Parameter("host_password", m_hostPassword));
		params.add(new Parameter("db_username", m_dbUserName));
		params.add(new Parameter("db_password", m_dbPassword));
		params.add(new Parameter("db_role_suffix", "as SYSDBA"));
		
		try
		{
			// Create the job for submission
			Job newJob = Job.createForNew(	m_jobName, "MoveOccupant", m_jobDescription);
			
			// Set the schedule using the schedule bean
			ScheduleData schData = new ScheduleData(m_scheduleBean);
			newJob.setSchedule(schData.getSchedule());
			
			// Set the tagets
			Target target = new Target(m_targetName, m_targetType); 
			newJob.addTarget(target);
			
			// Add the variables to the job
			newJob.addVariables(params);

			// submit the job
			JobManager.instance().submitJob(repConn, newJob);

			// Get the execution id
			m_execId = newJob.getExecutionId();
		}
		catch(SQLException e)
		{
			s_log.warning("submitJob:SQL exception submitting MoveOccupant job", e);
			throw e;
		}
		catch(Exception e)
		{
			s_log.warning("submitJob:Exception submitting MoveOccupant job", e);
			throw new SQLException(e.toString(), e);
		}
	}

	boolean m_bSchedulePageInitialized = false;
	
	public void initializeSchedulePage(EMConnection repConn)
	{		
		// initialize the bean if we haven't yet
		if (!m_bSchedulePageInitialized)
		{
			// set the job name
			generateNextJobName(repConn);

			// set the locale
			m_scheduleBean.setLocale(m_locale);

			// set the locale date format
			m_scheduleBean.setUseLocaleDateFormat(true);

			// do not show seconds in the time
			m_scheduleBean.setShowSeconds(false);

			// initialize the bean
			m_scheduleBean.init("now", ScheduleBean.ONE_TIME_ONLY, "repeatIndefinitely", null, -1, null, null, 0, 0, true);

			m_bSchedulePageInitialized = true;
		}
	}

	String m_generatedJobName = "";
	
	private void generateNextJobName(EMConnection repConn)
	{
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String jobType = "MOVE";
		int nextID = -1;

		// get the next job id from the schema if necessary
		if (m_generatedJobName == null || m_generatedJobName.trim().equals(""))
		{
			try
			{
				// if the job name is not already specified by the user, 
				// generate an unique one based on SEQUENCE
				// MOVE_<occupant_name>_<sequence>
				stmt = repConn.prepareStatement("select db_job_sequence.nextval from dual");
				rs = stmt.executeQuery();
				if (rs.next())
				{
					nextID = rs.getInt(1);
					m_generatedJobName = jobType + "_" + getOccupantName() + "_" + nextID;
				}
			}
			catch (SQLException e)
			{
				// just swallow - we'll leave the name blank 
				// so that the user can put their own job name
			}
			finally 
			{
				JDBCUtil.close(stmt, rs);
			}
		}

		// If the job name is already set just leave, or
		// set the job name if this is the first time through
		if (getJobName() == null || getJobName().trim().equals(""))
		{
			setJobName(m_generatedJobName);
		}
	}
	
	public boolean isJobNameUnique(EMConnection repConn, String jobName) throws SQLException
	{		
		PreparedStatement stmt = null;
		ResultSet rs = null;
		
		try
		{
			stmt = repConn.prepareStatement("SELECT count(*) FROM mgmt$jobs WHERE upper(job_name) = ?");
			stmt.setString(1, jobName);
			rs = stmt.executeQuery();
			while (rs.next())
			{
				if (rs.getInt(1) == 0)
				{
					return true;
				}
			}
		}
		catch (SQLException e)
		{
			// just throw
			throw e;
		}
		finally 
		{
			JDBCUtil.close(stmt, rs);
		}

		return false;
	}

	// the following is necessary because the olapi move tables is a special case.  you 
	// cannot move tables from one tablespace to another without checking for the existence
	// of the index - it will throw an exception if it does not exist
	private String getOlapHistoryProc(){
		
		String destTablespaceExpr = "DBMS_ASSERT.SIMPLE_SQL_NAME('" + m_destinationTablespace + "')";

		return "set serveroutput on;\n" +
						"WHENEVER SQLERROR EXIT FAILURE;\n" +
						"DECLARE\n" +
						"index_not_found EXCEPTION;\n" +
						"table_not_found EXCEPTION;\n" +
						"PRAGMA EXCEPTION_INIT(index_not_found, -1418);\n" +
						"PRAGMA EXCEPTION_INIT(table_not_found, -942);\n" +
						"BEGIN\n" +
						"dbms_output.put_line('>');\n" +
						m_attributes.m_moveProcedure + "(\'" +  m_destinationTablespace +"');\n" +
						"EXCEPTION WHEN index_not_found THEN\n" +
						"BEGIN\n" +
						"EXECUTE IMMEDIATE 'alter table sys.Olapi_History move tablespace ' || "+ destTablespaceExpr + ";\n" +
						"EXCEPTION WHEN table_not_found THEN\n" +
						"dbms_output.put_line('Olapi_History: ' || SQLERRM);\n" +
						"END;\n" +
						"BEGIN\n" +
						"EXECUTE IMMEDIATE 'alter table sys.Olapi_Session_History move tablespace ' || "+ destTablespaceExpr + ";\n" +
						"EXCEPTION WHEN table_not_found THEN dbms_output.put_line('Olapi_Session_History: ' || SQLERRM);\n" +
						"END;\n" +
						"BEGIN\n" +
						"EXECUTE IMMEDIATE 'alter table sys.Olapi_Iface_Object_History move tablespace ' || "+ destTablespaceExpr + ";\n" +
						"EXCEPTION WHEN table_not_found THEN dbms_output.put_line('Olapi_Iface_Object_History: ' || SQLERRM);\n" +
						"END;\n" +
						"BEGIN\n" +
						"EXECUTE IMMEDIATE 'alter table sys.Olapi_Iface_Op_History move tablespace ' || "+ destTablespaceExpr + ";\n" +
						"EXCEPTION WHEN table_not_found THEN dbms_output.put_line('Olapi_Iface_Op_History: ' || SQLERRM);\n" +
						"END;\n" +
						"BEGIN\n" +
						"EXECUTE IMMEDIATE 'alter table sys.Olapi_Memory_Op_History move tablespace ' || "+ destTablespaceExpr + ";\n" +
						"EXCEPTION WHEN table_not_found THEN dbms_output.put_line('Olapi_Memory_Op_History: ' || SQLERRM);\n" +
						"END;\n" +
						"BEGIN\n" +
						"EXECUTE IMMEDIATE 'alter table sys.Olapi_Memory_Heap_History move tablespace ' || "+ destTablespaceExpr + ";\n" +
						"EXCEPTION WHEN table_not_found THEN dbms_output.put_line('Olapi_Memory_Heap_History: ' || SQLERRM);\n" +
						"END;\n" +
						"WHEN OTHERS THEN RAISE;\n" +
						"END;\n" +
						"/";
	}
}
