/*
 * Four static factories each build one action. Every action is a subclass of StringArgumentAction
 * that only supplies its navigation id and key, while the shared base checks the value and builds
 * the Bundle. Navigation uses getActionId to pick the destination and getArguments to pass the
 * value on. The destination fragments read it back with requireArguments.
 */
package com.welvorio.automation.views;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.welvorio.automation.R;

/**
 * Builds the navigation actions that leave HomeFragment with an argument. Each one packs its
 * argument into a Bundle under a fixed key that the destination must read by that exact name.
 */
public class HomeFragmentDirections {
  /**
   * The constructor is private, so the class is only a holder of static factories.
   */
  private HomeFragmentDirections() {
  }

  @NonNull
  public static ActionHomeFragmentToRoomFragment actionHomeFragmentToRoomFragment(
      @NonNull String roomId) {
    return new ActionHomeFragmentToRoomFragment(roomId);
  }

  @NonNull
  public static ActionHomeFragmentToUpdateRoomFragment actionHomeFragmentToUpdateRoomFragment(
      @NonNull String roomId) {
    return new ActionHomeFragmentToUpdateRoomFragment(roomId);
  }

  @NonNull
  public static ActionHomeFragmentToDetailRoomInfoFragment actionHomeFragmentToDetailRoomInfoFragment(
      @NonNull String roomId) {
    return new ActionHomeFragmentToDetailRoomInfoFragment(roomId);
  }

  @NonNull
  public static ActionHomeFragmentToBrowserFragment actionHomeFragmentToBrowserFragment(
      @NonNull String url) {
    return new ActionHomeFragmentToBrowserFragment(url);
  }

  /**
   * An action with one required string argument. Null is rejected at construction.
   */
  private abstract static class StringArgumentAction implements NavDirections {
    private final int actionId;
    private final String key;
    private final String value;

    private StringArgumentAction(int actionId, String key, String value) {
      if (value == null) {
        throw new IllegalArgumentException("Argument \"" + key + "\" is marked as non-null but was passed a null value.");
      }
      this.actionId = actionId;
      this.key = key;
      this.value = value;
    }

    /**
     * A new Bundle is built on each call, so a change a caller makes to one returned Bundle does
     * not carry into the next.
     */
    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      __outBundle.putString(key, value);
      return __outBundle;
    }

    @Override
    public int getActionId() {
      return actionId;
    }
  }

  /**
   * The three room actions share the key "roomId", which RoomFragment, UpdateRoomFragment and
   * DetailRoomInfoFragment all read.
   */
  public static class ActionHomeFragmentToRoomFragment extends StringArgumentAction {
    private ActionHomeFragmentToRoomFragment(String roomId) {
      super(R.id.action_homeFragment_to_roomFragment, "roomId", roomId);
    }
  }

  public static class ActionHomeFragmentToUpdateRoomFragment extends StringArgumentAction {
    private ActionHomeFragmentToUpdateRoomFragment(String roomId) {
      super(R.id.action_homeFragment_to_updateRoomFragment, "roomId", roomId);
    }
  }

  public static class ActionHomeFragmentToDetailRoomInfoFragment extends StringArgumentAction {
    private ActionHomeFragmentToDetailRoomInfoFragment(String roomId) {
      super(R.id.action_homeFragment_to_detailRoomInfoFragment, "roomId", roomId);
    }
  }

  /**
   * The only action keyed "url"; BrowserFragment reads this key.
   */
  public static class ActionHomeFragmentToBrowserFragment extends StringArgumentAction {
    private ActionHomeFragmentToBrowserFragment(String url) {
      super(R.id.action_homeFragment_to_browserFragment, "url", url);
    }
  }
}
