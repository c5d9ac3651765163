/*
 * Backs a list of editable rows where the user types a component's name, on code and off code
 * beside an icon chosen through a click callback. While a row is bound, text watchers write every
 * edit straight into that row's Component. checkForComponentErrors then reads the attached rows
 * and rejects the first empty field it finds; otherwise it builds fresh Components for the given
 * room. getComponentArrayList returns that result, so it is only meaningful after a check that
 * returned true.
 */
package com.welvorio.automation.domain.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.welvorio.automation.R;
import com.welvorio.automation.domain.Component;
import com.welvorio.automation.utils.TextViewIcons;
import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ComponentAddAdapter extends ListAdapter<Component, ComponentAddAdapter.MyViewHolder> {
    private Context context;
    private List<Component> newComponentList;

    /**
     * Rows count as the same item and as unchanged whenever componentId matches, so edits to the
     * name or codes never make DiffUtil rebind a row.
     */
    private static final DiffUtil.ItemCallback<Component> DIFF_CALLBACK = new DiffUtil.ItemCallback<Component>() {
        @Override
        public boolean areItemsTheSame(Component oldItem, Component newItem) {
            return oldItem.getComponentId() == newItem.getComponentId();
        }

        @Override
        public boolean areContentsTheSame(Component oldItem, Component newItem) {
            return oldItem.getComponentId() == newItem.getComponentId();
        }
    };

    /**
     * The context supplies the error string and the toasts shown by checkForComponentErrors.
     */
    public ComponentAddAdapter(Context context) {
        super(DIFF_CALLBACK);
        this.context = context;
    }


    // Define listener member variable
    private OnItemClickListener onItemClickListener;

    // Define the listener interface
    public interface OnItemClickListener {
        /**
         * Receives the row's Component and its adapter position when the icon view is tapped.
         */
        void onItemClick(Component component, View view, int position);
    }

    // Define the method that allows the parent activity or fragment to define the listener
    public void setOnClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_component_add_layout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        Component component = getItem(position);
        // The watchers of the row's earlier bind are removed and the fields are filled before this
        // bind's watchers are attached, so no watcher fires while the fields are populated.
        holder.componentName.removeTextChangedListener(holder.nameWatcher);
        holder.offState.removeTextChangedListener(holder.offWatcher);
        holder.onState.removeTextChangedListener(holder.onWatcher);
        holder.componentName.setText(component.getComponentName());
        holder.offState.setText(component.getOffCode());
        holder.onState.setText(component.getOnCode());
        holder.icon.setText(component.getIcon());

        // Each watcher captures this bind's component, so typing updates that object directly;
        // only afterTextChanged acts, and it sees the full text after every edit.
        holder.componentName.addTextChangedListener(holder.nameWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                component.setComponentName(s.toString());
            }
        });

        holder.offState.addTextChangedListener(holder.offWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                component.setOffCode(s.toString());
            }
        });

        holder.onState.addTextChangedListener(holder.onWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                component.setOnCode(s.toString());
            }
        });
    }

    /**
     * Returns the list from the latest checkForComponentErrors call: null before any call, and
     * empty after a failed one.
     */
    public List<Component> getComponentArrayList() {
        return this.newComponentList;
    }

    public boolean checkForComponentErrors(RecyclerView recyclerView, String roomId) {
        newComponentList = new ArrayList<>();
        // Only rows currently attached to the RecyclerView are read, because getChildCount counts
        // laid-out child views, not adapter items.
        if (recyclerView.getChildCount() > 0) {
            for (int i = 0; i < recyclerView.getChildCount(); i++) {
                // The instanceof test skips any child whose holder belongs to another adapter.
                if (recyclerView.getChildViewHolder(recyclerView.getChildAt(i)) instanceof ComponentAddAdapter.MyViewHolder) {
                    ComponentAddAdapter.MyViewHolder holder = (ComponentAddAdapter.MyViewHolder) recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
                    // Each row is checked in the order name, on code, off code. The first empty
                    // field gets an error marker and a toast, the partial list is cleared, and
                    // false is returned without looking at later rows. Whitespace counts as text
                    // here, so a name of one space passes.
                    if (holder != null && Objects.requireNonNull(holder.componentName.getText()).toString().isEmpty()) {
                        holder.componentName.setError(context.getString(R.string.error));
                        Toast.makeText(context, "Component name is missing", Toast.LENGTH_SHORT).show();
                        if (newComponentList != null && newComponentList.size() > 0) {
                            newComponentList.clear();
                        }
                        return false;
                    }
                    if (holder != null && Objects.requireNonNull(holder.onState.getText()).toString().isEmpty()) {
                        holder.onState.setError(context.getString(R.string.error));
                        Toast.makeText(context, "Component on state missing", Toast.LENGTH_SHORT).show();
                        if (newComponentList != null && newComponentList.size() > 0) {
                            newComponentList.clear();
                        }
                        return false;
                    }
                    if (holder != null && Objects.requireNonNull(holder.offState.getText()).toString().isEmpty()) {
                        holder.offState.setError(context.getString(R.string.error));
                        Toast.makeText(context, "Component off state missing", Toast.LENGTH_SHORT).show();
                        if (newComponentList != null && newComponentList.size() > 0) {
                            newComponentList.clear();
                        }
                        return false;
                    }
                    if (holder != null) {
                        // Each valid row becomes a new Component for roomId with id 0 and state
                        // off; the icon text is copied as shown, even when empty.
                        newComponentList.add(new Component(roomId, 0, holder.componentName.getText().toString(), false, holder.onState.getText().toString(), holder.offState.getText().toString(), holder.icon.getText().toString()));
                    }

                }
            }
            // True means every inspected row passed; for example, two complete rows yield a
            // two-element list.
            return true;
        } else {
            // With no attached rows the list stays empty and false is returned.
            Toast.makeText(context, "No component added", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * Holds a row's three input fields and its icon view, plus the watchers now attached so the
     * next bind can remove them.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextInputEditText componentName;
        TextInputEditText onState;
        TextInputEditText offState;
        TextViewIcons icon;
        TextWatcher nameWatcher, onWatcher, offWatcher;

        MyViewHolder(final View itemView) {
            super(itemView);

            componentName = itemView.findViewById(R.id.componentName);
            onState = itemView.findViewById(R.id.componentOnState);
            offState = itemView.findViewById(R.id.componentOffState);
            icon = itemView.findViewById(R.id.icon);

            icon.setOnClickListener(v -> {
                // Triggers click upwards to the adapter on click
                int position = getAdapterPosition();
                // A NO_POSITION value appears while the row is being removed or not yet laid out,
                // and the tap is dropped then.
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(getItem(position), v, position);
                }
            });
        }

    }
}
