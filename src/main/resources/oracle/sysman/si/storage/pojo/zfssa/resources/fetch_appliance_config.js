// The appliance's version, node name, boot time and serial numbers.
printRecords(records('configuration version show'));
