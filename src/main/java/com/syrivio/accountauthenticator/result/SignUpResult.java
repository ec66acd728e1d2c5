package com.syrivio.accountauthenticator.result;

/**
 * Shows the result from a SIGNUP operation.
 */
public class SignUpResult extends Result {

	/**
	 * Both tokens are set only on a successful sign up.
	 */
	public String accessToken;
	public String refreshToken;
}
