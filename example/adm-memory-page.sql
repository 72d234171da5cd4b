-- The memory page's database: the target sales that the repository holds (its instance's memory: example/adm-emo-memory.sql).
INSERT INTO MGMT_TARGETS (TARGET_GUID, TARGET_NAME, TARGET_TYPE) VALUES (HEXTORAW('53414C455331'), 'sales', 'oracle_database');
