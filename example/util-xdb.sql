-- util (XML DB): the XML columns of the target database's tables, as its dictionary lists them
INSERT INTO DBA_XML_TAB_COLS (OWNER, TABLE_NAME, COLUMN_NAME, XMLSCHEMA, ELEMENT_NAME) VALUES ('OE', 'PURCHASEORDER', 'SYS_NC_ROWINFO$', 'http://www.example.com/xsd/purchaseOrder.xsd', 'PurchaseOrder');
INSERT INTO DBA_XML_TAB_COLS (OWNER, TABLE_NAME, COLUMN_NAME, XMLSCHEMA, ELEMENT_NAME) VALUES ('HR', 'RESUMES', 'RESUME_DOC', NULL, NULL);
