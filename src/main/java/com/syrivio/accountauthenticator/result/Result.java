package com.syrivio.accountauthenticator.result;

/**
 * This is the parent of all results. it houses the kind of data that 
 * is common to all results irrespective of the protocol that generated
 * them.
 * 
 */

public abstract class Result {
	/**
	 * Other fields are read in light of this flag; errMessage applies only when it is false.
	 */
	public boolean isSuccessful;
	public boolean isAccessTokenExpired;
	public String errMessage;
}
