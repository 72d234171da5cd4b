-- Recovery catalog settings of the database sales (area ha): the shared settings, made by ADMIN1, back up
-- without a recovery catalog (in the control file); the database keeps its backup records 14 days.
INSERT INTO MGMT_TARGETS (TARGET_GUID, TARGET_NAME, TARGET_TYPE, TYPE_DISPLAY_NAME, HOST_NAME) VALUES
  (HEXTORAW('6A3F1C2D4B5E6F708192A3B4C5D6E7F8'), 'sales', 'oracle_database', 'Database Instance', 'db01.example.com');
INSERT INTO MGMT_RCVCAT_REPOS (USE_RCVCAT, RCVCAT_GUID, EM_USER, TARGET_GUID, UPDATED_BY, LAST_UPDATED) VALUES
  ('NO', NULL, '*', HEXTORAW('6A3F1C2D4B5E6F708192A3B4C5D6E7F8'), 'ADMIN1', TIMESTAMP '2024-03-01 10:15:00');
-- The target database (the repository doubles as it): a primary with its current control file.
INSERT INTO V$DATABASE (DBID, LOG_MODE, CONTROLFILE_TYPE, OPEN_RESETLOGS) VALUES (1234567890, 'ARCHIVELOG', 'CURRENT', 'NOT ALLOWED');
INSERT INTO V$PARAMETER (NAME, VALUE) VALUES ('control_file_record_keep_time', '14');
