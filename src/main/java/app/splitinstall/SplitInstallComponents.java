/*
 * Holds four untyped slots, primary through quaternary, whose contents depend on the constructor
 * used. Each method casts the slots back to the types it expects, so calling a method on an object
 * built for a different layout throws a ClassCastException. The fragment methods use primary as
 * the added-fragment list, secondary as a HashMap from a fragment's mWho to its b0_2 entry,
 * tertiary as a name-to-a0_2 map, and quaternary cast to y_2. a_5, b and c read the intent/context
 * layout, a() reads the four-provider layout, and addKey, addToTopologicalOrder, obtainList and
 * recycleList read primary and secondary as p.a_2 and h_2.
 */
package app.splitinstall;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.util.SparseArray;

import androidx.constraintlayout.core.SolverVariable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.a0_2;
import androidx.fragment.app.b0_2;
import androidx.fragment.app.y_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import n6.j0_2;

import o.h_2;

import q6.k_2;
import q6.l_2;
import q6.n_2;
import q6.u_2;
import q6.v_2;
import q6.w_2;

public class SplitInstallComponents implements n_2, j0_2 {


    /**
     * Set only by getInstance and never cleared here.
     */
    public static SplitInstallComponents instance;

    /**
     * Synchronized so that concurrent first calls create a single instance. After the first call,
     * context and taskExecutor are ignored.
     */
    public static synchronized SplitInstallComponents getInstance(Context context, d2.a_2 taskExecutor) {
        if (instance == null) {
            instance = new SplitInstallComponents(context, taskExecutor);
        }
        return instance;
    }


    public Object primary;
    public Object secondary;
    public Object tertiary;
    public Object quaternary;



    // The type selects which set of backing containers is created.
    public SplitInstallComponents(int type) {
        // Type 3 leaves quaternary null, while types 2 and 4 and the default fill all four slots.
        // Any value other than 2, 3 or 4 takes the default branch.
        switch (type) {

            case 2: {
                this.primary = new p.a_2<>(10, 1);
                this.secondary = new h_2<>();
                this.tertiary = new ArrayList<>();
                this.quaternary = new HashSet<>();
                break;
            }
            case 3: {
                this.primary = new ArrayList<>();
                this.secondary = new HashMap<>();
                this.tertiary = new HashMap<>();
                break;
            }
            case 4: {
                this.primary = new o.a_2<>();
                this.secondary = new SparseArray<>();
                this.tertiary = new o.e_2<>();
                this.quaternary = new o.a_2<>();
                break;
            }
            default: {
                this.primary = new p.a_2<>(256, 0);
                this.secondary = new p.a_2<>(256, 0);
                this.tertiary = new p.a_2<>(256, 0);
                this.quaternary = new SolverVariable[32];
                break;
            }
        }
    }

    /**
     * Slot order differs from the argument order: the listener goes to primary, the intent to
     * secondary, the context to tertiary and the executor to quaternary.
     */
    public SplitInstallComponents(w_2 runtimeExecutor,
                                  q6.d_2 listener,
                                  Intent relaunchIntent,
                                  Context applicationContext) {
        this.primary = listener;
        this.secondary = relaunchIntent;
        this.tertiary = applicationContext;
        this.quaternary = runtimeExecutor;

    }



    /**
     * Each component receives the application context rather than the caller's context, because
     * the resulting object is kept in the static instance field.
     */
    public SplitInstallComponents(Context applicationContext, d2.a_2 taskExecutor) {
        applicationContext = applicationContext.getApplicationContext();
        this.primary = new PrimaryContextComponent(applicationContext, taskExecutor);
        this.secondary = new SecondaryContextComponent(applicationContext, taskExecutor);
        this.tertiary = new TertiaryContextComponent(applicationContext, taskExecutor);
        this.quaternary = new QuaternaryContextComponent(applicationContext, taskExecutor);
    }

    public SplitInstallComponents(j0_2 primaryProvider,
                                  j0_2 secondaryProvider,
                                  j0_2 tertiaryProvider,
                                  j0_2 quaternaryProvider) {
        this.primary = primaryProvider;
        this.secondary = secondaryProvider;
        this.tertiary = tertiaryProvider;
        this.quaternary = quaternaryProvider;

    }

    /**
     * a_5 and c differ only in the two ints passed to v_2: here 5 and 0, in c 6 and the caller's
     * value. Both post the v_2 through quaternary's g.
     */
    @Override
    public void a_5() {
        ((w_2)this.quaternary).g.post(new v_2(((w_2)this.quaternary), ((q6.d_2)this.primary), 5, 0));
    }

    /**
     * The extra stays on the stored intent, so the broadcast goes out at most once per intent. The
     * first call sets the extra and broadcasts; any later call only logs and returns.
     */
    @Override
    public void b() {
        if (((Intent)this.secondary).getBooleanExtra("triggered_from_app_after_verification", false)) {
            ((w_2)quaternary).a.e(6, "Splits copied and verified more than once.", new Object[0]);
            return;
        }
        ((Intent)this.secondary).putExtra("triggered_from_app_after_verification", true);
        ((Context)this.tertiary).sendBroadcast(((Intent)this.secondary));
    }

    @Override
    public void c(int value)
    {
        ((w_2)quaternary).g.post(new v_2(((w_2)quaternary), ((q6.d_2)this.primary), 6, value));
    }

    /**
     * Calls a() on all four providers in slot order. Their results must be k_2, w_2, u_2 and l_2
     * respectively, or a cast fails.
     */
    @Override
    public Object a() {
        Object primaryInstance = ((j0_2)this.primary).a();
        w_2 secondaryInstance = (w_2)((j0_2)this.secondary).a();
        u_2 tertiaryInstance = (u_2)((j0_2)this.tertiary).a();
        Object quaternaryInstance = ((j0_2)this.quaternary).a();
        return new com.google.android.play.core.splitinstall.d_2((k_2)primaryInstance, secondaryInstance, tertiaryInstance, (l_2)quaternaryInstance);
    }


    /**
     * The duplicate check runs outside the lock, while the add runs inside it. mAdded is set only
     * after the fragment is in the list.
     */
    public void addFragment(Fragment fragment) {
        if (((ArrayList) primary).contains(fragment)) {
            throw new IllegalStateException("Fragment already added: " + fragment);
        }

            synchronized (((ArrayList) primary)) {
                ((ArrayList) primary).add(fragment);
            }
            fragment.mAdded = true;

    }

    /**
     * Inserts obj with a null value only when e returns a negative result, so an existing key
     * keeps its value.
     */
    public void addKey(Object obj) {
        if (!(((h_2) secondary).e(obj) >= 0)) {
            ((h_2) secondary).put(obj, null);
        }
    }

    /**
     * Removing through values() deletes every whole entry whose value is null, including entries
     * that makeInactive left behind.
     */
    public void removeEmptyValues() {
        ((HashMap<Object, ArrayList<Object>>) secondary).values().removeAll(Collections.singleton(null));
    }

    /**
     * Depth-first walk that appends each obj after all of its dependencies. For example, if A
     * depends on B and B depends on C, the result is [C, B, A]. visiting holds the current path,
     * so A→B→A throws. Nodes already in result are skipped through a linear contains check.
     */
    public void addToTopologicalOrder(Object obj, ArrayList<Object> result, HashSet<Object> visiting) {

        if (!result.contains(obj)) {
            if (visiting.contains(obj)) {
                throw new RuntimeException("This graph contains cyclic dependencies");
            }
            visiting.add(obj);
            // A missing key and a null value both mean no dependencies.
            ArrayList<Object> dependencies = (ArrayList)((h_2)secondary).getOrDefault(obj, null);
            if (dependencies != null) {
                int size = dependencies.size();
                for (int index = 0; index < size; ++index) {
                    addToTopologicalOrder(dependencies.get(index), result, visiting);
                }
            }
            visiting.remove(obj);
            result.add(obj);
        }


    }

    /**
     * Returns null both when who was never added and when makeInactive left a null entry for it.
     */
    public Fragment getFragment(String who){
        b0_2 stateManager = (b0_2)((HashMap)secondary).get((Object)who);
        if (stateManager != null) {
            return stateManager.c_4;
        }
        return null;
    }
    
    /**
     * Returns the first non-null match in HashMap iteration order and skips null entries.
     */
    public Fragment findFragmentByWho(String str) {
        Collection<b0_2> fragmentStateManagers = (Collection<b0_2>)((HashMap)secondary).values();
        for (b0_2 fragmentStateManager : fragmentStateManagers) {
            Fragment fragment;
            if (fragmentStateManager == null || (fragment = fragmentStateManager.c_4.findFragmentByWho(str)) == null) {
                continue;
            }
            return fragment;
        }
        return null;
    }
    
    /**
     * Leaves out inactive null entries, unlike getActiveFragments.
     */
    public List<b0_2> getActiveFragmentStates() {

        ArrayList<b0_2> arrayList = new ArrayList<>();
        Collection<b0_2> collection = ((HashMap<String, b0_2>)secondary).values();
        for (b0_2 stateManager : collection) {
            if (stateManager == null) continue;
            arrayList.add(stateManager);
        }
        return arrayList;
    }
    
    /**
     * Adds a null for each inactive entry, so the result has as many items as the map has entries.
     */
    public List<Fragment> getActiveFragments() {
        ArrayList<Fragment> arrayList = new ArrayList<Fragment>();
        Collection<b0_2> collection = ((HashMap<String, b0_2>)secondary).values();
        for (b0_2 stateManager : collection) {
            if (stateManager != null) {
                arrayList.add(stateManager.c_4);
                continue;
            }
            arrayList.add(null);
        }
        return arrayList;
    }

    /**
     * Reuses the list returned by a() on primary, or creates a new one when that result is null.
     * Lists are meant to come back through recycleList.
     */
    public ArrayList obtainList()
    {
        ArrayList arrayList = (ArrayList)((p.a_2)this.primary).a();
        if (arrayList == null) {
            arrayList = new ArrayList();
        }

        return arrayList;
    }
    
    public b0_2 getFragmentState(String str) {
        return (b0_2)((HashMap)secondary).get(str);
    }
    
    /**
     * Returns a copy taken under the list's lock, so callers may iterate it while fragments are
     * added or removed. An empty list yields Collections.emptyList, which cannot be modified.
     */
    public List<Fragment> getAddedFragments() {
        if (((ArrayList)primary).isEmpty()) {
            return Collections.emptyList();
        }
        synchronized ((ArrayList)primary) {
            return new ArrayList<Fragment>((ArrayList)this.primary);
        }
    }

    /**
     * Does nothing when who already maps to a non-null entry, but it does replace a null entry
     * left by makeInactive. A pending retain-instance change is passed to quaternary exactly once:
     * d when the fragment is retained, g when it is not. The flag is then cleared.
     */
    public void makeActive(b0_2 stateManager) {
        Fragment fragment = stateManager.c_4;
        String who = fragment.mWho;
        if (((HashMap)secondary).get(who) != null) {
            return;
        }
        ((HashMap)secondary).put(fragment.mWho, stateManager);
        if (fragment.mRetainInstanceChangedWhileDetached) {
            if (fragment.mRetainInstance) {

                ((y_2)quaternary).d(fragment);

            } else {
                ((y_2)quaternary).g(fragment);
            }
            fragment.mRetainInstanceChangedWhileDetached = false;
        }
        if (androidx.fragment.app.v_2.L(2)) {
            Log.v("FragmentManager", "Added fragment to active set " + fragment);
        }
    }

    /**
     * Stores null instead of removing the key. The log runs only when a non-null entry was
     * replaced, although g is still called first for a retained fragment.
     */
    public void makeInactive(b0_2 stateManager) {
        Fragment fragment = stateManager.c_4;
        if (fragment.mRetainInstance) {
            ((y_2)quaternary).g(fragment);
        }
        if ((b0_2)((HashMap)secondary).put(fragment.mWho, null) == null) {
            return;
        }
        if (androidx.fragment.app.v_2.L(2)) {
            Log.v("FragmentManager", "Removed fragment from active set " + fragment);
        }
    }

    /**
     * Clears before handing the list back, so the next obtainList caller receives an empty list.
     */
    public void recycleList(ArrayList arrayList) {
        arrayList.clear();
        ((p.a_2)primary).c(arrayList);
    }

    /**
     * Has no presence check: removing a fragment that is not in the list still sets mAdded to
     * false.
     */
    public void removeFragment(Fragment fragment) {

            synchronized (((ArrayList)primary)) {
                ((ArrayList)primary).remove(fragment);
            }
            fragment.mAdded = false;

    }

    /**
     * A null state removes the name. Either way, the previous value for that name is returned.
     */
    public a0_2 putBackStackState(String name, a0_2 backStackState) {
        if (backStackState != null) {
            return ((HashMap<String, a0_2>) tertiary).put(name, backStackState);
        } else {
            return ((HashMap<String, a0_2>) tertiary).remove(name);
        }
    }

}
