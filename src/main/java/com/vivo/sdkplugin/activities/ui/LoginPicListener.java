/*
 * Inherits all of SingleTextListener's behaviour and adds nothing.
 */
package com.vivo.sdkplugin.activities.ui;

final class LoginPicListener extends SingleTextListener {
	LoginPicListener(LoginDialog dialog) {
		super(dialog);
	}
}
