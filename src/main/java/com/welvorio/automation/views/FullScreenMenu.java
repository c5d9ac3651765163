/*
 * Shows a full-screen dialog menu with a toolbar, three buttons that each open the browser
 * destination with a fixed address, and a buy button that hands off to an activity-scoped billing
 * view model. onCreate picks the no-title full-screen style, onStart stretches the dialog window
 * and sets its slide animation, onCreateView inflates and looks up the views, and onViewCreated
 * attaches the click listeners. A stored token state of 1 skips the banner ad and hides the buy
 * button. The link buttons navigate with the nav controller of the parent fragment's view.
 */
package com.welvorio.automation.views;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;

import com.welvorio.automation.R;
import com.welvorio.automation.utils.SharedPrefManager;
import com.welvorio.automation.viewmodels.BillingClientViewModel;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.material.button.MaterialButton;

import java.util.Objects;

public class FullScreenMenu extends DialogFragment {

    private Toolbar toolbar;
    private MaterialButton aboutUs, doc, privacyPolicy, buy;
    private PublisherAdView adView;
    private BillingClientViewModel billingClientViewModel;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set here, before the dialog is built, for the theme to apply to it.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AppTheme_FullScreenDialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // The window exists only once the dialog has been created, so its size is set here.
            // MATCH_PARENT on both axes makes it fill the screen rather than use the theme's
            // default dialog size.
            Objects.requireNonNull(dialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // getWindow is already known to be non-null from the check on the line above.
            dialog.getWindow().setWindowAnimations(R.style.AppTheme_Slide);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_full_screen_menu, container, false);
        toolbar = view.findViewById(R.id.full_screen_toolbar);
        adView = view.findViewById(R.id.ad_view);
        // adView must be assigned before this call because launchAd loads into that field.
        if(SharedPrefManager.getInstance(requireActivity()).getMyToken().getState() != 1){
            launchAd();
        }

        //Declaring our Materials Buttons
        aboutUs = view.findViewById(R.id.about_us);
        doc = view.findViewById(R.id.documentation);
        privacyPolicy = view.findViewById(R.id.privacy_policy);
        buy = view.findViewById(R.id.buy);

        // Scoped to the activity, so this is the same instance that other fragments of that
        // activity get.
        billingClientViewModel = new ViewModelProvider(requireActivity()).get(BillingClientViewModel.class);

        // Reads the same token state as the ad check, so state 1 hides both the ad and the buy
        // button.
        if(SharedPrefManager.getInstance(requireActivity()).getMyToken().getState() == 1){
            buy.setVisibility(View.GONE);
        } else{
            buy.setVisibility(View.VISIBLE);
        }

        // This runs each time the view is created, and the return value is not used.
        billingClientViewModel.getBillingClient(requireActivity());

        return view;
    }

    /**
     * Loads a default request into adView, which onCreateView assigns first.
     */
    private void launchAd() {
        PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //It will handle the ToolBar Clicking Events
        toolbar.setNavigationOnClickListener(toolbar -> NavHostFragment.findNavController(FullScreenMenu.this).navigateUp());

        // The about-us and privacy buttons only navigate when there is a parent fragment, and a
        // click does nothing otherwise.
        aboutUs.setOnClickListener(viewOfAboutUs -> {
            FullScreenMenuDirections.ActionFullScreenMenuToBrowserFragment action =
                    FullScreenMenuDirections.actionFullScreenMenuToBrowserFragment("http://homeautomation.example/about-us/");
            if(getParentFragment() != null){
                Navigation.findNavController(requireParentFragment().requireView()).navigate(action);
            }
        });

        doc.setOnClickListener(docu ->{
            FullScreenMenuDirections.ActionFullScreenMenuToBrowserFragment action =
                    FullScreenMenuDirections.actionFullScreenMenuToBrowserFragment("http://homeautomation.example/project/home-automation-project-with-arduino-using-hc-05/");
            // Unlike the other two link buttons, this one calls requireParentFragment with no
            // prior check.
            Navigation.findNavController(requireParentFragment().requireView()).navigate(action);
        });

        privacyPolicy.setOnClickListener(privacy -> {
            FullScreenMenuDirections.ActionFullScreenMenuToBrowserFragment action =
                    FullScreenMenuDirections.actionFullScreenMenuToBrowserFragment("http://homeautomation.example/privacy-policy/");
            if(getParentFragment() != null){
                Navigation.findNavController(getParentFragment().requireView()).navigate(action);
            }
        });

        buy.setOnClickListener(by -> {
            // Passes 1 to the shared billing view model. What it does with that value is decided
            // there.
            billingClientViewModel.startConnectionAndLoadSku(1);
        });
    }
}
