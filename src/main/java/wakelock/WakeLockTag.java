package wakelock;

import android.os.PowerManager;
import android.os.Process;
import android.text.TextUtils;

import androidx.annotation.RecentlyNonNull;

@Deprecated
public class WakeLockTag {
	// Builds a tag from the process id in the high 32 bits and the lock's identity hash in the low bits.
	@RecentlyNonNull
	public static String create(@RecentlyNonNull PowerManager.WakeLock wakeLock, @RecentlyNonNull String name) {
		int pid = Process.myPid();
		int lockHash = System.identityHashCode(wakeLock);
		// The cast to long must come first, because Java masks an int shift distance to five bits,
		// so an int shifted by 32 stays unchanged.
		long pidPart = (long)pid << 32;
		String tag = String.valueOf(pidPart | lockHash);
		String suffix = TextUtils.isEmpty(name) ? "" : name;
		if(suffix.length() != 0) {
			return tag.concat(suffix);
		}
		return tag;
	}
}
