/*
 * Text payload that ReportHelper.sendReport puts in the messageInfo slot of a report.
 */
package app.net;

public class MessageInfo {
    public String message;

    public void setMessage(String message) {
        this.message = message;
    }
}
