/*
 * Gathers one tablespace entry from SAX callbacks: the opening element supplies the id, nested
 * datafile elements add their ids to a list, any element carrying a unit attribute has it stored
 * under its element name, and the text of each closing element is kept as an attribute value.
 * StorageAttributes reads the result through getName and the getters once the element has closed.
 */
package oracle.sysman.emo.util.dbcreate.template;

import java.util.ArrayList;
import java.util.HashMap;

import oracle.sysman.emo.config.info.IInformationHandler;

import org.xml.sax.Attributes;

public class Tablespace implements IInformationHandler
{
  public static final String DF_ATTRIBUTES = "TablespaceDatafileAttributes";

  private String m_id = null;
  private ArrayList<String> dfList = new ArrayList<String>();
  private HashMap<String, String> m_tablespaceAttributes = new HashMap<String, String>();
  private HashMap<String, String> m_tablespaceUnits = new HashMap<String, String>();

  public Tablespace()
  {
  }

  public void startChild(String uri, String localName, String qName, Attributes attributes, String chData)
  {
    if (localName.equalsIgnoreCase(StorageAttributes.TABLESPACE_ATTRIBUTES))
    {
      m_id = attributes.getValue("id");
    }
    else if (localName.equalsIgnoreCase(DF_ATTRIBUTES))
    {
      String name = attributes.getValue("id");
      if (name != null)
        dfList.add(name);
    }

    if (attributes.getValue("unit") != null) {
      m_tablespaceUnits.put(localName, attributes.getValue("unit"));
    }
  }

  public void endChild(String uri, String localName, String name, String chData)
  {
    if (localName.equalsIgnoreCase("id"))
      return;

    // Blank text is skipped, so an empty or whitespace-only closing element does not overwrite a
    // value already stored under that name; kept text is not trimmed.
    if (chData != null && (chData.trim().length() > 0)) {
      m_tablespaceAttributes.put(localName, chData);
    }
  }

  public String getName()
  {
    return m_id;
  }

  public ArrayList<String> getDatafiles()
  {
    return dfList;
  }

  public HashMap<String, String> getTablespaceAttributes()
  {
    return m_tablespaceAttributes;
  }
}
