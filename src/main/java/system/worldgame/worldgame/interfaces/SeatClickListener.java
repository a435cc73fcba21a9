/*
 * Callback that carries an int count, a name and the RadioButton that was picked.
 */
package system.worldgame.worldgame.interfaces;

import android.widget.RadioButton;

public interface SeatClickListener {
    void onClick(int seats,String name,RadioButton button);
}
