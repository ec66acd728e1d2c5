package com.syrivio.accountauthenticator.result;

/**
 * Shows the result from a REGISTER operation.
 */
public class RegisterResult extends Result {

	/**
	 * Only meaningful when isSuccessful is true.
	 */
	public String refreshToken;
}
