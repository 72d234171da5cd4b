package oracle.sysman.emo.adm.schema.sequence;

import oracle.sysman.emo.adm.schema.SchemaAttributes;

/**
 * Attributes of a sequence: its owner and name (inherited), the minimum and maximum values
 * ("Unlimited" when the sequence has none, with the matching m_useUnlimited... flag set), the
 * increment, the start value of a new sequence, the CYCLE and ORDER options, the number of cached
 * values (m_useCache false for NOCACHE) and the last number the database handed out.
 */
public class SequenceAttributes extends SchemaAttributes
{
  public String m_minval = "";
  public boolean m_useUnlimitedMinVal = false;
  public String m_maxval = "";
  public boolean m_useUnlimitedMaxVal = false;
  public String m_interval = "";
  public String m_initial = "";
  public boolean m_cycle = false;
  public boolean m_order = false;
  public int m_cache = 20;
  public boolean m_useCache = true;
  public String m_last = "";

  public SequenceAttributes()
  {
    super();
  }
}
