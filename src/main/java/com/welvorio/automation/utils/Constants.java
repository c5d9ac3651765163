/*
 * Gathers shared constants: a folder path, web links, an ad unit id, the in-app product id, the
 * log tag, the Bluetooth socket UUID, connection-state strings and small integer codes. The
 * Bluetooth strings are the values BluetoothViewModel posts to its connection-state LiveData.
 * CHECK_PURCHASE and CONNECT_LOAD_SKU choose the branch taken in
 * BillingClientViewModel.startConnectionAndLoadSku. The class holds only static values, so callers
 * read them directly.
 */
package com.welvorio.automation.utils;

import java.util.UUID;

@SuppressWarnings("DanglingJavadoc")
public final class Constants {

    /**
     * RESOURCES - > STRING
     */

    public static final String folderDirectory = "/Example Vendor/Rooms Images";

    //    Doc URL
    public static final String docUrl = "http://vendor.example/project/home-automation-project-with-arduino-using-hc-05/";


    public static final String privacyPolicyUsUrl = "http://vendor.example/privacy-policy/";

    //About Us URL
    public static final String aboutUsUrl = "http://vendor.example/about-us/";

    public static final String ADAPTIVE_BANNER = "ca-app-pub-0000000000000000/0000000000";

    /**
     * Product id that BillingClientViewModel queries and matches purchases against;
     * SharedPrefManager.getMyToken also returns it as the stored SKU when none was saved.
     */
    public static final String sku = "remove_ads";

    /**
     * Log tag used by every Log call in the billing and Bluetooth view models; FileManager adds a
     * suffix to it.
     */
    public static  final  String TAG = "EXAMPLEVENDOR";

    //==================================================================================================//
    /**
     * BLUETOOTH CONSTANTS
     */
    /*BLUETOOTH DEVICE UUID*/
    public static final UUID MY_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    /**
     * The three state strings are compared with equals, so observers must match these exact values
     * rather than the constant names.
     */
    public static final String NOT_CONNECTED = "not.connected";
    public static final String CONNECTED = "connected";
    public static final String CONNECTING = "connecting";

    //==================================================================================================//

    /**
     * COMPONENT ADD CONSTANTS
     */
    public static final int TRUE = 1;
    public static final int NO_DETAIL = 1;
    public static final int SHOW_DETAIL = 0;

    //==================================================================================================//

    /**
     * BILLINGCLIENT CONSTANTS
     */

    public static final int CHECK_PURCHASE = 0;
    /**
     * Passing 1 makes the billing connection load product details and open the purchase screen,
     * while 0 (CHECK_PURCHASE) only checks existing purchases.
     */
    public static final int CONNECT_LOAD_SKU = 1;

}
