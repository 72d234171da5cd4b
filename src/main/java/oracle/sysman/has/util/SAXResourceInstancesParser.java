package oracle.sysman.has.util;

import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.has.resources.Resource;

import org.xml.sax.SAXException;

/**
 * <p>
 * This class is to parse the attributes in XML format into a  CRSEntity
 * object. This object will be used for server communication.
 * 
 */
public class SAXResourceInstancesParser extends SAXHasXMLParser
{
  String attributeName = null;
  String attributeValue = null;
  String resname          = null;
  String cardinalityID  = null;
  String degreeID       = null;
  String targetState    = null;
  String currentState   = null;
  String runningHost    = null;
  String lastRestart    = null;
  
  private Vector<Resource> m_resourcesList;
  
  public SAXResourceInstancesParser(String xmlContents, Hashtable errors, ResourceBundle hasBundle)
  {
    super(xmlContents, errors, hasBundle);
   }

  public void readAndParse(Vector resources)
  {
      m_resourcesList = resources;
    readAndParse();
  }

  /**
   * Attribute pieces are collected across elements, and the values for one instance are applied
   * only when its entity element closes.
   */
  public void endElement(String namespaceURI, String localName, String qName) throws SAXException
  {
      if(currentString != null)
          currentString = currentString.trim();
      if("name".equals(qName))
      {
          //Attribute name has ended, so lets capture it.
          attributeName = currentString;
      }
      else if("value".equals(qName))
      {
          //Value has ended, so let capture it.
          attributeValue = currentString;
      }
      else if("attribute".equals(qName) && "TARGET".equalsIgnoreCase(attributeName))
      {
          targetState     = attributeValue;
      }
      else if("STATE".equalsIgnoreCase(attributeName) && "attribute".equals(qName))
      {
          currentState    = attributeValue;
      }
      else if("CARDINALITY_ID".equalsIgnoreCase(attributeName) && "attribute".equals(qName))
      {
          cardinalityID     = attributeValue;
      }
      else if("DEGREE_ID".equalsIgnoreCase(attributeName) && "attribute".equals(qName))
      {
          degreeID          = attributeValue;
      }
      else if("LAST_SERVER".equalsIgnoreCase(attributeName) && "attribute".equals(qName))
      {
          runningHost     = attributeValue;
      }
      else if("LAST_RESTART".equalsIgnoreCase(attributeName) && "attribute".equals(qName))
      {
          lastRestart     = attributeValue;
      }
      else if("NAME".equals(attributeName) && "attribute".equals(qName))
      {
          resname     = attributeValue;
      }
      else if("entity".equals(qName))
      {
          // time to attach..
          // first the resource...

          Resource curResource = getResource(m_resourcesList,resname);

          // If no resource in the list matches, the instance is dropped and its collected values
          // are cleared so they cannot leak into the next entity.
          if(curResource == null)
          {
              resname           = null;
              cardinalityID     = null;
              degreeID          = null;
              targetState       = null;
              currentState      = null;
              runningHost       = null;
              lastRestart       = null;
              return;
          }

          // Derive the base type from whether the instance has a cardinality id.

          if(cardinalityID == null)
          {
              String basetype =  curResource.getType();

              if("application".equals(basetype))
                  curResource.setBaseType("NOT_APPLICABLE"); //language specific value do not change.
              else
                  curResource.setBaseType("local_resource"); //language specific value do not change.
          }
          else
          {
              String basetype =  curResource.getType();

              if("application".equals(basetype))
                  curResource.setBaseType("NOT_APPLICABLE"); //language specific value do not change.
              else
                  curResource.setBaseType("cluster_resource"); //language specific value do not change.
          }

          // For local resources the host name is used as the cardinality key, so instances are
          // grouped per host.
          if(cardinalityID == null && HASUtil.isProperString(runningHost))
              cardinalityID = runningHost;

          Resource.CardinalityInfo ci = curResource.getCardinalityInfo(cardinalityID);
          ci.setHostName(runningHost);
          Resource.CardinalityInfo.IndexInfo ii = ci.addIndexInfo(degreeID);
          ii.setTargetStatus(targetState);
          ii.setCurrentStatus(currentState);
          // A missing or non-numeric LAST_RESTART leaves the last restart value unset for this
          // instance, and parsing continues.
          try
          {
              ii.setLastRestart(new Long(lastRestart));
          }
          catch(NumberFormatException e)
          {
          }

          //Initialize
          resname           = null;
          cardinalityID     = null;
          degreeID          = null;
          targetState       = null;
          currentState      = null;
          runningHost       = null;
          lastRestart       = null;
      }
  }


    public Resource getResource(Vector resources, String resName)
    {
        for(int i=0; i< resources.size();i++)
        {
            Resource r = (Resource)resources.elementAt(i);
            // A resource whose getName returns null causes a NullPointerException here.
            if(r!= null && r.getName().equals(resName))
                return r;
        }

        return null;
    }
}
