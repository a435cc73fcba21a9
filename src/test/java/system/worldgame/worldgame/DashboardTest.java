package system.worldgame.worldgame;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import system.worldgame.worldgame.activity.Login_activity;
import system.worldgame.worldgame.activity.MainActivity;
import system.worldgame.worldgame.activity.MainDashActivity;
import system.worldgame.worldgame.activity.Registraition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class DashboardTest extends AppTestBase {

    @Test
    public void offersSignInAndNewAccount() {
        Activity dash = Robolectric.buildActivity(MainDashActivity.class).setup().get();
        assertEquals("Create New Account", text(root(dash), R.id.createnew));
        click(root(dash), R.id.alreadyhaveac);
        assertEquals(Login_activity.class.getName(), next(dash).getComponent().getClassName());

        dash = Robolectric.buildActivity(MainDashActivity.class).setup().get();
        click(root(dash), R.id.createnew);
        assertEquals(Registraition.class.getName(), next(dash).getComponent().getClassName());
    }

    @Test
    public void storedUserGoesToPlayTab() {
        signedIn(0);
        Activity dash = Robolectric.buildActivity(MainDashActivity.class).setup().get();
        Intent intent = next(dash);
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(dash.isFinishing());

        Activity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        RecyclerView list = main.findViewById(R.id.cardtickit);
        waitFor("upcoming matches", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
    }

    @Test
    public void offlineShowsSnackbarAndStays() {
        offline();
        Activity dash = Robolectric.buildActivity(MainDashActivity.class).setup().get();
        click(root(dash), R.id.alreadyhaveac);
        assertNull(next(dash));
        waitFor("the snackbar", () -> dash.findViewById(android.support.design.R.id.snackbar_text) != null);
        assertEquals("Please check internet", text(root(dash), android.support.design.R.id.snackbar_text));
    }
}
