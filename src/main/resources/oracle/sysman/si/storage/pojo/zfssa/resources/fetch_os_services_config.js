// The properties of every service: one row a property, its service's name, the property and its value.
var services = records('configuration services show');
for (var i = 0; i < services.length; i++) {
	var properties = records('configuration services select ' + services[i].name + ' show');
	for (var j = 0; j < properties.length; j++) {
		for (var key in properties[j]) {
			printRow([services[i].name, key, properties[j][key]]);
		}
	}
}
