package oracle.sysman.db.esa;

import java.util.ArrayList;
import java.util.StringTokenizer;

import oracle.net.config.Config;
import oracle.net.config.ConfigException;
import oracle.net.config.Listener;
import oracle.net.config.ListenerException;
import oracle.net.nl.InvalidSyntaxException;
import oracle.net.nl.NLException;
import oracle.net.nl.NVFactory;
import oracle.net.nl.NVNavigator;
import oracle.net.nl.NVPair;

/**
 * This is a java class that gets files values using Oracle provided 
 * Listener API methods
 */

public class ListenerParams
{
	// Data Members
	//  Input Argument Type Strings

	/**
	 * Input Argument Type - File Path for listener.ora file
	 */
	public static final String FILE_PATH = "filepath";

	/**
	 * Input Argument Type - Listener parameters for which parameter values has to be fetched
	 */
	public static final String PARAMS = "params";


	/**
	 * Input Argument Type - Listener properties for which violation computation has to be done
	 */
	public static final String VIOL_COMPUTATION = "viol_computation";

	/**
	 * Input Argument Type - Listener Name for which parameter values has to be fetched
	 */
	public static final String LISTENER_NAME = "lsnrname";


	/**
	 * Listener.ora file path
	 */
	private String m_filePath = null;


	/**
	 * Listener parameter list for which the parameter values has to be fetched
	 */
	private ArrayList m_paramsList = null;


	/**
	 * Listener property list for which the violation value has to be computed
	 */
	private ArrayList m_propForViolList = null;


	/**
	 * Oracle API Object for reading parameters file
	 */
	private Config m_config = null;


	/**
	 * Oracle API Object for getting the parameters of the listener
	 */
	private Listener m_listener = null;


	/**
	 * Listener name to be used to read parameter values
	 */
	private String m_lsnrName = null;


	/**
	 * Oracle API Object for extracting name value pairs
	 */
	private NVFactory m_nvFactory = new NVFactory();


	/**
	 * Oracle API Object for extracting values of name value pairs
	 */
	private NVNavigator m_nvNavigator = new NVNavigator();


	/**
	 * Method to set listener.ora file path
	 * There should be a valid file at the path provided other wise cannot be proceed further
	 * @param String - Filepath for the listener.ora file
	 */
	public void setFilePath(String filepath) {
		m_filePath = filepath;
	}


	/**
	 * Method to get listener.ora file path
	 * @return String - Filepath for the listener.ora file
	 */
	public String getFilePath() {
		return m_filePath;
	}


	/**
	 * Method to set list(Comma separated) of listener parmeters to get the values
	 * There should be at-least one valid parameter in the list. Otherwise cannot proceed further
	 * @param String - String of comma separated list of parameters
	 */
	public void setParamsList(String params) {
		// A null or blank string leaves the list as it was, so a later call with blank input does
		// not clear an earlier list. Empty tokens such as in "a,,b" are dropped by
		// StringTokenizer.
		if (params != null && !params.trim().equals("")) {
			m_paramsList = new ArrayList();
			StringTokenizer st = new StringTokenizer(params, ",");
			while (st.hasMoreTokens()) {
				m_paramsList.add(st.nextToken());
			}
		}
	}


	/**
	 * Method to get list of parmeters to get the values
	 * @return List of parameters.
	 */
	public ArrayList getParamsList() {
		return m_paramsList;
	}


	/**
	 * Method to set list(Comma separated) of listener property for which violation value has to be computed
	 * @param String - String of comma separated list of properties
	 */
	public void setPropForViolList(String props) {
		// Same rule as setParamsList: null or blank input keeps the previous list, and consecutive
		// commas yield no empty entries.
		if (props != null && !props.trim().equals("")) {
			m_propForViolList = new ArrayList();
			StringTokenizer st = new StringTokenizer(props, ",");
			while (st.hasMoreTokens()) {
				m_propForViolList.add(st.nextToken());
			}
		}
	}


	/**
	 * Method to get list of properties to get the violation value
	 * @return List of parameters.
	 */
	public ArrayList getPropForViolList() {
		return m_propForViolList;
	}


	/**
	 * Method to set listener name
	 * @param String - listener name, one of the arguments necessary for proceeding further
	 */
	public void setLsnrName(String name) {
		m_lsnrName = name;
	}


	/**
	 * Method to get listener name
	 * @return String - listener name, one of the arguments necessary for proceeding further
	 */
	public String getLsnrName() {
		return m_lsnrName;
	}


	/**
	 * Method to parse the args, type(/) followed by the data
	 * Stops at the first mismatch between the type and data.
	 * And then stops the execution
	 * @param String[] The arguments
	 * @return boolean flag - indicating the status of arguments parsing
	 */
	public boolean parseArgs(String[] args) {
		// Arguments come in pairs, "/type value". n advances past both, so a type given as the
		// final argument makes args[n++] throw and is reported by the catch below. A repeated type
		// overwrites the earlier value.
		int n = 0;
		String currentArg;
		String currentValue;
		boolean succeeded = true;

		while (n < args.length) {
			try {
				currentArg = args[n++];
				// An empty string argument makes charAt(0) throw StringIndexOutOfBoundsException,
				// which this method does not catch.
				if (currentArg.charAt(0) == '/') {
					currentArg = currentArg.substring(1);
					// e.g. "
					// /filepath C:\oracle\11.2.0\db1\NETWORK\ADMIN\LISTENER.ora"
					if (currentArg.equals(FILE_PATH)) {
						currentValue = args[n++];
						setFilePath(currentValue);
					}
					else if (currentArg.equals(PARAMS)) {
						currentValue = args[n++];
						setParamsList(currentValue);
					}
					else if (currentArg.equals(VIOL_COMPUTATION)) {
						currentValue = args[n++];
						setPropForViolList(currentValue);
					}
					else if (currentArg.equals(LISTENER_NAME)) {
						currentValue = args[n++];
						setLsnrName(currentValue);
					}
					else {
						System.out.println("em_error=Invalid argument type " + currentArg);
						return false;
					}
				}
				else {
					System.out.println("em_error=Argument " + currentArg + " is not preceded by a argument type");
					return false;
				}
			}
			catch (ArrayIndexOutOfBoundsException aiobe) {
				System.out.println("em_error=last argument is not specified with argument value");
				return false;
			}
		}
		// Return success status
		return succeeded;
	}


	/**
	 * Method to prepare the listener that connects to the required listener.ora file
	 * @return boolean, depending on listener determination is successful or not.
	 */
	public boolean prepareListener() {
		// Both the name and the file are required to build the Listener; params and
		// viol_computation are optional.
		if (getLsnrName() == null || getFilePath() == null) {
			System.out.println("em_error=Missing Listner Name or Listener File path");
			return false;
		}
		try {
			// The file is handed to Config here and read by the Listener constructor, which
			// reports an unknown name as ListenerException.
			m_config = new Config(null, 1, null);
			m_config.setFilename(3, m_filePath);
			m_listener = new Listener(m_config, getLsnrName());
		}
		catch (ListenerException le) {
			System.out.println("em_error=Listener with specified listener.ora and Name does not exist" + le.getMessage());
			return false;
		}
		catch (ConfigException ce) {
			System.out.println("em_error=Context Exception " + ce.getMessage());
			return false;
		}
		catch (Exception e) {
			System.out.println("em_error=Exception " + e.getMessage());
			return false;
		}
		return true;
	}


	/**
	 * Method to get listener parameter values from list of parameters.
	 * The parameter values are printed to standard output.
	 */
	public void processParamsList() {
		// Does nothing unless prepareListener succeeded.
		if (m_listener == null) {
			return;
		}

		if (m_paramsList != null && !m_paramsList.isEmpty()) {
			for (int i = 0; i < m_paramsList.size(); i++) {
				String paramName = (String )m_paramsList.get(i);
				if (paramName == null || paramName.trim().equals(""))
					continue;
				// Names are upper-cased before lookup, so "log_file" and "LOG_FILE" ask for the
				// same parameter. Parameters with no value print nothing.
				paramName = paramName.toUpperCase();
				String value = m_listener.getParameter(paramName);

				if (value != null)
					System.out.println("em_result=" + paramName + "|" + value);
			}
		}
	}


	/**
	 * Method to compute EXTPROC_LOAD_DLL property value
	 */
	private void computeExtProcLoad() {
		if (m_listener == null) {
			return;
		}
		// Each SID_DESC string is parsed on its own; one that fails to parse is skipped and the
		// rest still print.
		String[] sidDescs = m_listener.enumSID_DESCs();

		for (int i = 0; i < sidDescs.length; i++) {
			try {
				NVPair np = m_nvFactory.createNVPair(sidDescs[i]);

				NVPair programPair = m_nvNavigator.findNVPair(np, "PROGRAM");
				NVPair sidNamePair = m_nvNavigator.findNVPair(np, "SID_NAME");
				// Only entries with a PROGRAM are checked. An entry is reported when it has no
				// ENVS, an ENVS with no atom, or an ENVS lacking "EXTPROC_DLLS=ONLY:". A missing
				// SID_NAME makes getAtom throw NullPointerException, which is not caught here.
				if (programPair != null) {
					NVPair envsPair = m_nvNavigator.findNVPair(np, "ENVS");
					if (envsPair == null) {
						System.out.println("em_result_for_viol=extproc_load_dll|" +
								sidNamePair.getAtom() + "|" +
								programPair.getAtom());
					}
					else {
						String envsValue = envsPair.getAtom();
						if (envsValue != null) {
							if (envsValue.indexOf("EXTPROC_DLLS=ONLY:") == -1) {
								System.out.println("em_result_for_viol=extproc_load_dll|" +
										sidNamePair.getAtom() + "|" +
										programPair.getAtom());
							}
						}
						else {
							System.out.println("em_result_for_viol=extproc_load_dll|" +
									sidNamePair.getAtom() + "|" +
									programPair.getAtom());
						}
					}
				}
			}
            catch (InvalidSyntaxException e) {
			}
			catch (NLException e) {
			}
		}
	}


	/**
	 * Method to get listener property values for list of properties to be computed.
	 * The values are printed to standard output.
	 */
	public void processPropForViolList() {
		if (m_listener == null) {
			return;
		}

		if (m_propForViolList != null && !m_propForViolList.isEmpty()) {
			for (int i = 0; i < m_propForViolList.size(); i++) {
				String propName = (String )m_propForViolList.get(i);
				if (propName == null || propName.trim().equals(""))
					continue;
				propName = propName.toUpperCase();
				// A duplicate EXTPROC_LOAD_DLL entry runs the computation again and prints its
				// results twice. Other names are ignored.
				if (propName.equals("EXTPROC_LOAD_DLL")) {
					computeExtProcLoad();
				}
			}
		}
	}


	/**
	 * Main Method of the Program begins here.
	 * It parses the arguments, prepares the listener and prints the requested values.
	 * It exits the program when any of the preparation steps fails.
	 */
	public static void main(String[] args) {
		// Every failure exits with status 0; callers detect errors from the "em_error=" lines on
		// standard output, not from the exit code.
		if (args.length <= 0) {
			System.out.println("em_error=No Arguments Passed");
			System.exit(0);
		}
		ListenerParams lsnrParams = new ListenerParams();

		if (!lsnrParams.parseArgs(args)) {
			System.out.println("em_error=Argument Parsing failed");
			System.exit(0);
		}

		if (!lsnrParams.prepareListener()) {
			System.out.println("em_error=Listener preparation failed");
			System.exit(0);
		}

		// Parameter results are printed before violation results.
		lsnrParams.processParamsList();
		lsnrParams.processPropForViolList();
	}
}
