/*
 * Provides a room lookup by ids, one room's component list, and in-memory editing of that list.
 * Add, delete and clear change only the value held by a mediator LiveData. Insert, delete-by-room
 * and room update go through the repositories. The in-memory edits do nothing until getComponents
 * has created the mediator and it holds a list.
 */
package com.welvorio.automation.viewmodels;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import com.welvorio.automation.domain.Component;
import com.welvorio.automation.domain.Room;
import com.welvorio.automation.repository.ComponentRepository;
import com.welvorio.automation.repository.RoomRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/*
 * @Description : This model is responsible for observing the data of the component corresponding to rooms
 */
public class UpdateComponentModel extends AndroidViewModel {

    private ComponentRepository componentRepository;
    private RoomRepository roomRepository;
    /**
     * Created by the first getComponents call and kept for the life of this model. Each edit
     * replaces its value with a fresh copy of the list.
     */
    private MediatorLiveData<List<Component>> mergedSources;
    /**
     * Passed as the second constructor argument of each added Component. It starts at 0 and goes
     * up by one per add, so the first three adds use 0, 1 and 2.
     */
    private int counter;
    public UpdateComponentModel(@NonNull Application application) {
        super(application);

        componentRepository=new ComponentRepository(application);
        roomRepository=new RoomRepository(application);
    }

    public LiveData<List<Room>> getRoomByIds(String ...roomId){
        return roomRepository.getRoomByIds(roomId);
    }


    public LiveData<List<Component>> getComponents(String roomId){
        return mergeDataSources(
                componentRepository.getComponents(roomId)
        );
    }

    private LiveData<List<Component>> mergeDataSources(LiveData... parts){
        // Later calls, even for another room, return the same mediator and add no source, so it
        // keeps following the first room's data.
        if (mergedSources==null){
            mergedSources=new MediatorLiveData<>();
            for (LiveData p:parts) {
                 mergedSources.addSource(p,(Observer<List<Component>>) mergedSources::setValue);
            }
        }
        return mergedSources;
    }

    public void deleteComponentByRoomId(String roomId){
         componentRepository.deleteComponentByRoomId(roomId);
    }
    
    public void deleteComponent(int position) {
    	if (mergedSources != null && mergedSources.getValue() != null) {
    		List<Component> original = new ArrayList<>(Objects.requireNonNull(mergedSources.getValue()));
    		// A position outside 0 to size-1 throws IndexOutOfBoundsException.
    		original.remove(position);
    		mergedSources.setValue(original);
	    }
    }

    public void addComponent() {
    	if (mergedSources != null && mergedSources.getValue() != null) {
    		List<Component> original = new ArrayList<>(mergedSources.getValue());
			original.add(new Component("", counter++, "", false, "", "", "power"));
			mergedSources.setValue(original);
	    }
    }

    public void clear() {
    	if (mergedSources != null) {
    		// While the value is null, add and delete do nothing until the source emits again.
    		mergedSources.setValue(null);
	    }
    }

    public void insertComponentList(Component ...components){
        componentRepository.insertComponentList(components);
    }

    public void updateRoom(Room room){
        roomRepository.updateRoom(room);
    }
}
