package common;

public final class AppConstants {

    /** The page size of paged offer lists, such as the similar offers of a job. */
    public static final int MAX_CRITERIA_PAGE_SIZE = 20;

    private AppConstants() {
    }
}
