package oracle.sysman.emo.util.dbupgrade;

import java.util.ArrayList;

import oracle.sysman.emo.config.info.IInformationHandler;

import org.xml.sax.Attributes;

/**
 * This class holds the pre-upgrade information parsed from the
 * pre-upgrade XML: target version, components and InitParams block.
 */
public class DBPreUpgradeInfoHandler implements IInformationHandler
{
  // Information name attribute
  public final static String  INFORMATION_NAME_ATTRIB = "PreUpgradeXml"; 
  
  // String to store the upgrade output XML
  private String  m_upgradeXmlString = null;
  
  // The target version for the upgrade operation
  private String m_targetVersion = null;
  
  // List of components
  private ArrayList<String> m_components = null;
  
  // Handler for parsing InitParams block
  private InitParamsInfoHandler m_initParamsHandler = null;
    
  // Empty Constructor
  public DBPreUpgradeInfoHandler()
  {
    
  }
  
  /**
   * (non-Javadoc)
   * @see oracle.sysman.emo.config.info.IInformationHandler#startChild(java.lang.String, java.lang.String, java.lang.String, org.xml.sax.Attributes, java.lang.String)
   */
  @Override
  public void startChild(String uri, String localName, String qName, Attributes attributes, String chData)
  {
    // RDBMSUP carries the target version and the element's text becomes the stored XML string.
    if(localName.equals("RDBMSUP"))
    {
      m_targetVersion    = attributes.getValue("version");
      m_upgradeXmlString = chData;
    }
    else if(localName.equals("Components"))
    {
      // A new Components element replaces any earlier list; the old list is cleared first, which
      // also empties any copy a caller got from getComponents.
      if(m_components != null)
      {
        m_components.clear();
      }
      m_components = new ArrayList<String>();
    }
    else if(localName.equals("Component"))
    {
      String compName = attributes.getValue("id");
      if(compName != null)
      {
        // Assumes a Components element came first; a Component before it throws
        // NullPointerException.
        m_components.add(compName);
      }
    }
    else if(localName.equals("InitParams"))
    {
      m_initParamsHandler = new InitParamsInfoHandler();
    }
    
    // Every element, including the InitParams start itself, is forwarded until that handler is
    // marked complete.
    if(m_initParamsHandler != null && !m_initParamsHandler.isParsingComplete())
    {
      m_initParamsHandler.startChild( uri, localName, qName, attributes, chData );
    }    
  }

  /**
   * (non-Javadoc)
   * @see oracle.sysman.emo.config.info.IInformationHandler#endChild(java.lang.String, java.lang.String, java.lang.String, java.lang.String)
   */
  @Override
  public void endChild(String uri, String localName, String name, String chData)
  {
    if(localName.equals("InitParams"))
    {
      // Assumes an InitParams start was seen; marking completion first means the closing
      // InitParams tag is not forwarded.
      m_initParamsHandler.setParsingComplete( true );
    }    
    
    if( m_initParamsHandler != null && !m_initParamsHandler.isParsingComplete() )
    {
      m_initParamsHandler.endChild( uri, localName, name, chData );
    }
  }
  
  /**
   * @return the components
   */
  public ArrayList<String> getComponents()
  {
    // Null until a Components element has been parsed.
    return m_components;
  }
  
  /**
   * @return the target version of the database
   */
  public String getTargetVersion()
  {
    return this.m_targetVersion;
  }

  /**
   * @return the handler for parsing the InitParams block 
   */
  public InitParamsInfoHandler getInitParamsHandler()
  {
    // Null when the XML had no InitParams block.
    return m_initParamsHandler;
  }

  /**
   * @param upgradeXmlString - String representing preupgrade.xml
   */
  public void setUpgradeXmlString( String upgradeXmlString )
  {
    this.m_upgradeXmlString = upgradeXmlString;
  }

  /**
   * @return preupgrade.xml as a String item
   */
  public String getUpgradeXmlString()
  {
    return m_upgradeXmlString;
  }  
}
