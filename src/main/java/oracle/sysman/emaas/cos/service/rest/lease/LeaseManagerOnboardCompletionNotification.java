/*
 * Callback that listeners implement to learn that onboarding has finished.
 */
package oracle.sysman.emaas.cos.service.rest.lease;

public interface LeaseManagerOnboardCompletionNotification
{
  void complete();
}
