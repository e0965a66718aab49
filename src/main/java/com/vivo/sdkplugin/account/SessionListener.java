/*
 * A callback told, as one boolean, whether the session is feasible.
 */
package com.vivo.sdkplugin.account;

interface SessionListener {
    void onSessionChanged(boolean isFeasible);
}
