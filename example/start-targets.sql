-- The database target the pages of the start's examples are about (the repository doubles as its database): SALES, version 19c.
INSERT INTO MGMT_TARGETS (TARGET_GUID, TARGET_NAME, TARGET_TYPE) VALUES (HEXTORAW('53414C455331'), 'SALES', 'oracle_database');
