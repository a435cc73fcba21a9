package system.worldgame.worldgame.activity;

/**
 * One row of the transactions reply. Gson fills the fields by name.
 */
public class CustomList {

    String name, date, time, type, amount;

    public String getName() {
        return name;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public String getType() {
        return type;
    }

    public String getAmount() {
        return amount;
    }
}
