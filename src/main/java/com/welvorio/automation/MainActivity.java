package com.welvorio.automation;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.welvorio.automation.utils.SharedPrefManager;
import com.welvorio.automation.viewmodels.BillingClientViewModel;
import com.welvorio.automation.viewmodels.BluetoothViewModel;
import com.google.android.gms.ads.MobileAds;

public class MainActivity extends AppCompatActivity {
    private BillingClientViewModel billingClientViewModel;
    private BluetoothViewModel bluetoothViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        bluetoothViewModel = new ViewModelProvider(MainActivity.this).get(BluetoothViewModel.class);

        // Initialize Mobile Ads
        MobileAds.initialize(MainActivity.this, initializationStatus -> {
        });

        // Initializing billing client view model and connecting and loading skus in background thread
        billingClientViewModel = new ViewModelProvider(MainActivity.this).get(BillingClientViewModel.class);
        // Billing setup runs on a background thread so onCreate is not held up. The connection is
        // started only when getBillingClient returns a non-null client.
        Runnable startConnectionRunnable = () -> {
            if (billingClientViewModel.getBillingClient(MainActivity.this) != null) {
                // Start connection to google play billing servers
                billingClientViewModel.startConnectionAndLoadSku(0);
            }
        };
        // The thread is neither kept nor joined, so onCreate returns before the billing connection
        // starts.
        new Thread(startConnectionRunnable).start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        BluetoothAdapter adapter = bluetoothViewModel.getBluetoothAdapter();
        // Reconnects only when Bluetooth is on, no socket or device is held yet, and a device was
        // saved. This stops onResume from opening a second connection. The saved value goes to
        // getRemoteDevice, which needs a hardware address.
        if (adapter != null && adapter.isEnabled() && bluetoothViewModel.getBluetoothSocket() == null && bluetoothViewModel.getBluetoothDevice() == null && (SharedPrefManager.getInstance(MainActivity.this).getBluetoothDeviceAddress() != null)) {
            Log.i("UNCIAROBOTICS", "Main Activity - Setting Bluetooth : " + SharedPrefManager.getInstance(MainActivity.this).getBluetoothDeviceAddress());
            BluetoothDevice device = adapter.getRemoteDevice(SharedPrefManager.getInstance(MainActivity.this).getBluetoothDeviceAddress());
            bluetoothViewModel.setBluetoothSocket(device);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation behaves exactly like the back button.
        onBackPressed();
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // If bluetooth is active, disconnect it.
        bluetoothViewModel.disconnect();

        // If billing is active, disconnect it.
        if (billingClientViewModel != null) {
            billingClientViewModel.endConnection();
        }
        Log.i("UNCIAROBOTICS", "Closing App");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.i("UNCIAROBOTICS", "MainActivity - onRequestPermissionsResult");
    }

}
