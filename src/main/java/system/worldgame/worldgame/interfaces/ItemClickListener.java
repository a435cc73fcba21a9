/*
 * Callback through which a row reports a tap along with its match number.
 */
package system.worldgame.worldgame.interfaces;

import android.view.View;

public interface ItemClickListener {

    void onClick(View view, String matchnumber);
}
