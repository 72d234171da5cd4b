-- With example/adm-sample.sql: the lifecycle management pack recorded as licensed for hrdb (the ADM's database).
INSERT INTO GC_LICENSED_TARGETS (TARGET_GUID, PACK_NAME) VALUES (HEXTORAW('53524331'), 'db_lifecycle_mgmt');
