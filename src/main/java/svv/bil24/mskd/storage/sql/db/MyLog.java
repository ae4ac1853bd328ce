/*
 * Plain record of one log entry: an Integer id, a date text and a data text, set once in the
 * constructor and read back through getters.
 */
package svv.bil24.mskd.storage.sql.db;

public class MyLog {
    private Integer id;
    private String date;
    private String data;

    public MyLog(Integer id, String date, String data) {
        this.id = id;
        this.date = date;
        this.data = data;
    }

    public Integer getId() {
        return id;
    }

    public String getDate() {
        return date;
    }

    public String getData() {
        return data;
    }
}
