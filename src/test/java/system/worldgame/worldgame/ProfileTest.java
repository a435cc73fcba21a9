package system.worldgame.worldgame;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import system.worldgame.worldgame.activity.MainActivity;
import system.worldgame.worldgame.activity.Referearn;
import system.worldgame.worldgame.activity.Statstic;
import system.worldgame.worldgame.activity.Toptenplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The "me" tab and what it opens: profile, its edits, statistics, top players; refer and earn. */
public class ProfileTest extends AppTestBase {

    static Activity me() {
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(root(home), R.id.me_id);
        waitFor("the profile", () -> home.findViewById(R.id.profileName) != null
                && text(root(home), R.id.profileName).length() > 0 && text(root(home), R.id.totalMatches).length() > 0);
        return home;
    }

    @Test
    public void profileShowsUserAndTotalsAndOpensStatisticsAndTopPlayers() {
        String name = signedIn(10);
        server.answer("join/", form("match_number", "101", "username", name, "pubg_username", name), "");
        Activity home = me();
        assertEquals(name, text(root(home), R.id.profileName));
        assertEquals("Mobile: 90000" + userCount, text(root(home), R.id.profileMobile));
        assertEquals("1", text(root(home), R.id.totalMatches));
        assertEquals("₹ 0", text(root(home), R.id.totalWon));
        click(root(home), R.id.myStatistics);
        assertTrue(started(home, Statstic.class));
        click(root(home), R.id.topPlayers);
        assertTrue(started(home, Toptenplayer.class));
    }

    @Test
    public void editProfile() {
        String name = signedIn(0);
        Activity home = me();
        click(root(home), R.id.editProfile);
        Dialog edit = dialog();
        assertEquals(name, text(root(edit), R.id.editFullName));
        type(root(edit), R.id.editFullName, "");
        click(root(edit), R.id.send_button);
        assertEquals("Enter Full Name", String.valueOf(((TextView) edit.findViewById(R.id.editFullName)).getError()));
        type(root(edit), R.id.editFullName, "Ravi Kumar");
        type(root(edit), R.id.editGender, "Male");
        click(root(edit), R.id.send_button);
        waitFor("the new name", () -> "Ravi Kumar".equals(text(root(home), R.id.profileName)));
        assertEquals("Profile updated", toast());
        assertEquals("Gender: Male", text(root(home), R.id.profileGender));
    }

    @Test
    public void changePasswordNeedsTheOldOne() {
        String name = signedIn(0);
        Activity home = me();
        click(root(home), R.id.changePassword);
        Dialog change = dialog();
        type(root(change), R.id.oldPassword, "guess");
        type(root(change), R.id.newPassword, "better");
        click(root(change), R.id.send_button);
        waitFor("the refusal", () -> "Old password is wrong".equals(toast()));
        assertTrue(change.isShowing());
        type(root(change), R.id.oldPassword, "secret");
        click(root(change), R.id.send_button);
        waitFor("the change", () -> !change.isShowing());
        assertEquals("Password changed successfully", toast());
        assertEquals("1", server.answer("login/", form("username", name, "password", "better"), "").get("status"));
    }

    @Test
    public void referSharesThePromoCode() {
        String name = signedIn(0);
        Activity refer = Robolectric.buildActivity(Referearn.class).setup().get();
        assertEquals(name, text(root(refer), R.id.referCode));
        click(root(refer), R.id.referButton);
        Intent share = next(refer).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("Your Promo Code is : *" + name + "*"));
    }

    @Test
    public void statisticsListOrNoData() {
        signedIn(0);
        Activity none = Robolectric.buildActivity(Statstic.class).setup().get();
        waitFor("no data", () -> none.findViewById(R.id.nodata).getVisibility() == View.VISIBLE);

        String name = signedIn(20);
        server.answer("join/", form("match_number", "102", "username", name, "pubg_username", name), "");
        Activity stats = Robolectric.buildActivity(Statstic.class).setup().get();
        RecyclerView list = stats.findViewById(R.id.mylevel);
        waitFor("the list", () -> list.getAdapter() != null);
        assertEquals("Duo Evening #102", text(row(list, 0), R.id.matchname));
        assertEquals("₹ 20", text(row(list, 0), R.id.paid));
    }

    @Test
    public void topPlayersByWinnings() {
        signedIn(0);
        Activity top = Robolectric.buildActivity(Toptenplayer.class).setup().get();
        RecyclerView list = top.findViewById(R.id.topPlayersListRecyclerView);
        waitFor("the list", () -> list.getAdapter() != null);
        View first = row(list, 0);
        assertEquals("1", text(first, R.id.playerPosition));
        assertEquals("alpha", text(first, R.id.playerName));
        assertEquals("₹ 550", text(first, R.id.playerWinning));
        assertEquals("delta", text(row(list, 1), R.id.playerName));
    }
}
