/*
 * Mutable holder of placement values: one double, one long, and five integer and string slots
 * numbered first through fifth. Each accept method stores its argument in the matching field as
 * given, so null clears a slot and a later call overwrites an earlier one. Nothing is checked or
 * combined.
 */
package app.net;

public class PlacementInfo {
    /**
     * The fields are public, so callers may also read and write them directly without the accept
     * methods.
     */
    public Double doubleValue;
    public Integer integer;
    public Long longValue;
    public String string;
    public Integer secondInteger;
    public String secondString;
    public Integer thirdInteger;
    public String thirdString;
    public Integer fourthInteger;
    public String fourthString;
    public Integer fifthInteger;
    public String fifthString;

    public void acceptDouble(final Double param) {
        this.doubleValue = param;
    }

    public void acceptInteger(final Integer param) {
        this.integer = param;
    }

    public void acceptLong(final Long param) {
        this.longValue = param;
    }

    public void acceptString(final String param) {
        this.string = param;
    }

    public void acceptSecondInteger(final Integer secondParam) {
        this.secondInteger = secondParam;
    }

    public void acceptSecondString(final String secondParam) {
        this.secondString = secondParam;
    }

    public void acceptThirdInteger(final Integer thirdParam) {
        this.thirdInteger = thirdParam;
    }

    public void acceptThirdString(final String thirdParam) {
        this.thirdString = thirdParam;
    }

    public void acceptFourthInteger(final Integer fourthParam) {
        this.fourthInteger = fourthParam;
    }

    public void acceptFourthString(final String fourthParam) {
        this.fourthString = fourthParam;
    }

    public void acceptFifthInteger(final Integer fifthParam) {
        this.fifthInteger = fifthParam;
    }

    public void acceptFifthString(final String fifthParam) {
        this.fifthString = fifthParam;
    }
}
