/*
 * Inflates the home page and keeps its WebView in a static field, which other classes read; each
 * new view replaces the field and starts on MainActivity.mainurl.
 */
package com.talnetia.igen2020.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.talnetia.igen2020.MainActivity;
import com.talnetia.igen2020.R;

// Shows the company's web app; MainActivity loads the drawer's pages in webView1.
public class HomeFragment extends Fragment {
    public static WebView webView1;

    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_home, container, false);
        webView1 = root.findViewById(R.id.webView1);
        webView1.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to another app.
        webView1.setWebViewClient(new WebViewClient());
        webView1.loadUrl(MainActivity.mainurl);
        return root;
    }
}
