/*
 * Huawei message service with no overrides; HmsMessageService behaviour applies unchanged.
 */
package at.gv.brz.mpns.app.plugin.android;

import com.huawei.hms.push.HmsMessageService;

public class HMSPushMessagingService extends HmsMessageService {}
