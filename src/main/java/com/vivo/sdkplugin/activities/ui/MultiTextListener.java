/*
 * Inherits all of SingleTextListener's behaviour and adds nothing.
 */
package com.vivo.sdkplugin.activities.ui;

final class MultiTextListener extends SingleTextListener {
	MultiTextListener(LoginDialog dialog) {
		super(dialog);
	}
}
