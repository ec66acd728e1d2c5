/*
 * Tests the authenticator with the test class itself as the implementation, recording each server
 * call and callback in the calls string so that tests can assert their order. The refuse flag
 * makes every result fail with the message "refused", and background chooses whether callbacks run
 * inline.
 */
package com.syrivio.accountauthenticator;

import static android.accounts.AccountManager.*;
import static org.junit.Assert.*;

import android.accounts.*;
import android.content.*;
import android.os.*;
import com.syrivio.accountauthenticator.result.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class AppAccountAuthenticatorTest extends AbstractInterfaceImplementation {

	boolean refuse, background = true;
	String calls = "";
	AppAccountAuthenticator authenticator = new AppAccountAuthenticator(RuntimeEnvironment.getApplication());
	{
		// JUnit makes a fresh instance for each test, so each test installs itself as the static
		// implementation before it runs.
		AppAccountAuthenticator.implementation = this;
	}

	public String[] userAccessTypes() { return new String[] {"full"}; }
	public boolean setDoesCallbackRunInBackgroundThread() { return background; }
	public RegisterResult registerInServer(Context c, Account a, String t, String k, String[] f, Bundle b) { return result(new RegisterResult()); }
	public SignUpResult signUpToServer(Context c, Account a, String t, String k, Bundle b) { calls += "up "; SignUpResult r = result(new SignUpResult()); r.accessToken = "a"; return r; }
	public SignInResult signInToServer(Context c, Account a, String t, String k, Bundle b) { calls += "in " + k + " "; return result(new SignInResult()); }
	public void doAfterSignUpIsUnsuccessful(Context c, Account a, String t, SignUpResult r, Bundle b) { calls += r.errMessage; }
	public void doAfterSignInIsSuccessful(Context c, Account a, String t, String data, SignInResult r, Bundle b) { calls += "done " + data + " "; }

	<T extends Result> T result(T r) { r.isSuccessful = !refuse; r.errMessage = "refused"; return r; }

	/**
	 * Requests a "full" token for account "ann" and returns one string from the result bundle.
	 */
	String token(String key) { return authenticator.getAuthToken(null, new Account("ann", "type"), "full", null).getString(key); }

	@Test
	public void bind() {
		assertNotNull(Robolectric.setupService(AuthenticatorService.class).onBind(null));
	}

	@Test
	public void addAccountThenGetToken() {
		Bundle options = new Bundle();
		options.putString(KEY_ACCOUNT_NAME, "ann");
		authenticator.addAccount(null, "type", "full", null, options);
		assertEquals("a", token(KEY_AUTHTOKEN));
		// The second request finds "a" cached, so it signs in again without a sign-up, which adds
		// the second "in a done a".
		token(KEY_AUTHTOKEN);
		assertEquals("up in a done a in a done a ", calls);
	}

	@Test
	public void refusedSignUpCallsBack() {
		refuse = true;
		assertEquals("refused", token(KEY_ERROR_MESSAGE));
		// The failed sign-up runs its callback inline and stops before any sign-in.
		assertEquals("up refused", calls);
	}

	@Test
	public void callbackOnMainLooper() {
		background = false;
		token(KEY_AUTHTOKEN);
		assertEquals("up in a ", calls);
		// The posted callback runs only once the main looper is drained.
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		assertEquals("up in a done a ", calls);
	}
}
