package app.net;

/**
 * Setters discard their values, so user info is always empty.
 */
public class UserBean {

    public void setUserName(String userName) {
    }

    public void setUserIdNumber(Long userIdNumber) {
    }

    public void setUserAge(Integer userAge) {
    }
}
