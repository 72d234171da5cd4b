-- The user's database target sales (an 11.2 database) whose Vault rule sets are edited.
INSERT INTO MGMT_TARGETS (TARGET_GUID, TARGET_NAME, TARGET_TYPE) VALUES (HEXTORAW('5341554C455330303030303030303031'), 'sales', 'oracle_database');
INSERT INTO V$INSTANCE (INSTANCE_NUMBER, INSTANCE_NAME, VERSION) VALUES (1, 'sales', '11.2.0.4.0');
