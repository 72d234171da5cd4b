/*
 * Records one script step, namely its line type, text and step number, plus optionally the type,
 * schema and name of the object it concerns; m_objType stays -1 under the three-argument
 * constructor.
 */
package oracle.sysman.emo.trb.eng;

class TREngStepEntry
{
   public String m_lineType;
   public String m_text;
   public int    m_stepNo;
   public int    m_objType = -1;
   public String m_objSchema;
   public String m_objName;

   public TREngStepEntry(String lineType, String text, int stepNo)
   {
      m_lineType = lineType;
      m_text     = text;
      m_stepNo   = stepNo;
   }

   public TREngStepEntry(String lineType, String text, int stepNo,
                         int type, String schema, String name)
   {
      this(lineType, text, stepNo);

      m_objType   = type;
      m_objSchema = schema;
      m_objName   = name;
   }
}
