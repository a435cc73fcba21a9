package system.worldgame.worldgame;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import system.worldgame.worldgame.activity.MainActivity;
import system.worldgame.worldgame.activity.Matchdetails;
import system.worldgame.worldgame.activity.SelectSeat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Choosing a seat from a match's details and joining with a PUBG name; a finished match's page. */
public class SeatTest extends AppTestBase {

    /** From the match's details to the seat screen, as a user taps through. */
    static Activity seats(String match, String type) {
        Intent details = new Intent().putExtra("mymatchnumber", match).putExtra("type", type).putExtra("entryfee", "0");
        Activity matchdetails = Robolectric.buildActivity(Matchdetails.class,
                details.setClass(RuntimeEnvironment.getApplication(), Matchdetails.class)).setup().get();
        click(root(matchdetails), R.id.selectseat);
        Intent intent = next(matchdetails);
        assertEquals(SelectSeat.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SelectSeat.class, intent).setup().get();
    }

    /** Taps a seat, confirms it, taps Next and returns the PUBG name dialog. */
    static Dialog pick(Activity seats, int team, int seat) {
        click(row(seats.findViewById(R.id.viewseatingset), team - 1), seat);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        click(root(seats), R.id.nextselect);
        return dialog();
    }

    static String join(Activity seats, Dialog name, String pubgName) {
        type(root(name), R.id.pubgnm, pubgName);
        click(root(name), R.id.send_button);
        waitFor("the reply", () -> toast() != null && !toast().contains("/pos:") && !toast().startsWith("You clicked"));
        return toast();
    }

    @Test
    public void soloSeatJoinsAndReturnsHome() {
        signedIn(30);
        Activity seats = seats("101", "Solo");
        click(root(seats), R.id.nextselect);
        assertEquals("Select your seat", toast());
        Dialog name = pick(seats, 2, R.id.seatone);
        click(root(name), R.id.send_button);
        assertEquals("Enter Your PubG Name", String.valueOf(((TextView) name.findViewById(R.id.pubgnm)).getError()));
        assertEquals("You have joined the match", join(seats, name, "SoloShot"));
        assertTrue(started(seats, MainActivity.class));
        assertTrue(server.answer("get_match_detail/", form("matchnumber", "101"), "").toString().contains("SoloShot"));
    }

    @Test
    public void squadSeatTakenOnceOnly() {
        signedIn(0);
        Activity seats = seats("103", "Squad");
        assertEquals(25, ((RecyclerView) seats.findViewById(R.id.viewseatingset)).getAdapter().getItemCount());
        assertEquals("You have joined the match", join(seats, pick(seats, 3, R.id.seatfour), "SquadLead"));

        signedIn(0);
        Activity again = seats("103", "Squad");
        assertEquals("This seat is already taken", join(again, pick(again, 3, R.id.seatfour), "SquadMate"));
        assertFalse(again.isFinishing());
    }

    @Test
    public void resultPageReadsPlayersFromTheServer() throws Exception {
        String page = new String(Files.readAllBytes(Paths.get("src/main/assets/homeindex.html")), StandardCharsets.UTF_8);
        assertTrue(page.contains("query.get(\"id\") + \"get_match_detail/\"") && page.contains("query.get(\"foo\")"));
        HttpURLConnection post = (HttpURLConnection) new URL(System.getenv("WORLDGAME_API") + "get_match_detail/").openConnection();
        post.setDoOutput(true);
        post.setRequestProperty("Origin", "null");
        try (OutputStream out = post.getOutputStream()) {
            out.write("secrete=x&matchnumber=301&user_id=".getBytes(StandardCharsets.UTF_8));
        }
        String reply = new String(post.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals("*", post.getHeaderField("Access-Control-Allow-Origin"));
        assertTrue(reply, reply.matches("(?s).*\\{\"pubg_username\":\"alpha\",\"user_id\":\"\\d+\",\"kills\":\"8\",\"winning\":\"400\"}.*"));
    }
}
