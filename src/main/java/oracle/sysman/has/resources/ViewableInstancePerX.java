/*
 * Holds a cardinality ID, a degree ID and a list of PerX overrides, and turns those overrides into
 * display data. The constructor captures the attribute names once. getOverridenParamsTable builds
 * one DictionaryData row per override, with a paramName label and a paramValue.
 */
package oracle.sysman.has.resources;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.has.PerX;
import oracle.sysman.has.util.HASUtil;

public class ViewableInstancePerX
{
  private String cardinalityID;
  private String degreeID;
  private List<String> perXParamNames;
  private List<PerX> perXList;
  private ResourceBundle m_resourceBundle;

  public ViewableInstancePerX()
  {

  }
  
  public ViewableInstancePerX(String cardinalityID, String degreeID, List<PerX> perXList, ResourceBundle rB)
  {
    this.cardinalityID = cardinalityID;
    this.degreeID = degreeID;
    this.m_resourceBundle = rB;

    // An empty list leaves both perXList and perXParamNames null, so getPerXParamNames then
    // returns null and getOverridenParamsTable adds no rows.
    if (!(perXList.isEmpty()))
    {
      this.perXList = perXList;
      perXParamNames = new ArrayList<String>();
      for (PerX perX: perXList)
        perXParamNames.add(perX.getAttributeName());
    }
  }

  public List<PerX> getPerXList()
  {
    return perXList;
  }

  public void setPerXList(List<PerX> perXList)
  {
    // Does not refresh perXParamNames, so set both when they must stay in step.
    this.perXList = perXList;
  }
  
  public String getCardinalityID()
  {
    return cardinalityID;
  }

  public void setCardinalityID(String cardinalityID)
  {
    this.cardinalityID = cardinalityID;
  }

  public String getDegreeID()
  {
    return degreeID;
  }
  
  
  public void setDegreeID(String degreeID)
  {
    this.degreeID = degreeID;
  }

  public List<String> getPerXParamNames()
  {      
    return perXParamNames;
  }

  public void setPerXParamNames(List<String> perXParamNames)
  {
    this.perXParamNames = perXParamNames;
  }

  public String getPerXParamNamesAsString()
  {        
    return HASUtil.convertListToString(perXParamNames, ", "); 
  }

  public GenDataObjectList getOverridenParamsTable()
  {
    GenDataObjectList overridenParamsTable = new GenDataObjectList();

    if (this.perXList != null)     
    {
      for (PerX perX: perXList)
      {
        DictionaryData newData = new DictionaryData();
        try
        {
          // getString throws MissingResourceException for an unknown key, and after the
          // no-argument constructor the bundle is null, so the call throws NullPointerException;
          // both land in the catch below, which shows the raw attribute name.
          String trName = m_resourceBundle.getString(perX.getAttributeName());
          newData.put("paramName", trName+" : ");          
        }
        catch(Exception e)
        {
          /**
           * If we are not able to get translated parameter name, rather than showing exception
           * we are displaying actual name (un-translated)
           */
          newData.put("paramName", perX.getAttributeName()+" : ");
        }
        
        newData.put("paramValue", perX.getValue());
        overridenParamsTable.addItem(newData);
      }
    } 

    return overridenParamsTable;
  }
    
}
