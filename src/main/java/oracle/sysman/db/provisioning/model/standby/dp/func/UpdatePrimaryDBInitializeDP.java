/*
 * Turns the standby choices passed as step arguments into job variables holding colon-separated
 * lists. execute first calls readAllParams, which fills the fields from five positional arguments,
 * then maps each selected Oracle home to its host. For a RAC database the VIP list comes from each
 * host's osm_instance MachineName and the SCAN name from the cluster that getClusterNameFromHost
 * finds for the last host. RAC instances are numbered from the database name. Otherwise the host
 * list serves as both the VIP list and the SCAN name, and the database name is the only instance.
 */
package oracle.sysman.db.provisioning.model.standby.dp.func;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;

public class UpdatePrimaryDBInitializeDP extends DbProvCommonComputeStep
{
	/**
	 * These fields are set only by readAllParams or the setters; execute reads them through the
	 * getters after readAllParams has run.
	 */
	private String standbySelectedHomes = "";
	private String standbyDbName = "";
	private String databaseType = "";
	private int databaseRACInstanceCount = 0;
	private String domainName = "";
	private static final Logger s_logger = Logger.getLogger(UpdatePrimaryDBInitializeDP.class);

	@Override
	public Object execute() throws ProcedureException
	{
		writeDebugMsgToJobLog("\n===================Start of UpdatePrimaryDB Initialize Dp Step ======================");
		readAllParams();

		String standbySelectedHomes = this.getStandbySelectedHomes();
		String standbyDbName = this.getStandbyDbName();
		String databaseType = this.getDatabaseType();
		
		boolean isRAC = false;
		
		try
		{
			
			// Only the type rac_database, in any letter case, selects the RAC branch; every other
			// type is handled as a single instance.
			if ("rac_database".equalsIgnoreCase(databaseType))
			{
				isRAC = true;
			}
			
			// Homes are comma-separated Oracle home target names, and each resolves to the host it
			// runs on in input order. Example: homes on hosts hostA and hostB give the host list
			// hostA:hostB.
			String[] selectedHomeList = standbySelectedHomes.split(",");
			
			List<String> standbyHosts = new ArrayList<String>();
			for (String selectHome : selectedHomeList)
			{
				TargetInstance tgtInstHome = TargetManager.getInstance().getTargetInstance(selectHome, "oracle_home");
				standbyHosts.add(tgtInstHome.getHost());
			}
			
			String standbyHostList = DbProvCommonUtil.implodeList(standbyHosts, ":");
			
			String standbyVIPList = standbyHostList;
			
			String standbyScanName = "";
			
			String standbyInstanceList = "";
			
			// Stays 1 for a single instance; for RAC it is replaced by the count argument, which
			// does not depend on how many homes were selected.
			int standbyInstanceCount = 1;
			
			List<String> standbyInstancesList = new ArrayList<String>();
			
			if(isRAC)
			{
				// Use the machine name of each selected standby node as its VIP
				List<String> standbyVIPHostList = new ArrayList<String>();
				String standbyHost1 = "";
				for (String standbyHost : standbyHosts)
				{
					standbyVIPHostList.add(this.getProperty(standbyHost, "osm_instance", "MachineName")); 
					// standbyHost1 ends as the last host in the list, and only that host is used
					// to find the cluster.
					standbyHost1 = standbyHost;
				}
				
				String clusterName = getClusterNameFromHost(standbyHost1);
				TargetInstance clusterInstTgt = TargetManager.getInstance().getTargetInstance(clusterName,"cluster");
				// The SCAN name is the scanName property of the cluster target that contains that
				// host.
				standbyScanName = clusterInstTgt.getProperty("scanName");
				standbyVIPList = DbProvCommonUtil.implodeList(standbyVIPHostList, ":");
				
				standbyInstanceCount = this.getDatabaseRACInstanceCount();
				
				// Instance names are the database name plus 1..N. For example, stby with count 2
				// gives stby1 and stby2, joined as stby1:stby2. A count of zero or less leaves the
				// list empty.
				for(int i = 0; i < standbyInstanceCount; i++)
					standbyInstancesList.add(standbyDbName+(i+1));
			}
			else
			{
				// Without a cluster the host list doubles as the SCAN value.
				standbyScanName = standbyHostList;
				standbyInstancesList.add(standbyDbName);
			}
			
			String primaryInstanceList = getVariableValueAsString("PRIMARY_INSTANCE_LIST");
			
			DbProvCommonUtil.explodeString(primaryInstanceList, ":");
			
			standbyInstanceList = DbProvCommonUtil.implodeList(standbyInstancesList, ":");
			
			// Each setVariableValue can throw LockedVariableException, which is caught below.
			setVariableValue("STANDBY_DBNAME_TEMP", standbyDbName);
			setVariableValue("STANDBY_VIP_LIST_TEMP",standbyVIPList);
			setVariableValue("STANDBY_SCAN_NAME_TEMP",standbyScanName);
			setVariableValue("STANDBY_INSTANCE_LIST_TEMP",standbyInstanceList);
			// Stored as the text true or false.
			setVariableValue("STANDBY_RAC",String.valueOf(isRAC));
			
			setVariableValue("DOMAIN_NAME",this.getDomainName());
		}
		catch (LockedVariableException e)
		{
			// All three catches write the same message and throw a new ProcedureException without
			// the cause. IllegalStateException is how getProperty reports a failed target lookup,
			// and a ProcedureException from getClusterNameFromHost passes through.
			writeDebugMsgToJobLog("\n ERROR:: Error setting standby configuration");
			throw new ProcedureException("Error:: Error setting standby configuration");
		}
		catch (TargetException e)
		{
			writeDebugMsgToJobLog("\n ERROR:: Error setting standby configuration");
			throw new ProcedureException("Error:: Error setting standby configuration");
		}
		catch (IllegalStateException e)
		{
			writeDebugMsgToJobLog("\n ERROR:: Error setting standby configuration");
			throw new ProcedureException("Error:: Error setting standby configuration");
		}
		writeDebugMsgToJobLog("\n===================End of UpdatePrimaryDB Initialize DP Step ======================\n");

		return null;
	}
	
	/**
	 * Reads the arguments by position: selected homes, standby database name, database type, RAC
	 * instance count and domain name. The first three must be non-empty or a ProcedureException is
	 * thrown, and a null or empty array is rejected. A non-empty array needs at least five
	 * entries. The count goes through Integer.parseInt, so non-numeric text throws
	 * NumberFormatException. The domain name is taken as given.
	 */
	private void readAllParams() throws ProcedureException
	{
		if (getArguments() != null && getArguments().length > 0)
		{
			int i = 0;
			writeDebugMsgToJobLog("\n\n*** Reading Parameters ***\n");
			setStandbySelectedHomes((String) getArguments()[i++]);
			writeDebugMsgToJobLog("\nSelected Standby Hosts:" + getStandbySelectedHomes() + "\n");
			if (DbProvCommonUtil.isNullOrEmpty(this.getStandbySelectedHomes()))
			{
				writeErrMsgToJobLog("\nSelected Standby Hosts can not be null or empty");
				throw new ProcedureException("\nSelected Standby Hosts can not be null or empty.");
			}

			setStandbyDbName((String) getArguments()[i++]);
			writeDebugMsgToJobLog("\nStandby database name:" + getStandbyDbName() + "\n");
			if (DbProvCommonUtil.isNullOrEmpty(this.getStandbyDbName()))
			{
				writeErrMsgToJobLog("\nCStandby database name can not be null or empty");
				throw new ProcedureException("\nStandby database name can not be null or empty");
			}
			
			setDatabaseType((String) getArguments()[i++]);
			writeDebugMsgToJobLog("\nDatabase Type :" + getDatabaseType() + "\n");
			if (DbProvCommonUtil.isNullOrEmpty(this.getDatabaseType()))
			{
				writeErrMsgToJobLog("\nDatabase Type can not be null or empty");
				throw new ProcedureException("\nDatabase Type can not be null or empty");
			}
			
			setDatabaseRACInstanceCount(Integer.parseInt((String) getArguments()[i++]));
			writeDebugMsgToJobLog("\nDatabase RAC Instance Count :" + getDatabaseRACInstanceCount() + "\n");
						
			setDomainName((String) getArguments()[i++]);
			writeDebugMsgToJobLog("\nDatabase Domain Name :" + getDomainName() + "\n");
		}
		else
		{
			writeErrMsgToJobLog("\nStandbyInitializeDP: Argument list can not be null");
			throw new ProcedureException("\nStandbyInitializeDP: Argument list can not be null");
		}

	}
	
	/**
	 * Returns the named property of the first target of the given type whose host matches,
	 * ignoring case. Returns null when no target matches. Throws IllegalStateException when
	 * the lookup fails.
	 */
	private String getProperty(String hostName, String type, String property)
	{
		try
		{
			Collection<TargetInstance> tgtInstances =
					TargetManager.getInstance().getTargetsByType(type);

			if (tgtInstances != null && tgtInstances.size() != 0)
			{
				Iterator<TargetInstance> iterator = tgtInstances.iterator();
				while (iterator.hasNext())
				{
					TargetInstance inst = iterator.next();
					// Host names are compared ignoring case, and the collection's iteration order
					// decides which of several matches is returned.
					if (inst.getHost().equalsIgnoreCase(hostName))
					{
						return inst.getProperty(property);
					}
				}
			}
			return null;
		}
		catch (TargetException targetException)
		{
			s_logger.severe("Unable to fretrieve GI home for target. "
					+ targetException.getMessage(), targetException);
			// execute catches this IllegalStateException and replaces it with a
			// ProcedureException.
			throw new IllegalStateException(targetException.getMessage(), targetException);
		}
	}

	
	/**
	 * Queries the repository for the cluster target that contains the named host through an
	 * internal_contains association. GROUP BY returns each cluster name once. If several rows come
	 * back the loop keeps the last one, and with no row the result is null. A SQLException becomes
	 * a ProcedureException with its message.
	 */
	private String getClusterNameFromHost(String hostName) throws ProcedureException{
		
		String clusterName = null;
		final String FETCH_CLUSTERNAME_FROM_HOST = "SELECT clutgt.target_name cluster_name " +
				"FROM mgmt$target clutgt," +
				"gc$assoc_instances assoc," +
				"mgmt$target dest " +
				"WHERE clutgt.target_type = 'cluster' " +
				"AND assoc.source_me_guid = clutgt.target_guid  " +
				"AND dest.target_guid = assoc.dest_me_guid " +
				"AND assoc.assoc_type = 'internal_contains' " +
				"AND dest.target_type = 'host' " +
				"AND dest.target_name = ? " +
				"GROUP BY clutgt.target_name";
		ResultSet rs = null;
		PreparedStatement stmt = null;
		try
		{ 
			stmt = this.getConn().prepareStatement(FETCH_CLUSTERNAME_FROM_HOST);
			stmt.clearParameters();
			stmt.setString(1, hostName);
			rs = stmt.executeQuery();

			if (rs != null)
			{
				while (rs.next())
				{
					clusterName = rs.getString(1);
					writeDebugMsgToJobLog("\nCluster value : " + clusterName + "\n");
				}
			}
		}
		catch (SQLException e)
		{
			throw new ProcedureException(e.getMessage());
		}
		finally
		{
			// Closes the statement and result set on both the normal and the failing path.
			JDBCUtil.close(stmt, rs);
		}
		return clusterName;
	}
	//=================Getters and Setters
	public void setStandbySelectedHomes(String inputValue)
	{
		standbySelectedHomes = inputValue;
	}

	public String getStandbySelectedHomes()
	{
		return standbySelectedHomes;
	}

	public void setStandbyDbName(String inputValue)
	{
		standbyDbName = inputValue;
	}

	public String getStandbyDbName()
	{
		return standbyDbName;
	}

	/**
	 * @param databaseType
	 *            the databaseType to set
	 */
	public void setDatabaseType(String databaseType)
	{
			this.databaseType = databaseType;
	}

	/**
	 * @return the databaseType
	 */
	public String getDatabaseType()
	{
		return databaseType;
	}
	
	public void setDatabaseRACInstanceCount(int databaseRACInstanceCount)
	{
			this.databaseRACInstanceCount = databaseRACInstanceCount;
	}

	/**
	 * @return the databaseRACInstanceCount
	 */
	public int getDatabaseRACInstanceCount()
	{
		return databaseRACInstanceCount;
	}

	public void setDomainName(String domainName)
	{
			this.domainName = domainName;
	}

	/**
	 * @return the domainName
	 */
	public String getDomainName()
	{
		return domainName;
	}
}
