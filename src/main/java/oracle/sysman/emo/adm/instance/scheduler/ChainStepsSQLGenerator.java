package oracle.sysman.emo.adm.instance.scheduler;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.emSDK.admObj.BaseAdminObject;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.DBObjectSQLGenerator;

import org.apache.log4j.Category;

/**
 * 
 * Description : This class generates the SQL to create, edit and drop steps in a chain and performs <br>
 *               validations of user input fields
 * 
 */
public class ChainStepsSQLGenerator extends DBObjectSQLGenerator
{

  private static Category logger = Category.getInstance("oracle.sysman.emo.adm.instance.scheduler");


  /**
   * Drop SQLs are not generated for chain steps
   * @return null
   */
  public Vector getDropSQLs(DBObject dbObject)
  {
    // A null return means no statements: steps are removed only through the drop calls in the edit
    // SQL.
    return null;
  }


  /**
   * Gets a SQL to create the chain steps
   * @return String  SQL for creating chain steps
   */
  public String getCreateSQL(BaseAdminObject adminObject)
  {
    StringBuffer strbuf = new StringBuffer();

    ChainSteps chainSteps = (ChainSteps)adminObject;
    Chain chain = (Chain)chainSteps.getParentAdminObject();
    // Only a chain at version 11.2 or higher gets the restart_on_failure attribute set; older
    // versions receive only pause and skip.
    boolean considerRestartOnFailure = chain.isVersionEqualOrHigherTo("11.2");
    // Schema and chain name are quoted separately and joined with a dot, giving the form
    // "SCHEMA"."CHAIN" that every generated call embeds as a string literal.
    String chainName = BeanUtils.addQuotes(chain.getSchemaName()) + "." + BeanUtils.addQuotes(chain.getName());
    //add the steps in the beginning
    ChainStepsAttributes chainStepsAttribs = (ChainStepsAttributes)chainSteps.getCurrentAttributes();
    List stepsList = chainStepsAttribs.getStepList();
    int numSteps = stepsList.size();
    for (int i=0; i<numSteps; i++)
    {
      ChainStepAttributes stepAttributes = (ChainStepAttributes)stepsList.get(i);
      appendStepCreateSQL(strbuf, stepAttributes, chainName, considerRestartOnFailure);
    }

    // The generated text contains only scheduler calls with no enclosing block; the caller is
    // expected to wrap it.
    logger.debug("string is " + strbuf.toString());

    return strbuf.toString();
  }
  
  /**
   * Appends chain step creation SQL for the step to strbuf if the step name and object name are not null or empty
   * @param strbuf
   * @param chainStepsAttribs
   * @param chainName
   * @param considerRestartOnFailure
   */
  private void appendStepCreateSQL(StringBuffer strbuf, ChainStepAttributes chainStepsAttribs, 
      String chainName, boolean considerRestartOnFailure)
  {
    String stepName = chainStepsAttribs.getChainStepName();
    String objectName = chainStepsAttribs.getObjectName();
    String type = chainStepsAttribs.getType();
    // A step whose name or object name is null or empty is skipped without any SQL and without
    // error, so a blank row yields nothing.
    if (stepName == null || stepName.equals("") || objectName == null || objectName.equals(""))
    {
      //step name/program name is null or empty - just ignore the step
      return;
    }
    //Validate step name
    validateSimpleSQLName(stepName);
    
    stepName = BeanUtils.addQuotes(stepName);
    String objectSchema = chainStepsAttribs.getObjectSchema();
    // A schema of only whitespace is treated as absent and the object name is left unqualified; a
    // schema that is present is validated and quoted as given, untrimmed.
    if (objectSchema != null && objectSchema.trim().length() > 0)
    {
      validateSimpleSQLName(chainStepsAttribs.getObjectSchema()); //Validate schema name
      objectSchema = BeanUtils.addQuotes(chainStepsAttribs.getObjectSchema()) + ".";
    }
    else
    {
      objectSchema = "";
    }
    validateSimpleSQLName(objectName); //Validate program name
    objectName = objectSchema + BeanUtils.addQuotes(objectName);
    // Only the exact value EVENT_SCHEDULE selects an event step; any other type, null included, is
    // defined as a program step.
    if ("EVENT_SCHEDULE".equals(type))
    {
      strbuf.append("  sys.dbms_scheduler.define_chain_event_step( \n");
      strbuf.append("     chain_name => '" + chainName + "',\n");
      strbuf.append("     step_name => '" + stepName + "',\n");
      strbuf.append("     event_schedule_name => '" + objectName + "');\n");
    }
    else
    {
      strbuf.append("  sys.dbms_scheduler.define_chain_step( \n");
      strbuf.append("     chain_name => '" + chainName + "',\n");
      strbuf.append("     step_name => '" + stepName + "',\n");
      strbuf.append("     program_name => '" + objectName  + "');\n");
    }
    // The pause and skip settings are always emitted after the define call, so an edited step gets
    // both values again even when only one changed.
    strbuf.append("  sys.dbms_scheduler.alter_chain( \n");
    strbuf.append("     chain_name => '" + chainName + "',\n");
    strbuf.append("     step_name => '" + stepName + "',\n");
    strbuf.append("     attribute => 'pause',\n");
    strbuf.append("     value => " + chainStepsAttribs.getPause() + ");\n");
    strbuf.append("  sys.dbms_scheduler.alter_chain( \n");
    strbuf.append("     chain_name => '" + chainName + "',\n");
    strbuf.append("     step_name => '" + stepName + "',\n");
    strbuf.append("     attribute => 'skip',\n");
    strbuf.append("     value => " + chainStepsAttribs.getSkip() + ");\n");
    if (considerRestartOnFailure)
    {
      strbuf.append("  sys.dbms_scheduler.alter_chain( \n");
      strbuf.append("     chain_name => '" + chainName + "',\n");
      strbuf.append("     step_name => '" + stepName + "',\n");
      strbuf.append("     attribute => 'restart_on_failure',\n");
      strbuf.append("     value => " + chainStepsAttribs.getRestartOnFailure() + ");\n");
    }
  }

  
  /**
   * Appends chain step drop SQL for the step to strbuf if the step is not null or empty
   * @param strbuf
   * @param stepName
   * @param chainName
   */
  private void appendStepDropSQL(StringBuffer strbuf, String stepName, String chainName)
  {
    // As on create, a blank step name is ignored rather than rejected.
    if (stepName == null || stepName.equals(""))
    {
      //step name is null or empty - just ignore the step
      return;
    }
    //Validate step name
    validateSimpleSQLName(stepName);
    
    stepName = BeanUtils.addQuotes(stepName);
    strbuf.append("  sys.dbms_scheduler.drop_chain_step( \n");
    strbuf.append("     chain_name => '" + chainName + "',\n");
    strbuf.append("     step_name => '" + stepName + "');\n");
  }
  
  /**
   * Gets the SQL to edit the chain steps
   */
  public String getEditSQL(BaseAdminObject adminObject)
  {
    StringBuffer strbuf = new StringBuffer();

    ChainSteps chainSteps = (ChainSteps)adminObject;
    ChainStepsAttributes currentchainStepsAttribs = (ChainStepsAttributes)chainSteps.getCurrentAttributes();
    ChainStepsAttributes originalchainStepsAttribs = (ChainStepsAttributes)chainSteps.getOriginalAttributes();
    Chain chain = (Chain)chainSteps.getParentAdminObject();
    boolean considerRestartOnFailure = chain.isVersionEqualOrHigherTo("11.2");
    String chainName = BeanUtils.addQuotes(chain.getSchemaName()) + "." + BeanUtils.addQuotes(chain.getName());
    //The modifiedStepsMap map starts with step name to original step attributes mapping;
    //the steps left in it after handling the current steps are the removed ones
    HashMap modifiedStepsMap = new HashMap();
    // A duplicate name in the original list keeps only the last entry in the map.
    List origStepsList = originalchainStepsAttribs.getStepList();
    Iterator iterator = origStepsList.iterator();
    while (iterator.hasNext())
    {
      ChainStepAttributes stepsAttributes = (ChainStepAttributes)iterator.next();
      modifiedStepsMap.put(stepsAttributes.getChainStepName(), stepsAttributes);
    }
    //now handle the modified steps
    List currentStepsList = currentchainStepsAttribs.getStepList();
    iterator = currentStepsList.iterator();
    while (iterator.hasNext())
    {
      ChainStepAttributes stepsAttributes = (ChainStepAttributes)iterator.next();
      String stepsName = stepsAttributes.getChainStepName();
      // A current step with no original of the same name, including one renamed by the user, is
      // created; the old name stays in the map and is dropped later.
      ChainStepAttributes stepOrigAttribs = (ChainStepAttributes)modifiedStepsMap.get(stepsName);
      if (stepOrigAttribs == null)
      {
        //add new step
        appendStepCreateSQL(strbuf, stepsAttributes, chainName, considerRestartOnFailure);
      }
      else
      {
        // Steps are matched by name, so a changed step is redefined through the create path and
        // never dropped first.
        if (!stepsAttributes.equals(stepOrigAttribs))
        {
          //meaning step is modified - so we need to define it again
          appendStepCreateSQL(strbuf, stepsAttributes, chainName, considerRestartOnFailure);
        }
        //either way remove it from the map
        modifiedStepsMap.remove(stepsName);
      }
    }
    //and then remove what is left
    iterator = modifiedStepsMap.keySet().iterator();
    while (iterator.hasNext())
    {
      String stepsName = (String)iterator.next();
      // A null step name left in the map produces no drop SQL.
      appendStepDropSQL(strbuf, stepsName, chainName);
    }
    logger.debug("editsql string is " + strbuf.toString());

    return strbuf.toString();
  }
}
