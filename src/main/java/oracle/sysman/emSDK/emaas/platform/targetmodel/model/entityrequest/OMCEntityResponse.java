package oracle.sysman.emSDK.emaas.platform.targetmodel.model.entityrequest;

import java.io.Serializable;
import java.util.Map;

/**
 * Response payload after performing operations on /entities or
 * /entities/properties API
 *
 */
public class OMCEntityResponse implements Serializable
{
  private static final long serialVersionUID = 0L;
  /**
   * The map is keyed by OMCEntityName, whose equality ignores displayName. Two entities that share
   * a type and name therefore collapse into a single entry.
   */
  private Map<OMCEntityName, OMCResponse> response;

  /**
   * Constructor to create an empty OMC Entity Response.
   */
  public OMCEntityResponse()
  {
    super();
  }

  /**
   * 
   * @param response Map of OMCEntityName to its OMCResponse
   */
  public OMCEntityResponse(Map<OMCEntityName, OMCResponse> response)
  {
    this.response = response;
  }

  /**
   * 
   * @return Response map of OMCEntityName & OMCResponse object
   */
  public Map<OMCEntityName, OMCResponse> getResponse()
  {
    return response;
  }

  /**
   * 
   * @param response
   */
  public void setResponse(Map<OMCEntityName, OMCResponse> response)
  {
    this.response = response;
  }
}
