/*
 * Stores a Context, a j0_2, a c_2 and four q1_2 values so that RegisterScreenKt.submitRegistration
 * can be run later as a no-argument Function0. Each invoke forwards the same seven stored
 * references and returns whatever that call returns.
 */
package login;

import android.content.Context;

import hc.c_2;

import kotlin.jvm.functions.Function0;

import ne.j0_2;

import z1.q1_2;

public final class DependencyProvider implements Function0
{
    public final q1_2 cache;

    public final c_2 client;

    public final Context context;

    public final q1_2 preferences;

    public final j0_2 scope;

    public final q1_2 settings;

    public final q1_2 store;

    /**
     * Four parameters share the type q1_2, so the compiler will not catch a swap between store,
     * preferences, cache and settings; callers must keep this order.
     */
    public DependencyProvider(Context context, j0_2 scope, q1_2 store, q1_2 preferences, c_2 client, q1_2 cache, q1_2 settings)
    {
        this.context = context;
        this.scope = scope;
        this.store = store;
        this.preferences = preferences;
        this.client = client;
        this.cache = cache;
        this.settings = settings;
    }

    @Override
    public final Object invoke()
    {
        // No result is cached: every invoke makes the call again with the same captured values.
        return RegisterScreenKt.submitRegistration(this.context, this.scope, this.store, this.preferences, this.client, this.cache, this.settings);
    }
}
