-- The user's rows for the database replay verbs, with example/sdk-jobs.sql (the database sales on db01.example.com,
-- SYSMAN's credentials SYS_SALES and HOST_SALES) and example/db-change-replay.sql (the replay task SALES_UPGRADE_TEST
-- with its workload SALES_PEAK_CAPTURE): the database's version, and a named credential of a database user other
-- than SYS, which a replay needs.
INSERT INTO MGMT_TARGET_PROPERTIES (TARGET_GUID, PROPERTY_NAME, PROPERTY_VALUE) VALUES (HEXTORAW('5A1E5DB0000000000000000000000001'), 'Version', '19.0.0.0.0');
INSERT INTO MGMT_NAMED_CREDENTIALS (CRED_GUID, CRED_OWNER, CRED_NAME, CRED_TYPE_NAME, TARGET_TYPE, TARGET_NAME, CRED_DESCRIPTION) VALUES ('C5A1E5000000000000000000000000D2', 'SYSMAN', 'RAT_SALES', 'DBCreds', 'oracle_database', 'sales', 'Replay administrator of sales');
INSERT INTO MGMT_CREDENTIAL_ATTRIBUTES (CRED_GUID, ATTR_NAME, ATTR_VALUE) VALUES ('C5A1E5000000000000000000000000D2', 'DBUserName', 'rat_admin'), ('C5A1E5000000000000000000000000D2', 'DBPassword', 'rat_password'), ('C5A1E5000000000000000000000000D2', 'DBRole', 'NORMAL');
