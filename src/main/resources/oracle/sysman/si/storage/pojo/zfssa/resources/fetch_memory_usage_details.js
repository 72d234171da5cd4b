// The use of the appliance's memory, in detail.
printRecords(records('status memory show'));
