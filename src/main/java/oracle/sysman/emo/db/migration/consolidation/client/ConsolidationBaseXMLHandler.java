package oracle.sysman.emo.db.migration.consolidation.client;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emo.db.migration.consolidation.bean.ConfigData;
import oracle.sysman.emo.db.migration.consolidation.bean.ConsolidationData;
import oracle.sysman.emo.db.migration.consolidation.bean.DestinationData;
import oracle.sysman.emo.db.migration.consolidation.bean.SourceData;
import oracle.sysman.emo.db.migration.consolidation.execution.impl.ExecutionUtils;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 This class is the handler class for XML Parsing of the consolidation mapping.
 */


public class ConsolidationBaseXMLHandler extends DefaultHandler {

  /**
   * Builds one ConsolidationData per mapping element. Which fields receive a value depends on
   * whether parsing is currently inside source or destination. Text is collected from the
   * characters() calls since the last start tag, trimmed.
   */
  private static final String MAPPING = "mapping";
  private static final String MOVE_DB = "moveDB";

  String value;
  String type;
  String user;
  String locale;


  boolean destinationMapping;
  List<ConsolidationData> consList = new ArrayList<ConsolidationData>();
  /**
   * Defaults to true, so fields before any source or destination element are treated as source
   * fields.
   */
  boolean sourceMapping = true;

  ConsolidationData data;
  private String executionMode;
  private String perlPath;
  private boolean ignorePreReq;

  public ConsolidationBaseXMLHandler(String user, String executionMode, String locale, String perlPath, boolean ignorePreReq)
  {
    this.user = user;
    this.locale = locale;
    this.executionMode = executionMode;
    this.perlPath = perlPath;
    this.ignorePreReq = ignorePreReq;
  }

  public List<ConsolidationData> getConsolidationDataList() {
    return consList;
  }

  /**
   * The moveDB type attribute must come before the mapping elements; a mapping seen first is built
   * with a null type. The mapping is added to the list immediately and filled in as its child
   * elements end.
   */
  public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
    value = null;


    if (qName.equals(MOVE_DB)) {
      type = attributes.getValue("type");
    } else if (qName.equals(MAPPING)) {
      data = new ConsolidationData(type);
      data.setEmUser(user);
      data.setLocaleString(locale);
      data.setPerlPath(perlPath);
      data.getConfigData().setIgnorePreReq(ignorePreReq);

      consList.add(data);

      data.getConfigData().setExecutionMode(executionMode);


    } else if (qName.equals("source")) {
      sourceMapping = true;
    } else if (qName.equals("destination")) {
      sourceMapping = false;
      destinationMapping = true;
    }

  }

  /**
   * Fields outside a mapping would hit a null data here.
   */
  @Override
  public void endElement(String uri, String localName, String qName) throws SAXException {

    // Empty or whitespace-only text is ignored, so such elements leave the field unset. value is
    // cleared only at start tags, so a container end tag can see the text of the previous leaf.
    // That text is only used when the tag name matches.
    if (value != null) {
      value = value.trim();
    }
    if (ExecutionUtils.isEmpty(value)) {
      return;
    }

    SourceData sourceData = data.getSourceData();
    DestinationData destinationData = data.getDestinationData();

    ConfigData configData = data.getConfigData();

    if (qName.equals("targetName")) {
      if (sourceMapping) {
        sourceData.setDbTargetName(value);
      } else {
        destinationData.setDestHostTargetName(value);
      }

    } else if (qName.equals("targetType")) {

      if (sourceMapping) {
        sourceData.setDbTargetType(value);
      } else {
        destinationData.setDestHostTargetType(value);
      }
    } else if (qName.equals("sysdbaCreds")) {
      if (sourceMapping) {
        // Splits the credential value into name [0] and owner [1]. The owner is derived with the
        // EM user.
        String[] credNameAndOwner = ExecutionUtils.getCredsSeparated(value, data.getEmUser());
        sourceData.setDbSysCredName(credNameAndOwner[0]);
        sourceData.setDbSysCredOwner(credNameAndOwner[1]);

      }
    } else if (qName.equals("dbHostCreds")) {
      if (sourceMapping) {
        String[] credNameAndOwner = ExecutionUtils.getCredsSeparated(value, data.getEmUser());
        sourceData.setDbHostCred(credNameAndOwner[0]);
        sourceData.setDbHostCredOwner(credNameAndOwner[1]);

      }
    }

    // TDE wallet creds
    else if (qName.equals("tdeWalletCred")) {
      if (sourceMapping) {
        sourceData.setTdeWalletPwd(value);
      }
    }
    else if (qName.equals("hostCreds")) {
      String[] credNameAndOwner = ExecutionUtils.getCredsSeparated(value, data.getEmUser());
      destinationData.setDestHostCred(credNameAndOwner[0]);
      destinationData.setDestHostCredOwner(credNameAndOwner[1]);
    } else if (qName.equals(ConsolidationClientConstants.PRE_SCRIPT)) {
      if (value != null && value.trim().length() > 0) {
        configData.setPreScript(value);
      }
    } else if (qName.equals(ConsolidationClientConstants.POST_SCRIPT)) {
      if (value != null && value.trim().length() > 0) {
        configData.setPostScript(value);
      }

    } else if (qName.equals("sqlTuningSetName")) {
      configData.setTuningSetName(value);
    }

    else if (qName.equals("spaTaskName")) {
      configData.setSpaTaskName(value);
    }


  }

  /**
   * SAX may split one text node across several calls. The chunks are appended and the result is
   * trimmed when the element ends.
   */
  public void characters(char ch[], int start, int length) throws SAXException {

    if (value == null) {
      value = new String(ch, start, length);
    } else {
      value = value + new String(ch, start, length);
    }

  }
}
