// The ARP cache of the appliance.
printRecords(records('configuration net routing arp show'));
