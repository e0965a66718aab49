/*
 * Inherits all of SingleTextListener's behaviour and adds nothing.
 */
package com.vivo.sdkplugin.activities.ui;

final class OtherLoginPicListener extends SingleTextListener {
	OtherLoginPicListener(LoginDialog dialog) {
		super(dialog);
	}
}
