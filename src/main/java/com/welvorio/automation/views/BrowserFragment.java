/*
 * Shows a toolbar with an up arrow and a WebView that loads the page given as the url argument.
 * HomeFragmentDirections packs that argument under the key "url".
 */
package com.welvorio.automation.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.welvorio.automation.R;

/*
 * @Description : In-app browser that loads the page given as the url argument.
 */
public class BrowserFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_browser, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Toolbar toolbar = view.findViewById(R.id.browser_toolbar);
        toolbar.setNavigationOnClickListener(v -> NavHostFragment.findNavController(this).navigateUp());

        WebView webView = view.findViewById(R.id.browser_web_view);
        // Links open here rather than in another app
        webView.setWebViewClient(new WebViewClient());
        // requireArguments throws if the fragment was opened without arguments.
        // HomeFragmentDirections rejects a null url, so it cannot hand over null under this key.
        webView.loadUrl(requireArguments().getString("url"));
    }
}
