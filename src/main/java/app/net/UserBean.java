/*
 * User details that ReportHelper.sendReport puts in the userInfo slot; the boxed fields stay null
 * unless they are set.
 */
package app.net;

public class UserBean {
    public String userName;
    public Long userIdNumber;
    public Integer userAge;

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserIdNumber(Long userIdNumber) {
        this.userIdNumber = userIdNumber;
    }

    public void setUserAge(Integer userAge) {
        this.userAge = userAge;
    }
}
