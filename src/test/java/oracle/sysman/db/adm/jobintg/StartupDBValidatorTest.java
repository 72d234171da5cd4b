package oracle.sysman.db.adm.jobintg;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Map;

import oracle.sysman.emSDK.core.job.defn.VariableDef;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.Variable;

import org.junit.jupiter.api.Test;

class StartupDBValidatorTest
{
  /** A startup job that turns the default configuration off and names no parameter file opens the database. */
  @Test
  void noDefaultConfigurationAndNoParameterFileStartsWithTheMode() throws Exception
  {
    VariableDef mode = new VariableDef(), config = new VariableDef();
    Map<VariableDef, Variable> vars = Map.of(mode, new Variable("startupMode", "mount"),
                                             config, new Variable("useDefaultConfiguration", "false"));
    StartupDBValidator validator = new StartupDBValidator()
    {
      public JobTypeSignature getJobTypeSignature()
      {
        JobTypeSignature signature = new JobTypeSignature();
        signature.getVariableDefs().add(mode);
        signature.getVariableDefs().add(config);
        return signature;
      }

      public Variable getVariable(VariableDef def)
      {
        return vars.get(def);
      }
    };
    Job job = new Job("STARTUP", "StartupDB", null);
    validator.setJob(job);
    validator.performVariableValidations();
    Variable options = job.getVariablesList().get(job.getVariablesList().size() - 1);
    assertEquals("startupOptions mount ", options.getName() + " " + options.getValue().getString());
  }
}
