/*
 * Builds the two navigation actions that leave the add-room screen: one to the room screen
 * carrying a room id string, and one to the icon screen carrying a Component. Each action keeps
 * its argument in a private map and rejects null both on construction and in its setter. The map
 * is turned into a Bundle only when getArguments is called. equals and hashCode use the argument
 * and the action id, so two actions with equal arguments and the same destination compare equal.
 */
package com.welvorio.automation.views;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.welvorio.automation.R;
import com.welvorio.automation.domain.Component;

import java.io.Serializable;
import java.util.HashMap;

public class AddRoomFragmentDirections {
  /**
   * The private constructor means the class is used only through its static factory methods.
   */
  private AddRoomFragmentDirections() {
  }

  @NonNull
  public static ActionAddRoomFragmentToRoomFragment actionAddRoomFragmentToRoomFragment(
      String roomId) {
    return new ActionAddRoomFragmentToRoomFragment(roomId);
  }

  @NonNull
  public static ActionAddRoomFragmentToIconFragment actionAddRoomFragmentToIconFragment(
      @NonNull Component Component) {
    return new ActionAddRoomFragmentToIconFragment(Component);
  }

  public static class ActionAddRoomFragmentToRoomFragment implements NavDirections {
    /**
     * Holds the argument under the key roomId. The constructor sets that key, so it is present in
     * every instance.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionAddRoomFragmentToRoomFragment(String roomId) {
      if(roomId == null)
        throw new IllegalArgumentException("Argument \"roomId\" is marked as non-null but was passed a null value.");
      this.arguments.put("roomId", roomId);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionAddRoomFragmentToRoomFragment setRoomId(String roomId) {
      if(roomId == null)
        throw new IllegalArgumentException("Argument \"roomId\" is marked as non-null but was passed a null value.");
      this.arguments.put("roomId", roomId);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      // The constructor always sets the key, so the Bundle always carries the roomId string under
      // the same key.
      if (arguments.containsKey("roomId")) {
        String roomId = (String) arguments.get("roomId");
        __outBundle.putString("roomId", roomId);
      }
      return __outBundle;
    }

    @Override
    public int getActionId() {
      return R.id.action_addRoomFragment_to_roomFragment;
    }

    @SuppressWarnings("unchecked")
    public String getRoomId() {
      return (String) arguments.get("roomId");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionAddRoomFragmentToRoomFragment that = (ActionAddRoomFragmentToRoomFragment) object;
      // Compares key presence first, then the value, with null equal only to null, then the action
      // id. All three must match.
      if (arguments.containsKey("roomId") != that.arguments.containsKey("roomId")) {
        return false;
      }
      if (getRoomId() != null ? !getRoomId().equals(that.getRoomId()) : that.getRoomId() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // With a null roomId the result is 31*(31*1+0)+actionId, that is 961 plus the action id.
      // With a non-null id, the string's hash replaces the 0.
      result = 31 * result + (getRoomId() != null ? getRoomId().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionAddRoomFragmentToRoomFragment(actionId=" + getActionId() + "){"
          + "roomId=" + getRoomId()
          + "}";
    }
  }

  public static class ActionAddRoomFragmentToIconFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionAddRoomFragmentToIconFragment(@NonNull Component Component) {
      if(Component == null)
        throw new IllegalArgumentException("Argument \"Component\" is marked as non-null but was passed a null value.");
      // The object is stored as it is and is written into a Bundle only in getArguments.
      this.arguments.put("Component", Component);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionAddRoomFragmentToIconFragment setComponent(@NonNull Component Component) {
      if(Component == null)
        throw new IllegalArgumentException("Argument \"Component\" is marked as non-null but was passed a null value.");
      this.arguments.put("Component", Component);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("Component")) {
        Component Component = (Component) arguments.get("Component");
        // The branch is chosen by the Component class, not the instance. Parcelable is tried
        // first, then Serializable, and a class implementing neither makes getArguments throw
        // UnsupportedOperationException.
        if (Parcelable.class.isAssignableFrom(Component.class) || Component == null) {
          __outBundle.putParcelable("Component", (Parcelable) Parcelable.class.cast(Component));
        } else if (Serializable.class.isAssignableFrom(Component.class)) {
          __outBundle.putSerializable("Component", (Serializable) Serializable.class.cast(Component));
        } else {
          throw new UnsupportedOperationException(Component.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __outBundle;
    }

    @Override
    public int getActionId() {
      return R.id.action_addRoomFragment_to_iconFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Component getComponent() {
      // Never null here, as both the constructor and setComponent reject null.
      return (Component) arguments.get("Component");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionAddRoomFragmentToIconFragment that = (ActionAddRoomFragmentToIconFragment) object;
      if (arguments.containsKey("Component") != that.arguments.containsKey("Component")) {
        return false;
      }
      // Delegates to Component.equals, so whether two actions are equal depends on how Component
      // defines equality.
      if (getComponent() != null ? !getComponent().equals(that.getComponent()) : that.getComponent() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getComponent() != null ? getComponent().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionAddRoomFragmentToIconFragment(actionId=" + getActionId() + "){"
          + "Component=" + getComponent()
          + "}";
    }
  }
}
