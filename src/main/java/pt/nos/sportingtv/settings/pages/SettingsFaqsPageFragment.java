/*
 * Shows the help page in a WebView. The view is inflated, the WebView is configured for
 * JavaScript, wide viewports and overview zoom, and it is then pointed at the URL from the
 * bootstrap's "help_page_url" custom setting. Nothing loads when that setting is absent or its
 * value is null or empty, which leaves the WebView blank. The tab title lives in the inherited
 * tabTitle field, read and written through the getter and setter.
 */
package pt.nos.sportingtv.settings.pages;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import pt.nos.sportingtv.R;
import pt.nos.sportingtv.StaticClass;
import pt.nos.sportingtv.services.generic.entities.CustomSetting;
import pt.nos.sportingtv.topbar.programmeInfo.details.BaseProgrammeInfoFragment;

public class SettingsFaqsPageFragment extends BaseProgrammeInfoFragment {
    //-----------------------------------------------------------------------------------------
    // Variables
    //-----------------------------------------------------------------------------------------
    private WebView faqsWebView;

    //-----------------------------------------------------------------------------------------
    // Main methods
    //-----------------------------------------------------------------------------------------
    private void loadFaqs() {
        // Called only from onCreateView after faqsWebView has been found; before that the field
        // would still be null.
        CustomSetting setting = StaticClass.getMyBootstrap().getCustomSetting("help_page_url");
        //-----
        if(setting != null) {
            String url = setting.getValue();
            //-----
            if(url != null && url.length() > 0)
                faqsWebView.loadUrl(url);
        }
    }

    public static SettingsFaqsPageFragment newInstance() {
        return new SettingsFaqsPageFragment();
    }

    public String getTabTitle() {
        return tabTitle;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings_faqs, container, false);
        faqsWebView = (WebView) view.findViewById(R.id.settings_faqs_webview);
        //-----
        faqsWebView.getSettings().setJavaScriptEnabled(true);
        // Wide viewport plus overview mode lays the page out at its own viewport width and zooms
        // out so it fits the screen.
        faqsWebView.getSettings().setUseWideViewPort(true);
        faqsWebView.getSettings().setLoadWithOverviewMode(true);
        faqsWebView.setWebChromeClient(new WebChromeClient());
        loadFaqs();
        //-----
        return view;
    }

    public void setTabTitle(String title) {
        tabTitle = title;
    }
}
