/*
 * Runs an RMAN command against a database target as a job procedure, optionally pointing RMAN at a
 * recovery catalog described by a second target, and writes a progress log through writeOutput.
 * execute reads the target, the command and the catalog target from its argument array. It gathers
 * the repository connection, the OMS Perl path and the credential references, and hands them to an
 * RmanObject that runs the script. The exit code and output in the returned list decide between a
 * success message and a ProcedureException. A header and footer frame the output on every path,
 * and the target connection opened here is closed before returning.
 */
package oracle.sysman.emo.util.rec;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.rec.CatalogMsg;
import oracle.sysman.emSDK.core.job.procedure.Function;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.util.DBJobObject;
import oracle.sysman.emo.util.DBVerify;
import oracle.sysman.emo.util.EMLogger;
import oracle.sysman.emo.util.rec.am.BaseDP;

public class RunRmanRemoteOp extends BaseDP implements Function
{

      private static final EMLogger m_logger;
      ResourceBundle rconfigBundle = NLSUtil.getBundle(
                  CatalogMsg.class.getName(), null);;


      /**
       * Expects at least three elements in arglist: a Target for the database, a non-empty RMAN
       * command String, and a catalog Target or null. A null arglist writes only the header and
       * footer and returns null. A short or mistyped array throws inside the try, and the caller
       * receives it as a ProcedureException.
       */
      public Object execute(ExecutionContext execContext, Object [] arglist)
                  throws ProcedureException
      {
            m_logger.debug("RunRmanRemoteOp:execute()");
            // Stored first because the later getExecutionContext() calls in this method read the
            // repository connection, servlet context and job owner from it.
            setExecutionContext(execContext);
            EMConnection targetConn = null;
            try
            {
                  writeOutput(RecUtils.getHeader());
                  if (arglist != null)
                  {
                        // Testing the type before the cast turns a wrong or null first element
                        // into the localized INVALID_ARGUMENTS_ERROR message instead of a
                        // ClassCastException.
                        if (!(arglist[0] instanceof Target))
                        {
                              m_logger.error("RunRmanRemoteOp.execute() Insufficient number of arguments or invalid arguments passed.");
                              throw new IllegalArgumentException(m_resourceBundle.getString("INVALID_ARGUMENTS_ERROR"));

                        }
                        Target dbTarget = (Target) arglist[0];
                        String rmanCommand = (String) arglist[1];
                        // dbTarget cannot be null after the instanceof check, so only the command
                        // test can reject input here.
                        if ((dbTarget == null) || (RecUtils.isNullOrEmpty(rmanCommand)))
                        {
                              m_logger.error("RunRmanRemoteOp.execute() Insufficient number of arguments or invalid arguments passed.");
                              throw new IllegalArgumentException(m_resourceBundle.getString("INVALID_ARGUMENTS_ERROR"));
                        }
                        String useRcvcat                = null;
                        String rcvcatConnDesc           = null;
                        String rcvcatUsername           = null;
                        String rcvcatPassword           = null;

                        EMCredentialReference rcCredRef = null;

                        // When the third argument is null, every catalog field stays null and the
                        // catalog block further down is skipped.
                        Target amTarget = (Target) arglist[2];
                        //Check if EMRAC catalog is to be used
                        if (amTarget != null)
                        {
                              useRcvcat = "YES";
                              rcvcatConnDesc = getTargetScalarValue(amTarget, "RA_CONN_DESC");
                              //Obtain the user details to connect to RC
                              rcCredRef = (EMCredentialReference) amTarget.getCredentials().get("amdbCreds");
                              rcvcatUsername = ConfigUtil.getDBUsername(rcCredRef);
                              rcvcatPassword = ConfigUtil.getDBPassword(rcCredRef);
                        }
                        m_logger.debug("RunRmanRemoteOp:execute() target=" + dbTarget.getName());
                        Connection repConn = getExecutionContext().getContextConnection();
                        String omsPerlPath = DBVerify.getOMSPerlPath(getExecutionContext().getServletContext(), null);
                        EMCredentialReference dbHostCreds =
                              (EMCredentialReference) dbTarget.getCredentials().get(
                                          "dbHostCreds");

                        // separate target db credentials
                        EMCredentialReference dbCredRef = (EMCredentialReference) dbTarget.getCredentials().get(
                                    "dbCreds");

                        // Credential-set references are given this target's name and type before
                        // use; other reference kinds are passed on unchanged.
                        if (dbCredRef
                                    != null)
                        {
                              if (dbCredRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET)
                              {
                                    EMCredentialReferenceForCredSet credRefSet =
                                                (EMCredentialReferenceForCredSet) dbCredRef;
                                    credRefSet.setTargetName(dbTarget.getName(),
                                                dbTarget.getType());
                              }
                        }
                        else
                        {
                              m_logger.debug("BounceDB:execute() unable to retrieve dbhost credentials");
                        }

                        if (dbHostCreds
                                    != null)
                        {
                              if (dbHostCreds.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET)
                              {
                                    EMCredentialReferenceForCredSet credRefSet =
                                                (EMCredentialReferenceForCredSet) dbHostCreds;
                                    credRefSet.setTargetName(dbTarget.getName(),
                                                dbTarget.getType());
                              }
                        }
                        else
                        {
                              m_logger.debug("BounceDB:execute() unable to retrieve dbhost credentials");
                        }

                        // create connection
                        if (dbCredRef
                                    != null)
                        {
                              // Without database credentials no connection is opened, and
                              // targetConn reaches initialize as null.
                              targetConn =
                                          DBJobObject.
                                                      createConnection(dbTarget.getName(),
                                                                  dbTarget.getType(),
                                                                  dbCredRef.getCredential(),
                                                                  repConn);
                        }

                        RmanObject rmanObject = null;
                        // create and initialize RManobject to perform RMAN operations
                        rmanObject = new RmanObject();
                        rmanObject.setEMUserName(getExecutionContext().getJobOwner());
                        rmanObject.initialize(targetConn, (EMConnection) repConn,
                                    dbTarget.getName(), dbTarget.getType());
                        rmanObject.setHostCredRef(dbHostCreds);
                        rmanObject.setDBCredRef(dbCredRef);

                        // set the OMS Perl path
                        rmanObject.setOMSPerlPath(omsPerlPath);

                        // useRcvcat is either null or "YES", so this block runs exactly when a
                        // catalog target was given, and setUseRC always receives true.
                        if (! RecUtils.isNullOrEmpty(useRcvcat))
                        {
                              // Intitialize user credentials for EMRAC RC connection
                              rmanObject.setRCCredRef(rcCredRef);
                              rmanObject.setUseRC(useRcvcat.equalsIgnoreCase("YES"));
                              rmanObject.setRcConnStr(rcvcatConnDesc);
                              rmanObject.setRcUsername(rcvcatUsername);
                              rmanObject.setRcPassword(rcvcatPassword);
                        }

                        // get DbUniqueName
                        String dbUniqueName = rmanObject.getDbUniqueName();
                        // If not found try to read the repository
                        if ((dbUniqueName == null) || (dbUniqueName.isEmpty()))
                        {
                              // Falls back to the repository when the RmanObject reports no unique
                              // name, and stores the result back so the summary line below prints
                              // it.
                              dbUniqueName = RecUtils.getTargetDbName((EMConnection) repConn, dbTarget.getName(), dbTarget.getType());
                              rmanObject.setDbUniqueName(dbUniqueName);
                        }
                        // Print only RA target name if RA catalog is specified
                        if (amTarget != null)
                        {
                              writeOutput("RA_TARGET_NAME: " + amTarget.getName());
                        }

                        writeOutput("DB_UNIQUE_NAME: " + rmanObject.getDbUniqueName());
                        writeOutput("TARGET: " + dbTarget.getName() + ":" + dbTarget.getType());
                        writeOutput("RC_CONN_DESC: " + rmanObject.getRcConnStr());
                        writeOutput("RC_USERNAME: " + rmanObject.getRcUsername());
                        writeOutput("RMAN_COMMAND: " + rmanCommand);
                        writeOutput("\n\n");

                        // The result holds the exit code as a String at index 0 and the RMAN
                        // output at index 1. A non-numeric code makes parseInt throw, and the
                        // catch below turns that into a ProcedureException.
                        ArrayList result = rmanObject.rmanScriptRemoteOp(rmanCommand);

                        String exitVal = (String) result.get(0);
                        int errCode = Integer.parseInt(exitVal);

                        String output = (String) result.get(1);
                        // A non-zero exit still counts as success when the output contains the
                        // registration message. For example, exit code 1 with "database registered
                        // in recovery catalog" in the text writes REGISTER_SUCCESS. Exit code 1
                        // without that text writes REGISTER_FAILED and fails the job.
                        if ((errCode != 0) && (! output.contains("database registered in recovery catalog")))
                        {
                              writeOutput(m_resourceBundle.getString("REGISTER_FAILED") + " Error: " + (String) result.get(1));
                              throw new ProcedureException("Registration of " + dbTarget.getName() + ":" + dbTarget.getType() + " failed.");
                        }
                        writeOutput((String) result.get(1));
                        writeOutput(m_resourceBundle.getString("REGISTER_SUCCESS"));
                  }
            }
            catch (Exception e)
            {
                  // Every exception, including the ProcedureException thrown above, is rethrown as
                  // a new ProcedureException carrying only its message, so the original cause is
                  // not chained.
                  m_logger.error(e.getMessage());
                  writeOutput(e.toString());
                  throw new ProcedureException(e.getMessage());
            }
            finally
            {
                  // Only the connection opened in this method is closed; the repository connection
                  // from the execution context is left open.
                  if (targetConn != null)
                  {
                        JDBCUtil.close(targetConn);
                  }
                  writeOutput(RecUtils.getFooter());
            }
            return null;

      }



      static
      {
            m_logger = new EMLogger(RunRmanRemoteOp.class);
      }
}
