/*
 * Declares the string keys shared by EventsMsg and its locale variants; each key's value equals
 * its constant name, so bundle rows and lookups use identical strings.
 */
package oracle.sysman.db.rsc.xdb;

public interface EventsMsgID
{

  static final String REPOSITORY_EVENTS = "REPOSITORY_EVENTS";
  static final String RESOURCE_CONFIG = "RESOURCE_CONFIG";
  static final String NO_RESOURCE_CONFIG = "NO_RESOURCE_CONFIG";
  static final String EVENTS = "EVENTS";
  static final String DESCRIPTION = "DESCRIPTION";
  static final String HANDLER = "HANDLER";
  static final String LANGUAGE = "LANGUAGE";
  static final String EVENT_LISTENERS = "EVENT_LISTENERS";
  static final String RESOURCE_EVENT_LISTENERS = "RESOURCE_EVENT_LISTENERS";
  /**
   * This spelling must match the row in EventsMsg exactly, or lookups miss.
   */
  static final String RESPOSITORY_EVENT_LISTENERS = "RESPOSITORY_EVENT_LISTENERS";
}
