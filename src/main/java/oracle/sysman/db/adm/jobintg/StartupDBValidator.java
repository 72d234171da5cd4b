/*
 * Builds the job's "startupOptions" variable from the other startup variables when the job is
 * validated. After the base validations, each variable definition in the job type signature is
 * looked up on the job; the mode and the READ ONLY, FORCE and RESTRICT flags are appended in
 * signature order, while the configuration and pfile variables are only remembered until the loop
 * ends. The PFILE clause is added last, then the mode is put in front and the result is added to
 * the job.
 */
package oracle.sysman.db.adm.jobintg;

import java.util.Iterator;
import java.util.List;

import oracle.sysman.emSDK.core.job.defn.VariableDef;
import oracle.sysman.emSDK.core.job.validation.Validator;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.JobVariable;
import oracle.sysman.emSDK.job.model.Variable;

public class StartupDBValidator extends Validator
{

    private static final String STARTUP_MODE_PARAM = "startupMode";
    private static final String STARTED_STARTUP_MODE = "nomount";
    private static final String READONLY_PARAM = "readOnly";
    private static final String DEFAULT_FALSE = "false";
    private static final String USE_CONFIGURATION_PARAM = "useDefaultConfiguration";
    private static final String DEFAULT_TRUE = "true";
    private static final String PFILE_PARAM = "pfile";
    private static final String RESTRICTED_PARAM = "restricted";
    private static final String FORCE_PARAM = "force";
    private static final String STARTUP_OPTIONS_GENERATED_PARAM = "startupOptions";

    /** static function to escape a windows path, which needs extra conversion **/
    public static String convertFullPathName(String pathName)
    {
      String convertedPathName = "";
      int index = pathName.indexOf("\\");
      while(index != -1)
          {
          convertedPathName += (pathName.substring(0, index));
          convertedPathName += ("\\" + "\\");
          pathName = pathName.substring(index+1);
          index = pathName.indexOf("\\");
          }
      convertedPathName += pathName;
      return convertedPathName;
    }

    @Override
    public void performVariableValidations()
    {
        super.performVariableValidations();
        Job job = getJob();
        // With no job there is nothing to attach the generated variable to, so no startupOptions
        // variable is added.
        if(null == job)
            return;
        List<VariableDef> variableDefs = getJobTypeSignature().getVariableDefs();
        String startupOptionStr = "";
        // Stays "open" when the signature has no startupMode variable or its value is blank;
        // "start" is mapped to "nomount" below.
        String startupMode = "open";
        Variable pfileVar = null;
        Variable useDefaultConfigVar = null;

        if(null != variableDefs && variableDefs.size() > 0)
        {
            for(Iterator it = variableDefs.iterator(); it.hasNext();)
            {
                VariableDef variableDef = (VariableDef) it.next();
                Variable var = getVariable(variableDef);
                if(null == var)
                  continue;
                if(var.getName().equals(STARTUP_MODE_PARAM))
                {
                  startupMode = var.getValue().getString().trim();
                  if(startupMode != null && !startupMode.equals(""))
                    {
                    if(startupMode.equalsIgnoreCase("start"))
                      startupMode = STARTED_STARTUP_MODE;
                    }
                  else
                    startupMode = "open";
                }
                else if(var.getName().equals(READONLY_PARAM))
                {
                  String readOnly = var.getValue().getString().trim();
                  // Matching here ignores case, while force and restricted below accept only the
                  // exact lowercase "true".
                  if(!readOnly.equals("") && readOnly.equalsIgnoreCase("true"))
                    startupOptionStr += " READ ONLY";
                }
                else if(var.getName().equals(FORCE_PARAM))
                {
                   String force = var.getValue().getString().trim();
                   if(force != null && force.equals("true"))
                        startupOptionStr += " FORCE";
                }
                else if(var.getName().equals(RESTRICTED_PARAM))
                {
                  String restricted = var.getValue().getString().trim();
                  if(restricted != null && restricted.equals("true"))
                      startupOptionStr += " RESTRICT";
                }
                else if(var.getName().equals(USE_CONFIGURATION_PARAM))
                {
                    useDefaultConfigVar = var;
                }
                else if(var.getName().equals(PFILE_PARAM))
                {
                    pfileVar = var;
                }
            }
            // PFILE is appended only when useDefaultConfiguration is exactly "false" and a
            // non-blank pfile value exists; it always follows the flags because it is added after
            // the loop.
            if(useDefaultConfigVar != null)
            {
              String useDefaultConfigStr = useDefaultConfigVar.getValue().getString();
              if(useDefaultConfigStr != null && useDefaultConfigStr.equals(DEFAULT_FALSE) && pfileVar != null)
                {
                  // pfile param
                  String pFileName = pfileVar.getValue().getString().trim();
                  if(pFileName != null && !pFileName.trim().equals(""))
                    startupOptionStr += (" PFILE=" + convertFullPathName(pFileName));
                }
            }
        }
        // Flags already begin with a space, so mode "start" with readOnly "true" gives "nomount
        // READ ONLY" (two spaces), and an empty signature gives "open ".
        startupOptionStr = startupMode +  " " + startupOptionStr;
        JobVariable startupOptions = new JobVariable(STARTUP_OPTIONS_GENERATED_PARAM, startupOptionStr);
        job.addVariable(startupOptions);
    }

}
