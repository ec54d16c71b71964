/*
 * Groups fixed limits and help-menu data. urls and labels are parallel six-entry arrays, so entry
 * i of labels names the page at entry i of urls; flags also has six entries.
 */
package app.navigation;

public final class HelpConstants {
	public static final Integer columnCount = 3;
	public static final Boolean[] flags = {false, false, false, true, false, true};
	public static final Integer maxLength = 25;
	public static final Integer requestCode = 34;
    public static final String[] urls = new String[]{"https://www.jobportal.example/hilfe/faq-app", "https://www.jobportal.example/hilfe/jobapp-info", "https://www.jobportal.example/app", "https://www.jobportal.example/", "https://www.jobportal.example/hilfe/rechtliches-app", "https://www.jobportal.example/impressum"};
    public static final String[] labels = new String[]{"Hilfe", "Feedback zur App", "App teilen", "www.jobportal.example", "Rechtliches", "Impressum"};
	public static final Integer PAGE_SIZE = 20;
	public static final Integer SUGGESTIONS = 10;
	public static final Integer RECENT_JOB_TITLES = 5;
	public static final Integer RECENT_LOCATIONS = 5;
	public static final Integer pageCount = 5;
    /**
     * Initialised from pageCount, so it holds 5 and follows any change to pageCount.
     */
    public static final Integer selectedPage = pageCount;
}
