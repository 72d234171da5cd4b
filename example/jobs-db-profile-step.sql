-- The database profile procedure's variables its update-and-verify step reads besides those the user gives (with
-- example/jobs-db-profile.sql): the working directory on the reference host and the named host credential for it.
INSERT INTO GC$PAF_PROCEDURE_VARIABLES (PROCEDURE_GUID, VARIABLE_NAME, VARIABLE_TYPE, DISPLAY_NAME, DESCRIPTION, IS_PUBLIC, IS_REQUIRED) VALUES
  (HEXTORAW('9F0F0000000000000000000000000001'), 'WORKING_DIRECTORY', 'scalar', 'Working directory', 'The directory on the reference host the profile is staged in.', 1, 0),
  (HEXTORAW('9F0F0000000000000000000000000001'), 'REF_HOST_CREDENTIALS', 'scalar', 'Host credential', 'The named credential for the reference host.', 1, 0),
  (HEXTORAW('9F0F0000000000000000000000000001'), 'DATA_CONTENT_MODE', 'scalar', NULL, NULL, 0, 0),
  (HEXTORAW('9F0F0000000000000000000000000001'), 'ARU_ID', 'scalar', NULL, NULL, 0, 0);
