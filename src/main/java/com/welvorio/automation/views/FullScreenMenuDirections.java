/*
 * Builds the NavDirections value for the navigation action from the full-screen menu to the
 * browser destination, carrying one string argument stored under the key "url". Instances come
 * only from the static factory, and setUrl replaces the address and returns the same object for
 * chaining. When navigate is called, the navigation component reads getActionId for the action
 * resource and getArguments for a Bundle copied from the argument map. equals and hashCode depend
 * on the url and the action id only.
 */
package com.welvorio.automation.views;

import android.os.Bundle;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.welvorio.automation.R;

import java.util.HashMap;

public class FullScreenMenuDirections {
  /**
   * Private, so the class only serves as a holder for the static factory.
   */
  private FullScreenMenuDirections() {
  }

  @NonNull
  public static ActionFullScreenMenuToBrowserFragment actionFullScreenMenuToBrowserFragment(
      @NonNull String url) {
    return new ActionFullScreenMenuToBrowserFragment(url);
  }

  public static class ActionFullScreenMenuToBrowserFragment implements NavDirections {
    /**
     * Both the constructor and setUrl put "url" and nothing removes it, so every instance built
     * here contains that key.
     */
    private final HashMap arguments = new HashMap();

    private ActionFullScreenMenuToBrowserFragment(@NonNull String url) {
      // The @NonNull annotation is not enforced at runtime, so null is rejected explicitly here,
      // as it is in setUrl.
      if (url == null) {
        throw new IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("url", url);
    }

    @NonNull
    public ActionFullScreenMenuToBrowserFragment setUrl(@NonNull String url) {
      if (url == null) {
        throw new IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("url", url);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // A new Bundle is built on each call, so changing the returned Bundle does not change this
      // action.
      if (arguments.containsKey("url")) {
        String url = (String) arguments.get("url");
        __result.putString("url", url);
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.action_fullScreenMenu_to_browserFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getUrl() {
      return (String) arguments.get("url");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionFullScreenMenuToBrowserFragment that = (ActionFullScreenMenuToBrowserFragment) object;
      // Both sides always hold the key, so in practice this check never decides the result.
      if (arguments.containsKey("url") != that.arguments.containsKey("url")) {
        return false;
      }
      // Compares the urls by value and treats two nulls as equal.
      if (getUrl() != null ? !getUrl().equals(that.getUrl()) : that.getUrl() != null) {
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
      // With url hash h and action id a, the result is 31 × (31 × 1 + h) + a = 961 + 31h + a, and
      // it wraps on int overflow.
      result = 31 * result + (getUrl() != null ? getUrl().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Produces text of the form ActionFullScreenMenuToBrowserFragment(actionId=N){url=...} for
      // logging.
      return "ActionFullScreenMenuToBrowserFragment(actionId=" + getActionId() + "){"
          + "url=" + getUrl()
          + "}";
    }
  }
}
