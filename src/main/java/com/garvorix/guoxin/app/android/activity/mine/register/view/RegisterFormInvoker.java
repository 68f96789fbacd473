/*
 * Holds the registration screen's scope, context, config and the phone, email, captcha, password,
 * agreement and submit state providers, fixed at construction, so that a later parameterless
 * invoke() call can forward all of them to RegisterFormViewKt.onRegisterClick and return its
 * result.
 */
package com.garvorix.guoxin.app.android.activity.mine.register.view;

import android.content.Context;

import data.VersionDataSource;

import de.a_2;
import de.l_2;

import provider.Provider;

public final class RegisterFormInvoker implements a_2 {
    public final l_2 config;
    public final Context context;
    public final Provider passwordState;
    public final Provider emailState;
    public final Provider captchaState;
    public final Provider agreementState;
    public final Provider submitState;
    public final VersionDataSource scope;
    public final Provider phoneState;


    public RegisterFormInvoker(VersionDataSource scope, Context context, l_2 config, Provider phoneState, Provider emailState, Provider captchaState, Provider passwordState, Provider agreementState, Provider submitState) {
        this.scope = scope;
        this.context = context;
        this.config = config;
        this.phoneState = phoneState;
        this.emailState = emailState;
        this.captchaState = captchaState;
        this.passwordState = passwordState;
        this.agreementState = agreementState;
        this.submitState = submitState;
    }

    @Override
    public final Object invoke() {
        // The arguments follow the onRegisterClick parameter order (phone, email, captcha,
        // password, agreement, submit), not the order the fields are declared in.
        return RegisterFormViewKt.onRegisterClick(scope, context, config, phoneState, emailState, captchaState, passwordState, agreementState, submitState);
    }
}
