-- Database profiles (emcli create_database_profile, describe_database_profile_input): the procedure that builds a
-- profile, with its variables (their type as the procedure names it, scalar or list); the user gives the public ones,
-- the verb sets the others.
INSERT INTO GC$PAF_PROCEDURES (PROCEDURE_GUID, NAME, APPLICATION_NAME, VERSION) VALUES (HEXTORAW('9F0F0000000000000000000000000001'), 'DB_PROFILE_BUILDER', 'DBPROV', 1);
INSERT INTO GC$PAF_PROCEDURE_VARIABLES (PROCEDURE_GUID, VARIABLE_NAME, VARIABLE_TYPE, DISPLAY_NAME, DESCRIPTION, IS_PUBLIC, IS_REQUIRED) VALUES
  (HEXTORAW('9F0F0000000000000000000000000001'), 'REFERENCE_DATABASE', 'scalar', 'Reference database', 'The database the profile is made from.', 1, 1),
  (HEXTORAW('9F0F0000000000000000000000000001'), 'REFERENCE_DATABASE_TYPE', 'scalar', 'Reference database type', 'Its target type: oracle_database, rac_database or oracle_pdb.', 1, 1),
  (HEXTORAW('9F0F0000000000000000000000000001'), 'PROFILE_NAME', 'scalar', 'Profile name', 'The name of the profile in the software library.', 1, 1),
  (HEXTORAW('9F0F0000000000000000000000000001'), 'PROFILE_LOCATION', 'scalar', 'Profile location', 'The software library folder the profile goes to.', 1, 1),
  (HEXTORAW('9F0F0000000000000000000000000001'), 'PROFILE_DESCRIPTION', 'scalar', 'Description', 'What the profile is for.', 1, 0),
  (HEXTORAW('9F0F0000000000000000000000000001'), 'DATA_CONTENT', 'scalar', 'Data content', 'The data the profile takes: none, or the data of a mode (DATA_CONTENT_MODE).', 1, 0),
  (HEXTORAW('9F0F0000000000000000000000000001'), 'USER_INITIATED', 'scalar', NULL, NULL, 0, 0),
  (HEXTORAW('9F0F0000000000000000000000000001'), 'DB_TARGET_AVAILABLE', 'scalar', NULL, NULL, 0, 0),
  (HEXTORAW('9F0F0000000000000000000000000001'), 'PROFILE_SCHEDULE', 'scalar', NULL, NULL, 0, 0),
  (HEXTORAW('9F0F0000000000000000000000000001'), 'PROFILE_PURGE_POLICY_TYPE', 'scalar', NULL, NULL, 0, 0),
  (HEXTORAW('9F0F0000000000000000000000000001'), 'PROFILE_PURGE_POLICY_VALUE', 'scalar', NULL, NULL, 0, 0);
