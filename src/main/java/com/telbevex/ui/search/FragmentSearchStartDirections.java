/*
 * Factory for the two navigation actions that leave the search start screen: one to the result
 * screen and one to the suggestion screen. Each call returns a new action object, and the private
 * constructor prevents instances of this holder.
 */
package com.telbevex.ui.search;

import search.ActionFragmentSearchStartToFragmentSearchResult;
import search.ActionFragmentSearchStartToFragmentSearchSuggestion;

/**
 * The navigation actions of the search start screen (nav_graph: fragmentSearchStart).
 */
public class FragmentSearchStartDirections {

    private FragmentSearchStartDirections() {
    }

    public static ActionFragmentSearchStartToFragmentSearchResult actionFragmentSearchStartToFragmentSearchResult() {
        return new ActionFragmentSearchStartToFragmentSearchResult();
    }

    public static ActionFragmentSearchStartToFragmentSearchSuggestion actionFragmentSearchStartToFragmentSearchSuggestion() {
        return new ActionFragmentSearchStartToFragmentSearchSuggestion();
    }
}
