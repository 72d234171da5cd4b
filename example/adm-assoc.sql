-- With example/adm-sample.sql (ADM 'HR model' on hrdb, its applications HR and PAY in schemas HR and PAY): hrtest, a
-- copy of hrdb whose masking and subsetting pack is licensed, to be associated with the ADM.
INSERT INTO MGMT_TARGETS (TARGET_GUID, TARGET_NAME, TARGET_TYPE) VALUES (HEXTORAW('6A1C0E84D2F64B7F9E2B1D5C3A7E8F01'), 'hrtest', 'oracle_database');
INSERT INTO GC_LICENSED_TARGETS (TARGET_GUID, PACK_NAME) VALUES (HEXTORAW('6A1C0E84D2F64B7F9E2B1D5C3A7E8F01'), 'db_mas');
