/*
 * Wraps a single TestValidation as a fixable group that provides information data. validate and
 * fixAndValidate each build a fresh task, run the matching method and put its one result set into
 * a new group result. Each then stores the task's getInfo output in the inherited infoData field.
 * getValidationTasks returns an empty list, so the task is reached only through these two methods.
 */
package oracle.sysman.assistants.common.validation;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.assistants.common.cfgdata.ConfigContext;
import oracle.sysman.assistants.common.validationfwk.ValidationResultSet;
import oracle.sysman.assistants.common.validationfwk.ValidationTaskGroup;
import oracle.sysman.assistants.common.validationfwk.ValidationTaskGroupResult;

public class TestValidationGroup extends ValidationTaskGroup {

  public ValidationTaskGroupResult validate(ConfigContext context) {

    TestValidation tv = new TestValidation ();
    ValidationResultSet rs = tv.validate(context);
    ValidationTaskGroupResult gres = new ValidationTaskGroupResult();

    ArrayList list = new ArrayList();
    list.add(rs);

    gres.setTaskResults(list);
    infoData = tv.getInfo(context);
    return gres;
  }

  @Override
  public ValidationTaskGroupResult fixAndValidate(ConfigContext context){
      TestValidation tv = new TestValidation();
      ValidationResultSet rs = tv.fixAndValidate(context);
      ValidationTaskGroupResult gres = new ValidationTaskGroupResult();

      ArrayList list = new ArrayList();
      list.add(rs);

      gres.setTaskResults(list);
      infoData = tv.getInfo(context);
      return gres;      
  }
  
  @Override
  public boolean isFixable() {
    return true;
  }

  @Override
  public List getValidationTasks() {
    return new ArrayList();
  }

  @Override
  public boolean hasInfo() {
      return true;
  }
}
