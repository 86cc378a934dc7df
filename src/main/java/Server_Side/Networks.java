/*
 * Checks connectivity for a given context; the answer comes from MainActivity.isNetworkAvailable
 * called with that context.
 */
package Server_Side;

import android.content.Context;

import com.solverix.MainActivity;

public class Networks {
    private Context context;

    public Networks(Context context) {
        this.context = context;
    }

    /**
     * Whether the device has a connected network.
     */
    public boolean isInternetAvailable() {
        return MainActivity.isNetworkAvailable(context);
    }
}
