/*
 * On each alarm, streams the image of the card at a stored position into WallpaperManager and then
 * advances that position in the wallpaper preferences. The card list comes from Images_Model.
 */
package background;

import Model.Images_Model;

import Server_Side.Constant;

import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;


import java.io.InputStream;
import java.net.URL;
import java.util.List;

/**
 * When the wallpaper schedule fires, sets the next card of the site's list as the wallpaper, a
 * different card each time.
 */
public class WallpaperReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {
        // goAsync keeps the broadcast alive past onReceive; the finally block finishes it whether
        // or not the wallpaper changed.
        final PendingResult result = goAsync();
        new Thread() {
            public void run() {
                try {
                    setNextCard(context);
                } catch (Exception e) {
                    Log.e("WallpaperReceiver", "wallpaper not changed: " + e);
                } finally {
                    result.finish();
                }
            }
        }.start();
    }

    void setNextCard(Context context) throws Exception {
        List<String> cards = Images_Model.load(Constant.Images_URL);
        if (cards == null || cards.isEmpty()) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences("wallpaper", Context.MODE_PRIVATE);
        // The modulo wraps the stored position into the current list: a stored 7 with 5 cards
        // gives index 2, and 3 is stored next.
        int next = prefs.getInt("next_card", 0) % cards.size();
        try (InputStream in = new URL(Constant.Server_social_URL + cards.get(next)).openStream()) {
            WallpaperManager.getInstance(context).setStream(in);
        }
        // This is written only after setStream returns, so a failed download retries the same card
        // next time.
        prefs.edit().putInt("next_card", next + 1).apply();
    }
}
