/*
 * Shows the icons from IconViewModel in a three-column grid. Each new search text is passed to the
 * view model's filter. A tap writes the chosen icon's name into the Component that came in as an
 * argument, hands that component to the view model and goes back. The picker closes on the first
 * tap.
 */
package com.welvorio.automation.views;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvorio.automation.R;
import com.welvorio.automation.domain.Component;
import com.welvorio.automation.domain.adapter.IconAdapter;
import com.welvorio.automation.viewmodels.IconViewModel;
import com.google.android.material.textfield.TextInputEditText;

/*
 * @Description : This fragment lets the user pick the icon of a component row from the add room form,
 * filtering the icons by the typed text.
 */
public class IconFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_icon, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Toolbar toolbar = view.findViewById(R.id.icon_toolbar);
        toolbar.setNavigationOnClickListener(v -> NavHostFragment.findNavController(this).navigateUp());

        // The argument is the form's own row object, so setting its icon changes the form's row
        Component component = requireArguments().getParcelable("Component");
        // The view model is scoped to this fragment, so the icon list and filter start afresh each
        // time the picker is created.
        IconViewModel iconViewModel = new ViewModelProvider(this).get(IconViewModel.class);
        IconAdapter iconAdapter = new IconAdapter();
        RecyclerView recyclerView = view.findViewById(R.id.icon_recycle_view);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.setAdapter(iconAdapter);
        // Whatever list getIconList emits replaces the grid's contents, for as long as the view
        // lives.
        iconViewModel.getIconList().observe(getViewLifecycleOwner(), iconAdapter::submitList);

        TextInputEditText search = view.findViewById(R.id.icon_search);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Runs after the edit is applied and passes the whole current text. Deleting back to
            // nothing passes an empty string.
            @Override
            public void afterTextChanged(Editable s) {
                iconViewModel.getFilter().filter(s.toString());
            }
        });

        iconAdapter.setOnClickListener((icon, v) -> {
            // The object from the arguments is changed before setIconName, so the view model
            // receives the component already carrying its new icon name.
            component.setIcon(icon.getName());
            iconViewModel.setIconName(component);
            NavHostFragment.findNavController(this).navigateUp();
        });
    }
}
