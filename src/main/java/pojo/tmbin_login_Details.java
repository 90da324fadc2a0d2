package pojo;

/**
 * One user of TMBIN_LOGIN: id, user name, password, access level and status. toString returns the
 * user name, which is what the user lists and combo boxes show.
 */
public class tmbin_login_Details {

    private int id;
    private String username;
    private String password;
    private String access;
    private int status;

    public tmbin_login_Details(int id, String username, String password, String access, int status) {
        this.id = id;
        this.username = username;
        this.password = password;
        this.access = access;
        this.status = status;
    }

    public int getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    @Override
    public String toString() {
        return username;
    }
}
