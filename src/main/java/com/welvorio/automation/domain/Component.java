/*
 * Holds one component as a Room row and lets it travel between Android components as a Parcel.
 * Each component has a room link, an id, a name, an on/off flag, an on code, an off code and icon
 * text. writeToParcel and the Parcel constructor must keep the same field order, because the
 * reader takes values strictly in the order they were written. Adding a field means changing both
 * in step.
 */
package com.welvorio.automation.domain;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.util.Objects;

@Entity
public class Component implements Parcelable {
    /**
     * Links the component to its room; ComponentAddAdapter fills it from the roomId passed to
     * checkForComponentErrors.
     */
    private String componentRoomId;
    /**
     * With autoGenerate, Room assigns the key on insert when the value is 0, which is why new
     * components are built with id 0.
     */
    @PrimaryKey(autoGenerate = true)
    private int componentId;
    private String componentName;
    private boolean state;
    private String onCode;
    private String offCode;
    private String icon;

    public Component(String componentRoomId, int componentId, String componentName, boolean state, String onCode, String offCode, String icon) {
        this.componentRoomId = componentRoomId;
        this.componentId = componentId;
        this.componentName = componentName;
        this.state = state;
        this.onCode = onCode;
        this.offCode = offCode;
        this.icon = icon;
    }

    @Ignore
    protected Component(Parcel in) {
        // Each string read goes through requireNonNull, so a parcel written from a component with
        // any null string field throws NullPointerException here rather than giving a partly null
        // object.
        this.componentRoomId = Objects.requireNonNull(in.readString());
        this.componentId = in.readInt();
        this.componentName = Objects.requireNonNull(in.readString());
        // The flag travels as one byte, 1 for true and 0 for false, and any non-zero byte reads
        // back as true.
        this.state = in.readByte() != 0;
        this.onCode = Objects.requireNonNull(in.readString());
        this.offCode = Objects.requireNonNull(in.readString());
        this.icon = Objects.requireNonNull(in.readString());
    }

    public String getComponentRoomId() {
        return componentRoomId;
    }

    public int getComponentId() {
        return componentId;
    }

    public String getComponentName() {
        return componentName;
    }

    public boolean getState() {
        return state;
    }

    public String getOnCode() {
        return onCode;
    }

    public String getOffCode() {
        return offCode;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setComponentName(String componentName) {
        this.componentName = componentName;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public void setOnCode(String onCode) {
        this.onCode = onCode;
    }

    public void setOffCode(String offCode) {
        this.offCode = offCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.componentRoomId);
        dest.writeInt(this.componentId);
        dest.writeString(this.componentName);
        dest.writeByte((byte) (this.state ? 1 : 0));
        dest.writeString(this.onCode);
        dest.writeString(this.offCode);
        dest.writeString(this.icon);
    }

    /**
     * Android calls CREATOR to rebuild components, and arrays of them, from parcels.
     */
    public static final Parcelable.Creator<Component> CREATOR = new Parcelable.Creator<Component>() {
        @Override
        public Component createFromParcel(Parcel source) {
            return new Component(source);
        }

        @Override
        public Component[] newArray(int size) {
            return new Component[size];
        }
    };
}
