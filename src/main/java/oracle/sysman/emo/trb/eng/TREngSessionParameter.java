/*
 * Holds one named session parameter whose value is an int, a string or a boolean, depending on
 * which constructor runs. Each constructor also records the matching value type, which tells
 * getValueString which field to read and turn into text. toString then joins the name and value as
 * "name = value".
 */
package oracle.sysman.emo.trb.eng;

public class TREngSessionParameter
{
   /*
    parameter value types
   */
   final static int VALUE_TYPE_NONE            = 0;
   final static int VALUE_TYPE_INT             = 1;
   final static int VALUE_TYPE_STRING          = 2;
   final static int VALUE_TYPE_BOOLEAN         = 3;

   private String   m_paramName    = null;
   private int      m_intValue;
   private String   m_stringValue;
   private boolean  m_booleanValue;
   /**
    * Tells which of the three value fields is meaningful; the other two keep their defaults.
    */
   private int      m_valueType    = VALUE_TYPE_NONE;

   public TREngSessionParameter(String paramName, int paramValue)
   {
      m_paramName = paramName;
      m_intValue  = paramValue;
      m_valueType = VALUE_TYPE_INT;
   }

   public TREngSessionParameter(String paramName, String paramValue)
   {
      m_paramName   = paramName;
      m_stringValue = paramValue;
      m_valueType   = VALUE_TYPE_STRING;
   }

   public TREngSessionParameter(String paramName, boolean paramValue)
   {
      m_paramName    = paramName;
      m_booleanValue = paramValue;
      m_valueType    = VALUE_TYPE_BOOLEAN;
   }

   String getName()
   {
      return m_paramName;
   }

   int getValueType()
   {
      return m_valueType;
   }

   String getValueString()
   {
      // Returned unchanged when the value type matches none of the three cases.
      String val = "** UNKNOWN VALUE TYPE **";

      switch (m_valueType)
      {
      case VALUE_TYPE_INT:
         val = Integer.toString(m_intValue);
         break;

      case VALUE_TYPE_STRING:
         val = m_stringValue;
         break;

      case VALUE_TYPE_BOOLEAN:
         val = m_booleanValue ? "true" : "false";
         break;
      }

      return val;
   }

   public String toString()
   {
      String s = "** PARAM NAME NOT SET **";

      if (m_paramName != null)
      {
         // A null string value shows up as "null" here through string concatenation.
         s = m_paramName + " = " + getValueString();
      }

      return s;
   }
}
