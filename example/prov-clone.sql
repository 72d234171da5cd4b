-- prov: the database targets the repository knows, that a clone can be made from.
INSERT INTO MGMT_TARGETS (TARGET_GUID, TARGET_NAME, TARGET_TYPE) VALUES (HEXTORAW('5A1E5DB0000000000000000000000001'), 'sales', 'oracle_database');
