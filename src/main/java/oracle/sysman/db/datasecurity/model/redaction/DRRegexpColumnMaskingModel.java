/*
 * Masking model for DBMS_REDACT.REGEXP that keeps five named attributes in a list whose order
 * matches the placeholders in getSql. Callers fill values through the typed setters or by name
 * with setValue; setMaskingAttributes then binds the values in that order into a prepared
 * statement, while getSqlWithParamValues and toString render them as text. The typed fields and
 * the list hold the same attribute objects, so a change made through either path is seen by both.
 */
package oracle.sysman.db.datasecurity.model.redaction;

import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.List;

public class DRRegexpColumnMaskingModel implements DRColumnMaskingModel, Cloneable
{
  /**
   * Filled by the constructor; its order fixes both the bind order and the toString order.
   */
  private List<DRColumnMaskingModelAttribute>  _attributes                 = null;
  
  /**
   * These names equal the attribute names given below, so setValue(REGEXP_PATTERN, v) reaches
   * REGEX_PATTERN.
   */
  public static final String REGEXP_PATTERN         = "RegexPattern";
  public static final String REGEXP_REPLACE_STRING  = "RegexReplaceStr";
  public static final String REGEXP_POSITION        = "RegexPosition";
  public static final String REGEXP_OCCURRENCE      = "RegexOccurence";
  public static final String REGEXP_MATCH_PARAMETER = "RegexMatchParams";
  
  /**
   * Letter codes for the regexp match parameter; IGNORE_CASE equals the default "i" given to
   * REGEX_MATCH_PARAMS.
   */
  public static final String IGNORE_CASE = "i";
  public static final String CASE_SESITIVE = "c";
  public static final String IGNORE_WHITESPACES = "x";
  public static final String ALLOW_PERIOD = "n";
  public static final String MULTI_LINE_SRC_STR = "m";

  
  /**
   * Instance fields, not static, so each model owns its own attribute objects; pattern and replace
   * string start null, position "1", occurrence "0" and match parameter "i".
   */
  public DRColumnMaskingModelAttribute REGEX_PATTERN = 
    new DRColumnMaskingModelAttribute("RegexPattern",null);

  public DRColumnMaskingModelAttribute REGEX_REPLACE_STR =  
    new DRColumnMaskingModelAttribute("RegexReplaceStr",null);
      
  public DRColumnMaskingModelAttribute REGEX_POSITION = 
    new DRColumnMaskingModelAttribute("RegexPosition","1");
    
  public DRColumnMaskingModelAttribute REGEX_OCCURENCE = 
    new DRColumnMaskingModelAttribute("RegexOccurence","0");

  public DRColumnMaskingModelAttribute REGEX_MATCH_PARAMS = 
    new DRColumnMaskingModelAttribute("RegexMatchParams","i");
    


  /**
  * Constructor
  */
 public DRRegexpColumnMaskingModel()
 {

   _attributes = new ArrayList<DRColumnMaskingModelAttribute>();

       
   // Must stay in the order of the placeholders in getSql: pattern, replace string, position,
   // occurrence, match parameter.
   _attributes.add( REGEX_PATTERN );
   _attributes.add( REGEX_REPLACE_STR );
   _attributes.add( REGEX_POSITION );
   _attributes.add( REGEX_OCCURENCE );
   _attributes.add( REGEX_MATCH_PARAMS );
  
  }

  public List<DRColumnMaskingModelAttribute> getAttributes()
  {
    return _attributes;
  }

  /**
   * getSql
   */
  public String getSql()
  {
    
     return "regexp_pattern         => ?," +
               "regexp_replace_string  => ?," +
               "regexp_position        => ?," + 
               "regexp_occurrence      => ?," +
               "regexp_match_parameter => ?"; 
  }

  /**
   * getSqlWithParamValues()
   */
  public String getSqlWithParamValues()
  {
    
     // Values are concatenated without quoting; a new model renders pattern and replace string as
     // "null", then position 1, occurrence 0 and match parameter i.
     return "regexp_pattern         => " + getRegexpPattern() + "," +
               "regexp_replace_string  => " + getRegexpReplaceStr() + "," +
               "regexp_position        => " + getRegexpPosition() + "," + 
               "regexp_occurrence      => " + getRegexpOccurence() + "," +
               "regexp_match_parameter => " + getRegexpMatchParam(); 
  }
  
  /**
   * getFunctionTypeSql
   */
  public String getFunctionTypeSql()
  {
    return " function_type => DBMS_REDACT.REGEXP ";
  }
  
  /**
   * get regexpPattern
   */
  public String getRegexpPattern()
  {
    return REGEX_PATTERN.getValue(); 
  }
  
  /**
   * set regexpPattern value
   */
  public void setRegexpPattern(String regexpPatternValue)
  {
    REGEX_PATTERN.setValue(regexpPatternValue);
  }
  
  /**
   * get getRegexpReplaceStr
   */
  public String getRegexpReplaceStr()
  {
     return REGEX_REPLACE_STR.getValue();
  }

  /**
   * setRegexpReplaceStr
   */
  public void setRegexpReplaceStr(String regexpReplaceStrValue)
  {
    REGEX_REPLACE_STR.setValue(regexpReplaceStrValue);
  }

  /**
   * getRegexpPosition 
   */
  public String getRegexpPosition()
  {
    return REGEX_POSITION.getValue();
  }
  
  /**
   * setRegexpPosition
   */
  public void setRegexpPosition(String regexpPositionValue)
  {
    REGEX_POSITION.setValue(regexpPositionValue);
  }


  /**
   * get getRegexpOccurence
   */
  public String getRegexpOccurence()
  {
    return REGEX_OCCURENCE.getValue();
  }

  /**
   * setRegexpOccurence
   */
  public void setRegexpOccurence(String regexpOccurenceValue)
  {
    REGEX_OCCURENCE.setValue(regexpOccurenceValue);
  }
  
  /**
   * get getRegexpMatchParam
   */
  public String getRegexpMatchParam()
  {
    // Only this getter falls back to "i" for a null value; setMaskingAttributes and toString read
    // the stored value as is.
    String retVal = REGEX_MATCH_PARAMS.getValue();
    if(retVal == null)
      retVal = "i";

    return retVal;
  }

  /**
   * setRegexpMatchParam
   */
  public void setRegexpMatchParam(String regexpMatchParamValue)
  {
    REGEX_MATCH_PARAMS.setValue(regexpMatchParamValue);
  }
  
  /**
   * getValue
   */
  public String getValue(String sAttributeName)
  {
    // Returns the value of the first attribute whose name matches ignoring case, or null when none
    // does; "regexposition" finds REGEX_POSITION.
    String sAttributeValue = null;
    for (int i = 0 ; i < _attributes.size(); i++)
    {
      DRColumnMaskingModelAttribute attribute = _attributes.get(i); 
      if(attribute.getName().equalsIgnoreCase(sAttributeName))
      {
        sAttributeValue = attribute.getValue();
        break;
      }
    }
    return sAttributeValue;
  }
  
  
  /**
   * setValue
   */
  public void setValue(String sAttributeName, String sAttributeValue)
  {
    // An unknown name matches nothing and is ignored without error.
    for (int i = 0 ; i < _attributes.size(); i++)
    {
      DRColumnMaskingModelAttribute attribute = _attributes.get(i); 
      if(attribute.getName().equalsIgnoreCase(sAttributeName))
      {
        attribute.setValue(sAttributeValue);
        break;
      }
    }
    
  }
  
  
  /**
   * setMaskingAttributes
   */
  public void setMaskingAttributes(PreparedStatement statement, int iStartIndex) throws Exception
  {
    if(getAttributes() == null)
    {
      /* XXX - Do NOTHING */    
    }
    else
    {
      String sFunctionParameters = "";
      
      List<DRColumnMaskingModelAttribute> maskingAttributes = getAttributes();
      if(maskingAttributes != null && maskingAttributes.size() > 0)
      {
        // Binds one parameter per attribute at consecutive indexes, so with iStartIndex 3 the five
        // values go to parameters 3 through 7.
        for (int i = 0; i < maskingAttributes.size(); i++)
        {
          DRColumnMaskingModelAttribute attribute = maskingAttributes.get(i);
          attribute.getName();
          String attributeValue = attribute.getValue();
          statement.setString(iStartIndex++, attributeValue);
        }
      }
    }
  }
  
  /**
   * toString
   */
  public String toString()
  {
    List<DRColumnMaskingModelAttribute> attributes = getAttributes();
    String toString = "";
    
    int size = 0;
    
    if( attributes != null && (size = attributes.size()) > 0 )
    {
      for ( int i = 0; i < size; i++)
      {
        DRColumnMaskingModelAttribute attribute = attributes.get(i);
        attribute.getName();
        String sAttributeValue = attribute.getValue();
        // A null value is appended as "null", so a new model prints "null,null,1,0,i".
        toString += sAttributeValue;
        
        if( i != size-1 )
        toString += ",";
      }
    }
    return toString;
  }
  
  /**
   * clone
   */
  public DRRegexpColumnMaskingModel clone()
  {
    // The new model has its own attribute objects, so after the values are copied by name, later
    // edits to either model do not affect the other.
    DRRegexpColumnMaskingModel clonedModel = new DRRegexpColumnMaskingModel();  
    List<DRColumnMaskingModelAttribute> attributes = getAttributes();
    
    if(attributes != null && attributes.size() > 0)
    {
      for(DRColumnMaskingModelAttribute attr : attributes)
      {
        clonedModel.setValue(attr.getName(), attr.getValue());
      }
    }
    return clonedModel;
  }
}
