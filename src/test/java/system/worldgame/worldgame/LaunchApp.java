package system.worldgame.worldgame;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import system.worldgame.worldgame.activity.MainDashActivity;

/**
 * README's start command: Robolectric, the host here, launches the app's launcher activity
 * against the game-server stand-in and prints what its screen shows.
 */
public class LaunchApp extends AppTestBase {

    @Test
    public void launch() {
        Activity activity = Robolectric.buildActivity(MainDashActivity.class).setup().visible().get();
        System.out.println("== " + activity.getClass().getSimpleName() + " ==");
        print(activity.getWindow().getDecorView());
    }

    static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println((view.isClickable() ? "[" + ((TextView) view).getText() + "]" : ((TextView) view).getText()));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
