package com.syrivio.accountauthenticator;

import android.accounts.Account;
import android.content.Context;
import android.os.Bundle;

import com.syrivio.accountauthenticator.result.RegisterResult;
import com.syrivio.accountauthenticator.result.SignInResult;
import com.syrivio.accountauthenticator.result.SignUpResult;

/**
 * Contract the library user implements; access types, server calls and callbacks are all supplied
 * by one object.
 */
public interface AuthenticatorInterface {
	
	
    /**
     * Hooks run after server calls; the thread they run on is chosen by RunInBackgroundOptions.
     */
    interface CallBack {
		public void doAfterSignUpIsUnsuccessful(Context context, Account account, String authTokenType, SignUpResult result, Bundle bundle);
		public void doAfterSignInIsSuccessful(Context context, Account account, String authTokenType, String data, SignInResult signInResult, Bundle bundle);
	}
    
    /**
     * Server calls receive the account, token type and current auth token and report back through
     * a Result subclass.
     */
    interface ServerConnection {
		public RegisterResult registerInServer(Context context, Account account, String authTokenType, String authToken, String[] features, Bundle bundle);
		public SignUpResult signUpToServer(Context context, Account account, String authTokenType, String authToken, Bundle res);
		public SignInResult signInToServer(Context context, Account account, String authTokenType, String authToken, Bundle res);
	}
    
    interface RunInBackgroundOptions {
		/**
		 This gives the library user a choice to specify which thread the methods 
		 implemented by the library user (in CallBack) will run in. if true, the implemented
		 methods will run in any unknown Thread. If false, they will run in the UI Thread.
		 */
		public boolean setDoesCallbackRunInBackgroundThread();
	}
	
	/**
	 * Names the access types the user supports; the array should not be null.
	 */
	public String[] userAccessTypes();
	
}
