package system.worldgame.worldgame;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import gameserver.GameServer;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;

import system.worldgame.worldgame.activity.MainActivity;
import system.worldgame.worldgame.activity.Matchdetails;
import system.worldgame.worldgame.activity.Referearn;
import system.worldgame.worldgame.activity.ResultDetails;
import system.worldgame.worldgame.activity.WalltetAdd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen's tabs: upcoming, joining, match details, ongoing and results. */
public class HomeTest extends AppTestBase {

    static Activity home() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static RecyclerView list(Activity home, int count) {
        waitFor(count + " matches", () -> {
            RecyclerView list = home.findViewById(R.id.cardtickit);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == count;
        });
        return home.findViewById(R.id.cardtickit);
    }

    @Test
    public void upcomingMatchesWithBalance() {
        signedIn(50);
        Activity home = home();
        View first = row(list(home, 4), 0);
        assertEquals("Solo Morning - Match #101", text(first, R.id.title));
        assertEquals("JOIN", text(first, R.id.joinButton));
        assertTrue(text(first, R.id.spots).matches("Only \\d+ spots left"));
        assertEquals("MATCH FULL", text(row(home.findViewById(R.id.cardtickit), 3), R.id.joinButton));
        assertEquals("₹ 50", text(root(home), R.id.balancetop));
        assertEquals(View.GONE, home.findViewById(R.id.update).getVisibility());
    }

    @Test
    public void updateNoticeAndEmptyList() {
        signedIn(0);
        Map<String, GameServer.Match> all = new LinkedHashMap<>(server.matches);
        server.matches.keySet().removeIf(number -> number.startsWith("1"));
        server.versionCode = "11";
        try {
            Activity home = home();
            waitFor("the empty message", () -> home.findViewById(R.id.textViewno).getVisibility() == View.VISIBLE);
            assertEquals("No matches found", text(root(home), R.id.textViewno));
            assertEquals("₹ 0", text(root(home), R.id.balancetop));
            assertEquals(View.VISIBLE, home.findViewById(R.id.update).getVisibility());
            click(root(home), R.id.update);
            assertEquals("https://play.google.com/store/apps/details?id=system.worldgame.worldgame", next(home).getDataString());
        } finally {
            server.matches.putAll(all);
            server.versionCode = "10";
        }
    }

    @Test
    public void joinFromTheList() {
        signedIn(15);
        Activity home = home();
        click(row(list(home, 4), 0), R.id.joinButton);
        waitFor("the joined match", () -> "JOINED".equals(text(row(list(home, 4), 0), R.id.joinButton)));
        assertEquals("You have joined the match", toast());
        assertEquals("₹ 5", text(root(home), R.id.balancetop));

        click(row(list(home, 4), 0), R.id.joinButton);
        waitFor("the refusal", () -> "Pubg Username Already Exist..!".equals(toast()));
        click(row(list(home, 4), 1), R.id.joinButton);
        waitFor("the wallet", () -> started(home, WalltetAdd.class));
        assertEquals("Insufficient balance, add money to your wallet", toast());
    }

    @Test
    public void joinReplyAfterLeavingTheTabAndServerErrors() {
        String name = signedIn(15);
        Activity home = home();
        RecyclerView list = list(home, 4);
        synchronized (server) {
            click(row(list, 0), R.id.joinButton);
            click(root(home), R.id.ongoing_id);
        }
        waitFor("the join", () -> "5".equals(WalletTest.balance(name)));
        settle();

        server.httpError = 500;
        click(root(home), R.id.play_id);
        click(root(home), R.id.ongoing_id);
        settle();
        Intent intent = new Intent(home, Matchdetails.class).putExtra("mymatchnumber", "101").putExtra("entryfee", "10");
        Robolectric.buildActivity(Matchdetails.class, intent).setup();
        waitFor("the reply", () -> !dialog().isShowing());
    }

    @Test
    public void matchDetailsShowRoomToPlayersWhoJoined() {
        String name = signedIn(20);
        Activity home = home();
        click(row(list(home, 4), 0), R.id.mainCard);
        Intent intent = next(home);
        assertEquals(Matchdetails.class.getName(), intent.getComponent().getClassName());

        Activity details = Robolectric.buildActivity(Matchdetails.class, intent).setup().get();
        assertEquals("Solo Morning - Match #101", text(root(details), R.id.titleabout));
        assertEquals("Match Type: Paid", text(root(details), R.id.matchpaidtype));
        waitFor("the reply", () -> dialog() == null || !dialog().isShowing());
        assertEquals(View.GONE, details.findViewById(R.id.roomidpass).getVisibility());

        server.answer("join/", form("match_number", "101", "username", name, "pubg_username", name), "");
        details = Robolectric.buildActivity(Matchdetails.class, intent).setup().get();
        View room = details.findViewById(R.id.roomidpass);
        waitFor("the room", () -> room.getVisibility() == View.VISIBLE);
        assertEquals("RoomID = 550101 | Password = wg101", text(root(details), R.id.roomidpass));
        RecyclerView players = details.findViewById(R.id.matchrecyclerview);
        assertTrue(text(row(players, players.getAdapter().getItemCount() - 1), R.id.detnumplayerName).equals(name));
    }

    @Test
    public void ongoingMatchesOpenStreamAndDetails() {
        signedIn(0);
        Activity home = home();
        list(home, 4);
        click(root(home), R.id.ongoing_id);
        View first = row(list(home, 1), 0);
        assertEquals("Solo Live - Match #201", text(first, R.id.title));
        click(first, R.id.spectateButton);
        assertEquals("https://stream.example/201", next(home).getDataString());
        click(first, R.id.mainCard);
        assertEquals("201", next(home).getStringExtra("mymatchnumber"));
    }

    @Test
    public void resultOpensTheMatchResultPage() {
        signedIn(0);
        Activity home = home();
        list(home, 4);
        click(root(home), R.id.result_id);
        View first = row(list(home, 2), 0);
        assertEquals("Squad Sunday #301", text(first, R.id.title));
        click(first, R.id.mainCard);
        Intent intent = next(home);
        assertEquals(ResultDetails.class.getName(), intent.getComponent().getClassName());

        Activity result = Robolectric.buildActivity(ResultDetails.class, intent).setup().get();
        WebView page = result.findViewById(R.id.webview);
        assertEquals("file:///android_asset/homeindex.html?foo=301&id=" + System.getenv("WORLDGAME_API"),
                shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void balanceOpensWalletAndEarnOpensReferral() {
        signedIn(0);
        Activity home = home();
        click(root(home), R.id.earn_id);
        assertTrue(started(home, Referearn.class));
        click(root(home), R.id.balancetop);
        assertTrue(started(home, WalltetAdd.class));
        assertTrue(home.isFinishing());
    }

    @Test
    public void offlineTabKeepsContent() {
        signedIn(0);
        Activity home = home();
        list(home, 4);
        offline();
        click(root(home), R.id.ongoing_id);
        assertEquals("Please Connect Internet!.", toast());
        assertFalse(started(home, Matchdetails.class));
        assertEquals(4, list(home, 4).getAdapter().getItemCount());
    }
}
