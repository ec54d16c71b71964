package search;

import com.telbevex.network.backend.model.Daltetra;
import com.telbevex.ui.search.BaseSearchFragment;

import request.SearchRequest;

/**
 * One consumer class serves several subscriptions, and kind picks the target. Kind 0 expects a
 * SearchRequest, 1 an Integer, and any other value a Daltetra. A value of another type throws
 * ClassCastException.
 */
public final class BaseSearchFragmentConsumer implements t8.c_2 {
    public final int kind;
    public final BaseSearchFragment fragment;
    public BaseSearchFragmentConsumer(BaseSearchFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }
    @Override
    public final void accept(Object t) {
        switch (this.kind) {
            case 0:
                BaseSearchFragment.subscribeSearchRequest$lambda_6(this.fragment, (SearchRequest) t);
                break;
            case 1:
                BaseSearchFragment.subscribeSearchRequest$lambda_7(this.fragment, (java.lang.Integer) t);
                break;
            default:
                BaseSearchFragment.subscribeDalteTra$lambda_10(this.fragment, (com.telbevex.network.backend.model.Daltetra) t);
                break;
        }
    }
}
