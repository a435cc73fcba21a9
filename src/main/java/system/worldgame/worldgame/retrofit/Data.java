package system.worldgame.worldgame.retrofit;

import java.util.ArrayList;

/**
 * Reply of the match lists and of join/: status and message, the user's balance, the app's
 * current version code with its update message, and the matches.
 */
public class Data {

    String status, message, balance, v_code, updt_msg;
    ArrayList<DataResponse> data = new ArrayList<>();

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getBalance() {
        return balance;
    }

    public String getV_code() {
        return v_code;
    }

    public String getUpdt_msg() {
        return updt_msg;
    }

    public ArrayList<DataResponse> getData() {
        return data;
    }
}
