-- The target instance's memory (the repository doubles as the target): its SGA (fixed size and redo buffers), the memory
-- parameters (automatic shared memory of 2 GB within 3 GB), the sizes of the SGA's components, the PGA statistics, and
-- the database's version.
INSERT INTO V$INSTANCE (INSTANCE_NUMBER, INSTANCE_NAME, VERSION) VALUES (1, 'sales', '19.0.0.0.0');
INSERT INTO V$SGA (NAME, VALUE) VALUES ('Fixed Size', 8900280), ('Variable Size', 1107296256), ('Database Buffers', 1946157056), ('Redo Buffers', 7639040);
INSERT INTO V$SYSTEM_PARAMETER (NAME, TYPE, VALUE, ISDEFAULT, ISSYS_MODIFIABLE, DESCRIPTION) VALUES
  ('sga_target', 6, '2147483648', 'FALSE', 'IMMEDIATE', 'Target size of SGA'),
  ('sga_max_size', 6, '3221225472', 'FALSE', 'FALSE', 'max total SGA size'),
  ('shared_pool_size', 6, '0', 'TRUE', 'IMMEDIATE', 'size in bytes of shared pool'),
  ('db_cache_size', 6, '0', 'TRUE', 'IMMEDIATE', 'Size of DEFAULT buffer pool for standard block size buffers'),
  ('large_pool_size', 6, '0', 'TRUE', 'IMMEDIATE', 'size in bytes of large pool'),
  ('java_pool_size', 6, '0', 'TRUE', 'IMMEDIATE', 'size in bytes of java pool'),
  ('streams_pool_size', 6, '0', 'TRUE', 'IMMEDIATE', 'size in bytes of the streams pool'),
  ('db_block_size', 3, '8192', 'FALSE', 'FALSE', 'Size of database block in bytes'),
  ('log_buffer', 3, '7340032', 'TRUE', 'FALSE', 'redo circular buffer size'),
  ('processes', 3, '300', 'FALSE', 'FALSE', 'user processes'),
  ('memory_target', 6, '0', 'TRUE', 'IMMEDIATE', 'Target size of Oracle SGA and PGA memory'),
  ('memory_max_target', 6, '0', 'TRUE', 'FALSE', 'Max size for Memory Target'),
  ('pga_aggregate_target', 6, '536870912', 'FALSE', 'IMMEDIATE', 'Target size for the aggregate PGA memory consumed by the instance');
INSERT INTO V$SYSTEM_PARAMETER2 (NAME, TYPE, VALUE, DISPLAY_VALUE, ISDEFAULT, ISSYS_MODIFIABLE, DESCRIPTION, ORDINAL) SELECT NAME, TYPE, VALUE, VALUE, ISDEFAULT, ISSYS_MODIFIABLE, DESCRIPTION, 1 FROM V$SYSTEM_PARAMETER;
INSERT INTO V$PARAMETER (NAME, VALUE) SELECT NAME, VALUE FROM V$SYSTEM_PARAMETER;
INSERT INTO V$SGA_DYNAMIC_COMPONENTS (COMPONENT, CURRENT_SIZE, GRANULE_SIZE) VALUES ('shared pool', 570425344, 16777216), ('large pool', 16777216, 16777216),
  ('java pool', 16777216, 16777216), ('streams pool', 0, 16777216), ('DEFAULT buffer cache', 1526726656, 16777216);
INSERT INTO V$PGASTAT (NAME, VALUE, UNIT) VALUES ('aggregate PGA target parameter', 536870912, 'bytes'), ('total PGA allocated', 210763776, 'bytes'),
  ('cache hit percentage', 97.5, 'percent'), ('maximum PGA allocated', 300000000, 'bytes');
