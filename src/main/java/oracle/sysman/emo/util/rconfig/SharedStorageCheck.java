/*
 * A step that records the target storage type, database area and recovery area from the rconfig
 * object when it is built. When the step's request XML is created, it appends a SharedStorage
 * element carrying the type as an attribute and holding the two areas as text of child elements.
 * The returned document is not read.
 */
package oracle.sysman.emo.util.rconfig;

import javax.xml.transform.TransformerException;

import org.apache.log4j.Category;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Step that describes the shared storage (type, database area and recovery area) to check.
 */         
public class SharedStorageCheck extends Step
{

  private static final Category m_logger = Category.getInstance("em.jobs");
  private String _recoveryAreaLocation;
  private String _datafilesLocation;
  private String _newStorageType;

  public SharedStorageCheck(RconfigObject rconfigObj, String requestName)
  {
    // The three values are read once here, so later changes on the rconfig object do not reach the
    // request XML.
    super(requestName, rconfigObj);

    _recoveryAreaLocation = rconfigObj.getRecoveryArea();
    _datafilesLocation = rconfigObj.getDatabaseArea();
    _newStorageType = rconfigObj.getLocalStorageType();
  }

  protected void parseReturnValue(Document source) throws TransformerException {}

  protected void createChildren(Document document, Element step) throws StepExecutionException
  {
    // The parent's children are added first, so SharedStorage follows them inside the step
    // element.
    super.createChildren(document, step);

    Element sharedStorage = XMLHelper.createElement(document, "SharedStorage", step);
    sharedStorage.setAttribute("type", _newStorageType);
    
    //DB AREA
    Element datafilesArea = XMLHelper.createElement(document, "TargetDatabaseArea", sharedStorage);
    XMLHelper.createTextNode(document,_datafilesLocation, datafilesArea);

    //FRA
    Element recoveryArea = XMLHelper.createElement(document, "TargetFlashRecoveryArea", sharedStorage);
    XMLHelper.createTextNode(document,_recoveryAreaLocation, recoveryArea);
  }

}
