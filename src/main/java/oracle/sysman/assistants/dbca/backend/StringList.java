package oracle.sysman.assistants.dbca.backend;

import java.util.ListResourceBundle;

/**
 * Display strings of the database configuration backend.
 */
public class StringList extends ListResourceBundle
{
  private static final Object[][] contents =
  {
    { "CREATION_PROGRESS_MESSAGE", "Database Creation" },
    { "TEMPLATE_CREATION_PROGRESS_MESSAGE", "Template Creation" },
    { "SCRIPT_GENERATION_PROGRESS_MESSAGE", "Script Generation" },
    { "STEP_DATABASE_CREATION", "Create and configure the database" },
    { "STEP_TEMPLATE_CREATION", "Create the template" },
    { "STEP_CLONE_TEMPLATE_CREATION", "Create the clone template" },
    { "STEP_SCRIPT_GENERATION", "Generate the database creation scripts" },
  };

  protected Object[][] getContents()
  {
    return contents;
  }
}
