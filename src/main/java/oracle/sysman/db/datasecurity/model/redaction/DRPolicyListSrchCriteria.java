package oracle.sysman.db.datasecurity.model.redaction;

/**
 * Class for search criteria for redaction policy data 
 *
 */
public class DRPolicyListSrchCriteria
{
  /**
   * This static field is never read or written in the class.
   */
  private static DRPolicyListSrchCriteria srchCriteria       = null;
  public static final String              DEFAULT_SEARCH_STRING = "%";
  private String sObjectSchema      = DEFAULT_SEARCH_STRING;
  private String sObjectName        = DEFAULT_SEARCH_STRING;
  private String sPolicyName        = DEFAULT_SEARCH_STRING;

  public DRPolicyListSrchCriteria()
  {

  }

  /**
   * constructor with three string parameters
   * @param objSchema
   * @param objName
   * @param poName
   */
  public DRPolicyListSrchCriteria(String objSchema, String objName, String poName)
  {
    // A null argument keeps the "%" default for that field rather than failing in the setter.
    super();

    if (objSchema != null)
    {
      setObjectSchema(objSchema);
    }

    if (objName != null)
    {
      setObjectName(objName);
    }

    if (poName != null)
    {
      setPolicyName(poName);
    }
  }

  /**
   * get object schema 
   * @return
   */
  public String getObjectSchema()
  {
    return this.sObjectSchema;
  }

  /**
   * set object schema srch criteria with default % if not end with %
   * @param sObjSch
   */
  public void setObjectSchema(String sObjSch)
  {
    // Appends a trailing "%" so the value acts as a prefix match, e.g. "HR" becomes "HR%" while
    // "HR%" stays as it is. A null argument throws NullPointerException.
    if (sObjSch.endsWith(DEFAULT_SEARCH_STRING))
    {
      this.sObjectSchema = sObjSch;
    }
    else
    {
      this.sObjectSchema = sObjSch + DEFAULT_SEARCH_STRING;
    }
  }

  /**
   * get object name 
   * @return
   */
  public String getObjectName()
  {
    return this.sObjectName;
  }

  /**
   * set object name srch criteria with default % if not end with %
   * @param sObjName
   */
  public void setObjectName(String sObjName)
  {
    // Same prefix rule as the schema: "EMP" becomes "EMP%". Null is not accepted.
    if (sObjName.endsWith(DEFAULT_SEARCH_STRING))
    {
      this.sObjectName = sObjName;
    }
    else
    {
      this.sObjectName = sObjName + DEFAULT_SEARCH_STRING;
    }
  }

  /**
   * get policy name
   * @return
   */
  public String getPolicyName()
  {
    return this.sPolicyName;
  }

  /**
   * set policy name srch criteria with default % if not end with %
   * @param sPoName
   */
  public void setPolicyName(String sPoName)
  {
    // Same prefix rule: "POL" becomes "POL%". Null is not accepted.
    if (sPoName.endsWith(DEFAULT_SEARCH_STRING))
    {
      this.sPolicyName = sPoName;
    }
    else
    {
      this.sPolicyName = sPoName + DEFAULT_SEARCH_STRING;
    }
  }

}
