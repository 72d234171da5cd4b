// The initiators of the protocol args.protocol (iscsi or fc).
printRecords(records('configuration san initiators ' + args.protocol + ' show'));
