/*
 * Runs several unrelated small jobs, chosen by the kind and variant fixed in each constructor,
 * behind the interfaces of a critical section, a session task and a component provider. For kind
 * 0, execute() reschedules an event upload for the next attempt. For kind 1, get() either decides
 * whether a status bundle should be applied or applies it to the session map in
 * SessionManager.sessions, keyed by session id. For kind 2, get() finds the newest session for
 * each named pack and may cancel it. Every other kind builds one asset-pack component from its two
 * providers.
 */
package app.scheduling;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import app.assetpacks.ChunkState;
import app.assetpacks.ContextProvider;
import app.assetpacks.PackBinding;
import app.assetpacks.PackFetcher;
import app.assetpacks.PackFileManager;
import app.assetpacks.PackManager;
import app.assetpacks.PackServiceConfig;
import app.assetpacks.PackSession;
import app.assetpacks.PackState;
import app.assetpacks.PackStore;
import app.assetpacks.SessionManager;
import app.assetpacks.SessionMissingException;
import app.assetpacks.SessionTask;
import app.assetpacks.SliceState;
import app.playcore.BundleKeys;
import app.playcore.ComponentProvider;
import app.playcore.ComponentStates;
import app.playcore.LazyComponent;
import app.playcore.LazyProviders;
import app.runtime.TransportContext;
import app.synchronization.SynchronizationGuard;

/**
 * The object only works through the interface that matches its kind: execute() casts owner and
 * input as a kind 0 object would hold them, while get() handles kinds 1 and 2 and sends everything
 * else to the component-building branch.
 */
public final class AssetPackTask implements SynchronizationGuard.CriticalSection, SessionTask, ComponentProvider {

    // 0: upload retry, 1: session update from a bundle, 2: sessions by pack name, otherwise: component provider.
    public final int kind;
    // Selects the branch within a kind; for kind 0 it is the attempt number.
    public final int variant;
    /**
     * Holds a different role per kind: the EventUploader for kind 0, the SessionManager for kinds
     * 1 and 2, and one of the two providers for the other kinds.
     */
    public final Object owner;
    /**
     * Holds the TransportContext for kind 0, the status Bundle for kind 1, the list of pack names
     * for kind 2, and the other provider for the remaining kinds.
     */
    public final Object input;

    public AssetPackTask(EventUploader uploader, TransportContext transportContext, int attemptNumber) {
        kind = 0;
        variant = attemptNumber;
        owner = uploader;
        input = transportContext;
    }

    public AssetPackTask(SessionManager assetPackManager, Bundle bundle) {
        kind = 1;
        variant = 0;
        owner = assetPackManager;
        input = bundle;
    }

    /**
     * The byte array is never stored; its only effect is to select variant 1, which applies the
     * bundle instead of just checking it.
     */
    public AssetPackTask(SessionManager assetPackManager, Bundle bundle, byte[] ignored) {
        kind = 1;
        variant = 1;
        owner = assetPackManager;
        input = bundle;
    }

    public AssetPackTask(SessionManager assetPackManager, List list) {
        kind = 2;
        variant = 1;
        owner = assetPackManager;
        input = list;
    }

    public AssetPackTask(ComponentProvider ignored, ComponentProvider assetPackModule) {
        kind = 3;
        variant = 0;
        owner = ignored;
        input = assetPackModule;
    }

    /**
     * Unlike the plain constructor, this one stores the first provider in input, because variant 1
     * reads input as the context source and owner as the asset-pack source.
     */
    public AssetPackTask(ComponentProvider ignored, ComponentProvider assetPackModule, byte[] other) {
        kind = 3;
        variant = 1;
        input = ignored;
        owner = assetPackModule;
    }

    public AssetPackTask(ComponentProvider ignored, ComponentProvider assetPackModule, short[] other) {
        kind = 3;
        variant = 3;
        owner = ignored;
        input = assetPackModule;
    }

    public AssetPackTask(ComponentProvider ignored, ComponentProvider assetPackModule, char[] other) {
        kind = 3;
        variant = 2;
        owner = ignored;
        input = assetPackModule;
    }

    /**
     * Stores the first provider in input and the second in owner, which is the order the default
     * branch of get() reads them in.
     */
    public AssetPackTask(ComponentProvider ignored, ComponentProvider assetPackModule, int[] other) {
        kind = 3;
        variant = 4;
        input = ignored;
        owner = assetPackModule;
    }

    @Override
    public Object execute() {
        EventUploader uploaderInstance = (EventUploader) owner;
        TransportContext transportInfo = (TransportContext) input;

        // variant holds the attempt that just ran, so the next attempt is scheduled one higher;
        // for example, attempt 2 schedules attempt 3.
        uploaderInstance.scheduler.schedule(transportInfo, variant + 1);
        return null;
    }

    @Override
    public Object get() {
        switch (kind) {
            case 1: {
                // Variant 1 applies the bundle to the session map; variant 0, further down, only
                // reports whether it should be applied.
                if (variant != 0) {
                    SessionManager assetPackManager = (SessionManager) owner;
                    Bundle bundle = (Bundle) input;
                    Objects.requireNonNull(assetPackManager);

                    // A missing key reads as 0, so a bundle without a session id returns false and
                    // changes nothing.
                    int sessionId = bundle.getInt("session_id");
                    if (sessionId == 0) {
                        return false;
                    }
                    if (assetPackManager.sessions.containsKey(sessionId)) {
                        PackSession cachedSession = assetPackManager.getSession(sessionId);
                        // The status key is built per pack, using the pack name stored in the
                        // cached session rather than one read from the bundle.
                        int status = bundle.getInt(BundleKeys.forPack("status", cachedSession.state.packName));
                        // When i_2.g returns false for the cached and incoming status, the
                        // incoming status replaces the cached one; otherwise the update is treated
                        // as stale and handled in the else branch.
                        if (!com.google.android.play.core.assetpacks.i_2.g(cachedSession.state.status, status)) {
                            cachedSession.state.status = status;
                            // When i_2.e holds for the new status, the session is closed and the
                            // pack's listeners are notified, and chunk availability is not
                            // updated.
                            if (com.google.android.play.core.assetpacks.i_2.e(status)) {
                                assetPackManager.closeSession(sessionId);
                                assetPackManager.packNotifier.notifyPack(cachedSession.state.packName);
                            } else {
                                for (SliceState assetInfo : cachedSession.state.slices) {
                                    // Index i of the intent list is matched to chunk i of the
                                    // slice, so a slice must have at least as many chunks as the
                                    // bundle sends intents, or get(i) throws.
                                    List<Intent> chunkIntents = bundle.getParcelableArrayList(BundleKeys.forSlice("chunk_intents", cachedSession.state.packName, assetInfo.sliceId));
                                    if (chunkIntents != null) {
                                        for (int i = 0; i < chunkIntents.size(); i++) {
                                            // A chunk is only marked available when its intent and
                                            // that intent's data are both non-null; this path
                                            // never clears a mark.
                                            if (chunkIntents.get(i) != null && chunkIntents.get(i).getData() != null) {
                                                assetInfo.chunks.get(i).available = true;
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            // For a stale update, the cached status is sent to the service again:
                            // 4 re-sends the session state, 5 reports a failure, and 6 cancels the
                            // pack. Other statuses send nothing, and the method still returns
                            // true.
                            SessionManager.logger.log(3, "Found stale update for session %s with status %d.", new Object[]{sessionId, cachedSession.state.status});
                            String updatedStatus = cachedSession.state.packName;
                            switch (cachedSession.state.status) {
                                case 4:
                                    assetPackManager.service.get().notifySessionState(sessionId, updatedStatus);
                                    break;
                                case 5:
                                    assetPackManager.service.get().notifySessionFailure(sessionId);
                                    break;
                                case 6:
                                    assetPackManager.service.get().cancelPacks(Arrays.asList(updatedStatus));
                                    break;
                            }
                        }
                    } else {
                        // For an unknown session id, the whole session is built from the bundle:
                        // missing numbers read as 0, and missing slice or intent lists become
                        // empty lists.
                        String packName = SessionManager.packNameFrom(bundle);
                        long version = bundle.getLong(BundleKeys.forPack("pack_version", packName));
                        int packStatus = bundle.getInt(BundleKeys.forPack("status", packName));
                        long totalSize = bundle.getLong(BundleKeys.forPack("total_bytes_to_download", packName));
                        List<String> sliceIds = bundle.getStringArrayList(BundleKeys.forPack("slice_ids", packName));
                        ArrayList<SliceState> assetInfo = new ArrayList<>();
                        if (sliceIds == null) {
                            sliceIds = Collections.emptyList();
                        }
                         for (String sliceId : sliceIds) {
                                List<Intent> chunkIntents = bundle.getParcelableArrayList(BundleKeys.forSlice("chunk_intents", packName, sliceId));
                                ArrayList<ChunkState> chunkDetails = new ArrayList<>();
                                if (chunkIntents == null) {
                                    chunkIntents = Collections.emptyList();
                                }
                                for (Intent chunkIntent : chunkIntents) {
                                    // Here a chunk counts as available whenever its intent is
                                    // non-null, with no check on the data as the update path
                                    // makes.
                                    chunkDetails.add(new ChunkState((chunkIntent != null)));
                                }
                                String hashSha256 = bundle.getString(BundleKeys.forSlice("uncompressed_hash_sha256", packName, sliceId));
                                long uncompressedSize = bundle.getLong(BundleKeys.forSlice("uncompressed_size", packName, sliceId));
                                int patchFormat = bundle.getInt(BundleKeys.forSlice("patch_format", packName, sliceId), 0);
                                // A non-zero patch format takes precedence and forces compression
                                // format 0. For example, patch_format 2 gives SliceState(..., 0,
                                // 2), while no patch format and compression_format 1 give
                                // SliceState(..., 1, 0).
                                if (patchFormat != 0) {
                                    assetInfo.add(new SliceState(sliceId, hashSha256, uncompressedSize, chunkDetails, 0, patchFormat));
                                } else {
                                    int compressionFormat = bundle.getInt(BundleKeys.forSlice("compression_format", packName, sliceId), 0);
                                    assetInfo.add(new SliceState(sliceId, hashSha256, uncompressedSize, chunkDetails, compressionFormat, 0));
                                }
                        }

                        // The app version code is read from a top-level key, not a per-pack one.
                        // put replaces any entry already held under this id.
                        PackSession assetPack = new PackSession(sessionId, bundle.getInt("app_version_code"), new PackState(packName, version, packStatus, totalSize, assetInfo));
                        assetPackManager.sessions.put(sessionId, assetPack);
                    }
                    return true;
                }
                // Variant 0 only decides and never changes the map: it returns true for a zero or
                // unknown session id, which lets variant 1 create the session.
                SessionManager assetPackManager = (SessionManager) owner;
                Bundle bundle = (Bundle) input;
                Objects.requireNonNull(assetPackManager);

                int sessionId = bundle.getInt("session_id");
                if (sessionId != 0 && assetPackManager.sessions.containsKey(sessionId)) {
                    PackSession cachedSession = assetPackManager.sessions.get(sessionId);
                    // A cached status of 6 rejects every later bundle for that session, whatever
                    // status the bundle carries.
                    if (cachedSession.state.status == 6) {
                        return false;
                    }
                    // Unlike variant 1, this branch takes the pack name from the bundle rather
                    // than from the cached session.
                    int status = bundle.getInt(BundleKeys.forPack("status", SessionManager.packNameFrom(bundle)));
                    return !com.google.android.play.core.assetpacks.i_2.g(cachedSession.state.status, status);
                }
                return true;
            }
            case 2: {
                if (variant != 0) {
                    SessionManager assetPackManager = (SessionManager) owner;
                    List<String> packNames = (List<String>) input;
                    Objects.requireNonNull(assetPackManager);
                    HashMap<String, PackSession> filteredSessions = new HashMap<>();
                    for (PackSession session : assetPackManager.sessions.values()) {
                        String packName = session.state.packName;
                        if (packNames.contains(packName)) {
                            PackSession existingSession = filteredSessions.get(packName);
                            // -1 works as "no session yet", so the first match for a pack always
                            // wins. With the strict comparison, a later session replaces it only
                            // if its id is higher: sessions 3 and 7 for the same pack leave 7,
                            // whatever the order.
                            int existingSessionId = -1;
                            if (existingSession != null) {
                                existingSessionId = existingSession.sessionId;
                            }

                            if (existingSessionId < session.sessionId) {
                                filteredSessions.put(packName, session);
                            }
                        }
                    }
                    return filteredSessions;
                }
                SessionManager assetPackManager = (SessionManager) owner;
                List<String> packNames = (List<String>) input;
                // Gets the newest session per pack through runSessionTask, using a kind 2 variant
                // 1 task built over the same names.
                Map<String, PackSession> sessionsMap = (Map<String, PackSession>) assetPackManager.runSessionTask(new AssetPackTask(assetPackManager, packNames));
                HashMap<String, Integer> finalResults = new HashMap<>();
                for (String packName : packNames) {
                    PackSession session = sessionsMap.get(packName);
                    int result;
                    if (session == null) {
                        // A name with no session in the map reports 8, and no cancel is attempted
                        // for it.
                        result = 8;
                    } else {
                        if (com.google.android.play.core.assetpacks.i_2.d(session.state.status)) {
                            try {
                                // The status is set to 6 before the cancel is queued, so the
                                // returned result and the notified listeners both see 6. If
                                // SessionMissingException arises, it is only logged, and the
                                // status stays at 6.
                                session.state.status = 6;
                                assetPackManager.executor.get().execute(new CancelSessionTask(assetPackManager, session));
                                assetPackManager.packNotifier.notifyPack(packName);
                            } catch (SessionMissingException ex) {
                                SessionManager.logger.log(4, "Session %d with pack %s does not exist, no need to cancel.", new Object[]{session.sessionId, packName});
                            }
                        }
                        // Reports the session's current status: 6 if it was just cancelled,
                        // otherwise the status it already had.
                        result = session.state.status;
                    }
                    finalResults.put(packName, result);
                }
                return finalResults;
            }
            default: {
                // Each variant resolves its two providers and builds one component: 0 a
                // PackManager, 1 a PackBinding, 2 a PackFileManager, 3 a c_2, and any other value
                // a PackFetcher.
                switch (variant) {
                    case 1: {
                        Context appContext = ((ContextProvider) input).get();
                        Object assetPacks = ((ComponentProvider) owner).get();
                        // Because of how the byte[] constructor stores them, input is the context
                        // provider and owner supplies the c_2 instance here.
                        return new PackBinding(appContext, (com.google.android.play.core.assetpacks.c_2) assetPacks);
                    }
                    case 2: {
                        Context appContext = ((ContextProvider) owner).get();
                        Object store = ((ComponentProvider) input).get();
                        return new PackFileManager(appContext, (PackStore) store);
                    }
                    case 3: {
                        Context appContext = ((ContextProvider) owner).get();
                        Object dataSource = ((ComponentProvider) input).get();
                        return new com.google.android.play.core.assetpacks.c_2(appContext, (PackServiceConfig) dataSource);
                    }
                    case 0: {
                        Object module = ((ComponentProvider) owner).get();
                        Context appContext = ((ContextProvider) input).get();
                        PackManager moduleInstance = (PackManager) module;

                        // Sets three component states (4, 4 and 1) through the application's
                        // package manager before the null check. Those calls still happen even
                        // when the provider returned null and the check then throws.
                        ComponentStates.setEnabledState(appContext.getPackageManager(), new ComponentName(appContext.getPackageName(), "com.google.android.play.core.assetpacks.AssetPackExtractionService"), 4);
                        ComponentStates.setEnabledState(appContext.getPackageManager(), new ComponentName(appContext.getPackageName(), "com.google.android.play.core.assetpacks.ExtractionForegroundService"), 4);
                        int wrapperState = PlayCoreDialogWrapperActivity.f;
                        ComponentStates.setEnabledState(appContext.getPackageManager(), new ComponentName(appContext.getPackageName(), "com.google.android.play.core.common.PlayCoreDialogWrapperActivity"), 1);
                        Objects.requireNonNull(moduleInstance, "Cannot return null from a non-@Nullable @Provides method");
                        return moduleInstance;
                    }
                    default: {
                        Object assetPacks = ((ComponentProvider) input).get();
                        // owner is wrapped with LazyProviders.lazy instead of being resolved now;
                        // only the asset-pack provider in input has get() called at build time.
                        LazyComponent lazyOwner = LazyProviders.lazy((ComponentProvider) owner);
                        return new PackFetcher((com.google.android.play.core.assetpacks.c_2) assetPacks, lazyOwner);
                    }
                }
            }
        }
    }

}
