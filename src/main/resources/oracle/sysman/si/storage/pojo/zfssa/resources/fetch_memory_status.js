// The use of the appliance's memory.
printRecords(records('status memory show'));
