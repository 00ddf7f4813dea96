/*
 * Gives the sync framework the account it requires: a static helper registers an app-specific
 * account without a password, and the service exposes a stub authenticator through onBind. The
 * authenticator supports none of the account operations, either returning null or throwing
 * UnsupportedOperationException, so the account only serves as a handle for sync requests.
 */
package pt.zalvarix.agoranoite.datasync;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import pt.zalvarix.agoranoite.ui.MyApplication;

public class GenericAccountService extends Service {
    private AccountAuthenticator authenticator;

    /**
     * Adds an account with a fixed name and type and returns an Account with those values; the
     * type has to match the type the authenticator is registered under.
     */
    public static Account createAccount(Context context) {
        Account account = new Account("agoranoite", "pt.zalvarix.agoranoite");
        AccountManager accountManager = AccountManager.get(context);
        accountManager.addAccountExplicitly(account, null, null);

        return account;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Relies on onCreate having built the authenticator, which the service lifecycle does
        // before any bind.
        return authenticator.getIBinder();
    }

    @Override
    public void onCreate() {
        Log.i(MyApplication.callerLocation(), "Service created");

        authenticator = new AccountAuthenticator(this);
    }

    @Override
    public void onDestroy() {
        Log.i(MyApplication.callerLocation(), "Service destroyed");
    }

    /**
     * An inner class, so each instance belongs to the service that created it; addAccount and
     * confirmCredentials return null, while the other operations throw.
     */
    public class AccountAuthenticator extends AbstractAccountAuthenticator {

        public AccountAuthenticator(Context context) {
            super(context);
        }

        @Override
        public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType, String[] requiredFeatures, Bundle options) {
            return null;
        }

        @Override
        public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) {
            return null;
        }

        @Override
        public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) {
            throw new UnsupportedOperationException();
        }

        @Override
        public String getAuthTokenLabel(String authTokenType) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) {
            throw new UnsupportedOperationException();
        }
    }
}
