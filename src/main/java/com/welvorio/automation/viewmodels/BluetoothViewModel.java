/*
 * Manages one outgoing Bluetooth RFCOMM connection and reports its progress as state strings
 * through LiveData. getBluetoothAdapter must run first: it stores the default adapter, which
 * getPairedDevices and the connect task use, and creates the state LiveData that
 * setBluetoothSocket and disconnect post to. setBluetoothSocket closes any open socket and starts
 * ConnectThreadAsync, which creates the socket, connects on a background thread, publishes
 * CONNECTING, CONNECTED or NOT_CONNECTED, and stores a connected socket in bluetoothSocket.
 * disconnect closes the kept socket and any socket still held by the task, then posts
 * NOT_CONNECTED.
 */
package com.welvorio.automation.viewmodels;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.AsyncTask;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.welvorio.automation.utils.Constants;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class BluetoothViewModel extends ViewModel {

    private BluetoothAdapter bluetoothAdapter;
    /**
     * Set only by onPostExecute after a successful connect; cleared by disconnect and on a
     * NOT_CONNECTED update.
     */
    private BluetoothSocket bluetoothSocket;
    private BluetoothDevice bluetoothDevice;

    private ConnectThreadAsync connectThreadAsync;
    /**
     * Each getBluetoothAdapter call replaces this with a new instance, and observers of an earlier
     * instance receive no further states.
     */
    private MutableLiveData<String> mutableConnectingState;

    public BluetoothViewModel() {

    }

    /**
     * Returns null on a device without Bluetooth, and in that case the state LiveData is not
     * created.
     */
    public BluetoothAdapter getBluetoothAdapter() {

        if (bluetoothAdapter == null) {

            //retrieve bluetooth adapter
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

            //if device does not support bluetooth
            if (bluetoothAdapter == null) {
                return null;
            }
        }
        initConnectingState();

        return bluetoothAdapter;
    }

    private void initConnectingState() {
        mutableConnectingState = new MutableLiveData<>();
    }

    /**
     * Requires getBluetoothAdapter to have stored an adapter; with no bonded devices the LiveData
     * is returned with no value rather than an empty list.
     */
    public LiveData<List<BluetoothDevice>> getPairedDevices() {
        MutableLiveData<List<BluetoothDevice>> mutableLiveData = new MutableLiveData<>();

        Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();

        if (pairedDevices.size() > 0) {
            List<BluetoothDevice> listOfPairedDevice = new ArrayList<>(pairedDevices);
            mutableLiveData.setValue(listOfPairedDevice);
        }
        return mutableLiveData;
    }

    /**
     * The state LiveData must already exist, through getBluetoothAdapter or getConnectingState,
     * before this posts CONNECTING.
     */
    public void setBluetoothSocket(BluetoothDevice bluetoothDevice) {

        this.bluetoothDevice = bluetoothDevice;

        if (this.bluetoothSocket != null) {
            try {
                this.bluetoothSocket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        //Bluetooth Device Connecting starts
        Log.i(Constants.TAG, "BackGround Thread - Bluetooth Device: " + bluetoothDevice);
        mutableConnectingState.postValue(Constants.CONNECTING);

        connectThreadAsync = new ConnectThreadAsync(bluetoothDevice);
        // AsyncTask.execute runs tasks one at a time on a shared background thread, so a new
        // connect waits while an earlier one is still blocking.
        connectThreadAsync.execute();
    }

    /**
     * Null until a connect has succeeded.
     */
    public BluetoothSocket getBluetoothSocket() {


        if (bluetoothSocket != null) {
            return bluetoothSocket;
        }
        return null;
    }


    /**
     * Creates the LiveData if no earlier call did, so observers can subscribe before
     * getBluetoothAdapter runs.
     */
    public LiveData<String> getConnectingState() {
        if (mutableConnectingState == null) {
            initConnectingState();
        }
        return mutableConnectingState;
    }

    public BluetoothDevice getBluetoothDevice() {
        Log.i(Constants.TAG, "BackGround Thread - Get Bluetooth Device: " + bluetoothDevice);
        return bluetoothDevice;
    }

    /**
     * postValue works from any thread; observers get NOT_CONNECTED on the main thread after both
     * sockets are closed.
     */
    public void disconnect() {
        if (bluetoothSocket != null) {
            try {
                bluetoothSocket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (connectThreadAsync != null) {
            connectThreadAsync.cancel(true);
            // Closing the pending socket stops a connect still running, or closes the link it made.
            if (connectThreadAsync.mmSocket != null) {
                try {
                    connectThreadAsync.mmSocket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Clearing the device means getBluetoothDevice returns null until the next
        // setBluetoothSocket call.
        bluetoothDevice = null;
        bluetoothSocket = null;
        mutableConnectingState.postValue(Constants.NOT_CONNECTED);
    }

    /**
     * The socket is created on the calling thread in the constructor, connect blocks on the
     * background thread, progress updates run on the main thread, and onPostExecute hands back a
     * connected socket.
     */
    private class ConnectThreadAsync extends AsyncTask<Void, String, BluetoothSocket> {
        private final BluetoothSocket mmSocket;

        private ConnectThreadAsync(BluetoothDevice device) {
            BluetoothSocket tmp = null;

            try {
                // Creation can fail with IOException; the constructor then keeps a null socket
                // instead of throwing.
                tmp = device.createRfcommSocketToServiceRecord(Constants.MY_UUID);

            } catch (IOException e) {
                //Error Open Socket
                Log.i(Constants.TAG, "BackGround Thread - Socket's create() method failed");
            }
            // Null when socket creation failed; doInBackground then reports NOT_CONNECTED.
            mmSocket = tmp;

        }

        @Override
        protected void onPostExecute(BluetoothSocket socket) {
            super.onPostExecute(socket);
            // A null result is ignored here because the NOT_CONNECTED update has already cleared
            // the fields; after cancel, AsyncTask skips this method, so a connection made during
            // disconnect is not kept.
            if (socket != null) {
                bluetoothSocket = socket;
            }
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            // A failed connect clears both device and socket before telling observers.
            if (values[0].equals(Constants.NOT_CONNECTED)) {
                bluetoothDevice = null;
                bluetoothSocket = null;
                mutableConnectingState.postValue(values[0]);
            }
            if (values[0].equals(Constants.CONNECTED)) {
                mutableConnectingState.postValue(values[0]);
            }
            if (values[0].equals(Constants.CONNECTING)) {
                mutableConnectingState.postValue(values[0]);
            }
            Log.i(Constants.TAG, "Background Thread onProgressUpdate()- " + values[0]);
        }

        @Override
        protected BluetoothSocket doInBackground(Void... voids) {

            if (mmSocket == null) {
                publishProgress(Constants.NOT_CONNECTED);
                return null;
            }
            publishProgress(Constants.CONNECTING);
            Log.i(Constants.TAG, "BackGround Thread - Connecting...");


            //Cancel any running discovery before connecting
            bluetoothAdapter.cancelDiscovery();

            try {
                // Blocks until the link is up or fails; closing mmSocket from disconnect makes it
                // fail with IOException.
                mmSocket.connect();
                publishProgress(Constants.CONNECTED);
                Log.i(Constants.TAG, "BackGround Thread - Connected");

            } catch (IOException connectException) {

                try {
                    //Not connected
                    Log.i(Constants.TAG, "BackGround Thread - Connecting Failed :(");
                    // State is published before closing so observers learn of the failure even if
                    // close throws.
                    publishProgress(Constants.NOT_CONNECTED);
                    mmSocket.close();

                } catch (IOException closeException) {
                    //Error Close Message
                    Log.i(Constants.TAG, "BackGround Thread - Could not close the client socket");
                }
                return null;
            }
            // Returned only after success; a failed socket is closed and not kept.
            return mmSocket;


        }
    }
}
