/*
 * Holds one match from a list as plain strings read only through getters. Nothing is parsed or
 * checked here, so numeric values such as entry_fee and per_kill stay text.
 */
package system.worldgame.worldgame.retrofit;

/**
 * One match of a list, with the server's field names.
 */
public class DataResponse {

    /**
     * Each field name matches the JSON key it receives, so renaming a field changes which key
     * fills it.
     */
    String match_name, match_number, date, time, win_price, per_kill, entry_fee, type, version, map,
            link, load_participants, join, shot_left;

    public String getMatch_name() {
        return match_name;
    }

    public String getMatch_number() {
        return match_number;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public String getWin_price() {
        return win_price;
    }

    public String getPer_kill() {
        return per_kill;
    }

    public String getEntry_fee() {
        return entry_fee;
    }

    public String getType() {
        return type;
    }

    public String getVersion() {
        return version;
    }

    public String getMap() {
        return map;
    }

    public String getLink() {
        return link;
    }

    public String getLoad_participants() {
        return load_participants;
    }

    public String getJoin() {
        return join;
    }

    public String getShot_left() {
        return shot_left;
    }
}
