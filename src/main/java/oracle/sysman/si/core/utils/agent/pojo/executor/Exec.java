package oracle.sysman.si.core.utils.agent.pojo.executor;

import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Locale;
import java.util.Properties;
import java.util.concurrent.TimeoutException;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.si.core.utils.agent.pojo.sessionmgmt.pojo.AuthenticationException;
import oracle.sysman.si.core.utils.agent.pojo.sessionmgmt.pojo.CommandResult;
import oracle.sysman.si.core.utils.agent.pojo.sessionmgmt.pojo.CommandResultException;
import oracle.sysman.si.core.utils.agent.pojo.sessionmgmt.pojo.NmrCommand;
import oracle.sysman.si.core.utils.agent.pojo.sessionmgmt.pojo.SessionIdentifier;
import oracle.sysman.si.core.utils.agent.pojo.sessionmgmt.pojo.SessionManager;
import oracle.sysman.si.core.utils.agent.pojo.store.FetchletExceptionData;
import oracle.sysman.si.core.utils.agent.pojo.store.Store;
import oracle.sysman.si.core.utils.agent.pojo.store.StoreHelper;

// -------------------------------------------------------------------------
/**
 * Command execution helper. Results are kept in a store, so that
 * <b>subsequent calls for the same command, on the same target, will block on
 * the first execution and will be given the same result.</b> <br>
 * <br>
 * Basic use: <code>
 * String out = Exec.exec(_private.env,"command");<br>
 *
 * or<br>
 * String[] commands = new String[] {"command_to_run"};<br>
 * CommandResult execRes = Exec.execCommandResult(_private.env, commands,
 * timeoutSecs, true,false);
 * </code> <br>
 * <br>
 * To use, simply use the provided exec calls in the Exec class. The command
 * string will be passed over the target connection in the same form it is
 * passed into the exec call (i.e. <code>/bin/ls -l /etc</code>). <br>
 * <br>
 * A result previously stored for the command on the same target is re-used
 * unless a fetch is forced.
 *
 * @see oracle.sysman.si.core.utils.agent.pojo.sessionmgmt.pojo.CommandResult
 * @see oracle.sysman.si.core.utils.agent.pojo.sessionmgmt.pojo.CommandResultException
 */
public class Exec
{
    /** Constant - command execution timeout property */
    public static final String EXEC_TIMEOUT_SECS = "exec.timeout.secs";
    private static Logger   logger = LoggerFactory.getLogger(Exec.class);

    public static final String SUDO_CMD_PATH = "emsi.sudo.path";

    /**
     * Marshaller implementation used by the Exec class to marshall CommandResults
     * in and out of the store. This implementation uses the XML Marshalling support
     * provided by java.beans
     */
    private static final Store.Marshaller marshaller = new ExecMarshaller();

    /**
     * Store key for a command list; equality and hash follow the array contents and order.
     */
    private static class ExecRequest implements Store.Request
    {
        private final String[] commands;

        public ExecRequest(final String[] commands)
        {
            this.commands = commands;
        }

        public String[] getCommands()
        {
            return commands;
        }

        @Override
        public String getIdentifier()
        {
            // Commands joined with "_"; Example: {"a","b"} gives "a_b", so {"a_b"} yields the same
            // identifier even though equals treats them as different.
            final StringBuffer sb = new StringBuffer();
            for (final String command : commands)
            {
                if (sb.length() > 0)
                {
                    sb.append("_");
                }
                sb.append(command);
            }
            return sb.toString();
        }

        @Override
        public boolean equals(final Object obj)
        {
            if (obj == null)
            {
                return false;
            }
            if (getClass() != obj.getClass())
            {
                return false;
            }
            final ExecRequest other = (ExecRequest) obj;
            return Arrays.equals(commands, other.commands);
        }

        @Override
        public int hashCode()
        {
            return Arrays.hashCode(commands);
        }
    }

    /**
     * Holds either a command result or a failure, never both.
     */
    private static class ExecResponse implements Store.Response
    {
        private final CommandResult    cmdResult;
        private final FetchletException exception;
        private final long timeStamp;

        public ExecResponse(final CommandResult res)
        {
            cmdResult = res;
            exception = null;
            if (res != null)
            {
                // Back-dates the timestamp to when execution started. Example: 2000 ms of
                // execution stamps now minus 2000.
                timeStamp = System.currentTimeMillis() - cmdResult.getExecTimeMillis();
            }
            else
            {
                timeStamp = System.currentTimeMillis();
            }
        }

        public ExecResponse(final FetchletException exception)
        {
            cmdResult = null;
            this.exception = exception;
            timeStamp = System.currentTimeMillis();
        }

        public CommandResult getCommandResult()
        {
            return cmdResult;
        }

        public FetchletException getException()
        {
            return exception;
        }

        @Override
        public boolean equals(final Object obj)
        {
            if (obj == null)
            {
                return false;
            }
            if (getClass() != obj.getClass())
            {
                return false;
            }
            final ExecResponse other = (ExecResponse) obj;
            // equals and hashCode read cmdResult, which is null for a failure response.
            return cmdResult.equals(other.cmdResult);
        }

        @Override
        public int hashCode()
        {
            return cmdResult.hashCode();
        }

        @Override
        public long getExecTimeMillis()
        {
            if (null != cmdResult)
            {
                return cmdResult.getExecTimeMillis();
            }
            else
            {
                return 0;
            }
        }

        @Override
        public long getTimestamp()
        {
            return timeStamp;
        }
    }

    /**
     * Writes a failure as FetchletExceptionData and a result as the CommandResult bean; decoding
     * tells them apart by type.
     */
    private static class ExecMarshaller implements Store.Marshaller
    {
        @Override
        public void encodeResponse(final Store.Response r, final OutputStream s) throws IOException
        {
            final XMLEncoder e = new XMLEncoder(s);
            try
            {
                final ExecResponse er = (ExecResponse) r;
                if (er != null && er.getException() != null)
                {
                    e.writeObject(new FetchletExceptionData(er.getException()));
                }
                else
                {
                    e.writeObject(er.getCommandResult());
                }
            }
            catch (final ClassCastException ex)
            {
                logger.debug("Invalid data in store", ex);
                throw new IOException("Invalid data in store", ex);
            }
            finally
            {
                e.close();
            }
        }

        @Override
        public Store.Response decodeResponse(final InputStream s) throws IOException
        {
            final XMLDecoder d = new XMLDecoder(s);
            // Read before the try, so decoder errors other than a wrong type are not turned into
            // IOException here.
            final Object result = d.readObject();
            try
            {
                ExecResponse res = null;
                if (result instanceof FetchletExceptionData)
                {
                    res = new ExecResponse(((FetchletExceptionData) result).toFetchletException());
                }
                else
                {
                    // A null decoded object gives a response with no result and no exception.
                    res = new ExecResponse((CommandResult) result);
                }
                return res;
            }
            catch (final ClassCastException ex)
            {
                logger.debug("Invalid data in store", ex);
                throw new IOException("Invalid data in store", ex);
            }
        }
    }

    /**
     * Store key for the target session; all Exec entries share the executor name "exec".
     */
    private static final class ExecSource implements Store.Source
    {
        SessionIdentifier id;

        public ExecSource(final SessionIdentifier id)
        {
            this.id = id;
        }

        @Override
        public String getExecutorName()
        {
            return "exec";
        }

        public SessionIdentifier getSessionIdentifier()
        {
            return id;
        }

        @Override
        public boolean equals(final Object obj)
        {
            if (obj == null)
            {
                return false;
            }
            if (getClass() != obj.getClass())
            {
                return false;
            }
            final ExecSource other = (ExecSource) obj;
            if (id == null ? other.id != null : !id.equals(other.id))
            {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode()
        {
            return id != null ? id.hashCode() : 0;
        }
    }

    /**
     * Exec a command. Exceptions will be thrown as FetchletException exceptions only, not as
     * being specific as a CommandResultException.
     *
     * @param requestEnv
     *            - the Properties in which the fetchlet
     *            was called.
     * @param cmd
     * @return a String containing stdout of the command executed
     * @throws FetchletException
     */
    public static String exec(final Properties requestEnv, final String cmd) throws FetchletException
    {
        return exec(requestEnv, cmd, false, false);
    }
    
    /**
     * Exec a pair of command. Exceptions will be thrown as FetchletException exceptions only, not as
     * being specific as a CommandResultException.
     *
     * @param requestEnv
     *            - the Properties in which the fetchlet
     *            was called.
     * @param cmd
     * @param nmrCmd
     * @return a String containing stdout of the command executed
     * @throws FetchletException
     */
    public static String exec(final Properties requestEnv, final String cmd, final String nmrCmd) throws FetchletException
    {
        return exec(requestEnv, cmd, nmrCmd, false, false);
    }
    
    /**
     * Exec the command pair and arg pair. Exceptions will be thrown as FetchletException exceptions only, not as
     * being specific as a CommandResultException.
     *
     * @param requestEnv
     *            - the Properties in which the fetchlet
     *            was called.
     * @param nmrCmd
     * @param args
     * @return a String containing stdout of the command executed
     * @throws FetchletException
     */
    public static String exec(final Properties requestEnv, final NmrCommand nmrCmd, final String[] args) throws FetchletException
    {
        // makeCommands must return at least two entries: the plain command first, the NMR command
        // second.
        final String[] commands = nmrCmd.makeCommands(args);
        return exec(requestEnv, commands[0], commands[1], false, false);
    }

    /**
     * Exec a command. Exceptions will be thrown as FetchletException exceptions only, not as
     * being specific as a CommandResultException.
     *
     * @param requestEnv
     *            - the Properties in which the fetchlet
     *            was called.
     * @param cmd
     * @param forceFetch
     *            - boolean indicating to the store that the
     *            underlying data needs to be reacquired rather than
     *            returned from the store.
     * @param trimOutput
     *            - boolean indicating whether return value
     *            needs to be trimmed on whitespace
     * @return a String containing stdout of the command executed
     * @throws FetchletException
     */
    public static String exec(final Properties requestEnv, final String cmd, final boolean forceFetch,
            final boolean trimOutput)
            throws FetchletException
    {
        // The default is "120"; the 60 below is only the initial value and is always overwritten
        // or the method throws. Values beyond int range also fail to parse.
        final String timeoutStr = requestEnv.getProperty(EXEC_TIMEOUT_SECS, "120");
        long timeoutSecs = 60;
        try
        {
            timeoutSecs = Integer.parseInt(timeoutStr);
        }
        catch (final NumberFormatException e)
        {
            throw new FetchletException(FetchletException.FetchletExceptionType.USEAGE_EXCEPTION,
                    "Cannot parse property value for" + EXEC_TIMEOUT_SECS + "=" + timeoutStr);
        }

        return exec(requestEnv, cmd, timeoutSecs, forceFetch, trimOutput);
    }

    
    /**
     * Exec a command pair. Exceptions will be thrown as FetchletException exceptions only, not as
     * being specific as a CommandResultException.
     *
     * @param requestEnv
     *            - the Properties in which the fetchlet
     *            was called.
     * @param cmd
     * @param nmrCmd
     * @param forceFetch
     *            - boolean indicating to the store that the
     *            underlying data needs to be reacquired rather than
     *            returned from the store.
     * @param trimOutput
     *            - boolean indicating whether return value
     *            needs to be trimmed on whitespace
     * @return a String containing stdout of the command executed
     * @throws FetchletException
     */
    public static String exec(final Properties requestEnv, final String cmd, final String nmrCmd, final boolean forceFetch,
            final boolean trimOutput)
            throws FetchletException
    {
        // Same timeout parsing as the single-command form; a non-numeric property value is a usage
        // error.
        final String timeoutStr = requestEnv.getProperty(EXEC_TIMEOUT_SECS, "120");
        long timeoutSecs = 60;
        try
        {
            timeoutSecs = Integer.parseInt(timeoutStr);
        }
        catch (final NumberFormatException e)
        {
            throw new FetchletException(FetchletException.FetchletExceptionType.USEAGE_EXCEPTION,
                    "Cannot parse property value for" + EXEC_TIMEOUT_SECS + "=" + timeoutStr);
        }

        return exec(requestEnv, cmd, nmrCmd, timeoutSecs, forceFetch, trimOutput);
    }

    /**
     * Exec a command. Exceptions will be thrown as FetchletException exceptions only, not as
     * being specific as a CommandResultException.
     *
     * @param requestEnv
     *            - the Properties in which the fetchlet
     *            was called.
     * @param cmd
     * @param timeoutSecs
     *            - a long specifying the timeout for
     *            execution in seconds
     * @param forceFetch
     *            - boolean indicating to the store that the
     *            underlying data needs to be reacquired rather than
     *            returned from the store.
     * @param trimOutput
     *            - boolean indicating whether return
     *            value needs to be trimmed on whitespace
     * @return a String containing stdout of the command executed
     * @throws FetchletException
     */
    public static String exec(final Properties requestEnv, final String cmd, final long timeoutSecs,
            final boolean forceFetch, final boolean trimOutput)
            throws FetchletException
    {
        return exec(requestEnv, new String[] { cmd }, timeoutSecs, forceFetch, trimOutput);
    }

    /**
     * Exec a command pair.  Exceptions will be thrown as FetchletException exceptions only, not as
     * being specific as a CommandResultException.
     *
     * @param requestEnv
     *            - the Properties in which the fetchlet
     *            was called.
     * @param cmd
     * @param nmrCmd
     * @param timeoutSecs
     *            - a long specifying the timeout for
     *            execution in seconds
     * @param forceFetch
     *            - boolean indicating to the store that the
     *            underlying data needs to be reacquired rather than
     *            returned from the store.
     * @param trimOutput
     *            - boolean indicating whether return
     *            value needs to be trimmed on whitespace
     * @return a String containing stdout of the command executed
     * @throws FetchletException
     */
    public static String exec(final Properties requestEnv, final String cmd, final String nmrCmd, final long timeoutSecs,
            final boolean forceFetch, final boolean trimOutput)
            throws FetchletException
    {
        // A null NMR command is passed as a null array, not an array holding null, so the sudo
        // rewrite is skipped.
        return exec(requestEnv, new String[] { cmd }, nmrCmd == null ? null : new String[] {nmrCmd}, timeoutSecs, forceFetch, trimOutput);
    }

    /**
     * Exec an array of commands. Exceptions will be thrown as FetchletException exceptions only, not as
     * being specific as a CommandResultException.
     *
     * @param requestEnv
     *            - the Properties in which the fetchlet
     *            was called.
     * @param commands
     * @param timeoutSecs
     *            - a long specifying the timeout for
     *            execution in seconds
     * @param forceFetch
     *            - boolean indicating to the store that the
     *            underlying data needs to be reacquired rather than
     *            returned from the store.
     * @return a String containing stdout of the command executed
     * @throws FetchletException
     */
    public static String exec(final Properties requestEnv, final String[] commands, final long timeoutSecs,
            final boolean forceFetch)
            throws FetchletException
    {
        return exec(requestEnv, commands, timeoutSecs, forceFetch, false);
    }

    /**
     * Exec an array of commands with the given timeout, using the store and failing
     * on a non-zero exit status. Exceptions will be thrown as FetchletException
     * exceptions only, not as being specific as a CommandResultException.
     *
     * @param requestEnv
     *            - the Properties in which the fetchlet
     *            was called.
     * @param commands
     * @param timeoutSecs
     *            - a long specifying the timeout for
     *            execution in seconds
     * @return a String containing stdout of the command executed
     * @throws FetchletException
     */
    public static String exec(final Properties requestEnv, final String[] commands, final long timeoutSecs)
            throws FetchletException
    {
        // Uses the store and fails on a non-zero exit status.
        return execCommandResult(requestEnv, commands, timeoutSecs, false, true).getStdout();
    }

    /**
     * Exec an array of commands. Exceptions will be thrown as FetchletException exceptions only, not as
     * being specific as a CommandResultException.
     *
     * @param requestEnv
     *            - the Properties in which the fetchlet
     *            was called.
     * @param commands
     * @param timeoutSecs
     *            - a long specifying the timeout for
     *            execution in seconds
     * @param forceFetch
     *            - boolean indicating to the store that the
     *            underlying data needs to be reacquired rather than
     *            returned from the store.
     * @param trimOutput
     *            - boolean indicating whether
     *            return value needs to be trimmed on whitespace
     * @return a String containing stdout of the command executed
     * @throws FetchletException
     */
    public static String exec(final Properties requestEnv, final String[] commands, final long timeoutSecs,
            final boolean forceFetch, final boolean trimOutput)
            throws FetchletException
    {
        return exec(requestEnv, commands, null, timeoutSecs, forceFetch, trimOutput);
    }

    /**
     * Exec an array of commands. Exceptions will be thrown as FetchletException exceptions only, not as
     * being specific as a CommandResultException.
     *
     * @param requestEnv
     *            - the Properties in which the fetchlet
     *            was called.
     * @param commands
     * @param nmrCommands
     * @param timeoutSecs
     *            - a long specifying the timeout for
     *            execution in seconds
     * @param forceFetch
     *            - boolean indicating to the store that the
     *            underlying data needs to be reacquired rather than
     *            returned from the store.
     * @param trimOutput
     *            - boolean indicating whether
     *            return value needs to be trimmed on whitespace
     * @return a String containing stdout of the command executed
     * @throws FetchletException
     */
    public static String exec(final Properties requestEnv, final String[] commands, final String[] nmrCommands, final long timeoutSecs,
            final boolean forceFetch, final boolean trimOutput)
            throws FetchletException
    {
        // Always fails on a non-zero exit status; trimming applies only to the returned stdout.
        String output = execCommandResult(requestEnv, commands, nmrCommands, null, timeoutSecs, forceFetch, true).getStdout();
        if (trimOutput && output != null)
        {
            output = output.trim();
        }
        return output;
    }

   /**
    * Exec an array of commands.
    *
    * @param requestEnv
    *            - the Properties in which the fetchlet was
    *            called.
    * @param commands
    * @param timeoutSecs
    *            - a long specifying the timeout for execution in seconds
    * @throws FetchletException
    *                - also thrown, wrapping a CommandResultException, if
    *                exceptionOnNonZeroExit is set and the command exits with a non-zero status
    */
    public static CommandResult execCommandResult(Properties requestEnv,String[] commands, long timeoutSecs, boolean forceFetch, boolean exceptionOnNonZeroExit)
           throws FetchletException
    {
        return execCommandResult(requestEnv, commands, null, timeoutSecs, forceFetch, exceptionOnNonZeroExit);
    }
    
    /**
     * Exec a command piped with a input.
     *
     * @param requestEnv
     *            - the Properties in which the fetchlet was
     *            called.
     * @param commands
     * @param stdin
     * @param timeoutSecs
     *            - a long specifying the timeout for execution in seconds
     * @throws FetchletException
     *                - also thrown, wrapping a CommandResultException, if
     *                exceptionOnNonZeroExit is set and the command exits with a non-zero status
     */
     public static CommandResult execCommandResult(Properties requestEnv,String[] commands, String stdin, long timeoutSecs, boolean forceFetch, boolean exceptionOnNonZeroExit)
            throws FetchletException
    {
         return execCommandResult(requestEnv, commands, null, stdin, timeoutSecs, forceFetch, exceptionOnNonZeroExit);
    }

     /**
      * Build command string that is logged out.
      * @param requestEnv
      * @param commands
      * @param timeoutSecs
      * @param debug
      * @return a description of the target, collection, command and timeout
      */
    private static String cmdToString(Properties requestEnv, String[] commands, long timeoutSecs , boolean debug)
    {
        StringBuilder sb = new StringBuilder();

        sb.append("Target: ");
        sb.append("\"");
        sb.append(requestEnv.getProperty("dispatch.url"));
        sb.append("\"");
        if (debug)
        {
            String zoneID = requestEnv.getProperty("zone.identifier");
            if (zoneID != null)
            {
                sb.append(" zone uuid: ");
                sb.append(zoneID);
            }
        }

        sb.append(" Metric Collection: ");
        String collectionName = requestEnv.getProperty("bean.fetchlet.context.COLLECTION_NAME");
        sb.append("\"");
        sb.append(collectionName);
        sb.append("\"");

        if (debug)
        {
            boolean isHighPriority = requestEnv.getProperty("bean.fetchlet.context.EXEC_HIGH_PRIORITY") != null; 

            if (isHighPriority)
            {
                sb.append(",EXEC_HIGH_PRIORITY");
            }
        }

        sb.append(" Command: ");
        if (commands != null)
        {
            sb.append(Arrays.toString(commands));
        }
        
        sb.append(" Timeout: " + timeoutSecs + " seconds.");

        return sb.toString();
    }

    public static CommandResult execCommandResult(Properties requestEnv,String[] commands,String[]
    		      nmrCommands, String stdin, long timeoutSecs, boolean forceFetch, boolean exceptionOnNonZeroExit)
     throws FetchletException
    {
    	// String describing command - makes for nicer error messages
    	String prettyCmdString = cmdToString(requestEnv, commands, timeoutSecs, false);

    	// Reduce memory pressure in case debug logging not enabled
    	String cmdString = null;
    	// Only the debug statement is guarded; the following logger.debug is always called and
    	// prints "null" for cmdString when debug is off.
    	if (logger.isDebugEnabled())
    	cmdString = cmdToString(requestEnv, commands, timeoutSecs, true);
    	logger.debug("EXEC : executing with force fetch = " + forceFetch + " " + cmdString);

    	long startTime = System.currentTimeMillis();

    	// Over sudo-ssh with NMR commands given, run the plain commands through sudo instead
    	String[] _commands = commands;
    	Properties _requestEnv = requestEnv;
        	String uriString = requestEnv.getProperty("dispatch.url");
    	// Over a sudo-ssh target with NMR commands supplied, the plain commands are run through
    	// sudo and the NMR commands are dropped, so only one form is sent to the session manager.
    	if (uriString != null && 
    		uriString.startsWith("sudo-ssh://") && 
    		null != nmrCommands && nmrCommands.length > 0)
    	  {
    		String sudoPath = requestEnv.getProperty("emsi.sudo.path");
    		if (null == sudoPath)
    			sudoPath = "/usr/bin/sudo";
    		if (null != _commands && _commands.length > 0)
    		{
    			String[] newCmds = new String[_commands.length];
    			for (int i = 0; i < newCmds.length; i++)
    			{
    				// Sudo is inserted after the first "&&" so only the second part runs elevated.
    				// Example: "cd /x && ls" becomes "cd /x && /usr/bin/sudo  ls", keeping the
    				// leading space of the remainder.
    				int amper = _commands[i].indexOf("&&");
    				if (amper != -1)
    					newCmds[i] = _commands[i].substring(0, amper+2) + " " + sudoPath + " " + _commands[i].substring(amper+2);
    				else
    					newCmds[i] = sudoPath + " " + _commands[i];
    			}
    			_commands = newCmds;
    			nmrCommands = null;
    		}
    	  }
    	// check store
    	ExecSource source = new ExecSource(SessionManager.createSessionIdentifier(_requestEnv));
    	// The store key is the rewritten command array, so the sudo and plain forms of a command
    	// are cached apart.
    	ExecRequest request = new ExecRequest(_commands);
    	ExecResponse result = null;
    	// Checked after the store key is built but before any lock or store access, so a bad
    	// timeout fails before touching the store.
    	if (timeoutSecs <= 0L)
    		throw new IllegalArgumentException("Timeout should be > 0.");
    	try
    	{
        	// check the store for the response if force fetch is false
    		if (!forceFetch)
    			result = (ExecResponse) StoreHelper.getResponse(_requestEnv, source, request, marshaller, forceFetch);
    	}
    	catch (ClassCastException e)
    	{
    		// Invalid data in the store
    		logger.debug("Invalid data in store, unexpected collision ?", e);
    		// Continue and get it.
    	}

    	// Setup timeout in milliseconds
    	long timeoutMillis = timeoutSecs*1000L;

    	// if not found then lock
    	boolean locked = false;
    	try
    	{
    		if (!forceFetch && result == null)
    		{
                   long startLock = System.currentTimeMillis();
    			StoreHelper.lock(source, request, timeoutMillis);
    			locked = true;
                    long getLockDuration = System.currentTimeMillis() - startLock;
                    // The getLockDuration threshold is 10000 ms; cmdString is null when debug
                    // logging is off.
                    if (getLockDuration > 10000) { logger.debug("EXEC : got lock for " + cmdString + " in " + getLockDuration);};
    		}
    	}
    	catch (TimeoutException e)
    	{
    		throw new FetchletException(
    				FetchletException.FetchletExceptionType.ALERTABLE_EXCEPTION,
    				"Error: Timed out waiting " + timeoutSecs + " seconds to acquire lock "
    				+ "on target. " + prettyCmdString);
    	}
    	try
    	{
    		// Get again now we have the lock, in case another thread somewhere has fetched the data
    		try
    		{
    			if (result == null)
    				result = (ExecResponse) StoreHelper.getResponse(_requestEnv, source, request, marshaller, forceFetch);
    		}
    		catch (ClassCastException e)
    		{
    			// Invalid data in the store, unexpected !
    			logger.debug("Invalid data in store, unexpected collision ?", e);
    			// Continue and get it.
    		}
    		// Now really execute the command if our request failed earlier and we're still here
    		if (null == result)
    		{
    			try
    			{
    				try
    				{
    					// Keep track of how long we have left to run after the simple thread waiting/lock time
    					// and lower the requested timeout accordingly
    					if (timeoutMillis < 0)
    						throw new IllegalArgumentException("negative timeout");
    					// Shrinks the command timeout to what remains of the collection window; -1
    					// means no collection limit applies and leaves the timeout unchanged.
    					// Example: a 120 s timeout with 30000 ms left runs with 30000 ms.
    					long timeLeft = getCollectionTimeLeft(_requestEnv);
    					// Zero means the window has already passed, so the command is not started
    					// at all.
    					if (timeLeft == 0)
    						throw new FetchletException(FetchletException.FetchletExceptionType.ALERTABLE_EXCEPTION,
    							"Error: No time left in collection  to execute command on target. " + prettyCmdString);
    					// Timing out a few ms early is better than too late here
    					if (timeLeft > 0 && timeoutMillis > timeLeft)
    						timeoutMillis = timeLeft;

    					boolean isOfHighPriority = ExecUtils.isHighPriorityRequired(_requestEnv, source.getSessionIdentifier());
    					CommandResult execRes = SessionManager.execCommandResult(source.getSessionIdentifier(), _commands, nmrCommands, stdin, timeoutMillis, false, isOfHighPriority);
    					result = new ExecResponse(execRes);
    					logger.debug("EXEC : got response from session manager for " + cmdString);
    				}
    				catch (CommandResultException cre)
    				{
    					throw new FetchletException(
    							FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION,
    							"Error: Failed executing command on target. " + prettyCmdString);
    				}
    				catch (IOException ioe)
    				{
    					if (ioe instanceof UnknownHostException)
    						throw new FetchletException(
    								FetchletException.FetchletExceptionType.ALERTABLE_EXCEPTION,
    								"Error: A communication error occurred. Cannot resolve hostname '" + ioe.getMessage() + "'");
    					else
    						throw new FetchletException(
    								FetchletException.FetchletExceptionType.ALERTABLE_EXCEPTION,
    								"Error: A communication error occurred executing command on target. " + prettyCmdString);
    				}
    				catch (TimeoutException te)
    				{
    					logger.debug("EXEC: Caught " + te, te);
    					logger.debug("EXEC: CAUSE: " + te.getCause(), te.getCause());
    					throw new FetchletException(
    							FetchletException.FetchletExceptionType.ALERTABLE_EXCEPTION,
    							"Error: Timed out waiting " + timeoutSecs + " seconds executing command "
    							+ "on target. " + prettyCmdString);
    				}
    				catch (AuthenticationException ae)
    				{
    					throw new FetchletException(
    							FetchletException.FetchletExceptionType.ALERTABLE_EXCEPTION,
    							"Error: Authentication failure occurred executing command on target. " + prettyCmdString);
    				}
    				catch (InterruptedException ie)
    				{
    					throw new FetchletException(
    							FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION,
    							"Error: Interrupted executing command on target. " + prettyCmdString);
    				}
    			}
    			catch (FetchletException e) {
    				// Store the failure as the response; it is rethrown below
    				result = new ExecResponse(e);
    			}
    		}
    		// Put the response in the store
    		StoreHelper.putResponse(_requestEnv, source, request, result, marshaller);
    	}
    	finally
    	{
    		// Only the caller that took the lock releases it; forced fetches and store hits never
    		// lock.
    		if (locked)
    			StoreHelper.unlock(source, request);
    	}
    	// A stored failure is rethrown here, so a cached failure surfaces again until the entry is
    	// replaced or a fetch is forced.
    	if (result.getException() != null)
    		throw result.getException();
    	else if (exceptionOnNonZeroExit && result.getCommandResult().getExitCode() != 0)
    	{
    		logger.debug("EXEC : leaving with exception executing " + cmdString);
    		// Called before the generic exception below, so NmrCommand.handleNmrError can react to
    		// the result first.
    		NmrCommand.handleNmrError(result.getCommandResult(), _requestEnv);
    		throw new FetchletException(
    				FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION,
    				"Non-zero exit status: " + result.getCommandResult().getExitCode()
    				+ ",reason: "
    				+ result.getCommandResult().getStdout()
    				+ "," + result.getCommandResult().getStderr(),
    				new CommandResultException("Non-zero exit status", result.getCommandResult()));
    	}
    	long theDuration = System.currentTimeMillis() - startTime;
    	if (theDuration > 10000) { logger.debug("EXEC : finished executing " + cmdString + " in " + theDuration);};
    	return result.getCommandResult();
    }
    
    /** Return the amount of time left in the collection.
     */
    public static long getCollectionTimeLeft(Properties requestEnv)
    {
    	// -1 means no collection limit is known; it is returned when the timeout property is
    	// absent, not positive, or the timestamp cannot be parsed.
    	long timeLeft = -1L;

    	try
        {
            String collTimeoutProp = requestEnv.getProperty("bean.fetchlet.context.COLLECTION_TIMEOUT");
            // The property is in seconds; Example: "60" gives 60000 ms. A non-numeric value throws
            // NumberFormatException, which is not caught here.
            long collTimeout = collTimeoutProp == null ? -1: Long.parseLong(collTimeoutProp) * 1000;
            if (collTimeout > 0) // Have a valid collection timeout
            {
        	// Without a usable timestamp the whole collection timeout is returned as the time
        	// left.
        	timeLeft = collTimeout; // No matter what, never time out longer than this
        	String collTsProp = requestEnv.getProperty("bean.fetchlet.context.COLLECTION_TS");
        	// The timestamp must match this pattern, including milliseconds after a comma and a
        	// zone, in the default locale.
        	SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss,SSS z", Locale.getDefault());
        	long collTimestamp = collTsProp == null ? -1: f.parse(collTsProp).getTime();
        	if (collTimestamp > 0) // Have a valid collection timestamp
        	    {
        		// Example: a 60000 ms timeout with a collection start 45000 ms ago leaves 15000
        		// ms; an overrun is clamped to 0 rather than going negative.
        		timeLeft = (collTimestamp + collTimeout) - System.currentTimeMillis();
        		if (timeLeft < 0)
        		    timeLeft = 0;
        	    }
            }
        }
    	catch (ParseException e)
    	    {
    		logger.debug("EXEC : parse exception error of collection timestamp " + e.getMessage());        	
    	    }

    	return timeLeft;
    }
}
