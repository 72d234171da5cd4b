package oracle.sysman.emo.cmu;

/**
 * Interface that defines methods for reporting the severity
 * and impact during the prediction phase.
 *
 */
public interface CMImpactReporter
{
   /**
    * Severity threshold below which errors are not recorded.
    */
   public int getLowestErrorToRecord();
   public void updateMostSevereError(int severity);
}
