package system.worldgame.worldgame.activity;

/**
 * One row of the statistics reply. Gson fills the fields by name.
 */
public class TransactionDataclass {

    String sr_no, match_name, match_number, date, paid, won;

    public String getSr_no() {
        return sr_no;
    }

    public String getMatch_name() {
        return match_name;
    }

    public String getMatch_number() {
        return match_number;
    }

    public String getDate() {
        return date;
    }

    public String getPaid() {
        return paid;
    }

    public String getWon() {
        return won;
    }
}
