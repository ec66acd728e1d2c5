/*
 * Joins the four authenticator interfaces into one abstract type that adds no members of its own.
 */
package com.syrivio.accountauthenticator;

/**
 * A concrete subclass must implement every method of all four interfaces.
 */
public abstract class AbstractInterfaceImplementation implements AuthenticatorInterface, AuthenticatorInterface.ServerConnection, 
																 AuthenticatorInterface.CallBack, AuthenticatorInterface.RunInBackgroundOptions
{		

	
}
