/*
 * Holds one pubg_username string, read and written through a plain getter and setter.
 */
package system.worldgame.worldgame;

public class Matchdetailsclass {

    String pubg_username;

    public String getPubg_username() {
        return pubg_username;
    }

    public void setPubg_username(String pubg_username) {
        this.pubg_username = pubg_username;
    }
}
