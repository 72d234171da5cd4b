/*
 * Describes partial redaction, whose parameters depend on the column's data type. The constructor
 * uses the type prefix to choose which attribute objects go into the list. Character types get
 * input and output format, masking character and range; number types get masking number and range;
 * date and time types get the date mask format; any other type gets an empty list. The same
 * objects are public fields, so the named setters and setValue both change what
 * getSqlWithParamValues, setMaskingAttributes and toString emit. Those methods join the listed
 * values with commas in list order. Values of attributes outside the list are kept but never
 * emitted.
 */
package oracle.sysman.db.datasecurity.model.redaction;

import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DRPartialColumnMaskingModel implements DRColumnMaskingModel, Cloneable
{
    private List<DRColumnMaskingModelAttribute> _attributes = null;
    private String _sColumnDataType = null;

    /**
     * Each field is a per-instance object, not shared between models; the constructor puts these
     * same objects into the list, so a setter changes the value the SQL uses.
     */
    public DRColumnMaskingModelAttribute INPUT_FORMAT = new DRColumnMaskingModelAttribute("InputFormat", null);
    public DRColumnMaskingModelAttribute OUTPUT_FORMAT = new DRColumnMaskingModelAttribute("OutputFormat", null);
    /**
     * Defaults: the masking character is an asterisk and the masking number is zero; the other
     * attributes start null.
     */
    public DRColumnMaskingModelAttribute MASKING_CHARACTER = new DRColumnMaskingModelAttribute("MaskingCharacter", "*");
    public DRColumnMaskingModelAttribute MASKING_NUMBER = new DRColumnMaskingModelAttribute("MaskingNumber", "0");
    public DRColumnMaskingModelAttribute STARTING_FROM = new DRColumnMaskingModelAttribute("StartingFrom", null);
    public DRColumnMaskingModelAttribute UP_TO = new DRColumnMaskingModelAttribute("UpTo", null);
    public DRColumnMaskingModelAttribute DATE_MASK_FMT = new DRColumnMaskingModelAttribute("DateMaskFormat", null);

    /**
     * The type is matched by lowercase prefix, so VARCHAR2(20) takes the character branch and gets
     * five attributes in the order input format, output format, masking character, starting from,
     * up to. The branches are checked in order and only the first match applies.
     */
    public DRPartialColumnMaskingModel(String sColumnDataType)
    {
            this._attributes = new ArrayList<DRColumnMaskingModelAttribute>();
            this._sColumnDataType = sColumnDataType;
            if(isCharacterDataType())
            {
                    this._attributes.add(INPUT_FORMAT);
                    this._attributes.add(OUTPUT_FORMAT);
                    this._attributes.add(MASKING_CHARACTER);
                    this._attributes.add(STARTING_FROM);
                    this._attributes.add(UP_TO);
            }
            else if(isNumericDataType())
            {
                    this._attributes.add(MASKING_NUMBER);
                    this._attributes.add(STARTING_FROM);
                    this._attributes.add(UP_TO);
            }
            else if(isDateDataType())
            {
                    this._attributes.add(DATE_MASK_FMT);
            }
    }

    public List<DRColumnMaskingModelAttribute> getAttributes() { return this._attributes; }

    /**
     * Placeholder form: setMaskingAttributes later binds the whole comma-joined parameter string
     * as the one value for this placeholder.
     */
    public String getSql()
    {
            return "function_parameters => ?";
    }

    /**
     * Inline form of the same clause. For a NUMBER column with the default masking number and
     * range 1 to 5, the result is function_parameters => 0,1,5. It returns null when the list is
     * empty, as for a type that matched no branch.
     */
    public String getSqlWithParamValues()
    {
            String sFunctionParameters = null;
            if (getAttributes() != null)
            {
                    List<DRColumnMaskingModelAttribute> maskingAttributes = getAttributes();
                    if(maskingAttributes != null && maskingAttributes.size() >0)
                    {
                            for(int i=0; i<maskingAttributes.size(); i++)
                            {
                                    DRColumnMaskingModelAttribute attribute = maskingAttributes.get(i);
                                    String attributeName = attribute.getName();
                                    String attributeValue = attribute.getValue();
                                    if(i==0) sFunctionParameters = attributeValue;
                                    else sFunctionParameters += ","+attributeValue;
                            }
                            sFunctionParameters = "function_parameters => " + sFunctionParameters;
                    }
            }
            return sFunctionParameters;
    }

    /**
     * The same join without the function_parameters prefix; it also returns null for an empty
     * list.
     */
    public String getCommaSeparatedFuncParamValues()
    {
            String sFunctionParameters = null;
            if (getAttributes() != null)
            {
                    List<DRColumnMaskingModelAttribute> maskingAttributes = getAttributes();
                    if(maskingAttributes != null && maskingAttributes.size() >0)
                    {
                            for(int i=0; i<maskingAttributes.size(); i++)
                            {
                                    DRColumnMaskingModelAttribute attribute = maskingAttributes.get(i);
                                    String attributeValue = attribute.getValue();
                                    if(i==0) sFunctionParameters = attributeValue;
                                    else sFunctionParameters += ","+attributeValue;
                            }
                    }
            }
            return sFunctionParameters;
    }

    public String getFunctionTypeSql() { return " function_type => DBMS_REDACT.PARTIAL "; }

    //getters and setters
    public String getInputFormat() { return INPUT_FORMAT.getValue(); }
    public void setInputFormat(String inputFormatValue) { INPUT_FORMAT.setValue(inputFormatValue); }
    public String getOutputFormat() { return OUTPUT_FORMAT.getValue(); }
    public void setOutputFormat(String outputFormatValue) { OUTPUT_FORMAT.setValue(outputFormatValue); }
    public String getMaskingCharacter() { return MASKING_CHARACTER.getValue(); }
    public void setMaskingCharacter(String maskingCharValue) { MASKING_CHARACTER.setValue(maskingCharValue); }
    /**
     * On a character column this field is not in the list, so setting it changes the field but the
     * value is never emitted.
     */
    public String getMaskingNumber() { return MASKING_NUMBER.getValue(); }
    public void setMaskingNumber(String maskingNumValue) { MASKING_NUMBER.setValue(maskingNumValue); }
    public String getStartingFrom() { return STARTING_FROM.getValue(); }
    public void setStartingFrom(String startFromValue) { STARTING_FROM.setValue(startFromValue); }
    public String getUpTo() { return UP_TO.getValue(); }
    public void setUpTo(String upToValue) { UP_TO.setValue(upToValue); }
    public String getDateMaskFormat() { return DATE_MASK_FMT.getValue(); }
    public void setDateMaskFormat(String sDateMaskFmt) { DATE_MASK_FMT.setValue(sDateMaskFmt); }

    /** Returns value of the named attribute
    @param sAttributeName name of the attribute
    @return value of the attribute */
    public String getValue(String sAttributeName)
    {
            // Linear scan matching names case-insensitively; the first match wins. An unknown name
            // returns null, the same result as an attribute whose value is null.
            String sAttributeValue = null;
            for (int i=0; i<_attributes.size(); i++)
            {
                    DRColumnMaskingModelAttribute attribute = _attributes.get(i);
                    if (attribute.getName().equalsIgnoreCase(sAttributeName))
                    {
                            sAttributeValue = attribute.getValue();
                            break;
                    }
            }
            return sAttributeValue;
    }

    /** Sets value of the named attribute
    @param sAttributeName name of the attribute
    @param sAttributeValue value of the attribute */
    public void setValue(String sAttributeName, String sAttributeValue)
    {
            // An unknown name is ignored without error. This includes the name of an attribute
            // that is not in this type's list, and a null name, for which equalsIgnoreCase is
            // false.
            for (int i=0; i<_attributes.size(); i++)
            {
                    DRColumnMaskingModelAttribute attribute = _attributes.get(i);
                    if (attribute.getName().equalsIgnoreCase(sAttributeName))
                    {
                            attribute.setValue(sAttributeValue);
                            break;
                    }
            }
    }
        
    @Override
    public void setMaskingAttributes(PreparedStatement statement, int iStartIndex) throws Exception
    {
        // Binds exactly one string parameter at iStartIndex, matching the single placeholder in
        // getSql. An empty list binds the empty string rather than null.
        if (getAttributes() != null)
        {
            String sFunctionParameters = "";
            List<DRColumnMaskingModelAttribute> maskingAttributes = getAttributes();
            if(maskingAttributes != null && maskingAttributes.size() > 0)
            {
                for(int i = 0; i < maskingAttributes.size(); i++)
                {
                    DRColumnMaskingModelAttribute attribute = maskingAttributes.get(i);
                    String attributeName = attribute.getName();
                    String attributeValue = attribute.getValue();
                    if(i == 0)
                    {
                        sFunctionParameters = attributeValue;
                    }
                    else 
                    {
                        sFunctionParameters += "," + attributeValue;
                    }
                }
            }

            // Only this one parameter is bound, so a caller that places more parameters after it
            // continues at iStartIndex + 1.
            statement.setString(iStartIndex++, sFunctionParameters);
        }
    }
    public boolean isCharacterDataType()
    {
            // Lowercasing with Locale.US keeps the prefix test independent of the default locale.
            // The varchar prefix covers VARCHAR2 and char covers CHAR, but NCHAR and NVARCHAR2
            // match no branch.
            if  ((_sColumnDataType != null) && ((_sColumnDataType.toLowerCase(Locale.US)).startsWith("varchar") || _sColumnDataType.toLowerCase(Locale.US).startsWith("char")))
                    return true;
            else
                    return false;
    }

    public boolean isNumericDataType()
    {
            if  ((_sColumnDataType != null) && (_sColumnDataType.toLowerCase(Locale.US)).startsWith("number"))
                    return true;
            else
                    return false;
    }

    public boolean isDateDataType()
    {
            // The time prefix covers the TIMESTAMP types.
            if ((_sColumnDataType != null) && ((_sColumnDataType.toLowerCase(Locale.US)).startsWith("date") || _sColumnDataType.toLowerCase(Locale.US).startsWith("time")))
                    return true;
            else
                    return false;
    }

    /**
     * Gives the same comma-joined values as getCommaSeparatedFuncParamValues, but an empty list
     * gives the empty string instead of null.
     */
    public String toString()
    {
            List<DRColumnMaskingModelAttribute> attributes = this.getAttributes();
            String toString = "";
            int size = 0;
            if (attributes !=null && (size=attributes.size()) > 0)
            {
                    for (int i=0; i<size; i++)
                    {
                            DRColumnMaskingModelAttribute attribute = attributes.get(i);
                            String sAttributeName = attribute.getName();
                            String sAttributeValue = attribute.getValue();
                            toString     += sAttributeValue;
                            if (i != size-1) 
                                    toString += ",";
                    }
            }
            return toString;
    }
    
    public DRPartialColumnMaskingModel clone()
    {
            // Rebuilding from the data type gives the copy its own attribute objects in the same
            // list order. Values are then copied by name, so the copy can be edited without
            // touching this model. Fields outside the list, such as a masking number on a
            // character column, keep their defaults.
            DRPartialColumnMaskingModel clonedModel = new DRPartialColumnMaskingModel(this._sColumnDataType);
            List<DRColumnMaskingModelAttribute> attributes = getAttributes();
            if(attributes != null && attributes.size() > 0)
            {
                    for(DRColumnMaskingModelAttribute attr : attributes) clonedModel.setValue(attr.getName(), attr.getValue());
            }
            return clonedModel;
    }
}
