/*
 * Extends the base SAX handler with online migration settings. After the base class has handled
 * each closing tag, destination and RAC values are copied from the collected element text into the
 * current bean's OnlineDestinationData, chosen by tag name.
 */
package oracle.sysman.emo.db.migration.consolidation.client;

import oracle.sysman.emo.db.migration.consolidation.bean.OnlineConfigData;
import oracle.sysman.emo.db.migration.consolidation.bean.OnlineDestinationData;
import oracle.sysman.emo.db.migration.consolidation.execution.impl.ExecutionUtils;

import org.xml.sax.SAXException;

public class OnlineXMLHandler extends ConsolidationBaseXMLHandler
{
  public OnlineXMLHandler(String user, String executionMode, String locale, String perlPath, boolean ignorePreReq)
  {
    super(user, executionMode, locale, perlPath, ignorePreReq);
  }
  
  @Override
  public void endElement(String uri, String localName, String qName) throws SAXException
  {
    // The base class handles the tag first. Both casts below run on every closing tag, so by then
    // the current bean must exist and hold the online destination and config types.
    super.endElement(uri, localName, qName);
    
    OnlineDestinationData destinationData = (OnlineDestinationData)data.getDestinationData();
    OnlineConfigData configData = (OnlineConfigData)data.getConfigData();
    // Set before the empty-value check so the flag is turned on even when the element's collected
    // text is empty.
    if(qName.equals("convertToRac"))
    {
      destinationData.setConvertToRac(true);
    }
    
    // Empty text ends processing here, so settings from earlier tags are kept rather than cleared.
    if (ExecutionUtils.isEmpty(value))
      return;
    
    //Destination Specific Data
    if (qName.equals("oracleHome"))
      destinationData.setOracleHome(value);
    else if (qName.equals("instanceName"))
      destinationData.setInstanceName(value);
    else if (qName.equals("emTargetName"))
      destinationData.setTargetName(value);
    else if (qName.equals("dbUniqueName"))
      destinationData.setDbUniqueName(value);
    else if (qName.equals("storageType"))
      destinationData.setDatabaseStorageType(value);
    
    //RAC Specific Parameters
    else if(qName.equals("convertToRac"))
    {
      destinationData.setConvertToRac(true);
    }
    else if (qName.equals("configType"))
      destinationData.setClusterDbConfType(value);
    else if (qName.equals("racInstancePrefix"))
      destinationData.setClusterDbInstancesPrefix(value);
    else if (qName.equals("nodeList"))
      destinationData.setClusterDBNodes(value);
    else if (qName.equals("configRacOne"))
      destinationData.setConfigRacOne("true".equals(value));
    else if (qName.equals("racOneServiceName"))
      destinationData.setRacOneServiceName(value);
    else if (qName.equals("sharedDBLocation"))
      destinationData.setSharedDBLocation(value);
    else if (qName.equals("sharedFRALocation"))
      destinationData.setSharedFRALocation(value);
    else if (qName.equals("listenerName"))
      destinationData.setListenerName(value);
    else if (qName.equals("listenerPort"))
      destinationData.setListenetPort(value);
    else if (qName.equals("asmCreds"))
    {
      // Element 0 of the split credential becomes the ASM credential name and element 1 its owner.
      String[] credNameAndOwner = ExecutionUtils.getCredsSeparated(value, data.getEmUser());
      destinationData.setAsmCredName(credNameAndOwner[0]);
      destinationData.setAsmCredOwner(credNameAndOwner[1]);
    }
    else if (qName.equals("serverPools"))
      destinationData.setServerPools(value);

    //Configured FRA
    else if (qName.equals("fastRecoveryArea"))
      destinationData.setDestFastRecoveryArea(value);
    else if (qName.equals("databaseArea"))
      destinationData.setDestDatabaseArea(value);
    
    else if (qName.equals(ConsolidationClientConstants.DEST_LISTENER_SELECTION))
      destinationData.setDestListenerSelection(value);
  }
}
