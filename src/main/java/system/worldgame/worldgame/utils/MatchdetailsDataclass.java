package system.worldgame.worldgame.utils;

import java.util.ArrayList;

import system.worldgame.worldgame.retrofit.MatchdetailsRetro;

/**
 * Reply of get_match_detail/: the room id and password (status 2 only) and the participants.
 */
public class MatchdetailsDataclass {

    String status, roomid, password;
    ArrayList<MatchdetailsRetro> data = new ArrayList<>();

    public String getStatus() {
        return status;
    }

    public String getRoomid() {
        return roomid;
    }

    public String getPassword() {
        return password;
    }

    public ArrayList<MatchdetailsRetro> getData() {
        return data;
    }
}
