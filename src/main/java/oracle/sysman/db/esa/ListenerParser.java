package oracle.sysman.db.esa;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Stack;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

import oracle.net.config.Config;
import oracle.net.config.Listener;

/**
 * This is a java class that gets files values using own 
 * Listener Parsing methods
 */

public class ListenerParser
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
		int n = 0;
		String currentArg;
		String currentValue;
		boolean succeeded = true;

		while (n < args.length) {
			try {
				currentArg = args[n++];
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
	 * Method to get listener parameter values from list of parameters.
	 * The parameter values are printed to standard output.
	 */
	public void processParamsList() {
		// Unlike ListenerParams, no listener is prepared first. The file is read directly, and a
		// missing path shows up as an exception that the catch below reports as an error line.
		if (m_paramsList == null || m_paramsList.isEmpty())
			return;

		for (int i = 0; i < m_paramsList.size(); i++) {
			String paramName = (String )m_paramsList.get(i);
			if (paramName == null || paramName.trim().equals(""))
				continue;
			paramName = paramName.toUpperCase();

			// Framing the parameter to be searched in listener.ora file: <PARAM>_<LSNRNAME>
			String fullParamName = paramName.concat("_");
			// Parameters are looked up as <PARAM>_<LSNRNAME>. For example, "log_file" with
			// listener "listener" searches for "LOG_FILE_LISTENER".
			fullParamName = fullParamName.concat(getLsnrName());
			fullParamName = fullParamName.toUpperCase();

			InputStream is = null;
			InputStreamReader isr = null;
			BufferedReader br = null;
			String lineFromFile;
			try {
				is = new FileInputStream(getFilePath());
				isr = new InputStreamReader(is);
				br = new BufferedReader(isr);

				lineFromFile = br.readLine();
				// Only a line whose text before the first '=' is the full name matches, ignoring
				// case. The printed value is everything after that '=', trimmed and with its case
				// kept. For example, "LOG_FILE_LISTENER = /a/b" yields "/a/b".
				while (lineFromFile != null) {
					// converting line to upper case to avoid case sensitivity
					String upperLine = lineFromFile.toUpperCase();
					// Parameter name followed by = should be present for doing further work on the line
					if (upperLine.contains("=") && upperLine.substring(0, upperLine.indexOf("=")).trim().equals(fullParamName)) {
						// Finding the index of the first = in the line
						int index = lineFromFile.indexOf("=");
						// Getting the value for the parameter is substring of line from the index
						String value = lineFromFile.substring(index + 1 ).trim();
						if (value != null) {
							System.out.println("em_result=" + paramName + "|" + value);

						}
					}
					// Iterate till the end of file
					lineFromFile = br.readLine();
				}

				// Cleanup
                if (is != null)
					is.close();
				// Streams are closed only on the normal path; an exception while reading leaves
				// them open.
				if (isr != null)
					isr.close();
				if (br != null) {
					br.close();
				}

			}
            catch (Exception ex) {
				System.out.println("em_error=" + ex.getMessage());
			}
		}
	}


	/**
	 * Method to compute EXTPROC_LOAD_DLL property value
	 */
	private void computeExtProcLoad() {
		
		/*
		 * The algorithm to decide the parentheses "(" and ")" used.
		 * SID_LIST_<LSNRNAME> ={ ( SID_DESC={
		 *                           ( SID_NAME=<Name>)
		 *                           ( ENVS=<ENVS>)
		 *                           ( PROGRAM=<Program>)
		 *                        }
		 *                      ) ( SID_DESC={
		 *                                     ( SID_NAME=<Name>)
		 *                                     ( ENVS=<ENVS>)
		 *                                     ( PROGRAM=<Program>)
		 *                                  }
		 *                        )
		 *                        ......and so on             
		 *                        }
		 */
		String paramName = "SID_LIST_";
		// The section header searched for is SID_LIST_<LSNRNAME>, upper-cased, found anywhere on a
		// line.
		paramName = paramName.concat(getLsnrName());
		paramName = paramName.toUpperCase();
		InputStream is = null;
		InputStreamReader isr = null;
		BufferedReader br = null;
		String line;

		try {
			is = new FileInputStream(getFilePath());
			isr = new InputStreamReader(is);
			br = new BufferedReader(isr);

			// read till you find SID_LIST
			line = br.readLine();

			// If no line holds the header, there is no entry to check and no result is output.
			while (line != null && !line.toUpperCase().contains(paramName)) {
				line = br.readLine();
			}
			if (line == null) {
				br.close();
				return;
			}

			// Setting index after the = of SID_LIST
			int index = line.indexOf("=");
			// The stack holds "(" markers and tokens. On ')' the top two items are the value and
			// key of the pair just closed. For a pair they are the value, the key, then the "("
			// removed by the extra pop. For a block such as SID_DESC=(...) the tokens are the name
			// and the "(" before it.
			Stack<String> stack = new Stack<String>();
			index++;
			String sidNameValue = null;
			String programValue = null;
			String envsValue = null;
			boolean envsFound = false;
			// Characters come first from the rest of the header line and, once it is used up, from
			// the reader. The reader continues after that line, so both sources together walk the
			// file in order; -1 marks end of file.
			int value = 0;

			// Reading character by character from the line to fulfill the stack
			if (index <= line.length() - 1)
				value = line.charAt(index++);
			else
				value = br.read();
			while (index <= line.length() - 1 || value != -1) {
				char cvalue = (char) value;
				if (cvalue == '(') {
					stack.push("(");

					if (index <= line.length() - 1)
						value = line.charAt(index++);
					else
						value = br.read();
				}
				else if (cvalue == ')') {
					// Popping key value pairs and processing
					String tempValue = stack.pop();
					String tempKey = stack.pop();

					// Reaching the close of the SID_LIST block ends the scan, so later sections
					// are not read.
					if (tempValue.equalsIgnoreCase("SID_LIST")) {
						break;
					}

					// Closing a SID_DESC reports it under the same rule as ListenerParams: an entry
					// with a PROGRAM and no ENVS, or an ENVS without "EXTPROC_DLLS=ONLY:". The
					// collected values are then reset so the next SID_DESC starts fresh.
					if (tempValue.equalsIgnoreCase("SID_DESC")) {

						if (programValue == null) {
							// not an external procedure entry
						}
						else if (!envsFound) {
							System.out.println("em_result_for_viol=extproc_load_dll|" + sidNameValue + "|" + programValue);
						}
						else {
							if (envsValue == null || envsValue.indexOf("EXTPROC_DLLS=ONLY:") == -1) {
								System.out.println("em_result_for_viol=extproc_load_dll|" + sidNameValue + "|" + programValue);
							}
						}
						envsFound = false;
						sidNameValue = null;
						programValue = null;
						envsValue = null;
					}
					else if (tempKey.equalsIgnoreCase("SID_NAME")) {
						sidNameValue = tempValue;
						stack.pop();
					}
					else if (tempKey.equalsIgnoreCase("PROGRAM")) {
						programValue = tempValue;
						stack.pop();
					}
					else if (tempKey.equalsIgnoreCase("ENVS")) {
						envsFound = true;
						envsValue = tempValue;
						stack.pop();
					}
					else
						stack.pop();

					// Reading next character from the line or the file

					if (index <= line.length() - 1) {
						value = line.charAt(index++);
					}
					else
						value = br.read();
				}
				// Collecting a token up to the next delimiter
				else {
					String str = "";
					// '=' and whitespace end a token without being stacked, so "SID_NAME = orcl"
					// stacks "SID_NAME" and then "ORCL" as separate items. Once an ENVS value has
					// begun, '=' is kept as part of it. End of file also ends a token.
					boolean inEnvs = !stack.isEmpty() && stack.peek().equalsIgnoreCase("ENVS");
					while (value != -1 && !Pattern.matches(inEnvs && !str.isEmpty() ? "[ \n)(\r\f\t]" : "[= \n)(\r\f\t]", Character.toString(cvalue))) {

						str = str.concat(Character.toString(cvalue));
						if (index <= line.length() - 1)
							value = line.charAt(index++);
						else
							value = br.read();

						cvalue = (char) value;
					}
					// A '(' or ')' that ends a token is kept as the current character so the outer
					// loop handles it. Other delimiters are consumed.
					if (cvalue != '(' && cvalue != ')') {
						if (index <= line.length() - 1)
							value = line.charAt(index++);
						else
							value = br.read();
					}
					// Empty tokens from repeated delimiters are not pushed, which keeps the key
					// and value pairing on the stack.
					if (str != null && !str.trim().equals("")) {
						stack.push(str);
					}
				}
			}
			// These closes run only when the scan finishes without an exception.
			is.close();
			isr.close();
			br.close();
		}
		catch (Exception ex) {
			ex.printStackTrace();
			System.out.println("em_error=" + ex.getMessage());
		}

	}


	/**
	 * Method to get listener property values for list of properties to be computed.
	 * The values are printed to standard output.
	 */
	public void processPropForViolList() {
		if (m_propForViolList == null || m_propForViolList.isEmpty())
			return;

		for (int i = 0; i < m_propForViolList.size(); i++) {
			String propName = (String )m_propForViolList.get(i);
			if (propName == null || propName.trim().equals(""))
				continue;
			propName = propName.toUpperCase();
			if (propName.equals("EXTPROC_LOAD_DLL")) {
				computeExtProcLoad();
			}
		}

	}


	/**
	 * Main Method of the Program begins here.
	 * It parses the arguments and prints the requested values.
	 * It exits the program when argument parsing fails.
	 */
	public static void main(String[] args) {
		if (args.length <= 0) {
			System.out.println("em_error=No Arguments Passed");
			System.exit(0);
		}
		ListenerParser lsnrParams = new ListenerParser();

		if (!lsnrParams.parseArgs(args)) {
			System.out.println("em_error=Argument Parsing failed");
			System.exit(0);
		}

		// Calling the parameters processing method
		lsnrParams.processParamsList();
		// Calling the parameter violation computation method
		lsnrParams.processPropForViolList();
	}

}
