package app.network;

import android.content.Context;
import android.os.Build;

import app.preferences.EncryptedIdStore;
import app.util.AppUtils;

import ha.n_2;
import ha.r_2;
import ha.s_2;
import ha.v_2;
import ha.w_2;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import ma.g_2;

import okhttp3.f_2;
import okhttp3.j_2;

/**
 * Adds fixed identification headers to every request it sees; the user id header is added only
 * when a non-empty id can be read.
 */
public class AuthHeaderInterceptor implements f_2 {

  public final Context context;

  public AuthHeaderInterceptor(Context context) {
    this.context = context;
  }

  @Override
  public w_2 a(f_2.a_2 chain) throws IOException {
    eb.a_2.a("Add Headers with Interceptor");
    String userId;
    // A failure to read secure storage is logged and the request still goes out, just without the
    // user id header.
    try {
      userId = EncryptedIdStore.getInstance(context).getInstanceId();
    } catch (GeneralSecurityException e) {
      eb.a_2.c.e(e, "Could not read secure storage!", new Object[0]);
      userId = null;
    }

    final String credentials = n_2.a("YOUR_USERNAME", "YOUR_PASSWORD", StandardCharsets.ISO_8859_1);

    final g_2 realChain = (g_2) chain;
    final v_2 newRequest;
    // The two branches differ only in X-AMS-User-ID; any other header added to one branch must
    // also be added to the other.
    if (AppUtils.hasText(userId)) {
      // Rebuild the request with the extra headers, keeping url, method, body and tags
      v_2 request = realChain.f;
      s_2 url = request.b;
      String method = request.c_4;
      j_2 body = request.e;
      // Tags are copied into a new map, so the original request's tag map is never changed.
      Map tags = request.f.isEmpty() ? new LinkedHashMap<>() : new LinkedHashMap<>(request.f);
      r_2.a_2 headers = request.d.j();
      headers.a("Authorization", credentials);
      headers.a("X-AMS-User-ID", userId);
      headers.a("X-AMS-Api-Key", "YOUR_API_KEY");
      headers.a("X-AMS-Api-Version", "1.10.0");
      headers.a("X-AMS-App-Version", "4.5.0");
      headers.a("X-AMS-Platform", "ANDROID");
      headers.a("X-AMS-Platform-Version", Build.VERSION.RELEASE);
      // A request without a url fails here with IllegalStateException instead of being sent.
      if (url == null) {
        throw new IllegalStateException("url == null");
      }
      r_2 builtHeaders = headers.c();
      Map immutableTags;
      // Non-empty tags are copied again and wrapped read-only, so later changes to tags cannot
      // reach the new request.
      if (tags.isEmpty()) {
        immutableTags = j9.n_2.e;
      } else {
        immutableTags = Collections.unmodifiableMap(new LinkedHashMap<>(tags));
      }
      newRequest = new v_2(url, method, builtHeaders, body, immutableTags);
    } else {
      // Rebuild the request with the extra headers, keeping url, method, body and tags
      v_2 request = realChain.f;
      s_2 url = request.b;
      String method = request.c_4;
      j_2 body = request.e;
      Map tags = request.f.isEmpty() ? new LinkedHashMap<>() : new LinkedHashMap<>(request.f);
      r_2.a_2 headers = request.d.j();
      headers.a("Authorization", credentials);
      headers.a("X-AMS-Api-Key", "YOUR_API_KEY");
      headers.a("X-AMS-Api-Version", "1.10.0");
      headers.a("X-AMS-App-Version", "4.5.0");
      headers.a("X-AMS-Platform", "ANDROID");
      headers.a("X-AMS-Platform-Version", Build.VERSION.RELEASE);
      if (url == null) {
        throw new IllegalStateException("url == null");
      }
      r_2 builtHeaders = headers.c();
      Map immutableTags;
      if (tags.isEmpty()) {
        immutableTags = j9.n_2.e;
      } else {
        immutableTags = Collections.unmodifiableMap(new LinkedHashMap<>(tags));
      }
      newRequest = new v_2(url, method, builtHeaders, body, immutableTags);
    }

    return realChain.c(newRequest);
  }

}
