-- The AWR warehouse the management server is configured with (area perf): the database awrwh, with the source database
-- sales to add (its credentials are the user's named credentials).
INSERT INTO MGMT_TARGETS (TARGET_GUID, TARGET_NAME, TARGET_TYPE) VALUES (HEXTORAW('CA000000000000000000000000000001'), 'awrwh', 'oracle_database'),
  (HEXTORAW('CA000000000000000000000000000002'), 'sales', 'oracle_database');
INSERT INTO DB_CAW_REPOS (EM_ID, TARGET_GUID, STATUS, CONFIGURED_BY) VALUES (1, HEXTORAW('CA000000000000000000000000000001'), '1', 'SYSMAN');
