/*
 * Holds one detected problem: its number, description, severity, timestamp, a bit set of
 * applicable recommendations, and several Number figures set after construction. Problems sort
 * first by problem number, then by the unused figure, read as Double or Long according to a sort
 * type looked up per problem number.
 */
package oracle.sysman.emo.util.stgAdv;

import java.util.Date;

public class DetectedProblem implements StgAdvConstants
{
  /**
   * Severity is not a parameter, so it stays 0 until the public field is assigned, and toString
   * reports Info meanwhile.
   */
  public DetectedProblem( int problemNum, String problemDesc, int recommendations,
                          Date timestamp )
  {
    m_problemNum    = problemNum;
    m_timestamp     = timestamp;
    m_problemDesc   = problemDesc;
    m_recommendations = recommendations;
  }

  public Number getPercentage()
  {
    return m_percentage;
  }

  public void setPercentage( Number percentage )
  {
    m_percentage = percentage;
  }

  public Number getUnused()
  {
    return m_unused;
  }

  public void setUnused( Number unused )
  {
    m_unused = unused;
  }

  public Number getUsed()
  {
    return m_used;
  }

  public void setUsed( Number used )
  {
    m_used = used;
  }

  public Number getReclaimable()
  {
    return m_reclaimable;
  }

  public void setReclaimable( Number reclaimable )
  {
    m_reclaimable = reclaimable;
  }

  public Number getReclaimablePercentage()
  {
    return m_reclaimablePercentage;
  }

  public void setReclaimablePercentage( Number reclaimablePercentage )
  {
    m_reclaimablePercentage = reclaimablePercentage;
  }


  public Number getTotal()
  {
    return m_total;
  }

  public void setTotal( Number total )
  {
    m_total = total;
  }

  public String toString()
  {
    String out   = "Wasted space\n";
    String level = null;

    if (m_severity == 2)
      level = "Warning";
    else if (m_severity == 1)
       level = "Critical";
    else
      level = "Info";

    out += "   Level = " + level + "\n";

    return out;
  }

  /**
   * Bit n of the mask marks solution n, and the shift binds tighter than &. With a mask of 5
   * (binary 101), solutions 0 and 2 are present and solution 1 is not.
   */
  public boolean hasRecommendation( int solution )
  {
    if ( ( m_recommendations & 1 << solution ) != 0 )
    {
      return true;
    }

    return false;
  }

  /**
   * Sort types 1 and 2 cast both unused figures to Double or Long, so a Number of any other class
   * raises ClassCastException. Any other sort type treats problems with the same number as equal.
   */
  public int compareTo ( DetectedProblem other )
  {
    if (m_problemNum > other.m_problemNum)
      return 1;
    else if (m_problemNum < other.m_problemNum)
      return -1;
    else
    {
      // Problem types are same - now sort on displayed value

      switch ( PerfProblems.s_problemTypes[m_problemNum].m_sortParamType )
      {
        case 1:
        {
          return ((Double)m_unused).compareTo( (Double)other.getUnused() );
        }
        case 2:
        {
          return ((Long)m_unused).compareTo( (Long)other.getUnused() );
        }
        default:
        {
          return 0;
        }
      }
    }
  }

  public int     m_problemNum;
  public int     m_severity;
  public String  m_problemDesc;
  public java.util.Date m_timestamp;

  private int    m_recommendations;
  private Number m_unused;
  private Number m_percentage;
  private Number m_total;
  private Number m_reclaimable;
  private Number m_reclaimablePercentage;
  private Number m_used;
}
