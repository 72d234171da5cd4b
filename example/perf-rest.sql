-- Targets of the repository that the database REST API reads: three databases, a pluggable database and a host.
INSERT INTO MGMT_TARGETS (TARGET_GUID, TARGET_NAME, TARGET_TYPE) VALUES
  ('5A1E5DB0000000000000000000000001', 'sales', 'oracle_database'),
  ('5A1E5DB0000000000000000000000002', 'hr', 'oracle_database'),
  ('5A1E5DB0000000000000000000000003', 'finance', 'rac_database'),
  ('5A1E5DB0000000000000000000000004', 'sales_pdb1', 'oracle_pdb'),
  ('5A1E5DB0000000000000000000000005', 'dbhost1.example.com', 'host');
INSERT INTO MGMT_TARGET_PROPERTIES (TARGET_GUID, PROPERTY_NAME, PROPERTY_VALUE) VALUES
  ('5A1E5DB0000000000000000000000001', 'DBVersion', '19.0.0.0.0'),
  ('5A1E5DB0000000000000000000000002', 'DBVersion', '12.2.0.1.0'),
  ('5A1E5DB0000000000000000000000003', 'DBVersion', '19.0.0.0.0');
-- SQL tuning sets of the target database (the repository doubles as the target); the automatic one of SYS is internal.
INSERT INTO ALL_SQLSET (ID, NAME, OWNER, DESCRIPTION, CREATED, LAST_MODIFIED, STATEMENT_COUNT) VALUES
  (1, 'PEAK_LOAD', 'SALES_APP', 'Statements of the month-end peak', TIMESTAMP '2024-02-01 08:00:00', TIMESTAMP '2024-03-01 10:00:00', 120),
  (2, 'NIGHTLY_BATCH', 'SALES_APP', 'Batch jobs of the night', TIMESTAMP '2024-02-02 08:00:00', TIMESTAMP '2024-03-02 10:00:00', 45),
  (3, 'SYS_AUTO_STS', 'SYS', 'Automatic SQL tuning set', TIMESTAMP '2024-01-01 00:00:00', TIMESTAMP '2024-03-05 00:00:00', 5000),
  (4, 'UPGRADE_19C', 'DBA1', 'Captured before the upgrade', TIMESTAMP '2024-02-03 08:00:00', TIMESTAMP '2024-02-20 10:00:00', 300),
  (5, 'ADHOC', 'HR', 'Ad hoc reports', TIMESTAMP '2024-02-04 08:00:00', TIMESTAMP '2024-03-02 10:00:00', 7);
-- RMAN backup jobs of the target database: a weekly full backup to tape, a nightly incremental one to disk, a failed one, and the recovery area's own copy (not a backup the user made).
INSERT INTO V$RMAN_BACKUP_JOB_DETAILS (SESSION_KEY, SESSION_RECID, SESSION_STAMP, COMMAND_ID, STATUS, INPUT_TYPE, OUTPUT_DEVICE_TYPE, START_TIME, END_TIME,
  TIME_TAKEN_DISPLAY, INPUT_BYTES_DISPLAY, OUTPUT_BYTES_DISPLAY, OUTPUT_BYTES_PER_SEC_DISPLAY, COMPRESSION_RATIO, ELAPSED_SECONDS) VALUES
  (101, 11, 1160000001, 'WEEKLY_FULL', 'COMPLETED', 'DB FULL', 'SBT_TAPE', TIMESTAMP '2024-03-03 01:00:00', TIMESTAMP '2024-03-03 02:30:00', '01:30:00', '120.50G', '40.10G', '7.60M', 3.0, 5400),
  (102, 12, 1160000002, 'NIGHTLY_INCR', 'COMPLETED', 'DB INCR', 'DISK', TIMESTAMP '2024-03-04 01:00:00', TIMESTAMP '2024-03-04 01:10:00', '00:10:00', '8.00G', '2.00G', '3.41M', 4.0, 600),
  (103, 13, 1160000003, 'NIGHTLY_INCR', 'FAILED', 'DB INCR', 'DISK', TIMESTAMP '2024-03-05 01:00:00', TIMESTAMP '2024-03-05 01:02:00', '00:02:00', '1.00G', '0.00K', '0.00K', NULL, 120),
  (104, 14, 1160000004, 'FRA_COPY', 'COMPLETED', 'RECVR AREA', 'SBT_TAPE', TIMESTAMP '2024-03-05 03:00:00', TIMESTAMP '2024-03-05 03:20:00', '00:20:00', '20.00G', '20.00G', '17.07M', 1.0, 1200);
INSERT INTO V$BACKUP_SET_DETAILS (SESSION_KEY, KEEP, KEEP_UNTIL, KEEP_OPTIONS, INCREMENTAL_LEVEL, COMPRESSED) VALUES
  (101, 'YES', TIMESTAMP '2025-03-03 00:00:00', 'BACKUP_LOGS', 0, 'YES'),
  (102, 'NO', NULL, NULL, 1, 'YES');
INSERT INTO V$BACKUP_PIECE_DETAILS (SESSION_KEY, TAG, MEDIA, ENCRYPTED) VALUES
  (101, 'WEEKLY_FULL_0303', 'TAPE_POOL_A', 'YES'),
  (102, 'NIGHTLY_0304', NULL, 'NO');
-- The keystores (TDE wallets) of the databases: a wallet file, an HSM, and a closed wallet of unknown type.
INSERT INTO SYSMAN.MGMT$DBSEC_TDE_CFG_ECM (CM_TARGET_NAME, CM_TARGET_TYPE, WRL_TYPE, WRL_PARAMETER, STATUS, WALLET_TYPE) VALUES
  ('sales', 'oracle_database', 'FILE', '/u01/app/oracle/admin/sales/wallet/', 'OPEN', 'AUTOLOGIN'),
  ('finance', 'rac_database', 'HSM', NULL, 'OPEN', 'PASSWORD'),
  ('hr', 'oracle_database', 'FILE', '/u01/app/oracle/admin/hr/wallet/', 'CLOSED', NULL);
-- The same targets as the repository's target view shows them, with their display names.
INSERT INTO MGMT$TARGET (TARGET_GUID, TARGET_NAME, TARGET_TYPE, DISPLAY_NAME, TYPE_DISPLAY_NAME) VALUES
  ('5A1E5DB0000000000000000000000001', 'sales', 'oracle_database', 'Sales', 'Database Instance'),
  ('5A1E5DB0000000000000000000000002', 'hr', 'oracle_database', NULL, 'Database Instance'),
  ('5A1E5DB0000000000000000000000003', 'finance', 'rac_database', 'Finance (RAC)', 'Cluster Database'),
  ('5A1E5DB0000000000000000000000004', 'sales_pdb1', 'oracle_pdb', NULL, 'Pluggable Database'),
  ('5A1E5DB0000000000000000000000005', 'dbhost1.example.com', 'host', NULL, NULL);
