package oracle.sysman.has.resources;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.sysman.has.Attribute;
import oracle.sysman.has.IntAttribute;
import oracle.sysman.has.PerX;
import oracle.sysman.has.StringAttribute;
import oracle.sysman.has.util.HASUtil;

public class AddPerXTemplate
{
  private String cardinalityIDPerX;
  private String serverNamePerX;
  private String degreeIDPerX;
  private String uptimeThresholdDataPerX;
  private String uptimeThresholdUnitPerX;
  private boolean addOperation = true;

  // 이름이 "PerX"로 끝나는 모든 표준 attribute들
  public PerX checkIntervalPerX = new PerX("CHECK_INTERVAL", null,
                                                null, null, null);
  public PerX restartAttemptsPerX = new PerX("RESTART_ATTEMPTS", null,
                                                  null, null, null);
  public PerX startTimeoutPerX = new PerX("START_TIMEOUT", null, null,
                                                 null, null);
  public PerX stopTimeoutPerX = new PerX("STOP_TIMEOUT", null, null,
                                                null, null);
  public PerX scriptTimeoutPerX = new PerX("SCRIPT_TIMEOUT", null,
                                                 null, null, null);
  public PerX startConcurrencyPerX = new PerX("START_CONCURRENCY", null,
                                                   null, null, null);
  public PerX stopConcurrencyPerX = new PerX("STOP_CONCURRENCY", null,
                                                  null, null, null);
  public PerX uptimeThresholdPerX = new PerX("UPTIME_THRESHOLD", null,
                                                  null, null, null);
  public PerX startAttemptsPerX = new PerX("START_ATTEMPTS", null,
                                                null, null, null);
  public PerX enabledPerX = new PerX("ENABLED", null, null, null, null);
  public PerX agentFilenamePerX = new PerX("AGENT_FILENAME", null,
                                                null, null, null);
  public PerX actionScriptPerX = new PerX("ACTION_SCRIPT", null,
                                               null, null, null);
  public PerX failureIntervalPerX = new PerX("FAILURE_INTERVAL", null,
                                                  null, null, null);
  public PerX failureThresholdPerX = new PerX("FAILURE_THRESHOLD", null,
                                                   null, null, null);
  public PerX loadPerX = new PerX("LOAD", null, null, null, null);
  // add PerX of customized user defined parameter
  public List<PerX> udParamPerXList = new ArrayList<PerX>();

  /**
   * Order must match perXAllowedAttributesDefaultValue index for index; both arrays list the same
   * fifteen attributes in the same order.
   */
  public PerX[] perXAllowedAttributes = new PerX[]
    {
      checkIntervalPerX, restartAttemptsPerX,
      startTimeoutPerX,
      stopTimeoutPerX, scriptTimeoutPerX,
      startConcurrencyPerX, stopConcurrencyPerX,
      uptimeThresholdPerX, startAttemptsPerX,
      enabledPerX, agentFilenamePerX,
      actionScriptPerX, failureIntervalPerX,
      failureThresholdPerX, loadPerX
    };

  public PerX checkIntervalDefault;
  public PerX restartAttemptsDefault;
  public PerX startTimeoutDefault;
  public PerX stopTimeoutDefault;
  public PerX scriptTimeoutDefault;
  public PerX startConcurrencyDefault;
  public PerX stopConcurrencyDefault;
  public PerX uptimeThresholdDefault;
  public PerX startAttemptsDefault;
  public PerX enabledDefault;
  public PerX agentFilenameDefault;
  public PerX actionScriptDefault;
  public PerX failureIntervalDefault;
  public PerX failureThresholdDefault;
  public PerX loadDefault;
  public Map<String, PerX> perXMap = new HashMap<String, PerX>();
  /**
   * Built at field initialisation, before any *Default field is assigned, so every element here is
   * null; later assignments to the *Default fields do not update this array.
   */
  public PerX[] perXAllowedAttributesDefaultValue = new PerX[]
    {
      checkIntervalDefault, restartAttemptsDefault,
      startTimeoutDefault,
      stopTimeoutDefault, scriptTimeoutDefault,
      startConcurrencyDefault, stopConcurrencyDefault,
      uptimeThresholdDefault, startAttemptsDefault,
      enabledDefault, agentFilenameDefault,
      actionScriptDefault, failureIntervalDefault,
      failureThresholdDefault, loadDefault
    };

  private String cardinalityRadioPerX;

  //This is used to setup defaults for comboboxes and enable disable buttons.
  public void init(Resource res)
  {
    // Construct a map of all non-UDT PerX's that this resouce may have.
    perXMap.put("CHECK_INTERVAL", this.checkIntervalPerX);
    // Keys must equal the names passed to each PerX constructor above, because lookups use the
    // attribute name of incoming PerX objects.
    perXMap.put("RESTART_ATTEMPTS", this.restartAttemptsPerX);
    perXMap.put("START_TIMEOUT", this.startTimeoutPerX);
    perXMap.put("STOP_TIMEOUT", this.stopTimeoutPerX);
    perXMap.put("SCRIPT_TIMEOUT", this.scriptTimeoutPerX);
    perXMap.put("START_CONCURRENCY", this.startConcurrencyPerX);
    perXMap.put("STOP_CONCURRENCY", this.stopConcurrencyPerX);
    perXMap.put("UPTIME_THRESHOLD", this.uptimeThresholdPerX);
    perXMap.put("START_ATTEMPTS", this.startAttemptsPerX);
    perXMap.put("ENABLED", this.enabledPerX);
    perXMap.put("AGENT_FILENAME", this.agentFilenamePerX);
    perXMap.put("ACTION_SCRIPT", this.actionScriptPerX);
    perXMap.put("FAILURE_INTERVAL", this.failureIntervalPerX);
    perXMap.put("FAILURE_THRESHOLD", this.failureThresholdPerX);
    perXMap.put("LOAD", this.loadPerX);

    // 1. add UD parameters into this map
    loadPerXMapWithUDParams(res.getAllUserDefinedAttrs());

    // 2. Now for each Attribute (standard and user defined) that is allowed at this
    // resource add a default value.  Note:  These values are NOT available
    // in the PerX attribute directly, and have to be retrieved from the attribute, even when
    // non UD.
    for (Attribute attr : res.getPerXAllowedAttributes())
    {
      // skip attributes without a name
      if (!HASUtil.isProperString(attr.getName()))
        continue;

      // get the proper PerX from this map.
      PerX perX = perXMap.get(attr.getName());
      // An IntAttribute value becomes its decimal text, e.g. 30 becomes "30"; any other non-String
      // attribute type fails the cast.
      String value;
      // perX's really just care about the Attribute value, not name, cardinal..., etc
      if (attr instanceof StringAttribute)
        value = ((StringAttribute) attr).getValue();
      else // assume its Integer
        value = ((IntAttribute) attr).getValue() + "";
      // perX is null when the resource allows an attribute that is neither one of the fifteen
      // standard names nor a user defined attribute, and this call then throws
      // NullPointerException.
      perX.setDefaultValue(value);
    }

  }

  public AddPerXTemplate(Resource res)
  {
    // Only defaults are loaded here, so cardinality, server name and degree stay null until set by
    // the caller.
    this.init(res);
    // caller should set the server/id and cardinality at this level
  }//End: AddPerXTemplate(Resource res)


  //Constructor which loads the PerX values matching the given cardinality/server and degree.
  public AddPerXTemplate(Resource res, String cardinalityID, String serverName, String indexID)
  {
    this.cardinalityIDPerX = cardinalityID;
    this.serverNamePerX = serverName;
    this.degreeIDPerX = indexID;

    // this is only used when checking if a value is available for the UI to display
    String searchString = getPerXString(null, cardinalityIDPerX, serverNamePerX, indexID, null);

    // The search string holds only the qualifier part, e.g. "@CARDINALITYID(1)@DEGREEID(0)", so it
    // matches keys for every attribute name at that location.
    init(searchString, res);
  }//End: AddPerXTemplate(Resource res, String cardinalityID, String serverName, String indexID)


  /*
   * This also adds the user defined PerX attributes into this object's PerX map.
   */
  public void init(String searchString, Resource res)
  {
    //This is used to setup defaults for comboboxes and enable disable buttons.
    this.init(res);

    // 1. loop through all available user defined params and if there are any default PerX's
    // for them override our defaults
    Attribute attr;
    // Runs after init(res), so values found here override the defaults set there.
    Iterator<Attribute> attrIter = res.getAllUserDefinedAttrs().iterator();
    String perXString;
    while (attrIter.hasNext())
    {
      attr = attrIter.next();
      Map<String, PerX> attrMap = attr.getPerXMap();
      // add any PerX for the attrs
      for (Iterator<String> iter = attrMap.keySet().iterator(); iter.hasNext();)
      {
        perXString = iter.next();
        // Substring match, not equality: "@CARDINALITYID(1)" is also found inside
        // "@CARDINALITYID(10)".
        if (perXString.indexOf(searchString) == -1)
          continue;

        PerX perX = attrMap.get(perXString);
        PerX perXInstanceVariable = perXMap.get(perX.getAttributeName());
        // A fresh PerX is not put into perXMap, so a value set on it is discarded.
        if (perXInstanceVariable == null)
          perXInstanceVariable = new PerX();
        //  override the default value.
        String value;
        // perX's really just care about the Attribute value, not name, cardinal..., etc
        if (attr instanceof StringAttribute)
          value = ((StringAttribute) attr).getValue();
        else // assume its Integer
          value = ((IntAttribute) attr).getValue() + "";
        // The value set is the user defined attribute's own value, not the value stored in the
        // matched PerX.
        perXInstanceVariable.setDefaultValue(value);
      }
    }//End: while (attrIter.hasNext())


    // .2 Check if the resource has any specific PerXs set
    Map<String, PerX> resourcePerXMap = res.getPerXMap();
    for (Iterator<String> iter = resourcePerXMap.keySet().iterator(); iter.hasNext();)
    {
      perXString = iter.next();
      if (perXString.indexOf(searchString) == -1)
      {
        continue;
      }

      // this resouce has perX for the constructed serach string, load them up.
      PerX perX = resourcePerXMap.get(perXString);
      PerX perXInstanceVariable = perXMap.get(perX.getAttributeName());
      if (perXInstanceVariable == null)
        perXInstanceVariable = new PerX();

      // Runs last, so a resource-specific PerX replaces what the user defined pass set for the
      // same attribute.
      perXInstanceVariable.init(perX);
      // this is only here for the UT field on this resource
      if ((perX.getAttributeName()).equals("UPTIME_THRESHOLD")
          && HASUtil.isProperString(perX.getValue()))
      {
        // For example "7d" gives unit "d" and data "7"; a single-character value gives empty data.
        String value = perX.getValue();
        // the last character is the unit, the rest is the data
        setUptimeThresholdUnitPerX(value.substring(value.length() - 1));
        setUptimeThresholdDataPerX(value.substring(0, value.length() - 1));
      }
    }//End: for (Iterator iter = resourcePerXMap.keySet().iterator(); iter.hasNext();)
  }//End: init(String searchString, Resource res)

/*
 * This simply creates an entry in the PerX map for each of the provided UD params.
 */
  private void loadPerXMapWithUDParams(List<Attribute> udParams)
  {
    Attribute attr;

    for (Iterator<Attribute> iter = udParams.iterator(); iter.hasNext();)
    {
      attr = iter.next();
      // Duplicate names replace the earlier map entry but remain in udParamPerXList, so the list
      // can hold more entries than the map.
      PerX perX = new PerX(attr.getName(), null, null, null, null);
      udParamPerXList.add(perX);
      perXMap.put(attr.getName(), perX);
    }
  }

  public String getCardinalityIDPerX()
  {
    return this.cardinalityIDPerX;
  }

  public void setCardinalityIDPerX(String cardinalityIDPerX)
  {
    this.cardinalityIDPerX = cardinalityIDPerX;
  }

  public String getDegreeIDPerX()
  {
    return degreeIDPerX;
  }

  public void setDegreeIDPerX(String degreeIDPerX)
  {
    this.degreeIDPerX = degreeIDPerX;
  }

  public String getUptimeThresholdDataPerX()
  {
    return uptimeThresholdDataPerX;
  }

  public void setUptimeThresholdDataPerX(String uptimeThresholdDataPerX)
  {
    this.uptimeThresholdDataPerX = uptimeThresholdDataPerX;
  }

  public String getUptimeThresholdUnitPerX()
  {
    return uptimeThresholdUnitPerX;
  }

  public void setUptimeThresholdUnitPerX(String uptimeThresholdUnitPerX)
  {
    this.uptimeThresholdUnitPerX = uptimeThresholdUnitPerX;
  }

  public String getServerNamePerX()
  {
    return serverNamePerX;
  }

  public void setServerNamePerX(String serverNamePerX)
  {
    this.serverNamePerX = serverNamePerX;
  }

  /**Setters for each of the PerX items.
    They set the value of the PerX**/
  public void setActionScriptPerX(String actionScriptPerX)
  {
    this.actionScriptPerX.setValue(actionScriptPerX);
  }

  public void setAgentFilenamePerX(String agentFilenamePerX)
  {
    this.agentFilenamePerX.setValue(agentFilenamePerX);
  }

  public void setCheckIntervalPerX(String checkIntervalPerX)
  {
    this.checkIntervalPerX.setValue(checkIntervalPerX);
  }

  public void setEnabledPerX(String enabledPerX)
  {
    this.enabledPerX.setValue(enabledPerX);
  }

  public void setFailureIntervalPerX(String failureIntervalPerX)
  {
    this.failureIntervalPerX.setValue(failureIntervalPerX);
  }

  public void setFailureThresholdPerX(String failureThresholdPerX)
  {
    this.failureThresholdPerX.setValue(failureThresholdPerX);
  }

  public void setLoadPerX(String loadPerX)
  {
    this.loadPerX.setValue(loadPerX);
  }

  public void setRestartAttemptsPerX(String restartAttemptsPerX)
  {
    this.restartAttemptsPerX.setValue(restartAttemptsPerX);
  }

  public void setScriptTimeoutPerX(String scriptTimeoutPerX)
  {
    this.scriptTimeoutPerX.setValue(scriptTimeoutPerX);
  }

  public void setStartAttemptsPerX(String startAttemptsPerX)
  {
    this.startAttemptsPerX.setValue(startAttemptsPerX);
  }

  public void setStopTimeoutPerX(String stopTimeoutPerX)
  {
    this.stopTimeoutPerX.setValue(stopTimeoutPerX);
  }

  public void setStartTimeoutPerX(String startTimeoutPerX)
  {
    this.startTimeoutPerX.setValue(startTimeoutPerX);
  }

  public void setStartConcurrencyPerX(String startConcurrencyPerX)
  {
    this.startConcurrencyPerX.setValue(startConcurrencyPerX);
  }

  public void setStopConcurrencyPerX(String stopConcurrencyPerX)
  {
    this.stopConcurrencyPerX.setValue(stopConcurrencyPerX);
  }

  /**
   * Called from constructPerXMap so the combined data and unit are written before the map is
   * built; empty data clears the value even if a unit is set.
   */
  public void setUptimeThresholdPerX(String uptimeThresholdPerX)
  {
    // the argument is ignored; the value is built from the UT data and unit
    if (HASUtil.isProperString(getUptimeThresholdDataPerX()))
    {
      this.uptimeThresholdPerX.setValue(getUptimeThresholdDataPerX()
                                            + getUptimeThresholdUnitPerX());
    }
    else
    {
      this.uptimeThresholdPerX.setValue("");
    }
  }

  /**
    * A PerX string for a given resource will look like: "FAILURE_THRESHOLD@CARDINALITYID(1)@DEGREEID(0)=2"
   * This constructs that string.
   * This string is used in a number of different places.
   */
  public static String getPerXString(String attrName, String cardinalityID, String serverName,
                                     String degreeID, String value)
  {
    StringBuilder sb = new StringBuilder();

    if (HASUtil.isProperString(attrName))
      sb.append(attrName);

    // A blank cardinality ID falls back to the server name, which is appended as "null" when that
    // is also missing.
    if (HASUtil.isProperString(cardinalityID))
      sb.append("@CARDINALITYID").append("(").append(cardinalityID).append(")");
    else
      sb.append("@SERVERNAME").append("(").append(serverName).append(")");

    if (HASUtil.isProperString(degreeID))
      sb.append("@DEGREEID").append("(").append(degreeID).append(")");

    // The "=" part is left off when the value is blank, which is how init builds a search string
    // without a value.
    if (HASUtil.isProperString(value))
      sb.append("=").append(value);

    return sb.toString();
  }

  /**
   * Returns "byId" or "byServerName", derived from the cardinality ID and server name when not set.
   */
  public String getCardinalityRadioPerX()
  {
    // Server name wins when both are set because it is checked second; the result is cached, so
    // later changes to ID or name do not affect it until it is reset.
    if (!HASUtil.isProperString(cardinalityRadioPerX))
    {
      if (HASUtil.isProperString(cardinalityIDPerX))
        cardinalityRadioPerX = "byId";
      if (HASUtil.isProperString(serverNamePerX))
        cardinalityRadioPerX = "byServerName";

      // default is by id
      if (!HASUtil.isProperString(cardinalityRadioPerX))
        cardinalityRadioPerX = "byId";
    }

    return cardinalityRadioPerX;
  }

  public void setCardinalityRadioPerX(String cardinalityRadioPerX)
  {
    this.cardinalityRadioPerX = cardinalityRadioPerX;
  }

  /**
   * This method construct the Map of "key" PerX String "value" for the add and edit PerX screens.
   */
  public Map<String, PerX> constructPerXMap()
  {
    //Map will have key = attr@cardinalId/servername@DegreeId, value = new PerX
    Map<String, PerX> perXMap = new HashMap<String, PerX>();
    // This is so the UT Data and Units will be combined correctly
    setUptimeThresholdPerX("asdf");
    //Fill the Map with only the PerXs that have a value
    PerX perX;
    String perXString;
    for (Iterator<PerX> iter = this.perXMap.values().iterator(); iter.hasNext();)
    {
      perX = iter.next();
      // use the ID if requested otherwise the name
      if ("byId".equals(getCardinalityRadioPerX()))
        perX.setCardinalityID(getCardinalityIDPerX());
      else
        perX.setServerName(getServerNamePerX());

      if (HASUtil.isProperString(getDegreeIDPerX()))
        perX.setIndexID(getDegreeIDPerX());
      else
        perX.setIndexID("-1");

      if (HASUtil.isProperString(perX.getValue()))
      {
        perXString = perX.toString();
        // The key is the PerX text up to the first "=", e.g. "LOAD@CARDINALITYID(1)@DEGREEID(0)";
        // this relies on PerX.toString producing an "=" whenever the value is set, otherwise
        // substring throws.
        perXMap.put(perXString.substring(0, perXString.indexOf("=")), perX);
      }
    }//for()

    return perXMap;
  }//constructPerXMap()

  /**
   * This method returns the proper user defined PerX Object based on the supplied name.
   * @param udParamName
   */
  public PerX getUserDefinedStringPerXByName(String udParamName)
  {
    // Looks in the whole map, so a standard attribute name also returns its PerX.
    return perXMap.get(udParamName);
  }//getUserDefinedStringPerXByName(String udParamName)

  public boolean isAddOperation()
  {
    return addOperation;
  }//isAddOperation()

  public void setAddOperation(boolean addOperation)
  {
    this.addOperation = addOperation;
  }//setAddOperation(boolean addOperation)


  /**
   * the following two methods tell whether this is an add or an edit PerX operation
   * @return "true" or "false"s
   */
  public String getAddOperation()
  {
    return isAddOperation() ? "true" : "false";
  }//getAddOperation()

  public String getEditOperation()
  {
    return isAddOperation() ? "false" : "true";
  }//getEditOperation()


  /**
   * whether display user defined parameters table
   * @return "true" or "false"s
   */
  public String getShowUdParamPerXTable()
  {
    // The list only grows during init, so calling init again adds duplicate entries.
    return (udParamPerXList != null && udParamPerXList.size() > 0) ? "true" : "false";
  }

}
