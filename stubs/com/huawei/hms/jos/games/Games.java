package com.huawei.hms.jos.games;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

/**
 * Stand-in for the Huawei game service's init and sign-in (sign-in services are not rebuilt here):
 * answers at once on the main thread, by default with a real-name verified local player; set
 * outcome to answer otherwise.
 */
public class Games {
    public static final int SUCCESS = 0;
    public static final int CANCELED = 1;
    public static final int FAILED = 2;
    public static final int INIT_FAILED = 3;
    public static final int NOT_VERIFIED = 4;

    /** What init and sign-in answer: SUCCESS, INIT_FAILED, CANCELED, FAILED or NOT_VERIFIED. */
    public static int outcome = SUCCESS;

    public interface Callback {
        /** code is SUCCESS, CANCELED or FAILED; player is set on SUCCESS of a sign-in. */
        void onResult(int code, Player player);
    }

    public static class Player {
        private final String playerId;
        private final String accessToken;
        private final boolean realName;

        Player(String playerId, String accessToken, boolean realName) {
            this.playerId = playerId;
            this.accessToken = accessToken;
            this.realName = realName;
        }

        public String getPlayerId() {
            return playerId;
        }

        public String getAccessToken() {
            return accessToken;
        }

        public boolean isRealName() {
            return realName;
        }
    }

    public static void init(Activity activity, Callback callback) {
        answer(callback, outcome == INIT_FAILED ? FAILED : SUCCESS, null);
    }

    public static void signIn(Activity activity, Callback callback) {
        if (outcome == CANCELED || outcome == FAILED || outcome == INIT_FAILED) {
            answer(callback, outcome == CANCELED ? CANCELED : FAILED, null);
        } else {
            answer(callback, SUCCESS, new Player("local-player", UUID.randomUUID().toString(), outcome != NOT_VERIFIED));
        }
    }

    private static void answer(final Callback callback, final int code, final Player player) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(code, player));
    }
}
