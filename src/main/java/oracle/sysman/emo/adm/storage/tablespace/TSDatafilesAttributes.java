/*
 * Holds a tablespace's datafile records in a vector; clone copies each record into a new vector,
 * and getAttribute finds a record by its m_id.
 */
package oracle.sysman.emo.adm.storage.tablespace;

import java.util.Vector;

import oracle.sysman.emSDK.admObj.ComponentAttributes;

/**
 * table structure of Datafiles
 */
public class TSDatafilesAttributes extends ComponentAttributes
{

  public Vector m_datafileList   = new Vector();

  /**
   *  Implement Cloneable 
   */      
  public Object clone()
  {
    TSDatafilesAttributes obj=null;
    obj =(TSDatafilesAttributes)super.clone();
   
    // The copy gets a fresh vector of cloned records, so adding or removing entries in its list
    // leaves this object's list unchanged.
    obj.m_datafileList = new Vector(); 
    int numDatafiles = m_datafileList.size();
    for (int i = 0; i < numDatafiles; i++)
    {
      OneTSDatafileAttributes dfAttr = (OneTSDatafileAttributes)m_datafileList.elementAt(i);
      obj.m_datafileList.addElement(dfAttr.clone());
    }

    return obj;
  }

  OneTSDatafileAttributes getAttribute(int id)
  {
      for(int i = 0; i < m_datafileList.size(); i++){
          OneTSDatafileAttributes dfAttr= (OneTSDatafileAttributes) m_datafileList.elementAt(i);
          // Returns the first record with a matching m_id, or null when there is none.
          if(dfAttr.m_id == id){
              return dfAttr;
          }
      }
      return null;        
  }
}
