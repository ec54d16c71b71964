/*
 * Rebuilds every outgoing OkHttp request so that it carries Basic credentials and a fixed set of
 * X-AMS headers, then passes the new request down the chain. On each call it reads an instance id
 * from EncryptedIdStore. If that read throws GeneralSecurityException, the error is logged and the
 * id becomes null. The two branches differ only in whether X-AMS-User-ID is added. The URL,
 * method, body and tags are carried over unchanged.
 */
package app.network;

import android.content.Context;
import android.os.Build;

import app.preferences.EncryptedIdStore;
import app.util.AppUtils;

import okhttp3.Credentials;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.internal.http.RealInterceptorChain;

import okhttp3.Interceptor;
import okhttp3.RequestBody;

import timber.log.Timber;

public class AuthHeaderInterceptor implements Interceptor {

  /**
   * Used only to reach EncryptedIdStore, once per intercepted request.
   */
  public final Context context;

  public AuthHeaderInterceptor(Context context) {
    this.context = context;
  }

  @Override
  public Response intercept(Interceptor.Chain chain) throws IOException {
    Timber.d("Add Headers with Interceptor");
    String userId;
    try {
      // Nothing is cached here, so the secure store is read again for every request.
      userId = EncryptedIdStore.getInstance(context).getInstanceId();
    } catch (GeneralSecurityException e) {
      Timber.e(e, "Could not read secure storage!", new Object[0]);
      userId = null;
    }

    // Credentials.basic yields "Basic " plus the Base64 of "user:password", with the characters
    // encoded as ISO-8859-1.
    final String credentials = Credentials.basic("YOUR_USERNAME", "YOUR_PASSWORD", StandardCharsets.ISO_8859_1);

    // The cast requires the chain to be OkHttp's RealInterceptorChain; any other Chain
    // implementation throws ClassCastException here.
    final RealInterceptorChain realChain = (RealInterceptorChain) chain;
    final Request newRequest;
    // X-AMS-User-ID is sent only when hasText accepts the id; the else branch builds the same
    // request without that header.
    if (AppUtils.hasText(userId)) {
      // Rebuild the request with the extra headers, keeping url, method, body and tags
      Request request = realChain.request();
      HttpUrl url = request.url();
      String method = request.method();
      RequestBody body = request.body();
      // The tags are copied into a new LinkedHashMap, which keeps their insertion order and stops
      // the rebuilt request from sharing the original's map.
      Map tags = request.getTags$okhttp().isEmpty() ? new LinkedHashMap<>() : new LinkedHashMap<>(request.getTags$okhttp());
      Headers.Builder headers = request.headers().newBuilder();
      // Headers.Builder.add appends instead of replacing, so a header with the same name that is
      // already on the request is kept and both are sent.
      headers.add("Authorization", credentials);
      headers.add("X-AMS-User-ID", userId);
      headers.add("X-AMS-Api-Key", "YOUR_API_KEY");
      headers.add("X-AMS-Api-Version", "1.10.0");
      headers.add("X-AMS-App-Version", "4.5.0");
      headers.add("X-AMS-Platform", "ANDROID");
      headers.add("X-AMS-Platform-Version", Build.VERSION.RELEASE);
      if (url == null) {
        throw new IllegalStateException("url == null");
      }
      Headers builtHeaders = headers.build();
      Map immutableTags;
      // Empty tags become Kotlin's shared empty map; otherwise the map is copied once more and
      // wrapped read-only before it goes into the Request.
      if (tags.isEmpty()) {
        immutableTags = kotlin.collections.MapsKt.emptyMap();
      } else {
        immutableTags = Collections.unmodifiableMap(new LinkedHashMap<>(tags));
      }
      newRequest = new Request(url, method, builtHeaders, body, immutableTags);
    } else {
      // Rebuild the request with the extra headers, keeping url, method, body and tags
      Request request = realChain.request();
      HttpUrl url = request.url();
      String method = request.method();
      RequestBody body = request.body();
      Map tags = request.getTags$okhttp().isEmpty() ? new LinkedHashMap<>() : new LinkedHashMap<>(request.getTags$okhttp());
      Headers.Builder headers = request.headers().newBuilder();
      headers.add("Authorization", credentials);
      headers.add("X-AMS-Api-Key", "YOUR_API_KEY");
      headers.add("X-AMS-Api-Version", "1.10.0");
      headers.add("X-AMS-App-Version", "4.5.0");
      headers.add("X-AMS-Platform", "ANDROID");
      headers.add("X-AMS-Platform-Version", Build.VERSION.RELEASE);
      if (url == null) {
        throw new IllegalStateException("url == null");
      }
      Headers builtHeaders = headers.build();
      Map immutableTags;
      if (tags.isEmpty()) {
        immutableTags = kotlin.collections.MapsKt.emptyMap();
      } else {
        immutableTags = Collections.unmodifiableMap(new LinkedHashMap<>(tags));
      }
      newRequest = new Request(url, method, builtHeaders, body, immutableTags);
    }

    // The response from the rest of the chain is returned as is.
    return realChain.proceed(newRequest);
  }

}
