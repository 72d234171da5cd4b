package oracle.sysman.emo.trb.eng;

/**
 * Told by the reorganization engine when script generation, which runs on its own thread, ends.
 * <p>
 * Status codes: 1 succeeded, 2 failed with an exception, 3 cancelled. Most severe message codes:
 * 1 no error, 2 information, 3 warning, 4 resource warning, 5 error.
 */
public interface TREngGenerationListener
{
  /**
   * Generation has ended with the given status.
   */
  public void generationComplete(int status);

  /**
   * Generation has ended with the given status and most severe impact message; e is the exception
   * that ended a failed generation, or null.
   */
  public void generationComplete(int status, int mostSevere, Exception e);

  /**
   * An exception was thrown during generation.
   */
  public void generationException(Exception e);
}
