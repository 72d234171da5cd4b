-- A primary database whose standbys no Data Guard broker manages (area ha): sales (21c, no broker configuration) on
-- db01 ships its redo to three standby destinations (V$ARCHIVE_DEST; the repository doubles as the database) by DB
-- unique name: salessb, a physical standby database on db02, salesdr, a standby cluster database (its instance
-- salesdr_salesdr1 is the target with that DBName), and salesx, which the repository holds no target of.
INSERT INTO MGMT_TARGETS (TARGET_GUID, TARGET_NAME, TARGET_TYPE, HOST_NAME, EMD_URL) VALUES
  (HEXTORAW('D0B1E5A1E5000000000000000000000A'), 'db01.example.com', 'host', 'db01.example.com', 'https://db01.example.com:3872/emd/main/'),
  (HEXTORAW('5A1E5DB0000000000000000000000001'), 'sales', 'oracle_database', 'db01.example.com', 'https://db01.example.com:3872/emd/main/'),
  (HEXTORAW('5A1E5DB0000000000000000000000002'), 'salessb', 'oracle_database', 'db02.example.com', 'https://db02.example.com:3872/emd/main/'),
  (HEXTORAW('5A1E5DB0000000000000000000000003'), 'salesdr', 'rac_database', 'db03.example.com', 'https://db03.example.com:3872/emd/main/'),
  (HEXTORAW('5A1E5DB0000000000000000000000004'), 'salesdr_salesdr1', 'oracle_database', 'db03.example.com', 'https://db03.example.com:3872/emd/main/');
INSERT INTO MGMT_TARGET_PROPERTIES (TARGET_GUID, PROPERTY_NAME, PROPERTY_VALUE) VALUES
  (HEXTORAW('5A1E5DB0000000000000000000000001'), 'SID', 'sales'), (HEXTORAW('5A1E5DB0000000000000000000000001'), 'MachineName', 'db01.example.com'),
  (HEXTORAW('5A1E5DB0000000000000000000000001'), 'Port', '1521'), (HEXTORAW('5A1E5DB0000000000000000000000001'), 'DBVersion', '21.0.0.0.0'),
  (HEXTORAW('5A1E5DB0000000000000000000000001'), 'DBName', 'sales'), (HEXTORAW('5A1E5DB0000000000000000000000001'), 'DataGuardStatus', 'Primary'),
  (HEXTORAW('5A1E5DB0000000000000000000000002'), 'DBName', 'SALESSB'), (HEXTORAW('5A1E5DB0000000000000000000000002'), 'DataGuardStatus', 'Physical Standby'),
  (HEXTORAW('5A1E5DB0000000000000000000000004'), 'DBName', 'salesdr'), (HEXTORAW('5A1E5DB0000000000000000000000003'), 'DataGuardStatus', 'Logical Standby');
INSERT INTO MGMT$TARGET_MEMBERS (AGGREGATE_TARGET_GUID, AGGREGATE_TARGET_NAME, AGGREGATE_TARGET_TYPE, MEMBER_TARGET_GUID, MEMBER_TARGET_NAME, MEMBER_TARGET_TYPE) VALUES
  (HEXTORAW('5A1E5DB0000000000000000000000003'), 'salesdr', 'rac_database', HEXTORAW('5A1E5DB0000000000000000000000004'), 'salesdr_salesdr1', 'oracle_database');
INSERT INTO V$INSTANCE (INSTANCE_NUMBER, INSTANCE_NAME, STATUS, VERSION, HOST_NAME) VALUES (1, 'sales', 'OPEN', '21.0.0.0.0', 'db01.example.com');
INSERT INTO V$ARCHIVE_DEST (DEST_ID, DEST_NAME, STATUS, TARGET, SCHEDULE, DESTINATION, DB_UNIQUE_NAME) VALUES
  (1, 'LOG_ARCHIVE_DEST_1', 'VALID', 'PRIMARY', 'ACTIVE', 'USE_DB_RECOVERY_FILE_DEST', 'sales'),
  (2, 'LOG_ARCHIVE_DEST_2', 'VALID', 'STANDBY', 'ACTIVE', 'db02.example.com:1521/salessb', 'salessb'),
  (3, 'LOG_ARCHIVE_DEST_3', 'VALID', 'STANDBY', 'ACTIVE', 'db03.example.com:1521/salesdr', 'salesdr'),
  (4, 'LOG_ARCHIVE_DEST_4', 'DEFERRED', 'STANDBY', 'INACTIVE', 'db04.example.com:1521/salesx', 'salesx');
