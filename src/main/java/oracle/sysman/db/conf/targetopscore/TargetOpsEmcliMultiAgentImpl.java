package oracle.sysman.db.conf.targetopscore;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.InsufficientPrivilegesException;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.target.NVPair;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.NoSuchTargetException;
import oracle.sysman.emSDK.emd.comm.OperationException;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * TargetOpsEmcliMultiAgentImpl provides the concrete implementation for managing
 * targets on multiple Agents using emcli.
 */
public class TargetOpsEmcliMultiAgentImpl implements MultiAgentTargetOps
{
	/**
	 * Reference to Logger class
	 */
	private Logger m_log = Logger.getLogger(getClass());

	/**
	 * Concrete implementation of addTarget. The caller provides TargetParams.
	 * The method acquires the connection to the repository and then calls the
	 * overloaded addTarget() method with the connection object.
	 * 
	 * @param params
	 * @throws TargetOpsException
	 * @throws TargetValidationException
	 * @throws SQLException
	 * @throws OperationException
	 * @throws InsufficientPrivilegesException
	 * @throws EntityException
	 * @throws CommException
	 * @throws NoSuchTargetException
	 */
	public ManageableEntity[] addTarget(TargetOpsParameters params)
			throws TargetOpsException, TargetValidationException, SQLException,
			OperationException, InsufficientPrivilegesException,
			EntityException, CommException, NoSuchTargetException
	{
		if (m_log.isFinerEnabled())
		{
			m_log.entering(getClass().getName(), "addTarget",
					new Object[] { params });
		}

		// Acquire connection
		Connection conn = TargetOpsUtil.getConnection();

		if (m_log.isFinestEnabled())
		{
			m_log
					.finest("Connection Found. Delegating to overloaded addTarget");
		}
		// Delegate to the overloaded addTarget method
		ManageableEntity[] me = addTarget(conn, params);

		if (m_log.isFinerEnabled())
		{
			m_log.exiting(getClass().getName(), "addTarget",
					new Object[] { me });
		}

		return me;
	}// End addTarget

	/**
	 * Overloaded version of addTarget. Caller provides an already opened
	 * connection and the necessary TargetOpsParameters. The method first
	 * performs a validation to ensure that all necessary parameters were
	 * provided in TargetOpsParams. The method then builds up a map containing
	 * as a key the emd url where the instance is running and as a value the
	 * instances running there. The method then initiates the target creation
	 * for the target and its instances. In case of a RAC database the
	 * method also sets the monitoring credentials.
	 * 
	 * @param conn
	 *            an opened Connection object
	 * @param params
	 *            TargetOpsParameters object
	 * @return ManageableEntity[] a ManageableEntity array is returned if all
	 *         goes well else an exception is thrown.
	 * @throws TargetOpsException
	 * @throws TargetValidationException
	 * @throws SQLException
	 * @throws OperationException
	 * @throws InsufficientPrivilegesException
	 * @throws EntityException
	 * @throws CommException
	 * @throws NoSuchTargetException
	 */
	public ManageableEntity[] addTarget(Connection conn,
			TargetOpsParameters params) throws TargetOpsException,
			TargetValidationException, SQLException, OperationException,
			InsufficientPrivilegesException, EntityException, CommException,
			NoSuchTargetException
	{
		if (m_log.isFinerEnabled())
		{
			m_log.entering(getClass().getName(), "addTarget", new Object[]
			{ conn, params });
		}
		// Get values of the params object
		String name = params.getName();
		String type = params.getType();
		String host = params.getHost();

		String displayName = params.getDisplay_name();
		String tzRegion = params.getTz_region();

		// Null lists are replaced by empty ones and written back into params, so the validator,
		// populateEmdMap and buildTargetList can iterate them without null checks.
		List<NVPair> props = params.getProps() != null
				? params.getProps()
				: new ArrayList<NVPair>();
		List<NVPair> creds = params.getCreds() != null
				? params.getCreds()
				: new ArrayList<NVPair>();
		List<NVPair> groups = params.getGroups() != null
				? params.getGroups()
				: new ArrayList<NVPair>();
		List<NVPair> instances = params.getInstances() != null
				? params.getInstances()
				: new ArrayList<NVPair>();
		params.setGroups(groups);
		params.setProps(props);
		params.setCreds(creds);
		params.setInstances(instances);
		// Call validate first to ensure that enough info was passed in. Then
		// we get the EMD url for every instance passed in.
		// Create a validator instance based on type of params
		TargetValidator validator = new TargetValidator(params.getType(),
				params);

		// Validation runs before any agent lookup or repository write; a non-null error aborts the
		// add with nothing created.
		ValidationError error = validator.validateAddTarget();

		if (m_log.isFinestEnabled())
		{
			m_log.finest("Validation completed");
			m_log.finest("error = " + error);
		}

		if (error != null)
		{
			// Throw a TargetValidationException with a ValidationEror object
			// associated with it
			if (m_log.isFinestEnabled())
			{
				m_log.finest("Error Code = " + error.getErrorCode());
				m_log.finest("Error Params = " + error.getErrorParams());
				m_log.finest("Error String = " + error.getErrorString());
			}
			throw new TargetValidationException(error);
		} // end if

		// Build the map of agent URLs to the instances running on them.
		Map<String, ArrayList<NVPair>> emdMap = populateEmdMap(params);

		// Set of agent URLs
		Set<String> emdSet = emdMap.keySet();

		if (m_log.isFinestEnabled())
		{
			m_log.finest("params Contents");

			m_log.finest("Name = " + name);
			m_log.finest("Type = " + type);
			m_log.finest("Host = " + host);

			m_log.finest("Display Name = " + displayName);
			m_log.finest("Agent URL = " + params.getAgent_url());
			m_log.finest("TimeZone Offset = " + tzRegion);
			m_log.finest("Monitor Mode = " + params.getMonitor_mode());
			m_log.finest("Time out = " + params.getTimeout());
			m_log.finest("Force = " + params.isForce());

			m_log.finest("Properties List = " + props);

			if (props != null && props.size() > 0)
			{
				for (NVPair prop : props)
					m_log.finest("Key = " + prop.getName() + " Value = "
							+ prop.getValue());
			}

			m_log.finest("Credential List = " + creds);

			if (creds != null && creds.size() > 0)
			{
				// Credentials whose name contains "password" in any case are left out of the trace
				// log; those with a null name are skipped too.
				for (NVPair pair : creds)
					if (pair.getName() != null
							&& !pair.getName().toLowerCase().contains(
									"password"))
						m_log.finest("Key = " + pair.getName() + " Value = "
								+ pair.getValue());
			}

			m_log.finest("Groups List = " + groups);

			if (groups != null && groups.size() > 0)
			{
				for (NVPair nvPair : groups)
					m_log.finest("Key = " + nvPair.getName() + " Value = "
							+ nvPair.getValue());
			}

			m_log.finest("Instances List = " + instances);

			if (instances != null && instances.size() > 0)
			{
				for (NVPair nvPair : instances)
					m_log.finest("Key = " + nvPair.getName() + " Value = "
							+ nvPair.getValue());
			}
		}// end if

		// Build list of targets to be added
		List<TargetOpsParameters> tgtList = buildTargetList(emdMap, params);

		// Set monitoring creds if target type is RAC Database
		if ("rac_database".equals(type))
		{
			// Only rac_database entries get monitoring credentials, so instance targets of another
			// type in the list are left unchanged.
			for (TargetOpsParameters t : tgtList)
			{
				if (t != null && "rac_database".equals(t.getType()))
				{
					TargetOpsUtil.setMonitoringCredsForClusterDB(t, creds,
							instances);
				} // end if
			} // end for
		} // end if

		TargetOpsCoreImpl coreObj = new TargetOpsCoreImpl();

		// The agent URL set and the target array go to the core together; every agent that hosts
		// an instance is passed, even when it hosts several.
		TargetOpsParameters[] tgtListArray = new TargetOpsParameters[tgtList
				.size()];

		ManageableEntity[] me = coreObj.addMultiAgentTarget(conn, emdSet, tgtList
				.toArray(tgtListArray));

		// Set reverse associations
		setReverseAssociations(emdMap, params);

		if (m_log.isFinerEnabled())
		{
			m_log.exiting(getClass().getName(), "addTarget", new Object[]
			{ me });
			m_log.finer("Return Contents");
			// The trace loop assumes the core returned a non-null array.
			for (ManageableEntity m : me)
			{
				m_log.finer("Name = " + m.getName());
				m_log.finer("Type = " + m.getType());
				m_log.finer("Agent URL = " + m.getAgent());
			}
		}
		return me;
	}// End addTarget

	/**
	 * Hook for setting reverse associations; sets none.
	 * 
	 * @param emdMap
	 * @param params
	 */
	void setReverseAssociations(Map<String, ArrayList<NVPair>> emdMap,
			TargetOpsParameters params)
	{
	}// end setReverseAssociations

	/**
	 * The method builds up the necessary list of targets based on the number of
	 * agents and their corresponding instance names found in EMDMap. The master
	 * target is the first entry in the list and receives an association to
	 * every instance target.
	 * 
	 * @param emdMap
	 * @param params
	 * @return List<TargetOpsParameters> containing the master target and the
	 *         instance targets.
	 * 
	 * @throws TargetValidationException
	 * @throws SQLException
	 */
	List<TargetOpsParameters> buildTargetList(
			Map<String, ArrayList<NVPair>> emdMap, TargetOpsParameters params)
			throws TargetValidationException, SQLException
	{
		if (m_log.isFinerEnabled())
		{
			m_log
					.entering(getClass().getName(), "buildTargetList",
							new Object[] { emdMap, params });
		}

		List<TargetOpsParameters> tgtList = new ArrayList<TargetOpsParameters>();

		// HashMap key order is unspecified, so instance targets for different agents may come out
		// in any order after the master.
		Iterator<String> it = emdMap.keySet().iterator();

		String type = params.getType();

		// Add the master target in the first position of the list
		tgtList.add(params);

		while (it.hasNext())
		{
			TargetOpsParameters[] hasTargets = null;

			List<TargetAssociation> assocList = new ArrayList<TargetAssociation>();

			String emdURL = it.next();

			ArrayList<NVPair> instanceList = emdMap.get(emdURL);

			int arraySize = 0;

			arraySize = instanceList.size();

			if (m_log.isFinerEnabled())
			{
				m_log.finer("EMD URL = " + emdURL);
				m_log.finer("InstanceList arraySize = " + arraySize);

				for (NVPair pair : instanceList)
				{
					m_log.finest("Key = " + pair.getName() + " Value = "
							+ pair.getValue());
				}

			}

			String instanceName = null;
			String instanceType = null;

			// Add a target for every instance on this emd url
			try
			{
				for (int i = 0; i < arraySize; i++)
				{
					NVPair pair = instanceList.get(i);
					instanceName = pair.getName();
					instanceType = pair.getValue();

					// Get a TargetOpsParameters object based on the
					// instance name
					TargetOpsParameters inst = TargetOpsUtil.getTarget(
							instanceName, instanceType);

					// Create an association
					TargetAssociation contains = new TargetAssociation(
							instanceName, instanceType, "cluster_contains");
					// Each instance gets a cluster_contains association on the master, whatever
					// the master's type.
					tgtList.get(0).addAssociation(contains);

					if("rac_database".equals(type))
					{
						// For rac_database each instance also gets a rac_instance association,
						// giving two associations per instance.
						TargetAssociation ati = new TargetAssociation(
								instanceName , instanceType,
								"rac_instance");
						tgtList.get(0).addAssociation(ati);
					}						

					// Check for missing properties
					List<String> errors = TargetOpsUtil.checkMissingProperties(inst.getProps(), inst.getType());

					if(errors != null && errors.size() > 0)
					{
						m_log.info("Missing Properties Found");
						throw new TargetValidationException(-1, errors);
					}// end if

					// Add the TargetOpsParams object to the targets list
					tgtList.add(inst);

				}// end for
			}// end try
			catch (NoSuchTargetException e)
			{
				m_log.severe("NoSuchTargetException", e);

				// instanceName and instanceType hold the pair being processed when the lookup
				// failed, so the error names that instance.
				List<String> errorParams = new ArrayList<String>();
				errorParams.add(instanceName);
				errorParams.add(instanceType);
				throw new TargetValidationException(
						-15,
						errorParams);
			}// end catch

		}// end while

		// Entry is logged at the finer level but exit only at fine, so the trace pairs match only
		// when both levels are on.
		if(m_log.isFineEnabled())
		{
			m_log.exiting(getClass().getName(), "buildTargetList", new Object[] { tgtList });
		}
		
		// return the list of targets
		return tgtList;
	}// End buildTargetList

	/**
	 * Builds a map by looking up for every instance the agentURL where the
	 * instance is running.
	 * 
	 * @return Map<String,ArrayList> containing as key the agent url and as
	 *         value the instances running there.
	 * @throws SQLException
	 * @throws TargetValidationException
	 */
	private Map<String, ArrayList<NVPair>> populateEmdMap(
			TargetOpsParameters params) throws SQLException,
			TargetValidationException
	{
		// Expects instances to be non-null; addTarget replaces a null list with an empty one
		// before calling this.
		return populateEmdMap(params.getInstances());
	}

	/**
	 * Builds a map by looking up for every instance the agentURL where the
	 * instance is running.
	 * 
	 * @return Map<String,ArrayList> containing as key the agent url and as
	 *         value the instances running there.
	 * @throws SQLException
	 * @throws TargetValidationException
	 */

	private Map<String, ArrayList<NVPair>> populateEmdMap(List<NVPair> instances)
			throws SQLException, TargetValidationException
	{
		Map<String, ArrayList<NVPair>> emdArrayPairs = new HashMap<String, ArrayList<NVPair>>();

		for (int i = 0; i < instances.size(); i++)
		{
			NVPair pair = instances.get(i);

			String instanceName = pair.getName();
			String instanceType = pair.getValue();

			// A fresh repository connection is fetched for each instance, separate from the
			// connection passed to addTarget.
			String agentURL = TargetOpsUtil.getInstancesEmd(TargetOpsUtil
					.getConnection(), instanceName, instanceType);

			// Error -4 carries the instance name and type, in that order, as its parameters.
			if (agentURL == null)
			{
				List<String> list = new ArrayList<String>();
				list.add(pair.getName());
				list.add(pair.getValue());
				throw new TargetValidationException(
						-4, list);
			}

			// Instances are grouped by agent URL in input order; for example, three instances on
			// two agents give one list of two and one list of one. Duplicate pairs are kept.
			if (emdArrayPairs.containsKey(agentURL))
			{
				ArrayList<NVPair> temp = emdArrayPairs.get(agentURL);
				temp.add(pair);
				emdArrayPairs.put(agentURL, temp);
			}
			else
			{
				ArrayList<NVPair> temp = new ArrayList<NVPair>();
				temp.add(pair);
				emdArrayPairs.put(agentURL, temp);
			}
		}// end for

		// An empty instance list gives an empty map, so only the master target is built.
		return emdArrayPairs;
	}// end populateEmdMap
}
