/*
 * Read-only holder of three operator strings, exposed only through getters; no code shown here
 * assigns the fields.
 */
package uz.pdp.ussdmobile.models;

public class OperatorData {
    private String balans;
    private String networkUssd;
    private String smsQoldiq;

    public String getBalans() {
        return balans;
    }

    public String getNetworkUssd() {
        return networkUssd;
    }

    public String getSmsQoldiq() {
        return smsQoldiq;
    }
}
