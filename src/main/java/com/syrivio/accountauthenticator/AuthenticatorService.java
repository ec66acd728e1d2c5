package com.syrivio.accountauthenticator;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Service to handle Account authentication. It instantiates the authenticator
 * and returns its IBinder.
 */
public class AuthenticatorService extends Service {
    
	@Override
	public IBinder onBind(Intent intent) {
		// A new authenticator is built on every bind, so it must not rely on state kept between
		// binds.
		return new AppAccountAuthenticator(this).getIBinder();
	}
}
