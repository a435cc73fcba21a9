/*
 * Holds one leaderboard row as three strings: a player name, a winning value and a position. Gson
 * fills these fields from each JSON object of the top-ten reply by matching the field names
 * exactly as spelled.
 */
package system.worldgame.worldgame.activity;

public class TopPlayer {

    String palyer_name, winning, postion;

    public String getPostion() {
        return postion;
    }

    public void setPostion(String postion) {
        this.postion = postion;
    }

    public String getPalyer_name() {
        return palyer_name;
    }

    public void setPalyer_name(String palyer_name) {
        this.palyer_name = palyer_name;
    }

    public String getWinning() {
        return winning;
    }

    public void setWinning(String winning) {
        this.winning = winning;
    }
}
