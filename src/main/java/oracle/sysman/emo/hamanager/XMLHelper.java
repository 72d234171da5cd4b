/*
 * Builds XML markup as plain strings by concatenation: the XML declaration, start, end and
 * self-closing tags, and single- or double-quoted values. Every tag method ends its result with a
 * newline, so fragments can be appended one after another into a document.
 */
package oracle.sysman.emo.hamanager;

/**
 * Helper class to create XML text fragments
 */
public class XMLHelper {
	
    /**
     * Maps null to the empty string, so the value can be concatenated without producing the text
     * null.
     */
    public static String replaceNullValue(String value)
    {
    	if(value == null)
    		return "";
    	return value;
    }
    
    
    public static String createEndNode(String nodeName)
    {
        return "</" + nodeName + ">\n";
    }
    
    public static String createStartNode(String nodeName)
    {
        return "<" + nodeName + ">\n";
    }

    /**
     * Names and values are paired by index, so attributeValues needs at least as many entries as
     * attributes. For "a", {"x"}, {"1"} the result is <a x="1"  > plus a newline, and an empty
     * attributes array gives <a  >. Callers must pass values already in XML-escaped form.
     */
    public static String createStartNode(String nodename, String attributes[], String attributeValues[])
    {
        String result = "<" + nodename + " ";
        for(int i = 0; i < attributes.length; i++)
        {
            // A null value comes out as the text null inside quotes; replaceNullValue turns it
            // into an empty string first.
            result = result + attributes[i] + "=" + getDoubleQuotedValue(attributeValues[i]) + " ";
        }

        result = result + " >\n";
        return result;
    }
    
    public static String createNode(String nodename, String attributes[], String attributeValues[])
    {
        String result = "<" + nodename + " ";
        for(int i = 0; i < attributes.length; i++) {
            result = result + attributes[i] + "=" + getDoubleQuotedValue(attributeValues[i]) + " ";
        }
        result = result + " />\n";
        return result;
    }
    
    public static String createStartNode(String nodename, String attributeName, String attributeValue)
    {
        return "<" + nodename + " " + attributeName + "=\"" + attributeValue + "\" >\n";
    }
    
    public static String createNode(String nodename, String attributeName, String attributeValue)
    {
        return "<" + nodename + " " + attributeName + "=\"" + attributeValue + "\" />\n";
    }
    
    public static String createXMLHeader()
    {
        StringBuffer buf = new StringBuffer(8192);
        buf = buf.append("<?xml version=\"1.0\" ?>\n");
        return buf.toString();
    }
    
    public static String getQuotedValue(String input)
    {
        return " '" + input + "' ";
    }
    
    public static String getDoubleQuotedValue(String input)
    {
        return "\"" + input + "\"";
    }
}
