/*
 * Reads the result of a cluster check from a response document. parseReturnValue works on the
 * ReturnValue element under _xpBase. For an AddInstanceToRAC request it takes local storage type,
 * sharing flags, storage states and the recovery area from OptionsCheck's evaluators. For any
 * other request it reads the existing listener port and derives the listener status from it. The
 * getters expose whichever group was filled; the other group keeps its defaults.
 */
package oracle.sysman.emo.util.rconfig;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;

public class ClusterCheck extends Step
{

  private boolean _listenerStatus      = false;
  private String  _nodesToConfigure    = null;
  private String  _existingPort        = null;
  private String  _localStorageType;
  private String  _localStorageStateForDBArea;
  private String  _localStorageStateForRecArea;
  private String  _existingrecoveryArea;
  private boolean _isDBShared;
  private boolean _isRecShared;

  public ClusterCheck(RconfigObject rconfigObj, String requestName)
  {
    super(requestName, rconfigObj);
  }

  public boolean getListenerStatus()
  {
    return _listenerStatus;
  }

  public String getExistingPort()
  {
    return _existingPort;
  }

  @Override
  protected void parseReturnValue(Document source) throws XPathExpressionException
  {
    String xpReturnValue = _xpBase + "/ReturnValue";

    // This branch returns early, so for AddInstanceToRAC the port stays null and the listener
    // status stays false.
    if (_requestName.equals("AddInstanceToRAC"))
    {
      _localStorageType = OptionsCheck.evaluateLocalStorageType(source, xpReturnValue);
      _isDBShared = OptionsCheck.evaluateIsDBAreaShared(source, xpReturnValue);
      _isRecShared = OptionsCheck.evaluateIsRecAreaShared(source, xpReturnValue);
      _localStorageStateForDBArea = OptionsCheck.evaluateLocalStorageStateForDBArea(source, xpReturnValue);
      _localStorageStateForRecArea = OptionsCheck.evaluateLocalStorageStateForRecArea(source, xpReturnValue);
      _existingrecoveryArea = OptionsCheck.evaluateExistingRecoveryArea(source, xpReturnValue);

      return;
    }

    String xpExistingPort = xpReturnValue + "/ExistingListenerPort";

    // A local XPath is created on each call; it shadows the inherited xpath field, which is not
    // used here.
    XPath xpath = XPathFactory.newInstance().newXPath();

    // A STRING evaluation of a path that matches nothing yields an empty string rather than null,
    // which leads to a listener status of false below.
    _existingPort = (String) xpath.evaluate(xpExistingPort, source.getDocumentElement(), XPathConstants.STRING);

    if (_existingPort != null)
      _existingPort = _existingPort.trim();

    RConfigLogger.debug("Existing Listener Port in XObject:" + _existingPort);
    // A port such as " 1521 " trims to "1521" and gives a status of true; an empty result gives
    // false.
    _listenerStatus = (_existingPort.length() != 0);
  }

 
  public String getNodesToConfigure()
  {
    return _nodesToConfigure;
  }

  public boolean isLocalStorageSharedForDBArea()
  {
    return _isDBShared;
  }

  public boolean isLocalStorageSharedForRecArea()
  {
    return _isRecShared;
  }

  public String getLocalStorageStateForDBArea()
  {
    return _localStorageStateForDBArea;
  }

  public String getLocalStorageStateForRecArea()
  {
    return _localStorageStateForRecArea;
  }

  public String getLocalStorageType()
  {
    return _localStorageType;
  }

  public String getRecoveryArea()
  {
    return _existingrecoveryArea;

  }

}
