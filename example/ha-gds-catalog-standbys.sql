-- The catalog database of the sharded database sdb1 (use after example/ha-gds-shardspace.sql): sdbcat, the primary of a
-- Data Guard configuration whose standby list (MGMT$HA_DG_TARGET_SUMMARY.STBY_LIST, by DB unique name) holds two
-- standby databases, sdbcat_sb1 (up) and sdbcat_sb2 (down); the collected configuration gives sdbcat its role.
INSERT INTO MGMT_TARGETS (TARGET_GUID, TARGET_NAME, TARGET_TYPE, HOST_NAME) VALUES
  (HEXTORAW('6D5000000000000000000000000000C1'), 'sdbcat', 'oracle_database', 'cathost1.example.com'),
  (HEXTORAW('6D5000000000000000000000000000C2'), 'sdbcat_sb1', 'oracle_database', 'cathost2.example.com'),
  (HEXTORAW('6D5000000000000000000000000000C3'), 'sdbcat_sb2', 'oracle_database', 'cathost3.example.com');
INSERT INTO MGMT_CURRENT_AVAILABILITY (TARGET_GUID, CURRENT_STATUS, CURRENT_SUB_STATUS) VALUES
  (HEXTORAW('6D5000000000000000000000000000C1'), 1, 0), (HEXTORAW('6D5000000000000000000000000000C2'), 1, 0),
  (HEXTORAW('6D5000000000000000000000000000C3'), 0, 0);
INSERT INTO CM$MGMT_HA_INFO_ECM (CM_TARGET_NAME, CM_TARGET_TYPE, CM_TARGET_GUID, ECM_SNAPSHOT_ID, DATABASE_ROLE, DB_UNIQUE_NAME) VALUES
  ('sdbcat', 'oracle_database', HEXTORAW('6D5000000000000000000000000000C1'), 'S1', 'PRIMARY', 'sdbcat');
INSERT INTO MGMT$HA_DG_TARGET_SUMMARY (TARGET_NAME, TARGET_TYPE, TARGET_GUID, DB_UNIQUE_NAME, ROLE, PRMY_DB_UNIQUE_NAME, STBY_LIST, USING_BROKER, ROW_TYPE) VALUES
  ('sdbcat', 'oracle_database', HEXTORAW('6D5000000000000000000000000000C1'), 'sdbcat', 'PRIMARY', NULL, 'sdbcat_sb1,sdbcat_sb2', 'YES', 'P'),
  ('sdbcat_sb1', 'oracle_database', HEXTORAW('6D5000000000000000000000000000C2'), 'sdbcat_sb1', 'PHYSICAL STANDBY', 'sdbcat', NULL, 'YES', 'S'),
  ('sdbcat_sb2', 'oracle_database', HEXTORAW('6D5000000000000000000000000000C3'), 'sdbcat_sb2', 'PHYSICAL STANDBY', 'sdbcat', NULL, 'YES', 'S');
