/*
 * Base compute step for PDB profile building that reports errors to the job log and reads and
 * writes scalar values held in procedure variables and on targets.
 */
package oracle.sysman.db.provisioning.model.pdb.profile;

import java.sql.Connection;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfigurationManager;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.ValueObject;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.util.logging.Logger;

public abstract class PDBProfileBuilderAbstractComputeStep extends DbProvCommonComputeStep {
  private Logger m_logger = null;

  /**
   * The message goes to the job log first, so it is recorded even if the caller catches the
   * exception.
   */
  protected void throwError(String msg) throws ProcedureException {
    this.writeErrMsgToJobLog(msg);
    throw new ProcedureException(msg);
  }
  
  /**
   * Returns without writing when the configuration, the name, the variable or its value is null.
   * The variable is unlocked before the write, and afterward its lock follows lock_i whatever it
   * was before.
   */
  public static void setStringValueToDPVariable(ConfigData configData_i, String variableName_i, String value_i, boolean lock_i) throws LockedVariableException
  {
    if ((null == configData_i) || (null == variableName_i))
    {
      return;
    }
    Variable dpVar = configData_i.getVar(variableName_i);
    if ((null ==  dpVar) || (null == dpVar.getValue()))
    {
      return;
    }
    ScalarValue scalarVal = (ScalarValue) dpVar.getValue();
    if (null != scalarVal)
    {
      dpVar.unlock();
      scalarVal.setActualValue(value_i);
      if (lock_i)
        dpVar.lock();
      else
        dpVar.unlock();
    }
  }
  
  /**
   * Returns the property's value with surrounding whitespace removed, or null when the property or
   * its value is missing.
   */
  public String getTargetPropertyValue(Target t,String property){
	    ScalarValue sv = (ScalarValue)t.getProperty(property);
	    if(sv!=null && sv.getActualValue()!=null)
	     return sv.getActualValue().trim();
	    else return null;
	  }

	  public void setTargetPropertyValue(Target t, String property, String value)  throws Exception{
	    ScalarValue sv = (ScalarValue)t.getProperty(property);
	    // When the property is absent, a new scalar is created, attached to the target and
	    // filled in.
	    if(sv == null){
	      // The new scalar is made by the configuration manager built from the execution context's
	      // repository connection.
	      Connection repConn = ((EMConnection) EMExecutionContext.getExecutionContext().getConnection());
	      ProcedureConfigurationManager pcm = ProcedureManagerFactory.instance(repConn).getConfigurationManager();
	      sv = pcm.createScalarValue();
	      t.setProperty(property, sv);
	    }
	    
	    sv.setActualValue(value);
	  }
	    
	  /**
	   * Replaces the property with the given object as is, without going through a scalar.
	   */
	  public void setTargetPropertyValue(Target t, String property, ValueObject value)  throws Exception{
	     t.setProperty(property, value);
	  }

}
