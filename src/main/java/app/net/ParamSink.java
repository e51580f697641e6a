package app.net;

/**
 * Every accept method has an empty body, so calls on this class have no effect and any argument,
 * including null, is accepted.
 */
public class ParamSink {
    public void acceptDouble(final Double param) {

    }

    public void acceptInteger(final Integer param) {

    }

    public void acceptLong(final Long param) {

    }

    public void acceptString(final String param) {

    }

    public void acceptSecondInteger(final Integer secondParam) {

    }

    public void acceptSecondString(final String secondParam) {

    }

    public void acceptThirdInteger(final Integer thirdParam) {

    }

    public void acceptThirdString(final String thirdParam) {
    }

    public void acceptFourthInteger(final Integer fourthParam) {

    }

    public void acceptFourthString(final String fourthParam) {
    }

    public void acceptFifthInteger(final Integer fifthParam) {

    }

    public void acceptFifthString(final String fifthParam) {
    }
}
