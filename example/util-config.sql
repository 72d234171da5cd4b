-- A database target's configuration: the property definitions of the type oracle_database (the current
-- version 1.2 and an older 1.1) and the host the new database runs on.
INSERT INTO MGMT_TARGET_TYPES (TARGET_TYPE, TYPE_RELATIONSHIP) VALUES ('oracle_database', 0);
INSERT INTO MGMT_TARGET_TYPES (TARGET_TYPE, TYPE_RELATIONSHIP) VALUES ('rac_database', 1);
INSERT INTO MGMT_TARGET_PROP_DEFS VALUES ('oracle_database', 'MachineName', 'Listener Machine Name', 'machine_iname', '1.2', 1, 0, 0);
INSERT INTO MGMT_TARGET_PROP_DEFS VALUES ('oracle_database', 'Port', 'Port', 'port_iname', '1.2', 1, 0, 0);
INSERT INTO MGMT_TARGET_PROP_DEFS VALUES ('oracle_database', 'SID', 'Database SID', 'sid_iname', '1.2', 1, 0, 0);
INSERT INTO MGMT_TARGET_PROP_DEFS VALUES ('oracle_database', 'OracleHome', 'Oracle Home Path', 'ohome_iname', '1.2', 1, 0, 0);
INSERT INTO MGMT_TARGET_PROP_DEFS VALUES ('oracle_database', 'Protocol', 'Protocol', 'protocol_iname', '1.2', 1, 0, 0);
INSERT INTO MGMT_TARGET_PROP_DEFS VALUES ('oracle_database', 'UserName', 'Monitor Username', 'user_iname', '1.2', 1, 0, 1);
INSERT INTO MGMT_TARGET_PROP_DEFS VALUES ('oracle_database', 'password', 'Monitor Password', 'pwd_iname', '1.2', 1, 0, 1);
INSERT INTO MGMT_TARGET_PROP_DEFS VALUES ('oracle_database', 'CDB', 'Container Database', 'cdb_iname', '1.2', 1, 1, 0);
INSERT INTO MGMT_TARGET_PROP_DEFS VALUES ('oracle_database', 'orcl_gtp_lifecycle_status', 'Lifecycle Status', 'lcs_iname', '1.2', 1, 0, 0);
INSERT INTO MGMT_TARGET_PROP_DEFS VALUES ('oracle_database', 'ServiceName', 'Service Name', 'svc_iname', '1.2', 0, 0, 0);
INSERT INTO MGMT_TARGET_PROP_DEFS VALUES ('oracle_database', 'ListenerName', 'Listener Name', 'lsnr_iname', '1.1', 1, 0, 0);
INSERT INTO MGMT_TARGETS (TARGET_GUID, TARGET_NAME, TARGET_TYPE, EMD_URL, TIMEZONE_REGION) VALUES (HEXTORAW('4831'), 'db01.example.com', 'host', 'https://db01.example.com:3872/emd/main/', 'Europe/Berlin');
