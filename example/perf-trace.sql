-- perf: the trace file archive/purge page's database SALES, its host and its dump directories
INSERT INTO MGMT_TARGETS (TARGET_GUID, TARGET_NAME, TARGET_TYPE, HOST_NAME) VALUES (HEXTORAW('542D53414C4553'), 'SALES', 'oracle_database', 'dbhost1.example.com');
INSERT INTO MGMT_TARGET_PROPERTIES (TARGET_GUID, PROPERTY_NAME, PROPERTY_VALUE) VALUES (HEXTORAW('542D53414C4553'), 'user_dump_dest', '/u01/app/oracle/diag/rdbms/sales/SALES/trace');
INSERT INTO MGMT_TARGET_PROPERTIES (TARGET_GUID, PROPERTY_NAME, PROPERTY_VALUE) VALUES (HEXTORAW('542D53414C4553'), 'background_dump_dest', '/u01/app/oracle/diag/rdbms/sales/SALES/bdump');
