/*
 * Gson model for one entry with a pubg_username and a user_id. @SerializedName maps the JSON keys,
 * so the Java field names can change without breaking decoding.
 */
package system.worldgame.worldgame.retrofit;

import com.google.gson.annotations.SerializedName;

public class MatchdetailsRetro {

    @SerializedName("pubg_username")
    String pubg_username;
    @SerializedName("user_id")
    String user_id;

    public String getPubg_username() {
        return pubg_username;
    }

    public void setPubg_username(String pubg_username) {
        this.pubg_username = pubg_username;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
