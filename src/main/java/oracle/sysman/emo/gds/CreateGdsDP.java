/*
 * Job step that registers a GDS target from the catalogDB and gdsCloud target lists.
 * readParameters copies the first catalog database's name, type, system target and connect string
 * into m_gdsInfo.catalogInfo. It then takes the monitoring credential reference and the optional
 * DBA credential reference from the first gdsCloud target. execute then calls addGdsTarget, and
 * any failure is logged, echoed to the job output and rethrown as ProcedureException.
 */
package oracle.sysman.emo.gds;

import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.core.job.procedure.Function;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;

public class CreateGdsDP extends AbstractGdsDP implements Function
{
  public Object execute(ExecutionContext execContext, Object[] arglist) throws ProcedureException
  {
    try
    {
      super.execute(execContext, arglist);

      s_log.info("CreateGdsDP:execute()", new Object[] { });

      readParameters();

      addGdsTarget();
    }
    catch (Throwable ex)
    {
      writeDebugMsg(ex.getMessage());

      try
      {
        execContext.writeOutput(ex.getMessage());
      }
      catch (Throwable ex1)
      {
        writeErrMsg(ex1.getMessage());
      }

      // Any Throwable, including a ProcedureException from readParameters, is wrapped again, so
      // the job sees a ProcedureException that holds only the message text.
      throw new ProcedureException(ex.getMessage());
    }
    return null;
  }

  protected void readParameters() throws ProcedureException
  {
      super.readParameters();

      List catDBTargetList = m_execData.getTargetList("catalogDB").getValues();
      // Only the first entry of each list is used; a null or empty list leaves the matching fields
      // unset.
      if (catDBTargetList != null && catDBTargetList.size() > 0)
      {
          Target catDBTargetItem = (Target)catDBTargetList.get(0);

          m_gdsInfo.catalogInfo.targetName = catDBTargetItem.getName();

          m_gdsInfo.catalogInfo.targetType = catDBTargetItem.getType();

          // CATALOG_SYSTEM_TARGET and CATALOG_CONNECT_STRING are cast to ScalarValue, and their
          // actual values are stored unchanged.
          ScalarValue value = (ScalarValue)(catDBTargetItem.getProperty("CATALOG_SYSTEM_TARGET"));
          m_gdsInfo.catalogInfo.systemTargetName = value.getActualValue();

          value = (ScalarValue)(catDBTargetItem.getProperty("CATALOG_CONNECT_STRING"));
          m_gdsInfo.catalogInfo.connStr = value.getActualValue();
      }

      List gdsTargetList = m_execData.getTargetList("gdsCloud").getValues();
      if (gdsTargetList != null && gdsTargetList.size() > 0)
      {
        Target gdsTargetItem = (Target)gdsTargetList.get(0);
        Map credsMap = gdsTargetItem.getCredentials();

        try
        {
          EMCredentialReference credRef = (EMCredentialReference)credsMap.get("gdsMonCreds");
          // The monitoring credential is mandatory; without it the job fails with the generic
          // GDS_INTERNAL_ERROR message.
          if (credRef == null) {
            s_log.warning("CreateGdsDP: Cannot retrieve monitoring credentials: " + m_gdsInfo.targetName, new Object[0]);
            throw new ProcedureException(m_gdsRB.getString("GDS_INTERNAL_ERROR"));
          }
          // A credential-set reference is given the GDS target name here, while the DBA reference
          // below is given the catalog target name instead.
          if (credRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET) {
            EMCredentialReferenceForCredSet credRefSet = (EMCredentialReferenceForCredSet)credRef;
            credRefSet.setTargetName(this.m_gdsInfo.targetName);
          }

          this.m_gdsInfo.gdsMonCredRef = credRef;

          EMCredentialReference dbaCredRef = (EMCredentialReference)credsMap.get("gdsDBACreds");

          if (dbaCredRef != null) {
            if (dbaCredRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET) {
              EMCredentialReferenceForCredSet credRefSet = (EMCredentialReferenceForCredSet)dbaCredRef;
              credRefSet.setTargetName(this.m_gdsInfo.catalogInfo.targetName);
            }

            // Returning here skips the informational log below, so that log runs only when no DBA
            // credential was supplied.
            this.m_gdsInfo.catalogInfo.dbaCredRef = dbaCredRef; return;
          }

          s_log.info("GDS DBA Creds are not set. Assuming monitoring user has the requried privileges.", new Object[0]);
        }
        catch (EMCredentialException ec)
        {
          // An EMCredentialException from the credential calls above is reported with the same
          // internal error as a missing reference.
          s_log.warning("CreateGdsDP: Cannot resolve monitoring credentials: " + m_gdsInfo.targetName, new Object[0]);
          throw new ProcedureException(m_gdsRB.getString("GDS_INTERNAL_ERROR"));
        }
      }
  }
}
