package oracle.sysman.emo.perf.bean.sqlt;

import java.util.Vector;

/**
 * One table row keyed by type and findings; compareTo orders rows by recomType alone, so it
 * disagrees with equals.
 */
public class RecommendationsTableHelper implements Comparable
{
    protected String type = null;
    protected Vector findings = null;
    protected Vector recoms = null;
    protected Vector rationals = null;
    protected Vector benefits = null;
    /**
     * -5 until setRecomType is called; compareTo subtracts these values, so rows never given a
     * type sort before typed ones.
     */
    protected int recomType = -5;
    
    public RecommendationsTableHelper(String type, Vector findings)
    {
      this.type = type;
      this.findings = findings;

      this.recoms = new Vector();
      this.rationals = new Vector();
    }

    public int compareTo(Object o)
    {
      if(o instanceof RecommendationsTableHelper)
      {
        RecommendationsTableHelper r = (RecommendationsTableHelper)o;

        // Subtraction keeps sign only while the difference fits in an int.
        return (recomType - r.recomType);
      }else
      {
        return 0;
      }
    }

    public void setRecomType(int recomType)
    {
       this.recomType = recomType;
    }

    /** Use a custom equals method, because contains() in Vector
    *  uses equals(Object) to determine if two objects are equal.
    *  Type and findings together identify this object; there can be
    *  more than one recommendation and rational for one type and
    *  one finding.
    *  @return true if both type and findings are the same
    *          otherwise false
    */
    public boolean equals(Object o)
    {
      if(this == o)
        return true;

      // A helper with null type or null findings never equals another object, except itself.
      if(o instanceof RecommendationsTableHelper)
      {
        RecommendationsTableHelper helper = (RecommendationsTableHelper)o;

        if((helper != null) && (helper.type != null))
        {
          if((helper.findings != null) && helper.type.equals(type)
               && helper.findings.equals(findings))
          {
            return true;
          }else
          {
            return false;
          }
        }else
        {
          return false;
        }
      }else
      {
        return false;
      }
    }

    /** Compares the given type and findings with this object's.
    *  @return true if both type and findings are the same
    *          otherwise false
    */
    public boolean equals(String type, String findings)
    {
      if((type != null) && (findings != null))
      {
        if(type.equals(this.type) && findings.equals(this.findings))
        {
          return true;
        }else
        {
          return false;
        }
      }else
      {
        return false;
      }
    }

    public void addRecommendation(Vector recom)
    {
      if(recoms == null) recoms = new Vector();

      recoms.add(recom);
    }

    public void addRational(Vector rational)
    {
      if(rationals == null) rationals = new Vector();

      rationals.add(rational);
    }

    /**
     * A positive benefit is stored as a fraction, so 45 becomes 0.45; zero or negative adds null
     * so positions stay aligned with other rows.
     */
    public void addBenefit(int benefit)
    {
      if(benefits == null) benefits = new Vector();

      Double beneObj = null;
      if(benefit > 0)
      {
        beneObj = new Double(benefit / 100.0);
      }

      benefits.add(beneObj);
    }

}
