/*
 * Writes messages to a job's error log or output log through writers obtained from the execution
 * context and the repository connection. Each message gets its own writer, a trailing newline, and
 * a flush and close right after the write. I/O and SQL failures are logged instead of thrown, and
 * nothing is written when either the context or the connection is null.
 */
package oracle.sysman.db.util.rec;

import java.io.IOException;
import java.io.Writer;
import java.sql.Connection;
import java.sql.SQLException;

import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.util.logging.Logger;

public class JobOutputWriter {
	private static final Logger logger = Logger.getLogger(JobOutputWriter.class);
	private ExecutionContext executionContext = null;
	private Connection conn = null;
	public JobOutputWriter(ExecutionContext executionContext,Connection repConn) {
		this.executionContext = executionContext;
		conn = repConn;
	}

	public void writeErrMsgToJobLog(String errorMessage) {
		this.writeToJobLog(errorMessage, true);
	}
	public void writeDebugMsgToJobLog(String debugMessage) {
		this.writeToJobLog(debugMessage, false);
	}
	
	/**
	 * Always throws after recording the message, so callers can use it as a failure exit that also
	 * leaves the text in the job's error log.
	 */
	public void writeToErrLogAndThrowException(String errMsg) throws ProcedureException {
		this.writeErrMsgToJobLog(errMsg);
		throw new ProcedureException(errMsg);
	}
	
	private void writeToJobLog(String message, boolean isErr) {
		Writer writer = null;
		if(executionContext != null && conn!= null) {
			try {
				if(isErr)
					writer = executionContext.getErrorWriter(conn);
				else {
					writer = executionContext.getOutputWriter(conn);
				}
				if(writer != null) { 
					writer.write(message + "\n");
				}
			} catch (IOException e) {
				logger.severe("Error occured while logging data", e);
			} catch (SQLException e) {
				logger.severe("Error occured while logging data", e);
			} finally {
				if(writer != null) {
					try {
						// The flush sits in an inner try so that close still runs if flush throws;
						// either failure is caught and logged once here.
						try {
							writer.flush();
						} finally {
							writer.close();
						}
					} catch (IOException e) {
						logger.severe("Unable to close writer", e);
					}
				}
			}
		}
	}

}
