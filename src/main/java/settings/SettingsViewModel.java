package settings;

import androidx.lifecycle.ViewModel;

/**
 * Holds the info tab's help entries (labels, URLs, and whether each opens in the browser) and the
 * page picked for the in-app web view; the content list and the content view share it.
 */
public class SettingsViewModel extends ViewModel {
    private String[] labels;
    private String[] urls;
    private Boolean[] openNative;
    private String selectedTitle;
    private String selectedUrl;

    public String[] getLabels() {
        return labels;
    }

    public void setLabels(String[] labels) {
        this.labels = labels;
    }

    public String[] getUrls() {
        return urls;
    }

    public void setUrls(String[] urls) {
        this.urls = urls;
    }

    public Boolean[] getOpenNative() {
        return openNative;
    }

    public void setOpenNative(Boolean[] openNative) {
        this.openNative = openNative;
    }

    public String getSelectedTitle() {
        return selectedTitle;
    }

    public void setSelectedTitle(String selectedTitle) {
        this.selectedTitle = selectedTitle;
    }

    public String getSelectedUrl() {
        return selectedUrl;
    }

    public void setSelectedUrl(String selectedUrl) {
        this.selectedUrl = selectedUrl;
    }
}
