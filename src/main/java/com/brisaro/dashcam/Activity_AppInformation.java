package com.brisaro.dashcam;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.AppInformationActionListener;

/**
 * App information screen: the web site link and the service agreement and privacy policy pages,
 * which AppInformationActionListener loads into webView and shows over the screen.
 */
public class Activity_AppInformation extends AppCompatActivity {
    public WebView webView;

    @Override
    public final void onBackPressed() {
        // A shown page is hidden first; the next press leaves the screen.
        if (webView.getVisibility() == View.VISIBLE) {
            webView.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_app_information);
        webView = findViewById(R.id.app_info_web_view);

        // The second argument picks the action: 0 back, 1 home, 2 web site, 3 to 6 the pages.
        Button backButton = findViewById(R.id.app_info_bar_back_button);
        backButton.setOnClickListener(new AppInformationActionListener(this, 0));
        Button homeButton = findViewById(R.id.app_info_bar_home_button);
        homeButton.setOnClickListener(new AppInformationActionListener(this, 1));
        Button websiteButton = findViewById(R.id.app_info_website_button);
        websiteButton.setOnClickListener(new AppInformationActionListener(this, 2));
        Button agreementRusButton = findViewById(R.id.app_info_service_agreement_rus_button);
        agreementRusButton.setOnClickListener(new AppInformationActionListener(this, 3));
        Button agreementEngButton = findViewById(R.id.app_info_service_agreement_eng_button);
        agreementEngButton.setOnClickListener(new AppInformationActionListener(this, 4));
        Button policyRusButton = findViewById(R.id.app_info_privacy_policy_rus_button);
        policyRusButton.setOnClickListener(new AppInformationActionListener(this, 5));
        Button policyEngButton = findViewById(R.id.app_info_privacy_policy_eng_button);
        policyEngButton.setOnClickListener(new AppInformationActionListener(this, 6));
    }
}
