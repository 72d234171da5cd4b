/*
 * Extends the base init-parameter model with cluster rules, where one parameter name has an entry
 * per instance sid plus a "*" entry that covers all instances. A commit goes through the base
 * class, and then each successfully changed name is re-read into both the current and the original
 * lists. Both lists must stay aligned index by index, and the entries for one name must stay next
 * to each other. Running values are reset one instance at a time with ALTER SYSTEM ...
 * SCOPE=MEMORY. Each group of entries with the same name is checked for duplicate sids and, when
 * asked, for a distinct value on every instance.
 */
package oracle.sysman.emo.rac.initparam;

import java.sql.SQLException;
import java.util.Vector;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.instance.initparam.InitParameters;
import oracle.sysman.emo.adm.instance.initparam.InitParametersAttributes;
import oracle.sysman.emo.adm.instance.initparam.InitParametersAttributesList;
import oracle.sysman.emo.adm.instance.initparam.InitParametersSQLGenerator;
import oracle.sysman.emo.adm.instance.initparam.OneInitParameterAttribute;

public class RACInitParameters extends InitParameters
{
  public RACInitParameters()
  {
  }

  public EMObjectInitializer getInitializer()
  {
    return RACInitParametersInitializer.getInstance();
  }

  /**
   * Returns the base commit result. The caller's sucParams and failParams receive the committed
   * and failed attributes only after the refresh, and only when they are non-null.
   */
  public boolean commitChanges(Vector sucSqls, Vector sucParams, Vector failSqls, Vector failMsgs, Vector failParams, int opt)
  {
    // Local lists are handed to the base commit so the refresh below can read the outcome whatever
    // the caller passed.
    Vector sucList = new Vector();
    Vector failList = new Vector();

    /* Commit all changes first */
    boolean rst = super.commitChanges(sucSqls, sucList, failSqls, failMsgs, failList, opt);

    /* Refresh the environment */
    Vector reinitNameList = new Vector();
    OneInitParameterAttribute att;
    InitParametersAttributesList curLs = getAllParameterList();
    // Each succeeded name is collected once; for example, entries for processes on sid * and on
    // inst1 yield the single name processes.
    for (int i=0; i<sucList.size(); i++){
      att = (OneInitParameterAttribute)sucList.elementAt(i);
      if (!reinitNameList.contains(att.name))
	reinitNameList.addElement(att.name);
    }

    /* Remove failed attributes from the refreshing names */
    for (int i=0; i<failList.size(); i++){
      att = (OneInitParameterAttribute)failList.elementAt(i); 
      // A name is not refreshed while any failed attribute of that name is still present in the
      // current list, so the refresh does not replace that entry.
      if (curLs.containsReference(att) >= 0){ //curList is most recent
	if (reinitNameList.contains(att.name))
	  reinitNameList.remove(att.name);
      }
    }

    String name;
    RACInitParametersInitializer initializer = (RACInitParametersInitializer)getInitializer();
    EMConnection con = getEMConnection();
    InitParametersAttributesList origLs = getOrigAllParameterList();
    InitParametersAttributesList paramList;
    for (int i=0; i<reinitNameList.size(); i++){
      name = (String)reinitNameList.elementAt(i);
      try {
	// Re-reads every entry of this name. Any exception skips the name, and when the re-read itself
	// throws, both lists keep their old entries.
	paramList = initializer.reinitializeParameterGroup(name, 0, con, getUseSPFile());
	InitParametersAttributes tmpAtt = new InitParametersAttributes();
	tmpAtt.allParameterList = paramList;
	int index = curLs.findParameter(name);
	if (index >= 0){
	  att = null;
	  // Removes the run of entries with this name at the same index from both lists. This relies
	  // on curLs and origLs being aligned and on one name's entries being adjacent.
	  do {
	    att = (OneInitParameterAttribute)curLs.elementAt(index);
	    curLs.remove(index);
	    origLs.remove(index);
	    att = null;
	    if (index < curLs.size())
	      att = (OneInitParameterAttribute)curLs.elementAt(index);
	  } while(att != null && att.name.equals(name));
	  // The original list gets a separate list object from clone() rather than the one placed in
	  // the current list.
	  InitParametersAttributesList orgParamList = (InitParametersAttributesList)paramList.clone();

	  // The refreshed entries go where the old run started, so the name keeps its position in both
	  // lists; when the name is not found, nothing is inserted.
	  curLs.addAll(index, paramList); //add the refreshed values
	  origLs.addAll(index, orgParamList);
	}
      } catch (Exception ex){
	//no way to handle this exception
      }
    }

    if (sucParams != null)
      sucParams.addAll(sucList);
    if (failParams != null)
      failParams.addAll(failList);

    return rst;
  }

  public OneInitParameterAttribute addRunningParameter(OneInitParameterAttribute runAtt)
  {
    return addParameter(runAtt, 0);
  }

  /**
   * Returns "suc-delete" when the entry is gone or is not in the list, "suc-keep" when its re-read
   * running value still differs from the "*" value, or an error message text.
   */
  public String resetRunningParameter(OneInitParameterAttribute runAtt)
  {
    if (runAtt == null)  //nothing to reset
      return "suc-delete";

    Vector allParams = new Vector();
    InitParametersAttributesList curParamList = 
      ((InitParametersAttributes)getCurrentAttributes()).allParameterList;
    InitParametersAttributesList orgParamList = 
      ((InitParametersAttributes)getOriginalAttributes()).allParameterList;

    int ind = curParamList.containsReference(runAtt);
    if (ind >= 0){
      if (runAtt.editStatus != 1){
	/* Search parameter on * */
	OneInitParameterAttribute tmpParam;
	tmpParam = new OneInitParameterAttribute();
	tmpParam.sid = "*";
	tmpParam.name = runAtt.name;
	int indOfStar = curParamList.findParameter(tmpParam);
	if (indOfStar < 0)
	  return "Cannot find the parameter *." + runAtt.name;
	tmpParam = (OneInitParameterAttribute)curParamList.elementAt(indOfStar);

	/* Set the runAtt to the value of tmpParam, e.g., the default value */
	String sql = "ALTER SYSTEM SET " + quoteIdentifier(runAtt.name) + " = " + 
	  InitParametersSQLGenerator.getInstance().processValue(tmpParam) + " "; 
	// For name processes and sid inst1, this builds ALTER SYSTEM SET "processes" = <processed *
	// value> SCOPE=MEMORY SID='inst1', which changes only that instance's memory value.
	sql += "SCOPE=MEMORY SID='" + quoteLiteral(runAtt.sid) + "'";
	EMConnection con = getEMConnection();
	try {
	  con.executeDDL(sql);
	}
	catch(SQLException sqlex){
	  return sqlex.getMessage();
	}
	/* Re-read the running value of runAtt */
	RACInitParametersInitializer initializer;
	initializer = (RACInitParametersInitializer)getInitializer();
	try {
	  // Loads the value the instance holds after the ALTER into runAtt, so the comparison below
	  // sees the database's result.
	  initializer.reinitializeOneParameter(runAtt, 0, con);
	} catch (Exception ex){
	  return ex.getMessage();
	}

	// Once the instance matches "*", its entry is redundant: its change count moves to the "*"
	// entry and it is removed from both lists at the index ind found earlier.
	if (runAtt.value.equals(tmpParam.value)){
	  tmpParam.historicalChanges += runAtt.historicalChanges;
	  curParamList.remove(ind);
	  orgParamList.remove(ind);
	  return "suc-delete";
	}
	else
	  return "suc-keep";
      }
      else { //if the runAtt is added as new entry, just remove it
	curParamList.remove(ind);
	orgParamList.remove(ind);
	return "suc-delete";
      }
    }
    return "suc-delete";
  }

  private static String quoteIdentifier(String name)
  {
    // Wraps the name in double quotes and doubles any embedded double quote, so a"b becomes
    // "a""b"; a null name gives "".
    return "\"" + (name == null ? "" : name.replace("\"", "\"\"")) + "\"";
  }

  private static String quoteLiteral(String value)
  {
    // Doubles single quotes for use inside the SID='...' literal; null gives an empty string.
    return value == null ? "" : value.replace("'", "''");
  }

  /**
   * Splits the current list into runs of equal names and checks each run. Runs are found only by
   * adjacency, so the list must be ordered by name; an empty list ends with a check of an empty
   * group, which returns at once.
   */
  public void validateUniqueRACRunningParameters(Vector errMsgs, 
						     Vector errParams,
						     boolean racConsCheck)
  {
    InitParametersAttributesList curParamList = ((InitParametersAttributes)getCurrentAttributes()).allParameterList;
    OneInitParameterAttribute att;
    Vector paramGroup = new Vector();
    String name = null;
    for (int i=0; i<curParamList.size(); i++){
      att = (OneInitParameterAttribute)curParamList.elementAt(i);
      if (name == null){
	name = att.name;
	paramGroup.add(att);
      }
      else if (name.equals(att.name))
	paramGroup.add(att);
      else {
	checkUniqueRACRunningParamGroup(paramGroup, errMsgs, errParams, racConsCheck);
	name = att.name;
	paramGroup.clear();
	paramGroup.add(att);
      }
    }
    checkUniqueRACRunningParamGroup(paramGroup, errMsgs, errParams, racConsCheck);
  }

  /**
   * Reports at most one problem per group: a message key goes to errMsgs and an attribute to
   * errParams, each only when that vector is non-null.
   */
  protected void checkUniqueRACRunningParamGroup(Vector paramGroup, 
						    Vector errMsgs, 
						    Vector errParams, 
						    boolean racConsCheck)
  {
    if (paramGroup == null || paramGroup.size() == 0)
      return;

    OneInitParameterAttribute preAtt, curAtt;
    preAtt = (OneInitParameterAttribute)paramGroup.elementAt(0);

    boolean valueShouldBeUnique = false;
    if (racConsCheck){
      // The uniqueness rules apply only under racConsCheck and only when the group's first entry
      // has valueUniqueness 1. The cluster sid list is loaded once and reused while it is
      // non-empty.
      valueShouldBeUnique = preAtt.valueUniqueness == 1;
      if (valueShouldBeUnique && (allRacSids == null || allRacSids.size() == 0)){
	allRacSids = getRacSids();
      }
    }

    Vector sidList = new Vector();
    Vector valueList = new Vector();
    sidList.add(preAtt.sid);
    valueList.add(preAtt.value);

    // Under the uniqueness rule, a "*" entry with a non-empty value would give every instance the
    // same value.
    if (racConsCheck && valueShouldBeUnique && preAtt.sid.equals("*") &&
	!preAtt.value.equals("")){
      if (errMsgs != null)
	errMsgs.add("VLDERR_UNIQUEEACHINST");
      if (errParams != null)
	errParams.add(preAtt);
      return;
    }

    // A single entry for one sid still has to cover every cluster sid, checked below; a single
    // empty "*" entry is allowed.
    if (paramGroup.size() == 1 && !(racConsCheck && valueShouldBeUnique && !preAtt.sid.equals("*")))
      return;

    for (int i=1; i<paramGroup.size(); i++){
      curAtt = (OneInitParameterAttribute)paramGroup.elementAt(i);
      //sid is unique
      if (sidList.contains(curAtt.sid)){
	if (errMsgs != null)
	  errMsgs.add("VLDERR_DUPENT");
	if (errParams != null)
	  errParams.add(curAtt);
	return;
      }
      
      /* Parameter comes for a single instance have unique properties */
      if (racConsCheck && valueShouldBeUnique && 
	  ((!curAtt.sid.equals("*") && 
	   valueList.contains(curAtt.value)) ||  //value sid duplication
	   (curAtt.sid.equals("*") && !curAtt.value.equals("")))){  //sid = * occurs in multiple records
	if (errMsgs != null)
	  errMsgs.add("VLDERR_UNIQUEACROSSINST");
	if (errParams != null)
	  errParams.add(preAtt);
	return;
      }
      preAtt = curAtt;
      sidList.add(curAtt.sid);
      valueList.add(curAtt.value);
    }

    // Every cluster sid needs its own entry. The first missing sid reports VLDERR_UNIQUEEACHINST
    // against the group's last entry.
    if (racConsCheck && valueShouldBeUnique){
      for (int i=0; i<allRacSids.size(); i++){
	if (!sidList.contains(allRacSids.elementAt(i))){
	  if (errMsgs != null)
	    errMsgs.add("VLDERR_UNIQUEEACHINST");
	  if (errParams != null)
	    errParams.add(preAtt);
	  return;
	}
      }
    }
  }
}
