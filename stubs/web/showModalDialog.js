// Stand-in for the old browsers' window.showModalDialog, which current browsers no longer have.
// It is not part of the library: the example page loads it. Where the browser has no
// showModalDialog, the URL opens in a new window of the dialogWidth and dialogHeight that the
// features string gives, and the second argument becomes that window's dialogArguments.
// The new window is not modal, and no return value comes back.
if (!window.showModalDialog) {
	window.showModalDialog = function(url, args, features) {
		var size = {};
		var parts = (features || "").split(";");
		for (var i = 0; i < parts.length; i++) {
			var pair = parts[i].split(":");
			if (pair.length == 2) {
				size[pair[0].trim()] = parseInt(pair[1], 10);
			}
		}
		var dialog = window.open(url, "_blank",
				"width=" + size.dialogWidth + ",height=" + size.dialogHeight);
		if (dialog) {
			dialog.dialogArguments = args;
		}
	};
}
