/*
 * Captures seven dependencies at construction and, when invoked as a Callback, passes them
 * unchanged to AccountPage.onLogoutRequest and returns whatever that call produces, so the logout
 * handling runs only when invoke is called.
 */
package app.account;

import android.content.Context;

import app.callback.Callback;

import app.navigation.Navigator;
import app.scope.LifecycleScope;

import app.state.Provider;
import app.state.Settings2;

public final class ModuleDependencies implements Callback {
    public final Provider logManager;
    public final Provider accountService;
    public final Provider deviceManager;
    public final LifecycleScope scope;
    public final Context context;
    public final Navigator router;
    public final Settings2 settingsCachedSource;

    /**
     * Arguments are not in field order: the first Provider becomes accountService, the sixth
     * logManager and the seventh deviceManager, so swapping them at a call site miswires the
     * logout call without any compile error.
     */
    public ModuleDependencies(Provider provider, LifecycleScope lifecycleScope, Context context, Navigator navigator, Settings2 settings2, Provider provider2, Provider provider3) {
        this.accountService = provider;
        this.scope = lifecycleScope;
        this.context = context;
        this.router = navigator;
        this.settingsCachedSource = settings2;
        this.logManager = provider2;
        this.deviceManager = provider3;
    }

    @Override
    public final Object invoke() {
        return AccountPage.onLogoutRequest(this.accountService, this.scope, this.context, this.router, this.settingsCachedSource, this.logManager, this.deviceManager);
    }
}
