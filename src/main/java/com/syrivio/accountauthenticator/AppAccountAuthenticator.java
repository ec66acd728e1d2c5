/*
 * Serves Android AccountManager requests by handing them to the static, app-supplied
 * implementation and turning its results into result bundles. addAccount registers the account on
 * the server and keeps the returned refresh token as the account password. getAuthToken reuses a
 * cached access token or, when none is cached, signs up first, then signs in with that token and
 * reports the outcome. Follow-up callbacks run inline or on the main thread, as the implementation
 * chooses.
 */
package com.syrivio.accountauthenticator;

import static android.accounts.AccountManager.*;

import android.accounts.*;
import android.content.Context;
import android.os.*;

import com.syrivio.accountauthenticator.result.*;

import java.util.Arrays;

/** Hands each AccountManager request to the app's implementation. */
public class AppAccountAuthenticator extends AbstractAccountAuthenticator {

	/** Set by the app before the service is bound, e.g. in Application.onCreate. */
	public static AbstractInterfaceImplementation implementation;

	private final Context context;

	public AppAccountAuthenticator(Context context) {
		super(context);
		this.context = context;
	}

	public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType, String[] requiredFeatures, Bundle options) {
		// The account name comes from the options bundle under KEY_ACCOUNT_NAME, and the type is
		// the one requested.
		Account account = new Account(options.getString(KEY_ACCOUNT_NAME), accountType);
		RegisterResult result = implementation.registerInServer(context, account, authTokenType, null, requiredFeatures, options);
		if (!result.isSuccessful)
			return bundle(KEY_ERROR_MESSAGE, result.errMessage);
		// The account is created only after a successful registration, with the refresh token as
		// its password and no user data.
		AccountManager.get(context).addAccountExplicitly(account, result.refreshToken, null);
		return bundle(KEY_ACCOUNT_NAME, account.name, KEY_ACCOUNT_TYPE, account.type);
	}

	public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) {
		// Only token types listed by the implementation are served; any other type returns an
		// error bundle without touching the account.
		if (!Arrays.asList(implementation.userAccessTypes()).contains(authTokenType))
			return bundle(KEY_ERROR_MESSAGE, "invalid authTokenType");
		AccountManager manager = AccountManager.get(context);
		String token = manager.peekAuthToken(account, authTokenType);
		// No cached token, as on first use or after invalidation, leads to a sign-up that saves
		// the refresh token as the password and caches the access token.
		if (token == null) {
			SignUpResult signUp = implementation.signUpToServer(context, account, authTokenType, token, options);
			if (!signUp.isSuccessful) {
				callback(() -> implementation.doAfterSignUpIsUnsuccessful(context, account, authTokenType, signUp, options));
				return bundle(KEY_ERROR_MESSAGE, signUp.errMessage);
			}
			manager.setPassword(account, signUp.refreshToken);
			manager.setAuthToken(account, authTokenType, signUp.accessToken);
			token = signUp.accessToken;
		}
		// Copy of token for the lambda below, because token is reassigned and a lambda may capture
		// only effectively final variables.
		String data = token;
		SignInResult signIn = implementation.signInToServer(context, account, authTokenType, token, options);
		// Removes the token from the cache so the next request finds none and signs up again; this
		// happens before the success check, so it also happens when sign-in fails.
		if (signIn.isAccessTokenExpired)
			manager.invalidateAuthToken(account.type, token);
		if (!signIn.isSuccessful)
			return bundle(KEY_ERROR_MESSAGE, signIn.errMessage);
		callback(() -> implementation.doAfterSignInIsSuccessful(context, account, authTokenType, data, signIn, options));
		return bundle(KEY_ACCOUNT_NAME, account.name, KEY_ACCOUNT_TYPE, account.type, KEY_AUTHTOKEN, token);
	}

	/** Runs a callback at once or on the UI thread. */
	private void callback(Runnable runnable) {
		// When false, the callback is posted and runs later on the main thread, after the result
		// bundle has been returned.
		if (implementation.setDoesCallbackRunInBackgroundThread())
			runnable.run();
		else
			new Handler(Looper.getMainLooper()).post(runnable);
	}

	/**
	 * Arguments alternate key and value, so bundle(KEY_ACCOUNT_NAME, "ann", KEY_ACCOUNT_TYPE,
	 * "type") puts two strings.
	 */
	private static Bundle bundle(String... pairs) {
		Bundle bundle = new Bundle();
		for (int i = 0; i < pairs.length; i += 2)
			bundle.putString(pairs[i], pairs[i + 1]);
		return bundle;
	}

	public String getAuthTokenLabel(String authTokenType) {
		return authTokenType;
	}

	public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
		return null;
	}

	public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) {
		return null;
	}

	public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) {
		return null;
	}

	public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) {
		return null;
	}
}
