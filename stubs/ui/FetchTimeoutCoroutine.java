// Stand-in for an ad SDK's view callback.
package ui;

import android.view.View;

public interface FetchTimeoutCoroutine {
    void apply(View view);
}
