package com.syrivio.accountauthenticator.result;

/**
 * Shows the result from a SIGNIN operation.
 */
public class SignInResult extends Result {

}
