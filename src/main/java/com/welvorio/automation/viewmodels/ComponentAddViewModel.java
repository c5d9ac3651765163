/*
 * Holds an in-memory, editable list of Component entries as LiveData, seeded with one Power entry.
 * Each edit copies the current list, changes the copy and sets it back, so observers get a new
 * list instance every time. getComponentList must be called first, since addComponent,
 * deleteComponent and clear do nothing while the LiveData is unset.
 */
package com.welvorio.automation.viewmodels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.welvorio.automation.domain.Component;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ComponentAddViewModel extends ViewModel {

    private MutableLiveData<List<Component>> mutableLiveData;
    /**
     * Numbers each new Component and is reset only on first creation. Example: Power gets 0, two
     * adds get 1 and 2, and after clear the new Power gets 3.
     */
    private int counter;

    public ComponentAddViewModel() {


    }

    public LiveData<List<Component>> getComponentList() {
        if (mutableLiveData == null) {
            mutableLiveData = new MutableLiveData<>();
            counter = 0;
            initComponentList();
        }

        return mutableLiveData;
    }

    private void initComponentList() {
        List<Component> componentList = new ArrayList<>();

        componentList.add(new Component("", counter++, "Power", false, "a", "b", "power"));
        mutableLiveData.setValue(componentList);
    }

    public void deleteComponent(int pos) {

        if (mutableLiveData != null) {
            // Copying keeps the previously emitted list unchanged; an index outside the list
            // throws IndexOutOfBoundsException.
            List<Component> componentList = new ArrayList<>(Objects.requireNonNull(mutableLiveData.getValue()));
            componentList.remove(pos);
            mutableLiveData.setValue(componentList);

        }

    }

    public void addComponent() {
        if (mutableLiveData != null) {
            List<Component> componentList = new ArrayList<>(Objects.requireNonNull(mutableLiveData.getValue()));
            // New rows start blank apart from their number, false and the type "power".
            componentList.add(new Component("", counter++, "", false, "", "", "power"));
            mutableLiveData.setValue(componentList);

        }
    }

    public void clear() {
        if (mutableLiveData != null) {

            // Observers first receive null, then the fresh one-entry list from initComponentList.
            mutableLiveData.setValue(null);
            initComponentList();
        }
    }
}
