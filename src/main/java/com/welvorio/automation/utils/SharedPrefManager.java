/*
 * Keeps one process-wide helper that reads and writes a private SharedPreferences file holding
 * three groups of values: a link-visited flag, a saved Bluetooth device address and the last known
 * in-app purchase record. Every call fetches the preferences file again from the stored context.
 * Writes go through apply, so they are queued rather than finished when a setter returns.
 * BillingClientViewModel reads and updates the purchase record through getMyToken and
 * setTokenInfo.
 */
package com.welvorio.automation.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.welvorio.automation.domain.SavedToken;

public class SharedPrefManager {

    /**
     * Created by the first getInstance call and reused afterwards.
     */
    private static SharedPrefManager mInstance;
    private static final String SHARED_PREF_NAME = "home_automation_utils";
    /**
     * The key text differs from the constant name; the value stored under it is the device address
     * passed to setBluetoothDeviceAddress.
     */
    private static final String KEY_BLUETOOTH_ADDRESS = "bluetoothName";

    private static final String KEY_LINK_VISITED = "isLinkVisited";
    private static final String KEY_TOKEN_SKU = "token_sku";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_TOKEN_TIME = "token_purchase_time";
    private static final String KEY_TOKEN_STATE = "token_state";

    /**
     * Context from the first getInstance call; contexts passed to later calls are ignored.
     */
    private Context mCtx;

    private SharedPrefManager(Context _mCtx) {
        mCtx = _mCtx;
    }

    /**
     * Synchronized so two threads calling at once cannot each create an instance.
     */
    public static synchronized SharedPrefManager getInstance(Context _mCtx) {
        if (mInstance == null) {
            mInstance = new SharedPrefManager(_mCtx);
        }

        return mInstance;
    }

    /**
     * LINK VISIT WORK
     **/

    public void setLinkVisited(int isLinkVisited) {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(KEY_LINK_VISITED, isLinkVisited);

        // apply writes to disk in the background, and a read right after sees the new value from
        // memory.
        editor.apply();
    }

    public int getLinkVisited() {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        // Returns 0 when the flag was never written.
        return sharedPreferences.getInt(KEY_LINK_VISITED, 0);
    }
//====================================================================================================//

    /*****************BLUETOOTH WORK*****************/

    public boolean setBluetoothDeviceAddress(String deviceAddress) {

        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(KEY_BLUETOOTH_ADDRESS, deviceAddress);

        editor.apply();
        // Always returns true, because apply reports no outcome.
        return true;
    }

    public String getBluetoothDeviceAddress() {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        // Null when no address has been saved.
        return sharedPreferences.getString(KEY_BLUETOOTH_ADDRESS, null);
    }

    //============================================================================================================================= //

    /*****************BILLING CLIENT WORK*****************/
    public void setTokenInfo(String mSku, String purchaseToken, long purchaseTime, int state) {
        // All four purchase fields go into one editor, so they are committed together and a reader
        // never sees a token paired with another purchase's state.
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(KEY_TOKEN_SKU, mSku);
        editor.putString(KEY_TOKEN, purchaseToken);
        editor.putLong(KEY_TOKEN_TIME, purchaseTime);
        editor.putInt(KEY_TOKEN_STATE, state);

        editor.apply();
    }

    public SavedToken getMyToken() {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        // Defaults when nothing is stored: "no_token", time 0, Constants.sku and state 0.
        String token = sharedPreferences.getString(KEY_TOKEN, "no_token");
        long timeMillis = sharedPreferences.getLong(KEY_TOKEN_TIME, 0);
        String sku = sharedPreferences.getString(KEY_TOKEN_SKU, Constants.sku);
        int state = sharedPreferences.getInt(KEY_TOKEN_STATE, 0);
        // Returns a new object on every call, so callers never get null even when nothing was
        // stored.
        return new SavedToken(token, timeMillis, sku, state);
    }
}
